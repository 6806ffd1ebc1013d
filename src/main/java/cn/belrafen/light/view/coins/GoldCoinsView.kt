/*
 * Draws a coin-reward badge: three coin bitmaps placed along a curve, a larger coin below the
 * first one, and a "+count" label on a rounded gradient background. initCoinEntities works out
 * every size and position from the view's width and height, once in onSizeChanged and again after
 * each run. start() pulses all radii together. Only when that set ends does it pass the entity
 * list to GoldCoinsAnimator as a view Animation, whose end hides the view and rebuilds the
 * entities. onDraw reads the shared coins list on every frame, and initCoinEntities reads coins[0]
 * and coins[2] by index, so the order of the list matters.
 */
package cn.belrafen.light.view.coins

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import cn.belrafen.light.R

import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float

/**
 * 金币的图标
 */
class GoldCoinsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val tag = GoldCoinsView::class.java.simpleName
    /**
     * 是否开始了动画
     */
    private var running = false
    private var animating = false
    /**
     * 金币消失动画 x 轴的终点，小于 0 时按宽度计算
     */
    private var targetX = -1f

    /**
     * 金币消失动画 y 轴的终点，小于 0 时按高度计算
     */
    private var targetY = -1f

    /**
     * 文本总的padding
     */
    private val textPadding = 3.getDp()

    /**
     * 圆角
     */
    private val cornerRadius = 3.getDp2Float()

    /**
     * 金币的文本内容
     */
    private var goldCountText = "+100"

    /**
     * 金币图片的Rect
     */
    val mGoldCoinsRect = RectF()

    /**
     * 文本背景的Rect
     */
    val mTextBgRect = RectF()

    /**
     * 存储所有金币和文本
     */
    private var coins = mutableListOf<GoldCoinsEntity>()

    // 文本背景颜色
    val mTextBgColorFirst = Color.parseColor("#FBB948")
    val mTextBgColorSecond = Color.parseColor("#FBD648")

    /**
     * 飞行路径
     */
    private var pathMeasure = PathMeasure()

    /**
     * Holds the quadratic curve from createFlyPath; pathMeasure is built over it so coins can be
     * placed by distance along the curve.
     */
    private var flyPath = Path()

    /**
     * Replaced by a new set on every start(); the old set is cancelled only after its listeners
     * are removed.
     */
    var mAnimatorSet: AnimatorSet

    init {
        mAnimatorSet = AnimatorSet()
        // Sets up the paints and decodes the bitmap before the first onDraw, and leaves the view
        // INVISIBLE until start().
        initPaints(context,attrs)
    }

    private lateinit var goldPaint: Paint
    private lateinit var textBgPaint: Paint
    private lateinit var textPaint: Paint
    // 背景圆角路径
    var mTextBgPath: Path = Path()

    private lateinit var coinsBitmap :Bitmap

    private fun initPaints(context: Context,attrs :AttributeSet?){
        // Decoded once here and scaled into each coin's square in onDraw.
        coinsBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_glod_coins)

        goldPaint = Paint().apply {
            color = ContextCompat.getColor(context,R.color.Color_F7683A)
            style = Paint.Style.STROKE
            strokeWidth = 10f
        }

        textBgPaint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }

        textPaint = Paint().apply {
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            color = Color.BLACK
            typeface = Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD)
        }

        visibility = INVISIBLE

    }

    /**
     * The label's background width is the text length times the text entity's radius, so a longer
     * count widens it.
     */
    fun setGoldCount(count :String?){
        goldCountText = "+$count"
        invalidate()
    }

    fun start() {

        val activity = context
        // Returns without animating only when an AppCompatActivity host is exactly in the CREATED
        // state; any other context always goes on.
        if (activity is AppCompatActivity && activity.lifecycle.currentState == Lifecycle.State.CREATED) {
            return
        }
        visibility = VISIBLE
        running = true
        val animatorList: MutableList<Animator> = mutableListOf()
        for (entity in coins) {
            // ObjectAnimator sets the property called radius on each entity by name, going r to r
            // minus 5.getDp() and back to r, and every update redraws the view.
            val animator = ObjectAnimator.ofFloat(entity, "radius",
                entity.radius,
                entity.radius - 5.getDp(),
                entity.radius
            )
            animator.addUpdateListener {
                invalidate()
            }
            animatorList.add(animator)
        }
        // Removing the listeners comes first because cancel() fires onAnimationEnd, which would
        // otherwise start the coin animation from the old set.
        mAnimatorSet.removeAllListeners()
        mAnimatorSet.cancel()
        mAnimatorSet = AnimatorSet()
        mAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                startCoinAnimation()
            }
        })
        // A single 1000 ms duration suits every pulse because they play together.
        mAnimatorSet.duration = 1000
        mAnimatorSet.playTogether(animatorList)
        mAnimatorSet.start()
    }

    /**
     * Only changes visibility; animators that are already running keep going.
     */
    fun stop() {
        visibility = INVISIBLE
    }

    private fun startCoinAnimation() {
        // Clears any view Animation still attached so that two GoldCoinsAnimator runs do not
        // overlap.
        clearAnimation()
        val goldCoinsAnimation = GoldCoinsAnimator(this, coins)
        goldCoinsAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {

                actionResetStatus()
            }
        })
        startAnimation(goldCoinsAnimation)
    }

    /**
     * Hides the view at once and, 500 ms later, builds new entities from the current size, so the
     * next start() begins from fresh positions and radii.
     */
    fun actionResetStatus() {
        running = false
        visibility = INVISIBLE
        postDelayed({
            initCoinEntities()
            invalidate()
        }, 500)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Uses the same listener-first cancel as start(), so detaching cannot launch the coin
        // animation; the reset still posts a rebuild.
        mAnimatorSet.removeAllListeners()
        mAnimatorSet.cancel()
        actionResetStatus()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animating) {
            goldPaint.color = Color.RED
            goldPaint.style = Paint.Style.STROKE
            canvas.drawPath(flyPath, goldPaint)
        }
        // Coin entities are centred on (x, y), while the text entity uses (x, y) as the top-left
        // corner of its background box.
        for (entity in coins) {
            canvas.save()
            if (entity.isText.not()) {

                // The square's side is 2 × radius, so the pulse started in start() visibly shrinks
                // each bitmap.
                mGoldCoinsRect.apply {
                    set(entity.x - entity.radius,entity.y - entity.radius,entity.x+entity.radius,entity.y + entity.radius)
                }
                canvas.drawBitmap(coinsBitmap,null,mGoldCoinsRect,goldPaint)

            } else {
                drawTextBackground(canvas, entity)
                // For example, with "+100" and radius 11dp the box is 4 × 11 = 44dp wide and 11 +
                // 2 × 3 = 17dp tall, the same box that drawTextBackground fills.
                val textBgWidth = (goldCountText.length * entity.radius).toInt()
                val textBgHeight = entity.radius + (textPadding * 2)
                mTextBgRect.apply {
                    set(entity.x, entity.y, entity.x + textBgWidth, entity.y + textBgHeight)
                }
                // 文字在背景RectF中居中显示
                textPaint.textSize = entity.radius
                val metrics = textPaint.fontMetrics
                // Moves the baseline from the box centre so that the text's middle, halfway
                // between the top and bottom metrics, sits on centerY; textAlign CENTER takes care
                // of horizontal centring.
                val distance = (metrics.bottom - metrics.top) / 2 - metrics.bottom
                val baseLine = mTextBgRect.centerY() + distance
                val textX = mTextBgRect.centerX()
                canvas.drawText(goldCountText, textX, baseLine, textPaint)
            }
            if (animating) {
                canvas.run {
                    val hidePath = createHidePath(entity.x, entity.y)
                    drawPath(hidePath, goldPaint)
                }

            }
        }

        if (animating) {
            goldPaint.color = android.graphics.Color.RED
            goldPaint.style = Paint.Style.STROKE
            val targetRadius = 20.getDp2Float()
            canvas.drawCircle(targetX, targetY, targetRadius, goldPaint)
        }
        canvas.save()
        canvas.restore()
    }

    private fun drawTextBackground(canvas: Canvas, entity: GoldCoinsEntity) {
        // 绘制背景
        val textBgWidth = (goldCountText.length * entity.radius)
        val textBgHeight = entity.radius + (textPadding * 2)

        textBgPaint.isAntiAlias = true
        // The gradient runs horizontally from the first colour to the second across textBgWidth
        // and mirrors beyond that width.
        val shader =
            LinearGradient(0f, textBgHeight, textBgWidth, textBgHeight, mTextBgColorFirst, mTextBgColorSecond, Shader.TileMode.MIRROR)
        textBgPaint.setShader(shader)

        val radii = floatArrayOf(
            cornerRadius, cornerRadius, cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, cornerRadius, 0.getDp2Float(),
            0.getDp2Float()
        )

        // Matches the box that onDraw computes: the top-left corner is at the entity, and the
        // width is text length × radius.
        val rect = RectF(entity.x, entity.y, entity.x + textBgWidth, entity.y + textBgHeight)
        mTextBgPath.reset()
        mTextBgPath.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.drawPath(mTextBgPath, textBgPaint)

    }

    private fun createHidePath(centerX: Float, y: Float): Path {
        val hidePath = Path()
        hidePath.moveTo(centerX, y)
        // targetX and targetY are only computed while they are negative, so the first values taken
        // from the size are kept afterwards. Integer division truncates first: a width of 450
        // gives 90 × 3 = 270, and a height of 450 gives 64 × 5 = 320.
        if (targetX < 0) targetX = width / 5 * 3f
        if (targetY < 0) targetY = height / 7 * 5f
        hidePath.lineTo(targetX, targetY)
        return hidePath
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val weight = 150.getDp()
        val heightPrefence = 150.getDp()
        // Reports 150.getDp() for both sides, whatever the parent's measure specs are.
        setMeasuredDimension(weight, heightPrefence)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // Every position depends on width and height, so the entities are rebuilt whenever the
        // size changes.
        initCoinEntities()
    }

    private fun initCoinEntities() {
        coins = mutableListOf()
        flyPath = createFlyPath()
        pathMeasure = PathMeasure(flyPath, false)
        // 移动的距离
        var goldDistance = (width / 10).getDp2Float()
        // 计算上层三个金币的大小和各自在路径上的位置
        for (i in 0..2) {
            val pos = FloatArray(2)
            val tan = FloatArray(2)
            // getPosTan clamps the distance to the range 0 to the curve length, so a distance past
            // the end puts the coin on the curve's end point.
            pathMeasure.getPosTan(goldDistance, pos, tan)
            val entity = GoldCoinsEntity()
            entity.x = pos[0]
            entity.y = pos[1]
            // The third coin is moved 15.getDp() below the curve.
            if (i == 2) entity.y += 15.getDp()
            entity.distance = goldDistance
            entity.hideAnimPath = createHidePath(entity.x, entity.y)
            // Each coin's position is taken before its own radius is added to goldDistance. The
            // gap to the next coin is therefore this radius plus a share of the curve length: one
            // eighth after the first coin and one fifth after the second.
            when (i) {
                0 -> {
                    entity.radius = 8.getDp2Float()
                    goldDistance += (entity.radius + pathMeasure.length / 8)
                }
                1 -> {
                    entity.radius = 9.getDp2Float()
                    goldDistance += entity.radius + pathMeasure.length / 5
                }
                2 -> {
                    entity.radius = 7.getDp2Float()
                    goldDistance += (entity.radius + 0.getDp())
                }
                else -> {
                    entity.radius = 8.getDp2Float()
                    goldDistance += pathMeasure.length / 3
                }
            }
            coins.add(entity)
        }

        // 对底部的金币进行布局
        val bottomRadius = 12.getDp2Float()
        val bottomGoldEntity = GoldCoinsEntity()
        // The bottom coin has radius 12dp. Its centre is 15dp plus 12dp to the right of the first
        // coin and 12dp below it.
        bottomGoldEntity.x = coins[0].x + 15.getDp() + bottomRadius
        bottomGoldEntity.y = coins[0].y + 0.getDp() + bottomRadius
        bottomGoldEntity.radius = bottomRadius
        bottomGoldEntity.hideAnimPath = createHidePath(bottomGoldEntity.x, bottomGoldEntity.y)
        coins.add(bottomGoldEntity)


        // 文本的区域和文本的内容
        val textEntity = GoldCoinsEntity()
        val pos = FloatArray(2)
        val tan = FloatArray(2)
        pathMeasure.getPosTan(goldDistance, pos, tan)
        // The label box sits half the bottom radius, 6dp, to the right of and below the third
        // coin.
        textEntity.x = coins[2].x + (bottomRadius / 2)
        textEntity.y = coins[2].y + (bottomRadius / 2)
        textEntity.isText = true
        textEntity.hideAnimPath = createHidePath(textEntity.x, textEntity.y)
        // This radius is both the text size and the unit for the label box's width and height.
        textEntity.radius = 11.getDp2Float()
        coins.add(textEntity)
    }
    /**
     * 创建路径
     * @return Path
     */
    private fun createFlyPath(): Path {
        val path = Path()
        // Integer division truncates each value. For a 450 × 450 view the curve starts at (90,
        // 300), bends towards the control point (240, 0) and ends at (360, 75).
        val x = width / 5
        val y = height / 3 * 2
        val x2 = width / 5 * 4
        val y2 = height / 6
        path.moveTo(x.toFloat(), y.toFloat())
        // 二次贝塞尔曲线，控制点位于顶部
        path.quadTo((x2 / 1.5).toFloat(), 0f, x2.toFloat(), y2.toFloat())
        return path
    }

}

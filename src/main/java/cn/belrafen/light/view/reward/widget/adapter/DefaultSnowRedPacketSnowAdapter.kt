/*
 * Default adapter for falling reward items. Each animation bind builds a new DefaultSnowPath for
 * the holder's view, stores its path on the holder, and wraps it in a DefaultSnowPathAnim with a
 * random rotation and duration. setScreenDirection sizes the paths to the screen and should run
 * before any bind, and setAnimEndPoint sets the optional end point for later paths.
 */
package cn.belrafen.light.view.reward.widget.adapter

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

import cn.belrafen.light.R
import cn.belrafen.light.view.reward.widget.RedPacketSnowView

import com.belrafen.basic.view.screen.ScreenUtilsLibrary

import java.util.Random

open class DefaultSnowRedPacketSnowAdapter(context: Context) : BaseRedPacketSnowAdapter<Int>(context, R.layout.item_reward_fall) {

    private val random: Random = Random()


    var animPath: DefaultSnowPath? = null
    // 默认动画时间
    private val duration: Long = 3500
    // 默认旋转角度
    var viewRotation = 60f

    private var animEndX = 50f
    private var animEndY = 200f

    /**
     * Both sizes stay 1 until setScreenDirection sets them.
     */
    private var pathWidth = 1

    private var pathHeight = 1

    override fun onCreateViewHolder(itemView: View): BaseHolder? {

        return DefaultHolder(itemView)

    }

    override fun onBindViewHolder(parent: RedPacketSnowView, holder: BaseHolder) {
        // The cast throws for a holder not made by onCreateViewHolder.
        val obj = holder as DefaultHolder

    }

    fun setAnimEndPoint(endX: Float, endY: Float) {
        this.animEndX = endX
        this.animEndY = endY
    }

    var mIsHorizontal : Boolean = false

    fun setScreenDirection(orientation : Boolean){
        this.mIsHorizontal = orientation
        // In horizontal mode the screen height becomes the path width and the screen width becomes
        // the path height.
        if (orientation) {
            pathWidth = ScreenUtilsLibrary.getScreenHeight()
            pathHeight = ScreenUtilsLibrary.getScreenWidth()
        } else {
            pathWidth = ScreenUtilsLibrary .getScreenWidth()
            pathHeight = ScreenUtilsLibrary .getScreenHeight()
        }
    }



    override fun onBindViewHolderAnim(parent: RedPacketSnowView, holder: BaseHolder): Animation {
        val view = holder.view

        //设置随机路径模式
        animPath = DefaultSnowPath(view, animEndX, animEndY)

        // A new DefaultSnowPath on each bind starts with an empty region list, so every path
        // chooses from all three regions.
        holder.path = this.animPath!!.getSnowPath(pathWidth, pathHeight, mIsHorizontal)

        var rotate = viewRotation

        if (random.nextInt(2) != 0) {
            rotate = -rotate
        }

        //旋转角度
        rotate *= random.nextFloat()

        // Example: with viewRotation 60, the random sign and factor give a final angle between -60
        // and 60 degrees.
        val animation = DefaultSnowPathAnim(parent, holder.path!!, rotate, holder.view)


        // nextInt(4) scales the 3500 ms base by 0.6 to 0.9, so the duration is about 2100 to 3150
        // ms.
        animation.duration = (duration * (0.6 + random.nextInt(4) * 0.1)).toLong()

        return animation
    }


    //资料载体
    class DefaultHolder(itemView: View) : BaseHolder(itemView) {
        var fall_view: ImageView? = null //雪花图标

        init {
            this.fall_view = itemView.findViewById(R.id.item_reward_fall_view)
        }
    }


}

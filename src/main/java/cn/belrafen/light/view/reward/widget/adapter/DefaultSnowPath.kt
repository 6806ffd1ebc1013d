/*
 * Builds a random falling path for one view. The width is split into three regions, and each call
 * takes one unused region at random and draws a cubic curve from a random point just above the top
 * down into that region. It may then add a straight line to an end point. A taken region is
 * removed, so three calls on one instance use each region once before the list is refilled.
 */
package cn.belrafen.light.view.reward.widget.adapter

import android.graphics.Path
import android.view.View

import java.util.ArrayList
import java.util.Random

class DefaultSnowPath(val view: View,
                      /**
                       * 结束点X
                       */
                      var endX: Float,
                      /**
                       * 结束点Y
                       */
                      val endY: Float) {
    /**
     * 路径区域集合
     */
    private val intervals = ArrayList<IntervalEntity>()

    private val random: Random = Random()

    /**
     * 获取飞舞数据的规律
     *
     * @param width  路径的宽
     * @param height 路径的高
     * @return 路径
     */
    fun getSnowPath(width: Int, height: Int, isHorizontal: Boolean = false): Path {
        val path = Path()
        try {
            //测量视图
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            // path的height
            val pathHeight = height - view.measuredHeight
            //中点矫正
            endX += (view.measuredWidth / 2).toFloat()

            //每个区域的宽度
            val regionWidth = width / 3f
            //区域集合
            if (intervals.isEmpty()) {
                //左边
                intervals.add(IntervalEntity(view.measuredWidth / 2f, regionWidth))
                //中间
                intervals.add(IntervalEntity(1 * regionWidth, 2 * regionWidth))
                //右边
                intervals.add(IntervalEntity(2 * regionWidth, width - view.measuredWidth / 2f))
            }
            //指定路径参数
            val entity: IntervalEntity
            if (intervals.size == 1) {
                entity = intervals[0]
            } else {
                // Example: width 900 and a view 60 wide give regionWidth 300 and regions 30–300,
                // 300–600 and 600–870, so x values stay at least half a view width from either
                // edge.
                entity = intervals[random.nextInt(intervals.size)]
            }
            //区域移除
            intervals.remove(entity)

            /*
             * ********************* 以下是曲线绘画的随机坐标 ********************
             */
            /*
             * 起点: 在宽度内随机取x, y在视图上方
             * 控制点与终点的x: 在指定路径参数entity的区域内随机
             * 控制点的y: 分别在上半段和下半段内随机
             * 终点的y: 绘图高度为pathHeight
             */
            path.moveTo((0 + random.nextInt(Math.abs(width))).toFloat(), (0 - view.measuredHeight).toFloat())
            // The control points fall in the top and bottom halves of pathHeight, which is height
            // minus the view height, so the view's top ends where its bottom meets height; nextInt
            // throws for a zero bound, and the catch below takes that.
            path.cubicTo((random.nextInt(Math.abs(entity.length)) + entity.start).toFloat(),
                    (random.nextInt(Math.abs(pathHeight / 2)) + 0).toFloat(),
                    (random.nextInt(Math.abs(entity.length)) + entity.start).toFloat(),
                    (random.nextInt(Math.abs(pathHeight / 2)) + pathHeight / 2).toFloat(),
                    (random.nextInt(Math.abs(entity.length)) + entity.start).toFloat(),
                    pathHeight.toFloat())

            // The end point is added only when it lies inside the width and above pathHeight less
            // one more view height; otherwise the path stops at the curve's end.
            if (endX >= 0 && endY >= 0 && endX < width && endY < pathHeight - view.measuredHeight) {
                path.lineTo(endX, endY)
            }
        } catch (e: Exception) {
            // On failure the path built so far, which may be empty, is returned.
            e.printStackTrace()
        }

        return path
    }

    /**
     * 区域实体
     */
    class IntervalEntity {
        //开始坐标
        val start: Float
        //结束坐标
        val end: Float

        constructor(start: Float, end: Float) {
            this.start = start
            this.end = end
        }

        //区域长度
        val length: Int
            get() = (end - start).toInt()
    }
}

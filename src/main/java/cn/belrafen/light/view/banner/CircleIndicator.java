/*
 * Draws one dot per banner page in a row, with the current page in the selected color and width
 * and the others in the normal ones. onMeasure sizes the view to fit the row and computes the
 * radii and the shared vertical center that onDraw uses. With one page or none, both methods
 * return early and nothing is drawn.
 */
package cn.belrafen.light.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * 圆点指示器
 */
public class CircleIndicator extends BaseIndicator {
    private int normalRadius = config.getNormalWidth() / 2;
    private int selectedRadius = config.getSelectedWidth() / 2;
    private int centerY;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = config.getIndicatorSize();
        if (size <= 1) {
            return;
        }
        //用来存储每次绘制的x坐标
        float translateX = 0;
        for (int i = 0; i < size; i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            //获取当前绘制的宽度，是普通的还是选中的
            int itemWidth = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            //x的偏移是前一个圆点的宽度加上圆点间隔
            float radius = config.getCurrentPosition() == i ? selectedRadius : normalRadius;
            canvas.drawCircle(translateX + radius, centerY, radius, mPaint);
            // Advancing by the dot's full width plus spacing matches the width from onMeasure:
            // with widths 20 selected and 10 normal, spacing 8, three dots and the first selected,
            // the centers fall at 10, 33 and 51 and the row ends at 56.
            translateX += itemWidth + config.getIndicatorSpace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = config.getIndicatorSize();
        if (size <= 1) {
            return;
        }
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getSelectedWidth() / 2;
        //圆心y坐标取较大的半径
        centerY = Math.max(selectedRadius, normalRadius);
        //重新设置IndicatorView的宽高
        int measuredWidth = config.getSelectedWidth() + config.getNormalWidth() * (size - 1) + config.getIndicatorSpace() * (size - 1);
        int measuredHeight = Math.max(config.getNormalWidth(), config.getSelectedWidth());
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}

/*
 * Draws four equal-width outlined boxes across the view and writes one character of inputText
 * centered in each box, up to four. Layout is recomputed from the current width and height on
 * every onDraw. The shared paint is switched from stroke to fill inside each box iteration, so the
 * order of those setter calls matters.
 */
package cn.belrafen.light.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class TeenagerPasswordView extends View {
    private Paint paint;
    /**
     * Fixed 10-pixel insets set in init; they are not read from the View's own padding.
     */
    private int paddingLeft, paddingTop, paddingBottom, paddingRight;
    private int itemWidth, itemHeight;
    StringBuffer inputText=new StringBuffer();
    private Rect boxRect=new Rect(0,0,0,0);
    private Paint.FontMetrics fontMetrics;
    int itemStep=0;
    public TeenagerPasswordView(Context context) {
        super(context);
        init();
    }

    public TeenagerPasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public TeenagerPasswordView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        paint=new Paint();
        paint.setAntiAlias(true);
        paddingLeft=10;
        paddingTop=10;
        paddingRight=10;
        paddingBottom=10;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画四个矩形
            itemWidth=(getWidth()-paddingLeft*4-paddingRight*4)/4;
            itemHeight= getHeight()-paddingBottom-paddingTop;
            itemStep=getWidth()/4;
            for (int i=0;i<4;i++){
                boxRect.set(itemStep*i+paddingLeft,paddingTop,itemStep*i+paddingLeft + itemWidth, itemHeight+paddingTop);
                paint.setStrokeWidth(2f);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#666666"));
                canvas.drawRect(boxRect,paint);
                paint.setStyle(Paint.Style.FILL);
                // Only positions below the buffer length get text; character i is centered at x =
                // itemStep*(i+1) - itemStep/2, e.g. 150 for i = 1 with itemStep 100, minus half
                // its measured width.
                if(i<inputText.length()){
                    paint.setColor(Color.parseColor("#dbd1de"));
                    paint.setTextSize(48f);
                    fontMetrics = paint.getFontMetrics();
                    canvas.drawText(inputText.substring(i, i + 1), (itemStep * (i + 1) - itemStep / 2) - paint.measureText(inputText.substring(i, i + 1)) / 2, itemHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 2, paint);
                }
            }

    }
}

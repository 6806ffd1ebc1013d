/*
 * Draws four underline slots on a white background and shows one character of codeText above each
 * one. setCodeText stores new text and invalidates, so each change is painted by the next onDraw.
 * Characters past the fourth are never drawn because the loop stops at four, and a null codeText
 * draws the underlines only.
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

import com.belrafen.basic.view.screen.ScreenUtilsLibraryKt;

public class TeenagerPwdTextView extends View {
    private Paint paint;
    private int paddingLeft, paddingTop, paddingBottom, paddingRight;
    private int itemWidth, itemHeight;
    /**
     * May become null through setCodeText; getCodeText and onDraw both check for that.
     */
    String codeText="";
    private Rect boxRect=new Rect(0,0,0,0);
    private Paint.FontMetrics fontMetrics;
    int itemStep=0;
    public TeenagerPwdTextView(Context context) {
        super(context);
        init();
    }

    public TeenagerPwdTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public TeenagerPwdTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        setBackgroundColor(Color.parseColor("#ffffff"));

        paint=new Paint();
        paint.setAntiAlias(true);
        paddingLeft=10;
        paddingTop=10;
        paddingRight=10;
        paddingBottom=10;
    }
    public String getCodeText() {
        if(codeText==null) return "";
        else
        return codeText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画四条底线
            itemWidth=(getWidth()-paddingLeft*4-paddingRight*4)/4;
            itemHeight= getHeight()-paddingBottom-paddingTop;
            itemStep=getWidth()/4;
            for (int i=0;i<4;i++){
                boxRect.set(itemStep*i+paddingLeft,paddingTop,itemStep*i+paddingLeft + itemWidth, itemHeight+paddingTop);
                paint.setStrokeWidth(ScreenUtilsLibraryKt.getDp(2));
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#D9DADD"));
                canvas.drawLine(itemStep*i+paddingLeft,itemHeight+paddingTop,itemStep*i+paddingLeft + itemWidth, itemHeight+paddingTop,paint);
                paint.setStyle(Paint.Style.FILL);
                if(codeText!=null) {
                    if (i < codeText.length()) {
                        paint.setColor(Color.parseColor("#2C2C2C"));
                        paint.setTextSize(ScreenUtilsLibraryKt.getSp(30));
                        fontMetrics = paint.getFontMetrics();
                        // The baseline is half the inner height plus a quarter of the font height
                        // (bottom - top); with itemHeight 80 and a 40-pixel font height it sits at
                        // y = 40 + 10 = 50.
                        canvas.drawText(codeText.substring(i, i + 1), (itemStep * (i + 1) - itemStep / 2) - paint.measureText(codeText.substring(i, i + 1)) / 2, itemHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 4, paint);
                    }
                }
            }

    }

    /**
     * Null is accepted and treated as empty text; invalidate schedules the redraw that shows the
     * change.
     */
    public void setCodeText(String codeText) {
        this.codeText = codeText;
        invalidate();
    }

}

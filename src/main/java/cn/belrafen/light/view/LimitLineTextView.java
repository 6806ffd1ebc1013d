/*
 * Renders a string as wrapped lines on a custom View, either collapsed to limitLineNumber lines
 * with a highlighted expand label or fully expanded with an optional highlighted close label.
 * Lines are split with Paint.breakText against viewWidth, which onSizeChanged records and onDraw
 * reads. onMeasure derives the height from calculateLineCount. onDraw also fills the expand and
 * close hit rectangles, and onTouchEvent tests taps against them. A tap toggles open, then
 * requestLayout and invalidate run measure and draw again, and the registered listeners are
 * notified.
 */
package cn.belrafen.light.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belrafen.light.R;

import com.belrafen.basic.view.screen.ScreenUtilsLibraryKt;

public class LimitLineTextView extends View {

    private static final String TAG = "LimitLineTextViewTag";

    /**
     * Expanded state: true draws every line, false draws at most limitLineNumber lines.
     */
    private boolean open = false;
    /**
     * When false, the expanded view draws no close label and leaves closeClickRect unchanged.
     */
    private boolean enableShowClosed = true;

    /**
     * Read from the styled attributes: true places the close label right after the last line's
     * text, false right-aligns it.
     */
    private boolean closeTextAtEnd = false;
    /**
     * When false, tapping the expand label calls clickOpenText instead of expanding in place.
     */
    private boolean keyOpenText = true;

    /**
     * 限制行数
     */
    private int limitLineNumber = 2;
    /**
     * Line count of the expanded layout, recomputed on each expanded draw.
     */
    private int lineCount;
    /**
     * 文本
     */
    private String content = "";

    private String textColor;
    private Paint textPaint;
    private Paint highlightPaint;

    float lineHeight = 50;

    /**
     * 展开文本
     */
    private String expandText = "...展开";
    /**
     * Bounds from getTextBounds, measured once in init with textPaint.
     */
    Rect expandTextBounds = new Rect();
    /**
     * Set only while drawing the collapsed, over-limit layout; until then it is empty, and
     * isTouchInRect never matches an empty rect.
     */
    Rect expandClickRect = new Rect();

    int expandTextWidth;
    int expandTextHeight;

    /**
     * 关闭文本
     */
    private String closeText = "收起";
    Rect closeTextBounds = new Rect();
    Rect closeClickRect = new Rect();

    int closeTextWidth;
    int closeTextHeight;

    /**
     * 测量文本
     */
    float[] measureWidths = new float[1];

    /**
     * Taken from getWidth in onSizeChanged; onDraw and isTextOverLimit use it as the line-break
     * width.
     */
    int viewWidth;
    int viewHeight;

    public LimitLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 获取自定义属性
        readAttributes(context, attrs);
        init();
    }

    public interface OpenCloseStatusListener {
        void open();

        void close();
    }

    private OpenCloseStatusListener openCloseListener;

    public void setOpenCloseStatusListener(OpenCloseStatusListener openCloseStatusListener) {
        openCloseListener = openCloseStatusListener;
    }

    private LimitLineTextViewListener textListener;

    public void setLimitLineTextViewListener(LimitLineTextViewListener limitLineTextViewListener) {
        textListener = limitLineTextViewListener;
    }

    public interface LimitLineTextViewListener {
        void clickContent();

        void clickOpenText();
    }

    /**
     * Widens the rect by touchSlop pixels on every side, so a rect spanning x 100..140 accepts
     * taps from just over 80 to just under 160.
     */
    private boolean isTouchInRect(MotionEvent event, Rect rect) {
        return !rect.isEmpty()
                && event.getX() > rect.left - touchSlop
                && event.getX() < rect.right + touchSlop
                && event.getY() > rect.top - touchSlop
                && event.getY() < rect.bottom + touchSlop;
    }

    int touchSlop = 20;

    /**
     * 读取自定义属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Index 0 of the styleable is read as the close-label placement flag, with false as the
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitLineTextView);

        // 获取尾缀是否显示在尾部
        closeTextAtEnd = typedArray.getBoolean(0, false);
        // Recycling returns the TypedArray to the framework, so no reads may follow this line.
        typedArray.recycle();
    }

    /**
     * 计算行数。准备添加末尾文本【收起】
     */
    private int calculateLineCount(int mesaureTextWidth) {
        String contentAndCloseText = content + "收起";
        int lineCountTemp = 0;
        int count = 0;

        for (int i = 0; i < 200; i++) {
            float[] textOneLineWidth = new float[1];
            count += textPaint.breakText(contentAndCloseText, count, contentAndCloseText.length(), true, mesaureTextWidth, textOneLineWidth);

            if (textOneLineWidth[0] < mesaureTextWidth - closeTextWidth || count == contentAndCloseText.length()) {
                lineCountTemp = i + 1;
                break;
            }
        }
        return lineCountTemp;
    }

    /**
     * 文本是否超行
     */
    private boolean isTextOverLimit() {
        int count = textPaint.breakText(content, true, viewWidth, measureWidths);
        // 单个字的宽度作为余量
        float remainWidth = textPaint.measureText("宽");
        // A short first line means all the content fits on one line.
        if (measureWidths[0] < viewWidth - remainWidth) {
            return false;
        }
        int textCountTemp = count;

        //循环判断需要多余文本是否承载得起
        for (int i = 1; i < limitLineNumber; i++) {
            int temp = textPaint.breakText(content, textCountTemp, content.length(), true, viewWidth, measureWidths);
            textCountTemp += temp;

            if (measureWidths[0] < viewWidth - remainWidth || temp == 0) {
                //减去多余的【收起/展开】还能显示所有文字
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化
     */
    public void init() {

        setClickable(true);

        // 文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        if (TextUtils.isEmpty(textColor)) {
            textPaint.setColor(Color.parseColor("#efefef"));
        } else {
            textPaint.setColor(Color.parseColor(textColor));
        }

        textPaint.setTextSize(ScreenUtilsLibraryKt.getDp(15));

        // 高亮文字画笔
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(Color.parseColor("#F42C2C"));
        highlightPaint.setTextSize(ScreenUtilsLibraryKt.getDp(15));

        // 展开文本宽度高度
        textPaint.getTextBounds(expandText, 0, expandText.length(), expandTextBounds);
        expandTextWidth = expandTextBounds.right - expandTextBounds.left;
        expandTextHeight = expandTextBounds.bottom - expandTextBounds.top;

        // 收起文本宽度高度
        textPaint.getTextBounds(closeText, 0, closeText.length(), closeTextBounds);
        closeTextWidth = closeTextBounds.right - closeTextBounds.left;
        closeTextHeight = closeTextBounds.bottom - closeTextBounds.top;

        // Baselines are placed at multiples of this value, so line i sits at y = lineHeight * (i +
        // 1).
        lineHeight = textPaint.getFontSpacing() + ScreenUtilsLibraryKt.getDp(2);
    }

    public boolean isOpenText() {
        return open;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (content == null || content.equals("")) {
            return;
        }
        // The color is parsed again on each draw. If Color.parseColor throws for an unparseable
        // string, the default color is used.
        if (TextUtils.isEmpty(textColor)) {
            textPaint.setColor(Color.parseColor("#efefef"));
        } else {
            try {
                textPaint.setColor(Color.parseColor(textColor));
            } catch (Exception e) {
                e.printStackTrace();
                textPaint.setColor(Color.parseColor("#efefef"));
            }
        }
        // Number of characters that fit on the first line at full width, which seeds each layout
        // loop below.
        int textCountOneLine = textPaint.breakText(content, true, viewWidth, measureWidths);
        textPaint.breakText(expandText, true, viewWidth, measureWidths);

        if (open) {

            lineCount = calculateLineCount(viewWidth);

            int begin = 0;
            int lineTextCount = textCountOneLine;

            for (int i = 0; i < lineCount; i++) {

                // Every line except the last is drawn at full break width. The last line draws the
                // remaining tail without any width check.
                if (i < lineCount - 1) {
                    canvas.drawText(content, begin, begin + lineTextCount, 0, lineHeight + i * lineHeight, textPaint);
                    begin = begin + lineTextCount;

                    float[] textCountDrawWidth1 = new float[1];
                    lineTextCount = textPaint.breakText(content, begin, content.length(), true, viewWidth, textCountDrawWidth1);
                } else {
                    canvas.drawText(content, begin, content.length(), 0, lineHeight + i * lineHeight, textPaint);

                    // Equivalent to lineCount >= limitLineNumber, so a close label only appears
                    // when the expanded text needs at least the limit's worth of lines.
                    if (lineCount > limitLineNumber - 1) {
                        if (enableShowClosed) {
                            if (closeTextAtEnd) {
                                // The label's x position is the measured width of the last
                                // line.
                                float closeTextX = textPaint.measureText(content, begin, content.length());
                                canvas.drawText(closeText, closeTextX, lineHeight + i * lineHeight, highlightPaint);
                                closeClickRect.right = (int) closeTextX + closeTextWidth;
                                closeClickRect.left = (int) closeTextX;
                            } else {
                                canvas.drawText(closeText, viewWidth - closeTextWidth, lineHeight + i * lineHeight, highlightPaint);

                                // 限制上下左右
                                closeClickRect.right = viewWidth;
                                closeClickRect.left = viewWidth - closeTextWidth;
                            }

                            // The hit rect spans from the baseline up by the label's bound height,
                            // matching where drawText placed the glyphs.
                            closeClickRect.top = (int) (lineHeight + i * lineHeight) - closeTextHeight;
                            closeClickRect.bottom = (int) (lineHeight + i * lineHeight);
                        }
                    }
                }
            }
        } else {
            // Over the limit, the first limitLineNumber-1 lines are drawn full and the last one is
            // truncated to leave room for the expand label.
            boolean contentTextLonger = isTextOverLimit();

            if (contentTextLonger) {
                int begin = 0;
                int lineTextCount = textCountOneLine;

                for (int i = 0; i < limitLineNumber; i++) {
                    if (i < limitLineNumber - 1) {
                        canvas.drawText(content, begin, begin + lineTextCount, 0, lineHeight + i * lineHeight, textPaint);
                        begin = begin + lineTextCount;

                        float[] textCountDrawWidth1 = new float[1];
                        lineTextCount = textPaint.breakText(content, begin, content.length(), true, viewWidth, textCountDrawWidth1);
                    } else {
                        float[] textCountDrawWidth2 = new float[1];

                        // Breaks the last visible line at viewWidth minus expandTextWidth, so the
                        // text ends before the right-aligned label.
                        int textLengthTemp = textPaint.breakText(content, begin, content.length(), true, viewWidth - expandTextWidth, textCountDrawWidth2);
                        canvas.drawText(content, begin, begin + textLengthTemp, 0, lineHeight + i * lineHeight, textPaint);
                        canvas.drawText(expandText, viewWidth - expandTextWidth, lineHeight + i * lineHeight, highlightPaint);

                        expandClickRect.left = viewWidth - expandTextWidth;
                        expandClickRect.top = (int) (lineHeight + i * lineHeight) - expandTextHeight;
                        expandClickRect.right = viewWidth;
                        expandClickRect.bottom = (int) (lineHeight + i * lineHeight);
                    }
                }
            } else {
                int begin = 0;
                int lineTextCount = textCountOneLine;
                // Guards against drawing the tail more than once when the loop keeps running after
                // the remaining text fits on one line.
                boolean hasContainContent = false;

                for (int i = 0; i < limitLineNumber; i++) {
                    if (begin + lineTextCount < content.length()) {
                        canvas.drawText(content, begin, begin + lineTextCount, 0, lineHeight + i * lineHeight, textPaint);
                        begin = begin + lineTextCount;

                        if (begin == content.length()) {
                            break;
                        }

                        float[] textCountDrawWidth1 = new float[1];

                        lineTextCount = textPaint.breakText(content, begin, content.length(), true, viewWidth, textCountDrawWidth1);
                    } else {
                        if (!hasContainContent) {
                            canvas.drawText(content, begin, content.length(), 0, lineHeight + i * lineHeight, textPaint);
                            hasContainContent = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // 测量内容高度
        float contentHeight = lineHeight;
        // Uses the width that super.onMeasure just set. Height becomes (lines + 0.4) * lineHeight
        // plus padding: with lineHeight 50 and 3 lines, 50 + 150 - 30 = 170.
        int containTextLineCount = calculateLineCount(getMeasuredWidth());

        if (open) {
            contentHeight += containTextLineCount * lineHeight;
            contentHeight = contentHeight - (lineHeight / 5) * 3;

        } else {
            // Collapsed height is capped at limitLineNumber lines. Shorter text uses its own line
            // count.
            if (containTextLineCount >= limitLineNumber) {
                contentHeight += limitLineNumber * lineHeight;
                contentHeight = contentHeight - (lineHeight / 5) * 3;

            } else {
                contentHeight += containTextLineCount * lineHeight;
                contentHeight = contentHeight - (lineHeight / 5) * 3;
            }
        }

        // 文字高度
        height = (int) (getPaddingTop() + contentHeight + getPaddingBottom());

        viewHeight = height;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is examined. Other actions go to the default handling, which keeps the
        // clickable View's press behaviour.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Checks run in order: expand label when collapsed, close label when expanded, then
            // any other tap goes to clickContent. Each matched case consumes the event.
            if (!open && isTouchInRect(event, expandClickRect)) {
                if (keyOpenText) {
                    open = true;
                    // requestLayout is needed because the height changes with the number of
                    // visible lines. invalidate then redraws with the new state.
                    requestLayout();
                    invalidate();

                    if (openCloseListener != null) {
                        openCloseListener.open();
                    }
                } else {
                    if (textListener != null) {
                        textListener.clickOpenText();
                    }
                }
                return true;

            } else if (open && isTouchInRect(event, closeClickRect)) {
                open = false;
                requestLayout();
                invalidate();

                if (openCloseListener != null) {
                    openCloseListener.close();
                }
                return true;
            } else if (textListener != null) {
                textListener.clickContent();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Re-measures and redraws.
     */
    public void setContent(String content) {
        // A null value makes onDraw skip drawing.
        this.content = content;
        requestLayout();
        invalidate();
    }

    /**
     * Stored only; it takes effect on the next expanded draw.
     */
    public void setEnableShowClosed(boolean enableShowClosed) {
        this.enableShowClosed = enableShowClosed;
    }

    public void setKeyOpenText(boolean open) {
        this.keyOpenText = open;
    }

    /**
     * Stored only, with no layout request. The new limit applies on the next measure and draw.
     */
    public void setLimitLineNumber(int limitLineNumber) {
        this.limitLineNumber = limitLineNumber;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /**
     * Does nothing when the state already matches. Unlike a tap, this path does not notify
     * openCloseListener.
     */
    public void setTextOpenStatus(boolean open) {
        if (open) {
            if (this.open) {
                return;
            }
            this.open = true;

            requestLayout();
            invalidate();

        } else {
            if (!this.open) {
                return;
            }
            this.open = false;

            requestLayout();
            invalidate();
        }
    }
}

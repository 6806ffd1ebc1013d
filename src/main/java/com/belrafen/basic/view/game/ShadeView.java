/*
 * Draws a tapering filled ribbon that follows a single finger. onTouchEvent clears the trail on
 * down and up and appends each move position, keeping a short window of recent points. onDraw then
 * calls updateEdges, which offsets the midpoint of every segment sideways into left and right edge
 * lists. It joins them, from the oldest point to the newest, into one closed path. Each
 * single-pointer event requests a redraw, so the ribbon keeps up with the finger and vanishes on
 * release.
 */
package com.belrafen.basic.view.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class ShadeView extends View {
    /**
     * Trail cap used in onTouchEvent: the oldest point is removed before the add only when the
     * size exceeds this value, so the trail holds at most 11 points.
     */
    static final int MAX_TRAIL_POINTS = 10;

    static final float WIDTH_RATIO = 0.02f;

    // 左右边缘控制点的影响力 0-1
    static final float MIDPOINT_RATIO = 0.5f;

    List<TrailPoint> leftEdgePoints = new ArrayList<TrailPoint>(INITIAL_CAPACITY);
    List<TrailPoint> rightEdgePoints = new ArrayList<TrailPoint>(INITIAL_CAPACITY);

    List<TrailPoint> trailPoints = new ArrayList<TrailPoint>(INITIAL_CAPACITY);

    private static long lastEventTime = 0L;

    float brushWidth = 10f;

    private Paint paint;

    private static final int OPAQUE_ALPHA = 255;
    private static final int SHADE_COLOR = Color.rgb(153, 153, 153);
    private static final int SHADE_ALPHA = 220;

    // Initial capacity of the point lists
    private static final int INITIAL_CAPACITY = MAX_TRAIL_POINTS;


    public ShadeView(Context context){
        super(context);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);


        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // Sets the widest half-width to 2% of the screen width, replacing the 10f default; for
        // example, a 1080 px wide screen gives 21.6 px.
        brushWidth = metrics.widthPixels * WIDTH_RATIO;
    }

    static class TrailPoint {
        public TrailPoint() {}
        public TrailPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
        public float x;
        public float y;
    }

    /**
     * Rebuilds both edge lists from scratch. For n trail points it makes n-1 pairs, one per
     * segment, placed at the segment's midpoint because MIDPOINT_RATIO is 0.5.
     */
    private void updateEdges() {
        int size = trailPoints.size();
        leftEdgePoints.clear();
        rightEdgePoints.clear();

        for (int i = 1; i < size; i ++) {
            TrailPoint tp0 = trailPoints.get(i);
            TrailPoint tp1 = trailPoints.get(i - 1);

            TrailPoint mtp0 = new TrailPoint();
            mtp0.x = tp0.x - (tp0.x - tp1.x) * MIDPOINT_RATIO;
            mtp0.y = tp0.y - (tp0.y - tp1.y) * MIDPOINT_RATIO;

            float dx = tp0.x - tp1.x;
            float dy = tp0.y - tp1.y;
            // Segment angle. Two identical points get 0 instead of atan(0/0), while a vertical
            // segment (dx 0) gives atan of an infinity, that is ±π/2.
            double tangent = (dx == 0 && dy == 0) ? 0 : Math.atan(dy/dx);

            TrailPoint le0 = new TrailPoint();
            TrailPoint re0 = new TrailPoint();

            // Width grows linearly toward the newest points, so the old end tapers. With 11
            // points, segment 1 gets brushWidth/11, segment 9 (size-2) is forced to the full
            // width, and the last segment gets 10/11 of it.
            float w = brushWidth * i / size;
            if (i == size - 2) w = brushWidth;

            // atan only returns angles within ±π/2 and loses the direction of travel, so for
            // leftward segments the two sides are swapped to keep left and right tied to the
            // motion.
            if (tp0.x > tp1.x) {
                le0.x = (float) (mtp0.x + Math.sin(tangent) * w);
                le0.y = (float) (mtp0.y - Math.cos(tangent) * w);

                re0.x = (float) (mtp0.x - Math.sin(tangent) * w);
                re0.y = (float) (mtp0.y + Math.cos(tangent) * w);
            } else {
                re0.x = (float) (mtp0.x + Math.sin(tangent) * w);
                re0.y = (float) (mtp0.y - Math.cos(tangent) * w);

                le0.x = (float) (mtp0.x - Math.sin(tangent) * w);
                le0.y = (float) (mtp0.y + Math.cos(tangent) * w);
            }

            leftEdgePoints.add(le0);
            rightEdgePoints.add(re0);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path fillPath = new Path();

        // At least two points are needed to form one segment; with fewer, the path stays empty and
        // nothing is filled.
        if (trailPoints.size() > 1) {
            updateEdges();

            TrailPoint h = trailPoints.get(0);
            TrailPoint t = trailPoints.get(trailPoints.size() - 1);

            // The outline runs from the oldest point, forward along the left edges, to the newest
            // point, then backward along the right edges, forming a single closed ribbon for the
            // fill.
            fillPath.moveTo(h.x, h.y);
            for (int i = 0; i < leftEdgePoints.size(); i++) {
                TrailPoint tp = leftEdgePoints.get(i);
                fillPath.lineTo(tp.x, tp.y);
            }

            fillPath.lineTo(t.x, t.y);

            for(int i = rightEdgePoints.size() - 1; i >= 0; i--) {
                TrailPoint tp = rightEdgePoints.get(i);
                fillPath.lineTo(tp.x, tp.y);
            }

            paint.setColor(0xffffffff);
            paint.setAlpha(OPAQUE_ALPHA);
            canvas.drawPath(fillPath, paint);
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events with more than one pointer are consumed but change nothing and trigger no redraw.
        if (ev.getPointerCount() != 1) return true;

        int eventAction = ev.getAction();

        // Down and up both clear every list, so each stroke starts fresh and the ribbon disappears
        // when the finger lifts; the down position itself is not recorded.
        if (eventAction == MotionEvent.ACTION_DOWN) {
            leftEdgePoints.clear();
            rightEdgePoints.clear();
            trailPoints.clear();
        } else if (MotionEvent.ACTION_MOVE == eventAction) {
            lastEventTime = ev.getEventTime();
            if(trailPoints.size() > MAX_TRAIL_POINTS) {
                trailPoints.remove(0);
            }

            TrailPoint tp = new TrailPoint(ev.getX(), ev.getY());

            trailPoints.add(tp);
        } else if (MotionEvent.ACTION_UP == eventAction) {
            leftEdgePoints.clear();
            rightEdgePoints.clear();
            trailPoints.clear();
        }

        invalidate();
        return true;
    }
}

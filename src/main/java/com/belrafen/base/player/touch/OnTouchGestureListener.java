package com.belrafen.base.player.touch;

import android.view.MotionEvent;

/**
 * Gestures on the player's container, handed to every cover that implements this.
 */
public interface OnTouchGestureListener {
    void onDown(MotionEvent event);

    void onLongPress(MotionEvent event);

    void onSingleTapUp(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onScroll(MotionEvent firstDown, MotionEvent currentEvent, float distanceX, float distanceY);

    void onEndGesture();
}

/*
 * Single-method listener that receives the MediaProjection from a screen-capture request, marked
 * @UiThread.
 */
package cn.belrafen.base.util_lib.projectionscreen.listener;

import android.media.projection.MediaProjection;

import androidx.annotation.UiThread;

public interface OnRequestMediaProjectionResultCallback {

    @UiThread
    void onMediaProjectionResult(MediaProjection mediaProjection);
}

/*
 * WebChromeClient that shows a page's fullscreen view over the Activity's decor view and later
 * restores it. It also forwards title changes and file-chooser requests to a listener. customView,
 * customViewCallback and originalSystemUiVisibility together hold the fullscreen state. Showing
 * fills them, hiding clears them, and a second show while one is active is refused by hiding the
 * new view at once. Fullscreen handling acts only when the context is an Activity, and JavaScript
 * alerts are confirmed without showing a dialog.
 */
package com.belrafen.base.library.web_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class PumpkinBaseWebChromeClient extends WebChromeClient {

    private Context context;
    private View customView;
    private CustomViewCallback customViewCallback;
    /**
     * System UI flags saved when fullscreen starts, and put back when it ends.
     */
    private int originalSystemUiVisibility;
    private PumpkinBaseWebChromeClientListener listener;

    /**
     * The context must be an Activity for fullscreen to work. The listener may be null, since
     * every use checks it first.
     */
    public PumpkinBaseWebChromeClient(Context context,PumpkinBaseWebChromeClientListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public View getCustomView() {
        return customView;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Supplies a blank 1x1 bitmap in place of the platform's default video poster.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    /**
     * 退出全屏
     */
    @Override
    public void onHideCustomView() {
        // With no active fullscreen view, nothing happens and the listener is not told.
        if (customView == null) {
            return;
        }
        if (listener != null) {
            listener.onHideCustomView();
        }
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            decor.removeView(customView);
            customView = null;
            // Restores the flags saved at show time, then tells the page the view is gone and
            // drops the callback.
            activity.getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirms every alert at once, so the page's script continues and no dialog is shown.
        result.confirm();
        return true;
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener != null) {
            listener.onTitleLoaded(view, title);
        }
        super.onReceivedTitle(view, title);
    }

    /**
     * 进入全屏
     */
    private void showCustomView(View view, CustomViewCallback callback) {
        // With a non-Activity context, nothing is stored, so the view is not shown and the
        // callback is not kept.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        customView = view;
        // The current flags are captured before the fullscreen flags below replace them.
        originalSystemUiVisibility = activity.getWindow().getDecorView()
                .getSystemUiVisibility();

        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.addView(customView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Hides the status and navigation bars in sticky immersive mode. The bars come back only
        // briefly on a swipe.
        activity.getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        customViewCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one fullscreen view may be active, so the new one is rejected through its own
        // callback.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (listener != null) {
            listener.onCustomViewShow();
        }
        showCustomView(view, callback);

    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (listener != null) {
            listener.openAbles(filePathCallback);
        }
        // Returns false without a listener, telling the WebView that filePathCallback will not be
        // used. With a listener, the listener must complete it.
        return listener != null;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (listener != null) {
            listener.openAble(uploadMsg);
        }
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        if (listener != null) {
            listener.openAble(uploadMsg);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (listener != null) {
            listener.openAble(uploadMsg);
        }
    }
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The parent call runs first. The rest matches the two-argument version, plus the
        // requested orientation is applied after the view is shown.
        super.onShowCustomView(view, requestedOrientation, callback);
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (listener != null) {
            listener.onCustomViewShow();
        }
        showCustomView(view, callback);
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Implemented by PumpkinBaseWebView, which relays each call to its own
     * WebChromeClientListener.
     */
    public interface PumpkinBaseWebChromeClientListener {
        void onCustomViewShow();
        void onHideCustomView();
        void onTitleLoaded(WebView view, String title);
        void openAble(ValueCallback<Uri> uploadMsg);
        void openAbles(ValueCallback<Uri[]> filePathCallback);
    }
}

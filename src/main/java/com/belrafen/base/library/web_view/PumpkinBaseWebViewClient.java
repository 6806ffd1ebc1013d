/*
 * WebViewClient that reports page start and finish to a listener. It lets the listener decide
 * request interception and URL overriding, and falls back to the default WebViewClient behaviour
 * where the listener gives no answer. With a null listener, only the URL-string override acts
 * differently: it loads the URL into the same view.
 */
package com.belrafen.base.library.web_view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

/**
 * 全局base webviewclient
 */
public class PumpkinBaseWebViewClient extends WebViewClient {

    private OnBaseWebViewClientListener listener;

    public PumpkinBaseWebViewClient(OnBaseWebViewClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            // Passes whether the view has back history at the moment the page finished.
            listener.onPageFinished(view.canGoBack());
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Delegates to the default WebViewClient handling, which cancels the load on an SSL error.
        super.onReceivedSslError(view, handler, error);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The listener's response is used only when it is non-null. Otherwise the default
        // WebViewClient handling decides.
        WebResourceResponse response = null;
        if (listener != null) {
            WebResourceResponse resourceResponse = listener.shouldInterceptRequest(view, request);
            if (resourceResponse != null) {
                response = resourceResponse;
            }
        }
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener != null) {
            Boolean res = listener.shouldOverrideUrlLoading(url);
            // In this string form, null from the listener counts as handled. The result is true,
            // so the WebView does not load the URL.
            if (res == null) {
                return true;
            }
            return res;
        } else {
            //在当前WebView中加载
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (listener != null) {
            Boolean res = listener.shouldOverrideUrlLoading(request);
            // In this request form, null falls through to the default handling, unlike the string
            // form, where null means true.
            if (res != null) {
                return res;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Implemented inside PumpkinBaseWebView. The two shouldOverrideUrlLoading forms mirror the
     * WebViewClient string and request overloads.
     */
    public interface OnBaseWebViewClientListener {
        void onPageFinished(boolean canGoBack);
        void onPageStarted();
        @Nullable
        WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
        Boolean shouldOverrideUrlLoading(WebResourceRequest request);
        Boolean shouldOverrideUrlLoading(String url);
    }

}

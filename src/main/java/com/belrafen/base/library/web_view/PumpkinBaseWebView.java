/*
 * WebView subclass that applies fixed settings in every constructor and installs a
 * PumpkinBaseWebChromeClient and a PumpkinBaseWebViewClient. It relays their callbacks to two
 * optional listeners set after construction, and the relays read the listener fields at each
 * callback, so listeners can be set or replaced at any time. The user-agent suffix depends on
 * NetLibrary's channel name. onBackPressed first leaves fullscreen video, and as a
 * LifecycleEventObserver the view pauses, resumes, and finally detaches and destroys itself along
 * with its owner.
 */
package com.belrafen.base.library.web_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belrafen.base.library.NetLibrary;

public class PumpkinBaseWebView extends WebView implements LifecycleEventObserver {

    private Context context;
    private WebViewClientListener webViewClientListener;
    private WebChromeClientListener chromeClientListener;
    /**
     * Built during field initialization, after the WebView constructor has run, so getContext() is
     * available here. Every relay method checks chromeClientListener because it is null until set.
     */
    private final PumpkinBaseWebChromeClient chromeClient = new PumpkinBaseWebChromeClient(getContext(),new PumpkinBaseWebChromeClient.PumpkinBaseWebChromeClientListener() {
        @Override
        public void onCustomViewShow() {
            if (chromeClientListener != null) {
                chromeClientListener.onCustomViewShow();
            }
        }

        @Override
        public void onHideCustomView() {
            if (chromeClientListener != null) {
                chromeClientListener.onHideCustomView();
            }
        }

        @Override
        public void onTitleLoaded(WebView view, String title) {
            if (chromeClientListener != null) {
                chromeClientListener.onTitleLoaded(view,title);
            }
        }

        @Override
        public void openAble(ValueCallback<Uri> uploadMsg) {
            if (chromeClientListener != null) {
                chromeClientListener.openAble(uploadMsg);
            }
        }

        @Override
        public void openAbles(ValueCallback<Uri[]> filePathCallback) {
            if (chromeClientListener != null) {
                chromeClientListener.openAbles(filePathCallback);
            }
        }
    });

    public PumpkinBaseWebView(Context context) {
        super(context);
        // The context must be stored before initSettings, which reads it for the cache path; this
        // applies in all three constructors.
        this.context = context;
        initSettings();
    }

    public PumpkinBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public PumpkinBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSettings();
    }

    @SuppressLint("AddJavascriptInterface")
    private void initSettings() {
        WebSettings settings = getSettings();
        //设置不保存密码
        settings.setSavePassword(false);
        //设置不保存数据
        settings.setSaveFormData(false);
        //设置js是否可用
        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setSupportZoom(false);// 设置不支持缩放
        settings.setDomStorageEnabled(true);

        // 1024*1024*8 = 8,388,608 bytes, an 8 MB cap on the application cache.
        settings.setAppCacheMaxSize(1024*1024*8);

        // The application's cache directory serves as the app cache location.
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath()
                ;
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes loads skip the HTTP cache, even though the app cache is enabled
        // above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDatabaseEnabled(true);

        // The suffix is appended to the default agent. Channel "APD" gives
        // "<default>;PumpkinFilm;AndroidPad", and any channel not listed leaves the agent
        // unchanged.
        String ua = settings.getUserAgentString();
        switch (NetLibrary.Companion.getChannelName()) {
            case "changcheng_car":
                settings.setUserAgentString(ua + ";PumpkinFilm;AndroidPad;AndroidPadCar");
                break;
            case "APH":
            case "TV":
                settings.setUserAgentString(ua + ";PumpkinFilm");
                break;
            case "APD":
                settings.setUserAgentString(ua + ";PumpkinFilm;AndroidPad");
                break;
            case "aph_lightning":
                settings.setUserAgentString(ua + ";PumpkinLightning");
                break;
            default:
                break;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, as the platform
            // chooses.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //允许WebView使用File协议
        settings.setAllowFileAccess(true);

        // 隐藏缩放按钮
        settings.setBuiltInZoomControls(false);
        setWebChromeClient(this.chromeClient);

        // Adapter from the client's listener to webViewClientListener. The relay methods supply
        // the view itself where the outer interface expects one.
        setWebViewClient(new PumpkinBaseWebViewClient(new PumpkinBaseWebViewClient.OnBaseWebViewClientListener() {
            @Override
            public void onPageFinished(boolean canGoBack) {
                if (webViewClientListener != null) {
                    webViewClientListener.onPageFinished(canGoBack);
                }
            }

            @Override
            public void onPageStarted() {
                if (webViewClientListener != null) {
                    webViewClientListener.onPageStarted();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (webViewClientListener != null) {
                    return webViewClientListener.shouldInterceptRequest(view, request);
                }
                // null makes PumpkinBaseWebViewClient fall back to the default WebViewClient
                // handling.
                return null;
            }

            @Override
            public Boolean shouldOverrideUrlLoading(WebResourceRequest request) {
                if (webViewClientListener != null) {
                    return webViewClientListener.shouldOverrideUrlLoading(PumpkinBaseWebView.this, request);
                }
                // Without a listener this returns false, so the client returns it and the WebView
                // loads the request itself.
                return false;
            }

            @Override
            public Boolean shouldOverrideUrlLoading(String url) {
                if (webViewClientListener != null) {
                    return webViewClientListener.shouldOverrideUrlLoading(PumpkinBaseWebView.this,url);
                }
                // Without a listener the URL is loaded in this view and reported as handled.
                loadUrl(url);
                return true;
            }
        }));
    }

    /**
     * 添加js交互
     * @param javascriptInterface 实现Js的对象
     */
    public void addPumpkinJavascriptInterface(Object javascriptInterface) {
        // Registered under the name "jsObj". Any object that does not implement PumpkinJs throws
        // IllegalStateException and is not added.
        if (javascriptInterface instanceof PumpkinJs) {
            addJavascriptInterface(javascriptInterface, "jsObj");
        } else {
            throw new IllegalStateException("not implements interface PumpkinJs");
        }
    }

    public boolean onBackPressed() {
        // Returns true when the back press was used to leave fullscreen. false lets the caller
        // handle it.
        if (chromeClient.getCustomView() != null) {
            chromeClient.onHideCustomView();
            return true;
        }
        return false;
    }


    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Cleanup runs only when the parent is a ViewGroup. wv is the child at this view's own
            // index, so the steps below act on this view after it is detached.
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewgroup = (ViewGroup) parent;
                int index = viewgroup.indexOfChild(this);
                WebView wv = (WebView)viewgroup.getChildAt(index);
                viewgroup.removeView(this);
                wv.stopLoading();
                // Loading an empty page before clearing and destroying replaces the current page's
                // content.
                wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                wv.clearHistory();
                wv.clearView();
                wv.removeAllViews();
                wv.freeMemory();
                wv.destroy();
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
            // resumeTimers and pauseTimers act on the JavaScript timers of every WebView in the
            // process, not only this one.
            resumeTimers();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
            pauseTimers();
        }
    }

    public void setWebChromeClientListener(WebChromeClientListener chromeClientListener) {
        this.chromeClientListener = chromeClientListener;
    }

    public void setWebViewClientListener(WebViewClientListener webViewClientListener) {
        this.webViewClientListener = webViewClientListener;
    }

    /**
     * The WebView-and-request form may return null, letting the client fall back to default
     * handling. For the WebView-and-URL form, the client treats null as handled.
     */
    public interface WebViewClientListener {
        void onPageFinished(boolean canGoBack);
        void onPageStarted();
        WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
        Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
        Boolean shouldOverrideUrlLoading(WebView view, String url);

    }

    public interface WebChromeClientListener{
        void onCustomViewShow();
        void onHideCustomView();
        void onTitleLoaded(WebView view, String title);
        void openAble(ValueCallback<Uri> uploadMsg);
        void openAbles(ValueCallback<Uri[]> filePathCallback);
    }

}

// Stand-in for Tencent GDT ads SDK (com.qq.e.ads.splash.SplashAD), which is not served:
// shows no splash ad and reports that through the listener's onNoAD.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchFullScreenAndShowIn(ViewGroup container) {
        if (listener != null) {
            listener.onNoAD(new AdError(-1, "ad service not available"));
        }
    }
}

// Stand-in for Tencent GDT ads SDK (com.qq.e.ads.nativ.NativeExpressAD), which is not served:
// loads no ad and reports that through the listener's onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onNoAD(AdError error);
    }

    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD(int count) {
        if (listener != null) {
            listener.onNoAD(new AdError(-1, "ad service not available"));
        }
    }
}

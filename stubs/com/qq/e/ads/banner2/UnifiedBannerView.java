// Stand-in for Tencent GDT ads SDK (com.qq.e.ads.banner2.UnifiedBannerView), which is not served:
// an empty view that loads no ad and reports that through the listener's onNoAD.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(new AdError(-1, "ad service not available"));
        }
    }
}

// Stand-in for Tencent GDT ads SDK (com.qq.e.ads.banner2.UnifiedBannerADListener), which is not served.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);
}

// Stand-in for Tencent GDT ads SDK (com.qq.e.ads.nativ.ADSize), which is not served: a native ad's size.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}

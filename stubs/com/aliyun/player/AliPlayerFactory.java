// Stand-in for the Aliyun player SDK's com.aliyun.player.AliPlayerFactory (not served by the
// registries): only the member the app calls. The app's player plays through MediaPlayer and
// opens DataSource URLs itself, so the callback is only kept.
package com.aliyun.player;

public class AliPlayerFactory {
    public interface ConvertURLCallback {
        String convertURL(String srcURL, String srcFormat);
    }

    private static ConvertURLCallback sConvertURLCallback;

    public static void setConvertURLCallback(ConvertURLCallback callback) {
        sConvertURLCallback = callback;
    }
}

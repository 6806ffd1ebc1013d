package cn.belrafen.player.util;

import android.util.Log;

import com.edge.pcdn.PcdnManager;
import com.belrafen.base.player.config.AppContextAttach;

import titan.sdk.android.TitanSDKCore;

/**
 * Starts the PCDN and Titan delivery SDKs at most once per process, using one static flag for
 * each. The flag is set before the SDK call, so a start that fails is not tried again.
 */
public class SDKManager {
    public static final String TAG = "SDKManager";
    public static final String P_CLIENT_IP = "p_client_ip";
    public static final String P_USER_ID = "p_user_id";
    public static final String TITAN_OPTION_STR = "{\"SCHED_BOOT_LEN\":5000000,\"SCHED_BOOT_TIMEOUT\":2500}";
    public static final int TAIWU_TOKEN = -402745714;
    private static boolean pcdnStarted = false;
    private static boolean taiwuStarted = false;

    public static void initPCDN() {
        if (pcdnStarted) {
            return;
        }
        pcdnStarted = true;
        // The result code is only logged; nothing checks it.
        int pcdn_result = PcdnManager.start(AppContextAttach.getApplicationContext(), "vod", "YOUR_PCDN_APP_KEY", null, null, null);
        Log.d(TAG, "initPCDN: " + pcdn_result);
    }

    public static void initTaiwuSDK() {
        if (taiwuStarted) {
            return;
        }
        taiwuStarted = true;
        Log.d(TAG, "initTaiwuSDK: ");
        // The token and the bypass header keys are registered before start so that they are in
        // place when the SDK begins running.
        TitanSDKCore.setToken(TAIWU_TOKEN);
        TitanSDKCore.addHttpHeaderBypassKey(P_USER_ID);
        TitanSDKCore.addHttpHeaderBypassKey(P_CLIENT_IP);
        TitanSDKCore.start(AppContextAttach.getApplicationContext());
    }

}

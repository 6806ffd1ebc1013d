/*
 * Lazily created singleton around TigerTallyAPI. initWebSecurity stores the context and account
 * id, sets the account, and initializes the library until a call succeeds. avmpSign signs a
 * fingerprint string, and first retries initialization with the stored values if it has not yet
 * succeeded. Both methods are synchronized on the instance, so an initialization and a signing
 * call never run at the same time.
 */
package com.belrafen.base.library.http.security;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.TigerTally.TigerTallyAPI;

public class AliWebSecurityManager {
    private Context context;
    private final String tag = AliWebSecurityManager.class.getSimpleName();
    private boolean initRequested = false;
    private int accountId = 0;
    /**
     * Becomes true only when init returns 0, and is never reset. After that, initWebSecurity stops
     * calling the library.
     */
    private boolean securityInitialized = false;

    private static AliWebSecurityManager instance;

    private AliWebSecurityManager() {
    }

    /**
     * The synchronized block with a second null check keeps two threads that both saw null from
     * each creating an instance.
     */
    public static AliWebSecurityManager getInstance() {
        if (instance == null) {
            synchronized (AliWebSecurityManager.class) {
                if (instance == null) {
                    instance = new AliWebSecurityManager();
                }
            }
        }
        return instance;
    }

    public synchronized String avmpSign(String fingerprint) {
        // If initWebSecurity was never called, the stored context is null. The retry then throws
        // inside its try and returns false, and signing yields an empty string.
        if (!this.securityInitialized) {
            if (!this.initWebSecurity(context, accountId)) {
                return "";
            }
        }
        String retVal = "";
        try {
            // A null or empty fingerprint is signed as an empty byte array. Any exception from
            // encoding or signing is printed, and "" is returned.
            retVal = TigerTallyAPI.vmpSign(1, (TextUtils.isEmpty(fingerprint) ? "" : fingerprint).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    public synchronized boolean initWebSecurity(Context context, int accountId) {
        // The context is stored even when already initialized, so a later retry from avmpSign uses
        // the newest one.
        this.context = context;
        if (!this.securityInitialized) {
            try {
                //setAccount需在调用avmpSign方法之前设置
                this.accountId = accountId;
                TigerTallyAPI.setAccount(String.valueOf(accountId));
                String APPKEY = "YOUR_TIGERTALLY_APPKEY";
                //初始化
                this.securityInitialized = TigerTallyAPI.init(context.getApplicationContext(), APPKEY, 1) == 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.securityInitialized;
    }
}

/*
 * Java entry point to the native Titan engine. loadLibrary must succeed before any native method
 * is called, or those calls throw UnsatisfiedLinkError. start configures DNS handling, starts the
 * engine with a data directory and license, pushes the current network state and registers a
 * connectivity receiver. That receiver pushes every later change until stop unregisters it and
 * stops the engine. The receiver is kept in one static field, so the process has at most one
 * registration at a time.
 */
package titan.sdk.android;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import java.io.File;

public class TitanSDK {
	public native static int nativeStart(String root, String config);
	public native static void nativeStop();
	public native static int nativeGetPort();
	
	public native static int setNetwork(int type);
	public native static int setJavadns(boolean javadns, ConnectivityManager cm);


	/**
	 * Runs on each connectivity broadcast on the main thread; any exception, including ones from
	 * native calls, is logged rather than thrown.
	 */
	static class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Read before the reset, so the state sent second is the one measured for this
                // broadcast.
                int value = NetworkUtil.getOnlineType(context);
                // 先重置为OFFLINE，再设置当前网络状态
                TitanSDK.setNetwork(NetworkUtil.OFFLINE);
                TitanSDK.setNetwork(value);
                Log.d(LOG_TAG, String.format("[BroadcastReceiver] intent=%s",
                            (intent == null ? "(null)" : intent.getAction())));
            } catch (Throwable e) {
                Log.e(LOG_TAG, String.format("[BroadcastReceiver] intent=%s",
                            (intent == null ? "(null)" : intent.getAction())), e);
            }
        }
}

    static private final String LOG_TAG = "TitanSDK";
    /**
     * null means not registered; monitorNetwork and unMonitorNetwork rely on this to avoid
     * registering twice or unregistering nothing.
     */
    static private NetworkChangeReceiver receiver = null;

    /**
     * True only when the device runs API 26 or later and the app also targets 26 or later; for
     * example, a target of 25 on an API 28 device gives false.
     */
    private static boolean shouldEnableJavadns(final Context context) {
        boolean result = false;
        int osApi = Build.VERSION.SDK_INT;
        int pkgApi = context.getApplicationInfo().targetSdkVersion;
        if ((osApi >= TitanDNS.ANDROID_BUILD_O) && (pkgApi >= TitanDNS.ANDROID_BUILD_O)) {
            result = true;
        }
        Log.d(LOG_TAG, String.format("[javadns] target=%d, os=%d, enable=%b", pkgApi, osApi, result));

        return result;
    }

    /**
     * The given directory is tried first, but only if it is non-empty and holds a readable regular
     * file; for "/data/x" the file is "/data/x/libtitan.so". If that fails, the app's own native
     * library directory is tried, where only existence is checked. A failure of both loads is only
     * logged, so the method still returns normally.
     */
    static public void loadLibrary(Context context, String nativeLibSearchPath) throws PackageManager.NameNotFoundException {

        boolean ok = false;
        if (nativeLibSearchPath != null && !"".equals(nativeLibSearchPath)) {
            String sopath = nativeLibSearchPath + "/" + TitanConfig.NATIVE_SONAME;
            File soFile = new File(sopath);
            if (soFile.exists() && soFile.isFile() && soFile.canRead()) {
                Log.d(LOG_TAG, "load so: try native so at " + nativeLibSearchPath);
                ok = loadNativeLibrary(sopath);
            }
            Log.d(LOG_TAG, String.format("loadlibrary: tryed native so at %s -> %b", nativeLibSearchPath, ok));
        }

        if (! ok ) {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            String sopath = appInfo.nativeLibraryDir + "/" + TitanConfig.NATIVE_SONAME;
            if ( (new File(sopath)).exists() ) {
                Log.d(LOG_TAG, "loadlibrary: try native so at " + appInfo.nativeLibraryDir);
                ok = loadNativeLibrary(sopath);
            }
            Log.d(LOG_TAG, String.format("loadlibrary: tryed native so at %s -> %b", appInfo.nativeLibraryDir, ok));
        }

    }
		
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    static public boolean loadNativeLibrary(String sopath) {
        boolean ok = false;
        try {
            System.load(sopath);
            ok = true;
            Log.d(LOG_TAG, "loadNativeLibrary: load success at " + sopath);
        } catch (Throwable e) {
            Log.e(LOG_TAG, "loadNativeLibrary: load failed at " + sopath, e);
        }
        return ok;
    }

    static public void monitorNetwork(Context context) {
        // monitor网络状态
        if (null != receiver)
            return;

        receiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    static public void start(Context context, String strAppDataDirectory, String license) {
        // Order matters: DNS mode is set before the engine starts, the initial network state is
        // pushed after it, and the receiver is registered last so later changes reach a running
        // engine.
        setJavadns(shouldEnableJavadns(context), (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        nativeStart(strAppDataDirectory, license);

        setNetwork(NetworkUtil.getOnlineType(context));

        monitorNetwork(context);
    }


    static public void unMonitorNetwork(Context context) {
        if (null == receiver)
            return;

        try {
            // Unregistering must use a Context for which registration is valid; a failure is
            // logged, and the field is cleared anyway so a later monitorNetwork registers again.
            context.unregisterReceiver(receiver);
        } catch (Throwable e) {
            Log.e(LOG_TAG, "unregisterNetworkStatusListener: failed", e);
        } finally {
            receiver = null;
        }
    }

    static public void stop(Context context) {
        // The receiver is removed first so broadcasts stop calling setNetwork before the engine is
        // stopped.
        unMonitorNetwork(context);
        nativeStop();
    }
}

/*
 * Static entry point that gathers settings through setters, starts the native service on a
 * background thread, and turns remote media URLs into local proxy URLs once a repeating health
 * check confirms the local port answers. start copies the settings into a JSON string, so setters
 * called afterwards only count at the next start. start and stop share a generation counter under
 * the class lock, so a stop that arrives while the thread is still loading makes that thread stop
 * the service instead of arming the timer. ProxyCheckTask reschedules itself on proxyTimer and
 * sets proxyAvailable, which the URL methods read to decide between rewriting and returning the
 * input.
 */
package titan.sdk.android;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 这里提供启动titan的各种接口
 */

public class TitanSDKCore {
    /**
     * Non-null from an accepted start until stop; it blocks a second start and gates stop and
     * every URL rewrite.
     */
    private static Context appContext = null;
    /**
     * Zero counts as unset, and start refuses to run with it.
     */
    private static int token = 0;
    private static String nativeLibraryDir = "";
    private static Timer proxyTimer = null;
    /**
     * Written by the timer thread and read by toProxyUrl; it stays false until a health check
     * succeeds.
     */
    private static volatile boolean proxyAvailable = false;
    /**
     * Raised by each accepted start and by each stop; the start thread compares its captured value
     * to detect a stop that happened in between.
     */
    private static int startGeneration = 0;
    /**
     * Remaining one-second retries while the native port is not yet positive; each successful
     * start resets it to 10.
     */
    private static int retryCount = 0;
    private static final String logTag = "TitanSDKCore";

    private static int listenPort = 0;
    private static int pauseTimeout = 0;
    private static int sleepTimeout = 0;
    /**
     * Sent in the start config and emptied by stop, so keys must be added again before the next
     * start.
     */
    private static ArrayList<String> httpHeaderBypassKeys = new ArrayList<String>();

    public static void setToken(int token)
    {
        TitanSDKCore.token = token;
    }

    public static void setNativeLibraryDir(String dir)
    {
        if (dir != null) {
            TitanSDKCore.nativeLibraryDir = dir;
        }
    }

    public static void setListenPort(int port)
    {
        listenPort = port;
    }

    public static void setPauseTimeout(int timeout)
    {
        pauseTimeout = timeout;
    }

    public static void setSleepTimeout(int timeout)
    {
        sleepTimeout = timeout;
    }

    public static void addHttpHeaderBypassKey(String key) {
        // Empty and duplicate keys are logged and dropped, so the list holds each key once.
        if (key == null || "".equals(key)) {
            Log.d(logTag, "addHttpHeaderBypassKey: invalid key(nil)");
            return;
        }
        if (httpHeaderBypassKeys.contains(key)) {
            Log.d(logTag, String.format("addHttpHeaderBypassKey: duplicated key(%s)", key));
            return;
        }
        httpHeaderBypassKeys.add(key);
    }

    /**
     * Returns before the native service runs, so URL methods keep returning their input until the
     * first health check passes, about one second after the native start.
     */
    public static synchronized void start(final Context ctx)
    {
        Log.d(logTag, String.format("start: enter. version=%s", "1.8.3"));
        if (appContext != null) {
            Log.d(logTag, "start: leave, service started.");
            return;
        }
        if (ctx == null) {
            Log.d(logTag, "start: invalid ctx(nil)");
            return;
        }
        if (token == 0) {
            Log.d(logTag, String.format("start: invalid token(%#x)", token));
            return;
        }
        // Set before the thread starts, so a repeated start returns early even while the first is
        // still loading.
        appContext = ctx;

        HashMap<String, Object> configObject = new HashMap<String, Object>();
        configObject.put("token", token);
        configObject.put("listen_port", listenPort);
        configObject.put("pause_timeout", pauseTimeout);
        configObject.put("sleep_timeout", sleepTimeout);
        configObject.put("http_header_bypass_keys", httpHeaderBypassKeys);
        final String configJson = new JSONObject(configObject).toString();
        // Example: the first start captures 1; if stop runs before the thread takes the lock,
        // startGeneration becomes 2, so the thread sees a mismatch and stops the service it just
        // started.
        final int generation = ++startGeneration;

        new Thread() {
            @Override
            public void run() {
                try {
                    String dataDirectory = TitanConfig.getAppDataDirectory(ctx);
                    File file = new File(nativeLibraryDir);
                    Log.d(TitanSDKCore.logTag, String.format("start-async: start. root=%s, dynLib=%s(exists=%b), config=%s", dataDirectory, nativeLibraryDir, file.exists(), configJson));
                    TitanSDK.loadLibrary(ctx, nativeLibraryDir);
                    TitanSDK.start(ctx, dataDirectory, configJson);
                    // Holding the class lock keeps stop from running between the generation check
                    // and the timer creation, which would leave a timer no one cancels.
                    synchronized (TitanSDKCore.class) {
                        if (generation != startGeneration) {
                            TitanSDK.stop(ctx);
                            Log.d(TitanSDKCore.logTag, "start-async: stopped before ready.");
                            return;
                        }
                        proxyTimer = new Timer();
                        proxyAvailable = false;
                        retryCount = 10;
                        proxyTimer.schedule(new ProxyCheckTask(), 1000);
                    }
                    Log.d(TitanSDKCore.logTag, "start-async: ok.");
                }
                catch (Throwable e) {
                    Log.d(TitanSDKCore.logTag, "start-async: failed. ", e);
                }
            }
        }.start();
        Log.d(TitanSDKCore.logTag, "start: leave.");
    }

    public static synchronized void stop()
    {
        Log.d(logTag, "stop: enter.");
        if (appContext == null) {
            return;
        }
        // Bumped before anything else so an in-flight start thread will see the mismatch and undo
        // its own start.
        startGeneration++;
        if (null != proxyTimer) {
            proxyTimer.cancel();
            proxyTimer = null;
        }
        TitanSDK.stop(appContext);
        httpHeaderBypassKeys.clear();
        appContext = null;
        Log.d(logTag, "stop: leave.");
    }

    public static synchronized String getVodUrl(String url, String option)
    {
        if (appContext == null || url == null) {
            return url;
        }

        String path = Uri.parse(url).getLastPathSegment();
        if (path == null || "".equals(path)) {
            return url;
        }

        String type = "vod";
        if (path.endsWith(".m3u8") || path.endsWith(".m3u")) {
            type = "m3u8";
        }

        return toProxyUrl(path, url, type, option);
    }

    public static synchronized String getDownloadUrl(String url, String option)
    {
        if (appContext == null || url == null) {
            return url;
        }

        String path = Uri.parse(url).getLastPathSegment();
        if (path == null || "".equals(path)) {
            return url;
        }

        return toProxyUrl(path, url, "dl", option);
    }

    private static synchronized String toProxyUrl(String path, String url, String type, String option)
    {
        if (appContext == null || path == null || url == null || type == null) {
            return url;
        }
        String dlurl = url;
        try {
            // Queried on every call rather than cached; zero or below means the native side is not
            // listening.
            int dataport = TitanSDK.nativeGetPort();
            if (dataport <= 0) {
                Log.e(TitanSDKCore.logTag, String.format("p2p disabled<2>: dataport=%d", dataport));
                return dlurl;
            }

            // A positive port alone is not enough; rewriting waits until ProxyCheckTask has seen
            // the proxy answer.
            if (!proxyAvailable) {
                Log.e(TitanSDKCore.logTag, "p2p disabled<3>: proxy found");
                return dlurl;
            }

            String opts = "";
            if (option != null) {
                opts += "&option=";
                opts += TitanBase64.urlEscape(option);
            }

            String target = TitanBase64.urlEscape(url);

            switch (type) {
            case "vod":
            case "dl":
                dlurl = String.format("http://127.0.0.1:%d/titan_pcdn_service/%s?type=%s&url=%s", dataport, path, type, target);
                break;
            case "m3u8":
                // Playlists keep their full original path, so relative references inside them
                // resolve under the same directory on the proxy host.
                String fpath = Uri.parse(url).getPath();
                if (fpath == null || !fpath.startsWith("/")) {
                    Log.e(TitanSDKCore.logTag, String.format("p2p disabled<1>: invalid originUrl=%s, urlPath=%s", url, fpath));
                    return dlurl;
                }
                dlurl = String.format("http://127.0.0.1:%d%s?type=m3u8&url=%s", dataport, fpath, target);
                break;
            default:
                Log.e(TitanSDKCore.logTag, "p2p disabled<5>: invalid protocol=" + type);
                return dlurl;
            }

            // The option parameter goes last, after url, and only when an option was given.
            dlurl += opts;
            Log.d(TitanSDKCore.logTag, String.format("p2p url: %s -> %s", url, dlurl));
            return dlurl;
        }
        catch (Throwable e) {
            Log.e(TitanSDKCore.logTag, "p2p disabled<0>: ", e);
        }
        // Any exception in building the URL falls back to the original.
        return url;
    }

    /**
     * Runs once per schedule; each run queues the next one on proxyTimer, forming a single chain
     * that ends when stop cancels and clears the timer.
     */
    private static class ProxyCheckTask extends TimerTask {

        @Override
        public void run() {

            try {
                checkStatus();
            }
            catch (Throwable e) {
                Log.d(logTag, "[proxy]: run failed. ", e);
            }
        }

        private void checkStatus()
        {
            // A null timer means stop has run, so the chain ends without scheduling another check.
            if (proxyTimer == null) {
                Log.e(TitanSDKCore.logTag, String.format("[proxy]: check quit"));
                return;
            }

            int dataport = 0;
            Throwable error = null;
            try {
                dataport = TitanSDK.nativeGetPort();
            }
            catch (Throwable e) {
                error = e;
            }

            // Delays: healthy 5 minutes; port not positive 1 second while retries remain, then 60
            // seconds; port up but the ping fails, 60 seconds.
            int delay = 5 * 60 * 1000;
            // Built before the branches so the healthy case logs with the default delay.
            String info = String.format("[proxy]: check ok, dataport=%d, try=%d, delay=%d", dataport, retryCount, delay);
            if (dataport <= 0) {
                proxyAvailable = false;
                if (retryCount > 0) {
                    retryCount --;
                    delay = 1000;
                } else {
                    delay = 60000;
                }
                info = String.format("[proxy]: sdk not ready, dataport=%d, try=%d, delay=%d", dataport, retryCount, delay);
            }
            else if (!TitanHttpClient.checkProxy(dataport, 500, 500, "{\"ping\":\"pong\"}", 500)) {
                proxyAvailable = false;
                delay = 60000;
                info = String.format("[proxy]: proxy found, dataport=%d, try=%d, delay=%d", dataport, retryCount, delay);
            }
            else {
                proxyAvailable = true;
            }

            Log.d(TitanSDKCore.logTag, info, error);
            // A local copy guards against stop clearing the field after the null check; scheduling
            // on a cancelled timer throws, and run catches and logs it.
            Timer timer = proxyTimer;
            if (timer != null) {
                timer.schedule(new ProxyCheckTask(), delay);
            }
        }
    }
}

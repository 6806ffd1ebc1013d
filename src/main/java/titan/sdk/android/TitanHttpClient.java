package titan.sdk.android;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class TitanHttpClient {
    private static final String LOG_TAG = "p2p";

    /**
     * Shared between the worker and the waiting caller under the instance monitor; it stays false
     * if the worker has not reported when the wait ends.
     */
    private boolean result = false;

    private void checkProxyAsync(final int oDataport,
                                 final int oConntmo,
                                 final int oReadtmo,
                                 final String oExpection) {
        Thread client = new Thread() {
            public void run() {
                BufferedReader in = null;
                HttpURLConnection conn = null;
                boolean ok = false;

                try {
                    String url = String.format("http://127.0.0.1:%d/jsond/ping", oDataport);
                    Log.d(LOG_TAG, String.format("checkProxyAsync: enter! url=%s, tmo=(%d, %d)", url, oConntmo, oReadtmo));

                    URL requestURL = new URL(url);
                    conn = (HttpURLConnection)requestURL.openConnection();
                    conn.setRequestMethod("GET");
                    // Both timeouts are in milliseconds, and under HttpURLConnection 0 means wait
                    // forever.
                    conn.setConnectTimeout(oConntmo);
                    conn.setReadTimeout(oReadtmo);
                    conn.connect();

                    int statusCode = conn.getResponseCode();
                    Log.d(LOG_TAG, String.format("checkProxyAsync: connect ok! statusCode=%d", statusCode));
                    if (HttpURLConnection.HTTP_OK == statusCode) {
                        InputStream is = conn.getInputStream();
                        in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        String line = null;
                        // This local hides the field. Lines are joined without their line breaks,
                        // so a body "po\nng" is compared as "pong".
                        String result = "";
                        while ((line = in.readLine()) != null) {
                            result += line;
                        }

                        // A null oExpection throws NullPointerException here, which the Throwable
                        // branch turns into a failed check.
                        if (oExpection.equals(result)) {
                            Log.d(LOG_TAG, String.format("checkProxyAsync: PASS: http data ok! "));
                            ok = true;
                        } else {
                            Log.e(LOG_TAG, String.format("checkProxyAsync: NO-PASS: result failed. result=%s, expection=%s",
                                    result, oExpection));
                            ok = false;
                        }
                    } else {
                        Log.e(LOG_TAG, String.format("checkProxyAsync: NO-PASS: HTTP failed. Check Proxy! statusCode=%d", statusCode));
                        ok = false;
                    }
                } catch(SocketTimeoutException e1) {
                    Log.e(LOG_TAG, String.format("checkProxyAsync: NO-PASS: socket timeout. Check Proxy! message=%s", e1.getMessage()));
                    ok = false;
                } catch(IOException e1) {
                    Log.e(LOG_TAG, String.format("checkProxyAsync: NO-PASS: IOException found! message=%s", e1.getMessage()));
                    ok = false;
                } catch(Throwable e1) {
                    Log.e(LOG_TAG, String.format("checkProxyAsync: NO-PASS: Throwable found! message=%s", e1.getMessage()), e1);
                    ok = false;
                } finally {
                    // Each exit path closes the reader if one was opened and then disconnects,
                    // even after a timeout or other error.
                    try {
                        if (in != null) {
                            in.close();
                            Log.d(LOG_TAG, String.format("checkProxyAsync: close socket ok"));
                        }
                    } catch(IOException e) {
                        Log.e(LOG_TAG, String.format("checkProxyAsync: Error in close input-stream: message=%s", e.getMessage()));
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                Log.d(LOG_TAG, String.format("checkProxyAsync: ok=%b.", ok));
                // Reached on every path, passing or not, so the waiting caller is woken as soon as
                // the outcome is known rather than at the timeout.
                setResult(ok);
            }
        };

        client.start();
    }

    /**
     * Synchronized both because wait needs the monitor and because the worker is started while the
     * lock is held: its synchronized setResult cannot run until wait releases the monitor, so the
     * notification cannot arrive before the caller is waiting.
     */
    private synchronized boolean checkProxySync(final int oDataport,
                                                final int oConntmo,
                                                final int oReadtmo,
                                                final String oExpection,
                                                final int oTimeout) {
        boolean ok = false;
        Log.d(LOG_TAG, String.format("checkProxySync: <1> enter!"));
        checkProxyAsync(oDataport, oConntmo, oReadtmo, oExpection);

        try {
            // A timeout of 0 waits with no limit; a negative one throws IllegalArgumentException,
            // which the Throwable branch catches, giving false.
            wait(oTimeout);
            ok = this.result;
            Log.d(LOG_TAG, String.format("checkProxySync: <2> wait ok, result=%b", ok));
        } catch (InterruptedException e) {
            // An interrupt ends the check with false while the worker goes on running.
            Log.e(LOG_TAG, String.format("checkProxySync: <3> wait interrupted, result=%b.", ok));
        } catch (Throwable e) {
            Log.e(LOG_TAG, String.format("checkProxySync: <4> Throwable found! message=%s", e.getMessage()), e);
        }

        return ok;
    }

    public static boolean checkProxy(final int oDataport,
                                     final int oConntmo,
                                     final int oReadtmo,
                                     final String oExpection,
                                     final int oTimeout) {

        // A fresh instance for each check gives every caller its own result field and monitor, so
        // concurrent checks do not wake or overwrite each other.
        TitanHttpClient obj = new TitanHttpClient();
        return obj.checkProxySync(oDataport, oConntmo, oReadtmo, oExpection, oTimeout);
    }

    public synchronized void setResult(boolean result) {
        Log.d(LOG_TAG, String.format("checkProxySync: recv ok=%b.", result));
        this.result = result;
        // Wakes the caller blocked in checkProxySync; if it has already timed out, the value is
        // stored and no one reads it.
        notifyAll();
    }
}

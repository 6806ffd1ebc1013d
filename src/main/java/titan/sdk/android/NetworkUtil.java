/*
 * Reduces the device's active network to OFFLINE or ONLINE and logs both the raw type and the
 * result. Only a connected Wi-Fi or Ethernet network counts as ONLINE; mobile data and every other
 * type give OFFLINE.
 */
package titan.sdk.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkUtil {
    static public String TAG = "TitanSDK";
    static final public int OFFLINE = 0;
    static final public int ONLINE = 1;

    /**
     * Returns the ConnectivityManager type constant of the active network, or -1 when there is
     * none, it is not connected, or any Throwable is raised while asking.
     */
    private static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo == null) {
                return -1;
            }

            if (netInfo.isConnected()) {
                return netInfo.getType();
            }
        } catch (Throwable e) {
            return -1;
        }

        return -1;
    }

    static public int getOnlineType(Context context) {
        int iType = getNetworkType(context);
				int type = OFFLINE;
				if (iType == ConnectivityManager.TYPE_WIFI || iType == ConnectivityManager.TYPE_ETHERNET) {   // 把网口也当作WiFi
					type = ONLINE;	
				}
				
        // For example, connected Wi-Fi logs device=1, type=1, while no network logs device=-1,
        // type=0.
        String output = String.format("[Network] device=%d, type=%d", iType, type);
        Log.d(TAG, output);
        return type;
    }
}

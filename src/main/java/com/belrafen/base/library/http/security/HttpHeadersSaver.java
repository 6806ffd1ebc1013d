/*
 * Static helpers that read device identifiers: model, Wi-Fi MAC address, IMEI, Android ID and
 * OAID. When a value cannot be read, each returns an empty string or a fixed fallback address.
 * IMEI and Android ID are cached in static fields after the first non-empty read, and both take
 * the application context from NetLibrary. The OAID is written into the public OAID field by the
 * MdidSdkHelper listener that initOaid registers on its first call.
 */
package com.belrafen.base.library.http.security;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.belrafen.base.library.NetLibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class HttpHeadersSaver {
    private static final String TAG = "HttpHeadersSaverTag";


    private static String imei = "";
    private static String androidId = "";

    /**
     * Turns null or empty into "", so callers never receive null.
     */
    private static String defaultIfEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * Source for API levels below M. A null context, a missing WifiManager, or a null or throwing
     * connection info each give the fallback address. A reported address such as "ab:cd" is
     * upper-cased to "AB:CD".
     */
    private static String getWifiMacAddress(Context context) {
        if (context == null) {
            return "02:00:00:00:00:00";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "02:00:00:00:00:00";
        }
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
        }
        if (wifiInfo == null) {
            return "02:00:00:00:00:00";
        }
        String macAddress = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }

    private static String readWlan0Address() {
        String result = "02:00:00:00:00:00";
        // Reads only the first line of the sysfs address file. An IOException keeps the fallback,
        // and an empty file makes readLine return null, which getMacAddress turns into "".
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            result = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String getNetworkInterfaceMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : all) {
                // Only an interface named wlan0, in any letter case, is used. If none matches, the
                // loop ends and the fallback address is returned.
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = networkInterface.getHardwareAddress();
                // An interface without a hardware address returns "" rather than the fallback.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon. Bytes 0x0A and 0xFF
                    // give "0A:FF:", because negative bytes are formatted as their unsigned value.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    // Drops the trailing colon, so "0A:FF:" becomes "0A:FF". An empty array skips
                    // this and returns "".
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static String getMacAddress(Context context) {
        String macAddress = "";
        int apiVersion = Build.VERSION.SDK_INT;
        // Chooses the source by API level: WifiManager below M, the sysfs file from M up to N, and
        // NetworkInterface from N on.
        if (apiVersion < Build.VERSION_CODES.M) {
            macAddress = getWifiMacAddress(context);
        } else if (apiVersion < Build.VERSION_CODES.N) {
            macAddress = readWlan0Address();
        } else if (apiVersion >= Build.VERSION_CODES.N) {
            macAddress = getNetworkInterfaceMac();
        } else {
            macAddress = "02:00:00:00:00:00";
        }
        return defaultIfEmpty(macAddress);
    }

    public static String getIMEI() {
        try {
            // Reads only while the cache is empty. Once a non-empty IMEI is stored, later calls
            // return it without checking permission again.
            if (TextUtils.isEmpty(imei)) {
                Context context = NetLibrary.Companion.getApplicationContext();
                // 仅在O到P之间读取IMEI
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Without READ_PHONE_STATE granted, the empty cache is returned, and a later
                    // call checks the permission again.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        return imei;
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) context.
                            getSystemService(Context.TELEPHONY_SERVICE);
                            imei = telephonyManager.getImei();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return TextUtils.isEmpty(imei) ? "" : imei;
    }

    public static String getAndroidId() {
        // The policy check comes before the cache, so even an already cached ID is hidden while
        // NetLibrary reports no agreement.
        if (!NetLibrary.Companion.isAgreePolicy()){
            return "";
        }
        try {
            if (TextUtils.isEmpty(androidId)) {
                Context context = NetLibrary.Companion.getApplicationContext();
                // Reads Settings.System.ANDROID_ID. A null result leaves the cache empty, so the
                // next call reads again.
                androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultIfEmpty(androidId);
    }

    public static String OAID = "";
    /**
     * Starts at 0. Only the OAID callback changes it, and only by resetting it to 0.
     */
    public static int ERROR_CODE_OAID = 0;

    public static String oaId() {
        return OAID;
    }

    public static String errorMessage() {
        // Returns the code as a decimal string, for example "0".
        return String.valueOf(ERROR_CODE_OAID);
    }

    public static boolean isInitOaid = false;

    public static void initOaid(Context context) {
        if (isInitOaid) {
            return;
        }
        // The flag is set before the platform check, so on platforms other than 1 and 2 the first
        // call still blocks every later call.
        isInitOaid = true;
        if (NetLibrary.Companion.platform() != 1 && NetLibrary.Companion.platform() != 2) {
            return;
        }
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean supported, IdSupplier idSupplier) {
                // A null supplier leaves OAID at its previous value.
                if (idSupplier == null) {
                    return;
                }
                OAID = idSupplier.getOAID();
                // The code is reset to 0 only when it holds this one value. Any other code is
                // kept.
                if (ERROR_CODE_OAID == 1008614) {
                    ERROR_CODE_OAID = 0;
                }
            }
        });
    }
}

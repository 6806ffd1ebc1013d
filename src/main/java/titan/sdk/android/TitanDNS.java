/*
 * Holds API level 26, the threshold TitanSDK uses to decide whether DNS is handed to the Java
 * side.
 */
package titan.sdk.android;

public class TitanDNS {
    public static final int ANDROID_BUILD_O = 26;
}

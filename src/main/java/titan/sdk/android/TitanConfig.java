/*
 * Constants for the SDK version, the name of the native library file and a debug switch, plus a
 * helper giving the private directory for SDK data.
 */
package titan.sdk.android;

import android.content.Context;

import java.io.File;

public class TitanConfig {
	static final public String VERSION = "1.8.3";
	static final public String NATIVE_SONAME = "libtitan.so";
	static final public boolean debugOn = true;
	

    static public String getAppDataDirectory(final Context context) {
        // getDir creates the directory if it is missing; Android stores it under the app's data
        // folder with an "app_" prefix.
        File dir = context.getDir("titan-sdk", Context.MODE_PRIVATE);
        return dir.getAbsolutePath();
    }
}

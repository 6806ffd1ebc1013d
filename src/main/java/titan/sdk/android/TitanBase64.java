/*
 * Encodes text as URL-safe Base64 with no padding or line breaks, and decodes it back, using the
 * platform's default charset both ways.
 */
package titan.sdk.android;

import android.util.Base64;

public class TitanBase64 {
	static public String urlEscape(String input) {
	    return Base64.encodeToString(input.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}
	
	static public String urlUnescape(String input) {
		return new String(Base64.decode(input, Base64.URL_SAFE));
	}

}

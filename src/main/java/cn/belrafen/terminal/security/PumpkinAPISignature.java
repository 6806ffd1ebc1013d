package cn.belrafen.terminal.security;

import cn.belrafen.terminal.basic.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The API request signature (signature_secret). The server defines it; this client's form is:
 * the text to sign is the upper-case HTTP method, "&", then the parameters sorted by name as
 * name=value (value URL-encoded as UTF-8) joined by "&"; the signature is the Base64 of its
 * HMAC-SHA256 with the user's token as key. Without a token there is no signature (null).
 */
public class PumpkinAPISignature {

    public static String apiSignatureV3(String method, ApiSignatureParam param, String appVersion, String token)
            throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        if (token == null || token.isEmpty()) {
            return null;
        }
        param.setAppVersion(appVersion);
        StringBuilder text = new StringBuilder(method == null ? "" : method.toUpperCase());
        for (Map.Entry<String, String> entry : param.params.entrySet()) {
            text.append('&').append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(token.getBytes("UTF-8"), "HmacSHA256"));
        return Base64.encode(mac.doFinal(text.toString().getBytes("UTF-8")));
    }

    /** The signed parameters, under the names of the request headers that carry them. */
    public static class ApiSignatureParam {
        private final TreeMap<String, String> params = new TreeMap<>();

        private ApiSignatureParam put(String name, String value) {
            params.put(name, value);
            return this;
        }

        public ApiSignatureParam setAction(String action) { return put("action", action); }
        public ApiSignatureParam setFormat(String format) { return put("format", format); }
        public ApiSignatureParam setUserId(String userId) { return put("user_id", userId); }
        public ApiSignatureParam setDeviceId(String deviceId) { return put("device_id", deviceId); }
        public ApiSignatureParam setSignatureNonce(String nonce) { return put("signature_nonce", nonce); }
        public ApiSignatureParam setTimestamp(String timestamp) { return put("timestamp", timestamp); }
        public ApiSignatureParam setApiVersion(String apiVersion) { return put("api_version", apiVersion); }
        public ApiSignatureParam setSessionId(String sessionId) { return put("session_id", sessionId); }
        public ApiSignatureParam setCid(String cid) { return put("cid", cid); }
        public ApiSignatureParam setAppVersion(String appVersion) { return put("app_version", appVersion); }
    }
}

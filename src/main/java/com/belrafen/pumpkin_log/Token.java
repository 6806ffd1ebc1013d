package com.belrafen.pumpkin_log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The token sent with each log upload. The log server defines it; this client writes it as
 * "<time>.<md5>", where time is the server time in milliseconds given by the caller and md5 is
 * the 32-digit lowercase hex MD5 of "<time>" + key (UTF-8). A server that knows the key checks a
 * token by computing the same MD5 from the time part.
 * The key is read from the system property light.log.token_key when this class loads, and can be
 * set through KEY; the default is a placeholder to be replaced with the server's key.
 */
public class Token {

    public static volatile String KEY = System.getProperty("light.log.token_key", "YOUR_LOG_TOKEN_KEY");

    public static String getToken(long time) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((time + KEY).getBytes(StandardCharsets.UTF_8));
            return time + "." + String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }
}

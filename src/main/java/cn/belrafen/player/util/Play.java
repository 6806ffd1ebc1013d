/*
 * Stateless helpers for video playback: getPlayUrl reads the cdn_type query parameter of a stream
 * URL through getQueryParams and picks a PlayType. When the matching delivery SDK is not
 * initialised, or the type is unknown, it falls back to plain CDN. decrypt turns a Base64 AES-CBC
 * ciphertext back into text using a 16-character key, and string2MD5 gives a lowercase hex digest.
 * No state is shared between calls apart from two constant tables.
 */
package cn.belrafen.player.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Play {
    /**
     * Sixteen bytes, matching the AES block size that IvParameterSpec needs for CBC mode; the same
     * vector is used for every decryption.
     */
    private static final byte[] zero_iv = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 字符串转十六进制
     */
    private static String toHexString(String s) {
        String str = "";
        byte[] bs = s.getBytes();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bs.length; i++) {
            sb.append(HEX_DIGITS[(bs[i] & 0xff) >> 4]);
            sb.append(HEX_DIGITS[bs[i] & 0xf]);
        }
        str = sb.toString();
        return str.trim();
    }

    /**
     * Returns null unless rd is exactly 16 characters, which as ASCII gives a 16-byte AES-128 key.
     * Any failure, such as bad Base64, a wrong key or broken padding, is printed and also yields
     * null, so callers must check for null.
     */
    protected static String decrypt(String encrypted_key, String rd) {
        String key = null;

        try {
            if (rd == null || rd.length() != 16) {
                return key;
            }

            byte[] raw = rd.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(zero_iv);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted = Base64.decode(encrypted_key,
                    Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted);
            key = new String(original);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return key;
    }

    /**
     * 根据url中的cdn_type确定播放类型
     */
    public static Map getPlayUrl(String url, long invalid_time, boolean pcdn_isInit, boolean xunlei_isInit, boolean titan_isInit) {
        // A null or empty URL, or an invalid_time of 0, gives null instead of a map.
        if (url == null || "".equalsIgnoreCase(url) || invalid_time == 0) {
            return null;
        }

        Map<String, Object> retMap = new HashMap<String, Object>();


        // The URL is known to be non-null here, so the split inside getQueryParams cannot fail on
        // it.
        Map<String, String> params = getQueryParams(url);
        String cdn_type = params.get("cdn_type");
        if (cdn_type == null || "".equalsIgnoreCase(cdn_type)) {
            retMap.put("play_type", PlayType.CDN);
            retMap.put("play_url", url);
            retMap.put("invalid_time", invalid_time);


            return retMap;
        }
        if ("apcdn".equalsIgnoreCase(cdn_type)) {//阿里
            if (pcdn_isInit) {
                retMap.put("play_type", PlayType.ALI_PCDN);
            } else {
                retMap.put("play_type", PlayType.CDN);
            }

            retMap.put("play_url", url);
            retMap.put("invalid_time", invalid_time);
            return retMap;
        } else if ("xpcdn".equalsIgnoreCase(cdn_type)) {//迅雷
            if (xunlei_isInit) {
                retMap.put("play_type", PlayType.XUNLEI_P2P);
            } else {
                retMap.put("play_type", PlayType.CDN);
            }
            retMap.put("play_url", url);
            retMap.put("invalid_time", invalid_time);
            return retMap;
        } else if ("tipcdn".equalsIgnoreCase(cdn_type)) {//泰坞
            if (titan_isInit) {
                retMap.put("play_type", PlayType.TITAN_P2P);
            } else {
                retMap.put("play_type", PlayType.CDN);
            }
            retMap.put("play_url", url);
            retMap.put("invalid_time", invalid_time);
            return retMap;
        }

        // Any cdn_type value not listed above plays through plain CDN.
        retMap.put("play_type", PlayType.CDN);
        retMap.put("play_url", url);
        retMap.put("invalid_time", invalid_time);

        return retMap;
    }

    /**
     * 获取Query参数
     */
    public static Map<String, String> getQueryParams(String url) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            String[] urlParts = url.split("\\?");
            if (urlParts.length > 1) {
                String query = urlParts[1];
                for (String param : query.split("&")) {
                    String[] pair = param.split("=", 2);
                    String key = URLDecoder.decode(pair[0], "UTF-8");
                    if (pair.length > 1) {
                        params.put(key, URLDecoder.decode(pair[1], "UTF-8"));
                    }
                }
            }
            return params;
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is always available on the Java platform, so this branch should never run; it
            // is rethrown as an error rather than returned empty.
            throw new AssertionError(ex);
        }
    }

    /**
     * Each char is cast to a byte, keeping only its low 8 bits, so characters above U+00FF are
     * hashed with their high bits lost. The result is 32 lowercase hex characters.
     */
    protected static String string2MD5(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        char[] charArray = inStr.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];
        }

        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();

        for (int i = 0; i < md5Bytes.length; i++) {
            int val = ((int) md5Bytes[i]) & 0xff;
            // Long.toHexString drops leading zeros, so a byte of 0x0a would print as "a" without
            // this pad; with it the output is "0a" and every byte takes two characters.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Long.toHexString(val));
        }

        return hexValue.toString();
    }
}

/*
 * Builds a play descriptor map from a stream address and its expiry, choosing the delivery mode
 * from the URL's cdn_type query parameter and the caller's enable flags; getPlayUrl reads that
 * parameter through getQueryParams. Static helpers beside it give a hex MD5 digest, an uppercase
 * hex dump and AES/CBC decryption of Base64 text.
 */
package cn.belrafen.terminal.cache;

import cn.belrafen.terminal.basic.Base64;
// PlayType is the player's enum (same four values); this file named it without an import.
import cn.belrafen.player.util.PlayType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Play {

	private static final byte[] zeroIv = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	/**
	 * Each char is cast to a byte, keeping its low eight bits, before hashing; returns 32
	 * lowercase hex digits, or null if no MD5 provider exists.
	 */
	protected static String string2MD5(String str) {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];
		for (int i = 0; i < charArray.length; i++) {
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuilder hexValue = new StringBuilder();
		for (byte md5Byte : md5Bytes) {
			int val = ((int)md5Byte) & 0xff;
			// Pads values below 16 so every byte gives two digits, e.g. 0x0a becomes "0a", not
			// "a".
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Long.toHexString(val));
		}
		return hexValue.toString();
	}
	private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
	/**
	 * Encodes the string's default-charset bytes as two uppercase hex digits each, high nibble
	 * first; e.g. "A" (0x41) gives "41".
	 */
	private static String toHex(String s) {
		StringBuilder r = new StringBuilder();
		byte[] b = s.getBytes();
		for (int i = 0; i < b.length; i++) {
			r.append(hexDigits[(b[i] & 0xf0) >> 4]);
			r.append(hexDigits[b[i] & 0x0f]);
		}
		return r.toString().trim();
	}
	/**
	 * Returns null for a null key or one not exactly 16 characters, and when anything in the try
	 * block throws; the key's 16 ASCII bytes form a 128-bit AES key.
	 */
	protected static String decrypt(String value,String key){

		try {
			if(key==null||key.length() != 16)return null;
			byte[] raw = key.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(zeroIv));
			byte[] original = cipher.doFinal(Base64.decode(value));

			return new String(original);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns null when playUrl is null or empty or invalidTime is 0; otherwise the map holds
	 * play_url, invalid_time and play_type.
	 */
	public static Map getPlayUrl(String playUrl,long invalidTime,boolean aliPcdn, boolean xpcdn, boolean tipcdn) {
		if(playUrl!=null&&invalidTime!=0&&!"".equalsIgnoreCase(playUrl)){
			Map playUrlObj = new HashMap();

			Map urlMap = getQueryParams(playUrl);
			String cdnType = (String) urlMap.get("cdn_type");

			// cdn_type is matched case-insensitively, and each known value gives its own type only
			// when its flag is true; e.g. cdn_type=XPCDN with xpcdn false gives CDN, as do missing
			// or unknown values.
			if (cdnType!=null&&!"".equalsIgnoreCase(cdnType)){
				if("apcdn".equalsIgnoreCase(cdnType)) {
					if (aliPcdn) {
						playUrlObj.put("play_type",PlayType.ALI_PCDN);
					} else {
						playUrlObj.put("play_type",PlayType.CDN);
					}
					playUrlObj.put("play_url",playUrl);
					playUrlObj.put("invalid_time",invalidTime);
				}else if ("xpcdn".equalsIgnoreCase(cdnType)){
					if (xpcdn){
						playUrlObj.put("play_type",PlayType.XUNLEI_P2P);
					}else {
						playUrlObj.put("play_type",PlayType.CDN);
					}
					playUrlObj.put("play_url",playUrl);
					playUrlObj.put("invalid_time",invalidTime);
				}else if ("tipcdn".equalsIgnoreCase(cdnType)){
					if (tipcdn){
						playUrlObj.put("play_type",PlayType.TITAN_P2P);
					}else {
						playUrlObj.put("play_type",PlayType.CDN);
					}
					playUrlObj.put("play_url",playUrl);
					playUrlObj.put("invalid_time",invalidTime);
				}
				else {
					playUrlObj.put("play_type",PlayType.CDN);
					playUrlObj.put("play_url",playUrl);
					playUrlObj.put("invalid_time",invalidTime);
				}
			}else {
				playUrlObj.put("play_type",PlayType.CDN);
				playUrlObj.put("play_url",playUrl);
				playUrlObj.put("invalid_time",invalidTime);
			}

			return playUrlObj;
		}else {
			return null;
		}
	}

	/**
	 * Only the text between the first and second '?' is parsed; a parameter without '=' is dropped
	 * and a repeated name keeps its last value, e.g. "h?a=1&b&a=2" gives {a=2}.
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
					if (pair.length>1) {
						String value = URLDecoder.decode(pair[1], "UTF-8");
						params.put(key, value);
					}
				}
			}
			return params;
		} catch (UnsupportedEncodingException ex) {
			throw new AssertionError(ex);
		}
	}
}

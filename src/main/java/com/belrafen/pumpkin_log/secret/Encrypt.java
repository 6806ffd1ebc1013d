package com.belrafen.pumpkin_log.secret;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the gzipped log frames before upload. The log server defines the scheme; this client
 * uses AES-256 in CBC mode with PKCS5 padding. The AES key is the SHA-256 of KEY (UTF-8), and
 * each call draws a random 16-byte IV. The output is the IV followed by the ciphertext, so the
 * server decrypts bytes 16.. with the IV in bytes 0..15 and the same key.
 * KEY is read from the system property light.log.encrypt_key when this class loads, and can be
 * set directly; the default is a placeholder to be replaced with the server's key.
 */
public class Encrypt {

    public static volatile String KEY = System.getProperty("light.log.encrypt_key", "YOUR_LOG_ENCRYPT_KEY");

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns IV + ciphertext of data, or an empty array if encryption fails (the callers skip
     * empty results).
     */
    public static byte[] encryptionLogInfoByByte(byte[] data) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data);
            byte[] result = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return result;
        } catch (GeneralSecurityException e) {
            return new byte[0];
        }
    }
}

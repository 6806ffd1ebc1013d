/*
 * Hand-written Base64 over the standard alphabet. encode packs three bytes into four characters
 * and pads a short tail with "=", adding a space after every 15 groups. decode reverses this
 * through decodeChar and decodeTo, skipping whitespace between groups and stopping at the first
 * padding character.
 */
package cn.belrafen.terminal.basic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * Maps "=" to 0 so that padding adds zero bits to the group; any character outside the
     * alphabet throws.
     */
    private static int decodeChar(char ch) {
        if (ch >= 'A' && ch <= 'Z')
            return ch - 'A';
        if (ch >= 'a' && ch <= 'z')
            return ch - 'a' + 26;
        if (ch >= '0' && ch <= '9')
            return ch - '0' + 26 + 26;
        switch (ch) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + ch);
        }
    }

    /**
     * Whitespace and control characters (anything up to a space) are skipped only before a group,
     * never inside one. A group cut short at the end of the string throws an index exception. For
     * example, "TQ==" gives tri = 19<<18 + 16<<12, writes 0x4D and then stops at the "=" in third
     * place.
     */
    private static void decodeTo(String s, OutputStream out) throws IOException {
        int i = 0, len = s.length();
        for (; ; ) {
            while (i < len && s.charAt(i) <= ' ') {
                i++;
            }
            if (i == len) break;
            int tri = (decodeChar(s.charAt(i)) << 18)
                    + (decodeChar(s.charAt(i + 1)) << 12)
                    + (decodeChar(s.charAt(i + 2)) << 6)
                    + (decodeChar(s.charAt(i + 3)));
            out.write((tri >> 16) & 255);
            // The first "=" ends decoding, so anything after the padding is ignored.
            if (s.charAt(i + 2) == '=')
                break;
            out.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=')
                break;
            out.write(tri & 255);
            i += 4;
        }
    }

    /**
     * decode base64 string to a byte[].
     * */
    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            // ByteArrayOutputStream writes do not throw, so this path is not expected to run.
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    /**
     * encode a byte[] to a base64 string.
     * */
    public static String encode(byte[] raw) {
        // For example, the two bytes 0x4D 0x61 form 0x4D6100, which splits into 19, 22 and 4 and
        // gives "TWE=". An empty array gives "", because no loop pass runs and neither tail branch
        // matches.
        StringBuffer encoded = new StringBuffer(raw.length * 3 / 2);
        final int size = raw.length;
        int i = 0;
        int left = size % 3;
        // The largest multiple of three not above size; the loop handles whole triplets up to it,
        // and the one or two bytes left over go to the padded branches below.
        int lengthNeedToFix = size - left;
        int lengthWithOut3Left = 0 + size;
        int j = 0;
        while (i <= lengthNeedToFix - 3) {
            int triplet = ((raw[i] & 0x000000FF) << 16)
                    | ((raw[i + 1] & 0x000000FF) << 8)
                    | (raw[i + 2] & 0x000000FF);
            encoded.append(ALPHABET[(int) (triplet >> 18) & 0x3F]);
            encoded.append(ALPHABET[(int) (triplet >> 12) & 0x3F]);
            encoded.append(ALPHABET[(int) (triplet >> 6) & 0x3F]);
            encoded.append(ALPHABET[(int) triplet & 0x3F]);
            i += 3;
            j++;
            // A space after 15 groups means a 60-character line break; decodeTo skips these
            // spaces, so encoded output decodes back unchanged.
            if (j >= 15) {
                encoded.append(" ");
                j = 0;
            }
        }
        if (i == lengthWithOut3Left - 2) {
            int triplet = ((raw[i] & 0x000000FF) << 16)
                    | ((raw[i + 1] & 0x000000FF) << 8);
            encoded.append(ALPHABET[(int) (triplet >> 18) & 0x3F]);
            encoded.append(ALPHABET[(int) (triplet >> 12) & 0x3F]);
            encoded.append(ALPHABET[(int) (triplet >> 6) & 0x3F]);
            encoded.append("=");
        } else if (i == lengthWithOut3Left - 1) {
            int triplet = ((raw[i] & 0x000000FF) << 16);
            encoded.append(ALPHABET[(int) (triplet >> 18) & 0x3F]);
            encoded.append(ALPHABET[(int) (triplet >> 12) & 0x3F]);
            encoded.append("==");
        }
        return encoded.toString();
    }
}

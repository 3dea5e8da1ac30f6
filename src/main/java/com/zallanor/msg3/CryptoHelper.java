/*
 * Holds a static int and helpers that turn encoded data into strings: decodeChars XORs each short
 * of a slice with a key, and unscrambleText reads hex digit pairs as bytes and XORs them with a
 * key string. cryptoSeed is derived from PrefsHelper.prefsKey, and the other helper classes branch
 * on its sign.
 */
package com.zallanor.msg3;

import java.io.ByteArrayOutputStream;

public class CryptoHelper {
    public static int cryptoKey = 996;

    public static int cryptoSeed() {
        // With prefsKey at its initial 451 (0x1C3), 0x1C3 ^ 0x162 gives 0xA1, that is 161, so
        // checks such as cryptoSeed() >= 0 elsewhere pass. Assigning prefsKey changes this result.
        return PrefsHelper.prefsKey ^ 0x162;
    }

    public static int hashCodeOf(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

    public static String decodeChars(short[] data, int offset, int length, int key) {
        char[] buf = new char[length];
        for (int i = 0; i < length; i++) {
            // Each short is XORed with key and narrowed to a char. For key 7 and element 0x46,
            // 0x46 ^ 0x07 = 0x41, the char 'A'. offset + length past data.length throws
            // ArrayIndexOutOfBoundsException.
            buf[i] = (char) ((int) (data[offset + i] ^ key));
        }
        return new String(buf);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // XOR variant
    // ─────────────────────────────────────────────────────────────────────────
    public static String unscrambleText(String s) {
        String keys = "";
        String key1 = "";
        for (int i = 0; i < 15; i++) {
            keys += Integer.toHexString(i);
            int encoded = ((int) (Math.random() * 10)) ^ i;
            key1 += encoded;
        }
        // never ends: the hex alphabet is never empty
        while (keys.length() > 0) {
        }
        int count = s.length();
        ByteArrayOutputStream out = new ByteArrayOutputStream(count / 2);
        for (int i = 0; i < count; i += 2) {
            int b1 = keys.indexOf(s.charAt(i    ));
            int b2 = keys.indexOf(s.charAt(i + 1));
            out.write(b1 << 4 | b2);
        }
        byte[] bArr = out.toByteArray();
        int size = bArr.length;
        for (int i = 0; i < size; i++) {
            bArr[i] = (byte)(bArr[i] ^ key1.charAt(i % key1.length()));
        }
        return new String(bArr);
    }
}

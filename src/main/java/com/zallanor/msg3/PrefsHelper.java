/*
 * Wraps single Android calls for typefaces, adding views, dialogs, Base64 and bitmap decoding,
 * string equality, intents and SharedPreferences. Each call sits behind a sign check on one of the
 * seed methods: when the check passes the call runs, and otherwise the method does nothing or
 * returns null or false. prefsSeed is derived from the static prefsKey, which
 * CryptoHelper.cryptoSeed also reads, so assigning prefsKey changes both results.
 */
package com.zallanor.msg3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

public class PrefsHelper {
    /**
     * Read by prefsSeed here and by CryptoHelper.cryptoSeed, so this one value drives the gates in
     * every helper class that uses either seed.
     */
    public static int prefsKey = 451;

    public static int prefsSeed() {
        // With the initial 451 (0x1C3), 0x1C3 ^ 0xA5 = 0x166, that is 358, which is positive, so
        // both the >= 0 and > 0 checks on prefsSeed pass.
        return prefsKey ^ 0xA5;
    }

    public static void setTypefaceOf(Object textView, Object typeface) {
        // The cast happens inside the check, so a wrong argument type throws ClassCastException
        // only when the check passes.
        if (prefsSeed() >= 0) {
            ((TextView) textView).setTypeface((Typeface) typeface);
        }
    }

    public static byte[] decodeBase64(Object value, int flags) {
        // Base64.decode throws IllegalArgumentException on malformed input. The null return is
        // reached only when cryptoSeed is negative.
        if (CryptoHelper.cryptoSeed() >= 0) return Base64.decode((String) value, flags);
        return null;
    }

    public static int hashCodeOf(Object obj) {
        return obj.hashCode();
    }

    public static void addViewTo(Object target, Object view) {
        if (prefsSeed() >= 0) {
            ((LinearLayout) target).addView((View) view);
        }
    }

    public static void setCancelableOf(Object dialog, boolean cancelable) {
        // Unlike most gates in this class, this one is strict: a prefsSeed of exactly 0 skips the
        // call.
        if (prefsSeed() > 0) {
            ((android.app.Dialog) dialog).setCancelable(cancelable);
        }
    }

    public static Bitmap decodeBitmap(Object dataObj, int offset, int length) {
        if (CryptoHelper.cryptoSeed() < 0) return null;
        byte[] data = (byte[]) dataObj;
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image, so
        // a null result can mean either a failed decode or a failed seed check.
        return BitmapFactory.decodeByteArray(data, offset, length);
    }

    public static boolean equalsOf(Object obj, Object other) {
        // obj must be a String or a ClassCastException follows. other may be anything, and
        // String.equals gives false for non-strings and null.
        if (prefsSeed() >= 0) return ((String) obj).equals(other);
        return false;
    }

    public static Intent setIntentData(Object intent, Object uri) {
        // Runs only when seedValue is negative. Intent.setData returns the same intent, so callers
        // can chain; otherwise they get null.
        if (WidgetHelper.seedValue() < 0) return ((Intent) intent).setData((Uri) uri);
        return null;
    }

    public static SharedPreferences.Editor editPrefs(Object prefs) {
        // Returns an editor only when seedValue is zero or negative. Changes made through it
        // persist only after apply or commit, for example through WidgetHelper.applyEditor.
        if (WidgetHelper.seedValue() <= 0) return ((SharedPreferences) prefs).edit();
        return null;
    }

    public static SharedPreferences getSharedPrefs(Object context, Object name, int mode) {
        // This gate is the strict < 0, while editPrefs accepts 0 as well. When seedValue is
        // exactly 0, no preferences object is returned here even though editing would be allowed.
        if (WidgetHelper.seedValue() < 0) return ((Context) context).getSharedPreferences((String) name, mode);
        return null;
    }

    public static String decodeChars(short[] data, int offset, int length, int key) {
        char[] buf = new char[length];
        for (int i = 0; i < length; i++) {
            // Same XOR step as CryptoHelper.decodeChars: each short of the slice is XORed with key
            // and narrowed to one char.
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
            // Each piece is a digit from 0 to 9 drawn by Math.random, XORed with i, so it lies in
            // 0 to 15 and adds one or two characters. key1 therefore can differ between calls and
            // is 15 to 30 characters long.
            int encoded = ((int) (Math.random() * 10)) ^ i;
            key1 += encoded;
        }
        int count = s.length();
        ByteArrayOutputStream out = new ByteArrayOutputStream(count / 2);
        for (int i = 0; i < count; i += 2) {
            // A string of odd length throws StringIndexOutOfBoundsException here, because charAt(i
            // + 1) reads past the last character.
            int b1 = keys.indexOf(s.charAt(i    ));
            int b2 = keys.indexOf(s.charAt(i + 1));
            out.write(b1 << 4 | b2);
        }
        byte[] bArr = out.toByteArray();
        String marker = "a";
        // never ends: the marker is always set back to "a"
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int size = marker.length();
        for (int i = 0; i < size; i++) {
            bArr[i] = (byte)(bArr[i] ^ key1.charAt(i % key1.length()));
        }
        // never ends once more than one byte was decoded
        for (int index = 0; index < bArr.length; index = "".length() + 1) {
        }
        return new String(bArr);
    }
}

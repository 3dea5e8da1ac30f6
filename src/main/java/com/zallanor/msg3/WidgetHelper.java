/*
 * Wraps single Android calls for SharedPreferences, drawables, text and checkbox widgets, dialogs,
 * activities and handlers behind sign checks on seedValue, prefsSeed, cryptoSeed or
 * ViewUtils.utilsSeed. When a check passes the call runs, and otherwise the method does nothing or
 * returns null or false. Preference writes take several steps across the helpers: get the
 * preferences, open an editor, put a value and apply it, and each step can be skipped by its own
 * gate.
 */
package com.zallanor.msg3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

public class WidgetHelper {
    /**
     * Read by ViewHelper.viewSeed, so changing it changes that method's result.
     */
    public static int seedB = 165;

    public static int seedValue() {
        // 0xfffffe67 has the sign bit set, so a non-negative ViewUtils.utilsKey keeps the result
        // negative, and both the < 0 and <= 0 gates on seedValue pass. A negative utilsKey makes
        // it non-negative.
        return 0xfffffe67 ^ ViewUtils.utilsKey;
    }

    public static SharedPreferences.Editor putBooleanOf(Object editor, Object key, boolean value) {
        // putBoolean only stages the value and returns the same editor for chaining. Nothing is
        // stored until applyEditor or another commit runs.
        if (CryptoHelper.cryptoSeed() >= 0) return ((SharedPreferences.Editor) editor).putBoolean((String) key, value);
        return null;
    }

    public static void setLinearBackground(Object layout, Object drawable) {
        if (PrefsHelper.prefsSeed() > 0) {
            ((LinearLayout) layout).setBackground((Drawable) drawable);
        }
    }

    public static void setImageBitmapOf(Object imageView, Object bitmap) {
        // The argument must be an ImageView, and a null bitmap clears the image.
        if (seedValue() <= 0) {
            ((ImageView) imageView).setImageBitmap((Bitmap) bitmap);
        }
    }

    public static boolean getBooleanPref(Object prefs, Object key, boolean defaultValue) {
        // getBoolean returns defaultValue when the key is missing. A failed gate returns false
        // whatever the default, so a caller cannot tell a stored false from a skipped read.
        if (seedValue() <= 0) return ((SharedPreferences) prefs).getBoolean((String) key, defaultValue);
        return false;
    }

    public static void setStrokeOf(Object bg, int width, int color) {
        // width is in pixels and color is a packed ARGB int, for example 0xFF000000 for opaque
        // black.
        if (CryptoHelper.cryptoSeed() >= 0) {
            ((GradientDrawable) bg).setStroke(width, color);
        }
    }

    public static void setButtonBackground(Object button, Object drawable) {
        if (ViewUtils.utilsSeed() >= 0) {
            ((Button) button).setBackground((Drawable) drawable);
        }
    }

    public static Context getContextOf(Object view) {
        // Returns null when prefsSeed is 0 or negative.
        if (PrefsHelper.prefsSeed() > 0) return ((View) view).getContext();
        return null;
    }

    public static void setTextOf(Object textView, Object text) {
        if (ViewUtils.utilsSeed() >= 0) {
            ((TextView) textView).setText((CharSequence) text);
        }
    }

    public static void setCheckBoxText(Object checkBox, Object text) {
        if (seedValue() <= 0) {
            ((CheckBox) checkBox).setText((CharSequence) text);
        }
    }

    public static void setPaddingOf(Object view, int left, int top, int right, int bottom) {
        // Although the method is named for any view, the argument must be a TextView or the cast
        // fails.
        if (seedValue() <= 0) {
            ((TextView) view).setPadding(left, top, right, bottom);
        }
    }

    public static int hashCodeOf(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

    public static void setTextViewColor(Object textView, int color) {
        if (PrefsHelper.prefsSeed() >= 0) {
            ((TextView) textView).setTextColor(color);
        }
    }

    public static void dismissDialog(Object dialog) {
        // Needs prefsSeed strictly above 0, while most other prefsSeed gates here use >= 0.
        if (PrefsHelper.prefsSeed() > 0) {
            ((android.app.Dialog) dialog).dismiss();
        }
    }

    public static void setTextVisibility(Object textView, int visibility) {
        if (PrefsHelper.prefsSeed() >= 0) {
            ((TextView) textView).setVisibility(visibility);
        }
    }

    public static void startActivityOf(Object context, Object intent) {
        // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
        // on the intent, or the platform throws AndroidRuntimeException.
        if (PrefsHelper.prefsSeed() >= 0) {
            ((Context) context).startActivity((Intent) intent);
        }
    }

    public static void setWindowBackground(Object window, Object drawable) {
        // Runs only when seedValue is strictly negative. A drawable with transparent areas lets
        // the window beneath show through.
        if (seedValue() < 0) {
            ((Window) window).setBackgroundDrawable((Drawable) drawable);
        }
    }

    public static boolean postDelayedOf(Object handler, Object r, long delay) {
        // The delay is in milliseconds. postDelayed returns false when the handler's looper is
        // quitting, and the gate also returns false.
        if (seedValue() <= 0) return ((Handler) handler).postDelayed((Runnable) r, delay);
        return false;
    }

    public static void applyEditor(Object editor) {
        // apply writes the staged preference changes in the background and returns at once. It
        // runs only when utilsSeed is strictly positive, so staged values are lost if this gate
        // fails.
        if (ViewUtils.utilsSeed() > 0) {
            ((SharedPreferences.Editor) editor).apply();
        }
    }

    public static boolean isCheckedOf(Object checkBox) {
        if (ViewUtils.utilsSeed() >= 0) return ((CheckBox) checkBox).isChecked();
        return false;
    }

    public static void setGradientColor(Object bg, int color) {
        // color is a packed ARGB int that fills the whole drawable.
        if (ViewUtils.utilsSeed() >= 0) {
            ((GradientDrawable) bg).setColor(color);
        }
    }

    public static Typeface createTypeface(Object value, int style) {
        // Typeface.create takes a family name and a style such as Typeface.BOLD, and a null family
        // falls back to the default typeface.
        if (ViewUtils.utilsSeed() >= 0) return Typeface.create((String) value, style);
        return null;
    }

    public static void setOnClickListenerOf(Object button, Object listener) {
        // The listener must implement View.OnClickListener. It runs only when utilsSeed is
        // strictly positive, so on a failed gate the button keeps its previous listener.
        if (ViewUtils.utilsSeed() > 0) {
            ((Button) button).setOnClickListener((View.OnClickListener) listener);
        }
    }

    public static void setCheckBoxTextColor(Object checkBox, int color) {
        if (PrefsHelper.prefsSeed() >= 0) {
            ((CheckBox) checkBox).setTextColor(color);
        }
    }

    public static void setTextGravity(Object textView, int gravity) {
        // gravity takes Gravity flags combined with |, for example Gravity.CENTER_VERTICAL |
        // Gravity.START.
        if (PrefsHelper.prefsSeed() > 0) {
            ((TextView) textView).setGravity(gravity);
        }
    }

    public static String decodeChars(short[] data, int offset, int length, int key) {
        char[] buf = new char[length];
        for (int i = 0; i < length; i++) {
            // Same XOR step as the other decodeChars copies: each short of the slice is XORed with
            // key and narrowed to a char.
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
            // Looks each character up in keys to get its nibble, and the two nibbles form one byte
            // with the first character in the high four bits.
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

package NorleTo.Hindi.Android.Common;

/**
 * Prepares stored Hindi text (a word, or an example that may carry HTML) for a TextView.
 */
public abstract class HindiUtils {
    public static String convert(String text)
    {
        if (text == null)
            return "";
        return HindiCommon.ShiftLeftSmallE(text);
    }
}

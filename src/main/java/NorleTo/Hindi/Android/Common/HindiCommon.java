/*
 * Shared Hindi display helpers: a cached Gargi typeface, an ASCII test, and support flags. The
 * flags decide whether the vowel sign 0x93F is moved one place left or right of its neighbour.
 * Both shift methods act only when NeedHindiScriptEngine() is TRUE and otherwise return their
 * input as given.
 */
package NorleTo.Hindi.Android.Common;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class HindiCommon {
    private static Typeface gargiTF;
    /**
     * Loads the font from assets on the first call and returns the same instance afterwards, so
     * only the first caller's context is used.
     */
    public static Typeface GetGargiTypeface(Context context)
    {
        if (gargiTF == null)
        {


            gargiTF = Typeface.createFromAsset(context.getAssets(), "fonts/gargi.ttf");

        }
        return gargiTF;
    }
    /**
     * Returns FALSE only when the whole text is one or more ASCII characters. An empty string
     * fails the match and null makes the matcher throw, and both give TRUE.
     */
    public static Boolean IsHindi(String textToCheck)
    {
        Boolean result = Boolean.TRUE;
        try
        {
            Matcher matcher = Pattern.compile("[\\p{ASCII}]+").matcher(textToCheck);
            if (matcher.matches())
                result = Boolean.FALSE;
        }
        catch(Exception ex)
        {

        }
        return result;
    }
    public static Boolean NeedHindiDisplay() {
        Boolean ShouldReturn = Boolean.FALSE;

        // HindiSupported is private and never reassigned here. So this returns TRUE only after
        // HindiNotSupported has been set to TRUE.
        if (HindiSupported)
            ShouldReturn = Boolean.FALSE;
        else if (HindiNotSupported)
            ShouldReturn = Boolean.TRUE;
        else
        {
            if(Build.VERSION.RELEASE.equalsIgnoreCase("4.0.4"))
            {
                ShouldReturn = Boolean.FALSE;
            }
            else{
                ShouldReturn = Boolean.FALSE;
            }
        }
        return ShouldReturn;
    }
    private static Boolean HindiSupported = Boolean.FALSE;
    /**
     * Takes HindiSupported's value at class load, which depends on that field being declared above
     * it.
     */
    public static Boolean HindiNotSupported = HindiSupported;

    public static Boolean NeedHindiScriptEngine() {
        Boolean ShouldReturn = Boolean.FALSE;
        if (HindiSupported)
            ShouldReturn = Boolean.FALSE;
        else
        {
            if(Build.VERSION.RELEASE.equalsIgnoreCase("4.0.4"))
            {
                ShouldReturn = Boolean.FALSE;
            }
            else{
                ShouldReturn = Boolean.FALSE;
            }
        }
        return ShouldReturn;
    }

    public  static String ShiftLeftSmallE(String input)
    {
        try{
            if(!NeedHindiScriptEngine())
                return input;
            if(input==null || input.length()<2)
                return input;
            String result = "";
            ArrayList<Character> charlist = new ArrayList<Character>();
            int i=0;
            for (i = 0; i < input.length(); i++) {
                charlist.add(input.charAt(i));
            }
            // Starts at 1 because a sign at index 0 has nothing to its left. The test reads input,
            // not charlist, so each sign moves once: U+0915 followed by the sign becomes the sign
            // followed by U+0915.
            for(i=1; i < input.length() ; i++)
            {
                if(input.charAt(i) == 2367)
                {
                    //0x93f is small e
                    Character temp = charlist.get(i).charValue();
                    charlist.set(i, charlist.get(i-1));
                    charlist.set(i-1, temp);
                }
            }
            for(i=0; i < charlist.size(); i++)
            {
                result += charlist.get(i);
            }
            return result;
        }
        catch(Exception e)
        {
            // Any exception gives back the text unchanged instead of propagating.
            return input;
        }
    }
    public  static String ShiftRightSmallE(String input)
    {
        try{

            if(!NeedHindiScriptEngine())
                return input;
            if(input==null || input.length()<2)
                return input;
            String result = "";
            ArrayList<Character> charlist = new ArrayList<Character>();
            int i=0;
            for (i = 0; i < input.length(); i++) {
                charlist.add(input.charAt(i));
            }
            // Stops one short of the end so i+1 stays in range, which means a sign in last place
            // stays put. Because the test reads input, a sign just moved to i+1 isn't moved again.
            for(i=0; i < input.length()-1 ; i++)
            {
                if(input.charAt(i) == 2367)
                {
                    //0x93f is small e
                    Character temp = charlist.get(i).charValue();
                    charlist.set(i, charlist.get(i+1));
                    charlist.set(i+1, temp);
                }
            }
            for(i=0; i < charlist.size(); i++)
            {
                result += charlist.get(i);
            }
            return result;
        }
        catch(Exception e)
        {
            return input;
        }
    }

}

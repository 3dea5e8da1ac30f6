/*
 * Static helpers that join strings, numbers and objects, plus a few small arithmetic and list
 * utilities. Hindi2EngUtils builds its output through concat, concatChar and newBuilderFrom.
 * Helpers that take a StringBuilder append to the caller's builder, while the others build a new
 * String or StringBuilder. Helpers starting from new StringBuilder(String) throw on a null first
 * string, whereas + and append write "null".
 */
package NorleTo.Hindi.Android.Common;

import android.net.Uri;

import java.util.List;

public abstract class StringOps {
    
    
    /**
     * Plain int addition, which wraps silently on overflow.
     */
    public static int sumInts(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }
    /**
     * Multiplies before dividing and truncates toward zero, so (7, 3, 2, 1) gives 1 + 21/2 = 11. A
     * zero denominator throws ArithmeticException, and value * scale can overflow before the
     * division.
     */
    public static int scaleOffset(int value, int scale, int denominator, int offset) {
        return offset + value * scale / denominator;
    }
    
    /**
     * For example, raw 5, zeroLevel 1, multiplier 2 and center 10 give 10 + 4*2 = 18.
     */
    public static float mapFloat(float raw, float zeroLevel, float multiplier, float center) {
        return center + (raw - zeroLevel) * multiplier;
    }
    
    /**
     * Takes the trailing count first: trimEnds(1, 2, "abcdef") is substring(2, 5), which is "cde".
     * It throws if leading plus trailing exceeds the length.
     */
    public static String trimEnds(int trailing,int leading,String input)
    {
        return input.substring(leading,input.length()-trailing);
    }
        
    /**
     * Uses +, so a null on either side becomes the text "null".
     */
    public static String concat(String baseString,
                                 String appendString
    ) {
        
        return baseString + appendString;
    }

    
    public static String concatThree(
            String firstString,
            String secondString,
            String thirdString
    ) {
        
        return firstString + secondString + thirdString;
    }

    
    public static String concatChar(
            String baseString,
            char appendChar
    ) {
        
        return baseString + appendChar;
    }

    /**
     * Unlike concat, a null baseString throws NullPointerException from the StringBuilder
     * constructor.
     */
    public static String appendString(
            String baseString,
            String appendString
    ) {
        
        return new StringBuilder(baseString)
                .append(appendString)
                .toString();
    }

    public static String buildThree(
            String firstString,
            String secondString,
            String thirdString
    ) {

        return new StringBuilder(firstString)
                .append(secondString)
                .append(thirdString)
                .toString();
    }

    /**
     * The int goes after the string despite the names: appendInt(5, "x") gives "x5".
     */
    public static String appendInt(
            int baseInt,
            String appendString
    ) {
        
        return new StringBuilder(appendString)
                .append(baseInt)
                .toString();
    }

    /**
     * The order is intermediateString, baseInt, finalString, so (3, "a", "b") gives "a3b".
     */
    public static String appendIntAndString(
            int baseInt,
            String intermediateString,
            String finalString
    ) {

        return new StringBuilder(intermediateString)
                .append(baseInt)
                .append(finalString)
                .toString();
    }

    /**
     * For example, joinWithInts(1, 2, "a", "b") gives "a1b2".
     */
    public static String joinWithInts(int baseInt, int appendInt, String baseString, String nextString) {
        
        return new StringBuilder(baseString)
                .append(baseInt)
                .append(nextString)
                .append(appendInt)
                .toString();
    }

    
    public static String appendChar(String s, char newString) {
        
        return new StringBuilder(s)
                .append(newString)
                .toString();
    }
    public static String appendUri(String s, Uri uri) {
        
        return new StringBuilder(s)
                .append(uri)
                .toString();
    }
    /**
     * append(Object) writes String.valueOf(o), so null gives "null" and any other value gives its
     * toString().
     */
    public static String appendObject(String s, Object o) {
        
        return new StringBuilder(s)
                .append(o)
                .toString();
    }

    /**
     * Mutates the caller's builder, then returns its whole contents, not just the added part.
     */
    public static String appendToBuilder(
            int baseInt,
            String appendString1,
            StringBuilder myStringBuilder
    ) {
        
        myStringBuilder.append(baseInt);
        myStringBuilder.append(appendString1);
        return myStringBuilder.toString();

    }

    public static StringBuilder newBuilderWithInts(
            String baseString,
            int firstInt,
            int secondInt,
            String nextString1,
            String thirdString
    ) {
        
        // The order is baseString, firstInt, nextString1, secondInt, thirdString.
        return new StringBuilder(baseString)
                .append(firstInt)
                .append(nextString1)
                .append(secondInt)
                .append(thirdString);
    }
    public static StringBuilder newBuilderWithInt(
            int firstInt,
            String baseString,
            String nextString1
    ) {
        
        return new StringBuilder(baseString)
                .append(firstInt)
                .append(nextString1);
    }

    /**
     * The order is intermediateString, nextString, finalString, baseInt, nextNextString, so (9,
     * "a", "b", "c", "d") gives "abc9d".
     */
    public static StringBuilder newBuilderFromFour(
            int baseInt,
            String intermediateString,
            String nextString,
            String finalString,
            String nextNextString
    ) {
        
        return new StringBuilder(intermediateString)
                .append(nextString)
                .append(finalString)
                .append(baseInt)
                .append(nextNextString);
    }
    /**
     * Starts empty and appends, so a null source gives "null" instead of throwing.
     */
    public static StringBuilder newBuilderFrom(String source) {
        
        return new StringBuilder()
                .append(source);
    }
    
    public static String appendIntAndChar(
            StringBuilder myStringBuilder,
            int baseInt, char
                    endChar) {
        
        myStringBuilder.append(baseInt);
        myStringBuilder.append(endChar);
        return myStringBuilder.toString();

    }

    public static String appendLongAndString(
            StringBuilder myStringBuilder,
            long baseLong,
            String endString
    ) {
        
        myStringBuilder.append(baseLong);
        myStringBuilder.append(endString);
        return myStringBuilder.toString();

    }

    public static StringBuilder newBuilderOfTwo(String baseString, String appendString) {
        
        return new StringBuilder()
                .append(baseString)
                .append(appendString);
    }
    public static StringBuilder newBuilderOfThree(
            String firstString,
            String secondString,
            String thirdString
    ) {
        
        return new StringBuilder(firstString)
                .append(secondString)
                .append(thirdString);
    }

    public static String appendObjectAndString(
            StringBuilder myStringBuilder,
            Object baseObject,
            String nextString
    ) {
        
        myStringBuilder.append(baseObject);
        myStringBuilder.append(nextString);
        return myStringBuilder.toString();

    }

    /**
     * Returns nothing; the result exists only in myStringBuilder.
     */
    public static void appendThree(
            StringBuilder myStringBuilder,
            String firstString,
            String secondString,
            String thirdString
    ) {
        
        myStringBuilder.append(firstString);
        myStringBuilder.append(secondString);
        myStringBuilder.append(thirdString);

    }

    public static String appendTwoStrings(
            StringBuilder myStringBuilder,
            String baseString,
            String nextString
    ) {
        
        myStringBuilder.append(baseString);
        myStringBuilder.append(nextString);
        return myStringBuilder.toString();

    }

    public static String appendBooleanAndString(
            StringBuilder myStringBuilder,
            boolean baseBoolean,
            String endString
    ) {
        
        myStringBuilder.append(baseBoolean);
        myStringBuilder.append(endString);
        return myStringBuilder.toString();

    }

    /**
     * Counts from the end starting at 1: for [a, b, c], index 1 gives c and index 3 gives a. An
     * index of 0, or one above the size, throws IndexOutOfBoundsException.
     */
    static public Object listFromEnd(List list, int index) {
        return list.get(list.size() - index);
    }

    /**
     * Returns quietly for null and throws ClassCastException for any other value.
     */
    static public void requireNull(Object o) {

        if (o != null)
            throw new  ClassCastException();

    }

}

/*
 * Transliterates Devanagari text into Latin letters, word by word. Each word becomes a list of
 * decimal code-point strings, and each string is looked up in the shared LangConstants.Hin2EngMap.
 * GetEngWord then decides where an implicit "a" goes. TranslateFromHindi2EngPractical fills the
 * map before any lookup.
 */
package NorleTo.Hindi.Android.Common;

import java.util.ArrayList;
import java.util.Formatter;

public abstract class Hindi2EngUtils {
    private static ArrayList<String> GetDecimalList(String word) {
        ArrayList<String> DecList=new ArrayList<String>(50);
        for(int i = 0; i< word.length(); i++)
        {
            Formatter formatter1 = new Formatter();
            //One char is 16 bits and one byte is 8 bits.
            //Since, Hindi characters are represented as 0900... (all start with 09 - 1 byte)
            //For example, for U+0915 (0x0915), we get b0 = 0x15, and b1 = 0x09
            byte[] b = charToByteArray(word.charAt(i));
            formatter1.format("%02x", b[1]);
            formatter1.format("%02x", b[0]);
            // The high byte is printed first, so the four hex digits read as the char's value:
            // U+0915 gives "0915", which parses to 2325, the key LangConstants maps to "k". "%02x"
            // prints a Byte unsigned, so bytes above 0x7F still give two digits.
            String dec = Integer.toString(Integer.parseInt((formatter1.toString()), 16));
            DecList.add(dec);
        }
        return DecList;
    }
    /**
     * Inserts "a" before a consonant only when PrevChar, the previous emitted unit, was a
     * consonant. For example, codes 2325 and 2350 give "k", then "a" plus "m", so "kam". The last
     * consonant of a word gets no trailing "a".
     */
    private static String GetEngWord(ArrayList<String> hindiCharDecList,Boolean IsSensitive)
    {
        String EngTrans = "";
        int len = hindiCharDecList.size();
        String DecCode = "";
        String TransToAdd = "";
        String PrevChar = "";
        for (int i = 0; i< len; i++)
        {
            DecCode = hindiCharDecList.get(i);
            if (DecCode != "")
            {
                if (LangConstants.Hin2EngMap.containsKey(DecCode))
                {
                    TransToAdd = LangConstants.Hin2EngMap.get(DecCode);
                    //Vowels and vowel signs are added without an inherent a.
                    if (IsVowel(TransToAdd))
                    {
                        if(IsSensitive)
                        {
                            //Long vowels are shortened.
                            if (TransToAdd.equals("aa"))
                                TransToAdd = "a";
                            else if (TransToAdd.equals("ee"))
                                TransToAdd = "i";
                            else if (TransToAdd.equals("oo"))
                                TransToAdd = "u";
                        }
                        PrevChar = TransToAdd;
                    }
                    else
                    {
                        //Take care of halant. Halant is used to kill an a.
                        if(!((DecCode.compareTo("2381")==0) || PrevChar == "" || IsVowel(PrevChar)))
						{
							EngTrans = StringOps.concat(EngTrans,"a");
						}
						PrevChar = TransToAdd;
						
					}
					//Add the trans. to the EngtTrans
                    EngTrans = StringOps.concat(EngTrans,TransToAdd);
                }
                else
                {
                    // Unmapped characters are copied through and reset PrevChar, so a consonant
                    // after them gets no leading "a".
                    PrevChar = "";
                    EngTrans = StringOps.concatChar(EngTrans,(char)(Integer.parseInt(DecCode)));
                }
            }
        }
        return EngTrans;
    }
    private static boolean IsVowel(String transToAdd) {
        transToAdd= transToAdd.toLowerCase();
        return transToAdd.equals("a") || transToAdd.equals("aa") || transToAdd.equals("e") ||  transToAdd.equals("i") || transToAdd.equals("o") || transToAdd.equals("u") || transToAdd.equals("ee") || transToAdd.equals("oo") || transToAdd.equals("ai") || transToAdd.equals("au");
    }
    /**
     * Null gives null. Splitting on single spaces turns runs of spaces into empty words that add
     * just a space each, so interior spacing is kept. Every word is followed by a space, and the
     * final trim drops the last one.
     */
    public static String TranslateFromHindi2EngPractical(String stringToTranslate)
    {
        if (stringToTranslate == null)
            return null;
        String TransLiterated = "";
        stringToTranslate = stringToTranslate.trim();
        if (stringToTranslate != "" && stringToTranslate != " ")
        {
            LangConstants.InitializeMap();
            String [] words = stringToTranslate.split(" ");
            for (String word : words){
                ArrayList<String> HindiDecimalCharList = GetDecimalList(word);
                TransLiterated = 
                        StringOps.concat(
                                StringOps.newBuilderFrom(TransLiterated).append(
                                        GetEngWord(HindiDecimalCharList,true)
                                ).toString()
                                , " "
                        );
            }
            TransLiterated = TransLiterated.trim();

        }
        return TransLiterated;
    }
    /**
     * Returns {low byte, high byte}, and GetDecimalList relies on this order.
     */
    public static byte[] charToByteArray(char character) {

        byte b0 = (byte) (character & 0xFF);
        byte b1 = (byte) ((character >> 8) & 0xFF);
        return new byte[] { b0, b1};
    }
}

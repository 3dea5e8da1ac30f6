/*
 * Holds the lookup table GetEngWord uses: keys are a Devanagari char's code point written in
 * decimal, and values are its Latin spelling. The table starts null and is built lazily, so
 * InitializeMap must run before Hin2EngMap is read.
 */
package NorleTo.Hindi.Android.Common;

import java.util.HashMap;
import java.util.Map;

public abstract class LangConstants {
    public static Map<String, String> Hin2EngMap = null;
    private static void AddToMap(String key, String val)
    {
        Hin2EngMap.put(key, val);
    }
    public static void InitializeMap()
    {
        // The map is rebuilt when null or empty, so a caller that clears the shared map gets it
        // refilled on the next call. Otherwise repeated calls do nothing.
        if (Hin2EngMap == null || Hin2EngMap.size()==0)
        {
            // Keys run from 2305 to 2416 with no entry for 2308, which GetEngWord therefore copies
            // through as the raw char. Several keys share a value; for example, 2305 and 2339 both
            // give "N", so the table can't be read backwards.
            Hin2EngMap = new HashMap<String,String>();
            AddToMap("2305","N");
            AddToMap("2306","n");
            AddToMap("2307",":");
            // Case matters in values: "T" and "t" are different letters. IsVowel lowercases, so
            // capital vowels such as "A" and "I" still count as vowels.
            AddToMap("2309","a");
            AddToMap("2310","A");
            AddToMap("2311","i");
            AddToMap("2312","I");
            AddToMap("2313","u");
            AddToMap("2314","U");
            AddToMap("2315","R");
            AddToMap("2316","L");
            AddToMap("2317","E"); //ऍ
            AddToMap("2318","e"); //ऎ
            AddToMap("2319","e"); //ए
            AddToMap("2320","ai"); //ऐ
            AddToMap("2321","o"); //ऑ
            AddToMap("2322","o"); //ऒ
            AddToMap("2323","o"); //ओ
            AddToMap("2324","au");//औ
            AddToMap("2325","k"); //क
            AddToMap("2326","kh");
            AddToMap("2327","g"); //ग
            AddToMap("2328","gh");
            AddToMap("2329","ng");//ङ
            AddToMap("2330","ch"); //च
            AddToMap("2331","chh");//छ
            AddToMap("2332","j");
            AddToMap("2333","jh");
            AddToMap("2334","ny"); //ञ
            AddToMap("2335","T");  //ट
            AddToMap("2336","Th");
            AddToMap("2337","D");   //ड
            AddToMap("2338","Dh");
            AddToMap("2339","N");  //ण
            AddToMap("2340","t");  //त
            AddToMap("2341","th");
            AddToMap("2342","d");  //द
            AddToMap("2343","dh");
            AddToMap("2344","n"); //न
            AddToMap("2345","Nn"); //ऩ
            AddToMap("2346","p");  //प
            AddToMap("2347","ph");
            AddToMap("2348","b");  //ब
            AddToMap("2349","bh");
            AddToMap("2350","m");
            AddToMap("2351","y");  //य
            AddToMap("2352","r");
            AddToMap("2353","rr");  //ऱ
            AddToMap("2354","l");   //ल
            AddToMap("2355","L");   //ळ
            AddToMap("2356","LL");
            AddToMap("2357","v");   //व
            AddToMap("2358","sh");  //श
            AddToMap("2359","Sh");
            AddToMap("2360","s");
            AddToMap("2361","h");
            // Empty values emit nothing, but since they are not vowels they go through the
            // consonant branch. After 2325 ("k"), 2364 adds an "a", giving "ka", and its empty
            // PrevChar stops the next consonant adding one.
            AddToMap("2362","");
            AddToMap("2363","");
            AddToMap("2364","");  //nukta
            AddToMap("2365","");
            AddToMap("2366","aa");  //ा
            AddToMap("2367","i");  //ि
            AddToMap("2368","ee");
            AddToMap("2369","u");  //ु
            AddToMap("2370","oo");
            AddToMap("2371","R");
            AddToMap("2372","");
            AddToMap("2373","");
            AddToMap("2374","");
            AddToMap("2375","e");
            AddToMap("2376","ai");
            AddToMap("2377","O");
            AddToMap("2378","o");
            AddToMap("2379","o");
            AddToMap("2380","au");
            // This is the code GetEngWord tests to suppress the inherent "a"; its empty value adds
            // nothing itself.
            AddToMap("2381","");
            AddToMap("2382","");
            AddToMap("2383","");
            // Multi-letter values such as "OM" aren't vowels to IsVowel, so a following consonant
            // gets an "a" first.
            AddToMap("2384","OM");
            AddToMap("2385","");
            AddToMap("2386","_");
            AddToMap("2387","`"); //grave accent
            AddToMap("2388","'");  //acute accent
            AddToMap("2389","");
            AddToMap("2390","");
            AddToMap("2391","");
            AddToMap("2392","Q");
            AddToMap("2393","Khh");
            AddToMap("2394","G");
            AddToMap("2395","J");
            AddToMap("2396","DD");
            AddToMap("2397","Rh");
            AddToMap("2398","f");
            AddToMap("2399","Y");
            AddToMap("2400","RR");
            AddToMap("2401","L");
            AddToMap("2402","LL");
            AddToMap("2403","L");
            AddToMap("2404","|");     //Khadi Pai
            AddToMap("2405","||"); //doProDh PAI
            AddToMap("2406","0");
            AddToMap("2407","1");
            AddToMap("2408","2");
            AddToMap("2409","3");
            AddToMap("2410","4");
            AddToMap("2411","5");
            AddToMap("2412","6");
            AddToMap("2413","7");
            AddToMap("2414","8");
            AddToMap("2415","9");
            AddToMap("2416",".");
        }
    }
}

/*
 * Feeds Roman keys one at a time to HindiLiveTranslitate and compares the text it returns after
 * the last key with the expected Devanagari. ProcessKeyEvent returns the whole text so far, so
 * only the final return matters. typedOn does the same on an engine already seeded by Reset. The
 * other tests call the static Hindi and string helpers directly and pin their handling of spaces,
 * nulls and argument order.
 */
package NorleTo.Hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import NorleTo.Hindi.Android.Common.Hindi2EngUtils;
import NorleTo.Hindi.Android.Common.HindiCommon;
import NorleTo.Hindi.Android.Common.HindiUtils;
import NorleTo.Hindi.Android.Common.StringOps;
import NorleTo.Hindi.KeyBoard.HindiLiveTranslitate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of phonetic Hindi typing and of the Hindi string helpers. */
@RunWith(RobolectricTestRunner.class)
public class HindiRulesTest {

    private static String typed(String keys) {
        // A fresh engine for each call keeps one assertion's state out of the next.
        HindiLiveTranslitate engine = new HindiLiveTranslitate();
        String text = "";
        for (char key : keys.toCharArray())
            text = engine.ProcessKeyEvent(key);
        // Only the last return is kept because each call gives the full text, not just the new
        // part.
        return text;
    }

    @Test
    public void consonantsTakeVowelSignsAndAspiratedPairs() {
        assertEquals("\u0915\u093F\u0924\u093E\u092C", typed("kitaab"));  // matras i and aa
        assertEquals("\u0916\u093E\u0928\u093E", typed("khaanaa"));      // k + h gives kha
        assertEquals("\u091A\u093E\u092F", typed("chaay"));              // c + h gives cha
        assertEquals("\u091B\u093E\u0924\u093E", typed("Chaataa"));      // C + h gives chha
        assertEquals("\u0926\u0940\u092A\u0915", typed("deepak"));       // ee after a consonant
        assertEquals("\u0915\u094C\u0928", typed("kaun"));               // au after a consonant
        assertEquals("\u0915\u0943", typed("kRU"));                      // RU after a consonant: R wrote its sign
    }

    @Test
    public void wordStartsWithIndependentVowels() {
        assertEquals("\u0906\u092E", typed("aam"));
        assertEquals("\u0910\u0938", typed("aisa"));
        assertEquals("\u0914\u0930", typed("aur"));
        assertEquals("\u0908", typed("ee"));
    }

    @Test
    public void consonantClustersGetHalant() {
        assertEquals("\u0928\u092E\u0938\u094D\u0924\u0947", typed("namaste"));
        assertEquals("\u0915\u094D\u0937\u092E\u093E", typed("kShamA"));
    }

    @Test
    public void spacesDigitsAndPunctuation() {
        assertEquals("\u0930\u092E \u0936\u094D\u092F\u092E", typed("ram shyam"));
        assertEquals("\u0928\u092E\u0938\u094D\u0924\u0947 \u091C\u093F", typed("namaste  ji")); // second space dropped
        assertEquals("\u0967\u0968\u0969", typed("123"));
        assertEquals("\u0905\u092C", typed("a,b"));  // a comma is not written and ends the letter
    }

    @Test
    public void resetStartsFromGivenText() {
        HindiLiveTranslitate engine = new HindiLiveTranslitate();
        // Reset seeds the engine with text ending in a space, so the next typed word starts a new
        // word after it.
        engine.Reset("\u0906\u092A ");
        assertEquals("\u0906\u092A \u0915\u092E\u0932", typedOn(engine, "kamal"));
    }

    private static String typedOn(HindiLiveTranslitate engine, String keys) {
        String text = "";
        for (char key : keys.toCharArray())
            text = engine.ProcessKeyEvent(key);
        return text;
    }

    @Test
    public void hindiToRomanAddsInherentAAndShortensLongVowels() {
        assertEquals("kamal", Hindi2EngUtils.TranslateFromHindi2EngPractical("\u0915\u092E\u0932"));
        assertEquals("namaste", Hindi2EngUtils.TranslateFromHindi2EngPractical("\u0928\u092E\u0938\u094D\u0924\u0947"));
        assertEquals("khana", Hindi2EngUtils.TranslateFromHindi2EngPractical("\u0916\u093E\u0928\u093E"));
        // Spaces around the input do not appear in the output, while the inner space is kept.
        assertEquals("ram shyam", Hindi2EngUtils.TranslateFromHindi2EngPractical(" \u0930\u092E \u0936\u094D\u092F\u092E "));
        // A null input gives null here, unlike HindiUtils.convert below, which turns null into an
        // empty string.
        assertNull(Hindi2EngUtils.TranslateFromHindi2EngPractical(null));
    }

    @Test
    public void hindiDetectionAndDisplay() {
        assertFalse(HindiCommon.IsHindi("apple"));
        assertTrue(HindiCommon.IsHindi("\u0938\u0947\u092C"));
        // Text with both Roman and Devanagari letters still counts as Hindi.
        assertTrue(HindiCommon.IsHindi("apple \u0938\u0947\u092C"));
        // no script engine is needed on current Android: text is shown as stored
        assertEquals("\u0915\u093F\u0924\u093E\u092C", HindiCommon.ShiftLeftSmallE("\u0915\u093F\u0924\u093E\u092C"));
        assertEquals("\u0915\u093F", HindiUtils.convert("\u0915\u093F"));
        assertEquals("", HindiUtils.convert(null));
    }

    @Test
    public void stringHelpersKeepOrderAndNulls() {
        // trimEnds drops 1 character from the front and 2 from the end: "abcdef" becomes "bcdef"
        // and then "cde".
        assertEquals("cde", StringOps.trimEnds(1, 2, "abcdef"));
        // A null argument is joined as the text "null", as Java string concatenation does.
        assertEquals("anull", StringOps.concat("a", null));
        assertEquals("x5", StringOps.appendInt(5, "x"));
        // Strings and ints are interleaved pairwise, a then 1 then b then 2, not all strings
        // first.
        assertEquals("a1b2", StringOps.joinWithInts(1, 2, "a", "b"));
    }
}

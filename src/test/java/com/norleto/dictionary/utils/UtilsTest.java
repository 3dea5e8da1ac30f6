/*
 * Checks Utils' date helpers against a formatter built in the test, and its clue generator that
 * hides undisclosed letters. The class has no Robolectric runner, so these helpers are exercised
 * on the plain JVM.
 */
package com.norleto.dictionary.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** The dates the word-of-the-day downloads are keyed by, and the spell-bee clue. */
public class UtilsTest {

    @Test
    public void previousDatesCountBackFromTodayInIndianTime() throws Exception {
        // The expected dates use the same pattern and the Asia/Calcutta zone, so the comparison
        // does not depend on the machine's own time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        String today = format.format(new Date());
        assertEquals(today, Utils.getCurrentDateInStringFormat());
        // This is one day in milliseconds. Date-only strings parse to midnight, so the difference
        // divides exactly: one day back gives 86400000 / 86400000 = 1. The zone has no daylight
        // saving, so every day has this length.
        long day = 24L * 60 * 60 * 1000;
        assertEquals(1, (format.parse(today).getTime() - format.parse(Utils.getPreviousDate(1)).getTime()) / day);
        assertEquals(30, (format.parse(today).getTime() - format.parse(Utils.getPreviousDate(30)).getTime()) / day);
    }

    @Test
    public void dayAndMonthOfAStoredDate() {
        // The day keeps its leading zero. A string not in the yyyy-MM-dd form returns the
        // "no_date_format" marker instead of throwing.
        assertEquals("05", Utils.getDate("2024-03-05"));
        assertEquals("Mar", Utils.getMonth("2024-03-05 00:00:00"));
        assertEquals("no_date_format", Utils.getDate("5 March"));
    }

    @Test
    public void clueShowsOnlyTheDisclosedLetters() {
        // With one letter disclosed, "word" becomes "w _ _ _". A count of 9, larger than the
        // word's length, reveals every letter without error.
        assertEquals("w _ _ _", Utils.generate("word", 1));
        assertEquals("w o r d", Utils.generate("word", 9));
    }
}

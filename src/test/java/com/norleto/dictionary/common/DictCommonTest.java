/*
 * Runs DictCommon's saved-word lists, sync export, search history, premium and trial checks and
 * day-count helpers against the app's local stores under Robolectric. setUp empties the saved
 * words and the customer row before each test, so no test sees another's words or plan. The
 * premium and trial tests then write a customer row whose period dates come from day, relative to
 * today, so the assertions hold on any run date. Search history is not cleared by setUp; its test
 * empties it itself.
 */
package com.norleto.dictionary.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.norleto.dictionary.database.LocalUserDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

/** Saved words, search history, premium and trial status and the date rules of DictCommon. */
@RunWith(RobolectricTestRunner.class)
public class DictCommonTest {

    /**
     * Application context shared by setUp and every test.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Set up before the clearing calls below, so that each test starts with no saved words and
        // no customer row.
        DictCommon.setupUserDatabase(context);
        DictCommon.DeleteAllSavedWordSandy(context);
        DictCommon.GetLocalUserDatabase(context).RemoveCustomerInfo();
    }

    /**
     * Today moved by offset days and formatted with pattern. For example, day(-1, "yyyy-MM-dd") is
     * yesterday in year-month-day form, and Calendar.add carries over month and year ends.
     */
    private static String day(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    @Test
    public void savedWordsLiveInOneListEachAndCanBeDeleted() {
        assertTrue(DictCommon.saveWordListSandy("Apple", false, context, "Fruits"));
        // The same word in another case, saved to a second list: afterwards there is one entry,
        // "apple", and its list is Food, the later one.
        assertTrue(DictCommon.saveWordListSandy("apple", false, context, "Food"));
        assertTrue(DictCommon.saveWordListSandy("सेब", true, context, "Fruits"));
        // A blank word is refused and returns false.
        assertFalse(DictCommon.saveWordListSandy(" ", false, context, "Fruits"));

        // Saved words come back lower-cased and once each, so "Apple" and "apple" leave only
        // "apple".
        assertEquals(new HashSet<>(Arrays.asList("apple", "सेब")), new HashSet<>(DictCommon.getSavedWords(context)));
        assertEquals("Food", DictCommon.getListNameFromWord(context, "APPLE"));
        // List names are expected in this order, Food before Fruits.
        assertEquals(Arrays.asList("Food", "Fruits"), DictCommon.getListNamesSavedWord(context));
        assertEquals(Collections.singletonList("सेब"), DictCommon.getSavedWordsFromList(context, "Fruits"));

        // Deleting the list Fruits takes its word सेब with it, leaving only apple.
        DictCommon.DeleteSavedWordList("Fruits", context);
        assertEquals(Collections.singletonList("apple"), DictCommon.getSavedWords(context));
        // Deleting by "Apple" removes the stored "apple"; afterwards the list lookup gives "" for
        // the word.
        DictCommon.DeleteSavedWord("Apple", context);
        assertTrue(DictCommon.getSavedWords(context).isEmpty());
        assertEquals("", DictCommon.getListNameFromWord(context, "apple"));
    }

    @Test
    public void exportForSyncHoldsOnlyWordsNotYetUploaded() throws Exception {
        DictCommon.saveWordListSandy("rain", false, context, "Weather");
        // "rain" is saved the normal way and "snow" through the import path. With true, the export
        // holds only rain under its list name. With false, it holds both words, comma-joined in
        // one value.
        DictCommon.saveWordListSandyImport("snow", false, context, "Weather");
        Map<String, String> sync = DictCommon.ExportWordSandy(context, true);
        assertEquals("rain", sync.get("Weather"));
        assertEquals(new HashSet<>(Arrays.asList("rain", "snow")), new HashSet<>(Arrays.asList(DictCommon.ExportWordSandy(context, false).get("Weather").split(","))));

        // Empties only what is waiting for export: the two saved words stay, as the size check
        // shows.
        DictCommon.deleteSyncTableWords(context);
        assertTrue(DictCommon.ExportWordSandy(context, true).isEmpty());
        assertEquals(2, DictCommon.getSavedWords(context).size());
    }

    @Test
    public void searchHistoryListsAWordOnceAndStopsWhenSwitchedOff() {
        // Built but not created; callWordSearch is given this activity.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // setUp leaves search history as it is, so it is emptied here word by word.
        for (String word : DictCommon.getSearchHistory(context)) {
            DictCommon.DeleteSearchedWord(word, context);
        }
        DictCommon.callWordSearch("house", activity);
        DictCommon.callWordSearch("tree", activity);
        // A second search for "house" does not add it twice.
        DictCommon.callWordSearch("house", activity);
        assertEquals(new HashSet<>(Arrays.asList("house", "tree")), new HashSet<>(DictCommon.getSearchHistory(context)));

        DictCommon.DeleteSearchedWord("house", context);
        assertEquals(Collections.singletonList("tree"), DictCommon.getSearchHistory(context));

        // With the history setting off, the search for "sky" adds nothing and "tree" stays alone.
        SettingsManager.setSearchHistoryEnabled(activity, false);
        DictCommon.callWordSearch("sky", activity);
        assertEquals(Collections.singletonList("tree"), DictCommon.getSearchHistory(context));
    }

    @Test
    public void premiumComesOnlyFromARunningPeriodInTheCustomerRow() {
        // No customer row exists yet, since setUp removed it, so all three checks are false.
        assertFalse(DictCommon.isUserPremium(context));
        assertFalse(DictCommon.isPremiumUser(context));
        assertFalse(DictCommon.isAdFreePeriodActive(context));

        LocalUserDatabase db = DictCommon.GetLocalUserDatabase(context);
        db.insertUserInfoDb(7, "a@example.org", "A");
        db.updatePremiumInfo(0, day(-1, "yyyy-MM-dd"), day(30, "yyyy-MM-dd"));
        assertFalse(DictCommon.isUserPremium(context));

        db.updatePremiumInfo(1, day(-1, "yyyy-MM-dd"), day(30, "yyyy-MM-dd"));
        assertTrue(DictCommon.isPremiumUser(context));
        assertTrue(DictCommon.isAdFreePeriodActive(context));
        // A paid period counts no trial days.
        assertEquals(0, DictCommon.remainingTrialDays(context));

        // The period ended yesterday, so there is neither premium nor an ad-free period.
        db.updatePremiumInfo(1, day(-40, "yyyy-MM-dd"), day(-1, "yyyy-MM-dd"));
        assertFalse(DictCommon.isUserPremium(context));
        assertFalse(DictCommon.isAdFreePeriodActive(context));
    }

    @Test
    public void trialIsPremiumUntilItsEndDateAndNotAPaidPlan() {
        LocalUserDatabase db = DictCommon.GetLocalUserDatabase(context);
        db.insertUserInfoDb(8, "b@example.org", "B");
        // With the trial flag set, the same kind of running period (flag 1, today to 5 days ahead)
        // counts as a trial and not as a paid plan, with 5 days left.
        AppAccountManager.setCompleteTrialUser(context, true);
        db.updatePremiumInfo(1, day(0, "yyyy-MM-dd"), day(5, "yyyy-MM-dd"));
        assertTrue(DictCommon.isUserOnPremiumTrial(context));
        assertFalse(DictCommon.isPremiumUser(context));
        assertEquals(5, DictCommon.remainingTrialDays(context));
        assertFalse(DictCommon.isUserTrialExpired(context));

        // Once the trial period has ended yesterday, the trial is expired, nothing is premium and
        // 0 days remain.
        db.updatePremiumInfo(1, day(-7, "yyyy-MM-dd"), day(-1, "yyyy-MM-dd"));
        assertFalse(DictCommon.isUserOnPremiumTrial(context));
        assertTrue(DictCommon.isUserTrialExpired(context));
        assertFalse(DictCommon.isUserPremium(context));
        assertEquals(0, DictCommon.remainingTrialDays(context));
    }

    @Test
    public void dateDifferencesCountWholeDays() throws Exception {
        assertEquals(1, DictCommon.GetPastDateDiffernceFromCurrent(day(-1, "yyyy-MM-dd")));
        assertEquals(20, DictCommon.GetDiffrenceDateFromCurrent(day(20, "yyyy-MM-dd")));
        assertEquals(31, DictCommon.GetDiffrenceDateFromCurrent(day(-31, "dd-MM-yyyy")));
        // Epoch milliseconds as a string: three days and one second ago gives 3, so the part-day
        // is dropped; a string that is no number gives 0.
        assertEquals(3, DictCommon.GetTimeDifferenceInDays("" + (System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000 - 1000)));
        assertEquals(0, DictCommon.GetTimeDifferenceInDays("never"));
        // A date string that cannot be parsed raises ParseException instead of giving 0.
        assertThrows(ParseException.class, () -> DictCommon.GetDiffrenceDateFromCurrent("soon"));
    }
}

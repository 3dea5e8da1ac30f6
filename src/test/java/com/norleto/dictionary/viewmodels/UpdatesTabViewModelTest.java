/*
 * Builds the home tab's view model by hand, from NetworkModule's singleton providers and the app's
 * two local stores, and drives it against the stub server. The first test saves the day's updates
 * and polls until loading ends. It then checks that today's sentence was stored, loads the list
 * and collects its sentence tiles. The second test calls DictCommon's day-by-day fetchers
 * directly, blocks on each one's first emission, and checks both the returned items and what was
 * written to storage.
 */
package com.norleto.dictionary.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.di.modules.NetworkModule;
import com.norleto.dictionary.data.repository.WordRepositoryImpl;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.stubserver.StubServer;
import com.norleto.dictionary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home feed's daily content (ConfigureActivity.loadUpdates, then UpdateFragment's list): the
 * day's sentence and the last tips come from the local back end (its data is dated around
 * 2026-12-17), are stored, and the home list is then filled from the stores.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatesTabViewModelTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Set once before the class, so that every network provider built in these tests resolves
        // the stub server's address.
        System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
    }

    /**
     * Wires the repository from the same providers the app's module exposes: a Retrofit service
     * over the CDN client, the word store and the local user database, all for the given
     * application.
     */
    private static UpdatesTabViewModel viewModel(Application app) {
        NetworkModule network = NetworkModule.INSTANCE;
        return new UpdatesTabViewModel(new WordRepositoryImpl(
                network.provideWordRemoteService(network.provideCdnRetrofit(network.providesOkHttpClient())),
                UserDataStore.getDatabase(app), DictCommon.GetLocalUserDatabase(app)), app);
    }

    /**
     * Checks the condition before each idle, so a condition that already holds skips the looper.
     * After 100 rounds of 100 ms, about ten seconds, it simply returns, and the assertions that
     * follow report the timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void theDaysSentenceAndTipsAreFetchedStoredAndListedOnTheHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppAccountManager.setSodTiming(app, 0);
        UpdatesTabViewModel model = viewModel(app);
        model.saveUpdatesData();
        // Boolean.FALSE.equals is false for null, so the wait continues both while loading is
        // still true and before any value has been posted.
        waitFor(() -> Boolean.FALSE.equals(model.isLoading().getValue()));

        // getPreviousDate(0) gives today's key, in the same yyyy-MM-dd form the stores are queried
        // with.
        String today = Utils.getPreviousDate(0);
        assertTrue(UserDataStore.getDatabase(app).isSodDataAvailable(today));
        model.loadData();
        waitFor(() -> model.updateTabDataList.getValue() != null);

        List<String> sentences = new ArrayList<>();
        for (UpdatesDataResult tile : model.updateTabDataList.getValue()) {
            // The constant is compared first, so a tile whose type is null is skipped instead of
            // throwing.
            if ("sentence_of_the_day".equals(tile.getTileType())) sentences.add(tile.getSodEnglishsentence());
        }
        // Today's sentence, and the days before it back to the first day the server lacks.
        assertTrue(sentences.toString(), sentences.contains("Early to bed and early to rise keeps you healthy."));
        assertTrue(sentences.toString(), sentences.contains("Reading every day is a good habit."));
    }

    @Test
    public void theLastDaysAreReadByDateAndStoredUntilADayIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        // blockingFirst waits for the observable's first emission, so the fetch and the storing
        // finish before the assertions run.
        List<UpdatesDataResult> words = DictCommon.getLastThreeDaysWordCDN(app).blockingFirst();
        assertEquals(3, words.size());
        assertEquals("Resilient", words.get(0).getEnglishWord());
        assertEquals("Gratitude", words.get(1).getEnglishWord());
        // The word at index 0 is the one stored under today's date, so the list starts at today
        // and counts back from there.
        assertEquals("Resilient", UserDataStore.getDatabase(app).getWordOfDay(Utils.getPreviousDate(0)).word);

        // The sentences of the three days before today: the server has only two of them.
        assertEquals(2, DictCommon.getLastThreeDaysSODCDN(app).blockingFirst().size());
        // Three days back is the day the server lacks, so nothing was stored for it.
        assertFalse(UserDataStore.getDatabase(app).isSodDataAvailable(Utils.getPreviousDate(3)));

        // The tips published up to yesterday, stored for the tips tile.
        List<UpdatesDataResult> tips = DictCommon.getLastThreeVocabTips(app).blockingFirst();
        // The title is taken from the list's last entry. The first entry's added date is then
        // checked in the local store, showing that tips are stored under the date they were added.
        assertEquals("Since and For", tips.get(tips.size() - 1).vocabTip.title);
        assertTrue(DictCommon.GetLocalUserDatabase(app).isDateArticleAvailable(tips.get(0).vocabTip.added_date));
    }
}

package com.norleto.dictionary.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.videos.FullScreenVideoActivity;
import com.norleto.dictionary.activity.NewsActivity;
import com.norleto.dictionary.activity.SearchWordQuizActivity;
import com.norleto.dictionary.translateText.TranslatorMainActivity;
import com.norleto.dictionary.activity.PreviousSentenceListActivity;
import com.norleto.dictionary.activity.PreviousWordDaysListActivity;
import com.norleto.dictionary.activity.SentenceOfTheDayActivity;
import com.norleto.dictionary.activity.PrevoiusDayWordPagerActivity;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.AppConstants;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.database.room.YoutubeVideosRoomDatabase;
import com.norleto.dictionary.search.WordDataRepository;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizActivity;
import com.norleto.dictionary.utils.Utils;

import NorleTo.Dictionary.R;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home tab (UpdateFragment in the main screen) from the app's start: the day's word and
 * sentence of the local back end (its data is dated around 2026-12-17, moved to the server's day)
 * and the app's own tiles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomeFeedTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.server();
    }

    /**
     * The user store and the video store outlive each test's application; a video that an earlier
     * test stored would keep the start from fetching the carousel's videos.
     */
    @Before
    public void emptyStore() {
        UserDataStore.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
        YoutubeVideosRoomDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
    }

    /** Lets the main looper and the app's threads run until done, 15 seconds at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Starts the app from the launcher until the main screen is in front. */
    private static DictionaryMainActivity start() throws Exception {
        Activity front = StartApp.launch(StartApp.launcherIntent());
        for (int i = 0; i < 100 && !(front instanceof DictionaryMainActivity); i++) {
            Thread.sleep(50);
            front = StartApp.follow(front);
        }
        return (DictionaryMainActivity) front;
    }

    /** The home tab's list, once it holds more than the app's own tiles (or after the wait). */
    private static RecyclerView homeList(DictionaryMainActivity main, int atLeast) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof UpdateFragment && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.my_recycler_view);
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() >= atLeast;
        });
        return list[0];
    }

    /** The text view showing the text in the list, scrolled row by row; null when none does. */
    private static TextView find(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1233, 2400);
            shadowOf(Looper.getMainLooper()).idle();
            TextView found = find((View) list, text);
            if (found != null) return found;
        }
        return null;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theHomeTabListsTheDaysWordAndSentenceAndATouchOpensThemAndTheEarlierOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The hour from which the day's sentence is fetched (Remote Config's sod_api_call_time).
        AppAccountManager.setSodTiming(app, 0);
        start();
        // The next start fetches the day's content; the start after it lists it.
        start();
        UserDataStore store = UserDataStore.getDatabase(app);
        String today = Utils.getPreviousDate(0);
        await(() -> store.getWordOfDay(today) != null && store.isSodDataAvailable(today));
        DictionaryMainActivity main = start();
        RecyclerView list = homeList(main, 8);
        // A free video of the carousel: a touch on its play button opens the player.
        View video = (View) find(list, "Articles: a, an, the").getParent();
        StartApp.touch(video.findViewById(R.id.video_play_button));
        assertEquals(FullScreenVideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        TextView sentence = find(list, "\"Early to bed and early to rise keeps you healthy.\"");
        assertNotNull(sentence);
        // The sentence tile's "More sentences" opens the earlier sentences; a touch on one opens it.
        StartApp.tap(list, "More sentences");
        Intent sentences = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviousSentenceListActivity.class.getName(), sentences.getComponent().getClassName());
        Activity sentenceList = StartApp.launch(sentences);
        StartApp.tap(sentenceList.getWindow().getDecorView(), "Early to bed and early to rise keeps you healthy.");
        assertEquals(SentenceOfTheDayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        TextView word = find(list, "Resilient");
        assertNotNull(word);
        // A touch on the word opens its tile.
        StartApp.touch(word);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PrevoiusDayWordPagerActivity.class.getName(), opened.getComponent().getClassName());
        Activity screen = StartApp.launch(opened);
        assertTrue(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains("Resilient"));
        // Its "See all" lists the earlier words; a touch on one opens it.
        StartApp.touch(find(list, "See all"));
        Activity words = StartApp.launch(shadowOf(app).getNextStartedActivity());
        assertTrue(words instanceof PreviousWordDaysListActivity);
        StartApp.tap(words.getWindow().getDecorView(), "Gratitude");
        assertEquals(PrevoiusDayWordPagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTouchOnATopFeatureOpensIt() throws Exception {
        RecyclerView list = homeList(start(), 8);
        StartApp.touch(find(list, "Quiz of the day"));
        assertEquals(VocabQuizActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheDaysFilesTheHomeTabStillShowsTheLocalTiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start();
        // The first start stores the three days' words of the day's file.
        await(() -> DictCommon.getPreviousDaydWordList(5, app, false).stream().anyMatch(word -> "Resilient".equals(word.word)));
        // The CDN has no file for the day (nor for any other).
        AppConstants.BASE_URL_CDN = AppConstants.SERVER + "no-such-day/";
        DictionaryMainActivity main = start();
        RecyclerView list = homeList(main, 8);
        // The app's own tiles, and the newest word that the first start stored: the day's own.
        assertNotNull(find(list, "Start Learning"));
        assertNotNull(find(list, "Go Premium"));
        assertNotNull(find(list, "Resilient"));
    }
    /** Taps the text in the home list as a finger does (its row scrolled into the list); the screen that the tap asks for. */
    private static Intent tapOnHome(RecyclerView list, String text) throws Exception {
        View shown = null;
        for (int position = 0; shown == null && position < list.getAdapter().getItemCount(); position++) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            View root = list.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            shown = StartApp.find(list, text);
        }
        assertNotNull(text, shown);
        StartApp.touch(shown);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(text, next);
        return next;
    }

    @Test
    public void theQuizTranslatorAndNewsTilesOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start();
        // Four searches of the server's words make the quiz on searched words.
        for (String word : new String[]{"house", "happy", "water", "book"}) {
            new WordDataRepository().fetchWordData(app, word).subscribe(result -> { }, error -> { });
        }
        await(() -> UserDataStore.getDatabase(app).getSearchWordsMeaningMap().size() >= 4);
        DictionaryMainActivity main = start();
        RecyclerView list = homeList(main, 8);
        StartApp.picture(main, "home-tiles");
        // The news row: the server's news.
        assertNotNull(find(list, "Monsoon rains reach the northern plains"));

        Activity quiz = StartApp.launch(tapOnHome(list, "Quiz of the Day"));
        await(() -> StartApp.visibleTexts(quiz).contains("What is the meaning of 'resilient'?"));
        StartApp.picture(quiz, "quiz-of-the-day");
        assertTrue(StartApp.visibleTexts(quiz).toString(), StartApp.visibleTexts(quiz).containsAll(List.of("What is the meaning of 'resilient'?", "लचीला")));
        quiz.onBackPressed();
        StartApp.follow(quiz);
        Intent quizzes = tapOnHome(list, "Previous Quizzes");
        assertEquals(VocabQuizActivity.class.getName(), quizzes.getComponent().getClassName());
        assertNull(quizzes.getStringExtra("quiz_id"));
        Activity searched = StartApp.launch(tapOnHome(list, "Quiz on my searched words"));
        assertTrue(searched instanceof SearchWordQuizActivity);
        StartApp.picture(searched, "searched-words-quiz");
        assertEquals(4, StartApp.visibleTexts(searched).stream().filter(t -> t.matches("घर|खुश|पानी|किताब")).count());
        searched.onBackPressed();
        StartApp.follow(searched);
        assertEquals(TranslatorMainActivity.class.getName(), tapOnHome(list, "Hindi English Translator").getComponent().getClassName());
        Activity news = StartApp.launch(tapOnHome(list, "See All"));
        assertTrue(news instanceof NewsActivity);
        await(() -> StartApp.visibleTexts(news).contains("City library opens a new reading room"));
        assertTrue(StartApp.visibleTexts(news).contains("City library opens a new reading room"));
    }
}

/*
 * Calls the app's own network layer against a local stub server, whose address is put into a
 * system property under DictApp.SERVER_SETTING once before any test. The word-of-the-day service
 * from NetworkModule is a suspend function, driven here with runBlocking. The APIInterface
 * endpoints come from the CDN and API clients and are read either as RxJava streams with
 * blockingFirst or as Retrofit calls with execute. Dates are reckoned from today in the
 * Asia/Kolkata zone, so the expected data does not depend on the machine's zone.
 */
package com.norleto.dictionary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.XMLParser;
import com.norleto.dictionary.data.network.WordRemoteService;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.FeedVideo;
import com.norleto.dictionary.datamodel.PreviousWordDataDownload;
import com.norleto.dictionary.datamodel.SentenceExample;
import com.norleto.dictionary.di.modules.NetworkModule;
import com.norleto.dictionary.presenter.AnnouncementDataSync;
import com.norleto.dictionary.stubserver.StubServer;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import retrofit2.HttpException;

/**
 * The app, started with the server setting (DictApp), reaches the local back end through its own
 * Retrofit clients and reads the answers with its own data models.
 */
@RunWith(RobolectricTestRunner.class)
public class BackEndTest {

    /** The day d days from today, as the server's data has it (its files move with the day it runs). */
    private static String day(int d) {
        // day(-1) is yesterday in ISO form, year-month-day, the form the date-keyed endpoints and
        // word_data keys use.
        return LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(d).toString();
    }

    private static String longDay(int d) {
        // Month name in English, day without padding, then year: the form the previous-words
        // request takes.
        return LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(d).format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.ENGLISH));
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Set before any client is built, so the clients pick up the local server's address.
        System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
    }

    private static List<? extends DictionaryWordofthedayData> wordOfDay(String date) throws Exception {
        // runBlocking with an empty context runs the suspend fetchWord to its end on this thread;
        // the lambda passes runBlocking's continuation straight through.
        NetworkModule network = NetworkModule.INSTANCE;
        WordRemoteService service = network.provideWordRemoteService(
                network.provideCdnRetrofit(network.providesOkHttpClient()));
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> service.fetchWord(date, continuation));
    }

    @Test
    public void wordOfTheDayIsThatDatesWordAndAnUnknownDateFails() throws Exception {
        DictionaryWordofthedayData word = wordOfDay(day(-1)).get(0);
        assertEquals("Gratitude", word.word);
        assertEquals("कृतज्ञता", word.hin_word);
        assertEquals(day(-1), word.date);
        try {
            // A date with no data surfaces as Retrofit's HttpException carrying the status code,
            // not as an empty list.
            wordOfDay("2020-01-01");
            fail("no word for that date");
        } catch (HttpException e) {
            // WordRepositoryImpl turns this into DataState.Error.
            assertEquals(404, e.code());
        }
    }

    @Test
    public void homeFeedVideosAndTipsAreThoseOfTheDates() throws Exception {
        APIInterface cdn = CdnAPIClient.getClient().create(APIInterface.class);
        // blockingFirst waits for the first response the stream emits.
        FeedVideo[] today = cdn.getVideosByFeed(day(-1)).blockingFirst().getFEED();
        assertEquals(1, today.length);
        assertEquals("Articles: a, an, the", today[0].getVideo_title());
        assertEquals(3, cdn.getVideosFiveDays(day(-1)).blockingFirst().getFEED().length);

        XMLParser parser = new XMLParser();
        // The tips arrive as an XML string; items are found by the tag name in GoogleApiConstants.
        NodeList tips = parser.getDomElement(cdn.getVocabTipsData(day(-1)).execute().body())
                .getElementsByTagName(GoogleApiConstants.XML_DATA_ITEM);
        assertEquals(1, tips.getLength());
        assertEquals("Since and For", parser.getValue((Element) tips.item(0), "title"));
        // Through a Call with execute, a 404 comes back as a status code rather than an exception.
        assertEquals(404, cdn.getVocabTipsData("2020-01-01").execute().code());
    }

    @Test
    public void previousWordsAndTipsComeFromTheApi() throws Exception {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        HashMap<String, String> range = new HashMap<>();
        range.put("version", "2");
        // Start is today and end is two days back, so three days: today, yesterday and the day
        // before.
        range.put("start_date", longDay(0));
        range.put("end_date", longDay(-2));
        PreviousWordDataDownload previous = api.downLoadPreviousWords(range).execute().body();
        assertEquals(3, previous.word_data.size());
        // word_data is keyed by the ISO date of each day.
        assertEquals("Serene", previous.word_data.get(day(-2)).word);

        HashMap<String, Integer> version = new HashMap<>();
        version.put("version", 2);
        AnnouncementDataSync sync = api.syncVocabTipsData(version).execute().body();
        assertEquals(1, sync.result);
        // anu_list is keyed by the tip's id as a string.
        assertEquals("Since and For", sync.anu_list.get("12").title);
    }

    @Test
    public void wordSearchFindsTheWordOrAnswersNotFound() throws Exception {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        // The answer is a raw string, parsed here; the arguments are the word, then the source and
        // target language codes.
        JSONObject found = new JSONObject(api.doWordSearch("happy", "en", "hi").blockingFirst());
        assertEquals("खुश", found.getJSONObject("data").getJSONObject("result")
                .getJSONArray("main_result").getJSONObject(0).getString("result_word"));
        JSONObject hindi = new JSONObject(api.doWordSearch("पानी", "hi", "en").blockingFirst());
        assertEquals("water", hindi.getJSONObject("data").getJSONObject("result")
                .getJSONArray("main_result").getJSONObject(0).getString("eng_word"));
        JSONObject missing = new JSONObject(api.doWordSearch("zzzq", "en", "hi").blockingFirst());
        // A word found nowhere gives a data object with no result key at all.
        assertFalse(missing.getJSONObject("data").has("result"));
    }

    @Test
    public void fixedHostOfTheApiGoesToTheServer() throws Exception {
        // getSentenceExamples names its own host (words.example); the setting sends it here.
        HashMap<String, String> query = new HashMap<>();
        query.put("word", "habit");
        SentenceExample examples = APIClient.getClient().create(APIInterface.class)
                .getSentenceExamples(query).execute().body();
        // The server answers on the host the setting sends it to, and its reply reads as success.
        assertEquals("success", examples.getResponse());
        assertTrue(examples.getUsages()[0].getContent().contains("good habit"));
    }
}

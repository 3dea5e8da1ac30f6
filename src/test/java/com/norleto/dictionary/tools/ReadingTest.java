/*
 * Drives the reading and video screens end to end under Robolectric, against a local stub back end
 * whose address is set once before any test runs. Each test launches a screen from an intent
 * through the open helper. It then idles the main looper until texts from the server appear, taps
 * those texts and follows the activity each tap started. The news test also points the app's
 * static server URLs at a closed loopback port to check that the stored copy is shown, and
 * restores them in a finally block so later tests still reach the stub. Pushed articles are fed
 * through the messaging service before their list screen is opened.
 */
package com.norleto.dictionary.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.stubserver.StubServer;
import com.norleto.dictionary.activity.NewsActivity;
import com.norleto.dictionary.activity.NewsArticleDetailsActivity;
import com.norleto.dictionary.activity.NewsDetailsScrollActivity;
import com.norleto.dictionary.activity.NotificationActivity;
import com.norleto.dictionary.activity.NotificationDetailsActivity;
import com.norleto.dictionary.activity.WordGuessGameActivity;
import com.norleto.dictionary.activity.YoutubeVideoActivity;
import com.norleto.dictionary.constants.AppConstants;
import com.norleto.dictionary.domain.repository.NewsViewModel;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.videos.FullScreenVideoActivity;
import com.norleto.dictionary.videos.VideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.messaging.RemoteMessage;
import com.norleto.dictionary.services.MyFirebaseMessagingService;

import NorleTo.Dictionary.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** Reading and watching: news, articles and vocabulary tips, learning videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ReadingTest {

    /**
     * Runs once before the class, so every screen created here reads the stub server's address,
     * which StubServer.start() returns, from this system property.
     */
    @BeforeClass
    public static void pointTheAppAtTheLocalServer() throws Exception {
        System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
    }

    /**
     * setClass changes the caller's own intent and returns it, so any extras already put on it
     * travel with the launch.
     */
    private static Activity open(Class<? extends Activity> screen, Intent extras) throws Exception {
        // From the screen's intent, as the home tiles send it (the home tab itself still calls the
        // native DictCommon.getLastThreeVocabTips).
        return StartApp.launch(extras.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newsListShowsTheServersNewsATapOpensTheArticleAndTheListIsShownAgainOffline() throws Exception {
        // An empty intent is enough, because the list takes no extras and fetches the news from
        // the server by itself.
        Activity list = open(NewsActivity.class, new Intent());
        // The visible texts serve as the failure message, so a timeout prints what the screen did
        // show.
        assertTrue(StartApp.visibleTexts(list).toString(),
                Screens.waitFor(() -> Screens.shows(list, "Young chess player wins the national title")));
        assertTrue(Screens.shows(list, "Monsoon rains reach the northern plains"));

        StartApp.tap(list, "Young chess player wins the national title");
        Activity article = StartApp.follow(list);
        assertTrue(article instanceof NewsDetailsScrollActivity);
        // The screen fetches the news itself and adds it to its pages: once that has
        // arrived, the tapped article is still the one shown.
        NewsViewModel fetch = new ViewModelProvider((NewsDetailsScrollActivity) article).get(NewsViewModel.class);
        // The pager's adapter is cast to ListAdapter so its current pages can be compared with the
        // news the screen fetched. The wait passes only once every fetched item is among the
        // pages, so the text checks below run after the pages have changed.
        ListAdapter<?, ?> pages = (ListAdapter<?, ?>) ((ViewPager2) article.findViewById(R.id.newsViewPager)).getAdapter();
        assertTrue(Screens.waitFor(() -> fetch.getNewsData().getValue() != null
                && pages.getCurrentList().containsAll(fetch.getNewsData().getValue())));
        StartApp.picture(article, "news-article");
        assertTrue(StartApp.visibleTexts(article).toString(), Screens.shows(article, "after a tense final game"));
        // A text that is not part of the tapped article must not be visible, which shows the pager
        // stayed on the tapped page after the fetched news was added.
        assertFalse(StartApp.visibleTexts(article).toString(), Screens.shows(article, "open to students every evening"));
        // its back arrow closes it
        StartApp.touch(article.findViewById(R.id.img_backPress2));
        // isFinishing turns true as soon as finish() is called, so the back arrow's effect is
        // checked without waiting for the activity to be destroyed.
        assertTrue(article.isFinishing());

        // Without the server (a closed local port) the list is shown again from the stored news.
        String server = AppConstants.SERVER;
        String live = AppConstants.LIVE_URL;
        // Port 0 lets the system pick a free loopback port, with a backlog of 1. The socket closes
        // when this block ends, so nothing listens on that port and connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConstants.SERVER = AppConstants.LIVE_URL = "http://localhost:" + closed.getLocalPort() + "/";
        }
        try {
            // This fresh list cannot reach the server, so the title can only come from the news
            // stored earlier in this same test.
            Activity offline = open(NewsActivity.class, new Intent());
            assertTrue(StartApp.visibleTexts(offline).toString(),
                    Screens.waitFor(() -> Screens.shows(offline, "Young chess player wins the national title")));
        } finally {
            // The values are restored in finally so that a failed assertion still leaves later
            // tests talking to the stub server.
            AppConstants.SERVER = server;
            AppConstants.LIVE_URL = live;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anArticleWithAPictureIsSharedToWhatsAppWithThePicture() throws Exception {
        // The article's picture: a small PNG in a local file.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chess-final.png");
        // An 8 by 8 ARGB_8888 bitmap filled with one colour is enough to write a valid PNG. PNG is
        // lossless, so the quality of 100 has no effect.
        Bitmap pixels = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        pixels.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            pixels.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The article screen with the extras the news pages send it.
        Activity article = open(NewsArticleDetailsActivity.class, new Intent()
                .putExtra("newsTitle", "Young chess player wins the national title")
                .putExtra("newsDescription", "A fourteen year old player won the national chess title after a tense final game.")
                .putExtra("newsSource", "Sports Line")
                .putExtra("newsImageUrl", Uri.fromFile(photo).toString()));

        // Touching share is expected to start a chooser rather than the sharing app directly.
        StartApp.touch(article.findViewById(R.id.shareButton));
        // getNextStartedActivity returns the oldest intent the application's shadow recorded as
        // started and removes it from that record.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent inside EXTRA_INTENT, and this typed overload
        // reads it back as an Intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // The send intent is addressed to one app package and typed as any image.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("image/*", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertNotNull(picture);
        assertEquals(article.getPackageName() + ".provider", picture.getAuthority());
    }

    @Test
    public void aPushedArticleIsListedAndATapShowsTheServersText() throws Exception {
        // The article pushes (type 5) as the back end sends them: the tip's id and title, no text.
        for (String tip : new String[]{"{\"notification_type\":5,\"id\":11,\"title\":\"Its or It's?\",\"category_id\":2,"
                + "\"added_date\":\"2026-12-15\",\"modified_date\":\"2026-12-15 09:00:00\"}",
                "{\"notification_type\":5,\"id\":12,\"title\":\"Since and For\",\"category_id\":2,"
                + "\"added_date\":\"2026-12-16\",\"modified_date\":\"2026-12-16 09:00:00\"}"}) {
            // Each JSON payload reaches a freshly created service as the "message" data entry of a
            // RemoteMessage, which is the service's entry point for a real push.
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                    .onMessageReceived(new RemoteMessage.Builder("push@fcm.example").addData("message", tip).build());
        }
        // A fixed half-second pause, not a polling loop, gives the service's handling of both
        // messages time to finish before the list screen reads them.
        Thread.sleep(500);

        Activity list = open(NotificationActivity.class, new Intent());
        assertTrue(StartApp.visibleTexts(list).toString(), Screens.waitFor(() -> Screens.shows(list, "Since and For")));
        StartApp.tap(list, "Since and For");
        Activity details = StartApp.follow(list);
        assertTrue(details instanceof NotificationDetailsActivity);
        // The article text is shown as HTML in a web view.
        ShadowWebView page = shadowOf((WebView) details.findViewById(R.id.description));
        // getLastLoadDataWithBaseURL stays null until loadDataWithBaseURL is called, and the text
        // comes from the server after the screen opens, so the test waits for it.
        assertTrue(Screens.waitFor(() -> page.getLastLoadDataWithBaseURL() != null));
        // The push carried no text, so this opening sentence can only come from the server's copy
        // of tip 12.
        assertTrue(page.getLastLoadDataWithBaseURL().data.startsWith("Use since with a point of time"));
        assertTrue(Screens.shows(details, "Since and For"));
        // Its game tile opens the word guess game.
        StartApp.tap(details.getWindow().getDecorView(), "Word guess game");
        // Only the class name of the started intent is checked, and the game activity itself is
        // never created.
        assertEquals(WordGuessGameActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The earlier tip's card opens that tip.
        StartApp.tap(details.getWindow().getDecorView(), "Its or It's?");
        // The earlier card must pass its own id, 11, in ANNOUNCEMENT_ID. The default of 0 is what
        // would be read if the extra were missing.
        assertEquals(11, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra(IntentConstants.ANNOUNCEMENT_ID, 0));
    }

    @Test
    public void theVideosHubListsTheCategoriesAFreeOneItsVideosAndAPremiumOneAsksForPremium() throws Exception {
        Activity hub = open(VideoActivity.class, new Intent());
        // The second category name is checked once the first has appeared, because both come from
        // the same server response.
        assertTrue(StartApp.visibleTexts(hub).toString(), Screens.waitFor(() -> Screens.shows(hub, "English Grammar")));
        assertTrue(Screens.shows(hub, "Spoken English"));

        // seeAll touches "More" in that category's row, and follow returns the screen that the
        // touch started.
        seeAll(hub, "English Grammar");
        Activity free = StartApp.follow(hub);
        assertTrue(free instanceof YoutubeVideoActivity);
        assertTrue(StartApp.visibleTexts(free).toString(), Screens.waitFor(() -> Screens.shows(free, "Tenses made easy")));
        // The premium category's video must not be in the free category's list, which shows the
        // list holds only the chosen category.
        assertFalse(Screens.shows(free, "Daily use English sentences"));
        // A touch on a free video's row opens the player.
        StartApp.tap(free, "Tenses made easy");
        assertTrue(StartApp.follow(free) instanceof FullScreenVideoActivity);

        // The hub is still open, so the same activity is used again to open the second category.
        seeAll(hub, "Spoken English");
        Activity premium = StartApp.follow(hub);
        assertTrue(StartApp.visibleTexts(premium).toString(),
                Screens.waitFor(() -> Screens.shows(premium, "Daily use English sentences")));
        StartApp.tap(premium, "Daily use English sentences");
        // ShadowAlertDialog keeps the latest dialog created. Waiting until it is showing confirms
        // that the premium prompt appeared after the tap.
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().isShowing()));
        // The check is for exact class equality. The activity followed from the premium list must
        // be YoutubeVideoActivity itself, not the full-screen player that the free row opened.
        assertEquals(YoutubeVideoActivity.class, StartApp.follow(premium).getClass());
    }

    /** Touches the category row's "More". */
    private static void seeAll(Activity hub, String category) {
        // Only rows currently laid out as children are searched, so a category scrolled out of
        // view is not found and ends in the AssertionError below.
        RecyclerView rows = hub.findViewById(R.id.video_category_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The title is matched exactly, unlike the contains match in Screens.shows, so a
            // category whose name contains another's is not picked by mistake.
            if (category.equals(((TextView) row.findViewById(R.id.itemTitle)).getText().toString())) {
                // The tap is limited to this row, because every category row has its own "More".
                StartApp.tap(row, "More");
                return;
            }
        }
        throw new AssertionError("No category " + category);
    }
}

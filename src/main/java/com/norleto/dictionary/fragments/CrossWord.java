/*
 * Runs a crossword game screen: it inflates the layout, builds a puzzle view on a background
 * thread and, once that view exists, wires each letter key to it. The worker thread reports
 * success or failure as a Boolean on the default EventBus. The fragment registers for that bus in
 * LoadContent and leaves it in onPause, and onEventMainThread attaches the view and the keys. The
 * puzzle view calls sendResult to swap the keyboard for a win or loss panel, and NewGame swaps
 * them back and clears the shared answer grid. A click counter on the new-game button can route a
 * click through an interstitial ad, whose dismissal starts the next game, and a win can be shared
 * as a screenshot through a FileProvider URI.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiTextViewFast;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.norleto.dictionary.activity.CrossWordHelper;
import com.norleto.dictionary.activity.PuzzelView;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.helpers.Utils;
import com.norleto.dictionary.legacy.home.games.GamesBaseFragment;
import com.norleto.dictionary.ui.leaderboard.LeaderBoardActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

/* 	Cross Word game
    NewGame: user can start again**/
public class CrossWord extends GamesBaseFragment implements View.OnClickListener,PuzzelView.IResultCallback{

    /**
     * Static 5x5 answer grid, so every CrossWord instance shares one copy; LoadContent and NewGame
     * reset each cell to the empty string rather than leaving nulls.
     */
    public static String ans[][] = new String[5][5];
    /**
     * Assigned on the worker thread started in LoadContent, so it stays null until that thread
     * runs and after a failed database load; callers check for null before use.
     */
    public PuzzelView puzzelView;
    public SQLiteDatabase database = null;
    private InterstitialAd mInterstitialAd;
    private View keyboardLayout;
    /**
     * Two hint views, filled only through sethint and set to the bundled font in LoadContent.
     */
    private HindiTextViewFast hint_static, hint=null;
    private RelativeLayout resultLayout;
    private ImageView shareResultImageView;
    View view;

    /**
     * Counts new-game clicks since the last ad attempt; it cycles 0, 1, 2 and is reset to 0 on the
     * click that tries the ad.
     */
    private int newGameClickedNumber;
    Button showResultcros;
    Button newgame;
    LinearLayout puzzleContainer;

    /**
     * Must run after puzzelView exists, because each key's handler is built around that view;
     * onEventMainThread calls it only once the view has been added.
     */
    private void InitializeButtons()
    {
        CrossWordHelper crossWordHelper;
        int id;
        for(Character c: Utils.GetAllLetters()){
            // Resolves the key's view id by name, "x" followed by the letter; a letter with no
            // such id yields 0, the button lookup then returns null and the cast or listener call
            // throws, which the catch in onEventMainThread logs.
            id= getResources().getIdentifier("x" + c, "id", getActivity().getPackageName());
            View but = (Button)view.findViewById(id);
            // Each key gets its own helper carrying its letter, this fragment as owner and the
            // shared puzzle view.
            crossWordHelper = new CrossWordHelper(c, this, puzzelView);
            Objects.toString(but);
            ((Button)but).setOnClickListener(crossWordHelper);
        }
    }// end InitializeButtons fun

    /**
     * Needs view to be inflated first, since every lookup here goes through it; onCreateView
     * assigns view before calling this.
     */
    private void LoadContent()
    {
        try {
            EventBus eventBus = EventBus.getDefault();
            // Registration must happen before the worker thread below posts, or its Boolean would
            // reach no subscriber.
            eventBus.register(this);

            // Initializing the answer array
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 5; j++) {

                    ans[i][j] = "";

                }
            }

            // finding the hint text boxes
            hint = (HindiTextViewFast) view.findViewById(R.id.hinthindi);
            hint_static = (HindiTextViewFast) view.findViewById(R.id.hint_static);

            // Directly uses the assets hindi font
            Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/gargi.ttf");
            // Both hint views use the same Typeface object, so the font asset is read only once.
            hint.setTypeface(typeFace);
            hint_static.setTypeface(typeFace);

            // Initializing the show result button
            showResultcros = (Button) view.findViewById(R.id.showR);

            showResultcros.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if(puzzelView!=null) {

                        puzzelView.showResult(1);
                    }
                    AnalyticsManager.sendAnalyticsEvent(getActivity(), "CrossWord  ", "Show Result", "");
                }

            });

            // initializing the new game [Next] button; every third click shows an interstitial ad
            newgame = (Button) view.findViewById(R.id.newG);

            newgame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trace from a fresh count of 0: first click starts a game and sets 1, second
                    // starts a game and sets 2, third sees 2, resets to 0 and tries the ad.
                    if (getNewGameClickedNumber(CrossWord.this) == 2){
                        setNewGameClickedNumber(CrossWord.this, 0);
                        if (getInterstitialAd(CrossWord.this) != null) {
                            // Showing the ad does not start a game here; the full-screen callbacks
                            // set in requestNewInterstitial call NewGame when the ad is dismissed
                            // or fails to show.
                            getInterstitialAd(CrossWord.this).show(requireActivity());
                        } else {
                            // With no loaded ad, for example when ads are off or loading failed,
                            // the third click still starts a game.
                            NewGame();
                        }
                    }else {
                        NewGame();
                        setNewGameClickedNumber(CrossWord.this, getNewGameClickedNumber(CrossWord.this) + 1);
                    }

                    AnalyticsManager.sendAnalyticsEvent(getActivity(), "CrossWord ", "New Game", "");
                }
            });

            // Add an object of the PuzzleView() to the LinearLayout that
            // holds the puzzle-board for drawing
            puzzleContainer = (LinearLayout) view.findViewById(R.id.nkm);

            // Initializing the database
            DictCommon.initializeHangmanDB(getActivity());

            // Build the puzzle off the main thread and report the outcome through EventBus
            new Thread(new Runnable() {
                // The puzzle view is built off the main thread; only a Boolean crosses back, and
                // the view is added to the layout later on the main thread.
                public void run() {
                    // The shared database handle set up by initializeHangmanDB decides the
                    // outcome: without it no view is built and false is posted.
                    if (DictCommon.hmdb != null) {
                        puzzelView = new PuzzelView(CrossWord.this);
                        EventBus eventBus = EventBus.getDefault();
                        // EventBus delivers this Boolean to onEventMainThread, which by the
                        // library's naming rule runs on the main thread where views may be
                        // touched.
                        eventBus.post(true);
                    } else {
                        EventBus eventBus = EventBus.getDefault();
                        eventBus.post(false);
                    }
                }
            }).start();


        } catch (Exception e) {
        }
    }

    /**
     * Static accessors over the ad and counter fields; the anonymous listeners and load callbacks
     * reach instance state through them.
     */
    public static InterstitialAd getInterstitialAd(CrossWord crossWord) {
        return crossWord.mInterstitialAd;
    }


    public static int getNewGameClickedNumber(CrossWord crossWord) {
        return crossWord.newGameClickedNumber;
    }

    public static void setInterstitialAd(CrossWord crossWord, InterstitialAd mInterstitialAd) {
        crossWord.mInterstitialAd = mInterstitialAd;
    }

    public static void setNewGameClickedNumber(CrossWord crossWord, int newGameClickedNumber) {
        crossWord.newGameClickedNumber = newGameClickedNumber;
    }

    /**
     * Lets the full-screen callbacks start the next ad load after one has been used up.
     */
    public static void loadInterstitialAd(CrossWord crossWord) {
        crossWord.requestNewInterstitial();
    }

    private void initAd() {
        requestNewInterstitial();
    }

    /**
     * Expects two boxed Integers: element 0 is stored as "position" and element 1 as
     * "select_position"; any other type fails on the int cast with a ClassCastException.
     */
    public static CrossWord newInstance(Object[] position) {
        CrossWord f = new CrossWord();
        Bundle b = new Bundle();
        b.putInt("position", (int) position[0]);
        b.putInt("select_position", (int) position[1]);
        f.setArguments(b);
        return f;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; until onAdLoaded runs, the field holds whatever was set before,
        // null at first, so the new-game button falls back to NewGame.
        InterstitialAd.load(requireContext(), getResources().getString(R.string.ad_unit_id_for_interstitialAd), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        setInterstitialAd(CrossWord.this, interstitialAd);

                        // The callbacks are attached to each ad as it loads, so every shown ad
                        // ends by starting a game and requesting the next ad.
                        getInterstitialAd(CrossWord.this).setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                NewGame();
                                loadInterstitialAd(CrossWord.this);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Clears the reference before reloading so a later third click
                                // cannot try to show the same failed ad again.
                                setInterstitialAd(CrossWord.this, null);
                                NewGame();
                                loadInterstitialAd(CrossWord.this);
                            }

                            // Dropping the reference once shown ensures a single ad is never shown
                            // twice; a fresh one comes from the reload after dismissal.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown
                                setInterstitialAd(CrossWord.this, null);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves no ad, so new-game clicks just start games until a
                        // later load succeeds.
                        setInterstitialAd(CrossWord.this, null);
                    }
                });
    }


    // Resets the board for a new game
    public void NewGame()  {
        // The panel swap always happens, even when puzzelView is still null, so the keyboard
        // returns even if the board never loaded.
        keyboardLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        // Clear out the existing answer
        try{
            if(puzzelView!=null){
                // Empty the hint section
                sethint("", "");

                // Empty the AnswerArray
                for (int i = 0; i < 5; i++)
                    for (int j = 0; j < 5; j++) {

                        ans[i][j] = "";

                    }
                // Empty the PuzzleArray
                puzzelView.nd.forNoDraw = 0;
                // Resets two counters on the puzzle view to 0 before the redraw, so the board
                // draws as a new game rather than the previous one's result.
                puzzelView.showresultclick = 0;

                // invalidate only schedules a redraw; onDraw on the puzzle view picks up the
                // cleared state on its next pass.
                puzzelView.invalidate();
            }

        }catch(Exception e){
            e.toString();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Ads are requested only when AdsManager reports full-page ads visible; otherwise the
        // field stays null and new-game clicks never wait on an ad.
        if (AdsManager.getAdsVisibiltyStatus(requireContext(), "FullPage")) {
            initAd();
        }else {
            mInterstitialAd = null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first keeps menu items from the host or earlier fragments from stacking up
        // beside the crossword menu.
        menu.clear();
        inflater.inflate(R.menu.menu_cross_word,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // view is stored in a field because LoadContent, InitializeButtons and sendResult all look
        // their widgets up through it.
        view = inflater.inflate(R.layout.crossword, container, false);
        UICommon.HideInputKeyBoard(view, getActivity());
        // Locks the host activity to portrait while this screen is built.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // keyboardLayout and resultLayout are found before LoadContent so NewGame and sendResult
        // can toggle them whenever the board reports back.
        keyboardLayout = view.findViewById(R.id.hm_kb_lo);
        Objects.toString(keyboardLayout);
        resultLayout = (RelativeLayout) view.findViewById(R.id.result_ll);

        shareResultImageView = (ImageView) view.findViewById(R.id.share_result);
        shareResultImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 verifyStoragePermissions(getActivity());
            }
        });

        // LoadContent is called last so every field it and its listeners rely on is already set.
        LoadContent();
        // Inflate the layout for this fragment
        return view;
    }

    // For the initiating the Keyboard buttons
    public void onEventMainThread(Boolean puzzleisNotNull) {
        try{
        // Both checks are needed: false means the database was missing, and true with a null view
        // leaves nothing to add.
        if (puzzleisNotNull && puzzelView!=null)
        {
            // The view is added here, on the main thread, and not in the worker thread that built
            // it.
            puzzleContainer.addView(puzzelView);

            InitializeButtons();
        }
        }catch (Exception ex){
            DictCommon.LogException(ex);
        }

    }



    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle action buttons
        switch(item.getItemId()) {
            // Shares a plain-text invitation through the system ACTION_SEND picker; the game state
            // itself is not attached.
            case R.id.share_game:
                // Sending analytics
                AnalyticsManager.sendAnalyticsEvent(getActivity(),"Share", "CrossWord Game", "");

                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(
                        Intent.EXTRA_SUBJECT, "WordNest's Cross Word Game");
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                        "Hey I love to play the Cross Word Game of WordNest\n" +
                                "Please download the app from here: https://dictionary.example/install-app.php\n\n");
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);

                return true;

            case R.id.leader_board:
                // 4 is the same game id that sendResult passes with a winning score.
                LeaderBoardActivity.Companion.startActivity(requireContext(),4);
                return true;
            default:
                // Returning false leaves unhandled items to the host activity or other fragments.
                return false;
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        EventBus eventBus = EventBus.getDefault();
        // Pairs with the register in LoadContent; a Boolean posted while paused reaches no
        // subscriber here.
        eventBus.unregister(this);
    }

    @Override
    public void sendResult(boolean won) {
        // INVISIBLE, not GONE, keeps the keyboard's space in the layout so the board does not
        // shift while the result panel shows.
        keyboardLayout.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        if(won){
            // The share icon appears only on a win, so only winning screens can be captured and
            // shared.
            shareResultImageView.setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.u_got_it_right)).setText("You Win");
            ((TextView)view.findViewById(R.id.u_got_it_right)).setTextColor(getResources().getColor(R.color.green));
            // Clearing the background first and then setting the face image replaces whatever
            // image the last result left.
            view.findViewById(R.id.cross_image).setBackgroundResource(0);
            view.findViewById(R.id.cross_image).setBackgroundResource(R.drawable.happy_face);

            // Only wins submit a score, "1" under game id 4, the same id the leaderboard menu
            // opens.
            submitScoreToServer("1",4, requireContext(), this);
        }else{
            shareResultImageView.setVisibility(View.GONE);
            ((TextView)view.findViewById(R.id.u_got_it_right)).setText("Not Matched! Try New Game");
            ((TextView)view.findViewById(R.id.u_got_it_right)).setTextColor(getResources().getColor(R.color.cross_word_not_matched));
            view.findViewById(R.id.cross_image).setBackgroundResource(0);
            view.findViewById(R.id.cross_image).setBackgroundResource(R.drawable.sad_face);

        }

    }



    // Create a method for the setting hint on the Layout
    public void sethint(String hintStatic, String hintDynamic) {

        // Html.fromHtml lets hints carry inline markup; NewGame passes empty strings to blank both
        // views.
        hint_static.setText(Html.fromHtml(hintStatic));
        hint.setText(Html.fromHtml(hintDynamic));
    }

    @SuppressLint("IntentReset")
    public void shareResultScreen() {
        // Bails out if the fragment is detached or its activity is going away, since the
        // screenshot and the chooser both need a live activity.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        try {
            // Get the current activity context
            FragmentActivity fragmentActivity = getActivity();
            AnalyticsManager.sendAnalyticsEvent(fragmentActivity,"Cross Word Game", "Share Result", "");

            // Take a screenshot
            File screenshot = takeScreenShot(fragmentActivity);

            // Check if the screenshot was successfully captured
            if (screenshot == null) {
                // The attachment is re-checked before each Toast because the capture can take
                // time, during which the fragment may detach.
                if (isAdded() && fragmentActivity != null && !fragmentActivity.isFinishing()) {
                    Toast.makeText(fragmentActivity, "Failed to capture screenshot", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // Create the sharing intent
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "WordNest's Cross Word Game");
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    "I won the Cross Word game and loved it.\n" +
                            "Download the free app to play the game https://dictionary.example/install-app.php\n\n");
            DictCommon.resolveScreenshotIssue(fragmentActivity);
            sharingIntent.setType("image/*");

            // The authority is the app package name plus ".provider"; it must match a provider
            // declared by the app, or getUriForFile throws and the catch shows the failure Toast.
            Uri uri = FileProvider.getUriForFile(
                    fragmentActivity,
                    fragmentActivity.getApplicationContext()
                            .getPackageName() + ".provider", screenshot);

            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Grants the receiving app read access to the content URI so it can open the cached
            // image.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Start the share intent only if the fragment is still added
            if (isAdded() && fragmentActivity != null && !fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed()) {
                startActivity(Intent.createChooser(sharingIntent, "Share screenshot"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                try {
                    Toast.makeText(getActivity(), "Failed to share screenshot", Toast.LENGTH_SHORT).show();
                } catch (Exception toastException) {
                    // Silently handle Toast exceptions if fragment is not attached
                }
            }
        }
    }

    private File takeScreenShot(Activity mContext) {
        // Returns null on a detached fragment or dying activity, which shareResultScreen reports
        // as a failed capture.
        if (!isAdded() || mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return null;
        }

        // create bitmap screen capture
        Bitmap bitmap;
        File imageFile;

        // Create a folder in the cache directory if it doesn't exist
        File cachePath = new File(mContext.getCacheDir(), "images");
        // Saves into an "images" folder under the app cache, created on first use; the
        // FileProvider URI later points at files here.
        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }

        // Create the screenshot file
        imageFile = new File(cachePath, "crossword_game_screen_" + System.currentTimeMillis() + ".jpg");

        // Captures the whole window from the decor root, so the action bar and result panel appear
        // in the image, not just the board.
        View v1 = mContext.getWindow().getDecorView().getRootView();
        v1.setDrawingCacheEnabled(true);
        // The cached bitmap is copied before the cache is turned off, so the copy does not depend
        // on a bitmap that disabling the cache may drop.
        bitmap = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);

        OutputStream fout = null;
        try {
            fout = new FileOutputStream(imageFile);
            // JPEG at quality 90; the timestamped name means each share writes a new file rather
            // than overwriting the last one.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.flush();
            fout.close();
            return imageFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream when an exception left it open before the close
            // in the try block.
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when writing failed, so callers treat null as "no screenshot".
        return null;
    }


    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The share icon calls this; it passes straight to shareResultScreen, which does its own
     * attachment checks, and the activity argument is not used.
     */
    public void verifyStoragePermissions(Activity activity) {
        shareResultScreen();
    }
}// end CrossWord class

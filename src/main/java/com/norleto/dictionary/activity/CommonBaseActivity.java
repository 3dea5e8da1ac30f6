/*
 * Base activity whose shared behaviour subclasses inherit. On create it gets the analytics
 * instance and starts a remote config fetch, recording success in a flag; each resume stores the
 * current time as the user's last session. The search field's touch listener sorts each touch into
 * an area code kept in a shared field, and its callback reads that code to open either text search
 * or the scanner screen. A popup stores the Hindi or English voice language before opening search
 * with a voice flag, which is cleared when no speech recognizer is installed. Other helpers set up
 * the toolbar, swap fragments and return to the main screen with the activities above it cleared.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.KeyBoard.HindiEditText;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.SettingsManager;
import com.norleto.dictionary.ocrModified.OCRMainActivity;
import com.norleto.dictionary.utils.DebugHandler;
import com.norleto.dictionary.utils.TransitionHelper;

import java.util.List;

public class CommonBaseActivity extends AppCompatActivity {

    /**
     * Root layout given to initializeEditText; the touch callback later looks up the search field
     * through it.
     */
    View view;
    private HindiEditText searchET;
    /**
     * Becomes true only when a fetch task succeeds and is never reset to false.
     */
    private boolean isRemoteConfigFetchSuccessful;
    private FirebaseAnalytics mFirebaseAnalytics;
    public FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Written by RightDrawableOnTouchListener.onTouch just before it calls onDrawableTouch, which
     * reads it: 1 is the right drawable, 0 the left edge, 2 anywhere else.
     */
    private int editTextTouchArea;

    public CommonBaseActivity() {
        this.searchET = null;
    }

    private void handleRemoteConfigFetchResult(Task<Boolean> task) {
        if (task.isSuccessful()) {
            this.isRemoteConfigFetchSuccessful = true;
        }
    }

    /**
     * Static entry point that forwards to the instance handler; a task that did not succeed leaves
     * the flag unchanged.
     */
    public static void onRemoteConfigFetchComplete(CommonBaseActivity activity, Task task) {
        activity.handleRemoteConfigFetchResult(task);
    }


    /**
     * The two buttons differ only in the voice language they store before opening the search
     * screen in voice mode.
     */
    public void displayPopupWindow(View anchorView) {
        PopupWindow popup = new PopupWindow(this);
        View layout = getLayoutInflater().inflate(R.layout.popup_content, null);
        popup.setContentView(layout);
        layout.findViewById(R.id.hindi_speak).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The popup is dismissed first so it does not stay over the activity that is about
                // to start.
                if (popup.isShowing()) {
                    popup.dismiss();
                }

                SettingsManager.setVoiceSearchLanguageHindi(CommonBaseActivity.this, true);
                transitionToActivity(SearchMaterialActivity.class, view.findViewById(R.id.searchButton), true, "");

            }
        });

        layout.findViewById(R.id.english_speak).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (popup.isShowing()) {
                    popup.dismiss();
                }

                SettingsManager.setVoiceSearchLanguageHindi(CommonBaseActivity.this, false);
                transitionToActivity(SearchMaterialActivity.class, view.findViewById(R.id.searchButton), true, "");
            }
        });

        // Set content width and height
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Closes the popup window when touched outside of it
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // The background drawable, together with outside-touchable and focusable, lets a tap
        // outside the popup or the back key close it.
        popup.setBackgroundDrawable(new BitmapDrawable());

        popup.showAsDropDown(anchorView);
    }

    public void fetchbookDetailsFromRemoteConfig(){
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // 21600 seconds is six hours, so repeat fetches inside that window are served from the
        // cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(21600).build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The defaults from the XML resource apply until a fetched config is activated.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code);
        Task<Boolean> fetchTask = firebaseRemoteConfig.fetchAndActivate();
        // The completion result only sets the success flag; readers of firebaseRemoteConfig get
        // whatever values are active at that moment.
        fetchTask.addOnCompleteListener(this::handleRemoteConfigFetchResult);
    }
    public void goToHomeScreen() {
        Intent intent = new Intent(CommonBaseActivity.this, DictionaryMainActivity.class);
        // CLEAR_TOP reuses an existing main activity in the task and removes everything above it;
        // finish() then closes this one too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Must run with a layout that contains searchButton, otherwise the cast or the listener setup
     * fails; touches on the field are handled only after this call.
     */
    public void initializeEditText(View view1, String toolbartitle) {
        view = view1;
        searchET = ((HindiEditText) view1.findViewById(R.id.searchButton));
        searchET.setOnTouchListener(new RightDrawableOnTouchListener(searchET) {
            public boolean onDrawableTouch(MotionEvent event) {
                // Codes 0 and 2 both open plain text search, and code 1 logs an event and opens
                // the scanner. Each case returns false, so the EditText still handles the touch
                // itself.
                switch (editTextTouchArea) {
                    case 0:
                        transitionToActivity(SearchMaterialActivity.class, view.findViewById(R.id.searchButton), false, "");
                        return false;
                    case 1:
                        AnalyticsManager.sendAnalyticsEvent(CommonBaseActivity.this, "WordSCanner", "Clicks", "home");
                        startActivity(new Intent(CommonBaseActivity.this, OCRMainActivity.class));
                        return false;
                    case 2:
                        transitionToActivity(SearchMaterialActivity.class, view.findViewById(R.id.searchButton), false, "");
                        return false;
                }
                return true;
            }
        });
    }


    public boolean isVoiceToSpeechAvailable() {
        PackageManager pm = getPackageManager();
        // A non-empty list means at least one installed activity can handle the speech recognition
        // intent.
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        return (activities.size() != 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Complete the remote config fetch
        if (this.firebaseRemoteConfig == null || !isRemoteConfigFetchSuccessful) {
            fetchbookDetailsFromRemoteConfig();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on first start, so the stored time follows the latest
        // time the screen came back.
        AppAccountManager.setUserLastSession(this, System.currentTimeMillis());
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds one fixed string entry to the bundle before the superclass writes its own state.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }


    public void replaceFragment(Fragment fragment, String toolbarTitle) {
        try {
            // A null title throws here; the catch reports it and no fragment change happens.
            if (toolbarTitle.isEmpty()) {
                ((Toolbar) findViewById(R.id.toolbar)).setVisibility(View.GONE);
            } else {
                setToolBarTitleForQuizGame(toolbarTitle);
            }
            // The fragment's simple class name serves as both its tag and its back stack entry, so
            // back navigation pops this replacement.
            getSupportFragmentManager().beginTransaction().replace(io.monedata.R.id.content, fragment, fragment.getClass().getSimpleName()).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            DebugHandler.ReportException(this, e);
        }
    }

    /**
     * Uses add instead of replace, so the earlier fragment stays in the container underneath; the
     * title string is used as the tag and back stack name, and the toolbar is left alone.
     */
    public void replaceFragment(Fragment fragment, String toolbarTitle, int containerId) {
        try {
            getSupportFragmentManager().beginTransaction()
                    .add(
                            containerId,
                            fragment,
                            toolbarTitle
                    )
                    .addToBackStack(toolbarTitle)
                    .commit();
        } catch (Exception e) {

            DebugHandler.ReportException(this, e);
        }
    }

    public void setActivityBackgroundColor() {
        View view = this.getWindow().getDecorView();
        view.setBackgroundColor(getResources().getColor(R.color.main_menu_background_txt_color));
    }

    public void setBackgroundImage(View view) {
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.splash_screen));
    }

    public void setFragmentBackgroundColor(ViewPager mMyListviewPager) {
        mMyListviewPager.setBackgroundColor(getResources().getColor(R.color.main_menu_background_txt_color));
    }


    public void setToolBarTitle(String toolbarTitle) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        // Up navigation is shown only when an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SpannableString SpanString = new SpannableString(toolbarTitle);
        getSupportActionBar().setTitle(SpanString);

        // A notification launch logs two analytics events and then goes straight to the main
        // screen. In that branch no navigation listener is set, because this activity finishes.
        if (getIntent().getIntExtra("from_notification", 0) == 1) {
            AnalyticsManager.sendAnalyticsEvent(this, "Offline Analytic", toolbarTitle, "Click Notification");
            Bundle params = new Bundle();
            params.putString("action", "notification_open");
            mFirebaseAnalytics.logEvent("notification", params);

            Intent intent = new Intent(CommonBaseActivity.this, DictionaryMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            // Up navigation here closes the whole activity; the quiz variant below goes through
            // onBackPressed instead.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setToolBarTitleForQuizGame(String toolbarTitle) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SpannableString SpanString = new SpannableString(toolbarTitle);
        getSupportActionBar().setTitle(SpanString);

        // onBackPressed pops the fragment back stack first, so Up leaves the current quiz fragment
        // rather than the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Expects one of the View visibility constants such as VISIBLE, INVISIBLE or GONE.
     */
    public void setToolBarVisibility(int i) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(i);

    }


    public void startActivity(Class gotoActivity, Pair<View, String>[] paris, boolean isvoiceSearch, String searchWord) {

        // A voice request is turned into false when no recognizer is installed, so the search
        // screen opens in text mode instead.
        if (isvoiceSearch) {
            isvoiceSearch = isVoiceToSpeechAvailable();
        }
        Intent intent = new Intent(this, gotoActivity);
        intent.putExtra("voice_search", isvoiceSearch);
        intent.putExtra("search_word", searchWord);
        startActivity(intent);
    }


    public void startActvityForVoiceSearch(View view) {
        // The popup is anchored to the dummy_view element, not to the view that was clicked.
        displayPopupWindow(findViewById(R.id.dummy_view));
    }


    public void startSearchActivity() {

        Intent startSearchActivity = new Intent(CommonBaseActivity.this, SearchMaterialActivity.class);
        startActivity(startSearchActivity);
    }


    /**
     * Starts other activity
     */

    public void transitionToActivity(Class gotoActivity, View view, boolean isvoiceSearch, String searchWord) {
        // Marks the given view as a shared element under the name "EditText" before starting the
        // target activity.
        Pair<View, String>[] all = TransitionHelper
                .createSafeTransitionParticipants(this, false, new Pair<>(view, "EditText"));
        startActivity(gotoActivity, all, isvoiceSearch, searchWord);
    }

    /**
     * Inner class so that it can write the enclosing activity's editTextTouchArea.
     */
    public abstract class RightDrawableOnTouchListener implements View.OnTouchListener {
        private int fuzz;
        Drawable drawable;

        public abstract boolean onDrawableTouch(MotionEvent motionEvent);

        public RightDrawableOnTouchListener(TextView view) {
            // Extra pixels of tolerance added around each hit region.
            this.fuzz = 30;
            Drawable[] drawables = view.getCompoundDrawables();
            int i = drawables.length;
            // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right
            // drawable. If there is none, drawable stays null and every touch is ignored.
            if (drawables.length == 4) {
                this.drawable = drawables[2];
            }
        }

        // Records which area was touched (1: right drawable, 0: left side, 2: elsewhere) before delegating
        public boolean onTouch(View v, MotionEvent event) {
            int x;
            int y;
            // Only ACTION_DOWN (0) is handled; moves, ups and fields without a right drawable
            // return false and leave the area code unchanged.
            if (event.getAction() != 0 || this.drawable == null) {
                return false;
            }
            x = (int) event.getX();
            y = (int) event.getY();
            Rect bounds = this.drawable.getBounds();
            // Example: width 600, drawable width 48, right padding 16 and fuzz 30 give x from 522
            // to 614. With height 120 and top and bottom padding 10, y runs from -20 to 140, so a
            // down at x 540 counts as the right drawable.
            if (x >= (v.getWidth() - bounds.width()) - this.fuzz && x <= (v.getWidth() - v.getPaddingRight()) + this.fuzz && y >= v.getPaddingTop() - this.fuzz && y <= (v.getHeight() - v.getPaddingBottom()) + this.fuzz) {

                editTextTouchArea = 1;
                return onDrawableTouch(event);
            } else if (x <= bounds.width() - v.getPaddingLeft() + this.fuzz && x >= v.getPaddingLeft() && y >= v.getPaddingTop() - this.fuzz && y <= (v.getHeight() - v.getPaddingBottom()) + this.fuzz) {

                editTextTouchArea = 0;
                return onDrawableTouch(event);
            } else {
                // Any other down touch, including one outside the vertical band, still calls the
                // callback, with code 2.
                editTextTouchArea = 2;
                return onDrawableTouch(event);
            }
        }
    }
}

/*
 * Hosts PreviousWordListFragment under a toolbar titled with the word-of-day string, in an
 * activity that is a Hilt entry point. When launched with the from_notification extra set to 1, it
 * logs analytics events, records the access date under "wodAccessLastDate" and cancels the offline
 * word-of-day notification. Both the back key and the toolbar navigation hide the fragment
 * container and finish the activity.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.OfflineAnalyticCommon;
import com.norleto.dictionary.fragments.PreviousWordListFragment;
import com.norleto.dictionary.utils.DebugHandler;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PreviousWordDaysListActivity extends Hilt_PreviousWordDaysListActivity {
    /**
     * Obtained before the try block, so it exists before any setup step that might throw.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    LinearLayout fragment_content;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Any exception during setup is swallowed with no logging. A failure partway through
        // leaves the activity open with whatever views were already set up.
        try {
            setContentView(R.layout.activity_previous_word_days_list);
            setToolBarTitle(this.getResources().getString(R.string.word_of_day));

            fragment_content = findViewById(R.id.fragment_content);

            // The container exists only after setContentView, so the fragment is added after it.
            replaceFragment(new PreviousWordListFragment(), "PreviousWordListFragment");

        /* Firebase Analytics       */
            if(this.getIntent().getIntExtra("from_notification",0) == 1) {
                AnalyticsManager.sendAnalyticsEvent(this, "Offline Analytic",
                        "Unread Word Of Day", "Click Notification");

                Bundle bundle = new Bundle();
                bundle.putString("action", "notification_open");
                mFirebaseAnalytics.logEvent("notification", bundle);

                OfflineAnalyticCommon.setOfflineAccessLastDate(this, DictCommon.getCurrentDate(),
                        "wodAccessLastDate");

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Clears the notification by its constant id, which must match the id used when it
                // was posted.
                manager.cancel(GoogleApiConstants.OfflineWODNotificationId);
            }
        }catch (Exception e){};
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_previous_word_days_list, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void replaceFragment(Fragment fragment, String fragmentName) {
        try {
            // Adds the fragment rather than replacing one and records the transaction on the back
            // stack. Because onBackPressed does not call super, the back key finishes the activity
            // instead of popping this entry.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_content, fragment, fragmentName)
                    .addToBackStack(fragmentName)
                    .commit();

        } catch (Exception e) {
            e.printStackTrace();
            // Failures are reported through DebugHandler, not rethrown.
            DebugHandler.ReportException(PreviousWordDaysListActivity.this, e);
        }
    }

    @Override
    public void setToolBarTitle(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString string = new SpannableString(title);
        getSupportActionBar().setTitle(string);
        // Toolbar navigation goes through the static helper to the same exit path as the back key.
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(PreviousWordDaysListActivity.this, toolbar));
    }

    /**
     * Forwards to the activity's exit routine.
     */
    public static void onNavigationClick(PreviousWordDaysListActivity activity, Toolbar toolbar){
        activity.loadAdOnExitActivity(toolbar);
    }

    private void loadAdOnExitActivity(Toolbar toolbar){
        // Hides the fragment container before finishing the activity.
        fragment_content.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Looks the toolbar up again only to pass it to the shared exit routine.
        Toolbar toolbar = findViewById(R.id.toolbar);
        loadAdOnExitActivity(toolbar);
    }

}

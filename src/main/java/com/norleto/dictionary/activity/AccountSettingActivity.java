/*
 * Shows the user's account screen: profile name, email and a stored picture when logged in, or a
 * guest state otherwise, plus progress in four vocabulary levels, saved and searched word counts,
 * cached community stats and whether a phone number is verified. LoadContent rebuilds the whole
 * screen and runs from onCreate, after logout and from syncPremiumAccount. Between onStart and
 * onStop the activity is subscribed to the default EventBus. A UserLoginEvent starts
 * syncPremiumAccount, whose network sync answers with a CommonPresenterForEventBus; updateUI then
 * stores premium info locally and shows and caches the community counts, which
 * setStatsForCommunity reads back on the next LoadContent.
 */
package com.norleto.dictionary.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.facebook.accountkit.ui.LoginType;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.NetworkCommon;
import com.norleto.dictionary.constants.EventBusConstants;
import com.norleto.dictionary.datamodel.Data;
import com.norleto.dictionary.datamodel.Premium_info;
import com.norleto.dictionary.datamodel.VocabLevelStatus;
import com.norleto.dictionary.helpers.VocabularyTracker;
import com.norleto.dictionary.marketing.AppRater;
import com.norleto.dictionary.presenter.CommonPresenterForEventBus;
import com.norleto.dictionary.presenter.UserLoginEvent;
import com.norleto.dictionary.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountSettingActivity extends CommonLoginActivity {

    /**
     * Passed as the caller tag to the shared login dialogs, directly and through getLogTag.
     */
    private static final String TAG = "AccountSettingActivity";
    private final Map<Integer, OnCompleteListener> permissionsListeners = new HashMap<>();
    /**
     * Bound in onCreate before LoadContent runs, because setupAccountInfo writes into both of
     * them.
     */
    TextView profile_name, my_email;
    TextView asked_count;
    TextView answered_count;
    /**
     * These two and verify_number are bound only by updateMobileNoStatus, which LoadContent calls;
     * onResume reads all three and so relies on LoadContent having already run from onCreate.
     */
    TextView verified_number, number_txt;
    Button verify_number;
    private TextView followed_count;
    private TextView saved_word_count;

    /**
     * Expects the level table to hold at least four rows: index 0 feeds the beginner bar, 1 the
     * intermediate, 2 the advanced and 3 the expert. With fewer rows, get throws and LoadContent's
     * catch skips the rest of this method.
     */
    private void initializeVoacabProgress() {
        ArrayList<VocabLevelStatus> levelData = DictCommon.getValuesInVocabLevelTable(this);
        ProgressBar beginner = (ProgressBar) findViewById(NorleTo.Dictionary.R.id.begginerProgressbar);
        ProgressBar interm = (ProgressBar) findViewById(NorleTo.Dictionary.R.id.intermProgressbar);
        ProgressBar advance = (ProgressBar) findViewById(NorleTo.Dictionary.R.id.advanceProgressbar);
        ProgressBar expert = (ProgressBar) findViewById(NorleTo.Dictionary.R.id.expertProgressbar);

        TextView beginnerProgress = (TextView) findViewById(NorleTo.Dictionary.R.id.begginer_tv_progress);
        TextView intermProgress = (TextView) findViewById(NorleTo.Dictionary.R.id.interm_tv_progress);
        TextView advanceProgress = (TextView) findViewById(NorleTo.Dictionary.R.id.advance_tv_progress);
        TextView expertProgress = (TextView) findViewById(NorleTo.Dictionary.R.id.expert_tv_progress);

        int progress = 0;
        VocabLevelStatus status = levelData.get(0);
        // Number of unlocked stages in this level; -1 is shown as 0 in the text but passed to the
        // bar unchanged.
        progress = VocabularyTracker
                .getUnlockedStagesForLevel(this, status.getLevelName());

        // The total stage count of the level becomes the denominator of the label, so 3 unlocked
        // stages out of 10 shows "3/10" and a -1 result with 8 stages shows "0/8".
        int size = DictCommon.getVocabStageFromDataBase(this, levelData.get(0).getLevelName()).size();
        beginner.setProgress(progress);
        beginnerProgress.setText((progress == -1 ? 0 : progress) + "/" + size);

        status = levelData.get(1);
        progress = VocabularyTracker
                .getUnlockedStagesForLevel(this, status.getLevelName());
        size = DictCommon.getVocabStageFromDataBase(this, levelData.get(1).getLevelName()).size();
        intermProgress.setText((progress == -1 ? 0 : progress) + "/" + size);
        interm.setProgress(progress);

        status = levelData.get(2);
        progress = VocabularyTracker
                .getUnlockedStagesForLevel(this, status.getLevelName());
        size = DictCommon.getVocabStageFromDataBase(this, levelData.get(2).getLevelName()).size();
        advance.setProgress(progress);
        advanceProgress.setText((progress == -1 ? 0 : progress) + "/" + size);

        status = levelData.get(3);
        progress = VocabularyTracker
                .getUnlockedStagesForLevel(this, status.getLevelName());
        size = DictCommon.getVocabStageFromDataBase(this, levelData.get(3).getLevelName()).size();
        expert.setProgress(progress);
        expertProgress.setText((progress == -1 ? 0 : progress) + "/" + size);

    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Reads the profile PNG from the app's internal files directory and shows it with rounded
     * corners. If the file is absent, the exception is only printed and the image view keeps
     * whatever it showed before.
     */
    private void loadImageFromStorage() {
        try {
            File f = new File(getFilesDir() + "/HinkhojprofileImage.png");
            FileInputStream in = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            ImageView img = (ImageView) findViewById(NorleTo.Dictionary.R.id.profile_image);
            // Clearing the background removes the user_icon placeholder that the guest branch of
            // setupAccountInfo sets, so it does not show behind the photo.
            img.setBackgroundResource(0);
            bitmap = Utils.getRoundedCornerBitmap(bitmap);
            img.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Shows exactly one of the two containers: the logged-in view or the card offered to a guest.
     */
    private void setLoginStatus() {
        CardView without_login_view = (CardView) findViewById(NorleTo.Dictionary.R.id.without_login_view);
        LinearLayout login_view = (LinearLayout) findViewById(NorleTo.Dictionary.R.id.login_view);

        if (AppAccountManager.getLoginStatus(AccountSettingActivity.this)
                == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            login_view.setVisibility(View.VISIBLE);
            without_login_view.setVisibility(View.GONE);
        } else {
            login_view.setVisibility(View.GONE);
            without_login_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds every section from current login state, local data and cached prefs. It is safe to
     * call repeatedly because each call simply reassigns the views' click listeners.
     */
    public void LoadContent() {
        setupAccountInfo();
        Button login = (Button) findViewById(NorleTo.Dictionary.R.id.login_button);

        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DictCommon.showLoginDialogBoxforButtonLogin(getLogTag(), AccountSettingActivity.this);
            }
        });

        TextView term = (TextView) findViewById(NorleTo.Dictionary.R.id.terms_and_conditions);
        term.setClickable(true);
        // LinkMovementMethod is what makes the anchors produced by Html.fromHtml respond to taps.
        term.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='https://app.example/terms.php'> Terms</a> and <a href='https://app.example/privacy-policy.php'>Privacy</a>";
        term.setText(Html.fromHtml(text));

        setLoginStatus();
        try {
            // Wrapped so that a level table with fewer than four rows does not stop the remaining
            // sections from loading.
            initializeVoacabProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateMobileNoStatus();
        // These fields must be bound before setStatsForCommunity below, which writes into them.
        asked_count = (TextView) findViewById(NorleTo.Dictionary.R.id.asked);
        answered_count = (TextView) findViewById(NorleTo.Dictionary.R.id.answered);
        followed_count = (TextView) findViewById(NorleTo.Dictionary.R.id.followed_count);
        saved_word_count = (TextView) findViewById(NorleTo.Dictionary.R.id.saved_word_count);
        TextView searched_word_count = (TextView) findViewById(NorleTo.Dictionary.R.id.search_word_count);

        try {
            // The blank format string receives the local list sizes; the saved-word value shown
            // here is then replaced by the cached community value in setStatsForCommunity.
            saved_word_count.setText(getString(NorleTo.Dictionary.R.string.blank, DictCommon.getSavedWords(this).size()));
            searched_word_count.setText(getString(NorleTo.Dictionary.R.string.blank, DictCommon.getSearchHistory(this).size()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setStatsForCommunity();

        CardView community_stats = (CardView) findViewById(NorleTo.Dictionary.R.id.community_stat);
        CardView vocab_progress = (CardView) findViewById(NorleTo.Dictionary.R.id.vocab_progress);
        LinearLayout saved_word_btn = (LinearLayout) findViewById(NorleTo.Dictionary.R.id.saved_word_container);
        LinearLayout search_word_btn = (LinearLayout) findViewById(NorleTo.Dictionary.R.id.search_word_container);

        community_stats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent i = new Intent(AccountSettingActivity.this, MyDictionaryActivity.class);
                // MyDictionaryActivity opens on the tab at this index: 2 for community stats, 0
                // for saved words and 1 for search history.
                i.putExtra("account_tab_position", 2);
                AccountSettingActivity.this.startActivity(i);

            }
        });


        vocab_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The vocabulary builder opens only for a logged-in user; a guest gets the login
                // dialog instead.
                if (AppAccountManager.getLoginStatus(AccountSettingActivity.this)
                        == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                    Intent intent = new Intent(AccountSettingActivity.this, VocabBuilderLevelActivity.class);
                    AccountSettingActivity.this.startActivity(intent);

                } else {
                    DictCommon.showLoginDialogBox(getLogTag(), AccountSettingActivity.this);
                }

            }
        });
        saved_word_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Intent intent = new Intent(AccountSettingActivity.this, MyDictionaryActivity.class);
                intent.putExtra("account_tab_position", 0);
                AccountSettingActivity.this.startActivity(intent);

            }
        });
        search_word_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Intent intent = new Intent(AccountSettingActivity.this, MyDictionaryActivity.class);
                intent.putExtra("account_tab_position", 1);
                AccountSettingActivity.this.startActivity(intent);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call in this class; setToolBarTitle
        // then installs the toolbar as the action bar.
        setContentView(NorleTo.Dictionary.R.layout.user_stats);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setToolBarTitle("");
        profile_name = (TextView) findViewById(NorleTo.Dictionary.R.id.profile_name);
        my_email = (TextView) findViewById(NorleTo.Dictionary.R.id.my_email);
        try {
            // Any exception while building the screen is printed, and the activity stays open with
            // whatever sections were filled in.
            LoadContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(NorleTo.Dictionary.R.menu.account_setting, menu);
        return true;
    }

    @Override
    public void onEventMainThread(UserLoginEvent event) {
        // A completed login reloads the screen and starts the account sync.
        syncPremiumAccount();
    }

    /** The account sync's answer (NetworkCommon.syncUserAccount): error 1 carries the account's data. */
    public void onEventMainThread(CommonPresenterForEventBus event) {
        // Any other error value, or missing data, leaves the counts already on screen untouched.
        if (event.error == 1 && event.spd != null) {
            updateUI(event.spd);
        }
    }

    /**
     * The login type argument is not read. The listener is invoked at once and opens
     * SavePhoneNumberActivity with request code 1.
     */
    public void onLogin(final LoginType loginType) {
        final Intent intent = new Intent(this, SavePhoneNumberActivity.class);
        final OnCompleteListener onCompleteListener = new OnCompleteListener() {
            @Override
            public void onComplete() {
                startActivityForResult(intent, 1);
            }
        };


        onCompleteListener.onComplete();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == NorleTo.Dictionary.R.id.logout) {

            // The status is set to logout first, so the LoadContent call below renders the guest
            // state. invalidateOptionsMenu makes onPrepareOptionsMenu run again, which hides the
            // logout item.
            AppAccountManager.setLoginStatus(AccountSettingActivity.this, GoogleApiConstants.LOGIN_STATUS_LOGOUT);
            DictCommon.GetLocalUserDatabase(this).RemoveCustomerInfo();
            invalidateOptionsMenu();
            // Sign-out handling inherited from CommonLoginActivity.
            signOut();
            LoadContent();
        } else if (id == NorleTo.Dictionary.R.id.sync_premium_account) {
            syncPremiumAccount();
        }
        // Both branches fall through to the superclass, which still receives every item, including
        // home.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Logout is only offered to a logged-in user
        if (AppAccountManager.getLoginStatus(AccountSettingActivity.this)
                == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            // Reads the login status each time the menu is prepared, so a call to
            // invalidateOptionsMenu refreshes this visibility.
            menu.findItem(NorleTo.Dictionary.R.id.logout).setVisible(true);
        } else {
            menu.findItem(NorleTo.Dictionary.R.id.logout).setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeats the check from updateMobileNoStatus so that a number verified in
        // SavePhoneNumberActivity appears on return. It changes only text and visibility, not the
        // button's click listener.
        if (AppAccountManager.getLoginStatus(AccountSettingActivity.this)
                == GoogleApiConstants.LOGIN_STATUS_SUCCESS && AppAccountManager.isPhoneNumberVerified(AccountSettingActivity.this) && !AppAccountManager.getPhoneNumber(AccountSettingActivity.this).isEmpty()) {
            verify_number.setVisibility(View.GONE);
            verified_number.setVisibility(View.VISIBLE);
            number_txt.setText(AppAccountManager.getPhoneNumber(AccountSettingActivity.this));
        } else {
            number_txt.setText(getString(NorleTo.Dictionary.R.string.add_number));
            verify_number.setVisibility(View.VISIBLE);
            verified_number.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so bus events reach this screen
        // only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Caches the four community counts in this activity's own private preferences, keyed by string
     * resources. apply writes to disk asynchronously.
     */
    public void saveStatsForCommunity(Data data) {
        SharedPreferences sharedPref = this.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(getString(NorleTo.Dictionary.R.string.asked_count), data.getAsked_count());
        editor.putString(getString(NorleTo.Dictionary.R.string.followed_count), data.getFollow_count());
        editor.putString(getString(NorleTo.Dictionary.R.string.answered_count), data.getAnswered_count());
        editor.putString(getString(NorleTo.Dictionary.R.string.saved_word_count), data.getSaved_word_count());
        editor.apply();
    }

    /**
     * Shows the cached counts, or "0" for any count never saved, such as before the first
     * successful sync.
     */
    public void setStatsForCommunity() {
        SharedPreferences sharedPref = this.getPreferences(Context.MODE_PRIVATE);
        String askedCount = sharedPref.getString(getString(NorleTo.Dictionary.R.string.asked_count), "0");
        String followedCount = sharedPref.getString(getString(NorleTo.Dictionary.R.string.followed_count), "0");
        String answeredCount = sharedPref.getString(getString(NorleTo.Dictionary.R.string.answered_count), "0");
        String savedWordCount = sharedPref.getString(getString(NorleTo.Dictionary.R.string.saved_word_count), "0");
        asked_count.setText(askedCount);
        followed_count.setText(followedCount);
        answered_count.setText(answeredCount);
        saved_word_count.setText(savedWordCount);
    }

    public void setToolBarTitle(String title) {

        Toolbar toolbar = (Toolbar) findViewById(NorleTo.Dictionary.R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is routed to onBackPressed by the navigation listener below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString(title);
        getSupportActionBar().setTitle(s);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * In the logged-in branch, name, email and the stored photo come from AppAccountManager. In
     * the guest branch, the bitmap is cleared and user_icon is set as the background, so no
     * earlier user's photo stays visible after logout.
     */
    public void setupAccountInfo() {

        if (AppAccountManager.getLoginStatus(AccountSettingActivity.this)
                == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {

            loadImageFromStorage();

            String name = AppAccountManager.GetName(AccountSettingActivity.this);
            profile_name.setText(name);
            my_email.setText(AppAccountManager.GetEmail(AccountSettingActivity.this));
            my_email.setVisibility(View.VISIBLE);
        } else {
            profile_name.setText(NorleTo.Dictionary.R.string.guest);
            ImageView img = (ImageView) findViewById(NorleTo.Dictionary.R.id.profile_image);
            img.setImageBitmap(null);
            img.setBackgroundDrawable(getResources().getDrawable(NorleTo.Dictionary.R.drawable.user_icon));
            my_email.setVisibility(View.GONE);
        }
    }

    /**
     * For a logged-in user this reloads the screen, notifies bus subscribers and requests the
     * account info. The answer comes back later as a CommonPresenterForEventBus event. A guest
     * gets only the login dialog.
     */
    public void syncPremiumAccount() {
        if (AppAccountManager.getLoginStatus(AccountSettingActivity.this) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            try {
                LoadContent();
                // The post goes out only while this activity is registered, meaning between
                // onStart and onStop.
                if(EventBus.getDefault().isRegistered(this))
                    EventBus.getDefault().post(EventBusConstants.PRACTICE_MATERIAL_ADDED);
                if (DictCommon.isConnected(AccountSettingActivity.this)) {
                    // "getAccountInfo" is the request passed to the shared sync call; its result
                    // reaches onEventMainThread and then updateUI.
                    NetworkCommon.syncUserAccount(AccountSettingActivity.this, "getAccountInfo");
                } else {
                    DictCommon.showMessageDialog(this, "Please connect to internet  to sync your account");
                }
            } catch (Exception e) {

            }

        } else {
            DictCommon.showLoginDialogBox(TAG, AccountSettingActivity.this);
        }
    }

    /**
     * A number counts as verified only when all three conditions hold: logged in, flagged
     * verified, and a non-empty stored number. Otherwise the add prompt and the verify button are
     * shown.
     */
    public void updateMobileNoStatus() {
        verify_number = (Button) findViewById(NorleTo.Dictionary.R.id.verify_number);
        number_txt = (TextView) findViewById(NorleTo.Dictionary.R.id.number_txt);
        verified_number = (TextView) findViewById(NorleTo.Dictionary.R.id.verified_number);
        if (AppAccountManager.getLoginStatus(AccountSettingActivity.this)
                == GoogleApiConstants.LOGIN_STATUS_SUCCESS && AppAccountManager.isPhoneNumberVerified(AccountSettingActivity.this) && !AppAccountManager.getPhoneNumber(AccountSettingActivity.this).isEmpty()) {
            verify_number.setVisibility(View.GONE);
            verified_number.setVisibility(View.VISIBLE);
            number_txt.setText(AppAccountManager.getPhoneNumber(AccountSettingActivity.this));
        } else {
            number_txt.setText(getString(NorleTo.Dictionary.R.string.add_number));
            verify_number.setVisibility(View.VISIBLE);
            verified_number.setVisibility(View.GONE);
            // The listener is attached only in this branch. It checks login again at tap time: a
            // logged-in user goes to phone entry through onLogin, and anyone else gets the rater's
            // login dialog.
            verify_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppAccountManager.getLoginStatus(AccountSettingActivity.this)
                            == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                        onLogin(LoginType.PHONE);
                    } else {
                        AppRater.showLoginDialog(AccountSettingActivity.this);
                    }
                }
            });
        }
    }


    /**
     * Receives the synced account data. Premium status and its start and end dates go to the local
     * user database only when present; the four counts are shown and then cached for the next
     * LoadContent. Any exception is logged and ends the update early.
     */
    public void updateUI(Data data) {
        try {

            Premium_info premium_info = data.getPremium_info();
            if (premium_info != null) {

                DictCommon.GetLocalUserDatabase(this).updatePremiumInfo(premium_info.getPremium_user(), premium_info.getPu_startdate(), premium_info.getPu_enddate());
            }

            asked_count.setText(data.getAsked_count());
            followed_count.setText(data.getFollow_count());
            answered_count.setText(data.getAnswered_count());
            saved_word_count.setText(data.getSaved_word_count());
            saveStatsForCommunity(data);

        } catch (Exception e) {
            Log.e("alex99", e.toString());
        }

    }

    /**
     * Callback with no arguments, run by onLogin to start the phone number screen.
     */
    public interface OnCompleteListener {
        void onComplete();
    }
}

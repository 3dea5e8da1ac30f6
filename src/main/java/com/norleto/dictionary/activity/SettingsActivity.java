/*
 * Builds the settings screen: it reads stored preferences into switches, then attaches listeners
 * that write each change back. The preferences come from SettingsManager, AppAccountManager,
 * DictCommon and a private "sharedPrefs" file. Most handlers log a Firebase "setting_screen" event
 * whose "setting_type" names the change, and usually also an AnalyticsManager event and a toast.
 * The search-notification switch starts or stops SearchNotiService. The notification switch makes
 * a round trip through the system notification settings and is settled in onActivityResult under
 * request code 1001. Switching the language restarts the app task, and the activity is registered
 * on the default EventBus only between onResume and onPause.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.AdapterInterface.OnLocaleSelectionListener;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.SettingsManager;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.helpers.LocaleHelper;
import com.norleto.dictionary.marketing.AppRater;
import com.norleto.dictionary.presenter.NotificationHelper;
import com.norleto.dictionary.services.SearchNotiService;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class SettingsActivity extends CommonBaseActivity {

    /**
     * Kept as a field, unlike the other switches, because onActivityResult must reset it after the
     * system settings screen returns.
     */
    private SwitchCompat notificationToggle;
    /**
     * Created in onCreate before initailizeAppSettings, because every toggle listener logs through
     * it.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set to this activity in onCreate and read only when the language row is clicked.
     */
    Context mContext;

    /**
     * Static entry points that forward to the private toggle handlers for a given activity
     * instance, so code holding only the activity can run them; the second one does the same for
     * onNotificationToggle.
     */
    static void onSearchNotiToggle(SettingsActivity activity, CompoundButton btn, boolean state) {
        activity.onSearchNotiToggle(btn, state);
    }

    static void onNotificationToggle(SettingsActivity activity, CompoundButton btn, boolean state) {
        activity.onNotificationToggle(btn, state);
    }

    /**
     * When search noti button clicked
     */
    private void onSearchNotiToggle(CompoundButton btn, boolean state) {
        // On: logs "on", saves the flag and starts the service in the foreground. Off: logs "off",
        // saves the flag and stops SearchNotiService through the application context. The saved
        // flag is what initailizeAppSettings shows the next time the screen opens.
        if (state) {
            // Sending to analytics toggle of search noti
            String param = "on";
            // Each change goes to two analytics systems, the AnalyticsManager event and the
            // Firebase bundle below.
            AnalyticsManager.sendAnalyticsEvent(this, "Notification search Toggle", "Click", param);
            Bundle bundle = new Bundle();
            String eventDetail = "notification_search_on";
            // Send analytical events here
            bundle.putString("setting_type",eventDetail);
            mFirebaseAnalytics.logEvent("setting_screen",bundle);
            // Setting status of search noti true
            AppAccountManager.setSearchNotiStatus(true, this);
            UICommon.showLongToast(this, "Notification search on ");

            // Starting search notification service
            Intent startIntent = new Intent(this, SearchNotiService.class);
            // The service receives this action string on its start intent and can use it to tell a
            // foreground start from other starts.
            startIntent.setAction("com.norleto.dictionary.action.startforeground");
            // ContextCompat uses startForegroundService on platforms that require it and plain
            // startService on older ones.
            ContextCompat.startForegroundService(this,startIntent);

        } else {
            // Sending to analytics toggle of search noti
            String param = "off";
            AnalyticsManager.sendAnalyticsEvent(this, "Notification search Toggle", "Click", param);
            Bundle bundle = new Bundle();
            String eventDetail = "notification_search_off";
            // Send analytical events here
            bundle.putString("setting_type",eventDetail);
            mFirebaseAnalytics.logEvent("setting_screen",bundle);
            // Setting status of search noti false
            AppAccountManager.setSearchNotiStatus(false, this);
            UICommon.showLongToast(this, "Notification search off ");

            // Stopping search notification service
            stopService(new Intent(getApplicationContext(), SearchNotiService.class));
        }
    }

    /**
     * When notification toggle clicked
     */
    private void onNotificationToggle(CompoundButton btn, boolean state) {
        // Turning the switch on does not store any flag here; it only opens the system's per-app
        // notification page, and the real outcome is read back in onActivityResult. Turning it off
        // stores false and shows a toast without opening the system settings.
        if (state) {
            // Starting notification settings activity through intent
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            // Must match the 1001 checked in onActivityResult, or the switch is never brought back
            // in line with the system state.
            startActivityForResult(intent, 1001); // Request code for onActivityResult

            Bundle bundle = new Bundle();
            String eventDetail = "notification_setting_opened";
            bundle.putString("setting_type",eventDetail);
            mFirebaseAnalytics.logEvent("setting_screen",bundle);

            AnalyticsManager.sendAnalyticsEvent(this, "Notification Toggle", "Click", "settings_open");
        } else {
            // Disabling notifications
            AppAccountManager.setNotificationStatus(false, this);
            UICommon.showLongToast(this, "Notifications disabled");

            // Updating Firebase Analytics
            Bundle bundle = new Bundle();
            String eventDetail = "notification_off";
            bundle.putString("setting_type", eventDetail);
            mFirebaseAnalytics.logEvent("setting_screen", bundle);

            // Sending analytics event for toggle off
            AnalyticsManager.sendAnalyticsEvent(this, "Notification Toggle", "Click", "off");
        }
    }

    // Handle result from notification settings activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the notification-settings round trip is handled; results for any other request code
        // reach only the superclass.
        if (requestCode == 1001) {
            // Asks the system whether notifications are actually enabled, since the user may have
            // left the settings page without changing anything.
            boolean areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();

            // Update toggle based on actual notification status
            notificationToggle.setOnCheckedChangeListener(null);
            // The listener was removed just before this call, so setChecked does not fire the
            // toggle handler again (which, when turned on, would reopen the settings page). The
            // same kind of listener as in initailizeAppSettings is then attached again.
            notificationToggle.setChecked(areNotificationsEnabled);
            notificationToggle.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
            // The stored flag follows the system state, so a user who turned the switch on but
            // then blocked notifications is saved as off.
            AppAccountManager.setNotificationStatus(areNotificationsEnabled, this);

            if (areNotificationsEnabled) {
                UICommon.showLongToast(this, "Notifications enabled");
            } else {
                UICommon.showLongToast(this, "Notifications disabled");
            }

            // Log to Firebase
            Bundle bundle = new Bundle();
            // Example: if the user enabled notifications in system settings, this is
            // "notification_on" and the AnalyticsManager label below is "on".
            String eventDetail = areNotificationsEnabled ? "notification_on" : "notification_off";
            bundle.putString("setting_type", eventDetail);
            mFirebaseAnalytics.logEvent("setting_screen", bundle);

            // Send analytics
            AnalyticsManager.sendAnalyticsEvent(this, "Notification Toggle", "SettingsReturn", areNotificationsEnabled ? "on" : "off");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: analytics first, then the layout, and only then initailizeAppSettings,
        // which looks up views and attaches listeners that use the analytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.settings_layout);
        setActivityBackgroundColor();
        setToolBarTitle(getResources().getString(R.string.settings));
        initailizeAppSettings();
        mContext = this;

        // Each row opens a sub-screen; the first two log which row was chosen before starting it.
        findViewById(R.id.configure_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String eventDetail= "configure_app";
                bundle.putString("setting_type",eventDetail);
                mFirebaseAnalytics.logEvent("setting_screen",bundle);
                Intent intent = new Intent(SettingsActivity.this, ConfigureAppActivity.class);
                SettingsActivity.this.startActivity(intent);
            }
        });

        findViewById(R.id.direct_search_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String eventDetail= "smart_search";
                bundle.putString("setting_type",eventDetail);
                mFirebaseAnalytics.logEvent("setting_screen",bundle);
                Intent intent = new Intent(SettingsActivity.this, DirectSearchActivity.class);
                SettingsActivity.this.startActivity(intent);
            }
        });
        // Unlike the two rows above, this row starts its screen without logging a Firebase event.
        findViewById(R.id.sahre_and_earn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, ShareGetPremiumAccountActivity.class);
                SettingsActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.select_lang_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is this activity, so the popup is attached to the settings screen.
                showSearchLanguagePopUp(mContext);
            }
        });
    }

    /**
     * Each switch is set from its saved value before its listener is attached, so showing the
     * stored state fires no handler, toast or analytics event. Every listener then saves the new
     * value as soon as the user flips the switch.
     */
    public void initailizeAppSettings() {
        SwitchCompat automaticBtn = (SwitchCompat) findViewById(R.id.savetoogle_off_on);
        if(SettingsManager.IsSearchHistoryEnabled(this)) {
            automaticBtn.setChecked(true);
        } else {
            automaticBtn.setChecked(false);
        }
        automaticBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The toggle is enabled
                    Bundle bundle = new Bundle();
                    String eventDetail = "save_search_history_on";
                    bundle.putString("setting_type",eventDetail);
                    mFirebaseAnalytics.logEvent("setting_screen",bundle);
                    SettingsManager.setSearchHistoryEnabled(SettingsActivity.this, true);
                    UICommon.showLongToast(SettingsActivity.this, "Save search history on");

                } else {
                    // The toggle is disabled
                    Bundle bundle = new Bundle();
                    String eventDetail = "save_search_history_off";
                    bundle.putString("setting_type",eventDetail);
                    mFirebaseAnalytics.logEvent("setting_screen",bundle);
                    SettingsManager.setSearchHistoryEnabled(SettingsActivity.this, false);
                    UICommon.showLongToast(SettingsActivity.this, "Save search history off");

                }
            }
        });

        // FAST NOTIFICATION TOOL SETTINGS
        // Getting toogle button for changing search noti status
        SwitchCompat searchNotiBtn = (SwitchCompat) findViewById(R.id.search_noti_active_toggle_btn);
        // Reflecting the saved search notification status
        if(AppAccountManager.isSearchNotiActive(this)) {
            searchNotiBtn.setChecked(true);
        } else {
            searchNotiBtn.setChecked(false);
        }
        searchNotiBtn.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));

        // Getting toggle button for changing notification status
        notificationToggle = (SwitchCompat) findViewById(R.id.search_noti_active_toggle_btn2);
        notificationToggle.setChecked(AppAccountManager.isNotificationActive(this));
        notificationToggle.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));

        // Dark mode is stored in the activity's private "sharedPrefs" file under "isDarkModeOn",
        // not in SettingsManager; false is the default when the key is missing.
        SwitchCompat DarkmodeBtn = (SwitchCompat) findViewById(R.id.night_mode_switch_btn);
        SharedPreferences pref = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        // A single editor is created here and reused by the listener for every later flip; apply
        // writes in the background.
        SharedPreferences.Editor editor = pref.edit();
        if(pref.getBoolean("isDarkModeOn", false)){
            DarkmodeBtn.setChecked(true);
            Log.e("check", "true");

        } else {
            DarkmodeBtn.setChecked(false);
            Log.e("check", "false");
        }
        DarkmodeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("toggle", "changed");
                if (isChecked){
                    Log.e("toggle", "check");
                    // AppCompatDelegate applies the night mode to the whole app and recreates
                    // started activities, so this screen redraws in the new mode.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    editor.putBoolean("isDarkModeOn", true);
                    editor.apply();

                }else {
                    Log.e("toggle", "uncheck");
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    editor.putBoolean("isDarkModeOn",false);
                    editor.apply();
                }
            }
        });
        SwitchCompat correctionToggleBtn = (SwitchCompat) findViewById(R.id.correctiontool_off_on);
        // The switch shows the IsHindiSupported flag, which the handlers below label "Hindi
        // display correction".
        if(SettingsManager.IsHindiSupported(this)) {
            correctionToggleBtn.setChecked(true);
        } else {
            correctionToggleBtn.setChecked(false);
        }
        correctionToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Bundle bundle = new Bundle();
                    String eventDetail = "hindi_display_correction_on";
                    bundle.putString("setting_type",eventDetail);
                    mFirebaseAnalytics.logEvent("setting_screen",bundle);
                    // The toggle is enabled
                    SettingsManager.setHindiSupported(SettingsActivity.this, true);
                    UICommon.showLongToast(SettingsActivity.this, "Hindi display correction on ");
                } else {
                    Bundle bundle = new Bundle();
                    String eventDetail = "hindi_display_correction_off";
                    bundle.putString("setting_type",eventDetail);
                    mFirebaseAnalytics.logEvent("setting_screen",bundle);
                    // The toggle is disabled
                    SettingsManager.setHindiSupported(SettingsActivity.this, false);
                    UICommon.showLongToast(SettingsActivity.this, "Hindi display correction off ");

                }
            }
        });
        SwitchCompat onlineBtn = (SwitchCompat) findViewById(R.id.toggle_off_on);
        // The switch means offline mode, so it is the inverse of the stored online flag. Example:
        // isOnlineSearch true gives an unchecked switch; checking it stores online search as
        // false.
        onlineBtn.setChecked(!DictCommon.isOnlineSearch(this));
        onlineBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The toggle is enabled
                    DictCommon.setOnlineSearch(buttonView.getContext(), false);
                    // When NotificationHelper.isAppIn is true, the offline choice is still saved,
                    // but the toast and both analytics events are skipped; the off branch has no
                    // such check.
                    if(!NotificationHelper.isAppIn) {
                        Bundle bundle = new Bundle();
                        String eventDetail = "offline_mode_on";
                        bundle.putString("setting_type",eventDetail);
                        mFirebaseAnalytics.logEvent("setting_screen",bundle);
                        UICommon.showLongToast(SettingsActivity.this, "Offline Mode on");
                        AnalyticsManager.sendAnalyticsEvent(SettingsActivity.this, "Online Dictionary", "Click", "Off");
                    }
                } else {
                    // The toggle is disabled
                    Bundle bundle = new Bundle();
                    String eventDetail = "offline_mode_off";
                    bundle.putString("setting_type",eventDetail);
                    mFirebaseAnalytics.logEvent("setting_screen",bundle);
                    DictCommon.setOnlineSearch(buttonView.getContext(),true);
                    UICommon.showLongToast(SettingsActivity.this,"Offline Mode off");
                    AnalyticsManager.sendAnalyticsEvent(SettingsActivity.this, "Online Dictionary", "Click", "On");
                }
            }
        });

        SwitchCompat hintoogle = (SwitchCompat) findViewById(R.id.hinditoogle_off_on);
        // Holds whether Hindi typing is on; the analytics events are filed under "Dictionary
        // Search Tab".
        hintoogle.setChecked(SettingsManager.IsHindiTypingOn(this));

        hintoogle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The toggle is enabled
                    Bundle bundle = new Bundle();
                    String eventDetail = "hindi_typing_tool_on";
                    bundle.putString("setting_type",eventDetail);
                    mFirebaseAnalytics.logEvent("setting_screen",bundle);
                    SettingsManager.SetHindiTypingOn(SettingsActivity.this, true);
                    UICommon.showLongToast(SettingsActivity.this,"Hindi Typing on");
                    AnalyticsManager.sendAnalyticsEvent(SettingsActivity.this, "Dictionary Search Tab", "Hindi Typing", "On");

                } else {
                    // The toggle is disabled
                    Bundle bundle = new Bundle();
                    String eventDetail = "hindi_typing_tool_off";
                    bundle.putString("setting_type",eventDetail);
                    mFirebaseAnalytics.logEvent("setting_screen",bundle);
                    SettingsManager.SetHindiTypingOn(SettingsActivity.this, false);
                    UICommon.showLongToast(SettingsActivity.this,"Hindi Typing off");
                    AnalyticsManager.sendAnalyticsEvent(SettingsActivity.this, "Dictionary Search Tab", "Hindi Typing", "Off");
                }
            }
        });

        // Setup App theme
        SwitchCompat appThemeBtn = (SwitchCompat) findViewById(R.id.change_app_theme_off_on);
        // Checked means the default theme is selected.
        if (SettingsManager.isDefaultThemeSelected(this)){
            appThemeBtn.setChecked(true);
        } else {
            appThemeBtn.setChecked(false);
        }
        appThemeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The choice is saved first and the background then set again, so
                // setActivityBackgroundColor can show the new theme at once without reopening the
                // screen.
                SettingsManager.setSelectedTheme(SettingsActivity.this, checked);
                // Updateing activity background color when theme changes
                setActivityBackgroundColor();
            }
        });

        // To remove community tab from the  screen
        SwitchCompat communityBtn = (SwitchCompat) findViewById(R.id.community_off_on);
        // Shows and saves whether the community tab is visible; other screens learn of a change
        // through the event posted below.
        communityBtn.setChecked(SettingsManager.isCommunityTabVisible(this));
        communityBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The toggle is enabled
                    Bundle bundle = new Bundle();
                    String eventDetail = "community_section_on";
                    bundle.putString("setting_type",eventDetail);
                    mFirebaseAnalytics.logEvent("setting_screen",bundle);
                    SettingsManager.setCommunityTabVisiblity(SettingsActivity.this, true);
                    AnalyticsManager.sendAnalyticsEvent(SettingsActivity.this, "Community Tab", "Community", "On");

                } else {
                    // The toggle is disabled
                    Bundle bundle = new Bundle();
                    String eventDetail = "community_section_off";
                    bundle.putString("setting_type",eventDetail);
                    mFirebaseAnalytics.logEvent("setting_screen",bundle);
                    SettingsManager.setCommunityTabVisiblity(SettingsActivity.this, false);
                    AnalyticsManager.sendAnalyticsEvent(SettingsActivity.this, "Community Tab", "Community", "off");

                }
                // Posts the new state as a Boolean on the default EventBus after saving it, for
                // subscribers elsewhere that show or hide the community tab.
                EventBus.getDefault().post(isChecked);
            }
        });

        // Set hindi language visibility
        SwitchCompat engLangBtn = (SwitchCompat) findViewById(R.id.english_language_toggle);
        // Checked means Hindi is the interface language. Either choice is saved and then passed to
        // setLocale, which restarts the app.
        if(SettingsManager.isHindiLanguageVisible(this)) {
            engLangBtn.setChecked(true);
        } else {
            engLangBtn.setChecked(false);
        }
        engLangBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()   {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    // The toggle is enabled
                    Bundle bundle = new Bundle();
                    String eventDetail = "switch_to_hindi_on";
                    bundle.putString("setting_type",eventDetail);
                    mFirebaseAnalytics.logEvent("setting_screen",bundle);
                    SettingsManager.setHindiLanguageVisiblity(SettingsActivity.this, true);
                    // Example: checking the switch saves true and calls setLocale("hi"), which
                    // rebuilds the task starting at ConfigureActivity with Hindi resources.
                    setLocale("hi");
                } else {
                    // The toggle is disabled
                    Bundle bundle = new Bundle();
                    String eventDetail = "switch_to_hindi_off";
                    bundle.putString("setting_type",eventDetail);
                    mFirebaseAnalytics.logEvent("setting_screen",bundle);
                    SettingsManager.setHindiLanguageVisiblity(SettingsActivity.this, false);
                    setLocale("en");
                }
            }
        });
    }

    /**
     * Gives the activity a public onEvent method, which EventBus 2 needs in order to register it;
     * String events that arrive are ignored.
     */
    public void onEventMainThread(String event) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register in onResume, so the activity only receives bus events while in
        // the foreground and is never registered twice.
        EventBus.getDefault().unregister(this);
    }

    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * The language code is handed to LocaleHelper and also applied at once to this activity's
     * resources before the restart.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        LocaleHelper.setLocale(SettingsActivity.this,lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Updates the resource configuration in place, so resources loaded from now on use the new
        // language.
        res.updateConfiguration(conf, dm);
        Intent intent = new Intent(SettingsActivity.this, ConfigureActivity.class);
        // NEW_TASK with CLEAR_TASK ends every activity in the current task, so each screen is
        // built again under the new locale, starting at ConfigureActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void setToolBarTitle(String appTitle) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must become the support action bar before getSupportActionBar is called
        // below, or that call returns no action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString spannableString = new SpannableString(appTitle);
        getSupportActionBar().setTitle(spannableString);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow acts like the system back button and leaves the settings
                // screen.
                onBackPressed();
            }
        });
    }

    public void showSearchLanguagePopUp(Context context) {
        // AppRater builds and shows the language popup; the listener given here ignores the
        // selected type.
        AppRater.showSearchLanguagePopUp(this, new OnLocaleSelectionListener() {
            @Override
            public void onLocaleSelection(String type) {

            }
        });
    }
}

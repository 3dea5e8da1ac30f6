/*
 * Shows a scrollable list of vocabulary tips and a navigation drawer for moving to the app's other
 * screens. On creation the tips are read from the local user database. A leading tip with id 0 is
 * moved to the end, ad placeholder tiles are interleaved according to remote config, and a new
 * adapter is bound. Premium users can use the refresh menu item to fetch tips from the server with
 * Retrofit. The fetched tips are stored locally and replace the displayed list. A drawer tap only
 * records the tapped view id; navigation runs in sandyClicked once the drawer has finished
 * closing. The activity registers with EventBus in onCreate and onStart and unregisters in onStop
 * and onDestroy.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norleto.dictionary.adapters.NotificationAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.analytics.EcommerceAnalytics;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.OfflineAnalyticCommon;
import com.norleto.dictionary.common.SettingsManager;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.database.LocalUserDatabase;
import com.norleto.dictionary.marketing.AppRater;
import com.norleto.dictionary.presenter.AnnouncementDataSync;
import com.norleto.dictionary.presenter.CommonPresenterForEventBus;
import com.norleto.dictionary.presenter.UserLoginEvent;
import com.norleto.dictionary.presenter.VocabTip;
import com.norleto.dictionary.translateText.TranslatorMainActivity;
import com.norleto.dictionary.ui.trialpremium.TrailPremiumActivity;
import com.norleto.dictionary.utils.Utils;
import com.norleto.dictionary.videos.VideoActivity;
import com.norleto.dictionary.view.CustomLayoutManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for every drawer entry, so onClick must tell entries apart by
 * view id.
 */
public class NotificationActivity extends CommonBaseActivity implements OnClickListener {
	
	private DrawerLayout	mDrawerLayout;
	private ActionBarDrawerToggle	mDrawerToggle;
	private RecyclerView	mRecyclerView;
	/**
	 * Set by onClick when a drawer entry other than this screen's is tapped. onDrawerClosed reads
	 * it, clears it and then calls sandyClicked.
	 */
	private boolean			isClickedSandy;
	/**
	 * Id of the last tapped drawer entry. sandyClicked switches on it.
	 */
	private int				viewIdSandy;
	/**
	 * Null until onCreate loads it from the database. insertAdsDataInWordList may replace it with
	 * a new list, and a successful sync clears and refills it.
	 */
	List<VocabTip> alList=null;
	/**
	 * Drawer entry for this screen. Tapping it only closes the drawer.
	 */
	private int	aciveDrawerId;
	/**
	 * Created only in onCreate's loading branch. The sync menu action reuses it, and the sync
	 * callbacks and onEventMainThread dismiss it.
	 */
	ProgressDialog progressDialog=null;

	//analytic
	private FirebaseAnalytics	mFirebaseAnalytics;

	/**
	 * Sends one request carrying the single parameter "version"=2 and handles the reply
	 * asynchronously. On success each returned tip is written to the local database and the
	 * visible list is rebuilt.
	 */
	private void SyncAnnouncementList(){
		final LocalUserDatabase localDb= DictCommon.GetLocalUserDatabase(this);
		localDb.getLastIdOfAnnouncement();
	
		APIInterface apii= APIClient.getClient().create(APIInterface.class);

		HashMap <String, Integer> loginPa = new HashMap<>();
		loginPa.put("version", 2);
		Call<AnnouncementDataSync> log= apii.syncVocabTipsData(loginPa);
		log.enqueue(new Callback<AnnouncementDataSync>(){
			@Override
			public void onResponse(Call<AnnouncementDataSync>call, Response<AnnouncementDataSync> response) {
				// body() is null for an unsuccessful HTTP status. In that case the displayed list
				// is left as it was.
				AnnouncementDataSync event = response.body();
				if(event!=null ){
					Map<String,VocabTip> anu_list=event.anu_list;
					// A missing or empty map keeps the current list. A non-empty map replaces the
					// list entirely, with tips in the map's key iteration order.
					if(anu_list!=null && anu_list.size()>0)
					{
						alList.clear();
						for (String key : event.anu_list.keySet()) {
							VocabTip v=event.anu_list.get(key);
							localDb.insertAnnouncementInfoList(v);
							alList.add(v);
						}
						// The reorder must come before setAdapter, because setAdapter places ad
						// tiles by counting tips in their final order.
						moveTopNotificationToBottom();
						setAdapter();
					}
				}
				// The dialog is dismissed whether or not any tips arrived.
				if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
			}

			@Override
			public void onFailure(Call<AnnouncementDataSync>call, Throwable e) {
				if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
				call.cancel();
			}
		});
	}

	/**
	 * Makes the toolbar the action bar, wires all drawer entries, and installs a toggle whose
	 * callbacks run deferred navigation and adjust the status bar.
	 */
	private void initializeDrawer(){
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		setUpDrawerClickListener();
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				// Navigation waits until the drawer is fully closed, so the next screen starts
				// after the close animation ends. It runs only if onClick set the flag.
				if(isClickedSandy) {
					isClickedSandy = false;
					sandyClicked();
				}
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// An impression is recorded each time the drawer opens, not once per screen.
				EcommerceAnalytics.measureProductImpressions(NotificationActivity.this, "app_drawer");
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Runs on every slide step and switches the status bar to a transparent,
				// system-drawn background. Errors are only printed, and the finally block ensures
				// the toggle's own slide handling still runs.
				try {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
				}  catch (Exception e) {
					e.printStackTrace();
				} finally {
					super.onDrawerSlide(drawerView, slideOffset);
				}
			}
		};
		// The toolbar's navigation button finishes this screen instead of opening the drawer.
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadAdOnExitActivity(toolbar);
			}
		});

		// With the indicator disabled, the toolbar keeps the up arrow set in setToolBarTitle
		// rather than a drawer icon.
		mDrawerToggle.setDrawerIndicatorEnabled(false);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerToggle.syncState();
	}

	/**
	 * First rewrites alList with ad tiles, then binds a fresh adapter over that list. Each call
	 * creates a new adapter.
	 */
	private void setAdapter(){
		insertAdsDataInWordList();
        NotificationAdapter adapter = new NotificationAdapter(this , R.layout.announcement_item, alList);
        mRecyclerView.setAdapter(adapter);
	}

	/**
	 * Only the first element is checked. Example: ids [0, 5, 7] become [5, 7, 0]. A one-element
	 * list and an empty list are left unchanged.
	 */
	private void moveTopNotificationToBottom(){
		if(alList.size()>0) {
			VocabTip v = alList.get(0);
			if (v.id == 0 && alList.size() > 1) {
				alList.remove(0);
				alList.add(v);
			}
		}
	}

	/**
	 * Highlights this screen's entry and routes each listed drawer view to onClick.
	 */
	private void setUpDrawerClickListener(){
		TextView notification_txt = (TextView) findViewById(R.id.notification_txt);
		notification_txt.setBackground(getResources().getDrawable(R.drawable.selected_drawer));
		aciveDrawerId=R.id.notification_txt;
		findViewById(R.id.home_item).setOnClickListener(this);
		findViewById(R.id.community_text).setOnClickListener(this);
		findViewById(R.id.saved_word_txt).setOnClickListener(this);
		findViewById(R.id.search_history_txt).setOnClickListener(this);
		findViewById(R.id.language_translation_sandy).setOnClickListener(this);
		findViewById(R.id.share_earn_txt).setOnClickListener(this);
		findViewById(R.id.feedback_txt).setOnClickListener(this);
		findViewById(R.id.account_info_layout).setOnClickListener(this);
		findViewById(R.id.add_question_community).setOnClickListener(this);
		findViewById(R.id.notification_txt).setOnClickListener(this);
		findViewById(R.id.contribution_txt).setOnClickListener(this);
		findViewById(R.id.facebook_icon).setOnClickListener(this);
		findViewById(R.id.youtube_icon).setOnClickListener(this);
		findViewById(R.id.twitter_icon).setOnClickListener(this);
		findViewById(R.id.instagram_icon).setOnClickListener(this);
		findViewById(R.id.invite_friends).setOnClickListener(this);
		findViewById(R.id.about_norleto).setOnClickListener(this);
		findViewById(R.id.smart_search).setOnClickListener(this);
		findViewById(R.id.youtube_video).setOnClickListener(this);

		// The upgrade and trial rows are configured only for non-premium users who have ads
		// enabled.
		if(!DictCommon.isPremiumUser(this) && AppAccountManager.isAdsEnabled(this)) {
			findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.premium_layout).setOnClickListener(this);
			findViewById(R.id.about_us_txt).setVisibility(View.GONE);
			findViewById(R.id.about_us_txt).setOnClickListener(this);

			findViewById(R.id.trail_premium_drawer).setOnClickListener(this);
			if (DictionaryMainActivity.showTrialDrawer) {
				setTrialDrawer();
			}else {
				findViewById(R.id.trail_premium_drawer).setVisibility(View.GONE);
				findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
			}
		}

		// The upgrade row gets a listener in every case, even when it is hidden.
		findViewById(R.id.premium_layout).setOnClickListener(this);
		
		
		setDrawerProfile();
		
		// The language dialog appears at most once per app version. After it is shown, the stored
		// data version is set to the current version, so the next start skips it. It is offered
		// only when the Hindi option is not visible.
		int appDataVersion = DictCommon.getAppDataVersion(this);
		int appVersion = DictCommon.getAppVersion(this);
		
		TextView version = (TextView) findViewById(R.id.version);
		version.setText("Version: " + DictCommon.getAppVersionName(this));
		
		if (!(SettingsManager.isHindiLanguageVisible(this)) && appDataVersion!=appVersion) {
			AppRater.showLanguageDialog(this);
			DictCommon.setAppDataVersion(this, appVersion);
		}
	}
	
	/**
	 * A logged-in user gets their name and stored picture. Everyone else gets the guest label, and
	 * the image is left as it is.
	 */
	private void setDrawerProfile(){
		TextView profile_name=(TextView) findViewById(R.id.profile_name);
		if(AppAccountManager.getLoginStatus(this)==GoogleApiConstants.LOGIN_STATUS_SUCCESS){
			profile_name.setText(AppAccountManager.GetName(this));

			loadImageFromStorage();

		} else{
			profile_name.setText(R.string.guest);
		}
	}
	
	@Override
	public void setToolBarTitle(String title){
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if(getSupportActionBar()!=null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		SpannableString s = new SpannableString(title);
		getSupportActionBar().setTitle(s);
		
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadAdOnExitActivity(toolbar);
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view must be set before any findViewById call. The recycler view gets its
		// layout manager before any adapter is bound.
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// Portrait is locked only below Android O.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		try {
			setContentView(R.layout.activity_notification);
			setActivityBackgroundColor();
			setToolBarTitle(getResources().getString(R.string.vocab_tips_full));
			aciveDrawerId=R.id.notification_txt;
			initializeDrawer();

			AnalyticsManager.sendAnalyticsEvent(this, "Article", "listview", "");
			// Registers here for the first start. onStart registers again only when the activity
			// is not already registered.
			EventBus.getDefault().register(this);
			final CustomLayoutManager mLayoutManager= new CustomLayoutManager(this);
			
			mRecyclerView=(RecyclerView) findViewById(R.id.my_recycler_view);
			mRecyclerView.setHasFixedSize(true);
			mRecyclerView.setLayoutManager(mLayoutManager);
			// On the database path, the dialog is shown and dismissed within the same main-thread
			// call, so the load and the binding are synchronous.
			if(alList==null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("Loading...");
				progressDialog.show();
				try {
					LocalUserDatabase localUserDatabase = DictCommon.GetLocalUserDatabase(this);
					// Reads at most 700 entries.
					alList = localUserDatabase.GetAnnouncementList(700, true);
					moveTopNotificationToBottom();
					setAdapter();
				} catch(Exception e) {
					e.printStackTrace();
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}else {
				setAdapter();

				
				 // Waits 100 ms on a background thread, then posts an event. onEventMainThread
				 // receives it on the main thread, where it dismisses the dialog and rebuilds the
				 // adapter only if isPre is false.
				 new Thread(new Runnable() {
				     public void run() {
				         try {
				             Thread.sleep(100);
				         } catch (Exception e) {
				         }
				         EventBus.getDefault().post(new CommonPresenterForEventBus(true, true));
				     }
				 }).start();
				 
			}

			// An extra of 1 marks a launch from the offline-article notification; the default is
			// 0. That launch logs events, records today's date as the last article access, and
			// cancels that notification by its id.
			int fromNotification = getIntent().getIntExtra("from_notification",0);
			if(fromNotification==1){
				//analytic
				AnalyticsManager.sendAnalyticsEvent(this, "Offline Analytic" , "Unread Article", "Click Notification");
				Bundle params = new Bundle();
				params.putString("action","notification_open");
				mFirebaseAnalytics.logEvent("notification", params);

				OfflineAnalyticCommon.setOfflineAccessLastDate(this, DictCommon.getCurrentDate(), "articleAccessLastDate");
				NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancel(GoogleApiConstants.OfflineArticleNotificationId);
			}

		} catch (Exception e) {
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The inflated menu holds the sync_now item handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.refresh, menu);
	
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		// super.onDestroy is in finally, so base teardown runs even if unregistering throws.
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			super.onDestroy();
		}
	}

	/**
	 * By the EventBus naming convention, this handler runs on the main thread. The adapter is
	 * rebuilt only when isPre is false, whatever the value of isSync.
	 */
	public void onEventMainThread(CommonPresenterForEventBus event){
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if(event.isSync==false){
			if(event.isPre==false){
				setAdapter();
			}
		}else{
			if(event.isPre==false){
				setAdapter();
			}
		}
	}

	@SuppressWarnings ("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Non-premium users get an upgrade prompt. "Yes" logs the event, opens the premium screen
		// and finishes this one. "No" only closes the prompt.
		if (item.getItemId() == R.id.sync_now) {
			if(!DictCommon.isUserPremium(this)) {
				AlertDialog loginFailedDialog = new AlertDialog.Builder(this).create();
				loginFailedDialog.setTitle("Premium account");
				loginFailedDialog.setMessage("This feature is enabled only for premium account. Do you want to upgrade?");
				loginFailedDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int which) {
						Bundle params = new Bundle();
						params.putString ("origin", "notification_activity");
						mFirebaseAnalytics.logEvent("upgrade_now", params);
						PremiumActivity.startActivity(NotificationActivity.this, "notification_activity");
						finish();
					}
				});
				loginFailedDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int which) {

					}
				});
				loginFailedDialog.show();
			} else {
				// Premium users who are online see the loading dialog while the sync runs. Offline
				// users get a toast and no request is made.
				if(DictCommon.isConnected(this)){
					progressDialog.setMessage("Loading");
					progressDialog.show();
					SyncAnnouncementList();
					
				} else{
					UICommon.showLongToast(this, "Please check your internet connection");
				}
			}
			
		}
		
		// Every item, sync_now included, is passed on to the base class.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			if (AppAccountManager.getLoginStatus(this) != GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
				TextView profile_name = (TextView) findViewById(R.id.profile_name);
				// A logged-out user has the decoded picture cleared and the default user icon
				// restored as the background.
				profile_name.setText(R.string.guest);
				ImageView image = (ImageView) findViewById(R.id.profile_image);
				image.setImageDrawable(null);
				image.setBackground(getResources().getDrawable(R.drawable.user_icon));
			} else {
				setDrawerProfile();
			}
           	if (!DictCommon.isPremiumUser(this) && AppAccountManager.isAdsEnabled(this)) {
				findViewById(R.id.premium_layout).setOnClickListener(this);
				findViewById(R.id.about_us_txt).setVisibility(View.GONE);
				findViewById(R.id.about_us_txt).setOnClickListener(this);

				findViewById(R.id.trail_premium_drawer).setOnClickListener(this);
				if(DictionaryMainActivity.showTrialDrawer) {
					setTrialDrawer();
				} else {
					findViewById(R.id.trail_premium_drawer).setVisibility(View.GONE);
					findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
				}
			}

			// A premium user with ads disabled sees neither the upgrade row nor the about row.
			if(DictCommon.isPremiumUser(this) && !AppAccountManager.isAdsEnabled(this)){
				findViewById(R.id.premium_layout).setVisibility(View.GONE);
				findViewById(R.id.about_us_txt).setVisibility(View.GONE);
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onStart() {
		super.onStart();	
        AnalyticsManager.AddTrackEvent(this, NotificationActivity.class.getName());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Unregistering here stops events being delivered while the screen is not visible.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Refreshes the drawer's name and picture after a login event.
	 */
	public void onEventMainThread(UserLoginEvent event){
		try{
			setDrawerProfile();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		loadAdOnExitActivity((Toolbar)findViewById(R.id.toolbar));
	}

	/**
	 * The toolbar argument is ignored; the method only finishes the activity.
	 */
	private void loadAdOnExitActivity(Toolbar toolbar) {
		finish();
	}
	
	/**
	 * Opens the dictionary screen on the given tab: 0 is saved words, 1 is search history and 2 is
	 * community, as used in sandyClicked. CLEAR_TOP reuses an existing instance in the task and
	 * removes activities above it.
	 */
	public void startDictionaryActivity(int tabPosition) {
		Intent dictionaryIntent = new Intent(this, MyDictionaryActivity.class);
		dictionaryIntent.putExtra("account_tab_position", tabPosition);
		dictionaryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(dictionaryIntent);
	}
	
	@Override
	public void onClick(View view) {
		if(aciveDrawerId!=view.getId()) {
			isClickedSandy = true;
			viewIdSandy = view.getId();
		}
		mDrawerLayout.closeDrawers();
	}	
	
	
	/**
	 * Dispatches on the recorded drawer id. Most cases log a "nav_bar" event whose action_name
	 * names the target, then start that screen or intent.
	 */
	public void sandyClicked() {
		//analytic
		Bundle params = new Bundle();
		switch (viewIdSandy) {
			case R.id.home_item:
				AnalyticsManager.sendAnalyticsEvent(this, "Main", "Click", "HOME_ITEM");
				params.putString("action_name","home_activity");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				Intent dictionarymain_activity = new Intent(this, DictionaryMainActivity.class);
				startActivity(dictionarymain_activity);
				break;
			case R.id.account_info_layout:
				AnalyticsManager.sendAnalyticsEvent(this, "Main", "Click", "AccountSetting");
				params.putString("action_name","my_account");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				Intent i = new Intent(this, AccountSettingActivity.class);
				startActivity(i);
				break;
			case R.id.community_text:
				AnalyticsManager.sendAnalyticsEvent(this, "Main", "Click", "COMMUNITY_Q");
				params.putString("action_name","my_community");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				startDictionaryActivity(2);
				break;
			case R.id.saved_word_txt:
				AnalyticsManager.sendAnalyticsEvent(this, "Main", "Click", "SAVED_WORDS");
				params.putString("action_name","saved_word");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				startDictionaryActivity(0);
				break;
			case R.id.search_history_txt:
				AnalyticsManager.sendAnalyticsEvent(this, "Main", "Click", "SEARCH_HISTORY");
				params.putString("action_name","search_history");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				startDictionaryActivity(1);
				break;
			case R.id.language_translation_sandy:
				AnalyticsManager.sendAnalyticsEvent(this, "Main", "Click", "TRANSLATION");
				params.putString("action_name","translation");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				Intent translaterintent = new Intent(this, TranslatorMainActivity.class);
				startActivity(translaterintent);
				break;
			case R.id.share_earn_txt:
				params.putString("action_name","share_earn");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				Intent share_earn_intent = new Intent(this, ShareGetPremiumAccountActivity.class);
				startActivity(share_earn_intent);
				break;
			case R.id.feedback_txt:
				params.putString("action_name","rate_us");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				DictCommon.askFeedback(this);
				break;
			case R.id.add_question_community:
				Intent askQuestion = new Intent(this, AskQuestionActivity.class);
				startActivity(askQuestion);
				break;
			case R.id.notification_txt:
				AnalyticsManager.sendAnalyticsEvent(this, "Main", "Click", "allVocab");
				params.putString("action_name","vocabulary_tips");
				mFirebaseAnalytics.logEvent("nav_bar", params);

				Intent notificationIntent = new Intent(this, NotificationActivity.class);
				startActivity(notificationIntent);
				break;
			case R.id.contribution_txt:
				params.putString("action_name","contribute_word");
				mFirebaseAnalytics.logEvent("nav_bar", params);

				Intent contributionIntent = new Intent(this, ContributeActivity.class);
				startActivity(contributionIntent);
				break;
			case R.id.instagram_icon:
				AnalyticsManager.sendAnalyticsEvent(this, "DrawerSocialIconInstagram", getClass().getSimpleName(), "");
				params.putString("action_name","instagram_icon");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				// Each social icon opens its link with ACTION_VIEW and leaves the choice of
				// handling app to the system.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/wordwiseapp"));
				startActivity(intent);
				break;
			case R.id.youtube_icon:
				AnalyticsManager.sendAnalyticsEvent(this, "DrawerSocialIconYouTube", getClass().getSimpleName(), "");
				params.putString("action_name","youtube_icon");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/YOUR_CHANNEL_ID"));
				startActivity(i1);
				break;
			case R.id.twitter_icon:
				AnalyticsManager.sendAnalyticsEvent(this, "DrawerSocialIconTwitter", getClass().getSimpleName(), "");
				params.putString("action_name","twitter_icon");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/WordWise_App"));
				startActivity(i2);
				break;
			case R.id.facebook_icon:
				AnalyticsManager.sendAnalyticsEvent(this, "DrawerSocialIconFacebook", getClass().getSimpleName(), "");
				params.putString("action_name","facebook_icon");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				Intent i3 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/WordWiseApp/"));
				startActivity(i3);
				break;
			case R.id.invite_friends:
				params.putString("action_name","invite_friends");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				AnalyticsManager.sendAnalyticsEvent(this, "InviteFriends", getClass().getSimpleName(), "");
				// Shares a fixed plain-text invitation through ACTION_SEND.
				Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "WordWise");
				String data = "I love to use WordWise app, it helps me in improving my vocabulary .  Download this dictionary on your phone to improve your English vocabulary. Please click ...\nhttps://wordwise.example/install-app.php\n\n";
				sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, data);
				startActivity(sendIntent);
				break;

			// Only logs the event and opens nothing.
			case R.id.about_us_txt:
				params.putString("action_name","about_us");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				break;
			case R.id.premium_layout:
				AnalyticsManager.sendAnalyticsEvent(this, "Main", "Click", "Account");
				params.putString("action_name","upgrade_to_premium");
				mFirebaseAnalytics.logEvent("nav_bar", params);

				// params1 is declared in the switch's shared scope, so the trial case below can
				// reuse it without redeclaring it.
				Bundle params1 = new Bundle ();
				params1.putString ("origin", "dictionary_main_activity");
				mFirebaseAnalytics.logEvent("upgrade_now", params1);

				Intent setup= new Intent(this,PremiumActivity.class);
				setup.putExtra("account_tab_position",1);
				startActivity(setup);
				break;

			case R.id.trail_premium_drawer:
				AnalyticsManager.sendAnalyticsEvent(this, "Main", "Click", "Account");

				params.putString("action_name","premium_trial");
				mFirebaseAnalytics.logEvent("nav_bar", params);

				params1 = new Bundle ();
				params1.putString ("origin", "notification_activity");
				mFirebaseAnalytics.logEvent("premium_trial", params1);
				TrailPremiumActivity.startTrialActivity(this, "trial_premium_account");
				break;
			case R.id.smart_search:
				AnalyticsManager.sendAnalyticsEvent(this, "SmartSearch", "Drawer", "");
				params.putString("action_name","smart_search");
				mFirebaseAnalytics.logEvent("nav_bar", params);

				Intent searchActivity = new Intent(this, DirectSearchActivity.class);
				startActivity(searchActivity);
				break;
			case R.id.youtube_video:
				AnalyticsManager.sendAnalyticsEvent(this, "Main", "Click", "allVideo");
				params.putString("action_name","video");
				mFirebaseAnalytics.logEvent("nav_bar", params);
				Intent intenti = new Intent(this, VideoActivity.class);
				startActivity(intenti);
				break;

		}
		
		
	}
	/**
	 * Rebuilds alList from its tips and inserts one ad tile after every repeat_adsPos tips, when
	 * the remote flag allows it. Existing ad tiles are dropped first, so repeated calls do not
	 * pile up ads. Example: with the flag on and an interval of 3, seven tips become T T T Ad T T
	 * T Ad T.
	 */
	private void insertAdsDataInWordList() {
        FirebaseRemoteConfig fire_conf = FirebaseRemoteConfig.getInstance();
        // Defaults come from the XML resource, so both keys have values before any fetch.
        fire_conf.ensureInitialized();
        fire_conf.setDefaultsAsync(R.xml.remote_config_version_code);
        boolean showAdsTile = fire_conf.getBoolean("show_ads_tile_in_word_list");
       long repeat_adsPos= fire_conf.getLong("ad_repeat_position");

        ArrayList<VocabTip> ar_list = new ArrayList<VocabTip>();
        int tipCount = 0;
        for (int i = 0; i < alList.size(); i++) {
            VocabTip vocabTip=alList.get(i);
            // Boolean.TRUE.equals treats a null flag as a normal tip.
            if (Boolean.TRUE.equals(vocabTip.isAdsShow))
                continue;
            ar_list.add(vocabTip);
            tipCount++;
                // The repeat_adsPos > 0 check prevents a modulo by zero when the interval is 0 or
                // negative.
                if (showAdsTile && repeat_adsPos > 0 && tipCount % repeat_adsPos == 0) {
					VocabTip vt= new VocabTip();
                    vt.isAdsShow=true;
                    ar_list.add(vt);
            }
        }
        // If the rebuilt list is empty, meaning no tips or only ad tiles, alList is left
        // unchanged.
        if (!ar_list.isEmpty())
            alList = ar_list;
    }

	/**
	 * Decodes the profile picture saved in the app's files directory and shows it with rounded
	 * corners. If the file is missing, the stack trace is printed and the current image stays.
	 */
	private void loadImageFromStorage() {
		try {
			File f = new File(getFilesDir()+"/HinkhojprofileImage.png");
			FileInputStream fis = new FileInputStream(f);
			Bitmap b;
			try {
				b = BitmapFactory.decodeStream(fis);
			} finally {
				// The stream is closed in finally, so it is released even when decoding throws.
				fis.close();
			}
			ImageView imgProfile = (ImageView) findViewById(R.id.profile_image);
			// Clears the placeholder background so only the decoded picture shows.
			imgProfile.setBackgroundResource(0);
			imgProfile.setImageBitmap(Utils.getRoundedCornerBitmap(b));
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks which upgrade rows to show. A premium user sees neither row. A user on an active trial
	 * sees only the upgrade row. A user whose trial is not yet taken or expired sees both rows. An
	 * expired trial, or trial display switched off, shows only the upgrade row.
	 */
	private void setTrialDrawer() {
		if(DictCommon.isPremiumUser(this)) {
			findViewById(R.id.trail_premium_drawer).setVisibility(View.GONE);
			findViewById(R.id.premium_layout).setVisibility(View.GONE);
		} else if(DictionaryMainActivity.showTrialDrawer) {
			if (DictCommon.isUserOnPremiumTrial(this)) {
				findViewById(R.id.trail_premium_drawer).setVisibility(View.GONE);
				findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
			} else if (!DictCommon.isUserTrialExpired(this)){
				findViewById(R.id.trail_premium_drawer).setVisibility(View.VISIBLE);
				findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.trail_premium_drawer).setVisibility(View.GONE);
				findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
			}
		} else {
			findViewById(R.id.trail_premium_drawer).setVisibility(View.GONE);
			findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
		}
	}
}

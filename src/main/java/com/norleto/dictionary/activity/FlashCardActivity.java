/*
 * Shows a deck of word cards loaded from a JSON file for one store material, either as a swipeable
 * pager or as a vertical list, with a discrete seek bar kept in step with both. onCreate resolves
 * the material from a deep link id or an intent extra and checks access. It then wires the pager,
 * list and seek bar listeners, restores the saved card index and starts LoadStoreMaterial. That
 * task downloads and unzips the file when it is absent, parses the cards into formList off the
 * main thread, then sorts them and binds both adapters. seekbar_position is the shared current
 * index. Scroll events save it as a percentage through a 300 ms debounce on the main looper and a
 * single-thread executor, and back press and pause save it at once.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.adapters.AlphabetAdapter;
import com.norleto.dictionary.adapters.FlashCardPagerAdapter;
import com.norleto.dictionary.adapters.UpdatesListAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.Utils;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;
import com.norleto.dictionary.entity.Materials;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen is kept in portrait; the interstitial ad is only loaded and stored, never shown from this
 * class.
 */
public class FlashCardActivity extends AppCompatActivity {
	private static final String TAG = "FlashCardActivity";

	/**
	 * Range is set to 0..formList.size()-1 once data is loaded, and its bubble shows the first
	 * letter of the card word.
	 */
	DiscreteSeekBar discreteSeekBar;
	private ImageView flashcard_horizontal, alphabet;
	/**
	 * Index of the current card in the sorted formList; written by the pager, the list scroll and
	 * the saved value, and read when progress is saved.
	 */
	public int seekbar_position;
	private ViewPager mViewPager;
	/**
	 * Either "HORIZONTAL" or "VERTICAL"; decides which of pager and list is allowed to drive the
	 * other and the seek bar.
	 */
	private String currentViewType = "HORIZONTAL";
	/**
	 * Each map holds the eight string fields of one card; the background task replaces the whole
	 * list, and onPostExecute sorts it.
	 */
	ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String,String>>();
	private LinearLayoutManager layoutManager;
	private RecyclerView recyclerView;
	private ProgressDialog pDialog;
	private Materials material;
	String id;
	private String download_url;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Null until a load succeeds, and reset to null when a load fails.
	 */
	private InterstitialAd mInterstitialAd;
	// Debounce mechanism for progress updates
	private Handler progressUpdateHandler = new Handler(Looper.getMainLooper());
	private Runnable progressUpdateRunnable;
	/**
	 * A single thread runs queued saves one at a time in submission order; onDestroy shuts it
	 * down.
	 */
	private ExecutorService progressUpdateExecutor = Executors.newSingleThreadExecutor();

	private void initAd() {

		requestNewInterstitial();

	}

	/**
	 * Loading is asynchronous; the callback only stores the result in mInterstitialAd.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(this,getResources().getString(R.string.ad_unit_id_for_interstitialAd),adRequest,new InterstitialAdLoadCallback(){
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				mInterstitialAd = null;
			}

			@Override
			public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
				mInterstitialAd = interstitialAd;

			}
		});

	}

	// Direct progress saving method for immediate execution
	private void saveProgressDirectly() {
		// Runs on the executor thread or on the main thread; any exception inside is only logged,
		// so a failed save never reaches the caller.
		try {
			String title = null;
			int totalItems = 0;

			// Check if material is available and properly initialized
			if (material != null && formList != null && !formList.isEmpty()) {
				title = material.getTitle();
				if (title == null) {
					// Title is null, cannot proceed with progress saving
					return;
				}
				totalItems = formList.size();
				if (totalItems == 0) {
					// No items to track progress for
					return;
				}
			} else {
				// Material or form list is not ready yet, skip progress saving
				return;
			}

			String progressKey;
			// Map the material title to its progress key
			if (title.equalsIgnoreCase("SSC")) {
				progressKey = "SSC";
			} else if (title.equalsIgnoreCase("IBPS") || title.equalsIgnoreCase("BANKING")) {
				progressKey = "BANKING"; // Use consistent key
			} else {
				progressKey = title; // Use title as key for other cases
			}

			// Convert scroll position to percentage
			int currentItem = seekbar_position; // Use seekbar_position for consistency
			// Clamps the index into 0..totalItems-1 so the percentage stays within 1..100.
			if (currentItem < 0) {
				currentItem = 0;
			}
			if (currentItem >= totalItems) {
				currentItem = totalItems - 1;
			}

			// Calculate percentage based on current position + 1 (since it's 0-based)
			int currentPercentage = (int) (((currentItem + 1) * 100.0) / totalItems);

			// Get previous progress to check if we're crossing 20% for the first time
			SharedPreferences prefs = getSharedPreferences("vocab_quiz_progress", MODE_PRIVATE);
			// Read before the overwrite so the threshold test compares old and new values.
			// Example: 50 cards at index 9 gives (10*100)/50 = 20, so a stored 15 triggers the
			// streak update.
			int previousProgress = prefs.getInt(progressKey, 0);

			// Save directly to SharedPreferences
			prefs.edit().putInt(progressKey, currentPercentage).apply();

			// Update streak data if crossing 20% threshold for the first time
			if (currentPercentage >= 20 && previousProgress < 20) {
				// Because the stored value is overwritten with the current percentage, going back
				// below 20 and crossing again fires the streak update again.
				UpdatesListAdapter.updateStreakData(this, true);
			}
		} catch (Exception e) {
			Log.e(TAG, "Error saving progress directly", e);
		}
	}

	// Debounces progress updates while the user scrolls
	private void scheduleProgressUpdate() {
		// Cancel any pending progress update
		if (progressUpdateRunnable != null) {
			// Removing the previous runnable means only the last event in a burst triggers a save.
			progressUpdateHandler.removeCallbacks(progressUpdateRunnable);
		}

		// Schedule new progress update after 300ms delay to avoid too frequent updates
		progressUpdateRunnable = new Runnable() {
			@Override
			public void run() {
				updateScrollProgress();
			}
		};

		// Runs on the main looper after 300 ms; for example, a page selection followed by the idle
		// scroll state within 300 ms yields a single save.
		progressUpdateHandler.postDelayed(progressUpdateRunnable, 300);
	}

	/**
	 * Checks the data, then hands the save to the executor, saving on the calling thread instead
	 * when the executor is shut down or rejects the task.
	 */
	private void updateScrollProgress() {
		// Check if components are initialized
		if (formList == null || formList.isEmpty()) {
			return;
		}

		// Additional check - ensure material is initialized
		if (material == null) {
			return;
		}

		// Check if executor is still available
		if (progressUpdateExecutor == null || progressUpdateExecutor.isShutdown()) {
			// Save directly on main thread if executor is not available
			saveProgressDirectly();
			return;
		}

		// The same checks run again inside saveProgressDirectly, because the task reads material,
		// formList and seekbar_position when it runs, not when it is queued.
		String title = material.getTitle();
		int totalItems = formList.size();

		// Ensure we have valid data
		if (title == null || totalItems == 0) {
			return;
		}

		// Update progress asynchronously to avoid blocking main thread
		try {
			// Failures inside the task are logged on the executor thread and never reach the main
			// thread.
			progressUpdateExecutor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						saveProgressDirectly();
					} catch (Exception e) {
						Log.e(TAG, "Error updating scroll progress in executor", e);
					}
				}
			});
		} catch (Exception e) {
			// If executor is rejected, save directly on main thread
			Log.w(TAG, "Executor rejected task, saving directly", e);
			saveProgressDirectly();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Save progress before going back
			if (material != null) {
				// Stores the raw index under the material title; onCreate reads it back with
				// getSeekbarCurrentValue. This is separate from the percentage kept in
				// "vocab_quiz_progress".
				DictCommon.setSeekbarCurrentValue(this, seekbar_position, material.getTitle());
			}

			// Cancel any pending progress updates
			if (progressUpdateHandler != null && progressUpdateRunnable != null) {
				progressUpdateHandler.removeCallbacks(progressUpdateRunnable);
			}

			// Update progress immediately on back press to ensure it's saved
			try {
				// Replaces the debounced save that was just cancelled, so leaving the screen does
				// not lose the last position.
				updateScrollProgress();
			} catch (Exception e) {
				Log.e(TAG, "Error updating progress on back press", e);
			}

		} catch (Exception e) {
			Log.e(TAG, "Error in onBackPressed", e);
		} finally {
			// In finally, so the activity still goes back even if saving throws.
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		setContentView(R.layout.activity_flash_card);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		StringBuilder filename = new StringBuilder();

		// Handle both intent extras and deep link scenarios
		Intent intent  = this.getIntent();
		if(intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // Deep link scenario - extract ID and get material
                String idToLoad = data.getQueryParameter("id");
                // Deep link path: the "id" query parameter selects the stored material.
                material = DictCommon.getStoreMaterialById(this, idToLoad);
            } else {
                // Normal intent scenario - get parcelable material
                Bundle bundle = intent.getExtras();
                // Normal launch expects the material as the "material_data" parcelable extra.
                material = bundle.getParcelable("material_data");
            }
        }

		// Check for bypass premium check flag
		boolean bypassPremiumCheck = intent != null && intent.getBooleanExtra("bypass_premium_check", false);

		// Content is shown for the bypass flag, the listed titles, type "QUIZ", a premium user or
		// available_as "FREE"; otherwise the premium-expired panel is shown.
		if(bypassPremiumCheck || (material != null && (material.getTitle().equalsIgnoreCase("SSC")||

				material.getTitle().equalsIgnoreCase("IBPS") || material.getTitle().equalsIgnoreCase("BANKING") ||
				material.getTitle().equalsIgnoreCase("Legal Dictionary") || material.getTitle().equalsIgnoreCase("Advanced") ||
				material.getTitle().equalsIgnoreCase("Advance") || (material.getType() !=null && material.getType().equalsIgnoreCase("QUIZ"))))

				|| DictCommon.isPremiumUser(this) || material.getAvailable_as().equals("FREE")){

			findViewById(R.id.premium_expired).setVisibility(View.GONE);
			findViewById(R.id.main_container).setVisibility(View.VISIBLE);
			// Path is the install directory plus the store file name with ".json";
			// LoadStoreMaterial builds the same path to decide whether to download.
			filename.append(OfflineDatabaseFileManager.GetInstallDirFromSettings(this));
			filename.append(DictCommon.getStoreFileName(material,".json"));
			File file = new File(filename.toString());
			// With no local file and no connection there is nothing to load, so a toast is shown
			// and the activity finishes.
			if (!file.exists() && !DictCommon.isConnected(this)){
				Toast.makeText(this,"Please Connect to Internet",Toast.LENGTH_LONG).show();
				finish();
			}

			discreteSeekBar = (DiscreteSeekBar) findViewById(R.id.discrete3);
			flashcard_horizontal = (ImageView) findViewById(R.id.change_layout_to_horizontal);
			flashcard_horizontal.setBackgroundResource(R.drawable.horizontal_min);
			flashcard_horizontal.setVisibility(View.GONE);
			alphabet = (ImageView) findViewById(R.id.list_icon);

			mViewPager = (ViewPager) findViewById(R.id.viewPager_flashcard);
			// Keeps three pages on each side of the current card built.
			mViewPager.setOffscreenPageLimit(3);
			mViewPager
					.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.horizontal_card_dimension));


			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					// Pager selection becomes the shared index; the list follows only in
					// horizontal mode, so the hidden list stays aligned for a later switch.
					seekbar_position = position;
					discreteSeekBar.setProgress(seekbar_position);
					if (recyclerView != null && currentViewType.equals("HORIZONTAL")) {
						recyclerView.smoothScrollToPosition(seekbar_position);
					}
					// Schedule progress update with debounce
					scheduleProgressUpdate();
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					// When scrolling stops, trigger a progress update
					if (state == ViewPager.SCROLL_STATE_IDLE) {
						scheduleProgressUpdate();
					}
				}
			});

			recyclerView = (RecyclerView) findViewById(R.id.vertical_listview);
			layoutManager = new LinearLayoutManager(this);
			recyclerView.setLayoutManager(layoutManager);

			recyclerView
					.setOnScrollListener(new RecyclerView.OnScrollListener() {

						@Override
						public void onScrolled(@NonNull RecyclerView recyclerViews, int dx,
											   int dy) {
							// dy is 0 when the callback comes from a layout pass rather than a
							// vertical drag, so the list is snapped back to the shared index.
							if (dy == 0) {
								// No vertical movement: scroll list to the current position
								recyclerViews.smoothScrollToPosition(seekbar_position);
							} else {// this is scrolling by user action.
								int firstCompletCard = layoutManager
										.findFirstCompletelyVisibleItemPosition();
								// Fall back to the current position when no item is fully visible
								if (firstCompletCard == -1) {
									firstCompletCard = seekbar_position;
								}

								// The first fully visible row becomes the current card; only in
								// vertical mode does it also move the seek bar and pager.
								seekbar_position = firstCompletCard;
								if (mViewPager != null && currentViewType.equals("VERTICAL")) {
									discreteSeekBar.setProgress(seekbar_position);
									// Updating viewpager position for smooth transition
									mViewPager.setCurrentItem(
											seekbar_position, true);

								}
							}
						}

						@Override
						public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
							super.onScrollStateChanged(recyclerView, newState);
							// When scrolling stops, trigger a progress update
							if (newState == RecyclerView.SCROLL_STATE_IDLE) {
								scheduleProgressUpdate();
							}
						}
					});

			// Restored before loading; onPostExecute applies it to the seek bar and pager once the
			// cards exist.
			seekbar_position = DictCommon.getSeekbarCurrentValue(this,material.getTitle());

			id = material.getId();
			// Used by the background download when the JSON file is not on disk.
			download_url = material.getDownload_url();
			setToolBarTitle(material.getTitle());

			// Both icons pass false, so switching views does not reposition the pager.
			flashcard_horizontal.setOnClickListener(view -> switchFlashCardView("HORIZONTAL", false));
			alphabet.setOnClickListener(view -> switchFlashCardView("VERTICAL", false));

			// onPreExecute runs first on the main thread and blocks the screen with a progress
			// dialog until onPostExecute.
			new LoadStoreMaterial().execute();
		}  else {
			findViewById(R.id.premium_expired).setVisibility(View.VISIBLE);
			findViewById(R.id.main_container).setVisibility(View.GONE);
			setToolBarTitle("Premium Expired");
			View btnUpGrade = findViewById(R.id.buy);
			btnUpGrade.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//Logic for PremiumDescription screen and analytics for tracking
					AnalyticsManager.sendAnalyticsEvent(FlashCardActivity.this, "StorePremExpires", "UpgradePREMIUM", material.getTitle());

					// Add Firebase analytics event
					Bundle params = new Bundle();
					// The origin parameter identifies this screen as the source of the upgrade
					// tap.
					params.putString("origin", "flash_card_activity");
					mFirebaseAnalytics.logEvent("upgrade_now", params);

					PremiumActivity.startActivity(FlashCardActivity.this, "flash_card_premium");

				}
			});

		}

		// Requested on both the content and the premium-expired branch.
		initAd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clean up handlers and executors
		if (progressUpdateHandler != null) {
			// Clears every pending debounce runnable so none runs after the activity is gone.
			progressUpdateHandler.removeCallbacksAndMessages(null);
		}
		if (progressUpdateExecutor != null && !progressUpdateExecutor.isShutdown()) {
			// Already-queued saves still finish; any later save falls back to the main thread
			// because updateScrollProgress checks isShutdown.
			progressUpdateExecutor.shutdown();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancel any pending progress updates when app goes to background
		progressUpdateHandler.removeCallbacks(progressUpdateRunnable);
		// Save progress immediately when app goes to background
		updateScrollProgress();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set screen name.
		AnalyticsManager.AddTrackEvent(this, "FlashCardActivity");

	}
	/**
	 * Downloads or reads the card file in doInBackground, then binds the views in onPostExecute on
	 * the main thread.
	 */
	public class LoadStoreMaterial extends AsyncTask<Void, Void, Void> {

		/**
		 * Unzips into the install directory, deletes the zip only once the JSON file exists, then
		 * parses the cards.
		 */
		public void configureDicZipFile() throws IOException {

			StringBuilder installDir = new StringBuilder();
			installDir.append(OfflineDatabaseFileManager
					.GetInstallDirFromSettings(FlashCardActivity.this));

			StringBuilder sourceFileLocation = new StringBuilder();
			sourceFileLocation
					.append(OfflineDatabaseFileManager.GetInstallDirFromSettings(FlashCardActivity.this));
			sourceFileLocation.append(DictCommon.getStoreFileName(material,".zip"));

			String fileLocation = sourceFileLocation.toString();
			String destinationLocation = installDir.toString();
			// Source zip and destination are both inside the install directory, so the extracted
			// JSON lands where the other path checks look.
			OfflineDatabaseSetupManager.UnCompressZipFile(FlashCardActivity.this, fileLocation,
					destinationLocation);

			// Deleting zip file
			StringBuilder dicFileLocation = new StringBuilder();
			dicFileLocation.append(OfflineDatabaseFileManager
					.GetInstallDirFromSettings(FlashCardActivity.this));
			dicFileLocation.append(DictCommon.getStoreFileName(material,".json"));

			File dicLocation = new File(dicFileLocation.toString());
			// If extraction did not produce the JSON file, the zip is left in place.
			if (dicLocation.exists()) {

				StringBuilder zipFileLocation = new StringBuilder();
				zipFileLocation.append(OfflineDatabaseFileManager
						.GetInstallDirFromSettings(FlashCardActivity.this));
				zipFileLocation.append(DictCommon.getStoreFileName(material,".zip"));

				File zipFile = new File(zipFileLocation.toString());
				if (zipFile.exists()) {
					zipFile.delete();
				}

			}
			getDataFromJsonFile();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				StringBuilder filePath = new StringBuilder();
				filePath.append(OfflineDatabaseFileManager
						.GetInstallDirFromSettings(FlashCardActivity.this));
				filePath.append(DictCommon.getStoreFileName(material,".json"));


				if (!new File(filePath.toString()).exists()) {
					if (DictCommon.isConnected(FlashCardActivity.this)) {
						DictCommon.HttpDownloadFile(FlashCardActivity.this,
								DictCommon.getStoreFileName(material,".zip"), download_url, OfflineDatabaseFileManager.GetInstallDirFromSettings(FlashCardActivity.this));
						configureDicZipFile();
					}
				}
				else
					getDataFromJsonFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Expects a top-level "materialdata" array whose objects hold all eight keys; a missing
		 * key throws JSONException, which ends the loop and leaves the cards parsed up to that
		 * point.
		 */
		private void getDataFromJsonFile() {
			try {
				StringBuilder productPath = new StringBuilder();
				productPath.append(OfflineDatabaseFileManager
						.GetInstallDirFromSettings(FlashCardActivity.this));
				productPath.append(DictCommon.getStoreFileName(material,".json"));

				String dataReceived = Utils
						.loadJSONFromFile(productPath.toString());

				JSONObject jsonObj = new JSONObject(dataReceived);
				JSONArray contacts = jsonObj.getJSONArray("materialdata");
				// A fresh list replaces the field, so cards from an earlier load are dropped.
				formList = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < contacts.length(); i++) {
					JSONObject c = contacts.getJSONObject(i);
					String englishText = c.getString("english_text");
					String wordDetails = c.getString("word_details");
					String hindiText = c.getString("hindi_text");
					String engExample = c.getString("eng_example");
					String hinExample = c.getString("hin_example");
					String type = c.getString("type");
					String synonyms = c.getString("synonyms");
					String antonyms = c.getString("antonyms");


					HashMap<String, String> formDetails = new HashMap<String, String>();
					formDetails.put("english_text", englishText);
					formDetails.put("word_details", wordDetails);
					formDetails.put("hindi_text", hindiText);
					formDetails.put("eng_example", engExample);
					formDetails.put("hin_example", hinExample);
					formDetails.put("type", type);
					formDetails.put("synonyms", synonyms);
					formDetails.put("antonyms", antonyms);

					formList.add(formDetails);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(FlashCardActivity.this);
			pDialog.setMessage("Please wait...");
			// Not cancelable, so the user cannot interact until loading ends.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();


			if (formList == null)
				return;
			discreteSeekBar.setMin(0);

			// For 40 cards the seek bar runs from 0 to 39, one step per card.
			discreteSeekBar.setMax(formList.size()-1);
			discreteSeekBar.setProgress(seekbar_position);
			// sort data list in ascending order of English words
			Collections.sort(formList,
					new Comparator< HashMap<String, String>>() {
						// Comparison ignores case, so "apple" and "Apple" sort side by side; the
						// restored index is applied to this sorted order.
						@Override
						public int compare(
								 HashMap<String, String> lhs,
								 HashMap<String, String> rhs) {
							// Use case insensitive compare
							return lhs.get("english_text")
									.compareToIgnoreCase(rhs.get("english_text"));
						}
					});

			// Preparing view pager data and recycler view data here.
			mViewPager.setAdapter(new FlashCardPagerAdapter(
					FlashCardActivity.this, formList));
			if (mViewPager != null) {
				mViewPager.setCurrentItem(seekbar_position, true);
			}

			// Pager and list adapters get the same list instance, so an index means the same card
			// in both views.
			recyclerView.setAdapter(new AlphabetAdapter(formList,
					FlashCardActivity.this));
			recyclerView.setItemAnimator(new DefaultItemAnimator());

			// Only user drags move the pager and list; programmatic setProgress calls from the
			// pager or list are ignored, which prevents a feedback loop.
			discreteSeekBar
					.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
						@Override
						public void onProgressChanged(DiscreteSeekBar seekBar,
								int value, boolean fromUser) {
							if (fromUser) {
								// Update viewpager for both horizontal and vertical views
								if (mViewPager != null) {
									mViewPager.setCurrentItem(value, true);
								}
								// Also update vertical recycler view
								if (recyclerView != null) {
									recyclerView.smoothScrollToPosition(value);
								}
							}
						}

						@Override
						public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
						}

						@Override
						public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
						}
					});

			// With useStringTransform returning true, the bubble shows transformToString. Example:
			// value 3 on "banana" shows "B", while an out-of-range index or an empty word falls
			// back to "Z".
			discreteSeekBar
					.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
						@Override
						public int transform(int value) {
							return 0;
						}

						@Override
						public boolean useStringTransform() {
							return true;
						}

						@Override
						public String transformToString(int value) {
							try {
								if (formList.size() - 1 >= value && value != -1) {
									return formList.get(value).get("english_text").substring(0, 1).toUpperCase();
								}
							} catch (Exception e) {}
							// Fallback for safety
							return "Z";
						}

					});

			// Initial progress calculation after all data is loaded
			updateScrollProgress();

		}
	}




	/**
	 * Sets both the custom title view and the action bar title. "Premium Expired" hides the list
	 * icon, and the navigation arrow routes through onBackPressed so progress is saved.
	 */
	public void setToolBarTitle(String title) {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_flashCard);
		TextView stage_title = (TextView)findViewById(R.id.stage_title);
		ImageView sectionIcon = (ImageView)findViewById(R.id.list_icon);
		if(title.equals("Premium Expired")){
			sectionIcon.setVisibility(View.GONE);
		}

		stage_title.setText(title);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SpannableString s = new SpannableString(title);
		getSupportActionBar().setTitle(s);

		toolbar.setNavigationOnClickListener(view -> onBackPressed());
	}

	public void setCurrentViewType(String type) {
		currentViewType = type;
	}

	/**
	 * Horizontal mode shows the pager and the list icon; vertical mode shows the list and the
	 * horizontal icon. When switchViewPager is true, the pager is also moved to the shared index.
	 */
	public void switchFlashCardView(String viewType, boolean switchViewPager) {
		// Without resetting current view type, that view type will be sticked
		// i.e once we select horizontal view then always horizontal only will
		// show, The change required for switching view type

		setCurrentViewType(viewType);

		if (viewType.equals("HORIZONTAL")) {

			flashcard_horizontal.setVisibility(View.GONE);
			alphabet.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
			mViewPager.setVisibility(View.VISIBLE);

		} else {
			alphabet.setVisibility(View.GONE);
			flashcard_horizontal.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}

		if (switchViewPager && mViewPager != null) {
			mViewPager.setCurrentItem(seekbar_position, true);
		}
	}




}

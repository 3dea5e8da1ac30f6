/*
 * Shows a grid of three tools (pronunciation, spell check, word scanner) and opens the matching
 * screen when one is tapped, logging the tap to analytics first. Building the view also starts a
 * Remote Config fetch. A successful fetch decides whether a banner ad loads into the ad container
 * or the container is hidden. A failed fetch falls back to a banner ID from string resources. A
 * local broadcast receiver lives as long as the view and hides the container once ad-free mode is
 * switched on.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.activity.PronunciationActivity;
import com.norleto.dictionary.activity.SpellCheckActivity;
import com.norleto.dictionary.adapters.ToolsAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.LearningGamesData;
import com.norleto.dictionary.ocrModified.OCRMainActivity;

import java.util.ArrayList;

public class ToolsFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Set in onCreate, which runs before onCreateView builds the grid, so it is ready when
	 * onItemClick logs a tap.
	 */
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Assigned in onCreateView and read back in the fetch callback through the static
	 * getFirebaseRemoteConfig.
	 */
	private FirebaseRemoteConfig firebaseRemoteConfig;

	/**
	 * Banner ad unit ID from the Remote Config key tools_tab_center_banner_ad_id; it stays null
	 * until a fetch succeeds.
	 */
	private String tabBannerAdId;
	/**
	 * Filled only after a successful fetch, so it can still be null; the callback compares it with
	 * Boolean.TRUE.equals, so null counts as not visible.
	 */
	public Boolean adsVisibility;
	/**
	 * Kept in a field so the asynchronous Remote Config callbacks can reach the ad container after
	 * onCreateView has returned.
	 */
	View view;

	/**
	 * Hides the banner container as soon as ad-free mode starts, without waiting for the tab to be
	 * rebuilt.
	 */
	private final BroadcastReceiver adFreeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("ad_free_mode_activated".equals(intent.getAction())) {
				View adContainer = getView().findViewById(R.id.ad_container_sandy);
				if (adContainer != null) {
					adContainer.setVisibility(View.GONE);
				}
			}
		}
	};

	public static ToolsFragment newInstance() {
		return new ToolsFragment();
	}
	
	private void setAdapter(GridView gridView) {
		gridView.setAdapter(new ToolsAdapter(getActivity(), getToolsData()));
	}

	/**
	 * Builds the entries in a fixed order, the same order as onItemClick's cases 0, 1 and 2. Each
	 * entry pairs a label, a grid drawable and a color string.
	 */
	public ArrayList<LearningGamesData> getToolsData() {
		ArrayList<LearningGamesData> data = new ArrayList<LearningGamesData>();
		data.add(new LearningGamesData(getString(R.string.pronunciation), R.drawable.pronunciation_grid,"#e9b537"));
		data.add(new LearningGamesData(getString(R.string.spell_check), R.drawable.spell_checker_grid,"#9987e7"));
		data.add(new LearningGamesData(getString(R.string.word_scanner), R.drawable.word_scanner_grid,"#47769e"));

		return data;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setMinimumFetchIntervalInSeconds(3600) // Fetch interval set to 1 hour
				.build();
		// These defaults apply until a fetch is activated. With the 3600-second minimum interval,
		// fetches within an hour of the last one return cached values.
		firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code);
		firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
		view = inflater.inflate(R.layout.fragment_tools, container, false);

		GridView gridView = view.findViewById(R.id.grid_view);
		CardView lrnEnglishCardView = view.findViewById(R.id.lrn_english_card_view);
		gridView.setOnItemClickListener(this);
		setAdapter(gridView);

		// Registered here and removed in onDestroyView, so the receiver is active only while this
		// view exists.
		LocalBroadcastManager.getInstance(requireContext()).registerReceiver(adFreeReceiver, new IntentFilter("ad_free_mode_activated"));
		// Hidden on every build, whatever Remote Config returns.
		lrnEnglishCardView.setVisibility(View.GONE);
		// On an unsuccessful task this listener only logs. The failure listener below also runs in
		// that case and loads the fallback banner.
		firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
					@Override
					public void onComplete(Task<Boolean> task) {
						// A fetch that completes after the tab has left finds no context.
						if (!isAdded()) {
							return;
						}
						if (task.isSuccessful()) {
							setTabBannerAdId(ToolsFragment.this, getFirebaseRemoteConfig(ToolsFragment.this).getString("tools_tab_center_banner_ad_id"));
							adsVisibility = getFirebaseRemoteConfig(ToolsFragment.this).getBoolean("tools_tab_center_banner_ad_visibility_three");
							// An ad loads only when the flag is true and no ad-free period is
							// running. For example, a true flag during an ad-free period still
							// hides the container.
							if (Boolean.TRUE.equals(adsVisibility) && !DictCommon.isAdFreePeriodActive(getContext())) {
								AdsManager.loadGoogleBannerAdsSandyForTabLayout((Activity) getContext(), (FrameLayout) view.findViewById(R.id.ad_container_sandy), getTabBannerAdId(ToolsFragment.this));
							} else {
								view.findViewById(R.id.ad_container_sandy).setVisibility(View.GONE);
							}
						} else {
							Log.e("Remote Config", "Fetch failed");
						}
					}
				}).addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						// Same guard as in the complete listener, since this fragment may already
						// be detached when the fetch fails.
						if (!isAdded()) {
							return;
						}
						// Without remote values the banner uses the ID from string resources,
						// unless an ad-free period is active.
						if (!DictCommon.isAdFreePeriodActive(requireContext())) {
							AdsManager.loadGoogleBannerAdsSandyForTabLayout((Activity) getContext(), (FrameLayout) view.findViewById(R.id.ad_container_sandy), view.getContext().getResources().getString(R.string.tab_banner_ad_id));
						} else {
							view.findViewById(R.id.ad_container_sandy).setVisibility(View.GONE);
						}
					}
				});

		return view;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Pairs with the registration in onCreateView, so a later ad-free broadcast does not reach
		// a receiver whose view is gone.
		LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(adFreeReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Activity activity = getActivity();
		// Ids 0, 1 and 2 open the pronunciation, spell check and word scanner screens, each after
		// logging an event with origin tools_screen. Any other id does nothing.
		switch ((int)id) {
			case 0:
				Bundle bundle_pronounciation_tools = new Bundle();
				bundle_pronounciation_tools.putString("origin", "tools_screen");
				mFirebaseAnalytics.logEvent("pronounciation", bundle_pronounciation_tools);
				Intent intent = new Intent(activity, PronunciationActivity.class);
				activity.startActivity(intent);
				break;
			case 1:
				Bundle bundle_spell_check = new Bundle();
				bundle_spell_check.putString("origin", "tools_screen");
				mFirebaseAnalytics.logEvent("spell_check", bundle_spell_check);
				Intent spellCheckIntent = new Intent(activity, SpellCheckActivity.class);
				activity.startActivity(spellCheckIntent);
				break;

			case 2:
				Bundle bundle_word_scanner = new Bundle();
				bundle_word_scanner.putString("origin", "tools_screen");
				mFirebaseAnalytics.logEvent("word_scanner", bundle_word_scanner);
				AnalyticsManager.sendAnalyticsEvent(activity, "WordSCanner", "Clicks", "tools");
				Intent ocrIntent = new Intent(activity, OCRMainActivity.class);
				activity.startActivity(ocrIntent);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the tab returns to the foreground, so every return is counted, not only
		// the first creation.
		AnalyticsManager.AddTrackEvent(getActivity(), "ToolsFragment");
	}

	/**
	 * Static accessors that take the fragment as an argument, used by the anonymous fetch
	 * listeners.
	 */
	public static FirebaseRemoteConfig getFirebaseRemoteConfig(ToolsFragment toolsFragment) {
		return toolsFragment.firebaseRemoteConfig;
	}

	public static String getTabBannerAdId(ToolsFragment toolsFragment) {
		return toolsFragment.tabBannerAdId;
	}

	public static void setTabBannerAdId(ToolsFragment toolsFragment, String tabBannerAdId) {
		toolsFragment.tabBannerAdId = tabBannerAdId;
	}
}

/*
 * Shows a grid of word games, opens the matching game activity on a tap, and manages a banner ad
 * below the grid. onCreateView builds the grid, registers a local receiver that hides the ad when
 * ad-free mode starts, and asks Firebase Remote Config whether to show the banner and which ad id
 * to use. If the fetch fails, the banner falls back to an ad id from string resources, unless an
 * ad-free period is active. Two game tiles require login. When a tap is blocked by the login
 * dialog, the wanted activity is remembered and then launched when a UserLoginEvent arrives over
 * EventBus, which is registered between onStart and onStop.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.WordSearch.wordsearch.view.WordSearchActivity;
import com.norleto.dictionary.activity.CrossWordActivity;
import com.norleto.dictionary.activity.QuizGameActivity;
import com.norleto.dictionary.activity.ScrabbleGameActivity;
import com.norleto.dictionary.activity.SpellBeeGameActivity;
import com.norleto.dictionary.activity.VocabBuilderLevelActivity;
import com.norleto.dictionary.activity.WordGuessGameActivity;
import com.norleto.dictionary.adapters.ToolbarSpinnerAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.datamodel.LearningGamesData;
import com.norleto.dictionary.presenter.UserLoginEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class LearningGamesFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Holds the name of the activity that a tap wanted before the login dialog was shown, and
     * onEventMainThread reads it after login. It starts empty, so a login event with no pending
     * tap launches nothing.
     */
    private String currentItemClicked = "";
    private static final String TAG = "LearningGamesFragment";

    private ArrayList<LearningGamesData> questionList;
    private View view;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * These two fields are filled only after a successful remote config fetch and stay null until
     * then.
     */
    private String tabBannerAdId;
    public Boolean adsVisibility;
    /**
     * Reacts only to the local broadcast "ad_free_mode_activated" by hiding the banner container.
     * It is registered in onCreateView and unregistered in onDestroyView, so it only fires while
     * this fragment's view exists.
     */
    private final BroadcastReceiver adFreeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ad_free_mode_activated".equals(intent.getAction())) {
                FrameLayout adContainer = getView().findViewById(R.id.ad_container_sandy);
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }
        }
    };

    public static LearningGamesFragment newInstance() {
        LearningGamesFragment fragment = new LearningGamesFragment();
        return fragment;
    }

    private void setAdapter(GridView gr) {
        ToolbarSpinnerAdapter adapter = new ToolbarSpinnerAdapter(getActivity(), getGamesData());
        gr.setAdapter(adapter);
    }

    /**
     * The list is rebuilt on every call and stored in questionList, which onItemClick indexes for
     * the analytics name. The order of the adds is the order that the switch in onItemClick relies
     * on.
     */
    public ArrayList<LearningGamesData> getGamesData() {
        questionList = new ArrayList<LearningGamesData>();
        questionList.add(new LearningGamesData(getString(R.string.word_guess_game), R.drawable.hangman_update, "#ffffff"));
        questionList.add(new LearningGamesData(getString(R.string.scrabble_game), R.drawable.scrabble_game_grid, "#ffffff"));
        questionList.add(new LearningGamesData(getString(R.string.spell_bee_game), R.drawable.word_bee, "#ffffff"));
        questionList.add(new LearningGamesData(getString(R.string.word_search_game), R.drawable.word_seach_game_grid, "#ffffff"));
        questionList.add(new LearningGamesData(getString(R.string.vocabulary_builder), R.drawable.vocab_builder_grid, "#ffffff"));

        questionList.add(new LearningGamesData(getString(R.string.challenge_game), R.drawable.challenge_stranger, "#ffffff"));
        questionList.add(new LearningGamesData(getString(R.string.cross_word_game), R.drawable.cross_word_game_grid, "#ffffff"));
        return questionList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Remote config fetches made within 3600 seconds of the last one are answered from the
        // cached values instead of the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // 1 hour
                .build();
        // Values from this XML resource apply until a fetched set has been activated.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code); // Define defaults
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        view = inflater.inflate(R.layout.fragment_learning_games, container, false);
        GridView gridView = view.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        setAdapter(gridView);

        // Registration uses requireContext, which throws if the fragment is not attached.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                adFreeReceiver, new IntentFilter("ad_free_mode_activated")
        );

        // fetchAndActivate fetches the values and makes them current in one task. Either listener
        // below may run after the view is gone, hence the isAdded checks.
        Task<Boolean> fetchTask = firebaseRemoteConfig.fetchAndActivate();
        fetchTask.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // A fetch that completes after the tab has left finds no context.
                if (!isAdded()) {
                    return;
                }
                // A completed but unsuccessful fetch only logs here. The failure listener below
                // also runs for a failed task and decides the banner in that case.
                if (task.isSuccessful()) {
                    tabBannerAdId = firebaseRemoteConfig.getString("learning_tab_center_banner_ad_id");
                    adsVisibility = firebaseRemoteConfig.getBoolean("learning_tab_center_banner_ad_visibility_three");
                    // Boolean.TRUE.equals treats a null visibility as false. The banner loads only
                    // when remote config enables it and no ad-free period is active; in any other
                    // case the container is hidden.
                    if(Boolean.TRUE.equals(adsVisibility) && !DictCommon.isAdFreePeriodActive(getContext())) {
                        FrameLayout parentContainer = getRootView(LearningGamesFragment.this).findViewById(R.id.ad_container_sandy);
                        AdsManager.loadGoogleBannerAdsSandyForTabLayout(
                                (Activity) getContext(),
                                parentContainer,
                                tabBannerAdId
                        );
                    } else {
                        FrameLayout parentContainer = getRootView(LearningGamesFragment.this).findViewById(R.id.ad_container_sandy);
                        parentContainer.setVisibility(View.GONE);
                    }
                } else {
                    Log.e("Remote Config", "Fetch failed");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (!isAdded()) {
                    return;
                }
                // A fetch failure shows the banner by default, using the fallback ad id from
                // string resources. The container is hidden only when an ad-free period is active.
                if(!DictCommon.isAdFreePeriodActive(getContext())){
                    FrameLayout parentContainer = getRootView(LearningGamesFragment.this).findViewById(R.id.ad_container_sandy);
                    AdsManager.loadGoogleBannerAdsSandyForTabLayout(
                            (Activity) getContext(),
                            parentContainer,
                            getRootView(LearningGamesFragment.this).getContext().getResources().getString(R.string.tab_banner_ad_id));
                } else {
                    FrameLayout parentContainer = getRootView(LearningGamesFragment.this).findViewById(R.id.ad_container_sandy);
                    parentContainer.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This mirrors the registration in onCreateView, so the receiver is not left registered
        // after the view is destroyed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(adFreeReceiver);
    }

    /**
     * EventBus calls this on the main thread after a UserLoginEvent. It starts the game that was
     * blocked by the login dialog. currentItemClicked is not cleared, so a later login event
     * starts the same game again.
     */
    public void onEventMainThread(UserLoginEvent event) {
        Activity activity = getActivity();
        if (currentItemClicked.equals("QuizGameActivity"))
            activity.startActivity(new Intent(activity, QuizGameActivity.class));
        if (currentItemClicked.equals("VocabBuilderLevelActivity"))
            activity.startActivity(new Intent(activity, VocabBuilderLevelActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity = getActivity();
        // The analytics label is the game name at the tapped index of questionList, the list most
        // recently built by getGamesData.
        AnalyticsManager.sendAnalyticsEvent(activity,questionList.get((int) id).getGameName(),"Learnclick","");
        // The case numbers follow the order of getGamesData: 0 word guess, 1 scrabble, 2 spell
        // bee, 3 word search, 4 vocabulary builder, 5 challenge, 6 crossword.
        switch ((int) id) {
            case 0:
                activity.startActivity(new Intent(activity, WordGuessGameActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, ScrabbleGameActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, SpellBeeGameActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(activity , WordSearchActivity.class));
                break;
            case 4:
                // Vocabulary builder needs only a logged-in account. Without one, the target is
                // remembered and the login dialog is shown with this fragment's TAG.
                if (AppAccountManager.getLoginStatus(activity) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                    activity.startActivity(new Intent(activity, VocabBuilderLevelActivity.class));
                } else {
                    currentItemClicked = "VocabBuilderLevelActivity";
                    DictCommon.showLoginDialogBox(TAG, activity);
                }
                break;
            case 5:
                // The challenge game first needs a network connection and then a login. If it is
                // offline, only a toast is shown and no pending target is set.
                if (DictCommon.isConnected(getActivity())) {
                    if (AppAccountManager.getLoginStatus(getActivity()) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                        activity.startActivity(new Intent(activity, QuizGameActivity.class));
                    } else {
                        currentItemClicked = "QuizGameActivity";
                        DictCommon.showLoginDialogBox(TAG, activity);
                    }
                } else {
                    Toast.makeText(getActivity(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                }
                break;
                case 6:
                    activity.startActivity(new Intent(activity, CrossWordActivity.class));
                    break;
                default:
                    break;
        }
    }

    public static FirebaseRemoteConfig getFirebaseRemoteConfig(LearningGamesFragment learningGamesFragment) {
        return learningGamesFragment.firebaseRemoteConfig;
    }

    public static String getTabBannerAdId(LearningGamesFragment learningGamesFragment) {
        return learningGamesFragment.tabBannerAdId;
    }

    /**
     * These static accessors give the anonymous remote config listeners access to the root view
     * inflated in onCreateView, through LearningGamesFragment.this.
     */
    public static View getRootView(LearningGamesFragment learningGamesFragment) {
        return learningGamesFragment.view;
    }

    public static void setTabBannerAdId(LearningGamesFragment learningGamesFragment, String tabBannerAdId) {
        learningGamesFragment.tabBannerAdId = tabBannerAdId;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.AddTrackEvent(getActivity(),"LearningGamesFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means login events are only delivered while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}

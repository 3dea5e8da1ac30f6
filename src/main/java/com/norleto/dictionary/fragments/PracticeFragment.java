/*
 * Shows the practice tab: two horizontal pagers of store materials, one for quiz cards and one for
 * flash cards, with a banner ad whose id and visibility come from Firebase Remote Config. After
 * the view is created, fetchStoreMaterial picks a mode from connectivity and the stored sync time.
 * getDataFromStore then either reads the local cache or starts StoreActivityAPI, and the list
 * reaches showStoreData either directly or through the onSuccess callback, behind a shared
 * progress dialog. EventBus and the local broadcast receiver are registered and released in
 * matching lifecycle callbacks. The remote-config listeners instead check isAdded before touching
 * the view.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.adapters.FlashCPagerAdapter;
import com.norleto.dictionary.adapters.QuizCardPagerAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.Utils;
import com.norleto.dictionary.constants.EventBusConstants;
import com.norleto.dictionary.entity.Materials;
import com.norleto.dictionary.sandyUtil.StoreActivityAPI;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PracticeFragment extends Fragment implements StoreActivityAPI.CachedInterface {
    /**
     * Last list read from DictCommon; onEventMainThread redraws from it without loading again.
     */
    List<Materials> storeMaterial = new ArrayList<>();
    /**
     * Set in onViewCreated and written by showStoreData, so they must exist before any list is
     * shown.
     */
    TextView total_flash_cards_count, total_quiz_cards_count;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Null until a remote-config fetch succeeds; only Boolean.TRUE lets the banner load.
     */
    public Boolean adsVisibility;
    private String tabBannerAdId;
    /**
     * Replaced on every getDataFromStore call, so onSuccess and onDestroyView only ever dismiss
     * the most recent dialog.
     */
    private ProgressDialog pDialog;
    /**
     * Root view, assigned in onCreateView and again in onViewCreated; showStoreData and the ad
     * callbacks look up their children in it.
     */
    private View view;
    /**
     * Active only between onCreateView and onDestroyView, where it is registered and unregistered;
     * it hides the banner container when the ad-free action arrives.
     */
    private final BroadcastReceiver adFreeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ad_free_mode_activated".equals(intent.getAction())) {
                // Hide the ad container
                View adContainer = getView().findViewById(R.id.ad_container_sandy);
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }
        }
    };

    public static PracticeFragment newInstance() {
        return new PracticeFragment();
    }

    /**
     * Sync is chosen only when the device is online and the current time has reached the stored
     * sync timestamp; otherwise View reads the cache. For example, online with a stored time one
     * hour in the past gives Sync, and one hour in the future gives View. Any exception is
     * swallowed, so a stored time that does not parse as yyyy-MM-dd HH:mm:ss leaves the pagers
     * unloaded.
     */
    private void fetchStoreMaterial() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if(Utils.isDeviceOnline(requireActivity())) {
                long currentDateTime = calendar.getTimeInMillis();
                Date storeSyncTimeStamp = simpleDateFormat.parse(DictCommon.getStoreSyncDateSandy(requireContext()));
                if (currentDateTime >= storeSyncTimeStamp.getTime()) {
                    getDataFromStore("Sync");
                } else {
                    getDataFromStore("View");
                }
            }else{
                getDataFromStore("View");
            }
        }catch (Exception e){

        }
    }

    /**
     * This method fetches Store Data
     * If Data is already available.... then it loads from local
     * requires Activity context
     */
    public void getDataFromStore(String option){
        // The dialog is not cancelable and is dismissed on three paths: the cached branch below,
        // onSuccess once StoreActivityAPI finishes, or onDestroyView.
        pDialog = new ProgressDialog(requireActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Any option other than exactly View takes the sync branch. View uses the cached list and
        // only falls back to a load in view mode when that cache is null or empty.
        if (option.equals("View")) {
            storeMaterial = DictCommon.getStoreMaterial(requireActivity());
            if (storeMaterial == null || storeMaterial.isEmpty()) {
                StoreActivityAPI obj = new StoreActivityAPI("view");
                // Completion comes back to this fragment through onSuccess.
                obj.setSyncListener(this);
                obj.execute(requireActivity());
            } else {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // This cached path shows the list synchronously, which is why onViewCreated sets
                // the view fields before starting the load.
                showStoreData(storeMaterial);
            }
        }else{
            StoreActivityAPI obj = new StoreActivityAPI("sync");
            obj.setSyncListener(this);
            obj.execute(requireActivity());
        }
    }

    /**
     * @return this method will order the material added to store on top
     */
    private int compareStoreMaterialsA(Materials a, Materials b) {
        // The first variable holds the added status of b and the second that of a, so the result
        // is compare(bAdded, aAdded). An added a against a non-added b gives compare(false, true)
        // = -1, and a sorts first. Added materials therefore come first, and ties keep their order
        // because Collections.sort is stable.
        boolean isANotAdded = DictCommon.isStoreMaterialAdded(requireActivity(), b.getId());
        boolean isBNotAdded = DictCommon.isStoreMaterialAdded(requireActivity(), a.getId());

        return Boolean.compare(isANotAdded, isBNotAdded);
    }

    /**
     * Same ordering as compareStoreMaterialsA, kept separate for the flash card list.
     */
    private int compareStoreMaterialsB(Materials a, Materials b) {
        boolean isANotAdded = DictCommon.isStoreMaterialAdded(requireActivity(), b.getId());
        boolean isBNotAdded = DictCommon.isStoreMaterialAdded(requireActivity(), a.getId());

        return Boolean.compare(isANotAdded, isBNotAdded);
    }

    /**
     * Static entry points that take the fragment explicitly so outside code can reach the private
     * comparisons.
     */
    public static int compareQuizMaterials(PracticeFragment fragment, Materials a, Materials b) {
        return fragment.compareStoreMaterialsA(a, b);
    }

    public static int compareFlashCardMaterials(PracticeFragment fragment, Materials a, Materials b) {
        return fragment.compareStoreMaterialsB(a, b);
    }

    /**
     * This method show flash card and quiz cards
     * requires list of available material
     * This method shows quiz cards and flash cards separately.
     */
    public void showStoreData(List<Materials> list){
        QuizCardPagerAdapter quizCardPagerAdapter = new QuizCardPagerAdapter(requireActivity());
        FlashCPagerAdapter flashCPagerAdapter = new FlashCPagerAdapter(requireActivity());
        ArrayList<Materials> quizmaterials = new ArrayList<>();
        ArrayList<Materials> flashCardsList = new ArrayList<>();
        // A null list skips filling, so both pagers still get empty adapters and the count labels
        // are still set.
        if(list != null){
            for (Materials material : list) {
                try {
                    // Types must match exactly, and any other type is dropped. A null type throws
                    // inside the try, so that item is skipped after its stack trace is printed.
                    if (material.getType().equals("QUIZ")) {
                        quizmaterials.add(material);
                    }
                    if (material.getType().equals("FLASH_CARD")) {
                        flashCardsList.add(material);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Mode 0 orders the quiz list and mode 1 the flash card list.
            Collections.sort(quizmaterials, new PracticeMaterialsComparator(this, 0));
            Collections.sort(flashCardsList, new PracticeMaterialsComparator(this, 1));
            quizCardPagerAdapter.addAllCardItem(quizmaterials);
            flashCPagerAdapter.addAllCardItem(flashCardsList);
        }

        // ViewPager for quiz cards
        ViewPager quizCardPager = view.findViewById(R.id.viewPager_quiz);

        // ViewPager for flash cards
        ViewPager flashCardsPager = view.findViewById(R.id.viewPager_flash_card);
        quizCardPager.setAdapter(quizCardPagerAdapter);
        flashCardsPager.setAdapter(flashCPagerAdapter);
        // Keeps three pages on each side of the current one alive in each pager.
        quizCardPager.setOffscreenPageLimit(3);
        flashCardsPager.setOffscreenPageLimit(3);
        total_flash_cards_count.setText("Total - "+flashCPagerAdapter.getCount());
        total_quiz_cards_count.setText("Total - "+quizCardPagerAdapter.getCount());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events keep arriving across view recreation.
        EventBus.getDefault().register(this);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("flash_card", getActivity().MODE_PRIVATE);
        int flashCardViewCount = sharedPreferences.getInt("FIRST_CLICK_FLASHCARD", 0);
        // A stored count of 0, which includes a missing key, subscribes to the topic on every
        // creation until a nonzero count is stored.
        if(flashCardViewCount==0){
            // Notification work for subscribing to topic
            FirebaseMessaging.getInstance().subscribeToTopic("flash_clicked_never");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Remote values are fetched again at most once per 3600 seconds; until then the cached or
        // XML default values are used.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code);
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        view = inflater.inflate(R.layout.activity_store_preview, container, false);
        // Register the BroadcastReceiver using LocalBroadcastManager
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(adFreeReceiver, new IntentFilter("ad_free_mode_activated"));
        // On a failed fetch, onComplete only logs. onFailure loads the banner with the id from
        // string resources instead, unless an ad-free period is active.
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // A fetch that completes after the tab has left finds no context.
                        if (!isAdded()) {
                            return;
                        }
                        if (task.isSuccessful()) {

                            // Stored so getTabBannerAdId can hand it to AdsManager below.
                            setTabBannerAdId(PracticeFragment.this, getFirebaseRemoteConfig(PracticeFragment.this).getString("practice_tab_center_banner_ad_id"));
                            adsVisibility = getFirebaseRemoteConfig(PracticeFragment.this).getBoolean("practice_tab_center_banner_ad_visibility_one");
                            // Boolean.TRUE.equals treats a null visibility as false, which hides
                            // the container.
                            if (Boolean.TRUE.equals(adsVisibility) && !DictCommon.isAdFreePeriodActive(getContext())) {
                                AdsManager.loadGoogleBannerAdsSandyForTabLayout((Activity) getContext(),getRootView(PracticeFragment.this).findViewById(R.id.ad_container_sandy),getTabBannerAdId(PracticeFragment.this));
                            } else {
                                getRootView(PracticeFragment.this).findViewById(R.id.ad_container_sandy).setVisibility(View.GONE);
                            }
                        } else {
                            Log.e("Remote Config", "Fetch failed");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@androidx.annotation.NonNull Exception e) {
                        if (!isAdded()) {
                            return;
                        }
                        if (!DictCommon.isAdFreePeriodActive(getContext())) {
                            AdsManager.loadGoogleBannerAdsSandyForTabLayout((Activity) getContext(),
                                    getRootView(PracticeFragment.this).findViewById(R.id.ad_container_sandy),
                                    getRootView(PracticeFragment.this).getContext().getResources().getString(R.string.tab_banner_ad_id));
                        }else{
                            getRootView(PracticeFragment.this).findViewById(R.id.ad_container_sandy).setVisibility(View.GONE);
                        }
                    }
                });
        return view;
    }

    @Override
    public void onSuccess(String results) {
        // Reloads from DictCommon storage rather than using the results string. A load that ends
        // after the fragment has left has nothing to show.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        if (!isAdded()) {
            return;
        }
        storeMaterial = DictCommon.getStoreMaterial(requireActivity());
        showStoreData(storeMaterial);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        total_flash_cards_count = view.findViewById(R.id.flashcards_count);
        total_quiz_cards_count = view.findViewById(R.id.quizcards_count);
        // Set before fetchStoreMaterial because the cached branch calls showStoreData
        // synchronously and needs them.
        this.view = view;
        fetchStoreMaterial();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.AddTrackEvent(getActivity(), "PracticeFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(adFreeReceiver);
        // The view is made again with a new load and dialog, in onViewCreated.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * EventBus calls this on the main thread for every posted String, and strings other than the
     * constant are ignored. It redraws from storeMaterial without loading again, so the
     * added-first sort picks up the new added status.
     */
    public void onEventMainThread(String event) {
        if (event.equals(EventBusConstants.PRACTICE_MATERIAL_ADDED)) {
            showStoreData(storeMaterial);
        }
    }

    /**
     * These static accessors let the anonymous remote-config listeners read and write the
     * fragment's fields.
     */
    public static String getTabBannerAdId(PracticeFragment practiceFragment) {
        return practiceFragment.tabBannerAdId;
    }

    public static void setTabBannerAdId(PracticeFragment practiceFragment, String tabBannerAdId) {
        practiceFragment.tabBannerAdId = tabBannerAdId;
    }

    public static FirebaseRemoteConfig getFirebaseRemoteConfig(PracticeFragment practiceFragment) {
        return practiceFragment.firebaseRemoteConfig;
    }

    public static View getRootView(PracticeFragment practiceFragment) {
        return practiceFragment.view;
    }
}

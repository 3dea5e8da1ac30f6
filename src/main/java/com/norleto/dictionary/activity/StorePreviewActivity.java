/*
 * Shows store materials as two swipeable card lists, quiz cards and flash cards, each with a total
 * count. On start it either loads the material named by a notification or chooses between a cached
 * view and a server sync by comparing now with the stored sync date. getDataFromStore then shows
 * the cached list directly or starts a StoreActivityAPI request whose onSuccess callback re-reads
 * the stored list and renders it. The progress dialog is created in getDataFromStore and dismissed
 * either there or in onSuccess.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.norleto.dictionary.adapters.FlashCPagerAdapter;
import com.norleto.dictionary.adapters.QuizCardPagerAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.Utils;
import com.norleto.dictionary.entity.Materials;
import com.norleto.dictionary.sandyUtil.StoreActivityAPI;
import com.norleto.dictionary.topicsKit.TopicsUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class StorePreviewActivity extends AppCompatActivity implements StoreActivityAPI.CachedInterface {

    /**
     * Replaced on every getDataFromStore call; onSuccess reads it without a null check and relies
     * on that call having run before the request was started.
     */
    private ProgressDialog pDialog;
    TextView total_flash_cards_count, total_quiz_cards_count;

    /**
     * Sorts one material into the quiz or flash card adapter by its type string; a type that is
     * neither QUIZ nor FLASH_CARD is added to neither adapter.
     */
    private void addMaterialToAdapter(QuizCardPagerAdapter adapter, FlashCPagerAdapter adapterFlash, Materials cards) {


        if (cards.getType().equals("QUIZ")) {
            adapter.addCardItem(cards);
        }
        if (cards.getType().equals("FLASH_CARD")) {
            adapterFlash.addCardItem(cards);
        }
    }

    /**
     * Picks the load mode: online with the current time at or past the stored sync date means
     * Sync, while a sync date still in the future or no connection means View. Example: a sync
     * date one hour ahead of now gives View; one hour behind gives Sync.
     */
    private void fetchStoreMaterial() {

        Calendar currentTime = Calendar.getInstance();
        // The stored sync date has to match this exact pattern; if parsing throws, the catch below
        // does nothing and no load is started.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            if (Utils.isDeviceOnline(StorePreviewActivity.this)) {


                String storeSyncDate = DictCommon.getStoreSyncDateSandy(StorePreviewActivity.this);
                Date cachedTime = formatter.parse(storeSyncDate);

                if (currentTime.getTimeInMillis() >= cachedTime.getTime()) {

                    String material = "Sync";
                    getDataFromStore(material);

                } else {
                    String material = "View";
                    getDataFromStore(material);
                }

            } else {
                String material = "View";
                getDataFromStore(material);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Shows a non-cancelable progress dialog, then serves View from the stored list when it has
     * entries and otherwise asks the server in view mode. Any other string, including Sync,
     * requests a sync. Whenever a request is made, the dialog stays up until onSuccess dismisses
     * it.
     */
    public void getDataFromStore(String material) {
        pDialog = new ProgressDialog(StorePreviewActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        if (material.equals("View")) {


            ArrayList<Materials> materialsList = DictCommon.getStoreMaterial(StorePreviewActivity.this);
            // A null or empty stored list forces a network fetch even in View mode, so there is
            // still something to render.
            if (materialsList == null || materialsList.isEmpty()) {

                StoreActivityAPI refreshCloudSearchAPI = new StoreActivityAPI("view");
                refreshCloudSearchAPI.setSyncListener(StorePreviewActivity.this);
                refreshCloudSearchAPI.execute(StorePreviewActivity.this);

            } else {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                showStoreData(materialsList);
            }

        } else {
            StoreActivityAPI refreshCloudSearchAPI = new StoreActivityAPI("sync");
            refreshCloudSearchAPI.setSyncListener(StorePreviewActivity.this);
            refreshCloudSearchAPI.execute(StorePreviewActivity.this);
        }


    }

    /**
     * The toolbar and the count views are bound before any load starts, so showStoreData can write
     * to them. A launch with from_notification 1 skips the sync-date check and passes the material
     * extra straight to getDataFromStore.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_preview);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setToolBarTitle(getString(R.string.learning_store));
        total_flash_cards_count = findViewById(R.id.flashcards_count);
        total_quiz_cards_count = findViewById(R.id.quizcards_count);

        if (!DictCommon.isPremiumUser(StorePreviewActivity.this)) {
            TopicsUtil.setFlashCardTopic(StorePreviewActivity.this);
        }


        int from_notification = getIntent().getIntExtra("from_notification", 0);

        String material;

        if (from_notification == 1) {
            material = getIntent().getStringExtra("material");
            getDataFromStore(material);
        } else {

            fetchStoreMaterial();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.


        getMenuInflater().inflate(R.menu.store_menu, menu);
        return true;
    }


    /**
     * Sync now starts a request only when the device is online and the sync date has been reached;
     * in every other case it shows a toast. The item then still falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.sync_now) {


            Calendar currentTime = Calendar.getInstance();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {


                if (Utils.isDeviceOnline(StorePreviewActivity.this)) {

                    String storeSyncDate = DictCommon.getStoreSyncDateSandy(StorePreviewActivity.this);
                    Date cachedTime = formatter.parse(storeSyncDate);
                    if (currentTime.getTimeInMillis() >= cachedTime.getTime()) {

                        String material = "Sync";
                        getDataFromStore(material);

                    } else {
                        Toast.makeText(StorePreviewActivity.this, "NO DATA TO SYNC", Toast.LENGTH_LONG).show();
                    }


                } else {
                    Toast.makeText(StorePreviewActivity.this, "NO DATA TO SYNC", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {

            }

        }

        return super.onOptionsItemSelected(item);


    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.AddTrackEvent(this, "StorePreviewActivity");
    }

    /**
     * Called by StoreActivityAPI after a view or sync request. The material argument is ignored,
     * and the list is re-read from DictCommon's stored store material.
     */
    @Override
    public void onSuccess(String material) {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        ArrayList<Materials> materialsList = DictCommon.getStoreMaterial(StorePreviewActivity.this);

        showStoreData(materialsList);
    }

    /**
     * Installs the layout toolbar as the action bar with an up arrow and the given title. If there
     * is no action bar, requireNonNull throws and the catch leaves the screen without the title or
     * the navigation listener.
     */
    public void setToolBarTitle(String title) {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            Objects.requireNonNull(supportActionBar).setDisplayHomeAsUpEnabled(true);
            SpannableString actionBarTitle = new SpannableString(title);
            getSupportActionBar().setTitle(actionBarTitle);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 13));

        } catch (Exception ignored) {
            ignored.toString();
        }
    }

    /**
     * Static entry point that delegates to closeScreen, which finishes the activity.
     */
    public static void handleNavigationClick(StorePreviewActivity activity, View view) {
        activity.closeScreen(view);
    }

    private void closeScreen(View view) {
        finish();

    }

    /**
     * Builds new adapters on every call, so a repeated load replaces the lists instead of
     * appending. Materials that isStoreMaterialAdded reports as not added go in first, in list
     * order; added ones are held back and appended at the end. Example: [quiz A added, quiz B not
     * added] gives the quiz order B, A and a total of 2.
     */
    public void showStoreData(ArrayList<Materials> materialsList) {

        QuizCardPagerAdapter mCardQuizAdapter = new QuizCardPagerAdapter(this);
        FlashCPagerAdapter mCardFlashAdapter = new FlashCPagerAdapter(this);

        ArrayList<Materials> quizPurchase = new ArrayList<>();
        ArrayList<Materials> flashPurchase = new ArrayList<>();


        if (materialsList != null) {
            for (Materials cards : materialsList) {

                try {
                    if (DictCommon.isStoreMaterialAdded(StorePreviewActivity.this, cards.getId())) {

                        if (cards.getType().equals("QUIZ")) {
                            quizPurchase.add(cards);
                        }
                        if (cards.getType().equals("FLASH_CARD")) {
                            flashPurchase.add(cards);
                        }
                    } else {
                        addMaterialToAdapter(mCardQuizAdapter, mCardFlashAdapter, cards);
                    }
                } catch (Exception e) {
                    // An exception for one material is printed and that item is left out, while
                    // the loop goes on with the rest.
                    e.printStackTrace();

                }


            }

            mCardQuizAdapter.addAllCardItem(quizPurchase);
            mCardFlashAdapter.addAllCardItem(flashPurchase);


        }


        ViewPager mViewPagerQuiz = findViewById(R.id.viewPager_quiz);
        ViewPager mViewPagerFlash = findViewById(R.id.viewPager_flash_card);


        mViewPagerQuiz.setAdapter(mCardQuizAdapter);

        mViewPagerFlash.setAdapter(mCardFlashAdapter);


        mViewPagerQuiz.setOffscreenPageLimit(3);
        mViewPagerFlash.setOffscreenPageLimit(3);


        // A null list leaves both adapters empty, so both counts read Total - 0.
        total_flash_cards_count.setText("Total - " + mCardFlashAdapter.getCount());
        total_quiz_cards_count.setText("Total - " + mCardQuizAdapter.getCount());


    }


}

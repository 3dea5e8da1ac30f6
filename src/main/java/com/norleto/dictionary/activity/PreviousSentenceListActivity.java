/*
 * Shows the locally stored sentences of the day in a vertical list and, when remote config allows,
 * inserts ad placeholder entries at a fixed interval. The options menu switches the adapter
 * between that list and the bookmarked sentences, which are read on a worker thread. The menu also
 * lets premium users with a connection download sentences for a date range or restore bookmarks
 * from the server. Both server actions hide the list behind a progress area, parse a JSON array
 * with Gson, insert or update each entry in UserDataStore by its date, and end in refresh, which
 * reloads the list from the store. The menu toggle, refresh and the adapter all share
 * previousDaysSentenceList and isBookmarkListClick.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.norleto.dictionary.adapters.PreviousSentenceListAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.DictionarySentenceOfTheDayData;
import com.norleto.dictionary.datamodel.Meanings;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviousSentenceListActivity extends CommonBaseActivity {

    /**
     * Backing list for the normal view. After loadContents it may hold ad placeholder entries.
     * refresh replaces it with a plain reload from the store.
     */
    ArrayList<UpdatesDataResult> previousDaysSentenceList;
    RecyclerView sodRecycleView;
    PreviousSentenceListAdapter previousSentenceListAdapter;
    public ProgressBar mProgressBar;
    /**
     * True while the adapter shows bookmarks. It is flipped only inside the runOnUiThread block of
     * the bookmark menu action, and onPrepareOptionsMenu reads it to pick the icon.
     */
    boolean isBookmarkListClick;
    /**
     * Written on the worker thread in the bookmark action and read in the runOnUiThread block that
     * the same worker posts afterwards.
     */
    ArrayList<UpdatesDataResult> sodBookMarkList;
    public TextView noresulttx, progress_message;
    public RelativeLayout no_result_layout;
    /**
     * These are fields because the dialog's Yes listener reads them when it is clicked, after
     * downloadPreviousSod has returned.
     */
    String date, enddate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_sentence_list);
        AnalyticsManager.AddTrackEvent(this, "PreviousSentenceListActivity");
        setToolBarTitle(getResources().getString(R.string.sentence_of_day));

        initilize();

        AnalyticsManager.sendAnalyticsEvent(this, getClass().getSimpleName(), "sodList", "");

        // The layout manager is set here, and loadContents then attaches the adapter.
        sodRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadContents();
    }

    private void loadContents(){
        // Reads the store synchronously on the calling thread, which is the main thread when
        // called from onCreate. The cast requires the returned list to be an ArrayList.
        previousDaysSentenceList = (ArrayList<UpdatesDataResult>) UserDataStore.getDatabase(this).getSentenceOfTheDay(this);
        // Must run before the adapter is built, because it may replace previousDaysSentenceList
        // with a new list. An adapter built first would keep the list without ads.
        insertAdsDataInWordList();
        previousSentenceListAdapter = new PreviousSentenceListAdapter(this, previousDaysSentenceList);
        sodRecycleView.setAdapter(previousSentenceListAdapter);
    }

    /**
     * Rebuilds the list with an ad placeholder after every adRepeatPosition real entries. It
     * returns early and leaves the list untouched when the show_ads_tile_in_word_list flag is
     * false or the interval is not positive.
     */
    private void insertAdsDataInWordList() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.ensureInitialized();
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code);
        boolean isWordAdsShow = firebaseRemoteConfig.getBoolean("show_ads_tile_in_word_list");
        if(!isWordAdsShow )
            return;
        long adRepeatPosition = firebaseRemoteConfig.getLong("ad_repeat_position");
        // A zero interval would make the modulo below divide a long by zero and throw
        // ArithmeticException. A negative interval is also rejected here.
        if (adRepeatPosition <= 0)
            return;
        ArrayList<UpdatesDataResult> sodLisData = new ArrayList<>();
        for (int i = 0; i < previousDaysSentenceList.size(); i++) {
            sodLisData.add(previousDaysSentenceList.get(i));
            // Example with interval 3 and 7 entries: placeholders go after entries 3 and 6, giving
            // s1 s2 s3 AD s4 s5 s6 AD s7, which is 9 items. No placeholder follows the last entry
            // unless the count is a multiple of 3.
            if ((i + 1) % adRepeatPosition == 0) {
                // The placeholder is an otherwise empty UpdatesDataResult that carries only the
                // ads flag.
                UpdatesDataResult adData = new UpdatesDataResult();
                adData.setAdsShowSod(true);
                sodLisData.add(adData);
            }
        }
        // An empty source list gives an empty copy, so the original empty list is kept.
        if (!sodLisData.isEmpty())
            previousDaysSentenceList = sodLisData;
    }

    /**
     * Must be called after setContentView, because before the layout is set the view lookups would
     * find nothing.
     */
    public void initilize() {
        mProgressBar = findViewById(R.id.previousword_downloadProgressBar);
        progress_message = findViewById(R.id.previous_word_progress_show);
        no_result_layout = findViewById(R.id.no_result_relative_layout);
        noresulttx = findViewById(R.id.no_result_tx);
        sodRecycleView = findViewById(R.id.previousSodList);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. It only finishes through onBackBtnClick.
        onBackBtnClick();
    }

    @Override
    public void setToolBarTitle(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just been given the toolbar, so the support action bar is
        // available for these calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString string = new SpannableString(title);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(string);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.previous_sod_selection, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The icon shows which list is currently in the adapter. Every invalidateOptionsMenu call
        // in onOptionsItemSelected makes this run again.
        if (isBookmarkListClick) {
            menu.findItem(R.id.bookmark).setIcon(R.drawable.saved_word);
        } else {
            menu.findItem(R.id.bookmark).setIcon(R.drawable.bookmark_icon_history);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void onBackBtnClick() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bookmark:
                AnalyticsManager.sendAnalyticsEvent(this, getClass().getSimpleName(), "bookmark_sod", "");
                // The bookmark read runs off the main thread, and the adapter swap is posted back
                // to the UI thread. The bookmark list is read on every press, even when toggling
                // back to the full list.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sodBookMarkList = (ArrayList<UpdatesDataResult>) UserDataStore.getDatabase(PreviousSentenceListActivity.this).getSentenceOfTheDayBookmark(PreviousSentenceListActivity.this);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The flag flips only after the read has finished, so the flag and
                                // the adapter contents change together on the UI thread.
                                isBookmarkListClick = !isBookmarkListClick;
                                if(isBookmarkListClick) {
                                    previousSentenceListAdapter.updateData(sodBookMarkList);
                                    previousSentenceListAdapter.notifyDataSetChanged();
                                }else {
                                    previousSentenceListAdapter.updateData(previousDaysSentenceList);
                                    previousSentenceListAdapter.notifyDataSetChanged();
                                }
                                // Redraws the icon now that the flag has its new value.
                                invalidateOptionsMenu();
                            }
                        });
                    }
                }).start();

                // This runs before the worker finishes, while the flag still has its old value.
                // The call inside the runOnUiThread block is the one that reflects the toggle.
                invalidateOptionsMenu();
                return true;
            case R.id.downloadsSod:
                AnalyticsManager.sendAnalyticsEvent(this, getClass().getSimpleName(), "download_previous_sod", "");
                downloadPreviousSod();
                invalidateOptionsMenu();
                return true;
            case R.id.restoreBookmarks:
                AnalyticsManager.sendAnalyticsEvent(this, getClass().getSimpleName(), "restore_bookmark", "");
                restoreSodBookmarks();
                invalidateOptionsMenu();
                return true;
            case R.id.shareWithFriends:
                AnalyticsManager.sendAnalyticsEvent(this, getClass().getSimpleName(), "share_with_friends", "");
                DictCommon.shareWithFriends(this);
                invalidateOptionsMenu();
                return true;
            case R.id.rateUs:
                AnalyticsManager.sendAnalyticsEvent(this, getClass().getSimpleName(), "rate_us", "");
                DictCommon.askFeedback(this);
                invalidateOptionsMenu();
                return true;
            case R.id.needHelp:
                AnalyticsManager.sendAnalyticsEvent(this, getClass().getSimpleName(), "help", "");
                DictCommon.needHelpDialog(this);
                invalidateOptionsMenu();
                return true;
        }

        // Unhandled ids, including home/up, go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in a fixed order: premium status first, then connectivity, then whether both
     * dates are available. Only when all pass does the confirm dialog appear.
     */
    public void downloadPreviousSod() {
        if (!DictCommon.isUserPremium(this)) {
            DictCommon.ShowPremiumDialogBox(this, R.string.premium_feature_enable_text);
        } else if (DictCommon.isConnected(this)) {
            // start_date comes from getPreviousDate(0) and end_date from getPreviousDate(30). The
            // toast below runs when either of them is null.
            date = Utils.getPreviousDate(0);
            enddate = Utils.getPreviousDate(30);

            noresulttx.setVisibility(View.GONE);
            if (date != null && enddate != null) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Download previous Sentence of days");
                alertDialog.setMessage("Do you want to download previous Sentence of days ?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsManager.sendAnalyticsEvent(PreviousSentenceListActivity.this, PreviousSentenceListActivity.class.getSimpleName(), "download dialog yes click", "");
                                // Swaps the list for the progress area before the network call
                                // starts. refresh sets each of these views back.
                                sodRecycleView.setVisibility(View.GONE);
                                no_result_layout.setVisibility(View.VISIBLE);
                                mProgressBar.setVisibility(View.VISIBLE);
                                progress_message.setVisibility(View.VISIBLE);
                                noresulttx.setVisibility(View.VISIBLE);
                                noresulttx.setText("Downloading previous Sentences");
                                // Sends the date and enddate field values as they are when Yes is
                                // clicked.
                                startSentenceDownLoading(date, enddate);
                            }
                        });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsManager.sendAnalyticsEvent(PreviousSentenceListActivity.this, PreviousSentenceListActivity.class.getSimpleName(), "download dialog No click", "");
                            }
                        });
                alertDialog.show();
            } else {
                UICommon.showLongToast(this, "You have already downloaded all Sentence of this month");
            }
        } else {
            UICommon.showLongToast(this, "Please check your internet connection");
        }
    }

    /**
     * Network callbacks call this. Retrofit on Android delivers enqueue callbacks on the main
     * thread, so these view updates run on the UI thread. It reloads straight from the store into
     * the existing adapter and does not run the ad pass.
     */
    public void refresh(){
        // Reset back the UI where we starded
        sodRecycleView.setVisibility(View.VISIBLE);
        no_result_layout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        progress_message.setVisibility(View.GONE);
        noresulttx.setVisibility(View.GONE);
        previousDaysSentenceList = (ArrayList<UpdatesDataResult>) UserDataStore.getDatabase(PreviousSentenceListActivity.this).getSentenceOfTheDay(this);
        previousSentenceListAdapter.updateData(previousDaysSentenceList);
        previousSentenceListAdapter.notifyDataSetChanged();

    }


    /**
     * Download the sentences of the day between the given dates
     */
    public void startSentenceDownLoading(String startDate, String endDate) {
        // Request parameters: a fixed version of "1" plus the two dates. The response is expected
        // to be a JSON object holding a sod_data array.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", "1");
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        Log.e("PreviousSoddd", "startdate" + startDate);
        Log.e("PreviousSoddd", "enddate" + endDate);

        APIInterface apiInterface = APIClient.getClientForSodDownloads().create(APIInterface.class);
        Call<String> call = apiInterface.downLoadPreviousSod(params);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body is null on an unsuccessful response. If parsing fails, jsonObj stays
                // null, the getJSONArray call below throws, and the outer catch restores the list.
                String resp = response.body();
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(resp);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONArray sodDataListJsonarray = jsonObj.getJSONArray("sod_data");
                    String objectString = sodDataListJsonarray.toString();
                    Gson gson = new Gson();
                    DictionarySentenceOfTheDayData mSodDownloadData[] = gson.fromJson(objectString, DictionarySentenceOfTheDayData[].class);

                    // The progress maximum equals the number of downloaded entries. An empty array
                    // calls refresh at once and the loop does not run.
                    mProgressBar.setMax(mSodDownloadData.length);
                    if (mSodDownloadData.length == 0)
                        refresh();

                    // The counter i equals temp + 1, the number of entries processed so far.
                    int i = 0;
                    for (int temp = 0; temp < mSodDownloadData.length; temp++) {
                        i++;

                        Gson gsonValue = new Gson();
                        // The entry is serialized before the meaning map below is attached, so the
                        // stored JSON holds only the fields Gson parsed.
                        String sodValue = gsonValue.toJson(mSodDownloadData[temp]);
                        // Works as an upsert keyed by date: an entry with an existing date is
                        // updated, otherwise it is saved as new.
                        if (UserDataStore.getDatabase(PreviousSentenceListActivity.this).isSodDataAvailable(mSodDownloadData[temp].getDate())) {
                            UserDataStore.getDatabase(PreviousSentenceListActivity.this).updatePreviousListDownload(mSodDownloadData[temp].getDate(), sodValue);
                        } else {
                            UserDataStore.getDatabase(PreviousSentenceListActivity.this).saveSentenceOfTheDayList(PreviousSentenceListActivity.this, mSodDownloadData[temp].getDate(), sodValue);
                        }

                        DictionarySentenceOfTheDayData dictionarySentenceOfTheDayData;
                        dictionarySentenceOfTheDayData = mSodDownloadData[temp];
                        if (dictionarySentenceOfTheDayData != null) {
                            if (dictionarySentenceOfTheDayData.getMeanings() != null) {
                                // Maps each meaning's word to its Meanings object. A word that
                                // repeats keeps the last one. The same map is set again on each
                                // pass, so the entry ends with the full map.
                                HashMap<String, Meanings> map = new HashMap<String, Meanings>();
                                //update sod value to sod Meaning map
                                for (Meanings sodMeaning : dictionarySentenceOfTheDayData.getMeanings()) {
                                    map.put(sodMeaning.getWord(), sodMeaning);
                                    mSodDownloadData[temp].setSodMeaningMap(map);
                                }
                            }
                        }

                        // Example with 5 entries: passes 1 to 4 show "1/5" through "4/5", and pass
                        // 5 calls refresh instead of updating the bar.
                        if(i != mProgressBar.getMax()) {
                            mProgressBar.setProgress(i);
                            progress_message.setText(i + "/" + mProgressBar.getMax());
                        }else{
                            refresh();
                        }
                    }


                } catch (Exception ex) {
                    // Any JSON, Gson or store error stops the loop here and still returns the UI
                    // to the list.
                    ex.printStackTrace();
                    refresh();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure the progress area is replaced by the list again through
                // refresh.
                call.cancel();
                refresh();
            }
        });
    }

    /**
     * Runs the same premium and connection checks as the download action, without the date check,
     * then asks for confirmation before restoring.
     */
    public void restoreSodBookmarks() {
        if (!DictCommon.isUserPremium(this)) {
            DictCommon.ShowPremiumDialogBox(this, R.string.premium_feature_enable_text);
        } else if (DictCommon.isConnected(this)) {
            noresulttx.setVisibility(View.GONE);
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Restore Sentence of days bookmark");
            alertDialog.setMessage("Do you want to restore bookmarks ?");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsManager.sendAnalyticsEvent(PreviousSentenceListActivity.this, PreviousSentenceListActivity.class.getSimpleName(), "restore dialog yes click", "");
                            sodRecycleView.setVisibility(View.GONE);
                            no_result_layout.setVisibility(View.VISIBLE);
                            mProgressBar.setVisibility(View.VISIBLE);
                            progress_message.setVisibility(View.VISIBLE);
                            noresulttx.setVisibility(View.VISIBLE);
                            noresulttx.setText("Restoring Sentence bookmark");
                            restoringSodBookmarks();
                        }
                    });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsManager.sendAnalyticsEvent(PreviousSentenceListActivity.this, PreviousSentenceListActivity.class.getSimpleName(), "restore dialog no click", "");
                        }
                    });
            alertDialog.show();
        } else {
            UICommon.showLongToast(this, "Please check your internet connection");
        }
    }


    /**
     * Sends the account's customer id and token and expects a JSON object holding a bookmarks
     * array. Each entry is stored the same way as in startSentenceDownLoading.
     */
    public void restoringSodBookmarks() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("customer_id", String.valueOf(AppAccountManager.GetCustomerId(this)));
        params.put("token_id", AppAccountManager.GetTokenId(this));

        APIInterface apiInterface = APIClient.getClientForSodDownloads().create(APIInterface.class);
        Call<String> call = apiInterface.restoreSodBookmarks(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String resp = response.body();
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(resp);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONArray sodDataListJsonarray = jsonObj.getJSONArray("bookmarks");
                    String objectString = sodDataListJsonarray.toString();
                    Gson gson = new Gson();
                    DictionarySentenceOfTheDayData mSodDownloadData[] = gson.fromJson(objectString, DictionarySentenceOfTheDayData[].class);

                    // Skips all processing when Gson yields null. The finally block still
                    // refreshes.
                    if(mSodDownloadData!=null) {
                        mProgressBar.setMax(mSodDownloadData.length);
                        int i = 0;
                        for (DictionarySentenceOfTheDayData dictionaryUpdatesData : mSodDownloadData) {
                            // Null entries are skipped and not counted, so i can stay below the
                            // maximum. For that reason the UI is reset in finally rather than
                            // inside the loop.
                            if (dictionaryUpdatesData != null) {
                                i++;

                                Gson gsonValue = new Gson();
                                String sodValue = gsonValue.toJson(dictionaryUpdatesData);
                                if (UserDataStore.getDatabase(PreviousSentenceListActivity.this).isSodDataAvailable(dictionaryUpdatesData.getDate())) {

                                    UserDataStore.getDatabase(PreviousSentenceListActivity.this).updatePreviousListDownload(dictionaryUpdatesData.getDate(), sodValue);
                                } else {
                                    UserDataStore.getDatabase(PreviousSentenceListActivity.this).saveSentenceOfTheDayList(PreviousSentenceListActivity.this, dictionaryUpdatesData.getDate(), sodValue);
                                }

                                if (dictionaryUpdatesData.getMeanings() != null) {
                                    HashMap<String, Meanings> map = new HashMap<String, Meanings>();
                                    //update sod value to sod Meaning map
                                    for (Meanings sodMeaning : dictionaryUpdatesData.getMeanings()) {
                                        map.put(sodMeaning.getWord(), sodMeaning);
                                        dictionaryUpdatesData.setSodMeaningMap(map);
                                    }
                                }

                                // The bar is never set to the final count, because refresh in
                                // finally hides the progress area once the loop ends.
                                if(i != mProgressBar.getMax()) {
                                    mProgressBar.setProgress(i);
                                    progress_message.setText(i + "/" + mProgressBar.getMax());
                                }
                                // Each stored date is also passed to DictCommon.updateSodBookmarks
                                // with false.
                                DictCommon.updateSodBookmarks(dictionaryUpdatesData.getDate(), PreviousSentenceListActivity.this, false);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }finally {
                    // The finally block runs whether the loop completes or an exception is
                    // caught, so the progress area is always replaced by the list.
                    refresh();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed request returns the screen to the list just as a finished one does.
                call.cancel();
                refresh();
            }
        });
    }

}

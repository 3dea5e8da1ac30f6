/*
 * Watches the system clipboard while the service runs and, when a single word is copied, looks it
 * up and launches SampleActivity with the word and its meanings as JSON. onCreate registers the
 * inner listener, which first searches the offline database and falls back to the asynchronous
 * JSON lookup in getWordMapData when that finds nothing; both paths end in showMeaningPopWindow.
 * The textCopy and word fields are shared between the listener and the popup, so repeated copies
 * are skipped and late results for an older word are dropped. onDestroy unregisters the listener
 * and, while smart search is enabled, broadcasts a restart action.
 */
package com.norleto.dictionary.services;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.norleto.dictionary.activity.SampleActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.DictCompleteResult;
import com.norleto.dictionary.datamodel.DictionaryWordData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SmartMeaningFindService extends Service {

    /**
     * Last single word taken from the clipboard; it starts as an empty string in onCreate and is
     * compared case-insensitively to skip repeated copies.
     */
    String textCopy;
    ClipboardManager cm;
    ClipboardListener clipboardListener;
    int REQUEST_CODE = 100;
    /**
     * Word currently being looked up; it is sent as the "word" extra, and the async lookup
     * compares against it to discard results for an earlier copy.
     */
    String word;
    /**
     * Offline search result mapping a grammar type to its meanings; null or empty triggers the
     * JSON lookup fallback.
     */
    LinkedHashMap<String, List<String>> wordMap;
    public int FOREGROUND_SERVICE_ID_SMART = 357;


    @Override
    public IBinder onBind(Intent intt) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If getting the clipboard or registering the listener throws, the error is only printed
        // and the service runs without a listener; the null checks in onDestroy cover that case.
        try {
            cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardListener = new ClipboardListener();
            cm.addPrimaryClipChangedListener(clipboardListener);
            textCopy = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (AppAccountManager.isSmartSearchActive(this)) {
            Intent intent = new Intent();
            intent.setAction("start_smart_norleto_service");
            sendBroadcast(intent);
        }
        if (cm != null && clipboardListener != null) {
            cm.removePrimaryClipChangedListener(clipboardListener);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, so clipboard
        // watching resumes without a new start request.
        return Service.START_STICKY;
    }

    public class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {

        @Override
        public void onPrimaryClipChanged() {
            if (cm.getPrimaryClip() != null) {
                ClipData isExist = cm.getPrimaryClip();
                // Only the first clip item is read, trimmed and split on single spaces, so "run"
                // gives one token while "run fast" gives two and is ignored; two spaces between
                // words also produce more than one token.
                String[] data = isExist.getItemAt(0).coerceToText(SmartMeaningFindService.this).toString().trim().split(" ");

                if (data.length == 1) {
                    // Skips a copy equal to the previous word ignoring case, e.g. "Run" after
                    // "run"; the word != null check lets the very first copy through even when it
                    // matches the initial empty textCopy.
                    if (textCopy != null && textCopy.equalsIgnoreCase(data[0].trim()) && word != null) {
                        return;
                    }
                    textCopy = data[0].trim();
                    word = textCopy;

                    // A clip that trims to an empty token triggers no lookup.
                    if (word.length() > 0) {
                        try {
                            String offlineDB = word;
                            DictCommon.setupOfflineDb(SmartMeaningFindService.this);
                            wordMap = DictCommon.smartWordSearch(word.trim(), SmartMeaningFindService.this);
                            // A null or empty offline result falls back to the asynchronous
                            // lookup, which shows its own popup if it finds meanings; the Word Not
                            // Found event is logged whatever that lookup later finds.
                            if (wordMap == null || wordMap.size() <= 0) {
                                getWordMapData(word);
                                AnalyticsManager.sendAnalyticsEvent(SmartMeaningFindService.this, "Smart Meaning", "Copy", "Word Not Found");
                            } else {
                                AnalyticsManager.sendAnalyticsEvent(SmartMeaningFindService.this, "Smart Meaning", "Copy", "Word Found");
                                showMeaningPopWindow(wordMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * Turns the JSON lookup result into at most two grammar types with at most two meanings
         * each, taken from the first two main results. For example, two noun results give {noun:
         * [m1, m2]}. The NO_WORD_FOUND sentinel or a null parse shows nothing.
         */
        private void getWordMapData(String offlineDB) {
            LinkedHashMap<String, List<String>> tempWordMap = new LinkedHashMap<>();
            DictCommon.getSearchWordJsonSingle(offlineDB, SmartMeaningFindService.this)
                    .subscribe(data -> {
                        if (!data.equals("NO_WORD_FOUND")) {
                            DictCompleteResult completeResult = DictCommon.GetDictResultDataFromJson(data);
                            if (completeResult != null) {
                                for (int j = 0, len = Math.min(2, completeResult.main_result.length); j < len; j++) {
                                    DictionaryWordData wordData = completeResult.main_result[j];
                                    String grammerType = wordData.eng_grammar;
                                    String meaning = wordData.getWord(completeResult.IsHindi);
                                    // Caps the map at two grammar types and each type's list at
                                    // two meanings; extra entries are dropped silently.
                                    if(tempWordMap.size() < 2) {
                                        if (tempWordMap.containsKey(grammerType)) {
                                            List<String> data1 = tempWordMap.get(grammerType);
                                            if (data1 != null && data1.size() < 2) {
                                                data1.add(meaning.trim());
                                                tempWordMap.put(grammerType, data1);
                                            }
                                        } else {
                                            List<String> data1 = new ArrayList<>();
                                            data1.add(meaning.trim());
                                            tempWordMap.put(grammerType, data1);
                                        }
                                    }
                                }
                                // Comparing with the current word drops this result if another
                                // word was copied while the lookup ran, so no popup appears for an
                                // older copy.
                                if(!tempWordMap.isEmpty() && offlineDB.equals(word)) {
                                    showMeaningPopWindow(tempWordMap);
                                }
                            }

                        }
                    }, ClipboardListener::logError);
        }

        // Lookup errors are ignored; no popup is shown.
        public static void logError(Throwable throwable) {
        }
    }

    /**
     * Serializes the grammar-to-meanings map with Gson and starts SampleActivity with it.
     * FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity task to launch into.
     * The "word" extra comes from the field, not from the map.
     */
    public void showMeaningPopWindow(LinkedHashMap<String, List<String>> wordMap) {
        String wordMeaning = new Gson().toJson(wordMap);
        Intent intent = new Intent(SmartMeaningFindService.this, SampleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("word", word);
        intent.putExtra("wordMap", wordMeaning);
        startActivity(intent);
    }
}

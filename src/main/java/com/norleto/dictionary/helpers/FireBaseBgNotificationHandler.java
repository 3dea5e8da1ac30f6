/*
 * Turns the data map of a background Firebase message into one started activity.
 * startActivityFromFirebaseNotification handles two shapes of message. One is a JSON "message"
 * string, parsed into GcmNotification and dispatched on its notification_type; the other has no
 * such key, and its notification_type is read straight from the map. Each handled type raises
 * preference flags through notifyUi, may save its payload on a new thread, and fills an Intent.
 * The finally block starts that Intent, or DictionaryMainActivity when an exception left none. The
 * parsing helpers return null for unusable payloads, so the caller can still open the screen
 * without content.
 */
package com.norleto.dictionary.helpers;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.norleto.dictionary.activity.ConfigureActivity;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.NotificationDetailsActivity;
import com.norleto.dictionary.activity.SentenceOfTheDayActivity;
import com.norleto.dictionary.activity.WordOfDayActivity;
import com.norleto.dictionary.activity.YoutubeVideoActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.api.RetroFitWordOfDayCallBack;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.Utils;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.database.LocalUserDatabase;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.database.room.YoutubeVideosRoomDatabase;
import com.norleto.dictionary.datamodel.DictionarySentenceOfTheDayData;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.FeedVideo;
import com.norleto.dictionary.datamodel.Meanings;
import com.norleto.dictionary.datamodel.SentenceOfTheDayResultData;
import com.norleto.dictionary.datamodel.Wordofthedayresultdata;
import com.norleto.dictionary.datamodel.notifications.GcmNotification;
import com.norleto.dictionary.presenter.VocabTip;
import com.norleto.dictionary.utils.DebugHandler;
import com.norleto.dictionary.utils.IntentCreater;
import com.norleto.dictionary.utils.PersistanceManager;
import com.norleto.dictionary.videos.FullScreenVideoActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class FireBaseBgNotificationHandler {
    /**
     * The ConfigureActivity given to the constructor. It starts activities, opens the databases
     * and preferences, and sends local broadcasts, including from the background threads started
     * here.
     */
    private final Context context;
    /**
     * Key/value data of the Firebase message. It is only read here.
     */
    private final Map<String, String> extras;

    public FireBaseBgNotificationHandler(Map<String, String> extras, ConfigureActivity configureActivity) {
        this.extras = extras;
        this.context = configureActivity;
    }

    /**
     * Call once per message. The finally block starts only the intent built on this thread; the
     * type 17 path also starts its own intent later, from the network callback.
     */
    public void startActivityFromFirebaseNotification() {
        // Stays null for types that no branch handles and for free videos, so in those cases
        // finally starts nothing.
        Intent intent = null;
        try {
            String message = extras.get("message");
            if (message == null) {
                // With no JSON message, the type arrives as a map string. If it is missing or not
                // numeric, parseInt throws, and the outer catch keeps the intent that
                // IntentCreater already built when that intent is non-null.
                String notification_type = extras.get("notification_type");
                intent = IntentCreater.getIntent(extras, context);
                if (Integer.parseInt(notification_type) == 17) {
                    // A second intent is built so that the callback can add the fetched word to it
                    // and start it after this method has returned.
                    Intent finalNotificationIntent = IntentCreater.getIntent(extras, context);
                    DateFormat df_Month = new SimpleDateFormat("yyyy-MM-dd");
                    df_Month.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
                    // Formatted as yyyy-MM-dd in the Asia/Calcutta zone and captured before the
                    // request, so the stored date is the day the notification was handled, not the
                    // day the response arrived.
                    String currentdate = df_Month.format(new Date());
                    DictCommon.getWordOfDayFromCDN(context, new RetroFitWordOfDayCallBack() {
                        @Override
                        public void onSuccess(Wordofthedayresultdata wordofthedayresultdata) {
                            // A null result still opens the activity, only without the word and
                            // date extras.
                            if (wordofthedayresultdata != null) {
                                DictionaryWordofthedayData word = wordofthedayresultdata.dictDataList[0];
                                finalNotificationIntent.putExtra("notification_wod", word);
                                finalNotificationIntent.putExtra(IntentConstants.DATE_WORD, currentdate);
                            }

                            String title = extras.get("title");
                            String description = extras.get("description");
                            String text = extras.get("text");


                            // Sets the same flags and from_notification marker that the finally
                            // block gives every other path.
                            finalNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            finalNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            finalNotificationIntent.putExtra("from_notification", 1);
                            context.startActivity(finalNotificationIntent);
                        }

                        @Override
                        public void onFailure(String e) {

                        }
                    });
                }
            } else {
                // The message JSON is parsed once here to read the type, and parsed again below
                // into each type's own model.
                GcmNotification gcmNotification = new Gson().fromJson(message, GcmNotification.class);

                if (gcmNotification.notification_type == 1) {
                    notifyUi(gcmNotification.notification_type);

                    intent = new Intent(context, WordOfDayActivity.class);
                    intent.putExtra("from_notification", 1);

                    DateFormat df_Month = new SimpleDateFormat("yyyy-MM-dd");
                    df_Month.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

                    // Returns null when word_data has no entries or when its first entry lacks
                    // word or hin_word. The raw data is saved under today's date.
                    Wordofthedayresultdata wordofthedayresultdata = getWordofthedayresultdata(df_Month.format(new Date()), message);
                    if (wordofthedayresultdata == null) {
                        // This return still runs finally, so WordOfDayActivity opens with
                        // from_notification set but without a notification_wod extra.
                        return;
                    }

                    DictionaryWordofthedayData wordofthedaywordlistData = wordofthedayresultdata.dictDataList[0];
                    intent.putExtra("notification_wod", wordofthedaywordlistData);
                }

                if (gcmNotification.notification_type == 5) {
                    notifyUi(gcmNotification.notification_type);
                    // The same message JSON is read as a VocabTip, whose id picks the announcement
                    // shown by NotificationDetailsActivity.
                    VocabTip tip = new Gson().fromJson(message, VocabTip.class);
                    intent = new Intent(context, NotificationDetailsActivity.class);
                    intent.putExtra(IntentConstants.ANNOUNCEMENT_ID, tip.getId());
                    // The database insert runs on a new thread, so it does not delay opening the
                    // details screen.
                    new Thread(() -> insertVocabTipNow(tip)).start();
                    AppAccountManager.setNewAnnouncemet(context, 1);
                }

                if (gcmNotification.notification_type == 47) {
                    notifyUi(gcmNotification.notification_type);
                    AnalyticsManager.sendAnalyticsEvent(context, "sentence of the day background", "FCM", "");
                    intent = new Intent(context, SentenceOfTheDayActivity.class);
                    // Any parse failure is swallowed, so SentenceOfTheDayActivity still opens,
                    // only without the sentence extra.
                    try {
                        SentenceOfTheDayResultData sentenceOfTheDayResultData = getSentenceOfTheDayResultData(message);
                        if (sentenceOfTheDayResultData != null) {
                            intent.putExtra("sentence_of_the_day_notification",
                                    sentenceOfTheDayResultData.sentenceDataList[0]);
                        }
                        intent.putExtra("from_notification", 1);
                    } catch (Exception e) {
                    }

                }

                if (gcmNotification.notification_type == 48) {
                    notifyUi(gcmNotification.notification_type);
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String videodata = jsonObject.getString("video_data");
                        // Returns the parsed video at once while a separate thread stores it.
                        FeedVideo feedVideo = getFeedVideo(videodata);
                        boolean isPremium = DictCommon.isUserPremium(context);
                        String catName = feedVideo.getVideo_available();
                        // Category "1" or availability "FREE" opens the video on YouTube directly.
                        // The return leaves intent null, so finally starts no activity.
                        if (feedVideo.getCat_id().equals("1") || catName.equals("FREE")) {
                            Utils.watchYoutubeVideo(context, feedVideo.getYoutube_id());
                            return;
                        } else {
                            // Premium users play other videos full screen; everyone else is sent
                            // to the listing for that video's category.
                            if (isPremium) {
                                intent = new Intent(context, FullScreenVideoActivity.class);
                                intent.putExtra("videoId", feedVideo.getYoutube_id());
                            } else {
                                notifyUi(48);
                                intent = new Intent(context, YoutubeVideoActivity.class);
                                intent.putExtra("cat_id", feedVideo.getCat_id());
                                intent.putExtra("cat_type", catName);
                                try {
                                    // Title-cases the availability string; for example, PREMIUM
                                    // becomes "Premium Videos". An empty string makes substring
                                    // throw, and the catch falls back to the raw value plus "
                                    // Videos".
                                    String catNameTitle = catName.substring(0, 1).toUpperCase() + catName.substring(1).toLowerCase() + " Videos";
                                    intent.putExtra("cat_name", catNameTitle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    intent.putExtra("cat_name", catName + " Videos");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Keeps any intent already built before the failure; otherwise the main
                        // screen is opened.
                        if (intent == null) {
                            intent = new Intent(context, DictionaryMainActivity.class);
                        }
                    }
                    // Sent on both the success path and the JSONException path, but not for free
                    // videos, which returned earlier.
                    AnalyticsManager.sendAnalyticsEvent(context, "Video", "FCM", "");
                }
            }

        } catch (Exception e) {
            // Any other failure, such as malformed message JSON or a missing field, falls back to
            // the main screen unless an intent was already built.
            if (intent == null) {
                intent = new Intent(context, DictionaryMainActivity.class);
            }
        } finally {
            // Skips intents carrying DATE_WORD. Every other built intent gets NEW_TASK and
            // CLEAR_TOP, plus the from_notification marker, before it is started.
            if (intent != null && !intent.hasExtra(IntentConstants.DATE_WORD)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from_notification", 1);

                context.startActivity(intent);
            }
        }

    }

    /**
     * Parses the video JSON and returns it immediately, while a new thread inserts it into the
     * Room videos table.
     */
    private FeedVideo getFeedVideo(String json) {
        Gson gson = new Gson();
        FeedVideo feedVideo = gson.fromJson(json, FeedVideo.class);
        new Thread(() -> insertFeedVideoNow(feedVideo)).start();
        return feedVideo;
    }

    private void insertFeedVideoNow(FeedVideo feedVideo) {
        YoutubeVideosRoomDatabase.getAppDatabase(context).videosDao().insert(feedVideo);
    }

    /**
     * Reads dictionarySentenceOfTheDayData from the message and attaches to each non-null entry a
     * map from word to its Meanings. It then saves the raw data off the calling thread and returns
     * the wrapped entries. getString throws JSONException when the key is absent.
     */
    private SentenceOfTheDayResultData getSentenceOfTheDayResultData(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String data = jsonObject.getString("dictionarySentenceOfTheDayData");
        DictionarySentenceOfTheDayData[] dictionarySentenceOfTheDayData = DictCommon.getsentenceResultDataFromJson(data);
        for (int index = 0; index < dictionarySentenceOfTheDayData.length; index++) {
            DictionarySentenceOfTheDayData sod = dictionarySentenceOfTheDayData[index];
            if (sod != null) {
                if (sod.getMeanings() != null) {
                    // For a repeated word, the later Meanings replaces the earlier one. Entries
                    // whose meanings list is null get no map.
                    HashMap<String, Meanings> sodMeaningMap = new HashMap<>();
                    for (Meanings meaning : sod.getMeanings()) {
                        sodMeaningMap.put(meaning.getWord(), meaning);
                        dictionarySentenceOfTheDayData[index].setSodMeaningMap(sodMeaningMap);
                    }
                }
            }
        }

        if (dictionarySentenceOfTheDayData.length > 0) {
            SentenceOfTheDayResultData sentenceOfTheDayResultData = new SentenceOfTheDayResultData(dictionarySentenceOfTheDayData);
            // Only the first entry is checked; if its English or getHin_sentence value is null,
            // nothing is saved and the caller opens the screen without a sentence.
            if (sentenceOfTheDayResultData.sentenceDataList[0].getEn_sentence() == null
                    || sentenceOfTheDayResultData.sentenceDataList[0].getHin_sentence() == null) {
                return null;
            }
            DictionarySentenceOfTheDayData sentenceData = sentenceOfTheDayResultData.sentenceDataList[0];
            try {
                // The whole raw array string is saved, not only the first entry.
                new Thread(() -> saveSentenceOfTheDay(sentenceData, data)).start();
            } catch (Exception e) {
                DebugHandler.ReportException(context, e);
                DictCommon.LogException(e);
            }
            return sentenceOfTheDayResultData;
        }
        return null;
    }

    /**
     * The data is keyed by the entry's own date, not by the date on the device.
     */
    private void saveSentenceOfTheDay(DictionarySentenceOfTheDayData sentenceData, String data) {
        UserDataStore userDataStore = UserDataStore.getDatabase(context);
        userDataStore.saveSentenceOfTheDay(context, sentenceData.getDate(), data);
    }

    /**
     * dateword is the key under which the raw word_data string is saved. A null or empty parsed
     * array returns null without saving anything.
     */
    private Wordofthedayresultdata getWordofthedayresultdata(String dateword, String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String data = jsonObject.getString("word_data");
        DictionaryWordofthedayData[] dictionaryWordofthedayData = DictCommon.getWordResultDataFromJson(data);
        if (dictionaryWordofthedayData != null && dictionaryWordofthedayData.length > 0) {
            Wordofthedayresultdata wordresultdata = new Wordofthedayresultdata(dictionaryWordofthedayData);
            DictionaryWordofthedayData wordofthedayData = wordresultdata.dictDataList[0];
            if (wordofthedayData.word == null || wordofthedayData.hin_word == null) {
                return null;
            }
            try {
                // Saving and broadcasting happen on a new thread, so the method returns the parsed
                // word without waiting for the write.
                new Thread(() -> saveWordOfDay(dateword, data)).start();

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            return wordresultdata;
        }
        return null;
    }


    /**
     * Runs on a background thread. The UPDATE_WOD broadcast is sent only after the save, so
     * receivers that reload find the new word.
     */
    private void saveWordOfDay(String dateword, String data) {
        UserDataStore userDataStore = UserDataStore.getDatabase(context);
        userDataStore.saveWordOfDay(dateword, data);
        Intent intent = new Intent("com.norleto.intent.action.UPDATE_WOD");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * If no local database is available, the insert is skipped silently.
     */
    private void insertVocabTipNow(VocabTip vocabTip) {
        LocalUserDatabase db = DictCommon.GetLocalUserDatabase(context);
        if (db != null) {
            db.insertAnnouncementInfo(vocabTip);
        }
    }

    /**
     * Sets the per-type preference flag for types 1, 47, 48 and 5. For any type, including
     * unlisted ones, it then sets the general notify flag and broadcasts "latestdata" locally so
     * registered receivers can react.
     */
    private void notifyUi(int notification_type) {
        if (notification_type == 1) {
            PersistanceManager.setIsWordOfDay(context, true);
        }
        if (notification_type == 47) {
            PersistanceManager.setIsSentenceOfDay(context, true);
        }
        if (notification_type == 48) {
            PersistanceManager.setIsVideo(context, true);
        }
        if (notification_type == 5) {
            PersistanceManager.setIsVocabTip(context, true);
        }
        PersistanceManager.setIsNotify(context, true);
        Intent intent = new Intent("latestdata");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}

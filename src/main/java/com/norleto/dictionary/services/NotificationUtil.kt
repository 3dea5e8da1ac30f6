/*
 * Builds and posts the app's system notifications: word of the day, sentence of the day, videos,
 * announcements, community answers, premium and share-offer messages, and notifications driven by
 * Firebase message data. Each posting method gathers its data, builds an Intent for the target
 * screen, wraps it through a TaskStackBuilder into an immutable PendingIntent and posts it on the
 * channel named by R.string.wod_channel_id. The word, sentence and video paths also save what they
 * received through background threads and send local broadcasts so open screens can refresh.
 * Word-of-day and video notifications are posted through showNotification under id 0, so a newer
 * one replaces the older. The class keeps no state besides the Context; small SharedPreferences
 * helpers store a notification title and message.
 */
package com.norleto.dictionary.services

import NorleTo.Dictionary.R
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.norleto.dictionary.activity.CommunityAnswerActivity
import com.norleto.dictionary.activity.DictionaryMainActivity
import com.norleto.dictionary.activity.NotificationDetailsActivity
import com.norleto.dictionary.activity.SentenceOfTheDayActivity
import com.norleto.dictionary.activity.ShareGetPremiumAccountActivity
import com.norleto.dictionary.activity.WordOfDayActivity
import com.norleto.dictionary.activity.YoutubeVideoActivity
import com.norleto.dictionary.analytics.AnalyticsManager
import com.norleto.dictionary.api.RetroFitWordOfDayCallBack
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.constants.IntentConstants
import com.norleto.dictionary.database.UserDataStore
import com.norleto.dictionary.database.room.YoutubeVideosRoomDatabase
import com.norleto.dictionary.datamodel.DictionarySentenceOfTheDayData
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData
import com.norleto.dictionary.datamodel.FeedVideo
import com.norleto.dictionary.datamodel.Meanings
import com.norleto.dictionary.datamodel.SentenceOfTheDayResultData
import com.norleto.dictionary.datamodel.Wordofthedayresultdata
import com.norleto.dictionary.datamodel.askanswer.AskedQuestionReply
import com.norleto.dictionary.datamodel.notifications.GcmNotification
import com.norleto.dictionary.presenter.ShareEarnOfferInfo
import com.norleto.dictionary.utils.DebugHandler
import com.norleto.dictionary.utils.IntentCreater
import com.norleto.dictionary.utils.PersistanceManager
import com.norleto.dictionary.videos.FullScreenVideoActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

/**
 * Only the Context is held; every posting method gets its NotificationManager and builds its own
 * TaskStackBuilder, except the two genrate helpers, which take both from the caller.
 */
class NotificationUtil(private val context: Context) {

    /**
     * Posts a plain notification whose title is shown as-is and whose message is rendered from
     * HTML, under the caller's id.
     */
    fun genrateNotification(notification_id:Int,intent:Intent,title:String?, message:String?, notificationManager:NotificationManager, stackBuilder: TaskStackBuilder) {

        // The intent goes on top of whatever parent stack the caller already added, so callers add
        // parents before calling.
        stackBuilder.addNextIntent(intent)
        // Request code 4 is also used by genrateNotificationWithImage and
        // createNotificationForShareEarn; with FLAG_UPDATE_CURRENT, a later PendingIntent for an
        // equal intent replaces the extras of an earlier one.
        val pendingIntent = stackBuilder.getPendingIntent(
                4, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(context, context.resources.getString(R.string.wod_channel_id))
        builder.setContentIntent(pendingIntent)
        builder.setContentTitle(title)
        builder.setSmallIcon(R.drawable.n_icon_white)
        val b = BitmapFactory.decodeResource(context.resources, R.drawable.icon)
        builder.setLargeIcon(b)
        builder.setAutoCancel(true)
        // Html.fromHtml turns tags in the message into styled text, so the server can send bold or
        // line breaks.
        builder.setContentText(Html.fromHtml(message))
        notificationManager.notify(notification_id, builder.build())
    }

    /**
     * Dispatches on the numeric notification_type in the message data; only types 17, 14 and 100
     * post anything, and any other value just sends the analytics event.
     */
    fun createFirebaseNotification(extras:Map<String,String>, remoteMessage : RemoteMessage) {
        try{
            // A missing key fails the !! and a non-numeric value fails toInt; both land in the
            // catch below and nothing is posted.
            val notificationType:Int = extras["notification_type"]!!.toInt()
            val intent = IntentCreater.getIntent(extras,context)
            val theTitle = extras["title"]
            // The "description" key is preferred, and "text" is used only when it is absent.
            var theMessage = extras["description"]
            if(theMessage == null){
                theMessage = extras["text"]
            }
            // This event is sent for every type, including those that end up posting no
            // notification.
            AnalyticsManager.sendAnalyticsEvent(context, "Offline Analytic", theTitle, "Create Notification")
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addParentStack(DictionaryMainActivity::class.java)
            // Set before the branches so every path's intent carries the marker that the screen
            // was opened from a notification.
            intent.putExtra("from_notification", 1)

            if (notificationType == 17) {
                // Pinning the zone to Asia/Calcutta makes the day boundary independent of the
                // device's zone, so the date key matches the one used by
                // genrateWordOfDayNotification.
                val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                dateFormat.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
                val dateOfToday = dateFormat.format(Date())

                // The fetch is asynchronous, so the notification is posted from the callback after
                // this method has returned, and exceptions thrown inside the callback are not
                // caught by this method's try.
                DictCommon.getWordOfDayFromCDN(context, object : RetroFitWordOfDayCallBack {
                    override fun onSuccess(wordOfDayData: Wordofthedayresultdata) {
                        val dictDataList = wordOfDayData.dictDataList
                        // Only the first entry is used; an empty list would throw here, inside the
                        // callback.
                        val dictionaryWordOfTheDayData = dictDataList[0]
                        intent.putExtra("notification_wod", dictionaryWordOfTheDayData)
                        intent.putExtra(IntentConstants.DATE_WORD, dateOfToday)
                        // Posted under id 17, the type value itself.
                        genrateNotification(notificationType, intent, theTitle, theMessage, notificationManager, stackBuilder);
                    }

                    // On a failed fetch nothing is posted and no error is reported.
                    override fun onFailure(error: String) {}
                })
            }

            if (notificationType == 14) {
                // Reads the image URL from the notification payload of the message; a data-only
                // message has no notification part, so the !! throws and the catch reports it.
                var image_url = remoteMessage.notification!!.imageUrl.toString()
                genrateNotificationWithImage(notificationType, intent, theTitle, theMessage, image_url, notificationManager, stackBuilder);
            }

            if (notificationType == 100) {

                var jsonStr = extras["message"]
                // The "message" extra must be a JSON object string; a missing key or bad JSON
                // throws JSONException, caught below.
                var sessionObj = JSONObject(jsonStr)

                var title = sessionObj.getString("title")
                var message = sessionObj.getString("description")

                intent.putExtra("session_id", sessionObj.getString("session_id"))
                // Uses the title and description parsed from the JSON, not the outer theTitle and
                // theMessage.
                genrateNotification(notificationType, intent, title, message, notificationManager, stackBuilder)
            }

        }catch (e:Exception){
            DebugHandler.ReportException(context,e)
        }

    }



    /**
     * Parses a word-of-day payload, saves it and posts it under id 0; a payload without usable
     * word data posts nothing.
     */
    fun genrateWordOfDayNotification(json: String?, firebaseAnalytics: FirebaseAnalytics?) {

        var notificationManager: NotificationManager? = null
        try {

            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Clears any notification already shown under id 0, which showNotification shares with
            // video notifications, before the new one is built.
            notificationManager.cancel(0)

            val sdf = SimpleDateFormat("yyyy-MM-dd")
            sdf.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
            val currentDate = sdf.format(Date())
            // Throws JSONException for bad JSON or a missing "word_data" key, and returns null
            // when the list is empty or the first entry lacks word or hin_word.
            val wordofthedayobject: Wordofthedayresultdata? = getWordofthedayresultdata(currentDate, json)
            wordofthedayobject ?: return

            val intent = Intent(context, WordOfDayActivity::class.java)
            intent.putExtra("from_notification", 1)
            // Index 0 is safe here because the helper returned null for an empty list.
            val dictionaryWordOfTheDayData: DictionaryWordofthedayData = wordofthedayobject.dictDataList[0]
            intent.putExtra("notification_wod", dictionaryWordOfTheDayData)
            intent.putExtra(IntentConstants.DATE_WORD, currentDate)

            val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addParentStack(DictionaryMainActivity::class.java)
            stackBuilder.addNextIntent(intent)
            // Request code 0 is also used by genrateVideoNotification.
            val pendingIntent = stackBuilder.getPendingIntent(
                    0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            var builder = NotificationCompat.Builder(context, context.resources.getString(R.string.wod_channel_id))
            var largeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.icon)
            builder.setContentTitle("Word of the day")
            builder.setAutoCancel(true)
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setSmallIcon(R.drawable.n_icon_white)
            builder.setLargeIcon(largeIcon)
            // For a word "abate" the text reads "abate - Word of the day".
            builder.setContentText(dictionaryWordOfTheDayData.word + " - Word of the day")
            builder.setContentIntent(pendingIntent)

            val notification: Notification = builder.build()

            // The analytics event is logged before posting, and showNotification posts later on
            // its own thread, so it counts notifications built rather than shown.
            var bundle = Bundle()
            bundle.putString("notification_type", "word_of_day")
            firebaseAnalytics?.logEvent("daily_notification_sent", bundle)

            showNotification(notificationManager, notification)
        } catch (ex: Exception) {
            DebugHandler.ReportException(context, ex)
            DictCommon.LogException(ex)
            // Any failure also cancels id 0, so no older word-of-day or video notification stays
            // shown.
            notificationManager!!.cancel(0)
        }
    }

    /**
     * Same flow as genrateNotification, plus a big picture loaded from image_url and maximum
     * priority.
     */
    fun genrateNotificationWithImage(notification_id:Int,notificationIntent:Intent,title:String?, message:String?, image_url:String, notificationManager:NotificationManager, stackBuilder: TaskStackBuilder) {

        stackBuilder.addNextIntent(notificationIntent)
        // Shares request code 4 with genrateNotification and createNotificationForShareEarn.
        val pendingIntent = stackBuilder.getPendingIntent(
                4, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(context, context.resources.getString(R.string.wod_channel_id))
        builder.setContentIntent(pendingIntent)
        builder.setContentTitle(title)
        builder.setSmallIcon(R.drawable.n_icon_white)
        val b = BitmapFactory.decodeResource(context.resources, R.drawable.icon)
        builder.setLargeIcon(b)
        // If the image fails to load, the notification is still shown without it.
        try {
            // submit().get() blocks the calling thread until Glide has fetched and decoded the
            // bitmap.
            val image: Bitmap = Glide.with(context).asBitmap().load(image_url).submit().get()
            // BigPictureStyle shows the image when the notification is expanded.
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(image))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        builder.setAutoCancel(true)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setContentText(Html.fromHtml(message))

        // The id is the caller's, for example 14 from createFirebaseNotification.
        notificationManager.notify(notification_id, builder.build())
    }

    /**
     * Parses a video feed item from JSON and stores it in the Room database on a separate thread.
     */
    private fun getFeedVideo(json: String?): FeedVideo {
        // Gson returns null for a null or empty JSON string.
        var videofeed = Gson().fromJson(json, FeedVideo::class.java)
        try {
            // Store the video in the local database in the background
            Thread {
                // The insert runs on its own thread, so this method returns before the row exists.
                YoutubeVideosRoomDatabase.getAppDatabase(context).videosDao().insert(videofeed)
            }.start()
        } catch (e: Exception) {
           e.printStackTrace()
        }
        // A null parse result throws here; genrateVideoNotification catches it.
        return videofeed!!
    }


    /**
     * Parses the sentence list, saves the raw JSON under the first entry's date and returns the
     * result, or null when the list is empty or the first entry has no date.
     */
    private fun getSentenceOfTheDayResultData(json: String?): SentenceOfTheDayResultData? {
        // Bad JSON or a missing "dictionarySentenceOfTheDayData" key throws JSONException to the
        // caller.
        val jObj = JSONObject(json)
        val stringData = jObj.getString("dictionarySentenceOfTheDayData")
        val data: Array<DictionarySentenceOfTheDayData>? = Gson().fromJson<Array<DictionarySentenceOfTheDayData>>(stringData, Array<DictionarySentenceOfTheDayData>::class.java)

        if (data != null && data.size > 0) {
            val sentenceOfTheDayResultData = SentenceOfTheDayResultData(data)

            // The first entry's date must be present because it becomes the storage key below.
            if (sentenceOfTheDayResultData != null && sentenceOfTheDayResultData.sentenceDataList[0].date != null && sentenceOfTheDayResultData.sentenceDataList[0].date != null) {
                val senteneceOfTheDayData = sentenceOfTheDayResultData.sentenceDataList[0]
                try {
                    // Store sentenceOfTheDay data into database
                    Thread {
                        // The raw string is saved, not the parsed objects, so the stored copy
                        // matches exactly what arrived.
                        UserDataStore.getDatabase(context).saveSentenceOfTheDay(context, senteneceOfTheDayData.date, stringData)
                    }.start()
                } catch (e: Exception) {
                    try {
                        e.printStackTrace()
                    } catch (ex: Exception) {
                        DebugHandler.ReportException(context, ex)
                        DictCommon.LogException(ex)
                    }
                }
                // Returned at once, while the save may still be running.
                return sentenceOfTheDayResultData
            }
        }
        return null
    }

    /**
     * Parses "word_data", rejects unusable data, and saves the raw string under the given date
     * before broadcasting an update.
     */
    private fun getWordofthedayresultdata(date: String, json: String?): Wordofthedayresultdata? {
        val jObj = JSONObject(json)
        // The raw string is used both for parsing and for the saved copy.
        val word_dataString = jObj.getString("word_data")
        val dictDataList: Array<DictionaryWordofthedayData?>? = DictCommon.getWordResultDataFromJson(word_dataString)
        // A null or empty list returns null, and the caller then posts nothing.
        if (dictDataList == null || dictDataList.size == 0) {
            return null
        }
        var wordResultData = Wordofthedayresultdata(dictDataList)

        val dictionaryWordOfTheDayData = wordResultData.dictDataList[0]

        // Both word and hin_word must be present on the first entry, or nothing is saved and null
        // is returned.
        if (dictionaryWordOfTheDayData.word == null || dictionaryWordOfTheDayData.hin_word == null) {
            return null
        }
        try {
            // Store wordOfTheDay data into database and tell the UI about it
            Thread {
                UserDataStore.getDatabase(context).saveWordOfDay(date, word_dataString)
                // Sent on the same thread only after saveWordOfDay returns, so receivers of the
                // UPDATE_WOD action can read the new row.
                val intent = Intent("com.norleto.intent.action.UPDATE_WOD")
                val locBrodMngr = LocalBroadcastManager.getInstance(context)
                locBrodMngr.sendBroadcast(intent)
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The caller gets the parsed data while the save and broadcast may still be pending.
        return wordResultData
    }


    /**
     * Builds a video notification from JSON; everything runs on a new thread because the database
     * insert and the blocking thumbnail download must not hold the caller.
     */
    fun genrateVideoNotification(notificationJson: String) {
        Thread {
            var notificationManager: NotificationManager? = null
            try {
                notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // Also starts the background insert; a null parse throws and is handled by the
                // outer catch.
                var videofeed = getFeedVideo(notificationJson)
                var isPremiumUser = DictCommon.isUserPremium(context)

                var intent: Intent? = null
                var cat_type = videofeed!!.video_available

                // Category "1", an availability of "FREE" or a premium user opens the player
                // directly with the YouTube id; any other case opens the category list.
                if (videofeed.cat_id.equals("1") || cat_type.equals("FREE") || isPremiumUser) {
                    intent = Intent(context, FullScreenVideoActivity::class.java)
                    intent.putExtra("videoId", videofeed.youtube_id)
                } else {
                    intent = Intent(context, YoutubeVideoActivity::class.java)
                    intent.putExtra("cat_id", videofeed.cat_id)
                    intent.putExtra("cat_type", cat_type)

                    try {
                        // Capitalises only the first letter: an availability of "ABC" becomes the
                        // name "Abc Videos".
                        var first_letter: String = (cat_type?.substring(0, 1))!!.uppercase(Locale.ROOT)
                        var reminder_part: String = (cat_type?.substring(1))!!.lowercase(Locale.ROOT)

                        var cat_name: String = first_letter + reminder_part + " Videos"

                        intent.putExtra("cat_name", cat_name)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        var cat_name: String = cat_type.toString() + " Videos"
                        intent.putExtra("cat_name", cat_name)
                    }
                }

                var stackBuilder: TaskStackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addParentStack(DictionaryMainActivity::class.java)
                stackBuilder.addNextIntent(intent)
                // Request code 0 is shared with genrateWordOfDayNotification.
                var pendingIntent: PendingIntent? = stackBuilder!!.getPendingIntent(
                        0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE);

                var builder: NotificationCompat.Builder =
                        NotificationCompat.Builder(context, context.resources.getString(R.string.wod_channel_id))
                builder.setContentTitle("Video")
                builder.setAutoCancel(true)
                builder.setPriority(NotificationCompat.PRIORITY_MAX)
                builder.setSmallIcon(R.drawable.n_icon_white)
                var largeIcon: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.icon)
                builder.setLargeIcon(largeIcon)

                builder.setContentText(videofeed!!.video_title)
                builder.setContentIntent(pendingIntent)

                // Built before the thumbnail is fetched, so the collapsed notification exists even
                // if the expanded view fails.
                var notification: Notification = builder.build()

                try {

                    var image: Bitmap? = null
                    val takeimage: FutureTarget<Bitmap> = Glide.with(context).asBitmap().load(
                            videofeed!!.thumbnail_url
                    ).submit()
                    // Blocking is acceptable here because this code already runs on the worker
                    // thread.
                    image = takeimage.get()
                    // The expanded layout uses R.layout.custom_notification, with the title, a
                    // fixed subtitle, the thumbnail and the app icon, and both texts set to black.
                    val simpleContentView: RemoteViews = RemoteViews(context.packageName, R.layout.custom_notification)
                    simpleContentView.setTextViewText(R.id.title, videofeed!!.video_title)
                    simpleContentView.setTextViewText(R.id.text, "English Learning Video")
                    simpleContentView.setTextColor(R.id.title, context.resources.getColor(R.color.black))
                    simpleContentView.setTextColor(R.id.text, context.resources.getColor(R.color.black))
                    simpleContentView.setImageViewBitmap(R.id.big_picture, image)
                    simpleContentView.setImageViewBitmap(R.id.big_icon, BitmapFactory.decodeResource(context.resources, R.drawable.icon))

                    // Replaces the expanded view on the already-built notification; if anything
                    // above threw, the notification keeps its default expanded view.
                    notification.bigContentView = simpleContentView

                } catch(e: Exception) {
                    e.printStackTrace()
                }

                // Posted under id 0, replacing any word-of-day notification still shown.
                showNotification(notificationManager,notification)
            } catch (e: Exception) {
                DebugHandler.ReportException(context, e)
                DictCommon.LogException(e)
                // Any failure cancels id 0.
                notificationManager!!.cancel(0)
            }
        }.start()
    }

    /**
     * Each value lives in its own preferences file named after its key, so title and message are
     * stored separately.
     */
    fun setNotificationMessage(message: String?) {
        val sharedPref: SharedPreferences = context.getSharedPreferences(
                "notification_message", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString("notification_message", message)
        // apply() writes asynchronously, so the value may reach disk after this returns.
        editor.apply()
    }


    /**
     * Reads through the passed context rather than the field, and returns "message" when nothing
     * was stored.
     */
    fun getNotificationMessage(context: Context): String? {
        val sharedPref: SharedPreferences = context.getSharedPreferences(
                "notification_message", Context.MODE_PRIVATE)
        return sharedPref.getString("notification_message", "message")
    }


    fun setNotificationTitle(title: String?) {
        var sharedPref: SharedPreferences = context.getSharedPreferences(
                "notification_title", Context.MODE_PRIVATE)
        var editor = sharedPref.edit()
        editor.putString("notification_title", title)
        editor.apply()
    }


    /**
     * Returns "title" when nothing was stored.
     */
    fun getNotificationTitle(context: Context): String? {
        val sharedPref: SharedPreferences = context.getSharedPreferences(
                "notification_title", Context.MODE_PRIVATE)
        return sharedPref.getString("notification_title", "title")
    }


    /**
     * Marks the notification type as new and tells the UI to refresh
     */
    fun notifyUi(notification_type:Int) {
        // Only types 1, 5, 47 and 48 set a specific flag; other types skip straight to the general
        // flag.
        when (notification_type) { //Notify to ui that notification have come
            1->{PersistanceManager.setIsWordOfDay(context, true)}
            5->{PersistanceManager.setIsVocabTip(context, true)}
            47->{PersistanceManager.setIsSentenceOfDay(context, true)}
            48->{PersistanceManager.setIsVideo(context, true)}
        }

        // Set for every type, including ones with no specific flag.
        PersistanceManager.setIsNotify(context, true)

        val intent = Intent("latestdata")
        val locBrodMngr = LocalBroadcastManager.getInstance(context)
        // The "latestdata" broadcast tells registered screens to reread these flags.
        locBrodMngr.sendBroadcast(intent)
    }


    /**
     * Refreshes the widget when one is active, then posts the notification under id 0; both happen
     * on a new thread, so the call returns at once.
     */
    fun showNotification(notificationManager: NotificationManager?, notification: Notification) {
        try {
            Thread {
                if (DictCommon.isWidgetActive(context)) {
                    DictCommon.UpdateWidgetData(context)
                }
                // The fixed id 0 means each call replaces whatever this method posted before.
                notificationManager!!.notify(0, notification)
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a sentence-of-day notification under id 17 from a JSON payload, attaching a
     * word-to-meaning map to each sentence before the first one is sent to the screen.
     */
    fun createSentenceOfTheDayNotification(message: String?, firebaseAnalytics: FirebaseAnalytics?) {
        // This parsing and the map building below sit outside the later try, so an exception here
        // leaves the method; bad JSON leaves jObj null and the !! then throws
        // NullPointerException.
        val jObj: JSONObject? = try {
            JSONObject(message)
        } catch (e1: JSONException) {
            e1.printStackTrace()
            null
        }
        var stringData: String? = null
        try {
            stringData = jObj!!.getString("dictionarySentenceOfTheDayData")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val data: Array<DictionarySentenceOfTheDayData> = Gson().fromJson<Array<DictionarySentenceOfTheDayData>>(stringData, Array<DictionarySentenceOfTheDayData>::class.java)

        // Each sentence's meanings are keyed by word; entries with a null word are skipped, and
        // for a repeated word the last meaning wins.
        for (i in data.indices) {
            if (data[i] != null && data[i].meanings != null) {
                val meanings_map = HashMap<String, Meanings>()
                for (m in data[i].meanings) {
                    val word = m.word
                    if (word != null) {
                        meanings_map[word] = m
                    }
                }
                data[i].sodMeaningMap = meanings_map
            }
        }

        val s = SentenceOfTheDayResultData(data)
        // The first sentence, with its meaning map, is the one sent in the intent and shown as
        // text.
        val sodobject = s.sentenceDataList[0]

        try {

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Removes the previous sentence notification, which shares id 17.
            notificationManager.cancel(17)

            // Parses the payload a second time to save it; a null result returns before anything
            // is posted.
            val sentenceofthedayobject: SentenceOfTheDayResultData? = getSentenceOfTheDayResultData(message)
                    ?: return


            val intent = Intent(context, SentenceOfTheDayActivity::class.java)
            intent.putExtra("from_notification", 1)
            intent.putExtra("sentence_of_the_day_notification", sodobject)
            val stackBuilder = TaskStackBuilder.create(context)
            // No parent stack is added here, so the task holds only SentenceOfTheDayActivity.
            stackBuilder.addNextIntent(intent)
            // Request code 17 matches the notification id.
            val pendingIntent = stackBuilder
                    .getPendingIntent(17, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val builder = NotificationCompat.Builder(context, context.resources.getString(R.string.wod_channel_id))
            val largeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.icon)
            builder.setContentTitle("Sentence of the day")
            builder.setAutoCancel(true)
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setSmallIcon(R.drawable.n_icon_white)
            builder.setLargeIcon(largeIcon)

            builder.setContentText(sodobject.en_sentence)
            builder.setContentIntent(pendingIntent)
            val notification = builder.build()
            Log.e("MyFirebaseMsgService", "english sentence" + sodobject.en_sentence)

            var bundle = Bundle()
            bundle.putString("notification_type", "sentence_of_day")
            // A null firebaseAnalytics only skips the logging.
            firebaseAnalytics?.logEvent("daily_notification_sent", bundle)

            notificationManager.notify(17, notification)
        } catch (ex: Exception) {
            DebugHandler.ReportException(context, ex)
        }
    }

    /**
     * Posts an announcement; notifyUi(5) runs first, so the vocab-tip flag and UI broadcast happen
     * even if building the notification later fails.
     */
    fun createNotificationForAnnouncement(data: String?, title: String, announcement_id: Int, prayerId: Int, firebaseAnalytics: FirebaseAnalytics?) {
        try {
            notifyUi(5)

            AnalyticsManager.sendAnalyticsEvent(context, "Offline Analytic", "Article Notification", "Create Notification")
            var bundle = Bundle()
            bundle.putString("notification_type", "vocab_tips")
            firebaseAnalytics?.logEvent("daily_notification_sent", bundle)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val stackBuilder = TaskStackBuilder.create(context)
            val intent = Intent(context, NotificationDetailsActivity::class.java)
            intent.putExtra(IntentConstants.ANNOUNCEMENT_ID, announcement_id)
            intent.putExtra("from_notification", 1)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            stackBuilder.addParentStack(DictionaryMainActivity::class.java)
            stackBuilder.addNextIntent(intent)
            // prayerId is both the request code and the notification id, so different values give
            // separate notifications; announcement_id only travels as an extra.
            val pendingIntent = stackBuilder.getPendingIntent(prayerId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val builder = NotificationCompat.Builder(context, context.resources.getString(R.string.wod_channel_id))
            builder.setContentIntent(pendingIntent)
            builder.setContentTitle(title)
            builder.setSmallIcon(R.drawable.n_icon_white)
            val b = BitmapFactory.decodeResource(context.resources, R.drawable.icon)
            builder.setLargeIcon(b)
            builder.setAutoCancel(true)
            builder.setContentText(Html.fromHtml(data))
            notificationManager.notify(prayerId, builder.build())
        } catch (ex: Exception) {
            DebugHandler.ReportException(context, ex)
        }
    }

    /**
     * Create notification for new Answer
     */
    fun createNotificationForAnswers(askedQuestionReply: AskedQuestionReply?, gcmNotification: GcmNotification) {
        try {

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val stackBuilder = TaskStackBuilder.create(context)
            val intent = Intent(context, CommunityAnswerActivity::class.java)
            // A null askedQuestionReply fails this !!, and the catch reports it without posting.
            intent.putExtra(IntentConstants.ASK_ANSWER_Q_ID, askedQuestionReply!!.q_id)
            // Type 41 passes the reply text and marks the screen writable; any other type passes
            // an empty string and false.
            intent.putExtra(IntentConstants.ASK_ANSWER_Q_TEXT, if (gcmNotification.notification_type == 41) askedQuestionReply!!.r_text else "")
            intent.putExtra(IntentConstants.IS_WRITABLE, gcmNotification.notification_type == 41)
            intent.putExtra("from_notification", 1)
            stackBuilder.addParentStack(DictionaryMainActivity::class.java)
            stackBuilder.addNextIntent(intent)
            // q_id is both request code and notification id, so a newer answer to the same
            // question replaces the earlier notification.
            val pendingIntent = stackBuilder.getPendingIntent(askedQuestionReply!!.q_id, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val builder = NotificationCompat.Builder(context, context.resources.getString(R.string.wod_channel_id))
            builder.setContentIntent(pendingIntent)
            builder.setContentTitle("New answer received for question.")
            builder.setSmallIcon(R.drawable.n_icon_white)
            val b = BitmapFactory.decodeResource(context.resources, R.drawable.icon)
            builder.setLargeIcon(b)
            builder.setAutoCancel(true)
            builder.setContentText(Html.fromHtml(askedQuestionReply!!.r_text))
            notificationManager.notify(askedQuestionReply!!.q_id, builder.build())

        } catch (ex: Exception) {
            DebugHandler.ReportException(context, ex)
        }
    }

    /**
     * Opens DictionaryMainActivity with Fragment_index 3 and Tab_index 4, posted under id 3.
     */
    fun createNotificationForPremiumAccount() {
            try {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val stackBuilder = TaskStackBuilder.create(context)
                val intent = Intent(context, DictionaryMainActivity::class.java)
                intent.putExtra("Fragment_index", 3)
                intent.putExtra("Tab_index", 4)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                stackBuilder.addParentStack(DictionaryMainActivity::class.java)
                stackBuilder.addNextIntent(intent)
                val pendingIntent = stackBuilder.getPendingIntent(3, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                val builder = NotificationCompat.Builder(context, context.resources.getString(R.string.wod_channel_id))
                builder.setContentIntent(pendingIntent)
                builder.setContentTitle("You Get Premium Account")
                builder.setSmallIcon(R.drawable.n_icon_white)
                // Unlike the other methods, no large icon and no auto-cancel are set, so tapping
                // leaves the notification shown.
                builder.setContentText(Html.fromHtml("Congrats you get premium account for 4 year"))

                // Exceptions from this method are swallowed without being reported.
                notificationManager.notify(3, builder.build())
            } catch (ex: Exception) {
            }
    }

    /**
     * Posts the share offer's name and HTML description, opening ShareGetPremiumAccountActivity.
     */
    fun createNotificationForShareEarn(seoi: ShareEarnOfferInfo) {
        try {


            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val stackBuilder = TaskStackBuilder.create(context)
            val intent = Intent(context, ShareGetPremiumAccountActivity::class.java)
            stackBuilder.addParentStack(DictionaryMainActivity::class.java)
            stackBuilder.addNextIntent(intent)
            // Request code 4 is shared with genrateNotification and genrateNotificationWithImage.
            val pendingIntent = stackBuilder.getPendingIntent(4, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val builder = NotificationCompat.Builder(context, context.resources.getString(R.string.wod_channel_id))
            builder.setContentIntent(pendingIntent)
            builder.setContentTitle(seoi.name)
            builder.setSmallIcon(R.drawable.n_icon_white)
            val b = BitmapFactory.decodeResource(context.resources, R.drawable.icon)
            builder.setLargeIcon(b)
            builder.setContentText(Html.fromHtml(seoi.description))
            // Id 4 means a newer share offer replaces an earlier one.
            notificationManager.notify(4, builder.build())
        } catch (ex: Exception) {
            DebugHandler.ReportException(context, ex)
        }
    }

    companion object {
        const val CHANNEL_DESCRIPTION = "Word of the day and app notifications"
    }

}

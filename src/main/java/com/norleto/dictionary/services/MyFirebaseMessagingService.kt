/*
 * Receives Firebase Cloud Messaging data messages and token refreshes, and turns them into local
 * notifications, stored data and server calls. For a message with data, the "title" and "message"
 * values are saved through NotificationUtil, and "message" is parsed as JSON into a
 * GcmNotification whose notification_type picks a branch. That branch reparses the same JSON into
 * a type-specific class, saves it on a new plain thread through a companion helper, and builds the
 * matching notification at once. A new token is passed to MessagingTaskRunnable on its own thread,
 * and processTextData leads to sendRegistrationToServer, which either registers it with the
 * backend or keeps it in preferences.
 */
package com.norleto.dictionary.services

import android.content.Context
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.norleto.dictionary.analytics.AnalyticsManager
import com.norleto.dictionary.api.APIClient
import com.norleto.dictionary.api.APIInterface
import com.norleto.dictionary.common.AppAccountManager
import com.norleto.dictionary.common.AskAnswerCommon
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.common.GoogleApiCommon
import com.norleto.dictionary.common.ShareCommon
import com.norleto.dictionary.datamodel.ResponseData
import com.norleto.dictionary.datamodel.askanswer.AskedQuestionReply
import com.norleto.dictionary.datamodel.askanswer.SyncAnswersResonseData
import com.norleto.dictionary.datamodel.notifications.GcmNotification
import com.norleto.dictionary.presenter.PremiumUserData
import com.norleto.dictionary.presenter.ShareEarnOfferInfo
import com.norleto.dictionary.presenter.VocabTip
import com.norleto.dictionary.utils.Utils

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Set in onCreate and passed to the announcement, sentence-of-the-day and word-of-day
     * notification builders, so those builders get whatever instance onCreate stored.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Reassigned on every data message, and null when the payload is not valid JSON. Because it is
     * a mutable property, Kotlin cannot smart-cast it after the null check, so each branch below
     * dereferences it with !!.
     */
    private var gcmNotification: GcmNotification? = null

    override fun onCreate() {
        super.onCreate()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // This map is mutable, and the type 100 branch writes into it before handing it on.
        val data: MutableMap<String, String> = remoteMessage.data
        var notification: RemoteMessage.Notification? = remoteMessage.notification

        // A message with an empty data map produces nothing here, even if it carries a
        // notification block.
        if (data.isNotEmpty()) {
            remoteMessage.data.toString()

            val notification_title = data["title"]
            val notification_msg = data["message"]

            // ScheduledWorker later reads these values back through getNotificationTitle and
            // getNotificationMessage to build its notification.
            NotificationUtil(applicationContext).setNotificationTitle(notification_title)
            NotificationUtil(applicationContext).setNotificationMessage(notification_msg)

            val gsonObj = Gson()
            // The same "message" value is both the stored notification text above and the JSON
            // that every branch parses.
            val payload = data["message"]
            // Malformed JSON is caught and leaves gcmNotification null, which routes the message
            // to the generic notification in the else branch.
            gcmNotification = try { gsonObj.fromJson(payload, GcmNotification::class.java) } catch (e: JsonSyntaxException) { null }

            // Dispatch on the notification type carried in the payload
            if (gcmNotification != null) {
                // For type 2 or 22, the whole payload is reparsed as SyncAnswersResonseData and
                // used both for saving and for the notification.
                if (gcmNotification!!.notification_type == 2 || gcmNotification!!.notification_type == 22) {
                    val syncAnswersResonseData = gsonObj.fromJson(payload, SyncAnswersResonseData::class.java)

                    try {
                        // The save runs on a separate thread while the notification is built
                        // straight away, so the two finish in no fixed order. The catch only
                        // covers starting the thread, not exceptions thrown inside the lambda.
                        val thread = Thread { saveSyncedAnswers(this, syncAnswersResonseData) }
                        thread.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The loop keeps the value of the last key visited. With an empty answers_info
                    // map, null is passed to createNotificationForAnswers.
                    var askedQuestionReply: AskedQuestionReply? = null
                    for (key in syncAnswersResonseData.answers_info.keys) {
                        askedQuestionReply = syncAnswersResonseData.answers_info[key]
                    }
                    val notificationUtil = NotificationUtil(applicationContext)
                    notificationUtil.createNotificationForAnswers(askedQuestionReply, gcmNotification!!)
                } else if (gcmNotification!!.notification_type == 41) {
                    // Type 41 takes the reply embedded in the header object, and no notification
                    // is shown when it is absent.
                    if (gcmNotification!!.answers_info != null) {
                        val notificationUtil = NotificationUtil(applicationContext)
                        notificationUtil.createNotificationForAnswers(gcmNotification!!.answers_info, gcmNotification!!)
                    }
                } else if (gcmNotification!!.notification_type == 5) {
                    val announcement = gsonObj.fromJson(payload, VocabTip::class.java)
                    try {
                        val thread = Thread { saveAnnouncement(this, announcement) }
                        thread.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val notificationUtil = NotificationUtil(applicationContext)
                    // Uses the tag of the message's notification block when present, otherwise the
                    // fixed label, and passes 5 as the type.
                    notificationUtil.createNotificationForAnnouncement(if ((notification != null)) notification.tag else "English Learning Article", announcement.title, announcement.id, 5, mFirebaseAnalytics)
                } else if (gcmNotification!!.notification_type == 3) {
                    val premiumUserData = gsonObj.fromJson(payload, PremiumUserData::class.java)
                    try {
                        val thread = Thread { savePremiumInfo(this, premiumUserData) }
                        thread.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val notificationUtil = NotificationUtil(applicationContext)
                    notificationUtil.createNotificationForPremiumAccount()
                } else if (gcmNotification!!.notification_type == 4) {
                    val offerInfo = gsonObj.fromJson(payload, ShareEarnOfferInfo::class.java)
                    try {
                        val thread = Thread { saveShareEarnOffer(this, offerInfo) }
                        thread.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val notificationUtil = NotificationUtil(applicationContext)
                    notificationUtil.createNotificationForShareEarn(offerInfo)
                } else if (gcmNotification!!.notification_type == 100) {
                    // Writes the type back into the data map as a string so that
                    // createFirebaseNotification sees it alongside the other data fields.
                    data["notification_type"] = gcmNotification!!.notification_type.toString() + ""
                    NotificationUtil(applicationContext).createFirebaseNotification(data, remoteMessage)
                } else if (gcmNotification!!.notification_type == 1) {
                    val notificationUtil = NotificationUtil(applicationContext)
                    // Type 1 updates the UI first, then hands the raw payload to
                    // MessagingTaskRunnable with mode 0 on a background thread.
                    notificationUtil.notifyUi(gcmNotification!!.notification_type)
                    try {
                        val thread = Thread(MessagingTaskRunnable(this, payload, 0))
                        thread.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (gcmNotification!!.notification_type == 47) {
                    NotificationUtil(applicationContext).createSentenceOfTheDayNotification(payload, mFirebaseAnalytics)
                    val notificationUtil = NotificationUtil(applicationContext)
                    notificationUtil.notifyUi(gcmNotification!!.notification_type)
                    AnalyticsManager.sendAnalyticsEvent(this@MyFirebaseMessagingService, "sentence of the day forground", "FCM", "")
                } else if (gcmNotification!!.notification_type == 48) {
                    try {
                        // A payload without a "video_data" string throws JSONException. The catch
                        // then skips both the notification and notifyUi, but the analytics event
                        // below is still sent.
                        val json = JSONObject(payload)
                        val videoData = json.getString("video_data")
                        val notificationUtil = NotificationUtil(applicationContext)
                        notificationUtil.genrateVideoNotification(videoData)
                        val notificationUtil2 = NotificationUtil(applicationContext)
                        notificationUtil2.notifyUi(gcmNotification!!.notification_type)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    AnalyticsManager.sendAnalyticsEvent(this@MyFirebaseMessagingService, "Video", "FCM", "")
                }
            } else {
                NotificationUtil(applicationContext).createFirebaseNotification(data, remoteMessage)
            }
        }
    }

    /**
     * Logs the token, then processes it off the main thread through MessagingTaskRunnable with
     * mode 1.
     */
    override fun onNewToken(tokenId: String) {
        super.onNewToken(tokenId)
        Log.e("GCM token---> ", tokenId)
        try {
            val thread = Thread(MessagingTaskRunnable(this, tokenId, 1))
            thread.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With a non-empty token and a customer id other than -1, posts the token, customer id, token
     * id and app version to the server. Otherwise it only saves the token and version under
     * "registration_data" for a later attempt. A failed call, a null body or a result other than 1
     * leaves preferences untouched.
     */
    private fun sendRegistrationToServer(token: String) {
        try {
            if (token != "" && AppAccountManager.GetCustomerId(this) != -1) {
                val call = APIClient.getClient().create(APIInterface::class.java).updateFcmToken(
                    token, "" + AppAccountManager.GetCustomerId(this),
                    AppAccountManager.GetTokenId(this), "", ""+ Utils.getAppVersion(this))
                call.enqueue(object : Callback<ResponseData> {
                    override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                        val rsp = response.body()
                        if (rsp != null) {
                            // Only a result of 1 marks the device as registered, records the app
                            // version and stores the token through GoogleApiCommon.
                            if (rsp.result == 1) {
                                val sharedPreferences = getSharedPreferences("registration_data", Context.MODE_PRIVATE)
                                val editor = sharedPreferences.edit()
                                editor.putInt("version_code", Utils.getAppVersion(this@MyFirebaseMessagingService))
                                editor.putInt("is_registered", 1)
                                editor.apply()
                                GoogleApiCommon.insertRegistrationId(token, this@MyFirebaseMessagingService)
                            }
                        }
                    }

                    override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                        call.cancel()
                    }
                })
            } else {
                val sharedPreferences = getSharedPreferences("registration_data", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putString("registration_id", token)
                editor.putInt("version_code", Utils.getAppVersion(this))
                editor.apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The helpers take the service as a parameter so the threads above (MessagingTaskRunnable and
     * the lambdas) can call them with the service instance.
     */
    companion object {
        @JvmStatic
        fun processTextMessage(service: MyFirebaseMessagingService, payload: String?) {
            // Shows the word-of-day notification only when the word still needs downloading or has
            // not been read, and logs an analytics event in that case.
            if (DictCommon.NeedWODDownload(service) || !DictCommon.isWordOfDayRead(service)) {
                val notificationUtil = NotificationUtil(service.applicationContext)
                notificationUtil.genrateWordOfDayNotification(payload, service.mFirebaseAnalytics)
                AnalyticsManager.sendAnalyticsEvent(service, "Word Of Day Triggers", "GCM", "")
            }
        }

        @JvmStatic
        private fun saveAnnouncement(service: MyFirebaseMessagingService, announcement: VocabTip) {
            // Inserts the announcement first and then raises the new-announcement flag, so the
            // flag is set only after the insert has returned.
            DictCommon.GetLocalUserDatabase(service).insertAnnouncementInfo(announcement)
            AppAccountManager.setNewAnnouncemet(service, 1)
        }

        @JvmStatic
        private fun saveShareEarnOffer(service: MyFirebaseMessagingService, offerInfo: ShareEarnOfferInfo) {
            ShareCommon.InsertOfferInfo(service, offerInfo)
        }

        @JvmStatic
        private fun saveSyncedAnswers(service: MyFirebaseMessagingService, answersResponseData: SyncAnswersResonseData) {
            AskAnswerCommon.InsertAnswers(service, answersResponseData)
        }

        @JvmStatic
        fun processTextData(service: MyFirebaseMessagingService, token: String) {
            // Entry point for token handling from outside the service instance, since
            // sendRegistrationToServer is private.
            service.sendRegistrationToServer(token)
        }

        @JvmStatic
        private fun savePremiumInfo(service: MyFirebaseMessagingService, premiumUserData: PremiumUserData) {
            // Copies only the premium flag and its start and end dates into the local user
            // database.
            DictCommon.GetLocalUserDatabase(service).updatePremiumInfo(premiumUserData.premium_user,
                    premiumUserData.pu_startdate, premiumUserData.pu_enddate)
        }
    }
}

/*
 * Background WorkManager job that posts one notification from the title and message previously
 * saved through NotificationUtil, such as those stored by the messaging service. Tapping the
 * notification starts DictionaryMainActivity in a new, cleared task. On Android O and later it
 * registers the word-of-day channel with high importance, sound, lights and vibration before
 * posting. The job reports success unconditionally.
 */
package com.norleto.dictionary.services

import NorleTo.Dictionary.R

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.norleto.dictionary.activity.DictionaryMainActivity

import java.util.Random

class ScheduledWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {}
    override fun doWork(): Result {
        // Send notification
        val notificationId = Random().nextInt()
        val title = NotificationUtil(applicationContext).getNotificationTitle(applicationContext)
        val message = NotificationUtil(applicationContext).getNotificationMessage(applicationContext)
        sendNotification(notificationId, title, message)
        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    private fun sendNotification(notificationId: Int, title: String?, message: String?) {
        val resultIntent = Intent(applicationContext, DictionaryMainActivity::class.java)
        // NEW_TASK plus CLEAR_TASK discards any existing activity stack, so a tap always starts
        // from a fresh DictionaryMainActivity.
        resultIntent.flags= Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Carries the notification id to the opened activity.
        resultIntent.putExtra("appName_notification_id", notificationId)

        val notificationManager=
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)as NotificationManager

        val bitmap = BitmapFactory.decodeResource(applicationContext.resources, R.drawable.icon)
        // The notification id serves as the request code, so each notification gets its own
        // PendingIntent carrying its own extras.
        val resultPendingIntent = PendingIntent.getActivity(applicationContext, notificationId,
                resultIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        //creating notification
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(applicationContext,applicationContext.getResources().getString(R.string.wod_channel_id))
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.n_icon_white)
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
        // Priority governs heads-up display only before Android O. From O onward, the channel
        // importance below decides.
        builder.priority = NotificationCompat.PRIORITY_MAX
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(applicationContext.resources.getString(R.string.wod_channel_id))
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            var mChannel: NotificationChannel? = null

            // Creating a channel whose id already exists does not change its importance, sound or
            // vibration, so these settings apply only when the channel is first created.
            mChannel = NotificationChannel(applicationContext.resources.getString(R.string.wod_channel_id),
                applicationContext.resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)

            mChannel.description = NotificationUtil.CHANNEL_DESCRIPTION
            mChannel.enableLights(true)
            mChannel.setLightColor(Color.RED)
            // Vibration timings alternate off and on in milliseconds, starting with a 100 ms wait
            // and then 200 ms of vibration.
            mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            mChannel.setSound(soundUri, audioAttributes)
            notificationManager.createNotificationChannel(mChannel)
        }
        val notification = builder.build()

        // Posting under the same id replaces an existing notification, which here happens only if
        // two random ids collide.
        notificationManager.notify(
            notificationId /* ID of notification */,
            notification
        )
    }


}

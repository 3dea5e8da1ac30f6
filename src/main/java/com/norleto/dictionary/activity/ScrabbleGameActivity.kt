/*
 * Hosts the scrabble game fragment under a toolbar, with banner and native ads. On creation it
 * locks older devices to portrait, cancels the offline notification and adds the fragment on a
 * fresh start only. When opened from a notification, it also logs the open to both analytics
 * channels. The back press and the toolbar's up arrow both go through loadAdOnExitActivity, which
 * only finishes the activity.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.norleto.dictionary.analytics.AnalyticsManager
import com.norleto.dictionary.common.AdsManager
import com.norleto.dictionary.common.GoogleApiConstants
import com.norleto.dictionary.fragments.ScrabbleGameFragment
import com.norleto.dictionary.utils.DebugHandler

class ScrabbleGameActivity : CommonBaseActivity() {

    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    private lateinit var fragment_content: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Portrait is forced only below Android O (API 26); newer versions keep the layout's
        // default orientation handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.activity_scrabble_game)
        val scrabble_game = resources.getString(R.string.scrabble_game)
        setToolBarTitle(scrabble_game + "  " + getString(R.string.Game))
        fragment_content = findViewById(R.id.fragment_content)

        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes the notification with this id, so it disappears once the game screen is open.
        notificationManager.cancel(GoogleApiConstants.OfflineNotificationId)


        val fragment: Fragment = ScrabbleGameFragment.newInstance("", "")
        val fragmentName = fragment.javaClass.simpleName
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(fragment, fragmentName)
        }

        // Check if user came from notification
        if (intent.getIntExtra("from_notification", 0) == 1) {
            // Runs only when the extra is exactly 1, since an absent extra reads as 0. The open is
            // logged once through AnalyticsManager and as two Firebase events, "notification" and
            // "scrabble_game".
            AnalyticsManager.sendAnalyticsEvent(this, "Offline Analytic", "Scrabble Game", "Click Notification")

            val eventBundle = Bundle()
            eventBundle.putString("action", "notification_open")
            mFirebaseAnalytics.logEvent("notification", eventBundle)

            val navBundle = Bundle()
            navBundle.putString("origin", "notification")
            mFirebaseAnalytics.logEvent("scrabble_game", navBundle)
        }

        InitializeAds()
    }


    /**
     * Ignores the toolbar argument and just closes the screen.
     */
    private fun loadAdOnExitActivity(toolbar: Toolbar) {
        finish()
    }

    fun InitializeAds() {
        AdsManager.InitializeAds(this@ScrabbleGameActivity, R.id.ad, 1)
        AdsManager.loadGoogleNativeAdsSandy(
            this, findViewById<View>(R.id.ad_container_sandy) as FrameLayout,
            resources.getString(R.string.update_list_adapter_native)
        )
    }

    override fun replaceFragment(fragment: Fragment, fragmentName: String) {
        try {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // Adds rather than replaces, and records a back-stack entry under the fragment's class
            // name. Any exception is reported through DebugHandler instead of being thrown.
            fragmentTransaction.add(R.id.fragment_content, fragment, fragmentName)
                .addToBackStack(fragmentName).commit()
        } catch (ex: Exception) {
            DebugHandler.ReportException(this@ScrabbleGameActivity, ex)
        }
    }

    override fun setToolBarTitle(title: String) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val word = SpannableString(title)
        supportActionBar!!.title = word
        // The up arrow shares the exit path with the back press.
        toolbar.setNavigationOnClickListener { v -> loadAdOnExitActivity(toolbar) }
    }

    /**
     * Not calling super means the fragment back-stack entry is never popped first; back closes the
     * whole activity at once.
     */
    override fun onBackPressed() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        loadAdOnExitActivity(toolbar)
    }
}

/*
 * Hosts PronunciationFragment under a toolbar titled from string resources, with a bottom native
 * ad area. The fragment is added only on first creation, because after recreation the fragment
 * manager restores it itself. Back press finishes the activity directly, so the back stack entry
 * added by replaceFragment is never popped first.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.norleto.dictionary.common.AdsManager
import com.norleto.dictionary.fragments.PronunciationFragment
import com.norleto.dictionary.utils.DebugHandler

class PronunciationActivity : CommonBaseActivity() {


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pronunciation)
        setToolBarTitle(getString(R.string.pronunciation))
        if (savedInstanceState == null) {
            // newInstance may return null; the !! turns that into a crash here.
            val fragment = PronunciationFragment.newInstance(1)!!
            replaceFragment(fragment, fragment.javaClass.simpleName)
        }
        showAds1()
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Adds the fragment on top of fragment_content rather than replacing existing content. A
     * failure, such as commit after state is saved, is printed and reported through DebugHandler
     * instead of propagating.
     */
    override fun replaceFragment(fragment: Fragment, fragmentName: String) {
        try {
            this.supportFragmentManager.beginTransaction().add(
                R.id.fragment_content,
                fragment,
                fragmentName
            )
                .addToBackStack(fragmentName).commit()
        } catch (e: Exception) {
            e.printStackTrace()
            DebugHandler.ReportException(this, e)

        }
    }

    /**
     * hideAds and showAds only toggle the visibility of bottom_ads_layout; only showAds1 also sets
     * up and loads ads.
     */
    fun hideAds() {
        findViewById<View>(R.id.bottom_ads_layout).visibility = View.GONE
    }

    fun showAds() {
        findViewById<View>(R.id.bottom_ads_layout).visibility = View.VISIBLE
    }

    fun showAds1() {
        findViewById<View>(R.id.bottom_ads_layout).visibility = View.VISIBLE

        AdsManager.InitializeAds(this, R.id.ad, 1)
        AdsManager.loadGoogleNativeAdsSandy(this@PronunciationActivity,
            findViewById<View>(R.id.ad_container_sandy) as FrameLayout, resources
                .getString(R.string.update_list_adapter_native)
        )


    }
}

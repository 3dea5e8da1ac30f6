/*
 * Hosts the spell-checking fragment under a titled toolbar and loads banner and native ads into
 * the bottom area at start. hideAds and showAds only toggle that area's visibility, while showAds1
 * also loads the ads. Back closes the activity directly.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.norleto.dictionary.common.AdsManager
import com.norleto.dictionary.fragments.SpellCheckingFragment

class SpellCheckActivity : CommonBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spell_check)

        setToolBarTitle(getString(R.string.spell_check))

        val fragment: Fragment = SpellCheckingFragment()
        // The fragment is added only on a fresh start, so a restored instance keeps the fragment
        // the manager rebuilt.
        if (savedInstanceState == null) replaceFragment(fragment, "SpellCheckingFragment")
        showAds1()
    }

    fun hideAds() {
        findViewById<View>(R.id.bottom_ads_layout).visibility = View.GONE
    }

    fun showAds() {
        findViewById<View>(R.id.bottom_ads_layout).visibility = View.VISIBLE
    }

    /**
     * Unlike showAds, this also requests ads, so each call starts a new load.
     */
    fun showAds1() {
        findViewById<View>(R.id.bottom_ads_layout).visibility = View.VISIBLE
        AdsManager.InitializeAds(this, R.id.ad, 1)

        AdsManager.loadGoogleNativeAdsSandy(
            this, findViewById<View>(R.id.ad_container_sandy) as FrameLayout,
            resources.getString(R.string.update_list_adapter_native)
        )
    }

    override fun replaceFragment(fragment: Fragment, fragmentName: String) {
        try {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // Same add-and-back-stack transaction as the other screens; failures are only printed.
            fragmentTransaction.add(R.id.fragment_content, fragment, fragmentName)
                .addToBackStack(fragmentName).commit()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Finishes without popping the back-stack entry added in replaceFragment.
     */
    override fun onBackPressed() {
        finish()
    }
}

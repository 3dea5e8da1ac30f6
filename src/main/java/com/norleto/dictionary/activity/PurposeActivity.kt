/*
 * Shows EnglishOptionFragment in content_purpose beneath a toolbar with a fixed title. The
 * fragment is added only when there is no saved state, since restored fragments return on their
 * own. The toolbar's navigation click is handed to NavigationClickListener, and the companion's
 * onNavigationClick closes the activity.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.norleto.dictionary.fragments.EnglishOptionFragment
import com.norleto.dictionary.utils.DebugHandler

class PurposeActivity : CommonBaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purpose)
        setToolBarTitle(" Purpose of using NorleTo Dictionary? ")
        // Constructed on every onCreate but used only on first creation.
        val englishFragment = EnglishOptionFragment()

        if (savedInstanceState == null) replaceFragment(englishFragment, EnglishOptionFragment::class.java.simpleName, R.id.content_purpose)

    }

    /**
     * Unlike PronunciationActivity's version, this one records no back stack entry; failures are
     * reported through DebugHandler.
     */
    override fun replaceFragment(fragment: Fragment, fragmentName: String, FragmentId: Int) {
        try {
            supportFragmentManager.beginTransaction().add(
                FragmentId,
                fragment, fragmentName
            ).commit()
        } catch (ex: Exception) {
            DebugHandler.ReportException(this, ex)
        }
    }

    /**
     * The toolbar must be set as the support action bar before the title is assigned, since
     * supportActionBar is null until then and the !! would throw.
     */
    override fun setToolBarTitle(Header: String) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.visibility = View.VISIBLE
        setSupportActionBar(toolbar)
        val title = SpannableString(Header)
        supportActionBar!!.title = title
        toolbar.setNavigationOnClickListener(NavigationClickListener(this, 9))
    }

    companion object {
        @JvmStatic
        fun onNavigationClick(activity: PurposeActivity, view: View) {
            activity.finish()
        }
    }
}

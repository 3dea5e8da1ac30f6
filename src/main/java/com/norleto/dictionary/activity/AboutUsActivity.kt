/*
 * Shows the About Us screen: it loads the layout, sets the toolbar title, turns an HTML snippet
 * into a clickable rating link and mail link, and records a tracking event. Any options-menu item
 * closes the screen with a slide animation.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.norleto.dictionary.common.DictCommon

class AboutUsActivity : CommonBaseActivity() {

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.aboutus)
        setToolBarTitle("About Us")

        val contactDiv = findViewById<View>(R.id.contact_div) as TextView
        contactDiv.text = Html.fromHtml(
            "<a href='https://play.google.com/store/apps/details?id=NorleTo.Dictionary'> Click to give Rating and Review</a><br/><br/> Email your feedback to us at <a href='mailto:feedback@app.example'>feedback@app.example</a>"
        )
        // Without LinkMovementMethod, the anchors from Html.fromHtml would look like links, but
        // tapping them would not open anything.
        contactDiv.movementMethod = LinkMovementMethod.getInstance()

        DictCommon.AddTrackEvent(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every selected item closes the screen; items are not told apart by id.
        finish()
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
        return true
    }
}

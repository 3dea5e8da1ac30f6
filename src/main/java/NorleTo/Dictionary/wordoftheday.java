/*
 * Builds one HTML block from the rows and sets it on a single text view with the Hindi font. A
 * missing bundle, missing data or no rows all fall back to a not-found text.
 */
package NorleTo.Dictionary;

import NorleTo.Hindi.Android.Common.HindiTextViewFast;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.passwordtointent;

/**
 * Shows the word of the day that LearningToolsActivity.callwordofday passes: the bundle
 * "wordData" holds a passwordtointent under "data", one row a word (word, Hindi word, English
 * example, Hindi example).
 */
public class wordoftheday extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wordoftheday);

		HindiTextViewFast resultTV = (HindiTextViewFast) findViewById(R.id.resultTextView);
		DictCommon.setHindiFont(this, resultTV);
		StringBuilder html = new StringBuilder();
		Bundle wordData = getIntent().getBundleExtra("wordData");
		// Either level may be absent: no bundle or no "data" entry gives null.
		passwordtointent data = wordData == null ? null : (passwordtointent) wordData.getSerializable("data");
		if (data != null && data.getdata() != null) {
			for (String[] row : data.getdata()) {
				// row[0] is shown bold as stored, while row[1] and later columns go through
				// toCodeString.
				html.append("<b>").append(row[0]).append("</b> : ").append(DictCommon.toCodeString(row[1]));
				// Each column from index 2 on gets its own line, and null or empty ones are
				// skipped, so a two-column row prints a single line.
				for (int i = 2; i < row.length; i++) {
					if (row[i] != null && !row[i].equals("")) {
						html.append("<br/>").append(DictCommon.toCodeString(row[i]));
					}
				}
				// A blank line separates one word from the next.
				html.append("<br/><br/>");
			}
		}
		// html stays empty when data has no rows, so the placeholder shows then too.
		resultTV.setText(Html.fromHtml(html.length() > 0 ? html.toString() : "No word of the day found."));
	}
}

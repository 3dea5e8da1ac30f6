package NorleTo.Dictionary;

import NorleTo.Hindi.Android.Common.HindiTextViewFast;
import NorleTo.Hindi.KeyBoard.HindiAutoCompleteTextView;
import NorleTo.Hindi.KeyBoard.HindiKBHelper;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * The online dictionary: a word typed in SearchET is looked up through the Internet
 * (DictSearchTask) and its meanings are shown in resultTV. The "sword" extra searches a word at
 * once.
 */
public class DictionaryMain extends Activity {

	public HindiAutoCompleteTextView SearchET = null;
	public HindiTextViewFast resultTV = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dictmain);

		SearchET = (HindiAutoCompleteTextView) findViewById(R.id.SearchET);
		SearchET.SetHindiKBHelper(new HindiKBHelper(this));
		SearchET.setOnEditorActionListener(new FindMeaningEditorHelper(this));
		findViewById(R.id.findMeaning).setOnClickListener(new FindMeaningButtonHelper(this));
		resultTV = (HindiTextViewFast) findViewById(R.id.resultTextView);

		try {
			((AdView) findViewById(R.id.ad)).loadAd(new AdRequest());
		} catch (Exception e) {
		}

		// Databases, suggestions, the speak button and the welcome text or the "sword" search.
		new IniatializeMainTaskAsync(this).execute();
	}

	public void setDictResult(String result) {
		resultTV.setText(Html.fromHtml(result));
	}
}

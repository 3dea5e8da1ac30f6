package NorleTo.Dictionary;

import NorleTo.Hindi.Android.Common.HindiTextViewFast;
import NorleTo.Hindi.KeyBoard.HindiAutoCompleteTextView;
import NorleTo.Hindi.KeyBoard.HindiKBHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.List;

/**
 * The online dictionary: a word typed in SearchET is looked up through the Internet
 * (DictSearchTask) and its meanings are listed in meaningList, a tapped one opening its detail
 * (DictionaryMeaningDetailActivity). The "sword" extra searches a word at once.
 */
public class DictionaryMain extends Activity implements AdapterView.OnItemClickListener {

	public HindiAutoCompleteTextView SearchET = null;
	public HindiTextViewFast resultTV = null;
	public ListView meaningList = null;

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
		meaningList = (ListView) findViewById(R.id.meaningList);
		meaningList.setOnItemClickListener(this);

		try {
			((AdView) findViewById(R.id.ad)).loadAd(new AdRequest());
		} catch (Exception e) {
		}

		// Databases, suggestions, the speak button and the welcome text or the "sword" search.
		new IniatializeMainTaskAsync(this).execute();
	}

	public void setDictResult(String result) {
		resultTV.setText(Html.fromHtml(result));
		meaningList.setAdapter(null);
	}

	public void setMeanings(List<MeaningRowItem> rows) {
		meaningList.setAdapter(new MeaningListViewAdapter(this, R.layout.meaning_listing_row, rows));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MeaningRowItem row = (MeaningRowItem) parent.getItemAtPosition(position);
		startActivity(new Intent(this, DictionaryMeaningDetailActivity.class).putExtra("rid", row.getRid()));
	}
}

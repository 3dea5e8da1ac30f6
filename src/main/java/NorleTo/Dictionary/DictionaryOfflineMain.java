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
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;

import java.io.File;

/**
 * The offline dictionary: a word typed in SearchET is looked up in the unpacked dictionary on the
 * device (OfflineDictSearchTask). A downloaded dictionary zip not yet unpacked is unpacked first
 * (ConfigureTaskAsync), with progressManager showing its progress.
 */
public class DictionaryOfflineMain extends Activity {

	public HindiAutoCompleteTextView SearchET = null;
	public OfflineProgressManager progressManager = null;
	private HindiTextViewFast resultTV = null;
	private boolean configuring = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dictofflinemain);

		SearchET = (HindiAutoCompleteTextView) findViewById(R.id.SearchET);
		SearchET.SetHindiKBHelper(new HindiKBHelper(this));
		SearchET.setOnEditorActionListener(new OfflineFindMeaningEditorHelper(this));
		findViewById(R.id.findMeaning).setOnClickListener(new OfflineFindMeaningButtonHelper(this));
		resultTV = (HindiTextViewFast) findViewById(R.id.resultTextView);
		progressManager = new OfflineProgressManager();

		try {
			((AdView) findViewById(R.id.ad)).loadAd(new AdRequest());
		} catch (Exception e) {
		}

		boolean unpacked = new File(OfflineDatabaseFileManager.GetSqlLiteDatabaseFilePath(this)).exists();
		if (!unpacked && new File(OfflineDatabaseFileManager.GetZipFilePath(this)).exists()) {
			configuring = true;
			progressManager.init(this, "Configuring offline dictionary...");
			progressManager.show();
			new ConfigureTaskAsync(this).execute();
		} else {
			updateDictMessage();
		}
	}

	/** Opens the offline dictionary if it is not open yet. */
	public void initializeDatabase() {
		DictCommon.setupOfflineDb(this);
	}

	/** Shows whether the offline dictionary is ready, once it is (or is not) set up. */
	public void updateDictMessage() {
		if (configuring) {
			configuring = false;
			progressManager.dismiss();
		}
		initializeDatabase();
		if (DictCommon.offlinedb != null) {
			setDictResult("Offline dictionary is ready. Type an English or Hindi word and press Find.");
		} else {
			setDictResult("Offline dictionary is not available. Download it from the start screen.");
		}
	}

	public void setDictResult(String result) {
		resultTV.setText(Html.fromHtml(result));
	}
}

/*
 * Shows the user's past dictionary searches and lets the user reopen or remove them. onCreate sets
 * up the list and calls showSearchHistory, which refills rowItems from
 * DictCommon.getSearchHistory, installs a new adapter and updates the count line. Each delete,
 * clear or refresh calls it again to keep the view in step with the store. A long press stores the
 * row in Lposition, and the context item chosen afterwards uses that value, so the menu must open
 * first. A tap or "See Meaning" starts DictionaryMain with the word in the "sword" extra.
 */
package NorleTo.Dictionary;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.LocalUserDatabase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Application context set in onCreate; static, so it is shared across instances.
	 */
	static Context context;
	ListView listView;
	/**
	 * Backing list for the adapter; every position from taps and context menus indexes into it.
	 */
	List<WordRowItem> rowItems = new ArrayList<WordRowItem>();
	/**
	 * Row index kept between opening the context menu and handling the chosen item.
	 */
	int Lposition;
	LocalUserDatabase helper;
	String word;

	AdView av = null;
	TextView listSummary = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must precede setContentView, since Android rejects feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.search_history_listing);

		listSummary = (TextView) findViewById(R.id.listSummary);

		listView = (ListView) findViewById(R.id.list);
		// If any setup step throws, the summary line shows an error and the remaining steps,
		// including the ad, do not run.
		try {

			context = this.getApplicationContext();

			registerForContextMenu(listView);
			listView.setOnItemClickListener(this);

			showSearchHistory();

			DictCommon.InitializeHeaderBar(this);

			av = (AdView) findViewById(R.id.ad);

			RefreshAd();
		} catch (Exception ex) {
			listSummary
					.setText("Error loading search history.Report it to support@dictionary.example");
		}

	}

	/**
	 * Ad load errors are ignored so that they cannot break the history list.
	 */
	private void RefreshAd() {
		try {
			// Initiate a generic request to load it with an ad
			AdRequest ar = new AdRequest();

			av.loadAd(ar);

		} catch (Exception e) {

		}
	}
	
	public void showSearchHistory() {
		// Emptied first so that a reload replaces rows instead of appending to them.
		rowItems.clear();

		// Prepares the user database before it is read, so this method can run on its own from
		// refresh or delete.
		DictCommon.setupUserDatabase(this);

		List<String> searchedWords = DictCommon.getSearchHistory(this);

		for (String word : searchedWords) {
			WordRowItem item = new WordRowItem(word);
			rowItems.add(item);
		}

		// A new adapter is built around rowItems on each reload.
		WordListViewAdapter adapter = new WordListViewAdapter(this,
				R.layout.word_listing_row, rowItems);
		listView.setAdapter(adapter);

		// Example: one entry gives "1 word searched in dictionary.", five give "5 words searched
		// in dictionary.".
		if (searchedWords == null || searchedWords.size() == 0)
			listSummary.setText("No word searched in dictionary.");
		else if (searchedWords.size() == 1)
			listSummary.setText(searchedWords.size()
					+ " word searched in dictionary.");
		else
			listSummary.setText(searchedWords.size()
					+ " words searched in dictionary.");
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		// Saved because onContextItemSelected is not given the row position.
		Lposition = info.position;

		word = rowItems.get(info.position).getWord();

		menu.setHeaderTitle(word);
		// Ids 1 and 2 are matched in onContextItemSelected.
		menu.add(1, 1, 1, "See Meaning");
		menu.add(2, 2, 2, "Delete Word");

		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Example: choosing "See Meaning" on row 0 gives id 1 and calls wordDetail(0).
		if (item.getItemId() == 1) {
			wordDetail(Lposition);
		}
		if (item.getItemId() == 2) {
			deleteSelectedWord(Lposition);
		}

		return super.onContextItemSelected(item);
	}

	public void wordDetail(int position) {
		Intent i = new Intent(this, DictionaryMain.class);
		String title = rowItems.get(position).getWord();

		i.putExtra("sword", title);

		startActivity(i);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		wordDetail(position);
	}

	/**
	 * Deletes the history entry for this row and reloads the list. Errors produce a log line and a
	 * toast instead of propagating.
	 */
	public void deleteSelectedWord(int position) {
		try {
			String title = rowItems.get(position).getWord();

			DictCommon.DeleteSearchedWord(title, this);

			Toast.makeText(this, "word " + title + " successfully deleted.",
					Toast.LENGTH_LONG).show();

			showSearchHistory();
		} catch (Exception ex) {
			Log.v("dictionary", "error while deleting word" + ex.toString());

			Toast.makeText(this,
					"Error while deleting word. Contact support@dictionary.example",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unmatched ids go straight to the superclass call below.
		switch (item.getItemId()) {
		case R.id.homeMenu:
			DictCommon.goToHome(this);

			break;

		case R.id.feedbackMenu:
			DictCommon.askFeedback(this);

			break;
		case R.id.refreshMenu:
			showSearchHistory();
			Toast.makeText(this, "List Refreshed", Toast.LENGTH_LONG).show();
			break;
		case R.id.dumpMenu:
			cleanAllItems();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Removes all search history and reloads, which leaves the "No word searched" summary;
	 * failures go to DictCommon.HandleException.
	 */
	private void cleanAllItems() {
		try {
			DictCommon.cleanAllSearchedWords(this);
			showSearchHistory();

			Toast.makeText(this, "All searched words removed",
					Toast.LENGTH_LONG).show();

		} catch (Exception ex) {
			DictCommon.HandleException(this, ex,
					"Error cleaning searched words");
		}
	}

	// Menu Code
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

}

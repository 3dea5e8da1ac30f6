/*
 * Lists the words stored in the local user database and lets the user open or delete them.
 * onCreate wires up the list and calls showSavedWords, which rebuilds rowItems from
 * DictCommon.getSavedWords and sets a fresh adapter. Every delete, clear or refresh calls it
 * again, so the rows and the summary count follow the store. A long press records the row in
 * Lposition, and the chosen context item reads it back, so onCreateContextMenu must run before
 * onContextItemSelected. A tap, or "See Meaning", opens DictionaryMain with the word in the
 * "sword" extra.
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

public class SavedWordActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Set to the application context in onCreate; being static, it is shared by every instance of
	 * this activity.
	 */
	static Context context;
	/**
	 * Static, so each onCreate replaces the view that the class holds.
	 */
	static ListView listView;
	/**
	 * Backing list for the adapter; positions from taps and menus index into it, so it must hold
	 * the same rows the list shows.
	 */
	List<WordRowItem> rowItems = new ArrayList<WordRowItem>();
	/**
	 * Row index stored when the context menu opens and read when one of its items is chosen.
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

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.saved_words_listing);

		listView = (ListView) findViewById(R.id.list);

		listSummary = (TextView) findViewById(R.id.listSummary);

		// Any exception during setup lands in the catch, which shows it in the summary line; the
		// steps after the failing one, such as the ad, are skipped.
		try {
			context = this.getApplicationContext();

			registerForContextMenu(listView);
			listView.setOnItemClickListener(this);

			// showSavedWords calls setupUserDatabase itself, so loading before the next line still
			// works.
			showSavedWords();

			DictCommon.setupUserDatabase(this);

			DictCommon.InitializeHeaderBar(this);

			av = (AdView) findViewById(R.id.ad);

			RefreshAd();
		} catch (Exception ex) {
			listSummary
					.setText("Error loading saved words.Report it to support@dictionary.example");
		}
	}

	/**
	 * Ad failures are swallowed so they cannot affect the word list.
	 */
	private void RefreshAd() {
		try {
			// Initiate a generic request to load it with an ad
			AdRequest ar = new AdRequest();

			av.loadAd(ar);
		} catch (Exception e) {

		}
	}

	public void showSavedWords() {
		// Cleared before refilling so that repeated calls do not duplicate rows.
		rowItems.clear();

		DictCommon.setupUserDatabase(this);

		List<String> savedWords = DictCommon.getSavedWords(this);

		for (String word : savedWords) {
			WordRowItem item = new WordRowItem(word);
			rowItems.add(item);
		}

		// A new adapter is created on each call and replaces the previous one.
		WordListViewAdapter adapter = new WordListViewAdapter(this,
				R.layout.word_listing_row, rowItems);
		listView.setAdapter(adapter);

		// Example: three saved words give "3 words are saved."; an empty list gives "No word
		// saved.".
		if (savedWords == null || savedWords.size() == 0)
			listSummary.setText("No word saved.");
		else if (savedWords.size() == 1)
			listSummary.setText(savedWords.size() + " word are saved.");
		else
			listSummary.setText(savedWords.size() + " words are saved.");
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		// Kept because onContextItemSelected receives no row position of its own.
		Lposition = info.position;

		word = rowItems.get(info.position).getWord();

		menu.setHeaderTitle(word);
		// Item ids 1 and 2 are the values onContextItemSelected compares against.
		menu.add(1, 1, 1, "See Meaning");
		menu.add(2, 2, 2, "Delete Word");

		super.onCreateContextMenu(menu, v, menuInfo);

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Example: a long press on row 2 followed by "Delete Word" gives id 2, which calls
		// deleteSelectedWord(2).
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
	 * Removes the word at this row from the store, then reloads the whole list. Errors are logged
	 * and shown as a toast rather than thrown.
	 */
	public void deleteSelectedWord(int position) {
		try {
			String title = rowItems.get(position).getWord();

			DictCommon.DeleteSavedWord(title, this);

			Toast.makeText(this, "word " + title + " successfully deleted.",
					Toast.LENGTH_LONG).show();

			showSavedWords();
		} catch (Exception ex) {
			Log.v("dictionary", "error while deleting word" + ex.toString());

			Toast.makeText(this,
					"Error while deleting word. Contact support@dictionary.example",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids that match no case fall through to the superclass call below.
		switch (item.getItemId()) {
		case R.id.homeMenu:
			DictCommon.goToHome(this);

			break;

		case R.id.feedbackMenu:
			DictCommon.askFeedback(this);

			break;
		case R.id.refreshMenu:
			showSavedWords();
			Toast.makeText(this, "List Refreshed", Toast.LENGTH_LONG).show();
			break;
		case R.id.dumpMenu:
			cleanAllItems();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Deletes every saved word, then reloads so that the empty-list summary appears. Failures go
	 * to DictCommon.HandleException.
	 */
	private void cleanAllItems() {
		try {
			DictCommon.DeleteAllSavedWordSandy(this);
			showSavedWords();

			Toast.makeText(this, "All saved words removed", Toast.LENGTH_LONG)
					.show();

		} catch (Exception ex) {
			DictCommon.HandleException(this, ex, "Error cleaning saved words");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Uses the same list_menu resource as SearchHistoryActivity, so both screens share the
		// home, feedback, refresh and clear items.
		inflater.inflate(R.menu.list_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

}

package com.norleto.dictionary.WordSearch.wordsearch.view;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * This class generates the content and interaction for the tutorial menu.
 * 
 */
public class TutorialActivity extends Activity {

	/**
	 * Adds a new section of messages into the main view.
	 * 
	 * @param mainLayout
	 *            into which the sections would be added
	 * @param headingId
	 *            - id of the section heading
	 * @param messagesId
	 *            - id of the array of messages for this section
	 */
	private void addSection(ViewGroup mainLayout, int headingId,
			int messagesId) {
		// attachToRoot is false so the view gets layout params from mainLayout but is placed
		// explicitly by addView, which keeps the order.
		TextView section = (TextView) getLayoutInflater().inflate(
				R.layout.tutorial_text_view_heading, mainLayout, false);
		section.setText(headingId);
		mainLayout.addView(section);

		String[] messages = getResources().getStringArray(messagesId);
		// Messages are numbered from 1 in array order, giving "1) ...", "2) ...".
		int count = 1;
		for (String message : messages) {
			TextView messageView = (TextView) getLayoutInflater().inflate(
					R.layout.tutorial_text_view_message, mainLayout, false);
			messageView.setText(count++ + ") " + message);
			messageView.setTextSize(17f);
			mainLayout.addView(messageView);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial_main);

		// The order of addView calls fixes the on-screen order: the intro message first, then the
		// drag heading and its numbered messages.
		ViewGroup mainLayout = (ViewGroup) findViewById(R.id.tutorial_main);
		TextView section = (TextView) getLayoutInflater().inflate(
				R.layout.tutorial_text_view_message, mainLayout, false);
		section.setText(R.string.tutorial_message);
		section.setTextSize(17f);
		mainLayout.addView(section);
		addSection(mainLayout, R.string.tutorial_heading_drag,
				R.array.tutorial_messages_drag);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tutorial_options, menu);
		// tutorial_options must contain menu_quit, otherwise findItem returns null and setIcon
		// fails.
		MenuItem option = menu.findItem(R.id.menu_quit);
		// a special icon should be used for the quit entry
		option.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_quit:
			// finish closes only this activity, returning to the one that started it.
			finish();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}

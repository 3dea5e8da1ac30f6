package com.norleto.dictionary.WordSearch.wordsearch.model;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norleto.dictionary.WordSearch.wordsearch.model.dictionary.DictionaryFactory;

/**
 * The word search settings and best times, kept in the default shared preferences (where the
 * activity also keeps the touch mode).
 */
public class Preferences {
	private static final String KEY_SIZE = "prefs_size";
	private static final String KEY_CATEGORY = "prefs_category";
	private static final String KEY_TOP_SCORE = "prefs_top_score_";

	private final Context context;
	private final SharedPreferences prefs;

	public Preferences(Context context) {
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** @return the grid size of the chosen level, 6 (level one) until a level is chosen */
	public int getSize() {
		return prefs.getInt(KEY_SIZE, 6);
	}

	public void setSize(int size) {
		prefs.edit().putInt(KEY_SIZE, size).apply();
	}

	/** @return the theme the words come from, a DictionaryType name */
	public String getCategory() {
		return prefs.getString(KEY_CATEGORY, DictionaryFactory.DictionaryType.MISC.name());
	}

	/** @return true for drag selection, false for tap */
	public boolean getTouchMode() {
		final String drag = context.getString(R.string.DRAG);
		return drag.equals(prefs.getString(context.getString(R.string.prefs_touch_mode), drag));
	}

	/** @return the best time of the current grid size; a time of -1 when none is stored */
	public HighScore getTopScores() {
		return new HighScore(prefs.getLong(KEY_TOP_SCORE + getSize(), -1L));
	}

	/** Stores the time of the score as the best time of the current grid size. */
	public void setTopScores(HighScore score) {
		prefs.edit().putLong(KEY_TOP_SCORE + getSize(), score.getTime()).apply();
	}
}

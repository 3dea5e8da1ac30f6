package com.norleto.dictionary.WordSearch.wordsearch.view.controller;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.norleto.dictionary.WordSearch.wordsearch.model.HighScore;
import com.norleto.dictionary.WordSearch.wordsearch.model.Preferences;
import com.norleto.dictionary.WordSearch.wordsearch.util.ConversionUtil;
import com.norleto.dictionary.WordSearch.wordsearch.util.WordSearch;
import com.norleto.dictionary.WordSearch.wordsearch.view.WordSearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs one word search game for WordSearchActivity: builds the grid from the word list, checks the
 * words selected on the grid, keeps the time and the score of a finished game.
 */
public class WordSearchActivityController {
	private static final String KEY_SIZE = "ws_size";
	private static final String KEY_LETTERS = "ws_letters";
	private static final String KEY_WORDS = "ws_words";
	private static final String KEY_FOUND = "ws_found";
	private static final String KEY_FOUND_CELLS = "ws_found_cells";
	private static final String KEY_TIME = "ws_time";
	private static final String KEY_SCORE = "ws_score";

	/** Directions a word is read in: right, down, down-right (WordSearch places words so, maybe reversed). */
	private static final int[][] DIRECTIONS = {{1, 0}, {0, 1}, {1, 1}};

	private final WordSearchActivity activity;
	private final Preferences prefs;
	private final TextViewGridController gridManager;

	private int size;
	private char[][] letters;
	private final ArrayList<String> words = new ArrayList<String>();
	private final ArrayList<String> found = new ArrayList<String>();
	private final ArrayList<Integer> foundCells = new ArrayList<Integer>();
	private boolean gameRunning;
	private long timeElapsed;
	private long timeStarted = -1L;
	private HighScore currentHighScore;
	private TextView wordBox;

	public WordSearchActivityController(Activity activity) {
		this.activity = (WordSearchActivity) activity;
		this.prefs = new Preferences(activity);
		this.gridManager = new TextViewGridController(this);
	}

	public Preferences getPrefs() {
		return prefs;
	}

	public TextViewGridController getGridManager() {
		return gridManager;
	}

	/** @return the size of the current grid */
	public int getGridSize() {
		return size;
	}

	/** @return the score of the game just finished, null while a game is played */
	public HighScore getCurrentHighScore() {
		return currentHighScore;
	}

	/** @return the best score stored for the current grid size */
	public HighScore getHighScores() {
		return prefs.getTopScores();
	}

	public boolean isGameRunning() {
		return gameRunning;
	}

	/**
	 * Starts a new game: the grid of the chosen size is filled with words taken at random from the
	 * word list.
	 */
	public void newWordSearch() {
		size = prefs.getSize();
		ArrayList<String> candidates = new ArrayList<String>();
		for (String word : activity.getResources().getStringArray(R.array.word_search_words)) {
			// WordSearch can only place a word shorter than the grid.
			if (word.length() < size) {
				candidates.add(word.toUpperCase());
			}
		}
		Collections.shuffle(candidates);
		List<String> chosen = candidates.subList(0, Math.min(size - 2, candidates.size()));

		WordSearch wordSearch = new WordSearch(chosen.toArray(new String[0]), size);
		wordSearch.toString();
		letters = new char[size][size];
		for (int id = 0; id < wordSearch.gridItems.size(); id++) {
			Point p = ConversionUtil.convertIDToPoint(id, size);
			letters[p.y][p.x] = wordSearch.gridItems.get(id).charAt(0);
		}
		// A word that WordSearch could not place is not asked for.
		words.clear();
		for (String word : chosen) {
			if (isInGrid(word)) {
				words.add(word);
			}
		}
		startGame();
		activity.trackGame();
	}

	/** Plays the same grid again from the start. */
	public void resetGrid() {
		startGame();
		activity.trackReplay();
	}

	private void startGame() {
		found.clear();
		foundCells.clear();
		currentHighScore = null;
		timeElapsed = 0L;
		timeStarted = SystemClock.elapsedRealtime();
		gameRunning = true;
		showGrid();
	}

	private boolean isInGrid(String word) {
		String reversed = new StringBuilder(word).reverse().toString();
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				for (int[] d : DIRECTIONS) {
					int endX = x + d[0] * (word.length() - 1);
					int endY = y + d[1] * (word.length() - 1);
					if (endX >= size || endY >= size) {
						continue;
					}
					StringBuilder read = new StringBuilder();
					for (int i = 0; i < word.length(); i++) {
						read.append(letters[y + d[1] * i][x + d[0] * i]);
					}
					if (read.toString().equals(word) || read.toString().equals(reversed)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** Puts the letters into the grid views and lists the words to find. */
	private void showGrid() {
		activity.setupViewGrid();
		TextView[][] gridView = gridManager.getGridView();
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				gridView[y][x].setText(String.valueOf(letters[y][x]));
			}
		}
		gridManager.showCells();
		showWords();
	}

	private void showWords() {
		if (wordBox == null) {
			ViewGroup container = (ViewGroup) activity.findViewById(R.id.container);
			wordBox = new TextView(activity);
			wordBox.setTextSize(18f);
			container.addView(wordBox);
		}
		SpannableStringBuilder text = new SpannableStringBuilder();
		for (String word : words) {
			if (text.length() > 0) {
				text.append("   ");
			}
			int start = text.length();
			text.append(word);
			if (found.contains(word)) {
				text.setSpan(new StrikethroughSpan(), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		wordBox.setText(text);
	}

	/** @return whether the cell with this id belongs to a word found */
	public boolean isCellFound(int id) {
		return foundCells.contains(id);
	}

	/**
	 * Checks a selection made on the grid: when its letters, read either way, are a word still to
	 * find, the word and its cells are marked found; the last word found ends the game.
	 *
	 * @param cells the cells selected, from the first to the last
	 * @param selected the letters of those cells
	 * @return whether a word was found
	 */
	public boolean wordSelected(List<Point> cells, String selected) {
		if (!gameRunning) {
			return false;
		}
		String reversed = new StringBuilder(selected).reverse().toString();
		for (String word : words) {
			if (!found.contains(word) && (word.equals(selected) || word.equals(reversed))) {
				found.add(word);
				for (Point cell : cells) {
					foundCells.add(ConversionUtil.convertPointToID(cell, size));
				}
				gridManager.showCells();
				showWords();
				if (found.size() == words.size()) {
					gameOver();
				}
				return true;
			}
		}
		return false;
	}

	private void gameOver() {
		timePause();
		gameRunning = false;
		currentHighScore = new HighScore(timeElapsed, size, prefs.getCategory(), words.size());
		// the score dialog is made anew for each finished game
		activity.removeDialog(5);
		activity.showDialog(5);
	}

	/**
	 * Shows the letters being selected under the title; null clears them.
	 */
	public void setLetter(CharSequence letter) {
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setSubtitle(letter);
		}
	}

	public void timePause() {
		if (timeStarted != -1L) {
			timeElapsed += SystemClock.elapsedRealtime() - timeStarted;
			timeStarted = -1L;
		}
	}

	public void timeResume() {
		if (gameRunning && timeStarted == -1L) {
			timeStarted = SystemClock.elapsedRealtime();
		}
	}

	public void saveState(Bundle outState) {
		if (letters == null) {
			return;
		}
		long time = timeElapsed;
		if (timeStarted != -1L) {
			time += SystemClock.elapsedRealtime() - timeStarted;
		}
		StringBuilder all = new StringBuilder();
		for (char[] row : letters) {
			all.append(row);
		}
		outState.putInt(KEY_SIZE, size);
		outState.putString(KEY_LETTERS, all.toString());
		outState.putStringArrayList(KEY_WORDS, words);
		outState.putStringArrayList(KEY_FOUND, found);
		outState.putIntegerArrayList(KEY_FOUND_CELLS, foundCells);
		outState.putLong(KEY_TIME, time);
		if (currentHighScore != null) {
			outState.putBundle(KEY_SCORE, currentHighScore.toBundle());
		}
	}

	/**
	 * Brings back the game saved by saveState, or starts a new one when nothing was saved.
	 */
	public void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState == null || !savedInstanceState.containsKey(KEY_LETTERS)) {
			newWordSearch();
			return;
		}
		size = savedInstanceState.getInt(KEY_SIZE);
		String all = savedInstanceState.getString(KEY_LETTERS);
		letters = new char[size][size];
		for (int y = 0; y < size; y++) {
			all.getChars(y * size, (y + 1) * size, letters[y], 0);
		}
		words.clear();
		words.addAll(savedInstanceState.getStringArrayList(KEY_WORDS));
		found.clear();
		found.addAll(savedInstanceState.getStringArrayList(KEY_FOUND));
		foundCells.clear();
		foundCells.addAll(savedInstanceState.getIntegerArrayList(KEY_FOUND_CELLS));
		timeElapsed = savedInstanceState.getLong(KEY_TIME);
		Bundle score = savedInstanceState.getBundle(KEY_SCORE);
		currentHighScore = score == null ? null : new HighScore(score);
		gameRunning = currentHighScore == null;
		timeStarted = -1L;
		showGrid();
	}
}

/*
 * Draws and runs a 5x5 crossword. makePuzzel fills the solution grid with random words from the
 * hangman_advance_game table, and onDraw paints the blocked cells, numbers and letters. Touches
 * choose a cell and its word, start writes a typed letter and moves on, and showResult checks the
 * grid and reports through IResultCallback. The solution lives in anser, indexed [row][column]
 * with 0 for a blocked cell, while the player's letters live in the static CrossWord.ans, indexed
 * [column][row]. While nd.forNoDraw is 0 each onDraw builds a new puzzle, and a touch or
 * showResult sets it to 1 so later draws keep the grid; makesize, the open-cell mask used by touch
 * and input, is filled only by onDraw.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.fragments.CrossWord;

public class PuzzelView extends View {
	/**
	 * Across word numbers by cell, [row][column]; makePuzzel puts each number in column 0 of its
	 * row and then copies it along the row, so a tap anywhere in the word finds it.
	 */
	int[][] horizontal = new int[5][5];
	/**
	 * Down word numbers by cell; each number starts in row 0 of its column and is copied down the
	 * column only when win allows it.
	 */
	int[][] vertical = new int[5][5];
	/**
	 * Hints indexed by word number, so word[n] belongs to answerWords[n - 1]; slot 0 holds an
	 * empty string because numbering starts at 1.
	 */
	String[] word;
	/**
	 * Solution letters [row][column]; a 0 char marks a blocked cell, which onDraw paints dark and
	 * records in makesize.
	 */
	char[][] anser = new char[5][5];
	int[][] positionSelect = new int[5][5];
	/**
	 * Open-cell mask [row][column]: onDraw resets it to 1 when it builds a puzzle and sets 0 for
	 * each blocked cell, and touches and typed letters do nothing on 0 cells.
	 */
	int[][] makesize = new int[5][5];
	/**
	 * selRect is the tapped cell and bigrect the whole word around it; both are filled in
	 * onTouchEvent and painted by onDraw when dirresult is 1.
	 */
	Rect selRect;
	Rect bigrect;
	/**
	 * A forNoDraw of 0 makes the next onDraw generate a fresh puzzle; onTouchEvent and showResult
	 * set it to 1.
	 */
	public NoDraw nd = new NoDraw(0);
	NoDraw noDrawLetter = new NoDraw("A");
	/**
	 * increment walks the check order while numbers are spread; hintToggle alternates Across and
	 * Down hints on cells that belong to two words and is shared by all such cells.
	 */
	int increment, hintToggle;
	/**
	 * 1 when the current word runs across and 0 when it runs down; start uses it to choose which
	 * way the selection moves after a letter.
	 */
	int acrossSelected = 1;
	/**
	 * 1 while results are shown; onDraw then highlights matching cells and start ignores input.
	 */
	public int showresultclick = 0;
	
	public IResultCallback callback;
	
	private float width; // width of one tile
	private float height; // height of one tile
	/**
	 * selectedColumn and selectedRow are the tapped cell; dirresult 1 means the selection is
	 * highlighted, and showResult sets it back to 0.
	 */
	int selectedColumn, selectedRow, dirresult;
	private CrossWord main;
	
	/**
	 * Uses the host fragment for its activity context, for its sethint method and as the result
	 * callback; the puzzle itself is built later, on the first draw.
	 */
	public PuzzelView(CrossWord main) {
		super(main.getActivity());
		dirresult = 0;
		selRect = new Rect();
		bigrect = new Rect();
		word = new String[6];
		this.main = main;
		this.callback = main;
	}

	/**
	 * Number labels for the cells where a word begins: hnum marks column 0 of an across row and
	 * vnum marks row 0 of a down column; unlike horizontal and vertical they are never spread, so
	 * each number is drawn once.
	 */
	int[][] hnum = new int[5][5];
	int[][] vnum = new int[5][5];

	private String defaultLetter = "A";
	int[] check = new int[5];

	/**
	 * Answers in placement order: answerWords[0] is word number 1, across, and later entries
	 * alternate down and across.
	 */
	String[] answerWords = new String[5];

	/**
	 * Pixel bounds of one tile; with 100 px tiles, column 2, row 1 gives (200, 100, 300, 200).
	 */
	private void getRect(int column, int row, Rect rect) {
		rect.set((int) (column * width), (int) (row * height), (int) (column
				* width + width), (int) (row * height + height));
	}
	/**
	 * Spans tiles left..right and top..bottom, shrunk 1 px on every side; with 100 px tiles, (0,
	 * 0, 4, 0) gives (1, 1, 499, 99).
	 */
	private void getBigRect(int left, int top, int right, int bottom, Rect rect) {
		rect.set((int) (left * width) + 1, (int) (top * height) + 1,
				(int) (right * width + width) - 1, (int) (bottom * height
						+ height) - 1);
	}

	/**
	 * Builds a solution of up to four words: word 1 goes across a random row, and the next words
	 * alternate down and across. Each is looked up with SQL SUBSTR conditions on the letters
	 * already in its line. Both halves catch every exception and drop it, so a failed lookup
	 * leaves a partial grid and the draw carries on.
	 */
	private void makePuzzel(SQLiteDatabase hmdb) {
		// declared here because the number spreading below uses them after generation
		int attempt = 0;
		int win = 0;
		try {
			word[0] = "";
			int rra, re;
			for (rra = 0; rra < 5; rra++) {
				for (re = 0; re < 5; re++) {
					anser[rra][re] = 0;

				}

			}

			int i, j, k, x;

			// Random row 0..4 for the first across word.
			j = (int) (Math.random() * 5);

			String SQL;
			Cursor crs;

			// First word: any five-letter entry, picked by random order; the trailing AND 1 is
			// always true.
			SQL = "SELECT word,hint  FROM hangman_advance_game "
					+ "where LENGTH(word)=" + 5
					+ "   AND  " + 1 + " order by  random() limit 1";
			crs = hmdb.rawQuery(SQL, null);
			if (crs.getCount() > 0) {

				crs.moveToFirst();

				answerWords[0] = crs.getString(0);
				word[1] = crs.getString(1);

			}

			char test;
			// Write word 1 across row j, starting at column 0.
			for (i = 0; i < answerWords[0].length(); i++) {
				anser[j][i] = answerWords[0].charAt(i);
				test = anser[j][i];
			}

			// Number 1 sits at the start of row j; the spreading step later copies it along the
			// row.
			horizontal[j][0] = 1;

			hnum[j][0] = 1;
			// true: the next word goes down column k, false: across row j
			boolean flag = true;
			// Random column that gets stepped before the first down word uses it.
			k = (int) (Math.random() * 5);
			x = 0;
			attempt = 0;
			// number of the last down word that had to cross two letters
			win = 0;

			// Places three more words. A pass that neither stores a word nor finds an empty result
			// leaves x unchanged, so the attempt cap is what ends the loop then.
			while (x < 3 && attempt < 10000) {
				attempt++;
				// Step the column (down turn) or the row (across turn) by two within its parity,
				// wrapping 0→2→4→0 and 1→3→1, so consecutive parallel words are two or four lines
				// apart and never adjacent.
				if (flag) {
					if (k % 2 == 0) {
						k = k == 4 ? 0 : k + 2;
					} else {
						k = (k == 3 ? 1 : k + 2);
					}

				} else {
					if (j % 2 == 0) {
						j = (j == 4 ? 0 : j + 2);
					} else {
						j = (j == 3 ? 1 : j + 2);
					}
				}
				// Up to three required letters with their 1-based SUBSTR positions; countSelected
				// counts them, starting with the crossing letter.
				char[] selectedChar = new char[3];
				int[] index = new int[3];
				int countSelected = 1;
				int tempAnswerLength = 0;
				int attempt1 = 0;
				int start;
				int end;
				int wordLen;
				boolean searching;

				if (flag) {
					// down word in column k, crossing the last word at row j
					selectedChar[tempAnswerLength] = answerWords[x].charAt(k);
					// SUBSTR positions are 1-based, so row j is position j + 1.
					index[tempAnswerLength] = j + 1;
					start = j;
					// Walk up to row 0, collecting letters already in column k; a letter in row
					// start - 1 has 1-based position start, and start always ends at 0.
					while (start > 0 && attempt1 < 10000) {
						attempt1++;
						char ct = anser[start - 1][k];
						if (ct != 0) {
							countSelected++;
							tempAnswerLength++;
							index[tempAnswerLength] = start;
							selectedChar[tempAnswerLength] = ct;
						}
						start--;
					}
					end = j;
					attempt1 = 0;
					// Walk down to row 4 the same way; end always ends at 4, so wordLen below is
					// always 5 and a down word fills its column.
					while (end < 4 && attempt1 < 10000) {
						attempt1++;
						char ct = anser[end + 1][k];
						end++;
						if (ct != 0) {
							countSelected++;
							tempAnswerLength++;
							index[tempAnswerLength] = end + 1;
							selectedChar[tempAnswerLength] = ct;
						}
					}

					wordLen = end - start + 1;
					searching = true;
					attempt1 = 0;
					// Retry random lookups until an unused word comes back; there is a query only
					// for one or two required letters.
					while (searching && attempt1 < 10000) {
						attempt1++;
						try {
							if (countSelected == 1) {
								SQL = "SELECT word,hint  FROM hangman_advance_game "
										+ "where LENGTH(word)=" + wordLen + " AND  "
										+ "SUBSTR(word, " + index[0] + ", 1)='"
										+ selectedChar[0] + "' AND  " + 1
										+ " order by  random() limit 1";
								crs.close();
								crs = hmdb.rawQuery(SQL, null);
								if (crs.getCount() > 0) {
									crs.moveToFirst();
									boolean flag1 = true;
									// A word that is already placed is rejected, so the loop tries
									// again with a new random pick.
									for (int b = 0; b <= x; b++) {
										if (answerWords[b].equals(crs.getString(0))) {
											flag1 = false;
										}
									}
									if (flag1) {
										x++;
										answerWords[x] = crs.getString(0);

										word[x + 1] = crs.getString(1);
										// The down number sits at row 0, where the word starts.
										vertical[0][k] = x + 1;
										vnum[0][k] = x + 1;
										searching = false;
									}
								} else {
									// With no matching word x still advances, leaving
									// answerWords[x] and its hint unset; the empty cursor then
									// stops the letters from being written below.
									x++;
									searching = false;
								}
							} else if (countSelected == 2) {
								// Two required letters, as happens for a down word crossing both
								// across words; win records its number so the down numbers get
								// spread.
								SQL = "SELECT word,hint FROM hangman_advance_game "
										+ "where LENGTH(word)=" + wordLen + " AND  "
										+ "SUBSTR(word, " + index[0] + ", 1)='"
										+ selectedChar[0] + "' " + "AND  "
										+ "SUBSTR(word, " + index[1] + ", 1)='"
										+ selectedChar[1] + "'  AND  " + 1
										+ " order by  random() limit 1";
								crs.close();
								crs = hmdb.rawQuery(SQL, null);
								if (crs.getCount() > 0) {
									crs.moveToFirst();
									boolean flag1 = true;
									for (int b = 0; b <= x; b++) {
										if (answerWords[b].equals(crs.getString(0))) {
											flag1 = false;
										}
									}
									if (flag1) {
										x++;
										answerWords[x] = crs.getString(0);

										word[x + 1] = crs.getString(1);
										vertical[0][k] = x + 1;
										win = x + 1;
										vnum[0][k] = x + 1;
										searching = false;
									}
								} else {
									x++;
									// win is still set from x even though no word was placed.
									win = x;
									searching = false;
								}
							}
						} catch (Exception e1) {
							// A failed query ends the search with searching still true, so no
							// letters are written.
							String s = e1.toString();
							break;
						}
					}
					// Writes letters only when the search placed a new word, starting at row 0
					// because start ended there.
					if (!searching && crs.getCount() != 0) {
						for (int v = 0; v < answerWords[x].length(); v++) {

							anser[start][k] = answerWords[x].charAt(v);
							start++;
						}
					}
				} else {
					// across word in row j, crossing the last word at column k
					selectedChar[tempAnswerLength] = answerWords[x].charAt(j);
					index[tempAnswerLength] = k + 1;
					start = k;
					// Walk left, collecting letters already in row j; start always ends at 0.
					while (start > 0 && attempt1 < 10000) {
						attempt1++;
						char ct = anser[j][start - 1];
						if (ct != 0) {
							countSelected++;
							tempAnswerLength++;
							index[tempAnswerLength] = start;
							selectedChar[tempAnswerLength] = ct;
						}
						start--;
					}
					end = k;
					// Walk right to column 4; end ends at 4, so across words are five letters long
					// as well.
					while (end < 4) {
						char ct = anser[j][end + 1];
						if (ct != 0) {
							countSelected++;
							tempAnswerLength++;
							index[tempAnswerLength] = end;
							selectedChar[tempAnswerLength] = ct;
						}
						end++;
					}

					wordLen = end - start + 1;
					searching = true;
					attempt1 = 0;
					while (searching && attempt1 < 10000) {
						attempt1++;
						try {
							if (countSelected == 1) {
								// Same lookups as the down branch, but the number is written at
								// column 0 of row j.
								SQL = "SELECT word,hint FROM hangman_advance_game "
										+ "where LENGTH(word)=" + wordLen + " AND "
										+ "SUBSTR(word, " + index[0] + ", 1)='"
										+ selectedChar[0] + "'  AND  " + 1
										+ " order by  random() limit 1";
								crs.close();
								crs = hmdb.rawQuery(SQL, null);
								if (crs.getCount() > 0) {
									crs.moveToFirst();
									boolean flag1 = true;
									for (int b = 0; b <= x; b++) {
										if (answerWords[b].equals(crs.getString(0))) {
											flag1 = false;
										}
									}
									if (flag1) {
										x++;
										answerWords[x] = crs.getString(0);

										word[x + 1] = crs.getString(1);
										horizontal[j][0] = x + 1;
										hnum[j][0] = x + 1;
										searching = false;
									}
								} else {
									x++;
									searching = false;
								}
							} else if (countSelected == 2) {
								SQL = "SELECT word,hint FROM hangman_advance_game "
										+ "where LENGTH(word)=" + wordLen + " AND "
										+ "SUBSTR(word, " + index[0] + ", 1)='"
										+ selectedChar[0] + "' " + "AND "
										+ "SUBSTR(word, " + index[1] + ", 1)='"
										+ selectedChar[1] + "'  AND  " + 1
										+ " order by  random() limit 1";
								crs.close();
								crs = hmdb.rawQuery(SQL, null);
								if (crs.getCount() > 0) {
									crs.moveToFirst();
									boolean flag1 = true;
									for (int b = 0; b <= x; b++) {
										if (answerWords[b].equals(crs.getString(0))) {
											flag1 = false;
										}
									}
									if (flag1) {
										x++;
										answerWords[x] = crs.getString(0);

										word[x + 1] = crs.getString(1);
										horizontal[j][0] = x + 1;
										hnum[j][0] = x + 1;
										searching = false;
									}
								} else {
									x++;
									searching = false;
								}
							}
						} catch (Exception e1) {
							String s = e1.toString();
							break;
						}
					}
					if (!searching && crs.getCount() != 0) {
						for (int v = 0; v < answerWords[x].length(); v++) {

							// Write the across word from column 0 along row j.
							anser[j][start] = answerWords[x].charAt(v);
							start++;
						}
					}
				}

				// Close this pass's cursor and switch direction for the next word.
				crs.close();
				flag = !flag;
			}
		} catch (Exception e) {
			String s = e.toString();
		}
		try {
			// Spreading order of word numbers: across 1 and 3 first, then down 2 and 4, which
			// matches placement as word 1 across, 2 down, 3 across and 4 down.
			check[0] = 1;
			check[1] = 3;
			check[2] = 2;
			check[3] = 4;
			increment = 0;
			// spread the across numbers along their rows
			attempt = 0;
			// Copy across numbers 1 and 3 from column 0 along their rows; for example,
			// horizontal[2][0] = 1 fills row 2 with 1. If number 3 was never placed, increment
			// cannot reach 2 and only the cap ends the loop.
			while (increment < 2 && attempt < 10000) {
				attempt++;
				for (int m = 0; m < horizontal.length; m++) {
					for (int n = 0; n < horizontal[m].length; n++) {
						if (horizontal[m][n] == check[increment]) {

							switch (horizontal[m][n]) {
							case 1:
								increment++;
								for (int h = n + 1; h < 5; h++) {
									horizontal[m][h] = horizontal[m][n];
								}
								break;
							case 3:
								increment++;
								for (int h = n + 1; h < 5; h++) {
									horizontal[m][h] = horizontal[m][n];
								}
								break;
							}

						}

					}
				}
			}

			// spread the down numbers along their columns
			attempt = 0;
			// Copy down numbers 2 then 4 from row 0 down their columns, only while increment is
			// below win; with win 4, increment goes from 2 to 4, and with win 0 nothing is spread.
			while (increment < win && attempt < 10000) {
				attempt++;
				for (int m = 0; m < vertical.length; m++) {
					for (int n = 0; n < vertical[m].length; n++) {
						// increment < 5 keeps the check lookup in bounds.
						if (increment < 5 && vertical[m][n] == check[increment]) {

							switch (vertical[m][n]) {
							case 2:
								increment++;
								for (int h = m + 1; h < 5; h++) {

									vertical[h][n] = vertical[m][n];
								}
								break;
							case 4:
								increment++;
								for (int h = m + 1; h < 5; h++) {

									vertical[h][n] = vertical[m][n];
								}
								break;
							}
						}

					}
				}
			}
		} catch (Exception e) {
			String s = e.toString();

		}
	}

	/**
	 * Paints the board in layers: background, dark blocked cells, then letters and numbers by
	 * state, then grid lines. While nd.forNoDraw is 0 it first clears the number grids, reopens
	 * every cell in makesize and generates a puzzle, so each draw in that state shows a new grid.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// draw the background for the puzzle
		Paint background = new Paint();
		background.setColor(getResources().getColor(
				R.color.cross_word_active_cell_bg));
		canvas.drawRect(0, 0, getWidth(), getHeight(), background);

		if (nd.forNoDraw == 0) {
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 5; j++) {
					hnum[i][j] = 0;
					vnum[i][j] = 0;
					makesize[i][j] = 1;
					horizontal[i][j] = 0;
					vertical[i][j] = 0;
				}
			}

			makePuzzel(DictCommon.hmdb);
		}

		Paint dark = new Paint();
		dark.setColor(getResources().getColor(
				R.color.cross_word_inactive_cell_bg));

		// num runs 1..25 row by row, so case n is row (n - 1) / 5 and column (n - 1) % 5; num 7 is
		// row 1, column 1. Each blocked cell is painted dark and closed in makesize.
		int num = 0;
		for (int player = 0; player < 5; player++) {
			for (int depth = 0; depth < 5; depth++) {
				num++;
				if (anser[player][depth] == 0) {
					switch (num) {
						case 1:
							canvas.drawRect(0, 0, 0 + width, 0 + height, dark);
							makesize[0][0] = 0;
							break;
						case 2:
							canvas.drawRect(width, 0, width + width, 0 + height,
									dark);
							makesize[0][1] = 0;
							break;
						case 3:
							canvas.drawRect(width * 2, 0, width * 2 + width,
									0 + height, dark);
							makesize[0][2] = 0;
							break;
						case 4:
							canvas.drawRect(width * 3, 0, width * 3 + width,
									0 + height, dark);
							makesize[0][3] = 0;
							break;
						case 5:
							canvas.drawRect(width * 4, 0, width * 4 + width,
									0 + height, dark);
							makesize[0][4] = 0;
							break;
						case 6:
							canvas.drawRect(0, height, width, height + height,
									dark);
							makesize[1][0] = 0;
							break;
						case 7:
							canvas.drawRect(width, height, width + width, height
									+ height, dark);
							makesize[1][1] = 0;
							break;
						case 8:
							canvas.drawRect(width * 2, height, width * 2
									+ width, height + height, dark);
							makesize[1][2] = 0;
							break;
						case 9:
							canvas.drawRect(width * 3, height, width * 3
									+ width, height + height, dark);
							makesize[1][3] = 0;
							break;
						case 10:
							canvas.drawRect(width * 4, height, width * 4
									+ width, height + height, dark);
							makesize[1][4] = 0;
							break;
						case 11:
							canvas.drawRect(0, height * 2, width, height * 2
									+ height, dark);
							makesize[2][0] = 0;
							break;
						case 12:
							canvas.drawRect(width, height * 2, width + width,
									height * 2 + height, dark);
							makesize[2][1] = 0;
							break;
						case 13:
							canvas.drawRect(width * 2, height * 2, width * 2
									+ width, height * 2 + height, dark);
							makesize[2][2] = 0;
							break;
						case 14:
							canvas.drawRect(width * 3, height * 2, width * 3
									+ width, height * 2 + height, dark);
							makesize[2][3] = 0;
							break;
						case 15:
							canvas.drawRect(width * 4, height * 2, width * 4
									+ width, height * 2 + height, dark);
							makesize[2][4] = 0;
							break;
						case 16:
							canvas.drawRect(0, height * 3, width, height * 3
									+ height, dark);
							makesize[3][0] = 0;
							break;
						case 17:
							canvas.drawRect(width, height * 3, width + width,
									height * 3 + height, dark);
							makesize[3][1] = 0;
							break;
						case 18:
							canvas.drawRect(width * 2, height * 3, width * 2
									+ width, height * 3 + height, dark);
							makesize[3][2] = 0;
							break;
						case 19:
							canvas.drawRect(width * 3, height * 3, width * 3
									+ width, height * 3 + height, dark);
							makesize[3][3] = 0;
							break;
						case 20:
							canvas.drawRect(width * 4, height * 3, width * 4
									+ width, height * 3 + height, dark);
							makesize[3][4] = 0;
							break;
						case 21:
							canvas.drawRect(0, height * 4, width, height * 4
									+ height, dark);
							makesize[4][0] = 0;
							break;
						case 22:
							canvas.drawRect(width, height * 4, width + width,
									height * 4 + height, dark);
							makesize[4][1] = 0;
							break;
						case 23:
							canvas.drawRect(width * 2, height * 4, width * 2
									+ width, height * 4 + height, dark);
							makesize[4][2] = 0;
							break;
						case 24:
							canvas.drawRect(width * 3, height * 4, width * 3
									+ width, height * 4 + height, dark);
							makesize[4][3] = 0;
							break;
						case 25:
							canvas.drawRect(width * 4, height * 4, width * 4
									+ width, height * 4 + height, dark);
							makesize[4][4] = 0;
							break;
					}

				}
			}
		}

		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint hnumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint vnumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		hnumPaint.setColor(getResources().getColor(
				R.color.cross_word_number_txt_color));
		hnumPaint.setTextAlign(Paint.Align.RIGHT);
		// Numbers are a quarter of the tile height and letters three quarters; setTextScaleX(width
		// / height) stretches the glyphs to match non-square tiles.
		hnumPaint.setTextSize(height * 0.25f);
		hnumPaint.setTextScaleX(width / height);

		vnumPaint.setColor(getResources().getColor(
				R.color.cross_word_number_txt_color));
		vnumPaint.setTextAlign(Paint.Align.RIGHT);
		vnumPaint.setTextSize(height * 0.25f);
		vnumPaint.setTextScaleX(width / height);

		textPaint.setColor(getResources().getColor(
				R.color.cross_word_incorrect_txt_color));
		textPaint.setTextSize(height * 0.75f);
		textPaint.setTextScaleX(width / height);
		textPaint.setTextAlign(Paint.Align.CENTER);

		// draw the puzzle's text
		Paint.FontMetrics fm = textPaint.getFontMetrics();

		// xPos centres a letter in its tile, and xPos1 and yPos1 put a number's right edge and
		// baseline a quarter tile in. yPos2 centres glyphs vertically from the font metrics: with
		// height 100, ascent -70 and descent 20 it is 50 + 25 = 75.
		float xPos = width / 2;
		float xPos1 = width / 4;
		float yPos1 = height / 4;
		float yPos2 = (height / 2) - ((fm.ascent + fm.descent) / 2);
		// set None Drawn Flg
		if (nd.forNoDraw == 1) {

			// After a tap, paint the word highlight first and the tapped cell over it.
			if (dirresult == 1) {
				Paint paint = new Paint();
				Paint newpaint = new Paint();
				newpaint.setColor(getResources().getColor(
						R.color.cross_word_unselected_cell_bg));

				paint.setColor(getResources().getColor(
						R.color.cross_word_selected_cell_bg));
				canvas.drawRect(bigrect, newpaint);
				canvas.drawRect(selRect, paint);

			}
			selRect.toString();
			// Result view: the first loop index is the row here, since anser is [row][column] and
			// CrossWord.ans is read [column][row]. Cells where the player's letter matches are
			// highlighted, and then the solution letter is drawn in every open cell.
			if (showresultclick == 1) {
				for (int columnMatrix = 0; columnMatrix < 5; columnMatrix++) {
					for (int rowMatrix = 0; rowMatrix < 5; rowMatrix++) {
						// code for user given ans and correct ones matches or not
						String userAns = Character.toString(
								this.anser[columnMatrix][rowMatrix]).toUpperCase();
						String correctAns = CrossWord.ans[columnMatrix][rowMatrix];

						if (userAns.equals(CrossWord.ans[rowMatrix][columnMatrix])) {
							Paint paint = new Paint();
							paint.setColor(getResources()
									.getColor(
											R.color.cross_word_initial_selected_cell_bg));
							canvas.drawRect(rowMatrix * width, columnMatrix
									* height, rowMatrix * width + width,
									columnMatrix * height + height, paint);

						}
						if (anser[columnMatrix][rowMatrix] != 0) {
							canvas.drawText(userAns, xPos + rowMatrix
									* width, yPos2 + columnMatrix * height,
									textPaint);
						}

						if (hnum[columnMatrix][rowMatrix] != 0) {
							drawTextInCellsHorizontal(canvas, hnumPaint, xPos1,
									yPos1, columnMatrix, rowMatrix);
						}
						if (vnum[columnMatrix][rowMatrix] != 0) {
							drawTextInCellls(canvas, vnumPaint, xPos1,
									columnMatrix, rowMatrix, yPos1);

						}
					}
				}
			} else {
				// Play view: the player's letters are drawn with the first index as the column; an
				// empty string draws nothing visible.
				for (int columnMatrix = 0; columnMatrix < 5; columnMatrix++) {
					for (int rowMatrix = 0; rowMatrix < 5; rowMatrix++) {
						canvas.drawText(CrossWord.ans[columnMatrix][rowMatrix], xPos
								+ columnMatrix * width, yPos2 + rowMatrix
								* height, textPaint);
						if (hnum[columnMatrix][rowMatrix] != 0) {
							drawTextInCellsHorizontal(canvas, hnumPaint, xPos1,
									yPos1, columnMatrix, rowMatrix);
						}

						if (vnum[columnMatrix][rowMatrix] != 0) {
							drawTextInCellls(canvas, vnumPaint, xPos1,
									columnMatrix, rowMatrix, yPos1);

						}
						String cellData = CrossWord.ans[columnMatrix][rowMatrix];

					}
				}
			}
		} else

		{

			// First draw of a new puzzle: each cell that starts a word is highlighted and
			// numbered, and a cell starting two words gets one highlight and both numbers.
			Paint paint = new Paint();
			paint.setColor(getResources().getColor(
					R.color.cross_word_initial_selected_cell_bg));
			for (int columnMatrix = 0; columnMatrix < 5; columnMatrix++) {
				for (int rowMatrix = 0; rowMatrix < 5; rowMatrix++) {
					canvas.drawText(CrossWord.ans[columnMatrix][rowMatrix],
							xPos + columnMatrix * width, yPos2 + rowMatrix
									* height, textPaint);

					if (hnum[columnMatrix][rowMatrix] != 0) {

						canvas.drawRect(rowMatrix * width, columnMatrix * height,
								rowMatrix * width + width, columnMatrix * height
										+ height, paint);

						drawTextInCellsHorizontal(canvas, hnumPaint, xPos1, yPos1,
								columnMatrix, rowMatrix);
					}
					if (vnum[columnMatrix][rowMatrix] == 0) {

					} else {

						if (hnum[columnMatrix][rowMatrix] != 0) {

						} else {

							canvas.drawRect(rowMatrix * width, columnMatrix
									* height, rowMatrix * width + width,
									columnMatrix * height + height, paint);
						}
						drawTextInCellls(canvas, vnumPaint, xPos1, columnMatrix,
								rowMatrix, yPos1);

					}
				}
			}
		}

		// draw the lines of the puzzle
		Paint line = new Paint();
		line.setColor(getResources().getColor(
				R.color.cross_word_seprator_line_color));

		// Six lines per direction bound the five tiles.
		for (int index = 0; index < 6; index++) {
			// draw horizontal line
			canvas.drawLine(0, index * height, getWidth(), index * height, line);

			// draw vertical line
			canvas.drawLine(index * width, 0, index * width, getHeight(), line);
		}

		canvas.save();
		canvas.restore();
	}

	/**
	 * Across number, right-aligned a quarter tile in from the left and a quarter tile down; with
	 * 100 px tiles, row 2, column 1 puts it at x 125 with baseline 225.
	 */
	private void drawTextInCellsHorizontal(Canvas canvas, Paint hnumPaint,
			float xPos1, float yPos1, int columnMatrix, int rowMatrix) {

		canvas.drawText(String.valueOf(hnum[columnMatrix][rowMatrix]), rowMatrix
				* width + xPos1, columnMatrix * height + yPos1, hnumPaint);
	}

	/**
	 * Down number, at the same x but with its baseline 10 px above the tile's bottom so both
	 * numbers can share a cell; with 100 px tiles, row 0 gives baseline 90.
	 */
	private void drawTextInCellls(Canvas canvas, Paint vnumpaint, float xPos1,
			int columnMatrix, int rowMatrix, float yPos1) {
		canvas.drawText(String.valueOf(vnum[columnMatrix][rowMatrix]),
				rowMatrix * width + xPos1, height - 10 + columnMatrix * height,
				vnumpaint);
	}

	/**
	 * Tiles are a fifth of each side, so a 500 x 400 view gives 100 x 80 tiles.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// width/height of a tile is 1/5 of the control's width/height
		width = w / 5f;
		height = h / 5f;

		// reset the selections
		for (int columnMatrix = 0; columnMatrix < 5; columnMatrix++) {
			for (int rowMatrix = 0; rowMatrix < 5; rowMatrix++) {
				positionSelect[columnMatrix][rowMatrix] = 0;
			}
		}
	}

	/**
	 * Selects the tapped cell, shows the hint for its word, works out the word's span for bigrect
	 * and clears the player's letter in that cell. Every event, not only a press, sets dirresult
	 * and nd.forNoDraw to 1, which stops later draws from regenerating the puzzle.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dirresult = 1;
		nd.forNoDraw = 1;

		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return super.onTouchEvent(event);
		}

		// store the column and row selected
		selectedColumn = (int) (event.getX() / width);
		selectedRow = (int) (event.getY() / height);
		try {

			if (makesize[selectedRow][selectedColumn] == 1) {
				getRect(selectedColumn, selectedRow, selRect);
			}
		} catch (Exception e) {
			String ultimateStr = e.toString();
		}
		int mleft = selectedColumn;
		int mright = selectedColumn;
		int mtop = selectedRow;
		int mbottom = selectedRow;

		// Only open cells pick a word, and which word follows from horizontal and vertical after
		// spreading.
		if (makesize[selectedRow][selectedColumn] == 1) {

			// Down-only cell: the column's number n gives hint word[n] and answer answerWords[n -
			// 1].
			if (horizontal[selectedRow][selectedColumn] == 0) {
				int clickedVertical = vertical[selectedRow][selectedColumn];
				String message = word[clickedVertical];
				main.sethint("Hint: "
								+ String.valueOf(vertical[selectedRow][selectedColumn])
								+ " Down",
						word[vertical[selectedRow][selectedColumn]]);
				acrossSelected = 0;
				mleft = selectedColumn;
				// mbottom is set to the down word's length.
				mbottom = (answerWords[(vertical[selectedRow][mleft] - 1)])
						.length();
				String answerWordWithVertical = answerWords[(vertical[selectedRow][selectedColumn] - 1)];

				// Move mtop up over the open cells above, so the span starts at the top of the
				// run.
				if (selectedRow > 0 && makesize[selectedRow - 1][selectedColumn] == 1) {
					acrossSelected = 0;

					// move left/top pointer position to start of puzzel
					// selection row
					if (makesize[selectedRow - 1][selectedColumn] == 1) {
						mtop = mtop - 1;
						for (int i = selectedRow - 2; i >= 0
								&& makesize[i][selectedColumn] == 1; i--) {
							mtop = mtop - 1;
						}
					}
				}
			} else if (vertical[selectedRow][selectedColumn] == 0) {

				// Across-only cell: same approach along the row, with mright set to the word's
				// length and mleft extended left over open cells.
				main.sethint("Hint: "
								+ String.valueOf(horizontal[selectedRow][selectedColumn])
								+ " Across",
						word[horizontal[selectedRow][selectedColumn]]);
				acrossSelected = 1;
				// move left/top pointer position to start of puzzel
				// selection column
				mright = (answerWords[(horizontal[selectedRow][mright] - 1)])
						.length();
				if (selectedColumn > 0
						&& makesize[selectedRow][selectedColumn - 1] == 1) {
					acrossSelected = 1;
					int clickedHor = makesize[selectedRow][selectedColumn - 1];

					// move left/top pointer position to start of puzzel
					// selection column
					mleft = mleft - 1;
					for (int i = selectedColumn - 2; i >= 0
							&& makesize[selectedRow][i] == 1; i--) {
						mleft = mleft - 1;
					}
				}

			} else if (hintToggle != 0) {
				// Crossing cell: taps alternate, with hintToggle 1 choosing Down here and 0
				// choosing Across below, so the first tap on a crossing cell shows Across.
				hintToggle = 0;
				main.sethint("Hint: "
								+ String.valueOf(vertical[selectedRow][selectedColumn])
								+ " Down",
						word[vertical[selectedRow][selectedColumn]]);
				acrossSelected = 0;
				mleft = selectedColumn;
				// The down span starts at row 0, where every down word starts.
				mtop = 0;
				mbottom = (answerWords[(vertical[selectedRow][mleft] - 1)])
						.length();

			} else {

				// Across on a crossing cell; the next tap on any crossing cell will show Down.
				acrossSelected = 1;
				// move left/top pointer position to start of puzzel
				// selection column
				main.sethint("Hint: "
								+ String.valueOf(horizontal[selectedRow][selectedColumn])
								+ " Across",
						word[horizontal[selectedRow][selectedColumn]]);
				hintToggle = 1;
				mright = (answerWords[(horizontal[selectedRow][mright] - 1)])
						.length();

				if (selectedColumn > 0
						&& makesize[selectedRow][selectedColumn - 1] == 1) {
					acrossSelected = 1;
					int clickedHor = makesize[selectedRow][selectedColumn - 1];

					// move left/top pointer position to start of puzzel
					// selection column
					mleft = mleft - 1;
					for (int i = selectedColumn - 2; i >= 0
							&& makesize[selectedRow][i] == 1; i--) {
						mleft = mleft - 1;
					}
				}

			}
		}
		// On blocked cells getBigRect is skipped, so bigrect keeps the previous word's bounds.
		if (makesize[selectedRow][selectedColumn] == 1) {
			getBigRect(mleft, mtop, mright, mbottom, bigrect);
		}

		// Tapping a cell erases the player's letter there; CrossWord.ans is indexed [column][row].
		String userTypedAnswer = CrossWord.ans[selectedColumn][selectedRow];
		if (!userTypedAnswer.equals("")) {
			CrossWord.ans[selectedColumn][selectedRow] = "";
		}

		invalidate(); // ensure the puzzle is redrawn
		return true;
	}

	/**
	 * Marks every open cell right or wrong and reports a win only when all open cells match. It
	 * then logs the outcome and redraws in the result view chosen by showresultclick; dirresult 0
	 * drops the selection highlight.
	 */
	public void showResult(int showresultclick) {
		Boolean win = true;

		this.showresultclick = showresultclick;
		nd.forNoDraw = 1;
		dirresult = 0;
		for (int columnMatrix = 0; columnMatrix < 5; columnMatrix++) {
			for (int rowMatrix = 0; rowMatrix < 5; rowMatrix++) {
				// code for user given ans and correct ones matches or not
				String convertAsciiToChar = Character.toString(
						this.anser[columnMatrix][rowMatrix]).toUpperCase();
				// anser is [row][column] and CrossWord.ans is [column][row], as in onDraw. Every
				// open cell must match; a blocked cell (0) leaves win unchanged.
				if (convertAsciiToChar
						.equals(CrossWord.ans[rowMatrix][columnMatrix])) {
				} else {
					if (!(anser[columnMatrix][rowMatrix] == 0)) {
						win = false;
					}
				}
			}
		}
		// callback gets true or false, and an analytics event records Win or Lost.
		if (win) {
			callback.sendResult(true);
			AnalyticsManager.sendAnalyticsEvent(main.getActivity(), "CrossWord  ", "Win", "");
		}
		else{
			callback.sendResult(false);
			AnalyticsManager.sendAnalyticsEvent(main.getActivity(), "CrossWord  ", "Lost", "");
		}
		invalidate();
	}

	/**
	 * Writes a typed value into the selected cell of CrossWord.ans and moves the selection one
	 * tile along the current direction; selRect moves, but this method asks for no redraw. Nothing
	 * happens while results are shown or when the selected cell is blocked. If the new cell is
	 * blocked, the next value is dropped.
	 */
	public void start(String val) {

		if (showresultclick == 0) {
			// update the selected tile
			if (makesize[selectedRow][selectedColumn] == 1) {
				CrossWord.ans[selectedColumn][selectedRow] = val;

				if (acrossSelected == 1) {
					// With acrossSelected 1, column 4 wraps to column 0 of the same row; the down
					// case wraps row 4 to row 0 of the same column.
					if (selectedColumn < 4) {
						selectedColumn = selectedColumn + 1;
						getRect(selectedColumn, selectedRow, selRect);
					} else {
						selectedColumn = 0;
						getRect(selectedColumn, selectedRow, selRect);

					}
				} else {
					if (selectedRow < 4) {
						selectedRow = selectedRow + 1;
						getRect(selectedColumn, selectedRow, selRect);
					} else {
						selectedRow = 0;
						getRect(selectedColumn, selectedRow, selRect);
					}
				}

			}

		}
	}
	/**
	 * Implemented by the owning CrossWord, which receives true for a win or false for a loss from
	 * showResult.
	 */
	public interface IResultCallback {
		public void sendResult(boolean success);
	}
}

package com.norleto.dictionary.WordSearch.wordsearch.view.controller;

import NorleTo.Dictionary.R;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norleto.dictionary.WordSearch.wordsearch.util.ConversionUtil;

import java.util.ArrayList;

/**
 * Selection of letters on the grid of TextViews: from a start cell to an end cell in a straight
 * line (across, down or diagonal), dragged over the grid or tapped (touch mode), or picked with the
 * enter key. The letters selected go to the controller when the selection ends.
 */
public class TextViewGridController implements View.OnTouchListener, View.OnKeyListener {
	private final WordSearchActivityController control;
	private TextView[][] gridView;
	/** width and height of one cell, measured on the first touch of a grid */
	private Point pointDemension;
	private Point start;
	private final ArrayList<Point> selection = new ArrayList<Point>();

	public TextViewGridController(WordSearchActivityController control) {
		this.control = control;
	}

	public TextView[][] getGridView() {
		return gridView;
	}

	public void setGridView(TextView[][] gridView) {
		this.gridView = gridView;
	}

	/** Forgets the cell size and any selection begun, for a grid built anew. */
	public void clearPointDemension() {
		pointDemension = null;
		start = null;
		selection.clear();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Point cell = toCell(event.getX(), event.getY());
		if (control.getPrefs().getTouchMode()) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					start = cell;
					select(cell);
					break;
				case MotionEvent.ACTION_MOVE:
					select(cell);
					break;
				case MotionEvent.ACTION_UP:
					select(cell);
					endSelection();
					break;
				case MotionEvent.ACTION_CANCEL:
					cancelSelection();
					break;
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			tap(cell);
		}
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			tap(ConversionUtil.convertIDToPoint(v.getId(), gridView.length));
		}
		return true;
	}

	/** A first tap starts the selection, a second one ends it. */
	private void tap(Point cell) {
		if (cell == null) {
			return;
		}
		if (start == null) {
			start = cell;
			select(cell);
		} else {
			select(cell);
			endSelection();
		}
	}

	/** @return the cell under a point of the grid, null outside it or before the grid is laid out */
	private Point toCell(float x, float y) {
		if (gridView == null || gridView.length == 0) {
			return null;
		}
		if (pointDemension == null) {
			TextView first = gridView[0][0];
			if (first.getWidth() == 0 || first.getHeight() == 0) {
				return null;
			}
			pointDemension = new Point(first.getWidth(), first.getHeight());
		}
		if (x < 0 || y < 0) {
			return null;
		}
		Point cell = new Point((int) (x / pointDemension.x), (int) (y / pointDemension.y));
		if (cell.x >= gridView.length || cell.y >= gridView.length) {
			return null;
		}
		return cell;
	}

	/** Selects the cells from the start to this one, when they make a straight line. */
	private void select(Point end) {
		if (start == null || end == null) {
			return;
		}
		int dx = end.x - start.x;
		int dy = end.y - start.y;
		if (dx != 0 && dy != 0 && Math.abs(dx) != Math.abs(dy)) {
			return;
		}
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		selection.clear();
		StringBuilder letters = new StringBuilder();
		for (int i = 0; i <= steps; i++) {
			Point p = new Point(start.x + Integer.signum(dx) * i, start.y + Integer.signum(dy) * i);
			selection.add(p);
			letters.append(gridView[p.y][p.x].getText());
		}
		showCells();
		control.setLetter(letters);
	}

	private void endSelection() {
		if (!selection.isEmpty()) {
			StringBuilder letters = new StringBuilder();
			for (Point p : selection) {
				letters.append(gridView[p.y][p.x].getText());
			}
			control.wordSelected(new ArrayList<Point>(selection), letters.toString());
		}
		cancelSelection();
	}

	private void cancelSelection() {
		start = null;
		selection.clear();
		showCells();
		control.setLetter(null);
	}

	/** Colours the cells: the words found, the selection, the rest plain. */
	public void showCells() {
		if (gridView == null) {
			return;
		}
		int size = gridView.length;
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				TextView cell = gridView[y][x];
				int background = android.R.color.transparent;
				int text = R.color.bodyText;
				if (control.isCellFound(ConversionUtil.convertPointToID(new Point(x, y), size))) {
					background = R.color.correct_word_color;
					text = R.color.White;
				}
				cell.setBackgroundColor(ContextCompat.getColor(cell.getContext(), background));
				cell.setTextColor(ContextCompat.getColor(cell.getContext(), text));
			}
		}
		for (Point p : selection) {
			gridView[p.y][p.x].setBackgroundColor(ContextCompat.getColor(gridView[p.y][p.x].getContext(), R.color.ads_background));
		}
	}
}

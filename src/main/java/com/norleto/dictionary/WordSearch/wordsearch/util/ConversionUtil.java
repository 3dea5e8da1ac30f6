package com.norleto.dictionary.WordSearch.wordsearch.util;

import android.graphics.Point;

import java.text.SimpleDateFormat;

/**
 * This class is used for several conversions in the application.
 */
public abstract class ConversionUtil {

	public static final SimpleDateFormat formatTime = new SimpleDateFormat("mm:ss");
	
	/**
	 * Convert a point to a unique ID for the use with puzzle grid.
	 * @param position with x,y coordinates.
	 * @param puzzleSize is the dimension (height) of the puzzle grid.
	 * @return unique ID as counted from 0 to puzzle size squared minus one.
	 */
	public static int convertPointToID(Point position, int puzzleSize) {
		// Row-major index: on a 10-wide grid the point (3,2) maps to 3 + 2*10 = 23.
		// convertIDToPoint reverses this.
		return position.x+(position.y*puzzleSize);
	}
	/**
	 * Convert a unique ID to a point for the use with puzzle grid.<br>
	 * The ID is counted from 0 to puzzle size squared minus one.
	 * @param position unique ID.
	 * @param puzzleSize is the dimension (height) of the puzzle grid.
	 * @return point with x and y coordinate.
	 */
	public static Point convertIDToPoint(int position, int puzzleSize) {
		Point p = new Point();
		// Reverses convertPointToID: 23 % 10 = 3 for x and 23 / 10 = 2 for y. A puzzleSize of 0
		// throws ArithmeticException.
		p.x = position%puzzleSize;
		p.y = position/puzzleSize;
		return p;
	}
	
}

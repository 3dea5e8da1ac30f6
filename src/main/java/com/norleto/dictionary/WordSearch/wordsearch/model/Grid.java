package com.norleto.dictionary.WordSearch.wordsearch.model;

/**
 * A word search grid, as IWordBoxController.resetWords receives it.
 */
public class Grid {
}

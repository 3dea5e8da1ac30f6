package com.norleto.dictionary.WordSearch.wordsearch.model;

/**
 * A word search theme, as IWordBoxController.updateTheme receives it.
 */
public class Theme {
}

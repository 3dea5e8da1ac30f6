package com.norleto.dictionary.WordSearch.wordsearch.view.controller;

import com.norleto.dictionary.WordSearch.wordsearch.model.Grid;
import com.norleto.dictionary.WordSearch.wordsearch.model.Theme;

/**
 * Interface defining what a word box controller must be able to do.
 */
public interface IWordBoxController {
    /**
     * When a word is found, update the toolbox to reflect this
     *
     * @param word to be marked as found
     */
    void wordFound(String word);

    /**
     * Given a toolbox, populate it with words
     *
     * @param grid to get words from
     */
    void resetWords(Grid grid);

    /**
     * Updates the theme in toolbox
     *
     * @param theme to be changed to
     */
    void updateTheme(Theme theme);

    /**
     * Update the use letter button to use the specified letter
     *
     * @param letter to be added to view
     */
    void setLetter(CharSequence letter);
}

/*
 * Builds a 6 by 6 word search for the single word "tea" and, once toString has run, checks that
 * every cell of gridItems holds one capital letter and that each non-blank cell of the solution in
 * data shows the same letter.
 */
package com.norleto.dictionary.WordSearch.wordsearch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The puzzle grid: every cell a capital letter, the placed word's cells kept under the filler. */
public class WordSearchTest {

    @Test
    public void fillerLeavesThePlacedLettersAndUsesCapitals() {
        WordSearch search = new WordSearch(new String[]{"tea"}, 6);
        // The result is thrown away; the call is made for its effect, since gridItems is read only
        // after it.
        search.toString();
        assertEquals(36, search.gridItems.size());
        int placed = 0;
        for (int i = 0; i < 36; i++) {
            String cell = search.gridItems.get(i);
            assertTrue(cell, cell.matches("[A-Z]"));
            // gridItems is row-major, so cell i sits at row i / 6 and column i % 6: cell 13 is row
            // 2, column 1.
            char solution = search.data[i / 6][i % 6];
            if (solution != ' ') {
                assertEquals(String.valueOf(solution), cell);
                placed++;
            }
        }
        // Three non-blank solution cells, one for each letter of "tea".
        assertEquals(3, placed);
    }
}

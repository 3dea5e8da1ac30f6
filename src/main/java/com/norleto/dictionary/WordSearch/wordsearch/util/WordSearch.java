package com.norleto.dictionary.WordSearch.wordsearch.util;

import java.util.ArrayList;
import java.util.Random;

public class WordSearch {

    /**
     * data holds only the placed words, with ' ' marking empty cells. dataF is the same grid with
     * those blanks filled by random letters.
     */
    char[][] data;
    char[][] dataF;
    public ArrayList<String> gridItems;

    /**
     * @param A
     *            - Array of words to be inserted into the word search.
     * @param size
     *            - Grid size.
     */
    public WordSearch(String [] A, int size) {

        data = new char[size][size];

        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data.length; j++) {
                data[i][j] = ' ';
            }
        }

        for (String word : A) {
            add(word, data);
        }

        dataF = fill(data);
    }

    /**
     * Add the respective word into the word search grid.
     * 
     * @param entry
     *            - Entry to be inserted.
     * @param data
     *            - Grid data.
     * @return <tt>true</tt> if the word was inserted, <tt>false</tt> if failed.
     */
    private boolean add(String entry, char[][] data) {

        String word = entry.toUpperCase();
        // Copy data for tracking additions.
        char[][] last = new char[data.length][data.length];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data.length; j++) {
                last[i][j] = data[i][j];
            }
        }

        // Up to 100 random placements are tried. A word that never fits is left out and add
        // returns false, which the constructor does not check.
        for (int i = 0; i < 100; i++) {

            Random rand = new Random();

            // The flip acts on the current word, so a later attempt may flip it back.
            if (rand.nextInt(2) == 1) {
                word = flip(word); // Flip / reflect the word.
            }

            int direction = rand.nextInt(3); // 0: horizontal, 1: vertical, 2: diagonal
            // The start is bounded by size minus length so the word stays inside the grid in every
            // direction. For example, size 10 and length 4 give starts 0..5, ending at most at 8.
            // A word as long as the grid makes nextInt throw.
            int y = rand.nextInt(data.length - word.length());
            int x = rand.nextInt(data.length - word.length());

            int head = 0;
            for (head = 0; head < word.length(); head++) {

                // A cell may be shared with an earlier word when its letter matches.
                if (data[y][x] == ' ' || data[y][x] == word.charAt(head)) {
                    data[y][x] = word.charAt(head);

                    if (direction == 0) {
                        x++;
                    }
                    if (direction == 1) {
                        y++;
                    }
                    if (direction == 2) {
                        x++;
                        y++;
                    }

                } else {
                    // Steps back over the cells written in this attempt and restores them from the
                    // snapshot. A failed attempt therefore leaves the grid as it was before add.
                    for (int j = head; j > 0; j--) {
                        if (direction == 0) {
                            x--;
                        }
                        if (direction == 1) {
                            y--;
                        }
                        if (direction == 2) {
                            x--;
                            y--;
                        }

                        data[y][x] = last[y][x];
                    }

                    break;
                }
            }

            // Only a fully placed word counts as inserted.
            if (head == word.length()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fill out the remaining grid spaces.
     * 
     * @param data
     *            - 2D char array.
     * @return Completed grid.
     */
    private char[][] fill(char[][] data) {

        // fill writes into a new array, so data keeps the blank-marked solution that toString
        // prints.
        char[][] temp = new char[data.length][data.length];

        RandChar rand = new RandChar();

        for (int i = 0; i < temp.length; i++) {
            for (int j = 0; j < temp.length; j++) {
                if (data[i][j] != ' ') {
                    temp[i][j] = data[i][j];
                } else {
                    temp[i][j] = rand.nextChar();
                }
            }
        }

        return temp;
    }

    /**
     * Reflect / flip a word.
     * 
     * @param entry
     *            - Entry.
     * @return Reflected entry.
     */
    private String flip(String entry) {

        StringBuilder sb = new StringBuilder();

        for (int i = entry.length() - 1; i >= 0; i--) {
            sb.append(entry.charAt(i));
        }

        return sb.toString();
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("Puzzle:\n");
        // gridItems is rebuilt on every call, holding one letter per cell in row order. Its index
        // matches convertPointToID numbering.
        gridItems = new ArrayList<String>();

        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data.length; j++) {
                sb.append(dataF[i][j]);

                gridItems.add(Character.toString(dataF[i][j]));

            }
            sb.append("\n");
        }

        sb.append("\nSolution:\n");

        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data.length; j++) {
                sb.append(data[i][j]);

            }
            sb.append("\n");
        }

        return sb.toString();
    }

}

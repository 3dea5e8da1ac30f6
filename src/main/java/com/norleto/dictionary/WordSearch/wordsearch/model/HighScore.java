/*
 * Holds one word-search result: elapsed time, grid size, theme name and word count, plus name and
 * rank fields. The score comes from getScore as the reciprocal of time/1000, times a theme
 * modifier, times a size factor, times 1,000,000, truncated to a long and cached. compareTo sorts
 * higher scores first. toBundle and the Bundle constructor use the same KEY_ strings, so a score
 * written out is read back as stored and is not recomputed.
 */
package com.norleto.dictionary.WordSearch.wordsearch.model;

import android.os.Bundle;

import com.norleto.dictionary.WordSearch.wordsearch.model.dictionary.DictionaryFactory;

public class HighScore implements Comparable<HighScore> {
    private String name = "";
    private Integer globalRank = -1;
    private Boolean globalHighScore = false;
    private Integer rank = -1;
    /**
     * Null means not yet computed; getScore fills it on first call and returns the cached value
     * after that.
     */
    private Long score = null;

    private Long time;
    private Integer size;
    private String theme;
    private Integer wordCount;
    private Float themeModifier;

    public HighScore(long time, int size, String theme, int wordCount) {
        super();
        this.time = time;
        this.size = size;
        this.theme = theme;
        this.wordCount = wordCount;
    }
    public HighScore(Long time) {
        super();
        this.time = time;

    }
    /**
     * Bundle getters give 0, false or null for missing keys, and score is always set here, so a
     * result rebuilt from a bundle keeps the score it was saved with.
     */
    public HighScore(Bundle options) {
        super();
        time = options.getLong("KEY_TIME");
        size = options.getInt("KEY_SIZE");
        theme = options.getString("KEY_THEME");
        wordCount = options.getInt("KEY_WORDLIST_COUNT");
        name = options.getString("KEY_NAME");
        globalRank = options.getInt("KEY_GLOBAL_RANK");
        globalHighScore = options.getBoolean("KEY_GLOBAL_HIGH_SCORE");
        rank = options.getInt("KEY_RANK");
        score = options.getLong("KEY_HIGH_SCORE");
    }

    /**
     * Size 10 gives 1.00 and size 8 gives .54; any size other than 8 to 11 gives 0.31.
     */
    private double getScoreSize() {
        double scoreSize = 0.31;
        switch (size) {
            case 8:		scoreSize = .54;	break;
            case 9:		scoreSize = .81;	break;
            case 10: 	scoreSize = 1.00;	break;
            case 11:	scoreSize = 1.15;	break;
        }
        return scoreSize;
    }
    /**
     * Computed once and cached in themeModifier; a theme name matching no DictionaryType constant,
     * or a constant not listed below, keeps the 0.90 default.
     */
    private float getScoreTheme() {
        if (themeModifier == null) {
            themeModifier = 0.90f;
            try {
                DictionaryFactory.DictionaryType theDictionaryType = DictionaryFactory.DictionaryType.valueOf(theme);
                if (theDictionaryType != null) {
                    switch (theDictionaryType) {
                        case MISC:
                        case RANDOM:     	themeModifier = .95f;	break;
                        case CUSTOM:      	themeModifier = .80f;	break;
                        case INSANE:
                        case NUMBERS:     	themeModifier = 1.00f;	break;
                    }
                }
            } catch (IllegalArgumentException e) {}
        }
        return themeModifier;
    }
    private double getScoreTime() {
        // For time 40000 this is 1/40 = 0.025; time 0 gives float Infinity, which becomes
        // Long.MAX_VALUE in getScore.
        double scoreTime = (1.0f / ((float)time / 1000.0f)) ;
        return scoreTime;
    }
    public int compareTo(HighScore another) {
        // The arguments are reversed so that sorting puts the highest score first.
        return another.getScore().compareTo(this.getScore());
    }
    public Integer getRank() {
        return rank;
    }
    public Long getScore() {
        // Example: time 40000, theme INSANE, size 10 gives 0.025 × 1.00 × 1.00 × 1,000,000 =
        // 25000; fractions are truncated toward zero by longValue.
        if (score == null) {
            score = new Double(getScoreTime() * getScoreTheme() * getScoreSize() * 1000000).longValue();
        }
        return score;
    }
    public long getTime() {
        return time;
    }
    public Boolean isHighScore() {
        // True for rank 0 or for negative ranks other than the -1 default.
        return rank != -1 && rank < 1;
    }
    public Bundle toBundle() {
        Bundle options = new Bundle();
        options.putLong("KEY_TIME", time);
        options.putInt("KEY_SIZE", size);
        options.putString("KEY_THEME", theme);
        options.putInt("KEY_WORDLIST_COUNT", wordCount);
        options.putString("KEY_NAME", name);
        options.putInt("KEY_GLOBAL_RANK", globalRank);
        options.putBoolean("KEY_GLOBAL_HIGH_SCORE", globalHighScore);
        options.putInt("KEY_RANK", rank);
        // Goes through getScore so a score is computed and stored even if it was never asked for
        // before.
        options.putLong("KEY_HIGH_SCORE", getScore());
        return options;
    }
}

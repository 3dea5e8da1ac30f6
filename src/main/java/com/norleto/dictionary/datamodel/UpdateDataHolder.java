/*
 * Splits a list of update results into separate public lists, choosing the list by each result's
 * tile type string. Results whose tile type matches no case are dropped. The four tile lists only
 * grow across calls, but the two trending-word lists are replaced each time a trending_words
 * result arrives. StringDateComparator orders timestamp strings by their parsed date.
 */
package com.norleto.dictionary.datamodel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class UpdateDataHolder {
    public List<UpdatesDataResult> wordOfDayList = new ArrayList<>();
    public List<UpdatesDataResult> articleList = new ArrayList<>();
    public List<UpdatesDataResult> sentenceOfDayList = new ArrayList<>();
    public List<UpdatesDataResult> feedVideoList = new ArrayList<>();

    public List<String> englishTrendingWords = new ArrayList<>();
    public List<String> hindiTrendingWords = new ArrayList<>();

    public void partitionUpdateData(List<UpdatesDataResult> updateResults) {
        for(UpdatesDataResult result : updateResults) {
            // A String switch throws NullPointerException if getTileType returns null, so every
            // result must carry a tile type.
            switch (result.getTileType()) {
                case "word_of_the_day":
                    wordOfDayList.add(result);
                    break;

                case "learning_videos":
                    feedVideoList.add(result);
                    break;

                case "sentence_of_the_day":
                    sentenceOfDayList.add(result);
                    break;

                case "tips_of_the_day":
                    articleList.add(result);
                    break;

                case "trending_words":
                    // Clearing first means the last trending_words result wins. If two such
                    // results arrive in one call, only the second one's words remain.
                    hindiTrendingWords.clear();
                    englishTrendingWords.clear();
                    hindiTrendingWords.addAll(result.getHindiTrendingWords());
                    englishTrendingWords.addAll(result.getEnglishTrendingWords());
                    break;

            }
        }
    }

    /**
     * A non-static inner class, so creating one needs an enclosing UpdateDataHolder instance.
     */
    public class StringDateComparator implements Comparator<String> {
        /**
         * SimpleDateFormat keeps mutable parsing state, so one comparator instance should not be
         * used from several threads at once.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        @Override
        public int compare(String left, String right) {
            try {
                return dateFormat.parse(left).compareTo(dateFormat.parse(right));
            }  catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
        }
    }
}

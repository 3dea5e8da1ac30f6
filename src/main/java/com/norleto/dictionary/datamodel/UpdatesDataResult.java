/*
 * Holds one tile of an updates feed: a news article, or a word-of-the-day, sentence-of-the-day,
 * vocabulary tip, learning video or trending-words card. Each constructor fills only the fields of
 * its own kind. The video, tip, sentence, word and trending constructors also set a dateStamp and
 * a tileType, while the news-style constructors leave dateStamp null. Sorting goes through
 * compareTo, which turns both dateStamps into Dates with toDate and puts later stamps first. The
 * class is Serializable, and Gson reads article_id under its annotated key.
 */
package com.norleto.dictionary.datamodel;

import com.google.gson.annotations.SerializedName;
import com.norleto.dictionary.presenter.VocabTip;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UpdatesDataResult implements Serializable, Comparable<UpdatesDataResult> {

    public String title;

    /**
     * Gson maps the JSON key article_id to this field; the key equals the field name, so the
     * annotation keeps the mapping fixed if the field is ever renamed.
     */
    @SerializedName("article_id")
    public String article_id;

    public String description;

    public String created_at;

    public String category;

    public String country;

    public String image_url;

    public String duplicate;

    public String pubDate;


    /**
     * Sort key read by compareTo. It is set by the video, tip, sentence, word and trending
     * constructors and by setDateStamp, and it stays null for tiles made by the news-style
     * constructors. It must match one of the two toDate patterns to be sorted by its own time.
     */
    private String dateStamp;

    private String englishWord;

    public String source_name;

    public String creator;

    private String hindiWord;

    private String article;

    /**
     * Numeric id taken from a vocab tip; separate from the text article_id field, which
     * getArticleId2 returns.
     */
    private int articleId;

    private String sodEnglishsentence;

    private String sodHindiSentence;

    private long sentenceId;

    HashMap<String, Meanings> sodMeaningMap;

    /**
     * Raw date copied by the two word-of-the-day constructors next to dateStamp; it keeps that
     * value if setDateStamp later replaces dateStamp.
     */
    public String dateWithoutFormatting;

    private String id;

    /**
     * True for tiles made from a vocab tip and false for word-of-the-day tiles; every other
     * constructor leaves it false until setIsArticle is called.
     */
    private boolean isArticle;

    /**
     * Starts as an empty string, so tiles from the no-argument and news constructors still report
     * a non-null type.
     */
    private String tileType = "";

    private List<String> englishTrendingWords;

    private List<String> hindiTrendingWords;

    private boolean isDownloaded;

    private int downloadAttempts;

    private long lastDownloadAttempt;

    private boolean isAdsShowSod;

    public String link;

    public String keywords;

    public String source_id;

    public String source_url;

    public String language;

    private int topFeatureUpdate;

    private int read_status;

    public DictionaryWordofthedayData dictionaryWordofthedayData;

    public VocabTip vocabTip;

    FeedVideo feedVideo;

    public int articleCategoryID;


    boolean isBookMarked;

    NewsItem newsItem;

    /**
     * Copies the news fields of another result and tags the copy with type. article_id is the text
     * form of the source's int articleId, so a source that never set that id gives "0". dateStamp
     * is not copied, so the copy compares as equal to every tile.
     */
    public UpdatesDataResult(UpdatesDataResult newsItem, String type) {
        this.title = newsItem.getTitle();
        this.article_id = String.valueOf(newsItem.getArticleId());
        this.description = newsItem.getDescription();
        this.created_at = newsItem.getCreatedAt();
        this.category = newsItem.getCategory();
        this.country = newsItem.getCountry();
        this.image_url = newsItem.getImageUrl();
        this.duplicate = newsItem.getDuplicate();
        this.pubDate = newsItem.getPubDate();
        this.source_name = newsItem.getSourceName();
        this.tileType=type;

    }


    public int getTopFeatureUpdate() {
        return topFeatureUpdate;
    }

    public void setTopFeatureUpdate(int topFeatureUpdate) {
        this.topFeatureUpdate = topFeatureUpdate;
    }

    public UpdatesDataResult() {
    }

    public int getRead_status() {
        return read_status;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public void setTileType(String tileType) {
        this.tileType = tileType;
    }

    /**
     * Full news-record constructor. It leaves dateStamp null, tileType empty and the numeric
     * articleId at zero.
     */
    public UpdatesDataResult(String id, String article_id, String title, String link, String keywords, String creator,
                             String description, String pubDate, String image_url, String source_id, String source_name,
                             String source_url, String language, String country, String category, String duplicate,
                             String created_at) {
        this.id = id;
        this.article_id = article_id;
        this.title = title;
        this.link = link;
        this.keywords = keywords;
        this.creator = creator;
        this.description = description;
        this.pubDate = pubDate;
        this.image_url = image_url;
        this.source_id = source_id;
        this.source_name = source_name;
        this.source_url = source_url;
        this.language = language;
        this.country = country;
        this.category = category;
        this.duplicate = duplicate;
        this.created_at = created_at;
    }

    /**
     * Short news constructor: the pubDate argument is stored in created_at, so the pubDate field
     * itself stays null.
     */
    public UpdatesDataResult(String title, String description, String image_url, String pubDate, String sourceName) {
        this.title = title;
        this.description = description;
        this.image_url = image_url;
        this.created_at = pubDate;
        this.source_name = sourceName;
    }

    /**
     * Sets only the tile type; every data field stays at its default, and dateStamp stays null.
     */
    public UpdatesDataResult(String tileType) {
        this.tileType = tileType;
    }

    /**
     * Video tile. It sorts by the video's added date, so that string needs one of the toDate
     * formats.
     */
    public UpdatesDataResult(FeedVideo feedVideo) {
        this.feedVideo = feedVideo;
        this.dateStamp = feedVideo.getAdded_date();
        this.tileType = "learning_videos";
    }

    /**
     * Tip tile. The tip's title goes into article, its numeric id into articleId, and isArticle
     * becomes true.
     */
    public UpdatesDataResult(VocabTip vocabTipInfo) {
        this.dateStamp = vocabTipInfo.modified_date;
        this.article = vocabTipInfo.getTitle();
        this.isArticle = true;
        this.articleId = vocabTipInfo.getId();
        this.articleCategoryID = vocabTipInfo.getCategory_id();
        this.read_status = vocabTipInfo.getRead_status();
        this.vocabTip = vocabTipInfo;
        this.tileType = "tips_of_the_day";
    }


    /**
     * Sentence tile. It holds both sentences, the sentence id and the meaning map, and sorts by
     * the sentence date.
     */
    public UpdatesDataResult(DictionarySentenceOfTheDayData sodInfo) {
        this.dateStamp = sodInfo.getDate();
        this.sodEnglishsentence = sodInfo.getEn_sentence();
        this.sodHindiSentence = sodInfo.getHin_sentence();
        this.sentenceId = sodInfo.get_id();
        this.sodMeaningMap = sodInfo.getSodMeaningMap();
        this.tileType = "sentence_of_the_day";
    }

    /**
     * Word tile with the fixed word_of_the_day type. The data object itself is kept in
     * dictionaryWordofthedayData next to the copied word, Hindi word and read status.
     */
    public UpdatesDataResult(DictionaryWordofthedayData wordInfo) {
        this.dateWithoutFormatting = wordInfo.date;
        this.dateStamp = wordInfo.date;
        this.englishWord = wordInfo.word;
        this.hindiWord = wordInfo.hin_word;
        this.isArticle = false;
        this.read_status = wordInfo.read_status;
        this.dictionaryWordofthedayData = wordInfo;
        this.tileType = "word_of_the_day";
    }


    /**
     * Same copying as the constructor above, except that the caller chooses tileType.
     */
    public UpdatesDataResult(DictionaryWordofthedayData wordInfo, String type) {
        this.dateWithoutFormatting = wordInfo.date;
        this.dateStamp = wordInfo.date;
        this.englishWord = wordInfo.word;
        this.hindiWord = wordInfo.hin_word;
        this.isArticle = false;
        this.read_status = wordInfo.read_status;
        this.dictionaryWordofthedayData = wordInfo;
        this.tileType = type;
    }


    public UpdatesDataResult(List<String> hindi, List<String> english) {
        // A fixed stamp in the first toDate pattern gives this card a set place when tiles are
        // sorted. Both lists are stored as given.
        this.dateStamp = "2020-05-22 00:00:00";
        this.hindiTrendingWords = hindi;
        this.englishTrendingWords = english;
        this.tileType = "trending_words";
    }


    public boolean isArticle() {
        return isArticle;
    }

    public void setIsArticle(boolean article) {
        isArticle = article;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTileType() {
        return tileType;
    }

    public String getDateStamp() {
        return dateStamp;
    }

    public void setDateStamp(String dateStamp) {
        this.dateStamp = dateStamp;
    }

    public String getEnglishWord() {
        return englishWord;
    }

    public void setEnglishWord(String englishWord) {
        this.englishWord = englishWord;
    }

    public String getHindiWord() {
        return hindiWord;
    }

    public void setHindiWord(String hindiWord) {
        this.hindiWord = hindiWord;
    }

    public String getSodEnglishsentence() {
        return sodEnglishsentence;
    }

    public void setSodEnglishsentence(String sodEnglishsentence) {
        this.sodEnglishsentence = sodEnglishsentence;
    }

    public String getSodHindiSentence() {
        return sodHindiSentence;
    }

    public void setSodHindiSentence(String sodHindiSentence) {
        this.sodHindiSentence = sodHindiSentence;
    }

    public long getSentenceId() {
        return sentenceId;
    }

    public void setSentenceId(long sentenceId) {
        this.sentenceId = sentenceId;
    }

    public HashMap<String, Meanings> getSodMeaningMap() {
        return sodMeaningMap;
    }

    public void setSodMeaningMap(HashMap<String, Meanings> sodMeaningMap) {
        this.sodMeaningMap = sodMeaningMap;
    }


    /**
     * Orders tiles newest first. It compares the other tile's date to this one's, so if this stamp
     * is later the result is negative and this tile sorts ahead. When either stamp is null the two
     * tiles count as equal and toDate is never called.
     */
    @Override
    public int compareTo(UpdatesDataResult updatesDateResultModel) {
        if (dateStamp != null && updatesDateResultModel.dateStamp != null) {
            Date date1 = toDate(updatesDateResultModel.dateStamp);
            Date date2 = toDate(dateStamp);
            return date1.compareTo(date2);
        }
        return 0;

    }

    /**
     * Parses a stamp as yyyy-MM-dd HH:mm:ss first, then as MMM dd, yyyy, and returns the current
     * time when both fail. A new formatter is made on each call, so no formatter state is shared
     * between callers. DateFormat.parse(String) may stop before the end of the text, so characters
     * after a matched date are ignored.
     */
    public static Date toDate(String value) {
        DateFormat formatter;
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse(value);

        } catch (ParseException e) {
            // Reached only when the first pattern fails. The month abbreviation is read with the
            // default locale's month names.
            formatter = new SimpleDateFormat("MMM dd, yyyy");
            try {
                return formatter.parse(value);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }
        // Fallback for text that neither pattern reads. An unparseable stamp counts as now, so it
        // sorts ahead of every tile dated in the past.
        return Calendar.getInstance().getTime();
    }

    public List<String> getEnglishTrendingWords() {
        return englishTrendingWords;
    }

    public void setEnglishTrendingWords(List<String> englishTrendingWords) {
        this.englishTrendingWords = englishTrendingWords;
    }

    public List<String> getHindiTrendingWords() {
        return hindiTrendingWords;
    }

    public void setHindiTrendingWords(List<String> hindiTrendingWords) {
        this.hindiTrendingWords = hindiTrendingWords;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public int getDownloadAttempts() {
        return downloadAttempts;
    }

    public void setDownloadAttempts(int downloadAttempts) {
        this.downloadAttempts = downloadAttempts;
    }

    public long getLastDownloadAttempt() {
        return lastDownloadAttempt;
    }

    public void setLastDownloadAttempt(long lastDownloadAttempt) {
        this.lastDownloadAttempt = lastDownloadAttempt;
    }

    public boolean isAdsShowSod() {
        return isAdsShowSod;
    }

    public void setAdsShowSod(boolean adsShowSod) {
        isAdsShowSod = adsShowSod;
    }


    public boolean isBookMarked() {
        return isBookMarked;
    }

    public void setBookMarked(boolean bookMarked) {
        isBookMarked = bookMarked;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the text article_id, unlike getArticleId, which returns the numeric articleId.
     */
    public String getArticleId2() {
        return article_id;
    }

    public void setArticleId2(String article_id) {
        this.article_id = article_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getImageUrl() {
        return image_url;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public String getDuplicate() {
        return duplicate;
    }

    public void setDuplicate(String duplicate) {
        this.duplicate = duplicate;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getSourceId() {
        return source_id;
    }

    public void setSourceId(String source_id) {
        this.source_id = source_id;
    }

    public String getSourceName() {
        return source_name;
    }

    public void setSourceName(String source_name) {
        this.source_name = source_name;
    }

    public String getSourceUrl() {
        return source_url;
    }

    public void setSourceUrl(String source_url) {
        this.source_url = source_url;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public FeedVideo getFeedVideo() {
        return feedVideo;
    }

    public void setFeedVideo(FeedVideo feedVideo) {
        this.feedVideo = feedVideo;
    }
}

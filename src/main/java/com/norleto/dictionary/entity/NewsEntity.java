package com.norleto.dictionary.entity;

/**
 * One news article of the news feed (getNews.php).
 */
public class NewsEntity {
    public String article_id;
    public String title;
    public String link;
    public String description;
    public String pubDate;
    public String image_url;
    public String source_id;
}

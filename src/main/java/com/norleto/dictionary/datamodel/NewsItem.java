/*
 * Holds one news article as seventeen public String fields, readable and writable either directly
 * or through getters and setters. The no-argument constructor leaves every field null, and the
 * full constructor takes every field by position. Accessor names are camelCase, such as
 * getArticleId, while the fields keep snake_case, such as article_id. Nothing converts or
 * validates values, so dates, URLs and flags stay raw text.
 */
package com.norleto.dictionary.datamodel;

public class NewsItem {
    /**
     * Because the fields are public, a direct assignment and a setter call have the same effect.
     */
    public String id;
    public String article_id;
    public String title;
    public String link;
    public String keywords;
    public String creator;
    public String description;
    /**
     * pubDate and created_at are plain Strings; comparing or sorting them needs parsing done
     * elsewhere.
     */
    public String pubDate;
    public String image_url;
    public String source_id;
    public String source_name;
    public String source_url;
    public String language;
    public String country;
    public String category;
    /**
     * duplicate is text, not a boolean, so checks must compare against its string value.
     */
    public String duplicate;
    public String created_at;

    /**
     * Every field starts null, so they must be filled through setters or direct assignment.
     */
    public NewsItem() {
    }

    /**
     * All parameters are Strings taken by position, so the compiler cannot catch a swapped pair;
     * keep the declaration order, from id through created_at.
     */
    public NewsItem(String id, String article_id, String title, String link, String keywords,
                    String creator, String description, String pubDate, String image_url,
                    String source_id, String source_name, String source_url, String language,
                    String country, String category, String duplicate, String created_at) {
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
     * Each getter maps a camelCase name to a snake_case field; for example, getImageUrl returns
     * image_url.
     */
    public String getArticleId() {
        return article_id;
    }

    public String getCategory() {
        return category;
    }

    public String getCountry() {
        return country;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getCreator() {
        return creator;
    }

    public String getDescription() {
        return description;
    }

    public String getDuplicate() {
        return duplicate;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLanguage() {
        return language;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getSourceId() {
        return source_id;
    }

    public String getSourceName() {
        return source_name;
    }

    public String getSourceUrl() {
        return source_url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters follow the same mapping; for example, setSourceUrl writes source_url.
     */
    public void setArticleId(String article_id) {
        this.article_id = article_id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuplicate(String duplicate) {
        this.duplicate = duplicate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setSourceId(String source_id) {
        this.source_id = source_id;
    }

    public void setSourceName(String source_name) {
        this.source_name = source_name;
    }

    public void setSourceUrl(String source_url) {
        this.source_url = source_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

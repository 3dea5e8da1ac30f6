/*
 * Room entity for articles_topic_table, with one row per view-status value, because that int is
 * the primary key, paired with a Date.
 */
package com.norleto.dictionary.topicsKit;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "articles_topic_table")
public class ArticleTopic {

    @PrimaryKey
    @ColumnInfo(name = "articles_view_status")
    private int articleTopicViewStatus;

    /**
     * Storing a Date column needs a Room type converter registered on the database.
     */
    @ColumnInfo(name = "date")
    private Date date;


    public ArticleTopic(int articleTopicViewStatus, Date date) {
        this.articleTopicViewStatus = articleTopicViewStatus;
        this.date = date;
    }

    public int getArticleTopicViewStatus() {
        return articleTopicViewStatus;
    }

    public Date getDate() {
        return date;
    }

}

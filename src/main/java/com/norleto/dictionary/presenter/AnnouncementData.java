/*
 * Carries one announcement's fields on top of the AdsInfo base: id, title, description, category,
 * read status, and added and modified dates, as public fields with matching getters and setters.
 * Each constructor fills a different subset. Any field a constructor skips keeps Java's default of
 * 0 or null until a setter assigns it. Only the boolean constructor passes anything to AdsInfo;
 * the others rely on its no-argument constructor.
 */
package com.norleto.dictionary.presenter;

import com.norleto.dictionary.datamodel.AdsInfo;

public class AnnouncementData extends AdsInfo {
    public int category_id;
    public int id;
    public int read_status;
    public String added_date;
    public String description;
    public String modified_date;
    public String title;

    public AnnouncementData() {

    }
    /**
     * Sets only the AdsInfo state, so every announcement field stays 0 or null.
     */
    public AnnouncementData(boolean isAdloaded) {
        super(isAdloaded);
    }

    public AnnouncementData(int id, String title, String modified_date) {
        this.id = id;
        this.title = title;
        this.modified_date = modified_date;
    }

    /**
     * Works like the three-argument form and also sets category and read status; description and
     * added_date stay null.
     */
    public AnnouncementData(int id, String title, String modified_date, int category_id, int read_status) {
        this.id = id;
        this.title = title;
        this.modified_date = modified_date;
        this.category_id = category_id;
        this.read_status = read_status;
    }


    /**
     * Description comes first in the parameter list, which keeps this signature distinct from the
     * (int, String, String) form; modified_date stays null here.
     */
    public AnnouncementData(String description, int id, String title) {
        this.id = id;
        this.title = title;
        this.description = description;
    }


    public AnnouncementData(String description, int id, String title, int category_id) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.category_id = category_id;
    }

    public String getAdded_date() {
        return added_date;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getModified_date() {
        return modified_date;
    }

    public int getRead_status() {
        return read_status;
    }

    public String getTitle() {
        return title;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

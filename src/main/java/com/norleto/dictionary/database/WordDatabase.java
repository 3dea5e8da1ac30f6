package com.norleto.dictionary.database;

import android.content.Context;
import android.database.Cursor;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.presenter.AnnouncementData;
import com.norleto.dictionary.presenter.VocabTip;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The announcements (vocab tips) of the user database, as the older announcement list reads
 * and syncs them.
 */
public class WordDatabase {

    private final LocalUserDatabase userDatabase;

    public WordDatabase(Context context) {
        userDatabase = DictCommon.GetLocalUserDatabase(context);
    }

    // Newest first. isSync is true when the list is read for (or after) a sync with the server.
    public ArrayList<AnnouncementData> getAnnouncements(Boolean isSync) {
        ArrayList<AnnouncementData> announcements = new ArrayList<>();
        Cursor c = userDatabase.getReadableDatabase().rawQuery("SELECT anu_id, anu_title, modified_date, category_id, read_status FROM " + userDatabase.getTableName() + " ORDER BY modified_date DESC", null);
        try {
            while (c.moveToNext()) {
                announcements.add(new AnnouncementData(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4)));
            }
        } finally {
            c.close();
        }
        return announcements;
    }

    public int getLastAnnouncementId() {
        return userDatabase.getLastIdOfAnnouncement();
    }

    // The ids below the last stored one that are not stored, comma-separated ("" when none).
    public String getMissingAnnouncementIds() {
        Set<Integer> stored = new HashSet<>();
        Cursor c = userDatabase.getReadableDatabase().rawQuery("SELECT anu_id FROM " + userDatabase.getTableName(), null);
        try {
            while (c.moveToNext()) {
                stored.add(c.getInt(0));
            }
        } finally {
            c.close();
        }
        StringBuilder missing = new StringBuilder();
        for (int id = 1; id < getLastAnnouncementId(); id++) {
            if (!stored.contains(id)) {
                if (missing.length() > 0) {
                    missing.append(',');
                }
                missing.append(id);
            }
        }
        return missing.toString();
    }

    public void saveAnnouncement(VocabTip announcement) {
        userDatabase.insertAnnouncementInfo(announcement);
    }
}

package com.norleto.dictionary.presenter;

import java.util.Map;

/**
 * Simple JSON holder for the list of announcements.
 */
public class AnnouncementDataSync {
	public int result;
	public String message;
	/**
	 * Announcement entries, keyed by string.
	 */
	public Map<String, VocabTip> anu_list;

	public AnnouncementDataSync() {
	}
}

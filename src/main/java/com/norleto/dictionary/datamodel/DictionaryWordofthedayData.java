package com.norleto.dictionary.datamodel;

import java.io.Serializable;

/**
 * Word of the day as the CDN JSON gives it (read with Gson). read_status is 1 once it was read.
 */
public class DictionaryWordofthedayData extends AdsInfo implements Serializable {

	public String word;
	public String date;
	public String hin_word;
	public String example;
	public String hexample;
	public String pronunciation;
	public String category;
	public String synonyms;
	public String antonyms;
	public String word_details;
	public String image_url;
	public String video_url;
	public int read_status;
}

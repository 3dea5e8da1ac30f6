package com.norleto.dictionary.datamodel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Sentence of the day as the CDN JSON gives it (read with Gson), with the meanings of its words.
 */
public class DictionarySentenceOfTheDayData implements Serializable {

	public long _id;
	public String date;
	public String en_sentence;
	public String hin_sentence;
	public String word;
	public List<Meanings> meanings;
	public HashMap<String, Meanings> sodMeaningMap;

	public long get_id() {
		return _id;
	}

	public String getDate() {
		return date;
	}

	public String getEn_sentence() {
		return en_sentence;
	}

	public String getHin_sentence() {
		return hin_sentence;
	}

	public List<Meanings> getMeanings() {
		return meanings;
	}

	public HashMap<String, Meanings> getSodMeaningMap() {
		return sodMeaningMap;
	}

	public void setSodMeaningMap(HashMap<String, Meanings> sodMeaningMap) {
		this.sodMeaningMap = sodMeaningMap;
	}
}

/*
 * Holds one dictionary entry as seven Strings: word, meaning, details, category, pronunciation,
 * synonyms and antonyms, each with a plain getter and setter. Implementing Serializable lets
 * instances go through Java serialization. With no serialVersionUID declared, the runtime derives
 * one from the class shape, so adding or removing fields changes it.
 */
package com.norleto.dictionary.datamodel;

import java.io.Serializable;

public class Meanings implements Serializable {
	private String antonyms;

	private String category;

	private String pronunciation;

	private String synonyms;

	private String word;

	private String word_details;

	private String word_meaning;

	public String getAntonyms () {
		return antonyms;
	}

	public void setAntonyms (String antonyms) {
		this.antonyms = antonyms;
	}

	public String getCategory () {
		return category;
	}

	public void setCategory (String category) {
		this.category = category;
	}

	public String getPronunciation () {
		return pronunciation;
	}

	public void setPronunciation (String pronunciation) {
		this.pronunciation = pronunciation;
	}

	/**
	 * Synonyms and antonyms are each held as a single String rather than a list; any splitting is
	 * left to callers.
	 */
	public String getSynonyms () {
		return synonyms;
	}

	public void setSynonyms (String synonyms) {
		this.synonyms = synonyms;
	}

	public String getWord () {
		return word;
	}

	public void setWord (String word) {
		this.word = word;
	}

	public String getWord_details () {
		return word_details;
	}

	public void setWord_details (String word_details) {
		this.word_details = word_details;
	}

	public String getWord_meaning () {
		return word_meaning;
	}

	public void setWord_meaning (String word_meaning) {
		this.word_meaning = word_meaning;
	}

	@Override
	public String toString () {
		// Prints the fields in a different order from their declaration, with null fields shown as
		// "null".
		return "ClassPojo [pronunciation = " + pronunciation + ", synonyms = " + synonyms
				+ ", word_details = " + word_details + ", antonyms = " + antonyms + ", category = "
				+ category + ", word = " + word + ", word_meaning = " + word_meaning + "]";
	}
}

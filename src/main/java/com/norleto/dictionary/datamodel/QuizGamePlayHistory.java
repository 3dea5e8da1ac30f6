/*
 * Built only through the constructors and read through getters, so a record does not change after
 * creation. Scores and the date stay text exactly as passed in, and the id is the only number.
 */
package com.norleto.dictionary.datamodel;

/**
 * One finished quiz-challenge game, as a row of the userplayhistory table.
 */
public class QuizGamePlayHistory {
	private int id;
	private String opponent_name;
	private String your_score;
	private String opponent_score;
	private String date;

	public QuizGamePlayHistory(int id, String opponent_name, String your_score, String opponent_score, String date) {
		this.id = id;
		this.opponent_name = opponent_name;
		this.your_score = your_score;
		this.opponent_score = opponent_score;
		this.date = date;
	}

	/**
	 * Delegates with id 0, so getId returns 0 for such a record. Only the five-argument form
	 * carries a row id.
	 */
	public QuizGamePlayHistory(String opponent_name, String your_score, String opponent_score, String date) {
		this(0, opponent_name, your_score, opponent_score, date);
	}

	public int getId() {
		return id;
	}

	public String getOpponent_name() {
		return opponent_name;
	}

	public String getYour_score() {
		return your_score;
	}

	public String getOpponent_score() {
		return opponent_score;
	}

	public String getDate() {
		return date;
	}
}

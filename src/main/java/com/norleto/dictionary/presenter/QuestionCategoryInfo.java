/*
 * Holds one question category: id, name, ask flag and last update date.
 */
package com.norleto.dictionary.presenter;

public class QuestionCategoryInfo {
	
	/**
	 * Leaves every field at its default, 0 or null, for code that fills the fields afterwards.
	 */
	public QuestionCategoryInfo(){}

	public QuestionCategoryInfo(int q_category_id, String q_category_name, int ask_enable, String q_category_updated_date) {
		super();
		this.q_category_id = q_category_id;
		this.q_category_name = q_category_name;
		this.ask_enable = ask_enable;
		this.q_category_updated_date = q_category_updated_date;
	}
	
	public int q_category_id;
	public String q_category_name;
	public int ask_enable;
	public String q_category_updated_date;
}

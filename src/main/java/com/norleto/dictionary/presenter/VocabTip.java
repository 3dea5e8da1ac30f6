/*
 * Vocabulary tip that also extends AdsInfo, so it can stand in a list as either a tip or an ad.
 * Overloaded constructors fill different subsets of fields. read_status stays private behind its
 * getter and setter and is 0 unless set.
 */
package com.norleto.dictionary.presenter;

import com.norleto.dictionary.datamodel.AdsInfo;

public class VocabTip extends AdsInfo{
	public int id;
	public String title;
	public String description;
	public String modified_date;
	public String added_date;
	
	private int read_status = 0;

	public int category_id;
	
	public VocabTip()
	{}

	/**
	 * Passes the flag to AdsInfo; all tip fields stay unset.
	 */
	public VocabTip(boolean is_ads)
	{
		super(is_ads);
	}

	/**
	 * The leading int marks this overload: the third argument is the modified date, not a
	 * description.
	 */
	public VocabTip(int id, String title, String moidified_Date, int category_id, int read_status)
	{
		super();
		this.id = id;
		this.title = title;
		this.modified_date = moidified_Date;
		this.category_id = category_id;
		this.read_status = read_status;
	}

	/**
	 * The leading String is the description, which tells this overload apart from the (int,
	 * String, String, ...) forms.
	 */
	public VocabTip(String description, int id, String title, int category_id)
	{
		super();
		this.id = id;
		this.title = title;
		this.description = description;
		this.category_id = category_id;
	}

	public VocabTip(int id, String title, String moidified_Date)
	{
		super();
		this.id = id;
		this.title = title;
		this.modified_date = moidified_Date;
	}

	public VocabTip(String description, int id, String title)
	{
		super();
		this.id = id;
		this.title = title;
		this.description = description;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getModified_date() {
		return modified_date;
	}

	public void setModified_date(String modified_Date) {
		this.modified_date = modified_Date;
	}
	
	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	
	public String getAdded_date() {
		return added_date;
	}

	public void setAdded_date(String added_Date) {
		this.added_date = added_Date;
	}
	
	public int getRead_status() {
		return read_status;
	}

	public void setRead_status(int read_status) {
		this.read_status = read_status;
	}
}

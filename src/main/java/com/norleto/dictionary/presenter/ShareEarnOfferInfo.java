/*
 * Plain data holder for one share-and-earn offer. The two constructors differ only in that the
 * second also sets status and date_modified. Neither sets date_added or discount_type. The int
 * discounts passed in are widened into the double fields.
 */
package com.norleto.dictionary.presenter;

public class ShareEarnOfferInfo {

	public int offer_id;
	public String name;
	public String description;
	public String date_start;
	public String date_end;
	public double discount;
	public int required_installation;
	public int uses_total;
	public int uses_customer;
	public String offer_code;
	public double installer_discount;
	public String installer_message;
	public int status;
	public String date_modified;
	public String date_added;
	public int discount_type;	
	
	/**
	 * The title argument is stored in name. uses_customer comes before uses_total in the parameter
	 * list, so callers must keep that order. status and date_modified stay at 0 and null.
	 */
	public ShareEarnOfferInfo(int offer_id, String title, String description, 
			String date_start, String date_end, int required_installation, int uses_customer, 
			int uses_total, String offer_code, int installer_discount, String installer_message, 
			int discount) {		

		this.offer_id = offer_id;
		this.name = title;
		this.description = description;
		this.date_start = date_start;
		this.date_end = date_end;
		this.discount = discount;
		this.required_installation = required_installation;
		this.uses_total = uses_total;
		this.uses_customer = uses_customer;
		this.offer_code = offer_code;
		this.installer_discount = installer_discount;
		this.installer_message = installer_message;
	}
	
	public ShareEarnOfferInfo(){}
	
	/**
	 * Same as the constructor above, plus status and date_modified.
	 */
	public ShareEarnOfferInfo(String date_modified, int offer_id, int status, String title, String description, 
			String date_start, String date_end, int required_installation, int uses_customer, 
			int uses_total, String offer_code, int installer_discount, String installer_message, 
			int discount) {
		
		this.offer_id = offer_id;
		this.name = title;
		this.description = description;
		this.date_start = date_start;
		this.date_end = date_end;
		this.discount = discount;
		this.required_installation = required_installation;
		this.uses_total = uses_total;
		this.uses_customer = uses_customer;
		this.offer_code = offer_code;
		this.installer_discount = installer_discount;
		this.installer_message = installer_message;
		this.status = status;
		this.date_modified = date_modified;
	}
}

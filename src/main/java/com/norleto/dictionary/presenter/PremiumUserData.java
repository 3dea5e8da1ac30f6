/*
 * Holds one user's premium state and the start and end dates.
 */
package com.norleto.dictionary.presenter;

public class PremiumUserData {
	public int premium_user;
	public String pu_startdate;
	public String pu_enddate;
}

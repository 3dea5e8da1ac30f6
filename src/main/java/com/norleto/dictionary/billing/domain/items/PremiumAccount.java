/*
 * Maps each of the three premium tiles to an in-app product ID, returning the test product ID
 * instead whenever GoogleApiConstants.IN_APP_BILLING_TEST is true.
 */
package com.norleto.dictionary.billing.domain.items;

import com.norleto.dictionary.common.GoogleApiConstants;

public abstract class PremiumAccount {
	/**
	 * These fields are not final, so each getter returns whatever value its field holds at the
	 * moment of the call.
	 */
	public static String PREMIUM_FOR_FIRST_TILE="norleto_three_month_premium";
    public static String PREMIUM_FOR_SECOND_TILE="norleto_premium_75_annual";
	public static String PREMIUM_FOR_THIRD_TILE="norleto_premium_account_silver";

    /**
     * The test flag is read on every call, so switching it changes the returned ID without any
     * other state.
     */
    public static String getPremiumForFirstTile(){
        return GoogleApiConstants.IN_APP_BILLING_TEST ? "android.test.purchased" : PREMIUM_FOR_FIRST_TILE;
    }

	public static String getPremiumForFiveYearPlan(){
		return "android.test.purchased";
	}

    public static String getPremiumForSecondTile(){
        return GoogleApiConstants.IN_APP_BILLING_TEST ? "android.test.purchased" : PREMIUM_FOR_SECOND_TILE;
    }
    public static String getPremiumForThirdTile(){
        return GoogleApiConstants.IN_APP_BILLING_TEST ? "android.test.purchased" : PREMIUM_FOR_THIRD_TILE;
    }
}

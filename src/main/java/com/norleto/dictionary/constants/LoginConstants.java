/*
 * Preference file name for token data, plus keys for question count, category id and referral
 * code.
 */
package com.norleto.dictionary.constants;

public abstract class LoginConstants {
    public static String TokenSharedPref = "tokendata";

    public static String Q_COUNT_Ask_Answer="q_count";
    public static String Category_Id_Ask_Answer="category_id";
    public static String ReferralCode="referral_code";
}

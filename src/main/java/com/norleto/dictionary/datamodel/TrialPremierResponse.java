/*
 * Has public result and message strings and a nested TrialPremiumInfo.
 */
package com.norleto.dictionary.datamodel;

public class TrialPremierResponse {

    public String result;

    public TrialPremiumInfo trial_premium_info;

    public String message;


}

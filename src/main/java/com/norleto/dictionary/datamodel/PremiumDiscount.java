package com.norleto.dictionary.datamodel;

/**
 * One discount of a premium plan (Remote Config JSON).
 */
public class PremiumDiscount {
    public String validity;
    public String discount;
}

/*
 * Holds an active flag (false), an int price (0) and an account name (""); only the name has a
 * setter, and toString gives text such as "basic is false for 0".
 */
package com.norleto.dictionary.datamodel;

public class PremiumAccountDetails {
    private boolean isActive=false;
    private int price;
    private String accountName="";

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public String toString() {
        return accountName+" is "+isActive+" for "+price;
    }
}

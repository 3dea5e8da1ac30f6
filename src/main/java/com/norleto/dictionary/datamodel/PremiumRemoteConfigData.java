package com.norleto.dictionary.datamodel;

/**
 * One premium plan as Remote Config describes it: price, discount and validity, and whether the
 * user picked it.
 */
public class PremiumRemoteConfigData {
    private final String validity;
    private final String price;
    private final String discount;
    private boolean selected;

    public PremiumRemoteConfigData(String price, String discount, String validity) {
        this.price = price;
        this.discount = discount;
        this.validity = validity;
    }

    public String getValidity() {
        return validity;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

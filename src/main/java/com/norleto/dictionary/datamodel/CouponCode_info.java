package com.norleto.dictionary.datamodel;

/**
 * The server's answer to a coupon code: res "1" when valid, its discount and type
 * ("Percentage" or an amount).
 */
public class CouponCode_info {
    private String res;
    private String discount;
    private String type;

    public String getRes() {
        return res;
    }

    public String getDiscount() {
        return discount;
    }

    public String getType() {
        return type;
    }
}

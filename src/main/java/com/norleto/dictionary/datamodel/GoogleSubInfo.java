/*
 * A write-only holder: its fields can be set one by one but have no getters. Its values can only
 * leave the object through reflection-based serialization such as Gson's. Every value, time and
 * price included, is kept as text.
 */
package com.norleto.dictionary.datamodel;

/**
 * A Play subscription purchase as it is sent to the server.
 */
public class GoogleSubInfo {
    private String orderId;
    private String productId;
    /**
     * Stored as text with no conversion, so the caller's format is what gets sent; an unset field
     * stays null.
     */
    private String purchaseTime;
    private String purchaseToken;
    private String productPrice;
    private String validity;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}

/*
 * Holds customer_id, customer_name, customer_image_url and points. Each is reachable directly as a
 * public field and also through a getter and setter that read or write that same field, so both
 * routes see the same value.
 */
package com.norleto.dictionary.datamodel.askanswer;

public class CustomerInfo {

    public int customer_id;
    public String customer_name;
    public String customer_image_url;
    /**
     * points is a String here, while ParticipantData keeps points as an int.
     */
    public String points;


    public CustomerInfo() {
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_image_url() {
        return customer_image_url;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public void setCustomer_image_url(String customer_image_url) {
        this.customer_image_url = customer_image_url;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}

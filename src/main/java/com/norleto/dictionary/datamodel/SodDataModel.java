/*
 * Holds three strings named for data, date and example. The date is kept as raw text and is never
 * parsed or checked here.
 */
package com.norleto.dictionary.datamodel;

public class SodDataModel {
    private String sod_data;

    private String sod_date;

    private String sod_example;

    public String getSod_data() {
        return sod_data;
    }

    public String getSod_date() {
        return sod_date;
    }

    public String getSod_example() {
        return sod_example;
    }

    public void setSod_data(String sod_data) {
        this.sod_data = sod_data;
    }

    public void setSod_date(String sod_date) {
        this.sod_date = sod_date;
    }

    public void setSod_example(String sod_example) {
        this.sod_example = sod_example;
    }
}

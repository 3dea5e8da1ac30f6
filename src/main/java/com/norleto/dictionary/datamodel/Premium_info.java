/*
 * Holds three Strings: premium_user, pu_startdate and pu_enddate. They are stored exactly as
 * given, with no date parsing and no check that the end date follows the start date. toString
 * prints the start date, then the end date, then the user value.
 */
package com.norleto.dictionary.datamodel;

public class Premium_info {
    private String pu_enddate;

    private String premium_user;

    private String pu_startdate;

    public String getPu_enddate () {
        return pu_enddate;
    }

    public void setPu_enddate (String pu_enddate) {
        this.pu_enddate = pu_enddate;
    }

    public String getPremium_user () {
        return premium_user;
    }

    public void setPremium_user (String premium_user) {
        this.premium_user = premium_user;
    }

    public String getPu_startdate () {
        return pu_startdate;
    }

    public void setPu_startdate (String pu_startdate) {
        this.pu_startdate = pu_startdate;
    }

    @Override
    public String toString() {
        return "ClassPojo [pu_startdate = "+pu_startdate+", pu_enddate = "+pu_enddate+", premium_user = "+premium_user+"]";
    }
}

/*
 * Holds only a status and a start date string, with no end date, unlike TrialPremiumInfo.
 */
package com.norleto.dictionary.datamodel;

public class Trial_Premium_Info {
    private String status;

    private String tpd_startdate;

    public String getStatus() {
        return status;
    }

    public String getTpd_startdate() {
        return tpd_startdate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTpd_startdate(String tpd_startdate) {
        this.tpd_startdate = tpd_startdate;
    }
}

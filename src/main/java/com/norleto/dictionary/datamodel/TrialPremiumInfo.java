/*
 * Holds a status string plus start and end date strings. The fields are package-private, so code
 * in this package can read them without the getters.
 */
package com.norleto.dictionary.datamodel;

public class TrialPremiumInfo {

    String status;

    /**
     * Kept as unparsed text, so no date format is enforced here.
     */
    String tpd_enddate;

    String tpd_startdate;

    public String getStatus() {
        return status;
    }

    public String getTpd_enddate() {
        return tpd_enddate;
    }

    public String getTpd_startdate() {
        return tpd_startdate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTpd_enddate(String tpd_enddate) {
        this.tpd_enddate = tpd_enddate;
    }

    public void setTpd_startdate(String tpd_startdate) {
        this.tpd_startdate = tpd_startdate;
    }
}

/*
 * Holds a response string and an array of Usages items. The cr field has no getter or setter in
 * this class, and toString shows only the response.
 */
package com.norleto.dictionary.datamodel;

public class SentenceExample {
    private String response;

    private Usages[] usages;

    private String cr;

    public String getResponse ()
    {
        return response;
    }

    public Usages[] getUsages ()
    {
        return usages;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setUsages(Usages[] usages) {
        this.usages = usages;
    }

    @Override
    public String toString()
    {
        // Only response goes into the text; usages and cr are left out.
        return "ClassPojo [response = "+response;
    }
}

/*
 * Holds customer_id, customer_name, customer_image_url and an int points. They are filled all at
 * once by the four-argument constructor, or field by field after the empty one.
 */
package com.norleto.dictionary.datamodel.askanswer;

public class ParticipantData {

    public int customer_id;
    public String customer_name;
    public String customer_image_url;
    public int points;


    public ParticipantData() {
    }

    public ParticipantData(int customer_id, String customer_name, String customer_image_url, int points) {
        this.customer_id = customer_id;
        this.customer_name = customer_name;
        this.customer_image_url = customer_image_url;
        this.points = points;
    }


}

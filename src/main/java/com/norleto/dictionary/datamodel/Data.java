package com.norleto.dictionary.datamodel;

/**
 * The account summary the server returns on an account sync (account_sync.php): premium state,
 * a message about it, and the user's counts.
 */
public class Data {
    private Premium_info premium_info;
    private String premium_message = "";
    private String saved_word_count;
    private String asked_count;
    private String answered_count;
    private String follow_count;

    public Premium_info getPremium_info() {
        return premium_info;
    }

    public String getPremium_message() {
        return premium_message == null ? "" : premium_message;
    }

    public String getSaved_word_count() {
        return saved_word_count;
    }

    public String getAsked_count() {
        return asked_count;
    }

    public String getAnswered_count() {
        return answered_count;
    }

    public String getFollow_count() {
        return follow_count;
    }
}

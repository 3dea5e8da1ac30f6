package com.norleto.dictionary.datamodel;

/**
 * The account summary the server returns on an account sync (account_sync.php): premium state,
 * a message about it, and the user's counts.
 */
public class Data {
    private Premium_info premium_info;
    private String premium_message = "";
    private int saved_word_count;
    private int asked_count;
    private int answered_count;
    private int follow_count;

    public Premium_info getPremium_info() {
        return premium_info;
    }

    public String getPremium_message() {
        return premium_message == null ? "" : premium_message;
    }

    public int getSaved_word_count() {
        return saved_word_count;
    }

    public int getAsked_count() {
        return asked_count;
    }

    public int getAnswered_count() {
        return answered_count;
    }

    public int getFollow_count() {
        return follow_count;
    }
}

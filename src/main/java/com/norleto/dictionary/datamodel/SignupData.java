package com.norleto.dictionary.datamodel;

/**
 * The server's answer to a sign-in (register.php): result 1 with the account, its premium and
 * trial periods, the study materials it added and its vocabulary stages ("b:i:a:e").
 */
public class SignupData {
    private int result;
    private String customer_id;
    private String token_id;
    private String telephone = "";
    private int user_feedback;
    private String data = "";
    private String[] material_added;
    private Premium_info premium_info;
    public TrialPremiumInfo trial_premium_info;
    public boolean is_new;

    public int getResult() {
        return result;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getToken_id() {
        return token_id;
    }

    public String getTelephone() {
        return telephone == null ? "" : telephone;
    }

    public int getUser_feedback() {
        return user_feedback;
    }

    public String getData() {
        return data == null ? "" : data;
    }

    public String[] getMaterial_added() {
        return material_added;
    }

    public Premium_info getPremium_info() {
        return premium_info;
    }
}

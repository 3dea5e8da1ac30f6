package com.norleto.dictionary.common;

/**
 * Shared constants: login states, payment result extras, file names, preference files and
 * notification ids.
 */
public class GoogleApiConstants {
    public static final int LOGIN_STATUS_LOGOUT = 0;
    public static final int LOGIN_STATUS_SUCCESS = 1;
    public static final int LOGIN_STATUS_GUEST = 2;

    public static final String PAYMENT_STATUS = "payment_status";
    public static final String PAYMENT_SUCCESS = "payment_success";
    public static final String PAYMENT_CANCEL = "payment_cancel";
    public static final boolean IN_APP_BILLING_TEST = false;
    public static final boolean PREMIUM_POPUP_SHOW = true;
    public static boolean SPEAK_ENGINE_AVAILABLE = true;

    public static final String APP_PURPOSE_FEEDBACK = "app_purpose_feedback";
    public static final String XML_DATA_ITEM = "item";
    public static final String AdsVisibiltyForNewUser = "ads_visibility_for_new_user";

    public static final String DBFileName = "hkdict_v1.sqlite";
    public static final String AdvanceDBFileName = "hkdict_advance_v1.sqlite";

    // AES key and vector of the download addresses the server sends (SecurityHandler).
    public static final String SecretKey = "0123456789abcdef";
    public static final String InitialVector = "fedcba9876543210";

    public static final int OfflineNotificationId = 1001;
    public static final int OfflineWODNotificationId = 1002;
    public static final int OfflineArticleNotificationId = 1003;

    public static final String update_second_ads_position = "update_second_ads_position";
    public static final String sodList_second_ads_position = "sodList_second_ads_position";
    public static final String wodList_second_ads_position = "wodList_second_ads_position";
    public static final String vocabTips_second_ads_position = "vocabTips_second_ads_position";

    // Video id of the word of the day being shown; "" when it has none.
    public static String Video_Url = "";
}

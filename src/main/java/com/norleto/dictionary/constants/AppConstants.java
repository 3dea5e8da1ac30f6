package com.norleto.dictionary.constants;

/**
 * Base hosts for the remote APIs; each ends with a slash so paths can be appended directly.
 */
public abstract class AppConstants {
    public static String BASE_URL_V1 = "https://gapi.lexicon.example/";
    public static String LIVE_URL = "https://api.lexicon.example/";
    public static String BASE_URL_LOCALHOST = "https://spring-api.lexicon.example/";
    public static String BASE_URL_CDN = "https://cdn.lexicon.example/";
}

package com.norleto.dictionary.constants;

/**
 * Base hosts for the remote APIs; each ends with a slash so paths can be appended directly.
 */
public abstract class AppConstants {
    public static String BASE_URL_V1 = "https://gapi.lexicon.example/";
    public static String LIVE_URL = "https://api.lexicon.example/";
    public static String BASE_URL_LOCALHOST = "https://spring-api.lexicon.example/";
    public static String BASE_URL_CDN = "https://cdn.lexicon.example/";

    /**
     * The run's server (setting DictApp.SERVER_SETTING, read at start), ending with a slash; null
     * when the run names none.
     */
    public static String SERVER = null;

    /**
     * A fixed URL of the code: with a server set, the same path and query on that server.
     */
    public static String server(String url) {
        if (SERVER == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return SERVER + (path < 0 ? "" : url.substring(path + 1));
    }
}

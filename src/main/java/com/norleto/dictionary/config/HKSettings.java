/*
 * Holds a feedback link and a switch that enables feedback.
 */
package com.norleto.dictionary.config;

public abstract class HKSettings {

    public static String FeedbackUrl ="market://details?id=APP_PACKAGE_ID";
    public static boolean EnableFeedback=true;

}

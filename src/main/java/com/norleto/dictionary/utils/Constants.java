package com.norleto.dictionary.utils;

/**
 * App-wide constants.
 */
public class Constants {
    // Days of the free premium trial.
    public static final int TRIAL_USER_PERIOD = 3;
}

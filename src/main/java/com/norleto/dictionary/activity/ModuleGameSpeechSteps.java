/*
 * Each static method passes its arguments unchanged to the SpeechRecognitionListener static method
 * of the same name and returns nothing, so the callers named above reach those recogniser steps
 * through one class. No state is kept here, and the order of calls is whatever those callers
 * choose.
 */
package com.norleto.dictionary.activity;

/**
 * The UI steps of ModuleGameActivity's speech recognition (run by ModuleGameRunnable,
 * ModuleGameTaskRunnable and DispatchRunnable on the main thread): the steps SpeechRecognitionListener
 * keeps for each recogniser callback.
 */
public final class ModuleGameSpeechSteps {

    public static void checkEmptySpeech(ModuleGameActivity activity) {
        SpeechRecognitionListener.checkEmptySpeech(activity);
    }

    /**
     * The message and the recogniser error code go through as given; what each code leads to is
     * decided in SpeechRecognitionListener.showError.
     */
    public static void showError(ModuleGameActivity activity, String message, int error) {
        SpeechRecognitionListener.showError(activity, message, error);
    }

    public static void retryRecognitionIfSpeaking(ModuleGameActivity activity) {
        SpeechRecognitionListener.retryRecognitionIfSpeaking(activity);
    }

    public static void retrySpeechIfSpeaking(ModuleGameActivity activity) {
        SpeechRecognitionListener.retrySpeechIfSpeaking(activity);
    }

    public static void showConnectionLost(ModuleGameActivity activity) {
        SpeechRecognitionListener.showConnectionLost(activity);
    }

    public static void showListening(ModuleGameActivity activity) {
        SpeechRecognitionListener.showListening(activity);
    }

    /**
     * The heard text goes through untouched, with no trimming or null check here;
     * showPartialSpeech below forwards its text the same way to its own target.
     */
    public static void showPartialResult(ModuleGameActivity activity, String text) {
        SpeechRecognitionListener.showPartialResult(activity, text);
    }

    public static void showPartialSpeech(ModuleGameActivity activity, String text) {
        SpeechRecognitionListener.showPartialSpeech(activity, text);
    }

    public static void showProcessingMessage(ModuleGameActivity activity) {
        SpeechRecognitionListener.showProcessingMessage(activity);
    }

    public static void showProcessingSpeech(ModuleGameActivity activity) {
        SpeechRecognitionListener.showProcessingSpeech(activity);
    }

    public static void showReadyState(ModuleGameActivity activity) {
        SpeechRecognitionListener.showReadyState(activity);
    }

    public static void showRestarting(ModuleGameActivity activity) {
        SpeechRecognitionListener.showRestarting(activity);
    }
}

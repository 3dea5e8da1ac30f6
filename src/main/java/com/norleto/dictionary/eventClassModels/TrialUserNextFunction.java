package com.norleto.dictionary.eventClassModels;

/**
 * Event payload without fields; its presence is the signal.
 */
public class TrialUserNextFunction { }

/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.norleto.dictionary.services;

public abstract class GoogleCloudMessagingService {}

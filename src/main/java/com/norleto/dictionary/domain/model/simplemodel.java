/*
 * Declares an empty final class that has no members and cannot be subclassed.
 */
package com.norleto.dictionary.domain.model;

public final class simplemodel { }

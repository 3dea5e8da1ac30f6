/*
 * Pairs an eword with an hword, both public and starting as empty strings, never null.
 */
package com.norleto.dictionary.datamodel;

public class MatchWordsData {
	public String eword = "";
	public String hword = "";
}

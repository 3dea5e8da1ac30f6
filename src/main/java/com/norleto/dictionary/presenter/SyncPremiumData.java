/*
 * Result of a premium sync: a result code, the premium data and a message.
 */
package com.norleto.dictionary.presenter;

public class SyncPremiumData {
	public int result;
	public PremiumUserData pud;
	public String message;
}

/*
 * Wraps an array of PremiumDiscount; the getter hands back the same array reference, and toString
 * prints the array's identity.
 */
package com.norleto.dictionary.datamodel;

public class PremiumDiscountModel {
	private PremiumDiscount[] premiumDiscount;

	public PremiumDiscount[] getPremiumDiscount() {
		return premiumDiscount;
	}

	public void setPremiumDiscount(PremiumDiscount[] premiumDiscount) {
		this.premiumDiscount = premiumDiscount;
	}

	@Override
	public String toString() {
		return "ClassPojo [premiumDiscount = " + premiumDiscount + "]";
	}
}

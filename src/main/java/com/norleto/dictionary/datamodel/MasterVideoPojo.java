/*
 * Wraps an array of MasterVideos; toString prints the array's identity, not its entries.
 */
package com.norleto.dictionary.datamodel;

public class MasterVideoPojo {
	private MasterVideos[] MASTER;

	public MasterVideos[] getMASTER() {
		return MASTER;
	}

	public void setMASTER(MasterVideos[] mASTER) {
		MASTER = mASTER;
	}

	@Override
	public String toString() {
		return "ClassPojo [MASTER = " + MASTER + "]";
	}

}

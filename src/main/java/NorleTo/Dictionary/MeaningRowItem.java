package NorleTo.Dictionary;

/**
 * One row of a meaning list: the meaning as HTML for display, and its rid (the meaning detail's).
 */
public class MeaningRowItem {

	private String meaningDisplay;
	private int rid;

	public MeaningRowItem(String meaningDisplay, int rid) {
		this.meaningDisplay = meaningDisplay;
		this.rid = rid;
	}

	public String getMeaningDisplay() {
		return meaningDisplay;
	}

	public int getRid() {
		return rid;
	}
}

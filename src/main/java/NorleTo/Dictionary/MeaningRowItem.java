package NorleTo.Dictionary;

/**
 * One row of a meaning list: the meaning as HTML for display.
 */
public class MeaningRowItem {

	private String meaningDisplay;

	public String getMeaningDisplay() {
		return meaningDisplay;
	}
}

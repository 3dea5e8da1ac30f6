/*
 * Describes one video category: its id, name, type, last-update value and total count, all kept as
 * Strings, plus three separate FeedVideo slots. Values are stored as given, with no parsing, and
 * each setter simply replaces its field.
 */
package com.norleto.dictionary.datamodel;

public class MasterVideos {

	private String cat_id;
    private String cat_name;
    private String cat_type;
    /**
     * The three FeedVideo slots are separate fields rather than a list, so each one is null until
     * its own setter is called.
     */
    private FeedVideo display_videos_one;
    private FeedVideo display_videos_three;
    private FeedVideo display_videos_two;
    private String last_update;
    /**
     * Kept as a String; callers must parse it to do arithmetic, and nothing here checks that it is
     * numeric.
     */
    private String total_videos;
    
    
	public String getCat_id() {
		return cat_id;
	}
	public String getCat_name() {
		return cat_name;
	}
	
	public String getCat_type() {
		return cat_type;
	}
	public FeedVideo getDisplay_videos_one() {
		return display_videos_one;
	}
	public FeedVideo getDisplay_videos_three() {
		return display_videos_three;
	}
	public FeedVideo getDisplay_videos_two() {
		return display_videos_two;
	}
	
	public String getLast_update() {
		return last_update;
	}
	public String getTotal_videos() {
		return total_videos;
	}
	
	
	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}
	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}
	
	public void setCat_type(String cat_type) {
		this.cat_type = cat_type;
	}
	public void setDisplay_videos_one(FeedVideo display_videos_one) {
		this.display_videos_one = display_videos_one;
	}
	public void setDisplay_videos_three(FeedVideo display_videos_three) {
		this.display_videos_three = display_videos_three;
	}
	public void setDisplay_videos_two(FeedVideo display_videos_two) {
		this.display_videos_two = display_videos_two;
	}
	
	public void setLast_update(String last_update) {
		this.last_update = last_update;
	}
	public void setTotal_videos(String total_videos) {
		this.total_videos = total_videos;
	}
	
	@Override
	public String toString() {
		// Lists the fields in a different order from their declaration and shows each FeedVideo
		// through its own toString.
		return "ClassPojo [cat_name = " + cat_name + ", display_videos_three = "
				+ display_videos_three + ", last_update = " + last_update
				+ ", cat_type = " + cat_type + ", display_videos_one = "
				+ display_videos_one + ", cat_id = " + cat_id + ", display_videos_two = "
						+ display_videos_two + ", total_videos = " + total_videos+"]";
	}
    
    
}

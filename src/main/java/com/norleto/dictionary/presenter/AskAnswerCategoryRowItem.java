package com.norleto.dictionary.presenter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category row that can be passed in a Parcel. Only the id and the name are parcelled, so an
 * item rebuilt from a Parcel always comes back with isChecked false.
 */
public class AskAnswerCategoryRowItem implements Parcelable {

	private int category_id;
	private String category_name;
	private boolean isChecked;

	/*the Constructor*/
	public AskAnswerCategoryRowItem() {

	}

	public AskAnswerCategoryRowItem(int category_id, String category_name) {
		this.category_id = category_id;
		this.category_name = category_name;
	}


	/**
	 * Reads must follow the same order as writeToParcel, int then String, or the fields are read
	 * from the wrong positions.
	 */
	public AskAnswerCategoryRowItem(Parcel source){
		/* Restore the object states from the source*/
		category_id = source.readInt();
		category_name = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/*get the category id*/
	public int getCategoryId() {
		return category_id;
	}

	/*get the category name */
	public String getCategoryName() {
		return category_name;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/*setter method of category id*/
	public void setCategoryId(int i) {
		category_id = i;
	}

	/*setter method of  category name*/
	public void setCategoryName(String cname) {
		category_name = cname;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/*write the value into parcel*/
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order in step with the Parcel constructor; adding a field means adding it in
		// both places.
		dest.writeInt(category_id);
		dest.writeString(category_name);
	}

	public static final Creator<AskAnswerCategoryRowItem> CREATOR = new Creator<AskAnswerCategoryRowItem>(){
		/*create the custom object from the parcel*/
		@Override
		public AskAnswerCategoryRowItem createFromParcel(Parcel source) {
			return new AskAnswerCategoryRowItem(source);
		}

		@Override
		/*create a new array of the Parcelable class*/
		public AskAnswerCategoryRowItem[] newArray(int size) {
			return new AskAnswerCategoryRowItem[size];
		}

	};
}

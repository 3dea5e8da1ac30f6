/*
 * Carries one quiz level, made of six String fields and an array of QuizQuestion, across Android
 * Parcels. The Parcel constructor and writeToParcel must handle the fields in the same order, and
 * CREATOR ties them together when Android rebuilds an instance. Getters and setters read and
 * replace fields with no checks.
 */
package com.norleto.dictionary.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class Levels implements Parcelable{
	private String id;

	private String level_name;
	private String stage_lock_status;
	private String stage_name;
	private String stage_attempt_account;
	private String level_attempt_account;
	private QuizQuestion[] quizQuestion;


	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
	 * every later value into the wrong field. The array is rebuilt through QuizQuestion.CREATOR,
	 * so QuizQuestion must itself be Parcelable.
	 */
	public Levels(Parcel in) {

		id = in.readString();
		level_name = in.readString();
		stage_lock_status = in.readString();
		stage_name = in.readString();
		stage_attempt_account = in.readString();
		level_attempt_account = in.readString();
		quizQuestion = in.createTypedArray(QuizQuestion.CREATOR);

	}
	public String getId() {
		return id;
	}

	public String getLevel_name() {
		return level_name;
	}

	public String getStage_lock_status() {
		return stage_lock_status;
	}

	public String getStage_name() {
		return stage_name;
	}

	public String getStage_attempt_account() {
		return stage_attempt_account;
	}

	public String getLevel_attempt_account() {
		return level_attempt_account;
	}

	public QuizQuestion[] getQuizQuestion() {
		return quizQuestion;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public void setStage_lock_status(String stage_lock_status) {
		this.stage_lock_status = stage_lock_status;
	}

	public void setStage_name(String stage_name) {
		this.stage_name = stage_name;
	}

	public void setStage_attempt_account(String stage_attempt_account) {
		this.stage_attempt_account = stage_attempt_account;
	}

	public void setLevel_attempt_account(String level_attempt_account) {
		this.level_attempt_account = level_attempt_account;
	}

	public void setQuizQuestion(QuizQuestion[] quizQuestion) {
		this.quizQuestion = quizQuestion;
	}

	@Override
	public String toString() {
		// quizQuestion is joined as an array, so it prints the array's type and hash code rather
		// than its questions.
		return "ClassPojo [id = " + id + ", level_name = " + level_name
				+ ", stage_lock_status = " + stage_lock_status
				+ ", stage_name = " + stage_name + ", stage_attempt_account = "
				+ stage_attempt_account + ", level_attempt_account = "
				+ level_attempt_account + ", quizQuestion = " + quizQuestion
				+ "]";
	}
	@Override
	public int describeContents() {
		// Zero tells Android that the flattened form holds no special objects such as file
		// descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the wire order; a new field must be added at the same position here and
		// in the Parcel constructor.
		dest.writeString(id);
		dest.writeString(level_name);
		dest.writeString(stage_lock_status);
		dest.writeString(stage_name);
		dest.writeString(stage_attempt_account);
		dest.writeString(level_attempt_account);
		// A null array is written as a length of -1 and read back as null by createTypedArray.
		dest.writeTypedArray(quizQuestion, flags);

	}
	/**
	 * Android looks up this public static final field by the name CREATOR to unparcel Levels, so
	 * its name and modifiers must stay as they are.
	 */
	public static final Creator<Levels> CREATOR = new Creator<Levels>() {

	@Override
	public Levels createFromParcel(Parcel source) {

		return new Levels(source);
	}

	@Override
	public Levels[] newArray(int size) {
		// Returns an array of nulls of the requested size for Android to fill.
		return new Levels[size];
	}

};
	

}

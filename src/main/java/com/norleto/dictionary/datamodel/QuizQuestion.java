/*
 * Holds one quiz question as plain strings: a word with its description, English and Hindi
 * examples, four answer options each with a Hindi form, the correct option, right and wrong
 * attempt values, and id, type, stage and level. It implements Android's Parcelable, so an
 * instance can be written into a Parcel and rebuilt from it. writeToParcel writes all nineteen
 * fields in one fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order. The no-argument constructor plus the setters let other code fill an instance
 * one field at a time.
 */
package com.norleto.dictionary.datamodel;

import NorleTo.Hindi.Android.Common.StringOps;

import android.os.Parcel;
import android.os.Parcelable;

public class QuizQuestion implements Parcelable {

    /**
     * The fields are declared in the same order that writeToParcel writes them and the Parcel
     * constructor reads them. Keeping that order in one place makes it easier to see that the two
     * lists agree.
     */
    private String option_four_hindi;

    private String right_attempt;

    private String wrong_attempt;

    private String option_two;

    private String type;

    private String english_example;

    private String stage;

    private String hindi_example;

    private String id;

    private String level;

    private String option_four;

    private String word_correct_option;

    private String option_one_hindi;

    private String description;

    private String option_three;

    private String word;

    private String option_one;

    private String option_two_hindi;

    private String option_three_hindi;

    /**
     * Leaves every field null until the setters fill them in. Nothing here checks that any field
     * was set before the object is used or parcelled.
     */
    public QuizQuestion() {}

    /**
     * Each readString call takes the next string from the parcel, so this order must exactly match
     * writeToParcel. Every field is a String, so swapping two lines would not fail; it would
     * silently put, say, option_two's value into type. Parcel keeps null strings, so a field that
     * was null when written comes back null.
     */
    public QuizQuestion(Parcel in) {
        this.option_four_hindi = in.readString();
        this.right_attempt = in.readString();
        this.wrong_attempt = in.readString();
        this.option_two = in.readString();
        this.type = in.readString();
        this.english_example = in.readString();
        this.stage = in.readString();
        this.hindi_example = in.readString();
        this.id = in.readString();
        this.level = in.readString();
        this.option_four = in.readString();
        this.word_correct_option = in.readString();
        this.option_one_hindi = in.readString();
        this.description = in.readString();
        this.option_three = in.readString();
        this.word = in.readString();
        this.option_one = in.readString();
        this.option_two_hindi = in.readString();
        this.option_three_hindi = in.readString();
    }

    /**
     * Android looks for a public static final field with exactly this name when it rebuilds a
     * parcelled QuizQuestion, so renaming or removing it breaks unparcelling.
     */
    public static final Creator<QuizQuestion> CREATOR = new Creator<QuizQuestion>() {
        @Override
        public QuizQuestion createFromParcel(Parcel in) {
            return new QuizQuestion(in);
        }

        @Override
        public QuizQuestion[] newArray(int size) {
            return new QuizQuestion[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getEnglish_example() {
        return english_example;
    }

    public String getHindi_example() {
        return hindi_example;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getOption_four() {
        return option_four;
    }

    public String getOption_four_hindi() {
        return option_four_hindi;
    }

    public String getOption_one() {
        return option_one;
    }

    public String getOption_one_hindi() {
        return option_one_hindi;
    }

    public String getOption_three() {
        return option_three;
    }

    public String getOption_three_hindi() {
        return option_three_hindi;
    }

    public String getOption_two() {
        return option_two;
    }

    public String getOption_two_hindi() {
        return option_two_hindi;
    }

    public String getRight_attempt() {
        return right_attempt;
    }

    public String getStage() {
        return stage;
    }

    public String getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    /**
     * Stored as a free string. Nothing in this class checks that it equals one of the four option
     * fields.
     */
    public String getWord_correct_option() {
        return word_correct_option;
    }

    public String getWrong_attempt() {
        return wrong_attempt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnglish_example(String english_example) {
        this.english_example = english_example;
    }

    public void setHindi_example(String hindi_example) {
        this.hindi_example = hindi_example;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setOption_four(String option_four) {
        this.option_four = option_four;
    }

    public void setOption_four_hindi(String option_four_hindi) {
        this.option_four_hindi = option_four_hindi;
    }

    public void setOption_one(String option_one) {
        this.option_one = option_one;
    }

    public void setOption_one_hindi(String option_one_hindi) {
        this.option_one_hindi = option_one_hindi;
    }

    public void setOption_three(String option_three) {
        this.option_three = option_three;
    }

    public void setOption_three_hindi(String option_three_hindi) {
        this.option_three_hindi = option_three_hindi;
    }

    public void setOption_two(String option_two) {
        this.option_two = option_two;
    }

    public void setOption_two_hindi(String option_two_hindi) {
        this.option_two_hindi = option_two_hindi;
    }

    public void setRight_attempt(String right_attempt) {
        this.right_attempt = right_attempt;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWord_correct_option(String word_correct_option) {
        this.word_correct_option = word_correct_option;
    }

    public void setWrong_attempt(String wrong_attempt) {
        this.wrong_attempt = wrong_attempt;
    }

    @Override
    public String toString(){
        // The builder labels each field in the order they are declared, ending with the
        // option_three_hindi label. That builder, the option_three_hindi value and the closing
        // bracket go to StringOps.appendTwoStrings, and its result is the returned text. Null
        // fields show up as the text null.
        return StringOps.appendTwoStrings(new StringBuilder("ClassPojo [option_four_hindi = ").append(option_four_hindi)
                .append(", right_attempt = ").append(right_attempt).append(", wrong_attempt = ").append(wrong_attempt)
                .append(", option_two = ").append(option_two).append(", type = ").append(type)
                .append(", english_example = ").append(english_example).append(", stage = ").append(stage)
                .append(", hindi_example = ").append(hindi_example).append(", id = ").append(id).append(", level = ")
                .append(level).append(", option_four = ").append(option_four).append(", word_correct_option = ")
                .append(word_correct_option).append(", option_one_hindi = ").append(option_one_hindi)
                .append(", description = ").append(description).append(", option_three = ").append(option_three)
                .append(", word = ").append(word).append(", option_one = ").append(option_one)
                .append(", option_two_hindi = ").append(option_two_hindi).append(", option_three_hindi = "),
                option_three_hindi, "]");
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is ignored because plain strings need no special write mode. Any
        // field added here must be read at the same position in the Parcel constructor, or every
        // later field shifts by one.
        parcel.writeString(option_four_hindi);
        parcel.writeString(right_attempt);
        parcel.writeString(wrong_attempt);
        parcel.writeString(option_two);
        parcel.writeString(type);
        parcel.writeString(english_example);
        parcel.writeString(stage);
        parcel.writeString(hindi_example);
        parcel.writeString(id);
        parcel.writeString(level);
        parcel.writeString(option_four);
        parcel.writeString(word_correct_option);
        parcel.writeString(option_one_hindi);
        parcel.writeString(description);
        parcel.writeString(option_three);
        parcel.writeString(word);
        parcel.writeString(option_one);
        parcel.writeString(option_two_hindi);
        parcel.writeString(option_three_hindi);
    }
}

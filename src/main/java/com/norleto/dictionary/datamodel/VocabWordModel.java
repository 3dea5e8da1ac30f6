/*
 * Holds one vocabulary quiz word: the word, four English answer options with their Hindi forms,
 * the correct option, examples, a description, a level and a stage, and counters of right and
 * wrong answers. It extends the data-binding BaseObservable, but its setters only assign fields
 * and raise no change notifications. Equality and hashing go by the word alone. Two models with
 * the same word are therefore equal whatever their options or counters, and a model with a null
 * word equals only itself.
 */
package com.norleto.dictionary.datamodel;

import androidx.databinding.BaseObservable;

public class VocabWordModel extends BaseObservable {
    int _id;
    int correct_counter;
    String option_one_hindi;
    String option_one;
    String option_two;
    String option_three;
    String option_four;
    String description;
    String option_two_hindi;
    /**
     * Stored as given; nothing here checks that it matches one of the four options.
     */
    String word_correct_option;
    String word;
    String type;

    String option_four_hindi;
    String hindi_example;
    String english_example;
    String option_three_hindi;

    public VocabWordModel(String word) {
        this.word = word;

    }

    /**
     * Quiz constructor: correct is stored as the correct option and lev as level. The Hindi
     * options, examples, description, type and both counters keep their defaults.
     */
    public VocabWordModel(String word, String option1, String option2, String option3, String option4, String correct, String lev, String stage) {
        this.word = word;
        this.option_one = option1;
        this.option_two = option2;
        this.option_three = option3;
        this.option_four = option4;
        this.word_correct_option = correct;
        this.level = lev;
        this.stage = stage;
    }

    public VocabWordModel() {

    }

    public void setWrong_counter(int wrong_counter) {
        this.wrong_counter = wrong_counter;
    }

    /**
     * Declared after its setter; Java allows fields anywhere in the class body, so this order has
     * no effect.
     */
    int wrong_counter;

    public int getCorrect_counter() {
        return correct_counter;
    }

    public String getDescription() {
        return description;
    }

    public String getEnglish_example() {
        return english_example;
    }

    public String getHindi_example() {
        return hindi_example;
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

    public String getStage() {
        return stage;
    }

    public String getWord() {
        return word;
    }

    public String getWord_correct_option() {
        return word_correct_option;
    }

    public int getWrong_counter() {
        return wrong_counter;
    }

    public int get_id() {
        return _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCorrect_counter(int correct_counter) {
        this.correct_counter = correct_counter;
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

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWord_correct_option(String word_correct_option) {
        this.word_correct_option = word_correct_option;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Filled by the quiz constructor or by their setters; null otherwise.
     */
    private String stage;
    private String level;


    public String toString() {
        return word;
    }


    /**
     * Matches only objects of exactly the same class, so an instance of a subclass never equals a
     * VocabWordModel; after that only word is compared. Example: two models for the same word with
     * different options are equal, and only one of them stays in a HashSet.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }
        VocabWordModel vocabWordModel = (VocabWordModel) obj;
        // A null word gives false here, so such a model is equal only through the identity check
        // above.
        return word != null && (word.equals(vocabWordModel.word));
    }

    /**
     * Kept consistent with equals: equal words give equal hashes, and a model with a null word
     * uses its identity hash, just as equals treats it as equal only to itself.
     */
    @Override
    public int hashCode() {
        return word != null ? word.hashCode() : System.identityHashCode(this);
    }
}

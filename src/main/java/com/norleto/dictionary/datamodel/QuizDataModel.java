/*
 * Holds an array of Levels; toString prints the array's identity rather than each level.
 */
package com.norleto.dictionary.datamodel;

public class QuizDataModel {
    private Levels[] levels;

    public Levels[] getLevels() {
        return levels;
    }

    public void setLevels(Levels[] levels) {
        this.levels = levels;
    }

    @Override
    public String toString() {
        return "ClassPojo [levels = " + levels + "]";
    }
}

/*
 * Holds one progress record: a level name, a stage name, how many times the level and the stage
 * were attempted, and a stage lock status kept as an int. Every value is stored as given, with no
 * range or null checks.
 */
package com.norleto.dictionary.datamodel;

public class VocabLevelStatus {

    /**
     * No constructor fills this id; it stays zero until set_id is called.
     */
    private int _id;
    private String levelName;
    private String stageName;
    private int attemptedLevelCount;
    private int attemptedStageCount;
    /**
     * Any int is accepted; the class gives the values no meaning of its own.
     */
    private int stageLockStatus;

    public VocabLevelStatus() {
    }

    public VocabLevelStatus(String levelName, String stageName, int attemptedLevelCount, int attemptedStageCount, int stageLockStatus) {

        this.levelName = levelName;
        this.stageName = stageName;
        this.attemptedLevelCount = attemptedLevelCount;
        this.attemptedStageCount = attemptedStageCount;
        this.stageLockStatus = stageLockStatus;

    }


    public int getAttemptedLevelCount() {
        return attemptedLevelCount;
    }

    public int getAttemptedStageCount() {
        return attemptedStageCount;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getStageLockStatus() {
        return stageLockStatus;
    }

    public String getStageName() {
        return stageName;
    }

    public int get_id() {
        return _id;
    }

    public void setAttemptedLevelCount(int attemptedLevelCount) {
        this.attemptedLevelCount = attemptedLevelCount;
    }

    public void setAttemptedStageCount(int attemptedStageCount) {
        this.attemptedStageCount = attemptedStageCount;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setStageLockStatus(int stageLockStatus) {
        this.stageLockStatus = stageLockStatus;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}

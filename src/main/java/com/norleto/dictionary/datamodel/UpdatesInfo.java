/*
 * Holds an app version number and an update priority as plain ints, stored without checks and zero
 * until set.
 */
package com.norleto.dictionary.datamodel;

public class UpdatesInfo {
    int version;
    int updatePriority;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    public int getUpdatePriority() {
        return updatePriority;
    }

    public void setUpdatePriority(int updatePriority) {
        this.updatePriority = updatePriority;
    }
}

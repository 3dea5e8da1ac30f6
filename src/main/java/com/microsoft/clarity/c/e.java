/*
 * Checked exception whose message names an unsupported session local storage version.
 */
package com.microsoft.clarity.c;

public final class e extends Exception {

    public e(int storageVersion) {
        super("Unsupported session local storage version '" + storageVersion + "'.");
    }

}

/*
 * Checked exception whose message names the retry limit that was exceeded.
 */
package com.microsoft.clarity.c;

public final class c extends Exception {

    public c(int retrialLimit) {
        super("The retrial limit of " + retrialLimit + " has been exceeded!");
    }

}

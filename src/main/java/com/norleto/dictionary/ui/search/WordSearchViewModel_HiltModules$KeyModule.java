/*
 * Holds one static method that returns true on every call, with no state.
 */
package com.norleto.dictionary.ui.search;

public abstract class WordSearchViewModel_HiltModules$KeyModule {
    public static boolean provide() {
        return true;
    }
}

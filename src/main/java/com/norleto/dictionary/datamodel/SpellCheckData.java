package com.norleto.dictionary.datamodel;

/**
 * Data model for a spell check result.
 */
public class SpellCheckData {
    /**
     * Booleans default to false, and both lists stay null unless assigned.
     */
    public boolean correct_spelling;
    public boolean recover_correct_spelling;
    public boolean suggested_correct_spelling;
    public String[] recover_correct_list;
    public String[] suggested_correct_list;
}

package com.norleto.dictionary.datamodel;

import java.util.Map;

/**
 * Saved words the server returns on import (word_import_v2.php): list name to its words.
 */
public class ImportWordData {
    public int result;
    public Map<String, String> data;
}

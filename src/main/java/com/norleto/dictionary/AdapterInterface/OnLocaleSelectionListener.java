package com.norleto.dictionary.AdapterInterface;

/**
 * Implemented by anything that reacts when the user selects a locale.
 */
public interface OnLocaleSelectionListener {

    /**
     *
     * @param locale name is the name of locale which is selected.
     */

    void onLocaleSelection(String locale);

}

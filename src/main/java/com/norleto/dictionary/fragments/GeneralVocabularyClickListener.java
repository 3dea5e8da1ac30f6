/*
 * Click listener that lets one class serve twelve handlers of the vocabulary fragment. Each
 * instance forwards the clicked view to the onViewClicked method numbered by its mode, so the
 * handler is chosen when the listener is attached.
 */
package com.norleto.dictionary.fragments;

import android.view.View;

public final class GeneralVocabularyClickListener
        implements android.view.View.OnClickListener {

    /**
     * Final, so an instance keeps the handler it was built with.
     */
    public final int mode;
    public final GeneralVocabularyFragment fragment;

    public GeneralVocabularyClickListener(GeneralVocabularyFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 11 and any value outside 0 to 10, negatives included, call onViewClicked11, so the
        // numbers passed by creators must match these cases.
        switch (this.mode) {
            case 0 -> GeneralVocabularyFragment.onViewClicked0(this.fragment, view);
            case 1 -> GeneralVocabularyFragment.onViewClicked1(this.fragment, view);
            case 2 -> GeneralVocabularyFragment.onViewClicked2(this.fragment, view);
            case 3 -> GeneralVocabularyFragment.onViewClicked3(this.fragment, view);
            case 4 -> GeneralVocabularyFragment.onViewClicked4(this.fragment, view);
            case 5 -> GeneralVocabularyFragment.onViewClicked5(this.fragment, view);
            case 6 -> GeneralVocabularyFragment.onViewClicked6(this.fragment, view);
            case 7 -> GeneralVocabularyFragment.onViewClicked7(this.fragment, view);
            case 8 -> GeneralVocabularyFragment.onViewClicked8(this.fragment, view);
            case 9 -> GeneralVocabularyFragment.onViewClicked9(this.fragment, view);
            case 10 -> GeneralVocabularyFragment.onViewClicked10(this.fragment, view);
            default -> GeneralVocabularyFragment.onViewClicked11(this.fragment, view);
        }
    }
}

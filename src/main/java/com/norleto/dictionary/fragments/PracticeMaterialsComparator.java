package com.norleto.dictionary.fragments;

import com.norleto.dictionary.entity.Materials;

import java.util.Comparator;

/**
 * Orders Materials using one of two rules from the fragment: mode 0 uses compareQuizMaterials and any
 * other mode uses compareFlashCardMaterials. Elements that are not Materials throw ClassCastException.
 */
public final class PracticeMaterialsComparator implements Comparator {
    public final int mode;
    public final PracticeFragment fragment;

    public PracticeMaterialsComparator(PracticeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object first, Object second) {
        return switch (this.mode) {
            case 0 -> PracticeFragment.compareQuizMaterials(this.fragment, (Materials) first, (Materials) second);
            default -> PracticeFragment.compareFlashCardMaterials(this.fragment, (Materials) first, (Materials) second);
        };
    }
}

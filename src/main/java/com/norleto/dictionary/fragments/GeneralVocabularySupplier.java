/*
 * Kotlin Function0 that, on each invoke, returns what the vocabulary fragment's lazyValue method
 * for its mode produces; one class covers eleven producers.
 */
package com.norleto.dictionary.fragments;

import kotlin.jvm.functions.Function0;

public final class GeneralVocabularySupplier implements Function0 {

    public final int mode;
    public final GeneralVocabularyFragment fragment;

    public GeneralVocabularySupplier(GeneralVocabularyFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Mode 10 and any value outside 0 to 9 return lazyValue10. The result is untyped, so
        // callers must cast it to what that producer returns.
        return switch (this.mode) {
            case 0 -> GeneralVocabularyFragment.lazyValue0(this.fragment);
            case 1 -> GeneralVocabularyFragment.lazyValue1(this.fragment);
            case 2 -> GeneralVocabularyFragment.lazyValue2(this.fragment);
            case 3 -> GeneralVocabularyFragment.lazyValue3(this.fragment);
            case 4 -> GeneralVocabularyFragment.lazyValue4(this.fragment);
            case 5 -> GeneralVocabularyFragment.lazyValue5(this.fragment);
            case 6 -> GeneralVocabularyFragment.lazyValue6(this.fragment);
            case 7 -> GeneralVocabularyFragment.lazyValue7(this.fragment);
            case 8 -> GeneralVocabularyFragment.lazyValue8(this.fragment);
            case 9 -> GeneralVocabularyFragment.lazyValue9(this.fragment);
            default -> GeneralVocabularyFragment.lazyValue10(this.fragment);
        };
    }
}

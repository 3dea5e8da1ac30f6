/*
 * Holds one static method, provide, which takes no input and always returns true.
 */
package com.norleto.dictionary.ui.vocab_quiz;

public abstract class VocabQuizViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}

/*
 * Lets one listener class serve several views. Each instance fixes its clickType at construction,
 * and onClick forwards the activity and the clicked view to a static handler on VocabQuizActivity.
 */
package com.norleto.dictionary.ui.vocab_quiz;

import android.view.View;

// Dispatches a click to one of the activity's click handlers, chosen by clickType.
public final class VocabQuizClickListener implements View.OnClickListener {
  public final int clickType;
  public final VocabQuizActivity activity;

  public VocabQuizClickListener(VocabQuizActivity activity, int clickType) {
    this.clickType = clickType;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // 0 selects the primary handler and 1 the secondary; any other value, including negatives,
    // goes to handleDefaultClick.
    switch (clickType) {
      case 0:
        VocabQuizActivity.handlePrimaryClick(activity, view);
        return;
      case 1:
        VocabQuizActivity.handleSecondaryClick(activity, view);
        return;
      default:
        VocabQuizActivity.handleDefaultClick(activity, view);
        return;
    }
  }
}

/*
 * Handles three buttons on the quiz result screen with one listener class, each instance holding
 * its activity and a fixed index. Index 0 calls onNextModuleClick, 1 calls onRetryClick, and any
 * other value calls onCloseClick.
 */
package com.norleto.dictionary.activity;

import android.view.View;

public final class QuizResultClickListener implements View.OnClickListener {
    public final int clickIndex;
    public final QuizResultActivity resultActivity;

    public QuizResultClickListener(QuizResultActivity activity, int clickIndex) {
        this.clickIndex = clickIndex;
        this.resultActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (clickIndex) {
            case 0:
                QuizResultActivity.onNextModuleClick(resultActivity, view);
                break;
            case 1:
                QuizResultActivity.onRetryClick(resultActivity, view);
                break;
            // Any index other than 0 or 1, including a negative one, falls through to close.
            default:
                QuizResultActivity.onCloseClick(resultActivity, view);
                break;
        }
    }
}

/*
 * Click listener that forwards a lesson row's listen tap to the lesson adapter, passing the
 * captured adapter, word pair and view holder. Kind 0 calls the left-side handler and any other
 * value the right-side handler.
 */
package com.norleto.dictionary.adapters;

import android.view.View;

import com.norleto.dictionary.datamodel.LessonPair;

public final class LessonClickListener implements View.OnClickListener {
    public final int kind;
    public final LessonAdapter adapter;
    public final LessonPair pair;
    public final LessonAdapter.LessonViewHolder holder;

    public LessonClickListener(LessonAdapter lessonAdapter, LessonPair lessonPair, LessonAdapter.LessonViewHolder lessonViewHolder, int kind) {
        this.kind = kind;
        this.adapter = lessonAdapter;
        this.pair = lessonPair;
        this.holder = lessonViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LessonAdapter.onLeftListenClick(this.adapter, this.pair, this.holder, view);
                return;
            default:
                LessonAdapter.onRightListenClick(this.adapter, this.pair, this.holder, view);
                return;
        }
    }
}

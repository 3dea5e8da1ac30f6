/*
 * One click listener class serving several screens: the kind number picks which static handler
 * receives the click, and target, position and payload are cast to the types that handler expects.
 * The two constructors set the same fields and differ only in argument order.
 */
package com.norleto.dictionary.activity;

import android.view.View;
import android.widget.Button;

import com.norleto.dictionary.adapters.FlashCPagerAdapter;
import com.norleto.dictionary.adapters.QuizCardPagerAdapter;
import com.norleto.dictionary.entity.Materials;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizOptionsAdapter;

public final class BoundClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final Object target;
    public final int position;
    public final Object payload;

    public BoundClickListener(Object target, int position, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    public BoundClickListener(Object target, Object payload, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 go to ModuleGameActivity, 2 to ModuleQuizActivity, 3 to
        // FlashCPagerAdapter, 4 to QuizCardPagerAdapter, and any other value to
        // VocabQuizOptionsAdapter; a target or payload of the wrong type fails with
        // ClassCastException only when the click happens.
        switch (kind) {
            case 0:
                ModuleGameActivity.handleMcqOptionClick((ModuleGameActivity) target, position, (Button) payload, view);
                break;
            case 1:
                ModuleGameActivity.handleArrangedOptionRemove((ModuleGameActivity) target, (String) payload, position, view);
                break;
            case 2:
                ModuleQuizActivity.onOptionClicked((ModuleQuizActivity) target, position, (Button) payload, view);
                break;
            case 3:
                FlashCPagerAdapter.handleItemClick((FlashCPagerAdapter) target, (Materials) payload, position, view);
                break;
            case 4:
                QuizCardPagerAdapter.onCardClick((QuizCardPagerAdapter) target, (Materials) payload, position, view);
                break;
            default:
                VocabQuizOptionsAdapter.onItemClick((VocabQuizOptionsAdapter) target, position, (VocabQuizOptionsAdapter.ViewHolder) payload, view);
                break;
        }
    }
}

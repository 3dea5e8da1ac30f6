package com.norleto.dictionary.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import NorleTo.Dictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizGameHistoryPagerFragmentTest {

    /** The history pager's page shows the word it was made for. */
    @Test
    public void pageShowsItsQuestionWord() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuizGameHistoryPagerFragment page = QuizGameHistoryPagerFragment.newInstance("candid");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals("candid", ((TextView) page.getView().findViewById(R.id.word)).getText().toString());
    }
}

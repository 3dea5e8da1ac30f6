/*
 * Plays the word guess game through its activity. Each test seeds the word "sun" and a hint,
 * touches letter buttons and reads back the masked word, the chances left and the hint text. A
 * fresh activity is built before each test, and the fragment is found by its tag. The helpers
 * therefore depend on that tag and on letter button ids of the form "letter" plus the capital
 * letter, looked up by name at run time.
 */
package com.norleto.dictionary.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.activity.WordGuessGameActivity;
import com.norleto.dictionary.datamodel.HangmanGameInfo;

import NorleTo.Dictionary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The word guess game seeded through the "hangman_info" extra, played by touches on its letters.
 */
@RunWith(RobolectricTestRunner.class)
public class WordGuessGameFragmentTest {

    private WordGuessGameActivity activity;
    private WordGuessGameFragment fragment;

    @Before
    public void start() {
        HangmanGameInfo info = new HangmanGameInfo();
        info.Word = "sun";
        info.Hint = "suraj";
        activity = Robolectric.buildActivity(WordGuessGameActivity.class,
                new Intent().putExtra("hangman_info", info)).setup().get();
        fragment = (WordGuessGameFragment) activity.getSupportFragmentManager().findFragmentByTag("WordGuessGameFragment");
    }

    /**
     * Touches the button, then returns the masked word as the fragment shows it after the touch.
     */
    private String pick(char letter) {
        StartApp.touch(activity.findViewById(activity.getResources().getIdentifier("letter" + letter, "id", activity.getPackageName())));
        return ((TextView) fragment.getView().findViewById(R.id.guessWordId)).getText().toString();
    }

    private String chances() {
        return ((TextView) fragment.getView().findViewById(R.id.attemptTV)).getText().toString();
    }

    @Test
    public void seededWordIsGuessedLetterByLetter() {
        assertTrue(((TextView) fragment.getView().findViewById(R.id.hintTV)).getText().toString().contains("SURAJ"));
        // The seed is lowercase but shows in capitals with a space between slots. After this
        // correct guess the count reads 6.
        assertEquals("_ U _", pick('U'));
        assertEquals("Remaining chances: 6", chances());
        pick('S');
        assertTrue(pick('N').startsWith("YOU GOT IT RIGHT!!!"));
    }

    @Test
    public void wrongLettersCostChancesOnceEachUntilHanged() {
        // Repeating a wrong letter costs a chance only once: A twice leaves 5, then the five
        // letters B to F leave 0.
        pick('A');
        pick('A');
        assertEquals("Remaining chances: 5", chances());
        for (char c : "BCDEF".toCharArray()) pick(c);
        assertEquals("Remaining chances: 0", chances());
        // With no chances left, even a letter of the word brings the hanged message, and the count
        // stays at 0.
        assertTrue(pick('S').contains("YOU ARE HANGED!!!"));
        assertEquals("Remaining chances: 0", chances());
    }

    @Test
    public void hintAsksFreeUsersFirstAndDisclosesNothing() {
        // For a user with no premium set up in this test, touching the hint leaves all three slots
        // blank.
        StartApp.touch(fragment.getView().findViewById(R.id.hintTV));
        assertEquals("_ _ _", ((TextView) fragment.getView().findViewById(R.id.guessWordId)).getText().toString());
    }
}

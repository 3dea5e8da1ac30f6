/*
 * Plays each word game from its tile on the games tab. playTile hosts LearningGamesFragment in a
 * bare AppCompatActivity, touches a tile, checks that the intent names the expected game and
 * builds that activity from it. Game work runs on worker threads while Robolectric's main looper
 * stays paused, so settle and explicit idles alternate short sleeps with draining the looper. The
 * tests read game state (hangman's target word, the crossword's answer grid, the word-search grid,
 * rows of the games database) to work out the right input, give it through touches, and then check
 * shown text, spans, stored preferences and scores posted to the stub server.
 */
package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.WordSearch.wordsearch.view.WordSearchActivity;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.fragments.CrossWord;
import com.norleto.dictionary.fragments.LearningGamesFragment;
import com.norleto.dictionary.fragments.WordGuessGameFragment;
import com.norleto.dictionary.stubserver.StubServer;

import NorleTo.Dictionary.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The word games, each started from its tile on the games tab, played on the words of hm.db.
 */
@RunWith(RobolectricTestRunner.class)
public class WordGamesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.server();
    }

    @Before
    public void installed() {
        // The install folder, as the first-run set-up chooses it.
        OfflineDatabaseFileManager.SetInstallDirSettings(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getFilesDir().getPath());
        // The cached games database handle is cleared, so each test opens the database again from
        // its own files folder.
        DictCommon.hmdb = null;
    }

    /** Touches the tile at this position on the games tab and starts the game it asks for. */
    private static Activity playTile(int position, Class<? extends Activity> game) {
        // A bare host activity is enough; the tab is added to the window's content frame.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LearningGamesFragment tab = LearningGamesFragment.newInstance();
        // commitNow builds the fragment's view at once, so its grid can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        GridView tiles = tab.getView().findViewById(R.id.grid_view);
        tiles.setSelection(position); // scrolled to it, as a swipe would
        shadowOf(Looper.getMainLooper()).idle();
        // A GridView only holds children for visible items, so the child index is the position
        // minus the first visible one: position 6 with row start 3 is child 3.
        StartApp.touch(tiles.getChildAt(position - tiles.getFirstVisiblePosition()));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks that the touched tile asked for the expected game before building it.
        assertEquals(game.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(game, intent).setup().get();
    }

    /** Lets the game's worker thread finish and its result reach the main thread. */
    private static void settle() throws InterruptedException {
        // Forty rounds of 25 ms, about one second, each draining the main looper so results posted
        // back by the worker run.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at window-independent view coordinates, with no meta keys; down
        // and event times are the same.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled back to MotionEvent's pool once dispatched.
        event.recycle();
    }

    @Test
    public void hangmanPlaysAWordOfTheGamesDatabase() {
        Activity game = playTile(0, WordGuessGameActivity.class);
        // The hint is shown with a "HINT: " prefix.
        assertTrue(text(game, R.id.hintTV).startsWith("HINT: "));
        // a basic level word: three to five letters
        assertTrue(text(game, R.id.guessWordId), text(game, R.id.guessWordId).matches("_( _){2,4}"));
    }

    /** Taps the letter's button on the hangman screen; returns the word as shown. */
    private static String tapLetter(Activity game, char letter) {
        // Letter buttons are looked up by resource name, "letter" plus the letter, e.g. letterA.
        StartApp.touch(game.findViewById(game.getResources().getIdentifier("letter" + letter, "id", game.getPackageName())));
        return text(game, R.id.guessWordId);
    }

    @Test
    public void hangmanRevealsRightLettersAndHangsAfterSixWrongOnes() {
        Activity game = playTile(0, WordGuessGameActivity.class);
        WordGuessGameFragment hangman = (WordGuessGameFragment) ((AppCompatActivity) game)
                .getSupportFragmentManager().findFragmentByTag("WordGuessGameFragment");
        // The hidden word comes from the fragment's field; the loop below compares it with 'A' to
        // 'Z', so it holds capitals.
        String word = hangman.targetWord;
        char right = word.charAt(0);
        String shown = tapLetter(game, right);
        // A right letter is revealed in place and costs no chance, so the count stays at 6.
        assertEquals(right, shown.charAt(0));
        assertEquals("Remaining chances: 6", text(game, R.id.attemptTV));
        int wrong = 0;
        // Only letters absent from the word are tapped, six at most; each wrong tap lowers the
        // count by one, from 6 down to 0.
        for (char letter = 'A'; letter <= 'Z' && wrong < 6; letter++) {
            if (word.indexOf(letter) >= 0) continue;
            tapLetter(game, letter);
            wrong++;
            assertEquals("Remaining chances: " + (6 - wrong), text(game, R.id.attemptTV));
        }
        // After the sixth wrong letter the word field shows the hanged message.
        assertTrue(text(game, R.id.guessWordId).startsWith("YOU ARE HANGED!!!"));

        // a new game, every letter of its word tapped: won
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the result drawn
        // Refresh starts a new game, so targetWord is read again on the next line and gives the
        // new word.
        StartApp.touch(game.findViewById(R.id.refresh));
        for (char letter : hangman.targetWord.toCharArray()) tapLetter(game, letter);
        assertTrue(text(game, R.id.guessWordId).startsWith("YOU GOT IT RIGHT!!!"));
        // Every tap was right, so no chance was used.
        assertEquals("Remaining chances: 6", text(game, R.id.attemptTV));
    }

    /** Types the spelling into the Spell Bee screen and checks it; returns the result shown. */
    private static String spell(Activity game, String spelling) {
        ((TextView) game.findViewById(R.id.hintEditText)).setText(spelling);
        // StartApp.tap looks the button up by its text under the decor view.
        StartApp.tap(game.getWindow().getDecorView(), "Check");
        return text(game, R.id.tv_result);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void spellBeeScoresTheSpellingOfTheWordHeardOnly() throws Exception {
        // The customer id is set so the posted score can be matched to it.
        AppAccountManager.SetCustomerId(RuntimeEnvironment.getApplication(), 616);
        Activity game = playTile(2, SpellBeeGameActivity.class);
        // the speech engine is up (Robolectric's engine reports nothing by itself)
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        // The speaker button speaks the hidden word; the shadow engine keeps the last text spoken.
        StartApp.touch(game.findViewById(R.id.speaker));
        String heard = engine.getLastSpokenText();
        // More than one letter is needed so that dropping the last one still leaves a spelling to
        // type.
        assertTrue(heard, heard.length() > 1);
        // The count of scores posted so far, so only a post made by this game is counted.
        int before = StubServer.postedScores().size();

        // One letter short, e.g. "apple" becomes "appl".
        String misspelt = heard.substring(0, heard.length() - 1);
        assertEquals("INCORRECT WORD !", spell(game, misspelt));
        StartApp.picture(game, "spell-bee-incorrect");
        StartApp.tap(game.getWindow().getDecorView(), "Try Again");
        assertFalse(game.findViewById(R.id.tv_result).isShown()); // the result panel goes with Try Again
        // The spelling is typed in capitals and still scores as right.
        assertEquals("YOU WIN", spell(game, heard.toUpperCase()));
        // Scores are posted off the main thread, so this polls up to 100 × 50 ms, five seconds,
        // for the new one.
        for (int i = 0; i < 100 && StubServer.postedScores().size() == before; i++) Thread.sleep(50);
        assertEquals(before + 1, StubServer.postedScores().size());
        // The new score is the one added after the earlier count, at index before.
        com.google.gson.JsonObject score = StubServer.postedScores().get(before);
        assertEquals(616, score.get("customer_id").getAsInt());
        // The posted JSON carries the customer id set above and the game's id.
        assertEquals(6, score.get("game_id").getAsInt());
    }

    @Test
    public void wordSearchMarksADraggedWordFound() {
        WordSearchActivity game = (WordSearchActivity) playTile(3, WordSearchActivity.class);
        // The grid is held as [row][column] text cells of the same size on both sides.
        TextView[][] grid = game.getControl().getGridManager().getGridView();
        int size = grid.length;
        android.view.ViewGroup container = game.findViewById(R.id.container);
        // The container's last child holds the list of words to find.
        TextView wordBox = (TextView) container.getChildAt(container.getChildCount() - 1);
        // The first word of that list, split on runs of whitespace.
        String word = wordBox.getText().toString().trim().split("\\s+")[0];
        // where the word lies: across, down or diagonal, either way round
        int[][] directions = {{1, 0}, {0, 1}, {1, 1}, {-1, 0}, {0, -1}, {-1, -1}};
        Point from = null;
        Point to = null;
        // Cells are scanned row by row; both outer loops stop as soon as a start is found, and the
        // break leaves the direction loop.
        for (int y = 0; y < size && from == null; y++) {
            for (int x = 0; x < size && from == null; x++) {
                for (int[] d : directions) {
                    // The end cell is the start plus the direction times length minus one: a
                    // 4-letter word from (2,1) going (1,1) ends at (5,4).
                    int ex = x + d[0] * (word.length() - 1), ey = y + d[1] * (word.length() - 1);
                    // Directions that run off the grid are skipped before any cell is read.
                    if (ex < 0 || ey < 0 || ex >= size || ey >= size) continue;
                    StringBuilder read = new StringBuilder();
                    // The grid is indexed [y][x], so the row step comes first.
                    for (int i = 0; i < word.length(); i++) read.append(grid[y + d[1] * i][x + d[0] * i].getText());
                    if (read.toString().equals(word)) {
                        from = new Point(x, y);
                        to = new Point(ex, ey);
                        break;
                    }
                }
            }
        }
        View table = game.findViewById(R.id.gridTable);
        // All cells are taken to share the first cell's size; a cell's centre is x·w + w/2 across
        // and y·h + h/2 down.
        float w = grid[0][0].getWidth(), h = grid[0][0].getHeight();
        assertTrue(w > 0 && h > 0);
        // Down on the first letter, a move to the last and up there: one drag over the word.
        touch(table, MotionEvent.ACTION_DOWN, from.x * w + w / 2, from.y * h + h / 2);
        touch(table, MotionEvent.ACTION_MOVE, to.x * w + w / 2, to.y * h + h / 2);
        touch(table, MotionEvent.ACTION_UP, to.x * w + w / 2, to.y * h + h / 2);

        // The found word is struck through in the list, starting exactly at the word's place.
        Spanned words = (Spanned) wordBox.getText();
        int at = words.toString().indexOf(word);
        StrikethroughSpan[] struck = words.getSpans(at, at + word.length(), StrikethroughSpan.class);
        assertEquals(1, struck.length);
        assertEquals(at, words.getSpanStart(struck[0]));
        // Cells are numbered row times size plus column: in a 10-wide grid, (x 3, y 2) is cell 23.
        assertTrue(game.getControl().isCellFound(from.y * size + from.x));
        assertTrue(game.getControl().isCellFound(to.y * size + to.x));
    }

    private static void key(Activity game, char letter) {
        // Keyboard keys are looked up by resource name, "x" plus the letter, e.g. xQ.
        StartApp.touch(game.findViewById(game.getResources().getIdentifier("x" + letter, "id", game.getPackageName())));
    }

    /** A finger's touch on the drawn puzzle's cell, given to the window. */
    private static void cell(PuzzelView puzzle, int row, int column) {
        int[] at = new int[2];
        puzzle.getLocationInWindow(at);
        // The puzzle is a 5 × 5 board; a cell's centre is offset by the view's place in the
        // window, e.g. width 500, column 2 gives at[0] + 250.
        float x = at[0] + (column + .5f) * puzzle.getWidth() / 5, y = at[1] + (row + .5f) * puzzle.getHeight() / 5;
        // The touch goes to the root view in window coordinates, as a real finger's would.
        touch(puzzle.getRootView(), MotionEvent.ACTION_DOWN, x, y);
        touch(puzzle.getRootView(), MotionEvent.ACTION_UP, x, y);
    }

    /** The crossword as drawn, its cells typed in through the letter keys, then checked. */
    private static Activity crossword(boolean rightAnswers) throws Exception {
        CrossWordActivity game = (CrossWordActivity) playTile(6, CrossWordActivity.class);
        // Lets the game's worker build the puzzle and post it back.
        settle();
        CrossWord fragment = (CrossWord) game.getSupportFragmentManager().findFragmentByTag("CrossWord");
        android.view.ViewGroup board = fragment.getView().findViewById(R.id.nkm);
        // the puzzle is made on a worker thread, which a loaded machine runs late
        for (int i = 0; i < 40 && board.getChildCount() == 0; i++) settle();
        PuzzelView puzzle = (PuzzelView) board.getChildAt(0);
        // Running the clock 100 ms lets delayed posts and layout finish before the sizes are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // the board and its keys fit in the window
        assertTrue(puzzle.getHeight() > 0);
        View lastKey = game.findViewById(R.id.xM);
        int[] at = new int[2];
        lastKey.getLocationInWindow(at);
        // The last key's bottom edge lies within the window's height.
        assertTrue(at[1] + lastKey.getHeight() <= game.getWindow().getDecorView().getHeight());
        // Draws the puzzle once on an off-screen bitmap, as a frame on screen would.
        puzzle.draw(new Canvas(Bitmap.createBitmap(puzzle.getWidth(), puzzle.getHeight(), Bitmap.Config.ARGB_8888)));
        int open = 0;
        // each word typed from its first cell: across words first, then down words
        for (int across = 1; across >= 0; across--) {
            for (int row = 0; row < 5; row++) {
                for (int column = 0; column < 5; column++) {
                    // horizontal and vertical hold a word number for each cell, 0 where no word of
                    // that direction passes; anser holds the letter, 0 for a blocked cell.
                    int[][] numbers = across == 1 ? puzzle.horizontal : puzzle.vertical;
                    int number = numbers[row][column];
                    // A word's first cell is at the board's edge, after a blocked cell, or where
                    // the neighbour before it has another number.
                    boolean first = across == 1 ? column == 0 || puzzle.anser[row][column - 1] == 0 || numbers[row][column - 1] != number
                            : row == 0 || puzzle.anser[row - 1][column] == 0 || numbers[row - 1][column] != number;
                    // Cells without a word in this direction, blocked cells and cells inside a
                    // word are passed over.
                    if (number == 0 || puzzle.anser[row][column] == 0 || !first) continue;
                    do {
                        cell(puzzle, row, column);
                    } while (puzzle.acrossSelected != across);
                    // Walks right for across (c grows, r stays) or down (r grows), up to the edge
                    // or the next blocked cell.
                    for (int r = row, c = column; r < 5 && c < 5 && puzzle.anser[r][c] != 0; r += 1 - across, c += across) {
                        char letter = Character.toUpperCase(puzzle.anser[r][c]);
                        // Counts every typed letter, so a cell shared by an across and a down word
                        // is counted twice.
                        open++;
                        key(game, letter);
                    }
                }
            }
        }
        if (!rightAnswers) {
            // the letter of an across word's first cell typed over wrong
            int row = 0;
            while (puzzle.horizontal[row][0] == 0 || puzzle.anser[row][0] == 0) row++;
            // The first row whose first column is open and carries an across word, with its right
            // letter.
            char letter = Character.toUpperCase(puzzle.anser[row][0]);
            do {
                cell(puzzle, row, 0);
            } while (puzzle.acrossSelected != 1);
            // The next letter in the alphabet, with Z wrapping to A, so the typed letter always
            // differs from the right one.
            key(game, letter == 'Z' ? 'A' : (char) (letter + 1));
        }
        // At least five letters must have been typed for the check to mean anything.
        assertTrue(open >= 5);
        StartApp.tap(game.getWindow().getDecorView(), "Show Result");
        return game;
    }

    @Test
    public void crosswordFilledRightIsWon() throws Exception {
        Activity game = crossword(true);
        assertTrue(StartApp.visibleTexts(game).toString(), StartApp.visibleTexts(game).contains("You Win"));
    }

    @Test
    public void crosswordWithOneWrongLetterIsNotMatched() throws Exception {
        Activity game = crossword(false);
        assertTrue(StartApp.visibleTexts(game).toString(), StartApp.visibleTexts(game).contains("Not Matched! Try New Game"));
        // a new game takes the result away and brings the keys back
        StartApp.tap(game.getWindow().getDecorView(), "New Game");
        assertFalse(StartApp.visibleTexts(game).contains("Not Matched! Try New Game"));
        // The letter keys are shown again, xQ among them.
        assertTrue(game.findViewById(R.id.xQ).isShown());
    }

    /** Runs the tile's flight animation through, as the frames drawn while it flies would (if it hasn't landed yet). */
    private static void fly(Activity activity) {
        // The flying tile is the tv_shadow view; its animation is null once it has landed.
        android.view.animation.Animation flight = activity.findViewById(R.id.tv_shadow).getAnimation();
        if (flight == null) return;
        long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        android.view.animation.Transformation frame = new android.view.animation.Transformation();
        // The first call starts the animation at the current time; the second is a full duration
        // later, so it reaches its end and whatever follows the landing can run on the idled
        // looper.
        flight.getTransformation(now, frame);
        flight.getTransformation(now + flight.getDuration(), frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A scrabble game: the tiles of its word tapped in the order given, then checked. */
    private static String scrabble(boolean rightOrder) throws Exception {
        // Tile 1 starts the scrabble game.
        Activity game = playTile(1, ScrabbleGameActivity.class);
        // the first start shows the help picture; tapping it starts the game
        StartApp.touch(game.findViewById(R.id.help_image));
        settle();
        // The hidden word is looked up in the games database by the hint shown.
        android.database.Cursor found = DictCommon.hmdb.rawQuery("SELECT word FROM hangman_advance_game WHERE hint = ?",
                new String[]{text(game, R.id.tv_hint)});
        // If no row matches the hint, getString on the next line throws.
        found.moveToFirst();
        String word = found.getString(0).toUpperCase();
        found.close();
        // The first letter is never tapped; the rest are tapped in order or reversed, e.g. "PLANT"
        // gives "LANT" or "TNAL".
        String order = rightOrder ? word.substring(1) : new StringBuilder(word.substring(1)).reverse().toString();
        // When the reversed letters read the same, they are rotated by one instead: "ABA" becomes
        // "BAA".
        if (!rightOrder && order.equals(word.substring(1))) order = order.substring(1) + order.charAt(0);
        GridView tiles = game.findViewById(R.id.gridview1);
        for (char letter : order.toCharArray()) {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                TextView tile = (TextView) ((android.view.ViewGroup) tiles.getChildAt(i)).getChildAt(0);
                // The first visible tile that shows exactly this letter is tapped, then the search
                // for that letter stops.
                if (tile.getVisibility() == View.VISIBLE && tile.getText().toString().equals("" + letter)) {
                    StartApp.touch(tiles.getChildAt(i));
                    // Finishing the flight before the next tap lets the tile land first.
                    fly(game);
                    break;
                }
            }
        }
        StartApp.tap(game.getWindow().getDecorView(), "Check");
        return text(game, R.id.tv_result);
    }

    @Test
    public void scrabbleWordSpelledFromTheTilesWins() throws Exception {
        assertEquals("You Win", scrabble(true));
    }

    @Test
    public void scrabbleTilesInAnotherOrderLose() throws Exception {
        assertEquals("TRY AGAIN !", scrabble(false));
    }

    /** Picks level 3 in the game's menu; returns the dialog it asks a free player with. */
    private static androidx.appcompat.app.AlertDialog levelThree(Activity game) {
        StartApp.menuItem(game, "Level three");
        // The latest dialog is the one the menu item just opened.
        return (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void scrabbleLevelThreeAsksAFreePlayerForAnAdThatNeverFillsOrPremium() throws Exception {
        Activity game = playTile(1, ScrabbleGameActivity.class);
        StartApp.touch(game.findViewById(R.id.help_image));
        settle();
        String clue = text(game, R.id.word_clues);
        // The game level preferences file, where a granted level would be stored under the game
        // fragment's name.
        android.content.SharedPreferences levels = game.getSharedPreferences(
                com.norleto.dictionary.constants.IntentConstants.GAME_LEVEL, Activity.MODE_PRIVATE);

        StartApp.tap(levelThree(game).getWindow().getDecorView(), "Watch Ad");
        settle();
        // no ad filled: no reward, so the level and the clue stay
        assertFalse(levels.contains("ScrabbleGameFragment"));
        assertEquals(clue, text(game, R.id.word_clues));

        StartApp.tap(levelThree(game).getWindow().getDecorView(), "Buy Premium");
        shadowOf(Looper.getMainLooper()).idle();
        // Buy Premium starts PremiumActivity.
        assertEquals(PremiumActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Asking for premium stores no level either.
        assertFalse(levels.contains("ScrabbleGameFragment"));
    }
}

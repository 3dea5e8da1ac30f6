/*
 * Shows a word-search grid built by WordSearch from a fixed list of target words and lets the user
 * drag across cells to spell one. The touch listener joins the text of each cell entered into
 * formedWord. It also draws a LineView, laid over the grid in gridFrame, from the press point to
 * the center of the current cell. On release the word is checked against the list: a match keeps
 * the line on screen, otherwise the line is removed. Each press resets formedWord, cellView and
 * the start point, and removes any line left from an unfinished gesture.
 */
package com.norleto.dictionary.WordSearch.wordsearch.view.controller;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.norleto.dictionary.WordSearch.wordsearch.util.WordSearch;
import com.norleto.dictionary.WordSearch.wordsearch.view.LineView;

import java.util.ArrayList;

public class GridViewActivity extends Activity {

    /**
     * Cell last entered in the current drag, compared by reference so staying on one cell across
     * many MOVE events adds its text only once.
     */
    private TextView cellView;
    private boolean mSelecting;

    GridView gridView;

    private FrameLayout gridFrame;
    /**
     * Touch point of the ACTION_DOWN that began the gesture, in the grid's coordinates; it stays
     * the fixed start of the drawn line.
     */
    float startX, startY;
    private String formedWord = "";
    /**
     * Overlay line of the gesture in progress; set to null on release or when the touch leaves
     * every cell, so a kept line is not removed by the next press.
     */
    private LineView currentLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view);

        // Target words, also read by the touch listener on release; the duplicate "bad" does no
        // harm because matching only sets a flag.
        String[] testVals = {"hello", "good", "bad", "nonsense", "google", "ola", "bad",
                "serious", "bottle", "tea", "hell", "god", "bat", "sensible", "goon", "mouth", "sir", "cup", "cofee"};

        WordSearch wordSearch = new WordSearch(testVals, 10);
        wordSearch.toString();
        // One String per grid cell, shown in adapter order, so adapter position n is the nth entry
        // here.
        ArrayList<String> test = wordSearch.gridItems;
        gridView = findViewById(R.id.gridView1);
        gridFrame = findViewById(R.id.gridFrame);
        // simple_list_item_1 renders each item as a TextView, which is why the handlers below cast
        // cells to TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, test);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getApplicationContext(), ((TextView) view).getText(), Toast.LENGTH_SHORT).show();
            }
        });

        gridView.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View view, MotionEvent event) {

                                            // The three actions share one path; the per-action
                                            // steps are chosen by the checks inside it.
                                            switch (event.getActionMasked()) {

                                                case MotionEvent.ACTION_MOVE:
                                                case MotionEvent.ACTION_DOWN:
                                                case MotionEvent.ACTION_UP:

                                                    // One LineView is created and added to the frame per
                                                    // gesture and reused for its later events.
                                                    PaintViewHolder paintViewHolder = new PaintViewHolder();
                                                    // A press starts a new word, so state from the
                                                    // previous gesture is cleared first; a line still
                                                    // held here came from a gesture that never ended
                                                    // with UP.
                                                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                                                        if (currentLine != null) {
                                                            gridFrame.removeView(currentLine);
                                                        }
                                                        currentLine = null;
                                                        setFormedWord("");
                                                        setCellView(null);
                                                    }
                                                    // A line is added whenever none exists, so a MOVE
                                                    // after leaving the grid gets a fresh line that
                                                    // still starts at the old press point.
                                                    if (currentLine == null) {
                                                        currentLine = new LineView(GridViewActivity.this);
                                                        gridFrame.addView(currentLine);
                                                    }
                                                    paintViewHolder.DrawLine = currentLine;

                                                    int x = (int) event.getX();
                                                    int y = (int) event.getY();

                                                    // Returns INVALID_POSITION when the point lies over
                                                    // no item, such as spacing between cells.
                                                    int position = gridView.pointToPosition(x, y);

                                                    if (position != GridView.INVALID_POSITION) {
                                                        // Keeps ancestors from taking over the drag, for
                                                        // example by scrolling, while it is over a cell.
                                                        view.getParent().requestDisallowInterceptTouchEvent(true);
                                                        // getChildAt takes an index among the visible
                                                        // children, so the first visible position is
                                                        // subtracted: position 23 with 20 first visible is
                                                        // child 3.
                                                        TextView cell = (TextView) gridView.getChildAt(position - gridView.getFirstVisiblePosition());
                                                        // Each newly entered cell appends its text once.
                                                        if (cell != getCellView()) {
                                                            // Going back to an earlier cell after another one
                                                            // adds it again: crossing cells h, e, h forms "heh".
                                                            setCellView(cell);
                                                            String selectedText = getCellView().getText().toString();
                                                            setFormedWord(getFormedWord() + selectedText);
                                                        }

                                                        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                                                            // Snaps the line end to the cell center; width / 2
                                                            // is integer division, so a cell at x 100 with width
                                                            // 45 gives 122.
                                                            float pointX = getCellView().getX() + getCellView().getWidth() / 2;
                                                            float pointY = getCellView().getY() + getCellView().getHeight() / 2;
                                                            // Only the end is snapped; the start stays the raw
                                                            // press point.
                                                            paintViewHolder.DrawLine.setPoints(startX, startY, pointX, pointY);
                                                        }
                                                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                                                            // Exact, case-sensitive match against the whole
                                                            // list: dragging across g, o, o, d forms "good" and
                                                            // matches.
                                                            boolean found = false;
                                                            for (int i = 0; i < testVals.length; i++) {
                                                                if (getFormedWord().equals(testVals[i])) {
                                                                    found = true;
                                                                }
                                                            }
                                                            if (found) {
                                                                // A matched line stays in gridFrame and ends at the
                                                                // raw release point; clearing currentLine below
                                                                // keeps the next press from removing it.
                                                                paintViewHolder.DrawLine.setPoints(startX, startY, x, y);
                                                            } else {
                                                                gridFrame.removeView(paintViewHolder.DrawLine);
                                                            }
                                                            currentLine = null;
                                                        }
                                                        // Set after the cell handling, so a press only
                                                        // records the start; nothing is drawn until a MOVE.
                                                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                                                            startX = event.getX();
                                                            startY = event.getY();
                                                        }
                                                    } else {
                                                        // This means there was no valid cell under where the user clicked.
                                                        gridFrame.removeView(paintViewHolder.DrawLine);
                                                        // Only the line is dropped; formedWord and cellView
                                                        // are kept, so moving back into the grid keeps
                                                        // adding to the same word.
                                                        currentLine = null;
                                                        if (isSelecting()) {
                                                            // Clear the users selection
                                                            clearSelecting();
                                                        }
                                                    }
                                                    break;
                                                // Only the flag is cleared; any line and formed word
                                                // stay until the next press removes them.
                                                case MotionEvent.ACTION_CANCEL:
                                                    clearSelecting();
                                                    break;
                                            }

                                            // Returning true consumes every event here, so
                                            // GridView's own touch handling does not run for them.
                                            return true;
                                        }
                                    }
        );
    }


    /**
     * A new holder is made for each event and only carries a reference to currentLine.
     */
    public class PaintViewHolder {
        LineView DrawLine;
    }


    protected void clearSelecting() {
        mSelecting = false;
    }

    protected boolean isSelecting() {
        return mSelecting;
    }

    public TextView getCellView() {
        return cellView;
    }

    public void setCellView(TextView cellView) {
        this.cellView = cellView;
    }

    public String getFormedWord() {
        return formedWord;
    }

    public void setFormedWord(String formedWord) {
        this.formedWord = formedWord;
    }

}

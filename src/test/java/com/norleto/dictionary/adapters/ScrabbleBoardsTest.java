package com.norleto.dictionary.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scrabble boards: placed letters leave the input board and fill the output slots in order. */
@RunWith(RobolectricTestRunner.class)
public class ScrabbleBoardsTest {

    private static int visibility(android.widget.BaseAdapter adapter, int position, ViewGroup parent) {
        return ((ViewGroup) adapter.getView(position, null, parent)).getChildAt(0).getVisibility();
    }

    @Test
    public void placedLettersHideOneTileEachAndFillTheSlots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        List<String> placed = new ArrayList<>(Arrays.asList("B", "O"));

        GridViewAdapter input = new GridViewAdapter(activity);
        input.setList(new ArrayList<>(Arrays.asList("O", "B", "B", "Y")));
        input.setData(placed);
        // A repeated letter: only the first of the two B tiles is used up.
        assertEquals(View.INVISIBLE, visibility(input, 0, parent));
        assertEquals(View.INVISIBLE, visibility(input, 1, parent));
        assertEquals(View.VISIBLE, visibility(input, 2, parent));
        assertEquals(View.VISIBLE, visibility(input, 3, parent));

        GridViewOutputAdapter output = new GridViewOutputAdapter(activity);
        output.setList(Arrays.asList("B", "O", "B", "B", "Y"));
        output.setData(placed);
        assertEquals(5, output.getCount());
        assertEquals(View.VISIBLE, visibility(output, 1, parent));
        assertEquals(View.INVISIBLE, visibility(output, 2, parent));

        // The output board edits the caller's list, as the fragment's undo does.
        output.getItems().remove(1);
        assertEquals(Arrays.asList("B"), placed);
        assertEquals(View.INVISIBLE, visibility(output, 1, parent));
    }
}

/*
 * Shows the stored quiz play history as a vertical list and lets a swipe delete a game. The
 * history is read once from QuizGameUserPlayHistoryDatabase when the view is built and handed to
 * PlayHistoryRecyclerViewAdapter. A swipe removes the row from the adapter first and then deletes
 * the record from the same database object. After the first load and after every swipe,
 * showSummary shows a placeholder text when no rows remain.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.database.QuizGameUserPlayHistoryDatabase;
import com.norleto.dictionary.datamodel.QuizGamePlayHistory;

import java.util.ArrayList;

/**
 * The quiz game's play history (the last games kept by QuizGameUserPlayHistoryDatabase). A row
 * swiped left or right is deleted from the list and from the database.
 */
public class QuizGamePlayHistoryFragment extends Fragment {

    public QuizGamePlayHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quizgameplayhistory_list, container, false);
        final TextView listSummary = (TextView) view.findViewById(R.id.listSummary);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Declared final so the swipe callback below uses this same database object.
        final QuizGameUserPlayHistoryDatabase database = new QuizGameUserPlayHistoryDatabase(getActivity());
        // getUserPlayHistory returns null when reading fails; that shows as an empty history.
        ArrayList<QuizGamePlayHistory> history = database.getUserPlayHistory();
        if (history == null)
            history = new ArrayList<QuizGamePlayHistory>();
        final PlayHistoryRecyclerViewAdapter adapter = new PlayHistoryRecyclerViewAdapter(history, getActivity());
        recyclerView.setAdapter(adapter);
        showSummary(listSummary, adapter);

        // Only left and right swipes are enabled. No drag directions are given and onMove returns
        // false, so rows cannot be reordered.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The int returned by removeItem is passed on as the record id. The row leaves the
                // list before the database delete, and the summary is refreshed last so the
                // placeholder appears once the final row is gone.
                int id = adapter.removeItem(viewHolder.getAdapterPosition());
                database.deleteQuizGamePlayHistory(id);
                showSummary(listSummary, adapter);
            }
        }).attachToRecyclerView(recyclerView);
        return view;
    }

    /**
     * Shows the placeholder when the adapter is empty and hides it otherwise, so it must be called
     * after every change to the row count.
     */
    private void showSummary(TextView listSummary, PlayHistoryRecyclerViewAdapter adapter) {
        if (adapter.getItemCount() == 0) {
            listSummary.setText("No game played yet.");
            listSummary.setVisibility(View.VISIBLE);
        } else {
            listSummary.setVisibility(View.GONE);
        }
    }
}

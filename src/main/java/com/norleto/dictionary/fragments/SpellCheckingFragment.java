/*
 * Checks one typed word against the spell check service and shows the verdict and any suggestions.
 * The check button and the keyboard's search action both call checkSpelling. checkSpelling rejects
 * an empty box, clears the previous result, shows the progress bar and sends the word through
 * APIInterface.doSpellCheck. Both callbacks hide the progress bar and pass the word and the body,
 * or null on a network failure, to showResult. showResult fills the result text and, when there
 * are suggestions, the list. Callbacks that arrive after the fragment is detached are dropped.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.datamodel.SpellCheckData;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Spell check tool: the typed English word goes to the spell check service
 * (GetSpellCheckResult.php), which says whether it is spelt right and otherwise lists the words
 * that were probably meant.
 */
public class SpellCheckingFragment extends Fragment {

    private EditText wordInput;
    private TextView resultView;
    private ListView suggestionList;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spell_checking, container, false);

        wordInput = view.findViewById(R.id.spell_check_word);
        resultView = view.findViewById(R.id.spell_check_result);
        suggestionList = view.findViewById(R.id.spell_check_suggestions);
        progressBar = view.findViewById(R.id.spell_check_progress);
        Button checkButton = view.findViewById(R.id.spell_check_button);

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSpelling();
            }
        });
        wordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a check. Returning false for any other action
                // leaves it to the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    checkSpelling();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    private void checkSpelling() {
        // Declared final so the callbacks report the word that was actually sent, even if the box
        // changes meanwhile.
        final String word = wordInput.getText().toString().trim();
        if (word.isEmpty()) {
            wordInput.setError("Type a word to check");
            return;
        }
        // The old text and suggestions are cleared before the request, so they are never shown
        // beside a new word.
        resultView.setText("");
        suggestionList.setAdapter(null);
        progressBar.setVisibility(View.VISIBLE);

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.doSpellCheck(word).enqueue(new Callback<SpellCheckData>() {
            @Override
            public void onResponse(Call<SpellCheckData> call, Response<SpellCheckData> response) {
                // isAdded protects the views and the requireContext call in showResult once the
                // fragment has gone.
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                showResult(word, response.body());
            }

            @Override
            public void onFailure(Call<SpellCheckData> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                showResult(word, null);
            }
        });
    }

    /**
     * The recovered spellings come first, then the other suggestions. A missing body means the
     * check could not be made.
     */
    private void showResult(String word, SpellCheckData data) {
        // A null body covers both a network failure and a reply that Retrofit could not turn into
        // a body.
        if (data == null) {
            resultView.setText("Could not check the spelling. Please check your internet connection and try again.");
            return;
        }
        // A correct verdict wins over any suggestion lists the reply may also carry.
        if (data.correct_spelling) {
            resultView.setText("\"" + word + "\" is spelt correctly.");
            return;
        }
        ArrayList<String> suggestions = new ArrayList<String>();
        // Each list is used only when its flag is set and its array is present.
        if (data.recover_correct_spelling && data.recover_correct_list != null) {
            suggestions.addAll(Arrays.asList(data.recover_correct_list));
        }
        if (data.suggested_correct_spelling && data.suggested_correct_list != null) {
            for (String suggestion : data.suggested_correct_list) {
                // Duplicates are skipped. For example, recovered [there] and suggested [there,
                // their] give [there, their].
                if (!suggestions.contains(suggestion)) {
                    suggestions.add(suggestion);
                }
            }
        }
        if (suggestions.isEmpty()) {
            resultView.setText("\"" + word + "\" is not spelt correctly. No suggestions found.");
        } else {
            resultView.setText("\"" + word + "\" is not spelt correctly. Did you mean:");
            // Each suggestion is shown with the platform's one-line list item layout.
            suggestionList.setAdapter(new ArrayAdapter<String>(requireContext(),
                    android.R.layout.simple_list_item_1, suggestions));
        }
    }
}

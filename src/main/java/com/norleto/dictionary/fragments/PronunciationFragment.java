/*
 * Lets the user practise saying one typed word. The listen button speaks the word through
 * Text2SpeechHandler, and the speak button opens the platform speech recogniser with
 * startActivityForResult. onActivityResult compares the recogniser's first result with the word,
 * ignoring case and outer spaces, and writes the verdict into the result view. Both buttons go
 * through getWord, so an empty box shows an error on the box and starts nothing. The speech
 * handler is made in onCreate and released in onDestroy, so it lives as long as the fragment, not
 * just its view.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norleto.dictionary.helpers.Text2SpeechHandler;

import java.util.ArrayList;

/**
 * Pronunciation practice: the user types an English word, hears it spoken, then says it. The best
 * match of the speech recogniser is compared with the word, ignoring case, and the user is told
 * whether it was pronounced right.
 */
public class PronunciationFragment extends Fragment {

    /**
     * Tags the recogniser request, so onActivityResult can tell its result from other results
     * delivered to the fragment.
     */
    private static final int SPEECH_REQUEST_CODE = 1234;

    private EditText wordInput;
    private TextView resultView;
    private Text2SpeechHandler text2SpeechHandler;

    public static PronunciationFragment newInstance(int position) {
        PronunciationFragment fragment = new PronunciationFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment, before any view exists, so the listen button can use it
        // whenever it is clicked.
        text2SpeechHandler = new Text2SpeechHandler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pronunciation, container, false);

        wordInput = view.findViewById(R.id.pronunciation_word);
        resultView = view.findViewById(R.id.pronunciation_result);
        Button listenButton = view.findViewById(R.id.pronunciation_listen);
        Button speakButton = view.findViewById(R.id.pronunciation_speak);

        listenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String word = getWord();
                if (word != null) {
                    text2SpeechHandler.speakOut(word);
                }
            }
        });
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getWord is called here only for its empty check. The word itself is read from
                // the box again when the recogniser result arrives.
                if (getWord() != null) {
                    startSpeechRecognition();
                }
            }
        });
        return view;
    }

    /** The typed word, trimmed; null (with an error on the box) when nothing is typed. */
    private String getWord() {
        String word = wordInput.getText().toString().trim();
        if (word.isEmpty()) {
            wordInput.setError("Type a word to practise");
            return null;
        }
        return word;
    }

    private void startSpeechRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Recognition starts only if some installed activity handles ACTION_RECOGNIZE_SPEECH.
        if (requireActivity().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            Toast.makeText(getActivity(), "Speech recognition is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks for free-form recognition in Indian English. The prompt text is shown on the
        // recogniser's own screen.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-IN");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say the word");
        // Clears the previous verdict, so an old message is not read as the answer to this
        // attempt.
        resultView.setText("");
        startActivityForResult(intent, SPEECH_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled recogniser and a missing result intent.
        if (requestCode != SPEECH_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // The box is read again at result time, so the comparison uses whatever is typed when the
        // recogniser returns.
        String word = wordInput.getText().toString().trim();
        if (matches == null || matches.isEmpty() || word.isEmpty()) {
            resultView.setText("No speech was recognised. Please try again.");
            return;
        }
        // Only the first, best-ranked match is used. For example, a spoken "Apple " matches a
        // typed "apple", because both are trimmed and compared without regard to case.
        String spoken = matches.get(0).trim();
        if (spoken.equalsIgnoreCase(word)) {
            resultView.setText("Well done! You pronounced \"" + word + "\" correctly.");
        } else {
            resultView.setText("You said \"" + spoken + "\". Listen to \"" + word + "\" and try again.");
        }
    }

    @Override
    public void onDestroy() {
        // Releases the speech engine before the fragment itself is torn down.
        text2SpeechHandler.onDestroy();
        super.onDestroy();
    }
}

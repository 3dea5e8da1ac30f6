/*
 * Shows the result screen after a quiz stage: the stage name, the correct, wrong and total counts,
 * a Play Again button and a Next button. Values arrive as arguments from newInstance and are read
 * in onCreate. onCreateView fills the layout, and both buttons report to the host activity, which
 * onAttach requires to implement OnFragmentInteractionListener. Next is hidden when the level list
 * has no following stage.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.datamodel.Levels;

import java.util.ArrayList;

public class PractiseCompleteQuizFragment extends Fragment {
    private static final String STAGE_NAME = "stage";
    View view;
    private int stage_position;
    private String stage_name;
    private int correct,wrong;
    private ArrayList<Levels> levelsArrayList;
    private OnFragmentInteractionListener mListener;

    public PractiseCompleteQuizFragment() {
        // Required empty public constructor
    }

    public static PractiseCompleteQuizFragment newInstance(String param1, int param2, int param3, int stage_position, ArrayList<Levels> levelsArrayList) {
        PractiseCompleteQuizFragment fragment = new PractiseCompleteQuizFragment();
        Bundle args = new Bundle();
        args.putString(STAGE_NAME, param1);
        args.putInt("correct_count", param2);
        args.putInt("incorrect_count", param3);
        args.putInt("level_position", stage_position);
        // putParcelableArrayList needs Levels to be Parcelable so the list can travel in the
        // arguments Bundle.
        args.putParcelableArrayList("levellist", levelsArrayList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stage_name = getArguments().getString(STAGE_NAME);
            correct = getArguments().getInt("correct_count");
            wrong = getArguments().getInt("incorrect_count");
            // Read from level_position, the key under which newInstance stores stage_position.
            stage_position = getArguments().getInt("level_position");
            levelsArrayList = getArguments().getParcelableArrayList("levellist");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_practise_complete_quiz, container, false);
        TextView stageQuizName = view.findViewById(R.id.quiz_lesson);
        String quizLessonName = "Quiz "+stage_name;
        stageQuizName.setText(quizLessonName);
        // setCount reads the view field, so it can only run after the inflate above.
        setCount(correct,wrong);
        view.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Call method in Activity through listener
                mListener.onPlayAgainClick();
            }
        });
        View nextButton = view.findViewById(R.id.next_button);
        // Next shows only when stage_position points before the last item. With five levels,
        // positions 0 to 3 show it, while 4, any negative position, and a null or empty list hide
        // it. The listener below is still attached to a hidden button.
        if (levelsArrayList == null || levelsArrayList.isEmpty() || stage_position >= levelsArrayList.size() - 1 || stage_position < 0) {
            nextButton.setVisibility(View.GONE);
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onNextStageClick();
            }
        });
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.AddTrackEvent(getActivity(),"PractiseCompleteQuizFragment");
    }

    public void setCount(int correct,int wrong){
        TextView correctCount = view.findViewById(R.id.correct_count);
        TextView wrongCount = view.findViewById(R.id.wrong_count);
        TextView totalQuestions = view.findViewById(R.id.total_questions_count);
        // Total is the sum, so 7 correct and 3 wrong show 10; concatenating with an empty string
        // turns each int into text.
        totalQuestions.setText(""+(correct+wrong));
        correctCount.setText(""+correct);
        wrongCount.setText(""+wrong);
    }

    public interface OnFragmentInteractionListener {
        void onPlayAgainClick();
        void onNextStageClick();
    }
}

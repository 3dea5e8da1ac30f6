/*
 * Shows the end-of-stage screen for a vocabulary stage, built from the stage name, level name and
 * stage position passed in through newInstance. The host activity must implement
 * OnFragmentInteractionListener, which onAttach checks. Continue asks the host to open the next
 * stage of the level as read from the database. Try Again resets the current stage and asks the
 * host to reopen it. Lesson 20 hides Continue and names the whole level as completed.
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
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.VocabLevelStatus;

import java.util.ArrayList;

public class PractiseCompleteFragment extends Fragment {
    private static final String STAGE_NAME = "stage_name";
    private static final String LEVEL_NAME = "level_name";
    private String stage_name,level_name;
    private int stagePosition;
    private OnFragmentInteractionListener mListener;

    public PractiseCompleteFragment() {
        // Required empty public constructor
    }

    public static PractiseCompleteFragment newInstance(String param1, String param2,int nextStagePosition) {
        PractiseCompleteFragment fragment = new PractiseCompleteFragment();
        Bundle args = new Bundle();
        args.putString(STAGE_NAME, param1);
        args.putString(LEVEL_NAME, param2);
        args.putInt("next_stage_position", nextStagePosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener makes attaching throw, so this fragment
        // can only live in such an activity.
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
            level_name = getArguments().getString(LEVEL_NAME);
            stagePosition = getArguments().getInt("next_stage_position"); // Get the position
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practise_complete, container, false);
        TextView stageName = view.findViewById(R.id.stage_name);
        TextView stageNameComplete = view.findViewById(R.id.stage_name_complete);
        String stageText = stage_name + " Completed !";
        String textforstage = "You just completed "+stage_name;
        // Exact match only. Lesson 20 has no Continue, and the heading names the level instead, so
        // a level named Basic shows "Basic Completed !".
        if(stage_name.equals("Lesson 20")){
            view.findViewById(R.id.continue_button).setVisibility(View.GONE);
            stageText = level_name + " Completed !";
        }
        stageName.setText(stageText.toString());
        stageNameComplete.setText(textforstage.toString());

        view.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The stage list is read again on each click, and index stagePosition + 1 must
               // exist in it; for example, stagePosition 3 opens the stage at index 4.
               ArrayList<VocabLevelStatus> stageDetailsList = DictCommon.getVocabStageFromDataBase(getActivity(),level_name);
                if (mListener != null) {
                    mListener.onFragmentInteraction(level_name,stageDetailsList.get(stagePosition+1).getStageName(),0);
                }

                AnalyticsManager.sendAnalyticsEvent(getActivity(), "VocabStage Complete",
                        level_name, stage_name);

            }
        });

        view.findViewById(R.id.try_again_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored progress is reset before the listener reopens the same stage at position
                // 0.
                DictCommon.resetTableStage(getActivity(),level_name,stage_name);
                if (mListener != null) {
                    mListener.onFragmentInteraction(level_name,stage_name,0);
                }

            }
        });

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the click handlers, which check for null, stop calling a detached activity.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String levelName, String stageName, int position);
    }

}

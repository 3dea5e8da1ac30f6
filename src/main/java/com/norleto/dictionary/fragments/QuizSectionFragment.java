/*
 * Shows a vertical list of quiz items taken from an activity-scoped UpdatesTabViewModel. onAttach
 * stores the context, onCreateView inflates the layout, and onViewCreated finds the RecyclerView,
 * gives it a vertical layout manager, then subscribes to quizDataLiveData. Each emission replaces
 * the held list: a non-empty list makes the list visible and builds a fresh adapter, while a null
 * or empty one hides it. The fragment hands itself to the adapter as its click listener.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.adapters.QuizAdapter;
import com.norleto.dictionary.datamodel.QuizItem;
import com.norleto.dictionary.viewmodels.UpdatesTabViewModel;

import java.util.List;

public class QuizSectionFragment extends Fragment implements QuizAdapter.OnItemCommunityClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private QuizAdapter quizAdapter;
    private RecyclerView recyclerView_quiz;
    private List<QuizItem> quizResonsesList;
    private LinearLayoutManager linearLayoutManager;
    private Context context;

    public QuizSectionFragment() {
        // Required empty public constructor
    }

    private void findViews(View view) {

        recyclerView_quiz = view.findViewById(R.id.recyclerView_quiz);
        // The context field is set in onAttach, which runs before onViewCreated, so it is non-null
        // here.
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView_quiz.setLayoutManager(linearLayoutManager);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quiz_section, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findViews must run before getQuizData, because the observer reads recyclerView_quiz.
        findViews(view);

        getQuizData();
    }

    private void getQuizData() {
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());

        // With the activity as owner, every fragment of that activity asking for
        // UpdatesTabViewModel gets the same instance and so the same quiz data.
        ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity(), factory);
        UpdatesTabViewModel updatesTabViewModel = viewModelProvider.get(UpdatesTabViewModel.class);
        // Observing with the view lifecycle owner removes the observer when this view is
        // destroyed, and a recreated view subscribes anew.
        updatesTabViewModel.quizDataLiveData.observe(getViewLifecycleOwner(), new Observer<List<QuizItem>>() {
            @Override
            public void onChanged(List<QuizItem> quizItemList) {
                quizResonsesList = quizItemList;

                // A list of 3 items shows the RecyclerView and rebuilds the adapter, while null or
                // an empty list sets GONE so the view takes no space.
                if(quizResonsesList != null && !quizResonsesList.isEmpty()) {

                    recyclerView_quiz.setVisibility(View.VISIBLE);
                    setAdapter();

                } else {
                    recyclerView_quiz.setVisibility(View.GONE);
                }


            }
        });
    }

    private void setAdapter() {
        // A new adapter is built on each non-empty emission instead of updating the old one; it
        // gets the held list, the attached context and this fragment as listener.
        quizAdapter = new QuizAdapter(quizResonsesList, context, this);
        recyclerView_quiz.setAdapter(quizAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is made through the empty constructor, which
        // leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onItemCommunityClickListener(String name, String icon, QuizItem quizItem) {

    }
}

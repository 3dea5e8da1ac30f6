/*
 * Shows a vertical list of quizzes and opens the multiple-choice screen for whichever one is
 * tapped. The list fetch starts in onCreate, and the observer in getQuizData swaps in a fresh
 * adapter on each non-null emission and hides the list on null. The adapter calls back into
 * onItemCommunityClickListener, which navigates with the tapped quiz's id and title plus the next
 * quiz's id and name.
 */
package com.norleto.dictionary.ui.vocab_quiz

import NorleTo.Dictionary.R
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norleto.dictionary.adapters.QuizAdapter
import com.norleto.dictionary.datamodel.QuizItem
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@SuppressLint("SetTextI18n")
class VocabQuizListFragment : Hilt_VocabQuizListFragment(), QuizAdapter.OnItemCommunityClickListener {
    private var recyclerView_quiz: RecyclerView? = null
    private var quizAdapter: QuizAdapter? = null
    /**
     * Latest list emitted by the view model; null hides the RecyclerView instead of showing an
     * empty adapter.
     */
    private var quizResonsesList: List<QuizItem?>? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    val viewModel: VocabQuizViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, so recreating only the view reuses the already
        // requested list.
        viewModel.fetchQuizList()
        if (arguments != null) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_vocab_quiz_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as VocabQuizActivity).apply { this.toolbar.title = "Vocab Quiz" }
        findViews(view)
        getQuizData()
    }

     override fun onItemCommunityClickListener(
        quizId: String,
        quizTitle: String,
        nextQuiz: QuizItem
    ) {
        // Fails with a cast exception if the activity has no NavHostFragment under this id.
        val navHost = requireActivity().supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController

        // These key names must match exactly what the MCQ destination reads from its arguments.
        val bundle = bundleOf(
            "quiz_id" to quizId,
            "next_quiz_id" to nextQuiz.gqid,
            "next_quiz_title" to nextQuiz.details.name,
            "quiz_title" to quizTitle
        )

        navController.navigate(
            R.id.vocabQuizMcqFragment,
            bundle
        )
    }

    private fun findViews(view: View) {
        recyclerView_quiz = view.findViewById<View>(R.id.recyclerView_quiz) as RecyclerView
        linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        recyclerView_quiz?.layoutManager = linearLayoutManager
    }

    private fun getQuizData() {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // re-added on the next onViewCreated without stacking duplicates.
        viewModel.quizList.observe(viewLifecycleOwner) {
            quizResonsesList = it
            if (quizResonsesList != null) {
                recyclerView_quiz?.visibility = View.VISIBLE
                // Each non-null emission builds a brand-new adapter rather than updating the
                // existing one.
                setAdapter()
            } else {
                recyclerView_quiz?.visibility = View.GONE
            }
        }
    }

    private fun setAdapter() {
        // Passing this registers the fragment as the adapter's item-click listener.
        quizAdapter = QuizAdapter(quizResonsesList, context, this)
        recyclerView_quiz?.adapter = quizAdapter
    }

    companion object
}

/*
 * Shows the general vocabulary screen as a fragment with a word bank tab and a quiz tab, whose
 * cards each open a study material once the user is logged in. A card click goes through
 * checkLoginAndNavigate, then a lookup that searches the stored material lists for a title
 * containing a keyword, then handleMaterialCard. handleMaterialCard gates non-test-series content
 * on premium status, adds the material to practice, records the last screen type in the
 * "user_goals" preferences and starts an activity chosen by material type. Progress bars are
 * filled after the view is posted and again on each resume, mostly from integer percentages in the
 * "vocab_quiz_progress" preferences. When no percentage is stored they fall back to the material's
 * added state or, for word banks, a background count of unlocked stages.
 */
package com.norleto.dictionary.fragments

import NorleTo.Dictionary.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.norleto.dictionary.activity.FlashCardActivity
import com.norleto.dictionary.activity.PremiumActivity
import com.norleto.dictionary.activity.QuizMCQActivity
import com.norleto.dictionary.activity.QuizTestLevelActivity
import com.norleto.dictionary.common.AppAccountManager
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.common.GoogleApiConstants
import com.norleto.dictionary.common.NetworkCommon
import com.norleto.dictionary.entity.Materials
import com.norleto.dictionary.helpers.VocabularyTracker
import java.util.Locale

class GeneralVocabularyFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments and sets no Bundle, so the fragment's state comes only from
         * preferences and DictCommon lookups.
         */
        fun newInstance(): GeneralVocabularyFragment {
            return GeneralVocabularyFragment()
        }
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView. onResume reads it, so progress is
     * refreshed only while a view exists, and clearing it stops the fragment from keeping a
     * destroyed view after its view is torn down.
     */
    private var fragmentView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_general_vocabulary, container, false)
    }

    /**
     * setupTabs runs before the card listeners, so the word bank section is the visible one when
     * the screen opens. Progress is filled last, on a posted message.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Store view reference
        fragmentView = view

        // Setup tab switching
        setupTabs(view)

        // Click listeners for word bank cards (Beginner, Intermediate, Advanced)
        val cardBeginner = view.findViewById<CardView>(R.id.card_beginner)
        cardBeginner.setOnClickListener {
            checkLoginAndNavigate { navigateToWordBankCard("Beginner") }
        }

        val cardIntermediate = view.findViewById<CardView>(R.id.card_intermediate)
        cardIntermediate.setOnClickListener {
            checkLoginAndNavigate { navigateToWordBankCard("Intermediate") }
        }

        val cardAdvanced = view.findViewById<CardView>(R.id.card_advanced)
        cardAdvanced.setOnClickListener {
            // "Advance" is passed rather than "Advanced". As a substring it matches titles with
            // either spelling, and setupProgressBars uses the same key, so the click and its
            // progress bar look up the same material.
            checkLoginAndNavigate { navigateToWordBankCard("Advance") }
        }

        // Setup Quiz cards
        setupQuizCards(view)

        // Setup additional vocabulary cards
        setupAdditionalVocabularyCards(view)

        // Go back to goals button
        val goBackText = view.findViewById<TextView>(R.id.go_back_to_goals_text)
        // The ?.let skips the link setup when the layout has no view with this id.
        goBackText?.let { text ->
            // Make text look like a link (underlined)
            val spannableString = SpannableString(text.text.toString())
            // The span runs from the first character to the end, so the whole label is underlined.
            // The label is rebuilt from toString(), so any spans it already had are dropped.
            spannableString.setSpan(
                UnderlineSpan(),
                0,
                spannableString.length,
                0
            )
            text.text = spannableString
            
            text.setOnClickListener {
                navigateBackToGoals()
            }
        }

        // Setup progress bars with dynamic values once the view has been posted
        view.post {
            // Posting moves the preference and material lookups to a later main-thread message,
            // after onViewCreated returns, so they do not delay the first layout.
            setupProgressBars(view)
        }
    }
    
    /**
     * onResume also follows the first onViewCreated, so on first open the bars are filled twice.
     * Later resumes re-read preferences that may have changed while another activity was in front.
     */
    override fun onResume() {
        super.onResume()
        // Refresh progress when returning to the screen
        fragmentView?.post {
            // fragmentView is read again inside the posted block because the view may be destroyed
            // between posting and running. In that case the let does nothing.
            fragmentView?.let { setupProgressBars(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fragmentView = null
    }

    /**
     * Runs action only when the stored login status equals LOGIN_STATUS_SUCCESS. Any other status
     * shows the login dialog, and the click is dropped rather than queued, so the user must tap
     * the card again after logging in.
     */
    private fun checkLoginAndNavigate(action: () -> Unit) {
        if (AppAccountManager.getLoginStatus(requireContext()) != GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            DictCommon.showLoginDialogBox(
                "GeneralVocabularyFragment",
                requireContext()
            )
        } else {
            action()
        }
    }

    /**
     * Decides access, adds the material to practice, and launches it. Example: a FLASH_CARD titled
     * "Idioms and Phrases" marked PREMIUM, opened by a non-premium user, is not test series, so
     * PremiumActivity opens and nothing is added or launched. A material whose type contains
     * "QUIZ" always counts as test series, so it skips both premium gates.
     */
    private fun handleMaterialCard(material: Materials) {
        val isLegal = material.title.contains("Legal Dictionary")
        val isAdvanced = material.title.contains("Advanced") || material.title.contains("Advance")
        val isStandardWordBank = material.type.contains("QUIZ") // Quiz cards
        // Each flag is a plain case-sensitive substring test. Any one of them being true exempts
        // the material from both premium gates below. For flash cards it also sets the bypass flag
        // on the intent.
        val isTestSeries = isLegal || isAdvanced || isStandardWordBank

        if (!isTestSeries) {
            if (!DictCommon.isUserPremium(requireContext())) {
                // Let premium users open. Normal/free users open only if marked FREE.
                if (material.available_as != "FREE") {
                    PremiumActivity.startActivity(requireContext(), "material_details_page")
                    return
                }
            }
        }

        // Add the material to practice if not yet added
        if (!DictCommon.isStoreMaterialAdded(requireContext(), material.id)) {
            // This gate runs only on first add. A material already added goes straight to launch
            // without any check in this block.
            if (!isTestSeries && material.available_as == "PREMIUM") {
                if (!DictCommon.isPremiumUser(requireContext())) {
                    PremiumActivity.startActivity(requireContext(), "material_details_page")
                    return
                }
            }

            // Only a status of 1 shows the toast and starts an account sync with the
            // "getAccountInfo" action. Any other status is silent, and the material is still
            // launched below.
            val updateStatus = DictCommon.updateStoreMaterial(requireContext(), material.id.toInt())
            if (updateStatus == 1) {
                Toast.makeText(
                    requireContext(),
                    "${material.title} Successfully Added to Practice",
                    Toast.LENGTH_SHORT
                ).show()
                // activity?.let skips the sync if the fragment is no longer attached to an
                // activity.
                activity?.let {
                    NetworkCommon.syncUserAccount(it, "getAccountInfo")
                }
            }
        }

        // Remember the last screen type
        val goalsPrefs = requireContext().getSharedPreferences("user_goals", Context.MODE_PRIVATE)
        // Every type other than "QUIZ", FLASH_CARD included, is stored as "word_bank". apply saves
        // asynchronously, so the click is not blocked on disk.
        val screenType = when (material.type) {
            "FLASH_CARD" -> "word_bank"
            "QUIZ" -> "quiz"
            else -> "word_bank"
        }
        goalsPrefs.edit().putString("last_screen_type", screenType).apply()

        if (material.type == "FLASH_CARD") {
            // FLASH_CARD → FlashCardActivity
            val flashCardIntent = Intent(requireContext(), FlashCardActivity::class.java)
            flashCardIntent.putExtra("material_data", material)
            // Only test series flash cards carry the bypass flag. Every other flash card has
            // already passed the premium gates above.
            if (isTestSeries) flashCardIntent.putExtra("bypass_premium_check", true)
            startActivity(flashCardIntent)
        } else if (material.type == "QUIZ") {
            // QUIZ → QuizTestLevelActivity
            val testActivity = Intent(requireContext(), QuizTestLevelActivity::class.java)
            testActivity.putExtra("material_data", material)
            startActivity(testActivity)
        } else {
            // Other types open the MCQ quiz
            navigateToQuizMCQ(material.title)
        }
    }


    /**
     * Acts only when the parent is a LearnEnglishCourseFragment. A parent of any other type does
     * nothing, and with no parent at all the back stack is popped instead.
     */
    private fun navigateBackToGoals() {
        // Navigate back to LearnEnglishCourseFragment
        val parent = parentFragment
        if (parent != null) {
            if (parent is LearnEnglishCourseFragment) {
                // Switch from the vocabulary goals back to the goal selection
                val view = parent.view
                // The containers are looked up in the parent's view tree because they belong to
                // the parent layout, not to this fragment's.
                val goalSelectionContainer = view?.findViewById<View>(R.id.goal_selection_container)
                val vocabularyGoalsContainer = view?.findViewById<View>(R.id.vocabulary_goals_container)
                val generalVocabularyContainer = view?.findViewById<FrameLayout>(R.id.general_vocabulary_container)
                val mainContentContainer = view?.findViewById<View>(R.id.main_content_container)
                val examCardContainer = view?.findViewById<FrameLayout>(R.id.exam_card_container)
                
                if (view != null) {
                    // The visibility changes run on a posted message, after the click handling.
                    // Goal selection ends up as the only one of the five containers shown.
                    view.post {
                        goalSelectionContainer?.visibility = View.VISIBLE
                        vocabularyGoalsContainer?.visibility = View.GONE
                        generalVocabularyContainer?.visibility = View.GONE
                        mainContentContainer?.visibility = View.GONE
                        examCardContainer?.visibility = View.GONE
                    }
                }
            }
        } else {
            // Fallback: pop back stack
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * level is both saved as last_vocab_level and sent as the "level" extra. It may be a word bank
     * keyword or a material title. The stage always starts at "Lesson 1". Example: tapping
     * Beginner with no matching material saves "Beginner" and opens the MCQ quiz at Lesson 1.
     */
    private fun navigateToQuizMCQ(level: String) {
        // Save vocabulary level and screen type
        val goalsPrefs = requireContext().getSharedPreferences("user_goals", Context.MODE_PRIVATE)
        goalsPrefs.edit()
            .putString("last_vocab_level", level)
            .putString("last_screen_type", "quiz")
            .apply()

        val intent = Intent(requireContext(), QuizMCQActivity::class.java)
        intent.putExtra("level", level)
        intent.putExtra("stage", "Lesson 1")
        startActivity(intent)
    }

    /**
     * Searches quiz cards first, then store materials, taking the first title that contains the
     * keyword in list order. "quiz" is saved as the screen type before the lookup.
     * handleMaterialCard overwrites it with "word_bank" if the found material is not of type QUIZ.
     * With no match, the MCQ quiz opens at level "General Vocabulary" and stage fallbackStage.
     */
    private fun navigateToQuizSeries(materialTitleKeyword: String, fallbackStage: String) {
        // Save screen type
        requireContext().getSharedPreferences("user_goals", Context.MODE_PRIVATE)
            .edit().putString("last_screen_type", "quiz").apply()

        try {
            // 1. Check in QuizCard materials first
            val quizCards = DictCommon.getQuizCardMaterial(requireContext())
            var targetMaterial = quizCards?.find { it.title.contains(materialTitleKeyword) }
            
            // 2. If not found, check in StoreMaterial
            if (targetMaterial == null) {
                val storeMaterials = DictCommon.getStoreMaterial(requireContext())
                targetMaterial = storeMaterials?.find { it.title.contains(materialTitleKeyword) }
            }
            
            if (targetMaterial != null) {
                handleMaterialCard(targetMaterial)
            } else {
                // Fallback
                val intent = Intent(requireContext(), QuizMCQActivity::class.java)
                intent.putExtra("level", "General Vocabulary")
                intent.putExtra("stage", fallbackStage)
                startActivity(intent)
            }
        } catch (e: Exception) {
            val intent = Intent(requireContext(), QuizMCQActivity::class.java)
            intent.putExtra("level", "General Vocabulary")
            intent.putExtra("stage", fallbackStage)
            startActivity(intent)
        }
    }

    /**
     * Searches store materials, then flash cards, then quiz cards, and stops at the first title
     * containing the keyword. For the three level keywords each extra flash card clause reduces to
     * the same substring test, so a flash card matches when its title contains the keyword. With
     * no match, or on any exception, the keyword itself becomes the MCQ level.
     */
    private fun navigateToWordBankCard(keyword: String) {
        try {
            // 1. Check in StoreMaterial
            val storeMaterials = DictCommon.getStoreMaterial(requireContext())
            var targetMaterial = storeMaterials?.find { it.title.contains(keyword) }
            
            // 2. If not found, check in FlashCard materials
            if (targetMaterial == null) {
                val flashCards = DictCommon.getFlashCardMaterial(requireContext())
                targetMaterial = flashCards?.find { 
                    it.title.contains(keyword) || 
                    (keyword.contains("Beginner") && it.title.contains("Beginner")) ||
                    (keyword.contains("Intermediate") && it.title.contains("Intermediate")) ||
                    (keyword.contains("Advance") && (it.title.contains("Advance") || it.title.contains("Advanced")))
                }
            }
            
            // 3. If still not found, check in QuizCard materials
            if (targetMaterial == null) {
                val quizCards = DictCommon.getQuizCardMaterial(requireContext())
                targetMaterial = quizCards?.find { it.title.contains(keyword) }
            }
            
            if (targetMaterial != null) {
                handleMaterialCard(targetMaterial)
            } else {
                // Fallback to QuizMCQActivity
                navigateToQuizMCQ(keyword)
            }
        } catch (e: Exception) {
            navigateToQuizMCQ(keyword)
        }
    }

    /**
     * Fills three groups of bars from different sources, all on the main thread. Only a word bank
     * bar can finish later, from a background thread.
     */
    private fun setupProgressBars(view: View) {
        // Setup Word Bank cards progress (Beginner, Intermediate, Advanced)
        updateWordBankProgress(view, "Beginner", R.id.progress_beginner, R.id.progress_text_beginner)
        updateWordBankProgress(view, "Intermediate", R.id.progress_intermediate, R.id.progress_text_intermediate)
        updateWordBankProgress(view, "Advance", R.id.progress_advanced, R.id.progress_text_advanced)

        // Update additional vocabulary cards progress
        updateMaterialProgress(view, "Word of The Day 2017", R.id.progress_word_day_2017, R.id.progress_text_word_day_2017)
        updateMaterialProgress(view, "Idioms and Phrases", R.id.progress_idioms_phrases, R.id.progress_text_idioms_phrases)
        updateMaterialProgress(view, "Word of The Day 2018", R.id.progress_word_day_2018, R.id.progress_text_word_day_2018)
        updateMaterialProgress(view, "Current Affairs Vocab", R.id.progress_current_affairs, R.id.progress_text_current_affairs)
        updateMaterialProgress(view, "Legal Dictionary", R.id.progress_legal_dictionary, R.id.progress_text_legal_dictionary)

        // Setup Quiz cards progress
        updateQuizProgress(view, "Vocab Test Series 1", R.id.progress_quiz_1, R.id.progress_text_quiz_1)
        updateQuizProgress(view, "Vocab Test Series 2", R.id.progress_quiz_2, R.id.progress_text_quiz_2)
        updateQuizProgress(view, "Vocab Test Series 3", R.id.progress_quiz_3, R.id.progress_text_quiz_3)
        updateQuizProgress(view, "Vocab Test Series 4", R.id.progress_quiz_4, R.id.progress_text_quiz_4)
    }

    /**
     * Tries preference keys in order until one holds a value of zero or more. Example for
     * "Beginner": "Beginner", "beginner", "Beginner" again from the title-case variant, then
     * "BEGINNER". Next come variants of the matching store material's title, then "Beginner_quiz",
     * and finally a stage count computed in the background. A stored 0 counts as found and shows
     * "Not started yet".
     */
    private fun updateWordBankProgress(view: View, cardName: String, progressBarId: Int, progressTextId: Int) {
        val progressBar = view.findViewById<ProgressBar>(progressBarId)
        val progressText = view.findViewById<TextView>(progressTextId)

        try {
            val sharedPref = requireContext().getSharedPreferences("vocab_quiz_progress", Context.MODE_PRIVATE)

            // First try direct cardName keys
            var progress = sharedPref.getInt(cardName, -1)
            // -1 is the not-found marker. Any stored value of zero or more ends the search, so
            // later variants are never read.
            if (progress < 0) {
                progress = sharedPref.getInt(cardName.lowercase(), -1)
            }
            if (progress < 0) {
                progress = sharedPref.getInt(cardName.replaceFirstChar { it.titlecase(Locale.ROOT) }, -1)
            }
            if (progress < 0) {
                progress = sharedPref.getInt(cardName.uppercase(), -1)
            }

            // Try to get progress from StoreMaterial if it exists
            if (progress < 0) {
                try {
                    val storeMaterials = DictCommon.getStoreMaterial(requireContext())
                    // Only the first store material whose title contains cardName is used. Its
                    // title then becomes the next set of keys, tried in exact, lowercase and
                    // title-case forms.
                    val material = storeMaterials?.find { it.title.contains(cardName) ||
                                       (cardName == "Beginner" && it.title.contains("Beginner")) ||
                                       (cardName == "Intermediate" && it.title.contains("Intermediate")) ||
                                       (cardName == "Advance" && (it.title.contains("Advance") || it.title.contains("Advanced"))) }
                    if (material != null) {
                        // Check progress by material title
                        progress = sharedPref.getInt(material.title, -1)
                        if (progress < 0) {
                            progress = sharedPref.getInt(material.title.lowercase(), -1)
                        }
                        if (progress < 0) {
                            progress = sharedPref.getInt(material.title.replaceFirstChar { it.titlecase(Locale.ROOT) }, -1)
                        }
                    }
                } catch (e: Exception) {
                    // Ignore
                }
            }

            if (progress >= 0) {
                progressBar?.progress = progress
                progressText?.visibility = View.VISIBLE
                if (progress > 0) {
                    progressText?.text = "$progress% Completed"
                } else {
                    progressText?.text = "Not started yet"
                }
            } else {
                // Then try the quiz progress key
                val quizProgress = sharedPref.getInt(cardName + "_quiz", -1)
                if (quizProgress >= 0) {
                    progressBar?.progress = quizProgress
                    progressText?.visibility = View.VISIBLE
                    if (quizProgress > 0) {
                        progressText?.text = "$quizProgress% Completed"
                    } else {
                        progressText?.text = "Not started yet"
                    }
                    return
                }

                // The bar shows 0 and "Loading..." until the background thread posts its result.
                progressBar?.progress = 0
                progressText?.text = "Loading..."
                // Compute progress from the unlocked stages in the background
                Thread {
                    try {
                        val stages = VocabularyTracker.getUnlockedStagesForLevel(requireContext(), cardName)
                        var progressVal = 0
                        if (stages > 0) {
                            val totalStages = DictCommon.getVocabStageFromDataBase(requireContext(), cardName).size
                            progressVal = if (totalStages > 0) {
                                ((stages.toFloat() / totalStages.toFloat()) * 100).toInt()
                            } else {
                                0 // If no stages found in DB, we can't calculate. 
                            }
                        }
                        
                        // Update UI on main thread
                        activity?.runOnUiThread {
                            progressBar?.progress = progressVal
                            progressText?.visibility = View.VISIBLE
                            if (progressVal > 0) {
                                progressText?.text = "$progressVal% Completed"
                            } else {
                                progressText?.text = "Not started yet"
                            }
                        }
                    } catch (e: Exception) {
                        // If failed, show as not started
                        activity?.runOnUiThread {
                            progressBar?.progress = 0
                            progressText?.text = "Not started yet"
                        }
                    }
                }.start()
                return
            }
        } catch (e: Exception) {
            // If anything fails, default to 0
            progressBar?.progress = 0
            progressText?.text = "Not started yet"
        }
    }

    /**
     * Quiz bars show no real percentage. They read 10 with "In Progress" when the matching
     * material has been added, and 0 otherwise. The lookup tries quiz cards by title substring,
     * then store materials whose type also contains "QUIZ".
     */
    private fun updateQuizProgress(view: View, quizName: String, progressBarId: Int, progressTextId: Int) {
        val progressBar = view.findViewById<ProgressBar>(progressBarId)
        val progressText = view.findViewById<TextView>(progressTextId)

        try {
            // Look for the quiz in QuizCard materials, then in StoreMaterial
            val quizCards = DictCommon.getQuizCardMaterial(requireContext())
            var quizMaterial = quizCards?.find { it.title.contains(quizName) }
            
            if (quizMaterial == null) {
                val storeMaterials = DictCommon.getStoreMaterial(requireContext())
                quizMaterial = storeMaterials?.find { it.title.contains(quizName) && it.type.contains("QUIZ") }
            }
            
            if (quizMaterial != null) {
                // Check if added
                if (DictCommon.isStoreMaterialAdded(requireContext(), quizMaterial.id)) {
                    progressBar?.progress = 10
                    progressText?.text = "In Progress"
                } else {
                    progressBar?.progress = 0
                    progressText?.text = "Not started yet"
                }
            } else {
                progressBar?.progress = 0
                progressText?.text = "Not started yet"
            }
        } catch (e: Exception) {
            progressBar?.progress = 0
            progressText?.text = "Not started yet"
        }
    }

    /**
     * Tries the same preference file as word banks, but in a different order: exact, lowercase,
     * uppercase, then first letter title-cased. There is no "_quiz" key and no background
     * computation. If nothing is stored, an added store material shows 5 with "In Progress".
     */
    private fun updateMaterialProgress(view: View, materialTitle: String, progressBarId: Int, progressTextId: Int) {
        val progressBar = view.findViewById<ProgressBar>(progressBarId)
        val progressText = view.findViewById<TextView>(progressTextId)

        try {
            // Check progress from vocab_quiz_progress SharedPreferences using material title
            val sharedPref = requireContext().getSharedPreferences("vocab_quiz_progress", Context.MODE_PRIVATE)
            var progress = sharedPref.getInt(materialTitle, -1)
            if (progress < 0) {
                progress = sharedPref.getInt(materialTitle.lowercase(), -1)
            }
            if (progress < 0) {
                progress = sharedPref.getInt(materialTitle.uppercase(), -1)
            }
            if (progress < 0) {
                progress = sharedPref.getInt(materialTitle.replaceFirstChar { it.titlecase(Locale.ROOT) }, -1)
            }

            if (progress >= 0) {
                progressBar?.progress = progress
                progressText?.visibility = View.VISIBLE
                if (progress > 0) {
                    progressText?.text = "$progress% Completed"
                } else {
                    progressText?.text = "Not started yet"
                }
                return
            }

            // Try to get from StoreMaterial by title
            val storeMaterials = DictCommon.getStoreMaterial(requireContext())
            // Unlike the quiz lookup, this store search has no type filter, so a material of any
            // type whose title contains materialTitle counts.
            val material = storeMaterials?.find { it.title.contains(materialTitle) }

            if (material != null) {
                // Check whether the material has been added
                if (DictCommon.isStoreMaterialAdded(requireContext(), material.id)) {
                    progressBar?.progress = 5
                    progressText?.text = "In Progress"
                } else {
                    progressBar?.progress = 0
                    progressText?.text = "Not started yet"
                }
            } else {
                progressBar?.progress = 0
                progressText?.text = "Not started yet"
            }
        } catch (e: Exception) {
            progressBar?.progress = 0
            progressText?.text = "Not started yet"
        }
    }

    /**
     * Each card passes its full title as the keyword, so it follows the store, flash card, then
     * quiz search order. "Legal Dictionary" makes handleMaterialCard treat the match as test
     * series.
     */
    private fun setupAdditionalVocabularyCards(view: View) {
        // Word of The Day 2017
        val cardWordDay2017 = view.findViewById<CardView>(R.id.card_word_of_day_2017)
        cardWordDay2017?.setOnClickListener {
            checkLoginAndNavigate { navigateToWordBankCard("Word of The Day 2017") }
        }

        // Idioms and Phrases
        val cardIdioms = view.findViewById<CardView>(R.id.card_idioms_phrases)
        cardIdioms?.setOnClickListener {
            checkLoginAndNavigate { navigateToWordBankCard("Idioms and Phrases") }
        }

        // Word of The Day 2018
        val cardWordDay2018 = view.findViewById<CardView>(R.id.card_word_of_day_2018)
        cardWordDay2018?.setOnClickListener {
            checkLoginAndNavigate { navigateToWordBankCard("Word of The Day 2018") }
        }

        // Current Affairs Vocab
        val cardCurrentAffairs = view.findViewById<CardView>(R.id.card_current_affairs_vocab)
        cardCurrentAffairs?.setOnClickListener {
            checkLoginAndNavigate { navigateToWordBankCard("Current Affairs Vocab") }
        }

        // Legal Dictionary
        val cardLegalDict = view.findViewById<CardView>(R.id.card_legal_dictionary)
        cardLegalDict?.setOnClickListener {
            checkLoginAndNavigate { navigateToWordBankCard("Legal Dictionary") }
        }
    }

    /**
     * Each card passes a full series title as the search keyword. The short fallback stage is used
     * only when no material matches or the lookup throws.
     */
    private fun setupQuizCards(view: View) {
        val quizCard1 = view.findViewById<CardView>(R.id.quiz_card_1)
        quizCard1?.setOnClickListener {
            checkLoginAndNavigate { navigateToQuizSeries("Vocab Test Series 1", "Series 1") }
        }

        val quizCard2 = view.findViewById<CardView>(R.id.quiz_card_2)
        quizCard2?.setOnClickListener {
            checkLoginAndNavigate { navigateToQuizSeries("Vocab Test Series 2", "Series 2") }
        }

        val quizCard3 = view.findViewById<CardView>(R.id.quiz_card_3)
        quizCard3?.setOnClickListener {
            checkLoginAndNavigate { navigateToQuizSeries("Vocab Test Series 3", "Series 3") }
        }
    }

    /**
     * The listeners capture the four views once. Both tab methods accept nullable views, so any
     * missing view is skipped. The final call selects the word bank tab on open.
     */
    private fun setupTabs(view: View) {
        val btnWordBank = view.findViewById<Button>(R.id.btn_word_bank)
        val btnQuiz = view.findViewById<Button>(R.id.btn_quiz)
        val wordBankSection = view.findViewById<ViewGroup>(R.id.word_bank_section)
        val quizSection = view.findViewById<ViewGroup>(R.id.quiz_section)

        // Word Bank tab click
        btnWordBank?.setOnClickListener {
            showWordBankTab(wordBankSection, quizSection, btnWordBank, btnQuiz)
        }

        // Quiz tab click
        btnQuiz?.setOnClickListener {
            showQuizTab(wordBankSection, quizSection, btnQuiz, btnWordBank)
        }

        // Set initial state (Word Bank selected by default)
        showWordBankTab(wordBankSection, quizSection, btnWordBank, btnQuiz)
    }

    /**
     * GONE, rather than INVISIBLE, makes the hidden section take no layout space. The selected
     * button gets round_app_theme_bg_btn and the other gets fragment_background.
     */
    private fun showWordBankTab(wordBankSection: ViewGroup?, quizSection: ViewGroup?, btnWordBank: Button?, btnQuiz: Button?) {
        wordBankSection?.visibility = View.VISIBLE
        quizSection?.visibility = View.GONE

        // Update button highlight
        btnWordBank?.setBackgroundResource(R.drawable.round_app_theme_bg_btn)
        btnQuiz?.setBackgroundResource(R.drawable.fragment_background)
    }

    /**
     * The parameter order differs from showWordBankTab: the quiz button comes third and the word
     * bank button fourth, so callers must pass the selected button first of the two.
     */
    private fun showQuizTab(wordBankSection: ViewGroup?, quizSection: ViewGroup?, btnQuiz: Button?, btnWordBank: Button?) {
        wordBankSection?.visibility = View.GONE
        quizSection?.visibility = View.VISIBLE

        // Update button highlight
        btnQuiz?.setBackgroundResource(R.drawable.round_app_theme_bg_btn)
        btnWordBank?.setBackgroundResource(R.drawable.fragment_background)
    }
}

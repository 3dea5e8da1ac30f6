/*
 * Runs one course game question by question. onCreate reads the launch extras, starts
 * text-to-speech and fetches from the course API either the game's questions or, when the game id
 * names module 7, the module's lessons. loadQuestion resets the per-question state, builds option
 * buttons or listen and speak buttons, and starts the timer. checkAnswer grades into score and
 * quizAnswers, and advanceToNextQuestion moves the index until loadQuestion runs past the end and
 * finishGame submits. The public fields and the companion's static handlers, which take the
 * activity, are the entry points for the listener objects created here.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norleto.dictionary.adapters.ChatMessage
import com.norleto.dictionary.adapters.ConversationAdapter
import com.norleto.dictionary.api.LocalhostApiClient
import com.norleto.dictionary.common.AppAccountManager
import com.norleto.dictionary.common.GoogleApiConstants
import com.norleto.dictionary.datamodel.games.GamePair
import com.norleto.dictionary.datamodel.interactions.GameScoreRequest
import com.norleto.dictionary.datamodel.interactions.QuizAnswer
import com.norleto.dictionary.datamodel.interactions.QuizSubmitRequestLegacy
import kotlin.jvm.internal.Ref
import java.util.Locale

/**
 * A course game (started by ModuleGamesActivity, ModuleAdapter and GameResultActivity with gameId,
 * gameTitle, moduleId, moduleName and courseId): the game's questions from the course API, one at
 * a time against a per-question timer; choose an option ("mcq"), hear it ("listening") or say it
 * ("speaking"). The score goes to the API and GameResultActivity shows it. The major assessment
 * (module 7) speaks the module's lessons in a chat and submits them as a quiz.
 */
class ModuleGameActivity : AppCompatActivity() {

    lateinit var heardText: TextView
    lateinit var timerText: TextView
    lateinit var questionText: TextView
    lateinit var submitButton: Button
    lateinit var playAudioButton: Button
    var conversationAdapter: ConversationAdapter? = null
    val conversationMessages = mutableListOf<ChatMessage>()
    /**
     * questions holds the game in order; quizAnswers gains one entry per graded question.
     */
    val questions = mutableListOf<QuizQuestion>()
    val quizAnswers = mutableListOf<QuizAnswer>()
    var currentQuestionIndex = 0
    var score = 0
    /**
     * -1 means no option is chosen; options.getOrNull(-1) in checkAnswer then yields an empty
     * answer.
     */
    var selectedOptionIndex = -1
    /**
     * Seconds per question; startQuestionTimer turns the default 30 into 30000 ms.
     */
    var gameTimeLimit = DEFAULT_TIME_LIMIT
    var isMajorAssessment = false
    var isRecording = false
    var isAnswerSubmitted = false
    /**
     * Set by a skip so that checkAnswer accepts an empty answer and records it as wrong instead of
     * asking for one.
     */
    var isTimerExpired = false
    var hasListenedCompletely = false
    var lastRecognizedSpeech: String? = null
    var gameId = ""
    /**
     * These are the fallbacks used when the launch intent lacks the extra, and onCreate applies
     * the same fallbacks.
     */
    var courseId = "1"
    var moduleId = ""

    private lateinit var progressText: TextView
    private lateinit var feedbackText: TextView
    private lateinit var optionsContainer: LinearLayout
    private lateinit var nextButton: Button
    private lateinit var speakButton: Button
    private var gameTitle: String? = null
    private var moduleName: String? = null
    private var speechRecognizer: SpeechRecognizer? = null
    private var tts: TextToSpeech? = null
    private var ttsReady = false
    private var timer: CountDownTimer? = null
    /**
     * Set once in onCreate, so the time sent by submitGameScoreToApi covers the whole game, not
     * one question.
     */
    private var startTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_module_quiz)

        gameId = intent.getStringExtra("gameId") ?: ""
        gameTitle = intent.getStringExtra("gameTitle")
        moduleId = intent.getStringExtra("moduleId") ?: ""
        moduleName = intent.getStringExtra("moduleName")
        courseId = intent.getStringExtra("courseId") ?: "1"
        // Only an id whose module number is 7 switches to the assessment chat. An id without
        // "module-<n>" gives null and a normal game.
        isMajorAssessment = extractModuleNumberFromGameId(gameId) == 7

        heardText = findViewById(R.id.heardText)
        timerText = findViewById(R.id.timerText)
        questionText = findViewById(R.id.questionText)
        submitButton = findViewById(R.id.submitButton)
        playAudioButton = findViewById(R.id.playAudioButton)
        speakButton = findViewById(R.id.startRecordingButton)
        progressText = findViewById(R.id.progressText)
        feedbackText = findViewById(R.id.feedbackText)
        optionsContainer = findViewById(R.id.optionsContainer)
        nextButton = findViewById(R.id.nextButton)
        // The title falls back from the game title to the module name to "Game".
        findViewById<TextView>(R.id.quizTitle).text = gameTitle ?: moduleName ?: "Game"

        findViewById<View>(R.id.backButton).setOnClickListener { finish() }
        // Each button gets its own selector number on the shared click listener class.
        findViewById<View>(R.id.exitButton).setOnClickListener(ModuleGameClickListener(this, 1))
        submitButton.setOnClickListener(ModuleGameClickListener(this, 0))
        nextButton.setOnClickListener(ModuleGameClickListener(this, 2))
        playAudioButton.setOnClickListener(ModuleGameClickListener(this, 3))
        speakButton.setOnClickListener(ModuleGameClickListener(this, 4))

        // TTS initialises asynchronously from here; speak refuses to speak until onTtsInitialized
        // sets ttsReady, and both companion init handlers end in onTtsInitialized.
        tts = TextToSpeech(this, TtsInitDispatcher(this, if (isMajorAssessment) 1 else 0))
        startTime = System.currentTimeMillis()
        // The assessment chat list is added inside optionsContainer, which is why loadQuestion
        // does not clear that container in this mode.
        if (isMajorAssessment) {
            val chat = RecyclerView(this)
            chat.layoutManager = LinearLayoutManager(this)
            conversationAdapter = ConversationAdapter(this, conversationMessages)
            chat.adapter = conversationAdapter
            optionsContainer.addView(chat)
            fetchAssessmentLessonsFromApi()
        } else {
            fetchGameQuestionsFromApi()
        }
    }

    /**
     * The timer, the recogniser and TTS are stopped and released before the activity is torn down.
     */
    override fun onDestroy() {
        timer?.cancel()
        stopRecording()
        tts?.shutdown()
        super.onDestroy()
    }

    private fun fetchGameQuestionsFromApi() {
        LocalhostApiClient.getApiService().getGameData(courseId, gameId)
            .enqueue(ModuleGameActivityGameQuestionsCallback(this))
    }

    private fun fetchAssessmentLessonsFromApi() {
        val fullUrl = "api/courses/$courseId/modules/$moduleId/lessons"
        LocalhostApiClient.getApiService().getModuleLessons(courseId, moduleId)
            .enqueue(ModuleGameActivityAssessmentLessonsCallback(this, fullUrl))
    }

    /** The module number in a game id such as "game-module-3" or "course2-game-module-7". */
    fun extractModuleNumberFromGameId(gameId: String): Int? =
        Regex("module-(\\d+)", RegexOption.IGNORE_CASE).find(gameId)?.groupValues?.get(1)?.toIntOrNull()

    /**
     * A thin instance wrapper over the companion's toQuizQuestions for callers that hold the
     * activity.
     */
    fun convertApiQuestionsToQuizQuestions(
        apiQuestions: List<com.norleto.dictionary.datamodel.course.QuizQuestion>
    ): List<QuizQuestion> = toQuizQuestions(apiQuestions)

    /** Each pair asks for the Hindi meaning of its English word; the other pairs' meanings are the wrong options. */
    fun convertPairsToQuestions(pairs: List<GamePair>): List<QuizQuestion> {
        // Pairs missing either side are dropped before numbering, so ids run from 1 to n over the
        // kept pairs only.
        val valid = pairs.filter { !it.english.isNullOrBlank() && !it.hindi.isNullOrBlank() }
        // Wrong options are at most three distinct meanings other than the pair's own. With 3 kept
        // pairs of different meanings, each question has 2 wrong options plus the right one. A
        // repeated meaning never shows as a wrong option beside itself.
        val meanings = valid.map { it.hindi!! }.distinct()
        return valid.mapIndexed { index, pair ->
            val wrong = meanings.filter { it != pair.hindi }.shuffled().take(3)
            QuizQuestion(
                id = index + 1,
                type = "mcq",
                question = "What is the meaning of \"${pair.english}\"?",
                options = (wrong + pair.hindi!!).shuffled(),
                correctAnswer = pair.hindi!!,
                hindi = pair.hindi
            )
        }
    }

    /** A game whose questions sit in its free "data" field, as a list of questions. */
    fun tryParseQuestionsFromDataField(data: Any?): List<QuizQuestion>? {
        if (data == null) return null
        return try {
            // data is untyped, for example maps from an earlier parse, so it is written back to
            // JSON and read again as the API question type. Any failure returns null.
            val gson = Gson()
            val type = object : TypeToken<List<com.norleto.dictionary.datamodel.course.QuizQuestion>>() {}.type
            val parsed: List<com.norleto.dictionary.datamodel.course.QuizQuestion>? =
                gson.fromJson(gson.toJson(data), type)
            // A JSON null parses to null and gives null here rather than an empty list.
            parsed?.let { convertApiQuestionsToQuizQuestions(it) }
        } catch (e: Exception) {
            null
        }
    }

    /** Used when the game could not be loaded. */
    fun loadDefaultQuestions() {
        // Answers, index and score are reset too, so a fallback after partial play starts clean.
        // The built-in set mixes two option questions and one spoken one.
        questions.clear()
        quizAnswers.clear()
        questions.add(QuizQuestion(id = 1, type = "mcq", question = "How do you greet someone in the morning?",
            options = listOf("Good morning", "Good night", "Goodbye", "See you"), correctAnswer = "Good morning"))
        questions.add(QuizQuestion(id = 2, type = "mcq", question = "What do you say when someone helps you?",
            options = listOf("Sorry", "Thank you", "Excuse me", "Hello"), correctAnswer = "Thank you"))
        questions.add(QuizQuestion(id = 3, type = "speaking", question = "Say: Nice to meet you",
            correctAnswer = "Nice to meet you"))
        currentQuestionIndex = 0
        score = 0
        // runOnUiThread lets this fallback be called from any thread, since loadQuestion touches
        // views.
        runOnUiThread { loadQuestion() }
    }

    /** The major assessment: Mrs. Sharma says each sentence in the chat, the user repeats them. */
    fun displayAllQuestionsInChat(all: List<QuizQuestion>) {
        // Every question becomes a chat message at once, while grading still steps through them
        // from currentQuestionIndex via loadQuestion.
        conversationMessages.clear()
        all.forEach {
            conversationMessages.add(ChatMessage(it.question, it.hindi ?: "", false, "Mrs. Sharma"))
        }
        conversationAdapter?.notifyDataSetChanged()
        loadQuestion()
    }

    /** Shows the current question, or ends the game after the last one. */
    fun loadQuestion() {
        // The previous question's timer and recogniser are stopped first so that neither stays
        // active into the next question.
        timer?.cancel()
        stopRecording()
        // Running past the last index is how the game ends: advanceToNextQuestion increments and
        // then calls here.
        if (currentQuestionIndex >= questions.size) {
            nextButton.visibility = View.GONE
            finishGame()
            return
        }
        val question = questions[currentQuestionIndex]
        // Per-question state is reset here; checkAnswer relies on it to decide whether an answer
        // exists and whether it was already graded.
        isAnswerSubmitted = false
        isTimerExpired = false
        selectedOptionIndex = -1
        lastRecognizedSpeech = null
        hasListenedCompletely = false
        progressText.text = "Question ${currentQuestionIndex + 1} of ${questions.size}"
        questionText.text = question.question
        feedbackText.visibility = View.GONE
        heardText.visibility = View.GONE
        nextButton.visibility = View.GONE
        submitButton.isEnabled = true
        speakButton.visibility = View.GONE
        playAudioButton.visibility = View.GONE
        // In the assessment the container holds the chat list, so it is kept.
        if (!isMajorAssessment) optionsContainer.removeAllViews()

        when (question.type) {
            "speaking", "listening" -> {
                speakButton.visibility = View.VISIBLE
                speakButton.isEnabled = true
                speakButton.text = "Speak"
                playAudioButton.visibility = View.VISIBLE
                playAudioButton.isEnabled = true
                if (question.type == "listening") {
                    // A listening question is answered only after the sentence was heard.
                    submitButton.isEnabled = false
                    // This replaces the play button's onCreate listener for this question with one
                    // bound to the question itself.
                    playAudioButton.setOnClickListener(GameQuestionClickListener(this, question, 0))
                } else {
                    playAudioButton.setOnClickListener(GameQuestionClickListener(this, question, 2))
                }
            }
            else -> question.options.forEachIndexed { position, option ->
                val button = Button(this)
                button.text = option
                button.isAllCaps = false
                // Any type other than speaking or listening, unknown ones included, is shown as
                // option buttons. Each button carries its position, which handleMcqOptionClick
                // stores as selectedOptionIndex. A question with no options shows no buttons and
                // can be graded only through a skip.
                button.setOnClickListener(BoundClickListener(this, position, button, 0))
                optionsContainer.addView(button)
            }
        }
        startQuestionTimer()
    }

    private fun startQuestionTimer() {
        val millis = Ref.LongRef()
        // LongRef wraps the millisecond count in a mutable holder passed to the timer; the default
        // limit of 30 seconds gives 30000.
        millis.element = gameTimeLimit * 1000L
        timer = QuestionTimer(millis, this).start()
    }

    /** Grades the current question: the chosen option, or the recognised speech. */
    fun checkAnswer() {
        // Blocks a second grading of the same question and any call after the index has passed the
        // last question.
        if (isAnswerSubmitted || currentQuestionIndex >= questions.size) return
        val question = questions[currentQuestionIndex]
        val spoken = question.type == "speaking" || question.type == "listening"
        // Spoken types grade the trimmed recognised speech. Option types grade the chosen option's
        // text, which is empty when nothing is chosen.
        val answer = if (spoken) lastRecognizedSpeech?.trim() ?: ""
        else question.options.getOrNull(selectedOptionIndex) ?: ""
        // An empty answer is refused with a toast unless a skip marked the question as expired, in
        // which case it is recorded as wrong.
        if (answer.isEmpty() && !isTimerExpired) {
            Toast.makeText(this, if (spoken) "Please speak your answer first" else "Please select an answer",
                Toast.LENGTH_SHORT).show()
            return
        }
        timer?.cancel()
        stopRecording()
        // The match ignores case against the trimmed correct answer: speech " good morning " trims
        // to "good morning" and matches "Good morning". An empty answer never counts, even when
        // correctAnswer is blank.
        val isCorrect = answer.isNotEmpty() && answer.equals(question.correctAnswer.trim(), ignoreCase = true)
        // Answers are keyed by the API's question id when there is one, else by the local 1-based
        // number; submitQuizAnswers later uses these keys.
        quizAnswers.add(QuizAnswer(question.originalId ?: question.id.toString(), answer, isCorrect))
        if (isCorrect) score++
        isAnswerSubmitted = true
        showFeedback(isCorrect, question.correctAnswer)
        nextButton.visibility = View.VISIBLE
        // On the last question the button reads See Result, and the next step past the end makes
        // loadQuestion call finishGame.
        nextButton.text = if (currentQuestionIndex == questions.size - 1) "See Result" else "Next"
    }

    fun showFeedback(isCorrect: Boolean, correctAnswer: String) {
        // Disabling submit here stops a second submit for this question until loadQuestion enables
        // it again.
        submitButton.isEnabled = false
        feedbackText.visibility = View.VISIBLE
        if (isCorrect) {
            feedbackText.text = "Correct!"
            feedbackText.setTextColor(ContextCompat.getColor(this, android.R.color.holo_green_dark))
        } else {
            feedbackText.text = "Correct answer: $correctAnswer"
            feedbackText.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark))
        }
    }

    private fun speak(text: String) {
        // Without ready TTS a listening question could never be heard, so it is treated as heard
        // and submit is enabled.
        if (!ttsReady) {
            Toast.makeText(this, "Text to speech is not ready", Toast.LENGTH_SHORT).show()
            hasListenedCompletely = true
            submitButton.isEnabled = true
            return
        }
        // The play button stays disabled while speaking. QUEUE_FLUSH drops any earlier speech, and
        // the utterance id carries the question index.
        playAudioButton.isEnabled = false
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "game_$currentQuestionIndex")
    }

    fun startSpeechRecognition(question: QuizQuestion) {
        // Returns without recording when the record-audio check fails.
        if (!canListenForAnswer(REQUEST_RECORD_AUDIO)) return
        // Any earlier recogniser is destroyed before a new one is made, so only one listens at a
        // time.
        speechRecognizer?.destroy()
        val recognizer = SpeechRecognizer.createSpeechRecognizer(this)
        recognizer.setRecognitionListener(SpeechRecognitionListener(this))
        speechRecognizer = recognizer
        isRecording = true
        speakButton.text = "Stop"
        recognizer.startListening(answerRecognizerIntent())
    }

    fun stopRecording() {
        // Also called from loadQuestion and onDestroy. The isInitialized check lets it run even if
        // the speak button was never bound.
        releaseRecognizer(speechRecognizer)
        speechRecognizer = null
        isRecording = false
        if (::speakButton.isInitialized) speakButton.text = "Speak"
    }

    /** All questions done: the major assessment submits its answers as the module's quiz, a game its score. */
    private fun finishGame() {
        val loginStatus = AppAccountManager.getLoginStatus(this)
        // Logged-in users submit under their customer id, and everyone else as "guest".
        val userId = if (loginStatus == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            AppAccountManager.GetCustomerId(this).toString()
        } else "guest"
        // Submit stays disabled while the result is being sent.
        submitButton.isEnabled = false
        if (isMajorAssessment) {
            submitQuizAnswers(userId)
        } else {
            submitGameScoreToApi(loginStatus, userId)
        }
    }

    private fun submitGameScoreToApi(loginStatus: Int, userId: String) {
        // Counts whole seconds since onCreate, truncated: 95400 ms gives 95.
        val timeSpent = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        LocalhostApiClient.getApiService()
            .submitGameScore(courseId, gameId, GameScoreRequest(gameId, userId, score, null, timeSpent))
            .enqueue(GameScoreCallback(loginStatus, this, userId))
    }

    private fun submitQuizAnswers(userId: String) {
        // LinkedHashMap keeps the answer order, and a repeated question id keeps only its last
        // answer.
        val answers = LinkedHashMap<String, String>()
        quizAnswers.forEach { answers[it.questionId] = it.answer }
        LocalhostApiClient.getApiService()
            .submitQuizAnswers(courseId, moduleId, QuizSubmitRequestLegacy(userId, moduleId, answers))
            .enqueue(SubmitQuizCallback(this, moduleId, userId))
    }

    fun fetchUserProgress(userId: String) {
        LocalhostApiClient.getApiService().getUserProgress(userId)
            .enqueue(ModuleGameActivityUserProgressCallback(userId, this))
    }

    fun navigateToGameResult() {
        // Prevents a second launch of the result screen once this screen is finishing.
        if (isFinishing) return
        val intent = Intent(this, GameResultActivity::class.java).apply {
            // The keys match GameResultActivity's extras, including the game, course and module
            // ones that its play again passes back here.
            putExtra("score", score)
            putExtra("totalQuestions", questions.size)
            putExtra("gameTitle", gameTitle)
            putExtra("gameId", gameId)
            putExtra("courseId", courseId)
            putExtra("moduleId", moduleId)
            putExtra("moduleName", moduleName)
        }
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * Seconds per question when no other limit is set.
         */
        private const val DEFAULT_TIME_LIMIT = 30
        private const val REQUEST_RECORD_AUDIO = 401

        /** The course API's questions as the screens ask them (also ModuleQuizActivity's), numbered from 1. */
        fun toQuizQuestions(apiQuestions: List<com.norleto.dictionary.datamodel.course.QuizQuestion>): List<QuizQuestion> =
            apiQuestions.mapIndexed { index, q ->
                QuizQuestion(
                    id = index + 1,
                    originalId = q.id,
                    type = q.type ?: "mcq",
                    question = q.question ?: "",
                    options = q.options ?: emptyList(),
                    correctAnswer = q.correctAnswer ?: "",
                    audioUrl = q.audioUrl,
                    hindi = q.hindi
                )
            }

        @JvmStatic
        fun advanceToNextQuestion(activity: ModuleGameActivity) {
            // The index is incremented before loading, so the last step moves it to questions.size
            // and loadQuestion ends the game.
            activity.currentQuestionIndex++
            activity.loadQuestion()
        }

        @JvmStatic
        fun onCheckAnswerClick(activity: ModuleGameActivity, view: View) {
            activity.checkAnswer()
        }

        /** Skip: the question counts as unanswered. */
        @JvmStatic
        fun onSkipClick(activity: ModuleGameActivity, view: View) {
            // A skip after grading does nothing. Before grading it empties the answer and marks
            // the question expired, so checkAnswer records it as wrong.
            if (activity.isAnswerSubmitted) return
            activity.isTimerExpired = true
            activity.selectedOptionIndex = -1
            activity.lastRecognizedSpeech = null
            activity.checkAnswer()
        }

        @JvmStatic
        fun onNextClick(activity: ModuleGameActivity, view: View) {
            advanceToNextQuestion(activity)
        }

        @JvmStatic
        fun onListenClick(activity: ModuleGameActivity, view: View) {
            // Speaks the current question's correct answer; past the end nothing happens.
            activity.questions.getOrNull(activity.currentQuestionIndex)?.let { activity.speak(it.correctAnswer) }
        }

        @JvmStatic
        fun onSpeakClick(activity: ModuleGameActivity, view: View) {
            // The speak button toggles: a press while recording stops it instead of starting
            // again.
            if (activity.isRecording) {
                activity.stopRecording()
                return
            }
            activity.questions.getOrNull(activity.currentQuestionIndex)?.let { activity.startSpeechRecognition(it) }
        }

        @JvmStatic
        fun onListenMeaningClick(activity: ModuleGameActivity, text: String, button: Button, view: View) {
            activity.speak(text)
        }

        @JvmStatic
        fun handleMcqOptionClick(activity: ModuleGameActivity, position: Int, button: Button, view: View) {
            // Option taps are ignored once the question is graded.
            if (activity.isAnswerSubmitted) return
            activity.selectedOptionIndex = position
            // Every child is deselected first, so only the tapped button shows as selected.
            for (i in 0 until activity.optionsContainer.childCount) {
                activity.optionsContainer.getChildAt(i).isSelected = false
            }
            button.isSelected = true
            // The button shrinks to 95% and a runnable is posted 150 ms later; resetOptionScale is
            // the companion's way back to full size.
            button.scaleX = 0.95f
            button.scaleY = 0.95f
            button.postDelayed(ButtonRunnable(0, button), 150)
        }

        /** An arranged word taken back out of the answer. */
        @JvmStatic
        fun handleArrangedOptionRemove(activity: ModuleGameActivity, word: String, position: Int, view: View) {
            // Ignored after grading; otherwise the tapped view is taken out of the options
            // container.
            if (activity.isAnswerSubmitted) return
            activity.optionsContainer.removeView(view)
        }

        @JvmStatic
        fun onTtsInitialized(activity: ModuleGameActivity, status: Int) {
            // Only a successful init sets US English, attaches the progress listener and marks TTS
            // ready. On failure speak keeps taking its not-ready path.
            if (status == TextToSpeech.SUCCESS) {
                activity.tts?.language = Locale.US
                activity.tts?.setOnUtteranceProgressListener(TtsProgressListener(activity))
                activity.ttsReady = true
            }
        }

        @JvmStatic
        fun onChatTtsInit(activity: ModuleGameActivity, status: Int) {
            // Chat mode initialises TTS exactly as a normal game does.
            onTtsInitialized(activity, status)
        }

        /** A listening question: hear the sentence. */
        @JvmStatic
        fun playQuestionAudio(activity: ModuleGameActivity, question: QuizQuestion, view: View) {
            // Both listening and speaking questions voice correctAnswer, so the audio is the
            // expected answer itself.
            activity.speak(question.correctAnswer)
        }

        @JvmStatic
        fun playQuestionAudioRetry(activity: ModuleGameActivity, question: QuizQuestion, view: View) {
            activity.speak(question.correctAnswer)
        }

        /** A speaking question: hear how the answer sounds. */
        @JvmStatic
        fun speakQuestionAnswer(activity: ModuleGameActivity, question: QuizQuestion, view: View) {
            activity.speak(question.correctAnswer)
        }

        @JvmStatic
        fun resetOptionScale(button: Button) {
            // Restores full size after the tap shrink in handleMcqOptionClick.
            button.scaleX = 1f
            button.scaleY = 1f
        }
    }
}

/*
 * Fetches the module's questions from the course API, converts them with
 * ModuleGameActivity.toQuizQuestions and shows them one at a time. renderQuestion resets the
 * per-question state and starts a 30-second countdown, checkAnswer grades against correctAnswer
 * after normalising both sides, and Next either renders the following question or, after the last,
 * posts the collected answers. Speaking and listening questions are answered by speech: the status
 * steps in ModuleQuizSpeechSteps read and write this activity's public fields and can call
 * checkAnswer directly. After the submit the user's progress is requested and, whatever its
 * outcome, the result screen opens; a retry from there replays the same questions without a new
 * fetch.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.norleto.dictionary.api.LocalhostApiClient
import com.norleto.dictionary.common.AppAccountManager
import com.norleto.dictionary.common.GoogleApiConstants
import com.norleto.dictionary.datamodel.course.ModuleQuizResponse
import com.norleto.dictionary.datamodel.interactions.QuizSubmitRequestLegacy
import com.norleto.dictionary.datamodel.interactions.UserProgress
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * The quiz that closes a course module (started by LessonListActivity with moduleId, moduleName
 * and courseId): the module's questions from the course API, one at a time against a timer:
 * choose an option ("mcq", "scenario"), say the sentence ("speaking") or hear it and say it
 * ("listening"). The answers go to the API, which scores them; QuizResultActivity shows the score.
 */
class ModuleQuizActivity : AppCompatActivity() {

    /**
     * These are not private, so the Java step classes reach them through the getters and setters
     * Kotlin generates, such as getHeardText, isRecording and setLastRecognizedSpeech.
     */
    lateinit var heardText: TextView
    lateinit var timerText: TextView
    lateinit var submitButton: Button
    lateinit var playAudioButton: Button
    lateinit var startRecordingButton: Button
    var speechRecognizer: SpeechRecognizer? = null
    /**
     * True from startSpeechRecognition until stopRecording; onRecordClick toggles on it, and
     * ModuleQuizSpeechSteps restarts nothing once it is false.
     */
    var isRecording = false
    /**
     * Cleared for each question; currentAnswer treats null or blank as no answer, and
     * submitRecognizedSpeech keeps an earlier value over newly recognised text.
     */
    var lastRecognizedSpeech: String? = null
    var hasListenedCompletely = false
    var currentQuestionIndex = 0
    var questions: List<QuizQuestion> = emptyList()

    private lateinit var questionText: TextView
    private lateinit var progressText: TextView
    private lateinit var feedbackText: TextView
    private lateinit var optionsContainer: LinearLayout
    private lateinit var nextButton: Button

    /**
     * onCreate overwrites these from the extras, falling back to "week1-module-1" and "1"; both
     * ids go to the fetch, the submit and the result screen.
     */
    private var moduleId = ""
    private var moduleName: String? = null
    private var courseId = "1"
    private var tts: TextToSpeech? = null
    private var ttsReady = false
    private var timer: CountDownTimer? = null
    /**
     * The elapsedRealtime at which the current question's time ends; checkAnswer compares against
     * it instead of asking the timer.
     */
    private var deadline = 0L
    private var selectedOption: String? = null
    /**
     * Set once the current question is graded, which blocks a second grading and further option
     * taps until renderQuestion clears it.
     */
    private var answered = false
    private var score = 0

    /** The answer given to each question, by the question's id in the API. */
    private val answers = LinkedHashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_module_quiz)

        moduleId = intent.getStringExtra("moduleId") ?: "week1-module-1"
        moduleName = intent.getStringExtra("moduleName")
        courseId = intent.getStringExtra("courseId") ?: "1"

        heardText = findViewById(R.id.heardText)
        timerText = findViewById(R.id.timerText)
        submitButton = findViewById(R.id.submitButton)
        playAudioButton = findViewById(R.id.playAudioButton)
        startRecordingButton = findViewById(R.id.startRecordingButton)
        questionText = findViewById(R.id.questionText)
        progressText = findViewById(R.id.progressText)
        feedbackText = findViewById(R.id.feedbackText)
        optionsContainer = findViewById(R.id.optionsContainer)
        nextButton = findViewById(R.id.nextButton)
        findViewById<TextView>(R.id.quizTitle).text = moduleName ?: "Module Quiz"

        findViewById<View>(R.id.backButton).setOnClickListener(ModuleQuizClickListener(this, 0))
        submitButton.setOnClickListener(ModuleQuizClickListener(this, 1))
        findViewById<View>(R.id.exitButton).setOnClickListener(ModuleQuizClickListener(this, 2))

        // TextToSpeech initialises asynchronously, so the quiz can be on screen before speech
        // works; ttsReady covers that gap.
        tts = TextToSpeech(this, TtsInitDispatcher(this, 2))
        fetchQuiz()
    }

    override fun onDestroy() {
        // Cancelling the countdown stops its ticks into a destroyed activity; the recogniser and
        // the engine are released before the superclass call.
        timer?.cancel()
        stopRecording()
        tts?.shutdown()
        super.onDestroy()
    }

    private fun fetchQuiz() {
        LocalhostApiClient.getApiService().getModuleQuiz(courseId, moduleId)
            .enqueue(object : Callback<ModuleQuizResponse> {
                override fun onResponse(call: Call<ModuleQuizResponse>, response: Response<ModuleQuizResponse>) {
                    val apiQuestions = response.body()?.questions
                    // isNullOrEmpty covers both a missing body and an empty list, so startQuiz is
                    // reached only with at least one API question.
                    if (!response.isSuccessful || apiQuestions.isNullOrEmpty()) {
                        showUnavailable()
                        return
                    }
                    questions = ModuleGameActivity.toQuizQuestions(apiQuestions)
                    startQuiz()
                }

                override fun onFailure(call: Call<ModuleQuizResponse>, t: Throwable) {
                    showUnavailable()
                }
            })
    }

    private fun showUnavailable() {
        questionText.text = "The quiz could not be loaded. Check your connection and try again."
        submitButton.isEnabled = false
    }

    private fun startQuiz() {
        // A retry from the result screen also uses this, so index, score and answers must be reset
        // here or the second round would add to the first.
        currentQuestionIndex = 0
        score = 0
        answers.clear()
        renderQuestion(questions[0])
    }

    private fun renderQuestion(question: QuizQuestion) {
        stopRecording()
        answered = false
        selectedOption = null
        lastRecognizedSpeech = null
        hasListenedCompletely = false
        progressText.text = "Question ${currentQuestionIndex + 1} of ${questions.size}"
        questionText.text = question.question
        feedbackText.visibility = View.GONE
        heardText.visibility = View.GONE
        nextButton.visibility = View.GONE
        optionsContainer.removeAllViews()
        submitButton.isEnabled = true
        playAudioButton.visibility = View.GONE
        startRecordingButton.visibility = View.GONE

        // Any type other than "speaking" and "listening", "mcq" and "scenario" included, gets
        // option buttons.
        when (question.type) {
            "speaking", "listening" -> {
                startRecordingButton.visibility = View.VISIBLE
                startRecordingButton.isEnabled = true
                startRecordingButton.text = "Start Recording"
                startRecordingButton.setOnClickListener(ModuleQuizQuestionClickListener(this, question, 0))
                playAudioButton.visibility = View.VISIBLE
                if (question.type == "listening") {
                    // A listening question is answered only after the sentence was heard.
                    questionText.text = "Listen and repeat"
                    // Recognised speech can still grade the question, because
                    // submitRecognizedSpeech calls checkAnswer directly rather than through this
                    // button.
                    submitButton.isEnabled = false
                    playAudioButton.setOnClickListener(ModuleQuizQuestionClickListener(this, question, 1))
                } else {
                    playAudioButton.setOnClickListener(ModuleQuizQuestionClickListener(this, question, 2))
                }
            }
            else -> question.options.forEachIndexed { position, option ->
                val button = Button(this)
                button.text = option
                button.isAllCaps = false
                // Scenario buttons give ActionClickListener the option text, the others give
                // BoundClickListener a position; in the companion, onOptionClicked looks that
                // position up in the question current at click time.
                if (question.type == "scenario") {
                    button.setOnClickListener(ActionClickListener(this, option, 2, button))
                } else {
                    button.setOnClickListener(BoundClickListener(this, position, button, 2))
                }
                optionsContainer.addView(button)
            }
        }

        timer?.cancel()
        // Deadline and timer start together. A question shown at elapsed time 100000 gets a
        // deadline of 130000, so an empty submit at 120000 only shows a toast and one at 130000
        // grades it unanswered.
        deadline = SystemClock.elapsedRealtime() + QUESTION_TIME_MS
        timer = ScenarioCountDownTimer(QUESTION_TIME_MS, this).start()
    }

    private fun selectOption(option: String, button: Button) {
        if (answered) return
        selectedOption = option
        for (i in 0 until optionsContainer.childCount) {
            optionsContainer.getChildAt(i).isSelected = false
        }
        button.isSelected = true
        // Selecting only records the choice; grading waits for checkAnswer. The tapped button
        // shrinks to 95% and a runnable is posted for 150 ms later.
        button.scaleX = 0.95f
        button.scaleY = 0.95f
        button.postDelayed(ButtonRunnable(1, button), 150)
    }

    private fun speak(text: String) {
        // Without a ready engine the sentence cannot play, so it counts as heard and Submit is
        // enabled; otherwise a listening question would keep Submit disabled.
        if (!ttsReady) {
            Toast.makeText(this, "Text to speech is not ready", Toast.LENGTH_SHORT).show()
            hasListenedCompletely = true
            submitButton.isEnabled = true
            return
        }
        // Play stays disabled while the sentence is spoken; QUEUE_FLUSH drops anything already
        // queued, and the utterance id carries the index, e.g. "quiz_3" for the fourth question.
        playAudioButton.isEnabled = false
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "quiz_${currentQuestionIndex}")
    }

    /** The answer given: the chosen option, or the last recognised speech. */
    private fun currentAnswer(question: QuizQuestion): String? =
        if (question.type == "speaking" || question.type == "listening") lastRecognizedSpeech?.takeIf { it.isNotBlank() }
        else selectedOption

    /**
     * Grades the current question. Without an answer it asks for one, unless the time is up, when
     * the question counts as unanswered.
     */
    fun checkAnswer() {
        if (answered || questions.isEmpty()) return
        val question = questions[currentQuestionIndex]
        val answer = currentAnswer(question)
        // An empty answer before the deadline asks for one; at or after the deadline the null
        // answer is graded wrong.
        if (answer == null && SystemClock.elapsedRealtime() < deadline) {
            Toast.makeText(this, "Please answer the question first", Toast.LENGTH_SHORT).show()
            return
        }
        // answered is set first so that a second call returns at once; the timer and recogniser
        // stop so that neither keeps running on a graded question.
        answered = true
        timer?.cancel()
        stopRecording()
        // Both sides pass through normalize, so "Hello, World!" matches "hello world". The answer
        // is stored under originalId, or under the id as text when originalId is null, with an
        // empty string when there is no answer.
        val correct = answer != null && normalize(answer) == normalize(question.correctAnswer)
        if (correct) score++
        answers[question.originalId ?: question.id.toString()] = answer ?: ""

        feedbackText.visibility = View.VISIBLE
        if (correct) {
            feedbackText.text = "Correct!"
            feedbackText.setTextColor(ContextCompat.getColor(this, android.R.color.holo_green_dark))
        } else {
            feedbackText.text = "Correct answer: ${question.correctAnswer}"
            feedbackText.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark))
        }
        submitButton.isEnabled = false
        nextButton.visibility = View.VISIBLE
        // With five questions, index 4 is the last: the button reads "See Result" and its click
        // submits instead of advancing.
        val last = currentQuestionIndex == questions.size - 1
        nextButton.text = if (last) "See Result" else "Next"
        nextButton.setOnClickListener(ModuleQuizNextClickListener(this, last))
    }

    /**
     * Locale.ROOT keeps lowercasing independent of the device language. Punctuation and symbols
     * are deleted, then whitespace runs collapse, so "Don't  stop!" becomes "dont stop".
     */
    private fun normalize(text: String): String =
        text.trim().lowercase(Locale.ROOT).replace("[\\p{P}\\p{S}]".toRegex(), "").replace("\\s+".toRegex(), " ")

    fun startSpeechRecognition(question: QuizQuestion) {
        if (!canListenForAnswer(REQUEST_RECORD_AUDIO)) return
        // Only one recogniser listens: the previous one is destroyed, and isRecording and the
        // label change before listening starts.
        speechRecognizer?.destroy()
        val recognizer = SpeechRecognizer.createSpeechRecognizer(this)
        recognizer.setRecognitionListener(QuizSpeechRecognitionListener(this, question))
        speechRecognizer = recognizer
        isRecording = true
        startRecordingButton.text = "Stop Recording"
        recognizer.startListening(answerRecognizerIntent())
    }

    fun stopRecording() {
        releaseRecognizer(speechRecognizer)
        speechRecognizer = null
        isRecording = false
        // This also runs from onDestroy, and reading an uninitialised lateinit property throws,
        // hence the check.
        if (::startRecordingButton.isInitialized) startRecordingButton.text = "Start Recording"
    }

    private fun submitQuizAnswers() {
        val loginStatus = AppAccountManager.getLoginStatus(this)
        val userId = if (loginStatus == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            AppAccountManager.GetCustomerId(this).toString()
        } else "guest"
        // Both buttons stay off during the request so the answers cannot be sent twice; in this
        // class, Next is enabled again only on a retry from the result screen.
        submitButton.isEnabled = false
        nextButton.isEnabled = false
        // The request carries a copy of answers, so a later startQuiz that clears the map leaves
        // what was sent unchanged.
        LocalhostApiClient.getApiService()
            .submitQuizAnswers(courseId, moduleId, QuizSubmitRequestLegacy(userId, moduleId, LinkedHashMap(answers)))
            .enqueue(SubmitAnswersCallback(loginStatus, this, userId))
    }

    /** The user's progress after a submit, then the result. */
    fun fetchUserProgress(userId: String) {
        // The progress body is never read; success and failure both open the result screen.
        LocalhostApiClient.getApiService().getUserProgress(userId).enqueue(object : Callback<UserProgress> {
            override fun onResponse(call: Call<UserProgress>, response: Response<UserProgress>) {
                navigateToQuizResult()
            }

            override fun onFailure(call: Call<UserProgress>, t: Throwable) {
                navigateToQuizResult()
            }
        })
    }

    fun navigateToQuizResult() {
        // Keeps a result screen from opening after the user has already left while a request was
        // in flight.
        if (isFinishing) return
        val intent = Intent(this, QuizResultActivity::class.java).apply {
            putExtra(QuizResultActivity.EXTRA_SCORE, score)
            putExtra(QuizResultActivity.EXTRA_TOTAL, questions.size)
            putExtra(QuizResultActivity.EXTRA_MODULE_TITLE, moduleName)
            putExtra("moduleId", moduleId)
            putExtra("courseId", courseId)
        }
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_RESULT)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_RESULT) return
        // Retry starts the quiz again; any other return from the result ends the quiz.
        if (resultCode == RESULT_OK && data?.getBooleanExtra("extra_retry", false) == true && questions.isNotEmpty()) {
            // submitQuizAnswers disabled Next, and renderQuestion only changes its visibility, so
            // it is enabled again here before the same questions replay.
            nextButton.isEnabled = true
            startQuiz()
        } else {
            finish()
        }
    }

    companion object {
        private const val QUESTION_TIME_MS = 30_000L
        private const val REQUEST_RECORD_AUDIO = 301
        private const val REQUEST_RESULT = 302

        @JvmStatic
        fun advanceToNextQuestion(activity: ModuleQuizActivity) {
            // With five questions, index 3 moves to 4 and renders it; at index 4 the answers are
            // submitted instead.
            if (activity.currentQuestionIndex < activity.questions.size - 1) {
                activity.currentQuestionIndex++
                activity.renderQuestion(activity.questions[activity.currentQuestionIndex])
            } else {
                activity.submitQuizAnswers()
            }
        }

        @JvmStatic
        fun onBackClick(activity: ModuleQuizActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onCheckAnswerClick(activity: ModuleQuizActivity, view: View) {
            activity.checkAnswer()
        }

        @JvmStatic
        fun onExitClick(activity: ModuleQuizActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onOptionClicked(activity: ModuleQuizActivity, position: Int, button: Button, view: View) {
            val question = activity.questions[activity.currentQuestionIndex]
            activity.selectOption(question.options[position], button)
        }

        @JvmStatic
        fun onScenarioScreenButtonClick(activity: ModuleQuizActivity, option: String, button: Button, view: View) {
            activity.selectOption(option, button)
        }

        @JvmStatic
        fun onTtsInit(activity: ModuleQuizActivity, status: Int) {
            // Any other status leaves ttsReady false, so speak keeps taking its toast path; the
            // language and the progress listener are set before ttsReady turns true.
            if (status == TextToSpeech.SUCCESS) {
                activity.tts?.language = Locale.US
                activity.tts?.setOnUtteranceProgressListener(QuizTtsProgressListener(activity))
                activity.ttsReady = true
            }
        }

        /** Start or stop recording the answer. */
        @JvmStatic
        fun onRecordClick(activity: ModuleQuizActivity, question: QuizQuestion, view: View) {
            if (activity.isRecording) activity.stopRecording() else activity.startSpeechRecognition(question)
        }

        /** A listening question: hear the sentence to repeat. */
        @JvmStatic
        fun onPlayListeningClick(activity: ModuleQuizActivity, question: QuizQuestion, view: View) {
            // Both play buttons read correctAnswer aloud, which is the same text that recognised
            // speech is graded against.
            activity.speak(question.correctAnswer)
        }

        /** A speaking question: hear how the sentence sounds. */
        @JvmStatic
        fun onPlaySpeakingClick(activity: ModuleQuizActivity, question: QuizQuestion, view: View) {
            activity.speak(question.correctAnswer)
        }

        /** Next after the feedback; on the last question the answers are submitted. */
        @JvmStatic
        fun onNextClick(last: Boolean, activity: ModuleQuizActivity, view: View) {
            if (last) activity.submitQuizAnswers() else advanceToNextQuestion(activity)
        }

        @JvmStatic
        fun resetOptionScale(button: Button) {
            // Undoes the 95% shrink that selectOption applies.
            button.scaleX = 1f
            button.scaleY = 1f
        }
    }
}

/*
 * Counts down a per-question time limit in one-second ticks, showing whole seconds in the
 * activity's timer text and turning it red near the end. When time runs out with no answer
 * submitted, it flags the activity as expired and runs ModuleGameRunnable code 5 on the UI thread.
 * evaluateExpiredQuestion records the current selection as a QuizAnswer, updates the score, shows
 * feedback and posts code 6 two seconds later. advanceToNextQuestion moves the index on and loads
 * the next question.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat

import com.norleto.dictionary.datamodel.interactions.QuizAnswer

import kotlin.jvm.internal.Ref

/**
 * Only the LongRef's element at construction time is read; changing it later does not affect a
 * timer already built.
 */
class QuestionTimer(millisInFuture: Ref.LongRef, private val activity: ModuleGameActivity) :
    CountDownTimer(millisInFuture.element, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, so 5,999 ms shows 5s and turns red, while 6,000 ms shows 6s in
        // the theme color.
        val secondsRemaining = (millisUntilFinished / 1000).toInt()
        activity.timerText.text = "${secondsRemaining}s"

        // Change color when time is running out (5 seconds or less)
        if (secondsRemaining <= 5) {
            activity.timerText.setTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark))
        } else {
            activity.timerText.setTextColor(ContextCompat.getColor(activity, R.color.app_theme_color))
        }
    }

    override fun onFinish() {
        activity.timerText.text = "0s"
        activity.timerText.setTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark))
        val currentQuestionIndex = activity.currentQuestionIndex
        // The expiry path runs only when no answer was submitted for this question, so an answer
        // already given is left as it is.
        if (!activity.isAnswerSubmitted) {
            activity.isTimerExpired = true
            activity.runOnUiThread(ModuleGameRunnable(activity, 5))
        }
    }

    companion object {
        @JvmStatic
        fun evaluateExpiredQuestion(activity: ModuleGameActivity) {
            // An index past the end of the list records nothing and just moves on to the next
            // index and reloads.
            val question = activity.questions.getOrNull(activity.currentQuestionIndex) ?: run {
                activity.currentQuestionIndex++
                activity.loadQuestion()
                return
            }

            // An index outside the options, such as a negative one, records an empty answer that
            // counts as wrong; a valid index is compared with the correct answer ignoring case.
            val selectedAnswer = if (activity.selectedOptionIndex in question.options.indices) {
                question.options[activity.selectedOptionIndex]
            } else {
                ""
            }

            val isCorrect = if (activity.selectedOptionIndex in question.options.indices) {
                selectedAnswer.equals(question.correctAnswer, ignoreCase = true)
            } else {
                false
            }
            // originalId is preferred when present; otherwise the id's string form is recorded.
            val answeredQuestionId = question.originalId ?: question.id.toString()

            activity.quizAnswers.add(
                QuizAnswer(
                    answeredQuestionId,
                    selectedAnswer,
                    isCorrect
                )
            )

            if (isCorrect) activity.score++

            activity.isAnswerSubmitted = true
            // isAnswerSubmitted is set before feedback, so a later onFinish for this question
            // skips the expiry path.
            activity.showFeedback(isCorrect, question.correctAnswer)

            // The feedback stays in place for two seconds before code 6 runs.
            Handler(Looper.getMainLooper()).postDelayed(ModuleGameRunnable(activity, 6), 2000)
        }

        @JvmStatic
        fun advanceToNextQuestion(activity: ModuleGameActivity) {
            activity.currentQuestionIndex++
            activity.loadQuestion()
        }
    }
}

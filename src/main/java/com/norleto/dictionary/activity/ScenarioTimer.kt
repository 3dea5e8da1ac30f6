/*
 * Counts down a scenario's time limit in one-second ticks and shows the remaining whole seconds,
 * in red once five or fewer remain. When time runs out it shows a toast and submits through the
 * activity's checkAnswer.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R

import android.os.CountDownTimer
import android.widget.Toast

import androidx.core.content.ContextCompat

class ScenarioTimer(millisInFuture: Long, private val activity: ModuleGameActivity) :
    CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val secondsRemaining = (millisUntilFinished / 1000).toInt()
        activity.timerText.text = "${secondsRemaining}s"

        // Change color when time is running out (5 seconds or less)
        if (secondsRemaining <= 5) {
            activity.timerText.setTextColor(
                ContextCompat.getColor(
                    activity,
                    android.R.color.holo_red_dark
                )
            )
        } else {
            activity.timerText.setTextColor(ContextCompat.getColor(activity, R.color.app_theme_color))
        }
    }

    override fun onFinish() {
        activity.timerText.text = "0s"
        activity.timerText.setTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark))

        // Auto-submit when time is up

        Toast.makeText(activity, "Time's up!", Toast.LENGTH_SHORT).show()
        // This is called on every finish, and nothing here checks whether an answer was already
        // given.
        activity.checkAnswer()
    }
}

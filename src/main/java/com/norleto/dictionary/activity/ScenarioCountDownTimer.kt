/*
 * Counts down a quiz question in one-second ticks, writes the seconds left into
 * ModuleQuizActivity's timerText, turns it red near the end, and forces an answer check when time
 * runs out.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R
import android.os.CountDownTimer
import android.widget.Toast
import androidx.core.content.ContextCompat

internal class ScenarioCountDownTimer(
    millisInFuture: Long,
    private val activity: ModuleQuizActivity
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates: 5999 ms shows "5s", which is already in the red range.
        val seconds = (millisUntilFinished / 1000).toInt()
        activity.timerText.text = "${seconds}s"

        if (seconds <= 5) {
            activity.timerText.setTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark))
        } else {
            activity.timerText.setTextColor(ContextCompat.getColor(activity, R.color.app_theme_color))
        }
    }

    override fun onFinish() {
        activity.timerText.text = "0s"
        activity.timerText.setTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark))
        Toast.makeText(activity, "Time's up!", Toast.LENGTH_SHORT).show()
        // The answer is checked without user action once time runs out, whatever the user has
        // selected.
        activity.checkAnswer()
    }
}

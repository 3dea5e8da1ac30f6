/*
 * Handles the Retrofit result of a quiz submission for the given activity, quiz and user. A
 * successful response decides from score and total whether to bump the streak. It warns in the log
 * when the body has score 0 and no success flag. For logged-in users it also schedules a progress
 * refresh on the main thread 300 ms later. Error responses and network failures are only logged,
 * and every outcome ends in activity.navigateToGameResult().
 */
package com.norleto.dictionary.activity

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.norleto.dictionary.adapters.UpdatesListAdapter
import com.norleto.dictionary.common.AppAccountManager
import com.norleto.dictionary.common.GoogleApiConstants
import com.norleto.dictionary.datamodel.interactions.QuizSubmitResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubmitQuizCallback(
    private val activity: ModuleGameActivity,
    private val quizId: String,
    private val userId: String
) : Callback<QuizSubmitResponse> {

    override fun onResponse(
        call: Call<QuizSubmitResponse?>,
        response: Response<QuizSubmitResponse?>
    ) {
        val body: QuizSubmitResponse? = response.body()

        if (response.isSuccessful) {

            // A null body yields score 0 and total 0, which the total > 0 check then treats as not
            // passed.
            val score = body?.score ?: 0
            val total = body?.totalQuestions ?: 0
            // Streak is counted once at least 20% of the answers are correct
            val passPct = 20

            // Integer percentage, with total > 0 guarding the division: 3 of 15 gives 300/15 = 20
            // and passes, while 2 of 15 gives 200/15 = 13 and fails.
            val shouldIncrementStreakAfterSubmit =
                total > 0 && (score * 100 / total) >= passPct

            if (shouldIncrementStreakAfterSubmit) {
                UpdatesListAdapter.updateStreakData(activity, true)
            }

            if (body != null && body.score == 0 && body.success == null) {
                Log.w("ModuleGameActivity", "⚠️ WARNING: Backend returned score=0 and success=null")
                Log.w("ModuleGameActivity", "This might indicate:")
                Log.w("ModuleGameActivity", "  1. Backend couldn't find quiz with quizId: ${quizId}")
                Log.w("ModuleGameActivity", "  2. Backend might be using moduleId from path instead of quizId from body")
                Log.w("ModuleGameActivity", "  3. Backend might need quizId to match moduleId (not converted)")
                try {
                    // Reading the error body can throw; the exception is swallowed so navigation
                    // still happens.
                    val errorBody = response.errorBody()?.string()
                    if (!errorBody.isNullOrBlank()) {
                        Log.w(
                            "ModuleGameActivity",
                            "Error body (even though status is 200): $errorBody"
                        )
                    }
                } catch (_: Exception) {
                }
            }

            if (AppAccountManager.getLoginStatus(activity) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                // The refresh runs on the main looper after the delay, so navigateToGameResult
                // below is called before it fires.
                Handler(Looper.getMainLooper()).postDelayed({
                    fetchUserProgressDelayed(activity, userId)
                }, 300)
            }

            activity.navigateToGameResult()
        } else {

            Log.e(
                "ModuleGameActivity",
                "Quiz submission failed. Code: ${response.code()}"
            )
            // A failed read is logged instead of thrown, so the result screen still opens.
            try {
                val errorBody = response.errorBody()?.string()
                Log.e("ModuleGameActivity", "Error body: $errorBody")
            } catch (e: Exception) {
                Log.e("ModuleGameActivity", "Could not read error body: ${e.message}")
            }
            activity.navigateToGameResult()
        }
    }

    companion object {
        /**
         * Forwards to the activity's progress fetch when the delayed runnable fires.
         */
        private fun fetchUserProgressDelayed(
            activity: ModuleGameActivity,
            userId: String
        ) {
            activity.fetchUserProgress(userId)
        }
    }

    override fun onFailure(
        call: Call<QuizSubmitResponse?>,
        t: Throwable
    ) {
        Log.e(
            "ModuleGameActivity",
            "Quiz submission network error: ${t.message}",
            t
        )
        // Network errors also lead to the result screen, with no retry.
        activity.navigateToGameResult()
    }
}

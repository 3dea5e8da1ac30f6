/*
 * Handles the quiz submission reply. After a successful response for a logged-in user, it waits
 * two seconds and then has ModuleQuizActivity fetch that user's progress. An HTTP error, a network
 * failure or a login status other than success leads straight to the quiz result screen, so the
 * user moves on in every case.
 */
package com.norleto.dictionary.activity

import android.os.Handler
import android.os.Looper
import com.norleto.dictionary.common.GoogleApiConstants
import com.norleto.dictionary.datamodel.interactions.QuizSubmitResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SubmitAnswersCallback(
    private val loginStatus: Int,
    private val activity: ModuleQuizActivity,
    private val userId: String
) : Callback<QuizSubmitResponse> {
    override fun onResponse(call: Call<QuizSubmitResponse>, response: Response<QuizSubmitResponse>) {
        if (response.isSuccessful) {
            val quizSubmitResponse = response.body()
            if (loginStatus == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                val handler = Handler(Looper.getMainLooper())
                // Posting to the main looper runs fetchUserProgress on the UI thread, 2000 ms
                // after the response arrives.
                handler.postDelayed({ fetchProgressAfterSubmit(activity, userId) }, 2000L)
            } else {
                activity.navigateToQuizResult()
            }
        } else {
            activity.navigateToQuizResult()
        }
    }

    override fun onFailure(call: Call<QuizSubmitResponse>, t: Throwable) {
        // A network failure still moves the user on to the result screen instead of stopping on
        // the quiz.
        activity.navigateToQuizResult()
    }

    companion object {
        private fun fetchProgressAfterSubmit(activity: ModuleQuizActivity, userId: String) {
            activity.fetchUserProgress(userId)
        }
    }
}

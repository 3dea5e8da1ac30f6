/*
 * Handles the reply to a game-score request. Every outcome moves the activity to the game result
 * screen. A successful HTTP reply for a logged-in user also schedules a ModuleGameTaskRunnable
 * with code 2 for 300 ms later. fetchProgressFor passes a user id straight to the activity's
 * fetchUserProgress.
 */
package com.norleto.dictionary.activity

import android.os.Handler
import android.os.Looper

import com.norleto.dictionary.common.GoogleApiConstants
import com.norleto.dictionary.datamodel.interactions.GameScoreResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GameScoreCallback(
    private val loginStatus: Int,
    private val activity: ModuleGameActivity,
    private val userId: String
) : Callback<GameScoreResponse?> {
    override fun onResponse(
        call: Call<GameScoreResponse?>,
        response: Response<GameScoreResponse?>
    ) {
        // isSuccessful is true only for 2xx codes; any other code skips the delayed task but still
        // reaches the navigation below.
        if (response.isSuccessful) {
            val gameScoreResponse = response.body()
            if (loginStatus == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        ModuleGameTaskRunnable(
                            activity,
                            userId,
                            2
                        ), 300
                    )
            }
        }
        // This is called before the delayed task fires, so that task runs about 300 ms after
        // navigation was requested.
        activity.navigateToGameResult()
    }

    /**
     * A transport or processing failure takes the same exit as a bad reply, so the result screen
     * is reached either way.
     */
    override fun onFailure(call: Call<GameScoreResponse?>, t: Throwable) {
        activity.navigateToGameResult()
    }

    companion object {
        @JvmStatic
        fun fetchProgressFor(
            activity: ModuleGameActivity,
            userId: String
        ) {
            activity.fetchUserProgress(userId)
        }
    }
}

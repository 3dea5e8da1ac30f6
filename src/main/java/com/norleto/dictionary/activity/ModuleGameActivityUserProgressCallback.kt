/*
 * Handles the user-progress fetch purely as a diagnostic. It logs the returned completed modules,
 * unlocked modules and quiz scores, and checks them against the requested user and the activity's
 * current module. It never writes to the activity; it only reads activity.moduleId, so no screen
 * state depends on this callback.
 */
package com.norleto.dictionary.activity

import android.util.Log
import com.norleto.dictionary.datamodel.interactions.UserProgress
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The userId passed in is the one that was requested. It is compared with the userId in the
 * response to spot mismatches.
 */
class ModuleGameActivityUserProgressCallback(
    private val userId: String,
    private val activity: ModuleGameActivity
) : Callback<UserProgress> {
    override fun onResponse(call: Call<UserProgress>, response: Response<UserProgress>) {
        Log.d(TAG, "=== USER PROGRESS FETCH RESPONSE ===")
        Log.d(TAG, "Requested userId: $userId")
        Log.d(TAG, "Response code: ${response.code()}")
        Log.d(TAG, "Response successful: ${response.isSuccessful}")
        
        if (response.isSuccessful) {
            val userProgress = response.body()
            if (userProgress != null) {
                Log.d(TAG, "=== USER PROGRESS DATA FROM API ===")
                Log.d(TAG, "Response userId: ${userProgress.userId}")
                Log.d(TAG, "Total Progress: ${userProgress.totalProgress}")
                
                // Verify the response userId matches what we requested
                if (userProgress.userId != null && userProgress.userId != userId) {
                    Log.w(TAG, "⚠️ USER ID MISMATCH DETECTED!")
                    Log.w(TAG, "  Requested: $userId")
                    Log.w(TAG, "  Response: ${userProgress.userId}")
                    Log.w(TAG, "  This could cause progress data to be incorrect!")
                } else if (userProgress.userId == null) {
                    Log.w(TAG, "⚠️ Response userId is null - API may not be returning userId field")
                }
                Log.d(TAG, "Completed Modules count: ${userProgress.completedModules?.size ?: 0}")
                Log.d(TAG, "Unlocked Modules count: ${userProgress.unlockedModules?.size ?: 0}")
                Log.d(TAG, "Quiz Scores count: ${userProgress.quizScores?.size ?: 0}")
                
                // Log completed modules
                if (userProgress.completedModules != null && userProgress.completedModules!!.isNotEmpty()) {
                    Log.d(TAG, "=== COMPLETED MODULES FROM API ===")
                    userProgress.completedModules!!.forEachIndexed { index, moduleId ->
                        Log.d(TAG, "  ${index + 1}. $moduleId")
                    }
                } else {
                    Log.w(TAG, "No completed modules found in API response!")
                }
                
                // Log unlocked modules
                if (userProgress.unlockedModules != null && userProgress.unlockedModules!!.isNotEmpty()) {
                    Log.d(TAG, "=== UNLOCKED MODULES FROM API ===")
                    userProgress.unlockedModules!!.forEachIndexed { index, moduleId ->
                        Log.d(TAG, "  ${index + 1}. $moduleId")
                    }
                } else {
                    Log.w(TAG, "No unlocked modules found in API response!")
                }
                
                // Log quiz scores
                if (userProgress.quizScores != null && userProgress.quizScores!!.isNotEmpty()) {
                    Log.d(TAG, "=== QUIZ SCORES FROM API ===")
                    userProgress.quizScores!!.forEachIndexed { index, score ->
                        val actualScore = score.score ?: 0
                        val totalQuestions = score.totalQuestions ?: 0
                        // A total of zero gives 0% and avoids dividing by zero. Integer division
                        // rounds down, so a score of 7 out of 9 gives 700 / 9 = 77%.
                        val percentage = if (totalQuestions > 0) (actualScore * 100 / totalQuestions) else 0
                        Log.d(TAG, "  ${index + 1}. Module: ${score.moduleId}, Score: $actualScore/$totalQuestions ($percentage%)")
                        
                        // Check if this is our current module
                        if (score.moduleId == activity.moduleId) {
                            Log.d(TAG, "    ✓✓✓ THIS IS THE MODULE WE JUST COMPLETED (${activity.moduleId})! ✓✓✓")
                        }
                    }
                } else {
                    Log.w(TAG, "No quiz scores found in API response!")
                    Log.w(TAG, "This might mean:")
                    Log.w(TAG, "  1. Quiz submission didn't work")
                    Log.w(TAG, "  2. API isn't saving quiz data")
                    Log.w(TAG, "  3. User hasn't completed any quizzes yet")
                    if (userProgress.userId != null && userProgress.userId != userId) {
                        Log.w(TAG, "  4. ⚠️ USER ID MISMATCH: Requested $userId but got ${userProgress.userId}")
                    }
                }
                
                // Check if current module is in completedModules
                if (userProgress.completedModules?.contains(activity.moduleId) == true) {
                    Log.d(TAG, "✓✓✓ Module ${activity.moduleId} IS in completed modules list ✓✓✓")
                } else {
                    Log.w(TAG, "⚠️ Module ${activity.moduleId} is NOT in completed modules list!")
                    Log.w(TAG, "This suggests the quiz submission might not have been processed correctly")
                }
            } else {
                Log.w(TAG, "User progress response body is null after parsing")
                Log.w(TAG, "Check OkHttp logs for raw response body")
            }
        } else {
            // Unlike the other two callbacks, this read of the error body has no try block around
            // it.
            val errorBody = response.errorBody()
            Log.e(TAG, "User progress fetch failed. Code: ${response.code()}")
            Log.e(TAG, "Error body: ${errorBody?.string()}")
        }
    }

    /**
     * A network failure is only logged, with its stack trace, and no retry or user-facing message
     * follows.
     */
    override fun onFailure(call: Call<UserProgress>, t: Throwable) {
        Log.e(TAG, "User progress fetch network error: ${t.message}", t)
    }

    private companion object {
        const val TAG = "ModuleGameActivity"
    }
}

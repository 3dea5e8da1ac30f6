/*
 * Loads one game's content into ModuleGameActivity and picks the first usable source of questions.
 * It first checks that the returned game is the one requested, or is close enough to it, or at
 * least has content. It then tries, in order, the questions list, the word pairs, and questions
 * parsed from the data field. When a source works, it derives a per-item time limit where it can,
 * refills the activity's shared questions and quizAnswers lists, resets currentQuestionIndex and
 * score, and calls loadQuestion. Any empty, mismatched, failed or unreachable result falls through
 * to loadDefaultQuestions.
 */
package com.norleto.dictionary.activity

import android.util.Log
import com.norleto.dictionary.adapters.ChatMessage
import com.norleto.dictionary.datamodel.games.GameData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds only the activity. All request details, such as gameId and courseId, are read back from
 * the activity when logging or validating.
 */
class ModuleGameActivityGameQuestionsCallback(
    private val activity: ModuleGameActivity
) : Callback<GameData> {
    /**
     * A success with a null body, a rejected mismatched game, or a game with no usable content all
     * end in loadDefaultQuestions. The early returns stop any later source from overwriting those
     * defaults.
     */
    override fun onResponse(call: Call<GameData>, response: Response<GameData>) {
        if (response.isSuccessful) {
            val gameData = response.body()
            Log.d(TAG, "=== GAME DATA RESPONSE ===")
            Log.d(TAG, "Requested gameId: ${activity.gameId}")
            Log.d(TAG, "Requested courseId: ${activity.courseId}")
            Log.d(TAG, "Game ID in response: ${gameData?.id}")
            Log.d(TAG, "Game title: ${gameData?.title}")
            Log.d(TAG, "Game type: ${gameData?.type}")
            Log.d(TAG, "Questions count: ${gameData?.questions?.size ?: 0}")
            Log.d(TAG, "Pairs count: ${gameData?.pairs?.size ?: 0}")
            
            if (gameData == null) {
                Log.e(TAG, "Game data is null for gameId: ${activity.gameId}, courseId: ${activity.courseId}")
                activity.loadDefaultQuestions()
                return
            }
            
            // CRITICAL: Verify that the response gameId matches what we requested
            val responseGameId = gameData.id ?: ""
            val requestedGameId = activity.gameId
            
            // Compare game IDs, ignoring case
            val gameIdMatches = responseGameId == requestedGameId || responseGameId.lowercase() == requestedGameId.lowercase()
            
            // Extract module numbers to compare
            val requestedModuleNum = activity.extractModuleNumberFromGameId(requestedGameId)
            // Module numbers give a second way to accept a response whose id differs. If both ids
            // yield the same non-null number, the game is accepted even though the ids differ.
            val responseModuleNum = activity.extractModuleNumberFromGameId(responseGameId)
            
            // A mismatch is forgiven by module number only when both numbers exist and are equal.
            // Otherwise the game is checked for content. For example, requesting "Game_A" and
            // receiving "game_a" matches outright, so this block is skipped.
            if (!gameIdMatches && (requestedModuleNum == null || responseModuleNum == null || requestedModuleNum != responseModuleNum)) {
                // A different game is only used if it has questions or pairs
                val hasQuestions = gameData.questions?.isNotEmpty() == true
                val hasPairs = gameData.pairs?.isNotEmpty() == true
                
                // A different game is rejected only when it has neither questions nor pairs. A
                // mismatched game that has content is accepted and only logged.
                if (!hasQuestions && !hasPairs) {
                    Log.e(TAG, "ERROR: API returned game $responseGameId but we requested $requestedGameId!")
                    Log.e(TAG, "Requested module number: $requestedModuleNum, Received: $responseModuleNum")
                    Log.e(TAG, "Course ID: ${activity.courseId}")
                    Log.e(TAG, "Game has questions: ${gameData.questions != null}, pairs: ${gameData.pairs != null}")
                    Log.e(TAG, "Rejecting wrong game data and using default questions.")
                    activity.loadDefaultQuestions()
                    return
                }
                Log.d(TAG, "Using game data with a different game ID for course ${activity.courseId}")
            }
            
            // Log the actual content to verify it's the correct game
            Log.d(TAG, "First pair: ${gameData.pairs?.firstOrNull()?.english} (${gameData.pairs?.firstOrNull()?.hindi})")
            
            // Check if game data has questions
            if (gameData.questions != null && gameData.questions!!.isNotEmpty()) {
                val questions = gameData.questions!!
                Log.d(TAG, "Game data loaded: ${questions.size} questions")
                Log.d(TAG, "Is Major Assessment: ${activity.isMajorAssessment}")
                
                if (questions.isNotEmpty()) {
                    val firstQ = questions.firstOrNull()
                    Log.d(TAG, "First question details: id=${firstQ?.id}, type=${firstQ?.type}, question=${firstQ?.question}, hindi=${firstQ?.hindi}, hint=${firstQ?.hint}, correctAnswer=${firstQ?.correctAnswer}")
                }
                
                // Calculate time limit per question
                val totalTimeLimit = gameData.timeLimit ?: 120 // Default 2 minutes if not specified
                // The total limit is split evenly across questions, using integer division, with a
                // floor of 10 seconds. For example, 120 s over 5 questions gives 24 s each, while
                // 120 s over 20 questions gives 6 s, which becomes 10.
                activity.gameTimeLimit = maxOf(10, totalTimeLimit / questions.size) // Minimum 10 seconds per question
                Log.d(TAG, "Time limit: ${activity.gameTimeLimit} seconds per question")
                
                // Clear any existing questions before adding new ones
                activity.questions.clear()
                activity.quizAnswers.clear()
                
                // The conversion result can be empty even though the API list was not, which is
                // why the UI block below checks the list again before showing anything.
                val convertedQuestions = activity.convertApiQuestionsToQuizQuestions(questions)
                activity.questions.addAll(convertedQuestions)
                
                Log.d(TAG, "After conversion: Converted ${convertedQuestions.size} questions, total questions in list: ${activity.questions.size}")
                if (convertedQuestions.isNotEmpty()) {
                    val firstConverted = convertedQuestions.firstOrNull()
                    Log.d(TAG, "First converted question: id=${firstConverted?.id}, question=${firstConverted?.question}, hindi=${firstConverted?.hindi}, correctAnswer=${firstConverted?.correctAnswer}")
                }
                // The reset happens before the UI block, so loadQuestion and the following log
                // both read index 0.
                activity.currentQuestionIndex = 0
                activity.score = 0
                // Ensure questions are loaded on UI thread
                activity.runOnUiThread {
                    if (activity.questions.isNotEmpty()) {
                        activity.loadQuestion()
                        Log.d(TAG, "Question ${activity.currentQuestionIndex} displayed: ${activity.questions[activity.currentQuestionIndex].question}")
                    } else {
                        Log.e(TAG, "ERROR: Questions list is empty after conversion!")
                        if (activity.isMajorAssessment) {
                            activity.conversationMessages.clear()
                            activity.conversationMessages.add(
                                ChatMessage(
                                    english = "No questions available. Please try again.",
                                    hindi = "",
                                    isUser = false,
                                    speakerName = "Mrs. Sharma"
                                )
                            )
                            activity.conversationAdapter?.notifyDataSetChanged()
                        } else {
                            // Outside major assessments there is no chat, so the message is
                            // written into the question text view instead.
                            activity.questionText.text = "No questions available. Please try again."
                        }
                    }
                }
            } else {
                Log.w(TAG, "No questions found in game data. Questions list is null or empty.")
                Log.w(TAG, "gameData?.questions is null: ${gameData?.questions == null}")
                Log.w(TAG, "gameData?.questions?.isEmpty(): ${gameData?.questions?.isEmpty()}")
                
                if (gameData.pairs != null && gameData.pairs!!.isNotEmpty()) {
                    // Convert pairs to questions
                    val pairs = gameData.pairs!!
                    Log.d(TAG, "Game data loaded: ${pairs.size} pairs")
                    
                    // Calculate time limit per pair
                    val totalTimeLimit = gameData.timeLimit ?: 120 // Default 2 minutes if not specified
                    // Uses the same split as the questions path, now per pair. For example, 60 s
                    // over 3 pairs gives 20 s each, and a null timeLimit counts as 120 s.
                    activity.gameTimeLimit = maxOf(10, totalTimeLimit / pairs.size) // Minimum 10 seconds per pair
                    Log.d(TAG, "Time limit: ${activity.gameTimeLimit} seconds per pair")
                    
                    activity.questions.clear()
                    activity.quizAnswers.clear()
                    // The pairs are turned into quiz questions by the activity itself, so this
                    // path ends in the same shared lists as the questions path.
                    activity.questions.addAll(activity.convertPairsToQuestions(pairs))
                    activity.currentQuestionIndex = 0
                    activity.score = 0
                    activity.loadQuestion()
                } else {
                    // Check if data field contains the actual questions
                    val parsedQuestions = activity.tryParseQuestionsFromDataField(gameData?.data)
                    if (parsedQuestions != null && parsedQuestions.isNotEmpty()) {
                        Log.d(TAG, "Found ${parsedQuestions.size} questions in data field!")
                        activity.questions.clear()
                        activity.quizAnswers.clear()
                        activity.questions.addAll(parsedQuestions)
                        activity.currentQuestionIndex = 0
                        activity.score = 0
                        activity.loadQuestion()
                        // Returning here skips the "no questions found" logging and the default
                        // load below.
                        return
                    }
                    
                    // If no questions found, try default questions
                    Log.e(TAG, "=== NO QUESTIONS FOUND IN GAME DATA ===")
                    Log.e(TAG, "Game ID: ${activity.gameId}")
                    Log.e(TAG, "Course ID: ${activity.courseId}")
                    Log.e(TAG, "Game Data: ${gameData != null}")
                    Log.e(TAG, "Questions field: ${gameData?.questions != null}, Size: ${gameData?.questions?.size ?: 0}")
                    Log.e(TAG, "Pairs field: ${gameData?.pairs != null}, Size: ${gameData?.pairs?.size ?: 0}")
                    Log.e(TAG, "Data field: ${gameData?.data != null}")
                    Log.e(TAG, "Loading default questions as fallback")
                    activity.loadDefaultQuestions()
                }
            }
        } else {
            // Unlike the assessment-lessons callback, an HTTP error here always loads the
            // defaults, whether or not this is a major assessment.
            Log.e(TAG, "Error fetching game data: ${response.code()} - ${response.message()}")
            try {
                val errorBody = response.errorBody()?.string()
                Log.e(TAG, "Error body: $errorBody")
            } catch (e: Exception) {
                Log.e(TAG, "Could not read error body: ${e.message}")
            }
            activity.loadDefaultQuestions()
        }
    }

    /**
     * Network or parsing failures get the same default-question fallback as HTTP errors, with no
     * message in the chat.
     */
    override fun onFailure(call: Call<GameData>, t: Throwable) {
        Log.e(TAG, "Error fetching game data: ${t.message}")
        Log.e(TAG, "Error type: ${t.javaClass.simpleName}")
        // If game data doesn't exist, load default questions
        activity.loadDefaultQuestions()
    }

    private companion object {
        const val TAG = "ModuleGameActivity"
    }
}

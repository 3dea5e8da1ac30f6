/*
 * Receives the lesson list fetched for an assessment and turns it into speaking questions on
 * ModuleGameActivity. It writes straight into the activity's shared state: it clears and refills
 * questions and quizAnswers, and resets currentQuestionIndex and score, before the display step
 * runs on the UI thread. Major assessments show every question at once in the chat, while other
 * assessments show one question at a time through loadQuestion. When nothing can be shown, major
 * assessments replace the conversation with a single message from the tutor, and other assessments
 * fall back to loadDefaultQuestions.
 */
package com.norleto.dictionary.activity

import android.util.Log
import com.norleto.dictionary.adapters.ChatMessage
import com.norleto.dictionary.datamodel.course.Lesson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fullUrl value is used only in log output when a request fails, so the URL of the failed
 * request can be seen without tracking it elsewhere.
 */
class ModuleGameActivityAssessmentLessonsCallback(
    private val activity: ModuleGameActivity,
    private val fullUrl: String
) : Callback<List<Lesson>> {
    /**
     * Handles three cases: a usable lesson list, a successful response whose body is null or
     * empty, and an HTTP error. Each case ends either in a question display or in the major or
     * regular fallback.
     */
    override fun onResponse(call: Call<List<Lesson>>, response: Response<List<Lesson>>) {
        if (response.isSuccessful) {
            val lessons = response.body()
            Log.d(TAG, "Module ID: ${activity.moduleId}")
            Log.d(TAG, "Course ID: ${activity.courseId}")
            Log.d(TAG, "Assessment lessons count: ${lessons?.size ?: 0}")
            
            // A null body and an empty list both go to the "no lessons" branch below, so the code
            // past this check can rely on at least one lesson.
            if (lessons != null && lessons.isNotEmpty()) {
                val firstLesson = lessons.firstOrNull()
                if (firstLesson != null) {
                    Log.d(TAG, "First lesson ID: ${firstLesson.id}")
                    Log.d(TAG, "First lesson title: ${firstLesson.displayTitle}")
                    Log.d(TAG, "First lesson content: ${firstLesson.displayContent}")
                    Log.d(TAG, "First lesson translation: ${firstLesson.displayTranslation}")
                }
                
                // Convert lessons to QuizQuestion format
                activity.questions.clear()
                // Both lists are emptied before refilling, so questions and answers from an
                // earlier load are not left alongside the new ones.
                activity.quizAnswers.clear()
                
                // Create a list of questions from the lessons
                lessons.forEachIndexed { index, lesson ->
                    val lessonText = lesson.displayTitle ?: lesson.displayContent ?: ""
                    val lessonTranslation = lesson.displayTranslation
                    // Text comes from displayTitle, then displayContent, then an empty string, and
                    // lessons with no text are skipped. Numbering still follows the lesson index,
                    // so ids can have gaps: with three lessons where the second has no text, the
                    // ids are 1 and 3.
                    if (lessonText.isNotEmpty()) {
                        // Question numbers start from 1
                        val questionNumber = index + 1
                        // The expected answer is the prompt text itself and options are empty, so
                        // a response is judged only against the spoken word.
                        val question = QuizQuestion(
                            id = questionNumber,
                            originalId = questionNumber.toString(),
                            type = "speaking", // Speaking type for pronunciation practice
                            question = lessonText, // The word text itself
                            options = emptyList(), // No options for speaking practice
                            correctAnswer = lessonText,
                            audioUrl = lesson.audioUrlValue,
                            hindi = lessonTranslation
                        )
                        activity.questions.add(question)
                    }
                }
                Log.d(TAG, "Created ${activity.questions.size} questions from ${lessons.size} lessons")
                
                // This list can be empty even when lessons arrived, because every lesson may have
                // had empty text.
                if (activity.questions.isNotEmpty()) {
                    // The index and score are reset before the UI block is queued, so the display
                    // code always starts at the first question with a zero score.
                    activity.currentQuestionIndex = 0
                    activity.score = 0
                    activity.runOnUiThread {
                        // Convert questions directly to chat messages with pronunciation practice
                        if (activity.isMajorAssessment) {
                            activity.displayAllQuestionsInChat(activity.questions)
                        } else {
                            activity.loadQuestion()
                        }
                        
                        Log.d(TAG, "Assessment questions loaded: ${activity.questions.size} questions")
                    }
                } else {
                    Log.e(TAG, "No questions created from lessons")
                    // This branch and the two error paths below use the same pattern: major
                    // assessments clear the chat and add one message, and regular assessments load
                    // the built-in default questions.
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
                        // The conversation adapter may be null. In that case the message list
                        // still changes, but nothing is told to redraw it.
                        activity.conversationAdapter?.notifyDataSetChanged()
                    } else {
                        activity.loadDefaultQuestions()
                    }
                }
            } else {
                Log.e(TAG, "=== NO LESSONS FOUND ===")
                Log.e(TAG, "Module ID: ${activity.moduleId}")
                Log.e(TAG, "Course ID: ${activity.courseId}")
                // The response was successful here, so the code is logged only to tell an empty
                // result apart from an HTTP error.
                Log.e(TAG, "Response code: ${response.code()}")
                
                if (activity.isMajorAssessment) {
                    activity.conversationMessages.clear()
                    activity.conversationMessages.add(
                        ChatMessage(
                            english = "No questions available for this assessment. Please check if the module has questions configured.",
                            hindi = "",
                            isUser = false,
                            speakerName = "Mrs. Sharma"
                        )
                    )
                    activity.conversationAdapter?.notifyDataSetChanged()
                } else {
                    // For regular assessments, load default questions as fallback
                    Log.e(TAG, "Loading default questions as fallback")
                    activity.loadDefaultQuestions()
                }
            }
        } else {
            Log.e(TAG, "=== ERROR FETCHING ASSESSMENT LESSONS ===")
            Log.e(TAG, "Response code: ${response.code()}")
            Log.e(TAG, "Response message: ${response.message()}")
            Log.e(TAG, "Module ID: ${activity.moduleId}")
            Log.e(TAG, "Course ID: ${activity.courseId}")
            Log.e(TAG, "Full URL that failed: $fullUrl")
            
            // Reading the error body consumes its stream and can throw, so any exception is only
            // logged and the fallback below still runs.
            try {
                val errorBody = response.errorBody()
                val errorBodyString = errorBody?.string()
                Log.e(TAG, "Error body: $errorBodyString")
            } catch (e: Exception) {
                Log.e(TAG, "Could not read error body: ${e.message}")
            }
            
            if (activity.isMajorAssessment) {
                activity.conversationMessages.clear()
                activity.conversationMessages.add(
                    ChatMessage(
                        english = "Error loading questions. Please check your connection and try again. (Error: ${response.code()})",
                        hindi = "",
                        isUser = false,
                        speakerName = "Mrs. Sharma"
                    )
                )
                activity.conversationAdapter?.notifyDataSetChanged()
            } else {
                // For regular assessments, load default questions as fallback
                activity.loadDefaultQuestions()
            }
        }
    }

    /**
     * Called when no HTTP response was received at all. The chat message matches the HTTP-error
     * one but has no error code, since none exists.
     */
    override fun onFailure(call: Call<List<Lesson>>, t: Throwable) {
        Log.e(TAG, "=== NETWORK ERROR FETCHING ASSESSMENT LESSONS ===")
        Log.e(TAG, "Error message: ${t.message}")
        Log.e(TAG, "Error type: ${t.javaClass.simpleName}")
        Log.e(TAG, "Module ID: ${activity.moduleId}")
        Log.e(TAG, "Course ID: ${activity.courseId}")
        Log.e(TAG, "Full URL that failed: $fullUrl")
        
        if (activity.isMajorAssessment) {
            activity.conversationMessages.clear()
            activity.conversationMessages.add(
                ChatMessage(
                    english = "Error loading questions. Please check your connection and try again.",
                    hindi = "",
                    isUser = false,
                    speakerName = "Mrs. Sharma"
                )
            )
            activity.conversationAdapter?.notifyDataSetChanged()
        } else {
            // For regular assessments, load default questions as fallback
            activity.loadDefaultQuestions()
        }
    }

    private companion object {
        const val TAG = "ModuleGameActivity"
    }
}

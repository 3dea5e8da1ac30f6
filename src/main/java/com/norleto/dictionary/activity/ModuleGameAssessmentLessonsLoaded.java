package com.norleto.dictionary.activity;

/**
 * After the assessment's lessons arrived as questions (run by ModuleGameRunnable on the main
 * thread): the major assessment shows them all in the chat, another the first one.
 */
public final class ModuleGameAssessmentLessonsLoaded {

    public static void showQuestions(ModuleGameActivity activity) {
        if (activity.isMajorAssessment()) {
            activity.displayAllQuestionsInChat(activity.getQuestions());
        } else {
            activity.loadQuestion();
        }
    }
}

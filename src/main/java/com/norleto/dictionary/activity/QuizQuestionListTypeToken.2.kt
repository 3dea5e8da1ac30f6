package com.norleto.dictionary.activity

import com.google.gson.reflect.TypeToken
import com.norleto.dictionary.datamodel.course.QuizQuestion

/**
 * Subclassing keeps the generic List<QuizQuestion> type, which erasure would otherwise hide from
 * Gson.
 */
class QuizQuestionListTypeToken : TypeToken<List<QuizQuestion>>()

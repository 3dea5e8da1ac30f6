/*
 * Gson type token that carries the full List<QuizQuestion> type.
 */
package com.norleto.dictionary.activity

import com.google.gson.reflect.TypeToken
import com.norleto.dictionary.datamodel.course.QuizQuestion

class QuizQuestionListTypeToken : TypeToken<List<QuizQuestion>>()

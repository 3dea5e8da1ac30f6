/*
 * Pairs two captured values with an incoming result and returns whatever the chosen static handler
 * returns. The branches cover app update info in the main activity, multiple choice answers in the
 * vocabulary quiz, and feed video, word of the day and user video loading in the updates view
 * model, plus a HandlerContext call. The incoming value is cast per branch, so the producer must
 * emit the type that branch expects.
 */
package com.norleto.dictionary.activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.norleto.dictionary.database.room.dao.VideosDao;
import com.norleto.dictionary.datamodel.FeedVideoPojo;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizMcqFragment;
import com.norleto.dictionary.viewmodels.UpdatesTabViewModel;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.android.HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1;

public final class ResultMappingFunction implements Function1 {
    // Selects which callback receives the value.
    public final int branch;
    public final Object first;
    public final Object second;

    /**
     * Branch comes last here, after the two captured values.
     */
    public ResultMappingFunction(Object first, Object second, int branch) {
        this.branch = branch;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.branch) {
            case 0:
                return DictionaryMainActivity.onAppUpdateInfoResult((AppUpdateManager) this.first, (DictionaryMainActivity) this.second, (AppUpdateInfo) obj);
            case 1:
                // The result is unboxed with booleanValue, so a null result throws a
                // NullPointerException.
                return VocabQuizMcqFragment.onMcqAnswerResult((VocabQuizMcqFragment) this.first, (List) this.second, ((Boolean) obj).booleanValue());
            case 2:
                return UpdatesTabViewModel.onFeedVideoLoaded((VideosDao) this.first, (UpdatesTabViewModel) this.second, (FeedVideoPojo) obj);
            case 3:
                return UpdatesTabViewModel.onWordOfDayLoaded((UpdatesTabViewModel) this.first, (String) this.second, (String) obj);
            case 4:
                return UpdatesTabViewModel.onUserUpdatesVideosLoaded((ArrayList) this.first, (ObservableEmitter) this.second, (List) obj);
            // Every value above 4 or below 0 reaches the HandlerContext call, which takes the
            // context, its scheduled runnable and a Throwable.
            default:
                return HandlerContext.b((HandlerContext) this.first, (HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1) this.second, (Throwable) obj);
        }
    }
}

/*
 * Holds the LiveData for the loading flag, the result list and quiz items, plus the application
 * context that the sources and mappers here use for database, preference and widget calls.
 * handleRxError sorts stream errors into ones that are dropped and ones rethrown to the thread's
 * uncaught handler. collectResult appends one result and returns the same list, which fits it for
 * use as a collect accumulator.
 */
package com.norleto.dictionary.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norleto.dictionary.datamodel.QuizItem;
import com.norleto.dictionary.datamodel.UpdatesDataResult;

import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;

public class UpdatesDataViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> isLoading;
    public Context context;
    public MutableLiveData<List<UpdatesDataResult>> updateTabDataList;
    public MutableLiveData<List<QuizItem>> quizDataLiveData;

    public UpdatesDataViewModel(Application application) {
        super(application);
        this.isLoading = new MutableLiveData<>();
        this.updateTabDataList = new MutableLiveData<>();
        this.quizDataLiveData =  new MutableLiveData<>();
        // Keeps the application context, not an activity's, so holding it here does not tie the
        // view model to one screen.
        this.context = application.getApplicationContext();
    }

    // Network and interruption errors are ignored; programming errors go to the uncaught exception handler.
    public static void handleRxError(Throwable error) throws Exception {
        if (error instanceof UndeliverableException) {
            // Only one level is unwrapped; every check below applies to the cause.
            error = error.getCause();
        }
        // SocketException is itself an IOException, so both kinds take this silent path and the
        // method returns without doing anything.
        if (!(error instanceof IOException) && !(error instanceof SocketException)) {
            if (error instanceof InterruptedException) {
                return;
            }
            if (!(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException)) {
                // For example, an IllegalStateException goes to the handler, while an unlisted
                // type such as ArithmeticException reaches the return below and is dropped.
                if (error instanceof IllegalStateException) {
                    Thread currentThread = Thread.currentThread();
                    currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
                    return;
                }
                return;
            }
            Thread currentThread = Thread.currentThread();
            currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
        }
    }

    /**
     * The list is changed in place, and the same reference is returned.
     */
    public List collectResult(UpdatesDataResult modelArticlesData, List list) throws Exception {
        list.add(modelArticlesData);
        return list;
    }
}

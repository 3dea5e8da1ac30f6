/*
 * Reads up to ten stored videos from the video_data table and emits them as one list of
 * UpdatesDataResult, then completes. It opens the Room database through the view model's context
 * and subscribes to a Room flowable built from the DAO's database and the VideosDao_Impl$4
 * callable. That subscription is handed to the emitter, so disposing the outer stream also cancels
 * the Room query.
 */
package com.norleto.dictionary.viewmodels;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.norleto.dictionary.database.room.YoutubeVideosRoomDatabase;
import com.norleto.dictionary.database.room.dao.VideosDao_Impl;
import com.norleto.dictionary.database.room.dao.VideosDao_Impl$4;
import com.norleto.dictionary.datamodel.FeedVideo;
import com.norleto.dictionary.datamodel.UpdatesDataResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LocalVideosSource implements ObservableOnSubscribe<List<UpdatesDataResult>> {
    public final UpdatesDataViewModel viewModel;

    public LocalVideosSource(final UpdatesDataViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void subscribe(ObservableEmitter<List<UpdatesDataResult>> observableEmitter) throws Exception {
        List<UpdatesDataResult> videos = new ArrayList();
        // The cast to VideosDao_Impl is needed to reach its __db field, which
        // RxRoom.createFlowable takes.
        VideosDao_Impl videosDao = (VideosDao_Impl) YoutubeVideosRoomDatabase.getAppDatabase(this.viewModel.context).videosDao();
        // The second argument is zero because the query has no bound parameters.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM video_data LIMIT 10", 0);
        // A Room flowable emits again whenever video_data changes. Only the first result
        // is taken; it completes the emitter and ends the subscription.
        observableEmitter.setDisposable(RxRoom.createFlowable(videosDao.__db, new String[]{"video_data"}, new VideosDao_Impl$4(videosDao, query)).take(1).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                list -> {
                    // This runs on the main thread because of observeOn; a query that returns no
                    // rows still emits an empty list.
                    for (FeedVideo modelArticlesData : list) {
                        videos.add(new UpdatesDataResult(modelArticlesData));
                    }
                    observableEmitter.onNext(videos);
                    // The error branch below also only completes, so a failed query reaches
                    // downstream as a stream with no list at all.
                    observableEmitter.onComplete();
                }
                , e -> observableEmitter.onComplete()));
    }
}

/*
 * Turns a video feed into a single result. It wraps each feed video, stores it through the DAO and
 * records the current time with PersistanceManager. It returns the first wrapped video, or an
 * empty UpdatesDataResult when nothing was collected.
 */
package com.norleto.dictionary.viewmodels;

import com.norleto.dictionary.database.room.dao.VideosDao;
import com.norleto.dictionary.datamodel.FeedVideo;
import com.norleto.dictionary.datamodel.FeedVideoPojo;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.utils.PersistanceManager;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TodayVideoMapper implements Function<FeedVideoPojo, UpdatesDataResult> {
    public final UpdatesDataViewModel viewModel;
    public final VideosDao videosDao;

    public TodayVideoMapper(final UpdatesDataViewModel viewModel, final VideosDao videosDao) {
        this.viewModel = viewModel;
        this.videosDao = videosDao;
    }

    public UpdatesDataResult apply(FeedVideoPojo feedVideoPojo) throws Exception {
        List<UpdatesDataResult> videos = new ArrayList<>();
        try {
            Iterator it = Arrays.asList(feedVideoPojo.getFEED()).iterator();

            while (it.hasNext()) {
                FeedVideo feedVideo = (FeedVideo) it.next();

                // Each video is added before its insert, so a video whose insert throws is still
                // in the list.
                videos.add(new UpdatesDataResult(feedVideo));

                this.videosDao.insert(feedVideo);

                // This is written once per video; the last write, made after the final video, is
                // the one that remains.
                PersistanceManager.setIsVideoValue(this.viewModel.context, System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Any exception from reading the feed, inserting or saving the time ends the loop
            // here. Items gathered before it are kept, and the first of them is still returned.
            e.getMessage();

        }

        return videos.isEmpty() ? new UpdatesDataResult() : videos.get(0);
    }
}

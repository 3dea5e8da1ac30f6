package com.norleto.dictionary.viewmodels;

import com.norleto.dictionary.database.room.dao.VideosDao;
import com.norleto.dictionary.datamodel.FeedVideo;
import com.norleto.dictionary.datamodel.FeedVideoPojo;
import com.norleto.dictionary.datamodel.UpdatesDataResult;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CloudVideosMapper implements Function<FeedVideoPojo, List<UpdatesDataResult>> {
    public final VideosDao videosDao;

    public CloudVideosMapper(final UpdatesDataViewModel viewModel, final VideosDao videosDao) {
        this.videosDao = videosDao;
    }

    /**
     * Converts every feed video and stores each one through the DAO. Any exception ends the loop
     * early and is passed on to the caller.
     */
    public List<UpdatesDataResult> apply(FeedVideoPojo feedVideoPojo) throws Exception {
        List<UpdatesDataResult> videos = new ArrayList<>();
        try {
            Iterator it = Arrays.asList(feedVideoPojo.getFEED()).iterator();
            while (it.hasNext()) {
                FeedVideo feedVideo = (FeedVideo) it.next();
                // Adding happens before insert; an insert that throws ends the whole conversion
                // and no list is returned.
                videos.add(new UpdatesDataResult(feedVideo));
                this.videosDao.insert(feedVideo);
            }
        } catch (Exception e) {
            throw e;
        }
        return videos;
    }
}

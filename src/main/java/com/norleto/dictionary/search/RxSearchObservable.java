/*
 * Bridges a SearchView into RxJava: each text change is pushed into a PublishSubject that is
 * returned as an Observable, while a submitted query skips the subject and opens the meaning
 * screen directly, online or offline as the search setting says.
 */
package com.norleto.dictionary.search;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;

import com.norleto.dictionary.common.DictCommon;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public abstract class RxSearchObservable {

    public static Observable<String> fromView(SearchView searchView, Activity context) {

        // A PublishSubject passes on only items emitted after subscription, so text typed before
        // anyone subscribes is not delivered.
        final PublishSubject<String> subject = PublishSubject.create();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if(DictCommon.isOnlineSearch(context)){

                    DictCommon.LaunchMeaning(query, true,  context);
                }else{
                    DictCommon.LaunchMeaning(query, false,  context);
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                subject.onNext(query);

                return true;
            }
        });

        return subject;
    }


}

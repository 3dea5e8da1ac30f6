/*
 * Packages a deferred call as a Runnable. The constructor stores a target, one argument and a case
 * index, and run casts both objects and forwards them to a static helper chosen by that index.
 * Cases 0 to 3 go to the messaging service's sync-answers, vocab-tip, premium-user and share-earn
 * handlers, and case 4 goes to the video notification. The caller must pair the index with a
 * matching target and argument type, or run throws ClassCastException.
 */
package com.norleto.dictionary.services;

import com.norleto.dictionary.datamodel.FeedVideo;
import com.norleto.dictionary.datamodel.askanswer.SyncAnswersResonseData;
import com.norleto.dictionary.presenter.PremiumUserData;
import com.norleto.dictionary.presenter.ShareEarnOfferInfo;
import com.norleto.dictionary.presenter.VocabTip;

public final class DispatchRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;
    public final Object argument;
    public DispatchRunnable(Object target, Object argument, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Any index outside 0 to 4, such as 5 or -1, falls to the default branch and stores a feed
        // video.
        switch(this.caseIndex){
            case 0:
                MyFirebaseMessagingService.processSyncAnswers((MyFirebaseMessagingService)this.target, (SyncAnswersResonseData)this.argument);
                return;
            case 1:
                MyFirebaseMessagingService.processVocabTip((MyFirebaseMessagingService)this.target, (VocabTip)this.argument);
                return;
            case 2:
                MyFirebaseMessagingService.processPremiumUserData((MyFirebaseMessagingService)this.target, (PremiumUserData)this.argument);
                return;
            case 3:
                MyFirebaseMessagingService.processShareEarnOffer((MyFirebaseMessagingService)this.target, (ShareEarnOfferInfo)this.argument);
                return;
            case 4:
                NotificationUtil.showVideoNotification((NotificationUtil)this.target, (String)this.argument);
                return;
            default:
                NotificationUtil.storeFeedVideo((NotificationUtil)this.target, (FeedVideo)this.argument);
                return;
        }
    }
}

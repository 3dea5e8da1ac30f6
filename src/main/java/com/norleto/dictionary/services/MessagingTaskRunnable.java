/*
 * Defers a text-based call on MyFirebaseMessagingService: run passes the stored service and text
 * to processTextMessage when the case index is 0, and to processTextData for any other index,
 * including negatives.
 */
package com.norleto.dictionary.services;

public final class MessagingTaskRunnable implements Runnable {
    public final int caseIndex;
    public final String text;
    public final MyFirebaseMessagingService service;

    public MessagingTaskRunnable(MyFirebaseMessagingService service, String text, int caseIndex) {
        this.caseIndex = caseIndex;
        this.service = service;
        this.text = text;
    }

    @Override
    public final void run() {
        switch(this.caseIndex){
            case 0:
                MyFirebaseMessagingService.processTextMessage(this.service, this.text);
                return;
            default:
                MyFirebaseMessagingService.processTextData(this.service, this.text);
                return;
        }
    }
}

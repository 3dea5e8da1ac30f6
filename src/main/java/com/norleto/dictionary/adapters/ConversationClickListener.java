/*
 * Click listener that forwards a message row's listen tap to the conversation adapter, passing the
 * adapter, message and view holder it captured. Kind 0 selects the sent-message handler, and every
 * other value selects the received-message handler.
 */
package com.norleto.dictionary.adapters;

import android.view.View;

public final class ConversationClickListener implements View.OnClickListener {
    public final int kind;
    public final ConversationAdapter adapter;
    public final ChatMessage message;
    public final ConversationAdapter.MessageViewHolder holder;

    public ConversationClickListener(ConversationAdapter conversationAdapter, ChatMessage chatMessage, ConversationAdapter.MessageViewHolder messageViewHolder, int kind) {
        this.kind = kind;
        this.adapter = conversationAdapter;
        this.message = chatMessage;
        this.holder = messageViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ConversationAdapter.onSentListenClick(this.adapter, this.message, this.holder, view);
                return;
            default:
                ConversationAdapter.onReceivedListenClick(this.adapter, this.message, this.holder, view);
                return;
        }
    }
}

/*
 * Shows a list of bilingual chat messages in a RecyclerView and reads their English text aloud on
 * request. Each row layout holds both a sent and a received bubble, and binding shows only one of
 * them, chosen by the message's isUser flag. A TextToSpeech engine is created when the adapter is
 * built, and handleTtsInit turns its init status into the isTTSReady flag. speakText declines to
 * speak until that flag is true. Listen buttons get listener objects tagged 0 for sent or 1 for
 * received, and the companion's click handlers speak the text and play animateButton's shrink.
 * releaseTTS stops and shuts the engine down.
 */
package com.norleto.dictionary.adapters

import NorleTo.Dictionary.R

import android.content.Context
import android.graphics.Typeface
import android.speech.tts.TextToSpeech
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

class ConversationAdapter(
    private val context: Context,
    private val messages: List<ChatMessage>
) : RecyclerView.Adapter<ConversationAdapter.MessageViewHolder>() {

    /**
     * Created in init, but the engine starts up asynchronously, so it exists before it is able to
     * speak.
     */
    private var textToSpeech: TextToSpeech? = null
    /**
     * Stays false until handleTtsInit sees a successful init and a usable US English voice;
     * speakText checks it before every utterance.
     */
    private var isTTSReady = false

    init {
        // The listener gets this adapter and the tag 0. Construction returns at once while the
        // engine finishes starting in the background.
        textToSpeech = TextToSpeech(context, TtsInitListener(this, 0))
    }

    /**
     * Looks up the views of both bubbles once per row, so binding only has to set text, visibility
     * and listeners.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val receivedContainer: LinearLayout = itemView.findViewById(R.id.receivedMessageContainer)
        val tvReceivedSpeaker: TextView = itemView.findViewById(R.id.tvReceivedSpeaker)
        val tvReceivedEnglish: TextView = itemView.findViewById(R.id.tvReceivedEnglish)
        val tvReceivedHindi: TextView = itemView.findViewById(R.id.tvReceivedHindi)
        val btnReceivedListen: ImageView = itemView.findViewById(R.id.btnReceivedListen)

        val sentContainer: LinearLayout = itemView.findViewById(R.id.sentMessageContainer)
        val tvSentSpeaker: TextView = itemView.findViewById(R.id.tvSentSpeaker)
        val tvSentEnglish: TextView = itemView.findViewById(R.id.tvSentEnglish)
        val tvSentHindi: TextView = itemView.findViewById(R.id.tvSentHindi)
        val btnSentListen: ImageView = itemView.findViewById(R.id.btnSentListen)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chat_message, parent, false)
        return MessageViewHolder(view)
    }

    /**
     * Rows are recycled, so each branch sets the visibility of both containers, the speaker label
     * and the listen button. Skipping one would leave state from the message this row showed
     * before.
     */
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = messages[position]
        if (message.isUser) {
            // Show as sent message
            holder.sentContainer.visibility = View.VISIBLE
            holder.receivedContainer.visibility = View.GONE

            // A null, empty or whitespace-only speaker name hides the label instead of showing a
            // bare colon; otherwise "Guide" is shown as "Guide:".
            if (!message.speakerName.isNullOrBlank()) {
                holder.tvSentSpeaker.text = "${message.speakerName}:"
                holder.tvSentSpeaker.visibility = View.VISIBLE
            } else {
                holder.tvSentSpeaker.visibility = View.GONE
            }

            holder.tvSentEnglish.text = makeFirstWordBold(message.english)
            holder.tvSentHindi.text = message.hindi

            // Set up click listener for sent message audio button
            if (message.english.isNotBlank()) {
                holder.btnSentListen.visibility = View.VISIBLE
                holder.btnSentListen.isClickable = true  // Make sure it's clickable
                holder.btnSentListen.isFocusable = true
                // A new listener is built on each bind and replaces the one from the row's
                // previous message, so a tap speaks this message's English text; tag 0 marks the
                // sent side.
                holder.btnSentListen.setOnClickListener(ConversationClickListener(this, message, holder, 0))
            } else {
                holder.btnSentListen.visibility = View.GONE
                holder.btnSentListen.isClickable = false
            }

        } else {
            // Show as received message
            holder.receivedContainer.visibility = View.VISIBLE
            holder.sentContainer.visibility = View.GONE

            if (!message.speakerName.isNullOrBlank()) {
                holder.tvReceivedSpeaker.text = "${message.speakerName}:"
                holder.tvReceivedSpeaker.visibility = View.VISIBLE
            } else {
                holder.tvReceivedSpeaker.visibility = View.GONE
            }

            holder.tvReceivedEnglish.text = makeFirstWordBold(message.english)
            holder.tvReceivedHindi.text = message.hindi

            // Set up click listener for received message audio button
            if (message.english.isNotBlank()) {
                holder.btnReceivedListen.visibility = View.VISIBLE
                holder.btnReceivedListen.isClickable = true  // Make sure it's clickable
                holder.btnReceivedListen.isFocusable = true
                // Same as the sent side, but with tag 1 for the received button.
                holder.btnReceivedListen.setOnClickListener(ConversationClickListener(this, message, holder, 1))
            } else {
                holder.btnReceivedListen.visibility = View.GONE
                holder.btnReceivedListen.isClickable = false
            }
        }
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Shrinks the tapped button to 90% over 80 ms. The end action, built with the button and tag
     * 0, runs when the shrink finishes.
     */
    private fun animateButton(button: View) {
        button.animate()
            .scaleX(0.9f)
            .scaleY(0.9f)
            .setDuration(80)
            .withEndAction(AdapterViewRunnable(button, 0))
            .start()
    }

    /**
     * Bolds from index 0 up to the first space, or the whole text if there is none. "Hello world"
     * gives indexOf 5, so "Hello" is bold. "Hello" alone gives -1, so all five characters are
     * bold. A leading space gives 0, which takeIf rejects, so the whole string is bold. Empty text
     * gets no span.
     */
    private fun makeFirstWordBold(fullText: String): SpannableString {
        val span = SpannableString(fullText)
        if (fullText.isNotEmpty()) {
            val endIndex = fullText.indexOf(' ').takeIf { it > 0 } ?: fullText.length
            span.setSpan(StyleSpan(Typeface.BOLD), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    /**
     * Returns without speaking if the text is blank or the engine is not ready, and shows a toast
     * only in the second case.
     */
    private fun speakText(text: String) {
        // Check if text is empty or whitespace
        if (text.isBlank()) {
            Log.w("ConversationAdapter", "Cannot speak empty text")
            return
        }

        // Check if TTS is ready
        if (textToSpeech == null || !isTTSReady) {
            Log.e("ConversationAdapter", "TTS not ready. isTTSReady: $isTTSReady")
            Toast.makeText(context, "Text-to-speech not ready. Please try again.", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            val params = HashMap<String, String>().apply {
                // The timestamp gives each utterance an id that differs from one millisecond to
                // the next.
                put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "speak_${System.currentTimeMillis()}")
            }

            // QUEUE_FLUSH drops whatever is being spoken, so a second tap cuts off the current
            // message and starts the new one.
            val result = textToSpeech?.speak(
                text,
                TextToSpeech.QUEUE_FLUSH,
                params
            )

            // speak returns ERROR when it cannot queue the text. A null result, when the engine
            // reference is null, shows no toast.
            if (result == TextToSpeech.ERROR) {
                Log.e("ConversationAdapter", "TTS speak error")
                Toast.makeText(context, "Unable to speak text. Please try again.", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Any exception from the engine is logged and shown as a toast instead of escaping to
            // the caller.
            Log.e("ConversationAdapter", "Error speaking text: ${e.message}", e)
            Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The adapter has no lifecycle hook of its own, so its owner must call this when the list is
     * no longer needed. stop halts speech before shutdown releases the engine.
     */
    fun releaseTTS() {
        textToSpeech?.stop()
        textToSpeech?.shutdown()
    }

    companion object {
        /**
         * Turns the engine's init status into isTTSReady. After SUCCESS it also selects US
         * English: LANG_MISSING_DATA or LANG_NOT_SUPPORTED keeps speaking disabled, and any other
         * result, such as LANG_AVAILABLE, enables it. A failed status leaves speaking disabled.
         */
        @JvmStatic
        fun handleTtsInit(adapter: ConversationAdapter, status: Int) {
            if (status == TextToSpeech.SUCCESS) {
                val result = adapter.textToSpeech?.setLanguage(Locale.US)
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("ConversationAdapter", "TTS Language not supported")
                    adapter.isTTSReady = false
                } else {
                    adapter.isTTSReady = true
                }
            } else {
                Log.e("ConversationAdapter", "TTS initialization failed")
                adapter.isTTSReady = false
            }
        }

        /**
         * Speaks the message's English text, then plays the press animation on the sent button.
         * The view parameter is not read.
         */
        @JvmStatic
        fun onSentListenClick(adapter: ConversationAdapter, message: ChatMessage, holder: MessageViewHolder, view: View) {
            adapter.speakText(message.english)
            adapter.animateButton(holder.btnSentListen)
        }

        /**
         * Does the same as onSentListenClick for the received bubble's button.
         */
        @JvmStatic
        fun onReceivedListenClick(adapter: ConversationAdapter, message: ChatMessage, holder: MessageViewHolder, view: View) {
            adapter.speakText(message.english)
            adapter.animateButton(holder.btnReceivedListen)
        }


                /**
                 * Returns a button to full size over 80 ms, undoing the 0.9 scale set by
                 * animateButton.
                 */
                @JvmStatic
        fun resetButtonScale(button: View) {
            button.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(80)
                .start()
        }
    }
}

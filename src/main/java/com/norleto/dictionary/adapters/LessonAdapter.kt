/*
 * Shows a list of LessonPair rows, each with up to two side-by-side English and Hindi entries, and
 * reads the English text aloud when a listen button is tapped. One TextToSpeech engine is created
 * when the adapter is constructed and is shared by every row; the owner calls releaseTTS when the
 * list is no longer needed. The companion functions take the adapter as an explicit argument and
 * reach its private textToSpeech, speakText and animateButton.
 */
package com.norleto.dictionary.adapters

import NorleTo.Dictionary.R
import android.content.Context
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norleto.dictionary.datamodel.LessonPair
import java.util.Locale

class LessonAdapter(
    private val context: Context,
    private val lessonList: List<LessonPair>
) : RecyclerView.Adapter<LessonAdapter.LessonViewHolder>() {

    /**
     * Calls on it use ?., so they do nothing while it is null.
     */
    private var textToSpeech: TextToSpeech? = null

    inner class LessonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val leftEnglish: TextView = itemView.findViewById(R.id.tvLeftEnglish)
        val leftHindi: TextView = itemView.findViewById(R.id.tvLeftHindi)
        val rightEnglish: TextView = itemView.findViewById(R.id.tvRightEnglish)
        val rightHindi: TextView = itemView.findViewById(R.id.tvRightHindi)
        val btnLeftListen: ImageView = itemView.findViewById(R.id.btnLeftListen)
        val btnRightListen: ImageView = itemView.findViewById(R.id.btnRightListen)
        val leftLayout: ViewGroup = itemView.findViewById(R.id.leftLayout)
        val rightLayout: ViewGroup = itemView.findViewById(R.id.rightLayout)
        val divider: View = itemView.findViewById(R.id.divider)
    }

    init {
        textToSpeech = TextToSpeech(context, TtsInitListener(this, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_lesson_pair, parent, false)
        return LessonViewHolder(view)
    }

    override fun onBindViewHolder(holder: LessonViewHolder, position: Int) {
        val pair = lessonList[position]
        
        // A side counts as present when either language has non-blank text; a side with neither is
        // hidden entirely.
        val hasLeft = !pair.leftEnglish.isNullOrBlank() || !pair.leftHindi.isNullOrBlank()
        val hasRight = !pair.rightEnglish.isNullOrBlank() || !pair.rightHindi.isNullOrBlank()
        
        if (hasLeft) {
            holder.leftLayout.visibility = View.VISIBLE
            // Whitespace-only text is shown as an empty string.
            holder.leftEnglish.text = pair.leftEnglish.ifBlank { "" }
            holder.leftHindi.text = pair.leftHindi.ifBlank { "" }

            // The listen button needs English text because speech only ever reads the English
            // field; the listener is set again on every bind so a recycled row speaks its current
            // pair.
            if (!pair.leftEnglish.isNullOrBlank()) {
                holder.btnLeftListen.visibility = View.VISIBLE
                holder.btnLeftListen.setOnClickListener(LessonClickListener(this, pair, holder, 0))
            } else {
                holder.btnLeftListen.visibility = View.GONE
            }
        } else {
            holder.leftLayout.visibility = View.GONE
        }


        if (hasRight) {
            holder.rightLayout.visibility = View.VISIBLE
            holder.rightEnglish.text = pair.rightEnglish.ifBlank { "" }
            holder.rightHindi.text = pair.rightHindi.ifBlank { "" }

            if (!pair.rightEnglish.isNullOrBlank()) {
                holder.btnRightListen.visibility = View.VISIBLE
                holder.btnRightListen.setOnClickListener(LessonClickListener(this, pair, holder, 1))
            } else {
                holder.btnRightListen.visibility = View.GONE
            }
        } else {
            holder.rightLayout.visibility = View.GONE
        }

        // The divider appears only when it separates two visible sides.
        holder.divider.visibility = if (hasLeft && hasRight) View.VISIBLE else View.GONE
    }


    override fun getItemCount(): Int = lessonList.size

    private fun animateButton(view: View) {
        // Shrinks the view to 90% over 80 ms and then runs the end action; resetButtonScale
        // animates back to 100% over the same 80 ms.
        view.animate()
            .scaleX(0.9f)
            .scaleY(0.9f)
            .setDuration(80)
            .withEndAction(AdapterViewRunnable(view, 1)).start()
    }

    private fun speakText(text: String?) {
        // QUEUE_FLUSH drops any speech still playing, so tapping another button interrupts the
        // previous word.
        textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
    }

    fun releaseTTS() {
        // stop halts current speech before shutdown frees the engine; the adapter never creates a
        // new engine afterwards.
        textToSpeech?.stop()
        textToSpeech?.shutdown()
    }

    companion object {
        @JvmStatic
        fun onTtsInit(adapter: LessonAdapter, status: Int) {
            // The US English locale is set only after a successful init; on failure no language is
            // set here.
            if (status == TextToSpeech.SUCCESS) {
                adapter.textToSpeech?.language = Locale.US
            }
        }

        @JvmStatic
        fun onLeftListenClick(adapter: LessonAdapter, pair: LessonPair, holder: LessonViewHolder, view: View) {
            adapter.speakText(pair.leftEnglish)
            adapter.animateButton(view)
        }

        @JvmStatic
        fun onRightListenClick(adapter: LessonAdapter, pair: LessonPair, holder: LessonViewHolder, view: View) {
            adapter.speakText(pair.rightEnglish)
            adapter.animateButton(view)
        }

        @JvmStatic
        fun resetButtonScale(view: View) {
            view.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(80)
                .start()
        }
    }
}

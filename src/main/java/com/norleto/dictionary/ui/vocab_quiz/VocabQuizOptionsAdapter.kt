/*
 * Shows a quiz question's answer options as cards in a RecyclerView and scores only the first tap.
 * onItemClick compares the tapped position with the 1-based correctOption and turns that card
 * green or red. After a one-second delay it reports the result to the listener.
 * lastClickedPosition blocks further taps until updateData loads the next question's options and
 * resets it.
 */
package com.norleto.dictionary.ui.vocab_quiz

import NorleTo.Dictionary.R

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

class VocabQuizOptionsAdapter(
    private var dataSet: List<String>?,
    private var correctOption: Int,
    private val listener: (isCorrect: Boolean) -> Unit
) : RecyclerView.Adapter<VocabQuizOptionsAdapter.ViewHolder>() {

    /**
     * A value of -1 means no option has been answered for the current question yet; onItemClick
     * sets it and updateData resets it.
     */
    private var lastClickedPosition: Int = -1

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvOption: TextView = view.findViewById(R.id.tvOption)
        val cardViewOption: CardView = view.findViewById(R.id.optionCardView)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.vocab_quiz_option_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Holders are recycled, so the card is set back to white here; otherwise a green or red
        // card from an earlier question could show again.
        viewHolder.cardViewOption.setBackgroundColor(viewHolder.itemView.context.resources.getColor(R.color.white))
        // If dataSet is null the text is "NA", though getItemCount then returns 0, so no rows are
        // bound.
        viewHolder.tvOption.text = dataSet?.get(position) ?: "NA"
        viewHolder.itemView.setOnClickListener { onItemClick(this, position, viewHolder, it) }
    }

    companion object {
        /**
         * An option's click; BoundClickListener (default branch) calls it too.
         */
        @JvmStatic
        fun onItemClick(adapter: VocabQuizOptionsAdapter, position: Int, viewHolder: ViewHolder, view: View) = with(adapter) {
            // Only the first click per question counts
            if (lastClickedPosition == -1) {
                lastClickedPosition = position
                // correctOption counts from 1 while positions count from 0: with correctOption 3,
                // only position 2 turns green.
                if (position == correctOption - 1) {
                    viewHolder.cardViewOption.setBackgroundColor(
                        viewHolder.itemView.context.resources.getColor(R.color.vocab_green_color)
                    )
                } else {
                    viewHolder.cardViewOption.setBackgroundColor(
                        viewHolder.itemView.context.resources.getColor(R.color.wod_red_color)
                    )
                }
                // The no-argument Handler uses the calling thread's looper, so the coloured card
                // stays visible for 1000 ms before the listener gets the result.
                Handler().postDelayed({ reportAnswer(position) }, 1000)
            }
        }
    }

    private fun reportAnswer(position: Int) {
        listener(position == correctOption - 1)
    }

    override fun getItemCount(): Int {
        return dataSet?.size ?: 0
    }

    /**
     * Call this once per question. Resetting lastClickedPosition is what lets the next tap count,
     * and notifyDataSetChanged rebinds every card back to white.
     */
    fun updateData(dataSet: List<String>, correctOption: Int) {
        lastClickedPosition = -1
        this.dataSet = dataSet
        this.correctOption = correctOption
        notifyDataSetChanged()
    }

}

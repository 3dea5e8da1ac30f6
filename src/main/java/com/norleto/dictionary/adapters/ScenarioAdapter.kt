/*
 * Shows each Scenario as a coloured card in a RecyclerView, with an image, a title and a progress
 * bar. onCreateViewHolder inflates item_scenario, and onBindViewHolder hands the scenario to the
 * holder's bind. bind reads progress from progressMap by courseId, picks an image through
 * getDrawableForScenario and a background from cardColors by position. A click goes through the
 * companion onScenarioClick to onItemClick, carrying the holder's adapter position at the moment
 * of the click.
 */
package com.norleto.dictionary.adapters

import NorleTo.Dictionary.R
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.norleto.dictionary.datamodel.Scenario

class ScenarioAdapter(
    private val scenarios: List<Scenario>,
    private val progressMap: Map<String, Int>,
    private val onItemClick: (Scenario, Int) -> Unit
) : RecyclerView.Adapter<ScenarioAdapter.ScenarioViewHolder>() {

    private val cardColors = listOf(
        "#DCFCE7", "#FFFBEB", "#DBEAFE", "#FCE7F3"
    )

    private var selectedPosition = -1

    /**
     * Matching ignores case, so "Travel" and "TRAVEL" both give the travel drawable, and for these
     * four titles the scenario's own imageResId is never used.
     */
    private fun getDrawableForScenario(title: String, imageResId: Int?): Int {
        return when (title.lowercase()) {
            "travel" -> R.drawable.travel
            "interview practice" -> R.drawable.interview_practise
            "personal interests" -> R.drawable.personal_interest
            "introduce yourself" -> R.drawable.introduce_yourself
            // Otherwise use the scenario's own image, or the prize cup
            else -> imageResId ?: R.drawable.prize_cup
        }
    }

    override fun getItemCount(): Int = scenarios.size

    override fun onBindViewHolder(holder: ScenarioViewHolder, position: Int) {
        holder.bind(scenarios[position], false, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScenarioViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scenario, parent, false)
        return ScenarioViewHolder(view)
    }

    inner class ScenarioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast throws ClassCastException unless the root view of item_scenario is a CardView.
         */
        private val cardView = itemView as CardView
        private val imageView: ImageView = itemView.findViewById(R.id.scenario_image)
        private val titleView: TextView = itemView.findViewById(R.id.scenario_title)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.scenario_progress)
        private val progressText: TextView = itemView.findViewById(R.id.scenario_progress_text)

        fun bind(scenario: Scenario, isSelected: Boolean, position: Int) {
            titleView.text = scenario.title

            val imageRes = getDrawableForScenario(scenario.title, scenario.imageResId)
            imageView.setImageResource(imageRes)

            // A scenario without a courseId reads whatever progress is stored under the key "1".
            val courseId = scenario.courseId ?: "1"

            // A missing key counts as 0 and shows "Not started yet"; otherwise the value is shown
            // as a percentage, so 40 gives "40% Completed".
            val progress = progressMap[courseId] ?: 0
            progressBar.progress = progress

            if (progress > 0) {
                progressText.text = "$progress% Completed"
            } else {
                progressText.text = "Not started yet"
            }

            progressText.visibility = View.VISIBLE
            progressText.invalidate()

            // Colours cycle by position: with four entries, position 5 takes index 1, so each card
            // matches the one four places before it.
            val colorString = cardColors[position % cardColors.size]

            cardView.setCardBackgroundColor(Color.parseColor(colorString))

            // No foreground ripple on the card
            cardView.foreground = null

            // The listener is set again on every bind, so a recycled view reports the scenario it
            // currently shows.
            itemView.setOnClickListener { onScenarioClick(this@ScenarioAdapter, scenario, this, it) }
        }
    }

    companion object {
        /**
         * The card click; ActionClickListener (branch 6) calls it too.
         */
        @JvmStatic
        fun onScenarioClick(adapter: ScenarioAdapter, scenario: Scenario, holder: ScenarioViewHolder, view: View) {
            // adapterPosition is read when the click happens, so it gives the holder's position at
            // that time; RecyclerView reports NO_POSITION (-1) when the item has been removed but
            // layout has not yet run.
            adapter.onItemClick(scenario, holder.adapterPosition)
        }
    }
}

/*
 * Shows course modules as rows whose icon, dimming and progress text follow each module's
 * completion and lock state, and handles what a row click leads to. Each bind attaches an
 * ActionClickListener built from the module, its holder, the number 4 and this adapter. The
 * companion's onModuleItemClick takes the same module, holder and adapter. For an unlocked module
 * it saves the module and course ids in the "user_goals" preferences, reports analytics, and
 * starts either ModuleGameActivity or LessonListActivity. For a locked module it only shows a
 * toast. The courseId given at construction feeds every row's preferences, analytics and launch
 * extras.
 */
package com.norleto.dictionary.adapters

import NorleTo.Dictionary.R

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.norleto.dictionary.activity.ActionClickListener
import com.norleto.dictionary.activity.LessonListActivity
import com.norleto.dictionary.activity.ModuleGameActivity
import com.norleto.dictionary.analytics.AnalyticsManager

import java.util.Locale

/**
 * Rows are read from modules by index on each bind, so the list has to stay in step with what the
 * RecyclerView was last told about it.
 */
class ModuleAdapter(
    private val modules: List<Module>,
    private val courseId: String
) : RecyclerView.Adapter<ModuleAdapter.ModuleViewHolder>() {

    /**
     * Looks up the four row views once when the holder is created, so each later bind reuses them
     * instead of searching the layout again.
     */
    inner class ModuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvModuleName)
        val tvRequirement: TextView = itemView.findViewById(R.id.tvModuleRequirement)
        val tvProgress: TextView = itemView.findViewById(R.id.tvModuleProgress)
        val imgLock: ImageView = itemView.findViewById(R.id.imgLock)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleViewHolder {
        // Passing parent with attachToRoot false gives the row its layout params while leaving
        // attachment to the RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_module, parent, false)
        return ModuleViewHolder(view)
    }

    /**
     * Holders are recycled, so every branch below sets each property it touches (visibility,
     * selection, alpha, enabled state, icon, tint) rather than relying on defaults.
     */
    override fun onBindViewHolder(holder: ModuleViewHolder, position: Int) {
        val module = modules[position]
        holder.tvName.text = module.name
        holder.tvRequirement.text = module.requirement

        // A value of 40 shows "Completed 40%", while null hides the view with GONE, so it also
        // takes no space in the row.
        val progressPercent = module.progressPercent
        if (progressPercent != null) {
            holder.tvProgress.visibility = View.VISIBLE
            holder.tvProgress.text = "Completed $progressPercent%"
        } else {
            holder.tvProgress.visibility = View.GONE
        }

        // Visual changes based on completion and lock status
        if (module.isCompleted) {
            // Completion is tested before lock state, so a completed module gets the check icon
            // whatever isUnlocked holds.
            holder.itemView.isSelected = true
            holder.itemView.alpha = 1.0f
            holder.itemView.isEnabled = true
            holder.imgLock.setImageResource(R.drawable.ic_green_check)
            holder.imgLock.clearColorFilter()
            holder.imgLock.setColorFilter(holder.itemView.context.getColor(R.color.app_theme_color))
        } else if (module.isUnlocked) {
            holder.itemView.isSelected = true
            holder.itemView.alpha = 1.0f
            holder.itemView.isEnabled = true
            holder.imgLock.setImageResource(R.drawable.unlocked)
            holder.imgLock.clearColorFilter()
            holder.imgLock.setColorFilter(holder.itemView.context.getColor(R.color.app_theme_color))
        } else {
            // Locked rows are dimmed to 60% opacity and tinted gray.
            holder.itemView.isSelected = false
            holder.itemView.alpha = 0.6f
            holder.itemView.isEnabled = true // Allow toast
            holder.imgLock.setImageResource(R.drawable.lock_icon)
            holder.imgLock.clearColorFilter()
            holder.imgLock.setColorFilter(holder.itemView.context.getColor(R.color.gray))
        }

        // Each bind installs a fresh listener that holds this position's module and replaces the
        // one left on a recycled view.
        holder.itemView.setOnClickListener(ActionClickListener(module, holder, 4, this))
    }

    companion object {
        /**
         * The row click, run through ActionClickListener (branch 4).
         */
        @JvmStatic
        fun onModuleItemClick(module: Module, holder: ModuleViewHolder, adapter: ModuleAdapter, view: View) = with(adapter) {
            // Only isUnlocked decides between navigating and the locked toast. The with(adapter)
            // receiver lets this companion function reach the adapter's private courseId and
            // helper methods.
            if (module.isUnlocked) {
                // Store module and course data in SharedPreferences
                val sharedPref = holder.itemView.context.getSharedPreferences(
                    "user_goals", Context.MODE_PRIVATE
                )
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the activity launch below is not held up.
                val editor = sharedPref.edit()
                editor.putString("last_module_id", module.moduleId)
                editor.putString("last_course_id", courseId)
                // Analytics label example: moduleId "module-3" with courseId "2" gives
                // "module-3_course_2".
                editor.apply()

                // Analytics
                AnalyticsManager.sendAnalyticsEvent(
                    holder.itemView.context,
                    "Module Selection",
                    "module_clicked",
                    module.moduleId + "_course_" + courseId
                )
                // The same selection is also logged to Firebase Analytics as a "module_selected"
                // event carrying these four fields.
                val bundle = Bundle().apply {
                    putString("module_id", module.moduleId)
                    putString("module_name", module.name)
                    putString("course_id", courseId)
                    putBoolean("is_completed", module.isCompleted)
                }
                FirebaseAnalytics.getInstance(holder.itemView.context).logEvent("module_selected", bundle)

                // Check if this is Module-7 (Major Assessment) - try multiple ways to detect
                val isModule7 = isMajorAssessmentModule(module.moduleId, module.name)

                // The two destinations read different extra keys: the lesson list gets upper-case
                // "MODULE_NAME" and "MODULE_ID", while the game screen gets camel-case keys plus
                // gameId and gameTitle.
                if (isModule7) {
                    // Open ModuleGameActivity for Module-7
                    val moduleNumber = extractModuleNumber(module.moduleId)
                    // Example: moduleId "module-7" in course "3" gives number "7" and gameId
                    // "course3-game-module-7".
                    val gameId = constructGameId(courseId, moduleNumber)
                    val gameTitle = module.name

                    val intent = Intent(holder.itemView.context, ModuleGameActivity::class.java).apply {
                        putExtra("gameId", gameId)
                        putExtra("gameTitle", gameTitle)
                        putExtra("moduleId", module.moduleId)
                        putExtra("moduleName", module.name)
                        putExtra("courseId", courseId)
                    }
                    holder.itemView.context.startActivity(intent)
                } else {
                    // Open LessonListActivity for other modules
                    val intent = Intent(holder.itemView.context, LessonListActivity::class.java).apply {
                        putExtra("MODULE_NAME", module.name)
                        putExtra("MODULE_ID", module.moduleId)
                        putExtra("courseId", courseId)
                    }
                    holder.itemView.context.startActivity(intent)
                }
            } else {
                // Locked modules never change preferences, send analytics or start an activity.
                Toast.makeText(
                    holder.itemView.context,
                    "This module is locked. Complete previous modules quiz to unlock it.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun getItemCount(): Int = modules.size

    /**
     * Takes the digits from the first case-insensitive "module-<digits>" match, so
     * "Course2-Module-12" gives "12" and "game-module-7" gives "7". An id with no such match, such
     * as "module_7", falls back to "7".
     */
    private fun extractModuleNumber(moduleId: String): String {
        return Regex("module-(\\d+)", RegexOption.IGNORE_CASE)
            .find(moduleId)?.groupValues?.get(1) ?: "7"
    }

    /**
     * Only course "1" leaves out the course prefix. Courses "2" to "4" produce the same string the
     * else branch would, for example "9" gives "course9-game-module-7".
     */
    private fun constructGameId(courseId: String, moduleNumber: String): String {
        return when (courseId) {
            "1" -> "game-module-$moduleNumber"
            "2" -> "course2-game-module-$moduleNumber"
            "3" -> "course3-game-module-$moduleNumber"
            "4" -> "course4-game-module-$moduleNumber"
            else -> "course$courseId-game-module-$moduleNumber"
        }
    }

    /**
     * Checks whether a module is the Major Assessment module, using several detection methods.
     *
     * @param moduleId The module ID (e.g., "module-7", "game-module-7", etc.)
     * @param moduleName The module name (e.g., "Module 7 - Major Assessment", etc.)
     * @return true if this is the Major Assessment module
     */
    private fun isMajorAssessmentModule(moduleId: String, moduleName: String): Boolean {
        // Check 1: Module ID contains "module-7" or "module7" patterns
        val idContainsModule7 = moduleId.contains("module-7", ignoreCase = true) ||
                moduleId.contains("module7", ignoreCase = true) ||
                moduleId.contains("module_7", ignoreCase = true) ||
                Regex("module-7\\b", RegexOption.IGNORE_CASE).find(moduleId) != null ||
                Regex(".*-module-7$", RegexOption.IGNORE_CASE).matches(moduleId)

        // Check 2: Module name mentions "Module 7" together with an assessment or simulation keyword
        val nameIsModule7 = moduleName.lowercase(Locale.ROOT).let { lowerName ->
            (lowerName.contains("module 7") ||
            lowerName.contains("module7")) &&
            (lowerName.contains("major assessment") ||
            lowerName.contains("interview simulation") ||
            lowerName.contains("assessment") ||
            lowerName.contains("simulation") ||
            lowerName.contains("real-time speaking assessment"))
        }

        // Module is Module-7 if either ID or name indicates it
        val isModule7 = idContainsModule7 || nameIsModule7

        // Either test is enough: id "module_7" passes on the id check alone. An id without a
        // module 7 pattern still passes when the name reads "Module 7 - Interview Simulation", but
        // a name such as "Module 7 Review" fails because it has no keyword.
        return isModule7
    }
}

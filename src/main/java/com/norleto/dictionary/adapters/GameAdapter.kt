/*
 * Binds a list of GameSummary items into game cards in a RecyclerView, one item_game row per
 * entry. onCreateViewHolder inflates the layout and caches its views in GameViewHolder, and
 * onBindViewHolder fills every field, loads an image through Glide or sets a placeholder, and
 * wires the clicks. The placeholder comes from getPlaceholderDrawable, which first tries a
 * module-specific Course 1 drawable derived from courseId and moduleId and otherwise rotates four
 * drawables by position. Only unlocked games reach onGameClick; locked ones show their requirement
 * as a Toast.
 */
package com.norleto.dictionary.adapters

import NorleTo.Dictionary.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norleto.dictionary.datamodel.games.GameSummary

/**
 * courseId and moduleId are fixed for the adapter's life, so when a Course 1 drawable applies,
 * every row gets that same drawable regardless of position.
 */
class GameAdapter(
    private val games: List<GameSummary>,
    private val courseId: String?,
    private val moduleId: String?,
    private val onGameClick: (GameSummary) -> Unit
) : RecyclerView.Adapter<GameAdapter.GameViewHolder>() {

    companion object {
        // Module number -> drawable res id for Course 1
        private val course1ModuleDrawables = mapOf(
            1 to R.drawable.course1_module1,
            2 to R.drawable.course1_module2,
            3 to R.drawable.course1_module3,
            4 to R.drawable.course1_module4,
            5 to R.drawable.course1_module1,
            6 to R.drawable.course1_module3
        )
    }

    /**
     * Extract the module number that follows "module-" in the moduleId string
     */
    private fun extractModuleNumber(moduleId: String?): Int? {
        if (moduleId == null) return null
        // Finds the first "module-" followed by digits anywhere in the string, e.g. "c1-module-12"
        // gives 12; no match, or digits too large for an Int, yield null.
        val regex = Regex("module-(\\d+)")
        val matchResult = regex.find(moduleId)
        return matchResult?.groupValues?.getOrNull(1)?.toIntOrNull()
    }

    /**
     * Get Course 1 module-specific drawable based on module number
     */
    private fun getCourse1ModuleDrawable(): Int? {
        // Compares against the string "1", so a null courseId or any other id skips the Course 1
        // mapping.
        if (courseId != "1") return null
        
        val moduleNumber = extractModuleNumber(moduleId)
        return if (moduleNumber != null) {
            course1ModuleDrawables[moduleNumber] 
        } else {
            null
        }
    }

    /**
     * Get appropriate placeholder drawable based on course, module and position
     */
    private fun getPlaceholderDrawable(position: Int): Int {
        // First check for Course 1 module-specific drawable
        val course1Drawable = getCourse1ModuleDrawable()
        if (course1Drawable != null) {
            return course1Drawable
        }
        
        // Default: Use position-based rotation for other courses
        return when (position % 4) {
            // RecyclerView positions are non-negative, so position % 4 cycles through 0 to 3; e.g.
            // position 5 gives 1 and shows course1_module2.
            0 -> R.drawable.course1_module1
            1 -> R.drawable.course1_module2
            2 -> R.drawable.course1_module3
            else -> R.drawable.course1_module4
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not repeat
     * findViewById; every id must exist in item_game.
     */
    inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgGameImage: ImageView = itemView.findViewById(R.id.imgGameImage)
        val lockedOverlay: FrameLayout = itemView.findViewById(R.id.lockedOverlay)
        val tvGameName: TextView = itemView.findViewById(R.id.tvGameName)
        val tagsContainer: LinearLayout = itemView.findViewById(R.id.tagsContainer)
        val tvGameDescription: TextView = itemView.findViewById(R.id.tvGameDescription)
        val tvGameType: TextView = itemView.findViewById(R.id.tvGameType)
        val tvTimeLimit: TextView = itemView.findViewById(R.id.tvTimeLimit)
        val tvAttempts: TextView = itemView.findViewById(R.id.tvAttempts)
        val tvGameStatus: TextView = itemView.findViewById(R.id.tvGameStatus)
        val btnStartGame: Button = itemView.findViewById(R.id.btnStartGame)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets item_game's layout params apply.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_game, parent, false)
        return GameViewHolder(view)
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val game = games[position]

        // Set game name
        holder.tvGameName.text = game.title ?: "Game"

        // Set game image, falling back to the icon and then to a placeholder
        val imagePath = game.imageUrl ?: game.iconUrl
        // imageUrl wins whenever it is non-null, even if blank; in that case iconUrl is not tried
        // and the placeholder branch runs.
        if (!imagePath.isNullOrBlank()) {
            // The same placeholder is used while loading and on load failure, so a broken URL
            // looks like a row with no image.
            Glide.with(holder.itemView.context)
                .load(imagePath)
                .placeholder(getPlaceholderDrawable(position))
                .error(getPlaceholderDrawable(position))
                .into(holder.imgGameImage)
        } else {
            // Use course-based placeholder image
            holder.imgGameImage.setImageResource(getPlaceholderDrawable(position))
        }

        // A null isUnlocked counts as locked.
        val isUnlocked = game.isUnlocked ?: false

        // Handle locked state visual overlay
        if (isUnlocked) {
            // Visibility and text are set in both branches throughout because holders are
            // recycled; skipping a branch would leave the previous row's value showing.
            holder.lockedOverlay.visibility = View.GONE
        } else {
            holder.lockedOverlay.visibility = View.VISIBLE
        }

        // Handle description
        val description = game.description ?: ""
        holder.tvGameDescription.text = description

        // Show game type if available
        game.type?.let { type ->
            if (type.isNotBlank()) {
                // A blank type is hidden just like a null one.
                holder.tvGameType.text = "Type: $type"
                holder.tvGameType.visibility = View.VISIBLE
            } else {
                holder.tvGameType.visibility = View.GONE
            }
        } ?: run {
            holder.tvGameType.visibility = View.GONE
        }

        // Show time limit if available
        game.timeLimit?.let { timeLimit ->
            if (timeLimit > 0) {
                // Only a positive limit is shown, with an "s" suffix, e.g. 90 shows "Time limit:
                // 90s"; zero or negative hides the line.
                holder.tvTimeLimit.text = "Time limit: ${timeLimit}s"
                holder.tvTimeLimit.visibility = View.VISIBLE
            } else {
                holder.tvTimeLimit.visibility = View.GONE
            }
        } ?: run {
            holder.tvTimeLimit.visibility = View.GONE
        }

        // Show attempts if available
        game.attempts?.let { attempts ->
            if (attempts > 0) {
                // Zero or negative attempts hide the line instead of showing "Attempts: 0".
                holder.tvAttempts.text = "Attempts: $attempts"
                holder.tvAttempts.visibility = View.VISIBLE
            } else {
                holder.tvAttempts.visibility = View.GONE
            }
        } ?: run {
            holder.tvAttempts.visibility = View.GONE
        }

        // Set game status
        if (isUnlocked) {
            holder.tvGameStatus.text = "Unlocked"
            holder.tvGameStatus.setTextColor(
                ContextCompat.getColor(holder.itemView.context, R.color.green_1)
            )
        } else {
            // Uses a fixed requirement text when the game has none; both click listeners below
            // fall back to the same text.
            val requirement = game.requirement ?: "Locked: Complete previous module with ≥ 70%"
            holder.tvGameStatus.text = requirement
            holder.tvGameStatus.setTextColor(
                ContextCompat.getColor(holder.itemView.context, android.R.color.holo_orange_dark)
            )
        }

        // Generate and show tags
        holder.tagsContainer.removeAllViews()
        // The container was emptied first so a recycled row does not keep the previous game's
        // tags; a null tags list leaves it empty.
        game.tags?.forEach { tagText ->
            val tagView = TextView(holder.itemView.context).apply {
                text = tagText
                textSize = 10f
                // setPadding and marginEnd take raw pixels, while textSize 10f is in sp.
                setPadding(8, 4, 8, 4)
                setBackgroundResource(R.drawable.tag_background)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.darker_gray
                    )
                )
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = 4
                }
            }
            holder.tagsContainer.addView(tagView)
        }

        // Button states
        if (isUnlocked) {
            holder.btnStartGame.text = "Start Game"
            holder.btnStartGame.setBackgroundResource(R.drawable.button_game_start_gradient)
            holder.btnStartGame.isEnabled = true
            holder.btnStartGame.alpha = 1.0f
        } else {
            holder.btnStartGame.text = "Locked"
            holder.btnStartGame.setBackgroundResource(R.drawable.button_game_locked_gradient)
            // The locked button stays enabled so its click listener can still show the requirement
            // Toast; only the 0.7 alpha, the locked background and the "Locked" text mark it.
            holder.btnStartGame.isEnabled = true
            holder.btnStartGame.alpha = 0.7f
        }

        // Start button: launch the game when unlocked, otherwise show the requirement
        holder.btnStartGame.setOnClickListener {
            // isUnlocked and game are captured at bind time, and each bind replaces the listener,
            // so a click acts on the game the row currently shows.
            if (isUnlocked) {
                onGameClick(game)
            } else {
                val requirement = game.requirement ?: "Locked: Complete previous module with ≥ 70%"
                Toast.makeText(holder.itemView.context, requirement, Toast.LENGTH_SHORT).show()
            }
        }

        // Card click only shows the requirement when the game is locked
        holder.itemView.setOnClickListener {
            // When the game is unlocked a card tap does nothing; only the button starts the game.
            if (!isUnlocked) {
                val requirement = game.requirement ?: "Locked: Complete previous module with ≥ 70%"
                Toast.makeText(holder.itemView.context, requirement, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getItemCount(): Int = games.size
}

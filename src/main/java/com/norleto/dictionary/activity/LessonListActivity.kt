package com.norleto.dictionary.activity

import NorleTo.Dictionary.R
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.norleto.dictionary.adapters.ChatMessage
import com.norleto.dictionary.adapters.ConversationAdapter
import com.norleto.dictionary.adapters.LessonAdapter
import com.norleto.dictionary.analytics.AnalyticsManager
import com.norleto.dictionary.api.LocalhostApiClient
import com.norleto.dictionary.datamodel.LessonPair
import com.norleto.dictionary.datamodel.course.Lesson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LessonListActivity : AppCompatActivity() {
    
    private lateinit var tvModuleTitle: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var btnStartQuiz: Button
    private lateinit var btnStartGame: Button
    private lateinit var progressBar: ProgressBar
    
    private var moduleId: String = ""
    private var moduleName: String = ""
    private var courseId: String = "1" // Default to course 1
    
    private var lessonAdapter: LessonAdapter? = null
    private var conversationAdapter: ConversationAdapter? = null
    private var isModule7: Boolean = false
    
    private val gson = Gson()
    
    // Cache prefs name and key prefix
    private val CACHE_PREFS_NAME = "lessons_cache"
    private val CACHE_KEY_PREFIX = "lessons_"
    
    // Remembers for which course + module the games overview was already shown
    private val overviewPrefs: SharedPreferences by lazy {
        getSharedPreferences("game_overview_prefs", MODE_PRIVATE)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lesson_list)
        
        // Set up toolbar with back button
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        
        // Get module name from intent (support both MODULE_NAME and moduleName keys)
        moduleName = intent.getStringExtra("MODULE_NAME")
            ?: intent.getStringExtra("moduleName")
            ?: "Module 1"
        // Incoming extras use "MODULE_ID"/"MODULE_NAME" (or "moduleName"), while the activities
        // started from here receive "moduleId", "moduleName" and "courseId".
        moduleId = intent.getStringExtra("MODULE_ID") ?: "week1-module-1"
        // Get courseId from intent (default to "1" if not provided)
        courseId = intent.getStringExtra("courseId") ?: "1"
        
        supportActionBar?.title = "$moduleName Lessons"
        
        // Initialize views
        tvModuleTitle = findViewById(R.id.tvModuleTitle)
        recyclerView = findViewById(R.id.recyclerViewLessons)
        btnStartQuiz = findViewById(R.id.btnStartQuiz)
        btnStartGame = findViewById(R.id.btnStartGame)
        progressBar = findViewById(R.id.progressBar)
        
        // Set module title
        tvModuleTitle.text = "$moduleName Lessons"
        
        // Setup RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        
        // Check if this is Major Assessment/Interview Simulation (Module 7)
        isModule7 = isMajorAssessmentModule(moduleId, moduleName)
        
        // Setup UI based on module type
        if (isModule7) {
            // Hide bottom buttons for Module 7
            btnStartQuiz.visibility = View.GONE
            // Quiz and games are not offered for the assessment module, so their listeners never
            // fire there.
            btnStartGame.visibility = View.GONE
            
            // Style for WhatsApp theme
            val rootLayout = findViewById<ViewGroup>(android.R.id.content)
            rootLayout.setBackgroundColor(getColor(R.color.whatsapp_background))
            recyclerView.setBackgroundColor(getColor(R.color.whatsapp_background))
            
            // Remove padding from parent
            (recyclerView.parent as? ViewGroup)?.setPadding(0, 0, 0, 0)
            // Keep some padding for bubbles
            val paddingTop = android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP,
                8f,
                resources.displayMetrics
            ).toInt()
            recyclerView.setPadding(0, paddingTop, 0, paddingTop)
        } else {
            // Show bottom buttons for normal lessons
            btnStartQuiz.visibility = View.VISIBLE
            btnStartGame.visibility = View.VISIBLE
        }
        
        // Try cache first; fetch from API only if nothing is cached
        if (!loadLessonsFromCache()) {
            // Runs only after isModule7 is set, because displayLessons and loadDefaultLessons pick
            // the adapter from it. Once a non-empty list is cached for this course and module, the
            // API is not called from here, so cached lessons are not refreshed on this screen.
            fetchLessonsFromApi()
        }
        
        // Setup button click listeners
        btnStartQuiz.setOnClickListener {
            onQuizButtonClicked()
        }
        
        btnStartGame.setOnClickListener {
            onGamesButtonClicked()
        }
    }
    
    /**
     * Check if this is Major Assessment/Interview Simulation module
     */
    private fun isMajorAssessmentModule(moduleId: String, moduleName: String): Boolean {
        // Check by module ID (e.g., "week4-module-7", "...-module-7")
        val isModule7ById = moduleId.contains("module-7") || 
                           Regex("module-7\\b").find(moduleId) != null ||
                           moduleId.matches(Regex(".*-module-7$"))
        
        // Check by module name
        val isModule7ByName = (moduleName.lowercase().contains("module 7") || 
                              moduleName.lowercase().contains("module7")) &&
                              (moduleName.lowercase().contains("major assessment") ||
                               moduleName.lowercase().contains("interview simulation") ||
                               moduleName.lowercase().contains("assessment") ||
                               moduleName.lowercase().contains("simulation"))
        
        // An ID qualifies if it contains "module-7" anywhere, for example "week4-module-7". A name
        // qualifies only if it mentions module 7 and also contains "assessment" or "simulation".
        return isModule7ById || isModule7ByName
    }
    
    /**
     * Fetch lessons from API using Retrofit
     */
    private fun fetchLessonsFromApi() {
        progressBar.visibility = View.VISIBLE
        
        val apiService = LocalhostApiClient.getApiService()
        val call = apiService.getModuleLessons(courseId, moduleId)
        
        call.enqueue(object : Callback<List<Lesson>> {
            override fun onResponse(
                call: Call<List<Lesson>>,
                response: Response<List<Lesson>>
            ) {
                // Hidden before any branch, so every outcome, including the early return, clears
                // the spinner.
                progressBar.visibility = View.GONE
                
                if (response.isSuccessful) {
                    val lessons = response.body()
                    // A successful response can still have a null body.
                    if (lessons == null) {
                        // No body: fall back to cache, then defaults
                        if (!loadLessonsFromCache()) {
                            showError("No data received from server")
                            loadDefaultLessons()
                        }
                        return
                    }
                    // Only a non-empty response is saved, so an empty reply never overwrites an
                    // earlier cached list.
                    if (lessons.isNotEmpty()) {
                        // Save to cache and render
                        saveLessonsToCache(lessons)
                        displayLessons(lessons)
                    } else {
                        // If API returns empty but we have cache, keep showing cached
                        if (!loadLessonsFromCache()) {
                            // The toast shows only when there is no cache to fall back on. Cached
                            // lessons are shown silently.
                            showError("No lessons found for this module")
                            loadDefaultLessons()
                        }
                    }
                } else {
                    // Try cache on HTTP error
                    if (!loadLessonsFromCache()) {
                        showError("Failed to load lessons (${response.code()}). Using default lessons.")
                        loadDefaultLessons()
                    }
                }
            }
            
            override fun onFailure(call: Call<List<Lesson>>, t: Throwable) {
                progressBar.visibility = View.GONE
                
                // On failure, try cache first
                if (!loadLessonsFromCache()) {
                    // Matching is done on the exception's message text. A null message falls
                    // through to the last branch and reads "Network error: null".
                    val errorMessage = when {
                        t.message?.contains("Unable to resolve host") == true -> {
                            "Cannot connect to server. Is it running on port 8080?"
                        }
                        t.message?.contains("Connection refused") == true -> {
                            "Connection refused. Check if server is running on http://localhost:8080"
                        }
                        t.message?.contains("timeout") == true -> {
                            "Connection timeout. Check your network connection."
                        }
                        else -> {
                            "Network error: ${t.message}"
                        }
                    }
                    showError("$errorMessage Using default lessons.")
                    loadDefaultLessons()
                }
            }
        })
    }
    
    private fun displayLessons(lessons: List<Lesson>) {
        if (isModule7) {
            // Convert to ChatMessage for WhatsApp-style display
            val chatMessages = convertLessonsToChatMessages(lessons)
            conversationAdapter = ConversationAdapter(this, chatMessages)
            recyclerView.adapter = conversationAdapter
        } else {
            // Convert to Pair for normal display
            val lessonPairs = convertLessonsToPairs(lessons)
            lessonAdapter = LessonAdapter(this, lessonPairs)
            recyclerView.adapter = lessonAdapter
        }
    }
    
    /**
     * Convert API lessons to ChatMessage for WhatsApp-style display
     * Alternates between user and agent bubbles
     */
    private fun convertLessonsToChatMessages(lessons: List<Lesson>): List<ChatMessage> {
        val chatMessages = mutableListOf<ChatMessage>()
        
        lessons.forEachIndexed { index, lesson ->
            // Get displayTitle and displayTranslation from API response
            val english = lesson.displayTitle ?: lesson.displayContent ?: ""
            val hindi = lesson.displayTranslation ?: ""
            
            if (english.isNotBlank() || hindi.isNotBlank()) {
                // Alternate between agent (even index) and user (odd index)
                val isUser = index % 2 == 1
                chatMessages.add(ChatMessage(english, hindi, isUser))
            }
        }
        
        return chatMessages
    }
    
    /**
     * Convert API lessons to Pairs for display
     * English is top line (displayTitle), Hindi translation is bottom line (displayTranslation)
     * Pairs short (≤3 words) lines into a single row; other lines get a row of their own.
     */
    private fun convertLessonsToPairs(lessons: List<Lesson>): List<LessonPair> {
        val pairs = mutableListOf<LessonPair>()
        var i = 0
        // Example with English word counts [2, 5, 1, 3, 4]: row 1 is lesson 0 alone (its next is
        // long), row 2 is lesson 1, row 3 pairs lessons 2 and 3, and row 4 is lesson 4.
        while (i < lessons.size) {
            val current = lessons[i]
            val currentEnglish = current.displayTitle ?: current.displayContent ?: ""
            val currentHindi = current.displayTranslation ?: ""
            
            if (currentEnglish.isBlank() && currentHindi.isBlank()) {
                i++
                continue
            }
            
            val currentWordCount = countWords(currentEnglish)
            // A lesson with blank English but a Hindi line counts 0 words, so it is short and may
            // start a pair.
            val isCurrentShort = currentWordCount <= 3
            
            if (!isCurrentShort) {
                // Long line: keep on its own row
                pairs.add(LessonPair(currentEnglish, currentHindi, "", ""))
                i++
                continue
            }
            
            // Shorter line: try to pair with the next if it is also short
            val nextIndex = i + 1
            val next = if (nextIndex < lessons.size) lessons[nextIndex] else null
            val nextEnglish = next?.displayTitle ?: next?.displayContent ?: ""
            val nextHindi = next?.displayTranslation ?: ""
            // A blank English line counts as Int.MAX_VALUE words, so it is never short and never
            // becomes the second half of a row.
            val nextWordCount = if (nextEnglish.isNotBlank()) countWords(nextEnglish) else Int.MAX_VALUE
            val isNextShort = next != null && nextWordCount <= 3
            
            if (isNextShort && (nextEnglish.isNotBlank() || nextHindi.isNotBlank())) {
                // Both are short: pair them on one row (top: English, bottom: Hindi)
                pairs.add(
                    LessonPair(
                        leftEnglish = currentEnglish,
                        leftHindi = currentHindi,
                        rightEnglish = nextEnglish,
                        rightHindi = nextHindi
                    )
                )
                // Both lessons are used, so skip past the pair.
                i += 2
            } else {
                // Next is long or missing: current short line stays on its own row
                pairs.add(LessonPair(currentEnglish, currentHindi, "", ""))
                // Only the current lesson is used; the next one is checked again as the start of a
                // row.
                i = nextIndex
            }
        }
        
        return pairs
    }
    
    /**
     * Counts words in a string (split by whitespace, ignore blanks).
     */
    private fun countWords(text: String): Int {
        // Trimming and dropping blanks makes "  a  b " count 2 and an empty string count 0 rather
        // than 1.
        return text.trim().split(Regex("\\s+")).filter { it.isNotBlank() }.size
    }
    
    /**
     * Fallback: Load default lessons when API fails
     * Uses sample bilingual lessons (English and Hindi separate)
     */
    private fun loadDefaultLessons() {
        // Must match the display mode chosen in displayLessons, or the wrong adapter type would be
        // shown for this module.
        if (isModule7) {
            // Convert default lessons to ChatMessage format
            val defaultChatMessages = listOf(
                ChatMessage("Hello, how are you?", "नमस्ते, आप कैसे हैं?", false),
                ChatMessage("I'm fine, thank you", "मैं ठीक हूँ, धन्यवाद", true),
                ChatMessage("What is your name?", "आपका नाम क्या है?", false),
                ChatMessage("My name is John", "मेरा नाम जॉन है", true),
                ChatMessage("Where are you from?", "आप कहाँ से हैं?", false),
                ChatMessage("I'm from India", "मैं भारत से हूँ", true)
            )
            conversationAdapter = ConversationAdapter(this, defaultChatMessages)
            recyclerView.adapter = conversationAdapter
        } else {
            // Convert default lessons to LessonPair format
            val defaultLessonPairs = listOf(
                LessonPair("Hello", "नमस्ते", "Hi", "हाय"),
                LessonPair("Good morning", "सुप्रभात", "Good afternoon", "शुभ दोपहर"),
                LessonPair("Good evening", "शुभ संध्या", "Good night", "शुभ रात्रि"),
                LessonPair("How are you?", "आप कैसे हैं?", "I'm fine, thank you", "मैं ठीक हूँ, धन्यवाद"),
                LessonPair("What about you?", "और आप?", "Nice to meet you", "आपसे मिलकर खुशी हुई"),
                LessonPair("See you later", "फिर मिलते हैं", "Goodbye", "अलविदा")
            )
            lessonAdapter = LessonAdapter(this, defaultLessonPairs)
            recyclerView.adapter = lessonAdapter
        }
    }
    
    private fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    
    // ================= Offline cache helpers =================
    private fun getCacheKey(): String {
        // Example: course "1" and module "week1-module-1" give "lessons_1_week1-module-1".
        // Including courseId keeps the same module ID in two courses apart.
        return "$CACHE_KEY_PREFIX$courseId" + "_" + moduleId
    }
    
    private fun saveLessonsToCache(lessons: List<Lesson>) {
        try {
            val prefs = getSharedPreferences(CACHE_PREFS_NAME, MODE_PRIVATE)
            val json = gson.toJson(lessons)
            // The write runs through apply() and its errors are swallowed, so a failed save never
            // stops the lessons that displayLessons then shows.
            prefs.edit().putString(getCacheKey(), json).apply()
        } catch (_: Exception) {
            // Ignore cache errors silently
        }
    }
    
    /**
     * Returns true only if a non-empty list was both read and rendered. Callers use false to fall
     * back to the API or to defaults. Unreadable JSON or any other exception also yields false.
     */
    private fun loadLessonsFromCache(): Boolean {
        return try {
            val prefs = getSharedPreferences(CACHE_PREFS_NAME, MODE_PRIVATE)
            val json = prefs.getString(getCacheKey(), null)
            // A missing key and an empty string are both treated as no cache.
            if (json != null && json.isNotEmpty()) {
                val listType = object : com.google.gson.reflect.TypeToken<List<Lesson>>() {}.type
                // The TypeToken keeps the List<Lesson> element type, which a plain class literal
                // would lose.
                val cachedLessons: List<Lesson> = gson.fromJson(json, listType)
                if (cachedLessons.isNotEmpty()) {
                    displayLessons(cachedLessons)
                    true
                } else false
            } else false
        } catch (_: Exception) {
            false
        }
    }
    
    // Navigation to Module Games Activity
    private fun navigateToModuleGames() {
        // Send custom analytics event
        AnalyticsManager.sendAnalyticsEvent(
            this,
            "Game Action",
            "start_game_clicked",
            "${moduleId}_course_${courseId}"
        )
        
        // Send Firebase Analytics event with module parameters
        FirebaseAnalytics.getInstance(this).logEvent("game_started", Bundle().apply {
            putString("module_id", moduleId)
            putString("module_name", moduleName)
            putString("course_id", courseId)
        })
        
        val intent = Intent(this, ModuleGamesActivity::class.java).apply {
            putExtra("moduleName", moduleName)
            putExtra("moduleId", moduleId)
            putExtra("courseId", courseId)
        }
        startActivity(intent)
    }

    /**
     * Shows the games overview only the first time the user clicks Games for a given course + module.
     */
    private fun showGamesOverviewIfNeeded(onProceed: () -> Unit) {
        // The flag is kept per course and module, so each module shows its overview once.
        val key = "overview_shown_${courseId}_${moduleId}"
        
        // If already shown once for this course+module, skip dialog and proceed
        if (overviewPrefs.getBoolean(key, false)) {
            onProceed()
            return
        }
        
        val title = getString(R.string.games_overview_title, moduleName)
        val detail = getString(R.string.games_overview_detail, moduleName)
        
        AlertDialog.Builder(this, R.style.RoundCornerAlertDialog)
            .setTitle(title)
            .setMessage(detail)
            .setPositiveButton(R.string.games_overview_ok) { dialog, _ ->
                // Mark as shown and continue
                overviewPrefs.edit().putBoolean(key, true).apply()
                // The flag is written before navigating, so returning to this screen skips the
                // dialog.
                dialog.dismiss()
                onProceed()
            }
            .setNegativeButton(R.string.games_overview_cancel, DialogButtonListener(2))
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the adapter for the current module type is usually set. Both calls are null-safe,
        // so either may be missing.
        conversationAdapter?.releaseTTS()
        lessonAdapter?.releaseTTS()
    }

    private fun onQuizButtonClicked() {
        // Send custom analytics event
        AnalyticsManager.sendAnalyticsEvent(
            this,
            "Quiz Action",
            "start_quiz_clicked",
            "${moduleId}_course_${courseId}"
        )
        
        // Send Firebase Analytics event with module parameters
        FirebaseAnalytics.getInstance(this).logEvent("quiz_started", Bundle().apply {
            putString("module_id", moduleId)
            putString("module_name", moduleName)
            putString("course_id", courseId)
        })
        
        val intent = Intent(this, ModuleQuizActivity::class.java).apply {
            putExtra("moduleName", moduleName)
            putExtra("moduleId", moduleId)
            putExtra("courseId", courseId)
        }
        startActivity(intent)
    }

    private fun onGamesButtonClicked() {
        // Show overview only the first time the user clicks Games for this course+module
        showGamesOverviewIfNeeded {
            navigateToModuleGames()
        }
    }

    companion object {
        /**
         * The overview dialog's cancel button, through DialogButtonListener (branch 2).
         */
        @JvmStatic
        fun onLessonDialogClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}

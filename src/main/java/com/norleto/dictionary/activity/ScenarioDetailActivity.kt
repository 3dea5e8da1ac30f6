package com.norleto.dictionary.activity

import NorleTo.Dictionary.R
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.norleto.dictionary.adapters.Module
import com.norleto.dictionary.adapters.ModuleAdapter
import com.norleto.dictionary.api.LocalhostApiClient
import com.norleto.dictionary.common.AppAccountManager
import com.norleto.dictionary.common.GoogleApiConstants
import com.norleto.dictionary.datamodel.course.CourseProgressResponse
import com.norleto.dictionary.datamodel.course.ModuleProgress
import com.norleto.dictionary.datamodel.course.ModuleSummary
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows one course's modules and overall progress. Modules come from the cache, then the API, with
 * hard-coded defaults as a fallback. Completion comes from the progress API, and only when logged
 * in.
 */
class ScenarioDetailActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private var progressBar: ProgressBar? = null
    private var segmentedProgressContainer: LinearLayout? = null // Container for segmented progress bar
    private lateinit var progressText: TextView
    /**
     * Holds the count from whichever module source was shown last. It is 0 until a list is shown,
     * and that value blocks the progress recalculations.
     */
    private var totalModules = 0
    private var courseId: String = "1"

    /**
     * Filled only by fetchCourseProgress. When it is empty, completion counts fall back to other
     * sources or to 0.
     */
    private var userCompletedModules = setOf<String>()
    private var userUnlockedModules = setOf<String>()
    private var currentModules = listOf<Module>()

    /** Per-module progress % (0–100) from course progress API (quiz score / progress). */
    private var moduleProgressPercentMap: Map<String, Int> = emptyMap()

    /**
     * Tries the normalized id first, then the raw id. For course 1 this makes "course1-module-2"
     * and "week1-module-2" return the same percent.
     */
    private fun getProgressPercentForModule(moduleId: String): Int? {
        val normalized = normalizeModuleId(moduleId)
        return moduleProgressPercentMap[normalized] ?: moduleProgressPercentMap[moduleId]
    }

    /**
     * Builds a map of module id -> progress percent (0-100) from API module_progress.
     */
    private fun buildModuleProgressPercentMap(moduleProgress: Map<String, ModuleProgress>?): Map<String, Int> {
        if (moduleProgress.isNullOrEmpty()) return emptyMap()
        val result = mutableMapOf<String, Int>()
        for ((moduleId, progress) in moduleProgress) {
            val normalizedId = normalizeModuleId(moduleId)
            // progress takes priority over quizScore, and either one is capped at 100. For
            // example, progress null with quizScore 130 gives 100. A module with neither value is
            // skipped, so its lookup returns null, not 0.
            val percent = progress.progress?.coerceAtMost(100) ?: (progress.quizScore?.coerceAtMost(100) ?: continue)
            result[normalizedId] = percent
            // The percent is stored under both the normalized id and the raw id, so a lookup by
            // either form finds it.
            result[moduleId] = percent
        }
        return result
    }

    // Module cache for quick offline loading
    private val gson = Gson()
    /**
     * The load and save steps share this preferences file, with one key per course from
     * getModulesCacheKey.
     */
    private val CACHE_PREFS_NAME = "modules_cache"
    private val CACHE_KEY_PREFIX = "modules_"

    /**
     * loadDefaultModules runs before the progress request is issued because it clears
     * moduleProgressPercentMap. The list is filled with defaults first, then replaced by cached
     * modules if any are stored, and otherwise by the API result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scenario_detail)

        // Setup toolbar
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener(NavigationClickListener(this, 10))

        // Get data from intent
        courseId = intent.getStringExtra("courseId") ?: "1"
        val scenarioTitle = intent.getStringExtra("scenarioTitle") ?: "Course Progress"

        // Set titles
        supportActionBar?.title = scenarioTitle
        // This heading is always fixed, while the toolbar shows the title passed in the intent.
        findViewById<TextView>(R.id.tvScenarioTitle).text = "Course Progress"


        recyclerView = findViewById(R.id.recyclerViewModules)
        progressBar = findViewById(R.id.progressBarCourse)
        segmentedProgressContainer = findViewById(R.id.segmentedProgressContainer)
        progressText = findViewById(R.id.tvProgressText)

        // Ensure RecyclerView is always visible
        recyclerView.visibility = android.view.View.VISIBLE

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(false) // Allow dynamic content


        // FAST LOADING: Show modules immediately, then fetch real data
        loadDefaultModules()

        // Fetch user course progress (only if logged in)
        fetchCourseProgressIfLoggedIn()

        // Try to load modules from cache first for instant display
        if (!loadModulesFromCache()) {
            // If no cache, fetch from API
            fetchModulesFromApi()
        }
    }

    /**
     * Loads modules from SharedPreferences cache for instant display when offline.
     * Returns true if cache was found and loaded, false otherwise.
     */
    private fun loadModulesFromCache(): Boolean {
        // Any exception while reading or parsing reports false, so the caller falls back to the
        // API.
        return try {
            val prefs = getSharedPreferences(CACHE_PREFS_NAME, MODE_PRIVATE)
            val cacheKey = getModulesCacheKey()
            val cachedJson = prefs.getString(cacheKey, null)

            // A missing key and an empty string both count as no cache.
            if (cachedJson.isNullOrEmpty()) {
                return false
            }

            // Deserialize cached modules
            val type = object : com.google.gson.reflect.TypeToken<List<ModuleSummary>>() {}.type
            // If the stored JSON is the literal null, assigning it to a non-null list throws. The
            // catch below then turns that into a cache miss.
            val cachedModules: List<ModuleSummary> = gson.fromJson(cachedJson, type)

            // An empty cached list is treated as a miss, so the API is still fetched.
            if (cachedModules.isEmpty()) {
                return false
            }

            // Display cached modules immediately
            displayModules(cachedModules)
            true
        } catch (e: Exception) {
            // If cache parsing fails, return false to fetch from API
            false
        }
    }

    /**
     * Fetches modules from API and caches them for faster loading next time.
     */
    private fun fetchModulesFromApi() {
        val api = LocalhostApiClient.getApiService()
        api.getModulesSummary(courseId).enqueue(object : Callback<List<ModuleSummary>> {
            override fun onResponse(
                call: Call<List<ModuleSummary>>,
                response: Response<List<ModuleSummary>>
            ) {
                if (response.isSuccessful) {
                    val modules = response.body()
                    // An empty or null body is handled like a failure, so it never overwrites a
                    // good cache.
                    if (modules != null && modules.isNotEmpty()) {
                        // Cache the modules for faster loading next time
                        saveModulesToCache(modules)
                        // Show real modules
                        displayModules(modules)
                    } else {
                        // Try cache as fallback
                        if (!loadModulesFromCache()) {
                            // The defaults clear moduleProgressPercentMap, so per-module
                            // percentages disappear until the next progress response.
                            loadDefaultModules()
                        }
                    }
                } else {
                    // Try cache as fallback
                    if (!loadModulesFromCache()) {
                        loadDefaultModules()
                    }
                }
            }

            // Network failure follows the same chain as an unsuccessful response: cache first,
            // then the defaults.
            override fun onFailure(call: Call<List<ModuleSummary>>, t: Throwable) {
                // Try cache as fallback
                if (!loadModulesFromCache()) {
                    loadDefaultModules()
                }
            }
        })
    }

    /**
     * Converts module summaries into adapter modules and refreshes progress and list.
     */
    private fun displayModules(modules: List<ModuleSummary>) {
        // Fixed titles for course 4 modules
        val course4Titles = mapOf(
            "course4-module-1" to "Module 1: Talking About Personal Interests",
            "course4-module-2" to "Module 2: Daily Conversations & Social Interaction",
            "course4-module-3" to "Module 3: Hobbies & Weekend Activities",
            "course4-module-4" to "Module 4: Leisure & Free Time Activities",
            "course4-module-5" to "Module 5: Socializing & Meeting People",
            "course4-module-6" to "Module 6: Creative & Outdoor Activities",
            "course4-module-7" to "Module 7: Major Assessment"
        )

        // A summary with no id gets "" as its id, which matches no completed module and no
        // progress entry.
        val mappedModules = modules.map { summary ->
            val moduleId = summary.id ?: ""
            val isCompleted = userCompletedModules.contains(moduleId)
            // Course 4 ids take fixed titles and ignore the server title. All other courses use
            // the server title, or "Module" when it is missing.
            val title = if (courseId == "4" && course4Titles.containsKey(moduleId)) {
                course4Titles[moduleId] ?: summary.title ?: "Module"
            } else {
                summary.title ?: "Module"
            }
            Module(
                title,
                summary.description ?: "",
                true,
                moduleId,
                isCompleted,
                getProgressPercentForModule(moduleId)
            )
        }

        currentModules = mappedModules
        totalModules = modules.size

        updateSegmentedProgressBarFromCompletedModules()

        // Once progress is loaded it decides the count. Otherwise each summary's own isCompleted
        // flag is used. For example, 7 modules with completed ids {1, 4, 5} gives 3.
        val completedCount = if (userCompletedModules.isNotEmpty()) {
            modules.count { userCompletedModules.contains(it.id) }
        } else {
            modules.count { it.isCompleted == true }
        }

        updateProgress(completedCount, totalModules)
        setupModuleAdapter(mappedModules)

        // This runs only when progress is known. It also marks every module unlocked.
        if (userCompletedModules.isNotEmpty()) {
            updateModulesWithCompletionStatus()
        }
    }

    /**
     * Load default modules for faster UI display
     */
    private fun loadDefaultModules() {
        // Reset progress map so default modules show 0% until progress API is loaded
        moduleProgressPercentMap = emptyMap()

        // Show appropriate default modules based on course type
        val defaultModules = when(courseId) {
            "1" -> {
                // Course 1 uses "week1-module-N" ids to match normalizeModuleId and
                // unlockModulesSequentially. Courses 2 to 4 use "courseN-module-N".
                listOf(
                    Module("Module 1: Basic Greetings", "Start your first conversation", isModuleUnlocked("week1-module-1", 0), "week1-module-1", userCompletedModules.contains("week1-module-1"), getProgressPercentForModule("week1-module-1")),
                    Module("Module 2: Sharing Name", "Introduce yourself properly", isModuleUnlocked("week1-module-2", 1), "week1-module-2", userCompletedModules.contains("week1-module-2"), getProgressPercentForModule("week1-module-2")),
                    Module("Module 3: Sharing Origin/City", "Talk where you're from", isModuleUnlocked("week1-module-3", 2), "week1-module-3", userCompletedModules.contains("week1-module-3"), getProgressPercentForModule("week1-module-3")),
                    Module("Module 4: Sharing Profession/Studies", "Discuss your work or studies", isModuleUnlocked("week1-module-4", 3), "week1-module-4", userCompletedModules.contains("week1-module-4"), getProgressPercentForModule("week1-module-4")),
                    Module("Module 5: Sharing Hobbies/Interests", "Talk about your interests", isModuleUnlocked("week1-module-5", 4), "week1-module-5", userCompletedModules.contains("week1-module-5"), getProgressPercentForModule("week1-module-5")),
                    Module("Module 6: Small Talk/Wrapping Up", "Engage in light conversation", isModuleUnlocked("week1-module-6", 5), "week1-module-6", userCompletedModules.contains("week1-module-6"), getProgressPercentForModule("week1-module-6")),
                    Module("Module 7: Major Assessment", "Final evaluation of all modules", isModuleUnlocked("week1-module-7", 6), "week1-module-7", userCompletedModules.contains("week1-module-7"), getProgressPercentForModule("week1-module-7"))
                )
            }
            "2" -> {
                listOf(
                    Module("Module 1: Greetings & Introduction", "Start your interview preparation", isModuleUnlocked("course2-module-1", 0), "course2-module-1", userCompletedModules.contains("course2-module-1"), getProgressPercentForModule("course2-module-1")),
                    Module("Module 2: Tell Me About Yourself", "Introduce yourself professionally", isModuleUnlocked("course2-module-2", 1), "course2-module-2", userCompletedModules.contains("course2-module-2"), getProgressPercentForModule("course2-module-2")),
                    Module("Module 3: Education & Work Background", "Discuss your qualifications and experience", isModuleUnlocked("course2-module-3", 2), "course2-module-3", userCompletedModules.contains("course2-module-3"), getProgressPercentForModule("course2-module-3")),
                    Module("Module 4: Strengths, Weaknesses & Skills", "Highlight your abilities and areas for growth", isModuleUnlocked("course2-module-4", 3), "course2-module-4", userCompletedModules.contains("course2-module-4"), getProgressPercentForModule("course2-module-4")),
                    Module("Module 5: Career Goals & Motivation", "Share your professional aspirations", isModuleUnlocked("course2-module-5", 4), "course2-module-5", userCompletedModules.contains("course2-module-5"), getProgressPercentForModule("course2-module-5")),
                    Module("Module 6: Closing the Interview", "End the interview on a strong note", isModuleUnlocked("course2-module-6", 5), "course2-module-6", userCompletedModules.contains("course2-module-6"), getProgressPercentForModule("course2-module-6")),
                    Module("Module 7: Major Assessment", "Practice complete interview scenarios", isModuleUnlocked("course2-module-7", 6), "course2-module-7", userCompletedModules.contains("course2-module-7"), getProgressPercentForModule("course2-module-7"))
                )
            }
            "3" -> {
                listOf(
                    Module("Module 1 – Exploring the World", "Explore and discover new places", isModuleUnlocked("course3-module-1", 0), "course3-module-1", userCompletedModules.contains("course3-module-1"), getProgressPercentForModule("course3-module-1")),
                    Module("Module 2 – Travel Experiences & Adventures", "Share your travel stories and adventures", isModuleUnlocked("course3-module-2", 1), "course3-module-2", userCompletedModules.contains("course3-module-2"), getProgressPercentForModule("course3-module-2")),
                    Module("Module 3 – Traveling Smart", "Learn smart travel tips and strategies", isModuleUnlocked("course3-module-3", 2), "course3-module-3", userCompletedModules.contains("course3-module-3"), getProgressPercentForModule("course3-module-3")),
                    Module("Module 4 – Journey Experiences", "Discuss your journey experiences", isModuleUnlocked("course3-module-4", 3), "course3-module-4", userCompletedModules.contains("course3-module-4"), getProgressPercentForModule("course3-module-4")),
                    Module("Module 5 – Travel Goals & Future Plans", "Talk about your travel aspirations", isModuleUnlocked("course3-module-5", 4), "course3-module-5", userCompletedModules.contains("course3-module-5"), getProgressPercentForModule("course3-module-5")),
                    Module("Module 6 – Challenges While Traveling", "Handle travel challenges and situations", isModuleUnlocked("course3-module-6", 5), "course3-module-6", userCompletedModules.contains("course3-module-6"), getProgressPercentForModule("course3-module-6")),
                    Module("Module 7 - Major Assessment", "Final evaluation of all travel modules", isModuleUnlocked("course3-module-7", 6), "course3-module-7", userCompletedModules.contains("course3-module-7"), getProgressPercentForModule("course3-module-7"))
                )
            }
            "4" -> {
                listOf(
                    Module("Module 1: Talking About Personal Interests", "Express your personal interests and preferences", isModuleUnlocked("course4-module-1", 0), "course4-module-1", userCompletedModules.contains("course4-module-1"), getProgressPercentForModule("course4-module-1")),
                    Module("Module 2: Daily Conversations & Social Interaction", "Engage in everyday social conversations", isModuleUnlocked("course4-module-2", 1), "course4-module-2", userCompletedModules.contains("course4-module-2"), getProgressPercentForModule("course4-module-2")),
                    Module("Module 3: Hobbies & Weekend Activities", "Discuss your hobbies and weekend plans", isModuleUnlocked("course4-module-3", 2), "course4-module-3", userCompletedModules.contains("course4-module-3"), getProgressPercentForModule("course4-module-3")),
                    Module("Module 4: Leisure & Free Time Activities", "Talk about how you spend your free time", isModuleUnlocked("course4-module-4", 3), "course4-module-4", userCompletedModules.contains("course4-module-4"), getProgressPercentForModule("course4-module-4")),
                    Module("Module 5: Socializing & Meeting People", "Learn to socialize and meet new people", isModuleUnlocked("course4-module-5", 4), "course4-module-5", userCompletedModules.contains("course4-module-5"), getProgressPercentForModule("course4-module-5")),
                    Module("Module 6: Creative & Outdoor Activities", "Explore creative pursuits and outdoor adventures", isModuleUnlocked("course4-module-6", 5), "course4-module-6", userCompletedModules.contains("course4-module-6"), getProgressPercentForModule("course4-module-6")),
                    Module("Module 7: Major Assessment", "Final evaluation of all personal interest modules", isModuleUnlocked("course4-module-7", 6), "course4-module-7", userCompletedModules.contains("course4-module-7"), getProgressPercentForModule("course4-module-7"))
                )
            }
            else -> {
                // Generic modules for other courses
                val prefix = if (courseId.isNotEmpty()) "course$courseId-module-" else "week1-module-"
                // Other courses reuse the course 1 titles with ids of the form
                // "course<id>-module-N". An empty courseId falls back to the week1 prefix.
                listOf(

                    Module("Module 1: Basic Greetings", "Start your first conversation", isModuleUnlocked("${prefix}1", 0), "${prefix}1", userCompletedModules.contains("${prefix}1"), getProgressPercentForModule("${prefix}1")),
                    Module("Module 2: Sharing Name", "Introduce yourself properly", isModuleUnlocked("${prefix}2", 1), "${prefix}2", userCompletedModules.contains("${prefix}2"), getProgressPercentForModule("${prefix}2")),
                    Module("Module 3: Sharing Origin/City", "Talk where you're from", isModuleUnlocked("${prefix}3", 2), "${prefix}3", userCompletedModules.contains("${prefix}3"), getProgressPercentForModule("${prefix}3")),
                    Module("Module 4: Sharing Profession/Studies", "Discuss your work or studies", isModuleUnlocked("${prefix}4", 3), "${prefix}4", userCompletedModules.contains("${prefix}4"), getProgressPercentForModule("${prefix}4")),
                    Module("Module 5: Sharing Hobbies/Interests", "Talk about your interests", isModuleUnlocked("${prefix}5", 4), "${prefix}5", userCompletedModules.contains("${prefix}5"), getProgressPercentForModule("${prefix}5")),
                    Module("Module 6: Small Talk/Wrapping Up", "Engage in light conversation", isModuleUnlocked("${prefix}6", 5), "${prefix}6", userCompletedModules.contains("${prefix}6"), getProgressPercentForModule("${prefix}6")),
                    Module("Module 7: Major Assessment", "Final evaluation of all modules", isModuleUnlocked("${prefix}7", 6), "${prefix}7", userCompletedModules.contains("${prefix}7"), getProgressPercentForModule("${prefix}7"))
                )
            }
        }

        currentModules = defaultModules
        totalModules = defaultModules.size

        // The first module is always unlocked
        val modulesWithFirstUnlocked = defaultModules.mapIndexed { index, module ->
            if (index == 0) module.copy(isUnlocked = true) else module
        }
        currentModules = modulesWithFirstUnlocked

        // Calculate initial progress (before API call) - but with 0 completed, bar shows all grey
        val completedCount = if (userCompletedModules.isNotEmpty() && currentModules.isNotEmpty()) {
            // Before any progress response the completed set is empty, so this yields 0 and every
            // segment is grey.
            currentModules.count { module -> userCompletedModules.contains(module.moduleId) }
        } else {
            0 // Initially 0 completed until real data loads
        }

        updateProgress(completedCount, totalModules)

        // Force UI update immediately to show modules with colors
        updateSegmentedProgressBarFromCompletedModules()

        // Setup module adapter with default modules
        setupModuleAdapter(modulesWithFirstUnlocked)


        // Query the RecyclerView's children once it has been laid out
        recyclerView.post {
            recyclerView.childCount
        }
    }

    /**
     * Get cache key for modules based on course ID
     */
    private fun getModulesCacheKey(): String {
        return "${CACHE_KEY_PREFIX}${courseId}"
    }

    /**
     * Save modules to SharedPreferences cache
     */
    private fun saveModulesToCache(modules: List<ModuleSummary>) {
        try {
            val prefs = getSharedPreferences(CACHE_PREFS_NAME, MODE_PRIVATE)
            val cacheKey = getModulesCacheKey()
            val json = gson.toJson(modules)
            prefs.edit().putString(cacheKey, json).apply()
        } catch (e: Exception) {
            // Silently fail if caching fails
        }
    }

    override fun onResume() {
        super.onResume()
        // Only refresh if logged in
        if (AppAccountManager.getLoginStatus(this) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            AppAccountManager.GetCustomerId(this).toString()

            // Recalculate progress when returning to activity
            if (totalModules > 0) {
                // Recounts with completion data from an earlier response before the new request
                // goes out.
                recalculateProgressWithUserData()
            }

            // Fetch course progress after a short delay
            recyclerView.postDelayed({
                fetchCourseProgressIfLoggedIn()
            }, 300)
        }
    }

    private fun fetchCourseProgressIfLoggedIn() {
        if (AppAccountManager.getLoginStatus(this) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            val customerId = AppAccountManager.GetCustomerId(this).toString()
            fetchCourseProgress(courseId, customerId)
        }
    }

    /**
     * Only course 1 ids are rewritten, for example "course1-module-3" becomes "week1-module-3".
     * Every other id is returned unchanged.
     */
    private fun normalizeModuleId(moduleId: String): String {
        // For course 1, normalize course1-module-X to week1-module-X for consistency
        return if (courseId == "1" && moduleId.startsWith("course1-")) {
            moduleId.replace("course1-", "week1-")
        } else {
            moduleId
        }
    }

    private fun fetchCourseProgress(courseId: String, customerId: String) {
        val api = LocalhostApiClient.getApiService()
        api.getCourseProgress(courseId, customerId).enqueue(object : Callback<CourseProgressResponse> {
            override fun onResponse(
                call: Call<CourseProgressResponse>,
                response: Response<CourseProgressResponse>
            ) {
                // An unsuccessful response or an empty body leaves all completion and percent
                // state as it was.
                if (!response.isSuccessful) return
                val body = response.body() ?: return

                val completed = mutableSetOf<String>()
                val unlocked = mutableSetOf<String>()

                // A module counts as completed when completed or isCompleted is true, when
                // quizPassed is true, or when quizScore is at least 70. For example, a score of 70
                // with quizPassed false counts, while a score of 69 with no flags does not.
                val moduleMap = body.moduleProgress
                moduleMap?.forEach { (moduleId, mp: ModuleProgress) ->
                    val quizScore = mp.quizScore ?: 0
                    val quizPassed = mp.quizPassed ?: false
                    val completedFlag = mp.completed == true || mp.isCompleted == true
                    
                    // Consider module as completed if:
                    // 1. completed / isCompleted is true, OR
                    // 2. quiz_passed is true, OR
                    // 3. quiz_score >= 70
                    val isActuallyCompleted =
                        completedFlag ||
                        quizPassed ||
                        quizScore >= 70

                    // Ids are stored exactly as the API sends them. Only moduleProgressPercentMap
                    // goes through normalizeModuleId, so the completion sets and the percent map
                    // can key the same course 1 module differently.
                    if (isActuallyCompleted) {
                        completed.add(moduleId)
                    }
                    // Unlock the first module and every module with quiz data or completion
                    if (moduleId.contains("module-1") || mp.quizScore != null ||
                        mp.quizPassed != null || isActuallyCompleted ) {
                        unlocked.add(moduleId)
                    }
                }

                userCompletedModules = completed.toSet()
                // For course 1 the first module is always unlocked
                if (courseId == "1") {
                    unlocked.add("week1-module-1")
                }
                userUnlockedModules = unlocked.toSet()

                // Per-module progress % for progress bars (quiz score / progress from API)
                moduleProgressPercentMap = buildModuleProgressPercentMap(body.moduleProgress)

                // Refresh per-module progress indicators on the UI thread
                runOnUiThread {
                    // Percentages are refreshed first, and completion status is applied afterwards
                    // below.
                    refreshModuleProgressIndicator()
                }

                // Unlock using userCompletedModules: module -> next module - but only for course1
                unlockModulesSequentially()

                // Update progress using backend values first, then recalculate with userCompletedModules (secondary validation)
                val totalFromApi = body.totalModules ?: totalModules

                // CRITICAL: For course 1, recalculate completed modules from currentModules using userCompletedModules
                // This ensures we count ALL completed modules correctly (e.g., if modules 1, 4, 5 are completed, all should be counted)
                val completedFromBackend = if (courseId == "1" && currentModules.isNotEmpty()) {
                    // PRIMARY: Recalculate from currentModules using userCompletedModules
                    currentModules.count { userCompletedModules.contains(it.moduleId) }
                } else {
                    // For other courses, use backend value or calculate from userCompletedModules
                    body.completedModules ?: userCompletedModules.size
                }

                // SECONDARY VALIDATION: If we have currentModules and userCompletedModules, recalculate to ensure accuracy
                val completedCount = if (completedFromBackend > 0) {
                    // For course 1 with modules shown, the count comes from currentModules. For
                    // other courses it is body.completedModules, or the size of the completed set
                    // when that is null. A result of 0 falls through to a recount and then to
                    // completedModules or 0.
                    completedFromBackend
                } else if (userCompletedModules.isNotEmpty() && currentModules.isNotEmpty()) {
                    // Fallback: recalculate from currentModules
                    currentModules.count { module ->
                        userCompletedModules.contains(module.moduleId)
                    }
                } else {
                    body.completedModules ?: 0
                }

                // totalFromApi falls back to the local totalModules. When both are 0, nothing on
                // screen changes.
                if (totalFromApi > 0) {
                    // Update progress with API data
                    updateProgressWithModuleData(completedCount, totalFromApi, body.moduleProgress)

                    // Then update modules and recalculate with userCompletedModules on the UI thread
                    if (totalModules > 0) {
                        // This runs after updateProgressWithModuleData, so the final text and
                        // segments come from userCompletedModules over totalModules. They replace
                        // the API-based values written just before.
                        runOnUiThread {
                            updateModulesWithCompletionStatus()
                            recalculateProgressWithUserData()
                            updateSegmentedProgressBarFromCompletedModules()
                        }
                    }
                }
            }

            // Failures are ignored, and the previously loaded progress stays on screen.
            override fun onFailure(call: Call<CourseProgressResponse>, t: Throwable) {
            }
        })
    }

    /**
     * Applies to course 1 only, with fixed ids week1-module-1 to 7. Completing module N unlocks
     * N+1, and module 7 unlocks nothing. The union only adds ids and never removes them.
     */
    private fun unlockModulesSequentially() {
        // Only unlock modules for course 1
        if (courseId != "1") {
            return
        }

        // For course 1: unlock next module if current is completed
        val newUnlocks = mutableSetOf<String>()
        
        // Check each module from 1 to 7
        for (i in 1..7) {
            val moduleId = "week1-module-$i"
            val isCompleted = userCompletedModules.contains(moduleId)
            
            // If module is completed, unlock the next module
            if (isCompleted && i < 7) {
                val nextModuleId = "week1-module-${i + 1}"
                newUnlocks.add(nextModuleId)
            }
        }
        
        // Add newly unlocked modules to the set
        if (newUnlocks.isNotEmpty()) {
            userUnlockedModules = userUnlockedModules.union(newUnlocks)
        }
    }

    /**
     * Rebuilds every module as unlocked, with its completion and percent taken from the latest
     * progress data. Does nothing when no modules are shown.
     */
    private fun updateModulesWithCompletionStatus() {
        if (currentModules.isEmpty()) return

        // Update each module with current completion status
        val updatedModules = currentModules.map { module ->
            val isCompleted = userCompletedModules.contains(module.moduleId)
            
            module.copy(
                isUnlocked = true,
                isCompleted = isCompleted,
                progressPercent = getProgressPercentForModule(module.moduleId)
            )
        }

        currentModules = updatedModules
        setupModuleAdapter(updatedModules)
    }

    /**
     * CRITICAL: Recalculate progress using userCompletedModules after userCompletedModules is computed.
     * This ensures accurate progress display regardless of API response timing.
     */
    private fun recalculateProgressWithUserData() {
        // With no modules counted there is nothing to divide by, so this is a no-op.
        if (totalModules == 0) return

        // Calculate completed modules from currentModules using userCompletedModules
        val completedCount = if (userCompletedModules.isNotEmpty() && currentModules.isNotEmpty()) {
            // Count modules that are in userCompletedModules
            currentModules.count { userCompletedModules.contains(it.moduleId) }
        } else {
            0
        }

        // Recalculate and update progress bar
        updateProgress(completedCount, totalModules)
    }

    /**
     * Refresh the module progress indicator (small gradient bar) on each module card
     * using the current progress percent values.
     */
    private fun refreshModuleProgressIndicator() {
        if (currentModules.isEmpty()) return

        val updatedModules = currentModules.map { module ->
            module.copy(progressPercent = getProgressPercentForModule(module.moduleId))
        }
        setupModuleAdapter(updatedModules)
    }

    private fun setupModuleAdapter(modules: List<Module>) {
        // Every list shown passes through here, which keeps currentModules equal to what the
        // adapter displays.
        currentModules = modules

        // Use a fresh adapter every time
        val adapter = ModuleAdapter(modules, courseId)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns true for every module, so no module is locked in the list.
     */
    private fun isModuleUnlocked(moduleId: String, index: Int): Boolean {
        // All modules are initially unlocked so they can be clicked
        return true
    }

    /**
     * Every call also persists the percentage, so the stored course progress follows whatever this
     * screen last showed.
     */
    private fun updateProgress(completed: Int, total: Int) {
        progressText.text = "$completed of $total modules completed"

        // Calculate and set progress percentage for all courses
        if (total > 0) {
            // Integer division rounds down. For example, 5 of 7 gives 71, and 7 of 7 gives 100.
            val progressPercentage = (completed * 100) / total
            progressBar?.progress = progressPercentage

            // Save course progress to SharedPreferences
            saveCourseProgressToSharedPrefs(progressPercentage)
        } else {
            progressBar?.progress = 0
            saveCourseProgressToSharedPrefs(0)
        }
    }


    /**
     * Save course progress percentage to SharedPreferences
     */
    private fun saveCourseProgressToSharedPrefs(progressPercentage: Int) {
        try {
            // Stored per course as "course_<id>_progress" in the "course_progress" preferences.
            // Every progress update overwrites it, so the last update wins.
            val prefs = getSharedPreferences("course_progress", MODE_PRIVATE)
            prefs.edit()
                .putInt("course_${courseId}_progress", progressPercentage)
                .apply()
        } catch (e: Exception) {
            // Ignore errors
        }
    }

    /**
     * Update segmented progress bar - green for completed, grey for incomplete
     * Ensures every module in currentModules has a unique segment so no first module is missed.
     */
    private fun updateSegmentedProgressBarFromCompletedModules() {
        // Without a segment container in the layout no segments are drawn, and the plain progress
        // bar stays visible.
        if (segmentedProgressContainer == null) return

        if (currentModules.isNotEmpty()) {
            // Build segments from currentModules.moduleId so every module has a segment
            val orderedModuleIds = currentModules.map { it.moduleId }
            val moduleCompletionStatusById = orderedModuleIds.associateWith { id ->
                userCompletedModules.contains(id)
            }
            createSegmentedProgressBar(orderedModuleIds, moduleCompletionStatusById)
        } else if (totalModules > 0) {
            // Fallback when currentModules not built: build segment list by module id
            val orderedModuleIds = (1..totalModules).map { moduleNum ->
                when (courseId) {
                    "1" -> "week1-module-$moduleNum"
                    "2" -> "course2-module-$moduleNum"
                    "3" -> "course3-module-$moduleNum"
                    "4" -> "course4-module-$moduleNum"
                    else -> {
                        // Uses the same id scheme as loadDefaultModules, so the fallback segments
                        // line up with the default modules.
                        val prefix = if (courseId.isNotEmpty()) "course$courseId-module-" else "week1-module-"
                        "$prefix$moduleNum"
                    }
                }
            }
            // No module list is available here, so every segment starts grey.
            val moduleCompletionStatusById = orderedModuleIds.associateWith { false }
            createSegmentedProgressBar(orderedModuleIds, moduleCompletionStatusById)
        }
    }

    /**
     * Update progress bar with module-specific data
     */
    private fun updateProgressWithModuleData(
        completed: Int,
        total: Int,
        moduleProgress: Map<String, ModuleProgress>?
    ) {
        // Update main progress bar
        progressText.text = "$completed of $total modules completed"

        // Calculate and set progress percentage
        if (total > 0) {
            val progressPercentage = (completed * 100) / total
            progressBar?.progress = progressPercentage

            // Save course progress to SharedPreferences
            saveCourseProgressToSharedPrefs(progressPercentage)

            // Update segmented progress bar with module completion colors
            if (moduleProgress != null && moduleProgress.isNotEmpty() && currentModules.isNotEmpty()) {
                // Segment colours are redrawn only when the API sent per-module data and modules
                // are already shown.
                updateProgressBarWithModuleColors(moduleProgress)
            }
        } else {
            progressBar?.progress = 0
            saveCourseProgressToSharedPrefs(0)
        }
    }

    /**
     * Update progress bar (segmented view) with colors based on module completion status
     * Green for completed modules, grey for incomplete modules
     */
    private fun updateProgressBarWithModuleColors(moduleProgress: Map<String, ModuleProgress>) {
        // Ids are looked up exactly as they appear in currentModules, without normalization.
        val moduleIds = currentModules.map { it.moduleId }
        val moduleCompletionStatusById = mutableMapOf<String, Boolean>()

        // Determine completion status for each module
        for (moduleId in moduleIds) {
            // Check if module is completed (from userCompletedModules)
            // OR check moduleProgress completion flags
            val isCompletedFromUserData = userCompletedModules.contains(moduleId)
            val progress = moduleProgress[moduleId]
            // Here only the completed, isCompleted and quizPassed flags count. A quiz score of 70
            // or more is already reflected through userCompletedModules.
            val isCompletedFromProgress = progress?.let {
                // Consider module completed when completed, isCompleted or quiz_passed is true
                it.completed == true || it.isCompleted == true || it.quizPassed == true
            } ?: false

            // Module is completed if it's in userCompletedModules OR marked completed in moduleProgress
            val isCompleted = isCompletedFromUserData || isCompletedFromProgress
            moduleCompletionStatusById[moduleId] = isCompleted
        }

        createSegmentedProgressBar(moduleIds, moduleCompletionStatusById)
    }

    /**
     * Create segmented progress bar - Green for completed, grey for incomplete
     */
    private fun createSegmentedProgressBar(
        orderedModuleIds: List<String>,
        moduleCompletionStatusById: Map<String, Boolean>
    ) {
        val container = segmentedProgressContainer ?: return

        container.removeAllViews()

        // With no ids the segment container is hidden and the plain bar is shown instead.
        if (orderedModuleIds.isEmpty()) {
            container.visibility = android.view.View.GONE
            progressBar?.visibility = android.view.View.VISIBLE
            return
        }

        // Segments and the plain bar are mutually exclusive, so only one is ever visible.
        container.visibility = android.view.View.VISIBLE
        progressBar?.visibility = android.view.View.GONE

        // Segments are 8dp tall with a 2dp gap. At density 2.625 that becomes 21px and 5px after
        // truncation.
        val segmentHeight = dpToPx(8)
        val segmentMarginPx = dpToPx(2)

        for (index in orderedModuleIds.indices) {
            val moduleId = orderedModuleIds[index]
            val isCompleted = moduleCompletionStatusById[moduleId] == true

            val segment = View(this)
            // Zero width with weight 1 gives every segment an equal share of the container width.
            val params = LinearLayout.LayoutParams(0, segmentHeight, 1f)

            // The gap goes only between segments, never before the first one.
            if (index > 0) {
                params.marginStart = segmentMarginPx
            }

            segment.layoutParams = params

            if (isCompleted) {
                val bg = segment.resources.getDrawable(
                    R.drawable.progress_segment_completed,
                    null
                )
                segment.background = bg
            } else {
                val bg = segment.resources.getDrawable(
                    R.drawable.progress_segment_incomplete,
                    null
                )
                segment.background = bg
            }

            container.addView(segment)
        }
    }

    /**
     * Convert dp to pixels
     */
    private fun dpToPx(dp: Int): Int {
        // The result is truncated toward zero. For example, 2dp at density 1.5 gives 3px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    companion object {
        /**
         * The toolbar's navigation click, through NavigationClickListener (selector 10).
         */
        @JvmStatic
        fun handleBackClick(activity: ScenarioDetailActivity, view: View) {
            activity.onBackPressed()
        }
    }
}

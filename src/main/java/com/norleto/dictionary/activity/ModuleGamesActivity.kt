/*
 * Shows the one game tied to a course module and marks it locked or unlocked from the user's quiz
 * progress. onCreate reads the module name, module id and course id from the intent, then
 * fetchGamesFromApi asks the server for a single game by a constructed id. A mismatched, empty or
 * unsuccessful response falls back to fetchGamesFromGeneralEndpoint, which scans the course's game
 * list; when that yields nothing, or the first request fails at the network level,
 * loadDefaultGames builds a local game. Every path ends in checkQuizProgressAndUpdateGame, whose
 * callback fills the grid with a one-item GameAdapter whose click opens ModuleGameActivity. The
 * moduleId, moduleName and courseId fields are set in onCreate and read by all later callbacks.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norleto.dictionary.adapters.GameAdapter
import com.norleto.dictionary.api.LocalhostApiClient
import com.norleto.dictionary.common.AppAccountManager
import com.norleto.dictionary.common.GoogleApiConstants
import com.norleto.dictionary.datamodel.course.CourseProgressResponse
import com.norleto.dictionary.datamodel.games.GameData
import com.norleto.dictionary.datamodel.games.GameSummary
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ModuleGamesActivity : AppCompatActivity() {
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    /**
     * Placeholder until onCreate overwrites it from the intent, which happens before any request
     * reads it.
     */
    private var moduleId: String = ""
    private var moduleName: String = ""
    // Defaults to course 1 when the intent doesn't pass a courseId
    private var courseId: String = "1"

    /**
     * Returns the digits after the first "module-" in the id, so "week1-module-12" gives "12" and
     * "course2-module-3" gives "3"; an id without that pattern gives "1".
     */
    private fun extractModuleNumber(moduleId: String): String {
        val regex = Regex("module-(\\d+)")
        return regex.find(moduleId)?.groupValues?.get(1) ?: "1"
    }

    /**
     * True when the id contains "module-" plus the number with no further digit after it: for "1",
     * "game-module-1" matches but "game-module-12" does not, because the lookahead rejects the
     * trailing "2". The number is inserted into the pattern as is and comes from
     * extractModuleNumber, so it holds only digits.
     */
    private fun namesModule(id: String, moduleNumber: String): Boolean {
        return Regex("module-$moduleNumber(?!\\d)").containsMatchIn(id)
    }

    /**
     * Builds the game id from the course and module number: course "1" and module "3" give
     * "game-module-3", course "2" gives "course2-game-module-3". Any other course id falls back to
     * the moduleId field rather than a parameter, so course "5" with moduleId "course2-module-4"
     * gives "course2-game-module-4".
     */
    private fun constructGameId(courseId: String, moduleNumber: String): String {
        // Uses courseId as primary source, with module ID as fallback
        return if (courseId == "1") {
            "game-module-$moduleNumber"
        } else if (courseId == "2") {
            "course2-game-module-$moduleNumber"
        } else {
            // Fallback: check module ID for course identifier
            if (moduleId.startsWith("course2-")) {
                "course2-game-module-$moduleNumber"
            } else {
                "game-module-$moduleNumber"
            }
        }
    }

    /**
     * The views must be bound before fetchGamesFromApi runs, since its first step changes
     * progressBar's visibility.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_module_games)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        toolbar.setNavigationOnClickListener(NavigationClickListener(this, 5))
        
        // Accepts either the upper-case or the camel-case extra key; the first non-null one wins,
        // then the literal default.
        moduleName = intent.getStringExtra("MODULE_NAME") ?: intent.getStringExtra("moduleName") ?: "Module"
        // The default id yields module number 1 through extractModuleNumber.
        moduleId = intent.getStringExtra("MODULE_ID") ?: intent.getStringExtra("moduleId") ?: "week1-module-1"
        
        // Only the camel-case key is read for the course, unlike the two fields above.
        courseId = intent.getStringExtra("courseId") ?: "1"

        supportActionBar?.title = "$moduleName Games"

        recyclerView = findViewById(R.id.recyclerViewGames)
        progressBar = findViewById(R.id.progressBar)
        
        // Fetch games from API
        fetchGamesFromApi()
    }

    /**
     * One column for a single item, two otherwise; every caller shown passes 1, so the grid shows
     * one column.
     */
    private fun setupRecyclerViewLayout(itemCount: Int) {
        val spanCount = if (itemCount == 1) 1 else 2
        recyclerView.layoutManager = GridLayoutManager(this, spanCount)
    }

    private fun fetchGamesFromApi() {
        progressBar.visibility = View.VISIBLE
        
        // Use LocalhostApiInterface to fetch games from module endpoint
        val apiService = LocalhostApiClient.getApiService()
        
        // Extract module number from moduleId for better matching
        val moduleNumber = extractModuleNumber(moduleId)
        // Computed once here and compared against the response inside onResponse.
        val expectedGameId = constructGameId(courseId, moduleNumber)
        
        // Fetch game for this specific module
        apiService.getGameData(courseId, expectedGameId).enqueue(
            object : Callback<GameData> {
                override fun onResponse(
                    call: Call<GameData>,
                    response: Response<GameData>
                ) {
                    // Hidden before branching; each fallback path shows it again while its own
                    // request runs.
                    progressBar.visibility = View.GONE
                    if (response.isSuccessful) {
                        val gameData = response.body()
                        if (gameData != null) {
                            // Check if the returned game matches the current module
                            val gameIdFromResponse = gameData.id ?: ""
                            // Accepts an exact id, a case-insensitive match, or a substring test.
                            // Under the substring test, any id containing "module-3" not followed
                            // by another digit passes for module 3, whatever precedes it.
                            val isMatchingGame = gameIdFromResponse == expectedGameId || 
                                                gameIdFromResponse.lowercase() == expectedGameId.lowercase() ||
                                                namesModule(gameIdFromResponse, moduleNumber)
                            
                            // A game id that passes none of the three tests is treated as the
                            // wrong game and the list endpoint is tried instead.
                            if (!isMatchingGame) {
                                // Wrong game returned, try to fetch from general games endpoint
                                fetchGamesFromGeneralEndpoint()
                                return
                            }
                            
                            // Build unlock message for locked state
                            val unlockRequirement = gameData.unlockRequirement
                            // A message is built only when the requirement has a positive
                            // minScore: moduleId "week1-module-1" with minScore 70 gives "Complete
                            // week1-module-1 with ≥ 70%", and a null moduleId leaves a blank in
                            // its place.
                            val unlockMessage = if (unlockRequirement != null && 
                                                   unlockRequirement.minScore != null && 
                                                   unlockRequirement.minScore!! > 0) {
                                "Complete ${unlockRequirement.moduleId ?: ""} with ≥ ${unlockRequirement.minScore}%"
                            } else {
                                // A null message makes the requirement below fall back to the
                                // generic 70% text.
                                null
                            }
                            
                            // Build GameSummary in locked state, then check actual progress
                            val game = GameSummary(
                                id = gameIdFromResponse,
                                title = when {
                                    // The server title is kept only when it names the module in
                                    // either form; otherwise the title is built from moduleName.
                                    gameData.title?.contains("Module $moduleNumber") == true -> gameData.title
                                    gameData.title?.contains("module-$moduleNumber") == true -> gameData.title
                                    else -> "$moduleName Game"
                                },
                                description = gameData.description,
                                iconUrl = null,
                                imageUrl = null,
                                highScore = null,
                                requirement = unlockMessage ?: "Locked: Complete module quiz with ≥ 70%",
                                isUnlocked = false,
                                requiredModuleId = unlockRequirement?.moduleId,
                                requiredScore = unlockRequirement?.minScore,
                                type = gameData.type,
                                timeLimit = gameData.timeLimit,
                                attempts = gameData.maxAttempts,
                                tags = gameData.category?.let { listOf(it) }
                            )
                            
                            // Check quiz progress and update unlock status
                            checkQuizProgressAndUpdateGame(game) { updatedGame ->
                                setupRecyclerViewLayout(1)
                                // Only the callback's game is shown; the adapter also receives
                                // courseId and moduleId for its own use.
                                recyclerView.adapter = GameAdapter(listOf(updatedGame), courseId, moduleId) { selectedGame ->
                                    // Recompute gameId with current courseId to ensure consistency
                                    val currentModuleNumber = extractModuleNumber(moduleId)
                                    val currentExpectedGameId = constructGameId(courseId, currentModuleNumber)
                                    // Keeps the selected id when it contains "module-N" or equals
                                    // the constructed id, otherwise substitutes the constructed
                                    // one: for course 1, module 3, "course2-game-module-3" is kept
                                    // but "quiz-7" becomes "game-module-3".
                                    val finalGameId = if (selectedGame.id?.contains("module-$currentModuleNumber") == true || selectedGame.id == currentExpectedGameId) {
                                        selectedGame.id
                                    } else {
                                        currentExpectedGameId
                                    }
                                    // ModuleGameActivity receives camel-case extra keys, including
                                    // the same module id and course id this screen was opened
                                    // with.
                                    val intent = Intent(this@ModuleGamesActivity, ModuleGameActivity::class.java).apply {
                                        putExtra("gameId", finalGameId)
                                        putExtra("gameTitle", selectedGame.title)
                                        putExtra("moduleId", moduleId)
                                        putExtra("moduleName", moduleName)
                                        putExtra("courseId", courseId)
                                    }
                                    startActivity(intent)
                                }
                            }
                        } else {
                            // No game found for this module, try general endpoint
                            fetchGamesFromGeneralEndpoint()
                        }
                    } else {
                        // Read the error body; a failure here is ignored
                        try {
                            // The error body is read and discarded; whatever it holds, the list
                            // endpoint is tried next.
                            response.errorBody()?.string()
                        } catch (e: Exception) {
                        }
                        
                        // Try fetching from general games endpoint
                        fetchGamesFromGeneralEndpoint()
                    }
                }
                
                override fun onFailure(
                    call: Call<GameData>,
                    t: Throwable
                ) {
                    progressBar.visibility = View.GONE
                    // Maps the exception message by substring, the first match winning; a null
                    // message matches none of the tests and yields "Network error: null".
                    val errorMsg = when {
                        t.message?.contains("Unable to resolve host") == true -> "Cannot connect to server. Is it running on port 8080?"
                        t.message?.contains("Connection refused") == true -> "Connection refused. Check if server is running on http://localhost:8080"
                        t.message?.contains("timeout") == true -> "Connection timeout. Check your network connection."
                        else -> "Network error: ${t.message}"
                    }
                    // A transport failure skips the list endpoint and goes straight to the local
                    // default game.
                    showError("$errorMsg Using default games.")
                    loadDefaultGames()
                }
            }
        )
    }
    
    private fun fetchGamesFromGeneralEndpoint() {
        // Fallback: try to fetch from general games endpoint and find matching game
        progressBar.visibility = View.VISIBLE
        // Fetches every game summary for the course; the matching for this module happens on the
        // client.
        LocalhostApiClient.getApiService().getGamesSummary(courseId).enqueue(
            object : Callback<List<GameSummary>> {
                override fun onResponse(
                    call: Call<List<GameSummary>>,
                    response: Response<List<GameSummary>>
                ) {
                    progressBar.visibility = View.GONE
                    if (response.isSuccessful) {
                        val games = response.body()
                        // A null body and an empty list are handled alike, by the default game.
                        if (!games.isNullOrEmpty()) {
                            // Extract module number for matching
                            val moduleNumber = extractModuleNumber(moduleId)
                            val expectedGameId = constructGameId(courseId, moduleNumber)
                            
                            // Find matching game for this module
                            val matchingGame = games.find { game ->
                                val gameIdLower = game.id?.lowercase() ?: ""
                                // Ids are compared lower-cased, and the lower-cased id is also
                                // what namesModule and the suffix test see.
                                val expectedLower = expectedGameId.lowercase()
                                // The first game passing any test wins; the suffix test accepts
                                // ids such as "course-3" for module 3, so with ["game-module-2",
                                // "course-3"] the second entry is chosen.
                                gameIdLower == expectedLower ||
                                namesModule(gameIdLower, moduleNumber) ||
                                gameIdLower.endsWith("-$moduleNumber")
                            }
                            
                            if (matchingGame == null) {
                                showError("No game found for this module")
                                loadDefaultGames()
                                return
                            }
                            
                            // Keeps every server field, forces the locked state, and supplies the
                            // generic requirement only when the server gave none.
                            val lockedGame = matchingGame.copy(
                                requirement = matchingGame.requirement 
                                    ?: "Locked: Complete module quiz with ≥ 70%",
                                isUnlocked = false
                            )
                            
                            // Check quiz progress and update unlock status
                            checkQuizProgressAndUpdateGame(lockedGame) { gameWithUnlock ->
                                setupRecyclerViewLayout(1)
                                // Same id reconciliation as the single-game path, so a listed id
                                // lacking "module-N" is replaced by the constructed one.
                                recyclerView.adapter = GameAdapter(listOf(gameWithUnlock), courseId, moduleId) { game ->
                                    // Use constructed gameId for consistency
                                    val currentModuleNumber = extractModuleNumber(moduleId)
                                    val currentExpectedGameId = constructGameId(courseId, currentModuleNumber)
                                    val finalGameId = if (game.id?.contains("module-$currentModuleNumber") == true || game.id == currentExpectedGameId) {
                                        game.id
                                    } else {
                                        currentExpectedGameId
                                    }
                                    val intent = Intent(this@ModuleGamesActivity, ModuleGameActivity::class.java).apply {
                                        putExtra("gameId", finalGameId)
                                        putExtra("gameTitle", game.title)
                                        putExtra("moduleId", moduleId)
                                        putExtra("moduleName", moduleName)
                                        putExtra("courseId", courseId)
                                    }
                                    startActivity(intent)
                                }
                            }
                        } else {
                            showError("No games available")
                            loadDefaultGames()
                        }
                    } else {
                        showError("Failed to load games. Using default games.")
                        loadDefaultGames()
                    }
                }
                
                override fun onFailure(call: Call<List<GameSummary>>, t: Throwable) {
                    progressBar.visibility = View.GONE
                    showError("Network error. Using default games.")
                    loadDefaultGames()
                }
            }
        )
    }

    /**
     * Calls the callback exactly once on every path, whether not logged in, answered, rejected or
     * failed, so the list is always filled even when progress cannot be fetched. The game passes
     * through unchanged except for isUnlocked.
     */
    private fun checkQuizProgressAndUpdateGame(
        gameSummary: GameSummary,
        callback: (GameSummary) -> Unit
    ) {
        // First check if user is logged in
        val loginState = AppAccountManager.getLoginStatus(this)
        // Any status other than success is treated as a guest, and the game stays locked without a
        // network call.
        if (loginState != GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            // User is not logged in, return game as locked
            callback(gameSummary.copy(isUnlocked = false))
            return
        }
        
        // Fetch progress from API
        val customerId = AppAccountManager.GetCustomerId(this).toString()
        
        val courseIdToUse = courseId // Use actual courseId for API call
        
        val apiInterface = LocalhostApiClient.getApiService()
        // Progress is requested per course and customer; the matching module is picked out
        // afterwards in checkIfModuleQuizPassed.
        apiInterface.getCourseProgress(courseIdToUse, customerId).enqueue(
            object : Callback<CourseProgressResponse> {
                override fun onResponse(
                    call: Call<CourseProgressResponse>,
                    response: Response<CourseProgressResponse>
                ) {
                    if (response.isSuccessful) {
                        val progressResponse = response.body()
                        val isUnlocked = checkIfModuleQuizPassed(progressResponse)
                        
                        // Update game summary with unlocked status
                        val updatedGame = gameSummary.copy(isUnlocked = isUnlocked)
                        callback(updatedGame)
                    } else {
                        // If API call fails, return game as locked (safe default)
                        callback(gameSummary.copy(isUnlocked = false))
                    }
                }
                
                override fun onFailure(call: Call<CourseProgressResponse>, t: Throwable) {
                    // If API call fails, return game as locked (safe default)
                    callback(gameSummary.copy(isUnlocked = false))
                }
            }
        )
    }
    
    /**
     * Reads the progress entry keyed by the full moduleId field, such as "week1-module-1", not the
     * module number; a missing response, map or entry all count as not passed.
     */
    private fun checkIfModuleQuizPassed(progressResponse: CourseProgressResponse?): Boolean {
        if (progressResponse == null) {
            return false
        }
        
        // Check if moduleProgress exists and get progress for current moduleId
        val moduleProgressMap = progressResponse.moduleProgress
        if (moduleProgressMap == null) {
            return false
        }
        
        // Get module progress for the current module
        val moduleProgress = moduleProgressMap[moduleId] ?: return false
        
        // Check quiz score and quizPassed status
        val quizScore = moduleProgress.quizScore
        // A missing progress value counts as 0, which lets the quizPassed flag decide.
        val progress = moduleProgress.progress ?: 0
        val quizPassed = moduleProgress.quizPassed ?: false
        
        // Consider module complete if:
        // 1. progress > 0 and progress >= 70, OR
        // 2. no progress recorded and quizPassed is true
        return if (progress > 0) {
            progress >= 70
        } else if (quizPassed) {
            quizPassed
        } else {
            false
        }
    }

    /**
     * Builds a local game with the constructed id and fixed type, time limit and attempts, used
     * whenever the server supplies none.
     */
    private fun loadDefaultGames() {
        // Create a default game for the current module
        val moduleNumber = extractModuleNumber(moduleId)
        val gameId = constructGameId(courseId, moduleNumber)
        
        val defaultGame = GameSummary(
            id = gameId,
            title = "$moduleName Game",
            description = "Practice exercises for $moduleName",
            iconUrl = null,
            imageUrl = null,
            highScore = null,
            requirement = "Locked: Complete module quiz with ≥ 70%",  // Locked state message
            isUnlocked = false,  // Locked by default
            requiredModuleId = null,
            requiredScore = null,
            type = "sentence-arrangement",
            timeLimit = 300,
            attempts = 3,
            tags = listOf("module-$moduleNumber")
        )
        
        // Check quiz progress and update unlock status
        checkQuizProgressAndUpdateGame(defaultGame) { gameWithUnlock ->
            setupRecyclerViewLayout(1)
            // The id is passed as built, since it already came from constructGameId and needs no
            // reconciliation.
            recyclerView.adapter = GameAdapter(listOf(gameWithUnlock), courseId, moduleId) { game ->
                val intent = Intent(this@ModuleGamesActivity, ModuleGameActivity::class.java).apply {
                    putExtra("gameId", game.id)
                    putExtra("gameTitle", game.title)
                    putExtra("moduleId", moduleId)
                    putExtra("moduleName", moduleName)
                    putExtra("courseId", courseId)
                }
                startActivity(intent)
            }
        }
    }

    private fun showError(message: String) {
        // A short toast; the callers that show it also go on to load the default game.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * The toolbar's navigation click, through NavigationClickListener (selector 5).
         */
        @JvmStatic
        fun navigateUp(activity: ModuleGamesActivity, view: View) {
            // Delegates to the activity's back handling; the view argument is not read.
            activity.onBackPressed()
        }
    }
}

/*
 * Shows a game's leaderboard as two tables built in code: the signed-in customer's own rank and
 * score, and one page of up to ten ranked users. onCreate reads the game id from the intent and
 * the customer id from AppAccountManager, asks the view model for rows, and observes its two
 * LiveData streams. Each emission clears and rebuilds the matching table through the companion
 * callbacks. The DAILY, WEEKLY and MONTHLY tabs and the Previous and Next buttons change
 * currentFilter or currentPage and fetch again with the same gameId and customerId.
 */
package com.norleto.dictionary.ui.leaderboard

import NorleTo.Dictionary.R
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.activity.viewModels
import com.google.android.material.tabs.TabLayout
import com.norleto.dictionary.analytics.AnalyticsManager
import com.norleto.dictionary.common.AdsManager
import com.norleto.dictionary.common.AppAccountManager
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.domain.model.leader_board.LeaderBoardRow
import com.norleto.dictionary.domain.model.leader_board.UserLeaderBoardRow
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this activity, which is what lets the viewModels() delegate below supply a
 * LeaderBoardViewModel.
 */
@AndroidEntryPoint
class LeaderBoardActivity : Hilt_LeaderBoardActivity() {

    /**
     * These views are bound in setupUI; reading any of them before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btnNext: Button
    private lateinit var btnPrevious: Button
    private lateinit var timeTabLayout: TabLayout
    private lateinit var mTableLayout: TableLayout
    private lateinit var myScoreTableLayout: TableLayout
    val viewModel: LeaderBoardViewModel by viewModels()
    /**
     * Holds the lowercased label of the selected tab, so the starting "daily" matches the first
     * tab added in onCreate.
     */
    var currentFilter = "daily"
    /**
     * Moves in steps of 10 per button press and is passed to every later fetch, e.g. 1, then 11
     * after Next, then 1 again after Previous.
     */
    var currentPage = 1
        private set
    /**
     * Stays 0 until onCreate reads it from AppAccountManager.
     */
    var customerId = 0
        private set
    /**
     * Comes from the "GAME_ID" extra, which falls back to 1 when the intent has none.
     */
    var gameId = 0
        private set

    /**
     * Rebuilds the personal table from one row: a header row, the data row and a thin separator
     * under it. Clearing the table first keeps repeated LiveData emissions from stacking rows.
     */
    private fun loadCurrentUserScoreTable(userLeaderBoardRow: UserLeaderBoardRow) {
        val smallFontSize = resources.getDimension(R.dimen.font_size_verysmall)
        val mediumFontSize = resources.getDimension(R.dimen.font_size_small)
        resources.getDimension(R.dimen.font_size_medium)
        myScoreTableLayout.removeAllViews()
        // Index -1 builds the header row
        var i = -1
        // Runs twice only, for i = -1 (header) and i = 0 (the caller's row).
        while (i < 1) {
            var userRow: UserLeaderBoardRow? = null
            if (i <= -1) {
                TextView(this).text = "this text"
            } else {
                userRow = userLeaderBoardRow
            }
            val rankCell = TextView(this)
            rankCell.gravity = Gravity.CENTER
            rankCell.setPadding(5, 15, 0, 15)
            // The width is 550 pixels.
            rankCell.layoutParams = TableRow.LayoutParams(550, TableRow.LayoutParams.WRAP_CONTENT)
            if (i == -1) {
                rankCell.text = "Your Rank"
                rankCell.setTextColor(resources.getColor(R.color.table_text_color))
                rankCell.setTypeface(null, Typeface.BOLD)
                rankCell.setBackgroundColor(resources.getColor(R.color.table_head_bg))
                // getDimension already returns pixels, so the size is applied without a second
                // scaling.
                rankCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumFontSize)
            } else {
                rankCell.setBackgroundColor(resources.getColor(R.color.table_row_bg))
                if (userRow != null) {
                    rankCell.text = userRow.rank.toString()
                }
                rankCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFontSize)
            }
            val scoreCell = TextView(this)
            if (i == -1) {
                scoreCell.setTextColor(resources.getColor(R.color.table_text_color))
                scoreCell.setTypeface(null, Typeface.BOLD)
                rankCell.setBackgroundColor(resources.getColor(R.color.table_head_bg))
                scoreCell.layoutParams = TableRow.LayoutParams(550, TableRow.LayoutParams.MATCH_PARENT)
                scoreCell.setPadding(5, 5, 0, 5)
                scoreCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumFontSize)
            } else {
                // The data cell fills the rest of the row instead of the fixed header width.
                scoreCell.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT)
                scoreCell.setPadding(5, 0, 0, 5)
                scoreCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFontSize)
            }
            scoreCell.gravity = Gravity.CENTER
            if (i == -1) {
                scoreCell.text = "Your Score"
                scoreCell.setBackgroundColor(resources.getColor(R.color.table_head_bg))
            } else {
                scoreCell.setBackgroundColor(resources.getColor(R.color.table_row_bg))
                scoreCell.setTextColor(resources.getColor(R.color.table_text_color))
                // This call replaces the small size set a few lines above, so the data score ends
                // up at the medium size.
                scoreCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumFontSize)
                // userRow is always set on the data pass, so this shows the score rather than the
                // text "null".
                scoreCell.text = userRow?.score.toString()
            }
            val tableRow = TableRow(this)
            // Gives the header id 0 and the data row id 1.
            tableRow.id = i + 1
            val layoutParams: TableRow.LayoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, 0, 0)
            tableRow.setPadding(0, 0, 0, 0)
            tableRow.layoutParams = layoutParams
            tableRow.addView(rankCell)
            tableRow.addView(scoreCell)
            myScoreTableLayout.addView(tableRow, layoutParams)
            // Separators go only under data rows, never under the header.
            if (i > -1) {
                val separatorRow = TableRow(this)
                val separatorRowParams: TableRow.LayoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)
                separatorRowParams.setMargins(0, 0, 0, 0)
                separatorRow.layoutParams = separatorRowParams
                val separatorLine = TextView(this)
                val separatorParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)
                separatorParams.span = 4
                separatorLine.layoutParams = separatorParams
                separatorLine.setBackgroundColor(resources.getColor(R.color.seperator_row_bg))
                // A 1-pixel-high cell filled with the separator colour draws the line; the span
                // lets it stretch across the row's columns.
                separatorLine.height = 1
                separatorRow.addView(separatorLine)
                myScoreTableLayout.addView(separatorRow, separatorRowParams)
            }
            i++
        }
    }

    /**
     * Rebuilds the ranking table with a header and at most ten rows, each followed by a separator,
     * and updates the Next button from how many rows arrived.
     */
    private fun loadUsersRanksTable(leaderBoardRows: List<LeaderBoardRow>) {
        // Next is enabled only when more than ten rows come back, e.g. 11 rows enable it while 10
        // or fewer disable it.
        setNextButtonStatus(leaderBoardRows.size > 10)

        // Keeps the first min(size, 10) rows: 15 rows give 10, 7 give 7 and an empty list gives
        // none.
        val leaderboardRows = leaderBoardRows.subList(0, leaderBoardRows.size.coerceAtMost(10))

        val smallFontSize = resources.getDimension(R.dimen.font_size_verysmall)
        val mediumFontSize = resources.getDimension(R.dimen.font_size_small)
        resources.getDimension(R.dimen.font_size_medium)
        val numberOfRows = leaderboardRows.size

        mTableLayout.removeAllViews()
        // Index -1 builds the header row
        var i = -1
        // i runs from -1 to numberOfRows - 1, so an empty list still builds the header row and
        // nothing else.
        while (i < numberOfRows) {
            var leaderBoardRow: LeaderBoardRow? = null
            if (i <= -1) {
                TextView(this).text = "this text"
            } else {
                // Safe to index because the loop stops before numberOfRows.
                leaderBoardRow = leaderboardRows[i]
            }
            val rankCell = TextView(this)
            rankCell.gravity = Gravity.CENTER
            rankCell.setPadding(5, 15, 0, 15)
            rankCell.layoutParams = TableRow.LayoutParams(300, TableRow.LayoutParams.WRAP_CONTENT)
            if (i == -1) {
                rankCell.text = "Rank"
                rankCell.setTextColor(resources.getColor(R.color.table_text_color))
                rankCell.setTypeface(null, Typeface.BOLD)
                rankCell.setBackgroundColor(resources.getColor(R.color.table_head_bg))
                rankCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumFontSize)
            } else {
                rankCell.setBackgroundColor(resources.getColor(R.color.table_row_bg))
                if (leaderBoardRow != null) {
                    rankCell.text = leaderBoardRow.rank.toString()
                }
                rankCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFontSize)
            }
            val nameCell = TextView(this)
            nameCell.gravity = Gravity.LEFT
            nameCell.setPadding(5, 15, 0, 15)
            if (i == -1) {
                nameCell.setTextColor(resources.getColor(R.color.table_text_color))
                nameCell.setTypeface(null, Typeface.BOLD)
                // The header cell gets a fixed 500 px width while data name cells only wrap their
                // text.
                nameCell.layoutParams = TableRow.LayoutParams(500, TableRow.LayoutParams.WRAP_CONTENT)
                nameCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumFontSize)
            } else {
                nameCell.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT)
                nameCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFontSize)
            }
            if (i == -1) {
                nameCell.text = "User Name"
                nameCell.setBackgroundColor(resources.getColor(R.color.table_coloumn_head_bg))
            } else {
                nameCell.setBackgroundColor(resources.getColor(R.color.table_coloumn_row_bg))
                nameCell.setTextColor(resources.getColor(R.color.table_text_color))
                // The name may be null here, which leaves the cell empty.
                nameCell.text = leaderBoardRow?.name
            }
            // The score sits inside a vertical LinearLayout carrying the row background and 10 px
            // of top and bottom padding, so the score column's cell is this container rather than
            // the TextView.
            val linearLayout = LinearLayout(this)
            linearLayout.orientation = LinearLayout.VERTICAL
            linearLayout.setPadding(0, 10, 0, 10)
            linearLayout.setBackgroundColor(resources.getColor(R.color.table_row_bg))
            val scoreCell = TextView(this)
            if (i == -1) {
                scoreCell.setTextColor(resources.getColor(R.color.table_text_color))
                scoreCell.setTypeface(null, Typeface.BOLD)
                scoreCell.layoutParams = TableRow.LayoutParams(300, TableRow.LayoutParams.MATCH_PARENT)
                scoreCell.setPadding(5, 5, 0, 5)
                scoreCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumFontSize)
            } else {
                scoreCell.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT)
                scoreCell.setPadding(5, 0, 0, 5)
                scoreCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFontSize)
            }
            // Puts the score text at the top of its cell.
            scoreCell.gravity = Gravity.TOP

            if (i == -1) {
                scoreCell.text = "Score"
                scoreCell.setBackgroundColor(resources.getColor(R.color.table_head_bg))
            } else {
                scoreCell.setBackgroundColor(resources.getColor(R.color.table_row_bg))
                scoreCell.setTextColor(resources.getColor(R.color.table_text_color))
                // As in the personal table, this medium size replaces the small one chosen above
                // for data rows.
                scoreCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumFontSize)
                scoreCell.text = leaderBoardRow?.score.toString()
            }
            linearLayout.addView(scoreCell)
            val tableRow = TableRow(this)
            // Row ids run 0 for the header, then 1, 2 and so on for each ranked user.
            tableRow.id = i + 1
            val layoutParams: TableRow.LayoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, 0, 0)
            tableRow.setPadding(0, 0, 0, 0)
            tableRow.layoutParams = layoutParams
            tableRow.addView(rankCell)
            tableRow.addView(nameCell)
            tableRow.addView(linearLayout)
            mTableLayout.addView(tableRow, layoutParams)
            if (i > -1) {
                val separatorRow = TableRow(this)
                val separatorRowParams: TableRow.LayoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)
                separatorRowParams.setMargins(0, 0, 0, 0)
                separatorRow.layoutParams = separatorRowParams
                val separatorLine = TextView(this)
                val separatorParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)
                separatorParams.span = 4
                separatorLine.layoutParams = separatorParams
                separatorLine.setBackgroundColor(resources.getColor(R.color.seperator_row_bg))
                separatorLine.height = 1
                separatorRow.addView(separatorLine)
                mTableLayout.addView(separatorRow, separatorRowParams)
            }
            i++
        }
    }

    /**
     * Dims Next to 30% opacity and disables it when status is false; otherwise shows it fully and
     * enables it.
     */
    private fun setNextButtonStatus(status: Boolean) {
        if (status) {
            btnNext.alpha = 1F
            btnNext.isEnabled = true
        } else {
            btnNext.alpha = 0.3F
            btnNext.isEnabled = false
        }
    }

    /**
     * Called at setup and after each page change, so the button always follows the current value
     * of currentPage.
     */
    private fun setPrevButtonStatus() {
        // Previous is disabled on the first page, where currentPage is 1 or less. Any greater
        // value leaves it enabled.
        if (currentPage <= 1) {
            btnPrevious.alpha = 0.3F
            btnPrevious.isEnabled = false
        } else {
            btnPrevious.alpha = 1F
            btnPrevious.isEnabled = true
        }
    }

    /**
     * Sets the Previous state before wiring listeners, so on the first page the button starts
     * disabled. The listeners receive the activity with 0 for Previous and 1 for Next.
     */
    private fun setUpClickListeners() {
        setPrevButtonStatus()
        btnPrevious.setOnClickListener(LeaderBoardClickListener(this, 0))
        btnNext.setOnClickListener(LeaderBoardClickListener(this, 1))
    }

    /**
     * Must run after setContentView, because findViewById only finds views once the layout is
     * inflated.
     */
    private fun setupUI() {
        timeTabLayout = findViewById(R.id.timeTabLayout)
        btnPrevious = findViewById(R.id.btnPrevious)
        btnNext = findViewById(R.id.btnNext)
        myScoreTableLayout = findViewById(R.id.myScoreTableLayout)
        mTableLayout = findViewById(R.id.mTableLayout)
    }

    /**
     * Ads are set up only for users who are not premium.
     */
    private fun showAds() {
        if (!DictCommon.isPremiumUser(this)) {
            AdsManager.InitializeAds(this, R.id.ad, 94)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated before setupUI so the lookups there succeed.
        setContentView(R.layout.activity_leader_board)
        setupUI()
        setToolBarTitle(resources.getString(R.string.leader_board))
        AnalyticsManager.AddTrackEvent(this, "LeaderBoardActivity")
        // gameId is stored here so tab and page changes fetch the same game.
        gameId = intent.getIntExtra("GAME_ID",1)
        customerId = AppAccountManager.GetCustomerId(this)

        // The first fetch passes no page, so it relies on the view model's default, with the
        // initial "daily" filter.
        viewModel.fetchLeaderBoardRows(intent.getIntExtra("GAME_ID",1),currentFilter,customerId = customerId)
        // Each new list replaces the ranking table; a null value is ignored by onRanksLoaded.
        viewModel.leadBoardRows.observe(this, {
            onRanksLoaded(this, it)
        })
        viewModel.currentUserScoreRows.observe(this, {
            onUserScoreLoaded(this, it)
        })
        // Tabs are added in the order DAILY, WEEKLY, MONTHLY, and their labels become the filter
        // values once lowercased.
        var tablayout = timeTabLayout.newTab()
        tablayout.text = "DAILY"
        timeTabLayout.addTab(tablayout)

        tablayout = timeTabLayout.newTab()
        tablayout.text = "WEEKLY"
        timeTabLayout.addTab(tablayout)

        tablayout = timeTabLayout.newTab()
        tablayout.text = "MONTHLY"
        timeTabLayout.addTab(tablayout)

        // The listener is attached after the tabs are added, so adding them does not trigger a
        // fetch.
        timeTabLayout.setOnTabSelectedListener(object:TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab){
                // "WEEKLY" becomes "weekly"; currentPage is kept, so the new filter is fetched at
                // the same offset.
                currentFilter = tab.text.toString().lowercase()
                viewModel.fetchLeaderBoardRows(gameId,currentFilter,currentPage,customerId)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // Runs after setupUI because it reads and wires both buttons.
        setUpClickListeners()
        showAds()
    }

    companion object {
        /**
         * Stores the game id under the "GAME_ID" key that onCreate reads back.
         */
        fun startActivity(context: Context, gameId : Int){
            val intent = Intent(context,LeaderBoardActivity::class.java)
            intent.putExtra("GAME_ID",gameId)
            context.startActivity(intent)
        }

        /**
         * Steps back ten rows, e.g. 11 becomes 1, which disables Previous before the fetch is
         * made.
         */
        @JvmStatic
        fun onPreviousClicked(activity: LeaderBoardActivity, view: View) {
            activity.currentPage -= 10
            activity.setPrevButtonStatus()
            activity.viewModel.fetchLeaderBoardRows(activity.gameId,activity.currentFilter,activity.currentPage,activity.customerId)
        }

        /**
         * Steps forward ten rows, e.g. 1 becomes 11, which enables Previous; Next is updated
         * later, once the new rows arrive.
         */
        @JvmStatic
        fun onNextClicked(activity: LeaderBoardActivity, view: View) {
            activity.currentPage += 10
            activity.setPrevButtonStatus()
            activity.viewModel.fetchLeaderBoardRows(activity.gameId,activity.currentFilter,activity.currentPage,activity.customerId)
        }

        /**
         * A null list leaves the table as it was.
         */
        private fun onRanksLoaded(activity: LeaderBoardActivity, leaderBoardRows : List<LeaderBoardRow>?){
            if (leaderBoardRows != null) {
                activity.loadUsersRanksTable(leaderBoardRows)
            }
        }

        /**
         * A null row leaves the personal table as it was.
         */
        private fun onUserScoreLoaded(activity: LeaderBoardActivity, userLeaderBoardRow: UserLeaderBoardRow?){
            if (userLeaderBoardRow != null) {
                activity.loadCurrentUserScoreTable(userLeaderBoardRow)
            }
        }

        /**
         * Exposes the same rebuild path as the LiveData observer to callers outside this class,
         * with the same null handling.
         */
        @JvmStatic
        fun onUserRowChanged(activity: LeaderBoardActivity, userLeaderBoardRow: UserLeaderBoardRow?) = onUserScoreLoaded(activity, userLeaderBoardRow)
    }
}

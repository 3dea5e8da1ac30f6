/*
 * Shows the updates tab: a RecyclerView whose UpdatesListAdapter combines the sorted update list
 * from UpdatesTabViewModel with a fixed sequence of feature, ad, news and carousel tiles built by
 * addFeatureAndAdsTiles. When the view is created, it downloads recent words of the day over
 * Retrofit into UserDataStore, pulls timing and premium-tile values from Firebase Remote Config,
 * notifies the host through UpdateAd, and attaches LiveData observers. Each observer emission
 * rebuilds or redraws the adapter. EventBus events, registered from onCreate to onDestroy, and a
 * local "latestdata" broadcast, registered from onStart to onStop, also trigger redraws. The
 * fields wordPagerPos and posInViewPager connect tile building and carousel clicks to the
 * loaded-word observer.
 */
package com.norleto.dictionary.fragments

import NorleTo.Dictionary.R
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.norleto.dictionary.activity.DictionaryMainActivity
import com.norleto.dictionary.adapters.UpdatesListAdapter
import com.norleto.dictionary.analytics.AnalyticsManager
import com.norleto.dictionary.api.APIClient
import com.norleto.dictionary.api.APIInterface
import com.norleto.dictionary.billing.domain.items.PremiumAccount
import com.norleto.dictionary.common.AppAccountManager
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.common.GoogleApiCommon
import com.norleto.dictionary.common.GoogleApiConstants
import com.norleto.dictionary.database.UserDataStore
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData
import com.norleto.dictionary.datamodel.OpenShareDialog
import com.norleto.dictionary.datamodel.PreviousWordDataDownload
import com.norleto.dictionary.datamodel.QuizItem
import com.norleto.dictionary.datamodel.ShareSodData
import com.norleto.dictionary.datamodel.UpdateDataHolder
import com.norleto.dictionary.datamodel.UpdatesDataResult
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizActivity
import com.norleto.dictionary.utils.Utils
import com.norleto.dictionary.view.CustomLayoutManager
import com.norleto.dictionary.viewmodels.UpdatesTabViewModel
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the adapter's listener for quiz and word-download clicks. The host activity must
 * implement UpdateAd, and the adapter casts it to DictionaryMainActivity.
 */
@AndroidEntryPoint
class UpdateFragment : Hilt_UpdateFragment(), UpdatesListAdapter.OnItemClickListener {

    /**
     * Set in onAttach and called once from every onViewCreated, so onAttach must run first.
     */
    private var updateAd: UpdateAd? = null
    private var pr: ProgressBar? = null
    private var updatesListAdapter: UpdatesListAdapter? = null
    /**
     * Null until onViewCreated sets an empty list. Each updateTabDataList emission then replaces
     * it with a mutable copy, which showData sorts in place.
     */
    private var updateList: MutableList<UpdatesDataResult>? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * The view model is scoped to this fragment, so its LiveData survives view recreation, and
     * loadUpdateTabData observes it again for each new view.
     */
    private val viewModel by viewModels<UpdatesTabViewModel>()
    /**
     * Kept hidden and never given a layout manager or adapter here.
     */
    private var mRecyclerView2: RecyclerView? = null
    private var shareSodData: ShareSodData? = null
    /**
     * Reloaded from preferences on each main-list emission, before the adapter is rebuilt.
     */
    private var quizResonsesList: List<QuizItem> = ArrayList()
    /**
     * Stays empty until the view model's news LiveData emits, so the first build may have no news
     * tiles.
     */
    private var newsList: List<UpdatesDataResult> = ArrayList()
    /**
     * Assigned in onViewCreated. Using it earlier throws UninitializedPropertyAccessException,
     * which is why showData is only reached after the view exists.
     */
    private lateinit var connec_to_internet: LinearLayout

    /**
     * Builds the fixed tile sequence that the adapter shows next to updateList. Ad tiles sit at
     * the fourth slot and again after the carousels, the quiz tile at the fifth and the news from
     * the sixth on (the news row at position 5 reads them), and the carousels appear only when
     * their partition is non-empty.
     */
    private fun addFeatureAndAdsTiles(): List<UpdatesDataResult> {
        val mUpdatesDataResults: MutableList<UpdatesDataResult> = ArrayList()
        val updateDataHolder = UpdateDataHolder()
        updateDataHolder.partitionUpdateData(updateList)
        // Any exception in the outer block is swallowed, and the tiles added so far are returned.
        // A failure midway therefore cuts the list short instead of leaving it empty.
        try {
            // Computed once, here. Premium users get no paid tile unless they are on a premium
            // trial (see below).
            val showAd = !DictCommon.isPremiumUser(activity)
            mUpdatesDataResults.add(UpdatesDataResult("TYPE_MASTER_ENGLISH"))
            mUpdatesDataResults.add(UpdatesDataResult("TYPE_USER_STATS"))
            mUpdatesDataResults.add((UpdatesDataResult("top_used_feature")))
            mUpdatesDataResults.add(UpdatesDataResult(ADS))
            mUpdatesDataResults.add(UpdatesDataResult("TYPE_QUIZ"))
            for (news in newsList) {
                mUpdatesDataResults.add(UpdatesDataResult(news, "news_data"))
            }

            if (updateDataHolder.wordOfDayList.size > 0) {
                // Records the carousel's index before adding it (after the fixed tiles and the
                // news), and the loaded-word observer later refreshes this position.
                wordPagerPos = mUpdatesDataResults.size
                mUpdatesDataResults.add(UpdatesDataResult("WOD_CAROUSEL_VIEW"))
            }
            if (updateDataHolder.sentenceOfDayList.size > 0) {
                mUpdatesDataResults.add(UpdatesDataResult("SENTENCE_CAROUSEL_VIEW"))
            }

            mUpdatesDataResults.add(UpdatesDataResult(ADS))
            mUpdatesDataResults.add(UpdatesDataResult("TYPE_TRANSLATE"))
            try {
                // Only the first article is used, and only when it carries a vocab tip. The inner
                // catch keeps a failure here from dropping the video, recent, banner and later
                // tiles.
                if (updateDataHolder.articleList.size > 0) {
                    val vocabTipData = updateDataHolder.articleList[0]
                    if (vocabTipData?.vocabTip != null) {
                        mUpdatesDataResults.add(vocabTipData)
                    }
                } else {
                    DictCommon.getLastThreeVocabTips(context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (updateDataHolder.feedVideoList.size > 0) {
                mUpdatesDataResults.add(UpdatesDataResult("VIDEO_CAROUSEL_VIEW"))
            }
            mUpdatesDataResults.add((UpdatesDataResult("recent_used_tiles")))
            mUpdatesDataResults.add((UpdatesDataResult("dynamic_banner")))
            mUpdatesDataResults.add((UpdatesDataResult("dictioanry_positon")))
            // Shown to non-premium users and to premium users on a trial.
            if((showAd || DictCommon.isUserOnPremiumTrial(activity))) {
                mUpdatesDataResults.add((UpdatesDataResult("premimum_positon")))
            }
            if(AppAccountManager.getSearchTileStatus(activity)) {
                mUpdatesDataResults.add(UpdatesDataResult("notification_feature"))
            }
        } catch (e: Exception) {
        }

        return mUpdatesDataResults
    }

    private fun fetchPreviousWords() {

        // The two dates are yesterday-relative offsets of 1 and 30 days. Both are force-unwrapped,
        // so a null from Utils throws here, inside onViewCreated.
        val toDate = Utils.getPreviousDate(1)
        val fromDate = Utils.getPreviousDate(30)

        startWordDownLoading(toDate!!, fromDate!!)
    }

    private fun goToQuizPlay(quiziD: String, quizName: String?) {
        val quiz = Intent(context, VocabQuizActivity::class.java)
        quiz.putExtra("quiz_id", quiziD)
        quiz.putExtra("quiz_title", quizName)
        startActivity(quiz)
    }

    private fun goToQuizSection() {
        val quizzes = Intent(context, VocabQuizActivity::class.java)
        startActivity(quizzes)
    }

    private fun onFinishConfigure() {
        try {
            val api = GoogleApiCommon(activity)
            api.startPatchTask(activity)
        } catch (e: Exception) {
        }
    }

    /**
     * Each map entry becomes a one-element JSON array string saved under the word's own date
     * field, not under the map key. Once every entry is saved, the cached previous-word list is
     * reloaded.
     */
    private fun saveDownloadedWords(
        previousWordDataDownload: PreviousWordDataDownload,
        rangeToDownLoad: Int
    ) {
        val wordDates: Set<String> =
            previousWordDataDownload.word_data.keys
        // Declared outside the loop so that the save after the try block can read the entry. A
        // null map value makes the force-unwrap below throw and abort the remaining saves.
        var mDictionaryWordofthedayData: DictionaryWordofthedayData? = null

        //make json object
        for (date in wordDates) {
            mDictionaryWordofthedayData = previousWordDataDownload.word_data[date]
            val wordDataJsonObject = JSONObject()
            val mJSONArrayOftwoSentences = JSONArray()

            try {
                // Only hin_word and word are trimmed. The other fields are stored as received.
                wordDataJsonObject.put(
                    "hin_word",
                    mDictionaryWordofthedayData!!.hin_word.trim())
                wordDataJsonObject.put(
                    "word",
                    mDictionaryWordofthedayData.word.trim())
                wordDataJsonObject.put(
                    "hexample",
                    mDictionaryWordofthedayData.hexample
                )
                wordDataJsonObject.put("example", mDictionaryWordofthedayData.example)
                wordDataJsonObject.put("date", mDictionaryWordofthedayData.date)
                wordDataJsonObject.put(
                    "pronunciation",
                    mDictionaryWordofthedayData.pronunciation
                )
                wordDataJsonObject.put("category", mDictionaryWordofthedayData.category)
                wordDataJsonObject.put("antonyms", mDictionaryWordofthedayData.antonyms)
                wordDataJsonObject.put("synonyms", mDictionaryWordofthedayData.synonyms)
                wordDataJsonObject.put(
                    "word_details",
                    mDictionaryWordofthedayData.word_details
                )
                wordDataJsonObject.put(
                    "video_url",
                    mDictionaryWordofthedayData.video_url
                )
                wordDataJsonObject.put("image_url", mDictionaryWordofthedayData.image_url)
                mJSONArrayOftwoSentences.put(wordDataJsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            //save each word
            val previousWord = mJSONArrayOftwoSentences.toString()
            // The store is looked up on every iteration. rangeToDownLoad is passed with each word
            // unchanged.
            val store = UserDataStore.getDatabase(activity)
            store.saveWordOfDayList(
                activity,
                mDictionaryWordofthedayData!!.date,
                previousWord,
                rangeToDownLoad
            )
        }
        // Runs even for an empty word_data map, so the cached list is always refreshed after a
        // successful response.
        updateListWithDownloadedWords()
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. The tile list is
     * regenerated each time, which also recomputes wordPagerPos. pr and the RecyclerView are
     * force-unwrapped, so this must only run while the view exists.
     */
    private fun showData() {
        pr!!.visibility = View.GONE
        connec_to_internet.visibility = View.GONE
        // Uses the elements' natural ordering. A null list skips sorting and is passed on as null.
        updateList?.sort()
        // The host activity is cast to DictionaryMainActivity. A different host type throws
        // ClassCastException.
        updatesListAdapter = UpdatesListAdapter(
            this, activity as DictionaryMainActivity?,
            updateList, addFeatureAndAdsTiles(), quizResonsesList, this
        )

        mRecyclerView!!.adapter = updatesListAdapter
    }

    /**
     * Both dates are yyyy-MM-dd, as Utils.getPreviousDate gives them. start_date receives toDate
     * and end_date receives fromDate.
     */
    private fun startWordDownLoading(toDate: String, fromDate: String) {
        val param = HashMap<String, String>()
        param["version"] = "2"
        param["start_date"] = toDate
        param["end_date"] = fromDate

        val mFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        val localDateFromDate = LocalDate.parse(fromDate, mFormatter)
        val localDateToDate = LocalDate.parse(toDate, mFormatter)
        val mapApi = APIClient.getClient().create(
            APIInterface::class.java
        )
        // DAYS.between excludes the end day, so adding 1 counts both ends. If the dates are 30 and
        // 1 days before today, between gives 29 and rangeToDownLoad is 30. If fromDate were later
        // than toDate, the range would go negative.
        val range = ChronoUnit.DAYS.between(localDateFromDate, localDateToDate).toInt()
        val rangeToDownLoad = range + 1
        mapApi.downLoadPreviousWords(param)
            .enqueue(object : Callback<PreviousWordDataDownload?> {
                override fun onResponse(
                    call: Call<PreviousWordDataDownload?>,
                    response: Response<PreviousWordDataDownload?>
                ) {
                    // Retrofit also returns a null body for unsuccessful HTTP statuses, so those
                    // responses are only logged and nothing is saved.
                    val downloadedData = response.body()
                    if (downloadedData != null) {
                        saveDownloadedWords(downloadedData, rangeToDownLoad)
                    } else {
                        Log.e(TAG, "Response body is null")
                    }
                }

                override fun onFailure(call: Call<PreviousWordDataDownload?>, t: Throwable) {
                    Log.e(TAG, "Failed to download words: " + t.message)
                }
            })
    }

    private var previouswordlist = ArrayList<DictionaryWordofthedayData?>()
    /**
     * Loads with the same arguments that refresh uses, replacing the previous list object.
     */
    private fun updateListWithDownloadedWords() {
        val database =
            UserDataStore.getDatabase(context)
        previouswordlist = database.getAllPreviousDaydWordList(15, false, context)
    }

    private var wordToDownloadPos = -1
    /**
     * The position is recorded even when id is null, in which case no load starts. The loaded-word
     * observer later uses it to pick which carousel page to replace.
     */
    override fun onDownLoadWordClick(id: String?, posInViewPager: Int) {
        this.posInViewPager = posInViewPager
        id?.let { viewModel.loadWord(id) }
    }

    private var currentPage = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement UpdateAd.
        updateAd = context as UpdateAd
    }

    /**
     * Implemented by the host activity and invoked on every view creation.
     */
    interface UpdateAd {
        fun onUpdateAd()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus dispatches by parameter type to the onEventMainThread methods below, delivering
        // them on the main thread. They stay registered until onDestroy.
        EventBus.getDefault().register(this)
        AnalyticsManager.AddTrackEvent(activity, TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.inflateFragment(R.layout.update_fragment_layout, inflater, container)
    }

    override fun onDestroy() {
        // The isRegistered check keeps unregister from being called for a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pr = view.findViewById(R.id.progressBar_configure) as ProgressBar
        mRecyclerView =
            view.findViewById(R.id.my_recycler_view) as RecyclerView
        mRecyclerView2 =
            view.findViewById(R.id.my_recycler_view2) as RecyclerView
        connec_to_internet =
            view.findViewById(R.id.connec_to_internet) as LinearLayout

        connec_to_internet.setVisibility(View.GONE)
        mRecyclerView!!.visibility = View.VISIBLE
        mRecyclerView2!!.visibility = View.GONE

        mRecyclerView!!.setHasFixedSize(true)
        mRecyclerView2!!.setHasFixedSize(true)


        mRecyclerView!!.setItemViewCacheSize(20);
        mRecyclerView!!.setNestedScrollingEnabled(true)
        mRecyclerView!!.setHasTransientState(false)

        mRecyclerView2!!.setItemViewCacheSize(20);
        mRecyclerView2!!.setNestedScrollingEnabled(true)
        mRecyclerView2!!.setHasTransientState(false)
        val mLayoutManager = CustomLayoutManager(activity)
        mRecyclerView!!.layoutManager = mLayoutManager
        // Set to an empty list before anything that builds tiles or the adapter, so partitioning
        // and sorting never start from an unset field.
        updateList = ArrayList()
        fetchPreviousWords()
        fetchRemoteConfigData()
        onFinishConfigure()
        initializeBottomSheet()
        updateAd!!.onUpdateAd()
        // Runs last, after the views and updateList exist, because its observers call showData.
        loadUpdateTabData()
    }

    /**
     * Redraws every row of the current adapter when a "latestdata" broadcast arrives. Broadcasts
     * sent while the fragment is stopped are not received, but onResume redraws anyway.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (updatesListAdapter != null) {
                updatesListAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(
            requireActivity()
        ).registerReceiver(receiver, IntentFilter("latestdata"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiver)
    }

    /**
     * A null or empty id opens the general quiz screen. Any other id opens that quiz with its
     * title. Exceptions from starting the activity are swallowed, so a failed launch does nothing
     * visible.
     */
    override fun onItemClickListener(quizName: String?, quiziD: String?) {
        try {
            if (quiziD == null || quiziD.length == 0) {
                goToQuizSection()
            } else {
                goToQuizPlay(quiziD, quizName)
            }
        } catch (e: Exception) {
        }
    }

    private var posInViewPager = -1

    /**
     * Keeps only the most recent event. A null event clears the stored value.
     */
    fun onEventMainThread(shareSodData: ShareSodData?) {
        this.shareSodData = shareSodData
    }

    //position of the word of the day carousel
    private var wordPagerPos = -1

    /**
     * Receives every String posted on the default bus. Strings other than the two constants are
     * ignored.
     */
    fun onEventMainThread(saveWordEvent: String) {
        if (saveWordEvent == SAVED_WORD) {
            // Redraws only adapter position 2.
            updatesListAdapter?.notifyItemChanged(2)
        }

        if (saveWordEvent == REFRESH_UPDATE_LIST) {
            if (updatesListAdapter != null) {
                updatesListAdapter?.notifyDataSetChanged()
            } else {
                val mLayoutManager = CustomLayoutManager(activity)
                mRecyclerView!!.visibility = View.VISIBLE
                mRecyclerView!!.setHasFixedSize(true)
                mRecyclerView!!.layoutManager = mLayoutManager
                updatesListAdapter = UpdatesListAdapter(
                    this,
                    activity as DictionaryMainActivity?,
                    updateList, addFeatureAndAdsTiles(),
                    quizResonsesList,this
                )
                mRecyclerView!!.adapter = updatesListAdapter
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 1 is handled. Other codes fall through silently.
        when (requestCode) {
            1 -> // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    // A grant shares the content to the package named here. A denial or
                    // cancellation shows the toast instead.
                    shareAppContent("com.whatsapp")
                } else {
                    Toast.makeText(
                        activity, "Permission Denied, You cannot acc " +
                                "ess storage data.", Toast.LENGTH_LONG
                    ).show()
                }
        }
    }

    /**
     * Fetches the latest sod_time and news_time information from FirebaseRemoteConfig
     */
    fun fetchRemoteConfigData() {
        try {
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            mFirebaseRemoteConfig.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(10800)
                    .build()
            )
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code)
            mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener { task: Task<Boolean> ->
                    try {
                        // A failed fetch leaves the preferences, premium tiles and timings
                        // unchanged.
                        if (task.isSuccessful) {
                            val sod_time = mFirebaseRemoteConfig.getString("sod_api_call_time")
                            val news_time = mFirebaseRemoteConfig.getString("video_api_call_time")
                            // The raw strings are written before being parsed, so they are stored
                            // even when parsing fails below.
                            val sharedPreferences =
                                requireActivity().applicationContext.getSharedPreferences(
                                    GoogleApiConstants.AdsVisibiltyForNewUser,
                                    Context.MODE_PRIVATE
                                )
                            val editor = sharedPreferences.edit()
                            editor.putString("sod_api_call_time", sod_time)
                            editor.putString("video_api_call_time", news_time)
                            editor.apply()
                            // These static strings are replaced on each successful fetch and read
                            // from PremiumAccount elsewhere.
                            PremiumAccount.PREMIUM_FOR_SECOND_TILE = mFirebaseRemoteConfig.getString("norleto_premium_second_tile")
                            PremiumAccount.PREMIUM_FOR_FIRST_TILE = mFirebaseRemoteConfig.getString("norleto_premium_first_tile")
                            PremiumAccount.PREMIUM_FOR_THIRD_TILE = mFirebaseRemoteConfig.getString("norleto_premium_third_tile")

                            if (sod_time.isNotEmpty()) {
                                //Update the sod timing

                                val sodTime = sod_time.toInt()
                                // requireActivity throws IllegalStateException if the fragment has
                                // been detached by the time the listener runs, and the inner catch
                                // absorbs that too.
                                AppAccountManager.setSodTiming(requireActivity(), sodTime)
                            }

                            //Update the video timing
                            if (news_time.isNotEmpty()) {
                                val newsTime = news_time.toInt()
                                AppAccountManager.setVideoTiming(requireActivity(), newsTime)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        //hide the BottomSheet on resume.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        // The adapter is null until the first showData or REFRESH_UPDATE_LIST event, so an early
        // resume only hides the sheet.
        if(updatesListAdapter!=null) {
            updatesListAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Called by the word-of-the-day observer. It reloads the cached words and rebuilds the whole
     * adapter through showData.
     */
    fun refresh() {
        val database = UserDataStore.getDatabase(context)
        previouswordlist =
            database.getAllPreviousDaydWordList(15, false, context)
        showData()
    }

    fun onEventMainThread(event: OpenShareDialog) {
        // The event is stored whether or not the sheet opens. The sheet expands only when the
        // event asks for it.
        setEvent(event)
        if (event.isShowShareDialog) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * Each observer is bound to viewLifecycleOwner and is removed when the view is destroyed.
     * After the observers are attached, the news and database loads are started.
     */
    fun loadUpdateTabData() {
        viewModel.updateTabDataList
            .observe(viewLifecycleOwner) { updateList ->
                this.updateList = updateList.toMutableList()
                quizResonsesList = AppAccountManager.getQuizDataFromPrefs(context)
                showData()
            }
        viewModel.dictionaryWordofTheDayLiveData
            .observe(viewLifecycleOwner) { wordOfTheDayData ->
                if (updatesListAdapter != null && wordOfTheDayData != null) {
                    // Patches one row only when a download position has been set, then rebuilds
                    // everything through refresh.
                    if (wordToDownloadPos != -1) {
                        updatesListAdapter!!.updateListItem(wordToDownloadPos, wordOfTheDayData)
                        updatesListAdapter!!.notifyItemChanged(wordToDownloadPos)
                    }
                    refresh()
                }
            }
        viewModel.loadedWord
            .observe(viewLifecycleOwner) { updatesDataResult ->
                if (posInViewPager != -1) {
                    val size = updatesListAdapter?.updateDataHolder?.wordOfDayList?.size ?: 0
                    if (size > posInViewPager) {
                        updatesListAdapter?.updateDataHolder?.wordOfDayList?.set(posInViewPager, updatesDataResult)
                    }
                }
                // Redraws the carousel row recorded by addFeatureAndAdsTiles. It stays -1, and
                // nothing is redrawn, until a build has found at least one word of the day.
                if (wordPagerPos != -1) {
                    updatesListAdapter?.notifyItemChanged(wordPagerPos)
                }
            }
        viewModel.toastMsg
            .observe(viewLifecycleOwner) { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        viewModel.newsList
            .observe(viewLifecycleOwner) { news ->
                newsList = news
                // Rebuilds only once an adapter exists. Otherwise the stored news is picked up by
                // the first showData that the main list triggers.
                if (updatesListAdapter != null) showData()
            }
        viewModel.loadNews()
        viewModel.loadDataFromDb()
    }

    companion object {
        /**
         * ADS and SAVED_WORD are public for other classes. REFRESH_UPDATE_LIST is only compared
         * inside this fragment.
         */
        const val ADS = "ads"
        const val SAVED_WORD = "saved_word"
        private const val REFRESH_UPDATE_LIST = "refresh_update_list"
        private const val POSITION_FOR_FIRST_AD = 5
        /**
         * Used as the log tag and as the analytics event name sent from onCreate.
         */
        private const val TAG = "UpdateFragment"
    }
}

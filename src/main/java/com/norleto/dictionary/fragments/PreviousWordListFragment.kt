/*
 * Shows the user's stored past words of the day in a list, lets them download a chosen range of
 * days from the server into local storage, and lets them fetch a single word through the
 * ViewModel. A bulk download starts from the options menu: showDialog and onRangeChosen set date
 * and enddate, onRangeConfirmed goes to downloadPreviousWords, which checks premium status and
 * remote config before downloadWords asks for confirmation, and onDownloadConfirmed calls
 * startWordDownLoading, which saves each word and ends in refresh. Dialog buttons and LiveData
 * observers reach the companion handlers through dispatcher objects built with this fragment, so
 * those handlers read and write the fragment's fields directly. A single-word download stores the
 * row position in wordToDownloadPos on click, and the observer later reads that position to patch
 * just that row.
 */
package com.norleto.dictionary.fragments

import NorleTo.Dictionary.R

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.norleto.dictionary.activity.PremiumActivity
import com.norleto.dictionary.adapters.PreviousWordDayAdapter
import com.norleto.dictionary.analytics.AnalyticsManager
import com.norleto.dictionary.api.APIClient
import com.norleto.dictionary.api.APIInterface
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.common.UICommon
import com.norleto.dictionary.database.UserDataStore
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData
import com.norleto.dictionary.datamodel.PreviousWordDataDownload
import com.norleto.dictionary.utils.Utils
import com.norleto.dictionary.viewmodels.UpdatesTabViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.time.LocalDate
import java.time.temporal.ChronoUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class PreviousWordListFragment : Hilt_PreviousWordListFragment(),
    OnUserEarnedRewardListener, PreviousWordDayAdapter.OnDownloadWordClickListener {

    /**
     * Start of the range to download, set to Utils.getPreviousDate(1) by showDialog and
     * onRangeChosen; downloadWords treats null here or in enddate as nothing left to download.
     */
    private var date: String? = null
    private var enddate: String? = null
    /**
     * Replaced by loadContent and refresh from local storage; after insertAdsDataInWordList it may
     * also hold ad placeholder items whose isAdsShow is true.
     */
    private var datalist: List<DictionaryWordofthedayData>? = ArrayList()

    // ── Fragment-scoped ViewModel ──
    val viewModel: UpdatesTabViewModel by viewModels()

    // Tracks which item's download button was clicked
    private var wordToDownloadPos: Int = -1

    /**
     * Rebuilt by every displaylist call, so the companion handlers always patch the adapter
     * currently attached to the RecyclerView.
     */
    private var adapter: PreviousWordDayAdapter? = null
    var mProgressBar: ProgressBar? = null
    var progress_message: TextView? = null
    var noresulttx: TextView? = null
    var no_result_layout: RelativeLayout? = null
    private var previous_word_list: RecyclerView? = null
    /**
     * Stays null until an ad finishes loading; showRewardedAd does nothing while it is null.
     */
    private var rewardedVideo: RewardedInterstitialAd? = null

    /**
     * Builds a fresh adapter from the current datalist instead of notifying the old one, so it
     * must run after every change to datalist; it also switches the screen back from the progress
     * view to the list.
     */
    private fun displaylist() {
        adapter = PreviousWordDayAdapter(activity, R.layout.previous_word_list_item, datalist)
        adapter!!.setWordDownloadClickListener(this)
        previous_word_list?.adapter = adapter
        previous_word_list?.visibility = View.VISIBLE
        no_result_layout?.visibility = View.GONE
        mProgressBar?.visibility = View.GONE
        progress_message?.visibility = View.GONE
    }

    /**
     * Premium users go straight to downloadWords; everyone else sees either the reward-ad offer or
     * the premium dialog, depending on the remote config flag.
     */
    private fun downloadPreviousWords() {
        if (!DictCommon.isUserPremium(activity)) {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            firebaseRemoteConfig.ensureInitialized()
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code)
            val showAdForWordList = firebaseRemoteConfig.getBoolean("show_reward_ad_on_saved_word_sync")
            if (showAdForWordList) {
                showRewardAdsDialog("This is a premium feature. Upgrade to premium account or  watch ad to use it for free.")
            } else DictCommon.ShowPremiumDialogBox(activity, R.string.premium_feature_enable_text)
        } else {
            downloadWords()
        }
    }

    /**
     * Also reached after a rewarded ad is dismissed; it needs a connection and both range dates,
     * and only the "Yes" button of the confirmation dialog leads on to the actual download.
     */
    internal fun downloadWords() {
        if (DictCommon.isConnected(activity)) {
            // noresulttx is bound in loadContent, so this runs only once the view has been
            // created.
            noresulttx!!.visibility = View.GONE
            if (date != null && enddate != null) {
                val alertDialog = androidx.appcompat.app.AlertDialog.Builder(requireContext()).create()
                alertDialog.setTitle("Download previous word of days")
                alertDialog.setMessage("Do you want to download previous word of days ?")
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", PreviousWordDialogListener(this, 0))
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", PreviousWordDismissListener())
                alertDialog.show()
            } else {
                UICommon.showLongToast(activity, "You have already downloaded all words of this month")
            }
        } else {
            UICommon.showLongToast(activity, "Please check your internet connection")
        }
    }

    /**
     * Only refresh calls this, so the list built in loadContent has no ad tiles. Example: with
     * ad_repeat_position 5 and 12 words, tiles go after the 5th and 10th words, giving 14 items.
     */
    private fun insertAdsDataInWordList() {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.ensureInitialized()
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code)
        if (!mFirebaseRemoteConfig.getBoolean("show_ads_tile_in_word_list")) return
        val adRepeatPosition = mFirebaseRemoteConfig.getLong("ad_repeat_position").toInt()
        val playerPlaylist = ArrayList<DictionaryWordofthedayData>()
        for ((i, item) in datalist!!.withIndex()) {
            playerPlaylist.add(item)
            // Insert an ad tile after every adRepeatPosition words
            if ((i + 1) % adRepeatPosition == 0) {
                val pl = DictionaryWordofthedayData()
                pl.isAdsShow = true
                playerPlaylist.add(pl)
            }
        }
        // An empty word list produces an empty result, and datalist is then left unchanged.
        if (playerPlaylist.isNotEmpty()) {
            datalist = playerPlaylist
        }
    }

    /**
     * Binds the views again on every call, which lets setUserVisibleHint reuse it; a list that
     * already has items is only redisplayed, without reading storage again.
     */
    private fun loadContent() {
        mProgressBar = view?.findViewById<View>(R.id.previousword_downloadProgressBar) as ProgressBar
        progress_message = view?.findViewById<View>(R.id.previous_word_progress_show) as TextView
        no_result_layout = view?.findViewById<View>(R.id.no_result_relative_layout) as RelativeLayout
        noresulttx = view?.findViewById<View>(R.id.no_result_tx) as TextView
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        previous_word_list = view?.findViewById<View>(R.id.previous_word_list) as RecyclerView
        previous_word_list?.setHasFixedSize(true)
        previous_word_list?.layoutManager = linearLayoutManager
        if (!datalist.isNullOrEmpty()) {
            displaylist()
        } else {
            datalist = ArrayList()
            // Same arguments as refresh; if the result is null, displaylist still runs with a null
            // list.
            datalist = DictCommon.getPreviousDaydWordList(720, activity, true)
            if (datalist != null) {
                // An empty store shows the no-result layout and skips displaylist, so no adapter
                // is attached.
                if (datalist!!.size == 0) {
                    previous_word_list!!.visibility = View.GONE
                    no_result_layout!!.visibility = View.VISIBLE
                    return
                }
            }
            displaylist()
        }
    }

    /**
     * Observes the UpdatesTabViewModel:
     *
     * 1. dictionaryWordofTheDayLiveData — fires with the downloaded word;
     *    we overwrite only the one item the user just tapped.
     *
     * 2. toastMsg — messages from the ViewModel shown as a long toast.
     */
    private fun observeWordDownload() {

        // Updated word arrives after OnDownloadWordClick triggers viewModel.loadWord()
        viewModel.dictionaryWordofTheDayLiveData.observe(viewLifecycleOwner, FragmentObserverAdapter(this, 0))

        // Messages from the ViewModel end up in onTextChanged as a long toast.
        viewModel.toastMsg.observe(viewLifecycleOwner, FragmentObserverAdapter(this, 1))
    }

    /**
     * The first ad load waits until the Mobile Ads SDK reports that it has finished initializing.
     */
    private fun setupRewardedVideoAd() {
        MobileAds.initialize(
            requireContext()
        ) { loadRewardedVideoAd() }
    }

    /**
     * Sends version 2 with the two dates to the server and saves each returned word one at a time,
     * driving the progress bar; a date that does not match yyyy-MM-dd throws while parsing, before
     * any request is made.
     */
    private fun startWordDownLoading(startdate: String, enddate: String) {
        val getWordmap = HashMap<String, String>()
        getWordmap["version"] = "2"
        getWordmap["start_date"] = startdate
        getWordmap["end_date"] = enddate
        val datetimeFormatter = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val secondDate = LocalDate.parse(enddate, datetimeFormatter)
        val firstDate = LocalDate.parse(startdate, datetimeFormatter)
        // Counts both ends of the range: if end_date lies 89 days before start_date, between gives
        // 89 and numberofdays is 90. This count is passed along with every saved word.
        val numberofdays = (ChronoUnit.DAYS.between(secondDate, firstDate).toInt() + 1)
        val apiInterface = APIClient.getClient().create(APIInterface::class.java)
        val call = apiInterface.downLoadPreviousWords(getWordmap)
        call.enqueue(object : Callback<PreviousWordDataDownload> {
            override fun onFailure(call: Call<PreviousWordDataDownload>, t: Throwable) {
                // A network failure still leaves the screen usable, because refresh restores the
                // list from storage and hides the progress view.
                call.cancel()
                refresh()
            }

            override fun onResponse(
                call: Call<PreviousWordDataDownload>,
                response: Response<PreviousWordDataDownload>
            ) {
                val mWordDownload = response.body()
                // A null body or an empty word map redisplays the words already stored.
                if (mWordDownload?.word_data.isNullOrEmpty()) {
                    refresh()
                    return
                }
                if (mWordDownload != null) {
                    val dic_word_data: Map<String?, DictionaryWordofthedayData?> =
                        mWordDownload.word_data
                    val keysData = dic_word_data.keys
                    // One progress step per word key in the response.
                    mProgressBar!!.max = keysData.size
                    var downLoadingcount = 0
                    for (key in keysData) {
                        val mDictionaryWordofthedayData = dic_word_data[key]
                        // Each word is stored as a JSON array string holding one object, with word
                        // and hin_word trimmed.
                        var mDictionaryObject = JSONObject()
                        val mDictionaryJsonObject = JSONArray()
                        try {
                            mDictionaryObject.put(
                                "hin_word", mDictionaryWordofthedayData!!.hin_word.trim()
                            )
                            mDictionaryObject.put("word", mDictionaryWordofthedayData.word.trim())
                            mDictionaryObject.put("hexample", mDictionaryWordofthedayData.hexample)
                            mDictionaryObject.put("example", mDictionaryWordofthedayData.example)
                            mDictionaryObject.put("date", mDictionaryWordofthedayData.date)
                            mDictionaryObject.put(
                                "pronunciation",
                                mDictionaryWordofthedayData.pronunciation
                            )
                            mDictionaryObject.put("category", mDictionaryWordofthedayData.category)
                            mDictionaryObject.put("antonyms", mDictionaryWordofthedayData.antonyms)
                            mDictionaryObject.put("synonyms", mDictionaryWordofthedayData.synonyms)
                            mDictionaryObject.put(
                                "word_details",
                                mDictionaryWordofthedayData.word_details
                            )
                            mDictionaryObject.put("video_url", mDictionaryWordofthedayData.video_url)
                            mDictionaryObject.put("image_url", mDictionaryWordofthedayData.image_url)
                            mDictionaryJsonObject.put(mDictionaryObject)
                        } catch (ex: JSONException) {
                            ex.printStackTrace()
                        }
                        val json = mDictionaryJsonObject.toString()
                        // Stored under the word's own date field, not under the map key.
                        UserDataStore.getDatabase(activity).saveWordOfDayList(
                            activity, mDictionaryWordofthedayData!!.date,
                            json, numberofdays
                        )
                        // The last word calls refresh instead of updating the counter, so with 3
                        // keys the text shows 1/3 and 2/3, and then the list comes back.
                        downLoadingcount++
                        if (downLoadingcount != mProgressBar!!.max) {
                            mProgressBar!!.progress = downLoadingcount
                            progress_message!!.text =
                                downLoadingcount.toString() + "/" + mProgressBar!!.max
                        } else {
                            refresh()
                        }
                    }
                }
            }
        })
    }

    /**
     * Invoked when the user taps the download button of a word in the list.
     *
     * Stores the adapter position so the observer knows which row to update,
     * then asks the ViewModel to load the word for the given date.
     */
    override fun OnDownloadWordClick(date: String, wordToDownloadPos: Int) {
        Log.i("OnDownloadWordClick: $date $wordToDownloadPos", "clicked")
        this.wordToDownloadPos = wordToDownloadPos
        viewModel.loadWord(date)
    }

    /**
     * On success the ad is kept in rewardedVideo and given a callback; a load failure leaves the
     * field as it was.
     */
    fun loadRewardedVideoAd() {
        RewardedInterstitialAd.load(
            requireContext(), getString(R.string.reward_video_ads_unit_id_new),
            com.google.android.gms.ads.AdRequest.Builder().build(),
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loadAdError.message
                }

                override fun onAdLoaded(rewardedAd: RewardedInterstitialAd) {
                    rewardedVideo = rewardedAd
                    rewardedVideo!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                        // Dismissing the ad preloads the next one and moves on to the download
                        // confirmation; the download does not wait for onUserEarnedReward.
                        override fun onAdDismissedFullScreenContent() {
                            loadRewardedVideoAd()
                            downloadWords()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            adError.message
                        }

                        override fun onAdShowedFullScreenContent() {}
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onPrepareOptionsMenu would not be called and the download item would never
        // show.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.previous_word_layout, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the download item is handled here; every item still goes on to super.
        if (item.itemId == R.id.download_previous_words) {
            showDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The menu is cleared first so that filter_menu's items replace whatever is already there
        // instead of being added a second time.
        menu.clear()
        requireActivity().menuInflater.inflate(R.menu.filter_menu, menu)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        rewardItem.type
        rewardItem.amount
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views and the adapter are set up before the observers are attached, because LiveData
        // sends its latest value to a new observer straight away and onWordOfTheDayData needs the
        // adapter.
        loadContent()
        setupRewardedVideoAd()
        observeWordDownload()   // ← wire up view-model observers
    }

    /**
     * Unlike loadContent, this never shows the no-result layout; it always rebuilds the list, with
     * ad tiles inserted.
     */
    fun refresh() {
        datalist = DictCommon.getPreviousDaydWordList(720, activity, true)
        insertAdsDataInWordList()
        displaylist()
    }

    /**
     * Reloads the list each time the fragment becomes visible, but only once its view exists,
     * since loadContent looks up views.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) {
            loadContent()
        }
    }

    fun showDialog() {
        // These defaults match item 0, which is checked when the dialog opens, so pressing OK
        // without changing the choice downloads 90 days.
        date = Utils.getPreviousDate(1)
        enddate = Utils.getPreviousDate(90)
        val arrayList: ArrayList<String> = ArrayList()
        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        alertDialog.setTitle("Download word of days :")
            .setSingleChoiceItems(R.array.timeline, 0, PreviousWordDialogListener(this, 1))
            .setPositiveButton(R.string.ok, PreviousWordDialogListener(this, 2))
            .setCancelable(false)
            .setNegativeButton(R.string.cancel, PreviousWordDialogListener(this, 3))
        alertDialog.create().show()
    }

    /**
     * Offers three choices: watch the ad, upgrade, or cancel. Only "Continue" leads toward the
     * download.
     */
    fun showRewardAdsDialog(message: String?) {
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setMessage(message)
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue", PreviousWordDialogListener(this, 4))
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Upgrade") { _, _ ->
            dialog.dismiss()
            // Opens the premium screen with a tag that names this list as where the request came
            // from.
            PremiumActivity.startActivity(activity, "previous_word_list")
        }
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel") { _, _ -> dialog.dismiss() }
        dialog.show()
    }

    private fun showRewardedAd() {
        val activity = activity
        if (activity != null) {
            // This fragment is passed as the reward listener; the download itself starts from the
            // ad's dismiss callback.
            rewardedVideo?.show(activity, this)
        }
    }

    // The handlers that the dispatchers (FragmentObserverAdapter, PreviousWordDialogListener,
    // PreviousWordDismissListener) call.
    companion object {
        @JvmStatic
        fun onWordOfTheDayData(fragment: PreviousWordListFragment, wordData: DictionaryWordofthedayData) {
            // Patches only the row the user tapped; the observer can also call this when it is
            // first attached, using whatever position is stored at that moment (-1 before any
            // click).
            fragment.adapter?.updateListItem(fragment.wordToDownloadPos, wordData)
            fragment.adapter?.notifyItemChanged(fragment.wordToDownloadPos)
        }

        @JvmStatic
        fun onTextChanged(fragment: PreviousWordListFragment, msg: String) {
            Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_LONG).show()
        }

        // "Yes" to downloading the chosen days.
        @JvmStatic
        fun onDownloadConfirmed(fragment: PreviousWordListFragment, dialog: DialogInterface, which: Int) {
            // Hides the list and shows the progress view and message, which startWordDownLoading
            // updates as it saves each word.
            fragment.previous_word_list!!.visibility = View.GONE
            fragment.no_result_layout!!.visibility = View.VISIBLE
            fragment.mProgressBar!!.visibility = View.VISIBLE
            fragment.progress_message!!.visibility = View.VISIBLE
            fragment.noresulttx!!.visibility = View.VISIBLE
            fragment.noresulttx!!.text = "Downloading previous words"
            // Both dates are non-null here because showDialog sets them before the choice dialog
            // opens.
            fragment.startWordDownLoading(fragment.date!!, fragment.enddate!!)
        }

        // The range chosen: the last 90, 180, 360 or 720 days.
        @JvmStatic
        fun onRangeChosen(fragment: PreviousWordListFragment, dialog: DialogInterface, which: Int) {
            // Resets the start to yesterday's value each time; a choice index outside 0 to 3
            // leaves enddate unchanged.
            fragment.date = Utils.getPreviousDate(1)
            when (which) {
                0 -> fragment.enddate = Utils.getPreviousDate(90)
                1 -> fragment.enddate = Utils.getPreviousDate(180)
                2 -> fragment.enddate = Utils.getPreviousDate(360)
                3 -> fragment.enddate = Utils.getPreviousDate(720)
            }
        }

        @JvmStatic
        fun onRangeConfirmed(fragment: PreviousWordListFragment, dialog: DialogInterface, which: Int) {
            // The event is logged before the premium and ad checks, so it is recorded even when no
            // download follows.
            AnalyticsManager.sendAnalyticsEvent(fragment.activity, "WordDownload", "Done", "")
            fragment.downloadPreviousWords()
        }

        @JvmStatic
        fun onRangeCancelled(fragment: PreviousWordListFragment, dialog: DialogInterface, which: Int) {
            // Only logs the event; date and enddate keep the values set when the dialog opened.
            AnalyticsManager.sendAnalyticsEvent(fragment.activity, "WordDownload", "Cancel", "")
        }

        // "Continue" to the rewarded ad.
        @JvmStatic
        fun onRewardedAdContinue(fragment: PreviousWordListFragment, dialog: DialogInterface, which: Int) {
            // If no ad has loaded yet, this does nothing and the dialog just closes.
            fragment.showRewardedAd()
        }

        // "No": the dialog just closes.
        @JvmStatic
        fun dismissDialog(dialog: DialogInterface, which: Int) {
        }
    }
}

/*
 * Shows news articles in a RecyclerView, one card per UpdatesDataResult, each with a reformatted
 * date, a Glide-loaded image and a banner ad whose unit id and visibility come from Firebase
 * Remote Config. Every word of a title or description becomes a clickable span that looks the word
 * up through DictCommon and opens SampleActivity with the meanings passed as JSON. A translate
 * control shows an ML Kit English-to-Hindi translation, which listener callbacks fill in after the
 * model download and the translation finish. The share button, wired in onBindViewHolder, builds a
 * text message and, when the image can be fetched and cached, a FileProvider URI, then sends both
 * to a chooser limited to the com.whatsapp package.
 */
package com.norleto.dictionary.adapters

import NorleTo.Dictionary.R

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.norleto.dictionary.activity.ActionClickListener
import com.norleto.dictionary.activity.SampleActivity
import com.norleto.dictionary.common.AdsManager
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.datamodel.UpdatesDataResult

import io.reactivex.functions.Consumer

import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Positions index newsItems directly, and getItemCount reports its size, so every position passed
 * to onBindViewHolder is a valid index.
 */
class NewsDetailsAdapter(private val newsItems: List<UpdatesDataResult>) : RecyclerView.Adapter<NewsDetailsAdapter.NewsViewHolder>() {

    /**
     * All child views are looked up once in the constructor, so bind only assigns content and
     * never searches the view tree again.
     */
    class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: TextView = itemView.findViewById(R.id.newsTitle)
        private val newsDate: TextView = itemView.findViewById(R.id.newsDate)
        private val newsSource: TextView = itemView.findViewById(R.id.newsSource)
        private val translateButton: TextView = itemView.findViewById(R.id.translateButton)
        private val HindiTranslation: TextView = itemView.findViewById(R.id.HindiTranslation)
        private val descriptionTextView: TextView = itemView.findViewById(R.id.news_description)
        private val newsImageView: ImageView = itemView.findViewById(R.id.newsImage)
        private  val shareButton:ImageButton = itemView.findViewById(R.id.shareButton)
        /**
         * The ad load runs once for each holder created in onCreateViewHolder, not on each bind,
         * so rebinding a recycled holder starts no new ad request.
         */
        init {
            loadAds()
        }
        private fun loadAds() {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // With a minimum fetch interval of 3600 seconds, fetchAndActivate calls made within
            // the hour reuse cached values instead of contacting the server.
            remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build())
            // The XML defaults supply values for keys the fetched config lacks, so the two lookups
            // below return a default rather than failing.
            remoteConfig.setDefaultsAsync(R.xml.remote_config_version_code)

            // addOnCompleteListener returns the same Task, so on a failed fetch both listeners
            // run: this one logs "Fetch failed" and the failure listener below loads an ad with
            // the unit id from string resources.
            remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val bannerAdUnitId = remoteConfig.getString("news_detail_activity_center_banner_ad_id")
                    val showBannerAds = remoteConfig.getBoolean("news_detail_activity_banner_ad_visibility_second")

                    val earthViewContainer =
                        itemView.findViewById<FrameLayout>(R.id.ad_container_sandy)
                    // The cast is safe-checked; when the view's context is not an Activity, no ad
                    // is loaded or hidden and only a log line is written.
                    val activity = itemView.context as? Activity
                    activity?.let { nonNullActivity ->
                        if (showBannerAds) {
                            AdsManager.loadGoogleBannerAdsSandyForTabLayout(
                                nonNullActivity,
                                earthViewContainer,
                                bannerAdUnitId
                            )
                        } else {
                            // GONE removes the container from layout, so the card leaves no blank
                            // gap where the ad would sit.
                            earthViewContainer.visibility = View.GONE
                        }
                    } ?: Log.e("loadAds", "Context is not an Activity")
                } else {
                    Log.e("Remote Config", "Fetch failed")
                }
            }.addOnFailureListener {
                // Default ad load
                val earthViewContainer =
                    itemView.findViewById<FrameLayout>(R.id.ad_container_sandy)
                val activity = itemView.context as? Activity
                activity?.let { nonNullActivity ->
                    AdsManager.loadGoogleBannerAdsSandyForTabLayout(
                        nonNullActivity,
                        earthViewContainer,
                        nonNullActivity.getString(R.string.ad_unit_id_for_banner_news_detail_activity)
                    )
                } ?: Log.e("loadAds", "Context is not an Activity")
            }
        }

        fun bind(newsItem: UpdatesDataResult) {
            titleTextView.text = newsItem.title
            newsSource.text = newsItem.sourceName
            val description = newsItem.description
            // AdapterUtils creates the android.icu date formats.
            val formattedDate = newsItem.createdAt?.let { createdAt ->
                if (createdAt.isNotEmpty()) {
                    try {
                        val originalFormat = AdapterUtils.createDateTimeFormat(Locale.getDefault())
                        val targetFormat = AdapterUtils.createShortDateFormat(Locale.getDefault())
                        val date = originalFormat.parse(createdAt)
                        date?.let { targetFormat.format(it) } ?: createdAt
                    } catch (e: Exception) {
                        createdAt
                    }
                } else {
                    " "
                }
            } ?: " "
            newsDate.text = formattedDate
            val title = newsItem.title
            if (!title.isNullOrEmpty()) {
                // This replaces the plain title set above with a spannable copy, so the title
                // words become tappable.
                makeTextViewClickable(titleTextView, title, titleTextView.context)
            } else {
                titleTextView.text = "No Title"
            }

            val description1 = newsItem.description
            if (!description1.isNullOrEmpty()) {
                makeTextViewClickable(descriptionTextView, description1, descriptionTextView.context)
            } else {
                descriptionTextView.text = "No Description"
            }
            if (description != null) {
                // The button's current label is the only translation state: the exact text
                // "Translate in Hindi" starts a translation and swaps the label, and any other
                // text hides the translation and restores that label.
                if (translateButton.text == "Translate in Hindi") {
                    // translateText returns an empty string at once, so the view stays blank until
                    // the download and translation listeners write the result or an error message.
                    val hindiText = translateText(description, sourceLanguage = "en", targetLanguage = "hi")
                    HindiTranslation.text = hindiText
                    HindiTranslation.visibility = View.VISIBLE
                    translateButton.text = "Hide Translation"
                } else {
                    HindiTranslation.visibility = View.GONE
                    translateButton.text = "Translate in Hindi"
                }
            } else {
                Log.e("NewsDetailScrollAdapter", "Description is null for this news item.")
            }

            // The placeholder shows while loading, and the error drawable replaces it if the load
            // fails.
            Glide.with(itemView.context)
                .load(newsItem.imageUrl)
                .placeholder(R.drawable.news_image)
                .error(R.drawable.news_image)
                .into(newsImageView)


        }
        /**
         * Splits only on single spaces and advances start by the word length plus one for the
         * separator. For "Big news", "Big" spans 0..3 and "news" spans 4..8. Punctuation stays
         * attached, so "news," is searched as "news,".
         */
        private fun makeTextViewClickable(textView: TextView, text: String, context: Context) {
            val spannableString = SpannableString(text)
            var start = 0
            for (word in text.split(" ")) {
                val end = start + word.length
                // Each span captures its own word and context, so a tap looks up exactly the word
                // under it.
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val cleanedWord = word.trim() // trim surrounding whitespace
                        // The local smartWordSearch is tried first; only a null or empty result
                        // falls back to the asynchronous getWordMapData lookup.
                        val wordMap = DictCommon.smartWordSearch(cleanedWord, context)
                        if (!wordMap.isNullOrEmpty()) {
                            showMeaningPopWindow(cleanedWord, wordMap, context)
                        } else {
                            getWordMapData(cleanedWord, context)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Not calling super also skips the link colour, so the words look like
                        // ordinary text while staying tappable.
                        ds.isUnderlineText = false
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = end + 1
            }
            textView.text = spannableString
            // Without LinkMovementMethod the TextView does not route touches to
            // ClickableSpan.onClick.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        private fun getWordMapData(word: String, context: Context) {
            // The success consumer hands the JSON string to onTextTranslated with this holder, and
            // the error consumer logs and shows a toast naming the word.
            DictCommon.getSearchWordJsonSingle(word, context).subscribe(
                Consumer { wordData: String? ->
                    onTextTranslated(this, word, context, wordData)
                },
                Consumer { throwable: Throwable? ->
                    Log.e("getWordMapData", "Error fetching word map data: ${throwable?.message}")
                    Toast.makeText(context, "Error fetching data for $word", Toast.LENGTH_SHORT).show()
                }
            )
        }
        /**
         * Gson serialises the map to a JSON string because an Intent extra cannot carry the
         * mutable map directly. SampleActivity reads it back under the "wordMap" key.
         */
        private fun showMeaningPopWindow(word: String, wordMap: MutableMap<String, MutableList<String>>, context: Context) {
            val gson = Gson()
            val wordMapJson = gson.toJson(wordMap)

            val intent = Intent(context, SampleActivity::class.java).apply {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)  // Ensuring the new activity starts as its own task
                putExtra("word", word)  // Pass the word
                putExtra("wordMap", wordMapJson)  // Pass the word map as JSON
            }
            context.startActivity(intent)  // Launch the SampleActivity
        }
        /**
         * A new Translator is created on each call. It is closed on a failed model download here,
         * or after translate completes in onTranslationModelDownloaded.
         */
        private fun translateText(text: String, sourceLanguage: String, targetLanguage: String): String {
            val options = TranslatorOptions.Builder()
                .setSourceLanguage(sourceLanguage)
                .setTargetLanguage(targetLanguage)
                .build()
            val translator = Translation.getClient(options)

            // Check if model is needed and if it's downloaded
            translator.downloadModelIfNeeded()
                .addOnSuccessListener {
                    // Model downloaded successfully, proceed with translation
                    onTranslationModelDownloaded(translator, text, this, it)
                }
                .addOnFailureListener { exception ->
                    // Model download failed, notify user
                    Log.e("Error", exception.toString())
                    HindiTranslation.text = "Failed to download model"
                    translator.close()
                }
            return ""  // the translation is set asynchronously by the listeners above
        }

        companion object {
            @JvmStatic
            fun onTranslationModelDownloaded(translator: Translator, text: String, holder: NewsViewHolder, unused: Void?): Any {
                translator.translate(text)
                    .addOnSuccessListener { translatedText ->
                        holder.HindiTranslation.text = translatedText
                    }
                    .addOnFailureListener { exception ->
                        // Translation failed
                        Log.e("Error", exception.toString())
                        holder.HindiTranslation.text = "Failed to translate"
                    }
                    .addOnCompleteListener {
                        translator.close()
                    }
                return Unit
            }

            @JvmStatic
            fun onTextTranslated(holder: NewsViewHolder, word: String, context: Context, wordData: String?): Any {
                // Only the exact string "NO_WORD_FOUND" counts as no result; a null wordData
                // differs from it and is passed on to the JSON parser.
                if (wordData != "NO_WORD_FOUND") {
                    val dictData = DictCommon.GetDictResultDataFromJson(wordData)

                    // Create a map to store the first two meanings based on grammar and word
                    val wordMap = LinkedHashMap<String, MutableList<String>>()

                    // LinkedHashMap keeps the grammar keys in result order, so the popup lists
                    // them as the dictionary returned them.
                    dictData?.let {
                        // Limit to first two meaning groups
                        val results = it.main_result.take(2)

                        // Iterate over the results to populate the map with the first two meanings
                        for (entry in results) {
                            val grammar = entry.eng_grammar
                            val meaning = entry.getWord(it.IsHindi)

                            // Ensure that only the first two grammar entries with meanings are added
                            if (wordMap.size < 2) {
                                if (wordMap.containsKey(grammar)) {
                                    val meanings = wordMap[grammar]

                                    // Add maximum two meanings per grammar
                                    if (meanings != null && meanings.size < 2) {
                                        meanings.add(meaning.trim()) // Clean any extra spaces from meaning
                                        wordMap[grammar] = meanings // Update the map with the new meanings
                                    }
                                } else {
                                    // Add new grammar entry with the first meaning
                                    wordMap[grammar] = mutableListOf(meaning.trim())
                                }
                            }
                        }

                        // If the wordMap has meanings, show the popup
                        if (wordMap.isNotEmpty()) {
                            holder.showMeaningPopWindow(word, wordMap, context)
                        } else {
                            // If no meanings found, show a message
                            Toast.makeText(context, "No meaning found for $word", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // If word data is "NO_WORD_FOUND", show a message indicating no meaning found
                    Toast.makeText(context, "No meaning found for $word", Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
        }
    }

    /**
     * The share listener is attached again on every bind, so it always carries the item and holder
     * of the current position.
     */
    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.bind(newsItems[position])
        val newsItem = newsItems[position]

        holder.bind(newsItem)

        // Set action for Share button
        holder.itemView.findViewById<ImageButton>(R.id.shareButton)
            .setOnClickListener(ActionClickListener(this, newsItem, 5, holder))
    }

    companion object {
        /**
         * The share button's click, run through ActionClickListener (branch 5).
         */
        @JvmStatic
        fun onNewsItemClick(adapter: NewsDetailsAdapter, newsItem: UpdatesDataResult, holder: NewsViewHolder, view: View) {
            adapter.shareNewsOnWhatsApp(newsItem, holder.itemView.context)
        }
    }

    // Function to share the news article on WhatsApp
     private fun shareNewsOnWhatsApp(newsItem: UpdatesDataResult, context: Context) {
        try{
            val title = newsItem.title ?: "News"
            val description = newsItem.description ?: ""
            val source = newsItem.sourceName
            val message = buildString {
                append("\uD83D\uDCF0 *$title*\n\n")
                append("$description\n\n")
                if (!source.isNullOrEmpty()) {
                    append("Source: ${newsItem.sourceName}\n")
                }
                append("\nRead more in Lexora app \uD83D\uDCD8")
            }
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                // setPackage limits the chooser to activities in that package.
                setPackage("com.whatsapp")  // Ensure WhatsApp handles this

                // A null or empty imageUrl skips the image entirely. When the download or caching
                // fails, getLocalBitmapUri returns null and the share falls back to text/plain,
                // while EXTRA_TEXT is attached either way.
                newsItem.imageUrl?.takeIf { it.isNotEmpty() }?.let {
                    val imageUri = getLocalBitmapUri(it, context)
                    if (imageUri != null) {
                        type = "image/*"
                        putExtra(Intent.EXTRA_STREAM, imageUri)
                        // The read grant lets the receiving app open the content URI, which it
                        // could not otherwise access.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    } else {
                        type = "text/plain"
                    }
                } ?: run {
                    type = "text/plain"  // If no image, fallback to text
                }

                putExtra(Intent.EXTRA_TEXT, message)
            }
            // startActivity is inside the try, so a missing handler is caught and reported with a
            // toast.
            context.startActivity(Intent.createChooser(shareIntent, "Share via WhatsApp"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(context, "Unable to share this news", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }
    // Utility functions
    private fun getLocalBitmapUri(imageUrl: String,mContext: Context): Uri? {
        return try {
            // FutureTarget.get throws on the main thread, so the share waits for it on an IO thread.
            val bitmap = runBlocking(Dispatchers.IO) {
                Glide.with(mContext)
                    .asBitmap()
                    .load(imageUrl)
                    .submit()
                    .get()
            }
            // The name is fixed, so each share overwrites the previously cached image. PNG is
            // lossless, so the quality value of 100 has no effect.
            val file = File(mContext.cacheDir, "shared_news_image.png")
            file.outputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }

            // The authority packageName + ".provider" must match a FileProvider declared with that
            // authority that can serve files from cacheDir, or getUriForFile throws and the catch
            // returns null.
            FileProvider.getUriForFile(
                mContext,
                mContext.packageName + ".provider",
                file
            )
        } catch (e: Exception) {
            Log.e("getLocalBitmapUri", "Error: ${e.message}")
            null
        }
    }


    override fun getItemCount(): Int = newsItems.size

    /**
     * attachToRoot is false because RecyclerView attaches item views itself, and parent is passed
     * only so the layout params are resolved. Creating the holder also starts its ad load.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_news_details_page, parent, false)
        return NewsViewHolder(view)
    }
}

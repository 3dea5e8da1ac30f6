/*
 * Shows a scrolling list of news items in a RecyclerView, each with a tappable title and
 * description, a Hindi translation, the source, a formatted date and an image. The adapter reads
 * items from ListAdapter's current list and can add one extra loading row after them, told apart
 * by view type. Each bound NewsViewHolder turns every space-separated word into a clickable span.
 * A click first tries a local lookup through DictCommon.smartWordSearch and otherwise falls back
 * to an asynchronous search, whose JSON result is cut down to a small word map and sent to
 * SampleActivity. Translation runs on ML Kit in the background, and boundDescription keeps late
 * results off a recycled holder.
 */
package com.norleto.dictionary.adapters

import NorleTo.Dictionary.R
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.norleto.dictionary.activity.NewsArticleDetailsActivity
import com.norleto.dictionary.activity.SampleActivity
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.datamodel.UpdatesDataResult
import java.util.Locale

class NewsDetailScrollAdapter :
    ListAdapter<UpdatesDataResult, RecyclerView.ViewHolder>(NewsDiffCallbacks()) {

    /**
     * When true, one extra row is counted after the news items and shown as the loading view.
     */
    private var isLoading = false

    /**
     * With 5 items and isLoading true the count is 6, so position 5 exists and becomes the loading
     * row.
     */
    override fun getItemCount(): Int = if (isLoading) currentList.size + 1 else currentList.size


    override fun getItemViewType(position: Int): Int {
        // Only the position just past the last item can equal currentList.size, and that row
        // exists only while isLoading adds it.
        return if (position == currentList.size) 1 else 0 // 0 = news item, 1 = loading
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row has nothing to bind, so only news holders at real item positions are
        // filled.
        if (holder is NewsViewHolder && position < currentList.size) {
            val newsItem = getItem(position)
            holder.bind(newsItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading, parent, false)
            LoadingViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_news_details_scroll_page, parent, false)
            NewsViewHolder(view)
        }
    }

    companion object

    // ViewHolder for news items
    class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleTextView = itemView.findViewById<TextView>(R.id.newsTitle1)
        private val textSeeMore = itemView.findViewById<TextView>(R.id.SeeMore)
        private val translateButton = itemView.findViewById<TextView>(R.id.translateButton1)
        private val HindiTranslation1 = itemView.findViewById<TextView>(R.id.HindiTranslation1)
        private val news_description = itemView.findViewById<TextView>(R.id.news_description1)
        private val newsSource = itemView.findViewById<TextView>(R.id.newsSource1)
        private val newsDate = itemView.findViewById<TextView>(R.id.newsDate1)
        private val newsImageView = itemView.findViewById<ImageView>(R.id.newsImage1)
        private val newsCard = itemView.findViewById<LinearLayout>(R.id.newsContainer)
        /**
         * Description this holder currently shows. Async translation callbacks compare against it
         * so a recycled holder doesn't get another item's text.
         */
        private var boundDescription: String? = null

        private fun onWordMapError(context: Context, s: String, e: Throwable) {
            Log.e("getWordMapData", "Error fetching word map data: ${e.message}")
            Toast.makeText(context, "Error fetching data for $s", Toast.LENGTH_SHORT).show()
        }

        private fun handleWordMapResult(
            holder: NewsViewHolder,
            s: String,
            context: Context,
            result: String
        ) {
            // "NO_WORD_FOUND" is the sentinel result for a failed search. When the JSON parses to
            // null, no toast is shown either.
            if (result != "NO_WORD_FOUND") {
                val dictCompleteResult = DictCommon.GetDictResultDataFromJson(result)
                val wordMap = LinkedHashMap<String, List<String>>()

                if (dictCompleteResult != null) {
                    // Only the first two results are used, grouped by part of speech. For example,
                    // (noun "a"), (noun "b") gives {noun:[a,b]}, and (noun "a"), (verb "b") gives
                    // {noun:[a], verb:[b]}.
                    dictCompleteResult.main_result.take(2).forEach {
                        val pos = it.eng_grammar
                        val word = it.getWord(dictCompleteResult.IsHindi)

                        if (wordMap.size < 2) {
                            if (wordMap.containsKey(pos)) {
                                // The cast succeeds because every value is put in as an
                                // arrayListOf below. The size check caps each part of speech at
                                // two words.
                                val words = wordMap[pos] as? ArrayList<String>
                                if (words != null && words.size < 2) {
                                    words.add(word.trim())
                                    wordMap[pos] = words
                                }
                            } else {
                                wordMap[pos] = arrayListOf(word.trim())
                            }
                        }
                    }

                    // A LinkedHashMap keeps insertion order, so the popup lists parts of speech in
                    // result order.
                    if (wordMap.isNotEmpty()) {
                        holder.showMeaningPopWindow(s, wordMap, context)
                    } else {
                        Toast.makeText(context, "No meaning found for $s", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(context, "No meaning found for $s", Toast.LENGTH_SHORT).show()
            }
        }

        fun getWordMapData(s: String, context: Context) {
            // Success and error are both handled here. The result string goes through
            // handleWordMapResult, which either opens the popup or shows a toast.
            DictCommon.getSearchWordJsonSingle(s, context).subscribe(
                { result -> handleWordMapResult(this, s, context, result) },
                { error -> onWordMapError(context, s, error) }
            )
        }

        // onClick on word to get word meaning
        private fun makeTextViewClickable(textView: TextView, fullText: String, context: Context) {
            // Spans are laid over the full text, so words keep their original positions and
            // spacing.
            val spannableString = SpannableString(fullText)
            var start = 0

            // Splitting on single spaces lets start track offsets exactly. For "Big news today",
            // "Big" covers 0..3, start becomes 4, "news" covers 4..8, and "today" covers 9..14.
            // Punctuation stays attached to its word.
            fullText.split(" ").forEach { word ->
                val end = start + word.length
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Each span captures its own word, so the lookup uses the tapped word and
                        // not the last word in the loop.
                        val meaning = word.trim()
                        val wordMap: LinkedHashMap<String, List<String>>? =
                            DictCommon.smartWordSearch(meaning, context)
                        // The local lookup runs first. Only an empty or null map falls back to the
                        // asynchronous search.
                        if (wordMap != null && wordMap.isNotEmpty()) {
                            showMeaningPopWindow(word.trim(), wordMap, context)
                        } else {
                            getWordMapData(meaning, context)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Keeps the words looking like plain text while still clickable.
                        ds.isUnderlineText = false
                    }

                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Skips the single space that split removed before the next word.
                start = end + 1
            }

            textView.text = spannableString
            // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }


        // Show meaning popup
        fun showMeaningPopWindow(s: String, wordMap: LinkedHashMap<String, List<String>>, context: Context) {
            // The map travels as JSON in the intent extra "wordMap", next to the tapped word under
            // "word".
            val meaningMapJson = Gson().toJson(wordMap)
            val intent = Intent(context, SampleActivity::class.java).apply {
                // NEW_TASK allows startActivity to work when the context is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("word", s)
                putExtra("wordMap", meaningMapJson)
            }
            context.startActivity(intent)
        }

        // Translates asynchronously; the result is shown in HindiTranslation1, the returned text stays empty
        private fun translateText(
            description: String, source: String,
            target: String
        ): String {
            val options =
                TranslatorOptions.Builder()
                    .setSourceLanguage(source)
                    .setTargetLanguage(target)
                    .build()
            val HindiEnglishTranslator = Translation.getClient(options)
            var translatedText = ""

            // The translation happens only after the model is ready, in
            // onTranslationModelDownloaded. On failure the client is closed here, because that
            // path never reaches translate.
            HindiEnglishTranslator.downloadModelIfNeeded()
                .addOnSuccessListener {
                    onTranslationModelDownloaded(HindiEnglishTranslator, description, this, it)
                }
                .addOnFailureListener { exception ->
                    Log.e("Error", exception.toString())
                    HindiEnglishTranslator.close()
                    // Skips writing if the holder has been rebound to a different description in
                    // the meantime.
                    if (boundDescription == description) {
                        HindiTranslation1.text = "Failed to download model"
                    }
                }

            return translatedText
        }

        fun bind(newsItem: UpdatesDataResult) {
            titleTextView.text = newsItem.title

            // Hidden first so that an item with a null description leaves no earlier translation
            // visible.
            HindiTranslation1.visibility = View.GONE
            // Set before translateText starts, so callbacks from earlier binds no longer match and
            // are dropped.
            boundDescription = newsItem.description
            val description = newsItem.description
            if (description != null) {
                val translatedText = translateText(description, "en", "hi")
                // translateText returns empty text, so the view is cleared here and filled in
                // later by the translation callback.
                HindiTranslation1.text = translatedText
                HindiTranslation1.visibility = View.VISIBLE
            } else {
                Log.e("NewsDetailScrollAdapter", "Description is null")
            }


            // makeTextViewClickable sets the title text itself, replacing the plain text set
            // above.
            if (!newsItem.title.isNullOrEmpty()) {
                val context = titleTextView.context
                makeTextViewClickable(titleTextView, newsItem.title, context)
            } else {
                titleTextView.text = "No Title"
            }



            if (!newsItem.description.isNullOrEmpty()) {
                val context = news_description.context
                makeTextViewClickable(news_description, newsItem.description, context)
            } else {
                news_description.text = "No Description"
            }

            newsSource.text = newsItem.sourceName

            // The date is parsed with the full date-time format and re-written in short form. If
            // parsing returns null or throws, the raw createdAt string is shown, and an empty or
            // null value shows a single space.
            val formattedDate = if (!newsItem.createdAt.isNullOrEmpty()) {
                try {
                    val inputFormat = AdapterUtils.createDateTimeFormat(Locale.getDefault())
                    val outputFormat = AdapterUtils.createShortDateFormat(Locale.getDefault())

                    val date = inputFormat.parse(newsItem.createdAt)
                    date?.let { outputFormat.format(it) } ?: newsItem.createdAt
                } catch (e: Exception) {
                    newsItem.createdAt
                }
            } else {
                " "
            }
            newsDate.text = formattedDate


            // Load image with Glide
            Glide.with(itemView.context)
                .load(newsItem.imageUrl)
                .placeholder(R.drawable.loading)
                .error(R.drawable.news_image)
                .into(newsImageView)

            // Both the card and the "see more" view open the same article screen with the same
            // extras.
            newsCard.setOnClickListener { v -> openArticleFromCard(this, newsItem, v) }
            textSeeMore.setOnClickListener { v -> openArticleFromSeeMore(this, newsItem, v) }
        }

        companion object {
            @JvmStatic
            fun onTranslationModelDownloaded(translator: Translator, description: String, holder: NewsViewHolder, unused: Void?): Any {
                // The translation task closes the translator on completion, whether it succeeds or
                // fails. Results are written only if the holder still shows the same description.
                translator.translate(description)
                    .addOnSuccessListener { translatedText ->
                        if (holder.boundDescription == description) {
                            holder.HindiTranslation1.text = translatedText
                        }
                    }
                    .addOnFailureListener { exception ->
                        Log.e("Error", exception.toString())
                        if (holder.boundDescription == description) {
                            holder.HindiTranslation1.text = "Failed to translate"
                        }
                    }
                    .addOnCompleteListener { translator.close() }
                return Unit
            }

            @JvmStatic
            fun onTextTranslated(holder: NewsViewHolder, s: String, context: Context, result: String): Any {
                // Sends a search result through the same handling as getWordMapData's success
                // path.
                holder.handleWordMapResult(holder, s, context, result)
                return Unit
            }

            fun openArticleFromCard(holder: NewsViewHolder, newItem: UpdatesDataResult, v: View) {
                // absoluteAdapterPosition is RecyclerView.NO_POSITION (-1) if the holder has no
                // current adapter position when clicked.
                val clicked_position = holder.absoluteAdapterPosition

                val intent = Intent(holder.itemView.context, NewsArticleDetailsActivity::class.java)
                intent.apply {
                    putExtra("newsTitle", newItem.title)
                    putExtra("newsImageUrl", newItem.imageUrl)
                    putExtra("newsDescription", newItem.description)
                    putExtra("newsSource", newItem.sourceName)
                    putExtra("newsCreatedDate", newItem.createdAt)
                    putExtra("clicked_position", clicked_position)
                }
                holder.itemView.context.startActivity(intent)
            }


            fun openArticleFromSeeMore(holder: NewsViewHolder, newItem: UpdatesDataResult, v: View) {
                // Builds the same intent as openArticleFromCard, including the clicked position.
                val clicked_position = holder.absoluteAdapterPosition

                val intent = Intent(holder.itemView.context, NewsArticleDetailsActivity::class.java)
                intent.apply {
                    putExtra("newsTitle", newItem.title)
                    putExtra("newsImageUrl", newItem.imageUrl)
                    putExtra("newsDescription", newItem.description)
                    putExtra("newsSource", newItem.sourceName)
                    putExtra("newsCreatedDate", newItem.createdAt)
                    putExtra("clicked_position", clicked_position)
                }
                holder.itemView.context.startActivity(intent)
            }


        }
    }

    // ViewHolder for loading item
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

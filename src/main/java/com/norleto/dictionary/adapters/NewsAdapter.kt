/*
 * Shows news items from a diffed ListAdapter, with an optional trailing loading row, and opens a
 * detail screen when a card is tapped. The adapter counts an extra row while isLoading is true and
 * gives it view type 1, which inflates the loading layout and binds nothing. Each news card's
 * click sends the tapped item's fields, its position and a copy of the whole current list to
 * NewsDetailsScrollActivity.
 */
package com.norleto.dictionary.adapters

import NorleTo.Dictionary.R

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.norleto.dictionary.activity.NewsDetailsScrollActivity
import com.norleto.dictionary.datamodel.UpdatesDataResult

class NewsAdapter : ListAdapter<UpdatesDataResult, RecyclerView.ViewHolder>(NewsDiffCallback()) {
    private var isLoading = false
    /**
     * With 5 items and isLoading true this reports 6 rows, and the extra row sits at index 5.
     */
    override fun getItemCount(): Int = currentList.size + if (isLoading) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // Only the index just past the data is the loading row (type 1). Every data index gives
        // type 0.
        return if (position == currentList.size) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
        } else {
            NewsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_news_list, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips the loading row, so getItem is only called with an index inside currentList.
        if (holder is NewsViewHolder && position < currentList.size) {
            val newsItem = getItem(position)
            holder.bind(newsItem,currentList,position)
        }
    }

    class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val newsCard: CardView = itemView.findViewById(R.id.news_card)
        private val newsImageView: ImageView = itemView.findViewById(R.id.img_news)
        private val titleTextView: TextView = itemView.findViewById(R.id.text_title)

        /**
         * position is the index at bind time and goes to the detail screen as clicked_position,
         * together with the list it indexes.
         */
        fun bind(newsItem: UpdatesDataResult,newsList: List<UpdatesDataResult>,position: Int) {
            titleTextView.text = newsItem.title
            // Shows the loading drawable until the image arrives and news_image if the load fails.
            Glide.with(itemView.context)
                .load(newsItem.imageUrl)
                .placeholder(R.drawable.loading)
                .error(R.drawable.news_image)
                .into(newsImageView)

            newsCard.setOnClickListener {
                val intent = (Intent(itemView.context, NewsDetailsScrollActivity::class.java)).apply {
                    putExtra("newsTitle", newsItem.title)
                    putExtra("newsImageUrl", newsItem.imageUrl)
                    putExtra("newsDescription", newsItem.description)
                    putExtra("newsSource", newsItem.sourceName)
                    putExtra("newsCreatedDate", newsItem.createdAt)
                    putExtra("clicked_position", position)
                    // The copy goes through the Serializable putExtra overload, so every item must
                    // be serializable when the intent is sent.
                    putExtra("news_list", ArrayList(newsList))
                    putExtra("isFromCardView",true)
                }
                itemView.context.startActivity(intent)
            }
        }

    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
    }
}

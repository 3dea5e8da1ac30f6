package com.norleto.dictionary.adapters

import androidx.recyclerview.widget.DiffUtil
import com.norleto.dictionary.datamodel.UpdatesDataResult

/**
 * Diff rule for NewsDetailScrollAdapter's pages: pages are the same news item when their ids match,
 * and unchanged when every field the page shows is equal.
 */
class NewsDiffCallbacks : DiffUtil.ItemCallback<UpdatesDataResult>() {
    override fun areItemsTheSame(oldItem: UpdatesDataResult, newItem: UpdatesDataResult): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: UpdatesDataResult, newItem: UpdatesDataResult): Boolean {
        return oldItem.title == newItem.title &&
            oldItem.description == newItem.description &&
            oldItem.imageUrl == newItem.imageUrl &&
            oldItem.sourceName == newItem.sourceName &&
            oldItem.createdAt == newItem.createdAt
    }
}

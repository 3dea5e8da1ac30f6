package com.norleto.dictionary.adapters

import androidx.recyclerview.widget.DiffUtil
import com.norleto.dictionary.datamodel.UpdatesDataResult

/**
 * Diff rule for NewsAdapter's list: rows are the same news item when their ids match, and unchanged
 * when the title and image the row shows are equal.
 */
class NewsDiffCallback : DiffUtil.ItemCallback<UpdatesDataResult>() {
    override fun areItemsTheSame(oldItem: UpdatesDataResult, newItem: UpdatesDataResult): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: UpdatesDataResult, newItem: UpdatesDataResult): Boolean {
        return oldItem.title == newItem.title && oldItem.imageUrl == newItem.imageUrl
    }
}

/*
 * Abstract data-binding base for a list item with a "more" text, a title text and a nested
 * RecyclerView; it declares no bindable variable, so subclasses only wire views.
 */
package com.norleto.dictionary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VideoCategoryListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RecyclerView recyclerViewList;

  /**
   * The local field count sizes the base class's observer slots; the generated subclass passes 0
   * because nothing here is observed.
   */
  public VideoCategoryListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnMore, TextView itemTitle, RecyclerView recyclerViewList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMore = btnMore;
    this.itemTitle = itemTitle;
    this.recyclerViewList = recyclerViewList;
  }
}

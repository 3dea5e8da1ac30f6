/*
 * Builds the data-binding object for each of five inflated layouts. A static table turns an
 * R.layout id into a local index from 1 to 5. getDataBinder switches on that index, checks that
 * the root view's tag is the one string expected for that layout, and creates the matching binding
 * class. getLayoutId maps a tag back to its R.layout id. A layout id not in the table gives null
 * from getDataBinder and 0 from getLayoutId. collectDependencies returns the library's
 * base-adapters mapper as this mapper's only dependency.
 */
package com.norleto.dictionary;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.StringOps;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norleto.dictionary.databinding.ActivitySpellBeeGameBindingImpl;
import com.norleto.dictionary.databinding.ActivityTrailPremiumBindingImpl;
import com.norleto.dictionary.databinding.FragmentVocabWordDetailsBindingImpl;
import com.norleto.dictionary.databinding.VideoCategoryListItemBindingImpl;
import com.norleto.dictionary.databinding.VocubalyMcqLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYSPELLBEEGAME = 1;

  private static final int LAYOUT_ACTIVITYTRAILPREMIUM = 2;

  private static final int LAYOUT_FRAGMENTVOCABWORDDETAILS = 3;

  private static final int LAYOUT_VIDEOCATEGORYLISTITEM = 4;

  private static final int LAYOUT_VOCUBALYMCQLAYOUT = 5;

  /**
   * SparseIntArray.get returns 0 for a key it does not hold, so the local indices start at 1 and 0
   * can mean "not one of these layouts".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_spell_bee_game, LAYOUT_ACTIVITYSPELLBEEGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trail_premium, LAYOUT_ACTIVITYTRAILPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vocab_word_details, LAYOUT_FRAGMENTVOCABWORDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_category_list_item, LAYOUT_VIDEOCATEGORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vocubaly_mcq_layout, LAYOUT_VOCUBALYMCQLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unregistered id this is 0, so the block is skipped and the method returns null
    // instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view not inflated through data binding has no tag, so a known layout with a null tag
      // fails here before any tag comparison.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSPELLBEEGAME: {
          if("layout/activity_spell_bee_game_0".equals(tag)) {
            return new ActivitySpellBeeGameBindingImpl(component, view);
          }
          // A tag that differs from the expected string fails loudly, with the received tag
          // appended to the message.
          throw new IllegalArgumentException(StringOps.appendObject("The tag for activity_spell_bee_game is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYTRAILPREMIUM: {
          if("layout/activity_trail_premium_0".equals(tag)) {
            return new ActivityTrailPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringOps.appendObject("The tag for activity_trail_premium is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTVOCABWORDDETAILS: {
          if("layout/fragment_vocab_word_details_0".equals(tag)) {
            return new FragmentVocabWordDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringOps.appendObject("The tag for fragment_vocab_word_details is invalid. Received: ", tag));
        }
        case  LAYOUT_VIDEOCATEGORYLISTITEM: {
          // Only the tag with the layout-v21 folder prefix is accepted for this layout, so the
          // string must keep that prefix.
          if("layout-v21/video_category_list_item_0".equals(tag)) {
            return new VideoCategoryListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringOps.appendObject("The tag for video_category_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_VOCUBALYMCQLAYOUT: {
          if("layout/vocubaly_mcq_layout_0".equals(tag)) {
            return new VocubalyMcqLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringOps.appendObject("The tag for vocubaly_mcq_layout is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant: a null or empty array gives null, a known layout still needs a tag on
   * views[0], and since the switch has no cases every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the table above, keyed by the same tag strings that getDataBinder checks, so the
   * two must be kept in step.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_spell_bee_game_0": return R.layout.activity_spell_bee_game;
      case "layout/activity_trail_premium_0": return R.layout.activity_trail_premium;
      case "layout/fragment_vocab_word_details_0": return R.layout.fragment_vocab_word_details;
      case "layout-v21/video_category_list_item_0": return R.layout.video_category_list_item;
      case "layout/vocubaly_mcq_layout_0": return R.layout.vocubaly_mcq_layout;
    }
    return 0;
  }

  /**
   * Any id other than 0 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The layouts declare no variables: BR holds only _all.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}

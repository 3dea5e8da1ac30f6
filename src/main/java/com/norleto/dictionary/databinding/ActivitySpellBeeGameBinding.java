/*
 * Declares the data binding holder for the spell bee game screen: public final references to its
 * ad container, cards, hint controls, meaning texts, new game button, speaker icon and scroll
 * view, plus nested bindings for two included layouts. A concrete subclass collects the views,
 * passes them to the constructor and implements setVocabWordModel, which stores the model in
 * mVocabWordModel and schedules a rebind that fills the meaning texts.
 */
package com.norleto.dictionary.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norleto.dictionary.datamodel.VocabWordModel;

public abstract class ActivitySpellBeeGameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainerSandy;

  @NonNull
  public final CardView checkSpeakWordCv;

  @NonNull
  public final CardView editTextCardView;

  @NonNull
  public final Button hint;

  @NonNull
  public final EditText hintEditText;

  @NonNull
  public final LinearLayout layoutHint;

  /**
   * Nullable because the subclass wraps this include only when its view is present in the inflated
   * layout; otherwise the field is null, as is llAds.
   */
  @Nullable
  public final SpellbeeResultLayoutBinding layoutResultPanel;

  @Nullable
  public final LayoutBannerAdsBinding llAds;

  @NonNull
  public final TextView meaningInEnglishTv;

  @NonNull
  public final TextView meaningInHindiTv;

  @NonNull
  public final Button newGameButton;

  @NonNull
  public final ImageView speaker;

  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final TextView wordClues;

  /**
   * Model shown on the screen; the subclass writes it in setVocabWordModel and reads it during its
   * binding pass.
   */
  @Bindable
  protected VocabWordModel mVocabWordModel;

  /**
   * _localFieldCount is how many observable objects the superclass tracks; the subclass passes 1,
   * for the model. The views follow in field name order, and since several share a type, swapping
   * two TextView arguments would still compile but bind the wrong views.
   */
  public ActivitySpellBeeGameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adContainerSandy, CardView checkSpeakWordCv,
      CardView editTextCardView, Button hint, EditText hintEditText, LinearLayout layoutHint,
      SpellbeeResultLayoutBinding layoutResultPanel, LayoutBannerAdsBinding llAds,
      TextView meaningInEnglishTv, TextView meaningInHindiTv, Button newGameButton,
      ImageView speaker, ScrollView svMain, TextView wordClues) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainerSandy = adContainerSandy;
    this.checkSpeakWordCv = checkSpeakWordCv;
    this.editTextCardView = editTextCardView;
    this.hint = hint;
    this.hintEditText = hintEditText;
    this.layoutHint = layoutHint;
    this.layoutResultPanel = layoutResultPanel;
    this.llAds = llAds;
    this.meaningInEnglishTv = meaningInEnglishTv;
    this.meaningInHindiTv = meaningInHindiTv;
    this.newGameButton = newGameButton;
    this.speaker = speaker;
    this.svMain = svMain;
    this.wordClues = wordClues;
  }

  /**
   * Implementations must both store the value and schedule a rebind, or the meaning TextViews keep
   * showing the old model.
   */
  public abstract void setVocabWordModel(@Nullable VocabWordModel vocabWordModel);
}

/*
 * Abstract data-binding base for a four-option multiple-choice word screen. It holds final
 * references to the word and status texts, four option cards with their main and secondary texts,
 * inner linear layouts and an outer card. Its one bindable variable is a VocabWordModel, kept in
 * mVocabWordModel and set through the abstract setter. The generated subclass implements that
 * setter and rebinds text sizes from the model.
 */
package com.norleto.dictionary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norleto.dictionary.datamodel.VocabWordModel;

public abstract class VocubalyMcqLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView optionFour;

  @NonNull
  public final TextView optionFourHindi;

  @NonNull
  public final TextView optionFourTxt;

  @NonNull
  public final CardView optionOne;

  @NonNull
  public final TextView optionOneHindi;

  @NonNull
  public final LinearLayout optionOneLl1;

  @NonNull
  public final LinearLayout optionOneLl2;

  @NonNull
  public final LinearLayout optionOneLl3;

  @NonNull
  public final LinearLayout optionOneLl4;

  @NonNull
  public final TextView optionOneTxt;

  @NonNull
  public final CardView optionThree;

  @NonNull
  public final TextView optionThreeHindi;

  @NonNull
  public final TextView optionThreeTxt;

  @NonNull
  public final CardView optionTwo;

  @NonNull
  public final TextView optionTwoHindi;

  @NonNull
  public final TextView optionTwoTxt;

  @NonNull
  public final TextView word;

  @NonNull
  public final TextView wordLastTimeStatus;

  @Bindable
  protected VocabWordModel mVocabWordModel;

  /**
   * Only assigns fields. Many parameters share a type, so the caller's argument order alone
   * decides which view lands in which field; a swap compiles silently.
   */
  public VocubalyMcqLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, CardView optionFour, TextView optionFourHindi, TextView optionFourTxt,
      CardView optionOne, TextView optionOneHindi, LinearLayout optionOneLl1,
      LinearLayout optionOneLl2, LinearLayout optionOneLl3, LinearLayout optionOneLl4,
      TextView optionOneTxt, CardView optionThree, TextView optionThreeHindi,
      TextView optionThreeTxt, CardView optionTwo, TextView optionTwoHindi, TextView optionTwoTxt,
      TextView word, TextView wordLastTimeStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.optionFour = optionFour;
    this.optionFourHindi = optionFourHindi;
    this.optionFourTxt = optionFourTxt;
    this.optionOne = optionOne;
    this.optionOneHindi = optionOneHindi;
    this.optionOneLl1 = optionOneLl1;
    this.optionOneLl2 = optionOneLl2;
    this.optionOneLl3 = optionOneLl3;
    this.optionOneLl4 = optionOneLl4;
    this.optionOneTxt = optionOneTxt;
    this.optionThree = optionThree;
    this.optionThreeHindi = optionThreeHindi;
    this.optionThreeTxt = optionThreeTxt;
    this.optionTwo = optionTwo;
    this.optionTwoHindi = optionTwoHindi;
    this.optionTwoTxt = optionTwoTxt;
    this.word = word;
    this.wordLastTimeStatus = wordLastTimeStatus;
  }

  /**
   * The implementation accepts null. A null model leaves option four unread, so the null branch of
   * the size choice is taken.
   */
  public abstract void setVocabWordModel(@Nullable VocabWordModel vocabWordModel);
}

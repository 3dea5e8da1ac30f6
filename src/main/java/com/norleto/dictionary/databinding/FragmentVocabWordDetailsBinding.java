/*
 * Holds the word-details screen's fourteen views and the VocabWordModel they show. Observing the
 * model and updating the views is left to a subclass that implements setVocabWordModel.
 */
package com.norleto.dictionary.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norleto.dictionary.datamodel.VocabWordModel;

public abstract class FragmentVocabWordDetailsBinding extends ViewDataBinding {
  public final CardView cardView;

  public final TextView descrption;

  public final TextView englishExample;

  public final ImageView faceStatus;

  public final TextView hindiExample;

  public final ImageView listenWord;

  public final Button nextWord;

  public final RelativeLayout topBanner;

  public final TextView usage;

  public final TextView word;

  public final TextView wordMaster;

  public final TextView wordMeaning;

  public final TextView wordRepeatMessage;

  public final TextView wordType;

  /**
   * The current model. It is written by the subclass's setter and read during that subclass's
   * binding pass.
   */
  protected VocabWordModel mVocabWordModel;

  /**
   * The views arrive already located from the inflated layout. _localFieldCount tells the
   * superclass how many observable slots the subclass uses, which is 1 in
   * FragmentVocabWordDetailsBindingImpl.
   */
  public FragmentVocabWordDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView descrption, TextView englishExample, ImageView faceStatus,
      TextView hindiExample, ImageView listenWord, Button nextWord, RelativeLayout topBanner,
      TextView usage, TextView word, TextView wordMaster, TextView wordMeaning,
      TextView wordRepeatMessage, TextView wordType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.descrption = descrption;
    this.englishExample = englishExample;
    this.faceStatus = faceStatus;
    this.hindiExample = hindiExample;
    this.listenWord = listenWord;
    this.nextWord = nextWord;
    this.topBanner = topBanner;
    this.usage = usage;
    this.word = word;
    this.wordMaster = wordMaster;
    this.wordMeaning = wordMeaning;
    this.wordRepeatMessage = wordRepeatMessage;
    this.wordType = wordType;
  }

  /**
   * FragmentVocabWordDetailsBindingImpl implements this by observing the model in slot 0, storing
   * it and scheduling a rebind.
   */
  public abstract void setVocabWordModel(VocabWordModel vocabWordModel);
}

/*
 * Concrete binding for the multiple-choice layout. The constructor maps the inflated tree into a
 * 20-slot array, passes slots to the base fields and clears tags on the root and four text views.
 * Dirty bits record what changed: 0x1 a new model, 0x2 a model field with id 2, 0x4 a full
 * invalidation. executeBindings reads the model's fourth option once. On any of those bits, it
 * sets the text size of the word and three option texts from whether that option is null.
 */
package com.norleto.dictionary.databinding;

import NorleTo.Dictionary.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class VocubalyMcqLayoutBindingImpl extends VocubalyMcqLayoutBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1–4 have no entry here; they are the four text views whose tags the constructor
        // clears and whose sizes executeBindings sets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 5);
        sViewsWithIds.put(R.id.word_last_time_status, 6);
        sViewsWithIds.put(R.id.option_one, 7);
        sViewsWithIds.put(R.id.option_one_ll1, 8);
        sViewsWithIds.put(R.id.option_one_hindi, 9);
        sViewsWithIds.put(R.id.option_two, 10);
        sViewsWithIds.put(R.id.option_one_ll2, 11);
        sViewsWithIds.put(R.id.option_two_hindi, 12);
        sViewsWithIds.put(R.id.option_three, 13);
        sViewsWithIds.put(R.id.option_one_ll3, 14);
        sViewsWithIds.put(R.id.option_three_hindi, 15);
        sViewsWithIds.put(R.id.option_four, 16);
        sViewsWithIds.put(R.id.option_one_ll4, 17);
        sViewsWithIds.put(R.id.option_four_txt, 18);
        sViewsWithIds.put(R.id.option_four_hindi, 19);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public VocubalyMcqLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the root slot 0 plus the numbered slots 1–19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private VocubalyMcqLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observer slot, index 0, which setVocabWordModel uses
        // for the model.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.optionOneTxt.setTag(null);
        this.optionThreeTxt.setTag(null);
        this.optionTwoTxt.setTag(null);
        this.word.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask tested in executeBindings, so the first pass sets
                // text sizes even before any model is set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the generated id of the vocabWordModel variable. Other ids return false so the
        // caller learns the variable is not part of this layout.
        if (1 == variableId) {
            setVocabWordModel((com.norleto.dictionary.datamodel.VocabWordModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVocabWordModel(@Nullable com.norleto.dictionary.datamodel.VocabWordModel VocabWordModel) {
        // Registering in slot 0 moves change listening from the previous model to this one, so its
        // field changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, VocabWordModel);
        this.mVocabWordModel = VocabWordModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property id 1, the model, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot; any other slot returns false, meaning no
                // rebind.
                return onChangeVocabWordModel((com.norleto.dictionary.datamodel.VocabWordModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVocabWordModel(com.norleto.dictionary.datamodel.VocabWordModel VocabWordModel, int fieldId) {
        // fieldId 0 stands for the whole object and sets 0x1; fieldId 2 sets 0x2. Any other field
        // returns false, so such changes never trigger a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving mid-bind sets fresh bits for
        // a later pass instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These sizes start at 0 but are applied only under the same 0x7 check that computes them,
        // so a zero size is never set.
        float optionOneTxtAndroidDimenIdiomsSizeOptionOneTxtAndroidDimenWordSizeWordAndroidDimenWordSizeDetails1112102 = 0;
        java.lang.String vocabWordModelOptionFour = null;
        float wordAndroidDimenIdiomsSizeWordAndroidDimenWordSizeDetails = 0;
        float optionTwoTxtAndroidDimenIdiomsSizeOptionFloatRes0 = 0;
        float optionThreeTxtAndroidDimenIdiomsSizeOptionThreeTxtAndroidDimenWordSizeOptionFloatRes = 0;
        com.norleto.dictionary.datamodel.VocabWordModel vocabWordModel = mVocabWordModel;

        // 0x7 covers a replaced model, a change to model field 2 and a full invalidation; any one
        // recomputes all four sizes.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null model, vocabWordModelOptionFour stays null and the idioms_size
                // branch is chosen.
                if (vocabWordModel != null) {
                    // read vocabWordModel.option_four
                    vocabWordModelOptionFour = vocabWordModel.getOption_four();
                }


                // read (vocabWordModel.option_four) == null
                boolean vocabWordModelOptionFourJavaLangObjectNull = (vocabWordModelOptionFour) == null;
            // Bits 0x8–0x400 record which side of each conditional was taken, only in this local
            // copy; they are not written back to mDirtyFlags.
            if((dirtyFlags & 0x7L) != 0) {
                if(vocabWordModelOptionFourJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8L;
                }
            }


                // read (vocabWordModel.option_four) == null ? @dimen/idioms_size : @dimen/word_size_details
                wordAndroidDimenIdiomsSizeWordAndroidDimenWordSizeDetails = ((vocabWordModelOptionFourJavaLangObjectNull) ? (word.getResources().getDimension(R.dimen.idioms_size)) : (word.getResources().getDimension(R.dimen.word_size_details)));
                // read (vocabWordModel.option_four) == null ? @dimen/idioms_size : @dimen/word_size
                optionOneTxtAndroidDimenIdiomsSizeOptionOneTxtAndroidDimenWordSizeWordAndroidDimenWordSizeDetails1112102 = ((vocabWordModelOptionFourJavaLangObjectNull) ? (optionOneTxt.getResources().getDimension(R.dimen.idioms_size)) : (optionOneTxt.getResources().getDimension(R.dimen.word_size)));
                // read (vocabWordModel.option_four) == null ? @dimen/idioms_size : @dimen/word_size
                optionTwoTxtAndroidDimenIdiomsSizeOptionFloatRes0 = ((vocabWordModelOptionFourJavaLangObjectNull) ? (optionTwoTxt.getResources().getDimension(R.dimen.idioms_size)) : (optionTwoTxt.getResources().getDimension(R.dimen.word_size)));
                // read (vocabWordModel.option_four) == null ? @dimen/idioms_size : @dimen/word_size
                optionThreeTxtAndroidDimenIdiomsSizeOptionThreeTxtAndroidDimenWordSizeOptionFloatRes = ((vocabWordModelOptionFourJavaLangObjectNull) ? (optionThreeTxt.getResources().getDimension(R.dimen.idioms_size)) : (optionThreeTxt.getResources().getDimension(R.dimen.word_size)));
        }
        // getDimension returns pixels, and this adapter sets the size in pixel units, so no second
        // density scaling occurs. Example: option four null gives all four views idioms_size.
        // Option four "x" gives the word word_size_details and options one to three word_size. The
        // option-four text is never resized here.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setTextSize(this.optionOneTxt, optionOneTxtAndroidDimenIdiomsSizeOptionOneTxtAndroidDimenWordSizeWordAndroidDimenWordSizeDetails1112102);
            TextViewBindingAdapter.setTextSize(this.optionThreeTxt, optionThreeTxtAndroidDimenIdiomsSizeOptionThreeTxtAndroidDimenWordSizeOptionFloatRes);
            TextViewBindingAdapter.setTextSize(this.optionTwoTxt, optionTwoTxtAndroidDimenIdiomsSizeOptionFloatRes0);
            TextViewBindingAdapter.setTextSize(this.word, wordAndroidDimenIdiomsSizeWordAndroidDimenWordSizeDetails);
        }
    }
    /**
     * The all-ones start value is replaced in the constructor by invalidateAll's 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

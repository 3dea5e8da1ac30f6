/*
 * Concrete spell bee game binding: mapBindings fills a 17-slot array with the layout's views, the
 * constructor hands those slots to the superclass, and executeBindings copies two fields of the
 * bound model into the meaning TextViews. All changes pass through mDirtyFlags: setVocabWordModel,
 * observed model changes and invalidateAll set bits under the object's lock, requestRebind
 * schedules a pass, and executeBindings takes and clears the bits before writing text. Bit 0x1L
 * marks a model change and bit 0x2L a full refresh.
 */
package com.norleto.dictionary.databinding;

import NorleTo.Dictionary.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySpellBeeGameBindingImpl extends ActivitySpellBeeGameBinding  {

    /**
     * Keys are view ids and values are slots in the array that mapBindings fills; these slots must
     * match the indices the constructor reads, e.g. R.id.hint goes to slot 8, which becomes the
     * hint Button.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_result_panel, 5);
        sViewsWithIds.put(R.id.llAds, 6);
        sViewsWithIds.put(R.id.svMain, 7);
        sViewsWithIds.put(R.id.hint, 8);
        sViewsWithIds.put(R.id.speaker, 9);
        sViewsWithIds.put(R.id.new_Game_Button, 10);
        sViewsWithIds.put(R.id.layout_hint, 11);
        sViewsWithIds.put(R.id.word_clues, 12);
        sViewsWithIds.put(R.id.editTextCardView, 13);
        sViewsWithIds.put(R.id.hintEditText, 14);
        sViewsWithIds.put(R.id.checkSpeakWordCv, 15);
        sViewsWithIds.put(R.id.ad_container_sandy, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 1; it is held only so that its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Null when the include at slot 4 is absent from the inflated layout.
     */
    @Nullable
    private final com.norleto.dictionary.databinding.ToolbarSpellBeeGameBinding mboundView4;

    public ActivitySpellBeeGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, covering slots 0 through 16 read by the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private ActivitySpellBeeGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observable local field, the model registered as id 0; includes at slots 5
        // and 6 are bound only when their views exist.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , bindings[5] != null ? SpellbeeResultLayoutBinding.bind((android.view.View) bindings[5]) : null
            , bindings[6] != null ? LayoutBannerAdsBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView4 = bindings[4] != null ? ToolbarSpellBeeGameBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags on the captured views are cleared, so getTag on these views returns null
        // afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.meaningInEnglishTv.setTag(null);
        this.meaningInHindiTv.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        // Sets the refresh bit, so the first pass writes both TextViews even before a model is
        // set, giving them null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which also replaces the all-ones starting value; the
                // 0x3L mask in executeBindings still covers either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the model, is known here; setVariable(1, model) returns true and any
        // other id returns false without storing anything.
        if (1 == variableId) {
            setVocabWordModel((com.norleto.dictionary.datamodel.VocabWordModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVocabWordModel(@Nullable com.norleto.dictionary.datamodel.VocabWordModel VocabWordModel) {
        // Ties local field 0 to the new model, so its change callbacks reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, VocabWordModel);
        this.mVocabWordModel = VocabWordModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its model property changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVocabWordModel((com.norleto.dictionary.datamodel.VocabWordModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVocabWordModel(com.norleto.dictionary.datamodel.VocabWordModel VocabWordModel, int fieldId) {
        // Only fieldId 0, a change to all properties, marks the model dirty; a change reported for
        // a single property returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a change that arrives during the pass
            // sets fresh bits and asks for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vocabWordModelDescription = null;
        java.lang.String vocabWordModelWordCorrectOption = null;
        com.norleto.dictionary.datamodel.VocabWordModel vocabWordModel = mVocabWordModel;

        // 0x3L covers both bits; after invalidateAll with no model both strings stay null and both
        // TextViews are cleared, while after setVocabWordModel the two fields are read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (vocabWordModel != null) {
                    // read vocabWordModel.description
                    vocabWordModelDescription = vocabWordModel.getDescription();
                    // read vocabWordModel.word_correct_option
                    vocabWordModelWordCorrectOption = vocabWordModel.getWord_correct_option();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The English meaning view receives word_correct_option and the Hindi meaning view
            // receives description, exactly as read above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.meaningInEnglishTv, vocabWordModelWordCorrectOption);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.meaningInHindiTv, vocabWordModelDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vocabWordModel
        flag 1 (0x2L): null
    flag mapping end*/
}

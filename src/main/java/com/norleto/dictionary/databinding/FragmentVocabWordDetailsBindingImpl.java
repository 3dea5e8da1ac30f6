/*
 * Sets the text sizes of seven word-details views from one test on the bound VocabWordModel:
 * whether getOption_four() returns an empty string. The model is observed in slot 0, so replacing
 * it, or a change it reports for property id 0 or 2, sets a dirty bit. executeBindings then reads
 * and clears those bits, looks up the matching dimension resources and applies them. Only sizes
 * are set here; no text is bound.
 */
package com.norleto.dictionary.databinding;

import NorleTo.Dictionary.R;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentVocabWordDetailsBindingImpl extends FragmentVocabWordDetailsBinding  {

    /**
     * Ids of the seven views placed at slots 8 to 14. Slots 0 to 7 are found by binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 8);
        sViewsWithIds.put(R.id.top_banner, 9);
        sViewsWithIds.put(R.id.face_status, 10);
        sViewsWithIds.put(R.id.word_master, 11);
        sViewsWithIds.put(R.id.word_repeat_message, 12);
        sViewsWithIds.put(R.id.listen_word, 13);
        sViewsWithIds.put(R.id.next_word, 14);
    }
    // views
    private final android.widget.ScrollView mboundView0;

    public FragmentVocabWordDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fifteen slots in all, numbered 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private FragmentVocabWordDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots, because only the model itself is registered.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find these views, leaving each view's tag free.
        this.descrption.setTag(null);
        this.englishExample.setTag(null);
        this.hindiExample.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.usage.setTag(null);
        this.word.setTag(null);
        this.wordMeaning.setTag(null);
        this.wordType.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit, so the first pass sizes every view even before a model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because every check in executeBindings uses mask 0x7.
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the model variable, matching notifyPropertyChanged(1) in setVocabWordModel. Any
        // other id returns false.
        if (1 == variableId) {
            setVocabWordModel((com.norleto.dictionary.datamodel.VocabWordModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVocabWordModel(com.norleto.dictionary.datamodel.VocabWordModel VocabWordModel) {
        // Registering before storing moves the observer from the old model to the new one. A null
        // model leaves slot 0 unobserved, and the sizes then fall back to the non-empty branch.
        updateRegistration(0, VocabWordModel);
        this.mVocabWordModel = VocabWordModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model registered in setVocabWordModel. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVocabWordModel((com.norleto.dictionary.datamodel.VocabWordModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVocabWordModel(com.norleto.dictionary.datamodel.VocabWordModel VocabWordModel, int fieldId) {
        // Property id 0 sets 0x1 and property id 2 sets 0x2. Both lie inside mask 0x7, so either
        // one recomputes all seven sizes. Other ids return false.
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
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change during this pass sets
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norleto.dictionary.datamodel.VocabWordModel vocabWordModel = mVocabWordModel;
        boolean vocabWordModelGetOption_fourEmpty = false;
        float vocabWordModelGetOption_fourEmptyWordDescrptionAndroidDimenIdiomsExample = 0;
        float vocabWordModelGetOption_fourEmptyWordEnglishExampleAndroidDimenIdiomsExample = 0;
        float vocabWordModelGetOption_fourEmptyWordMeaningAndroidDimenIdiomsExample = 0;
        float vocabWordModelGetOption_fourEmptyWordHindiExampleAndroidDimenIdiomsExample = 0;
        float vocabWordModelHindiWordAndroidDimenWordTypeAndroidDimenIdiomsExample = 0;
        float vocabWordModelGetOption_fourEmptyWordUsageAndroidDimenIdiomsAndroidDimenIdiomsExample = 0;
        float vocabWordModelGetOption_fourEmptyWordHindiWordAndroidDimenIdiomsExampleAndroidDimenWordSizeDetails = 0;
        java.lang.String vocabWordModelGetOption_four = null;

        // 0x7 means a new or changed model (0x1), property 2 (0x2), or a full refresh (0x4).
        if ((dirtyFlags & 0x7L) != 0) {


                if (vocabWordModel != null) {
                    // read VocabWordModel.getOption_four()
                    vocabWordModelGetOption_four = vocabWordModel.getOption_four();
                }


                // read VocabWordModel.getOption_four().isEmpty(); a missing value counts as not empty
                if (vocabWordModelGetOption_four != null) {
                    vocabWordModelGetOption_fourEmpty = vocabWordModelGetOption_four.isEmpty();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(vocabWordModelGetOption_fourEmpty) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
            }

                // read VocabWordModel.getOption_four().isEmpty() ? wordMeaning.getResources().getDimension(R.dimen.idioms_example_size) : wordMeaning.getResources().getDimension(R.dimen.idioms_size)
                vocabWordModelGetOption_fourEmptyWordMeaningAndroidDimenIdiomsExample = ((vocabWordModelGetOption_fourEmpty) ? (wordMeaning.getResources().getDimension(R.dimen.idioms_example_size)) : (wordMeaning.getResources().getDimension(R.dimen.idioms_size)));
                // read VocabWordModel.getOption_four().isEmpty() ? descrption.getResources().getDimension(R.dimen.idioms_example_size) : descrption.getResources().getDimension(R.dimen.word_size)
                vocabWordModelGetOption_fourEmptyWordDescrptionAndroidDimenIdiomsExample = ((vocabWordModelGetOption_fourEmpty) ? (descrption.getResources().getDimension(R.dimen.idioms_example_size)) : (descrption.getResources().getDimension(R.dimen.word_size)));
                // read VocabWordModel.getOption_four().isEmpty() ? hindiExample.getResources().getDimension(R.dimen.idioms_example_size) : hindiExample.getResources().getDimension(R.dimen.idioms_size)
                vocabWordModelGetOption_fourEmptyWordHindiExampleAndroidDimenIdiomsExample = ((vocabWordModelGetOption_fourEmpty) ? (hindiExample.getResources().getDimension(R.dimen.idioms_example_size)) : (hindiExample.getResources().getDimension(R.dimen.idioms_size)));
                // read VocabWordModel.getOption_four().isEmpty() ? englishExample.getResources().getDimension(R.dimen.idioms_example_size) : englishExample.getResources().getDimension(R.dimen.idioms_size)
                vocabWordModelGetOption_fourEmptyWordEnglishExampleAndroidDimenIdiomsExample = ((vocabWordModelGetOption_fourEmpty) ? (englishExample.getResources().getDimension(R.dimen.idioms_example_size)) : (englishExample.getResources().getDimension(R.dimen.idioms_size)));
                // read VocabWordModel.getOption_four().isEmpty() ? word.getResources().getDimension(R.dimen.idioms_example_size) : word.getResources().getDimension(R.dimen.word_size_details)
                vocabWordModelGetOption_fourEmptyWordHindiWordAndroidDimenIdiomsExampleAndroidDimenWordSizeDetails = ((vocabWordModelGetOption_fourEmpty) ? (word.getResources().getDimension(R.dimen.idioms_example_size)) : (word.getResources().getDimension(R.dimen.word_size_details)));
                // read VocabWordModel.getOption_four().isEmpty() ? wordType.getResources().getDimension(R.dimen.word_type) : wordType.getResources().getDimension(R.dimen.idioms_example_size)
                vocabWordModelHindiWordAndroidDimenWordTypeAndroidDimenIdiomsExample = ((vocabWordModelGetOption_fourEmpty) ? (wordType.getResources().getDimension(R.dimen.word_type)) : (wordType.getResources().getDimension(R.dimen.idioms_example_size)));
                // read VocabWordModel.getOption_four().isEmpty() ? usage.getResources().getDimension(R.dimen.idioms_example_size) : usage.getResources().getDimension(R.dimen.idioms_size)
                vocabWordModelGetOption_fourEmptyWordUsageAndroidDimenIdiomsAndroidDimenIdiomsExample = ((vocabWordModelGetOption_fourEmpty) ? (usage.getResources().getDimension(R.dimen.idioms_example_size)) : (usage.getResources().getDimension(R.dimen.idioms_size)));
        }
        // getDimension returns pixel values. Example: an empty option_four gives six views
        // idioms_example_size and wordType word_type. A non-empty or null value gives wordMeaning,
        // hindiExample, englishExample and usage idioms_size, descrption word_size, word
        // word_size_details and wordType idioms_example_size.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setTextSize(this.descrption, vocabWordModelGetOption_fourEmptyWordDescrptionAndroidDimenIdiomsExample);
            TextViewBindingAdapter.setTextSize(this.englishExample, vocabWordModelGetOption_fourEmptyWordEnglishExampleAndroidDimenIdiomsExample);
            TextViewBindingAdapter.setTextSize(this.hindiExample, vocabWordModelGetOption_fourEmptyWordHindiExampleAndroidDimenIdiomsExample);
            TextViewBindingAdapter.setTextSize(this.usage, vocabWordModelGetOption_fourEmptyWordUsageAndroidDimenIdiomsAndroidDimenIdiomsExample);
            TextViewBindingAdapter.setTextSize(this.word, vocabWordModelGetOption_fourEmptyWordHindiWordAndroidDimenIdiomsExampleAndroidDimenWordSizeDetails);
            TextViewBindingAdapter.setTextSize(this.wordMeaning, vocabWordModelGetOption_fourEmptyWordMeaningAndroidDimenIdiomsExample);
            TextViewBindingAdapter.setTextSize(this.wordType, vocabWordModelHindiWordAndroidDimenWordTypeAndroidDimenIdiomsExample);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the trial and premium screen's views to a TrialViewModel. Five observable values drive the
 * visibility of buttons, ticks and the progress bar, two text views get formatted strings, and
 * five click listeners forward taps to view-model actions. Each change is recorded as a bit in
 * mDirtyFlags: 0x1 to 0x10 for the observables, 0x20 for a new view model and 0x40 for a full
 * refresh. executeBindings later reads and clears those bits and recomputes only the groups whose
 * mask overlaps them. Observers are attached inside executeBindings, so a newly set view model's
 * values are tracked only after the next binding pass.
 */
package com.norleto.dictionary.databinding;

import NorleTo.Dictionary.R;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norleto.dictionary.generated.callback.OnClickListener;

/**
 * Each listener object is built with this binding and a source id from 1 to 5, and
 * _internalCallbackOnClick switches on that id to pick the view-model action.
 */
public class ActivityTrailPremiumBindingImpl extends ActivityTrailPremiumBinding implements com.norleto.dictionary.generated.callback.OnClickListener.Listener {

    /**
     * Maps the layout ids of the five views that have no binding expression to slots 12 to 16 of
     * the bindings array. The twelve views found by binding tag take slots 0 to 11.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.free_trail_txt, 12);
        sViewsWithIds.put(R.id.free_trail_second_txt, 13);
        sViewsWithIds.put(R.id.login_txt, 14);
        sViewsWithIds.put(R.id.verify_number, 15);
        sViewsWithIds.put(R.id.whatsapptxt, 16);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * The root layout and the image at slot 1 are held here rather than passed to the superclass
     * constructor. The image receives click callback 1, which calls closeScreen.
     */
    private final android.widget.ImageView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    public ActivityTrailPremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seventeen slots in all: 0 to 11 found by tag and 12 to 16 looked up by id through
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private ActivityTrailPremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots this binding registers, ids 0 to 4. A wrong
        // bindings index would either fail its cast or hand the wrong view to the superclass.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags that mapBindings used to locate these views, leaving each view's tag
        // free for other use.
        this.activateTrial.setTag(null);
        this.loginBtn.setTag(null);
        this.loginTick.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.progressBar.setTag(null);
        this.remainingTrialDays.setTag(null);
        this.share.setTag(null);
        this.shareCount.setTag(null);
        this.trialActivated.setTag(null);
        this.verifyNumberBtn.setTag(null);
        this.verifyNumberTick.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Source ids are 1 for the close image, 2 for login, 3 for verify number, 4 for share and
        // 5 for activate trial. They match the switch in _internalCallbackOnClick and the
        // setOnClickListener calls in executeBindings.
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        // Replaces the all-ones start value with the full-refresh bit and schedules the first
        // binding pass, which also attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x40 lies inside every mask executeBindings checks
                // (0x60, 0x61, 0x62, 0x64, 0x68, 0x70), so it alone forces everything to be
                // recomputed, and any other pending bits add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass still has work, including the all-ones value before
            // the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 is the view-model variable, the same id announced by notifyPropertyChanged in
        // setViewModel. Any other id is rejected with false and changes nothing.
        if (3 == variableId) {
            setViewModel((com.norleto.dictionary.ui.trialpremium.TrialViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.norleto.dictionary.ui.trialpremium.TrialViewModel ViewModel) {
        // Only the reference is stored here. The view model itself is never observed, and its five
        // observable members are registered later inside executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 falls inside every value mask, so a new view model rereads all values. It does
            // not rewire listeners, which happens only for 0x40.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to the registration calls in executeBindings: 0
        // shareCount, 1 isPrimeUser, 2 isProgressBarVisible, 3 isUserLogined and 4
        // isPhoneVerified. An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShareCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsPrimeUser((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsProgressBarVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsUserLogined((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsPhoneVerified((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShareCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelShareCount, int fieldId) {
        // Only property id 0 marks the value dirty and returns true. Any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPrimeUser(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPrimeUser, int fieldId) {
        // Each LiveData handler follows the same pattern with its own bit: 0x2 here, then 0x4, 0x8
        // and 0x10 below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressBarVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsProgressBarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUserLogined(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsUserLogined, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPhoneVerified(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPhoneVerified, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change that arrives while views
            // are being updated sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are computed first and applied to views afterwards. A local whose group is not
        // dirty keeps its default and is also never applied.
        java.lang.String viewModelRemainingTrialDaysCombineTrialDays1 = null;
        com.norleto.dictionary.ui.trialpremium.TrialViewModel viewModel = mViewModel;
        java.lang.String viewModelShareCountCombineShareCount = null;
        int viewModelIsPrimeUserViewVISIBLEViewGONE = 0;
        int viewModelIsPrimeUserViewGONEViewVISIBLE = 0;
        int viewModelIsProgressBarVisibleViewVISIBLEViewGONE = 0;
        int viewModelIsUserLoginedViewGONEViewVISIBLE = 0;
        int viewModelIsUserLoginedViewVISIBLEViewGONE = 0;
        int viewModelIsPhoneVerifiedViewGONEViewVISIBLE = 0;
        int viewModelIsPhoneVerifiedViewVISIBLEViewGONE = 0;

        // 0x7f covers all seven meaningful bits, so with none of them set nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 means a full refresh, a new view model, or a shareCount change.
            if (((dirtyFlags & 0x61L) != 0)) {

                    // read ViewModel.shareCount
                    androidx.databinding.ObservableField<java.lang.Integer> viewModelShareCount = (viewModel != null) ? viewModel.shareCount : null;
                    // Registering in slot 0 moves the observer to the current view model's field,
                    // so a replaced view model's field no longer triggers rebinds. A null view
                    // model leaves the slot unobserved.
                    updateRegistration(0, viewModelShareCount);

                    // read ViewModel.shareCount.get()
                    java.lang.Integer viewModelShareCountGet = (viewModelShareCount != null) ? viewModelShareCount.get() : null;
                    // With no view model, or a field holding null, the share_count string is
                    // formatted with a null argument.
                    viewModelShareCountCombineShareCount = shareCount.getResources().getString(R.string.share_count, viewModelShareCountGet);
            }
            if (((dirtyFlags & 0x62L) != 0)) {

                    // read ViewModel.isPrimeUser
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPrimeUserLiveData = (viewModel != null) ? viewModel.isPrimeUser : null;
                    // Slot 1 follows the same re-registration rule for isPrimeUser. safeUnbox then
                    // maps a missing view model or a null LiveData value to false.
                    updateLiveDataRegistration(1, viewModelIsPrimeUserLiveData);


                    // read safeUnbox(ViewModel.isPrimeUser.getValue())
                    boolean viewModelIsPrimeUser = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPrimeUserLiveData != null ? viewModelIsPrimeUserLiveData.getValue() : null);
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelIsPrimeUser) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read safeUnbox(ViewModel.isPrimeUser.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsPrimeUserViewVISIBLEViewGONE = ((viewModelIsPrimeUser) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(ViewModel.isPrimeUser.getValue()) ? View.GONE : View.VISIBLE
                    viewModelIsPrimeUserViewGONEViewVISIBLE = ((viewModelIsPrimeUser) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x64 means a full refresh, a new view model, or an isProgressBarVisible change. A
            // missing value counts as false, so the bar is hidden.
            if (((dirtyFlags & 0x64L) != 0)) {

                    // read ViewModel.isProgressBarVisible
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressBarVisibleLiveData = (viewModel != null) ? viewModel.isProgressBarVisible : null;
                    updateLiveDataRegistration(2, viewModelIsProgressBarVisibleLiveData);


                    // read safeUnbox(ViewModel.isProgressBarVisible.getValue())
                    boolean viewModelIsProgressBarVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProgressBarVisibleLiveData != null ? viewModelIsProgressBarVisibleLiveData.getValue() : null);
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelIsProgressBarVisible) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read safeUnbox(ViewModel.isProgressBarVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsProgressBarVisibleViewVISIBLEViewGONE = ((viewModelIsProgressBarVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x68 means a full refresh, a new view model, or an isUserLogined change.
            if (((dirtyFlags & 0x68L) != 0)) {

                    // read ViewModel.isUserLogined
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsUserLoginedLiveData = (viewModel != null) ? viewModel.isUserLogined : null;
                    updateLiveDataRegistration(3, viewModelIsUserLoginedLiveData);


                    // read safeUnbox(ViewModel.isUserLogined.getValue())
                    boolean viewModelIsUserLogined = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsUserLoginedLiveData != null ? viewModelIsUserLoginedLiveData.getValue() : null);
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelIsUserLogined) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read safeUnbox(ViewModel.isUserLogined.getValue()) ? View.GONE : View.VISIBLE
                    viewModelIsUserLoginedViewGONEViewVISIBLE = ((viewModelIsUserLogined) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read safeUnbox(ViewModel.isUserLogined.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsUserLoginedViewVISIBLEViewGONE = ((viewModelIsUserLogined) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x70 means a full refresh, a new view model, or an isPhoneVerified change.
            if (((dirtyFlags & 0x70L) != 0)) {

                    // read ViewModel.isPhoneVerified
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPhoneVerifiedLiveData = (viewModel != null) ? viewModel.isPhoneVerified : null;
                    updateLiveDataRegistration(4, viewModelIsPhoneVerifiedLiveData);


                    // read safeUnbox(ViewModel.isPhoneVerified.getValue())
                    boolean viewModelIsPhoneVerified = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPhoneVerifiedLiveData != null ? viewModelIsPhoneVerifiedLiveData.getValue() : null);
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelIsPhoneVerified) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read safeUnbox(ViewModel.isPhoneVerified.getValue()) ? View.GONE : View.VISIBLE
                    viewModelIsPhoneVerifiedViewGONEViewVISIBLE = ((viewModelIsPhoneVerified) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read safeUnbox(ViewModel.isPhoneVerified.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsPhoneVerifiedViewVISIBLEViewGONE = ((viewModelIsPhoneVerified) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // remainingTrialDays() is a plain method call, not an observable. Its text therefore
            // refreshes only on 0x20 or 0x40, after a new view model or invalidateAll, and not
            // when the count changes inside the view model. With no view model the string is
            // formatted with 0.
            if (((dirtyFlags & 0x60L) != 0)) {

                    int viewModelRemainingTrialDays = 0;
                    if (viewModel != null) {
                        // read ViewModel.remainingTrialDays()
                        viewModelRemainingTrialDays = viewModel.remainingTrialDays();
                    }
                    java.lang.String viewModelRemainingTrialDaysCombineTrialDays = null;
                    viewModelRemainingTrialDaysCombineTrialDays = remainingTrialDays.getResources().getString(R.string.trial_days_left, viewModelRemainingTrialDays);

                    viewModelRemainingTrialDaysCombineTrialDays1 = viewModelRemainingTrialDaysCombineTrialDays;
            }
        }
        // Listeners are attached only on a full refresh. A new view model needs no rewiring
        // because each click reads mViewModel at the moment it happens.
        if ((dirtyFlags & 0x40L) != 0) {

            this.activateTrial.setOnClickListener(mCallback5);
            this.loginBtn.setOnClickListener(mCallback2);
            this.mboundView1.setOnClickListener(mCallback1);
            this.share.setOnClickListener(mCallback4);
            this.verifyNumberBtn.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Example: isPrimeUser true hides activateTrial and shows remainingTrialDays and
            // trialActivated. A false or null value, or no view model, does the reverse.
            this.activateTrial.setVisibility(viewModelIsPrimeUserViewGONEViewVISIBLE);
            this.remainingTrialDays.setVisibility(viewModelIsPrimeUserViewVISIBLEViewGONE);
            this.trialActivated.setVisibility(viewModelIsPrimeUserViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The login button and its tick are mutually exclusive: a logged-in user sees the
            // tick, anyone else sees the button.
            this.loginBtn.setVisibility(viewModelIsUserLoginedViewGONEViewVISIBLE);
            this.loginTick.setVisibility(viewModelIsUserLoginedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The bar is VISIBLE only when isProgressBarVisible is true and GONE otherwise,
            // including before a view model is set.
            this.progressBar.setVisibility(viewModelIsProgressBarVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            TextViewBindingAdapter.setText(this.remainingTrialDays, viewModelRemainingTrialDaysCombineTrialDays1);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.shareCount, viewModelShareCountCombineShareCount);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Same pairing as login: a verified phone hides the verify button and shows its tick,
            // and an unverified or unknown state does the opposite.
            this.verifyNumberBtn.setVisibility(viewModelIsPhoneVerifiedViewGONEViewVISIBLE);
            this.verifyNumberTick.setVisibility(viewModelIsPhoneVerifiedViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read once per click. If none is set, every case below skips its call
        // and the tap has no effect.
        com.norleto.dictionary.ui.trialpremium.TrialViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);



        // An id outside 1 to 5 matches no case and does nothing.
        switch(sourceId) {
            case 1: {

                if (viewModelJavaLangObjectNull) {
                    viewModel.closeScreen();
                }
                break;
            }
            case 2: {

                if (viewModelJavaLangObjectNull) {
                    viewModel.doLogin();
                }
                break;
            }
            case 3: {

                if (viewModelJavaLangObjectNull) {
                    viewModel.doVerifyMobileNumber();
                }
                break;
            }
            case 4: {

                if (viewModelJavaLangObjectNull) {
                    viewModel.doShareOnWhatsApp();
                }
                break;
            }
            case 5: {

                if (viewModelJavaLangObjectNull) {
                    viewModel.doActivatePremium();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

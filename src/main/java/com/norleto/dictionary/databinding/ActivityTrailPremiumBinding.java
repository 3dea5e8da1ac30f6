/*
 * Declares the data binding holder for the trial premium screen: buttons to activate the trial,
 * log in, share and verify a number, tick images, a progress bar and status texts such as
 * remaining days and share count. It also keeps a TrialViewModel variable. A concrete subclass
 * passes the views to the constructor and implements setViewModel to store the model and refresh
 * the views.
 */
package com.norleto.dictionary.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norleto.dictionary.ui.trialpremium.TrialViewModel;

public abstract class ActivityTrailPremiumBinding extends ViewDataBinding {
  @NonNull
  public final Button activateTrial;

  @NonNull
  public final TextView freeTrailSecondTxt;

  @NonNull
  public final TextView freeTrailTxt;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final ImageView loginTick;

  @NonNull
  public final TextView loginTxt;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView remainingTrialDays;

  @NonNull
  public final Button share;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView trialActivated;

  @NonNull
  public final TextView verifyNumber;

  @NonNull
  public final Button verifyNumberBtn;

  @NonNull
  public final ImageView verifyNumberTick;

  @NonNull
  public final TextView whatsapptxt;

  /**
   * Current TrialViewModel; it is protected, so only subclasses read it, and it is set through
   * setViewModel.
   */
  @Bindable
  protected TrialViewModel mViewModel;

  /**
   * The views arrive in field name order; several arguments share a type, so a reordered call
   * still compiles but puts views in the wrong fields. _localFieldCount sets how many observables
   * the superclass tracks.
   */
  public ActivityTrailPremiumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button activateTrial, TextView freeTrailSecondTxt,
      TextView freeTrailTxt, Button loginBtn, ImageView loginTick, TextView loginTxt,
      ProgressBar progressBar, TextView remainingTrialDays, Button share, TextView shareCount,
      TextView trialActivated, TextView verifyNumber, Button verifyNumberBtn,
      ImageView verifyNumberTick, TextView whatsapptxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activateTrial = activateTrial;
    this.freeTrailSecondTxt = freeTrailSecondTxt;
    this.freeTrailTxt = freeTrailTxt;
    this.loginBtn = loginBtn;
    this.loginTick = loginTick;
    this.loginTxt = loginTxt;
    this.progressBar = progressBar;
    this.remainingTrialDays = remainingTrialDays;
    this.share = share;
    this.shareCount = shareCount;
    this.trialActivated = trialActivated;
    this.verifyNumber = verifyNumber;
    this.verifyNumberBtn = verifyNumberBtn;
    this.verifyNumberTick = verifyNumberTick;
    this.whatsapptxt = whatsapptxt;
  }

  /**
   * Null is accepted; implementations must store the model and schedule a rebind so the views
   * reflect it.
   */
  public abstract void setViewModel(@Nullable TrialViewModel viewModel);
}

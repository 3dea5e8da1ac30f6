/*
 * Sends the user through Account Kit phone verification and then on to ConfigureActivity.
 * onVerifyPhone builds a phone login configuration that asks for an access token, and launches
 * AccountKitActivity with request code 1. onActivityResult handles only that code. A cancelled
 * result leaves the user on this screen, and an error opens ErrorActivity. A token triggers a
 * fetch of the current account, which stores the verified status and phone number in
 * AppAccountManager before moving on. onSkipPhone goes straight to configuration without
 * verifying.
 */
package com.norleto.dictionary.accountKit;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.norleto.dictionary.activity.ConfigureActivity;
import com.norleto.dictionary.common.AppAccountManager;

import java.util.HashMap;
import java.util.Map;

public class AccountKitMainActivity extends Activity {

 private int nextPermissionsRequestCode = 4000;
 private final Map<Integer, OnCompleteListener> permissionsListeners = new HashMap<>();

 @Override
 public void onCreate(final Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_main_aacount_kit);
 }

 public void onVerifyPhone(final View view) {
  onLogin(LoginType.PHONE);
 }

 private void onLogin(final LoginType loginType) {
  final Intent intent = new Intent(this, AccountKitActivity.class);
  final AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(
    loginType,
    AccountKitActivity.ResponseType.TOKEN);
  final AccountKitConfiguration configuration = configurationBuilder.build();
  intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);
  // The listener is invoked right away at the end of this method, so the launch happens
  // synchronously inside onLogin.
  final OnCompleteListener listener = new OnCompleteListener() {
   @Override
   public void onComplete() {
    // Request code 1 must match the check in onActivityResult, or the login result is ignored.
    AccountKitMainActivity.this.startActivityForResult(intent, 1);
   }
  };
  listener.onComplete();
 }

 public void onSkipPhone(final View view) {
  startActivity(new Intent(this, ConfigureActivity.class));
  finish();
 }

 @Override
 public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
  super.onActivityResult(requestCode, resultCode, data);

  // Results from any other request code are left to the superclass call above.
  if (requestCode != 1) {
   return;
  }

  final AccountKitLoginResult loginResult = AccountKit.loginResultWithIntent(data);
  // A null or cancelled result returns without navigating, so the user stays on the verify/skip
  // screen.
  if (loginResult == null || loginResult.wasCancelled()) {
   return;
  }
  if (loginResult.getError() != null) {
   final Intent intent = new Intent(this, ErrorActivity.class);
   // This key must equal the one ErrorActivity reads, or that screen shows "NA" instead of the
   // error.
   intent.putExtra("HELLO_TOKEN_ACTIVITY_ERROR_EXTRA", loginResult.getError());
   startActivity(intent);
  } else if (loginResult.getAccessToken() != null) {
   AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
    @Override
    public void onSuccess(final Account account) {
     // The verified flag is stored before the phone number; both happen before navigating away.
     AppAccountManager.setPhoneNumberVerifiedStatus(true,AccountKitMainActivity.this);
      AppAccountManager.setPhoneNumber(AccountKitMainActivity.this,account
             .getPhoneNumber().getPhoneNumber());

     startActivity(new Intent(AccountKitMainActivity.this, ConfigureActivity.class));
     finish();
    }

    @Override
    public void onError(final AccountKitError accountKitError) {

     startActivity(new Intent(AccountKitMainActivity.this, ConfigureActivity.class));
     finish();
    }
   });
  }
  else{
   // Reached when there is neither an error nor an access token; the user proceeds without stored
   // verification.
   startActivity(new Intent(this, ConfigureActivity.class));
   finish();
  }
 }

 public interface OnCompleteListener {
  void onComplete();
 }
}

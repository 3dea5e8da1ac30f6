/*
 * Displays the Account Kit error handed over in the launching intent, and offers a button that
 * logs out of Account Kit and closes the screen.
 */
package com.norleto.dictionary.accountKit;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;

public class ErrorActivity extends Activity {

 @Override
 public void onCreate(final Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_error);

  ((Button) findViewById(R.id.log_out_button)).setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(final View v) {
    AccountKit.logOut();
    finish();
   }
  });

  // The key matches the one AccountKitMainActivity writes; a launch without that extra leaves
  // error null.
  final AccountKitError error = (AccountKitError) getIntent().getParcelableExtra("HELLO_TOKEN_ACTIVITY_ERROR_EXTRA");
  final TextView errorTextView = (TextView) findViewById(R.id.error);
  // The text is set only if the layout contains the error view; a null error shows "NA".
  if (errorTextView != null) {
   if (error != null) {
    errorTextView.setText(error.toString());
   } else {
    errorTextView.setText("NA");
   }
  }
 }
}

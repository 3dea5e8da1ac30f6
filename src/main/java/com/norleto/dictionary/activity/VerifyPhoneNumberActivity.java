/*
 * Lets the user confirm a phone number with a six-digit one-time code. The number arrives as the
 * phone extra and is captured by both button listeners. Verify checks the code's format locally,
 * then posts phone, customer id and code to the server, while Resend asks the server for a new
 * code. A successful verification returns the number with result code 1 and closes the screen;
 * back returns RESULT_CANCELED, and failures only show a toast and log an analytics event.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.datamodel.OtpData;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyPhoneNumberActivity extends AppCompatActivity {

    EditText editText;
    Button buttonVerify,buttonResend;

    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Back hands back RESULT_CANCELED with an empty intent, which the caller can tell apart from
     * the success result code 1.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent activityThatCalledMe = getIntent();
        final String phone = activityThatCalledMe.getStringExtra("phone");
        setContentView(R.layout.activity_verify_phone_number);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        editText = (EditText) findViewById(R.id.inputOtp);
        buttonVerify = (Button) findViewById(R.id.btn_verify_otp);
        buttonResend = (Button) findViewById(R.id.btn_resend_otp);



        buttonVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = editText.getText().toString();
                // The customer id is turned into a string by concatenation, so its text form is
                // what gets sent.
                String customerId = AppAccountManager.GetCustomerId(VerifyPhoneNumberActivity.this) + "";
                // Only a code that passes isValid reaches the server; anything else gets a toast
                // and no request.
                if(isValid(otp)) {
                    verifyOtp(phone, otp, customerId);
                } else {
                    Toast.makeText(VerifyPhoneNumberActivity.this,"The otp entered is invalid",Toast.LENGTH_SHORT).show();
                }
            }
        });

        buttonResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String customerId = AppAccountManager.GetCustomerId(VerifyPhoneNumberActivity.this) + "";
                requestOtp(phone, customerId);
            }
        });
    }

    /**
     * True only when the whole string is exactly six ASCII digits: find locates the first
     * six-digit run, and the equality check rejects any other characters. Examples: 123456 passes;
     * 1234567 finds 123456, which differs from the input, so it fails; 12a456 finds no match.
     */
    public static boolean isValid(String s) {
        Pattern p = Pattern.compile("[0-9]{6}");
        Matcher m = p.matcher(s);
        return (m.find() && m.group().equals(s));
    }

    /**
     * Sends phone and customer id as a field map to the sendOtp endpoint and handles the outcome
     * asynchronously in the callback below.
     */
    public  void requestOtp(String phone, String customerId) {

        HashMap<String, String> userDetail = new HashMap<String, String>();
        userDetail.put("mobile", phone);
        userDetail.put("customer_id", customerId);

        Log.e("PreviousSoddd", "startdate" + phone);
        Log.e("PreviousSoddd", "enddate" + customerId);


        APIInterface apiService = APIClient.getClientForSodDownloads().create(APIInterface.class);
        Call<OtpData> call = apiService.sendOtp(userDetail);
        call.enqueue(new Callback<OtpData>() {
            @Override
            public void onResponse(Call<OtpData> call, Response<OtpData> response) {
                // A null body, or a null response or code field, throws inside the try and lands
                // in the catch, which shows the generic failure toast.
                OtpData otpData = response.body();

               try {
                   if (otpData.getResponse().equalsIgnoreCase("success")) {
                       mFirebaseAnalytics.logEvent("otp_resend_success", new Bundle());
                       Toast.makeText(VerifyPhoneNumberActivity.this,"OTP resent successfully.",Toast.LENGTH_SHORT).show();
                   } else {
                       // Codes 1 and 3 report a general error and code 2 the daily limit; any
                       // other code shows no toast and logs no event.
                       String code = otpData.getCode();
                       if (code.equalsIgnoreCase("1") || code.equalsIgnoreCase("3")) {
                           mFirebaseAnalytics.logEvent("otp_resend_failed", new Bundle());
                           Toast.makeText(VerifyPhoneNumberActivity.this,"Error occurred. Please try again later",Toast.LENGTH_SHORT).show();
                       }
                       if (code.equalsIgnoreCase("2")) {
                           mFirebaseAnalytics.logEvent("otp_resend_max_limit", new Bundle());
                           Toast.makeText(VerifyPhoneNumberActivity.this,"You have exceeded maximum attempts for today. Please try again later.",Toast.LENGTH_SHORT).show();
                       }
                   }
               } catch(Exception e) {
                   e.printStackTrace();
                   mFirebaseAnalytics.logEvent("otp_resend_failed_exception_app", new Bundle());
                   Toast.makeText(VerifyPhoneNumberActivity.this,"Verification failed. Please try again.",Toast.LENGTH_SHORT).show();
               }
            }

            // Runs when the call produces no response at all, for example on a network error.
            @Override
            public void onFailure(Call<OtpData> call, Throwable t) {
                mFirebaseAnalytics.logEvent("otp_resend_failed_exception_server", new Bundle());
                Toast.makeText(VerifyPhoneNumberActivity.this,"Verification failed. Please try again.",Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Posts phone, customer id and the entered code to the verifyOtp endpoint; phone is captured
     * by the callback so it can be returned in the result.
     */
    public  void verifyOtp(final String phone, String otp, String customerId) {

        HashMap<String, String> userDetail = new HashMap<String, String>();
        userDetail.put("mobile", phone);
        userDetail.put("customer_id", customerId);
        userDetail.put("otp", otp);

        Log.e("PreviousSoddd", "startdate" + phone);
        Log.e("PreviousSoddd", "enddate" + customerId);


        APIInterface apiService = APIClient.getClientForSodDownloads().create(APIInterface.class);
        Call<OtpData> call = apiService.verifyOtp(userDetail);
        call.enqueue(new Callback<OtpData>() {
            @Override
            public void onResponse(Call<OtpData> call, Response<OtpData> response) {

                OtpData otpData = response.body();

                try {
                    if (otpData.getResponse().equalsIgnoreCase("success")) {
                        mFirebaseAnalytics.logEvent("otp_verify_success", new Bundle());
                        Intent intent = new Intent();
                        intent.putExtra("PHONENUMBERSAVE", phone);
                        // Result code 1 is used here, not RESULT_OK, whose value is -1, so a
                        // caller has to test for 1 to see success; the verified number travels in
                        // the PHONENUMBERSAVE extra.
                        setResult(1, intent);
                        finish();

                    } else {
                        // Code 1 means a general error and code 3 a mismatched code; any other
                        // code leaves the screen unchanged with no toast.
                        String code = otpData.getCode();

                        if (code.equalsIgnoreCase("1")) {
                            mFirebaseAnalytics.logEvent("otp_verify_failed", new Bundle());
                            Toast.makeText(VerifyPhoneNumberActivity.this,"Error occurred. Please try again later.",Toast.LENGTH_SHORT).show();
                        }
                        if (code.equalsIgnoreCase("3")) {
                            mFirebaseAnalytics.logEvent("otp_not_match", new Bundle());
                            Toast.makeText(VerifyPhoneNumberActivity.this,"Error occurred. OTP does not match.",Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    mFirebaseAnalytics.logEvent("otp_verify_failed_exception_app", new Bundle());
                    Toast.makeText(VerifyPhoneNumberActivity.this,"Verification failed. Please try again.",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OtpData> call, Throwable t) {
                mFirebaseAnalytics.logEvent("otp_verify_failed_exception_server", new Bundle());
                Toast.makeText(VerifyPhoneNumberActivity.this,"Verification failed. Please try again.",Toast.LENGTH_SHORT).show();
            }
        });

    }

}

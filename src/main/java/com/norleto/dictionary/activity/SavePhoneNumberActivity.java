/*
 * Collects a mobile number, checks it against a ten-digit pattern, and asks the server to send an
 * OTP for it along with the customer id. On a success response it opens VerifyPhoneNumberActivity
 * with request code 1. When that screen returns, this activity passes its result code and data
 * back as its own result and closes. Failure responses are split by code into a retry message or a
 * daily-limit message, and each is logged to Firebase Analytics. Back press returns result code 0
 * with an empty intent.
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

public class SavePhoneNumberActivity extends AppCompatActivity {

    private EditText editText;
    private Button button;
    private String phone;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Static accessors expose the private fields to the anonymous listeners; the click handler
     * stores the typed number through setPhone and reads it back through getPhone.
     */
    public static EditText getEditText(SavePhoneNumberActivity savePhoneNumberActivity) {
        return savePhoneNumberActivity.editText;
    }

    public static String getPhone(SavePhoneNumberActivity savePhoneNumberActivity){
        return savePhoneNumberActivity.phone;
    }

    public static void setPhone(SavePhoneNumberActivity savePhoneNumberActivity, String phone){
        savePhoneNumberActivity.phone=phone;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the verification screen started in requestOtp; its result is forwarded
        // unchanged, so this activity's caller sees the outcome of verification.
        if(requestCode==1){
            setResult(resultCode,data);
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_save_phone_number);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        editText =(EditText)findViewById(R.id.editText);
        button=(Button)findViewById(R.id.button_save_num);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored number is the raw field text with no trimming, so " 9876543210" with
                // a leading space fails validation.
                setPhone(SavePhoneNumberActivity.this,getEditText(SavePhoneNumberActivity.this).getText().toString());
                // Appending an empty string turns the customer id into the string sent as a
                // request parameter.
                String cust_id= AppAccountManager.GetCustomerId(SavePhoneNumberActivity.this)+"";

                if(isValid(getPhone(SavePhoneNumberActivity.this))){
                    requestOtp(getPhone(SavePhoneNumberActivity.this), cust_id);
                }else{
                    Toast.makeText(SavePhoneNumberActivity.this, "The number entered is not valid", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    public static boolean isValid(String s)
    {
        // The given argument to compile() method
        // is regular expression. With the help of
        // regular expression we can validate mobile
        // number: a digit from 6 to 9 followed by
        // 9 more digits, matching the whole string.
        Pattern p = Pattern.compile("[6-9][0-9]{9}");

        // Pattern class contains matcher() method
        // to find matching between given number
        // and regular expression
        Matcher m = p.matcher(s);
        // find alone would accept a valid run inside a longer string, so the match must also equal
        // the whole input. "9876543210" passes; "19876543210" finds "9876543210" but fails the
        // equality check; "5876543210" finds nothing.
        if(m.find() && m.group().equals(s)) return true;
        else return false;
    }


    @Override
    public void onBackPressed() {
        // 0 is the value of RESULT_CANCELED, so a caller sees a cancelled result when the user
        // backs out.
        setResult(0,new Intent());
        finish();
        super.onBackPressed();
    }

    /**
     * The request runs asynchronously through Retrofit's enqueue, and on Android the callbacks
     * arrive on the main thread, so they can show toasts and start activities directly.
     */
    public void requestOtp(String phone, String cust_id){
        HashMap<String, String> paramsList=new HashMap<>();
        paramsList.put("mobile",phone);
        paramsList.put("customer_id",cust_id);

        Log.e("PreviousSoddd", "startdate"+phone);
        Log.e("PreviousSoddd", "enddate"+cust_id);
        APIInterface APICall = APIClient.getClientForSodDownloads().create(APIInterface.class);
        Call<OtpData> call=APICall.sendOtp(paramsList);

        call.enqueue(new Callback<OtpData>() {
            @Override
            public void onResponse(Call<OtpData> call, Response<OtpData> response) {
                OtpData d=response.body();
                try {
                    // A null body, response field or code throws inside this try and lands in the
                    // catch, which shows the generic verification-failed toast.
                    if(d.getResponse().equalsIgnoreCase("success")) {
                        mFirebaseAnalytics.logEvent("otp_generate_success", new Bundle());
                        Intent intent = new Intent(SavePhoneNumberActivity.this, VerifyPhoneNumberActivity.class);
                        intent.putExtra("phone", phone);
                        startActivityForResult(intent, 1);
                    }else{
                        // Codes 1 and 3 give a retry message and code 2 gives the daily-limit
                        // message; any other code shows nothing.
                        String code=d.getCode();
                        if(code.equalsIgnoreCase("1") ||code.equalsIgnoreCase("3")){
                            mFirebaseAnalytics.logEvent("otp_generate_failed", new Bundle());
                            Toast.makeText(SavePhoneNumberActivity.this, "Error occurred. Please try again later", Toast.LENGTH_SHORT).show();
                        }

                        if(code.equalsIgnoreCase("2")){
                            mFirebaseAnalytics.logEvent("otp_generate_max_limit", new Bundle());

                            Toast.makeText(SavePhoneNumberActivity.this, "You have exceeded maximum attempts for today. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    mFirebaseAnalytics.logEvent("otp_generate_failed_exception_app", new Bundle());

                    ex.printStackTrace();
                    Toast.makeText(SavePhoneNumberActivity.this, "Verification failed. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OtpData> call, Throwable t) {
                mFirebaseAnalytics.logEvent("otp_generate_failed_exception_server", new Bundle());

                Toast.makeText(SavePhoneNumberActivity.this, "Verification failed. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });

    }
}

/*
 * Reads the install referrer broadcast and saves any non-empty referral_code into the token
 * SharedPreferences. It also sends that code as an analytics event. The referrer string is
 * URL-decoded, split on "&" and "=", and then the intent is forwarded to CampaignTrackingReceiver.
 */
package com.norleto.dictionary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.constants.LoginConstants;

import java.net.URLDecoder;
import java.util.HashMap;

public class InstallSourceReceiver extends BroadcastReceiver {
	private static final String[] EXPECTED_PARAMETERS = { 
			"referral_code",
			};
	public static void setReferralCode(Context c, String referralCode) {
		// commit writes synchronously on the calling thread, so the code is stored before
		// onReceive goes on.
		SharedPreferences settings = c.getSharedPreferences(LoginConstants.TokenSharedPref,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(LoginConstants.ReferralCode, referralCode);
		editor.commit();
	}

	public InstallSourceReceiver(){
		super();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try
		{
			Bundle extras = intent.getExtras();
			if(extras != null){
				// Reading the extras fails here if they cannot be unparcelled.
				extras.containsKey(null);
			}
		}
		catch(Exception e)
		{
			// If the extras cannot be read, the whole broadcast is dropped, including the
			// analytics forward.
			return;
		}
		HashMap<String,String> values = new HashMap<String,String>();
		String referrer_action = intent.getAction();
		if (!referrer_action.equals("com.android.vending.INSTALL_REFERRER")) {
			return; // Ignore other broadcasts
		}
		String referrer = intent.getStringExtra("referrer");
		if (referrer != null && referrer.length() != 0) {
			String referrerDecoded;
			try {
				referrerDecoded = URLDecoder.decode(referrer, "UTF-8");
			} catch (Exception e) {
				return;
			}

			// Decoding happens before splitting, so "referral_code=AB12&utm_source=x" gives
			// {referral_code: AB12, utm_source: x}. A later duplicate key overwrites an earlier
			// one.
			String[] parameters = referrerDecoded.split("&");
			for (String parameter : parameters) {
				// "a=" splits to one element and is skipped. "k=a=b" keeps only "a" as the value.
				String[] keyAndValue = parameter.split("=");
				if (keyAndValue.length >= 2)
					values.put(keyAndValue[0], keyAndValue[1]);
			}
			if (values.containsKey(EXPECTED_PARAMETERS[0])) {
				String referral_code_value = values.get(EXPECTED_PARAMETERS[0]);

				// Skip a null or empty referral code.
				if((referral_code_value!=null) && (referral_code_value.equals("")==false) )
				{
					setReferralCode(context,referral_code_value);
					AnalyticsManager.sendAnalyticsEvent(context, "Install Referral", AnalyticsManager.ReferralCode, referral_code_value);
				}
			}

			// Reached only when the referrer is non-empty and decoded, even if it has no referral
			// code.
			new CampaignTrackingReceiver().onReceive(context, intent);
		}
	}
}

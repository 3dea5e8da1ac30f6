/*
 * Shows a share-and-earn screen that lets the user send an app invitation through a short list of
 * messaging and social apps. onCreate shows a progress dialog, registers with the default EventBus
 * and starts a background thread that refreshes invite offers when online, stores the current
 * offer in seoi and posts an event. onEventMainThread then fills the referral and offer texts from
 * seoi, builds a plain-text ACTION_SEND intent, puts the matching installed apps in a grid and
 * dismisses the dialog. Tapping a grid item sends the intent straight to that app, with a login
 * prompt first when an offer exists but no customer is signed in.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norleto.dictionary.adapters.AppShareListAdapter;
import com.norleto.dictionary.adapters.ExpandableHeightGridViewForShare;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.ShareCommon;
import com.norleto.dictionary.presenter.CommonHkPresenterForEventBus;
import com.norleto.dictionary.presenter.ShareEarnOfferInfo;
import com.norleto.dictionary.synccommon.SyncApiCommon;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareGetPremiumAccountActivity extends CommonBaseActivity {
	/**
	 * Set in onCreate and used by the event handler to query share targets and load their labels,
	 * so the handler relies on onCreate having run first.
	 */
	private PackageManager packageManager = null;
	TextView share_message_tx, referral_code_tx, share_earn_tx, user_message;
	ExpandableHeightGridViewForShare listview;
	/**
	 * Built in the event handler; shareApp reads it, and shareApp is only reached from grid
	 * clicks, which exist once the adapter is set.
	 */
	AppShareListAdapter apsla;

	/**
	 * Written by ShareOfferDataLoadThread on a background thread and read on the main thread after
	 * the posted event; null switches the texts and the click path to the generic invitation.
	 */
	ShareEarnOfferInfo seoi;
	ProgressDialog pr = null;

	/**
	 * Binds the views and starts loading; the toolbar setup must follow setContentView because it
	 * looks up R.id.toolbar in that layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_get_premium);
		setActivityBackgroundColor();
		setToolBarTitle("Share & Earn");
		packageManager = getPackageManager();
		user_message = (TextView) findViewById(R.id.message_user);
		share_earn_tx = (TextView) findViewById(R.id.share_earn_view);
		listview = (ExpandableHeightGridViewForShare) findViewById(R.id.share_list_grid);
		listview.setExpanded(true);
		referral_code_tx = (TextView) findViewById(R.id.referral_code_view);
		share_message_tx = (TextView) findViewById(R.id.share_message_view);
		pr = new ProgressDialog(this);
		pr.setMessage("Loading ...");
		// Dismissed at the end of the event handler; the thread posts the event on both its
		// success and exception paths, so the dialog closes either way.
		pr.show();

		// Registration comes before the thread starts, otherwise the event it posts could be sent
		// before this activity is a subscriber and never arrive.
		EventBus.getDefault().register(this);

		ShareOfferDataLoadThread ldthread = new ShareOfferDataLoadThread(this);
		ldthread.start();

		NotificationManager mNotificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes any notification shown under id 4 when this screen opens.
		mNotificationManager.cancel(4);
	}

	/**
	 * Runs on the main thread for each CommonHkPresenterForEventBus posted, reading seoi rather
	 * than the event's fields, and rebuilds texts, share targets and click handling each time.
	 */
	public void onEventMainThread(CommonHkPresenterForEventBus nEvent) {
		String shareBody = "";
		final Intent share_intent = new Intent(android.content.Intent.ACTION_SEND);
		if (seoi != null) {
			share_intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Try Lexoria Dictionary ");
			user_message.setText("Get Premium Subscription \nfor 4 months");
			String share_message = "Share ";
			SpannableStringBuilder urlBuilder = new SpannableStringBuilder();
			urlBuilder.append("REFERRAL CODE: ");
			String urlPart2 = "" + seoi.offer_code;
			SpannableString ss = new SpannableString(urlPart2);
			ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.green_1));
			ss.setSpan(fcs, 0, urlPart2.length(), 0);
			urlBuilder.append(ss);
			referral_code_tx.setVisibility(View.VISIBLE);
			referral_code_tx.setText(urlBuilder, TextView.BufferType.SPANNABLE);
			SpannableStringBuilder localBuilder = new SpannableStringBuilder();
			localBuilder.append(share_message);
			ss = new SpannableString("Lexoria App ");
			fcs = new ForegroundColorSpan(getResources().getColor(R.color.share_norleto_tx));
			// End index 12 equals the length of "Lexoria App " including its trailing space, so
			// the colour covers the whole phrase.
			ss.setSpan(fcs, 0, 12, 0);
			localBuilder.append(ss);
			localBuilder.append(seoi.description);

			share_message_tx.setText(localBuilder,
					TextView.BufferType.SPANNABLE);
			share_earn_tx.setText(seoi.name);
			// A non-empty installer message is placed between the opening sentence and the invite
			// link; null or empty gives the text with the link alone.
			if(seoi.installer_message != null && !seoi.installer_message.equals("")) {
				shareBody = "Download Lexoria dictionary app to improve your English. I use it regularly and love it \n" + seoi.installer_message + "\n" + " Click on https://lexoria-app.example/install-app.php?invite_code=" + seoi.offer_code + " to install the app.";
			}
			else {
				shareBody = "Download Lexoria dictionary app to improve your English. I use it regularly and love it.\n"+"Use invite code on link and install app" + "https://lexoria-app.example/install-app.php?invite_code=" + seoi.offer_code + " to install the app.";
			}


		}
		else
		{
			share_intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Lexoria English Hindi Dictionary App");
			shareBody = "\nHi,\nTry this app to improve your English. I use it regularly and love it.\nPlease download it from here "+"https://lexoria-app.example/install-app.php";
		}
		share_intent.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);
		share_intent.setType("text/plain");
		// Only apps declaring an activity for ACTION_SEND with text/plain are returned, which is
		// why the type is set just before this query.
		List<ResolveInfo> resInfo = packageManager.queryIntentActivities(share_intent, 0);

		List<ResolveInfo> listA = new ArrayList<ResolveInfo>();


		List<ResolveInfo> listB = new ArrayList<ResolveInfo>();
		ResolveInfo wa_info = null, fb_info = null, tw_info = null, mail_info = null, sms_info = null;
		// sorting for nice readability
		Collections.sort(resInfo, new ResolveInfo.DisplayNameComparator(packageManager));

		// Labels are compared case-insensitively with five names; if several resolved activities
		// share one label, the last in sorted order wins because each match overwrites its
		// variable, and every non-matching entry goes to listB.
		for(int i = 0; i < resInfo.size(); i++){
			ResolveInfo ri = resInfo.get(i);

			PackageItemInfo pii = ri.activityInfo.applicationInfo;

			if(pii.loadLabel(packageManager).toString().equalsIgnoreCase("whatsapp") ||
					pii.loadLabel(packageManager).toString().equalsIgnoreCase("facebook") ||
					pii.loadLabel(packageManager).toString().equalsIgnoreCase("twitter") ||
					pii.loadLabel(packageManager).toString().equalsIgnoreCase("gmail") ||
					pii.loadLabel(packageManager).toString().equalsIgnoreCase("messaging")) {
				if(pii.loadLabel(packageManager).toString().equalsIgnoreCase("whatsapp"))
				{
					wa_info = ri;
				}
				if(pii.loadLabel(packageManager).toString().equalsIgnoreCase("facebook"))
				{
					fb_info = ri;
				}
				if(pii.loadLabel(packageManager).toString().equalsIgnoreCase("twitter"))
				{
					tw_info = ri;
				}

				if(pii.loadLabel(packageManager).toString().equalsIgnoreCase("gmail"))
				{
					mail_info = ri;
				}
				if(pii.loadLabel(packageManager).toString().equalsIgnoreCase("messaging"))
				{
					sms_info = ri;
				}

			}
			else{
				listB.add(ri);
			}
		}
		// only the preferred share apps are offered, in a fixed order
		if(wa_info != null)listA.add(wa_info);
		if(fb_info != null)listA.add(fb_info);
		if(tw_info != null)listA.add(tw_info);
		if(mail_info != null)listA.add(mail_info);
		if(sms_info != null)listA.add(sms_info);

		// Grid positions follow listA's order, which shareApp relies on when it reads an item back
		// by position.
		apsla = new AppShareListAdapter(this, packageManager, listA);
		listview.setAdapter(apsla);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> adapterView, View view, final int position, long l) {
				// With no offer the intent already carries the generic invitation, so it is sent
				// without a login check.
				if (seoi == null) {
					shareApp(share_intent, position);
				}
				else if (AppAccountManager.GetCustomerId(ShareGetPremiumAccountActivity.this) == -1) {
					// A customer id of -1 counts as not logged in; the dialog offers login, or
					// sharing the generic invitation without a referral code.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(ShareGetPremiumAccountActivity.this);
					alertDialog.setTitle("Warning");
					alertDialog.setMessage("To get the benefit, You should login first");
					alertDialog.setPositiveButton("Login", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent logIntent = new Intent(ShareGetPremiumAccountActivity.this, LoginOptionActivity.class);
							startActivity(logIntent);
						}
					});
					alertDialog.setNeutralButton("Share", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// These extras replace the ones on the same intent the click listener
							// holds, so later taps on this screen also send the generic text.
							share_intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Lexoria English Hindi Dictionary App");
							share_intent.putExtra(android.content.Intent.EXTRA_TEXT, "\nHi,\nTry this app to improve your English. I use it regularly and love it.\nPlease download it from here "+" https://lexoria-app.example/install-app.php");
							shareApp(share_intent, position);
						}
					}
					);
					alertDialog.show();
				}
				else {
					shareApp(share_intent, position);
				}
			}
		});

		// Guarded because the dialog may already be dismissed when a later event of this type
		// arrives.
		if (pr != null && pr.isShowing()) {
			pr.dismiss();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// This pairs with the register call in onCreate. Any event posted after the activity is
		// destroyed is not delivered to it.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Makes the layout's toolbar the action bar, with an up arrow that behaves like the back
	 * button.
	 */
	@Override
	public void setToolBarTitle(String title) {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SpannableString keyText = new SpannableString(title);
		getSupportActionBar().setTitle(keyText);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * Sends the intent to the activity at the given grid position by naming its component, so no
	 * system chooser appears; position must fall within the adapter's items.
	 */
	public void shareApp(Intent intent, int position)
	{
		ResolveInfo info = (ResolveInfo) apsla.getItem(position);
		ActivityInfo activity = info.activityInfo;
		ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);

		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// FLAG_ACTIVITY_NEW_TASK starts the target app in its own task instead of on this
		// activity's back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.setComponent(name);
		startActivity(intent);
	}

	/**
	 * Declared as an inner, non-static class so run can assign the enclosing activity's seoi.
	 */
	public class ShareOfferDataLoadThread extends Thread {

		Context context;

		public ShareOfferDataLoadThread(Context context) {
			this.context = context;
		}

		public void run() {
			super.run();
			try{
				// When offline the refresh is skipped and the offer is read from ShareCommon
				// without it.
				if(DictCommon.isConnected(context)) {
					SyncApiCommon SAC = new SyncApiCommon(context);
					SAC.RefreshInviteOffers();
				}
				seoi = ShareCommon.GetCurrentShareOffer(context);

				EventBus.getDefault().post(new CommonHkPresenterForEventBus(1, "", false));
			}

			catch (Exception e) {
				// Posting on failure still lets the handler run and close the dialog; seoi stays
				// null if the failure came before it was assigned, so the screen falls back to the
				// generic invitation.
				EventBus.getDefault().post(new CommonHkPresenterForEventBus(1, "", false));
			}
		}
	}


}

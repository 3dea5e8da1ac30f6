/*
 * Shows one community question with its answers and lets the user post an answer, follow or
 * unfollow, report, refresh and share the question. Slow work runs on worker threads
 * (AnswersListLoadThread, GiveAnswerThread, SmallTasksThread) and on PageLoadAsyncTask. Each
 * worker posts a CommonPresenterForEventBus before and after its work, and onEventMainThread turns
 * those events into progress dialogs and view updates. Question details live in static fields of
 * AskAnswerCommon, which the loading calls fill and displayQuestion reads. The event bus
 * registration is made in onCreate and onResume and dropped in onStop, on share and after a
 * report. When opened from a notification, leaving goes through an exit ad or the premium screen.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.adapters.AnswerCommunityAdapter;
import com.norleto.dictionary.api.SendToCommunityApi;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.AskAnswerCommon;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.InterstitialAdShowCommon;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.datamodel.askanswer.RateResponseData;
import com.norleto.dictionary.datamodel.askanswer.SaveAnswerResponse;
import com.norleto.dictionary.presenter.AskAnswerListRowItem;
import com.norleto.dictionary.presenter.CommonPresenterForEventBus;
import com.norleto.dictionary.synccommon.SyncManagerCommon;
import com.norleto.dictionary.utils.DebugHandler;
import com.norleto.dictionary.view.CustomLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommunityAnswerActivity extends CommonBaseActivity implements View.OnClickListener {
	private ImageView userImage;
	private TextView question;
	private TextView userName;
	private TextView like_no_answer;
	private TextView qus_post_time;
	private LinearLayout answer_it;
	/**
	 * False while answers are loading and true once an answer submission starts; the shared
	 * pre-event block picks "Loading Answer..." or "Submitting Answer..." from it.
	 */
	private boolean isLoadingQuestions;
	private EditText yourAnswer;
	private int checked_category_id = -1;
	private String question_txt = "";
	private String answer_text;
	private int numAnswers;
	private int numLikes;
	/**
	 * Category shown beside the post time and used for the share link; displayQuestion takes it
	 * from AskAnswerCommon unless that field holds -1.
	 */
	private int q_category_id = 0;
	/**
	 * question_id comes from the intent and defaults to 0; notification is 1 when the intent extra
	 * "from_notification" is 1, which turns on the exit-ad and premium-screen paths.
	 */
	private int question_id = 0,notification;
	private CardView question_card_view;
	private boolean isAlreadyRated = false;
	/**
	 * Options menu kept from onCreateOptionsMenu so event handling and displayQuestion can retitle
	 * or hide the follow item; it is null until the menu is created, hence the null checks.
	 */
	private Menu menu = null;
	/**
	 * Type codes carried by small-task events; onEventMainThread and SmallTasksThread compare
	 * against them to choose a branch.
	 */
	public int FOLLOW_UNFOLLOW = 0;
	public int RATE_QUESTION = 1, REPORT_ABUSE = 2;
	private ProgressDialog progressDialog;
	private AnswerCommunityAdapter adapter;
	private boolean follow_unfollow_flag;
	/**
	 * Filled by AnswersListLoadThread on a worker thread and read on the UI thread once its
	 * closing event arrives; LoadMoreAnswers appends to it in place while scrolling.
	 */
	ArrayList<AskAnswerListRowItem> rowItems;
	private RecyclerView listView;
	private NativeAd nativeAd;
	private boolean isWritable,isSync;


	private CustomLayoutManager mLayoutManager;
	/**
	 * Endless-scroll state: previousTotal is the item count last seen, loading stays true until
	 * that count grows, and visibleThreshold is how many rows before the end trigger a fetch.
	 */
	private int previousTotal = 0;
	private boolean loading = true;
	private boolean syncWarnning = true;
	private int visibleThreshold = 5;
	int firstVisibleItem;
	int visibleItemCount;
	int totalItemCount;
	private FirebaseAnalytics mFirebaseAnalytics;
	private InterstitialAdShowCommon interstitialAdShowCommon;
	/**
	 * Set once the native exit ad has been shown, so the next exit finishes the activity instead.
	 */
	private boolean isAdShown;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try
		{
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			final Bundle bundle = new Bundle();
			setContentView(R.layout.activity_community_answer);
			setActivityBackgroundColor();
			setToolBarTitle("Answer");
			question_id = getIntent().getIntExtra(IntentConstants.ASK_ANSWER_Q_ID, 0);
			isWritable = getIntent().getBooleanExtra(IntentConstants.IS_WRITABLE,false);
			// isSync only becomes true for a writable question; otherwise the first load reads
			// stored answers rather than refreshing from the server.
			if(isWritable)
				isSync = isWritable;
			question_txt = getIntent().getStringExtra(IntentConstants.ASK_ANSWER_Q_TEXT);
			numLikes = getIntent().getIntExtra(IntentConstants.NUMBER_OF_LIKES, 0);
			numAnswers = getIntent().getIntExtra(IntentConstants.NUMBER_OF_ANSWERS, 0);
			mLayoutManager = new CustomLayoutManager(this);
			listView = (RecyclerView) findViewById(R.id.my_recycler_view);
			listView.setHasFixedSize(true);
			listView.setLayoutManager(mLayoutManager);
			
			// Registering before any worker starts lets the opening event of the first load reach
			// onEventMainThread; any exception from registering is ignored.
			try	{
				EventBus.getDefault().register(this);
			} catch (Exception r) {
			}

			question_card_view = (CardView) findViewById(R.id.question_card_view);
			notification = getIntent().getIntExtra("from_notification",0);

			progressDialog = new ProgressDialog(CommunityAnswerActivity.this);
			userImage = (ImageView) findViewById(R.id.user_pic);
			question = (TextView) findViewById(R.id.question);
			userName = (TextView) findViewById(R.id.user_name);
			like_no_answer = (TextView) findViewById(R.id.like_no_answer);
			qus_post_time = (TextView) findViewById(R.id.qus_post_time);

			answer_it = (LinearLayout) findViewById(R.id.edit_box_answer_text_container);
			yourAnswer = (EditText) findViewById(R.id.edit_box_give_answer);
			UICommon.HideInputKeyBoard(yourAnswer, this);
			ImageView answer_submit = (ImageView) findViewById(R.id.answer_submit_btn);
			ImageView questions_settings = (ImageView) findViewById(R.id.questions_settings);
			questions_settings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onPopupButtonClick(v);
				}
			});

			answer_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					answer_text = yourAnswer.getText().toString();
					// The bundle is never filled, so the analytics event carries no parameters.
					mFirebaseAnalytics.logEvent("community_submit_answer", bundle);

					postAnswer();
				}
			});

			// A null or non-empty intent text shows the question from the shared state and starts
			// the answer load at once; only an empty string takes the slower path that first
			// fetches the question info.
			if (question_txt == null || !question_txt.equals(""))
			{
				displayQuestion();
				new AnswersListLoadThread(this, isSync).start();
			}
			else
			{	
				// The category is copied before AskAnswerCommon.ResetState() runs, so the value it
				// held when this screen opened stays in this activity.
				q_category_id = AskAnswerCommon.q_category_id;
				AskAnswerCommon.ResetState();
				// call a thread which will load question and answers
				PageLoadAsyncTask mytask = new PageLoadAsyncTask();
				mytask.execute();
			}
			AdsManager.InitializeAds(this,R.id.ad,1);

			// From a notification, only one exit ad is prepared: an interstitial if the native ad
			// has already been shown, otherwise a native ad; loadAdOnExitActivity uses whichever
			// field is non-null.
			if(notification == 1){
				if(DictCommon.IsFbNativeAdShown(this))
				{
					interstitialAdShowCommon = new InterstitialAdShowCommon(this,getString(R.string.community_answer_activity_interstitial));
					interstitialAdShowCommon.initAd();
				}
				else
					nativeAd = AdsManager.showNativeAd(this,getString(R.string.fb_native_ad_show_once_in_a_day));
			}

		}
		catch(Exception e)
		{
			DebugHandler.ReportException(this, e);
		}
	}
	
	/**
	 * Loads answers off the UI thread. In sync mode it refreshes the question from the server; the
	 * closing event then makes the UI reload the question info and start a non-sync load. In
	 * non-sync mode it reads stored answers into rowItems and asks the server only when none are
	 * stored and the device is online.
	 */
	public class AnswersListLoadThread extends Thread {
		Context con;
		boolean isSync;

		public AnswersListLoadThread(Context con, boolean isSync) {
			this.con = con;
			this.isSync=isSync;
		}

		public void run() {
			super.run();
			try {
				// Resetting this flag makes the shared pre-event block show "Loading Answer..."
				// instead of "Submitting Answer...".
				isLoadingQuestions=false;

				if(isSync) {
					// The opening event makes the UI show the progress dialog; the matching
					// closing event after RefreshQuestion triggers the reload.
					EventBus.getDefault().post(new CommonPresenterForEventBus(isSync, true, true));
					SendToCommunityApi api = new SendToCommunityApi(CommunityAnswerActivity.this);
					api.RefreshQuestion(question_id,isWritable);
					EventBus.getDefault().post(new CommonPresenterForEventBus(isSync, false, true));
				}
				else {
				EventBus.getDefault().post(new CommonPresenterForEventBus(isSync, true, true));
				rowItems = AskAnswerCommon.GetAnswers(CommunityAnswerActivity.this, question_id);
				// Nothing stored and online: refresh from the server and read the answers again;
				// if the shared question text is still empty, the question itself is fetched as
				// well.
				if(rowItems.size() == 0 && DictCommon.isConnected(CommunityAnswerActivity.this)){
					SendToCommunityApi api = new SendToCommunityApi(CommunityAnswerActivity.this);
					api.RefreshQuestion(question_id, isWritable);
					rowItems = AskAnswerCommon.GetAnswers(CommunityAnswerActivity.this, question_id);
					if(AskAnswerCommon.q_text == null || AskAnswerCommon.q_text.equals(""))
						AskAnswerCommon.getQuestion(question_id,CommunityAnswerActivity.this);

						rowItems.size();
				}
				EventBus.getDefault().post(new CommonPresenterForEventBus(isSync, false, true));
				}
			} catch (Exception e) {
				// A failure still posts a closing event, so the dialog opened by the opening event
				// is dismissed.
				if (isSync)
					EventBus.getDefault().post(new CommonPresenterForEventBus(isSync, false, true));
				else
					EventBus.getDefault().post(new CommonPresenterForEventBus(isSync, false, true));
			}
		}
	}
	

	
	// Async task which loads the question's info and then its answers
	public class PageLoadAsyncTask extends
			AsyncTask<Void, Void, Void> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... nothing) {
			try
			{	
				// look up whether this question is already rated
				isAlreadyRated = AskAnswerCommon.GetQuestionInfoById(CommunityAnswerActivity.this, question_id);
			}
			catch(Exception e)
			{
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			// Runs on the UI thread after the lookup, shows the question and then starts a
			// non-sync answer load, which reports back through events.
			try 
			{
				// show the question
				displayQuestion();
				AnswersListLoadThread m_Thread = new AnswersListLoadThread(
						CommunityAnswerActivity.this, false);
				m_Thread.start();
			} catch (Exception h) {
			}
		}
	}


	/**
	 * Handles every CommonPresenterForEventBus on the main thread, in three groups: small tasks
	 * (follow, rate, report), sync refreshes and plain list loads. After the group-specific
	 * handling, the block near the end runs for every event, showing the dialog on opening events
	 * and dismissing it on closing ones.
	 */
	public void onEventMainThread(CommonPresenterForEventBus event) {
		try {
			boolean isSync = event.isSync;
			boolean isPre = event.isPre;

			// For any update of small tasks
			if (event.small_tasks) {
				if (event.isPre) {
					if (event.type == FOLLOW_UNFOLLOW) {
						if (AskAnswerCommon.isFollowing)
							progressDialog.setMessage("Removing follow mark on question...please wait");
						else
							progressDialog.setMessage("Marking Question as follow...please wait");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.show();
					}
					if (event.type == RATE_QUESTION) {
						progressDialog.setMessage("Rating Question...");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.show();
					}
					if (event.type == REPORT_ABUSE) {
						progressDialog.setMessage("Reporting Question...");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.show();
					}
				} else {
					if (event.type == FOLLOW_UNFOLLOW) 
					{
						try 
						{
							progressDialog.dismiss();
							// SmallTasksThread flips isFollowing only on success, so the title
							// shows the next action; for example, not following, a successful
							// follow sets the flag true and the item reads "Unfollow Question".
							if(event.result) 
							{
								if (!AskAnswerCommon.isFollowing)
								{
									if(menu!=null)
										menu.findItem(R.id.follow_question).setTitle(Html.fromHtml("<font color='#000000'>Follow Question</font>"));
								}
								else 
								{
									if(menu!=null)
										menu.findItem(R.id.follow_question).setTitle(Html.fromHtml("<font color='#000000'>Unfollow Question</font>"));
								}
							} 
							else 
								Toast.makeText(CommunityAnswerActivity.this,"Problem in following question. Try again later.",Toast.LENGTH_SHORT).show();
						} 
						catch (Exception a) 
						{
						}
					}
					// Unregisters first so no further events reach the finishing activity, then
					// posts a plain string event that other subscribers can use to drop this
					// question from their list.
					if (event.type == REPORT_ABUSE) {
						progressDialog.dismiss();
						// stop receiving events
						EventBus.getDefault().unregister(CommunityAnswerActivity.this);
						//tel up that this question has reported abused and should be removed from list
						EventBus.getDefault().post(new String("remove_abuse_question"));
						finish();
					}
				}
			}
			else
			{
			// After a sync refresh, re-reads the question info on the UI thread, redraws the card
			// and starts a non-sync load so rowItems is read again from the refreshed store.
			if (isSync) {
				if (isPre) {
					progressDialog.setMessage("Refreshing Question...");
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
				} else {
					progressDialog.dismiss();
					try {
						isAlreadyRated = AskAnswerCommon.GetQuestionInfoById(CommunityAnswerActivity.this, question_id);
						displayQuestion();
						AnswersListLoadThread m_Thread = new AnswersListLoadThread(CommunityAnswerActivity.this, false);
						m_Thread.start();
					} catch (Exception a) {
					}
				}
			} else {
				try {
					if (isPre) {
						// The list stays hidden from the opening event of a load until its closing
						// event decides whether there is anything to show.
						listView.setVisibility(View.GONE);
					} else {
						try {
							displayQuestion();
							// Each closing event builds a new adapter over rowItems; the like
							// count here uses numLikes from the intent, while displayQuestion uses
							// q_p_rating.
							if(rowItems.size() != 0)
							{
								listView.setVisibility(View.VISIBLE);
								adapter = new AnswerCommunityAdapter(CommunityAnswerActivity.this, rowItems);
								like_no_answer.setText(numLikes + " Likes" + "   " + rowItems.size() + " Answers");
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
							else{
								yourAnswer.setHint("Be the first to reply");
								listView.setVisibility(View.GONE);
							}

							// The scroll listener is set again on every closing event, replacing
							// the previous one, and it shares the paging fields of the activity.
							listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
								@Override
								public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
									super.onScrolled(recyclerView, dx, dy);

									visibleItemCount = listView.getChildCount();
									totalItemCount = mLayoutManager.getItemCount();
									firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

									// loading stays true until the adapter holds more items than
									// before, that is, until the last fetch actually added rows.
									if (loading) {
										if (totalItemCount > previousTotal) {
											loading = false;
											previousTotal = totalItemCount;
										}
									}
									// Example: 50 items, 8 visible, first visible at 37 gives 50 -
									// 8 = 42 and 37 + 5 = 42, so the end is near and a fetch is
									// considered.
									if (!loading && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold)) {
										int id = rowItems.get(rowItems.size()-1).getRId();

										// More answers are fetched only when at least 50 rows are
										// present, paging by the date of the last row; with fewer
										// rows nothing is requested.
										if(rowItems.size() >= 50) {

											//get more answers from backend and add them to the list
											AskAnswerCommon.LoadMoreAnswers(CommunityAnswerActivity.this, question_id,rowItems.get(rowItems.size()-1).getDate(), rowItems);
											adapter.notifyItemInserted(rowItems.size());

											adapter.notifyDataSetChanged();
										}
										// loading is set back to true after each trigger, so no
										// new trigger fires until the item count grows past
										// previousTotal.
										loading = true;
									}
								}
							});

						}catch (Exception a) {a.toString();
							
						}
					}
				} catch (Exception e) {

				}
			}
			}

			// Runs for every event, small tasks included. The message is set only when no dialog
			// is showing, so a message already set above is kept; for example, a rate opening
			// event sets "Rating Question..." and shows the dialog, and this block leaves that
			// text.
			if (event.isPre) {
				if (!isLoadingQuestions) {
					if(!progressDialog.isShowing())
					progressDialog.setMessage("Loading Answer...");
				} else {
					if(!progressDialog.isShowing())
					progressDialog.setMessage("Submitting Answer...");
				}
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			} else {
				progressDialog.dismiss();
				// error 1 comes from the failure path of GiveAnswerThread.
				if (event.error == 1) {
					UICommon.ShowDialog(CommunityAnswerActivity.this,
							"Error", "Unable to submit answer");
				} else if (event.sar != null) {
					yourAnswer.setText("");
					SaveAnswerResponse m_Response = event.sar;
					// Success with is_already_replied -1 starts a sync reload so the new answer
					// shows; 1 means someone else already answered, 2 means this user already has.
					// Any other result 1 shows the server message, and anything else shows an
					// error with that message appended.
					if (m_Response.result == 1 && m_Response.is_already_replied == -1) {
						UICommon.ShowDialog(CommunityAnswerActivity.this,
								"Successful",
								"Your answer has been submitted successfully!");
						if (DictCommon.isConnected(CommunityAnswerActivity.this)) {
							new AnswersListLoadThread(
									CommunityAnswerActivity.this, true).start();
						} else {
							UICommon.ShowDialog(
									CommunityAnswerActivity.this,
									"",
									"Seems you are not connected to the internet. Please connect it first!");
						}
					} else if (m_Response.result == 1 && m_Response.is_already_replied == 1) {
						final AlertDialog ad = new AlertDialog.Builder(this).create();
						ad.setTitle("Warning");
						ad.setMessage("This has been already answered by someone. Click yes if you want to see the answer!");
						ad.setButton(
								AlertDialog.BUTTON_POSITIVE,
								"Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});

						ad.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										ad.dismiss();
									}
								});
						ad.show();
					} else if (m_Response.result == 1 && m_Response.is_already_replied == 2) {

						final AlertDialog ad = new AlertDialog.Builder(this).create();
						ad.setTitle("Warning");
						ad.setMessage("You have already answered this. Click yes if you want to see the answer!");
						ad.setButton(
						AlertDialog.BUTTON_POSITIVE,
						"Yes",
						new DialogInterface.OnClickListener() {


							@Override
							public void onClick(DialogInterface dialog,
							int which) {
							}
						});

						ad.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										ad.dismiss();
									}
								});
						ad.show();
					} else if (m_Response.result == 1) {
						UICommon.ShowDialog(CommunityAnswerActivity.this,
								"Message", m_Response.message);
					} else {
						UICommon.ShowDialog(CommunityAnswerActivity.this,
								"Error", "Unable to submit answer"
										+ event.sar.message);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Only one exit ad is used. The interstitial is shown, if it came, as the activity finishes.
	 * Otherwise the native ad is shown once, with the question card and toolbar hidden; when it
	 * has been shown, or there is none, the activity finishes.
	 */
	private void loadAdOnExitActivity() {

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		if(interstitialAdShowCommon != null) {
			interstitialAdShowCommon.showAds();
			finish();
		}
		else if(nativeAd != null && !isAdShown)
		{
			// The question card and toolbar are hidden so the native ad has the screen.
			question_card_view.setVisibility(View.GONE);
			toolbar.setVisibility(View.GONE);
			isAdShown = AdsManager.showAdAfterLoading(nativeAd,CommunityAnswerActivity.this);
	}
		else
		    finish();
	}

	/**
	 * Fills the question card from the AskAnswerCommon static fields and does nothing visible when
	 * the shared text is empty. The answer box is hidden when the question belongs to the
	 * logged-in customer or has an answer marked correct, and the follow item is hidden for the
	 * user's own question.
	 */
	public void displayQuestion() {

		try
		{
			if(AskAnswerCommon.q_text.equals(null) || AskAnswerCommon.q_text.equals(""))
			{
			}
			else
			{
				try
				{
					if(AskAnswerCommon.customer_id == AppAccountManager.GetCustomerId(CommunityAnswerActivity.this))
					{

						answer_it.setVisibility(View.GONE);

						if(menu!=null)
							menu.findItem(R.id.follow_question).setVisible(false);
					}
					if(AskAnswerCommon.isMarkedAsCorrect)
						answer_it.setVisibility(View.GONE);

				}
				catch(Exception e)
				{}

				if(AskAnswerCommon.q_category_id != -1)
					q_category_id = AskAnswerCommon.q_category_id;

				follow_unfollow_flag = AskAnswerCommon.isFollowing;
				question.setText(Html.fromHtml(AskAnswerCommon.q_text.trim()));
				userName.setText(AskAnswerCommon.q_name);
				int hr, day;
				long diff;

				String readableDate = "0";
				// The difference is treated as hours. Example: 50 gives day 2, so "2 days ago, ";
				// 800 gives day 33, so 33 / 30 = "1 months ago, "; 5 gives "5 hours ago, ". The
				// cast applies to diff before the division.
				diff = SyncManagerCommon.GetTimeDifference(AskAnswerCommon.q_date);
				hr = (int) diff;
				day = hr / 24;
				if (day > 29)
					readableDate = (int) day / 30 + " months ago, ";
				else if(diff > 23) {
					readableDate = (int) diff / 24 + " days ago, ";
				}
				else {
					readableDate = diff + " hours ago, ";
				}

				String category = DictCommon.getCategoryString(q_category_id);
				SpannableStringBuilder builder = new SpannableStringBuilder();

				builder.append(readableDate);
				SpannableString categoryStr = new SpannableString(category);
				// The span covers the whole category text, so only the category is colored, not
				// the age text before it.
				categoryStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.update_item_read_all_color)), 0, category.length(), 0); // set color
				builder.append(categoryStr);

				qus_post_time.setText(builder);
				// Uses numAnswers from the intent; the list-load handler later overwrites this
				// line with the real row count.
				like_no_answer.setText(AskAnswerCommon.q_p_rating + " Likes" + "   " + numAnswers + " Answers");

			}
		}
		catch(Exception a)
		{a.toString();
		
		}
	}

	@Override
	public void onClick(View v) {
	
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu resource is chosen by the current follow state; titles are set through HTML
		// font tags to give them black text.
		if (AskAnswerCommon.isFollowing) {
			getMenuInflater().inflate(R.menu.question_detail_menu_unfollow,
					menu);
			menu.findItem(R.id.follow_question).setTitle(Html.fromHtml("<font color='#000000'>UnFollow Question</font>"));
			menu.findItem(R.id.report_abuse_question_detail).setTitle(Html.fromHtml("<font color='#000000'>Report Abuse</font>"));
		} else {
			getMenuInflater().inflate(R.menu.question_detail_menu, menu);
			menu.findItem(R.id.follow_question).setTitle(Html.fromHtml("<font color='#000000'>Follow Question</font>"));
			menu.findItem(R.id.report_abuse_question_detail).setTitle(Html.fromHtml("<font color='#000000'>Report Abuse</font>"));
		}

		try
		{
			// Stored so later events can retitle or hide items; setting it inside the try means a
			// failing customer lookup still keeps the menu.
			this.menu = menu;
			
			if(AskAnswerCommon.customer_id == AppAccountManager.GetCustomerId(CommunityAnswerActivity.this))
			{
				menu.findItem(R.id.follow_question).setVisible(false);
			}
		}
		catch(Exception e)
		{}
		
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// From a notification, the up button opens PremiumActivity before this screen
			// finishes.
			if(notification == 1){
				PremiumActivity.startActivity(CommunityAnswerActivity.this,getLocalClassName());
				finish();
			}else{
				finish();
			}

			return true;
			
		// Following or unfollowing is confirmed in a dialog first; only Yes starts the worker,
		// which decides the direction from isFollowing.
		case R.id.follow_question:
			if (DictCommon.isConnected(CommunityAnswerActivity.this)) {
				final AlertDialog follow_ad = new AlertDialog.Builder(
						CommunityAnswerActivity.this).create();
				if (AskAnswerCommon.isFollowing) {
					follow_ad.setTitle("Unfollow Question");
					follow_ad.setMessage("Do you want to unfollow this question?");
				} else {
					follow_ad.setTitle("Follow Question");
					follow_ad.setMessage("Do you want to follow this question?");
				}

				follow_ad.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								SmallTasksThread st_Thread = new SmallTasksThread(
										CommunityAnswerActivity.this,
										FOLLOW_UNFOLLOW);
								st_Thread.start();
							}
						});
				
				follow_ad.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
							}
						});
				follow_ad.show();
			} 
			else 
			{
				UICommon.ShowDialog(CommunityAnswerActivity.this, "",
						"Seems you are not connected to the internet. Please connect it first!");
			}
			return true;
			
			
		// Reporting has no confirmation; the worker starts at once and, on completion, the event
		// handler finishes the activity.
		case R.id.report_abuse_question_detail:
			if (DictCommon.isConnected(CommunityAnswerActivity.this)) {
				SmallTasksThread st_Thread = new SmallTasksThread(
						CommunityAnswerActivity.this, REPORT_ABUSE);
				st_Thread.start();
			} else {
				UICommon.ShowDialog(CommunityAnswerActivity.this, "",
						"Seems you are not connected to the internet. Please connect it first!");
			}

			return true;
		
			
		// A manual sync runs the loader in sync mode, so the server refresh is followed by a
		// reload of question info and answers.
		case R.id.sync_now_question_detail:
			if (DictCommon.isConnected(CommunityAnswerActivity.this)) {
				AnswersListLoadThread m_Thread = new AnswersListLoadThread(
						CommunityAnswerActivity.this, true);
				m_Thread.start();
			} else {
				UICommon.ShowDialog(CommunityAnswerActivity.this, "",
						"Seems you are not connected to the internet. Please connect it first!");
			}

			return true;
		
		case R.id.share_question:
			String category = DictCommon.getCategoryString(q_category_id);
			String categoryUrl = DictCommon.getCategoryUrlString(q_category_id);
			// Builds a slug from the question: removes question marks, trims, collapses runs of
			// spaces and turns spaces into hyphens; for example "What is  a noun?" becomes
			// "What-is-a-noun". The result overwrites question_txt.
			question_txt = AskAnswerCommon.q_text.replaceAll("[?]", "").trim().replaceAll("( )+", " ").replaceAll(" ","-");
			StringBuilder s = new StringBuilder();
			s.append("https://wordbridge.example/community");
			s.append(categoryUrl);
			s.append("/");
			s.append(Html.fromHtml(question_txt));
			// The link ends with "-q", the question id and ".html", so the id identifies the
			// question in the shared URL.
			s.append("-q");
			s.append(question_id);
			s.append(".html");
			String qUrl = s.toString();

			DictCommon.shareAppQuestion(CommunityAnswerActivity.this,
					"Question: "
							+ Html.fromHtml(AskAnswerCommon.q_text) + "(" + category
							+ ")" + "\n Answer here: " + qUrl
							+ "\n\t-From WordBridge Ask&Answer "
							+ "\n\n\nDownload WordBridge Dictionary app from https://wordbridge.example/install-app.php",
					"Answer this Question!");
			// Unregisters while the share chooser is open; onResume registers again on return.
			EventBus.getDefault().unregister(CommunityAnswerActivity.this);
			return true;
		
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Thread which submits the user's answer
	public class GiveAnswerThread extends Thread {
		Context con;
		int error = -1;
		SaveAnswerResponse sar = null;

		public GiveAnswerThread(Context con) {
			this.con = con;
		}

		public void run() {
			super.run();
			try {
				// Set before the opening event is posted so the shared pre-event block shows
				// "Submitting Answer...".
				isLoadingQuestions = true;
				EventBus.getDefault().post(
						new CommonPresenterForEventBus(true, error, sar));
				SendToCommunityApi api = new SendToCommunityApi(
						CommunityAnswerActivity.this);
				sar = api.SaveAskedQuestionsAnswer(question_id, answer_text,
						new SendToCommunityApi.OnSubmitAnswer() {

							@Override
							public void submitAnswer(SaveAnswerResponse response) {
								EventBus.getDefault().post(
										new CommonPresenterForEventBus(false,
												error, response));
							}

						});
			} catch (Exception e) {
				// error 1 makes the handler show "Unable to submit answer".
				error = 1;
				EventBus.getDefault().post(
						new CommonPresenterForEventBus(false, error, sar));
			}
		}
	}

	/**
	 * Runs one follow, rate or report request chosen by type. Each request posts an opening event,
	 * calls the server, then posts a closing event; a failure posts the same closing event so the
	 * dialog is dismissed.
	 */
	public class SmallTasksThread extends Thread {
		boolean result = false;
		Context con;
		int type, rate_type;
		RateResponseData rrd = null;

		public SmallTasksThread(Context con, int type) {
			this.con = con;
			this.type = type;
		}

		public void run() {
			super.run();
			try {
				if (type == FOLLOW_UNFOLLOW) {
					EventBus.getDefault().post(
							new CommonPresenterForEventBus(true,
									FOLLOW_UNFOLLOW, true, result));
					SendToCommunityApi api = new SendToCommunityApi(
							CommunityAnswerActivity.this);

					// Sends 1 to follow and 0 to unfollow based on the current state; the shared
					// flag is flipped only when the server call returns true.
					if (!AskAnswerCommon.isFollowing) {
						result = api.QuestionFollowUnfollow(question_id, 1);
						if (result)
							AskAnswerCommon.isFollowing = true;
					} else {
						result = api.QuestionFollowUnfollow(question_id, 0);
						if (result)
							AskAnswerCommon.isFollowing = false;
					}
					EventBus.getDefault().post(
							new CommonPresenterForEventBus(false,
									FOLLOW_UNFOLLOW, true, result));
				}
				if (type == RATE_QUESTION) {
					EventBus.getDefault().post(
							new CommonPresenterForEventBus(true, RATE_QUESTION,
									true, rate_type, rrd));
					SendToCommunityApi api = new SendToCommunityApi(
							CommunityAnswerActivity.this);
					// The rating response is posted with the closing event; rrd stays null if the
					// call throws.
					rrd = api.rateQuestion(question_id, rate_type);
					EventBus.getDefault().post(
							new CommonPresenterForEventBus(false, RATE_QUESTION,
									true, rate_type, rrd));
				}

				if (type == REPORT_ABUSE) {
					EventBus.getDefault().post(
							new CommonPresenterForEventBus(true, REPORT_ABUSE,
									true));
					SendToCommunityApi api = new SendToCommunityApi(
							CommunityAnswerActivity.this);
					// After this call the closing event leads the UI to unregister, announce the
					// removal and finish.
					api.ReportAskAbusedQuestionAnswer(question_id, 1);
					EventBus.getDefault().post(
							new CommonPresenterForEventBus(false, REPORT_ABUSE,
									true));
				}
			} catch (Exception e) {
				if (type == FOLLOW_UNFOLLOW) {
					EventBus.getDefault().post(
							new CommonPresenterForEventBus(false,
									FOLLOW_UNFOLLOW, true, result));
				}
				if (type == RATE_QUESTION) {
					EventBus.getDefault().post(
							new CommonPresenterForEventBus(false, RATE_QUESTION,
									true, rate_type, rrd));
				}
				if (type == REPORT_ABUSE) {
					EventBus.getDefault().post(
							new CommonPresenterForEventBus(false, REPORT_ABUSE,
									true));
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void onPopupButtonClick(View button) {

		// Inflates the same menu resources as the toolbar, chosen by follow state; selecting an
		// item only shows a toast with its title.
		PopupMenu popup = new PopupMenu(this, button);
		// Inflating the Popup using xml file
		if (AskAnswerCommon.isFollowing)
			popup.getMenuInflater().inflate(R.menu.question_detail_menu_unfollow, popup.getMenu());
		else
			popup.getMenuInflater().inflate(R.menu.question_detail_menu,
					popup.getMenu());

		// registering popup with OnMenuItemClickListener
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {

				Toast.makeText(
						CommunityAnswerActivity.this,
						"Clicked popup menu alphabet_list " + item.getTitle(), Toast.LENGTH_SHORT).show();
				return true;
			}
		});
		popup.show();
	}

	private void postAnswer() {
		// Checks run in order: non-empty text, successful login, then connectivity; only when all
		// pass does GiveAnswerThread start.
		if (answer_text != null && !answer_text.equals("")) {
			if (AppAccountManager.getLoginStatus(CommunityAnswerActivity.this) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
				if (DictCommon.isConnected(CommunityAnswerActivity.this)) {
					GiveAnswerThread ja_Answerer = new GiveAnswerThread(
							CommunityAnswerActivity.this);
					ja_Answerer.start();

				} else {
					UICommon.ShowDialog(
							CommunityAnswerActivity.this,
							"",
							"Seems you are not connected to the internet. Please connect it first!");
				}
			} else {
				// Without a successful login, a dialog offers to open LoginOptionActivity; the
				// typed answer stays in the box.
				final AlertDialog ad = new AlertDialog.Builder(this).create();
				ad.setTitle("Not Logged in");
				ad.setMessage("You need to Login first to Access this area");
				ad.setButton(AlertDialog.BUTTON_POSITIVE, "Login",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								Intent loginIntent = new Intent(
										CommunityAnswerActivity.this,
										LoginOptionActivity.class);
								startActivity(loginIntent);
							}
						});
				ad.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								ad.dismiss();
							}
						});
				ad.show();
			}
		} else {
			UICommon.ShowDialog(CommunityAnswerActivity.this, "",
					"Please write your answer and submit again");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onStop and the share item unregister this instance; coming back registers it again.
		if (!EventBus.getDefault().isRegistered(CommunityAnswerActivity.this))
			EventBus.getDefault().register(CommunityAnswerActivity.this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
		try {
			// Events posted by workers while the activity is stopped are not delivered to it; any
			// exception from unregistering is ignored.
			EventBus.getDefault().unregister(CommunityAnswerActivity.this);
		} catch (Exception a) {
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// From a notification, back goes through loadAdOnExitActivity, which may show an ad
		// instead of finishing on this press.
		if(notification == 1){
				loadAdOnExitActivity();
		} else {
			super.onBackPressed();
			finish();
		}
	}

	/**
	 * Installs the toolbar as the action bar with an up arrow. Its navigation click takes the same
	 * path as back: the exit-ad logic from a notification, otherwise finish.
	 */
	public void setToolBarTitle(String title){
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SpannableString s = new SpannableString(title);
		getSupportActionBar().setTitle(s);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (notification ==1)
				{
					loadAdOnExitActivity();
				}
				else
				{
					finish();
				}
			}
		});
	}


}

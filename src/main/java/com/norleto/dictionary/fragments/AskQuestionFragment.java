/*
 * Lets the user pick a category, type a question and send it to the community service. Categories
 * load on a background AsyncTask into a spinner, and the spinner's selection sets
 * checked_category_id. The submit button and the send menu item both copy the text into q_text and
 * call AskQuestionClick. That method checks the inputs, the login status and the connection, then
 * starts AskQuestionThread. The thread posts CommonPresenterForEventBus events on the default
 * EventBus, and onEventMainThread turns them into a progress dialog and then a success, duplicate
 * or error outcome. The fragment registers on the bus in onResume and unregisters in onStop, so it
 * receives events only in between.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.activity.CommonBaseActivity;
import com.norleto.dictionary.activity.CommunityAnswerActivity;
import com.norleto.dictionary.activity.LoginOptionActivity;
import com.norleto.dictionary.api.SendToCommunityApi;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.AskAnswerCommon;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.datamodel.askanswer.AskQuestionResponse;
import com.norleto.dictionary.presenter.AskAnswerCategoryRowItem;
import com.norleto.dictionary.presenter.CommonPresenterForEventBus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AskQuestionFragment extends Fragment {

    TextView information_txt, loading_text, ask_submit, terms_text;
    EditText q_txt;
    RelativeLayout page_layout, progress_layout;
    ProgressBar progressBar;
    private View view;
    ProgressDialog progressDialog;
    /**
     * Sentinel -1 means no category chosen, and AskQuestionClick refuses to submit while it holds
     * that value. The spinner listener replaces it with the category id of the section_list row at
     * the selected position.
     */
    int checked_category_id = -1;
    /**
     * Category rows from the background load; the spinner position i corresponds to
     * section_list.get(i) because category_list is built from it in the same order.
     */
    ArrayList<AskAnswerCategoryRowItem> section_list;
    ArrayList category_list;
    Spinner spinner;
    ArrayAdapter spinnerAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Last selected spinner index, forwarded to the login screen as ASK_DEFAULT_POSITION.
     */
    int default_position = 0;
    /**
     * Snapshot of the question text taken at submit time; AskQuestionClick and the login intent
     * read this field, not the EditText.
     */
    String q_text = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics instance must exist before the submit button can be clicked, and
        // getFirebaseAnalytics reads it from here.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Without this the fragment's onPrepareOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.ask_question, container, false);
        // LoadContent finds every child through the view field, so it must run after the inflate
        // assigns it.
        LoadContent();

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Clearing first keeps only the ask_question items, so entries already in the menu do not
        // remain alongside them.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.ask_question, menu);

    }

    /**
     * Held in a field so the close button's listener can dismiss the same window that showPopup
     * created.
     */
    PopupWindow popup;

    /**
     * Shows a full-screen, focusable popup containing the Hindi typing instructions and a close
     * button.
     */
    private void showPopup(final Activity context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Inflate the popup_layout.xml
        RelativeLayout viewGroup = (RelativeLayout) context.findViewById(R.id.popup_layout);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to that root and returns the root.
        // When the activity has no popup_layout view, the root is null and the inflated layout
        // itself is returned.
        View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);

        information_txt = (TextView) layout.findViewById(R.id.direction_tv);
        information_txt.setText(Html.fromHtml("If you want to type in Hindi then first download Google Hindi Input app, from the Play store.<br>After downloading the app go to your phone's \u2018Settings\u2019 menu and enable \u2018Google Hindi Input\u2019 in the \u2018Language & input\u2019 section. Once enabled, you can choose to type in Hindi. To compose a message in Hindi, click on the \u201ca->\u201d icon on the English keyboard\u2014this will turn on/off the transliteration mode."));

        // Creating the PopupWindow
        popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(params.width);
        popup.setHeight(params.height);
        popup.setFocusable(true);

        // Offset added to the popup's position
        int OFFSET_X = 30;
        int OFFSET_Y = 30;

        // Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup at the specified location, + offsets.
        int location[] = new int[2];

        popup.showAtLocation(layout, Gravity.CENTER, location[0] + OFFSET_X, location[1] + OFFSET_Y);

        // Getting a reference to Close button, and close the popup when clicked.
        Button close = (Button) layout.findViewById(R.id.dismiss);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

    }

    /**
     * Binds the views, starts the category load, wires the submit button and sets the hint and
     * guidelines link text.
     */
    private void LoadContent() {

        spinner = (Spinner) view.findViewById(R.id.spinner_category_ask_answer);
        q_txt = (EditText) view.findViewById(R.id.edit_box_question_text);

        ask_submit = (TextView) view.findViewById(R.id.ask_submit_btn);
        loading_text = (TextView) view.findViewById(R.id.text_loading_ask_question);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_ask_question);
        page_layout = (RelativeLayout) view.findViewById(R.id.ask_question_layout);
        progress_layout = (RelativeLayout) view.findViewById(R.id.progress_ask_question_layout);

        progressDialog = new ProgressDialog(getActivity());

        // Both lists must exist before the task runs: onPostExecute appends to category_list, and
        // section_list stays this empty list if the background load throws.
        category_list = new ArrayList();
        section_list = new ArrayList<AskAnswerCategoryRowItem>();

        // The task's onPostExecute uses spinner, which is already bound above.
        new PageLoadAsyncTask().execute();

        ask_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reading the text at click time ensures validation sees the current contents.
                q_text = q_txt.getText().toString();
                Bundle params = new Bundle();

                // The event is logged before AskQuestionClick validates anything, so it is
                // recorded even when the submission is then rejected.
                getFirebaseAnalytics(AskQuestionFragment.this).logEvent("community_submit_question", params);
                AskQuestionClick();
            }

        });

        String ask_question_hint = "Write your question here.";
        q_txt.setHint(Html.fromHtml(ask_question_hint));

        terms_text = (TextView) view.findViewById(R.id.guidelines);
        terms_text.setClickable(true);
        // LinkMovementMethod makes the anchor in the HTML below clickable, opening the guidelines
        // URL.
        terms_text.setMovementMethod(LinkMovementMethod.getInstance());

        String text = "Read our community posting <a href='https://dictionary.example/community-guidelines.php'> Guidelines </a>";
        terms_text.setText(Html.fromHtml(text));

    }

    /**
     * Static accessor that returns the given fragment's analytics instance; the anonymous click
     * listener reaches the field through it.
     */
    public static FirebaseAnalytics getFirebaseAnalytics(AskQuestionFragment context) {
        return context.mFirebaseAnalytics;
    }

    /**
     * Loads categories off the main thread, then fills the spinner on the main thread; an empty
     * result shows an error dialog instead.
     */
    public class PageLoadAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... param) {
            try {
                // Any exception is swallowed, leaving section_list as it was (the empty list from
                // LoadContent), which leads onPostExecute to the error dialog.
                section_list = AskAnswerCommon.GetCategory(getActivity(), false);
                int size = section_list.size();
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        public void onPostExecute(Void param) {

            try {
                // A null section_list would throw here, and the outer catch would drop it silently
                // with no dialog.
                if (section_list.size() != 0) {
                    // Names are appended in list order, keeping spinner positions aligned with
                    // section_list indexes.
                    for (int i = 0; i < section_list.size(); i++) {
                        category_list.add(section_list.get(i).getCategoryName());
                    }

                    spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_section_for_actionbar, R.id.question_category_id, category_list);
                    spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_for_actionbar_lollipop);
                    spinner.setAdapter(spinnerAdapter);

                    // A Spinner reports its initial selection through onItemSelected once laid
                    // out, so the first category normally becomes checked_category_id without a
                    // user tap.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            checked_category_id = section_list.get(position).getCategoryId();
                            default_position = position;
                        }

                        public void onNothingSelected(AdapterView<?> adapterView) {
                            return;
                        }
                    });
                } else {
                    UICommon.ShowDialog(getActivity(), "Error", "Unable to load categories. Please try again later!");
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * EventBus calls methods with this name on the main thread. An event with isPre true opens the
     * progress dialog; any other event carries the outcome.
     */
    public void onEventMainThread(CommonPresenterForEventBus loadObject) {
        try {
            if (loadObject.isPre) {
                progressDialog.setMessage("Submitting Question...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            } else {
                try {
                    // error is 1 only when AskQuestionThread's catch ran; the callback path posts
                    // -1.
                    if (loadObject.error != 1)
                    {
                        {
                            progressDialog.dismiss();
                            AskQuestionResponse aqr = loadObject.aqr;
                            // Example: result 1 with is_already_asked 0 gives success; result 1
                            // with is_already_asked 1 gives the duplicate prompt; any other result
                            // gives the error dialog.
                            if (aqr.result == 1 && aqr.is_already_asked != 1) {
                                UICommon.ShowDialog(getActivity(), "Successful", "Your question has been submitted successfully!");
                                // Unregistering before finishing the activity stops further bus
                                // events from reaching a fragment that is going away.
                                EventBus.getDefault().unregister(this);
                                Intent intent = new Intent(getActivity(), CommunityAnswerActivity.class);
                                intent.putExtra(IntentConstants.ASK_ANSWER_Q_ID, loadObject.aqr.q_id);
                                // "new" is the marker for a freshly submitted question, unlike the
                                // empty string used for an already-asked question below.
                                intent.putExtra(IntentConstants.ASK_ANSWER_Q_TEXT, "new");
                                startActivity(intent);
                                getActivity().finish();
                            } else if (aqr.result == 1 && aqr.is_already_asked == 1) {
                                final AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
                                // Setting Popup Title
                                ad.setTitle("Warning");

                                // Setting Popup Message
                                ad.setMessage("This question has already asked by someone. Click yes if you want to see the question!");

                                // Setting Yes Button of the Popup Message
                                ad.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                Intent intent = new Intent(getActivity(), CommunityAnswerActivity.class);
                                                // The same q_id field is used, so this opens the
                                                // existing question the server matched.
                                                intent.putExtra(IntentConstants.ASK_ANSWER_Q_ID, loadObject.aqr.q_id);
                                                intent.putExtra(IntentConstants.ASK_ANSWER_Q_TEXT, "");
                                                startActivity(intent);
                                                getActivity().finish();
                                            }
                                        });

                                ad.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                ad.dismiss();
                                            }
                                        });
                                ad.show();

                            } else {
                                UICommon.ShowDialog(getActivity(), "Error", "Unable to submit the question. Please try again later!");
                            }
                        }
                    } else {
                        progressDialog.dismiss();
                        UICommon.ShowDialog(getActivity(), "Error", "Unable to submit the question. Please try again later!");
                    }
                } catch (Exception e) {
                    // For example, a null aqr fails at the result check; the progress dialog has
                    // already been dismissed at that point.
                    UICommon.ShowDialog(getActivity(), "Error", "Unable to submit the question. Please try again later!");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Checks run in order: an empty text or no category gives a warning; then the login status;
     * then connectivity. Only when all three pass does the network thread start.
     */
    public void AskQuestionClick() {
        if (q_text.equals("") || q_text.equals(null) || checked_category_id == -1) {
            UICommon.ShowDialog(getActivity(), "Warning", "Both fields are required!");
        } else if (AppAccountManager.getLoginStatus(getActivity()) == GoogleApiConstants.LOGIN_STATUS_SUCCESS)
        {
            if (DictCommon.isConnected(getActivity())) {
                // The thread takes the text snapshot now, but it reads checked_category_id from
                // the fragment when it runs.
                AskQuestionThread askThread = new AskQuestionThread(getActivity(), q_text);
                askThread.start();
            } else {
                UICommon.ShowDialog(getActivity(), "Warning", "Seems you are not connected to the internet. Please connect it first!");
            }

        } else {
            // Not logged in: offers to open the login screen, carrying the current input with it.
            final AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
            // Setting Popup Title
            ad.setTitle("Warning");

            // Setting Popup Message
            ad.setMessage("You need to Login first to Access this area");

            // Setting login Button of the Popup Message
            ad.setButton(AlertDialog.BUTTON_POSITIVE, "Login",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), LoginOptionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The selected position and text travel with the login intent together
                            // with tracking value 6.
                            intent.putExtra(IntentConstants.ASK_DEFAULT_POSITION, default_position);
                            intent.putExtra(IntentConstants.ASK_QUESTION_TEXT, q_text);
                            intent.putExtra(IntentConstants.USERLOGIN_TRACKING, 6);

                            startActivity(intent);
                        }
                    });

            ad.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ad.dismiss();
                        }
                    });
            ad.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search_show_hide:
                ((CommonBaseActivity) getActivity()).startSearchActivity();
                return true;
            case R.id.type_in_hindi: {
                showPopup(getActivity());
                return true;
            }

            case R.id.send_ask_question: {
                // Same path as the submit button but without the analytics event.
                q_text = q_txt.getText().toString();
                AskQuestionClick();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onResume.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Sends the question on a separate thread and reports through EventBus: one "pre" event, then
     * one result event from the API callback, or one from the catch on failure.
     */
    public class AskQuestionThread extends Thread {
        int error = -1;
        AskQuestionResponse aqr = null;

        Context con;
        String q_text;

        public AskQuestionThread(Context con, String q_text) {
            this.con = con;
            this.q_text = q_text;
        }

        @Override
        public void run() {
            super.run();
            try {
                // First event: isPre true, error -1 and a null response, which opens the progress
                // dialog.
                EventBus.getDefault().post(new CommonPresenterForEventBus(true, error, aqr));
                SendToCommunityApi sendToServer = new SendToCommunityApi(getActivity());
                // The result event carries the response passed to onSubmit; the value returned
                // into aqr is only used by the catch path.
                aqr = sendToServer.SaveAskedQuestion(q_text, checked_category_id, new SendToCommunityApi.CommunityCallBack() {

                    @Override
                    public void onSubmit(AskQuestionResponse askQuestionResponse) {
                        EventBus.getDefault().post(new CommonPresenterForEventBus(false, error, askQuestionResponse));
                    }
                });

            } catch (Exception e) {
                // The handler takes its error branch whenever error is 1, whatever aqr holds.
                error = 1;
                EventBus.getDefault().post(new CommonPresenterForEventBus(false, error, aqr));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // EventBus throws if this subscriber is already registered; the catch ignores that
            // case.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }

    }

}

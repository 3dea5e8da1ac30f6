/*
 * Collects a contributed dictionary entry: a Hindi word and example sentence, their English
 * counterparts, a part of speech, and the contributor's name and email. On the submit click it
 * validates the entry and posts every field URL-encoded to the submitWord endpoint. Validation
 * depends on shared state: each read through getText sets isAnyFieldEmpty when the field is blank,
 * and the click handler resets that flag before and after each attempt. On a non-null reply the
 * form is cleared recursively through clearFormContainer.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.common.DictCommon;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContributeActivity extends CommonBaseActivity {

	private Spinner grammarSpinner;
	private EditText hindi_word;
	private EditText english_word;
	private EditText hindi_word_example;
	private EditText english_word_example;
	private EditText your_name;
	private EditText your_email;
	/**
	 * Set by getText on any blank read, and cleared only by the click handler or
	 * clearAnyFieldEmpty.
	 */
	private boolean isAnyFieldEmpty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contribute);
		setToolBarTitle("Contribute");
		grammarSpinner = (Spinner) findViewById(R.id.grammar);

		// Seven fixed parts of speech; the chosen label is sent as the grammar field.
		List<String> spinnerArray =  new ArrayList<String>();
		spinnerArray.add("Verb");
		spinnerArray.add("Adjective");
		spinnerArray.add("Noun");
		spinnerArray.add("Article");
		spinnerArray.add("Preposition");
		spinnerArray.add("Adverb");
		spinnerArray.add("TransitiveVerb");

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		grammarSpinner.setAdapter(spinnerArrayAdapter);

		hindi_word = findViewById(R.id.hindi_word);
		english_word = findViewById(R.id.english_word);
		hindi_word_example = findViewById(R.id.hindi_word_example);
		english_word_example = findViewById(R.id.english_word_example);
		your_name = findViewById(R.id.your_name);
		your_email = findViewById(R.id.your_email);

		findViewById(R.id.submit_word).setOnClickListener(new View.OnClickListener(){



			@Override
			public void onClick(View view) {
				// Cleared first so a blank field from an earlier attempt cannot fail this one.
				isAnyFieldEmpty = false;
				if(!DictCommon.isConnected(ContributeActivity.this))
				{
					DictCommon.showMessageDialog(ContributeActivity.this, "Please connect to internet to add word.");
					return;
				}
				// If the Hindi word fails, || skips reading the example, but the attempt stops
				// here either way.
				if(!HindiCommon.IsHindi(getText(hindi_word)) || !HindiCommon.IsHindi(getText(hindi_word_example))) {
					DictCommon.showMessageDialog(ContributeActivity.this, "हिंदी शब्द and उदहारण वाक्य को हिंदी में टाइप कीजिये");
				}
				else if(!Patterns.EMAIL_ADDRESS.matcher(getText(your_email)).matches())
				{
					DictCommon.showMessageDialog(ContributeActivity.this, "Email is not valid.");
				}
				else {
					// These three reads throw away their results. They run only so getText can
					// flag a blank English word, example or name, and by the empty check all six
					// fields have been read.
					getText(english_word);
					getText(english_word_example);
					getText(your_name);
					if(isAnyFieldEmpty(ContributeActivity.this))
					{
						DictCommon.showMessageDialog(ContributeActivity.this, "All fields should be filled.");
					}
					else {
						submitWord();
					}
					// Reset again so the flag does not carry into the next click.
					isAnyFieldEmpty = false;
				}
			}

		});

		// Selection changes need no handling because submitWord reads the spinner's selected item
		// directly.
		grammarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Shows a progress dialog, sends every field URL-encoded, and dismisses the dialog in either
	 * callback before reporting. Any non-null body counts as success; a null body or a network
	 * failure shows the retry message.
	 */
	public void submitWord()
	{
		final ProgressDialog pDialog = new ProgressDialog(this);
		pDialog.setMessage("Adding word...");
		pDialog.show();
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("eng_word", encodeURI(getText(english_word)));
		data.put("grammar",encodeURI(grammarSpinner.getSelectedItem().toString()));
		data.put("eng_example", encodeURI(getText(english_word_example)));
		data.put("hin_example", encodeURI(getText(hindi_word_example)));
		data.put("hin_word",encodeURI(getText(hindi_word)));
		data.put("name",encodeURI(getText(your_name)));
		data.put("email",encodeURI(getText(your_email)));
		// Milliseconds since the epoch, so each submission carries a different value.
		data.put("dummy",  "" + (new Date()).getTime());

		final APIInterface apiService =
				APIClient.getClient().create(APIInterface.class);

		Call<String> call = apiService.submitWord(data);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {

				String responseData =  response.body();
				if(pDialog.isShowing())
					pDialog.dismiss();
				if(responseData != null){
					DictCommon.showMessageDialog(ContributeActivity.this, "Word successfully Added.Thanks for adding word");
					clearFormContainer(ContributeActivity.this, (ViewGroup)findViewById(R.id.fields_container));
				}
				else {
					DictCommon.showMessageDialog(ContributeActivity.this, "Word could not be added. Please try again.");
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				if(pDialog.isShowing())
					pDialog.dismiss();
				DictCommon.showMessageDialog(ContributeActivity.this, "Word could not be added. Please try again.");
			}
		});
	}

	/**
	 * Encodes in form style: a space becomes +, and each Devanagari letter becomes three %XX
	 * groups for its UTF-8 bytes. It returns null only if UTF-8 were unsupported, and every Java
	 * platform must support it.
	 */
	public String encodeURI(String text)
	{
		String encodeURL=null;
		try {
			encodeURL = URLEncoder.encode( text, "UTF-8" );
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodeURL;
	}

	/**
	 * Returns the text unchanged but records a blank field as a side effect; it never clears the
	 * flag.
	 */
	public String getText(EditText editText) {
		String text = editText.getText().toString();
		if(TextUtils.isEmpty(text)){
			isAnyFieldEmpty = true;
		}
		return text;
	}

	private void clearForm(ViewGroup group)
	{
		// Walks the view tree depth first and empties every EditText at any depth; groups with no
		// children are not entered.
		for (int i = 0, count = group.getChildCount(); i < count; ++i) {
			View view = group.getChildAt(i);
			if (view instanceof EditText) {
				((EditText)view).setText("");
			}

			if(view instanceof ViewGroup && (((ViewGroup)view).getChildCount() > 0))
				clearForm((ViewGroup)view);
		}
	}

	/**
	 * These static accessors expose the private fields and clearForm to other classes.
	 */
	public static EditText getHindiWord(ContributeActivity contributeActivity) {
		return contributeActivity.hindi_word;
	}

	public static EditText getHindiWordExample(ContributeActivity contributeActivity) {
		return contributeActivity.hindi_word_example;
	}

	public static boolean isAnyFieldEmpty(ContributeActivity contributeActivity) {
		return contributeActivity.isAnyFieldEmpty;
	}

	public static EditText getYourEmail(ContributeActivity contributeActivity) {
		return contributeActivity.your_email;
	}

	public static void clearAnyFieldEmpty(ContributeActivity contributeActivity) {
		contributeActivity.isAnyFieldEmpty = false;
	}

	public static void clearFormContainer(ContributeActivity contributeActivity, ViewGroup group) {
		contributeActivity.clearForm(group);
	}
}

/*
 * Shows the full detail of one dictionary meaning, picked by the "rid" id in the launching intent
 * and read from the shared data in DictCommon. onCreate wires the buttons and fills the word and
 * meaning views, choosing which side is Hindi from the current result's IsHindi flag. It then
 * shows the ratings, loads an ad and starts DetailedMeaningTaskAsync with this activity.
 * getMeaningHtml builds the longer HTML detail, and updateMeaningDetail renders such HTML into the
 * detail view. The rating, save and speech buttons act only once the word data has loaded, and
 * onDestroy releases the speech handler.
 */
package NorleTo.Dictionary;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.DictResultData;
import com.norleto.dictionary.datamodel.DictionaryWordData;
import com.norleto.dictionary.helpers.Text2SpeechHandler;

import NorleTo.Hindi.Android.Common.Hindi2EngUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class DictionaryMeaningDetailActivity extends Activity {
	
	TextView word_tv = null;
	TextView meaning_word_tv = null;
	TextView meaning_detail = null;
	TextView p_rating = null;
	TextView n_rating = null;
	/**
	 * -1 means no meaning id was given; both rating methods and getMeaningHtml do nothing while it
	 * holds.
	 */
	int meaningId = -1;
	private AdView av = null;
	DictionaryWordData dwd = null;
	String main_word = null;
	String meaning_word = null;
	/**
	 * Copied from the shared result data; when true the searched word is Hindi, so hin_word is the
	 * main word and eng_word the meaning.
	 */
	Boolean isHindi = false;
	Text2SpeechHandler t2sHandler = null;
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	// Android requires window features to be requested before setContentView adds content, so
    	// this order must stay.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.meaningdetail);
        
        meaning_detail = (TextView) findViewById(R.id.meaning_detail);
        DictCommon.setHindiFont(this, meaning_detail);
        word_tv = (TextView) findViewById(R.id.word_tv);
        DictCommon.setHindiFont(this, word_tv);
        
        meaning_word_tv = (TextView) findViewById(R.id.meaning_word);
        DictCommon.setHindiFont(this, meaning_word_tv);
        
        p_rating = (TextView) findViewById(R.id.p_rating);
        n_rating = (TextView) findViewById(R.id.n_rating);
        ImageButton btnthumbsup = (ImageButton)findViewById(R.id.thumb_up);
        btnthumbsup.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				add_p_rating();
			}
		});
        
        ImageButton btnthumbsdown = (ImageButton)findViewById(R.id.thumb_down);
        btnthumbsdown.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				add_n_rating();
			}});
        
        Button btnsaveword = (Button)findViewById(R.id.btnsaveword);
        btnsaveword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				save_word();
			}
		});
        
        Button btnlistenword = (Button)findViewById(R.id.btnspeakword);
        btnlistenword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listen_word();
			}});
        
        ImageButton btnsoundmainword = (ImageButton)findViewById(R.id.btnsoundmainword);
        btnsoundmainword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				speak_main_word();
			}});
        
        ImageButton btnsoundmeaningword = (ImageButton)findViewById(R.id.btnsoundmeaningword);
        btnsoundmeaningword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				speak_meaning_word();
			}});
        
        DictCommon.InitializeHeaderBar(this);
        try
        {
	        Intent invokeIntent = getIntent();
	        if(invokeIntent!=null)
	        {
	        	// A missing extra yields -1, which skips the whole load, so the views keep their
	        	// layout text and no ad or detail task starts.
	        	meaningId=invokeIntent.getIntExtra("rid", -1);
	        	if(meaningId !=-1)
	        	{
	        		// Reads static shared state, which must be filled before this screen opens; if
	        		// it is null, the exception is caught below and shown as text.
	        		DictResultData drd =  DictCommon.dictResultData;
	        		dwd = DictCommon.GetDictionaryWordData(meaningId);
	        		isHindi = drd.IsHindi;
	        		if(!drd.IsHindi)
	        		{
	        			word_tv.setText(dwd.eng_word);
	        			main_word = dwd.eng_word;
	        		}
	        		else
	        		{
	        			// For an English search (IsHindi false), the main view shows eng_word as
	        			// plain text, and the meaning view shows hin_word passed through
	        			// toCodeString and Html.fromHtml.
	        			word_tv.setText(Html.fromHtml(DictCommon.toCodeString(dwd.hin_word)));
	        			main_word = dwd.hin_word;
	        		}
	        		if(!drd.IsHindi)
	        		{
	        			meaning_word_tv.setText(Html.fromHtml(DictCommon.toCodeString(dwd.hin_word)));
	        			meaning_word = dwd.hin_word;
	        		}
	        		else
	        		{
	        			meaning_word_tv.setText(dwd.eng_word);
	        			meaning_word = dwd.eng_word;
	        		}
	        		// Placeholder that stays until updateMeaningDetail replaces it.
	        		meaning_detail.setText("Loading detailed meaning.....please wait !!");
	        		showRating(dwd.p_rating, dwd.n_rating);
	        		av = (AdView)findViewById(R.id.ad);
	        		RefreshAd();
	        		new DetailedMeaningTaskAsync(this).execute();
	        	}
	        }
	        // Created only if nothing above threw; otherwise it stays null and every speech button
	        // does nothing.
	        t2sHandler = new Text2SpeechHandler(this);
        }
        
        catch(Exception e)
        {
        	meaning_detail.setText("Problem while loading meaning data"+ e.getMessage());
        }

    }

	/**
	 * Needs loaded word data; the user database is set up before the dialog that stores main_word
	 * in the searched language.
	 */
	private void save_word() {
		if(dwd!=null && main_word!=null)
		{
			//save this word for future reference
			DictCommon.setupUserDatabase(this);
			// The list dialog saves the word and says so itself.
			DictCommon.savedWordDialog(main_word, isHindi, this);
		}
		
	}

	/**
	 * The Hindi side is romanised through Hindi2EngUtils before speaking. An English search speaks
	 * "<word> means <romanised Hindi>", and a Hindi search speaks "<romanised Hindi> ka matalab
	 * <English>".
	 */
	private void listen_word() {
		if(t2sHandler!=null && dwd!= null && main_word !=null)
		{
			if(isHindi)
			{
				String translate = Hindi2EngUtils.TranslateFromHindi2EngPractical(main_word);
				t2sHandler.speakOut(translate+" ka matalab "+ meaning_word);
			}
			else
			{
				String translate = Hindi2EngUtils.TranslateFromHindi2EngPractical(meaning_word);
				t2sHandler.speakOut(main_word+" means "+ translate);
			}
		}
		
	}
	/**
	 * Speaks the searched word, romanising it first when the search was Hindi.
	 */
	private void speak_main_word() {
		if(t2sHandler!=null && dwd!= null && main_word !=null)
		{
			if(isHindi)
			{
				String translate = Hindi2EngUtils.TranslateFromHindi2EngPractical(main_word);
				t2sHandler.speakOut(translate);
			}
			else
			{
				t2sHandler.speakOut(main_word);
			}
		}
		
	}
	private void speak_meaning_word() {
		// Retrieve the meaning word to speak and pass it to speakout function of TTS handler
		if(t2sHandler!=null && dwd!= null && meaning_word !=null)
		{
			// For an English search the meaning word is Hindi, so it is romanised before speaking.
			if(!isHindi)
			{
				String translate = Hindi2EngUtils.TranslateFromHindi2EngPractical(meaning_word);
				t2sHandler.speakOut(translate);
			}
			else
			{
				t2sHandler.speakOut(meaning_word);
			}
		}
		
	}

	/**
	 * Shows the stored count plus one without changing dwd, so repeated taps keep showing the same
	 * value; NRatingTask is given the meaning id.
	 */
	protected void add_n_rating() {
		if(dwd!=null && meaningId!=-1)
		{
		    //show n rating
			showRating(dwd.p_rating, dwd.n_rating+1);
			new NRatingTask(this).execute(meaningId);
		}	
	}
	/**
	 * Counts of zero or less show as "0". For example, p=3 and n=2 display "+3" and "-2", while
	 * p=0 displays "0".
	 */
	public void showRating(int p_rating_count, int n_rating_count) {
		Log.v("norleto", "rate=" + p_rating_count + " ; " + n_rating_count);
		if(p_rating_count>0)
		{
			p_rating.setText("+"+p_rating_count);
		}
		else
		{
			p_rating.setText("0");
		}
		
		if(n_rating_count>0)
		{
			n_rating.setText("-"+n_rating_count);
		}
		else
		{
			n_rating.setText("0");
		}
	}
	/**
	 * Mirrors add_n_rating for the positive count, using PRatingTask.
	 */
	protected void add_p_rating() {
		if(dwd!=null && meaningId!=-1)
		{
		    //show added rating
			showRating(dwd.p_rating+1, dwd.n_rating);
			new PRatingTask(this).execute(meaningId);
		}
	}
	
    /**
     * Any failure, including a null ad view, is ignored so that ads never break the screen.
     */
    private void RefreshAd() {
    	try
    	{
	    AdRequest ar = new AdRequest();
		av.loadAd(ar);
    	}
    	catch(Exception e)
    	{
    	}
	}
    
    /**
     * Fetches the word and result data again from DictCommon and returns an empty string when
     * there is no id. Synonyms, antonyms and same-language meanings are added only when the shown
     * word matches the searched main word, ignoring case.
     */
    public String getMeaningHtml()
    {
    	String meaningBasicHtml = "";
        if(meaningId != -1)
        {
	    	DictResultData drd =  DictCommon.dictResultData;
	    	DictionaryWordData dwd = DictCommon.GetDictionaryWordData(meaningId);
	        if(!drd.IsHindi)
	        {
	        	meaningBasicHtml = "";
	        	meaningBasicHtml += "<b>Pronounciation:</b><br/><i>" + dwd.htraslitate+"</i>";
	        	// The usage block appears only if at least one example is non-blank after
	        	// trimming; the Hindi example goes through toCodeString, while the English one is
	        	// added as it is.
	        	if(!dwd.hin_example.trim().equals("") || !dwd.eng_example.trim().equals(""))
	        	{
	        		meaningBasicHtml += "<br/><b>Usage:</b>";
	        		if(!dwd.hin_example.trim().equals(""))
		        		meaningBasicHtml+= "<br/>"+DictCommon.toCodeString(dwd.hin_example);
	        		if(!dwd.eng_example.trim().equals(""))
	        			meaningBasicHtml+= "<br/>"+(dwd.eng_example);
	
	        	}
	        	if(drd.main_word.equalsIgnoreCase(dwd.eng_word))
	        	{
	        		String rwHtml ="";
	        		if( drd.eng_synonym_list!=null && drd.eng_synonym_list.length>0)
	        		{
	        			rwHtml+= "<br/><b>Similar Words/Synonyms:</b><br/>";
		        		String syn_list = "";
		        		for(String syn : drd.eng_synonym_list)
		        		{
		        			// Every entry, the last one included, is followed by " , ", so
		        			// ["big","large"] becomes "big , large , ".
		        			syn_list += syn + " , ";
		        		}
		        		rwHtml+=syn_list;
	        		}
	        		if( drd.eng_antonym_list!=null && drd.eng_antonym_list.length>0)
	        		{
	        			rwHtml+= "<br/><b>Non similar words/Antonyms:</b><br/>";
		        		String syn_list = "";
		        		for(String syn : drd.eng_antonym_list)
		        		{
		        			syn_list += syn + " , ";
		        		}
		        		rwHtml+=syn_list;
	        		}
	        		meaningBasicHtml+=rwHtml;
	        		//Add the eng2eng data if present
	        		if(drd.eng2eng_list!=null && drd.eng2eng_list.length>0)
	        		{
	        			meaningBasicHtml+="<br/><b>English to English meaning:</b><br/>";
	        			int counter = 1;
	        			for(DictionaryWordData e2e_dwd : drd.eng2eng_list)
	        			{
	        				// Entries are numbered from 1 and take their text from the hin_word
	        				// field, so two entries give "1. a<br/><br/>2. b<br/><br/>".
	        				meaningBasicHtml+=(counter++) + ". " + e2e_dwd.hin_word + "<br/><br/>";
	        			}
	        		}
	        	}
	        }
	        else
	        {
	        	meaningBasicHtml = "";
	        	if(!dwd.hin_example.trim().equals("") || !dwd.eng_example.trim().equals(""))
	        	{
	        		meaningBasicHtml += "<b> उदाहरण (Usage):</b>";
	        		if(!dwd.hin_example.trim().equals(""))
		        		meaningBasicHtml+= "<br/>"+DictCommon.toCodeString(dwd.hin_example);
	        		if(!dwd.eng_example.trim().equals(""))
	        			meaningBasicHtml+= "<br/>"+(dwd.eng_example);
	
	        	}
	        	// Matches against hin_word because for a Hindi search the main word is Hindi.
	        	if(drd.main_word.equalsIgnoreCase(dwd.hin_word))
	        	{
	        		String rwHtml ="";
	        		if( drd.hin_synonym_list!=null && drd.hin_synonym_list.length>0)
	        		{
	        			rwHtml+= "<br/><b>पर्यायवाची (Similar words/Synonyms):</b><br/>";
		        		String syn_list = "";
		        		for(String syn : drd.hin_synonym_list)
		        		{
		        			syn_list += syn + " , ";
		        		}
		        		rwHtml+=syn_list;
	        		}
	        		if( drd.hin_antonym_list!=null && drd.hin_antonym_list.length>0)
	        		{
	        			rwHtml+= "<br/><b>विलोम शब्द (Opposite words/Antonyms):</b><br/>";
		        		String syn_list = "";
		        		for(String syn : drd.hin_antonym_list)
		        		{
		        			syn_list += syn + " , ";
		        		}
		        		rwHtml+=syn_list;
	        		}
	        		meaningBasicHtml+=rwHtml;
	        		
	        		//Add the hindi2hindi data if present
	        		if(drd.hin2hin_list!=null && drd.hin2hin_list.length>0)
	        		{
	        			meaningBasicHtml+="<br/><b>Hindi to Hindi meaning:</b><br/>";
	        			for(DictionaryWordData e2e_dwd : drd.hin2hin_list)
	        			{
	        				// Unlike the English list, these entries are not numbered and take
	        				// their text from the eng_word field.
	        				meaningBasicHtml+=e2e_dwd.eng_word + "<br/>";
	        			}
	        		}
	        	}
	        }
        }
    	return meaningBasicHtml;
    }
    
    public void updateMeaningDetail(String meaningMessage)
    {
    	// The message is parsed as HTML, so tags such as <b> and <br/> in getMeaningHtml's output
    	// render as formatting; as with any Android view, this must run on the UI thread.
    	meaning_detail.setText(Html.fromHtml(meaningMessage));
    }
    
    @Override
    protected void onDestroy()
    {
		super.onDestroy();
		// Null when loading failed before the handler was created, hence the check.
		if(t2sHandler!=null)
		{
			t2sHandler.onDestroy();
		}
    }
}

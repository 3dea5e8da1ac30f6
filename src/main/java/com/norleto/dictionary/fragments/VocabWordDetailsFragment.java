/*
 * Shows one vocabulary word's details, with a status banner chosen by how often the word was
 * answered wrong, lets the user hear the word spoken and move on to the next one, and shares a
 * screenshot of the screen. The host activity must implement OnVocabDtailsInteractionListener;
 * onAttach enforces this, and the Next button calls back into it. setVocabModel must be called
 * before the view is created, because onCreateView binds the model and fills the text views from
 * it. Sharing starts from any options-menu item: a storage permission check either shares at once
 * or asks for permission, and onRequestPermissionsResult shares once request code 1 is granted.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.databinding.FragmentVocabWordDetailsBinding;
import com.norleto.dictionary.datamodel.VocabWordModel;
import com.norleto.dictionary.helpers.Text2SpeechHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VocabWordDetailsFragment extends Fragment {

    /**
     * Host activity, set in onAttach and cleared in onDetach; the Next button calls it.
     */
    private OnVocabDtailsInteractionListener mListener;
    /**
     * Supplied through setVocabModel and read by both the data binding and setWordDetails.
     */
    private VocabWordModel vocabWordModel;
    private Text2SpeechHandler t2sHandler;

    private TextView word_meaning;
    private TextView word_type;
    private TextView hindi_example;
    private TextView english_example;
    private TextView descrption;
    private TextView word;
    private ImageView listen_word;

    private TextView word_master;
    private TextView word_repeat_message;

    private ImageView face_status;
    RelativeLayout top_banner;
    /**
     * Both are requested together under request code 1, which onRequestPermissionsResult matches.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    public VocabWordDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so a host without the callback is caught before any click needs
        // it.
        if (context instanceof OnVocabDtailsInteractionListener) {
            mListener = (OnVocabDtailsInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnVocabDtailsInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.vocab_details_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentVocabWordDetailsBinding fragmentVocabWordDetailsBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_vocab_word_details, container, false);
        // The binding gets the model as it stands now, so a model set after this point does not
        // reach this view.
        fragmentVocabWordDetailsBinding.setVocabWordModel(vocabWordModel);

        View view = fragmentVocabWordDetailsBinding.getRoot();
        // Next asks the host for another word; the fragment does not change its own model here.
        View button = view.findViewById(R.id.next_word);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.showNextVocabWord();
            }
        });

        // A new handler is built with each view; the one it replaces is released here and the last
        // one in onDestroy.
        if(t2sHandler != null){
            t2sHandler.onDestroy();
        }
        t2sHandler = new Text2SpeechHandler(getActivity());
        top_banner = view.findViewById(R.id.top_banner);
        word = (TextView) view.findViewById(R.id.word);
        face_status = (ImageView) view.findViewById(R.id.face_status);

        listen_word = (ImageView) view.findViewById(R.id.listen_word);

        word_meaning = (TextView) view.findViewById(R.id.word_meaning);
        word_type = (TextView) view.findViewById(R.id.word_type);
        descrption = (TextView) view.findViewById(R.id.descrption);
        hindi_example = (TextView) view.findViewById(R.id.hindi_example);
        english_example = (TextView) view.findViewById(R.id.english_example);
        listen_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks what the word view shows, which may be the shortened form set in
                // setWordDetails rather than the full word.
                onWordSpeak(word.getText().toString());
            }
        });
        word_master = (TextView) view.findViewById(R.id.word_master);
        word_repeat_message = (TextView) view.findViewById(R.id.word_repeat_message);
        // Any exception thrown while filling the views, such as one from a model that was never
        // set, is caught here, and the view is still returned.
        try{
            setWordDetails();
        }catch (Exception e){

        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(t2sHandler != null){
            t2sHandler.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to an activity it is no longer attached to.
        mListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, whatever its id, leads to the share flow, and the event is always
        // reported as handled.
        verifyStoragePermissions(getActivity());
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // 1 is the request code passed to requestPermissions in verifyStoragePermissions.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareWordOfTheDay();
                } else {
                    Toast.makeText(getActivity(),
                            "Permission Denied, You cannot access storage data.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Does nothing while no handler exists, which is the case before the first onCreateView.
     */
    public void onWordSpeak(String word) {
        if(t2sHandler != null){
            t2sHandler.speakOut(word);
        }
    }

    /**
     * Must be called before onCreateView; setting it later does not update a view that is already
     * built.
     */
    public void setVocabModel(VocabWordModel vocabWordModel) {
        this.vocabWordModel = vocabWordModel;
    }

    private void setWordDetails() {
        word.setText(vocabWordModel.getWord());
        // Long names are cut to their first three space-separated words: "one two three four" (18
        // characters, 4 parts) shows "one two three", while a long name with three or fewer words
        // is shown whole.
        if(vocabWordModel.getWord().length()>15){
            String[] parts = vocabWordModel.getWord().split(" ");

            if(parts.length>3){
                word.setText(parts[0]+" "+parts[1]+" "+parts[2]);
            }
        }

        // The meaning shown is the model's correct-option text.
        word_meaning.setText(vocabWordModel.getWord_correct_option());
        word_type.setText("(" + vocabWordModel.getType()+ ")");
        hindi_example.setText(vocabWordModel.getHindi_example());
        english_example.setText(vocabWordModel.getEnglish_example());
        descrption.setText(vocabWordModel.getDescription());


        //Status banner, message and icon depend on the wrong answer count
        if(vocabWordModel.getWrong_counter()==0){
            // Zero wrong answers marks the word as mastered; a count of 1 still uses the correct
            // color and icon but asks for one more correct answer.
            word_master.setText("Mastered!");
            top_banner.setBackgroundColor(this.getResources().getColor(R.color.correct_word_color));
            word_repeat_message.setText("Perfect, you won't see this word for a while.");
            face_status.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.correct_vocab));
        }else if(vocabWordModel.getWrong_counter()==1){
            word_master.setText("Correct!");
            top_banner.setBackgroundColor(this.getResources().getColor(R.color.correct_word_color));
            word_repeat_message.setText("Good , correct this word one more time.");
            face_status.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.correct_vocab));
        }else if(vocabWordModel.getWrong_counter()==2){
            word_master.setText("Incorrect!");
            top_banner.setBackgroundColor(this.getResources().getColor(R.color.incorrect_word_color));
            word_repeat_message.setText("Memorize, you'll see this word again.");
            face_status.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.incorrect_vocab));
        }

    }
    /**
     * Implemented by the host activity; its one method is called from the Next button.
     */
    public interface OnVocabDtailsInteractionListener {
        void showNextVocabWord();
    }

    /**
     * Checks if the app has permission to write to device storage
     *
     * If the app does not has permission then the user will be prompted to grant permissions
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only write permission is checked; when it is missing, read and write are both requested
        // with code 1, and the share waits for onRequestPermissionsResult.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            requestPermissions(PERMISSIONS_STORAGE, 1);
        }else{
            shareWordOfTheDay();
        }
    }
    private void shareWordOfTheDay() {

        // The analytics event is sent before the screenshot is taken, so it is recorded even when
        // the capture fails.
        AnalyticsManager.sendAnalyticsEvent(getActivity(), "Share",
                "Dictionary Vocabulary",
                "");
        String mPath = takeScreenShot();
        // A null path means the image could not be written, so nothing is shared.
        if (mPath == null) {
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "WordNest's Vocabulary Builder");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "I love to use WordNest Dictionary ,For more details please download the WordNest's app from here: https://wordnest.example/install-app.php\n\n");
        DictCommon.resolveScreenshotIssue(getActivity());

        // The image is attached as a file Uri built from the path that takeScreenShot returned.
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File(mPath)));
        shareIntent.setType("image/*");
        startActivity(shareIntent);

    }

    /**
     * Create a screen shot of entire screen and store it in external storage
     *
     * @return Path of screen shot, or null if it could not be written
     */
    private String takeScreenShot() {

        // file name from the current time, in the external storage root
        String mPath = Environment.getExternalStorageDirectory() + "/"
                + System.currentTimeMillis() + ".jpg";

        // create bitmap screen capture
        View v1 = getActivity().getWindow().getDecorView().getRootView();
        // Enabling the drawing cache makes getDrawingCache return a bitmap of the window's root
        // view. createBitmap copies it so the copy survives the cache being turned off on the next
        // line.
        v1.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);

        File imageFile = new File(mPath);

        OutputStream outputStream;
        try {
            imageFile.createNewFile();
            // FileOutputStream opens the file for writing whether or not createNewFile made a new
            // one.
            outputStream = new FileOutputStream(imageFile);
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Errors are logged and null is returned, so the path is returned only when the file was
        // written.
        return mPath;
    }
}

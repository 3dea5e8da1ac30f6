/*
 * Captures a camera picture, crops a region around the picture's centre sized from the overlay
 * view, and runs Google Mobile Vision text recognition on that crop. Each recognised word is shown
 * as a tappable span. Tapping a word strips its non-letters, looks it up through DictCommon, and
 * fills a meaning panel that lives in the host activity's layout rather than in this fragment's.
 * onViewCreated binds the views and installs the camera listener, and onResume, onPause and
 * onDestroy open, close and destroy the camera. stringArrayList is written by processImage and
 * read by the done button, which hands it to ScanResultActivity.
 */
package com.norleto.dictionary.ocrModified;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.norleto.dictionary.activity.SearchResultActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.fragments.DictionarySearchFragment;
import com.norleto.dictionary.helpers.Text2SpeechHandler;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class Word_Fragment extends Fragment {

    /**
     * Replaced with a new list on each processImage call rather than cleared, so the done button
     * sends the words of the latest scan.
     */
    private ArrayList<String> stringArrayList = new ArrayList<>();
    private TextView tvMessage;
    private ImageButton ib_cancel, ib_done;
    private View btnCapture;
    private TextView tvResult;
    private View overlayCropWord;
    public ImageView preview;
    public CameraView cameraView;

    public Word_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initialiseCamera() {

        cameraView.setLifecycleOwner(this);
        // CameraView zoom is a fraction from 0 to 1, so this applies a light zoom rather than a
        // 0.2x factor.
        cameraView.setZoom(0.2f);

        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                super.onPictureTaken(result);
                // Decoding to a bitmap is asynchronous; the preview and the crop-and-recognise
                // step run only once the decoded bitmap arrives here.
                result.toBitmap(new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        preview.setImageBitmap(bitmap);
                        processWordBlock(bitmap);
                    }
                });

            }
        });
    }

    /**
     * Crops a box twice the overlay's width and height, centred on the picture. For a 1080x1920
     * picture and a 300x100 overlay, the centre is (540, 960), the corner is (240, 860) and the
     * crop is 600x200. The crop must fit inside the bitmap: createBitmap throws
     * IllegalArgumentException if the overlay is wider or taller than half the picture, because x
     * or y goes negative, or if the overlay has zero size.
     */
    public void processWordBlock(Bitmap bitmap) {
        //bitmap.getHeight() and
        // bitmap.getWidth() - gives the dimension of the actual taken picture - i.e. preview
        int centerX = bitmap.getWidth() / 2;
        int centerY = bitmap.getHeight() / 2;

        //Now take the width of the overlay crop widget

        int overLayWidth = overlayCropWord.getWidth();
        int overLayHeight = overlayCropWord.getHeight();

        // The full overlay size is subtracted, not half, so that the doubled crop stays centred.
        int x = centerX - overLayWidth;
        int y = centerY - overLayHeight;
        //get the similar height and width ratio of the overlay and double the size of the crop
        bitmap = Bitmap.createBitmap(bitmap, x, y, overLayWidth * 2, overLayHeight * 2);

        processImage(bitmap);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_word_ocr, container, false);

    }

    public static void triggerSnap(Word_Fragment page) {
        page.takeSnap();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cameraView is assigned only in onViewCreated, so these guards cover lifecycle calls that
        // arrive before the view exists.
        if (cameraView != null) {
            cameraView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.close();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        if (cameraView != null) {
            cameraView.open();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraView = view.findViewById(R.id.camera_view);
        overlayCropWord = view.findViewById(R.id.overlay_crop_word);
        preview = view.findViewById(R.id.preview);
        btnCapture = view.findViewById(R.id.btn_capture);
        tvMessage = view.findViewById(R.id.tv_message);
        tvResult = view.findViewById(R.id.tv_result);
        ib_cancel = view.findViewById(R.id.ib_cancel);
        ib_done = view.findViewById(R.id.ib_done);

        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerSnap(Word_Fragment.this);
            }
        });
        // Returns the screen to its pre-scan state, matching the reset in takeSnap, and also hides
        // the activity's meaning panel.
        ib_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvResult.setText("");
                ib_cancel.setVisibility(View.GONE);
                tvMessage.setVisibility(View.GONE);
                ib_done.setVisibility(View.GONE);
                btnCapture.setVisibility(View.VISIBLE);
                preview.setImageBitmap(null);
                getActivity().findViewById(R.id.meaning).setVisibility(View.GONE);
            }
        });
        ib_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ScanResultActivity.class);
                // An ArrayList passed to putExtra resolves to the Serializable overload, so the
                // receiver must read it back as a Serializable extra.
                intent.putExtra("parsed_string", stringArrayList);
                startActivity(intent);
            }
        });
        // Must run after cameraView is found above, since it dereferences the view.
        initialiseCamera();

    }

    /**
     * Clears the previous result first; the new result arrives later through onPictureTaken, then
     * processWordBlock and processImage.
     */
    private void takeSnap() {
        tvResult.setText("");
        ib_cancel.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        ib_done.setVisibility(View.GONE);
        btnCapture.setVisibility(View.VISIBLE);
        preview.setImageBitmap(null);
        cameraView.takePicture();
    }

    private void processImage(Bitmap bitmap) {


        // A recognizer is built for each image and released right after detect, so no detector
        // outlives a single scan.
        TextRecognizer textRecognizer = new TextRecognizer.Builder(getContext()).build();
        Frame frame = new Frame.Builder().setBitmap(bitmap).build();
        SparseArray<TextBlock> items = textRecognizer.detect(frame);
        textRecognizer.release();

        // Walks blocks, then lines, then elements, and keeps each element's text as one word, in
        // the SparseArray's index order. Null blocks and null lines are skipped. An empty
        // detection leaves the list empty and the result text blank.
        stringArrayList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            TextBlock tb = items.valueAt(i);
            if (tb != null) {
                List<? extends Text> textComponents = tb.getComponents();
                for (int j = 0; j < textComponents.size(); j++) {
                    Text text = textComponents.get(j);
                    if (text != null) {
                        List<? extends Text> elComponents = text.getComponents();
                        for (int k = 0; k < elComponents.size(); k++) {
                            Text element = elComponents.get(k);
                            stringArrayList.add(element.getValue());
                        }
                    }
                }
            }
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (final String word : stringArrayList) {
            // The span covers only the word just appended. With "cat   " already present (length
            // 6), appending "dog" gives length 9, so the span runs from 6 to 9.
            ssb.append(word)
                    .setSpan(
                            new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    searchWord(Word_Fragment.this, word, getActivity());
                                }
                            },
                            ssb.length() - word.length(),
                            ssb.length(),
                            0
                    );

            // The separator is appended after the span is set, so the gaps between words are not
            // clickable.
            ssb.append("   ");
        }
        tvResult.setText(ssb, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvResult.setMovementMethod(LinkMovementMethod.getInstance());
        // Switches to the result state: cancel and done are shown and capture is hidden until
        // cancel or the next snap.
        ib_cancel.setVisibility(View.VISIBLE);
        tvMessage.setText("Scan Complete");
        tvMessage.setVisibility(View.VISIBLE);
        ib_done.setVisibility(View.VISIBLE);
        btnCapture.setVisibility(View.GONE);

    }

    public static void searchWord(Word_Fragment page, String word, FragmentActivity activity) {
        page.processWord(word, activity);
    }

    /**
     * The regex drops every character other than ASCII letters, so "fake〉" becomes "fake" and
     * "don't" becomes "dont". A word that is empty after cleaning does nothing. The offline
     * database is set up before every lookup. The panel opens only for a non-null, non-empty
     * result, and any exception is printed and swallowed, leaving the panel unchanged.
     */
    private void processWord(String word, Activity mActivity) {

        //Cleaning the word like : fake〉 to fake
        word = word.replaceAll("[^a-zA-Z]+", "");
        if (word.length() > 0) {
            try {
                DictCommon.setupOfflineDb(mActivity);
                LinkedHashMap<String, List<String>> resultSmartMeaning =
                        DictCommon.smartWordSearch(word.trim(), mActivity);

                if (resultSmartMeaning != null && resultSmartMeaning.size() > 0) {
                    View inner_layout_result = mActivity.findViewById(R.id.meaning);
                    inner_layout_result.setVisibility(View.VISIBLE);
                    showMeaningOfTappedText(word, resultSmartMeaning, mActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every view here is looked up in the activity, not the fragment. The listeners are reassigned
     * on each call, so they always act on the most recently tapped word. A new Text2SpeechHandler
     * is built on each tap.
     */
    private void showMeaningOfTappedText(final String word, final LinkedHashMap<String, List<String>> result, Activity mActivity) {

        final RelativeLayout meaningWordLayout = mActivity.findViewById(R.id.meaning_word_ly_2);
        final TextView wordCopyTx1 = mActivity.findViewById(R.id.word_copy_tx_1);
        final TextView wordCopyTx2 = mActivity.findViewById(R.id.word_copy_tx_2);
        final TextView copyResultTx1 = mActivity.findViewById(R.id.copy_result_tx_1);
        final TextView copyResultTx2 = mActivity.findViewById(R.id.copy_result_tx_2);
        final TextView copyResultTxType1 = mActivity.findViewById(R.id.copy_result_tx_type_1);
        final TextView copyResultTxType2 = mActivity.findViewById(R.id.copy_result_tx_type_2);
        NativeAdLayout adContainer = mActivity.findViewById(R.id.ad_container);
        ImageView closeIm = mActivity.findViewById(R.id.close_im);
        LinearLayout seeMore1 = mActivity.findViewById(R.id.see_more_1);
        ImageView seeMore2 = mActivity.findViewById(R.id.see_more_2);
        LinearLayout wordSound = mActivity.findViewById(R.id.word_sound);
        Text2SpeechHandler t2sHandler = new Text2SpeechHandler(mActivity);

        wordSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speech is skipped for Hindi text; the sound row is also hidden below for the
                // same check.
                if (word != null && !HindiCommon.IsHindi(word)) {
                    t2sHandler.speakOut(word);
                }
            }
        });

        // Both see-more controls open the full search for the word, but only this one sends an
        // analytics event.
        seeMore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (word != null) {
                        Intent intent = new Intent(mActivity, SearchResultActivity.class);
                        intent.putExtra(DictionarySearchFragment.SEARCH_WORD_KEY, word);
                        startActivity(intent);
                        AnalyticsManager.sendAnalyticsEvent(mActivity, "Smart Meaning", "See More", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        seeMore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (word != null) {
                        Intent intent = new Intent(mActivity, SearchResultActivity.class);
                        intent.putExtra(DictionarySearchFragment.SEARCH_WORD_KEY, word);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        closeIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View inner_layout_result = mActivity.findViewById(R.id.meaning);
                inner_layout_result.setVisibility(View.GONE);
            }
        });

        if (HindiCommon.IsHindi(word)) {
            wordSound.setVisibility(View.INVISIBLE);
        } else {
            wordSound.setVisibility(View.VISIBLE);
        }

        // LinkedHashMap keeps insertion order, so the "first" key is the first part of speech the
        // search added.
        Set<String> keys = result.keySet();
        wordCopyTx1.setText(word);

        // The second row starts hidden so that a single-key result does not show stale text from
        // an earlier tap.
        meaningWordLayout.setVisibility(View.GONE);

        // The first part of speech fills the first row, later ones the second row
        boolean isFirst = true;
        // The first key fills row one; every later key overwrites row two. With keys noun, verb
        // and adjective, row one shows noun and row two shows adjective, so verb never appears.
        // The first see-more is hidden as soon as a second row exists.
        for (String key : keys) {
            if (isFirst) {
                String meaning = TextUtils.join(",", result.get(key));
                copyResultTxType1.setText("(" + key + ")");
                copyResultTx1.setText(meaning);
                seeMore1.setVisibility(View.VISIBLE);
                meaningWordLayout.setVisibility(View.GONE);
                isFirst = false;
            } else {
                String meaning = TextUtils.join(",", result.get(key));
                seeMore1.setVisibility(View.GONE);
                meaningWordLayout.setVisibility(View.VISIBLE);
                copyResultTxType2.setText("(" + key + ")");
                wordCopyTx2.setText(word);
                copyResultTx2.setText(meaning);
            }
        }
    }
}

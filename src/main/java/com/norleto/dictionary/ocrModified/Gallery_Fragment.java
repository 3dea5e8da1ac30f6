/*
 * Lets the user pick a gallery image, crop it, run on-device text recognition on the crop and open
 * ScanResultActivity with the recognized words. The open-gallery button launches a pick intent
 * through a result launcher registered in onViewCreated. The result is decoded into a bitmap shown
 * in the crop view, and the pick controls are hidden. Done runs recognition on the cropped bitmap,
 * while cancel clears the image and brings the pick controls back. The view fields are set in
 * onViewCreated and shared by the click handlers and the result callback.
 */
package com.norleto.dictionary.ocrModified;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.InputStream;
import java.util.ArrayList;

public class Gallery_Fragment extends Fragment {

    /**
     * Holds the picked image, and its cropped region is the only input to recognition.
     */
    private CropImageView cropImageView;
    private TextView tvMessage;
    private ImageButton ib_cancel, ib_done;
    private LinearLayout ll_open_gallery;
    private TextView openGallery;

    /**
     * Registered in onViewCreated, so imagePicker works only after the view has been created.
     */
    private ActivityResultLauncher<Intent> someActivityResultLauncher;

    public Gallery_Fragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery_ocr, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cropImageView = view.findViewById(R.id.crop_image_view);
        tvMessage     = view.findViewById(R.id.tv_message);
        ib_cancel     = view.findViewById(R.id.ib_cancel);
        ib_done       = view.findViewById(R.id.ib_done);
        openGallery   = view.findViewById(R.id.btn_open_gallery);
        ll_open_gallery = view.findViewById(R.id.ll_open_gallery);

        openGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker();
            }
        });

        // Cancel returns the screen to its pick state by hiding the message and both action
        // buttons, clearing the image and showing the open-gallery area again.
        ib_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMessage.setVisibility(View.GONE);
                ib_cancel.setVisibility(View.GONE);
                ib_done.setVisibility(View.GONE);
                cropImageView.setImageBitmap(null);
                ll_open_gallery.setVisibility(View.VISIBLE);
            }
        });

        ib_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processImage(cropImageView.getCroppedImage());
            }
        });

        // The callback acts only on RESULT_OK, so a cancelled pick leaves the screen as it was.
        someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            // Exceptions while reading or decoding, such as from a null result
                            // intent, are swallowed and the pick controls stay visible.
                            try {
                                Uri selectedImage = data.getData();
                                Bitmap bitmap;
                                // try-with-resources closes the stream after decoding, even if
                                // decoding throws.
                                try (InputStream in = getContext().getContentResolver().openInputStream(selectedImage)) {
                                    bitmap = BitmapFactory.decodeStream(in);
                                }
                                cropImageView.setImageBitmap(bitmap);
                                ib_cancel.setVisibility(View.VISIBLE);
                                tvMessage.setText("Scan Complete");
                                tvMessage.setVisibility(View.VISIBLE);
                                ib_done.setVisibility(View.VISIBLE);
                                ll_open_gallery.setVisibility(View.GONE);
                            } catch (Exception ignored) { }
                        }
                    }
                });

    }

    // Choose an image from Gallery
    private void imagePicker() {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            // The pick intent is launched only when some installed activity resolves it, and
            // otherwise the tap does nothing.
            if (photoPickerIntent.resolveActivity(getContext().getPackageManager()) != null) {
                someActivityResultLauncher.launch(photoPickerIntent);
            }
        }
        catch (Exception e) { }
    }

    /**
     * Runs synchronously on the thread of the done click. It detects text blocks in the bitmap,
     * flattens them into words, switches the controls and starts ScanResultActivity.
     */
    private void processImage(Bitmap bitmap) {

        TextRecognizer txtRecognizer = new TextRecognizer.Builder(getContext()).build();

        Frame frame = new Frame.Builder().setBitmap(bitmap).build();

        SparseArray<TextBlock> items;
        // The recognizer is released in finally, so it is freed even if detect throws, in which
        // case the exception propagates and nothing below runs.
        try {
            items = txtRecognizer.detect(frame);
        } finally {
            txtRecognizer.release();
        }

        ArrayList<String> wordList = new ArrayList<String>();

        // valueAt walks the SparseArray by index in ascending key order, ignoring the keys
        // themselves.
        for (int i = 0; i < items.size(); i++) {

            TextBlock item = items.valueAt(i);

            if (item != null) {

                // Collect every word of every line of the recognized block.
                for (int j = 0; j < item.getComponents().size(); j++) {
                    // Words are added block by block, then line by line. For example, one block
                    // with lines "to be" and "or not" yields [to, be, or, not].
                    Text textLine = item.getComponents().get(j);
                    if (textLine != null) {
                        for (int k = 0; k < textLine.getComponents().size(); k++) {
                            Text element = textLine.getComponents().get(k);
                            wordList.add(element.getValue());
                        }
                    }
                }
            }
        }

        // Puts the controls in the same post-pick state as the result callback before leaving for
        // the results screen.
        ib_cancel.setVisibility(View.VISIBLE);
        tvMessage.setText("Scan Complete");
        tvMessage.setVisibility(View.VISIBLE);
        ib_done.setVisibility(View.VISIBLE);
        ll_open_gallery.setVisibility(View.GONE);

        Intent ocrIntent = new Intent(getActivity(), ScanResultActivity.class);
        // The list travels as a Serializable extra under "parsed_string", and it is sent even when
        // empty because no text was found.
        ocrIntent.putExtra("parsed_string", wordList);
        startActivity(ocrIntent);
    }
}

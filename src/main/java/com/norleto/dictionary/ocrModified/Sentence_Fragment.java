/*
 * Captures a photo with a CameraView, lets the user crop it, runs Google Play services text
 * recognition on the crop and opens ScanResultActivity with the recognised words. onViewCreated
 * binds the views and buttons, then initialiseCamera registers the picture listener. The capture
 * button calls takeSnap, the finished picture is placed in the crop view, and the done button
 * passes the cropped bitmap to processImage. The view fields are shared by all handlers and are
 * set only in onViewCreated, so the handlers rely on it having run first. The camera is opened in
 * onResume, closed in onPause and destroyed in onDestroy.
 */
package com.norleto.dictionary.ocrModified;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

public class Sentence_Fragment extends Fragment {

    private CameraView cameraView;
    private CropImageView cropImageView;
    private TextView tvMessage;
    private View btnCapture;
    private ImageButton ib_cancel, ib_done;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sentence_ocr, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initialiseCamera() {
        // Ties the camera to this fragment's lifecycle; the listener below receives each picture
        // taken by takePicture.
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(final PictureResult result) {
                super.onPictureTaken(result);
                // Bitmap decoding is asynchronous. Once it is ready, the camera is hidden and the
                // crop view shows the photo, with cancel and done buttons in place of the capture
                // button.
                result.toBitmap(new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        cropImageView.setImageBitmap(bitmap);
                        cameraView.setVisibility(View.GONE);
                        ib_cancel.setVisibility(View.VISIBLE);
                        tvMessage.setText("Scan Complete");
                        tvMessage.setVisibility(View.VISIBLE);
                        ib_done.setVisibility(View.VISIBLE);
                        btnCapture.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    //This function will process the image and extract text from it
    private void processImage(Bitmap bitmap) {
        // A new recognizer is built on every call and released right after detection.
        TextRecognizer recognizer = new TextRecognizer.Builder(getContext()).build();
        Frame frame = new Frame.Builder().setBitmap(bitmap).build();
        SparseArray<TextBlock> textBlocks;
        try {
            textBlocks = recognizer.detect(frame);
        } finally {
            recognizer.release();
        }
        ArrayList<String> parsed_string = new ArrayList<>();
        // Walks block, then line, then word, adding each word's text to one flat list in that
        // order with no line markers, so lines "Hello world" and "again" yield ["Hello", "world",
        // "again"]. Null blocks and null lines are skipped.
        for (int i = 0; i < textBlocks.size(); i++) {
            TextBlock block = textBlocks.valueAt(i);
            if (block == null) continue;
            for (int j = 0; j < block.getComponents().size(); j++) {
                Text line = block.getComponents().get(j);
                if (line == null) continue;
                for (int k = 0; k < line.getComponents().size(); k++) {
                    Text text = line.getComponents().get(k);
                    parsed_string.add(text.getValue());
                }
            }
        }
        // Sets the post-scan state of the controls before leaving, so returning to the fragment
        // shows the same cancel and done choices.
        ib_cancel.setVisibility(View.VISIBLE);
        tvMessage.setText("Scan Complete");
        tvMessage.setVisibility(View.VISIBLE);
        ib_done.setVisibility(View.VISIBLE);
        btnCapture.setVisibility(View.GONE);
        Intent scanResult = new Intent(getActivity(), ScanResultActivity.class);
        // The list is sent under "parsed_string", the key ScanResultActivity reads in onCreate.
        scanResult.putExtra("parsed_string", parsed_string);
        startActivity(scanResult);
    }

    /**
     * Shows the camera and the capture button before takePicture; the picture arrives later in the
     * listener set up by initialiseCamera.
     */
    private void takeSnap() {
        ib_cancel.setVisibility(View.GONE);
        ib_done.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        btnCapture.setVisibility(View.VISIBLE);
        cameraView.setVisibility(View.VISIBLE);
        cameraView.takePicture();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers lifecycle calls made before onViewCreated has assigned the camera
        // view.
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
        cameraView = (CameraView) view.findViewById(R.id.camera_view);
        cropImageView = (CropImageView) view.findViewById(R.id.crop_image_view);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        btnCapture = view.findViewById(R.id.btn_capture);
        ib_cancel = (ImageButton) view.findViewById(R.id.ib_cancel);
        ib_done = (ImageButton) view.findViewById(R.id.ib_done);
        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeSnap();
            }
        });
        // Cancel returns to the live preview without taking a picture; the old photo stays in the
        // crop view until the next capture replaces it.
        ib_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMessage.setVisibility(View.GONE);
                ib_cancel.setVisibility(View.GONE);
                ib_done.setVisibility(View.GONE);
                btnCapture.setVisibility(View.VISIBLE);
                cameraView.setVisibility(View.VISIBLE);

            }
        });
        ib_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the part of the photo inside the current crop rectangle is sent to text
                // recognition.
                processImage(cropImageView.getCroppedImage());
            }
        });
        initialiseCamera();
    }
}

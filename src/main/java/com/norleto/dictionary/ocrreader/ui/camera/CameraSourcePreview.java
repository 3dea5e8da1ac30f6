/*
 * Shows a CameraSource preview in a SurfaceView child and starts the camera only once a start has
 * been requested and the surface exists. start(), surfaceCreated and onLayout each call
 * startIfReady, so whichever of these events comes last performs the start. The request flag is
 * then cleared so later events do not restart the camera. onLayout scales the child to fill the
 * view and crops the overflow equally on both sides. An optional GraphicOverlay receives preview
 * dimensions oriented to the screen.
 */
package com.norleto.dictionary.ocrreader.ui.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {

    private static final String DTAG = "CameraSourcePreview";
	
    private Context mContext;
    private SurfaceView mSurfaceView;
    /**
     * Set by start() when it gets a non-null source and cleared by startIfReady after starting;
     * together with mSurfaceAvailable it gates the start.
     */
    private boolean mStartRequested;
    /**
     * True between surfaceCreated and surfaceDestroyed, as tracked by SurfaceCallback.
     */
    private boolean mSurfaceAvailable;
    private CameraSource mCameraSource;

	/**
	 * Optional; when null, startIfReady skips every overlay update.
	 */
	private GraphicOverlay mOverlay;
	
	/**
	 * Registers the callback before any surface exists, so surfaceCreated can later complete a
	 * start that was requested earlier.
	 */
	public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mStartRequested = false;
        mSurfaceAvailable = false;

        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(mSurfaceView);
    }
	
	/**
	 * Only ORIENTATION_PORTRAIT gives true; landscape and any other value are handled as landscape
	 * by the callers.
	 */
	private boolean isPortraitMode() {
        int orientation = mContext.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }

        return false;
    }
	
	/**
	 * Drops the reference after releasing it, so a later start needs a new CameraSource; a second
	 * call does nothing.
	 */
	public void release() {
        if (mCameraSource != null) {
            mCameraSource.release();
            mCameraSource = null;
        }
    }
	
	/**
	 * A null source stops the current one and then replaces the reference with null. A non-null
	 * source records the request and starts at once only if the surface already exists; otherwise
	 * surfaceCreated or onLayout completes the start.
	 */
	public void start(CameraSource cameraSource) throws IOException, SecurityException {
        if (cameraSource == null) {
            stop();
        }

        mCameraSource = cameraSource;

        if (mCameraSource != null) {
            mStartRequested = true;
            startIfReady();
        }
    }
	
	/**
	 * Stores the overlay before delegating so startIfReady can pass preview dimensions to it;
	 * passing null drops an earlier overlay.
	 */
	public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException, SecurityException {
        mOverlay = overlay;
        start(cameraSource);
    }
	
	public void stop() {
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }
	
	/**
	 * IOException and SecurityException from the camera reach start() callers, while the surface
	 * callback and onLayout only log them.
	 */
	private void startIfReady() throws IOException, SecurityException {
        if (mStartRequested && mSurfaceAvailable) {
            mCameraSource.start(mSurfaceView.getHolder());
            if (mOverlay != null) {
                Size size = mCameraSource.getPreviewSize();
                // Example: a 1280x720 preview gives min 720 and max 1280, so the overlay gets
                // 720x1280 in portrait and 1280x720 otherwise.
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                if (isPortraitMode()) {
                    // Swap width and height sizes when in portrait, since it will be rotated by
                    // 90 degrees
                	mOverlay.setCameraInfo(min, max, mCameraSource.getCameraFacing());
                } else {
                    mOverlay.setCameraInfo(max, min, mCameraSource.getCameraFacing());
                }
                mOverlay.clear();
            }
            // Clearing the request means a later layout pass or a recreated surface does not start
            // the camera again until start() is called anew.
            mStartRequested = false;
        }
    }
	
	private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            mSurfaceAvailable = true;
            // The failure is logged here because surfaceCreated cannot declare the checked
            // IOException.
            try {
                startIfReady();
            } catch (SecurityException se) {
                Log.e(DTAG,"Do not have permission to start the camera", se);
            } catch (IOException e) {
                Log.e(DTAG, "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only the flag is reset; the camera is not stopped here.
            mSurfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }
	
	/**
	 * Falls back to 320x240 when there is no source or no preview size yet. Example: in portrait,
	 * a 1280x720 preview in a 1080x2000 view gives widthRatio 1080/720 = 1.5 and heightRatio
	 * 2000/1280 = 1.5625. The else branch then widens the child to 1125 and shifts it by 22,
	 * cropping 22 pixels on the left and 23 on the right.
	 */
	@Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = 320;
        int height = 240;
        if (mCameraSource != null) {
            Size size = mCameraSource.getPreviewSize();
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
        }

        // Swap width and height sizes when not in portrait
        if (!isPortraitMode()) {
            int tmp = width;
            width = height;
            height = tmp;
        }

        final int layoutWidth   = right - left;
        final int layoutHeight  = bottom - top;

        // After the swap, height is the preview extent laid across the view's width and width is
        // the extent laid down its height, in both orientations.
        float widthRatio = (float) layoutWidth / (float) height;
        float heightRatio = (float) layoutHeight / (float) width;

        int childWidth  = layoutWidth;
        int childHeight = layoutHeight;
        int childXOffset = 0;
        int childYOffset = 0;

        // Scales the preview to fill the view, centering and cropping the overflowing side.
        if (widthRatio > heightRatio) {
            childHeight = (int) (width * widthRatio);
            childYOffset = (childHeight - layoutHeight) / 2;
        } else {
            childWidth = (int) (height * heightRatio);
            childXOffset = (childWidth - layoutWidth) / 2;
        }

        for (int i = 0; i < getChildCount(); ++i) {
            // Negative offsets push half of the overflow past each edge, which centres the crop.
            getChildAt(i).layout(-childXOffset, -childYOffset, childWidth - childXOffset, childHeight - childYOffset);
        }

        // A start that could not run before layout gets another attempt here.
        try {
            startIfReady();
        } catch (SecurityException se) {
            Log.e(DTAG,"Do not have permission to start the camera", se);
        } catch (IOException e) {
            Log.e(DTAG, "Could not start camera source.", e);
        }
        
    }
	
	
}

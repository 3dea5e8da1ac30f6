/*
 * Wraps a non-cancelable horizontal progress dialog on a 0 to 100 scale. init must run before
 * show, update or dismiss, since those use the dialog it creates.
 */
package NorleTo.Dictionary;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public class OfflineProgressManager
{
    private static final int PROGRESS = 0x1;

    public static int DIVIDER = 250;

    private ProgressDialog mProgress = null;

    private int mProgressStatus = 0;

    /**
     * A Handler made this way binds to the looper of the thread that constructs the manager, which
     * is where update posts its changes.
     */
    private Handler mHandler = new Handler();

    public OfflineProgressManager()
    {
    }

    public void init(Context context, String msg)
    {
        mProgress = new ProgressDialog(context);
        mProgress.setCancelable(false);

        mProgress.setMessage(msg);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.setMax(100);
        mProgress.setProgress(0);
    }

    public void show()
    {
        mProgress.show();
    }

    public void update(int counter)
    {
        // Out-of-range counters map to 100: 150 and -5 both show 100, while 42 stays 42.
        int progressStatus = ((counter >= 100) || (counter < 0)) ? 100 : counter;
        final int tempProgressStatus = progressStatus;

        // Run the following in the UI Thread.
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mProgress.setProgress(tempProgressStatus);
            }
        });
    }

    public void dismiss()
    {
        mProgress.dismiss();
    }
}

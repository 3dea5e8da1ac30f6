/*
 * Loads a fresh AdRequest into the AdView passed to the constructor inside doInBackground. Any
 * exception is logged under the "norleto" tag and swallowed, and the progress and completion
 * callbacks do nothing.
 */
package NorleTo.Dictionary;

import android.os.AsyncTask;
import android.util.Log;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class AdRefreshTaskAsync extends AsyncTask<Void, Integer, Void> {

    private AdView av = null;

    AdRefreshTaskAsync(AdView av) {
        this.av = av;
    }

    @Override
    protected Void doInBackground(Void... args) {
        try {
            AdRequest ar = new AdRequest();
            av.loadAd(ar);
        } catch (Exception e) {
            Log.v("norleto", "error while refrshing ad" + e.toString());
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    }

    @Override
    protected void onPostExecute(Void result) {
    }

}

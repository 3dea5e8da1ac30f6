/*
 * Fetches the meaning HTML from the activity in the background and keeps it in meaningHtml. Once
 * doInBackground returns, onPostExecute hands that string to updateMeaningDetail.
 */
package NorleTo.Dictionary;

import android.os.AsyncTask;

public class DetailedMeaningTaskAsync extends AsyncTask<Void, Integer, Void> {

    private DictionaryMeaningDetailActivity meaningDetailAcitivity = null;
    String meaningHtml = "";

    DetailedMeaningTaskAsync(DictionaryMeaningDetailActivity meaningDetailAcitivity) {
        this.meaningDetailAcitivity = meaningDetailAcitivity;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        meaningHtml = meaningDetailAcitivity.getMeaningHtml();
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    }

    @Override
    protected void onPostExecute(Void result) {
        meaningDetailAcitivity.updateMeaningDetail(meaningHtml);
    }

}

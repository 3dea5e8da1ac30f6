/*
 * Sends a rating for one meaning id through DictCommon on a background thread and records any
 * failure as text in errorInfo.
 */
package NorleTo.Dictionary;

import com.norleto.dictionary.common.DictCommon;

import android.os.AsyncTask;

import java.net.UnknownHostException;

public class NRatingTask extends AsyncTask<Integer, Long, Void>
{
    private DictionaryMeaningDetailActivity dictMain = null;

    private String errorInfo = "";

    public NRatingTask(DictionaryMeaningDetailActivity dictMain)
    {
        super();
        this.dictMain = dictMain;
    }

    @Override
    protected Void doInBackground(Integer... rids)
    {
        // Cleared at the start of every run. Only the first id is used, and an empty argument list
        // throws inside the try, so its text lands in errorInfo.
        errorInfo = "";

        try
        {
            DictCommon.NRateMeaning(rids[0]);
        }
        catch(UnknownHostException e)
        {
            errorInfo = "Please enable internet connection on your mobile/tablet. Couldn't connect to "
                + "http://dict.dictapp.example. " + "Report this issue to info@dictapp.example if your internet "
                + "connection is working fine." + "<br/>"
                + " कृपया इन्टरनेट कनेक्शन की जाँच कर ले | ";
        }
        catch(Exception e)
        {
            errorInfo = e.toString();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
    }

}

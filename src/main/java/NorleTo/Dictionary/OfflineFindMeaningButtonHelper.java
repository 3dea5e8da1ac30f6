/*
 * Handles the search button: it makes sure the database is initialized, shows a bilingual wait
 * message naming the word, hides the keyboard help and starts a new search task with the word.
 * Each click starts its own task.
 */
package NorleTo.Dictionary;

import android.view.View;

public class OfflineFindMeaningButtonHelper implements View.OnClickListener
{
    private DictionaryOfflineMain dictMain = null;
    
    public OfflineFindMeaningButtonHelper(DictionaryOfflineMain dictMain)
    {
        this.dictMain = dictMain;
    }

    @Override
    public void onClick(View v)
    {
        dictMain.initializeDatabase();

        String word = dictMain.SearchET.getHindiText();
        
        String waitData = "Please wait......Searching for " + word
            + " in dictionary.<br/>" + " कृपया इंत\u095bार करें ..." 
            + "आपके शब्द ( " + word + " ) " 
            + "का मतलब ढूंढा जा रहा है .." + "<br/>" + " <br/>"
            + " Try DictApp Mobile site (http://m.dictapp.example) for Hindi"
            + " related services.";

        dictMain.setDictResult(waitData);
        
        dictMain.SearchET.KBHelper.HideHelp();
        new OfflineDictSearchTask(dictMain).execute(word);
    }
}

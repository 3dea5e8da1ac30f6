/*
 * Starts a search from the editor when Enter is pressed, showing a bilingual wait message, hiding
 * the keyboard help and launching the search task with the typed word.
 */
package NorleTo.Dictionary;

import android.view.KeyEvent;
import android.widget.TextView;

public class OfflineFindMeaningEditorHelper 
    implements TextView.OnEditorActionListener
{
    private DictionaryOfflineMain dictMain = null;
    
    public OfflineFindMeaningEditorHelper(DictionaryOfflineMain dictMain)
    {
        this.dictMain = dictMain;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) 
    {
        boolean handled = false;

        // Start the search only if the Enter is pressed.
        if((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        {
            // Only the key-down half of the Enter press searches, so one press runs one search,
            // yet both halves are reported as handled. A null event, as from an IME action, is
            // left unhandled and returns false.
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                performSearch();
            handled = true;
        }

        return handled;    
    }
    
    private void performSearch()
    {
        String word = dictMain.SearchET.getHindiText();
        
        String waitData = "Please wait......Searching for " + word
            + " in dictionary through Internet." + "<br/>" 
            + " कृपया इंत\u095bार करें ..." 
            + "आपके शब्द ( " + word + " ) " 
            + "का मतलब इन्टरनेट के जरिये ढूंढा जा रहा है ..." 
            + "धीरे चलने वाले इन्टरनेट कनेक्शन पे १-२ मिनट का समय लग सकता है |" 
            + "  <br/> <br/>"
            + " Try DictApp Mobile site (http://m.dictapp.example) for Hindi related services.";
        
        dictMain.setDictResult(waitData);
        
        dictMain.SearchET.KBHelper.HideHelp();
        new OfflineDictSearchTask(dictMain).execute(word);
    }

}

/*
 * Lets the Enter key on DictionaryMain's search field run the same search as the search button. It
 * shows a waiting message containing the typed word, calls HideHelp on the field's KBHelper, and
 * starts a DictSearchTask with that word.
 */
package NorleTo.Dictionary;

import android.view.KeyEvent;
import android.widget.TextView;

public class FindMeaningEditorHelper implements TextView.OnEditorActionListener {
	
	private DictionaryMain dictMain = null;
	
	public FindMeaningEditorHelper(DictionaryMain dictMain)
	{
		this.dictMain = dictMain;
		
	}
	
	/**
	 * Only key events with the Enter code are handled. An action from a soft keyboard button that
	 * arrives with a null event returns false, so the field keeps its default handling.
	 */
	public boolean onEditorAction(TextView arg0, int actionId,
			KeyEvent event) {
		
		boolean handled = false;
		// Both the down and up Enter events return true, so neither reaches other handlers. Only
		// the down event starts a search, so one key press searches once.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				performSearch();
			}
			handled = true;
		}
		
		return handled;
	}
	
	/**
	 * Repeats the body of FindMeaningButtonHelper.onClick, so keep the two in step when changing
	 * the message or the task call.
	 */
	private void performSearch()
	{
		String search = this.dictMain.SearchET.getHindiText();				
		String waitData = "Please wait......Searching for " + search + " in dictionary through Internet.<br/> \u0915\u0943\u092a\u092f\u093e \u0907\u0902\u0924\u095b\u093e\u0930 \u0915\u0930\u0947\u0902 ...\u0906\u092a\u0915\u0947 \u0936\u092c\u094d\u0926 ( "
				+ search
				+ " ) \u0915\u093e \u092e\u0924\u0932\u092c \u0907\u0928\u094d\u091f\u0930\u0928\u0947\u091f \u0915\u0947 \u091c\u0930\u093f\u092f\u0947 \u0922\u0942\u0902\u0922\u093e \u091c\u093e \u0930\u0939\u093e \u0939\u0948 ...\u0927\u0940\u0930\u0947 \u091a\u0932\u0928\u0947 \u0935\u093e\u0932\u0947 \u0907\u0928\u094d\u091f\u0930\u0928\u0947\u091f \u0915\u0928\u0947\u0915\u094d\u0936\u0928 \u092a\u0947 \u0967-\u0968 \u092e\u093f\u0928\u091f \u0915\u093e \u0938\u092e\u092f \u0932\u0917 \u0938\u0915\u0924\u093e \u0939\u0948 |  <br/> <br/> Try Norleto Mobile site (http://m.hindidict.example) for Hindi related services.";
		
		this.dictMain.setDictResult(waitData);
		this.dictMain.SearchET.KBHelper.HideHelp();
		
		new DictSearchTask(dictMain)
			.execute(new String[]{ search });
	}

}

/*
 * Saves a word to whichever existing list the user taps in an adapter-backed dialog, and confirms
 * with a short toast when the save succeeds.
 */
package com.norleto.dictionary.common;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.Toast;

class SaveToListClickListener implements DialogInterface.OnClickListener {
    final ArrayAdapter arrayAdapter;
    final String word;
    final Boolean isHindi;
    final Context context;

    public SaveToListClickListener(ArrayAdapter arrayAdapter, String word, Boolean isHindi, Context context) {
        this.arrayAdapter = arrayAdapter;
        this.word = word;
        this.isHindi = isHindi;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's position and indexes the adapter. Each item is cast to String,
        // so the adapter must hold list names.
        String listName = (String) arrayAdapter.getItem(which);
        boolean isWordSaved = DictCommon.saveWordListSandy(word, isHindi, context, listName);
        // A failed save shows nothing here.
        if (isWordSaved) {
            Toast.makeText(context, "word " + word + " successfully saved", Toast.LENGTH_SHORT).show();
        }
    }
}

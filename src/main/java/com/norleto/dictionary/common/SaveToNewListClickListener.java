/*
 * Handles the choice to save a word to a new list by opening a second, untitled dialog where the
 * user types the list name. Save closes that dialog, then either saves the word under the trimmed
 * name or shows a warning when the name is blank. Cancel only closes it. 200 ms after the dialog
 * is shown, a synthetic tap is sent to the text field.
 */
package com.norleto.dictionary.common;

import NorleTo.Dictionary.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

class SaveToNewListClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String word;
    final Boolean isHindi;

    public SaveToNewListClickListener(Context context, String word, Boolean isHindi) {
        this.context = context;
        this.word = word;
        this.isHindi = isHindi;
    }

    public void onClick(DialogInterface dialog, int which) {
        final Dialog dialogListEditText = new Dialog(context);
        dialogListEditText.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogListEditText.setContentView(R.layout.save_to_list_dialog);
        final EditText input = (EditText) dialogListEditText.findViewById(R.id.enter_list);
        Button cancelList = (Button) dialogListEditText.findViewById(R.id.cancelList);
        Button saveList = (Button) dialogListEditText.findViewById(R.id.saveList);
        saveList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog closes before the name is checked, so a blank name shows the toast
                // after the dialog is already gone and the user has to reopen it.
                dialogListEditText.dismiss();
                // Trimming makes a name made only of spaces count as blank.
                String listName = input.getText().toString().trim();
                if (listName.equals("")) {
                    Toast.makeText(context, "please enter list name", Toast.LENGTH_LONG).show();
                } else {
                    boolean isWordSaved = DictCommon.saveWordListSandy(word, isHindi, context, listName);
                    if (isWordSaved) {
                        Toast.makeText(context, "word " + word + " successfully saved", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        cancelList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogListEditText.dismiss();
            }
        });

        dialogListEditText.show();

        // The no-argument Handler posts to the looper of the current thread, here the thread
        // running onClick.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A down event followed by an up event at (0,0) in the field's own coordinates
                // acts as a tap, so the field takes focus without the user touching it.
                input.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));

                input.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }, 200);
    }
}

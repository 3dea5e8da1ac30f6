/*
 * Click listener bound to one letter. A click passes that letter as a string to puzzelView.start
 * and redraws the view, but only while puzzelView.nd.forNoDraw equals 1; otherwise the click is
 * ignored.
 */
package com.norleto.dictionary.activity;

import android.view.View;

import com.norleto.dictionary.fragments.CrossWord;

public class CrossWordHelper implements View.OnClickListener {
    private char latter;
    private CrossWord crossWord;
    private PuzzelView puzzelView;
    public CrossWordHelper(char c, CrossWord crossWord, PuzzelView puzzelView) {
        this.latter = c;
        this.crossWord = crossWord;
        this.puzzelView = puzzelView;
    }

	@Override
	public void onClick(View v) {
		String s= String.valueOf(latter);
        if(puzzelView.nd.forNoDraw ==1 ) {
            puzzelView.start(s);
            puzzelView.invalidate();
        }
		
	}

}

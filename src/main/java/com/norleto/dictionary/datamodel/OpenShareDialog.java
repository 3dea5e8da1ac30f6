/*
 * Carries the state for one share action: the name of the clicked tile, optional content text, an
 * Android View, and whether to show a dialog. Only the tile name is set by the constructor.
 * showShareDialog starts true, while content and view start null until set.
 */
package com.norleto.dictionary.datamodel;

import android.view.View;

public class OpenShareDialog {

    /**
     * Package-private and true by default, so a dialog is shown unless setShowShareDialog(false)
     * is called.
     */
    boolean showShareDialog =true;
    String clickedTileName;
    String content;
    View view;

    public OpenShareDialog(String clickedTileName) {
        this.clickedTileName = clickedTileName;
    }

    public String getClickedTileName() {
        return clickedTileName;
    }

    public String getContent() {
        return content;
    }

    public View getView() {
        return view;
    }

    public boolean isShowShareDialog() {
        return showShareDialog;
    }

    public void setClickedTileName(String clickedTileName) {
        this.clickedTileName = clickedTileName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowShareDialog(boolean showShareDialog) {
        this.showShareDialog = showShareDialog;
    }

    public void setView(View view) {
        this.view = view;
    }
}

/*
 * Holds either an int or a string, set by whichever constructor is used, while the other field
 * keeps its default.
 */
package com.norleto.dictionary.activity;

public class NoDraw {
    public int forNoDraw;

    public String s;

    public NoDraw(int forNoDraw) {
        this.forNoDraw = forNoDraw;
    }
    public NoDraw(String s) {
        this.s = s;
    }

}

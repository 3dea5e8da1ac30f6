/*
 * Carries a two-dimensional string table that can be serialized, plus a static Activity reference
 * shared by the whole process through its static accessors. Static fields are not serialized, so
 * only the table travels with an instance.
 */
package com.norleto.dictionary.datamodel;

import android.app.Activity;

import java.io.Serializable;

public class passwordtointent implements Serializable {
    private static final long serialVersionUID = 1L;
    public static Activity mainobj = null; // Storing ref obj of main activity
    public String data[][] = null;

    public passwordtointent() {
    }

    public static Activity getmainactivityobject() {
        return mainobj;
    }

    public static void setmainactivityobject(Activity obj) {
        mainobj = obj;
    }

    public String[][] getdata() {
        return data;
    }

    public void setdata(String dictdatain[][]) {
        data = dictdatain;
    }


}

/*
 * Runnable that carries a context, key and value and, when run, passes them to one of two
 * DictCommon save methods chosen by mode, so the save can be handed to any thread or executor.
 */
package com.norleto.dictionary.common;

import android.content.Context;

public final class DictCommonTask implements Runnable {
    // 0 selects the first action, any other value the second
    public final int mode;
    public final Context context;
    public final String key;
    public final String value;
     public DictCommonTask(Context context, String key, String value,int mode){
        this.mode=mode;
        this.context=context;
        this.key=key;
        this.value=value;
     }
    @Override
    public final void run() {
        switch (this.mode){
            case 0:

                    DictCommon.saveWordOfDay2(context, key,value);

                break;
            default:
                    DictCommon.saveWordOfDay3(context, key,value);

                break;

        }

    }
}

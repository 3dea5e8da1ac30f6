package com.norleto.dictionary.topicsKit;

import java.util.Date;

public class Converters {
    public static Long dateToTimestamp(Date date){
        // A null date stays null; otherwise returns milliseconds since the epoch.
        return date == null ? null : date.getTime();
    }
}

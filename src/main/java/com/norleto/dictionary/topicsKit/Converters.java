/*
 * Room type converters that store a Date as its epoch-millisecond Long and rebuild it, passing
 * null through unchanged.
 */
package com.norleto.dictionary.topicsKit;

import androidx.room.TypeConverter;

import java.util.Date;

public class Converters {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date){
        return date == null ? null : date.getTime();
    }
}

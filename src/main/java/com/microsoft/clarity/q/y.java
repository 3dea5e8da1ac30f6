/*
 * Static one-call wrappers around platform APIs. Two set an integer socket option to 1 on a
 * descriptor at a level the caller gives, one parses text with a DateTimeFormatter, one makes a
 * job need a non-low battery, and one clips a path out of a canvas.
 */
package com.microsoft.clarity.q;

import android.app.job.JobInfo;
import android.graphics.Canvas;
import android.graphics.Path;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

public abstract class y {
    public static void C(FileDescriptor descriptor, int level) throws ErrnoException {
        // Os.setsockoptInt throws ErrnoException when the kernel rejects the option, and this
        // method passes it on to the caller.
        Os.setsockoptInt(descriptor, level, 25, 1);
    }

    public static TemporalAccessor q(CharSequence text, DateTimeFormatter formatter) {
        // DateTimeFormatter.parse throws DateTimeParseException when the text does not fit the
        // formatter's pattern, so callers get an exception rather than a null.
        return formatter.parse(text);
    }

    public static void t(JobInfo.Builder builder) {
        builder.setRequiresBatteryNotLow(true);
    }

    public static void u(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    public static void v(FileDescriptor descriptor, int level) throws ErrnoException {
        Os.setsockoptInt(descriptor, level, 11, 1);
    }
}

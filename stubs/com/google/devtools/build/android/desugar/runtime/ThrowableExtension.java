// Stand-in for com.google.devtools.build.android.desugar.runtime.ThrowableExtension (the desugar
// runtime that D8/R8 add for Java 7 try-with-resources on old Android, not served here).
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

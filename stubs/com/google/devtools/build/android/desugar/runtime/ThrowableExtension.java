// Stand-in for the desugar runtime's Throwable helper; see the class comment.
package com.google.devtools.build.android.desugar.runtime;

/**
 * Stand-in for the desugar runtime's Throwable helper (no registry serves it), which the Android
 * build put in place of Throwable calls for old devices. On this JVM the Throwable does the work
 * itself.
 */
public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

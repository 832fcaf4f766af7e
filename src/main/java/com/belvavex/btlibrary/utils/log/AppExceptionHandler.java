/*
 * create installs an instance as the process-wide default handler and remembers whichever default
 * was set before it. uncaughtException writes the thread name and full stack trace as one error
 * line, then delegates.
 */
package com.belvavex.btlibrary.utils.log;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception through ULog, then hands it on to the handler that was there before.
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppExceptionHandler";

    private final Thread.UncaughtExceptionHandler previous;

    private AppExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static void create(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ULog.e(TAG, "crash in thread " + thread.getName() + ": " + Log.getStackTraceString(ex));
        // If no handler was installed before create, the exception goes no further than the log
        // line.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}

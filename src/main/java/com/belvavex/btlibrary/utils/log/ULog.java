/*
 * Filters log calls by a level threshold and writes accepted messages through log4j on one
 * background thread, so callers do not wait on the write and messages keep their submission order.
 * Each level method compares logMode with its own MODE constant and, if it passes, queues a task
 * that looks up a logger by tag and writes the message. The first task to run configures log4j
 * before any logger is used.
 */
package com.belvavex.btlibrary.utils.log;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * 日志工具类.
 */
public class ULog {
    public static final int MODE_DEBUG = 2;
    public static final int MODE_ERROR = 5;
    public static final int MODE_INFO = 3;
    /**
     * Levels rise from MODE_VERBOSE at 1 to MODE_PRODUCT at 6. At 6, every method except testI is
     * silenced, because 6 is above MODE_ERROR at 5.
     */
    public static final int MODE_PRODUCT = 6;
    public static final int MODE_VERBOSE = 1;
    public static final int MODE_WARM = 4;
    public static boolean isConfigured = false;
    /**
     * The default, MODE_INFO, logs i, w and e but drops v and d. A message is written when
     * logMode is at or below its level.
     */
    private static int logMode = MODE_INFO;
    private static ExecutorService logService = Executors.newSingleThreadExecutor();

    private ULog() {
    }

    public static void setLogMode(int type) {
        logMode = type;
    }

    public static void v(String tag, String msg) {

        if (logMode <= MODE_VERBOSE) {

            logService.execute(new Runnable() {

                @Override
                public void run() {

                    Logger LOGGER = getLogger(tag);
                    // Verbose messages go out at log4j debug level, the same as d.
                    LOGGER.debug(msg);

                }
            });
        }
    }

    public static void d(String tag, String msg) {
        if (logMode <= MODE_DEBUG) {

            logService.execute(new Runnable() {

                @Override
                public void run() {

                    Logger LOGGER = getLogger(tag);
                    LOGGER.debug(msg);
                }
            });
        }

    }

    public static void i(final String tag, final String msg) {
        // Read on the caller's thread, because inside the task it would be the executor's thread
        // id.
        final long threadId = Thread.currentThread().getId();
        if (logMode <= MODE_INFO) {
            logService.execute(new Runnable() {

                @Override
                public void run() {
                    Logger LOGGER = getLogger(tag);
                    LOGGER.info("线程id threadId = " + threadId + "         " + msg);
                }
            });
        }

    }

    public static void w(String tag, String msg) {
        if (logMode <= MODE_WARM) {
            logService.execute(new Runnable() {

                @Override
                public void run() {
                    Logger LOGGER = getLogger(tag);
                    LOGGER.warn(msg);
                }
            });
        }

    }

    public static void e(String tag, String msg) {

        if (logMode <= MODE_ERROR) {
            logService.execute(new Runnable() {

                @Override
                public void run() {
                    Logger LOGGER = getLogger(tag);
                    LOGGER.error(msg);
                }
            });
        }
    }

    private static Logger getLogger(String tag) {
        // In this class only the executor thread reaches here, so ULog's own callers cannot race
        // the one-time configuration.
        if (!isConfigured) {
            Log4jConfigure.configure();
            isConfigured = true;
        }
        Logger LOGGER;

        // TextUtils.isEmpty also treats null as empty, so a null or empty tag writes to the root
        // logger.
        if (TextUtils.isEmpty(tag)) {
            LOGGER = Logger.getRootLogger();
        } else {
            LOGGER = Logger.getLogger(tag);
        }

        return LOGGER;
    }

    public static void testI(final String tag, final String msg) {
        if (logMode == MODE_PRODUCT) {
            logService.execute(new Runnable() {

                @Override
                public void run() {
                    Logger LOGGER = getLogger(tag);
                    LOGGER.info(msg);
                }
            });
        }
    }
}

/*
 * Lazily creates two shared pools on first use: three threads for one-shot tasks and five for
 * repeating ones.
 */
package com.belvavex.btlibrary.utils.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UtilsThreadPoll {
    private static ExecutorService fixedService;
    private static ScheduledExecutorService scheduledService;

    public static void addFixedThreadPoll(Runnable thread) {
        if (fixedService == null) {
            fixedService = Executors.newFixedThreadPool(3);
        }
        fixedService.execute(thread);
    }

    public static void addScheduledThreadPoll(Runnable thread, int startTime, int endTime) {
        if (scheduledService == null) {
            scheduledService = Executors.newScheduledThreadPool(5);
        }
        // startTime is the initial delay and endTime the period, both in seconds. The
        // ScheduledFuture is not kept, and a run that throws stops all later repeats.
        scheduledService.scheduleAtFixedRate(thread, startTime, endTime, TimeUnit.SECONDS);
    }
}

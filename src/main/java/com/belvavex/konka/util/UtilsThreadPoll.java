/*
 * Keeps two shared static executors, each created on the first call that needs it and never shut
 * down here. The fixed pool runs one-off tasks on three threads. The scheduled pool repeats tasks
 * on five threads, with times given in seconds.
 */
package com.belvavex.konka.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UtilsThreadPoll {
    private static ExecutorService fixedService;
    private static ScheduledExecutorService scheduledService;

    /**
     * 多任务，固定线程数量
     *
     * @param mRunnable 任务
     */
    public static void addFixedThreadPoll(Runnable mRunnable) {
        if (fixedService == null) {
            fixedService = Executors.newFixedThreadPool(3);
        }
        fixedService.execute(mRunnable);
    }

    /**
     * 多任务，固定线程数量，带延时功能
     *
     * @param mRunnable       任务
     * @param oneStartInFirst 首次执行延时
     * @param twoReExecuted   再次执行间隔
     */
    public static void addScheduledThreadPoll(Runnable mRunnable, int oneStartInFirst, int twoReExecuted) {
        if (scheduledService == null) {
            scheduledService = Executors.newScheduledThreadPool(5);
        }
        // Both times are in seconds, so (r, 2, 10) runs r at about 2 s, 12 s, 22 s and so on. A
        // period of zero or less makes scheduleAtFixedRate throw IllegalArgumentException. If one
        // run throws, the later runs are not performed.
        scheduledService.scheduleAtFixedRate(mRunnable, oneStartInFirst, twoReExecuted, TimeUnit.SECONDS);
    }
}

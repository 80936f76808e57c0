/*
 * Lazily creates one shared single-thread executor, so tasks run one at a time in submission
 * order; the lock stops concurrent first calls from creating two.
 */
package com.selvevio.sdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadHelper {
    private static ExecutorService singlePool;

    public static synchronized ExecutorService getSinglePool() {
        if (singlePool == null) {
            singlePool = Executors.newSingleThreadExecutor();
        }
        return singlePool;
    }
}

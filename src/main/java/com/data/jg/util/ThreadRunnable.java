package com.data.jg.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadRunnable {

    private static ThreadRunnable instance = new ThreadRunnable();
    public static ThreadRunnable getInstance() {
        return instance;
    }

    // one background thread: the network stays off the caller's thread, and reports go out in order
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void run(Runnable runnable) {
        executor.execute(runnable);
    }
}

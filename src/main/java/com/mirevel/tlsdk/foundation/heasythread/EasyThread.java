/*
 * Thin wrapper over a ThreadPoolExecutor whose thread count Builder fixes. Its daemon threads end
 * when idle and are recreated on the next execute.
 */
package com.mirevel.tlsdk.foundation.heasythread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on worker threads, built through {@link Builder}.
 */
public class EasyThread {

    private final ExecutorService executor;

    private EasyThread(ExecutorService executor) {
        this.executor = executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static class Builder {
        private final int size;

        private Builder(int size) {
            this.size = size;
        }

        /**
         * One worker thread, which ends a second after its last task.
         */
        public static Builder createSingle() {
            // A size of 1 runs tasks one at a time, in submission order from the FIFO queue.
            return new Builder(1);
        }

        public EasyThread build() {
            // Core and maximum are both size, and the queue is unbounded: extra tasks wait, and
            // none are rejected while the pool runs.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 1, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable runnable) {
                            Thread thread = new Thread(runnable, "EasyThread");
                            // Daemon threads do not keep the process alive.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
            // Lets even core threads end after the 1 s keep-alive.
            executor.allowCoreThreadTimeOut(true);
            return new EasyThread(executor);
        }
    }
}

package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

/**
 * Publishes the first part of the result record and then releases the latch.
 */
public final class ResultPublishRunnable implements Runnable {

    public final Zalnezo_HST host;
    public final CountDownLatch latch;

    public ResultPublishRunnable(Zalnezo_HST host, CountDownLatch latch) {
        this.host = host;
        this.latch = latch;
    }

    @Override
    public final void run() {
        Zalnezo_HST h = host;
        h.publishRecord(h.resultRecord[0], h.resultData);
        latch.countDown();
    }
}

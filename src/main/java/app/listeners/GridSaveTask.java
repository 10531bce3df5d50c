package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

/**
 * Saves the grid from gridValues, then counts down the latch.
 */
public final class GridSaveTask implements Runnable {
    private final Zalnezo_HST activity;
    private final CountDownLatch latch;

    public GridSaveTask(Zalnezo_HST activity, CountDownLatch latch) {
        this.activity = activity;
        this.latch = latch;
    }

    @Override
    public final void run() {
        Zalnezo_HST activity = this.activity;
        CountDownLatch latch = this.latch;

        // Argument order differs from array order: indices 1 to 6, then 0, then 7 to 9, then a
        // literal 0.
        activity.saveGrid(activity.gridValues[1], activity.gridValues[2], activity.gridValues[3], activity.gridValues[4], activity.gridValues[5], activity.gridValues[6], activity.gridValues[0], activity.gridValues[7], activity.gridValues[8], activity.gridValues[9], 0);
        latch.countDown();
    }

}

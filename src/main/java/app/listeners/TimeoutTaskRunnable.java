package app.listeners;

import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.Zalnezo_HST.HstTimerTask;

/**
 * Runnable used by HstTimerTask. Increments the tick counter and, once it exceeds 30,
 * stops the timer and shows the timeout view.
 */
public final class TimeoutTaskRunnable implements Runnable {

    private final HstTimerTask timerTask;

    public TimeoutTaskRunnable(HstTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        Zalnezo_HST.HstTimerTask task = this.timerTask;
        task.outer.timeoutCounter++;

        // Strictly greater than 30, so the view appears on the 31st run. cancel() stops further
        // runs; purge() removes cancelled tasks from the timer's queue.
        if (task.outer.timeoutCounter > 30) {
            task.outer.timeoutTimer.cancel();
            task.outer.timeoutTimer.purge();
            task.outer.timeoutView.setVisibility(View.VISIBLE);
        }
    }
}

package app.listeners;

import app.text.TextHelper;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

/**
 * Saves the point ReadGeometryRunnable converted (convertedX, Y, Z) as a new "MP" point with code
 * "0", numbered from the point number field. The latch is released afterwards so a waiting thread
 * can continue.
 */
public final class ApplyInputValueTask implements Runnable {
    public final Zalnezo_HST activity;
    public final CountDownLatch latch;

    public ApplyInputValueTask(Zalnezo_HST activity, CountDownLatch latch) {
        this.activity = activity;
        this.latch = latch;
    }

    @Override
    public final void run() {
        activity.pointNumber = TextHelper.parseWithOffset(activity.pointNumberText = Zalnezo_HST.pointNumberField.getText().toString(), 1);
        Zalnezo_HST.pointNumberField.setText(String.valueOf(activity.pointNumber));
        activity.currentPointCode = "0";
        activity.savePoint(false, activity.pointNumber.toString(), activity.convertedX, activity.convertedY, activity.convertedZ, "0", "0", "0", activity.currentPointCode, "MP", "", "", "", "", "", false);
        // This is reached only when the steps above complete without throwing.
        latch.countDown();
    }
}

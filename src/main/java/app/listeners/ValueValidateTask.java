package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

/**
 * Raises the point number field to at least the stored number,
 * then places the point from the stored point data.
 */
public final class ValueValidateTask implements Runnable {

    public final Zalnezo_HST app;
    public final CountDownLatch latch;

    /**
     * @param app   The Zalnezo_HST instance
     * @param latch CountDownLatch signalling completion
     */
    public ValueValidateTask(Zalnezo_HST app, CountDownLatch latch) {
        this.app = app;
        this.latch = latch;
    }

    @Override
    public final void run() {
        Zalnezo_HST app = this.app;
        CountDownLatch latch = this.latch;

        // Both the field text and pointData[0] must parse as integers. The field is only raised,
        // never lowered: 7 with a stored 12 becomes 12, while 15 stays 15.
        if (Integer.parseInt(Zalnezo_HST.pointNumberView.getText().toString()) < Integer.parseInt(app.pointData[0])) {
            Zalnezo_HST.pointNumberView.setText(app.pointData[0]);
        }

        // pointData[1] is passed eighth, after fields 2 to 7, not in index order.
        app.placePoint(false,
                app.pointData[0], app.pointData[2], app.pointData[3], app.pointData[4], app.pointData[5],
                app.pointData[6], app.pointData[7], app.pointData[1], app.pointData[8], app.pointData[9],
                app.pointData[10], app.pointData[11], app.pointData[12], app.pointData[13], false);

        latch.countDown();
    }
}

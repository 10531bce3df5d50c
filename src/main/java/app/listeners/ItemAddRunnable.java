package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class ItemAddRunnable implements Runnable {

    public final Zalnezo_HST activity;

    public final ArrayList items;

    public final CountDownLatch latch;

    public ItemAddRunnable(Zalnezo_HST activity, ArrayList items, CountDownLatch latch) {
        this.activity = activity;
        this.items = items;
        this.latch = latch;
    }

    /**
     * Hands the item at currentItemIndex to mapView.c.c. The latch is counted down only if that
     * call returns without throwing.
     */
    @Override
    public final void run() {
        this.activity.mapView.c.c((c.c.b.b.h.j.g) this.items.get(this.activity.currentItemIndex));
        this.latch.countDown();
    }
}

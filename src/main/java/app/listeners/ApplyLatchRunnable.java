package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

// Apply the selection and signal the latch when done
public final class ApplyLatchRunnable implements Runnable {
    public final Zalnezo_HST owner;
    public final CountDownLatch latch;

    public ApplyLatchRunnable(final Zalnezo_HST owner, final CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    @Override
    public final void run() {
        final Zalnezo_HST owner = this.owner;
        final CountDownLatch latch = this.latch;

        // The first field is the layer's name; the fields joined again are its record.
        owner.addLayer(owner.layerFields[0], String.join("|", owner.layerFields));

        // Counted down last, so a waiting thread resumes only after the selection is applied.
        latch.countDown();
    }
}

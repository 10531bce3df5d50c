package app.listeners;

import android.graphics.Bitmap;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class ReadyCallback implements c.c.b.b.h.c_2.a_2 {
    public final Zalnezo_HST activity;

    public ReadyCallback(Zalnezo_HST activity) {
        this.activity = activity;
    }

    // once the map is ready, take a snapshot when one has been requested
    @Override
    public final void b() {
        if (activity.snapshotRequested) {
            // The bitmap arrives later through the callback, not as a return value of this call.
            Zalnezo_HST.map.o((Bitmap snapshot) -> activity.onMapSnapshot(snapshot));
        }
    }
}

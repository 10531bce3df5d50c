package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Keeps the host Zalnezo_HST reference and declares no methods of its own.
 */
public final class ZalnezoMapCallback implements c.c.b.b.h.c_2.b_2 {
    public final Zalnezo_HST host;

    public ZalnezoMapCallback(Zalnezo_HST host) {
        this.host = host;
    }
}

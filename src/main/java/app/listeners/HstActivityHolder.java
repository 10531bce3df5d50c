package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Only keeps the activity reference and declares no methods of its own.
 */
public final class HstActivityHolder implements c.c.b.b.h.c_2.e_2 {

    public final Zalnezo_HST activity;

    public HstActivityHolder(Zalnezo_HST activity) {
        this.activity = activity;
    }
}

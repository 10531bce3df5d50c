package app.listeners;

import android.view.View;

import eu.zalnezo.apgloshst.ACT_openen3;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * A shared, stateless instance; a click on it only writes a log entry.
 */
public final class AttribuutOkListener implements View.OnClickListener {
    public static final AttribuutOkListener INSTANCE = new AttribuutOkListener();

    @Override
    public final void onClick(View view) {
        // Reads the static state of ACT_openen3; the value is not used.
        int mode = ACT_openen3.mode;
        Zalnezo_HST.logAction("Attribuut invullen: OK");
    }
}

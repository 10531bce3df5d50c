package app.listeners;

import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class ExitAppListener implements View.OnClickListener {

    /**
     * The listener holds no state, so one shared instance can serve every button.
     */
    public static final ExitAppListener INSTANCE = new ExitAppListener();

    /**
     * Stops the application.
     *
     * @param v Current view
     */
    @Override
    public void onClick(View v) {
        Zalnezo_HST.logAction("Internetverbinding maken: OK");
        System.exit(0);
    }
}

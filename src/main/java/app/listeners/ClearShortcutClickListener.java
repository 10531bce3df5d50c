package app.listeners;

import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

/**
 * Method object for the click action on the "clear shortcut 8" button.
 * Clicks within one second of the previous one are ignored.
 */
public final class ClearShortcutClickListener implements View.OnClickListener {

    public final Zalnezo_HST app;

    /**
     * @param app The Zalnezo_HST instance
     */
    public ClearShortcutClickListener(Zalnezo_HST app) {
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        Zalnezo_HST app = this.app;
        try {
            // Debounce: a click within 1000 ms of the last recorded one clears nothing. For
            // example, after a click at 5000 ms, a click at 5600 ms is skipped.
            if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000L) {
                app.registerAction(0, "a0060");
                Zalnezo_HST.logAction("Sneltoets8 leegmaken");
                app.shortcut8View.setText("");
                app.updateShortcuts(0);
            }
            // This is updated on every click, skipped ones too. The static field is shared with
            // any other handler that uses it.
            Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
        } catch (Exception foutName) {
            Zalnezo_HST.reportError(app.getApplicationContext(), app.getPackageName(),
                    app.getResources().getString(R.string.STR_alias), foutName.getStackTrace(),
                    "BTN_INM_sneltoets8_leegmaken", "", "");
        }
    }
}

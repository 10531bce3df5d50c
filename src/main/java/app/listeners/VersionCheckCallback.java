package app.listeners;

import android.app.AlertDialog;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

import c.b.b.a.a_2;

/**
 * Offers the user an update when a newer version is available.
 */
public final class VersionCheckCallback implements c.c.b.c.a.h.b_2 {
    public final Zalnezo_HST host;
    public final c.c.b.c.a.a.b_2 callback;

    @Override
    public final void a(Object consentInformation) {
        // If an object of another type is delivered, the cast throws ClassCastException.
        c.c.b.c.a.a.a_2 consentInfo = (c.c.b.c.a.a.a_2) consentInformation;
        // The dialog is shown only when field a equals 2; any other value leaves this callback
        // silent.
        if (consentInfo.a == 2) {
            host.dialogBuilder = (new AlertDialog.Builder(host));
            a_2.j0(host, R.string.STR_waarschuwing, host.dialogBuilder);
            a_2.i0(host, R.string.STR_er_is_een_nieuwe_versie_wilt_u_updaten, host.dialogBuilder);
            // OK passes the callback and the received object on to UpdateAcceptClickListener,
            // while No uses a shared listener.
            host.dialogBuilder.setPositiveButton(host.getResources().getString(R.string.STR_ok), (new UpdateAcceptClickListener(callback, consentInfo, host)));
            host.dialogBuilder.setNegativeButton(host.getResources().getString(R.string.STR_nee), (UpdateRejectedDialogListener.INSTANCE));
            host.dialogBuilder.show();
        }
    }

    public VersionCheckCallback(final Zalnezo_HST host, final c.c.b.c.a.a.b_2 callback) {
        this.host = host;
        this.callback = callback;
    }
}

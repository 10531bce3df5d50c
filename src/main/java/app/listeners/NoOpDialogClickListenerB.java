package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class NoOpDialogClickListenerB implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListenerB INSTANCE = new NoOpDialogClickListenerB();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reads the static activity reference; the value is not used.
        Activity ignored = Zalnezo_HST.currentActivity;
    }
}

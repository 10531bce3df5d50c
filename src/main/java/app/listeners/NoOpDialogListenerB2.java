package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Shared stateless instance; a click only reads Zalnezo_HST.currentActivity and changes nothing.
 */
public final class NoOpDialogListenerB2 implements DialogInterface.OnClickListener {
    public static final NoOpDialogListenerB2 INSTANCE = new NoOpDialogListenerB2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity a = Zalnezo_HST.currentActivity;
    }
}

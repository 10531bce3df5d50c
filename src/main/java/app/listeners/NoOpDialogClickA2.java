package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class NoOpDialogClickA2 implements DialogInterface.OnClickListener {
    /**
     * This is a shared, stateless instance; pass it as the button listener instead of creating a
     * new one.
     */
    public static final NoOpDialogClickA2 instance = new NoOpDialogClickA2();
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Only reads the current activity; the button has no further effect.
        Activity activity = Zalnezo_HST.currentActivity;
    }
}

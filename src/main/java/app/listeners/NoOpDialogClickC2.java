package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class NoOpDialogClickC2 implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickC2 instance = new NoOpDialogClickC2();
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Only reads the current activity; the button has no further effect.
        Activity activity = Zalnezo_HST.currentActivity;
    }
}

package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Stateless, so one shared instance serves every dialog that uses it.
 */
public final class NullDerefClickListener implements DialogInterface.OnClickListener {
    public static final NullDerefClickListener INSTANCE = new NullDerefClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads a field through a null reference, so this always throws a NullPointerException.
        int wasserstoff = ((Zalnezo_HST.DialogData) null).choice;
    }
}

package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Dialog button listener that only reads the current activity.
 */
public final class DismissDialogListener3 implements DialogInterface.OnClickListener {

    /** Singleton instance. */
    public static final DismissDialogListener3 INSTANCE = new DismissDialogListener3();

    /**
     * The single stateless instance only reads currentActivity, so closing the dialog is left to
     * the dialog itself.
     */
    @Override
    public final void onClick(DialogInterface dlgInterface, int posVal) {
        Activity local = Zalnezo_HST.currentActivity;
    }
}

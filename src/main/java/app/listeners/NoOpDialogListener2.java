package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Dialog button listener that only reads the dialog state value.
 */
public final class NoOpDialogListener2 implements DialogInterface.OnClickListener {

    /** Singleton instance. */
    public static final NoOpDialogListener2 INSTANCE = new NoOpDialogListener2();

    /**
     * The single shared instance holds no state, so one object can serve every dialog that uses
     * it.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int state = Zalnezo_HST.DialogState.value;
    }
}

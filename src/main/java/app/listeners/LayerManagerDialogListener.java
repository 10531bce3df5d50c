package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.ACT_lagen_manager;

/**
 * Dialog button handler for the layer manager that does nothing but read a static field.
 */
public final class LayerManagerDialogListener implements DialogInterface.OnClickListener {

    /** Shared instance — the handler is stateless. */
    public static final LayerManagerDialogListener instance = new LayerManagerDialogListener();

    /**
     * Both dlg and id are ignored, so every button of the dialog gets the same behaviour.
     */
    @Override
    public final void onClick(DialogInterface dlg, int id) {
        int flag = ACT_lagen_manager.NO_FLAG;
    }
}

package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Listener for the click in a dialog to close it
 */
final public class CloseDialogListener implements DialogInterface.OnClickListener {

  public final Zalnezo_HST host;

  /**
   * Constructor
   *
   * @param paramZalnezo_HST the owner of the dialog to be closed
   */
  public CloseDialogListener(Zalnezo_HST paramZalnezo_HST) {
    host = paramZalnezo_HST;
  }

  /**
   * Handler called when the user clicks the dialog button
   *
   * @param paramDialogInterface The dialog which is to be closed
   * @param paramInt             Unused
   */
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    // Which button was clicked makes no difference. Every click is passed to host.closeDialog().
    host.closeDialog();
  }
}

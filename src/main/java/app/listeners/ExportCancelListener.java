package app.listeners;

import android.app.Activity;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_lagen_exporteren;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * This listener handles the click on the cancel button in activity ACT_lagen_exporteren (layer export). If the button
 * is clicked, the function logs the action, sets the result to cancelled and stops the activity.
 */
final public class ExportCancelListener implements View.OnClickListener {

  /**
   * The activity that is to be stopped
   */
  final public ACT_lagen_exporteren activity;

  /**
   * Constructor
   *
   * @param paramACT_lagen_exporteren The activity that is to be stopped
   */
  public ExportCancelListener(ACT_lagen_exporteren paramACT_lagen_exporteren) {
    activity = paramACT_lagen_exporteren;
  }

  /**
   * This handler is called from android when the user clicks the cancel button
   *
   * @param paramView The view that is touched by the click
   */
  @Override
  public final void onClick(View paramView) {
    Zalnezo_HST.logStep("Lagen exporteren: annuleren");
    // The result has to be set before finish() so that the calling activity receives
    // RESULT_CANCELED in onActivityResult.
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }
}

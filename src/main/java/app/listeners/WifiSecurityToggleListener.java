package app.listeners;

import android.view.View;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * This handler is called when the user toggles the wifi security choice in activity ACT_verbinding_maken
 * (make connection).
 */
final public class WifiSecurityToggleListener implements View.OnClickListener {

  final public ACT_verbinding_maken activity;

  public WifiSecurityToggleListener(ACT_verbinding_maken paramACT_verbinding_maken) {
    activity = paramACT_verbinding_maken;
  }

  /**
   * Enables or disables the wifi fields depending on the security choice.
   *
   * @param paramView the view which is clicked
   */
  @Override
  public final void onClick(View paramView) {
//    debugging information
    boolean opened = activity.wifiDataBox.isChecked();
    TextView feedback = opened ? activity.wifiIpView : activity.wifiIpView;
    // Different log texts show which way the box was toggled.
    if (opened) {
      Zalnezo_HST.logStep("Verbinding maken: wifi beveiligd");
    } else {
      Zalnezo_HST.logStep("Verbinding maken: wifi vrijgegeven");
    }

//    set the feedback field appropriately
    feedback.setEnabled(opened);
    // Both wifiIpView and wifiPortView follow the checkbox: they are editable when it is checked
    // and disabled when it is not.
    feedback = activity.wifiPortView;
    feedback.setEnabled(opened);
  }
}

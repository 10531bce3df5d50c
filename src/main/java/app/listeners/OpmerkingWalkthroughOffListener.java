package app.listeners;

import android.view.View;

import eu.zalnezo.apgloshst.ACT_opmerking;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
<p>Handler om de walk through voor het scherm opmerking uit te schakelen.</p>
*/
public final class OpmerkingWalkthroughOffListener implements View.OnClickListener
{
  public final ACT_opmerking activity;

  public OpmerkingWalkthroughOffListener(ACT_opmerking activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View nnn)
  {
    Zalnezo_HST.logAction("Opmerking: walk through uit");
    // Controls are enabled and walkThrough is set to "uit" before showWalkThroughStep, so that
    // call runs with the walk through already off.
    activity.enableControls();
    activity.walkThrough = "uit";
    activity.showWalkThroughStep();
  }

} // end of einde class OpmerkingWalkthroughOffListener

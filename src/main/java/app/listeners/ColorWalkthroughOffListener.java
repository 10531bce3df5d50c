package app.listeners;

import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
<p>Handler om de walk through voor het scherm kleur kiezen uit te schakelen.</p>
*/
public final class ColorWalkthroughOffListener implements View.OnClickListener
{
  public final ACT_kleur_kiezen activity;

  public ColorWalkthroughOffListener(ACT_kleur_kiezen activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View nnn)
  {
    Zalnezo_HST.logAction("Kleur kiezen: walk through uit");
    // Controls are enabled and walkThrough is set to "uit" before refreshScreen, so the redraw
    // already sees the walk through switched off.
    activity.enableControls();
    activity.walkThrough = "uit";
    activity.refreshScreen();
  }

} // end of einde class ColorWalkthroughOffListener

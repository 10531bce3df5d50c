package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/**
<p>Handler voor de swatch voor een paarse kleur.</p>
*/
public final class ColorSwatch193ClickListener implements View.OnClickListener
{
  public final ACT_kleur_kiezen activity;

  public ColorSwatch193ClickListener(ACT_kleur_kiezen activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View nnn)
  {
    activity.selectedColorView.setText("193");
    activity.refreshScreen();
    // Set after refreshScreen, so this is the last change to the view; six hex digits give a fully
    // opaque colour.
    activity.selectedColorView.setBackgroundColor(Color.parseColor("#9D7EBD"));
  }

} // end of einde class ColorSwatch193ClickListener

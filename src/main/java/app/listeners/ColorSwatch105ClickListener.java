package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/**
<p>Handler voor de swatch voor een groene kleur.</p>
*/
public final class ColorSwatch105ClickListener implements View.OnClickListener
{
  public final ACT_kleur_kiezen activity;

  public ColorSwatch105ClickListener(ACT_kleur_kiezen activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View nnn)
  {
    activity.selectedColorView.setText("105");
    activity.refreshScreen();
    // Set after refreshScreen, so this is the last change to the view; six hex digits give a fully
    // opaque colour.
    activity.selectedColorView.setBackgroundColor(Color.parseColor("#568160"));
  }

} // end of einde class ColorSwatch105ClickListener

package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/**
<p>Handler voor de swatch voor een donkerblauwe kleur.</p>
*/
public final class ColorSwatch186ClickListener implements View.OnClickListener
{
  public final ACT_kleur_kiezen activity;

  public ColorSwatch186ClickListener(ACT_kleur_kiezen activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View nnn)
  {
    activity.selectedColorView.setText("186");
    activity.refreshScreen();
    // Set after refreshScreen, so this is the last change to the view; a six-digit hex value gives
    // a fully opaque colour.
    activity.selectedColorView.setBackgroundColor(Color.parseColor("#190068"));
  }

} // end of einde class ColorSwatch186ClickListener

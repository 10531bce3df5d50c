package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/**
<p>Handler voor de swatch voor een lichtgroene kleur.</p>
*/
public final class ColorSwatch81ClickListener implements View.OnClickListener
{
  public final ACT_kleur_kiezen activity;

  public ColorSwatch81ClickListener(ACT_kleur_kiezen activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View nnn)
  {
    activity.selectedColorView.setText("81");
    activity.refreshScreen();
    // The background is applied after refreshScreen, making it the final change in this click; six
    // hex digits mean fully opaque.
    activity.selectedColorView.setBackgroundColor(Color.parseColor("#BFFFAA"));
  }

} // end of einde class ColorSwatch81ClickListener

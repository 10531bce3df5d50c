package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/**
<p>Handler voor de swatch voor een beige kleur.</p>
*/
public final class ColorSwatch43ClickListener implements View.OnClickListener
{
  public final ACT_kleur_kiezen activity;

  public ColorSwatch43ClickListener(ACT_kleur_kiezen activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View nnn)
  {
    activity.selectedColorView.setText("43");
    activity.refreshScreen();
    // The background is applied after refreshScreen, making it the final change in this click; six
    // hex digits mean fully opaque.
    activity.selectedColorView.setBackgroundColor(Color.parseColor("#BDAD7E"));
  }

} // end of einde class ColorSwatch43ClickListener

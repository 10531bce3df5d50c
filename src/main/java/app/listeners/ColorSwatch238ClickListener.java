package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/**
<p>Handler voor de swatch voor een purperen kleur.</p>
*/
public final class ColorSwatch238ClickListener implements View.OnClickListener
{
  public final ACT_kleur_kiezen activity;

  public ColorSwatch238ClickListener(ACT_kleur_kiezen activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View nnn)
  {
    activity.selectedColorView.setText("238");
    activity.refreshScreen();
    // The background is applied after refreshScreen, making it the final change in this click; six
    // hex digits mean fully opaque.
    activity.selectedColorView.setBackgroundColor(Color.parseColor("#4F0027"));
  }

} // end of einde class ColorSwatch238ClickListener

package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/**
 * Onclick listener for the navy colour swatch on activity ACT_kleur_kiezen (colour picker)
 */
final public class SwatchNavyClickListener implements View.OnClickListener {

  final public ACT_kleur_kiezen activity;

  public SwatchNavyClickListener(ACT_kleur_kiezen paramACT_kleur_kiezen) {
    activity = paramACT_kleur_kiezen;
  }

  /**
   * This handler is called from android when the user clicks the navy swatch
   *
   * @param paramView the view which is touched by the click
   */
  @Override
  public final void onClick(View paramView) {
    // Colour number 188 and background #13004F belong together for the navy swatch. The background
    // is only set after resetSwatches has run.
    activity.colorNumberView.setText("188");
    activity.resetSwatches();
    activity.colorNumberView.setBackgroundColor(Color.parseColor("#13004F"));
  }
}

package app.listeners;

import android.app.Activity;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_over;
import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.Objects;

/**
 * Reageert op een druk op 'OK' in het venster Over en sluit de activity af.
 *
 * @param activity het ACT_over exemplaar
 */
public record AboutOkListener(ACT_over activity) implements View.OnClickListener
{

  @Override
  public final void onClick(View p1)
  {
    Activity activity = activity();
    // A null activity throws NullPointerException here, before the action is logged or the
    // activity finishes.
    Objects.requireNonNull(activity);
    Zalnezo_HST.logAction("Over: ok");
    activity.finish();
  }

}

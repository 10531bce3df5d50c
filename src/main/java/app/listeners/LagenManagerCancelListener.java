package app.listeners;

import android.app.Activity;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_lagen_manager;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
<p>Handler voor de knop om het scherm lagen manager te annuleren.</p>
*/
public final class LagenManagerCancelListener implements View.OnClickListener
{
  public final ACT_lagen_manager activity;

  public LagenManagerCancelListener(ACT_lagen_manager activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View nnn)
  {
    Zalnezo_HST.logAction("Lagen manager: annuleren");
    // No intent goes back with RESULT_CANCELED, and it must be set before finish for the calling
    // screen to receive it.
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }

} // end of einde class LagenManagerCancelListener

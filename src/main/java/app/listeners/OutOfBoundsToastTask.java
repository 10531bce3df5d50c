package app.listeners;

import android.content.Context;
import android.widget.Toast;

import common.text.builder.support.TextHelper;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

public final class OutOfBoundsToastTask implements Runnable {
   public final Zalnezo_HST host;

   public final void run() {
      Zalnezo_HST apgloshst = this.host;
      Context context = apgloshst.getBaseContext();
      StringBuilder stringbuilder = new StringBuilder();
      TextHelper.appendResourceString(apgloshst, R.string.STR_punten_buiten_coordinatenstelsel1, stringbuilder, " ");
      // Text is the first string, a space, pointsOutsideCount, a space, the second string.
      // Duration 1 is Toast.LENGTH_LONG.
      Toast.makeText(context, TextHelper.appendAndBuild(stringbuilder, apgloshst.pointsOutsideCount, " ", apgloshst, R.string.STR_punten_buiten_coordinatenstelsel2), 1).show();
   }

   public OutOfBoundsToastTask(Zalnezo_HST apgloshst) {
      this.host = apgloshst;
   }
}

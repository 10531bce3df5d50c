/*
 * Handles a click that closes the walk-through, with a one-second guard against repeated taps.
 * When activity.rawReader is 0 the walk-through is marked off. When it is 1, rawReader is reset,
 * the connection button icon changes and a video link opens in an external viewer. For any value
 * the walk-through is then closed and the screen refreshed. Errors are logged under
 * "BTN_HWT_sluiten".
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

public final class WalkThroughCloseListener implements View.OnClickListener {
    public final Zalnezo_HST activity;

    public WalkThroughCloseListener(Zalnezo_HST activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // ignore clicks that follow the previous one within a second
            if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000) {
                // Values other than 0 and 1 skip both branches but still close and refresh.
                if (activity.rawReader == 0) {
                    activity.registerAction(0, "a0032");
                    Zalnezo_HST.logMessage("Walk through sluiten " + activity.walkThroughPage);
                    activity.walkThrough = "uit";
                } else if (activity.rawReader == 1) {
                    activity.registerAction(0, "a0033");
                    Zalnezo_HST.logMessage("Film uit walk through kijken");
                    activity.rawReader = 0;
                    activity.connectionButton.setImageResource(R.drawable.mni_verbinding_verbreken);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=MoSfItcI7oQ"));
                    activity.startActivity(i);
                }
                activity.closeWalkThrough();
                activity.refreshScreen();
            }
            // Stored on every click, ignored ones included, so steady tapping keeps extending the
            // guard: taps at 0, 600 and 1300 ms act only on the first, since 1300 − 600 is under
            // 1000.
            Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Zalnezo_HST.logException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_HWT_sluiten", "", "");
        }
    }
}

package app.listeners;

import android.content.Context;
import android.widget.Toast;

import app.text.TextHelper;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

/**
 * Short toast with the count of points outside the coordinate system. outOfBoundsCount is read
 * when the task runs, not when it is posted.
 */
public final class ShortToastTask implements Runnable {
    public final Zalnezo_HST app;

    @Override
    public final void run() {
        Zalnezo_HST app = this.app;
        Context baseContext = app.getBaseContext();
        StringBuilder stringBuilder = new StringBuilder();
        TextHelper.appendHstText(app, R.string.STR_punten_buiten_coordinatenstelsel1, stringBuilder, " ");
        Toast.makeText(baseContext, TextHelper.appendNumberAndResource(stringBuilder, app.outOfBoundsCount, " ", app, R.string.STR_punten_buiten_coordinatenstelsel2), Toast.LENGTH_SHORT).show();
    }

    public ShortToastTask(Zalnezo_HST app) {
        this.app = app;
    }
}

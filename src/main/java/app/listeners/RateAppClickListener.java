/*
 * On click, opens the market details URI in a view intent, then sets nog_te_beoordelen to "nee" in
 * the activity's private preferences and in stillToRate.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class RateAppClickListener implements DialogInterface.OnClickListener {

    public final Zalnezo_HST activity;

    public RateAppClickListener(Zalnezo_HST activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        activity.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.fieldkit")
        ));
        activity.preferencesEditor = activity.getPreferences(Context.MODE_PRIVATE).edit();
        activity.preferencesEditor.putString("nog_te_beoordelen", "nee");
        activity.preferencesEditor.apply();
        // apply writes asynchronously, so the field is set directly to keep the in-memory value
        // current at once.
        activity.stillToRate = "nee";
    }
}

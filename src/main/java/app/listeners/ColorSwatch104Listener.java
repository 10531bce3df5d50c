/*
 * Click handler for a colour swatch: it writes the code "104" into the activity's colorCodeField,
 * calls updateColorSelection, and then gives that field a fixed background colour.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

public final class ColorSwatch104Listener implements View.OnClickListener {
    public final ACT_kleur_kiezen activity;

    public ColorSwatch104Listener(ACT_kleur_kiezen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ACT_kleur_kiezen activity = this.activity;
        activity.colorCodeField.setText("104");
        activity.updateColorSelection();
        // The background is set after updateColorSelection returns, so this colour is the last one
        // this handler applies.
        activity.colorCodeField.setBackgroundColor(Color.parseColor("#00811F"));
    }
}

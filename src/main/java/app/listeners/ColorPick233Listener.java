package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

public final class ColorPick233Listener implements View.OnClickListener {

    public final ACT_kleur_kiezen target;

    public ColorPick233Listener(ACT_kleur_kiezen target) {
        this.target = target;
    }

    /**
     * Selects the preset color code number 233 and shows its color (#bd7e9d).
     *
     * @param v Current view
     */
    @Override
    public void onClick(View v) {
        target.valueView.setText("233");
        // Runs after the new code is stored and before the background is set, so it sees code 233.
        target.updateDisplay();
        target.valueView.setBackgroundColor(Color.parseColor("#BD7E9D"));
    }
}

package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

public final class ColorPick176Listener implements View.OnClickListener {
    public final ACT_kleur_kiezen target;

    public ColorPick176Listener(final ACT_kleur_kiezen target) {
        this.target = target;
    }

    /**
     * Selects the preset color code number 176 and shows its color (#000068).
     *
     * @param v Current view
     */
    @Override
    public void onClick(View v) {
        target.valueView.setText("176");
        // Runs after the new code is stored and before the background is set, so it sees code 176.
        target.updateDisplay();
        target.valueView.setBackgroundColor(Color.parseColor("#000068"));
    }
}

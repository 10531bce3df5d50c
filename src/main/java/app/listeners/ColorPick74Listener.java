package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

public final class ColorPick74Listener implements View.OnClickListener {

    public final ACT_kleur_kiezen target;

    public ColorPick74Listener(ACT_kleur_kiezen target) {
        this.target = target;
    }

    /**
     * Selects the preset color code number 74 and shows its color (#408100).
     *
     * @param v Current view
     */
    @Override
    public void onClick(View v) {
        target.valueView.setText("74");
        // Runs after the new code is stored and before the background is set, so it sees code 74.
        target.updateDisplay();
        target.valueView.setBackgroundColor(Color.parseColor("#408100"));
    }
}

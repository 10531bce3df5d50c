package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

public final class ColorPick10Listener implements View.OnClickListener {

    public final ACT_kleur_kiezen target;

    public ColorPick10Listener(ACT_kleur_kiezen target) {
        this.target = target;
    }

    /**
     * Selects the preset color code number 10 and shows its color (#ff0000).
     *
     * @param v Current view
     */
    @Override
    public void onClick(View v) {
        target.valueView.setText("10");
        // Runs after the new code is stored and before the background is set, so it sees code 10.
        target.updateDisplay();
        target.valueView.setBackgroundColor(Color.parseColor("#FF0000"));
    }
}

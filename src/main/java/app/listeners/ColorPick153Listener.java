package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

public final class ColorPick153Listener implements View.OnClickListener {

    public final ACT_kleur_kiezen target;

    public ColorPick153Listener(ACT_kleur_kiezen target) {
        this.target = target;
    }

    /**
     * Selects the preset color code number 153 and shows its color (#7e9dbd).
     *
     * @param v Current view
     */
    @Override
    public void onClick(View v) {
        target.valueView.setText("153");
        // Runs after the new code is stored and before the background is set, so it sees code 153.
        target.updateDisplay();
        target.valueView.setBackgroundColor(Color.parseColor("#7E9DBD"));
    }
}

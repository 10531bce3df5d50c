package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

public final class ColorPick18Listener implements View.OnClickListener {

    public final ACT_kleur_kiezen target;

    public ColorPick18Listener(ACT_kleur_kiezen target) {
        this.target = target;
    }

    /**
     * Selects the preset color code number 18 and shows its color (#4f0000).
     *
     * @param v Current view
     */
    @Override
    public void onClick(View v) {
        target.valueView.setText("18");
        // Runs after the new code is stored and before the background is set, so it sees code 18.
        target.updateDisplay();
        target.valueView.setBackgroundColor(Color.parseColor("#4F0000"));
    }
}

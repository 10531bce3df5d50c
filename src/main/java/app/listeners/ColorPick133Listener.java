package app.listeners;

import android.graphics.Color;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

public final class ColorPick133Listener implements View.OnClickListener {

    public final ACT_kleur_kiezen target;

    public ColorPick133Listener(ACT_kleur_kiezen target) {
        this.target = target;
    }

    /**
     * Selects the preset color code number 133 and shows its color (#7ebdbd).
     *
     * @param v Current view
     */
    @Override
    public void onClick(View v) {
        target.valueView.setText("133");
        // Runs after the new code is stored and before the background is set, so it sees code 133.
        target.updateDisplay();
        target.valueView.setBackgroundColor(Color.parseColor("#7EBDBD"));
    }
}

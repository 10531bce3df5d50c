package app.listeners;

import android.view.View;
import android.widget.RadioGroup;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Shows the level row only when the volume is calculated against a level instead of the ground plane.
 */
public final class VolumeModeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final Zalnezo_HST host;

    public VolumeModeCheckedListener(Zalnezo_HST host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button's state decides, not checkedId, so any change in the group gives the same
        // result for the same selection.
        if (host.groundPlaneButton.isChecked()) {
            Zalnezo_HST.log("Volumeberekening instellingen aangepast naar grondvlak");
            host.levelRow.setVisibility(View.GONE);
        } else {
            Zalnezo_HST.log("Volumeberekening instellingen aangepast naar peil");
            host.levelRow.setVisibility(View.VISIBLE);
        }
    }
}

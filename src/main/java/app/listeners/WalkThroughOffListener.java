/*
 * Click handler that ends the walk-through on ACT_laag_toevoegen. It logs the event, sets
 * functionalityLabel to "0", asks for the options menu to be rebuilt, and enables the buttons, the
 * spinners and the layer-name field.
 */
package app.listeners;

import android.view.View;

import eu.zalnezo.apgloshst.ACT_laag_toevoegen;
import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.Objects;

public final class WalkThroughOffListener implements View.OnClickListener {
    public final ACT_laag_toevoegen activity;
    public WalkThroughOffListener(ACT_laag_toevoegen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ACT_laag_toevoegen activity = this.activity;
        Objects.requireNonNull(activity);

        Zalnezo_HST.logEvent("Laag toevoegen: walk through uit");

        try {
            activity.functionalityLabel.setText("0");
            activity.invalidateOptionsMenu();
            activity.cancelButton.setEnabled(true);
            activity.attributeButton.setEnabled(true);
            activity.deleteButton.setEnabled(true);
            activity.okButton.setEnabled(true);
            activity.selectionButton.setEnabled(true);
            activity.colorSpinner.setEnabled(true);
            activity.lineWidthSpinner.setEnabled(true);
            activity.lineTypeSpinner.setEnabled(true);
            activity.targetSpinner.setEnabled(true);
            activity.layerNameField.setEnabled(true);
        } catch (Exception e) {
            activity.reportError(e.getStackTrace(), "ACT_laag_toevoegen-FNT_functionaliteit_aanzetten", "", "");
        }
        // These two steps sit outside the try, so the layout is hidden and walkThroughFlag is set
        // to "uit" even when an enable call failed and was reported.
        activity.walkThroughLayout.setVisibility(View.GONE);
        activity.walkThroughFlag = "uit";
    }
}

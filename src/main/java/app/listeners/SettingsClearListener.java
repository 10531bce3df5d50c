package app.listeners;

import android.view.View;
import android.content.DialogInterface;

import eu.zalnezo.apgloshst.ACT_instellingen;

public final class SettingsClearListener implements DialogInterface.OnClickListener {

    public final ACT_instellingen.SettingsSelectionListener owner;

    public SettingsClearListener(ACT_instellingen.SettingsSelectionListener owner) {
        this.owner = owner;
    }

    /**
     * Resets crsMethodSpinner to its first entry and hides expertSettingsLayout (8 is View.GONE).
     * The button index is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int index) {
        this.owner.settings.crsMethodSpinner.setSelection(0);
        this.owner.settings.expertSettingsLayout.setVisibility(View.GONE);
    }
}

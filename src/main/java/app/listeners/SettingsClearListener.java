package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.ACT_instellingen;

public final class SettingsClearListener implements DialogInterface.OnClickListener {

    public final ACT_instellingen.SettingsSelectionListener owner;

    public SettingsClearListener(ACT_instellingen.SettingsSelectionListener owner) {
        this.owner = owner;
    }

    /**
     * Resets spinnerSeven to its first entry and hides detailPanel (8 is View.GONE). The button
     * index is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int index) {
        this.owner.outer.spinnerSeven.setSelection(0);
        this.owner.outer.detailPanel.setVisibility(8);
    }
}

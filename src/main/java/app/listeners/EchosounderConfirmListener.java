package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.text.TextHelper;

import eu.zalnezo.apgloshst.ACT_verbinding_echosounder;

/**
 * View.OnClickListener. Return the data selected by user and finish.
 *
 */
public final class EchosounderConfirmListener implements View.OnClickListener {
    public final ACT_verbinding_echosounder verbinding;

    public EchosounderConfirmListener(ACT_verbinding_echosounder act_verbinding_echosounder) {
        this.verbinding = act_verbinding_echosounder;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = this.verbinding.getIntent();
        TextHelper.putSpinnerExtra(this.verbinding.bluetoothSpinner, intent, "echosounder");
        TextHelper.putSpinnerExtra(this.verbinding.formatSpinner, intent, "format");
        // The selected items of both spinners go back in the launching intent
        // under "echosounder" and "format".
        this.verbinding.setResult(Activity.RESULT_OK, intent);
        this.verbinding.finish();
    }
}

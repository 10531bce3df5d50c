package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class UpdateAcceptClickListener implements DialogInterface.OnClickListener {

    /**
     * Holds the objects and the activity that consentForm.b receives when the dialog is accepted.
     */
    public final c.c.b.c.a.a.b_2 consentForm;
    public final c.c.b.c.a.a.a_2 consentInfo;
    public final Activity activity;

    public UpdateAcceptClickListener(c.c.b.c.a.a.b_2 consentForm, c.c.b.c.a.a.a_2 consentInfo, Activity activity) {
        this.consentForm = consentForm;
        this.consentInfo = consentInfo;
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity currentActivity = Zalnezo_HST.currentActivity;
        try {
            Zalnezo_HST.logEvent("Update geaccepteerd");
            // Any exception from this call is swallowed, so a failure is neither reported nor
            // shown.
            consentForm.b(consentInfo, 1, activity, 1);
        } catch (Exception ignored) {}
    }
}

package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class DialogRetryListener implements DialogInterface.OnClickListener {

    public final Zalnezo_HST.QuestionLauncher questionLauncher;

    public DialogRetryListener(Zalnezo_HST.QuestionLauncher questionLauncher) {
        this.questionLauncher = questionLauncher;
    }

    /**
     * "Nee" to buying coins: the question closes and the server is asked nothing more. The button
     * index is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int index) {
        dialog.dismiss();
    }
}

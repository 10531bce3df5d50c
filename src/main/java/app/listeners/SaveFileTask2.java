/*
 * Reports the outcome of a save. On success it shows a toast with the file name and extension,
 * optionally shares the file, and calls finishSave; on failure it shows an error dialog instead.
 */
package app.listeners;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import app.text.TextHelper;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

import java.io.File;

/**
 * Runs after a save attempt. errorFlag "0" means success, and any other value shows the error
 * dialog.
 */
public final class SaveFileTask2 implements Runnable {

    public final Zalnezo_HST activity;

    public SaveFileTask2(Zalnezo_HST activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The toast text is built from the "file" resource, the name plus extension, and the "is
        // saved" resource, each joined with a space.
        if (activity.errorFlag.equals("0")) {
            StringBuilder message = new StringBuilder();
            TextHelper.appendHstText(activity, R.string.STR_het_bestand, message, " ");
            Toast.makeText(
                    activity.getApplicationContext(),
                    TextHelper.appendTwoAndHstResource(message.append(activity.fileName), activity.fileExtension, " ",
                            activity, R.string.STR_is_opgeslagen),
                    Toast.LENGTH_SHORT
            ).show();

            // Sharing happens only when shareAfterSave is exactly "ja"; any other value skips it.
            if (activity.shareAfterSave.equals("ja")) {
                Uri uri;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    DocumentFile dir = DocumentFile.fromFile(new File(TextHelper.appendFilesDir(activity, new StringBuilder(), "/tempbes")));
                    DocumentFile file = TextHelper.appendAndQuery(new StringBuilder().append(activity.fileName), activity.fileExtension, dir, "*/*");
                    Uri h = file.getUri();
                    uri = TextHelper.notifyAndGetUri(activity.outputBuilder, activity.getApplicationContext(), h, file);
                } else {
                    uri = activity.savedDocument.getUri();
                }
                TextHelper.sendUriWithText(new StringBuilder().append(activity.fileName), activity.fileExtension, activity, uri);
            }
            // finishSave runs on the success path whether or not the file was shared.
            activity.finishSave();
        } else {
            // finishSave is not called on this path; the dialog is kept on the activity and offers
            // only an OK button.
            activity.dialogBuilder = new AlertDialog.Builder(activity);
            TextHelper.setDialogTitle(activity, R.string.STR_fout, activity.dialogBuilder);
            TextHelper.setDialogMessage(activity, R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk, activity.dialogBuilder);
            activity.dialogBuilder.setPositiveButton(
                    activity.getResources().getString(R.string.STR_ok),
                    NoOpDialogListenerB2.INSTANCE);
            activity.alertDialog = activity.dialogBuilder.create();
            activity.alertDialog.show();
        }
    }
}

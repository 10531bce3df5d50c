/*
 * Shows the outcome of a save from the host's state. On success it names the saved file by name
 * and extension, optionally shares it, then calls host.onFileSaved. On failure it builds and shows
 * an error dialog with a single OK button.
 */
package app.listeners;

import android.app.AlertDialog;
import android.net.Uri;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import app.text.TextHelper;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

import java.io.File;

/**
 * Reports a finished save. readResult "0" counts as success; any other value shows the error
 * dialog instead of the toast.
 */
public final class SaveFileTask3 implements Runnable {
     public final Zalnezo_HST host;

     public SaveFileTask3(Zalnezo_HST host) {
        this.host = host;
    }


     @Override
     public final void run() {
         if (host.readResult.equals("0")) {
            StringBuilder builder = new StringBuilder();
            TextHelper.appendHstText(host, R.string.STR_het_bestand, builder, " ");
            Toast.makeText(host.getApplicationContext(), TextHelper.appendTwoAndHstResource(builder.append(host.fileName), host.fileExtension, " ", host, R.string.STR_is_opgeslagen), Toast.LENGTH_SHORT).show();
            // Sharing happens only when the flag is exactly "ja". The file is looked up under the
            // app files directory's tempbes folder by name plus extension, and its URI is then
            // sent.
            if (host.shareAfterSave.equals("ja")) {
                DocumentFile mVehicleFile = DocumentFile.fromFile(new File(TextHelper.appendFilesDir(host, new StringBuilder(), "/tempbes")));
                DocumentFile saFile = TextHelper.appendAndQuery(new StringBuilder().append(host.fileName), host.fileExtension, mVehicleFile, "*/*");
                Uri bU = TextHelper.notifyAndGetUri(host.fileLog, host.getApplicationContext(), saFile.getUri(), saFile);
                TextHelper.sendUriWithText(new StringBuilder().append(host.fileName), host.fileExtension, host, bU);
            }
            host.onFileSaved();
        } else {
            // The builder and dialog are stored on the host rather than in locals.
            host.dialogBuilder=new AlertDialog.Builder(host);
            TextHelper.setDialogTitle(host, R.string.STR_fout, host.dialogBuilder);
            TextHelper.setDialogMessage(host, R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk, host.dialogBuilder);
             /* add a button */
            host.dialogBuilder.setPositiveButton(host.getResources().getString(R.string.STR_ok), NoOpDialogClickListener.INSTANCE);
            /* create and show the alert dialog */
            host.alertDialog = host.dialogBuilder.create();
            host.alertDialog.show();
        }

    }
}

package app.listeners;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

import java.io.File;

import static app.common.util.text.TextHelper.appendResource;
import static app.common.util.text.TextHelper.buildMessage;
import static app.common.util.text.TextHelper.buildPath;
import static app.common.util.text.TextHelper.createFile;
import static app.common.util.text.TextHelper.resolveUri;
import static app.common.util.text.TextHelper.setDialogMessage;
import static app.common.util.text.TextHelper.setDialogTitle;
import static app.common.util.text.TextHelper.shareFile;

/**
 * This runs after a save attempt. A saveResult of "0" means success and any other value shows the
 * error dialog.
 */
public final class SaveFileRunnable3 implements Runnable {

    public final Zalnezo_HST target;

    public SaveFileRunnable3(Zalnezo_HST target) {
        this.target = target;
    }

    @Override
    public void run() {
        if(target.saveResult.equals("0")) {
             // Inform the user
             StringBuilder message = new StringBuilder();
             appendResource(target, R.string.STR_het_bestand, message, " ");
             Toast.makeText(target.getApplicationContext(), buildMessage(message.append(target.fileName),
                     target.fileExtension, " ", target, R.string.STR_is_opgeslagen), Toast.LENGTH_SHORT).show();
             // The file is shared only when shareFlag is exactly "ja".
             if(target.shareFlag.equals("ja")) {
                 Uri shareUri;
                 // From API 29 the file to share is created as a DocumentFile under /tempbes and
                 // its URI is resolved through authority. Older versions share fileWrapper's URI
                 // directly.
                 if(Build.VERSION.SDK_INT >= 29) {
                     // Create the file under /tempbes
                     DocumentFile parentFile = DocumentFile.fromFile(new File(buildPath(target,
                             new StringBuilder(), "/tempbes")));
                     DocumentFile childFile = createFile(new StringBuilder().append(target.fileName),
                             target.fileExtension, parentFile, "*/*");

                     shareUri = resolveUri(target.authority, target.getApplicationContext(), childFile.getUri(), childFile);
                     shareFile(new StringBuilder()
                            .append(target.fileName), target.fileExtension, target, shareUri);
                 } else {
                     shareUri = target.fileWrapper.getUri();
                     shareFile(new StringBuilder()
                            .append(target.fileName), target.fileExtension, target, shareUri);
                 }
             }
            // This runs after every successful save, whether or not the file was shared.
            target.afterSave();
        } else {
            // Error saving file
            setDialogTitle(target, R.string.STR_fout, target.dialogBuilder = new AlertDialog.Builder(target));
            setDialogMessage(target, R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk, target.dialogBuilder);
            // The error dialog offers only an OK button, and no retry is started here.
            target.dialogBuilder.setPositiveButton(target.getResources().getString(R.string.STR_ok), NoOpClickListener.INSTANCE);
            target.dialog = target.dialogBuilder.create();
            target.dialog.show();
        }
    }
}

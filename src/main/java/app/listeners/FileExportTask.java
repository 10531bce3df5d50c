package app.listeners;

import android.content.Context;

import eu.zalnezo.apgloshst.Zalnezo_HST;

// Creates the export file in the export folder and writes the export text into it.
public final class FileExportTask implements Runnable {
    public final Zalnezo_HST activity;
    public FileExportTask(Zalnezo_HST activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Context context = activity.getApplicationContext();
        // The file is created and then resolved from the same name, extension and folder; the text
        // is written only after exportFile is set.
        app.text.TextHelper.notifyWithText(new StringBuilder().append(activity.fileName), activity.fileExtension, activity.exportFolder);
        activity.exportFile = app.text.TextHelper.appendAndQuery(new StringBuilder().append(activity.fileName), activity.fileExtension, activity.exportFolder, "*/*");

        DataFileChecker.FN_copy(context, activity.exportFile.getUri(), activity.exportContent.toString());
    }
}

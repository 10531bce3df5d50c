package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import androidx.documentfile.provider.DocumentFile;

public final class ShareFileTask4 implements Runnable {
    public final Zalnezo_HST host;

    public ShareFileTask4(Zalnezo_HST host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Zalnezo_HST h = this.host;
        h.getApplicationContext();
        DocumentFile directory = h.exportDirectory;
        app.text.TextHelper.notifyWithText(new StringBuilder().append(h.exportPrefix), h.exportFileName, directory);
        DocumentFile targetDirectory = h.exportDirectory;
        // Both helper calls get the same prefix, file name and exportDirectory; fileLog is
        // then written into exportFile as text.
        h.exportFile = app.text.TextHelper.appendAndQuery(new StringBuilder().append(h.exportPrefix), h.exportFileName, targetDirectory, "*/*");
        DataFileChecker.FN_copy(h.getApplicationContext(), h.exportFile.getUri(), h.fileLog.toString());
    }
}

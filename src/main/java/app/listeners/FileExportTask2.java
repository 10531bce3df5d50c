package app.listeners;

import c.b.b.a.TextHelper;
import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class FileExportTask2 implements Runnable {
    public final Zalnezo_HST host;
    public FileExportTask2(Zalnezo_HST host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.getApplicationContext();
        // Any file with this name is removed first; a new one is then created and filled with the
        // built export text.
        TextHelper.removeExistingFile(new StringBuilder().append(host.projectName), host.exportExtension, host.exportFolder);
        host.exportDocument = TextHelper.createFile(new StringBuilder().append(host.projectName), host.exportExtension,
                host.exportFolder, "*/*");
        DataFileChecker.writeUriContent(host.getApplicationContext(), host.exportDocument.h(), host.exportContent.toString());
    }
}

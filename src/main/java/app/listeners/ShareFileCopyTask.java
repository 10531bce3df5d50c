package app.listeners;

import static app.support.Outline.createDocument;
import static app.support.Outline.deleteDocument;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Same steps as ShareFileTask3: delete the same-named document, create it anew and write
 * fileContent.
 */
public final class ShareFileCopyTask implements Runnable{
    public final Zalnezo_HST activity;

    public ShareFileCopyTask(Zalnezo_HST activity){
        this.activity = activity;
    }

    @Override
    public final void run(){
        final Zalnezo_HST a=this.activity;
        this.activity.getApplicationContext();
        // Deleting before creating keeps a single document under this name in outputFolder.
        deleteDocument(new StringBuilder().append(a.fileName), a.fileExtension, a.outputFolder);
        a.savedDocument = createDocument(new StringBuilder().append(a.fileName), a.fileExtension, a.outputFolder, "*/*");
        // The whole of fileContent is written in one call, so it must be complete by now.
        UriTextWriter.write(a.getApplicationContext(), a.savedDocument.h(), a.fileContent.toString());
    }
}

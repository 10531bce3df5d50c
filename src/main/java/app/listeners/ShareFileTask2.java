package app.listeners;

import app.text.TextHelper;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class ShareFileTask2 implements Runnable {

    public final Zalnezo_HST activity;
    
    public ShareFileTask2(Zalnezo_HST activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Zalnezo_HST a = activity;
        
        a.getApplicationContext();
        // The old document is deleted before a new one with the same name and extension is
        // created. The new one is then filled with tinBuilder.
        TextHelper.notifyWithText(
                new StringBuilder().append(a.exportFileName), a.exportExtension, a.exportFolder
        );
        a.exportDocument = TextHelper.appendAndQuery(
                new StringBuilder().append(a.exportFileName), a.exportExtension, a.exportFolder,
                "*/*"
        );
        DataFileChecker.FN_copy(
                a.getApplicationContext(), 
                a.exportDocument.getUri(), 
                a.tinBuilder.toString()
        );
    }
}

package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class ShareFileTask4 implements Runnable {
    public final Zalnezo_HST host;

    public ShareFileTask4(Zalnezo_HST host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Zalnezo_HST h = this.host;
        h.getApplicationContext();
        b.i.a.a_2 directory = h.exportDirectory;
        c.b.b.a.a_2.x0(new StringBuilder().append(h.exportPrefix), h.exportFileName, directory);
        b.i.a.a_2 targetDirectory = h.exportDirectory;
        // Both helper calls get the same prefix, file name and exportDirectory; exportContent is
        // then written into exportFile as text.
        h.exportFile = c.b.b.a.a_2.k(new StringBuilder().append(h.exportPrefix), h.exportFileName, targetDirectory, "*/*");
        DataFileChecker.writeUriContent(h.getApplicationContext(), h.exportFile.h(), h.exportContent.toString());
    }
}

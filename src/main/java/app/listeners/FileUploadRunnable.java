package app.listeners;

import com.android.tools.r8.GeneratedOutlineSupport;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Queued by HstLoadRunnable only after its write step succeeded. It sends the whole hstContent
 * buffer as text.
 */
public final class FileUploadRunnable implements Runnable {

    public final Zalnezo_HST activity;

    public FileUploadRunnable(Zalnezo_HST activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getApplicationContext();
        GeneratedOutlineSupport.x0(new StringBuilder().append(activity.fileName), activity.fileSuffix, activity.outputFolder);
        activity.outputDocument = GeneratedOutlineSupport.k(new StringBuilder().append(activity.fileName), activity.fileSuffix, activity.outputFolder, "*/*");
        UriContentWriter.writeUriContent(activity.getApplicationContext(), activity.outputDocument.h(), activity.hstContent.toString());
    }
}

package app.listeners;

import android.net.Uri;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class KmlZipExtractRunnable implements Runnable {

    public final Zalnezo_HST activity;

    public final File file;

    public KmlZipExtractRunnable(Zalnezo_HST activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    /**
     * Reads the remaining entries of zipStream, writes each .kml entry under filesDir/temp/,
     * imports it, then deletes the files left in temp. All exceptions are swallowed, so a failure
     * silently stops extraction and skips the cleanup.
     */
    @Override
    public final void run() {
        Zalnezo_HST activity = this.activity;
        File file = this.file;
        try {
            do {
                activity.currentEntry = activity.zipStream.getNextEntry();
                if (activity.currentEntry == null)
                    break;
                if (activity.currentEntry.isDirectory()) {
                    new File(activity.getApplicationContext().getFilesDir() + "/temp/", activity.currentEntry.getName());
                    if (!file.exists())
                        file.mkdir();
                } else {
                    // Takes the last three characters of the name, e.g. "roads.kml" gives "kml",
                    // compared case-insensitively. A name shorter than three characters throws and
                    // ends the run.
                    String fileExtensionKey = activity.currentEntry.getName().substring(
                            activity.currentEntry.getName().length() - 3,
                            activity.currentEntry.getName().length()
                    );
                    // Entries whose canonical path falls outside temp/, such as "../x.kml", are
                    // neither written nor imported.
                    if (fileExtensionKey.toUpperCase().equals("KML")
                            && isInsideDirectory(
                                    new File(activity.getApplicationContext().getFilesDir() + "/temp/"),
                                    new File(activity.getApplicationContext().getFilesDir() + "/temp/" + activity.currentEntry.getName()))) {
                        activity.currentEntry.getName().split("\\/");
                        String tempDirKey = activity.getApplicationContext().getFilesDir() + "/temp/" + activity.currentEntry.getName();
                        FileOutputStream fileOutputStream = new FileOutputStream(tempDirKey);
                        // Copies the entry one byte per read until read returns -1 at the end of
                        // the entry.
                        do {
                            int bufferOne = activity.zipStream.read();
                            if (bufferOne != -1)
                                fileOutputStream.write(bufferOne);
                            else
                                break;
                        } while (true);
                        fileOutputStream.close();
                        tempDirKey = activity.getApplicationContext().getFilesDir() + "/temp/" + activity.currentEntry.getName();
                        Uri tempFileUri = Uri.fromFile(
                                new File(tempDirKey)
                        );
                        activity.importKml(tempFileUri);
                    }
                    // Called for every non-directory entry, whether it was imported or not.
                    activity.zipStream.closeEntry();
                }
            } while (true);
            activity.zipStream.close();
            String cleanupKey = activity.getApplicationContext().getFilesDir() + "/temp/";
            File cleanupDir = new File(cleanupKey);
            if (cleanupDir.isDirectory()) {
                // File.delete removes only files and empty directories, so non-empty
                // subdirectories stay behind.
                for (String aList : cleanupDir.list())
                    new File(cleanupDir, aList).delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only when the target's canonical path starts with the base's canonical path plus a
     * separator. A sibling such as temp2/ does not match, and neither does the base itself.
     */
    private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }
}

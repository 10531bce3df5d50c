/*
 * Reloads the data files listed in activity.dataFileNames from the app's files/data folder through
 * activity.loadDataFile. The first file feeds both "inhoud1" and "inhoud2", and the second feeds
 * only "inhoud2". Any further names are resolved to a File but not loaded. Each file is handled in
 * its own try, so a failure is logged with the step marker and the file name, and the loop moves
 * on to the next file.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class DataFileReloader implements Runnable {
    public final Zalnezo_HST activity;

    public DataFileReloader(Zalnezo_HST activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The index lives on the activity, so it is shared with any other code that reads
        // dataFileIndex.
        activity.dataFileIndex = 0;
        while (activity.dataFileIndex < activity.dataFileNames.length) {
            // marks the step reached, reported when loading fails
            String exRef = null;
            try {
                exRef = "b";
                activity.dataFileName = activity.dataFileNames[activity.dataFileIndex];
                exRef = "c";
                activity.dataFile = new File(activity.getApplicationContext().getFilesDir() + "/data", activity.dataFileName);
                InputStream is;
                exRef = "e";
                // Case 0 opens the file twice because each loadDataFile call gets its own new
                // stream.
                switch (activity.dataFileIndex) {
                    case 0:
                        exRef = "f";
                        is = new BufferedInputStream(new FileInputStream(activity.dataFile));
                        activity.loadDataFile(is, "inhoud1", "sdefinitief");
                        exRef = "g";
                        is = new BufferedInputStream(new FileInputStream(activity.dataFile));
                        activity.loadDataFile(is, "inhoud2", "sdefinitief");
                        break;
                    case 1:
                        exRef = "g";
                        is = new BufferedInputStream(new FileInputStream(activity.dataFile));
                        activity.loadDataFile(is, "inhoud2", "sdefinitief");
                        break;
                }
            } catch (Exception e) {
                Zalnezo_HST.logException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "Geheugen leegmaken na overige instellingen", exRef, activity.dataFileName);
            }
            activity.dataFileIndex++;
        }
        // Called after the loop whatever failed, so a caller waiting on this flag is released.
        Zalnezo_HST.wachtvlagZetten(false);
    }
}

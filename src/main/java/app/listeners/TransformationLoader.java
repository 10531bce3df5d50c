/*
 * Picks grid files for a country by exact name match: "Belgium" and "Germany" load two files each,
 * "Great Britain" one, "Netherlands" three, and "World" or any other name none. Belgian, German
 * and British files go through activity.loadDataFile under the keys "inhoud1" and "inhoud6", with
 * "s" + mode as the second argument. Dutch files are read with
 * HLP_BST_bestandsfuncties.readHeaderAndContent into header and content strings, which are split
 * on "|" into value arrays. Unless mode is "tijdelijk", each Dutch pair is also written to the
 * activity preferences. Each file is loaded in its own try with its own log tag, and every load
 * overwrites activity.dataFile.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Loads the special transformation grids for one country into fields of the activity. The country
 * is recorded and Zalnezo_HST.backgroundTaskRunning is cleared once every load has been attempted,
 * so callers can poll that flag.
 */
public final class TransformationLoader implements Runnable {
    public final Zalnezo_HST activity;
    public final String country;
    public final String mode;

    public TransformationLoader(Zalnezo_HST activity, String country, String mode) {
        this.activity = activity;
        this.country = country;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Nothing is loaded for "World"; the country and the flag are still set below.
        if (!country.equals("World")) {
            // Country names are compared exactly and case-sensitively; an unlisted name falls
            // through every branch and loads nothing.
            if (country.equals("Belgium")) {
                try {
                    activity.dataFile = new File(activity.getApplicationContext().getFilesDir() + "/data", "data_belgium_hbg18.txt");
                    activity.dataInputStream = new BufferedInputStream(new FileInputStream(activity.dataFile));
                    // The second argument is "s" plus the mode, so mode "definitief" gives
                    // "sdefinitief", the value DataFileReloader passes.
                    activity.loadDataFile(activity.dataInputStream, "inhoud1", "s" + mode);
                } catch (Exception e) {
                    // Each catch logs with its own tag, so a log entry identifies which file
                    // failed; loading then continues with the next file.
                    Zalnezo_HST.logException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen", "", "");
                }
                try {
                    activity.dataFile = new File(activity.getApplicationContext().getFilesDir() + "/data", "data_belgium_bd72_etrs89_ntv2.txt");
                    activity.dataInputStream = new BufferedInputStream(new FileInputStream(activity.dataFile));
                    // The second Belgian file goes under "inhoud6", leaving "inhoud1" to the
                    // first.
                    activity.loadDataFile(activity.dataInputStream, "inhoud6", "s" + mode);
                } catch (Exception e) {
                    Zalnezo_HST.logException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen2", "", "");
                }
            } else if (country.equals("Germany")) {
                try {
                    activity.dataFile = new File(activity.getApplicationContext().getFilesDir() + "/data", "data_germany_utm_dhdn_gcg2016.txt");
                    activity.dataInputStream = new BufferedInputStream(new FileInputStream(activity.dataFile));
                    // Germany uses the same keys, "inhoud1" and "inhoud6", as Belgium.
                    activity.loadDataFile(activity.dataInputStream, "inhoud1", "s" + mode);
                } catch (Exception e) {
                    Zalnezo_HST.logException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen3", "", "");
                }
                try {
                    activity.dataFile = new File(activity.getApplicationContext().getFilesDir() + "/data", "data_germany_beta_2007.txt");
                    activity.dataInputStream = new BufferedInputStream(new FileInputStream(activity.dataFile));
                    activity.loadDataFile(activity.dataInputStream, "inhoud6", "s" + mode);
                } catch (Exception e) {
                    Zalnezo_HST.logException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen4", "", "");
                }
            } else if (country.equals("Great Britain")) {
                try {
                    activity.dataFile = new File(activity.getApplicationContext().getFilesDir() + "/data", "data_osgb36_newlyn.txt");
                    activity.dataInputStream = new BufferedInputStream(new FileInputStream(activity.dataFile));
                    // Great Britain loads a single file, under "inhoud1" only.
                    activity.loadDataFile(activity.dataInputStream, "inhoud1", "s" + mode);
                } catch (Exception e) {
                    Zalnezo_HST.logException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen5", "", "");
                }
            } else if (country.equals("Netherlands")) {
                // Only the exact value "tijdelijk" takes this branch; every other mode value,
                // including an empty one, takes the branch that writes preferences.
                if (mode.equals("tijdelijk")) {
                    // temporary mode: load the grids without storing them in the preferences
                    try {
                        activity.dataFile = new File(activity.getApplicationContext().getFilesDir() + "/data", "data_nederland_x2c-punt.txt");
                        // readHeaderAndContent returns an array whose element 0 is the header and
                        // element 1 the content.
                        activity.dataFileParts = HLP_BST_bestandsfuncties.readHeaderAndContent(activity.getApplicationContext(), activity.dataFile);
                        activity.xCorrectionHeader = activity.dataFileParts[0];
                        activity.xCorrectionContent = activity.dataFileParts[1];
                    } catch (Exception e) {
                        Zalnezo_HST.logException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen6", "", "");
                    }
                    // The split runs outside the try, so it works on whatever header and content
                    // the fields hold, whether from this read or an earlier one. The pipe is
                    // escaped because split takes a regex, and trailing empty pieces are dropped:
                    // "a|b||" gives two values.
                    activity.xCorrectionHeaderValues = activity.xCorrectionHeader.split("\\|");
                    activity.xCorrectionValues = activity.xCorrectionContent.split("\\|");
                    try {
                        activity.dataFile = new File(activity.getApplicationContext().getFilesDir() + "/data", "data_nederland_y2c-punt.txt");
                        activity.dataFileParts = HLP_BST_bestandsfuncties.readHeaderAndContent(activity.getApplicationContext(), activity.dataFile);
                        activity.yCorrectionHeader = activity.dataFileParts[0];
                        activity.yCorrectionContent = activity.dataFileParts[1];
                    } catch (Exception e) {
                        Zalnezo_HST.logException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen7", "", "");
                    }
                    activity.yCorrectionHeaderValues = activity.yCorrectionHeader.split("\\|");
                    activity.yCorrectionValues = activity.yCorrectionContent.split("\\|");
                    try {
                        activity.dataFile = new File(activity.getApplicationContext().getFilesDir() + "/data", "data_nederland_nlgeo04-punt.txt");
                        activity.dataFileParts = HLP_BST_bestandsfuncties.readHeaderAndContent(activity.getApplicationContext(), activity.dataFile);
                        activity.geoidHeader = activity.dataFileParts[0];
                        activity.geoidContent = activity.dataFileParts[1];
                    } catch (Exception e) {
                        Zalnezo_HST.logException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen8", "", "");
                    }
                    activity.geoidHeaderValues = activity.geoidHeader.split("\\|");
                    activity.geoidValues = activity.geoidContent.split("\\|");
                } else {
                    try {
                        activity.dataFile = new File(activity.getApplicationContext().getFilesDir() + "/data", "data_nederland_x2c-punt.txt");
                        activity.dataFileParts = HLP_BST_bestandsfuncties.readHeaderAndContent(activity.getApplicationContext(), activity.dataFile);
                        activity.xCorrectionHeader = activity.dataFileParts[0];
                        activity.xCorrectionContent = activity.dataFileParts[1];
                        // getPreferences(0) opens this activity's private preferences; apply
                        // writes them in the background without blocking the loader.
                        activity.preferencesEditor = activity.getPreferences(0).edit();
                        // The x grid is stored as "kop1"/"inhoud1", the y grid as "kop2"/"inhoud2"
                        // and the geoid as "kop3"/"inhoud3".
                        activity.preferencesEditor.putString("kop1", activity.xCorrectionHeader);
                        activity.preferencesEditor.putString("inhoud1", activity.xCorrectionContent);
                        activity.preferencesEditor.apply();
                    } catch (Exception e) {
                        Zalnezo_HST.logException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen9", "", "");
                    }
                    activity.xCorrectionHeaderValues = activity.xCorrectionHeader.split("\\|");
                    activity.xCorrectionValues = activity.xCorrectionContent.split("\\|");
                    try {
                        activity.dataFile = new File(activity.getApplicationContext().getFilesDir() + "/data", "data_nederland_y2c-punt.txt");
                        activity.dataFileParts = HLP_BST_bestandsfuncties.readHeaderAndContent(activity.getApplicationContext(), activity.dataFile);
                        activity.yCorrectionHeader = activity.dataFileParts[0];
                        activity.yCorrectionContent = activity.dataFileParts[1];
                        activity.preferencesEditor = activity.getPreferences(0).edit();
                        activity.preferencesEditor.putString("kop2", activity.yCorrectionHeader);
                        activity.preferencesEditor.putString("inhoud2", activity.yCorrectionContent);
                        activity.preferencesEditor.apply();
                    } catch (Exception e) {
                        Zalnezo_HST.logException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen10", "", "");
                    }
                    activity.yCorrectionHeaderValues = activity.yCorrectionHeader.split("\\|");
                    activity.yCorrectionValues = activity.yCorrectionContent.split("\\|");
                    try {
                        activity.dataFile = new File(activity.getApplicationContext().getFilesDir() + "/data", "data_nederland_nlgeo04-punt.txt");
                        activity.dataFileParts = HLP_BST_bestandsfuncties.readHeaderAndContent(activity.getApplicationContext(), activity.dataFile);
                        activity.geoidHeader = activity.dataFileParts[0];
                        activity.geoidContent = activity.dataFileParts[1];
                        activity.preferencesEditor = activity.getPreferences(0).edit();
                        activity.preferencesEditor.putString("kop3", activity.geoidHeader);
                        activity.preferencesEditor.putString("inhoud3", activity.geoidContent);
                        activity.preferencesEditor.apply();
                    } catch (Exception e) {
                        Zalnezo_HST.logException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_gegevens_speciale_transformaties_achterhalen11", "", "");
                    }
                }
                // Runs after either branch, so it also covers the branch that writes preferences,
                // whose own steps never split the geoid strings.
                activity.geoidHeaderValues = activity.geoidHeader.split("\\|");
                activity.geoidValues = activity.geoidContent.split("\\|");
            }

        }
        // Set after every branch, including "World" and failed loads, so it records the country
        // requested rather than a successful load.
        activity.transformationCountry = country;
        // Cleared last, only after transformationCountry has been set.
        Zalnezo_HST.wachtvlagZetten(false);
    }
}

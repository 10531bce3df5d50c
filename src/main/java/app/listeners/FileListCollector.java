/*
 * Builds the sorted list of file names that the ACT_openen activity offers, working from an array
 * of DocumentFile entries. run walks the array using the activity's own counterC. It skips
 * directories and names under four characters. It keeps a name when its last three characters,
 * uppercased, belong to the set chosen by activity.purpose, and for "data" also by the
 * application's package name. Accepted names go into activity.stringList and are counted in
 * counterD; the sorted names are joined with "|" and split into activity.spinnerItems, and
 * OpenListAdapterTask is then posted to the UI thread.
 */
package app.listeners;

import eu.zalnezo.apgloshst.ACT_openen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

import androidx.documentfile.provider.DocumentFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class FileListCollector implements Runnable {
    public final ACT_openen activity;
    public final DocumentFile[] files;

    public FileListCollector(ACT_openen activity, DocumentFile[] files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public final void run() {
        ACT_openen activity = this.activity;
        DocumentFile[] files = this.files;

        // A null activity throws here, before the try, so in that case neither the error report
        // nor wachtvlagZetten(false) runs.
        Objects.requireNonNull(activity);

        // progress marker, passed along when an error is reported
        String string = "a";
        try {
            // The scan state lives in fields of the activity rather than in locals, so every run
            // restarts it here with zero counters and a new buffer and list.
            activity.counterC = 0;
            activity.counterD = 0;
            activity.textBuffer = new StringBuilder();

            string = "b";

            activity.stringList = new ArrayList<>();

            string = "c";

            while (activity.counterC < files.length) {
                string = "d";

                // Entries for which isDirectory() returns true are skipped and never named.
                if (!files[activity.counterC].isDirectory()) {
                    string = "d1";

                    string = "e;" + files.length + ";" + activity.counterC;

                    if (activity.counterC > (files.length - 1)) break;

                    try {
                        // If getName throws, the name becomes null and the check below skips the
                        // entry without reporting anything.
                        activity.v3_bestandsnaam = files[activity.counterC].getName();
                    } catch (Exception e) {
                        activity.v3_bestandsnaam = null;
                    }

                    string = "f " + activity.v3_bestandsnaam + "|";

                    // Names shorter than four characters are left out; for example "a.b" (length
                    // 3) is skipped, while "x.kml" (length 5) goes on.
                    if ((activity.v3_bestandsnaam == null) || (activity.v3_bestandsnaam.length() < 4)) {
                        ;
                    } else {
                        string = "g";

                        // Takes the last three characters and uppercases them, so "plan.dxf" gives
                        // "DXF" and "Plan.Dxf" matches in the same way.
                        activity.v3_bestandsnaamextalt = activity.v3_bestandsnaam.substring(activity.v3_bestandsnaam.length() - 3, activity.v3_bestandsnaam.length());

                        activity.v3_bestandsnaamextalt = activity.v3_bestandsnaamextalt.toUpperCase();

                        // A purpose other than "data", "ntrip" or "geoid" matches no branch, so
                        // nothing is added.
                        if (activity.purpose.equals("data")) {

                            string = "h";

                            // Under "data", each of the three package names has its own extension
                            // set; any other package name adds nothing.
                            if (activity.getApplicationContext().getPackageName().equals("eu.zalnezo.apglossurveywizard")) {
                                string = "i";

                                if (activity.v3_bestandsnaamextalt.equals("3DT") || activity.v3_bestandsnaamextalt.equals("AGL") || activity.v3_bestandsnaamextalt.equals("AGP") || activity.v3_bestandsnaamextalt.equals("ALC") || activity.v3_bestandsnaamextalt.equals("BCA") || activity.v3_bestandsnaamextalt.equals("CSV") || activity.v3_bestandsnaamextalt.equals("DXF") || activity.v3_bestandsnaamextalt.equals("KML") || activity.v3_bestandsnaamextalt.equals("LOC") || activity.v3_bestandsnaamextalt.equals("SHP") || activity.v3_bestandsnaamextalt.equals("TIN") || activity.v3_bestandsnaamextalt.equals("TXT") || activity.v3_bestandsnaamextalt.equals("XML") || activity.v3_bestandsnaamextalt.equals("XYZ")) {
                                    activity.stringList.add(activity.v3_bestandsnaam);
                                    activity.counterD = activity.counterD + 1;
                                }
                            } else if (activity.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                                string = "j";

                                if (activity.v3_bestandsnaamextalt.equals("AGL") || activity.v3_bestandsnaamextalt.equals("AGP") || activity.v3_bestandsnaamextalt.equals("ALC") || activity.v3_bestandsnaamextalt.equals("BCA") || activity.v3_bestandsnaamextalt.equals("CSV") || activity.v3_bestandsnaamextalt.equals("DXF") || activity.v3_bestandsnaamextalt.equals("KML") || activity.v3_bestandsnaamextalt.equals("SHP") || activity.v3_bestandsnaamextalt.equals("TXT") || activity.v3_bestandsnaamextalt.equals("XML") || activity.v3_bestandsnaamextalt.equals("XYZ")) {
                                    activity.stringList.add(activity.v3_bestandsnaam);
                                    activity.counterD = activity.counterD + 1;
                                }
                            } else if (activity.getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {

                                string = "k";

                                if (activity.v3_bestandsnaamextalt.equals("AGL") || activity.v3_bestandsnaamextalt.equals("AGP") || activity.v3_bestandsnaamextalt.equals("ALC") || activity.v3_bestandsnaamextalt.equals("BCA") || activity.v3_bestandsnaamextalt.equals("KML") || activity.v3_bestandsnaamextalt.equals("KMZ") || activity.v3_bestandsnaamextalt.equals("SHP") || activity.v3_bestandsnaamextalt.equals("TXT")) {
                                    activity.stringList.add(activity.v3_bestandsnaam);
                                    activity.counterD = activity.counterD + 1;
                                }
                            }
                        } else if (activity.purpose.equals("ntrip")) {

                            if (activity.v3_bestandsnaamextalt.equals("AST")) {
                                activity.stringList.add(activity.v3_bestandsnaam);
                                activity.counterD = activity.counterD + 1;
                            }
                        } else if (activity.purpose.equals("geoid")) {

                            if (activity.v3_bestandsnaamextalt.equals("GSF")) {
                                activity.stringList.add(activity.v3_bestandsnaam);
                                activity.counterD = activity.counterD + 1;
                            }
                        }
                    }
                }
                activity.counterC = activity.counterC + 1;
            }

            string = "l";

            // Natural String order compares UTF-16 code units, so uppercase names sort before
            // lowercase ones; for example "Z.txt" comes before "a.txt".
            Collections.sort(activity.stringList);

            activity.textBuffer = new StringBuilder();

            string = "m";

            // The names are joined with "|", so ["a.csv", "b.kml"] becomes "a.csv|b.kml".
            if (activity.stringList.size() > 0) {
                string = "n";

                activity.textBuffer.append(activity.stringList.get(0));

                string = "o";

                int j = 1;

                string = "p";

                while (j < activity.stringList.size()) {
                    string = "q";

                    activity.textBuffer.append("|").append(activity.stringList.get(j));
                    j = j + 1;
                }
            }

            string = "r";

            // With no accepted names the buffer is empty and split returns one empty string, so
            // spinnerItems has length 1, not 0.
            activity.spinnerItems = activity.textBuffer.toString().split("\\|");

            string = "s";

            // The adapter update is only posted to the UI thread; run does not wait for it to
            // finish.
            activity.runOnUiThread(new OpenListAdapterTask(activity));
        } catch (Exception e) {
            // The marker in string shows how far the scan got when the exception occurred; for
            // example "e;12;5" means entry 5 of 12.
            Zalnezo_HST.reportException(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "ACT_openen-FNT_bestanden_ophalen2", string, "");
        }
        // Runs both after a finished scan and after a caught exception.
        Zalnezo_HST.wachtvlagZetten(false);
    }
}

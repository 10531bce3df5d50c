/*
 * Shows a settings screen for importing a DXF drawing. It reads the picked drawing through a
 * content URI to derive a scale factor to meters from its $INSUNITS header. It also loads a
 * tilde-separated coordinate-system table from a raw resource into three cascading spinners:
 * choosing a country rebuilds the datum list, choosing a datum rebuilds the system list, and
 * choosing a system checks whether that system's data files are present and switches the OK button
 * between an OK icon and a download icon. Downloads run in FileDownloadTask, whose onPostExecute
 * reads the downloadStep field to decide which file, if any, to fetch next. Failures are sent by
 * reportError as an HTTPS request carrying the stack trace and a short token code that marks how
 * far the failing code got.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DataFileChecker;
import app.listeners.DxfCancelListener;
import app.listeners.DxfSettingsClickListener;
import app.listeners.WalkThroughOffClick;

import app.text.TextHelper;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.net.ssl.HttpsURLConnection;

public class ACT_instelligen_inlezen_dxf extends AppCompatActivity {

    public TextView fileNameLabel;
    /**
     * Every line of the coordinate-system resource, in file order. Index i here lines up with
     * index i in countryKeys, coordDatumKeys and coordDatumSystemKeys, so a key found by indexOf
     * in one of those lists gives the full row here.
     */
    public ArrayList<String> coordinateLines;
    /**
     * Content URI string from the "uri" extra; onCreate opens the drawing through the content
     * resolver with it.
     */
    public String uriText;
    public Intent intent;
    /**
     * Shared by both reads in onCreate: first over the drawing, then over the coordinate resource;
     * each read closes it when done.
     */
    public BufferedReader reader;
    public InputStream rawStream;
    public TextView titleLabel;
    public EditText scaleFactorEdit;
    public Spinner systemSpinner;
    public Spinner countrySpinner;
    public Spinner datumSpinner;
    public LinearLayout textStylesLayout;
    public LinearLayout lineTypesLayout;
    public LinearLayout blocksLayout;
    public CheckBox textStylesCheckBox;
    public CheckBox lineTypesCheckBox;
    public CheckBox blocksCheckBox;
    /**
     * Preferred country, datum and system from the intent. The spinner listeners select the entry
     * with the same text when one exists; otherwise the freshly set adapter keeps its first item.
     */
    public String country;
    public String ellipsoidName;
    public String systemName;
    public String fileName;
    public HashSet <String> countrySet;
    public HashSet <String> datumSet;
    public HashSet <String> systemSet;
    /**
     * Per-row keys: field 0, fields 0~1 and fields 0~1~2 of each resource row, matching the keys
     * the spinner listeners search for.
     */
    public ArrayList <String> countryKeys;
    public ArrayList <String> coordDatumKeys;
    public ArrayList <String> coordDatumSystemKeys;
    public String insUnitsCode;
    /**
     * Multiplier from the "vermenigvuldigingsfactor" extra. onCreate multiplies the drawing's unit
     * factor by it with Double.parseDouble outside any try, so it must hold a numeric string.
     */
    public String unitsCode;
    public String currentLine;
    public String currentValue;
    /**
     * Checked and advanced only in FileDownloadTask.onPostExecute; its value when a download
     * finishes decides what is fetched next.
     */
    public String downloadStep;
    public String[] rowParts;
    public String[] countryNames;
    public String[] datumNames;
    public String[] systemNames;
    /**
     * Data file named by the selected system row, and also the name each FileDownloadTask writes
     * and reports. It must be set before a task executes, because doInBackground reads it when it
     * opens the output file.
     */
    public String dataFileName;
    public Boolean flagValue;
    /**
     * Fields 4, 17, 19 and 36 of the selected row land in zoneType, mode, dataParams and
     * dataFileName. The system listener resets them to "" first, so they stay empty when no row
     * matches.
     */
    public String zoneType;
    public String mode;
    public String dataParams;
    public String[] dataEntries;
    public String dataEntry;
    public String[] dataEntryParts;
    public int dataIndex;
    public StringBuilder stringBuffer;
    public int spinnerPosition;
    public String currentRow;
    /**
     * Scale factor as a string: "1" until the drawing sets it, then the product with unitsCode,
     * shown in scaleFactorEdit.
     */
    public String unitScaleFactor;
    public int downloadIndex;
    /**
     * True when the files needed for the current selection were found. The system listener and
     * onPostExecute both overwrite it.
     */
    public Boolean dataLoaded=true;
    /**
     * Kept in step with the OK button icon: true while it shows the download icon, false while it
     * shows the OK icon.
     */
    public Boolean downloadPending=false;
    public TextView walkThroughTitle;
    public TextView walkThroughText;
    public LinearLayout walkThroughLayout;
    public LinearLayout.LayoutParams walkThroughLayoutParams;
    public LinearLayout.LayoutParams blocksLayoutParams;
    public LinearLayout.LayoutParams lineTypesLayoutParams;
    public LinearLayout.LayoutParams textStylesLayoutParams;
    public LinearLayout.LayoutParams scaleFactorEditParams;
    public LinearLayout.LayoutParams systemSpinnerParams;
    public LinearLayout.LayoutParams countrySpinnerParams;
    public LinearLayout.LayoutParams datumSpinnerParams;
    public LinearLayout.LayoutParams coordinateIconParams;
    public LinearLayout.LayoutParams countryIconParams;
    public LinearLayout.LayoutParams ellipsoidIconParams;
    public LinearLayout.LayoutParams cancelButtonParams;
    public LinearLayout.LayoutParams okButtonParams;
    public LinearLayout.LayoutParams fileNameIconParams;
    public LinearLayout.LayoutParams blockIconParams;
    public LinearLayout.LayoutParams lineTypeIconParams;
    public LinearLayout.LayoutParams textStyleIconParams;
    public LinearLayout.LayoutParams scaleIconParams;
    public LinearLayout.LayoutParams walkThroughIconParams;
    public LinearLayout.LayoutParams closeButtonParams;
    public ImageView coordinateIcon;
    public ImageView countryIcon;
    public ImageView ellipsoidIcon;
    public ImageView fileNameIcon;
    public ImageView blockOverwriteIcon;
    public ImageView lineTypeOverwriteIcon;
    public ImageView textStyleIcon;
    public ImageView scaleFactorIcon;
    public ImageView walkThroughIcon;
    /**
     * Set to "0" in onCreate and read by onPrepareOptionsMenu.
     */
    public TextView hiddenLabel;
    public ImageButton closeButton;
    public ImageButton okButton;
    public ImageButton cancelButton;
    public InputMethodManager inputMethodManager;
    /**
     * Names used by numeric download steps: after a download finishes at step k, the next fetch is
     * downloadFileNames[k-1].
     */
    public String[] downloadFileNames;
    public Boolean lastFlag;

    /**
     * Sizes views as percentages of Zalnezo_HST.screenWidth. With a width of 1000, icons get 250,
     * spinners and option rows 700, the title 650, the OK and cancel buttons 300 each, and the
     * walk-through panel 950. Called from onCreate and onConfigurationChanged, only for the scaled
     * package variant.
     */
    public void applyLayoutWidths() {
        walkThroughLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*95);
        closeButtonParams.width = Math.round(Zalnezo_HST.screenWidth/100*20);
        walkThroughTitle.setWidth(Math.round(Zalnezo_HST.screenWidth/100*75));
        walkThroughText.setWidth(Math.round(Zalnezo_HST.screenWidth/100*75));
        // This second assignment replaces the 20 percent width set above, so the close button ends
        // at one tenth of the screen width (100 for a width of 1000).
        closeButtonParams.width = Math.round(Zalnezo_HST.screenWidth/10);
        coordinateIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        countryIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        ellipsoidIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        countrySpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        datumSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        systemSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        fileNameLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*70));
        titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*65));
        blocksLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        lineTypesLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        textStylesLayoutParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        scaleFactorEditParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        cancelButtonParams.width = Math.round(Zalnezo_HST.screenWidth/100*30);
        okButtonParams.width = Math.round(Zalnezo_HST.screenWidth/100*30);
        fileNameIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        blockIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        lineTypeIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        textStyleIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        scaleIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
    } //applyLayoutWidths

    /**
     * Reports a failure without throwing. It flattens the stack trace, adds the app version, and
     * hands one URL to ErrorReportTask. Any exception while building the report, such as a failing
     * package lookup, is swallowed, so callers can call this from catch blocks.
     */
    public void reportError(StackTraceElement[] myErrorElements, final String routineName, final String lineCode, String fileName) {
        try {
            StringBuilder myBuilder = new StringBuilder();
            //copies StackTraceElement to readable string
            for (int x = 0; x < myErrorElements.length; x++) {
                // Each frame is followed by "~", so two frames give "frameA~frameB~" with a
                // trailing separator.
                myBuilder.append(myErrorElements[x].toString()).append("~");
            }
            String versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Query keys: sf is the alias string resource, vs the version name, fm the joined
            // frames, fc the routine name, lc the token code or message, and ip the file name.
            // Each value is URL-encoded separately, so "~" and spaces in frames cannot break the
            // query.
            new ErrorReportTask().execute(new String[]{Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + encodeParam(getResources().getString(R.string.STR_alias)) + "&vs=" + encodeParam(versionName) + "&fm=" + encodeParam(myBuilder.toString()) + "&fc=" + encodeParam(routineName) + "&lc=" + encodeParam(lineCode) + "&ip=" + encodeParam(fileName)});
        } catch (Exception myException) {
        }
    } //reportError

    /**
     * String.valueOf turns a null value into the text "null", so a null argument is sent as "null"
     * instead of failing the encode.
     */
    private static String encodeParam(String value) throws Exception {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    } //encodeParam

    /**
     * Sends one error report off the UI thread; the response body is discarded and onPostExecute
     * does nothing.
     */
    public class ErrorReportTask extends android.os.AsyncTask {

        @Override
        public Object doInBackground(Object[] myURLs) {
            String myFileURL = ((String[]) myURLs)[0];
            try {
                URL myFileUrl = new URL(myFileURL);
                // The cast requires an https URL; any failure, including a failed cast, is only
                // printed.
                HttpsURLConnection connection = (HttpsURLConnection) myFileUrl.openConnection();
                try {
                    // Fetching the input stream sends the GET request; closing it right away
                    // ignores the reply, and finally always disconnects.
                    connection.getInputStream().close();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception myException) {
                myException.printStackTrace();
            }
            return null;
        } //doInBackground

        @Override
        public void onPostExecute(Object result) {
        } //onPostExecute
    }

    /**
     * Downloads one file over HTTPS into the files directory under "data", named by the outer
     * dataFileName. doInBackground returns null on success or when cancelled, and an error text
     * otherwise. onPostExecute uses that result to set the OK button and to start the next
     * download in the chain.
     */
    public class FileDownloadTask extends android.os.AsyncTask {
        public final Context context;
        public PowerManager.WakeLock mWakeLock;
        public FileDownloadTask(Context context2) {
            context = context2;
        }
        @Override
        public Object doInBackground(Object[] sUrl) {
            FileOutputStream output = null;
            boolean completed = false;
            HttpsURLConnection connection = null;
            InputStream input = null;
            try {
                URL url = new URL(((String[]) sUrl)[0]);
                connection = (HttpsURLConnection) url.openConnection();
                connection.connect();
                // A non-200 reply returns before the output file is opened, so no partial file is
                // created or deleted.
                if (connection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                //file length
                int fileLength = connection.getContentLength();
                //input stream
                input = connection.getInputStream();
                // Uses the outer field at run time, so the caller must set dataFileName before
                // execute.
                output = new FileOutputStream(getApplicationContext().getFilesDir()+"/data/"+dataFileName);
                byte data[] = new byte[4096];
                long total;
                total=0;
                int count;
                while ((count = input.read(data)) != -1) {
                    //stop when the task is cancelled
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    //report about progress
                    if (fileLength > 0) { //only if the total length is known
                        // total is a long, so total*100 cannot overflow int for large files; 2048
                        // of 8192 bytes gives 25.
                        publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
                    }
                    output.write(data, 0, count);
                }
                // Reached only after the whole stream was copied; this marks the file as one to
                // keep.
                completed = true;
            } catch (Exception e) {
                // The exception text becomes the result; finally still runs first, closing the
                // streams and removing the partial file.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect();
                // Deletes a file only if this task opened it and the copy did not finish.
                if (output != null && !completed)
                    new File(getApplicationContext().getFilesDir()+"/data/"+dataFileName).delete();
            }
            return null;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    FileDownloadTask.class.getName());
            // The lock expires on its own after 10 minutes (10*60*1000 ms) if it has not been
            // released.
            mWakeLock.acquire(10*60*1000L /*10 minutes*/);
        }
        @Override
        public void onProgressUpdate(Object[] progress) {
            // Progress goes only to the base class, so nothing on this screen shows the
            // percentage.
            super.onProgressUpdate((Integer[]) progress);
        } //onProgressUpdate
        @Override
        public void onPostExecute(Object resultString) {
            // Releases the lock taken in onPreExecute before any follow-up task takes its own.
            mWakeLock.release();
            // A failed download keeps the download icon and downloadPending true so the user can
            // retry; success shows the OK icon.
            okButton.setImageResource(resultString == null ? R.drawable.icon_ok : R.drawable.icon_download);
            downloadPending=resultString != null;
            Zalnezo_HST.wachtvlagZetten(false);
            // Each step sets a letter here so that, if an exception reaches the outer catch, the
            // report's lc value shows how far the chain got.
            String tokenCode="";
            try {
                tokenCode="b";
                if (resultString!=null) {
                    try {
                        // Parsing a non-numeric string always throws, giving a stack trace to send
                        // with the error text; the server message travels in the lc field.
                        Double.parseDouble("hallo"); //force an exception to occur
                    } catch (Exception myException) {
                        try {
                            reportError(myException.getStackTrace(), "Instellingen DXF-DLT_download_bestand2", (String) resultString, dataFileName);
                        } catch (Exception myInnerException) {
                            // An exception from reportError is rethrown and lands in the outer
                            // catch, which reports again with the current token code.
                            myException = myInnerException;
                            throw myException;
                        }
                    }
                    Toast.makeText(context, "Download error: " + resultString, Toast.LENGTH_LONG).show();
                } else {
                    tokenCode="c";
                    Toast.makeText(context, "File downloaded " + dataFileName, Toast.LENGTH_LONG).show();
                    // downloadStep drives a chain of follow-up downloads. "b1" fetches the Belgian
                    // ntv2 file and "g1" fetches the German beta file. "n1" fetches the Dutch y2c
                    // file and then moves to "n2" for nlgeo04. "i1" ends the chain, and a numeric
                    // step walks downloadFileNames. Each file is fetched only when it is absent;
                    // if it is present, the chain stops there, except that a present y2c file
                    // moves the Dutch chain on to "n2".
                    if (downloadStep.equals("n1") && DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data", "data_nederland_y2c-punt.txt")) downloadStep="n2";
                    // The presence check decides everything here: when the file is already there,
                    // nothing more is started and the chain ends.
                    if (downloadStep.equals("b1")) {
                        tokenCode = "d";
                        dataLoaded = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data", "data_belgium_bd72_etrs89_ntv2.txt");
                        if (!dataLoaded) {
                            tokenCode="e";
                            okButton.setImageResource(R.drawable.icon_download);
                            downloadPending=true;
                            tokenCode="f";
                            Zalnezo_HST.downloadBusy =true;
                            Intent startwachtscherm = new Intent(getApplicationContext(),
                                    ACT_wachtscherm.class);
                            startwachtscherm.putExtra("titel", (String) getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            startwachtscherm.putExtra("advertentie", Zalnezo_HST.advertisement);
                            startActivity(startwachtscherm);
                            tokenCode="g";
                            // Set before the task starts, so when this Belgian download finishes,
                            // the "i1" branch runs and nothing follows.
                            downloadStep="i1";
                            // Each follow-up gets a new task with the activity's context;
                            // dataFileName must be set before execute because doInBackground reads
                            // it.
                            FileDownloadTask downloadTask = new FileDownloadTask(titleLabel
                                    .getContext());
                            dataFileName = "data_belgium_bd72_etrs89_ntv2.txt";
                            downloadTask.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName});
                        } //if not dataloaded
                    } else if (downloadStep.equals("g1")) {
                        tokenCode="i";
                        dataLoaded = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data", "data_germany_beta_2007.txt");
                        if (!dataLoaded) {
                            tokenCode="j";
                            okButton.setImageResource(R.drawable.icon_download);
                            downloadPending=true;
                            Zalnezo_HST.downloadBusy =true;
                            Intent startwachtscherm = new Intent(getApplicationContext(),
                                    ACT_wachtscherm.class);
                            startwachtscherm.putExtra("titel", (String) getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            startwachtscherm.putExtra("advertentie", Zalnezo_HST.advertisement);
                            startActivity(startwachtscherm);
                            // As for Belgium, "i1" makes this German download the last one in the
                            // chain.
                            downloadStep="i1";
                            tokenCode="k";
                            FileDownloadTask downloadTask = new FileDownloadTask(titleLabel
                                    .getContext());
                            dataFileName = "data_germany_beta_2007.txt";
                            downloadTask.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName});
                        } //if not dataloaded
                    } else if (downloadStep.equals("n1")) {
                        tokenCode="m";
                        dataLoaded = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data", "data_nederland_y2c-punt.txt");
                        if (!dataLoaded) {
                            tokenCode="n";
                            okButton.setImageResource(R.drawable.icon_download);
                            downloadPending=true;
                            tokenCode="o";
                            Zalnezo_HST.downloadBusy =true;
                            Intent startwachtscherm = new Intent(getApplicationContext(),
                                    ACT_wachtscherm.class);
                            startwachtscherm.putExtra("titel", (String) getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            startwachtscherm.putExtra("advertentie", Zalnezo_HST.advertisement);
                            startActivity(startwachtscherm);
                            tokenCode="p";
                            // Moves to "n2" so that, once y2c arrives, onPostExecute checks and
                            // fetches nlgeo04 next.
                            downloadStep="n2";
                            FileDownloadTask downloadTask = new FileDownloadTask(titleLabel
                                    .getContext());
                            dataFileName = "data_nederland_y2c-punt.txt";
                            downloadTask.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName});
                        } //if not dataloaded
                    } else if (downloadStep.equals("n2")) {
                        tokenCode="r";
                        dataLoaded = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data", "data_nederland_nlgeo04-punt.txt");
                        if (!dataLoaded) {
                            tokenCode="s";
                            okButton.setImageResource(R.drawable.icon_download);
                            downloadPending=true;
                            Zalnezo_HST.downloadBusy =true;
                            Intent startwachtscherm = new Intent(getApplicationContext(),
                                    ACT_wachtscherm.class);
                            startwachtscherm.putExtra("titel", (String) getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            startwachtscherm.putExtra("advertentie", Zalnezo_HST.advertisement);
                            startActivity(startwachtscherm);
                            tokenCode="t";
                            // nlgeo04 is the last Dutch file, so the chain ends after it.
                            downloadStep="i1";
                            FileDownloadTask downloadTask = new FileDownloadTask(titleLabel
                                    .getContext());
                            dataFileName = "data_nederland_nlgeo04-punt.txt";
                            downloadTask.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName});
                        } //if not dataloaded
                    } else if (downloadStep.equals("i1")) {
                        //nothing left to download
                    } else { //continue with any other downloadfiles
                        // Any other step must be an integer string; a non-numeric value throws in
                        // parseInt and is reported with token "v".
                        tokenCode="v";
                        // Step k leads to downloadIndex k+1, file downloadFileNames[k-1], and new
                        // step k+1. With three names, step "1" fetches [0], "2" fetches [1], "3"
                        // fetches [2], and step "4" gives 5, which is not below 3+2, so the chain
                        // stops.
                        downloadIndex=Integer.parseInt(downloadStep)+1;
                        int filesTotal = downloadFileNames.length+2;
                        // This branch downloads without any presence check.
                        if (downloadIndex<filesTotal) {
                            tokenCode="w";
                            okButton.setImageResource(R.drawable.icon_download);
                            downloadPending=true;
                            Zalnezo_HST.downloadBusy =true;
                            Intent startwachtscherm = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            startwachtscherm.putExtra("titel", (String) getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            startwachtscherm.putExtra("advertentie", Zalnezo_HST.advertisement);
                            startActivity(startwachtscherm);
                            tokenCode="x";
                            downloadStep= String.valueOf(downloadIndex);
                            FileDownloadTask downloadTask = new FileDownloadTask(titleLabel
                                    .getContext());
                            dataFileName = downloadFileNames[downloadIndex-2];
                            downloadTask.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName});
                        }
                    }
                }
            } catch (Exception myException ){
                // Any exception in the chain is reported with the last token code and file name;
                // the screen stays as already updated.
                reportError(myException.getStackTrace(), "ACT_instelligen_DXF-DLT_download_bestand", tokenCode, dataFileName);
            }
            Zalnezo_HST.wachtvlagZetten(false);
        }
    }

    /**
     * De download die de OK-knop (DxfSettingsClickListener) start: dezelfde taak als FileDownloadTask.
     */
    public class DownloadTask extends FileDownloadTask {
        public DownloadTask(Context context2) {
            super(context2);
        }
    }

    /**
     * Spinner adapter for countries. It draws rows from the countryNames field, so that field must
     * stay the same length as the array given to the constructor.
     */
    public class CountryAdapter extends ArrayAdapter<String> {

        public CountryAdapter(Context context, int textViewResourceId, String[] objects) {

            super(context, textViewResourceId, objects);
        } //constructor

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

            return getRowView(position, prnt);
        } //getDropDownView

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {

            return getRowView(pos, prnt);
        } //getView

        /**
         * Inflates a new hlp_rij row on every call and ignores the recycled view, so each row is
         * built from scratch.
         */
        public View getRowView(int pos, ViewGroup prnt) {

            View row = getLayoutInflater().inflate(R.layout.hlp_rij, prnt, false);
            TextView tvRij = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            // An empty name is not set, so that row keeps whatever text the layout defines.
            if (countryNames[pos].length() >= 1) {
                tvRij.setText(countryNames[pos]);
            }
            return row;
        } //getRowView
    }

    /**
     * Same row building as CountryAdapter, but reading datumNames, which the country listener
     * replaces together with this adapter.
     */
    public class DatumAdapter extends ArrayAdapter<String> {

        public DatumAdapter(Context context, int textViewResourceId, String[] objects) {

            super(context, textViewResourceId, objects);
        } //constructor

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

            return getRowView(position, prnt);
        } //getDropDownView

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {

            return getRowView(pos, prnt);
        } //getView

        public View getRowView(int pos, ViewGroup prnt) {

            View row = getLayoutInflater().inflate(R.layout.hlp_rij, prnt, false);
            TextView tvRij = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (datumNames[pos].length() >= 1) {
                tvRij.setText(datumNames[pos]);
            }
            return row;
        } //getRowView
    }

    /**
     * Same row building again, reading systemNames, which the datum listener replaces together
     * with this adapter.
     */
    public class SystemAdapter extends ArrayAdapter<String> {

        public SystemAdapter(Context context, int textViewResourceId, String[] objects) {

            super(context, textViewResourceId, objects);
        } //constructor

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

            return getRowView(position, prnt);
        } //getDropDownView

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {

            return getRowView(pos, prnt);
        } //getView

        public View getRowView(int pos, ViewGroup prnt) {

            View row = getLayoutInflater().inflate(R.layout.hlp_rij, prnt, false);
            TextView tvRij = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (systemNames[pos].length() >= 1) {
                tvRij.setText(systemNames[pos]);
            }
            return row;
        } //getRowView
    }

    /**
     * Only hides the soft keyboard. The base implementation is not called, so Back does not close
     * this screen; leaving goes through the cancel or OK listeners.
     */
    @Override
    public void onBackPressed() {

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);}

    } //onBackPressed

    /**
     * Both branches leave the menu as inflated, and returning true keeps it displayable.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        String toonVolleMenu = hiddenLabel.getText().toString();
        if (toonVolleMenu.equals("1")) {
        } else {
        } //toon volle menu
        return true;
    } //onPrepareOptionsMenu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_instelligen_inlezen_dxf, menu);
        return true;
    } //onCreateOptionsMenu

    /**
     * Only the scaled package variant recomputes its screen metrics and widths when the
     * configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.applyConfiguration(newConfig);
            applyLayoutWidths();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tokenCode="";

        setContentView(R.layout.act_instellingen_inlezen_dxf);
        intent = getIntent();
        // Missing extras arrive as null; the "uri" extra must be present for Uri.parse below.
        unitsCode=intent.getStringExtra("vermenigvuldigingsfactor");
        country = intent.getStringExtra("land");
        ellipsoidName = intent.getStringExtra("ellipsoid");
        systemName = intent.getStringExtra("coordinatenstelsel");
        uriText = intent.getStringExtra("uri");
        fileName = intent.getStringExtra("bestand");
        blocksLayout = (LinearLayout) findViewById(R.id.LLT_IID_blocks_overschrijven);
        lineTypesLayout = (LinearLayout) findViewById(R.id.LLT_IID_lijntypes_overschrijven);
        textStylesLayout = (LinearLayout) findViewById(R.id.LLT_IID_tekststijlen_overschrijven);
        blocksCheckBox = (CheckBox) findViewById(R.id.CBX_IID_blocks_overschrijven);
        lineTypesCheckBox = (CheckBox) findViewById(R.id.CBX_IID_lijntypes_overschrijven);
        textStylesCheckBox = (CheckBox) findViewById(R.id.CBX_IID_tekststijlen_overschrijven);
        scaleFactorEdit = (EditText) findViewById(R.id.TBX_IID_vermenigvuldigingsfactorwaarde);
        fileNameLabel = (TextView) findViewById(R.id.LBL_IID_bestandsnaamwaarde);
        titleLabel = (TextView) findViewById(R.id.LBL_IID_titel);
        TableRow scaleFactorRow = (TableRow) findViewById(R.id.TBR_IID_vermenigvuldigingsfactor);
        LinearLayout.LayoutParams blocksCheckBoxParams = (LinearLayout.LayoutParams) this.blocksCheckBox.getLayoutParams();
        LinearLayout.LayoutParams lineTypesCheckBoxParams = (LinearLayout.LayoutParams) this.lineTypesCheckBox.getLayoutParams();
        LinearLayout.LayoutParams textStylesCheckBoxParams = (LinearLayout.LayoutParams) this.textStylesCheckBox.getLayoutParams();
        this.blocksLayoutParams = (LinearLayout.LayoutParams) this.blocksLayout.getLayoutParams();
        this.lineTypesLayoutParams = (LinearLayout.LayoutParams) this.lineTypesLayout.getLayoutParams();
        this.textStylesLayoutParams = (LinearLayout.LayoutParams) this.textStylesLayout.getLayoutParams();
        this.scaleFactorEditParams = (LinearLayout.LayoutParams) this.scaleFactorEdit.getLayoutParams();
        fileNameLabel.setSingleLine(true);
        fileNameLabel.setText(fileName);
        File myFile = new File((String) null, fileName);
        // Meters is the default unit: a drawing without a usable $INSUNITS entry keeps factor 1
        // before multiplication.
        unitScaleFactor = "1"; //default scale factor into meters
        Uri myUri = Uri.parse(uriText);
        try {
            tokenCode="b";
            InputStream myInputStream = null;
            myInputStream = getContentResolver().openInputStream(myUri);
            reader = new BufferedReader(new InputStreamReader(myInputStream));
            tokenCode="c";
            //copies drawing to array list, each line one element in the list
            ArrayList<String> myDrawingLines = new ArrayList<String>();
            do {
                currentLine = reader.readLine();
                if (currentLine != null) {
                    currentValue = reader.readLine();
                    myDrawingLines.add(currentLine);
                    myDrawingLines.add(currentValue);
                }
            } while (currentLine != null);
            reader.close();
            // Reset again so that only a header found in this drawing can change the factor.
            unitScaleFactor = "1";
            // indexOf needs a line that is exactly "$INSUNITS"; the lines after it have their
            // spaces removed before comparison.
            if (myDrawingLines.indexOf("$INSUNITS") != -1) {
                // The next line must be group code 70 once spaces are removed, so the switch below
                // always takes its "70" case.
                if (myDrawingLines.get(myDrawingLines.indexOf("$INSUNITS") + 1).replace(" ", "").equals("70")) {
                    insUnitsCode = myDrawingLines.get(myDrawingLines.indexOf("$INSUNITS") + 1).replace(" ", "");
                    switch (insUnitsCode) {
                        case "0":
                            tokenCode="n";
                            break;
                        case "70":
                            tokenCode="o";
                            // The unit number is the line after the group code. For example, a
                            // value of "4" selects millimeters, giving a factor of 0.001.
                            currentValue=myDrawingLines.get(myDrawingLines.indexOf("$INSUNITS") + 2).replace(" ","");
                            switch (currentValue) {
                                case "1": unitScaleFactor = "0.0254"; break; //inches
                                case "2": unitScaleFactor = "0.304804"; break; //feet
                                case "3": unitScaleFactor = "1609.347"; break; //miles
                                case "4": unitScaleFactor = "0.001"; break; //millimeters
                                case "5": unitScaleFactor = "0.01"; break; //centimeters
                                case "6": unitScaleFactor = "1"; break; //meters
                                case "7": unitScaleFactor = "1000"; break; //kilometers
                                case "8": unitScaleFactor = "0.0000000254"; break; //microinches
                                case "9": unitScaleFactor = "0.0000254"; break; //mils
                                case "10": unitScaleFactor = "0.914411119"; break; //yards
                                case "11": unitScaleFactor = "0.0000000001"; break; //angstroms
                                case "12": unitScaleFactor = "0.000000001"; break; //nanometers
                                case "13": unitScaleFactor = "0.000001"; break; //micrometers
                                case "14": unitScaleFactor = "0.1"; break; //decimeters
                                case "15": unitScaleFactor = "10"; break; //decameters
                                case "16": unitScaleFactor = "100"; break; //hectometers
                                case "17": unitScaleFactor = String.valueOf(1000000000); break; //gigameters
                                case "18": unitScaleFactor = String.valueOf(149597870691L); break; //astronomical units
                                case "19": unitScaleFactor = String.valueOf(9460730777119560L); break; //light years
                                // Values not listed, such as 0 or 21, leave the factor at "1".
                                case "20": unitScaleFactor = String.valueOf(30856775714409200L); break; //parsecs
                            } //switch currentValue
                    } //switch insUnitsCode
                } //if $INSUNITS line found
            }
        } catch (Exception myException ){
            // A read failure, for example an unopenable URI or a header cut short, is reported
            // with token "b", "c", "n" or "o", and the scale stays at whatever was already set.
            reportError(myException.getStackTrace(), "ACT_instelligen_inlezen_dxf-oncreate3", tokenCode, TextHelper.builderOfTwo(null, "~").append(fileName).toString());
        }
        //if INSUNIT line has not been found Meters is assumed
        double calculateScaleFactor = Double.parseDouble(unitScaleFactor)*Double.parseDouble(unitsCode);
        unitScaleFactor=String.valueOf(calculateScaleFactor);
        scaleFactorEdit.setText(unitScaleFactor);
        titleLabel.setText(getResources().getString(R.string.STR_instellingen_dxf));
        blocksCheckBox.setText("");
        lineTypesCheckBox.setText("");
        textStylesCheckBox.setText("");
        scaleFactorEdit.setHint(getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));
        this.textStyleIcon = (ImageView) findViewById(R.id.IMG_IID_tekststijl_overschrijven);
        this.textStyleIconParams = (LinearLayout.LayoutParams) this.textStyleIcon.getLayoutParams();
        this.fileNameIcon = (ImageView) findViewById(R.id.IMG_IID_bestandsnaam);
        this.fileNameIconParams = (LinearLayout.LayoutParams) this.fileNameIcon.getLayoutParams();
        this.scaleFactorIcon = (ImageView) findViewById(R.id.IMG_IID_vermenigvuldigingsfactor);
        this.scaleIconParams = (LinearLayout.LayoutParams) this.scaleFactorIcon.getLayoutParams();
        this.blockOverwriteIcon = (ImageView) findViewById(R.id.IMG_IID_blok_overschrijven);
        this.blockIconParams = (LinearLayout.LayoutParams) this.blockOverwriteIcon.getLayoutParams();
        this.lineTypeOverwriteIcon = (ImageView) findViewById(R.id.IMG_IID_lijntype_overschrijven);
        this.lineTypeIconParams = (LinearLayout.LayoutParams) this.lineTypeOverwriteIcon.getLayoutParams();
        hiddenLabel = (TextView) findViewById(R.id.LBL_HLP_IID_functionaliteit_uitzetten);
        hiddenLabel.setText("0");
        this.closeButton = (ImageButton) findViewById(R.id.BTN_HWT_IID_sluiten);
        this.closeButtonParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        this.walkThroughIcon = (ImageView) findViewById(R.id.IMG_HWT_IID_icoon);
        this.walkThroughIconParams = (LinearLayout.LayoutParams) this.walkThroughIcon.getLayoutParams();
        walkThroughTitle = (TextView) findViewById(R.id.LBL_HWT_IID_titel);
        walkThroughTitle.setText(getResources().getString(R.string.STR_walk_through));
        walkThroughTitle.setTypeface(null, Typeface.BOLD);
        walkThroughText = (TextView) findViewById(R.id.LBL_HWT_IID_tekst);
        walkThroughText.setText("");
        walkThroughText.setTypeface(null, Typeface.BOLD);
        walkThroughLayout = (LinearLayout) findViewById(R.id.LLT_HWT_IID_walk_through);
        this.walkThroughLayoutParams = (LinearLayout.LayoutParams) this.walkThroughLayout.getLayoutParams();
        walkThroughLayout.setVisibility(View.GONE);
        this.okButton = (ImageButton) findViewById(R.id.BTN_IID_ok);
        this.okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        this.cancelButton = (ImageButton) findViewById(R.id.BTN_IID_annuleren);
        this.cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        this.systemSpinner = (Spinner) findViewById(R.id.CBX_IID_coordinatenstelselwaarde2);
        this.systemSpinnerParams = (LinearLayout.LayoutParams) this.systemSpinner.getLayoutParams();
        this.countrySpinner = (Spinner) findViewById(R.id.CBX_IID_landwaarde);
        this.countrySpinnerParams = (LinearLayout.LayoutParams) this.countrySpinner.getLayoutParams();
        this.datumSpinner = (Spinner) findViewById(R.id.CBX_IID_ellipsoidwaarde);
        this.datumSpinnerParams = (LinearLayout.LayoutParams) this.datumSpinner.getLayoutParams();
        this.coordinateIcon = (ImageView) findViewById(R.id.IMG_IID_coordinatenstelsel2);
        this.coordinateIconParams = (LinearLayout.LayoutParams) this.coordinateIcon.getLayoutParams();
        this.countryIcon = (ImageView) findViewById(R.id.IMG_IID_land);
        this.countryIconParams = (LinearLayout.LayoutParams) this.countryIcon.getLayoutParams();
        this.ellipsoidIcon = (ImageView) findViewById(R.id.IMG_IID_ellipsoid);
        this.ellipsoidIconParams = (LinearLayout.LayoutParams) this.ellipsoidIcon.getLayoutParams();
        countrySet = new HashSet <String>();
        countryKeys = new ArrayList <String>();
        coordDatumKeys = new ArrayList <String>();
        coordDatumSystemKeys = new ArrayList <String>();
        coordinateLines= new ArrayList <String>();
        // The table is looked up by resource name "coordinatenstelsels" in the raw folder; a
        // failed read is reported and leaves coordinateLines with whatever was read.
        int coordinatesFileID = getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName());
        rawStream = getResources().openRawResource(coordinatesFileID);
        try {
            //opens coordinate systems resource file
            reader = new BufferedReader(new InputStreamReader(rawStream));
            do {
                currentRow = reader.readLine();
                if (currentRow != null) {
                    coordinateLines.add(currentRow);
                }
            } while (currentRow != null);
            reader.close();
        } catch (Exception myException) {reportError(myException.getStackTrace(), "ACT_instellingen-oncreate", "", "");}
        for (int x=0 ; x<coordinateLines.size() ; x++) {
            currentRow = coordinateLines.get(x);
            // Each row needs at least three "~" fields here; the system listener later reads
            // fields up to index 36 of a matched row.
            rowParts = currentRow.split("~");
            countryKeys.add(rowParts[0]);
            coordDatumKeys.add(rowParts[0]+"~"+rowParts[1]);
            coordDatumSystemKeys.add(rowParts[0]+"~"+rowParts[1]+"~"+rowParts[2]);
        } //for all coordinates file lines
        // The set removes repeated countries and the sort gives alphabetical spinner order.
        countrySet = new HashSet <String>(countryKeys);
        countryNames = new String[ countrySet.size() ];
        countryNames = countrySet.toArray( countryNames );
        Arrays.sort(countryNames);
        CountryAdapter countryAdapter = new CountryAdapter(this, R.layout.hlp_rij, countryNames);
        countrySpinner.setAdapter(countryAdapter);
        // Selects the intent's country if it is listed; otherwise position 0 remains selected.
        for (spinnerPosition=0;spinnerPosition<countrySpinner.getCount();spinnerPosition++) {
            String listedCountry =countrySpinner.getItemAtPosition(spinnerPosition).toString();
            if (listedCountry.equals(country)) {
                countrySpinner.setSelection(spinnerPosition);
                break;
            }
        }
        // Only this package variant applies sizes from Zalnezo_HST; other packages keep the
        // layout's sizes.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")){
            // Checkboxes scale with the title size relative to 20, so a titleTextSize of 30 gives
            // a scale of 1.5.
            blocksCheckBox.setScaleX((float) (Zalnezo_HST.titleTextSize/20.0));
            blocksCheckBox.setScaleY((float) (Zalnezo_HST.titleTextSize/20.0));
            lineTypesCheckBox.setScaleX((float) (Zalnezo_HST.titleTextSize/20.0));
            lineTypesCheckBox.setScaleY((float) (Zalnezo_HST.titleTextSize/20.0));
            textStylesCheckBox.setScaleX((float) (Zalnezo_HST.titleTextSize/20.0));
            textStylesCheckBox.setScaleY((float) (Zalnezo_HST.titleTextSize/20.0));
            walkThroughText.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            walkThroughTitle.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            fileNameLabel.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            closeButtonParams.height=(int) Math.round(Zalnezo_HST.buttonHeight);
            cancelButtonParams.height=(int) Math.round(Zalnezo_HST.buttonHeight);
            okButtonParams.height=(int) Math.round(Zalnezo_HST.buttonHeight);
            // Spinners are 4 pixels taller than buttons of the same nominal height.
            systemSpinnerParams.height=(int) Math.round(Zalnezo_HST.buttonHeight)+4;
            datumSpinnerParams.height=(int) Math.round(Zalnezo_HST.buttonHeight)+4;
            countrySpinnerParams.height=(int) Math.round(Zalnezo_HST.buttonHeight)+4;
            walkThroughIconParams.height=(int) Math.round(Zalnezo_HST.buttonHeight);
            fileNameIconParams.height=(int) Math.round(Zalnezo_HST.buttonHeight);
            blockIconParams.height=(int) Math.round(Zalnezo_HST.buttonHeight);
            coordinateIconParams.height=(int) Math.round(Zalnezo_HST.buttonHeight);
            ellipsoidIconParams.height=(int) Math.round(Zalnezo_HST.buttonHeight);
            countryIconParams.height=(int) Math.round(Zalnezo_HST.buttonHeight);
            lineTypeIconParams.height=(int) Math.round(Zalnezo_HST.buttonHeight);
            textStyleIconParams.height=(int) Math.round(Zalnezo_HST.buttonHeight);
            scaleIconParams.height=(int) Math.round(Zalnezo_HST.buttonHeight);
            scaleFactorEdit.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            applyLayoutWidths();
        } //if scaled layout variant
        closeButton.setOnClickListener(new WalkThroughOffClick(ACT_instelligen_inlezen_dxf.this));
        // Runs when a system is chosen. It finds the table row for country~datum~system, copies
        // its fields, then decides whether the OK button shows OK or download.
        systemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logAction("Instellingen DXF: coordinatenstelsel");
                int zoneIndex;
                zoneType="";
                dataFileName="";
                mode="";
                dataParams="";
                // A copy is searched so that matched entries can be overwritten without changing
                // coordDatumSystemKeys.
                ArrayList<String> coordinateLinesCopy = new ArrayList <String>(coordDatumSystemKeys);
                StringBuilder keyBuilder = new StringBuilder();
                TextHelper.appendSpinner(countrySpinner, keyBuilder);
                do { //for all coordinates file lines
                    // Builds country~datum~system and finds its first remaining match. Because
                    // every match overwrites the fields, the last matching row in file order wins.
                    zoneIndex=coordinateLinesCopy.indexOf(keyBuilder.append("~").append(datumSpinner.getSelectedItem().toString()).append("~").append(systemSpinner.getSelectedItem().toString()).toString());
                    if (zoneIndex > -1) { //if combination found
                        // The index into the key copy is the same row index in coordinateLines, by
                        // the parallel-list rule.
                        rowParts=coordinateLines.get(zoneIndex).split("~");
                        zoneType=rowParts[4];
                        dataFileName=rowParts[36];
                        mode=rowParts[17];
                        dataParams=rowParts[19];
                        // Overwriting the match with a marker lets the next indexOf find a later
                        // duplicate; the loop ends when none is left.
                        coordinateLinesCopy.set(zoneIndex,"gedaan");
                        keyBuilder = new StringBuilder();
                        TextHelper.appendSpinner(countrySpinner, keyBuilder);
                    } //if combination found
                } while (zoneIndex > -1); //for all coordinates file lines
                // Starts as true, so countries without a rule below, and the World entry, count as
                // ready.
                dataLoaded=true;
                // Ordinary systems need their own data file; with no matching row, dataFileName is
                // "" and that empty name is what gets checked.
                if (!zoneType.equals("Special") && !zoneType.equals("Local")) {
                    dataLoaded = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", dataFileName);
                    // Mode "go" skips the extra files; otherwise each "&"-separated entry of field
                    // 19 is checked as well.
                    if (dataLoaded && !mode.equals("go") && dataParams.length() >= 1) {
                        dataEntries = dataParams.split("&");
                        //every listed data file must be present as well
                        for (dataIndex=0;dataIndex<dataEntries.length && dataLoaded;dataIndex++) {
                            dataEntry = dataEntries[dataIndex];
                            // Only the part before "|" is a file name. For "a.txt|x&b.txt|y",
                            // a.txt and b.txt are checked, and the loop stops at the first one
                            // missing.
                            dataEntryParts = dataEntry.split("\\|");
                            dataLoaded = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", dataEntryParts[0]);
                        } //for dataEntries
                    } //if dataparams not empty
                } else {
                    //special and local systems need the country's grid files
                    DataFileChecker.FNlaagbestandenaanmaken(getApplicationContext(),"data");
                    // Countries not named here keep dataLoaded true. For the named ones, the files
                    // are checked in order and checking stops at the first failure.
                    if (!TextHelper.spinnerEquals(countrySpinner, "World")) {
                        if (TextHelper.spinnerEquals(countrySpinner, "Belgium")) {
                            dataLoaded = TextHelper.checkDxfPermission(ACT_instelligen_inlezen_dxf.this, "data", "data_belgium_hbg18.txt");
                            if (dataLoaded) {
                                dataLoaded = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                            }
                        } else if (TextHelper.spinnerEquals(countrySpinner, "Germany")) {
                            dataLoaded = TextHelper.checkDxfPermission(ACT_instelligen_inlezen_dxf.this, "data", "data_germany_utm_dhdn_gcg2016.txt");
                            if (dataLoaded) {
                                dataLoaded = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                            }
                        } else if (TextHelper.spinnerEquals(countrySpinner, "Great Britain")) {
                            dataLoaded = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                        } else if (TextHelper.spinnerEquals(countrySpinner, "Netherlands")) {
                            dataLoaded = TextHelper.checkDxfPermission(ACT_instelligen_inlezen_dxf.this, "data", "data_nederland_x2c-punt.txt");
                            if (dataLoaded) {
                                dataLoaded = TextHelper.checkDxfPermission(ACT_instelligen_inlezen_dxf.this, "data", "data_nederland_y2c-punt.txt");
                                if (dataLoaded) {
                                    dataLoaded = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                                }
                            }
                        }
                    }
                }
                // The icon and downloadPending change together so DxfSettingsClickListener sees
                // the state the user sees.
                if (dataLoaded) {
                    okButton.setImageResource(R.drawable.icon_ok);
                    downloadPending=false;
                } else {
                    okButton.setImageResource(R.drawable.icon_download);
                    downloadPending=true;
                }
            } //onItemSelected
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            } //onNothingSelected
        });
        // Runs when a country is chosen: it collects every datum listed for that country, then
        // replaces the datum spinner's adapter, which leads on to the datum listener.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logAction("Instellingen DXF: land");
                ArrayList<String> coordinateLinesCopy;
                int datumIndex;
                datumSet=new HashSet <String>();
                coordinateLinesCopy = new ArrayList <String>(countryKeys);
                do { //for all coordinates file lines
                    // Matches field 0 exactly; each hit is marked in the copy so the loop visits
                    // every row of the country once.
                    datumIndex=coordinateLinesCopy.indexOf(countrySpinner.getSelectedItem().toString());
                    if (datumIndex > -1) { //if country found
                        rowParts = coordinateLines.get(datumIndex).split("~");
                        datumSet.add(rowParts[1]);
                        coordinateLinesCopy.set(datumIndex,"gedaan");
                    } //if country found
                } while (datumIndex > -1); //until all entries for this country found
                // Duplicate datums collapse in the set and are sorted before display.
                datumNames = new String[ datumSet.size() ];
                datumNames = datumSet.toArray( datumNames );
                Arrays.sort(datumNames);
                // A new adapter each time; datumNames must be assigned first because DatumAdapter
                // reads that field.
                DatumAdapter datumAdapter = new DatumAdapter(getApplicationContext(), R.layout.hlp_rij, datumNames);
                datumSpinner.setAdapter(datumAdapter);
                // Preselects the intent's ellipsoid name when this country lists it.
                for (spinnerPosition=0;spinnerPosition<datumSpinner.getCount();spinnerPosition++) {
                    String listedEllipsoid =datumSpinner.getItemAtPosition(spinnerPosition).toString();
                    if (listedEllipsoid.equals(ellipsoidName)) {
                        datumSpinner.setSelection(spinnerPosition);
                        break;
                    }
                } //for spinnerPositions
            } //onItemselected
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            } //onNothingSelected
        });
        // Runs when a datum is chosen: it collects the systems of rows matching country~datum and
        // rebuilds the system spinner, which leads on to the system listener.
        datumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logAction("Instellingen DXF: ellipsoid");
                ArrayList<String> coordinateLinesCopy;
                int systemIndex;
                systemSet=new HashSet <String>();
                coordinateLinesCopy = new ArrayList <String>(coordDatumKeys);
                StringBuilder keyBuilder = new StringBuilder();
                TextHelper.appendSpinner(countrySpinner, keyBuilder);
                do { //for all coordinates file lines
                    // The key is rebuilt after each hit, because append extends the same builder
                    // and a reused key would never match again.
                    systemIndex=coordinateLinesCopy.indexOf(keyBuilder.append("~").append(datumSpinner.getSelectedItem().toString()).toString());
                    if (systemIndex > -1) { //if country and datum found
                        rowParts = coordinateLines.get(systemIndex).split("~");
                        systemSet.add(rowParts[2]);
                        coordinateLinesCopy.set(systemIndex,"gedaan");
                        keyBuilder = new StringBuilder();
                        TextHelper.appendSpinner(countrySpinner, keyBuilder);
                    } //if country and datum found
                } while (systemIndex > -1); //until all entries for this country and datum found
                // Systems are deduplicated and sorted; systemNames must be set before
                // SystemAdapter reads it.
                systemNames = new String[ systemSet.size() ];
                systemNames = systemSet.toArray( systemNames );
                Arrays.sort(systemNames);
                SystemAdapter systemAdapter = new SystemAdapter(getApplicationContext(), R.layout.hlp_rij, systemNames);
                systemSpinner.setAdapter(systemAdapter);
                // Preselects the intent's system when it is listed for this country and datum.
                for (spinnerPosition=0;spinnerPosition<systemSpinner.getCount();spinnerPosition++) {
                    String listedSystem =systemSpinner.getItemAtPosition(spinnerPosition).toString();
                    if (listedSystem.equals(systemName)) {
                        systemSpinner.setSelection(spinnerPosition);
                        break;
                    }
                } //for spinnerPositions
            } //onItemselected
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            } //onNothingSelected
        });
        // OK and cancel are handled by DxfSettingsClickListener and DxfCancelListener, each given
        // this activity so they can read its fields.
        okButton.setOnClickListener(new DxfSettingsClickListener(ACT_instelligen_inlezen_dxf.this));
        cancelButton.setOnClickListener(new DxfCancelListener(ACT_instelligen_inlezen_dxf.this));
    } //onCreate

} //class ACT_instelligen_inlezen_DXF

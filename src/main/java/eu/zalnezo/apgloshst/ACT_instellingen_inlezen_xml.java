/*
 * Shows a settings screen for an imported XML file. onCreate reads the file given by the "uri"
 * extra and takes a factor to meters from the linearUnit attribute of Units/Metric. It then fills
 * three chained spinners (country, ellipsoid, coordinate system) from the "~"-separated raw
 * resource coordinatenstelsels. Choosing a country refills the ellipsoids, choosing an ellipsoid
 * refills the coordinate systems, and choosing a coordinate system checks whether its data files
 * exist, which sets the OK icon and downloadNeeded. DownloadTask fetches one data file into
 * files/data, then uses downloadStep to start the next download in a chain. Failures go to
 * sendErrorReport, which sends the stack trace and progress codes through ErrorReportTask.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.text.TextHelper;

import app.listeners.DataFileChecker;
import app.listeners.XmlSettingsCancelListener;
import app.listeners.XmlSettingsClickListener;
import app.listeners.XmlSettingsClickListener2;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ACT_instellingen_inlezen_xml extends AppCompatActivity {
    public Intent intent;
    public EditText factorEdit;
    /**
     * conversionFactor is kept as text and defaults to "1"; onCreate writes it into factorEdit.
     * fileUri and fileName come from the "uri" and "bestand" intent extras.
     */
    public String conversionFactor, fileUri, fileName;
    public TextView fileNameLabel, titleLabel, hintLabel, walkThroughText, walkThroughTitle;
    public LinearLayout.LayoutParams factorFieldParams;
    public ImageButton closeButton, okButton, cancelButton;
    public ImageView walkThroughIcon,
            fileNameIcon, factorIcon, coordinateIcon, countryIcon, ellipsoidIcon;
    public LinearLayout walkThroughLayout;
    public LinearLayout.LayoutParams walkThroughParams, closeButtonParams, walkThroughIconParams, fileNameIconParams, factorIconParams,
            coordinateIconParams, countryIconParams, ellipsoidIconParams, okButtonParams, cancelButtonParams,
            countrySpinnerParams, ellipsoidSpinnerParams, coordinateSpinnerParams;
    public Document document;
    public DocumentBuilderFactory documentBuilderFactory;
    public DocumentBuilder documentBuilder;
    public NodeList rootNodes, rootChildNodes, units;
    /**
     * These lists are parallel to coordinateLines: entry i of countryNames, countryEllipsoidKeys
     * and fullKeys is built from line i, so an index found in any of them also addresses the full
     * line in coordinateLines.
     */
    public ArrayList<String> countryNames, countryEllipsoidKeys, fullKeys, coordinateLines;
    public String ellipsoidExtra, coordinateExtra, countryExtra;
    public Spinner ellipsoidSpinner, coordinateSpinner, countrySpinner;
    public String[] ellipsoids, coordinateSystems, countries;
    public Element rootElement, unitsElement, metricElement;
    public String currentNodeName, linearUnit, currentPair;
    public String[] pairParts;
    public String currentUnitNodeName;
    public StringBuilder builder;
    public int downloadIndex, selectionIndex, pairIndex;
    /**
     * downloadStep tells onPostExecute what to do after a download finishes ("b1", "g1", "n1",
     * "n2", "i1", or a number as text). dataFileName holds both the file picked for the chosen
     * coordinate system and the file that the running DownloadTask writes.
     */
    public String downloadStep, dataFileName;
    /**
     * In the numeric download steps, fileNames is read at position step minus 2. gridShiftPairs
     * holds the "&"-separated parts of gridShifts.
     */
    public String[] selectedRow, fileNames, gridShiftPairs;
    /**
     * downloadNeeded follows the OK icon: it is true when the download icon is shown and false
     * when the ok icon is shown. dataAvailable holds the result of the latest file check.
     */
    public Boolean downloadNeeded = false, dataAvailable = true;
    public String datumType, geodeticKind, gridShifts;
    public Boolean indexFound;
    public HashSet<String> countrySet, ellipsoidSet, coordinateSystemSet;
    public Boolean hasPending;
    public String currentLine;
    public InputStream rawStream;
    public BufferedReader reader;
    public InputMethodManager inputMethodManager;
    // Het invoerveld voor de factor onder de naam die XmlSettingsClickListener (de OK-knop) gebruikt,
    // en zijn keuze of er maar één bestand te downloaden is
    public EditText factorInput;
    public Boolean singleDownload;

//  interne functies
    public class DownloadTask extends AsyncTask {

        /**
         * Context of the screen that started the task, used for the power service and for the
         * toasts. DownloadTask fetches one HTTPS file into files/data under dataFileName and
         * returns null on success or an error text otherwise.
         */
        public final Context context;
        /**
         * Acquired in onPreExecute and released in onPostExecute, so the device keeps running
         * while the download is in progress.
         */
        public PowerManager.WakeLock wakeLock;

        public DownloadTask (Context context) {
            this.context = context;
        }
        @Override
        public Object doInBackground(Object[] params) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpsURLConnection connection = null;

            try {
                URL url = new URL (params[0].toString());

                // The cast requires an https URL. Any other scheme gives a different connection
                // class, so the cast throws and the catch returns the exception text.
                connection = (HttpsURLConnection) url.openConnection ();
                connection.connect ();

                //  expect HTTP 200 OK, otherwise the server returned an error instead of the bestand
                if (connection.getResponseCode () != HttpURLConnection.HTTP_OK) {
                    // For example, this returns "Server returned HTTP 404 Not Found". The output
                    // file has not been opened yet, so nothing is written or deleted.
                    return ("Server returned HTTP " + connection.getResponseCode ()
                            + " " + connection.getResponseMessage ());
                }
                //  bestand's lengte voor tonen van de downloadvoortgang
                int fileLength = connection.getContentLength ();

                //  downloaden
                input = connection.getInputStream ();
                // The data folder under getFilesDir must already exist. If it does not, this
                // constructor throws and the catch returns the error text.
                output = new FileOutputStream (getApplicationContext ().getFilesDir () + "/data/" + dataFileName);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                while ((count = input.read (data)) != -1) {
                    //  allow cancelling
                    if (isCancelled ()) {
                        input.close ();
                        return null;
                    }
                    total += count;
                    //  publishing the progress
                    if (fileLength > 0) //  only if total length is known
                        publishProgress (new Integer[]{(int) (total * 100 / fileLength)});
                    output.write (data, 0, count);
                }
            } catch (Exception e) {
                // The partially written file is removed only if the output stream was opened, so a
                // failure before that point leaves any existing file alone.
                if (output != null)
                    new File (getApplicationContext ().getFilesDir () + "/data/" + dataFileName).delete ();
                // The exception text (class name and message) becomes the result that
                // onPostExecute shows in a toast and sends in the error report.
                return e.toString ();
            } finally {
                // Errors while closing are ignored so they cannot replace the result already
                // chosen.
                try {
                    if (output != null)
                        output.close ();
                    if (input != null)
                        input.close ();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect ();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            String stackCode = null;
            String result = (String) o;
            // The wake lock is released first, before any step that could throw.
            wakeLock.release ();
            // A failed download leaves the download icon and downloadNeeded set to true, so the
            // user can start again from the OK button.
            okButton.setImageResource (result == null ? R.drawable.icon_ok : R.drawable.icon_download);
            downloadNeeded = result != null;
            Zalnezo_HST.wachtvlagZetten(false);
            try {
                // stackCode records how far the method got. If an exception occurs, the catch
                // sends it as the function code of the error report.
                stackCode = "b";
                if (result != null) {
                    try{
                        Double.parseDouble ("hallo"); //  dit veroorzaakt een exception, voor de stacktrace van het foutrapport.
                    }catch(Exception e){
                        // Sends the error text as the function code and dataFileName as the last
                        // report field, with a stack trace taken from the deliberately raised
                        // exception.
                        sendErrorReport (e.getStackTrace (), "Instellingen XML-DLT_download_bestand2", result, dataFileName);
                    }
                    Toast.makeText (context,"Download error: "+result, Toast.LENGTH_LONG).show ();
                } else {
                    stackCode = "c";
                    Toast.makeText (context,"File downloaded "+dataFileName, Toast.LENGTH_LONG).show ();
                    // Each country step re-checks one further file. If that file is missing, the
                    // step shows the waiting screen and starts a new task for it with the
                    // following step. If the file is present, the chain ends here.
                    switch (downloadStep) {
                        case "b1": //  belgie
                            stackCode = "d";
                            // Belgium: after the first file, the bd72_etrs89_ntv2 file is fetched
                            // if missing, and the chain then ends at "i1".
                            dataAvailable=DataFileChecker.FNlaagbestandenbestaat (getApplicationContext (), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                            if(!dataAvailable) {
                                stackCode = "e";
                                okButton.setImageResource (R.drawable.icon_download);
                                downloadNeeded=true;
                                stackCode = "f";
                                Zalnezo_HST.downloadActive = true;
                                // The waiting screen gets a title and the advertisement flag from
                                // Zalnezo_HST. Zalnezo_HST.downloadActive is set just before it
                                // starts.
                                Intent intent1 = new Intent (getApplicationContext (), ACT_wachtscherm.class);
                                intent1.putExtra ("titel", getResources ().getString (R.string.STR_download_coordinaten_bestanden));
                                intent1.putExtra ("advertentie", Zalnezo_HST.advertisement);
                                startActivity (intent1);
                                stackCode = "g";
                                downloadStep = "i1";
                                // A new task is needed because an AsyncTask instance can run only
                                // once. The title label supplies the activity context.
                                DownloadTask task = new DownloadTask (titleLabel.getContext ());
                                dataFileName = "data_belgium_bd72_etrs89_ntv2.txt";
                                // The URL is the base from
                                // HLP_BST_bestandsfuncties.cFNTwebadresdown plus "data/" and the
                                // file name. The same pattern is used in every step.
                                task.execute (HLP_BST_bestandsfuncties.cFNTwebadresdown () + "data/" + dataFileName);
                            }
                            break;
                        case "g1": //  duitsland
                            stackCode = "i";
                            dataAvailable=DataFileChecker.FNlaagbestandenbestaat (getApplicationContext (), "data", "data_germany_beta_2007.txt");
                            if(!dataAvailable) {
                                stackCode = "j";
                                okButton.setImageResource (R.drawable.icon_download);
                                downloadNeeded=true;
                                Zalnezo_HST.downloadActive = true;
                                Intent intent1 = new Intent (getApplicationContext (), ACT_wachtscherm.class);
                                intent1.putExtra ("titel", getResources ().getString (R.string.STR_download_coordinaten_bestanden));
                                intent1.putExtra ("advertentie", Zalnezo_HST.advertisement);
                                startActivity (intent1);
                                downloadStep = "i1";
                                stackCode = "k";
                                DownloadTask task = new DownloadTask (titleLabel.getContext ());
                                dataFileName = "data_germany_beta_2007.txt";
                                task.execute (HLP_BST_bestandsfuncties.cFNTwebadresdown () + "data/" + dataFileName);
                            }
                            break;
                        case "n1": //  nederland download 1
                            stackCode = "m";
                            dataAvailable=DataFileChecker.FNlaagbestandenbestaat (getApplicationContext (), "data", "data_nederland_y2c-punt.txt");
                            // The break sits inside the if. When the y2c-punt file already exists,
                            // control falls through into "n2" and checks the nlgeo04-punt file in
                            // the same call.
                            if(!dataAvailable) {
                                stackCode = "n";
                                okButton.setImageResource (R.drawable.icon_download);
                                downloadNeeded=true;
                                stackCode = "o";
                                Zalnezo_HST.downloadActive = true;
                                Intent intent1 = new Intent (getApplicationContext (), ACT_wachtscherm.class);
                                intent1.putExtra ("titel", getResources ().getString (R.string.STR_download_coordinaten_bestanden));
                                intent1.putExtra ("advertentie", Zalnezo_HST.advertisement);
                                startActivity (intent1);
                                stackCode = "p";
                                // Step "n2" makes the next onPostExecute check the nlgeo04-punt
                                // file after this download.
                                downloadStep = "n2";
                                DownloadTask task = new DownloadTask (titleLabel.getContext ());
                                dataFileName = "data_nederland_y2c-punt.txt";
                                task.execute (HLP_BST_bestandsfuncties.cFNTwebadresdown () + "data/" + dataFileName);
                                break;
                            }
                        case "n2": //  nederland download 2
                            stackCode = "r";
                            dataAvailable=DataFileChecker.FNlaagbestandenbestaat (getApplicationContext (), "data", "data_nederland_nlgeo04-punt.txt");
                            if(!dataAvailable) {
                                stackCode = "s";
                                okButton.setImageResource (R.drawable.icon_download);
                                downloadNeeded=true;
                                Zalnezo_HST.downloadActive = true;
                                Intent intent1 = new Intent (getApplicationContext (), ACT_wachtscherm.class);
                                intent1.putExtra ("titel", getResources ().getString (R.string.STR_download_coordinaten_bestanden));
                                intent1.putExtra ("advertentie", Zalnezo_HST.advertisement);
                                startActivity (intent1);
                                stackCode = "t";
                                downloadStep = "i1";
                                DownloadTask task = new DownloadTask (titleLabel.getContext ());
                                dataFileName = "data_nederland_nlgeo04-punt.txt";
                                task.execute (HLP_BST_bestandsfuncties.cFNTwebadresdown () + "data/" + dataFileName);
                            }
                            break;
                        // Ends the chain: the last file of a country step has been fetched.
                        case "i1": //  laatste bestand gedownload
                            break;
                        // For example, with three fileNames, step "2" becomes 3 and fetches
                        // fileNames[1], and step "3" becomes 4 and fetches fileNames[2]. Step "4"
                        // becomes 5, which is not below 5, so the chain stops.
                        default: //  all other gridshifts (downloadStep as number of file in fileNames)
                            stackCode = "v";
                            // A downloadStep that is not a number throws NumberFormatException,
                            // which the outer catch reports with stackCode "v".
                            downloadIndex=Integer.parseInt (downloadStep);
                            downloadIndex++;
                            if(downloadIndex<(2+fileNames.length)){
                                stackCode = "w";
                                okButton.setImageResource (R.drawable.icon_download);
                                downloadNeeded=true;
                                Zalnezo_HST.downloadActive = true;
                                Intent intent1 = new Intent (getApplicationContext (), ACT_wachtscherm.class);
                                intent1.putExtra ("titel", getResources ().getString (R.string.STR_download_coordinaten_bestanden));
                                intent1.putExtra ("advertentie", Zalnezo_HST.advertisement);
                                startActivity (intent1);
                                stackCode = "x";
                                downloadStep=String.valueOf (downloadIndex);
                                DownloadTask task = new DownloadTask (titleLabel.getContext ());
                                dataFileName=fileNames[downloadIndex-2];
                                task.execute (HLP_BST_bestandsfuncties.cFNTwebadresdown () + "data/" + dataFileName);
                            }
                            break;
                    }
                }
            }catch (Exception e){
                // Any failure while chaining is reported with the stackCode reached. The toast for
                // the finished file has already been shown.
                sendErrorReport (e.getStackTrace (), "ACT_instelligen_DXF-DLT_download_bestand", stackCode, dataFileName);
            }
            Zalnezo_HST.wachtvlagZetten(false);
        }

        @Override
        public void onProgressUpdate(Object[] progress) {
            super.onProgressUpdate((Integer[]) progress);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PowerManager powerManager = (PowerManager) context.getSystemService (Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock (PowerManager.PARTIAL_WAKE_LOCK, DownloadTask.class.getName ());
            // A timed acquire lets the lock lapse on its own after ten minutes, even if
            // onPostExecute never releases it.
            wakeLock.acquire (10 * 60 * 1000L /*10 minuten*/);
        }
    }

    public class ErrorReportTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            try {
                URL url = new URL (params[0].toString());

                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection ();
                try {
                    connection.getInputStream ().close ();
                } finally {
                    connection.disconnect ();
                }
            }catch (Exception e){
                e.printStackTrace ();
            }
            return null;
        }
        @Override
        public void onPostExecute(Object o) {    }
    }

    /*
    functie versturen foutmelding
     */
    public void sendErrorReport(StackTraceElement[] errList, String locationCode, String functionCode, String ipAddress){
        // Joins the stack trace elements with "~", keeping a trailing "~". For example, two frames
        // a and b give "a~b~". The text is then sent together with the app alias, the version name
        // and the three codes. Any exception in here is swallowed.
        try {
            String vrs;
            StringBuilder errorMessages= new StringBuilder ();
            for (int l=0;l<errList.length;l++){
                errorMessages.append (errList[l].toString ());
                errorMessages.append ("~");
            }
            // The version name of this package is sent in the "vs" field.
            PackageInfo pkgInfo = getApplicationContext ().getPackageManager ().getPackageInfo (getPackageName (), 0);
            vrs = pkgInfo.versionName;
            ACT_instellingen_inlezen_xml.ErrorReportTask task = new ACT_instellingen_inlezen_xml.ErrorReportTask();
            // Each value is URL-encoded as UTF-8. String.valueOf turns a null code into the text
            // "null" instead of failing. The base address comes from Zalnezo_HST.cFNTwebadreslic.
            task.execute (Zalnezo_HST.cFNTwebadreslic () + "error/collect.php?sf=" + URLEncoder.encode(getResources ().getString (R.string.STR_alias), "UTF-8") + "&vs=" + URLEncoder.encode(String.valueOf(vrs), "UTF-8") + "&fm=" + URLEncoder.encode(errorMessages.toString (), "UTF-8") + "&fc=" + URLEncoder.encode(String.valueOf(locationCode), "UTF-8") + "&lc=" + URLEncoder.encode(String.valueOf(functionCode), "UTF-8") + "&ip=" + URLEncoder.encode(String.valueOf(ipAddress), "UTF-8"));
        }catch(Exception e){
        }
    }

    @Override
    public void onBackPressed(){
        //  hide keyboard
        inputMethodManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput (0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration opnieuw) {
        super.onConfigurationChanged (opnieuw);
        // Only for this one package name, the stored screen size is refreshed and the widths are
        // recalculated after a rotation or resize.
        if(getApplicationContext ().getPackageName ().equals ("eu.zalnezo.nestleon2go")){
            Zalnezo_HST.updateScreenSize(opnieuw);
            scaleLayoutWidths();
        }
    }

    public void scaleLayoutWidths() {   //  scaleLayoutWidths bepaalt  de dynamisch te wijzigen layoutelementen op hun juiste afmeting

        // Every width is a share of Zalnezo_HST.screenWidth (95, 75, 70, 65, 30, 25 or 10
        // percent). The layout params objects are changed in place.
        walkThroughParams.width=Math.round (Zalnezo_HST.screenWidth/100*95);

        closeButtonParams.width=Math.round (Zalnezo_HST.screenWidth/100*20);
        walkThroughTitle.setWidth (Math.round (Zalnezo_HST.screenWidth/100*75));
        walkThroughText.setWidth (Math.round (Zalnezo_HST.screenWidth/100*75));

        // This later value, one tenth of the screen width, is the one the close button keeps.
        closeButtonParams.width=Math.round (Zalnezo_HST.screenWidth/10);

        coordinateIconParams.width=Math.round (Zalnezo_HST.screenWidth/100*25);
        countryIconParams.width=Math.round (Zalnezo_HST.screenWidth/100*25);
        ellipsoidIconParams.width=Math.round (Zalnezo_HST.screenWidth/100*25);
        countrySpinnerParams.width=Math.round (Zalnezo_HST.screenWidth/100*70);
        ellipsoidSpinnerParams.width=Math.round (Zalnezo_HST.screenWidth/100*70);
        coordinateSpinnerParams.width=Math.round (Zalnezo_HST.screenWidth/100*70);
        fileNameLabel.setWidth (Math.round (Zalnezo_HST.screenWidth/100*70));
        titleLabel.setWidth (Math.round (Zalnezo_HST.screenWidth/100*65));
        factorFieldParams.width=Math.round (Zalnezo_HST.screenWidth/100*70);
        cancelButtonParams.width=Math.round (Zalnezo_HST.screenWidth/100*30);
        okButtonParams.width=Math.round (Zalnezo_HST.screenWidth/100*30);
        fileNameIconParams.width=Math.round (Zalnezo_HST.screenWidth/100*25);
        factorIconParams.width=Math.round (Zalnezo_HST.screenWidth/100*25);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_instelligen_inlezen_dxf, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        String selector=hintLabel.getText ().toString ();
        selector.equals ("1");
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before any findViewById below, or those lookups return
        // null.
        super.onCreate (savedInstanceState);
        setContentView (R.layout.act_instellingen_inlezen_xml);

        intent = getIntent ();
        countryExtra = intent.getStringExtra ("land");
        ellipsoidExtra = intent.getStringExtra ("ellipsoid");
        coordinateExtra = intent.getStringExtra ("coordinatenstelsel");
        fileUri = intent.getStringExtra ("uri");
        fileName = intent.getStringExtra ("bestand");
        factorEdit = (EditText) findViewById (R.id.TBX_IIM_vermenigvuldigingsfactorwaarde);
        fileNameLabel = (TextView) findViewById (R.id.LBL_IIM_bestandsnaamwaarde);
        titleLabel = (TextView) findViewById (R.id.LBL_IIM_titel);
        TableRow factorRow = (TableRow) findViewById (R.id.TBR_IIM_vermenigvuldigingsfactor);
        factorFieldParams = (LinearLayout.LayoutParams) factorEdit.getLayoutParams ();
        // factorInput refers to the same EditText as factorEdit.
        factorInput = factorEdit;

        fileNameLabel.setSingleLine (true);
        fileNameLabel.setText (fileName);
        File f = new File((String) null,fileName);

        // Set before parsing, so any failure or unknown unit leaves the factor at 1.
        conversionFactor = "1";
        // stackCode is updated at each stage so the error report shows where parsing stopped.
        String stackCode="b";
        try {
            //get the file as a stream
            Uri uri = Uri.parse(fileUri);
            stackCode="c";
            InputStream is = getContentResolver().openInputStream(uri);
            // A null or unreadable "uri" extra makes this fail, and the catch below reports it
            // with the stackCode reached.
            BufferedReader reader1 = new BufferedReader(new InputStreamReader(is));
            stackCode="d";
            //get xml string
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader1.readLine()) != null) {
                // readLine strips line endings, so a newline is added back to keep the original
                // line breaks.
                builder.append(line).append('\n');
            }
            //parse xml
            stackCode="e";
            documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // Entity references are left unexpanded rather than replaced by their content.
            documentBuilderFactory.setExpandEntityReferences(false);
            stackCode="e1";
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            stackCode="e2";
            document = documentBuilder.parse(new InputSource(new StringReader(builder.toString())));
            stackCode="f";
            // normalize merges adjacent text nodes, so whitespace between elements appears as
            // single "#text" children.
            document.getDocumentElement().normalize();
            rootNodes = document.getChildNodes();
            rootElement = document.getDocumentElement();
            rootChildNodes = rootElement.getChildNodes();

            stackCode="g";

            // Only direct children of the root are examined. Whitespace text nodes and any name
            // other than "Units" are skipped.
            for (int z = 0; z < rootChildNodes.getLength(); z++) {
                stackCode="j";
                currentNodeName = rootChildNodes.item(z).getNodeName();
                switch (currentNodeName) {
                    case "#text":
                        break;
                    case "Units":
                        stackCode="h";
                        unitsElement = (Element) rootChildNodes.item(z);
                        units = unitsElement.getChildNodes();
                        for (int y = 0; y < units.getLength(); y++) {
                            currentUnitNodeName = units.item(y).getNodeName();
                            switch (currentUnitNodeName) {
                                case  "#text":
                                    break;
                                case "Metric":
                                    stackCode="i";
                                    metricElement = (Element) units.item(y);
                                    // getNamedItem returns null when the attribute is missing. The
                                    // call then throws, and the catch reports it with stackCode
                                    // "i".
                                    linearUnit = metricElement.getAttributes().getNamedItem("linearUnit").getNodeValue();
                                    if (linearUnit.equals("meter")) {
                                        conversionFactor = "1";
                                    } else if (linearUnit.equals("foot")) {
                                        // A foot file gets this factor. For example, 100 units
                                        // become 30.480061 meters.
                                        conversionFactor="0.30480061";
                                    } else {
                                        conversionFactor="1";
                                    }
                                    break;
                            }
                        }
                        break;
                }
            }
        }catch (Exception e){
            // After a failure the screen is still built, using whatever factor was reached.
            sendErrorReport (e.getStackTrace (), "ACT_instellingen_inlezen_xml-oncreate2",stackCode, "");
        }
        factorEdit.setText (conversionFactor);
        titleLabel.setText (getResources ().getString (R.string.STR_instellingen_xml));
        factorEdit.setHint (getResources ().getString (R.string.STR_vermenigvuldigingsfactor_naar_meters));

        fileNameIcon = (ImageView) findViewById (R.id.IMG_IIM_bestandsnaam);
        fileNameIconParams = (LinearLayout.LayoutParams) fileNameIcon.getLayoutParams ();

        factorIcon = (ImageView) findViewById (R.id.IMG_IIM_vermenigvuldigingsfactor);
        factorIconParams = (LinearLayout.LayoutParams) factorIcon.getLayoutParams ();

        //  walk-through labels
        hintLabel = (TextView) findViewById (R.id.LBL_HLP_IIM_functionaliteit_uitzetten);
        // hintLabel starts at "0"; onPrepareOptionsMenu reads this text.
        hintLabel.setText ("0");
        closeButton = (ImageButton) findViewById (R.id.BTN_HWT_IIM_sluiten);
        closeButtonParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams ();
        walkThroughIcon = (ImageView) findViewById (R.id.IMG_HWT_IIM_icoon);
        walkThroughIconParams = (LinearLayout.LayoutParams) walkThroughIcon.getLayoutParams ();
        walkThroughTitle = (TextView) findViewById (R.id.LBL_HWT_IIM_titel);
        walkThroughTitle.setText (getResources ().getString (R.string.STR_walk_through));
        walkThroughTitle.setTypeface (null, Typeface.BOLD);
        walkThroughText = (TextView) findViewById (R.id.LBL_HWT_IIM_tekst);
        walkThroughText.setText ("");
        walkThroughText.setTypeface (null, Typeface.BOLD);
        walkThroughLayout = (LinearLayout) findViewById (R.id.LLT_HWT_IIM_walk_through);
        walkThroughParams = (LinearLayout.LayoutParams) walkThroughLayout.getLayoutParams ();
        // The walk-through panel starts hidden.
        walkThroughLayout.setVisibility (View.GONE); // ---- gone

        okButton= (ImageButton) findViewById (R.id.BTN_IIM_ok);
        okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams ();
        cancelButton= (ImageButton) findViewById (R.id.BTN_IIM_annuleren);
        cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams ();

        coordinateSpinner = (Spinner) findViewById (R.id.CBX_IIM_coordinatenstelselwaarde2);
        coordinateSpinnerParams = (LinearLayout.LayoutParams) coordinateSpinner.getLayoutParams ();
        countrySpinner = (Spinner) findViewById (R.id.CBX_IIM_landwaarde);
        countrySpinnerParams = (LinearLayout.LayoutParams) countrySpinner.getLayoutParams ();
        ellipsoidSpinner = (Spinner) findViewById (R.id.CBX_IIM_ellipsoidwaarde);
        ellipsoidSpinnerParams = (LinearLayout.LayoutParams) ellipsoidSpinner.getLayoutParams ();

        coordinateIcon = (ImageView) findViewById (R.id.IMG_IIM_coordinatenstelsel2);
        coordinateIconParams = (LinearLayout.LayoutParams) coordinateIcon.getLayoutParams ();
        countryIcon = (ImageView) findViewById (R.id.IMG_IIM_land);
        countryIconParams = (LinearLayout.LayoutParams) countryIcon.getLayoutParams ();
        ellipsoidIcon = (ImageView) findViewById (R.id.IMG_IIM_ellipsoid);
        ellipsoidIconParams = (LinearLayout.LayoutParams) ellipsoidIcon.getLayoutParams ();

        //                          set spinners

        countrySet= new HashSet<> ();
        countryNames = new ArrayList<> ();
        countryEllipsoidKeys = new ArrayList<> ();
        fullKeys = new ArrayList<> ();
        coordinateLines= new ArrayList<> ();
        // The raw resource is looked up by name at runtime, not through a generated R.raw
        // constant.
        rawStream = getResources ().openRawResource (getResources ().getIdentifier ("coordinatenstelsels", "raw", getPackageName ()));
        try{
            reader = new BufferedReader (new InputStreamReader (rawStream));
            while ((currentLine= reader.readLine()) != null) {
                coordinateLines.add(currentLine);
            }
            reader.close ();
        }catch(Exception e){
            sendErrorReport (e.getStackTrace (), "ACT_instellingen-oncreate", "", "");
        }
        // allemaal lijnen
        for (int g = 0; g < coordinateLines.size (); g++) {
            currentLine= coordinateLines.get (g);
            selectedRow = currentLine.split("~");
            countryNames.add (selectedRow[0]);
            countryEllipsoidKeys.add(selectedRow[0]+"~"+selectedRow[1]);
            fullKeys.add(selectedRow[0]+"~"+selectedRow[1] + "~" + selectedRow[2]);
        }
        // landspinner
        countrySet = new HashSet<> (countryNames);
        countries = countrySet.toArray (new String[countrySet.size ()]);
        Arrays.sort (countries);
        countrySpinner.setAdapter (new ACT_instellingen_inlezen_xml.CountryAdapter (this, R.layout.hlp_rij, countries));
        // Preselects the country from the "land" extra. With no match, the spinner stays on its
        // first entry.
        for (selectionIndex = 0; selectionIndex < countrySpinner.getCount (); selectionIndex++) {
            if(countrySpinner.getItemAtPosition (selectionIndex).toString ().equals (countryExtra)){
                countrySpinner.setSelection (selectionIndex);
                break;
            }
        }

        // Text sizes, row heights and widths are scaled from Zalnezo_HST only for this one package
        // name.
        if (getApplicationContext ().getPackageName ().equals ("eu.zalnezo.nestleon2go")) {
            walkThroughText.setTextSize (Math.round (Zalnezo_HST.labelTextSize));
            walkThroughTitle.setTextSize (Math.round (Zalnezo_HST.titleTextSize));
            fileNameLabel.setTextSize (Math.round (Zalnezo_HST.labelTextSize));
            titleLabel.setTextSize (Math.round (Zalnezo_HST.titleTextSize));

            closeButtonParams.height =(int) Math.round (Zalnezo_HST.rowHeight);
            cancelButtonParams.height =(int) Math.round (Zalnezo_HST.rowHeight);
            okButtonParams.height =(int) Math.round (Zalnezo_HST.rowHeight);

            // Spinners are made 4 pixels taller than the other rows.
            coordinateSpinnerParams.height=(int) Math.round (Zalnezo_HST.rowHeight)+4;
            ellipsoidSpinnerParams.height=(int) Math.round (Zalnezo_HST.rowHeight)+4;
            countrySpinnerParams.height=(int) Math.round (Zalnezo_HST.rowHeight)+4;

            walkThroughIconParams.height =(int) Math.round (Zalnezo_HST.rowHeight);
            fileNameIconParams.height =(int) Math.round (Zalnezo_HST.rowHeight);
            coordinateIconParams.height =(int) Math.round (Zalnezo_HST.rowHeight);
            ellipsoidIconParams.height =(int) Math.round (Zalnezo_HST.rowHeight);
            countryIconParams.height =(int) Math.round (Zalnezo_HST.rowHeight);
            factorIconParams.height =(int) Math.round (Zalnezo_HST.rowHeight);

            factorEdit.setTextSize (Math.round (Zalnezo_HST.inputTextSize));
            scaleLayoutWidths();
        }
        // The close button of the walk-through gets XmlSettingsClickListener2. OK and cancel get
        // their own listeners here and again at the end of onCreate.
        closeButton.setOnClickListener (new XmlSettingsClickListener2(this));
        okButton.setOnClickListener (new XmlSettingsClickListener(this));
        cancelButton.setOnClickListener (new XmlSettingsCancelListener(this));
        // Last link of the chain: the chosen country, ellipsoid and system pick one line of
        // coordinateLines, which decides whether data files must be downloaded.
        coordinateSpinner.setOnItemSelectedListener (
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Zalnezo_HST.logAction ("Instellingen DXF: coordinatenstelsel");
                        // These are cleared first so values from an earlier selection cannot
                        // survive when no line matches.
                        datumType="";
                        dataFileName="";
                        geodeticKind="";
                        gridShifts="";
                        // A copy is searched so that marking matches with "gedaan" leaves fullKeys
                        // intact.
                        ArrayList<String> kopie = new ArrayList<> (fullKeys);
                        //  get the data of the selected coordinate system
                        StringBuilder key = new StringBuilder ();
                        TextHelper.appendSpinner (countrySpinner, key);
                        int index;
                        // The key starts with what TextHelper.appendSpinner adds for the country
                        // spinner, and the loop appends "~ellipsoid~system". Each match is marked
                        // "gedaan" and the key is rebuilt, so indexOf finds the next matching
                        // line. If several lines match, the last one's fields are kept.
                        while ((index = kopie.indexOf (key.append ("~").append (ellipsoidSpinner.getSelectedItem ().toString ()).append ("~").append (coordinateSpinner.getSelectedItem ().toString ()).toString ())) > -1) {
                            selectedRow = coordinateLines.get (index).split ("~");
                            // The fields used are 4 (datumType), 36 (dataFileName), 17
                            // (geodeticKind) and 19 (gridShifts). Lines with fewer fields throw
                            // here.
                            datumType = selectedRow[4];
                            dataFileName=selectedRow[36];
                            geodeticKind=selectedRow[17];
                            gridShifts=selectedRow[19];
                            kopie.set(index,"gedaan");
                            key = new StringBuilder ();
                            TextHelper.appendSpinner (countrySpinner, key);
                        }
                        dataAvailable=true;
                        // For "Special" and "Local" datums,
                        // DataFileChecker.FNlaagbestandenaanmaken is called for the "data" folder,
                        // and a fixed set of files is then checked per country.
                        if (datumType.equals ("Special") || datumType.equals ("Local")) {
                            DataFileChecker.FNlaagbestandenaanmaken (getApplicationContext (), "data");

                            //  controle speciale situaties en veelvoorkomende grids
                            if (!TextHelper.spinnerEquals (countrySpinner, "World")) {
                                if (TextHelper.spinnerEquals (countrySpinner, "Belgium")) {
                                    // Each later check runs only if the earlier one passed, so the
                                    // first failing check decides the result.
                                    dataAvailable = TextHelper.checkXmlPermission (ACT_instellingen_inlezen_xml.this,"data","data_belgium_hbg18.txt");
                                    if(dataAvailable){
                                        dataAvailable = DataFileChecker.FNlaagbestandenbestaat (getApplicationContext (), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                                    }
                                }else if (TextHelper.spinnerEquals (countrySpinner, "Germany")){
                                    dataAvailable = TextHelper.checkXmlPermission (ACT_instellingen_inlezen_xml.this,"data","data_germany_utm_dhdn_gcg2016.txt");
                                    if(dataAvailable){
                                        dataAvailable = DataFileChecker.FNlaagbestandenbestaat (getApplicationContext (), "data", "data_germany_beta_2007.txt");
                                    }
                                }else if (TextHelper.spinnerEquals (countrySpinner, "Great Britain")){
                                    dataAvailable = DataFileChecker.FNlaagbestandenbestaat (getApplicationContext (), "data", "data_osgb36_newlyn.txt");
                                }else if (TextHelper.spinnerEquals (countrySpinner, "Netherlands")){
                                    // The Netherlands needs three files, checked in order:
                                    // x2c-punt, y2c-punt, nlgeo04-punt.
                                    dataAvailable = TextHelper.checkXmlPermission (ACT_instellingen_inlezen_xml.this,"data","data_nederland_x2c-punt.txt");
                                    if(dataAvailable){
                                        dataAvailable = TextHelper.checkXmlPermission (ACT_instellingen_inlezen_xml.this,"data","data_nederland_y2c-punt.txt");
                                        if(dataAvailable){
                                            dataAvailable = DataFileChecker.FNlaagbestandenbestaat (getApplicationContext (), "data", "data_nederland_nlgeo04-punt.txt");
                                        }
                                    }
                                }else{
                                    // Countries not listed need no extra files.
                                    dataAvailable = true;
                                }
                            }
                            //  end country check
                        } else {    //  geen speciale situatie
                            // For other datums, the row's own data file must exist, and then each
                            // grid shift file must exist too.
                            dataAvailable = DataFileChecker.FNlaagbestandenbestaat (getApplicationContext (), "data", dataFileName);
                            if (dataAvailable) {
                                // A geodeticKind of "go" skips the grid shift checks.
                                if (!geodeticKind.equals ("go")) {
                                    if (gridShifts.length () >= 1) {
                                        gridShiftPairs = gridShifts.split ("&");
                                        // gridShifts is "&"-separated, and each pair has its file
                                        // name before "|". For example, "a.txt|x&b.txt|y" checks
                                        // a.txt, then b.txt, and stops at the first missing file.
                                        for (pairIndex = 0; pairIndex < gridShiftPairs.length && dataAvailable; pairIndex++) {
                                            currentPair = gridShiftPairs[pairIndex];
                                            pairParts = currentPair.split ("\\|");
                                            dataAvailable = DataFileChecker.FNlaagbestandenbestaat (getApplicationContext (), "data", pairParts[0]);
                                        }
                                    }
                                }
                            }
                        }
                        if (dataAvailable) {
                            // The OK icon and downloadNeeded are always set together, so the OK
                            // listener can tell which action to take.
                            okButton.setImageResource (R.drawable.icon_ok);
                            downloadNeeded=false;
                        } else {
                            okButton.setImageResource (R.drawable.icon_download);
                            downloadNeeded=true;
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {return;}
                });

        // First link of the chain: a country choice rebuilds the ellipsoid list. Replacing that
        // adapter makes the ellipsoid spinner report a selection, which in turn rebuilds the
        // coordinate system list.
        countrySpinner.setOnItemSelectedListener (
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Zalnezo_HST.logAction ("Instellingen XML: land");
                        ellipsoidSet = new HashSet<> ();
                        ArrayList<String> kopie = new ArrayList<> (countryNames);
                        //  show ellipsoids for this country
                        int index;
                        // Scans the copy for every line of the selected country, replacing each
                        // hit with "gedaan" so that indexOf moves on to the next one.
                        while ((index = kopie.indexOf (countrySpinner.getSelectedItem ().toString ())) > -1) {
                            selectedRow = coordinateLines.get (index).split("~");
                            ellipsoidSet.add (selectedRow[1]);
                            kopie.set(index,"gedaan");
                        }
                        ellipsoids = ellipsoidSet.toArray (new String[ellipsoidSet.size ()]);
                        Arrays.sort (ellipsoids);
                        // The adapter gets the application context, but the rows are inflated with
                        // the activity's inflater inside EllipsoidAdapter.
                        ellipsoidSpinner.setAdapter (new ACT_instellingen_inlezen_xml.EllipsoidAdapter (getApplicationContext (), R.layout.hlp_rij, ellipsoids));
                        //  show selected ellipsoid
                        for (selectionIndex = 0; selectionIndex < ellipsoidSpinner.getCount (); selectionIndex++) {
                            if(ellipsoidSpinner.getItemAtPosition (selectionIndex).toString ().equals (ellipsoidExtra)){
                                ellipsoidSpinner.setSelection (selectionIndex);
                                break;
                            }
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {return;}
                });
        // Middle link: the ellipsoid choice rebuilds the coordinate systems for the current
        // country and ellipsoid.
        ellipsoidSpinner.setOnItemSelectedListener (
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Zalnezo_HST.logAction ("Instellingen XML: ellipsoid");
                        coordinateSystemSet= new HashSet<> ();
                        ArrayList<String> kopie = new ArrayList<> (countryEllipsoidKeys);
                        //  show coordinatesystems for this country/ellipsoid
                        StringBuilder key = new StringBuilder ();
                        TextHelper.appendSpinner (countrySpinner, key);
                        int index;
                        // Uses the same key and "gedaan" pattern as the coordinate listener, but
                        // matches the country~ellipsoid keys and collects field 2.
                        while ((index = kopie.indexOf (key.append ("~").append (ellipsoidSpinner.getSelectedItem ().toString ()).toString ())) > -1) {
                            selectedRow = coordinateLines.get (index).split("~");
                            coordinateSystemSet.add (selectedRow[2]);
                            kopie.set(index,"gedaan");
                            key = new StringBuilder ();
                            TextHelper.appendSpinner (countrySpinner, key);
                        }
                        coordinateSystems = coordinateSystemSet.toArray (new String[coordinateSystemSet.size ()]);
                        Arrays.sort (coordinateSystems);
                        coordinateSpinner.setAdapter(new ACT_instellingen_inlezen_xml.CoordinateSystemAdapter (getApplicationContext (), R.layout.hlp_rij, coordinateSystems));
                        //  show selected system
                        for (selectionIndex = 0; selectionIndex < coordinateSpinner.getCount (); selectionIndex++) {
                            // Preselects the system from the "coordinatenstelsel" extra.
                            if(coordinateSpinner.getItemAtPosition (selectionIndex).toString ().equals (coordinateExtra)){
                                coordinateSpinner.setSelection (selectionIndex);
                                break;
                            }
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {return;}
                });

    /*
    set onClickListeners
    */
        okButton.setOnClickListener (new XmlSettingsClickListener(this));
        // A view keeps only one click listener, so these new instances replace the ones attached
        // earlier in onCreate.
        cancelButton.setOnClickListener (new XmlSettingsCancelListener(this));
    }

    /**
     * Shows the ellipsoids array in the ellipsoid spinner.
     */
    public class EllipsoidAdapter extends ArrayAdapter<String> {
        public EllipsoidAdapter (Context context, int resource, String[] items) {
            super (context, resource, items);
        }

        /**
         * A new row is inflated on every call, and convertView is not reused. Rows are read from
         * the outer ellipsoids array, so the adapter must be built from that same array, as the
         * country listener does.
         */
        public View createRowView (int position, ViewGroup parent) {
            View row = ACT_instellingen_inlezen_xml.this.getLayoutInflater ().inflate (R.layout.hlp_rij, parent, false);
            TextView rowText = (TextView) row.findViewById (R.id.RIJ_HLP_rij);
            // An empty entry leaves the row with the layout's own text.
            if (ellipsoids[position].length () >= 1) {
                rowText.setText (ellipsoids[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView (int position, View convertView, ViewGroup parent) {
            // The closed spinner and its drop-down list use the same row.
            return createRowView (position, parent);
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            return createRowView (position, parent);
        }
    }

    /**
     * Shows the sorted countries array in the country spinner.
     */
    public class CountryAdapter extends ArrayAdapter<String> {
        public CountryAdapter (Context context, int resource, String[] items) {
            super (context, resource, items);
        }

        /**
         * Reads the outer countries array, which must be the array given to this adapter.
         */
        public View createRowView (int position, ViewGroup parent) {
            View row = ACT_instellingen_inlezen_xml.this.getLayoutInflater ().inflate (R.layout.hlp_rij, parent, false);
            TextView rowText = (TextView) row.findViewById (R.id.RIJ_HLP_rij);
            if (countries[position].length () >= 1) {
                rowText.setText (countries[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView (int position, View convertView, ViewGroup parent) {
            return createRowView (position, parent);
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            return createRowView (position, parent);
        }
    }

    /**
     * Shows the coordinateSystems array in the coordinate system spinner.
     */
    public class CoordinateSystemAdapter extends ArrayAdapter<String> {
        public CoordinateSystemAdapter (Context context, int resource, String[] items) {
            super (context, resource, items);
        }

        /**
         * Reads the outer coordinateSystems array, which the ellipsoid listener rebuilds before
         * creating this adapter.
         */
        public View createRowView (int position, ViewGroup parent) {
            View row = ACT_instellingen_inlezen_xml.this.getLayoutInflater ().inflate (R.layout.hlp_rij, parent, false);
            TextView rowText = (TextView) row.findViewById (R.id.RIJ_HLP_rij);
            if (coordinateSystems[position].length () >= 1) {
                rowText.setText (coordinateSystems[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView (int position, View convertView, ViewGroup parent) {
            return createRowView (position, parent);
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            return createRowView (position, parent);
        }
    }
}

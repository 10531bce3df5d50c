/*
 * Lets the user choose a column layout for a point file and a country, ellipsoid and coordinate
 * system, and checks whether the transformation data files for that system are present. The three
 * location spinners cascade: a country selection rebuilds the ellipsoid list from the raw
 * definitions file, an ellipsoid selection rebuilds the coordinate system list, and a coordinate
 * system selection looks up that row's zone type, data file, mode and parameters and switches the
 * OK icon between ok and download. Missing files are fetched one at a time by FileDownloader,
 * whose onPostExecute starts the next download of a chain named by the shared fields downloadTag
 * and dataFile. Choosing a standard layout reloads the file preview on a background thread behind
 * a wait screen, while the custom entry opens the detailed settings screen and passes its result
 * back to the caller. Failures are sent to a server as GET error reports.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.CsvCancelClickListener;
import app.listeners.CsvReadTask;
import app.listeners.CsvSettingsOkListener2;
import app.listeners.DataFileChecker;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * State lives in public fields that the listener objects given this activity can reach. The
 * spinner listeners and download tasks also overwrite shared working fields such as currentRow,
 * loopIndex and spinnerPosition, so no code path may rely on those keeping a value across calls.
 */
public class ACT_instellingen_inlezen_csv2 extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Starts as the caller's "bestand" extra and is shown in fileNameView. It is forwarded to the
     * detailed settings screen and replaced by the name that screen returns.
     */
    public String fileName;
    /**
     * mode and zoneType hold fields 17 and 4 of the matched definitions row. A gisMethod of
     * exactly "code" adds the layouts with a code column to typeOptions, and uri is handed to
     * CsvReadTask.
     */
    public String uri, typeOptions, mode, zoneType, gisMethod, confirmed;
    /**
     * separator splits preview rows in TextLineAdapter and is used by String.split as a regular
     * expression. dataFile names the file a FileDownloader writes under files/data, and
     * downloadTag names the chain step that onPostExecute continues from.
     */
    public String currentLine, label, separator = ",", dataFile, parameters, downloadTag, currentPart;
    /**
     * downloadIndex numbers the steps of the general download chain: 1 for the main data file and
     * n + 2 for fileNames[n]. visibleColumns decides how many of the first five preview columns
     * are shown.
     */
    public int visibleColumns, downloadIndex, loopIndex;
    public String countryName, ellipsoidName, coordSystemName; // initial selections received from the caller
    public Spinner landSpinner, ellipsoidSpinner, coordSpinner, typeSpinner;
    public ImageButton okButton, cancelButton;
    /**
     * countries, ellipsoidNames, coordSystemNames and typeOptionRows are the same arrays the
     * matching adapters were built from, and the adapters index them directly by position.
     * currentRow holds the last definitions row split on '~'.
     */
    public String[] columnValues, rawRows, countries, ellipsoidNames, coordSystemNames, typeOptionRows, parameterParts, fileNames, partFields, currentRow;
    public String[] extraRows;

    public TextView column1View, column2View, column3View, column4View, column5View, column6View, column7View, column8View, column9View, column10View;
    public TextView headerColumn1, headerColumn2, headerColumn3, headerColumn4, headerColumn5, titleView;
    public TextView fileNameView;
    public EditText factorField;
    /**
     * These sets drop duplicates before the names are sorted into the spinner arrays; each
     * listener call builds a new one.
     */
    public HashSet<String> countrySet, ellipsoidSet, coordSystemSet;
    /**
     * fileReady and downloadPending change together with the OK icon: ready means icon_ok with
     * downloadPending false, and a missing file means icon_download with downloadPending true.
     * needsDownload and flag start as null, so they must be assigned before being unboxed.
     */
    public Boolean needsDownload, fileReady = true, flag, downloadPending = false;
    /**
     * nameBuilder joins the file names taken from parameters with '|' before they are split again
     * into fileNames.
     */
    public StringBuilder nameBuilder, textBuffer;
    public ListView lineList;
    public ArrayList<String> countryKeys, ellipsoidKeys, coordSystemKeys; // lookup keys per country, ellipsoid and coordinate system
    public ArrayList<String> rawLines; // lines from the definitions file
    public InputStream resourceStream, rawStream; // stream to read values from raw resource file

    public BufferedReader reader;

    /**
     * Shared counter for the loops that preselect the caller's values in the three location
     * spinners.
     */
    public int spinnerPosition;

    /**
     * filePath receives the "pad" extra returned by the detailed settings screen and is passed
     * back to the caller.
     */
    public String pendingText, pendingName, filePath;

    public ImageView fileImage, factorImage, typeImage, coordImage, landImage, ellipsoidImage;
    /**
     * These are the same objects the views hold, kept so the size changes made in onCreate and
     * adjustLayoutWidths act on the views.
     */
    public LinearLayout.LayoutParams fileImageParams, factorImageParams, typeImageParams, coordImageParams, landImageParams, ellipsoidImageParams;
    public LinearLayout.LayoutParams factorParams, typeParams, landParams, ellipsoidParams, coordParams, cancelParams, okParams;
    /**
     * Fetched each time Back is pressed; it may be null, which onBackPressed checks.
     */
    public InputMethodManager inputMethodManager;
    public Intent intent; // intent this screen was started with
    // Werkvelden van de OK-knop (CsvSettingsOkListener2), die elke regel tegen de indeling controleert
    public String regel;
    public String[] splitArray;

    /**
     * All wiring happens here: the layout option list, the definitions file read into rawLines,
     * the spinner cascade and the listeners. The listeners are attached after the first
     * setSelection calls, and those selections still reach them because a spinner reports its
     * selection on the next layout pass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_instellingen_inlezen_csv2);

        intent = getIntent();

        // set values on dialogue fields from Intent-variables received from the calling screen
        countryName = intent.getStringExtra("land");
        ellipsoidName = intent.getStringExtra("ellipsoid");
        coordSystemName = intent.getStringExtra("coordinatenstelsel");
        uri = intent.getStringExtra("uri");
        fileName = intent.getStringExtra("bestand");
        gisMethod = intent.getStringExtra("gismethode");
        confirmed = "nee"; // not confirmed by default

        // retrieve fields on screen
        factorField = findViewById(R.id.TBX_IC2_vermenigvuldigingsfactorwaarde);
        // Each cast assumes the view's parent is a LinearLayout; any other parent type makes the
        // cast throw ClassCastException while the screen is created.
        factorParams = (LinearLayout.LayoutParams) factorField.getLayoutParams();
        fileNameView = findViewById(R.id.LBL_IC2_bestandsnaamwaarde);
        titleView = findViewById(R.id.LBL_IC2_titel);

        headerColumn1 = findViewById(R.id.LBL_IC2_kolom1);
        headerColumn2 = findViewById(R.id.LBL_IC2_kolom2);
        headerColumn3 = findViewById(R.id.LBL_IC2_kolom3);
        headerColumn4 = findViewById(R.id.LBL_IC2_kolom4);
        headerColumn5 = findViewById(R.id.LBL_IC2_kolom5);

        lineList = findViewById(R.id.LVW_IC2_tekstregels);

        typeSpinner = findViewById(R.id.CBX_IC2_type);
        typeParams = (LinearLayout.LayoutParams) typeSpinner.getLayoutParams();

        fileNameView.setSingleLine(true);
        // fileName comes straight from the extra; if the caller left it out, the label shows no
        // text.
        fileNameView.setText(fileName);

        // set titles above data columns and factor box
        titleView.setText(getResources().getString(R.string.STR_instellingen_csv));
        // The numbers 1 to 5 head the five preview columns that TextLineAdapter can show.
        headerColumn1.setText("1");
        headerColumn2.setText("2");
        headerColumn3.setText("3");
        headerColumn4.setText("4");
        headerColumn5.setText("5");
        headerColumn1.setVisibility(View.VISIBLE);
        headerColumn2.setVisibility(View.VISIBLE);
        headerColumn3.setVisibility(View.VISIBLE);
        headerColumn4.setVisibility(View.VISIBLE);
        headerColumn5.setVisibility(View.VISIBLE);

        // The factor starts at 1, and the hint says it converts values to meters.
        factorField.setText("1");
        factorField.setHint(getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));

        // column layouts offered for the file, separated by "~"
        if (gisMethod.equals("code")) {
            // gisMethod must not be null, since equals is called on it directly. Assuming none of
            // the resource strings contains '~', the "code" list has 33 entries and the other list
            // 25, each ending with the custom entry.
            typeOptions = getResources().getString(R.string.STR_puntnummer) + ",x,y,z," + getResources().getString(R.string.STR_code) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ",y,x,z," + getResources().getString(R.string.STR_code) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ",x,y,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ",y,x,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ",x,y,z~" + getResources().getString(R.string.STR_puntnummer) + ",y,x,z~x,y,z~y,x,z~"
                    + getResources().getString(R.string.STR_puntnummer) + ";x;y;z;" + getResources().getString(R.string.STR_code) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ";y;x;z;" + getResources().getString(R.string.STR_code) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ";x;y;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ";y;x;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ";x;y;z~" + getResources().getString(R.string.STR_puntnummer) + ";y;x;z~x;y;z~y;x;z~"
                    + getResources().getString(R.string.STR_puntnummer) + ",E,N,z," + getResources().getString(R.string.STR_code) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ",N,E,z," + getResources().getString(R.string.STR_code) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ",E,N,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ",N,E,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ",E,N,z~" + getResources().getString(R.string.STR_puntnummer) + ",N,E,z~E,N,z~N,E,z~"
                    + getResources().getString(R.string.STR_puntnummer) + ";E;N;z;" + getResources().getString(R.string.STR_code) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ";N;E;z;" + getResources().getString(R.string.STR_code) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ";E;N;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ";N;E;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ";E;N;z~" + getResources().getString(R.string.STR_puntnummer) + ";N;E;z~E;N;z~N;E;z~"
                    + getResources().getString(R.string.STR_aangepast);
        } else {
            typeOptions = getResources().getString(R.string.STR_puntnummer) + ",x,y,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ",y,x,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ",x,y,z~" + getResources().getString(R.string.STR_puntnummer) + ",y,x,z~x,y,z~y,x,z~"
                    + getResources().getString(R.string.STR_puntnummer) + ";x;y;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ";y;x;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ";x;y;z~" + getResources().getString(R.string.STR_puntnummer) + ";y;x;z~x;y;z~y;x;z~"
                    + getResources().getString(R.string.STR_puntnummer) + ",E,N,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ",N,E,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ",E,N,z~" + getResources().getString(R.string.STR_puntnummer) + ",N,E,z~E,N,z~N,E,z~"
                    + getResources().getString(R.string.STR_puntnummer) + ";E;N;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ";N;E;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                    + getResources().getString(R.string.STR_puntnummer) + ";E;N;z~" + getResources().getString(R.string.STR_puntnummer) + ";N;E;z~E;N;z~N;E;z~"
                    + getResources().getString(R.string.STR_aangepast);

        }

        // The custom entry is always last, so setSelection(0) in onActivityResult always goes back
        // to the first standard layout.
        typeOptionRows = typeOptions.split("~");
        // A spinner reports its first selection after layout, so position 0 reaches the type
        // listener below and the preview is read once when the screen opens.
        typeSpinner.setAdapter(new TypeAdapter(this, R.layout.hlp_rij, typeOptionRows));

        fileImage = findViewById(R.id.IMG_IC2_bestandsnaam);
        fileImageParams = (LinearLayout.LayoutParams) fileImage.getLayoutParams();

        factorImage = findViewById(R.id.IMG_IC2_vermenigvuldigingsfactor);
        factorImageParams = (LinearLayout.LayoutParams) factorImage.getLayoutParams();

        typeImage = findViewById(R.id.IMG_IC2_type);
        typeImageParams = (LinearLayout.LayoutParams) typeImage.getLayoutParams();

        okButton = findViewById(R.id.BTN_IC2_ok_LOT);
        okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        cancelButton = findViewById(R.id.BTN_IC2_annuleren_LOT);
        cancelParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

        coordSpinner = findViewById(R.id.CBX_IC2_coordinatenstelselwaarde2);
        coordParams = (LinearLayout.LayoutParams) coordSpinner.getLayoutParams();
        landSpinner = findViewById(R.id.CBX_IC2_landwaarde);
        landParams = (LinearLayout.LayoutParams) landSpinner.getLayoutParams();
        ellipsoidSpinner = findViewById(R.id.CBX_IC2_ellipsoidwaarde);
        ellipsoidParams = (LinearLayout.LayoutParams) ellipsoidSpinner.getLayoutParams();

        coordImage = findViewById(R.id.IMG_IC2_coordinatenstelsel2);
        coordImageParams = (LinearLayout.LayoutParams) coordImage.getLayoutParams();
        landImage = findViewById(R.id.IMG_IC2_land);
        landImageParams = (LinearLayout.LayoutParams) landImage.getLayoutParams();
        ellipsoidImage = findViewById(R.id.IMG_IC2_ellipsoid);
        ellipsoidImageParams = (LinearLayout.LayoutParams) ellipsoidImage.getLayoutParams();

        countrySet = new HashSet<>();
        countryKeys = new ArrayList<>();
        ellipsoidKeys = new ArrayList<>();
        coordSystemKeys = new ArrayList<>();
        rawLines = new ArrayList<>();

        // read coordinatenstelsel data to generate spinner values
        resourceStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));
        // The whole file is read into rawLines before any key is built, so list indexes of
        // rawLines and the three key lists refer to the same line. The resource is looked up by
        // name at run time through getIdentifier.
        try {
            reader = new BufferedReader(new InputStreamReader(resourceStream));
            while ((currentLine = reader.readLine()) != null) {
                rawLines.add(currentLine);
            }
            reader.close();
        } catch (Exception exception) {
            // On a read failure rawLines keeps the lines read so far, and the spinners are built
            // from those.
            reportError(exception.getStackTrace(), "ACT_instellingen-oncreate", "", "");
        }
        // Each line needs at least three '~'-separated fields. For a line "A~B~C~..." the keys are
        // "A", "A~B" and "A~B~C", all stored at the same index i that the listeners later pass to
        // rawLines.get.
        for (int i = 0; i < rawLines.size(); i++) {
            currentLine = rawLines.get(i);
            currentRow = currentLine.split("~");
            countryKeys.add(currentRow[0]);
            ellipsoidKeys.add(currentRow[0] + "~" + currentRow[1]);
            coordSystemKeys.add(currentRow[0] + "~" + currentRow[1] + "~" + currentRow[2]);
        }
        // Duplicates are removed, then the names are sorted in String order, which is
        // case-sensitive.
        countrySet = new HashSet<>(countryKeys);
        countries = countrySet.toArray(new String[countrySet.size()]);
        Arrays.sort(countries);
        landSpinner.setAdapter(new CountryAdapter(this, R.layout.hlp_rij, countries));

        // set spinner selection to current value
        spinnerPosition = 0;
        // Selects the caller's country if it is in the list. If countryName is null or not
        // present, the loop runs to the end and the spinner stays at position 0.
        while (spinnerPosition < landSpinner.getCount()) {
            if (landSpinner.getItemAtPosition(spinnerPosition).toString().equals(countryName)) {
                landSpinner.setSelection(spinnerPosition);
                break;
            }
            spinnerPosition = spinnerPosition + 1;
        }

        // for this app variant, set textsize and layouts from global preference settings
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {

            // set textsize from global preference setting
            fileNameView.setTextSize(Math.round(Zalnezo_HST.textSize));
            // The column header uses its own header text size, while the other labels use the
            // general text size.
            headerColumn1.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            titleView.setTextSize(Math.round(Zalnezo_HST.textSize));
            cancelParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
            okParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
            // The spinners get four pixels more height than the buttons and icons, because layout
            // params heights are in pixels.
            coordParams.height = (int) Math.round(Zalnezo_HST.buttonHeight) + 4;
            ellipsoidParams.height = (int) Math.round(Zalnezo_HST.buttonHeight) + 4;
            landParams.height = (int) Math.round(Zalnezo_HST.buttonHeight) + 4;
            typeParams.height = (int) Math.round(Zalnezo_HST.buttonHeight) + 4;
            fileImageParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
            coordImageParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
            ellipsoidImageParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
            landImageParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
            typeImageParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
            factorImageParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
            factorField.setTextSize(Math.round(Zalnezo_HST.textSize));

            adjustLayoutWidths(); // set widths of all elements

        }

        // define behaviour of the OK button
        okButton.setOnClickListener(new CsvSettingsOkListener2(this));

        // define behaviour to cancel and return without order
        cancelButton.setOnClickListener(new CsvCancelClickListener(this));

        // Finds every definitions row whose key matches the current country~ellipsoid~system
        // selection. Each found index is overwritten with "gedaan" in a copy of coordSystemKeys so
        // the next indexOf finds a later duplicate, so the fields of the last matching row win.
        // Matching rows need at least 37 fields for currentRow[36].
        coordSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logEvent("Instellingen DXF: coordinatenstelsel");

                // Cleared first, so a selection without a matching row leaves empty strings. An
                // empty zoneType then takes the general branch, which checks an empty dataFile
                // name.
                zoneType = "";
                dataFile = "";
                mode = "";
                parameters = "";
                ArrayList<String> currentKeys = new ArrayList<>(coordSystemKeys);
                while (currentKeys.indexOf(landSpinner.getSelectedItem().toString() + "~"
                        + ellipsoidSpinner.getSelectedItem().toString() + "~" + coordSpinner.getSelectedItem().toString()) > -1) {
                    currentRow = rawLines.get(currentKeys.indexOf(landSpinner.getSelectedItem().toString() + "~"
                            + ellipsoidSpinner.getSelectedItem().toString() + "~" + coordSpinner.getSelectedItem().toString())).split("~");
                    zoneType = currentRow[4];
                    dataFile = currentRow[36];
                    mode = currentRow[17];
                    parameters = currentRow[19];
                    currentKeys.set(currentKeys.indexOf(landSpinner.getSelectedItem().toString() + "~"
                            + ellipsoidSpinner.getSelectedItem().toString() + "~" + coordSpinner.getSelectedItem().toString()), "gedaan");
                }
                fileReady = true; // indicates whether all files are ready for given coordinate system, will be adjusted in further checks
                // Any zone type other than exactly Special or Local checks dataFile first. Then,
                // unless mode is "go", it checks the first '|' field of each '&'-separated part of
                // parameters. Example: "a.txt|x&b.txt|y" checks a.txt, then b.txt, and the loop
                // stops at the first missing file.
                if (!zoneType.equals("Special") && !zoneType.equals("Local")) {
                    // - general files -
                    fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", dataFile);
                    if (fileReady && !mode.equals("go") && parameters.length() >= 1) {
                        parameterParts = parameters.split("&");
                        loopIndex = 0;
                        while (loopIndex < parameterParts.length && fileReady) {
                            currentPart = parameterParts[loopIndex];
                            partFields = currentPart.split("\\|");
                            fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", partFields[0]);
                            loopIndex++;
                        }
                    }
                } else {
                    // For Special and Local rows this call runs on the data folder before a fixed
                    // list of files per country is checked in order. World and any country not
                    // listed need no file.
                    DataFileChecker.FNlaagbestandenaanmaken(getApplicationContext(), "data");
                    if (landSpinner.getSelectedItem().toString().equals("World")) {
                        fileReady = true;
                    } else if (landSpinner.getSelectedItem().toString().equals("Belgium")) {
                        // -- Belgium --
                        fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_hbg18.txt");
                        if (fileReady) {
                            fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                        }
                    } else if (landSpinner.getSelectedItem().toString().equals("Germany")) {
                        // -- Germany --
                        fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                        if (fileReady) {
                            fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                        }
                    } else if (landSpinner.getSelectedItem().toString().equals("Great Britain")) {
                        // -- Great Britain --
                        fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                    } else if (landSpinner.getSelectedItem().toString().equals("Netherlands")) {
                        // -- Netherlands --
                        fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                        if (fileReady) {
                            fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                            if (fileReady) {
                                fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            }
                        }
                    } else {
                        fileReady = true;
                    }
                }
                // indicate if download is required
                if (fileReady) {
                    // The icon and downloadPending show the outcome of the checks above for the
                    // selected system.
                    okButton.setImageResource(R.drawable.icon_ok);
                    downloadPending = false;
                } else {
                    okButton.setImageResource(R.drawable.icon_download);
                    downloadPending = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Collects the distinct ellipsoids of every row for the selected country, sorts them and
        // builds a new adapter. Replacing the adapter makes the ellipsoid spinner report a
        // selection, which in turn rebuilds the coordinate system list, so one country change runs
        // the whole cascade.
        landSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logEvent("Instellingen CSV2: land");
                ellipsoidSet = new HashSet<>();
                ArrayList<String> currentKeys = new ArrayList<>(countryKeys);
                while (currentKeys.indexOf(landSpinner.getSelectedItem().toString()) > -1) {
                    currentRow = rawLines.get(currentKeys.indexOf(landSpinner.getSelectedItem().toString())).split("~");
                    ellipsoidSet.add(currentRow[1]);
                    currentKeys.set(currentKeys.indexOf(landSpinner.getSelectedItem().toString()), "gedaan");
                }
                ellipsoidNames = ellipsoidSet.toArray(new String[ellipsoidSet.size()]);
                Arrays.sort(ellipsoidNames);
                // The rows themselves are inflated with the activity's layout inflater in
                // createView, so this context is only used by ArrayAdapter itself.
                ellipsoidSpinner.setAdapter(new EllipsoidAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidNames));
                // The caller's ellipsoidName is tried on every rebuild. It is restored whenever
                // the new list contains it, and otherwise the first ellipsoid stays selected.
                spinnerPosition = 0;
                while (spinnerPosition < ellipsoidSpinner.getCount()) {
                    if (ellipsoidSpinner.getItemAtPosition(spinnerPosition).toString().equals(ellipsoidName)) {
                        ellipsoidSpinner.setSelection(spinnerPosition);
                        break;
                    }
                    spinnerPosition = spinnerPosition + 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Works like the country listener one level down: it collects the distinct systems for the
        // selected country~ellipsoid pair, and the new adapter makes the coordinate system
        // listener run the file check.
        ellipsoidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logEvent("Instellingen CSV2: ellipsoid");

                // Keys are compared as the combined text "country~ellipsoid", the same form built
                // into ellipsoidKeys in onCreate.
                coordSystemSet = new HashSet<>();
                ArrayList<String> currentKeys = new ArrayList<>(ellipsoidKeys);
                while (currentKeys.indexOf(landSpinner.getSelectedItem().toString() + "~"
                        + ellipsoidSpinner.getSelectedItem().toString()) > -1) {
                    currentRow = rawLines.get(currentKeys.indexOf(landSpinner.getSelectedItem().toString() + "~"
                            + ellipsoidSpinner.getSelectedItem().toString())).split("~");
                    coordSystemSet.add(currentRow[2]);
                    currentKeys.set(currentKeys.indexOf(landSpinner.getSelectedItem().toString() + "~"
                            + ellipsoidSpinner.getSelectedItem().toString()), "gedaan");
                }
                coordSystemNames = coordSystemSet.toArray(new String[coordSystemSet.size()]);
                Arrays.sort(coordSystemNames);
                coordSpinner.setAdapter(new CoordSystemAdapter(getApplicationContext(), R.layout.hlp_rij, coordSystemNames));
                // Restores the caller's coordSystemName when the new list contains it; otherwise
                // position 0 stays selected.
                spinnerPosition = 0;
                while (spinnerPosition < coordSpinner.getCount()) {
                    if (coordSpinner.getItemAtPosition(spinnerPosition).toString().equals(coordSystemName)) {
                        coordSpinner.setSelection(spinnerPosition);
                        break;
                    }
                    spinnerPosition = spinnerPosition + 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Every selection either opens the detailed settings screen or reads the file again with
        // the chosen layout; both paths start a new screen on top of this one.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Request code 404 is the code onActivityResult checks for the detailed screen's
                // answer.
                if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_aangepast))) {
                    Zalnezo_HST.logEvent("Instellingen CSV2: aangepast");
                    // This local intent hides the field of the same name, which still holds the
                    // intent that started this screen.
                    Intent intent = new Intent(getApplicationContext(), ACT_instellingen_inlezen_csv.class);
                    intent.putExtra("bestand", fileName);
                    intent.putExtra("uri", uri);
                    intent.putExtra("land", countryName);
                    intent.putExtra("ellipsoid", ellipsoidName);
                    intent.putExtra("coordinatenstelsel", coordSystemName);
                    startActivityForResult(intent, 404);
                } else {
                    // The comma layouts listed here keep ','. Every other option, including the
                    // code and E,N layouts, goes to the else branch, which picks ';' only when the
                    // option text contains a semicolon. Example: "E,N,z" gives ',' and "x;y;z"
                    // gives ';'.
                    separator = ",";
                    if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",x,y,z," + getResources().getString(R.string.STR_laagnaam))) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,x,y,z,laag");
                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",y,x,z," + getResources().getString(R.string.STR_laagnaam))) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,y,x,z,laag");
                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",x,y,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,x,y,z");
                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",y,x,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,y,x,z");
                    } else if (typeSpinner.getSelectedItem().toString().equals("x,y,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: x,y,z");
                    } else if (typeSpinner.getSelectedItem().toString().equals("y,x,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: y,x,z");
                    } else {
                        separator = typeSpinner.getSelectedItem().toString().contains(";") ? ";" : ",";
                        if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ";x;y;z;" + getResources().getString(R.string.STR_laagnaam))) {
                            Zalnezo_HST.logEvent("Instellingen CSV2: nr;x;y;z;laag");
                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ";y;x;z;" + getResources().getString(R.string.STR_laagnaam))) {
                            Zalnezo_HST.logEvent("Instellingen CSV2: nr;y;x;z;laag");
                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ";x;y;z")) {
                            Zalnezo_HST.logEvent("Instellingen CSV2: nr;x;y;z");
                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ";y;x;z")) {
                            Zalnezo_HST.logEvent("Instellingen CSV2: nr;y;x;z");
                        } else if (typeSpinner.getSelectedItem().toString().equals("x;y;z")) {
                            Zalnezo_HST.logEvent("Instellingen CSV2: x;y;z");
                        } else if (typeSpinner.getSelectedItem().toString().equals("y;x;z")) {
                            Zalnezo_HST.logEvent("Instellingen CSV2: y;x;z");
                        }
                    }
                    // regenerate page and file to show other columns
                    // start up wait screen, then launch file reading
                    Zalnezo_HST.waitScreenActive = true;
                    // waitScreenActive is set before the wait screen starts, and the title tells
                    // the user the preview is being rebuilt.
                    Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel", getResources().getString(R.string.STR_regenereren));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                    startActivity(intent);
                    // CsvReadTask gets this activity and the uri and runs on a new plain Thread,
                    // so each layout change starts another reading thread.
                    CsvReadTask connReadTask = new CsvReadTask(ACT_instellingen_inlezen_csv2.this, uri);
                    Thread thread = new Thread(connReadTask);
                    thread.start();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
    }

    // download the transformation files that are still missing for the selected coordinate system
    public void downloadTransformationFiles() {
        // Each call starts at most one FileDownloader. It finds the first missing file in the
        // order the checks run, sets dataFile and downloadTag, and leaves the rest of the chain to
        // FileDownloader.onPostExecute. Only a zoneType of exactly "Special" uses the fixed chains
        // per country; Local and any other value take the general branch at the end.
        if (zoneType.equals("Special")) {
            if (landSpinner.getSelectedItem().toString().equals("World")) {
                fileReady = true;
            } else if (landSpinner.getSelectedItem().toString().equals("Belgium")) {
                // -- Belgium --
                fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_hbg18.txt");
                if (fileReady) {
                    fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                    if (!fileReady) {
                        Zalnezo_HST.waitScreenActive = true;
                        Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                        intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                        startActivity(intent);
                        // Tag b6 marks the second Belgian file, which onPostExecute treats as the
                        // end of the chain.
                        downloadTag = "b6";
                        dataFile = "data_belgium_bd72_etrs89_ntv2.txt";
                        new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                    }
                } else {
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                    startActivity(intent);
                    // Tag b1 makes onPostExecute check the second Belgian file after this one
                    // finishes and fetch it too if it is missing.
                    downloadTag = "b1";
                    dataFile = "data_belgium_hbg18.txt";
                    new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                }
            } else if (landSpinner.getSelectedItem().toString().equals("Germany")) {
                // -- Germany --
                fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                if (fileReady) {
                    fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                    if (!fileReady) {
                        Zalnezo_HST.waitScreenActive = true;
                        Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                        intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                        startActivity(intent);
                        downloadTag = "g6";
                        dataFile = "data_germany_beta_2007.txt";
                        new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                    }
                } else {
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                    startActivity(intent);
                    // Tag g1 makes onPostExecute check the second German file afterwards; tag g6,
                    // set just above, ends the chain.
                    downloadTag = "g1";
                    dataFile = "data_germany_utm_dhdn_gcg2016.txt";
                    new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                }
            } else if (landSpinner.getSelectedItem().toString().equals("Great Britain")) {
                // -- Great Britain --
                fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                if (!fileReady) {
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                    startActivity(intent);
                    // Great Britain needs one file, and tag i1 ends the chain in onPostExecute.
                    downloadTag = "i1";
                    dataFile = "data_osgb36_newlyn.txt";
                    new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                }
            } else if (landSpinner.getSelectedItem().toString().equals("Netherlands")) {
                // -- Netherlands --
                fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                if (fileReady) {
                    fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                    if (fileReady) {
                        fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                        if (!fileReady) {
                            Zalnezo_HST.waitScreenActive = true;
                            Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                            startActivity(intent);
                            // Tag n3 is the last of the three Dutch files and ends the chain.
                            downloadTag = "n3";
                            dataFile = "data_nederland_nlgeo04-punt.txt";
                            new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                        }
                    } else {
                        Zalnezo_HST.waitScreenActive = true;
                        Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                        intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                        startActivity(intent);
                        // Tag n2 makes onPostExecute check the third Dutch file after this one.
                        downloadTag = "n2";
                        dataFile = "data_nederland_y2c-punt.txt";
                        new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                    }
                } else {
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                    startActivity(intent);
                    // Tag n1 makes onPostExecute check the second Dutch file and, when it is
                    // present, fall through to the check of the third.
                    downloadTag = "n1";
                    dataFile = "data_nederland_x2c-punt.txt";
                    new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                }
            }
        } else {
            // The fields are cleared and the row is looked up again in the raw resource, this time
            // also requiring field 3 to equal "1". The last matching row wins, and with no match
            // dataFile and parameters stay empty.
            zoneType = "";
            dataFile = "";
            mode = "";
            parameters = "";
            // - general files -
            resourceStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));
            try {
                reader = new BufferedReader(new InputStreamReader(resourceStream));
                while ((currentLine = reader.readLine()) != null) {
                    currentRow = currentLine.split("~");
                    if (currentRow[3].equals("1") && currentRow[0].equals(landSpinner.getSelectedItem().toString())
                            && currentRow[1].equals(ellipsoidSpinner.getSelectedItem().toString()) && currentRow[2].equals(coordSpinner.getSelectedItem().toString())) {
                        zoneType = currentRow[4];
                        dataFile = currentRow[36];
                        mode = currentRow[17];
                        parameters = currentRow[19];
                    }
                }
                reader.close();
            } catch (Exception exception) {
                reportError(exception.getStackTrace(), "ACT_instelligen_inlezen_dxf-FNT_transformatie_bestanden_downloaden", "", "");
            }
            // needsDownload is set when mode is "go" or parameters is empty; then only dataFile is
            // fetched, with no existence check. Otherwise the first '|' field of each '&' part is
            // joined with '|' and split again into fileNames. Example: "a.txt|1&b.txt|2" gives
            // fileNames ["a.txt", "b.txt"].
            needsDownload = false;
            if (!mode.equals("go") && parameters.length() >= 1) {
                needsDownload = false;
                parameterParts = parameters.split("&");
                nameBuilder = new StringBuilder();
                for (loopIndex = 0; loopIndex < parameterParts.length; loopIndex++) {
                    currentPart = parameterParts[loopIndex];
                    partFields = currentPart.split("\\|");
                    if (loopIndex >= 1) {
                        nameBuilder.append("|");
                    }
                    nameBuilder.append(partFields[0]);
                }
                fileNames = nameBuilder.toString().split("\\|");
            } else {
                needsDownload = true;
            }
            // start up download progress screen, then launch download
            if (needsDownload) {
                Zalnezo_HST.waitScreenActive = true;
                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                startActivity(intent);
                // Tag i1 ends the chain in onPostExecute, so only dataFile is fetched on this
                // path.
                downloadTag = "i1";
                new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
            } else {
                // dataFile is checked before fileNames. If dataFile is missing it is fetched with
                // tag "1", and from there onPostExecute goes on through every entry of fileNames.
                fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", dataFile);
                if (fileReady) {
                    loopIndex = 0;
                    while (loopIndex < fileNames.length && fileReady) {
                        fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", fileNames[loopIndex]);
                        if (!fileReady) {
                            Zalnezo_HST.waitScreenActive = true;
                            Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                            startActivity(intent);
                            // Tag n + 2 stands for fileNames[n]. With fileNames ["a.txt", "b.txt",
                            // "c.txt"] and b.txt missing, loopIndex 1 gives tag "3"; the loop then
                            // ends because fileReady is false.
                            downloadIndex = loopIndex + 2;
                            downloadTag = String.valueOf(downloadIndex);
                            dataFile = fileNames[loopIndex];
                            new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                        }
                        loopIndex++;
                    }
                } else {
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                    startActivity(intent);
                    // Tag "1" makes the default case in onPostExecute continue with fileNames[0].
                    downloadTag = "1";
                    new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Downloads one https address into files/data under the name in the activity's dataFile field,
     * which is read when the file is opened and again when the result is reported. dataFile must
     * therefore be set before execute and stay unchanged until onPostExecute. The class is raw
     * AsyncTask, so arguments and results are cast by hand.
     */
    public class FileDownloader extends AsyncTask {
        public final Context context;
        public PowerManager.WakeLock wakeLock;

        /**
         * Callers pass titleView.getContext(), which gives PowerManager access here and a context
         * for the toasts in onPostExecute.
         */
        public FileDownloader(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    FileDownloader.class.getName());
            // The lock expires by itself after 600 × 1000 ms, and onPostExecute releases it
            // earlier when the task finishes.
            wakeLock.acquire(600 * 1000L /*10 minutes*/);
        }

        /**
         * Returns null on success and a message string on failure. onPostExecute relies on that
         * difference to choose the OK icon and decide whether the chain continues.
         */
        @Override
        public Object doInBackground(Object[] sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpsURLConnection connection = null;
            try {
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, trustManagers, new SecureRandom());
                // setDefaultSSLSocketFactory applies to every HttpsURLConnection created later in
                // the process, not only to this one.
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                URL url;
                url = new URL((String) sUrl[0]);
                connection = (HttpsURLConnection) url.openConnection();
                connection.connect();
                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                if (connection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();
                // download the file
                input = connection.getInputStream();
                // FileOutputStream does not create missing folders, so without the data folder
                // this throws and the catch returns the exception text as the error message.
                output = new FileOutputStream(getApplicationContext().getFilesDir() + "/data/" + dataFile);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // Percent is total * 100 / fileLength, so 2048 of 8192 bytes gives 25. Because
                    // total is a long, the product stays correct for files larger than the int
                    // range divided by 100, about 21 MB.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // output is non-null only after the file was opened, so a failure while connecting
                // leaves an existing file of the same name in place.
                if (output != null)
                    new File(getApplicationContext().getFilesDir() + "/data/" + dataFile).delete();
                return e.toString();
            } finally {
                try {
                    // Output is closed before input, and failures while closing are ignored. A
                    // partly written file is deleted when an exception ends the download.
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] progress) {
            // The progress value only goes to the base class; nothing in this class shows it.
            super.onProgressUpdate((Integer[]) progress);
        }

        @Override
        public void onPostExecute(Object result) {
            // Any non-null result counts as a failure. It keeps the download icon and leaves
            // downloadPending true, and no further file of the chain is started.
            String resultMessage = (String) result;
            wakeLock.release();
            okButton.setImageResource(resultMessage == null ? R.drawable.icon_ok : R.drawable.icon_download);
            downloadPending = resultMessage != null;
            Zalnezo_HST.wachtvlagZetten(false);
            // location records how far the step got and is sent with the error report if anything
            // below throws.
            String location = null;
            try {
                location = "b";
                if (resultMessage != null) {
                    try {
                        // raise an exception on purpose to obtain a stack trace for the error report
                        Double.parseDouble("hallo");
                    } catch (Exception exception) {
                        reportError(exception.getStackTrace(), "Instellingen CSV2-DLT_download_bestand2", resultMessage, "|" + dataFile + "|");
                    }
                    // always display result message to user, irrespective of error reporting
                    Toast.makeText(context, "Download error: " + resultMessage, Toast.LENGTH_LONG).show();
                } else {
                    location = "c";
                    Toast.makeText(context, "File downloaded " + dataFile, Toast.LENGTH_LONG).show();
                    // continue with the next missing file of the chain, if any
                    switch (downloadTag) {
                        // downloadTag, set by whoever started this download, picks the next step.
                        // The first Belgian file leads to a check of the second, which is fetched
                        // with tag i1 so the next completion ends the chain.
                        case "b1": {
                            location = "d";
                            fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                            if (fileReady) {
                                break;
                            }
                            location = "e";
                            okButton.setImageResource(R.drawable.icon_download);
                            downloadPending = true;
                            location = "f";
                            Zalnezo_HST.waitScreenActive = true;
                            Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                            startActivity(intent);
                            location = "g";
                            downloadTag = "i1";
                            dataFile = "data_belgium_bd72_etrs89_ntv2.txt";
                            new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                            break;
                        }
                        // After the first German file the second is checked, and if missing it is
                        // fetched with tag i1, which ends the chain.
                        case "g1": {
                            location = "i";
                            fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                            if (fileReady) {
                                break;
                            }
                            location = "j";
                            okButton.setImageResource(R.drawable.icon_download);
                            downloadPending = true;
                            Zalnezo_HST.waitScreenActive = true;
                            Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                            startActivity(intent);
                            downloadTag = "i1";
                            location = "k";
                            dataFile = "data_germany_beta_2007.txt";
                            new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                            break;
                        }
                        // After the first Dutch file the second is checked. When it is present,
                        // control falls through into case n2 so the third file is still checked in
                        // the same call.
                        case "n1": {
                            location = "m";
                            fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                            if (!fileReady) {
                                location = "n";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadPending = true;
                                location = "o";
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                                startActivity(intent);
                                location = "p";
                                downloadTag = "n2";
                                dataFile = "data_nederland_y2c-punt.txt";
                                new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                                break;
                            }
                            // second file present: continue with the check of the third file
                        }
                        // Checks the third Dutch file; if missing it is fetched with tag i1, which
                        // ends the chain.
                        case "n2": {
                            location = "r";
                            fileReady = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            if (fileReady) {
                                break;
                            }
                            location = "s";
                            okButton.setImageResource(R.drawable.icon_download);
                            downloadPending = true;
                            Zalnezo_HST.waitScreenActive = true;
                            Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                            startActivity(intent);
                            location = "t";
                            downloadTag = "i1";
                            dataFile = "data_nederland_nlgeo04-punt.txt";
                            new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                            break;
                        }
                        // These tags name the last file of their chain, so nothing more starts,
                        // and the icon set above stays at ok.
                        case "b6":
                        case "g6":
                        case "n3":
                        case "i1":
                            // last file of the chain
                            break;
                        // Numeric tags of the general chain go from k to k + 1 and download
                        // fileNames[k - 1] while k + 1 < fileNames.length + 2. With two names: tag
                        // "1" fetches fileNames[0], tag "2" fetches fileNames[1], and tag "3"
                        // gives 4, which is not below 4, so the chain ends.
                        default: {
                            location = "v";
                            // A tag that is not a number throws NumberFormatException here, and
                            // the catch below reports it with location "v".
                            downloadIndex = Integer.parseInt(downloadTag);
                            downloadIndex++;
                            if (downloadIndex < fileNames.length + 2) {
                                location = "w";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadPending = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisementEnabled);
                                startActivity(intent);
                                location = "x";
                                downloadTag = String.valueOf(downloadIndex);
                                dataFile = fileNames[(downloadIndex - 2)];
                                new FileDownloader(titleView.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFile);
                            }
                        }
                    }
                }
            } catch (Exception exception1) {
                reportError(exception1.getStackTrace(), "ACT_instelligen_DXF-DLT_download_bestand", location, dataFile);
            }
            Zalnezo_HST.wachtvlagZetten(false);
        }
    }

    // sends an error report to the server
    public class ErrorReporter extends AsyncTask {
        /**
         * Opens the report address and closes the response stream unread, so the request alone
         * carries the report. Failures are only printed and never reach reportError, so reporting
         * cannot loop.
         */
        @Override
        public Object doInBackground(Object[] sUrl) {
            try {
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, trustManagers, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                URL url = new URL((String) sUrl[0]);
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                try {
                    connection.getInputStream().close();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
        }

    }

    // bugreporting
    public void reportError(StackTraceElement[] errorTrace, String methodId, String fileContent, String lineContent) {
        // Builds a GET address from the stack frames joined by "~", the alias, the version name,
        // the method id and two free fields, each URL-encoded. It is sent on a background task,
        // and any exception here is swallowed.
        try {
            // Frames "A" and "B" give "A~B~", with a '~' after the last frame as well.
            StringBuilder errorLocation = new StringBuilder();
            for (int errorTraceCounter = 0; errorTraceCounter < errorTrace.length; errorTraceCounter++) {
                errorLocation.append(errorTrace[errorTraceCounter].toString());
                errorLocation.append("~");
            }
            // If the package is not found, the exception lands in the catch below and the report
            // is dropped.
            String versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            StringBuilder address = new StringBuilder();
            address.append(Zalnezo_HST.cFNTwebadreslic()).append("error/collect.php?")
                    .append("sf=").append(encodeValue(getResources().getString(R.string.STR_alias)))
                    .append("&vs=").append(encodeValue(versionName))
                    .append("&fm=").append(encodeValue(errorLocation.toString())).append("&fc=").append(encodeValue(methodId))
                    .append("&lc=").append(encodeValue(fileContent)).append("&ip=").append(encodeValue(lineContent));
            // The request runs in the background task, and the address is built from the
            // URL-encoded values above.
            new ErrorReporter().execute(address.toString());
        } catch (Exception exception) {
            // error reporting must not raise new errors
        }
    }

    /**
     * String.valueOf turns null into the text "null", so a missing field is sent as that word
     * rather than throwing. Every Java platform must support UTF-8, so the declared exception does
     * not occur in practice.
     */
    private static String encodeValue(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    // null selects the platform's default trust managers, so server certificates are verified
    public TrustManager[] trustManagers = null;

    /**
     * Builds a new row for every position and ignores convertView. The label is read from
     * ellipsoidNames, not from the adapter's own items, so that array must stay the one the
     * adapter was made with.
     */
    public class EllipsoidAdapter extends ArrayAdapter<String> {
        public EllipsoidAdapter(Context context, int rowResourceId, String[] values) {
            super(context, rowResourceId, values);
        }

        /**
         * An empty name leaves the row layout's default text instead of setting an empty one.
         */
        public View createView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView rowText = row.findViewById(R.id.RIJ_HLP_rij);
            if (ellipsoidNames[position].length() >= 1) {
                rowText.setText(ellipsoidNames[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, parent);
        }
    }

    /**
     * Same pattern as EllipsoidAdapter, reading labels from coordSystemNames by position.
     */
    public class CoordSystemAdapter extends ArrayAdapter<String> {
        public CoordSystemAdapter(Context context, int rowResourceId, String[] values) {
            super(context, rowResourceId, values);
        }

        public View createView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView rowText = row.findViewById(R.id.RIJ_HLP_rij);
            if (coordSystemNames[position].length() >= 1) {
                rowText.setText(coordSystemNames[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, parent);
        }
    }

    /**
     * Same pattern, reading labels from countries, the sorted array built in onCreate.
     */
    public class CountryAdapter extends ArrayAdapter<String> {
        public CountryAdapter(Context context, int rowResourceId, String[] values) {
            super(context, rowResourceId, values);
        }

        public View createView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView rowText = row.findViewById(R.id.RIJ_HLP_rij);
            if (countries[position].length() >= 1) {
                rowText.setText(countries[position]);
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, parent);
        }
    }

    /**
     * Same pattern, reading labels from typeOptionRows, the option list split on '~' in onCreate.
     */
    public class TypeAdapter extends ArrayAdapter<String> {
        public TypeAdapter(Context context, int rowResourceId, String[] values) {
            super(context, rowResourceId, values);
        }

        public View createView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView rowText = row.findViewById(R.id.RIJ_HLP_rij);
            if (typeOptionRows[position].length() >= 1) {
                rowText.setText(typeOptionRows[position]);
            }
            // Long layout texts are kept on one line in both the closed spinner and its dropdown.
            rowText.setSingleLine(true);
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, parent);
        }
    }

    /**
     * Shows one line of the file as up to five columns, split with the current separator. The
     * layout has ten column views, and the last five are always hidden on this screen.
     */
    public class TextLineAdapter extends ArrayAdapter<String> {
        public TextLineAdapter(Context context, int rowResourceId, String[] values) {
            super(context, rowResourceId, values);
        }

        public View createView(int position, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.hlp_ait_rij, parent, false);

            // String.split treats separator as a regular expression, where ',' and ';' match
            // themselves, and it drops trailing empty fields. So "1;2;;" gives two values, and
            // columns 3 to 5 show empty text.
            columnValues = rawRows[position].split(separator);
            // A missing view or other failure is reported, and the partly filled row is still
            // returned.
            try {
                column1View = row.findViewById(R.id.LBL_RIJ_AIT_kolom1);
                column1View.setSingleLine(true); // set even for elements reused by adapter
                if (columnValues.length > 0) {
                    column1View.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columnValues[0]));
                } else {
                    column1View.setText("");
                }
                // With visibleColumns 3, columns 1 to 3 are shown and 4 and 5 are hidden; 0 or
                // less hides all five.
                if (visibleColumns < 1) {
                    column1View.setVisibility(View.GONE);
                } else {
                    column1View.setVisibility(View.VISIBLE);
                }
                column2View = row.findViewById(R.id.LBL_RIJ_AIT_kolom2);
                column2View.setSingleLine(true); // set even for elements reused by adapter
                if (columnValues.length > 1) {
                    column2View.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columnValues[1]));
                } else {
                    column2View.setText("");
                }
                if (visibleColumns < 2) {
                    column2View.setVisibility(View.GONE);
                } else {
                    column2View.setVisibility(View.VISIBLE);
                }
                column3View = row.findViewById(R.id.LBL_RIJ_AIT_kolom3);
                column3View.setSingleLine(true); // set even for elements reused by adapter
                if (columnValues.length > 2) {
                    column3View.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columnValues[2]));
                } else {
                    column3View.setText("");
                }
                if (visibleColumns < 3) {
                    column3View.setVisibility(View.GONE);
                } else {
                    column3View.setVisibility(View.VISIBLE);
                }
                column4View = row.findViewById(R.id.LBL_RIJ_AIT_kolom4);
                column4View.setSingleLine(true); // set even for elements reused by adapter
                if (columnValues.length > 3) {
                    column4View.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columnValues[3]));
                } else {
                    column4View.setText("");
                }
                if (visibleColumns < 4) {
                    column4View.setVisibility(View.GONE);
                } else {
                    column4View.setVisibility(View.VISIBLE);
                }
                column5View = row.findViewById(R.id.LBL_RIJ_AIT_kolom5);
                column5View.setSingleLine(true); // set even for elements reused by adapter
                if (columnValues.length > 4) {
                    column5View.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columnValues[4]));
                } else {
                    column5View.setText("");
                }
                if (visibleColumns < 5) {
                    column5View.setVisibility(View.GONE);
                } else {
                    column5View.setVisibility(View.VISIBLE);
                }
                column6View = row.findViewById(R.id.LBL_RIJ_AIT_kolom6);
                column6View.setVisibility(View.GONE);
                column7View = row.findViewById(R.id.LBL_RIJ_AIT_kolom7);
                column7View.setVisibility(View.GONE);
                column8View = row.findViewById(R.id.LBL_RIJ_AIT_kolom8);
                column8View.setVisibility(View.GONE);
                column9View = row.findViewById(R.id.LBL_RIJ_AIT_kolom9);
                column9View.setVisibility(View.GONE);
                column10View = row.findViewById(R.id.LBL_RIJ_AIT_kolom10);
                column10View.setVisibility(View.GONE);
            } catch (Exception exception) {
                reportError(exception.getStackTrace(), "ACT_instellingen_inlezen_csv-FNT_LVW_IC2_tekstregels_instellen", "", "");
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, parent);
        }
    }

    /**
     * Back never calls super, so it never closes this screen; it only hides the keyboard. The
     * screen is left through OK, cancel or the result of the detailed settings screen.
     */
    @Override
    public void onBackPressed() {
        // hide the keyboard when BACK is pressed
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the window's decor view token, which works whichever field
        // has focus.
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // is executed for any deviation detected in orientation
        super.onConfigurationChanged(newConfig);
        // only adjust text size and layouts for that app variant
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {

            // updateConfiguration runs first, so adjustLayoutWidths reads the global values after
            // they have been updated.
            Zalnezo_HST.updateConfiguration(newConfig);
            adjustLayoutWidths();

        }
    }

    /**
     * Called from the variant branch of onCreate and from onConfigurationChanged. The layout
     * params fields must already be filled by onCreate; if one is null, the catch reports the last
     * zoneLabel reached.
     */
    public void adjustLayoutWidths() {
        String zoneLabel = "a";
        try {
            // Widths are percentages of Zalnezo_HST.screenWidth. With a width of 1080, the title
            // gets 65% = 702 and each button 30% = 324. zoneLabel marks progress for the error
            // report.
            titleView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
            zoneLabel = "b";
            // Header column 1 gets the full screen width, not a percentage.
            headerColumn1.setWidth(Math.round((Zalnezo_HST.screenWidth)));
            cancelParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
            okParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
            zoneLabel = "c";
            fileImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
            coordImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
            landImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
            ellipsoidImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
            zoneLabel = "d";
            landParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 35);
            ellipsoidParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 35);
            coordParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 35);
            fileNameView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 35));
            zoneLabel = "e";
            factorImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
            zoneLabel = "f";
            // The factor field gets 13% and the type spinner 62%, each beside a 10% icon.
            factorParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 13);
            typeImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
            typeParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 62);
        } catch (Exception exception) {
            reportError(exception.getStackTrace(), "ACT_instellingen_inlezen_csv-FNT_breedten_ianpassen", zoneLabel, "");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_csv, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        // Returning true keeps the menu shown each time it is prepared.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // receive the custom settings chosen on the detailed settings screen
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 404 from the type listener are handled; other results fall
        // through without effect.
        if ((requestCode == 404) && (resultCode == RESULT_OK)) {
            fileName = data.getStringExtra("bestand");
            filePath = data.getStringExtra("pad");
            String factor = data.getStringExtra("vermenigvuldigingsfactor");
            String decimal = data.getStringExtra("decimaalteken");
            String skipping = data.getStringExtra("overslaan");
            separator = data.getStringExtra("scheidingsteken");
            String numberColumn = data.getStringExtra("kolom_puntnummer");
            String XColumn = data.getStringExtra("kolom_x");
            String YColumn = data.getStringExtra("kolom_y");
            String ZColumn = data.getStringExtra("kolom_z");
            String labelColumn = data.getStringExtra("kolom_laagnaam");
            String country = data.getStringExtra("land");
            String ellipsoid = data.getStringExtra("ellipsoid");
            String coordinatenstelsel = data.getStringExtra("coordinatenstelsel");

            // simply pass along to previous screen
            Intent result = getIntent();
            // The intent that started this screen is reused as the result, so start extras not
            // overwritten here, such as uri and gismethode, also go back to the caller.
            result.putExtra("bestand", fileName);
            result.putExtra("pad", filePath);
            result.putExtra("vermenigvuldigingsfactor", factor);
            result.putExtra("scheidingsteken", separator);
            result.putExtra("decimaalteken", decimal);
            result.putExtra("overslaan", skipping);
            result.putExtra("kolom_puntnummer", numberColumn);
            result.putExtra("kolom_x", XColumn);
            result.putExtra("kolom_y", YColumn);
            result.putExtra("kolom_z", ZColumn);
            result.putExtra("kolom_laagnaam", labelColumn);
            // The code column is always returned empty from this path.
            result.putExtra("kolom_code", "");
            result.putExtra("land", country);
            result.putExtra("ellipsoid", ellipsoid);
            result.putExtra("coordinatenstelsel", coordinatenstelsel);

            setResult(RESULT_OK, result);
            finish(); // return to previous screen

        } else if ((requestCode == 404) && (resultCode == RESULT_CANCELED)) {
            // Position 0 differs from the custom entry, so the spinner reports a new selection and
            // the preview is read again with the first layout.
            typeSpinner.setSelection(0); // reset spinner to default selection
        }
    }
}

/*
 * Configures how a delimited text file is read. Its first line picks semicolon or comma, the point
 * number, X, Y, Z and layer column spinners are sized to its field count, and CsvFileReadTask
 * reads the file on a thread behind a wait screen. Country, ellipsoid and coordinate-system
 * spinners cascade from a "~"-separated raw table, and the chosen system decides whether its data
 * files exist, shown as an OK or download icon on the OK button. checkDataFiles starts the first
 * FileDownloadTask, and each finished download picks the next from downloadCode. Public fields are
 * working state shared with the listener and task classes given this activity.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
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

import app.listeners.CancelCsvClickListener;
import app.listeners.CsvFileReadTask;
import app.listeners.CsvSettingsOkListener;
import app.listeners.DataFileChecker;
import app.text.TextHelper;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Activity instance handed to CsvSettingsOkListener, CancelCsvClickListener and CsvFileReadTask.
 * Its fields are public, and the aliases declared further down expose the same views under the
 * names the OK listener uses, so both names point to one view object.
 */
public class ACT_instellingen_inlezen_csv extends androidx.appcompat.app.AppCompatActivity {

    static {
        // Runs once when the class is initialised, before any instance exists and before onCreate,
        // so whatever TextHelper.loadLibraries sets up for these four names is in place before the
        // screen is built.
        TextHelper.loadLibraries("kaart-lib","transformatie-lib","tekst-lib","wiskunde-lib");
    }

    /**
     * Starts true and is recomputed by the coordinate-system listener, by checkDataFiles and by
     * the download chain. False means a needed file in the "data" folder is still missing; the
     * listener then also sets downloadRequired and the download icon.
     */
    public Boolean fileAvailable = Boolean.TRUE;

    public TextView titleLabel;
    /**
     * Header strip above the text lines. detectColumns shows labels 1 up to the detected count, at
     * most ten, and hides the rest; adjustWidths divides the screen width evenly by maxColumns for
     * each of them.
     */
    public TextView column1Label, column2Label, column3Label, column4Label, column5Label, column6Label, column7Label, column8Label, column9Label, column10Label;
    public TextView fileNameText;
    public ListView linesList;

    public Spinner pointNumberSpinner;
    public Spinner xSpinner;
    public Spinner ySpinner;
    public Spinner zSpinner;
    public Spinner layerSpinner;

    public EditText decimalEdit;
    public EditText factorEdit;

    public ImageView fileNameIcon;
    public ImageView pointNumberIcon;
    public ImageView factorIcon;
    public ImageView xIcon;
    public ImageView decimalIcon;
    public ImageView yIcon;
    public ImageView zIcon;
    public ImageButton okButton;
    public ImageButton cancelButton;

    public Spinner coordSystemSpinner;
    public Spinner countrySpinner;
    public Spinner ellipsoidSpinner;
    public ImageView coordSystemIcon;
    public ImageView countryIcon;
    public ImageView ellipsoidIcon;
    public ImageView layerIcon;

    public LinearLayout.LayoutParams pointNumberSpinnerParams;
    public LinearLayout.LayoutParams xSpinnerParams;
    public LinearLayout.LayoutParams ySpinnerParams;
    public LinearLayout.LayoutParams zSpinnerParams;
    public LinearLayout.LayoutParams layerSpinnerParams;

    public LinearLayout.LayoutParams decimalEditParams;
    public LinearLayout.LayoutParams factorEditParams;

    public LinearLayout.LayoutParams cancelButtonParams;
    public LinearLayout.LayoutParams coordSystemSpinnerParams;
    public LinearLayout.LayoutParams countrySpinnerParams;
    public LinearLayout.LayoutParams ellipsoidSpinnerParams;

    public LinearLayout.LayoutParams okButtonParams;
    public LinearLayout.LayoutParams coordSystemIconParams;

    public LinearLayout.LayoutParams countryIconParams;
    public LinearLayout.LayoutParams ellipsoidIconParams;

    public LinearLayout.LayoutParams fileNameIconParams;
    public LinearLayout.LayoutParams pointNumberIconParams;
    public LinearLayout.LayoutParams factorIconParams;
    public LinearLayout.LayoutParams xIconParams;
    public LinearLayout.LayoutParams decimalIconParams;
    public LinearLayout.LayoutParams yIconParams;
    public LinearLayout.LayoutParams zIconParams;
    public LinearLayout.LayoutParams layerIconParams;

    /**
     * Names passed in as intent extras. Each cascading spinner listener searches its freshly built
     * list for the matching extra and selects it; otherwise the first sorted entry stays selected.
     */
    public String ellipsoidExtra;
    public String coordSystemExtra;
    public String countryExtra;

    public String answerNo;
    public String fileName;
    public StringBuilder fileNameBuilder;
    public String dataFileName;
    /**
     * Key of the download chain read in FileDownloadTask.onPostExecute: "b1", "g1", "n1" and "n2"
     * may start a follow-up file, "b6", "g6", "n3" and "i1" end the chain, and any other value
     * must be a decimal number handled by the default branch.
     */
    public String downloadCode;
    /**
     * Number behind a numeric downloadCode. The file it names is dataFileNames[downloadIndex - 2],
     * so code "2" is the first step file, while "1" stands for the main file in dataFileName,
     * fetched before any step file.
     */
    public int downloadIndex;
    /**
     * First "|"-separated part of each "&"-separated step of transformString, in step order, built
     * by checkDataFiles; the numeric download chain walks it by index.
     */
    public String[] dataFileNames;
    public String uriText;

    /**
     * transformMode "go" means step files are not checked. Otherwise transformString lists the
     * steps separated by "&", each step's parts separated by "|" with a file name first. In the
     * system listener, crsType "Special" and "Local" select the per-country file checks instead of
     * the table's data file.
     */
    public String transformMode;
    public String transformString;
    public String[] transformSteps;
    public String currentStep;
    public String[] stepParts;
    public int stepIndex;
    public String crsType;

    /**
     * Field count of the header line, 0 until detectColumns runs. TextLineAdapter shows column k
     * only when maxColumns is at least k, and adjustWidths raises 0 to 1 before dividing by it.
     */
    public int maxColumns;
    public int columnCount;
    /**
     * Both chosen together by detectColumns: "," with "." or ";" with ",". TextLineAdapter passes
     * delimiter to String.split as a regular expression, which works for both because neither
     * character is special in a pattern.
     */
    public String decimalSymbol;
    public String delimiter;
    public String headerLine;
    public String[] headerParts;
    public String fileText;
    /**
     * Rows shown by TextLineAdapter, one list entry per element; each is split with delimiter only
     * when its row is drawn.
     */
    public String[] textLines;
    public String[] rowParts;
    public StringBuilder textBuilder;

    public String columnLabelString;
    public String [] columnLabels;
    public String numberLabelString;
    public String[] numberLabels;

    /**
     * Shared by all rows: TextLineAdapter reassigns these for each row it builds, so after drawing
     * they refer to the labels of the last row built, not to any one row.
     */
    public TextView rowLabel1, rowLabel2, rowLabel3, rowLabel4, rowLabel5, rowLabel6, rowLabel7, rowLabel8, rowLabel9, rowLabel10;

    /**
     * reader, rawStream, currentLine and currentRow are reused as scratch by onCreate, the spinner
     * listeners, detectColumns and checkDataFiles; each use overwrites the previous value, and
     * none is meant to carry a value from one call to the next.
     */
    public BufferedReader reader;
    public InputStream rawStream;
    public InputStream stream;
    public String currentLine;
    public String[] currentRow;

    public String textValue;
    public StringBuilder lineBuilder;
    public Boolean stateFlag;

    /**
     * Loop index shared by onCreate and the country and ellipsoid listeners to find an extra in a
     * spinner; after a search it holds the matching position, or the item count when nothing
     * matched.
     */
    public int selectedIndex;

    public Context context;
    public Intent intent;

    /**
     * True while the OK button shows the download icon; it is set together with every icon change
     * in this class, so the two stay in step.
     */
    public Boolean downloadRequired = Boolean.FALSE;

    /**
     * Decided in checkDataFiles: true when transformMode is "go" or transformString is empty, and
     * then only the main data file is downloaded, without first checking whether it is present.
     */
    public Boolean needsDownload;

    public String[] countryNames;
    public String[] ellipsoidNames;
    public String[] coordSystemNames;

    public HashSet<String> countrySet;
    public HashSet<String> ellipsoidSet;
    public HashSet<String> coordSystemSet;

    /**
     * Parallel lists: entry i of each key list comes from line i of configLines, so an index found
     * by indexOf in a key list is also the line index in configLines. A line "A~B~C~..." gives the
     * keys "A", "A~B" and "A~B~C".
     */
    public ArrayList<String> configLines;
    public ArrayList<String> countryKeys;
    public ArrayList<String> countryEllipsoidKeys;
    public ArrayList<String> countryEllipsoidSystemKeys;
    public InputMethodManager inputMethodManager;

    // Dezelfde schermelementen onder de namen van de OK-knop (CsvSettingsOkListener)
    public EditText decimalSeparatorEdit, multiplicationFactorEdit;
    public Spinner coordinateSystemSpinner, pointNumberColumnSpinner, xColumnSpinner, yColumnSpinner, zColumnSpinner, layerNameColumnSpinner;
    // Werkvelden van CsvFileReadTask (het lezen van het bestand) en van de OK-knop, die elke regel
    // tegen de gekozen kolommen controleert
    public InputStream inputStream;
    public StringBuilder fileContent;
    public String[] columns;
    public int rowCount, lineIndex;
    public boolean coordinateSystemSupported;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which return null when no
        // content view is set.
        setContentView(R.layout.act_instellingen_inlezen_csv);

        // Application context, used by detectColumns when it creates the column adapters.
        context = getApplicationContext();

        intent = getIntent();
        // Preselection targets for the three cascading spinners; a null or unknown extra matches
        // no entry and leaves the first one selected.
        countryExtra = intent.getStringExtra("land");
        ellipsoidExtra = intent.getStringExtra("ellipsoid");
        coordSystemExtra = intent.getStringExtra("coordinatenstelsel");

        // uriText is opened by detectColumns through the content resolver; fileName is displayed
        // in fileNameText.
        uriText = intent.getStringExtra("uri");
        fileName = intent.getStringExtra("bestand");

        answerNo = "nee";

        factorEdit = findViewById(R.id.TBX_IIC_vermenigvuldigingsfactorwaarde);
        decimalEdit = findViewById(R.id.TBX_IIC_decimaaltekenwaarde);
        // The casts assume each view's parent is a LinearLayout. The same params objects are
        // changed in place later by the size block and by adjustWidths, which is how those sizes
        // reach the views.
        decimalEditParams = (LinearLayout.LayoutParams)decimalEdit.getLayoutParams();
        factorEditParams = (LinearLayout.LayoutParams)factorEdit.getLayoutParams();
        // Same views under the names the OK listener reads; each alias holds the same object as
        // its counterpart, so either name may be used.
        decimalSeparatorEdit = decimalEdit;
        multiplicationFactorEdit = factorEdit;

        fileNameText = findViewById(R.id.LBL_IIC_bestandsnaamwaarde);

        titleLabel = findViewById(R.id.LBL_IIC_titel);
        column1Label = findViewById(R.id.LBL_IIC_kolom1);
        column2Label = findViewById(R.id.LBL_IIC_kolom2);
        column3Label = findViewById(R.id.LBL_IIC_kolom3);
        column4Label = findViewById(R.id.LBL_IIC_kolom4);
        column5Label = findViewById(R.id.LBL_IIC_kolom5);
        column6Label = findViewById(R.id.LBL_IIC_kolom6);
        column7Label = findViewById(R.id.LBL_IIC_kolom7);
        column8Label = findViewById(R.id.LBL_IIC_kolom8);
        column9Label = findViewById(R.id.LBL_IIC_kolom9);
        column10Label = findViewById(R.id.LBL_IIC_kolom10);

        linesList = findViewById(R.id.LVW_IIC_tekstregels);

        pointNumberSpinner = findViewById(R.id.CBX_IIC_kolom_puntnummer);
        pointNumberColumnSpinner = pointNumberSpinner;
        xSpinner = findViewById(R.id.CBX_IIC_kolom_xcoordinaat);
        xColumnSpinner = xSpinner;
        ySpinner = findViewById(R.id.CBX_IIC_kolom_ycoordinaat);
        yColumnSpinner = ySpinner;
        zSpinner = findViewById(R.id.CBX_IIC_kolom_zcoordinaat);
        zColumnSpinner = zSpinner;
        layerSpinner = findViewById(R.id.CBX_IIC_kolom_laagnaam);
        layerNameColumnSpinner = layerSpinner;
        pointNumberSpinnerParams = (LinearLayout.LayoutParams)pointNumberSpinner.getLayoutParams();
        xSpinnerParams = (LinearLayout.LayoutParams)xSpinner.getLayoutParams();
        ySpinnerParams = (LinearLayout.LayoutParams)ySpinner.getLayoutParams();
        zSpinnerParams = (LinearLayout.LayoutParams)zSpinner.getLayoutParams();
        layerSpinnerParams = (LinearLayout.LayoutParams)layerSpinner.getLayoutParams();

        fileNameText.setSingleLine(true);

        fileNameText.setText(fileName);

        // Single-column start state, replaced by detectColumns once the header line has been read.
        titleLabel.setText(getResources().getString(R.string.STR_instellingen_csv));
        column1Label.setText("1");
        column2Label.setText("");
        column3Label.setText("");
        column4Label.setText("");
        column5Label.setText("");
        column6Label.setText("");
        column7Label.setText("");
        column8Label.setText("");
        column9Label.setText("");
        column10Label.setText("");
        column1Label.setVisibility(View.VISIBLE);
        column2Label.setVisibility(View.GONE);
        column3Label.setVisibility(View.GONE);
        column4Label.setVisibility(View.GONE);
        column5Label.setVisibility(View.GONE);
        column6Label.setVisibility(View.GONE);
        column7Label.setVisibility(View.GONE);
        column8Label.setVisibility(View.GONE);
        column9Label.setVisibility(View.GONE);
        column10Label.setVisibility(View.GONE);
        // Defaults are factor 1 and "." as decimal sign. detectColumns sets the decimalSymbol
        // field but does not write to this edit, so the two are kept separately.
        factorEdit.setText("1");
        decimalEdit.setText(".");
        decimalEdit.setHint(getResources().getString(R.string.STR_decimaalteken));
        factorEdit.setHint(getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));

        // Splitting "~1" on "~" gives ["", "1"], because String.split keeps a leading empty
        // string. Point number, Z and layer lists thus start with a blank entry for no column, so
        // position k is column k. X and Y use numberLabels without the blank, where position k is
        // column k + 1; with three columns, layer position 2 is column 2 and X position 2 is
        // column 3.
        columnLabelString = "~1";
        columnLabels = columnLabelString.split("~");

        layerSpinner.setAdapter(new LayerColumnAdapter(this, R.layout.hlp_rij, columnLabels));
        pointNumberSpinner.setAdapter(new PointNumberAdapter(this, R.layout.hlp_rij, columnLabels));
        zSpinner.setAdapter(new ZColumnAdapter(this, R.layout.hlp_rij, columnLabels));

        numberLabelString = "1";
        numberLabels = numberLabelString.split("~");

        xSpinner.setAdapter(new XColumnAdapter(this, R.layout.hlp_rij, numberLabels));
        ySpinner.setAdapter(new YColumnAdapter(this, R.layout.hlp_rij, numberLabels));

        fileNameIcon = findViewById(R.id.IMG_IIC_bestandsnaam);
        pointNumberIcon = findViewById(R.id.IMG_IIC_kolom_puntnummer);
        factorIcon = findViewById(R.id.IMG_IIC_vermenigvuldigingsfactor);
        xIcon = findViewById(R.id.IMG_IIC_kolom_x);
        decimalIcon = findViewById(R.id.IMG_IIC_decimaalteken);
        yIcon = findViewById(R.id.IMG_IIC_kolom_y);
        zIcon = findViewById(R.id.IMG_IIC_kolom_z);
        layerIcon = findViewById(R.id.IMG_IIC_kolom_laagnaam);
        fileNameIconParams = (LinearLayout.LayoutParams)fileNameIcon.getLayoutParams();
        pointNumberIconParams = (LinearLayout.LayoutParams)pointNumberIcon.getLayoutParams();
        factorIconParams = (LinearLayout.LayoutParams)factorIcon.getLayoutParams();
        xIconParams = (LinearLayout.LayoutParams)xIcon.getLayoutParams();
        decimalIconParams = (LinearLayout.LayoutParams)decimalIcon.getLayoutParams();
        yIconParams = (LinearLayout.LayoutParams)yIcon.getLayoutParams();
        zIconParams = (LinearLayout.LayoutParams)zIcon.getLayoutParams();
        layerIconParams = (LinearLayout.LayoutParams)layerIcon.getLayoutParams();

        coordSystemIcon = findViewById(R.id.IMG_IIC_coordinatenstelsel2);
        countryIcon = findViewById(R.id.IMG_IIC_land);
        ellipsoidIcon = findViewById(R.id.IMG_IIC_ellipsoid);

        okButton = findViewById(R.id.BTN_IIC_ok_LOT);
        okButtonParams = (LinearLayout.LayoutParams)okButton.getLayoutParams();

        cancelButton = findViewById(R.id.BTN_IIC_annuleren_LOT);
        cancelButtonParams = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();

        coordSystemSpinner = findViewById(R.id.CBX_IIC_coordinatenstelselwaarde2);
        coordinateSystemSpinner = coordSystemSpinner;
        coordSystemSpinnerParams = (LinearLayout.LayoutParams)coordSystemSpinner.getLayoutParams();
        countrySpinner = findViewById(R.id.CBX_IIC_landwaarde);
        countrySpinnerParams = (LinearLayout.LayoutParams)countrySpinner.getLayoutParams();
        ellipsoidSpinner = findViewById(R.id.CBX_IIC_ellipsoidwaarde);
        ellipsoidSpinnerParams = (LinearLayout.LayoutParams)ellipsoidSpinner.getLayoutParams();

        coordSystemIconParams = (LinearLayout.LayoutParams)coordSystemIcon.getLayoutParams();
        countryIconParams = (LinearLayout.LayoutParams)countryIcon.getLayoutParams();
        ellipsoidIconParams = (LinearLayout.LayoutParams)ellipsoidIcon.getLayoutParams();

        countrySet = new HashSet<>();

        countryKeys = new ArrayList<>();
        countryEllipsoidKeys = new ArrayList<>();
        countryEllipsoidSystemKeys =new ArrayList<>();
        configLines = new ArrayList<>();

        // getIdentifier finds the raw resource "coordinatenstelsels" by name at run time; the
        // resource must exist, since openRawResource throws for id 0 and this call sits outside
        // the try.
        rawStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));

        // A read failure is reported, and the lines read so far are still used below, so the
        // spinners may show only part of the table.
        try {
            reader = new BufferedReader(new InputStreamReader(rawStream));
            while ((currentLine = reader.readLine())!=null) {
                configLines.add(currentLine);
            }
            reader.close();
        }
        catch (Exception error) {
            reportError(error.getStackTrace(),"ACT_instellingen-oncreate","","");
        }

        // Each table line needs at least three "~" fields here, and this loop is outside any try.
        // The listeners also read fields 4, 17, 19 and 36 of a matching line, so such lines need
        // at least 37 fields.
        for (int lineIndex = 0; lineIndex<configLines.size(); lineIndex = lineIndex + 1) {
            currentLine = configLines.get(lineIndex);
            currentRow = currentLine.split("~");
            countryKeys.add(currentRow[0]);
            countryEllipsoidKeys.add((currentRow[0] + "~" + currentRow[1]));
            countryEllipsoidSystemKeys.add(currentRow[0] + "~" + currentRow[1] + "~" + currentRow[2]);
        }
        // The HashSet drops duplicate countries, since several table lines can share a country;
        // sorting then gives an alphabetical order that does not depend on the set.
        countrySet = new HashSet<>(countryKeys);
        countryNames = countrySet.toArray(new String[countrySet.size()]);

        Arrays.sort(countryNames);
        countrySpinner.setAdapter(new CountryAdapter(this, R.layout.hlp_rij, countryNames));

        // Picks the country passed in. The selection listener is attached below, and the spinner
        // reports its selection to it once it lays out, which starts the ellipsoid and system
        // cascade for this country.
        for (selectedIndex = 0; selectedIndex<countrySpinner.getCount(); selectedIndex = selectedIndex + 1 ) {
            if (countrySpinner.getItemAtPosition(selectedIndex).toString().equals(countryExtra)) {
                countrySpinner.setSelection(selectedIndex);
                break;
            }
        }
        // Reads only the header line, then opens the wait screen and starts the full read on
        // another thread, all before the rest of onCreate runs.
        detectColumns(uriText);

        // Text sizes and row heights from Zalnezo_HST apply only under the one package name checked
        // here; otherwise the layout's own sizes stay. Spinners are made 4 higher than icons and
        // buttons.
        if (this.getApplicationContext().getPackageName().equals("eu.example.surveyclient")) {
            fileNameText.setTextSize(Math.round(Zalnezo_HST.largeTextSize));

            column1Label.setTextSize(Math.round(Zalnezo_HST.smallTextSize));
            column10Label.setTextSize(Math.round(Zalnezo_HST.smallTextSize));
            column2Label.setTextSize(Math.round(Zalnezo_HST.smallTextSize));
            column3Label.setTextSize(Math.round(Zalnezo_HST.smallTextSize));
            column4Label.setTextSize(Math.round(Zalnezo_HST.smallTextSize));
            column5Label.setTextSize(Math.round(Zalnezo_HST.smallTextSize));
            column6Label.setTextSize(Math.round(Zalnezo_HST.smallTextSize));
            column7Label.setTextSize(Math.round(Zalnezo_HST.smallTextSize));
            column8Label.setTextSize(Math.round(Zalnezo_HST.smallTextSize));
            column9Label.setTextSize(Math.round(Zalnezo_HST.smallTextSize));

            titleLabel.setTextSize(Math.round(Zalnezo_HST.largeTextSize));

            cancelButtonParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            okButtonParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            coordSystemSpinnerParams.height = (int)Math.round(Zalnezo_HST.rowHeight)+4;
            ellipsoidSpinnerParams.height = (int)Math.round(Zalnezo_HST.rowHeight)+4;
            layerSpinnerParams.height = (int)Math.round(Zalnezo_HST.rowHeight)+4;
            pointNumberSpinnerParams.height = (int)Math.round(Zalnezo_HST.rowHeight)+4;
            xSpinnerParams.height = (int)Math.round(Zalnezo_HST.rowHeight)+4;
            ySpinnerParams.height = (int)Math.round(Zalnezo_HST.rowHeight)+4;
            zSpinnerParams.height = (int)Math.round(Zalnezo_HST.rowHeight)+4;
            countrySpinnerParams.height = (int)Math.round(Zalnezo_HST.rowHeight)+4;

            fileNameIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            coordSystemIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            decimalIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            ellipsoidIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            layerIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            pointNumberIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            xIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            yIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            zIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            countryIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            factorIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);

            decimalEdit.setTextSize(Math.round(Zalnezo_HST.largeTextSize));
            factorEdit.setTextSize(Math.round(Zalnezo_HST.largeTextSize));

            adjustWidths();
        }

        // Both handlers receive this activity and work through its public fields.
        okButton.setOnClickListener(new CsvSettingsOkListener(this));
        cancelButton.setOnClickListener(new CancelCsvClickListener(this));

        // Resolves the chosen country, ellipsoid and system to a table line and sets crsType,
        // dataFileName, transformMode and transformString from fields 4, 36, 17 and 19; with no
        // matching line all four stay empty. It then decides fileAvailable and the OK icon.
        coordSystemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Zalnezo_HST.logEvent("Instellingen DXF: coordinatenstelsel");
                crsType = "";
                dataFileName = "";
                transformMode = "";
                transformString = "";
                // A copy, because found entries are overwritten with "gedaan" so that the next
                // indexOf finds the next match; the loop visits every matching line, and the last
                // one's fields remain. The country part of the key comes from
                // TextHelper.appendSpinner and has to equal the table's first field for a match.
                ArrayList<String> tempConfigLines = new ArrayList<>(countryEllipsoidSystemKeys);
                StringBuilder keyBuilder = new StringBuilder();
                TextHelper.appendSpinner(countrySpinner, keyBuilder);
                int lineIndex = tempConfigLines.indexOf(keyBuilder.append("~").append(ellipsoidSpinner.getSelectedItem().toString()).append("~").append(coordSystemSpinner.getSelectedItem().toString()).toString());
                while (lineIndex>-1) {
                    currentRow = configLines.get(lineIndex).split("~");
                    crsType = currentRow[4];
                    dataFileName = currentRow[36];
                    transformMode = currentRow[17];
                    transformString = currentRow[19];
                    tempConfigLines.set(lineIndex, "gedaan");
                    keyBuilder = new StringBuilder();
                    TextHelper.appendSpinner(countrySpinner, keyBuilder);
                    lineIndex = tempConfigLines.indexOf(keyBuilder.append("~").append(ellipsoidSpinner.getSelectedItem().toString()).append("~").append(coordSystemSpinner.getSelectedItem().toString()).toString());
                }
                // Reset before the checks so that the previous system's result does not carry
                // over.
                fileAvailable = true;
                // Ordinary systems need the table's data file and, unless transformMode is "go",
                // the first-part file of each "&"-separated step; the loop condition stops at the
                // first missing one. "Special" and "Local" use the per-country list below instead.
                if (!crsType.equals("Special") && !crsType.equals("Local")) {
                    fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", dataFileName);
                    if (fileAvailable) {
                        if (!transformMode.equals("go")) {
                            if (transformString.length()>=1) {
                                transformSteps = transformString.split("&");
                                for (stepIndex = 0; stepIndex< transformSteps.length && fileAvailable; stepIndex = stepIndex + 1) {
                                    currentStep = transformSteps[stepIndex];
                                    stepParts = currentStep.split("\\|");
                                    fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data",stepParts[0]);
                                }
                            }
                        }
                    }
                }
                else {
                    // DataFileChecker.FNlaagbestandenaanmaken is called for the "data" folder
                    // before the checks. Countries not named below keep fileAvailable true from
                    // the reset above.
                    DataFileChecker.FNlaagbestandenaanmaken(getApplicationContext(), "data");
                    if (TextHelper.spinnerEquals(countrySpinner, "World")) {
                        fileAvailable = true;
                    } else if (TextHelper.spinnerEquals(countrySpinner, "Belgium")) {
                        fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_hbg18.txt");
                        if (fileAvailable) {
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                        }
                    } else if (TextHelper.spinnerEquals(countrySpinner, "Germany")) {
                        fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                        if (fileAvailable) {
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                        }
                    } else if (TextHelper.spinnerEquals(countrySpinner, "Great Britain")) {
                        fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                    } else if (TextHelper.spinnerEquals(countrySpinner, "Netherlands")) {
                        // Example: for the Netherlands, if the x2c file exists but the y2c file
                        // does not, the checks stop there, fileAvailable is false and the OK
                        // button gets the download icon.
                        fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                        if (fileAvailable) {
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                            if (fileAvailable) {
                                fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            }
                        }
                    }
                }
                if (fileAvailable) {
                    okButton.setImageResource(R.drawable.icon_ok);
                    downloadRequired = false;
                }
                else {
                    okButton.setImageResource(R.drawable.icon_download);
                    downloadRequired = true;
                }
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Rebuilds the ellipsoid list from every table line of the chosen country, without
        // duplicates and sorted, then selects ellipsoidExtra when it is listed; the ellipsoid
        // listener then rebuilds the system list for that choice. It uses the same "gedaan"
        // marking on a copy of countryKeys as the system listener.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Zalnezo_HST.logEvent("Instellingen CSV: land");
                ellipsoidSet = new HashSet<>();
                ArrayList<String> tempConfigLines = new ArrayList<>(countryKeys);
                int lineIndex = tempConfigLines.indexOf(countrySpinner.getSelectedItem().toString());
                while (lineIndex > -1) {
                    currentRow = configLines.get(lineIndex).split("~");
                    ellipsoidSet.add(currentRow[1]);
                    tempConfigLines.set(lineIndex, "gedaan");
                    lineIndex = tempConfigLines.indexOf(countrySpinner.getSelectedItem().toString());
                }
                ellipsoidNames = ellipsoidSet.toArray(new String[ellipsoidSet.size()]);
                Arrays.sort(ellipsoidNames);
                ellipsoidSpinner.setAdapter(new EllipsoidAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidNames));
                // Linear search for the extra; with no match, the first sorted ellipsoid stays
                // selected and selectedIndex ends equal to the item count.
                selectedIndex = 0;
                while (selectedIndex < ellipsoidSpinner.getCount()) {
                    if (ellipsoidSpinner.getItemAtPosition(selectedIndex).toString().equals(ellipsoidExtra)) {
                        ellipsoidSpinner.setSelection(selectedIndex);
                        break;
                    }
                    selectedIndex = selectedIndex + 1;
                }
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Same pattern one level down: collects field 2 of every line whose "country~ellipsoid"
        // key matches, sorts them, installs a new system adapter and selects coordSystemExtra when
        // listed; the system listener then reruns the file checks.
        ellipsoidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Zalnezo_HST.logEvent("Instellingen CSV: ellipsoid");
                coordSystemSet = new HashSet<>();
                ArrayList<String> tempConfigLines = new ArrayList<>(countryEllipsoidKeys);
                StringBuilder keyBuilder = new StringBuilder();
                TextHelper.appendSpinner(countrySpinner, keyBuilder);
                int lineIndex = tempConfigLines.indexOf(keyBuilder.append("~").append(ellipsoidSpinner.getSelectedItem().toString()).toString());
                while (lineIndex>-1) {
                    currentRow = configLines.get(lineIndex).split("~");
                    coordSystemSet.add(currentRow[2]);
                    tempConfigLines.set(lineIndex, "gedaan");
                    keyBuilder = new StringBuilder();
                    TextHelper.appendSpinner(countrySpinner, keyBuilder);
                    lineIndex = tempConfigLines.indexOf(keyBuilder.append("~").append(ellipsoidSpinner.getSelectedItem().toString()).toString());
                }
                coordSystemNames = coordSystemSet.toArray(new String[coordSystemSet.size()]);
                Arrays.sort(coordSystemNames);
                coordSystemSpinner.setAdapter(new CoordSystemAdapter(getApplicationContext(), R.layout.hlp_rij, coordSystemNames));
                selectedIndex = 0;
                while (selectedIndex < coordSystemSpinner.getCount()) {
                    if (coordSystemSpinner.getItemAtPosition(selectedIndex).toString().equals(coordSystemExtra)) {
                        coordSystemSpinner.setSelection(selectedIndex);
                        break;
                    }
                    selectedIndex = selectedIndex + 1;
                }
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Warns with a toast when the decimal sign is one of "&", "|", "^", "*" or "~"; three of
        // these separate fields in this class's own strings. The text is left as typed, and only
        // text equal to exactly one of these characters raises the warning.
        decimalEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length()>=1) {
                    Zalnezo_HST.logEvent("Instellingen CSV: decimaalteken");
                    String typed = s.toString();
                    if (typed.equals("&") || typed.equals("|") || typed.equals("^") || typed.equals("*") || typed.equals("~")) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_fout_bestand), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getApplicationContext().getPackageName().equals("eu.example.surveyclient")) {
            Zalnezo_HST.applyConfiguration(newConfig);
            adjustWidths();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackPressed() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Builds a fresh hlp_aic_rij row for both the closed spinner and its dropdown, ignoring the
     * recycled view. It reads the activity's ellipsoidNames rather than its own items; they match
     * because the country listener installs a new adapter each time it replaces that array. An
     * empty name leaves the layout's own text.
     */
    public class EllipsoidAdapter extends ArrayAdapter<String> {
        public EllipsoidAdapter(Context context, int rij, String[] elementen) {
            super(context, rij, elementen);
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        @Override
        public View getDropDownView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        public View buildRow(final int position, ViewGroup parent) {
            View rowView = getLayoutInflater().inflate(R.layout.hlp_aic_rij, parent, false);
            TextView nameLabel = rowView.findViewById(R.id.RIJ_HLP_rij);
            if (ellipsoidNames[position].length()>=1) nameLabel.setText(ellipsoidNames[position]);
            return rowView;
        }
    }

    /**
     * Same scheme for countries; countryNames is filled once in onCreate, before this adapter is
     * created.
     */
    public class CountryAdapter extends ArrayAdapter<String> {
        public CountryAdapter(Context context, int rij, String[] elementen) {
            super(context, rij, elementen);
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        @Override
        public View getDropDownView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        public View buildRow(final int position, ViewGroup parent) {
            View rowView = getLayoutInflater().inflate(R.layout.hlp_aic_rij, parent, false);
            TextView nameLabel = rowView.findViewById(R.id.RIJ_HLP_rij);
            if (countryNames[position].length()>=1) nameLabel.setText(countryNames[position]);
            return rowView;
        }
    }

    /**
     * Same scheme for systems; coordSystemNames is replaced together with a new adapter in the
     * ellipsoid listener.
     */
    public class CoordSystemAdapter extends ArrayAdapter<String> {
        public CoordSystemAdapter(Context context, int rij, String[] elementen) {
            super(context, rij, elementen);
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        @Override
        public View getDropDownView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        public View buildRow(final int position, ViewGroup parent) {
            View rowView = getLayoutInflater().inflate(R.layout.hlp_aic_rij, parent, false);
            TextView nameLabel = rowView.findViewById(R.id.RIJ_HLP_rij);
            if (coordSystemNames[position].length()>=1) nameLabel.setText(coordSystemNames[position]);
            return rowView;
        }
    }

    /**
     * Shows one text line of the file as up to ten columns: the line is split by delimiter, each
     * field passes through HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar, label k is
     * shown only when maxColumns is at least k, and fields past the tenth are not shown.
     */
    public class TextLineAdapter extends ArrayAdapter<String> {
        public TextLineAdapter(Context context, int rij, String[] elementen) {
            super(context, rij, elementen);
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        @Override
        public View getDropDownView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        public View buildRow(final int position, ViewGroup parent) {
            View rowView = getLayoutInflater().inflate(R.layout.hlp_ait_rij, parent, false);
            // Needs delimiter set by detectColumns before any row is drawn, since this split is
            // outside the try. Fields missing from a short line show as empty labels; with
            // maxColumns 3, the line "7;12.5;40.1" fills labels 1 to 3 and hides 4 to 10.
            rowParts = textLines[position].split(delimiter);
            try {
                rowLabel1 = rowView.findViewById(R.id.LBL_RIJ_AIT_kolom1);
                rowLabel1.setSingleLine(true);
                if (rowParts.length>0) rowLabel1.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(rowParts[0]));
                else rowLabel1.setText("");
                if (maxColumns<1) rowLabel1.setVisibility(View.GONE);
                else rowLabel1.setVisibility(View.VISIBLE);

                rowLabel2 = rowView.findViewById(R.id.LBL_RIJ_AIT_kolom2);
                rowLabel2.setSingleLine(true);
                if (rowParts.length>1) rowLabel2.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(rowParts[1]));
                else rowLabel2.setText("");
                if (maxColumns<2) rowLabel2.setVisibility(View.GONE);
                else rowLabel2.setVisibility(View.VISIBLE);

                rowLabel3 = rowView.findViewById(R.id.LBL_RIJ_AIT_kolom3);
                rowLabel3.setSingleLine(true);
                if (rowParts.length>2) rowLabel3.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(rowParts[2]));
                else rowLabel3.setText("");
                if (maxColumns<3) rowLabel3.setVisibility(View.GONE);
                else rowLabel3.setVisibility(View.VISIBLE);

                rowLabel4 = rowView.findViewById(R.id.LBL_RIJ_AIT_kolom4);
                rowLabel4.setSingleLine(true);
                if (rowParts.length>3) rowLabel4.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(rowParts[3]));
                else rowLabel4.setText("");
                if (maxColumns<4) rowLabel4.setVisibility(View.GONE);
                else rowLabel4.setVisibility(View.VISIBLE);

                rowLabel5 = rowView.findViewById(R.id.LBL_RIJ_AIT_kolom5);
                rowLabel5.setSingleLine(true);
                if (rowParts.length>4) rowLabel5.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(rowParts[4]));
                else rowLabel5.setText("");
                if (maxColumns<5) rowLabel5.setVisibility(View.GONE);
                else rowLabel5.setVisibility(View.VISIBLE);

                rowLabel6 = rowView.findViewById(R.id.LBL_RIJ_AIT_kolom6);
                rowLabel6.setSingleLine(true);
                if (rowParts.length>5) rowLabel6.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(rowParts[5]));
                else rowLabel6.setText("");
                if (maxColumns<6) rowLabel6.setVisibility(View.GONE);
                else rowLabel6.setVisibility(View.VISIBLE);

                rowLabel7 = rowView.findViewById(R.id.LBL_RIJ_AIT_kolom7);
                rowLabel7.setSingleLine(true);
                if (rowParts.length>6) rowLabel7.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(rowParts[6]));
                else rowLabel7.setText("");
                if (maxColumns<7) rowLabel7.setVisibility(View.GONE);
                else rowLabel7.setVisibility(View.VISIBLE);

                rowLabel8 = rowView.findViewById(R.id.LBL_RIJ_AIT_kolom8);
                rowLabel8.setSingleLine(true);
                if (rowParts.length>7) rowLabel8.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(rowParts[7]));
                else rowLabel8.setText("");
                if (maxColumns<8) rowLabel8.setVisibility(View.GONE);
                else rowLabel8.setVisibility(View.VISIBLE);

                rowLabel9 = rowView.findViewById(R.id.LBL_RIJ_AIT_kolom9);
                rowLabel9.setSingleLine(true);
                if (rowParts.length>8) rowLabel9.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(rowParts[8]));
                else rowLabel9.setText("");
                if (maxColumns<9) rowLabel9.setVisibility(View.GONE);
                else rowLabel9.setVisibility(View.VISIBLE);

                rowLabel10 = rowView.findViewById(R.id.LBL_RIJ_AIT_kolom10);
                rowLabel10.setSingleLine(true);
                if (rowParts.length>9) rowLabel10.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(rowParts[9]));
                else rowLabel10.setText("");
                if (maxColumns<10) rowLabel10.setVisibility(View.GONE);
                else rowLabel10.setVisibility(View.VISIBLE);
            }
            catch (Exception error) {
                // The error is reported under this adapter's name, and the row is still returned
                // with the labels filled so far.
                reportError(error.getStackTrace(),"ACT_instellingen_inlezen_csv-FNT_LVW_IIC_tekstregels_instellen","","");
            }
            return rowView;
        }
    }

    /**
     * Z, point number and layer spinners show columnLabels as they are, so position 0 is the blank
     * entry for no column and position k is column k.
     */
    public class ZColumnAdapter extends ArrayAdapter<String> {
        public ZColumnAdapter(Context context, int rij, String[] elementen) {
            super(context, rij, elementen);
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        @Override
        public View getDropDownView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        public View buildRow(final int position, ViewGroup parent) {
            View rowView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView nameLabel = rowView.findViewById(R.id.RIJ_HLP_rij);
            nameLabel.setText(columnLabels[position]);
            return rowView;
        }
    }

    /**
     * Same rows as ZColumnAdapter, for the point number column.
     */
    public class PointNumberAdapter extends ArrayAdapter<String> {
        public PointNumberAdapter(Context context, int rij, String[] elementen) {
            super(context, rij, elementen);
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        @Override
        public View getDropDownView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        public View buildRow(final int position, ViewGroup parent) {
            View rowView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView nameLabel = rowView.findViewById(R.id.RIJ_HLP_rij);
            nameLabel.setText(columnLabels[position]);
            return rowView;
        }
    }

    /**
     * Same rows as ZColumnAdapter, for the layer name column.
     */
    public class LayerColumnAdapter extends ArrayAdapter<String> {
        public LayerColumnAdapter(Context context, int rij, String[] elementen) {
            super(context, rij, elementen);
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        @Override
        public View getDropDownView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        public View buildRow(final int position, ViewGroup parent) {
            View rowView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView nameLabel = rowView.findViewById(R.id.RIJ_HLP_rij);
            nameLabel.setText(columnLabels[position]);
            return rowView;
        }
    }

    /**
     * X and Y list numberLabels, which has no blank entry, so position 0 is column 1; an empty
     * label keeps the layout's text.
     */
    public class YColumnAdapter extends ArrayAdapter<String> {
        public YColumnAdapter(Context context, int rij, String[] elementen) {
            super(context, rij, elementen);
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        @Override
        public View getDropDownView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        public View buildRow(final int position, ViewGroup parent) {
            View rowView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView nameLabel = rowView.findViewById(R.id.RIJ_HLP_rij);
            if (numberLabels[position].length()>=1) nameLabel.setText(numberLabels[position]);
            return rowView;
        }
    }

    /**
     * Same rows as YColumnAdapter, for the X column.
     */
    public class XColumnAdapter extends ArrayAdapter<String> {
        public XColumnAdapter(Context context, int rij, String[] elementen) {
            super(context, rij, elementen);
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        @Override
        public View getDropDownView(final int position, View view, ViewGroup parent) {
            return buildRow(position, parent);
        }
        public View buildRow(final int position, ViewGroup parent) {
            View rowView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView nameLabel = rowView.findViewById(R.id.RIJ_HLP_rij);
            if (numberLabels[position].length()>=1) nameLabel.setText(numberLabels[position]);
            return rowView;
        }
    }

    /**
     * Downloads one URL over HTTPS into the app's files folder under data/, named after
     * dataFileName as it reads when the task runs, so callers set dataFileName before execute. Its
     * onPostExecute may start the next download of the chain.
     */
    public class FileDownloadTask extends AsyncTask {
        /**
         * Context whose PowerManager provides the wake lock; callers pass the context of
         * titleLabel.
         */
        public final Context taskContext;
        public PowerManager.WakeLock wakeLock;

        public FileDownloadTask(Context context) {
            this.taskContext=context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PowerManager p = (PowerManager) taskContext.getSystemService(Context.POWER_SERVICE);
            this.wakeLock=p.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, FileDownloadTask.class.getName());
            // A partial wake lock keeps the CPU running while the screen is off; the ten minute
            // timeout bounds it, and onPostExecute releases it.
            this.wakeLock.acquire(10*60*1000L /*10 minutes*/);
        }
        @Override
        public Object doInBackground(Object[] dummy2Obj) {
            // Callers pass new String[]{url}, and that array becomes the varargs array itself, so
            // this cast holds. A lone String argument would arrive inside an Object[] and the cast
            // would throw.
            String[] sURL = (String[])dummy2Obj;
            InputStream roanapInput = null;
            FileOutputStream roanapOutput = null;
            HttpsURLConnection httPconnection = null;
            try {
                URL url = new URL(sURL[0]);
                // The cast needs an https URL; another scheme throws here, and the catch returns
                // the error text.
                httPconnection = (HttpsURLConnection) url.openConnection();
                httPconnection.connect();
                // A non-200 answer is returned as text before any file is opened, so an existing
                // file is left as it was.
                if (httPconnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + httPconnection.getResponseCode() + " "+ httPconnection.getResponseMessage();
                }
                // getContentLength gives -1 when the size is unknown, and progress is then
                // skipped. With 50000 bytes and 12288 read, 1228800 / 50000 gives 24 percent, the
                // long division dropping the fraction.
                int breedteBestand = httPconnection.getContentLength();
                roanapInput = httPconnection.getInputStream();
                // FileOutputStream does not create the data folder; if it is missing, this throws,
                // roanapOutput is still null, and the catch returns the error text without
                // deleting anything.
                roanapOutput = new FileOutputStream(getApplicationContext().getFilesDir() + "/data/" + dataFileName);
                byte data[] = new byte[4096];
                long totaal = 0;
                int aantal;
                while ((aantal = roanapInput.read(data)) != -1) {
                    // AsyncTask hands a cancelled task's result to onCancelled instead of
                    // onPostExecute, so this null is not read as success and no follow-up download
                    // starts.
                    if (isCancelled()) {
                        roanapInput.close();
                        return null;
                    }
                    totaal += aantal;
                    if (breedteBestand > 0)
                        publishProgress(new Integer[]{(int) (totaal * 100 / breedteBestand)});
                    // Bytes are written as they arrive, so the file on disk grows chunk by chunk
                    // of at most 4096 bytes.
                    roanapOutput.write(data, 0, aantal);
                }
            } catch (Exception exception) {
                // Failures are returned as text. A null result means the download succeeded.
                // A partly written file is removed so that it does not count as available.
                if (roanapOutput != null)
                    new File(getApplicationContext().getFilesDir() + "/data/" + dataFileName).delete();
                return exception.toString();
            } finally {
                // Runs on success, error and cancel alike; close errors are ignored because the
                // result is already decided, and the connection is disconnected last.
                try {
                    if (roanapOutput != null)
                        roanapOutput.close();
                    if (roanapInput != null)
                        roanapInput.close();
                } catch (IOException ignored) {
                }
                if (httPconnection != null)
                    httPconnection.disconnect();
            }
            // null tells onPostExecute that the download succeeded.
            return null;
        }
        @Override
        public void onProgressUpdate(Object[] dummyObj) {
            // Forwards to AsyncTask's default, which does nothing, so no progress reaches the
            // screen from here.
            Integer[] progress = (Integer[]) dummyObj;
            super.onProgressUpdate(progress);
        }

        @Override
        public void onPostExecute(Object dummyObj) {
            String result = (String)dummyObj;
            wakeLock.release();
            // The OK state is set only after a successful download. When a follow-up download
            // starts below, the button switches back to the download icon and downloadRequired
            // back to true.
            Zalnezo_HST.wachtvlagZetten(false);
            // The letters name the last step reached; the catch below sends that letter with the
            // current file name.
            String whichFunction = null;
            try {
                whichFunction = "b";
                // A failed download leaves the button and downloadRequired as they were and starts
                // no further download.
                if (result != null) {
                    try {
                        // always fails; the exception supplies a stack trace for the error report
                        Double.parseDouble("hallo");
                    }
                    catch (Exception error) {
                        // The report's last two fields carry the error text returned by
                        // doInBackground and the file name.
                        reportError(error.getStackTrace(),"Instellingen CSV-DLT_download_bestand2",result,dataFileName);
                    }
                    Toast.makeText(taskContext,"Download error: " + result, Toast.LENGTH_LONG).show();
                }
                else {
                    whichFunction = "c";
                    okButton.setImageResource(R.drawable.icon_ok);
                    downloadRequired = false;
                    Toast.makeText(taskContext,"File downloaded "+ dataFileName, Toast.LENGTH_LONG).show();
                    // Belgian and German starts, "b1" and "g1", check the second file of their
                    // country and fetch it with the ending code "i1"; "n1" fetches the y2c file
                    // with "n2".
                    switch (downloadCode) {
                        case "b1":
                            whichFunction = "d";
                            // Example: checkDataFiles started the hbg18 file with "b1"; after it
                            // arrives, a missing bd72 file is fetched next with "i1", whose
                            // success then lands in the ending cases.
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_belgium_bd72_etrs89_ntv2.txt");
                            if (!fileAvailable) {
                                whichFunction = "e";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadRequired = true;
                                whichFunction = "f";
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent);
                                whichFunction = "g";
                                downloadCode = "i1";
                                FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                                dataFileName = "data_belgium_bd72_etrs89_ntv2.txt";
                                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName});
                            }
                            break;
                        case "g1":
                            whichFunction = "i";
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_germany_beta_2007.txt");
                            if (!fileAvailable) {
                                whichFunction = "j";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadRequired = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent);
                                downloadCode = "i1";
                                whichFunction = "k";
                                FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                                dataFileName = "data_germany_beta_2007.txt";
                                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName});
                            }
                            break;
                        case "n1":
                            whichFunction = "m";
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_nederland_y2c-punt.txt");
                            if (!fileAvailable) {
                                whichFunction = "n";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadRequired = true;
                                whichFunction = "o";
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent);
                                whichFunction = "p";
                                downloadCode = "n2";
                                FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                                dataFileName = "data_nederland_y2c-punt.txt";
                                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName});
                                break;
                            }
                        // After the y2c file, or after the first Dutch file when the y2c file is
                        // already present, the nlgeo04 file is fetched if missing, and "i1" ends
                        // the chain.
                        case "n2":
                            whichFunction = "r";
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_nederland_nlgeo04-punt.txt");
                            if (!fileAvailable) {
                                whichFunction = "s";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadRequired = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent);
                                whichFunction = "t";
                                downloadCode = "i1";
                                FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                                dataFileName = "data_nederland_nlgeo04-punt.txt";
                                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName});
                            }
                            break;
                        // Ending codes: the last file of a chain has arrived, and nothing more is
                        // started.
                        case "b6":
                        case "g6":
                        case "n3":
                        case "i1":
                            break;
                        default:
                            whichFunction = "v";
                            // Numeric codes walk dataFileNames, and a non-numeric code throws here
                            // and is reported. With two step files, "1" gives 2 and fetches
                            // dataFileNames[0] as "2", "2" gives 3 and fetches dataFileNames[1] as
                            // "3", and "3" gives 4, not below 2 + 2, so the chain ends. These
                            // files are fetched without checking for them first.
                            downloadIndex = Integer.parseInt(downloadCode);
                            downloadIndex = downloadIndex + 1;
                            if (downloadIndex<(dataFileNames.length+2)) {
                                whichFunction = "w";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadRequired = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent);
                                whichFunction = "x";
                                downloadCode = String.valueOf(downloadIndex);
                                FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                                dataFileName = dataFileNames[downloadIndex-2];
                                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName});
                            }
                            break;
                    }
                }
            }
            catch (Exception error2) {
                // Any error in the chain is reported with the step letter and the current
                // dataFileName.
                reportError(error2.getStackTrace(),"ACT_instelligen_DXF-DLT_download_bestand",whichFunction,dataFileName);
            }
            // Called again after the switch; by then any follow-up task has been started and its
            // wait screen requested with waitScreenActive true.
            Zalnezo_HST.wachtvlagZetten(false);
        }
    }

    /**
     * Sends one GET request to a report URL and discards the answer; failures are printed and the
     * result is null. The private constructor keeps creation inside this class, where reportError
     * uses it.
     */
    public class ErrorReportTask extends AsyncTask {
        private ErrorReportTask() {
        }
        @Override
        public Object doInBackground(Object[] dummyObj) {
            String[] dummyString = (String[])dummyObj;
            try {
                // init with null key and trust managers uses the platform defaults;
                // setDefaultSSLSocketFactory then installs this factory for later
                // HttpsURLConnections in the process, including those of FileDownloadTask.
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null,null,new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                URL url = new URL(dummyString[0]);
                HttpsURLConnection reportConnection = (HttpsURLConnection) url.openConnection();
                try {
                    // Opening the input stream sends the request; it is closed unread, and the
                    // connection is disconnected even if closing fails.
                    reportConnection.getInputStream().close();
                } finally {
                    reportConnection.disconnect();
                }
            }
            catch (Exception ignore) {
                ignore.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(Object dummyObj) {
        }
    }

    /**
     * Sizes views as fractions of Zalnezo_HST.screenWidth: title 65 percent, buttons 30, file name
     * and the country, ellipsoid and system spinners 35, their icons 12, the small icons 10, and
     * the column fields and edits 13 or 14. Errors are reported with the last whichFunction step.
     */
    public void adjustWidths() {
        String whichFunction = "a";
        try {
            titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*65));
            whichFunction = "b";
            // Raising 0 to 1 writes the shared field, so TextLineAdapter then also shows the first
            // column. With 4 columns, each header label gets a quarter of Zalnezo_HST.screenWidth.
            if (maxColumns == 0) { maxColumns = 1; }
            column1Label.setWidth(Math.round(Zalnezo_HST.screenWidth/maxColumns));
            column10Label.setWidth(Math.round(Zalnezo_HST.screenWidth/maxColumns));
            column2Label.setWidth(Math.round(Zalnezo_HST.screenWidth/maxColumns));
            column3Label.setWidth(Math.round(Zalnezo_HST.screenWidth/maxColumns));
            column4Label.setWidth(Math.round(Zalnezo_HST.screenWidth/maxColumns));
            column5Label.setWidth(Math.round(Zalnezo_HST.screenWidth/maxColumns));
            column6Label.setWidth(Math.round(Zalnezo_HST.screenWidth/maxColumns));
            column7Label.setWidth(Math.round(Zalnezo_HST.screenWidth/maxColumns));
            column8Label.setWidth(Math.round(Zalnezo_HST.screenWidth/maxColumns));
            column9Label.setWidth(Math.round(Zalnezo_HST.screenWidth/maxColumns));

            cancelButtonParams.width = Math.round(Zalnezo_HST.screenWidth/100*30);
            okButtonParams.width = Math.round(Zalnezo_HST.screenWidth/100*30);

            whichFunction = "c";
            fileNameIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*12);
            coordSystemIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*12);
            countryIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*12);
            ellipsoidIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*12);

            whichFunction = "d";
            countrySpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*35);
            ellipsoidSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*35);
            coordSystemSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*35);
            fileNameText.setWidth(Math.round(Zalnezo_HST.screenWidth/100*35));

            whichFunction = "e";
            decimalIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*10);
            layerIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*10);
            pointNumberIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*10);
            xIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*10);
            yIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*10);
            zIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*10);
            factorIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*10);

            whichFunction = "f";
            factorEditParams.width = Math.round(Zalnezo_HST.screenWidth/100*13);
            decimalEditParams.width = Math.round(Zalnezo_HST.screenWidth/100*14);
            pointNumberSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*13);
            xSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*14);
            ySpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*13);
            zSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*14);
            layerSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*13);
        }
        catch (Exception error) {
            reportError(error.getStackTrace(),"ACT_instellingen_inlezen_csv-FNT_breedten_ianpassen", whichFunction,"");
        }
    }

    /**
     * Joins the stack trace into one string with "~" after each element, adds the app alias from
     * resources and the version name, URL-encodes each value as a query parameter after
     * Zalnezo_HST.cFNTwebadreslic() and sends it through ErrorReportTask. Any exception, such as a
     * missing package info, is swallowed, so callers inside catch blocks cannot fail again here.
     */
    public void reportError(StackTraceElement[] foutLocaties, String functieNaam, String lijnNaam, String informatie) {
        try {
            StringBuilder bSB = new StringBuilder();
            for (int index = 0; index<foutLocaties.length; index = index + 1) {
                bSB.append(foutLocaties[index].toString());
                bSB.append("~");
            }
            String versieNaam = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(),0).versionName;
            // Parameters in order: alias, version, joined trace, function name, step and extra
            // information; String.valueOf turns a null argument into the text "null" before
            // encoding.
            String LinkVerstuurNaarMeester = Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + URLEncoder.encode(getResources().getString(R.string.STR_alias), "UTF-8") + "&vs=" + URLEncoder.encode(String.valueOf(versieNaam), "UTF-8") + "&fm=" + URLEncoder.encode(bSB.toString(), "UTF-8") + "&fc=" + URLEncoder.encode(String.valueOf(functieNaam), "UTF-8") + "&lc=" + URLEncoder.encode(String.valueOf(lijnNaam), "UTF-8") + "&ip=" + URLEncoder.encode(String.valueOf(informatie), "UTF-8");
            new ErrorReportTask().execute(new String[]{LinkVerstuurNaarMeester});
        }
        catch (Exception dummy1) { }
    }

    /**
     * Reads just the first line of the file at uri, picks the delimiter, sets maxColumns and the
     * column labels, rebuilds the five column spinners and then starts the full read through
     * startRegeneration. An error at any step is reported with the step reached, and the full read
     * is then not started.
     */
    public void detectColumns (String uri) {
        String whichFunction = null;
        try {
            whichFunction = "b";
            textBuilder = new StringBuilder();
            Uri fileUri = Uri.parse(uri);
            InputStream fileInput = getContentResolver().openInputStream(fileUri);
            reader = new BufferedReader(new InputStreamReader(fileInput));
            whichFunction = "c";
            maxColumns = 0;
            selectedIndex = 0;
            whichFunction = "d";
            // An empty file gives null here, so the split below throws and the error is reported
            // with step "d".
            headerLine = reader.readLine();
            reader.close();
            // The separator giving more fields wins, and a tie goes to ";". "nr;x;y" gives 3
            // against 1, so ";" with decimal ","; "nr,x,y" gives 1 against 3, so "," with ".";
            // "a;b,c" ties at 2 and gets ";".
            String[] candidateDelimiters = headerLine.split(";");
            int candidateColumnCount1 = candidateDelimiters.length;
            candidateDelimiters = headerLine.split(",");
            int candidateColumnCount2 = candidateDelimiters.length;
            if (candidateColumnCount2>candidateColumnCount1) {
                delimiter = ",";
                decimalSymbol = ".";
            }
            else {
                delimiter = ";";
                decimalSymbol = ",";
            }
            // The step text includes the header line, so an error report from here on shows what
            // was read.
            whichFunction = "d1 " + headerLine;
            headerParts = headerLine.split(delimiter);

            whichFunction = "d2";
            columnCount = headerParts.length;

            whichFunction = "d3";
            // maxColumns was reset to 0 above, so this equals columnCount.
            maxColumns = Math.max(maxColumns,columnCount);

            // Cases 1 to 10 show that many header labels and offer that many columns; the default
            // covers headers with more than ten fields and caps both at ten.
            switch (maxColumns) {
                case 1:
                    whichFunction = "f";
                    columnLabelString = "~1";
                    numberLabelString = "1";
                    column1Label.setText("1");
                    column2Label.setText("");
                    column3Label.setText("");
                    column4Label.setText("");
                    column5Label.setText("");
                    column6Label.setText("");
                    column7Label.setText("");
                    column8Label.setText("");
                    column9Label.setText("");
                    column10Label.setText("");
                    column1Label.setVisibility(View.VISIBLE);
                    column2Label.setVisibility(View.GONE);
                    column3Label.setVisibility(View.GONE);
                    column4Label.setVisibility(View.GONE);
                    column5Label.setVisibility(View.GONE);
                    column6Label.setVisibility(View.GONE);
                    column7Label.setVisibility(View.GONE);
                    column8Label.setVisibility(View.GONE);
                    column9Label.setVisibility(View.GONE);
                    column10Label.setVisibility(View.GONE);
                    break;
                case 2:
                    whichFunction = "g";
                    columnLabelString = "~1~2";
                    numberLabelString = "1~2";
                    column1Label.setText("1");
                    column2Label.setText("2");
                    column3Label.setText("");
                    column4Label.setText("");
                    column5Label.setText("");
                    column6Label.setText("");
                    column7Label.setText("");
                    column8Label.setText("");
                    column9Label.setText("");
                    column10Label.setText("");
                    column1Label.setVisibility(View.VISIBLE);
                    column2Label.setVisibility(View.VISIBLE);
                    column3Label.setVisibility(View.GONE);
                    column4Label.setVisibility(View.GONE);
                    column5Label.setVisibility(View.GONE);
                    column6Label.setVisibility(View.GONE);
                    column7Label.setVisibility(View.GONE);
                    column8Label.setVisibility(View.GONE);
                    column9Label.setVisibility(View.GONE);
                    column10Label.setVisibility(View.GONE);
                    break;
                case 3:
                    whichFunction = "h";
                    columnLabelString = "~1~2~3";
                    numberLabelString = "1~2~3";
                    column1Label.setText("1");
                    column2Label.setText("2");
                    column3Label.setText("3");
                    column4Label.setText("");
                    column5Label.setText("");
                    column6Label.setText("");
                    column7Label.setText("");
                    column8Label.setText("");
                    column9Label.setText("");
                    column10Label.setText("");
                    column1Label.setVisibility(View.VISIBLE);
                    column2Label.setVisibility(View.VISIBLE);
                    column3Label.setVisibility(View.VISIBLE);
                    column4Label.setVisibility(View.GONE);
                    column5Label.setVisibility(View.GONE);
                    column6Label.setVisibility(View.GONE);
                    column7Label.setVisibility(View.GONE);
                    column8Label.setVisibility(View.GONE);
                    column9Label.setVisibility(View.GONE);
                    column10Label.setVisibility(View.GONE);
                    break;
                case 4:
                    whichFunction = "i";
                    columnLabelString = "~1~2~3~4";
                    numberLabelString = "1~2~3~4";
                    column1Label.setText("1");
                    column2Label.setText("2");
                    column3Label.setText("3");
                    column4Label.setText("4");
                    column5Label.setText("");
                    column6Label.setText("");
                    column7Label.setText("");
                    column8Label.setText("");
                    column9Label.setText("");
                    column10Label.setText("");
                    column1Label.setVisibility(View.VISIBLE);
                    column2Label.setVisibility(View.VISIBLE);
                    column3Label.setVisibility(View.VISIBLE);
                    column4Label.setVisibility(View.VISIBLE);
                    column5Label.setVisibility(View.GONE);
                    column6Label.setVisibility(View.GONE);
                    column7Label.setVisibility(View.GONE);
                    column8Label.setVisibility(View.GONE);
                    column9Label.setVisibility(View.GONE);
                    column10Label.setVisibility(View.GONE);
                    break;
                case 5:
                    whichFunction = "j";
                    columnLabelString = "~1~2~3~4~5";
                    numberLabelString = "1~2~3~4~5";
                    column1Label.setText("1");
                    column2Label.setText("2");
                    column3Label.setText("3");
                    column4Label.setText("4");
                    column5Label.setText("5");
                    column6Label.setText("");
                    column7Label.setText("");
                    column8Label.setText("");
                    column9Label.setText("");
                    column10Label.setText("");
                    column1Label.setVisibility(View.VISIBLE);
                    column2Label.setVisibility(View.VISIBLE);
                    column3Label.setVisibility(View.VISIBLE);
                    column4Label.setVisibility(View.VISIBLE);
                    column5Label.setVisibility(View.VISIBLE);
                    column6Label.setVisibility(View.GONE);
                    column7Label.setVisibility(View.GONE);
                    column8Label.setVisibility(View.GONE);
                    column9Label.setVisibility(View.GONE);
                    column10Label.setVisibility(View.GONE);
                    break;
                case 6:
                    whichFunction = "k";
                    columnLabelString = "~1~2~3~4~5~6";
                    numberLabelString = "1~2~3~4~5~6";
                    column1Label.setText("1");
                    column2Label.setText("2");
                    column3Label.setText("3");
                    column4Label.setText("4");
                    column5Label.setText("5");
                    column6Label.setText("6");
                    column7Label.setText("");
                    column8Label.setText("");
                    column9Label.setText("");
                    column10Label.setText("");
                    column1Label.setVisibility(View.VISIBLE);
                    column2Label.setVisibility(View.VISIBLE);
                    column3Label.setVisibility(View.VISIBLE);
                    column4Label.setVisibility(View.VISIBLE);
                    column5Label.setVisibility(View.VISIBLE);
                    column6Label.setVisibility(View.VISIBLE);
                    column7Label.setVisibility(View.GONE);
                    column8Label.setVisibility(View.GONE);
                    column9Label.setVisibility(View.GONE);
                    column10Label.setVisibility(View.GONE);
                    break;
                case 7:
                    whichFunction = "l";
                    columnLabelString = "~1~2~3~4~5~6~7";
                    numberLabelString = "1~2~3~4~5~6~7";
                    column1Label.setText("1");
                    column2Label.setText("2");
                    column3Label.setText("3");
                    column4Label.setText("4");
                    column5Label.setText("5");
                    column6Label.setText("6");
                    column7Label.setText("7");
                    column8Label.setText("");
                    column9Label.setText("");
                    column10Label.setText("");
                    column1Label.setVisibility(View.VISIBLE);
                    column2Label.setVisibility(View.VISIBLE);
                    column3Label.setVisibility(View.VISIBLE);
                    column4Label.setVisibility(View.VISIBLE);
                    column5Label.setVisibility(View.VISIBLE);
                    column6Label.setVisibility(View.VISIBLE);
                    column7Label.setVisibility(View.VISIBLE);
                    column8Label.setVisibility(View.GONE);
                    column9Label.setVisibility(View.GONE);
                    column10Label.setVisibility(View.GONE);
                    break;
                case 8:
                    whichFunction = "m";
                    columnLabelString = "~1~2~3~4~5~6~7~8";
                    numberLabelString = "1~2~3~4~5~6~7~8";
                    column1Label.setText("1");
                    column2Label.setText("2");
                    column3Label.setText("3");
                    column4Label.setText("4");
                    column5Label.setText("5");
                    column6Label.setText("6");
                    column7Label.setText("7");
                    column8Label.setText("8");
                    column9Label.setText("");
                    column10Label.setText("");
                    column1Label.setVisibility(View.VISIBLE);
                    column2Label.setVisibility(View.VISIBLE);
                    column3Label.setVisibility(View.VISIBLE);
                    column4Label.setVisibility(View.VISIBLE);
                    column5Label.setVisibility(View.VISIBLE);
                    column6Label.setVisibility(View.VISIBLE);
                    column7Label.setVisibility(View.VISIBLE);
                    column8Label.setVisibility(View.VISIBLE);
                    column9Label.setVisibility(View.GONE);
                    column10Label.setVisibility(View.GONE);
                    break;
                case 9:
                    whichFunction = "n";
                    columnLabelString = "~1~2~3~4~5~6~7~8~9";
                    numberLabelString = "1~2~3~4~5~6~7~8~9";
                    column1Label.setText("1");
                    column2Label.setText("2");
                    column3Label.setText("3");
                    column4Label.setText("4");
                    column5Label.setText("5");
                    column6Label.setText("6");
                    column7Label.setText("7");
                    column8Label.setText("8");
                    column9Label.setText("9");
                    column10Label.setText("");
                    column1Label.setVisibility(View.VISIBLE);
                    column2Label.setVisibility(View.VISIBLE);
                    column3Label.setVisibility(View.VISIBLE);
                    column4Label.setVisibility(View.VISIBLE);
                    column5Label.setVisibility(View.VISIBLE);
                    column6Label.setVisibility(View.VISIBLE);
                    column7Label.setVisibility(View.VISIBLE);
                    column8Label.setVisibility(View.VISIBLE);
                    column9Label.setVisibility(View.VISIBLE);
                    column10Label.setVisibility(View.GONE);
                    break;
                case 10:
                    whichFunction = "o";
                    columnLabelString = "~1~2~3~4~5~6~7~8~9~10";
                    numberLabelString = "1~2~3~4~5~6~7~8~9~10";
                    column1Label.setText("1");
                    column2Label.setText("2");
                    column3Label.setText("3");
                    column4Label.setText("4");
                    column5Label.setText("5");
                    column6Label.setText("6");
                    column7Label.setText("7");
                    column8Label.setText("8");
                    column9Label.setText("9");
                    column10Label.setText("10");
                    column1Label.setVisibility(View.VISIBLE);
                    column2Label.setVisibility(View.VISIBLE);
                    column3Label.setVisibility(View.VISIBLE);
                    column4Label.setVisibility(View.VISIBLE);
                    column5Label.setVisibility(View.VISIBLE);
                    column6Label.setVisibility(View.VISIBLE);
                    column7Label.setVisibility(View.VISIBLE);
                    column8Label.setVisibility(View.VISIBLE);
                    column9Label.setVisibility(View.VISIBLE);
                    column10Label.setVisibility(View.VISIBLE);
                    break;
                default:
                    whichFunction = "p";
                    columnLabelString = "~1~2~3~4~5~6~7~8~9~10";
                    numberLabelString = "1~2~3~4~5~6~7~8~9~10";
                    column1Label.setText("1");
                    column2Label.setText("2");
                    column3Label.setText("3");
                    column4Label.setText("4");
                    column5Label.setText("5");
                    column6Label.setText("6");
                    column7Label.setText("7");
                    column8Label.setText("8");
                    column9Label.setText("9");
                    column10Label.setText("10");
                    column1Label.setVisibility(View.VISIBLE);
                    column2Label.setVisibility(View.VISIBLE);
                    column3Label.setVisibility(View.VISIBLE);
                    column4Label.setVisibility(View.VISIBLE);
                    column5Label.setVisibility(View.VISIBLE);
                    column6Label.setVisibility(View.VISIBLE);
                    column7Label.setVisibility(View.VISIBLE);
                    column8Label.setVisibility(View.VISIBLE);
                    column9Label.setVisibility(View.VISIBLE);
                    column10Label.setVisibility(View.VISIBLE);
                    break;
            }
            whichFunction = "q";
            // New adapters replace the lists, so the column spinners' selections go back to the
            // first entry; a blank entry for point number, Z and layer, and column 1 for X and Y.
            columnLabels = columnLabelString.split("~");
            layerSpinner.setAdapter(new LayerColumnAdapter(context, R.layout.hlp_rij, columnLabels));
            pointNumberSpinner.setAdapter(new PointNumberAdapter(context, R.layout.hlp_rij, columnLabels));
            zSpinner.setAdapter(new ZColumnAdapter(context, R.layout.hlp_rij, columnLabels));

            whichFunction = "r";
            numberLabels = numberLabelString.split("~");
            xSpinner.setAdapter(new XColumnAdapter(context, R.layout.hlp_rij, numberLabels));
            ySpinner.setAdapter(new YColumnAdapter(context, R.layout.hlp_rij, numberLabels));

            whichFunction = "t";
            fileText = textBuilder.toString();
            fileText.split("&");

            whichFunction = "u";
            // Passes the field uriText rather than the parameter uri; onCreate calls this method
            // with uriText, so the two agree there.
            startRegeneration(uriText,delimiter);
        }
        catch (Exception error) {
            reportError(error.getStackTrace(),"ACT_instellingen_inlezen_txt-FNT_kolommen_bestand_bepalen", whichFunction,"");
        }
    }

    /**
     * Starts the first download a chosen system needs, relying on crsType and the spinners as the
     * coordinate-system listener left them. "Special" uses a fixed file list per country, with
     * codes telling onPostExecute what to fetch next; other types read the table again.
     */
    public void checkDataFiles() {
        // Only "Special" takes this branch here; "Local", which the system listener checks like
        // "Special", goes to the table branch below.
        if (crsType.equals("Special")) {
            if (TextHelper.spinnerEquals(countrySpinner,"World")) {
                fileAvailable = true;
            }
            else if (TextHelper.spinnerEquals(countrySpinner, "Belgium")) {
                // Belgium: a missing hbg18 file starts the chain with "b1", so the bd72 file
                // follows if needed; if only bd72 is missing, it is fetched with the ending code
                // "b6". Germany uses "g1" and "g6" the same way.
                fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_belgium_hbg18.txt");
                if (fileAvailable) {
                    fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                    if (!fileAvailable) {
                        // Each download first sets Zalnezo_HST.waitScreenActive and opens
                        // ACT_wachtscherm with a title and the advertisement extra, then starts
                        // the task. The URL is "data/" plus the file name after
                        // TextHelper.appendDownloadUrl, the same name the task writes to.
                        Zalnezo_HST.waitScreenActive = true;
                        Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                        startActivity(intent);
                        downloadCode = "b6";
                        FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                        dataFileName = "data_belgium_bd72_etrs89_ntv2.txt";
                        StringBuilder builder = new StringBuilder();
                        TextHelper.appendDownloadUrl(builder, "data/");
                        task.execute(new String[]{builder.append(dataFileName).toString()});
                    }
                }
                else {
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(intent);
                    downloadCode = "b1";
                    FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                    dataFileName = "data_belgium_hbg18.txt";
                    StringBuilder builder = new StringBuilder();
                    TextHelper.appendDownloadUrl(builder, "data/");
                    task.execute(new String[]{builder.append(dataFileName).toString()});
                }
            }
            else if (TextHelper.spinnerEquals(countrySpinner, "Germany")) {
                fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_germany_utm_dhdn_gcg2016.txt");
                if (fileAvailable) {
                    fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                    if (!fileAvailable) {
                        Zalnezo_HST.waitScreenActive = true;
                        Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                        startActivity(intent);
                        downloadCode = "g6";
                        FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                        dataFileName = "data_germany_beta_2007.txt";
                        StringBuilder builder = new StringBuilder();
                        TextHelper.appendDownloadUrl(builder, "data/");
                        task.execute(new String[]{builder.append(dataFileName).toString()});
                    }
                }
                else {
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(intent);
                    downloadCode = "g1";
                    FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                    dataFileName = "data_germany_utm_dhdn_gcg2016.txt";
                    StringBuilder builder = new StringBuilder();
                    TextHelper.appendDownloadUrl(builder, "data/");
                    task.execute(new String[]{builder.append(dataFileName).toString()});
                }
            }
            else if (TextHelper.spinnerEquals(countrySpinner, "Great Britain")) {
                // Great Britain needs one file, so its download ends the chain with "i1".
                fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_osgb36_newlyn.txt");
                if (!fileAvailable) {
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(intent);
                    downloadCode = "i1";
                    FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                    dataFileName = "data_osgb36_newlyn.txt";
                    StringBuilder builder = new StringBuilder();
                    TextHelper.appendDownloadUrl(builder, "data/");
                    task.execute(new String[]{builder.append(dataFileName).toString()});
                }
            }
            else if (TextHelper.spinnerEquals(countrySpinner, "Netherlands")) {
                // Netherlands checks x2c, y2c and nlgeo04 in order and starts at the first missing
                // one with "n1", "n2" or "n3"; the chain then fetches the later files that are
                // missing.
                fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_nederland_x2c-punt.txt");
                if (fileAvailable) {
                    fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_nederland_y2c-punt.txt");
                    if (fileAvailable) {
                        fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_nederland_nlgeo04-punt.txt");
                        if (!fileAvailable) {
                            Zalnezo_HST.waitScreenActive = true;
                            Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                            startActivity(intent);
                            downloadCode = "n3";
                            FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                            dataFileName = "data_nederland_nlgeo04-punt.txt";
                            StringBuilder builder = new StringBuilder();
                            TextHelper.appendDownloadUrl(builder, "data/");
                            task.execute(new String[]{builder.append(dataFileName).toString()});
                        }
                    }
                    else {
                        Zalnezo_HST.waitScreenActive = true;
                        Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                        startActivity(intent);
                        downloadCode = "n2";
                        FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                        dataFileName = "data_nederland_y2c-punt.txt";
                        StringBuilder builder = new StringBuilder();
                        TextHelper.appendDownloadUrl(builder, "data/");
                        task.execute(new String[]{builder.append(dataFileName).toString()});
                    }
                }
                else {
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(intent);
                    downloadCode = "n1";
                    FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                    dataFileName = "data_nederland_x2c-punt.txt";
                    StringBuilder builder = new StringBuilder();
                    TextHelper.appendDownloadUrl(builder, "data/");
                    task.execute(new String[]{builder.append(dataFileName).toString()});
                }
            }
        }
        else {
            // Table lines count here only when field 3 is "1", unlike the listener's lookup. The
            // last matching line sets the four values, and without a match they stay empty, which
            // leads to the download branch below.
            crsType = "";
            dataFileName = "";
            transformMode = "";
            transformString = "";
            rawStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));
            try {
                reader = new BufferedReader(new InputStreamReader(rawStream));
                while ((currentLine = reader.readLine()) != null) {
                    currentRow = currentLine.split("~");
                    if (currentRow[3].equals("1")) {
                        if (currentRow[0].equals(countrySpinner.getSelectedItem().toString())) {
                            if (currentRow[1].equals(ellipsoidSpinner.getSelectedItem().toString())) {
                                if (currentRow[2].equals(coordSystemSpinner.getSelectedItem().toString())) {
                                    crsType = currentRow[4];
                                    dataFileName = currentRow[36];
                                    transformMode = currentRow[17];
                                    transformString = currentRow[19];
                                }
                            }
                        }
                    }
                }
                reader.close();
            } catch (Exception error) {
                reportError(error.getStackTrace(), "ACT_instelligen_inlezen_dxf-FNT_transformatie_bestanden_downloaden", "", "");
            }
            needsDownload = false;
            // "go" or an empty step list means that only the main data file is fetched, with the
            // ending code "i1" and without checking whether it exists.
            if (!transformMode.equals("go")) {
                if (transformString.length() >= 1) {
                    needsDownload = false;
                    transformSteps = transformString.split("&");
                    // Example: "a.txt|p|q&b.txt|r" gives the steps "a.txt|p|q" and "b.txt|r", the
                    // joined names "a.txt|b.txt" and finally dataFileNames ["a.txt", "b.txt"].
                    fileNameBuilder = new StringBuilder();
                    for (stepIndex = 0; stepIndex < transformSteps.length; stepIndex = stepIndex + 1) {
                        currentStep = transformSteps[stepIndex];
                        stepParts = currentStep.split("\\|");
                        if (stepIndex >= 1) {
                            fileNameBuilder.append("|");
                        }
                        fileNameBuilder.append(stepParts[0]);
                    }
                    dataFileNames = fileNameBuilder.toString().split("\\|");
                } else {
                    needsDownload = true;
                }
            } else {
                needsDownload = true;
            }
            if (needsDownload) {
                Zalnezo_HST.waitScreenActive = true;
                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                startActivity(intent);
                downloadCode = "i1";
                FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                StringBuilder builder = new StringBuilder();
                TextHelper.appendDownloadUrl(builder, "data/");
                task.execute(new String[]{builder.append(dataFileName).toString()});
            } else {
                // A missing main file is fetched with code "1", and unless a download fails, the
                // numeric chain then fetches every step file after it. With the main file present,
                // the loop checks the step files and stops at the first missing one.
                fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", dataFileName);
                if (fileAvailable) {
                    for (stepIndex = 0; stepIndex < dataFileNames.length && fileAvailable; stepIndex = stepIndex + 1) {
                        fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", dataFileNames[stepIndex]);
                        if (!fileAvailable) {
                            Zalnezo_HST.waitScreenActive = true;
                            Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                            startActivity(intent);
                            // Code stepIndex + 2 lets the chain resume at the following step. With
                            // steps [a, b, c] and b missing, code "3" fetches b, then "4" fetches
                            // c, and 5 is not below 3 + 2, so the chain stops.
                            downloadIndex = stepIndex + 2;
                            downloadCode = String.valueOf(downloadIndex);
                            FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                            dataFileName = dataFileNames[stepIndex];
                            StringBuilder builder = new StringBuilder();
                            TextHelper.appendDownloadUrl(builder, "data/");
                            task.execute(new String[]{builder.append(dataFileName).toString()});
                        }
                    }
                } else {
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(intent);
                    downloadCode = "1";
                    FileDownloadTask task = new FileDownloadTask(titleLabel.getContext());
                    StringBuilder builder = new StringBuilder();
                    TextHelper.appendDownloadUrl(builder, "data/");
                    task.execute(new String[]{builder.append(dataFileName).toString()});
                }
            }
        }
    }

    /**
     * Sets waitScreenActive and opens ACT_wachtscherm with the regeneration title before the
     * reading thread starts; CsvFileReadTask gets this activity, the uri and the delimiter and
     * runs on a plain Thread.
     */
    public void startRegeneration(String uri, String delimiter) {
        Zalnezo_HST.waitScreenActive = true;
        Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
        intent.putExtra("titel",getResources().getString(R.string.STR_regenereren));
        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
        startActivity(intent);
        new Thread(new CsvFileReadTask(this,uri,delimiter)).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_csv, menu);
        return true;
    }
}

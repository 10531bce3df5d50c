/*
 * Shows the settings screen for importing a shapefile: it takes the file name, the file's uri, the
 * folder uri and a preselected country, datum and coordinate system from the launching intent. It
 * starts a wait screen and hands the folder's file list to a ShapefileLoader on its own thread. It
 * reads the raw resource "coordinatenstelsels", where each line holds "~"-separated fields, and
 * fills three chained spinners: country, then field 1 values, then field 2 values. Choosing the
 * last spinner finds the matching line and checks through DataFileChecker that the conversion data
 * files exist, so the OK button shows either an OK or a download icon. DownloadTask fetches data
 * files one after another, steered by the shared stage field, and ErrorReportTask sends the error
 * URLs built by reportError.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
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

import androidx.documentfile.provider.DocumentFile;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DataFileChecker;
import app.listeners.ShapefileLoader;
import app.listeners.ShpImportCancelListener;
import app.listeners.ShpSettingsClickListener;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.net.ssl.HttpsURLConnection;

/**
 * The OK and cancel listeners and the ShapefileLoader are constructed with this activity, so its
 * public fields are the state that those classes and the code below share.
 */
public class ACT_instellingen_inlezen_shp extends AppCompatActivity {

    // -----------
    // Variabelen

    public TextView fileNameLabel;
    public TextView titleLabel;
    public TextView coordSystemLabel;
    public EditText factorEdit;
    public ImageView fileImage;
    public ImageView factorImage;
    public ImageView coordSysImage;
    public ImageButton okButton;
    public ImageButton cancelButton;
    public Spinner coordSpinner;
    public Spinner landSpinner;
    public Spinner ellipsoidSpinner;
    public ImageView coordImage;
    public ImageView landImage;
    public ImageView ellipsoidImage;
    /**
     * Replaced in onCreate by the set of distinct country fields, which then becomes landNames.
     */
    public HashSet<String> landSet;
    /**
     * The distinct country names, sorted alphabetically; CountryAdapter reads its row texts from
     * this array by position, so it must match the array given to that adapter.
     */
    public String[] landNames;

    public String uriString;
    public String fileName;
    public String factorValue;
    public String mapUri;

    public Intent intent;

    public LinearLayout.LayoutParams factorParams;
    public LinearLayout.LayoutParams fileImageParams;
    public LinearLayout.LayoutParams factorImageParams;
    public LinearLayout.LayoutParams coordSysImageParams;
    public LinearLayout.LayoutParams coordImageParams;
    public LinearLayout.LayoutParams coordSpinnerParams;
    public LinearLayout.LayoutParams landSpinnerParams;
    public LinearLayout.LayoutParams ellipsoidSpinnerParams;
    public LinearLayout.LayoutParams landImageParams;
    public LinearLayout.LayoutParams ellipsoidImageParams;
    public LinearLayout.LayoutParams okButtonParams;
    public LinearLayout.LayoutParams cancelButtonParams;

    /**
     * Every line of the coordinate system resource in file order; index i here matches index i of
     * countries, datumKeys and ellipsoidKeys, which lets an indexOf on those lists locate the full
     * line.
     */
    public ArrayList<String> fullEntries;
    /**
     * Holds "field0~field1" for each resource line, for example "A~B" for the line "A~B~C~...", so
     * a country plus datum can be found with indexOf.
     */
    public ArrayList<String> datumKeys;
    /**
     * Holds "field0~field1~field2" for each resource line, for example "A~B~C", the key used to
     * find the line for a full spinner selection.
     */
    public ArrayList<String> ellipsoidKeys;
    /**
     * Holds field 0 of each resource line, with duplicates kept so that positions stay aligned
     * with fullEntries.
     */
    public ArrayList<String> countries;

    public InputMethodManager inputMethodManager;  // om het toetsenbord te wisselen

    public String landName;
    public String ellipsoidName;
    public String coordSystemName;
    public String dataFileName;
    public String parameters;
    public String[] entries;
    public int entryIndex;
    public String entry;
    public String[] entryParts;
    public String projectionKind;
    public String coordType;
    public String[] lineParts;
    public String extraText;
    public String detailText;
    public String[] datumNames;
    public HashSet<String> datumSet;
    public HashSet<String> ellipsoidSet;
    public String[] ellipsoidNames;
    public Boolean dataAvailable = true; // Houdt bij ofdat data voor de conversie beschikbaar is
    /**
     * Names of files for the numeric download stages; the default branch of
     * DownloadTask.onPostExecute downloads entry retryCount - 2.
     */
    public String[] downloadFiles;
    /**
     * True while the OK button shows the download icon; it is set together with every icon change
     * below.
     */
    public Boolean downloadNeeded = false;
    /**
     * Chooses the branch in DownloadTask.onPostExecute after a successful download: "b1", "n1",
     * "n2" and "g1" check and fetch a next file, "i1" ends the chain, and anything else is parsed
     * as a number for the downloadFiles chain.
     */
    public String stage;
    /**
     * In the numeric download chain, the parsed stage plus one; it becomes the next stage and
     * selects downloadFiles[retryCount - 2].
     */
    public int retryCount;
    public String statusText;
    public String currentLine;
    public Boolean dataReady;
    public Boolean checkPassed;
    public StringBuilder textBuilder;
    public int count;
    public int index;
    //Get data reading
    public InputStream rawInput;
    public BufferedReader reader;
    public String lastLine;
    // Werkvelden van ShapefileLoader (voortgangsmarkering, posities in de .prj-tekst) en van
    // ShpSettingsClickListener (de OK-knop); statusView is het label met het stelsel uit de .prj
    public String pendingText;
    public int lineCount, entryCursor;
    public Boolean dataLoaded;
    public StringBuilder spinnerKey;
    public TextView statusView;
    public int position;

    // ----------------------------------
    // Initialiseert het scherm
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_instellingen_inlezen_shp);

        // Spreek de bestandsnaam, de urimap, de vermenigvuldigingsfactor, de bevestigings/annuleerknoppen, tekst bij de knoppen, projectie en dergelijke aan
        intent = getIntent();
        uriString = intent.getStringExtra("uri");
        fileName = intent.getStringExtra("bestand");
        mapUri = intent.getStringExtra("urimap"); // De urimap van de map met het importbestand
        landName = intent.getStringExtra("land");
        ellipsoidName = intent.getStringExtra("ellipsoid");
        coordSystemName = intent.getStringExtra("coordinatenstelsel");

        factorEdit = findViewById(R.id.TBX_IIS_vermenigvuldigingsfactorwaarde);
        fileNameLabel = findViewById(R.id.LBL_IIS_bestandsnaamwaarde);
        titleLabel = findViewById(R.id.LBL_IIS_titel);
        titleLabel.setText(getResources().getString(R.string.STR_instellingen_shp));
        coordSystemLabel = findViewById(R.id.LBL_IIS_coordinatenstelsel_van_prj_waarde);
        // statusView and coordSystemLabel refer to the same label, so text written through either
        // one shows in the same place.
        statusView = coordSystemLabel;

        TableRow factorRow = findViewById(R.id.TBR_IIS_vermenigvuldigingsfactor);
        factorParams = (LinearLayout.LayoutParams) factorEdit.getLayoutParams();

        // Toon de labels op een enkele regel
        coordSystemLabel.setSingleLine(true);
        fileNameLabel.setSingleLine(true);

        // Voer de gegevens in
        fileNameLabel.setText(fileName);

        // Check of enige data gedownload moet worden
        dataAvailable = false;

        DocumentFile mapFolder = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(mapUri)); // Folder in uri vorm
        DocumentFile[] files = mapFolder.listFiles();

        // The last four characters are dropped whatever they are, so "roads.shp" becomes
        // "roads.prj"; a file name shorter than four characters makes substring throw.
        currentLine = fileName.substring(0, fileName.length() - 4) + ".prj"; //Maak van .shp .prj
        factorValue = "1";
        statusText = ""; // Tekst om de initiele status weer te geven

        // Stel specialistische eigenschappen van de controlbalken in
        coordSystemLabel.setText(statusText);
        factorEdit.setText(factorValue);

        // Toon het wachtscherm terwijl de bestanden gecontroleerd worden
        Zalnezo_HST.waitScreenActive = true;
        // A local intent that hides the intent field read above; only the field keeps the
        // launching intent.
        Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
        intent.putExtra("titel", getResources().getString(R.string.STR_bestanden_controleren));
        intent.putExtra("advertentie", Zalnezo_HST.showAdvertisement);
        startActivity(intent);

        // Controleer de bestanden in de map in een aparte thread
        Thread ShpLoaderThread = new Thread(new ShapefileLoader(this, files, mapFolder));
        // The loader runs next to the rest of onCreate, which carries on with spinner setup on the
        // UI thread while the folder's files are checked.
        ShpLoaderThread.start(); //Start de thread

        // Stel de hint in
        factorEdit.setHint(
                getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));

        // Stel vormgevingsparameters in
        fileImage = findViewById(R.id.IMG_IIS_bestandsnaam);
        fileImageParams = (LinearLayout.LayoutParams) fileImage.getLayoutParams();

        factorImage = findViewById(R.id.IMG_IIS_vermenigvuldigingsfactor);
        factorImageParams = (LinearLayout.LayoutParams) factorImage.getLayoutParams();

        coordSysImage = findViewById(R.id.IMG_IIS_coordinatenstelsel_van_prj);
        coordSysImageParams = (LinearLayout.LayoutParams) coordSysImage.getLayoutParams();

        okButton = findViewById(R.id.BTN_IIS_ok);
        okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();

        cancelButton = findViewById(R.id.BTN_IIS_annuleren);
        cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

        coordSpinner = findViewById(R.id.CBX_IIS_coordinatenstelselwaarde2);
        coordSpinnerParams = (LinearLayout.LayoutParams) coordSpinner.getLayoutParams();

        landSpinner = findViewById(R.id.CBX_IIS_landwaarde);
        landSpinnerParams = (LinearLayout.LayoutParams) landSpinner.getLayoutParams();

        ellipsoidSpinner = findViewById(R.id.CBX_IIS_ellipsoidwaarde);
        ellipsoidSpinnerParams = (LinearLayout.LayoutParams) ellipsoidSpinner.getLayoutParams();

        coordImage = findViewById(R.id.IMG_IIS_coordinatenstelsel2);
        coordImageParams = (LinearLayout.LayoutParams) coordImage.getLayoutParams();

        landImage = findViewById(R.id.IMG_IIS_land);
        landImageParams = (LinearLayout.LayoutParams) landImage.getLayoutParams();

        ellipsoidImage = findViewById(R.id.IMG_IIS_ellipsoid);
        ellipsoidImageParams = (LinearLayout.LayoutParams) ellipsoidImage.getLayoutParams();

        // Lees de coordinatenstelsels in
        landSet = new HashSet<>();
        // Fresh lists for each onCreate, so entries from an earlier creation are never mixed in.
        datumKeys = new ArrayList<>();
        ellipsoidKeys = new ArrayList<>();
        fullEntries = new ArrayList<>();
        countries = new ArrayList<>();
        // The resource is found by name through getIdentifier and then read line by line below.
        rawInput = getResources().openRawResource(
                getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));
        try {
            reader = new BufferedReader(new InputStreamReader(rawInput));
            while ((lastLine = reader.readLine()) != null) {
                fullEntries.add(lastLine);
            }
            reader.close();
        } catch (Exception e) {
            // On a read error the failure is reported and whatever lines were read so far stay in
            // fullEntries.
            reportError(e.getStackTrace(), "ACT_instellingen-oncreate", "", "");
        }

        // Every resource line must have at least three "~" fields here, or the index 2 access
        // throws; the coordinate system listener below further reads up to field 36.
        for (int i = 0; i < fullEntries.size(); i++) {
            lastLine = fullEntries.get(i);
            lineParts = lastLine.split("~");
            countries.add(lineParts[0]);
            datumKeys.add(lineParts[0] + "~" + lineParts[1]);
            ellipsoidKeys.add(lineParts[0] + "~" + lineParts[1] + "~" + lineParts[2]);
        }

        // Stel het land in, kijk of het verandert
        landSet = new HashSet<>(countries);
        // The set removes duplicate countries and the sort makes the spinner order alphabetical,
        // independent of the file order.
        landNames = landSet.toArray(new String[landSet.size()]);
        Arrays.sort(landNames);

        // The spinner listeners are only attached further down; the spinner reports its selection
        // to them when it is laid out, which then cascades to fill the other two spinners.
        landSpinner.setAdapter(new CountryAdapter(ACT_instellingen_inlezen_shp.this, R.layout.hlp_rij, landNames));
        // Selects the country passed as the "land" extra; with no match, or a null extra, the
        // spinner stays at position 0.
        for (position = 0; position < landSpinner.getCount(); position++) {
            if (landSpinner.getItemAtPosition(position).toString().equals(landName)) {
                landSpinner.setSelection(position);
                break;
            }
        }

        // Pas de afmetingen van de besturingselementen aan voor nestleon2go
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            fileNameLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            coordSystemLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            cancelButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            okButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            coordSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            ellipsoidSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            landSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            fileImageParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            coordSysImageParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            coordImageParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            ellipsoidImageParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            landImageParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            factorImageParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            factorEdit.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            applyWidths();
        }

        // Kijk wat er moet gebeuren met de listeners
        okButton.setOnClickListener(new ShpSettingsClickListener(this));
        // The behaviour of OK and cancel is in listener classes that receive this activity and can
        // read fields such as downloadNeeded.
        cancelButton.setOnClickListener(new ShpImportCancelListener(this));

        // Runs when a coordinate system is chosen: it finds the resource line for country, datum
        // and coordinate system, reads projection kind, data file and parameters from it, and
        // decides whether data must be downloaded.
        coordSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Values from an earlier selection are cleared first, so a selection with no
                // matching line leaves them empty instead of stale.
                Zalnezo_HST.logEvent("Instellingen DXF: coordinatenstelsel");
                projectionKind = "";
                dataFileName = "";
                coordType = "";
                parameters = "";
                // A copy is worked on, so replacing found entries with "gedaan" does not alter
                // ellipsoidKeys itself.
                ArrayList<String> tmpEntries = new ArrayList<>(ellipsoidKeys);
                int lineIndex;
                StringBuilder lineBuilder = new StringBuilder();
                lineBuilder.append(landSpinner.getSelectedItem().toString());
                // Each pass builds "country~datum~system", finds the first matching index and
                // replaces it with "gedaan" so the next indexOf moves on to a later duplicate; the
                // builder is rebuilt from the country because append changes it in place, and when
                // several lines match, the last one's fields are the ones kept.
                while ((lineIndex = tmpEntries.indexOf(lineBuilder.append("~").append(ellipsoidSpinner.getSelectedItem().toString()).append("~").append(coordSpinner.getSelectedItem().toString()).toString())) > -1) {
                    lineParts = fullEntries.get(lineIndex).split("~");
                    // Fields 4, 36, 17 and 19 of the matched line: projection kind, data file
                    // name, coordinate type and an "&"-separated parameter list.
                    projectionKind = lineParts[4];
                    dataFileName = lineParts[36];
                    coordType = lineParts[17];
                    parameters = lineParts[19];
                    tmpEntries.set(lineIndex, "gedaan");
                    lineBuilder = new StringBuilder();
                    lineBuilder.append(landSpinner.getSelectedItem().toString());
                }
                //Kijk of er een data beschikbaar is
                dataAvailable = true;
                // Controleer of enige data nodig is
                if (projectionKind.equals("Special") || projectionKind.equals("Local")) {
                    DataFileChecker.FNlaagbestandenaanmaken(getApplicationContext(), "data");
                    if (!landSpinner.getSelectedItem().toString().equals("World")) {
                        if (landSpinner.getSelectedItem().toString().equals("Belgium")) {
                            // Each check runs only if the one before it succeeded, so the result
                            // is true only when every file of that country exists.
                            dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_hbg18.txt");
                            if (dataAvailable) {
                                dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                            }
                        } else if (landSpinner.getSelectedItem().toString().equals("Germany")) {
                            dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                            if (dataAvailable) {
                                dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                            }
                        } else if (landSpinner.getSelectedItem().toString().equals("Great Britain")) {
                            dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                        } else if (landSpinner.getSelectedItem().toString().equals("Netherlands")) {
                            dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                            if (dataAvailable) {
                                dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                                if (dataAvailable) {
                                    dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                                }
                            }
                        }
                    } else {
                        dataAvailable = true; // Voor World is geen extra data nodig
                    }
                } else {
                    // For other projections the file from field 36 must exist; then, unless the
                    // type is "go" or the parameter list is empty, every "&" part is checked by
                    // its text before the first "|", stopping at the first missing file, so
                    // "a.txt|x&b.txt|y" checks a.txt and then b.txt.
                    dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", dataFileName);
                    if (dataAvailable && !coordType.equals("go") && (parameters.length() >= 1)) {
                        entries = parameters.split("&");
                        entryIndex = 0;
                        while ((entryIndex < entries.length) && (dataAvailable)) {
                            entry = entries[entryIndex];
                            entryParts = entry.split("\\|");
                            dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", entryParts[0]);
                            entryIndex++;
                        }
                    }
                }
                // Toon de OK- of downloadknop afhankelijk van de beschikbare data
                if (dataAvailable) {
                    //Laat de OK knop zien
                    okButton.setImageResource(R.drawable.icon_ok);
                    // The icon and downloadNeeded are changed together so the OK listener can act
                    // on the same state the user sees.
                    downloadNeeded = false;
                } else {
                    //Laat een downloadknop zien
                    okButton.setImageResource(R.drawable.icon_download);
                    downloadNeeded = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Runs when a country is chosen: it gathers the distinct field 1 values of that country's
        // lines, sorts them, fills the second spinner and selects the "ellipsoid" extra if it is
        // present.
        landSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //Opzet de meetkundige gegevens op basis van het gekozen land
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Zalnezo_HST.logEvent("Instellingen SHP: land");
                datumSet = new HashSet<>();
                // A copy of countries is used so that marking entries "gedaan" lets indexOf reach
                // every line of the country without changing the shared list.
                ArrayList<String> tmpEntries = new ArrayList<>(countries);
                int lineIndex;
                while ((lineIndex = tmpEntries.indexOf(landSpinner.getSelectedItem().toString())) > -1) {
                    lineParts = fullEntries.get(lineIndex).split("~");
                    datumSet.add(lineParts[1]);
                    tmpEntries.set(lineIndex, "gedaan");
                }
                // datumNames must be assigned before the adapter is set, because DatumAdapter
                // reads its row text from this field.
                datumNames = datumSet.toArray(new String[datumSet.size()]);
                Arrays.sort(datumNames);
                // A new adapter replaces the old one, which makes the spinner report a selection
                // and so refills the coordinate system spinner.
                ellipsoidSpinner.setAdapter(new DatumAdapter(getApplicationContext(), R.layout.hlp_rij, datumNames));
                for (position = 0; position < ellipsoidSpinner.getCount(); position++) {
                    if (ellipsoidSpinner.getItemAtPosition(position).toString().equals(ellipsoidName)) {
                        ellipsoidSpinner.setSelection(position);
                        break;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Runs when the second spinner changes: it gathers the distinct field 2 values for the
        // chosen country and field 1, sorts them, fills the coordinate system spinner and selects
        // the "coordinatenstelsel" extra if it is present.
        ellipsoidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //Opzet de meetkundige gegevens op basis van de gekozen datum
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Zalnezo_HST.logEvent("Instellingen SHP: ellipsoid");
                ellipsoidSet = new HashSet<>();
                ArrayList<String> tmpEntries = new ArrayList<>(datumKeys);
                int lineIndex;
                StringBuilder lineBuilder = new StringBuilder();
                lineBuilder.append(landSpinner.getSelectedItem().toString());
                // Same marking loop as the coordinate system listener, matching "country~value"
                // against datumKeys; the builder is rebuilt from the country after each hit.
                while ((lineIndex = tmpEntries.indexOf(lineBuilder.append("~").append(ellipsoidSpinner.getSelectedItem().toString()).toString())) > -1) {
                    lineParts = fullEntries.get(lineIndex).split("~");
                    ellipsoidSet.add(lineParts[2]);
                    tmpEntries.set(lineIndex, "gedaan");
                    lineBuilder = new StringBuilder();
                    lineBuilder.append(landSpinner.getSelectedItem().toString());
                }
                // ellipsoidNames is assigned before EllipsoidAdapter is created, since that
                // adapter reads its row texts from this field.
                ellipsoidNames = ellipsoidSet.toArray(new String[ellipsoidSet.size()]);
                Arrays.sort(ellipsoidNames);
                coordSpinner.setAdapter(new EllipsoidAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidNames));
                for (position = 0; position < coordSpinner.getCount(); position++) {
                    if (coordSpinner.getItemAtPosition(position).toString().equals(coordSystemName)) {
                        coordSpinner.setSelection(position);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    // Override om op het terugknopgedrag in te spelen
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen. It only hides the soft
        // keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //Verberg het toetsenbord
        // The decor view's window token is used, so the keyboard is hidden whichever field has
        // focus.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    // Pas het uiterlijk van het scherm aan als dit draait
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Screen size is only updated and widths only applied under the same package name check as
        // in onCreate; updateScreenSize runs first so applyWidths uses the new width.
        super.onConfigurationChanged(newConfig);
        //Werk de afmetingen van de knoppen bij
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            // Bewerk de afmetingen
            Zalnezo_HST.updateScreenSize(newConfig);
            applyWidths();
        }
    }

    /**
     * Widths are percentages of Zalnezo_HST.screenWidth: 65 for the title, 70 for values and
     * spinners, 25 for icons and 30 for the buttons. Called from onCreate and again after
     * rotation, because the layout params keep whatever width was last set.
     */
    public void applyWidths() {
        // Stel specialistische eigenschappen van de besturingselementen bij draaiing in
        titleLabel.setWidth(Math.round((Zalnezo_HST.screenWidth / 100) * 65));
        fileNameLabel.setWidth(Math.round((Zalnezo_HST.screenWidth / 100) * 70));
        factorParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 70);
        coordSystemLabel.setWidth(Math.round((Zalnezo_HST.screenWidth / 100) * 70));
        fileImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 25);
        factorImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 25);
        coordSysImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 25);
        okButtonParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 30);
        cancelButtonParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 30);
        coordImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 25);
        landImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 25);
        ellipsoidImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 25);
        landSpinnerParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 70);
        ellipsoidSpinnerParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 70);
        coordSpinnerParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 70);
    }

    /**
     * Builds an error report URL and hands it to ErrorReportTask: the stack frames joined with "~"
     * (two frames give "f1~f2~"), the app alias, its version name, and the file code, step code
     * and id, all URL encoded.
     */
    public void reportError(StackTraceElement[] stacktr
            , String filecode
            , String linecode
            , String id) { // Methode om een samengestelde foutmelding te verzenden
        // Any failure while building or starting the report is swallowed, so reporting an error
        // never raises a new one to the caller.
        try {
            StringBuilder melding = new StringBuilder(); // Nu zetten we een bericht samen
            for (int i = 0; i < stacktr.length; i++) {
                melding.append(stacktr[i].toString());
                melding.append("~");
            }
            Context context = getApplicationContext();
            PackageInfo pi = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            String versienummer = pi.versionName; // Verkrijg het versienummer

            // The request runs in ErrorReportTask, off the calling thread; String.valueOf turns a
            // null code or id into the text "null" before encoding.
            new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic() //webadres
                            + "error/" //Pad naar script
                            + "collect.php?" // Bestandsnaam
                            + ("sf=" + this.getResources().getString(R.string.STR_alias)) // Alias van de tool
                            + ("&vs=" + versienummer) // Versienummer van de tool
                            + ("&fm=" + URLEncoder.encode(melding.toString(), "UTF-8")) // De stacktrace
                            + "&fc=" + URLEncoder.encode(String.valueOf(filecode), "UTF-8") // Plaats van de fout
                            + "&lc=" + URLEncoder.encode(String.valueOf(linecode), "UTF-8") // Stap binnen de methode
                            + "&ip=" + URLEncoder.encode(String.valueOf(id), "UTF-8") // Extra informatie
            );
        } catch (Exception exception) {
            // Fouten bij het melden worden genegeerd
        }
    }

    /**
     * Returning true makes the menu from the menu resource appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_shp, menu);
        return true; //Als je dit op false zet zie je het menu niet
    }

    /**
     * Returns true without changes, so the menu stays visible as inflated.
     */
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        return true;
    }

    /**
     * Draws the datum spinner rows: both the closed view and the drop-down inflate a new hlp_rij
     * row for every call, and the text comes from the datumNames field, not from the array given
     * to super.
     */
    public class DatumAdapter extends ArrayAdapter<String> {
        public DatumAdapter(android.content.Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, prnt);
        }

        @Override
        public View getView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, prnt);
        }

        /**
         * An empty name leaves the row with the layout's own text instead of setting it.
         */
        public View getCustomView(int position, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView leftTextView = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
            if (datumNames[position].length() >= 1) {
                leftTextView.setText(datumNames[position]);
            }
            return view;
        }
    }

    /**
     * Same row drawing as DatumAdapter, with the text taken from landNames by position.
     */
    public class CountryAdapter extends ArrayAdapter<String> {
        public CountryAdapter(android.content.Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, prnt);
        }

        @Override
        public View getView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, prnt);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView leftTextView = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
            if (landNames[position].length() >= 1) {
                leftTextView.setText(landNames[position]);
            }
            return view;
        }
    }

    /**
     * Same row drawing as DatumAdapter, with the text taken from ellipsoidNames by position; it
     * fills the coordinate system spinner.
     */
    public class EllipsoidAdapter extends ArrayAdapter<String> {
        public EllipsoidAdapter(android.content.Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, prnt);
        }

        @Override
        public View getView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, prnt);
        }

        public View getCustomView(int position, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView leftTextView = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
            if (ellipsoidNames[position].length() >= 1) {
                leftTextView.setText(ellipsoidNames[position]);
            }
            return view;
        }
    }

    // --------------------------
    // Downloadt een databestand naar de data-map en start zo nodig de volgende download
    public class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Used for the wake lock in onPreExecute and for the Toast messages after a download.
         */
        public final Context context; // Context van het scherm
        /**
         * Taken in onPreExecute and released in onPostExecute.
         */
        public PowerManager.WakeLock wakeLock;

        public DownloadTask(Context c) {
            context = c;
        }

        /**
         * Downloads urls[0] into the app's files directory under data/ with the current
         * dataFileName; it returns null on success or on cancel, the HTTP status text for a
         * non-200 reply, or the exception text on failure.
         */
        @Override
        public String doInBackground(String... urls) {
            HttpsURLConnection connection = null;
            InputStream input = null;
            FileOutputStream oStream = null;
            boolean complete = false;
            try {
                URL urlDown = new URL(urls[0]);
                connection = (HttpsURLConnection) urlDown.openConnection();

                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                //Laad de data even op met de variabale datafile
                input = connection.getInputStream();

                // The target name is read from the activity field at this moment; the chaining
                // code always sets dataFileName just before execute, so it names the file being
                // fetched.
                oStream = new FileOutputStream(getApplicationContext().getFilesDir() + "/data/" + dataFileName);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Copies in 4096-byte blocks until read returns -1.
                while ((count = input.read(data)) != -1) {
                    // stop als de taak geannuleerd is
                    if (isCancelled()) {
                        // A cancel returns before complete is set, so the finally block deletes
                        // the partial file.
                        input.close();
                        return null;
                    }
                    total += count;

                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                    {
                        // Progress is only sent when the length is known, for example 2048 of 8192
                        // bytes gives 25; the multiplication is done on the long total, so it
                        // cannot overflow int.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    oStream.write(data, 0, count);
                }
                complete = true;

            } catch (Exception e) {
                // Any exception becomes the result text, which onPostExecute shows and reports.
                return e.toString();
            } finally {
                // Streams are closed before the file may be deleted; a failure to close is
                // ignored.
                try {
                    if (oStream != null) {
                        oStream.close();
                    }

                    if (input != null) {
                        input.close();
                    }

                } catch (IOException ignored) {
                    // sluiten mislukt, niets meer aan te doen
                }

                // An output file that was opened but not fully written is removed, so a later
                // existence check does not count a partial download as present.
                if (!complete && oStream != null) {
                    new File(getApplicationContext().getFilesDir() + "/data/" + dataFileName).delete();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Reached only after a full copy, so null means success to onPostExecute.
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running during the download; the 10-minute timeout
            // frees it even if onPostExecute is never reached.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        /**
         * Runs on the UI thread after each download: on success it restores the OK icon and then,
         * depending on stage, may check and start the next download; on failure it reports the
         * error and shows it.
         */
        @Override
        public void onPostExecute(String result) {
            // Release happens first, before any code below can throw.
            wakeLock.release();
            if (result == null) {
                okButton.setImageResource(R.drawable.icon_ok);
                downloadNeeded = false; // Als de data gedownload is hoeven we dit niet meer te doen
            }
            Zalnezo_HST.wachtvlagZetten(false);
            // step records how far this method got, and is sent along if an exception is caught
            // below.
            String step = null; // Houdt bij waar een eventuele fout optrad
            try {
                step = "b";
                if (result != null) {
                    try {
                        // Parsing "hallo" always throws, which gives a stack trace from this spot
                        // to send with the HTTP or exception text and the file name.
                        Double.parseDouble("hallo"); // Forceer een exception om een stacktrace mee te sturen
                    } catch (Exception e) {
                        reportError(e.getStackTrace(), "Instellingen SHP-DLT_download_bestand2", result, dataFileName);
                    }
                    Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();

                } else {
                    step = "c";
                    Toast.makeText(context, "File downloaded " + dataFileName, Toast.LENGTH_LONG).show();
                    // A null stage makes the switch throw, and that is caught below and reported
                    // with step "c".
                    switch (stage) {
                        case "b1":
                            step = "d";
                            // After the download that precedes stage "b1", the second Belgian file
                            // is checked; if it is missing, the download icon comes back, the wait
                            // screen opens and that file is fetched with stage "i1" so the chain
                            // ends after it.
                            dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                            if (dataAvailable == false) {
                                step = "e";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                step = "f";
                                //Laat zien dat er wat gedownload moet worden
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.showAdvertisement); //Geef aan dat de advertentie bij de tool zichtbaar moet zijn
                                startActivity(intent); //Open het wachtscherm
                                step = "g";
                                stage = "i1";
                                DownloadTask HST_DLT_downloader = new DownloadTask(titleLabel.getContext());
                                dataFileName = "data_belgium_bd72_etrs89_ntv2.txt";

                                HST_DLT_downloader.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName);
                            }
                            break;

                        // "i1" marks the last download of a fixed chain, so nothing further is
                        // started.
                        case "i1":
                            break;

                        // Checks the last Dutch file and, if missing, downloads it with stage "i1"
                        // to end the chain.
                        case "n2":
                            step = "r";
                            dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");

                            if (dataAvailable == false) {
                                step = "s";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                //Laat zien dat er wat gedownload moet worden
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);

                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.showAdvertisement); //Geef aan dat de advertentie bij de tool zichtbaar moet zijn
                                startActivity(intent); //Open het wachtscherm
                                step = "t";
                                stage = "i1";
                                DownloadTask HST_DLT_downloader = new DownloadTask(titleLabel.getContext());
                                dataFileName = "data_nederland_nlgeo04-punt.txt";
                                HST_DLT_downloader.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName);
                            }
                            break;

                        // Checks the second Dutch file and, if missing, downloads it with stage
                        // "n2" so the third file is checked after it.
                        case "n1":
                            step = "m";
                            dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");

                            if (dataAvailable == false) {
                                step = "n";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                step = "o";
                                //Laat zien dat er wat gedownload moet worden
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);

                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.showAdvertisement); //Geef aan dat de advertentie bij de tool zichtbaar moet zijn
                                startActivity(intent); //Open het wachtscherm
                                step = "p";
                                stage = "n2";
                                DownloadTask HST_DLT_downloader = new DownloadTask(titleLabel.getContext());
                                dataFileName = "data_nederland_y2c-punt.txt";
                                HST_DLT_downloader.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName);
                            }
                            break;

                        // Checks the second German file and, if missing, downloads it with stage
                        // "i1".
                        case "g1":
                            step = "i";
                            dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");

                            if (dataAvailable == false) {
                                step = "j";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                //Laat zien dat er wat gedownload moet worden
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);

                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.showAdvertisement); //Geef aan dat de advertentie bij de tool zichtbaar moet zijn
                                startActivity(intent); //Open het wachtscherm
                                stage = "i1";
                                step = "k";
                                DownloadTask HST_DLT_downloader = new DownloadTask(titleLabel.getContext());
                                dataFileName = "data_germany_beta_2007.txt";
                                HST_DLT_downloader.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName);
                            }
                            break;

                        default:
                            // Download het volgende bestand uit de lijst
                            step = "v";
                            // A non-numeric stage throws here and is reported with step "v"; with
                            // three downloadFiles and stage "1", the files at indexes 0, 1 and 2
                            // follow in turn, and stage "4" gives 5, which is not below 5, so the
                            // chain stops.
                            retryCount = Integer.parseInt(stage) + 1;
                            if (retryCount < (downloadFiles.length + 2)) {
                                step = "w";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                //Laat zien dat er wat gedownload moet worden
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);

                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.showAdvertisement); //Geef aan dat de advertentie bij de tool zichtbaar moet zijn
                                startActivity(intent); //Open het wachtscherm
                                step = "x";
                                stage = String.valueOf(retryCount);
                                DownloadTask HST_DLT_downloader = new DownloadTask(titleLabel.getContext());
                                // The offset of 2 maps retryCount 2 to the first entry of
                                // downloadFiles.
                                dataFileName = downloadFiles[retryCount - 2];
                                HST_DLT_downloader.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName);
                            }
                            break;
                    }

                }

            } catch (Exception e) {
                // Any exception in the chain logic is reported with the last step reached and the
                // current file name instead of being passed on.
                reportError(e.getStackTrace(), "ACT_instelligen_DXF-DLT_download_bestand", step, dataFileName);
            }
            Zalnezo_HST.wachtvlagZetten(false);
        }
    }

    // ---------------------------------------------
    // Verstuurt een foutmelding naar de server
    public class ErrorReportTask extends AsyncTask<String, Integer, Void> {
        /**
         * Opening the input stream sends the GET request to url[0]; the reply is never read, only
         * closed, and failures are printed and otherwise ignored.
         */
        @Override
        public Void doInBackground(String... url) {
            // Always null, since the task only sends a request and has no result.
            Void journey = null;
            HttpsURLConnection conn = null;
            InputStream input = null;
            try {
                URL urlDown = new URL(url[0]);
                conn = (HttpsURLConnection) urlDown.openConnection();
                input = conn.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                    // sluiten mislukt, niets meer aan te doen
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return journey;
        }

        /**
         * Nothing is done with the outcome of the report.
         */
        @Override
        public void onPostExecute(Void nimetetoever) {
        }
    }
}

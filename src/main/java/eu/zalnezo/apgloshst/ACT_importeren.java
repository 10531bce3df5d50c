/*
 * An Android screen where the user chooses an import type and then a source: a storage folder and
 * file, or a WMS web address. The chosen file or layer list is returned to the calling screen
 * together with the settings gathered from follow-up screens. onCreate reads the launch extras,
 * sets up ads, spinners and rows, and attaches the app.listeners click handlers. Choosing a
 * folder-based type on API 21 or later calls startFileImport, which lists the folder, opens a wait
 * screen and hands the listing to a FileImportRunnable on a new thread. onActivityResult
 * dispatches on request codes; codes 4 and 7 to 11 look up selectedName inside sourceUri, copy the
 * returned settings into the launch intent, and finish with RESULT_OK. Code 6 starts
 * CapabilitiesFetchTask, which downloads a capabilities document and fills the WMS layer spinner
 * from it.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.documentfile.provider.DocumentFile;

import app.listeners.FileImportRunnable;
import app.listeners.ImportCancelListener;
import app.listeners.ImportClickListener;
import app.listeners.ImportClickListener2;
import app.listeners.OpenFolderClickListener;
import app.listeners.DataFileChecker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ACT_importeren extends AppCompatActivity
{
    /**
     * Tree URI string from the "mapuri" launch extra. On API 21 and later an empty value means no
     * folder is known yet, so sourceUri stays null and the folder label stays unset.
     */
    public String mapUri;
    public TextView mapNameText;
    public ImageView mapNameImage;
    public LinearLayout.LayoutParams mapNameImageParams;
    public TextView fileNameValue;
    public ImageView fileNameImage;
    public LinearLayout.LayoutParams fileNameImageParams;
    public EditText sizeEditText;
    public LinearLayout.LayoutParams sizeEditParams;
    public ImageButton okButton;
    public LinearLayout.LayoutParams okButtonParams;
    public ImageButton cancelButton;
    public LinearLayout.LayoutParams cancelButtonParams;
    public Spinner fileNameSpinner;
    public Spinner wmsLayerSpinner;
    public Spinner importTypeSpinner;
    public LinearLayout.LayoutParams importTypeSpinnerParams;
    public ImageView importTypeImage;
    public LinearLayout.LayoutParams importTypeImageParams;
    public ImageView importNameImage;
    public LinearLayout.LayoutParams importNameImageParams;
    public ImageView sizeImage;
    public LinearLayout.LayoutParams sizeImageParams;
    public ImageView wmsLayersImage;
    public Intent launchIntent;
    public String walkThrough;
    /**
     * One higher than the "walk_through_nummer" launch extra; a launch value of "2" gives 3 here.
     */
    public int walkThroughNumber;
    public String maxSize;
    public String initialLand;
    public String initialEllipsoid;
    public String initialCoordinateSystem;
    public String gisMethod;
    public TableRow mapNameRow;
    public TextView titleText;
    /**
     * Backs FileNameAdapter by position. onCreate splits an empty string, so this holds one empty
     * entry, which shows as a row with no text.
     */
    public String[] fileNames;
    public String[] wmsLayerNames;
    public String fileExtension;
    /**
     * Replaced in onCreate by a "~"-separated list that depends on the package name, so this
     * default only stays if onCreate fails before that point.
     */
    public String importTypeList = "Klic";
    public String importType;
    public String[] importTypes;
    public TableRow fileNameRow;
    public TableRow wmsFileNameRow;
    /**
     * Scale factor from the launch extra, overwritten by the value that follow-up screens return
     * in onActivityResult.
     */
    public String scaleFactor;
    public String land;
    public String ellipsoid;
    public String coordinateSystem;
    public String decimalSymbol;
    public Intent resultIntent;
    /**
     * Name of the picked file, or the web address for WMS. It is reset to "" on create and set by
     * result codes 5 and 6. Codes 4 and 7 to 11 look this name up in the source folder.
     */
    public String selectedName;
    public String selectedPath;
    public TableRow sizeRow;
    public String adsEnabled;
    public AdView adView;
    public TableRow wmsLayersRow;
    public List<String> nameList;
    // De bestandsnamen die FileImportRunnable verzamelt, en het land waarmee de OK-knop
    // (ImportClickListener2) de instellingenschermen start
    public List<String> itemList;
    public String country;

    /**
     * Folder in which findImportFileUri searches. On API 21 and later it comes from mapUri; below
     * that it is a fixed file URI. Result code 3 replaces it with a picked tree URI and result
     * code 5 with a file URI built from a path.
     */
    public Uri sourceUri = null;
    /**
     * Replaced by a new, empty builder each time startFileImport passes its guard.
     */
    public StringBuilder pathBuilder = new StringBuilder();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_importeren);

        try {
            launchIntent = getIntent();

            mapUri = launchIntent.getStringExtra("mapuri");

            // Integer.parseInt throws on a missing or non-numeric extra; the outer catch then
            // stops the rest of the setup.
            walkThroughNumber = Integer.parseInt(launchIntent.getStringExtra("walk_through_nummer"));
            walkThroughNumber = walkThroughNumber + 1;
            walkThrough = launchIntent.getStringExtra("walk_through");
            maxSize = launchIntent.getStringExtra("maximale_grootte");
            initialLand = launchIntent.getStringExtra("land");
            initialEllipsoid = launchIntent.getStringExtra("ellipsoid");
            initialCoordinateSystem = launchIntent.getStringExtra("coordinatenstelsel");
            gisMethod = launchIntent.getStringExtra("gismethode");
            scaleFactor = launchIntent.getStringExtra("vermenigvuldigingsfactor");
            // De instellingenschermen beginnen bij het stelsel waarmee dit scherm is gestart
            country = initialLand;
            ellipsoid = initialEllipsoid;
            coordinateSystem = initialCoordinateSystem;

            adsEnabled = launchIntent.getStringExtra("advertentie");
            adView = findViewById(R.id.AVW_IMP_advertentie);
            // Only the exact string "ja" loads a banner; any other value hides the ad view. A
            // missing extra makes equals throw, and the outer catch handles it.
            if (adsEnabled.equals("ja")) {
                // The initialization callback is empty; the ad request below is sent straight away
                // and does not wait for it.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                adView.loadAd(adRequest);
            } else {
                adView.setVisibility(View.GONE);
            }

            // Starts with empty strings, so the lookups in onActivityResult do not meet a null
            // before a file or address has been chosen.
            selectedName = "";
            selectedPath = "";

            mapNameRow = findViewById(R.id.TBR_IMP_mapnaam);
            fileNameRow = findViewById(R.id.TBR_IMP_naam_bestand);
            wmsFileNameRow = findViewById(R.id.TBR_IMP_bestandsnaam_wms);
            sizeRow = findViewById(R.id.TBR_IMP_grootte);
            wmsLayersRow = findViewById(R.id.TBR_IMP_WMS_lagen);

            importTypeSpinner = (Spinner) findViewById(R.id.CBX_IMP_importeertypewaarde);
            // These layout params are kept in fields so the nestleon2go branch and
            // applyLayoutWidths can later change their height and width in place.
            importTypeSpinnerParams = (LinearLayout.LayoutParams) importTypeSpinner.getLayoutParams();

            wmsLayerSpinner = (Spinner) findViewById(R.id.CBX_IMP_WMS_laagwaarde);
            LinearLayout.LayoutParams wmsLayerSpinnerParams = (LinearLayout.LayoutParams) wmsLayerSpinner.getLayoutParams();

            titleText = (TextView) findViewById(R.id.LBL_IMP_titel);
            titleText.setText(getResources().getString(R.string.STR_importeren));

            mapNameText = (TextView) findViewById(R.id.LBL_IMP_mapnaam);

            mapNameImage = (ImageView) findViewById(R.id.IMG_IMP_mapnaam);
            mapNameImageParams = (LinearLayout.LayoutParams) mapNameImage.getLayoutParams();
            fileNameImage = (ImageView) findViewById(R.id.IMG_IMP_bestandsnaam);
            fileNameImageParams = (LinearLayout.LayoutParams) fileNameImage.getLayoutParams();

            fileNameValue = (TextView) findViewById(R.id.LBL_IMP_bestandsnaamwaarde);
            fileNameValue.setSingleLine(true);
            fileNameValue.setText("");

            sizeEditText = (EditText) findViewById(R.id.TBX_IMP_groottewaarde);
            sizeEditParams = (LinearLayout.LayoutParams) sizeEditText.getLayoutParams();
            sizeEditText.setHint(getResources().getString(R.string.STR_maximum_aantal_pixels));
            // Prefilled with the "maximale_grootte" launch extra; the hint is shown only when that
            // value is empty.
            sizeEditText.setText(maxSize);
            // A raw input type gives a numeric keyboard that allows a sign and a decimal point,
            // without changing how the text is shown.
            sizeEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

            // The package name decides which types are offered. apglosgiswizard gets KML, KMZ, SHP
            // and WMS; every other package gets the seven point and drawing formats.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
                importTypeList = "KML~KMZ~SHP~WMS";
            } else {
                importTypeList = "AGL~CSV~DXF~Klic~TXT~XML~XYZ";
            }

            fileNameSpinner = (Spinner) findViewById(R.id.CBX_IMP_bestandsnaamwaarde);
            LinearLayout.LayoutParams fileNameSpinnerParams = (LinearLayout.LayoutParams) fileNameSpinner.getLayoutParams();

            String fileNameList = "";
            fileNames = fileNameList.split("\\|");

            fileNameSpinner.setAdapter(new FileNameAdapter(ACT_importeren.this, R.layout.hlp_rij, fileNames));

            // Splits on "~"; for example "KML~KMZ~SHP~WMS" gives four entries in that order, and
            // their positions drive ImportTypeAdapter.
            importTypes = importTypeList.split("~");

            importTypeSpinner.setAdapter(new ImportTypeAdapter(ACT_importeren.this, R.layout.hlp_rij, importTypes));

            importTypeImage = (ImageView) findViewById(R.id.IMG_IMP_importeertype);
            importTypeImageParams = (LinearLayout.LayoutParams) importTypeImage.getLayoutParams();
            sizeImage = (ImageView) findViewById(R.id.IMG_IMP_grootte);
            sizeImageParams = (LinearLayout.LayoutParams) sizeImage.getLayoutParams();
            wmsLayersImage = (ImageView) findViewById(R.id.IMG_IMP_WMS_lagen);
            LinearLayout.LayoutParams wmsLayersImageParams = (LinearLayout.LayoutParams) wmsLayersImage.getLayoutParams();

            importNameImage = (ImageView) findViewById(R.id.IMG_IMP_importeernaam);
            importNameImageParams = (LinearLayout.LayoutParams) importNameImage.getLayoutParams();

            okButton = (ImageButton) findViewById(R.id.BTN_IMP_ok);
            okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            cancelButton = (ImageButton) findViewById(R.id.BTN_IMP_annuleren);
            cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

            // DocumentFile.fromTreeUri needs API 21. Older devices use a fixed "imp" folder under
            // external storage instead of a folder the user picks.
            if (Build.VERSION.SDK_INT >= 21) {
                // A null extra would throw here. An empty string skips the setup, which leaves
                // sourceUri null and the folder label unset.
                if (mapUri.length() >= 1) {
                    sourceUri = Uri.parse(mapUri);
                    DocumentFile mapFolder = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(mapUri));
                    mapNameText.setText(mapFolder.getName());
                }
            } else {
                mapNameText.setText("Zalnezo/imp");

                // Called with the app's folder name before the imp folder URI is built from that
                // same name.
                DataFileChecker.FNgt_mapstructuur_opbouwen(getResources().getString(R.string.STR_mapnaam));
                // The folder URI is external storage root + "/" + folder name + "/imp/". This is a
                // file URI, so findImportFileUri takes its fromFile branch for it.
                sourceUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.STR_mapnaam) + "/imp/"));
            }

            // Only the nestleon2go package resizes controls from the shared Zalnezo_HST measures;
            // other packages keep the sizes from the layout file.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                // Math.round's result is passed straight to setTextSize, so sizes are whole
                // numbers; for example, 17.6 becomes 18.
                mapNameText.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
                mapNameImageParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
                fileNameImageParams.height = (int) Math.round(Zalnezo_HST.controlHeight);

                fileNameValue.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
                titleText.setTextSize(Math.round(Zalnezo_HST.titleTextSize));

                cancelButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
                okButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
                importTypeSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
                sizeImageParams.height  = (int) Math.round(Zalnezo_HST.controlHeight);
                importNameImageParams.height  = (int) Math.round(Zalnezo_HST.controlHeight);
                importTypeImageParams.height  = (int) Math.round(Zalnezo_HST.controlHeight);

                sizeEditText.setTextSize(Math.round(Zalnezo_HST.inputTextSize));

                // Widths are set after the heights, using the same params objects that were read
                // into fields above.
                applyLayoutWidths();
            }

            // Tapping the folder label, the file name label, OK and Cancel each hands this
            // activity to a separate listener class, which reads and writes its public fields.
            mapNameText.setOnClickListener(new OpenFolderClickListener(ACT_importeren.this));
            fileNameValue.setOnClickListener(new ImportClickListener(ACT_importeren.this));
            okButton.setOnClickListener(new ImportClickListener2(ACT_importeren.this));
            cancelButton.setOnClickListener(new ImportCancelListener(ACT_importeren.this));

            // Runs on every type change. It clears the shown file name, because a file chosen for
            // the previous type may not suit the new one, then logs the type and shows the size
            // and WMS layer rows only for WMS.
            importTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    fileNameValue.setText("");

                    // Each branch compares the displayed string of the selected item, so the
                    // strings here must match the entries in importTypeList exactly, including
                    // case.
                    if (importTypeSpinner.getSelectedItem().toString().equals("Klic")) {
                        Zalnezo_HST.logEvent("Importeren: klic");

                        sizeRow.setVisibility(View.GONE);
                        wmsLayersRow.setVisibility(View.GONE);
                    } else if (importTypeSpinner.getSelectedItem().toString().equals("WMS")) {
                        Zalnezo_HST.logEvent("Importeren: WMS");

                        sizeRow.setVisibility(View.VISIBLE);
                        wmsLayersRow.setVisibility(View.VISIBLE);
                    } else if (importTypeSpinner.getSelectedItem().toString().equals("SHP")) {
                        Zalnezo_HST.logEvent("Importeren: SHP");

                        sizeRow.setVisibility(View.GONE);
                        wmsLayersRow.setVisibility(View.GONE);
                    } else if (importTypeSpinner.getSelectedItem().toString().equals("KML")) {
                        Zalnezo_HST.logEvent("Importeren: KML");

                        sizeRow.setVisibility(View.GONE);
                        wmsLayersRow.setVisibility(View.GONE);
                    } else if (importTypeSpinner.getSelectedItem().toString().equals("KMZ")) {
                        Zalnezo_HST.logEvent("Importeren: KMZ");

                        sizeRow.setVisibility(View.GONE);
                        wmsLayersRow.setVisibility(View.GONE);
                    } else if (importTypeSpinner.getSelectedItem().toString().equals("AGL")) {
                        Zalnezo_HST.logEvent("Importeren: AGL");

                        sizeRow.setVisibility(View.GONE);
                        wmsLayersRow.setVisibility(View.GONE);
                    } else if (importTypeSpinner.getSelectedItem().toString().equals("TXT")) {
                        Zalnezo_HST.logEvent("Importeren: TXT");

                        sizeRow.setVisibility(View.GONE);
                        wmsLayersRow.setVisibility(View.GONE);
                    } else if (importTypeSpinner.getSelectedItem().toString().equals("CSV")) {
                        Zalnezo_HST.logEvent("Importeren: CSV");

                        sizeRow.setVisibility(View.GONE);
                        wmsLayersRow.setVisibility(View.GONE);
                    } else if (importTypeSpinner.getSelectedItem().toString().equals("DXF")) {
                        Zalnezo_HST.logEvent("Importeren: DXF");

                        sizeRow.setVisibility(View.GONE);
                        wmsLayersRow.setVisibility(View.GONE);
                    } else if (importTypeSpinner.getSelectedItem().toString().equals("XML")) {
                        Zalnezo_HST.logEvent("Importeren: XML");

                        sizeRow.setVisibility(View.GONE);
                        wmsLayersRow.setVisibility(View.GONE);
                    } else if (importTypeSpinner.getSelectedItem().toString().equals("XYZ")) {
                        Zalnezo_HST.logEvent("Importeren: XYZ");

                        sizeRow.setVisibility(View.GONE);
                        wmsLayersRow.setVisibility(View.GONE);
                    } else {
                        Zalnezo_HST.logEvent("Importeren: anders");

                        sizeRow.setVisibility(View.GONE);
                        wmsLayersRow.setVisibility(View.GONE);

                        if (Build.VERSION.SDK_INT >= 21) {
                            fileNameRow.setVisibility(View.VISIBLE);
                            mapNameRow.setVisibility(View.VISIBLE);
                            wmsFileNameRow.setVisibility(View.GONE);

                            return ;
                        }
                    }

                    // WMS and Android versions before 21 use the web address row instead of the folder rows
                    if (importTypeSpinner.getSelectedItem().toString().equals("WMS") || Build.VERSION.SDK_INT < 21) {
                        mapNameRow.setVisibility(View.GONE);
                        fileNameRow.setVisibility(View.GONE);
                        wmsFileNameRow.setVisibility(View.VISIBLE);
                    } else {
                        mapNameRow.setVisibility(View.VISIBLE);
                        fileNameRow.setVisibility(View.VISIBLE);
                        wmsFileNameRow.setVisibility(View.GONE);

                        // Rescans the current folder for the newly selected type; startFileImport
                        // does nothing while the folder label is empty.
                        startFileImport();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });
        } catch (Exception e) {
            Zalnezo_HST.reportError(getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias), e.getStackTrace(), "ACT_importeren-oncreate", "", "");
        }
    }

    /**
     * procedure records how far the method got ("a" before the guard, "b" after it) and is sent
     * with the error report if anything throws.
     */
    public void startFileImport() {
        String procedure = "a";

        try {
            // The folder label text stands in for "a source folder is known". onCreate and result
            // code 3 set it only when a folder URI is available.
            if (mapNameText.getText().length() >= 1) {
                procedure = "b";
                DocumentFile fileFolder = DocumentFile.fromTreeUri(getApplicationContext(), sourceUri);
                // The folder is listed on the calling thread before the wait screen starts; only
                // the checking of the listed documents runs on the new thread.
                DocumentFile[] documents = fileFolder.listFiles();
                pathBuilder = new StringBuilder();

                // The flag is set before the wait screen is started, so it is already true when
                // ACT_wachtscherm begins.
                Zalnezo_HST.waitScreenActive = true;

                Intent processWindowIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                processWindowIntent.putExtra("titel", getResources().getString(R.string.STR_bestanden_controleren));
                processWindowIntent.putExtra("advertentie", Zalnezo_HST.advertisementSetting);
                startActivity(processWindowIntent);

                // A plain Thread receives the activity and the document array. Any results come
                // back through the activity's public fields, such as itemList.
                new Thread(
                        new FileImportRunnable(ACT_importeren.this, documents)
                ).start();
            }
        } catch (Exception e) {
            Zalnezo_HST.reportError(getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias), e.getStackTrace(), "ACT_importeren-FNT_bestand_ophalen1", procedure, "");
        }
    }

    /**
     * Each width is a percentage of Zalnezo_HST.screenWidth, computed in floating point and then
     * rounded. On a 1080-pixel screen, 70 percent gives 756, 65 percent 702, 30 percent 324 and 25
     * percent 270.
     */
    public void applyLayoutWidths()
    {
        mapNameText.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        mapNameImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        titleText.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        cancelButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        okButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        fileNameValue.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        importTypeSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        importNameImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        importTypeImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        sizeImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        sizeEditParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
    }

    /**
     * Picks the DocumentFile factory that fits the URI scheme: file URIs (the old imp folder or
     * result code 5) use fromFile, and other URIs use fromTreeUri. findFile then matches the child
     * by display name. Returns null if the folder or file is not found.
     */
    private Uri findImportFileUri(String name) {
        DocumentFile folder = "file".equals(sourceUri.getScheme())
                ? DocumentFile.fromFile(new File(sourceUri.getPath()))
                : DocumentFile.fromTreeUri(getApplicationContext(), sourceUri);
        DocumentFile importFile = (folder != null) ? folder.findFile(name) : null;
        return (importFile != null) ? importFile.getUri() : null;
    }

    /**
     * Only RESULT_OK is handled. Codes 3, 5 and 6 update the screen and return while the screen
     * stays open. Codes 4 and 7 to 11 set a result and fall through to finish. Any other code, or
     * a cancel, returns without a result.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 3) && (resultCode == RESULT_OK)) {
            //  data.getData = uri
            sourceUri = data.getData();
            // The folder's display name becomes the label, which also lets the guard in
            // startFileImport pass.
            DocumentFile sourceFolder = DocumentFile.fromTreeUri(getApplicationContext(), sourceUri);
            mapNameText.setText(sourceFolder.getName());

            startFileImport();
            return;
        } else if ((requestCode == 4) && (resultCode == RESULT_OK)) {
            // Code 4 returns the scale factor and the three coordinate settings only.
            scaleFactor = data.getStringExtra("vermenigvuldigingsfactor");
            land = data.getStringExtra("land");
            ellipsoid = data.getStringExtra("ellipsoid");
            coordinateSystem = data.getStringExtra("coordinatenstelsel");

            String pathName = selectedName;

            Uri fileUri = findImportFileUri(pathName);
            // If the chosen name is not found in the source folder, the method returns before
            // setResult and finish, so the screen stays open.
            if (fileUri == null) {
                return;
            }

            // The launch intent is reused as the result, so every launch extra goes back to the
            // caller. putExtra replaces keys that share a name, such as land, ellipsoid and
            // coordinatenstelsel.
            Intent resultIntent = getIntent();
            resultIntent.putExtra("naam", selectedName);
            resultIntent.putExtra("importeertype", importType);
            resultIntent.putExtra("uri", fileUri.toString());
            resultIntent.putExtra("vermenigvuldigingsfactor", scaleFactor);
            resultIntent.putExtra("land", land);
            resultIntent.putExtra("ellipsoid", ellipsoid);
            resultIntent.putExtra("coordinatenstelsel", coordinateSystem);

            setResult(RESULT_OK, resultIntent);
        } else if ((requestCode == 5) && (resultCode == RESULT_OK)) {
            // Code 5 returns a file name and a path. sourceUri becomes the file URI of that path,
            // so later lookups search it through the fromFile branch.
            selectedName = data.getStringExtra("bestand");
            selectedPath = data.getStringExtra("pad");

            File file = new File(selectedPath);
            DocumentFile sourceFolderFile = DocumentFile.fromFile(file);
            sourceUri = sourceFolderFile.getUri();

            String[] nameParts = selectedName.split(".");
            // Takes the last three characters, upper-cased; for example, "net.zip" gives "ZIP".
            // Names shorter than three characters are used whole because of Math.max.
            fileExtension = selectedName.substring(Math.max(0, selectedName.length() - 3));
            fileExtension = fileExtension.toUpperCase();
            // Only the listed types accept a picked file, and only when its extension matches.
            // Every other type clears the label, so the picked file is not shown.
            if (importTypeSpinner.getSelectedItem().toString().equals("Klic")) {
                if (fileExtension.equals("ZIP")) {
                    fileNameValue.setText(selectedName);
                } else {
                    fileNameValue.setText("");
                }
            } else if (importTypeSpinner.getSelectedItem().toString().equals("WMS(xml)")) {
                if (fileExtension.equals("XML")) {
                    fileNameValue.setText(selectedName);
                } else {
                    fileNameValue.setText("");
                }
            } else if (importTypeSpinner.getSelectedItem().toString().equals("KML")) {
                if (fileExtension.equals("KML")) {
                    fileNameValue.setText(selectedName);
                } else {
                    fileNameValue.setText("");
                }
            } else if (importTypeSpinner.getSelectedItem().toString().equals("KMZ")) {
                if (fileExtension.equals("KMZ")) {
                    fileNameValue.setText(selectedName);
                } else {
                    fileNameValue.setText("");
                }
            } else if (importTypeSpinner.getSelectedItem().toString().equals("SHP")) {
                if (fileExtension.equals("SHP")) {
                    fileNameValue.setText(selectedName);
                } else {
                    fileNameValue.setText("");
                }
            } else {
                fileNameValue.setText("");
            }
            return;
        } else if ((requestCode == 6) && (resultCode == RESULT_OK)) {
            //  fetch contents of selectedName, which should be a WMS path
            selectedName = data.getStringExtra("webadres");
            fileNameValue.setText(selectedName);

            CapabilitiesFetchTask fetchTask = new CapabilitiesFetchTask();
            // The String array is passed straight through as the varargs array, which is why
            // doInBackground can cast its Object[] parameter back to String[].
            fetchTask.execute(new String[]{selectedName});
            return;
        } else if ((requestCode == 7) && (resultCode == RESULT_OK)) {
            // Code 7 adds separator, decimal symbol and column mapping extras to the coordinate
            // settings. They are read into locals and only copied into the result.
            scaleFactor = data.getStringExtra("vermenigvuldigingsfactor");
            land = data.getStringExtra("land");
            ellipsoid = data.getStringExtra("ellipsoid");
            coordinateSystem = data.getStringExtra("coordinatenstelsel");
            String separator = data.getStringExtra("scheidingsteken");
            decimalSymbol  = data.getStringExtra("decimaalteken");
            String pointNumberCol  = data.getStringExtra("kolom_puntnummer");
            String xCol  = data.getStringExtra("kolom_x");
            String yCol  = data.getStringExtra("kolom_y");
            String zCol  = data.getStringExtra("kolom_z");
            String pointLayerName = data.getStringExtra("kolom_laagnaam");
            String pointCode = data.getStringExtra("kolom_code");

            String pathName = selectedName;

            Uri fileUri = findImportFileUri(pathName);
            if (fileUri == null) {
                return;
            }

            Intent resultIntent = getIntent();
            resultIntent.putExtra("naam", selectedName);
            resultIntent.putExtra("importeertype", importType);
            resultIntent.putExtra("uri", fileUri.toString());
            resultIntent.putExtra("vermenigvuldigingsfactor", scaleFactor);
            resultIntent.putExtra("scheidingsteken", separator);
            resultIntent.putExtra("decimaalteken", decimalSymbol);
            resultIntent.putExtra("kolom_puntnummer", pointNumberCol);
            resultIntent.putExtra("kolom_x", xCol);
            resultIntent.putExtra("kolom_y", yCol);
            resultIntent.putExtra("kolom_z", zCol);
            resultIntent.putExtra("kolom_laagnaam", pointLayerName);
            resultIntent.putExtra("kolom_code", pointCode);
            resultIntent.putExtra("land", land);
            resultIntent.putExtra("ellipsoid", ellipsoid);
            resultIntent.putExtra("coordinatenstelsel", coordinateSystem);

            setResult(RESULT_OK, resultIntent);
        } else if ((requestCode == 8) && (resultCode == RESULT_OK)) {
            // Code 8 returns the same extras as code 7 plus "overslaan", the number of lines to
            // skip.
            scaleFactor = data.getStringExtra("vermenigvuldigingsfactor");
            decimalSymbol = data.getStringExtra("decimaalteken");
            String linesToSkip = data.getStringExtra("overslaan");
            String separator = data.getStringExtra("scheidingsteken");
            String pointNumberCol = data.getStringExtra("kolom_puntnummer");
            String xCol = data.getStringExtra("kolom_x");
            String yCol = data.getStringExtra("kolom_y");
            String zCol = data.getStringExtra("kolom_z");
            String pointLayerName = data.getStringExtra("kolom_laagnaam");
            String pointCode = data.getStringExtra("kolom_code");
            land = data.getStringExtra("land");
            ellipsoid = data.getStringExtra("ellipsoid");
            coordinateSystem = data.getStringExtra("coordinatenstelsel");

            Uri fileUri = findImportFileUri(selectedName);
            if (fileUri == null) {
                return;
            }

            Intent resultIntent = getIntent();
            resultIntent.putExtra("naam", selectedName);
            resultIntent.putExtra("importeertype", importType);
            resultIntent.putExtra("uri", fileUri.toString());
            resultIntent.putExtra("vermenigvuldigingsfactor", scaleFactor);
            resultIntent.putExtra("scheidingsteken", separator);
            resultIntent.putExtra("decimaalteken", decimalSymbol);
            resultIntent.putExtra("overslaan", linesToSkip);
            resultIntent.putExtra("kolom_puntnummer", pointNumberCol);
            resultIntent.putExtra("kolom_x", xCol);
            resultIntent.putExtra("kolom_y", yCol);
            resultIntent.putExtra("kolom_z", zCol);
            resultIntent.putExtra("kolom_laagnaam", pointLayerName);
            resultIntent.putExtra("kolom_code", pointCode);
            resultIntent.putExtra("land", land);
            resultIntent.putExtra("ellipsoid", ellipsoid);
            resultIntent.putExtra("coordinatenstelsel", coordinateSystem);

            setResult(RESULT_OK, resultIntent);
        } else if ((requestCode == 9) && (resultCode == RESULT_OK)) {
            scaleFactor = data.getStringExtra("vermenigvuldigingsfactor");
            land = data.getStringExtra("land");
            ellipsoid = data.getStringExtra("ellipsoid");
            coordinateSystem = data.getStringExtra("coordinatenstelsel");
            // Code 9 returns coordinate settings plus three overwrite flags for blocks, line types
            // and text styles.
            String blocksOverwrite = data.getStringExtra("blocks_overschrijven");
            String lineTypeOverwrite = data.getStringExtra("lijntypes_overschrijven");
            String textStyleOverwrite = data.getStringExtra("tekststijlen_overschrijven");

            String pathName = selectedName;

            Uri fileUri = findImportFileUri(pathName);
            if (fileUri == null) {
                return;
            }

            Intent resultIntent = getIntent();
            resultIntent.putExtra("naam", selectedName);
            resultIntent.putExtra("importeertype", importType);
            resultIntent.putExtra("uri", fileUri.toString());
            resultIntent.putExtra("vermenigvuldigingsfactor", scaleFactor);
            resultIntent.putExtra("land", land);
            resultIntent.putExtra("ellipsoid", ellipsoid);
            resultIntent.putExtra("coordinatenstelsel", coordinateSystem);
            resultIntent.putExtra("blocks_overschrijven", blocksOverwrite);
            resultIntent.putExtra("lijntypes_overschrijven", lineTypeOverwrite);
            resultIntent.putExtra("tekststijlen_overschrijven", textStyleOverwrite);

            setResult(RESULT_OK, resultIntent);
        } else if ((requestCode == 10) && (resultCode == RESULT_OK)) {
            // Code 10 returns only the three overwrite flags. The scale and coordinate extras in
            // the result are therefore the ones from the launch intent.
            String blocksOverwrite = data.getStringExtra("blocks_overschrijven");
            String lineTypeOverwrite = data.getStringExtra("lijntypes_overschrijven");
            String textStyleOverwrite = data.getStringExtra("tekststijlen_overschrijven");

            String pathName = selectedName;

            Uri fileUri = findImportFileUri(pathName);
            if (fileUri == null) {
                return;
            }

            Intent resultIntent = getIntent();
            resultIntent.putExtra("naam", selectedName);
            resultIntent.putExtra("importeertype", importType);
            resultIntent.putExtra("uri", fileUri.toString());
            resultIntent.putExtra("blocks_overschrijven", blocksOverwrite);
            resultIntent.putExtra("lijntypes_overschrijven", lineTypeOverwrite);
            resultIntent.putExtra("tekststijlen_overschrijven", textStyleOverwrite);

            setResult(RESULT_OK, resultIntent);
        } else if ((requestCode == 11) && (resultCode == RESULT_OK)) {
            // Code 11 returns the scale factor and coordinate settings, the same set as code 4.
            scaleFactor = data.getStringExtra("vermenigvuldigingsfactor");
            land = data.getStringExtra("land");
            ellipsoid = data.getStringExtra("ellipsoid");
            coordinateSystem = data.getStringExtra("coordinatenstelsel");

            Uri fileUri = findImportFileUri(selectedName);
            if (fileUri == null) {
                return;
            }

            Intent resultIntent = getIntent();
            resultIntent.putExtra("naam", selectedName);
            resultIntent.putExtra("importeertype", importType);
            resultIntent.putExtra("uri", fileUri.toString());
            resultIntent.putExtra("vermenigvuldigingsfactor", scaleFactor);
            resultIntent.putExtra("land", land);
            resultIntent.putExtra("ellipsoid", ellipsoid);
            resultIntent.putExtra("coordinatenstelsel", coordinateSystem);

            setResult(RESULT_OK, resultIntent);
        } else {
            return;
        }

        // Reached only after one of the codes that set a result; closing here delivers that result
        // to the caller.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_importeren, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Returns true without changing the menu, so the inflated menu is shown as it is.
        return true;
    }

    /**
     * Every call inflates a new hlp_rij row and ignores the convertView passed in. Text is read
     * from the outer fileNames array by position, not from the array given to super, so the two
     * must stay the same length. An empty entry keeps the layout's default text.
     */
    public class FileNameAdapter extends ArrayAdapter<String>
    {
        public FileNameAdapter(Context context, int textViewResourceId, String[] objects)
        {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
        {
            return getCustomView(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt)
        {
            return getCustomView(pos, prnt);
        }

        public View getCustomView(int position, ViewGroup parent)
        {
            View customView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView rowText = customView.findViewById(R.id.RIJ_HLP_rij);

            if (fileNames[position].length() >= 1) {
                rowText.setText(fileNames[position]);
            }

            return customView;
        }
    }

    /**
     * Same row building as FileNameAdapter, but it reads wmsLayerNames. onPostExecute sets that
     * array just before creating this adapter.
     */
    public class WmsLayerAdapter extends ArrayAdapter<String>
    {
        public WmsLayerAdapter(Context context, int textViewResourceId, String[] objects)
        {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
        {
            return getCustomView(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt)
        {
            return getCustomView(pos, prnt);
        }

        public View getCustomView(int position, ViewGroup parent)
        {
            View customView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView rowText = customView.findViewById(R.id.RIJ_HLP_rij);

            if (wmsLayerNames[position].length() >= 1) {
                rowText.setText(wmsLayerNames[position]);
            }

            return customView;
        }
    }

    /**
     * Same row building, reading importTypes. Its entries are the strings that the selection
     * listener compares against.
     */
    public class ImportTypeAdapter extends ArrayAdapter<String>
    {
        public ImportTypeAdapter(Context context, int textViewResourceId, String[] objects)
        {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
        {
            return getCustomView(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt)
        {
            return getCustomView(pos, prnt);
        }

        public View getCustomView(int position, ViewGroup parent)
        {
            View customView = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView rowText = customView.findViewById(R.id.RIJ_HLP_rij);

            if (importTypes[position].length() >= 1) {
                rowText.setText(importTypes[position]);
            }

            return customView;
        }
    }

    /**
     * Parser state kept in activity fields. It is overwritten each time onPostExecute runs, so it
     * reflects only the last capabilities document parsed.
     */
    public DocumentBuilderFactory documentBuilderFactory;
    public DocumentBuilder documentBuilder;
    public Document capabilitiesDocument;
    public Element capabilitiesRoot;
    public NodeList rootChildNodes;
    public NodeList capabilityChildNodes;
    public String childNodeName;
    public Element capabilityElement;
    public NodeList capabilityLayerNodes;
    public String layerNodeName;
    public Element layerElement;
    public NodeList layerChildNodes;
    public String layerChildNodeName;
    public Element nestedLayerElement;
    public NodeList nestedLayerChildNodes;
    public String nestedLayerChildNodeName;
    public int nodeIndex;
    public int rowIndex;
    public String layerCount;

    /**
     * A raw AsyncTask built for one use per address. doInBackground runs off the UI thread and
     * only fills responseText or fetchError; onPostExecute runs on the UI thread and does the
     * parsing and spinner update.
     */
    public class CapabilitiesFetchTask extends AsyncTask
    {
        public CapabilitiesFetchTask()
        {
        }

        /**
         * Filled by appending lines without separators; the lines "<a>" and "</a>" become
         * "<a></a>". Text that spans lines is joined with no space.
         */
        public String responseText = "";
        public Exception fetchError = null;

        @Override
        public Object doInBackground(Object[] objects)
        {
            String telegramUrl = ((String[])objects)[0];
            HttpURLConnection urlConnection = null;
            BufferedReader bufferedReader = null;

            try {
                // Passing null key and trust managers makes the context use the platform defaults.
                // Setting it as the default factory affects every later HttpsURLConnection in the
                // process, not only this request.
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

                URL url = new URL(telegramUrl);
                // The cast holds for both http and https addresses, because HttpsURLConnection
                // extends HttpURLConnection.
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = urlConnection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String inputLine;
                while ((inputLine = bufferedReader.readLine()) != null) {
                    responseText = responseText + inputLine;
                }

                bufferedReader.close();
            } catch (Exception e) {
                // Any failure, such as a bad URL, a network error or an error HTTP status, is kept
                // for onPostExecute instead of being thrown on the worker thread.
                fetchError = e;
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            // The return value is not used; results travel through responseText and fetchError.
            return null;
        }

        @Override
        public void onPostExecute(Object nothing)
        {
            // On failure the exception text is shown and nothing is parsed, so the layer spinner
            // keeps its previous contents.
            if (fetchError != null) {
                Toast.makeText(getBaseContext(), fetchError.toString(), Toast.LENGTH_LONG).show();
                return;
            }
            // Strips exact, lower-case HTML wrapper tags, so a capabilities document wrapped in a
            // plain HTML page can still be parsed as XML.
            responseText = responseText.replace("<!DOCTYPE html>", "");
            responseText = responseText.replace("<html>", "");
            responseText = responseText.replace("</html>", "");
            responseText = responseText.replace("<head>", "");
            responseText = responseText.replace("</head>", "");
            responseText = responseText.replace("<body>", "");
            responseText = responseText.replace("</body>", "");

            String procedure = "a";

            try {
                documentBuilderFactory = DocumentBuilderFactory.newInstance();
                documentBuilder = documentBuilderFactory.newDocumentBuilder();
                // Parsing from the string rather than the stream means the tag stripping above
                // takes effect.
                capabilitiesDocument = documentBuilder.parse(new InputSource(new StringReader(responseText)));
                capabilitiesDocument.getDocumentElement().normalize();
                rootChildNodes = capabilitiesDocument.getChildNodes();

                StringBuilder layerBuilder = new StringBuilder();
                int layerCount = 0;

                // Only a first document child named exactly "WMS_Capabilities" is processed; any
                // other name clears the shown address and leaves the spinner unchanged.
                if (rootChildNodes.item(0).getNodeName().equals("WMS_Capabilities")) {
                    capabilitiesRoot = (Element) rootChildNodes.item(0);
                    capabilityChildNodes = capabilitiesRoot.getChildNodes();

                    // Walks Capability, then its Layer children, then their nested Layer children,
                    // and collects each nested layer's Name. For
                    // Capability/Layer(Name=root)/Layer(Name=a),Layer(Name=b) the result is "a|b";
                    // the top layer's own name and any deeper layers are skipped.
                    for (int nodeIndex=0; nodeIndex < capabilityChildNodes.getLength(); nodeIndex++) {
                        procedure = "b";
                        childNodeName = capabilityChildNodes.item(nodeIndex).getNodeName();

                        switch (childNodeName) {
                            case "Capability":
                                procedure = "f";

                                capabilityElement = (Element) capabilityChildNodes.item(nodeIndex);
                                capabilityLayerNodes = capabilityElement.getChildNodes();

                                for (int layerIndex=0; layerIndex < capabilityLayerNodes.getLength(); layerIndex++) {
                                    layerNodeName = capabilityLayerNodes.item(layerIndex).getNodeName();

                                    switch (layerNodeName) {
                                        case "Layer":
                                            procedure = "g";

                                            layerElement = (Element) capabilityLayerNodes.item(layerIndex);
                                            layerChildNodes = layerElement.getChildNodes();

                                            for (int nestedLayerCount=0; nestedLayerCount < layerChildNodes.getLength(); nestedLayerCount++) {
                                                layerChildNodeName = layerChildNodes.item(nestedLayerCount).getNodeName();

                                                switch (layerChildNodeName) {
                                                    case "Layer":
                                                        procedure = "h";

                                                        nestedLayerElement = (Element) layerChildNodes.item(nestedLayerCount);
                                                        nestedLayerChildNodes = nestedLayerElement.getChildNodes();

                                                        for (int nameCount=0; nameCount < nestedLayerChildNodes.getLength(); nameCount++) {
                                                            nestedLayerChildNodeName = nestedLayerChildNodes.item(nameCount).getNodeName();

                                                            switch (nestedLayerChildNodeName) {
                                                                case "Name":
                                                                    procedure = "j";

                                                                    // A "|" goes before every name except the first; the
                                                                    // count is the local variable, not the field of the
                                                                    // same name.
                                                                    if (layerCount >= 1) {
                                                                        layerBuilder.append("|");
                                                                    }
                                                                    layerBuilder.append(nestedLayerChildNodes.item(nameCount).getTextContent());
                                                                    layerCount++;
                                                            }

                                                        }
                                                }
                                            }
                                    }
                                }
                        }
                    }

                    // A non-empty list is split back on "|" into wmsLayerNames and shown in the
                    // WMS layer spinner. An empty list clears the shown address instead.
                    if (layerBuilder.toString().length() >= 1) {
                        wmsLayerNames = layerBuilder.toString().split("\\|");

                        wmsLayerSpinner.setAdapter(new WmsLayerAdapter(getApplicationContext(), R.layout.hlp_rij, wmsLayerNames));
                    } else {
                        fileNameValue.setText("");
                    }
                } else {
                    fileNameValue.setText("");
                }
            } catch (Exception e) {
                // The toast shows the last procedure letter reached and then the message; for
                // example, "h" means the failure happened inside a nested Layer element.
                StringBuilder errorMessageBuilder = new StringBuilder();
                errorMessageBuilder.append(procedure); errorMessageBuilder.append("\r\n");
                errorMessageBuilder.append(e.getLocalizedMessage());
                Toast.makeText(getBaseContext(), errorMessageBuilder.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }
}

/*
 * Runs the settings screen for importing a delimited text file of points, where the separator,
 * decimal sign, multiplication factor, the columns for point number, X, Y, Z and layer name, and a
 * country, ellipsoid and coordinate system are chosen. onCreate loads the coordinatenstelsels raw
 * resource into rows and three parallel key lists, then calls detectColumns, which splits the
 * file's first line to size the column spinners and starts a TextFileLoader thread behind the wait
 * screen. The country, ellipsoid and coordinate system spinners feed each other in that order, and
 * the last one checks the data files and switches the OK button between its ok and download icons.
 * checkDataFiles and DownloadTask fetch missing data files one after another, with downloadCode
 * telling each finished download which file comes next. reportError sends failures to a web
 * service in the background.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DataFileChecker;
import app.listeners.TextFileLoader;
import app.listeners.TxtImportOkListener;
import app.listeners.TxtSettingsCancelListener;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.net.ssl.HttpsURLConnection;

/**
 * All state lives in public fields, which the listener objects constructed with this activity can
 * reach; several are working variables that one method overwrites for another, such as index,
 * currentRecord, currentLine and selectedIndex.
 */
public class ACT_instellingen_inlezen_txt extends AppCompatActivity {
    /**
     * Holds field 0 of each coordinatenstelsels row, in the same order as rows, so a position
     * found here by indexOf is also the position of the full row in rows; the country listener
     * searches it.
     */
    public ArrayList<String> countryColumn;
    /**
     * One country~ellipsoid entry per row, parallel to rows, searched by the ellipsoid listener to
     * collect the coordinate systems of a country and ellipsoid pair.
     */
    public ArrayList<String> ellipsoidKeys;
    /**
     * One country~ellipsoid~coordinate system entry per row, parallel to rows; the coordinate
     * system listener finds every matching row through this list.
     */
    public ArrayList<String> coordSystemKeys;
    /**
     * Raw lines of the coordinatenstelsels resource with fields separated by ~; this class reads
     * fields 0 to 4, 17, 19 and 36 of them.
     */
    public ArrayList<String> rows;

    /**
     * Separator used by PreviewRowAdapter to split each preview line; split treats it as a regular
     * expression, and a single space also turns on the collapsing of repeated spaces.
     */
    public String delimiter;
    public String spareText;
    public StringBuilder spareBuilder;
    public InputStream spareStream;
    /**
     * Lines shown in the preview list, indexed by list position in PreviewRowAdapter.
     */
    public String[] lineTexts;
    public Context appContext;
    public Boolean spareFlag;

    public StringBuilder columnBuilder;
    /**
     * Numeric download code as an int: the position of a transformation step file in columnNames
     * plus 2, so columnNames[downloadIndex - 2] is the file it stands for.
     */
    public int downloadIndex;
    /**
     * File names of the transformation steps in step order, taken as the first |-separated part of
     * each &-separated step of transformText.
     */
    public String[] columnNames;
    /**
     * Set by checkDataFiles when the record's mode is go or it has no transformation text; in that
     * case only the main file is fetched and no step list is built.
     */
    public Boolean needsDownload;
    /**
     * Field 17 of the selected record; when it equals go, the step files are not checked.
     */
    public String mode;
    /**
     * transformText split on &, one entry per transformation step.
     */
    public String[] transformSteps;
    public String currentStep;
    public String[] stepParts;
    public int index;
    public String transformText;
    /**
     * Field 4 of the last row matching the selected country, ellipsoid and coordinate system;
     * Special (and, in the coordinate system listener, also Local) switches to fixed data file
     * names instead of the row's field 36.
     */
    public String country;
    /**
     * Name of the data file in the data folder; DownloadTask reads this field when it writes and
     * reports the file, so it is set before execute and has to stay unchanged until that download
     * ends.
     */
    public String fileName;
    /**
     * True when every data file needed by the current selection exists; recomputed by the
     * coordinate system listener and by checkDataFiles.
     */
    public Boolean fileAvailable = Boolean.TRUE;
    /**
     * Follows the OK button icon: true while it shows the download icon, false while it shows the
     * ok icon.
     */
    public Boolean downloadVisible = Boolean.FALSE;
    /**
     * Tells DownloadTask.onPostExecute which file just finished and what to fetch next: b1, g1, n1
     * and n2 lead to the next fixed country file, b6, g6, n3 and i1 end a chain, and numeric codes
     * walk through columnNames.
     */
    public String downloadCode;

    public ImageView coordSystemImage;
    public ImageView countryImage;
    public ImageView ellipsoidImage;
    public Spinner countrySpinner;
    public Spinner coordSystemSpinner;
    public Spinner ellipsoidSpinner;
    public LinearLayout.LayoutParams coordSystemImageParams;
    public LinearLayout.LayoutParams countryImageParams;
    public LinearLayout.LayoutParams ellipsoidImageParams;
    public LinearLayout.LayoutParams countrySpinnerParams;
    public LinearLayout.LayoutParams ellipsoidSpinnerParams;
    public LinearLayout.LayoutParams coordSystemSpinnerParams;

    /**
     * Last used country from the start intent; the country spinner is set to it when the list
     * contains it.
     */
    public String countryArg;
    /**
     * Last used ellipsoid from the start intent, selected by the country listener when the chosen
     * country offers it.
     */
    public String ellipsoidArg;
    /**
     * Last used coordinate system from the start intent, selected by the ellipsoid listener when
     * it is on offer.
     */
    public String coordSystemArg;
    /**
     * Unique country names from rows, sorted, backing the country spinner and read by
     * CountryAdapter.
     */
    public String[] countryList;
    /**
     * Current row split on ~; shared by onCreate, checkDataFiles and the three spinner listeners.
     */
    public String[] currentRecord;
    public String[] coordSystemList;
    public String[] ellipsoidList;
    public String currentLine;
    public HashSet<String> countrySet;
    public HashSet<String> ellipsoidSet;
    public HashSet<String> coordSystemSet;
    public InputStream stream;
    public BufferedReader reader;

    public ImageView fileNameImage;
    public ImageView pointNumberImage;
    public ImageView factorImage;
    public ImageView xImage;
    public ImageView separatorImage;
    public ImageView yImage;
    public ImageView decimalImage;
    public ImageView zImage;
    public ImageView layerImage;
    public LinearLayout.LayoutParams fileNameImageParams;
    public LinearLayout.LayoutParams pointNumberImageParams;
    public LinearLayout.LayoutParams factorImageParams;
    public LinearLayout.LayoutParams xImageParams;
    public LinearLayout.LayoutParams separatorImageParams;
    public LinearLayout.LayoutParams yImageParams;
    public LinearLayout.LayoutParams decimalImageParams;
    public LinearLayout.LayoutParams zImageParams;
    public LinearLayout.LayoutParams layerImageParams;
    public ImageButton okButton;
    public ImageButton cancelButton;

    public String[] rowValues;
    public String columnsText;
    public EditText decimalEdit;
    public EditText factorEdit;
    public EditText separatorEdit;
    public ListView linesList;
    public InputMethodManager inputMethodManager;
    public StringBuilder columnsBuilder;
    public Intent startIntent;

    public TextView adapterCol1Label;
    public TextView adapterCol2Label;
    public TextView adapterCol3Label;
    public TextView adapterCol4Label;
    public TextView adapterCol5Label;
    public TextView adapterCol6Label;
    public TextView adapterCol7Label;
    public TextView adapterCol8Label;
    public TextView adapterCol9Label;
    public TextView adapterCol10Label;

    /**
     * Number of fields in the file's first line after splitting on the separator.
     */
    public int columnCountField;
    /**
     * Column count set by detectColumns; it divides the screen width among the column headers and
     * decides which preview labels are visible. It starts at 0, and adjustWidths raises 0 to 1.
     */
    public int maxColumns;
    /**
     * Loop counter reused by every spinner selection loop and reset by detectColumns.
     */
    public int selectedIndex;

    public LinearLayout.LayoutParams okButtonParams;
    public LinearLayout.LayoutParams cancelButtonParams;
    public LinearLayout.LayoutParams pointNumberSpinnerParams;
    public LinearLayout.LayoutParams xSpinnerParams;
    public LinearLayout.LayoutParams ySpinnerParams;
    public LinearLayout.LayoutParams zSpinnerParams;
    public LinearLayout.LayoutParams layerSpinnerParams;
    public LinearLayout.LayoutParams decimalEditParams;
    public LinearLayout.LayoutParams separatorEditParams;
    public LinearLayout.LayoutParams factorEditParams;

    public String fileNameArg;
    public String firstLine;
    public String processedLine;
    /**
     * ~-joined choices for the point number, Z and layer spinners; the leading ~ gives an empty
     * first choice, so ~1~2 splits into an empty string, 1 and 2.
     */
    public String columnSpec;
    /**
     * Choices for the X and Y spinners without a leading ~, so they offer no empty choice; 1~2
     * splits into 1 and 2.
     */
    public String columnNumberSpec;
    /**
     * columnSpec split on ~; ZColumnAdapter, PointNumberAdapter and LayerNameAdapter read their
     * texts from this field.
     */
    public String[] columnLabels;
    /**
     * columnNumberSpec split on ~; XColumnAdapter and YColumnAdapter read their texts from this
     * field.
     */
    public String[] numberLabels;
    public String[] rowFields;

    public Spinner pointNumberSpinner;
    public Spinner xSpinner;
    public Spinner ySpinner;
    public Spinner zSpinner;
    public Spinner layerSpinner;

    public TextView fileNameText;
    public TextView column1Label;
    public TextView column2Label;
    public TextView column3Label;
    public TextView column4Label;
    public TextView column5Label;
    public TextView column6Label;
    public TextView column7Label;
    public TextView column8Label;
    public TextView column9Label;
    public TextView column10Label;
    public TextView titleLabel;

    /**
     * Content URI string from the start intent's uri extra; detectColumns opens it and
     * startRegeneration passes it to TextFileLoader.
     */
    public String filePath;

    // Dezelfde schermelementen onder de namen van de OK-knop (TxtImportOkListener)
    public EditText separatorField, decimalSeparatorField, scaleFactorField;
    public Spinner coordinateSystemSpinner, pointNumberColumnSpinner, xColumnSpinner, yColumnSpinner, zColumnSpinner, layerNameColumnSpinner;
    // Werkvelden van TextFileLoader (het lezen van het bestand) en van de OK-knop, die elke regel
    // tegen de gekozen kolommen controleert
    public InputStream inputStream;
    public StringBuilder contentBuilder;
    public String line, cleanedLine;
    public String[] columns;
    public int lineCount, lineNumber, colCount;
    public boolean georeferenced;

    static {
        // Runs once when the class is initialised, before any instance exists, so the four named
        // libraries are loaded before onCreate runs.
        TextHelper.loadLibraries("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }

    /**
     * Finds the first missing data file for the current selection, opens the wait screen and
     * starts a DownloadTask for it; onPostExecute of that task then fetches the files that follow
     * it, so one call can fetch a whole chain. When country is Special the file names are fixed
     * per country spinner value; otherwise the matching coordinatenstelsels row gives the main
     * file and the step files. It relies on country having been set by the coordinate system
     * listener and uses titleLabel's context for the task.
     */
    public void checkDataFiles() {

        if (country.equals("Special")) {

            if (TextHelper.spinnerEquals(countrySpinner, "World")) {
                // no files needed
                fileAvailable = true;

            } else if (TextHelper.spinnerEquals(countrySpinner, "Belgium")) {

                // Belgium needs two files, hbg18 and then the ntv2 file. A missing first file is
                // downloaded with code b1, which makes onPostExecute fetch the second one
                // afterwards; when only the second is missing it is downloaded alone with code b6,
                // which ends the chain.
                fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_hbg18.txt");
                if (fileAvailable) {

                    // second file for Belgium
                    fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");

                    if (!fileAvailable) {
                        // download the ntv2 file
                        Zalnezo_HST.waitScreenActive = true;

                        Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                        activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                        startActivity(activityIntent);

                        // Code b6 is one of the codes onPostExecute treats as the end of a chain,
                        // so nothing is fetched after this file.
                        downloadCode = "b6";
                        // The task keeps titleLabel's context for its wake lock and its toasts.
                        DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                        fileName = "data_belgium_bd72_etrs89_ntv2.txt";
                        StringBuilder urlBuilder = new StringBuilder();
                        // The URL is the base that TextHelper.appendDownloadUrl writes for the
                        // data/ folder followed by the file name, and the same name stays in
                        // fileName, under which DownloadTask saves the bytes.
                        TextHelper.appendDownloadUrl(urlBuilder, "data/");
                        downloadTask.execute(urlBuilder.append(fileName).toString());

                    }

                } else {
                    // download the first file; the second one follows when it is done
                    Zalnezo_HST.waitScreenActive = true;

                    Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                    startActivity(activityIntent);

                    // Code b1 makes onPostExecute check the ntv2 file next and download it when it
                    // is missing.
                    downloadCode = "b1";
                    DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                    fileName = "data_belgium_hbg18.txt";
                    StringBuilder urlBuilder = new StringBuilder();
                    TextHelper.appendDownloadUrl(urlBuilder, "data/");
                    downloadTask.execute(urlBuilder.append(fileName).toString());

                }

            } else if (TextHelper.spinnerEquals(countrySpinner, "Germany")) {

                // Germany follows the Belgian pattern: g1 for the first file, with the second
                // chained after it, and g6 when only the second file is missing.
                fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                if (fileAvailable) {

                    // second file for Germany
                    fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");

                    if (!fileAvailable) {
                        Zalnezo_HST.waitScreenActive = true;

                        Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                        activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                        startActivity(activityIntent);

                        // download the second file
                        downloadCode = "g6";
                        DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                        fileName = "data_germany_beta_2007.txt";
                        StringBuilder urlBuilder = new StringBuilder();
                        TextHelper.appendDownloadUrl(urlBuilder, "data/");
                        downloadTask.execute(urlBuilder.append(fileName).toString());

                    }

                } else {
                    // download the first file; the second one follows when it is done
                    Zalnezo_HST.waitScreenActive = true;

                    Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                    startActivity(activityIntent);

                    downloadCode = "g1";
                    DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                    fileName = "data_germany_utm_dhdn_gcg2016.txt";
                    StringBuilder urlBuilder = new StringBuilder();
                    TextHelper.appendDownloadUrl(urlBuilder, "data/");
                    downloadTask.execute(urlBuilder.append(fileName).toString());

                }

            } else if (TextHelper.spinnerEquals(countrySpinner, "Great Britain")) {

                // Great Britain has a single file, so its code i1 ends the chain as soon as the
                // file arrives.
                fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                if (!fileAvailable) {
                    Zalnezo_HST.waitScreenActive = true;

                    Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                    startActivity(activityIntent);

                    // download the only file for Great Britain
                    downloadCode = "i1";
                    DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                    fileName = "data_osgb36_newlyn.txt";
                    StringBuilder urlBuilder = new StringBuilder();
                    TextHelper.appendDownloadUrl(urlBuilder, "data/");
                    downloadTask.execute(urlBuilder.append(fileName).toString());

                }

            } else if (TextHelper.spinnerEquals(countrySpinner, "Netherlands")) {

                // The Netherlands needs x2c, y2c and nlgeo04, checked in that order; the first
                // missing one decides the code, n1, n2 or n3, and onPostExecute fetches the rest.
                // For example with only x2c present, y2c is fetched with n2 and nlgeo04 follows
                // under i1.
                fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                if (fileAvailable) {

                    // check also the second file for the Netherlands
                    fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");

                    if (fileAvailable) {

                        // check final third file for the Netherlands
                        fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");

                        if (!fileAvailable) {
                            Zalnezo_HST.waitScreenActive = true;

                            Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                            startActivity(activityIntent);

                            // download the third file
                            downloadCode = "n3";
                            DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                            fileName = "data_nederland_nlgeo04-punt.txt";
                            StringBuilder urlBuilder = new StringBuilder();
                            TextHelper.appendDownloadUrl(urlBuilder, "data/");
                            downloadTask.execute(urlBuilder.append(fileName).toString());

                        }

                    } else {

                        // download the second file
                        Zalnezo_HST.waitScreenActive = true;

                        Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                        activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                        startActivity(activityIntent);

                        downloadCode = "n2";
                        DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                        fileName = "data_nederland_y2c-punt.txt";
                        StringBuilder urlBuilder = new StringBuilder();
                        TextHelper.appendDownloadUrl(urlBuilder, "data/");
                        downloadTask.execute(urlBuilder.append(fileName).toString());

                    }

                } else {
                    // download the first file; the others follow when it is done
                    Zalnezo_HST.waitScreenActive = true;

                    Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(activityIntent);

                    downloadCode = "n1";
                    DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                    fileName = "data_nederland_x2c-punt.txt";
                    StringBuilder urlBuilder = new StringBuilder();
                    TextHelper.appendDownloadUrl(urlBuilder, "data/");
                    downloadTask.execute(urlBuilder.append(fileName).toString());

                }

            }

        } else {

            // determine file names from coordinatenstelsels file
            country = "";
            // The four record values are cleared first, so a selection with no matching row leaves
            // them empty instead of holding an earlier selection's values.
            fileName = "";
            mode = "";
            transformText = "";

            // The resource is reread here instead of using rows, because this pass also requires
            // field 3 of a row to be 1.
            stream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));

            try {
                reader = new BufferedReader(new InputStreamReader(stream));

                while ((currentLine = reader.readLine()) != null) {
                    currentRecord = currentLine.split("~");

                    // Only rows whose field 3 is 1 count; when several rows match the three
                    // spinners, each match overwrites the values and the last one wins.
                    if (currentRecord[3].equals("1")) {
                        if (currentRecord[0].equals(countrySpinner.getSelectedItem().toString()))
                            if (currentRecord[1].equals(ellipsoidSpinner.getSelectedItem().toString())) {
                                if (currentRecord[2].equals(coordSystemSpinner.getSelectedItem().toString())) {
                                    country = currentRecord[4];
                                    fileName = currentRecord[36];
                                    mode = currentRecord[17];
                                    transformText = currentRecord[19];
                                }
                            }
                    }
                }

                reader.close();

            } catch (Exception fault) {
                // A read failure is reported and the method goes on with whatever values were
                // found before it.
                reportError(fault.getStackTrace(), "ACT_instelligen_inlezen_dxf-FNT_transformatie_bestanden_downloaden", "", "");
            }

            // A record whose mode is go or whose transformation text is empty needs only its main
            // file; any other record gets its step file names collected into columnNames.
            needsDownload = false;
            if (mode.equals("go") || transformText.length() < 1)
                needsDownload = true;
            else {
                // collect the file name of every transformation step
                transformSteps = transformText.split("&");

                columnBuilder = new StringBuilder();

                // Each step contributes only its first |-separated part; the parts are joined with
                // | and split again once the loop is done.
                for (index = 0; index < transformSteps.length; index++) {

                    currentStep = transformSteps[index];
                    stepParts = currentStep.split("\\|");

                    if (index >= 1)
                        columnBuilder.append("|");
                    columnBuilder.append(stepParts[0]);

                }

                columnNames = columnBuilder.toString().split("\\|");
            }

            // Here the main file is fetched without a prior existence check, under code i1, so no
            // step file is chained after it.
            if (needsDownload) {
                Zalnezo_HST.waitScreenActive = true;

                Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                startActivity(activityIntent);

                downloadCode = "i1";
                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                StringBuilder urlBuilder = new StringBuilder();
                TextHelper.appendDownloadUrl(urlBuilder, "data/");
                downloadTask.execute(urlBuilder.append(fileName).toString());
            } else {

                // The main file is checked first; only when it exists are the step files checked,
                // and the loop ends at the first missing one.
                fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", fileName);
                if (fileAvailable) {

                    index = 0;
                    while (index < columnNames.length && fileAvailable) {

                        fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", columnNames[index]);

                        if (!fileAvailable) {
                            Zalnezo_HST.waitScreenActive = true;

                            Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                            startActivity(activityIntent);

                            // the download code holds the step position plus 2
                            downloadIndex = index + 2;
                            // For example a missing second step, index 1, gets code 3; when it
                            // finishes, onPostExecute computes 4 and fetches columnNames[2], as
                            // long as there is such an entry.
                            downloadCode = String.valueOf(downloadIndex);
                            DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                            fileName = columnNames[index];
                            StringBuilder urlBuilder = new StringBuilder();
                            TextHelper.appendDownloadUrl(urlBuilder, "data/");
                            downloadTask.execute(urlBuilder.append(fileName).toString());

                        }

                        // index is still incremented after a download starts, but fileAvailable is
                        // false by then, so the loop ends.
                        index++;
                    }

                } else {
                    // download the file
                    Zalnezo_HST.waitScreenActive = true;

                    Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                    startActivity(activityIntent);

                    // A missing main file gets code 1; when it finishes, onPostExecute computes 2
                    // and fetches columnNames[0], then each later step in turn. With two steps the
                    // codes run 1, 2, 3 and the chain stops because 4 is not below
                    // columnNames.length + 2.
                    downloadCode = "1";
                    DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                    StringBuilder urlBuilder = new StringBuilder();
                    TextHelper.appendDownloadUrl(urlBuilder, "data/");
                    downloadTask.execute(urlBuilder.append(fileName).toString());

                }

            }

        }

    }

    /**
     * Sets widths as percentages of Zalnezo_HST.screenWidth: title 65, buttons 30, upper icons 12,
     * country, ellipsoid and coordinate system spinners and the file name 35, lower icons 10,
     * edits and column spinners 13 or 14, while the column headers share the full width equally.
     * Each group first records a step letter so that a report says which group failed. For example
     * a width of 1000 gives a 650 wide title and, with four columns, 250 per header.
     */
    public void adjustWidths() { // executed both at start and at onConfigurationChanged
        String step = null;

        try {

            step = "b";

            titleLabel.setWidth(Math.round((Zalnezo_HST.screenWidth / 100) * 65));

            // column label revisions
            step = "c";
            // maxColumns is 0 until detectColumns has run, and a first line made only of
            // separators also leaves it 0, so it is raised to 1 to keep the divisor non-zero; the
            // raised value stays in the field.
            if (maxColumns == 0) {
                maxColumns = 1;
            }

            column1Label.setWidth(Math.round(Zalnezo_HST.screenWidth / maxColumns));
            column10Label.setWidth(Math.round(Zalnezo_HST.screenWidth / maxColumns));

            column2Label.setWidth(Math.round(Zalnezo_HST.screenWidth / maxColumns));
            column3Label.setWidth(Math.round(Zalnezo_HST.screenWidth / maxColumns));
            column4Label.setWidth(Math.round(Zalnezo_HST.screenWidth / maxColumns));
            column5Label.setWidth(Math.round(Zalnezo_HST.screenWidth / maxColumns));
            column6Label.setWidth(Math.round(Zalnezo_HST.screenWidth / maxColumns));
            column7Label.setWidth(Math.round(Zalnezo_HST.screenWidth / maxColumns));
            column8Label.setWidth(Math.round(Zalnezo_HST.screenWidth / maxColumns));
            column9Label.setWidth(Math.round(Zalnezo_HST.screenWidth / maxColumns));

            step = "d";
            cancelButtonParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 30);
            okButtonParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 30);

            step = "e";
            fileNameImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 12);
            coordSystemImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 12);
            countryImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 12);
            ellipsoidImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 12);

            step = "f";
            countrySpinnerParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 35);
            ellipsoidSpinnerParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 35);
            coordSystemSpinnerParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 35);
            fileNameText.setWidth(Math.round((Zalnezo_HST.screenWidth / 100) * 35));

            step = "g";
            decimalImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 10);
            layerImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 10);
            pointNumberImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 10);
            xImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 10);
            yImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 10);
            zImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 10);
            separatorImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 10);
            factorImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 10);

            step = "h";
            factorEditParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 13);

            step = "h1";
            separatorEditParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 14);

            step = "h2";
            decimalEditParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 13);

            step = "h3";
            pointNumberSpinnerParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 14);

            step = "i";
            xSpinnerParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 13);
            ySpinnerParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 14);
            zSpinnerParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 13);
            layerSpinnerParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 14);

        } catch (Exception fault) {
            reportError(fault.getStackTrace(), "ACT_instellingen_inlezen_txt-FNT_breedten_ianpassen", step, "");
        }

    }

    /**
     * Joins every stack trace element, each followed by ~, and sends the trace with the app's
     * alias and version name, the function code, the step code and an extra value as query
     * parameters to the error collection script under Zalnezo_HST.cFNTwebadreslic(). The request
     * runs in a CertificateFetchTask, so this method returns at once; any exception here, such as
     * a missing package entry, is swallowed. Callers use the extra value for detail such as the
     * separator and decimal sign or a file name.
     */
    public void reportError(StackTraceElement[] sE, String functionCode, String lineCode, String ip) {
        try {
            StringBuilder sb = new StringBuilder();

            StackTraceElement eE;
            // Two elements a and b become a~b~, with a ~ after the last one as well.
            for (int i = 0; i < sE.length; i++) {
                eE = sE[i];
                sb.append(eE.toString());
                sb.append("~");
            }

            Context context = getApplicationContext();

            PackageInfo info = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            String my_version = info.versionName;

            // Each value passes through String.valueOf before encoding, so a null code is sent as
            // the text null.
            String alias = getResources().getString(R.string.STR_alias);
            // The values are URL-encoded into the query. The URL must be https for
            // CertificateFetchTask.
            new CertificateFetchTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + URLEncoder.encode(String.valueOf(alias), "UTF-8") + "&vs=" + URLEncoder.encode(String.valueOf(my_version), "UTF-8") + "&fm=" + URLEncoder.encode(sb.toString(), "UTF-8") + "&fc=" + URLEncoder.encode(String.valueOf(functionCode), "UTF-8") + "&lc=" + URLEncoder.encode(String.valueOf(lineCode), "UTF-8") + "&ip=" + URLEncoder.encode(String.valueOf(ip), "UTF-8"));

        } catch (Exception fault) {
            // reporting an error must never fail the caller
        }

    }

    // reads the first line of the file to determine the number of columns
    public void detectColumns(String uri, String fd, String dc) {
        // step records how far the method got and goes into the error report. Besides counting
        // columns, the method rebuilds the five column spinners and restarts the preview load; it
        // runs from onCreate and again on every accepted separator change.
        String step = null;

        try {
            step = "b";

            columnsBuilder = new StringBuilder();

            step = "b1";
            // The uri argument is parsed as a content URI and opened through the content resolver.
            Uri realUri = Uri.parse(uri);
            // The step text carries the URI here, and at d1 the first line and the separator, so a
            // failure report shows the input that caused it.
            step = "b2 " + uri;
            InputStream input = getContentResolver().openInputStream(realUri);
            step = "b3";
            reader = new BufferedReader(new InputStreamReader(input));

            step = "c";
            maxColumns = 0;
            selectedIndex = 0;
            step = "d";
            // An empty file gives a null first line; the replace or split below then throws and
            // the error is reported under step d1.
            firstLine = reader.readLine();
            step = "d1 " + firstLine + " " + fd;
            // With a space separator each replace pass turns every pair of spaces into one, so a
            // run of n spaces becomes n/2 rounded up; ten passes bring runs of up to 1024 spaces
            // down to one. For example 5 spaces become 3, then 2, then 1.
            if (separatorEdit.getText().toString().equals(" ")) {
                processedLine = firstLine.replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ");
            } else {
                processedLine = firstLine;
            }

            // split treats fd as a regular expression and drops trailing empty fields, so the line
            // a,b, counts 2 columns and a line of only separators counts 0.
            rowFields = processedLine.split(fd);
            step = "d2";
            columnCountField = rowFields.length;

            step = "d3";
            // maxColumns was set to 0 just above, so this is simply the field count of the first
            // line.
            maxColumns = Math.max(maxColumns, columnCountField);

            // Each case from 1 to 10 numbers and shows that many headers and hides the rest; 0 and
            // counts above 10 fall to the default, which shows all ten headers and offers ten
            // columns.
            switch (maxColumns) {
                case 10:
                    step = "o";
                    columnSpec = "~1~2~3~4~5~6~7~8~9~10";
                    columnNumberSpec = "1~2~3~4~5~6~7~8~9~10";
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
                case 9:
                    step = "n";
                    columnSpec = "~1~2~3~4~5~6~7~8~9";
                    columnNumberSpec = "1~2~3~4~5~6~7~8~9";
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
                case 8:
                    step = "m";
                    columnSpec = "~1~2~3~4~5~6~7~8";
                    columnNumberSpec = "1~2~3~4~5~6~7~8";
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
                case 7:
                    step = "l";
                    columnSpec = "~1~2~3~4~5~6~7";
                    columnNumberSpec = "1~2~3~4~5~6~7";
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
                case 6:
                    step = "k";
                    columnSpec = "~1~2~3~4~5~6";
                    columnNumberSpec = "1~2~3~4~5~6";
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
                case 5:
                    step = "j";
                    columnSpec = "~1~2~3~4~5";
                    columnNumberSpec = "1~2~3~4~5";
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
                case 4:
                    step = "i";
                    columnSpec = "~1~2~3~4";
                    columnNumberSpec = "1~2~3~4";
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
                case 3:
                    step = "h";
                    columnSpec = "~1~2~3";
                    columnNumberSpec = "1~2~3";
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
                case 2:
                    step = "g";
                    columnSpec = "~1~2";
                    columnNumberSpec = "1~2";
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
                case 1:
                    step = "f";
                    columnSpec = "~1";
                    columnNumberSpec = "1";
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
                default:
                    step = "p";
                    columnSpec = "~1~2~3~4~5~6~7~8~9~10";
                    columnNumberSpec = "1~2~3~4~5~6~7~8~9~10";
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
            }

            reader.close();

            step = "q";
            // The spinners get fresh adapters, so each starts again at its first entry. With three
            // columns, point number, Z and layer offer an empty choice plus 1 to 3, while X and Y
            // offer 1 to 3.
            columnLabels = columnSpec.split("~");
            // create the adapters for the column selection spinners
            layerSpinner.setAdapter(this.new LayerNameAdapter(appContext, R.layout.hlp_rij, columnLabels));
            pointNumberSpinner.setAdapter(this.new PointNumberAdapter(appContext, R.layout.hlp_rij, columnLabels));
            zSpinner.setAdapter(this.new ZColumnAdapter(appContext, R.layout.hlp_rij, columnLabels));

            step = "r";
            numberLabels = columnNumberSpec.split("~");
            xSpinner.setAdapter(this.new XColumnAdapter(appContext, R.layout.hlp_rij, numberLabels));
            ySpinner.setAdapter(this.new YColumnAdapter(appContext, R.layout.hlp_rij, numberLabels));

            step = "t";
            columnsText = columnsBuilder.toString();
            columnsText.split("&");

            reader.close();
            step = "u";

            // re-generate the preview with the new parameters
            String regenerationPath = filePath;
            String regenerationSeparator = separatorEdit.getText().toString();
            decimalEdit.getText().toString();
            // Every call starts another loader thread, so each accepted separator change rereads
            // the whole file in the background.
            startRegeneration(regenerationPath, regenerationSeparator);

        } catch (Exception fault) {
            // The separator and decimal sign passed in go into the report's extra value.
            reportError(fault.getStackTrace(), "ACT_instellingen_inlezen_txt-FNT_kolommen_bestand_bepalen", step, TextHelper.concatThree(fd, "~", dc));
        } finally {
            // The reader is closed once more here, so an exception between opening and the close
            // calls above does not leave the underlying stream open.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignored) {
            }
        }

    }

    /**
     * Raises the wait-screen flag, opens ACT_wachtscherm with the regeneration title and then
     * starts TextFileLoader with the file and separator on a new thread, so this method returns at
     * once on the main thread.
     */
    public void startRegeneration(String filename, String separator) {
        Zalnezo_HST.waitScreenActive = true;

        Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
        activityIntent.putExtra("titel", getResources().getString(R.string.STR_regenereren));
        activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
        startActivity(activityIntent);

        new Thread(new TextFileLoader(this, filename, separator)).start();
    }

    /**
     * super is not called, so Back only hides the soft keyboard and never closes this activity.
     */
    @Override
    public void onBackPressed() {

        // The decor view's window token stands for the whole window, so the keyboard is hidden
        // whichever edit has focus.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only under one specific application package is the new configuration passed on and the
        // widths recomputed; under other packages a rotation keeps the sizes from the layout.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.applyConfiguration(newConfig);
            adjustWidths();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the start extras, finds and defaults the views, loads the coordinatenstelsels
        // rows, fills the country spinner and runs detectColumns before any listener is attached.
        // Spinner selection callbacks arrive after layout, so the listeners set at the end still
        // receive the initial selections and fill the ellipsoid and coordinate system spinners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_instellingen_inlezen_txt);

        appContext = getApplicationContext();
        startIntent = getIntent();
        // uri holds the file's content URI and bestand its shown name; land, ellipsoid and
        // coordinatenstelsel hold the last used selections.
        filePath = startIntent.getStringExtra("uri");
        fileNameArg = startIntent.getStringExtra("bestand");
        countryArg = startIntent.getStringExtra("land");
        ellipsoidArg = startIntent.getStringExtra("ellipsoid");
        coordSystemArg = startIntent.getStringExtra("coordinatenstelsel");

        maxColumns = 0;

        factorEdit = findViewById(R.id.TBX_IIT_vermenigvuldigingsfactorwaarde);
        decimalEdit = findViewById(R.id.TBX_IIT_decimaaltekenwaarde);
        separatorEdit = findViewById(R.id.TBX_IIT_scheidingsteken);
        separatorField = separatorEdit;
        decimalSeparatorField = decimalEdit;
        scaleFactorField = factorEdit;

        fileNameText = findViewById(R.id.LBL_IIT_bestandsnaamwaarde);
        titleLabel = findViewById(R.id.LBL_IIT_titel);
        column1Label = findViewById(R.id.LBL_IIT_kolom1);
        column2Label = findViewById(R.id.LBL_IIT_kolom2);
        column3Label = findViewById(R.id.LBL_IIT_kolom3);
        column4Label = findViewById(R.id.LBL_IIT_kolom4);
        column5Label = findViewById(R.id.LBL_IIT_kolom5);
        column6Label = findViewById(R.id.LBL_IIT_kolom6);
        column7Label = findViewById(R.id.LBL_IIT_kolom7);
        column8Label = findViewById(R.id.LBL_IIT_kolom8);
        column9Label = findViewById(R.id.LBL_IIT_kolom9);
        column10Label = findViewById(R.id.LBL_IIT_kolom10);
        linesList = findViewById(R.id.LVW_IIT_tekstregels);
        pointNumberSpinner = findViewById(R.id.CBX_ITT_kolom_puntnummer);
        xSpinner = findViewById(R.id.CBX_IIT_kolom_xcoordinaat);
        ySpinner = findViewById(R.id.CBX_IIT_kolom_ycoordinaat);
        zSpinner = findViewById(R.id.CBX_IIT_kolom_zcoordinaat);
        layerSpinner = findViewById(R.id.CBX_IIT_kolom_laagnaam);
        pointNumberColumnSpinner = pointNumberSpinner;
        xColumnSpinner = xSpinner;
        yColumnSpinner = ySpinner;
        zColumnSpinner = zSpinner;
        layerNameColumnSpinner = layerSpinner;

        pointNumberSpinnerParams = (LinearLayout.LayoutParams) pointNumberSpinner.getLayoutParams();
        xSpinnerParams = (LinearLayout.LayoutParams) xSpinner.getLayoutParams();
        ySpinnerParams = (LinearLayout.LayoutParams) ySpinner.getLayoutParams();
        zSpinnerParams = (LinearLayout.LayoutParams) zSpinner.getLayoutParams();
        layerSpinnerParams = (LinearLayout.LayoutParams) layerSpinner.getLayoutParams();
        decimalEditParams = (LinearLayout.LayoutParams) decimalEdit.getLayoutParams();
        separatorEditParams = (LinearLayout.LayoutParams) separatorEdit.getLayoutParams();
        factorEditParams = (LinearLayout.LayoutParams) factorEdit.getLayoutParams();

        fileNameText.setSingleLine(true);
        fileNameText.setText(fileNameArg);
        titleLabel.setText(getResources().getString(R.string.STR_instellingen_txt));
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

        // Defaults are factor 1, decimal sign dot and comma separator, which detectColumns below
        // reads. Setting them before the text watchers are attached keeps these changes from
        // triggering detectColumns.
        factorEdit.setText("1");
        decimalEdit.setText(".");
        separatorEdit.setText(",");

        decimalEdit.setHint(getResources().getString(R.string.STR_decimaalteken));
        separatorEdit.setHint(getResources().getString(R.string.STR_scheidingsteken));
        factorEdit.setHint(getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));

        // Until detectColumns runs, the column spinners offer one column: point number, Z and
        // layer get an empty entry and 1, X and Y get just 1.
        columnSpec = "~1";
        columnLabels = columnSpec.split("~");
        layerSpinner.setAdapter(new LayerNameAdapter(this, R.layout.hlp_rij, columnLabels));
        pointNumberSpinner.setAdapter(new PointNumberAdapter(this, R.layout.hlp_rij, columnLabels));
        zSpinner.setAdapter(new ZColumnAdapter(this, R.layout.hlp_rij, columnLabels));

        columnNumberSpec = "1";
        numberLabels = columnNumberSpec.split("~");
        xSpinner.setAdapter(new XColumnAdapter(this, R.layout.hlp_rij, numberLabels));
        ySpinner.setAdapter(new YColumnAdapter(this, R.layout.hlp_rij, numberLabels));

        // get button and column sizes
        fileNameImage = findViewById(R.id.IMG_IIT_bestandsnaam);
        fileNameImageParams = (LinearLayout.LayoutParams) fileNameImage.getLayoutParams();
        pointNumberImage = findViewById(R.id.IMG_IIT_kolom_puntnummer);
        pointNumberImageParams = (LinearLayout.LayoutParams) pointNumberImage.getLayoutParams();
        factorImage = findViewById(R.id.IMG_IIT_vermenigvuldigingsfactor);
        factorImageParams = (LinearLayout.LayoutParams) factorImage.getLayoutParams();
        xImage = findViewById(R.id.IMG_IIT_kolom_x);
        xImageParams = (LinearLayout.LayoutParams) xImage.getLayoutParams();
        separatorImage = findViewById(R.id.IMG_IIT_scheidingsteken);
        separatorImageParams = (LinearLayout.LayoutParams) separatorImage.getLayoutParams();
        yImage = findViewById(R.id.IMG_IIT_kolom_y);
        yImageParams = (LinearLayout.LayoutParams) yImage.getLayoutParams();
        decimalImage = findViewById(R.id.IMG_IIT_decimaalteken);
        decimalImageParams = (LinearLayout.LayoutParams) decimalImage.getLayoutParams();
        zImage = findViewById(R.id.IMG_IIT_kolom_z);
        zImageParams = (LinearLayout.LayoutParams) zImage.getLayoutParams();
        layerImage = findViewById(R.id.IMG_IIT_kolom_laagnaam);
        layerImageParams = (LinearLayout.LayoutParams) layerImage.getLayoutParams();

        okButton = findViewById(R.id.BTN_IIT_ok_LOT);
        okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        cancelButton = findViewById(R.id.BTN_IIT_annuleren_LOT);
        cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

        coordSystemSpinner = findViewById(R.id.CBX_IIT_coordinatenstelselwaarde2);
        coordinateSystemSpinner = coordSystemSpinner;
        coordSystemSpinnerParams = (LinearLayout.LayoutParams) coordSystemSpinner.getLayoutParams();
        countrySpinner = findViewById(R.id.CBX_IIT_landwaarde);
        countrySpinnerParams = (LinearLayout.LayoutParams) countrySpinner.getLayoutParams();
        ellipsoidSpinner = findViewById(R.id.CBX_IIT_ellipsoidwaarde);
        ellipsoidSpinnerParams = (LinearLayout.LayoutParams) ellipsoidSpinner.getLayoutParams();

        coordSystemImage = findViewById(R.id.IMG_IIT_coordinatenstelsel2);
        coordSystemImageParams = (LinearLayout.LayoutParams) coordSystemImage.getLayoutParams();
        countryImage = findViewById(R.id.IMG_IIT_land);
        countryImageParams = (LinearLayout.LayoutParams) countryImage.getLayoutParams();
        ellipsoidImage = findViewById(R.id.IMG_IIT_ellipsoid);
        ellipsoidImageParams = (LinearLayout.LayoutParams) ellipsoidImage.getLayoutParams();

        countrySet = new HashSet<>();
        countryColumn = new ArrayList<>();
        ellipsoidKeys = new ArrayList<>();
        coordSystemKeys = new ArrayList<>();
        rows = new ArrayList<String>();

        // read the coordinatenstelsels records
        stream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));
        // A read failure is reported, and rows keeps the lines read before it.
        try {

            reader = new BufferedReader(new InputStreamReader(stream));

            while ((currentLine = reader.readLine()) != null) {
                rows.add(currentLine);
            }

            reader.close();
        } catch (Exception fault) {
            reportError(fault.getStackTrace(), "ACT_instellingen-oncreate", "", "");
        }

        // format for rows is country~ellipsoid~coordinate system~transformation supported~...

        for (int i = 0; i < rows.size(); i++) {

            currentLine = rows.get(i);

            // Each row needs at least three ~-separated fields; the three lists get one entry per
            // row in the same order, so list positions equal row positions.
            currentRecord = currentLine.split("~");
            countryColumn.add(currentRecord[0]);
            ellipsoidKeys.add(currentRecord[0] + "~" + currentRecord[1]);
            coordSystemKeys.add(currentRecord[0] + "~" + currentRecord[1] + "~" + currentRecord[2]);

        }

        // create the set of unique items
        countrySet = new HashSet<>(countryColumn);
        countryList = countrySet.toArray(new String[countrySet.size()]);

        // Sorting gives the spinner alphabetical order, since the HashSet has none; duplicates
        // were already removed by the set.
        Arrays.sort(countryList);

        countrySpinner.setAdapter(new CountryAdapter(this, R.layout.hlp_rij, countryList));
        // select the last used option
        for (selectedIndex = 0; selectedIndex < countrySpinner.getCount(); selectedIndex++) {
            // Stops at the first entry equal to countryArg; when none matches, or countryArg is
            // null, the spinner keeps its first entry.
            if (countrySpinner.getItemAtPosition(selectedIndex).toString().equals(countryArg)) {
                countrySpinner.setSelection(selectedIndex);
                break;
            }
        }

        // Reads the first line with the default comma separator, sets the column spinners and
        // starts the first preview load.
        detectColumns(filePath, separatorEdit.getText().toString(), decimalEdit.getText().toString());

        // Under that one package, sizes from Zalnezo_HST are applied: buttons and icons get the
        // row height and spinners 4 more, so a row height of 48.4 gives 48 and 52.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            fileNameText.setTextSize(Math.round(Zalnezo_HST.largeTextSize));
            column1Label.setTextSize(Math.round(Zalnezo_HST.columnTextSize));
            column10Label.setTextSize(Math.round(Zalnezo_HST.columnTextSize));
            column2Label.setTextSize(Math.round(Zalnezo_HST.columnTextSize));
            column3Label.setTextSize(Math.round(Zalnezo_HST.columnTextSize));
            column4Label.setTextSize(Math.round(Zalnezo_HST.columnTextSize));
            column5Label.setTextSize(Math.round(Zalnezo_HST.columnTextSize));
            column6Label.setTextSize(Math.round(Zalnezo_HST.columnTextSize));
            column7Label.setTextSize(Math.round(Zalnezo_HST.columnTextSize));
            column8Label.setTextSize(Math.round(Zalnezo_HST.columnTextSize));
            column9Label.setTextSize(Math.round(Zalnezo_HST.columnTextSize));
            titleLabel.setTextSize(Math.round(Zalnezo_HST.largeTextSize));

            cancelButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            okButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

            coordSystemSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            ellipsoidSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            layerSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            xSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            ySpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            zSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            countrySpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            pointNumberSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;

            fileNameImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            coordSystemImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            decimalImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            ellipsoidImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            layerImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            pointNumberImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            xImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            yImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            zImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            countryImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            separatorImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            factorImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

            decimalEdit.setTextSize(Math.round(Zalnezo_HST.largeTextSize));
            separatorEdit.setTextSize(Math.round(Zalnezo_HST.largeTextSize));
            factorEdit.setTextSize(Math.round(Zalnezo_HST.largeTextSize));

            adjustWidths();
        }

        // The OK and cancel behaviour lives in listener classes that receive the whole activity
        // and work on its public fields.
        okButton.setOnClickListener(new TxtImportOkListener(this));
        cancelButton.setOnClickListener(new TxtSettingsCancelListener(this));

        // Last step of the country, ellipsoid, coordinate system cascade: it takes the values of
        // the matching row, checks that the data files of that row exist, and shows the ok icon on
        // the OK button when they do and the download icon when not.
        coordSystemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Zalnezo_HST.logEvent("Instellingen DXF: coordinatenstelsel");

                // The values are cleared first, so a selection with no matching row leaves them
                // empty.
                country = "";
                fileName = "";
                mode = "";
                transformText = "";

                // iterate all records matching country~ellipsoid~coordinate system
                ArrayList<String> lijst = new ArrayList<>(coordSystemKeys);
                StringBuilder keyBuilder = new StringBuilder();
                TextHelper.appendSpinner(countrySpinner, keyBuilder);
                // The copy of coordSystemKeys is searched with indexOf and each hit is overwritten
                // with gedaan, so the next search finds the following match; the last matching
                // row's values are kept. For example a key found at positions 2 and 5 is found at
                // 2, then 5, then -1.
                int zoek = lijst.indexOf(keyBuilder.append("~").append(ellipsoidSpinner.getSelectedItem().toString()).append("~").append(coordSystemSpinner.getSelectedItem().toString()).toString());
                while (zoek > -1) {
                    currentRecord = rows.get(zoek).split("~");
                    // Fields 4, 36, 17 and 19 become country, fileName, mode and transformText.
                    country = currentRecord[4];
                    fileName = currentRecord[36];
                    mode = currentRecord[17];
                    transformText = currentRecord[19];

                    lijst.set(zoek, "gedaan");
                    keyBuilder = new StringBuilder();
                    TextHelper.appendSpinner(countrySpinner, keyBuilder);
                    zoek = lijst.indexOf(keyBuilder.append("~").append(ellipsoidSpinner.getSelectedItem().toString()).append("~").append(coordSystemSpinner.getSelectedItem().toString()).toString());
                }

                fileAvailable = true;

                // Rows whose field 4 is neither Special nor Local name their own main file in
                // field 36 and their step files in field 19.
                if (!country.equals("Special") && !country.equals("Local")) {
                    fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", fileName);

                    if (fileAvailable && !mode.equals("go") && transformText.length() >= 1) {
                        // check each step file
                        transformSteps = transformText.split("&");
                        // The loop stops at the first missing step file, leaving fileAvailable
                        // false.
                        for (index = 0; index < transformSteps.length && fileAvailable; index++) {
                            currentStep = transformSteps[index];
                            stepParts = currentStep.split("\\|");
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", stepParts[0]);
                        }
                    }

                } else {

                    // For Special and Local, DataFileChecker.FNlaagbestandenaanmaken runs on the
                    // data folder first, then fixed file names are checked for World, Belgium,
                    // Germany, Great Britain and the Netherlands; any other country spinner value
                    // keeps fileAvailable true.
                    DataFileChecker.FNlaagbestandenaanmaken(getApplicationContext(), "data");
                    if (TextHelper.spinnerEquals(countrySpinner, "World")) {

                        fileAvailable = true;

                    } else if (TextHelper.spinnerEquals(countrySpinner, "Belgium")) {

                        fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_hbg18.txt");
                        if (fileAvailable) {

                            // second file for Belgium
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");

                        }

                    } else if (TextHelper.spinnerEquals(countrySpinner, "Germany")) {

                        fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                        if (fileAvailable) {

                            // second file for Germany
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");

                        }

                    } else if (TextHelper.spinnerEquals(countrySpinner, "Great Britain")) {

                        fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_osgb36_newlyn.txt");

                    } else if (TextHelper.spinnerEquals(countrySpinner, "Netherlands")) {

                        fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                        if (fileAvailable) {

                            // check also the second file for the Netherlands
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");

                            if (fileAvailable) {

                                // check final third file for the Netherlands
                                fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");

                            }

                        }

                    }

                }

                // Only the icon and downloadVisible change here; this listener starts no download.
                if (fileAvailable) {
                    okButton.setImageResource(R.drawable.icon_ok); // ok button
                    downloadVisible = false;
                } else {
                    okButton.setImageResource(R.drawable.icon_download); // download button
                    downloadVisible = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Collects the ellipsoids of every row of the selected country, marking hits with gedaan
        // as above, and gives the ellipsoid spinner a fresh sorted adapter; that new adapter
        // selects an ellipsoid and so triggers the ellipsoid listener in turn.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Zalnezo_HST.logEvent("Instellingen TXT: land");

                ellipsoidSet = new HashSet<>();
                ArrayList<String> lijst = new ArrayList<>(countryColumn);
                // With countryColumn A, B, A, selecting A finds position 0, then 2, then -1.
                int zoek = lijst.indexOf(countrySpinner.getSelectedItem().toString());
                while (zoek > -1) {
                    currentRecord = rows.get(zoek).split("~");
                    ellipsoidSet.add(currentRecord[1]);
                    lijst.set(zoek, "gedaan");

                    zoek = lijst.indexOf(countrySpinner.getSelectedItem().toString());
                }

                // create the set of unique items
                ellipsoidList = ellipsoidSet.toArray(new String[ellipsoidSet.size()]);

                Arrays.sort(ellipsoidList);
                ellipsoidSpinner.setAdapter(new EllipsoidAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidList));
                // select the last used option
                for (selectedIndex = 0; selectedIndex < ellipsoidSpinner.getCount(); selectedIndex++) {
                    // The ellipsoid from the start intent is selected when this country offers it;
                    // otherwise the first in sorted order stays selected.
                    if (ellipsoidSpinner.getItemAtPosition(selectedIndex).toString().equals(ellipsoidArg)) {
                        ellipsoidSpinner.setSelection(selectedIndex);
                        break;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Collects the coordinate systems of the selected country and ellipsoid and gives the
        // coordinate system spinner a fresh sorted adapter, which in turn triggers the coordinate
        // system listener.
        ellipsoidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Zalnezo_HST.logEvent("Instellingen TXT: ellipsoid");

                coordSystemSet = new HashSet<String>();

                ArrayList<String> lijst = new ArrayList<>(ellipsoidKeys);
                StringBuilder keyBuilder = new StringBuilder();
                TextHelper.appendSpinner(countrySpinner, keyBuilder);
                // The key has the country~ellipsoid form of ellipsoidKeys and is rebuilt from the
                // current spinners for each search.
                int zoek = lijst.indexOf(keyBuilder.append("~").append(ellipsoidSpinner.getSelectedItem().toString()).toString());
                while (zoek > -1) {
                    currentRecord = rows.get(zoek).split("~");
                    coordSystemSet.add(currentRecord[2]);
                    lijst.set(zoek, "gedaan");

                    keyBuilder = new StringBuilder();
                    TextHelper.appendSpinner(countrySpinner, keyBuilder);
                    zoek = lijst.indexOf(keyBuilder.append("~").append(ellipsoidSpinner.getSelectedItem().toString()).toString());
                }

                // create the set of unique items
                coordSystemList = coordSystemSet.toArray(new String[coordSystemSet.size()]);

                Arrays.sort(coordSystemList);

                coordSystemSpinner.setAdapter(new CoordSystemAdapter(getApplicationContext(), R.layout.hlp_rij, coordSystemList));
                // select the last used option
                for (selectedIndex = 0; selectedIndex < coordSystemSpinner.getCount(); selectedIndex++) {
                    // The coordinate system from the start intent is selected when it is on offer;
                    // otherwise the first in sorted order stays.
                    if (coordSystemSpinner.getItemAtPosition(selectedIndex).toString().equals(coordSystemArg)) {
                        coordSystemSpinner.setSelection(selectedIndex);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Each non-empty edit reruns detectColumns with the new text, which rereads the first
        // line, rebuilds the column spinners and restarts the preview load; clearing the field
        // does nothing.
        separatorEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() >= 1) {
                    Zalnezo_HST.logEvent("Instellingen TXT: scheidingsteken veranderd");

                    String text = s.toString();
                    // The single characters &, |, ^, * and ~ are refused with an error toast and
                    // no reload; they are compared only against the whole text, so a longer
                    // separator containing one of them still passes.
                    if (text.equals("&") || text.equals("|") || text.equals("^") || text.equals("*") || text.equals("~")) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_fout_bestand), Toast.LENGTH_SHORT).show();
                    } else {

                        detectColumns(filePath, separatorEdit.getText().toString(), decimalEdit.getText().toString());

                    }
                }
            }
        });

        decimalEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The decimal sign is only checked against the same five characters and a change
                // never reloads the file; the event is logged even when the field is cleared.
                Zalnezo_HST.logEvent("Instellingen TXT: decimaalteken veranderd");

                if (s.length() >= 1) {
                    String text = s.toString();
                    if (text.equals("&") || text.equals("|") || text.equals("^") || text.equals("*") || text.equals("~")) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_fout_bestand), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Keeps the soft keyboard closed when the screen opens, even when an edit takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_txt, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Returns true without changes, so the menu is shown as inflated.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // sends an error report; the response is not read
    public class CertificateFetchTask extends AsyncTask<String, Integer, Void> {

        public CertificateFetchTask() {

        }

        @Override
        public Void doInBackground(String... sUrl) {

            // Any failure, including a URL whose connection is not https and so cannot be cast, is
            // only printed; there is no retry.
            try {
                URL url = new URL(sUrl[0]);
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                // Opening the input stream sends the request. The response is not read; the
                // stream is closed and the connection released.
                try {
                    conn.getInputStream().close();
                } finally {
                    conn.disconnect();
                }
            } catch (Exception fault) {
                fault.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
        }
    }

    /**
     * Downloads one file over HTTPS into the data folder of the app's files directory under the
     * activity's fileName, while a partial wake lock keeps the CPU running. doInBackground returns
     * null on success or an error text, and onPostExecute reads downloadCode to decide whether to
     * start the next file, creating a new task each time because an AsyncTask can be executed only
     * once.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        public PowerManager.WakeLock wakeLock;
        /**
         * Context for the power service and the toasts; callers pass titleLabel's context.
         */
        public final Context context;

        public DownloadTask(Context c) {
            this.context = c;
        }

        @Override
        public String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpsURLConnection connection = null;
            String result = null;

            try {

                // Only sUrl[0] is used; a non-https URL fails the cast and its exception text
                // becomes the result.
                URL url = new URL(sUrl[0]);
                connection = (HttpsURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // The message becomes the failure result; no output file has been opened yet,
                    // so nothing is left on disk.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();

                // FileOutputStream does not create a missing data folder and then throws into the
                // catch below; an existing file with this name is overwritten.
                output = new FileOutputStream(getApplicationContext().getFilesDir() + "/data/" + fileName);

                byte[] data = new byte[4096];
                long total = 0;
                int count;
                // Reads in blocks of 4096 bytes; total is a long, so total * 100 does not overflow
                // for files above about 21 MB, and 4096 of 8192 bytes gives 50 percent.
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        break;
                    }
                    total += count;
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

            } catch (Exception fault) {
                // On a failure after the output was opened, the partial file is closed and
                // deleted, so a later existence check does not find an incomplete file.
                result = fault.toString();
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignored) {
                    }
                    new File(getApplicationContext().getFilesDir() + "/data/" + fileName).delete();
                }
            } finally {
                // Output and input are closed and the connection released on every path, including
                // the early return for a non-200 response.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignored) {
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }

                if (connection != null)
                    connection.disconnect();

            }
            return result;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    DownloadTask.class.getName());
            wakeLock.acquire(600000L); // max 10 minutes

        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            // Progress values only reach the superclass; nothing on screen shows them.
            super.onProgressUpdate(progress);
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread after doInBackground. It releases the wake lock and shows
            // the ok icon, then either reports a failure or, on success, may start the next file
            // of the chain with a new task and a new downloadCode.
            wakeLock.release();
            okButton.setImageResource(R.drawable.icon_ok); // ok button
            downloadVisible = false;
            Zalnezo_HST.wachtvlagZetten(false);

            String step = null;
            // finishedCode keeps the code of the download that just ended, so the check at the end
            // can tell whether another download was started here.
            String finishedCode = downloadCode;
            try {
                step = "b";
                // A failed download only reports and shows a message, and no further file is
                // chained. The ok button is switched back to the download icon.
                if (result != null) {
                    okButton.setImageResource(R.drawable.icon_download); // download button
                    downloadVisible = true;

                    // raise an exception only to obtain a stack trace for the report
                    try {
                        Double.parseDouble("hallo");
                    } catch (Exception ft) {
                        reportError(ft.getStackTrace(), "Instellingen TXT-DLT_download_bestand2", result, fileName);
                    }
                    Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();

                } else {
                    step = "c";
                    Toast.makeText(context, "File downloaded " + fileName, Toast.LENGTH_LONG).show();

                    // The code of the finished file decides the next one. For example after b1 the
                    // ntv2 file is fetched under i1 when missing, and its later completion ends at
                    // the i1 case.
                    switch (downloadCode) {
                        case "b1": // Belgium data_belgium_hbg18.txt
                            step = "d";
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                            if (fileAvailable) {

                            } else {
                                step = "e";
                                // download ntv2 file
                                okButton.setImageResource(R.drawable.icon_download); // download button
                                downloadVisible = true;
                                step = "f";
                                Zalnezo_HST.waitScreenActive = true;

                                Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                                startActivity(activityIntent);

                                step = "g";
                                // The follow-up gets code i1, so its completion ends the chain.
                                downloadCode = "i1";
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                fileName = "data_belgium_bd72_etrs89_ntv2.txt";
                                // Follow-up URLs are built from
                                // HLP_BST_bestandsfuncties.cFNTwebadresdown() and the data/
                                // folder, not through TextHelper.appendDownloadUrl.
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                            }

                            break;
                        case "g1": // Germany data_germany_utm_dhdn_gcg2016.txt
                            step = "i";
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                            if (fileAvailable) {

                            } else {
                                step = "j";
                                okButton.setImageResource(R.drawable.icon_download); // download button
                                downloadVisible = true;
                                Zalnezo_HST.waitScreenActive = true;

                                Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                                startActivity(activityIntent);

                                downloadCode = "i1";
                                step = "k";
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                fileName = "data_germany_beta_2007.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);

                            }

                            break;
                        case "b6":
                        case "g6":
                        case "n3":
                        case "i1": // last file of a chain, nothing more to download
                            break;
                        // When the y2c file already exists, the break inside the else is skipped
                        // and control falls through to the n2 case, which checks the nlgeo04 file.
                        case "n1": // Netherlands x2c-punt.txt
                            step = "m";
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                            if (fileAvailable) {

                            } else {
                                step = "n";
                                okButton.setImageResource(R.drawable.icon_download); // download button
                                downloadVisible = true;
                                step = "o";
                                Zalnezo_HST.waitScreenActive = true;

                                Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                                startActivity(activityIntent);

                                step = "p";
                                downloadCode = "n2";
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                fileName = "data_nederland_y2c-punt.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);

                                break;
                            }

                        // Also reached from n1 by fall-through when the y2c file is present.
                        case "n2": // Netherlands y2c-punt.txt
                            step = "r";
                            fileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            if (fileAvailable) {

                            } else {
                                step = "s";
                                okButton.setImageResource(R.drawable.icon_download); // download button
                                downloadVisible = true;
                                Zalnezo_HST.waitScreenActive = true;

                                Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                                startActivity(activityIntent);

                                step = "t";
                                downloadCode = "i1";
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                fileName = "data_nederland_nlgeo04-punt.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);

                            }

                            break;
                        default:
                            // numeric codes: position of the step file plus 2
                            step = "v";
                            // Any other code is parsed as a number; a non-numeric code throws here
                            // and ends in reportError.
                            downloadIndex = Integer.parseInt(downloadCode);
                            downloadIndex++;

                            // The next step index is downloadIndex - 2, so the chain continues
                            // while that index lies inside columnNames. With three step files,
                            // codes 2, 3 and 4 fetch indexes 0, 1 and 2; after code 4 finishes, 5
                            // is not below 5 and the chain stops.
                            if (downloadIndex < columnNames.length + 2) {
                                step = "w";
                                okButton.setImageResource(R.drawable.icon_download); // download button
                                downloadVisible = true;
                                Zalnezo_HST.waitScreenActive = true;

                                Intent activityIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                activityIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                activityIntent.putExtra("advertentie", Zalnezo_HST.advertisement);

                                startActivity(activityIntent);

                                step = "x";
                                downloadCode = String.valueOf(downloadIndex); // download the next step file
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                fileName = columnNames[downloadIndex - 2];
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);

                            }
                    }

                }
            } catch (Exception fault) {
                // A failure while chaining is reported with the step letter and the current file
                // name.
                reportError(fault.getStackTrace(), "ACT_instelligen_DXF-DLT_download_bestand", step, fileName);
            }

            // This runs after the switch. The flag is left set when another download was just
            // started above, because that download changed downloadCode.
            if (downloadCode.equals(finishedCode)) {
                Zalnezo_HST.wachtvlagZetten(false);
            }
        }
    }

    /**
     * Shows one file line per list row in up to ten columns. The line comes from lineTexts and is
     * split with the activity's delimiter, so both fields have to be set before the list asks for
     * rows; each value passes through HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar
     * before it is shown.
     */
    public class PreviewRowAdapter extends ArrayAdapter<String> {

        public PreviewRowAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        // bouw de rij op
        public View floor(int rijnummer, ViewGroup parent) {

            View rij;

            // A new row is inflated on every call; convertView is not reused.
            rij = getLayoutInflater().inflate(R.layout.hlp_ait_rij, parent, false);

            String previewLine;

            // collapse repeated spaces when the separator is a space
            if (delimiter.equals(" ")) {
                // The same collapsing of repeated spaces as in detectColumns, here keyed on
                // delimiter rather than the separator field.
                previewLine = lineTexts[rijnummer].replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ");
            } else {
                previewLine = lineTexts[rijnummer];
            }
            // rowValues is an activity field that each row overwrites.
            rowValues = previewLine.split(delimiter);

            String displayString;

            try {

                adapterCol1Label = rij.findViewById(R.id.LBL_RIJ_AIT_kolom1);
                adapterCol1Label.setSingleLine(true);

                if (rowValues.length > 0) {
                    displayString = rowValues[0];
                    displayString = (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(displayString));
                    adapterCol1Label.setText(displayString);
                } else {
                    adapterCol1Label.setText("");
                }
                if (maxColumns < 1) {
                    adapterCol1Label.setVisibility(View.GONE);
                } else {
                    adapterCol1Label.setVisibility(View.VISIBLE);
                }

                adapterCol2Label = rij.findViewById(R.id.LBL_RIJ_AIT_kolom2);
                adapterCol2Label.setSingleLine(true);

                if (rowValues.length > 1) {
                    displayString = rowValues[1];
                    displayString = (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(displayString));
                    adapterCol2Label.setText(displayString);
                } else {
                    adapterCol2Label.setText("");
                }
                if (maxColumns < 2) {
                    adapterCol2Label.setVisibility(View.GONE);
                } else {
                    adapterCol2Label.setVisibility(View.VISIBLE);
                }

                adapterCol3Label = rij.findViewById(R.id.LBL_RIJ_AIT_kolom3);
                adapterCol3Label.setSingleLine(true);

                if (rowValues.length > 2) {
                    displayString = rowValues[2];
                    displayString = (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(displayString));
                    adapterCol3Label.setText(displayString);
                } else {
                    adapterCol3Label.setText("");
                }
                if (maxColumns < 3) {
                    adapterCol3Label.setVisibility(View.GONE);
                } else {
                    adapterCol3Label.setVisibility(View.VISIBLE);
                }

                adapterCol4Label = rij.findViewById(R.id.LBL_RIJ_AIT_kolom4);
                adapterCol4Label.setSingleLine(true);

                if (rowValues.length > 3) {
                    displayString = rowValues[3];
                    displayString = (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(displayString));
                    adapterCol4Label.setText(displayString);
                } else {
                    adapterCol4Label.setText("");
                }
                if (maxColumns < 4) {
                    adapterCol4Label.setVisibility(View.GONE);
                } else {
                    adapterCol4Label.setVisibility(View.VISIBLE);
                }

                adapterCol5Label = rij.findViewById(R.id.LBL_RIJ_AIT_kolom5);
                adapterCol5Label.setSingleLine(true);

                if (rowValues.length > 4) {
                    displayString = rowValues[4];
                    displayString = (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(displayString));
                    adapterCol5Label.setText(displayString);
                } else {
                    adapterCol5Label.setText("");
                }
                if (maxColumns < 5) {
                    adapterCol5Label.setVisibility(View.GONE);
                } else {
                    adapterCol5Label.setVisibility(View.VISIBLE);
                }

                adapterCol6Label = rij.findViewById(R.id.LBL_RIJ_AIT_kolom6);
                adapterCol6Label.setSingleLine(true);

                if (rowValues.length > 5) {
                    displayString = rowValues[5];
                    displayString = (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(displayString));
                    adapterCol6Label.setText(displayString);
                } else {
                    adapterCol6Label.setText("");
                }
                if (maxColumns < 6) {
                    adapterCol6Label.setVisibility(View.GONE);
                } else {
                    adapterCol6Label.setVisibility(View.VISIBLE);
                }

                adapterCol7Label = rij.findViewById(R.id.LBL_RIJ_AIT_kolom7);
                adapterCol7Label.setSingleLine(true);

                if (rowValues.length > 6) {
                    displayString = rowValues[6];
                    displayString = (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(displayString));
                    adapterCol7Label.setText(displayString);
                } else {
                    adapterCol7Label.setText("");
                }
                if (maxColumns < 7) {
                    adapterCol7Label.setVisibility(View.GONE);
                } else {
                    adapterCol7Label.setVisibility(View.VISIBLE);
                }

                adapterCol8Label = rij.findViewById(R.id.LBL_RIJ_AIT_kolom8);
                adapterCol8Label.setSingleLine(true);

                if (rowValues.length > 7) {
                    displayString = rowValues[7];
                    displayString = (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(displayString));
                    adapterCol8Label.setText(displayString);
                } else {
                    adapterCol8Label.setText("");
                }
                if (maxColumns < 8) {
                    adapterCol8Label.setVisibility(View.GONE);
                } else {
                    adapterCol8Label.setVisibility(View.VISIBLE);
                }

                adapterCol9Label = rij.findViewById(R.id.LBL_RIJ_AIT_kolom9);
                adapterCol9Label.setSingleLine(true);

                if (rowValues.length > 8) {
                    displayString = rowValues[8];
                    displayString = (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(displayString));
                    adapterCol9Label.setText(displayString);
                } else {
                    adapterCol9Label.setText("");
                }
                if (maxColumns < 9) {
                    adapterCol9Label.setVisibility(View.GONE);
                } else {
                    adapterCol9Label.setVisibility(View.VISIBLE);
                }

                adapterCol10Label = rij.findViewById(R.id.LBL_RIJ_AIT_kolom10);
                adapterCol10Label.setSingleLine(true);

                if (rowValues.length > 9) {
                    displayString = rowValues[9];
                    displayString = (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(displayString));
                    adapterCol10Label.setText(displayString);
                } else {
                    adapterCol10Label.setText("");
                }
                if (maxColumns < 10) {
                    adapterCol10Label.setVisibility(View.GONE);
                } else {
                    adapterCol10Label.setVisibility(View.VISIBLE);
                }

            } catch (Exception fault) {
                // A failure while filling the labels is reported and the row is returned as far as
                // it was filled.
                reportError(fault.getStackTrace(), "ACT_instellingen_inlezen_txt2-FNT_LVW_IIT_tekstregels_instellen", "", "");
            }

            return rij;

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The closed spinner view and the drop-down rows are built the same way.
            return floor(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }
    } // PreviewRowAdapter

    /**
     * Row text comes from the activity's columnLabels field, not from the array passed in;
     * detectColumns and onCreate pass that same array, so the two agree in length. Position 0 is
     * the empty choice from the leading ~.
     */
    public class ZColumnAdapter extends ArrayAdapter<String> {

        public ZColumnAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        // bouw de rij op
        public View floor(int rijnummer, ViewGroup parent) {

            View rij;
            TextView labelRij;

            rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            labelRij = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);

            // bepaal de inhoud van dit rijnummer, en zet een Label in de rij
            labelRij.setText(columnLabels[rijnummer]);
            return rij;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }
    } // ZColumnAdapter

    /**
     * Like ZColumnAdapter, the text comes from columnLabels, whose first entry is the empty
     * choice.
     */
    public class PointNumberAdapter extends ArrayAdapter<String> {

        public PointNumberAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        // bouw de rij op
        public View floor(int rijnummer, ViewGroup parent) {

            View rij;
            TextView labelRij;

            rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            labelRij = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);

            // bepaal de inhoud van dit rijnummer, en zet een Label in de rij
            labelRij.setText(columnLabels[rijnummer]);
            return rij;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }
    } // PointNumberAdapter

    /**
     * Rows show ellipsoidList entries, which the country listener replaces just before it sets a
     * new adapter; an empty entry leaves the row's text as inflated.
     */
    public class EllipsoidAdapter extends ArrayAdapter<String> {

        public EllipsoidAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        // bouw de rij op
        public View floor(int rijnummer, ViewGroup parent) {

            View rij;
            TextView labelRij;

            rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            labelRij = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);

            // bepaal de inhoud van dit rijnummer, en zet een Label in de rij
            if (ellipsoidList[rijnummer].length() >= 1) {
                labelRij.setText(ellipsoidList[rijnummer]);
            }

            return rij;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }
    } // EllipsoidAdapter

    /**
     * Rows show countryList entries, set once in onCreate; an empty entry leaves the row's text as
     * inflated.
     */
    public class CountryAdapter extends ArrayAdapter<String> {

        public CountryAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        // bouw de rij op
        public View floor(int rijnummer, ViewGroup parent) {

            View rij;
            TextView labelRij;

            rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            labelRij = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);

            // bepaal de inhoud van dit rijnummer, en zet een Label in de rij
            if (countryList[rijnummer].length() >= 1) {
                labelRij.setText(countryList[rijnummer]);
            }

            return rij;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }
    } // CountryAdapter

    /**
     * Rows show coordSystemList entries, which the ellipsoid listener replaces just before it sets
     * a new adapter; an empty entry leaves the row's text as inflated.
     */
    public class CoordSystemAdapter extends ArrayAdapter<String> {

        public CoordSystemAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        // bouw de rij op
        public View floor(int rijnummer, ViewGroup parent) {

            View rij;
            TextView labelRij;

            rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            labelRij = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);

            // bepaal de inhoud van dit rijnummer, en zet een Label in de rij
            if (coordSystemList[rijnummer].length() >= 1) {
                labelRij.setText(coordSystemList[rijnummer]);
            }

            return rij;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }
    } // CoordSystemAdapter

    /**
     * Like ZColumnAdapter, the text comes from columnLabels, so the layer spinner also starts with
     * an empty choice.
     */
    public class LayerNameAdapter extends ArrayAdapter<String> {

        public LayerNameAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        // bouw de rij op
        public View floor(int rijnummer, ViewGroup parent) {

            View rij;
            TextView labelRij;

            rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            labelRij = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);

            // bepaal de inhoud van dit rijnummer, en zet een Label in de rij
            labelRij.setText(columnLabels[rijnummer]);
            return rij;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }
    } // LayerNameAdapter

    /**
     * Rows show numberLabels entries, which have no empty first choice; the length check leaves an
     * empty entry's row text as inflated.
     */
    public class YColumnAdapter extends ArrayAdapter<String> {

        public YColumnAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        // bouw de rij op
        public View floor(int rijnummer, ViewGroup parent) {

            View rij;
            TextView labelRij;

            rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            labelRij = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);

            // bepaal de inhoud van dit rijnummer, en zet een Label in de rij
            if (numberLabels[rijnummer].length() >= 1) {
                labelRij.setText(numberLabels[rijnummer]);
            }
            return rij;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }
    } // YColumnAdapter

    /**
     * Same as YColumnAdapter, reading numberLabels for the X column spinner.
     */
    public class XColumnAdapter extends ArrayAdapter<String> {

        public XColumnAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        // bouw de rij op
        public View floor(int rijnummer, ViewGroup parent) {

            View rij;
            TextView labelRij;

            rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            labelRij = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);

            // bepaal de inhoud van dit rijnummer, en zet een Label in de rij
            if (numberLabels[rijnummer].length() >= 1) {
                labelRij.setText(numberLabels[rijnummer]);
            }
            return rij;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return floor(position, parent);
        }
    } // XColumnAdapter

}

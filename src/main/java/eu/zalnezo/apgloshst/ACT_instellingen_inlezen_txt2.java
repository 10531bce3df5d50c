/*
 * Runs the settings screen for importing a text file of points, where the user picks the column
 * layout and a country, datum and coordinate system. On create it reads the raw
 * "coordinatenstelsels" table into memory and fills three cascading spinners: the country choice
 * fills the datum list, and the datum choice fills the system list. The system choice looks up its
 * table row and shows a download icon on the OK button when a transformation file is not yet
 * present. checkTransformationFiles and FileDownloadTask fetch missing files one at a time over
 * HTTPS, and downloadCode tells each finished download which file to fetch next. Picking a format
 * sets the column separator and starts TextFileReaderTask on a new thread behind a wait screen.
 * The custom entry instead opens ACT_instellingen_inlezen_txt and hands its result back to the
 * caller.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

import app.listeners.ImportSettingsClickListener;
import app.listeners.DataFileChecker;
import app.listeners.TextFileReaderTask;
import app.listeners.TxtImportCancelListener;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Almost all state is held in public fields because helper objects built with this activity read
 * and write them. These are ImportSettingsClickListener, TxtImportCancelListener and
 * TextFileReaderTask. Renaming or retyping a field can therefore break code outside this class.
 */
public class ACT_instellingen_inlezen_txt2 extends AppCompatActivity {
    /**
     * Only written when the custom-format screen returns RESULT_OK, and then passed straight back
     * to the caller under the "pad" extra.
     */
    public String pathExtra;
    /**
     * Comes from the "bestand" extra of the starting intent and is shown in the file name label.
     * It is forwarded to the custom-format screen and returned again in the result.
     */
    public String fileNameExtra;

    /**
     * Holds every line of the raw coordinate-system table, in file order. The three key lists
     * below are built from it at the same indexes, so a position found in a key list can be used
     * directly here to fetch the full row.
     */
    public ArrayList<String> configLines;

    public TextView titleLabel;

    public TextView header1;
    public TextView header2;
    public TextView header3;
    public TextView header4;
    public TextView header5;

    public ImageView fileNameIcon;
    public LinearLayout.LayoutParams fileNameIconParams;
    public TextView fileNameLabel;
    public ImageView scaleFactorIcon;
    public LinearLayout.LayoutParams scaleIconParams;
    public EditText scaleFactorEdit;
    public LinearLayout.LayoutParams scaleEditParams;
    public ListView linesList;
    public ImageView typeIcon;
    public Spinner typeSpinner;
    public String[] entries;
    public ImageButton okButton;
    public LinearLayout.LayoutParams okButtonParams;
    public ImageButton cancelButton;
    public LinearLayout.LayoutParams cancelButtonParams;

    /**
     * These four values come from the table row that matches the chosen country, datum and system:
     * columns 4, 36, 17 and 19 after splitting on "~". The system listener clears them before each
     * lookup, so if no row matches they stay empty strings rather than keeping the old choice.
     */
    public String typeName;
    /**
     * Also names the file that the running FileDownloadTask writes. Each download step assigns it
     * before calling execute, and the background thread reads it when it opens the output file.
     */
    public String fileName;
    public String transformOption;
    public String pointParams;

    /**
     * Index-aligned with configLines. This list holds only the country, the next holds
     * "country~datum" and the third holds "country~datum~system". With those keys, a single
     * indexOf call finds a row for a given combination of choices.
     */
    public ArrayList<String> countryKeys;
    public ArrayList<String> datumKeys;
    public ArrayList<String> systemKeys;

    public ImageView coordinateIcon;
    public LinearLayout.LayoutParams coordinateIconParams;
    public LinearLayout.LayoutParams systemSpinnerParams;
    public Spinner systemSpinner;
    public ImageView ellipsoidIcon;
    public LinearLayout.LayoutParams ellipsoidIconParams;
    public Spinner countrySpinner;
    public LinearLayout.LayoutParams countrySpinnerParams;
    public Spinner datumSpinner;
    public LinearLayout.LayoutParams datumSpinnerParams;
    public ImageView landIcon;
    public LinearLayout.LayoutParams landIconParams;

    public String ellipsoidExtra;
    public String countryExtra;
    public String systemExtra;

    public String uriValue;
    public String gisMethod;
    public String defaultChoice;
    /**
     * Number of preview columns. LineAdapter shows a column only when its number is at most this
     * count. updateWidths divides the screen width by it and first changes zero to one.
     */
    public int columnCount;

    /**
     * Set to the list position plus two, so 2 stands for the first extra grid file. The value 1 is
     * kept for the main transformation file.
     */
    public int downloadIndex;
    /**
     * Tells FileDownloadTask.onPostExecute which step of a download chain just ended. Letter codes
     * such as "b1", "g1", "n1" and "n2" trigger a follow-up download. "b6", "g6", "n3" and "i1"
     * end the chain. A numeric code moves on through downloadNames.
     */
    public String downloadCode;
    public String helpText;
    /**
     * Starts as a comma. Picking a format sets it to a space, comma or semicolon, and a custom
     * result can set any text. LineAdapter passes it to String.split, so it is read as a regular
     * expression.
     */
    public String separator = ",";
    public Intent startIntent;
    public String fileText;
    public StringBuilder textBuilder;
    public InputStream rawStream;
    public String fileLine;
    public Boolean fileRead;
    public String extraText;
    public String[] extraParts;
    public String lastLine;
    public String currentEntry;
    public String[] entryFields;
    /**
     * File names taken from the first "|" field of each "&" entry in pointParams. The numeric
     * download codes index into this array with an offset of two.
     */
    public String[] downloadNames;
    public StringBuilder joinedBuilder;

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
    /**
     * The lines LineAdapter renders. It reads them by position, so this array must exist and be at
     * least as long as the adapter's list before the list view asks for rows.
     */
    public String[] lineEntries;
    public String[] columnValues;
    public int entryIndex;
    public Boolean downloadNeeded;
    /**
     * True while a needed file is still missing or its last download failed. It is set together
     * with the OK button's download icon, so both always show the same state.
     */
    public Boolean downloadPending = false;
    public String[] currentParts;
    public BufferedReader reader;
    public InputStream resourceStream;

    public String[] countryNames;
    public HashSet<String> countrySet;

    public String[] datumNames;
    public HashSet<String> datumSet;

    public String[] ellipsoidNames;
    public HashSet<String> ellipsoidSet;
    /**
     * Scratch result of the latest file check. Download chains and the system listener overwrite
     * it, so it means nothing outside the block that just set it.
     */
    public Boolean exists = true;
    public InputMethodManager inputMethodManager;
    public int spinnerPos;
    public String[] typeNames;
    /**
     * Built when the instance is created. Each method passes its work to the platform's default
     * X509 trust manager, which is looked up again on every call.
     */
    public TrustManager[] trustManagers;

    // Dezelfde schermelementen onder de namen van de listeners: de kolomkoppen, de keuzelijsten en
    // het factorveld
    public TextView columnLabel1, columnLabel2, columnLabel3, columnLabel4, columnLabel5;
    public Spinner formatSpinner, valueSpinner, coordinateSystemSpinner, ellipsoidSpinner;
    public EditText factorInput;
    // Werkvelden van TextFileReaderTask (de gekozen kolomindeling, de ingelezen inhoud) en van
    // ImportSettingsClickListener (de OK-knop, die het hele bestand tegen de indeling controleert)
    public String kolomindeling, regel, currentLine;
    public StringBuilder inhoud;
    public InputStream invoerStroom;
    public String[] columns;
    public int lineCount;
    public Boolean coordinateSystemAccepted;
{
    // Runs during construction, before onCreate, so the array is ready before any other member
    // runs.
    trustManagers = new TrustManager[]{
            new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authorization) throws CertificateException {
                    // Client chains are checked by the platform manager. Any CertificateException
                    // from it, or from the lookup, reaches the caller unchanged.
                    platformTrustManager().checkClientTrusted(chain, authorization);
                }
                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authorization) throws CertificateException {
                    // Server chains go to the same platform check. A failure to find a platform
                    // manager also comes out as a CertificateException, so the handshake fails
                    // instead of passing.
                    platformTrustManager().checkServerTrusted(chain, authorization);
                }
                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    try {
                        // getAcceptedIssuers cannot throw a checked exception, so a failed lookup
                        // is caught here.
                        return platformTrustManager().getAcceptedIssuers();
                    } catch (CertificateException e) {
                        // If no platform manager can be found, an empty issuer list is returned
                        // instead of null.
                        return new X509Certificate[0];
                    }
                }
            }
    };
}
    /**
     * Builds a TrustManagerFactory for the platform's default algorithm and returns its first
     * X509TrustManager. Any GeneralSecurityException is wrapped in a CertificateException, so
     * callers only have to handle one checked type.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trust store
            // instead of a keystore from the app.
            factory.init((KeyStore) null);
            // The factory may return managers of several types. Only the first one that implements
            // X509TrustManager is used.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached only when the factory returned no X509 manager at all.
        throw new CertificateException("No X509TrustManager available");
    }
//
//
// Aantal hulpfuncties
//
//
    public void  checkTransformationFiles()
    {
        // The "Special" type uses files fixed by country, not files named in the table row. Within
        // each country the files are checked in order, and only the first missing one is
        // downloaded. Its downloadCode lets onPostExecute go on to the next file. If every file is
        // present, nothing is started.
        if (typeName.equals("Special"))
        {
            // "World" needs no extra files, so exists is just set to true.
            if        (countrySpinner.getSelectedItem().toString().equals("World")) {exists = true;}
            else  if (countrySpinner.getSelectedItem().toString().equals("Belgium")) {exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_hbg18.txt");
                if (exists){exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                    if (exists) {}
                    else {
                        // Every download branch sets the wait flag and opens ACT_wachtscherm with
                        // a title and the advertisement extra before the task starts.
                        Zalnezo_HST.waitScreenActive = true;
                        Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                        intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                        startActivity(intent1);
                        downloadCode = "b6";
                        // The task gets the title label's context, which is this activity. It uses
                        // that context for the wake lock and the toasts.
                        FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                        fileName = "data_belgium_bd72_etrs89_ntv2.txt";
                        // The URL is the base web address from HLP_BST_bestandsfuncties, then
                        // "data/", then the file name. The same name is used for the file saved
                        // locally.
                        downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                    }
                }else{
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(intent1);
                    downloadCode = "b1";
                    FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                    fileName = "data_belgium_hbg18.txt";
                    downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                }
            }
            else  if (countrySpinner.getSelectedItem().toString().equals("Germany"    )) {exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                if (exists){exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                    if (exists) {}
                    else {
                        Zalnezo_HST.waitScreenActive = true;
                        Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                        intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                        startActivity(intent1);
                        downloadCode = "g6";
                        FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                        fileName = "data_germany_beta_2007.txt";
                        downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                    }
                }else{
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(intent1);
                    downloadCode = "g1";
                    FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                    fileName = "data_germany_utm_dhdn_gcg2016.txt";
                    downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                }
            }
            else  if (countrySpinner.getSelectedItem().toString().equals("Great Britain")) {exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                if (exists){}
                else{
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(intent1);
                    downloadCode = "i1";
                    FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                    fileName = "data_osgb36_newlyn.txt";
                    downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                }
            }
            else  if (countrySpinner.getSelectedItem().toString().equals("Netherlands")) {exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                if (exists){exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                    if (exists){exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                        if (exists) {}
                        else {
                            Zalnezo_HST.waitScreenActive = true;
                            Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                            startActivity(intent1);
                            downloadCode = "n3";
                            FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                            fileName = "data_nederland_nlgeo04-punt.txt";
                            downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                        }
                    }else{
                        Zalnezo_HST.waitScreenActive = true;
                        Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                        intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                        startActivity(intent1);
                        downloadCode = "n2";
                        FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                        fileName = "data_nederland_y2c-punt.txt";
                        downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                    }
                }else{
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(intent1);
                    downloadCode = "n1";
                    FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                    fileName = "data_nederland_x2c-punt.txt";
                    downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                }
            }
        }
        else{
            // The four row values are cleared first, so a combination with no matching row leaves
            // them empty and does not keep the previous selection.
            typeName         = "";fileName         = ""; transformOption  = "";pointParams        = "";
            // Opens the raw resource named "coordinatenstelsels", looked up by name at run time.
            // It is read again here rather than taken from configLines.
            resourceStream   = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));
            try {
                reader = new BufferedReader(new InputStreamReader(resourceStream));
                while ((lastLine = reader.readLine()) != null) {
                    // Fields are separated by "~". The indexes used here (0–4, 17, 19 and 36)
                    // require each line to have at least 37 fields. A shorter line throws, and the
                    // catch sends the error through reportError.
                    currentParts=lastLine.split("~");
                    // Only rows whose fourth field is "1" and whose first three fields equal the
                    // three spinner choices count. If several rows match, the last one read wins.
                    if ((currentParts[3].equals("1")) &&
                        (currentParts[0].equals(countrySpinner.getSelectedItem().toString())) &&
                        (currentParts[1].equals(datumSpinner  .getSelectedItem().toString())) &&
                        (currentParts[2].equals(systemSpinner .getSelectedItem().toString())) ){
                        typeName    = currentParts[4]; fileName    = currentParts[36]; transformOption = currentParts[17]; pointParams = currentParts[19];
                }
                }
                reader.close();
            }
            catch(Exception ex){reportError(ex.getStackTrace(),"ACT_instelligen_inlezen_dxf-FNT_transformatie_bestanden_downloaden","","");}

            downloadNeeded = false;
            // A download is forced when the transformation option is "go" or there are no point
            // parameters. Otherwise the parameters are parsed. For example, "a.txt|p&b.txt|q"
            // gives downloadNames ["a.txt", "b.txt"].
            if ((transformOption.equals("go"))||(pointParams.length()<1)){downloadNeeded = true;}
            else{entries = pointParams.split("&");
                joinedBuilder = new StringBuilder();
                for (entryIndex = 0; entryIndex < entries.length; entryIndex++) {
                    currentEntry = entries[entryIndex];
                    entryFields  = currentEntry.split("\\|");
                    // A "|" is put before every entry except the first, so the joined text can be
                    // split back into one name per entry.
                    if (entryIndex >= 1) {joinedBuilder.append("|");}
                    joinedBuilder.append(entryFields[0]);}
                // When downloadNeeded is true this line is skipped, and downloadNames keeps
                // whatever value it had before.
                downloadNames = joinedBuilder.toString().split("\\|");
            }

            if (downloadNeeded){
                Zalnezo_HST.waitScreenActive = true;
                Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                startActivity(intent1);
                // "i1" is terminal, so only the main file is fetched and no extra grid files
                // follow.
                downloadCode = "i1";
                FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
            }
            else{
                // The main file is checked first. Only if it is present are the extra grid files
                // checked.
                exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", fileName);
                if (exists){
                    // The loop condition stops at the first missing file, because that file's
                    // download sets exists to false. At most one download starts here, and
                    // onPostExecute fetches the rest.
                    for (entryIndex = 0; (entryIndex < downloadNames.length) && (exists); entryIndex++) {
                        exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", downloadNames[entryIndex]);
                        if (exists) {}
                        else{ Zalnezo_HST.waitScreenActive = true;
                            Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                            startActivity(intent1);
                            // For example, if the second name (position 1) is missing, the code
                            // becomes "3". onPostExecute later moves it to 4 and fetches
                            // downloadNames[2] if that exists.
                            downloadIndex = entryIndex + 2;
                            downloadCode  = String.valueOf(downloadIndex);
                            FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                            fileName = downloadNames[entryIndex];
                            downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                        }
                    }
                }
                else{Zalnezo_HST.waitScreenActive = true;
                    Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                    intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(intent1);
                    // Code "1" makes onPostExecute go to position 2, which is downloadNames[0]. So
                    // after the main file, all extra files are fetched, including ones that may
                    // already be present.
                    downloadCode = "1";
                    FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                    downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                }
            }
        }
    }
    /**
     * Sets widths as fixed fractions of Zalnezo_HST.screenWidth: 65 percent for the title, one
     * equal share per column header, 30 percent per button, 12 percent per icon, 35 percent for
     * the spinners and file label, and 10 and 13 percent for the factor icon and field.
     */
    public void  updateWidths()
    {
        // foutcode is updated before each group of steps, so an error report shows how far the
        // method got. The "c" step also records the screen width and column count.
        String foutcode = null;
        try {
            foutcode="b";
            titleLabel.setWidth(Math.round((Zalnezo_HST.screenWidth / 100) * 65));
            // columnCount is raised from zero to one before it is used as a divisor, and the field
            // keeps the new value.
            if (columnCount==0){columnCount = 1;}
            foutcode="c " + String.valueOf(Zalnezo_HST.screenWidth)+ " " +String.valueOf(columnCount);
            header1.setWidth(Math.round (Zalnezo_HST.screenWidth / columnCount));
            header2.setWidth(Math.round (Zalnezo_HST.screenWidth / columnCount));
            header3.setWidth(Math.round (Zalnezo_HST.screenWidth / columnCount));
            header4.setWidth(Math.round (Zalnezo_HST.screenWidth / columnCount));
            header5.setWidth(Math.round (Zalnezo_HST.screenWidth / columnCount));

            foutcode="d";
            // Layout params are changed in place. The new widths take effect at the next layout
            // pass.
            cancelButtonParams.width    = Math.round ((Zalnezo_HST.screenWidth / 100) * 30);
            okButtonParams.width        = Math.round ((Zalnezo_HST.screenWidth / 100) * 30);

            foutcode="e";
            fileNameIconParams.width    = Math.round((Zalnezo_HST.screenWidth / 100) * 12);
            coordinateIconParams.width  = Math.round((Zalnezo_HST.screenWidth / 100) * 12);
            landIconParams.width        = Math.round((Zalnezo_HST.screenWidth / 100) * 12);
            ellipsoidIconParams.width   = Math.round((Zalnezo_HST.screenWidth / 100) * 12);

            foutcode="f";
            countrySpinnerParams.width  = Math.round((Zalnezo_HST.screenWidth / 100) * 35);
            datumSpinnerParams.width    = Math.round((Zalnezo_HST.screenWidth / 100) * 35);
            systemSpinnerParams.width   = Math.round((Zalnezo_HST.screenWidth / 100) * 35);
            fileNameLabel     .setWidth(Math.round((Zalnezo_HST.screenWidth / 100) * 35));

            foutcode="g";
            scaleIconParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 10);

            foutcode="h";
            scaleEditParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 13);
            foutcode="h1";
            Math.round((Zalnezo_HST.screenWidth / 100) * 13);
            // the result of this width is not assigned to any view
        }
        catch(Exception ex){reportError(ex.getStackTrace(),"ACT_instellingen_inlezen_txt2-FNT_breedten_ianpassen",foutcode,"");}
    }

    /**
     * Downloads one file from the URL it is given into the app's files folder under "data/" plus
     * the current fileName. A null result means success; any other result is an error text.
     * onPostExecute uses downloadCode to decide whether to start another task, so a multi-file
     * chain runs one download at a time.
     */
    public class FileDownloadTask extends AsyncTask<String, Integer, String> {
        public final Context context;
        public PowerManager.WakeLock wakeLock;

        /**
         * The context is kept for the wake lock and the toasts, so it must be an activity or
         * another context that can show toasts.
         */
        public FileDownloadTask(Context context) {this.context = context;}
        @Override  public void onPreExecute() {
            super.onPreExecute();
            PowerManager powerManager =(PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen is off. The timeout of
            // 10*60*1000 ms (600,000 ms, ten minutes) releases it even if onPostExecute never
            // runs.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, FileDownloadTask.class.getName());
            wakeLock.acquire(10*60*1000L); //10 minuten
        }

        /**
         * Only the first URL argument is used.
         */
        @Override public String doInBackground(String... sURL) {
            int fileLength;
            InputStream input = null;
            FileOutputStream output = null;
            HttpsURLConnection connection = null;
            try {
                URL url = new URL(sURL[0]);
                // The cast requires an HTTPS URL. A plain-HTTP address throws ClassCastException,
                // which the catch turns into an error text.
                connection = (HttpsURLConnection) url.openConnection();
                connection.connect();
                // Any status other than 200 is returned as text such as "Server returned HTTP 404
                // Not Found". The finally block still disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // getContentLength returns -1 when the server sends no length. In that case no
                // progress is published, but the copy still runs.
                fileLength = connection.getContentLength();
                input = connection.getInputStream();
                // The target path is the app's files folder, then "/data/", then fileName. The
                // data folder must already exist, or opening the stream throws and the download is
                // reported as an error.
                output = new FileOutputStream(getApplicationContext().getFilesDir()+"/data/"+fileName);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Copies in 4096-byte blocks until read returns -1.
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        // On cancel, the task returns null after closing only the input. The
                        // finally block then closes the output and disconnects.
                        return null;
                    }
                    total += count;
                    if (fileLength > 0) {
                        // The percentage uses long arithmetic so it cannot overflow. For example,
                        // 8192 of 16384 bytes gives 8192*100/16384 = 50.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // A partial file is deleted only if the output stream was opened. This keeps a
                // truncated download from looking present at the next file check.
                if (output != null)
                    new java.io.File(getApplicationContext().getFilesDir()+"/data/"+fileName).delete();
                // The exception's toString becomes the error text shown in the toast and sent with
                // the error report.
                return e.toString();
            } finally {
                try {
                    if (output != null) {output.close();}
                    if (input  != null) {input .close();}
                } catch (IOException ignored) {}
                if (connection != null) {connection.disconnect();}
            }
            // Null means success. onPostExecute treats it as a finished download and moves the
            // chain on.
            return null;
        }
        @Override public void onProgressUpdate(Integer... progress) {
            // Progress values are not shown anywhere. This override only calls super.
            super.onProgressUpdate(progress);
        }
        /**
         * Runs on the main thread after the download. It releases the wake lock, sets the OK icon
         * and downloadPending from the result, and on success uses downloadCode to pick the next
         * file. If a later download starts, the download icon and pending flag are set again until
         * it ends.
         */
        @Override public void onPostExecute(String mf) {
            wakeLock.release();
            // A successful step shows the OK icon for now. A follow-up download started below
            // turns it back into the download icon.
            okButton.setImageResource(mf == null ? R.drawable.icon_ok : R.drawable.icon_download);
            downloadPending = mf != null;
            Zalnezo_HST.wachtvlagZetten(false);
            String foutcode = null;
            try {foutcode="b";
                // On failure the chain stops. The error is reported with the current fileName, and
                // a long toast shows the message.
                if (mf != null) {
                    // deliberately fails so the download error gets reported with a stack trace
                    try{Double.parseDouble("hallo");} catch(Exception ex){reportError(ex.getStackTrace(),"Instellingen TXT2-DLT_download_bestand2",mf,fileName);}
                    Toast.makeText(context,"Download error: "+mf, Toast.LENGTH_LONG).show();
                }
                else {foutcode="c";
                    Toast.makeText(context,"File downloaded "+fileName, Toast.LENGTH_LONG).show();
                    // A missing follow-up file starts a new task whose code ends the chain, except
                    // "n1", which sets "n2" so the third Dutch file can still follow.
                    switch(downloadCode){
                        case "b1":
                            foutcode="d";
                            // After the first Belgian file, only the second is checked. It is
                            // downloaded only if it is missing.
                            exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                            if (exists){}
                            else{
                                foutcode="e";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadPending = true;
                                foutcode="f";
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent1);
                                foutcode="g";
                                // "i1" is terminal, so nothing more runs after this download.
                                downloadCode = "i1";
                                FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                                fileName = "data_belgium_bd72_etrs89_ntv2.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                            }
                            break;

                        case "g1":
                            foutcode="i";
                            // Same pattern as Belgium: after the first German file, the second is
                            // fetched only if it is missing.
                            exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                            if (exists){}
                            else{
                                foutcode="j";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadPending = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent1);
                                downloadCode = "i1";
                                foutcode="k";
                                FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                                fileName = "data_germany_beta_2007.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                            }
                            break;

                        case "n1":
                            foutcode="m";
                            // After the first Dutch file, the second is checked. Its download gets
                            // code "n2", so finishing it leads on to the third file.
                            exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                            if (exists){}
                            else{
                                foutcode="n";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadPending = true;
                                foutcode="o";
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent1);
                                foutcode="p";
                                downloadCode = "n2";
                                FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                                fileName = "data_nederland_y2c-punt.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                                break;
                            }

                        case "n2":
                            foutcode="r";
                            // After the second Dutch file, the third is checked and, if it is
                            // missing, fetched with the terminal code "i1".
                            exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            if (exists){}
                            else{
                                foutcode="s";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadPending = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent1);
                                foutcode="t";
                                downloadCode = "i1";
                                FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                                fileName = "data_nederland_nlgeo04-punt.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + fileName);
                            }
                            break;

                        // These codes mark the last file of a chain. Nothing more is downloaded.
                        case "b6":
                        case "g6":
                        case "n3":
                        case "i1":
                            break;

                        // A numeric code is a position offset by two. For example, with three
                        // names, "2" becomes 3 and fetches downloadNames[1], then "3" becomes 4
                        // and fetches downloadNames[2], and then 5 is not below 2+3, so the chain
                        // stops. A non-numeric code makes parseInt throw, and the catch reports
                        // it.
                        default:  foutcode="v";
                            downloadIndex = Integer.parseInt(downloadCode);
                            downloadIndex=downloadIndex+1;
                            if (downloadIndex<(2+downloadNames.length)){
                                foutcode="w";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadPending = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Intent intent1 = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent1.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent1.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent1);
                                foutcode="x";
                                downloadCode = String.valueOf(downloadIndex);
                                FileDownloadTask downloadTask = new FileDownloadTask(titleLabel.getContext());
                                fileName = downloadNames[downloadIndex-2];
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data/"+fileName);
                            }
                    }
                }
            } catch(Exception ex){reportError(ex.getStackTrace(),"ACT_instelligen_DXF-DLT_download_bestand",foutcode,fileName);}
            // wachtvlagZetten(false) is called again here, after any error handling.
            Zalnezo_HST.wachtvlagZetten(false);
        }
    }

    /**
     * Sends a crash report without blocking. The stack frames are joined with "~". Together with
     * the app alias string, the version name, the function label FN, the step code LC and the
     * extra text AD, they go as URL-encoded query parameters "sf", "vs", "fm", "fc", "lc" and "ip"
     * to "error/collect.php" under the address from Zalnezo_HST.
     */
    public void  reportError(StackTraceElement[] ST, String FN, String LC, String AD)
    {try{
        StringBuilder traceBuilder = new StringBuilder();
        // Each frame is followed by "~", including the last one. An empty array gives an empty
        // "fm" value.
        for (int i=0;i<ST.length;i++){traceBuilder.append(ST[i].toString());traceBuilder.append("~");}
        PackageManager packageManager = getApplicationContext().getPackageManager();
        PackageInfo pInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String versie = pInfo.versionName;
        // String.valueOf turns null arguments into the text "null" before encoding, so a null FN,
        // LC or AD does not throw here.
        new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic()+"error/collect.php?sf="+URLEncoder.encode(getResources().getString(R.string.STR_alias), "UTF-8")+"&vs="+URLEncoder.encode(String.valueOf(versie), "UTF-8")+"&fm="+URLEncoder.encode(traceBuilder.toString(), "UTF-8")+"&fc="+URLEncoder.encode(String.valueOf(FN), "UTF-8")+"&lc="+URLEncoder.encode(String.valueOf(LC), "UTF-8")+"&ip="+URLEncoder.encode(String.valueOf(AD), "UTF-8"));
    }
    catch(Exception ignored){}
    }
    /**
     * Sends the report as a GET request by opening and closing the response stream. The response
     * body and status are not read, and errors only go to the stack trace output.
     */
    public class ErrorReportTask extends AsyncTask<String, Void, Void> {
        @Override public Void doInBackground(String... sURL) {
            try{
                URL url = new URL(sURL[0]);
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                try {
                    // Calling getInputStream is what sends the request. A non-2xx status throws
                    // here, and the finally block still disconnects.
                    connection.getInputStream().close();
                } finally {
                    connection.disconnect();
                }
            }
            catch(Exception ex) {ex.printStackTrace();}
            return null;
        }
        @Override public void onPostExecute(Void result) {}
    }
//
//
// Einde hulpfuncties
//
//
    @Override public void onStart() {super.onStart();}
    /**
     * super is never called, so Back never leaves this screen. It only hides the soft keyboard.
     */
    @Override public void onBackPressed() {inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);if (inputMethodManager != null) {inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);}}
    /**
     * Screen size and widths are refreshed after a configuration change only when the running
     * package has one specific name. Other packages keep the widths from the layout.
     */
    @Override public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")){
            Zalnezo_HST.updateScreenSize(configuration);
            updateWidths();
        }
    }
    /**
     * Always returns true, so the options menu is shown unchanged.
     */
    @Override public boolean onPrepareOptionsMenu(Menu menu) {return true;}
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_txt, menu);
        return true;
    }
    /**
     * Only request code 404 is handled. This is the code used when the custom entry opens
     * ACT_instellingen_inlezen_txt. On RESULT_OK every setting is copied into this activity's own
     * intent and returned to the caller, which closes this screen.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 404) && (resultCode == RESULT_OK)) {
            fileNameExtra  = data.getStringExtra("bestand"                 );
            pathExtra      = data.getStringExtra("pad"                     );
            String factor       = data.getStringExtra("vermenigvuldigingsfactor" );
            String decimalSign  = data.getStringExtra("decimaalteken"            );
            String skipLines    = data.getStringExtra("overslaan"                );
                    // The custom separator replaces the one chosen from the format list, and
                    // LineAdapter will use it if the list redraws before finish runs.
                    separator     = data.getStringExtra("scheidingsteken"          );
            String pointColumn  = data.getStringExtra("kolom_puntnummer"         );
            String xColumn      = data.getStringExtra("kolom_x"                   );
            String yColumn      = data.getStringExtra("kolom_y"                   );
            String zColumn      = data.getStringExtra("kolom_z"                   );
            String layerColumn  = data.getStringExtra("kolom_laagnaam"            );
            String country      = data.getStringExtra("land"                      );
            String ellipsoid    = data.getStringExtra("ellipsoid"                 );
            String coordinateSystem = data.getStringExtra("coordinatenstelsel"    );
            Intent intent = getIntent();
                    intent.putExtra("bestand"                 , fileNameExtra);
                    intent.putExtra("pad"                     , pathExtra    );
                    intent.putExtra("vermenigvuldigingsfactor", factor       );
                    intent.putExtra("scheidingsteken"         , separator    );
                    intent.putExtra("decimaalteken"           , decimalSign  );
                    intent.putExtra("overslaan"               , skipLines    );
                    intent.putExtra("kolom_puntnummer"        , pointColumn  );
                    intent.putExtra("kolom_x"                  , xColumn      );
                    intent.putExtra("kolom_y"                  , yColumn      );
                    intent.putExtra("kolom_z"                  , zColumn      );
                    intent.putExtra("kolom_laagnaam"           , layerColumn  );
                    // The result always has an empty "kolom_code", whatever the custom screen
                    // returned.
                    intent.putExtra("kolom_code"               , ""           );
                    intent.putExtra("land"                     , country      );
                    intent.putExtra("ellipsoid"                , ellipsoid    );
                    intent.putExtra("coordinatenstelsel"       , coordinateSystem);
            // The intent that started this screen is reused as the result, so its original extras
            // such as "uri" and "gismethode" are returned too, next to the new values.
            setResult(RESULT_OK, intent);
            finish();
        }
        else{
            // A cancelled custom screen moves the format list back to its first entry. Because the
            // selection changes, the type listener rebuilds the preview with that format.
            if ((requestCode == 404) && (resultCode == RESULT_CANCELED)) {
                typeSpinner.setSelection(0);
            }
        }
    }

    /**
     * The order of steps matters. Views and their layout params are looked up before updateWidths
     * can use them. The spinners get adapters and initial selections, and the listeners are
     * attached last. The listeners then react to the initial selections when the spinners are laid
     * out, which runs the country, datum, system cascade once.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_instellingen_inlezen_txt2);

        // The "land", "ellipsoid" and "coordinatenstelsel" extras are only used to preselect
        // spinner entries. If a value is absent or unknown, that spinner stays on its first entry.
        startIntent      = getIntent();
        countryExtra     = startIntent.getStringExtra("land"                 );
        ellipsoidExtra   = startIntent.getStringExtra("ellipsoid"            );
        systemExtra      = startIntent.getStringExtra("coordinatenstelsel"   );
        uriValue         = startIntent.getStringExtra("uri"                  );
        fileNameExtra    = startIntent.getStringExtra("bestand"              );
        gisMethod        = startIntent.getStringExtra("gismethode"           );
        defaultChoice = "nee";
        scaleFactorEdit   = ((EditText)         findViewById(R.id.TBX_IT2_vermenigvuldigingsfactorwaarde));
        scaleEditParams   = (LinearLayout.LayoutParams)scaleFactorEdit.getLayoutParams();
        fileNameLabel     = ((TextView)         findViewById(R.id.LBL_IT2_bestandsnaamwaarde));
        titleLabel        = ((TextView)         findViewById(R.id.LBL_IT2_titel));
        header1           = ((TextView)         findViewById(R.id.LBL_IT2_kolom1));
        header2           = ((TextView)         findViewById(R.id.LBL_IT2_kolom2));
        header3           = ((TextView)         findViewById(R.id.LBL_IT2_kolom3));
        header4           = ((TextView)         findViewById(R.id.LBL_IT2_kolom4));
        header5           = ((TextView)         findViewById(R.id.LBL_IT2_kolom5));
        linesList         = ((ListView)         findViewById(R.id.LVW_IT2_tekstregels));
        typeSpinner       = ((Spinner)          findViewById(R.id.CBX_IT2_type));
        // formatSpinner and valueSpinner are the same object as typeSpinner, so a change through
        // any of the three names affects the one list.
        formatSpinner = valueSpinner = typeSpinner;
        factorInput = scaleFactorEdit;
        columnLabel1 = header1;
        columnLabel2 = header2;
        columnLabel3 = header3;
        columnLabel4 = header4;
        columnLabel5 = header5;
        LinearLayout.LayoutParams typeSpinnerParams = (LinearLayout.LayoutParams)typeSpinner.getLayoutParams();
        fileNameLabel.setSingleLine (true);
        fileNameLabel.setText       (fileNameExtra);
        titleLabel   .setText       (getResources().getString(R.string.STR_instellingen_txt));
        header1      .setText       ("1");
        header2      .setText       ("2");
        header3      .setText       ("3");
        header4      .setText       ("4");
        header5      .setText       ("5");
        header1      .setVisibility ( View.VISIBLE);
        header2      .setVisibility ( View.VISIBLE);
        header3      .setVisibility ( View.VISIBLE);
        header4      .setVisibility ( View.VISIBLE);
        header5      .setVisibility ( View.VISIBLE);
        scaleFactorEdit.setText     ("1");
        scaleFactorEdit.setHint     (getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));

        // The format list is one "~"-separated string. Each format appears with space, comma and
        // semicolon separators, first for x/y and then for E/N, and the entry that opens the
        // custom screen is always last. The type listener compares the selected text with these
        // same strings, so changing one here means changing it there too.
        helpText     = getResources().getString(R.string.STR_puntnummer) + " x y z " + getResources().getString(R.string.STR_laagnaam) + "~"
                     + getResources().getString(R.string.STR_puntnummer) + " y x z " + getResources().getString(R.string.STR_laagnaam) + "~"
                     + getResources().getString(R.string.STR_puntnummer) + " x y z~"
                     + getResources().getString(R.string.STR_puntnummer) + " y x z~x y z~y x z~"
                     + getResources().getString(R.string.STR_puntnummer) + ",x,y,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                     + getResources().getString(R.string.STR_puntnummer) + ",y,x,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                     + getResources().getString(R.string.STR_puntnummer) + ",x,y,z~"
                     + getResources().getString(R.string.STR_puntnummer) + ",y,x,z~x,y,z~y,x,z~"
                     + getResources().getString(R.string.STR_puntnummer) + ";x;y;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                     + getResources().getString(R.string.STR_puntnummer) + ";y;x;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                     + getResources().getString(R.string.STR_puntnummer) + ";x;y;z~"
                     + getResources().getString(R.string.STR_puntnummer) + ";y;x;z~x;y;z~y;x;z~"
                     + getResources().getString(R.string.STR_puntnummer) + " E N z " + getResources().getString(R.string.STR_laagnaam) + "~"
                     + getResources().getString(R.string.STR_puntnummer) + " N E z " + getResources().getString(R.string.STR_laagnaam) + "~"
                     + getResources().getString(R.string.STR_puntnummer) + " E N z~"
                     + getResources().getString(R.string.STR_puntnummer) + " N E z~E N z~N E z~"
                     + getResources().getString(R.string.STR_puntnummer) + ",E,N,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                     + getResources().getString(R.string.STR_puntnummer) + ",N,E,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                     + getResources().getString(R.string.STR_puntnummer) + ",E,N,z~"
                     + getResources().getString(R.string.STR_puntnummer) + ",N,E,z~E,N,z~N,E,z~"
                     + getResources().getString(R.string.STR_puntnummer) + ";E;N;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                     + getResources().getString(R.string.STR_puntnummer) + ";N;E;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                     + getResources().getString(R.string.STR_puntnummer) + ";E;N;z~"
                     + getResources().getString(R.string.STR_puntnummer) + ";N;E;z~E;N;z~N;E;z~"
                     + getResources().getString(R.string.STR_aangepast);
        // In "code" mode each separator group gets "code" variants before the layer-name ones, so
        // the list is longer and every entry has a different position.
        if (gisMethod.equals("code")){
            helpText     = getResources().getString(R.string.STR_puntnummer) + " x y z " + getResources().getString(R.string.STR_code) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + " y x z " + getResources().getString(R.string.STR_code) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + " x y z " + getResources().getString(R.string.STR_laagnaam) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + " y x z " + getResources().getString(R.string.STR_laagnaam) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + " x y z~"
                         + getResources().getString(R.string.STR_puntnummer) + " y x z~x y z~y x z~"
                         + getResources().getString(R.string.STR_puntnummer) + ",x,y,z," + getResources().getString(R.string.STR_code) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ",y,x,z," + getResources().getString(R.string.STR_code) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ",x,y,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ",y,x,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ",x,y,z~"
                         + getResources().getString(R.string.STR_puntnummer) + ",y,x,z~x,y,z~y,x,z~"
                         + getResources().getString(R.string.STR_puntnummer) + ";x;y;z;" + getResources().getString(R.string.STR_code) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ";y;x;z;" + getResources().getString(R.string.STR_code) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ";x;y;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ";y;x;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ";x;y;z~"
                         + getResources().getString(R.string.STR_puntnummer) + ";y;x;z~x;y;z~y;x;z~"
                         + getResources().getString(R.string.STR_puntnummer) + " E N z " + getResources().getString(R.string.STR_code) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + " N E z " + getResources().getString(R.string.STR_code) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + " E N z " + getResources().getString(R.string.STR_laagnaam) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + " N E z " + getResources().getString(R.string.STR_laagnaam) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + " E N z~"
                         + getResources().getString(R.string.STR_puntnummer) + " N E z~E N z~N E z~"
                         + getResources().getString(R.string.STR_puntnummer) + ",E,N,z," + getResources().getString(R.string.STR_code) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ",N,E,z," + getResources().getString(R.string.STR_code) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ",E,N,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ",N,E,z," + getResources().getString(R.string.STR_laagnaam) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ",E,N,z~"
                         + getResources().getString(R.string.STR_puntnummer) + ",N,E,z~E,N,z~N,E,z~"
                         + getResources().getString(R.string.STR_puntnummer) + ";E;N;z;" + getResources().getString(R.string.STR_code) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ";N;E;z;" + getResources().getString(R.string.STR_code) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ";E;N;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ";N;E;z;" + getResources().getString(R.string.STR_laagnaam) + "~"
                         + getResources().getString(R.string.STR_puntnummer) + ";E;N;z~"
                         + getResources().getString(R.string.STR_puntnummer) + ";N;E;z~E;N;z~N;E;z~"
                         + getResources().getString(R.string.STR_aangepast);

        }
        // Splitting on "~" turns each format into one spinner entry. The array is kept in a field
        // because TypeNameAdapter reads its texts by position.
        typeNames     = helpText.split("~");
        typeSpinner   .setAdapter(new TypeNameAdapter(this,R.layout.hlp_rij,typeNames));
        fileNameIcon  = ((ImageView)        findViewById(R.id.IMG_IT2_bestandsnaam));
        fileNameIconParams = (LinearLayout.LayoutParams)fileNameIcon.getLayoutParams();
        scaleFactorIcon = ((ImageView)        findViewById(R.id.IMG_IT2_vermenigvuldigingsfactor));
        scaleIconParams = (LinearLayout.LayoutParams)  scaleFactorIcon.getLayoutParams();
        typeIcon   = ((ImageView)        findViewById(R.id.IMG_IT2_type));
        LinearLayout.LayoutParams typeIconParams = (LinearLayout.LayoutParams)  typeIcon     .getLayoutParams();
        okButton   = ((ImageButton)      findViewById(R.id.BTN_IT2_ok_LOT));
        okButtonParams = (LinearLayout.LayoutParams)okButton.getLayoutParams();
        cancelButton= ((ImageButton)     findViewById(R.id.BTN_IT2_annuleren_LOT));
        cancelButtonParams = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();
        systemSpinner =         (Spinner)         findViewById(R.id.CBX_IT2_coordinatenstelselwaarde2);
        systemSpinnerParams = (LinearLayout.LayoutParams)systemSpinner.getLayoutParams();
        countrySpinner =         (Spinner)         findViewById(R.id.CBX_IT2_landwaarde);
        countrySpinnerParams = (LinearLayout.LayoutParams)countrySpinner.getLayoutParams();
        datumSpinner =         (Spinner)         findViewById(R.id.CBX_IT2_ellipsoidwaarde);
        datumSpinnerParams = (LinearLayout.LayoutParams)datumSpinner.getLayoutParams();
        coordinateSystemSpinner = systemSpinner;
        ellipsoidSpinner = datumSpinner;
        coordinateIcon = ((ImageView)        findViewById(R.id.IMG_IT2_coordinatenstelsel2));
        coordinateIconParams = (LinearLayout.LayoutParams)coordinateIcon.getLayoutParams();
        landIcon = ((ImageView)        findViewById(R.id.IMG_IT2_land));
        landIconParams = (LinearLayout.LayoutParams)landIcon.getLayoutParams();
        ellipsoidIcon = ((ImageView)        findViewById(R.id.IMG_IT2_ellipsoid));
        ellipsoidIconParams = (LinearLayout.LayoutParams)ellipsoidIcon.getLayoutParams();
        //
        //
        // Lees de land-coordinatensysteem-combinaties
        //
        //
        countrySet            = new HashSet<>();
        countryKeys = new ArrayList<String>();
        datumKeys = new ArrayList<String>();
        systemKeys = new ArrayList<String>();
        configLines = new ArrayList<String>();
        // The raw resource is looked up by name, so renaming it breaks this lookup and the one in
        // checkTransformationFiles.
        resourceStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));
        try {
            reader = new BufferedReader(new InputStreamReader(resourceStream));
            while ((lastLine = reader.readLine()) != null) {
                configLines.add(lastLine);
            }
            reader.close();
        }
        catch(Exception ex){reportError(ex.getStackTrace(),"ACT_instellingen-oncreate","","");}
        for (int lineIndex=0;lineIndex<configLines.size();lineIndex++){
            lastLine=configLines.get(lineIndex);
            // Each line must have at least three "~" fields, or indexing it throws. This loop has
            // no catch of its own.
            currentParts=lastLine.split("~");
            countryKeys.add(currentParts[0]);
            datumKeys.add(currentParts[0] + "~" + currentParts[1]);
            systemKeys.add(currentParts[0] + "~" + currentParts[1] + "~" + currentParts[2]);
        }
        // The HashSet drops duplicate countries, and the sort gives them a stable alphabetical
        // order, since a HashSet has no order of its own.
        countrySet   = new HashSet<>(countryKeys);
        countryNames = countrySet.toArray(new String[countrySet.size()]);
        Arrays.sort(countryNames);
        countrySpinner .setAdapter(new CountryAdapter(this,R.layout.hlp_rij,countryNames));
        // Preselects the country passed in by the caller. The loop stops at the first match. With
        // no match the spinner stays on position 0.
        for (spinnerPos = 0; spinnerPos < countrySpinner.getCount(); spinnerPos++) {
            if (countrySpinner.getItemAtPosition(spinnerPos).toString().equals(countryExtra)) {
                countrySpinner.setSelection(spinnerPos);
                break;
            }
        }
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")){
            fileNameLabel  .setTextSize(Math.round(Zalnezo_HST.textSizeLarge));
            header1  .setTextSize(Math.round(Zalnezo_HST.textSizeSmall));
            header2  .setTextSize(Math.round(Zalnezo_HST.textSizeSmall));
            header3  .setTextSize(Math.round(Zalnezo_HST.textSizeSmall));
            header4  .setTextSize(Math.round(Zalnezo_HST.textSizeSmall));
            header5  .setTextSize(Math.round(Zalnezo_HST.textSizeSmall));
            titleLabel     .setTextSize(Math.round(Zalnezo_HST.textSizeLarge));
            cancelButtonParams           .height = (int)Math.round(Zalnezo_HST.buttonHeight);
            okButtonParams           .height = (int)Math.round(Zalnezo_HST.buttonHeight);
            // The spinners are made 4 pixels taller than the buttons and icons.
            systemSpinnerParams        .height = (int)Math.round(Zalnezo_HST.buttonHeight)+4;
            datumSpinnerParams        .height = (int)Math.round(Zalnezo_HST.buttonHeight)+4;
            countrySpinnerParams        .height = (int)Math.round(Zalnezo_HST.buttonHeight)+4;
            fileNameIconParams        .height = (int)Math.round(Zalnezo_HST.buttonHeight);
            coordinateIconParams        .height = (int)Math.round(Zalnezo_HST.buttonHeight);
            ellipsoidIconParams        .height = (int)Math.round(Zalnezo_HST.buttonHeight);
            landIconParams        .height = (int)Math.round(Zalnezo_HST.buttonHeight);
            scaleIconParams     .height = (int)Math.round(Zalnezo_HST.buttonHeight);
            scaleFactorEdit    .setTextSize(Math.round(Zalnezo_HST.textSizeLarge));
            // Widths are set only after all the layout params above have been fetched, because
            // updateWidths writes to each of them.
            updateWidths();
        }
        // The OK and cancel handlers get this activity and work through its public fields.
        okButton       .setOnClickListener(new ImportSettingsClickListener(this));
        cancelButton   .setOnClickListener(new TxtImportCancelListener(this));

        // Looks up the table row for the chosen country, datum and system, then checks the files
        // it needs. All present gives the OK icon; anything missing gives the download icon and
        // sets downloadPending. Unlike checkTransformationFiles, this lookup does not filter on
        // the fourth field.
        systemSpinner  .setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener(){
            @Override public void  onItemSelected(android.widget.AdapterView<?>paar,android.view.View item,int positie,long id_){
                Zalnezo_HST.logEvent("Instellingen DXF: coordinatenstelsel");
                typeName    = "";
                fileName    = "";
                transformOption   = "";
                pointParams   = "";
                // A copy is searched because each row found is overwritten with "gedaan". That way
                // the next indexOf finds a later row, and systemKeys itself stays unchanged.
                ArrayList<String> entriesCopy = new ArrayList<>(systemKeys);
                StringBuilder lineBuilder    = new StringBuilder();
                lineBuilder.append(countrySpinner.getSelectedItem().toString());
                // The key "country~datum~system" is rebuilt on every pass, because the builder is
                // replaced at the end of the loop. The loop ends when indexOf returns -1. The last
                // matching row decides the values.
                while ((positie = entriesCopy.indexOf(lineBuilder.append("~").append(datumSpinner.getSelectedItem().toString()).append("~").append(systemSpinner.getSelectedItem().toString()).toString()))>-1){ //langzaam want geen gebruik van index en cachen
                    currentParts=configLines.get(positie).split("~");
                    typeName    = currentParts[4]; fileName    = currentParts[36]; transformOption   = currentParts[17]; pointParams   = currentParts[19];
                    entriesCopy.set(positie,"gedaan");
                    lineBuilder    = new StringBuilder();
                    lineBuilder.append(countrySpinner.getSelectedItem().toString());
                }
                exists = true;
                // "Special" and "Local" types use the same fixed per-country file sets as
                // checkTransformationFiles. The checks for each country run in order and stop at
                // the first missing file.
                if ((typeName.equals("Special")) || (typeName.equals("Local"))){
                    DataFileChecker.FNlaagbestandenaanmaken(getApplicationContext(), "data");
                    // "World" leaves exists at the true value set just above.
                    if        (countrySpinner.getSelectedItem().toString().equals("World"))
                    {}
                    else  if (countrySpinner.getSelectedItem().toString().equals("Belgium")) {exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_hbg18.txt");
                        if (exists){exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");}}
                    else  if (countrySpinner.getSelectedItem().toString().equals("Germany"    )) {exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                        if (exists){exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");}}
                    else  if (countrySpinner.getSelectedItem().toString().equals("Great Britain")) {exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_osgb36_newlyn.txt");}
                    else  if (countrySpinner.getSelectedItem().toString().equals("Netherlands" )) {exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                        if (exists){exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                            if (exists){exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");}
                        }
                    }
                }
                else{
                    // Other types check the row's own file first, and check the extra grid files
                    // only if that file is present and the option is not "go".
                    exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", fileName);
                    if (exists){
                        if (!(transformOption.equals("go"))){
                            if (pointParams.length()>=1){
                                entries = pointParams.split("&");
                                entryIndex = 0;
                                // The loop stops at the first missing grid file. Each entry's name
                                // is the part of the "&" entry before the first "|".
                                while ((entryIndex < entries.length)&&(exists)) {
                                    currentEntry = entries[entryIndex];
                                    entryFields  = currentEntry.split("\\|");
                                    exists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", entryFields[0]);
                                    entryIndex++;
                                }
                            }
                        }
                    }
                }
                if (exists){
                    okButton.setImageResource(R.drawable.icon_ok);
                    downloadPending = false;
                }
                else{okButton.setImageResource(R.drawable.icon_download);
                    downloadPending = true;
                }
            }
            @Override public void onNothingSelected(android.widget.AdapterView<?> adapterView) {}
        });

        // Collects the distinct datums listed for the chosen country, sorted. It installs them in
        // the datum spinner and preselects the caller's "ellipsoid" value when that value is in
        // the list.
        countrySpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener(){
            @Override public void  onItemSelected(android.widget.AdapterView<?> paar,android.view.View item,int positie,long id_){
                Zalnezo_HST.logEvent("Instellingen TXT2: land");
                datumSet = new HashSet<>();
                ArrayList<String> entriesCopy = new ArrayList<>(countryKeys);
                // The same marking trick as in the system listener: the copy of countryKeys gets
                // "gedaan" at each match, so indexOf moves on to the next row for this country.
                while ((positie = entriesCopy.indexOf(countrySpinner.getSelectedItem().toString()))>-1){ //langzaam want geen gebruik van index en cachen
                    currentParts=configLines.get(positie).split("~");
                    datumSet.add(currentParts[1]);
                    entriesCopy.set(positie,"gedaan");
                }
                datumNames = datumSet.toArray(new String[datumSet.size()]);
                Arrays.sort(datumNames);
                // The new adapter replaces the old list, so a new datum selection follows and the
                // datum listener rebuilds the system list.
                datumSpinner .setAdapter(new DatumAdapter(getApplicationContext(),R.layout.hlp_rij,datumNames));
                for (spinnerPos = 0; spinnerPos < datumSpinner.getCount(); spinnerPos++) {
                    if (datumSpinner.getItemAtPosition(spinnerPos).toString().equals(ellipsoidExtra)) {
                        datumSpinner.setSelection(spinnerPos);
                        break;
                    }
                }
            }
            @Override public void onNothingSelected(android.widget.AdapterView<?> adapterView) {}
        });

        // Collects the distinct third-column values for the chosen country and datum into
        // ellipsoidSet. It fills the system spinner with them and preselects the caller's
        // "coordinatenstelsel" value if it is present.
        datumSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener(){
            @Override public void  onItemSelected(android.widget.AdapterView<?> paar,android.view.View item,int positie,long id_){
                Zalnezo_HST.logEvent("Instellingen TXT2: ellipsoid");
                ellipsoidSet = new HashSet<>();
                ArrayList<String> entriesCopy = new ArrayList<>(datumKeys);
                StringBuilder lineBuilder = new StringBuilder();
                lineBuilder.append(countrySpinner.getSelectedItem().toString());
                // The key is "country~datum", matched against datumKeys. The builder is rebuilt
                // after each match so the "~" and datum are not added twice.
                while ((positie = entriesCopy.indexOf(lineBuilder.append("~").append(datumSpinner.getSelectedItem().toString()).toString())) > -1) { //langzaam want geen gebruik van index en cachen
                    currentParts = configLines.get(positie).split("~");
                    ellipsoidSet.add(currentParts[2]);
                    entriesCopy.set(positie, "gedaan");
                    lineBuilder = new StringBuilder();
                    lineBuilder.append(countrySpinner.getSelectedItem().toString());
                }
                ellipsoidNames = ellipsoidSet.toArray(new String[ellipsoidSet.size()]);
                Arrays.sort(ellipsoidNames);
                // Setting this adapter triggers a system selection, which runs the file check for
                // the new combination.
                systemSpinner .setAdapter(new EllipsoidAdapter(getApplicationContext(),R.layout.hlp_rij,ellipsoidNames));
                for (spinnerPos = 0; spinnerPos < systemSpinner.getCount(); spinnerPos++) {
                    if (systemSpinner.getItemAtPosition(spinnerPos).toString().equals(systemExtra)) {
                        systemSpinner.setSelection(spinnerPos);
                        break;
                    }
                }
            }
            @Override public void onNothingSelected(android.widget.AdapterView<?> adapterView) {}
        });

        // The custom entry opens the custom-format screen with request code 404. Any other entry
        // sets the separator from the group that matches the text, logs the choice, shows a wait
        // screen and starts TextFileReaderTask on a new thread with the file's URI.
        typeSpinner    .setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener(){
            @Override public void  onItemSelected(android.widget.AdapterView<?> paar,android.view.View item,int positie,long id_){
                if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_aangepast))){
                    Zalnezo_HST.logEvent("Instellingen TXT2: type aangepast");
                    Intent intent = new Intent(getApplicationContext(), ACT_instellingen_inlezen_txt.class);
                    intent.putExtra("bestand"            , fileNameExtra);
                    intent.putExtra("uri"                , uriValue);
                    intent.putExtra("land"               , countryExtra);
                    intent.putExtra("ellipsoid"          , ellipsoidExtra);
                    intent.putExtra("coordinatenstelsel" , systemExtra);
                    // The result arrives in onActivityResult. A cancel resets this list to its
                    // first entry, which runs this listener again.
                    startActivityForResult(intent, 404);
                }
                else {
                    // A space is assumed first. If none of the space formats match, a comma is
                    // tried. If no comma format matches either, a semicolon is used, so any entry
                    // not in the first two groups is read with ";".
                    separator = " ";
                    if        (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + " x y z " + getResources().getString(R.string.STR_laagnaam))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr x y z laag");
                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + " y x z " + getResources().getString(R.string.STR_laagnaam))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr y x z laag");

                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + " x y z")) {Zalnezo_HST.logEvent("Instellingen TXT2: nr x y z");
                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + " y x z")) {Zalnezo_HST.logEvent("Instellingen TXT2: nr y x z");
                    } else if (typeSpinner.getSelectedItem().toString().equals("x y z" )) {Zalnezo_HST.logEvent("Instellingen TXT2: x y z");
                    } else if (typeSpinner.getSelectedItem().toString().equals("y x z" )) {Zalnezo_HST.logEvent("Instellingen TXT2: y x z");
                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + " x y z " + getResources().getString(R.string.STR_code))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr x y z code");
                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + " y x z " + getResources().getString(R.string.STR_code))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr y x z code");
                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + " E N z " + getResources().getString(R.string.STR_laagnaam))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr E N z laag");
                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + " N E z " + getResources().getString(R.string.STR_laagnaam))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr N E z laag");
                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + " E N z " + getResources().getString(R.string.STR_code))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr E N z code");
                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + " N E z " + getResources().getString(R.string.STR_code))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr N E z code");
                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + " E N z")) {Zalnezo_HST.logEvent("Instellingen TXT2: nr E N z");
                    } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + " N E z")) {Zalnezo_HST.logEvent("Instellingen TXT2: nr N E z");
                    } else if (typeSpinner.getSelectedItem().toString().equals("E N z" )) {Zalnezo_HST.logEvent("Instellingen TXT2: E N z");
                    } else if (typeSpinner.getSelectedItem().toString().equals("N E z" )) {Zalnezo_HST.logEvent("Instellingen TXT2: N E z");

                    } else {
                        // Reached only when the text matched none of the space-separated formats.
                        separator = ",";
                        if        (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",x,y,z," + getResources().getString(R.string.STR_laagnaam))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr,x,y,z,laag");
                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",y,x,z," + getResources().getString(R.string.STR_laagnaam))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr,y,x,z,laag");

                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",x,y,z")) {Zalnezo_HST.logEvent("Instellingen TXT2: nr,x,y,z");
                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",y,x,z")) {Zalnezo_HST.logEvent("Instellingen TXT2: nr,y,x,z");
                        } else if (typeSpinner.getSelectedItem().toString().equals("x,y,z" )) {Zalnezo_HST.logEvent("Instellingen TXT2: x,y,z");
                        } else if (typeSpinner.getSelectedItem().toString().equals("y,x,z" )) {Zalnezo_HST.logEvent("Instellingen TXT2: y,x,z");
                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",x,y,z," + getResources().getString(R.string.STR_code))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr,x,y,z,code");
                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",y,x,z," + getResources().getString(R.string.STR_code))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr,y,x,z,code");
                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",E,N,z," + getResources().getString(R.string.STR_laagnaam))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr,E,N,z,laag");
                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",N,E,z," + getResources().getString(R.string.STR_laagnaam))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr,N,E,z,laag");
                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",E,N,z," + getResources().getString(R.string.STR_code))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr,E,N,z,code");
                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",N,E,z," + getResources().getString(R.string.STR_code))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr,N,E,z,code");
                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",E,N,z")) {Zalnezo_HST.logEvent("Instellingen TXT2: nr,E,N,z");
                        } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ",N,E,z")) {Zalnezo_HST.logEvent("Instellingen TXT2: nr,N,E,z");
                        } else if (typeSpinner.getSelectedItem().toString().equals("E,N,z" )) {Zalnezo_HST.logEvent("Instellingen TXT2: E,N,z");
                        } else if (typeSpinner.getSelectedItem().toString().equals("N,E,z" )) {Zalnezo_HST.logEvent("Instellingen TXT2: N,E,z");

                        } else {
                            // Reached when the text matched neither the space nor the comma group.
                            // The separator is set before the checks below, so even an entry that
                            // matches none of them is read with ";".
                            separator = ";";
                            if        (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ";x;y;z;" + getResources().getString(R.string.STR_laagnaam))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr;x;y;z;laag");
                            } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ";y;x;z;" + getResources().getString(R.string.STR_laagnaam))) {Zalnezo_HST.logEvent("Instellingen TXT2: nr;y;x;z;laag");

                            } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ";x;y;z")) {Zalnezo_HST.logEvent("Instellingen TXT2: nr;x;y;z");
                            } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_puntnummer) + ";y;x;z")) {Zalnezo_HST.logEvent("Instellingen TXT2: nr;y;x;z");
                            } else if (typeSpinner.getSelectedItem().toString().equals("x;y;z" )) {Zalnezo_HST.logEvent("Instellingen TXT2: x;y;z");
                            } else if (typeSpinner.getSelectedItem().toString().equals("y;x;z" )) {Zalnezo_HST.logEvent("Instellingen TXT2: y;x;z");
                            }
                        }
                    }
                    // The wait screen opens before the reader thread starts, on the main thread.
                    Zalnezo_HST.waitScreenActive = true;
                    Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    intent.putExtra("titel", getResources().getString(R.string.STR_regenereren));
                    intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(intent);
                    // The reader runs on a plain Thread, not the main thread, so it must not touch
                    // views directly.
                    new Thread(new TextFileReaderTask(ACT_instellingen_inlezen_txt2.this, uriValue)).start();
                }
            }
            @Override public void onNothingSelected(android.widget.AdapterView<?> adapterView) {}
        });
    }

    /**
     * Shows one preview line of the file as up to five columns. The line at this position in
     * lineEntries is split on the current separator, and each part is converted by
     * cFNTtekstvanopslagnaarleesbaar. Column n is shown only when columnCount is at least n.
     * Columns six to ten are always hidden.
     */
    public class LineAdapter extends ArrayAdapter<String> {
        public LineAdapter(android.content.Context iAct,int layoutId,String[]naamLijst){super(iAct, layoutId, naamLijst);}
        /**
         * Both the dropdown and the normal view are built from scratch each time, and convertView
         * is not reused.
         */
        @Override public View getDropDownView(int position,View convertView,ViewGroup parent){return maakView(position, parent);}
        @Override public View getView        (int position,View convertView,ViewGroup parent){return maakView(position, parent);}
        public View maakView(int position,ViewGroup parent){
            View rowView;
            LayoutInflater inflater = getLayoutInflater();
            rowView = inflater.inflate(R.layout.hlp_ait_rij, parent, false);
            String lijstregel =  lineEntries[position];
            // For space-separated data, runs of spaces are shortened first so that split gives no
            // empty fields. Each replace turns a run of n spaces into ceil(n/2), so ten passes
            // bring any run of up to 1024 spaces down to one. For example, 4 spaces become 2 and
            // then 1.
            if (separator.equals(" ")){
                lijstregel =  lijstregel.replace("  "," ");
                lijstregel =  lijstregel.replace("  "," ");
                lijstregel =  lijstregel.replace("  "," ");
                lijstregel =  lijstregel.replace("  "," ");
                lijstregel =  lijstregel.replace("  "," ");
                lijstregel =  lijstregel.replace("  "," ");
                lijstregel =  lijstregel.replace("  "," ");
                lijstregel =  lijstregel.replace("  "," ");
                lijstregel =  lijstregel.replace("  "," ");
                lijstregel =  lijstregel.replace("  "," ");
            }
            // Leading separators still give an empty first field. For example, " 1 2 3" splits
            // into "", "1", "2", "3", which shifts the values one column to the right.
            columnValues  = lijstregel.split(separator);
            try{
                column1Label    = ((TextView)         rowView.findViewById(R.id.LBL_RIJ_AIT_kolom1));
                column1Label  .setSingleLine(true);
                // Lines with fewer parts than columns leave the extra labels empty instead of
                // throwing.
                if (columnValues.length>0){
                    column1Label.setText       (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columnValues[0]));
                }
                else
                {column1Label.setText ("");
                }
                // The label is hidden when columnCount is below its column number, so the visible
                // columns always match the header count used by updateWidths.
                if (columnCount<1){column1Label.setVisibility (View.GONE);}else{column1Label.setVisibility (View.VISIBLE);}

                column2Label    = ((TextView)         rowView.findViewById(R.id.LBL_RIJ_AIT_kolom2));
                column2Label  .setSingleLine(true);
                if (columnValues.length>1){
                    column2Label.setText       (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columnValues[1]));
                }
                else
                {column2Label.setText ("");
                }
                if (columnCount<2){column2Label.setVisibility (View.GONE);}else{column2Label.setVisibility (View.VISIBLE);}

                column3Label    = ((TextView)         rowView.findViewById(R.id.LBL_RIJ_AIT_kolom3));
                column3Label  .setSingleLine(true);
                if (columnValues.length>2){
                    column3Label.setText       (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columnValues[2]));
                }
                else
                {column3Label.setText ("");
                }
                if (columnCount<3){column3Label.setVisibility (View.GONE);}else{column3Label.setVisibility (View.VISIBLE);}

                column4Label    = ((TextView)         rowView.findViewById(R.id.LBL_RIJ_AIT_kolom4));
                column4Label  .setSingleLine(true);
                if (columnValues.length>3){
                    column4Label.setText       (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columnValues[3]));
                }
                else
                {column4Label.setText ("");
                }
                if (columnCount<4){column4Label.setVisibility (View.GONE);}else{column4Label.setVisibility (View.VISIBLE);}

                column5Label    = ((TextView)         rowView.findViewById(R.id.LBL_RIJ_AIT_kolom5));
                column5Label  .setSingleLine(true);
                if (columnValues.length>4){
                    column5Label.setText       (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columnValues[4]));
                }
                else
                {column5Label.setText ("");
                }
                if (columnCount<5){column5Label.setVisibility (View.GONE);}else{column5Label.setVisibility (View.VISIBLE);}

                // The row layout has ten column labels, but this screen never shows more than
                // five.
                column6Label    = ((TextView)         rowView.findViewById(R.id.LBL_RIJ_AIT_kolom6));
                column6Label.setVisibility (View.GONE);

                column7Label    = ((TextView)         rowView.findViewById(R.id.LBL_RIJ_AIT_kolom7));
                column7Label.setVisibility (View.GONE);

                column8Label    = ((TextView)         rowView.findViewById(R.id.LBL_RIJ_AIT_kolom8));
                column8Label.setVisibility (View.GONE);

                column9Label    = ((TextView)         rowView.findViewById(R.id.LBL_RIJ_AIT_kolom9));
                column9Label.setVisibility (View.GONE);

                column10Label   = ((TextView)         rowView.findViewById(R.id.LBL_RIJ_AIT_kolom10));
                column10Label.setVisibility(View.GONE);
            }
            catch(Exception ex){reportError(ex.getStackTrace(),"ACT_instellingen_inlezen_txt2-FNT_LVW_IT2_tekstregels_instellen","","");}
            return rowView;
        }
    }
    /**
     * Draws each format entry as one line of text. An empty name leaves the label with its text
     * from the layout.
     */
    public class TypeNameAdapter extends ArrayAdapter<String> {
        public TypeNameAdapter(Context iAct,int layoutId,String[]naamLijst){super(iAct, layoutId, naamLijst);}
        @Override public View getDropDownView(int position,View convertView,ViewGroup parent){return maakView(position, parent);}
        @Override public View getView        (int position,View convertView,ViewGroup parent){return maakView(position, parent);}
        public View maakView (int position,ViewGroup parent){
            View rowView;
            LayoutInflater inflater = getLayoutInflater();
            rowView = inflater.inflate(R.layout.hlp_rij, parent, false);
            TextView lbl = (TextView)rowView.findViewById(R.id.RIJ_HLP_rij);
            if (typeNames[position].length()>=1){lbl.setText(typeNames[position]);}
            lbl.setSingleLine (true);
            return rowView;
        }
    }
    /**
     * Draws the sorted country names. The array is read by position from the field, so it must
     * stay the same array the adapter was built with.
     */
    public class CountryAdapter extends ArrayAdapter<String> {
        public CountryAdapter(Context iAct,int layoutId,String[]naamLijst){super(iAct,layoutId,naamLijst);}
        @Override public View getDropDownView(int position,View convertView,ViewGroup parent){return maakView(position,parent);}
        @Override public View getView        (int position,View convertView,ViewGroup parent){return maakView(position,parent);}
        public View maakView (int position,ViewGroup parent){
            View rowView;
            LayoutInflater inflater = getLayoutInflater();
            rowView = inflater.inflate(R.layout.hlp_rij, parent, false);
            TextView lbl = (TextView)rowView.findViewById(R.id.RIJ_HLP_rij);
            if (countryNames[position].length()>=1){lbl.setText(countryNames[position]);}
            return rowView;
        }
    }
    /**
     * Reads from datumNames, which the country listener replaces each time before it builds a new
     * adapter.
     */
    public class DatumAdapter extends ArrayAdapter<String> {
        public DatumAdapter(Context iAct,int layoutId,String[]naamLijst){super(iAct,layoutId,naamLijst);}
        @Override public View getDropDownView(int position,View convertView,ViewGroup parent){return maakView(position,parent);}
        @Override public View getView        (int position,View convertView,ViewGroup parent){return maakView(position,parent);}
        public View maakView (int position,ViewGroup parent){
            View rowView;
            LayoutInflater inflater = getLayoutInflater();
            rowView = inflater.inflate(R.layout.hlp_rij, parent, false);
            TextView lbl = (TextView)rowView.findViewById(R.id.RIJ_HLP_rij);
            if (datumNames[position].length()>=1){lbl.setText(datumNames[position]);}
            return rowView;
        }
    }
    /**
     * Despite its name, this adapter fills the system spinner. It reads the ellipsoidNames array
     * that the datum listener just built.
     */
    public class EllipsoidAdapter extends ArrayAdapter<String> {
        public EllipsoidAdapter(Context iAct, int layoutId, String[]naamLijst){super(iAct,layoutId,naamLijst);}
        @Override public View getDropDownView(int position,View convertView,ViewGroup parent){return maakView(position,parent);}
        @Override public View getView        (int position,View convertView,ViewGroup parent){return maakView(position,parent);}
        public View maakView (int position,ViewGroup parent){
            View rowView;
            LayoutInflater inflater = getLayoutInflater();
            rowView = inflater.inflate(R.layout.hlp_rij, parent, false);
            TextView lbl = (TextView)rowView.findViewById(R.id.RIJ_HLP_rij);
            if (ellipsoidNames[position].length()>=1){lbl.setText(ellipsoidNames[position]);}
            return rowView;
        }
    }
}

/*
 * Lets the user pick a country, ellipsoid and coordinate system for a TIN import from the rows of
 * the bundled raw resource coordinatenstelsels, whose fields are separated by "~", and decides
 * whether the data files for that choice are present or must be downloaded. onCreate reads every
 * row into arrSettings and builds three key lists that stay index-aligned with it. The spinners
 * cascade from country to ellipsoid to system, and each listener collects its matching rows
 * through indexOf and a "gedaan" marker. The system listener switches the OK button between an ok
 * icon and a download icon. DataDownloadTask fetches one file and uses downloadIndicator to chain
 * the next download, and failures are sent as a URL query through reportError and ErrorReportTask.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.text.TextHelper;

import eu.zalnezo.apgloshst.ACT_wachtscherm;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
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
import javax.net.ssl.SSLContext;

public class TinImportActivity extends AppCompatActivity {
    public ImageButton tbnOk, tbnCancel;
    public TextView lblTitel, lblBestand;
    public EditText tbxFactor;
    public ImageView imgBestand, imgFactor, imgLsys, imgLand, imgEllips;
    public Spinner cbxLsys, cbxLand, cbxEllips;
    public InputMethodManager imm;
    public Intent intent;
    /**
     * blnLsys, blnLand and blnEllips hold the values preselected by the intent; after its list is
     * rebuilt, each spinner selects the first item equal to its value and stays at position 0 when
     * none matches. The system listener fills landTypeGegevens, landModusGegevens and
     * landExtraGegevens from fields 4, 17 and 19 of the last matching row.
     */
    public String blnLsys, blnLand, blnEllips, blnBestand, landTypeGegevens, landModusGegevens, landExtraGegevens;
    public String bliBestandsnaam;
    public HashSet<String> hashLand, hashEllips, hashLsys;
    /**
     * Each list gets one entry per resource line, in the same order as arrSettings, so an index
     * found in any of them is also the row index in arrSettings. For a line A~E1~S1~... the
     * entries are A, A~E1 and A~E1~S1.
     */
    public ArrayList<String> entLand, entLandEllips, entAll;
    public String[] arrOne, arrLand, arrLsys, arrEllips;
    public BufferedReader br;
    /**
     * downloadIndicator holds the step of the running download chain (b1, g1, n1, n2, i1 or a
     * number) and downloadBestandsnaam the file being fetched. DataDownloadTask reads both shared
     * fields while it runs, so they must be set before execute and must not change until it
     * finishes.
     */
    public String strRegel, downloadIndicator, downloadBestandsnaam;
    public ArrayList<String> arrSettings;
    public InputStream is;
    /**
     * blnBestandsconnectie ends true when the checks for every needed data file passed; the system
     * listener then sets blnDownloading to its opposite together with the OK button icon.
     */
    public Boolean blnBestandsconnectie = Boolean.TRUE, blnDownloading = Boolean.FALSE, blnDownloadKlaar, blnLandnaam;
    public StringBuilder bliBestandsgrootteNieuw;
    /**
     * i1 is shared by the spinner preselection loops, encrIndex walks the "&" parts of the extra
     * field, and dialogIndex is only used by the numeric step of the download chain.
     */
    public int dialogIndex, i1, encrIndex;
    public String[] downloadList;
    public String encryptedStuff;
    public String[] splitThis, associated;
    // Dezelfde schermelementen onder de namen van de OK-knop (TinSettingsClickListener)
    public TextView titleView;
    public EditText factorField;
    public Spinner systemSpinner, countrySpinner, ellipsoidSpinner;
    // Werkvelden van de OK-knop: de stap en het bestand van de download die hij start, en de gelezen
    // regel van coordinatenstelsels met de daaruit af te leiden bestanden
    public String downloadStep, dataFileName, regionType, mode, extraData, lastLine, currentEntry;
    public String[] currentParts, entries, entryParts, fileNames;
    public InputStream rawStream;
    public BufferedReader reader;
    public StringBuilder builder;
    public int entryIndex, downloadIndex;
    public boolean enabled, ready;
    public Boolean dataAvailable;

    /**
     * Joins the stack frames with "~" (two frames a and b give "a~b~"), adds the app alias and
     * version name, URL-encodes everything as query parameters sf, vs, fm, fc, lc and ip, and
     * sends it in an ErrorReportTask. Any exception here is swallowed, so a report can never throw
     * into its caller.
     */
    public void reportError(StackTraceElement[] s1, String fc, String lc, String rf){
        try {
            StringBuilder sb = new StringBuilder();for (int i1 =0;i1<s1.length;i1++){sb.append(s1[i1].toString()+"~");}PackageManager packageManager = this.getApplicationContext().getPackageManager();String packageName = this.getPackageName();String pkgVersionName = packageManager.getPackageInfo(packageName,0).versionName;new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic()+"error/collect.php?sf="+URLEncoder.encode(getResources().getString(R.string.STR_alias), "UTF-8")+"&vs="+URLEncoder.encode(String.valueOf(pkgVersionName), "UTF-8")+"&fm="+URLEncoder.encode(sb.toString(), "UTF-8")+"&fc="+URLEncoder.encode(String.valueOf(fc), "UTF-8")+"&lc="+URLEncoder.encode(String.valueOf(lc), "UTF-8")+"&ip="+URLEncoder.encode(String.valueOf(rf), "UTF-8")+"");
        }catch (Exception e){
        }
    }

    /**
     * super is not called, so the back key only hides the soft keyboard and the activity stays
     * open.
     */
    public void onBackPressed() {
        imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);if(null!=imm){final int i2=InputMethodManager.HIDE_IMPLICIT_ONLY;imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),i2);}
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context appCon=getApplicationContext();String packagnam = appCon.getPackageName();
        // The new configuration is handed to applyConfiguration only when the app runs under this
        // one package name; every other package just gets the default handling.
        if(packagnam.equals("eu.zalnezo.nestleon2go")){Zalnezo_HST.applyConfiguration(newConfig);}
    }

    public void onCreate(Bundle savedInstanceState) {
        // The intent supplies the display file name and the three values used to preselect the
        // spinners, and the factor field starts at 1.
        super.onCreate(savedInstanceState);setContentView(R.layout.act_instellingen_inlezen_tin);intent = getIntent();bliBestandsnaam = intent.getStringExtra("uri");blnBestand = intent.getStringExtra("bestand");blnLand = intent.getStringExtra("land");blnEllips = intent.getStringExtra("ellipsoid");blnLsys = intent.getStringExtra("coordinatenstelsel");tbxFactor = (EditText) findViewById(R.id.TBX_ITN_vermenigvuldigingsfactorwaarde);lblBestand = (TextView) findViewById(R.id.LBL_ITN_bestandsnaamwaarde);lblTitel = (TextView) findViewById(R.id.LBL_ITN_titel);TableRow tbrFactor = (TableRow) findViewById(R.id.TBR_ITN_vermenigvuldigingsfactor);LinearLayout.LayoutParams layTbxFactor = (LinearLayout.LayoutParams) tbxFactor.getLayoutParams();
        lblBestand.setSingleLine(true);lblBestand.setText(blnBestand);new File((String) null, blnBestand);tbxFactor.setText("1");
        lblTitel.setText(getResources().getString(R.string.STR_instellingen_xyz));tbxFactor.setHint(getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));
        imgBestand = (ImageView) findViewById(R.id.IMG_ITN_bestandsnaam);LinearLayout.LayoutParams layImgBestand = (LinearLayout.LayoutParams) imgBestand.getLayoutParams();
        imgFactor = (ImageView) findViewById(R.id.IMG_ITN_vermenigvuldigingsfactor);LinearLayout.LayoutParams layImgFactor = (LinearLayout.LayoutParams) imgFactor.getLayoutParams();
        tbnOk = (ImageButton) findViewById(R.id.BTN_ITN_ok);LinearLayout.LayoutParams layTbnOk = (LinearLayout.LayoutParams) tbnOk.getLayoutParams();
        tbnCancel = (ImageButton) findViewById(R.id.BTN_ITN_annuleren);LinearLayout.LayoutParams layTbnCancel = (LinearLayout.LayoutParams) tbnCancel.getLayoutParams();
        cbxLsys = (Spinner) findViewById(R.id.CBX_ITN_coordinatenstelselwaarde2);LinearLayout.LayoutParams layCbxLsys = (LinearLayout.LayoutParams) cbxLsys.getLayoutParams();
        cbxLand = (Spinner) findViewById(R.id.CBX_ITN_landwaarde);LinearLayout.LayoutParams layCbxLand = (LinearLayout.LayoutParams) cbxLand.getLayoutParams();
        cbxEllips = (Spinner) findViewById(R.id.CBX_ITN_ellipsoidwaarde);LinearLayout.LayoutParams layCbxEllips = (LinearLayout.LayoutParams) cbxEllips.getLayoutParams();
        imgLsys = (ImageView) findViewById(R.id.IMG_ITN_coordinatenstelsel2);LinearLayout.LayoutParams layImgLsys = (LinearLayout.LayoutParams) imgLsys.getLayoutParams();
        imgLand = (ImageView) findViewById(R.id.IMG_ITN_land);LinearLayout.LayoutParams layImgLand = (LinearLayout.LayoutParams) imgLand.getLayoutParams();
        imgEllips = (ImageView) findViewById(R.id.IMG_ITN_ellipsoid);LinearLayout.LayoutParams layImgEllips = (LinearLayout.LayoutParams) imgEllips.getLayoutParams();
        hashLand = new HashSet<>();entLand = new ArrayList<>();entLandEllips = new ArrayList<>();entAll = new ArrayList<>();arrSettings = new ArrayList<>();Resources resBestand = getResources();is = resBestand.openRawResource(resBestand.getIdentifier("coordinatenstelsels", "raw", getPackageName()));
        try{
            // Every line of the resource is kept; when reading fails, the error is reported and
            // the screen is built from the lines read so far.
            br = new BufferedReader(new InputStreamReader(is));while((strRegel=br.readLine())!=null){arrSettings.add(strRegel);}br.close();
        }catch (Exception e){
            reportError(e.getStackTrace(),"ACT_instellingen-oncreate","","");
        }
        
        // Each line needs at least three "~" fields or the split indexing throws here; the system
        // listener later also reads field 36 of matching rows.
        for (int i1=0;i1<arrSettings.size();i1++){
            strRegel=arrSettings.get(i1);arrOne=strRegel.split("~");entLand.add(arrOne[0]);entLandEllips.add(arrOne[0]+"~"+arrOne[1]);entAll.add(arrOne[0]+"~"+arrOne[1]+"~"+arrOne[2]);
        }
        // The HashSet removes duplicate countries and the result is sorted, so lines with
        // countries B, A and B give the list A, B.
        hashLand = new HashSet<>(entLand);arrLand = new String[hashLand.size()];arrLand = hashLand.toArray(arrLand);
        Arrays.sort(arrLand);CountryAdapter arrayadapterLand = new CountryAdapter(this, R.layout.hlp_rij, arrLand);cbxLand.setAdapter(arrayadapterLand);
        for (i1=0;i1<cbxLand.getCount();i1++){
            if (cbxLand.getItemAtPosition(i1).toString().equals(blnLand)){cbxLand.setSelection(i1);break;}
        }
        getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go");
        titleView = lblTitel;
        factorField = tbxFactor;
        systemSpinner = cbxLsys;
        countrySpinner = cbxLand;
        ellipsoidSpinner = cbxEllips;

        // The listeners are attached after the country preselection; the spinner reports its
        // selection once laid out, which starts the cascade that fills the ellipsoid and system
        // lists.
        tbnOk.setOnClickListener(new TinSettingsClickListener(this));
        tbnCancel.setOnClickListener(new TinCancelClickListener(this));
        cbxLsys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The key is the text TextHelper.appendSpinner writes for cbxLand, then
                // ~ellipsoid~system, matched against entAll; the list is copied so the "gedaan"
                // markers never touch entAll itself.
                Zalnezo_HST.logMessage("Instellingen DXF: coordinatenstelsel");landTypeGegevens="";downloadBestandsnaam="";landModusGegevens="";landExtraGegevens="";ArrayList<String> archiefRegelsMap = new ArrayList<>(entAll);StringBuilder result = new StringBuilder();TextHelper.appendSpinner(cbxLand, result);int index = archiefRegelsMap.indexOf((String)result.append("~").append(cbxEllips.getSelectedItem().toString()).append("~").append(cbxLsys.getSelectedItem().toString()).toString());
                // Every row with the same key is visited, and the last match wins for the type,
                // file, mode and extra fields. If no row matches, they stay empty and the check
                // below runs with an empty file name.
                while (index >-1){
                    arrOne = arrSettings.get(index).split("~");landTypeGegevens=arrOne[4];downloadBestandsnaam=arrOne[36];landModusGegevens=arrOne[17];landExtraGegevens=arrOne[19];
                    // mark the row as handled so the next indexOf finds the following match
                    archiefRegelsMap.set(index,"gedaan");
                    
                    result = new StringBuilder();TextHelper.appendSpinner(cbxLand, result);index = archiefRegelsMap.indexOf(result.append("~").append(cbxEllips.getSelectedItem().toString()).append("~").append(cbxLsys.getSelectedItem().toString()).toString());
                }
                blnBestandsconnectie=true;
                // Rows of any type except Special and Local need the file from field 36. When that
                // passes and the mode is not "go", every file named in the extra field must pass
                // as well.
                if(!landTypeGegevens.equals("Special")&&!landTypeGegevens.equals("Local")){
                    blnBestandsconnectie=DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data",downloadBestandsnaam);
                    if(blnBestandsconnectie && !landModusGegevens.equals("go") && landExtraGegevens.length()>=1){
                        // The extra field is a list of parts split on "&", and the first "|" piece
                        // of each part is a file name; for f1|x&f2|y the files f1 and f2 are
                        // checked, and the loop stops at the first failure.
                        associated=landExtraGegevens.split("&");for(encrIndex=0;encrIndex<associated.length && blnBestandsconnectie;encrIndex++){encryptedStuff=associated[encrIndex];splitThis=encryptedStuff.split("\\|");blnBestandsconnectie=DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data",splitThis[0]);}
                    }
                } else {
                    // Special and Local rows use fixed files per country, checked in order so that
                    // a later file is only checked when the earlier result was true. World and
                    // every country not listed need nothing.
                    DataFileChecker.FNlaagbestandenaanmaken(getApplicationContext(),"data");
                    if(TextHelper.spinnerEquals(cbxLand,"World")){blnBestandsconnectie=true;}
                    else if(TextHelper.spinnerEquals(cbxLand,"Belgium")){blnBestandsconnectie=TextHelper.checkTinPermission(TinImportActivity.this,"data","data_belgium_hbg18.txt");if(blnBestandsconnectie){blnBestandsconnectie=DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_belgium_bd72_etrs89_ntv2.txt");}}
                    else if(TextHelper.spinnerEquals(cbxLand,"Germany")){blnBestandsconnectie=TextHelper.checkTinPermission(TinImportActivity.this,"data","data_germany_utm_dhdn_gcg2016.txt");if(blnBestandsconnectie){blnBestandsconnectie=DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_germany_beta_2007.txt");}}
                    else if(TextHelper.spinnerEquals(cbxLand,"Great Britain")){blnBestandsconnectie=DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_osgb36_newlyn.txt");}
                    else if(TextHelper.spinnerEquals(cbxLand,"Netherlands")){blnBestandsconnectie=TextHelper.checkTinPermission(TinImportActivity.this,"data","data_nederland_x2c-punt.txt");if(blnBestandsconnectie){blnBestandsconnectie=TextHelper.checkTinPermission(TinImportActivity.this,"data","data_nederland_y2c-punt.txt");if(blnBestandsconnectie){blnBestandsconnectie=DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_nederland_nlgeo04-punt.txt");}}}
                    else {blnBestandsconnectie=true;}
                }
                // The icon and blnDownloading are the only outputs of this listener; the OK button
                // listener uses them to decide between importing and downloading.
                if(blnBestandsconnectie){tbnOk.setImageResource(R.drawable.icon_ok);blnDownloading=false;}else {tbnOk.setImageResource(R.drawable.icon_download);blnDownloading=true;}
            }
            public void onNothingSelected(AdapterView<?> arg0) {}
        });
        cbxLand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Collects the distinct ellipsoids of every row whose country field equals the
                // selected country, and marks each found row with "gedaan" so the next indexOf
                // moves on.
                Zalnezo_HST.logMessage("Instellingen TIN: land");hashEllips = new HashSet<>();ArrayList<String> archiefRegelsMap = new ArrayList<>(entLand);int index = archiefRegelsMap.indexOf((String)cbxLand.getSelectedItem().toString());
                while (index >-1){
                    arrOne = arrSettings.get(index).split("~");hashEllips.add(arrOne[1]);archiefRegelsMap.set(index,"gedaan");
                    index = archiefRegelsMap.indexOf((String)cbxLand.getSelectedItem().toString());
                }
                // The adapter reads arrEllips directly, so the array is replaced before the new
                // adapter is set. Setting it makes the ellipsoid spinner report a selection, which
                // rebuilds the system list.
                arrEllips = new String[hashEllips.size()];arrEllips = hashEllips.toArray(arrEllips);Arrays.sort(arrEllips);EllipsoidAdapter arrayadapterLandEllipsoid = new EllipsoidAdapter(getApplicationContext(), R.layout.hlp_rij, arrEllips);cbxEllips.setAdapter(arrayadapterLandEllipsoid); 
                for (i1=0;i1<cbxEllips.getCount();i1++){
                    if (cbxEllips.getItemAtPosition(i1).toString().equals(blnEllips)){cbxEllips.setSelection(i1);break;}
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {}
        });
        cbxEllips.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Same scan as the country listener, but keyed on country~ellipsoid in
                // entLandEllips, and it gathers the distinct systems from field 2.
                Zalnezo_HST.logMessage("Instellingen TIN: ellipsoid");hashLsys = new HashSet<>();ArrayList<String> archiefRegelsMap = new ArrayList<>(entLandEllips);StringBuilder result = new StringBuilder();TextHelper.appendSpinner(cbxLand, result);int index = archiefRegelsMap.indexOf((String)result.append("~").append(cbxEllips.getSelectedItem().toString()).toString());
                while (index >-1){
                    arrOne = arrSettings.get(index).split("~");hashLsys.add(arrOne[2]);archiefRegelsMap.set(index,"gedaan");
                    result = new StringBuilder();TextHelper.appendSpinner(cbxLand, result);index = archiefRegelsMap.indexOf(result.append("~").append(cbxEllips.getSelectedItem().toString()).toString());
                }arrLsys = new String[hashLsys.size()];arrLsys = hashLsys.toArray(arrLsys);Arrays.sort(arrLsys);SystemAdapter arrayadapterLandLsys = new SystemAdapter(getApplicationContext(), R.layout.hlp_rij, arrLsys);cbxLsys.setAdapter(arrayadapterLandLsys); 
                for (i1=0;i1<cbxLsys.getCount();i1++){
                    if (cbxLsys.getItemAtPosition(i1).toString().equals(blnLsys)){
                        cbxLsys.setSelection(i1);break;}}
            }
            public void onNothingSelected(AdapterView<?> arg0) {}
        });
    }

    /**
     * Downloads one file into the data folder under the app's files directory, named by the shared
     * downloadBestandsnaam. After finishing, it may start the next download of a chain according
     * to downloadIndicator.
     */
    public class DataDownloadTask extends AsyncTask<String, Integer, Object> {
        private final Context context;private PowerManager.WakeLock mWakeLock;

        public DataDownloadTask(Context context) {
            this.context = context;
        }

        public void onPreExecute() {
            // A wake lock acquired with a timeout is released by the system when the timeout runs
            // out, even if onPostExecute never runs.
            super.onPreExecute();PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DataDownloadTask.class.getName());mWakeLock.acquire(600000l);//10 minuten
        }
        public Object doInBackground(String... sUrl) {
            InputStream input = null;FileOutputStream output = null;HttpsURLConnection connection = null;int fileLength;
            try{
                // A status other than 200 returns a message string before any output file is
                // opened, so nothing is written or deleted.
                SSLContext sc = SSLContext.getInstance("SSL"); sc.init(null, null, new java.security.SecureRandom());HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());connection = (HttpsURLConnection) new URL(sUrl[0]).openConnection();connection.connect();if (connection.getResponseCode() != HttpsURLConnection.HTTP_OK){return "Server returned HTTP " + connection.getResponseCode()+ " " + connection.getResponseMessage();}
                fileLength = connection.getContentLength();input = connection.getInputStream();
                // Progress is published only when the server gives a length; 2048 of 8192 bytes
                // gives 25. A failure after the file was opened deletes the partial file and
                // returns the exception text.
                output = new FileOutputStream(getApplicationContext().getFilesDir()+File.separator+"data"+File.separator+downloadBestandsnaam);byte[] data = new byte[4096];long total = 0;int count;while ((count = input.read(data)) != -1){if (isCancelled()){input.close();return null;}total += count;if (fileLength > 0){publishProgress((int) (total * 100 / fileLength));}output.write(data, 0, count);}}
            catch (Exception e){if (output != null){new File(getApplicationContext().getFilesDir()+File.separator+"data"+File.separator+downloadBestandsnaam).delete();}return e.toString();}
            finally{try{if (output != null){output.close();}if (input != null){input.close();}}
            catch (IOException ignored){}if (connection != null){connection.disconnect();}}
            // null means success; any string is an error text shown by onPostExecute.
            return null;
        }
        public void onProgressUpdate(Integer... progress) {super.onProgressUpdate(progress);}
        public void onPostExecute(Object obresult) {
            // The result string drives the icon and blnDownloading, and the wait flag is cleared
            // before any follow-up download is considered.
            String result = (String) obresult;mWakeLock.release();tbnOk.setImageResource(result == null ? R.drawable.icon_ok : R.drawable.icon_download);blnDownloading = result != null;Zalnezo_HST.wachtvlagZetten(false);
            // change records how far the follow-up logic got and is sent as the lc value of the
            // error report.
            String change=null;
            try{change="b";if (result != null){try{double x1 =Double.parseDouble("hallo");}catch (Exception e){/* the parse always fails; it yields a stack trace for the error report */reportError(e.getStackTrace(),"Instellingen TIN-DLT_download_bestand2",result,downloadBestandsnaam);}Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();}
            else{
                change = "c";Toast.makeText(context, "File downloaded "+downloadBestandsnaam, Toast.LENGTH_LONG).show();
                // Each case checks the next file of a fixed chain and starts its download only
                // when that file fails the check; the step name stored before execute tells the
                // next onPostExecute where to continue.
                switch (downloadIndicator){
                    case "b1": {
                        // b1: after the first Belgian file, the second one is fetched when needed,
                        // and the chain ends at i1.
                        change = "d";blnBestandsconnectie = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_belgium_bd72_etrs89_ntv2.txt");
                        if (blnBestandsconnectie){break;}change="e";change = "e";tbnOk.setImageResource(R.drawable.icon_download);blnDownloading = true;
                        change="f";Zalnezo_HST.downloadBusy=true;Intent waitIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);waitIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));waitIntent.putExtra("advertentie", Zalnezo_HST.advertisement);startActivity(waitIntent);change="g";downloadIndicator = "i1";
                        DataDownloadTask ddt = new DataDownloadTask(lblTitel.getContext());downloadBestandsnaam="data_belgium_bd72_etrs89_ntv2.txt";ddt.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data"+File.separator+downloadBestandsnaam);
                        break;
                    }
                    case "g1": {
                        // g1 works the same way for the second German file.
                        change = "i";blnBestandsconnectie = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_germany_beta_2007.txt");
                        if (blnBestandsconnectie){break;}change="j";tbnOk.setImageResource(R.drawable.icon_download);blnDownloading = true;Zalnezo_HST.downloadBusy=true;
                        Intent waitIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);waitIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));waitIntent.putExtra("advertentie", Zalnezo_HST.advertisement);startActivity(waitIntent);downloadIndicator = "i1";change="k";
                        DataDownloadTask ddt = new DataDownloadTask(lblTitel.getContext());downloadBestandsnaam="data_germany_beta_2007.txt";ddt.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data"+File.separator+downloadBestandsnaam);
                        break;
                    }
                    // i1 ends the chain without further downloads.
                    case "i1":
                        break;
                    // n1: the break sits inside the if block, so when the y2c file already passes,
                    // control falls through into n2 and checks the next Dutch file at once.
                    case "n1": {
                        change = "m";blnBestandsconnectie = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_nederland_y2c-punt.txt");
                        if (!blnBestandsconnectie){change="n";tbnOk.setImageResource(R.drawable.icon_download);blnDownloading = true;change="o";Zalnezo_HST.downloadBusy=true;Intent waitIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        waitIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));waitIntent.putExtra("advertentie", Zalnezo_HST.advertisement);startActivity(waitIntent);change="p";downloadIndicator = "n2";DataDownloadTask ddt = new DataDownloadTask(lblTitel.getContext());downloadBestandsnaam="data_nederland_y2c-punt.txt";ddt.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data"+File.separator+downloadBestandsnaam);
                        break;}
                    }
                    case "n2": {
                        // n2 fetches the last Dutch file when needed and ends the chain at i1.
                        change = "r";blnBestandsconnectie = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(),"data","data_nederland_nlgeo04-punt.txt");
                        if (blnBestandsconnectie){break;}change="s";tbnOk.setImageResource(R.drawable.icon_download);blnDownloading = true;Zalnezo_HST.downloadBusy=true;
                        Intent waitIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);waitIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));waitIntent.putExtra("advertentie", Zalnezo_HST.advertisement);startActivity(waitIntent);change="t";downloadIndicator = "i1";
                        DataDownloadTask ddt = new DataDownloadTask(lblTitel.getContext());downloadBestandsnaam="data_nederland_nlgeo04-punt.txt";ddt.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data"+File.separator+downloadBestandsnaam);
                        break;
                    }
                    default: {
                        // A numeric step k starts downloadList[k-1] while k+1 is below length+2.
                        // With three files, step 1 fetches index 0, then steps 2 and 3 fetch
                        // indexes 1 and 2, and step 4 stops. A null or non-numeric step throws and
                        // is caught and reported with change v.
                        change="v";dialogIndex=Integer.parseInt(downloadIndicator);dialogIndex +=1;if(dialogIndex<downloadList.length+2){change="w";tbnOk.setImageResource(R.drawable.icon_download);blnDownloading=true;Zalnezo_HST.downloadBusy=true;Intent waitIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);waitIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));waitIntent.putExtra("advertentie", Zalnezo_HST.advertisement);startActivity(waitIntent);change="x";downloadIndicator = String.valueOf(dialogIndex);DataDownloadTask ddt = new DataDownloadTask(lblTitel.getContext());downloadBestandsnaam = downloadList[(dialogIndex-2)];ddt.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data"+File.separator+downloadBestandsnaam);}break;}
                }
            }}catch (Exception e){reportError(e.getStackTrace(),"ACT_instelligen_DXF-DLT_download_bestand",change,downloadBestandsnaam);}
            // Cleared again because the wait flag could have been set during the follow-up logic
            // above.
            Zalnezo_HST.wachtvlagZetten(false);
        }
    }

    /**
     * De download die de OK-knop (TinSettingsClickListener) start: die zet de stap in downloadStep
     * en het bestand in dataFileName vlak voor execute, DataDownloadTask leest en vervolgt ze als
     * downloadIndicator en downloadBestandsnaam.
     */
    public class DownloadTask extends DataDownloadTask {
        public DownloadTask(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground, so copying the OK
            // button's values here means the background work writes to the file that button chose.
            downloadIndicator = downloadStep;
            downloadBestandsnaam = dataFileName;
            super.onPreExecute();
        }
    }

    public class CountryAdapter extends ArrayAdapter<String>{
        public CountryAdapter(Context context, int textViewResourceId, String[] countries)  {super(context, textViewResourceId, countries);}
        /**
         * Both the closed spinner and its dropdown rows use the same view; recycledView is
         * ignored, so a new row is inflated each time.
         */
        @Override public View getDropDownView(final int position, final View recycledView, final ViewGroup parent) {return getCustomView(position, parent);}
        @Override public View getView(final int position, final View recycledView, final ViewGroup parent) {return getCustomView(position, parent);}
        public View getCustomView(final int position, final ViewGroup parent)  {
            final View view = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);final TextView cityNameTv = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
            // The text comes from the activity's arrLand, not from the adapter's own data, so
            // arrLand must stay the array the adapter was built with. Empty entries keep the
            // layout's default text.
            if(arrLand[position].length()>=1){cityNameTv.setText(arrLand[position]);}return view;
        }
    }

    public class EllipsoidAdapter extends ArrayAdapter<String>{
        public EllipsoidAdapter(Context context, int textViewResourceId, String[] ellipsoiden)  {super(context, textViewResourceId, ellipsoiden);}
        @Override public View getDropDownView(final int position, final View recycledView, final ViewGroup parent) {return getCustomView(position, parent);}
        @Override public View getView(final int position, final View recycledView, final ViewGroup parent) {return getCustomView(position, parent);}
        public View getCustomView(final int position, final ViewGroup parent)  {
            final View view = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);final TextView cityNameTv = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
            // Reads arrEllips, which the country listener replaces before it creates this adapter.
            if(arrEllips[position].length()>=1){cityNameTv.setText(arrEllips[position]);}return view;
        }
    }

    public class SystemAdapter extends ArrayAdapter<String>{
        public SystemAdapter(Context context, int textViewResourceId, String[] countries)  {super(context, textViewResourceId, countries);}
        @Override public View getDropDownView(final int position, final View recycledView, final ViewGroup parent) {return getCustomView(position, parent);}
        @Override public View getView(final int position, final View recycledView, final ViewGroup parent) {return getCustomView(position, parent);}
        public View getCustomView(final int position, final ViewGroup parent)  {
            final View view = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);final TextView cityNameTv = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
            // Reads arrLsys, which the ellipsoid listener replaces before it creates this adapter.
            if(arrLsys[position].length()>=1){cityNameTv.setText(arrLsys[position]);}return view;
        }
    }

    /**
     * The options menu is inflated from the xyz settings menu resource and always shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_xyz, menu);return true;}
    public boolean onPrepareOptionsMenu(Menu menu) {return true;}
    /**
     * Sends the error report by opening the URL; the response body is closed without being read,
     * and failures are only printed.
     */
    public class ErrorReportTask extends AsyncTask<String, Void, Void> {
        public Void doInBackground(String ... sUrl) {
            // setDefaultSSLSocketFactory is static, so the factory set here also applies to every
            // HttpsURLConnection opened later in the process.
            try{SSLContext sc = SSLContext.getInstance("SSL");sc.init(null, null, new java.security.SecureRandom());HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());URL url = new URL(sUrl[0]);HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();InputStream in = urlConnection.getInputStream();in.close();urlConnection.disconnect();}catch (Exception e){e.printStackTrace();}
            return null;
        }
        public void onPostExecute(Void result) {}
    }
}

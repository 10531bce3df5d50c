/*
 * Shows a screen for reading in a layer file: it displays the file name and two editable
 * coordinates, starts a wait screen and a background LayerFileLoader, and then lists each layer
 * with a checkbox. Layers are kept in detailItems and detailNames as strings of the form "name|ja"
 * or "name|nee". LayerRowAdapter draws one row per string, and detailClick flips the flag and
 * rebuilds the adapter. Coordinate values come back through onActivityResult. Failures while
 * building a row go to reportError, which sends the stack trace as URL query parameters through
 * SslFetchTask on a background thread.
 */
package eu.zalnezo.apgloshst;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.InlezenYCoordinateClickListener;
import app.listeners.LayerFileLoader;
import app.listeners.AglSettingsCancelListener;
import app.listeners.ConfirmLayerSelectionClickListener;
import app.listeners.XCoordinateClickListener;
import app.listeners.LayerToggleListener;

import eu.zalnezo.apglossurveywizard.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class ACT_instellingen_inlezen_3dt extends AppCompatActivity {

    /** versleuteling (ssl), met de standaardcontrole van de certificaten */
    public TrustManager[] trustManagers = standaardTrustManagers();

    /**
     * Builds the trust managers for the platform's default algorithm. Initialising with a null
     * KeyStore makes the factory use the system's installed certificate authorities, so servers
     * are checked as any default HTTPS connection would be.
     */
    private static TrustManager[] standaardTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (Exception e) {
            // null laat SSLContext de standaard gebruiken
            return null;
        }
    }


    // aktiviteit voorbereiden
    public Boolean flag = true;
    public static final int NO_RESULT = 0;
    public Intent intentvoorT;
    public TextView fnTsleutel;
    public TextView fnTwaarde;
    public ImageView bsBALK;
    public ImageView xcSLEUTEL;
    public TextView xcWAARDE;
    public ImageView naamBALK;
    public ImageView ycSLEUTEL;
    public TextView ycWAARDE;
    public ImageButton btnSEL;
    public ListView lagentabel;
    public ImageButton btnOK;
    public ImageButton btnAN;
    public ArrayList<String> detailItems = null;
    public String[] detailNames = null;
    public String tekst;
    public InputStream invoerstroom;

    public CheckBox tbxC;
    public TextView tbxT;

    public LinearLayout.LayoutParams btnSELparams;
    public LinearLayout.LayoutParams btnANparams;
    public LinearLayout.LayoutParams btnOKparams;
    public LinearLayout.LayoutParams bSparams;
    public LinearLayout.LayoutParams xcSLEUTELparams;
    public LinearLayout.LayoutParams ycSLEUTELparams;
    public LinearLayout.LayoutParams naamBALKparams;

    public String ophaaluri;
    public String ophaalnuts;

    // Dezelfde schermelementen onder de namen van de listeners: de coördinaatwaarden en de lagentabel
    public TextView xValue, yValue;
    public ListView layerListView, lagenLijst;
    // Werkvelden van LayerFileLoader (de invoer en de gelezen regel) en LayerToggleListener (of alle
    // lagen geselecteerd zijn: na het inlezen staan ze allemaal aan)
    public InputStream stream;
    public String pendingText;
    public ArrayList<String> rowItems;
    public Boolean alleGeselecteerd = true;

    /** sentryopdracht class */
    public class SslFetchTask extends AsyncTask<String, Integer, Void> {
        /**
         * Sends one HTTPS GET to the URL in the first argument and ignores any further arguments.
         * Nothing is returned to the caller, and onPostExecute does nothing.
         */
        @Override
        public Void doInBackground(String... targetPage) {
            try {
                URL url = new URL(targetPage[0]);
                SSLContext sc = null;
                try {
                    sc = SSLContext.getInstance("SSL");
                    sc.init(null, trustManagers, new SecureRandom());
                    // This replaces the default socket factory for every HttpsURLConnection in the
                    // process, not only the one opened here.
                    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                    try {
                        // Opening the input stream is what sends the request and waits for the
                        // response status. The body is never read, so only the request's arrival
                        // at the server matters.
                        urlConnection.getInputStream().close();
                    } finally {
                        urlConnection.disconnect();
                    }
                } catch (Exception e) { e.printStackTrace(); }
            } catch (Exception ssfnge) {
                // Only errors that happen before the inner try, such as a malformed URL, reach
                // this handler. All later ones are caught and printed inside.
                ssfnge.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(final Void geexcuteerd) {
        }
    }



    /** aktiviteit creeren */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // standaardacties doorgeven
        super.onCreate(savedInstanceState);

        // opmaak veiligstellen
        setContentView(R.layout.act_instellingen_inlezen_3dt);

        // benodigde gegevens ophalen
        intentvoorT = getIntent();
        // Both extras can be null if the starting intent left them out. The URI is passed
        // unchanged to LayerFileLoader, and the file name is only shown on screen.
        ophaaluri = intentvoorT.getStringExtra("uri");
        ophaalnuts = intentvoorT.getStringExtra("bestand");
        fnTsleutel = (TextView) findViewById(R.id.LBL_II3_titel);
        fnTwaarde = (TextView) findViewById(R.id.LBL_II3_bestandsnaamwaarde);

        fnTwaarde.setSingleLine(true);
        fnTwaarde.setText(ophaalnuts);
        fnTsleutel.setText(getResources().getString(R.string.STR_instellingen_3dt));


        xcWAARDE = (TextView) findViewById(R.id.LBL_II3_xcoordinaatwaarde);
        // Both coordinates start as the text "0" until a value comes back through
        // onActivityResult.
        xcWAARDE.setText("0");
        ycWAARDE = (TextView) findViewById(R.id.LBL_II3_ycoordinaatwaarde);
        ycWAARDE.setText("0");
        // The listeners read the views through these alias fields, so the aliases must be set
        // before any listener is created.
        xValue = xcWAARDE;
        yValue = ycWAARDE;

        bSparams = (LinearLayout.LayoutParams) (bsBALK = (ImageView) findViewById(R.id.IMG_II3_bestandsnaam)).getLayoutParams();

        xcSLEUTELparams = (LinearLayout.LayoutParams) (xcSLEUTEL = (ImageView) findViewById(R.id.IMG_II3_xcoordinaat)).getLayoutParams();
        naamBALKparams = (LinearLayout.LayoutParams) (naamBALK = (ImageView) findViewById(R.id.IMG_II3_naam)).getLayoutParams();
        ycSLEUTELparams = (LinearLayout.LayoutParams) (ycSLEUTEL = (ImageView) findViewById(R.id.IMG_II3_ycoordinaat)).getLayoutParams();

        btnSELparams = (LinearLayout.LayoutParams) (btnSEL = (ImageButton) findViewById(R.id.BTN_II3_selectie)).getLayoutParams();

        lagentabel = (ListView) findViewById(R.id.LVW_II3_lagentabel);
        // All three list fields point to one ListView. An adapter set through any of them replaces
        // the list for the others too.
        layerListView = lagenLijst = lagentabel;

        btnOKparams = (LinearLayout.LayoutParams) (btnOK = (ImageButton) findViewById(R.id.BTN_II3_ok)).getLayoutParams();
        btnANparams = (LinearLayout.LayoutParams) (btnAN = (ImageButton) findViewById(R.id.BTN_II3_annuleren)).getLayoutParams();

        // The wait screen is raised before the loader thread starts, so it already covers the
        // screen while the file is being read.
        Zalnezo_HST.wachtschermActief = true;
        Intent I = new Intent(getApplicationContext(), ACT_wachtscherm.class);
        I.putExtra("titel", getResources().getString(R.string.STR_regenereren));
        I.putExtra("advertentie", Zalnezo_HST.advertentie);
        startActivity(I);


        // inleesopdracht in een aparte thread starten
        Thread T4 = new Thread(new LayerFileLoader(this, ophaaluri));
        // The loader runs off the UI thread and gets this activity, so it can fill the shared
        // fields such as stream, pendingText and rowItems.
        T4.start();


        // Custom text sizes, bar heights and widths are applied only when the app's package name
        // equals this exact value. Otherwise the sizes from the layout XML stay.
        if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            fnTwaarde.setTextSize((int) Math.round(Zalnezo_HST.waardeTekstgrootte));
            fnTsleutel.setTextSize((int) Math.round(Zalnezo_HST.titelTekstgrootte));
            btnSELparams.height = (int) Math.round(Zalnezo_HST.balkhoogte);
            btnANparams.height = (int) Math.round(Zalnezo_HST.balkhoogte);
            btnOKparams.height = (int) Math.round(Zalnezo_HST.balkhoogte);
            bSparams.height = (int) Math.round(Zalnezo_HST.balkhoogte);
            xcSLEUTELparams.height = (int) Math.round(Zalnezo_HST.balkhoogte);
            ycSLEUTELparams.height = (int) Math.round(Zalnezo_HST.balkhoogte);
            naamBALKparams.height = (int) Math.round(Zalnezo_HST.balkhoogte);
            applyLayoutWidths();
        }

        // listeners toevoegen
        btnSEL.setOnClickListener(new LayerToggleListener(this));
        // The listeners are attached after the loader thread has started, so the buttons may
        // become usable while loading is still in progress.
        btnOK.setOnClickListener(new ConfirmLayerSelectionClickListener(this));
        btnAN.setOnClickListener(new AglSettingsCancelListener(this));
        xcWAARDE.setOnClickListener(new XCoordinateClickListener(this));
        ycWAARDE.setOnClickListener(new InlezenYCoordinateClickListener(this));
    }

    /**
     * Sets each width to a percentage of the stored screen width. For a width of 1000, the
     * file-name label gets 1000/100*70 = 700 pixels and the select button gets 70.
     */
    public void applyLayoutWidths() {
        // Widths are percentages of Zalnezo_HST.schermbreedte: 70 and 65 for the labels, 30 for
        // each button, 25 for the bars, 7 for the select button and 93 for the name bar.
        fnTwaarde.setWidth((int) Math.round(((Zalnezo_HST.schermbreedte/100)*70)));
        fnTsleutel.setWidth((int) Math.round(((Zalnezo_HST.schermbreedte/100)*65)));
        btnANparams.width = (int) Math.round(((Zalnezo_HST.schermbreedte/100)*30));
        btnOKparams.width = (int) Math.round(((Zalnezo_HST.schermbreedte/100)*30));
        bSparams.width = (int) Math.round(((Zalnezo_HST.schermbreedte/100)*25));
        xcSLEUTELparams.width = (int) Math.round(((Zalnezo_HST.schermbreedte/100)*25));
        ycSLEUTELparams.width = (int) Math.round(((Zalnezo_HST.schermbreedte/100)*25));
        btnSELparams.width = (int) Math.round(((Zalnezo_HST.schermbreedte/100)*7));
        naamBALKparams.width = (int) Math.round(((Zalnezo_HST.schermbreedte/100)*93));
    }

    public final View.OnClickListener detailClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Gives the adapter position of the row that holds the clicked checkbox, which matches
            // the index in detailItems.
            int handelingsplaats = lagentabel.getPositionForView(v);
            ArrayList<String> nieuw = new ArrayList<String>();
            // update controleren, alleen selectie hoeft aangepast
            for (int y=0; y<detailItems.size(); y++) {
                // tabel bijwerken
                String detailX = detailItems.get(y);
                String[] detailI = detailX.split("\\|");
                if (y == handelingsplaats) {
                    if (detailI[1].equals("ja")) {
                        detailX = detailI[0] + "|nee";
                    } else {
                        detailX = detailI[0] + "|ja";
                    }
                }
                nieuw.add(detailX);
            }
            detailItems = nieuw;
            // detailNames must be refreshed together with detailItems, because the adapter reads
            // its rows from detailNames.
            detailNames = detailItems.toArray(new String[0]);
            // Setting a new adapter redraws every row, and that resets the scroll position to the
            // top.
            lagentabel.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_ii3_rij, detailNames));
            // Scrolls back to the toggled row after the new adapter has been set.
            lagentabel.setSelection(handelingsplaats);
        }
    };


    //selecthandler in toetsenbord
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only results with RESULT_OK and request code 26 are handled. If the "gevraagd" extra
        // equals the x-coordinate label, the value goes to x, and any other label updates y.
        super.onActivityResult(requestCode, resultCode, data);
        //Afhankelijk van de opgevraagde activiteit en de resultaten hierin
        if (resultCode == Activity.RESULT_OK && requestCode == 26)
        {
            String coo = data.getStringExtra("gevraagd");
            String waarde = data.getStringExtra("waarde");
            if( coo.equals(getResources().getString(R.string.STR_xcoordinaat)) ) {
                xcWAARDE.setText(waarde);
            } else {
                ycWAARDE.setText(waarde);
            }
        }
    }

    public InputMethodManager IM;
    // terugknop inhouden op keyboard
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes this screen. It only hides the soft
        // keyboard.
        IM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is hidden only when the service is
        // available.
        if (IM != null) {
            IM.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    public class LayerRowAdapter extends ArrayAdapter<String> {

        public LayerRowAdapter (Context context, int resource, String[] items) {
            super(context, resource, items);
        }

        /**
         * Inflates a new row for every call and never reuses an existing view. stappenteller
         * records the last step reached, so an error report shows where the row failed. tbxC and
         * tbxT are activity fields, and each call overwrites them with the row just built.
         */
        public View createLaagRij(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rij = inflater.inflate(R.layout.hlp_ii3_rij, parent, false);
            String stappenteller = null;
            try {
                stappenteller = "b";
                TableLayout layoutD = (TableLayout) rij.findViewById(R.id.TBL_RIJ_II3);
                stappenteller="b1";
                tbxC = (CheckBox) rij.findViewById(R.id.CBX_RIJ_II3_selectie);
                stappenteller="b2";
                LinearLayout.LayoutParams tbxCparams = (LinearLayout.LayoutParams) tbxC.getLayoutParams();
                stappenteller="b3";
                tbxT = (TextView) rij.findViewById(R.id.LBL_RIJ_II3_laagnaam);
                // laagnaam en selectie ophalen
                String[] laagwaarden = detailNames[position].split("\\|");
                stappenteller="c";
                // A row whose name is empty keeps its default text and checkbox and gets no click
                // listener.
                if( laagwaarden[0].length() >= 1 ) {
                    // laagnaam vullen
                    stappenteller="f";
                    tbxT.setText(laagwaarden[0]);
                    // selectie invullen
                    if (laagwaarden[1].equals("ja")) {
                        // Sets the checkbox by toggling only when its state differs from the
                        // stored flag: "ja" means checked and any other value means unchecked.
                        if (!tbxC.isChecked()) {
                            tbxC.toggle();
                        }
                    } else {
                        if (tbxC.isChecked()) {
                            tbxC.toggle();
                        }
                    }
                    // tbxC onclick zetten
                    tbxC.setOnClickListener(detailClick);
                }
            } catch (Exception rijaanmaken) {
                // fout naar server sturen
                reportError(rijaanmaken.getStackTrace(), "ACT_instellingen_inlezen_3dt-FNT_lagentabel_instellen", stappenteller, "");
            }
            // rij terugvoeren
            return rij;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            // The drop-down and the normal list both use the same row builder.
            return createLaagRij(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return createLaagRij(pos, prnt);
        }

    }


    /** Orientatie van het toestel wijzigen */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // veiligstellen dat de standaardhandelingen ook worden uitgevoerd
        super.onConfigurationChanged(newConfig);
        // op beeldverhouding controleren
        if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            // Recomputes the stored screen sizes from the new configuration before widths are
            // derived from them. Only widths are reapplied here, and heights stay as they were set
            // in onCreate.
            Zalnezo_HST.schermmatenBijwerken(newConfig);
            applyLayoutWidths();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_agl, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is shown unchanged every time it is prepared.
        return true;
    }

    /** sentryopdracht */
    public void reportError(StackTraceElement[] ste, String fnTahn, String sgnDf, String TeL) {
        try {
            String mldMeta = "";
            // stacktrace samenvoegen
            for (int iste=0; iste<ste.length; iste++) { mldMeta = mldMeta + ste[iste].toString() + "~"; }
            String mldBr = fnTahn;
            String mldFs = sgnDf;
            String mldFl = TeL;
            PackageInfo pInfo = null;
            // getPackageInfo can throw if the package is not found. That and any other failure
            // falls to the empty catch, so an error report never disturbs the caller.
            pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            String mldAp = pInfo.versionName;
            String mldTg = getResources().getString(R.string.STR_alias);
            String urlttmp;
            // gestackte aktie opbouwen en afvuren, waarden gecodeerd in de url
            String fwd = "error/collect.php?sf=" + codeer(mldTg) + "&vs=" + codeer(mldAp) + "&fm=" + codeer(mldMeta) + "&fc=" + codeer(mldBr) + "&lc=" + codeer(mldFs) + "&ip=" + codeer(mldFl);
            urlttmp = Zalnezo_HST.cFNTwebadreslic() + fwd;
            SslFetchTask AOt = new SslFetchTask();
            // The request is run on an AsyncTask because network access is not allowed on the UI
            // thread.
            AOt.execute(urlttmp);
        } catch (Exception rE) {
            // sentry mislukt, geen gebruiker in doenen
        }
    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding. Encoding uses UTF-8,
     * and spaces become '+': for example, "a b|c" becomes "a+b%7Cc".
     */
    private static String codeer(String waarde) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(waarde), "UTF-8");
    }
}

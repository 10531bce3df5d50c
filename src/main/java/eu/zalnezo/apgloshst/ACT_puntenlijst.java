package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PuntenlijstCancelClickListener;
import app.listeners.PuntenlijstOkClickListener;

import eu.zalnezo.apglossurveywizard.R;

import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * class 'ACT_puntenlijst
 * Provide a scroll-able list for point-data
 *
 * structure of this class:
 * + onCreate
 *    * window title
 *    * initialize buttons and fields
 *    * apply listeners on buttons
 * + onCreateOptionsMenu
 * + onOptionsItemSelected
 * + onPrepareOptionsMenu
 * + onActivityResult
 * + onBackPressed
 * + onConfigurationChanged
 * + classes
 *   - ErrorReportTask
 *   - PuntAdapter
 * + functions
 *   - rebuildRows
 *   - reportError
 */
public class ACT_puntenlijst extends AppCompatActivity {

    // Definities
    // tekstveldjes
    public TextView lblTitel, lblPuntnummer, lblX, lblY, lblZ, lblCode;
    // toetsenbord
    public InputMethodManager inputManager;
    // ListView voor punten
    public ListView listPunten;
    // welke GIS-methode?
    public String gisMethode;
    // lijsten voor de punten
    public String[] rijen, velden;
    // knoppen
    public ImageButton btnOk, btnAnnuleren;
    // de punten als losse rijen
    public List<String> punten;
    // gekoppelde acties
    public Intent intent;
    public Intent codeIntent;
    // referenties naar diverse layoutparameters
    public android.widget.LinearLayout.LayoutParams paramsAnnuleren;
    public android.widget.LinearLayout.LayoutParams paramsOk;
    public android.widget.LinearLayout.LayoutParams paramsX;
    public android.widget.LinearLayout.LayoutParams paramsY;
    public android.widget.LinearLayout.LayoutParams paramsZ;
    public android.widget.LinearLayout.LayoutParams paramsCode;
    public android.widget.LinearLayout.LayoutParams paramsNummer;
    // diverse strings
    public String joined;
    public String puntenData;
    public StringBuilder sb;
    // builder and cursor of PuntenlijstOkClickListener, which joins the rows for the result
    public StringBuilder builder;
    public int index;
    // decimaal formateren
    public DecimalFormatSymbols otherSymbols;
    public DecimalFormat df;
    // een aantal icoontjes
    public ImageView imgNummer, imgX, imgY, imgZ, imgCode;
    // kolommen in een rij
    public TableLayout tblRij;
    /**
     * Opens the code editor for the row that holds the tapped code label. Rows are '|'-separated
     * with the point number in field 0 and the code in field 4, so every row needs at least five
     * fields here.
     */
    public final View.OnClickListener codeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int positie = listPunten.getPositionForView(view);
            // splits de rij naar velden
            String[] puntVelden = punten.get(positie).split("\\/")[0].split("\\|");
            String puntnr = puntVelden[0];
            String code = puntVelden[4];
            // laat de activity voor toevoegen van point-codes zien
            codeIntent = new Intent(getApplicationContext(), ACT_code_toevoegen.class);
            codeIntent.putExtra("puntnummer", puntnr);
            codeIntent.putExtra("codewaarde", code);
            // Request code 1 is the one onActivityResult handles, and the edited code comes back
            // there.
            startActivityForResult(codeIntent, 1);
        }
    };
    // cursor voor het doorlopen van de rijen
    public int rijCursor = 0;

    /**
     * Expects the extras "punten" (rows joined by '&') and "gismethode". If a step throws, the
     * catch shows the exception text in the title and reports it. laatsteEvent then tells how far
     * setup got.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // create this activity
        super.onCreate(savedInstanceState);
        // set layout
        setContentView(R.layout.act_puntenlijst);
        // event tracing card
        String laatsteEvent = "a";
        try {
            // ophalen intent
            intent = getIntent();
            puntenData = intent.getStringExtra("punten");
            gisMethode = intent.getStringExtra("gismethode");
            // event tracing card
            laatsteEvent = "b";
            // window title
            lblTitel = findViewById(R.id.LBL_APL_titel);
            lblTitel.setSingleLine(false);
            lblTitel.setText(getResources().getString(R.string.STR_puntenlijst));
            // event tracing card
            laatsteEvent = "c";
            btnAnnuleren = findViewById(R.id.BTN_APL_annuleren);
            paramsAnnuleren = (LinearLayout.LayoutParams) btnAnnuleren.getLayoutParams();
            btnOk = findViewById(R.id.BTN_APL_OK);
            paramsOk = (LinearLayout.LayoutParams) btnOk.getLayoutParams();
            // iconen voor X, Y en Z
            imgX = findViewById(R.id.IMG_APL_x);
            paramsX = (LinearLayout.LayoutParams) imgX.getLayoutParams();
            // event tracing card
            laatsteEvent = "e";
            imgNummer = findViewById(R.id.IMG_APL_nummer);
            paramsNummer = (LinearLayout.LayoutParams) imgNummer.getLayoutParams();
            imgY = findViewById(R.id.IMG_APL_y);
            paramsY = (LinearLayout.LayoutParams) imgY.getLayoutParams();
            imgZ = findViewById(R.id.IMG_APL_z);
            paramsZ = (LinearLayout.LayoutParams) imgZ.getLayoutParams();
            imgCode = findViewById(R.id.IMG_APL_code);
            paramsCode = (LinearLayout.LayoutParams) imgCode.getLayoutParams();
            // event tracing card
            laatsteEvent = "f";
            // ListView voor puntenlijst
            listPunten = findViewById(R.id.LVW_APL_puntentabel);
            // verberg het code-icoon als er niet met codes gewerkt wordt
            if (!gisMethode.equals("code")) {
                // Only the "code" method shows the code column. buildRow hides each row's code
                // label under the same test.
                imgCode.setVisibility(View.GONE);
            }
            // decimaal format voorbereiden
            otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
            // Always three decimals and at least one integer digit, with the default locale's
            // separator. For example, 12.3456 becomes "12.346", or "12,346" where the comma is the
            // decimal sign, and 0.5 becomes "0.500".
            df = new DecimalFormat("####0.000", otherSymbols);
            // splits de puntgegevens in rijen
            rijen = puntenData.split("&");
            // voeg de punten toe aan de lijst
            punten = new ArrayList<>();
            // punten mirrors rijen as a mutable list. An empty "punten" extra still gives one
            // empty row, because splitting "" yields [""].
            for (rijCursor = 0; rijCursor < rijen.length; rijCursor++) {
                punten.add(rijen[rijCursor]);
            }
            // deze punten kunnen we weergeven
            PuntAdapter listViewItemPunten1 = new PuntAdapter(getApplicationContext(), R.layout.hlp_apl_rij, rijen);
            // toon de punten in de listview
            listPunten.setAdapter(listViewItemPunten1);
            // event tracing card
            laatsteEvent = "n";
            // enkel NestleOn: afmetingen aanpassen
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                // window title
                lblTitel.setTextSize(Math.round(Zalnezo_HST.textSizeLarge));
                // knoppen
                paramsAnnuleren.height = (int)Math.round(Zalnezo_HST.buttonHeight);
                paramsOk.height = (int)Math.round(Zalnezo_HST.buttonHeight);
                // iconen
                paramsNummer.height = (int)Math.round(Zalnezo_HST.buttonHeight);
                paramsY.height = (int)Math.round(Zalnezo_HST.buttonHeight);
                paramsZ.height = (int)Math.round(Zalnezo_HST.buttonHeight);
                paramsCode.height = (int)Math.round(Zalnezo_HST.buttonHeight);
                paramsX.height = (int)Math.round(Zalnezo_HST.buttonHeight);
                // toon correcte breedtes
                rebuildRows();
            }
            // OK knop
            btnOk.setOnClickListener(new PuntenlijstOkClickListener(this));
            // annuleren knop
            btnAnnuleren.setOnClickListener(new PuntenlijstCancelClickListener(this));
        } catch (Exception errMsg) {
            // write the exception that occurred
            lblTitel.setText(errMsg.getLocalizedMessage());
            // report error
            reportError(errMsg.getStackTrace(), "ACT_puntenlijst-onCreate", laatsteEvent, "");
        }
    }

    /**
     * Sets widths as percentages of Zalnezo_HST.screenWidth: 30 for each button and 65 for the
     * title. It then sorts the rows. The sort compares whole row strings, so point numbers order
     * as text: "10|..." comes before "2|...".
     */
    public void rebuildRows() {
        // breedtes van de knoppen
        paramsAnnuleren.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        paramsOk.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        // werk de breedten in beeld bij
        lblTitel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        // samenstellen van de waarden voor de rijen
        Collections.sort(punten);
        sb = new StringBuilder();
        // Rejoining and splitting leaves the rijen field holding the sorted rows. buildRow reads
        // that field rather than the adapter's own array, so the sorted order is drawn while the
        // row count stays the same.
        for (rijCursor = 0; rijCursor < punten.size(); rijCursor++) {
            if (rijCursor >= 1) sb.append("&");
            sb.append(punten.get(rijCursor));
        }
        joined = sb.toString();
        // overzetten naar aparte regels aan de hand van de tekst
        rijen = joined.split("&");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_hoogte_aanpassen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // afhandelen van het menu
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        return true;
    }

    /**
     * Request 1 returns "codewaarde" and "puntnummer". Every row whose field 0 equals that point
     * number gets the new code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // call super
        super.onActivityResult(requestCode, resultCode, data);
        // acties op basis van de activity-die-een-resultaat-heeft
        switch (requestCode) {
            case (1):
                if (resultCode == RESULT_OK) {
                    // result van deze activity: de aangepaste code van een punt
                    String newCode = data.getStringExtra("codewaarde");
                    String pointNumber = data.getStringExtra("puntnummer");
                    sb = new StringBuilder(0);
                    // loop door alle rijen; voeg de aangepaste code in
                    for (rijCursor = 0; rijCursor < punten.size(); rijCursor++) {
                        // splits voor rij naar velden
                        String[] puntVelden = punten.get(rijCursor).split("\\|");
                        // scheidingsteken
                        if (rijCursor >= 1) sb.append("&");
                        // indien het code is aangepast, voeg de aangepaste
                        if (pointNumber.equals(puntVelden[0])){
                            // geeft een lijn met de codering op rij
                            String lijn = puntVelden[0] + "|" +
                                          puntVelden[1] + "|" +
                                          puntVelden[2] + "|" +
                                          puntVelden[3] + "|" + newCode;
                            // The rebuilt row keeps only the first five fields, so anything after
                            // field 4 is dropped.
                            sb.append(lijn);
                        } else {
                            // neem de data 1 op 1 over
                            sb.append(punten.get(rijCursor));
                        }
                    }
                    // leest de data als punten
                    joined = sb.toString();
                    rijen = joined.split("\\&");
                    // A new adapter over the new rijen redraws the list. punten is then refilled
                    // from it, so a later edit or sort starts from the updated rows.
                    PuntAdapter listViewItemPunten1 = new PuntAdapter(getApplicationContext(),
                                                                      R.layout.hlp_apl_rij, rijen);
                    // toon de punten in de listview
                    listPunten.setAdapter(listViewItemPunten1);
                    // punten lijst initialiseren
                    punten = new ArrayList<>();
                    // cursor
                    for (rijCursor = 0; rijCursor < rijen.length; rijCursor++) {
                        punten.add(rijen[rijCursor]);
                    }
                }
                break;
        }
    }

    /**
     * super is not called, so the back key does not close this screen; it only hides the soft
     * keyboard.
     */
    @Override
    public void onBackPressed() {
        // toetsenbord ophalen
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // input wordt verborgen door deze methode aan te roepen
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Metrics are refreshed before rebuildRows because the widths are derived from
     * Zalnezo_HST.screenWidth.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        // notify configuration changed
        super.onConfigurationChanged(configuration);
        // are we NestleOn?
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            // NestleOn-variant
            Zalnezo_HST.updateScreenMetrics(configuration);
            // elements we have to reset
            rebuildRows();
        }
    }

    /* CLASS
    ** - ErrorReportTask
    ** DESCRIPTION
    ** Stuurt een foutmelding op de achtergrond naar de server
    **/
    public class ErrorReportTask extends AsyncTask<String,Integer,Void> {
        /**
         * Sends the report as a GET. Opening the input stream issues the request, and the body is
         * never read. Failures are only printed, so nothing reaches the UI.
         */
        @Override
        public Void doInBackground(String[] strURLs) {
            // The socket factory set below becomes the process-wide default for every later
            // HttpsURLConnection, not only this one.
            try {
                // we make use of a thread and therefore the following:
                // - create reference to default SSLContext object
                SSLContext sc = SSLContext.getInstance("SSL");
                // - context with the default TrustManagers
                sc.init(null, null, new SecureRandom());
                // - set sslfactory
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                // - URL request
                URL url = new URL(strURLs[0]);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                // - send the request to the server
                try {
                    urlConnection.getInputStream().close();
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(Void result) {
        }
    }

    /**
     * Builds the report URL and hands it to ErrorReportTask. The stack trace is URL-encoded; the
     * other parameters are appended as they are. Any exception while building the URL is swallowed, so callers inside
     * catch blocks cannot be thrown out of again from here.
     */
    public void reportError(StackTraceElement[] stack, String functionName, String lastCode, String object) {
        // report errormessage
        try {
            StringBuilder stackBuilder = new StringBuilder();
            // loop door alle regels van de stacktrace
            for (int regel = 0; regel < stack.length; regel++) {
                // Each stack frame is followed by "~", including the last, for example
                // "a.b(X.java:1)~a.c(X.java:2)~".
                stackBuilder.append(stack[regel].toString());
                // scheidingsteken
                stackBuilder.append("~");
            }
            // bepaal versienaam
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionString = pInfo.versionName;
            // launch url at data
            new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + getResources().getString(R.string.STR_alias) + "&vs=" + versionString + "&fm=" + URLEncoder.encode(stackBuilder.toString(), "UTF-8") + "&fc=" + functionName + "&lc=" + lastCode + "&ip=" + object);
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Both the list view and the drop-down view get a freshly inflated row from buildRow.
     */
    public class PuntAdapter extends ArrayAdapter<String> {
        public PuntAdapter(Context context, int hlpNaam, String[] rijen) {
            super(context, hlpNaam, rijen);
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getDropDownView (int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        /**
         * Reads the outer rijen field by position. Only the text before the first '/' is used, and
         * it must be '|'-separated as point number, X, Y, Z and code. An empty row gives an empty
         * row view, and an empty point number hides the table. On a parse error the row is
         * reported and returned as far as it was filled.
         */
        public View buildRow (int positieInLijst, ViewGroup ouder) {
            // het object representeert een rij
            String laatsteEvent = null;
            View rowView = getLayoutInflater().inflate(R.layout.hlp_apl_rij, ouder, false);
            // splits voor rij naar velden
            velden = rijen[positieInLijst].split("\\/");
            try {
                // event tracing card
                laatsteEvent = "b";
                // tabel
                tblRij = rowView.findViewById(R.id.TBL_RIJ_APL);
                // labels
                laatsteEvent = "b1";
                // These labels are activity fields, so after drawing they refer to the last row
                // built.
                lblPuntnummer = rowView.findViewById(R.id.LBL_RIJ_APL_puntnummer);
                lblX = rowView.findViewById(R.id.LBL_RIJ_APL_x);
                lblY = rowView.findViewById(R.id.LBL_RIJ_APL_y);
                lblZ = rowView.findViewById(R.id.LBL_RIJ_APL_z);
                lblCode = rowView.findViewById(R.id.LBL_RIJ_APL_code);
                // verberg code als dat niet gewenst is
                if (!gisMethode.equals("code")) {
                    lblCode.setVisibility(View.GONE);
                }
                // event tracing card
                laatsteEvent = "c";
                if (velden[0].length() >= 1) {
                    // splits voor een punt naar velden
                    laatsteEvent = "d";
                    String[] rijItems = velden[0].split("\\|");
                    // event tracing card
                    laatsteEvent = "e";
                    if (rijItems[0].length() < 1) {
                        tblRij.setVisibility(View.GONE);
                    }
                    lblPuntnummer.setText(rijItems[0]);
                    // Double.parseDouble expects '.' as the decimal point whatever the locale; df
                    // then formats the value for the locale.
                    lblX.setText(df.format(Double.parseDouble(rijItems[1])));
                    lblY.setText(df.format(Double.parseDouble(rijItems[2])));
                    lblZ.setText(df.format(Double.parseDouble(rijItems[3])));
                    lblCode.setText(rijItems[4]);
                    // vul eventuele klik events in
                    lblCode.setOnClickListener(codeClickListener);
                }
            } catch (Exception errMsg) {
                // report error
                reportError(errMsg.getStackTrace(), "ACT_puntenlijst-FNT_puntenlijst_instellen", laatsteEvent, "");
            }
            return rowView;
        }
    }
}

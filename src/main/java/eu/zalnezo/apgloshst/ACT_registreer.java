package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.RegisterClickListener;
import app.listeners.RegistreerBackClickListener;
import app.listeners.TermsLinkClick;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * class 'ACT_registreer
 * Registratie van een emailadres
 *
 * structure of this class:
 * + onCreate
 *    * window title
 *    * initialize buttons and fields
 *    * apply listeners on buttons
 * + onCreateOptionsMenu
 * + onPrepareOptionsMenu
 * + onBackPressed
 * + onConfigurationChanged
 * + classes
 *   - LicenseCheckTask
 * + functions
 *   - applySizes
 */
public class ACT_registreer extends AppCompatActivity {

    // definitions
    // programma-relevant
    public InputMethodManager inputManager;
    // gekoppelde labels
    public TextView lblTitel, lblVerklaring, lblVoorwaarden, lblRegistreer, lblTerug;
    // editbox voor emailadres
    public EditText tbxEmail;
    // option for checkbox
    public CheckBox cbxVoorwaarden;
    // knop en gekoppelde acties
    public Button btnRegistreer;
    // tonen e-mail icoontje
    public ImageView imgEmail;
    // begin van de html-respons
    private static final String startUrl = "<!DOCTYPE html>";
    // text layout
    public android.widget.LinearLayout.LayoutParams paramsRegistreer;
    public android.widget.LinearLayout.LayoutParams paramsEmailImg;
    public android.widget.LinearLayout.LayoutParams paramsEmail;
    public android.widget.LinearLayout.LayoutParams paramsCbx;

    /* CLASS
     ** - LicenseCheckTask
     ** DESCRIPTION
     ** Voert het serververzoek op de achtergrond uit en verwerkt de teruggegeven code
     **/
    public class LicenseCheckTask extends AsyncTask<String,Integer,Void> {
        // antwoord van de server
        public String response = "";
        // actual functionality
        @Override
        public Void doInBackground(String[] strURLs) {
            // Response lines are joined without line breaks. On any failure response stays "" and
            // busy is cleared.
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
                // The socket factory set just above becomes the default for all
                // HttpsURLConnections in the process.
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                try {
                    // - read from the server
                    InputStream in = urlConnection.getInputStream();
                    // - read response using BufferedReader
                    String line = "";
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(in));
                    try {
                        while ((line = reader.readLine()) != null) {
                            response += line;
                        }
                    } finally {
                        // close the stream
                        reader.close();
                    }
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                // server kon niet bereikt worden
                Zalnezo_HST.wachtvlagZetten(false);
            }
            // result
            return null;
        }
        /**
         * Runs on the UI thread after doInBackground. After the exact lowercase tags are removed,
         * the part before the first '|' is the return code: "<!DOCTYPE
         * html><html><body>0|x</body></html>" gives "0".
         */
        @Override
        public void onPostExecute(Void result) {
            // try to read the data received from the server
            response = response.replace(startUrl, "");
            response = response.replace("<html>", "");
            response = response.replace("</html>", "");
            response = response.replace("<head>", "");
            response = response.replace("</head>", "");
            response = response.replace("<body>", "");
            response = response.replace("</body>", "");
            // - return-code
            String rc = response.split("\\|")[0];
            // "0" closes this screen with RESULT_OK. Any other code only clears busy. The
            // explanation turns red only when the whole stripped response is exactly "1", so
            // "1|..." shows nothing. An empty response gives code "" and also shows nothing.
            switch (rc) {
                // 0 het emailadres is nu geregistreerd
                case "0":Zalnezo_HST.wachtvlagZetten(false);
                /* return to caller */ setResult(RESULT_OK);finish();
                        break;
                default:
                    Zalnezo_HST.wachtvlagZetten(false);
                    // 1 het emailadres is al geregistreerd
                    if (response.equals("1")) {
                        // Context.getColor exists from API 23 (M); older versions go through
                        // Resources.getColor.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // color used for text
                            lblVerklaring.setTextColor(getApplicationContext().getColor(R.color.achtergrondkleur_rood));
                        } else {
                            // color used for text
                            lblVerklaring.setTextColor(getResources().getColor(R.color.achtergrondkleur_rood));
                        }
                        // notify user that it has failed
                        lblVerklaring.setText(getResources().getString(R.string.STR_het_emailadres_is_al_geregistreerd_ga_terug_en_vraag_het_wachtwoord_aan_als_u_dit_bent_vergeten));
                    }
                    break;
            }
        }
        /**
         * Runs on the UI thread before the request. It sets busy and opens ACT_wachtscherm with a
         * title and the Zalnezo_HST.advertentie value.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // start the curtain
            Zalnezo_HST.busy = true;
            // open the curtain
            Intent authtIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
            authtIntent.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
            authtIntent.putExtra("advertentie", Zalnezo_HST.advertentie);
            startActivity(authtIntent);
        }
    }

    /**
     * Views and their layout params are fetched before the sizing block, which changes those
     * params.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set layout
        setContentView(R.layout.act_registreer);
        // intent ophalen
        getIntent();
        // onderdelen, beeld teken
        lblTerug = findViewById(R.id.LBL_ART_terug);
        lblTerug.setText(getResources().getString(R.string.STR_al_geregisteerd));
        lblTitel = findViewById(R.id.LBL_ART_titel);
        lblTitel.setText(getResources().getString(R.string.STR_dichtbij_een_nieuwe_landmeetervaring));
        lblVerklaring = findViewById(R.id.LBL_ART_verklaring);
        lblVerklaring.setText(getResources().getString(R.string.STR_vul_uw_emailadres_in_en_klik_op_de_knop_uw_inloggegevens_worden_per_email_naar_u_gestuurd));
        lblRegistreer = findViewById(R.id.LBL_ART_registreer);
        // de algemene voorwaarden accepteren wij
        lblVoorwaarden = findViewById(R.id.LBL_ART_algemene_voorwaarden);
        lblVoorwaarden.setText(getResources().getString(R.string.STR_hierbij_verklaar_ik_dat_ik_de_algemene_voorwaarden_accepteer));
        cbxVoorwaarden = findViewById(R.id.CBX_ART_algemene_voorwaarden);
        paramsCbx = (LinearLayout.LayoutParams)cbxVoorwaarden.getLayoutParams();
        // emailadres
        tbxEmail = findViewById(R.id.TBX_ART_emailadres);
        paramsEmail = (LinearLayout.LayoutParams)tbxEmail.getLayoutParams();
        tbxEmail.setHint(getResources().getString(R.string.STR_emailadres));
        // The address field always starts empty.
        tbxEmail.setText("");
        // we tonen een icoontje
        imgEmail = findViewById(R.id.IMG_ART_email);
        paramsEmailImg = (LinearLayout.LayoutParams)imgEmail.getLayoutParams();
        // knop
        btnRegistreer = findViewById(R.id.BTN_ART_registreer);
        paramsRegistreer = (android.widget.LinearLayout.LayoutParams)btnRegistreer.getLayoutParams();
        // software keyboard starts hidden
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // afhankelijk van de variant
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            // enkel NestleOn-knoptekst
            btnRegistreer.setText(getResources().getString(R.string.STR_registreer));
            // enkel NestleOn-registreer-knopje
            lblRegistreer.setText(getResources().getString(R.string.STR_registreren));
            // enkel NestleOn-makeup
            btnRegistreer.setTextSize(Math.round(Zalnezo_HST.textSizeLarge));
            lblRegistreer.setTextSize(Math.round(Zalnezo_HST.textSizeLarge));
            lblTerug.setTextSize(Math.round(Zalnezo_HST.textSizeSmall));
            lblTitel.setTextSize(Math.round(Zalnezo_HST.textSizeLarge * 1.5));
            lblVerklaring.setTextSize(Math.round(Zalnezo_HST.textSizeSmall));
            // iconen
            paramsRegistreer.height = (int)Math.round(Zalnezo_HST.buttonHeight);
            paramsEmailImg.height = (int)Math.round(Zalnezo_HST.buttonHeight);
            tbxEmail.setTextSize(Math.round(Zalnezo_HST.textSizeInput));
            lblVoorwaarden.setTextSize(Math.round(Zalnezo_HST.textSizeSmall));
            // The checkbox is 4 pixels taller than the button height.
            paramsCbx.height = (int)Math.round(Zalnezo_HST.buttonHeight) + 4;
            // Widths are applied only for the package name tested above; other variants keep the
            // widths from the layout.
            applySizes();
        } else {
            // overige varianten: knoptekst
            btnRegistreer.setText(getResources().getString(R.string.STR_registreer_gratis));
            // overige varianten: registreer-knopje
            lblRegistreer.setText(getResources().getString(R.string.STR_gratis_registreren));
        }
        // gekoppelde events
        // registreer knop
        btnRegistreer.setOnClickListener(new RegisterClickListener(this));
        // gekoppelde events
        // link voor wie al geregistreerd is
        lblTerug.setOnClickListener(new RegistreerBackClickListener(this));
        // gekoppelde events
        // link naar de algemene voorwaarden
        lblVoorwaarden.setOnClickListener(new TermsLinkClick(this));
    }

    /*
    ** FUNCTION
    ** applySizes
    **
    ** DESCRIPTION
    ** past de breedtes van de onderdelen aan de schermbreedte aan
    */
    public void applySizes () {
        // knop
        paramsRegistreer.width = Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        // icoontje
        paramsEmailImg.width = Math.round(Zalnezo_HST.screenWidth / 100 * 15);
        // All widths are percentages of Zalnezo_HST.screenWidth: 50 for the button, 15 for the
        // icon, 70 for title and explanation, 55 for address and terms, and 15 for the checkbox
        // with a 7 left margin.
        lblTitel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        lblVerklaring.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        // emailadres en voorwaarden
        paramsEmail.width = Math.round(Zalnezo_HST.screenWidth / 100 * 55);
        lblVoorwaarden.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 55));
        // checkbox bij de algemene voorwaarden
        paramsCbx.width = Math.round(Zalnezo_HST.screenWidth / 100 * 15);
        paramsCbx.leftMargin = Math.round(Zalnezo_HST.screenWidth / 100 * 7);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_waarde_wijzigen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        return true;
    }

    /**
     * super is not called, so back does not leave this screen; the keyboard is only toggled.
     */
    @Override
    public void onBackPressed(){
        // toetsenbord ophalen
        inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // input wordt verborgen door deze methode aan te roepen
        if (inputManager != null) {
            inputManager.toggleSoftInput(0, 1); // InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Metrics are updated first because applySizes reads Zalnezo_HST.screenWidth.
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
            applySizes();
        }
    }
}

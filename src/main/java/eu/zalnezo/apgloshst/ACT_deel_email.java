/*
 * Shows a screen where the user enters a friend's email address to share the app, and shows the
 * server's answer in the explanation label. onCreate fills the labels from string resources and
 * keeps the keyboard hidden on open. Under the nestleon2go package it also sizes text and controls
 * from Zalnezo_HST values, then wires the share button and back label to listeners. ShareEmailTask
 * sets Zalnezo_HST.vB, opens a wait screen, reads a URL's response on a background thread, then
 * strips HTML wrapper tags and maps the first '|' field to one of three messages.
 * onConfigurationChanged reapplies the widths after passing the new configuration to
 * Zalnezo_HST.h1.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.ShareEmailClickListener;
import app.listeners.EmailBackListener;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ACT_deel_email extends AppCompatActivity {
    //controls
    public TextView backLabel,
            titleLabel,
            explanationLabel,
            shareLabel;
    public EditText emailEditText;
    public ImageView emailImage;
    public Button shareButton;
    public LinearLayout.LayoutParams emailEditParams,
            emailImageParams,
            shareButtonParams;


    /**
     * Holds the "email" extra from the launching intent; getStringExtra gives null when the extra
     * is absent.
     */
    public String email;

    //andere
    public Intent intent;
    public InputMethodManager inputMethodManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_deel_email);
        intent = getIntent();
        email = intent.getStringExtra("email");
        intent.getStringExtra("wachtwoord");

        backLabel = (TextView) findViewById(R.id.LBL_ADE_terug);
        backLabel.setText(getResources().getString(R.string.STR_terug));
        titleLabel = (TextView) findViewById(R.id.LBL_ADE_titel);
        titleLabel.setText(getResources().getString(R.string.STR_help_je_vrienden));
        explanationLabel = (TextView) findViewById(R.id.LBL_ADE_verklaring);
        explanationLabel.setText(getResources().getString(R.string.STR_vul_in_een_emailadres_van_een_vriend_en_wanneer_hij_inlogt_krijgt_u_1000_munten));
        shareLabel = (TextView) findViewById(R.id.LBL_ADE_deel);
        shareLabel.setText(getResources().getString(R.string.STR_deel));
        emailEditText = (EditText)findViewById(R.id.TBX_ADE_emailadres);
        emailEditParams = (LinearLayout.LayoutParams) emailEditText.getLayoutParams();
        emailEditText.setHint(getResources().getString(R.string.STR_emailadres));
        // The field always starts empty, whatever address the intent carried; the passed address
        // stays in email.
        emailEditText.setText("");

        emailImage = (ImageView)findViewById(R.id.IMG_ADE_email);
        emailImageParams = (LinearLayout.LayoutParams) emailImage.getLayoutParams();

        shareButton = (Button)findViewById(R.id.BTN_ADE_deel);
        shareButtonParams = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
        shareButton.setText(getResources().getString(R.string.STR_deel));

        //het toetsenbord bij het openen van het scherm verborgen houden
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Sizing runs only for the nestleon2go package; other packages keep the sizes from the
        // layout XML.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            shareButton.setTextSize(Math.round(Zalnezo_HST.BB));
            shareLabel.setTextSize(Math.round(Zalnezo_HST.BB));
            backLabel.setTextSize(Math.round(Zalnezo_HST.CB));
            // The title is one and a half times the normal size, e.g. BB 20 gives 30.
            titleLabel.setTextSize(Math.round(Zalnezo_HST.BB * 1.5));
            explanationLabel.setTextSize(Math.round(Zalnezo_HST.CB));
            // Heights are rounded to whole pixels, e.g. DB 120.4 gives 120.
            shareButtonParams.height = (int) Math.round(Zalnezo_HST.DB);
            emailImageParams.height = (int) Math.round(Zalnezo_HST.DB);
            emailEditText.setTextSize(Math.round(Zalnezo_HST.AB));
            // Widths come last, once the heights and text sizes are set.
            applyShareLayoutWidths();
        }

        shareButton.setOnClickListener(new ShareEmailClickListener(this));
        backLabel.setOnClickListener(new EmailBackListener(this));
    }
    /**
     * Widths are percentages of Zalnezo_HST.xB: at 1000 the button gets 500, the image 150, title
     * and explanation 700 each, the email field 550.
     */
    public void applyShareLayoutWidths() {
        shareButtonParams.width = Math.round(Zalnezo_HST.xB / 100 * 50);
        emailImageParams.width = Math.round(Zalnezo_HST.xB / 100 * 15);
        titleLabel.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        explanationLabel.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        emailEditParams.width = Math.round(Zalnezo_HST.xB / 100 * 55);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_waarde_wijzigen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //Deze methode wordt aangeroepen als het optiemenu moet worden opgebouwd
        return true;
    }

    @Override
    public void onBackPressed() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard is hidden only when the service
        // exists.
        if (inputMethodManager != null)
        { //De terugknop verbergt alleen het toetsenbord
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged( newConfig );
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            // Zalnezo_HST.h1 gets the new configuration before the widths are reapplied; keep this
            // order.
            Zalnezo_HST.h1(newConfig);
            applyShareLayoutWidths();
        }
    }

    /**
     * Runs one request per instance; execute must receive a String array whose first element is
     * the URL to call.
     */
    public class ShareEmailTask extends AsyncTask {
        /**
         * Starts empty, so after a failed request onPostExecute splits "" into a single empty
         * field that matches none of the codes, and the label keeps its text.
         */
        public String responsString = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Zalnezo_HST.vB stays true from here until onPostExecute or a failed request sets it
            // back to false.
            Zalnezo_HST.vB = true;
            //Met behulp van een intentie start een wachtscherm;
            Intent WachtSchermIntentie = new Intent(getApplicationContext(), ACT_wachtscherm.class);
            //Geef de titel op de intentie mee;
            WachtSchermIntentie.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
            //Geef de advertentie mee;
            WachtSchermIntentie.putExtra("advertentie", Zalnezo_HST.rB);
            // The wait screen is started before the request runs, carrying the title and
            // Zalnezo_HST.rB.
            startActivity(WachtSchermIntentie);
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Only urls[0] is read; further elements are ignored.
            String[] urls = (String[]) params;
            Void v = null;
            HttpURLConnection conn = null;
            BufferedReader in = null;
            try {
                //open verbinding
                conn = (HttpURLConnection) new URL(urls[0]).openConnection();
                InputStream response = conn.getInputStream();
                //lees antwoord
                in = new BufferedReader(new InputStreamReader(response));
                String line;
                // Lines are joined with no separator, so "0|a" followed by "b" becomes "0|ab".
                while ((line = in.readLine()) != null)
                    responsString = responsString + line;
                // The finally block closes the reader again; closing an already closed
                // BufferedReader has no effect.
                in.close();

            } catch (Exception e) {
                // Any failure, such as a bad URL, no network or an HTTP error status thrown by
                // getInputStream, clears the wait flag here. onPostExecute still runs afterwards
                // with whatever text was read.
                Zalnezo_HST.wachtvlagZetten(false);
            } finally {
                if (in != null) {
                    try { in.close(); } catch (Exception ignored) { }
                }
                if (conn != null) conn.disconnect();
            }
            // The result is always null; onPostExecute reads responsString instead.
            return v;
        }

        @Override
        public void onPostExecute(Object o) {
            // Only these exact lowercase tags are removed, e.g. "<html><body>1|x</body></html>"
            // becomes "1|x".
            responsString = responsString.replace("<!DOCTYPE html>","");
            responsString = responsString.replace("<html>","");
            responsString = responsString.replace("</html>","");
            responsString = responsString.replace("<head>","");
            responsString = responsString.replace("</head>","");
            responsString = responsString.replace("<body>","");
            responsString = responsString.replace("</body>","");
            // The pipe is escaped because split takes a regex; "1|x" gives "1", and a response
            // with no pipe gives the whole text.
            String licentieRetour = responsString.split("\\|")[0];
            // "0" means the share succeeded, "1" that the address is already registered and "2"
            // that it was already shared; any other value leaves the label unchanged.
            if (licentieRetour.equals("0")) {
                explanationLabel.setText(getResources().getString(R.string.STR_goed_gedaan_u_kunt_zoveel_collegas_uitnodigen_als_u_wilt));
            }else if (licentieRetour.equals("1"))
            {
                explanationLabel.setText(getResources().getString(R.string.STR_dit_emailadres_is_al_geregistreerd_bij) + " " + getResources().getString(R.string.app_name));
            }else if (licentieRetour.equals("2"))
            {
                explanationLabel.setText(getResources().getString(R.string.STR_met_dit_emailadres_is_al_gedeeld_vul_een_emailadres_in_van_iemand_anders));
            }
            // The wait flag is cleared after every response, whichever message was shown.
            Zalnezo_HST.wachtvlagZetten(false);
        }
    }
}

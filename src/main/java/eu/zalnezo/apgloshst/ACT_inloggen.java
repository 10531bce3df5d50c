/*
 * Runs a login screen. onCreate binds and labels the views, sizes them from Zalnezo_HST values
 * when running under one package, attaches click listeners from other classes, and can open
 * registration at once. LoginTask does the login check: onPreExecute opens a wait screen,
 * doInBackground reads an HTTPS reply into a string, and onPostExecute parses that pipe-separated
 * reply. On success the account data goes back to the caller through setResult and the screen
 * closes; otherwise an error is shown in resultLabel or the reply is reported. The taskDone flag
 * is shared between the task's steps. Results for request codes 1 and 2 toggle the same
 * resultLabel.
 */
package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.LoginClickListener2;
import app.listeners.LoginClickListener;
import app.listeners.LoginForgotPasswordListener;
import app.listeners.OpenRegisterClick;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ACT_inloggen extends AppCompatActivity {
    public final static int ZERO_FLAG = 0;

    public InputMethodManager inputMethodManager;
    public String registerExtra;
    public Intent registerIntent;

    public ImageView emailIcon;
    public ImageView passwordIcon;
    public TextView forgotPasswordLabel;
    public TextView loginLabel;
    public TextView newUserLabel;
    public TextView resultLabel;
    public TextView titleLabel;
    public EditText emailField;
    public EditText passwordField;
    public Button signUpButton;
    public Button loginButton;
    public LinearLayout.LayoutParams emailIconParams;
    public LinearLayout.LayoutParams passwordIconParams;
    public LinearLayout.LayoutParams emailFieldParams;
    public LinearLayout.LayoutParams passwordFieldParams;
    public LinearLayout.LayoutParams loginButtonParams;
    public LinearLayout.LayoutParams signUpButtonParams;
    // the names LoginClickListener2 and LoginClickListener use for the same views and values
    public TextView errorText;
    public EditText emailInput;
    public EditText passwordInput;
    public String androidId;
    public static int loginMode;

    public Intent intent;
    public String extraText;
    public Boolean taskDone = false;
    /**
     * Each check delegates to the platform's default X509 trust manager, which is looked up again
     * on every call. If that lookup fails, getAcceptedIssuers returns an empty array instead of
     * throwing, while the two check methods pass the CertificateException on.
     */
    public TrustManager[] trustManagers = new TrustManager[] {
            new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String auth) throws CertificateException {
                    platformTrustManager().checkClientTrusted(chain, auth);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String auth) throws CertificateException {
                    platformTrustManager().checkServerTrusted(chain, auth);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    try {
                        return platformTrustManager().getAcceptedIssuers();
                    } catch (CertificateException e) {
                        return new X509Certificate[0];
                    }
                }
            }
    };

    /**
     * Initialising the factory with a null KeyStore selects the system's default trust store, and
     * the first X509TrustManager it offers is returned. A GeneralSecurityException is wrapped so
     * callers only deal with CertificateException, and a factory with no X509 manager also ends in
     * a CertificateException.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    /**
     * Sizes are percentages of Zalnezo_HST.screenWidth. A width of 1080 gives 540 for the buttons,
     * 162 for the icons, 756 for the labels and 594 for the input fields.
     */
    public void applyLayoutWidths() {
        loginButtonParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        signUpButtonParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 50);
        emailIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 15);
        passwordIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 15);
        titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        loginLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        newUserLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        resultLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        forgotPasswordLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        emailFieldParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 55);
        passwordFieldParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 55);
    }

    /**
     * Result code -1 is RESULT_OK and 0 is RESULT_CANCELED. Request code 1 is the registration
     * screen started at the end of onCreate.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request codes 1 and 2, OK shows resultLabel and cancel hides it. Either way the
        // label text is then set to the STR_check_uw_email_voor_uw_inloggegevens string.
        if ((requestCode == 1) && (resultCode == -1)) {
            resultLabel.setVisibility(View.VISIBLE);
        }
        else if ((requestCode == 1) && (resultCode == 0)){
            resultLabel.setVisibility(View.GONE);
        }
        else if ((requestCode == 2) && (resultCode == -1)){
            resultLabel.setVisibility(View.VISIBLE);
        }
        else if ((requestCode == 2) && (resultCode == 0)){
            resultLabel.setVisibility(View.GONE);
        } else {
            // Any other request or result code returns before the text change, so resultLabel
            // keeps its text and visibility.
            return;
        }
        resultLabel.setText(getResources().getString(R.string.STR_check_uw_email_voor_uw_inloggegevens));
    }

    /**
     * super is not called, so Back never closes this screen. It only toggles the soft keyboard,
     * with flag 1 (HIDE_IMPLICIT_ONLY) for hiding.
     */
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        this.inputMethodManager = imm;
        if (imm != null) {
            imm.toggleSoftInput(0, 1);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only this package recomputes widths after a rotation or resize. The screen size must be
        // updated before applyLayoutWidths reads Zalnezo_HST.screenWidth.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.updateScreenSize(configuration);
            applyLayoutWidths();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_inloggen);
        this.intent = getIntent();
        // A value of "ja" makes the end of onCreate open registration straight away.
        this.registerExtra = intent.getStringExtra("naarregistratie");
        this.loginLabel = (TextView) findViewById(R.id.LBL_AIL_login);
        this.loginLabel.setText(getResources().getString(R.string.STR_inloggen));
        this.newUserLabel = (TextView) findViewById(R.id.LBL_AIL_nieuwe_gebruiker);
        this.newUserLabel.setText(getResources().getString(R.string.STR_bent_u_nieuw));
        this.resultLabel = (TextView) findViewById(R.id.LBL_AIL_resultaat);
        this.resultLabel.setText("");
        // resultLabel doubles as errorText, so messages written through either name land in the
        // same view.
        this.errorText = this.resultLabel;
        this.titleLabel = (TextView) findViewById(R.id.LBL_AIL_titel);
        this.titleLabel.setText(getResources().getString(R.string.STR_welkom_bij));
        this.forgotPasswordLabel = (TextView) findViewById(R.id.LBL_AIL_wachtwoord_vergeten);
        this.forgotPasswordLabel.setText(getResources().getString(R.string.STR_wachtwoord_vergeten));
        this.emailField = (EditText) findViewById(R.id.TBX_AIL_emailadres);
        this.emailFieldParams = (LinearLayout.LayoutParams)this.emailField.getLayoutParams();
        this.emailField.setHint(getResources().getString(R.string.STR_emailadres));
        this.emailField.setText("");
        this.emailInput = this.emailField;
        this.passwordField = (EditText) findViewById(R.id.TBX_AIL_wachtwoord);
        this.passwordFieldParams = (LinearLayout.LayoutParams)this.passwordField.getLayoutParams();
        this.passwordField.setHint(getResources().getString(R.string.STR_wachtwoord));
        this.passwordField.setText("");
        this.passwordInput = this.passwordField;
        // Masks the typed password. The hint above stays readable while the field is empty.
        this.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.emailIcon = (ImageView) findViewById(R.id.IMG_AIL_email);
        this.emailIconParams = (LinearLayout.LayoutParams)this.emailIcon.getLayoutParams();
        this.passwordIcon = (ImageView) findViewById(R.id.IMG_AIL_wachtwoord);
        this.passwordIconParams = (LinearLayout.LayoutParams)this.passwordIcon.getLayoutParams();
        this.loginButton = (Button) findViewById(R.id.BTN_AIL_login);
        this.loginButtonParams = (LinearLayout.LayoutParams)this.loginButton.getLayoutParams();
        this.loginButton.setText(getResources().getString(R.string.STR_inloggen));
        this.signUpButton = (Button) findViewById(R.id.BTN_AIL_sign_up);
        this.signUpButtonParams = (LinearLayout.LayoutParams)this.signUpButton.getLayoutParams();
        // Mode 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard does not pop up when the screen
        // opens.
        getWindow().setSoftInputMode(2);
        // Only this package resizes from Zalnezo_HST values. The params fetched above must exist
        // first, because applyLayoutWidths writes into them.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            this.signUpButton.setText(getResources().getString(R.string.STR_registreren));
            this.loginButton.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            this.signUpButton.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            this.loginLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            // The new-user and title labels use one and a half times the label size. For example,
            // a labelTextSize of 14 gives 21.
            this.newUserLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize * 1.5));
            this.resultLabel.setTextSize(Math.round(Zalnezo_HST.messageTextSize));
            this.titleLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize * 1.5));
            this.forgotPasswordLabel.setTextSize(Math.round(Zalnezo_HST.messageTextSize));
            this.loginButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            this.signUpButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            this.emailIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            this.passwordIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            this.emailField.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            this.passwordField.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            applyLayoutWidths();
        } else {
            // Other packages keep the text sizes and widths from the layout file and only get a
            // different sign-up caption.
            this.signUpButton.setText(getResources().getString(R.string.STR_gratis_registreren));
        }
        // Listeners receive this activity, which is why the views and values above are public
        // fields.
        this.loginButton.setOnClickListener(new LoginClickListener2(this));
        this.signUpButton.setOnClickListener(new OpenRegisterClick(this));
        this.forgotPasswordLabel.setOnClickListener(new LoginForgotPasswordListener(this));
        this.titleLabel.setOnClickListener(LoginClickListener.INSTANCE);
        // Starts with request code 1, so onActivityResult handles the registration result.
        if(registerExtra.equals("ja")) {
            Zalnezo_HST.log("Inloggen: registreer auto");
            registerIntent = new Intent(getApplicationContext(), ACT_registreer.class);
            startActivityForResult(registerIntent, 1);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_act_waarde_wijzigen, menu);
        return true;
    }

    /**
     * Returning true shows the inflated menu unchanged each time it opens.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The raw AsyncTask takes Object parameters. execute must be given a String array whose first
     * element is the URL, because doInBackground casts to String[].
     */
    public class LoginTask extends AsyncTask {
        /**
         * Collects the body in doInBackground and is parsed in onPostExecute. It also goes into
         * error reports, so it may be partial after a failure.
         */
        public String response = "";

        public LoginTask() {
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // The context is initialised with null key and trust managers, so the platform
                // defaults apply. Setting it as the default factory affects every
                // HttpsURLConnection opened afterwards in the process.
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                URL url = new URL(((String[]) objects)[0]);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                try {
                    InputStream input = urlConnection.getInputStream();
                    BufferedReader r = new BufferedReader(new InputStreamReader(input));
                    try {
                        String line;
                        // readLine drops the line breaks, so a multi-line body is joined into one
                        // string. For example, the lines "0|5" and "|x" become "0|5|x".
                        while((line = r.readLine()) != null) {
                            this.response+=line;
                        }
                    } finally {
                        r.close();
                    }
                } finally {
                    urlConnection.disconnect();
                }
            } catch(Exception ex) {
                // Reports the stack trace together with whatever was read so far and the typed
                // email, then clears the wait flag. The task still finishes, and onPostExecute
                // then usually sees an empty or partial reply.
                Zalnezo_HST.reportError(ACT_inloggen.this.getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias), ex.getStackTrace(), "ACT_inloggen-doInBackground", "", this.response + "~" + emailField.getText().toString());
                Zalnezo_HST.wachtvlagZetten(false);
            }
            // Marks completion for onPostExecute's wait loop. This runs on both the success and
            // the failure path.
            ACT_inloggen.this.taskDone = true;
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            String pe_step = null;
            // onPostExecute runs only after doInBackground has returned, which sets taskDone to
            // true, so this loop normally exits without sleeping.
            while(!ACT_inloggen.this.taskDone) {
                try {
                    Thread.sleep(1000);
                } catch(Exception thread_ex) {
                    // do nothing
                }
            }
            // pe_step records the last step reached, so an exception caught at the end reports
            // where parsing stopped.
            try {
                pe_step = "b";
                // Removes the HTML wrapper tags so only the pipe-separated fields remain. Other
                // markup is left in place.
                this.response = this.response.replace("<!DOCTYPE html>", "");
                this.response = this.response.replace("<html>", "");
                this.response = this.response.replace("</html>", "");
                this.response = this.response.replace("<head>", "");
                this.response = this.response.replace("</head>", "");
                this.response = this.response.replace("<body>", "");
                this.response = this.response.replace("</body>", "");
                pe_step = "c";
                // Splits on a literal "|", with the pipe escaped because split takes a regex. For
                // example, "0|12|0000-00-00|30|ja" gives five fields.
                String[] antwoord = this.response.split("\\|");
                pe_step = "d";
                // Field 0 equal to "0" means success. Fields 1 to 3 are then required; if fewer
                // arrive, the index error is caught below and reported with the pe_step reached.
                if (antwoord[0].equals("0")) {
                    pe_step = "e";
                    Zalnezo_HST.wachtvlagZetten(false);
                    pe_step = "e1";
                    Intent intent = getIntent();
                    pe_step = "e2";
                    // Writes onto this activity's own launch intent, which is handed back to the
                    // caller by setResult. Email and password are trimmed first.
                    intent.putExtra("email", emailField.getText().toString().trim());
                    pe_step = "e3";
                    intent.putExtra("wachtwoord", passwordField.getText().toString().trim());
                    pe_step = "e4";
                    intent.putExtra("krediet", antwoord[1]);
                    pe_step = "e5";
                    intent.putExtra("licentiedatum", antwoord[2]);
                    pe_step = "e6";
                    intent.putExtra("aantaldagen", antwoord[3]);
                    String temp_wp = "e7";
                    pe_step = "e8";
                    String temp_adv = "nee";
                    if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglossurveywizard")) {
                        pe_step = "e9";
                        // Field 4 is read only under this package and only when the date field is
                        // "0000-00-00". In the example above, advertenties becomes "ja"; in every
                        // other case it stays "nee".
                        if (antwoord[2].equals("0000-00-00")) {
                            pe_step = "e10";
                            temp_adv = antwoord[4];
                        } else {
                            pe_step = "e11";
                        }
                    } else {
                        pe_step = "e12";
                    }
                    pe_step = "e13";
                    intent.putExtra("advertenties", temp_adv);
                    pe_step = "e14";
                    // Returns RESULT_OK (-1) with the extras to the activity that started this one
                    // for a result.
                    setResult(-1, intent);
                    pe_step = "e15";
                    finish();
                } else if (response.equals("1")) {
                    pe_step = "f";
                    Zalnezo_HST.wachtvlagZetten(false);
                    resultLabel.setVisibility(View.VISIBLE);
                    resultLabel.setText(getResources().getString(R.string.STR_de_combinatie_van_wachtwoord_en_emailadres_is_onjuist));
                } else if (response.equals("2")) {
                    pe_step = "g";
                    Zalnezo_HST.wachtvlagZetten(false);
                    resultLabel.setVisibility(View.VISIBLE);
                    resultLabel.setText(getResources().getString(R.string.STR_het_ingevulde_emailadres_is_onbekend));
                }else {
                    // Any other reply is reported. An empty reply after a network failure splits
                    // into a single empty field and ends here.
                    pe_step = "h";
                    Zalnezo_HST.wachtvlagZetten(false);
                    try {
                        // fails on purpose so the unexpected response gets reported
                        Double.parseDouble("mis");
                    } catch (Exception err) {
                        Zalnezo_HST.reportError(ACT_inloggen.this.getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias), err.getStackTrace(), "ACT_inloggen-onpostexecute2", "", response + "~" + emailField.getText().toString());
                    }
                }
            } catch (Exception ex) {
                // Catches failures from any step above, including too few fields and errors in
                // setResult or finish, and reports them with pe_step and the reply.
                Zalnezo_HST.reportError(ACT_inloggen.this.getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias), ex.getStackTrace(), "ACT_inloggen-onpostexecute", pe_step, this.response + "~" + emailField.getText().toString());
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The wait-screen flag is raised before ACT_wachtscherm starts. The screen gets the
            // STR_licentie_controleren title and the current advertisement value.
            Zalnezo_HST.waitScreenActive=true;
            Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
            intent.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
            intent.putExtra("advertentie", Zalnezo_HST.advertisement);
            startActivity(intent);
            // Resets the shared flag before the background step runs, so a value left by an
            // earlier run is cleared.
            ACT_inloggen.this.taskDone = false;
        }
    } 
}

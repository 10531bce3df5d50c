/*
 * Drives the credit screen. onCreate reads the account, balance, licence and option strings from
 * the launching intent and binds every view. It then decides which sections stay visible from the
 * installer name, the app's package name, the licence string and the ads flag, and gives each
 * button a listener built with this activity. Results from started activities arrive in
 * onActivityResult, which builds a request URL for a coupon entry or a watched video and runs
 * CouponTask or CreditTask. Those tasks and AdsDisableTask fetch a server page off the main
 * thread, strip the HTML wrapper tags, split the text on '|', read the first field as a status
 * code and update the labels on the main thread. Failures go through reportError, which sends a
 * stack trace with ErrorReportTask; the balance label is static, so tasks and listeners all write
 * to one view.
 */
package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.BelgianGridConverter;
import app.listeners.CouponClickListener;
import app.listeners.CreditBuyClickListener;
import app.listeners.CreditDialogClickListener;
import app.listeners.CreditOkClickListener;
import app.listeners.KredietMailClickListener;
import app.listeners.KredietRateClickListener;
import app.listeners.SurveyLinkClick;
import app.listeners.WatchVideoClickListener;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ACT_krediet extends AppCompatActivity {

    /**
     * Notice line under the title. onCreate fills it from the 'nafunctie' extra, and the coupon
     * and ads tasks reuse it for server replies, showing or hiding it each time.
     */
    public TextView LBL_KDT_verklaring;

    /**
     * ee and ww are the account e-mail and password from the intent, which onActivityResult
     * encodes into server requests; ee is lower-cased in place there, so every later read sees the
     * lower-case form.
     */
    public String ee;
    public String ww;
    /**
     * KR and LD are shown as given in the balance and licence labels. LD is also compared with two
     * fixed date strings to choose the visible rows, NF picks the notice text, kp picks the
     * preselected offline radio button and AD decides whether the ads section stays.
     */
    public String KR;
    public String LD;
    public String AD;
    public String NF;
    public String kp;
    /**
     * Activity-private preferences; only the 'beoordeelt' count is read from them here.
     */
    public SharedPreferences opties;

    public SharedPreferences.Editor editor;

    public AlertDialog.Builder dialogBuilder;

    /**
     * Rating counter that decides whether the rating row is hidden; the row hides once it is 1 or
     * more.
     */
    public int teller;

    public Intent intent;

    public TableRow TBR_KDT_video_voor_krediet;
    public TableRow TBR_KDT_vragenlijst;
    public TableLayout TBL_KDT_code;
    public TableRow TBR_KDT_beoordeling;
    public TableRow TBR_KDT_deelmail;
    public TableRow TBR_KDT_krediettotaal;
    public TableRow TBR_KDT_offline;
    public TableLayout TBL_KDT_gratis;
    public TableLayout TBL_KDT_kopen;
    public TableLayout TBL_KDT_advertenties;

    public TextView LBL_KDT_titel;
    public TextView LBL_KDT_krediet;
    public TextView LBL_KDT_code;
    /**
     * Static so the inner tasks and the listeners share one balance label; it points at the view
     * of the most recently created instance of this activity, since each onCreate reassigns it.
     */
    public static TextView LBL_KDT_krediettotaal;
    public TextView LBL_KDT_licentiedatum;
    public TextView LBL_KDT_kopen;
    public TextView LBL_KDT_gratis;

    public TextView LBL_KDT_imei;
    public ImageView IMG_KDT_krediettotaal;
    public ImageView IMG_KDT_licentiedatum;
    public ImageView IMG_KDT_kopen;
    public ImageView IMG_KDT_code;
    public ImageView IMG_KDT_video;
    public ImageView IMG_KDT_vragenlijst;
    public ImageView IMG_KDT_beoordeling;
    public ImageView IMG_KDT_deelmail;
    /**
     * These LayoutParams are the live parameter objects of their views, so setting height or width
     * on them in onCreate or scaleWidths resizes the view when it is next laid out.
     */
    public LinearLayout.LayoutParams IMG_KDT_krediettotaal_hoogte;
    public LinearLayout.LayoutParams IMG_KDT_licentiedatum_hoogte;
    public LinearLayout.LayoutParams IMG_KDT_kopen_hoogte;
    public LinearLayout.LayoutParams IMG_KDT_code_hoogte;
    public LinearLayout.LayoutParams IMG_KDT_video_hoogte;
    public LinearLayout.LayoutParams IMG_KDT_beoordeling_hoogte;
    public LinearLayout.LayoutParams IMG_KDT_deelmail_hoogte;

    public RadioButton RDB_KDT_offline_ja;
    public RadioButton RDB_KDT_offline_nee;
    public LinearLayout.LayoutParams RDB_KDT_offline_ja_hoogte;
    public LinearLayout.LayoutParams RDB_KDT_offline_nee_hoogte;

    public RadioGroup LLT_KDT_offline_keuze;
    public LinearLayout.LayoutParams LLT_KDT_offline_keuze_positie;

    public ImageView IMG_KDT_offline;

    public LinearLayout.LayoutParams IMG_KDT_offline_breedte;
    public ImageView IMG_KDT_imei;

    public LinearLayout.LayoutParams IMG_KDT_imei_hoogte;

    public ImageButton BTN_KDT_ok;
    public LinearLayout.LayoutParams BTN_KDT_ok_hoogte;
    public Intent launchIntent;
    public InputMethodManager inputManager;

    public Timer timer;
    public TimerTask timerTask;
    public int uherinner;

    /**
     * Installer package name of this app, or null when the system records none; onCreate uses it
     * to skip the rating row and the product list for one installer prefix.
     */
    public String inst;

    public Spinner CBX_KDT_producten;
    public LinearLayout.LayoutParams CBX_KDT_producten_hoogte;
    public ImageButton BTN_KDT_kopen;
    public LinearLayout.LayoutParams BTN_KDT_kopen_hoogte;
    /**
     * Product names in display order, built by loadProducts and read by position in
     * ProductAdapter.
     */
    public String[] producetn;
    public ImageButton BTN_KDT_geen_advertenties;
    public LinearLayout.LayoutParams BTN_KDT_geen_advertenties_hoogte;
    public ImageButton BTN_KDT_code;
    public LinearLayout.LayoutParams BTN_KDT_code_hoogte;
    public ImageButton BTN_KDT_kijken;
    public LinearLayout.LayoutParams BTN_KDT_kijken_hoogte;
    public ImageButton BTN_KDT_vragenlijst;
    public ImageButton BTN_KDT_beoordeel;
    public LinearLayout.LayoutParams BTN_KDT_beoordeel_hoogte;
    public ImageButton BTN_KDT_deelmail;
    public LinearLayout.LayoutParams BTN_KDT_deelmail_hoogte;

    /**
     * The '|'-joined product names that loadProducts splits into producetn.
     */
    public String p;

    // de namen die de listeners voor dezelfde onderdelen gebruiken
    public static TextView creditTotalView, creditView;
    /**
     * productSpinner, yesButton and ratingRow are set in onCreate to the same views as
     * CBX_KDT_producten, RDB_KDT_offline_ja and TBR_KDT_beoordeling, so either name reaches one
     * object.
     */
    public Spinner productSpinner;
    public RadioButton yesButton;
    public TableRow ratingRow;
    public int kreditenCounter;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Requests a credit top-up from the URL in urls[0] and shows the new balance; onActivityResult
     * starts it after a long enough video.
     */
    public class CreditTask extends AsyncTask<String, Void, Void> {

        /**
         * response collects the page lines; antwoord keeps that raw text because onPostExecute
         * strips tags from response before it reports an error.
         */
        public String response = "";
        public String antwoord = "";
        @Override
        public Void doInBackground(String... urls) {
            try {
                SSLContext sc;
                // Installs a new TLS socket factory, with default key and trust managers, as the
                // process-wide HttpsURLConnection default before each request; every task in this
                // class repeats these steps.
                sc = SSLContext.getInstance("SSL");
                sc.init(null, null, new java.security.SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                URL url = new URL(urls[0]);
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                InputStream in = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                // readLine drops the line breaks, so a multi-line reply is joined into one string
                // before splitting.
                while ((line = reader.readLine()) != null) {
                    response += line;
                }
                reader.close();
            } catch (Exception e) {
            }

            // Any network or read failure is swallowed above, leaving response empty or partial;
            // an empty string then fails the status check in onPostExecute.
            antwoord = response;
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Only these exact lower-case wrapper tags are removed, so
            // '<html><body>0|1500</body></html>' becomes '0|1500'.
            response = response.replace("<!DOCTYPE html>", "");
            response = response.replace("<html>", "");
            response = response.replace("</html>", "");
            response = response.replace("<head>", "");
            response = response.replace("</head>", "");
            response = response.replace("<body>", "");
            response = response.replace("</body>", "");
            final String[] woorden;
            // The '|' is escaped because split takes a regex; the first field is the status and
            // the second the balance.
            woorden = response.split("\\|");

            // Status '0' means success: for '0|1500' the label shows 1500. An empty reply splits
            // to a single empty field and falls through to the error report.
            if (woorden[0].equals("0")) {
                LBL_KDT_krediettotaal.setText(woorden[1]);
            } else {
                // opzettelijke fout, zodat de foutmelding een stacktrace meekrijgt
                try {
                    Double.parseDouble("ding");
                } catch(Exception fout) {
                    // Sends the trace of this onPostExecute, with the raw reply plus a trailing
                    // '|' as the hardware field, so the report shows what the server answered.
                    reportError(fout.getStackTrace(),"ACT_krediet-CLS_krediet_aanpassen", "", antwoord + "|");
                }
            }
        }
    }
    /**
     * Builds the screen in a fixed order: read extras, bind views, apply visibility rules,
     * optionally resize, then attach listeners. Later visibility rules override earlier ones, so
     * the package-name check near the end hides the purchase section even after loadProducts has
     * shown it. The 'offline', 'advertentie' and 'licentiedatum' extras are compared with equals,
     * so the caller must supply them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_krediet);

        intent = getIntent();

        ee = intent.getStringExtra("email");
        ww = intent.getStringExtra("wachtwoord");
        KR = intent.getStringExtra("krediet");
        LD = intent.getStringExtra("licentiedatum");
        NF = intent.getStringExtra("nafunctie");
        kp = intent.getStringExtra("offline");
        AD = intent.getStringExtra("advertentie");

        // getInstallerPackageName returns null when the system has no installer recorded, which is
        // why every use below checks inst for null first.
        inst = getApplicationContext().getPackageManager().getInstallerPackageName(getApplicationContext().getPackageName());

        TBR_KDT_video_voor_krediet = (TableRow) findViewById(R.id.TBR_KDT_video_voor_krediet);
        TBR_KDT_vragenlijst = (TableRow) findViewById(R.id.TBR_KDT_vragenlijst);
        TBL_KDT_code = (TableLayout) findViewById(R.id.TBL_KDT_code);
        // The coupon table is forced visible, and no later rule in onCreate hides it.
        TBL_KDT_code.setVisibility(View.VISIBLE);
        opties = getPreferences(Context.MODE_PRIVATE);
        teller = opties.getInt("beoordeelt", 0);
        teller = 6; // beoordelingsrij altijd verbergen
        TBR_KDT_beoordeling = (TableRow) findViewById(R.id.TBR_KDT_beoordeling);
        ratingRow = TBR_KDT_beoordeling;

        // An installer whose name starts with the checked prefix always hides the rating row; for
        // any other or unknown installer the row hides once teller is at least 1.
        if (inst!=null) {
            if (inst.startsWith("com.amazon")) {
                TBR_KDT_beoordeling.setVisibility(View.GONE);
            } else {
                if (teller >= 1) TBR_KDT_beoordeling.setVisibility(View.GONE); // minstens 1 keer beoordeeld, dan uitzetten
            }
        } else {
            if (teller >= 1) TBR_KDT_beoordeling.setVisibility(View.GONE); // minstens 1 keer beoordeeld, dan uitzetten
        }

        TBR_KDT_deelmail = (TableRow) findViewById(R.id.TBR_KDT_deelmail);
        // The share-by-mail row is always hidden here, though its button still gets a listener
        // below.
        TBR_KDT_deelmail.setVisibility(View.GONE);
        TBR_KDT_krediettotaal = (TableRow) findViewById(R.id.TBR_KDT_krediettotaal);
        TBR_KDT_offline = (TableRow) findViewById(R.id.TBR_KDT_offline);
        TBL_KDT_kopen = (TableLayout) findViewById(R.id.TBL_KDT_kopen);
        TBL_KDT_advertenties = (TableLayout) findViewById(R.id.TBL_KDT_advertenties);
        TBL_KDT_gratis = (TableLayout) findViewById(R.id.TBL_KDT_gratis);
        LBL_KDT_titel = (TextView) findViewById(R.id.LBL_KDT_titel);

        LBL_KDT_kopen = (TextView) findViewById(R.id.LBL_KDT_kopen);
        LBL_KDT_kopen.setSingleLine(true);
        LBL_KDT_kopen.setText(this.getResources().getString(R.string.STR_kopen));

        CBX_KDT_producten = (Spinner)findViewById(R.id.CBX_KDT_producten);
        productSpinner = CBX_KDT_producten;
        CBX_KDT_producten_hoogte = (LinearLayout.LayoutParams) CBX_KDT_producten.getLayoutParams();

        // The purchase label and table start hidden. loadProducts shows them only when the list
        // builds without an exception, so they stay hidden for the prefixed installer.
        LBL_KDT_kopen.setVisibility(View.GONE);
        TBL_KDT_kopen.setVisibility(View.GONE);

        if (inst!=null) {
            // Empty statement: for this installer prefix no product list is loaded.
            if (inst.startsWith("com.amazon")) ;
            else {
                loadProducts();
            }
        } else {
            loadProducts();
        }

        LBL_KDT_titel.setText(this.getResources().getString(R.string.STR_munten));

        LBL_KDT_verklaring = (TextView) findViewById(R.id.LBL_KDT_verklaring);
        // NF '1' shows the low-balance notice and '2' the licence-expiry notice, each also logging
        // an event; null or any other value hides the line.
        if (NF == null) {
            LBL_KDT_verklaring.setVisibility(View.GONE);
        } else {
            if (NF.equals("1")) {
                Zalnezo_HST.logEvent("Krediet: melding weinig munten");
                LBL_KDT_verklaring.setText(this.getResources().getString(R.string.STR_u_muntenaantal_is_laag_vergroot_het_hier));
            } else {
                if (NF.equals("2")) {
                    Zalnezo_HST.logEvent("Krediet: melding korte licentietijd");
                    LBL_KDT_verklaring.setText(this.getResources().getString(R.string.STR_uw_licentie_verloopt_bijna_Het_is_verstandig_om_uw_licentie_snel_te_verlengen));
                } else {
                    LBL_KDT_verklaring.setVisibility(View.GONE);
                }
            }
        }

        LBL_KDT_krediet = (TextView) findViewById(R.id.LBL_KDT_krediet);
        LBL_KDT_krediet.setSingleLine(true);
        LBL_KDT_krediet.setText(this.getResources().getString(R.string.STR_portemonnee));
        LBL_KDT_code = (TextView) findViewById(R.id.LBL_KDT_code);
        LBL_KDT_code.setSingleLine(true);
        LBL_KDT_code.setText(this.getResources().getString(R.string.STR_coupon));
        LBL_KDT_gratis = (TextView) findViewById(R.id.LBL_KDT_gratis);
        LBL_KDT_gratis.setSingleLine(true);
        LBL_KDT_gratis.setText(this.getResources().getString(R.string.STR_gratis_krediet));
        LBL_KDT_gratis.setVisibility(View.GONE);

        LBL_KDT_imei = (TextView) findViewById(R.id.LBL_KDT_id);
        // The id label shows the e-mail string from the intent.
        LBL_KDT_imei.setText(ee);

        LBL_KDT_krediettotaal = (TextView) findViewById(R.id.LBL_KDT_krediettotaal);
        LBL_KDT_krediettotaal.setText(KR);
        // Both static aliases point to the same balance view, so code holding no reference to this
        // activity can still reach it.
        creditTotalView = creditView = LBL_KDT_krediettotaal;


        LBL_KDT_licentiedatum = (TextView) findViewById(R.id.LBL_KDT_licentiedatum);
        LBL_KDT_licentiedatum.setText(LD);

        IMG_KDT_krediettotaal = (ImageView) findViewById(R.id.IMG_KDT_krediettotaal);
        IMG_KDT_krediettotaal_hoogte = (LinearLayout.LayoutParams) IMG_KDT_krediettotaal.getLayoutParams();
        IMG_KDT_licentiedatum = (ImageView) findViewById(R.id.IMG_KDT_licentiedatum);
        IMG_KDT_licentiedatum_hoogte = (LinearLayout.LayoutParams) IMG_KDT_licentiedatum.getLayoutParams();
        IMG_KDT_kopen = (ImageView) findViewById(R.id.IMG_KDT_kopen);
        IMG_KDT_kopen_hoogte = (LinearLayout.LayoutParams) IMG_KDT_kopen.getLayoutParams();
        IMG_KDT_code = (ImageView) findViewById(R.id.IMG_KDT_code);
        IMG_KDT_code_hoogte = (LinearLayout.LayoutParams) IMG_KDT_code.getLayoutParams();
        IMG_KDT_video = (ImageView) findViewById(R.id.IMG_KDT_video);
        IMG_KDT_video_hoogte = (LinearLayout.LayoutParams) IMG_KDT_video.getLayoutParams();
        IMG_KDT_vragenlijst = (ImageView) findViewById(R.id.IMG_KDT_vragenlijst);
        LinearLayout.LayoutParams IMG_KDT_vragenlijst_hoogte = (LinearLayout.LayoutParams) IMG_KDT_vragenlijst.getLayoutParams();
        IMG_KDT_beoordeling = (ImageView) findViewById(R.id.IMG_KDT_beoordeling);
        IMG_KDT_beoordeling_hoogte = (LinearLayout.LayoutParams) IMG_KDT_beoordeling.getLayoutParams();
        IMG_KDT_deelmail = (ImageView) findViewById(R.id.IMG_KDT_deelmail);
        IMG_KDT_deelmail_hoogte = (LinearLayout.LayoutParams) IMG_KDT_deelmail.getLayoutParams();

        RDB_KDT_offline_ja = (RadioButton) findViewById(R.id.RDB_KDT_offline_ja);
        RDB_KDT_offline_ja_hoogte = (LinearLayout.LayoutParams) RDB_KDT_offline_ja.getLayoutParams();
        RDB_KDT_offline_ja.setText(this.getResources().getString(R.string.STR_ja));
        yesButton = RDB_KDT_offline_ja;
        RDB_KDT_offline_nee = (RadioButton) findViewById(R.id.RDB_KDT_offline_nee);
        RDB_KDT_offline_nee_hoogte = (LinearLayout.LayoutParams) RDB_KDT_offline_nee.getLayoutParams();
        RDB_KDT_offline_nee.setText(this.getResources().getString(R.string.STR_nee));

        LLT_KDT_offline_keuze = (RadioGroup) findViewById(R.id.RGP_LLT_KDT_offline);
        LLT_KDT_offline_keuze_positie = (LinearLayout.LayoutParams) LLT_KDT_offline_keuze.getLayoutParams();
        // 'nee' preselects the no button; any other value, including 'ja', preselects yes.
        if (kp.equals("nee")) {
            if (!RDB_KDT_offline_nee.isChecked()) RDB_KDT_offline_nee.toggle();
        } else {
            if (!RDB_KDT_offline_ja.isChecked()) RDB_KDT_offline_ja.toggle();
        }


        IMG_KDT_offline = (ImageView) findViewById(R.id.IMG_KDT_offline);
        IMG_KDT_offline_breedte = (LinearLayout.LayoutParams) IMG_KDT_offline.getLayoutParams();


        IMG_KDT_imei = (ImageView) findViewById(R.id.IMG_KDT_id);
        IMG_KDT_imei_hoogte = (LinearLayout.LayoutParams) IMG_KDT_imei.getLayoutParams();

        BTN_KDT_ok = (ImageButton) findViewById(R.id.BTN_KDT_ok);
        BTN_KDT_ok_hoogte = (LinearLayout.LayoutParams) BTN_KDT_ok.getLayoutParams();

        BTN_KDT_kopen = (ImageButton) findViewById(R.id.BTN_KDT_kopen);
        BTN_KDT_kopen_hoogte = (LinearLayout.LayoutParams) BTN_KDT_kopen.getLayoutParams();

        BTN_KDT_geen_advertenties = (ImageButton) findViewById(R.id.BTN_KDT_geen_advertenties);
        BTN_KDT_geen_advertenties_hoogte = (LinearLayout.LayoutParams) BTN_KDT_geen_advertenties.getLayoutParams();
        // The ads section stays only when AD is exactly 'ja'; the empty statement is the branch
        // that keeps it.
        if (AD.equals("ja")) ; else TBL_KDT_advertenties.setVisibility(View.GONE);

        BTN_KDT_code = (ImageButton) findViewById(R.id.BTN_KDT_code);
        BTN_KDT_code_hoogte = (LinearLayout.LayoutParams) BTN_KDT_code.getLayoutParams();

        BTN_KDT_kijken = (ImageButton) findViewById(R.id.BTN_KDT_kijken);
        BTN_KDT_kijken_hoogte = (LinearLayout.LayoutParams) BTN_KDT_kijken.getLayoutParams();

        BTN_KDT_vragenlijst = (ImageButton) findViewById(R.id.BTN_KDT_vragenlijst);
        LinearLayout.LayoutParams BTN_KDT_vragenlijst_hoogte = (LinearLayout.LayoutParams) BTN_KDT_vragenlijst.getLayoutParams();

        BTN_KDT_beoordeel = (ImageButton) findViewById(R.id.BTN_KDT_beoordeel);
        BTN_KDT_beoordeel_hoogte = (LinearLayout.LayoutParams) BTN_KDT_beoordeel.getLayoutParams();


        BTN_KDT_deelmail = (ImageButton) findViewById(R.id.BTN_KDT_deelmail);
        BTN_KDT_deelmail_hoogte = (LinearLayout.LayoutParams) BTN_KDT_deelmail.getLayoutParams();

        // LD '0000-00-00' hides only the offline row and leaves the ads section as AD set it.
        // '0001-01-01' hides both the ads section and the offline row, and any other value hides
        // only the ads section.
        if (LD.equals("0000-00-00")) {

            TBR_KDT_offline.setVisibility(View.GONE);


        } else {
            if (LD.equals("0001-01-01")) {
                TBL_KDT_advertenties.setVisibility(View.GONE); // geen advertenties i fhet startscherm uitzetten
                TBR_KDT_offline.setVisibility(View.GONE);
            } else {
                TBL_KDT_advertenties.setVisibility(View.GONE); // geen advertenties i fhet startscherm uitzetten
            }
        }

        // For the two listed package names, the purchase, ads, free-credit, balance and offline
        // sections are hidden and the survey and video rows stay; every other package hides the
        // survey and video rows instead.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || getApplicationContext().getPackageName().equals("eu.zalnezo.surveypathfinder")) {
            TBL_KDT_kopen.setVisibility(View.GONE);
            TBL_KDT_advertenties.setVisibility(View.GONE);
            TBL_KDT_gratis.setVisibility(View.GONE);
            LBL_KDT_kopen.setVisibility(View.GONE);
            LBL_KDT_gratis.setVisibility(View.GONE);
            TBR_KDT_krediettotaal.setVisibility(View.GONE);
            TBR_KDT_offline.setVisibility(View.GONE);


        } else {
            TBR_KDT_vragenlijst.setVisibility(View.GONE);
            TBR_KDT_video_voor_krediet.setVisibility(View.GONE);
        }



        // Only this package takes its sizes from the shared Zalnezo_HST metrics; other packages
        // keep the heights and text sizes from the layout file.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ) {

            // Every button, image and radio row gets the same rowHeight rounded to whole pixels,
            // and the spinner gets 4 more, so a row height of 96.4 gives 96 for rows and 100 for
            // the spinner.
            IMG_KDT_imei_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            IMG_KDT_offline_breedte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            RDB_KDT_offline_ja_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            RDB_KDT_offline_nee_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);


            // setTextSize with one argument takes scaled pixels, so these rounded sizes are still
            // scaled by the user's font setting.
            RDB_KDT_offline_ja.setTextSize(Math.round(Zalnezo_HST.textSize));
            RDB_KDT_offline_nee.setTextSize(Math.round(Zalnezo_HST.textSize));
            LBL_KDT_code.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            LBL_KDT_gratis.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            LBL_KDT_kopen.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            LBL_KDT_krediet.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            LBL_KDT_krediettotaal.setTextSize(Math.round(Zalnezo_HST.textSize));
            LBL_KDT_imei.setTextSize(Math.round(Zalnezo_HST.textSize));
            LBL_KDT_licentiedatum.setTextSize(Math.round(Zalnezo_HST.textSize));
            LBL_KDT_titel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            LBL_KDT_verklaring.setTextSize(Math.round(Zalnezo_HST.textSize));
            BTN_KDT_beoordeel_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            BTN_KDT_code_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            BTN_KDT_deelmail_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            BTN_KDT_kijken_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            BTN_KDT_geen_advertenties_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            BTN_KDT_kopen_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            BTN_KDT_ok_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            CBX_KDT_producten_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            IMG_KDT_beoordeling_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            IMG_KDT_code_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            IMG_KDT_deelmail_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            IMG_KDT_kopen_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            IMG_KDT_krediettotaal_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            IMG_KDT_licentiedatum_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);
            IMG_KDT_video_hoogte.height = (int) Math.round(Zalnezo_HST.rowHeight);

            // Widths depend on the current screen width, so they are set here and again on each
            // configuration change.
            scaleWidths();
        }


        // Listeners are attached last, after every view and alias on this activity has been bound.
        BTN_KDT_ok.setOnClickListener(new CreditOkClickListener(this));
        BTN_KDT_geen_advertenties.setOnClickListener(new CreditDialogClickListener(this));
        BTN_KDT_kopen.setOnClickListener(new CreditBuyClickListener(this));

        BTN_KDT_code.setOnClickListener(new CouponClickListener(this));
        BTN_KDT_beoordeel.setOnClickListener(new KredietRateClickListener(this));
        BTN_KDT_deelmail.setOnClickListener(new KredietMailClickListener(this));
        BTN_KDT_kijken.setOnClickListener(new WatchVideoClickListener(this));
        BTN_KDT_vragenlijst.setOnClickListener(new SurveyLinkClick(this));

    }

    /**
     * Asks the server to turn off ads for the account. On status '0' it updates the balance, hides
     * the ads section and sets AD to 'nee'; any other reply, including an empty one after a failed
     * request, shows the notice asking for more coins.
     */
    public class AdsDisableTask extends AsyncTask<String, Void, Void> {

        public String response = "";
        @Override
        public Void doInBackground(String... urls) {

            try {
                SSLContext sc;
                sc = SSLContext.getInstance("SSL");
                sc.init(null, null, new java.security.SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                URL url = new URL(urls[0]);
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                InputStream in = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    response += line;
                }
                reader.close();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // melding na update op de server
            response = response.replace("<!DOCTYPE html>", "");
            response = response.replace("<html>", "");
            response = response.replace("</html>", "");
            response = response.replace("<head>", "");
            response = response.replace("</head>", "");
            response = response.replace("<body>", "");
            response = response.replace("</body>", "");
            final String[] woorden;
            woorden = response.split("\\|");

            // For a reply '0|4800' the balance label shows 4800.
            if (woorden[0].equals("0")) {
                LBL_KDT_krediettotaal.setText(woorden[1]);
                TBL_KDT_advertenties.setVisibility(View.GONE);
                AD = "nee";
            } else {
                // refused: the ads stay, and the screen says what the removal takes
                LBL_KDT_verklaring.setText(getResources().getString(R.string.STR_zorg_voor_meer_dan_5000_munten_zodat_u_kunt_gaan_werken_zonder_advertenties));
                LBL_KDT_verklaring.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets widths as percentages of Zalnezo_HST.screenWidth: 65% for the title, 70% for the wide
     * buttons, labels, spinner and radio group, 30% for OK and 25% for icons. The division by 100
     * comes before the multiplication, so a width of 1000 px gives 10 × 70 = 700, 10 × 25 = 250
     * and 10 × 30 = 300. The parameter objects are the ones read in onCreate, so onCreate must run
     * first.
     */
    public void scaleWidths() {

        LBL_KDT_titel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        BTN_KDT_ok_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        BTN_KDT_code_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        BTN_KDT_kopen_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        BTN_KDT_beoordeel_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        BTN_KDT_deelmail_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        BTN_KDT_kijken_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        IMG_KDT_krediettotaal_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        IMG_KDT_licentiedatum_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        IMG_KDT_kopen_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        IMG_KDT_code_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        IMG_KDT_video_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        IMG_KDT_beoordeling_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        IMG_KDT_deelmail_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);

        LBL_KDT_krediettotaal.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        LBL_KDT_licentiedatum.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        CBX_KDT_producten_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);

        IMG_KDT_imei_hoogte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        IMG_KDT_offline_breedte.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        LLT_KDT_offline_keuze_positie.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);

    }


        /**
         * Joins the frames into one string, adds the app's version name and sends both to the
         * error collector as the sf, vs, fm, fc, lc and ip query parameters. codeModule names the
         * call site and regelnummer a step marker. Any exception while building or starting the
         * request is swallowed, so reporting never interrupts the caller.
         */
        public void reportError (StackTraceElement[]code,String codeModule, String regelnummer, String hwinfo) {
           try {
               String errorString = "";
               for (int i = 0; i < code.length; i++) {
                   // Two frames 'A.b(A.java:1)' and 'C.d(C.java:2)' become
                   // 'A.b(A.java:1)~C.d(C.java:2)~', with a trailing separator.
                   errorString += code[i].toString() + '~';
               }
               Context context = getApplicationContext();
               PackageManager manager = context.getPackageManager();
               PackageInfo info = null;
               info = manager.getPackageInfo(getPackageName(), 0);
               String version = info.versionName;
               new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + getResources().getString(R.string.STR_alias) + "&vs=" + version + "&fm=" + errorString + "&fc=" + codeModule + "&lc=" + regelnummer + "&ip=" + hwinfo);
           } catch (Exception probleem) {

           }
           }

    /**
     * Sends a GET request without using the reply: it opens the connection and closes the body
     * unread, which is enough to make the request.
     */
    public class ErrorReportTask extends AsyncTask<String, Void, Void> {

        @Override
        public Void doInBackground(String... urls) {

            try {
                SSLContext sc;
                sc = SSLContext.getInstance("SSL");
                sc.init(null, null, new java.security.SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                URL url = new URL(urls[0]);
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                try {
                    conn.getInputStream().close();
                } finally {
                    // Disconnects even when closing the stream throws; errors are only printed.
                    conn.disconnect();
                }
            } catch (Exception exceptie) {
                exceptie.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
        }
    }

    /**
     * Redeems a coupon through the URL in urls[0]; onActivityResult starts it with the entered
     * code.
     */
    public class CouponTask extends AsyncTask<String, Void, Void> {

        public String response = "";
        @Override
        public Void doInBackground(String... urls) {

            try {
                SSLContext sc;
                sc = SSLContext.getInstance("SSL");
                sc.init(null, null, new java.security.SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                URL url = new URL(urls[0]);
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                InputStream in = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    response += line;
                }
                reader.close();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            response = response.replace("<!DOCTYPE html>", "");
            response = response.replace("<html>", "");
            response = response.replace("</html>", "");
            response = response.replace("<head>", "");
            response = response.replace("</head>", "");
            response = response.replace("<body>", "");
            response = response.replace("</body>", "");
            final String[] woorden;
            woorden = response.split("\\|");

            // Status '0' applies the coupon: '0|2500|X' shows 2500 as the balance and X as the
            // licence text and clears the notice. '1' and '2' show the used and unknown coupon
            // messages, and '3' only hides the notice. Any other first field, including the empty
            // one after a failed request, leaves the screen unchanged.
            switch (woorden[0]) {
                case "0": // gelukt
                    LBL_KDT_krediettotaal.setText(woorden[1]);
                    LBL_KDT_licentiedatum.setText(woorden[2]);
                    LBL_KDT_verklaring.setVisibility(View.GONE); // melding uitzetten
                    break;
                case "1": // coupon al gebruikt
                    LBL_KDT_verklaring.setText(getResources().getString(R.string.STR_deze_coupon_is_al_gebruikt));
                    LBL_KDT_verklaring.setVisibility(View.VISIBLE);
                    break;
                case "2": // couponnummer bestaat niet
                    LBL_KDT_verklaring.setText(getResources().getString(R.string.STR_het_couponnummer_bestaat_niet));
                    LBL_KDT_verklaring.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    LBL_KDT_verklaring.setVisibility(View.GONE);
                    break;
            }
        }
    }


    /**
     * Handles two request codes: 4 returns the coupon the user typed in the 'waarde' extra, and 32
     * returns the watched time in the 'seconden' extra. Both encode the e-mail and password with
     * BelgianGridConverter, passing a different third string per call, and send them as ec and wc;
     * other codes or a cancelled result do nothing.
     */
    @Override
    public void onActivityResult(int afstamming, int status, Intent data) {

        String gt;  //gt = gevraagdetekst
        String wt; // wt = waardetekst

        super.onActivityResult(afstamming, status, data);

        switch(afstamming) {
            case 4:
                if (status == RESULT_OK) {
                    gt = data.getStringExtra("gevraagd");
                    wt =  data.getStringExtra("waarde");


                    // ee itself is replaced by its lower-case form, so later requests use it too.
                    ee = ee.toLowerCase();
                    String s1 = BelgianGridConverter.textToEncoded(getApplicationContext(), ee, "na coupon 1");

                    String s2 = BelgianGridConverter.textToEncoded(getApplicationContext(), ww, "na coupon 2");


                    String idWachtwoord = "";


                    String krediettekst = getResources().getString(R.string.STR_softwareafkorting);
                    // The URL becomes nls/cc.php?ec=<encoded e-mail>&wc=<encoded
                    // password>&sf=<abbreviation>&cp=<coupon>.
                    krediettekst = krediettekst + "&cp=" + wt;
                    idWachtwoord = idWachtwoord + s1 + "&wc=" + s2;
                    new CouponTask().execute(Zalnezo_HST.cFNTwebadreslic() + "nls/cc.php?ec=" + idWachtwoord + "&sf=" + krediettekst);

                }
                break;

            case 32:

                if (status == RESULT_OK) {
                    String tijd = data.getStringExtra("seconden"); // als langer dan 44 seconden is gekeken, krediet aanvragen


                            // Only more than 44 seconds requests credit: 45 sends the request,
                            // while 44 or less sends nothing.
                            int i32 = Integer.parseInt(tijd);
                            if (i32 > 44) {

                ee = ee.toLowerCase();
                String s1 = BelgianGridConverter.textToEncoded(getApplicationContext(), ee, "requestcode 32 1");
                String s2 = BelgianGridConverter.textToEncoded(getApplicationContext(), ww, "requestcode 32 2");


                String idWachtwoord = "";
                // The device's ANDROID_ID goes into the request as hw, next to fixed wd, kp and fc
                // values.
                String uniek = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                String versie = getResources().getString(R.string.STR_softwareafkorting);
                String krediettekst = versie + "&wd=100&hw=" + uniek + "&kp=ja&fc=a0137";

                idWachtwoord = idWachtwoord + s1 + "&wc=" + s2;
                new CreditTask().execute(Zalnezo_HST.cFNTwebadreslic() + "nls/ac3.php?ec=" + idWachtwoord + "&sf=" + krediettekst);

            }

        }
                // This break ends case 32 whether or not credit was requested.
                break;

            default:
                break;
        }
    }

    /**
     * Uses one row layout for both the closed spinner and its drop-down. Each call inflates a new
     * row and reads producetn at the position, which loadProducts also passes to the constructor.
     */
    public class ProductAdapter extends ArrayAdapter<String> {

        public ProductAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup viewGroup) {
            return row(position, viewGroup);
        }

        @Override
        public View getView (int position, View convertView, ViewGroup viewGroup) {
            return row(position, viewGroup);
        }

        public View row(int position, ViewGroup viewGroup) {

            View row = getLayoutInflater().inflate(R.layout.hlp_rij, viewGroup, false);
            TextView label = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            // An empty name leaves the label's layout text in place; this happens when no products
            // load and producetn holds a single empty string.
            if (producetn[position].length() >= 1) label.setText(producetn[position]);
            label.setSingleLine(true);

            return row;
        }

    }
    /**
     * Inflates the menu resource; onPrepareOptionsMenu returns true, so it is shown unchanged.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_act_peil_aanpassen, menu);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }
    /**
     * The superclass is not called, so Back leaves this screen open and only toggles the soft
     * keyboard.
     */
    @Override
    public void onBackPressed() {
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.toggleSoftInput(0, InputMethodManager.RESULT_UNCHANGED_HIDDEN);
        }
    }

    /**
     * Only the sized package reacts: it refreshes the shared screen metrics from the new
     * configuration and recomputes the widths. Heights and text sizes set in onCreate are not
     * recalculated.
     */
    @Override
    public void onConfigurationChanged(Configuration nieuweconfiguratie) {
        super.onConfigurationChanged(nieuweconfiguratie);

        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {

            Zalnezo_HST.updateScreenSize(nieuweconfiguratie);

            scaleWidths();
        }

    }

    /**
     * Reorders Zalnezo_HST.productList to indices 0, 2, 4, 1, 3, 5 and skips those beyond its
     * length, so six entries a–f give 'a|c|e|b|d|f' and three give 'a|c|b'. The joined text loses
     * its last '|' and is split back into producetn, so a name containing '|' becomes two entries.
     * On success the purchase section is shown; on an exception, waar tells which step failed and
     * is sent as the line field of the error report.
     */
    public void loadProducts(){
        String waar = "a";
        try {
            StringBuilder sb = new StringBuilder();
            waar = "b";
            if (Zalnezo_HST.productList.length >= 1) sb.append(Zalnezo_HST.productList[0]).append("|");
            waar = "c";
            if (Zalnezo_HST.productList.length >= 3) sb.append(Zalnezo_HST.productList[2]).append("|");
            waar = "d";
            if (Zalnezo_HST.productList.length >= 5) sb.append(Zalnezo_HST.productList[4]).append("|");
            waar = "e";
            if (Zalnezo_HST.productList.length >= 2) sb.append(Zalnezo_HST.productList[1]).append("|");
            waar = "f";
            if (Zalnezo_HST.productList.length >= 4) sb.append(Zalnezo_HST.productList[3]).append("|");
            waar = "g";
            if (Zalnezo_HST.productList.length >= 6) sb.append(Zalnezo_HST.productList[5]).append("|");
            waar = "h";
            // With no entries p is empty, and split returns one empty string, so the spinner shows
            // a single blank row.
            if (sb.toString().length() < 1) p = "";
            else p = sb.toString().substring(0, sb.toString().length() - 1);
            waar = "i"; producetn = p.split("\\|");

            CBX_KDT_producten.setAdapter(new ProductAdapter(getApplicationContext(), R.layout.hlp_rij, producetn));
            LBL_KDT_kopen.setVisibility(View.VISIBLE);
            TBL_KDT_kopen.setVisibility(View.VISIBLE);
        } catch (Exception fout) {
            reportError(fout.getStackTrace(),"ACT_krediet-BillingClientStateListener1", waar, "");
        }
    }
}

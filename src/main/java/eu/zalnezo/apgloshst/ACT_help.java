/*
 * Shows a screen with two linked spinners: the first lists four action strings (three when the
 * coordinate system is "Local / -"), and each selection rebuilds the second spinner's list from
 * strings tied to that action. The two image buttons receive the activity itself through
 * HelpTourClickListener and HelpCancelListener, so those listeners can read its public fields.
 * Intent extras decide whether the ad banner loads and which options appear. For the nestleon2go
 * package, sizes come from Zalnezo_HST and are reapplied on configuration changes. sendRequest
 * builds a query URL from the stored email and password and fetches it over HTTPS in a background
 * task.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

import app.listeners.HelpCancelListener;
import app.listeners.HelpTourClickListener;
import app.listeners.BelgianGridConverter;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class ACT_help extends AppCompatActivity {

    public Intent i;
    public String wachtwoord;
    public String email;
    public String coordinatenstelsel;
    public String advertentie;

    public String [] primaryItems;
    public String [] secondaryItems;
    public HashSet<String> primaryOptions;
    public HashSet<String> secondaryOptions;

    public TextView titelLabel;
    public TextView typeLabel;
    public TextView wattedoenLabel;

    public LinearLayout.LayoutParams typeParams;
    public LinearLayout.LayoutParams wattedoenParams;
    public LinearLayout.LayoutParams saveParams;
    public LinearLayout.LayoutParams cancelParams;

    public ImageButton saveButton;
    public ImageButton cancelButton;

    public Spinner wattedoenSpinner;
    public Spinner typeSpinner;
    // HelpTourClickListener noemt de wat-te-doen-keuze zo
    public Spinner actionSpinner;

    public AdView adView;

    /**
     * Built once per activity instance and used by every HttpFetchTask to initialise its
     * SSLContext.
     */
    public TrustManager[] trustManagers = defaultTrustManagers();

    /**
     * Passing a null KeyStore makes the factory use the platform's default trust store. A
     * GeneralSecurityException is rethrown unchecked, so a failure here aborts construction of the
     * activity.
     */
    private static TrustManager[] defaultTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fetches the first URL given to execute() and keeps the response body in result. The body is
     * read off the UI thread, and the markup is stripped back on the UI thread.
     */
    public class HttpFetchTask extends AsyncTask<String, Void, Void> {

        public String result;
        public HttpFetchTask() { result = "" ;}

        @Override
        public Void doInBackground(String... urls) {
            HttpsURLConnection tCon = null;
            BufferedReader tRead = null;
            try {
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustManagers, new SecureRandom());
                // This replaces the process-wide default socket factory, so HttpsURLConnections
                // opened later anywhere in the app also use this context.
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

                URL tUrl = new URL(urls[0]);
                tCon = (HttpsURLConnection) tUrl.openConnection();

                InputStream tIn;

                tIn = tCon.getInputStream();

                tRead = new BufferedReader(new InputStreamReader(tIn));
                String tmpString = "";
                // Lines are appended without separators, so the line breaks of the response are
                // lost; e.g. "a\nb" becomes "ab".
                while (true) {
                    tmpString = tRead.readLine();
                    if (tmpString != null) result += tmpString;
                    else
                        break;
                }
                tRead.close();
            } catch (Exception e) {
                 }
            finally {
                // The finally block closes the reader and drops the connection on both the normal
                // and the error path; a second close after the one in the try block is harmless.
                if (tRead != null) try { tRead.close(); } catch (Exception e) {}
                if (tCon != null) tCon.disconnect();
            }
            return null;
        } // end doInBackground

        @Override
        public void onPostExecute(Void v) {

            result = result.replace("<!DOCTYPE html>", "");
            result = result.replace("<html>", "");
            result = result.replace("</html>", "");
            result = result.replace("<head>", "");
            result = result.replace("</head>", "");
            result = result.replace("<body>", "");
            result = result.replace("</body>", "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help);
        i = getIntent();
        // Extras are read without null checks; advertentie and coordinatenstelsel are dereferenced
        // below, so the launching intent must supply them.
        email = i.getStringExtra("email");
        wachtwoord = i.getStringExtra("wachtwoord");
        coordinatenstelsel = i.getStringExtra("coordinatenstelsel");
        advertentie = i.getStringExtra("advertentie");

        adView = (AdView) findViewById(R.id.AVW_HLP_advertentie);

        // Only the exact value "ja" loads an ad; any other value hides the banner with GONE, so it
        // takes no layout space.
        if (advertentie.equals("ja")) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus status) {
                        }
                    }
            );
            AdRequest.Builder eVerzoekBuilder = new AdRequest.Builder();
            AdRequest eVerzoek = eVerzoekBuilder.build();
            adView.loadAd(eVerzoek);
        }
        else adView.setVisibility(View.GONE);

        wattedoenSpinner = (Spinner)findViewById(R.id.CBX_AHP_wattedoen);
        wattedoenParams = (LinearLayout.LayoutParams)wattedoenSpinner.getLayoutParams();
        // Both names point to the same Spinner, so a selection seen through actionSpinner is the
        // one made in wattedoenSpinner.
        actionSpinner = wattedoenSpinner;
        typeSpinner = (Spinner)findViewById(R.id.CBX_AHP_type);
        typeParams = (LinearLayout.LayoutParams)typeSpinner.getLayoutParams();

        titelLabel = (TextView)findViewById(R.id.LBL_AHP_titel);
        titelLabel.setSingleLine(true);
        titelLabel.setText(getResources().getString(R.string.STR_instellingen));

        wattedoenLabel = (TextView)findViewById(R.id.LBL_AHP_wattedoen);
        wattedoenLabel.setSingleLine(true);
        wattedoenLabel.setText(getResources().getString(R.string.STR_wat_wil_je_doen));

        typeLabel = (TextView)findViewById(R.id.LBL_AHP_type);
        typeLabel.setSingleLine(true);
        typeLabel.setText(getResources().getString(R.string.STR_type));

        // A HashSet holds the options, and its iteration order is undefined, so the array is
        // sorted before use to give a stable spinner order.
        primaryOptions = new HashSet<>();
        primaryOptions.add(getResources().getString(R.string.STR_instellen));
        primaryOptions.add(getResources().getString(R.string.STR_inmeten));
        if (!coordinatenstelsel.equals("Local / -") ) primaryOptions.add(getResources().getString(R.string.STR_opslaan)); // Alleen te selecteren indien niet local coordinate systeem
        primaryOptions.add(getResources().getString(R.string.STR_uitzetten));

        primaryItems = primaryOptions.toArray (new String[primaryOptions.size()]);
        Arrays.sort(primaryItems);
        wattedoenSpinner.setAdapter(new PrimaryAdapter(ACT_help.this, R.layout.hlp_rij, primaryItems));

        saveButton = (ImageButton)findViewById(R.id.BTN_AHP_opslaan);
        saveParams = (LinearLayout.LayoutParams)saveButton.getLayoutParams();
        cancelButton = (ImageButton)findViewById(R.id.BTN_AHP_annuleren);
        cancelParams = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();

        // Only this package resizes the views from Zalnezo_HST metrics; the spinners get 4 pixels
        // more height than the buttons.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            titelLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            titelLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            cancelParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
            saveParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
            wattedoenParams.height = (int) Math.round(Zalnezo_HST.buttonHeight) + 4;
            typeParams.height = (int) Math.round(Zalnezo_HST.buttonHeight) + 4;
            applyWidths();
        }

        saveButton.setOnClickListener(new HelpTourClickListener(ACT_help.this));
        cancelButton.setOnClickListener(new HelpCancelListener(ACT_help.this));

        // Fires on each selection, including the initial one once the adapter is set, so the type
        // spinner is filled without user action.
        wattedoenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            Zalnezo_HST.logAction("Instellingen: land");

            // A fresh set each time replaces the previous type list, so the second spinner holds
            // only the types of the current action.
            secondaryOptions = new HashSet<>();

            String wattedoenSpinnerValue = wattedoenSpinner.getSelectedItem().toString();

            // Matching is by displayed text against the resource strings, so these comparisons
            // rely on the adapter holding exactly those strings.
            if (getResources().getString(R.string.STR_inmeten).equals(wattedoenSpinnerValue)) {

                secondaryOptions.add(getResources().getString(R.string.STR_punt));
                secondaryOptions.add(getResources().getString(R.string.STR_lijn));
                secondaryOptions.add(getResources().getString(R.string.STR_boog));
                secondaryOptions.add(getResources().getString(R.string.STR_polylijn));
                secondaryOptions.add(getResources().getString(R.string.STR_vlak));
            }
            else {
            wattedoenSpinnerValue = wattedoenSpinner.getSelectedItem().toString();
            if (getResources().getString(R.string.STR_instellen).equals(wattedoenSpinnerValue)) {
                // The coordinate-system entry follows the same "Local / -" rule as the save
                // action, leaving only one entry in that case.
                if (!coordinatenstelsel.equals("Local / -")) secondaryOptions.add(getResources().getString(R.string.STR_coordinatenstelsel)); // Alleen te selecteren indien niet local coordinate systeem
                secondaryOptions.add(getResources().getString(R.string.STR_eenheden));
            } else {
            wattedoenSpinnerValue = wattedoenSpinner.getSelectedItem().toString();
            if (getResources().getString(R.string.STR_opslaan).equals(wattedoenSpinnerValue)) {
                    secondaryOptions.add(getResources().getString(R.string.STR_dxf));
                    secondaryOptions.add(getResources().getString(R.string.STR_txt));
                    secondaryOptions.add(getResources().getString(R.string.STR_csv));
                } else {
                wattedoenSpinnerValue = wattedoenSpinner.getSelectedItem().toString();
                if (getResources().getString(R.string.STR_uitzetten).equals(wattedoenSpinnerValue)) {
                        secondaryOptions.add(getResources().getString(R.string.STR_punt));
                    }
                }
            }
            }

            // Sorted for the same reason as the primary list; an action with no branch match
            // yields an empty array and an empty type spinner.
            secondaryItems = secondaryOptions.toArray (new String[secondaryOptions.size()]);
            Arrays.sort(secondaryItems);
            typeSpinner.setAdapter(new SecondaryAdapter(getApplicationContext(), R.layout.hlp_rij, secondaryItems));

            } // end onItemSelected

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        }); // end wattedoenSpinner.setOnItemSelectedListener

    } // end onCreate

    /**
     * The rows are inflated from hlp_rij with text taken from the outer primaryItems array, not
     * from the adapter's own copy, so both must stay in step.
     */
    public class PrimaryAdapter extends ArrayAdapter<String>
    {
        public PrimaryAdapter(Context actContext, int rowID, String [] rowItems) {
                            super(actContext, rowID, rowItems);
                    }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            return createView(position, parent);
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            return createView(position, parent);
        }

        /**
         * A new row is inflated for every call, and convertView is ignored; getView and
         * getDropDownView therefore render the collapsed and the dropdown row identically.
         */
        public View createView(int position, ViewGroup parent)
        {
            LayoutInflater viewLayout  = getLayoutInflater();
            View view = viewLayout.inflate(R.layout.hlp_rij, parent, false);
            TextView cBoxText = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
            // An empty entry leaves the row's layout-defined text in place instead of setting "".
            if (primaryItems[position].length() >= 1) cBoxText.setText(primaryItems[position]);

            return view;
        }
    }

    /**
     * Same rendering as PrimaryAdapter but reads secondaryItems; the application context goes only
     * to the ArrayAdapter base, while inflation uses the activity's inflater.
     */
    public class SecondaryAdapter extends ArrayAdapter<String>
    {
        public SecondaryAdapter(Context appContext, int rowID, String [] rowItems) {
                            super(appContext, rowID, rowItems);
                    }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            return createView(position, parent);
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            return createView(position, parent);
        }

        public View createView(int position, ViewGroup parent)
        {
            LayoutInflater viewLayout = getLayoutInflater();
            View view = viewLayout.inflate(R.layout.hlp_rij, parent, false);
            TextView cBoxText = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
            if (secondaryItems[position].length() >= 1) cBoxText.setText(secondaryItems[position]);

            return view;
        }
    }

    /**
     * Widths are percentages of Zalnezo_HST.screenWidth. For 1080 pixels: title 702, buttons 324
     * each, spinners 756 each.
     */
    public void applyWidths() {


        // The float division keeps the fraction: for a width of 1079, int math would give 10*65 =
        // 650, while this gives 701.35, rounded to 701.
        titelLabel.setWidth(Math.round((float)Zalnezo_HST.screenWidth/(float)100*65));

        cancelParams.width = Math.round((float)Zalnezo_HST.screenWidth/(float)100*30);
        saveParams.width = Math.round((float)Zalnezo_HST.screenWidth/(float)100*30);

        wattedoenParams.width = Math.round((float)Zalnezo_HST.screenWidth/(float)100*70);
        typeParams.width = Math.round((float)Zalnezo_HST.screenWidth/(float)100*70);

    }

    /**
     * Assembles a GET URL whose query carries the encoded credentials, the software abbreviation,
     * the negated edition id, the device's ANDROID_ID and the level code; e.g. editieId 3 gives
     * "wd=-3".
     */
    public void sendRequest(int editieId, String levelCode) {
        String language;
        String userCredit1;
        String userCredit2;
        String android_id;
        StringBuilder apiCall;

        language = Locale.getDefault().getLanguage();

        // The third argument differs per credential, so the email and password are encoded under
        // different labels.
        userCredit1 = BelgianGridConverter.textToEncoded(getApplicationContext(), email,"krediet 1");
        userCredit2 = BelgianGridConverter.textToEncoded(getApplicationContext(), wachtwoord,"krediet 2");
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        apiCall = new StringBuilder();
        apiCall.append(Zalnezo_HST.cFNTwebadreslic()).append("nls/ac3.php?ec=").append(userCredit1).append("&wc=").append(userCredit2).append("&sf=").append(getResources().getString(R.string.STR_softwareafkorting)).append("&wd=").append(String.valueOf(-editieId)).append("&hw=").append(android_id).append("&fc=").append(levelCode);

        // The task is started and not kept, so its result is reachable only inside the task
        // itself.
        new HttpFetchTask().execute(apiCall.toString());
    } // end sendRequest

    /**
     * Metrics are refreshed before the widths are applied again, so the new screen width is used.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.updateScreenMetrics(newConfig);
            applyWidths();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem instellingenSnelToetsenMenuItem = menu.findItem(R.id.MNI_sneltoetsen_instellen);
        MenuItem kalibrerenMenuItem = menu.findItem(R.id.MNI_kalibreren);

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    } // end onPause

} // end of ACT_help

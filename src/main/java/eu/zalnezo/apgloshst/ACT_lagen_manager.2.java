package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import b.b.c.j;

import com.google.android.gms.ads.AdView;
import app.listeners.LagenManagerCancelListener;
import app.listeners.LagenVisibilityListener;
import app.listeners.LayerToggleListener2;
import app.listeners.WalkThroughOffListener2;
import app.listeners.LagenManagerOkClickListener;
import eu.zalnezo.apglossurveywizard.R;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * Screen listing the layers passed in as intent extras. Each layer name becomes a row entry
 * "name/niet/name", and the entries are sorted and joined with "&". For example, "B&A" becomes
 * "A/niet/A&B/niet/B".
 */
public class ACT_lagen_manager extends j {

    public String mapUri, gisMethod, advertisement, walkThrough;
    public String lineTypes, joinedLayers, borderWidths, joinedEntries, selectedLayer;
    public String[] stringEntries;
    public int walkThroughNumber;
    public int zero;
    public List<String> idEntries;
    public StringBuilder concatenateString;
    public ImageButton centerButton, extraButton, cancelButton, okButton, backButton;
    public ImageView namePanel, colorImage, lineWidthImage, leftIcon, iconView;
    public LinearLayout.LayoutParams selectionParams, extraParams, colorParams, colorImageParams, lineTypeParams, namePanelParams, cancelParams, bottomParams, buttonParams, headerParams, cellParams;
    public Intent homeIntent;
    public LinearLayout rowContainer;
    public AlertDialog.Builder dialogBuilder;
    public TextView selectionHeaderText, visibilityHeaderText, infoText, titleText, functionality, txtControl1, txtControl2;
    public TableLayout layerTable;
    public ListView layerList;
    public AdView adView;

    // Opens the given URL; the response itself is not read.
    public class SslFetchTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... params) {
            try {

                URL url = new URL(params[0]);
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                connection.getInputStream();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override public void onPostExecute(Void result) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lagen_manager);
        // Progress marker handed to reportError, so a failure report shows the last step reached
        // before the exception. Keep it updated when adding steps.
        String subString = "a";
        try {
            homeIntent = getIntent();
            lineTypes = homeIntent.getStringExtra("lijntypes");
            joinedLayers = homeIntent.getStringExtra("lagen");
            gisMethod = homeIntent.getStringExtra("gismethode");
            // The step number is the received value plus one. A missing or non-numeric extra
            // throws here, so the error is reported with marker "a" and nothing below runs.
            walkThroughNumber = Integer.parseInt(homeIntent.getStringExtra("walk_through_nummer")) + 1;
            walkThrough = homeIntent.getStringExtra("walk_through");
            mapUri = homeIntent.getStringExtra("mapuri");
            advertisement = homeIntent.getStringExtra("advertentie");
            adView = findViewById(R.id.AVW_ALM_advertentie);
            // Only the exact value "ja" loads an ad; any other value hides the ad view. A missing
            // extra throws and is reported under marker "a".
            if (advertisement.equals("ja")) {
                b.f.b.c_2.K(ACT_lagen_manager.this, new c.c.b.b.a.w.c_2() {
                    @Override
                    public void a(c.c.b.b.a.w.b_2 initializationStatus) {
                    }
                });
                c.c.b.b.a.e_2.a_2 builder = new c.c.b.b.a.e_2.a_2();
                c.c.b.b.a.e_2 adRequest = new c.c.b.b.a.e_2(builder);
                adView.a(adRequest);
            } else {
                adView.setVisibility(View.GONE);
            }
            subString = "b";
            titleText = findViewById(R.id.LBL_ALM_titel);
            titleText.setSingleLine(false);
            titleText.setText(getResources().getString(R.string.STR_lagen_manager));
            subString = "c";
            selectionHeaderText = findViewById(R.id.LBL_HLP_selectie);
            selectionHeaderText.setText("0");
            visibilityHeaderText = findViewById(R.id.LBL_HLP_zichtbaarheid);
            visibilityHeaderText.setText("0");
            subString = "d";
            centerButton = findViewById(R.id.BTN_ALM_selectie);
            selectionParams = (LinearLayout.LayoutParams) centerButton.getLayoutParams();
            extraButton = findViewById(R.id.BTN_ALM_zichtbaarheid);
            extraParams = (LinearLayout.LayoutParams) extraButton.getLayoutParams();
            cancelButton = findViewById(R.id.BTN_ALM_annuleren);
            cancelParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            okButton = findViewById(R.id.BTN_ALM_OK);
            bottomParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            namePanel = findViewById(R.id.IMG_ALM_naam);
            namePanelParams = (LinearLayout.LayoutParams) namePanel.getLayoutParams();
            subString = "e";
            colorImage = findViewById(R.id.IMG_ALM_kleur);
            colorParams = (LinearLayout.LayoutParams) colorImage.getLayoutParams();
            lineWidthImage = findViewById(R.id.IMG_ALM_lijndikte);
            colorImageParams = (LinearLayout.LayoutParams) lineWidthImage.getLayoutParams();
            leftIcon = findViewById(R.id.IMG_ALM_lijntype);
            lineTypeParams = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
            subString = "f";
            layerList = findViewById(R.id.LVW_ALM_lagentabel);
            borderWidths = "By Default~0.00~0.05~0.09~0.13~0.15~0.18~0.20~0.25~0.30~0.35~0.40~0.50~0.53~0.60~0.70~0.80~0.90~1.00~1.06~1.20~1.40~1.58~2.00~2.11";
            borderWidths.split("~");
            lineTypes.split("~");
            // An empty layer string still yields one entry, which gives a single row "/niet/".
            stringEntries = joinedLayers.split("&");
            subString = "g";
            idEntries = new ArrayList<>();
            concatenateString = new StringBuilder();
            zero = 0;
            while (zero < stringEntries.length) {
                idEntries.add(stringEntries[zero] + "/niet/" + stringEntries[zero]);
                zero++;
            }
            // Sorting the full entries orders rows by layer name using String.compareTo, so the
            // order is case-sensitive.
            Collections.sort(idEntries);
            subString = "h";
            zero = 0;
            while (zero < idEntries.size()) {
                // The separator goes only between entries, so the joined string has no leading or
                // trailing "&".
                if (zero >= 1) {
                    concatenateString.append("&");
                }
                concatenateString.append(idEntries.get(zero));
                zero++;
            }
            subString = "i";
            joinedEntries = concatenateString.toString();
            // This rebuilt array feeds the adapter on the next line, so this step must stay before
            // setAdapter.
            stringEntries = joinedEntries.split("&");
            functionality = findViewById(R.id.LBL_HLP_ALM_functionaliteit_uitzetten);
            functionality.setText("0");
            layerList.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, stringEntries));
            backButton = findViewById(R.id.BTN_HWT_ALM_sluiten);
            buttonParams = (LinearLayout.LayoutParams) backButton.getLayoutParams();
            iconView = findViewById(R.id.IMG_HWT_ALM_icoon);
            headerParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            subString = "j";
            txtControl1 = findViewById(R.id.LBL_HWT_ALM_titel);
            txtControl1.setText(getResources().getString(R.string.STR_walk_through));
            txtControl1.setTypeface(null, Typeface.BOLD);
            txtControl2 = findViewById(R.id.LBL_HWT_ALM_tekst);
            txtControl2.setText("");
            txtControl2.setTypeface(null, Typeface.BOLD);
            subString = "k";
            rowContainer = findViewById(R.id.LLT_HWT_ALM_walk_through);
            cellParams = (LinearLayout.LayoutParams) rowContainer.getLayoutParams();
            // Only "aan" shows the walk-through panel. loadRows tests the same value again.
            if (walkThrough.equals("aan")) {
                rowContainer.setVisibility(View.VISIBLE);
            } else {
                rowContainer.setVisibility(View.GONE);
            }
            subString = "l";
            // For this package the line width and line type images are hidden. applyLayoutWidths
            // gives them zero width for the same package.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
                lineWidthImage.setVisibility(View.GONE);
                leftIcon.setVisibility(View.GONE);
            }

            subString = "m";
            // This call must come after the buttons, txtControl2 and iconView are looked up,
            // because it disables those buttons and writes to those views.
            loadRows();
            subString = "n";
            // Sizes are scaled for this one package only; every other package keeps the layout's
            // own sizes.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                titleText.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
                txtControl2.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
                txtControl1.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
                cancelParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
                bottomParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
                selectionParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
                extraParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
                buttonParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
                colorParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
                colorImageParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
                lineTypeParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
                namePanelParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
                headerParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
                applyLayoutWidths();
            }

            subString = "o";
            // Listeners are attached last. If any earlier step throws, no button gets a listener.
            backButton.setOnClickListener(new WalkThroughOffListener2(ACT_lagen_manager.this));
            centerButton.setOnClickListener(new LayerToggleListener2(ACT_lagen_manager.this));
            extraButton.setOnClickListener(new LagenVisibilityListener(ACT_lagen_manager.this));
            okButton.setOnClickListener(new LagenManagerOkClickListener(ACT_lagen_manager.this));
            cancelButton.setOnClickListener(new LagenManagerCancelListener(ACT_lagen_manager.this));

        } catch (Exception exception) {
            // The activity stays open after an error, with only the steps before the reported
            // marker done.
            reportError(exception.getStackTrace(), "ACT_lagenmanager-onCreate", subString, "");
        }
    }

    /**
     * In walk-through mode this turns off all four buttons and sets the flag text to "1". Then,
     * for specific step numbers, it shows the hint for the next button and advances the step by
     * one. Any other step number leaves every button disabled.
     */
    public void loadRows() {

        if (walkThrough.equals("aan")) {
            String subString = "0";
            try {
                functionality.setText("1");
                subString = "1";
                invalidateOptionsMenu();
                subString = "2";
                cancelButton.setEnabled(false);
                subString = "3";
                okButton.setEnabled(false);
                subString = "4";
                centerButton.setEnabled(false);
                subString = "5";
                extraButton.setEnabled(false);
            } catch (Exception exception) {
                // The disabling steps have their own try block, so a failure there still lets the
                // step hint below run.
                reportError(exception.getStackTrace(), "ACT_lagen_manager-FNT_functionaliteit_uitzetten",  subString, "");
            }
            // Walk-through: show the button the user has to press next
            switch (walkThroughNumber) {
                case 159:
                // These steps point the user to the new-layer button without re-enabling any
                // button.
                case 903 :
                case 1003 :
                case 1114 :
                case 1226 :
                case 1338 :
                    txtControl2.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    iconView.setImageResource(R.drawable.icon_nieuwe_laag);
                    // Context.getColor exists from API 23 onward. Older devices use
                    // Resources.getColor instead.
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    }
                    // Advancing the step means a second call does not match the same case again.
                    walkThroughNumber++;
                    break;
                case 168:
                case 908:
                case 1008:
                case 1119:
                case 1231:
                case 1343:
                    // Only OK is re-enabled at these steps, so it is the single button the user
                    // can press.
                    okButton.setEnabled(true);
                    txtControl2.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    iconView.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts)); } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    }
                    walkThroughNumber++;
                    break;
                default :
                    break;
            }

        } else {
            enableControls();
            rowContainer.setVisibility(View.GONE);
        }
    }

    public void applyLayoutWidths() {
        // Widths are percentages of screenWidth. For example, a screenWidth of 1000 gives 950
        // here.
        cellParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 95);
        buttonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        txtControl1.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        txtControl2.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        buttonParams.width = Math.round(Zalnezo_HST.screenWidth / 10);
        cancelParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        bottomParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        titleText.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        selectionParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 7);
        colorParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 8);
        extraParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
            namePanelParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 68);
            // Zero width matches the two images that are hidden for this package in onCreate.
            colorImageParams.width = Math.round(0);
            lineTypeParams.width = Math.round(0);
        } else {
            namePanelParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 38);
            colorImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 15);
            lineTypeParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 15);
        }
        Collections.sort(idEntries);
        // The builder still holds the string built in onCreate. Clearing it first keeps the
        // entries from being appended twice.
        concatenateString.setLength(0);
        zero = 0;
        while (zero < idEntries.size()) {
            if (zero >= 1) {
                concatenateString.append("&");
            }
            concatenateString.append(idEntries.get(zero));
            zero++;
        }
        joinedEntries = concatenateString.toString();
        stringEntries = joinedEntries.split("&");
    }

 }

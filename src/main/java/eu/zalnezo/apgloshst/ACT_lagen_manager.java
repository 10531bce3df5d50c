/*
 * Keeps map layer rows as strings of the form "spec/flag/key": spec is seven "|" fields, flag is
 * "wel" or "niet" for selection, and key is a third part compared as a whole to find a row again.
 * The entries list is the working state. Changes rebuild it by joining with "&", splitting again
 * and handing the array to a new LayerRowAdapter, whose rows send clicks back to three listeners.
 * Add and edit return from ACT_laag_toevoegen (request 1), export writes the selected rows as XML
 * (request 2), and import merges a picked .lyl file (request 4). Walk-through mode "aan" disables
 * the controls and menu items and makes row clicks do nothing.
 */
package eu.zalnezo.apgloshst;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import app.listeners.DataFileChecker;
import app.listeners.LagenManagerCancelListener;
import app.listeners.LagenManagerOkClickListener;
import app.listeners.LagenVisibilityListener;
import app.listeners.LayerManagerDialogListener;
import app.listeners.LayerToggleListener2;
import app.listeners.WalkThroughOffListener2;
import app.text.TextHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import eu.zalnezo.apglossurveywizard.R;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Screen listing the layers passed in as intent extras. Each layer name becomes a row entry
 * "name/niet/name", and the entries are sorted and joined with "&". For example, "B&A" becomes
 * "A/niet/A&B/niet/B".
 *
 * Layer manager screen. Each entry of laag_specs describes one layer as a "|"-separated row, then
 * a "/", then a selection flag.
 */
public class ACT_lagen_manager extends AppCompatActivity {
    public static final int NO_FLAG;
    public LinearLayout.LayoutParams headerParams;
    public InputMethodManager inputMethodManager;
    public LinearLayout.LayoutParams bottomParams;
    public Intent homeIntent;
    public LinearLayout rowContainer;
    public Intent activityIntent;
    public LinearLayout.LayoutParams buttonParams;
    public File exportFile;
    public ImageView colorImage;
    public CheckBox checkBoxOne;
    public ImageButton extraButton;
    public CheckBox checkBoxTwo;
    public AlertDialog.Builder dialogBuilder;
    public TextView messageView;
    public TextView layerNumberView;
    public String fileExtension;
    public TextView subtitleLabel;
    public String exportXml;
    public TextView footerText;
    public String layerLabel;
    public LinearLayout.LayoutParams extraParams;
    public String nvtCaptionText;
    public LinearLayout.LayoutParams cancelParams;
    /**
     * Line-type list read from the "lijntypes" extra and forwarded unchanged as "lijntypen" to
     * ACT_laag_toevoegen, both when editing a row and when adding one. onCreate calls split on it,
     * so a missing extra throws there and is reported with step code "f".
     */
    public String lineTypes;
    public LinearLayout.LayoutParams namePanelParams;
    /**
     * Layer specs joined with "&". It first holds the "lagen" extra as received, and later the
     * string the row listeners rebuild just before they split it again into the adapter array.
     */
    public String joinedLayers;
    public LinearLayout.LayoutParams colorImageParams;
    public String[] layerRows;
    public ImageView iconView;
    public DocumentBuilderFactory docBuilderFactory;
    public ImageView lineTypeImage;
    /**
     * Working list of row entries in display order. Positions from layerList.getPositionForView
     * index straight into it, so it has to match the array given to the current adapter. The row
     * listeners, the delete action and the result handlers each replace it with a new ArrayList
     * built from their split string.
     */
    public List<String> entries;
    public ImageView selectionImage;
    public int rowIndex;
    public ImageView headerImage;
    public DocumentBuilder docBuilder;
    public ImageButton centerButton;
    public StringBuilder joinBuilder;
    public LinearLayout.LayoutParams cellParams;
    public String currentRow;
    public ImageButton backButton;
    public String header;
    public LinearLayout.LayoutParams colorParams;
    public String[] detailFields;
    public ImageButton cancelButton;
    public String gisMethod;
    public LinearLayout.LayoutParams lineTypeParams;
    public String layerViewPortUrl;
    public ImageButton okButton;
    public String colorValue;
    public LinearLayout.LayoutParams selectionParams;
    public String mapUri;
    public String legend;
    public Boolean found;
    public Element rootElement;
    public String layerName;
    public NodeList nodeList;
    public String extraText;
    public NodeList elementList;
    public int childCount;
    public int childIndex;
    public TableLayout tableLayout;
    public int nodeCount;
    public Document layerDocument;
    public int nodeIndex;
    public NodeList childList;
    public String[] rowFields;
    public Element nodeElement;
    public String[] attributeParts;
    public StringBuilder detailBuilder;
    public String firstAttribute;
    public StringBuilder resultBuilder;
    public String[] attributeFields;
    public String colorName;
    public String lineValue;
    public String lineType;
    public ListView layerList;
    public String lineWidth;
    public String attributes;
    public String footerText2;
    public TextView lineTypeView;
    public String extraValue;
    public String elementText;
    public String detailName;
    public String attributeText;
    public String rowKey;
    public String fileName;
    public String[] nameParts2;
    public ImageView legendImage;
    public String filePath;
    public TextView headerText;
    /**
     * Walk-through step counter. onCreate stores the received value plus one, and loadRows
     * compares it with its case labels and adds one after a match. Every child activity gets it as
     * a string extra, and the result of ACT_laag_toevoegen overwrites it.
     */
    public int walkThroughNumber;
    public TextView titleView;
    /**
     * Walk-through switch. Only the exact string "aan" turns the mode on; any other value counts
     * as off for loadRows, the row listeners and onPrepareOptionsMenu.
     */
    public String walkThrough;
    public String layerColor;
    public String xmlText;
    public String[] layerNames;
    /**
     * "ja" makes onCreate initialise MobileAds and load a banner, and any other value hides the
     * banner. The value is also passed on to ACT_laag_toevoegen.
     */
    public String advertisement;
    public TextView captionView;
    public String[] nameParts;
    public AdView adView;
    public TextView counterView;
    public String[] rowFields2;
    public TextView infoText;
    public String detailText;
    public String rowAttributes, badgeText;
    public String[] lineParts;

    /**
     * Attached by LayerRowAdapter to each row's name label. It opens ACT_laag_toevoegen on the
     * clicked row with "nieuw" set to "nee" and request code 1, so onActivityResult takes its edit
     * branch and matches the row by its key.
     */
    public final View.OnClickListener layerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // In walk-through mode the click is ignored completely, so a row cannot be opened for
            // editing while the tour runs.
            if( !walkThrough.equals("aan") ) {
                // Determine config to edit
                int clickedPosition = layerList.getPositionForView(view);

                // Read config
                currentRow = entries.get(clickedPosition);
                // Only the spec before the first "/" is read here. The whole entry still goes out
                // as "laaggegevens", so the returned result can be matched back to this row by its
                // third part.
                rowFields2 = currentRow.split("/");
                rowKey = rowFields2[0];
                nameParts2 = rowKey.split("\\|");
                rowFields = rowKey.split("\\|");

                // Field 4 of the spec holds the attributes. When it is empty, "P" is sent as
                // "voor_onderdeel". Otherwise the value after the first "*" of the first
                // "^"-separated item is used, e.g. "x*L^y*P" gives the item "x*L" and then "L".
                attributeText = rowFields[4];
                if (attributeText.length() < 1) {
                    lineValue = "P";
                } else {
                    attributeParts = attributeText.split("\\^");
                    firstAttribute = attributeParts[0];
                    attributeFields = firstAttribute.split("\\*");
                    lineValue = attributeFields[1];
                }

                // Start edit activity
                activityIntent = new Intent(getApplicationContext(), ACT_laag_toevoegen.class);
                activityIntent.putExtra("lijntypen", lineTypes);
                activityIntent.putExtra("gismethode", gisMethod);
                activityIntent.putExtra("voor_onderdeel", lineValue);
                activityIntent.putExtra("nieuw", "nee");
                activityIntent.putExtra("laaggegevens", currentRow);

                // The counter goes out as a string. The child returns its own value, which
                // onActivityResult parses with Integer.parseInt and uses in place of this one.
                activityIntent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
                activityIntent.putExtra("walk_through", walkThrough);
                activityIntent.putExtra("advertentie", advertisement);

                startActivityForResult(activityIntent, 1);
            }
        }
    };

    /**
     * Attached to each row's selection checkbox. It flips the clicked row's flag between "wel" and
     * "niet"; that flag decides which rows export writes, which rows delete touches, and whether
     * export may start at all.
     */
    public final View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if( !walkThrough.equals("aan") ) {
                // Determine config to toggle
                int clickedPosition = layerList.getPositionForView(view);

                // Toggle row: flip "wel"/"niet" in the second field of the clicked row
                joinBuilder = new StringBuilder();
                // Every entry is appended to one "&"-joined string and only the clicked one is
                // changed, e.g. "A|1|L|0.25||aan|0/niet/A" becomes "A|1|L|0.25||aan|0/wel/A". Any
                // flag other than "wel" turns into "wel", so an unexpected value ends up selected.
                for (rowIndex = 0; rowIndex < entries.size(); rowIndex++) {
                    currentRow = entries.get(rowIndex);
                    rowFields2 = currentRow.split("/");
                    // The "&" goes before every entry but the first, so the split below gives back
                    // one part per entry as long as no entry contains "&" itself.
                    if (rowIndex >= 1) {
                        joinBuilder.append("&");
                    }
                    joinBuilder.append((rowIndex == clickedPosition) ? rowFields2[0] + "/" + ((rowFields2[1].equals("wel")) ? "niet" : "wel") + "/" + rowFields2[2] : currentRow);
                }
                joinedLayers = joinBuilder.toString();
                layerNames = joinedLayers.split("&");
                // A new adapter redraws all rows from the updated array, and setSelection then
                // brings the clicked row back into view.
                layerList.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, layerNames));
                layerList.setSelection(clickedPosition);

                // Rebuild the entries from the updated rows
                entries = new ArrayList<>();
                for (rowIndex = 0; rowIndex < layerNames.length; rowIndex++) {
                    entries.add(layerNames[rowIndex]);
                }
            }
        }
    };

    /**
     * Attached to each row's visibility checkbox. It flips spec field 5 between "aan" and "uit" on
     * the clicked row and keeps that row's selection flag and key as they were.
     */
    public final View.OnClickListener styleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if( !walkThrough.equals("aan") ) {
                // Determine config to toggle
                int clickedPosition = layerList.getPositionForView(view);

                // Toggle row: flip "aan"/"uit" in the sixth name part of the clicked row
                joinBuilder = new StringBuilder();
                for (rowIndex = 0; rowIndex < entries.size(); rowIndex++) {
                    currentRow = entries.get(rowIndex);
                    rowFields2 = currentRow.split("/");
                    if (rowIndex >= 1) {
                        joinBuilder.append("&");
                    }
                    if (rowIndex == clickedPosition) {
                        rowKey = rowFields2[0];
                        nameParts2 = rowKey.split("\\|");

                        // The spec is rebuilt from its first seven "|" fields, so it needs at
                        // least seven and anything after field 6 is dropped. For example
                        // "A|1|L|0.25||aan|0" becomes "A|1|L|0.25||uit|0", and any value other
                        // than "aan" in field 5 becomes "aan".
                        joinBuilder.append(nameParts2[0]).append("|").append(nameParts2[1]).append("|").append(nameParts2[2]).append("|").append(nameParts2[3]).append("|").append(nameParts2[4]).append((nameParts2[5].equals("aan")) ? "|uit|" : "|aan|").append(nameParts2[6]).append("/").append(rowFields2[1]).append("/").append(rowFields2[2]);
                    } else {
                        joinBuilder.append(currentRow);
                    }
                }
                joinedLayers = joinBuilder.toString();
                layerNames = joinedLayers.split("&");
                // Unlike the selection listener, this one does not call setSelection after
                // replacing the adapter.
                layerList.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, layerNames));

                // Rebuild the entries from the updated rows
                entries = new ArrayList<>();
                for (rowIndex = 0; rowIndex < layerNames.length; rowIndex++) {
                    entries.add(layerNames[rowIndex]);
                }
            }
        }
    };

    // Checks certificates against the platform's default trust store
    public TrustManager[] trustManagers = {new X509TrustManager() {
        // Builds a TrustManagerFactory for the default algorithm on every check. init with a null
        // KeyStore selects the system's installed certificates, and the first X509TrustManager the
        // factory offers is returned.
        private X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Factory errors are rethrown as CertificateException, so a failure to reach the
                // platform manager makes the TLS handshake fail rather than skip the check.
                throw new CertificateException(e);
            }
            // Reached only when the factory offers no X509TrustManager at all; the handshake then
            // fails with this message.
            throw new CertificateException("No default X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            // Both checks hand the certificates and auth type straight to the platform manager, so
            // its verdict and its exceptions are what the connection sees.
            platformTrustManager().checkClientTrusted(certificates, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(certificates, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }};

    static {
        // Runs once, when the class is first initialised and before any instance exists.
        NO_FLAG = 0;
        // The four library names go to TextHelper.loadLibraries here, so the loading has happened
        // before onCreate of any instance runs.
        TextHelper.loadLibraries("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }


    public String borderWidths, joinedEntries, selectedLayer;
    public String[] stringEntries;
    /**
     * Loop counter shared by onCreate and applyLayoutWidths; each resets it to 0 before its own
     * loop.
     */
    public int zero;
    /**
     * Builder for the sorted "&" join. onCreate creates it and applyLayoutWidths clears it with
     * setLength(0), so applyLayoutWidths can only run once onCreate has reached step "g".
     */
    public StringBuilder concatenateString;
    public ImageView namePanel, lineWidthImage, leftIcon;
    public TextView titleText, functionality, txtControl1, txtControl2;
    public TableLayout layerTable;

    /**
     * Reads the extras, binds the views, builds the sorted first rows, applies the walk-through
     * state and wires the buttons. The whole body is one try block. subString is advanced letter
     * by letter as steps finish, so an exception is reported with the letter of the last step
     * reached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lagen_manager);
        String subString = "a";
        try {
            homeIntent = getIntent();
            lineTypes = homeIntent.getStringExtra("lijntypes");
            joinedLayers = homeIntent.getStringExtra("lagen");
            gisMethod = homeIntent.getStringExtra("gismethode");
            // The received step is advanced by one before loadRows compares it, e.g. "158" becomes
            // 159, which matches loadRows' first case. A missing or non-numeric extra makes
            // parseInt throw, and that is reported with step "a".
            walkThroughNumber = Integer.parseInt(homeIntent.getStringExtra("walk_through_nummer")) + 1;
            walkThrough = homeIntent.getStringExtra("walk_through");
            mapUri = homeIntent.getStringExtra("mapuri");
            advertisement = homeIntent.getStringExtra("advertentie");
            adView = findViewById(R.id.AVW_ALM_advertentie);
            // Ads are initialised and requested only for "ja". For any other value the banner view
            // is set to GONE and takes no space.
            if (advertisement.equals("ja")) {
                MobileAds.initialize(ACT_lagen_manager.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                adView.loadAd(adRequest);
            } else {
                adView.setVisibility(View.GONE);
            }
            subString = "b";
            titleText = findViewById(R.id.LBL_ALM_titel);
            titleText.setSingleLine(false);
            titleText.setText(getResources().getString(R.string.STR_lagen_manager));
            subString = "c";
            headerText = findViewById(R.id.LBL_HLP_selectie);
            headerText.setText("0");
            infoText = findViewById(R.id.LBL_HLP_zichtbaarheid);
            infoText.setText("0");
            subString = "d";
            centerButton = findViewById(R.id.BTN_ALM_selectie);
            // The layout params are kept in fields so the height block below and applyLayoutWidths
            // can resize these buttons and images after layout inflation.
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
            // With an empty "lagen" extra the split gives one empty string, which becomes the
            // entry "/niet/". LayerRowAdapter then returns that row bare, because its spec part is
            // empty.
            stringEntries = joinedLayers.split("&");
            subString = "g";
            entries = new ArrayList<>();
            concatenateString = new StringBuilder();
            zero = 0;
            while (zero < stringEntries.length) {
                // The copy in the third part is the key: onActivityResult finds edited rows by it,
                // and the duplicate checks for new and imported layers also compare names with its
                // first "|" field.
                entries.add(stringEntries[zero] + "/niet/" + stringEntries[zero]);
                zero++;
            }
            // Sorting compares whole entry strings, so rows are ordered by spec text, which starts
            // with the layer name. The order is case-sensitive, so "Zand" sorts before "akker".
            Collections.sort(entries);
            subString = "h";
            zero = 0;
            while (zero < entries.size()) {
                if (zero >= 1) {
                    concatenateString.append("&");
                }
                concatenateString.append(entries.get(zero));
                zero++;
            }
            subString = "i";
            // After the join and split, stringEntries holds the same strings as entries in the
            // same sorted order; it is the array for the first adapter.
            joinedEntries = concatenateString.toString();
            stringEntries = joinedEntries.split("&");
            // The text of this label is the walk-through flag that onPrepareOptionsMenu reads.
            // Setting "0" here leaves the menu items enabled until loadRows sets it to "1".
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
            // The walk-through panel is shown only in mode "aan". loadRows hides it again whenever
            // the mode is off.
            if (walkThrough.equals("aan")) {
                rowContainer.setVisibility(View.VISIBLE);
            } else {
                rowContainer.setVisibility(View.GONE);
            }
            subString = "l";
            // Under this package the line-width and line-type header images are hidden.
            // applyLayoutWidths also gives them zero width there and widens the name panel
            // instead.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
                lineWidthImage.setVisibility(View.GONE);
                leftIcon.setVisibility(View.GONE);
            }

            subString = "m";
            // loadRows has to run after the buttons, the functionality label and the walk-through
            // views are bound, because it enables or disables them and sets their text and icon.
            loadRows();
            subString = "n";
            // Only under this package are text sizes and heights taken from Zalnezo_HST, followed
            // by the width pass. Other packages keep the sizes from the layout file.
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
            // Click handlers are attached last. An exception at any earlier step therefore leaves
            // these five buttons without handlers, while the error is still reported.
            backButton.setOnClickListener(new WalkThroughOffListener2(ACT_lagen_manager.this));
            centerButton.setOnClickListener(new LayerToggleListener2(ACT_lagen_manager.this));
            extraButton.setOnClickListener(new LagenVisibilityListener(ACT_lagen_manager.this));
            okButton.setOnClickListener(new LagenManagerOkClickListener(ACT_lagen_manager.this));
            cancelButton.setOnClickListener(new LagenManagerCancelListener(ACT_lagen_manager.this));

        } catch (Exception exception) {
            reportError(exception.getStackTrace(), "ACT_lagenmanager-onCreate", subString, "");
        }
    }

    /**
     * Applies the walk-through state. In mode "aan" it disables the four buttons, sets the
     * functionality flag to "1", invalidates the menu and then shows the hint for the current
     * step. Otherwise it re-enables everything through enableControls and hides the panel. It is
     * called from onCreate and again each time ACT_laag_toevoegen returns.
     */
    public void loadRows() {

        if (walkThrough.equals("aan")) {
            String subString = "0";
            try {
                // "1" is set before invalidateOptionsMenu, so the rebuilt menu already sees
                // walk-through mode and disables its items.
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
                // A failure in the disabling steps is reported with the digit reached. The switch
                // below still runs, so the hint is shown anyway.
                reportError(exception.getStackTrace(), "ACT_lagen_manager-FNT_functionaliteit_uitzetten",  subString, "");
            }
            // Walk-through: show the button the user has to press next
            switch (walkThroughNumber) {
                case 159:
                case 903 :
                case 1003 :
                case 1114 :
                case 1226 :
                case 1338 :
                    txtControl2.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    iconView.setImageResource(R.drawable.icon_nieuwe_laag);
                    // From API 23 the colour is read through Context.getColor; older versions use
                    // the Resources method.
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    }
                    walkThroughNumber++;
                    break;
                case 168:
                case 908:
                case 1008:
                case 1119:
                case 1231:
                case 1343:
                    // This group re-enables only the OK button, which the block above had just
                    // disabled, and points the hint at the OK icon.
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
            // Outside walk-through mode all controls are enabled again and the walk-through panel
            // is hidden.
            enableControls();
            rowContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the views as percentages of Zalnezo_HST.screenWidth. For example, a width of 1000
     * gives the walk-through panel 950, OK and cancel 300 each, the title 650 and the two
     * walk-through texts 750. It also re-sorts entries and rebuilds stringEntries, but does not
     * give the list a new adapter.
     */
    public void applyLayoutWidths() {
        cellParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 95);
        buttonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        txtControl1.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        txtControl2.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        // buttonParams.width is assigned twice. This later value, a tenth of the width (100 at
        // 1000), is the one that takes effect.
        buttonParams.width = Math.round(Zalnezo_HST.screenWidth / 10);
        cancelParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        bottomParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        titleText.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        selectionParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 7);
        colorParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 8);
        extraParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
        // Here the name panel takes the room of the two line images: 68 percent with both at zero
        // width, against 38 plus 15 plus 15 under other packages.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
            namePanelParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 68);
            colorImageParams.width = Math.round(0);
            lineTypeParams.width = Math.round(0);
        } else {
            namePanelParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 38);
            colorImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 15);
            lineTypeParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 15);
        }
        Collections.sort(entries);
        // The builder is cleared first so this join does not append to the one onCreate built. The
        // sort above works in place on the shared list.
        concatenateString.setLength(0);
        zero = 0;
        while (zero < entries.size()) {
            if (zero >= 1) {
                concatenateString.append("&");
            }
            concatenateString.append(entries.get(zero));
            zero++;
        }
        joinedEntries = concatenateString.toString();
        stringEntries = joinedEntries.split("&");
    }

    public InputMethodManager karrie;
    public File importbestand;
    public AlertDialog.Builder dialoog;
    public TextView htext;
    public String pathval;
    public TextView laagnaamtext;
    public String extensieval;
    public TextView help;
    public String lijndikte_ontleed;
    public String kleur_ontleed;
    public String lage_naam;
    public DocumentBuilderFactory dbFactory;
    public int index;
    public ImageView logo;
    public DocumentBuilder dBuilder;
    /**
     * StringBuilder shared by onActivityResult. Each branch reassigns it, and in the import loop
     * it carries the joined rows from one layer element to the next.
     */
    public StringBuilder builder;
    public String huidige_rij;
    public String kolom2;
    public String[] hulp;
    public String nieuw;
    public String lage_gegevens;
    public String laagnaam_kolom0;
    public String knoopnaam;
    /**
     * Duplicate flag for the add and import branches of onActivityResult. It becomes true when the
     * name equals field 0 of any row's spec or of its key.
     */
    public Boolean aanwezig;
    public Element layerElement;
    public String laagnaam_kolom2;
    public NodeList elementlijst;
    public NodeList child;
    public int elementindex;
    public TableLayout tabel;
    public int kindindex;
    public Document layerdocument;
    public NodeList nList;
    public StringBuilder rswentinz;
    public StringBuilder textContent;
    public String laagnaam;
    public String gegevenskleur;
    public String gegevensdikte;
    public String layerxml;
    public String gegevenstype;
    public String gegevensattributen;
    public String laagnaam_ontleed;
    public String naamlaag2;
    public String attributen_ontleed;
    public String kolom0;
    public String relaties_ontleed;
    public String[] rijdelen;
    public String tekst;
    public String[] rilt;
    public String[] gegevensdelen;
    public String[] ril;
    public String bestandsnaam;


    /**
     * Joins the stack frames with "~" and adds the app's versionName, the source label, the step
     * code and extra text. Each value is URL-encoded as UTF-8 and sent as a query parameter
     * through SslFetchTask to the address from Zalnezo_HST.cFNTwebadreslic(). Any exception while
     * building or starting the request is swallowed, so reporting never throws back into the
     * caller.
     */
    public void reportError (StackTraceElement[] fout, String bron, String regel, String gebruikerstekst) {
        try {
            StringBuilder strBuilder = new StringBuilder();
            for (int fout_nummer=0; fout_nummer < fout.length; fout_nummer++) {
                strBuilder.append(fout[fout_nummer].toString());
                strBuilder.append("~");
            }

            // versionName comes from the PackageManager. If the lookup fails, control lands in the
            // empty catch and no report is sent.
            String versienaam = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            // The request runs on an AsyncTask, so no network access happens on the calling UI
            // thread, and this call returns before the request finishes.
            new SslFetchTask().execute(new String[]{Zalnezo_HST.cFNTwebadreslic()+"error/collect.php?sf="+URLEncoder.encode(getResources().getString(R.string.STR_alias), "UTF-8")+"&vs="+URLEncoder.encode(String.valueOf(versienaam), "UTF-8")+"&fm="+URLEncoder.encode(strBuilder.toString(), "UTF-8")+"&fc="+URLEncoder.encode(String.valueOf(bron), "UTF-8")+"&lc="+URLEncoder.encode(String.valueOf(regel), "UTF-8")+"&ip="+URLEncoder.encode(String.valueOf(gebruikerstekst), "UTF-8")});


        } catch (Exception e) {
        }
    }

    /**
     * Reverses the disabling part of loadRows: it sets the functionality flag to "0", invalidates
     * the menu and enables cancel, OK and the two list buttons. A failure is reported with the
     * linecode reached.
     */
    public void enableControls(){

        String linecode="1";


        try{
            // "0" is set before invalidateOptionsMenu, so onPrepareOptionsMenu leaves the items of
            // the rebuilt menu untouched.
            functionality.setText("0");
            linecode="2";
            invalidateOptionsMenu();

            linecode="3";
            cancelButton.setEnabled(true);
            linecode="4";
            okButton.setEnabled(true);
            linecode="5";
            centerButton.setEnabled(true);
            linecode="6";
            extraButton.setEnabled(true);


        }catch (Exception e){
            reportError(e.getStackTrace(),"ACT_lagen_manager-FNT_functionaliteit_aanzetten",linecode,"");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_lagenmanager, menu);
        // Returning true shows the menu; onPrepareOptionsMenu then adjusts its items according to
        // the walk-through flag.
        return true;
    }




    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it. The <var>resultCode</var> will be
     * {@link #RESULT_CANCELED} if the activity explicitly returned that,
     * didn't return any result, or crashed during its operation.
     *
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the add or edit activity, 2 the export activity and 4 the import picker.
        // Any other code, and any result other than RESULT_OK, leaves the list unchanged.
        switch(requestCode) {
            case 1 : {
                if (resultCode == Activity.RESULT_OK) {

                    // The result carries the layer's new values as separate extras. For an edit it
                    // also carries the original entry in "laaggegevens", which is used to find the
                    // row again.
                    nieuw = data.getStringExtra("nieuw");
                    lage_gegevens = data.getStringExtra("laaggegevens");
                    laagnaam = data.getStringExtra("laagnaam");
                    gegevenskleur = data.getStringExtra("kleur");
                    gegevensdikte = data.getStringExtra("lijndikte");
                    gegevenstype = data.getStringExtra("lijntype");
                    gegevensattributen = data.getStringExtra("attributen");
                    // The returned counter replaces the local one before loadRows re-applies the
                    // walk-through state, so the hint and button states follow the child's
                    // progress.
                    walkThroughNumber = Integer.parseInt(data.getStringExtra("walk_through_nummer"));
                    walkThrough = data.getStringExtra("walk_through");

                    loadRows();

                    naamlaag2 = laagnaam;
                    aanwezig=false;
                    builder = new StringBuilder();
                    // For a new layer ("ja") all current rows are copied while checking whether
                    // the name already appears in field 0 of any spec or key. A duplicate name
                    // adds no row and shows no message.
                    if (nieuw.equals("ja")) {

                        for (index=0;index< entries.size();index++){

                            huidige_rij=entries.get(index);
                            ril=huidige_rij.split("/");
                            kolom2=ril[2];

                            hulp=kolom2.split("\\|");
                            laagnaam_kolom2=hulp[0];

                            kolom0=ril[0];
                            rijdelen=kolom0.split("\\|");
                            laagnaam_kolom0=rijdelen[0];

                            if(laagnaam.equals(laagnaam_kolom2) || laagnaam.equals(laagnaam_kolom0)){


                                aanwezig=true;
                            }

                            if (index >= 1) {

                                builder.append("&");

                            }

                            builder.append(huidige_rij);

                        }

                        // After the loop index equals entries.size(), so the separator is added
                        // only when at least one row was copied before.
                        if (!aanwezig) {

                            if (index >= 1) {

                                builder.append("&");

                            }

                            // Builds a complete new row. For example, name "Weg", colour "1", type
                            // "L", width "0.25" and no attributes give
                            // "Weg|1|L|0.25||aan|0/niet/Weg|||||aan|0": visibility "aan", field 6
                            // "0", flag "niet", and a key of the name followed by empty fields,
                            // "aan" and "0".
                            rswentinz = new StringBuilder();

                            // Initieer het keuzelaagbestand
                            rswentinz.append(laagnaam);
                            rswentinz.append("|");
                            rswentinz.append(gegevenskleur).append("|");
                            rswentinz.append(gegevenstype);
                            rswentinz.append("|");
                            rswentinz.append(gegevensdikte);
                            rswentinz.append("|");
                            rswentinz.append(gegevensattributen);
                            rswentinz.append("|aan|0/niet/");
                            rswentinz.append(naamlaag2);
                            rswentinz.append("|||||");
                            rswentinz.append("aan");
                            rswentinz.append("|0");
                            huidige_rij = rswentinz.toString();

                            builder.append(huidige_rij);

                        }

                        lage_naam=builder.toString();

                        rilt = lage_naam.split("&");

                        entries = new ArrayList<>();
                        builder = new StringBuilder();

                        for (index=0;index< rilt.length;index++){
                            entries.add(rilt[index]);
                        }

                        // Maak de regeleindes op volgorde van laagnaam
                        Collections.sort(entries);

                        // After sorting, builder holds the rows joined again with "&". The shared
                        // code after both branches splits this into the adapter array.
                        for (index=0;index< entries.size();index++){
                            if (index>=1){
                                builder.append("&");
                            }
                            builder.append(entries.get(index));
                        }

                    }else{

                        // For an edit, the original entry is split into spec, flag and key, and
                        // the row whose key equals the original key is replaced. All other rows
                        // are copied unchanged and keep their order, since no sort follows in this
                        // branch.
                        gegevensdelen=lage_gegevens.split("/");

                        for (index=0;index< entries.size();index++) {

                            huidige_rij=entries.get(index);
                            ril=huidige_rij.split("/");

                            if (index >= 1) {

                                builder.append("&");

                            }

                            if (gegevensdelen[2].equals(ril[2])) {

                                hulp = gegevensdelen[2].split("\\|");

                                // A row named "0" keeps the name "0" whatever name came back. The
                                // delete action also always keeps rows with that name.
                                if (hulp[0].equals("0")) {
                                    // Fields 5 and 6 are taken from the original key, not from the
                                    // current spec, while the flag and key stay as they were. For
                                    // example, the key "Weg|||||aan|0" supplies "aan" and "0".
                                    huidige_rij = "0" + "|" + gegevenskleur + "|" + gegevenstype + "|" + gegevensdikte + "|" + gegevensattributen + "|" + hulp[5] + "|" + hulp[6] + "/" + gegevensdelen[1] + "/" + gegevensdelen[2];

                                }else{
                                    huidige_rij = laagnaam + "|" + gegevenskleur + "|" + gegevenstype + "|" + gegevensdikte + "|" + gegevensattributen + "|" + hulp[5] + "|" + hulp[6] + "/" + gegevensdelen[1] + "/" + gegevensdelen[2];

                                }

                                builder.append(huidige_rij);

                            }else {

                                builder.append(entries.get(index));
                            }

                        }

                        if (!aanwezig && index >= 1){
                            builder.append("&");
                        }

                    }

                    // Both branches end with builder holding the full joined list. It is split,
                    // shown through a new adapter and copied back into entries, so the positions
                    // match the rows on screen.
                    lage_naam = builder.toString();

                    rilt=lage_naam.split("\\&");

                    layerList.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, rilt));

                    entries = new ArrayList<>();
                    for (index=0;index< rilt.length;index++){
                        entries.add(rilt[index]);
                    }

                }
            }


            break;

            case 2:{
                if (resultCode == Activity.RESULT_OK) {

                    // Stapcode voor de foutmelding
                    String stepcode="a";

                    try {
                        bestandsnaam = data.getStringExtra("bestandsnaam");
                        String uriMap = data.getStringExtra("urimap");

                        stepcode="ab";
                        Uri uriBestand=Uri.parse(uriMap);

                        stepcode="ac";
                        DocumentFile documentMap;
                        // From API 21 the returned "urimap" is opened as a document tree. Older
                        // versions ignore the URI and use a fixed folder named by STR_mapnaam plus
                        // "lys" under external storage.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            documentMap = DocumentFile.fromTreeUri(getApplicationContext(),uriBestand);
                        }else{
                            File ll_file2=new File(Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.STR_mapnaam)+"/lys/");
                            documentMap = DocumentFile.fromFile(ll_file2);
                        }

                        stepcode="ad";
                        // The new file is named after the returned name plus ".lyl". If createFile
                        // returns null, ll_file.getUri() throws at step "a5" and is reported with
                        // the rows as extra text.
                        DocumentFile ll_file = documentMap.createFile("*/*",bestandsnaam+".lyl");

                        stepcode="ae";
                        textContent = new StringBuilder();
                        textContent.append("<lys>\r\n");

                        stepcode="a1";
                        // Only rows flagged "wel" are written. Each becomes one <ly> element whose
                        // children come from spec fields 0 to 5 in order; field 6 and the key are
                        // not exported.
                        for (index=0;index< entries.size();index++) {
                            stepcode="a2";

                            huidige_rij=entries.get(index);
                            ril=huidige_rij.split("/");
                            stepcode="a3";
                            if (ril[1].equals("wel")) {
                                stepcode="a4";
                                rijdelen=ril[0].split("\\|");

                                textContent.append("<ly>\r\n");

                                ril = huidige_rij.split("\\|");

                                textContent.append("<ln>")
                                        .append(rijdelen[0])
                                        .append("</ln>\r\n");

                                textContent.append("<cr>")
                                        .append(rijdelen[1])
                                        .append("</cr>\r\n");

                                // The width follows, converted as the comment below says: "0.25"
                                // is written as "25" and "By Default" passes through unchanged. A
                                // width that neither parses as a number nor starts with "By" makes
                                // parseDouble throw and aborts the whole export at step "a4".
                                textContent.append("<lt>")
                                        .append(rijdelen[2])
                                        .append("</lt>\r\n");

                                // De lijndikte staat in het bestand in honderdsten van een mm
                                // (zoals het importeren hem leest), "By Default" als woord
                                textContent.append("<lw>")
                                        .append(rijdelen[3].startsWith("By") ? rijdelen[3] : String.valueOf(Math.round(Double.parseDouble(rijdelen[3]) * 100)))
                                        .append("</lw>\r\n");

                                textContent.append("<at>")
                                        .append(rijdelen[4])
                                        .append("</at>\r\n");

                                // <va> carries visibility field 5, and import reads it back into
                                // the same position of the rebuilt spec.
                                textContent.append("<va>")
                                        .append(rijdelen[5])
                                        .append("</va>\r\n");

                                textContent.append("</ly>\r\n");

                            }

                        }


                        textContent.append("</lys>");
                        stepcode="a5";
                        layerxml = textContent.toString();


                        // DataFileChecker.FN_copy receives the new file's URI and the finished
                        // XML, so nothing is handed over before the whole text has been built.
                        DataFileChecker.FN_copy(getApplicationContext(), ll_file.getUri(), layerxml);


                    } catch (Exception e) {
                        data.getStringExtra("urimap");
                        StackTraceElement[] fout=e.getStackTrace();
                        // The failure report's extra text lists every entry, one per line,
                        // together with the step code reached.
                        StringBuilder nwrtxt = new StringBuilder();
                        for (index=0; index < entries.size(); index++) {
                            nwrtxt.append(entries.get(index));
                            nwrtxt.append("\r\n");
                        }
                        reportError(fout,"ACT_lagen_manager-MNI_lagen_exporteren",stepcode,nwrtxt.toString());
                    }
                }
            }
            break;
            case 4 : {
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri;

                    // From API 21 the picker returns a URI. For content URIs the display name is
                    // read through the ContentResolver, because the URI string need not end in the
                    // file name; file URIs keep the last path segment.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        uri = data.getData();
                        String uriString = uri.toString();
                        File myFile = new File(uriString);
                        pathval = myFile.getParent();
                        bestandsnaam = myFile.getName();
                        if (uriString.startsWith("content://")) {
                            Cursor cursor = null;
                            try {
                                cursor = getApplication().getContentResolver().query(uri, null, null, null, null);
                                // Only the first cursor row is read. A null or empty cursor keeps
                                // the name taken from the URI string, and the finally block closes
                                // the cursor either way.
                                if (cursor != null && cursor.moveToFirst()) {
                                    bestandsnaam = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } else if (uriString.startsWith("file://")) {
                            bestandsnaam = myFile.getName();
                        }

                    }else {
                        // Before API 21 ACT_openen2 returns the file name and folder as extras,
                        // and the URI is built from a File further down.
                        bestandsnaam = data.getStringExtra("bestand");
                        pathval = data.getStringExtra("pad");

                        bestandsnaam.split(".");

                        int tot = bestandsnaam.length();
                        extensieval = bestandsnaam.substring(tot - 3, bestandsnaam.length());
                        importbestand = new File(pathval, bestandsnaam);
                        extensieval = extensieval.toUpperCase();
                        // This file URI is later opened through the ContentResolver by the same
                        // call that reads picker URIs.
                        uri = DocumentFile.fromFile(importbestand).getUri();
                    }

                    bestandsnaam.split(".");
                    int tot = bestandsnaam.length();
                    // The type check uses the last three characters in upper case, so "wegen.lyl"
                    // and "WEGEN.LYL" both give "LYL". Any other type only shows a toast.
                    extensieval = bestandsnaam.substring(tot - 3);
                    extensieval = extensieval.toUpperCase();

                    if ("LYL".equals(extensieval)) {

                        // Stapcode voor de foutmelding
                        String code2="a";
                        try {
                            // The whole file is read into memory line by line, with "\n" putting
                            // the line breaks back, before parsing. try-with-resources closes the
                            // reader and the stream even when reading fails.
                            StringBuilder bestandsbuffer = new StringBuilder();
                            try (InputStream inputStream = getContentResolver().openInputStream(uri);
                                 BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                                String line;

                                while ((line = reader.readLine()) != null) {

                                    bestandsbuffer.append(line);
                                    bestandsbuffer.append('\n');

                                }
                            }

                            dbFactory = DocumentBuilderFactory.newInstance();
                            dBuilder = dbFactory.newDocumentBuilder();
                            // The text is parsed with a default DocumentBuilderFactory. Malformed
                            // XML throws here and is reported with step code "a".
                            layerdocument = dBuilder.parse(new InputSource(new StringReader(bestandsbuffer.toString())));
                            //get root node
                            layerdocument.getDocumentElement().normalize();
                            code2="d";

                            nList = layerdocument.getChildNodes();
                            // The first child of the document is taken as the root. If that node
                            // is not an element, the cast throws and the catch reports step "d".
                            rootElement = (Element) nList.item(0);
                            elementlijst = rootElement.getChildNodes();
                            code2="e";
                            // Begin bij de lagen zoals ze nu op het scherm staan; een nieuwe laag
                            // uit het bestand wordt daarachter gezet
                            builder = new StringBuilder(TextUtils.join("&", entries));

                            // Only direct children of the root named "ly" are read. Other nodes,
                            // including the whitespace text between elements, are skipped.
                            for (elementindex=0; elementindex < elementlijst.getLength();elementindex++){

                                knoopnaam = elementlijst.item(elementindex).getNodeName();

                                if ("ly".equals(knoopnaam)) {

                                    code2="g";
                                    // The parsed values are reset for every layer element, so a
                                    // missing child cannot inherit the previous layer's value.
                                    laagnaam_ontleed="";
                                    kleur_ontleed="";
                                    lijndikte_ontleed="";
                                    attributen_ontleed="";
                                    relaties_ontleed="";
                                    layerElement = (Element) elementlijst.item(elementindex);

                                    child = layerElement.getChildNodes();
                                    code2="h";
                                    String lijntype_ontleed="";
                                    for (kindindex=0; kindindex< child.getLength();kindindex++) {


                                        // Whitespace text nodes have the name "#text" and are
                                        // skipped. Each known tag fills one value, and a tag
                                        // repeated within one layer overwrites the earlier value.
                                        if (!child.item(kindindex).getNodeName().equals("#text")) {
                                            if (child.item(kindindex).getNodeName().equals("ln")) {
                                                laagnaam_ontleed = child.item(kindindex).getTextContent();
                                            }
                                            if (child.item(kindindex).getNodeName().equals("cr")) {
                                                kleur_ontleed = child.item(kindindex).getTextContent();
                                            }
                                            if (child.item(kindindex).getNodeName().equals("lt")) {
                                                lijntype_ontleed = child.item(kindindex).getTextContent();
                                            }
                                            if (child.item(kindindex).getNodeName().equals("lw")) {
                                                lijndikte_ontleed = child.item(kindindex).getTextContent();

                                                // Spaces are removed first, so "By Default" from an
                                                // export becomes "ByDefault" and is turned back into
                                                // "By Default" below. "ByLayer" is kept as written.
                                                // Any other value is divided by 100, e.g. "25"
                                                // becomes "0.25". A non-numeric value makes
                                                // parseDouble throw: the import stops there, and
                                                // layers merged before it stay in the list.
                                                lijndikte_ontleed=lijndikte_ontleed.replace(" ","");

                                                if(!lijndikte_ontleed.equals("ByLayer")){
                                                    if(lijndikte_ontleed.equals("ByDefault")){
                                                        lijndikte_ontleed = "By Default";
                                                    }else {
                                                        lijndikte_ontleed = String.valueOf((Double.parseDouble(lijndikte_ontleed) / 100));
                                                    }
                                                }

                                            }
                                            if (child.item(kindindex).getNodeName().equals("at")) {
                                                code2="o";
                                                attributen_ontleed = child.item(kindindex).getTextContent();
                                            }
                                            if (child.item(kindindex).getNodeName().equals("va")) {
                                                code2="p";
                                                relaties_ontleed = child.item(kindindex).getTextContent();
                                            }

                                        }
                                    }
                                    code2="q";

                                    // A layer is merged only when name, colour, type and width are
                                    // all non-empty. Attributes and <va> may be missing and then
                                    // stay empty.
                                    if(laagnaam_ontleed.length()>=1 && kleur_ontleed.length()>=1 && lijntype_ontleed.length()>=1 ) {

                                        if(lijndikte_ontleed.length()>=1) {

                                            code2="r";
                                            // The same duplicate rule as for added layers applies:
                                            // a name equal to field 0 of any spec or key is
                                            // skipped without notice.
                                            aanwezig=false;
                                            for (index=0;index< entries.size();index++){

                                                code2="s";
                                                huidige_rij=entries.get(index);
                                                ril=huidige_rij.split("\\/");
                                                code2="t";
                                                kolom2=ril[2];
                                                hulp=kolom2.split("\\|");
                                                code2="u";
                                                laagnaam_kolom2=hulp[0];
                                                kolom0=ril[0];
                                                code2="v";
                                                rijdelen=kolom0.split("\\|");
                                                laagnaam_kolom0=rijdelen[0];
                                                code2="w";

                                                if(laagnaam_ontleed.equals(laagnaam_kolom2) || laagnaam_ontleed.equals(laagnaam_kolom0)){


                                                    aanwezig=true;
                                                }

                                            }

                                            code2="x";

                                            if (!aanwezig) {

                                                // index equals entries.size() here, so "&" is added
                                                // only when builder already holds rows.
                                                if (index >= 1) {

                                                    builder.append("&");

                                                }

                                                // The imported row uses the file's <va> value as
                                                // field 5, gets field 6 "0" and flag "niet", and has
                                                // a key built the same way as for an added layer.
                                                // For example "Weg", "1", "L", "0.25", "", "aan"
                                                // gives "Weg|1|L|0.25||aan|0/niet/Weg|||||aan|0".
                                                huidige_rij = laagnaam_ontleed + "|" + kleur_ontleed + "|" + lijntype_ontleed + "|" + lijndikte_ontleed + "|" + attributen_ontleed + "|" + relaties_ontleed+ "|0/niet/" + laagnaam_ontleed+"|||||"+"aan|0";

                                                builder.append(huidige_rij);

                                            }
                                            // After every element that passes the field check,
                                            // including a duplicate, entries is re-sorted, the
                                            // adapter is replaced and builder is left holding the
                                            // sorted join. The next element's duplicate check
                                            // therefore already sees this one.
                                            code2="y";
                                            lage_naam=builder.toString();
                                            rilt=lage_naam.split("\\&");

                                            code2="z";
                                            entries = new ArrayList<>();
                                            builder = new StringBuilder();

                                            code2="aa";
                                            for (index=0;index< rilt.length;index++){
                                                entries.add(rilt[index].toString());
                                                code2="ab";
                                            }

                                            Collections.sort(entries);

                                            code2="ac";
                                            for (index=0;index< entries.size();index++){
                                                if (index>= 1) {
                                                    builder.append("&");
                                                }
                                                builder.append(entries.get(index));
                                            }

                                            code2="ad";
                                            lage_naam=builder.toString();
                                            rilt=lage_naam.split("\\&");
                                            code2="ae";

                                            layerList.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, rilt));

                                            code2="af";
                                            entries = new ArrayList<>();
                                            for (index=0;index< rilt.length;index++){
                                                entries.add(rilt[index]);
                                            }

                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            StackTraceElement[] fout=e.getStackTrace();
                            reportError(fout,"ACT_lagen_manager-MNI_lagen_importeren",code2,"");
                        }

                    } else {

                        // Any file whose name does not end in the LYL type is rejected with a
                        // short toast, and the list is not changed.
                        Toast.makeText(getBaseContext(),getResources().getString(R.string.STR_onbekend_bestandstype), Toast.LENGTH_SHORT).show();

                    }

                }
            }
            break;

        }
    }

    /**
     * Sends one HTTPS GET to the URL in its first argument on a background thread and discards the
     * response. In this class only reportError starts it.
     */
    public class SslFetchTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... urlString) {
            try { // HTTPS with the activity's trust managers
                // The TLS context uses the activity's trustManagers, so server certificates go to
                // the platform manager they delegate to. setDefaultSSLSocketFactory changes the
                // default for every HttpsURLConnection opened afterwards in the process, not only
                // this one.
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustManagers, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
                // Get requested resource
                URL url = new URL(urlString[0]);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                try {
                    // Opening the input stream sends the request and waits for the response. The
                    // body is closed without being read.
                    InputStream in = urlConnection.getInputStream();
                    in.close();
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                // Failures are only printed to the log output; nothing reaches the user or the
                // caller.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void params) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only under this package are screen values re-read through
        // Zalnezo_HST.applyConfiguration. The percentage widths are applied after that, so they
        // use the new screenWidth.
        super.onConfigurationChanged(newConfig);

        if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ){

            Zalnezo_HST.applyConfiguration(newConfig);

            applyLayoutWidths();
        }
    }


    @Override
    public void onBackPressed() {

        // Only hides the soft keyboard. super.onBackPressed is not called, so back does not run
        // the default handling that closes the screen.
        karrie = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (karrie != null) {
            karrie.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

    }


  public Intent m_intent;
  public AlertDialog.Builder m_dlgAlgemeen;
  public String m_sLaaggegevens;
  public int m_iCounter;
  public ImageView m_imgIcoon;
  public StringBuilder m_sbLaaggegevens;
  public String m_sWelkeLaagAlsString;
  public String m_sPunten;
  /**
   * Counts selected rows that the delete action had to keep. A nonzero count triggers the warning
   * toast after the list is rebuilt.
   */
  public int m_iCounterWelUit;
  public TableLayout m_tlTabel;
  public int m_iCounterUit;
  public StringBuilder m_sbTekst;
  public String m_sLaagOfElement;
  public String[] m_vsGegevens;
  public String m_sTekst;
  public String[] m_vsLaag;
  public String[] m_vsAantal;

  /**
   * Handles the four menu items. New opens ACT_laag_toevoegen with "nieuw" set to "ja" (request
   * 1). Delete rewrites entries directly. Export checks for a selected row before starting
   * ACT_lagen_exporteren (request 2), and Import opens a file picker (request 4). Every path ends
   * in the super call, whose result is returned.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if(item.getItemId() == R.id.MNI_lagenmanager_nieuw)
    {
      Zalnezo_HST.v0("Lagen manager: nieuwe laag");
      m_intent = new Intent(getApplicationContext(), ACT_laag_toevoegen.class);
      m_intent.putExtra("lijntypen", lineTypes);
      m_intent.putExtra("gismethode", gisMethod);
      // A new layer always starts with "P" and an empty "laaggegevens", and "nieuw" "ja" sends the
      // result into the add branch.
      m_intent.putExtra("voor_onderdeel", "P");
      m_intent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
      m_intent.putExtra("walk_through", walkThrough);
      m_intent.putExtra("nieuw","ja");
      m_intent.putExtra("laaggegevens", "");
      m_intent.putExtra("advertentie", advertisement);
      startActivityForResult(m_intent, 1);
    } 
    else
    if(item.getItemId() == R.id.MNI_lagenmanager_verwijderen)
    {
      Zalnezo_HST.v0("Lagen manager: lagen verwijderen");
      // Rows are kept or dropped in two passes. The first copies every unselected row, plus each
      // selected row whose name is "0" or whose field 6 parses above 0. The second appends a
      // placeholder for each other selected row. For example, A selected with "0", B unselected
      // and C selected with "3" gives B, then C, then a placeholder for A, and the toast appears
      // because C was kept.
      m_sbLaaggegevens = new StringBuilder();
      m_iCounterWelUit = 0;
      // Keep unselected layers and selected layers that cannot be removed
      for(m_iCounter = 0; m_iCounter < entries.size(); m_iCounter++){
        m_sWelkeLaagAlsString = entries.get(m_iCounter);
        m_vsAantal = m_sWelkeLaagAlsString.split("/");
        if (m_vsAantal[1].equals("wel")){
          m_sLaagOfElement = m_vsAantal[0];
          m_vsGegevens = m_sLaagOfElement.split("\\|");
          m_sPunten = m_vsGegevens[6];
          if (m_vsGegevens[0].equals("0")){
            if (m_sbLaaggegevens.length() > 0){
              m_sbLaaggegevens.append("&");
            }
            m_sbLaaggegevens.append(m_vsAantal[0]).append("/").append(m_vsAantal[1]).append("/").append(m_vsAantal[2]);
            m_iCounterWelUit++;
          } else if ( Integer.parseInt(m_sPunten) > 0){
            if (m_sbLaaggegevens.length() > 0){
              m_sbLaaggegevens.append("&");
            }
            m_sbLaaggegevens.append(m_vsAantal[0]).append("/").append(m_vsAantal[1]).append("/").append(m_vsAantal[2]);
            m_iCounterWelUit++;
          }  
        } else {
          if (m_sbLaaggegevens.length() > 0){
            m_sbLaaggegevens.append("&");
          }
          m_sbLaaggegevens.append(m_vsAantal[0]).append("/").append(m_vsAantal[1]).append("/").append(m_vsAantal[2]);
        }                                 
      }
      // Removed layers are replaced by empty entries at the end
      for(m_iCounterUit = 0; m_iCounterUit < entries.size(); m_iCounterUit++){
        m_sWelkeLaagAlsString = entries.get(m_iCounterUit);
        m_vsAantal = m_sWelkeLaagAlsString.split("/");
        if (m_vsAantal[1].equals("wel")){
          m_sLaagOfElement = m_vsAantal[0];
          m_vsGegevens = m_sLaagOfElement.split("\\|");
          m_sPunten = m_vsGegevens[6];
          if (!m_vsGegevens[0].equals("0") && Integer.parseInt(m_sPunten) <= 0){
            // A separator is added only when the joined text already holds an entry.
            if (m_sbLaaggegevens.length() > 0){
              m_sbLaaggegevens.append("&");
            }
            // The placeholder spec "|||||uit|0" has an empty name, so LayerRowAdapter hides its
            // table. The row keeps its original flag and key.
            m_sbLaaggegevens.append("|||||uit" + "|0").append("/").append(m_vsAantal[1]).append("/").append(m_vsAantal[2]);
          }  
        } 
      }
      m_sLaaggegevens = m_sbLaaggegevens.toString();
      m_vsLaag = m_sLaaggegevens.split("&");
      // The list and entries are rebuilt from the new string. No sort follows, so the placeholders
      // stay at the end.
      layerList.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, m_vsLaag));
      entries = new ArrayList<String>();
      for(m_iCounter = 0; m_iCounter < m_vsLaag.length; m_iCounter++) {
        entries.add(m_vsLaag[m_iCounter]);
      }

      if (m_iCounterWelUit > 0){
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_alle_lagen_konden_niet_worden_verwijderd), Toast.LENGTH_LONG).show();
      }
    }
    else
    if(item.getItemId() == R.id.MNI_lagenmanager_exporteren)
    {
      // Export needs at least one row flagged "wel". Otherwise a warning dialog with an OK button
      // is shown and no activity starts.
      int iAantalWel = 0;
      for(int q = 0; q < entries.size(); q++){
        m_sWelkeLaagAlsString = entries.get(q);
        m_vsAantal = m_sWelkeLaagAlsString.split("/");
        if (m_vsAantal[1].equals("wel")){
          iAantalWel++;
        } 
      }
      if (iAantalWel < 1){
        m_dlgAlgemeen = new AlertDialog.Builder(this);
        m_dlgAlgemeen.setTitle(getResources().getString(R.string.STR_waarschuwing));
        m_dlgAlgemeen.setMessage(getResources().getString(R.string.STR_er_zijn_geen_lagen_geselecteerd_om_te_exporteren));
        m_dlgAlgemeen.setPositiveButton(getResources().getString(R.string.STR_ok), LayerManagerDialogListener.instance);
        m_dlgAlgemeen.show();   
      } else {
        Zalnezo_HST.v0("Lagen manager: exporteren");
        m_intent = new Intent(getApplicationContext(), ACT_lagen_exporteren.class);
        m_intent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
        m_intent.putExtra("walk_through", walkThrough);
        // The map URI from this screen's own extras is forwarded. Case 2 later reads the folder
        // from the "urimap" extra of the result.
        m_intent.putExtra("mapuri", mapUri);
        startActivityForResult(m_intent, 2);
      }
    }
    else
    if(item.getItemId() == R.id.MNI_lagenmanager_importeren)
    {
      Zalnezo_HST.v0("Lagen manager: importeren");
      Intent intent;
      // From API 21 the system document picker accepts any MIME type, and the LYL check happens on
      // the name in case 4. Older versions open ACT_openen2 on the "lys" folder and get the name
      // and path back as extras.
      if (Build.VERSION.SDK_INT >= 21) {
        intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE); 
        intent.setType("*/*");  
      } else {                                                 
        m_intent = new Intent(getApplicationContext(), ACT_openen2.class);
        m_intent.putExtra("mapnaam", "lys");
        m_intent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
        m_intent.putExtra("walk_through", walkThrough);
        intent = m_intent;
      }
      startActivityForResult(intent, 4);
    }

    return super.onOptionsItemSelected(item);
  }                                                                   

  /**
   * In walk-through mode (label "1") export, import and delete are disabled. New stays enabled
   * only at steps 160, 904, 1004, 1115, 1227 and 1339, each one above a case label of loadRows'
   * first hint group. With the label at "0" no item is changed.
   */
  @Override
  public boolean onPrepareOptionsMenu(Menu menu){
    MenuItem itemExporteren = menu.findItem(R.id.MNI_lagenmanager_exporteren);
    MenuItem itemImporteren = menu.findItem(R.id.MNI_lagenmanager_importeren);
    MenuItem itemNieuw = menu.findItem(R.id.MNI_lagenmanager_nieuw);
    MenuItem itemVerwijderen = menu.findItem(R.id.MNI_lagenmanager_verwijderen);
    if(functionality.getText().toString().equals("1")){
      itemExporteren.setEnabled(false);
      itemImporteren.setEnabled(false);
      if (walkThrough.equals("aan")){
        if((walkThroughNumber==904)||(walkThroughNumber==1004)||(walkThroughNumber==1115)||(walkThroughNumber==1227)||(walkThroughNumber==1339)||(walkThroughNumber==160)){
          itemNieuw.setEnabled(true);
        }
        else {
          itemNieuw.setEnabled(false);
        }
      } else {
        itemNieuw.setEnabled(false);
      }
      itemVerwijderen.setEnabled(false);
    } 
    return true;
  }

    /**
     * Views of the row being built. They are shared fields, so after drawing they refer to the
     * last row built.
     */
    public CheckBox selectie;
    public CheckBox zichtbaarCBX;
    public TextView layernumberLBL;
    public TextView infoLBL;
    public TextView laagnaamLBL;
    public LinearLayout.LayoutParams lijntypeLParams;
    public LinearLayout.LayoutParams kleurenLParams;
    public LinearLayout.LayoutParams kleurenLParamsImg;
    public String[] varLaag_rij;
    public int rijnummer;
    public ImageView pictogramIMG;
    public String laagTekst;
    public ImageView kleurIMG;
    public String specsTekst;
    public TextView tellerLBL;
    public TextView lijntypeLBL;
    /**
     * The array of the most recently constructed LayerRowAdapter. dumpEenRij reads rows from here
     * rather than from the adapter's own items, and its error report lists all of it.
     */
    public String[] laag_specs;
    public String[] varLaag_specs;

/**
 * Inner adapter that builds every list row from laag_specs. It ignores convertView and inflates a
 * fresh row each time, for list and dropdown views alike.
 */
public class LayerRowAdapter extends ArrayAdapter<String> {
    LayerRowAdapter(Context c)
    {
        super(c, eu.zalnezo.apglossurveywizard.R.id.LBL_RIJ_ALM_laagnaam);
    } // konstruktor voor de rijen weergave adapter

    public LayerRowAdapter(Context context, int iHiero, String[] asList_Argument)
    {
      super(context, iHiero, asList_Argument);
      // Storing the array in the activity field means that creating a new adapter also changes
      // what any older adapter would draw.
      laag_specs = asList_Argument;
    }

    // bouwt de weergave van een rij in de lagentabel
    private View dumpEenRij(int position,ViewGroup parent)
    {
        // Builds one row: splits the entry into spec, flag and key at "/", binds the widgets, sets
        // the name, the two checkboxes, the width, the colour image and the type, and attaches the
        // three listeners. The local b records the step reached for the error report.
        LayoutInflater plaatser = getLayoutInflater();

        //here we use our own layout, so we can reuse the layout again for the dropdown menu
        View ljnRow= plaatser.inflate(eu.zalnezo.apglossurveywizard.R.layout.hlp_alm_rij,parent,false);
        // An entry without "/" yields a single part, so the flag lookup further down throws and
        // the catch reports it.
        varLaag_specs = laag_specs[position].split("\\/");
          // laagspecs uit elkaar

        String b = "g"; // stap die bij een fout gemeld wordt
        try
        {
            b = "b";
            tableLayout = (TableLayout) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.TBL_RIJ_ALM);

            b = "b1";

            selectie = (CheckBox) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.CBX_RIJ_ALM_selectie);

            b = "b2";
            // de layoutparameters worden alleen op hun type gecontroleerd
            LinearLayout.LayoutParams selectieParams = (LinearLayout.LayoutParams) selectie.getLayoutParams();


            b = "b3";
            laagnaamLBL  = (TextView) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.LBL_RIJ_ALM_laagnaam);

            b = "b4";
            kleurIMG  = (ImageView) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.IMG_RIJ_ALM_kleur);

            b = "b5";
            LinearLayout.LayoutParams kleurParams = (LinearLayout.LayoutParams) kleurIMG.getLayoutParams();


            tellerLBL  = (TextView) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.LBL_RIJ_ALM_lijndikte);
            b = "b6";
            tellerLBL.setSingleLine(true);
            b = "b7";
            lijntypeLBL  = (TextView) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.LBL_RIJ_ALM_lijntype);
            b = "b8";
            lijntypeLBL.setSingleLine(true);

            b = "b9";
            // Under the package "eu.zalnezo.apglosgiswizard" the line-width and line-type labels
            // are hidden. Their text is still set further down from fields 3 and 2.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard"))
            {
                b = "b10";
                tellerLBL.setVisibility(View.GONE);
                b = "b11";
                lijntypeLBL.setVisibility(View.GONE);
            }
            b = "b12";
            zichtbaarCBX = (CheckBox) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.CBX_RIJ_ALM_zichtbaar);
            b = "b13";
            LinearLayout.LayoutParams zichtbaarParams  = (LinearLayout.LayoutParams) zichtbaarCBX.getLayoutParams();
            b = "b14";
            layernumberLBL  = (TextView) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.LBL_RIJ_ALM_laagnummer);
            b = "b15";
            layernumberLBL.setSingleLine(true);
b = "b16";
            // The layer-number label is always hidden, although its text is set from the name
            // below.
            layernumberLBL.setVisibility(View.GONE);

            b = "c";
            // An empty spec part, such as the "/niet/" entry an empty "lagen" extra produces,
            // returns the row with no text and no listeners.
            if (varLaag_specs[0].length() < 1)
            {
                return(ljnRow);
            }
            b = "d";
            varLaag_rij = varLaag_specs[0].split("\\|");// [0] naam, [1] kleur, [2] lijntype, [3] lijndikte, [5] zichtbaar
            b = "e";
            // A spec with an empty name, such as the delete placeholder "|||||uit|0", hides the
            // row's table. The values and listeners are still bound to the hidden views.
            if (varLaag_rij[0].length() < 1)// als er geen naam is, verberg de tabel
            {
                tableLayout.setVisibility(View.GONE);
            }
            b="f";
            laagnaamLBL.setText(varLaag_rij[0]);// naam van de laag
            b="g";

            layernumberLBL.setText(varLaag_rij[0]); // nummer
            // The step code now includes the whole entry, so a spec with fewer than six fields,
            // which makes the field-5 lookup throw, is reported with the offending text.
            b="h " + laag_specs[position];


            // toggle is called only when the state differs, so the box ends up checked exactly
            // when field 5 is "aan".
            if (varLaag_rij[5].equals("aan"))
            {
                if (!zichtbaarCBX.isChecked()) { zichtbaarCBX.toggle();}
            }
            else
            {
                if (zichtbaarCBX.isChecked()) { zichtbaarCBX.toggle();}
            }

            b="2";
            // Likewise, the selection box ends up checked exactly when the flag is "wel".
            if (varLaag_specs[1].equals("wel")) // selectie
            {
                if (!selectie.isChecked()) { selectie.toggle();}
            }
            else
            {
                if (selectie.isChecked()) { selectie.toggle();}
            }

            b="g";
               tellerLBL.setText(varLaag_rij[3]);
               // The colour field may hold one of nine localised colour names, mapped to "1" to
               // "9", or a number string used as it is. For example, "42" selects mp42, the local
               // name for red selects mp1, and any value outside "1" to "255" falls to mp1.
               String lijnkleur = varLaag_rij[1]; // kleurnummer
                if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_rood))) {lijnkleur="1";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_geel))) {lijnkleur="2";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_groen))) {lijnkleur="3";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_cyaan))) {lijnkleur="4";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_blauw))) {lijnkleur="5";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_magenta))) {lijnkleur="6";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_zwart))) {lijnkleur="7";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_donkergrijs))) {lijnkleur="8";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_lichtgrijs))) {lijnkleur="9";}

                    // Each number string from "1" to "255" picks the drawable with the same
                    // number.
                    switch(lijnkleur)
                    {
                        case "1":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp1);
                            break;
                        case "2":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp2);
                            break;
                        case "3":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp3);
                            break;
                        case "4":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp4);
                            break;
                        case "5":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp5);
                            break;
                        case "6":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp6);
                            break;
                        case "7":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp7);
                            break;
                        case "8":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp8);
                            break;
                        case "9":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp9);
                            break;
                        case "10":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp10);
                            break;
                        case "11":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp11);
                            break;
                        case "12":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp12);
                            break;
                        case "13":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp13);
                            break;
                        case "14":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp14);
                            break;
                        case "15":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp15);
                            break;
                        case "16":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp16);
                            break;
                        case "17":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp17);
                            break;
                        case "18":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp18);
                            break;
                        case "19":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp19);
                            break;
                        case "20":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp20);
                            break;
                        case "21":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp21);
                            break;
                        case "22":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp22);
                            break;
                        case "23":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp23);
                            break;
                        case "24":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp24);
                            break;
                        case "25":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp25);
                            break;
                        case "26":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp26);
                            break;
                        case "27":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp27);
                            break;
                        case "28":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp28);
                            break;
                        case "29":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp29);
                            break;
                        case "30":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp30);
                            break;
                        case "31":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp31);
                            break;
                        case "32":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp32);
                            break;
                        case "33":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp33);
                            break;
                        case "34":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp34);
                            break;
                        case "35":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp35);
                            break;
                        case "36":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp36);
                            break;
                        case "37":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp37);
                            break;
                        case "38":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp38);
                            break;
                        case "39":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp39);
                            break;
                        case "40":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp40);
                            break;
                        case "41":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp41);
                            break;
                        case "42":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp42);
                            break;
                        case "43":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp43);
                            break;
                        case "44":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp44);
                            break;
                        case "45":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp45);
                            break;
                        case "46":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp46);
                            break;
                        case "47":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp47);
                            break;
                        case "48":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp48);
                            break;
                        case "49":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp49);
                            break;
                        case "50":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp50);
                            break;
                        case "51":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp51);
                            break;
                        case "52":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp52);
                            break;
                        case "53":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp53);
                            break;
                        case "54":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp54);
                            break;
                        case "55":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp55);
                            break;
                        case "56":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp56);
                            break;
                        case "57":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp57);
                            break;
                        case "58":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp58);
                            break;
                        case "59":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp59);
                            break;
                        case "60":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp60);
                            break;
                        case "61":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp61);
                            break;
                        case "62":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp62);
                            break;
                        case "63":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp63);
                            break;
                        case "64":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp64);
                            break;
                        case "65":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp65);
                            break;
                        case "66":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp66);
                            break;
                        case "67":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp67);
                            break;
                        case "68":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp68);
                            break;
                        case "69":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp69);
                            break;
                        case "70":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp70);
                            break;
                        case "71":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp71);
                            break;
                        case "72":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp72);
                            break;
                        case "73":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp73);
                            break;
                        case "74":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp74);
                            break;
                        case "75":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp75);
                            break;
                        case "76":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp76);
                            break;
                        case "77":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp77);
                            break;
                        case "78":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp78);
                            break;
                        case "79":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp79);
                            break;
                        case "80":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp80);
                            break;
                        case "81":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp81);
                            break;
                        case "82":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp82);
                            break;
                        case "83":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp83);
                            break;
                        case "84":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp84);
                            break;
                        case "85":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp85);
                            break;
                        case "86":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp86);
                            break;
                        case "87":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp87);
                            break;
                        case "88":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp88);
                            break;
                        case "89":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp89);
                            break;
                        case "90":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp90);
                            break;
                        case "91":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp91);
                            break;
                        case "92":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp92);
                            break;
                        case "93":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp93);
                            break;
                        case "94":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp94);
                            break;
                        case "95":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp95);
                            break;
                        case "96":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp96);
                            break;
                        case "97":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp97);
                            break;
                        case "98":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp98);
                            break;
                        case "99":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp99);
                            break;
                        case "100":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp100);
                            break;
                        case "101":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp101);
                            break;
                        case "102":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp102);
                            break;
                        case "103":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp103);
                            break;
                        case "104":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp104);
                            break;
                        case "105":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp105);
                            break;
                        case "106":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp106);
                            break;
                        case "107":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp107);
                            break;
                        case "108":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp108);
                            break;
                        case "109":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp109);
                            break;
                        case "110":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp110);
                            break;
                        case "111":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp111);
                            break;
                        case "112":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp112);
                            break;
                        case "113":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp113);
                            break;
                        case "114":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp114);
                            break;
                        case "115":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp115);
                            break;
                        case "116":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp116);
                            break;
                        case "117":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp117);
                            break;
                        case "118":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp118);
                            break;
                        case "119":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp119);
                            break;
                        case "120":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp120);
                            break;
                        case "121":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp121);
                            break;
                        case "122":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp122);
                            break;
                        case "123":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp123);
                            break;
                        case "124":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp124);
                            break;
                        case "125":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp125);
                            break;
                        case "126":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp126);
                            break;
                        case "127":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp127);
                            break;
                        case "128":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp128);
                            break;
                        case "129":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp129);
                            break;
                        case "130":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp130);
                            break;
                        case "131":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp131);
                            break;
                        case "132":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp132);
                            break;
                        case "133":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp133);
                            break;
                        case "134":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp134);
                            break;
                        case "135":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp135);
                            break;
                        case "136":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp136);
                            break;
                        case "137":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp137);
                            break;
                        case "138":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp138);
                            break;
                        case "139":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp139);
                            break;
                        case "140":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp140);
                            break;
                        case "141":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp141);
                            break;
                        case "142":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp142);
                            break;
                        case "143":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp143);
                            break;
                        case "144":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp144);
                            break;
                        case "145":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp145);
                            break;
                        case "146":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp146);
                            break;
                        case "147":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp147);
                            break;
                        case "148":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp148);
                            break;
                        case "149":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp149);
                            break;
                        case "150":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp150);
                            break;
                        case "151":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp151);
                            break;
                        case "152":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp152);
                            break;
                        case "153":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp153);
                            break;
                        case "154":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp154);
                            break;
                        case "155":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp155);
                            break;
                        case "156":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp156);
                            break;
                        case "157":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp157);
                            break;
                        case "158":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp158);
                            break;
                        case "159":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp159);
                            break;
                        case "160":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp160);
                            break;
                        case "161":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp161);
                            break;
                        case "162":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp162);
                            break;
                        case "163":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp163);
                            break;
                        case "164":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp164);
                            break;
                        case "165":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp165);
                            break;
                        case "166":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp166);
                            break;
                        case "167":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp167);
                            break;
                        case "168":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp168);
                            break;
                        case "169":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp169);
                            break;
                        case "170":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp170);
                            break;
                        case "171":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp171);
                            break;
                        case "172":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp172);
                            break;
                        case "173":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp173);
                            break;
                        case "174":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp174);
                            break;
                        case "175":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp175);
                            break;
                        case "176":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp176);
                            break;
                        case "177":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp177);
                            break;
                        case "178":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp178);
                            break;
                        case "179":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp179);
                            break;
                        case "180":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp180);
                            break;
                        case "181":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp181);
                            break;
                        case "182":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp182);
                            break;
                        case "183":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp183);
                            break;
                        case "184":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp184);
                            break;
                        case "185":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp185);
                            break;
                        case "186":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp186);
                            break;
                        case "187":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp187);
                            break;
                        case "188":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp188);
                            break;
                        case "189":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp189);
                            break;
                        case "190":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp190);
                            break;
                        case "191":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp191);
                            break;
                        case "192":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp192);
                            break;
                        case "193":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp193);
                            break;
                        case "194":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp194);
                            break;
                        case "195":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp195);
                            break;
                        case "196":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp196);
                            break;
                        case "197":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp197);
                            break;
                        case "198":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp198);
                            break;
                        case "199":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp199);
                            break;
                        case "200":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp200);
                            break;
                        case "201":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp201);
                            break;
                        case "202":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp202);
                            break;
                        case "203":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp203);
                            break;
                        case "204":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp204);
                            break;
                        case "205":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp205);
                            break;
                        case "206":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp206);
                            break;
                        case "207":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp207);
                            break;
                        case "208":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp208);
                            break;
                        case "209":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp209);
                            break;
                        case "210":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp210);
                            break;
                        case "211":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp211);
                            break;
                        case "212":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp212);
                            break;
                        case "213":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp213);
                            break;
                        case "214":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp214);
                            break;
                        case "215":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp215);
                            break;
                        case "216":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp216);
                            break;
                        case "217":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp217);
                            break;
                        case "218":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp218);
                            break;
                        case "219":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp219);
                            break;
                        case "220":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp220);
                            break;
                        case "221":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp221);
                            break;
                        case "222":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp222);
                            break;
                        case "223":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp223);
                            break;
                        case "224":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp224);
                            break;
                        case "225":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp225);
                            break;
                        case "226":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp226);
                            break;
                        case "227":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp227);
                            break;
                        case "228":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp228);
                            break;
                        case "229":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp229);
                            break;
                        case "230":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp230);
                            break;
                        case "231":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp231);
                            break;
                        case "232":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp232);
                            break;
                        case "233":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp233);
                            break;
                        case "234":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp234);
                            break;
                        case "235":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp235);
                            break;
                        case "236":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp236);
                            break;
                        case "237":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp237);
                            break;
                        case "238":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp238);
                            break;
                        case "239":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp239);
                            break;
                        case "240":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp240);
                            break;
                        case "241":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp241);
                            break;
                        case "242":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp242);
                            break;
                        case "243":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp243);
                            break;
                        case "244":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp244);
                            break;
                        case "245":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp245);
                            break;
                        case "246":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp246);
                            break;
                        case "247":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp247);
                            break;
                        case "248":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp248);
                            break;
                        case "249":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp249);
                            break;
                        case "250":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp250);
                            break;
                        case "251":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp251);
                            break;
                        case "252":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp252);
                            break;
                        case "253":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp253);
                            break;
                        case "254":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp254);
                            break;
                        case "255":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp255);
                            break;
                        default:
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp1);
                    }
                b = "i";
                // The listeners are the same objects for every row. They find the row again
                // through layerList.getPositionForView, so no per-row state is needed.
                lijntypeLBL.setText(varLaag_rij[2]);
                laagnaamLBL.setOnClickListener(layerClickListener);
                selectie.setOnClickListener(toggleClickListener);
                zichtbaarCBX.setOnClickListener(styleClickListener);
                return(ljnRow);
        }
        catch (Exception f)
        {
           // On any failure the report's text lists every entry of laag_specs, one per line, with
           // the step letter reached. The partly bound row is still returned, so the list keeps
           // one view per entry.
           StringBuilder sb = new StringBuilder(); for (rijnummer = 0; rijnummer < laag_specs.length; rijnummer++) { sb.append(laag_specs[rijnummer]).append("\r\n"); } // alle lagen voor de foutmelding
            reportError(f.getStackTrace(), "ACT_lagen_manager-FNT_lagentabel_instellen",b,sb.toString());
        }


        return(ljnRow);
    }


    @Override
    public View getDropDownView(int position,View convertView, ViewGroup parent)
    {
        // Dropdown and list views use the same row builder and get identical rows.
        return(dumpEenRij(position,parent));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return(dumpEenRij(position,parent));
    }
}
}

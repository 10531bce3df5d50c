/*
 * Lets the user create a new map layer or change an existing one: its name, colour, line type,
 * line width and geometry kind (point, line or area), plus a list of attributes when the GIS
 * method is on. onCreate takes every input from launch extras, fills the spinners and, when
 * editing, unpacks the layer string. Each attribute lives in attributeRows as a 'fields/base/old'
 * string, and every change rebuilds that list and attributeRowsArray, which the list adapter
 * renders. The colour picker (request 1) and the attribute editor (request 2) answer through
 * onActivityResult. With the walk-through on, refreshWalkThroughStep frees one control per step.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import eu.zalnezo.apglossurveywizard.R;

import app.text.TextHelper;

import app.listeners.AttributeCreateClickListener;
import app.listeners.LaagToevoegenCancelListener;
import app.listeners.LayerAddOkListener;
import app.listeners.LayerNameEditorListener;
import app.listeners.RemoveAttributeClick;
import app.listeners.WalkThroughOffListener;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class ACT_laag_toevoegen extends AppCompatActivity {
    /**
     * Banner that onCreate loads only when adsEnabled is "ja"; in every other case it is set to
     * GONE and takes no space.
     */
    public AdView adView;
    /**
     * Copy of the "advertentie" extra. Only the exact text "ja" starts the ads SDK and loads a
     * request. The extra must be present, because onCreate calls equals on it without a null
     * check.
     */
    public String adsEnabled;
    /**
     * Label used as a flag rather than as visible text. onCreate writes "0",
     * refreshWalkThroughStep writes "1" while the walk-through is on, and onPrepareOptionsMenu
     * reads it back as a string.
     */
    public TextView functionalityLabel;
    public TextView walkThroughTitle;
    public TextView walkThroughText;
    /**
     * The LayoutParams fields are the live objects of their views. On one build, onCreate sets
     * their heights and applyLayoutWidths sets their widths, and the new sizes apply when the
     * views are next laid out.
     */
    public LinearLayout.LayoutParams walkThroughIconParams;
    public LinearLayout.LayoutParams closeButtonParams;
    public LinearLayout walkThroughLayout;
    public LinearLayout.LayoutParams walkThroughParams;
    public ImageView walkThroughIcon;
    public ImageButton closeButton;
    public ImageView targetIcon;
    public LinearLayout.LayoutParams targetIconParams;
    public ImageView lineTypeIcon;
    public LinearLayout.LayoutParams lineTypeIconParams;
    public ImageView colorIcon;
    public LinearLayout.LayoutParams colorIconParams;
    public ImageView layerNameIcon;
    public LinearLayout.LayoutParams layerNameIconParams;
    public ImageView lineWidthIcon;
    public LinearLayout.LayoutParams lineWidthIconParams;
    public ImageView attributeNameIcon;
    public LinearLayout.LayoutParams attributeNameIconParams;
    public ImageView targetIconAlt;
    public LinearLayout.LayoutParams targetIconAltParams;
    public ImageView typeIcon;
    public LinearLayout.LayoutParams typeIconParams;
    public ImageView lengthIcon;
    public LinearLayout.LayoutParams lengthIconParams;
    public ImageView precisionIcon;
    public LinearLayout.LayoutParams precisionIconParams;
    public ImageButton okButton;
    public ImageButton cancelButton;
    public ImageButton attributeButton;
    public ImageButton deleteButton;
    public ImageButton selectionButton;
    /**
     * Working model of the attribute list. Each entry is "fields/base/old": fields is
     * '*'-separated as name, part (A, L or P), type, length, precision, number, a seventh field
     * and a closing "e"; base is "wel" or "niet"; old is passed to the attribute editor as
     * attribuutoud. Every edit on this screen rebuilds this list.
     */
    public List<String> attributeRows;
    public Intent launchIntent;
    /**
     * Reused for each child screen started from here, both the colour picker and the attribute
     * editor, and overwritten before every startActivityForResult call.
     */
    public Intent activityIntent;
    /**
     * Scratch buffer of the checkbox listener, where the rows are joined with '^' after one base
     * value is flipped.
     */
    public StringBuilder rowBuffer;
    public EditText layerNameField;
    /**
     * Point/line/area choice. Its item text is compared with STR_punt, STR_lijn and STR_vlak to
     * get the codes P, L and A used in attribute rows.
     */
    public Spinner targetSpinner;
    public LinearLayout.LayoutParams targetSpinnerParams;
    public InputMethodManager inputMethodManager;
    /**
     * Shared counter reused by almost every loop in this class, so its value only means something
     * inside or just after the loop that last set it; onActivityResult relies on the value left
     * after a loop.
     */
    public int loopIndex;
    public LinearLayout.LayoutParams attributeButtonParams;
    public LinearLayout.LayoutParams deleteButtonParams;
    public LinearLayout.LayoutParams selectionButtonParams;
    public LinearLayout.LayoutParams okButtonParams;
    public LinearLayout.LayoutParams cancelButtonParams;
    public LinearLayout.LayoutParams colorSpinnerParams;
    public LinearLayout.LayoutParams lineTypeSpinnerParams;
    public LinearLayout.LayoutParams lineWidthSpinnerParams;
    public Spinner colorSpinner;
    public Spinner lineTypeSpinner;
    public Spinner lineWidthSpinner;
    /**
     * Values returned by the attribute editor in onActivityResult for request code 2; they are
     * copied into a new or replacing row.
     */
    public String attributeOldName;
    public String attributeNameValue;
    public String attributeTypeValue;
    public String attributeLengthValue;
    public String attributePrecisionValue;
    /**
     * '~'-joined colour list as built before it is split into colorLabels.
     */
    public String colorOptions;
    /**
     * Value returned by the colour picker. "1" to "9" select one of the nine standard names;
     * anything else is shown as an extra item just before 'meer kleuren'.
     */
    public String selectedColor;
    /**
     * '~'-joined line width choices, split into lineWidthLabels for the width spinner.
     */
    public String lineWidthValuesText;
    /**
     * Line type names from the "lijntypen" extra, joined with '&'.
     */
    public String lineTypesText;
    /**
     * Copy of the "gismethode" extra; only "aan" shows the attribute panel.
     */
    public String gisMethod;
    /**
     * Number that identifies an attribute (field 5 of its row). An edit coming back from the
     * attribute editor finds its row by this number, not by the name.
     */
    public String attributeNumber;
    /**
     * Items of the colour spinner. ColorAdapter reads this array directly instead of its own
     * items, so it is always assigned right before a new ColorAdapter is set.
     */
    public String[] colorLabels;
    /**
     * Width spinner items, read directly by LineWidthAdapter.
     */
    public String[] lineWidthLabels;
    /**
     * Line type spinner items, read directly by LineTypeAdapter.
     */
    public String[] lineTypeLabels;
    public TableLayout attributeTable;
    public TextView titleLabel;
    public TextView attributeLabel;
    /**
     * Holds the text of the last confirmed colour, either a name or a code from the picker. A
     * cancelled pick uses it to put the spinner back.
     */
    public TextView kleurLabel;
    /**
     * Attributes hint label, cleared in onCreate.
     */
    public TextView attributesHintLabel;
    /**
     * Joined rows built by the checkbox listener before they are split again into
     * attributeRowsArray.
     */
    public String layerDataCopy;
    /**
     * "aanpassing" value from the attribute editor. "nee" appends a new row; any other value
     * replaces the row with the matching number.
     */
    public String editFlag;
    /**
     * Attribute part of an existing layer, with attributes separated by '^'. It stays empty for a
     * new layer, and then no rows are loaded.
     */
    public String attributesText;
    /**
     * Array form of the rows. Every AttributeAdapter renders from this field rather than from its
     * own items, so each caller assigns it before calling setAdapter.
     */
    public String[] attributeRowsArray;
    /**
     * Panel around the attribute list, made visible only when gisMethod is "aan".
     */
    public LinearLayout attributeContainer;
    /**
     * Scratch result of splitting a row on '/', shared by the list adapter and the listeners. Each
     * user splits again before it reads the field, so a redraw in between does no harm.
     */
    public String[] attributeParts2;
    /**
     * Scratch '*'-split of a row's field part, used to read the attribute number at index 5.
     */
    public String[] attributeValueParts;
    /**
     * Row currently being taken apart by a listener or by onActivityResult.
     */
    public String currentRow;
    /**
     * Copy of the "nieuw" extra. Only "nee" loads an existing layer from layerData; any other
     * value builds a new layer with an empty attribute list.
     */
    public String newLayerFlag;
    /**
     * Packed layer from the "laaggegevens" extra. Its part before the first '/' holds
     * name|colour|line type|line width|attributes. The checkbox listener also reuses this field as
     * scratch for single rows.
     */
    public String layerData;
    /**
     * Split of layerData on '/'; the checkbox listener later reuses it as scratch for the parts of
     * a row.
     */
    public String[] layerParts;
    /**
     * Part 0 of the layer string, holding the '|'-separated base settings.
     */
    public String attributeDisplayName;
    /**
     * Base settings by index: 0 name, 1 colour code, 2 line type, 3 line width text, 4 attributes.
     */
    public String[] attributeParts;
    public String layerName;
    public String colorName;
    public String lineWidthName;
    public String lineTypeOld;
    /**
     * '~'-joined names of point, line and area, in that order, so the spinner positions are 0, 1
     * and 2.
     */
    public String gisTypeOptions;
    /**
     * Geometry code from the "voor_onderdeel" extra: "A" means area, "L" means line, and any other
     * value means point. An empty value is replaced by "P" in onCreate.
     */
    public String voorOnderdeel;
    public String gisTypeName;
    /**
     * Builder for joined rows, used in onCreate with '&' and in the listeners and onActivityResult
     * with '^' between rows.
     */
    public StringBuilder attributeBuffer;
    public StringBuilder attributeBufferOld;
    /**
     * Spinner items for point, line and area, read directly by GisTypeAdapter.
     */
    public String[] gisTypeItems;
    /**
     * '*'-split field part of a row, written both by the list adapter and by the geometry
     * listener.
     */
    public String[] attributeFields;
    public ListView attributeListView;
    /**
     * Code P, L or A derived from the geometry spinner and written into field 1 of every row.
     */
    public String gisType;
    /**
     * The views from attributeCheckBox to attributeCodeLabel belong to whichever row
     * AttributeAdapter inflated last, and they are overwritten for each row it draws.
     */
    public CheckBox attributeCheckBox;
    public TextView attributeNameLabel;
    public TextView targetLabel;
    public TextView typeLabel;
    public TextView lengthLabel;
    public TextView precisionLabel;
    public TextView attributeCodeLabel;
    /**
     * Table rows for line type and line width, hidden on one build of the app identified by its
     * package name.
     */
    public TableRow lineTypeRow;
    public TableRow lineWidthRow;
    /**
     * Current walk-through step. onCreate sets it to the caller's step plus one,
     * refreshWalkThroughStep advances it, and it is passed on to and taken back from the child
     * screens.
     */
    public int walkThroughStep;
    /**
     * Walk-through switch; only "aan" turns it on. Child screens get it and may return a changed
     * value.
     */
    public String walkThroughFlag;
    // Werkvelden van de listeners: LayerAddOkListener (regelaantal van de naam, de posities van de
    // verboden tekens en hun som, het afknippen van spaties), AttributeCreateClickListener (hoogste
    // attribuutnummer) en RemoveAttributeClick (de samengevoegde rijen).
    public int pendingActionIndex, selectCountIndex, attributeScanIndex, rowCountIndex, containerIndex, partIndex,
            valueIndex, rowIndex, newIndex, selectedColorIndex, closeIndex, functionIndex, titleIndex, textIndex,
            iconIndex, layoutIndex;
    /**
     * Public state fields; the code shown here neither reads nor writes them.
     */
    public boolean changedFlag;
    public String gisCodeText, oldLayerName, adviceText, gisTypeCode;

    /**
     * Opens the attribute editor for the row whose name label was tapped. The editor returns with
     * request code 2, and onActivityResult then replaces the row that has the same attribute
     * number.
     */
    public final View.OnClickListener attributeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // getPositionForView accepts the tapped label inside a row and returns that row's
            // position in the list.
            int clicked = attributeListView.getPositionForView(view);
            currentRow = attributeRows.get(clicked);
            // Splits the row into field part, base value and old part; index 2 is passed as
            // attribuutoud.
            attributeParts2 = currentRow.split("\\/");
            attributeValueParts = attributeParts2[0].split("\\*");
            // Index 5 of the '*' fields is the attribute number that onActivityResult later
            // matches on.
            attributeNumber = attributeValueParts[5];
            // Attribuut aanpassen
            activityIntent = new Intent(getApplicationContext(), ACT_attribuut_maken.class);
            // "ja" marks this as an edit, so the editor's result will replace a row rather than
            // append one.
            activityIntent.putExtra("aanpassing", "ja");
            activityIntent.putExtra("attribuutoud", attributeParts2[2]);
            activityIntent.putExtra("attribuutwaarden", attributeParts2[0]);
            activityIntent.putExtra("attribuutnummer", attributeNumber);
            // Passes the walk-through step and switch on, so the editor can go on with the same
            // walk-through.
            activityIntent.putExtra("walk_through_nummer", String.valueOf(walkThroughStep));
            activityIntent.putExtra("walk_through", walkThroughFlag);
            startActivityForResult(activityIntent, 2);
        }
    };

    /**
     * Flips the base value of the tapped row's checkbox, then rebuilds the joined rows,
     * attributeRowsArray, the list adapter and attributeRows, so that all four stay in step.
     */
    public final View.OnClickListener checkBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Basiswaarde van de gekozen regel omdraaien, de overige regels ongewijzigd samenvoegen.
            int clicked = attributeListView.getPositionForView(view);
            // A fresh buffer per click; the whole list is rebuilt even though only one row
            // changes.
            rowBuffer = new StringBuilder();
            for (loopIndex = 0; loopIndex < attributeRows.size(); loopIndex++) {
                layerData = attributeRows.get(loopIndex);
                layerParts = layerData.split("\\/");
                // Puts '^' between rows only, never before the first, so the later split returns
                // exactly one entry per row.
                if (loopIndex >= 1) {
                    rowBuffer.append("^");
                }
                if (loopIndex == clicked) {
                    rowBuffer.append(layerParts[0]);
                    rowBuffer.append("/");
                    // "wel" becomes "niet" and any other value becomes "wel". For example, a
                    // tapped row "hoogte*P*N*10*2*3**e/niet/hoogte*P*N*10*2*3**e" comes out with
                    // "/wel/" in the middle, and its other parts are unchanged.
                    rowBuffer.append(layerParts[1].equals("wel") ? "niet" : "wel");
                    rowBuffer.append("/");
                    rowBuffer.append(layerParts[2]);
                } else {
                    rowBuffer.append(layerData);
                }
            }

            // Example with two rows A and B where B was tapped: the text is "A^B'", with B' being
            // B with its base flipped.
            layerDataCopy = rowBuffer.toString();

            // Verder gaan met de stringbuilder als stringarray
            attributeRowsArray = layerDataCopy.split("\\^");

            // Reset de arraylist met attributen
            attributeListView.setAdapter(new AttributeAdapter(getApplicationContext(),
                    R.layout.hlp_aom_rij,
                    attributeRowsArray));
            // attributeRows is replaced too, so the next edit starts from the flipped value.
            attributeRows = new ArrayList<>();
            for (loopIndex = 0; loopIndex < attributeRowsArray.length; loopIndex++) {
                attributeRows.add(attributeRowsArray[loopIndex]);
            }
        }
    };

    // Laagnaam ingevoerd (toetsenbord 'klaar'): de walk-through kijkt of er nu een naam staat.
    public void laagnaamVerwerken() {
        // Only rereads the current step. With the walk-through off it does nothing; at a step such
        // as 162 or 906, a name that is now filled in lets the flow move on to choosing a colour.
        refreshWalkThroughStep();
    }

    // Walk-through: per stap de juiste bediening vrijgeven en de uitleg tonen.
    public void refreshWalkThroughStep() {
        // With the walk-through on, every control is first disabled and then the switch frees only
        // the control for the current step and shows its hint. A step may advance here, or stay
        // put until the next call finds its condition met. With the walk-through off, nothing
        // changes.
        if (walkThroughFlag.equals("aan")) {
            // If disabling fails, the error is reported and the step switch below still runs.
            try {
                // Sets the flag to "1" and calls invalidateOptionsMenu, so Android calls
                // onPrepareOptionsMenu again with the new flag.
                functionalityLabel.setText("1");
                invalidateOptionsMenu();
                cancelButton.setEnabled(false);
                attributeButton.setEnabled(false);
                deleteButton.setEnabled(false);
                okButton.setEnabled(false);
                selectionButton.setEnabled(false);
                colorSpinner.setEnabled(false);
                lineWidthSpinner.setEnabled(false);
                lineTypeSpinner.setEnabled(false);
                targetSpinner.setEnabled(false);
                layerNameField.setEnabled(false);
            } catch (Exception e) {
                reportError(e.getStackTrace(), "ACT_laag_toevoegen-FNT_functionaliteit_uitzetten", "", "");
            }
            // Steps come in runs. 161 to 162 and 166 to 168 form one run; 905 to 907, 1005 to
            // 1007, 1116 to 1118, 1228 to 1230 and 1340 to 1342 each go name, colour, OK. Any
            // other step leaves all controls disabled. Example: 905 frees the name and becomes
            // 906.
            switch (walkThroughStep) {
                case 161:
                case 905:
                case 1005:
                case 1116:
                case 1228:
                case 1340:
                    // Laagnaam invullen
                    layerNameField.setEnabled(true);
                    walkThroughText.setText(getResources().getString(R.string.STR_vul_de_laagnaam_in_naast_het_icoon));
                    walkThroughIcon.setImageResource(R.drawable.icon_naam_z);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    // Advances now, so the next refresh, after the keyboard's done action or a
                    // spinner event, checks that a name was entered.
                    walkThroughStep = walkThroughStep + 1;
                    break;
                case 162:
                    // While the name is still empty, the step stays at 162, the name field is
                    // freed again and the same hint is repeated.
                    if (TextHelper.textLength(layerNameField) < 1) {
                        layerNameField.setEnabled(true);
                        walkThroughText.setText(getResources().getString(R.string.STR_vul_de_laagnaam_in_naast_het_icoon));
                        break;
                    }
                    // 'Meer kleuren' selecteren
                    colorSpinner.setEnabled(true);
                    walkThroughText.setText(getResources().getString(R.string.STR_selecteer)
                            + " '" + getResources().getString(R.string.STR_meer_kleuren)
                            + "' " + getResources().getString(R.string.STR_naast_het_icoon));
                    walkThroughIcon.setImageResource(R.drawable.icon_kleur);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    break;
                case 166:
                    okButton.setEnabled(true);
                    walkThroughText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    walkThroughIcon.setImageResource(R.drawable.icon_ok);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    // Jumps two: 166 becomes 168, skipping 167.
                    walkThroughStep = walkThroughStep + 2;
                    break;
                case 167:
                    okButton.setEnabled(true);
                    walkThroughText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    walkThroughIcon.setImageResource(R.drawable.icon_ok);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    // 167 becomes 168.
                    walkThroughStep = walkThroughStep + 1;
                    break;
                case 168:
                    // At 168 the step stays the same and only OK is freed, so every later refresh
                    // shows the same hint.
                    okButton.setEnabled(true);
                    walkThroughText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    walkThroughIcon.setImageResource(R.drawable.icon_ok);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    break;
                case 906:
                case 1006:
                case 1117:
                case 1229:
                case 1341:
                    // Same wait as at 162: with an empty name, the step does not move past 906,
                    // 1006, 1117, 1229 or 1341.
                    if (TextHelper.textLength(layerNameField) < 1) {
                        layerNameField.setEnabled(true);
                        walkThroughText.setText(getResources().getString(R.string.STR_vul_de_laagnaam_in_naast_het_icoon));
                        break;
                    }
                    // Kleur kiezen
                    colorSpinner.setEnabled(true);
                    walkThroughText.setText(getResources().getString(R.string.STR_kies_een_kleur_naast_het_icoon));
                    walkThroughIcon.setImageResource(R.drawable.icon_kleur);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    // For example, 906 becomes 907. The next colour spinner event runs the refresh
                    // that checks the chosen colour.
                    walkThroughStep = walkThroughStep + 1;
                    break;
                case 907:
                case 1007:
                case 1118:
                case 1230:
                case 1342:
                    // At 907, choosing 'meer kleuren' keeps the step and asks again. Any other
                    // colour frees OK and advances the step to 908.
                    if (TextHelper.layerNameEquals(this, R.string.STR_meer_kleuren,
                            colorSpinner.getSelectedItem().toString())) {
                        // 'Meer kleuren' is hier niet de bedoeling
                        colorSpinner.setEnabled(true);
                        walkThroughText.setText(getResources().getString(R.string.STR_probeer_het_nog_een_keer)
                                + " " + getResources().getString(R.string.STR_kies_een_kleur_naast_het_icoon));
                        break;
                    }
                    okButton.setEnabled(true);
                    walkThroughText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    walkThroughIcon.setImageResource(R.drawable.icon_ok);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    walkThroughStep = walkThroughStep + 1;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_laag_toevoegen);

        // Deze activiteit verzorgt zowel het toevoegen als het aanpassen van een laag. Haal daarom hier
        // de gegevens uit de intent op.
        launchIntent = getIntent();
        // Wel of niet gis-methode gebruiken
        gisMethod = launchIntent.getStringExtra("gismethode");
        // Lijntypen
        lineTypesText = launchIntent.getStringExtra("lijntypen");
        // Nieuwe laag?
        newLayerFlag = launchIntent.getStringExtra("nieuw");
        // Voor welk onderdeel?
        voorOnderdeel = launchIntent.getStringExtra("voor_onderdeel");
        // Laaggegevens samengevoegd als laag wordt aangepast
        layerData = launchIntent.getStringExtra("laaggegevens");
        // Walk-through starten?
        walkThroughStep = Integer.parseInt(launchIntent.getStringExtra("walk_through_nummer")) + 1;
        // The step stored just above is the caller's number plus one, so a caller at 160 opens
        // this screen at 161, the first step that refreshWalkThroughStep handles. parseInt needs a
        // decimal integer in the extra and throws NumberFormatException otherwise.
        walkThroughFlag = launchIntent.getStringExtra("walk_through");
        // Al dan niet advertenties.
        adsEnabled = launchIntent.getStringExtra("advertentie");

        adView = findViewById(R.id.AVW_ALT_advertentie);
        // MobileAds.initialize is called with an empty completion callback; the ad request is
        // loaded straight after it, without waiting for that callback.
        if (adsEnabled.equals("ja")) {
            // Lege afhandeling van de initialisatie
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            AdRequest adRequestBuilder;
            AdRequest adRequest;
            adRequestBuilder = new AdRequest.Builder().build();
            adRequest = adRequestBuilder;
            adView.loadAd(adRequest);
        } else {
            // GONE rather than INVISIBLE, so the banner's space is given back to the layout.
            adView.setVisibility(View.GONE);
        }

        // An empty geometry code falls back to point. The extra must be present, because length()
        // is called on it.
        if (voorOnderdeel.length() < 1) {
            voorOnderdeel = "P";
        }

        // Ophalen van layouts etc.
        attributeContainer = findViewById(R.id.LLT_attributen);
        // All later code uses these views, so they have to be looked up before any listener is set
        // or any adapter is filled.
        attributeListView = findViewById(R.id.LVW_ALT_attributentabel);
        lineTypeRow = findViewById(R.id.TBR_ALT_lijntype);
        lineWidthRow = findViewById(R.id.TBR_ALT_lijndikte);
        layerNameField = findViewById(R.id.TBX_ALT_laagnaamwaarde);
        colorSpinner = findViewById(R.id.CBX_ALT_kleurwaarde);
        lineTypeSpinner = findViewById(R.id.CBX_ALT_lijntypewaarde);
        lineWidthSpinner = findViewById(R.id.CBX_ALT_lijndiktewaarde);
        targetSpinner = findViewById(R.id.CBX_ALT_voor_onderdeelwaarde);
        titleLabel = findViewById(R.id.LBL_ALT_titel);
        attributeLabel = findViewById(R.id.LBL_ALT_attribuut);
        kleurLabel = findViewById(R.id.LBL_ALT_HLP_laatste_kleur);
        attributesHintLabel = findViewById(R.id.LBL_ALT_HLP_attributen);

        // Only "aan" shows the attribute panel. Attribute rows are still loaded below either way.
        if (gisMethod.equals("aan")) {
            attributeContainer.setVisibility(View.VISIBLE);
        } else {
            attributeContainer.setVisibility(View.GONE);
        }

        // Ophalen van parameters.
        colorSpinnerParams = (LinearLayout.LayoutParams) colorSpinner.getLayoutParams();
        // The casts assume each view sits directly in a LinearLayout; any other parent makes the
        // cast throw ClassCastException.
        lineTypeSpinnerParams = (LinearLayout.LayoutParams) lineTypeSpinner.getLayoutParams();
        lineWidthSpinnerParams = (LinearLayout.LayoutParams) lineWidthSpinner.getLayoutParams();
        targetSpinnerParams = (LinearLayout.LayoutParams) targetSpinner.getLayoutParams();
        LinearLayout.LayoutParams layerNameFieldParams = (LinearLayout.LayoutParams) layerNameField.getLayoutParams();

        targetIcon = findViewById(R.id.IMG_ALT_voor_onderdeel);
        targetIconParams = (LinearLayout.LayoutParams) targetIcon.getLayoutParams();

        lineTypeIcon = findViewById(R.id.IMG_ALT_lijntype);
        lineTypeIconParams = (LinearLayout.LayoutParams) lineTypeIcon.getLayoutParams();

        colorIcon = findViewById(R.id.IMG_ALT_kleur);
        colorIconParams = (LinearLayout.LayoutParams) colorIcon.getLayoutParams();

        layerNameIcon = findViewById(R.id.IMG_ALT_laagnaam);
        layerNameIconParams = (LinearLayout.LayoutParams) layerNameIcon.getLayoutParams();

        lineWidthIcon = findViewById(R.id.IMG_ALT_lijndikte);
        lineWidthIconParams = (LinearLayout.LayoutParams) lineWidthIcon.getLayoutParams();

        attributeNameIcon = findViewById(R.id.IMG_ALT_attribuutnaam);
        attributeNameIconParams = (LinearLayout.LayoutParams) attributeNameIcon.getLayoutParams();

        targetIconAlt = findViewById(R.id.IMG_ALT_onderdeel);
        targetIconAltParams = (LinearLayout.LayoutParams) targetIconAlt.getLayoutParams();

        typeIcon = findViewById(R.id.IMG_ALT_type);
        typeIconParams = (LinearLayout.LayoutParams) typeIcon.getLayoutParams();

        lengthIcon = findViewById(R.id.IMG_ALT_lengte);
        lengthIconParams = (LinearLayout.LayoutParams) lengthIcon.getLayoutParams();

        precisionIcon = findViewById(R.id.IMG_ALT_precisie);
        precisionIconParams = (LinearLayout.LayoutParams) precisionIcon.getLayoutParams();

        okButton = findViewById(R.id.BTN_ALT_ok);
        okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();

        cancelButton = findViewById(R.id.BTN_ALT_annuleren);
        cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

        // Attribuut maken
        attributeButton = findViewById(R.id.BTN_ALT_attribuut_maken);
        attributeButtonParams = (LinearLayout.LayoutParams) attributeButton.getLayoutParams();

        // Attribuut verwijderen
        deleteButton = findViewById(R.id.BTN_ALT_attribuut_verwijderen);
        deleteButtonParams = (LinearLayout.LayoutParams) deleteButton.getLayoutParams();

        // Selectie
        selectionButton = findViewById(R.id.BTN_ALT_selectie);
        selectionButtonParams = (LinearLayout.LayoutParams) selectionButton.getLayoutParams();

        // Functionaliteit uitzetten
        functionalityLabel = findViewById(R.id.LBL_HLP_ALT_functionaliteit_uitzetten);
        // The flag starts at "0"; refreshWalkThroughStep sets it to "1" when the walk-through is
        // on.
        functionalityLabel.setText("0");

        // Walk-through sluiten
        closeButton = findViewById(R.id.BTN_HWT_ALT_sluiten);
        closeButtonParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();

        walkThroughIcon = findViewById(R.id.IMG_HWT_ALT_icoon);
        walkThroughIconParams = (LinearLayout.LayoutParams) walkThroughIcon.getLayoutParams();

        walkThroughTitle = findViewById(R.id.LBL_HWT_ALT_titel);
        // The title and text are bold; the text is filled in step by step by
        // refreshWalkThroughStep.
        walkThroughTitle.setText(getResources().getString(R.string.STR_walk_through));
        walkThroughTitle.setTypeface(null, Typeface.BOLD);

        walkThroughText = findViewById(R.id.LBL_HWT_ALT_tekst);
        walkThroughText.setText("");
        walkThroughText.setTypeface(null, Typeface.BOLD);

        walkThroughLayout = findViewById(R.id.LLT_HWT_ALT_walk_through);
        walkThroughParams = (LinearLayout.LayoutParams) walkThroughLayout.getLayoutParams();

        // The walk-through panel is shown only for "aan"; for any other value it is GONE.
        if (walkThroughFlag.equals("aan")) {
            walkThroughLayout.setVisibility(View.VISIBLE);
        } else {
            walkThroughLayout.setVisibility(View.GONE);
        }

        // On one build, identified by its package name, the line type and line width rows are
        // hidden. Their spinners are still filled below.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
            // Bij deze versie de keuze voor lijntypen en -dikten niet beschikbaar maken
            lineTypeRow.setVisibility(View.GONE);
            lineWidthRow.setVisibility(View.GONE);
        }

        // Acties
        closeButton.setOnClickListener(new WalkThroughOffListener(this));
        layerNameField.setOnEditorActionListener(new LayerNameEditorListener(this));

        // Text
        titleLabel.setText(getResources().getString(R.string.STR_onderdeel_toevoegen));
        // Titles use the same string resources on every build.
        attributeLabel.setText(getResources().getString(R.string.STR_attribuut));

        // Dropdownlijst 'voor onderdeel' maken.
        gisTypeOptions = getResources().getString(R.string.STR_punt)
                + "~" + getResources().getString(R.string.STR_lijn)
                + "~" + getResources().getString(R.string.STR_vlak);

        // Van P, L en A kan de volledige geschreven versie gemaakt worden.
        if (voorOnderdeel.equals("A")) {
            // The code is turned into the same localized text the spinner shows, so the loop below
            // can find the position by comparing strings.
            gisTypeName = getResources().getString(R.string.STR_vlak);
        } else if (voorOnderdeel.equals("L")) {
            gisTypeName = getResources().getString(R.string.STR_lijn);
        } else {
            gisTypeName = getResources().getString(R.string.STR_punt);
        }
        // Door de string te splitsen heb je de opties
        gisTypeItems = gisTypeOptions.split("~");
        // GisTypeAdapter reads gisTypeItems directly, which is why that field is assigned first.
        targetSpinner.setAdapter(new GisTypeAdapter(this,
                R.layout.hlp_rij,
                gisTypeItems));
        // Door nu te kijken welke item overeenkomt met de huidige is precies het nummer bekend.
        for (loopIndex = 0; loopIndex < targetSpinner.getCount(); loopIndex++) {
            // There is no break, so the last equal item wins; with three different names exactly
            // one matches. Example: code "L" gives STR_lijn, which sits at position 1 in
            // point~lijn~area.
            if (targetSpinner.getItemAtPosition(loopIndex).toString().equals(gisTypeName)) {
                targetSpinner.setSelection(loopIndex);
            }
        }

        // Vul de lijndiktekeuze
        lineWidthValuesText = "By Default~0.00~0.05~0.09~0.13~0.15~0.18~0.20~0.25~0.30~0.35~0.40~0.50~" +
                "0.53~0.60~0.70~0.80~0.90~1.00~1.06~1.20~1.40~1.58~2.00~2.11";
        // 25 items: the label "By Default" and 24 widths from 0.00 to 2.11. An existing layer's
        // width is selected later by exact text match, so "0.25" matches but "0.250" does not.
        lineWidthLabels = lineWidthValuesText.split("~");
        lineWidthSpinner.setAdapter(new LineWidthAdapter(this,
                R.layout.hlp_rij,
                lineWidthLabels));

        // Vul de lijntypekeuze
        lineTypeLabels = lineTypesText.split("&");
        // Line types come in as one '&'-joined extra. An empty extra gives a single empty item,
        // which LineTypeAdapter leaves blank; a missing extra makes split throw.
        lineTypeSpinner.setAdapter(new LineTypeAdapter(this,
                R.layout.hlp_rij,
                lineTypeLabels));

        // Default state for a new layer: no hint text, no attribute text and an empty row list.
        attributesHintLabel.setText("");
        attributesText = "";
        attributeRows = new ArrayList<>();

        StringBuilder si;
        Resources resources;
        // "nee" means an existing layer is edited, so its settings are unpacked and pre-selected.
        if (newLayerFlag.equals("nee")) {
            // Laaggegevens opsplitsen: laagnaam, kleur, lijntype, lijndikte en attributen.
            layerParts = layerData.split("\\/");
            // Allereerst de laaggegevens (deel 0)
            attributeDisplayName = layerParts[0];
            // Splits de basiskenmerken
            attributeParts = attributeDisplayName.split("\\|");

            // Example layer string: "Wegen|3|Dashed|0.25|naam*L*C*20*0*1**e". Here index 0 is the
            // name, 1 the colour code, 2 the line type, 3 the width and 4 the attributes.
            layerName = attributeParts[0];
            layerNameField.setText(layerName);

            // Bij het aanpassen van de laag de kleurcode vertalen naar de kleurnaam
            colorName = attributeParts[1];
            // Codes "1" to "9" become the nine standard names; any other stored value, such as
            // "42", is kept as it is and handled as an extra colour.
            switch (colorName) {
                case "1":
                    colorName = getResources().getString(R.string.STR_rood);
                    break;
                case "2":
                    colorName = getResources().getString(R.string.STR_geel);
                    break;
                case "3":
                    colorName = getResources().getString(R.string.STR_groen);
                    break;
                case "4":
                    colorName = getResources().getString(R.string.STR_cyaan);
                    break;
                case "5":
                    colorName = getResources().getString(R.string.STR_blauw);
                    break;
                case "6":
                    colorName = getResources().getString(R.string.STR_magenta);
                    break;
                case "7":
                    colorName = getResources().getString(R.string.STR_zwart);
                    break;
                case "8":
                    colorName = getResources().getString(R.string.STR_donkergrijs);
                    break;
                case "9":
                    colorName = getResources().getString(R.string.STR_lichtgrijs);
                    break;
            }

            // Is de kleur geen standaardkleur, dan deze tussen de standaardkleuren en 'meer kleuren' invoegen.
            String extraColor;
            // True only when the colour matches none of the nine standard names, as for a code
            // "42" kept from the switch above.
            if (!TextHelper.layerNameEquals(this, R.string.STR_rood, colorName)
                    && !TextHelper.layerNameEquals(this, R.string.STR_geel, colorName)
                    && !TextHelper.layerNameEquals(this, R.string.STR_groen, colorName)
                    && !TextHelper.layerNameEquals(this, R.string.STR_cyaan, colorName)
                    && !TextHelper.layerNameEquals(this, R.string.STR_blauw, colorName)
                    && !TextHelper.layerNameEquals(this, R.string.STR_magenta, colorName)
                    && !TextHelper.layerNameEquals(this, R.string.STR_zwart, colorName)
                    && !TextHelper.layerNameEquals(this, R.string.STR_donkergrijs, colorName)
                    && !TextHelper.layerNameEquals(this, R.string.STR_lichtgrijs, colorName))
            {
                // Builds the standard names, then the stored value, then 'meer kleuren'. For "42"
                // the value lands at position 9 and 'meer kleuren' at 10.
                si = new StringBuilder();
                si.append(getResources().getString(R.string.STR_rood));
                si.append("~");
                si.append(getResources().getString(R.string.STR_geel));
                si.append("~");
                si.append(getResources().getString(R.string.STR_groen));
                si.append("~");
                // The chained helper calls add the middle of the list, each given one string
                // resource and the '~' separator.
                resources = TextHelper.appendAndGetLayerResources(getResources(), R.string.STR_cyaan, si, "~", this);
                resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_blauw, si, "~", this);
                resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_magenta, si, "~", this);
                resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_zwart, si, "~", this);
                resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_donkergrijs, si, "~", this);
                si.append(resources.getString(R.string.STR_lichtgrijs));
                si.append("~");
                extraColor = colorName;
            } else {
                // For a standard colour the list is the nine standard names plus 'meer kleuren'.
                // lichtgrijs is kept in extraColor so both branches finish with the same three
                // appends.
                si = new StringBuilder();
                si.append(getResources().getString(R.string.STR_rood));
                si.append("~");
                si.append(getResources().getString(R.string.STR_geel));
                si.append("~");
                si.append(getResources().getString(R.string.STR_groen));
                si.append("~");
                resources = TextHelper.appendAndGetLayerResources(getResources(), R.string.STR_cyaan, si, "~", this);
                resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_blauw, si, "~", this);
                resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_magenta, si, "~", this);
                resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_zwart, si, "~", this);
                resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_donkergrijs, si, "~", this);
                extraColor = resources.getString(R.string.STR_lichtgrijs);
            }
            si.append(extraColor);
            si.append("~");
            si.append(getResources().getString(R.string.STR_meer_kleuren));

            colorOptions = si.toString();

            colorLabels = colorOptions.split("~");
            colorSpinner.setAdapter(new ColorAdapter(this,
                    R.layout.hlp_rij,
                    colorLabels));

            // Door nu te kijken welke item overeenkomt met de huidige is precies het nummer bekend.
            for (loopIndex = 0; loopIndex < colorSpinner.getCount(); loopIndex++) {
                if (colorSpinner.getItemAtPosition(loopIndex).toString().equals(colorName)) {
                    colorSpinner.setSelection(loopIndex);
                    break;
                }
            }

            // Hier dus de hele kleurnaam ingeven
            kleurLabel.setText(colorName);

            // Lijndikte selecteren
            lineWidthName = attributeParts[3];
            // A width that is not among the 25 labels selects nothing here, so the spinner stays
            // at its default position 0, "By Default".
            for (loopIndex = 0; loopIndex < lineWidthSpinner.getCount(); loopIndex++) {
                if (lineWidthSpinner.getItemAtPosition(loopIndex).toString().equals(lineWidthName)) {
                    lineWidthSpinner.setSelection(loopIndex);
                    break;
                }
            }
            // Lijntype selecteren
            lineTypeOld = attributeParts[2];
            // Same exact-text search for the line type; an unknown type leaves the first item
            // selected.
            for (loopIndex = 0; loopIndex < lineTypeSpinner.getCount(); loopIndex++) {
                if (lineTypeSpinner.getItemAtPosition(loopIndex).toString().equals(lineTypeOld)) {
                    lineTypeSpinner.setSelection(loopIndex);
                    break;
                }
            }

            // The attribute part feeds the row loading below.
            attributesText = attributeParts[4];

        } else {
            // Bij een nieuwe laag alle standaardkleuren en 'meer kleuren' tonen
            si = new StringBuilder();
            // A new layer gets the nine standard colours and 'meer kleuren' with nothing in
            // between.
            si.append(getResources().getString(R.string.STR_rood));
            si.append("~");
            si.append(getResources().getString(R.string.STR_geel));
            si.append("~");
            si.append(getResources().getString(R.string.STR_groen));
            si.append("~");
            resources = TextHelper.appendAndGetLayerResources(getResources(), R.string.STR_cyaan, si, "~", this);
            resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_blauw, si, "~", this);
            resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_magenta, si, "~", this);
            resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_zwart, si, "~", this);
            resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_donkergrijs, si, "~", this);
            resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_lichtgrijs, si, "~", this);
            // The last helper call returns the complete '~'-joined list, which is split next.
            colorOptions = TextHelper.appendResourceString(resources, R.string.STR_meer_kleuren, si);

            colorLabels = colorOptions.split("~");
            colorSpinner.setAdapter(new ColorAdapter(this,
                    R.layout.hlp_rij,
                    colorLabels));
            // Red is position 0, the one the spinner selects by default, so the label and the
            // spinner agree from the start.
            kleurLabel.setText(getResources().getString(R.string.STR_rood));
        }

        // Als er al attributen zijn, dan deze laten zien.
        if (attributesText.length() >= 1) {
            attributeRows = new ArrayList<>();
            // Attributen zijn gescheiden door '^'.
            attributeRowsArray = attributesText.split("\\^");

            attributeBuffer = new StringBuilder();
            for (loopIndex = 0; loopIndex < attributeRowsArray.length; loopIndex++) {
                if (loopIndex != 0) {
                    attributeBuffer.append("&");
                }
                // Each loaded row starts with base "niet" and an old part equal to its own fields,
                // for example "naam*L*C*20*0*1**e/niet/naam*L*C*20*0*1**e".
                attributeBuffer.append(attributeRowsArray[loopIndex]).append("/niet/").append(attributeRowsArray[loopIndex]);
                attributeRows.add(attributeRowsArray[loopIndex] + "/niet/" + attributeRowsArray[loopIndex]);
            }

            // Nu kunnen de rijen weer opgesplitst worden
            attributeRowsArray = attributeBuffer.toString().split("&");
            // The rows are joined with '&' and split again, so attributeRowsArray holds the same
            // strings as attributeRows.
            attributeListView.setAdapter(new AttributeAdapter(getApplicationContext(),
                    R.layout.hlp_aom_rij,
                    attributeRowsArray));
        }

        // Actie code bij Spinner
        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected text is compared with the 'meer kleuren' resource; only that item
                // opens the colour picker.
                String keuze = colorSpinner.getSelectedItem().toString();
                if (TextHelper.layerNameEquals(ACT_laag_toevoegen.this, R.string.STR_meer_kleuren, keuze)) {
                    // Meer kleuren is gekozen
                    Zalnezo_HST.logAction("Laag toevoegen: meer kleuren gekozen");
                    // Kleur kiezen
                    if (walkThroughFlag.equals("aan")) {
                        // In the walk-through only step 162 may open the picker. At any other step
                        // the refresh repeats that step's hint and the method returns, without the
                        // refresh at the end.
                        if (walkThroughStep == 162) {
                            activityIntent = new Intent(getApplicationContext(),
                                    ACT_kleur_kiezen.class);
                        } else {
                            refreshWalkThroughStep();
                            return;
                        }
                    } else {
                        activityIntent = new Intent(getApplicationContext(),
                                ACT_kleur_kiezen.class);
                    }
                    // The picker gets the current step and returns the next one, which
                    // onActivityResult stores in walkThroughStep.
                    activityIntent.putExtra("walk_through_nummer", String.valueOf(walkThroughStep));
                    activityIntent.putExtra("walk_through", walkThroughFlag);
                    // Request code 1 routes the result to the colour branch of onActivityResult.
                    startActivityForResult(activityIntent, 1);
                } else {
                    // Kleur gevonden, deze weergeven
                    Zalnezo_HST.logAction("Laag toevoegen: kleur gekozen");
                    // Storing the chosen name lets a later cancelled pick restore the spinner to
                    // this item.
                    kleurLabel.setText(colorSpinner.getSelectedItem().toString());
                }
                // Runs after both branches, so a colour choice can move steps such as 907 on to
                // 908.
                refreshWalkThroughStep();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Rewrites field 1 (the part code) of every row to match the new geometry choice, keeps
        // each row's base value and old part, and rebuilds the list.
        targetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Bij een ander onderdeel het onderdeel van alle attributen aanpassen
                String t = null;
                try {
                    // t records how far the loop got. reportError sends it as the lc value and
                    // shows it in the toast; marker "g" also carries the text of the row being
                    // processed.
                    t = "b";
                    // The spinner text is turned into a code: area gives "A", line gives "L", and
                    // anything else gives "P".
                    if (targetSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_vlak))) {
                        Zalnezo_HST.logAction("Laag toevoegen: GIS voor vlak");
                        gisType = "A";
                    } else if (targetSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_lijn))) {
                        Zalnezo_HST.logAction("Laag toevoegen: GIS voor lijn");
                        gisType = "L";
                    } else {
                        Zalnezo_HST.logAction("Laag toevoegen: GIS voor punt");
                        gisType = "P";
                    }
                    t = "c";
                    // The rows are joined again with '^' so the split below gives one entry per
                    // row.
                    attributeBuffer = new StringBuilder();
                    t = "d";
                    for (loopIndex = 0; loopIndex < attributeRows.size(); loopIndex++) {
                        t = "e";
                        if (loopIndex != 0) {
                            attributeBuffer.append("^");
                        }
                        t = "f";
                        currentRow = attributeRows.get(loopIndex);
                        attributeParts2 = currentRow.split("\\/");
                        // The field part must have at least seven '*'-fields. A shorter row
                        // throws, and the catch reports it with the current marker.
                        attributeFields = attributeParts2[0].split("\\*");
                        t = "g |" + currentRow + "|";
                        // Example: with area chosen, "a*P*N*10*2*3**e/niet/x" becomes
                        // "a*A*N*10*2*3**e/niet/x". Anything after field 6 is replaced by the
                        // closing "e".
                        attributeBuffer.append(attributeFields[0]);//attribuutnaam
                        attributeBuffer.append("*");
                        attributeBuffer.append(gisType);//onderdeel
                        attributeBuffer.append("*");
                        attributeBuffer.append(attributeFields[2]);//type
                        attributeBuffer.append("*");
                        attributeBuffer.append(attributeFields[3]);//lengte
                        attributeBuffer.append("*");
                        attributeBuffer.append(attributeFields[4]);//precisie
                        attributeBuffer.append("*");
                        attributeBuffer.append(attributeFields[5]);//attribuutnummer
                        attributeBuffer.append("*");
                        attributeBuffer.append(attributeFields[6]);
                        attributeBuffer.append("*e");
                        t = "h";
                        attributeBuffer.append("/");
                        // The base value and the old part are copied unchanged, so checkbox states
                        // and editor links survive the change.
                        attributeBuffer.append(attributeParts2[1]);//basiswaarde
                        attributeBuffer.append("/");
                        attributeBuffer.append(attributeParts2[2]);
                    }
                    t = "i";
                    // The list is emptied before the check below. With no rows, the method returns
                    // and the list view keeps its old adapter.
                    attributeRows = new ArrayList<>();
                    if (attributeBuffer.toString().length() < 1) {
                        return;
                    }

                    // Nu kunnen de rijen weer opgesplitst worden
                    t = "j";
                    // attributeRowsArray is assigned before the adapter, because AttributeAdapter
                    // renders from it.
                    attributeRowsArray = attributeBuffer.toString().split("\\^");
                    for (loopIndex = 0; loopIndex < attributeRowsArray.length; loopIndex++) {
                        attributeRows.add(attributeRowsArray[loopIndex]);
                    }
                    attributeListView.setAdapter(new AttributeAdapter(getApplicationContext(),
                            R.layout.hlp_aom_rij,
                            attributeRowsArray));
                } catch (Exception e) {
                    // The location label names this spinner, and t says which step failed.
                    reportError(e.getStackTrace(), "ACT_laag_toevoegen-CBX_ALT_voor_onderdeelwaarde", t, "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each button action is a separate listener class that is given this activity.
        okButton.setOnClickListener(new LayerAddOkListener(this));
        cancelButton.setOnClickListener(new LaagToevoegenCancelListener(this));
        attributeButton.setOnClickListener(new AttributeCreateClickListener(this));
        deleteButton.setOnClickListener(new RemoveAttributeClick(this));

        // Only one build, identified by its package name, scales text and control sizes from the
        // stored screen metrics; other builds keep the sizes from the layout.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            // Text sizes are rounded to whole units before they are applied.
            titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            walkThroughText.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            walkThroughTitle.setTextSize(Math.round(Zalnezo_HST.titleTextSize));

            // The same rounded control height is used for all buttons, the colour spinner and
            // every icon, so they line up in their rows.
            cancelButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            attributeButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            deleteButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            okButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            selectionButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            closeButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            colorSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            attributeNameIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            colorIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            layerNameIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            lengthIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            lineWidthIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            lineTypeIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            targetIconAltParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            precisionIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            typeIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            targetIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            walkThroughIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            layerNameField.setTextSize(Math.round(Zalnezo_HST.titleTextSize));

            // Widths depend on orientation, so they are set by the same method that
            // onConfigurationChanged calls.
            applyLayoutWidths();
        }

        // The first refresh runs after all views and adapters exist, so the walk-through starts at
        // the step computed from the extra.
        refreshWalkThroughStep();
    }

    /**
     * Sets view widths as percentages of the stored screenWidth. For a width of 1000 this gives
     * 700 for the spinners and the name field, 250 for the main icons and 300 for the four large
     * buttons. After resizing it rebuilds the attribute list so the rows are drawn again.
     */
    public void applyLayoutWidths() {
        // Breedtes instellen die passen bij de huidige oriëntatie.
        walkThroughParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 95);
        closeButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        walkThroughTitle.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        walkThroughText.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        closeButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 10);
        targetSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        colorSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        lineTypeSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        lineWidthSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        layerNameField.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        attributeLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        targetIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        lineTypeIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        colorIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        layerNameIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        lineWidthIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        attributeNameIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 40);
        targetIconAltParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
        typeIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
        lengthIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 15);
        precisionIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
        selectionButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
        cancelButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        okButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        attributeButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        deleteButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);

        // Rebuilds the list from the current rows, so base values and edits from this screen
        // are kept.
        if (attributeRows.size() >= 1) {
            // toArray copies the current rows into the field the adapter renders from.
            attributeRowsArray = attributeRows.toArray(new String[0]);
            attributeListView.setAdapter(new AttributeAdapter(getApplicationContext(),
                    R.layout.hlp_aom_rij,
                    attributeRowsArray));
        }
    }

    /**
     * Reports a failure: e is the location label sent as fc, t the progress marker sent as lc and
     * shown to the user, and ipa is sent as ip. Any exception while building or sending the report
     * is swallowed here.
     */
    public void reportError(StackTraceElement[] stackTraceElements, String e, String t, String ipa) {
        try {
            String loggingURLString;
            // Starts empty so the variable has a value before the try block can fail.
            loggingURLString = "";

            StringBuilder stackInformation = new StringBuilder();
            // Each stack frame is followed by '~', so a trace of three frames gives "f1~f2~f3~".
            for (int i = 0; i < stackTraceElements.length; i++) {
                stackInformation.append(stackTraceElements[i].toString());
                stackInformation.append("~");
            }
            // getPackageInfo can throw for an unknown package name; that case ends in the empty
            // catch below and no report is sent.
            String packageVersion = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            // Every value is URL-encoded as UTF-8, so separators such as '~', '|' and spaces in
            // the trace or the marker survive in the query string.
            loggingURLString = Zalnezo_HST.cFNTwebadreslic()
                    + "error/collect.php?"
                    + "sf=" + URLEncoder.encode(this.getResources().getString(R.string.STR_alias), "UTF-8")
                    + "&vs=" + URLEncoder.encode(packageVersion, "UTF-8")
                    + "&fm=" + URLEncoder.encode(stackInformation.toString(), "UTF-8")
                    + "&fc=" + URLEncoder.encode(e, "UTF-8")
                    + "&lc=" + URLEncoder.encode(t, "UTF-8")
                    + "&ip=" + URLEncoder.encode(ipa, "UTF-8");

            // Fout op de server melden
            new ErrorReportTask().execute(loggingURLString);

            // The toast shows the error text followed by the marker, such as "c" or "g |row|".
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_fout) + t, Toast.LENGTH_LONG).show();
        } catch (Exception er) {
            // Lukt het niet om de melding bij te houden dan valt niet veel te doen
        }
    }

    /**
     * Sends the report off the main thread as one HTTPS request. The response body is not read,
     * and the request's outcome does not affect the screen.
     */
    public class ErrorReportTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            try {
                // The cast accepts only https addresses; any other scheme throws and is caught
                // below.
                HttpsURLConnection connection = (HttpsURLConnection) new URL(params[0]).openConnection();
                try {
                    // Getting the input stream performs the request, and closing it right away
                    // discards the answer.
                    connection.getInputStream().close();
                } finally {
                    // The finally block disconnects even when getInputStream throws.
                    connection.disconnect();
                }
            } catch (Exception ex) {
                // A failed request is only printed to the log; it is not retried or shown to the
                // user.
                ex.printStackTrace();
            }
            // Void task, so null is the only possible result.
            return null;
        }

        /**
         * Nothing has to happen on the main thread when the request is done.
         */
        @Override
        protected void onPostExecute(Void result) {
        }
    }

    /**
     * Draws one attribute row per item from attributeRowsArray, with name, part, type, length and
     * precision labels and a checkbox that mirrors the base value. The checkbox and the name label
     * are wired to the activity's two row listeners.
     */
    public class AttributeAdapter extends ArrayAdapter<String> {
        public AttributeAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The drop-down and normal views share one builder.
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        /**
         * A new row view is inflated on every call; convertView is not reused, so no old state
         * carries over between rows.
         */
        public View getCustomView(int position, ViewGroup parent) {

            // Inflating the layout for the custom row
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.hlp_aom_rij, parent, false);

            // Reads the activity field at position rather than the adapter's own item, so that
            // field must hold the array this adapter was built with.
            attributeParts2 = attributeRowsArray[position].split("\\/");

            // Any failure while filling a row is reported, and the partly filled row view is still
            // returned.
            try {
                attributeTable = layout.findViewById(R.id.TBL_RIJ_AOM);
                attributeCheckBox = layout.findViewById(R.id.CBX_RIJ_AOM_selectie);
                LinearLayout.LayoutParams attributeCheckBoxParams = (LinearLayout.LayoutParams) attributeCheckBox.getLayoutParams();
                attributeNameLabel = layout.findViewById(R.id.LBL_RIJ_AOM_attribuutnaam);
                // Single-line labels keep each attribute on one line however long its values are.
                attributeNameLabel.setSingleLine(true);
                targetLabel = layout.findViewById(R.id.LBL_RIJ_AOM_onderdeel);
                targetLabel.setSingleLine(true);
                typeLabel = layout.findViewById(R.id.LBL_RIJ_AOM_type);
                typeLabel.setSingleLine(true);
                lengthLabel = layout.findViewById(R.id.LBL_RIJ_AOM_lengte);
                lengthLabel.setSingleLine(true);
                precisionLabel = layout.findViewById(R.id.LBL_RIJ_AOM_precisie);
                precisionLabel.setSingleLine(true);
                attributeCodeLabel = layout.findViewById(R.id.LBL_RIJ_AOM_attribuutcode);
                // The code label is blanked and hidden for every row.
                attributeCodeLabel.setVisibility(View.GONE);

                // A row with an empty field part is left with the layout's default texts and no
                // listeners.
                if (attributeParts2[0].length() >= 1) {
                    attributeFields = attributeParts2[0].split("\\*");
                    // An empty name hides the row's table, but the row itself still takes its
                    // place in the list.
                    if (attributeFields[0].length() < 1) {
                        attributeTable.setVisibility(View.GONE);
                    }

                    // Fields 0 to 4 fill the labels in order: name, part code, type, length and
                    // precision.
                    attributeNameLabel.setText(attributeFields[0]);
                    targetLabel.setText(attributeFields[1]);
                    typeLabel.setText(attributeFields[2]);
                    lengthLabel.setText(attributeFields[3]);
                    precisionLabel.setText(attributeFields[4]);
                    attributeCodeLabel.setText("");
                    // Kies met basiswaarde
                    if (attributeParts2[1].equals("wel")) {
                        if (!attributeCheckBox.isChecked()) {
                            attributeCheckBox.toggle();
                        }
                    } else {
                        if (attributeCheckBox.isChecked()) {
                            attributeCheckBox.toggle();
                        }
                    }
                    // Both listeners find the row again through getPositionForView, so one shared
                    // instance works for every row.
                    attributeCheckBox.setOnClickListener(checkBoxClickListener);
                    attributeNameLabel.setOnClickListener(attributeClickListener);
                }
            } catch (Exception er) {
                // The location label tells these row failures apart from the spinner's in the
                // report.
                reportError(er.getStackTrace(), "ACT_laag_toevoegen-FNT_LVW_ALT_attributentabel_instellen", "", "");
            }
            return layout;
        }
    }

    // Dit wordt aangeroepen als er een keuze voor de kleur of de nieuwe waarden voor een attribuut komt.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass is called first; then the request code and result code select one of
        // three branches, and any other combination is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the colour picker; only RESULT_OK brings a colour back.
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            // The picker sends either a standard code "1" to "9" or another value, which is shown
            // as an extra item.
            selectedColor = data.getStringExtra("kleur");
            // Stand van de walk-through overnemen
            walkThroughStep = Integer.parseInt(data.getStringExtra("walk_through_nummer"));
            walkThroughFlag = data.getStringExtra("walk_through");

            // Laat de keuze zien in het tekstveld
            kleurLabel.setText(selectedColor);

            // Bij een standaardkleur de standaardlijst tonen, anders de gekozen kleur voor 'meer kleuren' invoegen.
            StringBuilder si;
            Resources resources;
            // Example: "3" rebuilds the standard list and selects position 2, groen; "42" goes to
            // the default branch and ends at position 9.
            switch (selectedColor) {
                // Each standard code rebuilds the plain ten-item list, which drops any extra
                // colour added before, and then selects position code minus one.
                case "1":
                    si = new StringBuilder();
                    si.append(getResources().getString(R.string.STR_rood));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_geel));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_groen));
                    si.append("~");
                    resources = TextHelper.appendAndGetLayerResources(getResources(), R.string.STR_cyaan, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_blauw, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_magenta, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_zwart, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_donkergrijs, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_lichtgrijs, si, "~", this);
                    colorOptions = TextHelper.appendResourceString(resources, R.string.STR_meer_kleuren, si);

                    colorLabels = colorOptions.split("~");
                    colorSpinner.setAdapter(new ColorAdapter(this,
                            R.layout.hlp_rij,
                            colorLabels));
                    // De eerste kleur is rood (waarde 1) de keuze moet dus nr 0 zijn
                    colorSpinner.setSelection(0);
                    break;

                // Code "2" selects position 1; the build below is the same as for code "1".
                case "2":
                    si = new StringBuilder();
                    si.append(getResources().getString(R.string.STR_rood));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_geel));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_groen));
                    si.append("~");
                    resources = TextHelper.appendAndGetLayerResources(getResources(), R.string.STR_cyaan, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_blauw, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_magenta, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_zwart, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_donkergrijs, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_lichtgrijs, si, "~", this);
                    colorOptions = TextHelper.appendResourceString(resources, R.string.STR_meer_kleuren, si);

                    colorLabels = colorOptions.split("~");
                    colorSpinner.setAdapter(new ColorAdapter(this,
                            R.layout.hlp_rij,
                            colorLabels));
                    // De tweede kleur is geel (waarde 2) de keuze moet dus nr 1 zijn
                    colorSpinner.setSelection(1);
                    break;

                // Code "3" selects position 2.
                case "3":
                    si = new StringBuilder();
                    si.append(getResources().getString(R.string.STR_rood));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_geel));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_groen));
                    si.append("~");
                    resources = TextHelper.appendAndGetLayerResources(getResources(), R.string.STR_cyaan, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_blauw, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_magenta, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_zwart, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_donkergrijs, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_lichtgrijs, si, "~", this);
                    colorOptions = TextHelper.appendResourceString(resources, R.string.STR_meer_kleuren, si);

                    colorLabels = colorOptions.split("~");
                    colorSpinner.setAdapter(new ColorAdapter(this,
                            R.layout.hlp_rij,
                            colorLabels));
                    // De derde kleur is groen (waarde 3) de keuze moet dus nr 2 zijn
                    colorSpinner.setSelection(2);
                    break;

                // Code "4" selects position 3.
                case "4":
                    si = new StringBuilder();
                    si.append(getResources().getString(R.string.STR_rood));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_geel));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_groen));
                    si.append("~");
                    resources = TextHelper.appendAndGetLayerResources(getResources(), R.string.STR_cyaan, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_blauw, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_magenta, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_zwart, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_donkergrijs, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_lichtgrijs, si, "~", this);
                    colorOptions = TextHelper.appendResourceString(resources, R.string.STR_meer_kleuren, si);

                    colorLabels = colorOptions.split("~");
                    colorSpinner.setAdapter(new ColorAdapter(this,
                            R.layout.hlp_rij,
                            colorLabels));
                    // De vierde kleur is cyaan (waarde 4) de keuze moet dus nr 3 zijn.
                    colorSpinner.setSelection(3);
                    break;

                // Code "5" selects position 4.
                case "5":
                    si = new StringBuilder();
                    si.append(getResources().getString(R.string.STR_rood));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_geel));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_groen));
                    si.append("~");
                    resources = TextHelper.appendAndGetLayerResources(getResources(), R.string.STR_cyaan, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_blauw, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_magenta, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_zwart, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_donkergrijs, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_lichtgrijs, si, "~", this);
                    colorOptions = TextHelper.appendResourceString(resources, R.string.STR_meer_kleuren, si);

                    colorLabels = colorOptions.split("~");
                    colorSpinner.setAdapter(new ColorAdapter(this,
                            R.layout.hlp_rij,
                            colorLabels));
                    // De vijfde kleur is blauw (waarde 5) de keuze moet dus nr 4 zijn.
                    colorSpinner.setSelection(4);
                    break;
                // Code "6" selects position 5.
                case "6":
                    si = new StringBuilder();
                    si.append(getResources().getString(R.string.STR_rood));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_geel));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_groen));
                    si.append("~");
                    resources = TextHelper.appendAndGetLayerResources(getResources(), R.string.STR_cyaan, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_blauw, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_magenta, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_zwart, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_donkergrijs, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_lichtgrijs, si, "~", this);
                    colorOptions = TextHelper.appendResourceString(resources, R.string.STR_meer_kleuren, si);

                    colorLabels = colorOptions.split("~");
                    colorSpinner.setAdapter(new ColorAdapter(this,
                            R.layout.hlp_rij,
                            colorLabels));
                    // De zesde kleur is magenta (waarde 6) de keuze moet dus nr 5 zijn.
                    colorSpinner.setSelection(5);
                    break;
                // Code "7" selects position 6.
                case "7":
                    si = new StringBuilder();
                    si.append(getResources().getString(R.string.STR_rood));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_geel));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_groen));
                    si.append("~");
                    resources = TextHelper.appendAndGetLayerResources(getResources(), R.string.STR_cyaan, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_blauw, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_magenta, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_zwart, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_donkergrijs, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_lichtgrijs, si, "~", this);
                    colorOptions = TextHelper.appendResourceString(resources, R.string.STR_meer_kleuren, si);

                    colorLabels = colorOptions.split("~");
                    colorSpinner.setAdapter(new ColorAdapter(this,
                            R.layout.hlp_rij,
                            colorLabels));
                    // De zevende kleur is zwart (waarde 7) de keuze moet dus nr 6 zijn.
                    colorSpinner.setSelection(6);
                    break;
                // Code "8" selects position 7.
                case "8":
                    si = new StringBuilder();
                    si.append(getResources().getString(R.string.STR_rood));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_geel));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_groen));
                    si.append("~");
                    resources = TextHelper.appendAndGetLayerResources(getResources(), R.string.STR_cyaan, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_blauw, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_magenta, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_zwart, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_donkergrijs, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_lichtgrijs, si, "~", this);
                    colorOptions = TextHelper.appendResourceString(resources, R.string.STR_meer_kleuren, si);

                    colorLabels = colorOptions.split("~");
                    colorSpinner.setAdapter(new ColorAdapter(this,
                            R.layout.hlp_rij,
                            colorLabels));
                    // De achtste kleur is donkergrijs (waarde 8) de keuze moet dus nr 7 zijn.
                    colorSpinner.setSelection(7);
                    break;
                // Code "9" selects position 8, the last standard colour before 'meer kleuren'.
                case "9":
                    si = new StringBuilder();
                    si.append(getResources().getString(R.string.STR_rood));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_geel));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_groen));
                    si.append("~");
                    resources = TextHelper.appendAndGetLayerResources(getResources(), R.string.STR_cyaan, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_blauw, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_magenta, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_zwart, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_donkergrijs, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_lichtgrijs, si, "~", this);
                    colorOptions = TextHelper.appendResourceString(resources, R.string.STR_meer_kleuren, si);

                    colorLabels = colorOptions.split("~");
                    colorSpinner.setAdapter(new ColorAdapter(this,
                            R.layout.hlp_rij,
                            colorLabels));
                    // De negende kleur is lichtgrijs (waarde 9) de keuze moet dus nr 8 zijn.
                    colorSpinner.setSelection(8);
                    break;
                default:
                    // Een andere kleur: deze invoegen voor 'meer kleuren'.
                    si = new StringBuilder();
                    si.append(getResources().getString(R.string.STR_rood));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_geel));
                    si.append("~");
                    si.append(getResources().getString(R.string.STR_groen));
                    si.append("~");
                    resources = TextHelper.appendAndGetLayerResources(getResources(), R.string.STR_cyaan, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_blauw, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_magenta, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_zwart, si, "~", this);
                    resources = TextHelper.appendAndGetLayerResources(resources, R.string.STR_donkergrijs, si, "~", this);
                    // lichtgrijs is appended directly so the returned value can follow it at
                    // position 9.
                    si.append(resources.getString(R.string.STR_lichtgrijs));
                    si.append("~");
                    si.append(selectedColor);
                    si.append("~");
                    si.append((getResources().getString(R.string.STR_meer_kleuren)));

                    colorOptions = si.toString();
                    colorLabels = colorOptions.split("~");
                    colorSpinner.setAdapter(new ColorAdapter(this,
                            R.layout.hlp_rij,
                            colorLabels));
                    // Position 9 is the returned value, just before 'meer kleuren' at 10. For "42"
                    // the spinner shows "42" with the image chosen by ColorAdapter.
                    colorSpinner.setSelection(9);
                    break;
            }
            // The refresh after a pick lets the walk-through go on from the step returned by the
            // picker.
            refreshWalkThroughStep();
        } else if ((requestCode == 1) && (resultCode == RESULT_CANCELED)) {
            // Geen kleur gekozen, terug naar oorspronkelijke waarde.
            for (loopIndex = 0; loopIndex < colorSpinner.getCount(); loopIndex++) {
                // There is no break, so the last item equal to the label's text wins. If none
                // matches, the spinner stays on the item that opened the picker.
                if (colorSpinner.getItemAtPosition(loopIndex).toString().equals(kleurLabel.getText().toString())) {
                    colorSpinner.setSelection(loopIndex);
                }
            }
        } else if ((requestCode == 2) && (resultCode == RESULT_OK)) {
            // Gegevens van het gemaakte of aangepaste attribuut.
            attributeNameValue = data.getStringExtra("attribuutnaam");
            // These extras come from the attribute editor for request 2, and each is copied into
            // the row as it is.
            attributeTypeValue = data.getStringExtra("attribuuttype");
            attributeLengthValue = data.getStringExtra("attribuutlengte");
            attributePrecisionValue = data.getStringExtra("attribuutprecisie");
            attributeNumber = data.getStringExtra("attribuutnummer");
            attributeOldName = data.getStringExtra("attribuutoud");
            // "nee" appends a new row; any other value replaces the row with the returned number.
            editFlag = data.getStringExtra("aanpassing");
            data.getStringExtra("oudenaam");

            // Als aanpassing = nee dan is het een nieuw attribuut dat aan de rij wordt toegevoegd.
            if (editFlag.equals("nee")) {
                // Existing rows are copied first, each separated by '^'.
                attributeBuffer = new StringBuilder();
                attributeBufferOld = new StringBuilder();
                // Bestaande attributen overnemen
                for (loopIndex = 0; loopIndex < attributeRows.size(); loopIndex++) {
                    if (loopIndex >= 1) {
                        attributeBuffer.append("^");
                        attributeBufferOld.append("^");
                    }
                    // Rows are copied unchanged, base values included.
                    attributeBuffer.append(attributeRows.get(loopIndex));
                }

                // Dit is het nieuwe attribuut.
                if (loopIndex >= 1) {
                    // loopIndex still holds the row count left by the loop above, so a separator
                    // goes in only when rows already exist. An empty list yields a single row with
                    // no leading '^'.
                    attributeBuffer.append("^");
                    attributeBufferOld.append("^");
                }

                // attribuutnaam
                attributeBuffer.append(attributeNameValue);
                // The name is followed by the part code taken from the geometry spinner as it is
                // now.
                attributeBuffer.append("*");
                attributeBufferOld.append(attributeNameValue);
                attributeBufferOld.append("*");

                // Onderdeel
                if (TextHelper.layerNameEquals(this, R.string.STR_vlak, targetSpinner.getSelectedItem().toString())) {
                    attributeBuffer.append("A");
                    attributeBufferOld.append("A");
                } else if (TextHelper.layerNameEquals(this, R.string.STR_lijn, targetSpinner.getSelectedItem().toString())) {
                    attributeBuffer.append("L");
                    attributeBufferOld.append("L");
                } else {
                    attributeBuffer.append("P");
                    attributeBufferOld.append("P");
                }
                attributeBuffer.append("*");
                attributeBufferOld.append("*");
                // Type
                attributeBuffer.append(attributeTypeValue);
                attributeBuffer.append("*");
                attributeBufferOld.append(attributeTypeValue);
                attributeBufferOld.append("*");

                // Lengte en precisie
                attributeBuffer.append(attributeLengthValue);
                attributeBuffer.append("*");
                attributeBufferOld.append(attributeLengthValue);
                attributeBufferOld.append("*");
                attributeBuffer.append(attributePrecisionValue);
                attributeBuffer.append("*");
                attributeBufferOld.append(attributePrecisionValue);
                attributeBufferOld.append("*");
                // Attribuutnummer
                attributeBuffer.append(attributeNumber);
                // "**e" leaves field 6 empty and closes the row, giving the eight '*'-fields that
                // the geometry listener reads by index.
                attributeBuffer.append("**e");
                attributeBufferOld.append(attributeNumber);
                attributeBufferOld.append("**e");

                // A new attribute starts unchecked.
                attributeBuffer.append("/niet/");
                attributeBufferOld.append("/niet/");

                // The old part is five empty fields, then the number, then "**e". Number 7 gives
                // "*****7**e", whose field 5 is still the number.
                attributeBuffer.append("*");
                attributeBuffer.append("*");
                attributeBuffer.append("*");
                attributeBuffer.append("*");
                attributeBuffer.append("*");
                attributeBuffer.append(attributeNumber);
                attributeBuffer.append("**e");
                attributeBufferOld.append("*");
                attributeBufferOld.append("*");
                attributeBufferOld.append("*");
                attributeBufferOld.append("*");
                attributeBufferOld.append("*");
                attributeBufferOld.append(attributeNumber);
                attributeBufferOld.append("**e");
            } else {
                // Een aanpassing: alle attributen opnieuw samenvoegen, behalve het betreffende attribuut
                // dat door de nieuwe gegevens wordt vervangen.
                attributeBuffer = new StringBuilder();
                // Rebuilds every row in order; rows whose number differs are copied unchanged.
                attributeBufferOld = new StringBuilder();
                for (loopIndex = 0; loopIndex < attributeRows.size(); loopIndex++) {
                    // The '^' separator goes only between rows.
                    if (loopIndex >= 1) {
                        attributeBuffer.append("^");
                        attributeBufferOld.append("^");
                    }
                    // Each row is split so its number can be read from field 5.
                    currentRow = attributeRows.get(loopIndex);
                    attributeParts2 = currentRow.split("\\/");

                    // Vergelijk op attribuutnummer en niet op de naam, want die kan gewijzigd zijn.
                    attributeValueParts = attributeParts2[0].split("\\*");
                    // Every row with the returned number is replaced. If no row has it, the list
                    // comes out unchanged.
                    if (attributeValueParts[5].equals(attributeNumber)) {
                        // The replacement takes its part code from the spinner, like a new row
                        // does.
                        attributeBuffer.append(attributeNameValue);
                        attributeBuffer.append("*");
                        if (TextHelper.layerNameEquals(this, R.string.STR_vlak, targetSpinner.getSelectedItem().toString())) {
                            attributeBuffer.append("A");
                        } else if (TextHelper.layerNameEquals(this, R.string.STR_lijn, targetSpinner.getSelectedItem().toString())) {
                            attributeBuffer.append("L");
                        } else {
                            attributeBuffer.append("P");
                        }
                        attributeBuffer.append("*");
                        attributeBuffer.append(attributeTypeValue);
                        attributeBuffer.append("*");
                        attributeBuffer.append(attributeLengthValue);
                        attributeBuffer.append("*");
                        attributeBuffer.append(attributePrecisionValue);
                        attributeBuffer.append("*");
                        attributeBuffer.append(attributeNumber);
                        attributeBuffer.append("**e");

                        // The edited row goes back to base "niet", and its old part becomes the
                        // attribuutoud value the editor returned.
                        attributeBuffer.append("/niet/");
                        attributeBuffer.append(attributeOldName);
                    } else {
                        // Other rows are copied as they are, checkbox states included.
                        attributeBuffer.append(attributeRows.get(loopIndex));
                    }
                }
            }

            // Verder gaan met de stringbuilder als stringarray
            attributeRowsArray = attributeBuffer.toString().split("\\^");
            // Reset de arraylist met attributen
            attributeListView.setAdapter(new AttributeAdapter(getApplicationContext(),
                    R.layout.hlp_aom_rij,
                    attributeRowsArray));
            // The list is rebuilt from the new array, so attributeRows, attributeRowsArray and the
            // adapter all hold the same rows.
            attributeRows = new ArrayList<>();
            for (loopIndex = 0; loopIndex < attributeRowsArray.length; loopIndex++) {
                // Each entry is added as it came from the split.
                attributeRows.add(attributeRowsArray[loopIndex].toString());
            }
        }
    }

    // Terugknop: alleen het toetsenbord verbergen, de activiteit blijft open.
    @Override
    public void onBackPressed() {
        // getSystemService may return null, so the keyboard is hidden only when the service is
        // there.
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    // Als de configuratie van het scherm verandert
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only for configuration changes that this activity handles itself; on the one build
        // that resizes, the stored metrics are updated before the widths are applied again.
        super.onConfigurationChanged(newConfig);

        // Other builds keep their layout sizes after the change.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.updateScreenSize(newConfig);
            applyLayoutWidths();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes entirely from the menu resource; no items are added in code.
        getMenuInflater().inflate(R.menu.menu_act_laag_toevoegen, menu);

        // Returning true lets the menu be shown.
        return true;
    }

    /**
     * Android calls this before showing the menu and again after each invalidateOptionsMenu, such
     * as the one in refreshWalkThroughStep.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if (functionalityLabel.getText().toString().equals("1")) {}
        return true; // Immer einblenden.
    }

    /**
     * Draws colour items as text plus an image. Standard names use images one to nine, a numeric
     * code from 1 to 255 uses its own image, and any other text hides the image. It reads
     * colorLabels directly.
     */
    public class ColorAdapter extends ArrayAdapter<String> {
        public ColorAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        /**
         * A new view is inflated on every call, and the item comes from colorLabels at position,
         * not from getItem.
         */
        public View getCustomView(int position, ViewGroup parent) {

            // Inflating the layout for the custom Spinner
            LayoutInflater inflater = getLayoutInflater();
            // The row layout holds the text and the image.
            View layout = inflater.inflate(R.layout.hlp_spinnerrij_tekst_plaatje, parent, false);

            // Declaring and Typecasting the textview in the inflated layout
            TextView stringLabel = (TextView) layout.findViewById(R.id.RIJ_HLP_STP_STR_tekst);

            // Declaring and Typecasting the imageview in the inflated layout
            ImageView lineVisual = (ImageView) layout
                    .findViewById(R.id.RIJ_HLP_STP_IMG_plaatje);

            // An empty item is left blank.
            if (colorLabels[position].length() < 1) {
            } else if (TextHelper.layerNameEquals(ACT_laag_toevoegen.this, R.string.STR_rood, colorLabels[position])) {
                stringLabel.setText(colorLabels[position]);
                lineVisual.setImageResource(R.drawable.mp1);
            } else if (TextHelper.layerNameEquals(ACT_laag_toevoegen.this, R.string.STR_geel, colorLabels[position])) {
                stringLabel.setText(colorLabels[position]);
                lineVisual.setImageResource(R.drawable.mp2);
            } else if (TextHelper.layerNameEquals(ACT_laag_toevoegen.this, R.string.STR_groen, colorLabels[position])) {
                stringLabel.setText(colorLabels[position]);
                lineVisual.setImageResource(R.drawable.mp3);
            } else if (TextHelper.layerNameEquals(ACT_laag_toevoegen.this, R.string.STR_cyaan, colorLabels[position])) {
                stringLabel.setText(colorLabels[position]);
                lineVisual.setImageResource(R.drawable.mp4);
            } else if (TextHelper.layerNameEquals(ACT_laag_toevoegen.this, R.string.STR_blauw, colorLabels[position])) {
                stringLabel.setText(colorLabels[position]);
                lineVisual.setImageResource(R.drawable.mp5);
            } else if (TextHelper.layerNameEquals(ACT_laag_toevoegen.this, R.string.STR_magenta, colorLabels[position])) {
                stringLabel.setText(colorLabels[position]);
                lineVisual.setImageResource(R.drawable.mp6);
            } else if (TextHelper.layerNameEquals(ACT_laag_toevoegen.this, R.string.STR_zwart, colorLabels[position])) {
                stringLabel.setText(colorLabels[position]);
                lineVisual.setImageResource(R.drawable.mp7);
            } else if (TextHelper.layerNameEquals(ACT_laag_toevoegen.this, R.string.STR_donkergrijs, colorLabels[position])) {
                stringLabel.setText(colorLabels[position]);
                lineVisual.setImageResource(R.drawable.mp8);
            } else if (TextHelper.layerNameEquals(ACT_laag_toevoegen.this, R.string.STR_lichtgrijs, colorLabels[position])) {
                stringLabel.setText(colorLabels[position]);
                lineVisual.setImageResource(R.drawable.mp9);
            } else {
                // Andere kleur: afbeelding op basis van het kleurnummer
                stringLabel.setText(colorLabels[position]);
                // An extra item is taken as a code: "42" shows image mp42, and "1" to "9" reuse
                // the standard images.
                switch (colorLabels[position]) {
                    case "1":
                        lineVisual.setImageResource(R.drawable.mp1);
                        break;
                    case "2":
                        lineVisual.setImageResource(R.drawable.mp2);
                        break;
                    case "3":
                        lineVisual.setImageResource(R.drawable.mp3);
                        break;
                    case "4":
                        lineVisual.setImageResource(R.drawable.mp4);
                        break;
                    case "5":
                        lineVisual.setImageResource(R.drawable.mp5);
                        break;
                    case "6":
                        lineVisual.setImageResource(R.drawable.mp6);
                        break;
                    case "7":
                        lineVisual.setImageResource(R.drawable.mp7);
                        break;
                    case "8":
                        lineVisual.setImageResource(R.drawable.mp8);
                        break;
                    case "9":
                        lineVisual.setImageResource(R.drawable.mp9);
                        break;
                    case "10":
                        lineVisual.setImageResource(R.drawable.mp10);
                        break;
                    case "11":
                        lineVisual.setImageResource(R.drawable.mp11);
                        break;
                    case "12":
                        lineVisual.setImageResource(R.drawable.mp12);
                        break;
                    case "13":
                        lineVisual.setImageResource(R.drawable.mp13);
                        break;
                    case "14":
                        lineVisual.setImageResource(R.drawable.mp14);
                        break;
                    case "15":
                        lineVisual.setImageResource(R.drawable.mp15);
                        break;
                    case "16":
                        lineVisual.setImageResource(R.drawable.mp16);
                        break;
                    case "17":
                        lineVisual.setImageResource(R.drawable.mp17);
                        break;
                    case "18":
                        lineVisual.setImageResource(R.drawable.mp18);
                        break;
                    case "19":
                        lineVisual.setImageResource(R.drawable.mp19);
                        break;
                    case "20":
                        lineVisual.setImageResource(R.drawable.mp20);
                        break;
                    case "21":
                        lineVisual.setImageResource(R.drawable.mp21);
                        break;
                    case "22":
                        lineVisual.setImageResource(R.drawable.mp22);
                        break;
                    case "23":
                        lineVisual.setImageResource(R.drawable.mp23);
                        break;
                    case "24":
                        lineVisual.setImageResource(R.drawable.mp24);
                        break;
                    case "25":
                        lineVisual.setImageResource(R.drawable.mp25);
                        break;
                    case "26":
                        lineVisual.setImageResource(R.drawable.mp26);
                        break;
                    case "27":
                        lineVisual.setImageResource(R.drawable.mp27);
                        break;
                    case "28":
                        lineVisual.setImageResource(R.drawable.mp28);
                        break;
                    case "29":
                        lineVisual.setImageResource(R.drawable.mp29);
                        break;
                    case "30":
                        lineVisual.setImageResource(R.drawable.mp30);
                        break;
                    case "31":
                        lineVisual.setImageResource(R.drawable.mp31);
                        break;
                    case "32":
                        lineVisual.setImageResource(R.drawable.mp32);
                        break;
                    case "33":
                        lineVisual.setImageResource(R.drawable.mp33);
                        break;
                    case "34":
                        lineVisual.setImageResource(R.drawable.mp34);
                        break;
                    case "35":
                        lineVisual.setImageResource(R.drawable.mp35);
                        break;
                    case "36":
                        lineVisual.setImageResource(R.drawable.mp36);
                        break;
                    case "37":
                        lineVisual.setImageResource(R.drawable.mp37);
                        break;
                    case "38":
                        lineVisual.setImageResource(R.drawable.mp38);
                        break;
                    case "39":
                        lineVisual.setImageResource(R.drawable.mp39);
                        break;
                    case "40":
                        lineVisual.setImageResource(R.drawable.mp40);
                        break;
                    case "41":
                        lineVisual.setImageResource(R.drawable.mp41);
                        break;
                    case "42":
                        lineVisual.setImageResource(R.drawable.mp42);
                        break;
                    case "43":
                        lineVisual.setImageResource(R.drawable.mp43);
                        break;
                    case "44":
                        lineVisual.setImageResource(R.drawable.mp44);
                        break;
                    case "45":
                        lineVisual.setImageResource(R.drawable.mp45);
                        break;
                    case "46":
                        lineVisual.setImageResource(R.drawable.mp46);
                        break;
                    case "47":
                        lineVisual.setImageResource(R.drawable.mp47);
                        break;
                    case "48":
                        lineVisual.setImageResource(R.drawable.mp48);
                        break;
                    case "49":
                        lineVisual.setImageResource(R.drawable.mp49);
                        break;
                    case "50":
                        lineVisual.setImageResource(R.drawable.mp50);
                        break;
                    case "51":
                        lineVisual.setImageResource(R.drawable.mp51);
                        break;
                    case "52":
                        lineVisual.setImageResource(R.drawable.mp52);
                        break;
                    case "53":
                        lineVisual.setImageResource(R.drawable.mp53);
                        break;
                    case "54":
                        lineVisual.setImageResource(R.drawable.mp54);
                        break;
                    case "55":
                        lineVisual.setImageResource(R.drawable.mp55);
                        break;
                    case "56":
                        lineVisual.setImageResource(R.drawable.mp56);
                        break;
                    case "57":
                        lineVisual.setImageResource(R.drawable.mp57);
                        break;
                    case "58":
                        lineVisual.setImageResource(R.drawable.mp58);
                        break;
                    case "59":
                        lineVisual.setImageResource(R.drawable.mp59);
                        break;
                    case "60":
                        lineVisual.setImageResource(R.drawable.mp60);
                        break;
                    case "61":
                        lineVisual.setImageResource(R.drawable.mp61);
                        break;
                    case "62":
                        lineVisual.setImageResource(R.drawable.mp62);
                        break;
                    case "63":
                        lineVisual.setImageResource(R.drawable.mp63);
                        break;
                    case "64":
                        lineVisual.setImageResource(R.drawable.mp64);
                        break;
                    case "65":
                        lineVisual.setImageResource(R.drawable.mp65);
                        break;
                    case "66":
                        lineVisual.setImageResource(R.drawable.mp66);
                        break;
                    case "67":
                        lineVisual.setImageResource(R.drawable.mp67);
                        break;
                    case "68":
                        lineVisual.setImageResource(R.drawable.mp68);
                        break;
                    case "69":
                        lineVisual.setImageResource(R.drawable.mp69);
                        break;
                    case "70":
                        lineVisual.setImageResource(R.drawable.mp70);
                        break;
                    case "71":
                        lineVisual.setImageResource(R.drawable.mp71);
                        break;
                    case "72":
                        lineVisual.setImageResource(R.drawable.mp72);
                        break;
                    case "73":
                        lineVisual.setImageResource(R.drawable.mp73);
                        break;
                    case "74":
                        lineVisual.setImageResource(R.drawable.mp74);
                        break;
                    case "75":
                        lineVisual.setImageResource(R.drawable.mp75);
                        break;
                    case "76":
                        lineVisual.setImageResource(R.drawable.mp76);
                        break;
                    case "77":
                        lineVisual.setImageResource(R.drawable.mp77);
                        break;
                    case "78":
                        lineVisual.setImageResource(R.drawable.mp78);
                        break;
                    case "79":
                        lineVisual.setImageResource(R.drawable.mp79);
                        break;
                    case "80":
                        lineVisual.setImageResource(R.drawable.mp80);
                        break;
                    case "81":
                        lineVisual.setImageResource(R.drawable.mp81);
                        break;
                    case "82":
                        lineVisual.setImageResource(R.drawable.mp82);
                        break;
                    case "83":
                        lineVisual.setImageResource(R.drawable.mp83);
                        break;
                    case "84":
                        lineVisual.setImageResource(R.drawable.mp84);
                        break;
                    case "85":
                        lineVisual.setImageResource(R.drawable.mp85);
                        break;
                    case "86":
                        lineVisual.setImageResource(R.drawable.mp86);
                        break;
                    case "87":
                        lineVisual.setImageResource(R.drawable.mp87);
                        break;
                    case "88":
                        lineVisual.setImageResource(R.drawable.mp88);
                        break;
                    case "89":
                        lineVisual.setImageResource(R.drawable.mp89);
                        break;
                    case "90":
                        lineVisual.setImageResource(R.drawable.mp90);
                        break;
                    case "91":
                        lineVisual.setImageResource(R.drawable.mp91);
                        break;
                    case "92":
                        lineVisual.setImageResource(R.drawable.mp92);
                        break;
                    case "93":
                        lineVisual.setImageResource(R.drawable.mp93);
                        break;
                    case "94":
                        lineVisual.setImageResource(R.drawable.mp94);
                        break;
                    case "95":
                        lineVisual.setImageResource(R.drawable.mp95);
                        break;
                    case "96":
                        lineVisual.setImageResource(R.drawable.mp96);
                        break;
                    case "97":
                        lineVisual.setImageResource(R.drawable.mp97);
                        break;
                    case "98":
                        lineVisual.setImageResource(R.drawable.mp98);
                        break;
                    case "99":
                        lineVisual.setImageResource(R.drawable.mp99);
                        break;
                    case "100":
                        lineVisual.setImageResource(R.drawable.mp100);
                        break;
                    case "101":
                        lineVisual.setImageResource(R.drawable.mp101);
                        break;
                    case "102":
                        lineVisual.setImageResource(R.drawable.mp102);
                        break;
                    case "103":
                        lineVisual.setImageResource(R.drawable.mp103);
                        break;
                    case "104":
                        lineVisual.setImageResource(R.drawable.mp104);
                        break;
                    case "105":
                        lineVisual.setImageResource(R.drawable.mp105);
                        break;
                    case "106":
                        lineVisual.setImageResource(R.drawable.mp106);
                        break;
                    case "107":
                        lineVisual.setImageResource(R.drawable.mp107);
                        break;
                    case "108":
                        lineVisual.setImageResource(R.drawable.mp108);
                        break;
                    case "109":
                        lineVisual.setImageResource(R.drawable.mp109);
                        break;
                    case "110":
                        lineVisual.setImageResource(R.drawable.mp110);
                        break;
                    case "111":
                        lineVisual.setImageResource(R.drawable.mp111);
                        break;
                    case "112":
                        lineVisual.setImageResource(R.drawable.mp112);
                        break;
                    case "113":
                        lineVisual.setImageResource(R.drawable.mp113);
                        break;
                    case "114":
                        lineVisual.setImageResource(R.drawable.mp114);
                        break;
                    case "115":
                        lineVisual.setImageResource(R.drawable.mp115);
                        break;
                    case "116":
                        lineVisual.setImageResource(R.drawable.mp116);
                        break;
                    case "117":
                        lineVisual.setImageResource(R.drawable.mp117);
                        break;
                    case "118":
                        lineVisual.setImageResource(R.drawable.mp118);
                        break;
                    case "119":
                        lineVisual.setImageResource(R.drawable.mp119);
                        break;
                    case "120":
                        lineVisual.setImageResource(R.drawable.mp120);
                        break;
                    case "121":
                        lineVisual.setImageResource(R.drawable.mp121);
                        break;
                    case "122":
                        lineVisual.setImageResource(R.drawable.mp122);
                        break;
                    case "123":
                        lineVisual.setImageResource(R.drawable.mp123);
                        break;
                    case "124":
                        lineVisual.setImageResource(R.drawable.mp124);
                        break;
                    case "125":
                        lineVisual.setImageResource(R.drawable.mp125);
                        break;
                    case "126":
                        lineVisual.setImageResource(R.drawable.mp126);
                        break;
                    case "127":
                        lineVisual.setImageResource(R.drawable.mp127);
                        break;
                    case "128":
                        lineVisual.setImageResource(R.drawable.mp128);
                        break;
                    case "129":
                        lineVisual.setImageResource(R.drawable.mp129);
                        break;
                    case "130":
                        lineVisual.setImageResource(R.drawable.mp130);
                        break;
                    case "131":
                        lineVisual.setImageResource(R.drawable.mp131);
                        break;
                    case "132":
                        lineVisual.setImageResource(R.drawable.mp132);
                        break;
                    case "133":
                        lineVisual.setImageResource(R.drawable.mp133);
                        break;
                    case "134":
                        lineVisual.setImageResource(R.drawable.mp134);
                        break;
                    case "135":
                        lineVisual.setImageResource(R.drawable.mp135);
                        break;
                    case "136":
                        lineVisual.setImageResource(R.drawable.mp136);
                        break;
                    case "137":
                        lineVisual.setImageResource(R.drawable.mp137);
                        break;
                    case "138":
                        lineVisual.setImageResource(R.drawable.mp138);
                        break;
                    case "139":
                        lineVisual.setImageResource(R.drawable.mp139);
                        break;
                    case "140":
                        lineVisual.setImageResource(R.drawable.mp140);
                        break;
                    case "141":
                        lineVisual.setImageResource(R.drawable.mp141);
                        break;
                    case "142":
                        lineVisual.setImageResource(R.drawable.mp142);
                        break;
                    case "143":
                        lineVisual.setImageResource(R.drawable.mp143);
                        break;
                    case "144":
                        lineVisual.setImageResource(R.drawable.mp144);
                        break;
                    case "145":
                        lineVisual.setImageResource(R.drawable.mp145);
                        break;
                    case "146":
                        lineVisual.setImageResource(R.drawable.mp146);
                        break;
                    case "147":
                        lineVisual.setImageResource(R.drawable.mp147);
                        break;
                    case "148":
                        lineVisual.setImageResource(R.drawable.mp148);
                        break;
                    case "149":
                        lineVisual.setImageResource(R.drawable.mp149);
                        break;
                    case "150":
                        lineVisual.setImageResource(R.drawable.mp150);
                        break;
                    case "151":
                        lineVisual.setImageResource(R.drawable.mp151);
                        break;
                    case "152":
                        lineVisual.setImageResource(R.drawable.mp152);
                        break;
                    case "153":
                        lineVisual.setImageResource(R.drawable.mp153);
                        break;
                    case "154":
                        lineVisual.setImageResource(R.drawable.mp154);
                        break;
                    case "155":
                        lineVisual.setImageResource(R.drawable.mp155);
                        break;
                    case "156":
                        lineVisual.setImageResource(R.drawable.mp156);
                        break;
                    case "157":
                        lineVisual.setImageResource(R.drawable.mp157);
                        break;
                    case "158":
                        lineVisual.setImageResource(R.drawable.mp158);
                        break;
                    case "159":
                        lineVisual.setImageResource(R.drawable.mp159);
                        break;
                    case "160":
                        lineVisual.setImageResource(R.drawable.mp160);
                        break;
                    case "161":
                        lineVisual.setImageResource(R.drawable.mp161);
                        break;
                    case "162":
                        lineVisual.setImageResource(R.drawable.mp162);
                        break;
                    case "163":
                        lineVisual.setImageResource(R.drawable.mp163);
                        break;
                    case "164":
                        lineVisual.setImageResource(R.drawable.mp164);
                        break;
                    case "165":
                        lineVisual.setImageResource(R.drawable.mp165);
                        break;
                    case "166":
                        lineVisual.setImageResource(R.drawable.mp166);
                        break;
                    case "167":
                        lineVisual.setImageResource(R.drawable.mp167);
                        break;
                    case "168":
                        lineVisual.setImageResource(R.drawable.mp168);
                        break;
                    case "169":
                        lineVisual.setImageResource(R.drawable.mp169);
                        break;
                    case "170":
                        lineVisual.setImageResource(R.drawable.mp170);
                        break;
                    case "171":
                        lineVisual.setImageResource(R.drawable.mp171);
                        break;
                    case "172":
                        lineVisual.setImageResource(R.drawable.mp172);
                        break;
                    case "173":
                        lineVisual.setImageResource(R.drawable.mp173);
                        break;
                    case "174":
                        lineVisual.setImageResource(R.drawable.mp174);
                        break;
                    case "175":
                        lineVisual.setImageResource(R.drawable.mp175);
                        break;
                    case "176":
                        lineVisual.setImageResource(R.drawable.mp176);
                        break;
                    case "177":
                        lineVisual.setImageResource(R.drawable.mp177);
                        break;
                    case "178":
                        lineVisual.setImageResource(R.drawable.mp178);
                        break;
                    case "179":
                        lineVisual.setImageResource(R.drawable.mp179);
                        break;
                    case "180":
                        lineVisual.setImageResource(R.drawable.mp180);
                        break;
                    case "181":
                        lineVisual.setImageResource(R.drawable.mp181);
                        break;
                    case "182":
                        lineVisual.setImageResource(R.drawable.mp182);
                        break;
                    case "183":
                        lineVisual.setImageResource(R.drawable.mp183);
                        break;
                    case "184":
                        lineVisual.setImageResource(R.drawable.mp184);
                        break;
                    case "185":
                        lineVisual.setImageResource(R.drawable.mp185);
                        break;
                    case "186":
                        lineVisual.setImageResource(R.drawable.mp186);
                        break;
                    case "187":
                        lineVisual.setImageResource(R.drawable.mp187);
                        break;
                    case "188":
                        lineVisual.setImageResource(R.drawable.mp188);
                        break;
                    case "189":
                        lineVisual.setImageResource(R.drawable.mp189);
                        break;
                    case "190":
                        lineVisual.setImageResource(R.drawable.mp190);
                        break;
                    case "191":
                        lineVisual.setImageResource(R.drawable.mp191);
                        break;
                    case "192":
                        lineVisual.setImageResource(R.drawable.mp192);
                        break;
                    case "193":
                        lineVisual.setImageResource(R.drawable.mp193);
                        break;
                    case "194":
                        lineVisual.setImageResource(R.drawable.mp194);
                        break;
                    case "195":
                        lineVisual.setImageResource(R.drawable.mp195);
                        break;
                    case "196":
                        lineVisual.setImageResource(R.drawable.mp196);
                        break;
                    case "197":
                        lineVisual.setImageResource(R.drawable.mp197);
                        break;
                    case "198":
                        lineVisual.setImageResource(R.drawable.mp198);
                        break;
                    case "199":
                        lineVisual.setImageResource(R.drawable.mp199);
                        break;
                    case "200":
                        lineVisual.setImageResource(R.drawable.mp200);
                        break;
                    case "201":
                        lineVisual.setImageResource(R.drawable.mp201);
                        break;
                    case "202":
                        lineVisual.setImageResource(R.drawable.mp202);
                        break;
                    case "203":
                        lineVisual.setImageResource(R.drawable.mp203);
                        break;
                    case "204":
                        lineVisual.setImageResource(R.drawable.mp204);
                        break;
                    case "205":
                        lineVisual.setImageResource(R.drawable.mp205);
                        break;
                    case "206":
                        lineVisual.setImageResource(R.drawable.mp206);
                        break;
                    case "207":
                        lineVisual.setImageResource(R.drawable.mp207);
                        break;
                    case "208":
                        lineVisual.setImageResource(R.drawable.mp208);
                        break;
                    case "209":
                        lineVisual.setImageResource(R.drawable.mp209);
                        break;
                    case "210":
                        lineVisual.setImageResource(R.drawable.mp210);
                        break;
                    case "211":
                        lineVisual.setImageResource(R.drawable.mp211);
                        break;
                    case "212":
                        lineVisual.setImageResource(R.drawable.mp212);
                        break;
                    case "213":
                        lineVisual.setImageResource(R.drawable.mp213);
                        break;
                    case "214":
                        lineVisual.setImageResource(R.drawable.mp214);
                        break;
                    case "215":
                        lineVisual.setImageResource(R.drawable.mp215);
                        break;
                    case "216":
                        lineVisual.setImageResource(R.drawable.mp216);
                        break;
                    case "217":
                        lineVisual.setImageResource(R.drawable.mp217);
                        break;
                    case "218":
                        lineVisual.setImageResource(R.drawable.mp218);
                        break;
                    case "219":
                        lineVisual.setImageResource(R.drawable.mp219);
                        break;
                    case "220":
                        lineVisual.setImageResource(R.drawable.mp220);
                        break;
                    case "221":
                        lineVisual.setImageResource(R.drawable.mp221);
                        break;
                    case "222":
                        lineVisual.setImageResource(R.drawable.mp222);
                        break;
                    case "223":
                        lineVisual.setImageResource(R.drawable.mp223);
                        break;
                    case "224":
                        lineVisual.setImageResource(R.drawable.mp224);
                        break;
                    case "225":
                        lineVisual.setImageResource(R.drawable.mp225);
                        break;
                    case "226":
                        lineVisual.setImageResource(R.drawable.mp226);
                        break;
                    case "227":
                        lineVisual.setImageResource(R.drawable.mp227);
                        break;
                    case "228":
                        lineVisual.setImageResource(R.drawable.mp228);
                        break;
                    case "229":
                        lineVisual.setImageResource(R.drawable.mp229);
                        break;
                    case "230":
                        lineVisual.setImageResource(R.drawable.mp230);
                        break;
                    case "231":
                        lineVisual.setImageResource(R.drawable.mp231);
                        break;
                    case "232":
                        lineVisual.setImageResource(R.drawable.mp232);
                        break;
                    case "233":
                        lineVisual.setImageResource(R.drawable.mp233);
                        break;
                    case "234":
                        lineVisual.setImageResource(R.drawable.mp234);
                        break;
                    case "235":
                        lineVisual.setImageResource(R.drawable.mp235);
                        break;
                    case "236":
                        lineVisual.setImageResource(R.drawable.mp236);
                        break;
                    case "237":
                        lineVisual.setImageResource(R.drawable.mp237);
                        break;
                    case "238":
                        lineVisual.setImageResource(R.drawable.mp238);
                        break;
                    case "239":
                        lineVisual.setImageResource(R.drawable.mp239);
                        break;
                    case "240":
                        lineVisual.setImageResource(R.drawable.mp240);
                        break;
                    case "241":
                        lineVisual.setImageResource(R.drawable.mp241);
                        break;
                    case "242":
                        lineVisual.setImageResource(R.drawable.mp242);
                        break;
                    case "243":
                        lineVisual.setImageResource(R.drawable.mp243);
                        break;
                    case "244":
                        lineVisual.setImageResource(R.drawable.mp244);
                        break;
                    case "245":
                        lineVisual.setImageResource(R.drawable.mp245);
                        break;
                    case "246":
                        lineVisual.setImageResource(R.drawable.mp246);
                        break;
                    case "247":
                        lineVisual.setImageResource(R.drawable.mp247);
                        break;
                    case "248":
                        lineVisual.setImageResource(R.drawable.mp248);
                        break;
                    case "249":
                        lineVisual.setImageResource(R.drawable.mp249);
                        break;
                    case "250":
                        lineVisual.setImageResource(R.drawable.mp250);
                        break;
                    case "251":
                        lineVisual.setImageResource(R.drawable.mp251);
                        break;
                    case "252":
                        lineVisual.setImageResource(R.drawable.mp252);
                        break;
                    case "253":
                        lineVisual.setImageResource(R.drawable.mp253);
                        break;
                    case "254":
                        lineVisual.setImageResource(R.drawable.mp254);
                        break;
                    case "255":
                        lineVisual.setImageResource(R.drawable.mp255);
                        break;
                    // A value outside "1" to "255", or one that is not a number, keeps its text
                    // but hides the image.
                    default:
                        lineVisual.setVisibility(View.GONE);
                }
            }
            // The view is returned in every branch, including the empty one.
            return layout;
        }
    }

    /**
     * Shows line type names as plain text rows and reads lineTypeLabels directly, so that array
     * and this adapter must be replaced together.
     */
    public class LineTypeAdapter extends ArrayAdapter<String> {
        public LineTypeAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        /**
         * A new row view on every call; empty names leave the text view as the layout defines it.
         */
        public View getCustomView(int position, ViewGroup parent) {

            // Inflating the layout for the custom Spinner
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.hlp_rij, parent, false);

            // Declaring and Typecasting the textview in the inflated layout
            TextView tv = (TextView) layout.findViewById(R.id.RIJ_HLP_rij);

            // Alleen niet-lege waarden invullen
            if (lineTypeLabels[position].length() < 1) {
            } else {
                // Only non-empty names are written.
                tv.setText(lineTypeLabels[position]);
            }
            return layout;
        }
    }

    /**
     * Shows line width labels as plain text rows from lineWidthLabels.
     */
    public class LineWidthAdapter extends ArrayAdapter<String> {
        public LineWidthAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        /**
         * Same plain row as for line types; empty labels stay blank.
         */
        public View getCustomView(int position, ViewGroup parent) {

            // Inflating the layout for the custom Spinner
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.hlp_rij, parent, false);

            // Declaring and Typecasting the textview in the inflated layout
            TextView tv = (TextView) layout.findViewById(R.id.RIJ_HLP_rij);

            // Alleen niet-lege waarden invullen
            if (lineWidthLabels[position].length() < 1) {
            } else {
                tv.setText(lineWidthLabels[position]);
            }
            return layout;
        }
    }

    // Custom adapter voor de spinner 'voor onderdeel'
    public class GisTypeAdapter extends ArrayAdapter<String> {
        /**
         * The items are passed to the superclass, but drawing reads gisTypeItems.
         */
        public GisTypeAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        /**
         * Inflates a new plain row each time and writes the geometry name at that position when it
         * is not empty.
         */
        public View getCustomView(int position, ViewGroup parent) {

            // Inflating the layout for the custom Spinner
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.hlp_rij, parent, false);

            // Declaring and Typecasting the textview in the inflated layout
            TextView tv = (TextView) layout.findViewById(R.id.RIJ_HLP_rij);

            // Alleen niet-lege waarden invullen
            if (gisTypeItems[position].length() < 1) {
            } else {
                // The shown text is what onCreate and the geometry listener compare with the
                // point, line and area strings.
                tv.setText(gisTypeItems[position]);
            }
            return layout;
        }
    }
}

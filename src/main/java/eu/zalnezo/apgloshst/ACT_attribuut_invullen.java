package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AttributeCancelListener;
import app.listeners.AttributeInputClickListener;

import eu.zalnezo.apglossurveywizard.R;

import java.util.Arrays;

/**
 * Screen for entering one attribute value, either by picking from a fixed list or by typing a
 * custom value. Back does not leave it (see onBackPressed).
 */
public class ACT_attribuut_invullen extends AppCompatActivity {

    /** attribuut data */
    public String attributeData, attributeName, attributeValue, attributeType, attributeDescription, attributeStatus, attributeLabel;
    public String[] attributeParts, attributeOptions, valueOptions;
    public int minLength, maxLength, decimalCount, precision;
    public double minValue, maxValue;

    /** views in scherm */
    public TextView secondaryNameLabel, nameLabel, titleLabel;
    public EditText valueField;
    public ImageButton saveButton, cancelButton;
    public Spinner valueSpinner;
    public TableRow customValueRow;
    public String valueOptionsText;
    /** het waardeveld onder de naam van AttributeInputClickListener */
    public EditText customValueInput;

    /** werkvelden van AttributeInputClickListener: de ingevoerde waarde en de datumcontrole */
    public String enteredValue;
    public String[] valueParts;
    public int year, month, day, roundedQuarterYear;
    public double quarterYear, leapRemainder;

    /** params voor layout */
    public LinearLayout.LayoutParams valueFieldParams, saveButtonParams, cancelButtonParams;

    /** algemene hulp objecten */
    public InputMethodManager inputMethodManager;
    public Intent intent;

    /**
     * Pas de afmetingen van de vaste elementen van deze pagina aan
     */
    public void applyLayoutWidths() {
        // Widths are fixed fractions of Zalnezo_HST.xB: title 65/100, name label 25/100, value
        // field 70/100, each button 30/100. Every view and params object must already be assigned
        // in onCreate.
        titleLabel.setWidth(Math.round(Zalnezo_HST.xB/100*65)); // titel is iets kleiner
        nameLabel.setWidth(Math.round(Zalnezo_HST.xB/100*25)); // label met naam mag 25%
        valueFieldParams.width = Math.round(Zalnezo_HST.xB/100*70); // waarde veld iets groter dan naam label
        saveButtonParams.width = Math.round(Zalnezo_HST.xB/100*30); // save knop
        cancelButtonParams.width = Math.round(Zalnezo_HST.xB/100*30); // cancel knop
    }

    /**
     * Does not call super, so Back never closes this activity; it only hides the soft keyboard.
     */
    @Override
    public void onBackPressed() {
        // verberg klavier
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
        } /* einde if imm != null */
    } /* einde onBackPressed */

    /**
     * Sizing is reapplied only under the package name checked here; h1 gets the new configuration
     * before the widths are recomputed.
     */
    @Override
    public void onConfigurationChanged(Configuration arg) {
        super.onConfigurationChanged(arg);
        String packageName = getApplicationContext().getPackageName();
        if (packageName.equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.h1(arg); // setup
            applyLayoutWidths(); // layout aanpassen
        } /* einde if nest */
    } /* einde onConfigurationChanged */

    /**
     * Dit scherm geeft de mogelijkheid om waarden voor een attribuut
     * in te voeren voor een waarneming. Soms via een lijst, soms via een
     * vrij veld.
     * @param savedInstanceState opgeslagen toestand
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_attribuut_invullen);
        intent = getIntent(); // haal intent op
        attributeData = intent.getStringExtra("attribuut"); // ontvang attribuut data

        // split takes a regex, so the bar is escaped; an unescaped "|" would split between every
        // character. At least eight fields are needed; the limit -1 keeps trailing empty fields,
        // so an empty last field still counts.
        attributeParts = attributeData.split("\\|", -1); // valt uiteen in delen gescheiden door |
        attributeName = attributeParts[0]; // 0: naam
        attributeValue = HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(attributeParts[1]); // 1: waarde, leesbaar
        attributeType = attributeParts[4]; // 4: type
        attributeDescription = attributeParts[5]; // 5: omschrijving
        attributeStatus = attributeParts[6]; // 6: status
        // The localized custom label is always added as one more option, so the list is never
        // empty; field 7 "laag~hoog" gives three entries. An empty field 7 gives an empty first
        // entry.
        valueOptionsText = attributeParts[7]+"~"+getResources().getString(R.string.STR_aangepast); // 7: waarden gescheiden door ~
        valueOptions = valueOptionsText.split("~");
        for (int i = 0; i < valueOptions.length; i++) { // de waarden leesbaar
            valueOptions[i] = HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(valueOptions[i]);
        }

        customValueRow = (TableRow) findViewById(R.id.TBR_AAI_invulrij); // voor eigen invoer
        customValueRow.setVisibility(View.GONE); // eerst onzichtbaar

        titleLabel = (TextView) findViewById(R.id.LBL_AAI_titel);
        titleLabel.setText(getResources().getString(R.string.STR_attribuut_invullen)); // vaste waarde

        nameLabel = (TextView) findViewById(R.id.LBL_AAI_attribuutnaam);
        nameLabel.setSingleLine(true); // 1 regel
        nameLabel.setText(attributeName); // vul attribuut label

        secondaryNameLabel = (TextView) findViewById(R.id.LBL_AAI_attribuutnaam2);
        secondaryNameLabel.setSingleLine(true); // 1 regel
        secondaryNameLabel.setText(attributeName); // vul attribuut label

        valueField = (EditText) findViewById(R.id.TBX_AAI_attribuutwaarde);
        customValueInput = valueField;
        // applyLayoutWidths changes these params objects, so they must be fetched before it runs
        // at the end of onCreate.
        valueFieldParams = (LinearLayout.LayoutParams) valueField.getLayoutParams();
        valueField.setHint(attributeName); // naam als hint ...
        valueField.setText(attributeValue); // ... met huidige waarde

        // Both "I" and "N" allow a decimal point. Other types keep the input type from the layout.
        if (attributeType.equals("I")|| attributeType.equals("N")) { // getalmode
            valueField.setRawInputType(android.text.InputType.TYPE_CLASS_NUMBER |
                    android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL); // staat ook decimale getallen toe
        } else if (attributeType.equals("D")) {
            valueField.setRawInputType(android.text.InputType.TYPE_CLASS_DATETIME |
                    android.text.InputType.TYPE_DATETIME_VARIATION_DATE); // complete datum
        } /* einde if type */

        saveButton = (ImageButton) findViewById(R.id.BTN_AAI_opslaan);
        saveButtonParams = (LinearLayout.LayoutParams) saveButton.getLayoutParams();

        cancelButton = (ImageButton) findViewById(R.id.BTN_AAI_annuleren);
        cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

        valueSpinner = (Spinner) findViewById(R.id.CBX_AAI_attribuutwaarde);
        LinearLayout.LayoutParams spinnerParams = (LinearLayout.LayoutParams) valueSpinner.getLayoutParams();
        int sPos; // positie gevonden waarde
        // Sorted in place before the adapter is built, because ValueAdapter reads valueOptions by
        // position and must stay aligned with the adapter's items. The custom label sorts among
        // the others, not necessarily last.
        Arrays.sort(valueOptions); // op alfabet
        valueSpinner.setAdapter( new ValueAdapter(ACT_attribuut_invullen.this,R.layout.hlp_rij,valueOptions));
        // Preselects the first entry equal to the current value; with no match, a non-empty value
        // selects the custom entry and an empty one leaves position 0 selected.
        for (sPos = 0; sPos < valueSpinner.getCount(); sPos++ ) { // loop door alle waarden
            if (valueSpinner.getItemAtPosition(sPos).toString().equals(attributeValue)) { // bestaat waarde
                valueSpinner.setSelection(sPos); // toon gevonden waarde
                break;
            }
        } /* einde for waarden */
        if (sPos == valueSpinner.getCount() && attributeValue.length() > 0) { // eigen waarde
            int customPos = Arrays.asList(valueOptions).indexOf(getResources().getString(R.string.STR_aangepast));
            if (customPos >= 0) {
                valueSpinner.setSelection(customPos); // toon eigen invoer
            }
        }

        // The spinner also reports its initial selection once laid out, so this also runs for the
        // preselected entry and can overwrite valueField with it.
        valueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                Zalnezo_HST.v0("Attribuut invullen: keuze waarde");
                // Matched by label text, so a fixed option spelled like the custom label also
                // opens the free-input row.
                if (valueSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_aangepast))) {
                    customValueRow.setVisibility(View.VISIBLE);
                } else { // vaste waarde aangegeven
                    // valueField carries the chosen value even while its row is hidden.
                    valueField.setText(valueSpinner.getSelectedItem().toString()); // vaste waarde terug
                    customValueRow.setVisibility(View.GONE);
                }
            } // einde onItemSelected

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            } // einde onNothingSelected
        });

        // Text sizes, button heights and widths are adjusted only under this package name.
        // Elsewhere the layout values apply.
        String packageName = getApplicationContext().getPackageName();
        if (packageName.equals("eu.zalnezo.nestleon2go")) {
            /** grootte tekst */
            nameLabel.setTextSize(Math.round(Zalnezo_HST.CB));
            titleLabel.setTextSize(Math.round(Zalnezo_HST.BB));

            // hoogte knoppen
            saveButtonParams.height = (int) Math.round(Zalnezo_HST.DB);
            cancelButtonParams.height = (int) Math.round(Zalnezo_HST.DB);

            /** tekstgrootte */
            valueField.setTextSize(Math.round(Zalnezo_HST.AB));

            applyLayoutWidths(); // overige aanpassingen
        } // einde if nest


        /** bewaar deze waarde */
        saveButton.setOnClickListener(new AttributeInputClickListener(ACT_attribuut_invullen.this));

        /** negeer deze waarde */
        cancelButton.setOnClickListener(new AttributeCancelListener(ACT_attribuut_invullen.this));
    } /* einde onCreate */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_attribuut_invullen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Builds rows from hlp_rij for both the closed spinner and its drop-down. Text comes from the
     * activity's valueOptions by position, not from the adapter's own list.
     */
    public class ValueAdapter extends ArrayAdapter<String> {
        public ValueAdapter(Context context, int textViewResourceId,
                            String[] objects) { // ValueAdapter
            super(context, textViewResourceId, objects); // extends... Adapter
        } // einde ValueAdapter

        // view in de spinner
        public View getItemView(int position, ViewGroup parent) {

            // First we "inflate" the view from XML...
            LayoutInflater inflater = getLayoutInflater();
            View item = inflater.inflate(R.layout.hlp_rij, parent, false);

            // Then we have to get a reference to the actual TextView object in that view...
            TextView rijText = (TextView) item.findViewById(R.id.RIJ_HLP_rij);
            String[] hulpordaArray = valueOptions;

            // Empty entries leave the row with the text hlp_rij defines.
            if (hulpordaArray[position].length() >= 1) { // niet leeg
                rijText.setText(hulpordaArray[position]);
            }
            return item;
        }// einde get itemview

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getItemView(position, parent);
        } // einde getDropDownView

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, parent);
        } // einde getView

    } // einde ValueAdapter
} /* einde klasse */

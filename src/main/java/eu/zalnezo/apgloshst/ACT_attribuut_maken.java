package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AttributeCancelClickListener;
import app.listeners.AttributeSaveClickListener;

import eu.zalnezo.apglossurveywizard.R;

/**
 * Screen for defining or editing an attribute: name and type, plus length and precision depending
 * on the type.
 */
public class ACT_attribuut_maken extends AppCompatActivity {

    /** parameters voor attribuut aanpasssen */
    public String oldAttributeName, attributeName, attributeLength, attributePrecision, attributeTypeCode, attributeNumber, originalName;
    public String selectedType, attributeValues, adjustment;
    /** typecode (I, N, D of T) die AttributeSaveClickListener uit de keuze afleidt en teruggeeft */
    public String attributeType;
    public String[] attributeParts;

    /** wat komt er in panel voor */
    public String[] typeOptions;
    public String typeOptionsText;

    /** views in scherm */
    public EditText nameField, lengthField, precisionField; // als EditText geven ze hint
    public ImageButton okButton, cancelButton;
    public Spinner typeSpinner;
    public ImageView nameIcon, lengthIcon, precisionIcon, typeIcon;
    public TableRow lengthRow, precisionRow; // naam en type altijd
    public TextView titleLabel;

    /** params voor layout */
    public LinearLayout.LayoutParams precisionIconParams, lengthIconParams, nameIconParams, typeIconParams, okButtonParams, cancelButtonParams, typeSpinnerParams;

    /** algemene hulp objecten */
    public Intent intent;
    public int itemIndex;
    public final InputFilter[] nameFilters = new InputFilter[1];

    /**
     * Pas de afmetingen van de vaste elementen van deze pagina aan
     */
    public void applyLayoutWidths() {
        // Widths are fixed fractions of Zalnezo_HST.xB. Every view and params object must already
        // be assigned in onCreate.
        cancelButtonParams.width = Math.round(Zalnezo_HST.xB/100*30); // cancel
        okButtonParams.width = Math.round(Zalnezo_HST.xB/100*30); // ok knop
        // This width is set again below, and the later 70/100 value is the one kept.
        typeSpinnerParams.width = Math.round(Zalnezo_HST.xB/4*3); // type spinner bijna groot
        titleLabel.setWidth(Math.round(Zalnezo_HST.xB/100*65)); // titel is iets kleiner
        nameField.setWidth(Math.round(Zalnezo_HST.xB/100*70)); // input velden
        lengthField.setWidth(Math.round(Zalnezo_HST.xB/100*70));
        precisionField.setWidth(Math.round(Zalnezo_HST.xB/100*70));
        typeSpinnerParams.width = Math.round(Zalnezo_HST.xB/100*70);
        precisionIconParams.width = Math.round(Zalnezo_HST.xB/100*25);
        lengthIconParams.width = Math.round(Zalnezo_HST.xB/100*25);
        typeIconParams.width = Math.round(Zalnezo_HST.xB/100*25);
        nameIconParams.width = Math.round(Zalnezo_HST.xB/100*25);
    }

    /**
     * Sizing is reapplied only under the package name checked here; h1 gets the new configuration
     * before the widths are recomputed.
     */
    @Override
    public void onConfigurationChanged(Configuration arg) {
        super.onConfigurationChanged(arg);
        String packageName = getApplicationContext().getPackageName();
        if (packageName.equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.h1(arg);
            applyLayoutWidths(); // overige aanpassingen
        } /* einde if nest */
    } /* end of on configuration changed */

    /**
     * Algehele setup van het scherm
     * @param savedInstanceState opgeslagen toestand
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_attribuut_maken);
        intent = getIntent(); // ontvang intent
        // The extra must not be null. An empty string means a new attribute with all fields blank.
        attributeValues = intent.getStringExtra("attribuutwaarden"); // ontvang data
        adjustment = intent.getStringExtra("aanpassing"); // wat gaan we doen
        attributeNumber = intent.getStringExtra("attribuutnummer"); // welk nummer
        oldAttributeName = intent.getStringExtra("attribuutoud"); // oude naam
        // vul de velden m.b.v. de aangeboden waarden
        if (attributeValues.length() < 1) { // geen waarden
            attributeName = "";
            attributeLength = "";
            attributeTypeCode = "";
            attributePrecision = "";
            originalName = "";
        } else {
            // split takes a regex, so the star is escaped. Five fields are expected:
            // "hoogte*x*N*8*2" gives name hoogte, type code N, length 8 and precision 2. The
            // negative limit keeps trailing empty fields, so an empty precision stays a part.
            attributeParts = attributeValues.split("\\*", -1);
            // contains 5 parts separated by *
            attributeName = attributeParts[0];
            originalName = attributeParts[0]; // voor wisselingsbehandeling bewaar
            String storedType = attributeParts[1];
            attributeTypeCode = attributeParts[2];
            attributeLength = attributeParts[3];
            attributePrecision = attributeParts[4];
        } // einde if waarden
        // herkennen
        nameField = (EditText) findViewById(R.id.TBX_ATM_attribuutnaamwaarde);
        lengthField = (EditText) findViewById(R.id.TBX_ATM_lengtewaarde);
        precisionField = (EditText) findViewById(R.id.TBX_ATM_precisiewaarde);
        typeSpinner = (Spinner) findViewById(R.id.CBX_ATM_typewaarde);
        titleLabel = (TextView) findViewById(R.id.LBL_ATM_titel);
        lengthRow = (TableRow) findViewById(R.id.TBR_ATM_attribuutlengte);
        precisionRow = (TableRow) findViewById(R.id.TBR_ATM_attribuutprecisie);
        typeSpinnerParams = (LinearLayout.LayoutParams) typeSpinner.getLayoutParams();
        // vullen...
        titleLabel.setText(getResources().getString(R.string.STR_attribuut_toevoegen));
        nameField.setText(attributeName);
        lengthField.setText(attributeLength);
        precisionField.setText(attributePrecision);
        // begrenzen...
        nameFilters[0] = new InputFilter.LengthFilter(10);
        // Applied after setText, so a stored name longer than 10 characters is shown in full. Only
        // later edits are held to 10.
        nameField.setFilters(nameFilters);
        // Digits only: length and precision take no sign or decimal point.
        lengthField.setInputType(InputType.TYPE_CLASS_NUMBER); // integer
        precisionField.setInputType(InputType.TYPE_CLASS_NUMBER); // integer
        // koppelen...
        okButton = (ImageButton) findViewById(R.id.BTN_ATM_ok);
        okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        cancelButton = (ImageButton) findViewById(R.id.BTN_ATM_annuleren);
        cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        precisionIcon = (ImageView) findViewById(R.id.IMG_ATM_precisie);
        precisionIconParams = (LinearLayout.LayoutParams) precisionIcon.getLayoutParams();
        lengthIcon = (ImageView) findViewById(R.id.IMG_ATM_lengte);
        lengthIconParams = (LinearLayout.LayoutParams) lengthIcon.getLayoutParams();
        typeIcon = (ImageView) findViewById(R.id.IMG_ATM_type);
        typeIconParams = (LinearLayout.LayoutParams) typeIcon.getLayoutParams();
        nameIcon = (ImageView) findViewById(R.id.IMG_ATM_attribuutnaam);
        nameIconParams = (LinearLayout.LayoutParams) nameIcon.getLayoutParams();
        // afstemmen...
        switch (attributeTypeCode) { // D datum, I integer, N decimaal, overig tekst
            case "D":
                selectedType = getResources().getString(R.string.STR_datum); // scherm kan andere taal hebben
                break;
            case "I":
                selectedType =  getResources().getString(R.string.STR_geheel_getal);
                break;
            case "N":
                selectedType = getResources().getString(R.string.STR_decimaal_getal);
                break;
            default:
                selectedType = getResources().getString(R.string.STR_tekst); // toch maar tekst
        } // einde switch type
        // spinners behandelen
        typeOptionsText = getResources().getString(R.string.STR_geheel_getal)+"~"+
                getResources().getString(R.string.STR_decimaal_getal)+"~"+
                getResources().getString(R.string.STR_tekst)+"~"+getResources().getString(R.string.STR_datum);
        // The labels are joined with "~" and split again, so none of them may contain "~". The
        // order is integer, decimal, text, date.
        typeOptions = typeOptionsText.split("~");
        typeSpinner.setAdapter( new TypeAdapter(ACT_attribuut_maken.this,R.layout.hlp_rij,typeOptions));
        String packageName = getApplicationContext().getPackageName();
        if (packageName.equals("eu.zalnezo.nestleon2go")) {
            /** grootte tekst */
            titleLabel.setTextSize(Math.round(Zalnezo_HST.BB));

            // hoogte knoppen
            cancelButtonParams.height = (int) Math.round(Zalnezo_HST.DB);
            okButtonParams.height = (int) Math.round(Zalnezo_HST.DB);
            typeSpinnerParams.height = (int) Math.round(Zalnezo_HST.DB);
            nameIconParams.height = (int) Math.round(Zalnezo_HST.DB);
            lengthIconParams.height = (int) Math.round(Zalnezo_HST.DB);
            precisionIconParams.height = (int) Math.round(Zalnezo_HST.DB);
            typeIconParams.height = (int) Math.round(Zalnezo_HST.DB);

            applyLayoutWidths(); // overige aanpassingen
        } // einde if nest
        // activity listener
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Integer and date hide length, and text shows it. Decimal shows length and precision
            // and returns early. The other known types fall through to hide precision, and an
            // unmatched label leaves both rows unchanged.
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_geheel_getal))) {
                    Zalnezo_HST.v0("Attribuut maken: integer");
                    // geen invoer velden voor lengte
                    lengthRow.setVisibility(View.GONE);
                } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_decimaal_getal))) {
                    Zalnezo_HST.v0("Attribuut maken: decimaal");
                    lengthRow.setVisibility(View.VISIBLE);
                    precisionRow.setVisibility(View.VISIBLE);
                    return;
                } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_tekst))) {
                    // precisie hoort er niet bij
                    Zalnezo_HST.v0("Attribuut maken: tekst");
                    lengthRow.setVisibility(View.VISIBLE);
                } else if (typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_datum))) {
                    Zalnezo_HST.v0("Attribuut maken: datum");
                    // geen behoefte aan invoer velden voor lengte
                    lengthRow.setVisibility(View.GONE);
                } else { // onbekend type: niets aanpassen
                    return;
                } // einde if
                precisionRow.setVisibility(View.GONE);
            } // einde onItemSelected

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            } // einde onNothingSelected
        });

        // The listener is already set, and the spinner reports the selection once laid out, so row
        // visibility follows the preselected type. selectedType is always one of the four labels,
        // so a match exists. There is no break, so the last equal label wins.
        for (itemIndex = 0; itemIndex < typeSpinner.getCount(); itemIndex++ ) { // loop door alle types
            if (typeSpinner.getItemAtPosition(itemIndex).toString().equals(selectedType)) // gevonden type
                typeSpinner.setSelection(itemIndex); // toon gevonden type
        } /* einde for types */
        okButton.setOnClickListener(new AttributeSaveClickListener(this));
        cancelButton.setOnClickListener(new AttributeCancelClickListener(this));
    } /* einde onCreate */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_attribuut_maken, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Adapter voor de drop down lijst voor type waarden
     */
    public class TypeAdapter extends ArrayAdapter<String> {
        /**
         * Same pattern as the value list: rows come from hlp_rij for both the closed view and the
         * drop-down, with text taken from typeOptions by position.
         */
        public TypeAdapter(Context context, int textViewResourceId,
                            String[] objects) { // TypeAdapter
            super(context, textViewResourceId, objects); // extends... Adapter
        } // einde TypeAdapter

        // view in de spinner
        public View getItemView(int position, ViewGroup parent) {

            // First we "inflate" the view from XML...
            LayoutInflater inflater = getLayoutInflater();
            View item = inflater.inflate(R.layout.hlp_rij, parent, false);

            // Then we have to get a reference to the actual TextView object in that view...
            TextView rijText = (TextView) item.findViewById(R.id.RIJ_HLP_rij);
            String[] hulpordaArray = typeOptions;

            // Empty labels keep the text hlp_rij defines.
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

    } // einde TypeAdapter




} /* einde klasse */

package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

import app.listeners.CodeAddConfirmListener;
import app.listeners.CancelHeightClickListener;

import eu.zalnezo.apglossurveywizard.R;

import java.util.Arrays;

/**
 * Screen for picking or typing a code for a point. Saved codes come from this activity's
 * preferences under "codes" as one "~"-separated string, and one extra entry, the custom string,
 * switches to free text input.
 */
public class ACT_code_toevoegen extends AppCompatActivity {

    //code
    public TextView titleLabel;
    public EditText codeEditText;
    public Spinner codeSpinner;
    public String[] codeOptions;
    public String codeList;
    public ImageView codeImage,codeImage2;
    public ImageButton okButton,cancelButton;
    public LinearLayout.LayoutParams codeTextParams,
            codeImageParams,codeImage2Params,
            okButtonParams,
            cancelButtonParams;

    //extra
    public String pointNumber;
    public String codeValue;
    public String savedCodes;

    //spaar instelling
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    //andere
    public Intent intent;
    public TableRow inputRow;
    public InputMethodManager inputMethodManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_code_toevoegen);
        intent = getIntent();

        pointNumber = intent.getStringExtra("puntnummer");
        codeValue = intent.getStringExtra("codewaarde");
        inputRow = (TableRow) findViewById(R.id.TBR_ACT_invulrij);
        // The free-text row starts hidden and only shows while the custom entry is selected.
        inputRow.setVisibility(View.GONE);
        titleLabel = findViewById(R.id.LBL_ACT_titel);

            codeEditText = (EditText)findViewById(R.id.TBX_ACT_codewaarde);
            codeTextParams = (LinearLayout.LayoutParams) codeEditText.getLayoutParams();
            titleLabel.setText(getResources().getString(R.string.STR_code));
            codeEditText.setHint(getResources().getString(R.string.STR_code));
            codeEditText.setText(codeValue);
            codeImage = (ImageView)findViewById(R.id.IMG_ACT_code);
            codeImageParams = (LinearLayout.LayoutParams) codeImage.getLayoutParams();
            codeImage2 = (ImageView)findViewById(R.id.IMG_ACT_code2);
            codeImage2Params = (LinearLayout.LayoutParams) codeImage2.getLayoutParams();
            okButton = (ImageButton)findViewById(R.id.BTN_ACT_ok);
            okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            cancelButton = (ImageButton) findViewById(R.id.BTN_ACT_annuleren);
            cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            codeSpinner = (Spinner) findViewById(R.id.CBX_ACT_codewaarde);
            LinearLayout.LayoutParams codeSpinnerParams = (LinearLayout.LayoutParams) codeSpinner.getLayoutParams();
            //instellingen bepalen en ophalen gespaarde codes
            preferences = getPreferences(Context.MODE_PRIVATE);
            savedCodes = preferences.getString("codes", "");
            codeList = savedCodes;
            // With nothing saved the list holds only the custom entry; otherwise the custom entry
            // is appended as the last "~" segment.
            if (codeList.length() < 1) {
                codeList = getResources().getString(R.string.STR_aangepast);
            } else {
                codeList = codeList + "~" + getResources().getString(R.string.STR_aangepast);
            }
            // Example: saved "B~A" becomes "B~A~" plus the custom string, split into three entries
            // and sorted, so the custom entry's position follows sort order and does not stay
            // last. Duplicate saved codes stay duplicates, and an empty segment between two "~"
            // gives an empty entry.
            codeOptions = codeList.split("~");
            Arrays.sort(codeOptions);
            // The adapter reads the outer codeOptions array by position, so codeOptions must not
            // be replaced without setting a new adapter.
            ArrayAdapter<String> adapter = new CodeOptionAdapter(this, R.layout.hlp_rij, codeOptions);
            codeSpinner.setAdapter(adapter);
            // Preselects the first entry equal to the passed code value; a null or unlisted value
            // leaves the spinner at its default position.
            for (int i = 0; i < codeSpinner.getCount(); i++)
            {
                if (codeSpinner.getItemAtPosition(i).toString().equals(codeValue)) {
                    codeSpinner.setSelection(i);
                    break;
                }
            }
            final boolean[] initialSelection = {true};
            codeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Zalnezo_HST.v0("Attribuut invullen: keuze waarde");
                    // The custom entry is recognised by its displayed text, so a saved code equal
                    // to that string also opens the input row. Any other choice after the initial
                    // selection is copied into the text field, so the passed code is kept on open.
                    if (codeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_aangepast))) {
                        inputRow.setVisibility(View.VISIBLE);
                    } else {
                        if (!initialSelection[0]) {
                            codeEditText.setText(codeSpinner.getSelectedItem().toString());
                        }
                        inputRow.setVisibility(View.GONE);
                    }
                    initialSelection[0] = false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            //oppervlak grootten berekenen
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                // Sizes are only recalculated under this one package name; other packages keep the
                // layout's own sizes.
                titleLabel.setTextSize(Math.round(Zalnezo_HST.BB));
                cancelButtonParams.height = (int) Math.round(Zalnezo_HST.DB);
                okButtonParams.height = (int) Math.round(Zalnezo_HST.DB);
                codeImageParams.height = (int) Math.round(Zalnezo_HST.DB);
                codeImage2Params.height = (int) Math.round(Zalnezo_HST.DB);
                codeEditText.setTextSize(Math.round(Zalnezo_HST.AB));
                applyCodeLayoutWidths();
            }
        okButton.setOnClickListener(new CodeAddConfirmListener(this));
        cancelButton.setOnClickListener(new CancelHeightClickListener(this));
    }

    /**
     * Widths are percentages of Zalnezo_HST.xB: with xB at 1000 the title gets 650, each button
     * 300, each image 250 and the text field 700. Also rerun after every configuration change.
     */
    public void applyCodeLayoutWidths() {
        titleLabel.setWidth(Math.round(Zalnezo_HST.xB / 100 * 65));
        cancelButtonParams.width = Math.round(Zalnezo_HST.xB / 100 * 30);
        okButtonParams.width = Math.round(Zalnezo_HST.xB / 100 * 30);
        codeImageParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        codeImage2Params.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        codeTextParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_hoogte_aanpassen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //Deze methode wordt aangeroepen als het optiemenu moet worden opgebouwd
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it never finishes this activity by itself.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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
            applyCodeLayoutWidths();
        }
    }

    //Adapter voor de weergave van de codes in de dropdownlijst;
    public class CodeOptionAdapter extends ArrayAdapter<String> {
        //Dit is de constructor:
        public CodeOptionAdapter(Context ctx, int txtViewResourceId, String[] objects) {
            super(ctx, txtViewResourceId, objects);
        }
        //Met behulp van deze methode wordt een invulling in het tekstvak weergegeven;
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            // Closed spinner and dropdown share the same row, inflated fresh on every call; the
            // recycled view is ignored.
            return createRowView(position, prnt);
        }
        //Met behulp van deze methode wordt de invulling voor de rij gemaakt;
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return createRowView(pos, prnt);
        }
        //met behulp va deze methode wordt de lay-out voor de rij ingevuld;
        public View createRowView(int pos, ViewGroup parentRijView) {
            //Neem de lay-out voor de rij op;
            View rij_view = getLayoutInflater().inflate(R.layout.hlp_rij, parentRijView, false);
            //Neem het lay-out item voor de naam op;
            TextView rij_naam = rij_view.findViewById(R.id.RIJ_HLP_rij);
            //Als de naam van de er een is dan wordt deze in het naam in label opgenomen;
            if (codeOptions[pos].length() >= 1) {
                rij_naam.setText(codeOptions[pos]);
            }
            return rij_view;
        }
    }
}

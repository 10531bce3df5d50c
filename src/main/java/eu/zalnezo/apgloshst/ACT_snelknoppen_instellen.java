/*
 * Lets a user pick a type and a layer for each of ten quick buttons, and choose whether the
 * buttons are shown. onCreate reads ten '|'-separated button strings, a '&'-separated layer list
 * and a visibility flag from the launching Intent. It fills the spinners through two inner
 * adapters that take row text from the typeOptions and layerOptions fields, selects the rows that
 * match each button's stored parts and ticks one radio button. For one fixed package name, sizes
 * come from Zalnezo_HST in onCreate, and onConfigurationChanged redoes the widths. OK and cancel
 * pass this activity to listener objects.
 */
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
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.CancelQuickButtonListener;
import app.listeners.QuickButtonSaveListener;
import app.text.TextHelper;

import eu.zalnezo.apglossurveywizard.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The two listeners attached at the end of onCreate receive this activity itself, and the save
 * listener works through its public fields, so renaming or retyping a field can break that
 * listener.
 */
public class ACT_snelknoppen_instellen extends AppCompatActivity {
	/**
	 * Shared loop counter reused by every selection and copy loop in onCreate; each loop resets it
	 * before use, so its value outside onCreate carries no meaning. The adapters' parameters of
	 * the same name shadow it.
	 */
	public int position;
	/**
	 * Fetched anew on each back press; it stays null until the first one.
	 */
	public InputMethodManager inputMethodManager;
    
    /**
     * Row labels one to ten show only their number and are kept to a single line; titleLabel shows
     * the screen title. All eleven get text size BB and a width from resizeLayouts only under the
     * package check in onCreate.
     */
    public TextView label1, label2, label3, label4, label5, label6, label7, label8,
    label9, label10, titleLabel;
    /**
     * Each holds the very LayoutParams object of its view, taken in onCreate, so resizeLayouts and
     * the height block change a view's live parameters just by writing fields. The cast requires
     * every such view to have a LinearLayout parent in act_snelknoppen_instellingen; any other
     * parent makes onCreate throw ClassCastException.
     */
    public LinearLayout.LayoutParams layerSpinner1Params, typeSpinner1Params,
    layerSpinner2Params, typeSpinner2Params,
    layerSpinner3Params, typeSpinner3Params,
    layerSpinner4Params, typeSpinner4Params,
    layerSpinner5Params, typeSpinner5Params,
    layerSpinner6Params, typeSpinner6Params,
    layerSpinner7Params, typeSpinner7Params,
    layerSpinner8Params, typeSpinner8Params,
    layerSpinner9Params, typeSpinner9Params,
    layerSpinner10Params, typeSpinner10Params,
    visibilityIconParams, visibilityGroupParams,
    buttonIcon1Params, layerIcon1Params, typeIcon1Params,
    buttonIcon2Params, layerIcon2Params, typeIcon2Params,
    buttonIcon3Params, layerIcon3Params, typeIcon3Params,
    buttonIcon4Params, layerIcon4Params, typeIcon4Params,
    buttonIcon5Params, layerIcon5Params, typeIcon5Params,
    buttonIcon6Params, layerIcon6Params, typeIcon6Params,
    buttonIcon7Params, layerIcon7Params, typeIcon7Params,
    buttonIcon8Params, layerIcon8Params, typeIcon8Params,
    buttonIcon9Params, layerIcon9Params, typeIcon9Params,
    buttonIcon10Params ,layerIcon10Params, typeIcon10Params,
    okButtonParams, cancelButtonParams;
	
    /**
     * The launching Intent; onCreate reads all twelve extras from it once.
     */
    public Intent intent;
    /**
     * Each numbered pair serves one quick button: the type spinner lists typeOptions, the layer
     * spinner lists layerOptions, and both start on the row that matches that button's stored
     * parts.
     */
    public Spinner layerSpinner1, typeSpinner1, layerSpinner2, typeSpinner2,
    layerSpinner3, typeSpinner3, layerSpinner4, typeSpinner4,
    layerSpinner5, typeSpinner5, layerSpinner6, typeSpinner6,
    layerSpinner7, typeSpinner7, layerSpinner8, typeSpinner8,
    layerSpinner9, typeSpinner9, layerSpinner10, typeSpinner10;
    /**
     * Only its LayoutParams are used, for width; the choice itself is made through hiddenRadio and
     * visibleRadio.
     */
    public RadioGroup visibilityGroup;
    /**
     * onCreate ticks exactly one of these from the zichtbaar extra; hiddenRadio is also reachable
     * as hideCheckBox.
     */
    public RadioButton hiddenRadio, visibleRadio;
    public ImageView visibilityIcon;
    public ImageView buttonIcon1, buttonIcon2, buttonIcon3, buttonIcon4, buttonIcon5,
              buttonIcon6, buttonIcon7, buttonIcon8, buttonIcon9, buttonIcon10,
              layerIcon1, layerIcon2, layerIcon3, layerIcon4, layerIcon5,
              layerIcon6, layerIcon7, layerIcon8, layerIcon9, layerIcon10,
              typeIcon1, typeIcon2, typeIcon3, typeIcon4, typeIcon5,
              typeIcon6, typeIcon7, typeIcon8, typeIcon9, typeIcon10;
    public ImageButton okButton, cancelButton;
    
    /**
     * Extras as received: each rawButtonNValue is one button's type and layer joined by '|'.
     * layersParam first holds the '&'-separated layer names and is then overwritten with the
     * sorted version. visibilityParam is compared with "aan".
     */
    public String rawButton1Value, rawButton2Value, rawButton3Value, rawButton4Value,
    rawButton5Value, rawButton6Value, rawButton7Value, rawButton8Value, 
    rawButton9Value, rawButton10Value, layersParam, visibilityParam;
    /**
     * Sorted copy of the layer names; duplicates and empty names stay in it, since split drops
     * only trailing empty pieces.
     */
    public List<String> layerList;
    /**
     * Each raw button value split on a literal '|' (the regex escape makes the bar literal): index
     * 0 must equal a type row and index 1 a layer row. A value with no second part, or with an
     * empty trailing one such as "X|", yields a one-element array, and reading index 1 then throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] button1Values, button2Values, button3Values, button4Values,
    button5Values, button6Values, button7Values, button8Values, button9Values,
    button10Values;
    /**
     * Joined type names as returned by TextHelper.appendResourceString, split on '~' into
     * typeOptions.
     */
    public String typesText;
    /**
     * Row arrays for the spinners. The adapters index these fields directly by row position, while
     * their row count comes from the array given at construction, so reassigning a field after the
     * adapters exist would change the row texts but not the count.
     */
    public String[] typeOptions, layerOptions;
    /**
     * Raw pieces of the lagen extra; its length bounds both the copy loop and the rejoin loop.
     */
    public String[] layerParts;
    /**
     * Turns the sorted layer list back into one '&'-joined string.
     */
    public StringBuilder layerBuilder;
    // QuickButtonSaveListener reads the layer spinners and the hidden option under these names,
    // and keeps the ten values it returns in the quickButton fields
    public Spinner valueField1, valueField2, valueField3, valueField4, valueField5,
    valueField6, valueField7, valueField8, valueField9, valueField10;
    public RadioButton hideCheckBox;
    public String quickButton1Value, quickButton2Value, quickButton3Value, quickButton4Value,
    quickButton5Value, quickButton6Value, quickButton7Value, quickButton8Value,
    quickButton9Value, quickButton10Value;
    
    /**
     * Spinner adapter for the button types. The closed spinner and its drop-down rows both come
     * from createRow, which inflates a fresh hlp_rij row on every call and never reuses
     * convertView. Row text is read from the activity's typeOptions field by position, not from
     * the constructor's array; the two agree because onCreate passes typeOptions itself.
     */
    public class ButtonTypeAdapter extends ArrayAdapter<String> {
		public ButtonTypeAdapter(Context context, int resource, String[] rijen) {
			super(context, resource, rijen);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return createRow(position, parent);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return createRow(position, parent);
		}

		/**
		 * Inflates hlp_rij with attachToRoot false, because the spinner adds the returned row
		 * itself, then fills its RIJ_HLP_rij text view.
		 */
		public View createRow(int position, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.hlp_rij, parent, false);
			TextView textView = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			// An empty option leaves the text view with whatever hlp_rij defines; the row still
			// exists and can be selected.
			if(typeOptions[position].length()>=1) {
				textView.setText(typeOptions[position]);
			}
			return view;
		}
	}
	
	/**
	 * Builds rows the same way as ButtonTypeAdapter but reads layerOptions; onCreate gives all ten
	 * layer spinners that one array, so their counts are equal.
	 */
	public class LayoutNameAdapter extends ArrayAdapter<String> {
		public LayoutNameAdapter(Context context, int resource, String[] rijen) {
			super(context, resource, rijen);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return createRow(position, parent);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return createRow(position, parent);
		}

		public View createRow(int position, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.hlp_rij, parent, false);
			TextView textView = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			// Empty layer names come from two '&' in a row: "a&&b" gives ["a", "", "b"], which
			// sorts to ["", "a", "b"], so the first row keeps the layout's default text.
			if (layerOptions[position].length() >= 1) {
				textView.setText(layerOptions[position]);
			}
			return view;
		}
	}
	
	/**
	 * Sets widths as percentages of Zalnezo_HST.xB: 70 for labels, spinners and the radio group, 65
	 * for the title, 30 for OK and cancel, and 25 for icons. The division by 100 runs first, so an
	 * xB of 1000 gives 10 * 70 = 700 for a label and 10 * 25 = 250 for an icon. It must only be
	 * called after onCreate has assigned every params field.
	 */
	public void resizeLayouts() {
		// Labels get their width through TextView.setWidth on the view itself; every other element
		// gets it by writing the width field of its LayoutParams.
		label1.setWidth(Math.round((Zalnezo_HST.xB/100)*70));
		label10.setWidth(Math.round((Zalnezo_HST.xB/100)*70));
		label2.setWidth(Math.round((Zalnezo_HST.xB/100)*70));
		label3.setWidth(Math.round((Zalnezo_HST.xB/100)*70));
		label4.setWidth(Math.round((Zalnezo_HST.xB/100)*70));
		label5.setWidth(Math.round((Zalnezo_HST.xB/100)*70));
		label6.setWidth(Math.round((Zalnezo_HST.xB/100)*70));
		label7.setWidth(Math.round((Zalnezo_HST.xB/100)*70));
		label8.setWidth(Math.round((Zalnezo_HST.xB/100)*70));
		label9.setWidth(Math.round((Zalnezo_HST.xB/100)*70));
		titleLabel.setWidth(Math.round((Zalnezo_HST.xB/100)*65));
		// OK and cancel each take 30, so together they span 60 percent of xB.
		cancelButtonParams.width = Math.round((Zalnezo_HST.xB/100)*30);
		okButtonParams.width = Math.round((Zalnezo_HST.xB/100)*30);
		// All twenty spinner params, a layer and a type one for each button, get 70, the same
		// width as the labels.
		layerSpinner1Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		typeSpinner1Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		layerSpinner10Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		typeSpinner10Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		layerSpinner2Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		typeSpinner2Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		layerSpinner3Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		typeSpinner3Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		layerSpinner4Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		typeSpinner4Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		layerSpinner5Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		typeSpinner5Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		layerSpinner6Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		typeSpinner6Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		layerSpinner7Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		typeSpinner7Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		layerSpinner8Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		typeSpinner8Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		layerSpinner9Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		typeSpinner9Params.width = Math.round((Zalnezo_HST.xB/100)*70);
		// The visibility icon and the thirty per-button icons, a button, layer and type icon for
		// each of ten rows, all get 25. Each line writes a different object, so their order has no
		// effect.
		visibilityIconParams.width = Math.round((Zalnezo_HST.xB/100)*25);
		layerIcon1Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		layerIcon5Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		typeIcon1Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		buttonIcon1Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		buttonIcon2Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		layerIcon2Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		typeIcon2Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		buttonIcon3Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		layerIcon3Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		typeIcon3Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		buttonIcon4Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		layerIcon4Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		typeIcon4Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		buttonIcon5Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		layerIcon6Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		typeIcon5Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		buttonIcon6Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		layerIcon7Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		typeIcon6Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		buttonIcon7Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		layerIcon8Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		typeIcon7Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		buttonIcon8Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		layerIcon9Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		typeIcon8Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		buttonIcon9Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		layerIcon10Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		typeIcon9Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		buttonIcon10Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		typeIcon10Params.width = Math.round((Zalnezo_HST.xB/100)*25);
		// The radio group gets the same 70 as the labels and spinners.
		visibilityGroupParams.width = Math.round((Zalnezo_HST.xB/100)*70);
    }
    
    /**
     * Replaces the default back handling: super.onBackPressed is not called, so the back key only
     * hides the soft keyboard and the activity stays open.
     */
    @Override
	public void onBackPressed() {
		// The decor view's window token tells the input method service which window to hide the
		// keyboard for; the null check skips hiding when no manager is returned.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null) {
			// Flags 0 asks for the keyboard to be hidden with no extra conditions.
			inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}
    
    /**
     * Recomputes only widths on a configuration change; the text sizes and heights set in onCreate
     * stay as they were. The params fields resizeLayouts writes are already filled, since this
     * callback only reaches an activity whose onCreate has run.
     */
    @Override
    public void onConfigurationChanged(Configuration config){
    	super.onConfigurationChanged(config);
    	// Same package gate as in onCreate, so in every other package this method does nothing
    	// beyond the superclass call.
    	if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
	    	// h1 gets the new configuration before resizeLayouts reads Zalnezo_HST.xB.
	    	Zalnezo_HST.h1(config);
    	
    		resizeLayouts();
    	}
    }
    
	/**
	 * Runs in four stages: read and split the Intent extras, look up views and fill the spinners
	 * and radio group, apply package-specific sizes, then attach the OK and cancel listeners. All
	 * twelve extras must be present: getStringExtra returns null for a missing one, and the split
	 * or equals that follows throws NullPointerException.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every findViewById below, or those lookups would find no views.
		setContentView(R.layout.act_snelknoppen_instellingen);
        intent = getIntent();
        rawButton1Value = intent.getStringExtra("snelknop1_waarde");
        // A raw value "X|Y" becomes ["X", "Y"]; "X|Y|Z" is accepted too, and its third part is not
        // read in this class.
        button1Values=rawButton1Value.split("\\|");
        rawButton2Value = intent.getStringExtra("snelknop2_waarde");
        button2Values=rawButton2Value.split("\\|");
        rawButton3Value = intent.getStringExtra("snelknop3_waarde");
        button3Values=rawButton3Value.split("\\|");
        rawButton4Value = intent.getStringExtra("snelknop4_waarde");
        button4Values=rawButton4Value.split("\\|");
        rawButton5Value = intent.getStringExtra("snelknop5_waarde");
        button5Values=rawButton5Value.split("\\|");
        rawButton6Value = intent.getStringExtra("snelknop6_waarde");
        button6Values=rawButton6Value.split("\\|");
        rawButton7Value = intent.getStringExtra("snelknop7_waarde");
        button7Values=rawButton7Value.split("\\|");
        rawButton8Value = intent.getStringExtra("snelknop8_waarde");
        button8Values=rawButton8Value.split("\\|");
        rawButton9Value = intent.getStringExtra("snelknop9_waarde");
        button9Values=rawButton9Value.split("\\|");
        rawButton10Value = intent.getStringExtra("snelknop10_waarde");
        button10Values=rawButton10Value.split("\\|");
        // lagen holds the layer names joined by '&'; zichtbaar is compared with "aan" further
        // down.
        layersParam = intent.getStringExtra("lagen");
        visibilityParam = intent.getStringExtra("zichtbaar");
        layerSpinner1 = (Spinner) findViewById(R.id.CBX_ASI_snelknop1_laagnaamwaarde);
        typeSpinner1 = (Spinner) findViewById(R.id.CBX_ASI_snelknop1_type_knopwaarde);
        label1 = (TextView) findViewById(R.id.LBL_ASI_snelknop1);
        titleLabel = (TextView) findViewById(R.id.LBL_ASI_titel);
        ScrollView scrollView = (ScrollView) findViewById(R.id.SCV_ASI_snelknoppen);
        visibilityGroup = (RadioGroup) findViewById(R.id.RGP_ASI_snelknoppen_zichtbaarheid);
        layerSpinner2 = (Spinner) findViewById(R.id.CBX_ASI_snelknop2_laagnaamwaarde);
        typeSpinner2 = (Spinner) findViewById(R.id.CBX_ASI_snelknop2_type_knopwaarde);
        label2 = (TextView) findViewById(R.id.LBL_ASI_snelknop2);
        layerSpinner3 = (Spinner) findViewById(R.id.CBX_ASI_snelknop3_laagnaamwaarde);
        typeSpinner3 = (Spinner) findViewById(R.id.CBX_ASI_snelknop3_type_knopwaarde);
        label3 = (TextView) findViewById(R.id.LBL_ASI_snelknop3);
        layerSpinner4 = (Spinner) findViewById(R.id.CBX_ASI_snelknop4_laagnaamwaarde);
        typeSpinner4 = (Spinner) findViewById(R.id.CBX_ASI_snelknop4_type_knopwaarde);
        label4 = (TextView) findViewById(R.id.LBL_ASI_snelknop4);
        layerSpinner5 = (Spinner) findViewById(R.id.CBX_ASI_snelknop5_laagnaamwaarde);
        typeSpinner5 = (Spinner) findViewById(R.id.CBX_ASI_snelknop5_type_knopwaarde);
        label5 = (TextView) findViewById(R.id.LBL_ASI_snelknop5);
        layerSpinner6 = (Spinner) findViewById(R.id.CBX_ASI_snelknop6_laagnaamwaarde);
        typeSpinner6 = (Spinner) findViewById(R.id.CBX_ASI_snelknop6_type_knopwaarde);
        label6 = (TextView) findViewById(R.id.LBL_ASI_snelknop6);
        layerSpinner7 = (Spinner) findViewById(R.id.CBX_ASI_snelknop7_laagnaamwaarde);
        typeSpinner7 = (Spinner) findViewById(R.id.CBX_ASI_snelknop7_type_knopwaarde);
        label7 = (TextView) findViewById(R.id.LBL_ASI_snelknop7);
        layerSpinner8 = (Spinner) findViewById(R.id.CBX_ASI_snelknop8_laagnaamwaarde);
        typeSpinner8 = (Spinner) findViewById(R.id.CBX_ASI_snelknop8_type_knopwaarde);
        label8 = (TextView) findViewById(R.id.LBL_ASI_snelknop8);
        layerSpinner9 = (Spinner) findViewById(R.id.CBX_ASI_snelknop9_laagnaamwaarde);
        typeSpinner9 = (Spinner) findViewById(R.id.CBX_ASI_snelknop9_type_knopwaarde);
        label9 = (TextView) findViewById(R.id.LBL_ASI_snelknop9);
        layerSpinner10 = (Spinner) findViewById(R.id.CBX_ASI_snelknop10_laagnaamwaarde);
        typeSpinner10 = (Spinner) findViewById(R.id.CBX_ASI_snelknop10_type_knopwaarde);
        label10 = (TextView) findViewById(R.id.LBL_ASI_snelknop10);
        hiddenRadio = (RadioButton) findViewById(R.id.RDB_ASI_snelknoppen_niet_zichtbaar);
        visibleRadio = (RadioButton) findViewById(R.id.RDB_ASI_snelknoppen_zichtbaar);
        // Aliases, not copies: valueFieldN and layerSpinnerN are the same Spinner object and
        // hideCheckBox is hiddenRadio, so whatever the user selects shows through both names.
        valueField1 = layerSpinner1; valueField2 = layerSpinner2; valueField3 = layerSpinner3;
        valueField4 = layerSpinner4; valueField5 = layerSpinner5; valueField6 = layerSpinner6;
        valueField7 = layerSpinner7; valueField8 = layerSpinner8; valueField9 = layerSpinner9;
        valueField10 = layerSpinner10; hideCheckBox = hiddenRadio;
        // These must be taken before the size code at the end of onCreate runs, because
        // resizeLayouts and the height block edit these objects in place.
        layerSpinner1Params=(LinearLayout.LayoutParams)layerSpinner1.getLayoutParams();
        typeSpinner1Params=(LinearLayout.LayoutParams)typeSpinner1.getLayoutParams();
        layerSpinner2Params=(LinearLayout.LayoutParams)layerSpinner2.getLayoutParams();
        typeSpinner2Params=(LinearLayout.LayoutParams)typeSpinner2.getLayoutParams();
        layerSpinner3Params=(LinearLayout.LayoutParams)layerSpinner3.getLayoutParams();
        typeSpinner3Params=(LinearLayout.LayoutParams)typeSpinner3.getLayoutParams();
        layerSpinner4Params=(LinearLayout.LayoutParams)layerSpinner4.getLayoutParams();
        typeSpinner4Params=(LinearLayout.LayoutParams)typeSpinner4.getLayoutParams();
        layerSpinner5Params=(LinearLayout.LayoutParams)layerSpinner5.getLayoutParams();
        typeSpinner5Params=(LinearLayout.LayoutParams)typeSpinner5.getLayoutParams();
        layerSpinner6Params=(LinearLayout.LayoutParams)layerSpinner6.getLayoutParams();
        typeSpinner6Params=(LinearLayout.LayoutParams)typeSpinner6.getLayoutParams();
        layerSpinner7Params=(LinearLayout.LayoutParams)layerSpinner7.getLayoutParams();
        typeSpinner7Params=(LinearLayout.LayoutParams)typeSpinner7.getLayoutParams();
        layerSpinner8Params=(LinearLayout.LayoutParams)layerSpinner8.getLayoutParams();
        typeSpinner8Params=(LinearLayout.LayoutParams)typeSpinner8.getLayoutParams();
        layerSpinner9Params=(LinearLayout.LayoutParams)layerSpinner9.getLayoutParams();
        typeSpinner9Params=(LinearLayout.LayoutParams)typeSpinner9.getLayoutParams();
        layerSpinner10Params=(LinearLayout.LayoutParams)layerSpinner10.getLayoutParams();
        typeSpinner10Params=(LinearLayout.LayoutParams)typeSpinner10.getLayoutParams();
        visibilityGroupParams=(LinearLayout.LayoutParams)visibilityGroup.getLayoutParams();
        // Keeps each label on one line instead of wrapping when a width from resizeLayouts is
        // narrower than its text.
        label1.setSingleLine(true);
        label2.setSingleLine(true);
        label3.setSingleLine(true);
        label4.setSingleLine(true);
        label5.setSingleLine(true);
        label6.setSingleLine(true);
        label7.setSingleLine(true);
        label8.setSingleLine(true);
        label9.setSingleLine(true);
        label10.setSingleLine(true);
        // Title and radio texts come from string resources, while the row labels are fixed digit
        // strings.
        titleLabel.setText(getResources().getString(R.string.STR_snelknoppen_instellen));
        label1.setText("1");
        label2.setText("2");
        label3.setText("3");
        label4.setText("4");
        label5.setText("5");
        label6.setText("6");
        label7.setText("7");
        label8.setText("8");
        label9.setText("9");
        label10.setText("10");
        hiddenRadio.setText(getResources().getString(R.string.STR_niet_zichtbaar));
        visibleRadio.setText(getResources().getString(R.string.STR_zichtbaar));
        // Six type names are appended, each followed by '~', and STR_blok_plaatsen is handed to
        // TextHelper.appendResourceString together with the builder; the '~' separators let one
        // string carry all names to the split below.
        StringBuilder typesBuilder = new StringBuilder();
        typesBuilder.append(getResources().getString(R.string.STR_meet));
        typesBuilder.append("~");
		typesBuilder.append(getResources().getString(R.string.STR_verbind_met_punt));
		typesBuilder.append("~");
		typesBuilder.append(getResources().getString(R.string.STR_boog));
		typesBuilder.append("~");
		typesBuilder.append(getResources().getString(R.string.STR_polylijn));
		typesBuilder.append("~");
		typesBuilder.append(getResources().getString(R.string.STR_vlak));
		typesBuilder.append("~");
		typesBuilder.append(getResources().getString(R.string.STR_opmerken));
		typesBuilder.append("~");
		typesText = TextHelper.appendResourceString(getResources(), R.string.STR_blok_plaatsen, typesBuilder);
        // No escaping is done, so a type name that itself contains '~' would turn into two rows.
        typeOptions = typesText.split("~");
        // Each spinner gets its own adapter instance over the shared typeOptions array.
        typeSpinner1.setAdapter(new ButtonTypeAdapter(this, R.layout.hlp_rij, typeOptions));
        // Scans all rows without stopping: every row equal to button1Values[0] is selected in
        // turn, so with duplicate names the last match wins, and with no match the spinner stays
        // on its first row. The comparison is exact and case-sensitive.
        position = 0;
	    while (position < typeSpinner1.getCount()) {
	        if (typeSpinner1.getItemAtPosition(position).toString().equals(button1Values[0])) {
	            typeSpinner1.setSelection(position);
	        }
	        position++;
	    }
	    // Buttons 2 to 10 repeat the scan of button 1, each against its own buttonNValues[0].
	    typeSpinner2.setAdapter(new ButtonTypeAdapter(this, R.layout.hlp_rij, typeOptions));
	    position = 0;
	    while (position < typeSpinner2.getCount()) {
	        if (typeSpinner2.getItemAtPosition(position).toString().equals(button2Values[0])) {
	            typeSpinner2.setSelection(position);
	        }
	        position++;
	    }
	    typeSpinner3.setAdapter(new ButtonTypeAdapter(this, R.layout.hlp_rij, typeOptions));
	    position = 0;
	    while (position < typeSpinner3.getCount()) {
	        if (typeSpinner3.getItemAtPosition(position).toString().equals(button3Values[0])) {
	            typeSpinner3.setSelection(position);
	        }
	        position++;
	    }
	    typeSpinner4.setAdapter(new ButtonTypeAdapter(this, R.layout.hlp_rij, typeOptions));
	    position = 0;
	    while (position < typeSpinner4.getCount()) {
	        if (typeSpinner4.getItemAtPosition(position).toString().equals(button4Values[0])) {
	            typeSpinner4.setSelection(position);
	        }
	        position++;
	    }
	    typeSpinner5.setAdapter(new ButtonTypeAdapter(this, R.layout.hlp_rij, typeOptions));
	    position = 0;
	    while (position < typeSpinner5.getCount()) {
	        if (typeSpinner5.getItemAtPosition(position).toString().equals(button5Values[0])) {
	            typeSpinner5.setSelection(position);
	        }
	        position++;
	    }
	    typeSpinner6.setAdapter(new ButtonTypeAdapter(this, R.layout.hlp_rij, typeOptions));
	    position = 0;
	    while (position < typeSpinner6.getCount()) {
	        if (typeSpinner6.getItemAtPosition(position).toString().equals(button6Values[0])) {
	            typeSpinner6.setSelection(position);
	        }
	        position++;
	    }
	    typeSpinner7.setAdapter(new ButtonTypeAdapter(this, R.layout.hlp_rij, typeOptions));
	    position = 0;
	    while (position < typeSpinner7.getCount()) {
	        if (typeSpinner7.getItemAtPosition(position).toString().equals(button7Values[0])) {
	            typeSpinner7.setSelection(position);
	        }
	        position++;
	    }
	    typeSpinner8.setAdapter(new ButtonTypeAdapter(this, R.layout.hlp_rij, typeOptions));
	    position = 0;
	    while (position < typeSpinner8.getCount()) {
	        if (typeSpinner8.getItemAtPosition(position).toString().equals(button8Values[0])) {
	            typeSpinner8.setSelection(position);
	        }
	        position++;
	    }
	    typeSpinner9.setAdapter(new ButtonTypeAdapter(this, R.layout.hlp_rij, typeOptions));
	    position = 0;
	    while (position < typeSpinner9.getCount()) {
	        if (typeSpinner9.getItemAtPosition(position).toString().equals(button9Values[0])) {
	            typeSpinner9.setSelection(position);
	        }
	        position++;
	    }
	    typeSpinner10.setAdapter(new ButtonTypeAdapter(this, R.layout.hlp_rij, typeOptions));
	    position = 0;
	    while (position < typeSpinner10.getCount()) {
	        if (typeSpinner10.getItemAtPosition(position).toString().equals(button10Values[0])) {
	            typeSpinner10.setSelection(position);
	        }
	        position++;
	    }
        // Example: "b&A&a" splits into ["b", "A", "a"]. A value made only of '&' characters splits
        // into an empty array, and layerList.get(0) below then throws IndexOutOfBoundsException;
        // an empty value gives [""], which becomes one empty row.
        layerParts=layersParam.split("&");
        layerList = new ArrayList<String>();
        position = 0;
	    while (position < layerParts.length) {
	    	layerList.add(layerParts[position]);
	        position++;
	    }
	    // Natural String order compares UTF-16 code units, so uppercase sorts before lowercase:
	    // ["b", "A", "a"] becomes ["A", "a", "b"].
	    Collections.sort(layerList);
	    // The unsorted value is dropped here; layersParam ends up holding the sorted, '&'-joined
	    // names.
	    layersParam = "";
	    layerBuilder = new StringBuilder();
	    // The first name goes in without a separator and each later one after an '&', so ["A",
	    // "a", "b"] rejoins as "A&a&b".
	    layerBuilder.append(layerList.get(0));
	    position = 1;
	    // layerParts.length equals layerList.size() because the copy loop added every part, so
	    // this bound reaches the last sorted name.
	    while (position < layerParts.length) {
	    	layerBuilder.append("&");
	    	layerBuilder.append(layerList.get(position));
	        position++;
	    }
	    layersParam = layerBuilder.toString();
        // Empty names sort first, so splitting the rejoined text gives back the same names in the
        // same sorted order, and the layer adapters get that array.
        layerOptions = layersParam.split("&");
        layerSpinner1.setAdapter(new LayoutNameAdapter(this, R.layout.hlp_rij, layerOptions));
        position = 0;
	    while (position < layerSpinner1.getCount()) {
	        // Layer rows are matched against index 1 of each button value, with the same
	        // exact-case, last-match-wins rule as the type scan.
	        if (layerSpinner1.getItemAtPosition(position).toString().equals(button1Values[1])) {
	            layerSpinner1.setSelection(position);
	        }
	        position++;
	    }
	    layerSpinner2.setAdapter(new LayoutNameAdapter(this, R.layout.hlp_rij, layerOptions));
	    position = 0;
	    while (position < layerSpinner2.getCount()) {
	        if (layerSpinner2.getItemAtPosition(position).toString().equals(button2Values[1])) {
	            layerSpinner2.setSelection(position);
	        }
	        position++;
	    }
	    layerSpinner3.setAdapter(new LayoutNameAdapter(this, R.layout.hlp_rij, layerOptions));
	    position = 0;
	    // The bound comes from layerSpinner1, whose count equals layerSpinner3's because both
	    // adapters wrap the same layerOptions array.
	    while (position < layerSpinner1.getCount()) {
	        if (layerSpinner3.getItemAtPosition(position).toString().equals(button3Values[1])) {
	            layerSpinner3.setSelection(position);
	        }
	        position++;
	    }
	    layerSpinner4.setAdapter(new LayoutNameAdapter(this, R.layout.hlp_rij, layerOptions));
	    position = 0;
	    while (position < layerSpinner4.getCount()) {
	        if (layerSpinner4.getItemAtPosition(position).toString().equals(button4Values[1])) {
	            layerSpinner4.setSelection(position);
	        }
	        position++;
	    }
	    layerSpinner5.setAdapter(new LayoutNameAdapter(this, R.layout.hlp_rij, layerOptions));
	    position = 0;
	    while (position < layerSpinner5.getCount()) {
	        if (layerSpinner5.getItemAtPosition(position).toString().equals(button5Values[1])) {
	            layerSpinner5.setSelection(position);
	        }
	        position++;
	    }
	    layerSpinner6.setAdapter(new LayoutNameAdapter(this, R.layout.hlp_rij, layerOptions));
	    position = 0;
	    while (position < layerSpinner6.getCount()) {
	        if (layerSpinner6.getItemAtPosition(position).toString().equals(button6Values[1])) {
	            layerSpinner6.setSelection(position);
	        }
	        position++;
	    }
	    layerSpinner7.setAdapter(new LayoutNameAdapter(this, R.layout.hlp_rij, layerOptions));
	    position = 0;
	    while (position < layerSpinner7.getCount()) {
	        if (layerSpinner7.getItemAtPosition(position).toString().equals(button7Values[1])) {
	            layerSpinner7.setSelection(position);
	        }
	        position++;
	    }
	    layerSpinner8.setAdapter(new LayoutNameAdapter(this, R.layout.hlp_rij, layerOptions));
	    position = 0;
	    while (position < layerSpinner8.getCount()) {
	        if (layerSpinner8.getItemAtPosition(position).toString().equals(button8Values[1])) {
	            layerSpinner8.setSelection(position);
	        }
	        position++;
	    }
	    layerSpinner9.setAdapter(new LayoutNameAdapter(this, R.layout.hlp_rij, layerOptions));
	    position = 0;
	    while (position < layerSpinner9.getCount()) {
	        if (layerSpinner9.getItemAtPosition(position).toString().equals(button9Values[1])) {
	            layerSpinner9.setSelection(position);
	        }
	        position++;
	    }
	    layerSpinner10.setAdapter(new LayoutNameAdapter(this, R.layout.hlp_rij, layerOptions));
	    position = 0;
	    while (position < layerSpinner10.getCount()) {
	        if (layerSpinner10.getItemAtPosition(position).toString().equals(button10Values[1])) {
	            layerSpinner10.setSelection(position);
	        }
	        position++;
	    }
	    // Only the exact text "aan" selects visible; any other value, including an empty one,
	    // selects hidden.
	    if(visibilityParam.equals("aan")) {
	    	if(!visibleRadio.isChecked()) {
	    		// Checking one radio button makes the RadioGroup clear the other, so after this
	    		// block exactly one of the two is ticked.
	    		visibleRadio.toggle();
	    	}
	    } else {
	    	if(!hiddenRadio.isChecked()) {
	    		hiddenRadio.toggle();
	    	}
	    }
	    // These icons are only sized; this class sets no images or handlers on them.
	    visibilityIcon = (ImageView) findViewById(R.id.IMG_ASI_snelknoppen_zichtbaar);
	    visibilityIconParams=(LinearLayout.LayoutParams)visibilityIcon.getLayoutParams();
		layerIcon1 = (ImageView) findViewById(R.id.IMG_ASI_snelknop1_laagnaam);
		layerIcon1Params=(LinearLayout.LayoutParams)layerIcon1.getLayoutParams();
		typeIcon1 = (ImageView) findViewById(R.id.IMG_ASI_snelknop1_type);
		typeIcon1Params=(LinearLayout.LayoutParams)typeIcon1.getLayoutParams();
		buttonIcon1 = (ImageView) findViewById(R.id.IMG_ASI_snelknop1);
		buttonIcon1Params=(LinearLayout.LayoutParams)buttonIcon1.getLayoutParams();
    	layerIcon2 = (ImageView) findViewById(R.id.IMG_ASI_snelknop2_laagnaam);
		layerIcon2Params=(LinearLayout.LayoutParams)layerIcon2.getLayoutParams();
		typeIcon2 = (ImageView) findViewById(R.id.IMG_ASI_snelknop2_type);
		typeIcon2Params=(LinearLayout.LayoutParams)typeIcon2.getLayoutParams();
		buttonIcon2 = (ImageView) findViewById(R.id.IMG_ASI_snelknop2);
		buttonIcon2Params=(LinearLayout.LayoutParams)buttonIcon2.getLayoutParams();
		layerIcon3 = (ImageView) findViewById(R.id.IMG_ASI_snelknop3_laagnaam);
		layerIcon3Params=(LinearLayout.LayoutParams)layerIcon3.getLayoutParams();
		typeIcon3 = (ImageView) findViewById(R.id.IMG_ASI_snelknop3_type);
		typeIcon3Params=(LinearLayout.LayoutParams)typeIcon3.getLayoutParams();
		buttonIcon3 = (ImageView) findViewById(R.id.IMG_ASI_snelknop3);
		buttonIcon3Params=(LinearLayout.LayoutParams)buttonIcon3.getLayoutParams();
		layerIcon4 = (ImageView) findViewById(R.id.IMG_ASI_snelknop4_laagnaam);
		layerIcon4Params=(LinearLayout.LayoutParams)layerIcon4.getLayoutParams();
		typeIcon4 = (ImageView) findViewById(R.id.IMG_ASI_snelknop4_type);
		typeIcon4Params=(LinearLayout.LayoutParams)typeIcon4.getLayoutParams();
		buttonIcon4 = (ImageView) findViewById(R.id.IMG_ASI_snelknop4);
		buttonIcon4Params=(LinearLayout.LayoutParams)buttonIcon4.getLayoutParams();
		layerIcon5 = (ImageView) findViewById(R.id.IMG_ASI_snelknop5_laagnaam);
		layerIcon5Params=(LinearLayout.LayoutParams)layerIcon5.getLayoutParams();
		typeIcon5 = (ImageView) findViewById(R.id.IMG_ASI_snelknop5_type);
		typeIcon5Params=(LinearLayout.LayoutParams)typeIcon5.getLayoutParams();
		buttonIcon5 = (ImageView) findViewById(R.id.IMG_ASI_snelknop5);
		buttonIcon5Params=(LinearLayout.LayoutParams)buttonIcon5.getLayoutParams();
		layerIcon6 = (ImageView) findViewById(R.id.IMG_ASI_snelknop6_laagnaam);
		layerIcon6Params=(LinearLayout.LayoutParams)layerIcon6.getLayoutParams();
		typeIcon6 = (ImageView) findViewById(R.id.IMG_ASI_snelknop6_type);
		typeIcon6Params=(LinearLayout.LayoutParams)typeIcon6.getLayoutParams();
		buttonIcon6 = (ImageView) findViewById(R.id.IMG_ASI_snelknop6);
		buttonIcon6Params=(LinearLayout.LayoutParams)buttonIcon6.getLayoutParams();
		layerIcon7 = (ImageView) findViewById(R.id.IMG_ASI_snelknop7_laagnaam);
		layerIcon7Params=(LinearLayout.LayoutParams)layerIcon7.getLayoutParams();
		typeIcon7 = (ImageView) findViewById(R.id.IMG_ASI_snelknop7_type);
		typeIcon7Params=(LinearLayout.LayoutParams)typeIcon7.getLayoutParams();
		buttonIcon7 = (ImageView) findViewById(R.id.IMG_ASI_snelknop7);
		buttonIcon7Params=(LinearLayout.LayoutParams)buttonIcon7.getLayoutParams();
		layerIcon8 = (ImageView) findViewById(R.id.IMG_ASI_snelknop8_laagnaam);
		layerIcon8Params=(LinearLayout.LayoutParams)layerIcon8.getLayoutParams();
		typeIcon8 = (ImageView) findViewById(R.id.IMG_ASI_snelknop8_type);
		typeIcon8Params=(LinearLayout.LayoutParams)typeIcon8.getLayoutParams();
		buttonIcon8 = (ImageView) findViewById(R.id.IMG_ASI_snelknop8);
		buttonIcon8Params=(LinearLayout.LayoutParams)buttonIcon8.getLayoutParams();
		layerIcon9 = (ImageView) findViewById(R.id.IMG_ASI_snelknop9_laagnaam);
		layerIcon9Params=(LinearLayout.LayoutParams)layerIcon9.getLayoutParams();
		typeIcon9 = (ImageView) findViewById(R.id.IMG_ASI_snelknop9_type);
		typeIcon9Params=(LinearLayout.LayoutParams)typeIcon9.getLayoutParams();
		buttonIcon9 = (ImageView) findViewById(R.id.IMG_ASI_snelknop9);
		buttonIcon9Params=(LinearLayout.LayoutParams)buttonIcon9.getLayoutParams();
		layerIcon10 = (ImageView) findViewById(R.id.IMG_ASI_snelknop10_laagnaam);
		layerIcon10Params=(LinearLayout.LayoutParams)layerIcon10.getLayoutParams();
		typeIcon10 = (ImageView) findViewById(R.id.IMG_ASI_snelknop10_type);
		typeIcon10Params=(LinearLayout.LayoutParams)typeIcon10.getLayoutParams();
		buttonIcon10 = (ImageView) findViewById(R.id.IMG_ASI_snelknop10);
		buttonIcon10Params=(LinearLayout.LayoutParams)buttonIcon10.getLayoutParams();
		// The OK and cancel params are read here and must exist before the size block below writes
		// their heights and resizeLayouts their widths.
		okButton = (ImageButton) findViewById(R.id.BTN_ASI_ok);
		okButtonParams=(LinearLayout.LayoutParams)okButton.getLayoutParams();
		cancelButton = (ImageButton) findViewById(R.id.BTN_ASI_annuleren);
		cancelButtonParams=(LinearLayout.LayoutParams)cancelButton.getLayoutParams();
		
		// Text sizes, heights and widths from Zalnezo_HST are applied only when the application
		// package equals the one named here. Every other package keeps the sizes from the layout
		// XML.
		if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
	    	// setTextSize(float) takes scaled pixels, so Zalnezo_HST.BB is rounded to a whole sp
	    	// value first.
	    	label10.setTextSize(Math.round(Zalnezo_HST.BB));
	    	label5.setTextSize(Math.round(Zalnezo_HST.BB));
	    	label6.setTextSize(Math.round(Zalnezo_HST.BB));
	    	label7.setTextSize(Math.round(Zalnezo_HST.BB));
	    	label8.setTextSize(Math.round(Zalnezo_HST.BB));
	    	label9.setTextSize(Math.round(Zalnezo_HST.BB));
	    	titleLabel.setTextSize(Math.round(Zalnezo_HST.BB));
	    	
	    	// LayoutParams heights are in pixels, so Zalnezo_HST.DB is rounded and cast to int.
	    	cancelButtonParams.height = (int) Math.round(Zalnezo_HST.DB);
			// Every spinner, every button, layer and type icon, the visibility icon and both
			// action buttons get height DB, while labels, the radio group and the radio buttons
			// keep their XML heights. Example: a DB of 96.6 rounds to 97.
			okButtonParams.height = (int) Math.round(Zalnezo_HST.DB);
			layerSpinner10Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeSpinner10Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerSpinner5Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeSpinner5Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerSpinner6Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeSpinner6Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerSpinner7Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeSpinner7Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerSpinner8Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeSpinner8Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerSpinner9Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeSpinner9Params.height = (int) Math.round(Zalnezo_HST.DB);
			buttonIcon1Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerIcon1Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeIcon1Params.height = (int) Math.round(Zalnezo_HST.DB);
			buttonIcon10Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerIcon10Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeIcon10Params.height = (int) Math.round(Zalnezo_HST.DB);
			buttonIcon2Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerIcon2Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeIcon2Params.height = (int) Math.round(Zalnezo_HST.DB);
			buttonIcon3Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerIcon3Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeIcon3Params.height = (int) Math.round(Zalnezo_HST.DB);
			buttonIcon4Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerIcon4Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeIcon4Params.height = (int) Math.round(Zalnezo_HST.DB);
			buttonIcon5Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerIcon5Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeIcon5Params.height = (int) Math.round(Zalnezo_HST.DB);
			buttonIcon6Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerIcon6Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeIcon6Params.height = (int) Math.round(Zalnezo_HST.DB);
			buttonIcon7Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerIcon7Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeIcon7Params.height = (int) Math.round(Zalnezo_HST.DB);
			buttonIcon8Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerIcon8Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeIcon8Params.height = (int) Math.round(Zalnezo_HST.DB);
			buttonIcon9Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerIcon9Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeIcon9Params.height = (int) Math.round(Zalnezo_HST.DB);
			visibilityIconParams.height = (int) Math.round(Zalnezo_HST.DB);
			// With these four, all ten labels and the title end with text size BB; for example a
			// BB of 17.5 rounds to 18.
			label1.setTextSize(Math.round(Zalnezo_HST.BB));
			label2.setTextSize(Math.round(Zalnezo_HST.BB));
			label3.setTextSize(Math.round(Zalnezo_HST.BB));
			label4.setTextSize(Math.round(Zalnezo_HST.BB));
			
			layerSpinner1Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeSpinner1Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerSpinner2Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeSpinner2Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerSpinner3Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeSpinner3Params.height = (int) Math.round(Zalnezo_HST.DB);
			layerSpinner4Params.height = (int) Math.round(Zalnezo_HST.DB);
			typeSpinner4Params.height = (int) Math.round(Zalnezo_HST.DB);
			
			// Widths are set last and only when the package check passed; in other packages the
			// params keep their XML values.
			resizeLayouts();
		}
		
		// Each listener receives this activity; clicks can only arrive after onCreate returns,
		// when every field above has been set.
		okButton.setOnClickListener(new QuickButtonSaveListener(this));
	    cancelButton.setOnClickListener(new CancelQuickButtonListener(this));
        
	}
	


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_act_snelknoppen_instellen, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}
	
	/**
	 * Leaves the menu unchanged, so it appears each time exactly as onCreateOptionsMenu inflated
	 * it.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning true keeps the menu displayable on every preparation.
		return true;
	}
}

/*
 * Screen where the user sets options for automatic measuring: a unit picked from "m" or "s", an
 * amount, a maximum angle and a point or polyline type. onCreate reads these from the starting
 * intent's extras, prefills the widgets and picks the matching unit and type, then hands the
 * activity to the listeners for the type group, start and cancel buttons. Layout params are kept
 * in fields so sizes set in onCreate can be recomputed in onConfigurationChanged through
 * applyScreenWidths. That resizing happens only when the app runs under one specific package name.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AutoMeetTypeCheckedListener;
import app.listeners.AutoMeasureConfirmListener;
import app.listeners.CancelClickListener;

public class ACT_automatisch_landmeten extends AppCompatActivity {

	/**
	 * Intent that started the activity; its string extras seed every input below.
	 */
	public Intent intent;
	public TextView titleLabel;
	public LayoutParams unitSpinnerParams;
	public LayoutParams amountFieldParams;
	public LayoutParams maxAngleFieldParams;
	public LayoutParams typeGroupParams;
	public LayoutParams pointRadioParams;
	public LayoutParams polylineRadioParams;
	public LayoutParams unitIconParams;
	public LayoutParams amountIconParams;
	public LayoutParams maxAngleIconParams;
	public LayoutParams typeIconParams;
	public LayoutParams cancelButtonParams;
	public LayoutParams startButtonParams;
	public Spinner unitSpinner;
	public RadioGroup typeGroup;
	public RadioButton pointRadio;
	public RadioButton polylineRadio;
	public EditText amountField;
	public EditText maxAngleField;
	public ImageView unitIcon;
	public ImageView amountIcon;
	public ImageView maxAngleIcon;
	public ImageView typeIcon;
	public ImageButton startButton;
	public ImageButton cancelButton;
	
	public TableRow maxAngleRow;
	
	/**
	 * Raw extras from the intent; getStringExtra gives null for a key that was not supplied.
	 */
	public String unitExtra;
	public String amountExtra;
	public String maxAngleExtra;
	public String typeExtra;
	/**
	 * Unit choices as one string separated by "~"; split into unitOptions, which backs both the
	 * spinner and RowAdapter.
	 */
	public String unitSpec;
	public String[] unitOptions;
	public String unitName;
	/**
	 * Only the value "punt" selects the point type; any other non-null value selects polyline.
	 */
	public String measureType;
	
	/**
	 * Looked up again on each back press rather than cached from onCreate.
	 */
	public InputMethodManager inputMethodManager;
	
	/**
	 * Each width is a percentage of Zalnezo_HST.xB: with 1000, the title gets 650, each button 300,
	 * the fields, spinner and radio group 700 and each icon 250, so an icon plus its field fill
	 * 95%.
	 */
	public void applyScreenWidths() {
		titleLabel.setWidth( Math.round( Zalnezo_HST.xB / 100 * 65 ) );
		cancelButtonParams.width = Math.round( Zalnezo_HST.xB / 100 * 30 );
		startButtonParams.width = Math.round( Zalnezo_HST.xB / 100 * 30 );
		unitSpinnerParams.width = Math.round( Zalnezo_HST.xB / 100 * 70 );
		unitIconParams.width = Math.round( Zalnezo_HST.xB / 100 * 25 );
		amountIconParams.width = Math.round( Zalnezo_HST.xB / 100 * 25 );
		typeIconParams.width = Math.round( Zalnezo_HST.xB / 100 * 25 );
		maxAngleIconParams.width = Math.round( Zalnezo_HST.xB / 100 * 25 );
		amountFieldParams.width = Math.round( Zalnezo_HST.xB / 100 * 70 );
		maxAngleFieldParams.width = Math.round( Zalnezo_HST.xB / 100 * 70 );
		typeGroupParams.width = Math.round( Zalnezo_HST.xB / 100 * 70 );
		
	}
	
	/**
	 * Back never finishes the activity, as super is not called; it only hides the keyboard.
	 * Leaving goes through the cancel button.
	 */
	@Override
	public void onBackPressed() { // terugtoets sluit de activiteit niet, maar verbergt alleen het keyboard
		
		// getSystemService may return null, which the check below guards against.
		inputMethodManager = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
		if ( null != inputMethodManager ) {
	        // The decor view's token covers the whole window, so the keyboard is hidden whichever
	        // field has focus.
	        inputMethodManager.hideSoftInputFromWindow( getWindow().getDecorView().getWindowToken(), 0 ); // keyboard verbergen
		}

	}
	
	@Override 
	public void onConfigurationChanged( Configuration newConfig ) { 

		// Activity requires this super call, otherwise it throws when the configuration changes.
		super.onConfigurationChanged( newConfig );
		
		if ( getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" ) ) { // alleen voor dit app-pakket
			// h1 gets the new configuration before the widths are recomputed, so applyScreenWidths
			// sees Zalnezo_HST.xB as it stands after that call.
			Zalnezo_HST.h1( newConfig );
			
			applyScreenWidths();

		}
		
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Layout and ids come from the R class of the eu.zalnezo.apglossurveywizard package, not
		// this activity's own package.
		setContentView( eu.zalnezo.apglossurveywizard.R.layout.act_automatisch_landmeten );

		intent = getIntent();
		// Keys are Dutch: unit, amount, maximum angle and measuring type.
		unitExtra = intent.getStringExtra( "eenheid" );
		amountExtra = intent.getStringExtra( "hoeveelheid" );
		maxAngleExtra = intent.getStringExtra( "maximale_hoek" );
		measureType = intent.getStringExtra( "meettype" );
		
		maxAngleRow = (TableRow) findViewById( eu.zalnezo.apglossurveywizard.R.id.TBR_AAL_max_hoek );
		
		titleLabel = (TextView) findViewById( eu.zalnezo.apglossurveywizard.R.id.LBL_AAL_titel );
		titleLabel.setSingleLine( true );
		String titleText = getResources().getString( eu.zalnezo.apglossurveywizard.R.string.STR_automatisch_landmeten );
		titleLabel.setText( titleText );

		unitSpinner = (Spinner) findViewById( eu.zalnezo.apglossurveywizard.R.id.CBX_AAL_eenheidwaarde );
		unitSpinnerParams = (LayoutParams) unitSpinner.getLayoutParams();
		typeGroup = (RadioGroup) findViewById( eu.zalnezo.apglossurveywizard.R.id.RGP_LLT_AAL_type_automatisch_meten );
		typeGroupParams = (LayoutParams) typeGroup.getLayoutParams();
		pointRadio = (RadioButton) findViewById( eu.zalnezo.apglossurveywizard.R.id.RDB_AAL_type_automatisch_meten_punt );
		pointRadioParams = (LayoutParams) pointRadio.getLayoutParams();
		String pointText = getResources().getString( eu.zalnezo.apglossurveywizard.R.string.STR_punt );
		pointRadio.setText( pointText );
		polylineRadio = (RadioButton) findViewById( eu.zalnezo.apglossurveywizard.R.id.RDB_AAL_type_automatisch_meten_polyline );
		polylineRadioParams = (LayoutParams) polylineRadio.getLayoutParams();
		String polylineText = getResources().getString( eu.zalnezo.apglossurveywizard.R.string.STR_polylijn );
		polylineRadio.setText( polylineText );
		amountField = (EditText) findViewById( eu.zalnezo.apglossurveywizard.R.id.TBX_AAL_hoeveelheidwaarde );
		amountFieldParams = (LayoutParams) amountField.getLayoutParams();
		String amountEntryPrompt = getResources().getString( eu.zalnezo.apglossurveywizard.R.string.STR_hoeveelheid );
		amountField.setHint( amountEntryPrompt );
		// A missing extra is null, which leaves the field empty so its hint shows.
		amountField.setText( amountExtra );
		maxAngleField = (EditText) findViewById( eu.zalnezo.apglossurveywizard.R.id.TBX_AAL_max_hoekwaarde );
		maxAngleFieldParams = (LayoutParams) maxAngleField.getLayoutParams();
		String angleEntryPrompt = getResources().getString( eu.zalnezo.apglossurveywizard.R.string.STR_maximale_hoek );
		maxAngleField.setHint( angleEntryPrompt );
		maxAngleField.setText( maxAngleExtra );
		unitSpec = "m~s";
		// "m~s" splits into {"m", "s"}, giving the spinner two entries.
		unitOptions = unitSpec.split( "~" );
		unitSpinner.setAdapter( new RowAdapter( this, eu.zalnezo.apglossurveywizard.R.layout.hlp_rij, unitOptions ) );
		
		// Selects the entry equal to unitExtra; with "s" the match is i = 1. A null or unknown
		// unit matches nothing, and the spinner stays on entry 0.
		for ( int i = 0 ; i < unitSpinner.getCount() ; i++ ) {
			if ( unitSpinner.getItemAtPosition( i ).toString().equals( unitExtra ) ) {
				unitSpinner.setSelection( i );
			}
		}
		unitIcon = (ImageView) findViewById( eu.zalnezo.apglossurveywizard.R.id.IMG_AAL_eenheid ); // icoontje voor eenheid
		unitIconParams = (LayoutParams) unitIcon.getLayoutParams();
		amountIcon = (ImageView) findViewById( eu.zalnezo.apglossurveywizard.R.id.IMG_AAL_hoeveelheid ); // icoontje voor hoeveelheid
		amountIconParams = (LayoutParams) amountIcon.getLayoutParams();
		typeIcon = (ImageView) findViewById( eu.zalnezo.apglossurveywizard.R.id.IMG_AAL_type ); // icoontje voor metingentype
		typeIconParams = (LayoutParams) typeIcon.getLayoutParams();
		maxAngleIcon = (ImageView) findViewById( eu.zalnezo.apglossurveywizard.R.id.IMG_AAL_max_hoek ); // icoontje voor max hoek
		maxAngleIconParams = (LayoutParams) maxAngleIcon.getLayoutParams();
		startButton = (ImageButton) findViewById( eu.zalnezo.apglossurveywizard.R.id.BTN_AAL_starten );
		startButtonParams = (LayoutParams) startButton.getLayoutParams();
		cancelButton = (ImageButton) findViewById( eu.zalnezo.apglossurveywizard.R.id.BTN_AAL_annuleren );
		cancelButtonParams = (LayoutParams) cancelButton.getLayoutParams();

		// For "punt" the maximum angle row is removed from the layout (GONE takes no space) and
		// the point button is checked. Otherwise the row stays and polyline is checked.
		if ( measureType.equals( "punt" ) ) {
			maxAngleRow.setVisibility( View.GONE );
			if ( !pointRadio.isChecked() ){
				 // Checking one button in the RadioGroup unchecks the other. The checked listener
				 // is not attached yet, so this initial choice does not reach it.
				 pointRadio.toggle();
			}
		}
		else {
			if ( !polylineRadio.isChecked() ){
				polylineRadio.toggle();
			}
		}
		
		// Heights and text sizes are taken from Zalnezo_HST fields; the spinner gets 4 pixels more
		// than the other controls.
		if ( getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" ) ) { // alleen voor dit app-pakket de lettertypegrootte aanpassen

			titleLabel.setTextSize( Math.round( Zalnezo_HST.BB ) );
			cancelButtonParams.height = (int) Math.round( Zalnezo_HST.DB );
			startButtonParams.height = (int) Math.round( Zalnezo_HST.DB );
			unitSpinnerParams.height = (int) Math.round( Zalnezo_HST.DB ) + 4;
			unitIconParams.height = (int) Math.round( Zalnezo_HST.DB );
			amountIconParams.height = (int) Math.round( Zalnezo_HST.DB );
			maxAngleIconParams.height = (int) Math.round( Zalnezo_HST.DB );
			typeIconParams.height = (int) Math.round( Zalnezo_HST.DB );
			polylineRadioParams.height = (int) Math.round( Zalnezo_HST.DB );
			pointRadioParams.height = (int) Math.round( Zalnezo_HST.DB );
			polylineRadio.setTextSize( Math.round( Zalnezo_HST.CB ) );
			pointRadio.setTextSize( Math.round( Zalnezo_HST.CB ) );
			amountField.setTextSize( Math.round( Zalnezo_HST.AB ) );
			maxAngleField.setTextSize( Math.round( Zalnezo_HST.AB ) );

			// The same width code runs again on each configuration change.
			applyScreenWidths(); // breedtes naar schermbreedte
			
		}
		
		// The listeners are attached last, after the fields and the initial radio state are set,
		// so they start from the prefilled screen.
		typeGroup.setOnCheckedChangeListener( new AutoMeetTypeCheckedListener( this ) );
		startButton.setOnClickListener( new AutoMeasureConfirmListener( this ) );
		cancelButton.setOnClickListener( new CancelClickListener( this ) );
		
	}
	
	/**
	 * Non-static inner class: it uses the activity's inflater and its unitOptions array rather
	 * than the list handed to super.
	 */
	public class RowAdapter extends ArrayAdapter<String> { // eigen rij-layout voor de dropdown-CBX'en
		public RowAdapter(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			// The dropdown list and the closed spinner share one row layout.
			return getNewView( position, prnt );
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			// The recycled cnvtView is ignored, so every call inflates a new row.
			return getNewView( pos, prnt );
		}

		public View getNewView(int position, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			// Passing the parent with attachToRoot false lets the row take its layout params from
			// the parent without being added to it.
			View mySpnrRow = inflater.inflate( eu.zalnezo.apglossurveywizard.R.layout.hlp_rij, parent, false );
			TextView spnrTxtView = (TextView) mySpnrRow.findViewById( eu.zalnezo.apglossurveywizard.R.id.RIJ_HLP_rij );
			// An empty option keeps whatever text the row layout defines.
			if ( unitOptions[ position ].length() >= 1 )
				spnrTxtView.setText( unitOptions[ position ] );
			return mySpnrRow;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu( final Menu menu ) {

		MenuInflater scanlandMenuInflater = getMenuInflater();
		// The inflated menu resource holds the items for this screen.
		scanlandMenuInflater.inflate( eu.zalnezo.apglossurveywizard.R.menu.menu_act_automatisch_meten, menu );
		
		return true;
		
	}

	@Override
	public boolean onPrepareOptionsMenu( final Menu menu ) {

		// Returning true keeps the menu shown on every open, unchanged from the one
		// onCreateOptionsMenu built.
		return true;
	
	}

}

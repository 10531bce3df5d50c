package eu.zalnezo.apgloshst;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.LevelAdjustCancelClickListener;
import app.listeners.PeilApplyClickListener;

import eu.zalnezo.apglossurveywizard.R;

/**
 * Screen for editing a peil value received in the "peil" extra. OK and cancel are handled by
 * listeners that receive this activity.
 */
public class ACT_peil_aanpassen extends AppCompatActivity
{
    public Intent launchIntent;          // doorgestuurde input
    public String peilValue;             // doorgestuurde peilwaarde
    public TextView titleLabel;          // titel label
    public EditText peilInput;           // invoerveld voor peil
    public ImageView peilIcon;           // icoon voor peil invoerveld
    public ImageButton okButton;         // knop voor doorgeven peil
    public ImageButton cancelButton;     // knop voor annuleren wijzigen peil
    public LinearLayout.LayoutParams peilIconParams;        // breedte bepalende eigenschappen van het icoon
    public LinearLayout.LayoutParams okParams;              // breedte bepalende eigenschappen van de OK knop
    public LinearLayout.LayoutParams cancelParams;          // breedte bepalende eigenschappen van de Annuleren knop
    public LinearLayout.LayoutParams inputParams;           // breedte bepalende eigenschappen van de EditText box
    public InputMethodManager inputMethodManager;
    
    // laad native bibliotheken
    static 
    {    
        // Runs once when the class is first initialized, before any instance exists. If a library
        // cannot be found, UnsatisfiedLinkError is thrown and the activity cannot be created.
        System.loadLibrary("kaart-lib");
        System.loadLibrary("transformatie-lib");
        System.loadLibrary("tekst-lib");
        System.loadLibrary("wiskunde-lib");
    }
    
    //*********************************************************************************************
    // onCreate()
    // Voert initialisatie handelingen uit
    // Output: niets
    //*********************************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.act_peil_aanpassen );
        
	    // lees doorgestuurde variabelen	  
        launchIntent = this.getIntent();
	    // May be null when the extra is missing. setText then leaves the field empty, so the hint
	    // shows.
	    peilValue = launchIntent.getStringExtra( "peil" );

        // zoek beeld componenten
        titleLabel = ( TextView ) findViewById( R.id.LBL_PAP_titel );
        peilInput = ( EditText ) findViewById( R.id.TBX_PAP_peilwaarde );
        // The cast requires the field to sit directly in a LinearLayout. The same holds for the
        // icon and button params below.
        inputParams = ( LinearLayout.LayoutParams ) peilInput.getLayoutParams();
        titleLabel.setText( getResources().getString( R.string.STR_peil ));
        peilInput.setHint( getResources().getString( R.string.STR_peil ));
        peilInput.setText( peilValue );
        // setRawInputType only selects a signed decimal keyboard. Unlike setInputType it installs
        // no key listener, so the field does not filter what is typed or pasted.
        peilInput.setRawInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        peilIcon = ( ImageView ) this.findViewById( R.id.IMG_PAP_peil );
        peilIconParams = ( LinearLayout.LayoutParams ) peilIcon.getLayoutParams();
        okButton = ( ImageButton ) this.findViewById( R.id.BTN_PAP_ok );
        okParams = ( LinearLayout.LayoutParams ) okButton.getLayoutParams();
        cancelButton = ( ImageButton ) this.findViewById( R.id.BTN_PAP_annuleren );
        cancelParams = ( LinearLayout.LayoutParams ) cancelButton.getLayoutParams();
        
        // houd actieknoppen op het juiste formaat
        if ( this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") )
        {
            titleLabel.setTextSize( Math.round( Zalnezo_HST.labelTextSize ) );
            cancelParams.height = (int) Math.round( Zalnezo_HST.elementHeight );
            okParams.height = (int) Math.round( Zalnezo_HST.elementHeight );
            peilIconParams.height = (int) Math.round( Zalnezo_HST.elementHeight );
            // The input uses its own text size, separate from the label size.
            peilInput.setTextSize( Math.round( Zalnezo_HST.inputTextSize ) );
            applyWidths();
        }

        // OK knop
        okButton.setOnClickListener( new PeilApplyClickListener( this ));
        
        // Annuleren knop
        cancelButton.setOnClickListener( new LevelAdjustCancelClickListener( this ));
    }
    
    //*********************************************************************************************
    // applyWidths()
    // past breedte aan
    // Variabelen:
    //  - geen
    // Voorwaarden:
    //  - geen
    // Resultaat:
    //  - gewijzigde parameters voor breedte
    //*********************************************************************************************
    public void applyWidths()
    {
        // With a screenWidth of 1200 the title gets 780, each button 360, the icon 300 and the
        // input 840. Icon and input together take 95 percent.
        titleLabel.setWidth( Math.round(( Zalnezo_HST.screenWidth / 100 ) * 65 ) );
        cancelParams.width = Math.round(( Zalnezo_HST.screenWidth / 100) * 30 );
        okParams.width = Math.round(( Zalnezo_HST.screenWidth / 100 ) * 30 );
        peilIconParams.width = Math.round(( Zalnezo_HST.screenWidth / 100 ) * 25 );
        inputParams.width = Math.round(( Zalnezo_HST.screenWidth / 100 ) * 70 );
    }    
    
    //*********************************************************************************************
    // onBackPressed()
    // Vangt de back button van de telefoon af en schakelt het toetsenbord om.
    //*********************************************************************************************
    @Override
    public void onBackPressed()
    {
        // super is not called, so Back never finishes this activity; it only hides the soft
        // keyboard.
        inputMethodManager = (InputMethodManager) getSystemService( Activity.INPUT_METHOD_SERVICE); 
	    // getSystemService can return null, and the press is then ignored.
	    if ( inputMethodManager != null )
	    { 
            // Hides the keyboard, if it is shown.
            inputMethodManager.hideSoftInputFromWindow( getWindow().getDecorView().getWindowToken(), 0 ); 
        } 
    }          
                
    //*********************************************************************************************
    // onConfigurationChanged()
    //*********************************************************************************************
    @Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		// Called only for configuration changes declared in the manifest for this activity.
		// Otherwise onCreate runs again on a new instance.
		super.onConfigurationChanged( newConfig );

        // past schermeigenschappen aan indien nodig
        if ( this.getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" ))
        {
            // mogelijke wijziging van breedte en schermvulling
            Zalnezo_HST.updateScreenMetrics( newConfig );

            applyWidths();
        }
	}

    //*********************************************************************************************
    // onCreateOptionsMenu()
    // Bouwt de optie knoppen van het "action bar" component op
    // Input: het aangemaakte menu
    //*********************************************************************************************
    @Override
    public boolean onCreateOptionsMenu( Menu  menu )
    {
        // laad het menu uit de XML definitie
        getMenuInflater().inflate( R.menu.menu_act_peil_aanpassen, menu );
        // Returning true makes the menu visible.
        return true;
    }

    //*********************************************************************************************
    // onPrepareOptionsMenu()
    // Bereidt het laten zien van het menu voor
    // Input: het aangemaakte menu
    //*********************************************************************************************
    @Override
    public boolean onPrepareOptionsMenu( Menu  menu )
    {
        // Returning true keeps the menu shown unchanged each time it opens.
        return true;
    }
}

package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

import app.listeners.AttributeCancelListener2;
import app.listeners.FileListCollector;
import app.listeners.OpenDocumentTreeClickListener2;
import app.listeners.OpenFileClickListener;
import app.listeners.OpenenClickListener;

import eu.zalnezo.apglossurveywizard.R;

import java.util.List;

/** Deze klasse stelt het scherm voor om gegevens voor het openen van een bestand op te geven
 *
 */
public class ACT_openen extends AppCompatActivity {
	// Constanten
	public static final int NO_FLAGS = 0;
	
	// Vaste waarden
    public Context               appContext;          // de context waarbinnen deze Activity wordt uitgevoerd.
    public String                purpose;             // het doel waarvoor deze invoer gebruikt moet worden
    public Intent                launchIntent;        // het intent waarmee deze activity wordt gestart
    public Uri                   mapUri;              // de URI van de te gebruiken map
    public String                mapUriText;          // de URI van de te gebruiken map (als tekst)
    public String                country;             // de naam van het land waarin wordt gemeten
    public String                ellipsoid;           // de naam van de ellipsoid
    public String                coordinateSystem;    // de naam van het coördinatenstelsel 
    public String                gisMethod;           // de GIS-methode
    public String                scaleFactor;         // de vermenigvuldigingsfactor
    public String                adsEnabled;          // "ja" als er een advertentie getoond moet worden
    
    // Verbindingen met de gebruikersinterface;
    public TextView              titleLabel;          // het label voor de titel van het scherm
    public TextView              mapNameLabel;        // het label voor de mapnaam
    public ImageView             mapNameImage;        // de afbeelding bij het label voor de mapnaam
    public Spinner               fileNameSpinner;     // de spinner voor het kiezen van een bestand 
    public ImageView             fileNameImage;       // de afbeelding bij de spinner voor de bestandsnaam
    public ImageButton           okButton;            // de OK-knop
    public ImageButton           cancelButton;        // de cancel knop
    public LinearLayout.LayoutParams mapNameImageParams, fileNameImageParams, okButtonParams, cancelButtonParams;

    /**
     * The RowAdapter rows are drawn from this array, so replacing it without a new adapter shows
     * stale or out-of-range rows.
     */
    public String[]              spinnerItems;

    public AdView                adView;
    
    public List<String>          stringList;
    public StringBuilder         textBuffer = new StringBuilder();
    public int                   counterD, counterC;
    public String                fileName, fileNameAlt;
    public String                v3_bestandsnaam, v3_bestandsnaamextalt; // naam en extensie van het bestand dat FileListCollector bekijkt
    public static int            state;               // gelezen door OpenenClickListener
    
    // Waarden die zijn ingevuld in een volgend scherm
    public String                countryResult, ellipsoidResult, coordSystemResult;
    public Intent                resultIntent;
    public String                decimalSeparator;
    
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_openen);
		appContext = this.getApplicationContext();
        
        launchIntent      = getIntent();
        // The extra names here are the keys the caller must use. Several of them
        // ("vermenigvuldigingsfactor", "land", "ellipsoid", "coordinatenstelsel") are returned
        // under the same names.
        mapUriText        = launchIntent.getStringExtra("mapuri");
        purpose           = launchIntent.getStringExtra("doel");
        country           = launchIntent.getStringExtra("land");
        ellipsoid         = launchIntent.getStringExtra("ellipsoid");
        coordinateSystem  = launchIntent.getStringExtra("coordinatenstelsel");
        gisMethod         = launchIntent.getStringExtra("gismethode");
        scaleFactor       = launchIntent.getStringExtra("vermenigvuldigingsfactor");
        adsEnabled        = launchIntent.getStringExtra("advertentie");
        

        // Toon en laad een advertentie indien gewenst, anders wordt de advertentie verborgen
        adView = (AdView) findViewById(R.id.AVW_AOP_advertentie);
        // Only the exact value "ja" loads an ad; any other value hides the view. The "advertentie"
        // extra must be present.
        if( adsEnabled.equals("ja")) {
      	  // The callback body is empty, so the ad request below is sent without waiting for it.
      	  MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            AdRequest adRequest = adBuilder.build();
            adView.loadAd(adRequest);
        } else
      	  adView.setVisibility(View.GONE);

        titleLabel      = findViewById(R.id.LBL_AOP_titel);    	  
    	titleLabel.setText(getResources().getString(R.string.STR_open));
        mapNameLabel   = findViewById(R.id.LBL_AOP_mapnaam);
        mapNameImage   = findViewById(R.id.IMG_AOP_mapnaam);
        // The casts assume these views sit directly in a LinearLayout. Any other parent throws
        // ClassCastException.
        mapNameImageParams = (LinearLayout.LayoutParams)mapNameImage.getLayoutParams();
        fileNameImage  = findViewById(R.id.IMG_AOP_bestandsnaam);
        fileNameImageParams = (LinearLayout.LayoutParams)fileNameImage.getLayoutParams();
        okButton       = findViewById(R.id.BTN_AOP_ok);
        okButtonParams = (LinearLayout.LayoutParams)okButton.getLayoutParams();
        cancelButton   = findViewById(R.id.BTN_AOP_annuleren);
        cancelButtonParams = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();
        fileNameSpinner   = findViewById(R.id.CBX_AOP_bestandsnaamwaarde);
        LinearLayout.LayoutParams fileNameSpinnerParams = (LinearLayout.LayoutParams)fileNameSpinner.getLayoutParams();

        // Haal de mapnaam op en toon die
        if( mapUriText.length() < 1 ) {
          // Splitting "" gives an array with one empty string, not an empty array. The spinner
          // therefore gets one blank row, and inflateRow leaves that row's text unset.
          spinnerItems = "".split("\\|");
          fileNameSpinner.setAdapter(new RowAdapter(this, R.layout.hlp_rij, spinnerItems));
        } else {
          mapUri = Uri.parse(mapUriText);
          DocumentFile mapDirectory = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(mapUriText));
          mapNameLabel.setText(mapDirectory.getName());
          
          // Controleer op de beschikbare bestanden
          checkSelectedFiles(mapUri);
        }
        
        // Pas de afmetingen aan voor de huidige afmetingen van het scherm voor deze app-variant
        if( this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ) {
         // Verwerk de celafmetingen voor het huidige scherm
         mapNameLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
         mapNameImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
         fileNameImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
         titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
         cancelButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
         okButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
         // The LayoutParams objects fetched above are changed in place. That is why they were read
         // before this branch.
         applyScreenWidths();
        }
  
        
        // Stel listeners in
        mapNameLabel.setOnClickListener(new OpenDocumentTreeClickListener2(this));
        // One shared listener instance is used here. The other three listeners are created per
        // activity and hold a reference to it.
        titleLabel.setOnClickListener(OpenenClickListener.INSTANCE);
        okButton.setOnClickListener(new OpenFileClickListener(this));
        cancelButton.setOnClickListener(new AttributeCancelListener2(this));
        
    } // Einde methode - onCreate
    
    
    /** Deze methode wordt aangeroepen om de breedte van de schermelementen voor het huidige scherm
     *  opnieuw in te stellen
     * 
     */
    public void applyScreenWidths( ){
        // Widths are percentages of Zalnezo_HST.screenWidth: label 70, images 25, title 65, buttons
        // 30 each. For a width of 1000 this gives 700, 250, 650 and 300.
        mapNameLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        mapNameImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        fileNameImageParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        
        titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        okButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        cancelButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
    } // Einde methode - applyScreenWidths
    
    
    /** Deze methode haalt de bestanden in de gegeven map op, toont een wachtscherm
     *  en laat de bestanden in een aparte thread controleren
     * 
     * @param uri de URI van de map
     */
    public void checkSelectedFiles(Uri uri) {
      // Houdt bij tot waar de methode is gekomen, voor de foutmelding
      String step = null;
		try {
      // Each step letter is overwritten as the method advances. The catch reports the last one
      // reached, which shows how far the method got.
      step = "b";
      // Haal eerst de map op
      DocumentFile file = DocumentFile.fromTreeUri(this.getApplicationContext(), uri);
      
      // Bepaal de fileList
      DocumentFile[] fileList;
      // The file list is read on the calling thread. Only the inspection of the files runs on the
      // new thread.
      fileList = file.listFiles();
      step = "c";
      step = "d";
      	    	
      // Geef een venster met wachttekst tevoorschijn
      Zalnezo_HST.waitScreenActive = true;
      // The wait screen receives its title and the ad setting through these two extras.
      Intent intent = new Intent(this.getApplicationContext(), ACT_wachtscherm.class);
      step = "e";
      intent.putExtra("titel", this.getResources().getString(R.string.STR_bestanden_controleren));
      intent.putExtra("advertentie", Zalnezo_HST.adsSetting);
      this.startActivity(intent);
      step = "f";
      
      // Inspecteer de bestanden 
      Thread thread = new Thread(new FileListCollector(this, fileList));
      // Started after the wait screen has been launched. The collector receives this activity and
      // the list read above.
      thread.start();
    } catch(Exception e) {
      // Reports under the fixed tag "ACT_openen-FNT_bestanden_ophalen1" with the last step
      // reached. The exception is not rethrown.
      Zalnezo_HST.reportError(this.getApplicationContext(), this.getPackageName(), this.getResources().getString(R.string.STR_alias), e.getStackTrace(),
                            "ACT_openen-FNT_bestanden_ophalen1", step, "");
      Zalnezo_HST.wachtvlagZetten(false);
    }
  } // Einde methode - checkSelectedFiles

    /** Deze methode verwerkt het antwoord van een eerder gestart scherm
	 * 
	 * @param requestCode de code waaronder het antwoord kan verwacht worden
	 * @param resultCode de code die aangeeft of het scherm correct is afgesloten
	 * @param intent het Intent-object dat de waarden voor de afhandeling draagt
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
        
        // Indien het antwoord in orde is, verwerk het dan
        if (resultCode == RESULT_OK) {
        	// Code 3 only shows the newly chosen map and scans it again. It returns before
        	// finish(), so this screen stays open for picking a file.
        	if (requestCode == 3) {
               // Haal de URI van de gekozen map op
               mapUri = intent.getData();
               DocumentFile mapDirectory = DocumentFile.fromTreeUri(getApplicationContext(), mapUri);

               // Toon de naam van de mapnaam op het scherm
               mapNameLabel.setText(mapDirectory.getName());
               
               // Controleer daarna de in die map opgeslagen bestanden
               checkSelectedFiles(mapUri);
               return;
        	} else if ((requestCode == 4 || requestCode == 12) && resultCode == RESULT_OK) {
                // This overwrites the scale factor received at launch. The extra put below is the
                // value returned by the sub-screen.
                scaleFactor = intent.getStringExtra("vermenigvuldigingsfactor");
                countryResult = intent.getStringExtra("land");
                ellipsoidResult = intent.getStringExtra("ellipsoid");
                coordSystemResult = intent.getStringExtra("coordinatenstelsel");
  		
        		DocumentFile mapDirectory = DocumentFile.fromTreeUri(getApplicationContext(), mapUri);
        		// Needs mapUri and fileName to be non-null here. The same lookup is repeated in
        		// every branch from 4 to 11.
        		DocumentFile fileURI = mapDirectory.findFile(fileName);
        		Uri uri = fileURI.getUri();
        		// This is the launch intent, not a new one, so every extra it was started with
        		// ("mapuri", "doel", "land", and so on) goes back to the caller along with the
        		// values added here.
        		Intent boodschap = this.getIntent();
        	    boodschap.putExtra("naam", fileName);
        	    boodschap.putExtra("uri", uri.toString());
        	    boodschap.putExtra("vermenigvuldigingsfactor", scaleFactor);
                boodschap.putExtra("land",countryResult);
                boodschap.putExtra("ellipsoid",ellipsoidResult);
    	        boodschap.putExtra("coordinatenstelsel", coordSystemResult);
        	    setResult(RESULT_OK, boodschap);
        	} else if (requestCode == 5 && resultCode == RESULT_OK) {
                String INID_xCoordinaat = intent.getStringExtra("xcoordinaat");
                String INID_yCoordinaat = intent.getStringExtra("ycoordinaat");
                String INID_lagenLijst  = intent.getStringExtra("lagen3dt");
  
                DocumentFile mapDirectory = DocumentFile.fromTreeUri(getApplicationContext(), mapUri);
                DocumentFile fileURI = mapDirectory.findFile(fileName);
                Uri uri = fileURI.getUri();
                Intent boodschap = this.getIntent();
                boodschap.putExtra("naam", fileName);
                boodschap.putExtra("uri", uri.toString());
                boodschap.putExtra("xcoordinaat",INID_xCoordinaat);
                boodschap.putExtra("ycoordinaat",INID_yCoordinaat);
                boodschap.putExtra("lagen3dt",INID_lagenLijst);
                setResult(RESULT_OK, boodschap);
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            String INID_blocks = intent.getStringExtra("blocks_overschrijven");
            String INID_lijnen = intent.getStringExtra("lijntypes_overschrijven");
            String INID_teksten = intent.getStringExtra("tekststijlen_overschrijven");
  
            DocumentFile mapDirectory = DocumentFile.fromTreeUri(getApplicationContext(), mapUri);
            DocumentFile fileURI = mapDirectory.findFile(fileName);
            Uri uri = fileURI.getUri();
            Intent boodschap = this.getIntent();
            boodschap.putExtra("naam", fileName);
            boodschap.putExtra("uri", uri.toString());
            boodschap.putExtra("blocks_overschrijven",INID_blocks);
            boodschap.putExtra("lijntypes_overschrijven",INID_lijnen);
            boodschap.putExtra("tekststijlen_overschrijven",INID_teksten);
            setResult(RESULT_OK, boodschap);
        } else if (requestCode == 7 && resultCode == RESULT_OK) {
                // Een puntenbestand verwerken 
            	scaleFactor = intent.getStringExtra("vermenigvuldigingsfactor");
            	countryResult = intent.getStringExtra("land");
            	ellipsoidResult = intent.getStringExtra("ellipsoid");
                coordSystemResult = intent.getStringExtra("coordinatenstelsel");
            	String scheidingsteken = intent.getStringExtra("scheidingsteken");
            	// Kept in a field, unlike the separator and column extras, which stay local to
            	// this branch.
            	decimalSeparator  = intent.getStringExtra("decimaalteken");
            	String kolPPNr = intent.getStringExtra("kolom_puntnummer");
            	String kolPXCoord = intent.getStringExtra("kolom_x");
            	String kolPYCoord = intent.getStringExtra("kolom_y");
            	String kolPZCoord = intent.getStringExtra("kolom_z");
            	String kolPLaagnaam = intent.getStringExtra("kolom_laagnaam");
            	String kolPPunttype = intent.getStringExtra("kolom_code");

        		DocumentFile mapDirectory = DocumentFile.fromTreeUri(getApplicationContext(), mapUri);
        		DocumentFile fileURI = mapDirectory.findFile(fileName);
        		Uri uri = fileURI.getUri();

        		Intent boodschap = this.getIntent();
                boodschap.putExtra("naam", fileName);
                boodschap.putExtra("uri", uri.toString());
        		boodschap.putExtra("vermenigvuldigingsfactor", scaleFactor);
        		boodschap.putExtra("scheidingsteken",scheidingsteken);
        		boodschap.putExtra("decimaalteken",decimalSeparator);
        		boodschap.putExtra("kolom_puntnummer",kolPPNr);
        		boodschap.putExtra("kolom_x",kolPXCoord);
        		boodschap.putExtra("kolom_y",kolPYCoord);
        		boodschap.putExtra("kolom_z",kolPZCoord);
                boodschap.putExtra("kolom_laagnaam",kolPLaagnaam);
                boodschap.putExtra("kolom_code",kolPPunttype);
                boodschap.putExtra("land",countryResult);
                boodschap.putExtra("ellipsoid",ellipsoidResult);
                boodschap.putExtra("coordinatenstelsel", coordSystemResult);
                setResult(RESULT_OK, boodschap);
        } else if (requestCode == 8 && resultCode == RESULT_OK) {
                // Een puntenbestand verwerken 
            	scaleFactor = intent.getStringExtra("vermenigvuldigingsfactor");
            	decimalSeparator  = intent.getStringExtra("decimaalteken");
            	// Codes 7 and 8 return the same point-file extras, except that 8 also passes
            	// "overslaan".
            	String overslaan_string = intent.getStringExtra("overslaan");
            	String scheidingsteken = intent.getStringExtra("scheidingsteken");
            	
            	String kolPPNr = intent.getStringExtra("kolom_puntnummer");
            	String kolPXCoord = intent.getStringExtra("kolom_x");
            	String kolPYCoord = intent.getStringExtra("kolom_y");
            	String kolPZCoord = intent.getStringExtra("kolom_z");
            	String kolPLaagnaam = intent.getStringExtra("kolom_laagnaam");
            	String kolPPunttype = intent.getStringExtra("kolom_code");
                countryResult = intent.getStringExtra("land");
                ellipsoidResult = intent.getStringExtra("ellipsoid");
                coordSystemResult = intent.getStringExtra("coordinatenstelsel");
                
        		DocumentFile mapDirectory = DocumentFile.fromTreeUri(getApplicationContext(), mapUri);
        		DocumentFile fileURI = mapDirectory.findFile(fileName);
        		Uri uri = fileURI.getUri();

        		Intent boodschap = this.getIntent();
                boodschap.putExtra("naam", fileName);
                boodschap.putExtra("uri", uri.toString());
        		boodschap.putExtra("vermenigvuldigingsfactor", scaleFactor);
        		boodschap.putExtra("scheidingsteken",scheidingsteken);
        		boodschap.putExtra("decimaalteken",decimalSeparator);
        		boodschap.putExtra("overslaan",overslaan_string);
        		boodschap.putExtra("kolom_puntnummer",kolPPNr);
        		boodschap.putExtra("kolom_x",kolPXCoord);
        		boodschap.putExtra("kolom_y",kolPYCoord);
        		boodschap.putExtra("kolom_z",kolPZCoord);
                boodschap.putExtra("kolom_laagnaam",kolPLaagnaam);
                boodschap.putExtra("kolom_code",kolPPunttype);
                boodschap.putExtra("land",countryResult);
                boodschap.putExtra("ellipsoid",ellipsoidResult);
                boodschap.putExtra("coordinatenstelsel", coordSystemResult);
                setResult(RESULT_OK, boodschap);
        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            scaleFactor = intent.getStringExtra("vermenigvuldigingsfactor");
            countryResult = intent.getStringExtra("land");
            ellipsoidResult = intent.getStringExtra("ellipsoid");
            coordSystemResult = intent.getStringExtra("coordinatenstelsel");
            // Codes 6 and 9 pass the same overwrite flags, but only 9 also returns scale factor,
            // country, ellipsoid and coordinate system.
            String INID_blocks = intent.getStringExtra("blocks_overschrijven");
            String INID_lijnen = intent.getStringExtra("lijntypes_overschrijven");
            String INID_teksten = intent.getStringExtra("tekststijlen_overschrijven");
            
            DocumentFile mapDirectory = DocumentFile.fromTreeUri(getApplicationContext(), mapUri);
            DocumentFile fileURI = mapDirectory.findFile(fileName);
            Uri uri = fileURI.getUri();

            Intent boodschap = this.getIntent();
            boodschap.putExtra("naam", fileName);
            boodschap.putExtra("uri", uri.toString());
            boodschap.putExtra("vermenigvuldigingsfactor", scaleFactor);
            boodschap.putExtra("land",countryResult);
            boodschap.putExtra("ellipsoid",ellipsoidResult);
            boodschap.putExtra("coordinatenstelsel", coordSystemResult);
            boodschap.putExtra("blocks_overschrijven", INID_blocks);
            boodschap.putExtra("lijntypes_overschrijven", INID_lijnen);
            boodschap.putExtra("tekststijlen_overschrijven", INID_teksten);
            setResult(RESULT_OK, boodschap);
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            scaleFactor = intent.getStringExtra("vermenigvuldigingsfactor");
            countryResult = intent.getStringExtra("land");
            ellipsoidResult = intent.getStringExtra("ellipsoid");
            coordSystemResult = intent.getStringExtra("coordinatenstelsel");
            
            DocumentFile mapDirectory = DocumentFile.fromTreeUri(getApplicationContext(), mapUri);
            DocumentFile fileURI = mapDirectory.findFile(fileName);
            Uri uri = fileURI.getUri();

            Intent boodschap = this.getIntent();
            boodschap.putExtra("naam", fileName);
            boodschap.putExtra("uri", uri.toString());
            // Only code 10 adds the map URI itself ("urimap"). The title is set just before
            // finish().
            boodschap.putExtra("urimap", mapUri.toString());
            boodschap.putExtra("vermenigvuldigingsfactor", scaleFactor);
            boodschap.putExtra("land",countryResult);
            boodschap.putExtra("ellipsoid",ellipsoidResult);
            boodschap.putExtra("coordinatenstelsel", coordSystemResult);
            titleLabel.setText(mapUri.toString());
            setResult(RESULT_OK, boodschap);
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            // Code 11 returns the scale factor and coordinate settings without any column or
            // overwrite extras.
            scaleFactor = intent.getStringExtra("vermenigvuldigingsfactor");
            countryResult = intent.getStringExtra("land");
            ellipsoidResult = intent.getStringExtra("ellipsoid");
            coordSystemResult = intent.getStringExtra("coordinatenstelsel");
            DocumentFile mapDirectory = DocumentFile.fromTreeUri(getApplicationContext(), mapUri);
            DocumentFile fileURI = mapDirectory.findFile(fileName);
            Uri uri = fileURI.getUri();

            Intent boodschap = this.getIntent();
            boodschap.putExtra("naam", fileName);
            boodschap.putExtra("uri", uri.toString());
            boodschap.putExtra("vermenigvuldigingsfactor", scaleFactor);
            boodschap.putExtra("land",countryResult);
            boodschap.putExtra("ellipsoid",ellipsoidResult);
            boodschap.putExtra("coordinatenstelsel", coordSystemResult);
            setResult(RESULT_OK, boodschap);
        } else {
        	// An unknown request code leaves the screen open without setting a result. A result
        	// other than RESULT_OK is ignored the same way.
        	return;
        }
        // Reached only from codes 4 to 12, each of which has just called setResult. The caller
        // therefore always receives RESULT_OK with the launch intent's extras plus the branch's
        // own.
        finish();
        }
	}
	
	
	/** Deze methode wordt aangeroepen als de configuratie van het apparaat verandert
	 * 
	 * @param newConfig het nieuwe configuratieobject
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
        // Pas de afmetingen aan voor de huidige afmetingen van het scherm voor deze app-variant
		if( this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ) {
	     // Runs before applyScreenWidths, which reads Zalnezo_HST.screenWidth. Only the widths are
	     // re-applied here; the heights and text sizes set in onCreate are left as they are.
	     Zalnezo_HST.applyConfiguration(newConfig);
	     applyScreenWidths();
		}
	} // Einde methode - onConfigurationChanged

	/** Deze methode zorgt ervoor dat op basis van de in Resources vastgelegde configuratie een optiemenu kan worden gebruikt
	 * 
	 * @param menu het object met de beschrijving van het optiemenu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_act_attribuut_invullen, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is shown unchanged each time.
		return true;
	}
	
	


    /** Adapter die de rijen van de spinner voor de bestandsnaam weergeeft
     * 
     *
     */
    public class RowAdapter extends ArrayAdapter<String> {
        /**
         * The mapNames array becomes the adapter's data and sets the row count.
         */
        public RowAdapter(Context context, int rowId, String[] mapNames) {
          super(context, rowId, mapNames);
        }
        
        /** Aan deze methode wordt een gevulde tabelrij verzocht
         * 
         * @param position de volgnummer van de weer te geven waarde uit de lijst
         * @param parent de ouder waarin de tabelrij wordt geplaatst
         * @return een object met de beschrijving van de bijbehorende tabelrij
         */
        public View inflateRow(int position, ViewGroup parent) {
            // A new row is inflated on every call, and the recycled view is ignored.
            View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView rowMapName = row.findViewById(R.id.RIJ_HLP_rij);
            // Reads the activity's spinnerItems rather than the adapter's own array, so both must
            // hold the same entries. An empty entry keeps the layout's default text.
            if( spinnerItems[position].length() >= 1 )
              rowMapName.setText(spinnerItems[position]);
            return row;
        }

        @Override
		public View getDropDownView(int position, View row, ViewGroup parent) {
          return inflateRow(position, parent);
        }

        @Override
		public View getView(int position, View row, ViewGroup parent) {
          return inflateRow(position, parent);
        }

    }

}

package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DataFileChecker;
import app.listeners.EditorDoneListener;
import app.listeners.NoteEditorActionListener;
import app.listeners.OpmerkingCancelListener;
import app.listeners.OpmerkingWalkthroughOffListener;
import app.listeners.RemarkOkListener;

import app.text.TextHelper;

import eu.zalnezo.apglossurveywizard.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ACT_opmerking extends AppCompatActivity {
    /*

		Activity waarin de tekst kan worden gekozen en
		teksthoogte kan worden ingevoerd

    */
    static {TextHelper.loadLibraries("kaart-lib",
            "transformatie-lib",
            "tekst-lib",
            "wiskunde-lib");}

    // variabelen
	public Intent intent;
	public String newPoint;    // nieuw punt of opslaan
	public File ssDir;         // tekststijlenmap
	public String remark;              // opmerking
	public String pointNumber;         // punt toeschrijving
	public String textHeight;          // teksthoogte
	public int walkThroughNumber;      // welke stap in de walk through te doen
	public String walkThrough;         // is de walk through aan-, uit- of voltooid?
	public String textStyle;           // tekststijl
	public String keyNumber;           // toetscode
	public File[] ssFiles;             // bestanden in tekststijlenmap
	public int extensionIndex;         // plaats van de extentie in een bestandsnaam
	public String extension;           // extentie van een bestandsnaam
	public HashSet<String> styleSet;   // collectie met zo min mogelijk tekststijlen obv bestandsnamen
	public ArrayList<String> styleList; // collectie met tekststijllen obv bestandsnamen
	public int tslCount;               // aantal tsl's
	public int index;                  // volgnummer / index
	public StringBuilder styleBuilder; // helpbuilder voor tekststijllen
	public String[] styleNames;        // tekststijlen
	public LinearLayout.LayoutParams remarkParams, styleParams,heightParams, walkThroughParams;      // layouts van opmerking, tekststijl, teksthoogte en walk through
	public EditText remarkEdit, textHeightEdit; // opmerking- en teksthoogtevak
    public Spinner styleSpinner;       // tekststijlselectievak
    public ImageButton okButton, cancelButton, closeButton;  // knoppen Ok, Annuleren en Sluiten
	public LinearLayout.LayoutParams closeParams, cancelParams, okParams;// layouts van de knoppen
    public ImageView styleIcon, heightIcon, remarkIcon, walkThroughIcon;                // afbeeldingen
    public LinearLayout.LayoutParams styleIconParams,heightIconParams,remarkIconParams, iconParams;      // layouts van d eafbeeldingen
    public TextView titleLabel, walkThroughTitle, walkThroughText, functionalityFlag;  		// labels en vlaggetjes
    public LinearLayout walkThroughPanel;      // walogthroughpaneel

    public InputMethodManager inputMethodManager;

	// functies
    public void showWalkThroughStep() {
        // richte de volgende stap in
        if (walkThrough.equals("aan")) {
            // All controls are disabled first, so each step below re-enables only the one control
            // that step asks for. The user can then touch just that field or button.
            try {
                // blokkeer functionaliteit
                functionalityFlag.setText("1");
                invalidateOptionsMenu();

                // blokkeer de controls
                okButton.setEnabled(false);
                cancelButton.setEnabled((false));
                remarkEdit.setEnabled(false);
                textHeightEdit.setEnabled(false);
                styleSpinner.setEnabled(false);
            } catch (Exception ex) {
                reportError(ex.getStackTrace(), "ACT_opmerking-FNT_functionaliteit_uitzetten", "", "");
            }
            // Steps run from 152 to 155. onCreate adds one to the number it receives, so a caller
            // passing 151 starts here at 152. Any other number matches no case, so every control
            // stays disabled while the walk-through is on.
            switch (walkThroughNumber) {
                case 152:
                    remarkEdit.setEnabled(true);
                    walkThroughTitle.setText(getResources().getString(R.string.STR_leer_een_opmerking_plaatsen));
                    walkThroughText.setText(getResources().getString(R.string.STR_vul_een_opmerking_in_naast_het_icoon));
                    walkThroughIcon.setImageResource(R.drawable.icon_tekst);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    ++walkThroughNumber;
                    break;
                case 153:
                    // The step advances only when the text length is 1 or more. Otherwise the same
                    // prompt is shown again and the number stays at 153, so the next call repeats
                    // this check.
                    if (TextHelper.editTextLength(remarkEdit) <  1) {
                        remarkEdit.setEnabled(true);
                        walkThroughText.setText(getResources().getString(R.string.STR_vul_een_opmerking_in_naast_het_icoon));
                    } else {
                        styleSpinner.setEnabled(true);
                        walkThroughText.setText(getResources().getString(R.string.STR_kies_een_tekststijl_naast_het_icoon));
                        walkThroughIcon.setImageResource(R.drawable.icon_tekststijl);
                        walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        ++walkThroughNumber;
                    }
                    break;
                case 154:
                    textHeightEdit.setEnabled(true);
                    walkThroughText.setText(getResources().getString(R.string.STR_vul_de_teksthoogte_in_naast_het_icoon));
                    walkThroughIcon.setImageResource(R.drawable.icon_teksthoogte);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    ++walkThroughNumber;
                    break;
                case 155:
                    // As in step 153, the step moves on to the OK button only when the text length
                    // is 1 or more. Until then it stays at 155.
                    if (TextHelper.editTextLength(textHeightEdit) <  1) {
                        textHeightEdit.setEnabled(true);
                        walkThroughText.setText(getResources().getString(R.string.STR_vul_de_teksthoogte_in_naast_het_icoon));
                    } else {
                        okButton.setEnabled(true);
                        walkThroughText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        walkThroughIcon.setImageResource(R.drawable.icon_ok);
                        walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        ++walkThroughNumber;
                    }
                    break;
            }
        }
        else
        {
            // When the walk-through is off or finished, all controls are enabled and the panel is
            // hidden. This runs on every call, including the one from onCreate.
            enableControls();
            walkThroughPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Widths are set as a percentage of Zalnezo_HST.screenWidth. Text widths are applied directly,
     * while the layout params are stored on the views.
     */
    public void resizeLayouts ()
    {
        walkThroughParams.width = Math.round(Zalnezo_HST.screenWidth /100*95);
        closeParams.width = Math.round(Zalnezo_HST.screenWidth /100*20);
        walkThroughTitle.setWidth(Math.round(Zalnezo_HST.screenWidth /100*75));
        walkThroughText.setWidth(Math.round(Zalnezo_HST.screenWidth /100*75));
        // This assignment comes after the one above, so closeParams.width ends at a tenth of the
        // screen width.
        closeParams.width = Math.round(Zalnezo_HST.screenWidth /10);
        titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth /100*65));
        cancelParams.width = Math.round(Zalnezo_HST.screenWidth /100*30);
        okParams.width = Math.round(Zalnezo_HST.screenWidth /100*30);
        styleParams.width = Math.round(Zalnezo_HST.screenWidth /100*70);
        remarkIconParams.width = Math.round(Zalnezo_HST.screenWidth /100*25);
        styleIconParams.width = Math.round(Zalnezo_HST.screenWidth /100*25);
        heightIconParams.width = Math.round(Zalnezo_HST.screenWidth /100*25);
        remarkParams.width = Math.round(Zalnezo_HST.screenWidth /100*70);
        heightParams.width = Math.round(Zalnezo_HST.screenWidth /100*70);
    }

    public class ErrorReportTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String ...adres) {
            try {
                // gebruik de standaard certificaatcontrole
                SSLContext sc;
                // Passing null key and trust managers to init() makes the context use the platform
                // defaults. setDefaultSSLSocketFactory changes the factory for every
                // HttpsURLConnection made after this in the process, not just this one.
                sc = SSLContext.getInstance("SSL");
                sc.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

                // maak een link naar het foutrapportadres
                URL internetadres = new URL(adres[0]);
                // The request is only sent when getInputStream() is called below. The response
                // body is never read.
                HttpsURLConnection connection = (HttpsURLConnection) internetadres.openConnection();

                // verstuur het rapport door het antwoord op te vragen
                try {
                    InputStream inputStream = connection.getInputStream();
                    inputStream.close();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ex) {
                // A failed report is only printed. Nothing is passed back to the UI thread.
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void resultaat) {
        }
    }

    /**
     * The frames are joined with "~" and sent as a GET query string to the error address. All
     * exceptions are swallowed, so a failing report never reaches the caller.
     */
    public void reportError (StackTraceElement[] stackTrace, String functie, String error, String ip)
    {
        try {
            // bouw de stacktrace op
            StringBuilder bouwStapel = new StringBuilder();
            for (int i = 0; i < stackTrace.length; i++) {
                bouwStapel.append(stackTrace[i].toString());
                bouwStapel.append("~");
            }
            // The version name is sent along with the report.
            String versie = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + URLEncoder.encode(getResources().getString(R.string.STR_alias), "UTF-8") + "&vs=" + URLEncoder.encode(String.valueOf(versie), "UTF-8") + "&fm=" + URLEncoder.encode(bouwStapel.toString(), "UTF-8") + "&fc=" + URLEncoder.encode(String.valueOf(functie), "UTF-8") + "&lc=" + URLEncoder.encode(String.valueOf(error), "UTF-8") +"&ip=" + URLEncoder.encode(String.valueOf(ip), "UTF-8"));
        } catch (Exception ex) {
        }
    }

    public void enableControls ()
    {
        // heropen alle controls
        try {
            // The "0" marks functionality as available again. It matches the value set on
            // creation.
            functionalityFlag.setText("0");
            invalidateOptionsMenu();

            cancelButton.setEnabled(true);
            okButton.setEnabled(true);
            remarkEdit.setEnabled(true);
            textHeightEdit.setEnabled(true);
            styleSpinner.setEnabled(true);
        } catch (Exception ex) {
            reportError(ex.getStackTrace(), "ACT_opmerking-FNT_functionaliteit_aanzetten", "", "");
        }
    }

    /**
     * super is not called, so the back key only hides the soft keyboard. The activity is not
     * closed.
     */
    @Override
    public void onBackPressed () {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public class HelpRowAdapter extends ArrayAdapter<String> {

        public HelpRowAdapter(Context c, int layoutReference, String[]resourceReference) {
            super(c, layoutReference, resourceReference);
        }

        /**
         * A new row is inflated on every call and convertView is ignored. The text comes from
         * styleNames, which is the same array given to the adapter.
         */
        public View createRowView (int position, ViewGroup parent){
            // maak een nieuwe rij
            LayoutInflater arrayInflater = getLayoutInflater();
            View helpRijView = arrayInflater.inflate(R.layout.hlp_rij, parent, false);

            // voeg de helptekst toe
            TextView helpRow = (TextView) helpRijView.findViewById(R.id.RIJ_HLP_rij);
            // An empty name leaves the row text as set by the hlp_rij layout.
            if (styleNames[position].length() >= 1) {
                helpRow.setText(styleNames[position]);
            }

            // retourneer de nieuwe rij
            return helpRijView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createRowView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createRowView(position, parent);
       }
    }

    @Override
    public void onConfigurationChanged(Configuration nieuwConfig) {
        super.onConfigurationChanged(nieuwConfig);
        // Sizes are adapted to the screen only for this package name, both on creation and when
        // the configuration changes.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.applyConfiguration(nieuwConfig);
            resizeLayouts();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// delegeer het oncreaten naar de superklasse en ken interface toe
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_opmerking);
		
		// vul de variabelen
		intent = getIntent();
		newPoint = intent.getStringExtra("nieuw_punt");
        pointNumber = intent.getStringExtra("puntnummer");
		remark  = intent.getStringExtra("opmerking");
		textHeight = intent.getStringExtra("teksthoogte");
        textStyle = intent.getStringExtra("tekststijl");
        keyNumber = intent.getStringExtra("toetsnummer");
        // The extra "walk_through_nummer" must hold a decimal integer. A missing or non-numeric
        // value throws here, outside any try, and onCreate stops.
        walkThroughNumber = Integer.parseInt(intent.getStringExtra("walk_through_nummer"));
        // walkThrough must not be null, because it is compared with equals() here and in
        // showWalkThroughStep.
        walkThrough = intent.getStringExtra("walk_through");

        // The number from the caller is always one behind the step to show. Removing this
        // increment would repeat the caller's last step.
        ++walkThroughNumber;

        DataFileChecker.FNT_opvragen_RTB(ACT_opmerking.this);

        // zet de opgeslagen teksten om naar leesbare tekst
        remark = HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(remark);
        textStyle = HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(textStyle);

		// label, opmerkings- en teksthoogtelaag
		titleLabel = (TextView) findViewById(R.id.LBL_OPM_titel);
        remarkEdit = (EditText) findViewById(R.id.TBX_OPM_opmerkingwaarde);
		textHeightEdit = (EditText) findViewById(R.id.TBX_OPM_teksthoogtewaarde);
        styleSpinner = (Spinner) findViewById(R.id.CBX_OPM_tekststijlwaarde);

		// vul de layouts (die worden aangepast)
		remarkParams = (LinearLayout.LayoutParams) remarkEdit.getLayoutParams();
		heightParams = (LinearLayout.LayoutParams) textHeightEdit.getLayoutParams();
        styleParams = (LinearLayout.LayoutParams) styleSpinner.getLayoutParams();

		// vul de labels. Eerst de tekstwaardes...
		titleLabel.setText(getResources().getString(R.string.STR_opmerken));
        remarkEdit.setHint(getResources().getString(R.string.STR_opmerking));
		textHeightEdit.setHint(getResources().getString(R.string.STR_teksthoogte));

		// laadt de standaardopmerking
		remarkEdit.setText(remark);

		// laadt de standaardteksthoogte
		textHeightEdit.setText(textHeight);

		// laadt de cbx met de tekststijlen in de standaardtekststijlenmap

        // vul dfe *.tsl-bestanden
        String crumb = "a";
        try {
            // maak de standaardstijl aan
            StringBuilder tsl = new StringBuilder();
            tsl.append("<ts>\r\n");
            tsl.append("<de1>330</de1>\r\n");
            tsl.append("<de2>3</de2>\r\n");
            tsl.append("<de1>100</de1>\r\n");
            tsl.append("<de2>AcDbSymbolTableRecord</de2>\r\n");
            tsl.append("<de1>100</de1>\r\n");
            tsl.append("<de2>AcDbTextStyleTableRecord</de2>\r\n");
            tsl.append("<d2>Apglos</d2>\r\n");
            tsl.append("<d70>0</d70>\r\n");
            tsl.append("<d40>0.0</d40>\r\n");
            tsl.append("<d41>1.0</d41>\r\n");
            tsl.append("<d50>0.0</d50>\r\n");
            tsl.append("<d71>0</d71>\r\n");
            tsl.append("<d42>2.5</d42>\r\n");
            tsl.append("<d3>txt.shx</d3>\r\n");
            tsl.append("<d4></d4>\r\n");
            tsl.append("</ts>\r\n");
            // Both default styles are written before the folder is listed below, so they can
            // appear in the spinner.
            DataFileChecker.FNgk_to_do_aanmaken(getApplicationContext(), "Zalnezo", tsl.toString(), false);

            // maak de tweede standaardstijl aan
            tsl = new StringBuilder();
            tsl.append("<ts>\r\n");
            tsl.append("<de1>330</de1>\r\n");
            tsl.append("<de2>3</de2>\r\n");
            tsl.append("<de1>100</de1>\r\n");
            tsl.append("<de2>AcDbSymbolTableRecord</de2>\r\n");
            tsl.append("<de1>100</de1>\r\n");
            tsl.append("<de2>AcDbTextStyleTableRecord</de2>\r\n");
            tsl.append("<d2>Apglos2</d2>\r\n");
            tsl.append("<d70>0</d70>\r\n");
            tsl.append("<d40>0.0</d40>\r\n");
            tsl.append("<d41>1.0</d41>\r\n");
            tsl.append("<d50>0.0</d50>\r\n");
            tsl.append("<d71>0</d71>\r\n");
            tsl.append("<d42>2.5</d42>\r\n");
            tsl.append("<d3>txt.shx</d3>\r\n");
            tsl.append("<d4></d4>\r\n");
            tsl.append("</ts>\r\n");
            DataFileChecker.FNgk_to_do_aanmaken(getApplicationContext(), "Zalnezo2", tsl.toString(), false);

            // vul de meegekomen textstijlen
            tslCount = 0;
            styleBuilder = new StringBuilder();

            styleSet=new HashSet<>();
            styleList=new ArrayList<>();
            crumb = "p";

            crumb = "q";
            ssDir = new File(getApplicationContext().getFilesDir() + "/tss");
            // listFiles() returns null when the folder does not exist. The for loop then throws,
            // and the failure is reported with crumb "r".
            ssFiles = ssDir.listFiles();

            // lees de *.tsl-bestanden
            crumb = "r";
            for ( File x : ssFiles ) {
                // doorloop alle bestanden
                if ( x.isFile() ) {
                    // zoek de bestandsnaam op
                    extension = "";
                    crumb="s";
                    extensionIndex = x.getName().lastIndexOf('.');

                    // als er een extentie is, splits de extentie dan af
                    if ( extensionIndex > 0 ) {
                        extension = HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(x.getName()).substring(extensionIndex + 1);
                    }

                    // bepaal of het bestand een tekststijl is; is dat het geval, splits dan de extentie af
                    // en sla de filenaam op (dat is tegelijk de naam van de tekststijl)
                    crumb="t";
                    if ( extension.equals("tsl") ) {
                        styleList.add(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(x.getName().substring(0,extensionIndex)));
                        tslCount += 1;
                    }
                }
            }

            // ontdubbel de tekststijlen via een hashset en sorteer ze
            crumb="u";
            // The list is sorted in case-sensitive String order, so capitals come first: "Zalnezo",
            // "Zalnezo2", "arial".
            styleSet.addAll(styleList);
            styleList.clear();
            styleList.addAll(styleSet);
            Collections.sort(styleList);

            // vul de help
            crumb="v";
            // Names are joined with "~" and split again below. A style name that contains "~"
            // would become two entries.
            for (index=0;index<tslCount;index++) {
                if ( index != 0 ) {
                    styleBuilder.append("~");
                }
                styleBuilder.append(styleList.get(index));
            }

            // vul de helpreeks
            crumb = "w";
            // With no styles, the builder is empty, and splitting "" gives one empty entry. The
            // spinner then shows a single blank row.
            styleNames = (styleBuilder.toString()).split("~");

            // voeg de tekststijllen dropdown toe aan de spinner
            styleSpinner.setAdapter(new HelpRowAdapter(ACT_opmerking.this, R.layout.hlp_rij, styleNames));

            // en stel de standaardtekststijl in
            for (index = 0; index < styleSpinner.getCount(); index++){
                String styleEntry = styleSpinner.getItemAtPosition(index).toString();
                if(styleEntry.equals(textStyle)){
                    styleSpinner.setSelection(index);
                }
            }
        } catch ( Exception fout ) {
            reportError(fout.getStackTrace(), "ACT_opmerking-oncreate", crumb, "~");
        }

        // vul de afbeeldingen
        styleIcon = (ImageView) findViewById(R.id.IMG_OPM_tekststijl);
        styleIconParams = (LinearLayout.LayoutParams) styleIcon.getLayoutParams();
        heightIcon = (ImageView) findViewById(R.id.IMG_OPM_tektshoogte);
        heightIconParams = (LinearLayout.LayoutParams) heightIcon.getLayoutParams();
        remarkIcon = (ImageView) findViewById(R.id.IMG_OPM_opmerking);
        remarkIconParams = (LinearLayout.LayoutParams) remarkIcon.getLayoutParams();

        // vul de knoppen
        okButton = (ImageButton) findViewById(R.id.BTN_OPM_ok);
        okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        // The cancel button's layout params are kept so resizeLayouts and the screen sizing below
        // can change them.
        cancelButton = (ImageButton) findViewById(R.id.BTN_OPM_annuleren);
        cancelParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

        // vul wijzigingsflag
        functionalityFlag = (TextView) findViewById(R.id.LBL_HLP_OPM_functionaliteit_uitzetten);
        // The flag starts as "0" so controls begin in the unblocked state until
        // showWalkThroughStep runs.
        functionalityFlag.setText("0");

        // vul formecontrols van de walkthrough
        closeButton = (ImageButton) findViewById(R.id.BTN_HWT_OPM_sluiten);
        closeParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        walkThroughIcon = (ImageView) findViewById(R.id.IMG_HWT_OPM_icoon);
        iconParams = (LinearLayout.LayoutParams) walkThroughIcon.getLayoutParams();
        walkThroughTitle = (TextView) findViewById(R.id.LBL_HWT_OPM_titel);
        walkThroughTitle.setText(getResources().getString(R.string.STR_walk_through));
        walkThroughTitle.setTypeface(null, Typeface.BOLD);
        walkThroughText = (TextView) findViewById(R.id.LBL_HWT_OPM_tekst);
        walkThroughText.setText("");
        walkThroughText.setTypeface(null, Typeface.BOLD);
        walkThroughPanel = (LinearLayout) findViewById(R.id.LLT_HWT_OPM_walk_through);
        walkThroughParams = (LinearLayout.LayoutParams) walkThroughPanel.getLayoutParams();

        // toon het walk-throughpaneel alleen als de walk through aan staat
        if (walkThrough.equals("aan")) {
            walkThroughPanel.setVisibility(View.VISIBLE);
        } else {
            walkThroughPanel.setVisibility(View.GONE);
        }

        // ga verder naar de volgende stap van de walkthrough (of maak de walk through onzichtbaar)
        showWalkThroughStep();

		// pas de afmetingen aan het scherm aan voor dit pakket
		if ( getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
		{
			// elementen
            walkThroughText.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            walkThroughTitle.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
			titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
			closeParams.height =  (int) Math.round(Zalnezo_HST.controlHeight);
			cancelParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            okParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            styleParams.height = (int) Math.round(Zalnezo_HST.controlHeight)+4;
            iconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            remarkIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            styleIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            heightIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
			remarkEdit.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
			textHeightEdit.setTextSize(Math.round(Zalnezo_HST.inputTextSize));

			// pas lay-outs aan
			resizeLayouts();
		}

        // stel de listeners in
        // --------------------

        // luisteraars voor de ENT in het teksthoogte- en opmerkingsvak
        textHeightEdit.setOnEditorActionListener(new EditorDoneListener(this));
        remarkEdit.setOnEditorActionListener(new NoteEditorActionListener(this));

        // wijzig de tekststijl
        styleSpinner.setOnItemSelectedListener ( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
            {
                Zalnezo_HST.logAction("Opmerking: tekststijl gewijzigd");
                // Every style choice advances the walk-through if it is on. Android also calls
                // onItemSelected after the spinner's first layout, so this can run without a
                // choice by the user.
                showWalkThroughStep();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent){}
        });

        // stel listener voor de walk-through afsluiten knop in
        closeButton.setOnClickListener(new OpmerkingWalkthroughOffListener(this));
        // stel de listeners in voor de knoppen Ok en Annuleren
        okButton.setOnClickListener(new RemarkOkListener(this));
        cancelButton.setOnClickListener ( new OpmerkingCancelListener(this) );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_opmerking, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }
}

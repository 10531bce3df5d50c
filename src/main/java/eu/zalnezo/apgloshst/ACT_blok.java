/*
 * Runs a screen for choosing a block and its scale and for editing that block's attribute values,
 * with its starting data passed in as intent extras. onCreate hands two built-in block texts to
 * DataFileChecker, lists the .bkl files in the app's bks folder into a spinner and wires the
 * listeners. Picking a block parses its XML file for ATTDEF names and merges them into the
 * star-separated attribute string held in attributeDataView; the attribute spinner, the options
 * menu and fillTableColumns then read and rewrite that string. An optional walk-through disables
 * all controls and re-enables one per step, mirrored by a "1"/"0" flag that the options menu
 * checks. Failures can be sent as an error report over HTTPS in a background task.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.BlokCancelListener;
import app.listeners.BlokEditorActionListener;
import app.listeners.BlokEditorActionListener2;
import app.listeners.BlokOkClickListener;
import app.listeners.BlokWalkThroughOffClickListener;
import app.listeners.DataFileChecker;

import eu.zalnezo.apglossurveywizard.R;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Most state lives in public fields, including loop counters such as valueIndex and
 * attributeIndex, so two methods that share a counter must not run inside each other's loops; the
 * app.listeners objects created in onCreate receive this activity itself.
 */
public class ACT_blok extends AppCompatActivity
{
  

  // algemene zaken
  public File blockDirectory, blockFiles[];
  
  
  public Intent intent;
  
  // invoervelden
  public EditText valueEdit, scaleEdit;
  public Spinner attributeSpinner, blockSpinner;
  public ImageButton okButton, cancelButton;
  /**
   * Layout params are cached from each widget in onCreate; resizeWidgets and the package-specific
   * sizing block change these objects' width and height fields directly.
   */
  public LinearLayout.LayoutParams attributeSpinnerLayoutParams, blockSpinnerLayoutParams, valueEditLayoutParams, okLayoutParams, cancelLayoutParams, scaleEditLayoutParams;
  
  public InputMethodManager inputMethodManager;
  /**
   * Counts the .bkl files accepted into the block list; while it is 0, the next name is appended
   * without a leading tilde.
   */
  public int blockFileCount;
  public ImageView scaleImage, blockNameImage, attributeNameImage, attributeValueImage, tableNameImage, tableValueImage, walkThroughIcon;
  public LinearLayout.LayoutParams scaleLayoutParams, blockNameLayoutParams, attributeNameLayoutParams, attributeValueLayoutParams, tableNameLayoutParams, tableValueLayoutParams, iconLayoutParams, walkThroughLayoutParams, closeButtonLayoutParams;
  /**
   * disabledFlagView's text is "1" while the walk-through has switched controls off and "0"
   * otherwise, and onPrepareOptionsMenu reads it to disable the attribute-change menu item.
   */
  public TextView disabledFlagView, walkThroughTitle, walkThroughText;
  public ImageButton closeButton;
  public LinearLayout walkThroughLayout;
  /**
   * attributePairs and valueSegments hold the attribute string split on '*', which has the shape
   * name*value*e repeated, so names sit at indices 0, 3, 6 and each value sits one place after its
   * name; blockNameArray and attributeLabels back the two spinner adapters.
   */
  public String fileExtension, blockNameArray[], attributeData, childNodeName, textContent, newPoint, pointNumber, currentName, groupCode, lastValue, selectedBlockFile, attributeNamesString, blockNames, attributeLabelsSource, attributeLabels[], selectedAttribute, attributeNameArray[], attributePairs[], valueSegments[], keyNumber, walkThroughState, blockName;
  /**
   * stepIndex is the current walk-through step; updateWalkThrough acts only on the values 172,
   * 173, 175 and 176.
   */
  public int extensionIndex, attributeCount, updateCount, nodeIndex, childIndex, attributeIndex, valueIndex, stepIndex;
  /**
   * alternateFlag tells the XML scan whether the next dee element is the first or the second of a
   * code/value pair; attdefFlag stays true while the scan is inside a definition whose code-0
   * value was ATTDEF.
   */
  public Boolean alternateFlag, matchFound, attdefFlag;
   
  /**
   * attributeDataView's text is the working copy of the attribute string: every edit reads it
   * back, splits it and writes a rebuilt string into it.
   */
  public TextView attributeDataView, attributeNamesView, attributeValuesView, titleView;  
  public LinearLayout attributesLayout;
  public StringBuilder  nameBuilder, valueBuilder, blockNameBuilder, definitionsBuilder, attributeBuilder, namesBuilder;
  public DocumentBuilderFactory documentBuilderFactory;
  public DocumentBuilder documentBuilder;
  public Document document;
  public NodeList childNodes, elementChildNodes, rootChildNodes;
  public Element rootElement, blockElement;
  public String nodeName;

  /**
   * Spinner adapter for block names that builds each row from the blockNameArray field rather than
   * from its own item list, so that field must stay the same array that was given to the
   * constructor.
   */
  public class BlokListAdapter extends ArrayAdapter<String>
  {
    public BlokListAdapter(Context context, int textViewResourceId, String[] objects)
    {
      super(context, textViewResourceId, objects);
    } // BlokListAdapter

    /**
     * Inflates a new row on every call and ignores any recycled view; the label is written only
     * when it is non-empty, so the single empty entry produced by splitting an empty name list
     * keeps whatever text the row layout gives it.
     */
    public View inflateRow(int position, ViewGroup parent) 
    {
      View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
      TextView tv = row.findViewById(R.id.RIJ_HLP_rij);
      if (blockNameArray[position].length() >= 1) tv.setText(blockNameArray[position]);
      return row;
    } // inflateRow

    /**
     * The closed spinner and its drop-down list both use the same row layout through inflateRow.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) 
    {
      return inflateRow(position, parent);
    } // getDropDownView

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      return inflateRow(position, parent);
    } // getView
  } // BlokListAdapter  
  
  /**
   * Builds rows the same way as BlokListAdapter, but over attributeLabels; the block listener
   * replaces that field and this adapter together, which keeps the positions in step.
   */
  public class AttributeListAdapter extends ArrayAdapter<String>
  {
    public AttributeListAdapter(Context context, int textViewResourceId, String[] objects)
    {
      super(context, textViewResourceId, objects);
    } // AttributeListAdapter

    public View inflateRow(int position, ViewGroup parent) 
    {
      View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
      TextView tv = row.findViewById(R.id.RIJ_HLP_rij);
      if (attributeLabels[position].length() >= 1) tv.setText(attributeLabels[position]);
      return row;
    } // inflateRow

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) 
    {
      return inflateRow(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      return inflateRow(position, parent);
    } // getView
  } // AttributeListAdapter  
    
  /**
   * When the walk-through state is "aan", it first disables every input, sets the flag to "1" and
   * rebuilds the options menu, then re-enables only the control the current step needs and
   * advances stepIndex. Any other state restores all controls and hides the walk-through panel. A
   * stepIndex outside the four handled values leaves every control disabled.
   */
  public void updateWalkThrough()
  {
    if (walkThroughState.equals ("aan"))
    {
    	try
      {
        disabledFlagView.setText("1");
        // Makes onPrepareOptionsMenu run again, so the attribute-change item picks up the "1"
        // flag.
        this.invalidateOptionsMenu();
        cancelButton.setEnabled(false);
        okButton.setEnabled(false);
        attributeSpinner.setEnabled(false);
        blockSpinner.setEnabled(false);
        valueEdit.setEnabled(false);
        scaleEdit.setEnabled(false);
      } // try
      catch (Exception e)
      {
        // The tag identifies which block failed in the report; the switch below still runs
        // afterwards.
        reportError (e.getStackTrace(), "ACT_blok-FNT_functionaliteit_uitzetten", "", "");
      } // catch
   	 
   	  // Example: a walk_through_nummer extra of "171" becomes 172 in onCreate; the call from
   	  // onCreate then enables the block spinner and moves to 173.
   	  switch (stepIndex)
      {
        case 172:
          blockSpinner.setEnabled(true);
          walkThroughTitle.setText(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_leer_een_symbool_plaatsen));
          walkThroughText.setText(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_selecteer_een_symboolnaam_naast_het_icoon));
          walkThroughIcon.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.icon_naam_z);
          if (Build.VERSION.SDK_INT >= 23) walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(eu.zalnezo.apglossurveywizard.R.color.achtergrondleur_linkerbalk));
          else walkThroughIcon.setBackgroundColor(getResources().getColor(eu.zalnezo.apglossurveywizard.R.color.achtergrondleur_linkerbalk));
          stepIndex++; // ga nu naar de volgende stap
          break;

        // Shows the same prompt as step 172 but adds two, so 174 is never handled here and the
        // next call lands on 175.
        case 173:
          blockSpinner.setEnabled(true);
          walkThroughTitle.setText(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_leer_een_symbool_plaatsen));
          walkThroughText.setText(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_selecteer_een_symboolnaam_naast_het_icoon));
          walkThroughIcon.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.icon_naam_z);
          if (Build.VERSION.SDK_INT >= 23) walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(eu.zalnezo.apglossurveywizard.R.color.achtergrondleur_linkerbalk));
          else walkThroughIcon.setBackgroundColor(getResources().getColor(eu.zalnezo.apglossurveywizard.R.color.achtergrondleur_linkerbalk));
          stepIndex += 2; // sla een stap over
          break;

        // At this step the scale field is the only enabled input.
        case 175:
          scaleEdit.setEnabled(true);
          walkThroughText.setText(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_vul_de_schaal_in_naast_het_icoon));
          walkThroughIcon.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.icon_schaal);
          if (Build.VERSION.SDK_INT >= 23) walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(eu.zalnezo.apglossurveywizard.R.color.achtergrondleur_linkerbalk));
          else walkThroughIcon.setBackgroundColor(getResources().getColor(eu.zalnezo.apglossurveywizard.R.color.achtergrondleur_linkerbalk));
          stepIndex++; // ga nu naar de volgende stap
          break;
          
        // stepIndex is not advanced here, so repeated calls keep checking the scale field: an
        // empty field re-enables it for input, and a non-empty one enables only the OK button.
        case 176:
          if (scaleEdit.getText().toString().length() < 1)
          {
            scaleEdit.setEnabled(true);
            walkThroughText.setText(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_vul_de_schaal_in_naast_het_icoon));
          } // if
          else
          {
            okButton.setEnabled(true);
            walkThroughText.setText(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_druk_op_de_knop_die_hierop_lijkt));
            walkThroughIcon.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.icon_ok);
            walkThroughIcon.setBackgroundColor(getResources().getColor(eu.zalnezo.apglossurveywizard.R.color.achtergrondkleur_hoofd_rechts));
          } // else          
          break;
       } // switch
    } // if
    else
    {
      // Resetting through enableControls also sets the flag back to "0", so the menu item is no
      // longer switched off by the walk-through.
      enableControls();
      walkThroughLayout.setVisibility(View.GONE);
    } // else
  } // updateWalkThrough
  

  /**
   * Splits an attribute string of name*value*e groups and shows the names in one column and the
   * values in the other, one group per line with CRLF between lines. Example: "A* *e*B*5*e" splits
   * into six parts; the loop takes indices 0 and 1, then 3 and 4, and stops at 6, giving the names
   * "A" and "B" and the values " " and "5". It overwrites the shared valueIndex field.
   */
  public void fillTableColumns (String fieldContent)
  {
    valueSegments = fieldContent.split("\\*");

    nameBuilder = new StringBuilder ();
    valueBuilder = new StringBuilder ();

    valueIndex = 0; // naar het eerste stuk van de te doorzoeken string
    // The +2 bound needs the group's trailing e to be present, so a trailing name and value
    // without their e are not shown; for example, "a*1" yields no row.
    while (valueIndex + 2 < valueSegments.length) // zolang er nog alinea's komen
    { // in de velden een linefeed plaatsen, maar niet aan het begin (dus alleen vanaf de tweede waarde)
      if (valueIndex != 0)
      {
        nameBuilder.append ("\r\n");
        valueBuilder.append ("\r\n");
      } // if
      nameBuilder.append (valueSegments[valueIndex]);
      valueBuilder.append (valueSegments[valueIndex+1]);

      valueIndex += 3; // spring naar het volgende stuk
    } // while

    attributeNamesView.setText(nameBuilder.toString());
    attributeValuesView.setText(valueBuilder.toString());
  } // fillTableColumns


  /**
   * Every width is a percentage of Zalnezo_HST.xB. Example: with xB = 1080, 95% gives 10.8 * 95 =
   * 1026.
   */
  public void resizeWidgets ()
  {
    walkThroughLayoutParams.width= Math.round((Zalnezo_HST.xB/100)*95);
    closeButtonLayoutParams.width = Math.round((Zalnezo_HST.xB/100)*20);
    walkThroughTitle.setWidth(Math.round((Zalnezo_HST.xB/100)*75));
    walkThroughText.setWidth(Math.round((Zalnezo_HST.xB/100)*75));
    // This assignment, one tenth of xB, comes after the 20% width set above and therefore replaces
    // it.
    closeButtonLayoutParams.width = Math.round((Zalnezo_HST.xB/10));
    // The attribute line gets 100%, and the two table columns get 48% and 47%, the same split used
    // below for the column header images.
    attributeDataView.setWidth(Math.round((Zalnezo_HST.xB/100)*100));
    attributeNamesView.setWidth(Math.round((Zalnezo_HST.xB/100)*48));
    attributeValuesView.setWidth(Math.round((Zalnezo_HST.xB/100)*47));
    titleView.setWidth(Math.round((Zalnezo_HST.xB/100)*65));
    cancelLayoutParams.width = Math.round((Zalnezo_HST.xB/100)*30);
    okLayoutParams.width = Math.round((Zalnezo_HST.xB/100)*30);
    attributeSpinnerLayoutParams.width = Math.round((Zalnezo_HST.xB/100)*70);
    blockSpinnerLayoutParams.width = Math.round((Zalnezo_HST.xB/100)*70);
    attributeValueLayoutParams.width = Math.round((Zalnezo_HST.xB/100)*25);
    attributeNameLayoutParams.width = Math.round((Zalnezo_HST.xB/100)*25);
    blockNameLayoutParams.width = Math.round((Zalnezo_HST.xB/100)*25);
    scaleLayoutParams.width = Math.round((Zalnezo_HST.xB/100)*25);
    tableNameLayoutParams.width = Math.round((Zalnezo_HST.xB/100)*48);
    tableValueLayoutParams.width = Math.round((Zalnezo_HST.xB/100)*47);
    valueEditLayoutParams.width = Math.round((Zalnezo_HST.xB/100)*70);
    scaleEditLayoutParams.width = Math.round((Zalnezo_HST.xB/100)*70);
  } // resizeWidgets


  // error detection
  public void reportError (StackTraceElement[] stackTrace, String Function, String Message, String FileName)
  {
    // Builds a GET URL holding the app alias, the version name, the stack trace, the function tag,
    // the message and the file name, each URL-encoded as UTF-8, and hands it to ErrorReportTask so
    // the network call runs in the background. Any exception while building the URL, such as a
    // failed package lookup, is swallowed, so reporting never throws to its caller.
    try
    {
      // opstellen teksten voor rapportage

      StringBuilder bsf = new StringBuilder (); // stack trace string
      // Each frame is followed by a tilde, so two frames give "frame1~frame2~".
      for(int j = 0; j < stackTrace.length; j++)
      {
        bsf.append (stackTrace[j].toString());
        bsf.append ("~");
      } // for

      PackageInfo packageInfo;
      String versionName = "";

      packageInfo = getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0);
      versionName = packageInfo.versionName;

      // foutrapport naar de server sturen
      new ACT_blok.ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + URLEncoder.encode(this.getResources().getString(R.string.STR_alias), "UTF-8") + "&vs=" + URLEncoder.encode(String.valueOf(versionName), "UTF-8") + "&fm=" + URLEncoder.encode(bsf.toString(), "UTF-8") + "&fc=" + URLEncoder.encode(String.valueOf(Function), "UTF-8") + "&lc=" + URLEncoder.encode(String.valueOf(Message), "UTF-8") + "&ip=" + URLEncoder.encode(String.valueOf(FileName), "UTF-8"));
    } // try
    catch(Exception e)
    {
      // geen fout schrijven
    } // catch
  } // reportError


  /**
   * Background task whose only job is to send one HTTPS GET to the first URL passed to execute and
   * then discard the response.
   */
  public class ErrorReportTask extends AsyncTask<String, Void, Void>
  {
    @Override
    public Void doInBackground(String... urlStrings)
    {
      try
      {
        URL url;
        HttpsURLConnection connection;
        SSLContext sc = null;
        
        
        // The new context, initialised with the default key and trust managers and a fresh
        // SecureRandom, becomes the default socket factory for every HttpsURLConnection the
        // process opens afterwards, not just this one.
        sc = SSLContext.getInstance("SSL");
        sc.init(null, null, new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        url = new URL(urlStrings[0]);
        connection = (HttpsURLConnection)url.openConnection();
        // Opening and at once closing the input stream is what sends the request; the response
        // body is never read.
        connection.getInputStream().close();
        connection.disconnect();
      } // try
      catch(Exception e)
      {
        // Failures are only printed; nothing is retried and nothing is shown to the user.
        e.printStackTrace();
      } // catch
      return null;
    } // doInBackground

    @Override
    public void onPostExecute (Void unused)
    {
    } // onPostExecute
  } // ErrorReportTask


  // walk-through related methods
  public void enableControls()
  {
    // Counterpart of the disabling block in updateWalkThrough: it sets the flag to "0", refreshes
    // the menu and enables every input, and reports under its own function tag if any of these
    // calls throws.
    try
    {
    	disabledFlagView.setText("0");
      this.invalidateOptionsMenu();
      cancelButton.setEnabled(true);
      okButton.setEnabled(true);
      attributeSpinner.setEnabled(true);
      blockSpinner.setEnabled(true);
      valueEdit.setEnabled(true);
      scaleEdit.setEnabled(true);
    } // try
    catch (Exception e)
    {
      reportError (e.getStackTrace(), "ACT_blok-FNT_functionaliteit_aanzetten", "", "");
    } // catch
  } // enableControls  
  
  
  /**
   * Does not call super, so the back key only hides the soft keyboard and leaves this activity
   * open.
   */
  @Override
  public void onBackPressed()
  {
    // getSystemService may return null, so the keyboard is hidden only when a manager was
    // obtained.
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // zet het toetsenbord uit
    if (inputMethodManager != null) inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
  } // onBackPressed 
  
  
  @Override
  public void onConfigurationChanged (Configuration newConfig)
  {
    super.onConfigurationChanged (newConfig);
    // Only this one package name rescales; for any other package, a configuration change alters
    // nothing on this screen.
    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
    {
      Zalnezo_HST.h1 (newConfig);
      // Runs after Zalnezo_HST.h1 has received the new configuration, because the widths read
      // Zalnezo_HST.xB.
      resizeWidgets ();
    } // if
  } // onConfigurationChanged  
  
  
  /**
   * Reads the extras, builds the views and the block list, applies the walk-through state and then
   * wires the listeners; updateWalkThrough and resizeWidgets are called only after every widget
   * and layout-params field they touch has been looked up.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_blok); // layout view bijbehorend deze activity

    intent = getIntent();

    newPoint = intent.getStringExtra("nieuw_punt"); 
    pointNumber = intent.getStringExtra("puntnummer"); 
    blockName = intent.getStringExtra("bloknaam"); 
    intent.getStringExtra("schaal"); 
    attributeData = intent.getStringExtra("attribuutgegevens"); 
    keyNumber =   intent.getStringExtra("toetsnummer");
    // The extra must parse as an integer; the added one means an extra of "171" starts the
    // walk-through at step 172.
    stepIndex = Integer.parseInt (intent.getStringExtra("walk_through_nummer")) + 1; // do not start with 0
    walkThroughState = intent.getStringExtra("walk_through");
    
  	DataFileChecker.FNT_opvragen_RTB(this);
    
    attributeDataView = findViewById(R.id.LBL_BLK_attribuutgegevens);
    attributeNamesView = findViewById(R.id.LBL_BLK_tabel_attribuutnaam_waarden);
    attributeValuesView = findViewById(R.id.LBL_BLK_tabel_inhoud_waarden);
    titleView = findViewById(R.id.LBL_BLK_titel); 

    attributeSpinner = findViewById(R.id.CBX_BLK_attribuutnaamwaarde);
    blockSpinner = findViewById (R.id.CBX_BLK_bloknaamwaarde);

    valueEdit = findViewById(R.id.TBX_BLK_attribuutinhoudwaarde);
    scaleEdit = findViewById(R.id.TBX_BLK_schaalwaarde);
    attributesLayout = findViewById(R.id.LLT_BLK_attibuten);


    // basis layoutparameter instellingen

    attributeSpinnerLayoutParams = (LinearLayout.LayoutParams)attributeSpinner.getLayoutParams();
    blockSpinnerLayoutParams = (LinearLayout.LayoutParams)blockSpinner.getLayoutParams();
    valueEditLayoutParams = (LinearLayout.LayoutParams)valueEdit.getLayoutParams();
    scaleEditLayoutParams = (LinearLayout.LayoutParams)scaleEdit.getLayoutParams();
    
    // basis layout instellingen 

    attributeDataView.setSingleLine(true);
    attributeNamesView.setSingleLine(false);
    attributeValuesView.setSingleLine(false);

    titleView.setText(this.getResources().getString(R.string.STR_blok_plaatsen));


    attributeDataView.setText(attributeData);
    attributeNamesView.setText("");
    attributeValuesView.setText("");

    valueEdit.setHint(this.getResources().getString(R.string.STR_inhoud));
    scaleEdit.setHint(this.getResources().getString(R.string.STR_schaal));


    valueEdit.setText("");
    // The scale starts at 1 and the value starts empty; walk-through step 176 only checks that the
    // scale field is non-empty.
    scaleEdit.setText("1");
    
    
    // de bloknamen worden uit de bestandsnamen gehaald en gescheiden door een tilde

    blockNames = "";
    blockFileCount = 0;    

    // het eerste stuk wordt niet voorafgegaan door een tilde
    blockNameBuilder = new StringBuilder ();
    
    
    // standaardblokken Zalnezo en Zalnezo2 wegschrijven
    
    StringBuilder blok1 = new StringBuilder ();
    // Both texts follow the layout the block parser below reads: a root it element with d fields
    // and one de element holding dee elements in code/value pairs.
    StringBuilder blok2 = new StringBuilder ();
    
    // Read by that parser, the only code-0 pair here has the value TEXT rather than ATTDEF, so
    // this text yields no attribute names; the same holds for blok2.
    blok1.append("<it>\r\n");
    blok1.append("<d8>0</d8>\r\n");
    blok1.append("<d2>Apglos</d2>\r\n");
    blok1.append("<d10>0.0</d10>\r\n");
    
    blok1.append("<d20>0.0</d20>\r\n");
    blok1.append("<d30>0.0</d30>\r\n");
    blok1.append("<d3>Apglos</d3>\r\n");
    blok1.append("<d1>Apglos</d1>\r\n");
  
    blok1.append("<de>\r\n");
    blok1.append("<dee>  0</dee>\r\n");
    blok1.append("<dee>TEXT</dee>\r\n");
    blok1.append("<dee>  5</dee>\r\n");
  
    blok1.append("<dee>?*lednah*?0</dee>\r\n");
    blok1.append("<dee>330</dee>\r\n");
    blok1.append("<dee>?*lednah*?1</dee>\r\n");
    
    blok1.append("<dee>100</dee>\r\n");
    blok1.append("<dee>AcDbEntity</dee>\r\n");
    blok1.append("<dee>  8</dee>\r\n");
    
    blok1.append("<dee>0</dee>\r\n");
    blok1.append("<dee>100</dee>\r\n");
    blok1.append("<dee>AcDbText</dee>\r\n");
    
    blok1.append("<dee> 10</dee>\r\n");
    blok1.append("<dee>0.0</dee>\r\n");
    blok1.append("<dee> 20</dee>\r\n");
    
    blok1.append("<dee>0.0</dee>\r\n");
    blok1.append("<dee> 30</dee>\r\n");
    blok1.append("<dee>0.0</dee>\r\n");
    
    blok1.append("<dee> 40</dee>\r\n");
    blok1.append("<dee>2.5</dee>\r\n");
    blok1.append("<dee>  1</dee>\r\n");
    
    blok1.append("<dee>APGLOS</dee>\r\n");
    blok1.append("<dee>  7</dee>\r\n");
    blok1.append("<dee>s1000t1x8</dee>\r\n");
    
    blok1.append("<dee>100</dee>\r\n");
    blok1.append("<dee>AcDbText</dee>\r\n");
    blok1.append("</de>\r\n");
    blok1.append("</it>\r\n");

    DataFileChecker.FNgg_to_do_aanmaken (getApplicationContext(), "Zalnezo", blok1.toString(), false);

    // verdere blokdata
    
    blok2.append("<it>\r\n");
    blok2.append("<d8>0</d8>\r\n");
    blok2.append("<d2>Apglos2</d2>\r\n");
    
    blok2.append("<d10>0.0</d10>\r\n");
    blok2.append("<d20>0.0</d20>\r\n");
    blok2.append("<d30>0.0</d30>\r\n");
    blok2.append("<d3>Apglos2</d3>\r\n");
    blok2.append("<d1>Apglos2</d1>\r\n");
  
    blok2.append("<de>\r\n");
    blok2.append("<dee>  0</dee>\r\n");
    blok2.append("<dee>TEXT</dee>\r\n");
  
    blok2.append("<dee>  5</dee>\r\n");
    blok2.append("<dee>?*lednah*?0</dee>\r\n");
    blok2.append("<dee>330</dee>\r\n");
    blok2.append("<dee>?*lednah*?1</dee>\r\n");
    blok2.append("<dee>100</dee>\r\n");
    blok2.append("<dee>AcDbEntity</dee>\r\n");
    
    blok2.append("<dee>  8</dee>\r\n");
    blok2.append("<dee>0</dee>\r\n");
    blok2.append("<dee>100</dee>\r\n");
    blok2.append("<dee>AcDbText</dee>\r\n");
    
    blok2.append("<dee> 10</dee>\r\n");
    blok2.append("<dee>0.0</dee>\r\n");
    blok2.append("<dee> 20</dee>\r\n");
    blok2.append("<dee>0.0</dee>\r\n");
  
    blok2.append("<dee> 30</dee>\r\n");
    blok2.append("<dee>0.0</dee>\r\n");
    blok2.append("<dee> 40</dee>\r\n");
    blok2.append("<dee>2.5</dee>\r\n");
  
    blok2.append("<dee>  1</dee>\r\n");
    blok2.append("<dee>APGLOS2</dee>\r\n");
    blok2.append("<dee>  7</dee>\r\n");
    blok2.append("<dee>s1000t1x8</dee>\r\n");
  
    blok2.append("<dee>100</dee>\r\n");
    blok2.append("<dee>AcDbText</dee>\r\n");
    blok2.append("</de>\r\n");
    blok2.append("</it>\r\n");

    DataFileChecker.FNgg_to_do_aanmaken (getApplicationContext(), "Zalnezo2", blok2.toString(), false);
    
    // we gaan alle bestanden in de bks map bekijken
    blockDirectory = new File(getApplicationContext().getFilesDir() + "/bks/");
    // Lists every entry in files/bks; only regular files ending in .bkl and not in the excluded
    // set below become spinner entries.
    blockFiles = blockDirectory.listFiles(); // lees alle bloknamen
    for (File fileName : blockFiles)
    { // doorloop alle bestanden die zich in deze directory bevinden
      if (fileName.isFile()) // alleen bestanden
      {
        fileExtension = ""; // initializatie
        // Searching for the last dot means "a.b.bkl" gives extension bkl and block name "a.b"; a
        // name whose only dot is its first character gets index 0, keeps an empty extension and is
        // skipped.
        extensionIndex = fileName.getName().lastIndexOf('.'); // bestandsextensie zoeken
        if (extensionIndex > 0) fileExtension = fileName.getName().substring(extensionIndex+1); // lees de bestandsextensie uit de bestandsnaam
        if (fileExtension.equals("bkl")) // we behandelen alleen bestanden met de extensie .bkl
        {
          // de volgende blokbestanden worden niet in de keuzelijst opgenomen

          if ( (! fileName.getName().toUpperCase().equals("*MODEL_SPACE.BKL")) && (! fileName.getName().toUpperCase().equals("..BKL")) &&
              (! fileName.getName().toUpperCase().equals("*PAPER_SPACE.BKL")) && (! fileName.getName().toUpperCase().equals("_ARCHTICK.BKL")) &&
              (! fileName.getName().toUpperCase().equals("_DOT.BKL")) && (! fileName.getName().toUpperCase().equals("_OPEN30.BKL")) &&
              (! fileName.getName().toUpperCase().equals("_DOT.BKL")) && (! fileName.getName().toUpperCase().equals("_OBLIQUE.BKL")) &&
              (! fileName.getName().toUpperCase().equals("ZALNEZO_MP.BKL")) )
          { // geen tilde voor het eerste stuk in de gescheiden lijst van bestandsnamen
            // The exclusion list is checked against the upper-cased name, so it ignores case,
            // while the displayed name keeps its case and loses the extension; for example,
            // Zalnezo.bkl becomes Zalnezo.
            if (blockFileCount == 0) blockNameBuilder.append (fileName.getName().substring(0, extensionIndex)); // voeg de naam toe
            else
            {
              blockNameBuilder.append ("~"); // voeg de tilde toe
              blockNameBuilder.append (fileName.getName().substring(0, extensionIndex)); // en dan de blokblaam
            } // else
            blockFileCount ++;
          } // if
        } // if
      } // if
    } // for 


    // plaats de gevonden blokbestanden in de keuzelijst zodat deze te kiezen zijn

    blockNames = blockNameBuilder.toString(); // de namen zijn al gescheiden door een tilde

    // With no accepted files, the joined string is empty and split returns one empty entry, which
    // the adapter's length check leaves unlabelled.
    blockNameArray = blockNames.split("~");
    BlokListAdapter blokListAdapter = new BlokListAdapter (this, R.layout.hlp_rij, blockNameArray);
    blockSpinner.setAdapter(blokListAdapter);

    // Selects the entry equal to the bloknaam extra; with duplicate names the last match wins, and
    // with no match or a null extra the spinner stays at position 0.
    for (attributeIndex = 0; attributeIndex < blockSpinner.getCount(); attributeIndex++)
    {
      if ( blockSpinner.getItemAtPosition(attributeIndex).toString().equals(blockName) ) blockSpinner.setSelection(attributeIndex);
    } // for

    scaleImage = findViewById(R.id.IMG_BLK_schaal);
    scaleLayoutParams = (LinearLayout.LayoutParams)scaleImage.getLayoutParams();
    
    blockNameImage = findViewById(R.id.IMG_BLK_bloknaam);
    blockNameLayoutParams = (LinearLayout.LayoutParams)blockNameImage.getLayoutParams();
    
    attributeNameImage = findViewById(R.id.IMG_BLK_attribuutnaam);
    attributeNameLayoutParams = (LinearLayout.LayoutParams)attributeNameImage.getLayoutParams();
    
    attributeValueImage = findViewById(R.id.IMG_BLK_attribuutinhoud);
    attributeValueLayoutParams = (LinearLayout.LayoutParams)attributeValueImage.getLayoutParams();
    
    tableNameImage = findViewById(R.id.IMG_BLK_tabel_attribuutnaam);
    tableNameLayoutParams = (LinearLayout.LayoutParams)tableNameImage.getLayoutParams();
    
    tableValueImage = findViewById(R.id.IMG_BLK_tabel_inhoud);
    tableValueLayoutParams = (LinearLayout.LayoutParams)tableValueImage.getLayoutParams();

    disabledFlagView = findViewById (R.id.LBL_HLP_BLK_functionaliteit_uitzetten);
    // Starts at "0", so the menu item is not disabled until updateWalkThrough switches the
    // controls off.
    disabledFlagView.setText("0");
    
    // walk through vars

    closeButton = findViewById (R.id.BTN_HWT_BLK_sluiten);
    closeButtonLayoutParams = (LinearLayout.LayoutParams)closeButton.getLayoutParams();    
    
    walkThroughIcon = findViewById (R.id.IMG_HWT_BLK_icoon);
    iconLayoutParams = (LinearLayout.LayoutParams)walkThroughIcon.getLayoutParams();
    
    walkThroughTitle = findViewById(R.id.LBL_HWT_BLK_titel);
    walkThroughTitle.setText(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_walk_through));
    walkThroughTitle.setTypeface (null, Typeface.BOLD);
    
    walkThroughText = findViewById(R.id.LBL_HWT_BLK_tekst);
    walkThroughText.setText("");
    walkThroughText.setTypeface (null, Typeface.BOLD);
    
    walkThroughLayout = findViewById(R.id.LLT_HWT_BLK_walk_through);
    walkThroughLayoutParams = (LinearLayout.LayoutParams)walkThroughLayout.getLayoutParams();
    
    // Only the exact value "aan" shows the panel; updateWalkThrough makes the same test and hides
    // the panel otherwise.
    if (walkThroughState.equals ("aan")) walkThroughLayout.setVisibility(View.VISIBLE);
    else walkThroughLayout.setVisibility(View.GONE);
    
    // ok and cancel buttons
    
    okButton = findViewById (R.id.BTN_BLK_ok);
    okLayoutParams = (LinearLayout.LayoutParams)okButton.getLayoutParams();
    
    cancelButton = findViewById (R.id.BTN_BLK_annuleren);
    cancelLayoutParams = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();

    // Runs only now because it enables and disables okButton and cancelButton, which are looked up
    // just above.
    updateWalkThrough();

    // Text sizes and heights are taken from Zalnezo_HST values only for this one package name.
    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
    {
      attributeDataView.setTextSize(Math.round(Zalnezo_HST.BB));
      attributeNamesView.setTextSize(Math.round(Zalnezo_HST.CB));
      attributeValuesView.setTextSize(Math.round(Zalnezo_HST.CB));
      titleView.setTextSize(Math.round(Zalnezo_HST.BB));

      walkThroughText.setTextSize(Math.round(Zalnezo_HST.CB));
      walkThroughTitle.setTextSize(Math.round(Zalnezo_HST.BB));

      cancelLayoutParams.height = (int)Math.round(Zalnezo_HST.DB);
      okLayoutParams.height = (int)Math.round(Zalnezo_HST.DB);
      closeButtonLayoutParams.height = (int)Math.round(Zalnezo_HST.DB);
      attributeSpinnerLayoutParams.height = (int)Math.round(Zalnezo_HST.DB) + 4;
      blockSpinnerLayoutParams.height = (int)Math.round(Zalnezo_HST.DB) + 4;
      attributeValueLayoutParams.height = (int)Math.round(Zalnezo_HST.DB);
      attributeNameLayoutParams.height = (int)Math.round(Zalnezo_HST.DB);
      blockNameLayoutParams.height = (int)Math.round(Zalnezo_HST.DB);
      scaleLayoutParams.height = (int)Math.round(Zalnezo_HST.DB);
      tableNameLayoutParams.height = (int)Math.round(Zalnezo_HST.DB);
      tableValueLayoutParams.height = (int)Math.round(Zalnezo_HST.DB);
      iconLayoutParams.height = (int)Math.round(Zalnezo_HST.DB);

      valueEdit.setTextSize(Math.round(Zalnezo_HST.AB));
      scaleEdit.setTextSize(Math.round(Zalnezo_HST.AB));

      resizeWidgets ();      

    } // if



    

    scaleEdit.setOnEditorActionListener(new BlokEditorActionListener2(this));
    valueEdit.setOnEditorActionListener(new BlokEditorActionListener(this));
    
    closeButton.setOnClickListener(new BlokWalkThroughOffClickListener (this));

    // bij het kiezen van een blok worden de attribuutnamen uit het blokbestand gelezen
    blockSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      // Parses the selected block's .bkl file as XML and collects the names of its ATTDEF
      // definitions, star-separated. If any exist, it rebuilds the attribute string so that it
      // holds exactly the block's names, keeping values from the current string, then refreshes
      // the table and the attribute spinner; finally it reruns updateWalkThrough.
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
      {
        Zalnezo_HST.v0("Blok: blok veranderd");

        // opzoeken van het bestand waarin deze blokdata bewaard wordt
        selectedBlockFile = blockSpinner.getSelectedItem().toString() + ".bkl";
        // The path is rebuilt from the spinner text, so this relies on each entry being a file
        // name without .bkl.
        File file = new File(getApplicationContext().getFilesDir() + "/bks", selectedBlockFile);

        attributeNamesString = "";
        attributeCount = 0;

        try
        {
          documentBuilderFactory = DocumentBuilderFactory.newInstance();
          documentBuilder = documentBuilderFactory.newDocumentBuilder();

          document = documentBuilder.parse(file);
          document.getDocumentElement().normalize();

          childNodes = document.getChildNodes();

          // The first child of the document is taken as the root element, and only its children
          // are scanned for de elements.
          rootElement = (Element) childNodes.item(0);
          rootChildNodes= rootElement.getChildNodes();

          groupCode = ""; // eerste algemene categorie
          lastValue = ""; // hulpveld voor vaststellen attdef-hashkey

          attributeCount = 0;
          // These flags are reset only once per selection, so the code/value pairing runs on
          // across every de element in the file instead of restarting in each one.
          attdefFlag = alternateFlag = false; // geen attdef

          definitionsBuilder = new StringBuilder ();

          // door de lijst van <de> kinderen
          for(nodeIndex = 0; nodeIndex < rootChildNodes.getLength(); nodeIndex++)
          {
            // Only de children matter here; whitespace text nodes and the root's d fields are
            // passed over.
            nodeName = rootChildNodes.item(nodeIndex).getNodeName();

            if ("de".equals(nodeName))
            {
              blockElement = (Element) rootChildNodes.item(nodeIndex);
              elementChildNodes = blockElement.getChildNodes();

              // door een alinea met kinderen
              for(childIndex = 0; childIndex < elementChildNodes.getLength(); childIndex++)
              {
                childNodeName = elementChildNodes.item(childIndex).getNodeName();

                // A dee's text content is kept with its spaces, for example "  5"; the spaces are
                // stripped only when that text becomes groupCode.
                textContent = elementChildNodes.item(childIndex).getTextContent();

                switch (childNodeName)
                {
                  case "#text": // (# alle tekstuele inhoud tussen knopen)
                  break;

                  // Every dee first moves the previous dee's text, with spaces removed, into
                  // groupCode and stores its own text as lastValue, but the two are read as a pair
                  // only on every second dee. Example: the dees "  0" then "ATTDEF" give groupCode
                  // "0" and lastValue "ATTDEF", which counts one attribute.
                  case "dee":
                    // alternerend, groupCode en lastValue
                    groupCode = lastValue.replace(" ", ""); // previous = correct groupCode

                    lastValue = textContent;

                    if (! alternateFlag) alternateFlag = true;
                    else
                    {
                      alternateFlag = false; // new group code and last value

                      // Every code-0 pair starts a new definition and resets attdefFlag, so only
                      // the pairs between an ATTDEF and the next code 0 can supply a name.
                      if (groupCode.equals("0")) // neue Definition
                      {
                        if (lastValue.equals("ATTDEF"))
                        {
                          attributeCount ++;
                          attdefFlag = true; // allemaal dit soort attributen, deze beschrijven we

                        } // if
                        else attdefFlag = false; // andere definition
                      } // if
                      else
                      {
                        // Example: after an ATTDEF, the pair " 2" and "NAME1" appends NAME1; a
                        // later ATTDEF's name is preceded by '*', giving "NAME1*NAME2".
                        if ( (attdefFlag) && (groupCode.equals("2")) ) // allemaal dit soort attributen, deze beschrijven we, de 2 is de veldnaam
                        {
                          if (attributeCount != 1) definitionsBuilder.append ("*"); // we houden een asterisk gereserveerd voor het scheiden van de namen
                          definitionsBuilder.append (lastValue);
                        } // if

                      } // else
                    } // else
                  break;

                  default: // we hebben hier niets mee te doen
                  break;

                } // switch node heeft naam met duidende waarde

              } // for door alinea

            } // if
          } // for door <de>

          attributeNamesString = definitionsBuilder.toString(); // terug naar String


        } 
        catch (Throwable e)
        {
          // Any read or parse failure, including a missing file, is only printed.
          // attributeNamesString is set only at the end of the try, so after a failure it stays
          // empty while attributeCount keeps whatever had been counted.
          e.printStackTrace();
        } // catch

        // Example: block names "A*B" and current data "B*5*e*C*9*e" give "A* *e*B*5*e": A has no
        // match and gets a single space, B keeps its 5, and C, which the block does not define, is
        // dropped; the labels become "A~B".
        if (attributeCount != 0)
        {
          attributesLayout.setVisibility(View.VISIBLE);

          // attribuutnamen bekend
          attributeNameArray = attributeNamesString.split("\\*");

          // blok definieert attribuutnamen, die voorzien zijn van waarden in attribuutregel
          attributePairs = attributeDataView.getText().toString().split("\\*");

          // we hebben de lijst van attribuutnamen uit het blokbestand.
          // we hebben de lijst met attribuutnamen-waardeparen uit dit blok in deze tekening.
          // ze overlappen elkaar wellicht, want dit is niet te verhinderen.

          // we gaan eerst overeenkomsten vinden en hun eventuele waarden ophalen
          // deze plaatsen we in een nieuwe lijst, en gebruiken deze voor attributeregel.
          attributeBuilder = new StringBuilder (); // dit is de nieuwe inhoud van het attribuutveld
          namesBuilder = new StringBuilder (); // alleen de namen van attributen voor de lijst

          // door de attribuutnamen die van belang zijn voor het blok
          for (attributeIndex=0; attributeIndex<attributeNameArray.length; attributeIndex++)
          {
            if (attributeIndex != 0)
            {
              namesBuilder.append ("~"); // attribuutnamen voor gebruik in de lijst scheiden we met een tilde
              attributeBuilder.append ("*"); // attribuutnaam-waarde stukken scheiden we met een asterisk
            } // if
            namesBuilder.append (attributeNameArray[attributeIndex]);
            attributeBuilder.append (attributeNameArray[attributeIndex]);

            // doorloop alle attribuut-namen-waarde paren van deze tekening en laat hun waarde met naam doorschemeren, indien van toepassing

            // we gebruiken een asterisk tussen naam en waarde voor scheiding
            // de waarde volgt op de naam

            matchFound = false;

            // valueIndex advances by 3 per pass, the loop's ++ plus the += 2 below, so only the
            // name positions 0, 3 and 6 are compared, and on a match the value is read from the
            // next position.
            for (valueIndex = 0; valueIndex < attributePairs.length; valueIndex++)
            {
              currentName = attributePairs[valueIndex];
              if (currentName.equals(attributeNameArray[attributeIndex]))
              { // ze blijken overeen te komen (en worden bewaard voor later)
                attributeBuilder.append ("*");
                attributeBuilder.append (attributePairs[valueIndex + 1]); // inhoud is bij de goede naam geplaatst
                matchFound = true;
              } // ze blijken overeen te komen (en worden bewaard voor later)
              valueIndex += 2; // naar de volgende naam (naam, waarde, e)
            } // for

            if (! matchFound)
            { // komt niet voor
              attributeBuilder.append ("*");
              attributeBuilder.append (" "); // vul hem met niets
            } // if

            attributeBuilder.append ("*e"); // final code

          } // for

          updateCount ++;
          attributeDataView.setText(attributeBuilder.toString());

          fillTableColumns (attributeBuilder.toString());

          attributeLabelsSource = namesBuilder.toString();
          attributeLabels = attributeLabelsSource.split("~");
          // A new adapter over the new labels replaces the old one at the same moment as the
          // attributeLabels field it reads.
          attributeSpinner.setAdapter(new AttributeListAdapter(getApplicationContext(), R.layout.hlp_rij, attributeLabels));
        } // if
        else attributesLayout.setVisibility (View.GONE);
      
        // Runs after every block choice, so with the walk-through on, a choice made at step 172,
        // 173 or 175 advances stepIndex.
        updateWalkThrough ();

      } // onItemSelected

      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
      } // onNothingSelected
    }); // blockSpinner.setOnItemSelectedListener


    // reactie op aanraken van een naam in de keuzelijst levert de huidige waarde op in de inhoud veld

    attributeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
      {
        Zalnezo_HST.v0("Blok: attribuut veranderd");
        // Copies the stored value of the chosen attribute into the value field, stepping through
        // the attribute string three parts at a time like the block listener; when there is no
        // match, the field keeps its current text.
        selectedAttribute = attributeSpinner.getSelectedItem().toString();
        // The string is read fresh from the view, so values already saved through the menu are
        // found.
        attributePairs = attributeDataView.getText().toString().split("\\*");

        matchFound = false;

        for (valueIndex=0; valueIndex<attributePairs.length; valueIndex++)
        { // zoek bij de attribuutlijst de naam, die overeenkomt met de niet-* waarde
          currentName = attributePairs[valueIndex];
          if (currentName.equals(selectedAttribute)) valueEdit.setText(attributePairs[valueIndex+1]);
          valueIndex += 2; // naar de volgende naam (naam, waarde, e)
        } // for

      } // onItemSelected
      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
      } // onNothingSelected
    });


    okButton.setOnClickListener(new BlokOkClickListener (this));
    cancelButton.setOnClickListener(new BlokCancelListener(this));
  } // onCreate
  
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_act_blok, menu);
    return true;
  } // onCreateOptionsMenu
  
  
  /**
   * The attribute-change item writes the value field into the attribute string for the name
   * selected in the attribute spinner and redraws the table; when the attribute section is hidden,
   * it only shows a toast. Every item, handled or not, is then passed on to super.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == R.id.MNI_attribuut_veranderen) 
    {
      if (attributesLayout.getVisibility() != View.GONE) // er is een attributenlijst zichtbaar
      {
        selectedAttribute = attributeSpinner.getSelectedItem().toString();
        attributePairs = attributeDataView.getText().toString().split("\\*");
        namesBuilder = new StringBuilder(); // nieuwe inhoud van het attribuutveld
        
        matchFound = false; // om te vernieuwen
  
        // Steps three parts per pass, like the other loops. Example: "A*1*e*B*2*e" with B selected
        // and value 7 is rebuilt as "A*1*e*B*7*e"; an empty value field writes a single space, the
        // same placeholder used for names with no value.
        for (valueIndex=0; valueIndex+1 < attributePairs.length; valueIndex++)
        {
          if (valueIndex != 0) namesBuilder.append("*"); // alleen buiten de eerste maal
          currentName = attributePairs[valueIndex];
          namesBuilder.append(currentName);
          namesBuilder.append("*");
  
          if (currentName.equals(attributeSpinner.getSelectedItem().toString()))
          {
            if (valueEdit.getText().toString().length()<1) namesBuilder.append(" ");
            else namesBuilder.append(valueEdit.getText().toString());
          } // if
          else namesBuilder.append(attributePairs[valueIndex+1]);
          
          namesBuilder.append("*e");
          valueIndex += 2; // naar de volgende naam (naam, waarde, e)
        } // for
        // The rebuilt string replaces the view's text, which is the source every later edit reads.
        attributeDataView.setText(namesBuilder.toString());
        fillTableColumns(namesBuilder.toString());
      } // if
      else Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_dit_blok_heeft_geen_attributen), Toast.LENGTH_LONG).show();
    }
    
    return super.onOptionsItemSelected(item);
  } // onOptionsItemSelected
    
  

  /**
   * Disables the attribute-change item while the flag reads "1", which is set when the
   * walk-through switches the controls off and rebuilds the menu.
   */
  @Override
  public boolean onPrepareOptionsMenu (Menu menu)
  {
    MenuItem mnuAttributesChange = menu.findItem(R.id.MNI_attribuut_veranderen);
    if (disabledFlagView.getText().toString().equals("1"))
    {
      mnuAttributesChange.setEnabled(false);
    } // if 
    return true;
  } // onPrepareOptionsMenu
  
  
} // ACT_blok

/*
 * Runs the screen where the user picks how the receiver is connected (Bluetooth, internal RTK
 * module, USB or Wifi) and how NTRIP corrections are obtained, and shows only the settings groups
 * that fit that combination. onCreate fills the views from the launching intent's extras,
 * preselects spinner items and radio buttons, and attaches listener objects from app.listeners;
 * each listener is given this activity and works on its public fields. A background
 * NtripClientTask asks a caster for its source table over a plain socket and posts each chunk of
 * bytes to networkHandler on the main thread. There, processReceivedBytes and parseSourceTable
 * turn the chunks into the stream spinner's list and then close the connection. Menu actions open
 * other screens with request codes 1 to 3, and onActivityResult handles their results and code 4
 * field prompts, loading or saving NTRIP settings as a small XML file.
 */
package eu.zalnezo.apgloshst;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

import app.listeners.AddBluetoothDeviceListener;
import app.listeners.ConnectListener;
import app.listeners.ConnectionIpPromptClickListener;
import app.listeners.PasswordPromptClickListener;
import app.listeners.DataFileChecker;
import app.listeners.VerbindingPoortListener;
import app.listeners.DataStreamInputClickListener;
import app.listeners.ConnectClick;
import app.listeners.NtripModeListener;
import app.listeners.WifiSecurityToggleListener;
import app.listeners.NtripSecureToggleListener;
import app.listeners.DataStreamRadioListener;
import app.listeners.VerbindingCancelListener;
import app.listeners.OpenCostSiteListener;
import app.listeners.WifiPortListener;
import app.listeners.NtripConnectClickListener;
import app.listeners.WifiIpAddressClickListener;

import androidx.documentfile.provider.DocumentFile;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/*
  Screen for choosing the connection method (Bluetooth, internal RTK module, USB, Wifi)
  and the NTRIP caster settings (method: antenne, telefoon, server).
  */
public class ACT_verbinding_maken extends androidx.appcompat.app.AppCompatActivity {

  /**
   * Compared with "Netherlands" and "Belgium" to decide whether the server NTRIP method is
   * offered.
   */
  public String country;
  public String applicationId;
  public String nodeName;
  public String casterIpText;
  public String writtenDatastream;
  /**
   * Read by ConnectionTypeAdapter by position, so it must stay the same array the adapter was
   * built from.
   */
  public String[] connectionTypeNames;
  public String connectionOptions;
  public String connectionLabel = "";
  public String savedBluetoothDevice;
  public String wifiPortText;
  public String wifiIpText;
  /**
   * "kiezen" selects the stream from the spinner; any other value shows the typed-stream field
   * instead.
   */
  public String datastreamChoice;
  /**
   * Collects decoded caster text across handler messages. It must be reset to "" before each new
   * connection, because processReceivedBytes appends to it and tests how it starts.
   */
  public String streamBuffer;
  public String[] sourceTableLines;
  public String datastreamName;
  /**
   * Read by StreamListAdapter by position; parseSourceTable replaces it before building a new
   * adapter so that both stay in step.
   */
  public String[] dataStreamNames;
  public String deviceNamesJoined;
  /**
   * Read by BluetoothDeviceAdapter by position, with the same rule as the other adapter arrays.
   */
  public String[] bluetoothDeviceNameArray;
  /**
   * onCreate recognises "bluetooth", "usb", "rtkmodule" and "wifi"; any other value hides all
   * three settings groups.
   */
  public String connectionMethod;
  /**
   * Values are "antenne", "telefoon" or "server"; any other value is handled as server in
   * onCreate. onPrepareOptionsMenu reads it to decide whether the file menu items are shown.
   */
  public String ntripMethod;

  public int bytesRead;
  /**
   * Reused by every socket read. Each chunk is copied into receivedBytes before it is posted, so
   * the next read cannot overwrite bytes the main thread has not processed yet.
   */
  public byte[] readBuffer;
  public byte[] receivedBytes;
  public byte[] lastMessageBytes;

  /**
   * 0 while waiting for the caster's status line and 1 once the source table is arriving; any
   * other value makes processReceivedBytes ignore incoming data.
   */
  public int connectionState;
  public String requestHeader;
  public String adsEnabled;

  public String[] streamFields;
  public String dataStreamList;

  /**
   * While true, keeps the read loop in NtripClientTask running past the end of the stream. It is
   * cleared in onCreate and in the task's finally block.
   */
  public Boolean keepAlive;
  public InputStream socketInput = null;
  public OutputStream socketOutput = null;
  /**
   * Reader thread of the current caster connection, or null when there is none. Both teardown
   * paths clear it before interrupting the old thread.
   */
  public Thread networkThread;
  public SocketAddress socketAddress;
  public Socket ntripSocket;
  public String childText;
  public String childNodeName;
  public String portText;
  public String usernameText;
  public String passwordText;
  public String fieldValue;
  public int ntripChildIndex;
  public String requestedField;
  public String selectedDataStream;
  public int rootChildIndex;
  public int listIndex;
  public Element xmlRootElement, ntripElement;

  /**
   * inputOpen and socketOpen record which resources were obtained, so the close code touches only
   * the streams and socket that exist.
   */
  public boolean inputOpen;
  public boolean socketOpen;
  /**
   * Set at the start of each run and cleared when the host check fails, so the end-of-run message
   * 199 is sent only after a real attempt.
   */
  public boolean connectionAttempted;

  public RadioGroup ntripMethodGroup, dataStreamMethodGroup;
  public LinearLayout.LayoutParams ntripGroupParams, datastreamGroupParams;
  public Spinner connectionSpinner;
  public Spinner bluetoothSpinner;
  public Spinner dataStreamSpinner;
  public RadioButton antennaRadio, phoneRadio, serverRadio, kiezenRadio, schrijvenRadio;
  public ImageButton connectButton, cancelButton, bluetoothDevicesButton, datastreamsButton;
  public CheckBox gegevensAanpasbaarBox, wifiDataBox;

  public LinearLayout ntripDataLayout, bluetoothDataLayout, wifiDataLayout, ntripSettingsLayout;
  public TextView titleLabel, ntripLabel, serverDisclaimerLabel;
  public TextView casterIpView, wifiIpView, portView, wifiPortView, usernameView, passwordView, passwordMaskView,
    datastreamView;

  public SharedPreferences preferences;
  public SharedPreferences.Editor preferencesEditor;

  public TableLayout kiezenTable, schrijvenTable;
  public TableRow methodRowView;

  public Intent launchIntent, pendingIntent;
  public Intent addDeviceIntent; // the pairing screen's intent, kept by AddBluetoothDeviceListener

  public List<String> bondedDeviceNames;
  public Set<BluetoothDevice> bondedDevices;

  /**
   * Folder URI from the last open or save; it is passed on as "mapuri" to the next open or save
   * screen.
   */
  public String mapUri;
  public AdView adView;
  public MenuItem openMenuItem, saveMenuItem;

  public DocumentBuilderFactory documentBuilderFactory;
  public DocumentBuilder documentBuilder;
  public Document xmlDocument;
  public NodeList documentChildNodes, rootChildNodes, ntripChildNodes;

  public LinearLayout.LayoutParams connectionSpinnerParams, bluetoothSpinnerParams, datastreamSpinnerParams;

  public LinearLayout.LayoutParams verbindingsIconParams, bluetoothIconParams, ntripIconParams,
    gegevensIconParams, ipIconParams, portIconParams, wifiIpIconParams, wifiPortIconParams, wifiIconParams,
    usernameIconParams, passwordIconParams, datastreamIconParams, datastreamMethodIconParams, schrijvenIconParams,
    connectButtonParams, cancelButtonParams, datastreamsButtonParams, bluetoothDevicesButtonParams;

  public ImageView verbindingskeuzeIcon, bluetoothIcon, ntripMethodIcon, gegevensAanpasbaarIcon, ipIcon, portIcon,
    wifiIpIcon, wifiPortIcon, wifiDataIcon, usernameIcon, passwordIcon, datastreamIcon, datastreamMethodIcon,
    schrijvenIcon;

  public BluetoothAdapter bluetoothAdapter;
  public BluetoothAdapter defaultBluetoothAdapter;

  /**
   * Runs on the main thread and receives messages from NtripClientTask. 101 carries a copied chunk
   * of bytes, 197 means the host check failed, 198 a socket timeout, and 199 the end of a run,
   * which needs no action here. afroeps is a breadcrumb that names the last step reached and is
   * passed to reportError if anything throws.
   */
  @SuppressLint("HandlerLeak")
  public final Handler networkHandler = new Handler() {
    @Override
    public void handleMessage(Message message) {
      super.handleMessage(message);
      String afroeps = "b";
      try {
        switch(message.what) {
          case 101:
            afroeps = "c";
            lastMessageBytes = (byte[]) message.obj;
            afroeps = "c1";
            // Processed here rather than on the reader thread because processing updates views and
            // shows toasts.
            processReceivedBytes(lastMessageBytes);
            break;
          case 197:
            afroeps = "e";
            afroeps = "h";
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_het_ip_adres_is_incorrect_voorbeelden_van_goede_ip_adressen_zijn_ntrip_06_gps_nl_62_41_137_66), Toast.LENGTH_LONG).show();
            break;
          case 198:
            afroeps = "d";
            Toast.makeText(getApplicationContext(), "Network connection timed out.", Toast.LENGTH_SHORT).show();
            break;
          case 199:
            afroeps = "i";
            break;
          }
        } catch (Exception e) {
          reportError(e.getStackTrace(),"ACT_verbinding_maken-HDL_netwerkbericht_verwerker",afroeps,"");
        }
      }
    };
  /**
   * A two-state parser over the caster's reply, keyed by connectionState. Bytes are decoded with
   * the platform default charset and appended to streamBuffer, so a status line or table split
   * across several reads is joined up before it is tested.
   */
  private void processReceivedBytes(byte[] buffer) {
    switch (connectionState) {
      case 1: // downloading the source table
        String useString=streamBuffer+ new String(buffer);
        streamBuffer=useString;
        // parseSourceTable returns without effect until the end marker has arrived, so it is
        // simply retried after every chunk.
        parseSourceTable();
        break;
      case 0: // waiting for the server response
        streamBuffer+=new String(buffer);
        // Two reply styles are accepted: a "SOURCETABLE 200 OK" line or an HTTP status line. Only
        // the prefix is tested, so a shorter partial reply just waits for more data.
        if(streamBuffer.startsWith("SOURCETABLE 200 OK")){
          Toast.makeText(getApplicationContext(), "NTRIP: Downloading stream list", Toast.LENGTH_SHORT).show();
          connectionState=1;
          // Drops the 18-character status line and its CRLF, 18 + 2 = 20 characters, leaving the
          // table text.
          streamBuffer=streamBuffer.substring(20);
          parseSourceTable();
        }else if(streamBuffer.startsWith("HTTP/1.1 200 OK")){
          Toast.makeText(getApplicationContext(), "NTRIP: Downloading stream list", Toast.LENGTH_SHORT).show();
          connectionState=1;
          // Drops "HTTP/1.1 200 OK" (15 characters) plus CRLF, 17 in all. Any further HTTP header
          // lines stay in the buffer, but parseSourceTable takes only lines whose first ';' field
          // is STR, so they add no streams.
          streamBuffer=streamBuffer.substring(17);
          parseSourceTable();
        }else{
          // Gives up after more than 1024 characters without a recognised status line. Closing the
          // socket makes the reader thread's blocked read fail, which ends the run.
          if(streamBuffer.length() > 1024) {
            // garbage received
            Toast.makeText(getApplicationContext(), "NTRIP: Unrecognized server response:", Toast.LENGTH_SHORT).show();
            stopNetworkConnection();
          }
        }
        break;
      default:
        break;
    }
  }
  /**
   * Reads settings from the launching intent, builds the initial view state and wires the
   * listeners. Most extras are used with equals, split or length without a null check, so the
   * caller must supply "advertentie", "datastroomkeus", "land", "ntrip_methode",
   * "verbindingsmethode", "applicatie", "datastromen" and "wachtwoord".
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_verbinding_maken);
    keepAlive=false;
// settings passed by the caller
    launchIntent = this.getIntent();
    selectedDataStream=launchIntent.getStringExtra("gekozen_datastroom");
    dataStreamList = launchIntent.getStringExtra("datastromen");
    casterIpText= launchIntent.getStringExtra("ip_adres");
    usernameText= launchIntent.getStringExtra("gebruikersnaam");
    portText = launchIntent.getStringExtra("poort");
    passwordText = launchIntent.getStringExtra("wachtwoord");
    ntripMethod = launchIntent.getStringExtra("ntrip_methode");
    connectionMethod = launchIntent.getStringExtra("verbindingsmethode");
    datastreamChoice = launchIntent.getStringExtra("datastroomkeus");
    writtenDatastream = launchIntent.getStringExtra("geschrevendatastroom");
    country = launchIntent.getStringExtra("land");
    applicationId  = launchIntent.getStringExtra("applicatie");
    wifiIpText= launchIntent.getStringExtra("wifi_ip_adres");
    wifiPortText = launchIntent.getStringExtra("wifi_poort");
    mapUri = launchIntent.getStringExtra("mapuri");
    adsEnabled = launchIntent.getStringExtra("advertentie");
//advertenties
    adView = (AdView)findViewById(R.id.AVW_AVM_advertentie);
    // Ads load only when the caller passes "ja"; otherwise the banner is set to GONE so it takes
    // no space.
    if (adsEnabled.equals("ja")){
      MobileAds.initialize(this, new OnInitializationCompleteListener() {
        @Override public void onInitializationComplete(InitializationStatus status) {}
      });
      AdRequest.Builder builder = new AdRequest.Builder();
      AdRequest adRequest = builder.build();
      adView.loadAd(adRequest);
    } else {
      adView.setVisibility(View.GONE);
    }
    dataStreamMethodGroup = (RadioGroup)findViewById(R.id.RGP_LLT_AVM_datastroommethode);
    datastreamGroupParams = (LinearLayout.LayoutParams)dataStreamMethodGroup.getLayoutParams();
    kiezenRadio = (RadioButton)findViewById(R.id.RDB_AVM_datastroommethode_keuze);
    LinearLayout.LayoutParams gegevensParamsView = (LinearLayout.LayoutParams)kiezenRadio.getLayoutParams();
    kiezenRadio.setText(getResources().getString(R.string.STR_kiezen));
    schrijvenRadio = (RadioButton)findViewById(R.id.RDB_AVM_datastroommethode_schrijven);
    LinearLayout.LayoutParams schrijvenStroomParamsView = (LinearLayout.LayoutParams)schrijvenRadio.getLayoutParams();
    schrijvenRadio.setText(getResources().getString(R.string.STR_schrijven));
    kiezenTable = (TableLayout)findViewById(R.id.TBL_AVM_datastroom_kiezen); // hidden if applicationid is '...nestleon2go'
    schrijvenTable = (TableLayout)findViewById(R.id.TBL_AVM_datastroom_schrijven); // hidden if applicationid is '...nestleon2go'
    methodRowView = (TableRow)findViewById(R.id.TBR_AVM_datastroommethode); // hidden if applicationid is '...nestleon2go'
    // Under the package name tested here, the method row and the typed-stream table are hidden,
    // leaving only the stream spinner.
    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")){
      methodRowView.setVisibility(View.GONE);
      schrijvenTable.setVisibility(View.GONE);
    }else{
      // "kiezen" shows the spinner table and checks the choose button; any other value shows the
      // typed-stream table and checks the write button.
      if (datastreamChoice.equals("kiezen")){
        schrijvenTable.setVisibility(View.GONE);
        if(!kiezenRadio.isChecked()){
          kiezenRadio.toggle();
		}
	  }else{
        kiezenTable.setVisibility(View.GONE);
        if(kiezenRadio.isChecked()){
          schrijvenRadio.toggle();
		}
	  }
	}
    titleLabel = (TextView)findViewById(R.id.LBL_AVM_titel);
    ntripLabel = (TextView)findViewById(R.id.LBL_AVM_ntrip);
    serverDisclaimerLabel = (TextView)findViewById(R.id.LBL_AVM_serververklaring);
    connectionSpinner = (Spinner)findViewById(R.id.CBX_AVM_verbindingskeuze);
    bluetoothSpinner = (Spinner)findViewById(R.id.CBX_AVM_bluetoothsysteemwaarde);
    dataStreamSpinner = (Spinner)findViewById(R.id.CBX_AVM_gegevensstroomwaarde);
    gegevensAanpasbaarBox = (CheckBox)findViewById(R.id.CBX_IVM_gegevens_aanpasbaar);
    wifiDataBox = (CheckBox)findViewById(R.id.CBX_IVM_wifigegevens_aanpasbaar);
    connectionSpinnerParams = (LinearLayout.LayoutParams)connectionSpinner.getLayoutParams();
    bluetoothSpinnerParams = (LinearLayout.LayoutParams)bluetoothSpinner.getLayoutParams();
    datastreamSpinnerParams = (LinearLayout.LayoutParams)dataStreamSpinner.getLayoutParams();
    LinearLayout.LayoutParams gegevensStroomParamsView2 = (LinearLayout.LayoutParams)gegevensAanpasbaarBox.getLayoutParams();
    LinearLayout.LayoutParams schrijvenStroomParamsView2 = (LinearLayout.LayoutParams)wifiDataBox.getLayoutParams();
    ntripDataLayout = (LinearLayout)findViewById(R.id.LLT_AVM_ntrip_gegevens);
    bluetoothDataLayout = (LinearLayout)findViewById(R.id.LLT_AVM_bluetoothgegevens);
    wifiDataLayout = (LinearLayout)findViewById(R.id.LLT_AVM_wifigegevens);
    ntripSettingsLayout = (LinearLayout)findViewById(R.id.LLT_AVM_ntripgegevens);
    casterIpView = (TextView)findViewById(R.id.LBL_AVM_caster_ip_adres_of_domeinwaarde);
    casterIpView.setText(casterIpText);
    usernameView = (TextView)findViewById(R.id.LBL_AVM_gebruikersnaamwaarde);
    usernameView.setText(usernameText);
    datastreamView = (TextView)findViewById(R.id.LBL_AVM_gegevensstroom_schrijven);
    datastreamView.setText(writtenDatastream);
    portView = (TextView)findViewById(R.id.LBL_AVM_poortwaarde);
    portView.setText(portText);
    wifiIpView = (TextView)findViewById(R.id.LBL_AVM_wifi_caster_ip_adres_of_domeinwaarde);
    wifiIpView.setText(wifiIpText);
    wifiPortView = (TextView)findViewById(R.id.LBL_AVM_wifi_poortwaarde);
    wifiPortView.setText(wifiPortText);
    passwordView = (TextView)findViewById(R.id.LBL_AVM_wachtwoordwaarde);
    passwordView.setText(passwordText);
    passwordMaskView = (TextView)findViewById(R.id.LBL_AVM_wachtwoordkruizen);
    // One 'x' per password character, so "abc" shows as "xxx". The clear text stays in
    // passwordView, which is the value saved and sent.
    String visibleMask="";
    for (int i=0;i<passwordText.length();i++){
      visibleMask+="x";
	}
    passwordMaskView.setText(visibleMask);
    gegevensAanpasbaarBox.setText("");
    wifiDataBox.setText("");
    ntripMethodGroup = (RadioGroup)findViewById(R.id.RGP_LLT_AVM_ntripmethode);
    ntripGroupParams = (LinearLayout.LayoutParams)ntripMethodGroup.getLayoutParams();
    antennaRadio = (RadioButton)findViewById(R.id.RDB_AVM_ntripmethode_antenne);
    LinearLayout.LayoutParams methodParamsViewLayoutParams = (LinearLayout.LayoutParams)antennaRadio.getLayoutParams();
    antennaRadio.setText(getResources().getString(R.string.STR_antenne));
    phoneRadio = (RadioButton)findViewById(R.id.RDB_AVM_ntripmethode_tablet);
    LinearLayout.LayoutParams methodParamsView = (LinearLayout.LayoutParams)phoneRadio.getLayoutParams();
    phoneRadio.setText(getResources().getString(R.string.STR_telefoon));
    serverRadio = (RadioButton)findViewById(R.id.RDB_AVM_ntripmethode_server);
    LinearLayout.LayoutParams ntripTeParamsView = (LinearLayout.LayoutParams)serverRadio.getLayoutParams();
    serverRadio.setText(getResources().getString(R.string.STR_server));
    titleLabel.setText(getResources().getString(R.string.STR_bluetoothverbinding_maken));
    ntripLabel.setText(getResources().getString(R.string.STR_ntrip));
    serverDisclaimerLabel.setText(getResources().getString(R.string.STR_als_u_geen_licentie_hiervoor_heeft_betaald_u_voor_de_server_correcties_een_bepaald_aantal_munten));
// the server method is only offered in the Netherlands and Belgium
    if(!(country.equals("Netherlands") || country.equals("Belgium")) && ntripMethod.equals("server")){
      // Outside those countries a stored "server" becomes "antenne" before the radio buttons are
      // set below.
      ntripMethod = "antenne";
    }
    // Only the phone method shows the caster fields, and only the server method shows the
    // disclaimer.
    if(ntripMethod.equals("antenne")){
      ntripDataLayout.setVisibility(View.GONE);
      serverDisclaimerLabel.setVisibility(View.GONE);
      if(!antennaRadio.isChecked()){
        antennaRadio.toggle();
	  }
    }else if(ntripMethod.equals("telefoon")){
      ntripDataLayout.setVisibility(View.VISIBLE);
      serverDisclaimerLabel.setVisibility(View.GONE);
      if (!phoneRadio.isChecked()){
        phoneRadio.toggle();
	  }
	}else{
      ntripDataLayout.setVisibility(View.GONE);
      serverDisclaimerLabel.setVisibility(View.VISIBLE);
      if (!serverRadio.isChecked()){
        serverRadio.toggle();
	  }
	}
    // Second visibility pass for the server button: it stays visible only when applicationId
    // equals the value tested here and the country is the Netherlands or Belgium. If it has to
    // hide while checked, the phone method is selected and its fields are shown instead.
    if (applicationId.equals("eu.zalnezo.apglossurveywizard")){
      if(!(country.equals("Netherlands") || country.equals("Belgium"))){
        serverRadio.setVisibility(View.GONE);
        if(serverRadio.isChecked()){
          phoneRadio.toggle();
          ntripDataLayout.setVisibility(View.VISIBLE);
		}
	  }
	}else{
      serverRadio.setVisibility(View.GONE);
      if(serverRadio.isChecked()){
        phoneRadio.toggle();
        ntripDataLayout.setVisibility(View.VISIBLE);
	  }
	}
    // connectionLabel is the localized spinner text for the method and is matched against the
    // spinner items below to preselect one. An unrecognised method uses the STR_ppm text, which is
    // not one of the texts put into the spinner.
    if (connectionMethod.equals("bluetooth")){
      bluetoothDataLayout.setVisibility(View.VISIBLE);
      wifiDataLayout.setVisibility(View.GONE);
      ntripSettingsLayout.setVisibility(View.VISIBLE);
      connectionLabel = getResources().getString(R.string.STR_bluetooth);
    } else if (connectionMethod.equals("usb")){
      bluetoothDataLayout.setVisibility(View.GONE);
      wifiDataLayout.setVisibility(View.GONE);
      ntripSettingsLayout.setVisibility(View.VISIBLE);
      connectionLabel = getResources().getString(R.string.STR_usb);
    } else if (connectionMethod.equals("rtkmodule")){
      bluetoothDataLayout.setVisibility(View.GONE);
      wifiDataLayout.setVisibility(View.GONE);
      ntripSettingsLayout.setVisibility(View.VISIBLE);
      connectionLabel = getResources().getString(R.string.STR_internal_rtk_module);
    } else if (connectionMethod.equals("wifi")){
      bluetoothDataLayout.setVisibility(View.GONE);
      wifiDataLayout.setVisibility(View.VISIBLE);
      ntripSettingsLayout.setVisibility(View.GONE);
      connectionLabel = getResources().getString(R.string.STR_wifi);
    } else {
      bluetoothDataLayout.setVisibility(View.GONE);
      ntripSettingsLayout.setVisibility(View.GONE);
      wifiDataLayout.setVisibility(View.GONE);
      connectionLabel = getResources().getString(R.string.STR_ppm);
	}
    // Fills the Bluetooth spinner from bonded devices and reselects the device saved in
    // preferences.
    loadBluetoothDevices();
//loading spinners
    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
      connectionOptions = getResources().getString(R.string.STR_bluetooth);
    } else {
      // Options are joined with '~' and split again. Under the package tested here the list is
      // Bluetooth, USB, Wifi (3 items); otherwise it is Bluetooth, internal RTK module, USB, Wifi
      // (4 items). Positions therefore differ between packages, which is why selection matches on
      // text rather than index.
      connectionOptions = getResources().getString(R.string.STR_bluetooth) +
        "~" + getResources().getString(R.string.STR_internal_rtk_module);
    }
    connectionOptions = connectionOptions + "~" + getResources().getString(R.string.STR_usb);
    connectionOptions = connectionOptions + "~" + getResources().getString(R.string.STR_wifi);
    connectionTypeNames = connectionOptions.split("~");
    connectionSpinner.setAdapter(new ConnectionTypeAdapter(this, R.layout.hlp_rij,connectionTypeNames));
    // Every item is compared, so with duplicate texts the last match wins; with no match the
    // spinner keeps position 0.
    for(listIndex=0;listIndex<connectionSpinner.getCount();listIndex++){
      if (connectionSpinner.getItemAtPosition(listIndex).toString().equals(connectionLabel)) {
        connectionSpinner.setSelection(listIndex);
      }
	}
    // split takes a regular expression, so '|' must be escaped. "A|B" gives two streams, and an
    // empty list gives one empty entry, shown as a blank row.
    dataStreamNames = dataStreamList.split("\\|");
    dataStreamSpinner.setAdapter(new StreamListAdapter(this, R.layout.hlp_rij, dataStreamNames));
    for(listIndex=0;listIndex<dataStreamSpinner.getCount();listIndex++){
      if (dataStreamSpinner.getItemAtPosition(listIndex).toString().equals(selectedDataStream)) {
        dataStreamSpinner.setSelection(listIndex);
      }
	}
//loading icons:
    verbindingskeuzeIcon = (ImageView)findViewById(R.id.IMG_AVM_verbindingskeuze);
    verbindingsIconParams = (LinearLayout.LayoutParams) verbindingskeuzeIcon.getLayoutParams();
    bluetoothIcon = (ImageView)findViewById(R.id.IMG_AVM_bluetoothsysteem);
    bluetoothIconParams = (LinearLayout.LayoutParams) bluetoothIcon.getLayoutParams();
    ntripMethodIcon = (ImageView)findViewById(R.id.IMG_AVM_ntripmethode);
    ntripIconParams = (LinearLayout.LayoutParams) ntripMethodIcon.getLayoutParams();
    gegevensAanpasbaarIcon = (ImageView)findViewById(R.id.IMG_AVM_gegevens_aanpasbaar);
    gegevensIconParams = (LinearLayout.LayoutParams) gegevensAanpasbaarIcon.getLayoutParams();
    ipIcon = (ImageView)findViewById(R.id.IMG_AVM_ip_adres);
    ipIconParams = (LinearLayout.LayoutParams) ipIcon.getLayoutParams();
    portIcon = (ImageView)findViewById(R.id.IMG_AVM_poort);
    portIconParams = (LinearLayout.LayoutParams) portIcon.getLayoutParams();
    wifiIpIcon = (ImageView)findViewById(R.id.IMG_AVM_wifi_ip_adres);
    wifiIpIconParams = (LinearLayout.LayoutParams) wifiIpIcon.getLayoutParams();
    wifiPortIcon = (ImageView)findViewById(R.id.IMG_AVM_wifi_poort);
    wifiPortIconParams = (LinearLayout.LayoutParams) wifiPortIcon.getLayoutParams();
    wifiDataIcon = (ImageView)findViewById(R.id.IMG_AVM_wifigegevens_aanpasbaar);
    wifiIconParams = (LinearLayout.LayoutParams) wifiDataIcon.getLayoutParams();
    usernameIcon = (ImageView)findViewById(R.id.IMG_AVM_gebruikersnaam);
    usernameIconParams = (LinearLayout.LayoutParams) usernameIcon.getLayoutParams();
    passwordIcon = (ImageView)findViewById(R.id.IMG_AVM_wachtwoord);
    passwordIconParams = (LinearLayout.LayoutParams) passwordIcon.getLayoutParams();
    datastreamIcon = (ImageView)findViewById(R.id.IMG_AVM_gegevensstroom);
    datastreamIconParams = (LinearLayout.LayoutParams) datastreamIcon.getLayoutParams();
    datastreamMethodIcon = (ImageView)findViewById(R.id.IMG_AVM_datastroommethode);
    datastreamMethodIconParams = (LinearLayout.LayoutParams) datastreamMethodIcon.getLayoutParams();
    schrijvenIcon = (ImageView)findViewById(R.id.IMG_AVM_gegevensstroom_schrijven);
    schrijvenIconParams = (LinearLayout.LayoutParams) schrijvenIcon.getLayoutParams();
//loading buttons:
    connectButton = (ImageButton)findViewById(R.id.BTN_AVM_verbind_met_bluetooth);
    connectButtonParams = (LinearLayout.LayoutParams) connectButton.getLayoutParams();
    cancelButton = (ImageButton)findViewById(R.id.BTN_AVM_annuleren);
    cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
    datastreamsButton = (ImageButton)findViewById(R.id.BTN_AVM_datastreams);
    datastreamsButtonParams = (LinearLayout.LayoutParams) datastreamsButton.getLayoutParams();
    bluetoothDevicesButton = (ImageButton)findViewById(R.id.BTN_AVM_bluetoothapparaten);
    bluetoothDevicesButtonParams = (LinearLayout.LayoutParams) bluetoothDevicesButton.getLayoutParams();
// fields are read-only until editing is enabled
    casterIpView.setEnabled(false);
    portView.setEnabled(false);
    usernameView.setEnabled(false);
    passwordMaskView.setEnabled(false);
    dataStreamSpinner.setEnabled(false);
    datastreamsButton.setEnabled(false);
    datastreamView.setEnabled(false);
    dataStreamMethodGroup.setEnabled(false);
    kiezenRadio.setEnabled(false);
    schrijvenRadio.setEnabled(false);
    wifiIpView.setEnabled(false);
    wifiPortView.setEnabled(false);
// nestleon2go: widths relative to the screen
    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")){
      applyLayoutWidths();
    }
    // The listener objects receive this activity and read and change its public fields and views.
    serverDisclaimerLabel.setOnClickListener(new OpenCostSiteListener(this));
    dataStreamMethodGroup.setOnCheckedChangeListener(new DataStreamRadioListener(this));
    ntripMethodGroup.setOnCheckedChangeListener(new NtripModeListener(this));
/* set listener to connectionSpinner */
    connectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
// show the settings belonging to the selected connection
        String connectionSystem = connectionSpinner.getSelectedItem().toString();
        if(getResources().getString(R.string.STR_usb).equals(connectionSystem) ){
// set as per usb_as_option
          Zalnezo_HST.logEvent("Verbinding maken: USB");
          bluetoothDataLayout.setVisibility(View.GONE);
          ntripSettingsLayout.setVisibility(View.VISIBLE);
          wifiDataLayout.setVisibility(View.GONE);
          phoneRadio.setVisibility(View.VISIBLE);
          if (applicationId.equals("eu.zalnezo.apglossurveywizard")){
            if ( (country.equals("Netherlands")) || (country.equals("Belgium")) ) {
              serverRadio.setVisibility(View.VISIBLE);
              return;
			}
		  }
        } else {
          connectionSystem = connectionSpinner.getSelectedItem().toString();
          if(getResources().getString(R.string.STR_internal_rtk_module).equals(connectionSystem) ){
// set as per rtkmodule_as_option
            Zalnezo_HST.logEvent("Verbinding maken: interne RTK module");
            bluetoothDataLayout.setVisibility(View.GONE);
            ntripSettingsLayout.setVisibility(View.VISIBLE);
            wifiDataLayout.setVisibility(View.GONE);
            phoneRadio.setVisibility(View.VISIBLE);
            if (applicationId.equals("eu.zalnezo.apglossurveywizard")){
              if ( (country.equals("Netherlands")) || (country.equals("Belgium")) ) {
                serverRadio.setVisibility(View.VISIBLE);
                return;
			  }
			}
          } else {
            connectionSystem = connectionSpinner.getSelectedItem().toString();
            if(getResources().getString(R.string.STR_bluetooth).equals(connectionSystem) ){
// set as per bluetooth_as_option
              Zalnezo_HST.logEvent("Verbinding maken: Bluetooth");
              bluetoothDataLayout.setVisibility(View.VISIBLE);
              ntripSettingsLayout.setVisibility(View.VISIBLE);
              wifiDataLayout.setVisibility(View.GONE);
              phoneRadio.setVisibility(View.VISIBLE);
              if (applicationId.equals("eu.zalnezo.apglossurveywizard")){
                if ( (country.equals("Netherlands")) || (country.equals("Belgium")) ) {
                  serverRadio.setVisibility(View.VISIBLE);
                  return;
				}
			  }
            } else {
              connectionSystem = connectionSpinner.getSelectedItem().toString();
              if(getResources().getString(R.string.STR_wifi).equals(connectionSystem)){
// set as per wifi_as_option
                Zalnezo_HST.logEvent("Verbinding maken: Wifi");
                bluetoothDataLayout.setVisibility(View.GONE);
                ntripSettingsLayout.setVisibility(View.GONE);
                wifiDataLayout.setVisibility(View.VISIBLE);
                // With Wifi the antenna method is forced on and the phone button is hidden; the
                // server button is hidden after the if chain.
                if (!antennaRadio.isChecked()){
                  antennaRadio.toggle();
				}
                phoneRadio.setVisibility(View.GONE);
              }else{
// no option is to be set
                return;
			  }
            }
          }
        }
        // Reached by every handled branch that did not return early.
        serverRadio.setVisibility(View.GONE);
      }
      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });
/* set listener to bluetoothSpinner */
bluetoothSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
// remember the selected bluetooth device
    Zalnezo_HST.logEvent("Verbinding maken: bluetoothapparaat geselecteerd");
    // Stored in this activity's own preferences under "Bluetoothapparaat", the same key
    // loadBluetoothDevices reads to restore the choice.
    preferencesEditor = (getPreferences(MODE_PRIVATE)).edit();
    preferencesEditor.putString("Bluetoothapparaat", bluetoothSpinner.getSelectedItem().toString());
    preferencesEditor.apply();
  }
  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
  }
});
/* set listener to wifiDataBox */
wifiDataBox.setOnClickListener(new WifiSecurityToggleListener(this));
/* set listener to gegevensAanpasbaarBox*/
gegevensAanpasbaarBox.setOnClickListener(new NtripSecureToggleListener(this));
/* set listener to connectButton*/
connectButton.setOnClickListener(new ConnectClick(this));
/* set listener to cancelButton*/
cancelButton.setOnClickListener(new VerbindingCancelListener(this));
/* set listener to bluetoothDevicesButton */
bluetoothDevicesButton.setOnClickListener(new AddBluetoothDeviceListener(this));
/* set listener to datastreamsButton */
datastreamsButton.setOnClickListener(new NtripConnectClickListener(this));
/* set listener to casterIpText*/
casterIpView.setOnClickListener(new ConnectionIpPromptClickListener(this));
/* set listener to wifiIpText*/
wifiIpView.setOnClickListener(new WifiIpAddressClickListener(this));
/* set listener to portText*/
portView.setOnClickListener(new VerbindingPoortListener(this));
/* set listener to wifiPortText*/
wifiPortView.setOnClickListener(new WifiPortListener(this));
/* set listener to usernameView*/
usernameView.setOnClickListener(new ConnectListener(this));
/* set listener to datastreamText*/
datastreamView.setOnClickListener(new DataStreamInputClickListener(this));
/* set listener to passwordText*/
passwordMaskView.setOnClickListener(new PasswordPromptClickListener(this));
// make the wifi fields editable when no wifi address is set
if(wifiIpView.getText().toString().length() < 1){
  // An empty wifi address ticks the edit box and unlocks both wifi fields, so they accept input at
  // once.
  if(!wifiDataBox.isChecked()){
   wifiDataBox.toggle();
  }
  wifiIpView.setEnabled(true);
  wifiPortView.setEnabled(true);
}
// make the ntrip fields editable when no caster address is set
if(casterIpView.getText().toString().length() < 1){
  if(!gegevensAanpasbaarBox.isChecked()){
    gegevensAanpasbaarBox.toggle();
  }
  // Unlocks each NTRIP control that was disabled earlier in onCreate.
  casterIpView.setEnabled(true);
  portView.setEnabled(true);
  usernameView.setEnabled(true);
  passwordMaskView.setEnabled(true);
  dataStreamSpinner.setEnabled(true);
  datastreamsButton.setEnabled(true);
  dataStreamMethodGroup.setEnabled(true);
  kiezenRadio.setEnabled(true);
  schrijvenRadio.setEnabled(true);
  datastreamView.setEnabled(true);
}
// getDefaultAdapter returns null on devices without Bluetooth, hence the null check.
bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
if (bluetoothAdapter != null) bluetoothAdapter.isEnabled();
  }
  /**
   * Closes the caster streams and socket if their flags say they are open, then detaches and
   * interrupts the reader thread. Does nothing when no thread is recorded. Errors while closing
   * are reported, and the thread is still detached afterwards.
   */
  public final void stopNetworkConnection(){
    if (networkThread != null) {
      try {
        if(inputOpen){
          socketInput.close();
          socketOutput.close();
        }
        inputOpen=false;
        if(socketOpen){
          ntripSocket.close();
        }
        socketOpen=false;
      }catch (Exception e) {
        reportError(e.getStackTrace(),"ACT_verbinding_maken-FNT_beeindig_netwerk_verbinding","","");
      }
      // The field is cleared first so later calls see no connection. Interrupt alone does not
      // unblock a socket read, which is why the socket is closed above.
      Thread dummyThread = networkThread;
      networkThread = null;
      dummyThread.interrupt();
    }
  }
  /**
   * Builds the Bluetooth spinner from the names of bonded devices. Names are joined with '~' and
   * split back into bluetoothDeviceNameArray, which BluetoothDeviceAdapter reads by position. With
   * no bonded devices the join stays "" and the array holds one empty name. If there is no
   * adapter, getBondedDevices throws and the error is reported with breadcrumb "c".
   */
  public final void loadBluetoothDevices() {
    //loading bluetooth devices to devices_from_bluetooth_as_option
    String afroeps= null;
    try {
      afroeps="b";
      defaultBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      bondedDeviceNames = new ArrayList<>();
      afroeps="c";
      bondedDevices = defaultBluetoothAdapter.getBondedDevices();
      afroeps="d";
      for (BluetoothDevice bonded : bondedDevices) {
        bondedDeviceNames.add(bonded.getName());
      }
      String ipss="e "+String.valueOf(bondedDeviceNames.size());
      afroeps="f";
      listIndex=0;
      deviceNamesJoined = "";
      afroeps="g";
      while (listIndex < bondedDeviceNames.size()) {
        afroeps="g1";
        if (deviceNamesJoined.length()<1) {
          afroeps="g2";
          deviceNamesJoined = bondedDeviceNames.get(listIndex);
        } else {
          afroeps="g3";
          deviceNamesJoined += "~" + bondedDeviceNames.get(listIndex);
        }
        afroeps="g4";
        listIndex++;
      }
      afroeps="h";
      bluetoothDeviceNameArray = deviceNamesJoined.split("~");
      afroeps="i";
      bluetoothSpinner.setAdapter(new BluetoothDeviceAdapter(ACT_verbinding_maken.this, R.layout.hlp_rij, bluetoothDeviceNameArray));
      afroeps="j";
      listIndex=0;
      preferences = getPreferences(MODE_PRIVATE);
      savedBluetoothDevice = preferences.getString("Bluetoothapparaat", "");
      afroeps="k";
      // The saved name is compared with every row and the last matching position is selected; an
      // unknown saved name leaves the default selection.
      while(listIndex<bluetoothSpinner.getCount()) {
        if (bluetoothSpinner.getItemAtPosition(listIndex).toString().equals(savedBluetoothDevice)) {
          bluetoothSpinner.setSelection(listIndex);
        }
        listIndex++;
      }
    } catch (Exception e) {
      reportError(e.getStackTrace(),"ACT_verbinding_maken-FNT_bluetooth_apparaten_verwerken",afroeps,"");
    }
  }
  /**
   * Sets widths as percentages of Zalnezo_HST.xB: 70 for spinners, fields, radio groups and the
   * two wide buttons, 65 for the title, 30 for connect and cancel, and 25 for icons. For a value
   * of 1000 that gives 700, 650, 300 and 250. It must run after onCreate has fetched every params
   * object, or a null field throws.
   */
  public void applyLayoutWidths(){
    connectionSpinnerParams.width = (Math.round(Zalnezo_HST.xB/100*70));
    bluetoothSpinnerParams.width = (Math.round(Zalnezo_HST.xB/100*70));
    datastreamSpinnerParams.width = (Math.round(Zalnezo_HST.xB/100*70));
    titleLabel.setWidth(Math.round(Zalnezo_HST.xB/100*65));
    bluetoothDevicesButtonParams.width = (Math.round(Zalnezo_HST.xB/100*70));
    datastreamsButtonParams.width = (Math.round(Zalnezo_HST.xB/100*70));
    cancelButtonParams.width = (Math.round(Zalnezo_HST.xB/100*30));
    connectButtonParams.width = (Math.round(Zalnezo_HST.xB/100*30));
    verbindingsIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    bluetoothIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    usernameIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    passwordIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    gegevensIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    datastreamIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    datastreamMethodIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    schrijvenIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    ipIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    ntripIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    portIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    wifiIpIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    wifiPortIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    wifiIconParams.width = (Math.round(Zalnezo_HST.xB/100*25));
    ntripGroupParams.width = (Math.round(Zalnezo_HST.xB/100*70));
    datastreamGroupParams.width = (Math.round(Zalnezo_HST.xB/100*70));
    casterIpView.setWidth(Math.round(Zalnezo_HST.xB/100*70));
    portView.setWidth(Math.round(Zalnezo_HST.xB/100*70));
    wifiIpView.setWidth(Math.round(Zalnezo_HST.xB/100*70));
    wifiPortView.setWidth(Math.round(Zalnezo_HST.xB/100*70));
    usernameView.setWidth(Math.round(Zalnezo_HST.xB/100*70));
    passwordMaskView.setWidth(Math.round(Zalnezo_HST.xB/100*70));
    datastreamView.setWidth(Math.round(Zalnezo_HST.xB/100*70));
  }
  /**
   * Waits until streamBuffer contains "\r\nENDSOURCETABLE". The test is > 0, so the marker may not
   * sit at the very start. The table is then split into lines on LF or CRLF, and each line on ';'.
   * Field 1 of every line whose first field is "str" in any case is collected into dataStreamList,
   * joined by '|'.
   */
  public final void parseSourceTable(){
    if (streamBuffer.indexOf("\r\nENDSOURCETABLE") > 0) {
      StringBuilder sb = new StringBuilder();
      dataStreamList="";
// source table complete: collect the STR entries
      sourceTableLines = streamBuffer.split("\\r?\\n");
      // Example: lines "STR;RTCM3EPH;..." and "STR;MSM5;..." make the list "RTCM3EPH|MSM5". A
      // table without STR lines leaves it "", which splits into one blank entry.
      for(String line: sourceTableLines){
        streamFields=line.split(";");
        if(streamFields.length>1){
          sb.append(streamFields[0].toLowerCase(Locale.ENGLISH)).append("\r\n");
          if(streamFields[0].toLowerCase(Locale.ENGLISH).equals("str")){
            if(dataStreamList.length()>0){
              dataStreamList=dataStreamList+"|";
			}
            dataStreamList=dataStreamList+streamFields[1];
		  }
		}
	  }
      // The field is replaced before setAdapter because StreamListAdapter reads the field. The
      // previous spinner selection is not restored, and the connection is closed once the list is
      // built.
      dataStreamNames=dataStreamList.split("\\|");
      dataStreamSpinner.setAdapter(new StreamListAdapter(this, R.layout.hlp_rij,dataStreamNames));
      stopNetworkConnection();
    }
  }
  /**
   * Sends an error report as query parameters of a GET to Zalnezo_HST.cFNTwebadreslic plus
   * "error/collect.php". The parameters are the app alias, version name, stack frames joined with
   * '~', the function tag, the breadcrumb and the extra text, each URL-encoded as UTF-8. The
   * request runs on an InsecureFetchTask, and any failure while building it is swallowed, so
   * reporting never throws back to the caller.
   */
  public void reportError(StackTraceElement[] stacktrace, String activity_function, String line_in_code, String extra) {
    try {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < stacktrace.length; i++) {
        sb.append(stacktrace[i].toString()+"~");
      }
      PackageManager manager = getApplicationContext().getPackageManager();
      PackageInfo info = manager.getPackageInfo(
              this.getPackageName(), 0);
      String version = info.versionName;
      InsecureFetchTask task = new InsecureFetchTask();
      task.execute(new String[]{Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf="+URLEncoder.encode(getResources().getString(R.string.STR_alias), "UTF-8")+"&vs=" + URLEncoder.encode(String.valueOf(version), "UTF-8") + "&fm=" + URLEncoder.encode(sb.toString(), "UTF-8") + "&fc=" + URLEncoder.encode(String.valueOf(activity_function), "UTF-8") +"&lc=" + URLEncoder.encode(String.valueOf(line_in_code), "UTF-8") +"&ip=" +URLEncoder.encode(String.valueOf(extra), "UTF-8")});
    } catch (Exception e) {
    }
  }
  /**
   * Runnable for networkThread that asks a caster for its source table. The constructor runs on
   * the thread that creates the task, the main thread in onOptionsItemSelected. There it copies
   * the four field texts into the activity's fields, because run works on a background thread and
   * must not read views.
   */
  public class NtripClientTask implements Runnable {
    public NtripClientTask() {
      casterIpText = casterIpView.getText().toString();
      portText = portView.getText().toString();
      usernameText = usernameView.getText().toString();
      passwordText = passwordView.getText().toString();
    }
    /**
     * Base64 without line breaks, as the Authorization header must be one line; bytes come from
     * the platform default charset. "user:pass" becomes "dXNlcjpwYXNz".
     */
    public final String encodeBase64(String input) {
      return Base64.encodeToString(input.getBytes(), Base64.NO_WRAP);
    }
    @Override
    public void run() {
      String afroeps="a";
      try {
        connectionAttempted = true;
        getApplicationContext();
// only connect when the caster address is valid
        if (HLP_BST_bestandsfuncties.isValidHost(casterIpText)) {
          afroeps = "b";
          // parseInt throws on an empty or non-numeric port; the general catch below reports that
          // with breadcrumb "b".
          socketAddress = new InetSocketAddress(casterIpText, Integer.parseInt(portText));
          afroeps = "b1";
          ntripSocket = new Socket();
          afroeps = "b2";
          // Marked open before connect, so a failed connect still gets the socket closed in
          // finally.
          socketOpen=true;
          afroeps = "b3";
          // Waits at most 10 seconds to connect. Later reads wait up to 20 seconds each before a
          // SocketTimeoutException leads to message 198.
          ntripSocket.connect(socketAddress, 10000);
          afroeps = "c";
          if (ntripSocket.isConnected()) {
            afroeps = "d";
            ntripSocket.setSoTimeout(20000);
            socketInput = ntripSocket.getInputStream();
            socketOutput = ntripSocket.getOutputStream();
            inputOpen=true;
            afroeps = "e";
            // A GET of "/" asks for the source table rather than a stream. "Connection: close"
            // asks the server to end the stream after the reply, so read then returns -1.
            requestHeader = "GET / HTTP/1.1\r\n";
            requestHeader += "Host: " + casterIpText + "\r\n";
            requestHeader += "Ntrip-Version: Ntrip/2.0\r\n";
            requestHeader += "User-Agent: NTRIP Fieldkit Surveyor/20121216\r\n";
            // Credentials are sent only when a user name is given; an empty password still yields
            // "user:".
            if (usernameText.length() > 0) {
              // the encoded credentials are a single line; end the header line here
              requestHeader += "Authorization: Basic " + encodeBase64(usernameText + ":" + passwordText) + "\r\n";
            }
            requestHeader += "Connection: close\r\n";
            requestHeader += "\r\n";
            socketOutput.write(requestHeader.getBytes());
            afroeps = "f";
            readBuffer = new byte[4096];
            // Reads up to 4096 bytes, or returns -1 at the end of the stream.
            bytesRead = socketInput.read(readBuffer, 0, 4096);
            afroeps = "g";
            while ((!(bytesRead == -1)) || keepAlive) {
              afroeps = "h";
              // A new array per chunk, because the handler processes it later on the main thread
              // while readBuffer is refilled by the next read.
              receivedBytes = new byte[bytesRead];
              afroeps = "i";
              System.arraycopy(readBuffer, 0, receivedBytes, 0, bytesRead);
              afroeps = "j";
              Message message = networkHandler.obtainMessage(101, receivedBytes);
              message.sendToTarget();
              afroeps = "k";
              if (inputOpen) {
                afroeps = "l";
                bytesRead = socketInput.read(readBuffer, 0, 4096);
              }
            }
          }
        } else {
          afroeps = "m";
          Message message = networkHandler.obtainMessage(197);
          message.sendToTarget();
          connectionAttempted = false;
        }
      } catch (SocketTimeoutException e) {
        Message message = networkHandler.obtainMessage(198);
        message.sendToTarget();
      } catch (Exception e) {
        reportError(e.getStackTrace(),"ACT_verbinding_maken-THR_netwerkverbinding_run2",afroeps,casterIpText+"~"+portText+"~"+usernameText);
      } finally{
        try {
          keepAlive = false;
          if(inputOpen){
            socketInput.close();
            socketOutput.close();
          }
          inputOpen=false;
          if(socketOpen){
            ntripSocket.close();
          }
          socketOpen=false;
        } catch (IOException e) {
          e.printStackTrace();
        } catch (Exception e) {
          reportError(e.getStackTrace(),"ACT_verbinding_maken-THR_netwerkverbinding_run","","");
        }
        if(connectionAttempted){
          Message message = networkHandler.obtainMessage(199);
          message.sendToTarget();
        }
      }
    }
  }
  /**
   * Dispatches on request code: 1 is the pairing screen (reload bonded devices on success), 2
   * opens a saved settings file, 3 saves the current NTRIP settings, and 4 returns one edited
   * field. Cancelled results for codes 0 and 1 are skipped explicitly, and other combinations fall
   * through with no action.
   */
  @Override
  public void onActivityResult (int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(requestCode==0 && resultCode==0) {
//do nothing
    }else if(requestCode==1 && resultCode==RESULT_OK){
      loadBluetoothDevices();
    }else if(requestCode==1 && resultCode==0){
//do nothing
    } else if(requestCode==2 && resultCode==RESULT_OK){
// load saved ntrip settings
      DocumentFile mapa;
      DocumentFile bestand;
      // From API 21 the open screen returns a tree URI in "urimap" and a name in "naam". Earlier
      // versions return "pad" and "bestand", which are wrapped as file-based DocumentFiles.
      if (Build.VERSION.SDK_INT >= 21) {
        String uriMap = data.getStringExtra("urimap");
        String naam = data.getStringExtra("naam");
        mapa  = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(uriMap));
        bestand = mapa.findFile(naam);
      } else {
        String bestandsnaam = data.getStringExtra("bestand");
        String pad = data.getStringExtra("pad");
        File file = new File(pad, bestandsnaam);
        mapa = DocumentFile.fromFile(new File(pad));
        bestand = DocumentFile.fromFile(file);
      }
      Uri uri = bestand.getUri();
      mapUri = mapa.getUri().toString();
      // The whole file is read into memory and parsed with the platform DOM parser. A missing file
      // or malformed XML lands in the catch below before any view has changed.
      try{
        datastreamName="";
        InputStream inputStream = getContentResolver().openInputStream(uri);
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        try {
          while ((line = reader.readLine()) != null) {
            stringBuilder.append(line).append('\n');
          }
        } finally {
          reader.close();
        }
        documentBuilderFactory = DocumentBuilderFactory.newInstance();
        documentBuilder = documentBuilderFactory.newDocumentBuilder();
        xmlDocument = documentBuilder.parse(new InputSource(new StringReader(stringBuilder.toString())));
        xmlDocument.getDocumentElement().normalize();
        // Loading switches to the phone method and typed-stream mode, so the loaded stream name
        // appears in the typed-stream field. Each toggle also runs the change listener set on its
        // group in onCreate.
        if(!phoneRadio.isChecked()){
          phoneRadio.toggle();
        }
        if(!schrijvenRadio.isChecked()){
          schrijvenRadio.toggle();
        }
        documentChildNodes = xmlDocument.getChildNodes();
        // Takes the document's first child as the root element without checking its name, and
        // reads only its <ntrip> children. Inside <ntrip>, ip, port, username, password and
        // datastream set the matching fields, and other tags are ignored.
        xmlRootElement = (Element) documentChildNodes.item(0);
        rootChildNodes = xmlRootElement.getChildNodes();
        rootChildIndex=0;
        while (rootChildIndex < rootChildNodes.getLength()) {
          nodeName = rootChildNodes.item(rootChildIndex).getNodeName();
          switch (nodeName) {
            case "ntrip":
              ntripElement=(Element) rootChildNodes.item(rootChildIndex);
              ntripChildNodes = ntripElement.getChildNodes();
              ntripChildIndex = 0;
              while (ntripChildIndex < ntripChildNodes.getLength()) {
                childNodeName = ntripChildNodes.item(ntripChildIndex).getNodeName();
                childText = ntripChildNodes.item(ntripChildIndex).getTextContent();
                switch (childNodeName){
                  case "ip":
                    casterIpView.setText(childText);
                    break;
                  case "port":
                    portView.setText(childText);
                    break;
                  case "username":
                    usernameView.setText(childText);
                    break;
                  case "password":
                    passwordView.setText(childText);
                    String maskString="";
                    // One '*' per character, so a 6-character password shows six stars; the clear
                    // text goes to passwordView.
                    for (int ii=0; ii<childText.length(); ii++ ){
                      maskString+="*";
			        }
                    passwordMaskView.setText(maskString);
                    break;
                  case "datastream":
                    datastreamName=childText;
                    break;
                }
                ntripChildIndex++;
		      }
              break;
            case "#text":
              break;
		  }
          rootChildIndex++;
		}
        // Set after the loop, so a file without <datastream> clears the field to "" instead of
        // keeping the old name.
        datastreamView.setText(datastreamName);
      } catch (Exception e) {
// file could not be read: tell the user and keep the current settings
        Toast.makeText(getApplicationContext(), "Settings file could not be read.", Toast.LENGTH_LONG).show();
      }
    }else if(requestCode==3 && resultCode==RESULT_OK){
      // Writes the XML that request code 2 reads back: <attset> holding one <ntrip> with ip, port,
      // username, password and datastream, each value escaped. The stream is the typed name in
      // write mode; otherwise it is the spinner selection, or empty when the spinner has no items.
      // Any failure is shown as a toast with the exception message.
      try {
        String bestandsnaam = data.getStringExtra("bestandsnaam");
        String uriMap = data.getStringExtra("urimap");
        Uri mapuri = Uri.parse(uriMap);
        DocumentFile mapa;
        if (Build.VERSION.SDK_INT >= 21) {
          mapa = DocumentFile.fromTreeUri(getApplicationContext(), mapuri);
        } else {
          // Below API 21 the folder is fixed: a "lys" subfolder of the folder named by STR_mapnaam
          // on external storage.
          mapa = DocumentFile.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.STR_mapnaam) + "/lys/"));
        }
        mapUri = uriMap;
        // The file is created as the chosen name plus ".ast", then DataFileChecker.FN_copy writes
        // the text to its URI.
        DocumentFile file = mapa.createFile("*/*",bestandsnaam+".ast");
        StringBuilder settingsContent = new StringBuilder();
        settingsContent.append("<attset>\r\n");
        settingsContent.append("<ntrip>");
        settingsContent.append("<ip>").append(escapeXml(casterIpView.getText().toString())).append("</ip>\r\n");
        settingsContent.append("<port>").append(escapeXml(portView.getText().toString())).append("</port>\r\n");
        settingsContent.append("<username>").append(escapeXml(usernameView.getText().toString())).append("</username>\r\n");
        settingsContent.append("<password>").append(escapeXml(passwordView.getText().toString())).append("</password>\r\n");
        settingsContent.append("<datastream>");
        if(schrijvenRadio.isChecked()){
          settingsContent.append(escapeXml(datastreamView.getText().toString()));
        }else {
          if (dataStreamSpinner.getCount() < 1) {
            settingsContent.append("");
          } else {
            settingsContent.append(escapeXml(dataStreamSpinner.getSelectedItem().toString()));
          }
        }
        settingsContent.append("</datastream>\r\n");
        settingsContent.append("</ntrip>\r\n");
        settingsContent.append("</attset>");
        DataFileChecker.FN_copy(getApplicationContext(), file.getUri(), settingsContent.toString());
      } catch (Exception e) {
        Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
      }
    } else if(requestCode==4 && resultCode==RESULT_OK){
      // The prompt returns the label it asked for and the new value. The label is compared with
      // localized strings to pick the field, and an unmatched label changes nothing.
      requestedField = data.getStringExtra("gevraagd");
      fieldValue= data.getStringExtra("waarde");
      if(getResources().getString(R.string.STR_ip_adres_ntrip).equals(requestedField)){
        casterIpView.setText(fieldValue);
      }
      else if(getResources().getString(R.string.STR_poort).equals(requestedField)){
        portView.setText(fieldValue);
      }
      else if(getResources().getString(R.string.STR_poort_wifi).equals(requestedField)){
        wifiPortView.setText(fieldValue);
      }
      else if(getResources().getString(R.string.STR_ip_adres_wifi).equals(requestedField)){
        wifiIpView.setText(fieldValue);
      }
      else if(getResources().getString(R.string.STR_gebruikersnaam).equals(requestedField)){
        usernameView.setText(fieldValue);
      }
      else if(getResources().getString(R.string.STR_gegevensstroom).equals(requestedField)){
        datastreamView.setText(fieldValue);
      }
      else if(getResources().getString(R.string.STR_wachtwoord).equals(requestedField)){
        passwordView.setText(fieldValue);
        String maskString="";
        for (int ii=0; ii<fieldValue.length(); ii++ ){
          maskString+="x";
        }
        passwordMaskView.setText(maskString);
      }
    }

  }
  /**
   * Escapes '&' first, so the '&' in the entities added next is not escaped again: "a<b&c" becomes
   * "a&lt;b&amp;c". Quotes are left alone; the values are written only as element text.
   */
  private static String escapeXml(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
  /**
   * Not calling super keeps the system back action from finishing this screen.
   */
  @Override
  public void onBackPressed() {
// back navigation is disabled on this screen
  }
  /**
   * Under the package tested here, passes the new configuration to Zalnezo_HST.updateScreenSize
   * and then reapplies the percentage widths.
   */
  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")){
      Zalnezo_HST.updateScreenSize(configuration);
      applyLayoutWidths();
    }
  }
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_act_verbinding_maken, menu);
    return true;
  }
  /**
   * Open closes any caster connection and starts ACT_openen for request code 2, passing "doel" as
   * "ntrip", the remembered folder and the ad flag, with the other extras blank. Save starts
   * ACT_ntrip_opslaan for code 3, and add-device starts ACT_bluetoothapparaat_toevoegen for code
   * 1. Their results arrive in onActivityResult.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch(item.getItemId()) {
      case R.id.MNI_open:
        stopNetworkConnection();
        pendingIntent = new Intent(getApplicationContext(), ACT_openen.class);
        pendingIntent.putExtra("mapuri",mapUri);
        pendingIntent.putExtra("eenheid","");
        pendingIntent.putExtra("land","");
        pendingIntent.putExtra("ellipsoid","");
        pendingIntent.putExtra("vermenigvuldigingsfactor","");
        pendingIntent.putExtra("gismethode","");
        pendingIntent.putExtra("coordinatenstelsel","");
        pendingIntent.putExtra("walk_through_nummer","1");
        pendingIntent.putExtra("walk_through","nee");
        pendingIntent.putExtra("doel","ntrip");
        pendingIntent.putExtra("advertentie",adsEnabled);
        startActivityForResult(pendingIntent,2);
        break;
      case R.id.MNI_opslaan:
        pendingIntent = new Intent(getApplicationContext(), ACT_ntrip_opslaan.class);
        pendingIntent.putExtra("mapuri",mapUri);
        startActivityForResult(pendingIntent,3);
        break;
      case R.id.MNI_apparaat_toevoegen:
        pendingIntent = new Intent(getApplicationContext(), ACT_bluetoothapparaat_toevoegen.class);
        startActivityForResult(pendingIntent,1);
        break;
      case R.id.MNI_gegevensstroomknop:
// (re)connect to the caster to fetch its stream list
        if(networkThread != null){
          // The same teardown as stopNetworkConnection, inline: close the streams and socket if
          // open, then detach and interrupt the old reader before a new one starts.
          try {
            if(inputOpen){
              socketInput.close();
              socketOutput.close();
            }
            inputOpen=false;
            if(socketOpen){
              ntripSocket.close();
            }
            socketOpen=false;
          }catch (Exception e) {
            reportError(e.getStackTrace(),"FNT_beeindig_netwerk_verbinding","","");
          }
          Thread dummyThread = networkThread;
          networkThread = null;
          dummyThread.interrupt();
        }
        // Both caster address and port must be filled in; otherwise no thread is started.
        if((casterIpView.getText().length() < 1) || (portView.getText().length() < 1)){
          Toast.makeText(getApplicationContext(), "Missing Ntrip information", Toast.LENGTH_SHORT).show();
        }else {
          // Parser state is reset before the new thread starts, because processReceivedBytes
          // appends to streamBuffer and looks for the status line at its start.
          connectionState=0;
          streamBuffer="";
          networkThread = new Thread(new NtripClientTask());
          networkThread.start();
        }
        break;
    }
    return super.onOptionsItemSelected(item);
  }
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Initialize menu variable
    openMenuItem= menu.findItem(R.id.MNI_open);
    saveMenuItem= menu.findItem(R.id.MNI_opslaan);
    // Open and save are visible only while ntripMethod is "telefoon", the one method that shows
    // the caster fields.
    if(ntripMethod.equals("telefoon")){
      openMenuItem.setVisible(true);
      saveMenuItem.setVisible(true);
    }else{
      openMenuItem.setVisible(false);
      saveMenuItem.setVisible(false);
    }
    return true;
  }
  /**
   * Spinner adapter that inflates a new hlp_rij row on every call, ignoring convertView. It takes
   * the text from the activity's bluetoothDeviceNameArray rather than its own items, so that field
   * must match the array passed in. An empty name leaves the row's layout text as is.
   */
  public class BluetoothDeviceAdapter extends ArrayAdapter<String> {
    public BluetoothDeviceAdapter(Context context, int resource, String[] devices) {
      super(context, resource, devices);
    }
    public View createRowView(int position, ViewGroup parent){
      LayoutInflater inflater = getLayoutInflater();
      View row=inflater.inflate(R.layout.hlp_rij, parent, false);
      TextView rowTextView = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
      if(bluetoothDeviceNameArray[position].length() >=1) {
        rowTextView.setText(bluetoothDeviceNameArray[position]);
      }
      return row;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
      return createRowView(position, parent);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)    {
      return createRowView(position, parent);
    }
  }
  /**
   * Same row pattern as BluetoothDeviceAdapter, reading the activity's connectionTypeNames by
   * position.
   */
  public class ConnectionTypeAdapter extends ArrayAdapter<String> {
    public ConnectionTypeAdapter(Context context, int resource, String[] types) {
      super(context, resource, types);
    }
    public View createRowView(int position, ViewGroup parent){
      LayoutInflater inflater = getLayoutInflater();
      View row=inflater.inflate(R.layout.hlp_rij, parent, false);
      TextView rowTextView = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
      if(connectionTypeNames[position].length() >=1) {
        rowTextView.setText(connectionTypeNames[position]);
      }
      return row;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
      return createRowView(position, parent);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)    {
      return createRowView(position, parent);
    }
  }
  /**
   * Same row pattern, reading the activity's dataStreamNames by position. parseSourceTable
   * replaces that field just before creating a new instance.
   */
  public class StreamListAdapter extends ArrayAdapter<String> {
    public StreamListAdapter(Context context, int resource, String[] objects) {
      super(context, resource, objects);
    }
    public View createRowView(int position, ViewGroup parent){
      LayoutInflater inflater = getLayoutInflater();
      View row=inflater.inflate(R.layout.hlp_rij, parent, false);
      TextView rowTextView = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
      if(dataStreamNames[position].length() >=1) {
        rowTextView.setText(dataStreamNames[position]);
      }
      return row;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
      return createRowView(position, parent);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)    {
      return createRowView(position, parent);
    }
  }
  /**
   * Background task that opens an HTTPS connection to the URL in params[0], closes the response
   * stream unread and disconnects. The response is not used, and errors are only printed.
   * reportError uses it to deliver its report as a GET.
   */
  public class InsecureFetchTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
      String website=((String[]) params)[0];
      try {
        URL url = new URL(website);
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        try {
          conn.getInputStream().close();
        } finally {
          conn.disconnect();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
    @Override
    protected void onPostExecute(Object result) {
    }
  }
}

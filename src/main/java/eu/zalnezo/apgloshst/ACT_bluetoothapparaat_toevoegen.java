/*
 * Runs a screen for pairing with a Bluetooth device. onCreate registers a bond-state receiver and
 * asks the system to make the phone discoverable; when that request returns, onActivityResult
 * registers a discovery receiver, starts discovery and opens a wait screen driven by a one-second
 * timer. Each found device is added once, keyed by address, to three index-aligned lists, and the
 * list view is filled from the labels when discovery finishes. A bond reaching BOND_BONDED sets
 * RESULT_OK and closes the screen. Failures in some handlers are sent to a remote collector
 * through a background HTTPS request.
 */
package eu.zalnezo.apgloshst;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.BluetoothScanTickTask;
import app.listeners.BluetoothDeviceClick;
import app.listeners.BluetoothDeviceAddListener;
import app.listeners.BluetoothDeviceAdapter;

import eu.zalnezo.apglossurveywizard.R;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

public class ACT_bluetoothapparaat_toevoegen extends AppCompatActivity {

    public static final int ZERO_VALUE = 0;
    /**
     * deviceNames, deviceAddresses and deviceLabels grow together in discoveryReceiver, so entry i
     * of each describes the same device.
     */
    public List<String> deviceNames;
    public List<String> deviceAddresses;
    public List<String> deviceLabels;
    public BluetoothDevice bluetoothDevice;
    public ListView deviceList;
    public TextView titleLabel;
    public ImageButton cancelButton;
    public String deviceName, deviceAddress;
    /**
     * index and deviceKnown are scratch state for the duplicate check in discoveryReceiver and
     * mean nothing outside it.
     */
    public int index;
    public BluetoothAdapter bluetoothAdapter;
    public Boolean deviceKnown;
    public double displayScale;
    public IntentFilter discoveryFilter, bondFilter;
    public Timer timer;
    public TimerTask timerTask;
    public TextView statusLabel;
    /**
     * Reset to 0 by startScan; discoveryReceiver adds 120 when discovery finishes.
     */
    public int progress;
    public LinearLayout.LayoutParams cancelButtonParams, listParams;

    public void resizeViews() {
        // Both sizes are a fixed share of the screen width, read from Zalnezo_HST. For a width of
        // 1000 the cancel button gets 300 and the title 650.
        cancelButtonParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 30);
        titleLabel.setWidth(Math.round((Zalnezo_HST.screenWidth / 100) * 65));
    }

    // error report
    public void reportError(final StackTraceElement[] stack, String functionName, String operation, String extra) {
        try {
            // compose full report, separate lines with a ~
            StringBuilder builder = new StringBuilder();
            // Every frame is followed by "~", the last one included, so the collector can split
            // the trace back into lines.
            for (int i = 0; i < stack.length; i++) {
                builder.append(stack[i].toString());
                builder.append("~");
            }
            PackageManager packageManager = getApplicationContext().getPackageManager();
            PackageInfo pInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versieInformatie = pInfo.versionName;
            // Each field is URL-encoded as UTF-8, and String.valueOf turns a null argument into
            // the text "null". The whole report travels in the query string, so the background
            // task only has to request the URL. Any failure here, including a missing package
            // entry, is swallowed.
            new ErrorReportTask().execute(new String[]{Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + URLEncoder.encode(getResources().getString(R.string.STR_alias), "UTF-8") + "&vs=" + URLEncoder.encode(String.valueOf(versieInformatie), "UTF-8") + "&fm=" + URLEncoder.encode(builder.toString(), "UTF-8") + "&fc=" + URLEncoder.encode(String.valueOf(functionName), "UTF-8") + "&lc=" + URLEncoder.encode(String.valueOf(operation), "UTF-8") + "&ip=" + URLEncoder.encode(String.valueOf(extra), "UTF-8")});
        } catch (Exception fncException) {
            // can't report
        }
    }

    /**
     * Raw AsyncTask, so parameters arrive as Object[]. The cast to String[] works because
     * reportError passes a String[], and varargs hands that array through as the parameter array
     * itself.
     */
    public class ErrorReportTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects){
            String[] params = (String[]) objects;
            try{
                URL reportUrl = new URL(params[0]);
                HttpsURLConnection reportConnection = (HttpsURLConnection) reportUrl.openConnection();
                try {
                    // Opening and closing the input stream is enough to send the GET request. The
                    // response body is never read, and disconnect runs in finally even if the
                    // stream fails.
                    reportConnection.getInputStream().close();
                } finally {
                    reportConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object message){
            Void result = (Void) message;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bluetoothapparaat_toevoegen);

        // filePos marks how far onCreate got. If anything throws, the toast in the catch shows the
        // last marker reached.
        String filePos = "a";
        try {
            getIntent();
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            filePos = "b";

            // initialisation
            this.titleLabel = findViewById(R.id.LBL_ABT_titel);
            this.deviceList = findViewById(R.id.LVW_ABT_apparatenlijst);
            listParams = (LinearLayout.LayoutParams) deviceList.getLayoutParams();
            filePos = "d";
            // Pixels per dp from the horizontal density: an xdpi of 320 gives 2.0.
            displayScale = getResources().getDisplayMetrics().xdpi / 160;
            filePos = "e";
            titleLabel.setText(getResources().getString(R.string.STR_bluetoothapparaten));
            statusLabel = (TextView) findViewById(R.id.LBL_ABT_HLP_status);
            statusLabel.setText(getResources().getString(R.string.STR_annuleren));
            deviceNames = new ArrayList<String>();
            deviceAddresses = new ArrayList<String>();
            filePos = "f";
            deviceLabels = new ArrayList<String>();
            // koppelen
            bondFilter = new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED");
            registerReceiver(bondReceiver, bondFilter);
            filePos = "g";
            cancelButton = (ImageButton) findViewById(R.id.BTN_ABT_annuleren);
            cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

            // The custom sizing below is applied only when the running app's package name matches
            // this value. Otherwise the layout sizes stay as inflated.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                titleLabel.setTextSize((float) Math.round(Zalnezo_HST.titleTextSize));
                cancelButtonParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
                // The list takes the screen height minus four spacings, the title and two button
                // heights. With height 1920, spacing 16, title 40 and buttons 120, this gives 1920
                // − 64 − 40 − 240 = 1576, and with a displayScale of 2.0 the next line takes off
                // 20, for 1556.
                double listHeight = ((double) Zalnezo_HST.screenHeight - ((double) Zalnezo_HST.spacing * 4.0D)) - (double) Zalnezo_HST.titleTextSize - (((double) Zalnezo_HST.buttonHeight) * 2.0D);
                listParams.height = (int) Math.round(listHeight - (double) (displayScale * 10));
                resizeViews();
            }
            deviceList.setOnItemClickListener(new BluetoothDeviceClick(this));
            // benodigde bluetooth autorisaties evalueren
            filePos = "h";
            BluetoothAdapter bA = BluetoothAdapter.getDefaultAdapter();
            if (bA != null){
                // The answer comes back in onActivityResult with request code 1, which is where
                // discovery actually starts.
                Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE); // Start activity to get authorisation to discover
                discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 120); // Specify how many seconds the device shoud be discoverable
                startActivityForResult(discoverableIntent, 1);
            } else {
                // Geen bluetooth aanwezig. Even melding
                Intent meldingTonen = new Intent(getApplicationContext(), ACT_melding_tonen.class);
                meldingTonen.putExtra("berichtnummer", "3");
                startActivityForResult(meldingTonen, 2);
            }
            filePos = "i";
            cancelButton.setOnClickListener(new BluetoothDeviceAddListener(this));
        } catch (Exception e) {
            // print report toast
            Toast.makeText(getApplicationContext(), filePos, Toast.LENGTH_LONG).show();
        }
    } // onCreate()

    public void startScan() {
        // Start animated activity indicator during scanning
        Zalnezo_HST.waitScreenActive = true;
        // waitScreenActive is set before the wait screen starts, so the flag is already true when
        // that screen comes up.
        Intent wait = new Intent(getApplicationContext(), ACT_wachtscherm.class);
        wait.putExtra("titel", getResources().getString(R.string.STR_zoeken));
        wait.putExtra("advertentie", Zalnezo_HST.advertisement);
        startActivity(wait);
        // kick off the progress bar
        timer = new Timer();

        progress = 0; // init
        // TimerTask.run executes on the Timer's own thread, so each tick is posted to the UI
        // thread through runOnUiThread before any view is touched.
        timerTask = new ScanTimerTask() {
            @Override
            public void run() {
                runOnUiThread(new BluetoothScanTickTask(this));
            }
        }; // task as anonymous class
        // Tick time
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    } // startScan()

    /** The scan's timer task; each tick (BluetoothScanTickTask) reaches this screen through outer. */
    public abstract class ScanTimerTask extends TimerTask {
        public final ACT_bluetoothapparaat_toevoegen outer = ACT_bluetoothapparaat_toevoegen.this;
    }

    @Override
    public void onConfigurationChanged(Configuration pConfig) {
        super.onConfigurationChanged(pConfig);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            // The screen size must be updated first, because resizeViews reads the new width from
            // Zalnezo_HST.
            Zalnezo_HST.updateScreenSize(pConfig);
            resizeViews();
        }
    } // onConfigurationChanged

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_bluetoothapparaat_toevoegen, menu);
        return true;
    } // onCreateOptionsMenu

    @Override
    public void onDestroy(){
        try {
            // discoveryReceiver is registered only while discovering is true. Unregistering a
            // receiver that is not registered throws IllegalArgumentException, which the catch
            // then reports.
            if (discovering){
                unregisterReceiver(discoveryReceiver);
            }
            unregisterReceiver(bondReceiver);
        } catch (Exception exception) {
            reportError(exception.getStackTrace(), "ACT_bluetoothapparaat_toevoegen-ondestroy", "", "");
        }
        super.onDestroy();
    } // onDestroy

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    } // onPrepareOptionsMenu

    /**
     * Set just before discovery starts and cleared when the finished broadcast unregisters
     * discoveryReceiver. onDestroy reads it to decide what to unregister.
     */
    public boolean discovering = false;

    {
        new Handler();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check if discovery is allowed now
        if (requestCode == 1){
            // Fresh lists, so every scan starts with no entries.
            deviceNames = new ArrayList<String>();
            deviceAddresses = new ArrayList<String>();
            deviceLabels = new ArrayList<String>();
            try {
                discoveryFilter = new IntentFilter();
                discoveryFilter.addAction(BluetoothDevice.ACTION_FOUND);
                discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
                discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                registerReceiver(discoveryReceiver, discoveryFilter);
                // Set before startDiscovery, so onDestroy still unregisters the receiver if the
                // lines after this one throw.
                discovering = true;
                bluetoothAdapter.startDiscovery();
                startScan();
            } catch (Exception e) {
                // hmm, no discovery
            }
        } else if (requestCode == 2){
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // When discovery starts
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_scannen_gestart), Toast.LENGTH_SHORT).show();
            } else {
                // when a (new) device is found
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    // Get the BluetoothDevice object from the Intent
                    BluetoothDevice deviceFound = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // determine name and address
                    deviceAddress = deviceFound.getAddress();
                    // first check if it is already known
                    index = 0; deviceKnown = false;
                    // Linear scan over every known address. A match sets deviceKnown, and the loop
                    // still runs to the end of the list.
                    while (index < deviceAddresses.size()){
                        if (deviceAddress.equals(deviceAddresses.get(index))){
                            deviceKnown = true;
                        }
                        index++;
                    }
                    if (deviceKnown){
                        // do nothing
                    } else {
                        deviceName = deviceFound.getName();
                        if (deviceName == null){
                            deviceName = deviceFound.getName();
                        }
                        // A device may be found before it reports a name. It is then stored with
                        // an empty name and a label made from its address.
                        if (deviceName == null){
                            deviceAddresses.add(deviceAddress);
                            deviceNames.add("");
                            deviceLabels.add("Unknown name | " + deviceAddress);
                        } else {
                            deviceAddresses.add(deviceAddress);
                            deviceNames.add(deviceName);
                            deviceLabels.add(deviceName + " | " + deviceAddress);
                        }
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    try {
                        // Unregistering here and clearing the flag keeps onDestroy from
                        // unregistering the same receiver a second time.
                        unregisterReceiver(discoveryReceiver);
                        discovering = false;
                    } catch (Exception exception) {
                        reportError(exception.getStackTrace(), "ACT_bluetoothapparaat_toevoegen-FNT_apparatenlijst_bijwerken", "", "");
                    }
                    // update list
                    deviceList.setAdapter(new BluetoothDeviceAdapter(ACT_bluetoothapparaat_toevoegen.this, ACT_bluetoothapparaat_toevoegen.this, android.R.layout.simple_list_item_1, deviceLabels));
                    progress += 120;
                    // Status meelding scannen gereed
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_scannen_gereed), Toast.LENGTH_SHORT).show();
                } // if Action...BluetoothAdapter = DISCOVERY_FINISHED
            } // if Action...BluetoothAdapter = DISCOVERY_STARTED

        } // public onReceive intent
    }; // public final BroadcastReceiver discoveryReceiver

    public final BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        // on receive
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent action is compared before the device extra is read.
            if (intent.getAction().equals("android.bluetooth.device.action.BOND_STATE_CHANGED")){
                BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE"); // the device whose bond state is changed
                if (device.getBondState() == BluetoothDevice.BOND_BONDED){
                    // geslaagd
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_koppeling_gelukt), Toast.LENGTH_SHORT).show();
                    // The button icon and status text change to OK just before the screen
                    // finishes, and the caller receives RESULT_OK.
                    cancelButton.setImageResource(R.drawable.icon_ok);
                    statusLabel.setText("OK");
                    ACT_bluetoothapparaat_toevoegen.this.setResult(Activity.RESULT_OK);
                    finish();
                } else if (device.getBondState() == BluetoothDevice.BOND_BONDING){
                    // koppelen
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_koppelen), Toast.LENGTH_SHORT).show();
                } else if (device.getBondState() == BluetoothDevice.BOND_NONE){
                    // mislukt
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_koppeling_mislukt), Toast.LENGTH_SHORT).show();
                }
            }
        } // onReceive
    }; // public final BroadcastReceiver bondReceiver

} // activity bluetoothapparaat toevoegen

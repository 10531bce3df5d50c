/*
 * Lets the user pick a paired Bluetooth device and an echosounder data format from two spinners,
 * and keeps each choice in the activity's private preferences under "echosounder" and
 * "echosounder_format". Saved values are restored when the screen is built. The device list comes
 * from loadBondedDevices, which onCreate calls and onActivityResult calls again after request 1
 * returns RESULT_OK. Both spinners use inner adapters that read the outer arrays deviceNameArray
 * and formatArray, so those fields must be set before each adapter is attached. The three buttons
 * get listeners that receive this activity, and Back is ignored.
 */
package eu.zalnezo.apgloshst;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AddBluetoothDeviceClick;
import app.listeners.EchosounderCancelListener;
import app.listeners.EchosounderConfirmListener;

import eu.zalnezo.apglossurveywizard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ACT_verbinding_echosounder extends AppCompatActivity
{
    public Intent intent;
    public TextView titleLabel;
    public Spinner bluetoothSpinner,
            formatSpinner;
    public ImageButton connectButton,
            cancelButton,
            devicesButton;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;


    public String savedDevice,
            savedFormat,
            format,
            joinedDeviceNames,
            deviceNameArray[],
            formatArray[];

    public List<String> deviceNames;

    public BluetoothAdapter defaultBluetoothAdapter;

    public Set<BluetoothDevice> bondedDevices;

    public int selectedIndex;

    public BluetoothAdapter bluetoothAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_verbinding_echosounder);

        titleLabel = (TextView) findViewById(R.id.LBL_AVE_titel);
        bluetoothSpinner = (Spinner) findViewById(R.id.CBX_AVE_bluetoothsysteemwaarde);
        LinearLayout.LayoutParams bluetoothSpinnerParams = (LinearLayout.LayoutParams) bluetoothSpinner.getLayoutParams();
        formatSpinner = (Spinner) findViewById(R.id.CBX_AVE_echoformatwaarde);
        LinearLayout.LayoutParams formatSpinnerParams = (LinearLayout.LayoutParams) formatSpinner.getLayoutParams();

        titleLabel.setText(getResources().getString(R.string.STR_echosounder));

        // Bluetooth-devices in array plaatsen en in de spinner laden
        loadBondedDevices();

        // The string contains no "~", so the split yields a one-element array and the format
        // spinner offers exactly one entry.
        format = "Format 8 (Old Sonarmite Format)";
        formatArray = format.split("~");

        formatSpinner.setAdapter( new FormatListAdapter( this, R.layout.hlp_rij, formatArray ));

        selectedIndex = 0;
        // Mode 0 is MODE_PRIVATE, the same preferences file the selection listeners write to with
        // getPreferences(MODE_PRIVATE).
        preferences = getPreferences( 0 );
        savedFormat = preferences.getString( "echosounder_format", "");

        // Every position is compared with no early exit, so the last matching entry wins. If
        // nothing equals the saved text, the spinner stays on position 0.
        while (selectedIndex < formatSpinner.getCount() )
        {
            if ( formatSpinner.getItemAtPosition( selectedIndex ).toString().equals( savedFormat ) )
            {
                formatSpinner.setSelection( selectedIndex );
            }
            selectedIndex++;
        }

        connectButton = (ImageButton) findViewById(R.id.BTN_AVE_verbind_met_bluetooth);
        LinearLayout.LayoutParams connectButtonParams = (LinearLayout.LayoutParams) connectButton.getLayoutParams();

        cancelButton = (ImageButton) findViewById(R.id.BTN_AVE_annuleren);
        LinearLayout.LayoutParams cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

        devicesButton = (ImageButton) findViewById(R.id.BTN_AVE_bluetoothapparaten);
        LinearLayout.LayoutParams devicesButtonParams = (LinearLayout.LayoutParams) devicesButton.getLayoutParams();

        // A Spinner also reports its current selection once it is laid out, so the shown device is
        // written back to preferences even when the user never touches it.
        bluetoothSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                preferencesEditor = getPreferences( MODE_PRIVATE ).edit();
                preferencesEditor.putString( "echosounder", bluetoothSpinner.getSelectedItem().toString() );
                // apply() commits the edit to disk asynchronously, so the listener does not block
                // the UI thread.
                preferencesEditor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        formatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                preferencesEditor = getPreferences( MODE_PRIVATE ).edit();
                preferencesEditor.putString( "echosounder_format", formatSpinner.getSelectedItem().toString() );
                preferencesEditor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        connectButton.setOnClickListener(new EchosounderConfirmListener( ACT_verbinding_echosounder.this ));
        cancelButton.setOnClickListener(   new EchosounderCancelListener( ACT_verbinding_echosounder.this ));
        devicesButton.setOnClickListener(     new AddBluetoothDeviceClick( ACT_verbinding_echosounder.this ) );

        defaultBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if ( defaultBluetoothAdapter != null )
        {
            defaultBluetoothAdapter.isEnabled();
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        // Other request codes and results other than RESULT_OK leave the spinner as it is. A
        // successful request 1 rebuilds the list and reselects the saved device.
        if ( requestCode == 1 && resultCode == RESULT_OK )
        {
            loadBondedDevices();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Doe niets
    }

    /**
     * Rebuilds deviceNameArray and the bluetooth spinner's adapter from the default adapter's
     * bonded devices, then reselects the name stored under "echosounder". Any exception, including
     * a null default adapter, is swallowed, which leaves the spinner's earlier adapter and
     * selection unchanged.
     */
    public final void loadBondedDevices()
    {
        try
        {
            // Bluetooth-devices in array plaatsen en in de spinner laden
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            deviceNames = new ArrayList<String>();
            bondedDevices = bluetoothAdapter.getBondedDevices();

            for ( BluetoothDevice device : bondedDevices )
            {
                deviceNames.add( device.getName() );
            }

            String.valueOf( deviceNames.size() );
            selectedIndex = 0;
            joinedDeviceNames = "";
            // The names are joined with "~" and split again below. For example, ["Sonar A", "GPS"]
            // becomes "Sonar A~GPS" and then two entries. With no bonded devices the joined string
            // stays empty, and the split gives one empty entry.
            while (selectedIndex < deviceNames.size() )
            {
                // Voeg de apparaatnaam toe, gescheiden door ~
                joinedDeviceNames = ( joinedDeviceNames.length() < 1 ? deviceNames.get( selectedIndex ) : joinedDeviceNames + "~" + deviceNames.get( selectedIndex ) );
                selectedIndex++;
            }

            deviceNameArray = joinedDeviceNames.split("~");

            // The adapter reads deviceNameArray through the field, so that field must be assigned
            // before this line, as it is above.
            bluetoothSpinner.setAdapter( new DeviceListAdapter( this, R.layout.hlp_rij, deviceNameArray ));

            // Voorkeursindex inladen
            selectedIndex = 0;
            preferences = getPreferences( 0 );
            savedDevice = preferences.getString( "echosounder", "");

            // The saved device is restored the same way as the format: the last match wins, and
            // with no match the spinner keeps position 0.
            while (selectedIndex < bluetoothSpinner.getCount() )
            {
                if ( bluetoothSpinner.getItemAtPosition( selectedIndex ).toString().equals( savedDevice ) )
                {
                    bluetoothSpinner.setSelection( selectedIndex );
                }
                selectedIndex++;
            }

        }
        catch ( Exception ignored )
        {
        }
    }

    /**
     * Feeds the bluetooth spinner. The collapsed view and the drop-down rows are built the same
     * way from deviceNameArray.
     */
    public class DeviceListAdapter extends ArrayAdapter<String>
    {
            public DeviceListAdapter(Context context, int textViewResourceId, String[] objects)
            {
                super( context, textViewResourceId, objects );
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                    return buildView( position, parent );
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                    return buildView( position, parent );
            }

            /**
             * Inflates a new row on every call, without reusing convertView, and labels it from
             * the outer array at the same position.
             */
            public View buildView( int position, ViewGroup parent )
            {
                View rowView = getLayoutInflater().inflate( R.layout.hlp_rij, parent, false );

                TextView labelField = (TextView) rowView.findViewById( R.id.RIJ_HLP_rij );

                // An empty name, as in the single entry produced when no devices are bonded,
                // leaves the row's label as the layout defines it.
                if ( deviceNameArray[position].length() >= 1 )
                {
                    labelField.setText( deviceNameArray[position] );
                }

                return rowView;
            }

    }

    /**
     * Feeds the format spinner in the same way, reading formatArray.
     */
    public class FormatListAdapter extends ArrayAdapter<String>
    {
        public FormatListAdapter( Context context, int textViewResourceId, String[] objects )
        {
            super( context, textViewResourceId, objects );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            return buildView( position, parent );
        }

        @Override
        public View getDropDownView( int position, View convertView, ViewGroup parent )
        {
            return buildView( position, parent );
        }

        public View buildView( int position, ViewGroup parent )
        {
            View rowView = getLayoutInflater().inflate( R.layout.hlp_rij, parent, false );

            TextView labelField = (TextView) rowView.findViewById( R.id.RIJ_HLP_rij );

            // An empty format string leaves the label as inflated from the layout.
            if ( formatArray[position].length() >= 1 )
            {
                labelField.setText( formatArray[position] );
            }

            return rowView;
        }

    }
}

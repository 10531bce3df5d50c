package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import b.i.a.a;
import eu.zalnezo.apglossurveywizard.R;
import java.io.File;
import java.net.URL;
import java.security.SecureRandom;
import java.text.DecimalFormat;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Settings screen that collects values returned from helper activities through onActivityResult
 * and writes them into the matching fields and views.
 */
public class ACT_instellingen extends AppCompatActivity implements SensorEventListener {

    public TextView hintView;
    public TextView labelText;

    public TextView row19Label;
    public TextView row20Label;
    public TextView row21Label;

    public TextView antennaHeightView;
    public TextView maxDeviationView;
    public TextView parameterAView;
    public TextView azimuthView;
    public TextView centralMeridianView;
    public TextView inverseFlatteningView;
    public TextView falseEastingView;
    public TextView falseNorthingView;
    public TextView latitudeOfOriginView;
    public TextView longitudeOfCenterView;
    public TextView pseudoStandardParallel1View;
    public TextView fileNameView;

    public TextView fixedXView;
    public TextView measuredXView;
    public TextView fixedYView;
    public TextView measuredYView;
    public TextView fixedZView;
    public TextView measuredZView;
    public Spinner coordinateSpinner2;
    public DecimalFormat decimalFormat;
    public String fileExtension;
    public String lastMessage;
    public String requestedLabel;
    public String requestedValue;
    public String shortcut1Value;
    public String shortcut10Value;
    public String shortcut2Value;
    public String shortcut3Value;
    public String shortcut4Value;
    public String shortcut5Value;
    public String shortcut6Value;
    public String shortcut7Value;
    public String shortcut8Value;
    public String shortcut9Value;
    public String visibleSetting;
    public String filePath = "";

    /**
     * Accuracy changes need no handling. The method exists only because SensorEventListener
     * requires it.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    // Opens an HTTPS connection to the given URL using the platform's default trust managers.
    public class SslConnectTask extends AsyncTask<String, Void, Void> {
        public SslConnectTask(DownloadCallback downloadCallback) {
        }

        @Override
        public Void doInBackground(String... url) {
            try {
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, null, new SecureRandom());
                HttpsURLConnection connection = (HttpsURLConnection) new URL(url[0]).openConnection();
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
                connection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code must match the one used when the corresponding activity was started.
        // -1 is Activity.RESULT_OK, so cancelled or failed results leave every field unchanged.
        if (requestCode == 2 && resultCode == -1) {
            // From API 21 the result carries a content URI in "urimap". Older versions return a
            // directory path in "pad" instead, so the two branches read different extras.
            if (Build.VERSION.SDK_INT >= 21) {
                String stringExtra = data.getStringExtra("urimap");
                this.lastMessage = data.getStringExtra("naam");
                Uri parse = Uri.parse(stringExtra);

                // This needs a non-null "urimap" extra, because Uri.parse does not accept null.
                a documentFileWrapper = a.f(getApplicationContext(), parse);

                filePath = documentFileWrapper.h().toString();

                // The view shows the display name from "naam", while filePath is taken from the
                // wrapper.
                fileNameView.setText(this.lastMessage);
            } else {
                this.lastMessage = data.getStringExtra("bestand");
                String stringExtra2 = data.getStringExtra("pad");
                File file2 = new File(stringExtra2, this.lastMessage);
                a documentFileWrapper2 = a.e(new File(stringExtra2));
                filePath = documentFileWrapper2.h().toString();
                this.fileNameView.setText(this.lastMessage);
            }
        } else if (requestCode == 4 && resultCode == -1) {
            this.requestedLabel = data.getStringExtra("gevraagd");
            this.requestedValue = data.getStringExtra("waarde");
            // The returned label is matched by exact string equality against the label rebuilt
            // from resources, including the unit suffix. Any change to a string resource, to the
            // spaces and brackets, or to the spinner selection before the result arrives makes the
            // match fail, and the value is then silently dropped. A null "gevraagd" extra throws
            // here.
            if (this.requestedLabel.equals(getResources().getString(R.string.STR_antennehoogte) + " (" + HLP_BST_bestandsfuncties.y(getApplicationContext(), this.coordinateSpinner2.getSelectedItem().toString()) + ")")) {
                this.antennaHeightView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_max_afwijking) + " (" + HLP_BST_bestandsfuncties.y(getApplicationContext(), this.coordinateSpinner2.getSelectedItem().toString()) + ")")) {
                this.maxDeviationView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_a) + " (" + getResources().getString(R.string.STR_meters) + ")")) {
                this.parameterAView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_azimuth) + " (˚)")) {
                this.azimuthView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_central_meridian) + " (˚)")) {
                this.centralMeridianView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_een_gedeeld_door_f) + " (-)")) {
                this.inverseFlatteningView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_false_easting) + " (" + getResources().getString(R.string.STR_meters) + ")")) {
                this.falseEastingView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_false_northing) + " (" + getResources().getString(R.string.STR_meters) + ")")) {
                this.falseNorthingView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_latitude_of_center) + " (˚)")) {
                // Targets are chosen by label, not by field name, so latitude of center is written
                // to hintView.
                this.hintView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_latitude_of_origin) + " (˚)")) {
                this.latitudeOfOriginView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_longitude_of_center) + " (˚)")) {
                this.longitudeOfCenterView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_pseudo_standard_parallel_1) + " (˚)")) {
                this.pseudoStandardParallel1View.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_rectified_grid_angle) + " (˚)")) {
                // The rectified grid angle goes to labelText, and the three following labels go to
                // row19Label, row20Label and row21Label in that order.
                this.labelText.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_scale_factor) + " (-)")) {
                this.row19Label.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_standard_parallel_1) + " (˚)")) {
                this.row20Label.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_standard_parallel_2) + " (˚)")) {
                // A label that matches none of these branches is ignored without any message.
                this.row21Label.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_vastgelegde_x))) {
                this.fixedXView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_gemeten_x))) {
                this.measuredXView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_vastgelegde_y))) {
                this.fixedYView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_gemeten_y))) {
                this.measuredYView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_vastgelegde_z))) {
                this.fixedZView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_gemeten_z))) {
                this.measuredZView.setText(this.requestedValue);
            }
        } else if (requestCode == 5 && resultCode == -1) {
            this.lastMessage = data.getStringExtra("bestand");
            data.getStringExtra("pad");
            this.lastMessage.split(".");
            // This takes the last three characters as the extension, so "data.csv" gives "csv" and
            // then "CSV". A name shorter than three characters throws
            // StringIndexOutOfBoundsException, and a four-letter extension keeps only its last
            // three letters.
            this.fileExtension = (this.lastMessage).substring(this.lastMessage.length() - 3);
            this.fileExtension = this.fileExtension.toUpperCase();
        } else if (requestCode == 12 && resultCode == -1) {
            // All ten shortcut values and the visibility setting are replaced together. Any extra
            // the caller did not set becomes null.
            this.shortcut1Value = data.getStringExtra("snelknop1_waarde");
            this.shortcut2Value = data.getStringExtra("snelknop2_waarde");
            this.shortcut3Value = data.getStringExtra("snelknop3_waarde");
            this.shortcut4Value = data.getStringExtra("snelknop4_waarde");
            this.shortcut5Value = data.getStringExtra("snelknop5_waarde");
            this.shortcut6Value = data.getStringExtra("snelknop6_waarde");
            this.shortcut7Value = data.getStringExtra("snelknop7_waarde");
            this.shortcut8Value = data.getStringExtra("snelknop8_waarde");
            this.shortcut9Value = data.getStringExtra("snelknop9_waarde");
            this.shortcut10Value = data.getStringExtra("snelknop10_waarde");
            this.visibleSetting = data.getStringExtra("zichtbaar");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Layout is adjusted on rotation or resize only when the app runs under this one package
        // name. Other builds keep the default configuration handling from super.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.h1(newConfig);
            // Widths are recomputed after h1 has applied the new configuration, so they reflect
            // the changed screen size.
            updateWidths();
        }
    }
}

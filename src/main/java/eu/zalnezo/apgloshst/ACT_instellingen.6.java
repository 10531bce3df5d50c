package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import app.listeners.DialogShowListener;
import app.listeners.NegativeClickListener;
import app.listeners.StorageHelper;
import eu.zalnezo.apglossurveywizard.R;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class ACT_instellingen extends AppCompatActivity implements SensorEventListener {

    public ImageButton confirmButton;
    public String snelknop8_waarde;
    public String snelknop9_waarde;
    public String snelknop10_waarde;
    public String lagen_waarde;
    public TextView falseEastingLabel;
    public TextView LBL_instellingen_rollen;
    public double instellingWaarde;
    public TextView LBL_instellingen_pitchen;
    public Float pitch;       // up or down tilt of the camera
    public Float roll;        // sideways tilt of the camera
    public int downloadIndex;
    public String[] fileNames;
    public int gekozenIndex;
    public String currentFileName;
    public String walk_through_nummer_ActivityResults;
    public LinearLayout LLO_instellingen_expert;
    public RadioButton RBN_instellingen_optie_een;
    public int walk_through_nummer;
    public String walk_through_waarde;
    public TextView LBL_instellingen_vergrendeld;
    public TextView LBL_instellingen_info;
    public RadioButton RBN_instellingen_optie_twee;
    public SensorManager sensorManager;
    public String extraTekst;
    public TextView LBL_instellingen_status;
    public String advertentie;
    public Spinner SPN_instellingen_keuze;
    public TextView LBL_instellingen_waarde;
    public RadioButton RBN_instellingen_optie_drie;
    public SharedPreferences.Editor preferencesEditor;
    public String[] keuzeLijst;
    public TextView LBL_instellingen_titel;
    public float[] gravity_values;
    public LinearLayout.LayoutParams layoutParams;
    public String instellingTekst;
    public RadioButton RBN_instellingen_optie_vier;
    public String zichtbaar_waarde;
    public float[] geomagnetic_values;
    public String snelknop1_waarde;
    public String snelknop2_waarde;
    public String snelknop3_waarde;
    public String snelknop4_waarde;
    public String snelknop5_waarde;
    public String snelknop6_waarde;
    public String snelknop7_waarde;
    public AlertDialog.Builder builder;
    public Intent intent_sneltoetsen_instellen;
    public int teller = 0;
    public Boolean fileExists = Boolean.TRUE;
    public Boolean downloadschakelaar = Boolean.FALSE;
    // validates server certificates for the https downloads with the platform trust store
    public TrustManager[] trustAllManagers = platformTrustManagers();

    /**
     * Initialising with a null KeyStore loads the platform's default CA certificates.
     */
    private static TrustManager[] platformTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore means the system trust store is used.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            // null lets SSLContext.init fall back to the platform default trust managers
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_instellingen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int aantekeningen_id = item.getItemId();

        if (aantekeningen_id == R.id.MNI_kalibreren) {
            // Pitch and roll stay null until the first usable sensor reading, and String.valueOf
            // then shows "null".
            LBL_instellingen_rollen.setText(String.valueOf(roll));
            LBL_instellingen_pitchen.setText(String.valueOf(pitch));
        } else if (aantekeningen_id == R.id.MNI_expert) {
            // toggle the visibility
            if(LLO_instellingen_expert.getVisibility()==View.VISIBLE) {
                LLO_instellingen_expert.setVisibility(View.GONE);
            } else {
                builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.STR_waarschuwing));
                builder.setMessage(getResources().getString(R.string.STR_u_opent_hiermee_expert_instellingen_Verkeerde_instellingen_kunnen_leiden_tot_verkeerde_resultaten_wilt_u_doorgaan));
                builder.setPositiveButton(getResources().getString(R.string.STR_ja), new DialogShowListener(this));
                builder.setNegativeButton(getResources().getString(R.string.STR_nee), NegativeClickListener.INSTANCE);
                builder.show();
            }
        } else if (aantekeningen_id == R.id.MNI_sneltoetsen_instellen) {
                intent_sneltoetsen_instellen = new Intent(getApplicationContext(), ACT_snelknoppen_instellen.class);
                intent_sneltoetsen_instellen.putExtra("snelknop2_waarde",  snelknop2_waarde);
                intent_sneltoetsen_instellen.putExtra("snelknop3_waarde",  snelknop3_waarde);
                intent_sneltoetsen_instellen.putExtra("snelknop4_waarde",  snelknop4_waarde);
                intent_sneltoetsen_instellen.putExtra("snelknop5_waarde",  snelknop5_waarde);
                intent_sneltoetsen_instellen.putExtra("snelknop6_waarde",  snelknop6_waarde);
                intent_sneltoetsen_instellen.putExtra("snelknop7_waarde",  snelknop7_waarde);
                intent_sneltoetsen_instellen.putExtra("snelknop8_waarde",  snelknop8_waarde);
                intent_sneltoetsen_instellen.putExtra("snelknop9_waarde",  snelknop9_waarde);
                intent_sneltoetsen_instellen.putExtra("snelknop10_waarde", snelknop10_waarde);
                intent_sneltoetsen_instellen.putExtra("snelknop1_waarde",  snelknop1_waarde);
                intent_sneltoetsen_instellen.putExtra("lagen",  lagen_waarde);
                intent_sneltoetsen_instellen.putExtra("zichtbaar",  zichtbaar_waarde);
                // The step number is sent as a String, not an int.
                intent_sneltoetsen_instellen.putExtra("walk_through_nummer",  String.valueOf(walk_through_nummer));
                intent_sneltoetsen_instellen.putExtra("walk_through",  walk_through_waarde);
            
            // Request code 12 tags the result of the shortcut screen.
            startActivityForResult(intent_sneltoetsen_instellen, 12);
        }

        // The super call is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Sensor updates stop while the activity is paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem sneltoetsenItem = menu.findItem(R.id.MNI_sneltoetsen_instellen);
        MenuItem kalibrerenItem = menu.findItem(R.id.MNI_kalibreren);
        MenuItem expertItem = menu.findItem(R.id.MNI_expert);
        // a "1" in this label locks the menu
        if (LBL_instellingen_vergrendeld.getText().toString().equals("1")) {
            sneltoetsenItem.setEnabled(false);
            kalibrerenItem.setEnabled(false);
            expertItem.setEnabled(false);
        }
        // The same code serves several app packages. The shortcut item is hidden in one package,
        // and the expert item is hidden in the one checked below.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
            sneltoetsenItem.setVisible(false);
        } else {
            sneltoetsenItem.setVisible(true);
        }
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            expertItem.setVisible(false);
        }
        return true;
    }

    /******************************************************************************************************************/
    public class SslConnectTask extends AsyncTask<String, Void, Void> {

        /*
        Automatically called after calling execute().
        This step is used for performing  the background tasks
        that might take a long time.
         */
        @Override
        public Void doInBackground(String... Url) {
        /* open the connection */
            try {
                SSLContext sc = SSLContext.getInstance("SSL");
                // The same trust managers are used as for DownloadTask.
                sc.init(null, trustAllManagers, new java.security.SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

                URL url = new URL(Url[0]);
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                InputStream connection_open = connection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }

    }

    /******************************************************************************************************************/
    public class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * The wake lock keeps the CPU running for the whole download. It is acquired in
         * onPreExecute and released in onPostExecute.
         */
        public PowerManager.WakeLock wakeLock;
        public final Context            context;

        public DownloadTask(Context context) {
            this.context = context;
        }

        /*
        Preparations before the doInBackground starts
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadTask.class.getName());
            // 10 * 60 * 1000 = 600000 ms. The lock frees itself after ten minutes even if it is
            // never released.
            wakeLock.acquire(10*60*1000L /*10 minuten timeout*/);
        }

        /*
            Automatically called after calling execute().
            This step is used for performing  the background tasks
            that might take a long time. Background processing can publish
            results on the UI thread using publishProgress() method.
         */
        @Override
        public String doInBackground(String... sUrl) {
            InputStream   input   = null;
            OutputStream  output  = null;
            HttpsURLConnection connection = null;

            try {
                // dit stukje code zet de ssl connectie op met de standaard certificaatcontrole
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, trustAllManagers, new java.security.SecureRandom());
                // This replaces the default socket factory for every HttpsURLConnection opened
                // later in the process, not just this one. It must run before openConnection.
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                /* open the connection */
                URL url = new URL(sUrl[0]);

                connection = (HttpsURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                }

                // we use the filesize to show download progress
                int fileLength = connection.getContentLength();
                // the input, output stream maakt en bewaart de download in het file systeem
                input = connection.getInputStream();
                // data in system internal memory
                output = new FileOutputStream(getApplicationContext().getFilesDir()+"/data/"+ currentFileName);
                // Data is copied in chunks of 4096 bytes, and count holds the bytes actually read
                // into each chunk.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                return e.toString();
            } finally {
                // Output is closed before input. A failing close is ignored so that the connection
                // is still disconnected below.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        /*
        Auto invokes when a call to publishProgress() is made from doInBackground()
         */
        @Override
        public void onProgressUpdate(Integer... progress) {
            // Progress values are only handed to the superclass, so nothing is shown on screen.
            super.onProgressUpdate(progress);
        }

        /*
        Automatically called after doInBackground() method completes.
         */
        @Override
        public void onPostExecute(String result) {
            // The lock is only released here. On cancel, AsyncTask calls onCancelled instead of
            // onPostExecute, so the lock is then freed only by its timeout.
            wakeLock.release();
            // bij het afronden de download knop weer op ok zetten
            confirmButton.setImageResource(R.drawable.icon_ok);
            downloadschakelaar = false;
            Zalnezo_HST.vB = false;
            String toontekst="";
            String actie="";
            try {
                // The actie letters are markers that tell reportError which step was reached
                // before an exception.
                actie ="b";
                // doInBackground returns null on success and an error text otherwise, so any
                // non-null result means the download failed.
                if (result != null) {
                    try {
                        // forceer een fout om een stacktrace te krijgen
                        String foutwaarde = "hallo";
                        Double getal = Double.parseDouble(foutwaarde);
                    } catch (Exception e) {
                        reportError(e.getStackTrace(),"Instellingen-DLT_download_bestand2", result,currentFileName);
                    }
                    toontekst="Download error: " + result;
                    Toast.makeText(context, toontekst, Toast.LENGTH_LONG).show();
                } else {
                    actie ="c";
                    toontekst="File downloaded "+currentFileName;
                    Toast.makeText(context, toontekst, Toast.LENGTH_LONG).show();

                    // aan de hand van het download nummer kunnen we verder gaan met het volgende bestand
                    switch (walk_through_nummer_ActivityResults) {
                        case "b1":
                            actie ="d";
                            // beschikt het mobiel reeds over een Belgisch datum bestand ?
                            fileExists = StorageHelper.containsFileNamed(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                            if (fileExists) {
                                break;
                            } else {
                                // verzorg de visuele download indicator...
                                actie ="e";
                                confirmButton.setImageResource(R.drawable.icon_download);
                                downloadschakelaar = true;
                                actie ="f";
                                Zalnezo_HST.vB = true;

                                Intent intentwald = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intentwald.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
                                intentwald.putExtra("advertentie", advertentie);
                                startActivity(intentwald);
                                actie ="g";
                                // "i1" is a final step: when this next download completes, only
                                // the toast is shown and no further file is started.
                                walk_through_nummer_ActivityResults = "i1";
                                // Each follow-up task is a new instance, because an AsyncTask can
                                // execute only once. It uses the label's context for its wake lock
                                // and toasts.
                                DownloadTask downloadTask = new DownloadTask(falseEastingLabel.getContext());
                                // currentFileName must be set before execute. The background
                                // thread reads it to build the output path, and the next
                                // onPostExecute reads it too.
                                currentFileName = "data_belgium_bd72_etrs89_ntv2.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" +currentFileName );

                            }
                            break;
                        case "g1":
                            actie ="h";
                            // beschikt het mobiel reeds over een Duitsland datumbestand ?
                            actie ="i";
                            fileExists = StorageHelper.containsFileNamed(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                            if (fileExists) {
                                break;
                            } else {
                                actie ="j";
                                // verzorg de visuele download indicator...
                                confirmButton.setImageResource(R.drawable.icon_download);
                                downloadschakelaar = true;
                                Zalnezo_HST.vB = true;
                                Intent intentwald = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intentwald.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
                                intentwald.putExtra("advertentie", advertentie);
                                startActivity(intentwald);
                                walk_through_nummer_ActivityResults = "i1";
                                actie ="k";
                                DownloadTask downloadTask = new DownloadTask(falseEastingLabel.getContext());
                                currentFileName = "data_germany_beta_2007.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" +currentFileName);
                            }
                            break;

                        case "n1":
                            actie ="l";
                            // beschikt het mobiel reeds over een Nederland punt datumbestand ?
                            actie ="m";
                            fileExists = StorageHelper.containsFileNamed(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                            // If the y2c file already exists, the switch ends here. The n2 step is
                            // only reached after a fresh n1 download sets the step to "n2".
                            if (fileExists) {
                                break;
                            } else {
                                 // verzorg de visuele download indicator...
                                actie ="n";
                                confirmButton.setImageResource(R.drawable.icon_download);
                                downloadschakelaar = true;
                                actie ="o";
                                Zalnezo_HST.vB = true;
                                Intent intentwald = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intentwald.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
                                intentwald.putExtra("advertentie", advertentie);
                                startActivity(intentwald);
                                actie ="p";
                                // Setting "n2" makes the completion of this download go on to the
                                // NLGEO file.
                                walk_through_nummer_ActivityResults = "n2";
                                DownloadTask downloadTask = new DownloadTask(falseEastingLabel.getContext());
                                currentFileName = "data_nederland_y2c-punt.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" +currentFileName);
                                break;
                            }
                        case "n2":
                            actie ="r";
                            fileExists = StorageHelper.containsFileNamed(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            if (fileExists) {
                                break;
                            } else {
                                actie ="s";
                                confirmButton.setImageResource(R.drawable.icon_download);  // verzorg de visuele download indicator...
                                downloadschakelaar = true;
                                Zalnezo_HST.vB = true;
                                Intent intentwald = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intentwald.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
                                intentwald.putExtra("advertentie", advertentie);
                                startActivity(intentwald);
                                walk_through_nummer_ActivityResults = "i1";  actie ="t";
                                DownloadTask downloadTask = new DownloadTask(falseEastingLabel.getContext());
                                currentFileName = "data_nederland_nlgeo04-punt.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" +currentFileName);

                            }
                            break;
                        case "i1":
                            break;
                        default:
                            actie ="v |"+walk_through_nummer_ActivityResults+"|";
                            // Any step not matched above must be a number. For example, "1" gives
                            // downloadIndex 2 and fileNames[0]. With three names, the chain ends
                            // after fileNames[2] at index 4, and index 5 stops it. Text that is
                            // not a number throws here and is reported with actie "v |value|".
                            downloadIndex = Integer.parseInt(walk_through_nummer_ActivityResults);
                            downloadIndex = downloadIndex+1;
                            // The limit is length + 1 because indices are offset by two when the
                            // array is read below.
                            if (downloadIndex > (fileNames.length +1)) {
                                break;
                            } else {
                                actie ="w";
                                confirmButton.setImageResource(R.drawable.icon_download);  // verzorg de visuele download indicator...
                                downloadschakelaar = true;
                                Zalnezo_HST.vB = true;
                                Intent intentwald = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intentwald.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
                                intentwald.putExtra("advertentie", advertentie);
                                startActivity(intentwald);

                                actie ="x";
                                walk_through_nummer_ActivityResults = String.valueOf(downloadIndex);
                                DownloadTask downloadTask = new DownloadTask(falseEastingLabel.getContext());
                                // The offset of two maps step values onto the array. For example,
                                // downloadIndex 2 reads fileNames[0].
                                currentFileName = fileNames[downloadIndex - 2];
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" +currentFileName);
                            }
                    }

                }
            } catch (Exception e) {
                reportError(e.getStackTrace(),"ACT_instellingen-DLT_download_bestand", actie,currentFileName);
            }
            // This runs after any follow-up download has already started. So vB is false when this
            // method returns, even while the next task is running.
            Zalnezo_HST.vB = false;

        } // onPostExecute

    } // class DownloadTask

    /******************************************************************************************************************/
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity_values = event.values;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic_values = event.values;
        }
        // Pitch and roll are only updated once both sensors have reported at least once.
        // getRotationMatrix returns false when the readings cannot give a rotation.
        if (gravity_values != null && geomagnetic_values != null) {
            // Inside this block, R names the rotation matrix and hides the resource class R.
            float R[] = new float[9];
            float I[] = new float[9];
            boolean success = SensorManager.getRotationMatrix(R, I, gravity_values, geomagnetic_values);
            if (success) {
                float orientation[] = new float[3];
                SensorManager.getOrientation(R, orientation);
                // Radians are converted to degrees, for example 0.5236 rad gives about 30.
                pitch  = orientation[1] * 180f / (float)Math.PI;   // Angle of rotation about the x axis.   This value represents the angle between a plane parallel to the device's screen and a plane parallel to the ground. Assuming that the bottom edge of the device faces the user and that the screen is face-up, tilting the top edge of the device toward the ground creates a positive pitch angle. The range of values is -90 to 90 degrees.
                roll   = orientation[2] * 180f / (float)Math.PI;   // Angle of rotation about the y axis.    This value represents the angle between a plane perpendicular to the device's screen and a plane perpendicular to ground. Assuming that the bottom edge of the device faces the user and that the screen is face-up, tilting the left edge of the device toward the ground creates a positive roll angle. The range of values is -180 to 180 degrees.
            }
        }
    }

}

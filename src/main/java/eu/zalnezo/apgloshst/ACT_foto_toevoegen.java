/*
 * Shows the stored photo for a record and lets the user take a new one with the camera app.
 * onCreate splits the "foto" extra at '^' into a file name and an optional URI string. From
 * Android 10 it shows the image from that URI; before that it loads the named file from the app's
 * DCIM folder. The camera item starts disabled while camera permission is missing and is
 * re-enabled once camera and storage permissions are granted. Taking a photo creates a dated JPEG
 * in DCIM and hands its FileProvider URI to the capture intent; onActivityResult decodes that file
 * into the view and sets photoTaken. If the camera cannot be launched, the stack trace is sent to
 * an error URL by ErrorReportTask.
 */
package eu.zalnezo.apgloshst;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.listeners.PhotoSaveListener;
import app.listeners.CancelPhotoClickListener;

import eu.zalnezo.apglossurveywizard.R;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

public class ACT_foto_toevoegen extends AppCompatActivity {

    //activiteit
    public Intent captureIntent, launchIntent;

    //knoppen
    public ImageButton saveButton, cancelButton;
    public LinearLayout.LayoutParams saveButtonParams, cancelButtonParams;

    //labels
    public TextView titleLabel;

    //afbeelding
    public ImageView photoView;
    public Bitmap bitmap;
    public String dateStamp, fileName;
    public File imageDirectory, tempFile, storedFile;
    public Uri imageUri;
    public File imageFile;
    /**
     * Stays "" until createImageFile succeeds; onActivityResult reads the captured image from this
     * path.
     */
    public String absolutePath;
    /**
     * Index 0 is the file name and index 1, when present, the stored image URI string.
     */
    public String[] fotoParts;
    /**
     * False until a capture returns RESULT_OK.
     */
    public boolean photoTaken;
    public MenuItem cameraMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_foto_toevoegen);
        photoTaken = false;
        launchIntent = getIntent();
        fileName = (String) launchIntent.getStringExtra("foto");
        absolutePath = "";
        // The extra must be non-null. split drops trailing empty parts, so "a.jpg^" gives just
        // ["a.jpg"], which is why the length is checked before index 1 is read.
        fotoParts = fileName.split("\\^");
        fileName = fotoParts[0];
        titleLabel = (TextView) findViewById(R.id.LBL_AFT_titel);
        titleLabel.setSingleLine(true);
        titleLabel.setText(getResources().getString(R.string.STR_foto));
        photoView = (ImageView) findViewById(R.id.IMV_AFT_foto);
        LinearLayout.LayoutParams photoViewParams = (LinearLayout.LayoutParams) photoView.getLayoutParams();
        saveButton = (ImageButton) findViewById(R.id.BTN_AFT_opslaan);
        saveButtonParams = (LinearLayout.LayoutParams) saveButton.getLayoutParams();
        cancelButton = (ImageButton) findViewById(R.id.BTN_AFT_annuleren);
        cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        if (fileName.length() >= 1) {
            // From Android 10 the image is read from the stored URI; older versions use the named
            // file in the app-specific DCIM folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (fotoParts.length >= 2) {
                    if (fotoParts[1].length() >= 1) {
                        Uri storedUri = Uri.parse(fotoParts[1]);
                        photoView.setImageURI(storedUri);
                    }
                }
            } else {
                storedFile = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), fileName);
                if (storedFile.exists()) {
                    // decodeFile gives null for a file it cannot decode, and setImageBitmap(null)
                    // leaves the view empty.
                    bitmap = BitmapFactory.decodeFile(storedFile.getAbsolutePath());
                    photoView.setImageBitmap(bitmap);
                }
            }
        }
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            cancelButtonParams.height = (int) Math.round(Zalnezo_HST.DB);
            saveButtonParams.height = (int) Math.round(Zalnezo_HST.DB);
            titleLabel.setTextSize(Math.round(Zalnezo_HST.BB));
            applyPhotoLayoutWidths();
        }

        saveButton.setOnClickListener(new PhotoSaveListener(this));
        cancelButton.setOnClickListener(new CancelPhotoClickListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            // Zalnezo_HST.h1 gets the new configuration before the widths are reapplied; keep this
            // order.
            Zalnezo_HST.h1(newConfig);
            applyPhotoLayoutWidths();
        }
    }
    /**
     * With Zalnezo_HST.xB at 1000 the title gets 650 and each button 300.
     */
    public void applyPhotoLayoutWidths() {
        titleLabel.setWidth(Math.round(Zalnezo_HST.xB / 100 * 65));
        saveButtonParams.width = Math.round(Zalnezo_HST.xB / 100 * 30);
        cancelButtonParams.width = Math.round(Zalnezo_HST.xB / 100 * 30);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Voeg items toe aan de actiebalk als die aanwezig is;
        getMenuInflater().inflate(R.menu.menu_act_foto_toevoegen, menu);
        return true;
    }

    //foto maken
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.MNI_foto_maken) {
            Zalnezo_HST.v0("Foto toevoegen: foto");
            try {
                captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for that authority. If createImageFile returned null, this call throws
                // and control goes to the error report below.
                imageUri = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider",
                        createImageFile());
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(captureIntent, 100);
            }catch (Exception e) {
                StackTraceElement[] stackTrace = e.getStackTrace();
                //voegt alle elementen van het stack trace bij elkaar met een tilde als scheidingsteken;
                try {
                    StringBuilder errorMessageBuilder = new StringBuilder();
                    // Each frame is followed by a tilde, so two frames A and B give "A~B~".
                    for (int i = 0; i < stackTrace.length; i++) {
                        errorMessageBuilder.append(stackTrace[i].toString());
                        errorMessageBuilder.append("~");
                    }
                    PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0);
                    // The query sends the alias, the app version, the URL-encoded trace and a
                    // fixed location tag, with lc and ip left empty. The base address comes from
                    // Zalnezo_HST.cFNTwebadreslic().
                    new ErrorReportTask().execute(new String[]{Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + getResources().getString(R.string.STR_alias) + "&vs=" + packageInfo.versionName + "&fm=" + URLEncoder.encode(errorMessageBuilder.toString(), "UTF-8") + "&fc=" + "ACT_foto_toevoegen-MNI_foto_maken" + "&lc=" + "" + "&ip="});
                }catch (Exception packageerror)
                {
                }
            }
        }
        // super is called in every case, including after the camera item was handled.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends one GET request and ignores its body. The cast needs an https URL; any other scheme
     * throws, and the exception is printed like any other failure.
     */
    public class ErrorReportTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            try {
                URL url = new URL(urls[0]);
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                try {
                    // Opening the input stream is what sends the request; the stream is closed at
                    // once without being read.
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
        public void onPostExecute(Object result) {
        }
    }

    //bestand maken
    public final File createImageFile() {
        // Create an image file name

        try {
            // createTempFile inserts generated digits between prefix and suffix, so the name is
            // "ZALNEZO_" plus the day plus digits plus ".jpg", distinct even for several photos on
            // one day. fileName and absolutePath follow the new file.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateStamp = simpleDateFormat.format(new Date());
            fileName = "ZALNEZO_" + dateStamp;
            imageDirectory = getExternalFilesDir(Environment.DIRECTORY_DCIM);
            tempFile = File.createTempFile(fileName, ".jpg", imageDirectory);
            fileName = tempFile.getName();
            absolutePath = tempFile.getAbsolutePath();
        }catch (Exception e)
        {

        }
        // If creation throws, tempFile keeps its earlier value, which is null on the first call,
        // and fileName keeps the "ZALNEZO_" prefix set above.
        return tempFile;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //Deze methode wordt aangeroepen als het optiemenu moet worden opgebouwd
        cameraMenuItem = menu.findItem(R.id.MNI_foto_maken);
        // Zonder camerarecht wordt het item uitgeschakeld en worden de rechten gevraagd;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != 0)
        {
            // Zero is PERMISSION_GRANTED. The check runs each time the menu is prepared, so the
            // permission request repeats as long as the camera is not granted.
            cameraMenuItem.setEnabled(false);
            // Request code 0 is matched in onRequestPermissionsResult, and the results come back
            // in this order: camera first, then storage.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
        }
        return true;
    }

    //de methode die de antwoorden verwerkt m.b.t. de gevraagde rechten;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0)
        {
            // grantResults is empty when the request is interrupted, and the item then stays
            // disabled.
            if (grantResults.length > 0)
            {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Index 1 is the storage permission; the item is enabled again only when both
                    // were granted.
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    {
                        cameraMenuItem.setEnabled(true);
                    }
                }
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // After a capture the title may wrap over several lines.
            titleLabel.setSingleLine(false);
            // The camera wrote to the file created for this capture, passed through EXTRA_OUTPUT,
            // so the image is read back from its saved path.
            imageFile = new File(absolutePath);
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            photoView.setImageBitmap(bitmap);
            photoTaken = true;
        }
    }
}

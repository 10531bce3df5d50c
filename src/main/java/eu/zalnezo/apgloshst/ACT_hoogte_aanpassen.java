/*
 * Lets the user edit a height value: the field starts with the hoogtepeil extra, and the OK and
 * cancel buttons receive this activity through their listeners, which act on its fields. For the
 * nestleon2go package, sizes follow Zalnezo_HST metrics and are reapplied on configuration
 * changes, and the back key only hides the keyboard.
 */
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

import app.listeners.HeightOkClickListener;
import app.listeners.HoogteCancelClickListener;

import eu.zalnezo.apglossurveywizard.R;

public class ACT_hoogte_aanpassen extends AppCompatActivity {

    public Intent i;
    public String hoogtepeil;
    public String puntgegevens;
    public String heightLevel;   // the height as typed, set by HeightOkClickListener

    public TextView titelLabel;

    public LinearLayout.LayoutParams valueParams;
    public LinearLayout.LayoutParams imageParams;
    public LinearLayout.LayoutParams okParams;
    public LinearLayout.LayoutParams cancelParams;

    public EditText valueField;
    public ImageView heightImage;
    public ImageButton okButton;
    public ImageButton cancelButton;

    public InputMethodManager inputMethodManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hoogte_aanpassen);
        i = getIntent();
        hoogtepeil = i.getStringExtra("hoogtepeil");
        puntgegevens=i.getStringExtra("puntgegevens");
        // The first two characters are skipped and the rest is split on '|', escaped because split
        // takes a regex; e.g. "xy1|2|3" gives ["1","2","3"]. A null or shorter extra throws here.
        String[] selectedPointParameters = puntgegevens.substring(2).split("\\|");

        titelLabel = (TextView)findViewById(R.id.LBL_HAP_titel);
        valueField = (EditText)findViewById(R.id.TBX_HAP_hoogtewaarde);
        valueParams = (LinearLayout.LayoutParams)valueField.getLayoutParams();

        titelLabel.setText(getResources().getString(R.string.STR_hoogte));

        valueField.setHint(getResources().getString(R.string.STR_hoogte));
        valueField.setText(hoogtepeil);

        // setRawInputType changes only the keyboard shown (digits, decimal point, sign); it adds
        // no key filter, so the field can still hold other text.
        valueField.setRawInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);

        heightImage = (ImageView) findViewById(R.id.IMG_HAP_hoogte);
        imageParams = (LinearLayout.LayoutParams)heightImage.getLayoutParams();

        okButton = (ImageButton)findViewById(R.id.BTN_HAP_ok);
        okParams = (LinearLayout.LayoutParams)okButton.getLayoutParams();

        cancelButton = (ImageButton)findViewById(R.id.BTN_HAP_annuleren);
        cancelParams = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();

        // Only this package scales title, buttons, image and field text from Zalnezo_HST.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            titelLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            cancelParams.height = (int) Math.round(Zalnezo_HST.buttonHeight);
            okParams.height = (int)Math.round(Zalnezo_HST.buttonHeight);
            imageParams.height = (int)Math.round(Zalnezo_HST.buttonHeight);
            valueField.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            applyWidths();
        }

        okButton.setOnClickListener(new HeightOkClickListener(this));
        cancelButton.setOnClickListener(new HoogteCancelClickListener(this));

    } // end onCreate

    /**
     * For a screen width of 1080: title 702, each button 324, image 270, value field 756.
     */
    public void applyWidths() {


        titelLabel.setWidth(Math.round((float)Zalnezo_HST.screenWidth/(float)100*65));

        cancelParams.width = Math.round((float)Zalnezo_HST.screenWidth/(float)100*30);
        okParams.width = Math.round((float)Zalnezo_HST.screenWidth/(float)100*30);

        imageParams.width = Math.round((float)Zalnezo_HST.screenWidth/(float)100*25);
        valueParams.width = Math.round((float)Zalnezo_HST.screenWidth/(float)100*70);

    }

    @Override
    public void onBackPressed() {

        // Because super is not called, the back key never finishes the activity; leaving it is up
        // to the OK and cancel listeners.
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(null != inputMethodManager) {
            // Hides the keyboard, if it is shown; the screen stays open.
            inputMethodManager.hideSoftInputFromWindow(valueField.getWindowToken(), 0);
        }
    }

    /**
     * Metrics are updated first so that applyWidths uses the new screen width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.updateScreenMetrics(newConfig);
            applyWidths();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_act_hoogte_aanpassen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return true;
    }

} // end of ACT_hoogte_aanpassen

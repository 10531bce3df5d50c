/*
 * Lets the user enter one point by hand. onCreate reads the land, ellipsoid, coordinate system,
 * layer name and display mode from the starting intent, shows them, and puts "0" in the x, y and z
 * value labels. It then attaches click listeners, each built with this activity, to the three
 * labels and the two buttons; the public fields are what those listeners reach through that
 * reference. An edited coordinate comes back through onActivityResult with request code 26 and is
 * written into the label whose axis name matches the returned field name. For the
 * "eu.zalnezo.nestleon2go" package only, text sizes, heights and widths are scaled from
 * Zalnezo_HST values, both at creation and after a configuration change.
 */
package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apglossurveywizard.R;

import app.listeners.AddPointClickListener;
import app.listeners.CancelClickListener3;
import app.listeners.ManualPointOkListener;
import app.listeners.ManualPointValueClickListener;
import app.listeners.OpenValueEditListener;

public class ACT_handmatig_punt_toevoegen extends AppCompatActivity {
    public String landName;
    public TextView landValue;
    public ImageView landIcon;
    public LinearLayout.LayoutParams landIconParams;
    public String ellipsoidName;
    public TextView ellipsoidValue;
    public ImageView ellipsoidIcon;
    public LinearLayout.LayoutParams ellipsoidIconParams;
    public String coordinateSystem;
    public TextView coordinateSystemValue;
    public ImageView coordinateSystemIcon;
    public LinearLayout.LayoutParams coordinateSystemIconParams;
    public String layerName;
    public TextView layerNameValue;
    public ImageView layerNameIcon;
    public LinearLayout.LayoutParams layerNameIconParams;
    public TextView titleView;
    public TextView xCoordinateValue;
    public TextView xCoordinate;     // the same view, under the name OpenValueEditListener reads
    public View rootView;            // the screen's content view; its context builds the warning dialog
    public ImageView xCoordinateIcon;
    public LinearLayout.LayoutParams xCoordinateIconParams;
    public TextView yCoordinateValue;
    public ImageView yCoordinateIcon;
    public LinearLayout.LayoutParams yCoordinateIconParams;
    public TextView zCoordinateValue;
    public ImageView zCoordinateIcon;
    public LinearLayout.LayoutParams zCoordinateIconParams;
    public ImageButton addButton;
    public LinearLayout.LayoutParams addButtonParams;
    public ImageButton cancelButton;
    public LinearLayout.LayoutParams cancelButtonParams;
    public final static int NO_VALUE = 0;
    public Intent intent;
    public String displayMode;
    public InputMethodManager inputMethodManager;

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Only a successful result with request code 26 is handled; a cancelled result or any
        // other request code leaves all three labels unchanged.
        if (result == RESULT_OK && request == 26) { // Nu is de gebruiker klaar met invoeren van de coordinaat
            TextView updateField = null;
            // The returned field name is compared with localized resource strings, so it must be
            // the same resource text, not a fixed key, for the x or y label to be chosen.
            String field = data.getStringExtra("gevraagd");
            String value = data.getStringExtra("waarde");
            // landName is tested before displayMode, so for "World" the display mode is never
            // consulted. For example, "World" with a field equal to STR_latitude picks
            // yCoordinateValue, while a non-World land in nez mode matches against STR_easting and
            // STR_northing instead.
            if(landName.equals("World")) {
                if(field.equals(getResources().getString(R.string.STR_longitude))) updateField = xCoordinateValue;
                else if(field.equals(getResources().getString(R.string.STR_latitude))) updateField = yCoordinateValue;
                else updateField = zCoordinateValue;
            } else if(displayMode.equals(getResources().getString(R.string.STR_nez))) {
                // In every branch, any field name that matches neither the x nor the y string
                // falls through to the z label.
                if(field.equals(getResources().getString(R.string.STR_easting))) updateField = xCoordinateValue;
                else if(field.equals(getResources().getString(R.string.STR_northing))) updateField = yCoordinateValue;
                else updateField = zCoordinateValue;
            } else {
                if(field.equals(getResources().getString(R.string.STR_xcoordinaat))) updateField = xCoordinateValue;
                else if(field.equals(getResources().getString(R.string.STR_ycoordinaat))) updateField = yCoordinateValue;
                else updateField = zCoordinateValue;
            }
            // updateField cannot be null here, because each of the three branches ends in an else
            // that assigns zCoordinateValue.
            updateField.setText(value);
        }
    }

    /**
     * super is not called, so the back key never closes this screen; it only hides the soft
     * keyboard.
     */
    @Override
    public void onBackPressed() {
        // getSystemService may return null, hence the check. The decor view's window token covers
        // whichever field in this window holds focus, and flag 0 hides the keyboard without any
        // extra conditions.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * This runs only for configuration changes the manifest declares this activity handles itself;
     * for any other change the activity is recreated and onCreate sizes the views instead.
     */
    @Override
    public void onConfigurationChanged(Configuration config) { // Diverse elementen in scherm aanpassen aan andere afmetingen
        super.onConfigurationChanged(config);
        if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) { // Alleen voor deze app-variant
            // Runs before adjustWidths, which reads Zalnezo_HST.xB.
            Zalnezo_HST.h1(config);

            // Pas de elementen aan
            adjustWidths();
        }
    }

    /**
     * Sets widths as a percentage of Zalnezo_HST.xB: 70 for value labels, 65 for the title, 30 for
     * buttons and 25 for icons. For example, xB 1000 gives 700, 650, 300 and 250. Needs the views
     * and layout params fetched in onCreate.
     */
    public void adjustWidths() {
        // Each call writes to a view or layout params object fetched in onCreate; calling this
        // method before those fields are set would throw a NullPointerException.
        coordinateSystemValue.setWidth(Math.round(Zalnezo_HST.xB/100*70));
        layerNameValue.setWidth(Math.round(Zalnezo_HST.xB/100*70));
        titleView.setWidth(Math.round(Zalnezo_HST.xB/100*65));
        // The layout params objects are the ones the views already hold, so setting width here
        // changes the view's own params rather than a copy.
        cancelButtonParams.width = Math.round(Zalnezo_HST.xB/100*30);
        addButtonParams.width = Math.round(Zalnezo_HST.xB/100*30);
        coordinateSystemIconParams.width = Math.round(Zalnezo_HST.xB/100*25);
        layerNameIconParams.width = Math.round(Zalnezo_HST.xB/100*25);
        xCoordinateIconParams.width = Math.round(Zalnezo_HST.xB/100*25);
        yCoordinateIconParams.width = Math.round(Zalnezo_HST.xB/100*25);
        zCoordinateIconParams.width = Math.round(Zalnezo_HST.xB/100*25);
        landValue.setWidth(Math.round(Zalnezo_HST.xB/100*70));
        ellipsoidValue.setWidth(Math.round(Zalnezo_HST.xB/100*70));
        landIconParams.width = Math.round(Zalnezo_HST.xB/100*25);
        ellipsoidIconParams.width = Math.round(Zalnezo_HST.xB/100*25);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById call below, or each lookup would return
        // null.
        setContentView(R.layout.act_handmatig_punt_toevoegen);
        rootView = findViewById(android.R.id.content);
        intent = getIntent();
        // A missing extra gives null; landName and displayMode are later compared with equals, so
        // both are expected to be present.
        landName = intent.getStringExtra("land");
        ellipsoidName = intent.getStringExtra("ellipsoid");
        coordinateSystem = intent.getStringExtra("coordinatenstelsel");
        layerName = intent.getStringExtra("laagnaam");
        displayMode  = intent.getStringExtra("weergave");

        coordinateSystemValue = (TextView) findViewById(R.id.LBL_APT_coordinatensysteemwaarde);
        layerNameValue = (TextView) findViewById(R.id.LBL_APT_laagnaamwaarde);
        titleView = (TextView) findViewById(R.id.LBL_APT_titel);
        xCoordinateValue = (TextView) findViewById(R.id.LBL_APT_xcoordinaatwaarde);
        // Both names refer to one TextView, so text written through either name appears in the
        // same label.
        xCoordinate = xCoordinateValue;
        yCoordinateValue = (TextView) findViewById(R.id.LBL_APT_ycoordinaatwaarde);
        zCoordinateValue = (TextView) findViewById(R.id.LBL_APT_zcoordinaatwaarde);
        // These zeros are the starting values that onActivityResult overwrites once a coordinate
        // has been edited.
        xCoordinateValue.setText("0");
        yCoordinateValue.setText("0");
        zCoordinateValue.setText("0");
        titleView.setText(getResources().getString(R.string.STR_punt_handmatig_toevoegen));
        coordinateSystemValue.setText(coordinateSystem);
        layerNameValue.setText(layerName);
        ellipsoidValue = (TextView) findViewById(R.id.LBL_APT_ellipsoidwaarde);
        ellipsoidValue.setText(ellipsoidName);
        ellipsoidIcon = (ImageView) findViewById(R.id.IMG_APT_ellipsoid);
        // The cast assumes the icon's parent in the layout is a LinearLayout; adjustWidths and the
        // sizing block below mutate the params object kept here.
        ellipsoidIconParams = (LinearLayout.LayoutParams) ellipsoidIcon.getLayoutParams();
        landValue = (TextView) findViewById(R.id.LBL_APT_landwaarde);
        landValue.setText(landName);
        landIcon = (ImageView) findViewById(R.id.IMG_APT_land);
        landIconParams = (LinearLayout.LayoutParams) landIcon.getLayoutParams();
        coordinateSystemIcon = (ImageView) findViewById(R.id.IMG_APT_coordinatenstelsel);
        coordinateSystemIconParams = (LinearLayout.LayoutParams) coordinateSystemIcon.getLayoutParams();
        layerNameIcon = (ImageView) findViewById(R.id.IMG_APT_laagnaam);
        layerNameIconParams = (LinearLayout.LayoutParams) layerNameIcon.getLayoutParams();
        xCoordinateIcon = (ImageView) findViewById(R.id.IMG_APT_xcoordinaat);
        xCoordinateIconParams = (LinearLayout.LayoutParams) xCoordinateIcon.getLayoutParams();
        yCoordinateIcon = (ImageView) findViewById(R.id.IMG_APT_ycoordinaat);
        yCoordinateIconParams = (LinearLayout.LayoutParams) yCoordinateIcon.getLayoutParams();
        zCoordinateIcon = (ImageView) findViewById(R.id.IMG_APT_zcoordinaat);
        zCoordinateIconParams = (LinearLayout.LayoutParams) zCoordinateIcon.getLayoutParams();
        addButton = (ImageButton) findViewById(R.id.BTN_APT_toevoegen);
        addButtonParams = (LinearLayout.LayoutParams) addButton.getLayoutParams();
        cancelButton = (ImageButton) findViewById(R.id.BTN_APT_annuleren);
        cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

        titleView.setSingleLine(false); // Titel mag over meerdere regels lopen

        // This is the same three-way choice as in onActivityResult ("World", then nez display
        // mode, then the rest), so the icons match the field names those branches accept. The z
        // icon depends only on whether the land is "World".
        if(landName.equals("World")) {
            xCoordinateIcon.setImageResource(R.drawable.icon_le_z);
            yCoordinateIcon.setImageResource(R.drawable.icon_ln_z);
            zCoordinateIcon.setImageResource(R.drawable.icon_h_z);
        } else {
            if(displayMode.equals(getResources().getString(R.string.STR_nez))) {
                xCoordinateIcon.setImageResource(R.drawable.icon_e_z);
                yCoordinateIcon.setImageResource(R.drawable.icon_n_z);
            } else {
                xCoordinateIcon.setImageResource(R.drawable.icon_x_z);
                yCoordinateIcon.setImageResource(R.drawable.icon_y_z);
            }
            zCoordinateIcon.setImageResource(R.drawable.icon_z_z);
        }

        // Heights are set here only; widths come from the call to adjustWidths at the end of this
        // block, which onConfigurationChanged repeats after a change.
        if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) { // Alleen voor deze app-variant
            // Tekstgroottes en hoogtes aanpassen
            coordinateSystemValue.setTextSize(Math.round(Zalnezo_HST.CB));
            ellipsoidValue.setTextSize(Math.round(Zalnezo_HST.AB));
            layerNameValue.setTextSize(Math.round(Zalnezo_HST.CB));
            landValue.setTextSize(Math.round(Zalnezo_HST.AB));
            titleView.setTextSize(Math.round(Zalnezo_HST.BB));
            // The explicit cast narrows the rounded value to the int that a layout params height
            // requires.
            cancelButtonParams.height = (int) Math.round(Zalnezo_HST.DB);
            addButtonParams.height = (int) Math.round(Zalnezo_HST.DB);
            coordinateSystemIconParams.height = (int) Math.round(Zalnezo_HST.DB);
            ellipsoidIconParams.height = (int) Math.round(Zalnezo_HST.DB);
            layerNameIconParams.height = (int) Math.round(Zalnezo_HST.DB);
            landIconParams.height = (int) Math.round(Zalnezo_HST.DB);
            xCoordinateIconParams.height = (int) Math.round(Zalnezo_HST.DB);
            yCoordinateIconParams.height = (int) Math.round(Zalnezo_HST.DB);
            zCoordinateIconParams.height = (int) Math.round(Zalnezo_HST.DB);
            adjustWidths();
        }

        // The x, y and z labels each get a different listener class, and every listener receives
        // this activity so it can read and update the public fields.
        xCoordinateValue.setOnClickListener(new OpenValueEditListener(this));
        yCoordinateValue.setOnClickListener(new ManualPointValueClickListener(this));
        zCoordinateValue.setOnClickListener(new AddPointClickListener(this));
        // The add and cancel buttons are wired last, after all the views they may touch have been
        // fetched and sized.
        addButton.setOnClickListener(new ManualPointOkListener(this));
        cancelButton.setOnClickListener(new CancelClickListener3(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true after inflating makes the options menu from this resource visible.
        getMenuInflater().inflate(R.menu.menu_act_handmatig_punt_toevoegen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Nothing in the menu is changed before it is shown; returning true keeps it displayed
        // each time it opens.
        return true;
    }
}

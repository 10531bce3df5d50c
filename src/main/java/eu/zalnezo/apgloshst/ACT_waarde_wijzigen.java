/*
 * Shows a screen for editing one named value. onCreate reads the field name, current value,
 * explanation code, walk-through mode and step from the launching intent. It then picks the
 * keyboard type from the name, shows the explanation texts for the code, and hands this activity
 * to the listener objects that handle the buttons and the editor action. In walk-through mode,
 * updateWalkThrough disables every input, enables only the element for the current step and
 * advances stepIndex; enableInput turns the inputs back on. For one package name, sizes are scaled
 * from Zalnezo_HST values at creation and on configuration change. Failures are sent to an error
 * endpoint by a background request.
 */
package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.text.TextHelper;

import app.listeners.CancelClickListener2;
import app.listeners.EditorDoneAction;
import app.listeners.HelpOffClickListener;
import app.listeners.OkClickListener;
import app.listeners.ShopLinkClickListener;

import eu.zalnezo.apglossurveywizard.R;

import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/** {@link AppCompatActivity} used for showing the edit value input field
 * -----------------------------------------------------------------------------------------------
 * Methods:
 * - onCreate, onCreateOptionsMenu, onPrepareOptionsMenu
 * - resizeLayouts, onConfigurationChanged
 * - updateWalkThrough
 * - reportError
 * - enableInput
 * - onBackPressed
 * -----------------------------------------------------------------------------------------------
 */

public class ACT_waarde_wijzigen extends AppCompatActivity {

    /**
     * Launching intent, kept so its extras are read once in onCreate.
     */
    public Intent intent;

    /**
     * Single input field whose input type and masking depend on requestedName.
     */
    public EditText           valueField;
    /**
     * Every listener receives this activity, so these public fields are the state shared with the
     * listener classes.
     */
    public ImageButton        referenceButton,okButton, cancelButton,  closeButton;

    /**
     * requestedName is shown as the title, the label and the input hint, and it selects the input
     * type.
     */
    public String value, requestedName;
    /**
     * functionalityStatus holds "1" while updateWalkThrough has disabled the inputs and "0" once
     * enableInput has run.
     */
    public TextView titleView, requestedView, functionalityStatus, emptyLabel, explanationText1, explanationText2;

    /**
     * These are the same LayoutParams objects the views hold, so changing their width or height in
     * place resizes the views.
     */
    public LinearLayout.LayoutParams valueLayoutParams, referenceLayoutParams, cancelLayoutParams, iconLayoutParams,
        closeLayoutParams, referenceButtonLayoutParams;

    /* SOFTWARE KEYBOARD */
    public InputMethodManager inputMethodManager;

    /**
     * Shown together with both explanation texts for explanation codes 1 to 5, and hidden for 0
     * and 6.
     */
    public TableLayout referenceTable;

    // Hint text controlling data
    public String walkThroughMode, explanationNumber;
    /**
     * One more than the step number passed in the intent. Each handled walk-through step adds one,
     * so a name-input step such as 1699 leads to its OK step 1700.
     */
    public int stepIndex;
    public ImageView iconImage;
    public TextView walkThroughTitle, walkThroughText;
    public LinearLayout.LayoutParams walkThroughLayoutParams;
    public LinearLayout walkThroughLayout;
    
    /**
     * Index of the URL inside the parameter array given to ErrorReportTask.
     */
    public static final int ZERO_VALUE = 0;

    public static int state; // read by WaardeWijzigenClickListener, a dialog button that does nothing

  /** Initialising the activity
   * --------------------------------------------------------------------------------------------
   * @param savedInstanceState Current running state Object
   * --------------------------------------------------------------------------------------------
   */

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_waarde_wijzigen);

        this.intent = getIntent();
        // These extras must be present: a missing mode or explanation code makes equals or the
        // string switch throw NullPointerException. A non-numeric step makes parseInt throw.
        this.requestedName = this.intent.getStringExtra("gevraagd");
        this.value = this.intent.getStringExtra("waarde");
        this.explanationNumber = this.intent.getStringExtra("verklaringsnummer");
        // For example, an extra of "1698" gives stepIndex 1699, which is the first name-input step
        // handled in updateWalkThrough.
        this.stepIndex = Integer.parseInt(this.intent.getStringExtra("walk_through_nummer")) + 1;
        this.walkThroughMode = this.intent.getStringExtra("walk_through");

        this.titleView = findViewById(R.id.LBL_AWW_titel);
        this.requestedView = findViewById(R.id.LBL_AWW_gevraagd);
        this.valueField = findViewById(R.id.TBX_AWW_gevraagdwaarde);
        // These casts need each view to sit inside a LinearLayout, otherwise they throw
        // ClassCastException.
        this.valueLayoutParams = (LinearLayout.LayoutParams) this.valueField.getLayoutParams();
        this.referenceTable = findViewById(R.id.TBL_AWW_verwijzingstabel);
        this.titleView.setText(this.requestedName);
        this.requestedView.setSingleLine(true);
        this.requestedView.setText(this.requestedName);
        this.emptyLabel = findViewById(R.id.LBL_AWW_leeg);
        this.emptyLabel.setSingleLine(true);
        this.emptyLabel.setText("");
        this.explanationText1 = findViewById(R.id.LBL_AWW_verklaring);
        this.explanationText1.setSingleLine(false);

        this.explanationText2 = findViewById(R.id.LBL_AWW_verklaring2);
        this.explanationText2.setSingleLine(false);

        // Hint data
        this.functionalityStatus = findViewById(R.id.LBL_HLP_AWW_functionaliteit_uitzetten);
        // Starts in the enabled state; updateWalkThrough sets it to "1" when walk-through mode is
        // on.
        this.functionalityStatus.setText("0");
        this.closeButton = findViewById(R.id.BTN_HWT_AWW_sluiten);
        this.closeLayoutParams = (LinearLayout.LayoutParams) this.closeButton.getLayoutParams();
        this.iconImage = findViewById(R.id.IMG_HWT_AWW_icoon);
        this.iconLayoutParams = (LinearLayout.LayoutParams) this.iconImage.getLayoutParams();
        this.walkThroughTitle = findViewById(R.id.LBL_HWT_AWW_titel);
        this.walkThroughTitle.setText(getResources().getString(R.string.STR_walk_through));
        this.walkThroughTitle.setTypeface(null, Typeface.BOLD);
        this.walkThroughText = findViewById(R.id.LBL_HWT_AWW_tekst);
        this.walkThroughText.setText("");
        this.walkThroughText.setTypeface(null, Typeface.BOLD);
        this.walkThroughLayout = findViewById(R.id.LLT_HWT_AWW_walk_through);
        this.walkThroughLayoutParams = (LinearLayout.LayoutParams) this.walkThroughLayout.getLayoutParams();
        // Only the exact text "aan" shows the walk-through panel; any other value hides it.
        if (this.walkThroughMode.equals("aan")){
            this.walkThroughLayout.setVisibility(View.VISIBLE);
        }else{
            this.walkThroughLayout.setVisibility(View.GONE);
        }

        // Names are compared with localized resource strings, so the caller must pass the string
        // for the same locale, or the field falls through to the numeric input type.
        if (this.requestedName.equals(getResources().getString(R.string.STR_gegevensstroom)) ||
            this.requestedName.equals(getResources().getString(R.string.STR_ip_adres_ntrip)) ||
            this.requestedName.equals(getResources().getString(R.string.STR_ip_adres_wifi)) ||
            this.requestedName.equals(getResources().getString(R.string.STR_gebruikersnaam))||
            this.requestedName.equals(getResources().getString(R.string.STR_coupon))||
            this.requestedName.equals(getResources().getString(R.string.STR_bestandsnaam))||
            this.requestedName.equals(getResources().getString(R.string.STR_emailadres))){
            // Text input keeps its default input type
        } else {
            // The password field keeps its default input type and only masks the characters shown.
            if (this.requestedName.equals(getResources().getString(R.string.STR_wachtwoord))) {
                this.valueField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                if (this.requestedName.equals(getResources().getString(R.string.STR_poort)) ||
                    this.requestedName.equals(getResources().getString(R.string.STR_poort_wifi))) {
                    // Port names get signed whole numbers only.
                    this.valueField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                } else {
                    // Every name not matched above gets a signed decimal keyboard, so a new text
                    // field must be added to the first list or it will accept only numbers.
                    this.valueField.setInputType((InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL));
                }
            }
        }
        this.valueField.setHint(this.requestedName);
        // Fills the field with the current value so the user edits it instead of retyping it.
        this.valueField.setText(this.value );

        this.okButton = findViewById(R.id.BTN_AWW_ok);
        // referenceLayoutParams belongs to the OK button, not to the reference button, whose
        // params are referenceButtonLayoutParams.
        this.referenceLayoutParams = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
        this.referenceButton = findViewById(R.id.BTN_AWW_verwijzing);
        this.referenceButtonLayoutParams = (LinearLayout.LayoutParams) this.referenceButton.getLayoutParams();
        this.cancelButton = findViewById(R.id.BTN_AWW_annuleren);
        this.cancelLayoutParams = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();

        // Code 0 hides all explanation parts, codes 1 to 5 show both texts and the table, and 6
        // shows only the first text. Any other value leaves the visibility from the layout file.
        switch (this.explanationNumber){
            case "0":
                this.explanationText1.setVisibility(View.GONE);
                this.referenceTable.setVisibility(View.GONE);
                this.explanationText2.setVisibility(View.GONE);
                break;
            case "1":
                this.explanationText1.setVisibility(View.VISIBLE);
                this.referenceTable.setVisibility(View.VISIBLE);
                this.explanationText2.setVisibility(View.VISIBLE);
                this.explanationText1.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_licentie_te_verlengen_of_te_activeren));
                this.explanationText2.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                break;
            case "2":
                this.explanationText1.setVisibility(View.VISIBLE);
                this.referenceTable.setVisibility(View.VISIBLE);
                this.explanationText2.setVisibility(View.VISIBLE);
                this.explanationText1.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_licentie_te_verlengen_of_om_uw_munten_aan_te_vullen));
                this.explanationText2.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_vraag_er_naar_bij_uw_dealer_of_haal_hem_uit_onze_webshop));
                break;
            case "3":
                this.explanationText1.setVisibility(View.VISIBLE);
                this.referenceTable.setVisibility(View.VISIBLE);
                this.explanationText2.setVisibility(View.VISIBLE);
                // Codes 3, 4 and 5 reuse the code 1 sentence and append the reason the coupon
                // failed, separated by a space.
                this.explanationText1.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_licentie_te_verlengen_of_te_activeren)
                    + " " + getResources().getString(R.string.STR_het_ingevulde_couponnummer_is_al_eerder_gebruikt) );
                this.explanationText2.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                break;
            case "4":
                this.explanationText1.setVisibility(View.VISIBLE);
                this.referenceTable.setVisibility(View.VISIBLE);
                this.explanationText2.setVisibility(View.VISIBLE);
                this.explanationText1.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_licentie_te_verlengen_of_te_activeren)
                    + " " + getResources().getString(R.string.STR_het_ingevulde_couponnummer_was_incorrect) );
                this.explanationText2.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                break;
            case "5":
                this.explanationText1.setVisibility(View.VISIBLE);
                this.referenceTable.setVisibility(View.VISIBLE);
                this.explanationText2.setVisibility(View.VISIBLE);
                this.explanationText1.setText(getResources().getString(R.string.STR_vul_uw_coupon_nummer_in_om_uw_licentie_te_verlengen_of_te_activeren)
                    + " " + getResources().getString(R.string.STR_het_ingevulde_couponnummer_kon_niet_worden_gecontroleerd)
                    + " " + getResources().getString(R.string.STR_zorg_voor_een_internetverbinding) );
                this.explanationText2.setText(getResources().getString(R.string.STR_heeft_u_geen_coupon_koop_deze_in_de_webshop));
                break;
            // Code 6 asks for an email address, so the shop link table and second text are hidden.
            case "6":
                this.explanationText1.setVisibility(View.VISIBLE);
                this.referenceTable.setVisibility(View.GONE);
                this.explanationText2.setVisibility(View.GONE);
                this.explanationText1.setText(getResources().getString(R.string.STR_vul_uw_emailadres_in_en_klik_op_de_knop_uw_inloggegevens_worden_per_email_naar_u_gestuurd) );
                break;
        }

        // Must run after every view above is bound, because it enables and disables those views.
        updateWalkThrough();
        
        // Sizing from Zalnezo_HST values is applied only when the application package name equals
        // this one value; for any other package the layout file sizes stay.
        if ( getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ){
            /* Pixel resolution controlled text sizes and button sizes */
            // Set text sizes of text fields
            this.requestedView.setTextSize((int) Math.round(Zalnezo_HST.CB));
            this.emptyLabel.setTextSize((int) Math.round(Zalnezo_HST.CB));
            this.titleView.setTextSize((int) Math.round(Zalnezo_HST.BB));
            this.explanationText1.setTextSize((int) Math.round(Zalnezo_HST.CB));
            this.explanationText2.setTextSize((int) Math.round(Zalnezo_HST.CB));
            this.walkThroughText.setTextSize((int) Math.round(Zalnezo_HST.CB));
            this.walkThroughTitle.setTextSize((int) Math.round(Zalnezo_HST.BB));
            //// Set sizes of buttons
            this.cancelLayoutParams.height = (int) Math.round(Zalnezo_HST.DB);
            this.referenceLayoutParams.height = (int) Math.round(Zalnezo_HST.DB);
            this.referenceButtonLayoutParams.height = (int) Math.round(Zalnezo_HST.DB);
            this.closeLayoutParams.height = (int) Math.round(Zalnezo_HST.DB);
            this.iconLayoutParams.height = (int) Math.round(Zalnezo_HST.DB);
            //// Set text size of the input field
            this.valueField.setTextSize((int) Math.round(Zalnezo_HST.AB));
            // Widths are computed after the heights so both are in place before the activity is
            // first drawn.
            resizeLayouts();
        }

        // Each listener gets this activity and can reach its public fields and methods such as
        // updateWalkThrough and enableInput.
        this.closeButton.setOnClickListener( new HelpOffClickListener(this) );
        this.okButton.setOnClickListener( new OkClickListener(this) );
        this.cancelButton.setOnClickListener( new CancelClickListener2(this) );
        this.referenceButton.setOnClickListener( new ShopLinkClickListener(this) );

        /* Add listener to text field to capture done action */
        this.valueField.setOnEditorActionListener( new EditorDoneAction(this) );
    }

   /** Creating the options menu
    * -------------------------------------------------------------------------------------------
    * Inflates the options menu of this activity
    * --------------------------------------------------------------------------------------------
    * @param menu Menu the options menu
    * --------------------------------------------------------------------------------------------
    */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /* Set option menu layout */
        getMenuInflater().inflate(R.menu.menu_act_waarde_wijzigen, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

   /** Preparing the options menu
    * -------------------------------------------------------------------------------------------
    * Leaves the options menu unchanged.
    * --------------------------------------------------------------------------------------------
    * @param menu Menu the options menu
    * @return boolean Always true
    * --------------------------------------------------------------------------------------------
    */

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        // Each invalidateOptionsMenu call in updateWalkThrough and enableInput leads here, and
        // returning true keeps the menu shown.
        return true;
    }


    /** Resetting the layout at device orientation change
     * ------------------------------------------------------------------------------------
     * Recalculates the widths of the text views, input field and buttons from the screen
     * width to maintain proper layout. Also used when starting the activity.
     * ------------------------------------------------------------------------------------
     */

    public void resizeLayouts(){
        // Widths are percentages of Zalnezo_HST.xB. For example, 1080 / 100 * 95 gives 1026 and
        // 1080 / 100 * 30 gives 324.
        this.walkThroughLayoutParams.width = Math.round(Zalnezo_HST.xB / 100 * 95);
        this.closeLayoutParams.width = Math.round(Zalnezo_HST.xB / 100 * 20);
        this.walkThroughTitle.setWidth(Math.round(Zalnezo_HST.xB / 100 * 75));
        this.walkThroughText.setWidth(Math.round(Zalnezo_HST.xB / 100 * 75));
        this.closeLayoutParams.width = Math.round(Zalnezo_HST.xB / 10);
        this.titleView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 65));
        this.requestedView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 25));
        this.explanationText1.setWidth(Math.round(Zalnezo_HST.xB / 100 * 90));
        this.explanationText2.setWidth(Math.round(Zalnezo_HST.xB / 100 * 90));
        // Cancel and OK each take 30 percent; the value field and the reference button each take
        // 70 percent.
        this.cancelLayoutParams.width = Math.round(Zalnezo_HST.xB / 100 * 30);
        this.referenceLayoutParams.width = Math.round(Zalnezo_HST.xB / 100 * 30);
        this.valueLayoutParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);
        this.referenceButtonLayoutParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);
        this.emptyLabel.setWidth(Math.round(Zalnezo_HST.xB / 100 * 25));
    }

    /** Action at change of the orientation
     * ------------------------------------------------------------------------------------
     * Updates the format parameters for the new configuration and resizes the layout.
     * ------------------------------------------------------------------------------------
     * @param newConfig Configuration, the new configuration reference
     * ------------------------------------------------------------------------------------
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        // The superclass call comes first so the activity keeps the new configuration before any
        // sizing is done.
        super.onConfigurationChanged(newConfig);
        /* Setting the format parameters matching the available resolution */
        if ( getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ){
            // Order matters here: Zalnezo_HST.h1 gets the new configuration before the widths are
            // recomputed from Zalnezo_HST.xB. This method runs only for changes the activity
            // handles itself. Otherwise the activity is recreated and onCreate runs.
            Zalnezo_HST.h1(newConfig);
            resizeLayouts();
        }
    }

    /** Walking through the guiding interface
     * -------------------------------------------------------------------------------------------
     * In walk through mode all inputs are disabled and only the element of the current step is
     * enabled and explained; the step then advances. Steps that wait for input, or unknown
     * steps, do not advance. Outside walk through mode all inputs are enabled and the walk
     * through layout is hidden.
     * -------------------------------------------------------------------------------------------
     */

    public void updateWalkThrough(){
        // In walk through mode disable all elements first
        if (this.walkThroughMode.equals("aan")){

            // Disable functionality
            try{
                // Marks the inputs as disabled before they are turned off; the catch sends any
                // failure here to reportError instead of aborting the step logic.
                this.functionalityStatus.setText("1");
                // Refresh the option menu
                invalidateOptionsMenu();
                this.cancelButton.setEnabled(false);
                this.okButton.setEnabled(false);
                this.valueField.setEnabled(false);
            } catch( Exception e){
                reportError(e.getStackTrace(), "ACT_waarde_wijzigen-FNT_functionaliteit_uitzetten","","");
            }

            // Steps come in pairs: 1699, 1799 and 3699 ask for a name, then 1700, 1800 and 3700
            // enable OK. A value with no case returns early and leaves stepIndex and the disabled
            // inputs as they are.
            switch (this.stepIndex){
                // Only the value field is enabled, so the user can type the name while every other
                // input stays off.
                case (1699):
                    // Name input
                    this.valueField.setEnabled(true);
                    this.walkThroughText.setText(getResources().getString(R.string.STR_vul_de_bestandsnaam_in_naast_de_tekst_bestandsnaam));
                    this.iconImage.setImageResource(R.drawable.icon_naam_z);
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        iconImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconImage.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    // The icon gets an image and background but stays hidden for the input step.
                    this.iconImage.setVisibility(View.GONE);
                    break;
                // With an empty field, this step re-enables the field and returns without
                // advancing, so a later call re-checks the same step. With one or more characters,
                // it enables only OK and then advances.
                case (1700):
                    // OK
                    if(TextHelper.editTextLength(this.valueField) < 1) {
                        // Enable value field
                        this.valueField.setEnabled(true);
                        this.walkThroughText.setText(getResources().getString(R.string.STR_vul_de_bestandsnaam_in_naast_de_tekst_bestandsnaam));
                        this.iconImage.setVisibility(View.GONE);
                        // Returning here skips the stepIndex increment, which holds the
                        // walk-through on this step until text is entered.
                        return;
                    } else {
                        // Enable OK
                        this.okButton.setEnabled(true);
                        this.walkThroughText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        this.iconImage.setImageResource(R.drawable.icon_ok);
                        // Context.getColor exists from API 23; older devices use
                        // Resources.getColor with the same color resource.
                        if (android.os.Build.VERSION.SDK_INT >= 23) {
                            iconImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        this.iconImage.setVisibility(View.VISIBLE);
                    }
                    break;
                // Same name-input step as 1699, for the 1799 to 1800 walk-through path.
                case (1799):
                    // Name input
                    this.valueField.setEnabled(true);
                    this.walkThroughText.setText(getResources().getString(R.string.STR_vul_de_bestandsnaam_in_naast_de_tekst_bestandsnaam));
                    this.iconImage.setImageResource(R.drawable.icon_naam_z);
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        iconImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconImage.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    this.iconImage.setVisibility(View.GONE);
                    break;
                // Same empty-field check as 1700: without text it stays on 1800, with text it
                // enables OK and advances to 1801.
                case (1800):
                    // OK
                    if(TextHelper.editTextLength(this.valueField) < 1) {
                        // Enable value field
                        this.valueField.setEnabled(true);
                        this.walkThroughText.setText(getResources().getString(R.string.STR_vul_de_bestandsnaam_in_naast_de_tekst_bestandsnaam));
                        this.iconImage.setVisibility(View.GONE);
                        return;
                    } else {
                        // Enable OK
                        this.okButton.setEnabled(true);
                        this.walkThroughText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        this.iconImage.setImageResource(R.drawable.icon_ok);
                        if (android.os.Build.VERSION.SDK_INT >= 23) {
                            iconImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        this.iconImage.setVisibility(View.VISIBLE);
                    }
                    break;
                // Same name-input step as 1699, for the 3699 to 3700 walk-through path.
                case (3699):
                    // Name input
                    this.valueField.setEnabled(true);
                    this.walkThroughText.setText(getResources().getString(R.string.STR_vul_de_bestandsnaam_in_naast_de_tekst_bestandsnaam));
                    this.iconImage.setImageResource(R.drawable.icon_naam_z);
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        iconImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconImage.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    this.iconImage.setVisibility(View.GONE);
                    break;
                // Same empty-field check as 1700, advancing to 3701 only once the field holds
                // text.
                case (3700):
                    // OK
                    if(TextHelper.editTextLength(this.valueField) < 1) {
                        // Enable value field
                        this.valueField.setEnabled(true);
                        this.walkThroughText.setText(getResources().getString(R.string.STR_vul_de_bestandsnaam_in_naast_de_tekst_bestandsnaam));
                        this.iconImage.setVisibility(View.GONE);
                        return;
                    } else {
                        // Enable OK
                        this.okButton.setEnabled(true);
                        this.walkThroughText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        this.iconImage.setImageResource(R.drawable.icon_ok);
                        if (android.os.Build.VERSION.SDK_INT >= 23) {
                            iconImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        this.iconImage.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    return;
            }
            // Reached only after a handled step; after an OK step the index moves past every case,
            // so later calls fall to default.
            this.stepIndex++;
        } else {
            // Outside walk-through mode every input is enabled and the panel stays hidden.
            enableInput();
            this.walkThroughLayout.setVisibility(View.GONE);
        }
    }

    /** Error handling
    * -------------------------------------------------------------------------------------------
    * Sends the error details to the server side
    * -------------------------------------------------------------------------------------------
    * @param stackTraceElement The function stacktrace
    * @param fileName The file and function where the error occurred
    * @param lineNumber The line where the error occurred
    * @param errorMessage Additional error information
    * -------------------------------------------------------------------------------------------
    */

    public void reportError(StackTraceElement [] stackTraceElement, String fileName, String lineNumber,
                            String errorMessage){
        // Any failure while building the report, such as a missing package entry or a null array,
        // is caught and dropped, so callers are never interrupted by error reporting.
        try{
            /* Get stack trace and version, send these to server side*/
            StringBuilder stackTrace = new StringBuilder();

            int i;
            // Each frame is followed by "~"; two frames "a" and "b" give "a~b~".
            for (i = 0; i <stackTraceElement.length; i++){
                stackTrace.append(stackTraceElement[i].toString()).append("~");
            }
            // Package version name is sent so reports can be grouped by release.
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(),0);
            String version = pInfo.versionName;

            /* Execute task to send log data */
            ErrorReportTask errorReportTask = new ErrorReportTask();
            // Every query value is URL-encoded as UTF-8. String.valueOf turns a null argument into
            // the text "null", so null file, line or message values still produce a valid URL.
            errorReportTask.execute(new String[]{Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf="
                + URLEncoder.encode(getResources().getString(R.string.STR_alias), "UTF-8") + "&vs=" + URLEncoder.encode(String.valueOf(version), "UTF-8") + "&fm=" +
                URLEncoder.encode(stackTrace.toString(), "UTF-8") + "&fc=" + URLEncoder.encode(String.valueOf(fileName), "UTF-8") + "&lc=" + URLEncoder.encode(String.valueOf(lineNumber), "UTF-8") +
                "&ip="+ URLEncoder.encode(String.valueOf(errorMessage), "UTF-8")});
        } catch( Exception ignored) {
        }
    }

    /**
     * Runs the report request on a background thread, because network access on the main thread is
     * refused by Android.
     */
    public class ErrorReportTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] arg0) {
            // The cast works because reportError passes a String array as the whole parameter
            // array; the URL is its first element.
            String URL_ERROR = ((String[])arg0)[ZERO_VALUE];
            URL url;
            HttpsURLConnection sslconnection;

            // Setup SSL context
            try {
                // A null key manager and a null trust manager in init select the platform
                // defaults.
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null,
                        null,
                        new SecureRandom());
                // This sets the default factory for all HttpsURLConnection objects created
                // afterwards in the process, not only for this request.
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

                // Get SSL connection
                url = new URL (URL_ERROR);
                // A URL that is not https makes this cast throw ClassCastException, which the
                // outer catch handles.
                sslconnection = (HttpsURLConnection) url.openConnection();

                try {
                    // Opening the input stream sends the request; the body is closed unread
                    // because only delivery matters.
                    sslconnection.getInputStream().close();
                } finally {
                    // Runs even if the stream fails, so the connection is released either way.
                    sslconnection.disconnect();
                }

            } catch (Exception ex){
                // Failures are only printed, so a failed report is lost without a retry.
                ex.printStackTrace();
            }
            // No result is produced, which leaves onPostExecute with nothing to handle.
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
        }
    }

    /**
     * Enabling the user inputs
     */
    public void enableInput(){
        // Undoes the disabling in updateWalkThrough: status back to "0", menu refreshed, and all
        // three inputs on. A failure is passed to reportError with its own label.
        try{
            this.functionalityStatus.setText("0");

            // Set the option menu
            invalidateOptionsMenu();
            this.cancelButton.setEnabled(true);
            this.okButton.setEnabled(true);
            this.valueField.setEnabled(true);
        } catch( Exception e){
            reportError(e.getStackTrace(), "ACT_waarde_wijzigen-FNT_functionaliteit_aanzetten","","");
        }
    }

    @Override
    public void onBackPressed() {
        // Fetched on each back press; the null check covers a missing service.
        this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if  (this.inputMethodManager != null) {
            // HIDE_IMPLICIT_ONLY hides the keyboard only if it was not opened explicitly by the
            // user.
            this.inputMethodManager.hideSoftInputFromWindow(this.valueField.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

}

/*
 * Collects settings for writing data to a file: folder, name, file type and that type's options,
 * such as DXF dimensions and unit, text and CSV column order, or PDF paper size. onCreate reads
 * the caller's extras, fills the spinners from "~"-separated lists, restores earlier choices from
 * the activity's preferences and attaches listeners that show the fitting panels and save each
 * choice. When the tour is on, updateWalkThrough locks the inputs, unlocks the one the current
 * step expects and advances a step counter. Listeners and activity results call it again when
 * their step is due. Buttons and labels hand off to listener objects given this activity.
 */
package eu.zalnezo.apgloshst;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.listeners.CancelSaveListener;
import app.listeners.OpenDocumentTreeClickListener3;
import app.listeners.SaveFileNameListener;
import app.listeners.SaveResetListener;
import app.listeners.SaveSettingsClickListener;
import app.listeners.SaveToggleListener;
import app.listeners.DataFileChecker;

import eu.zalnezo.apglossurveywizard.R;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * Most fields are public and stay null until onCreate has called setContentView and looked up the
 * views, so updateWalkThrough, enableControls and resizeViews can only run after that point. The
 * inner adapter classes read the option arrays straight from these fields. ErrorReportTask sends
 * error reports off the main thread.
 */
public class ACT_opslaan extends androidx.appcompat.app.AppCompatActivity {
    /**
     * The launching intent. onCreate reads every startup value from its string extras. The file
     * name, ellipsoid, tour values, advertisement flag, folder URI, visibility flags and GIS
     * method are later dereferenced without a null check, so the caller has to supply all of them.
     */
    public Intent intent;
    /**
     * fileName is the caller's name with its extension. baseFileName is that name without its last
     * four characters, and it is what the name label shows: "points.dxf" becomes "points".
     */
    public String fileName, baseFileName;
    /**
     * Caller values that are only displayed: country, ellipsoid and measurementUnits fill their
     * labels and coordinateSystem fills the coordinate-system label. An ellipsoid of exactly
     * "Local" also hides the DXF unit row.
     */
    public String country, ellipsoid, coordinateSystem, measurementUnits;
    /**
     * Raw "~"-separated option strings that are split into the matching arrays below.
     * coordinateOrdersText is rebuilt by the file-type listener each time .txt or .csv is
     * selected; the others are set once in onCreate.
     */
    public String dimensionOptions, unitOptions, coordinateOrdersText, extensionOptions;
    /**
     * Arrays behind the spinners and the field list. The row adapters read these fields by
     * position rather than their own item copies, so a field may only be reassigned together with
     * a new adapter built from the new array. The file-type listener does exactly that for
     * coordinateOrders.
     */
    public String[] extensionList, dimensionNames, unitNames, coordinateOrders,fieldNames;
    /**
     * Earlier choices restored from the preferences in onCreate and used to preselect spinner
     * items: extension, dimension count, unit, and CSV and text column order. While the tour is
     * on, onCreate overwrites them with fixed starting values. advertisement holds the extra that
     * decides whether the banner loads.
     */
    public String csvFormat, txtFormat,
            dimensionsSetting, unitSetting,fileExtension,advertisement;
    /**
     * Options of the two PDF spinners: five paper sizes, and two PDF types taken from string
     * resources.
     */
    public String[] paperSizes,screenshotOptions;
    /**
     * rowCheckBox is reassigned by FieldRowAdapter for every row it builds, so it refers to the
     * most recently built row, not to a fixed field.
     */
    public CheckBox deviationCheckBox,pointNumberCheckBox,sendCheckBox,rowCheckBox;
    /**
     * busyText doubles as a flag. updateWalkThrough writes "1" when it locks the inputs,
     * enableControls and onCreate write "0", and onPrepareOptionsMenu reads it back. titleView,
     * textView and iconView form the tour panel's prompt.
     */
    public TextView subtitleView, folderLabel,fileNameValue,landLabel,ellipsoidLabel,
            unitsLabel,busyText,titleView,textView,coordinateSystemValue,rowTypeLabel;
    /**
     * Banner that is loaded when the "advertentie" extra equals "ja" and hidden otherwise.
     */
    public AdView adView;
    /**
     * The two decimal-separator choices, ";" and ",", in that order.
     */
    public String[] decimalSeparators;
    /**
     * List of the thirteen entries of fieldNames. Each row has a check box whose state is mirrored
     * in rowSelections.
     */
    public ListView fieldListView;
    /**
     * Parallel lists indexed by field-list position and grown lazily by FieldRowAdapter. rowLabels
     * holds the field name and rowSelections holds "ja" or "nee"; each entry starts at "ja" and is
     * flipped by rowClickListener.
     */
    public ArrayList<String>rowLabels,rowSelections;
    /**
     * The views' own LayoutParams objects, captured in onCreate. The sizing code in onCreate and
     * resizeViews changes their width or height before the first layout pass, which resizes the
     * views without setting the params again.
     */
    public LinearLayout.LayoutParams fileTypeSpinnerParams, txtLayoutSpinnerParams,
            dimensionsSpinnerParams, unitSpinnerParams, decimalSpinnerParams,
            okButtonParams,fileNameIconParams,landIconParams,unitsIconParams,coordinateSystemIconParams,
            ellipsoidIconParams,fileTypeIconParams,dxfDeviationIconParams,dxfPointNumberIconParams,dxfUnitIconParams,
            paperSizeSpinnerParams,pdfTypeSpinnerParams,dimensionsIconParams,txtLayoutIconParams,decimalIconParams,
            pdfPaperIconParams,pdfTypeIconParams,folderIconParams,saveButtonParams,cancelButtonParams,sendIconParams,
            iconParams,walkThroughParams,closeButtonParams;
    /**
     * The activity's private preferences; getPreferences uses a file tied to this activity class.
     * They hold the keys "bestandsextensie", "aantal_dimensies", "eenheid", "csv_formaat" and
     * "txt_formaat".
     */
    public SharedPreferences preferences;
    /**
     * Editor field shared by the spinner listeners. Each listener takes a fresh editor and calls
     * apply, which updates the in-memory values at once and writes to disk in the background.
     */
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Settings spinners. The file-type spinner's listener decides which settings panel is visible,
     * and the column-order spinner's list is replaced when .txt or .csv is chosen.
     */
    public Spinner fileTypeSpinner, txtLayoutSpinner, dimensionsSpinner,
            unitSpinner, decimalSpinner,paperSizeSpinner, pdfTypeSpinner;
    /**
     * Settings panels. onCreate hides all of them, and the file-type listener shows the ones that
     * fit the selected extension.
     */
    public TableLayout dxfSettingsTable,pdfSettingsTable,coordinateSystemTable;
    /**
     * txtSpecialLayout holds the field list with its check boxes and is shown only while the
     * STR_speciaal column order applies. walkThroughLayout is the tour panel.
     */
    public LinearLayout txtSettingsLayout, txtSpecialLayout,walkThroughLayout;
    /**
     * Icons beside each setting. Their LayoutParams are resized for one package. iconView is the
     * tour panel's picture, which each tour step replaces.
     */
    public ImageView fileNameIcon,landIcon,unitsIcon,coordinateSystemIcon,ellipsoidIcon,fileTypeIcon,
            dimensionsIcon,unitIcon,txtLayoutIcon,decimalIcon,paperSizeIcon,pointNumberIcon,deviationIcon,
            pdfTypeIcon,folderIcon,sendIcon,iconView;
    /**
     * okButton and closeButton sit on the tour panel; the OK button is made visible by the steps
     * that wait for a confirmation. The tour lock disables save and cancel. Steps 3710, 1804, 1704
     * and 188 re-enable save, while no tour step re-enables cancel.
     */
    public ImageButton okButton,saveButton,cancelButton,closeButton;
    public InputMethodManager inputMethodManager;
    /**
     * Table row of the DXF unit, hidden when the ellipsoid extra equals "Local".
     */
    public TableRow dxfUnitsRow;
    /**
     * Folder the file goes to. From API 21 it is a document tree URI, taken from the "mapuri"
     * extra or from a result with request code 3. Below API 21 it is a file URI under external
     * storage.
     */
    public Uri folderUri;
    /**
     * mapUri is the folder extra as text. gisMethod equal to "code" adds STR_code column orders to
     * the .txt and .csv lists, and it must be non-null once either type is selected.
     * pointNumberVisible and deviationVisible check the two DXF boxes when they equal "ja".
     */
    public String mapUri,gisMethod,pointNumberVisible,deviationVisible;
    /**
     * walkThroughNumber is the tour step that updateWalkThrough switches on and then increments.
     * onCreate starts it one above the "walk_through_nummer" extra, while a request-code-1 result
     * sets it to the returned value unchanged. walkThrough turns the tour on when it equals "aan".
     */
    public int walkThroughNumber,walkThroughStep=0;public String walkThrough;
    /** The file-name label under the names its listeners use: SaveFileNameListener reads it as
     *  fileNameView, SaveSettingsClickListener as fileNameField. */
    public TextView fileNameView, fileNameField;





    /**
     * Runs one tour step when walkThrough is "aan". It locks the tour inputs and sets busyText to
     * "1". The case for walkThroughNumber then unlocks the one input that step asks for, or shows
     * the OK button, sets the prompt and icon, and increments the counter. A step whose condition
     * fails re-enables the same input instead. Example: at 187 with "2D" selected the dimension
     * spinner is unlocked again and the counter stays 187; with "3D" the unit spinner is unlocked
     * and the counter becomes 188. With the tour off it unlocks everything and hides the panel.
     */
    public void updateWalkThrough(){
        // The comparison is exact, so any other value, including a different letter case, takes
        // the unlock branch. A null walkThrough throws here.
        if(this.walkThrough.equals("aan")){
            // The lock leaves pdfTypeSpinner, paperSizeSpinner, decimalSpinner and okButton as
            // they are. If one of the views is still null, the exception is passed to reportError
            // and the switch below runs anyway.
            try{
                // "1" marks the locked state for onPrepareOptionsMenu; invalidateOptionsMenu makes
                // the menu be prepared again with it.
                busyText.setText("1");
                invalidateOptionsMenu();
                cancelButton.setEnabled(false);
                saveButton.setEnabled(false);
                fileNameValue.setEnabled(false);
                deviationCheckBox.setEnabled(false);
                dimensionsSpinner.setEnabled(false);
                pointNumberCheckBox.setEnabled(false);
                unitSpinner.setEnabled(false);
                txtLayoutSpinner.setEnabled(false);
                fileTypeSpinner.setEnabled(false);
                sendCheckBox.setEnabled(false);
                folderLabel.setEnabled(false);
            }catch(Exception e){reportError(e.getStackTrace(),"ACT_opslaan-FNT_functionaliteit_uitzetten","","");}


            // a step whose condition is not met returns early, so the step counter is not advanced
            switch(walkThroughNumber){
                // Step 3701 needs a non-empty name label. With a name, the type spinner is
                // unlocked and the counter moves to 3702. With an empty label, only the name label
                // is unlocked and the counter stays at 3701.
                case 3701:
                    if(this.fileNameValue.getText().length() > 0) {
                        fileTypeSpinner.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_kies_het_type_dxf_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_methode);
                        // Context.getColor(int) only exists from API 23, so older versions call
                        // Resources.getColor(int). The same branch recurs at every color change in
                        // the steps below.
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                    }else{
                        this.fileNameValue.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon));
                        return;
                    }
                    break;
                // Runs from the file-type listener while the counter is 3702. Only ".dxf" moves
                // on, and it shows the OK button with every input still locked. Because the tour
                // forces ".agl" as the starting type, the first selection event after layout lands
                // in the else branch and the counter stays at 3702.
                case 3702:
                    // This step puts the selected extension into the subtitle whether or not it is
                    // ".dxf"; the other type-checking steps leave the subtitle alone.
                    this.subtitleView.setText(this.fileTypeSpinner.getSelectedItem().toString());
                    if(this.fileTypeSpinner.getSelectedItem().toString().equals(".dxf")) {
                        this.iconView.setImageResource(R.drawable.icon_dimensies);
                        okButton.setVisibility(View.VISIBLE);
                        walkThroughStep = 1;
                        this.textView.setText(getResources().getString(R.string.STR_wilt_u_het_aantal_dimensies_aanpassen_achter_het_icoon));
                    }else{
                        this.fileTypeSpinner.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_kies_het_type_dxf_naast_het_icoon));
                        return;
                    }
                    break;
                // Steps 3703, 3705, 3707 and 3709 hide the OK button and unlock the input whose
                // icon the step before showed: here the dimension spinner, after 3702 showed the
                // dimension icon.
                case 3703:
                    okButton.setVisibility(View.GONE);
                    this.dimensionsSpinner.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_selecteer_het_gewenste_aantal_dimensies_naast_het_icoon));
                    this.iconView.setImageResource(R.drawable.icon_dimensies);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    break;
                // Reached from the dimension listener while the counter is 3704. A Spinner reports
                // a selection only when the position changes, so the user has to pick a different
                // count for the tour to get here.
                case 3704:
                    this.iconView.setImageResource(R.drawable.icon_eenheid);
                    okButton.setVisibility(View.VISIBLE);
                    walkThroughStep = 1;
                    this.textView.setText(getResources().getString(R.string.STR_wilt_u_de_eenheid_van_het_dxf_bestand_aanpassen_achter_het_icoon));
                    break;
                // Unlocks the unit spinner. Its listener calls back once the counter has become
                // 3706.
                case 3705:
                    okButton.setVisibility(View.GONE);
                    this.unitSpinner.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_eenheid_voor_het_DXF_bestand_naast_het_icoon));
                    this.iconView.setImageResource(R.drawable.icon_eenheid);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    break;
                // Reached from the unit listener at 3706. As with the dimension step, only a
                // change of position fires that listener.
                case 3706:
                    this.iconView.setImageResource(R.drawable.icon_puntnummer_zichtbaar);
                    okButton.setVisibility(View.VISIBLE);
                    walkThroughStep=1;
                    this.textView.setText(getResources().getString(R.string.STR_wilt_u_de_zichtbaarheid_van_het_puntnummer_in_het_DXF_bestand_aanpassen_achter_het_icoon));
                    break;
                // Unlocks the point-number check box. Its click listener calls back only when the
                // counter is 3708.
                case 3707:
                    okButton.setVisibility(View.GONE);
                    this.pointNumberCheckBox.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_selecteer_het_gewenste_zichtbaarheid_van_het_puntnummer_achter_het_icoon));
                    this.iconView.setImageResource(R.drawable.icon_puntnummer_zichtbaar);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    break;
                // Reached by a click on the point-number box. Whether the click checked or
                // unchecked it makes no difference.
                case 3708:
                    this.iconView.setImageResource(R.drawable.icon_afwijking_zichtbaar);
                    okButton.setVisibility(View.VISIBLE);
                    walkThroughStep=1;
                    this.textView.setText(getResources().getString(R.string.STR_wilt_u_de_zichtbaarheid_van_de_GPS_afwijkingen_in_het_DXF_bestand_aanpassen_achter_het_icoon));
                    break;
                // Unlocks the deviation check box. Its click listener calls back at 3710.
                case 3709:
                    okButton.setVisibility(View.GONE);
                    this.deviationCheckBox.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_selecteer_het_gewenste_zichtbaarheid_van_de_GPS_afwijkingen_achter_het_icoon));
                    this.iconView.setImageResource(R.drawable.icon_afwijking_zichtbaar);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    break;
                // Last step of this tour. Only the save button is unlocked, and the icon switches
                // to the OK picture on the other background color. The counter moves to 3711,
                // which has no case, so a later call with the tour still on locks the inputs and
                // returns at default.
                case 3710:
                    okButton.setVisibility(View.GONE);
                    this.saveButton.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    this.iconView.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    }
                    break;
                // Same name check as 3701, with the CSV type prompt.
                case 1801:
                    if(this.fileNameValue.getText().length() > 0) {
                        fileTypeSpinner.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_kies_het_type_csv_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_methode);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                    }else{
                        this.fileNameValue.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon));
                        return;
                    }
                    break;
                // Only ".csv" moves on; unlike 3702 the subtitle is left unchanged. The file-type
                // listener has already rebuilt the column-order list before it calls this step.
                case 1802:
                    if(this.fileTypeSpinner.getSelectedItem().toString().equals(".csv")) {
                        this.iconView.setImageResource(R.drawable.icon_bestandsopbouw);
                        okButton.setVisibility(View.VISIBLE);
                        walkThroughStep = 1;
                        this.textView.setText(getResources().getString(R.string.STR_wilt_u_de_bestandsopbouw_aanpassen_achter_het_icoon));
                    }else{
                        this.fileTypeSpinner.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_kies_het_type_csv_naast_het_icoon));
                        return;
                    }
                    break;
                // Unlocks the column-order spinner. The selection event caused by the adapter swap
                // in the .csv branch may arrive while the counter is 1803, and then it changes
                // nothing.
                case 1803:
                    okButton.setVisibility(View.GONE);
                    this.txtLayoutSpinner.setEnabled(true);

                    this.textView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_bestandsopbouw));
                    this.iconView.setImageResource(R.drawable.icon_bestandsopbouw);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    break;
                // Reached from the column-order listener at 1804, so only a change of the selected
                // order completes the step and unlocks save.
                case 1804:
                    okButton.setVisibility(View.GONE);
                    this.saveButton.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    this.iconView.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    }
                    break;
                // Same name check as 3701, with the text-type prompt.
                case 1701:
                    if(this.fileNameValue.getText().length() > 0) {
                        fileTypeSpinner.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_kies_het_type_txt_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_methode);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                    }else{
                        this.fileNameValue.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon));
                        return;
                    }
                    break;
                // Same as 1802, for ".txt".
                case 1702:
                    if(this.fileTypeSpinner.getSelectedItem().toString().equals(".txt")) {

                        this.iconView.setImageResource(R.drawable.icon_bestandsopbouw);
                        okButton.setVisibility(View.VISIBLE);
                        walkThroughStep = 1;
                        this.textView.setText(getResources().getString(R.string.STR_wilt_u_de_bestandsopbouw_aanpassen_achter_het_icoon));
                    }else{
                        this.fileTypeSpinner.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_kies_het_type_txt_naast_het_icoon));
                        return;
                    }
                    break;
                // Unlocks the column-order spinner, whose list the .txt branch of the file-type
                // listener has just rebuilt.
                case 1703:
                    okButton.setVisibility(View.GONE);
                    this.txtLayoutSpinner.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_bestandsopbouw));
                    this.iconView.setImageResource(R.drawable.icon_bestandsopbouw);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    break;
                // Reached from the column-order listener at 1704; it unlocks save and moves the
                // counter to 1705, which has no case.
                case 1704:
                    okButton.setVisibility(View.GONE);
                    this.saveButton.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    this.iconView.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    }
                    break;
                // Same name check as 3701, for the tour whose steps run from 185 to 188.
                case 185:
                    if(this.fileNameValue.getText().length() > 0) {
                        fileTypeSpinner.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_kies_het_type_dxf_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_methode);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                    }else{
                        this.fileNameValue.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon));
                        return;
                    }
                    break;
                // Only ".dxf" moves on. Unlike 3702, this tour unlocks the dimension spinner
                // directly, with no OK step.
                case 186:
                    if(this.fileTypeSpinner.getSelectedItem().toString().equals(".dxf")) {
                        this.dimensionsSpinner.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_kies_3D_bij_het_aantal_dimensies_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_dimensies);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                    }else{
                        this.fileTypeSpinner.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_kies_het_type_dxf_naast_het_icoon));
                        return;
                    }
                    break;
                // Moves on only when "3D" is selected. Otherwise the dimension spinner stays
                // unlocked with its prompt and icon restored, and the counter stays at 187. The
                // tour starts from "2D", so the user has to change it.
                case 187:
                    if(this.dimensionsSpinner.getSelectedItem().toString().equals("3D")) {

                        this.unitSpinner.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_kies_meters_bij_het_eenheden_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_eenheid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                    }else{
                        this.dimensionsSpinner.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_kies_3D_bij_het_aantal_dimensies_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_dimensies);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        return;
                    }
                    break;
                // Moves on only when "Meters" is selected. The tour starts from "Centimeters", so
                // the unit has to be changed before save is unlocked.
                case 188:
                    if(this.unitSpinner.getSelectedItem().toString().equals("Meters")) {
                        saveButton.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        iconView.setImageResource(R.drawable.icon_ok);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                    }else{
                        this.unitSpinner.setEnabled(true);
                        this.textView.setText(getResources().getString(R.string.STR_kies_meters_bij_het_eenheden_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_eenheid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        return;
                    }
                    break;
                // Folder step. It hides the OK button and unlocks the folder label. A later result
                // with request code 3 calls updateWalkThrough, which then runs 1797.
                case 1796:
                    okButton.setVisibility(View.GONE);
                    folderLabel.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon)+" "+getResources().getString(R.string.STR_en_selecteer_de_map_waar_u_het_bestand_wilt_opslaan));
                    iconView.setImageResource(R.drawable.icon_map_z);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    break;
                // Name step. It unlocks the name label and moves the counter to 1798. A name
                // result with request code 1 then replaces the counter with the value that result
                // carries.
                case 1797:
                    fileNameValue.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon));
                    iconView.setImageResource(R.drawable.icon_naam_z);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    break;
                // Same folder step as 1796, for the counter range starting at 1696.
                case 1696:
                    okButton.setVisibility(View.GONE);
                    folderLabel.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon)+" "+getResources().getString(R.string.STR_en_selecteer_de_map_waar_u_het_bestand_wilt_opslaan));
                    iconView.setImageResource(R.drawable.icon_map_z);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    break;
                // Same name step as 1797.
                case 1697:
                    fileNameValue.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon));
                    iconView.setImageResource(R.drawable.icon_naam_z);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    break;
                // Same folder step as 1796, for the counter range starting at 3696.
                case 3696:
                    okButton.setVisibility(View.GONE);
                    folderLabel.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon)+" "+getResources().getString(R.string.STR_en_selecteer_de_map_waar_u_het_bestand_wilt_opslaan));
                    iconView.setImageResource(R.drawable.icon_map_z);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    break;
                // Same name step as 1797. The counter moves to 3698, which has no case.
                case 3697:
                    fileNameValue.setEnabled(true);
                    this.textView.setText(getResources().getString(R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon));
                    iconView.setImageResource(R.drawable.icon_naam_z);
                    if (Build.VERSION.SDK_INT >= 23) {
                        iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                    } else {
                        iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    }
                    break;
                // Any other step number keeps every locked input locked and leaves the counter as
                // it is, for example 1798 after a name step or 3711 after the last DXF step.
                default:return;
            }


            // Each completed step advances by exactly one, and the listeners compare against the
            // new value: after 3701 the file-type listener waits for 3702.
            walkThroughNumber += 1;
        }else{
            // Tour off: busyText returns to "0" and every input is re-enabled before the panel is
            // hidden.
            enableControls();
            walkThroughLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the screen in a fixed order: extras, banner, views and their LayoutParams, option
     * arrays and adapters, preferences, tour panel, folder, a first updateWalkThrough, one-package
     * sizing, listeners, and finally the preselection. The spinner events caused by that
     * preselection are delivered after layout. So the file-type listener sees the restored or
     * forced extension with the counter already moved by the first updateWalkThrough.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_opslaan);


        intent = getIntent();
        fileName = intent.getStringExtra("bestandsnaam");
        country = intent.getStringExtra("land");
        ellipsoid = intent.getStringExtra("ellipsoid");
        coordinateSystem = intent.getStringExtra("coordinatenstelsel");
        measurementUnits = intent.getStringExtra("meeteenheden");
        mapUri = intent.getStringExtra("mapuri");
        gisMethod=intent.getStringExtra("gismethode");
        pointNumberVisible=intent.getStringExtra("zichtbaarheid_puntnummers");
        deviationVisible=intent.getStringExtra("zichtbaarheid_afwijkingen");
        // The extra must be a decimal integer, because Integer.parseInt throws otherwise. The +1
        // starts one step above the caller's value: "3700" starts at 3701 and "184" at 185.
        walkThroughNumber=Integer.parseInt(intent.getStringExtra("walk_through_nummer"))+1;
        walkThrough=intent.getStringExtra("walk_through");
        advertisement = intent.getStringExtra("advertentie");

        adView = (AdView)findViewById(R.id.AVW_AOS_advertentie);
        // The Mobile Ads SDK is initialized with an empty completion callback, and the ad request
        // is made at once without waiting for it. Any value other than "ja" hides the banner.
        if(advertisement.equals("ja")){
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdRequest adRequest = (new AdRequest.Builder()).build();
            adView.loadAd(adRequest);
        }else{
            adView.setVisibility(View.GONE);
        }

        // A non-empty name must have at least four characters, because the last four are cut off
        // as the extension; a shorter name makes substring throw.
        if (this.fileName.length() < 1) {
            this.baseFileName = "";
        } else {
            this.baseFileName = this.fileName.substring(0, this.fileName.length() - 4);
            String fileExtension = this.fileName.substring(this.fileName.length() - 4);
        }


        dxfUnitsRow = (TableRow) findViewById(R.id.TBR_AOS_DXF_eenheden);

        // Compared case-sensitively, so only the exact value "Local" hides the DXF unit row.
        if (ellipsoid.equals("Local")) {
            dxfUnitsRow.setVisibility(LinearLayout.GONE);
        }

        this.coordinateSystemValue = (TextView) findViewById(R.id.LBL_AOS_coordinatensysteemwaarde);
        this.subtitleView = (TextView) findViewById(R.id.LBL_AOS_titel);
        this.folderLabel = (TextView) findViewById(R.id.LBL_AOS_mapnaam);
        this.fileNameValue = (TextView) findViewById(R.id.LBL_AOS_bestandsnaamwaarde);
        this.fileNameView = this.fileNameField = this.fileNameValue;
        this.coordinateSystemTable= (TableLayout)findViewById(R.id.LLT_AOS_coordinatensysteem);
        this.txtSettingsLayout = (LinearLayout) findViewById(R.id.LLT_AOS_TXT_bestandsinstellingen);
        this.txtSpecialLayout = (LinearLayout) findViewById(R.id.LLT_AOS_TXT_bestandsinstellingen_speciaal);
        this.dxfSettingsTable= (TableLayout)findViewById(R.id.LLT_AOS_DXF_bestandsinstellingen);
        this.pdfSettingsTable= (TableLayout)findViewById(R.id.LLT_AOS_PDF_bestandsinstellingen);
        this.fileTypeSpinner = (Spinner) findViewById(R.id.CBX_AOS_type_bestandwaarde);
        this.txtLayoutSpinner = (Spinner) findViewById(R.id.CBX_AOS_TXT_bestandsopbouwwaarde);
        this.dimensionsSpinner = (Spinner) findViewById(R.id.CBX_AOS_DXF_antal_dimensieswaarde);
        this.unitSpinner = (Spinner) findViewById(R.id.CBX_AOS_DXF_eenheidwaarde);
        this.decimalSpinner = (Spinner)findViewById(R.id.CBX_AOS_TXT_decimaaltekenwaarde);
        this.fieldListView = (ListView)findViewById(R.id.LVW_AOS_TXT_speciaalonderdelen);

        // Captured before any size change. The size block further down and resizeViews modify
        // these same objects.
        this.fileTypeSpinnerParams = (LinearLayout.LayoutParams) this.fileTypeSpinner.getLayoutParams();
        this.txtLayoutSpinnerParams = (LinearLayout.LayoutParams) this.txtLayoutSpinner.getLayoutParams();
        this.decimalSpinnerParams = (LinearLayout.LayoutParams) this.decimalSpinner.getLayoutParams();
        this.dimensionsSpinnerParams = (LinearLayout.LayoutParams) this.dimensionsSpinner.getLayoutParams();
        this.unitSpinnerParams = (LinearLayout.LayoutParams) this.unitSpinner.getLayoutParams();



        // Initial column-order list of 30 items in five groups of six: comma x/y, semicolon x/y,
        // space N/E, comma E/N and semicolon E/N. Each group has two orders with STR_laagnaam, two
        // with the point number only, and two bare orders. The resource texts must not contain
        // "~", the split separator.
        this.coordinateOrdersText = new StringBuilder().append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                .append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z~x,y,z~y,x,z~")

                .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                .append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z~x;y;z~y;x;z~")

                .append(getResources().getString(R.string.STR_puntnummer)).append(" N E z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                .append(getResources().getString(R.string.STR_puntnummer)).append(" E N z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                .append(getResources().getString(R.string.STR_puntnummer)).append(" E N z~").append(getResources().getString(R.string.STR_puntnummer)).append(" N E z~E N z~N E z~")

                .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                .append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z~E,N,z~N,E,z~")

                .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                .append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z~E;N;z~N;E;z").toString();
        // The array is assigned before the adapter is created, because CoordinateOrderAdapter
        // reads coordinateOrders by position.
        coordinateOrders = coordinateOrdersText.split("~");
        this.txtLayoutSpinner.setAdapter(new CoordinateOrderAdapter(getApplicationContext(), R.layout.hlp_rij, coordinateOrders));
        // Split gives [";", ","]; DecimalAdapter reads this array by position.
        String decimalSeparatorText=";~,";
        decimalSeparators = decimalSeparatorText.split("~");
        this.decimalSpinner.setAdapter(new DecimalAdapter(getApplicationContext(),R.layout.hlp_rij,decimalSeparators));


        // Thirteen names in this order: STR_puntnummer, x, y, z, STR_laagnaam, STR_fix_type,
        // STR_aantal_satellieten, STR_afwijking_x, STR_afwijking_y, STR_afwijking_z,
        // STR_antennehoogte, STR_datum and STR_tijd. FieldRowAdapter shows them by position.
        String fieldNamesText=new StringBuilder().append(getResources().getString(R.string.STR_puntnummer)).append("~x~y~z~").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                .append(getResources().getString(R.string.STR_fix_type)).append("~").append(getResources().getString(R.string.STR_aantal_satellieten))
                .append("~").append(getResources().getString(R.string.STR_afwijking_x))
                .append("~").append(getResources().getString(R.string.STR_afwijking_y))
                .append("~").append(getResources().getString(R.string.STR_afwijking_z))
                .append("~").append(getResources().getString(R.string.STR_antennehoogte))
                .append("~").append(getResources().getString(R.string.STR_datum))
                .append("~").append(getResources().getString(R.string.STR_tijd))
                .toString();
        this.fieldNames = fieldNamesText.split("~");
        // Both lists start empty. FieldRowAdapter appends to them as rows are built, so their size
        // is the highest position built so far plus one.
        this.rowLabels = new ArrayList<String>();
        this.rowSelections = new ArrayList<String>();
        this.fieldListView.setAdapter(new FieldRowAdapter(getApplicationContext(),R.layout.hlp_aos_rij,this.fieldNames));
        LinearLayout dxfPointNumberVisibilityLayout = (LinearLayout) findViewById(R.id.LLT_AOS_DXF_puntnummer_zichtbaar);
        LinearLayout dxfDeviationVisibilityLayout = (LinearLayout) findViewById(R.id.LLT_AOS_DXF_afwijkingen_zichtbaar);
        deviationCheckBox = (CheckBox)findViewById(R.id.CBX_AOS_DXF_afwijkingen_zichtbaar);
        pointNumberCheckBox = (CheckBox)findViewById(R.id.CBX_AOS_DXF_puntnummer_zichtbaar);
        // The send check box has no other setup in onCreate than clearing its text and unchecking
        // it below.
        sendCheckBox = (CheckBox)findViewById(R.id.CBX_AOS_verzendwaarde);

        LinearLayout.LayoutParams visibilityLayoutParams = (LinearLayout.LayoutParams) deviationCheckBox
                .getLayoutParams();
        LinearLayout.LayoutParams pointNumberLayoutParams = (LinearLayout.LayoutParams) pointNumberCheckBox
                .getLayoutParams();
        LinearLayout.LayoutParams sendLayoutParams = (LinearLayout.LayoutParams) sendCheckBox
                .getLayoutParams();

        this.pdfTypeSpinner = (Spinner)findViewById(R.id.CBX_AOS_PDF_typewaarde);
        this.pdfTypeSpinnerParams = (LinearLayout.LayoutParams) this.pdfTypeSpinner.getLayoutParams();
        this.paperSizeSpinner = (Spinner)findViewById(R.id.CBX_AOS_PDF_papierformaatwaarde);
        this.paperSizeSpinnerParams = (LinearLayout.LayoutParams) this.paperSizeSpinner.getLayoutParams();


        this.subtitleView.setText(getResources().getString(R.string.STR_opslaan));
        this.coordinateSystemValue.setText(coordinateSystem);
        this.okButton = (ImageButton) findViewById(R.id.BTN_HWT_AOS_ok);
        this.okButtonParams = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
        this.fileNameValue.setText(this.baseFileName);
        // The type list depends on the application package and on the API level. The first package
        // gets 5 types above API 19 and 6 at or below it; the second gets 12 and 11; any other
        // package gets 10 and 9. Every list starts with .agl, the type the tour forces.
        if(getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")){

            if(Build.VERSION.SDK_INT > 19) {
                this.extensionOptions = ".agl~.agp~.kml~.shp~.txt";
            }else{
                this.extensionOptions = ".agl~.agp~.kml~.pdf~.shp~.txt";
            }
        }else if(getApplicationContext().getPackageName().equals("eu.zalnezo.apglossurveyexpert")){
            if(Build.VERSION.SDK_INT > 19) {
                this.extensionOptions = ".agl~.agp~.alc~.csv~.dxf~.gpx~.kml~.pdf~.tin~.txt~.xml~.xyz";
            }else{
                this.extensionOptions = ".agl~.agp~.alc~.csv~.dxf~.gpx~.kml~.tin~.txt~.xml~.xyz";
            }
        }else{
            if(Build.VERSION.SDK_INT > 19) {
                this.extensionOptions = ".agl~.agp~.alc~.csv~.dxf~.kml~.pdf~.txt~.xml~.xyz";
            }else{
                this.extensionOptions = ".agl~.agp~.alc~.csv~.dxf~.kml~.txt~.xml~.xyz";
            }
        }

        // extensionList is the array ExtensionAdapter reads by position, so it is assigned before
        // that adapter is created.
        this.extensionList = this.extensionOptions.split("~");
        this.fileTypeSpinner.setAdapter(new ExtensionAdapter(this,R.layout.hlp_rij,extensionList));
        this.dimensionOptions = "2D~3D";
        this.dimensionNames = this.dimensionOptions.split("~");
        this.dimensionsSpinner.setAdapter(new DimensionAdapter(this,R.layout.hlp_rij,dimensionNames));
        // Twenty unit names with Meters at position 5; the "eenheid" preference defaults to
        // "Meters".
        this.unitOptions = "Inches~Feet~Miles~Millimeters~Centimeters~Meters~Kilometers~Microinches~Mils~Yards~Angstroms~Nanometers~Microns~Decimeters~Dekameters~Hectometers~Gigameters~Astronomical Units~Light Years~Parsecs";
        this.unitNames = this.unitOptions.split("~");
        this.unitSpinner.setAdapter(new UnitAdapter(this,R.layout.hlp_rij,unitNames));
        // Two PDF types from STR_screenshot and STR_complete_tekening. A "~" inside either
        // resource text would add items.
        this.screenshotOptions = (getResources().getString(R.string.STR_screenshot)+"~"+getResources().getString(R.string.STR_complete_tekening)).split("~");
        this.pdfTypeSpinner.setAdapter(new PdfTypeAdapter(this,R.layout.hlp_rij,screenshotOptions));
        // Five paper sizes, A4 first, so A4 stays selected when nothing else is chosen.
        String paperSizesText = new StringBuilder().append("A4~A3~A2~A1~A0").toString();
        this.paperSizes = paperSizesText.split("~");
        this.paperSizeSpinner.setAdapter(new PaperSizeAdapter(this,R.layout.hlp_rij,this.paperSizes));

        // Every panel starts hidden. The first file-type selection event shows the ones for the
        // selected type; .agl, .alc and .kml show none.
        this.dxfSettingsTable.setVisibility(LinearLayout.GONE);
        this.txtSettingsLayout.setVisibility(LinearLayout.GONE);
        this.txtSpecialLayout.setVisibility(LinearLayout.GONE);
        this.coordinateSystemTable.setVisibility(LinearLayout.GONE);
        this.pdfSettingsTable.setVisibility(LinearLayout.GONE);


        // A missing key gives an empty default that matches no spinner item, so those spinners
        // keep position 0. The unit is the exception and defaults to "Meters".
        this.preferences = getPreferences(MODE_PRIVATE);
        this.fileExtension = this.preferences.getString("bestandsextensie", "");
        this.dimensionsSetting = this.preferences.getString("aantal_dimensies", "");
        this.csvFormat = this.preferences.getString("csv_formaat", "");
        this.txtFormat = this.preferences.getString("txt_formaat", "");
        this.unitSetting = this.preferences.getString("eenheid", "Meters");

        // The check-box texts are cleared so only the boxes show, and the send box starts
        // unchecked on every creation.
        deviationCheckBox.setText("");
        sendCheckBox.setText("");
        if(sendCheckBox.isChecked()){
            sendCheckBox.toggle();
        }
        pointNumberCheckBox.setText("");
        // toggle() is called only when the state differs, so each DXF box ends up checked exactly
        // when its extra is "ja".
        if(this.deviationVisible.equals("ja")){
            if(!deviationCheckBox.isChecked()){
                deviationCheckBox.toggle();
            }
        }else{
            if(deviationCheckBox.isChecked()){
                deviationCheckBox.toggle();
            }
        }
        if(this.pointNumberVisible.equals("ja")){
            if(!pointNumberCheckBox.isChecked()){
                pointNumberCheckBox.toggle();
            }
        }else{
            if(pointNumberCheckBox.isChecked()){
                pointNumberCheckBox.toggle();
            }
        }
        this.ellipsoidLabel = (TextView) findViewById(R.id.LBL_AOS_ellipsoidwaarde);
        this.ellipsoidLabel.setText(ellipsoid);
        this.unitsLabel = (TextView) findViewById(R.id.LBL_AOS_huidigemeeteenhedenwaarde);
        this.unitsLabel.setText(measurementUnits);

        this.folderIcon = (ImageView) findViewById(R.id.IMG_AOS_mapnaam);
        this.folderIconParams = (LinearLayout.LayoutParams) this.folderIcon.getLayoutParams();

        this.ellipsoidIcon = (ImageView) findViewById(R.id.IMG_AOS_ellipsoid);
        this.ellipsoidIconParams = (LinearLayout.LayoutParams) this.ellipsoidIcon.getLayoutParams();

        this.landLabel = (TextView) findViewById(R.id.LBL_AOS_landwaarde);
        landLabel.setText(country);
        this.landIcon = (ImageView) findViewById(R.id.IMG_AOS_land);
        this.landIconParams = (LinearLayout.LayoutParams) this.landIcon.getLayoutParams();

        this.unitsIcon = (ImageView) findViewById(R.id.IMG_AOS_huidigemeeteenheden);
        this.unitsIconParams = (LinearLayout.LayoutParams) this.unitsIcon.getLayoutParams();
        this.coordinateSystemIcon = (ImageView) findViewById(R.id.IMG_AOS_coordinatenstelsel);
        this.coordinateSystemIconParams = (LinearLayout.LayoutParams) this.coordinateSystemIcon.getLayoutParams();
        this.fileNameIcon = (ImageView) findViewById(R.id.IMG_AOS_bestandsnaam);
        this.fileNameIconParams = (LinearLayout.LayoutParams) this.fileNameIcon.getLayoutParams();
        this.fileTypeIcon = (ImageView) findViewById(R.id.IMG_AOS_type_bestand);
        this.fileTypeIconParams = (LinearLayout.LayoutParams) this.fileTypeIcon.getLayoutParams();
        this.sendIcon = (ImageView) findViewById(R.id.IMG_AOS_verzenden);
        this.sendIconParams = (LinearLayout.LayoutParams) this.sendIcon.getLayoutParams();

        this.txtLayoutIcon = (ImageView) findViewById(R.id.IMG_AOS_TXT_bestandsopbouw);
        this.txtLayoutIconParams = (LinearLayout.LayoutParams) this.txtLayoutIcon.getLayoutParams();
        this.decimalIcon = (ImageView) findViewById(R.id.IMG_AOS_TXT_decimaalteken);
        this.decimalIconParams = (LinearLayout.LayoutParams) this.decimalIcon.getLayoutParams();

        this.paperSizeIcon = (ImageView) findViewById(R.id.IMG_AOS_PDF_papierformaat);
        this.pdfPaperIconParams = (LinearLayout.LayoutParams) this.paperSizeIcon.getLayoutParams();
        this.pdfTypeIcon = (ImageView) findViewById(R.id.IMG_AOS_PDF_type);
        this.pdfTypeIconParams = (LinearLayout.LayoutParams) this.pdfTypeIcon.getLayoutParams();

        this.dimensionsIcon = (ImageView) findViewById(R.id.IMG_AOS_DXF_aantal_dimensies);
        this.dimensionsIconParams = (LinearLayout.LayoutParams) this.dimensionsIcon.getLayoutParams();
        this.unitIcon = (ImageView) findViewById(R.id.IMG_AOS_DXF_eenheid);
        this.dxfUnitIconParams = (LinearLayout.LayoutParams) this.unitIcon.getLayoutParams();
        this.pointNumberIcon = (ImageView) findViewById(R.id.IMG_AOS_DXF_puntnummer_zichtbaar);
        this.dxfPointNumberIconParams = (LinearLayout.LayoutParams) this.pointNumberIcon.getLayoutParams();
        this.deviationIcon = (ImageView) findViewById(R.id.IMG_AOS_DXF_afwijking_zichtbaar);
        this.dxfDeviationIconParams = (LinearLayout.LayoutParams) this.deviationIcon.getLayoutParams();

        // "0" is the unlocked state. It is set before the first updateWalkThrough, which turns it
        // into "1" when the tour is on.
        this.busyText = (TextView) findViewById(R.id.LBL_HLP_AOS_functionaliteit_uitzetten);
        this.busyText.setText("0");
        this.closeButton = (ImageButton) findViewById(R.id.BTN_HWT_AOS_sluiten);
        this.closeButtonParams = (LinearLayout.LayoutParams) this.closeButton.getLayoutParams();
        this.iconView = (ImageView) findViewById(R.id.IMG_HWT_AOS_icoon);
        this.iconParams = (LinearLayout.LayoutParams) this.iconView.getLayoutParams();
        this.titleView = (TextView) findViewById(R.id.LBL_HWT_AOS_titel);
        titleView.setText(getResources().getString(R.string.STR_walk_through));
        titleView.setTypeface(null, Typeface.BOLD);
        this.textView = (TextView) findViewById(R.id.LBL_HWT_AOS_tekst);
        this.textView.setText("");
        textView.setTypeface(null, Typeface.BOLD);
        this.walkThroughLayout = (LinearLayout) findViewById(R.id.LLT_HWT_AOS_walk_through);
        this.walkThroughParams = (LinearLayout.LayoutParams) this.walkThroughLayout.getLayoutParams();

        // The panel's visibility follows the same "aan" test that updateWalkThrough uses.
        if (this.walkThrough.equals("aan")) {
            walkThroughLayout.setVisibility(LinearLayout.VISIBLE);
        } else {
            walkThroughLayout.setVisibility(LinearLayout.GONE);
        }



        this.saveButton= (ImageButton)findViewById(R.id.BTN_AOS_opslaan);
        this.saveButtonParams = (LinearLayout.LayoutParams) this.saveButton.getLayoutParams();
        this.cancelButton= (ImageButton)findViewById(R.id.BTN_AOS_annuleren);
        this.cancelButtonParams = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();


        // From API 21 the folder is the tree URI in "mapuri". An empty extra leaves folderUri null
        // and the label as laid out. Below API 21 a fixed folder, STR_mapnaam followed by "/sf"
        // under external storage, is passed to DataFileChecker.FNgt_mapstructuur_opbouwen and used.
        if(Build.VERSION.SDK_INT >= 21) {
            if(this.mapUri.length()>=1) {
                this.folderUri=Uri.parse(this.mapUri);
                // DocumentFile.fromTreeUri wraps the tree URI, and getName gives the folder's
                // display name for the label.
                DocumentFile folderFile = DocumentFile.fromTreeUri(this.getApplicationContext(), Uri.parse(this.mapUri));
                folderLabel.setText(folderFile.getName());
            }
        }else{
            DataFileChecker.FNgt_mapstructuur_opbouwen(getResources().getString(R.string.STR_mapnaam));
            this.folderLabel.setText(this.getResources().getString(R.string.STR_mapnaam) + "/sf");
            this.folderUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.STR_mapnaam) + "/sf/"));
        }
        // First tour step, run before the listeners exist. With a non-empty name, steps 3701,
        // 1801, 1701 and 185 advance here already. Their follow-up type check runs in the
        // file-type listener on the first selection event.
        this.updateWalkThrough();

        // Sizing that applies to one package only, using values from Zalnezo_HST. Check boxes are
        // scaled by titleTextSize / 20, so 30 makes them 1.5 times their size. Spinners are 4
        // pixels taller than rowHeight: 48.4 rounds to 48 and becomes 52.
        if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            // setTextSize takes scaled pixels and the values are rounded first, so 15.6 becomes
            // 16.
            this.folderLabel.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            this.folderIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.okButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

            this.deviationCheckBox.setScaleX((float)(Zalnezo_HST.titleTextSize / 20.0));
            this.deviationCheckBox.setScaleY((float)(Zalnezo_HST.titleTextSize / 20.0));
            this.pointNumberCheckBox.setScaleX((float)(Zalnezo_HST.titleTextSize / 20.0));
            this.pointNumberCheckBox.setScaleY((float)(Zalnezo_HST.titleTextSize / 20.0));
            this.sendCheckBox.setScaleX((float)(Zalnezo_HST.titleTextSize / 20.0));
            this.sendCheckBox.setScaleY((float)(Zalnezo_HST.titleTextSize / 20.0));

            this.fileNameValue.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            this.coordinateSystemValue.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            this.ellipsoidLabel.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            this.unitsLabel.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            this.landLabel.setTextSize(Math.round(Zalnezo_HST.valueTextSize));

            this.subtitleView.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            this.textView.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            this.titleView.setTextSize(Math.round(Zalnezo_HST.titleTextSize));

            this.cancelButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.saveButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.closeButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.dimensionsSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            this.unitSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            this.paperSizeSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            this.pdfTypeSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            this.txtLayoutSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            this.decimalSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            this.fileTypeSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            this.fileNameIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.coordinateSystemIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.dimensionsIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.dxfDeviationIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.dxfUnitIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.dxfPointNumberIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.ellipsoidIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.unitsIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.landIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.pdfPaperIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.pdfTypeIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.txtLayoutIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.decimalIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.sendIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.iconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            this.fileTypeIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

            // Widths come after the heights and use the shared screen width.
            // onConfigurationChanged repeats only this width part, for the same package.
            this.resizeViews();
        }

        // OpenDocumentTreeClickListener3 handles the folder choice, and onActivityResult takes a
        // tree URI returned with request code 3.
        folderLabel.setOnClickListener(new OpenDocumentTreeClickListener3(this));

        // Each listener is built with this activity. The tour panel's OK and close buttons are
        // wired next to the save, name and cancel actions.
        this.okButton.setOnClickListener(new SaveResetListener(this));
        this.closeButton.setOnClickListener(new SaveToggleListener(this));
        this.saveButton.setOnClickListener(new SaveSettingsClickListener(this));
        this.fileNameValue.setOnClickListener(new SaveFileNameListener(this));
        this.cancelButton.setOnClickListener(new CancelSaveListener(this));

        this.fileTypeSpinner.
                setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapter, View view, int position, long row) {
                        // Runs for user choices and for selections made in code, including the
                        // spinner's first layout. Each branch sets the visibility of the four
                        // settings panels. After the branches, the extension is saved, and the
                        // tour is advanced at steps 1702, 1802, 3702 and 186.
                        if(fileTypeSpinner.getSelectedItem().toString().equals(".agl")) {
                            // .agl, .alc and .kml show no settings panel. .agp, .shp, .tin, .xyz
                            // and .xml show only the coordinate-system table.
                            Zalnezo_HST.logEvent("Opslaan: agl gekozen");
                            dxfSettingsTable.setVisibility(LinearLayout.GONE);
                            txtSettingsLayout.setVisibility(LinearLayout.GONE);
                            coordinateSystemTable.setVisibility(LinearLayout.GONE);
                            pdfSettingsTable.setVisibility(LinearLayout.GONE);
                        } else if(fileTypeSpinner.getSelectedItem().toString().equals(".agp")) {
                                Zalnezo_HST.logEvent("Opslaan: agp gekozen");
                                dxfSettingsTable.setVisibility(LinearLayout.GONE);
                                txtSettingsLayout.setVisibility(LinearLayout.GONE);
                                coordinateSystemTable.setVisibility(LinearLayout.VISIBLE);
                                pdfSettingsTable.setVisibility(LinearLayout.GONE);
                        } else if(fileTypeSpinner.getSelectedItem().toString().equals(".shp")) {
                            Zalnezo_HST.logEvent("Opslaan: shp gekozen");
                            dxfSettingsTable.setVisibility(LinearLayout.GONE);
                            txtSettingsLayout.setVisibility(LinearLayout.GONE);
                            coordinateSystemTable.setVisibility(LinearLayout.VISIBLE);
                            pdfSettingsTable.setVisibility(LinearLayout.GONE);
                        } else if(fileTypeSpinner.getSelectedItem().toString().equals(".alc")) {
                            Zalnezo_HST.logEvent("Opslaan: alc gekozen");
                            dxfSettingsTable.setVisibility(LinearLayout.GONE);
                            txtSettingsLayout.setVisibility(LinearLayout.GONE);
                            coordinateSystemTable.setVisibility(LinearLayout.GONE);
                            pdfSettingsTable.setVisibility(LinearLayout.GONE);
                        } else if(fileTypeSpinner.getSelectedItem().toString().equals(".txt")) {
                            Zalnezo_HST.logEvent("Opslaan: txt gekozen");
                            // For the package checked here, .txt gets 36 orders, or 48 when
                            // gisMethod is "code", which adds two STR_code orders before each pair
                            // with STR_laagnaam. These lists have no STR_speciaal entry. Other
                            // packages get 37 and 49, ending with STR_speciaal. The groups run
                            // space, comma and semicolon, first for x/y and then for E/N.
                            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                                if (!gisMethod.equals("code")) {
                                    coordinateOrdersText = new StringBuilder().append(getResources().getString(R.string.STR_puntnummer)).append(" x y z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" y x z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" x y z~").append(getResources().getString(R.string.STR_puntnummer)).append(" y x z~x y z~y x z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z~x,y,z~y,x,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z~x;y;z~y;x;z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" N E z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" E N z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" E N z~").append(getResources().getString(R.string.STR_puntnummer)).append(" N E z~E N z~N E z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z~E,N,z~N,E,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z~E;N;z~N;E;z")
                                            .toString();
                                } else {
                                    coordinateOrdersText = new StringBuilder().append(getResources().getString(R.string.STR_puntnummer)).append(" x y z ").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" y x z ").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" x y z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" y x z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" x y z~").append(getResources().getString(R.string.STR_puntnummer)).append(" y x z~x y z~y x z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z~x,y,z~y,x,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z~x;y;z~y;x;z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" N E z ").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" E N z ").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" N E z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" E N z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" E N z~").append(getResources().getString(R.string.STR_puntnummer)).append(" N E z~E N z~N E z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z~E,N,z~N,E,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z~E;N;z~N;E;z")
                                            .toString();
                                }
                            } else {
                                if (!gisMethod.equals("code")) {
                                    coordinateOrdersText = new StringBuilder().append(getResources().getString(R.string.STR_puntnummer)).append(" x y z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" y x z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" x y z~").append(getResources().getString(R.string.STR_puntnummer)).append(" y x z~x y z~y x z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z~x,y,z~y,x,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z~x;y;z~y;x;z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" N E z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" E N z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" E N z~").append(getResources().getString(R.string.STR_puntnummer)).append(" N E z~E N z~N E z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z~E,N,z~N,E,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z~E;N;z~N;E;z~")

                                            .append(getResources().getString(R.string.STR_speciaal))
                                            .toString();
                                } else {
                                    coordinateOrdersText = new StringBuilder().append(getResources().getString(R.string.STR_puntnummer)).append(" x y z ").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" y x z ").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" x y z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" y x z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" x y z~").append(getResources().getString(R.string.STR_puntnummer)).append(" y x z~x y z~y x z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z~x,y,z~y,x,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z~x;y;z~y;x;z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" N E z ").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" E N z ").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" N E z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" E N z ").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(" E N z~").append(getResources().getString(R.string.STR_puntnummer)).append(" N E z~E N z~N E z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z~E,N,z~N,E,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z~E;N;z~N;E;z~")

                                            .append(getResources().getString(R.string.STR_speciaal))
                                            .toString();
                                }
                            }

                            // The array is assigned before the new adapter is created, because the
                            // adapter reads coordinateOrders by position. Replacing the adapter
                            // makes the spinner report a selection again after layout, which the
                            // column-order listener handles.
                            coordinateOrders = coordinateOrdersText.split("~");
                            txtLayoutSpinner.setAdapter(new CoordinateOrderAdapter(getApplicationContext(),R.layout.hlp_rij, coordinateOrders));
                            // Restores the saved text layout by exact text. There is no break, so
                            // the last match wins; with no match the first order stays selected.
                            // During the tour txtFormat is "x,y,z", which every .txt list
                            // contains.
                            for (int i = 0; i < txtLayoutSpinner.getCount(); i++) {
                                if (txtLayoutSpinner.getItemAtPosition(i).toString().equals(txtFormat)) {
                                    txtLayoutSpinner.setSelection(i);
                                }
                            }
                            dxfSettingsTable.setVisibility(LinearLayout.GONE);
                            txtSettingsLayout.setVisibility(LinearLayout.VISIBLE);
                            coordinateSystemTable.setVisibility(LinearLayout.VISIBLE);
                            pdfSettingsTable.setVisibility(LinearLayout.GONE);
                            // The field list is shown only when the saved layout is the
                            // STR_speciaal entry; later choices are handled by the column-order
                            // listener.
                            if (txtFormat.equals(getResources().getString(R.string.STR_speciaal))) {
                                txtSpecialLayout.setVisibility(View.VISIBLE);
                            } else {
                                txtSpecialLayout.setVisibility(View.GONE);
                            }
                        } else if(fileTypeSpinner.getSelectedItem().toString().equals(".csv")) {
                            Zalnezo_HST.logEvent("Opslaan: csv gekozen");

                            // CSV lists have no space-separated groups. The package checked here
                            // gets 24 orders, or 32 with "code"; other packages get 25 and 33,
                            // ending with STR_speciaal.
                            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                                if (!gisMethod.equals("code")) {
                                    coordinateOrdersText = new StringBuilder().append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z~x,y,z~y,x,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z~x;y;z~y;x;z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z~E,N,z~N,E,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z~E;N;z~N;E;z")
                                            .toString();
                                } else {
                                    coordinateOrdersText = new StringBuilder().append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z~x,y,z~y,x,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z~x;y;z~y;x;z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z~E,N,z~N,E,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z~E;N;z~N;E;z")
                                            .toString();
                                }
                            } else {
                                if (!gisMethod.equals("code")) {
                                    coordinateOrdersText = new StringBuilder().append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z~x,y,z~y,x,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z~x;y;z~y;x;z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z~E,N,z~N,E,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z~E;N;z~N;E;z~")

                                            .append(getResources().getString(R.string.STR_speciaal))
                                            .toString();
                                } else {
                                    coordinateOrdersText = new StringBuilder().append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",x,y,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",y,x,z~x,y,z~y,x,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";x;y;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";y;x;z~x;y;z~y;x;z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z,").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z,").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(",E,N,z~").append(getResources().getString(R.string.STR_puntnummer)).append(",N,E,z~E,N,z~N,E,z~")

                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z;").append(getResources().getString(R.string.STR_code)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z;").append(getResources().getString(R.string.STR_laagnaam)).append("~")
                                            .append(getResources().getString(R.string.STR_puntnummer)).append(";E;N;z~").append(getResources().getString(R.string.STR_puntnummer)).append(";N;E;z~E;N;z~N;E;z~")

                                            .append(getResources().getString(R.string.STR_speciaal))
                                            .toString();
                                }
                            }

                            // Same order as for .txt: array first, then adapter.
                            coordinateOrders = coordinateOrdersText.split("~");
                            txtLayoutSpinner.setAdapter(new CoordinateOrderAdapter(getApplicationContext(),R.layout.hlp_rij, coordinateOrders));
                            // Looks up the saved CSV layout in the rebuilt list. The tour's
                            // "x,y,z" matches the comma order that every CSV list contains.
                            for (int i = 0; i < txtLayoutSpinner.getCount(); i++) {
                                if (txtLayoutSpinner.getItemAtPosition(i).toString().equals(csvFormat)) {
                                    txtLayoutSpinner.setSelection(i);
                                }
                            }
                            dxfSettingsTable.setVisibility(LinearLayout.GONE);
                            txtSettingsLayout.setVisibility(LinearLayout.VISIBLE);
                            coordinateSystemTable.setVisibility(LinearLayout.VISIBLE);
                            pdfSettingsTable.setVisibility(LinearLayout.GONE);
                            if (txtFormat.equals(getResources().getString(R.string.STR_speciaal))) {
                                txtSpecialLayout.setVisibility(View.VISIBLE);
                            } else {
                                txtSpecialLayout.setVisibility(View.GONE);
                            }
                        } else if(fileTypeSpinner.getSelectedItem().toString().equals(".tin")) {
                            Zalnezo_HST.logEvent("Opslaan: tin gekozen");
                            dxfSettingsTable.setVisibility(LinearLayout.GONE);
                            txtSettingsLayout.setVisibility(LinearLayout.GONE);
                            coordinateSystemTable.setVisibility(LinearLayout.VISIBLE);
                            pdfSettingsTable.setVisibility(LinearLayout.GONE);
                        } else if(fileTypeSpinner.getSelectedItem().toString().equals(".xyz")) {
                            Zalnezo_HST.logEvent("Opslaan: xyz gekozen");
                            dxfSettingsTable.setVisibility(LinearLayout.GONE);
                            txtSettingsLayout.setVisibility(LinearLayout.GONE);
                            coordinateSystemTable.setVisibility(LinearLayout.VISIBLE);
                            pdfSettingsTable.setVisibility(LinearLayout.GONE);
                        } else if(fileTypeSpinner.getSelectedItem().toString().equals(".xml")) {
                            Zalnezo_HST.logEvent("Opslaan: xml gekozen");
                            dxfSettingsTable.setVisibility(LinearLayout.GONE);
                            txtSettingsLayout.setVisibility(LinearLayout.GONE);
                            coordinateSystemTable.setVisibility(LinearLayout.VISIBLE);
                            pdfSettingsTable.setVisibility(LinearLayout.GONE);
                        } else if(fileTypeSpinner.getSelectedItem().toString().equals(".kml")) {
                            Zalnezo_HST.logEvent("Opslaan: kml gekozen");
                            dxfSettingsTable.setVisibility(LinearLayout.GONE);
                            txtSettingsLayout.setVisibility(LinearLayout.GONE);
                            coordinateSystemTable.setVisibility(LinearLayout.GONE);
                            pdfSettingsTable.setVisibility(LinearLayout.GONE);
                        } else if(fileTypeSpinner.getSelectedItem().toString().equals(".dxf")) {
                            // .dxf shows the DXF and coordinate-system tables.
                            Zalnezo_HST.logEvent("Opslaan: dxf gekozen");
                            pdfSettingsTable.setVisibility(LinearLayout.GONE);
                            dxfSettingsTable.setVisibility(LinearLayout.VISIBLE);
                            txtSettingsLayout.setVisibility(LinearLayout.GONE);
                            coordinateSystemTable.setVisibility(LinearLayout.VISIBLE);
                        }else if(fileTypeSpinner.getSelectedItem().toString().equals(".pdf")) {
                            // .pdf shows only the PDF table.
                            Zalnezo_HST.logEvent("Opslaan: pdf gekozen");
                            pdfSettingsTable.setVisibility(LinearLayout.VISIBLE);
                            dxfSettingsTable.setVisibility(LinearLayout.GONE);
                            txtSettingsLayout.setVisibility(LinearLayout.GONE);
                            coordinateSystemTable.setVisibility(LinearLayout.GONE);
                        }
                        // Runs after every branch. The first selection event also reaches it, so
                        // opening the screen writes the restored extension back to the
                        // preferences, or .agl during the tour.
                        preferencesEditor = getPreferences(MODE_PRIVATE).edit();
                        preferencesEditor.putString("bestandsextensie", fileTypeSpinner.getSelectedItem().toString());
                        preferencesEditor.apply();
                        // Only the steps that check the file type are advanced from here; at any
                        // other step a selection just changes the panels and the saved extension.
                        if(walkThroughNumber==1702||walkThroughNumber==1802||walkThroughNumber==3702||walkThroughNumber==186){
                            updateWalkThrough();
                        }
                    }
                    public void onNothingSelected(AdapterView<?> adapter) {
                    }
                });

        // Saves the dimension count on every selection event, including the one caused by the
        // preselection in onCreate. Steps 3704 and 187 wait for this event.
        this.dimensionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long row) {
                Zalnezo_HST.logEvent("Opslaan: aantal dimensies aangepast");
                preferencesEditor = getPreferences(MODE_PRIVATE).edit();
                preferencesEditor.putString("aantal_dimensies", dimensionsSpinner.getSelectedItem().toString());
                preferencesEditor.apply();
                if(walkThroughNumber==3704||walkThroughNumber==187){
                    updateWalkThrough();
                }
            }

            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });

        // Saves the unit on every selection event, the preselection included. Steps 3706 and 188
        // wait for it.
        this.unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long row) {
                Zalnezo_HST.logEvent("Opslaan: eenheid aangepast");
                preferencesEditor = getPreferences(MODE_PRIVATE).edit();
                preferencesEditor.putString("eenheid", unitSpinner.getSelectedItem().toString());
                preferencesEditor.apply();
                if(walkThroughNumber==3706||walkThroughNumber==188){
                    updateWalkThrough();
                }
            }

            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });

        // A click advances the tour only at step 3708. The box's state is not written to the
        // preferences here.
        this.pointNumberCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(walkThroughNumber==3708){
                    updateWalkThrough();
                }
            }
        });

        // A click advances the tour only at step 3710, the step that unlocks save.
        this.deviationCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(walkThroughNumber==3710){
                    updateWalkThrough();
                }
            }
        });

        // Runs for user choices and also for the selection events caused by an adapter swap or
        // setSelection. The tour check comes first; the field list is then shown only for the
        // STR_speciaal entry, which appears only in the lists built for packages other than the
        // one checked by name.
        this.txtLayoutSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long row) {
                if(walkThroughNumber==1704||walkThroughNumber==1804){
                    updateWalkThrough();
                }
                if (txtLayoutSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_speciaal))) {
                    txtSpecialLayout.setVisibility(View.VISIBLE);
                } else {
                    txtSpecialLayout.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });


        // The tour replaces the restored settings so each run starts from a known state: .agl
        // needs a type change, 2D needs a change to 3D, and Centimeters needs a change to Meters.
        // Both column layouts start at "x,y,z".
        if (this.walkThrough.equals("aan")) {
            this.fileExtension=".agl";
            this.dimensionsSetting="2D";
            this.unitSetting="Centimeters";
            this.txtFormat="x,y,z";
            this.csvFormat="x,y,z";
        }


        // Preselects the restored values. These loops have no break, so the last equal item wins,
        // and a value that matches nothing keeps position 0. The listener event for each selection
        // arrives after layout.
        for (int i = 0; i < fileTypeSpinner.getCount(); i++) {
            if (fileTypeSpinner.getItemAtPosition(i).toString().equals(this.fileExtension)) {
                fileTypeSpinner.setSelection(i);
            }
        }
        for (int i = 0; i < dimensionsSpinner.getCount(); i++) {
            if (dimensionsSpinner.getItemAtPosition(i).toString().equals(this.dimensionsSetting)) {
                dimensionsSpinner.setSelection(i);
            }
        }
        for (int i = 0; i < unitSpinner.getCount(); i++) {
            if (unitSpinner.getItemAtPosition(i).toString().equals(this.unitSetting)) {
                unitSpinner.setSelection(i);
            }
        }
        // The column-order spinner still holds the initial 30-item list here, so this restore can
        // match only values from that list. The file-type listener restores again from its rebuilt
        // list once the .txt or .csv event arrives.
        if (this.fileExtension.equals(".txt")) {
            for (int i = 0; i < txtLayoutSpinner.getCount(); i++) {
                if (txtLayoutSpinner.getItemAtPosition(i).toString().equals(this.txtFormat)) {
                    txtLayoutSpinner.setSelection(i);
                }
            }
        } else if(this.fileExtension.equals(".csv")) {
            for (int i = 0; i < txtLayoutSpinner.getCount(); i++) {
                if (txtLayoutSpinner.getItemAtPosition(i).toString().equals(this.csvFormat)) {
                    txtLayoutSpinner.setSelection(i);
                }
            }
        }
    }



    /**
     * Sets widths as shares of Zalnezo_HST.screenWidth. Value columns get 70%, icons 25%, the tour
     * panel 95%, the save and cancel buttons 30%, and the OK and close buttons a tenth. The
     * expression divides by 100 before it multiplies. If screenWidth is an integer the share is
     * truncated: a width of 1080 gives 700 for 70% rather than 756.
     */
    public void resizeViews(){
        // The folder label and its icon take 70 and 25 percent of the width.
        this.folderLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        this.folderIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);

        // The tour panel, its title and its text. At a screen width of 1000, the panel gets 950
        // and the title and text get 750 each.
        this.walkThroughParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 95);
        this.closeButtonParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        this.titleView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        this.textView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        this.closeButtonParams.width=Math.round(Zalnezo_HST.screenWidth / 10);

        // The read-only value labels get 70 percent through TextView.setWidth, which resizes the
        // label itself instead of its LayoutParams.
        this.landLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        this.ellipsoidLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        this.fileNameValue.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        this.unitsLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        this.coordinateSystemValue.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        this.subtitleView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        this.okButtonParams.width=Math.round(Zalnezo_HST.screenWidth / 10);
        // Save and cancel share the row at 30 percent each; at 1000 that is 300 apiece.
        this.cancelButtonParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        this.saveButtonParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 30);

        // The spinners are sized through their LayoutParams, unlike the labels above.
        this.dimensionsSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        this.unitSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        this.txtLayoutSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        this.pdfTypeSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        this.paperSizeSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        this.fileTypeSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);

        // Every setting icon gets 25 percent, which together with a 70-percent value column leaves
        // 5 percent of the row.
        this.fileNameIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.landIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.unitsIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.ellipsoidIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.coordinateSystemIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.dimensionsIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.dxfDeviationIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.dxfPointNumberIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.dxfUnitIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.txtLayoutIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.decimalIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.pdfPaperIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.pdfTypeIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.sendIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        this.fileTypeIconParams.width=Math.round(Zalnezo_HST.screenWidth / 100 * 25);

    }

    /**
     * Builds a report URL from the alias resource, the installed version name, the stack frames,
     * methodName, errorNumber and adres, and hands it to ErrorReportTask. Any exception while
     * building it is swallowed, so the catch blocks that call this never see a second failure.
     * Only the frame text is URL-encoded. methodName, errorNumber and adres are inserted as given,
     * so they should contain no characters that need escaping.
     */
    public void reportError(StackTraceElement[] exceptionStack,String methodName,String errorNumber,String adres){
        try {
            StringBuilder exceptionStackBuilder = new StringBuilder();
            // Each frame is followed by "~", so two frames a and b give "a~b~".
            for (int i = 0; i < exceptionStack.length; i++) {
                exceptionStackBuilder.append(exceptionStack[i].toString());
                exceptionStackBuilder.append("~");
            }

            PackageManager packageManager = getApplicationContext().getPackageManager();
            // getPackageInfo throws NameNotFoundException for an unknown name; the catch below
            // swallows that like every other failure.
            PackageInfo packageInformation = packageManager.getPackageInfo(this.getPackageName(), 0);
            String versionName = packageInformation.versionName;
            // The result of Zalnezo_HST.cFNTwebadreslic() is the base URL, so it has to end with a
            // slash for "error/collect.php" to form the path. Query keys: sf carries the alias, vs
            // the version name, fm the frames, fc the method label, lc errorNumber and ip adres.
            String url = Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + this.getResources().getString(R.string.STR_alias) +
                    "&vs=" + versionName + "&fm=" +
                    URLEncoder.encode(exceptionStackBuilder.toString(), "UTF-8") + "&fc=" + methodName + "&lc=" + errorNumber + "&ip=" + adres;
            // The raw execute(Object...) receives the String[] itself as its varargs array, which
            // is why doInBackground can cast it back to String[]. AsyncTask.execute has to be
            // called from the main thread.
            new ErrorReportTask().execute(new String[]{url});
        }catch(Exception re){
        }
    }

    /**
     * Determines the tour prompt after the close button (SaveToggleListener) has ended the tour or
     * skipped the unlock step of the question on screen: the step now due shows its prompt, or,
     * with the tour off, the panel is hidden.
     */
    public void cFNbepaalUitvoerstring(){
        updateWalkThrough();
    }

    /**
     * Applies the tour state to the inputs: with the tour off every input is usable again, while a
     * running tour keeps the lock its step has just set.
     */
    public void cFNinstellingenToepassen(){
        if(!this.walkThrough.equals("aan")){
            enableControls();
        }
    }

    /**
     * Undoes the tour lock. busyText returns to "0", the menu is prepared again, and every input
     * the lock disables is enabled again, along with the two PDF spinners. A null view stops the
     * remaining calls, and the exception is sent through reportError.
     */
    public void enableControls(){
        try {
            busyText.setText("0");
            invalidateOptionsMenu();
            cancelButton.setEnabled(true);
            saveButton.setEnabled(true);
            fileNameValue.setEnabled(true);
            deviationCheckBox.setEnabled(true);
            dimensionsSpinner.setEnabled(true);
            pointNumberCheckBox.setEnabled(true);
            unitSpinner.setEnabled(true);
            txtLayoutSpinner.setEnabled(true);
            pdfTypeSpinner.setEnabled(true);
            paperSizeSpinner.setEnabled(true);
            fileTypeSpinner.setEnabled(true);
            sendCheckBox.setEnabled(true);
            folderLabel.setEnabled(true);
        }catch(Exception e){reportError(e.getStackTrace(),"ACT_opslaan-FNT_functionaliteit_aanzetten","","");}
    }

    /**
     * Handles two request codes. Code 1 carries the chosen name in "waarde" and the tour state,
     * then reruns the tour. Code 3 carries a folder tree URI. Results other than RESULT_OK, and
     * any other request code, change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String value = "",requested="";
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                requested=data.getStringExtra("gevraagd");
                value = data.getStringExtra("waarde");
                // The extra must be a decimal integer. Unlike onCreate, no +1 is added, so the
                // next updateWalkThrough runs exactly the step the result names.
                this.walkThroughNumber=Integer.parseInt(data.getStringExtra("walk_through_nummer"));
                this.walkThrough= data.getStringExtra("walk_through");
                // The label shows the returned name as given, and updateWalkThrough then checks it
                // where the current step asks for a name.
                this.fileNameValue.setText(value);
                updateWalkThrough();
                return;
            }
        }else if(requestCode == 3){
            if (resultCode == Activity.RESULT_OK) {
                this.folderUri=data.getData();

                // takePersistableUriPermission accepts only the read and write grant flags, so
                // every other bit of the result's flags is masked off; with both grants the value
                // is 3. The grant keeps the folder URI usable in later sessions.
                int takeFlags=data.getFlags()&(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getApplicationContext().getContentResolver().takePersistableUriPermission(this.folderUri,takeFlags);
                DocumentFile folderFile = DocumentFile.fromTreeUri(this.getApplicationContext(), this.folderUri);

                // Shows the folder's display name. updateWalkThrough then runs whatever step is
                // due, for example 1797 after 1796.
                folderLabel.setText(folderFile.getName());
                updateWalkThrough();
            }
        }
    }

    /**
     * Does not call super, so the back key never closes this activity. It only hides the soft
     * keyboard.
     */
    @Override
    public void onBackPressed() {
        // The service lookup can return null, hence the check. Using the decor view's window token
        // hides the keyboard whichever view has focus.
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Reached only for configuration changes the manifest declares as handled, in which case the
     * activity is not recreated. For the one package, updateScreenSize receives the new
     * configuration before resizeViews reads the shared width. The heights set in onCreate are not
     * recomputed.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.updateScreenSize(configuration);
            resizeViews();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the screen's menu; returning true shows it.
        getMenuInflater().inflate(R.menu.menu_act_opslaan, menu);
        return true;
    }

    /**
     * Called again after each invalidateOptionsMenu in the lock and unlock code. Returning true
     * keeps the menu shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean busy=busyText.getText().toString().equals("1");
        return true;
    }


    /**
     * Spinner adapter for the file types. getView and getDropDownView both inflate a new row on
     * each call and ignore convertView. They take the text from the outer extensionList by
     * position, not from the adapter's own items, and an empty entry leaves the layout's default
     * text.
     */
    public class ExtensionAdapter extends ArrayAdapter<String> {

        public ExtensionAdapter(Context context, int res, String[] names) {
            super(context, res, names);
        }

        /**
         * Creates a row view showing the item's text
         *
         * @param rowId      row id
         * @param parentView parent view
         * @return row view
         */
        public View createView(int rowId, ViewGroup parentView) {
            // create row
            LayoutInflater inflater = getLayoutInflater();
            // attachToRoot is false because the spinner adds the row itself; the parent only
            // supplies the layout parameters.
            View row = inflater.inflate(R.layout.hlp_rij, parentView, false);

            // get name
            TextView nameView = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            // Indexes the outer array, so rowId must be below extensionList.length. That holds as
            // long as the field is still the array this adapter was built with.
            if (extensionList[rowId].length() >= 1) {
                nameView.setText(extensionList[rowId]);
            }

            return row;
        }

        /**
         * Gets the view for drop down.
         *
         * @param rowId      row id
         * @param convertView convert view
         * @param parentView   parent view
         * @return view for drop down
         */
        public View getDropDownView(int rowId, View convertView, ViewGroup parentView) {
            return createView(rowId, parentView);
        }

        /**
         * Gets the view for the row at the given position.
         *
         * @param rowId      row id
         * @param convertView convert view
         * @param parentView    parent view
         * @return view for the row
         */
        @Override
        public View getView(int rowId, View convertView, ViewGroup parentView) {
            // return done view for row
            return createView(rowId, parentView);
        }
    }

    /**
     * List adapter for the field rows. Each row holds a selection check box and a field name, and
     * building rows keeps rowLabels and rowSelections in step with the positions seen so far.
     */
    public class FieldRowAdapter extends ArrayAdapter<String> {

        public FieldRowAdapter(Context context, int res, String[] names) {
            super(context, res, names);
        }

        /**
         * Creates a row view with a selection checkbox and the field name
         *
         * @param rowId      row id
         * @param parentView parent view
         * @return row view
         */
        public View createView(int rowId, ViewGroup parentView) {
            // create row
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_aos_rij, parentView, false);

            // Any failure while filling the row is swallowed, and the row is returned in whatever
            // state it reached.
            try {
                TableLayout rowTable = (TableLayout) row.findViewById(R.id.TBL_RIJ_AOS);
                rowCheckBox = (CheckBox)row.findViewById(R.id.CBX_RIJ_AOS_selectie);
                LinearLayout.LayoutParams pcaRowParams = (LinearLayout.LayoutParams) rowCheckBox.getLayoutParams();

                rowTypeLabel = (TextView) row.findViewById(R.id.LBL_RIJ_AOS_type);
                // A label and a "ja" are appended for each position the first time it is built.
                // The click listener reads them back by list position.
                while (rowLabels.size() <= rowId) {
                    // Example: the first call with rowId 2 appends positions 0, 1 and 2, each with
                    // its name from fieldNames and "ja".
                    rowLabels.add(fieldNames[rowLabels.size()]);
                    rowSelections.add("ja");
                }
                rowTypeLabel.setText(fieldNames[rowId]);

                // Toggles only when the box differs from the stored choice, so a rebuilt row shows
                // "ja" as checked and "nee" as unchecked.
                if (rowCheckBox.isChecked() != rowSelections.get(rowId).equals("ja")) {
                    rowCheckBox.toggle();
                }


                // One shared listener serves every row, because it works out the position from the
                // clicked view.
                rowCheckBox.setOnClickListener(rowClickListener);
            } catch (Exception e) {
            }

            return row;
        }

        /**
         * Gets the view for drop down.
         *
         * @param rowId      row id
         * @param convertView convert view
         * @param parentView   parent view
         * @return view for drop down
         */
        public View getDropDownView(int rowId, View convertView, ViewGroup parentView) {
            return createView(rowId, parentView);
        }

        /**
         * Gets the view for the row at the given position.
         *
         * @param rowId      row id
         * @param convertView convert view
         * @param parentView    parent view
         * @return view for the row
         */
        @Override
        public View getView(int rowId, View convertView, ViewGroup parentView) {
            // return done view for row
            return createView(rowId, parentView);
        }
    }

    /**
     * Flips the stored choice of the clicked row between "ja" and "nee". When onClick runs the
     * check box has already toggled itself, so the list follows the box. getPositionForView
     * returns -1 for a view outside fieldListView, so this listener belongs only on check boxes
     * inside its rows.
     */
    public final View.OnClickListener rowClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int touchPosition = fieldListView.getPositionForView((View) v);
            String newSelection = "";
            if (rowSelections.get(touchPosition).equals("ja")) {
                newSelection = "nee";
            } else {
                newSelection = "ja";
            }

            rowSelections.set(touchPosition, newSelection);
        }
    };

    /**
     * Rows for the two decimal separators, read from decimalSeparators by position and built in
     * the same way as the file-type rows.
     */
    public class DecimalAdapter extends ArrayAdapter<String> {

        public DecimalAdapter(Context context, int res, String[] names) {
            super(context, res, names);
        }

        /**
         * Creates a row view showing the item's text
         *
         * @param rowId      row id
         * @param parentView parent view
         * @return row view
         */
        public View createView(int rowId, ViewGroup parentView) {
            // create row
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij, parentView, false);

            // get name
            TextView nameView = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (decimalSeparators[rowId].length() >= 1) {
                nameView.setText(decimalSeparators[rowId]);
            }

            return row;
        }

        /**
         * Gets the view for drop down.
         *
         * @param rowId      row id
         * @param convertView convert view
         * @param parentView   parent view
         * @return view for drop down
         */
        public View getDropDownView(int rowId, View convertView, ViewGroup parentView) {
            return createView(rowId, parentView);
        }

        /**
         * Gets the view for the row at the given position.
         *
         * @param rowId      row id
         * @param convertView convert view
         * @param parentView    parent view
         * @return view for the row
         */
        @Override
        public View getView(int rowId, View convertView, ViewGroup parentView) {
            // return done view for row
            return createView(rowId, parentView);
        }
    }

    /**
     * Rows for the 20 units, read from unitNames. Because convertView is not reused, scrolling the
     * drop-down inflates fresh rows.
     */
    public class UnitAdapter extends ArrayAdapter<String> {

        public UnitAdapter(Context context, int res, String[] names) {
            super(context, res, names);
        }

        public View createView(int rowId, ViewGroup parentView) {
            // create row
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij, parentView, false);

            // get name
            TextView nameView = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (unitNames[rowId].length() >= 1) {
                nameView.setText(unitNames[rowId]);
            }

            return row;
        }

        /**
         * Gets the view for drop down.
         *
         * @param rowId      row id
         * @param convertView convert view
         * @param parentView   parent view
         * @return view for drop down
         */
        public View getDropDownView(int rowId, View convertView, ViewGroup parentView) {
            return createView(rowId, parentView);
        }

        /**
         * Gets the view for the row at the given position.
         *
         * @param roId  row id
         * @param convertView convert view
         * @param parentView parent view
         * @return view for the row
         */
        @Override
        public View getView(int roId, View convertView, ViewGroup parentView) {
            // return done view for row
            return createView(roId, parentView);
        }
    }

    /**
     * Rows for "2D" and "3D", read from dimensionNames by position.
     */
    public class DimensionAdapter extends ArrayAdapter<String> {

        public DimensionAdapter(Context context, int res, String[] names) {
            super(context, res, names);
        }

        public View createView(int rowId, ViewGroup parentView) {
            // create row
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij, parentView, false);

            // get name
            TextView nameView = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (dimensionNames[rowId].length() >= 1) {
                nameView.setText(dimensionNames[rowId]);
            }

            return row;
        }

        /**
         * Gets the view for drop down.
         *
         * @param rowId      row id
         * @param convertView convert view
         * @param parentView   parent view
         * @return view for drop down
         */
        public View getDropDownView(int rowId, View convertView, ViewGroup parentView) {
            return createView(rowId, parentView);
        }

        /**
         * Gets the view for the row at the given position.
         *
         * @param roId  row id
         * @param convertView convert view
         * @param parentView parent view
         * @return view for the row
         */
        @Override
        public View getView(int roId, View convertView, ViewGroup parentView) {
            // return done view for row
            return createView(roId, parentView);
        }
    }

    /**
     * Rows for the two PDF types, read from screenshotOptions.
     */
    public class PdfTypeAdapter extends ArrayAdapter<String> {

        public PdfTypeAdapter(Context context, int res, String[] names) {
            super(context, res, names);
        }

        public View createView(int rowId, ViewGroup parentView) {
            // create row
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij, parentView, false);

            // get name
            TextView nameView = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (screenshotOptions[rowId].length() >= 1) {
                nameView.setText(screenshotOptions[rowId]);
            }

            return row;
        }

        /**
         * Gets the view for drop down.
         *
         * @param rowId      row id
         * @param convertView convert view
         * @param parentView   parent view
         * @return view for drop down
         */
        public View getDropDownView(int rowId, View convertView, ViewGroup parentView) {
            return createView(rowId, parentView);
        }

        /**
         * Gets the view for the row at the given position.
         *
         * @param roId  row id
         * @param convertView convert view
         * @param parentView parent view
         * @return view for the row
         */
        @Override
        public View getView(int roId, View convertView, ViewGroup parentView) {
            // return done view for row
            return createView(roId, parentView);
        }
    }

    /**
     * Rows for the five paper sizes, read from paperSizes.
     */
    public class PaperSizeAdapter extends ArrayAdapter<String> {

        public PaperSizeAdapter(Context context, int res, String[] names) {
            super(context, res, names);
        }

        public View createView(int rowId, ViewGroup parentView) {
            // create row
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij, parentView, false);

            // get name
            TextView nameView = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (paperSizes[rowId].length() >= 1) {
                nameView.setText(paperSizes[rowId]);
            }

            return row;
        }

        /**
         * Gets the view for drop down.
         *
         * @param rowId      row id
         * @param convertView convert view
         * @param parentView   parent view
         * @return view for drop down
         */
        public View getDropDownView(int rowId, View convertView, ViewGroup parentView) {
            return createView(rowId, parentView);
        }

        /**
         * Gets the view for the row at the given position.
         *
         * @param roId  row id
         * @param convertView convert view
         * @param parentView parent view
         * @return view for the row
         */
        @Override
        public View getView(int roId, View convertView, ViewGroup parentView) {
            // return done view for row
            return createView(roId, parentView);
        }
    }

    /**
     * Rows from coordinateOrders, the one option array that is replaced while the screen runs.
     * Each place that assigns it builds a fresh adapter straight after, so the adapter in use
     * reads the array it was built from.
     */
    public class CoordinateOrderAdapter extends ArrayAdapter<String> {

        public CoordinateOrderAdapter(Context context, int res, String[] names) {
            super(context, res, names);
        }

        public View createView(int rowId, ViewGroup parentView) {
            // create row
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij, parentView, false);

            // get name
            TextView nameView = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (coordinateOrders[rowId].length() >= 1) {
                nameView.setText(coordinateOrders[rowId]);
            }

            return row;
        }

        /**
         * Gets the view for drop down.
         *
         * @param rowId      row id
         * @param convertView convert view
         * @param parentView   parent view
         * @return view for drop down
         */
        public View getDropDownView(int rowId, View convertView, ViewGroup parentView) {
            return createView(rowId, parentView);
        }

        /**
         * Gets the view for the row at the given position.
         *
         * @param roId  row id
         * @param convertView convert view
         * @param parentView parent view
         * @return view for the row
         */
        @Override
        public View getView(int roId, View convertView, ViewGroup parentView) {
            // return done view for row
            return createView(roId, parentView);
        }
    }

    /**
     * Raw AsyncTask that sends one GET request to the URL at index 0 of its arguments and ignores
     * the answer. Opening and closing the input stream sends the request, and disconnect runs in
     * finally even if reading fails.
     */
    public class ErrorReportTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] arr) {
            String uploadUrl = ((String[])arr)[0];
            try {
                URL url = new URL(uploadUrl);
                // A URL whose connection is not an HttpsURLConnection fails this cast. That
                // failure, like a network error, is only printed by the catch below.
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                try {
                    urlConnection.getInputStream().close();
                } finally {
                    urlConnection.disconnect();
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
            // The result is null, and onPostExecute does nothing with it.
            return null;
        }

        @Override
        public void onPostExecute(Object result) {

        }
    }
}

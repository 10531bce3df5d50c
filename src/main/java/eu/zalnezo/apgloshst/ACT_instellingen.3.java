package eu.zalnezo.apgloshst;

import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import eu.zalnezo.apglossurveywizard.R;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Screen with a step-by-step walkthrough over its spinners and confirm button.
 */
public class ACT_instellingen extends b.b.c.j implements SensorEventListener {

    // widgets
    public Spinner landSpinner;
    public Spinner ellipsoidSpinner;
    public Spinner coordinateSpinner;

    public Spinner coordinateSpinner2;

    // vars
    public Boolean flagOn;
    public double elevation;
    public StringBuilder logBuilder;
    /**
     * Read by the download steps of the walkthrough. True shows the download step, false skips it.
     * Starts as false.
     */
    public Boolean downloadInProgress = false;
    public ImageButton confirmButton;
    /**
     * A length of one or less makes the walkthrough skip both the coordinate system and unit
     * questions.
     */
    public String[] coordinateSystems;
    /**
     * A length of one or less makes the walkthrough skip the ellipsoid question.
     */
    public String[] ellipsoidNames;
    /**
     * Current walkthrough step; walkThrough lists the blocks of values it takes.
     */
    public int stepIndex;
    public TextView hintView;
    //widgets
    public LinearLayout panelLayout;
    public TextView instructionView;
    public ImageButton helpButton;
    public ImageView iconView;
    /**
     * Walkthrough switch; only the value "aan" turns the walkthrough on.
     */
    public String toggleState;
    public Spinner extraSpinner;
    public TextView row21Label;
    public String bestand2;
    //vars
    public int counter = 0;

    // leidraad
    public void walkThrough() {
        try {
            // The walkthrough runs only while toggleState equals "aan". Any other value ends it by
            // enabling the controls and hiding the panel. A null toggleState throws here and lands
            // in the catch block.
            if (toggleState.equals("aan")) {
                // All controls are disabled first so that each step enables only the one control
                // it points at. Question steps enable nothing and leave every control disabled.
                disableControls();
                // stepIndex picks a step inside a block of consecutive values. The blocks starting
                // at 1685, 1785 and 3685 share one order: land, ellipsoid, coordinate system,
                // download, unit, confirm. The 1985 block has no unit steps, and the 2055 block
                // has only the unit steps and confirm.
                switch (stepIndex) {
                    // Question step: shows the help button and sets counter to 1, but leaves
                    // stepIndex unchanged. Moving on from a question happens outside this method.
                    case 1685:
                        iconView.setImageResource(R.drawable.icon_land);
                        helpButton.setVisibility(View.VISIBLE);
                        counter = 1;
                        instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_land_aanpassen));
                        break;
                    case 1686:
                        // Action step: enables only the land spinner and advances stepIndex by
                        // one, so the next call shows the question that follows.
                        helpButton.setVisibility(View.GONE);
                        landSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_verander_het_land_in_uw_land_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_land);
                        // Context.getColor exists from API 23 on. Older versions fall back to
                        // Resources.getColor, which is deprecated from API 23.
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1687:
                        if (ellipsoidNames.length > 1) {
                            iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                            helpButton.setVisibility(View.VISIBLE);
                            counter = 1;
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_ellipsoide_aanpassen));
                        } else {
                            // With at most one ellipsoid there is nothing to choose. stepIndex
                            // moves by two, past this question and its matching select step, and
                            // the method recurses to show the next question at once. For example,
                            // 1687 becomes 1689.
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1688:
                        helpButton.setVisibility(View.GONE);
                        ellipsoidSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_ellipsoide_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1689:
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                            counter = 1;
                            helpButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_coordinatenstelsel_aanpassen));
                        } else {
                            // The same double skip applies to the coordinate system, so 1689
                            // becomes 1691, the download step. That step can skip again, so one
                            // call may chain through several recursive calls before any step is
                            // shown.
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1690:
                        helpButton.setVisibility(View.GONE);
                        coordinateSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_het_gewenste_coordinatenstelsel_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1691:
                        // Download step: stays on this step with only the confirm button enabled
                        // and the download icon shown. stepIndex is not advanced here.
                        if (downloadInProgress) {
                            helpButton.setVisibility(View.GONE);
                            confirmButton.setEnabled(true);
                            instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                            iconView.setImageResource(R.drawable.icon_download);
                            if (Build.VERSION.SDK_INT >= 23) {
                                // The download and confirm steps use a different background color
                                // from the spinner steps.
                                iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            } else {
                                iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            }
                            break;
                        } else {
                            // Without a running download, the download step is skipped by one:
                            // 1691 goes to 1692, and 1991 goes straight to the final step 1992.
                            // Each recursive call only moves stepIndex forward and every case ends
                            // in a break, so the chain ends within the block.
                            stepIndex++;
                            walkThrough();
                            break;
                        }
                    case 1692:
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_eenheid);
                            counter = 1;
                            helpButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_eenheid_aanpassen_achter_het_icoon));
                        } else {
                            // The unit question is skipped on the length of coordinateSystems, the
                            // same array checked at the coordinate system step. Here 1692 becomes
                            // 1694, the confirm step.
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1693:
                        helpButton.setVisibility(View.GONE);
                        coordinateSpinner2.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_eenheid_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_eenheid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1694:
                        helpButton.setVisibility(View.GONE);
                        // Final step: enables the confirm button with the OK icon. It does not
                        // advance stepIndex, so repeated calls keep showing this step.
                        confirmButton.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        iconView.setImageResource(R.drawable.icon_ok);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        break;
                    // Same sequence and skip rules as the block starting at 1685.
                    case 1785:
                        iconView.setImageResource(R.drawable.icon_land);
                        helpButton.setVisibility(View.VISIBLE);
                        counter = 1;
                        instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_land_aanpassen));
                        break;
                    case 1786:
                        helpButton.setVisibility(View.GONE);
                        landSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_verander_het_land_in_uw_land_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_land);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1787:
                        if (ellipsoidNames.length > 1) {
                            iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                            helpButton.setVisibility(View.VISIBLE);
                            counter = 1;
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_ellipsoide_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1788:
                        helpButton.setVisibility(View.GONE);
                        ellipsoidSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_ellipsoide_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1789:
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                            counter = 1;
                            helpButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_coordinatenstelsel_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1790:
                        helpButton.setVisibility(View.GONE);
                        coordinateSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_het_gewenste_coordinatenstelsel_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1791:
                        if (downloadInProgress) {
                            helpButton.setVisibility(View.GONE);
                            confirmButton.setEnabled(true);
                            instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                            iconView.setImageResource(R.drawable.icon_download);
                            if (Build.VERSION.SDK_INT >= 23) {
                                iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            } else {
                                iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            }
                            break;
                        } else {
                            stepIndex++;
                            walkThrough();
                            break;
                        }
                    case 1792:
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_eenheid);
                            counter = 1;
                            helpButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_eenheid_aanpassen_achter_het_icoon));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1793:
                        helpButton.setVisibility(View.GONE);
                        coordinateSpinner2.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_eenheid_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_eenheid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1794:
                        helpButton.setVisibility(View.GONE);
                        confirmButton.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        iconView.setImageResource(R.drawable.icon_ok);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        break;
                    // This block has no unit steps, so after the download step the next value,
                    // 1992, is already the confirm step.
                    case 1985:
                        iconView.setImageResource(R.drawable.icon_land);
                        helpButton.setVisibility(View.VISIBLE);
                        counter = 1;
                        instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_land_aanpassen));
                        break;
                    case 1986:
                        helpButton.setVisibility(View.GONE);
                        landSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_verander_het_land_in_uw_land_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_land);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1987:
                        if (ellipsoidNames.length > 1) {
                            iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                            helpButton.setVisibility(View.VISIBLE);
                            counter = 1;
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_ellipsoide_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1988:
                        helpButton.setVisibility(View.GONE);
                        ellipsoidSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_ellipsoide_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1989:
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                            counter = 1;
                            helpButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_coordinatenstelsel_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1990:
                        helpButton.setVisibility(View.GONE);
                        coordinateSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_het_gewenste_coordinatenstelsel_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1991:
                        if (downloadInProgress) {
                            helpButton.setVisibility(View.GONE);
                            confirmButton.setEnabled(true);
                            instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                            iconView.setImageResource(R.drawable.icon_download);
                            if (Build.VERSION.SDK_INT >= 23) {
                                iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            } else {
                                iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            }
                            break;
                        } else {
                            stepIndex++;
                            walkThrough();
                            break;
                        }
                    case 1992:
                        helpButton.setVisibility(View.GONE);
                        confirmButton.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        iconView.setImageResource(R.drawable.icon_ok);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        break;
                    // This block covers only the unit choice: question, unit spinner, then
                    // confirm, with no skip check on the question.
                    case 2055:
                        iconView.setImageResource(R.drawable.icon_eenheid);
                        helpButton.setVisibility(View.VISIBLE);
                        counter = 1;
                        instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_eenheid_aanpassen_achter_het_icoon));
                        break;
                    case 2056:
                        helpButton.setVisibility(View.GONE);
                        coordinateSpinner2.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_eenheid_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_eenheid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 2057:
                        helpButton.setVisibility(View.GONE);
                        confirmButton.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        iconView.setImageResource(R.drawable.icon_ok);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        break;
                    // Same sequence and skip rules as the block starting at 1685.
                    case 3685:
                        iconView.setImageResource(R.drawable.icon_land);
                        helpButton.setVisibility(View.VISIBLE);
                        counter = 1;
                        instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_land_aanpassen));
                        break;
                    case 3686:
                        helpButton.setVisibility(View.GONE);
                        landSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_verander_het_land_in_uw_land_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_land);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 3687:
                        if (ellipsoidNames.length > 1) {
                            iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                            helpButton.setVisibility(View.VISIBLE);
                            counter = 1;
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_ellipsoide_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 3688:
                        helpButton.setVisibility(View.GONE);
                        ellipsoidSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_ellipsoide_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 3689:
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                            counter = 1;
                            helpButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_coordinatenstelsel_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 3690:
                        helpButton.setVisibility(View.GONE);
                        coordinateSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_het_gewenste_coordinatenstelsel_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 3691:
                        if (downloadInProgress) {
                            helpButton.setVisibility(View.GONE);
                            confirmButton.setEnabled(true);
                            instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                            iconView.setImageResource(R.drawable.icon_download);
                            if (Build.VERSION.SDK_INT >= 23) {
                                iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            } else {
                                iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            }
                            break;
                        } else {
                            stepIndex++;
                            walkThrough();
                            break;
                        }
                    case 3692:
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_eenheid);
                            counter = 1;
                            helpButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_eenheid_aanpassen_achter_het_icoon));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 3693:
                        helpButton.setVisibility(View.GONE);
                        coordinateSpinner2.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_eenheid_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_eenheid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 3694:
                        helpButton.setVisibility(View.GONE);
                        confirmButton.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        iconView.setImageResource(R.drawable.icon_ok);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        break;
                    // Any other stepIndex keeps the controls disabled by the call above and
                    // changes nothing else.
                    default:
                        //just do nothing
                }
            } else {
                enableControls();
                panelLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception, including a null widget, field or array, is reported under this tag
            // and ends the call. The screen keeps whatever state the step had reached by then.
            reportError(e.getStackTrace(), "ACT_instellingen-FNT_walk_through_instellen", "", "");
        }

    } // walkthrough

    /**
     * Background task that opens an HTTPS connection to the first URL and requests its input
     * stream only to make the request happen. The response body is not read and no result is
     * passed on.
     */
    public class SslConnectTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... urls) {
            // An empty urls array, a malformed URL, or a URL that is not HTTPS (the cast throws)
            // all land in the catch block, which only prints the stack trace.
            try {
                final URL obj = new URL(urls[0]);

                final HttpsURLConnection conn = (HttpsURLConnection) obj.openConnection();
                // getInputStream is what actually connects, sends the request and waits for the
                // response. openConnection alone makes no network call.
                conn.getInputStream();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Nothing runs on the main thread after the request, so the caller gets no signal of
         * success or failure.
         */
        @Override
        protected void onPostExecute(Void result) {
        }
    }

}

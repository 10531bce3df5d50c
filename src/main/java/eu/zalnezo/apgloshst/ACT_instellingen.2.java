package eu.zalnezo.apgloshst;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.net.URL;
import java.security.SecureRandom;
import java.text.DecimalFormat;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Settings screen whose controls are locked and unlocked as one group through enableControls and
 * disableControls. Widths are scaled from Zalnezo_HST.xB in updateWidths.
 */
public class ACT_instellingen extends AppCompatActivity implements SensorEventListener {
    public Spinner spinnerFive, spinnerSeven, spinnerEight;
    public ImageButton confirmButton;
    public TextView labelText, titleLabel, instructionView,
            antennaHeightView, maxDeviationView,
            parameterAView, azimuthView, centralMeridianView,
            inverseFlatteningView, falseEastingView,
            falseNorthingView, fileNameView,
            hintView,
            latitudeOfOriginView,
            longitudeOfCenterView, pseudoStandardParallel1View,
            row13label, row14label, row15label, row16label, row17label, row18label,
            row19Label, row20Label, row21Label, fixedXView, measuredXView, fixedYView, measuredYView, fixedZView, measuredZView,
            lockedText;
    public ImageButton imageButton;
    public CheckBox enableCheck;
    public DecimalFormat decimalFormat;
    public String currentText;
    public LinearLayout.LayoutParams heightOptionParams, originOptionParams, leftOptionParams, rightOptionParams,
            centerOptionParams, distanceFieldParams, distanceOptionParams, intervalOptionParams,
            elevationOptionParams, falseEastingOptionParams, gridOptionParams, jitterOptionParams,
            kOptionParams, latitudeOptionParams, meridianOptionParams, northingOptionParams,
            xOptionParams, yOptionParams, zOptionParams, mOptionParams, nOptionParams,
            oOptionParams, pOptionParams, qOptionParams, rOptionParams, uOptionParams,
            vOptionParams, wOptionParams, tOptionParams,
            spinnerParams, originParams, parallelParams, scaleParams, row1Params,
            row2Params, row3Params, row4Params, row5Params, row6Params, row7Params,
            row8Params, row9Params, xRowParams, yRowParams, zRowParams;

    public LinearLayout.LayoutParams layoutParams;
    public LinearLayout.LayoutParams iconParams;
    public LinearLayout.LayoutParams iconSideParams;
    public LinearLayout.LayoutParams fullWidthParams;
    public StringBuilder logBuilder;
    public Spinner landSpinner, ellipsoidSpinner, extraSpinner, coordinateSpinner;
    public Spinner spinnerOne, coordinateSpinner2;
    public double elevation;
    public TableRow projectionRowTop, projectionRowBottom;
    public RadioButton radioOptionB,
            radioOptionC,
            radioOptionD,
            radioOptionE,
            radioOptionF,
            radioOptionG,
            radioOptionH,
            radioOptionI,
            radioOptionJ,
            radioOptionK,
            radioOptionL,
            radioOptionM,
            radioOptionN,
            radioOptionP,
            radioOptionQ,
            radioOptionR,
            radioOptionU,
            radioOptionV,
            radioOptionT,
            radioFirst, radioFourth;
    public TextView falseEastingLabel, intervalLabel, jitterLabel, kLabel, latitudeLabel,
            meridianLabel, northingLabel;
    public String[] fileNames;

    // Opens the given URL with a GET request; the response is not read.
    public class SslConnectTask extends AsyncTask<String, Void, Void> {



        /**
         * Only params[0] is used. With no argument, the index exception is caught and printed, and
         * nothing is sent.
         */
        @Override
        public Void doInBackground(String... params) {

            // The cast requires an https URL. A plain http URL gives a ClassCastException, which
            // is caught here, so no request is made.
            try {

                ((HttpsURLConnection) new URL(params[0]).openConnection()).getInputStream();

            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return null;
        }

        /**
         * Nothing is done with the result, so a failed report goes unnoticed apart from the
         * printed stack trace.
         */
        @Override
        public void onPostExecute(Void result) {}
    }

    /**
     * Every width is a share of Zalnezo_HST.xB. Math.round must return an int for these
     * assignments, so xB cannot become a double without adding casts.
     */
    public void updateWidths() {

        // For example, with xB = 1080f this is 1080 / 100 * 95 = 1026. Changing a LayoutParams
        // field does not request a layout by itself. The new width applies when the views using
        // these params are next laid out.
        spinnerParams.width = Math.round(Zalnezo_HST.xB / 100 * 95);


        // TextView.setWidth fixes both minimum and maximum width in pixels, so longer titles wrap
        // instead of widening the view.
        titleLabel.setWidth(Math.round(Zalnezo_HST.xB / 100 * 75));
        instructionView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 75));



        // Icon params take a tenth of xB; for example, 1080f gives 108.
        iconParams.width = Math.round(Zalnezo_HST.xB / 10);
        iconSideParams.width = Math.round(Zalnezo_HST.xB / 10);

        antennaHeightView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));

        // These labels take the full xB, unlike the 70% fields below them.
        latitudeLabel.setWidth(Math.round(Zalnezo_HST.xB));
        meridianLabel.setWidth(Math.round(Zalnezo_HST.xB));
        intervalLabel.setWidth(Math.round(Zalnezo_HST.xB));
        northingLabel.setWidth(Math.round(Zalnezo_HST.xB));
        jitterLabel.setWidth(Math.round(Zalnezo_HST.xB));
        // This one label is narrower than its neighbours, at 65% of xB.
        falseEastingLabel.setWidth(Math.round(Zalnezo_HST.xB / 100 * 65));
        kLabel.setWidth(Math.round(Zalnezo_HST.xB));





        row13label.setWidth(Math.round(Zalnezo_HST.xB));
        row14label.setWidth(Math.round(Zalnezo_HST.xB));
        row15label.setWidth(Math.round(Zalnezo_HST.xB));
        row18label.setWidth(Math.round(Zalnezo_HST.xB));
        row16label.setWidth(Math.round(Zalnezo_HST.xB));
        row17label.setWidth(Math.round(Zalnezo_HST.xB));
        parameterAView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        azimuthView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        centralMeridianView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        inverseFlatteningView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        falseEastingView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        falseNorthingView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        fileNameView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        hintView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        latitudeOfOriginView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        longitudeOfCenterView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        pseudoStandardParallel1View.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        labelText.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        row19Label.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        row20Label.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        row21Label.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        fixedXView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        measuredXView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        fixedYView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        measuredYView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        fixedZView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        measuredZView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));

        // Despite its name, fullWidthParams is set to 30% of xB, the same as distanceFieldParams.
        fullWidthParams.width = Math.round(Zalnezo_HST.xB / 100 * 30);
        distanceFieldParams.width = Math.round(Zalnezo_HST.xB / 100 * 30);

        parallelParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);         originParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);

        row2Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);             row3Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);
        row1Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);             row4Params.width= Math.round(Zalnezo_HST.xB / 100 * 70);
        scaleParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);            row5Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);

        // Option params are all 25% of xB; for example, 1080f gives 270.
        pOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);qOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        rOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        oOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);mOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        nOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        vOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);wOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        zOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);

        leftOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        rightOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);centerOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        distanceOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);        elevationOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        falseEastingOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        gridOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);heightOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        intervalOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        jitterOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);kOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        latitudeOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        meridianOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);northingOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        originOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        xOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);tOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        uOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        // layoutParams gets the 25% option width too, not a row width.
        yOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);layoutParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);

        // Row params are 70% of xB, matching the text fields above.
        row6Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);row7Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);
        row8Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);row9Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);
        xRowParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);yRowParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);
        zRowParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);

    }

    /**
     * Sends the stack trace to the error collector. FnC names the failing method; Lc and Ps are
     * passed through as given.
     */
    public void reportError(StackTraceElement[] StE, String FnC, String Lc, String Ps) {


        // Any failure while building or starting the report is swallowed. The methods below call
        // this from their catch blocks, so it must never throw.
        try {

            StringBuilder sb = new StringBuilder();
            // Each frame is followed by "~", so the joined text ends with one. An empty array
            // sends an empty fm value.
            for (int i = 0; i < StE.length; i++) {
                sb.append(StE[i].toString());
                sb.append("~");
            }

            Context context = getApplicationContext();
            // A missing package entry throws here and is swallowed, so no report is sent.
            String versie = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            // The request goes through the AsyncTask because network access on the main thread
            // throws NetworkOnMainThreadException.
            new SslConnectTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_alias) + "&vs=" + versie + "&fm=" + sb.toString() + "&fc=" + FnC + "&lc=" + Lc + "&ip=" + Ps);
        } catch (Exception e) {
        }
    }

    /**
     * Enables the same set of controls that disableControls turns off. A control added to one list
     * must be added to the other, or it stays stuck in one state.
     */
    public void enableControls() {

        // If a view is null, the exception stops the loop partway. Controls before that point are
        // already enabled, and the rest keep their old state.
        try {

            // "0" marks the settings as unlocked
            lockedText.setText("0");

            // The menu is rebuilt on every lock change, right after the flag text is written.
            invalidateOptionsMenu();
            imageButton.setEnabled(true);
            confirmButton.setEnabled(true);
            landSpinner.setEnabled(true);
            spinnerOne.setEnabled(true);
            spinnerFive.setEnabled(true);
            spinnerSeven.setEnabled(true);
            ellipsoidSpinner.setEnabled(true);
            extraSpinner.setEnabled(true);
            coordinateSpinner.setEnabled(true);
            coordinateSpinner2.setEnabled(true);
            radioOptionQ.setEnabled(true);
            radioFourth.setEnabled(true);
            radioOptionT.setEnabled(true);
            spinnerEight.setEnabled(true);
            maxDeviationView.setEnabled(true);
            antennaHeightView.setEnabled(true);
            parameterAView.setEnabled(true);
            azimuthView.setEnabled(true);
            centralMeridianView.setEnabled(true);
            inverseFlatteningView.setEnabled(true);
            falseEastingView.setEnabled(true);
            falseNorthingView.setEnabled(true);
            fileNameView.setEnabled(true);
            hintView.setEnabled(true);
            latitudeOfOriginView.setEnabled(true);
            longitudeOfCenterView.setEnabled(true);
            pseudoStandardParallel1View.setEnabled(true);
            labelText.setEnabled(true);
            row19Label.setEnabled(true);
            row20Label.setEnabled(true);
            row21Label.setEnabled(true);
            enableCheck.setEnabled(true);
            fixedXView.setEnabled(true);
            measuredXView.setEnabled(true);
            fixedYView.setEnabled(true);
            measuredYView.setEnabled(true);
            fixedZView.setEnabled(true);
            measuredZView.setEnabled(true);

            radioOptionR.setEnabled(true);
            radioOptionC.setEnabled(true);
            radioOptionD.setEnabled(true);
            radioOptionE.setEnabled(true);
            radioOptionF.setEnabled(true);
            radioOptionG.setEnabled(true);
            radioOptionH.setEnabled(true);
            radioOptionN.setEnabled(true);
            radioOptionM.setEnabled(true);
            radioOptionI.setEnabled(true);
            radioOptionJ.setEnabled(true);
            radioOptionK.setEnabled(true);
            radioOptionL.setEnabled(true);
            radioOptionP.setEnabled(true);
            radioOptionU.setEnabled(true);
            radioOptionV.setEnabled(true);
            radioFirst.setEnabled(true);
            radioOptionB.setEnabled(true);

        } catch (Exception e) {
            // The string names this method in the report, since stack traces alone do not say
            // which toggle failed.
            reportError(e.getStackTrace(), "ACT_instellingen-FNT_functionaliteit_aanzetten","", "");
        }
    }

    /**
     * Mirror of enableControls: the same controls, the same failure behaviour, and the flag set to
     * "1".
     */
    public void disableControls() {

        try {

            // "1" marks the settings as locked
            lockedText.setText("1");
            // The menu is rebuilt here as in enableControls, after the flag is written.
            invalidateOptionsMenu();
            imageButton.setEnabled(false);
            confirmButton.setEnabled(false);
            landSpinner.setEnabled(false);
            spinnerOne.setEnabled(false);
            spinnerFive.setEnabled(false);
            spinnerSeven.setEnabled(false);
            ellipsoidSpinner.setEnabled(false);
            coordinateSpinner.setEnabled(false);
            extraSpinner.setEnabled(false);
            coordinateSpinner2.setEnabled(false);
            radioOptionQ.setEnabled(false);
            radioFourth.setEnabled(false);
            radioOptionT.setEnabled(false);
            spinnerEight.setEnabled(false);
            maxDeviationView.setEnabled(false);
            antennaHeightView.setEnabled(false);
            parameterAView.setEnabled(false);
            azimuthView.setEnabled(false);
            centralMeridianView.setEnabled(false);
            inverseFlatteningView.setEnabled(false);
            falseEastingView.setEnabled(false);
            falseNorthingView.setEnabled(false);
            fileNameView.setEnabled(false);
            hintView.setEnabled(false);
            latitudeOfOriginView.setEnabled(false);
            longitudeOfCenterView.setEnabled(false);
            pseudoStandardParallel1View.setEnabled(false);
            labelText.setEnabled(false);
            row19Label.setEnabled(false);
            row20Label.setEnabled(false);
            row21Label.setEnabled(false);
            enableCheck.setEnabled(false);
            fixedXView.setEnabled(false);
            measuredXView.setEnabled(false);
            fixedYView.setEnabled(false);
            measuredYView.setEnabled(false);
            fixedZView.setEnabled(false);
            measuredZView.setEnabled(false);

            radioOptionR.setEnabled(false);
            radioOptionC.setEnabled(false);
            radioOptionD.setEnabled(false);
            radioOptionE.setEnabled(false);
            radioOptionF.setEnabled(false);
            radioOptionG.setEnabled(false);
            radioOptionH.setEnabled(false);
            radioOptionN.setEnabled(false);
            radioOptionM.setEnabled(false);
            radioOptionI.setEnabled(false);
            radioOptionJ.setEnabled(false);
            radioOptionK.setEnabled(false);
            radioOptionL.setEnabled(false);
            radioOptionP.setEnabled(false);
            radioOptionU.setEnabled(false);
            radioOptionV.setEnabled(false);
            radioFirst.setEnabled(false);
            radioOptionB.setEnabled(false);


        } catch (Exception e) {
            // The report is sent with empty location and extra fields.
            reportError(e.getStackTrace(), "ACT_instellingen-FNT_functionaliteit_uitzetten", "", "");
        }
    }

    // Shows only the parameter rows used by the selected projection
    public void updateProjectionVisibility() {
        // Matching is on the exact, case-sensitive item text. A name that matches no case leaves
        // every row as the previous selection left it. A spinner with no selected item throws a
        // NullPointerException here, which this method does not catch.
        switch (extraSpinner.getSelectedItem().toString()) {
            // Every case sets all twelve rows, so the result never depends on the previous
            // projection. A new case must do the same.
            case "Transverse_Mercator":
            case "Oblique_Stereographic":
            case "Polar_Stereographic":
            case "Transverse_Mercator_South_Orientated":
                // projectionRowTop and projectionRowBottom are always shown one at a time. Top is
                // only for Krovak and the two Hotine variants.
                projectionRowTop.setVisibility(View.GONE);
                projectionRowBottom.setVisibility(View.VISIBLE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.GONE);
                centralMeridianRow.setVisibility(View.VISIBLE);
                azimuthRow.setVisibility(View.GONE);
                extraProjectionRow.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.VISIBLE);
                standardParallel1Row.setVisibility(View.GONE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            // Mercator_2SP shows standard parallel 1 but no scale factor. Mercator_1SP below does
            // the reverse.
            case "Mercator_2SP":
                projectionRowTop.setVisibility(View.GONE);
                projectionRowBottom.setVisibility(View.VISIBLE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.GONE);
                centralMeridianRow.setVisibility(View.GONE);
                azimuthRow.setVisibility(View.GONE);
                extraProjectionRow.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.GONE);
                standardParallel1Row.setVisibility(View.VISIBLE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            case "Mercator_1SP":
                projectionRowTop.setVisibility(View.GONE);
                projectionRowBottom.setVisibility(View.VISIBLE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.GONE);
                centralMeridianRow.setVisibility(View.GONE);
                azimuthRow.setVisibility(View.GONE);
                extraProjectionRow.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.VISIBLE);
                standardParallel1Row.setVisibility(View.GONE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            // Cassini_Soldner shows the central meridian and the false origin, with no scale
            // factor and no parallels.
            case "Cassini_Soldner":
                projectionRowTop.setVisibility(View.GONE);
                projectionRowBottom.setVisibility(View.VISIBLE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.GONE);
                centralMeridianRow.setVisibility(View.VISIBLE);
                azimuthRow.setVisibility(View.GONE);
                extraProjectionRow.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.GONE);
                standardParallel1Row.setVisibility(View.GONE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            case "Lambert_Conformal_Conic_1SP":
                projectionRowTop.setVisibility(View.GONE);
                projectionRowBottom.setVisibility(View.VISIBLE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.GONE);
                centralMeridianRow.setVisibility(View.VISIBLE);
                azimuthRow.setVisibility(View.GONE);
                extraProjectionRow.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.VISIBLE);
                standardParallel1Row.setVisibility(View.GONE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            // Krovak is the only top-row case that also shows standard parallel 1.
            case "Krovak":
                projectionRowTop.setVisibility(View.VISIBLE);
                projectionRowBottom.setVisibility(View.GONE);

                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.VISIBLE);
                centralMeridianRow.setVisibility(View.GONE);
                azimuthRow.setVisibility(View.VISIBLE);
                extraProjectionRow.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.VISIBLE);
                standardParallel1Row.setVisibility(View.VISIBLE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            // Both Hotine names share one layout and are the only cases that show
            // rectifiedGridAngleRow.
            case "Hotine_Oblique_Mercator_Azimuth_Center":
            case "Hotine_Oblique_Mercator":
                projectionRowTop.setVisibility(View.VISIBLE);
                projectionRowBottom.setVisibility(View.GONE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.VISIBLE);
                centralMeridianRow.setVisibility(View.GONE);
                azimuthRow.setVisibility(View.VISIBLE);
                extraProjectionRow.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.VISIBLE);
                // extraProjectionRow is hidden in every case, so no selection ever shows it.
                scaleFactorRow.setVisibility(View.VISIBLE);
                standardParallel1Row.setVisibility(View.GONE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            // The two-parallel Lambert variants are the only cases that show standardParallel2Row.
            case "Lambert_Conformal_Conic_2SP":
            case "Lambert_Conformal_Conic_2SP_Belgium":
                projectionRowTop.setVisibility(View.GONE);
                projectionRowBottom.setVisibility(View.VISIBLE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.GONE);
                centralMeridianRow.setVisibility(View.VISIBLE);
                azimuthRow.setVisibility(View.GONE);
                extraProjectionRow.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.VISIBLE);
                standardParallel1Row.setVisibility(View.VISIBLE);
                standardParallel2Row.setVisibility(View.VISIBLE);

                break;

        }
    }

}

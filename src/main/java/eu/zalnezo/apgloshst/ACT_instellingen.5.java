package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import eu.zalnezo.apglossurveywizard.R;

import app.listeners.AntennaHeightClickListener;
import app.listeners.AzimuthSettingClick;
import app.listeners.CenterLongitudeClickListener;
import app.listeners.CentralMeridianClickListener;
import app.listeners.CodeMethodRadioListener;
import app.settings.listeners.DataFileChecker;
import app.settings.listeners.ExpertSettingsConfirmListener;
import app.settings.listeners.ExpertSettingsDeclineListener;
import app.listeners.FalseEastingClick;
import app.listeners.FalseNorthingClickListener;
import app.settings.listeners.GeoidClickListener;
import app.listeners.GisMethodCheckListener;
import app.settings.listeners.KnownXClickListener;
import app.settings.listeners.KnownYClickListener;
import app.settings.listeners.KnownZClickListener;
import app.settings.listeners.LatitudeOfCenterClickListener;
import app.settings.listeners.LatitudeOfOriginClickListener;
import app.listeners.MapTypeChangeListener;
import app.listeners.MaxDeviationClickListener;
import app.settings.listeners.MeasuredXClickListener;
import app.settings.listeners.MeasuredYClickListener;
import app.settings.listeners.MeasuredZClickListener;
import app.listeners.OpslaanClickListener;
import app.settings.listeners.PseudoStandardParallel1ClickListener;
import app.listeners.RectifiedGridAngleClickListener;
import app.listeners.ScaleFactorClickListener;
import app.settings.listeners.SemiMajorAxisClickListener;
import app.listeners.SettingsCancelClickListener;
import app.listeners.SettingsDividedByFClickListener;
import app.listeners.SettingsStandardParallel1ClickListener;
import app.listeners.ShiftToggleClickListener;
import app.listeners.StandardParallel2ClickListener;
import app.listeners.ValidityModeListener;
import app.settings.listeners.WalkThroughCloseClickListener;
import app.settings.listeners.WalkThroughOkClickListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * Settings screen. It takes every setting as a string extra from the starting intent and shows it
 * for editing. It builds the land, ellipsoid and coordinate system choices from a raw resource and
 * listens to the motion and magnetic sensors.
 */
public class ACT_instellingen extends b.b.c.j implements SensorEventListener {
    public static BufferedReader lezer;
    // verwijst naar de diverse menu-items
    public TableRow fixTypeRow, maxDeviationRow, validityTypeRow, handRow, azimuthRow, centralMeridianRow, falseEastingRow,
            falseNorthingRow, latitudeOfCenterRow, latitudeOfOriginRow, longitudeOfCenterRow, pseudoStandardParallel1Row,
            rectifiedGridAngleRow, scaleFactorRow, standardParallel1Row, standardParallel2Row;
    public TableLayout gisMethodTable, helpTable, crsMethodTable, shiftTable;
    public RadioGroup handGroup, fixTypeGroup, validityTypeGroup, mapTypeGroup, gisMethodGroup, codeMethodGroup, helpGroup,
            tiltGroup, followGroup;
    public LinearLayout.LayoutParams oneOverFlatteningIconParams, latitudeOfOriginIconParams, transformationIconParams,
            azimuthIconParams, centralMeridianIconParams, falseEastingIconParams, falseNorthingIconParams, geoidIconParams,
            latitudeOfCenterIconParams, longitudeOfCenterIconParams, pseudoStandardParallel1IconParams, rectifiedGridIconParams,
            scaleFactorIconParams, standardParallel1IconParams, standardParallel2IconParams, saveButtonParams, cancelButtonParams,
            shiftPointSpinnerParams, landSpinnerParams, transformationSpinnerParams, ellipsoidSpinnerParams, phoneGpsSpinnerParams,
            crsMethodSpinnerParams, coordinateSpinnerParams, unitsSpinnerParams, displaySpinnerParams, followYesParams,
            followNoParams, gisMethodParams, codeMethodParams, helpParams;
    public LinearLayout expertSettingsLayout, expertPanel;
    public TextView titleLabel, forwardAngleView, sidewaysAngleView, mainSettingsLabel, phoneGpsLabel, displayLabel,
            functionalityLabel, functionalityExpertLabel, sensorsLabel, antennaHeightView, maxDeviationView, expertTitleView,
            expertWarningView, expertDescriptionView, acceptedAccuracyView, positionShiftView, customParamsLabel, aView,
            azimuthView, centralMeridianView, inverseFlatteningView, falseEastingView, falseNorthingView, geoidView,
            latitudeOfCenterView, lockedText;
    public SharedPreferences voorkeuren;
    public RadioButton followYes, followNo, gisMethodOn, gisMethodOff, codeMethodOn;
    public ImageButton saveButton, cancelButton;
    public ImageView handsIcon, crsMethodIcon, coordinateSystem2Icon, antennaHeightIcon, unitsIcon, displayIcon, followIcon,
            mapTypeIcon, gisIcon, codeIcon, tiltIcon, phoneGpsIcon, aIcon, oneOverFlatteningIcon, latitudeOfOriginIcon,
            transformationIcon, azimuthIcon, centralMeridianIcon, falseEastingIcon, falseNorthingIcon, geoidIcon,
            latitudeOfCenterIcon, longitudeOfCenterIcon, pseudoStandardParallel1Icon, rectifiedGridIcon, scaleFactorIcon,
            standardParallel1Icon, standardParallel2Icon, landIcon;
    public CheckBox shiftCheckBox;
    public Boolean flagOn;
    public ArrayList<String> rawLines, crsNamesThird;
    public HashSet<String> uniqueLands, landEllipsoids, ellipsoidDatums;
    public InputStream raw;
    public String shortcut8Value, shortcut9Value, shortcut10Value, crsOptionsText, layersValue, crsOriginLabel,
            coordinateDisplayValue, forwardAngleValue, sidewaysAngleValue, antennaHeightText, crsDatum, landValue,
            ellipsoidValue, shiftPointEntry, currentLine, crsShiftPoints, crsEllipsoid, crsDatumCode, maxDeviationText,
            fixTypeValue, accuracyValidity, handValue, unitsText, selectedCoordinateSystem, coordinateSystemValue,
            gpsOptionsText, walkThroughState, helpValue;
    public String[] crsMethodOptions, splitValues, crsShiftPointEntries, landNames, shiftPointParts, ellipsoidNames,
            splitCrsLine, coordinateSystems, unitsOptions, gpsOptions;
    public DecimalFormatSymbols decimal_symbols;
    public DecimalFormat decimal_format;
    public double convertedValue;
    public int counter, shiftPointIndex, stepIndex;

    /**
     * Fills every view from the intent extras, builds the option lists, attaches the listeners and
     * registers the sensors. Every extra used with equals, split or parseInt must be present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_instellingen);

// oproepparameters ophalen
        doorheenIntent = getIntent();
        antennaHeightValue = doorheenIntent.getStringExtra("antennehoogte");
        landValue = doorheenIntent.getStringExtra("land");
        ellipsoidValue = doorheenIntent.getStringExtra("ellipsoid");
        coordinateSystemValue = doorheenIntent.getStringExtra("coordinatenstelsel");
        doorheenIntent.getStringExtra("coordinatenstelsels");
        tiltValue = doorheenIntent.getStringExtra("hellingcorrectie");
        gisMethodValue = doorheenIntent.getStringExtra("gismethode");
        helpValue = doorheenIntent.getStringExtra("hulp");
        mapTypeValue = doorheenIntent.getStringExtra("kaarttype");
        forwardAngleValue = doorheenIntent.getStringExtra("beginhoek_voorwaarts");
        sidewaysAngleValue = doorheenIntent.getStringExtra("beginhoek_zijwaarts");
        followValue = doorheenIntent.getStringExtra("volgen");
        coordinateDisplayValue = doorheenIntent.getStringExtra("coordinaatweergave");
        layersValue = doorheenIntent.getStringExtra("lagen");
        unitsValue = doorheenIntent.getStringExtra("meeteenheden");
        phoneGpsValue = doorheenIntent.getStringExtra("telefoon_GPS_bruikbaar");
        visibleSetting = doorheenIntent.getStringExtra("zichtbaarheid_snelknoppen");
        shortcut1Value = doorheenIntent.getStringExtra("snelknop1");
        shortcut2Value = doorheenIntent.getStringExtra("snelknop2");
        shortcut3Value = doorheenIntent.getStringExtra("snelknop3");
        shortcut4Value = doorheenIntent.getStringExtra("snelknop4");
        shortcut5Value = doorheenIntent.getStringExtra("snelknop5");
        shortcut6Value = doorheenIntent.getStringExtra("snelknop6");
        shortcut7Value = doorheenIntent.getStringExtra("snelknop7");
        shortcut8Value = doorheenIntent.getStringExtra("snelknop8");
        shortcut9Value = doorheenIntent.getStringExtra("snelknop9");
        shortcut10Value = doorheenIntent.getStringExtra("snelknop10");
        maxDeviationText = doorheenIntent.getStringExtra("max_afwijking");
        fixTypeValue = doorheenIntent.getStringExtra("fixtype");
        accuracyValidity = doorheenIntent.getStringExtra("afwijkingsgeldigheid");
        handValue = doorheenIntent.getStringExtra("hand");
        customParamsRaw = doorheenIntent.getStringExtra("aangepaste_parameters");
        // The custom parameters arrive as one "|" separated string. Fields 0 to 13 fill the
        // parameter views, 14 is the file path, 15 the geoid and 16 the projection name, so the
        // string must split into at least 17 fields.
        customParams = customParamsRaw.split("\\|");
        shiftParamsRaw = doorheenIntent.getStringExtra("shift_naar_pos");
        // Shift settings: field 0 is "ja" when the shift applies, fields 1 to 3 are the known X, Y
        // and Z, and fields 4 to 6 are the measured X, Y and Z.
        shiftParams = shiftParamsRaw.split("\\|");
        shiftPointsRaw = doorheenIntent.getStringExtra("shiftpunten");
        // Shift points are split on "&". Each point is split again on "|", with the measured X, Y
        // and Z in fields 1 to 3.
        shiftPointEntries = shiftPointsRaw.split("\\&");

// advertentie
        advertisement = doorheenIntent.getStringExtra("advertentie");
        advertisementView = (AdView) findViewById(R.id.AVW_ISL_advertentie);
        // Ads are set up and requested only when the caller passes "ja". Any other value hides the
        // ad view.
        if (advertisement.equals("ja")) {
            b.f.b.c_2.K(this, new c.c.b.b.a.w.c_2() {
                @Override
                public void a(c.c.b.b.a.w.b_2 initializationStatus) { }
            });
            c.c.b.b.a.e_2 adRequest = new c.c.b.b.a.e_2.a_2().a();
            advertisementView.a(adRequest);
        } else advertisementView.setVisibility(View.GONE);

        // selectedCoordinateSystem is the value the ellipsoid listener preselects. The walk
        // through may replace it further down.
        selectedCoordinateSystem = coordinateSystemValue;

// walk through
        stepIndex = Integer.parseInt(doorheenIntent.getStringExtra("walk_through_nummer")) + 1;
        walkThroughState = doorheenIntent.getStringExtra("walk_through");

        gisMethodTable = (TableLayout) findViewById(R.id.TBL_ISL_gismethode);
        helpTable = (TableLayout) findViewById(R.id.TBL_ISL_hulp);
        crsMethodTable = (TableLayout) findViewById(R.id.TBL_ISL_crs);
        titleLabel = (TextView) findViewById(R.id.LBL_ISL_titel);
        shiftTable = (TableLayout) findViewById(R.id.TBL_ISL_shift);
        forwardAngleView = (TextView) findViewById(R.id.LBL_ISL_HLP_beginhoek_voorwaarts);
        sidewaysAngleView = (TextView) findViewById(R.id.LBL_ISL_HLP_beginhoek_zijwaarts);
        antennaHeightView = (TextView) findViewById(R.id.LBL_ISL_antennehoogtewaarde);
        maxDeviationView = (TextView) findViewById(R.id.LBL_ISL_max_afwijking);
        expertTitleView = (TextView) findViewById(R.id.LBL_ISL_experttitel);
        expertWarningView = (TextView) findViewById(R.id.LBL_ISL_expertverklaring);
        expertDescriptionView = (TextView) findViewById(R.id.LBL_ISL_expertweergave);
        customParamsLabel = (TextView) findViewById(R.id.LBL_ISL_aangepaste_parameters);
        acceptedAccuracyView = (TextView) findViewById(R.id.LBL_ISL_geaccepteerde_nauwkeurigheid);
        positionShiftView = (TextView) findViewById(R.id.LBL_ISL_positieverschuiving);
        aView = (TextView) findViewById(R.id.LBL_ISL_a);
        azimuthView = (TextView) findViewById(R.id.LBL_ISL_azimuth);
        centralMeridianView = (TextView) findViewById(R.id.LBL_ISL_central_meridian);
        inverseFlatteningView = (TextView) findViewById(R.id.LBL_ISL_een_gedeeld_door_f);
        falseEastingView = (TextView) findViewById(R.id.LBL_ISL_false_easting);
        falseNorthingView = (TextView) findViewById(R.id.LBL_ISL_false_northing);
        geoidView = (TextView) findViewById(R.id.LBL_ISL_geoid);
        latitudeOfCenterView = (TextView) findViewById(R.id.LBL_ISL_latitude_of_center);
        latitudeOfOriginView = (TextView) findViewById(R.id.LBL_ISL_latitude_of_origin);
        longitudeOfCenterView = (TextView) findViewById(R.id.LBL_ISL_longitude_of_center);
        pseudoStandardParallel1View = (TextView) findViewById(R.id.LBL_ISL_pseudo_standard_parallel_1);
        rectifiedGridAngleView = (TextView) findViewById(R.id.LBL_ISL_rectified_grid_angle);
        scaleFactorView = (TextView) findViewById(R.id.LBL_ISL_scale_factor);
        standardParallel1View = (TextView) findViewById(R.id.LBL_ISL_standard_parallel_1);
        standardParallel2View = (TextView) findViewById(R.id.LBL_ISL_standard_parallel_2);
        fixedXView = (TextView) findViewById(R.id.LBL_ISL_x_positie_bekend);
        measuredXView = (TextView) findViewById(R.id.LBL_ISL_x_positie_gemeten);
        fixedYView = (TextView) findViewById(R.id.LBL_ISL_y_positie_bekend);
        measuredYView = (TextView) findViewById(R.id.LBL_ISL_y_positie_gemeten);
        fixedZView = (TextView) findViewById(R.id.LBL_ISL_z_positie_bekend);
        measuredZView = (TextView) findViewById(R.id.LBL_ISL_z_positie_gemeten);

// eerste shiftpunt alvast weergeven
        if (shiftPointsRaw.length() > 0) {
            String[] pointParts = shiftPointEntries[0].split("\\|");
            measuredXView.setText(pointParts[1]);
            measuredYView.setText(pointParts[2]);
            measuredZView.setText(pointParts[3]);
        }

// aangepaste parameters plaatsen
        aView.setText(customParams[0]);
        azimuthView.setText(customParams[1]);
        centralMeridianView.setText(customParams[2]);
        inverseFlatteningView.setText(customParams[3]);
        falseEastingView.setText(customParams[4]);
        falseNorthingView.setText(customParams[5]);
        latitudeOfCenterView.setText(customParams[6]);
        latitudeOfOriginView.setText(customParams[7]);
        longitudeOfCenterView.setText(customParams[8]);
        pseudoStandardParallel1View.setText(customParams[9]);
        rectifiedGridAngleView.setText(customParams[10]);
        scaleFactorView.setText(customParams[11]);
        standardParallel1View.setText(customParams[12]);
        standardParallel2View.setText(customParams[13]);
        filePath = customParams[14];
        geoidView.setText(customParams[15]);

// shift flag toepassen
        shiftCheckBox = (CheckBox) findViewById(R.id.CBX_ISL_shift_toepassen);
        LinearLayout.LayoutParams shiftCheckBoxParams = (LinearLayout.LayoutParams) shiftCheckBox.getLayoutParams();
        shiftCheckBox.setText("");
        // Only "ja" turns the shift on and shows its table. Any other value turns it off and hides
        // the table.
        if (shiftParams[0].equals("ja")) {
            if (!shiftCheckBox.isChecked()) shiftCheckBox.toggle();
            shiftTable.setVisibility(View.VISIBLE);
        } else {
            if (shiftCheckBox.isChecked()) shiftCheckBox.toggle();
            shiftTable.setVisibility(View.GONE);
        }

// bekende en gemeten posities weergeven
        fixedXView.setText(shiftParams[1]); fixedYView.setText(shiftParams[2]); fixedZView.setText(shiftParams[3]);
        measuredXView.setText(shiftParams[4]); measuredYView.setText(shiftParams[5]); measuredZView.setText(shiftParams[6]);

// expertlayout ophalen
        expertSettingsLayout = (LinearLayout) findViewById(R.id.LLT_INS_aangepaste_parameters);
        expertPanel = (LinearLayout) findViewById(R.id.LLT_INS_expertinstellingen);
        expertPanel.setVisibility(View.GONE);

        // Mode 0 is Context.MODE_PRIVATE. The unit listener reads and writes these same activity
        // preferences.
        voorkeuren = getPreferences(0);

        forwardAngleView.setText(forwardAngleValue);
        sidewaysAngleView.setText(sidewaysAngleValue);

// spinners
        coordinateSpinnerParams = (LinearLayout.LayoutParams) (coordSystemSpinner = (Spinner) findViewById(R.id.CBX_ISL_coordinatenstelselwaarde2)).getLayoutParams();
        unitsSpinnerParams = (LinearLayout.LayoutParams) (unitsSpinner = (Spinner) findViewById(R.id.CBX_ISL_meeteenhedenwaarde)).getLayoutParams();
        displaySpinnerParams = (LinearLayout.LayoutParams) (displaySpinner = (Spinner) findViewById(R.id.CBX_ISL_coordinaatweergavewaarde)).getLayoutParams();
        landSpinnerParams = (LinearLayout.LayoutParams) (landSpinner = (Spinner) findViewById(R.id.CBX_ISL_landwaarde)).getLayoutParams();
        shiftPointSpinnerParams = (LinearLayout.LayoutParams) (shiftPointSpinner = (Spinner) findViewById(R.id.CBX_ISL_puntwaarde)).getLayoutParams();
        transformationSpinnerParams = (LinearLayout.LayoutParams) (transformationSpinner = (Spinner) findViewById(R.id.CBX_ISL_transformatiemethode)).getLayoutParams();
        phoneGpsSpinnerParams = (LinearLayout.LayoutParams) (phoneGpsSpinner = (Spinner) findViewById(R.id.CBX_ISL_telefoongps_bruikbaar)).getLayoutParams();
        crsMethodSpinnerParams = (LinearLayout.LayoutParams) (crsMethodSpinner = (Spinner) findViewById(R.id.CBX_ISL_crsmethodewaarde)).getLayoutParams();
        ellipsoidSpinnerParams = (LinearLayout.LayoutParams) (ellipsoidSpinner = (Spinner) findViewById(R.id.CBX_ISL_ellipsoidwaarde)).getLayoutParams();

// menulabels
        mainSettingsLabel = (TextView) findViewById(R.id.LBL_ISL_hoofdinstellingen);
        mainSettingsLabel.setSingleLine(true);
        mainSettingsLabel.setText(getResources().getString(R.string.STR_hoofdinstellingen));
        phoneGpsLabel = (TextView) findViewById(R.id.LBL_ISL_telefoongps);
        phoneGpsLabel.setSingleLine(true);
        phoneGpsLabel.setText(getResources().getString(R.string.STR_telefoongps));
        displayLabel = (TextView) findViewById(R.id.LBL_ISL_weergave);
        displayLabel.setSingleLine(true);
        displayLabel.setText(getResources().getString(R.string.STR_weergave));
        functionalityLabel = (TextView) findViewById(R.id.LBL_ISL_functionaliteit);
        functionalityLabel.setSingleLine(true);
        functionalityLabel.setText(getResources().getString(R.string.STR_functionaliteit));
        functionalityExpertLabel = (TextView) findViewById(R.id.LBL_ISL_functionaliteit_expert);
        functionalityExpertLabel.setSingleLine(true);
        functionalityExpertLabel.setText(getResources().getString(R.string.STR_functionaliteit));
        sensorsLabel = (TextView) findViewById(R.id.LBL_ISL_sensoren);
        sensorsLabel.setSingleLine(true);
        sensorsLabel.setText(getResources().getString(R.string.STR_sensoren));
        titleLabel = (TextView) findViewById(R.id.LBL_ISL_titel); titleLabel.setSingleLine(true); titleLabel.setText(getResources().getString(R.string.STR_instellingen));

        // keuzeknoppen
        LinearLayout.LayoutParams gisMethodYesParams = (LinearLayout.LayoutParams) (gisMethodOn = (RadioButton) findViewById(R.id.RDB_ISL_gis_methode_aan)).getLayoutParams();
        gisMethodOn.setText(getResources().getString(R.string.STR_aan));
        LinearLayout.LayoutParams gisMethodNoParams = (LinearLayout.LayoutParams) (gisMethodOff = (RadioButton) findViewById(R.id.RDB_ISL_gis_methode_uit)).getLayoutParams();
        gisMethodOff.setText(getResources().getString(R.string.STR_uit));
        LinearLayout.LayoutParams codeMethodYesParams = (LinearLayout.LayoutParams) (codeMethodOn = (RadioButton) findViewById(R.id.RDB_ISL_code_methode_aan)).getLayoutParams();
        codeMethodOn.setText(getResources().getString(R.string.STR_aan));
        LinearLayout.LayoutParams codeMethodNoParams = (LinearLayout.LayoutParams) (codeMethodOff = (RadioButton) findViewById(R.id.RDB_ISL_code_methode_uit)).getLayoutParams();
        codeMethodOff.setText(getResources().getString(R.string.STR_uit));
        LinearLayout.LayoutParams helpYesParams = (LinearLayout.LayoutParams) (helpOn = (RadioButton) findViewById(R.id.RDB_ISL_hulp_aan)).getLayoutParams();
        helpOn.setText(getResources().getString(R.string.STR_aan));
        LinearLayout.LayoutParams helpNoParams = (LinearLayout.LayoutParams) (helpOff = (RadioButton) findViewById(R.id.RDB_ISL_hulp_uit)).getLayoutParams();
        helpOff.setText(getResources().getString(R.string.STR_uit));
        LinearLayout.LayoutParams maptypeNoneParams = (LinearLayout.LayoutParams) (mapTypeNone = (RadioButton) findViewById(R.id.RDB_ISL_maptype_geen)).getLayoutParams();
        mapTypeNone.setText(getResources().getString(R.string.STR_geen));
        LinearLayout.LayoutParams maptypeMapParams = (LinearLayout.LayoutParams) (mapTypeMap = (RadioButton) findViewById(R.id.RDB_ISL_maptype_kaart)).getLayoutParams();
        mapTypeMap.setText(getResources().getString(R.string.STR_kaart));
        LinearLayout.LayoutParams maptypeDarkMapParams = (LinearLayout.LayoutParams) (mapTypeDarkMap = (RadioButton) findViewById(R.id.RDB_ISL_maptype_kaart_donker)).getLayoutParams();
        mapTypeDarkMap.setText(getResources().getString(R.string.STR_kaart_donker));
        LinearLayout.LayoutParams maptypeSatParams = (LinearLayout.LayoutParams) (mapTypeSatellite = (RadioButton) findViewById(R.id.RDB_ISL_maptype_sateliet)).getLayoutParams();
        mapTypeSatellite.setText(getResources().getString(R.string.STR_satelliet));
        followYesParams = (LinearLayout.LayoutParams) (followYes = (RadioButton) findViewById(R.id.RDB_ISL_volg_ja)).getLayoutParams();
        followYes.setText(getResources().getString(R.string.STR_ja));
        followNoParams = (LinearLayout.LayoutParams) (followNo = (RadioButton) findViewById(R.id.RDB_ISL_volg_nee)).getLayoutParams();
        followNo.setText(getResources().getString(R.string.STR_nee));
        LinearLayout.LayoutParams leftHandedParams = (LinearLayout.LayoutParams) (leftHanded = (RadioButton) findViewById(R.id.RDB_ISL_linkshandig)).getLayoutParams();
        leftHanded.setText(getResources().getString(R.string.STR_links));
        LinearLayout.LayoutParams rightHandedParams = (LinearLayout.LayoutParams) (rightHanded = (RadioButton) findViewById(R.id.RDB_ISL_rechtshandig)).getLayoutParams();
        rightHanded.setText(getResources().getString(R.string.STR_rechts));
        LinearLayout.LayoutParams dgpsParams = (LinearLayout.LayoutParams) (dgpsOption = (RadioButton) findViewById(R.id.RDB_ISL_DGPS)).getLayoutParams();
        dgpsOption.setText("DGPS");
        LinearLayout.LayoutParams floatParams = (LinearLayout.LayoutParams) (floatOption = (RadioButton) findViewById(R.id.RDB_ISL_float)).getLayoutParams();
        floatOption.setText("Float");
        LinearLayout.LayoutParams validityDistanceParams = (LinearLayout.LayoutParams) (validityDistanceOption = (RadioButton) findViewById(R.id.RDB_ISL_geldigheid_afstand)).getLayoutParams();
        validityDistanceOption.setText(getResources().getString(R.string.STR_afstand));
        LinearLayout.LayoutParams validityFixTypeParams = (LinearLayout.LayoutParams) (validityFixTypeOption = (RadioButton) findViewById(R.id.RDB_ISL_geldigheid_fixtype)).getLayoutParams();
        validityFixTypeOption.setText(getResources().getString(R.string.STR_fix_type));
        LinearLayout.LayoutParams rtkParams = (LinearLayout.LayoutParams) (rtkOption = (RadioButton) findViewById(R.id.RDB_ISL_RTK)).getLayoutParams();
        rtkOption.setText("RTK");
        LinearLayout.LayoutParams spsParams = (LinearLayout.LayoutParams) (spsOption = (RadioButton) findViewById(R.id.RDB_ISL_SPS)).getLayoutParams();
        spsOption.setText("SPS");
        LinearLayout.LayoutParams tiltOffParams = (LinearLayout.LayoutParams) (tiltOff = (RadioButton) findViewById(R.id.RDB_ISL_hellingcorrectie_uit)).getLayoutParams();
        tiltOff.setText(getResources().getString(R.string.STR_uit));
        LinearLayout.LayoutParams tiltOnParams = (LinearLayout.LayoutParams) (tiltOn = (RadioButton) findViewById(R.id.RDB_ISL_hellingcorrectie_aan)).getLayoutParams();
        tiltOn.setText(getResources().getString(R.string.STR_aan));

// radiogroepen
        followGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_volg_huidige_locatie);
        gisMethodGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_gis_methode);
        codeMethodGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_code_methode);
        helpGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_hulp);
        mapTypeGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_maptype);
        tiltGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_hellingcorrectie);
        gisMethodParams = (LinearLayout.LayoutParams) gisMethodGroup.getLayoutParams();
        codeMethodParams = (LinearLayout.LayoutParams) codeMethodGroup.getLayoutParams();
        helpParams = (LinearLayout.LayoutParams) helpGroup.getLayoutParams();
        tiltGroupParams = (LinearLayout.LayoutParams) tiltGroup.getLayoutParams();
        mapTypeGroupParams = (LinearLayout.LayoutParams) mapTypeGroup.getLayoutParams();
        followGroupParams = (LinearLayout.LayoutParams) followGroup.getLayoutParams();

        LinearLayout.LayoutParams fixTypeGroupParams = (LinearLayout.LayoutParams) (fixTypeGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_fixtype)).getLayoutParams();
        LinearLayout.LayoutParams validityTypeGroupParams = (LinearLayout.LayoutParams) (validityTypeGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_type_geldigheid)).getLayoutParams();
        LinearLayout.LayoutParams handGroupParams = (LinearLayout.LayoutParams) (handGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_handen)).getLayoutParams();

        fixTypeRow = (TableRow) findViewById(R.id.TBR_ISL_fixtype);
        maxDeviationRow = (TableRow) findViewById(R.id.TBR_ISL_max_afwijking);
        validityTypeRow = (TableRow) findViewById(R.id.TBR_ISL_type_geldigheid);
        validityTypeRow.setVisibility(View.VISIBLE);
        handRow = (TableRow) findViewById(R.id.TBR_ISL_welke_hand);
        azimuthRow = (TableRow) findViewById(R.id.TBR_ISL_azimuth);
        centralMeridianRow = (TableRow) findViewById(R.id.TBR_ISL_central_meridian);
        falseEastingRow = (TableRow) findViewById(R.id.TBR_ISL_false_easting);
        falseNorthingRow = (TableRow) findViewById(R.id.TBR_ISL_false_northing);
        TableRow geoidRow = (TableRow) findViewById(R.id.TBR_ISL_geoid);
        latitudeOfCenterRow = (TableRow) findViewById(R.id.TBR_ISL_latitude_of_center);
        latitudeOfOriginRow = (TableRow) findViewById(R.id.TBR_ISL_latitude_of_origin);
        longitudeOfCenterRow = (TableRow) findViewById(R.id.TBR_ISL_longitude_of_center);
        pseudoStandardParallel1Row = (TableRow) findViewById(R.id.TBR_ISL_pseudo_standard_parallel_1);
        rectifiedGridAngleRow = (TableRow) findViewById(R.id.TBR_ISL_rectified_grid_angle);
        scaleFactorRow = (TableRow) findViewById(R.id.TBR_ISL_scale_factor);
        standardParallel1Row = (TableRow) findViewById(R.id.TBR_ISL_standard_parallel_1);
        standardParallel2Row = (TableRow) findViewById(R.id.TBR_ISL_standard_parallel_2);

// geldigheid volgens fix type of afstand bij opstart
        if (accuracyValidity.equals("fixtype")) {
            if (!validityFixTypeOption.isChecked()) {
                validityFixTypeOption.toggle();
            }
            fixTypeRow.setVisibility(View.VISIBLE);
            maxDeviationRow.setVisibility(View.GONE);
        } else {
            if (!validityDistanceOption.isChecked()) {
                validityDistanceOption.toggle();
            }
            fixTypeRow.setVisibility(View.GONE);
            maxDeviationRow.setVisibility(View.VISIBLE);
        }

        // An unknown or empty fix type selects SPS.
        switch (fixTypeValue) {
            case "RTK":
                if (!rtkOption.isChecked()) {
                    rtkOption.toggle();
                }
                break;
            case "DGPS":
                if (!dgpsOption.isChecked()) {
                    dgpsOption.toggle();
                }
                break;
            case "Float":
                if (!floatOption.isChecked()) {
                    floatOption.toggle();
                }
                break;
            default:
                if (!spsOption.isChecked()) {
                    spsOption.toggle();
                }
                break;
        }

        // "aan" turns on the GIS method and "code" the code method; anything else turns both off.
        // From here the two are never on together.
        if (gisMethodValue.equals("aan")) {
            if (!gisMethodOn.isChecked()) gisMethodOn.toggle();
            if (!codeMethodOff.isChecked()) codeMethodOff.toggle();
        } else if (gisMethodValue.equals("code")) {
            if (!gisMethodOff.isChecked()) gisMethodOff.toggle();
            if (!codeMethodOn.isChecked()) codeMethodOn.toggle();
        } else {
            if (!gisMethodOff.isChecked()) gisMethodOff.toggle();
            if (!codeMethodOff.isChecked()) codeMethodOff.toggle();
        }

        if (helpValue.equals("aan")) {
            if (!helpOn.isChecked()) helpOn.toggle();
        } else {
            if (!helpOff.isChecked()) helpOff.toggle();
        }

// kaarttype
        if (mapTypeValue.equals(getResources().getString(R.string.STR_geen))) {
            if (!mapTypeNone.isChecked()) mapTypeNone.toggle();
        } else if (mapTypeValue.equals(getResources().getString(R.string.STR_satelliet))) {
            if (!mapTypeSatellite.isChecked()) mapTypeSatellite.toggle();
        } else if (mapTypeValue.equals(getResources().getString(R.string.STR_kaart_donker))) {
            if (!mapTypeDarkMap.isChecked()) mapTypeDarkMap.toggle();
        } else {
            if (!mapTypeMap.isChecked()) mapTypeMap.toggle();
        }

        antennaHeightView.setText(antennaHeightValue);
        maxDeviationView.setText(maxDeviationText);

        expertTitleView.setText(getResources().getString(R.string.STR_expert_instellingen));
        expertWarningView.setText(getResources().getString(R.string.STR_verander_de_onderstaande_instellingen_alleen_als_U_weet_wat_u_doet));
        expertDescriptionView.setText(getResources().getString(R.string.STR_expert_weergave));
        acceptedAccuracyView.setText(getResources().getString(R.string.STR_geaccepteerde_nauwkeurigheid));
        positionShiftView.setText(getResources().getString(R.string.STR_positieverschuiving));
        customParamsLabel.setText(getResources().getString(R.string.STR_aangepaste_parameters));

// huidige locatie volgen
        if (followValue.equals(getResources().getString(R.string.STR_nee))) {
            if (!followNo.isChecked()) followNo.toggle();
        } else {
            if (!followYes.isChecked()) followYes.toggle();
        }

        // Only "links" selects left-handed; every other value selects right-handed.
        if (handValue.equals("links")) {
            if (!leftHanded.isChecked()) leftHanded.toggle();
        } else {
            if (!rightHanded.isChecked()) rightHanded.toggle();
        }

// coordinaatweergave
        displayOptionsText = getResources().getString(R.string.STR_latlonalt) + "|" + getResources().getString(R.string.STR_xyz) + "|" + getResources().getString(R.string.STR_nez);
        displayOptions = displayOptionsText.split("\\|");
        // The options are sorted by their translated text, so their positions differ per language.
        // The saved value is matched by text, not by index.
        Arrays.sort(displayOptions);
        ArrayAdapter<String> details = new DisplayOptionsAdapter(this, R.layout.hlp_rij, displayOptions);
        displaySpinner.setAdapter(details);
        beginPositie = 0;
        // A linear search for the saved text; with no match the spinner stays on position 0. The
        // spinners below use the same search.
        while (beginPositie < displaySpinner.getCount()) {
            if (displaySpinner.getItemAtPosition(beginPositie).toString().equals(coordinateDisplayValue)) {
                displaySpinner.setSelection(beginPositie);
                break;
            }
            beginPositie++;
        }

        // Tilt correction is compared with the translated "on"; anything else selects off.
        if (tiltValue.equals(getResources().getString(R.string.STR_aan))) {
            if (!tiltOn.isChecked()) tiltOn.toggle();
        } else {
            if (!tiltOff.isChecked()) tiltOff.toggle();
        }

// coordinatenstelsels uit de raw resource inlezen
        uniqueLands = new HashSet<>();
        crsNamesFirst = new ArrayList<>();
        crsNamesSecond = new ArrayList<>();
        crsNamesThird = new ArrayList<>();
        rawLines = new ArrayList<String>();

        // The coordinate systems come from a raw resource looked up by name at runtime. Each line
        // holds land, ellipsoid and system as its first three "~" fields.
        raw = getResources().openRawResource(getResources()
                .getIdentifier("coordinatenstelsels", "raw", getPackageName()));
        try {
            lezer = new BufferedReader(new InputStreamReader(raw));
            while ((currentLine = lezer.readLine()) != null) {
                rawLines.add(currentLine);
            }
            lezer.close();
        } catch (Exception e) {
            // A read failure is reported and leaves rawLines with whatever lines were read,
            // possibly none. The land list may then come out empty.
            reportError(e.getStackTrace(), "ACT_instellingen-oncreate", "", "");
        }

        // sleutels land, land~ellipsoid en land~ellipsoid~stelsel per regel
        for (int i = 0; i < rawLines.size(); i++) {
            currentLine = rawLines.get(i);
            splitCrsLine = currentLine.split("~");
            crsNamesFirst.add(splitCrsLine[0]);
            crsNamesSecond.add(splitCrsLine[0] + "~" + splitCrsLine[1]);
            crsNamesThird.add(splitCrsLine[0] + "~" + splitCrsLine[1] + "~" + splitCrsLine[2]);
        }

// meeteenheden
        unitsText = getResources().getString(R.string.STR_us_survey_feet) + "|" + getResources().getString(R.string.STR_meters) + "|" + getResources().getString(R.string.STR_international_feet);
        unitsOptions = unitsText.split("\\|");
        Arrays.sort(unitsOptions);
        ArrayAdapter<String> units = new UnitsAdapter(this, R.layout.hlp_rij, unitsOptions);
        unitsSpinner.setAdapter(units);

        String selectedUnits;
        // Saved unit codes are mapped to translated labels. An unknown code falls back to meters.
        switch (unitsValue) {
            case "m":
                selectedUnits = getResources().getString(R.string.STR_meters);
                break;
            case "sFT":
                selectedUnits = getResources().getString(R.string.STR_us_survey_feet);
                break;
            case "iFT":
                selectedUnits = getResources().getString(R.string.STR_international_feet);
                break;
            default:
                selectedUnits = getResources().getString(R.string.STR_meters);
        }

        beginPositie = 0;
        while (beginPositie < unitsSpinner.getCount()) {
            if (unitsSpinner.getItemAtPosition(beginPositie).toString().equals(selectedUnits)) {
                unitsSpinner.setSelection(beginPositie);
                break;
            }
            beginPositie++;
        }

// shiftpunten
        ArrayAdapter<String> punten = new ShiftPointAdapter(this, R.layout.hlp_rij, shiftPointEntries);
        shiftPointSpinner.setAdapter(punten);

// landen
        uniqueLands = new HashSet<>(crsNamesFirst);
        landNames = uniqueLands.toArray(new String[uniqueLands.size()]);
        Arrays.sort(landNames);
        ArrayAdapter<String> lands = new LandAdapter(this, R.layout.hlp_rij, landNames);
        landSpinner.setAdapter(lands);

        beginPositie = 0;
        while (beginPositie < landSpinner.getCount()) {
            if (landSpinner.getItemAtPosition(beginPositie).toString().equals(landValue)) {
                landSpinner.setSelection(beginPositie);
                break;
            }
            beginPositie++;
        }

// projecties
        transformationMethodsText = "Cassini_Soldner|" +
                "Hotine_Oblique_Mercator|" +
                "Hotine_Oblique_Mercator_Azimuth_Center|" +
                "Krovak|" +
                "Lambert_Conformal_Conic_1SP|" +
                "Lambert_Conformal_Conic_2SP|" +
                "Lambert_Conformal_Conic_2SP_Belgium|" +
                "Mercator_1SP|" +
                "Mercator_2SP|" +
                "Oblique_Stereographic|" +
                "Polar_Stereographic|" +
                "Transverse_Mercator|" +
                "Transverse_Mercator_South_Orientated";
        // The projection names are fixed and not translated. Field 16 of the custom parameters
        // must match one of them exactly to be preselected.
        transformationMethods = transformationMethodsText.split("\\|");
        ArrayAdapter<String> transformations = new TransformationMethodAdapter(this, R.layout.hlp_rij, transformationMethods);
        transformationSpinner.setAdapter(transformations);
        beginPositie = 0;
        while (beginPositie < transformationSpinner.getCount()) {
            if (transformationSpinner.getItemAtPosition(beginPositie).toString().equals(customParams[16])) {
                transformationSpinner.setSelection(beginPositie);
                break;
            }
            beginPositie++;
        }

// crs methode
        if (ellipsoidValue.equals("Local")) {
            crsMethodTable.setVisibility(View.GONE);
            crsOriginLabel = getResources().getString(R.string.STR_lokalisatie);
            crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie) + "|" + getResources().getString(R.string.STR_lokalisatie_nieuw);
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
                crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie) + "|" + getResources().getString(R.string.STR_lokalisatie_nieuw);
            else crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie) + "|" + getResources().getString(R.string.STR_lokalisatie_nieuw) + "|" + getResources().getString(R.string.STR_aangepast);
        }
        else if (ellipsoidValue.equals("Custom")) {
            crsMethodTable.setVisibility(View.GONE);
            crsOriginLabel = getResources().getString(R.string.STR_aangepast);
            crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie) + "|" + getResources().getString(R.string.STR_lokalisatie_nieuw);
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
                crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie);
            else crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie) + "|" + getResources().getString(R.string.STR_aangepast);
        }
        else {
            crsMethodTable.setVisibility(View.VISIBLE);
            crsOriginLabel = getResources().getString(R.string.STR_voorgedefinieerd);
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
                crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie);
            else crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie) + "|" + getResources().getString(R.string.STR_aangepast);
        }
        // The preselected label must be in this option list. If it is not, the spinner stays on
        // its first option.
        crsMethodOptions = crsOptionsText.split("\\|");
        ArrayAdapter<String> crsOrigins = new CrsMethodAdapter(this, R.layout.hlp_rij, crsMethodOptions);
        crsMethodSpinner.setAdapter(crsOrigins);
        beginPositie = 0;
        while (beginPositie < crsMethodSpinner.getCount()) {
            if (crsMethodSpinner.getItemAtPosition(beginPositie).toString().equals(crsOriginLabel)) {
                crsMethodSpinner.setSelection(beginPositie);
                break;
            }
            beginPositie++;
        }

// paneel met aangepaste parameters tonen of verbergen
        if (crsOriginLabel.equals(getResources().getString(R.string.STR_aangepast))) {
            expertSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            expertSettingsLayout.setVisibility(View.GONE);
        }

// GPS van de telefoon gebruiken of niet
        gpsOptionsText = getResources().getString(R.string.STR_ja) + "|" + getResources().getString(R.string.STR_alleen_nmea) + "|" + getResources().getString(R.string.STR_nee);
        gpsOptions = gpsOptionsText.split("\\|");
        ArrayAdapter<String> gpsAdapter = new PhoneGpsAdapter(this, R.layout.hlp_rij, gpsOptions);
        phoneGpsSpinner.setAdapter(gpsAdapter);

        beginPositie = 0;
        while (beginPositie < phoneGpsSpinner.getCount()) {
            // The saved phone GPS value is matched against the translated yes, NMEA only and no
            // labels.
            if (phoneGpsSpinner.getItemAtPosition(beginPositie).toString().equals(phoneGpsValue)) {
                phoneGpsSpinner.setSelection(beginPositie);
                break;
            }
            beginPositie++;
        }

// icoontjes
        coordinateSystemIconParams = (LinearLayout.LayoutParams) (coordinateSystem2Icon = (ImageView) findViewById(R.id.IMG_ISL_coordinatenstelsel2)).getLayoutParams();
        landIconParams = (LinearLayout.LayoutParams) (landIcon = (ImageView) findViewById(R.id.IMG_ISL_land)).getLayoutParams();
        ellipsoidIconParams = (LinearLayout.LayoutParams) (ellipsoidIcon = (ImageView) findViewById(R.id.IMG_ISL_ellipsoid)).getLayoutParams();
        LinearLayout.LayoutParams fixTypeIconParams = (LinearLayout.LayoutParams) (fixTypeIcon = (ImageView) findViewById(R.id.IMG_ISL_fixtype)).getLayoutParams();
        LinearLayout.LayoutParams maxDeviationIconParams = (LinearLayout.LayoutParams) (maxDeviationIcon = (ImageView) findViewById(R.id.IMG_ISL_max_afwijking)).getLayoutParams();
        LinearLayout.LayoutParams validityIconParams = (LinearLayout.LayoutParams) (validityIcon = (ImageView) findViewById(R.id.IMG_ISL_type_geldigheid)).getLayoutParams();
        LinearLayout.LayoutParams handsIconParams = (LinearLayout.LayoutParams) (handsIcon = (ImageView) findViewById(R.id.IMG_ISL_handen)).getLayoutParams();
        LinearLayout.LayoutParams shiftPointIconParams = (LinearLayout.LayoutParams) (shiftPointIcon = (ImageView) findViewById(R.id.IMG_ISL_shiftpunt)).getLayoutParams();
        LinearLayout.LayoutParams shiftIconParams = (LinearLayout.LayoutParams) (shiftIcon = (ImageView) findViewById(R.id.IMG_ISL_shift)).getLayoutParams();
        LinearLayout.LayoutParams fixedXIconParams = (LinearLayout.LayoutParams) (fixedXIcon = (ImageView) findViewById(R.id.IMG_ISL_x_positie_bekend)).getLayoutParams();
        LinearLayout.LayoutParams measuredXIconParams = (LinearLayout.LayoutParams) (measuredXIcon = (ImageView) findViewById(R.id.IMG_ISL_x_positie_gemeten)).getLayoutParams();
        LinearLayout.LayoutParams fixedYIconParams = (LinearLayout.LayoutParams) (fixedYIcon = (ImageView) findViewById(R.id.IMG_ISL_y_positie_bekend)).getLayoutParams();
        LinearLayout.LayoutParams measuredYIconParams = (LinearLayout.LayoutParams) (measuredYIcon = (ImageView) findViewById(R.id.IMG_ISL_y_positie_gemeten)).getLayoutParams();
        LinearLayout.LayoutParams fixedZIconParams = (LinearLayout.LayoutParams) (fixedZIcon = (ImageView) findViewById(R.id.IMG_ISL_z_positie_bekend)).getLayoutParams();
        LinearLayout.LayoutParams measuredZIconParams = (LinearLayout.LayoutParams) (measuredZIcon = (ImageView) findViewById(R.id.IMG_ISL_z_positie_gemeten)).getLayoutParams();
        antennaHeightIconParams = (LinearLayout.LayoutParams) (antennaHeightIcon = (ImageView) findViewById(R.id.IMG_ISL_antennehoogte)).getLayoutParams();
        unitsIconParams = (LinearLayout.LayoutParams) (unitsIcon = (ImageView) findViewById(R.id.IMG_ISL_meeteenheden)).getLayoutParams();
        displayIconParams = (LinearLayout.LayoutParams) (displayIcon = (ImageView) findViewById(R.id.IMG_ISL_coordinaatweergave)).getLayoutParams();
        followIconParams = (LinearLayout.LayoutParams) (followIcon = (ImageView) findViewById(R.id.IMG_ISL_volg_huidige_loctie)).getLayoutParams();
        mapTypeIconParams = (LinearLayout.LayoutParams) (mapTypeIcon = (ImageView) findViewById(R.id.IMG_ISL_maptype)).getLayoutParams();
        crsMethodIconParams = (LinearLayout.LayoutParams) (crsMethodIcon = (ImageView) findViewById(R.id.IMG_ISL_crsmethode)).getLayoutParams();
        gisIconParams = (LinearLayout.LayoutParams) (gisIcon = (ImageView) findViewById(R.id.IMG_ISL_gismethode)).getLayoutParams();
        codeIconParams = (LinearLayout.LayoutParams) (codeIcon = (ImageView) findViewById(R.id.IMG_ISL_codemethode)).getLayoutParams();
        aIconParams = (LinearLayout.LayoutParams) (aIcon = (ImageView) findViewById(R.id.IMG_ISL_a)).getLayoutParams();
        oneOverFlatteningIconParams = (LinearLayout.LayoutParams) (oneOverFlatteningIcon = (ImageView) findViewById(R.id.IMG_ISL_een_gedeeld_door_f)).getLayoutParams();
        latitudeOfOriginIconParams = (LinearLayout.LayoutParams) (latitudeOfOriginIcon = (ImageView) findViewById(R.id.IMG_ISL_latitude_of_origin)).getLayoutParams();
        transformationIconParams = (LinearLayout.LayoutParams) (transformationIcon = (ImageView) findViewById(R.id.IMG_ISL_transformatiemethode)).getLayoutParams();
        azimuthIconParams = (LinearLayout.LayoutParams) (azimuthIcon = (ImageView) findViewById(R.id.IMG_ISL_azimuth)).getLayoutParams();
        centralMeridianIconParams = (LinearLayout.LayoutParams) (centralMeridianIcon = (ImageView) findViewById(R.id.IMG_ISL_central_meridian)).getLayoutParams();
        falseEastingIconParams = (LinearLayout.LayoutParams) (falseEastingIcon = (ImageView) findViewById(R.id.IMG_ISL_false_easting)).getLayoutParams();
        falseNorthingIconParams = (LinearLayout.LayoutParams) (falseNorthingIcon = (ImageView) findViewById(R.id.IMG_ISL_false_northing)).getLayoutParams();
        geoidIconParams = (LinearLayout.LayoutParams) (geoidIcon = (ImageView) findViewById(R.id.IMG_ISL_geoid)).getLayoutParams();
        latitudeOfCenterIconParams = (LinearLayout.LayoutParams) (latitudeOfCenterIcon = (ImageView) findViewById(R.id.IMG_ISL_latitude_of_center)).getLayoutParams();
        longitudeOfCenterIconParams = (LinearLayout.LayoutParams) (longitudeOfCenterIcon = (ImageView) findViewById(R.id.IMG_ISL_longitude_of_center)).getLayoutParams();
        pseudoStandardParallel1IconParams = (LinearLayout.LayoutParams) (pseudoStandardParallel1Icon = (ImageView) findViewById(R.id.IMG_ISL_pseudo_standard_parallel_1)).getLayoutParams();
        rectifiedGridIconParams = (LinearLayout.LayoutParams) (rectifiedGridIcon = (ImageView) findViewById(R.id.IMG_ISL_rectified_grid_angle)).getLayoutParams();
        scaleFactorIconParams = (LinearLayout.LayoutParams) (scaleFactorIcon = (ImageView) findViewById(R.id.IMG_ISL_scale_factor)).getLayoutParams();
        standardParallel1IconParams = (LinearLayout.LayoutParams) (standardParallel1Icon = (ImageView) findViewById(R.id.IMG_ISL_standard_parallel_1)).getLayoutParams();
        standardParallel2IconParams = (LinearLayout.LayoutParams) (standardParallel2Icon = (ImageView) findViewById(R.id.IMG_ISL_standard_parallel_2)).getLayoutParams();
        tiltIconParams = (LinearLayout.LayoutParams) (tiltIcon = (ImageView) findViewById(R.id.IMG_ISL_hellingcorrectie)).getLayoutParams();
        phoneGpsIconParams = (LinearLayout.LayoutParams) (phoneGpsIcon = (ImageView) findViewById(R.id.IMG_ISL_telefoongps_bruikbaar)).getLayoutParams();

        lockedText = (TextView) findViewById(R.id.LBL_HLP_ISL_functionaliteit_uitzetten);
        lockedText.setText("0");

// walk through views
        closeButton = (ImageButton) findViewById(R.id.BTN_HWT_ISL_sluiten);
        closeParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        okButton = (ImageButton) findViewById(R.id.BTN_HWT_ISL_ok);
        okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        walkIconParams = (LinearLayout.LayoutParams) (walkIcon = (ImageView) findViewById(R.id.IMG_HWT_ISL_icoon)).getLayoutParams();
        walkTitleView = (TextView) findViewById(R.id.LBL_HWT_ISL_titel);
        walkTitleView.setText(getResources().getString(R.string.STR_walk_through));
        walkTitleView.setTypeface(null, Typeface.BOLD);
        walkTextView = (TextView) findViewById(R.id.LBL_HWT_ISL_tekst);
        walkTextView.setText("");
        walkTextView.setTypeface(null, Typeface.BOLD);
        walkLayoutParams = (LinearLayout.LayoutParams) (walkLayout = (LinearLayout) findViewById(R.id.LLT_HWT_ISL_walk_through)).getLayoutParams();
        // The walk through panel is shown only when the walk through state is "aan".
        if (walkThroughState.equals("aan"))
            walkLayout.setVisibility(View.VISIBLE);
        else
            walkLayout.setVisibility(View.GONE);

// opslaan en annuleren
        saveButton = (ImageButton) findViewById(R.id.BTN_ISL_opslaan); saveButtonParams = (LinearLayout.LayoutParams) saveButton.getLayoutParams();
        cancelButton = (ImageButton) findViewById(R.id.BTN_ISL_annuleren); cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

        // While the walk through is on, the ellipsoid listener preselects this fixed system
        // instead of the caller's value.
        if (walkThroughState.equals("aan")) selectedCoordinateSystem = "UTM1N/no height conversion";

// zichtbaarheid per app-variant
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
            gisMethodTable.setVisibility(View.GONE);
            helpTable.setVisibility(View.VISIBLE);
            functionalityLabel.setVisibility(View.VISIBLE);
            validityTypeRow.setVisibility(View.VISIBLE);
            if (!accuracyValidity.equals("fixtype")) maxDeviationRow.setVisibility(View.VISIBLE); else fixTypeRow.setVisibility(View.VISIBLE);
        }
        else if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglossurveyexpert")) {
            gisMethodTable.setVisibility(View.VISIBLE);
            helpTable.setVisibility(View.VISIBLE);
            functionalityLabel.setVisibility(View.VISIBLE);
            validityTypeRow.setVisibility(View.VISIBLE);
            handRow.setVisibility(View.VISIBLE);
            if (!accuracyValidity.equals("fixtype")) maxDeviationRow.setVisibility(View.VISIBLE); else fixTypeRow.setVisibility(View.VISIBLE);
        }
        else if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            gisMethodTable.setVisibility(View.VISIBLE);
            helpTable.setVisibility(View.GONE);
            functionalityLabel.setVisibility(View.VISIBLE);
        } else {
            gisMethodTable.setVisibility(View.VISIBLE);
            helpTable.setVisibility(View.VISIBLE);
            functionalityLabel.setVisibility(View.VISIBLE);
            if (!accuracyValidity.equals("fixtype")) maxDeviationRow.setVisibility(View.VISIBLE); else fixTypeRow.setVisibility(View.VISIBLE);
        }
        // Called once every view has been looked up and the per package visibility is set.
        walkThrough();

// tekstgroottes en hoogtes voor nestleon2go
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            walkTextView.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            walkTitleView.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            antennaHeightView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            functionalityLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            functionalityExpertLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            mainSettingsLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            sensorsLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            phoneGpsLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            titleLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            displayLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            expertTitleView.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            expertWarningView.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            expertDescriptionView.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            customParamsLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            acceptedAccuracyView.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            positionShiftView.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            aView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            azimuthView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            centralMeridianView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            inverseFlatteningView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            falseEastingView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            falseNorthingView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            geoidView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            latitudeOfCenterView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            latitudeOfOriginView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            longitudeOfCenterView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            pseudoStandardParallel1View.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            rectifiedGridAngleView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            scaleFactorView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            standardParallel1View.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            standardParallel2View.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            fixedXView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            measuredXView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            fixedYView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            measuredYView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            fixedZView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            measuredZView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));

            closeParams.height = (int) Math.round(Zalnezo_HST.controlHeight); okParams.height = (int) Math.round(Zalnezo_HST.controlHeight);

            cancelButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight); saveButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);

            // Spinners get 4 more than the control height; icons and buttons get the plain control
            // height.
            coordinateSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            unitsSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            ellipsoidSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            landSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            shiftPointSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            phoneGpsSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            crsMethodSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            transformationSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            walkIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            antennaHeightIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            displayIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            coordinateSystemIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            ellipsoidIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            gisIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            codeIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            aIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            oneOverFlatteningIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            latitudeOfOriginIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            transformationIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            azimuthIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            centralMeridianIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            falseEastingIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            falseNorthingIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            geoidIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            latitudeOfCenterIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            longitudeOfCenterIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            pseudoStandardParallel1IconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            rectifiedGridIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            scaleFactorIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            standardParallel1IconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            standardParallel2IconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            tiltIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            landIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            mapTypeIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            crsMethodIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            unitsIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            phoneGpsIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            followIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            displaySpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            followYesParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            followNoParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            gisMethodOn.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            gisMethodOff.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            codeMethodOn.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            codeMethodOff.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            helpOn.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            helpOff.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            tiltOn.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            tiltOff.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            mapTypeNone.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            mapTypeMap.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            mapTypeDarkMap.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            mapTypeSatellite.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            followYes.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            followNo.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            updateWidths();
        }

// luisteraars activeren
        gisMethodGroup.setOnCheckedChangeListener(new GisMethodCheckListener(this));
        codeMethodGroup.setOnCheckedChangeListener(new CodeMethodRadioListener(this));
        shiftCheckBox.setOnClickListener(new ShiftToggleClickListener(this));
        okButton.setOnClickListener(new WalkThroughOkClickListener(this));
        closeButton.setOnClickListener(new WalkThroughCloseClickListener(this));
        antennaHeightView.setOnClickListener(new AntennaHeightClickListener(this));
        maxDeviationView.setOnClickListener(new MaxDeviationClickListener(this));
        aView.setOnClickListener(new SemiMajorAxisClickListener(this));
        azimuthView.setOnClickListener(new AzimuthSettingClick(this));
        centralMeridianView.setOnClickListener(new CentralMeridianClickListener(this));
        inverseFlatteningView.setOnClickListener(new SettingsDividedByFClickListener(this));
        falseEastingView.setOnClickListener(new FalseEastingClick(this));
        falseNorthingView.setOnClickListener(new FalseNorthingClickListener(this));
        geoidView.setOnClickListener(new GeoidClickListener(this));
        latitudeOfCenterView.setOnClickListener(new LatitudeOfCenterClickListener(this));
        latitudeOfOriginView.setOnClickListener(new LatitudeOfOriginClickListener(this));
        longitudeOfCenterView.setOnClickListener(new CenterLongitudeClickListener(this));
        pseudoStandardParallel1View.setOnClickListener(new PseudoStandardParallel1ClickListener(this));
        rectifiedGridAngleView.setOnClickListener(new RectifiedGridAngleClickListener(this));
        scaleFactorView.setOnClickListener(new ScaleFactorClickListener(this));
        standardParallel1View.setOnClickListener(new SettingsStandardParallel1ClickListener(this));
        standardParallel2View.setOnClickListener(new StandardParallel2ClickListener(this));
        fixedXView.setOnClickListener(new KnownXClickListener(this));
        measuredXView.setOnClickListener(new MeasuredXClickListener(this));
        fixedYView.setOnClickListener(new KnownYClickListener(this));
        measuredYView.setOnClickListener(new MeasuredYClickListener(this));
        fixedZView.setOnClickListener(new KnownZClickListener(this));
        measuredZView.setOnClickListener(new MeasuredZClickListener(this));
        saveButton.setOnClickListener(new OpslaanClickListener(this));
        cancelButton.setOnClickListener(new SettingsCancelClickListener(this));
        // Predefined shows the table and hides the custom panel. Custom hides the table and first
        // shows a confirmation dialog, leaving the panel to that dialog's listeners. Any other
        // method hides both.
        crsMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String selectedMethod = crsMethodSpinner.getSelectedItem().toString();
                    if (selectedMethod.equals(getResources().getString(R.string.STR_voorgedefinieerd))) {
                        crsMethodTable.setVisibility(View.VISIBLE);
                        expertSettingsLayout.setVisibility(View.GONE);
                    } else if (selectedMethod.equals(getResources().getString(R.string.STR_aangepast))) {
                        crsMethodTable.setVisibility(View.GONE);
                        // waarschuwing voordat de expertinstellingen geopend worden
                        waarschuwing = new AlertDialog.Builder(ACT_instellingen.this);
                        waarschuwing.setTitle(getResources().getString(R.string.STR_waarschuwing));
                        waarschuwing.setMessage(getResources().getString(R.string.STR_u_opent_hiermee_expert_instellingen_Verkeerde_instellingen_kunnen_leiden_tot_verkeerde_resultaten_wilt_u_doorgaan));
                        waarschuwing.setPositiveButton(getResources().getString(R.string.STR_ja), new ExpertSettingsConfirmListener(this));
                        waarschuwing.setNegativeButton(getResources().getString(R.string.STR_nee), new ExpertSettingsDeclineListener(this));
                        waarschuwing.show();
                    } else {
                        crsMethodTable.setVisibility(View.GONE);
                        expertSettingsLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_crsmethodewaarde_onitemselect", "", "");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        coordSystemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Zalnezo_HST.logAction("Instellingen DXF: coordinatenstelsel");
                    // These are cleared first. A key with no matching line then leaves empty
                    // values, not those of the previously chosen system.
                    crsEllipsoid = "";
                    crsDatumCode = "";
                    crsDatum = "";
                    crsShiftPoints = "";
                    ArrayList<String> interestedLines = new ArrayList<String>(crsNamesThird);
                    String bezig = landSpinner.getSelectedItem().toString() + "~" + ellipsoidSpinner.getSelectedItem().toString() + "~" + coordSystemSpinner.getSelectedItem().toString();

                    // Every raw line with this land~ellipsoid~system key is visited. When there
                    // are several, the fields of the last one win.
                    int teller = interestedLines.indexOf(bezig);
                    while (teller > -1) {
                        // A raw line needs at least 37 "~" fields. Field 4 is the ellipsoid type,
                        // 17 the datum, 19 the shift points and 36 the file name checked below.
                        splitCrsLine = rawLines.get(teller).split("~");
                        crsEllipsoid = splitCrsLine[4];
                        crsDatumCode = splitCrsLine[36];
                        crsDatum = splitCrsLine[17];
                        crsShiftPoints = splitCrsLine[19];
                        interestedLines.set(teller, "gedaan");
                        bezig = landSpinner.getSelectedItem().toString() + "~" + ellipsoidSpinner.getSelectedItem().toString() + "~" + coordSystemSpinner.getSelectedItem().toString();
                        teller = interestedLines.indexOf(bezig);
                    }

                    // controleren of de benodigde databestanden aanwezig zijn
                    dataFileAvailable = true;
                    // For these ellipsoid types the needed files depend only on the chosen land,
                    // not on field 36. Each chained check runs only when the one before it
                    // succeeded, so the result is false as soon as one file is missing. Lands not
                    // listed need no file.
                    if (crsEllipsoid.equals("Special") || crsEllipsoid.equals("Local") || crsEllipsoid.equals("Custom")) {
                        DataFileChecker.ensureDirectory(getApplicationContext(), "data");
                        if (landSpinner.getSelectedItem().toString().equals("World"))
                            dataFileAvailable = true;
                        else if (landSpinner.getSelectedItem().toString().equals("Belgium")) {
                            dataFileAvailable = DataFileChecker.containsFileNamed(getApplicationContext(), "data", "data_belgium_hbg18.txt");
                            if (dataFileAvailable)
                                dataFileAvailable = DataFileChecker.containsFileNamed(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                        } else if (landSpinner.getSelectedItem().toString().equals("Germany")) {
                            dataFileAvailable = DataFileChecker.containsFileNamed(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                            if (dataFileAvailable)
                                dataFileAvailable = DataFileChecker.containsFileNamed(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                        } else if (landSpinner.getSelectedItem().toString().equals("Great Britain"))
                            dataFileAvailable = DataFileChecker.containsFileNamed(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                        else if (landSpinner.getSelectedItem().toString().equals("Netherlands")) {
                            dataFileAvailable = DataFileChecker.containsFileNamed(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                            if (dataFileAvailable) {
                                dataFileAvailable = DataFileChecker.containsFileNamed(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                                if (dataFileAvailable)
                                    dataFileAvailable = DataFileChecker.containsFileNamed(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            }
                        }
                        else dataFileAvailable = true;
                    }
                    else {
                        // For every other ellipsoid type, the file named by the datum code must be
                        // in the data folder.
                        dataFileAvailable = DataFileChecker.containsFileNamed(getApplicationContext(), "data", crsDatumCode);

                        // daarna de bestanden van de shiftpunten controleren
                        if (dataFileAvailable && !crsDatum.equals("go") && crsShiftPoints.length() >= 1) {
                            // Reached only when the datum file exists, the datum is not "go" and
                            // the line lists shift points. Entries are split on "&". The first "|"
                            // field of each entry is a file name, and the loop stops at the first
                            // missing file.
                            crsShiftPointEntries = crsShiftPoints.split("&");
                            shiftPointIndex = 0;
                            while (shiftPointIndex < crsShiftPointEntries.length && dataFileAvailable) {
                                shiftPointEntry = crsShiftPointEntries[shiftPointIndex];
                                shiftPointParts = shiftPointEntry.split("\\|");
                                dataFileAvailable = DataFileChecker.containsFileNamed(getApplicationContext(), "data", shiftPointParts[0]);
                                shiftPointIndex++;
                            }
                        }
                    }
                    // The save button shows the download icon and downloadInProgress is set when
                    // any needed file is missing. Otherwise it shows the ok icon and the flag is
                    // cleared.
                    if (dataFileAvailable) {
                        saveButton.setImageResource(R.drawable.icon_ok);
                        downloadInProgress = false;
                    }
                    else {
                        saveButton.setImageResource(R.drawable.icon_download);
                        downloadInProgress = true;
                    }
                    // walkThrough runs again after every coordinate system change, so the walk
                    // through always sees the latest selection and file state.
                    walkThrough();
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_coordinatenstelselwaarde_onitemselect", "", "");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        unitsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Both shown values are read before either is rewritten, so each conversion
                    // starts from the text that was on screen before the change.
                    antennaHeightText = antennaHeightView.getText().toString();
                    String maxText = maxDeviationView.getText().toString();

                    String meeteenheden = unitsSpinner.getSelectedItem().toString();

                    // eerst de opgeslagen eenheid bepalen
                    voorkeuren = getPreferences(Context.MODE_PRIVATE);
                    // The saved unit is read before either branch below writes the new one. So
                    // conversie_factor always turns the shown numbers from the previously saved
                    // unit into meters, and the chosen branch then turns meters into the new unit.
                    // A missing preference counts as meters.
                    String oorspronkelijke_meeteenheid = voorkeuren.getString("meeteenheden", "meters");
                    Double conversie_factor = 1d;
                    switch (oorspronkelijke_meeteenheid) {
                        case "meters":
                            conversie_factor = 1d;
                            break;
                        case "ussurveyfeet":
                            // One US survey foot is exactly 1200/3937 m. Example: 2.000 survey
                            // feet times 1200/3937 gives 0.609601 m.
                            conversie_factor = 1200d / 3937d;
                            break;
                        case "internationalfeet":
                            conversie_factor = 0.3048d;
                            break;
                    }
                    // An empty antenna height text is left as it is. No conversion runs for it and
                    // no unit is written to the preferences.
                    if (antennaHeightText.length() >= 1) {
                        try {
                            // The view may show a locale comma, so it is swapped for a point
                            // before parsing. Text that still does not parse counts as zero, so
                            // the conversion goes on.
                            convertedValue = Double.parseDouble(antennaHeightText.replace(",", "."));
                        } catch (Exception e) {
                            convertedValue = 0d;
                        }
                        try {
                            if (meeteenheden.equals(getResources().getString(R.string.STR_meters))) {
                                Zalnezo_HST.logAction("Instellingen: meters");
                                convertedValue *= conversie_factor;
                                voorkeuren_editor = getPreferences(Context.MODE_PRIVATE).edit();
                                voorkeuren_editor.putString("meeteenheden", "meters");
                                voorkeuren_editor.apply();
                            } else if (meeteenheden.equals(getResources().getString(R.string.STR_us_survey_feet))) {
                                Zalnezo_HST.logAction("Instellingen: US survey feet");
                                // Meters go to survey feet by the inverse of the survey foot
                                // factor. A value that was already in survey feet comes back
                                // unchanged apart from rounding.
                                convertedValue = convertedValue * conversie_factor * 3937.0 / 1200.0;
                                voorkeuren_editor = getPreferences(Context.MODE_PRIVATE).edit();
                                voorkeuren_editor.putString("meeteenheden", "ussurveyfeet");
                                voorkeuren_editor.apply();
                            } else if (meeteenheden.equals(getResources().getString(R.string.STR_international_feet))) {
                                Zalnezo_HST.logAction("Instellingen: international feet");
                                // Dividing by 0.3048 turns meters into international feet.
                                // Example: 2.000 survey feet becomes 0.609601 m and then 2.000004
                                // international feet, shown as 2.000.
                                convertedValue = convertedValue * conversie_factor / 0.3048;
                                voorkeuren_editor = getPreferences(Context.MODE_PRIVATE).edit();
                                voorkeuren_editor.putString("meeteenheden", "internationalfeet");
                                voorkeuren_editor.apply();
                            }
                            // naar scherm schrijven
                            decimal_symbols = new DecimalFormatSymbols(Locale.getDefault());
                            // Three decimals with the default locale's separator. The comma
                            // replacement above can parse this text again on the next unit change.
                            // Example: 0.6096012 is shown as 0.610 or 0,610.
                            decimal_format = new DecimalFormat("####0.000", decimal_symbols);
                            antennaHeightView.setText(decimal_format.format(convertedValue));
                        } catch (Exception e) {
                            reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_meeteenhedenwaarde_onitemselect", "", "");
                            // A failure while converting the antenna height returns here. The
                            // maximum deviation then stays unconverted and walkThrough does not
                            // run for this selection.
                            return;
                        }
                    }

                    // de maximale afwijking omrekenen naar de nieuwe eenheid
                    if (maxText.length() >= 1) {
                        try {
                            convertedValue = Double.parseDouble(maxText.replace(",", "."));
                        } catch (Exception e) {
                            convertedValue = 0d;
                        }
                        if (meeteenheden.equals(getResources().getString(R.string.STR_meters))) {
                            Zalnezo_HST.logAction("Instellingen: meters");
                            convertedValue *= conversie_factor;
                        } else if (meeteenheden.equals(getResources().getString(R.string.STR_us_survey_feet))) {
                            Zalnezo_HST.logAction("Instellingen: US survey feet");
                            convertedValue = convertedValue * conversie_factor * 3937.0 / 1200.0;
                        } else if (meeteenheden.equals(getResources().getString(R.string.STR_international_feet))) {
                            Zalnezo_HST.logAction("Instellingen: international feet");
                            convertedValue = convertedValue * conversie_factor / 0.3048;
                        }
                        // naar scherm schrijven
                        decimal_symbols = new DecimalFormatSymbols(Locale.getDefault());
                        decimal_format = new DecimalFormat("####0.000", decimal_symbols);
                        maxDeviationView.setText(decimal_format.format(convertedValue));
                    }
                    walkThrough();
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_meeteenhedenwaarde_onitemselect", "", "");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        transformationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Every projection choice calls updateProjectionVisibility. A failure is
                    // reported, not thrown.
                    updateProjectionVisibility();
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_transformatiewaarde_onitemselect", "", "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        shiftPointSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shiftPointEntries directly, because the adapter was built from
                // that same array.
                String selectedEntry = shiftPointEntries[position];
                try {
                    // An empty entry, as when there are no shift points, leaves the measured
                    // values as they are.
                    if (selectedEntry.length() >= 1) {
                        String[] pointParts = selectedEntry.split("\\|");
                        // gemeten positie van het gekozen shiftpunt invullen
                        measuredXView.setText(pointParts[1]);
                        measuredYView.setText(pointParts[2]);
                        measuredZView.setText(pointParts[3]);
                    }
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_puntwaarde_onitemselect", "", selectedEntry);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A land choice rebuilds the ellipsoid list. Setting that adapter fires the ellipsoid
        // listener, which rebuilds the coordinate system list and so fires the coordinate system
        // listener that checks the data files. A change at the top runs the whole chain.
        landSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Zalnezo_HST.logAction("Instellingen: land");
                    // de ellipsoiden van het gekozen land verzamelen
                    landEllipsoids = new HashSet<String>();
                    // crsNamesFirst holds one key per raw line, in the same order as rawLines. An
                    // index found here therefore also points at the matching raw line.
                    ArrayList<String> interestedLines = new ArrayList<String>(crsNamesFirst);
                    String bezig = landSpinner.getSelectedItem().toString();

                    int teller = interestedLines.indexOf(bezig);
                    while (teller > -1) {
                        splitCrsLine = rawLines.get(teller).split("~");
                        landEllipsoids.add(splitCrsLine[1]);
                        // Overwriting the found key with a marker lets the next indexOf find the
                        // next matching line. The loop ends once no line with this key remains.
                        // Only the copy is changed, so crsNamesFirst stays whole for later
                        // choices.
                        interestedLines.set(teller, "gedaan");
                        // bezig is built again from the same spinner value, so it equals the key
                        // of the first search.
                        bezig = landSpinner.getSelectedItem().toString();
                        teller = interestedLines.indexOf(bezig);
                    }

                    // The set drops duplicate ellipsoids. Sorting then gives a fixed alphabetical
                    // order, because HashSet order is not specified.
                    ellipsoidNames = landEllipsoids.toArray(new String[landEllipsoids.size()]);
                    Arrays.sort(ellipsoidNames);
                    ArrayAdapter<String> ellipsoids = new EllipsoidAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidNames);
                    ellipsoidSpinner.setAdapter(ellipsoids);
                    beginPositie = 0;
                    while (beginPositie < ellipsoidSpinner.getCount()) {
                        // The ellipsoid from the caller is preselected when this land has it.
                        // Otherwise the spinner keeps its first entry.
                        if (ellipsoidSpinner.getItemAtPosition(beginPositie).toString().equals(ellipsoidValue)) {
                            ellipsoidSpinner.setSelection(beginPositie);
                            break;
                        }
                        beginPositie++;
                    }
                    walkThrough();
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_landwaarde_onitemselect", "", "");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ellipsoidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Zalnezo_HST.logAction("Instellingen: ellipsoid");
                    // de coordinatenstelsels van land en ellipsoid verzamelen
                    ellipsoidDatums = new HashSet<String>();
                    ArrayList<String> interestedLines = new ArrayList<String>(crsNamesSecond);
                    String bezig = landSpinner.getSelectedItem().toString() + "~" + ellipsoidSpinner.getSelectedItem().toString();

                    int teller = interestedLines.indexOf(bezig);
                    while (teller > -1) {
                        splitCrsLine = rawLines.get(teller).split("~");
                        ellipsoidDatums.add(splitCrsLine[2]);
                        interestedLines.set(teller, "gedaan");
                        bezig = landSpinner.getSelectedItem().toString() + "~" + ellipsoidSpinner.getSelectedItem().toString();
                        teller = interestedLines.indexOf(bezig);
                    }

                    coordinateSystems = ellipsoidDatums.toArray(new String[ellipsoidDatums.size()]);
                    Arrays.sort(coordinateSystems);
                    ArrayAdapter<String> datums = new CoordinateSystemAdapter(getApplicationContext(), R.layout.hlp_rij, coordinateSystems);
                    coordSystemSpinner.setAdapter(datums);
                    beginPositie = 0;
                    while (beginPositie < coordSystemSpinner.getCount()) {
                        // This preselects the coordinate system from the caller, or the fixed walk
                        // through system set in onCreate. With no match, the first entry stays
                        // selected.
                        if (coordSystemSpinner.getItemAtPosition(beginPositie).toString().equals(selectedCoordinateSystem)) {
                            coordSystemSpinner.setSelection(beginPositie);
                            break;
                        }
                        beginPositie++;
                    }
                    walkThrough();
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_ellipsoidwaarde_onitemselect", "", "");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        validityTypeGroup.setOnCheckedChangeListener(new ValidityModeListener(this));
        mapTypeGroup.setOnCheckedChangeListener(new MapTypeChangeListener(this));

// sensoren
        mySensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mySensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagnetometer = mySensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        mUncalibratedMagnetometer = mySensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
        mySensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
        mySensorManager.registerListener(this, mMagnetometer, SensorManager.SENSOR_DELAY_GAME);
        mySensorManager.registerListener(this, mUncalibratedMagnetometer, SensorManager.SENSOR_DELAY_GAME);
    }
}

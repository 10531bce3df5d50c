package eu.zalnezo.apgloshst;

import android.content.Context;

import app.listeners.BelgianGridConverter;
import app.listeners.CoordConverter;
import app.listeners.RdWgsConverter;
import core.support.text.helpers.TextHelper;

/**
 * Static conversion of a geographic coordinate given as strings into grid coordinates, with datum
 * shift, map projection, geoid height and a reverse 2D step.
 */
public class HLP_BER_geonometrie {

    /**
     * The steps run in order: datum shift chosen by databaseprojectionParamType, projection chosen
     * by projectionCurrent, geoid height correction, then the "goh2ss" step. Returns [x, y, h,
     * status]. Status 0 is success, 1 is invalid local or world input, 4 is missing Dutch grids
     * and 15 is no projection. The geoid step writes 2, 3, 20, 35 or its interpolation code there.
     * Numeric strings are parsed where they are used, so a parse failure lands in the error
     * report.
     */
    public static double[] convertCoordinates(Context c, String sLat, String sLon, String sH, String countryCurrent,
            String datumCurrent, String hDatumCurrent, String semiMajorAxis, String inverseFlatteningString,
            String projectionCurrent, String databaseprojectionParamType, String datumShiftParameters,
            String gridParameters, String latOfOrigin, String lonOfOrigin, String scaleFactor,
            String standardParallel1, String standardParallel2, String latOfCenter, String lonOfCenter,
            String azimuth, String additionalProjectionParameter, String rectifiedGridAngle, String falseEasting,
            String falseNorthing, String additionalGridParameter, String geoidLatOrigin, String geoidLatBound,
            String geoidLonOrigin, String geoidLonBound, String geoidLatStep, String geoidLonStep,
            String geoidLonCount, String geoidLatCount, String[] nadgrid, String[] nadgrid2, String[] nadgrid3,
            String[] nadgrid4, String[] nadgrid5, String[] nadgrid6, String[] nadgrid7, String[] nadgrid8,
            String[] nadgrid9, String[] nadgrid10, String[] nadgrid11) {
        // "]" is stripped so the value parses. Every later use of the inverse flattening,
        // including the error report, goes through this stripped copy.
        String inverseFlattening = inverseFlatteningString.replace("]", "");
        double[] coordOut = new double[4];
        // Status 15 remains when no projection case fills this in, including a "Special" request
        // with no matching country and datum. A non-zero status also skips the geoid correction
        // below.
        double[] projected = new double[]{0.0, 0.0, 0.0, 15.0};
        // These are parsed before the try, so a malformed sLat or sLon throws to the caller
        // instead of producing an error report.
        double lat = Double.parseDouble(sLat);
        double lon = Double.parseDouble(sLon);
        // This step label goes into the error report to show where a failure happened. Each branch
        // updates it before its calls that can throw.
        String functieNaam = "c";
        // The converted values stay strings because the projections take strings. Without a datum
        // shift they equal the input.
        String latConverted = sLat;  //for exception logging
        String lonConverted = sLon;  //for exception logging
        String geoidLonStart = geoidLonOrigin;

        try {
            // datum conversion of the input coordinates
            switch (databaseprojectionParamType) {
                // The datum shift goes through ECEF. The point is converted to cartesian on the
                // source ellipsoid from fields 7 and 8, shifted by Helmert with fields 0..6, then
                // converted back to geodetic on the target ellipsoid. This needs at least 9
                // pipe-separated fields. The shifted height is dropped; later steps use sH.
                case "h3go": {
                    functieNaam = "c1";
                    String[] projectieparameters = datumShiftParameters.split("\\|");
                    // The label carries the raw parameter string, so a parse failure reports it.
                    functieNaam = "c2" + " " + datumShiftParameters + "|";
                    double n10 = Double.parseDouble(projectieparameters[0]);
                    double n11 = Double.parseDouble(projectieparameters[1]);
                    double n12 = Double.parseDouble(projectieparameters[2]);
                    double n13 = Double.parseDouble(projectieparameters[3]);
                    double n20 = Double.parseDouble(projectieparameters[4]);
                    double n21 = Double.parseDouble(projectieparameters[5]);
                    double n22 = Double.parseDouble(projectieparameters[6]);
                    double sourceA = Double.parseDouble(projectieparameters[7]);
                    double sourceInverseFlattening = Double.parseDouble(projectieparameters[8]);
                    functieNaam = "c3";
                    double[] coordSoup = HLP_BER_transformatie_ecef.geodeticToEcef(
                            Double.parseDouble(sLat),
                            Double.parseDouble(sLon),
                            Double.parseDouble(sH),
                            sourceA,
                            sourceInverseFlattening);
                    functieNaam = "c4";
                    double[] coordWaarde = HLP_BER_transformatie_helmert.transform3d(coordSoup[0], coordSoup[1], coordSoup[2], n10, n11, n12, n13, n20, n21, n22);
                    functieNaam = "c5";
                    coordWaarde = HLP_BER_transformatie_ecef.ecefToGeodetic(
                            coordWaarde[0],
                            coordWaarde[1],
                            coordWaarde[2],
                            Double.parseDouble(semiMajorAxis),
                            Double.parseDouble(inverseFlattening));
                    functieNaam = "c6";
                    latConverted = String.valueOf(coordWaarde[0]);
                    lonConverted = String.valueOf(coordWaarde[1]);
                    break;
                }
                // Same as "h3go", with 10 Molodensky-Badekas parameters in fields 0..9 and the
                // source ellipsoid in fields 10 and 11, so at least 12 fields are needed.
                case "mbgo": {
                    functieNaam = "c1";
                    String[] projectieparameters = datumShiftParameters.split("\\|");
                    functieNaam = "c2" + " " + datumShiftParameters + "|";
                    double n10 = Double.parseDouble(projectieparameters[0]);
                    double n11 = Double.parseDouble(projectieparameters[1]);
                    double n12 = Double.parseDouble(projectieparameters[2]);
                    double n13 = Double.parseDouble(projectieparameters[3]);
                    double n20 = Double.parseDouble(projectieparameters[4]);
                    double n21 = Double.parseDouble(projectieparameters[5]);
                    double n22 = Double.parseDouble(projectieparameters[6]);
                    double n23 = Double.parseDouble(projectieparameters[7]);
                    double n30 = Double.parseDouble(projectieparameters[8]);
                    double n31 = Double.parseDouble(projectieparameters[9]);
                    double sourceA = Double.parseDouble(projectieparameters[10]);
                    double sourceInverseFlattening = Double.parseDouble(projectieparameters[11]);
                    functieNaam = "c3";
                    double[] coordSoup = HLP_BER_transformatie_ecef.geodeticToEcef(
                            Double.parseDouble(sLat),
                            Double.parseDouble(sLon),
                            Double.parseDouble(sH),
                            sourceA,
                            sourceInverseFlattening);
                    functieNaam = "c4";
                    double[] coordWaarde = HLP_BER_transformatie_molodensky_badekas.transform(coordSoup[0], coordSoup[1], coordSoup[2], n10, n11, n12, n13, n20, n21, n22, n23, n30, n31);
                    functieNaam = "c5";
                    coordWaarde = HLP_BER_transformatie_ecef.ecefToGeodetic(
                            coordWaarde[0],
                            coordWaarde[1],
                            coordWaarde[2],
                            Double.parseDouble(semiMajorAxis),
                            Double.parseDouble(inverseFlattening));
                    functieNaam = "c6";
                    latConverted = String.valueOf(coordWaarde[0]);
                    lonConverted = String.valueOf(coordWaarde[1]);
                    break;
                }
                // Grid fields are read by index 1..6; field 0 is not used. The step label is not
                // updated here, so a failure reports "c".
                case "ntgo": {
                    String[] interpolatieparameters = gridParameters.split("\\|");
                    double latHeader = Double.parseDouble(interpolatieparameters[2]);
                    double latGridLimit = Double.parseDouble(interpolatieparameters[1]);
                    double lonHeader = Double.parseDouble(interpolatieparameters[4]);
                    double lonGridLimit = Double.parseDouble(interpolatieparameters[3]);
                    double lowestLat = Double.parseDouble(interpolatieparameters[5]);
                    double lowestLon = Double.parseDouble(interpolatieparameters[6]);
                    double[] huidigeCoordinaat = BelgianGridConverter.ntv2GridShift(c, Double.parseDouble(sLat), Double.parseDouble(sLon), nadgrid2, latHeader, latGridLimit, lonHeader, lonGridLimit, lowestLat, lowestLon);
                    latConverted = String.valueOf(huidigeCoordinaat[0]);
                    lonConverted = String.valueOf(huidigeCoordinaat[1]);
                    break;
                }
                case "ssgo": {
                    functieNaam = "d";
                    // This uses fields 1, 3, 5, 6, 7 and 8. alpha and N0 are truncated to int
                    // before use.
                    String[] projectie2Values = gridParameters.split("\\|");
                    double latGridLimit = Double.parseDouble(projectie2Values[1]);
                    double lonGridLimit = Double.parseDouble(projectie2Values[3]);
                    double lowestLat = Double.parseDouble(projectie2Values[5]);
                    double theta0 = Double.parseDouble(projectie2Values[6]);
                    double alpha = Double.parseDouble(projectie2Values[8]);
                    double physical_radius_of_the_Earths_curvature_N0 = Double.parseDouble(projectie2Values[7]);
                    functieNaam = "e";
                    functieNaam = "f";
                    //neem een aanname op voor lat/lon  en benader door iteratie
                    double y_length = lat;
                    double x_length = lon;
                    double y_length_tmp = 0;
                    double x_length_tmp = 0;
                    int iteration = 0;
                    // Both differences must stay above 1e-8 for another pass, so the loop stops as
                    // soon as either coordinate settles, or after four passes. The comparison
                    // values start at 0, so an input with lat or lon within 1e-8 of zero skips the
                    // loop and passes through unshifted.
                    while ((Math.abs(y_length - y_length_tmp) > 1e-8) && (Math.abs(x_length - x_length_tmp) > 1e-8) && (iteration < 4)) {
                        functieNaam = "g";
                        functieNaam = "h";
                        double[] coordPool = BelgianGridConverter.mapProjectionProjectionToLatLon_center_of_the_Earths_curvature_method(
                                c, y_length, x_length, nadgrid2,
                                latGridLimit, lonGridLimit, lowestLat, theta0,
                                (int) alpha, (int) physical_radius_of_the_Earths_curvature_N0);
                        double latParbla = lat - coordPool[0];
                        iteration += 1;
                        x_length_tmp = x_length;
                        x_length = lon - coordPool[1];
                        y_length_tmp = y_length;
                        y_length = latParbla;
                    }
                    functieNaam = "j";
                    latConverted = String.valueOf(y_length);
                    lonConverted = String.valueOf(x_length);
                    break;
                }
                // Any other type, including "goh2ss", leaves latConverted and lonConverted equal
                // to the input.
                default:
                    break;
            }

            // map projection of the converted coordinates
            functieNaam = "k " + projectionCurrent;
            switch (projectionCurrent) {
                case "Cassini_Soldner":
                    functieNaam = "k1";
                    projected = HLP_BER_transformatie_cassini_soldner.project(latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(latOfOrigin), Double.parseDouble(lonOfOrigin),
                            Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Hotine_Oblique_Mercator":
                    functieNaam = "k2";
                    projected = HLP_BER_transformatie_oblique_mercator_variant_a.project(c, latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(latOfCenter), Double.parseDouble(lonOfCenter),
                            Double.parseDouble(azimuth), Double.parseDouble(rectifiedGridAngle),
                            Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting),
                            Double.parseDouble(falseNorthing));
                    break;
                case "Hotine_Oblique_Mercator_Azimuth_Center":
                    functieNaam = "k3";
                    projected = HLP_BER_transformatie_oblique_mercator_variant_b.project(c, latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(latOfCenter), Double.parseDouble(lonOfCenter),
                            Double.parseDouble(azimuth), Double.parseDouble(rectifiedGridAngle),
                            Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting),
                            Double.parseDouble(falseNorthing));
                    break;
                case "Krovak":
                    functieNaam = "k4";
                    projected = HLP_BER_transformatie_krovak.project(c, latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(latOfCenter), Double.parseDouble(lonOfCenter),
                            Double.parseDouble(azimuth), Double.parseDouble(standardParallel1),
                            Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting),
                            Double.parseDouble(falseNorthing));
                    break;
                case "Lambert_Conformal_Conic_1SP":
                    functieNaam = "k5";
                    projected = HLP_BER_transformatie_lambert_conformal_conic_1sp.project(latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(latOfOrigin), Double.parseDouble(lonOfOrigin),
                            Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting),
                            Double.parseDouble(falseNorthing));
                    break;
                case "Lambert_Conformal_Conic_2SP":
                    functieNaam = "k6";
                    projected = HLP_BER_transformatie_lambert_conformal_conic_2sp.project(latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(standardParallel1), Double.parseDouble(standardParallel2),
                            Double.parseDouble(latOfOrigin), Double.parseDouble(lonOfOrigin),
                            Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing),
                            Double.parseDouble(scaleFactor));
                    break;
                case "Lambert_Conformal_Conic_2SP_Belgium":
                    functieNaam = "k7";
                    projected = HLP_BER_transformatie_lambert_conformal_conic_2sp_belgium.project(latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(standardParallel1), Double.parseDouble(standardParallel2),
                            Double.parseDouble(latOfOrigin), Double.parseDouble(lonOfOrigin),
                            Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing),
                            Double.parseDouble(scaleFactor));
                    break;
                case "Mercator_1SP":
                    functieNaam = "k8";
                    projected = HLP_BER_transformatie_mercator_variant_a.project(latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(lonOfOrigin), Double.parseDouble(scaleFactor),
                            Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Mercator_2SP":
                    functieNaam = "k9";
                    projected = HLP_BER_transformatie_mercator_variant_b.project(latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(standardParallel1), Double.parseDouble(lonOfOrigin),
                            Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Oblique_Stereographic":
                    functieNaam = "k10";
                    projected = HLP_BER_transformatie_oblique_and_equatorial_stereographic.project(latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(latOfOrigin), Double.parseDouble(lonOfOrigin),
                            Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting),
                            Double.parseDouble(falseNorthing));
                    break;
                case "Polar_Stereographic":
                    functieNaam = "k11";
                    projected = HLP_BER_transformatie_polar_stereographic_variant_a.project(c, latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(latOfOrigin), Double.parseDouble(lonOfOrigin),
                            Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting),
                            Double.parseDouble(falseNorthing));
                    break;
                case "Transverse_Mercator":
                    functieNaam = "k12";
                    projected = HLP_BER_transformatie_transverse_mercator_general.project(c, latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(latOfOrigin), Double.parseDouble(lonOfOrigin),
                            Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting),
                            Double.parseDouble(falseNorthing));
                    break;
                case "Transverse_Mercator_South_Orientated":
                    functieNaam = "k13";
                    projected = HLP_BER_transformatie_transverse_mercator_south_orientated.project(c, latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(latOfOrigin), Double.parseDouble(lonOfOrigin),
                            Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting),
                            Double.parseDouble(falseNorthing));
                    break;
                case "Local": {
                    functieNaam = "l";
                    String[] latPresetsValues = gridParameters.split("\\|");
                    // Local needs at least 12 pipe-separated fields, and the last must be "loc".
                    // Otherwise it returns status 1 with zero coordinates.
                    if (latPresetsValues.length < 12) {
                        functieNaam = "m";
                        coordOut[0] = 0;
                        coordOut[1] = 0;
                        coordOut[2] = 0;
                        coordOut[3] = 1;   //foutcode
                        return coordOut;
                    }
                    functieNaam = "n";
                    // Fields 0 and 2 are only checked to be numbers. A bad value throws into the
                    // error report.
                    Double.parseDouble(latPresetsValues[0]);
                    double lonOrigin = Double.parseDouble(latPresetsValues[1]);
                    Double.parseDouble(latPresetsValues[2]);
                    double originX = Double.parseDouble(latPresetsValues[3]);
                    double originY = Double.parseDouble(latPresetsValues[4]);
                    double originH = Double.parseDouble(latPresetsValues[5]);
                    functieNaam = "o";
                    double offsetX = Double.parseDouble(latPresetsValues[6]);
                    double offsetY = Double.parseDouble(latPresetsValues[7]);
                    double offsetH = Double.parseDouble(latPresetsValues[8]);
                    double scale = Double.parseDouble(latPresetsValues[9]);
                    double rotation = Double.parseDouble(latPresetsValues[10]);
                    if (!latPresetsValues[11].equals("loc")) {
                        coordOut[0] = 0;
                        coordOut[1] = 0;
                        coordOut[2] = 0;
                        coordOut[3] = 1;   //foutcode
                        functieNaam = "p";
                        return coordOut;
                    }
                    functieNaam = "q";
                    // Y is the value from cFNTbooglengteelipsebepalen at the converted latitude. X
                    // is the longitude difference times metres per degree. Both use a = 6378137.0
                    // and b = 6356752.3142 whatever semiMajorAxis and inverseFlattening say.
                    double phi = cFNTbooglengteelipsebepalen(6378137.0, 6356752.3142, Double.parseDouble(latConverted));
                    // For a radius of 6378137 m this gives 6378137 × 2π / 360 ≈ 111319.49 m per
                    // degree.
                    double c_scaal = cFNTstraalelipsebepalen(6378137.0, 6356752.3142, Double.parseDouble(latConverted)) * (2.0 * Math.PI) / 360.0; //meters per degree
                    double alphaTerX = (Double.parseDouble(lonConverted) - lonOrigin) * c_scaal + offsetX;
                    double alphaTerY = phi + offsetY;
                    double heightLocal = Double.parseDouble(sH) + offsetH;
                    functieNaam = "r";
                    // The local position becomes a distance and an angle around (originX,
                    // originY), is scaled and rotated, then becomes X/Y around the same origin
                    // again.
                    double euclidNaSchuring = getDistanceBetweenPoints(originX, originY, alphaTerX, alphaTerY);
                    double meridiaanGraden = angleBetweenPoints(originX, originY, alphaTerX, alphaTerY);
                    double afgangSquare = euclidNaSchuring * scale;
                    // Height is scaled about originH: (h + offsetH - originH) × scale + originH.
                    double heightScaled = (heightLocal - originH) * scale;
                    // The angle is taken as radians and rotation as degrees. π/2 with rotation 300
                    // gives 390, which is reduced once to 30 degrees. Negative sums or sums above
                    // 720 are not folded further; cos and sin accept them anyway.
                    double alphaParblaSOut = (meridiaanGraden / Math.PI) * 180.0 + rotation;
                    functieNaam = "s";
                    double alphaParblaS = (alphaParblaSOut > 360.0 ? alphaParblaSOut - 360.0 : alphaParblaSOut) / 180.0 * Math.PI; //alpha in rad
                    double alphaParblaX = Math.cos(alphaParblaS) * afgangSquare;
                    double sin = Math.sin(alphaParblaS);
                    functieNaam = "t";
                    coordOut[0] = originX + alphaParblaX;
                    coordOut[1] = originY + sin * afgangSquare;
                    coordOut[2] = originH + heightScaled;
                    coordOut[3] = 0;
                    coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                    coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                    coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                    // Local returns here, so neither the geoid correction nor the "goh2ss" step
                    // applies.
                    return coordOut;
                }
                case "Special":
                    functieNaam = "u";
                    if (countryCurrent.equals("World")) {
                        functieNaam = "u1";
                        // A negative longitude is shifted once by 360, so -10 becomes 350. Values
                        // below -360 stay negative and fail the range check.
                        if (Double.parseDouble(lonConverted) < 0.0) {
                            lonConverted = String.valueOf(Double.parseDouble(lonConverted) + 360.0);
                        }
                        if ((Double.parseDouble(latConverted) > 90.0) || (Double.parseDouble(latConverted) < -90.0) || (Double.parseDouble(lonConverted) > 360.0) || (Double.parseDouble(lonConverted) < 0.0)) {
                            functieNaam = "u2";
                            coordOut[0] = 0;
                            coordOut[1] = 0;
                            coordOut[2] = 0;
                            coordOut[3] = 1;   //foutcode
                            return coordOut;
                        } else {
                            functieNaam = "u3";
                            // World output puts longitude first, then latitude, with the input
                            // height unchanged.
                            coordOut[0] = Double.parseDouble(lonConverted);   //longitude
                            coordOut[1] = Double.parseDouble(latConverted);   //latititude
                            coordOut[2] = Double.parseDouble(sH);   //height
                            coordOut[3] = 0;
                            return coordOut;
                        }
                    } else if (countryCurrent.equals("Belgium") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("Belge Lambert 72 / TAW height-hBG18")) {
                        functieNaam = "u4";
                        coordOut = BelgianGridConverter.toLambert(c, latConverted, lonConverted, sH, "Belge Lambert 72 / TAW height-hBG18", nadgrid, nadgrid6);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        coordOut[3] = 0;
                        return coordOut;
                    } else if (countryCurrent.equals("Germany") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("3-degree Gauss-Kruger zone 2 (Bessel) / DHDN height-GCG2016")) {
                        functieNaam = "u5";
                        coordOut = CoordConverter.germanyLlaToXyz(c, latConverted, lonConverted, sH, "GK2", nadgrid, nadgrid6);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        coordOut[3] = 0;
                        return coordOut;
                    } else if (countryCurrent.equals("Germany") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("3-degree Gauss-Kruger zone 3 (Bessel) / DHDN height-GCG2016")) {
                        functieNaam = "u6";
                        coordOut = CoordConverter.germanyLlaToXyz(c, latConverted, lonConverted, sH, "GK3", nadgrid, nadgrid6);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        coordOut[3] = 0;
                        return coordOut;
                    } else if (countryCurrent.equals("Germany") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("3-degree Gauss-Kruger zone 4 (Bessel) / DHDN height-GCG2016")) {
                        functieNaam = "u7";
                        coordOut = CoordConverter.germanyLlaToXyz(c, latConverted, lonConverted, sH, "GK4", nadgrid, nadgrid6);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        coordOut[3] = 0;
                        return coordOut;
                    } else if (countryCurrent.equals("Germany") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("3-degree Gauss-Kruger zone 5 (Bessel) / DHDN height-GCG2016")) {
                        functieNaam = "u8";
                        coordOut = CoordConverter.germanyLlaToXyz(c, latConverted, lonConverted, sH, "GK5", nadgrid, nadgrid6);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        coordOut[3] = 0;
                        return coordOut;
                    } else if (countryCurrent.equals("Great Britain") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("British National Grid / Newlyn-OSGM15")) {
                        functieNaam = "u9";
                        coordOut = HLP_BER_great_britain_OSGB36_Newlyn.toBritishNationalGrid(c, latConverted, lonConverted, sH, nadgrid);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        coordOut[3] = 0;
                        return coordOut;
                    } else if (countryCurrent.equals("Netherlands") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("RDNAPtrans2008 / NAP-NLGEO2004")) {
                        functieNaam = "u10";
                        // The Dutch conversion needs six grids with at least two entries each.
                        // Otherwise it returns status 4.
                        if ((nadgrid.length < 2) || (nadgrid2.length < 2) || (nadgrid3.length < 2) || (nadgrid9.length < 2) || (nadgrid10.length < 2) || (nadgrid11.length < 2)) {
                            functieNaam = "u11";
                            coordOut[0] = 0;
                            coordOut[1] = 0;
                            coordOut[2] = 0;
                            coordOut[3] = 4;   //foutcode
                            return coordOut;
                        }
                        // The grid lengths go into the step label so the error report shows them.
                        functieNaam = "u12 " + String.valueOf(nadgrid.length) + "|" + String.valueOf(nadgrid2.length) + "|" + String.valueOf(nadgrid3.length) + "|" + String.valueOf(nadgrid9.length) + "|" + String.valueOf(nadgrid10.length) + "|" + String.valueOf(nadgrid11.length);
                        coordOut = RdWgsConverter.rdToWgs84(c, Double.parseDouble(latConverted), Double.parseDouble(lonConverted), Double.parseDouble(sH), nadgrid, nadgrid2, nadgrid3, nadgrid9, nadgrid10, nadgrid11);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        coordOut[3] = 0;
                        return coordOut;
                    }
                    // With no matching country, execution falls through with zero coordinates and
                    // status 15.
                    break;
                default:
                    break;
            }

            functieNaam = "v";
            coordOut[0] = projected[0];
            coordOut[1] = projected[1];
            coordOut[2] = projected[2];
            coordOut[3] = projected[3];
            functieNaam = "w";
            // The geoid step runs only when the projection reported status 0. It always replaces
            // the projected height, with 0 when the point lies outside the geoid grid.
            if ((int) coordOut[3] == 0) {
                // geoid height correction
                double heightCorrected = 0.0;
                double geoidCode;
                // The geoid lookup uses the raw input lon and lat, not the datum-converted values.
                // When the grid starts west of 0 but the input uses 0..360, the start moves by
                // 360: an origin of -10 becomes 350 for an input of 355.
                if (Double.parseDouble(geoidLonOrigin) < 0.0 && lon > 180.0) {
                    geoidLonStart = String.valueOf(Double.parseDouble(geoidLonOrigin) + 360.0);
                }
                // The 4-point lookup accepts the full grid. geoidLatOrigin is the upper latitude
                // bound and the gridEdge result at index count-1 the lower one; longitude runs
                // from the start to its edge.
                if (databaseprojectionParamType.equals("ssgo")) {
                    functieNaam = "aa";
                    if (lon < Double.parseDouble(geoidLonStart)
                            || lon > TextHelper.gridEdge(Integer.parseInt(geoidLonCount) - 1, Integer.parseInt(geoidLonCount) - 1, Double.parseDouble(geoidLonStep), Double.parseDouble(geoidLonStart))) {
                        functieNaam = "y";
                        geoidCode = 3.0;
                    } else if (lat > Double.parseDouble(geoidLatOrigin)
                            || lat < TextHelper.gridEdge(Integer.parseInt(geoidLatCount) - 1, Integer.parseInt(geoidLatCount) - 1, Double.parseDouble(geoidLatStep), Double.parseDouble(geoidLatOrigin))) {
                        functieNaam = "z";
                        geoidCode = 2.0;
                    } else {
                        double latStart = Double.parseDouble(geoidLatOrigin);
                        double lonStart = Double.parseDouble(geoidLonStart);
                        double latStep = Double.parseDouble(geoidLatStep);
                        double lonStep = Double.parseDouble(geoidLonStep);
                        Integer lonCount = Integer.parseInt(geoidLonCount);
                        Integer.parseInt(geoidLatCount);
                        double[] dompelValues = HLP_BER_geoide_extractie_4_punten.interpolate(c, lat, lon, nadgrid, latStart, lonStart, latStep, lonStep, lonCount);
                        double geoidHeight = dompelValues[0];
                        geoidCode = dompelValues[1];
                        // This is the input height minus the geoid height, e.g. 50.0 - 45.3 = 4.7.
                        heightCorrected = Double.parseDouble(sH) - geoidHeight;
                    }
                } else {
                    // The 16-point lookup keeps a one-step margin from the start and uses gridEdge
                    // index count-2. Codes 35 (longitude) and 20 (latitude) mark points outside
                    // that area.
                    functieNaam = "x";
                    if (lon < Double.parseDouble(geoidLonStart) + Double.parseDouble(geoidLonStep)
                            || lon > TextHelper.gridEdge(Integer.parseInt(geoidLonCount) - 2, Integer.parseInt(geoidLonCount) - 2, Double.parseDouble(geoidLonStep), Double.parseDouble(geoidLonStart))) {
                        geoidCode = 35.0;
                        functieNaam = "y";
                    } else if (lat > Double.parseDouble(geoidLatOrigin) + Double.parseDouble(geoidLatStep)
                            || lat < TextHelper.gridEdge(Integer.parseInt(geoidLatCount) - 2, Integer.parseInt(geoidLatCount) - 2, Double.parseDouble(geoidLatStep), Double.parseDouble(geoidLatOrigin))) {
                        geoidCode = 20.0;
                    } else {
                        functieNaam = "ab";
                        double[] dompelValues = HLP_BER_geoide_extractie_16_punten.interpolate(c, countryCurrent + "~" + datumCurrent + "~" + hDatumCurrent, lat, lon, nadgrid,
                                Double.parseDouble(geoidLatOrigin), Double.parseDouble(geoidLonStart),
                                Double.parseDouble(geoidLatStep), Double.parseDouble(geoidLonStep),
                                Integer.parseInt(geoidLonCount), Integer.parseInt(geoidLatCount), 0);
                        functieNaam = "ac";
                        double geoidHeight = dompelValues[0];
                        geoidCode = dompelValues[1];
                        heightCorrected = Double.parseDouble(sH) - geoidHeight;
                    }
                }
                functieNaam = "ad";
                coordOut[2] = heightCorrected;
                coordOut[3] = geoidCode;
            }

            // reverse conversion: 2D Helmert followed by a grid shift
            if (databaseprojectionParamType.equals("goh2ss")) {
                functieNaam = "af";
                String[] projectie2Values = gridParameters.split("\\|");
                String[] helmertValues = datumShiftParameters.split("\\|");
                double helmert0 = Double.parseDouble(helmertValues[0]);
                double helmert1 = Double.parseDouble(helmertValues[1]);
                double helmert2 = Double.parseDouble(helmertValues[2]);
                double helmert3 = Double.parseDouble(helmertValues[3]);
                functieNaam = "ag";
                double latGridLimit = Double.parseDouble(projectie2Values[1]);
                // Fields 2 and 4 are only checked to be numbers.
                Double.parseDouble(projectie2Values[2]);
                double lonGridLimit = Double.parseDouble(projectie2Values[3]);
                Double.parseDouble(projectie2Values[4]);
                double lowestLat = Double.parseDouble(projectie2Values[5]);
                double theta0 = Double.parseDouble(projectie2Values[6]);
                double physical_radius_of_the_Earths_curvature_N0 = Double.parseDouble(projectie2Values[7]);
                double alpha = Double.parseDouble(projectie2Values[8]);
                functieNaam = "ah";
                // The Helmert result is kept only when its status field is below 1. Otherwise the
                // projected values stay.
                double[] helmertResult = HLP_BER_transformatie_helmert.transform2d(coordOut[0], coordOut[1], helmert0, helmert1, helmert2, helmert3);
                double helmertStatus = helmertResult[2];
                if ((int) helmertStatus < 1) {
                    coordOut[0] = helmertResult[0];
                    coordOut[1] = helmertResult[1];
                }
                // Here N0 comes before alpha, unlike the "ssgo" call above; both are truncated to
                // int.
                String[] gridShift = BelgianGridConverter.gridShiftOffsets(c, coordOut[0], coordOut[1], nadgrid2,
                        latGridLimit, lonGridLimit, lowestLat, theta0,
                        (int) physical_radius_of_the_Earths_curvature_N0, (int) alpha, 0);
                // The offsets are added only when the third field is "0".
                if (gridShift[2].equals("0")) {
                    coordOut[0] += Double.parseDouble(gridShift[0]);
                    coordOut[1] += Double.parseDouble(gridShift[1]);
                }
            }
        } catch (Exception ee) {
            // The returned array holds whatever was filled before the failure. A failure before
            // the projection result is copied leaves all four values at 0, status included. The
            // report carries the step label, every parameter (geoidLonStart possibly already
            // shifted by 360) and the lengths of all eleven grids.
            StackTraceElement[] traceElement = ee.getStackTrace();
            StringBuilder builder = new StringBuilder();
            builder.append(latConverted);
            builder.append("~");
            builder.append(lonConverted);
            builder.append("~");
            builder.append(sH);
            TextHelper.appendAll(builder, "~", countryCurrent, "~", datumCurrent);
            TextHelper.appendAll(builder, "~", hDatumCurrent, "~", semiMajorAxis);
            TextHelper.appendAll(builder, "~", inverseFlattening, "~", projectionCurrent);
            TextHelper.appendAll(builder, "~", databaseprojectionParamType, "~", datumShiftParameters);
            TextHelper.appendAll(builder, "~", gridParameters, "~", latOfOrigin);
            TextHelper.appendAll(builder, "~", lonOfOrigin, "~", scaleFactor);
            TextHelper.appendAll(builder, "~", standardParallel1, "~", standardParallel2);
            TextHelper.appendAll(builder, "~", latOfCenter, "~", lonOfCenter);
            TextHelper.appendAll(builder, "~", azimuth, "~", additionalProjectionParameter);
            TextHelper.appendAll(builder, "~", rectifiedGridAngle, "~", falseEasting);
            TextHelper.appendAll(builder, "~", falseNorthing, "~", additionalGridParameter);
            TextHelper.appendAll(builder, "~", geoidLatOrigin, "~", geoidLatBound);
            TextHelper.appendAll(builder, "~", geoidLonStart, "~", geoidLonBound);
            TextHelper.appendAll(builder, "~", geoidLatStep, "~", geoidLonStep);
            TextHelper.appendAll(builder, "~", geoidLonCount, "~", geoidLatCount);
            sendErrorReport(c, traceElement, "HLP_BER_geonometrie-FNT_gps_coordinaat_2_XYZ", functieNaam,
                    builder.append("~").append(nadgrid.length).append("~").append(nadgrid2.length).append("~")
                            .append(nadgrid3.length).append("~").append(nadgrid4.length).append("~").append(nadgrid5.length).append("~")
                            .append(nadgrid6.length).append("~").append(nadgrid7.length).append("~").append(nadgrid8.length).append("~")
                            .append(nadgrid9.length).append("~").append(nadgrid10.length).append("~").append(nadgrid11.length).toString());
        }
        // Math.round rounds halves upward, so 0.0005 becomes 0.001 and -0.0005 becomes 0. The
        // Local and country branches return earlier with their own rounding. The World branch
        // returns unrounded.
        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
        return coordOut;
    }
}

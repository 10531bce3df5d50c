/*
 * Converts positions between latitude/longitude/height on the 6378137.0 ellipsoid and planar
 * easting/northing with height, in both directions. wgs84ToRd takes a geodetic point to
 * earth-centred XYZ, applies a seven-parameter Helmert shift, and returns to geodetic form on the
 * 6377397.155 ellipsoid. It then projects stereographically, subtracts two interpolated grid
 * shifts and corrects the height from a third grid. rdToWgs84 runs the same chain backwards from
 * text input. gridCorrection interpolates in grids passed as string arrays with their header
 * fields, and on failure reports the error in the background through ErrorReportTask. Every
 * intermediate lives in public static fields that each call overwrites, so a field only holds the
 * value from the latest call.
 */
package app.listeners;

import app.text.TextHelper;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RdWgsConverter
{
    /**
     * Earth-centred coordinates of the projection origin (latitude 52.156..., longitude 5.387...,
     * height 0 on the 6377397.155 ellipsoid), recomputed at the start of each conversion.
     */
    public static double refEcefX = 0.0;
    public static double refEcefY = 0.0;
    public static double refEcefZ = 0.0;
    public static double ecefX = 0.0;
    public static double ecefY = 0.0;
    public static double ecefZ = 0.0;

    public static double ecefXGeo = 0.0;
    public static double ecefYGeo = 0.0;
    public static double ecefZGeo = 0.0;
    public static double ecefXRd = 0.0;
    public static double ecefYRd = 0.0;
    public static double ecefZRd = 0.0;
    public static double refOffsetX = 0.0;
    public static double refOffsetY = 0.0;
    public static double refOffsetZ = 0.0;
    public static double helmertOutX = 0.0;
    public static double helmertOutY = 0.0;
    public static double helmertOutZ = 0.0;
    public static double helmertBackX = 0.0;
    public static double helmertBackY = 0.0;
    public static double helmertBackZ = 0.0;
    public static double helmertR00 = 0.0;
    public static double helmertR01 = 0.0;
    public static double helmertR10 = 0.0;
    public static double helmertR11 = 0.0;
    public static double helmertR12 = 0.0;
    public static double helmertR20 = 0.0;
    public static double helmertR21 = 0.0;
    public static double helmertR22 = 0.0;
    public static double helmertR00Cos = 0.0;

    public static double flattening = 0.0;
    public static double eccentricity = 0.0;
    public static double eccSquared = 0.0;
    public static double secondEccSq = 0.0;
    public static double meridianRadius = 0.0;
    public static double primeVerticalRadius = 0.0;
    public static double meanRadius = 0.0;

    public static double originLat = 0.0;
    public static double refLon = 0.0;
    /**
     * Reused for unrelated values: the prime-vertical radius in the ellipsoid helpers, the sphere
     * exponent in the projection, and the interpolated height-grid value in the height step.
     */
    public static double nuScale = 0.0;
    public static double chordLength = 0.0;
    public static double sqrtOneMinusL = 0.0;
    public static double tanHalf = 0.0;
    public static double sphereDenom = 0.0;
    public static double chordTerm = 0.0;

    public static double lonDiff = 0.0;
    public static double centralAngle = 0.0;
    public static double gridShiftX = 0.0;
    public static double gridShiftY = 0.0;
    public static double eastCoord = 0.0;
    public static double northCoord = 0.0;
    /**
     * Each of these four holds whichever array the conversion produced or received most recently;
     * later steps read from them, so the step order matters.
     */
    public static double[] lastArrayA = null;
    public static double[] lastArrayB = null;
    public static double[] lastArrayC = null;
    public static double[] lastArrayD = null;
    public static double inputLat = 0.0;
    public static double inputLon = 0.0;
    public static double inputHeight = 0.0;
    public static double wgsHeight = 0.0;
    public static double heightCorrected = 0.0;
    /**
     * 0 when all grid lookups succeeded; otherwise a code from gridCorrection (1 to 5) or 1 for a
     * point outside the accepted area.
     */
    public static double correctionQuality = 0.0;
    public static double latResult = 0.0;
    public static double lonResult = 0.0;
    public static double latIter = 0.0;
    public static double latDelta = 0.0;
    public static double prevLat = 0.0;
    public static double logTanLat = 0.0;
    public static double qOffset = 0.0;
    public static double qTerm = 0.0;
    public static double qResult = 0.0;
    public static double originQ = 0.0;
    public static double axisDistance = 0.0;

    public static double unitSinTerm = 0.0;
    public static double unitCosTerm = 0.0;
    public static double halfChordSq = 0.0;
    public static double radialDist = 0.0;
    public static double rdOutX = 0.0;
    public static double rdOutY = 0.0;
    public static double rdOutZ = 0.0;

    public static String colsText;
    public static String rowsText;
    public static String xMinText;
    public static String xMaxText;
    public static String yMinText;
    public static String yMaxText;
    /**
     * Header values of the grid in the last gridCorrection call: columns, rows, xMin, xMax, yMin,
     * yMax.
     */
    public static double[] gridParams;
    public static int gridColumns;
    public static int gridRows;
    public static double gridXMin;
    public static double gridXMax;
    public static double gridYMin;
    public static double gridYMax;
    public static double gridXStep;
    public static double gridYStep;
    public static double fracX;
    public static double fracY;
    /**
     * Flat indices into the grid's value array for the 4x4 cells around the point; reused by every
     * gridCorrection call.
     */
    public static final int[] gridCellIdx;
    public static double gridAccum;
    public static final double[] latBasis;
    public static final double[] lonBasis;
    /**
     * Weight for each of the 16 cells, in the same slot order as gridCellIdx.
     */
    public static final double[] basisProducts;
    public static int weightIndex;

    public RdWgsConverter() {}

    static
    {
        // Loads the native libraries first, then allocates the fixed-size interpolation buffers
        // once for the class.
        TextHelper.loadLibraries("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
        gridCellIdx = new int[16];
        latBasis = new double[4];
        lonBasis = new double[4];
        basisProducts = new double[16];
    }

    public static class ErrorReportTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String[] resourceUrls) {
            HttpURLConnection connection = null;
            try {
                // Sends a request to the first URL only and closes the response unread; any
                // failure is printed, and the connection is always disconnected.
                connection = (HttpURLConnection) new URL(resourceUrls[0]).openConnection();
                connection.getInputStream().close();
            } catch (Exception e) { e.printStackTrace(); }
            finally { if (connection != null) connection.disconnect(); }
            return null;
        }
        @Override
        public void onPostExecute(Void result) {}
    }



    /**
     * Iterates to the geodetic latitude, longitude and height of an earth-centred point, with a as
     * the semi-major axis and invf as the inverse flattening; angles are in degrees.
     */
    public static double[] ecefToGeodetic(double ecefX, double ecefY, double ecefZ, double a, double invf)
    {
        double[] result = new double[3];
        double f = 1.0 / invf;
        flattening = f;
        // e² = f(2 − f).
        eccSquared = (2.0 - f) * f;
        axisDistance = Math.sqrt(ecefY * ecefY + ecefX * ecefX);
        nuScale = 0.0;
        latIter = 0.0;
        latDelta = 90.0;
        // Fixed-point iteration that starts from latitude 0 and refines the prime-vertical radius
        // from the previous estimate each pass; it stops once a pass changes the latitude by at
        // most 9e-10 degrees.
        while (latDelta > 9.000000000000001e-10) {
            prevLat = latIter;
            nuScale = a / Math.sqrt(1.0 - Math.pow(sinDeg(prevLat), 2.0) * eccSquared);
            latIter = atanDeg(sinDeg(latIter) * (nuScale * eccSquared) / axisDistance + ecefZ / axisDistance);
            latDelta = Math.abs(latIter - prevLat);
        }
        // Longitude from atan of Y/X alone, so it lies between −90 and 90 degrees.
        lonResult = atanDeg(ecefY / ecefX);
        // Height = Z·sinφ + p·cosφ − a·√(1 − e²sin²φ); the last term equals (1 − e²sin²φ)·nuScale.
        wgsHeight = sinDeg(latIter) * ecefZ + cosDeg(latIter) * axisDistance - (1.0 - Math.pow(sinDeg(latIter), 2.0) * eccSquared) * nuScale;
        result[0] = latIter;
        result[1] = lonResult;
        result[2] = wgsHeight;
        return result;
    }

    public static double atanh(double x)
    {
        // Inverse hyperbolic tangent by the log formula, defined for −1 < x < 1; for example
        // atanh(0) = 0.
        return Math.log((x + 1.0) / (1.0 - x)) * 0.5;
    }
    /**
     * Degree wrappers around the radian functions in Math; for example sinDeg(30) returns 0.5 up
     * to rounding.
     */
    public static double cosDeg(double deg) {
        return Math.cos(deg / 180.0 * Math.PI);
    }
    public static double sinDeg(double deg) {
        return Math.sin(deg / 180.0 * Math.PI);
    }
    public static double tanDeg(double deg) {
        return Math.tan(deg / 180.0 * Math.PI);
    }
    public static double atanDeg(double value) {
        return Math.atan(value) * 180.0 / Math.PI;
    }

    /**
     * Seven-parameter Helmert transform about a reference point: it subtracts the reference,
     * rotates, scales and adds the translation and the reference back. Rotations are in radians,
     * and scale is the difference from 1.
     */
    public static double[] helmertTransform(double x, double y, double z, double tx, double ty, double tz, double rx, double ry, double rz, double scale, double refX, double refY, double refZ)
    {
        double[] result = new double[3];
        // Rotation matrix built from rz, ry and rx. Row 0 is helmertR00Cos, helmertR01,
        // helmertR00; row 1 is R10, R11, R12; row 2 is R20, R21, R22. The field names do not match
        // matrix positions.
        helmertR00Cos = Math.cos(rz) * Math.cos(ry);
        helmertR01 = Math.cos(rz) * Math.sin(ry) * Math.sin(rx) + Math.sin(rz) * Math.cos(rx);
        helmertR00 = -Math.cos(rz) * Math.sin(ry) * Math.cos(rx) + Math.sin(rz) * Math.sin(rx);
        helmertR10 = -Math.sin(rz) * Math.cos(ry);
        helmertR11 = -Math.sin(rz) * Math.sin(ry) * Math.sin(rx) + Math.cos(rz) * Math.cos(rx);
        helmertR12 = Math.sin(rz) * Math.sin(ry) * Math.cos(rx) + Math.cos(rz) * Math.sin(rx);
        helmertR20 = Math.sin(ry);
        helmertR21 = -Math.cos(ry) * Math.sin(rx);
        helmertR22 = Math.cos(ry) * Math.cos(rx);
        ecefX = x - refX;
        ecefY = y - refY;
        ecefZ = z - refZ;
        // Example: scale −4.0725e-06 gives the factor 0.9999959275.
        double factor = scale + 1.0;
        helmertOutX = (helmertR00Cos * ecefX + helmertR01 * ecefY + helmertR00 * ecefZ) * factor + tx + refX;
        helmertOutY = (helmertR10 * ecefX + helmertR11 * ecefY + helmertR12 * ecefZ) * factor + ty + refY;
        helmertOutZ = (helmertR20 * ecefX + helmertR21 * ecefY + helmertR22 * ecefZ) * factor + tz + refZ;
        result[0] = helmertOutX;
        result[1] = helmertOutY;
        result[2] = helmertOutZ;
        return result;
    }

    /**
     * Geodetic latitude, longitude and height in degrees and metres to earth-centred XYZ on the
     * ellipsoid given by a and the inverse flattening.
     */
    public static double[] geodeticToEcef(double lat, double lon, double height, double a, double invf)
    {
        double[] result = new double[3];
        double f = 1.0 / invf;
        flattening = f;
        eccSquared = (2.0 - f) * f;
        // Prime-vertical radius; at latitude 0 it equals a, so a point at longitude 0 gets X = a +
        // height.
        nuScale = a / Math.sqrt(1.0 - Math.pow(sinDeg(lat), 2.0) * eccSquared);
        ecefX = (nuScale + height) * cosDeg(lat) * cosDeg(lon);
        ecefY = (nuScale + height) * cosDeg(lat) * sinDeg(lon);
        ecefZ = ((1.0 - eccSquared) * nuScale + height) * sinDeg(lat);
        result[0] = ecefX;
        result[1] = ecefY;
        result[2] = ecefZ;
        return result;
    }

    /**
     * Bicubic interpolation of one value from a grid given as string values, with header fields in
     * params. It returns [value, quality] on success, [0, code] when the point is too near the
     * grid edge, and [0, 5] when interpolation throws.
     */
    public static double[] gridCorrection(Context ctx, double easting, double northing, String fileName, String[] gridData, String[] params, double quality)
    {
        double[] result = new double[9];
        double urlEast;
        double urlNorth;
        double urlQual;
        // Cleared first so that a failure report shows zeros for any index not yet computed.
        gridCellIdx[0] = 0;
        gridCellIdx[1] = 0;
        gridCellIdx[2] = 0;
        gridCellIdx[3] = 0;
        gridCellIdx[4] = 0;
        gridCellIdx[5] = 0;
        gridCellIdx[6] = 0;
        gridCellIdx[7] = 0;
        gridCellIdx[8] = 0;
        gridCellIdx[9] = 0;
        gridCellIdx[10] = 0;
        gridCellIdx[11] = 0;
        gridCellIdx[12] = 0;
        gridCellIdx[13] = 0;
        gridCellIdx[14] = 0;
        gridCellIdx[15] = 0;

        double[] lastArray = new double[6];

        // params[0] is not read. Parsing happens outside the try block, so a non-numeric header
        // throws out of the method.
        colsText = params[1];
        rowsText = params[2];
        xMinText = params[3];
        xMaxText = params[4];
        yMinText = params[5];
        yMaxText = params[6];
        lastArray[0] = Double.parseDouble(colsText);
        lastArray[1] = Double.parseDouble(rowsText);
        lastArray[2] = Double.parseDouble(xMinText);
        lastArray[3] = Double.parseDouble(xMaxText);
        lastArray[4] = Double.parseDouble(yMinText);
        lastArray[5] = Double.parseDouble(yMaxText);
        gridParams = lastArray;
        gridColumns = (int) gridParams[0];
        gridRows = (int) gridParams[1];
        gridXMin = gridParams[2];
        gridXMax = gridParams[3];
        gridYMin = gridParams[4];
        gridYMax = gridParams[5];
        // Node spacing; for example 5 columns from 0 to 100 give a step of 25.
        gridXStep = (gridXMax - gridXMin) / (gridColumns - 1);
        gridYStep = (gridYMax - gridYMin) / (gridRows - 1);
        // The point must lie more than one step inside every edge so that the 4x4 neighbourhood
        // stays inside the grid. Otherwise the fallback after the block runs.
        if (!(easting <= gridXMin + gridXStep) && !(easting >= gridXMax - gridXStep) && !(northing <= gridYMin + gridYStep) && !(northing >= gridYMax - gridYStep))
        {
            // Step marker sent along with the error report
            String errorLocation = null;
            try
            {
                // Each letter marks the last step reached and is sent with the error report.
                errorLocation = "b";
                fracX = (easting - gridXMin) / gridXStep;
                fracX = fracX - Math.floor(fracX);
                fracY = (northing - gridYMin) / gridYStep;
                // The row fraction is flipped to 1 − fraction, which suits the reversed row order
                // in basisProducts.
                fracY = 1.0 - (fracY - Math.floor(fracY));
                errorLocation = "c";
                double colFloat = (easting - gridXMin) / gridXStep;
                double rowFloat = Math.floor((northing - gridYMin) / gridYStep);
                // Row-major index of the lower-left node. The integer cast truncates the column,
                // so with 10 columns, row 3 and column 4.6, the index is 34.
                int baseIdx = (int) (gridColumns * rowFloat + colFloat);
                // Indices of the 4x4 neighbourhood around the base cell
                gridCellIdx[5] = baseIdx;
                // The neighbourhood runs from one row or column before the base node to two after
                // it. With 10 columns and base 34, the indices range from 23 to 56.
                gridCellIdx[0] = gridCellIdx[5] - gridColumns - 1;
                gridCellIdx[1] = gridCellIdx[5] - gridColumns;
                gridCellIdx[2] = gridCellIdx[5] - gridColumns + 1;
                gridCellIdx[3] = gridCellIdx[5] - gridColumns + 2;
                gridCellIdx[4] = gridCellIdx[5] - 1;
                gridCellIdx[6] = gridCellIdx[5] + 1;
                gridCellIdx[7] = gridCellIdx[5] + 2;
                gridCellIdx[8] = gridCellIdx[5] + gridColumns - 1;
                gridCellIdx[9] = gridCellIdx[5] + gridColumns;
                gridCellIdx[10] = gridCellIdx[5] + gridColumns + 1;
                gridCellIdx[11] = gridCellIdx[5] + gridColumns + 2;
                gridCellIdx[12] = gridCellIdx[5] + 2 * gridColumns - 1;
                gridCellIdx[13] = gridCellIdx[5] + 2 * gridColumns;
                gridCellIdx[14] = gridCellIdx[5] + 2 * gridColumns + 1;
                gridCellIdx[15] = gridCellIdx[5] + 2 * gridColumns + 2;
                errorLocation = "d";
                // Cubic convolution weights in both directions
                latBasis[0] = fracX * -0.5 + fracX * fracX - 0.5 * fracX * fracX * fracX;
                // Cubic convolution weights with parameter −0.5 for the four nodes on each axis.
                // At fracX = 0 they are [0, 1, 0, 0], and at fracY = 1 the lon weights are [0, 0,
                // 1, 0].
                latBasis[1] = fracX * 1.5 * fracX * fracX + (1.0 - 2.5 * fracX * fracX);
                latBasis[2] = fracX * 2.0 * fracX + 0.5 * fracX - 1.5 * fracX * fracX * fracX;
                latBasis[3] = 0.5 * fracX * fracX * fracX + fracX * -0.5 * fracX;
                lonBasis[0] = fracY * -0.5 + fracY * fracY - 0.5 * fracY * fracY * fracY;
                lonBasis[1] = 1.5 * fracY * fracY * fracY + (1.0 - 2.5 * fracY * fracY);
                lonBasis[2] = 2.0 * fracY * fracY + 0.5 * fracY - 1.5 * fracY * fracY * fracY;
                lonBasis[3] = 0.5 * fracY * fracY * fracY + -0.5 * fracY * fracY;
                errorLocation = "e";
                // Slot i·4 + j takes lonBasis[3 − i]·latBasis[j]. At an exact node only slot 5,
                // the base cell, gets weight 1, so the result equals that node's value.
                basisProducts[12] = latBasis[0] * lonBasis[0];
                basisProducts[8] = latBasis[0] * lonBasis[1];
                basisProducts[4] = latBasis[0] * lonBasis[2];
                basisProducts[0] = latBasis[0] * lonBasis[3];
                basisProducts[13] = latBasis[1] * lonBasis[0];
                basisProducts[9] = latBasis[1] * lonBasis[1];
                basisProducts[5] = latBasis[1] * lonBasis[2];
                basisProducts[1] = latBasis[1] * lonBasis[3];
                basisProducts[14] = latBasis[2] * lonBasis[0];
                basisProducts[10] = latBasis[2] * lonBasis[1];
                basisProducts[6] = latBasis[2] * lonBasis[2];
                basisProducts[2] = latBasis[2] * lonBasis[3];
                basisProducts[15] = latBasis[3] * lonBasis[0];
                basisProducts[11] = latBasis[3] * lonBasis[1];
                basisProducts[7] = latBasis[3] * lonBasis[2];
                basisProducts[3] = latBasis[3] * lonBasis[3];
                errorLocation = "f";
                gridAccum = 0.0;
                weightIndex = 0;
                while (weightIndex < 16)
                {
                    // An index outside gridData or an unparsable value throws here and ends in the
                    // catch block with marker "f".
                    gridAccum = gridAccum + basisProducts[weightIndex] * Double.parseDouble(gridData[gridCellIdx[weightIndex]]);
                    weightIndex++;
                }
                errorLocation = "g";
                result[0] = gridAccum;
                result[1] = quality;
            }
            catch (Exception gridError)
            {
                StackTraceElement[] traceElements = gridError.getStackTrace();
                // Report payload: the grid length followed by all 16 indices, joined with "~".
                String indexText = String.valueOf(gridData.length);
                indexText = indexText + "~" + String.valueOf(gridCellIdx[0]) + "~" + String.valueOf(gridCellIdx[1]) + "~" + String.valueOf(gridCellIdx[2]) + "~" + String.valueOf(gridCellIdx[3]);
                indexText = indexText + "~" + String.valueOf(gridCellIdx[4]) + "~" + String.valueOf(gridCellIdx[5]) + "~" + String.valueOf(gridCellIdx[6]) + "~" + String.valueOf(gridCellIdx[7]);
                indexText = indexText + "~" + String.valueOf(gridCellIdx[8]) + "~" + String.valueOf(gridCellIdx[9]) + "~" + String.valueOf(gridCellIdx[10]) + "~" + String.valueOf(gridCellIdx[11]);
                indexText = indexText + "~" + String.valueOf(gridCellIdx[12]) + "~" + String.valueOf(gridCellIdx[13]) + "~" + String.valueOf(gridCellIdx[14]) + "~" + String.valueOf(gridCellIdx[15]);
                try {
                    StringBuilder trace = new StringBuilder();
                    for (int i1 = 0; i1 < traceElements.length; i1++) {
                        trace.append(traceElements[i1].toString());
                        trace.append("~");
                    }
                    // The app's version name and string alias go into the report. Any failure
                    // while building or starting the report is swallowed.
                    PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                    String versionName = pkgInfo.versionName;
                    new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + URLEncoder.encode(ctx.getResources().getString(R.string.STR_alias), "UTF-8") + "&vs=" + URLEncoder.encode(String.valueOf(versionName), "UTF-8") + "&fm=" + URLEncoder.encode(trace.toString(), "UTF-8") + "&fc=HLP_BER_netherlands-grid_interpolation&lc=" + URLEncoder.encode(String.valueOf(errorLocation), "UTF-8") + "&ip=" + URLEncoder.encode(String.valueOf(indexText), "UTF-8"));
                } catch (Exception ex) {} //Silent fail on problems during error report
                // Interpolation failures return quality 5 and a shift of 0, and do not return the
                // quality that was passed in.
                urlEast = 0.0;
                urlNorth = 5.0;
                result[0] = urlEast;
                result[1] = urlNorth;
            }
            return result;
        }
        // Edge fallback: the quality code identifies which grid rejected the point (1, 2 or 3, or
        // 4 for any other file name).
        switch (fileName)
        {
            case "x2c-converted.grd": urlQual = 1.0; break;
            case "y2c-converted.grd": urlQual = 2.0; break;
            case "nlgeo04-converted.grd": urlQual = 3.0; break;
            default: urlQual = 4.0;
        }
        urlEast = 0.0;
        urlNorth = urlQual;
        result[0] = urlEast;
        result[1] = urlNorth;
        return result;
    }

    /**
     * Forward conversion from latitude, longitude and height in degrees and metres. It returns
     * [easting, northing, height, quality], and the height is 0 unless every grid lookup
     * succeeded.
     */
    public static double[] wgs84ToRd(Context ctx, double lat, double lon, double height, String[] xc2wgs, String[] yc2wgs, String[] nlgeo04, String[] paramsXC2WGS, String[] paramsYC2WGS, String[] paramsNLG04
    ) {
        double[] result = new double[4];
        // Points outside this latitude/longitude box return all zeros with quality 1, and no grid
        // is read.
        if (lat > 53.675 || lat < 50.525 || lon < 3.20833333333333 || lon > 7.45833333333333) {
            rdOutX = 0.0;
            rdOutY = 0.0;
            rdOutZ = 0.0;
            correctionQuality = 1.0;
            result[0] = rdOutX;
            result[1] = rdOutY;
            result[2] = rdOutZ;
            result[3] = correctionQuality;
            return result;
        }
        double[] lastArray = new double[4];
        lastArrayA = geodeticToEcef(52.15616055555555, 5.3876388888888895, 0.0, 6377397.155, 299.1528128);
        refEcefX = lastArrayA[0];
        refEcefY = lastArrayA[1];
        refEcefZ = lastArrayA[2];
        // The inverse Helmert step rotates about the origin shifted by the translation, so that it
        // undoes the forward step used in rdToWgs84.
        refOffsetX = refEcefX + 593.0248;
        refOffsetY = refEcefY + 25.9984;
        refOffsetZ = refEcefZ + 478.7459;
        lastArrayA = geodeticToEcef(lat, lon, height, 6378137.0, 298.257222101);
        ecefXRd = lastArrayA[0];
        ecefYRd = lastArrayA[1];
        ecefZRd = lastArrayA[2];
        // Same parameters as in rdToWgs84 with every sign negated.
        lastArrayA = helmertTransform(ecefXRd, ecefYRd, ecefZRd, -593.0248, -25.9984, -478.7459, -1.9342e-06, 1.6677e-06, -9.1019e-06, -4.0725e-06, refOffsetX, refOffsetY, refOffsetZ);
        ecefXGeo = lastArrayA[0];
        ecefYGeo = lastArrayA[1];
        ecefZGeo = lastArrayA[2];
        lastArrayA = ecefToGeodetic(ecefXGeo, ecefYGeo, ecefZGeo, 6377397.155, 299.1528128);
        inputLat = lastArrayA[0];
        inputLon = lastArrayA[1];
        inputHeight = lastArrayA[2];
        double[] rdPoint = new double[2];
        // Oblique stereographic projection of the Bessel position
        flattening = 0.003342773182174806;
        eccSquared = 0.006674372231802145;
        eccentricity = Math.sqrt(0.006674372231802145);
        secondEccSq = eccSquared / (1.0 - eccSquared);
        // Latitude of the origin on the conformal sphere.
        originLat = atanDeg(tanDeg(52.15616055555555) / Math.sqrt(1.0 + secondEccSq * Math.pow(cosDeg(52.15616055555555), 2.0)));
        refLon = 5.3876388888888895;
        meridianRadius = 6377397.155 * (1.0 - eccSquared) / Math.pow(Math.sqrt(1.0 - eccSquared * Math.pow(sinDeg(52.15616055555555), 2.0)), 3.0);
        primeVerticalRadius = 6377397.155 / Math.sqrt(1.0 - eccSquared * Math.pow(sinDeg(52.15616055555555), 2.0));
        meanRadius = Math.sqrt(meridianRadius * primeVerticalRadius);
        // Sphere exponent n, which scales isometric latitude and longitude differences from the
        // ellipsoid to the sphere.
        nuScale = Math.sqrt(1.0 + secondEccSq * Math.pow(cosDeg(52.15616055555555), 4.0));
        // Ellipsoidal isometric latitude of the origin; qOffset below makes the origin map to
        // originLat on the sphere.
        originQ = atanh(sinDeg(52.15616055555555)) - eccentricity * atanh(sinDeg(52.15616055555555) * eccentricity);
        logTanLat = Math.log(tanDeg(45.0 + originLat * 0.5));
        qOffset = logTanLat - nuScale * originQ;
        qTerm = atanh(sinDeg(inputLat)) - eccentricity * atanh(sinDeg(inputLat) * eccentricity);
        qResult = qOffset + nuScale * qTerm;
        // Inverts the sphere's isometric latitude back to a latitude: 2·atan(e^q) − 90.
        latResult = 2.0 * atanDeg(Math.exp(qResult)) - 90.0;
        lonDiff = (inputLon - refLon) * nuScale;
        // Haversine of the angular distance ψ from the origin; tanHalf, sphereDenom and chordTerm
        // below are tan(ψ/2), sin ψ and cos ψ.
        halfChordSq = Math.pow(sinDeg((latResult - originLat) * 0.5), 2.0) + cosDeg(originLat) *
                (cosDeg(latResult) * Math.pow(sinDeg(lonDiff * 0.5), 2.0));
        chordLength = Math.sqrt(halfChordSq);
        sqrtOneMinusL = Math.sqrt(1.0 - halfChordSq);
        tanHalf = chordLength / sqrtOneMinusL;
        sphereDenom = 2.0 * chordLength * sqrtOneMinusL;
        chordTerm = 1.0 - 2.0 * halfChordSq;
        // Sine and cosine of the azimuth from the origin to the point.
        unitSinTerm = cosDeg(latResult) / sphereDenom * sinDeg(lonDiff);
        unitCosTerm = (sinDeg(latResult) - chordTerm * sinDeg(originLat)) / (sphereDenom * cosDeg(originLat));
        // Stereographic radius 1.9998158·R·tan(ψ/2); the false origin (155000, 463000) is added
        // next, so the origin maps exactly to it.
        radialDist = meanRadius * 1.9998158 * tanHalf;
        rdOutX = 155000.0 + unitSinTerm * radialDist;
        rdOutY = 463000.0 + radialDist * unitCosTerm;
        rdPoint[0] = rdOutX; rdPoint[1] = rdOutY;
        lastArrayB = rdPoint;
        eastCoord = rdPoint[0];
        northCoord = rdPoint[1];
        double[] correctedPoint = new double[3];
        // The quality is chained through the lookups: the first starts at 0 and each success
        // passes the incoming value on. A nonzero result is the code of the last grid that failed.
        lastArrayC = gridCorrection(ctx, eastCoord, northCoord, "x2c-converted.grd", xc2wgs, paramsXC2WGS, 0.0);
        gridShiftX = lastArrayC[0];
        lastArrayC = gridCorrection(ctx, eastCoord, northCoord, "y2c-converted.grd", yc2wgs, paramsYC2WGS, lastArrayC[1]);
        gridShiftY = lastArrayC[0];
        correctionQuality = lastArrayC[1];
        // The interpolated shifts are subtracted here and added back in rdToWgs84.
        rdOutX = eastCoord - gridShiftX; rdOutY = northCoord - gridShiftY;
        correctedPoint[0] = rdOutX; correctedPoint[1] = rdOutY; correctedPoint[2] = correctionQuality;
        lastArrayB = correctedPoint;
        rdOutX = correctedPoint[0];
        rdOutY = correctedPoint[1];
        correctionQuality = correctedPoint[2];
        lastArray[0] = rdOutX; lastArray[1] = rdOutY; lastArray[2] = inputHeight; lastArray[3] = correctionQuality;
        lastArrayA = lastArray;
        rdOutX = lastArrayA[0];
        rdOutY = lastArrayA[1];
        correctionQuality = lastArrayA[3];
        inputHeight = lastArrayA[2];
        double[] heightResult = new double[2];
        // The height grid is indexed by longitude as x and latitude as y, using the input
        // coordinates.
        double[] gridResult = gridCorrection(ctx, lon, lat, "nlgeo04-converted.grd", nlgeo04, paramsNLG04, correctionQuality);
        nuScale = gridResult[0];
        correctionQuality = gridResult[1];
        // Height = input height − grid value + 0.0088; rdToWgs84 applies the opposite signs.
        rdOutZ = height - nuScale + 0.0088;
        heightResult[0] = rdOutZ; heightResult[1] = correctionQuality;
        lastArrayC = heightResult;
        // Reset so that any nonzero quality yields height 0.
        rdOutZ = 0.0;
        heightCorrected = lastArrayC[0];
        if ((int) correctionQuality == 0)
            rdOutZ = ((int) lastArrayC[1] == 3) ? inputHeight : heightCorrected;
        result[0] = rdOutX;
        result[1] = rdOutY;
        result[2] = rdOutZ;
        result[3] = correctionQuality;
        return result;
    }

    /**
     * Inverse conversion from text easting, northing and height. It returns [latitude, longitude,
     * height, quality]. Unparsable text throws NumberFormatException, and there is no area check.
     */
    public static double[] rdToWgs84(Context ctx, String rdXStr, String rdYStr, String heightStr, String[] xc2wgs, String[] yc2wgs, String[] nlgeo04, String[] paramsXC2WGS, String[] paramsYC2WGS, String[] paramsNLG04
    ) {
        double[] result = new double[4];
        double[] lastArray = new double[4];
        lastArrayA = geodeticToEcef(52.15616055555555, 5.3876388888888895, 0.0, 6377397.155, 299.1528128);
        refEcefX = lastArrayA[0];
        refEcefY = lastArrayA[1];
        refEcefZ = lastArrayA[2];
        inputHeight = Double.parseDouble(heightStr);
        inputHeight += 0.0;
        double[] correctedPoint = new double[3];
        eastCoord = Double.parseDouble(rdXStr);
        northCoord = Double.parseDouble(rdYStr);
        lastArrayC = gridCorrection(ctx, eastCoord, northCoord, "x2c-converted.grd", xc2wgs, paramsXC2WGS, 0.0);
        gridShiftX = lastArrayC[0];
        lastArrayC = gridCorrection(ctx, eastCoord, northCoord, "y2c-converted.grd", yc2wgs, paramsYC2WGS, lastArrayC[1]);
        gridShiftY = lastArrayC[0];
        correctionQuality = lastArrayC[1];
        // Shifts are looked up at the projected point and added, which reverses the subtraction in
        // wgs84ToRd.
        eastCoord = Double.parseDouble(rdXStr) + gridShiftX;
        northCoord = Double.parseDouble(rdYStr) + gridShiftY;
        correctedPoint[0] = eastCoord; correctedPoint[1] = northCoord; correctedPoint[2] = correctionQuality;
        lastArrayB = correctedPoint;
        eastCoord = correctedPoint[0];
        northCoord = correctedPoint[1];
        correctionQuality = correctedPoint[2];
        double[] latLon = new double[2];
        // Inverse oblique stereographic projection back to Bessel coordinates
        flattening = 0.003342773182174806;
        eccSquared = 0.006674372231802145;
        eccentricity = Math.sqrt(0.006674372231802145);
        secondEccSq = eccSquared / (1.0 - eccSquared);
        originLat = atanDeg(tanDeg(52.15616055555555) / Math.sqrt(1.0 + secondEccSq * Math.pow(cosDeg(52.15616055555555), 2.0)));
        meridianRadius = 6377397.155 * (1.0 - eccSquared) / Math.pow(Math.sqrt(1.0 - eccSquared * Math.pow(sinDeg(52.15616055555555), 2.0)), 3.0);
        primeVerticalRadius = 6377397.155 / Math.sqrt(1.0 - eccSquared * Math.pow(sinDeg(52.15616055555555), 2.0));
        meanRadius = Math.sqrt(meridianRadius * primeVerticalRadius);
        nuScale = Math.sqrt(1.0 + secondEccSq * Math.pow(cosDeg(52.15616055555555), 4.0));
        originQ = atanh(sinDeg(52.15616055555555)) - eccentricity * atanh(sinDeg(52.15616055555555) * eccentricity);
        logTanLat = Math.log(tanDeg(45.0 + originLat * 0.5));
        qOffset = logTanLat - nuScale * originQ;
        double x0 = eastCoord - 155000.0;
        double y0 = northCoord - 463000.0;
        radialDist = Math.sqrt(Math.pow(y0, 2.0) + Math.pow(x0, 2.0));
        // Points within 0.1 mm of the origin get a fixed azimuth to avoid dividing by zero.
        if (radialDist < 0.0001) {
            unitSinTerm = 0.0; unitCosTerm = 1.0;
        } else {
            unitSinTerm = x0 / radialDist;
            unitCosTerm = y0 / radialDist;
        }
        // Angular distance from the origin on the sphere, the inverse of the forward radius
        // formula.
        centralAngle = 2.0 * atanDeg(radialDist / (meanRadius * 1.9998158));
        double sinSum = unitCosTerm * cosDeg(originLat) * sinDeg(centralAngle) + sinDeg(originLat) * cosDeg(centralAngle);
        // Spherical latitude and longitude difference come from the spherical triangle with the
        // origin; the difference is then divided by n.
        latResult = Math.asin(sinSum) * 180.0 / Math.PI;
        lonDiff = Math.asin(unitSinTerm * sinDeg(centralAngle) / cosDeg(latResult)) * 180.0 / Math.PI;
        lonResult = lonDiff / nuScale + 5.3876388888888895;
        // Isometric latitude on the sphere, which is converted to the ellipsoid's value by
        // removing qOffset and dividing by n.
        qResult = atanh(sinDeg(latResult));
        qTerm = qResult - qOffset;
        qTerm = qTerm / nuScale;
        latIter = 0.0;
        latDelta = 90.0;
        // Fixed-point iteration for the ellipsoidal latitude from its isometric latitude, with the
        // same 9e-10 degree stop as ecefToGeodetic.
        while (latDelta > 9.000000000000001e-10) {
            prevLat = latIter;
            latIter = 2.0 * atanDeg(Math.exp(qTerm + eccentricity * 0.5 * Math.log((1.0 + eccentricity * sinDeg(prevLat)) / (1.0 - eccentricity * sinDeg(latIter))))) - 90.0;
            latDelta = Math.abs(latIter - prevLat);
        }
        latLon[0] = latIter; latLon[1] = lonResult;
        lastArrayB = latLon;
        inputLat = latLon[0];
        inputLon = latLon[1];
        lastArrayA = geodeticToEcef(inputLat, inputLon, inputHeight, 6377397.155, 299.1528128);
        ecefXGeo = lastArrayA[0];
        ecefYGeo = lastArrayA[1];
        ecefZGeo = lastArrayA[2];
        // Forward Helmert about the unshifted origin, using the positive parameters.
        lastArrayA = helmertTransform(ecefXGeo, ecefYGeo, ecefZGeo, 593.0248, 25.9984, 478.7459, 1.9342e-06, -1.6677e-06, 9.1019e-06, 4.0725e-06, refEcefX, refEcefY, refEcefZ);
        ecefXRd = lastArrayA[0];
        ecefYRd = lastArrayA[1];
        ecefZRd = lastArrayA[2];
        lastArrayA = ecefToGeodetic(ecefXRd, ecefYRd, ecefZRd, 6378137.0, 298.257222101);
        helmertBackX = lastArrayA[0];
        helmertBackY = lastArrayA[1];
        helmertBackZ = lastArrayA[2];
        lastArray[0] = helmertBackX; lastArray[1] = helmertBackY; lastArray[2] = helmertBackZ; lastArray[3] = correctionQuality;
        lastArrayA = lastArray;
        latIter = lastArrayA[0];
        lonResult = lastArrayA[1];
        correctionQuality = lastArrayA[3];
        double wgsLat = latIter;
        double wgsLon = lonResult;
        double[] heightResult = new double[2];
        // Height grid lookup at the computed longitude and latitude; the quality keeps chaining
        // from the shift grids.
        lastArrayC = gridCorrection(ctx, wgsLon, wgsLat, "nlgeo04-converted.grd", nlgeo04, paramsNLG04, correctionQuality);
        nuScale = lastArrayC[0];
        correctionQuality = lastArrayC[1];
        // The grid value is added to the parsed height even when a lookup has failed and returned
        // 0.
        wgsHeight = Double.parseDouble(heightStr) + nuScale - 0.0088;
        heightResult[0] = wgsHeight; heightResult[1] = correctionQuality;
        lastArrayD = heightResult;
        result[0] = latIter;
        result[1] = lonResult;
        result[2] = heightResult[0];
        result[3] = heightResult[1];
        return result;
    }

}

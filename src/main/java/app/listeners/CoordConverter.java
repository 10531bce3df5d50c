package app.listeners;

import android.content.Context;
import android.os.AsyncTask;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BER_geoide_extractie_4_punten;
import eu.zalnezo.apgloshst.HLP_BER_transformatie_transverse_mercator_general;
import eu.zalnezo.apglossurveywizard.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Utility class to convert coordinates from LLH to XYZ and back */
public class CoordConverter {

    /** projection parameter */
    public static double a, b, k, x0, l0;
    /** NTv2 grid parameters */
    public static double rdOx, rdOy, rdDx, rdDy, rdHx, rdHy;
    /** Last result of the transverse mercator transformation */
    public static double[] gvProjectie;
    /** Number of columns and rows of the geoid grid */
    public static final Integer smoothOutLongitudeLimit = 950;
    public static final Integer smoothOutLatitudeLimit = 1052;

    /** Helperfunction to report errors back to the dev team */
    public static void reportError(Context context, StackTraceElement[] stackElements, String scriptName, String lineNumber, String errType) {
        // Any failure while building or sending the report is swallowed, so reporting an error
        // never throws back into the caller.
        try {
            StringBuilder exceptionContent = new StringBuilder();
            for (int j = 0; j < stackElements.length; j++) {
                // Each frame is followed by "~", so two frames give "f1~f2~".
                exceptionContent.append(stackElements[j].toString()).append("~");
            }
            String myVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // The request runs on an AsyncTask, which keeps the network call off the calling
            // thread.
            new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + URLEncoder.encode(context.getResources().getString(R.string.STR_alias), "UTF-8") + "&vs=" + URLEncoder.encode(String.valueOf(myVersionName), "UTF-8") + "&fm=" + URLEncoder.encode(exceptionContent.toString(), "UTF-8") + "&fc=" + URLEncoder.encode(String.valueOf(scriptName), "UTF-8") + "&lc=" + URLEncoder.encode(String.valueOf(lineNumber), "UTF-8") + "&ip=" + URLEncoder.encode(String.valueOf(errType), "UTF-8"));
        } catch (Exception ignored) { }
    }

    /** Sets the ellipsoid and projection parameters; the NTv2 grid parameters are only set for the Gauss-Krüger zones */
    public static void setProjectionParams(String coordinateProjection) {
        // These parameters are static and shared by every caller, and each conversion sets them
        // again first. An unknown name returns without changing anything, so the previous
        // parameters stay in effect.
        switch (coordinateProjection) {
            // Gauss-Krüger zones (Bessel ellipsoid)
            case "GK2": a = 6377397.155; b = 299.1528128; k = 1; x0 = 2500000; l0 = 6;  break;
            case "GK3": a = 6377397.155; b = 299.1528128; k = 1; x0 = 3500000; l0 = 9;  break;
            case "GK4": a = 6377397.155; b = 299.1528128; k = 1; x0 = 4500000; l0 = 12; break;
            case "GK5": a = 6377397.155; b = 299.1528128; k = 1; x0 = 5500000; l0 = 15; break;
            // UTM zones (GRS80 ellipsoid)
            case "UTM32": a = 6378137.000; b = 298.257222101; k = 0.9996; x0 = 32500000; l0 = 9;  return;
            case "UTM33": a = 6378137.000; b = 298.257222101; k = 0.9996; x0 = 33500000; l0 = 15; return;
            default: return;
        }
        // This is reached only through the Gauss-Krüger breaks.
        rdOx = 169200; rdOy = 199080;
        rdDx = -56400; rdDy = -19800;
        rdHx = 360;    rdHy = 600;
    }

    /** Function
     * - Expects a projection string with a value for Germany
     * - Applies an NTv2 shift first for the Gauss-Krüger zones
     * - Converts LLH to XYZ and reports the grid value. */
    public static double[] germanyLlaToXyz(Context parentContext, String latitudeString, String longitudeString, String heightString, String coordinateProjection, String[] geoidArray, String[] grdArray) {
        setProjectionParams(coordinateProjection);
        double xCoordinate = 0;
        double yCoordinate = 0;
        double zCoordinate = 0;
        double gridValue;
        try {
            String ntv2phi, ntv2lambda;
            double rdShift;
            // Is an NTv2 shift possible?
            switch (coordinateProjection) {
                case "GK2": case "GK3": case "GK4": case "GK5":
                    // Latitude and longitude must parse as numbers. A parse failure goes to the
                    // catch and gives grid value 3.
                    double[] shPhiLam = BelgianGridConverter.ntv2TerugVanafReferentie(parentContext, Double.parseDouble(latitudeString), Double.parseDouble(longitudeString), grdArray, rdOx, rdOy, rdDx, rdDy, rdHx, rdHy);
                    ntv2phi = String.valueOf(shPhiLam[0]); ntv2lambda = String.valueOf(shPhiLam[1]); rdShift = shPhiLam[2];
                    break;
                default:
                    ntv2phi = latitudeString;
                    ntv2lambda = longitudeString;
                    rdShift = 0;
            }
            // Grid values: 1 means longitude outside the grid, 2 latitude outside, 4 shift failed,
            // 6 projection flag set, 3 exception. Otherwise the interpolation's own flag is
            // returned.
            gridValue = 1;
            // The NTv2 shift failed
            if (!(rdShift < 1)) {
                gridValue = 4;
            } else {
                // Call the TM projection function with the correct parameters
                gvProjectie = HLP_BER_transformatie_transverse_mercator_general.project(parentContext, ntv2phi, ntv2lambda, heightString, a, b, 0, l0, k, x0, 0);
                // Longitude within the geoid grid?
                if (!(Double.parseDouble(ntv2lambda) < 3.2687500000000003) && !(Double.parseDouble(ntv2lambda) > 3.25625 + (smoothOutLongitudeLimit - 2) * 0.0125)) {
                    // Latitude within the geoid grid?
                    gridValue = 2;
                    // Accepted latitudes run from 55.979166667 + 1050 × −0.0083333 = 47.229166667
                    // up to 55.97083333366667, one row below the grid origin. Longitudes are
                    // limited the same way, from 3.26875 to 3.25625 + 948 × 0.0125 = 15.10625.
                    if (!(Double.parseDouble(ntv2phi) > 55.97083333366667) && !(Double.parseDouble(ntv2phi) < 55.979166667 + (smoothOutLatitudeLimit - 2) * -0.008333333333333333)) {
                        // Gridwaarde in de originele coördinaten?
                        gridValue = 6;
                        // A positive fourth element from the projection leaves grid value 6 and
                        // all coordinates at zero.
                        if (!(gvProjectie[3] > 0)) {
                            double[] geoidGridValues = HLP_BER_geoide_extractie_4_punten.interpolateGeoid4(parentContext, Double.parseDouble(ntv2phi), Double.parseDouble(ntv2lambda), geoidArray, 55.979166667, 3.25625, -0.008333333333333333, 0.0125, smoothOutLongitudeLimit);
                            double interpolGetal = geoidGridValues[0];
                            gridValue = geoidGridValues[1];
                            // Z afronden op de mm
                            long z = Math.round((Double.parseDouble(heightString) - interpolGetal) * 1000);
                            xCoordinate = gvProjectie[0];
                            yCoordinate = gvProjectie[1];
                            // z is in millimetres: a height-minus-geoid difference of 43.21049
                            // rounds to 43210, giving 43.21 here.
                            zCoordinate = z / 1000.0;
                        }
                    }
                }
            }
        } catch (Exception e) { reportError(parentContext, e.getStackTrace(), "HLP_BER_germany-lla2xyz", "", ""); gridValue = 3; }
        // The coordinates stay 0 unless every check passed, so callers must check the fourth
        // element before using them.
        return new double[]{xCoordinate, yCoordinate, zCoordinate, gridValue};
    }

    /** Function
     * - Expects a projection string with a value for Germany
     * - Converts XYZ to LLH and applies an NTv2 shift afterwards for the Gauss-Krüger zones
     * - Adds the geoid height to the height and reports the grid value. */
    public static double[] germanyXyzToLla(Context parentContext, String xCoordinateString, String yCoordinateString, String zCoordinateString, String coordinateProjection, String[] geoidArray, String[] grdArray) {
        setProjectionParams(coordinateProjection);
        double latitude = 0;
        double longtitude = 0;
        double height = 0;
        double gridValue = 3;
        // Input
        double inx = Double.parseDouble(xCoordinateString);
        // These parses sit outside the try, so non-numeric input throws to the caller instead of
        // giving grid value 3.
        double iny = Double.parseDouble(yCoordinateString);
        double inz = Double.parseDouble(zCoordinateString);
        try {
            gvProjectie = HLP_BER_transformatie_transverse_mercator_general.xyToLatLon(parentContext, xCoordinateString, yCoordinateString, zCoordinateString, a, b, 0, l0, k, x0, 0);
            // Overgang 0 graden
            if (gvProjectie[1] < 0) { gvProjectie[1] = gvProjectie[1] + 360; }
            double lNtv2phi, lNtv2lambda, grdZ;
            // Is an NTv2 shift possible?
            switch (coordinateProjection) {
                case "GK2": case "GK3": case "GK4": case "GK5":
                    double[] llambda = BelgianGridConverter.ntv2From2to(parentContext, gvProjectie[0], gvProjectie[1], grdArray, rdOx, rdOy, rdDx, rdDy, rdHx, rdHy);
                    lNtv2phi = llambda[0]; lNtv2lambda = llambda[1]; grdZ = llambda[2];
                    break;
                default:
                    lNtv2phi = gvProjectie[0];
                    lNtv2lambda = gvProjectie[1];
                    grdZ = 0;
            }
            // Do a shift?
            if (grdZ < 1) {
                // A shift result of 1 or more, or NaN, skips this block and leaves grid value 3,
                // the same code an exception gives.
                double[] geoidGridValues = HLP_BER_geoide_extractie_4_punten.interpolateGeoid4(parentContext, lNtv2phi, lNtv2lambda, geoidArray, 55.979166667, 3.25625, -0.008333333333333333, 0.0125, smoothOutLongitudeLimit);
                // Gridwaarde in de nieuwe coördinaten?
                if (!(gvProjectie[3] > 0) && !(geoidGridValues[1] > 0)) {
                    // Z afronden op de mm
                    long z = Math.round((Double.parseDouble(zCoordinateString) + geoidGridValues[0]) * 1000);
                    // Here the geoid height is added, the reverse of the subtraction in
                    // germanyLlaToXyz, and rounded to millimetres the same way.
                    latitude = lNtv2phi;
                    longtitude = lNtv2lambda;
                    height = z / 1000.0;
                    gridValue = 0;
                } else {
                    // Either the projection or the geoid lookup set its flag, so the coordinates
                    // stay 0.
                    gridValue = 5;
                }
            }
        } catch (Exception e) { reportError(parentContext, e.getStackTrace(), "HLP_BER_germany-etrs2xyz2lla", "", ""); gridValue = 3; }
        return new double[]{latitude, longtitude, height, gridValue};
    }

    /** Haalt een link op uit to internet */
    public static class ErrorReportTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // Opening the input stream sends the GET. The response is not read, and failures are
            // only printed.
            try { URL url = new URL(params[0]); HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection(); try { urlConnection.getInputStream().close(); } finally { urlConnection.disconnect(); } }
            catch (Exception e) { e.printStackTrace(); }
            return null;
        }
    }
}

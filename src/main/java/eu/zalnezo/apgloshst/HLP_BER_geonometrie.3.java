package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import common.math.geometry.area.AreaMath;

import eu.zalnezo.apglossurveywizard.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class HLP_BER_geonometrie {

    // Native methods

    public static native double cFNTaardestraal();
    public static native float cFNTafstandtussenpuntenbepalenmetlatenlon(double latCurrent, double LonCurrent, double latObjectToFind, double latObjectLon);
    public static native double cFNTafstandtussentweepuntenbepalen(double lat1, double lon1, double lat2, double lon2);
    public static native double[] cFNThartvancirkelbepalen(double x1, double y1, double x2, double y2, double x3, double y3);
    public static native double[] cFNTkruispuntlijnenbepalen(double coordinates1, double coordinates2, double coordinates3, double coordinates4, double x1, double x2, double y1, double y2);
    public static native double[] cFNTcoordinaatvanOCSnaarWCS(double lat, double lon, double alt, double x1, double y1, double z1);
    public static native double[] cFNTcoordinaatvanWCSnaarOCS(double lat, double lon, double alt, double x1, double y1, double z1);
    public static native double cFNTverhoudinglongitudelatitudebepalen(double latitude);
    public static native double cFNTbooglengteelipsebepalen(double a, double b, double latitude);
    public static native double cFNTstraalelipsebepalen(double a, double b, double latitude);
    public static native double cFNThoekelipsebepalen(double a, double b, double length);

    public static native double[] cFNTonbekendenvlakvergelijkingbepalen(double magneticFieldX, double rotationVAngleX, double hFovAngleX, double acceleVectorX, double acceleVectorY, double acceleVectorZ, double x, double y, double height);
    public static native double cFNTonbekendeabepalen(double vFovAngleX, double rotationVAngleX, double currentHeight, double z);
    public static native double cFNThoektussentweepuntenbepalen(double x1, double y1, double x2, double y2);
    public static native double cFNThoekvanlijnbepalenmetxy(double angleX1, double angleY1, double angleX2, double angleY2);
    public static native double[] cFNTcoordinatenbepalenmethoekafstandxy(double startX, double startY, double bearing, double distance);

    /**
     * Calculate the ratio of longitude to latitude
     *
     * @param latitude Latitude to calculate
     * @return Ratio value
     */
    public static double getLatLonRatio(double latitude) {
        return cFNTverhoudinglongitudelatitudebepalen(latitude);
    }

    /**
     * Get the earth radius
     *
     * @return Radius of the earth
     */
    public static double getEarthRadius() {
        return cFNTaardestraal();
    }

    /**
     * Calculate the distance between two points using coordinates
     *
     * @param latCurrent Latitude current location
     * @param lonCurrent Longitude current location
     * @param latObjectToFind Latitude of the point to find distance to
     * @param latObjectLon Longitude of the point to find distance to
     *
     * @return Resulting distance value
     */
    public static float getDistanceLatLon(double latCurrent, double lonCurrent, double latObjectToFind, double latObjectLon) {
        return cFNTafstandtussenpuntenbepalenmetlatenlon(latCurrent, lonCurrent, latObjectToFind, latObjectLon);
    }

    /**
     * Calculate the distance between two points (lat, lon)
     *
     * @param latitude1 Latitude Location 1
     * @param longitude1 Longitude Location 1
     * @param latitude2 Latitude Location 2
     * @param longitude2 Longitude Location 2
     *
     * @return Resulting distance value
     */
    public static double getDistanceBetweenPoints(double latitude1, double longitude1, double latitude2, double longitude2) {
        return cFNTafstandtussentweepuntenbepalen(latitude1, longitude1, latitude2, longitude2);
    }

    /**
     * Calculate the distance between two coordinates in three dimensions
     *
     * @param x1 First coordinates X
     * @param y1 First coordinates Y
     * @param z1 First coordinates Z
     * @param x2 Second coordinates X
     * @param y2 Second coordinates Y
     * @param z2 Second coordinates Z
     *
     * @return Resulting distance value
     */
    public static double getDistance3d(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2) + Math.pow(z1 - z2, 2));
    }

    /**
     * Convert an OCS (Object Coordinate System) coordinate to WCS (World Coordinate System) coordinate
     * (lat, lon)
     *
     * @param latitude1 Object latitude
     * @param longitude1 Object longitude
     * @param altitude1 Object altitude
     * @param latitude2 OCS latitude
     * @param longitude2 OCS longitude
     * @param altitude2 OCS altitude
     *
     * @return Resulting WCS coordinate
     */
    public static double[] ocsToWcs(double latitude1, double longitude1, double altitude1, double latitude2, double longitude2, double altitude2) {
        return cFNTcoordinaatvanOCSnaarWCS(latitude1, longitude1, altitude1, latitude2, longitude2, altitude2);
    }

    /**
     * Convert WCS (World Coordinate System) coordinates to OCS(Object Coordinate System) coordinates
     * (lat, lon)
     *
     * @param latitude1 Object latitude
     * @param longitude1 Object longitude
     * @param altitude1 Object altitude
     * @param latitude2 WCS latitude
     * @param longitude2 WCS longitude
     * @param altitude2 WCS altitude
     *
     * @return Resulting OCS coordinates
     */
    public static double [] wcsToOcs(double latitude1, double longitude1, double altitude1, double latitude2, double longitude2, double altitude2) {
        return cFNTcoordinaatvanWCSnaarOCS(latitude1, longitude1, altitude1, latitude2, longitude2, altitude2);
    }

    /**
     * Calculate coordinates using bearing and distance x y
     *
     * @param x current location X
     * @param y current location Y
     * @param bearing Bearing value
     * @param distance Distance to calculate
     *
     * @return Resulting coordinates at (bearing + distance) from (x , y) coordinates
     */
    public static double [] getCoordinatesByBearing(double x, double y, double bearing, double distance) {
        return cFNTcoordinatenbepalenmethoekafstandxy(x, y, bearing, distance);
    }

    /**
     * Returns four values {latitude, longitude, altitude, 0}, and the fourth is always 0. If any
     * argument is empty the result is all zeros. A non-numeric string throws NumberFormatException
     * and a null argument throws NullPointerException.
     */
    public static double[] calculateCoordinates(String gps1Latitude, String gps1Longitude, String gps1Altitude, String gps2Latitude, String gps2Longitude, String gps2Altitude, String pixelRatio) {
        double ResultLat, ResultLon, ResultAlt;
        ResultLat = ResultLon = ResultAlt = 0;

        if ( gps1Latitude.length() >= 1 && gps1Longitude.length() >= 1 && gps1Altitude.length() >= 1 && gps2Latitude.length() >= 1 && gps2Longitude.length() >= 1 && gps2Altitude.length() >= 1 && pixelRatio.length() >= 1) {
            // Translate string values to double values
            double intGPS1Latitude = Double.parseDouble(gps1Latitude);
            double intGPS1Longitude = Double.parseDouble(gps1Longitude);
            double intGPS1Altitude = Double.parseDouble(gps1Altitude);
            double intGPS2Latitude = Double.parseDouble(gps2Latitude);
            double intGPS2Longitude = Double.parseDouble(gps2Longitude);
            double intGPS2Altitude = Double.parseDouble(gps2Altitude);
            double intPixelRatio = Double.parseDouble(pixelRatio);

            // Setup variables
            double longMidden = (intGPS1Longitude + intGPS2Longitude) / 2;

            // ODT1 (ellipse axes 6378137 m and 6356752.3142 m)
            double intGPS1LatitudeOmtrek = cFNTbooglengteelipsebepalen(6.378137E06, 6.3567523142E06, intGPS1Latitude);
            double intGPS1LatitudeStraal = cFNTstraalelipsebepalen(6.378137E06, 6.3567523142E06, intGPS1Latitude);

            // radius * 2π / 360 is metres per degree of longitude at that latitude. With a radius
            // of 6378137 m that is about 111319.5 m per degree, so a 0.5 degree offset gives about
            // 55660 m.
            double OP1x = (intGPS1Longitude - longMidden) * (intGPS1LatitudeStraal * 6.283185307179586 / 360.0);
            double OP1y = intGPS1LatitudeOmtrek;

            // ODT2
            double intGPS2LatitudeOmtrek = cFNTbooglengteelipsebepalen(6.378137E06, 6.3567523142E06, intGPS2Latitude);
            double intGPS2LatitudeStraal = cFNTstraalelipsebepalen(6.378137E06, 6.3567523142E06, intGPS2Latitude);

            double OP2x = (intGPS2Longitude - longMidden) * (intGPS2LatitudeStraal * 6.283185307179586 / 360.0);
            double OP2y = intGPS2LatitudeOmtrek;

            double Dx = OP2x - OP1x;
            double Dy = OP2y - OP1y;
            double Dz = intGPS2Altitude - intGPS1Altitude;

            // L is the straight-line distance between the two points, altitude included. If both
            // points coincide, L is 0 and every result below is NaN.
            double L = Math.sqrt(Math.pow(Dz, 2) + (Math.pow(Dy, 2) + Math.pow(Dx, 2)));

            // Calculate resulting GPS latitude, longitude and altitude
            double ResultOPx = OP1x + ((Dx / L) * (L + intPixelRatio));
            double ResultOPy = OP1y + ((Dy / L) * (L + intPixelRatio));
            double ResultOPz = intGPS1Altitude + (Dz / L) * (L + intPixelRatio);

            // Latitude must be solved before longitude, because the metres-per-degree scale for
            // longitude depends on the radius at the result latitude.
            ResultLat = cFNThoekelipsebepalen(6.378137E06, 6.3567523142E06, ResultOPy);
            ResultLon = ResultOPx * 360.0 / (cFNTstraalelipsebepalen(6.378137E06, 6.3567523142E06, ResultLat) * 6.283185307179586) + longMidden;

            ResultAlt = ResultOPz;

            // On the non-empty path the fourth slot is also 0, so callers cannot use it to tell
            // the two paths apart.
            double[] Results = {ResultLat, ResultLon, ResultAlt, 0};
            return Results;
        } else {
            double[] Result = {0, 0, 0, 0};
            return Result;
        }
    }

    /**
     * Static class used for sending error reports silently
     */
    public static class ErrorReportTask extends AsyncTask<String, String, Void> {

        /**
         * Initialize the ErrorReportTask
         */
        public ErrorReportTask() {
        }

        /**
         * Sending error report data in background task
         * @param strings String values (URL is constructed there)
         * @return Returns void, not used
         */
        @Override
        public Void doInBackground(final String... strings) {
            HttpURLConnection connection;
            try {
                // Only the first argument is used as the report URL.
                connection = (HttpURLConnection)new URL(strings[0]).openConnection();
                // Opening the input stream is what makes the request go out. The response is not
                // read and the connection is not closed here.
                connection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Nothing to do after the report has been sent.
         * @param aVoid Not used
         */
        @Override
        public void onPostExecute(Void aVoid) { }
    }

    /**
     * Report an error to the error collection server
     * @param context Context of the application
     * @param trace Stack trace element (application error trace)
     * @param fileCaller Activity from which the error occurred
     * @param lineCaller Line number at which the error occurred
     * @param locationInformation Location related information
     */
    public static void sendErrorReport(Context context, StackTraceElement[] trace, String fileCaller, String lineCaller, String locationInformation) {
        // Any failure while building the report is swallowed, so reporting an error never throws
        // into the caller.
        try {
            StringBuilder s = new StringBuilder();
            // Each frame is followed by "~", so the joined trace always ends with "~" and is empty
            // when trace has no elements.
            for (int I = 0; I < trace.length; I++) {
                s.append(trace[I].toString());
                s.append("~");
            }

            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;

            // All values are concatenated into the query string as they are, without encoding.
            String reportContentURL = Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + context.getResources().getString(R.string.STR_alias) + "&vs=" + version + "&fm=" + s.toString() + "&fc=" + fileCaller + "&lc=" + lineCaller + "&ip=" + locationInformation;

            // The request runs on an AsyncTask because Android does not allow network access on
            // the main thread. This method returns before the report is sent.
            new ErrorReportTask().execute(reportContentURL);
        } catch (Exception ignored) {
        }
    }

    /**
     * Classify a point against the triangle described in coords.
     * Returns 2 when inside the polygon, 1 when not, 31/32/33 when on side BC/CA/AB
     * and 4 when on a corner.
     */
    public static int classifyPosition(double x, double y, String coords) {
        // Get x and y coordinates of a point
        double xpt = x;
        double ypt = y;

        ArrayList<String> errorClass = new ArrayList<>();
        // coords is split on "^". Entries 1 to 3 are the three corners and entry 0 is not read.
        // Each corner needs at least four "|"-separated fields, otherwise an
        // ArrayIndexOutOfBoundsException is thrown.
        String[] link = coords.split("\\^");

        // Create basic return value
        int returnValue = 1;

        String[] xyl = link[1].split("\\|");
        String[] xyr = link[2].split("\\|");
        String[] xyend = link[3].split("\\|");

        // Only the first four fields of each corner are kept in the list passed to
        // isPointInPolygon.
        errorClass.add(xyl[0] + "|" + xyl[1] + "|" + xyl[2] + "|" + xyl[3]);
        errorClass.add(xyr[0] + "|" + xyr[1] + "|" + xyr[2] + "|" + xyr[3]);
        errorClass.add(xyend[0] + "|" + xyend[1] + "|" + xyend[2] + "|" + xyend[3]);

        // Triangle corners
        double xa, ya, xb, yb, xc, yc;
        // Fields 1 and 2 of each corner are its x and y, with A, B and C taken from entries 1, 2
        // and 3.
        xa = Double.parseDouble(xyl[1]);
        ya = Double.parseDouble(xyl[2]);
        xb = Double.parseDouble(xyr[1]);
        yb = Double.parseDouble(xyr[2]);
        xc = Double.parseDouble(xyend[1]);
        yc = Double.parseDouble(xyend[2]);

        // Area of the triangle formed by the point and side BC
        double AreaA = Math.abs(xc * ypt - yc * xpt
                + AreaMath.crossProductPlus(yb, xc, xb * yc, xpt * yb - ypt * xb + 0.0)) / 2.0;

        // Area of the triangle formed by the point and side CA
        double AreaB = Math.abs(xc * ya - yc * xa
                + (yc * xpt - xc * ypt + (xa * ypt - ya * xpt + 0.0))) / 2.0;

        // Area of the triangle formed by the point and side AB
        double AreaC = Math.abs(ya * xpt - xa * ypt
                + (ypt * xb - xpt * yb + AreaMath.crossProductPlus(ya, xb, xa * yb, 0.0))) / 2.0;

        // Side the point lies on: 1 = BC, 2 = CA, 3 = AB, 0 = none
        int TempArea = 3;
        // Equality with 0.0 is exact, so a point counts as on a side only when the cross product
        // cancels completely. The checks run in the order BC, CA, AB, so the first zero area found
        // decides TempArea. TempArea stays 3 only when AreaC alone is zero.
        if (AreaA == 0.0) {
            TempArea = 1;
        } else if (AreaB == 0.0) {
            TempArea = 2;
        } else if (AreaC != 0.0) {
            TempArea = 0;
        }

        if (TempArea == 0) {
            // Check if point is inside the polygon, if so return 2
            if (isPointInPolygon(xpt, ypt, errorClass)) {
                returnValue = 2;
            }
        } else {
            // Fill values
            xa = Double.parseDouble(xyl[1]);
            ya = Double.parseDouble(xyl[2]);
            xb = Double.parseDouble(xyr[1]);
            yb = Double.parseDouble(xyr[2]);
            xc = Double.parseDouble(xyend[1]);
            yc = Double.parseDouble(xyend[2]);

            double AreaFromPoint1 = Math.abs(xc * ypt - yc * xpt
                    + AreaMath.crossProductPlus(yb, xc, xb * yc, xpt * yb - ypt * xb + 0.0)) / 2.0;
            double AreaFromPoint2 = Math.abs(xc * ya - yc * xa
                    + (yc * xpt - xc * ypt + (ypt * xa - xpt * ya + 0.0))) / 2.0;
            double AreaFromPoint3 = Math.abs(xpt * ya - ypt * xa
                    + (ypt * xb - xpt * yb + AreaMath.crossProductPlus(ya, xb, xa * yb, 0.0))) / 2.0;

            // A point on two sides at once lies on a corner
            boolean onCorner = true;
            // The areas are absolute values and never negative, so a pair sums to zero only when
            // both are zero. The point then lies on two side lines at once, which is treated as a
            // corner.
            if ((AreaFromPoint1 + AreaFromPoint2) != 0.0 && (AreaFromPoint2 + AreaFromPoint3) != 0.0
                    && (AreaFromPoint3 + AreaFromPoint1) != 0.0) {
                onCorner = false;
            }

            // Adding 30 turns side 1, 2 or 3 into return code 31, 32 or 33.
            returnValue = onCorner ? 4 : TempArea + 30;
        }

        return returnValue;
    }
}

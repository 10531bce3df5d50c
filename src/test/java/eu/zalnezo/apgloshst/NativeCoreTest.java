package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Krovak, the British National Grid projection, the geometry natives and convertCoordinates in
 * both directions for a system of each projection type. These classes report errors with
 * R.string.STR_alias, so this test compiles once the resources are in the build.
 */
// Under Robolectric like the other tests, so that the native libraries load once, in its class loader.
@RunWith(RobolectricTestRunner.class)
public class NativeCoreTest {

    private static double dms(double d, double m, double s) {
        return Math.signum(d) * (Math.abs(d) + m / 60 + s / 3600);
    }

    @Test
    public void krovakForwardAndBack() {
        double lat = dms(50, 12, 32.442), lon = dms(16, 50, 59.179), alpha = dms(30, 17, 17.30311);
        double[] xy = HLP_BER_transformatie_krovak.convertLatLonToKrovak(null, "" + lat, "" + lon, "0", 6377397.155, 299.1528128, 49.5, dms(24, 50, 0), alpha, 78.5, 0.9999, 0, 0);
        assertArrayEquals(new double[]{1050538.63, 568991.00, 0, 0}, xy, 0.01);
        double[] back = HLP_BER_transformatie_krovak.cFNTkrovakxy2latlon(xy[0], xy[1], 0, 6377397.155, 299.1528128, 49.5, dms(24, 50, 0), alpha, 78.5, 0.9999, 0, 0);
        assertArrayEquals(new double[]{lat, lon, 0, 0}, back, 1e-8);
    }

    /** ETRS89 on GRS80 with the National Grid parameters, before the OSTN15 shift */
    @Test
    public void britishNationalGridOnGrs80() {
        double[] en = HLP_BER_great_britain_OSGB36_Newlyn.cFNTtransversemercatorlatlon2xy(52.658007833, 1.716073973, 0);
        assertArrayEquals(new double[]{651307.003, 313255.686, 0, 0}, en, 0.001);
        double[] back = HLP_BER_great_britain_OSGB36_Newlyn.cFNTtransversemercatorxy2latlon(en[0], en[1], 0);
        assertArrayEquals(new double[]{52.658007833, 1.716073973, 0, 0}, back, 1e-9);
    }

    @Test
    public void geometryOnHandComputedCases() {
        assertEquals(5, HLP_BER_geonometrie.getDistanceBetweenPoints(0, 0, 3, 4), 1e-12);
        assertEquals(1.5 * Math.PI, HLP_BER_geonometrie.angleBetweenPoints(0, 0, 0, -1), 1e-12);
        assertEquals(45, HLP_BER_geonometrie.lineAngle(0, 0, -1, -1), 1e-12);
        assertArrayEquals(new double[]{1, 3}, HLP_BER_geonometrie.getCoordinatesByBearing(1, 1, Math.PI / 2, 2), 1e-12);
        assertArrayEquals(new double[]{1, 1, Math.sqrt(2), 0}, HLP_BER_geonometrie.circleCenter(0, 0, 2, 0, 0, 2), 1e-12);
        assertEquals(1, HLP_BER_geonometrie.circleCenter(0, 0, 1, 1, 2, 2)[3], 0);
        assertArrayEquals(new double[]{1, 1, 0}, HLP_BER_geonometrie.lineIntersection(0, 0, 2, 2, 0, 2, 2, 0), 1e-12);
        assertEquals(1, HLP_BER_geonometrie.lineIntersection(0, 0, 1, 1, 0, 1, 1, 2)[2], 0);
        assertEquals(0.5, HLP_BER_geonometrie.slope(0, 0, 2, 1), 1e-12);
        // z = 2x + 3y + 1
        assertArrayEquals(new double[]{2, 3, 1, 0}, HLP_BER_geonometrie.planeEquation(0, 0, 1, 1, 0, 3, 0, 1, 4), 1e-12);
        // extrusion (0, 0, -1): the object x axis is the world -x axis
        assertArrayEquals(new double[]{-1, 2, -3, 0}, HLP_BER_geonometrie.ocsToWcs(1, 2, 3, 0, 0, -1), 1e-12);
        assertArrayEquals(new double[]{1, 2, 3, 0}, HLP_BER_geonometrie.wcsToOcs(-1, 2, -3, 0, 0, -1), 1e-12);
        // WGS84: quarter meridian, equatorial radius, and a degree of longitude over one of latitude at the equator
        assertEquals(10001965.729, HLP_BER_geonometrie.cFNTbooglengteelipsebepalen(6378137, 6356752.3142, 90), 0.001);
        assertEquals(90, HLP_BER_geonometrie.cFNThoekelipsebepalen(6378137, 6356752.3142, 10001965.729), 1e-8);
        assertEquals(6378137, HLP_BER_geonometrie.cFNTstraalelipsebepalen(6378137, 6356752.3142, 0), 1e-6);
        assertEquals(1 / (1 - 0.00669437999014), HLP_BER_geonometrie.getLatLonRatio(0), 1e-9);
        assertEquals(6371008.771, HLP_BER_geonometrie.getEarthRadius(), 0.001);
        // Flinders Peak to Buninyong, the classic geodesic example
        assertEquals(54972.271, HLP_BER_geonometrie.getDistanceLatLon(dms(-37, 57, 3.7203), dms(144, 25, 29.5244), dms(-37, 39, 10.1561), dms(143, 55, 35.3839)), 0.01);
    }

    /** name, a, 1/f, F G H J K L M N P Q R (the letters of the grid-to-latitude form), lat, lon, x, y */
    private static final Object[][] SYSTEMS = {
        {"Transverse_Mercator", 6377563.396, 299.3249646, "49|-2|0.9996012717|0|0|0|0|0|0|400000|-100000", 50.5, 0.5, 577274.99, 69740.50},
        {"Transverse_Mercator_South_Orientated", 6378137.0, 298.257223563, "0|29|1|0|0|0|0|0|0|0|0", dms(-25, 43, 55.302), dms(28, 16, 57.479), 71984.48, 2847342.74},
        {"Krovak", 6377397.155, 299.1528128, "0|0|0.9999|78.5|0|49.5|" + dms(24, 50, 0) + "|" + dms(30, 17, 17.30311) + "|0|0|0", dms(50, 12, 32.442), dms(16, 50, 59.179), 1050538.63, 568991.00},
        {"Hotine_Oblique_Mercator", 6377298.556, 300.8017, "0|0|0.99984|0|0|4|115|" + dms(53, 18, 56.9537) + "|" + dms(53, 7, 48.3685) + "|0|0", dms(5, 23, 14.1129), dms(115, 48, 19.8196), 679245.73, 596562.78},
        {"Hotine_Oblique_Mercator_Azimuth_Center", 6377298.556, 300.8017, "0|0|0.99984|0|0|4|115|" + dms(53, 18, 56.9537) + "|" + dms(53, 7, 48.3685) + "|590476.87|442857.65", dms(5, 23, 14.1129), dms(115, 48, 19.8196), 679245.73, 596562.78},
        {"Lambert_Conformal_Conic_1SP", 6378206.4, 294.9786982, "18|-77|1|0|0|0|0|0|0|250000|150000", dms(17, 55, 55.8), -dms(76, 56, 37.26), 255966.58, 142493.51},
        {"Lambert_Conformal_Conic_2SP", 6378206.4, 294.9786982, dms(27, 50, 0) + "|-99|1|" + dms(28, 23, 0) + "|" + dms(30, 17, 0) + "|0|0|0|0|" + 2000000 * 1200.0 / 3937 + "|0", 28.5, -96.0, 903277.798, 77650.942},
        {"Lambert_Conformal_Conic_2SP_Belgium", 6378388.0, 297.0, "90|" + dms(4, 21, 24.983) + "|1|" + dms(49, 50, 0) + "|" + dms(51, 10, 0) + "|0|0|0|0|150000.01|5400088.44", dms(50, 40, 46.461), dms(5, 48, 26.533), 251763.20, 153034.13},
        {"Mercator_1SP", 6377397.155, 299.1528128, "0|110|0.997|0|0|0|0|0|0|3900000|900000", -3.0, 120.0, 5009726.58, 569150.82},
        {"Mercator_2SP", 6378245.0, 298.3, "0|51|0|42|0|0|0|0|0|0|0", 53.0, 53.0, 165704.29, 5171848.07},
        {"Polar_Stereographic", 6378137.0, 298.257223563, "90|0|0.994|0|0|0|0|0|0|2000000|2000000", 73.0, 44.0, 3320416.75, 632668.43},
        {"Oblique_Stereographic", 6377397.155, 299.1528128, dms(52, 9, 22.178) + "|" + dms(5, 23, 15.5) + "|0.9999079|0|0|0|0|0|0|155000|463000", 53.0, 6.0, 196105.283, 557057.739},
        {"Cassini_Soldner", 20926348 / 0.66, 294.2606764, dms(10, 26, 30) + "|" + -dms(61, 20, 0) + "|0|0|0|0|0|0|0|430000|325000", 10.0, -62.0, 66644.94, 82536.22},
    };

    /**
     * Latitude/longitude to grid and back through both convertCoordinates overloads, for a system
     * of each projection type, with a geoid grid of 40 m around the point: the grid value is the
     * published one, the orthometric height the ellipsoidal one less 40, and the way back returns
     * the point and its ellipsoidal height.
     */
    @Test
    public void convertCoordinatesBothWaysForEachProjectionType() {
        String[] geoid = new String[121];
        java.util.Arrays.fill(geoid, "40.0");
        String[] none = new String[0];
        for (Object[] sys : SYSTEMS) {
            String name = (String) sys[0], a = "" + sys[1], invf = "" + sys[2];
            String[] p = ((String) sys[3]).split("\\|");
            double lat = (Double) sys[4], lon = (Double) sys[5];
            String s = "" + (lat + 0.5), t = "" + (lon - 0.5);
            double[] grid = HLP_BER_geonometrie.convertCoordinates(null, "" + lat, "" + lon, "100", "Test", "Test", name, a, invf, name, "go", "", "",
                    p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], "", p[8], p[9], p[10], "", s, "", t, "", "-0.1", "0.1", "11", "11",
                    geoid, none, none, none, none, none, none, none, none, none, none);
            assertArrayEquals(name, new double[]{(Double) sys[6], (Double) sys[7], 60, 0}, grid, 0.01);
            double[] back = HLP_BER_geonometrie.convertCoordinates(null, "" + grid[0], "" + grid[1], "" + grid[2], "Test", "Test", name, a, invf, name, "go", "", "",
                    p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9], p[10], s, t, "-0.1", "0.1", "11", "11", geoid, none, none, none, none, none, none);
            assertArrayEquals(name, new double[]{lat, lon, 100, 0}, back, 1e-6);
        }
    }

    /** The two special projection types: World passes latitude/longitude through, Local is a plane fitted by scale and rotation. */
    @Test
    public void convertCoordinatesWorldAndLocal() {
        String[] none = new String[0];
        double[] world = HLP_BER_geonometrie.convertCoordinates(null, "-10", "20", "5", "World", "WGS84", "Lat/Lon", "6378137", "298.257223563", "Special", "go", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", none, none, none, none, none, none, none, none, none, none, none);
        assertArrayEquals(new double[]{20, -10, 5, 0}, world, 0);
        String local = "0|5|0|1000|5800000|10|200|300|5|1.0001|30|loc";
        double[] xy = HLP_BER_geonometrie.convertCoordinates(null, "52.1", "5.2", "12", "World", "Local", "Local / -", "6378137", "298.257223563", "Local", "go", "", local,
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", none, none, none, none, none, none, none, none, none, none, none);
        double[] back = HLP_BER_geonometrie.convertCoordinates(null, "" + xy[0], "" + xy[1], "" + xy[2], "World", "Local", "Local / -", "6378137", "298.257223563", "Local", "go", "", local,
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", none, none, none, none, none, none, none);
        // the grid values are rounded to the millimetre
        assertArrayEquals(new double[]{52.1, 5.2, 12, 0}, new double[]{back[0], back[1], Math.round(back[2] * 100) / 100.0, back[3]}, 1e-7);
    }

    /**
     * A conversion that fails says so in its status instead of giving (0, 0, 0) as a valid point:
     * a datum shift whose parameter string is too short, and an RD point outside the Netherlands.
     */
    @Test
    public void convertCoordinatesReportsAFailedConversionInItsStatus() {
        String[] none = new String[0], two = {"0", "0"};
        double[] shortShift = HLP_BER_geonometrie.convertCoordinates(null, "52.1", "5.2", "12", "World", "Test", "Test", "6378137", "298.257223563", "Transverse_Mercator", "h3go", "1|2|3", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", none, none, none, none, none, none, none, none, none, none, none);
        assertEquals(1, shortShift[3], 0);
        double[] paris = HLP_BER_geonometrie.convertCoordinates(null, "48.85", "2.35", "40", "Netherlands", "ETRS89", "RDNAPtrans2008 / NAP-NLGEO2004", "6378137", "298.257223563", "Special", "go", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", two, two, two, none, none, none, none, none, two, two, two);
        assertArrayEquals(new double[]{0, 0, 0, 1}, paris, 0);
    }
}

/*
 * Converts survey coordinates between projected grid values and latitude/longitude, and supplies
 * the planar geometry helpers the surveying screens use. The grid-to-geographic convertCoordinates
 * overload works in a fixed order. It first applies an optional grid shift and 2D Helmert, then
 * unprojects through a per-projection helper class, then applies an optional datum shift, and
 * finally adds a geoid height. The other overload runs the same stages in reverse and rounds to
 * millimetres. The arrays these methods fill themselves hold three coordinates and a status code,
 * with 0 meaning success, and several projection helpers keep their latest raw result in a static
 * lastResult field. The position, distance, triangle and polygon routines build local metre
 * coordinates from the native ellipsoid functions loaded by the static block, and failures in the
 * reverse conversion are reported to a server by a background HTTP request.
 */
package eu.zalnezo.apgloshst;

import app.text.TextHelper;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import common.math.geometry.area.AreaMath;

import app.listeners.BelgianGridConverter;
import app.listeners.CoordConverter;
import app.listeners.RdWgsConverter;

import eu.zalnezo.apglossurveywizard.R;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hulpprogramma's voor berekeningen tijdens opmeten
 */

public class HLP_BER_geonometrie {
    static {TextHelper.loadLibraries("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");}

/**
 * Functie voor het rechtstreeks in een stap omvormen en projecteren van coördinaten tussen twee systemen
 *
 * @return breedte, lengte, hoogte en foutcode (0 = geen fout)
 */

    public static double[] convertCoordinates(
        Context context,
        String InvoerX,
        String InvoerY,
        String InvoerZ,
        String InvoerLand,
        String InvoerDatum,
        String InvoerSysteem,
        String InstellParamA,
        String instellParamB,
        String InstellProjectie,
        String InstellTransf,
        String InstellParamD,
        String InstellParamE,
        String InstellParamF,
        String InstellParamG,
        String InstellParamH,
        String InstellParamJ,
        String InstellParamK,
        String InstellParamL,
        String InstellParamM,
        String InstellParamN,
        String InstellParamP,
        String InstellParamQ,
        String InstellParamR,
        String InstellParamS,
        String InstellParamT,
        String InstellParamU,
        String InstellParamV,
        String InstellParamW,
        String InstelParamX,
        String[] ArrGeoIDlijst,
        String[] ArrNTDlijst,
        String[] ArrPrjMDlijst2,
        String[] ArrPrjMPlijst,
        String[] ArrPrjMDlijst4,
        String[] ArrPrjMDlijst5,
        String[] ArrPrjMDlijst6
        )
    {
        //  variabelen

        double[] BerekWaarde = new double[4];
        // Turns a grid coordinate (InvoerX, InvoerY, InvoerZ) into latitude, longitude, height and
        // status. InstellTransf selects the optional pre-step (goh2ss) and post-steps (h3go, mbgo,
        // ntgo, ssgo), and InstellProjectie selects the unprojection. InstellParamA and the
        // cleaned instellParamB go to every helper as the ellipsoid parameters. InstellParamD and
        // InstellParamE carry '|'-separated transformation fields, and InstellParamS to
        // InstelParamX describe the geoid grid. The Local and Special cases return early and skip
        // the post-step and the geoid step.
        String TmpInstellParamB;
        String XYZgecorrigeerd;
        String[] TmpArrNTVwaarden;
        // Stays 0 unless a geoid lookup succeeds, so a point outside the geoid grid ends with
        // height 0 next to its error code.
        double NieuweHoogte = 0;

        // Every ']' is removed because Double.parseDouble throws on it; all later parses use this
        // cleaned copy, never instellParamB itself.
        TmpInstellParamB= instellParamB.replace("]", "");

        // All four slots start at 0, so a projection name that no case matches yields 0, 0, 0 with
        // status 0, and that result still passes through the post-step and the geoid step.
        BerekWaarde [ 0 ] = 0;
        BerekWaarde [ 1 ] = 0;
        BerekWaarde [ 2 ] = 0;
        BerekWaarde [ 3 ] = 0;

        // Parsing and re-stringing normalises the inputs, so "12.50" becomes "12.5". An empty or
        // non-numeric value throws NumberFormatException here, before any step runs, and the
        // exception propagates to the caller.
        InvoerX = String.valueOf(Double.parseDouble(InvoerX));
        InvoerY = String.valueOf(Double.parseDouble(InvoerY));
        InvoerZ = String.valueOf(Double.parseDouble(InvoerZ));

        // First stage: corrections on the grid coordinates before unprojection. Only goh2ss
        // changes anything; every other value leaves InvoerX and InvoerY as parsed.
        switch ( InstellTransf ) {
        default:
        // geen bewerking
            break;

        // goh2ss reads four Helmert fields from InstellParamD, used below as x shift, y shift,
        // rotation in arc seconds and scale in ppm. It also reads at least nine '|' fields of grid
        // description from InstellParamE; fewer fields throw ArrayIndexOutOfBoundsException.
        case "goh2ss" :
        // roosterverschuiving en 2D-Helmert vooraf
            String[] TempSplitProjectie2Specto = InstellParamE.split("\\|");
            String[] TempSplitTransformatie = InstellParamD.split("\\|");

            // The four Helmert fields must sit at indices 0 to 3 in this order; the reverse
            // overload reads the same order for its own Helmert step.
            double TransParamA = Double.parseDouble(TempSplitTransformatie [ 0 ]);
            double TransParamB = Double.parseDouble(TempSplitTransformatie [ 1 ]);
            double TransParamC= Double.parseDouble(TempSplitTransformatie [ 2 ]);
            double TransParamD = Double.parseDouble(TempSplitTransformatie [ 3 ]);

            double GravParamA = Double.parseDouble(TempSplitProjectie2Specto [ 1 ]);
            // Fields 2 and 4 are parsed without being kept, which still makes a non-numeric value
            // there throw; fields 1, 3, 5, 6, 7 and 8 feed the grid lookup, the last two cast to
            // int.
            Double.parseDouble(TempSplitProjectie2Specto [ 2 ]);
            double GravParamB = Double.parseDouble(TempSplitProjectie2Specto [ 3 ]);
            Double.parseDouble(TempSplitProjectie2Specto [ 4 ]);
            double GravParamC = Double.parseDouble(TempSplitProjectie2Specto [ 5 ]);
            double GravParamD = Double.parseDouble(TempSplitProjectie2Specto [ 6 ]);
            double GravParamE = Double.parseDouble(TempSplitProjectie2Specto [ 7 ]);
            double GravParamF = Double.parseDouble(TempSplitProjectie2Specto [ 8 ]);

            // The lookup returns strings: a shift in the first two slots and a status text in the
            // third. Only the status "0" lets the shift be used; any other status leaves the
            // coordinates unshifted and is not reported in BerekWaarde.
            TmpArrNTVwaarden=BelgianGridConverter.ntv2InvariabeleWaardenBepalen(
                    context,
                    Double.parseDouble(InvoerX),
                    Double.parseDouble(InvoerY),
                    ArrNTDlijst,
                    GravParamA,
                    GravParamB,
                    GravParamC,
                    GravParamD,
                    (int)GravParamE,
                    (int)GravParamF,
                    0
            );

            // String comparison, so the status must be exactly "0"; a value such as "0.0" counts
            // as a failure and skips the shift.
            if ( (TmpArrNTVwaarden[2] ).equals("0")) {
                // The shift is subtracted here before the Helmert step; the reverse overload adds
                // the shift after its Helmert step, so the two directions mirror each other.
                XYZgecorrigeerd = String.valueOf(Double.parseDouble(InvoerX) - Double.parseDouble(TmpArrNTVwaarden[ 0 ]));
                InvoerX=XYZgecorrigeerd;
                XYZgecorrigeerd = String.valueOf(Double.parseDouble(InvoerY) - Double.parseDouble(TmpArrNTVwaarden[ 1 ]));
                InvoerY=XYZgecorrigeerd;
                }

            // 2D-Helmert: schaal (ppm), rotatie (boogseconden) en verschuiving
            double HlmX = Double.parseDouble(InvoerX);
            // The Helmert works on the shifted values, so the grid correction and the similarity
            // transform must stay in this order.
            double HlmY = Double.parseDouble(InvoerY);
            double[] TmpArrHlm2 = new double[3];
            // Scale factor from ppm: with TransParamD = 5 the factor is 1 − 5e-6 = 0.999995, so a
            // coordinate of 200000 m shrinks by 1 m.
            double HlmSchaal = 1.0 - TransParamD * 1e-06;
            // 648000 arc seconds make 180 degrees, so this turns arc seconds into radians with the
            // sign flipped: TransParamC = 1 gives about −4.848e-6 rad.
            double HlmRotatie = -TransParamC / 648000.0 * Math.PI;
            double HlmSchaalX = HlmX * HlmSchaal;
            double HlmSchaalY = HlmY * HlmSchaal;

            // Rotated, scaled x minus the x shift; with zero rotation and scale 1 this is simply x
            // − TransParamA.
            TmpArrHlm2[0]=Math.cos(HlmRotatie) * HlmSchaalX + -TransParamA - Math.sin(HlmRotatie) * HlmSchaalY;
            // Matching y: rotated, scaled y minus the y shift, so with zero rotation and scale 1
            // it reduces to y − TransParamB.
            TmpArrHlm2[1]=Math.cos(HlmRotatie) * HlmSchaalY + (Math.sin(HlmRotatie) * HlmSchaalX + -TransParamB);
            TmpArrHlm2[2]=0;

            // The status slot was set to 0 just above, so the transformed values replace InvoerX
            // and InvoerY; they travel on as strings to the unprojection.
            if ((int) TmpArrHlm2[2]<1) {
                InvoerX = String.valueOf(TmpArrHlm2[0]);
                InvoerY = String.valueOf(TmpArrHlm2[1]);
            };
            break;
        }

        // Second stage: unprojection. Each case leaves latitude, longitude, height and status in
        // BerekWaarde. The InstellParam letters each helper receives differ per projection, so a
        // new case must take its argument order from the helper's own signature, not from a
        // neighbouring case.
        switch ( InstellProjectie ) {
            // An unknown projection name leaves BerekWaarde at zeros with status 0.
            default:
            // niet gehanteerd; geen bewerking
                break;

            // Transverse Mercator passes the coordinate strings and copies all four result slots,
            // so the helper's own height and status survive; most cases below force the height to
            // 0 instead.
            case "Transverse_Mercator" :

            double[] TmpArrNTg2= HLP_BER_transformatie_transverse_mercator_general.xyToLatLon(
                    context,
                    InvoerX, InvoerY, InvoerZ,
                    Double.parseDouble(InstellParamA),
                    Double.parseDouble(TmpInstellParamB),
                    Double.parseDouble(InstellParamF),
                    Double.parseDouble(InstellParamG),
                    Double.parseDouble(InstellParamH),
                    Double.parseDouble(InstellParamQ),
                    Double.parseDouble(InstellParamR)
            );

                // Because the helper's status is copied, a nonzero status here skips the geoid
                // step unchanged instead of being mapped to 5.
                BerekWaarde [ 0 ] = TmpArrNTg2[0];
                BerekWaarde [ 1 ] = TmpArrNTg2[1];
                BerekWaarde [ 2 ] = TmpArrNTg2[2];
                BerekWaarde [ 3 ] = TmpArrNTg2[3];

                break;

            // Same argument list and copy-through as the general Transverse Mercator case, with
            // the south-orientated helper.
            case "Transverse_Mercator_South_Orientated" :

                double[] TmpArrNTg2a= HLP_BER_transformatie_transverse_mercator_south_orientated.xyToLatLon(
                        context,
                        InvoerX, InvoerY, InvoerZ,
                        Double.parseDouble(InstellParamA),
                        Double.parseDouble(TmpInstellParamB),
                        Double.parseDouble(InstellParamF),
                        Double.parseDouble(InstellParamG),
                        Double.parseDouble(InstellParamH),
                        Double.parseDouble(InstellParamQ),
                        Double.parseDouble(InstellParamR)
                );

                BerekWaarde [ 0 ] = TmpArrNTg2a[0];
                BerekWaarde [ 1 ] = TmpArrNTg2a[1];
                BerekWaarde [ 2 ] = TmpArrNTg2a[2];
                BerekWaarde [ 3 ] = TmpArrNTg2a[3];

                break;


            // Krovak is the only case that catches exceptions from its helper. Any failure is
            // reported through the Krovak helper and yields status 3 with zero coordinates, which
            // also skips the geoid step.
            case "Krovak" :

                double KrovakParamA = Double.parseDouble(InstellParamA);
                double KrovakParamB = Double.parseDouble(TmpInstellParamB);
                double KrovakParamL = Double.parseDouble(InstellParamL);
                double KrovakParamM = Double.parseDouble(InstellParamM);
                double KrovakParamN = Double.parseDouble(InstellParamN);
                double KrovakParamJ = Double.parseDouble(InstellParamJ);
                double KrovakParamH = Double.parseDouble(InstellParamH);
                double KrovakParamQ = Double.parseDouble(InstellParamQ);
                double KrovakParamR = Double.parseDouble(InstellParamR);
                double KrovakX = Double.parseDouble(InvoerX);
                double KrovakY = Double.parseDouble(InvoerY);
                double KrovakZ = Double.parseDouble(InvoerZ);
                double KrovakLat;
                double KrovakLon;
                double KrovakFout;

                // The block takes numbers, not strings, so a parse failure of the parameters above
                // happens before the try and is not caught.
                try {
                    double[] TmpArrNTwk = HLP_BER_transformatie_krovak.cFNTkrovakxy2latlon(
                        KrovakX, KrovakY, KrovakZ,
                        KrovakParamA,
                        KrovakParamB,
                        KrovakParamL,
                        KrovakParamM,
                        KrovakParamN,
                        KrovakParamJ,
                        KrovakParamH,
                        KrovakParamQ,
                        KrovakParamR
                    );
                    // The raw result goes into the helper's static lastResult only after a
                    // successful call, so on failure that field keeps the previous result.
                    HLP_BER_transformatie_krovak.lastResult = TmpArrNTwk;

                    // Negative longitudes are moved into 0..360 with a single wrap: −10 becomes
                    // 350.
                    if (TmpArrNTwk[1]<0) TmpArrNTwk[1] += 360;

                    KrovakLat = TmpArrNTwk[0];
                    KrovakLon = TmpArrNTwk[1];
                    KrovakFout = 0;
                } catch (Exception e) {
                    HLP_BER_transformatie_krovak.reportError(context, e.getStackTrace(), "HLP_BER_krovak-xyz2lla", "", "");
                    // Status 3 is written after the shared height of 0; the geoid step below runs
                    // only for status 0, so this result is returned as is.
                    KrovakFout = 3;
                    KrovakLat = 0;
                    KrovakLon = 0;
                }

                    BerekWaarde [ 0 ] = KrovakLat;
                    BerekWaarde [ 1 ] = KrovakLon;
                    // Height is forced to 0; on status 0 the geoid step replaces it with InvoerZ
                    // plus the geoid height.
                    BerekWaarde [ 2 ] = 0;
                    BerekWaarde [ 3 ] = KrovakFout;

                break;

            // Local uses twelve '|' fields of InstellParamE. Field 1 is a start longitude, fields
            // 3 to 5 a start point, and fields 6 to 8 an offset subtracted at the end. Field 9
            // divides distances and the height difference, field 10 is a rotation in degrees, and
            // field 11 must be the tag loc.
            case "Local" :
            // eigen instelling: afstand en richting vanaf een startpunt omrekenen naar breedte en lengte

                String[] TempSplitProjectie10 = InstellParamE.split("\\|");
                // Fewer than twelve fields gives status 11 and returns before any parsing, so the
                // post-step and geoid step do not run.
                if (TempSplitProjectie10.length < 12) {
                    BerekWaarde [ 0 ] = 0;
                    BerekWaarde [ 1 ] = 0;
                    BerekWaarde [ 2 ] = 0;
                    BerekWaarde [ 3 ] = 11;
                    return BerekWaarde;
                }
                // Fields 0 and 2 are parsed without being kept, so a non-numeric value there still
                // throws.
                Double.parseDouble(TempSplitProjectie10[0]);
                double GeoLLangBeginWaarde=Double.parseDouble(TempSplitProjectie10[1]);
                Double.parseDouble(TempSplitProjectie10[2]);
                double XcoordStart=Double.parseDouble(TempSplitProjectie10[3]);
                double YcoordStart=Double.parseDouble(TempSplitProjectie10[4]);
                double ZcoordStart=Double.parseDouble(TempSplitProjectie10[5]);
                double XcoordBepaling=Double.parseDouble(TempSplitProjectie10[6]);
                double YcoordBepaling=Double.parseDouble(TempSplitProjectie10[7]);
                double ZcoordBepaling=Double.parseDouble(TempSplitProjectie10[8]);
                double Latcooreenheden=Double.parseDouble(TempSplitProjectie10[9]);
                double AzimuthBepaling=Double.parseDouble(TempSplitProjectie10[10]);
                String TypeParameter1=TempSplitProjectie10[11];

                // Any tag other than the exact text loc gives status 12, again returning before
                // the post-step and geoid step.
                if (!TypeParameter1.equals("loc")) {
                    BerekWaarde [ 0 ] = 0;
                    BerekWaarde [ 1 ] = 0;
                    BerekWaarde [ 2 ] = 0;
                    BerekWaarde [ 3 ] = 12;
                    return BerekWaarde;
                }

                // Distance and angle of the input point as seen from the start point, both from
                // the native helpers; the angle comes back in radians.
                double kaartigeAfStand = cFNTafstandtussentweepuntenbepalen(XcoordStart, YcoordStart, Double.parseDouble(InvoerX), Double.parseDouble(InvoerY));
                double VerschilLatHoog=Double.parseDouble(InvoerZ)-ZcoordStart;
                double hardloopHoek=cFNThoektussentweepuntenbepalen(XcoordStart, YcoordStart, Double.parseDouble(InvoerX), Double.parseDouble(InvoerY));
                hardloopHoek=hardloopHoek / Math.PI*180;  // radialen naar graden

                // berekenen afstand
                double afstandXas=kaartigeAfStand/Latcooreenheden;
                // Both the horizontal distance and the height difference are divided by field 9:
                // with field 9 = 2, a distance of 100 becomes 50.
                double afstandZas=VerschilLatHoog/Latcooreenheden;

                // berekenen XY-coords
                double hoekInvoer=hardloopHoek-AzimuthBepaling;
                // Subtracting the azimuth can go below 0, and one wrap brings it back: 30 − 45 =
                // −15 becomes 345.
                if (hoekInvoer<0) hoekInvoer+=360;
                hoekInvoer=hoekInvoer/180*Math.PI;
                // Polar to planar: a distance of 100 at 90 degrees gives xb ≈ 0 and yb = 100.
                double xb=afstandXas*Math.cos(hoekInvoer);
                double yb=afstandXas*Math.sin(hoekInvoer);
                // Easting relative to the start point after removing the field 6 offset; it
                // becomes degrees of longitude further down.
                double LangAsInvoer=XcoordStart+xb-XcoordBepaling;
                // The northing (start y plus yb minus the field 7 offset) is treated as a length
                // on the ellipsoid with semi-axes 6378137 and 6356752.3142 and turned into a
                // latitude by the native helper.
                double BreedAsInvoer=cFNThoekelipsebepalen(6378137, 6356752.3142, YcoordStart+yb-YcoordBepaling);

                // Circumference of the parallel at that latitude, 2π times the native radius. With
                // a radius of 4,000,000 m it is about 25,132,741 m, so an easting of 1000 m
                // becomes 360 · 1000 / 25,132,741 ≈ 0.014324 degrees.
                double BreedAsOmtrek=2*Math.PI*cFNTstraalelipsebepalen(6378137, 6356752.3142, BreedAsInvoer);
                double LangAsOmtrek=360;

                BerekWaarde [ 0 ] = BreedAsInvoer;
                // Field 1 is the longitude that a zero easting maps to.
                BerekWaarde [ 1 ] = GeoLLangBeginWaarde+LangAsInvoer*LangAsOmtrek/BreedAsOmtrek  ;
                // Height is the start height plus the scaled difference minus the field 8 offset;
                // no geoid height is added because this case returns next.
                BerekWaarde [ 2 ] = ZcoordStart+afstandZas-ZcoordBepaling;
                BerekWaarde [ 3 ] = 0;

                // Returning here skips the post-step switch and the geoid correction for Local.
                return BerekWaarde;

            // Variant A passes InstellParamL, M, N and P as its extra parameters. A positive
            // helper status becomes status 5 with zero coordinates; otherwise the height is set to
            // 0 and the status to 0, so the geoid step fills the height.
            case "Hotine_Oblique_Mercator" :
                // Variant A

                double[] TmpArrNTobl= HLP_BER_transformatie_oblique_mercator_variant_a.cFNTobliquemercatorvariantaxy2latlon(
                        Double.parseDouble(InvoerX) , Double.parseDouble(InvoerY) , Double.parseDouble(InvoerZ) ,
                        Double.parseDouble(InstellParamA) , Double.parseDouble(TmpInstellParamB) ,
                        Double.parseDouble(InstellParamL) , Double.parseDouble(InstellParamM) ,
                        Double.parseDouble(InstellParamN) , Double.parseDouble(InstellParamP) ,
                        Double.parseDouble(InstellParamH) , Double.parseDouble(InstellParamQ) ,
                        Double.parseDouble(InstellParamR));
                // Stored in the helper's static lastResult on every call, failed or not, before
                // the status check.
                HLP_BER_transformatie_oblique_mercator_variant_a.lastResult = TmpArrNTobl;

                // Only a status above 0 counts as failure; a negative helper status passes as
                // success.
                if (TmpArrNTobl[3] > 0 ){
                    BerekWaarde[0]=0;
                    BerekWaarde[1]=0;
                    BerekWaarde[2]=0;
                    BerekWaarde[3]=5;
                } else {
                    BerekWaarde [ 0 ] = TmpArrNTobl[0];
                    BerekWaarde [ 1 ] = TmpArrNTobl[1];
                    BerekWaarde [ 2 ] = 0;
                    BerekWaarde [ 3 ] = 0;
                }
                break;

            // Variant B takes the same argument list as variant A but calls the azimuth-centre
            // helper, with the same mapping of failures to status 5.
            case "Hotine_Oblique_Mercator_Azimuth_Center" :
                // Variant B

                double[] TmpArrNTobb = HLP_BER_transformatie_oblique_mercator_variant_b.cFNTobliquemercatorvariantbxy2latlon(
                        Double.parseDouble(InvoerX) , Double.parseDouble(InvoerY) , Double.parseDouble(InvoerZ) ,
                        Double.parseDouble(InstellParamA) , Double.parseDouble(TmpInstellParamB) ,
                        Double.parseDouble(InstellParamL) , Double.parseDouble(InstellParamM) ,
                        Double.parseDouble(InstellParamN) , Double.parseDouble(InstellParamP) ,
                        Double.parseDouble(InstellParamH) , Double.parseDouble(InstellParamQ) ,
                        Double.parseDouble(InstellParamR));
                HLP_BER_transformatie_oblique_mercator_variant_b.lastResult = TmpArrNTobb;

                if (TmpArrNTobb[3] > 0 ){
                    BerekWaarde[0]=0;
                    BerekWaarde[1]=0;
                    BerekWaarde[2]=0;
                    BerekWaarde[3]=5;
                } else {
                    BerekWaarde [ 0 ] = TmpArrNTobb[0];
                    BerekWaarde [ 1 ] = TmpArrNTobb[1];
                    BerekWaarde [ 2 ] = 0;
                    BerekWaarde [ 3 ] = 0;
                }
                break;

            // Lambert 1SP uses InstellParamF, G and H as its projection parameters, and maps
            // helper failures to status 5 like the other numeric-argument cases.
            case  "Lambert_Conformal_Conic_1SP" :

                double[] TmpArrNTl = HLP_BER_transformatie_lambert_conformal_conic_1sp.cFNTLambertConformalConic1spxy2latlon(
                        Double.parseDouble(InvoerX) , Double.parseDouble(InvoerY) , Double.parseDouble(InvoerZ) ,
                        Double.parseDouble(InstellParamA) , Double.parseDouble(TmpInstellParamB) ,
                        Double.parseDouble(InstellParamF) , Double.parseDouble(InstellParamG) ,
                        Double.parseDouble(InstellParamH) ,
                        Double.parseDouble(InstellParamQ) , Double.parseDouble(InstellParamR));
                // lastResult is overwritten here for every call, so it reflects the latest
                // conversion from any caller.
                HLP_BER_transformatie_lambert_conformal_conic_1sp.lastResult = TmpArrNTl;

                if (TmpArrNTl[3] > 0 ){
                        BerekWaarde[0]=0;
                        BerekWaarde[1]=0;
                        BerekWaarde[2]=0;
                        BerekWaarde[3]=5;
                } else {
                        BerekWaarde [ 0 ] = TmpArrNTl[0];
                        BerekWaarde [ 1 ] = TmpArrNTl[1];
                        BerekWaarde [ 2 ] = 0;
                        BerekWaarde [ 3 ] = 0;
                }
                break;

            // The Belgian 2SP variant reads InstellParamJ and K before F and G, and passes H last,
            // in a different order from the 1SP case.
            case  "Lambert_Conformal_Conic_2SP_Belgium" :

                // The argument order must match the helper's signature, since every argument is a
                // double and a swap would not be caught at compile time.
                double[] TmpArrNBe = HLP_BER_transformatie_lambert_conformal_conic_2sp_belgium.cFNTLambertConformalConic2spBelgiumxy2latlon(
                        Double.parseDouble(InvoerX) , Double.parseDouble(InvoerY) , Double.parseDouble(InvoerZ) ,
                        Double.parseDouble(InstellParamA) , Double.parseDouble(TmpInstellParamB) ,
                        Double.parseDouble(InstellParamJ) , Double.parseDouble(InstellParamK) ,
                        Double.parseDouble(InstellParamF) , Double.parseDouble(InstellParamG) ,
                        Double.parseDouble(InstellParamQ) , Double.parseDouble(InstellParamR) ,
                        Double.parseDouble(InstellParamH)
                );
                HLP_BER_transformatie_lambert_conformal_conic_2sp_belgium.lastResult = TmpArrNBe;

                if (TmpArrNBe[3] > 0 ){
                        BerekWaarde[0]=0;
                        BerekWaarde[1]=0;
                        BerekWaarde[2]=0;
                        BerekWaarde[3]=5;
                } else {
                        BerekWaarde [ 0 ] = TmpArrNBe[0];
                        BerekWaarde [ 1 ] = TmpArrNBe[1];
                        BerekWaarde [ 2 ] = 0;
                        BerekWaarde [ 3 ] = 0;
                }


                break;

            // Like Transverse Mercator, this helper gets the coordinate strings and its four slots
            // are copied unchanged, so the helper's own status decides whether the geoid step
            // runs.
            case  "Lambert_Conformal_Conic_2SP" :
                double[] TmpBerWaarde1 = HLP_BER_transformatie_lambert_conformal_conic_2sp.xyToLatLon(
                    InvoerX , InvoerY , InvoerZ ,
                    Double.parseDouble(InstellParamA) , Double.parseDouble(TmpInstellParamB) ,
                    Double.parseDouble(InstellParamJ) , Double.parseDouble(InstellParamK) ,
                    Double.parseDouble(InstellParamF) ,
                    Double.parseDouble(InstellParamG) ,
                    Double.parseDouble(InstellParamQ) , Double.parseDouble(InstellParamR) ,
                            Double.parseDouble(InstellParamH)
                );
                // No mapping to status 5 here: whatever code the helper returns is passed on as
                // is.
                BerekWaarde [ 0 ] = TmpBerWaarde1 [ 0 ];
                BerekWaarde [ 1 ] = TmpBerWaarde1 [ 1 ] ;
                BerekWaarde [ 2 ] = TmpBerWaarde1 [ 2 ] ;
                BerekWaarde [ 3 ] = TmpBerWaarde1 [ 3 ] ;

                break;

            // Mercator 1SP reads InstellParamG and H; a positive helper status becomes 5 and
            // height is left for the geoid step.
            case  "Mercator_1SP" :

                double[] TmpArrNTm = HLP_BER_transformatie_mercator_variant_a.cFNTMercatorVariantAxy2latlon(
                        Double.parseDouble(InvoerX) , Double.parseDouble(InvoerY) , Double.parseDouble(InvoerZ) ,
                        Double.parseDouble(InstellParamA) , Double.parseDouble(TmpInstellParamB) ,
                        Double.parseDouble(InstellParamG) , Double.parseDouble(InstellParamH) ,
                        Double.parseDouble(InstellParamQ) , Double.parseDouble(InstellParamR));
                HLP_BER_transformatie_mercator_variant_a.lastResult = TmpArrNTm;

                if (TmpArrNTm[3] > 0 ){
                    BerekWaarde[0]=0;
                    BerekWaarde[1]=0;
                    BerekWaarde[2]=0;
                    BerekWaarde[3]=5;
                } else {
                    BerekWaarde [ 0 ] = TmpArrNTm[0];
                    BerekWaarde [ 1 ] = TmpArrNTm[1];
                    BerekWaarde [ 2 ] = 0;
                    BerekWaarde [ 3 ] = 0;
                }

                break;

            // Mercator 2SP reads InstellParamJ and G, not G and H as in the 1SP case.
            case  "Mercator_2SP" :

                // Same status handling: a positive fourth slot gives zeros with status 5.
                double[] TmpArrNTmb = HLP_BER_transformatie_mercator_variant_b.cFNTMercatorVariantBxy2latlon(
                        Double.parseDouble(InvoerX) , Double.parseDouble(InvoerY) , Double.parseDouble(InvoerZ) ,
                        Double.parseDouble(InstellParamA) , Double.parseDouble(TmpInstellParamB) ,
                        Double.parseDouble(InstellParamJ) , Double.parseDouble(InstellParamG) ,
                        Double.parseDouble(InstellParamQ) , Double.parseDouble(InstellParamR));
                HLP_BER_transformatie_mercator_variant_b.lastResult = TmpArrNTmb;

                if (TmpArrNTmb[3] > 0 ){
                    BerekWaarde[0]=0;
                    BerekWaarde[1]=0;
                    BerekWaarde[2]=0;
                    BerekWaarde[3]=5;
                } else {
                    BerekWaarde [ 0 ] = TmpArrNTmb[0];
                    BerekWaarde [ 1 ] = TmpArrNTmb[1];
                    BerekWaarde [ 2 ] = 0;
                    BerekWaarde [ 3 ] = 0;
                }

                break;

             // Polar Stereographic uses F, G and H, the same parameter set as Oblique
             // Stereographic below, with its own helper class.
             case  "Polar_Stereographic" :

                double[] TmpArrNTpv = HLP_BER_transformatie_polar_stereographic_variant_a.cFNTpolarstereographicvariantaxy2latlon(
                        Double.parseDouble(InvoerX) , Double.parseDouble(InvoerY) , Double.parseDouble(InvoerZ) ,
                        Double.parseDouble(InstellParamA) , Double.parseDouble(TmpInstellParamB) ,
                        Double.parseDouble(InstellParamF) , Double.parseDouble(InstellParamG) ,
                        Double.parseDouble(InstellParamH) , Double.parseDouble(InstellParamQ) ,
                        Double.parseDouble(InstellParamR));
                HLP_BER_transformatie_polar_stereographic_variant_a.lastResult = TmpArrNTpv;

                if (TmpArrNTpv[3] > 0 ){
                    BerekWaarde[0]=0;
                    BerekWaarde[1]=0;
                    BerekWaarde[2]=0;
                    BerekWaarde[3]=5;
                } else {
                    BerekWaarde [ 0 ] = TmpArrNTpv[0];
                    BerekWaarde [ 1 ] = TmpArrNTpv[1];
                    BerekWaarde [ 2 ] = 0;
                    BerekWaarde [ 3 ] = 0;
                }
                break;

            // Oblique Stereographic maps a positive helper status to 5 and otherwise keeps
            // latitude and longitude with height 0.
            case  "Oblique_Stereographic" :

                double[] TmpArrNTob = HLP_BER_transformatie_oblique_and_equatorial_stereographic.cFNTObliqueAndEquatorialStereographicxy2latlon(
                        Double.parseDouble(InvoerX) , Double.parseDouble(InvoerY) , Double.parseDouble(InvoerZ) ,
                        Double.parseDouble(InstellParamA) , Double.parseDouble(TmpInstellParamB) ,
                        Double.parseDouble(InstellParamF) , Double.parseDouble(InstellParamG) ,
                        Double.parseDouble(InstellParamH) , Double.parseDouble(InstellParamQ) ,
                        Double.parseDouble(InstellParamR));
                HLP_BER_transformatie_oblique_and_equatorial_stereographic.lastResult = TmpArrNTob;

                if (TmpArrNTob[3] > 0 ){
                    BerekWaarde[0]=0;
                    BerekWaarde[1]=0;
                    BerekWaarde[2]=0;
                    BerekWaarde[3]=5;
                } else {
                    BerekWaarde[0] = TmpArrNTob [0];
                    BerekWaarde[1] = TmpArrNTob [1];
                    BerekWaarde[2] = 0;
                    BerekWaarde[3] = 0;
                }


                break;

            // Cassini-Soldner takes only F and G besides the false origin; failures map to status
            // 5.
            case  "Cassini_Soldner" :

                double[] TmpArrcs = HLP_BER_transformatie_cassini_soldner.cFNTCassiniSoldnerxy2latlon(
                        Double.parseDouble(InvoerX) , Double.parseDouble(InvoerY) , Double.parseDouble(InvoerZ) ,
                        Double.parseDouble(InstellParamA) , Double.parseDouble(TmpInstellParamB) ,
                        Double.parseDouble(InstellParamF) , Double.parseDouble(InstellParamG) ,
                        Double.parseDouble(InstellParamQ) , Double.parseDouble(InstellParamR));
                HLP_BER_transformatie_cassini_soldner.lastResult = TmpArrcs;

                if (TmpArrcs[3] > 0 ){
                    BerekWaarde[0]=0;
                    BerekWaarde[1]=0;
                    BerekWaarde[2]=0;
                    BerekWaarde[3]=5;
                } else {
                    BerekWaarde[0] = TmpArrcs [0];
                    BerekWaarde[1] = TmpArrcs [1];
                    BerekWaarde[2] = 0;
                    BerekWaarde[3] = 0;
                }


                break;

            // InvoerLand picks a country path. World always returns at once. Belgium, Germany,
            // Great Britain and the Netherlands return the converter's array only when InvoerDatum
            // is ETRS89 and InvoerSysteem matches the exact text. Otherwise they break out with
            // BerekWaarde still at zeros and status 0, which then goes through the post-step and
            // the geoid step.
            case "Special" :
                switch ( InvoerLand ){
                    default:
                        break;

                    case "World":

                        // World input is longitude in X and latitude in Y. A negative longitude is
                        // moved up by 360 before the range check, so −5 becomes 355.
                        if (Double.parseDouble(InvoerX)<0 ){
                            InvoerX = String.valueOf(Double.parseDouble(InvoerX)+360);
                        }

                        // The check runs after the shift, so a longitude below −360 stays negative
                        // and fails; latitude must lie within −90..90 and longitude within 0..360.
                        if (Double.parseDouble(InvoerY)>90 ||
                            Double.parseDouble(InvoerY)<-90 ||
                            Double.parseDouble(InvoerX)>360 ||
                            Double.parseDouble(InvoerX)<0){
                            BerekWaarde[0]=0;
                            BerekWaarde[1]=0;
                            BerekWaarde[2]=0;
                            // Status 14 marks out-of-range World input.
                            BerekWaarde[3]=14;
                        } else {
                            // Returned as latitude, longitude, input height.
                            BerekWaarde[0] = Double.parseDouble(InvoerY);
                            BerekWaarde[1] = Double.parseDouble(InvoerX);
                            BerekWaarde[2] = Double.parseDouble(InvoerZ);
                            BerekWaarde[3] = 0;
                        }

                    // Returns for World whatever the outcome, so no post-step or geoid correction
                    // is applied to world coordinates.
                    return BerekWaarde;

                case "Belgium" :

                    // Both strings must match exactly, including spacing and case; any other
                    // combination falls through to the break below.
                    if ( InvoerDatum.equals("ETRS89") && InvoerSysteem.equals("Belge Lambert 72 / TAW height-hBG18") ) {
                        // The Belgian converter's array is returned as is, so its layout and
                        // status codes are the converter's own.
                        return BelgianGridConverter.fromLambert(
                                context,
                                (InvoerX) ,
                                (InvoerY) ,
                                (InvoerZ) ,
                                InvoerSysteem,
                                ArrGeoIDlijst,
                                ArrPrjMPlijst
                        );
                    }

                    // An unmatched Belgian system leaves zeros with status 0, which later reaches
                    // the geoid step.
                    break;

                case "Germany" :

                    // Each of the four Gauss-Krüger system texts selects a zone tag, GK2 to GK5,
                    // for the German converter, whose result is returned unchanged.
                    if ( InvoerDatum.equals("ETRS89") &&  InvoerSysteem.equals("3-degree Gauss-Kruger zone 2 (Bessel) / DHDN height-GCG2016") ){
                String GK_zoneNr = "GK2";
                        return CoordConverter.germanyXyzToLla (
                            context,
                                String.valueOf(InvoerX) ,
                                String.valueOf(InvoerY) ,
                                String.valueOf(InvoerZ) ,
                            GK_zoneNr,
                            ArrGeoIDlijst,
                            ArrPrjMPlijst
                    );
            } else if (InvoerDatum.equals("ETRS89") &&  InvoerSysteem.equals("3-degree Gauss-Kruger zone 3 (Bessel) / DHDN height-GCG2016") ){
                String GK_zoneNr = "GK3";
                        return CoordConverter.germanyXyzToLla (
                            context,
                                String.valueOf(InvoerX) ,
                                String.valueOf(InvoerY) ,
                                String.valueOf(InvoerZ) ,
                            GK_zoneNr,
                            ArrGeoIDlijst,
                            ArrPrjMPlijst
                    );
            } else if (InvoerDatum.equals("ETRS89") &&  InvoerSysteem.equals("3-degree Gauss-Kruger zone 4 (Bessel) / DHDN height-GCG2016") ){
                String GK_zoneNr = "GK4";
                        return CoordConverter.germanyXyzToLla (
                            context,
                                String.valueOf(InvoerX) ,
                                String.valueOf(InvoerY) ,
                                String.valueOf(InvoerZ) ,
                            GK_zoneNr,
                            ArrGeoIDlijst,
                            ArrPrjMPlijst
                    );
            } else if (InvoerDatum.equals("ETRS89") &&  InvoerSysteem.equals("3-degree Gauss-Kruger zone 5 (Bessel) / DHDN height-GCG2016") ){
                String GK_zoneNr = "GK5";
                        return CoordConverter.germanyXyzToLla (
                            context,
                                String.valueOf(InvoerX) ,
                                String.valueOf(InvoerY) ,
                                String.valueOf(InvoerZ) ,
                            GK_zoneNr,
                            ArrGeoIDlijst,
                            ArrPrjMPlijst
                    );
            }
            break;

                case "Great Britain" :
                    // Only the exact British system text reaches the Great Britain converter,
                    // which receives just the geoid list.
                    if (InvoerDatum.equals("ETRS89") &&  InvoerSysteem.equals("British National Grid / Newlyn-OSGM15") ){

                        return HLP_BER_great_britain_OSGB36_Newlyn.osgbNewlynToEtrs(
                                context,
                                String.valueOf(InvoerX) ,
                                String.valueOf(InvoerY) ,
                                String.valueOf(InvoerZ) ,
                                ArrGeoIDlijst
                        );
                    }
                    break;


                case "Netherlands" :
                    // The Netherlands path needs the exact system text and passes six grid lists
                    // to the converter, whose array is returned unchanged.
                    if (InvoerDatum.equals("ETRS89") &&  InvoerSysteem.equals("RDNAPtrans2008 / NAP-NLGEO2004") ){

                        // The order of the grid lists (geoid, NT, then PrjM lists 2, 4, 5 and 6)
                        // must match the converter's parameters; ArrPrjMPlijst is not among them.
                        return RdWgsConverter.rdToWgs84(
                            context,
                                String.valueOf(InvoerX) ,
                                String.valueOf(InvoerY) ,
                                String.valueOf(InvoerZ) ,
                            ArrGeoIDlijst,
                            ArrNTDlijst,
                            ArrPrjMDlijst2,
                            ArrPrjMDlijst4,
                            ArrPrjMDlijst5,
                            ArrPrjMDlijst6
                    );
                }
            break;

                }
                // Reached by any Special case that did not return.
                break;

        };


        // correcties na bewerking

        switch ( InstellTransf ) {
        // Third stage: datum corrections on the unprojected latitude and longitude. It runs
        // whatever BerekWaarde[3] holds, since nothing here checks the status.
        default:
        // geen bewerking
                break;

            // h3go needs nine fields in InstellParamD: 0 to 6 for the Helmert helper and 7, 8 for
            // the ellipsoid of the result. The point goes to ECEF on the ellipsoid from
            // InstellParamA and instellParamB, is transformed, and comes back; only latitude and
            // longitude are replaced, and the height slot keeps its earlier value.
            case "h3go" :
                String[] TmpSplitTmpTransformatie3 = InstellParamD.split("\\|");

                double Par3TransParamA = Double.parseDouble(TmpSplitTmpTransformatie3 [ 0 ]);
                double Par3TransParamB = Double.parseDouble(TmpSplitTmpTransformatie3 [ 1 ]);
                double Par3TransParamC= Double.parseDouble(TmpSplitTmpTransformatie3 [ 2 ]);
                double Par3TransParamD = Double.parseDouble(TmpSplitTmpTransformatie3 [ 3 ]);
                double Par3TransParamE = Double.parseDouble(TmpSplitTmpTransformatie3 [ 4 ]);
                double Par3TransParamF= Double.parseDouble(TmpSplitTmpTransformatie3 [ 5 ]);
                double Par3TransParamG = Double.parseDouble(TmpSplitTmpTransformatie3 [ 6 ]);
                double Par3TransParamH = Double.parseDouble(TmpSplitTmpTransformatie3 [ 7 ]);
                double Par3TransParamI = Double.parseDouble(TmpSplitTmpTransformatie3 [ 8 ]);

                // The height used for ECEF is BerekWaarde[2], which is 0 for most projection
                // cases, since those force the height to 0.
                double[] TmpArrnt3 = HLP_BER_transformatie_ecef.latLonToEcef(
                        BerekWaarde[0],
                        BerekWaarde[1],
                        BerekWaarde[2],
                        Double.parseDouble(InstellParamA),
                        Double.parseDouble(TmpInstellParamB)
                );
                double TmpHelX = TmpArrnt3[0];
                double TmpHelY = TmpArrnt3[1];
                double TmpHelZ = TmpArrnt3[2];

                double[] TmpArrh3a= new double[4];

                // Omzetten helmert translatie-rotatie
             double[] TmpArrh3b = HLP_BER_transformatie_helmert.cFNThelmert(
                     TmpHelX, TmpHelY, TmpHelZ,
                     Par3TransParamA,
                     Par3TransParamB,
                     Par3TransParamC,
                     Par3TransParamD,
                     Par3TransParamE,
                     Par3TransParamF,
                     Par3TransParamG
             );
                HLP_BER_transformatie_helmert.lastResult = TmpArrh3b;

                TmpArrh3a[0]= TmpArrh3b[0];
                TmpArrh3a[1]= TmpArrh3b[1];
                TmpArrh3a[2]= TmpArrh3b[2];
                TmpArrh3a[3]= 0;

                // omzetten naar geografisch
                double[] TmpArrHelGeog = HLP_BER_transformatie_ecef.ecefToLla(
                        TmpArrh3a[0],
                        TmpArrh3a[1],
                        TmpArrh3a[2],
                        Par3TransParamH,
                        Par3TransParamI
                );
                // The height returned by ecefToLla is not copied; the geoid step later overwrites
                // BerekWaarde[2] anyway when status is 0.
                BerekWaarde[0]= TmpArrHelGeog[0];
                BerekWaarde[1]= TmpArrHelGeog[1];

            break;

            // mbgo needs twelve fields in InstellParamD: 0 to 9 go to the Molodensky-Badekas
            // helper and 10, 11 describe the ellipsoid of the result.
            case "mbgo" :
                String[] TmpSplitTmpTransformatie4 = InstellParamD.split("\\|");
                double Par4TransParamA = Double.parseDouble(TmpSplitTmpTransformatie4 [ 0 ]);
                double Par4TransParamB = Double.parseDouble(TmpSplitTmpTransformatie4 [ 1 ]);
                double Par4TransParamC= Double.parseDouble(TmpSplitTmpTransformatie4 [ 2 ]);
                double Par4TransParamD = Double.parseDouble(TmpSplitTmpTransformatie4 [ 3 ]);
                double Par4TransParamE = Double.parseDouble(TmpSplitTmpTransformatie4 [ 4 ]);
                double Par4TransParamF = Double.parseDouble(TmpSplitTmpTransformatie4 [ 5 ]);
                double Par4TransParamG = Double.parseDouble(TmpSplitTmpTransformatie4 [ 6 ]);
                double Par4TransParamH = Double.parseDouble(TmpSplitTmpTransformatie4 [ 7 ]);
                double Par4TransParamI = Double.parseDouble(TmpSplitTmpTransformatie4 [ 8 ]);
                double Par4TransParamJ = Double.parseDouble(TmpSplitTmpTransformatie4 [ 9 ]);
                double Par4TransParamK = Double.parseDouble(TmpSplitTmpTransformatie4 [ 10 ]);
                double Par4TransParamL = Double.parseDouble(TmpSplitTmpTransformatie4 [ 11 ]);

                // convert lat/lon to Earth-centered coors X, Y and Z
                double[] TemparrMB= HLP_BER_transformatie_ecef.latLonToEcef(
                        BerekWaarde [ 0 ] ,
                        BerekWaarde [ 1 ] ,
                        BerekWaarde [ 2 ] ,
                        Double.parseDouble(InstellParamA),
                        Double.parseDouble(TmpInstellParamB)
                );

                // Takes the ECEF point from the ellipsoid of InstellParamA and instellParamB; the
                // transformed point is converted back with fields 10 and 11.
                double[] TemparrMB2 = HLP_BER_transformatie_molodensky_badekas.applyMolodenskyBadekas(
                        TemparrMB [ 0 ],
                        TemparrMB [ 1 ],
                        TemparrMB [ 2 ],
                        Par4TransParamA,
                        Par4TransParamB,
                        Par4TransParamC,
                        Par4TransParamD,
                        Par4TransParamE,
                        Par4TransParamF,
                        Par4TransParamG,
                        Par4TransParamH,
                        Par4TransParamI,
                        Par4TransParamJ
                );

                // omzetten naar geografisch

                TemparrMB= HLP_BER_transformatie_ecef.ecefToLla(
                        TemparrMB2[ 0 ],
                        TemparrMB2[ 1 ],
                        TemparrMB2[ 2 ],
                        Par4TransParamK,
                        Par4TransParamL
                );

                BerekWaarde [ 0 ] = TemparrMB [ 0 ];
                BerekWaarde [ 1 ] = TemparrMB [ 1 ];

                break;

            // ntgo reads InstellParamE in the order 2, 1, 4, 3, 5, 6, not sequentially, and the
            // reverse overload uses the same order.
            case "ntgo" :

                String[] TmpSplitTmpTransformatie5 = InstellParamE.split("\\|");
                double Par5TransParamA = Double.parseDouble(TmpSplitTmpTransformatie5 [ 2 ]);
                double Par5TransParamB = Double.parseDouble(TmpSplitTmpTransformatie5 [ 1 ]);
                double Par5TransParamC= Double.parseDouble(TmpSplitTmpTransformatie5 [ 4 ]);
                double Par5TransParamD = Double.parseDouble(TmpSplitTmpTransformatie5 [ 3 ]);
                double Par5TransParamE= Double.parseDouble(TmpSplitTmpTransformatie5 [ 5 ]);
                double Par5TransParamF = Double.parseDouble(TmpSplitTmpTransformatie5 [ 6 ]);

                double[] TmpArrNOmvormen = BelgianGridConverter.ntv2From2to(
                        context,
                        BerekWaarde[0] ,
                        BerekWaarde[1],
                        ArrNTDlijst,
                        Par5TransParamA,
                        Par5TransParamB,
                        Par5TransParamC,
                        Par5TransParamD,
                        Par5TransParamE,
                        Par5TransParamF
                );
                // The helper's first two slots replace latitude and longitude with no status
                // check, so whatever it returns for a point outside its grid is used.
                BerekWaarde[0]=TmpArrNOmvormen[0];
                BerekWaarde[1]=TmpArrNOmvormen[1];

                break;

            // ssgo reads fields 1, 3, 5 and 6, then 8 and 7 in that order, the last two cast to
            // int.
            case "ssgo" :
                String[] TmpSplitTmpTransformatie6b = InstellParamE.split("\\|");
                double QTransParamA2 = Double.parseDouble(TmpSplitTmpTransformatie6b [ 1 ]);
                double QTransParamB = Double.parseDouble(TmpSplitTmpTransformatie6b [ 3 ]);
                double QTransParamC= Double.parseDouble(TmpSplitTmpTransformatie6b [ 5 ]);
                double QTransParamD = Double.parseDouble(TmpSplitTmpTransformatie6b [ 6 ]);
                double QTransParamE= Double.parseDouble(TmpSplitTmpTransformatie6b [ 8 ]);
                double QTransParamF = Double.parseDouble(TmpSplitTmpTransformatie6b [ 7 ]);

                double[] tmpClsInterpolG = BelgianGridConverter.geoIndvgBepalen(
                        context,
                        BerekWaarde[0] ,
                        BerekWaarde[1],
                        ArrNTDlijst,
                        QTransParamA2,
                        QTransParamB,
                        QTransParamC,
                        QTransParamD,
                        (int)QTransParamE,
                        (int)QTransParamF
                );
                // The interpolated values are added as corrections; the reverse overload removes
                // them again by iterating with subtraction.
                BerekWaarde[0]= BerekWaarde[0] + tmpClsInterpolG[0];
                BerekWaarde[1]= BerekWaarde[1] + tmpClsInterpolG[1];

            break;

        }


        // geoidehoogte bepalen wanneer het punt binnen het geoiderooster valt
        if ((int) BerekWaarde [ 3 ]==0){
            // Fourth stage, run only when the status is still 0: the geoid height at the result is
            // added to the input height InvoerZ. The first check that fails sets the error code,
            // and the height then becomes 0.
            double GeoideHoogteLFBBVL;
            double ErrorCode;
            // ssgo pairs with the 4-point lookup; every other transformation, including none, uses
            // the 16-point one.
            if (!InstellTransf.equals("ssgo")) {
                // interpolatie over 16 punten: rond het punt moet een cel rand overblijven
                if ( (BerekWaarde [ 1 ]< Double.parseDouble(InstellParamV) + Double.parseDouble(InstellParamT)) ||
                (BerekWaarde [ 1 ]> Double.parseDouble(InstellParamV) * (Integer.parseInt(InstellParamW) - 2) + Double.parseDouble(InstellParamT)) )
                {
                    // Longitude is checked against start T, step V and count W. With T = 2, V =
                    // 0.5 and W = 10, it must lie within 2.5 .. 6.0, otherwise code 30.
                    ErrorCode=30;
                } else if ( (BerekWaarde [ 0 ]> Double.parseDouble(InstellParamU) + Double.parseDouble(InstellParamS)) ||
                (BerekWaarde [ 0 ]< Double.parseDouble(InstellParamU) * (Integer.parseInt(InstelParamX) - 2) + Double.parseDouble(InstellParamS)) )
                {
                    // Latitude is checked against S, step U and count X. A value above U + S or
                    // below U · (X − 2) + S gives code 2; with S = 52, U = −0.25 and X = 10, that
                    // admits 50 .. 51.75.
                    ErrorCode=2;
                } else
                {
                    // The tilde-joined country, datum and system text goes to the lookup together
                    // with the point and the grid description; the result holds the geoid height
                    // and a status code.
                    double[] myArrayClass = HLP_BER_geoide_extractie_16_punten.interpolateGeoid16(
                            context,
                            InvoerLand + "~" + InvoerDatum + "~" + InvoerSysteem,
                            BerekWaarde [ 0 ] ,
                            BerekWaarde [ 1 ] ,
                            ArrGeoIDlijst,
                            Double.parseDouble(InstellParamS),
                            Double.parseDouble(InstellParamT),
                            Double.parseDouble(InstellParamU),
                            Double.parseDouble(InstellParamV),
                            Integer.parseInt(InstellParamW),
                            Integer.parseInt(InstelParamX),
                            0
                    );

                    GeoideHoogteLFBBVL = myArrayClass[0];
                    ErrorCode = myArrayClass[1];
                    // The geoid height is added here; the reverse overload subtracts it from its
                    // input height.
                    NieuweHoogte=Double.parseDouble(InvoerZ) + GeoideHoogteLFBBVL;
                }
            }
            else
            {       // interpolatie over 4 punten bij ssgo
                // The 4-point lookup allows the whole grid: with T = 2, V = 0.5 and W = 10,
                // longitude must be within 2 .. 6.5, otherwise code 3.
                if ( (BerekWaarde [ 1 ]< Double.parseDouble(InstellParamT)) ||
                (BerekWaarde [ 1 ]> Double.parseDouble(InstellParamV) * (Integer.parseInt(InstellParamW) - 1) + Double.parseDouble(InstellParamT)) )
                {
                    ErrorCode=3;
                } else if ( (BerekWaarde [ 0 ]> Double.parseDouble(InstellParamS)) ||
                (BerekWaarde [ 0 ]< Double.parseDouble(InstellParamU) * (Integer.parseInt(InstelParamX) - 1) + Double.parseDouble(InstellParamS)) )
                {
                    // Latitude must be at most S and at least U · (X − 1) + S; S = 52, U = −0.25
                    // and X = 10 allow 49.75 .. 52.
                    ErrorCode=2;
                } else
                {
                    // The 4-point helper gets no key text and no latitude count, only the
                    // longitude count W.
                    double[] myArrayClass=HLP_BER_geoide_extractie_4_punten.interpolateGeoid4(
                            context,
                            BerekWaarde [ 0 ] ,
                            BerekWaarde [ 1 ] ,
                            ArrGeoIDlijst,
                            Double.parseDouble(InstellParamS),
                            Double.parseDouble(InstellParamT),
                            Double.parseDouble(InstellParamU),
                            Double.parseDouble(InstellParamV),
                            Integer.parseInt(InstellParamW)
                    );
                    GeoideHoogteLFBBVL = myArrayClass[0];
                    ErrorCode = myArrayClass[1];
                    NieuweHoogte=Double.parseDouble(InvoerZ) + GeoideHoogteLFBBVL;
                }
            }
            // Written even when a bound check failed, so the projection's height is replaced by 0
            // in that case.
            BerekWaarde[2] = NieuweHoogte;
            BerekWaarde[3] = ErrorCode;
        };
        // Reached by all cases that did not return earlier, including a failed projection with
        // status 5 or 3, whose zeros passed through the post-step untouched by the geoid stage.
        return BerekWaarde;
        }

    /***
     *
     * pathDistance                                retourneert de afstand van het opgegeven pad via begin-, midden- en eindpunt
     *
     ***/
    public static double pathDistance(String path) {

        // begin-, midden- en eindpunt bepalen
        String[] punten = path.split("\\^");
        // Measures a '^'-separated path of 'lat*lon*…' points as two native distances, first point
        // to middle and middle to last, so bends between those three points are not counted. With
        // five points the middle is index 2, and with four it is index 1, because (length − 1) / 2
        // is integer division. A single point measures itself twice.
        String[] punt0 = punten[0].split("\\*");
        // An empty path still splits into one empty entry, and reading field 1 of it throws
        // ArrayIndexOutOfBoundsException.
        String[] punt1 = punten[Math.round((punten.length-1)/2)].split("\\*");
        String[] punt2 = punten[punten.length-1].split("\\*");
        String latitude0 = punt0[0];
        String longitude0 = punt0[1];
        String latitude1 = punt1[0];
        String longitude1 = punt1[1];
        String latitude2 = punt2[0];
        String longitude2 = punt2[1];
        double afstand = 0;
        // The native helper returns float; the sum is kept in a double.
        afstand += HLP_BER_geonometrie.cFNTafstandtussenpuntenbepalenmetlatenlon(Double.parseDouble(latitude0),Double.parseDouble(longitude0),Double.parseDouble(latitude1), Double.parseDouble(longitude1));
        afstand += HLP_BER_geonometrie.cFNTafstandtussenpuntenbepalenmetlatenlon(Double.parseDouble(latitude1),Double.parseDouble(longitude1),Double.parseDouble(latitude2), Double.parseDouble(longitude2));

        // resultaat
        return afstand;

    }

    /***
     *
     * projectPosition                  geef lat, lon en hoogte van het voetpunt van de positie op de geometrie.
     *
     ***/
    public static double[] projectPosition(String geometry, String lat, String lng, String utm) {

        // resultaat
        double[] result = {0D,0D,0D,0D}; // lat, lon, hoogte, valid

        // uitsplitsen geometry
        String[] geom = geometry.split("\\|");

        // velden controleren
        if (geometry.length()<3 || lat.length()<1 || lng.length()<1 || utm.length()<1 || geom.length<3) {
            // Too-short or empty input returns all zeros with the valid flag 0 in the fourth slot.
            return result;
        }

        // geometry type bepalen
        String soort = geometry.substring(0,1);
        // The first character of geometry picks the shape. For p and v, field 2 lists
        // '^'-separated 'lat*lon*height' points, and v adds a closing segment; l holds one segment
        // in fields 2 to 7, and d gives zeros. The result is the foot of the perpendicular from
        // (lat, lng) on the nearest segment whose foot falls within it: latitude, longitude,
        // interpolated height and flag 1. If no segment qualifies, zeros and flag 0 remain.
        switch (soort) {
            case "p":
                // uitplitsen punten
                String[] punten = geom[2].split("\\^");
                // midden bepalen van de geometrie
                int i;
                double lat_som = 0;
                double lon_som = 0;
                // The first pass adds each point once: the first point on i = 0, and every later
                // point as a segment end. After the loop i is the point count minus one, so
                // lon_som / (i + 1) is the mean longitude: points at 4, 5 and 9 give 6. Heights
                // are parsed only so that a missing height throws.
                for (i = 0; i < punten.length-1; i++) {
                    String[] punt0 = punten[i].split("\\*");
                    String[] punt1 = punten[i+1].split("\\*");
                    double latitude0 = Double.parseDouble(punt0[0]);
                    double longitude0 = Double.parseDouble(punt0[1]);
                    // hoogte controleren
                    Double.parseDouble(punt0[2]);
                    double latitude1 = Double.parseDouble(punt1[0]);
                    double longitude1 = Double.parseDouble(punt1[1]);
                    // hoogte controleren
                    Double.parseDouble(punt1[2]);
                    if (i<1) {
                        lat_som += latitude0;
                        lon_som += longitude0;
                    }
                    lat_som += latitude1;
                    lon_som += longitude1;
                }
                // lon_0 is the central longitude of the local plane; every x below is metres east
                // of it.
                double lon_0 = lon_som / (i + 1);
                cFNTbooglengteelipsebepalen(6378137, 6356752.3142, lat_som / i);
                // afstand tot lijnen bepalen
                double afstand = 9.99999999E08; // beginwaarde
                for (i = 0; i < punten.length-1; i++) {
                    String[] punt0 = punten[i].split("\\*");
                    String[] punt1 = punten[i+1].split("\\*");
                    double latitude0 = Double.parseDouble(punt0[0]);
                    double longitude0 = Double.parseDouble(punt0[1]);
                    double hoogte0 = Double.parseDouble(punt0[2]);
                    double latitude1 = Double.parseDouble(punt1[0]);
                    double longitude1 = Double.parseDouble(punt1[1]);
                    double hoogte1 = Double.parseDouble(punt1[2]);
                    boolean sectiongeldig = true;
                    // berekenen x,y van obj_lat,obj_lng
                    double x_obj;
                    double y_obj;
                    // The object's plane position: y is the native length for its latitude, and x
                    // is the longitude difference times metres per degree on that parallel (radius
                    // × 2π / 360). It is recomputed for each segment but does not change.
                    double omtrekelips_obj = cFNTbooglengteelipsebepalen(6378137, 6356752.3142, Double.parseDouble(lat));
                    double straal_obj = cFNTstraalelipsebepalen(6378137, 6356752.3142, Double.parseDouble(lat));
                    x_obj = (straal_obj * 2 * Math.PI / 360) * (Double.parseDouble(lng) - lon_0);
                    y_obj = omtrekelips_obj;
                    // berekenen x,y van bgn
                    double x_bgn;
                    double y_bgn;
                    double omtrekelips_bgn = cFNTbooglengteelipsebepalen(6378137, 6356752.3142, latitude0);
                    double straal_bgn = cFNTstraalelipsebepalen(6378137, 6356752.3142, latitude0);
                    x_bgn = (straal_bgn * 2 * Math.PI / 360) * (longitude0 - lon_0);
                    y_bgn = omtrekelips_bgn;
                    // berekenen x,y van end
                    double x_end;
                    double y_end;
                    double omtrekelips_end = cFNTbooglengteelipsebepalen(6378137, 6356752.3142, latitude1);
                    double straal_end = cFNTstraalelipsebepalen(6378137, 6356752.3142, latitude1);
                    x_end = (straal_end * 2 * Math.PI / 360) * (longitude1 - lon_0);
                    y_end = omtrekelips_end;
                    // loodlijn positie bepalen
                    double a1,b1,a2,b2;
                    // Segment line y = a2·x + b2 and the perpendicular through the object, with
                    // slope −1/a2. Worked: segment (0,0)–(2,2) gives a2 = 1, b2 = 0; object (2,0)
                    // gives a1 = −1, b1 = 2, so the foot is at x = (0 − 2)/(−1 − 1) = 1, y = 1.
                    a2 = cFNTonbekendeabepalen(x_bgn,y_bgn,x_end,y_end);
                    b2 = y_bgn - (a2 * x_bgn);
                    a1 = -1 / a2;
                    b1 = y_obj - (a1 * x_obj);
                    // lijnen snijden voor obse
                    double x_obs;
                    double y_obs;
                    // Intersection of the two lines: equate a1·x + b1 and a2·x + b2 and solve for
                    // x.
                    x_obs = (b2-b1) / (a1-a2);
                    y_obs = (a2*x_obs) + b2;
                    // controleren binnen bereik ?
                    if (x_obs < x_bgn && x_obs < x_end)
                        sectiongeldig = false;
                    // Together with the check above, this keeps the foot only when its x lies
                    // between the segment ends, ends included; y is not tested.
                    if (x_obs > x_bgn && x_obs > x_end) sectiongeldig = false;
                    // berekenen afstand
                    if (sectiongeldig) {
                        double afstand_obs;
                        afstand_obs = cFNTafstandtussentweepuntenbepalen(x_obs, y_obs, x_obj, y_obj);
                        // A closer foot replaces the stored one, so after the loop the nearest
                        // qualifying segment wins; on an equal distance the earlier segment stays.
                        if (afstand_obs < afstand) {
                            // resultaat bepalen
                            double lat_obs,lon_obs,hgt_obs;
                            // The foot goes back to geographic values: latitude from its y length
                            // through the native inverse, and longitude by dividing x by metres
                            // per degree at that latitude and adding lon_0.
                            lat_obs = cFNThoekelipsebepalen(6378137, 6356752.3142, y_obs);
                            double straal_obs = cFNTstraalelipsebepalen(6378137, 6356752.3142, lat_obs);
                            lon_obs = ((360 * x_obs) / (straal_obs * 2 * Math.PI)) + lon_0;
                            double afstand_eind = cFNTafstandtussentweepuntenbepalen(x_bgn,y_bgn,x_obs,y_obs);
                            double afstand_totaal;
                            afstand_totaal = cFNTafstandtussentweepuntenbepalen(x_bgn,y_bgn,x_end,y_end);
                            // Height is interpolated along the segment by distance from its start:
                            // a foot 30 m along a 120 m segment from height 10 to 18 gets 10 +
                            // 0.25 · 8 = 12.
                            hgt_obs = ((afstand_eind/afstand_totaal) * (hoogte1 - hoogte0)) + hoogte0;
                            result[0] = lat_obs;
                            result[1] = lon_obs;
                            result[2] = hgt_obs;
                            result[3] = 1D;
                            afstand = afstand_obs;
                        }
                    }
                }
                break;
            // v repeats the p search over consecutive points and then tests one more segment, from
            // the last point back to the first.
            case "v":
                // uitplitsen punten
                String[] punten1 = geom[2].split("\\^");
                // midden bepalen van de geometrie
                double lat_som1 = 0;
                double lon_som1 = 0;
                double hoogte0_i1 = 0;
                double latitude0_i1 = 0;
                double longitude0_i1 = 0;
                double latitude1_i1 = 0;
                double longitude1_i1 = 0;
                double hoogte1_i1 = 0;
                int i1;
                // Same mean as the p case; the height fields are parsed as well, so every point
                // needs three fields.
                for (i1 = 0; i1 < punten1.length-1; i1++) {
                    String[] punt0 = punten1[i1].split("\\*");
                    String[] punt1 = punten1[i1+1].split("\\*");
                    latitude0_i1 = Double.parseDouble(punt0[0]);
                    longitude0_i1 = Double.parseDouble(punt0[1]);
                    hoogte0_i1 = Double.parseDouble(punt0[2]);
                    latitude1_i1 = Double.parseDouble(punt1[0]);
                    longitude1_i1 = Double.parseDouble(punt1[1]);
                    hoogte1_i1 = Double.parseDouble(punt1[2]);
                    if (i1<1) {
                        lat_som1 += latitude0_i1;
                        lon_som1 += longitude0_i1;
                    }
                    lat_som1 += latitude1_i1;
                    lon_som1 += longitude1_i1;
                }
                // Mean longitude of all points, as in the p case, used as the centre of the local
                // plane.
                double lon_i1 = lon_som1 / (i1 + 1);
                cFNTbooglengteelipsebepalen(6378137, 6356752.3142, lat_som1 / i1);
                // afstand tot lijnen bepalen
                double afstand1 = 9.99999999E08; // beginwaarde
                // The second pass keeps the smallest perpendicular distance in afstand1, which the
                // closing segment below must beat.
                for (i1 = 0; i1 < punten1.length-1; i1++) {
                    String[] punt0 = punten1[i1].split("\\*");
                    String[] punt1 = punten1[i1+1].split("\\*");
                    // geometrie coordinaat 0
                    latitude0_i1 = Double.parseDouble(punt0[0]);
                    longitude0_i1 = Double.parseDouble(punt0[1]);
                    hoogte0_i1 = Double.parseDouble(punt0[2]);
                    // geometrie coordinaat 1
                    latitude1_i1 = Double.parseDouble(punt1[0]);
                    longitude1_i1 = Double.parseDouble(punt1[1]);
                    hoogte1_i1 = Double.parseDouble(punt1[2]);
                    boolean sectiongeldig1 = true;
                    // berekenen x,y van obj_lat,obj_lng
                    double x_obj1;
                    double y_obj1;
                    x_obj1 = (cFNTstraalelipsebepalen(6378137, 6356752.3142, Double.parseDouble(lat)) * 2 * Math.PI / 360) * (Double.parseDouble(lng) - lon_i1);
                    y_obj1 = cFNTbooglengteelipsebepalen(6378137, 6356752.3142, Double.parseDouble(lat));
                    // berekenen x,y van bgn
                    double x_bgn1;
                    double y_bgn1;
                    x_bgn1 = (cFNTstraalelipsebepalen(6378137, 6356752.3142, latitude0_i1) * 2 * Math.PI / 360) * (longitude0_i1 - lon_i1);
                    y_bgn1 = cFNTbooglengteelipsebepalen(6378137, 6356752.3142, latitude0_i1);
                    // berekenen x,y van end
                    double x_end1;
                    double y_end1;
                    x_end1 = (cFNTstraalelipsebepalen(6378137, 6356752.3142, latitude1_i1) * 2 * Math.PI / 360) * (longitude1_i1 - lon_i1);
                    y_end1 = cFNTbooglengteelipsebepalen(6378137, 6356752.3142, latitude1_i1);
                    // loodlijn positie bepalen
                    double a1,b1,a2,b2;
                    a2 = cFNTonbekendeabepalen(x_bgn1,y_bgn1,x_end1,y_end1);
                    b2 = y_bgn1 - (a2 * x_bgn1);
                    a1 = -1 / a2;
                    b1 = y_obj1 - (a1 * x_obj1);
                    // lijnen snijden voor obse
                    double x_obs;
                    double y_obs;
                    x_obs = (b2-b1) / (a1-a2);
                    y_obs = (a2*x_obs) + b2;
                    // controleren binnen bereik ?
                    if (x_obs < x_bgn1 && x_obs < x_end1)
                        sectiongeldig1 = false;
                    if (x_obs > x_bgn1 && x_obs > x_end1) sectiongeldig1 = false;
                    // berekenen afstand
                    if (sectiongeldig1) {
                        double afstand_obs;
                        afstand_obs = cFNTafstandtussentweepuntenbepalen(x_obs, y_obs, x_obj1, y_obj1);
                        if (afstand_obs < afstand1) {
                            // resultaat bepalen
                            double lat_obs,lon_obs,hgt_obs;
                            lat_obs = cFNThoekelipsebepalen(6378137, 6356752.3142, y_obs);
                            lon_obs = ((360 * x_obs) / (cFNTstraalelipsebepalen(6378137, 6356752.3142, lat_obs) * 2 * Math.PI)) + lon_i1;
                            double afstand_totaal = cFNTafstandtussentweepuntenbepalen(x_bgn1,y_bgn1,x_end1,y_end1);
                            double afstand_eind = cFNTafstandtussentweepuntenbepalen(x_bgn1,y_bgn1,x_obs,y_obs);
                            hgt_obs = ((afstand_eind/afstand_totaal) * (hoogte1_i1 - hoogte0_i1)) + hoogte0_i1;
                            result[0] = lat_obs;
                            result[1] = lon_obs;
                            result[2] = hgt_obs;
                            result[3] = 1D;
                            afstand1 = afstand_obs;
                        }
                    }
                }
                // sluitende geometrie, tussen het eindpunt en beginpunt
                // berekenen x,y van obj_lat,obj_lng
                double x_obj10;
                double y_obj10;
                x_obj10 = (cFNTstraalelipsebepalen(6378137, 6356752.3142, Double.parseDouble(lat)) * 2 * Math.PI / 360) * (Double.parseDouble(lng) - lon_i1);
                y_obj10 = cFNTbooglengteelipsebepalen(6378137, 6356752.3142, Double.parseDouble(lat));
                // kenmerken van de lijn bepalen
                String[] punt0 = punten1[punten1.length-1].split("\\*");
                String[] punt10 = punten1[0].split("\\*");
                // geometrie coordinaat 0
                double latitude0_i10;
                double longitude0_i10;
                double hoogte0_i10;
                latitude0_i10 = Double.parseDouble(punt0[0]);
                longitude0_i10 = Double.parseDouble(punt0[1]);
                hoogte0_i10 = Double.parseDouble(punt0[2]);
                // geometrie coordinaat 1
                double latitude1_i10;
                double longitude1_i10;
                double hoogte1_i10;
                latitude1_i10 = Double.parseDouble(punt10[0]);
                longitude1_i10 = Double.parseDouble(punt10[1]);
                hoogte1_i10 = Double.parseDouble(punt10[2]);
                // berekenen x,y van bgn
                double x_bgn10;
                double y_bgn10;
                x_bgn10 = (cFNTstraalelipsebepalen(6378137, 6356752.3142, latitude0_i10) * 2 * Math.PI / 360) * (longitude0_i10 - lon_i1);
                y_bgn10 = cFNTbooglengteelipsebepalen(6378137, 6356752.3142, latitude0_i10);
                // berekenen x,y van end
                double x_end10;
                double y_end10;
                x_end10 = (cFNTstraalelipsebepalen(6378137, 6356752.3142, latitude1_i10) * 2 * Math.PI / 360) * (longitude1_i10 - lon_i1);
                y_end10 = cFNTbooglengteelipsebepalen(6378137, 6356752.3142, latitude1_i10);
                // loodlijn positie bepalen
                double a10,b10,a110,b110;
                a110 = cFNTonbekendeabepalen(x_bgn10,y_bgn10,x_end10,y_end10);
                b110 = y_bgn10 - (a110 * x_bgn10);
                a10 = -1 / a110;
                b10 = y_obj10 - (a10 * x_obj10);
                // lijnen snijden voor obse
                double x_obs10;
                double y_obs10;
                x_obs10 = (b110-b10) / (a10-a110);
                y_obs10 = (a110*x_obs10) + b110;
                // controleren binnen bereik ?
                boolean sectiongeldig0 = true;
                if (x_obs10 < x_bgn10 && x_obs10 < x_end10)
                    sectiongeldig0 = false;
                if (x_obs10 > x_bgn10 && x_obs10 > x_end10) sectiongeldig0 = false;
                // berekenen afstand
                if (sectiongeldig0) {
                    double afstand_obs0;
                    afstand_obs0 = cFNTafstandtussentweepuntenbepalen(x_obs10, y_obs10, x_obj10, y_obj10);
                    // Wins only when strictly closer than the best open segment; a tie keeps the
                    // earlier result.
                    if (afstand_obs0 < afstand1) {
                        // resultaat bepalen
                        double lat_obs,lon_obs,hgt_obs;
                        lat_obs = cFNThoekelipsebepalen(6378137, 6356752.3142, y_obs10);
                        lon_obs = ((360 * x_obs10) / (cFNTstraalelipsebepalen(6378137, 6356752.3142, lat_obs) * 2 * Math.PI)) + lon_i1;
                        double afstand_totaal = cFNTafstandtussentweepuntenbepalen(x_bgn10,y_bgn10,x_end10,y_end10);
                        double afstand_eind = cFNTafstandtussentweepuntenbepalen(x_bgn10,y_bgn10,x_obs10,y_obs10);
                        hgt_obs = ((afstand_eind/afstand_totaal) * (hoogte1_i10 - hoogte0_i10)) + hoogte0_i10;
                        result[0] = lat_obs;
                        result[1] = lon_obs;
                        result[2] = hgt_obs;
                        result[3] = 1D;
                    }
                }
                break;
            // Here the segment sits directly in the geometry fields: 2, 3 and 4 hold the begin
            // latitude, longitude and height, and 5, 6 and 7 the end. The plane is centred on the
            // mean of the two longitudes.
            case "l":
                // uitplitsen lijn
                String[] punten2 = geometry.split("\\|");
                // midden bepalen
                double lat_b2 = Double.parseDouble(punten2[2]);
                double lon_b2 = Double.parseDouble(punten2[3]);
                double hgt_b2 = Double.parseDouble(punten2[4]);
                double lat_e2 = Double.parseDouble(punten2[5]);
                double lon_e2 = Double.parseDouble(punten2[6]);
                double hgt_e2 = Double.parseDouble(punten2[7]);
                // For a single segment the centre is simply the midpoint longitude: ends at 4 and
                // 6 give 5.
                double lon_2 = (lon_b2 + lon_e2) / 2;
                double lat_2 = (lat_b2 + lat_e2) / 2;
                cFNTbooglengteelipsebepalen(6378137, 6356752.3142, lat_2);
                // berekenen x,y van obj_lat,obj_lng
                double x_obj2 = (cFNTstraalelipsebepalen(6378137, 6356752.3142, Double.parseDouble(lat)) * 2 * Math.PI / 360) * (Double.parseDouble(lng) - lon_2);
                double y_obj2 = cFNTbooglengteelipsebepalen(6378137, 6356752.3142, Double.parseDouble(lat));
                // berekenen x,y van bgn
                double x_bgn2 = (cFNTstraalelipsebepalen(6378137, 6356752.3142, lat_b2) * 2 * Math.PI / 360) * (lon_b2 - lon_2);
                double y_bgn2 = cFNTbooglengteelipsebepalen(6378137, 6356752.3142, lat_b2);
                // berekenen x,y van end
                double x_end2 = (cFNTstraalelipsebepalen(6378137, 6356752.3142, lat_e2) * 2 * Math.PI / 360) * (lon_e2 - lon_2);
                double y_end2 = cFNTbooglengteelipsebepalen(6378137, 6356752.3142, lat_e2);
                // loodlijn positie bepalen
                double a12,b12,a22,b22;
                a22 = cFNTonbekendeabepalen(x_bgn2,y_bgn2,x_end2,y_end2);
                b22 = y_bgn2 - (a22 * x_bgn2);
                a12 = -1 / a22;
                b12 = y_obj2 - (a12 * x_obj2);
                // lijnen snijden voor obse
                double x_obs2 = (b22-b12) / (a12-a22);
                double y_obs2 = (a22*x_obs2) + b22;
                // controleren binnen bereik ?
                boolean sectiongeldig2 = true;
                if (x_obs2 < x_bgn2 && x_obs2 < x_end2)
                    sectiongeldig2 = false;
                if (x_obs2 > x_bgn2 && x_obs2 > x_end2) sectiongeldig2 = false;
                // With one segment there is no distance comparison, so any foot within the segment
                // gives flag 1.
                if (sectiongeldig2)
                    result[3] = 1D;
                if (sectiongeldig2) {
                    // resultaat bepalen
                    double lat_obs = cFNThoekelipsebepalen(6378137, 6356752.3142, y_obs2);
                    double lon_obs = ((360 * x_obs2) / (cFNTstraalelipsebepalen(6378137, 6356752.3142, lat_obs) * 2 * Math.PI)) + lon_2;
                    double afstand_eind = cFNTafstandtussentweepuntenbepalen(x_bgn2,y_bgn2,x_obs2,y_obs2);
                    double afstand_totaal = cFNTafstandtussentweepuntenbepalen(x_bgn2,y_bgn2,x_end2,y_end2);
                    // Linear height along the segment, as in the polyline case: halfway between 10
                    // and 20 gives 15.
                    double hgt_obs = ((afstand_eind/afstand_totaal) * (hgt_e2 - hgt_b2)) + hgt_b2;
                    result[0] = lat_obs;
                    result[1] = lon_obs;
                    result[2] = hgt_obs;
                }
                break;
            // d produces zeros with flag 0, the same as an unqualified result.
            case "d":
                result[0] = 0;
                result[1] = 0;
                result[2] = 0;
                break;
        }
        return result;
    }

    // Native methods (wiskunde-lib). Arguments in the order the callers pass them: points as x1, y1,
    // x2, y2 ... (kruispuntlijnen: the line through points 1-2 with the line through 3-4, giving
    // {x, y, 1 if parallel}; onbekendenvlakvergelijking: three points x, y, z, giving z = a x + b y + c
    // as {a, b, c, status}); OCS/WCS: the point, then the DXF extrusion direction. Plane angles in
    // radians from the x axis towards the y axis, hoekvanlijn in degrees 0..180; latitudes in degrees
    // and lengths in metres on the ellipsoid with semi-axes a and b; hartvancirkel {x, y, r, status}.

    public static native double cFNTaardestraal();
    /**
     * Returns float, so the distance carries only about seven significant digits.
     */
    public static native float cFNTafstandtussenpuntenbepalenmetlatenlon(double latCurrent, double LonCurrent, double latObjectToFind, double latObjectLon);
    /**
     * Callers in this class pass both latitude/longitude pairs and planar x, y metre values to
     * this function.
     */
    public static native double cFNTafstandtussentweepuntenbepalen(double lat1, double lon1, double lat2, double lon2);
    public static native double[] cFNThartvancirkelbepalen(double x1, double y1, double x2, double y2, double x3, double y3);
    public static native double[] cFNTkruispuntlijnenbepalen(double coordinates1, double coordinates2, double coordinates3, double coordinates4, double x1, double x2, double y1, double y2);
    public static native double[] cFNTcoordinaatvanOCSnaarWCS(double lat, double lon, double alt, double x1, double y1, double z1);
    public static native double[] cFNTcoordinaatvanWCSnaarOCS(double lat, double lon, double alt, double x1, double y1, double z1);
    public static native double cFNTverhoudinglongitudelatitudebepalen(double latitude);
    /**
     * Used in this class as the y coordinate of a latitude on the ellipsoid; cFNThoekelipsebepalen
     * serves as its inverse.
     */
    public static native double cFNTbooglengteelipsebepalen(double a, double b, double latitude);
    /**
     * Multiplied by 2π / 360 in this class to get metres per degree of longitude at a latitude.
     */
    public static native double cFNTstraalelipsebepalen(double a, double b, double latitude);
    /**
     * Turns a length produced by cFNTbooglengteelipsebepalen back into a latitude in degrees.
     */
    public static native double cFNThoekelipsebepalen(double a, double b, double length);

    public static native double[] cFNTonbekendenvlakvergelijkingbepalen(double magneticFieldX, double rotationVAngleX, double hFovAngleX, double acceleVectorX, double acceleVectorY, double acceleVectorZ, double x, double y, double height);
    /**
     * Used in this class as the slope a of the line through the x, y pairs (first, second) and
     * (third, fourth).
     */
    public static native double cFNTonbekendeabepalen(double vFovAngleX, double rotationVAngleX, double currentHeight, double z);
    /**
     * Returns radians; callers multiply by 180 / π where they need degrees.
     */
    public static native double cFNThoektussentweepuntenbepalen(double x1, double y1, double x2, double y2);
    public static native double cFNThoekvanlijnbepalenmetxy(double angleX1, double angleY1, double angleX2, double angleY2);
    /**
     * Wrapped by getCoordinatesByBearing, which passes its arguments in the same order.
     */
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
        // Plain Euclidean distance: (0,0,0) to (3,4,12) gives 13.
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
     * Extends the line from point 1 through point 2 by pixelRatio metres beyond point 2, in three
     * dimensions, in a local plane centred on the mean longitude. The result is latitude,
     * longitude, altitude and a fourth slot that is 0 on both paths.
     */
    public static double[] calculateCoordinates(String gps1Latitude, String gps1Longitude, String gps1Altitude, String gps2Latitude, String gps2Longitude, String gps2Altitude, String pixelRatio) {
        double ResultLat, ResultLon, ResultAlt;
        ResultLat = ResultLon = ResultAlt = 0;

        // All seven strings must be non-empty; otherwise four zeros are returned, and a
        // non-numeric value throws on parsing.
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

            // x is metres east of the mean longitude, and y the native length for the latitude, as
            // in projectPosition.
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

            // L is the 3D distance between the two points; coinciding points make it 0, and the
            // ratios below become 0/0, that is NaN.
            double L = Math.sqrt(Math.pow(Dz, 2) + (Math.pow(Dy, 2) + Math.pow(Dx, 2)));

            // Calculate resulting GPS latitude, longitude and altitude
            double ResultOPx = OP1x + ((Dx / L) * (L + intPixelRatio));
            double ResultOPy = OP1y + ((Dy / L) * (L + intPixelRatio));
            double ResultOPz = intGPS1Altitude + (Dz / L) * (L + intPixelRatio);

            // Back to geographic values: latitude from the y length, then longitude from x using
            // metres per degree at that new latitude.
            ResultLat = cFNThoekelipsebepalen(6.378137E06, 6.3567523142E06, ResultOPy);
            ResultLon = ResultOPx * 360.0 / (cFNTstraalelipsebepalen(6.378137E06, 6.3567523142E06, ResultLat) * 6.283185307179586) + longMidden;

            ResultAlt = ResultOPz;

            // The altitude is linear along the line and needs no ellipsoid conversion.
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
            // strings[0] must be a complete URL; only the first argument is read.
            HttpURLConnection connection = null;
            try {
                // Any failure, such as a malformed URL or no network, is printed and swallowed, so
                // the caller never learns whether the report arrived.
                connection = (HttpURLConnection)new URL(strings[0]).openConnection();
                // Opening the input stream is what makes the request go out. The response is not
                // read; the stream is closed at once and the connection is released below.
                connection.getInputStream().close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // AsyncTask requires a Void result, so null is the only value possible.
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
        // Joins the stack trace as 'frame~frame~…~', adds the app alias string and the version
        // name, and sends everything as one GET query in the background. Every exception while
        // building, such as a missing package entry or a null trace, is swallowed, so this method
        // never throws.
        try {
            StringBuilder s = new StringBuilder();
            // Each frame is followed by '~', so the joined text also ends with '~'.
            for (int I = 0; I < trace.length; I++) {
                s.append(trace[I].toString());
                s.append("~");
            }

            // Looking up this app's own package info can throw NameNotFoundException, which the
            // empty catch absorbs.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;

            // All values are URL-encoded before they are concatenated into the query string.
            String reportContentURL = Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + encodeQueryValue(context.getResources().getString(R.string.STR_alias)) + "&vs=" + encodeQueryValue(version) + "&fm=" + encodeQueryValue(s.toString()) + "&fc=" + encodeQueryValue(fileCaller) + "&lc=" + encodeQueryValue(lineCaller) + "&ip=" + encodeQueryValue(locationInformation);

            // execute returns at once; the request runs on a background thread, and nothing waits
            // for it.
            new ErrorReportTask().execute(reportContentURL);
        } catch (Exception ignored) {
        }
    }

    /**
     * String.valueOf turns null into the text null before encoding, so a missing value is sent as
     * that word instead of throwing; UTF-8 is a charset every Java platform must support.
     */
    private static String encodeQueryValue(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Classify a point against the triangle described in coords.
     * Returns 2 when inside the polygon, 1 when not, 31/32/33 when on side BC/CA/AB
     * and 4 when on a corner.
     */
    public static int classifyPosition(double x, double y, String coords) {
        // Get x and y coordinates of a point
        double xpt = x;
        // coords is '^'-separated, with entries 1, 2 and 3 holding corners A, B and C as
        // 'id|x|y|z'. Fewer than four entries, or fewer than four '|' fields in a corner, throw
        // ArrayIndexOutOfBoundsException.
        double ypt = y;

        ArrayList<String> errorClass = new ArrayList<>();
        // The split keeps the entry order, and that order fixes which corner is A, B or C and so
        // which side code 31, 32 or 33 names.
        String[] link = coords.split("\\^");

        // Create basic return value
        int returnValue = 1;

        // A corner needs at least four '|' fields because all four are copied into errorClass.
        String[] xyl = link[1].split("\\|");
        String[] xyr = link[2].split("\\|");
        String[] xyend = link[3].split("\\|");

        // The corners are rebuilt as 'id|x|y|z' so isPointInPolygon can read x and y at fields 1
        // and 2.
        errorClass.add(xyl[0] + "|" + xyl[1] + "|" + xyl[2] + "|" + xyl[3]);
        errorClass.add(xyr[0] + "|" + xyr[1] + "|" + xyr[2] + "|" + xyr[3]);
        errorClass.add(xyend[0] + "|" + xyend[1] + "|" + xyend[2] + "|" + xyend[3]);

        // Triangle corners
        double xa, ya, xb, yb, xc, yc;
        // Field 1 is x and field 2 is y; fields 0 and 3 only travel along in errorClass.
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
        // cancels completely and the point lies within that side's extent. The checks run in the
        // order BC, CA, AB, so the first such side found decides TempArea. TempArea stays 3 only
        // when side AB alone qualifies.
        if (AreaA == 0.0 && isWithinSide(xpt, ypt, xb, yb, xc, yc)) {
            TempArea = 1;
        } else if (AreaB == 0.0 && isWithinSide(xpt, ypt, xc, yc, xa, ya)) {
            TempArea = 2;
        } else if (AreaC != 0.0 || !isWithinSide(xpt, ypt, xa, ya, xb, yb)) {
            TempArea = 0;
        }

        // Not on a side: the ray test decides between 2 (inside) and the default 1.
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

            // The areas of the point with BC, CA and AB are recomputed. Each is an absolute value,
            // so a pair summing to 0 means both areas are 0.
            double AreaFromPoint1 = Math.abs(xc * ypt - yc * xpt
                    + AreaMath.crossProductPlus(yb, xc, xb * yc, xpt * yb - ypt * xb + 0.0)) / 2.0;
            double AreaFromPoint2 = Math.abs(xc * ya - yc * xa
                    + (yc * xpt - xc * ypt + (ypt * xa - xpt * ya + 0.0))) / 2.0;
            double AreaFromPoint3 = Math.abs(xpt * ya - ypt * xa
                    + (ypt * xb - xpt * yb + AreaMath.crossProductPlus(ya, xb, xa * yb, 0.0))) / 2.0;

            // A point on two sides at once lies on a corner
            boolean onCorner = true;
            // Worked: a point equal to B lies on BC and AB, so AreaFromPoint1 and AreaFromPoint3
            // are 0, their sum is 0, and the result is 4. A point strictly inside side BC keeps
            // all three sums nonzero and returns 31.
            if ((AreaFromPoint1 + AreaFromPoint2) != 0.0 && (AreaFromPoint2 + AreaFromPoint3) != 0.0
                    && (AreaFromPoint3 + AreaFromPoint1) != 0.0) {
                onCorner = false;
            }

            // TempArea + 30 gives 31, 32 or 33 for BC, CA and AB.
            returnValue = onCorner ? 4 : TempArea + 30;
        }

        return returnValue;
    }

    /**
     * Inclusive bounding-box test of the side's two ends; with a zero area it places the point on
     * the segment. (1,1) against (0,0)–(2,2) passes, and (3,3) does not.
     */
    private static boolean isWithinSide(double px, double py, double x1, double y1, double x2, double y2) {
        return px >= Math.min(x1, x2) && px <= Math.max(x1, x2)
                && py >= Math.min(y1, y2) && py <= Math.max(y1, y2);
    }

    /**
     * Reverse of the grid-to-latitude overload: takes latitude sLat, longitude sLon and height sH,
     * and returns x, y, height and status rounded to millimetres. The stages are datum conversion
     * by databaseprojectionParamType, projection by projectionCurrent, geoid subtraction on status
     * 0, and for goh2ss a 2D Helmert followed by a grid shift. Any exception ends in status 1 and
     * an error report.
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
        // Every ']' is stripped, as in the other overload, because Double.parseDouble rejects it.
        String inverseFlattening = inverseFlatteningString.replace("]", "");
        double[] coordOut = new double[4];
        // Status starts at 15, so an unlisted projection yields 0, 0, 0 with status 15, which also
        // skips the geoid step.
        double[] projected = new double[]{0.0, 0.0, 0.0, 15.0};
        double lat = Double.parseDouble(sLat);
        double lon = Double.parseDouble(sLon);
        // functieNaam is overwritten before each risky step, and the catch sends its last value as
        // the place of failure; some labels embed parameter text or grid lengths.
        String functieNaam = "c";
        // These stay equal to the inputs when no datum case matches, so the projection then works
        // on the raw strings.
        String latConverted = sLat;  //for exception logging
        String lonConverted = sLon;  //for exception logging
        String geoidLonStart = geoidLonOrigin;

        try {
            // datum conversion of the input coordinates
            switch (databaseprojectionParamType) {
                // h3go mirrors the other overload with the ellipsoids swapped: the source
                // ellipsoid comes from fields 7 and 8, and the result ellipsoid from semiMajorAxis
                // and inverseFlattening.
                case "h3go": {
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
                    // Nine fields are required; a shorter string throws
                    // ArrayIndexOutOfBoundsException, which the outer catch turns into status 1.
                    double sourceA = Double.parseDouble(projectieparameters[7]);
                    double sourceInverseFlattening = Double.parseDouble(projectieparameters[8]);
                    functieNaam = "c3";
                    double[] coordSoup = HLP_BER_transformatie_ecef.latLonToEcef(
                            Double.parseDouble(sLat),
                            Double.parseDouble(sLon),
                            Double.parseDouble(sH),
                            sourceA,
                            sourceInverseFlattening);
                    functieNaam = "c4";
                    // The parameters take the grid's datum to the GPS datum, as the grid-to-latitude
                    // overload applies them, so this direction undoes them.
                    double[] coordWaarde = HLP_BER_transformatie_helmert.cFNThelmertinverse(coordSoup[0], coordSoup[1], coordSoup[2], n10, n11, n12, n13, n20, n21, n22);
                    functieNaam = "c5";
                    coordWaarde = HLP_BER_transformatie_ecef.ecefToLla(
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
                // mbgo needs twelve fields: 0 to 9 for the Molodensky-Badekas helper and 10, 11
                // for the source ellipsoid, with the result on semiMajorAxis and
                // inverseFlattening.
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
                    // Index 10 and 11 here play the role that the result ellipsoid plays in the
                    // other overload.
                    double sourceA = Double.parseDouble(projectieparameters[10]);
                    double sourceInverseFlattening = Double.parseDouble(projectieparameters[11]);
                    functieNaam = "c3";
                    double[] coordSoup = HLP_BER_transformatie_ecef.latLonToEcef(
                            Double.parseDouble(sLat),
                            Double.parseDouble(sLon),
                            Double.parseDouble(sH),
                            sourceA,
                            sourceInverseFlattening);
                    functieNaam = "c4";
                    // as for h3go: the reverse of the shift the other overload applies
                    double[] coordWaarde = HLP_BER_transformatie_molodensky_badekas.transform(coordSoup[0], coordSoup[1], coordSoup[2], n10, n11, n12, n13, n20, n21, n22, n23, n30, n31);
                    functieNaam = "c5";
                    coordWaarde = HLP_BER_transformatie_ecef.ecefToLla(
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
                // Grid fields are read in the order 2, 1, 4, 3, 5, 6, as in the other overload,
                // and the grid list used is nadgrid2; the helper's first two slots become the
                // converted latitude and longitude.
                case "ntgo": {
                    String[] interpolatieparameters = gridParameters.split("\\|");
                    double latHeader = Double.parseDouble(interpolatieparameters[2]);
                    double latGridLimit = Double.parseDouble(interpolatieparameters[1]);
                    double lonHeader = Double.parseDouble(interpolatieparameters[4]);
                    double lonGridLimit = Double.parseDouble(interpolatieparameters[3]);
                    double lowestLat = Double.parseDouble(interpolatieparameters[5]);
                    double lowestLon = Double.parseDouble(interpolatieparameters[6]);
                    double[] huidigeCoordinaat = BelgianGridConverter.ntv2TerugVanafReferentie(c, Double.parseDouble(sLat), Double.parseDouble(sLon), nadgrid2, latHeader, latGridLimit, lonHeader, lonGridLimit, lowestLat, lowestLon);
                    latConverted = String.valueOf(huidigeCoordinaat[0]);
                    lonConverted = String.valueOf(huidigeCoordinaat[1]);
                    break;
                }
                // ssgo inverts the additive correction of the other overload by fixed-point
                // iteration. Each round evaluates the correction at the current estimate and
                // subtracts it from the original input.
                case "ssgo": {
                    functieNaam = "d";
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
                    // The previous values start at 0, so an input within 1e-8 of 0 in either
                    // coordinate skips the loop and keeps the input unchanged.
                    double y_length_tmp = 0;
                    double x_length_tmp = 0;
                    int iteration = 0;
                    // The loop continues only while both coordinates still change by more than
                    // 1e-8, so it stops once either settles, after four rounds at most.
                    while ((Math.abs(y_length - y_length_tmp) > 1e-8) && (Math.abs(x_length - x_length_tmp) > 1e-8) && (iteration < 4)) {
                        functieNaam = "g";
                        functieNaam = "h";
                        double[] coordPool = BelgianGridConverter.geoIndvgBepalen(
                                c, y_length, x_length, nadgrid2,
                                latGridLimit, lonGridLimit, lowestLat, theta0,
                                (int) alpha, (int) physical_radius_of_the_Earths_curvature_N0);
                        // Worked: with a constant correction of 0.001, the first round gives lat −
                        // 0.001; the second gives the same value, so the loop ends after two
                        // rounds.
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
                default:
                    break;
            }

            // map projection of the converted coordinates
            functieNaam = "k " + projectionCurrent;
            // Each case hands the converted strings and its projection parameters to its helper,
            // and that helper's array becomes the result, status included, unless Local or Special
            // returns first.
            switch (projectionCurrent) {
                case "Cassini_Soldner":
                    functieNaam = "k1";
                    projected = HLP_BER_transformatie_cassini_soldner.latLonToCassiniSoldner(latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(latOfOrigin), Double.parseDouble(lonOfOrigin),
                            Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Hotine_Oblique_Mercator":
                    functieNaam = "k2";
                    // Some helpers take the Context c and others do not; the argument order
                    // follows each helper's signature.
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
                    // Krovak reads azimuth and standardParallel1 besides the centre; there is no
                    // per-case catch, so a failure lands in the shared catch with status 1.
                    projected = HLP_BER_transformatie_krovak.convertLatLonToKrovak(c, latConverted, lonConverted, sH,
                            Double.parseDouble(semiMajorAxis), Double.parseDouble(inverseFlattening),
                            Double.parseDouble(latOfCenter), Double.parseDouble(lonOfCenter),
                            Double.parseDouble(azimuth), Double.parseDouble(standardParallel1),
                            Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting),
                            Double.parseDouble(falseNorthing));
                    break;
                case "Lambert_Conformal_Conic_1SP":
                    functieNaam = "k5";
                    projected = HLP_BER_transformatie_lambert_conformal_conic_1sp.latLonToLambertConformalConic1sp(latConverted, lonConverted, sH,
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
                // Reverse of the Local case in the other overload, with the same fields of
                // gridParameters: 1 is a start longitude, 3 to 5 an origin, 6 to 8 offsets, 9 a
                // scale factor, 10 a rotation in degrees and 11 the tag loc. Here the offsets are
                // added and the distance is multiplied by the scale.
                case "Local": {
                    functieNaam = "l";
                    String[] latPresetsValues = gridParameters.split("\\|");
                    // Fewer than twelve fields, or a tag other than loc, gives status 1 with zero
                    // coordinates.
                    if (latPresetsValues.length < 12) {
                        functieNaam = "m";
                        coordOut[0] = 0;
                        coordOut[1] = 0;
                        coordOut[2] = 0;
                        coordOut[3] = 1;   //foutcode
                        return coordOut;
                    }
                    functieNaam = "n";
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
                    // Plane position of the point: y is the native length for the latitude plus
                    // offsetY, and x the longitude difference from field 1 in metres plus offsetX.
                    // With a radius of 4,000,000 m, 0.01 degrees east is about 698 m.
                    double phi = cFNTbooglengteelipsebepalen(6378137.0, 6356752.3142, Double.parseDouble(latConverted));
                    double c_scaal = cFNTstraalelipsebepalen(6378137.0, 6356752.3142, Double.parseDouble(latConverted)) * (2.0 * Math.PI) / 360.0; //meters per degree
                    double alphaTerX = (Double.parseDouble(lonConverted) - lonOrigin) * c_scaal + offsetX;
                    double alphaTerY = phi + offsetY;
                    double heightLocal = Double.parseDouble(sH) + offsetH;
                    functieNaam = "r";
                    // Distance and angle from the origin, both from the native helpers; the angle
                    // is in radians and becomes degrees two lines down.
                    double euclidNaSchuring = getDistanceBetweenPoints(originX, originY, alphaTerX, alphaTerY);
                    double meridiaanGraden = angleBetweenPoints(originX, originY, alphaTerX, alphaTerY);
                    // Both the distance and the height difference are multiplied by the scale: a
                    // scale of 2 turns 50 into 100.
                    double afgangSquare = euclidNaSchuring * scale;
                    double heightScaled = (heightLocal - originH) * scale;
                    double alphaParblaSOut = (meridiaanGraden / Math.PI) * 180.0 + rotation;
                    functieNaam = "s";
                    // Only one wrap above 360 is applied, and negative sums stay as they are,
                    // since cos and sin accept them: 350 + 20 = 370 becomes 10.
                    double alphaParblaS = (alphaParblaSOut > 360.0 ? alphaParblaSOut - 360.0 : alphaParblaSOut) / 180.0 * Math.PI; //alpha in rad
                    double alphaParblaX = Math.cos(alphaParblaS) * afgangSquare;
                    double sin = Math.sin(alphaParblaS);
                    functieNaam = "t";
                    coordOut[0] = originX + alphaParblaX;
                    coordOut[1] = originY + sin * afgangSquare;
                    coordOut[2] = originH + heightScaled;
                    coordOut[3] = 0;
                    // Millimetre rounding: 12.34567 becomes 12.346.
                    coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                    coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                    coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                    return coordOut;
                }
                // Special chooses by country, datum and system text. World returns longitude
                // first, then latitude, then height, unrounded. The country converters' results
                // are rounded to millimetres and returned at once.
                case "Special":
                    functieNaam = "u";
                    if (countryCurrent.equals("World")) {
                        functieNaam = "u1";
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
                            // The order here is longitude first, unlike the World case of the
                            // other overload, which returns latitude first.
                            coordOut[0] = Double.parseDouble(lonConverted);   //longitude
                            coordOut[1] = Double.parseDouble(latConverted);   //latititude
                            coordOut[2] = Double.parseDouble(sH);   //height
                            coordOut[3] = 0;
                            return coordOut;
                        }
                    } else if (countryCurrent.equals("Belgium") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("Belge Lambert 72 / TAW height-hBG18")) {
                        functieNaam = "u4";
                        // The Belgian, German and British converters receive nadgrid, and the
                        // first two also nadgrid6.
                        coordOut = BelgianGridConverter.toLambert(c, latConverted, lonConverted, sH, "Belge Lambert 72 / TAW height-hBG18", nadgrid, nadgrid6);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        return coordOut;
                    } else if (countryCurrent.equals("Germany") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("3-degree Gauss-Kruger zone 2 (Bessel) / DHDN height-GCG2016")) {
                        functieNaam = "u5";
                        coordOut = CoordConverter.germanyLlaToXyz(c, latConverted, lonConverted, sH, "GK2", nadgrid, nadgrid6);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        return coordOut;
                    } else if (countryCurrent.equals("Germany") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("3-degree Gauss-Kruger zone 3 (Bessel) / DHDN height-GCG2016")) {
                        functieNaam = "u6";
                        coordOut = CoordConverter.germanyLlaToXyz(c, latConverted, lonConverted, sH, "GK3", nadgrid, nadgrid6);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        return coordOut;
                    } else if (countryCurrent.equals("Germany") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("3-degree Gauss-Kruger zone 4 (Bessel) / DHDN height-GCG2016")) {
                        functieNaam = "u7";
                        coordOut = CoordConverter.germanyLlaToXyz(c, latConverted, lonConverted, sH, "GK4", nadgrid, nadgrid6);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        return coordOut;
                    } else if (countryCurrent.equals("Germany") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("3-degree Gauss-Kruger zone 5 (Bessel) / DHDN height-GCG2016")) {
                        functieNaam = "u8";
                        coordOut = CoordConverter.germanyLlaToXyz(c, latConverted, lonConverted, sH, "GK5", nadgrid, nadgrid6);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        return coordOut;
                    } else if (countryCurrent.equals("Great Britain") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("British National Grid / Newlyn-OSGM15")) {
                        functieNaam = "u9";
                        coordOut = HLP_BER_great_britain_OSGB36_Newlyn.latLonToOsgbNewlyn(c, latConverted, lonConverted, sH, nadgrid);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        return coordOut;
                    } else if (countryCurrent.equals("Netherlands") && datumCurrent.equals("ETRS89") && hDatumCurrent.equals("RDNAPtrans2008 / NAP-NLGEO2004")) {
                        functieNaam = "u10";
                        // The Dutch path needs at least two entries in each of six grid lists,
                        // otherwise status 4.
                        if ((nadgrid.length < 2) || (nadgrid2.length < 2) || (nadgrid3.length < 2) || (nadgrid9.length < 2) || (nadgrid10.length < 2) || (nadgrid11.length < 2)) {
                            functieNaam = "u11";
                            coordOut[0] = 0;
                            coordOut[1] = 0;
                            coordOut[2] = 0;
                            coordOut[3] = 4;   //foutcode
                            return coordOut;
                        }
                        functieNaam = "u12 " + String.valueOf(nadgrid.length) + "|" + String.valueOf(nadgrid2.length) + "|" + String.valueOf(nadgrid3.length) + "|" + String.valueOf(nadgrid9.length) + "|" + String.valueOf(nadgrid10.length) + "|" + String.valueOf(nadgrid11.length);
                        coordOut = RdWgsConverter.wgs84ToRd(c, Double.parseDouble(latConverted), Double.parseDouble(lonConverted), Double.parseDouble(sH), nadgrid, nadgrid2, nadgrid3, nadgrid9, nadgrid10, nadgrid11);
                        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
                        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
                        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
                        return coordOut;
                    }
                    // A Special request that matches no country falls through to the copy of
                    // projected, so it returns zeros with status 15.
                    break;
                default:
                    break;
            }

            // Reached by every projection case and by unmatched Special requests.
            functieNaam = "v";
            coordOut[0] = projected[0];
            coordOut[1] = projected[1];
            coordOut[2] = projected[2];
            coordOut[3] = projected[3];
            functieNaam = "w";
            // Only a successful projection gets the geoid correction; any other status is passed
            // on with the helper's height.
            if ((int) coordOut[3] == 0) {
                // geoid height correction
                double heightCorrected = 0.0;
                double geoidCode;
                // When the geoid origin is negative and the longitude is above 180, the origin is
                // shifted by 360: −10 becomes 350. All geoid checks here use the input lat and
                // lon, not the datum-converted values.
                if (Double.parseDouble(geoidLonOrigin) < 0.0 && lon > 180.0) {
                    geoidLonStart = String.valueOf(Double.parseDouble(geoidLonOrigin) + 360.0);
                }
                // The 4-point lookup accepts the full grid. geoidLatOrigin is the upper latitude
                // bound and the grid line at index count-1 the lower one; longitude runs
                // from the start to its edge.
                if (databaseprojectionParamType.equals("ssgo")) {
                    functieNaam = "aa";
                    // Longitude must lie within start .. start + (count − 1) · step, otherwise
                    // code 3; start 2, step 0.5 and count 10 give 2 .. 6.5.
                    if (lon < Double.parseDouble(geoidLonStart)
                            || lon > (Integer.parseInt(geoidLonCount) - 1) * Double.parseDouble(geoidLonStep) + Double.parseDouble(geoidLonStart)) {
                        functieNaam = "y";
                        geoidCode = 3.0;
                    } else if (lat > Double.parseDouble(geoidLatOrigin)
                            || lat < (Integer.parseInt(geoidLatCount) - 1) * Double.parseDouble(geoidLatStep) + Double.parseDouble(geoidLatOrigin)) {
                        // Latitude must lie between origin + (count − 1) · step and origin; with
                        // step −0.25, origin 52 and count 10, that is 49.75 .. 52, otherwise code
                        // 2.
                        functieNaam = "z";
                        geoidCode = 2.0;
                    } else {
                        double latStart = Double.parseDouble(geoidLatOrigin);
                        double lonStart = Double.parseDouble(geoidLonStart);
                        double latStep = Double.parseDouble(geoidLatStep);
                        double lonStep = Double.parseDouble(geoidLonStep);
                        Integer lonCount = Integer.parseInt(geoidLonCount);
                        Integer.parseInt(geoidLatCount);
                        double[] dompelValues = HLP_BER_geoide_extractie_4_punten.interpolateGeoid4(c, lat, lon, nadgrid, latStart, lonStart, latStep, lonStep, lonCount);
                        double geoidHeight = dompelValues[0];
                        geoidCode = dompelValues[1];
                        // The geoid height is subtracted from sH here; when a check fails,
                        // heightCorrected stays 0, and that 0 is written next to the code.
                        heightCorrected = Double.parseDouble(sH) - geoidHeight;
                    }
                } else {
                    // The 16-point lookup keeps a one-step margin from the start and uses grid
                    // index count-2. Codes 35 (longitude) and 20 (latitude) mark points outside
                    // that area.
                    functieNaam = "x";
                    // For the 16-point lookup, longitude must lie within start + step .. start +
                    // (count − 2) · step, that is 2.5 .. 6 for start 2, step 0.5 and count 10;
                    // outside gives 35.
                    if (lon < Double.parseDouble(geoidLonStart) + Double.parseDouble(geoidLonStep)
                            || lon > (Integer.parseInt(geoidLonCount) - 2) * Double.parseDouble(geoidLonStep) + Double.parseDouble(geoidLonStart)) {
                        geoidCode = 35.0;
                        functieNaam = "y";
                    } else if (lat > Double.parseDouble(geoidLatOrigin) + Double.parseDouble(geoidLatStep)
                            || lat < (Integer.parseInt(geoidLatCount) - 2) * Double.parseDouble(geoidLatStep) + Double.parseDouble(geoidLatOrigin)) {
                        // Latitude must lie between origin + (count − 2) · step and origin + step,
                        // that is 50 .. 51.75 for origin 52, step −0.25 and count 10; outside
                        // gives 20.
                        geoidCode = 20.0;
                    } else {
                        functieNaam = "ab";
                        // The key text and argument order match the other overload's 16-point
                        // call, except that geoidLonStart may already carry the 360 shift.
                        double[] dompelValues = HLP_BER_geoide_extractie_16_punten.interpolateGeoid16(c, countryCurrent + "~" + datumCurrent + "~" + hDatumCurrent, lat, lon, nadgrid,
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
                // Height and code are written even when a bound check failed.
                coordOut[2] = heightCorrected;
                coordOut[3] = geoidCode;
            }

            // reverse conversion: 2D Helmert followed by a grid shift
            if (databaseprojectionParamType.equals("goh2ss")) {
                // Runs after the geoid step whatever the status. A 2D Helmert on x and y comes
                // first, using the four datumShiftParameters fields, and then the grid shift is
                // added. Local and the matched Special paths never get here because they return
                // earlier.
                functieNaam = "af";
                String[] projectie2Values = gridParameters.split("\\|");
                String[] helmertValues = datumShiftParameters.split("\\|");
                double helmert0 = Double.parseDouble(helmertValues[0]);
                double helmert1 = Double.parseDouble(helmertValues[1]);
                double helmert2 = Double.parseDouble(helmertValues[2]);
                double helmert3 = Double.parseDouble(helmertValues[3]);
                functieNaam = "ag";
                double latGridLimit = Double.parseDouble(projectie2Values[1]);
                Double.parseDouble(projectie2Values[2]);
                double lonGridLimit = Double.parseDouble(projectie2Values[3]);
                Double.parseDouble(projectie2Values[4]);
                double lowestLat = Double.parseDouble(projectie2Values[5]);
                double theta0 = Double.parseDouble(projectie2Values[6]);
                double physical_radius_of_the_Earths_curvature_N0 = Double.parseDouble(projectie2Values[7]);
                double alpha = Double.parseDouble(projectie2Values[8]);
                functieNaam = "ah";
                // The helper takes the four Helmert fields in the order read above; its third slot
                // is a status.
                double[] helmertResult = HLP_BER_transformatie_helmert.applyHelmert(coordOut[0], coordOut[1], helmert0, helmert1, helmert2, helmert3);
                double helmertStatus = helmertResult[2];
                // Only a status below 1 lets the Helmert result replace x and y; otherwise the
                // grid shift works on the untransformed values.
                if ((int) helmertStatus < 1) {
                    coordOut[0] = helmertResult[0];
                    coordOut[1] = helmertResult[1];
                }
                // The grid description fields are passed as in the other overload: 1, 3, 5 and 6,
                // then 7 and 8 as ints. The shift is added only when the status text is exactly
                // "0".
                String[] gridShift = BelgianGridConverter.ntv2InvariabeleWaardenBepalen(c, coordOut[0], coordOut[1], nadgrid2,
                        latGridLimit, lonGridLimit, lowestLat, theta0,
                        (int) physical_radius_of_the_Earths_curvature_N0, (int) alpha, 0);
                if (gridShift[2].equals("0")) {
                    coordOut[0] += Double.parseDouble(gridShift[0]);
                    coordOut[1] += Double.parseDouble(gridShift[1]);
                }
            }
        } catch (Exception ee) {
            // The returned array holds whatever was filled before the failure, with status 1. The
            // report carries the step label, every parameter (geoidLonStart possibly already
            // shifted by 360) and the lengths of all eleven grids.
            coordOut[3] = 1;   //foutcode
            // Reached by any exception in the stages above, including parse failures of every
            // numeric string.
            StackTraceElement[] traceElement = ee.getStackTrace();
            StringBuilder builder = new StringBuilder();
            builder.append(latConverted);
            builder.append("~");
            builder.append(lonConverted);
            builder.append("~");
            builder.append(sH);
            builder.append("~").append(countryCurrent).append("~").append(datumCurrent);
            builder.append("~").append(hDatumCurrent).append("~").append(semiMajorAxis);
            builder.append("~").append(inverseFlattening).append("~").append(projectionCurrent);
            builder.append("~").append(databaseprojectionParamType).append("~").append(datumShiftParameters);
            builder.append("~").append(gridParameters).append("~").append(latOfOrigin);
            builder.append("~").append(lonOfOrigin).append("~").append(scaleFactor);
            builder.append("~").append(standardParallel1).append("~").append(standardParallel2);
            builder.append("~").append(latOfCenter).append("~").append(lonOfCenter);
            builder.append("~").append(azimuth).append("~").append(additionalProjectionParameter);
            builder.append("~").append(rectifiedGridAngle).append("~").append(falseEasting);
            builder.append("~").append(falseNorthing).append("~").append(additionalGridParameter);
            builder.append("~").append(geoidLatOrigin).append("~").append(geoidLatBound);
            builder.append("~").append(geoidLonStart).append("~").append(geoidLonBound);
            builder.append("~").append(geoidLatStep).append("~").append(geoidLonStep);
            builder.append("~").append(geoidLonCount).append("~").append(geoidLatCount);
            // The step label goes in as the line caller, and the tilde-joined parameters plus the
            // eleven grid lengths as location information; a null grid array would throw here,
            // inside the catch.
            sendErrorReport(c, traceElement, "HLP_BER_geonometrie-FNT_gps_coordinaat_2_XYZ", functieNaam,
                    builder.append("~").append(nadgrid.length).append("~").append(nadgrid2.length).append("~")
                            .append(nadgrid3.length).append("~").append(nadgrid4.length).append("~").append(nadgrid5.length).append("~")
                            .append(nadgrid6.length).append("~").append(nadgrid7.length).append("~").append(nadgrid8.length).append("~")
                            .append(nadgrid9.length).append("~").append(nadgrid10.length).append("~").append(nadgrid11.length).toString());
        }
        // Applies to the projection path and to the catch path; the early returns round on their
        // own, except World, which does not.
        coordOut[0] = Math.round(coordOut[0] * 1000.0) / 1000.0;
        coordOut[1] = Math.round(coordOut[1] * 1000.0) / 1000.0;
        coordOut[2] = Math.round(coordOut[2] * 1000.0) / 1000.0;
        return coordOut;
    }

    public static double[] circleCenter(double x1, double y1, double x2, double y2, double x3, double y3) {
        return cFNThartvancirkelbepalen(x1, y1, x2, y2, x3, y3);
    }

    /**
     * Returns radians from the native helper; the Local case of the reverse overload converts them
     * with 180 / π.
     */
    public static double angleBetweenPoints(double x1, double y1, double x2, double y2) {
        return cFNThoektussentweepuntenbepalen(x1, y1, x2, y2);
    }

    /**
     * Unlike angleBetweenPoints, this returns degrees, in the range 0..180.
     */
    public static double lineAngle(double x1, double y1, double x2, double y2) {
        return cFNThoekvanlijnbepalenmetxy(x1, y1, x2, y2);
    }
    
    public static String currentDate() {
        // Whole days since the epoch in UTC; integer division drops the time of day.
        long unixTime = ((new Date().getTime())/1000)/60/60/24;
        // The day count is shifted by this constant before it is split into the four-year blocks
        // below, which start counting at the year 1900.
        unixTime += 25569;
        
        int epojaar = 1900; 
        // 1461 days = 4 · 365 + 1, one block of four years. Subtracting 1 first keeps a count that
        // is an exact multiple of 1461 in the previous block, as its last day.
        int jaardivisibleby4 = (int) Math.floor((unixTime - 1)/1461d);
        epojaar += jaardivisibleby4*4;
        unixTime -= jaardivisibleby4*1461;
        
        // 1 once the first (366-day) year of the four-year group has been passed
        int epojaargroep = 0;
        // The first year of every block is treated as the 366-day year, and up to two 365-day
        // years are then stepped over, which leaves a 1-based day of the year.
        if (unixTime > 366) {
            epojaar++;
            epojaargroep = 1;
            unixTime -= 366;
        }  
        if (epojaargroep == 1 && unixTime > 365) {
            epojaar++;
            unixTime -= 365;
        }
        if (epojaargroep == 1 && unixTime > 365) {
            epojaar++;
            unixTime -= 365;
        }
        
        // January takes days 1..31. February has 29 days in the 366-day year (epojaargroep 0) and
        // 28 otherwise. Later months run 31, 30, 31, 30, 31, 31, 30, 31, 30, and December takes
        // the rest.
        int epomaand = 1; // jan = 1, feb = 2 enz.
        if (unixTime > 31) {
            epomaand = 2;
            unixTime -= 31;
        
            if (epojaargroep == 0) {
                if (unixTime > 29) {
                    unixTime -= 29;
                    if (unixTime <= 31) {
                        epomaand = 3;
                    } else {
                        unixTime -= 31;
                        if (unixTime <= 30) {
                            epomaand = 4;
                        } else {
                            unixTime -= 30;
                            if (unixTime <= 31) {
                                epomaand = 5;
                            } else {
                                unixTime -= 31;
                                if (unixTime <= 30) {
                                    epomaand = 6;
                                } else {
                                    unixTime -= 30;
                                    if (unixTime <= 31) {
                                        epomaand = 7;
                                    } else {
                                        unixTime -= 31;
                                        if (unixTime <= 31) {
                                            epomaand = 8;
                                        } else {
                                            unixTime -= 31;
                                            if (unixTime <= 30) {
                                                epomaand = 9;
                                            } else {
                                                unixTime -= 30;
                                                if (unixTime <= 31) {
                                                    epomaand = 10;
                                                } else {
                                                    unixTime -= 31;
                                                    if (unixTime <= 30) {
                                                        epomaand = 11;
                                                    } else {
                                                        unixTime -= 30;
                                                        epomaand = 12;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                
            } else { 
                if (unixTime > 28) {
                    unixTime -= 28;
                    
                    if (unixTime <= 31) {
                        epomaand = 3;
                    } else {
                        unixTime -= 31;
                        if (unixTime <= 30) {
                            epomaand = 4;
                        } else {
                            unixTime -= 30;
                            if (unixTime <= 31) {
                                epomaand = 5;
                            } else {
                                unixTime -= 31;
                                if (unixTime <= 30) {
                                    epomaand = 6;
                                } else {
                                    unixTime -= 30;
                                    if (unixTime <= 31) {
                                        epomaand = 7;
                                    } else {
                                        unixTime -= 31;
                                        if (unixTime <= 31) {
                                            epomaand = 8;
                                        } else {
                                            unixTime -= 31;
                                            if (unixTime <= 30) {
                                                epomaand = 9;
                                            } else {
                                                unixTime -= 30;
                                                if (unixTime <= 31) {
                                                    epomaand = 10;
                                                } else {
                                                    unixTime -= 31;
                                                    if (unixTime <= 30) {
                                                        epomaand = 11;
                                                    } else {
                                                        unixTime -= 30;
                                                        epomaand = 12;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked: a shifted count of 1500 gives one block (year 1904) with 39 days left, hence
        // month 2, day 8 and the text 1904-2-8. No zero padding is added.
        int epodag = (int) unixTime;
        return epojaar + "-" + epomaand + "-" + epodag;
    }
    
    /**
     * Builds the UTC time of day from the seconds since the epoch. Despite the names, minuut ends
     * up holding the hours, seconde the minutes and uur the seconds.
     */
    public static String currentTime() {
        long unixTime = (new Date().getTime())/1000;
        int uur = (int) (unixTime - (Math.floor(unixTime/86400d)*86400d));
        int minuut = (int) Math.floor(uur/3600d);
        uur -= (minuut*3600);
        int seconde = (int) Math.floor(uur/60d);
        uur -= seconde*60;
        
        // Worked: 45296 seconds into the day gives 12 hours, then 2096 s leave 34 minutes, then 56
        // seconds, so the text is 12:34:56, without zero padding.
        return minuut + ":" + seconde + ":" + uur;
    }
    
    /**
     * True only when the native line intersection lies strictly inside both segments. Values are
     * multiplied by 1e6 and rounded before comparing, so the test works at a resolution of one
     * millionth.
     */
    public static Boolean segmentsIntersect(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        double[] kruispunt = cFNTkruispuntlijnenbepalen(x1, y1, x2, y2, x3, y3, x4, y4);
        
        // Parallel lines (status 1) never count as crossing, even when they overlap.
        if (kruispunt[2] == 1) {
            // 1 = parallel
            return false;
        } else {
            Boolean kruispuntEenLijn = false;
            Boolean kruispuntTweedeLijn = false;
            // For a vertical first segment the crossing is tested on y, otherwise on x; the strict
            // comparisons exclude the segment ends.
            if (x1 == x2) {
                if (y1 > y2) {
                    if ((Math.round(kruispunt[1]*1000000) > Math.round(y2*1000000)) && (Math.round(kruispunt[1]*1000000) < Math.round(y1*1000000))) {
                        kruispuntEenLijn = true;
                    }
                } else {
                    if ((Math.round(kruispunt[1]*1000000) > Math.round(y1*1000000)) && (Math.round(kruispunt[1]*1000000) < Math.round(y2*1000000))) {
                        kruispuntEenLijn = true;
                    }
                }
            } else {
                if (x1 > x2) {
                    if ((Math.round(kruispunt[0]*1000000) > Math.round(x2*1000000)) && (Math.round(kruispunt[0]*1000000) < Math.round(x1*1000000))) {
                        kruispuntEenLijn = true;
                    }
                } else {
                    if ((Math.round(kruispunt[0]*1000000) > Math.round(x1*1000000)) && (Math.round(kruispunt[0]*1000000) < Math.round(x2*1000000))) {
                        kruispuntEenLijn = true;
                    }    
                }
            }
            // Same test for the second segment, again switching to y when it is vertical.
            if (x3 == x4) {
                if (y3 > y4) {
                    if ((Math.round(kruispunt[1]*1000000) > Math.round(y4*1000000)) && (Math.round(kruispunt[1]*1000000) < Math.round(y3*1000000))) {
                        kruispuntTweedeLijn = true;
                    }
                } else {
                    if ((Math.round(kruispunt[1]*1000000) > Math.round(y3*1000000)) && (Math.round(kruispunt[1]*1000000) < Math.round(y4*1000000))) {
                        kruispuntTweedeLijn = true;
                    }
                }
            } else {
                if (x3 > x4) {
                    if ((Math.round(kruispunt[0]*1000000) > Math.round(x4*1000000)) && (Math.round(kruispunt[0]*1000000) < Math.round(x3*1000000))) {
                        kruispuntTweedeLijn = true;
                    }
                } else {
                    if ((Math.round(kruispunt[0]*1000000) > Math.round(x3*1000000)) && (Math.round(kruispunt[0]*1000000) < Math.round(x4*1000000))) {
                        kruispuntTweedeLijn = true;
                    }    
                }
            }
            
            // Worked: (0,0)–(2,2) and (0,2)–(2,0) cross at (1,1), which lies strictly inside both
            // x ranges, so the result is true; segments meeting only at an end point give false.
            if (kruispuntEenLijn && kruispuntTweedeLijn) {
                return true;
            } else {
                return false;
            }
            
        }
    }
    
    public static double[] lineIntersection(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        return cFNTkruispuntlijnenbepalen(x1, y1, x2, y2, x3, y3, x4, y4);
    }
    
    /**
     * Same native slope used throughout this class for y = ax + b.
     */
    public static double slope(double x1, double y1, double x2, double y2) {
        return cFNTonbekendeabepalen(x1, y1, x2, y2);
    }
    
    /**
     * Worked: the point (2, 5) with a = 2 gives b = 5 − 4 = 1.
     */
    public static double intercept(double x1, double y1, double a) {
        // y=ax+b
        double b = y1-(a*x1);
        return b;
    }
    
    /**
     * Passes the three points in order x, y, z; the result layout follows the native plane helper.
     */
    public static double[] planeEquation(double x1, double y1, double z1, double x2, double y2, double z2, double x3, double y3, double z3) {
        return cFNTonbekendenvlakvergelijkingbepalen(x1, y1, z1, x2, y2, z2, x3, y3, z3);
    }
    
    /**
     * Each list entry is 'id|x|y|…' with x and y at fields 1 and 2; consecutive entries, and the
     * last back to the first, form the edges.
     */
    public static boolean isPointInPolygon(double x, double y, List<String> polygonLine) {
        StringBuilder pointOperation = new StringBuilder();
        boolean returnValue = false;
        double rayIntersections = 0;
        boolean pointOnVertex = false;
        
        String[] lineCoordinates;
        String[] nextLineCoordinates;
        
        double lineX1 = 0;
        double lineY1 = 0;
        double lineX2 = 0;
        double lineY2 = 0;
        // Worked: for the square (0,0), (2,0), (2,2), (0,2) and the point (1,1), only the top edge
        // lies above with one end at or left of x = 1, so there is one crossing and the point is
        // inside; vertical edges have both ends on one side and never count.
        for (int count=0; count<polygonLine.size(); count++) {
            if (count == (polygonLine.size()-1)) {
                lineCoordinates = polygonLine.get(count).split("\\|");
                nextLineCoordinates = polygonLine.get(0).split("\\|");
            } else {
                lineCoordinates = polygonLine.get(count).split("\\|");
                nextLineCoordinates = polygonLine.get(count+1).split("\\|");
            }
            lineX1 = Double.parseDouble(lineCoordinates[1]);
            lineY1 = Double.parseDouble(lineCoordinates[2]);
            lineX2 = Double.parseDouble(nextLineCoordinates[1]);
            lineY2 = Double.parseDouble(nextLineCoordinates[2]);
            
            // A point exactly on a vertex makes the result false, whatever the crossings.
            if ((x == lineX1) && (y == lineY1)) {
                pointOperation.append("g");
                pointOnVertex = true;
            } else if ((x == lineX2) && (y == lineY2)) {
                pointOperation.append("f");
                pointOnVertex = true;
            } else {
                // y = ax + b of the edge, evaluated at the point's x
                double slope = cFNTonbekendeabepalen(lineX1, lineY1, lineX2, lineY2);
                // Intercept of the edge line, so rayLineY is the edge's height at the point's x.
                double b = lineY1-(slope*lineX1);
                double rayLineY = (slope*x)+b;
                
                // Only edges with exactly one end at or left of the point's x, and whose line
                // passes above the point, cross the upward ray there; the parity of the count
                // decides whether the point is inside.
                if (rayLineY > y && ((lineX1 <= x) != (lineX2 <= x))) {
                    rayIntersections++;
                    pointOperation.append("e");
                } else {
                    pointOperation.append("h");
                }
            }
        }
        
        // a point on a vertex is not counted as inside
        if (!pointOnVertex) {
            // An odd number of crossings means inside.
            if ((int) rayIntersections % 2 == 0) {
                returnValue = false;
            } else {
                returnValue = true;
            }
        }
         
        return returnValue;
    }
    
    /**
     * The two native slopes are compared exactly, so slopes of collinear points that differ only
     * by rounding give false.
     */
    public static boolean haveSameSlope(double x1, double y1, double x2, double y2, double x3, double y3) {
        // y = ax + b; compares a of both lines through (x1, y1)
        if (cFNTonbekendeabepalen(x1, y1, x2, y2) == cFNTonbekendeabepalen(x1, y1, x3, y3)) {
            return true;
        } else {
            return false;
        }
    }
}

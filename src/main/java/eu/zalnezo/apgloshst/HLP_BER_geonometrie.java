package eu.zalnezo.apgloshst;

import android.content.Context;

import app.base.util.loader.TextHelper;

import app.listeners.BelgianGridConverter;
import app.listeners.CoordConverter;
import app.listeners.RdWgsConverter;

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
        String TmpInstellParamB;
        String XYZgecorrigeerd;
        String[] TmpArrNTVwaarden;
        // This starting 0 is the height written out whenever the geoid lookup is skipped for lying
        // outside the grid.
        double NieuweHoogte = 0;

        // Every "]" is removed before the value is parsed, because parseDouble would reject the
        // bracket.
        TmpInstellParamB= instellParamB.replace("]", "");

        // The result layout is [0] latitude, [1] longitude, [2] height, [3] error code, where 0
        // means no error. Any path that assigns nothing returns these zeros.
        BerekWaarde [ 0 ] = 0;
        BerekWaarde [ 1 ] = 0;
        BerekWaarde [ 2 ] = 0;
        BerekWaarde [ 3 ] = 0;

        // Each coordinate is parsed and turned back into a string in canonical form, e.g. "12"
        // becomes "12.0". A non-numeric value throws NumberFormatException and a null value throws
        // NullPointerException, before any other step.
        InvoerX = String.valueOf(Double.parseDouble(InvoerX));
        InvoerY = String.valueOf(Double.parseDouble(InvoerY));
        InvoerZ = String.valueOf(Double.parseDouble(InvoerZ));

        // Pre-projection correction on the grid coordinates. Only goh2ss acts here, and the
        // post-projection values fall through to default. A null value makes the switch throw
        // NullPointerException.
        switch ( InstellTransf ) {
        default:
        // geen bewerking
            break;

        case "goh2ss" :
        // roosterverschuiving en 2D-Helmert vooraf
            String[] TempSplitProjectie2Specto = InstellParamE.split("\\|");
            // InstellParamD must hold at least 4 pipe-separated numbers and InstellParamE at least
            // 9. Shorter strings throw ArrayIndexOutOfBoundsException.
            String[] TempSplitTransformatie = InstellParamD.split("\\|");

            double TransParamA = Double.parseDouble(TempSplitTransformatie [ 0 ]);
            double TransParamB = Double.parseDouble(TempSplitTransformatie [ 1 ]);
            double TransParamC= Double.parseDouble(TempSplitTransformatie [ 2 ]);
            double TransParamD = Double.parseDouble(TempSplitTransformatie [ 3 ]);

            double GravParamA = Double.parseDouble(TempSplitProjectie2Specto [ 1 ]);
            Double.parseDouble(TempSplitProjectie2Specto [ 2 ]);
            double GravParamB = Double.parseDouble(TempSplitProjectie2Specto [ 3 ]);
            Double.parseDouble(TempSplitProjectie2Specto [ 4 ]);
            double GravParamC = Double.parseDouble(TempSplitProjectie2Specto [ 5 ]);
            double GravParamD = Double.parseDouble(TempSplitProjectie2Specto [ 6 ]);
            double GravParamE = Double.parseDouble(TempSplitProjectie2Specto [ 7 ]);
            double GravParamF = Double.parseDouble(TempSplitProjectie2Specto [ 8 ]);

            // The two trailing grid parameters are truncated to int before the call.
            TmpArrNTVwaarden=BelgianGridConverter.ntv2_grid_values_lla(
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

            // The grid shift is subtracted only when the flag in element 2 is the string "0".
            // Otherwise the unshifted coordinates go straight into the Helmert step.
            if ( (TmpArrNTVwaarden[2] ).equals("0")) {
                XYZgecorrigeerd = String.valueOf(Double.parseDouble(InvoerX) - Double.parseDouble(TmpArrNTVwaarden[ 0 ]));
                InvoerX=XYZgecorrigeerd;
                XYZgecorrigeerd = String.valueOf(Double.parseDouble(InvoerY) - Double.parseDouble(TmpArrNTVwaarden[ 1 ]));
                InvoerY=XYZgecorrigeerd;
                }

            // 2D-Helmert: schaal (ppm), rotatie (boogseconden) en verschuiving
            double HlmX = Double.parseDouble(InvoerX);
            double HlmY = Double.parseDouble(InvoerY);
            double[] TmpArrHlm2 = new double[3];
            // The scale is given in ppm. Example: D = 2 gives 1 - 2e-6 = 0.999998.
            double HlmSchaal = 1.0 - TransParamD * 1e-06;
            // The rotation is given in arcseconds. There are 648000 arcseconds in π radians, so C
            // = 1 gives about -4.848e-6 rad. The sign is negated here.
            double HlmRotatie = -TransParamC / 648000.0 * Math.PI;
            double HlmSchaalX = HlmX * HlmSchaal;
            double HlmSchaalY = HlmY * HlmSchaal;

            // The scaled coordinates are rotated, and then the translations are subtracted, not
            // added. Because the scale is uniform, scaling before rotating gives the same result.
            TmpArrHlm2[0]=Math.cos(HlmRotatie) * HlmSchaalX + -TransParamA - Math.sin(HlmRotatie) * HlmSchaalY;
            TmpArrHlm2[1]=Math.cos(HlmRotatie) * HlmSchaalY + (Math.sin(HlmRotatie) * HlmSchaalX + -TransParamB);
            TmpArrHlm2[2]=0;

            // Index 2 is set to 0 just above, so the Helmert result always replaces the input
            // coordinates.
            if ((int) TmpArrHlm2[2]<1) {
                InvoerX = String.valueOf(TmpArrHlm2[0]);
                InvoerY = String.valueOf(TmpArrHlm2[1]);
            };
            break;
        }

        // Inverse projections from grid coordinates to latitude/longitude. A name that no case
        // matches leaves the result at 0, 0, 0 with code 0, and that result then goes through the
        // post-transformation and geoid steps.
        switch ( InstellProjectie ) {
            default:
            // niet gehanteerd; geen bewerking
                break;

            case "Transverse_Mercator" :

            // All four values are taken over as returned, including the callee's own height and
            // error code, with no mapping to code 5.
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

                BerekWaarde [ 0 ] = TmpArrNTg2[0];
                BerekWaarde [ 1 ] = TmpArrNTg2[1];
                BerekWaarde [ 2 ] = TmpArrNTg2[2];
                BerekWaarde [ 3 ] = TmpArrNTg2[3];

                break;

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


            case "Krovak" :

                // These parses sit outside the try below, so a malformed parameter or coordinate
                // throws NumberFormatException out of this method instead of producing code 3.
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
                    // The same array object is stored here and then changed on the next line, so
                    // lastResult also ends up holding the longitude after the 360 shift, not the
                    // raw callee value.
                    HLP_BER_transformatie_krovak.lastResult = TmpArrNTwk;

                    // A negative longitude is shifted into 0..360 once, e.g. -15 becomes 345. A
                    // value below -360 would stay negative.
                    if (TmpArrNTwk[1]<0) TmpArrNTwk[1] += 360;

                    KrovakLat = TmpArrNTwk[0];
                    KrovakLon = TmpArrNTwk[1];
                    KrovakFout = 0;
                } catch (Exception e) {
                    // Only exceptions raised inside the Krovak callee reach this point. They are
                    // logged, and the result becomes lat 0, lon 0, height 0 with code 3.
                    HLP_BER_transformatie_krovak.logError(context, e.getStackTrace(), "HLP_BER_krovak-xyz2lla", "", "");
                    KrovakFout = 3;
                    KrovakLat = 0;
                    KrovakLon = 0;
                }

                    BerekWaarde [ 0 ] = KrovakLat;
                    BerekWaarde [ 1 ] = KrovakLon;
                    // Krovak always reports height 0, whatever the callee computed.
                    BerekWaarde [ 2 ] = 0;
                    BerekWaarde [ 3 ] = KrovakFout;

                break;

            case "Local" :
            // eigen instelling: afstand en richting vanaf een startpunt omrekenen naar breedte en lengte

                String[] TempSplitProjectie10 = InstellParamE.split("\\|");
                // Fewer than 12 pipe-separated fields returns code 11 at once, before any field is
                // parsed.
                if (TempSplitProjectie10.length < 12) {
                    BerekWaarde [ 0 ] = 0;
                    BerekWaarde [ 1 ] = 0;
                    BerekWaarde [ 2 ] = 0;
                    BerekWaarde [ 3 ] = 11;
                    return BerekWaarde;
                }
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

                // The twelfth field must be exactly "loc", case-sensitive. Otherwise the result is
                // code 12.
                if (!TypeParameter1.equals("loc")) {
                    BerekWaarde [ 0 ] = 0;
                    BerekWaarde [ 1 ] = 0;
                    BerekWaarde [ 2 ] = 0;
                    BerekWaarde [ 3 ] = 12;
                    return BerekWaarde;
                }

                double kaartigeAfStand = cFNTafstandtussentweepuntenbepalen(XcoordStart, YcoordStart, Double.parseDouble(InvoerX), Double.parseDouble(InvoerY));
                double VerschilLatHoog=Double.parseDouble(InvoerZ)-ZcoordStart;
                double hardloopHoek=cFNThoektussentweepuntenbepalen(XcoordStart, YcoordStart, Double.parseDouble(InvoerX), Double.parseDouble(InvoerY));
                hardloopHoek=hardloopHoek / Math.PI*180;  // radialen naar graden

                // berekenen afstand
                double afstandXas=kaartigeAfStand/Latcooreenheden;
                // Horizontal and vertical offsets are divided by the same unit factor. A zero
                // factor gives Infinity or NaN rather than an exception.
                double afstandZas=VerschilLatHoog/Latcooreenheden;

                // berekenen XY-coords
                double hoekInvoer=hardloopHoek-AzimuthBepaling;
                // A negative angle is lifted once into the positive range, e.g. 30 - 45 = -15
                // becomes 345 degrees, before conversion to radians.
                if (hoekInvoer<0) hoekInvoer+=360;
                hoekInvoer=hoekInvoer/180*Math.PI;
                double xb=afstandXas*Math.cos(hoekInvoer);
                double yb=afstandXas*Math.sin(hoekInvoer);
                double LangAsInvoer=XcoordStart+xb-XcoordBepaling;
                // The same pair of ellipsoid semi-axes is used in both calls, so they must be
                // changed together.
                double BreedAsInvoer=cFNThoekelipsebepalen(6378137, 6356752.3142, YcoordStart+yb-YcoordBepaling);

                double BreedAsOmtrek=2*Math.PI*cFNTstraalelipsebepalen(6378137, 6356752.3142, BreedAsInvoer);
                double LangAsOmtrek=360;

                BerekWaarde [ 0 ] = BreedAsInvoer;
                // A distance along the parallel is turned into degrees by the ratio 360 /
                // circumference. Example: a 1000 m offset on a 40,000,000 m circle adds 0.009
                // degrees to the start longitude.
                BerekWaarde [ 1 ] = GeoLLangBeginWaarde+LangAsInvoer*LangAsOmtrek/BreedAsOmtrek  ;
                BerekWaarde [ 2 ] = ZcoordStart+afstandZas-ZcoordBepaling;
                BerekWaarde [ 3 ] = 0;

                // Local returns here, so its result skips both the post-projection transformation
                // and the geoid step, and its height is the locally scaled value.
                return BerekWaarde;

            case "Hotine_Oblique_Mercator" :
                // Variant A

                double[] TmpArrNTobl= HLP_BER_transformatie_oblique_mercator_variant_a.cFNTobliquemercatorvariantaxy2latlon(
                        Double.parseDouble(InvoerX) , Double.parseDouble(InvoerY) , Double.parseDouble(InvoerZ) ,
                        Double.parseDouble(InstellParamA) , Double.parseDouble(TmpInstellParamB) ,
                        Double.parseDouble(InstellParamL) , Double.parseDouble(InstellParamM) ,
                        Double.parseDouble(InstellParamN) , Double.parseDouble(InstellParamP) ,
                        Double.parseDouble(InstellParamH) , Double.parseDouble(InstellParamQ) ,
                        Double.parseDouble(InstellParamR));
                // The raw callee result is stored before the error check, so lastResult also holds
                // failed results.
                HLP_BER_transformatie_oblique_mercator_variant_a.lastResult = TmpArrNTobl;

                // Any positive code from the projection callee is reported as code 5 with zero
                // coordinates. On success the height is set to 0 and the callee's height is
                // dropped.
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

            case  "Lambert_Conformal_Conic_1SP" :

                double[] TmpArrNTl = HLP_BER_transformatie_lambert_conformal_conic_1sp.cFNTLambertConformalConic1spxy2latlon(
                        Double.parseDouble(InvoerX) , Double.parseDouble(InvoerY) , Double.parseDouble(InvoerZ) ,
                        Double.parseDouble(InstellParamA) , Double.parseDouble(TmpInstellParamB) ,
                        Double.parseDouble(InstellParamF) , Double.parseDouble(InstellParamG) ,
                        Double.parseDouble(InstellParamH) ,
                        Double.parseDouble(InstellParamQ) , Double.parseDouble(InstellParamR));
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

            case  "Lambert_Conformal_Conic_2SP_Belgium" :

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

            case  "Lambert_Conformal_Conic_2SP" :
                // The Lambert 2SP callee takes the coordinates as strings, and its error code is
                // passed through unchanged rather than mapped to 5.
                double[] TmpBerWaarde1 = HLP_BER_transformatie_lambert_conformal_conic_2sp.xyToLatLon(
                    InvoerX , InvoerY , InvoerZ ,
                    Double.parseDouble(InstellParamA) , Double.parseDouble(TmpInstellParamB) ,
                    Double.parseDouble(InstellParamJ) , Double.parseDouble(InstellParamK) ,
                    Double.parseDouble(InstellParamF) ,
                    Double.parseDouble(InstellParamG) ,
                    Double.parseDouble(InstellParamQ) , Double.parseDouble(InstellParamR) ,
                            Double.parseDouble(InstellParamH)
                );
                BerekWaarde [ 0 ] = TmpBerWaarde1 [ 0 ];
                BerekWaarde [ 1 ] = TmpBerWaarde1 [ 1 ] ;
                BerekWaarde [ 2 ] = TmpBerWaarde1 [ 2 ] ;
                BerekWaarde [ 3 ] = TmpBerWaarde1 [ 3 ] ;

                break;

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

            case  "Mercator_2SP" :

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

            case "Special" :
                // Only World, Belgium, Germany, Great Britain and the Netherlands are handled.
                // Other countries keep the zero result.
                switch ( InvoerLand ){
                    default:
                        break;

                    case "World":

                        // A negative longitude is lifted by 360 once, e.g. -10 becomes 350.
                        // Anything still outside 0..360, or a latitude beyond ±90, gives code 14.
                        if (Double.parseDouble(InvoerX)<0 ){
                            InvoerX = String.valueOf(Double.parseDouble(InvoerX)+360);
                        }

                        if (Double.parseDouble(InvoerY)>90 ||
                            Double.parseDouble(InvoerY)<-90 ||
                            Double.parseDouble(InvoerX)>360 ||
                            Double.parseDouble(InvoerX)<0){
                            BerekWaarde[0]=0;
                            BerekWaarde[1]=0;
                            BerekWaarde[2]=0;
                            BerekWaarde[3]=14;
                        } else {
                            BerekWaarde[0] = Double.parseDouble(InvoerY);
                            BerekWaarde[1] = Double.parseDouble(InvoerX);
                            BerekWaarde[2] = Double.parseDouble(InvoerZ);
                            BerekWaarde[3] = 0;
                        }

                    // World always returns here, valid or not, skipping the post-transformation
                    // and geoid steps. Latitude comes from Y and longitude from X.
                    return BerekWaarde;

                case "Belgium" :

                    if ( InvoerDatum.equals("ETRS89") && InvoerSysteem.equals("Belge Lambert 72 / TAW height-hBG18") ) {
                        // Each matched national system returns the converter's array directly,
                        // bypassing the later steps. If datum and system do not match exactly, the
                        // break leaves the result at zeros with code 0, and that result still
                        // enters the geoid step.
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

                    break;

                case "Germany" :

                    if ( InvoerDatum.equals("ETRS89") &&  InvoerSysteem.equals("3-degree Gauss-Kruger zone 2 (Bessel) / DHDN height-GCG2016") ){
                // The zone tag GK2 to GK5 is chosen only by an exact match of the full system name
                // with ETRS89. Any other name falls through to the break.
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
                    if (InvoerDatum.equals("ETRS89") &&  InvoerSysteem.equals("RDNAPtrans2008 / NAP-NLGEO2004") ){

                        return RdWgsConverter.wgs84ToRd(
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
                // This is reached when a national case does not match. The zero result then
                // continues into the later steps.
                break;

        };


        // correcties na bewerking

        switch ( InstellTransf ) {
        default:
        // geen bewerking
                break;

            // InstellParamD must hold at least 9 numbers. The first 7 drive the Helmert step and
            // the last 2 give the target ellipsoid for the way back from ECEF.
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
                // Only latitude and longitude are copied back. Element 2 keeps the
                // pre-transformation height until the geoid step, which overwrites it when the
                // code is 0.
                BerekWaarde[0]= TmpArrHelGeog[0];
                BerekWaarde[1]= TmpArrHelGeog[1];

            break;

            case "mbgo" :
                // mbgo needs at least 12 numbers: 10 for Molodensky-Badekas, then 2 for the target
                // ellipsoid.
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

                // As with h3go, the height from the inverse ECEF conversion is dropped.
                BerekWaarde [ 0 ] = TemparrMB [ 0 ];
                BerekWaarde [ 1 ] = TemparrMB [ 1 ];

                break;

            case "ntgo" :

                String[] TmpSplitTmpTransformatie5 = InstellParamE.split("\\|");
                // The fields are read in swapped pairs, 2,1,4,3 then 5,6. Keep this mapping in
                // step with the argument order of the forward shift.
                double Par5TransParamA = Double.parseDouble(TmpSplitTmpTransformatie5 [ 2 ]);
                double Par5TransParamB = Double.parseDouble(TmpSplitTmpTransformatie5 [ 1 ]);
                double Par5TransParamC= Double.parseDouble(TmpSplitTmpTransformatie5 [ 4 ]);
                double Par5TransParamD = Double.parseDouble(TmpSplitTmpTransformatie5 [ 3 ]);
                double Par5TransParamE= Double.parseDouble(TmpSplitTmpTransformatie5 [ 5 ]);
                double Par5TransParamF = Double.parseDouble(TmpSplitTmpTransformatie5 [ 6 ]);

                double[] TmpArrNOmvormen = BelgianGridConverter.ntv2_foward_shift(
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
                BerekWaarde[0]=TmpArrNOmvormen[0];
                BerekWaarde[1]=TmpArrNOmvormen[1];

                break;

            case "ssgo" :
                String[] TmpSplitTmpTransformatie6b = InstellParamE.split("\\|");
                // Fields 1,3,5,6 are read in order, but the last two come from 8 then 7 and are
                // truncated to int.
                double QTransParamA2 = Double.parseDouble(TmpSplitTmpTransformatie6b [ 1 ]);
                double QTransParamB = Double.parseDouble(TmpSplitTmpTransformatie6b [ 3 ]);
                double QTransParamC= Double.parseDouble(TmpSplitTmpTransformatie6b [ 5 ]);
                double QTransParamD = Double.parseDouble(TmpSplitTmpTransformatie6b [ 6 ]);
                double QTransParamE= Double.parseDouble(TmpSplitTmpTransformatie6b [ 8 ]);
                double QTransParamF = Double.parseDouble(TmpSplitTmpTransformatie6b [ 7 ]);

                double[] tmpClsInterpolG = BelgianGridConverter.geoidValue(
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
                // Unlike goh2ss before the projection, the grid values are added to latitude and
                // longitude here.
                BerekWaarde[0]= BerekWaarde[0] + tmpClsInterpolG[0];
                BerekWaarde[1]= BerekWaarde[1] + tmpClsInterpolG[1];

            break;

        }


        // geoidehoogte bepalen wanneer het punt binnen het geoiderooster valt
        if ((int) BerekWaarde [ 3 ]==0){
            // The geoid step runs only when the error code, truncated to int, is 0. Any earlier
            // failure (3, 5 and so on) keeps its code and its height.
            double GeoideHoogteLFBBVL;
            double ErrorCode;
            // ssgo uses the 4-point interpolation and its own window. Every other transformation
            // value, including none, uses the 16-point one.
            if (!InstellTransf.equals("ssgo")) {
                // interpolatie over 16 punten: rond het punt moet een cel rand overblijven
                if ( (BerekWaarde [ 1 ]< Double.parseDouble(InstellParamV) + Double.parseDouble(InstellParamT)) ||
                (BerekWaarde [ 1 ]> Double.parseDouble(InstellParamV) * (Integer.parseInt(InstellParamW) - 2) + Double.parseDouble(InstellParamT)) )
                {
                    ErrorCode=30;
                } else if ( (BerekWaarde [ 0 ]> Double.parseDouble(InstellParamU) + Double.parseDouble(InstellParamS)) ||
                (BerekWaarde [ 0 ]< Double.parseDouble(InstellParamU) * (Integer.parseInt(InstelParamX) - 2) + Double.parseDouble(InstellParamS)) )
                {
                    ErrorCode=2;
                } else
                {
                    // The grid is looked up under the key Land~Datum~Systeem, joined with tildes,
                    // so the three input names must match the stored key exactly.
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
                    // The second element from the interpolation becomes the error code returned to
                    // the caller.
                    ErrorCode = myArrayClass[1];
                    // The final height is the input Z plus the interpolated geoid value, e.g. Z =
                    // 45.0 and geoid 43.2 give 88.2. This replaces any height the projection
                    // returned.
                    NieuweHoogte=Double.parseDouble(InvoerZ) + GeoideHoogteLFBBVL;
                }
            }
            else
            {       // interpolatie over 4 punten bij ssgo
                // The 4-point window runs to the grid edge. With T = 2.5, V = 0.1 and W = 40,
                // longitudes from 2.5 to 0.1 × 39 + 2.5 = 6.4 pass. Outside that, the code is 3.
                if ( (BerekWaarde [ 1 ]< Double.parseDouble(InstellParamT)) ||
                (BerekWaarde [ 1 ]> Double.parseDouble(InstellParamV) * (Integer.parseInt(InstellParamW) - 1) + Double.parseDouble(InstellParamT)) )
                {
                    ErrorCode=3;
                } else if ( (BerekWaarde [ 0 ]> Double.parseDouble(InstellParamS)) ||
                (BerekWaarde [ 0 ]< Double.parseDouble(InstellParamU) * (Integer.parseInt(InstelParamX) - 1) + Double.parseDouble(InstellParamS)) )
                {
                    ErrorCode=2;
                } else
                {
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
            // When the point falls outside the grid window, NieuweHoogte keeps its initial 0, so
            // the height written here is 0 alongside code 30, 3 or 2. It is not the input height.
            BerekWaarde[2] = NieuweHoogte;
            BerekWaarde[3] = ErrorCode;
        };
        return BerekWaarde;
        }

        }

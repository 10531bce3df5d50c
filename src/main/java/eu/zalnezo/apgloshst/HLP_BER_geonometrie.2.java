package eu.zalnezo.apgloshst;

/**
 * Static helpers for geometry strings. A point is written as "lat*lon" or "lat*lon*height", and
 * points are joined with '^'. All arithmetic is in double and no state is kept between calls.
 */
public class HLP_BER_geonometrie {

    /***
     *
     * pathDistance                                retourneert de afstand van het opgegeven pad via begin-, midden- en eindpunt
     *
     ***/
    public static double pathDistance(String path) {

        // begin-, midden- en eindpunt bepalen
        String[] punten = path.split("\\^");
        // An empty path or a point without '*' throws ArrayIndexOutOfBoundsException. Non-numeric
        // parts throw NumberFormatException when parsed below.
        String[] punt0 = punten[0].split("\\*");
        // The index uses integer division, so the middle point rounds down. For example, 5 points
        // give index 2 and 4 points give index 1. With a single point, begin, middle and end are
        // the same point.
        String[] punt1 = punten[Math.round((punten.length-1)/2)].split("\\*");
        String[] punt2 = punten[punten.length-1].split("\\*");
        String latitude0 = punt0[0];
        String longitude0 = punt0[1];
        String latitude1 = punt1[0];
        String longitude1 = punt1[1];
        String latitude2 = punt2[0];
        String longitude2 = punt2[1];
        double afstand = 0;
        // Only two legs are summed: begin to middle, then middle to end. Intermediate points other
        // than the middle one do not add to the distance.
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
            // An early return leaves valid (result[3]) at 0, so callers must check that flag
            // before using lat, lon or height.
            return result;
        }

        // geometry type bepalen
        String soort = geometry.substring(0,1);
        // Only the first character selects the type. An unknown type falls through and returns all
        // zeros with valid 0.
        switch (soort) {
            case "p":
                // uitplitsen punten
                String[] punten = geom[2].split("\\^");
                // midden bepalen van de geometrie
                int i;
                double lat_som = 0;
                double lon_som = 0;
                // Each point is parsed once as punt1. Point 0 is also added on the first pass, so
                // every point is in the sums exactly once. With one point the loop does not run
                // and the second loop does not run either, so the result stays all zero.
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
                // Every x below is measured from this reference longitude, so projecting back in
                // the result step must add the same value again.
                double lon_0 = lon_som / i;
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
                    // The same two axis values are passed to every helper call. Changing them in
                    // one place only would put points in different planes.
                    double omtrekelips_obj = cFNTbooglengteelipsebepalen(6378137, 6356752.3142, Double.parseDouble(lat));
                    double straal_obj = cFNTstraalelipsebepalen(6378137, 6356752.3142, Double.parseDouble(lat));
                    // x is the east-west arc length from lon_0, using the helper's value as a
                    // radius. If that value were 6378137, one degree of longitude would give
                    // 6378137 * 2 * PI / 360, about 111319 m. y is the helper's value at the
                    // latitude.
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
                    // The section is written as y = a2 * x + b2. The perpendicular through the
                    // position has slope -1 / a2, and intersecting the two lines gives the foot
                    // point (x_obs, y_obs).
                    a2 = cFNTonbekendeabepalen(x_bgn,y_bgn,x_end,y_end);
                    b2 = y_bgn - (a2 * x_bgn);
                    a1 = -1 / a2;
                    b1 = y_obj - (a1 * x_obj);
                    // lijnen snijden voor obse
                    double x_obs;
                    double y_obs;
                    x_obs = (b2-b1) / (a1-a2);
                    y_obs = (a2*x_obs) + b2;
                    // controleren binnen bereik ?
                    if (x_obs < x_bgn && x_obs < x_end)
                        sectiongeldig = false;
                    if (x_obs > x_bgn && x_obs > x_end) sectiongeldig = false;
                    // berekenen afstand
                    if (sectiongeldig) {
                        double afstand_obs;
                        afstand_obs = cFNTafstandtussentweepuntenbepalen(x_obs, y_obs, x_obj, y_obj);
                        // The comparison is strict, so on equal distances the earlier section
                        // keeps the result.
                        if (afstand_obs < afstand) {
                            // resultaat bepalen
                            double lat_obs,lon_obs,hgt_obs;
                            // This reverses the forward step: latitude comes back from y, and
                            // longitude undoes the x formula with the radius at that latitude.
                            lat_obs = cFNThoekelipsebepalen(6378137, 6356752.3142, y_obs);
                            double straal_obs = cFNTstraalelipsebepalen(6378137, 6356752.3142, lat_obs);
                            lon_obs = ((360 * x_obs) / (straal_obs * 2 * Math.PI)) + lon_0;
                            double afstand_eind = cFNTafstandtussentweepuntenbepalen(x_bgn,y_bgn,x_obs,y_obs);
                            double afstand_totaal;
                            afstand_totaal = cFNTafstandtussentweepuntenbepalen(x_bgn,y_bgn,x_end,y_end);
                            // The height is interpolated linearly along the section. For example,
                            // heights 10 and 20 with the foot point a quarter of the way along
                            // give 12.5.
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
            // A closed ring is handled the same way as "p", plus one extra section from the last
            // point back to the first one.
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
                // All sections of the ring, the closing one included, use this same reference
                // longitude.
                double lon_i1 = lon_som1 / i1;
                cFNTbooglengteelipsebepalen(6378137, 6356752.3142, lat_som1 / i1);
                // afstand tot lijnen bepalen
                double afstand1 = 9.99999999E08; // beginwaarde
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
                    // The closing section only replaces the result when it is nearer than the best
                    // open section found so far.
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
            // A line stores its two ends directly as fields 2 to 7 of the '|'-split geometry:
            // begin lat, lon, height, then end lat, lon, height. It does not use a '^' point list.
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
                // The reference is the average of the two end longitudes. For example, 4 and 6
                // give 5.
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
                // For a line, valid is set only when the foot point lies within the segment.
                // Otherwise lat, lon and height stay 0.
                if (sectiongeldig2)
                    result[3] = 1D;
                if (sectiongeldig2) {
                    // resultaat bepalen
                    double lat_obs = cFNThoekelipsebepalen(6378137, 6356752.3142, y_obs2);
                    double lon_obs = ((360 * x_obs2) / (cFNTstraalelipsebepalen(6378137, 6356752.3142, lat_obs) * 2 * Math.PI)) + lon_2;
                    double afstand_eind = cFNTafstandtussentweepuntenbepalen(x_bgn2,y_bgn2,x_obs2,y_obs2);
                    double afstand_totaal = cFNTafstandtussentweepuntenbepalen(x_bgn2,y_bgn2,x_end2,y_end2);
                    double hgt_obs = ((afstand_eind/afstand_totaal) * (hgt_e2 - hgt_b2)) + hgt_b2;
                    result[0] = lat_obs;
                    result[1] = lon_obs;
                    result[2] = hgt_obs;
                }
                break;
            // This type is explicitly zeroed and valid stays 0, the same as the unknown-type path.
            case "d":
                result[0] = 0;
                result[1] = 0;
                result[2] = 0;
                break;
        }
        // result[3] is 1 only when some section received the foot point inside its range.
        return result;
    }

}

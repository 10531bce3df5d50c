/*
 * Turns a buffer of local points into map coordinates, saves each one as an "MP" point, and joins
 * them into one line when every conversion succeeds. Each "&"-separated entry in
 * activity.pointBuffer is shifted by the activity offsets and measured from the ruler origin as a
 * distance and an angle. That angle is rotated by the compass angle, and the point is laid off
 * from the given easting and northing. The result then goes through
 * HLP_BER_geonometrie.convertCoordinates with the activity's CRS fields. All intermediate values
 * live in activity fields, so afterwards they hold the last entry's values, and the latch is
 * counted down only once the loop and the line step have finished.
 */
package app.listeners;

import app.text.TextHelper;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BER_geonometrie;

import java.util.concurrent.CountDownLatch;

public final class CoordinateTransformTask2 implements Runnable {
    public final Zalnezo_HST activity;
    public final String easting;
    public final String northing;
    public final CountDownLatch latch;

    public CoordinateTransformTask2(Zalnezo_HST activity, String easting, String northing, CountDownLatch latch) {
        this.activity = activity;
        this.easting = easting;
        this.northing = northing;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // Reset on each run so that the line and the error count cover only this buffer.
        activity.transformedPoints = new StringBuilder();
        activity.transformErrorCount = 0;
        activity.pointEntries = activity.pointBuffer.toString().split("\\&");
        for (int i = 0; i < activity.pointEntries.length; i++) {
            activity.pointEntry = activity.pointEntries[i];
            activity.pointFields = activity.pointEntry.split("\\,");
            // Field 0 and field 2 of the entry serve as the two plane coordinates, shifted by
            // offsetX and offsetZ.
            activity.localX = Double.parseDouble(activity.pointFields[0].replace(",", ".")) + activity.offsetX;
            activity.localY = Double.parseDouble(activity.pointFields[2].replace(",", ".")) + activity.offsetZ;

            // Distance and angle are both taken from (0,0) to the same point, which TextHelper
            // builds from the ruler origin, the local coordinate and printScale, so both calls see
            // the same vector.
            activity.pointDistance = HLP_BER_geonometrie.cFNTafstandtussentweepuntenbepalen(0.0, 0.0, TextHelper.divideParsed(activity.printScale, ",", ".", TextHelper.subtractParsed(activity.rulerOriginX, ",", ".", activity.localX)), TextHelper.divideParsed(activity.printScale, ",", ".", TextHelper.subtractParsed(activity.rulerOriginZ, ",", ".", activity.localY)));
            activity.pointAngle = HLP_BER_geonometrie.cFNThoektussentweepuntenbepalen(0.0, 0.0, TextHelper.divideParsed(activity.printScale, ",", ".", TextHelper.subtractParsed(activity.rulerOriginX, ",", ".", activity.localX)), TextHelper.divideParsed(activity.printScale, ",", ".", TextHelper.subtractParsed(activity.rulerOriginZ, ",", ".", activity.localY)));

            // The compass angle is in degrees and is converted to radians before it is subtracted;
            // 90 becomes 90 / 180 × π ≈ 1.5708.
            activity.pointAngle = activity.pointAngle - (Double.parseDouble(activity.compassAngle) / 180 * Math.PI);
            // Commas in the easting and northing become points so that Double.parseDouble accepts
            // values like "1234,5".
            activity.rotatedXY = HLP_BER_geonometrie.cFNTcoordinatenbepalenmethoekafstandxy(Double.parseDouble(easting.replace(",", ".")), Double.parseDouble(northing.replace(",", ".")), activity.pointAngle, activity.pointDistance);

            activity.transformedX = String.valueOf(activity.rotatedXY[0]);
            activity.coordinateMode = "g";
            activity.transformedY = String.valueOf(activity.rotatedXY[1]);

            activity.transformResult = HLP_BER_geonometrie.convertCoordinates(activity.getApplicationContext(), activity.transformedX, activity.transformedY, "0", activity.crsCountry, activity.crsDatum, activity.crsSystem, activity.crsSemiMajorAxis, activity.crsInverseFlattening, activity.crsProjection, activity.crsShiftType, activity.crsShiftParameters, activity.crsGridParameters, activity.crsLatOfOrigin, activity.crsLonOfOrigin, activity.crsScaleFactor, activity.crsStandardParallel1, activity.crsStandardParallel2, activity.crsLatOfCenter, activity.crsLonOfCenter, activity.crsAzimuth, activity.crsRectifiedGridAngle, activity.crsFalseEasting, activity.crsFalseNorthing, activity.crsGeoidLatOrigin, activity.crsGeoidLonOrigin, activity.crsGeoidLatStep, activity.crsGeoidLonStep, activity.crsGeoidLonCount, activity.crsGeoidLatCount, activity.crsGrid1, activity.crsGrid2, activity.crsGrid3, activity.crsGrid6, activity.crsGrid9, activity.crsGrid10, activity.crsGrid11);

            // Element 3 of the result is the status; elements 0 to 2 are the converted
            // coordinates.
            activity.transformStatus = (int) activity.transformResult[3];
            activity.transformErrorCount = activity.transformErrorCount + (int) activity.transformResult[3];
            // Each point adds "^x*y*z", so two points give "^x1*y1*z1^x2*y2*z2".
            activity.transformedPoints.append("^");
            activity.transformedPoints.append(activity.transformResult[0]);
            activity.transformedPoints.append("*");
            activity.transformedPoints.append(activity.transformResult[1]);
            activity.transformedPoints.append("*");
            activity.transformedPoints.append(activity.transformResult[2]);

            // The point number comes from the field text through TextHelper.parseWithOffset with
            // offset 1 and is written back, so the next point continues from it.
            activity.pointNumber = TextHelper.parseWithOffset(activity.pointNumberText = Zalnezo_HST.pointNumberField.getText().toString(), 1);
            Zalnezo_HST.pointNumberField.setText(String.valueOf(activity.pointNumber));
            activity.savePoint(false, activity.pointNumber.toString(), String.valueOf(activity.transformResult[0]), String.valueOf(activity.transformResult[1]), String.valueOf(activity.transformResult[2]), "0", "0", "0", activity.currentClass, "MP", "", "", "", "", "", false);
        }
        // Statuses are summed, so one positive status is enough to block the line; substring(1)
        // drops the leading "^" before the text is passed to addLine.
        if (activity.transformErrorCount < 1) {
            activity.addLine(activity.transformedPoints.toString().substring(1), activity.currentClass, "", "", "", 0);
        } else {
            // The points saved in the loop stay stored even when the line is rejected; only this
            // counter records the rejection.
            activity.failedLineCount = activity.failedLineCount + 1;
        }
        latch.countDown();
    }
}

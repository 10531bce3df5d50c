package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BER_geonometrie;

import app.text.TextHelper;

import java.util.concurrent.CountDownLatch;

/**
 * Imports one text line as a point: split into fields, read the 1-based columns, scale, transform,
 * then add the point. progressStep is set before each stage, so it shows the last stage entered.
 * A line that throws in a stage is left out, and countDown at the end is still reached.
 */
public final class CoordinateProcessRunnable implements Runnable {
    public final CountDownLatch latch;
    public final Zalnezo_HST hst;

    @Override
    public void run() {
        Zalnezo_HST main = this.hst;
        CountDownLatch doneLatch = this.latch;
        try {
        // An empty line goes straight to countDown.
        if (main.importLine.length() >= 1) {
            main.progressStep = "g";
            if (main.separator.equals(" ")) {
                // collapse runs of spaces so the split yields one field per column
                main.importLine = main.importLine.replace("  ", " ");
                // Each pass turns a run of n spaces into ceil(n/2) spaces, for example 4 to 2 to
                // 1. Eleven passes bring runs of up to 2048 spaces down to one; a leading space is
                // trimmed, so it gives no empty first field.
                main.importLine = main.importLine.replace("  ", " ");
                main.importLine = main.importLine.replace("  ", " ");
                main.importLine = main.importLine.replace("  ", " ");
                main.importLine = main.importLine.replace("  ", " ");
                main.importLine = main.importLine.replace("  ", " ");
                main.importLine = main.importLine.replace("  ", " ");
                main.importLine = main.importLine.replace("  ", " ");
                main.importLine = main.importLine.replace("  ", " ");
                main.importLine = main.importLine.replace("  ", " ");
                main.importLine = main.importLine.replace("  ", " ");
                main.importLine = main.importLine.trim();
            }
            // The separator is taken literally, so characters such as "|" or "." split as typed.
            main.lineFields = main.importLine.split(java.util.regex.Pattern.quote(main.separator));
            // Lines with too few fields are dropped without raising skippedPointCount.
            if (main.lineFields.length >= main.minimumColumnCount) {
                // An empty column setting means the column is not used; otherwise it must parse as
                // an integer.
                if (main.layerColumn.length() >= 1) {
                    main.layerResult = main.ensureLayer(main.lineFields[Integer.parseInt(main.layerColumn) - 1], main.lineFields[Integer.parseInt(main.layerColumn) - 1] + "|7|Continuous|By Default||aan");
                }
                main.progressStep = "h";
                // With decimalSeparator ",", the field "12,5" becomes "12.5" before it is parsed.
                main.xValue = main.lineFields[Integer.parseInt(main.xColumn) - 1].replace(main.decimalSeparator, ".");
                main.yValue = main.lineFields[Integer.parseInt(main.yColumn) - 1].replace(main.decimalSeparator, ".");
                // Without a Z column the height is 0.
                if (main.zColumn.length() < 1) {
                    main.zValue = "0";
                } else {
                    main.zValue = main.lineFields[Integer.parseInt(main.zColumn) - 1].replace(main.decimalSeparator, ".");
                }
                main.progressStep = "i";
                // Only "World" ignores unitFactorText; every other system needs it to parse as a
                // number.
                if (main.coordinateSystem.equals("World")) {
                    main.unitFactor = 1.0d;
                } else {
                    main.unitFactor = Double.parseDouble(main.unitFactorText);
                }
                main.progressStep = "j";
                // For example, factor 0.001 turns x 12500 into 12.5.
                main.xValue = String.valueOf(Double.parseDouble(main.xValue) * main.unitFactor);
                main.yValue = String.valueOf(Double.parseDouble(main.yValue) * main.unitFactor);
                main.zValue = String.valueOf(Double.parseDouble(main.zValue) * main.unitFactor);
                main.progressStep = "k4";
                main.transformedCoordinates = HLP_BER_geonometrie.convertCoordinates(main.getApplicationContext(), main.xValue, main.yValue, main.zValue, main.crsCountry, main.crsDatum, main.crsSystem, main.crsSemiMajorAxis, main.crsInverseFlattening, main.crsProjection, main.crsShiftType, main.crsShiftParameters, main.crsGridParameters, main.crsLatOfOrigin, main.crsLonOfOrigin, main.crsScaleFactor, main.crsStandardParallel1, main.crsStandardParallel2, main.crsLatOfCenter, main.crsLonOfCenter, main.crsAzimuth, main.crsRectifiedGridAngle, main.crsFalseEasting, main.crsFalseNorthing, main.crsGeoidLatOrigin, main.crsGeoidLonOrigin, main.crsGeoidLatStep, main.crsGeoidLonStep, main.crsGeoidLonCount, main.crsGeoidLatCount, main.crsGrid1, main.crsGrid2, main.crsGrid3, main.crsGrid6, main.crsGrid9, main.crsGrid10, main.crsGrid11);
                main.progressStep = "l";
                // element 3 holds the transformation status, 0 means success
                if (((int) main.transformedCoordinates[3]) == 0) {
                    main.progressStep = "m";
                    main.transformedX = Double.toString(main.transformedCoordinates[0]);
                    main.transformedY = Double.toString(main.transformedCoordinates[1]);
                    main.transformedZ = Double.toString(main.transformedCoordinates[2]);
                    main.progressStep = "n";
                    // Without a number column, the next number is the counter plus 1, and it is
                    // written back to the counter.
                    if (main.pointNumberColumn.length() < 1) {
                        main.progressStep = "o";
                        main.pointNumberText = Zalnezo_HST.pointNumberView.getText().toString();
                        main.pointNumber = TextHelper.parseWithOffset(main.pointNumberText, 1);
                        Zalnezo_HST.pointNumberView.setText(String.valueOf(main.pointNumber));
                    } else {
                        main.progressStep = "p";
                        // A number taken from the file raises the counter only when it is higher,
                        // so the counter holds the largest number seen.
                        main.pointNumber = Integer.valueOf(Integer.parseInt(main.lineFields[Integer.parseInt(main.pointNumberColumn) - 1]));
                        if (main.pointNumber.intValue() > Integer.parseInt(Zalnezo_HST.pointNumberView.getText().toString())) {
                            Zalnezo_HST.pointNumberView.setText(String.valueOf(main.pointNumber));
                        }
                    }
                    main.progressStep = "q";
                    // Missing layer or code columns default to "0".
                    if (main.layerColumn.length() < 1) {
                        main.layerName = "0";
                    } else {
                        main.layerName = main.lineFields[Integer.parseInt(main.layerColumn) - 1];
                    }
                    if (main.codeColumn.length() < 1) {
                        main.pointCode = "0";
                    } else {
                        main.pointCode = main.lineFields[Integer.parseInt(main.codeColumn) - 1];
                    }
                    main.addPoint(false, main.pointNumber.toString(), main.transformedX, main.transformedY, main.transformedZ, "0", "0", "0", main.layerName, "MP", "", main.pointCode, "", "", "", false);
                } else {
                    main.progressStep = "s";
                    // Points whose transform returns a non-zero status are counted here and not
                    // added.
                    main.outsidePointCount = ++main.errorCount;
                }
            }
        }
        } catch (RuntimeException e) {
            // a line that does not parse, such as a header line, is left out
        } finally {
            doneLatch.countDown();
        }
    }

    public CoordinateProcessRunnable(Zalnezo_HST hst, CountDownLatch countDownLatch) {
        this.hst = hst;
        this.latch = countDownLatch;
    }
}

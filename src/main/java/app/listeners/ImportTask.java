/*
 * Imports drawing objects from a text file, given as a URI, into the host's survey points in two
 * passes. The first pass reads every line, strips control characters, keeps the text in memory and
 * picks up the class count, compass angle, print scale and ruler origin. The second pass walks the
 * kept lines as [Class] blocks, gathering Pos and P-numbered values into host.pointBuffer. Each
 * block is flushed when the next [Class] line arrives, but only if its class is in the
 * '&'-separated selection. Every UI-thread step is posted with runOnUiThread and awaited on a
 * CountDownLatch, because those tasks and this loop read and write the same host fields.
 */
package app.listeners;

import android.net.Uri;

import app.text.TextHelper;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BER_geonometrie;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class ImportTask implements Runnable {
     /**
      * Shared state: the loop writes the host's point, offset and counter fields, and the
      * UI-thread tasks posted below read and update them.
      */
     public final Zalnezo_HST host;
     /**
      * Class names chosen for import, separated by '&'; only blocks whose class appears here are
      * written.
      */
     public final String codeList;
     public final String uriString;
     /**
      * Base coordinates from which bearings are laid off; a comma decimal separator is accepted
      * because it is turned into a dot before parsing.
      */
     public final String easting;
     public final String northing;

    public ImportTask(final Zalnezo_HST host, final String codeList, final String uriString, final String easting, final String northing) {
        this.host=host;
        this.codeList=codeList;
        this.uriString=uriString;
        this.easting=easting;
        this.northing=northing;
    }

    @Override
    public final void run() {
        // Progress marker: it is updated before each risky step so the error message built in the
        // catch block shows how far the import got.
        String method = "1";
        try {
            /* divide the list of selected code-tables */
            List<String> importList = new ArrayList<String>();
            // The regex "[&]" is a character class that matches a literal '&', so "A&B" gives
            // ["A", "B"]; the list is only queried with contains.
            String[] importTerm = codeList.split("[&]");
            importList =  Arrays.asList(importTerm);
            method="2";
            /* open the file and collect its lines */
            Uri selectedtxtFile = Uri.parse(uriString);
            method="2a";
            InputStream inputStream = host.getContentResolver().openInputStream(selectedtxtFile);
            method="2b";
            BufferedReader imreader = new BufferedReader(new InputStreamReader(inputStream));
            method="2c";
            String line = "";
            host.classCount = 0;
            method="2d";
            /* get the basic data */
            host.printScale = "1";
            host.rulerOriginX = "0";
            host.rulerOriginZ = "0";
            StringBuilder importBytes = new StringBuilder();
            method="2e";
            try {
            while ((line = imreader.readLine()) != null) {
                // Removing \p{C} drops control and format characters such as a leading byte-order
                // mark, so a first-line key like "[Class]" still matches exactly.
                line=line.replaceAll("\\p{C}", "");
                // A separator is added only once the buffer holds text, so the kept lines are
                // joined without a leading "\r\n"; leading empty lines add nothing.
                if((importBytes.toString().length()>=1)){importBytes.append("\r\n");}
                importBytes.append(line);
                method="2f";
                // Keys and values are split on '='. For example, "RulerOrigin=10,0,20" sets the X
                // origin to "10" and the Z origin to "20", and the middle component is skipped.
                String[] importMethod = line.split("=");
                switch (importMethod[0]) {
                    case "[Class]" -> host.classCount++;
                    case "CompassAngle" -> host.compassAngle = importMethod[1];
                    case "PrintScaleWorld" -> host.printScale = importMethod[1];
                    case "RulerOrigin"->{
                        String[] r0orig = importMethod[1].split(",");
                        host.rulerOriginX = r0orig[0];host.rulerOriginZ = r0orig[2];
                    }
                }
            }
            method="2g";
            } finally {
            imreader.close();
            }
            method="3";
            // More than 1800 [Class] lines marks the import as large before the UI text is set.
            if(host.classCount>1800){
                method="3";
                host.largeImport = true;
            }else{
                host.largeImport = false;
            }
            method="4";
            host.runOnUiThread(new TextSetTask(host));
            host.targetFile = new File(host.storageDir,host.fileName);
            host.rejectedCount=0;
            method="5";
            // String.split drops trailing empty strings, so blank lines at the end of the file do
            // not become loop iterations.
            String temp[] = importBytes.toString().split("\r\n");
            host.classCount = 0;
            host.rejectedCount=0;
            host.pointBuffer = new StringBuilder();
            host.currentClass="0";
            method="6";
            /* do the loop */
            Zalnezo_HST.importLineCount=0;
            host.pointsEnabled = false;
            host.offsetX = 0;
            host.offsetZ = 0;
            boolean nogdoen=true;      // false once END_OBJECTS has been read
            boolean saveObject=false;  // true if the current object has to be saved
            String key="2";            // value of the last Closed entry of the current object
            int i=0;                   // counter teller or row
            // The loop stops at the end of the text or at the END_OBJECTS class line, whichever
            // comes first.
            while ((i<temp.length)&&nogdoen){
                host.currentLine = temp[i];
                method="6a";
                Zalnezo_HST.importLineCount++;
                if (host.currentLine.length() >= 1) {
                    method="6b";
                    host.currentLine = host.currentLine.replaceAll("\\p{C}", "");
                    method="6b";
                    String[] importMethod = host.currentLine.split("=");
                    method="9";
                    /* when [Class] there is a new object
                       when Pos there are points after this entry, stored in pointBuffer */
                    switch (importMethod[0]) {
                        case "[Class]":
                            /* save the points */
                            boolean reallysave = importList.contains(host.currentClass);
                            if(!reallysave){
                                saveObject=false;
                            }
                            if (saveObject) {
                                /* create a pointname */
                                CountDownLatch countDownLatch = new CountDownLatch(1);
                                // The name task runs on the UI thread; the latch keeps this worker
                                // waiting until it counts down. If the wait is interrupted, the
                                // stack trace is printed and the loop goes on without waiting.
                                host.runOnUiThread(new GenerateNameTask(host, countDownLatch));
                                host.codingFlag="j";
                                try { countDownLatch.await(); } catch (InterruptedException e) { e.printStackTrace(); }
                                // key is the value of the block's last Closed entry: "0" and "1"
                                // hand the block to a UI-thread task, and "2", the default when no
                                // Closed entry was read, computes the first point here.
                                switch (key) {
                                    case "0":
                                        method="8";
                                        CountDownLatch countDownLatchInvoer = new CountDownLatch(1);
                                        host.runOnUiThread(new CoordinateTransformTask2(host, easting, northing, countDownLatchInvoer));
                                        try { countDownLatchInvoer.await(); } catch (InterruptedException e) { e.printStackTrace(); }
                                        break;
                                    case "1":
                                        CountDownLatch countDownLatchWaarschuwing = new CountDownLatch(1);
                                        host.runOnUiThread(new ComputePointCoordinatesTask(host, easting, northing, countDownLatchWaarschuwing));
                                        try { countDownLatchWaarschuwing.await(); } catch (InterruptedException e) { e.printStackTrace(); }
                                        break;
                                    case "2":
                                        /* calculate the first point */
                                        if (host.pointBuffer.toString().length() >= 1) {
                                            String[] coordenCalc;
                                            method="10";
                                            // Only the first '&'-separated entry is used, split on
                                            // commas into x, y and z, with y skipped. For example,
                                            // "12.5,0,7.0" with Xform offsets 100 and 200 gives X
                                            // 112.5 and Z 207.0.
                                            coordenCalc = host.pointBuffer.toString().split("&")[0].split("\\,");
                                            // In this step the progress marker holds the raw
                                            // coordinate text, so a parse failure reports that
                                            // text.
                                            method = coordenCalc[0];
                                            String coorddestringeasting = method.replace(",", ".");
                                            double EastwithNull = Double.parseDouble(coorddestringeasting);
                                            host.pointXValue = EastwithNull + host.offsetX;
                                            coorddestringeasting = coordenCalc[2];
                                            coorddestringeasting = coorddestringeasting.replace(",", ".");
                                            host.pointZValue = Double.parseDouble(coorddestringeasting) + host.offsetZ;
                                            method = "10z |" + host.pointBuffer.toString() + "|";
                                            // The point is shifted by the ruler origin and divided
                                            // by the print scale before measuring from (0,0). For
                                            // example, X 110 with origin 100 and scale 2 gives 5.
                                            host.pointDistance = HLP_BER_geonometrie.getDistanceBetweenPoints(0, 0, ((host.pointXValue - Double.parseDouble(host.rulerOriginX.replace(",", "."))) / Double.parseDouble(host.printScale.replace(",", "."))), ((host.pointZValue - Double.parseDouble(host.rulerOriginZ.replace(",", "."))) / Double.parseDouble(host.printScale.replace(",", "."))));
                                            method="10a1";
                                            host.pointBearing = HLP_BER_geonometrie.angleBetweenPoints(0, 0, ((host.pointXValue - Double.parseDouble(host.rulerOriginX.replace(",", "."))) / Double.parseDouble(host.printScale.replace(",", "."))), ((host.pointZValue - Double.parseDouble(host.rulerOriginZ.replace(",", "."))) / Double.parseDouble(host.printScale.replace(",", "."))));
                                            method="10b1";
                                            // The compass angle is added as angle/180·π, so 180
                                            // adds π.
                                            host.pointBearing += Double.parseDouble(host.compassAngle) / 180.0 * Math.PI;
                                            method="10c1";
                                            double bx = Double.parseDouble(easting.replace(",", "."));
                                            double by = Double.parseDouble(northing.replace(",", "."));
                                            double bt = host.pointBearing;
                                            method="10c1";
                                            // The distance and the compass-rotated bearing are
                                            // laid off from the base easting and northing to give
                                            // the new point's plane coordinates.
                                            host.bearingCoordinates = HLP_BER_geonometrie.getCoordinatesByBearing(bx, by, bt, host.pointDistance);
                                            method="10d1";
                                            /* set to the base variables */
                                            host.inputEasting = String.valueOf(host.bearingCoordinates[0]);
                                            method="10e1";
                                            // The inputMode set here is also appended to the error
                                            // message if a later step throws.
                                            host.inputMode = "g";
                                            method="10f1";
                                            host.inputNorthing = String.valueOf(host.bearingCoordinates[1]);
                                            method="10b";
                                            host.inputHeight="0";
                                            method="10c";
                                            // The plane coordinates and height "0" are converted
                                            // with the host's full coordinate reference settings.
                                            // Index 3 of the result is a status code, and indexes
                                            // 0 to 2 hold easting, northing and height.
                                            host.convertedPoint = HLP_BER_geonometrie.convertCoordinates(
                                                    host.getApplicationContext(),
                                                    host.inputEasting, host.inputNorthing, host.inputHeight, host.crsCountry, host.crsDatum, host.crsSystem, host.crsSemiMajorAxis, host.crsInverseFlattening, host.crsProjection,
                                                    host.crsShiftType, host.crsShiftParameters, host.crsGridParameters, host.crsLatOfOrigin, host.crsLonOfOrigin, host.crsScaleFactor, host.crsStandardParallel1, host.crsStandardParallel2, host.crsLatOfCenter,
                                                    host.crsLonOfCenter, host.crsAzimuth, host.crsRectifiedGridAngle, host.crsFalseEasting, host.crsFalseNorthing, host.crsGeoidLatOrigin, host.crsGeoidLonOrigin, host.crsGeoidLatStep,
                                                    host.crsGeoidLonStep, host.crsGeoidLonCount, host.crsGeoidLatCount, host.crsGrid1, host.crsGrid2, host.crsGrid3, host.crsGrid6, host.crsGrid9, host.crsGrid10, host.crsGrid11);
                                            method="10d";
                                            /* only a result with status 0 is submitted, others are counted */
                                            if((int)host.convertedPoint[3]==0){
                                                host.resultEasting=Double.toString(host.convertedPoint[0]);
                                                host.resultNorthing=Double.toString(host.convertedPoint[1]);
                                                host.resultHeight=Double.toString(host.convertedPoint[2]);
                                                CountDownLatch countDownLatchPunt = new CountDownLatch(1);
                                                host.runOnUiThread(new InputSubmitTask(host, countDownLatchPunt));
                                                try { countDownLatchPunt.await(); } catch (InterruptedException e) { e.printStackTrace(); }
                                            }else{
                                                host.rejectedCount++;}
                                        }
                                        break;
                                }
                            }
                            /* generate new strings */
                            method="11";
                            // A [Class] line without a value after '=' makes this index throw,
                            // which ends the import through the outer catch block.
                            host.currentClass=importMethod[1];
                            host.pointBuffer = new StringBuilder();
                            // Terrain and CadShape blocks are never written. END_OBJECTS stops the
                            // loop, so that marker is what flushes the last real block.
                            if(importMethod[1].equals("Terrain")||importMethod[1].equals("CadShape")){
                                saveObject=false;
                            }else if((importMethod[1].equals("END_OBJECTS"))){
                                nogdoen=false;
                            }else{
                                saveObject=true;
                            }
                            // Per-block state is reset so points, offsets and the Closed key from
                            // one block never carry into the next.
                            host.pointsEnabled = false;
                            host.offsetX=0;
                            host.offsetZ=0;
                            method="11";
                            key="2";
                            break;
                        case "Pos":
                            // Pos values are appended with no separator, unlike the '&'-joined
                            // P-numbered values.
                            host.pointBuffer.append(importMethod[1]);
                            break;
                        case "Closed":
                            method="12";
                            key=importMethod[1];
                            // A Closed entry discards any Pos data gathered so far and enables
                            // collecting P-numbered values for this block.
                            host.pointBuffer = new StringBuilder();
                            host.pointsEnabled = true;
                        break;
                        case "Xform":
                            /* offsets of the transformation matrix */
                            String[] irotate=importMethod[1].split(",");
                            try{
                                // Indexes 12 and 14 of the comma list are taken as the X and Z
                                // offsets. A list that is too short or does not parse leaves both
                                // offsets at 0.
                                host.offsetX = Double.parseDouble(irotate[12]);
                                host.offsetZ = Double.parseDouble(irotate[14]);
                            }catch (Exception e){
                                host.offsetX=0;
                                host.offsetZ=0;
                            }
                            break;
                        default:
                            if (importMethod.length > 1 && host.pointsEnabled && importMethod[0].substring(0, 1).equals("P")) {
                                method="14";
                                /* only keys made of P followed by digits */
                                if (importMethod[0].replace("0", "").replace("1", "").replace("2", "").replace("3", "")
                                        .replace("4", "").replace("5", "").replace("6", "").replace("7", "").replace("8", "")
                                        .replace("9", "").equals("P")) {
                                    if(host.pointBuffer.toString().length()>=1){
                                    host.pointBuffer.append("&"); }
                                    host.pointBuffer.append(importMethod[1]);
                                }
                            }
                            break;
                    }
                }
                i++;}
            if (host.rejectedCount != 0) {
                // If any point was rejected, the status of the last conversion picks the message:
                // 5 shows the grid error and any other value shows the long toast.
                host.runOnUiThread((int) host.convertedPoint[3] == 5 ? new ShowGridErrorTask(host) : new LongToastTask(host));
            }
            host.runOnUiThread(host::refreshAfterImport);
        } catch (Exception e) {
            // The message joins the progress marker, " 409", the exception text and the current
            // input mode, for example "10 409<message>\r\n g".
            host.errorMessage = TextHelper.builderOfTwo(method, " 409").append(e.getLocalizedMessage()).append("\r\n").append(host.inputMode).toString();
            host.runOnUiThread(new ErrorToastTask(host, e));}
        // These calls run whether the import finished or failed, so the host is always told the
        // import is over and the large-import flag is cleared.
        host.runOnUiThread(host::finishImport);
        host.largeImport= false;
        Zalnezo_HST.wachtvlagZetten(false);}}

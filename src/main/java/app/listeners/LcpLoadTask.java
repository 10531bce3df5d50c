/*
 * Imports localization points from an XML file, opened through a content URI, into the activity.
 * All working state lives in the activity's shared fields rather than in local variables. run
 * reads the whole stream into a string, parses it with DOM, and walks table, record and nested
 * record elements down to their value children. For each point it fills the activity's point
 * fields and extra-data string, then posts ApplyInputTask to the UI thread and waits on a latch
 * before moving on, so points are handled one at a time. progressStep is updated along the way and
 * sent as the location when an exception is reported; on success onLocalizationLoaded runs on the
 * UI thread.
 */
package app.listeners;

import android.net.Uri;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.concurrent.CountDownLatch;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public final class LcpLoadTask implements Runnable {

    /**
     * The activity whose fields this task reads and writes throughout; the same object is handed
     * to ApplyInputTask for every point.
     */
    public final Zalnezo_HST activity;
    /**
     * Content URI string of the file to import, turned into a Uri before the stream is opened.
     */
    public final String uri;

    public LcpLoadTask(Zalnezo_HST activity, String uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void run() {
        // loadStatus becomes "2" only after the root element's children have been read, so a
        // failure while opening or parsing leaves it at "0".
        activity.loadStatus = "0";
        activity.progressStep = "a";

        try {
            activity.progressStep = "b";
            // Stores the definition for the layer name that every imported point is given in
            // pointLayer below.
            activity.storeDefinition("Fieldkit LCP", "Fieldkit LCP|30|Continuous|By Default||aan");
            // Uri-object om te gebruiken met ContentResolver
            Uri fileUri = Uri.parse(uri);

            // Lees bestand in een String
            StringBuilder content = new StringBuilder();
            // Open een inputstream van de content
            try (InputStream inputStream = activity.getContentResolver().openInputStream(fileUri);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String line;
                // readLine strips line terminators, so each line gets a '\n' back before parsing;
                // try-with-resources closes the reader and stream even when reading throws.
                while ((line = reader.readLine()) != null) {
                    content.append(line).append('\n');
                }
            }
            // Deze String bevat nu de inhoud van het bestand

            activity.importCount = 0;

            // A fresh factory is made for each import and kept on the activity together with the
            // builder and document it produces.
            activity.documentBuilderFactory = DocumentBuilderFactory.newInstance();
            try {
                // geen externe entiteiten laden
                activity.documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                // If the first setFeature throws, the second call is skipped as well, and parsing
                // goes on with the factory's defaults.
                activity.documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // niet ondersteund door deze parser
            }
            activity.documentBuilder = activity.documentBuilderFactory.newDocumentBuilder();
            // The parser reads the in-memory string, so the input stream is already closed here;
            // malformed XML throws into the outer catch with progressStep still "b".
            activity.document = activity.documentBuilder.parse(new InputSource(new StringReader(content.toString())));
            activity.progressStep = "b5";
            // normalize merges adjacent text nodes beneath the root element and removes empty
            // ones.
            activity.document.getDocumentElement().normalize();
            activity.progressStep = "b6";
            activity.rootNodes = activity.document.getChildNodes();
            activity.progressStep = "b7";
            // The document element is used as root, so a leading comment, processing instruction
            // or doctype is skipped.
            activity.rootElement = activity.document.getDocumentElement();

            activity.progressStep = "b8";
            // Only direct children of the root are scanned, so a table element nested deeper is
            // not reached.
            activity.rootChildren = activity.rootElement.getChildNodes();
            activity.progressStep = "b9";
            activity.loadStatus = "2";

            activity.progressStep = "c";
            // Whitespace and comments between elements report names such as #text and #comment, so
            // they fall to default; each Element cast below is reached only for a node whose name
            // matched a tag.
            for (int i = 0; i < activity.rootChildren.getLength(); i++) {

                activity.currentNodeName = activity.rootChildren.item(i).getNodeName();
                switch (activity.currentNodeName) {
                    case "table":
                        activity.progressStep = "d";

                        activity.tableElement = (Element) activity.rootChildren.item(i);

                        activity.tableChildren = activity.tableElement.getChildNodes();
                        for (int j = 0; j < activity.tableChildren.getLength(); j++) {
                            switch (activity.tableChildren.item(j).getNodeName()) {
                                case "record":
                                    activity.progressStep = "e";

                                    activity.recordElement = (Element) activity.tableChildren.item(j);
                                    // getAttribute returns an empty string when the attribute is
                                    // absent, so a record without an id simply fails the
                                    // comparison below.
                                    String id = activity.recordElement.getAttribute("id");
                                    activity.recordChildren = activity.recordElement.getChildNodes();

                                    // Only a record whose id is exactly Localization Points is
                                    // searched; its nested record children are the individual
                                    // points, and any other top-level record is passed over.
                                    if (id.equals("Localization Points")) {
                                        for (int p = 0; p < activity.recordChildren.getLength(); p++) {
                                            switch (activity.recordChildren.item(p).getNodeName()) {
                                                case "record":
                                                    activity.progressStep = "f";
                                                    // Incremented once for every point record, including
                                                    // one with no value children; this method never
                                                    // resets it.
                                                    activity.importedPointCount++;

                                                    // Every point field is reset for each point, so a
                                                    // value missing from this record ends up empty or at
                                                    // its default instead of keeping the previous
                                                    // point's value.
                                                    activity.pointName = "";
                                                    activity.pointLatitude = "";
                                                    activity.pointLongitude = "";
                                                    activity.pointHeight = "";
                                                    activity.pointLayer = "Fieldkit LCP";
                                                    activity.pointQuality = "0";
                                                    activity.pointSatellites = "0";
                                                    activity.pointPdop = "0";
                                                    activity.pointCode = "TT";
                                                    activity.pointGeoidSeparation = "";
                                                    activity.pointHrms = "";
                                                    activity.pointVrms = "";

                                                    activity.pointElement = (Element) activity.recordChildren.item(p);
                                                    activity.pointElement.getAttribute("id");
                                                    activity.pointValues = activity.pointElement.getChildNodes();

                                                    // The local coordinates are kept only for the
                                                    // extra-data string, not in a point field.
                                                    String x = "";
                                                    String y = "";
                                                    String z = "";

                                                    for (int v = 0; v < activity.pointValues.getLength(); v++) {
                                                        switch (activity.pointValues.item(v).getNodeName()) {
                                                            case "value":
                                                                activity.progressStep = "g";
                                                                activity.valueElement = (Element) activity.pointValues.item(v);
                                                                String name = activity.valueElement.getAttribute("name");
                                                                String value = activity.valueElement.getAttribute("value");
                                                                // Only Lat, Lon, Ellipsoid_Elv and the three Local_
                                                                // names are stored; the other listed names and any
                                                                // unknown name are read and dropped. A repeated name
                                                                // overwrites the earlier value.
                                                                switch (name) {
                                                                    case "Lat":
                                                                        activity.pointLatitude = value;
                                                                        break;
                                                                    case "Lon":
                                                                        activity.pointLongitude = value;
                                                                        break;
                                                                    case "Ellipsoid_Elv":
                                                                        activity.pointHeight = value;
                                                                        break;
                                                                    case "Geoid_Separation":
                                                                        break;
                                                                    case "Local_X":
                                                                        x = value;
                                                                        break;
                                                                    case "Local_Y":
                                                                        y = value;
                                                                        break;
                                                                    case "Local_Z":
                                                                        z = value;
                                                                        break;
                                                                    case "HRMS":
                                                                        break;
                                                                    case "VRMS":
                                                                        break;
                                                                    case "Use_Horizontal":
                                                                        break;
                                                                    case "Use_Vertical":
                                                                        break;
                                                                    case "Description":
                                                                        break;
                                                                    default:
                                                                        break;
                                                                }
                                                                break;
                                                            default:
                                                        }
                                                    }
                                                    activity.progressStep = "h";
                                                    activity.pointExtraData = "LCD#";
                                                    activity.pointExtraData = activity.pointExtraData + "Local units#";
                                                    // With Local_X 100.5, Local_Y 200 and Local_Z 3 the
                                                    // text becomes LCD#Local units#x*100.5#y*200#z*3; a
                                                    // missing local value leaves its slot empty, as in
                                                    // x*#y*200.
                                                    activity.pointExtraData = activity.pointExtraData + "x*" + x + "#y*" + y + "#z*" + z;

                                                    // The assembled text goes through the helper's
                                                    // conversion first, and only then is the
                                                    // caret-separated tail appended, so the tail itself
                                                    // is not converted.
                                                    activity.pointExtraData = HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(activity.pointExtraData);
                                                    activity.pointExtraData = activity.pointExtraData + "^0.5^Fieldkit";
                                                    activity.pointExtraData = activity.pointExtraData + "^e";

                                                    activity.progressStep = "i";
                                                    // ApplyInputTask gets only the activity and the
                                                    // latch, so it works from the point fields just set.
                                                    // Awaiting the latch keeps the next point from
                                                    // overwriting them before the UI thread has used
                                                    // them. A new latch is needed for each point because
                                                    // a CountDownLatch cannot be reset.
                                                    CountDownLatch latch2 = new CountDownLatch(1);
                                                    activity.runOnUiThread(new ApplyInputTask(activity, latch2));
                                                    try {
                                                        // Wacht tot de taak is voltooid voordat je verdergaat
                                                        latch2.await();
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    break;
                                                default:
                                            }
                                        }
                                    }
                                    break;
                                default:
                            }
                        }
                        break;
                    default:
                }
            }
            // Reached only when the whole tree was walked without an exception; the callback is
            // posted to the UI thread.
            activity.runOnUiThread(() -> activity.onLocalizationLoaded());
        } catch (Exception e) {
            // Any exception from opening, parsing, a failed cast or storing lands here with
            // progressStep as the last step reached, and onLocalizationLoaded is then not called.
            Zalnezo_HST.reportError(
                    activity.getApplicationContext(),
                    activity.getPackageName(),
                    activity.getResources().getString(R.string.STR_alias),
                    e.getStackTrace(),
                    "FNT_LOC_bestand_lezen2",
                    activity.progressStep,
                    "");
        }
        // Both flags are cleared after the normal path and after a caught exception alike.
        activity.taskRunning = false;
        Zalnezo_HST.wachtvlagZetten(false);
    }
}

/*
 * Imports a project XML document read from a content URI and, for each file entry it lists, runs
 * ShapefileCheckTask on the UI thread and waits for it. The whole text is read into memory once
 * and then parsed three times. The first pass counts "fls" elements. The second takes the "crs"
 * text and records the current CRS selection as the source. The third walks the "fle" children of
 * each "fls" element. Progress is kept in activity.importStep, and every parsed node lands in
 * activity fields, so those fields end up holding the last node seen.
 */
package app.listeners;

import android.net.Uri;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.concurrent.CountDownLatch;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public final class ImportXmlTask implements Runnable {
    public final Zalnezo_HST activity;
    public final String uri;
    public final String fileName;

    public ImportXmlTask(Zalnezo_HST activity, String uri, String fileName) {
        this.activity = activity;
        this.uri = uri;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        try {
            // importStep tracks progress. On failure the exception message is appended to it and
            // ShowStatusToast reports it.
            activity.importStep = "1zz " + "\r\n" + uri;
            // The string is parsed as given; opening it through the content resolver lets the data
            // be read without a file path.
            Uri selectedfile = Uri.parse(uri);
            StringBuilder sb = new StringBuilder();
            try (InputStream inputStream = activity.getContentResolver().openInputStream(selectedfile)) {

                // InputStreamReader without a charset uses the platform default decoding; '\n' is
                // appended because readLine strips line endings.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            }

            activity.importStep = "1a";
            // Reset before counting so that the count reflects only this document.
            activity.fileListCount = 0;
            activity.documentBuilderFactory = DocumentBuilderFactory.newInstance();
            activity.documentBuilder = activity.documentBuilderFactory.newDocumentBuilder();
            // external entities are never loaded
            activity.documentBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            activity.xmlDocument = activity.documentBuilder.parse(new InputSource(new StringReader(sb.toString())));
            // normalize merges adjacent text nodes, so each element's text arrives as one node.
            activity.xmlDocument.getDocumentElement().normalize();
            activity.documentNodes = activity.xmlDocument.getChildNodes();
            // The document element is the root, so a leading comment or processing instruction is
            // skipped.
            activity.rootElement = activity.xmlDocument.getDocumentElement();
            activity.rootChildNodes = activity.rootElement.getChildNodes();
            activity.importStep = "2";

            activity.importStep = "1b";
            // "#text" children are the whitespace between elements and are skipped in every pass;
            // in this pass only "fls" changes anything.
            for (int i = 0; i < activity.rootChildNodes.getLength(); i++) {
                activity.rootChildName = activity.rootChildNodes.item(i).getNodeName();
                activity.nodeText = activity.rootChildNodes.item(i).getTextContent();
                switch (activity.rootChildName) {
                    case "#text" -> {
                    }
                    case "vrs" -> {
                    }
                    case "crs" -> {
                    }
                    case "fls" -> activity.fileListCount = activity.fileListCount + 1;
                }
            }

            activity.importStep = "1";
            activity.xmlDocument = activity.documentBuilder.parse(new InputSource(new StringReader(sb.toString())));
            activity.xmlDocument.getDocumentElement().normalize();
            activity.documentNodes = activity.xmlDocument.getChildNodes();
            activity.rootElement = activity.xmlDocument.getDocumentElement();
            activity.rootChildNodes = activity.rootElement.getChildNodes();
            activity.importStep = "2";
            // Starts empty; if no "crs" element exists, coordref stays empty and the third pass
            // never runs ShapefileCheckTask.
            String coordref = "";
            for (int i = 0; i < activity.rootChildNodes.getLength(); i++) {
                activity.importStep = "3";
                activity.rootChildName = activity.rootChildNodes.item(i).getNodeName();
                activity.nodeText = activity.rootChildNodes.item(i).getTextContent();
                activity.importStep = "4";
                switch (activity.rootChildName) {
                    case "#text" -> {
                    }
                    case "vrs" -> {
                    }
                    // Each "crs" element overwrites the value, so the last one wins.
                    case "crs" -> coordref = activity.nodeText;
                    case "fls" -> {
                    }
                }
            }
            // The current selection is copied to the source fields; the crs text itself is not
            // applied here.
            activity.sourceCrs = activity.selectedCrs;
            activity.sourceHeightSystem = activity.selectedHeightSystem;
            activity.sourceTransformation = activity.selectedTransformation;

            activity.importStep = "1";
            activity.xmlDocument = activity.documentBuilder.parse(new InputSource(new StringReader(sb.toString())));
            activity.xmlDocument.getDocumentElement().normalize();
            activity.documentNodes = activity.xmlDocument.getChildNodes();
            activity.rootElement = activity.xmlDocument.getDocumentElement();
            activity.rootChildNodes = activity.rootElement.getChildNodes();
            activity.importStep = "2";
            for (int i = 0; i < activity.rootChildNodes.getLength(); i++) {
                activity.importStep = "3";
                activity.rootChildName = activity.rootChildNodes.item(i).getNodeName();
                activity.nodeText = activity.rootChildNodes.item(i).getTextContent();
                activity.importStep = "4";
                switch (activity.rootChildName) {
                    case "#text":
                        break;
                    case "crs":
                        break;
                    case "fls":
                        activity.importStep = "5";
                        activity.filesElement = (Element) activity.rootChildNodes.item(i);
                        activity.fileNodes = activity.filesElement.getChildNodes();
                        activity.importStep = "6";
                        for (int j = 0; j < activity.fileNodes.getLength(); j++) {
                            activity.importStep = "7";
                            activity.fileNodeName = activity.fileNodes.item(j).getNodeName();
                            activity.nodeText = activity.fileNodes.item(j).getTextContent();
                            activity.importStep = "8";
                            switch (activity.fileNodeName) {
                                case "#text":
                                    break;
                                case "fle":
                                    activity.importStep = "9";
                                    // importedFileCount is a static field that this task only ever
                                    // increases, never resets.
                                    Zalnezo_HST.importedFileCount = Zalnezo_HST.importedFileCount + 1;
                                    // Cleared for each entry so that a missing nme, fdr or clr
                                    // does not carry over from the previous entry.
                                    activity.importFileName = "";
                                    activity.importFolder = "";
                                    activity.importColor = "";
                                    activity.importStep = "10";
                                    activity.fileElement = (Element) activity.fileNodes.item(j);
                                    activity.fileChildNodes = activity.fileElement.getChildNodes();
                                    for (int n = 0; n < activity.fileChildNodes.getLength(); n++) {
                                        activity.importStep = "11";
                                        activity.fileChildName = activity.fileChildNodes.item(n).getNodeName();
                                        activity.nodeText = activity.fileChildNodes.item(n).getTextContent();
                                        activity.importStep = "12";
                                        switch (activity.fileChildName) {
                                            case "#text":
                                                break;
                                            case "nme":
                                                activity.importFileName = activity.nodeText;
                                                break;
                                            case "fdr":
                                                activity.importFolder = activity.nodeText;
                                                break;
                                            case "clr":
                                                activity.importColor = activity.nodeText;
                                                break;
                                        }
                                    }
                                    // Entries are checked only when the document named a
                                    // coordinate reference.
                                    if (coordref.length() >= 1) {
                                        if (activity.importFolder.length() < 1) {
                                            // The default folder is baseFolder, an encoded "/",
                                            // and the file name without its last four characters;
                                            // "site.xml" gives baseFolder + "%2Fsite".
                                            activity.importFolder = activity.baseFolder + "%2F" + fileName.substring(0, fileName.length() - 4);
                                        }
                                        // A fresh latch for each entry, handed to
                                        // ShapefileCheckTask, keeps this thread waiting until it
                                        // is counted down, so entries are handled one at a time.
                                        var latch = new CountDownLatch(1);

                                        activity.runOnUiThread(new ShapefileCheckTask(activity, fileName, latch));

                                        try {
                                            latch.await();
                                        } catch (InterruptedException e) {
                                            // An interrupted wait is only printed, and the loop
                                            // goes on to the next entry.
                                            e.printStackTrace();
                                        }
                                    }
                            }
                        }
                    // After the "fls" block the switch falls through to this case and breaks.
                    case "vrs":
                        break;
                }
            }
            // Posted only when all three passes complete; any Throwable posts ShowStatusToast
            // instead.
            activity.runOnUiThread(() -> activity.showImportResult());

        } catch (Throwable c) {
            // The step reached and the error message are joined with CRLF for ShowStatusToast to
            // show.
            activity.importStep = activity.importStep + "\r\n" + c.getLocalizedMessage();
            activity.runOnUiThread(new ShowStatusToast(activity));
        }
        // Sits outside the try, so it is posted after either outcome.
        activity.runOnUiThread(() -> activity.finishImport());
    }
}

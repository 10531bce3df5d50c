/*
 * Builds a KLIC zip in memory, hands it to the main screen as the import screen's answer, waits
 * for the background import, then checks the point records, the polyline entry, the out-of-bounds
 * count and the layer names it produced. start() places the geoid data under the app's files
 * directory, builds the main screen and waits until rastersBezig clears; stop() waits until
 * importLopend clears before tearing the activity down. Both waits, and the wait in the test
 * itself, go through waitWhile, which alternates running main-looper tasks with short sleeps so
 * worker threads can progress.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.DocumentsContract;
import eu.zalnezo.apglossurveywizard.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import standin.Folders;

/**
 * A KLIC delivery from the import screen: the zip of GML (IMKL) files lands in the
 * project, its RD coordinates converted with the app's RD system.
 */
@RunWith(RobolectricTestRunner.class)
public class KlicImportTest {
  // Amersfoort, the origin of RD (155000, 463000), in WGS84
  private static final double LAT = 52.1551744, LON = 5.38720621;

  /**
   * JUnit creates this folder before each test and deletes it afterwards; it holds the zip the
   * import reads.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private ActivityController<Zalnezo_HST> controller;
  private Zalnezo_HST hst;

  @Before
  public void start() throws Exception {
    // Only the static click time is reset here; the marker click time is not touched by this test.
    Zalnezo_HST.lastClickTime = 0;
    Robolectric.setupContentProvider(Folders.class, Folders.AUTHORITY);
    File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data");
    data.mkdirs();
    // The geoid file is copied into files/data before the activity is built, so it is already
    // there when the main screen starts.
    Files.copy(new File("src/test/resources/downloads/data_world_zero_geoid.txt").toPath(), new File(data, "data_world_zero_geoid.txt").toPath());
    controller = Robolectric.buildActivity(Zalnezo_HST.class).setup();
    hst = controller.get();
    waitWhile(() -> hst.rastersBezig);
  }

  @After
  public void stop() throws Exception {
    // Teardown happens only after the import reports it is done.
    waitWhile(() -> hst.importLopend);
    controller.pause().stop().destroy();
  }

  /**
   * Polls every 25 ms, running main-looper tasks between polls, until busy reports false or 120 s
   * have passed. A final idle drains anything the worker posted as it finished, and the assertion
   * turns a timeout into a test failure.
   */
  private static void waitWhile(BooleanSupplier busy) throws InterruptedException {
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); busy.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse("still busy", busy.getAsBoolean());
  }

  @Test
  public void aKlicZipFromTheImportScreenLandsInTheProjectConvertedFromRd() throws Exception {
    // Four features: a Kabelbed line with two RD vertices, a Mantelbuis point whose srsName sits
    // on the feature element rather than on its geometry, an Annotatie point with a third
    // coordinate, and a point in EPSG:4326. The test expects two points, one line and one count as
    // outside.
    String gml = "<?xml version=\"1.0\"?><imkl:FeatureCollection xmlns:imkl=\"http://www.geostandaarden.nl/imkl/2015/wion/1.2\""
        + " xmlns:gml=\"http://www.opengis.net/gml/3.2\"><gml:featureMember><imkl:Kabelbed gml:id=\"k1\" >"
        + "<imkl:ligging><gml:LineString srsName=\"urn:ogc:def:crs:EPSG::28992\" srsDimension=\"2\"><gml:posList>155000 463000 155000 463100</gml:posList>"
        + "</gml:LineString></imkl:ligging></imkl:Kabelbed></gml:featureMember>"
        + "<gml:featureMember><imkl:Mantelbuis srsName=\"EPSG:28992\"><imkl:ligging><gml:Point><gml:pos>155000 463000</gml:pos></gml:Point></imkl:ligging></imkl:Mantelbuis></gml:featureMember>"
        + "<gml:featureMember><imkl:Annotatie><imkl:ligging><gml:Point srsName=\"EPSG:28992\"><gml:pos>155100 463000 2.5</gml:pos></gml:Point></imkl:ligging></imkl:Annotatie></gml:featureMember>"
        // another system: left out and counted as outside
        + "<gml:featureMember><imkl:Kabelbed><imkl:ligging><gml:Point srsName=\"EPSG:4326\"><gml:pos>52 5</gml:pos></gml:Point></imkl:ligging></imkl:Kabelbed></gml:featureMember>"
        + "</imkl:FeatureCollection>";
    // The zip also holds a PDF entry next to the GML, and the assertions expect records only from
    // the GML features.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      zip.putNextEntry(new ZipEntry("GI_gebiedsinformatielevering.xml"));
      zip.write(gml.getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("Levering.pdf"));
      zip.write("%PDF".getBytes(StandardCharsets.UTF_8));
    }
    File file = folder.newFile("Levering_24O0001.zip");
    Files.write(file.toPath(), bytes.toByteArray());

    // the import screen's Klic answer: the launching intent with the zip's name and uri
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_importeren);
    // The request code proves the answer is routed to the import handler of the main screen.
    IntentForResult started = shadowOf(hst).getNextStartedActivityForResult();
    assertEquals(Zalnezo_HST.RC_IMPORTEREN, started.requestCode);
    // The extras copy the import screen's result: file and display name, a document URI built from
    // the folder tree, the tree URI itself, the plain path, the type Klic, a maximum size and an
    // empty WMS layer.
    Intent answer = new Intent(started.intent).putExtra("bestandsnaam", file.getName()).putExtra("bestand", file.getName())
        .putExtra("uri", DocumentsContract.buildDocumentUriUsingTree(Folders.tree(folder.getRoot()), file.getPath()).toString())
        .putExtra("urimap", Folders.tree(folder.getRoot()).toString()).putExtra("pad", folder.getRoot().getPath())
        .putExtra("importeertype", "Klic").putExtra("maximale_grootte", "0").putExtra("WMSlaag", "");
    shadowOf(hst).receiveResult(started.intent, Activity.RESULT_OK, answer);
    waitWhile(() -> hst.importLopend);

    // The two point records come in document order, Mantelbuis before Annotatie; the EPSG:4326
    // point adds no record.
    assertEquals(2, hst.pointRecords.size());
    String[] first = hst.pointRecords.get(0).split("\\|", -1);
    // Splitting with limit -1 keeps trailing empty fields, so the count of 14 includes fields left
    // empty.
    assertEquals(14, first.length);
    assertEquals("Mantelbuis", first[1]);
    // RD (155000, 463000) must convert to the Amersfoort latitude and longitude within 1e-5
    // degrees.
    assertEquals(LAT, Double.parseDouble(first[2]), 1e-5);
    assertEquals(LON, Double.parseDouble(first[3]), 1e-5);
    String[] second = hst.pointRecords.get(1).split("\\|", -1);
    assertEquals("Annotatie", second[1]);
    assertEquals(LAT, Double.parseDouble(second[2]), 1e-5);
    // 155100 is 100 m east; at about 52.16° N a degree of longitude is about 68 km, so 100 m adds
    // about 0.00146°, which is more than the 0.001 the test requires.
    assertTrue(Double.parseDouble(second[3]) > LON + 0.001); // 100 m east
    assertEquals(1, hst.polylineEntries.size());
    // Field 0 holds the layer name and field 1 the vertices joined by '^', each written as
    // lat*lon.
    String[] line = hst.polylineEntries.get(0).split("\\|", -1);
    assertEquals("Kabelbed", line[0]);
    String[] ends = line[1].split("\\^");
    assertEquals(2, ends.length);
    assertEquals(LAT, Double.parseDouble(ends[0].split("\\*")[0]), 1e-5);
    assertEquals(LON, Double.parseDouble(ends[0].split("\\*")[1]), 1e-5);
    // 463100 is 100 m north; about 111 km per degree of latitude gives about 0.0009°, which is
    // above the 0.0008 threshold.
    assertTrue(Double.parseDouble(ends[1].split("\\*")[0]) > LAT + 0.0008); // 100 m north
    // The EPSG:4326 feature is the single one counted as outside.
    assertEquals(1, hst.outOfBoundsCount);
    // A layer named after the feature type exists after the import.
    assertTrue(hst.laagnamen().contains("Kabelbed"));
  }
}

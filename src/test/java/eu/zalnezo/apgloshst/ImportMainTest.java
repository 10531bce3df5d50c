/*
 * Starts the main activity once per test with a geoid data file copied in. Each import then goes
 * through open, which writes the file into a temporary folder, clicks the menu item and declines
 * to save. It answers the started request with the file's document URI and the layout extras, and
 * waits until importLopend clears. The points, lines, arcs, polylines, polygons and layers that
 * the main activity holds are then checked field by field. Imports pile up in the one activity of
 * a test, so later checks index past what earlier imports added, and point numbers continue from
 * the highest number seen.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.DocumentsContract;
import eu.zalnezo.apglossurveywizard.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.Folders;

/**
 * The main screen's side of opening and importing files: the menu starts the open or
 * import screen, and the file of its answer lands in the project, converted from the file's
 * system (here WGS84 / UTM zone 31N, where easting 500000 lies on 3 degrees east).
 */
@RunWith(RobolectricTestRunner.class)
public class ImportMainTest {
  /**
   * Key and value pairs for country, ellipsoid, coordinate system and scale factor, as the
   * settings screens return them; appended to an answer, they make the conversion use UTM zone 31N
   * with no height change.
   */
  private static final String[] UTM31N = {"land", "World", "ellipsoid", "WGS84", "coordinatenstelsel", "UTM31N/no height conversion", "vermenigvuldigingsfactor", "1"};
  // latitude 52 degrees north on the central meridian
  private static final String N52 = "5761038.21";

  /**
   * The folder the imported files are written to and the tree that their document URIs point into.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private Zalnezo_HST hst;

  @Before
  public void start() throws Exception {
    // Registers Folders under its authority so the document URIs in each answer resolve.
    Robolectric.setupContentProvider(Folders.class, Folders.AUTHORITY);
    File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data");
    data.mkdirs();
    // The geoid file is copied before the activity is built, so it is in place when the activity
    // starts.
    Files.copy(new File("src/test/resources/downloads/data_world_zero_geoid.txt").toPath(), new File(data, "data_world_zero_geoid.txt").toPath());
    hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
    // Startup work must finish before any menu is used.
    waitWhile(() -> hst.rastersBezig);
  }

  private void waitWhile(java.util.function.BooleanSupplier busy) throws InterruptedException {
    // Idles, then sleeps 25 ms each round, and idles once more after the loop, so the last posted
    // step has run before the final check.
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); busy.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse("still busy", busy.getAsBoolean());
  }

  /** Picks a menu item, as the open dialog does answers "don't save", and gives the screen's answer. */
  private Intent open(int menuItem, int requestCode, String name, String text, String... extras) throws Exception {
    return open(menuItem, requestCode, name, text.getBytes(StandardCharsets.UTF_8), extras);
  }

  private Intent open(int menuItem, int requestCode, String name, byte[] content, String... extras) throws Exception {
    // Each call needs a name not yet used in this test, since TemporaryFolder.newFile throws on a
    // file that already exists.
    File file = folder.newFile(name);
    Files.write(file.toPath(), content);
    shadowOf(hst).clickMenuItem(menuItem);
    AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
    // The save question only shows when it is open; its negative button answers "don't save".
    if (question != null && question.isShowing()) {
      question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
    IntentForResult started = shadowOf(hst).getNextStartedActivityForResult();
    // Fails if the menu item started a different screen, judged by its request code.
    assertEquals(requestCode, started.requestCode);
    // Starting from a copy of the started intent sends back the extras the main activity put in,
    // as the real screen would. The file's name and its document URI inside the tree are added to
    // them.
    Intent answer = new Intent(started.intent).putExtra("naam", name)
        .putExtra("uri", DocumentsContract.buildDocumentUriUsingTree(Folders.tree(folder.getRoot()), file.getPath()).toString());
    for (int i = 0; i < extras.length; i += 2) {
      answer.putExtra(extras[i], extras[i + 1]);
    }
    shadowOf(hst).receiveResult(started.intent, Activity.RESULT_OK, answer);
    waitWhile(() -> hst.importLopend);
    // The started intent is returned so tests can check what the main activity sent to the screen.
    return started.intent;
  }

  private Intent open(String name, String text, String... layout) throws Exception {
    // The coordinate settings and the layout extras go into one array of pairs, the settings
    // first.
    String[] extras = new String[UTM31N.length + layout.length];
    System.arraycopy(UTM31N, 0, extras, 0, UTM31N.length);
    System.arraycopy(layout, 0, extras, UTM31N.length, layout.length);
    return open(R.id.MNI_HST_openen, Zalnezo_HST.RC_OPENEN, name, text, extras);
  }

  private static void assertPoint(String number, String layer, double lat, double lon, double height, String record) {
    // The -1 limit keeps trailing empty fields, so every point record splits into exactly 14. A
    // tolerance of 1e-6 degrees is about 0.1 m, and heights are checked to 1 mm.
    String[] f = record.split("\\|", -1);
    assertEquals(record, 14, f.length);
    assertEquals(number + "|" + layer, f[0] + "|" + f[1]);
    assertEquals(lat, Double.parseDouble(f[2]), 1e-6);
    assertEquals(lon, Double.parseDouble(f[3]), 1e-6);
    assertEquals(height, Double.parseDouble(f[4]), 1e-3);
  }

  @Test
  public void aCsvAndATxtFromTheOpenScreenLandInTheProjectConverted() throws Exception {
    // Semicolon fields with comma decimals and one header line to skip; columns count from 1. The
    // blank line gives no point, so the four data lines give three points, numbered 1, 2 and 7.
    Intent asked = open("points.csv", "nr;x;y;z;laag\n1;500000,00;" + N52.replace('.', ',') + ";1,50;grens\n2;500000,00;5872000,00;1,60;grens\n\n7;500000;" + N52.replace('.', ',') + ";2;sloot\n",
        "scheidingsteken", ";", "decimaalteken", ",", "overslaan", "ja", "kolom_puntnummer", "1", "kolom_x", "2", "kolom_y", "3", "kolom_z", "4", "kolom_laagnaam", "5");
    // The main activity sent doel=data and a scale factor of 1.0 to the open screen.
    assertEquals("data", asked.getStringExtra("doel"));
    assertEquals("1.0", asked.getStringExtra("vermenigvuldigingsfactor"));
    List<String> points = hst.pointRecords;
    assertEquals(3, points.size());
    assertPoint("1", "grens", 52.0, 3.0, 1.5, points.get(0));
    // Point 2 lies 5872000 − 5761038.21 = 110961.79 m north of 52°, roughly one degree of
    // latitude, so its latitude passes 52.99 on the same 3° E meridian.
    assertEquals(3.0, Double.parseDouble(points.get(1).split("\\|")[3]), 1e-6);
    assertTrue(Double.parseDouble(points.get(1).split("\\|")[2]) > 52.99);
    assertPoint("7", "sloot", 52.0, 3.0, 2.0, points.get(2));
    // Layer names come joined by &; layer 0 leads, followed by the layers in the order the file
    // named them.
    assertEquals("0|grens|sloot", hst.laagnamen().replace('&', '|'));

    // no point number column: the numbers go on from the highest one; runs of spaces part the columns
    open("points.txt", "500000.00   " + N52 + " 3.25 boom\n", "scheidingsteken", " ", "decimaalteken", ".",
        "kolom_x", "1", "kolom_y", "2", "kolom_z", "3", "kolom_laagnaam", "4");
    assertEquals(4, points.size());
    assertPoint("8", "boom", 52.0, 3.0, 3.25, points.get(3));
    assertEquals("9", Zalnezo_HST.pointNumberView.getText().toString());

    // a header line the txt screen let through is left out; a leading space parts no column
    open("header.txt", "x y z\n  500000.00 " + N52 + " 3.5\n", "scheidingsteken", " ", "decimaalteken", ".",
        "overslaan", "ja", "kolom_x", "1", "kolom_y", "2", "kolom_z", "3");
    assertEquals(5, points.size());
    assertPoint("9", "0", 52.0, 3.0, 3.5, points.get(4));
  }

  @Test
  public void aMalformedLineStopsTheFileWithTheAppsMessage() throws Exception {
    // The second line's easting holds a letter O, so reading stops there: the first point is kept,
    // the third line is never read, and a toast names the file and the bad value. overslaan is
    // nee, so the first line counts as data.
    open("bad.csv", "1;500000.00;" + N52 + ";1.50\n2;5000O0.00;" + N52 + ";1.60\n3;500000.00;" + N52 + ";1.70\n",
        "scheidingsteken", ";", "decimaalteken", ".", "overslaan", "nee", "kolom_puntnummer", "1", "kolom_x", "2", "kolom_y", "3", "kolom_z", "4");
    assertEquals(1, hst.pointRecords.size());
    String toast = ShadowToast.getTextOfLatestToast();
    assertTrue(toast, toast.startsWith("csv bestand openen ") && toast.contains("bad.csv") && toast.contains("5000O0.00"));
  }

  @Test
  public void aDxfFromTheImportScreenAndKmlKmzShpXmlXyzFilesLandToo() throws Exception {
    // A LINE on kabel runs from 52° N to about 53° N, with heights 1 and 2. A closed LWPOLYLINE
    // (70 = 1) of three vertices lies on perceel. An ARC of radius 100 m runs from 0 to 90 degrees
    // around 52° N, 3° E.
    String dxf = "0\nSECTION\n2\nHEADER\n9\n$EXTMIN\n10\n0.0\n20\n0.0\n0\nENDSEC\n0\nSECTION\n2\nENTITIES\n"
        + "0\nLINE\n8\nkabel\n10\n500000.0\n20\n" + N52 + "\n30\n1.0\n11\n500000.0\n21\n5872000.0\n31\n2.0\n"
        + "0\nLWPOLYLINE\n8\nperceel\n70\n1\n10\n500000.0\n20\n" + N52 + "\n10\n500100.0\n20\n" + N52 + "\n10\n500100.0\n20\n5761138.21\n"
        + "0\nARC\n8\nkabel\n10\n500000.0\n20\n" + N52 + "\n30\n0.0\n40\n100.0\n50\n0.0\n51\n90.0\n0\nENDSEC\n0\nEOF\n";
    Intent asked = open(R.id.MNI_HST_importeren, Zalnezo_HST.RC_IMPORTEREN, "plan.dxf", dxf, UTM31N);
    assertEquals("World", asked.getStringExtra("land"));
    assertEquals(1, hst.lineRecords.size());
    // A line record has ten fields: the layer, then latitude, longitude and height of the start
    // and then of the end, then three empty fields.
    String[] line = hst.lineRecords.get(0).split("\\|", -1);
    assertEquals(10, line.length);
    assertEquals("kabel", line[0]);
    assertEquals(52.0, Double.parseDouble(line[1]), 1e-6);
    assertEquals(3.0, Double.parseDouble(line[5]), 1e-6);
    assertEquals(2.0, Double.parseDouble(line[6]), 1e-3);
    assertEquals(1, hst.polygonRecords.size());
    String[] arc = hst.arcRecords.get(0).split("\\|", -1); // begin east of the centre, end 100 m north of it
    // An arc record holds begin, middle and end as latitude, longitude and height after the layer.
    // The begin at 0 degrees lies 100 m east, about 100 / 68535 ≈ 0.00146 degrees of longitude at
    // 52° N, so it passes 3.001. The end lies 100 m north, about 100 / 111250 degrees of latitude.
    assertEquals(13, arc.length);
    assertTrue(Double.parseDouble(arc[2]) > 3.001);
    assertEquals(52.0 + 100 / 111250.0, Double.parseDouble(arc[7]), 1e-5);
    // Vertices are joined by ^, so three of them split into three parts.
    assertEquals(3, hst.polygonRecords.get(0).split("\\|")[1].split("\\^").length);
    assertEquals("0|kabel|perceel", hst.laagnamen().replace('&', '|'));

    // KML gives longitude,latitude,height, while the polyline entry stores
    // latitude*longitude*height per vertex, joined by ^. The placemark name becomes the layer, and
    // its description goes in field 4.
    open("area.kml", "<kml><Document><Folder><Placemark><name>wegen</name><description>A1</description><LineString><coordinates>4.5,52.1,0 4.6,52.2,0 4.7,52.2,0"
        + "</coordinates></LineString></Placemark></Folder></Document></kml>");
    assertEquals(1, hst.polylineEntries.size());
    assertEquals("wegen|52.1*4.5*0^52.2*4.6*0^52.2*4.7*0|||A1", hst.polylineEntries.get(0));

    // A KMZ is built in memory as a zip holding doc.kml; its two-point line becomes a line record,
    // not a polyline entry.
    java.io.ByteArrayOutputStream kmz = new java.io.ByteArrayOutputStream();
    try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(kmz)) {
      zip.putNextEntry(new java.util.zip.ZipEntry("doc.kml"));
      zip.write("<kml><Placemark><name>hek</name><LineString><coordinates>4.5,52.1 4.6,52.1</coordinates></LineString></Placemark></kml>".getBytes(StandardCharsets.UTF_8));
    }
    open(R.id.MNI_HST_openen, Zalnezo_HST.RC_OPENEN, "map.kmz", kmz.toByteArray());
    assertEquals("hek|52.1|4.5|0|52.1|4.6|0|||", hst.lineRecords.get(1));

    // a shapefile of one polyline record: a part of two points (a line) and one of three
    double[] xy = {500000, 5761038.21, 500000, 5872000, 500000, 5761038.21, 500100, 5761038.21, 500100, 5761138.21};
    // A 100-byte file header, an 8-byte record header and 52 bytes of polyline content come before
    // 16 bytes per point. Lengths are counted in 16-bit words, so the file length is capacity / 2.
    java.nio.ByteBuffer shp = java.nio.ByteBuffer.allocate(100 + 8 + 52 + 16 * 5);
    // The file code, file length, record number and record content length are big-endian, the
    // ByteBuffer default.
    shp.putInt(0, 9994).putInt(24, shp.capacity() / 2).putInt(100, 1).putInt(104, (52 + 16 * 5) / 2);
    // After the switch to little-endian come the version, shape type 3 (polyline) in both the file
    // header and the record, two parts and five points. The parts start at points 0 and 2, so the
    // first part has two points and the second has three. Points follow from byte 160.
    shp.order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 3).putInt(108, 3).putInt(144, 2).putInt(148, 5).putInt(152, 0).putInt(156, 2);
    for (int i = 0; i < xy.length; i++) {
      shp.putDouble(160 + 8 * i, xy[i]);
    }
    // The file name without .shp becomes the layer; the two-point part lands as a line record and
    // the three-point part as a polyline entry.
    open(R.id.MNI_HST_openen, Zalnezo_HST.RC_OPENEN, "kavel.shp", shp.array(), UTM31N);
    String[] shpLine = hst.lineRecords.get(2).split("\\|", -1);
    assertEquals("kavel", shpLine[0]);
    assertEquals(52.0, Double.parseDouble(shpLine[1]), 1e-6);
    assertEquals(3.0, Double.parseDouble(shpLine[5]), 1e-6);
    assertEquals(3, hst.polylineEntries.get(1).split("\\|")[1].split("\\^").length);

    // A LandXML point gives northing, easting and height in its text, and its name and code give
    // number and layer. It is the first point record of this test, so it sits at index 0.
    open("survey.xml", "<LandXML><CgPoints><CgPoint name=\"40\" code=\"put\" desc=\"deksel\">" + N52 + " 500000 4.5</CgPoint></CgPoints><PlanFeatures>"
        + "<PlanFeature name=\"rand\"><CoordGeom><Line><Start>" + N52 + " 500000 0</Start><End>5872000 500000 0</End></Line></CoordGeom></PlanFeature></PlanFeatures></LandXML>");
    assertPoint("40", "put", 52.0, 3.0, 4.5, hst.pointRecords.get(0));
    assertEquals("rand", hst.lineRecords.get(3).split("\\|")[0]);

    // a project of shapefiles: its file list names the shapefile in the project's own folder
    Files.write(new File(folder.newFolder("proj"), "sloten.shp").toPath(), shp.array());
    open("proj.xml", "<prj><vrs>1</vrs><crs>UTM31N</crs><fls><fle><nme>sloten</nme><clr>5</clr></fle></fls></prj>", UTM31N);
    assertEquals("sloten", hst.polylineEntries.get(2).split("\\|")[0]);
    // The layer takes the file's nme as its name and clr 5 as its colour.
    assertTrue(hst.layers.contains("sloten|5|Continuous|By Default||aan"));

    // A tab-separated xyz point takes the number after 40 and goes to layer 0.
    open("points.xyz", "500000.0\t" + N52 + "\t1.5\n", UTM31N);
    assertPoint("41", "0", 52.0, 3.0, 1.5, hst.pointRecords.get(1));
  }
  @Test
  public void aProjectFileAsTheAppWritesItComesBackWhole() throws Exception {
    // Records in the app's own field layout, so a round trip must give them back unchanged.
    String layer = "grens|1|Continuous|By Default||aan", point = "5|grens|52.1|4.9|1.2|0|0|0|MP||-|||paal";
    String line = "grens|52.1|4.9|0|52.2|4.9|0|||", arc = "grens|52.1|4.9|0|52.15|4.95|0|52.2|4.9|0|||";
    String polyline = "sloot|52.1*4.9*0^52.2*4.9*0^52.2*5.0*0|||", area = "perceel|52.1*4.9*0^52.2*4.9*0^52.2*5.0*0|||";
    StringBuilder file = new StringBuilder();
    // The builder receives the project text in the app's own format; only points, lines, arcs,
    // polylines, areas and layers are filled, and the other sections are passed null.
    HLP_BST_bestandsfuncties.writeBstFile(hst, file, "plan", point, null, null, null, null, null, "World", "WGS84", "", 0, "0", 0, null, null, null,
        line, arc, polyline, null, area, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, layer,
        null, null, null, null, null, null, null, null, null, null, null, "m", null);
    open("plan.agl", file.toString(), "blocks_overschrijven", "nee");
    // The polyline and area layers, absent from the file's layer list, are added with colour 7
    // after the listed layer.
    assertEquals(List.of(Zalnezo_HST.LAAG_0, layer, "sloot|7|Continuous|By Default||aan", "perceel|7|Continuous|By Default||aan"), hst.layers); // the project starts with layer 0
    assertEquals(List.of(point), hst.pointRecords);
    assertEquals(List.of(line), hst.lineRecords);
    assertEquals(List.of(arc), hst.arcRecords);
    assertEquals(List.of(polyline), hst.polylineEntries);
    assertEquals(List.of(area), hst.polygonRecords);
    // The next number follows the highest imported point, 5.
    assertEquals("6", Zalnezo_HST.pointNumberView.getText().toString());

    StringBuilder alc = new StringBuilder();
    // An ALC export of one point, numbered 9, is read back as a new file.
    HLP_BST_bestandsfuncties.buildExportFile(hst, alc, ".alc", "9|paal|52.3|4.8|1.1|0|0|0|MP|RTK^12^1.8|-|||merk", "", "", "", "");
    open("points.alc", alc.toString());
    // The point comes back with its "-" field empty; every other field matches.
    assertEquals("9|paal|52.3|4.8|1.1|0|0|0|MP|RTK^12^1.8||||merk", hst.pointRecords.get(1));
    // 10 follows the imported 9.
    assertEquals("10", Zalnezo_HST.pointNumberView.getText().toString());

    // A localization point's latitude, longitude and ellipsoid height become point 10.
    open("site.loc", "<lcp><table><record id=\"Localization Points\"><record id=\"A\"><value name=\"Lat\" value=\"52.1\"/>"
        + "<value name=\"Lon\" value=\"4.9\"/><value name=\"Ellipsoid_Elv\" value=\"40.1\"/><value name=\"Local_X\" value=\"100\"/></record></record></table></lcp>");
    assertPoint("10", "Fieldkit LCP", 52.1, 4.9, 40.1, hst.pointRecords.get(2));
  }
  @Test
  public void a3dtPlacesItsObjectsFromTheGivenOrigin() throws Exception {
    // 3DT objects carry local metres, so the coordinate system is set directly. The origin is
    // given as easting 500000 and northing N52, which is 52° N, 3° E.
    hst.coordinatenstelselInstellen("World", "WGS84", "UTM31N/no height conversion");
    open("field.3dt", "CompassAngle=0\nPrintScaleWorld=1\nRulerOrigin=0,0,0\n[Class]=Paal\nPos=0,0,0\n[Class]=Terrain\nPos=5,0,5\n"
        + "[Class]=Hek\nClosed=0\nP0=0,0,0\nP1=0,0,100\n[Class]=END_OBJECTS\n", "lagen3dt", "Paal&Hek&Terrain", "xcoordinaat", "500000", "ycoordinaat", N52);
    assertEquals(3, hst.pointRecords.size()); // the terrain is left out
    assertPoint("1", "Paal", 52.0, 3.0, 0, hst.pointRecords.get(0));
    String[] fence = hst.polylineEntries.get(0).split("\\|")[1].split("\\^");
    assertEquals("Hek", hst.polylineEntries.get(0).split("\\|")[0]);
    // Each vertex is latitude*longitude*height. P1 at 0,0,100 lies 100 m north, about 0.000899
    // degrees of latitude, so its third coordinate points north when the compass angle is 0.
    assertEquals(52.0 + 100 / 111250.0, Double.parseDouble(fence[1].split("\\*")[0]), 1e-5); // 100 m north

    // a compass angle of 90 degrees turns the same fence a quarter: 100 m east
    open("turned.3dt", "CompassAngle=90\nPrintScaleWorld=1\nRulerOrigin=0,0,0\n[Class]=Hek\nClosed=0\nP0=0,0,0\nP1=0,0,100\n[Class]=END_OBJECTS\n",
        "lagen3dt", "Hek", "xcoordinaat", "500000", "ycoordinaat", N52);
    fence = hst.polylineEntries.get(1).split("\\|")[1].split("\\^");
    // Turned by 90 degrees, the same 100 m runs east instead, about 100 / 68535 ≈ 0.00146 degrees
    // of longitude at 52° N.
    assertEquals(3.0 + 100 / 68535.0, Double.parseDouble(fence[1].split("\\*")[1]), 1e-5);
  }

  /** A point typed on the manual screen, from the main menu. */
  private void manualPoint() {
    // Builds the manual screen from the intent the menu started, adds a point with whatever the
    // screen shows by default, then passes its result back.
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_handmatig);
    IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    ACT_handmatig_punt_toevoegen screen = Robolectric.buildActivity(ACT_handmatig_punt_toevoegen.class, asked.intent).setup().get();
    screen.findViewById(R.id.BTN_APT_toevoegen).performClick();
    shadowOf(hst).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
  }

  /** One rule for the next number: a manual point after an imported DXF takes the next free one. */
  @Test
  public void aManualPointAfterAnImportTakesTheNextFreeNumber() throws Exception {
    // The first manual point gets 1, the two DXF points get 2 and 3, and the second manual point
    // gets 4, so the number field then offers 5.
    manualPoint();
    String point = "0\nPOINT\n8\nput\n10\n500000\n20\n" + N52 + "\n30\n1\n";
    open(R.id.MNI_HST_importeren, Zalnezo_HST.RC_IMPORTEREN, "points.dxf", "0\nSECTION\n2\nENTITIES\n" + point + point + "0\nENDSEC\n0\nEOF\n", UTM31N);
    manualPoint();
    StringBuilder numbers = new StringBuilder();
    for (String p : hst.pointRecords) {
      numbers.append(p.split("\\|")[0]).append(' ');
    }
    assertEquals("1 2 3 4 ", numbers.toString());
    assertEquals("5", Zalnezo_HST.pointNumberView.getText().toString());
  }
}

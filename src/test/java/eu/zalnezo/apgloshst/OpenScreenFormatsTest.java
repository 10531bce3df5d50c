package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import app.listeners.TinImportActivity;
import eu.zalnezo.apglossurveywizard.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.IntStream;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.Folders;

/**
 * Files opened from the start (menu Openen, the picked folder, the file, OK, and the
 * file's settings screen where it has one), each answer handed on as the screens give it. Three
 * points at 52.00/3.00, 52.01/3.01 and 52.02/3.00 (heights 1.5, 2.25, 3.0); their WGS84 / UTM zone
 * 31N coordinates below were computed apart (Krueger series).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenScreenFormatsTest {
  static final String[] UTM = {"500000.000 5761038.213", "500686.352 5762150.489", "500000.000 5763262.673"};
  static final double[][] WGS = {{52.0, 3.0, 1.5}, {52.01, 3.01, 2.25}, {52.02, 3.0, 3.0}};
  static final String UTM31N = "UTM31N/no height conversion";

  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private Zalnezo_HST hst;

  @Before
  public void start() throws Exception {
    Robolectric.setupContentProvider(Folders.class, Folders.AUTHORITY);
    hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
    waitFor(() -> !hst.rastersBezig);
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); !done.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("timed out", done.getAsBoolean());
  }

  /** The geoid the World grids need, as the download server leaves it in files/data. */
  private File downloaded() throws Exception {
    File geoid = new File(hst.getFilesDir(), "data/data_world_zero_geoid.txt");
    geoid.getParentFile().mkdirs();
    Files.copy(new File("src/test/resources/downloads/data_world_zero_geoid.txt").toPath(), geoid.toPath());
    return geoid;
  }

  /** The main screen's system as its settings screen's answer makes it. */
  private void system(String name) throws Exception {
    hst.instellingen.put("coordinatenstelsel", name);
    hst.instellingenToepassen();
    waitFor(() -> !hst.rastersBezig);
  }

  private IntentForResult asked(Activity from, int requestCode) {
    IntentForResult next;
    do {
      next = shadowOf(from).getNextStartedActivityForResult();
      assertNotNull("nothing asked under " + requestCode, next);
    } while (next.requestCode != requestCode); // the wait screens come between
    return next;
  }

  private IntentForResult openen;

  /** Menu Openen ("don't save"), the folder picked, the file chosen, OK: the open screen. */
  private ACT_openen choose(String name, String text) throws Exception {
    Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_openen);
    AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
    if (save != null && save.isShowing()) {
      save.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
    openen = asked(hst, Zalnezo_HST.RC_OPENEN);
    ACT_openen open = Robolectric.buildActivity(ACT_openen.class, openen.intent).setup().get();
    if (openen.intent.getStringExtra("mapuri").isEmpty()) { // a folder shown already is scanned and kept, as a person keeps it
      open.mapNameLabel.performClick();
      shadowOf(open).receiveResult(asked(open, 3).intent, Activity.RESULT_OK, new Intent().setData(Folders.tree(folder.getRoot())));
    }
    Spinner files = open.fileNameSpinner;
    // the scan's list, once its adapter is on the spinner (the list is made before the adapter is posted)
    java.util.function.IntSupplier at = () -> IntStream.range(0, files.getCount()).filter(i -> name.equals(files.getItemAtPosition(i))).findFirst().orElse(-1);
    waitFor(() -> at.getAsInt() >= 0);
    files.setSelection(at.getAsInt(), false);
    shadowOf(Looper.getMainLooper()).idle();
    open.okButton.performClick();
    return open;
  }

  /** The settings screen the open screen started under requestCode, as Android starts it. */
  private <T extends Activity> T settings(ACT_openen open, int requestCode, Class<T> screen) {
    IntentForResult asked = asked(open, requestCode);
    assertEquals(screen.getName(), asked.intent.getComponent().getClassName());
    screenAsked = asked;
    return Robolectric.buildActivity(screen, asked.intent).setup().get();
  }

  private IntentForResult screenAsked;

  /** The settings screen's answer to the open screen, and the open screen's to the main screen. */
  private void land(ACT_openen open, Activity screen) throws Exception {
    if (screen != null) {
      assertTrue("settings refused: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
      shadowOf(open).receiveResult(screenAsked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
    assertTrue("open screen still open: " + ShadowToast.getTextOfLatestToast(), open.isFinishing());
    shadowOf(hst).receiveResult(openen.intent, shadowOf(open).getResultCode(), shadowOf(open).getResultIntent());
    waitFor(() -> !hst.importLopend);
  }

  private void open(String name, String text) throws Exception {
    land(choose(name, text), null);
  }

  /** The last records of that list hold the points (fields lat, lon, h from index first) in order. */
  private static void assertAt(List<String> records, int first, int... points) {
    assertTrue(records.toString(), records.size() >= points.length);
    for (int i = 0; i < points.length; i++) {
      String[] f = records.get(records.size() - points.length + i).split("[|*^]", -1);
      double[] p = WGS[points[i]];
      assertEquals(records.toString(), p[0], Double.parseDouble(f[first]), 1e-7);
      assertEquals(records.toString(), p[1], Double.parseDouble(f[first + 1]), 1e-7);
      assertEquals(records.toString(), p[2], Double.parseDouble(f[first + 2]), 1e-3);
    }
  }

  /** The line of the points 0 and 1 and the area (or closed polyline) of all three, on their layers. */
  private void assertLineAndArea(List<String> areas, String areaLayer, double... areaHeights) {
    String line = hst.lineRecords.get(hst.lineRecords.size() - 1);
    assertTrue(line, line.startsWith("grens|") && line.endsWith("|sloot"));
    String[] a = line.split("\\|"), v = areas.get(areas.size() - 1).split("\\|")[1].split("[*^]");
    assertEquals(areaLayer, areas.get(areas.size() - 1).split("\\|")[0]);
    for (int i = 0; i < 6; i++) {
      assertEquals(line, WGS[i / 3][i % 3], Double.parseDouble(a[1 + i]), 1e-7);
    }
    for (int i = 0; i < 9; i++) {
      assertEquals(areas.toString(), i % 3 == 2 ? areaHeights[0] : WGS[i / 3][i % 3], Double.parseDouble(v[i]), 1e-7);
    }
  }

  @Test
  public void theFilesTheOpenScreenNamesByNameAndFolderLand() throws Exception {
    downloaded();
    system(UTM31N);
    // .agp: the project file in the main screen's system (x east, y north)
    String ar = UTM[0].replace(' ', '*') + "*0^" + UTM[1].replace(' ', '*') + "*0^" + UTM[2].replace(' ', '*') + "*0";
    open("plan.agp", "ly;grens|1|Continuous|By Default||aan\npt;1|grens|" + UTM[0].replace(' ', '|') + "|1.5|0|0|0|MP||-|||\npt;2|grens|"
        + UTM[1].replace(' ', '|') + "|2.25|0|0|0|MP||-|||\nln;grens|" + UTM[0].replace(' ', '|') + "|1.5|" + UTM[1].replace(' ', '|')
        + "|2.25|||sloot\nar;perceel|" + ar + "|||\n");
    assertAt(hst.pointRecords, 2, 0, 1);
    assertEquals("1|grens", hst.pointRecords.get(0).substring(0, 7));
    assertLineAndArea(hst.polygonRecords, "perceel", 0);

    // .bca: the project's records in WGS84 behind "pt|", "ln|", "ar|", empty fields at the end too
    open("plan.bca", "pt|7|grens|52.02|3.0|3.0|0|0|0|MP||-|||\nln|grens|52.0|3.0|1.5|52.01|3.01|2.25|||sloot\n"
        + "ar|vlak|52.0*3.0*0^52.01*3.01*0^52.02*3.0*0|||\n");
    assertAt(hst.pointRecords, 2, 2);
    assertLineAndArea(hst.polygonRecords, "vlak", 0);

    // .kml (WGS84, lon,lat,h): a point named by its number, a line, an area as a closed polyline
    open("kaart.kml", "<kml><Placemark><name>8</name><Point><coordinates>3.01,52.01,2.25</coordinates></Point></Placemark><Placemark><name>grens"
        + "</name><description>sloot</description><LineString><coordinates>3.0,52.0,1.5 3.01,52.01,2.25</coordinates></LineString></Placemark>"
        + "<Placemark><name>kavel</name><Polygon><outerBoundaryIs><LinearRing><coordinates>3.0,52.0,0 3.01,52.01,0 3.0,52.02,0 3.0,52.0,0"
        + "</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark></kml>");
    assertAt(hst.pointRecords, 2, 1);
    assertLineAndArea(hst.polylineEntries, "kavel", 0);

    // .alc (the measured points) and .loc (a Fieldkit localisation) hold points only
    open("meting.alc", "<alc><bps><bp><nro>11</nro><lat>52.0</lat><lon>3.0</lon><alt>1.5</alt><lnm>grens</lnm><tpe>MP</tpe></bp>"
        + "<bp><nro>12</nro><lat>52.02</lat><lon>3.0</lon><alt>3.0</alt><lnm>grens</lnm><tpe>MP</tpe></bp></bps></alc>");
    assertAt(hst.pointRecords, 2, 0, 2);
    open("lokaal.loc", "<fk><table><record id=\"Localization Points\"><record id=\"A\"><value name=\"Lat\" value=\"52.01\"/><value name=\"Lon\" "
        + "value=\"3.01\"/><value name=\"Ellipsoid_Elv\" value=\"2.25\"/><value name=\"Local_X\" value=\"100\"/></record></record></table></fk>");
    assertAt(hst.pointRecords, 2, 1);
    assertTrue(hst.pointRecords.toString(), hst.pointRecords.get(hst.pointRecords.size() - 1).startsWith("13|Fieldkit LCP|"));
  }

  @Test
  public void landXmlOpensOnAFreshInstallAndTheDownloadsStay() throws Exception {
    assertFalse(new File(hst.getFilesDir(), "data").exists());
    String xml = "<LandXML><CgPoints><CgPoint name=\"1\" code=\"grens\">52.0 3.0 1.5</CgPoint><CgPoint name=\"2\" code=\"grens\">52.01 3.01 2.25"
        + "</CgPoint></CgPoints></LandXML>";
    ACT_openen open = choose("veld.xml", xml);
    ACT_instellingen_inlezen_xml screen = settings(open, 11, ACT_instellingen_inlezen_xml.class);
    screen.okButton.performClick();
    land(open, screen);
    assertAt(hst.pointRecords, 2, 0, 1);

    File geoid = downloaded();
    open = choose("veld.xml", xml);
    settings(open, 11, ACT_instellingen_inlezen_xml.class);
    assertTrue(geoid.exists());
  }

  @Test
  public void aShapefileKeepsTheFactorTypedOnItsScreen() throws Exception {
    downloaded();
    system(UTM31N);
    // two points in feet (PointZ): x, y, z of the metres divided by 0.3048
    java.nio.ByteBuffer shp = java.nio.ByteBuffer.allocate(100 + 2 * 44);
    shp.putInt(0, 9994).putInt(24, shp.capacity() / 2).putInt(100, 1).putInt(104, 18).putInt(144, 2).putInt(148, 18);
    shp.order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 11);
    for (int p = 0; p < 2; p++) {
      String[] xy = UTM[p].split(" ");
      shp.putInt(108 + 44 * p, 11).putDouble(112 + 44 * p, Double.parseDouble(xy[0]) / 0.3048).putDouble(120 + 44 * p, Double.parseDouble(xy[1]) / 0.3048)
          .putDouble(128 + 44 * p, WGS[p][2] / 0.3048);
    }
    ACT_openen open = choose("voet.shp", new String(shp.array(), StandardCharsets.ISO_8859_1));
    ACT_instellingen_inlezen_shp screen = settings(open, 10, ACT_instellingen_inlezen_shp.class);
    screen.factorEdit.setText("0.3048");
    screen.okButton.performClick();
    land(open, screen);
    assertAt(hst.pointRecords, 2, 0, 1);
  }

  @Test
  public void aTinOpensWithItsPointsInItsOwnSystem() throws Exception {
    downloaded();
    // the main screen stays in latitude and longitude; the TIN's screen says UTM 31N
    ACT_openen open = choose("terrein.tin", "TIN\nBEGT\nTNAM terrein\nVERT 3\n" + UTM[0] + " 1.500 0\n" + UTM[1] + " 2.250 0\n" + UTM[2] + " 3.000 0\nTRI 1\n0 1 2\nENDT\n");
    TinImportActivity screen = settings(open, 12, TinImportActivity.class);
    Spinner systems = screen.cbxLsys;
    for (int i = 0; i < systems.getCount(); i++) {
      if (systems.getItemAtPosition(i).equals(UTM31N)) {
        systems.setSelection(i, false);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
    screen.tbnOk.performClick();
    land(open, screen);
    // the points of VERT, on layer 0; the triangle's vertex numbers are no point
    assertEquals(hst.pointRecords.toString(), 3, hst.pointRecords.size());
    assertAt(hst.pointRecords, 2, 0, 1, 2);
    assertEquals("0", hst.pointRecords.get(0).split("\\|")[1]);
    assertEquals("Lat Lon/no height conversion", hst.crsSystem);
  }

  @Test
  public void malformedFilesGiveTheAppsMessage() throws Exception {
    ACT_openen open = choose("kapot.tin", "VERT 1\n500000.000 57610x8.213 1.5 0\n");
    TinImportActivity screen = settings(open, 12, TinImportActivity.class);
    screen.tbnOk.performClick();
    land(open, screen);
    assertEquals("xyz bestand openen kapot.tin", ShadowToast.getTextOfLatestToast());

    open("kapot.kml", "<kml><Placemark><name>1</name>");
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(hst.getString(R.string.STR_fout_bestand) + " kapot.kml"));
    // a word in place of a coordinate: the app's message, nothing of the file read, and the next file opens
    open("kapot.agp", "pt;1|grens|noord|3.0|1.5|0|0|0|MP||-|||\n");
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(hst.getString(R.string.STR_fout_bestand) + " kapot.agp"));
    open("kapot.bca", "pt|1|grens|52.0|3.0|1.5|0|0|0|MP||-|||\np\n");
    assertEquals(" bca bestand openen ", ShadowToast.getTextOfLatestToast());
    assertEquals(hst.pointRecords.toString(), 1, hst.pointRecords.size());
  }
}

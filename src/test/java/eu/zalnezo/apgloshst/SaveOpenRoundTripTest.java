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
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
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
import org.robolectric.shadows.ShadowAlertDialog;
import standin.Folders;

/**
 * One project (points with attributes, a line, an arc, an area) saved by the main screen
 * (the step after the credit check) to each format the app also reads, then opened into a new
 * project through the main screen's open path. The formats in a coordinate system are written and
 * read in WGS84 / UTM zone 31N (3 decimals of a metre: 1e-7 degree is enough).
 */
@RunWith(RobolectricTestRunner.class)
public class SaveOpenRoundTripTest {
  static final String LAAG = "grens|1|Continuous|By Default|eigenaar*t*1*0**E1|aan";
  static final String P1 = "1|grens|52.1|4.9|3.5|0.01|0.02|0.03|MP|4^12^1.8^2024-01-01^12:00|-|E1*Jansen*e||paal";
  static final String P2 = "2|grens|52.2|5.0|4.0|0.01|0.01|0.02|MP|4^11^1.8^2024-01-01^12:01|-|||";
  static final String LIJN = "grens|52.1|4.9|3.5|52.2|5.0|4.0|E1*Jansen*e||sloot";
  static final String BOOG = "grens|52.1|4.9|1.0|52.15|4.97|2.0|52.2|4.9|3.0|||boog";
  static final String VLAK = "perceel|52.1*4.9*0.0^52.2*4.9*0.0^52.2*5.0*0.0|||";
  static final String LAAG_NIEUW = "|7|Continuous|By Default||aan";
  static final String[] UTM31N = {"land", "World", "ellipsoid", "WGS84", "coordinatenstelsel", "UTM31N/no height conversion", "vermenigvuldigingsfactor", "1"};

  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private ActivityController<Zalnezo_HST> controller;
  private Zalnezo_HST hst;

  @Before
  public void start() throws Exception {
    Zalnezo_HST.lastClickTime = 0;
    Robolectric.setupContentProvider(Folders.class, Folders.AUTHORITY);
    File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data");
    data.mkdirs();
    Files.copy(new File("src/test/resources/downloads/data_world_zero_geoid.txt").toPath(), new File(data, "data_world_zero_geoid.txt").toPath(),
        StandardCopyOption.REPLACE_EXISTING);
    controller = Robolectric.buildActivity(Zalnezo_HST.class).setup();
    hst = controller.get();
    waitWhile(() -> hst.rastersBezig);
    // the system as the settings screen's answer makes it the chosen one
    hst.instellingen.put("land", "World");
    hst.instellingen.put("ellipsoid", "WGS84");
    hst.instellingen.put("coordinatenstelsel", "UTM31N/no height conversion");
    hst.instellingenToepassen();
    waitWhile(() -> hst.rastersBezig);
  }

  @After
  public void stop() {
    controller.pause().stop().destroy();
  }

  private void waitWhile(java.util.function.BooleanSupplier busy) throws InterruptedException {
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); busy.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse("still busy", busy.getAsBoolean());
  }

  /** A new project (the menu's "don't save"). */
  private void newProject() {
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_nieuw);
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
    if (question != null && question.isShowing()) {
      question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(List.of(Zalnezo_HST.LAAG_0), hst.layers);
    assertTrue(hst.pointRecords.isEmpty() && hst.lineRecords.isEmpty() && hst.arcRecords.isEmpty() && hst.polygonRecords.isEmpty());
  }

  /**
   * Saves the project as ACT_opslaan answers (.txt and .csv as "number,x,y,z,layer"), starts a new
   * project (with the layer "grens" when layerKept) and opens the file as the open screen answers;
   * returns the file's text.
   */
  private String roundTrip(String type, boolean layerKept, String... openChoices) throws Exception {
    newProject();
    hst.layers.add(LAAG);
    hst.pointRecords.addAll(List.of(P1, P2));
    hst.lineRecords.add(LIJN);
    hst.arcRecords.add(BOOG);
    hst.polygonRecords.add(VLAK);
    File map = folder.newFolder();
    hst.opslaanStarten();
    IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    String layout = hst.getString(R.string.STR_puntnummer) + ",x,y,z," + hst.getString(R.string.STR_laagnaam);
    Intent result = new Intent(asked.intent).putExtra("naam", "proj").putExtra("extensie", type).putExtra("urimap", Folders.tree(map).toString())
        .putExtra("verzenden", "nee").putExtra("dxf eenheid", "Meters").putExtra("dxf_aantal dimensies", "3D").putExtra("puntnummers_zichtbaar", "ja")
        .putExtra("afwijkingen_zichtbaar", "nee").putExtra("txt_bestandsopbouw", layout).putExtra("decimaalteken", ".");
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, result);
    hst.opslagTaak.join(120000);
    shadowOf(Looper.getMainLooper()).idle();
    File file = new File(map, "proj" + type);
    assertTrue(type, file.isFile());

    newProject();
    if (layerKept) {
      hst.layers.add(LAAG);
    }
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_openen);
    IntentForResult open = shadowOf(hst).getNextStartedActivityForResult();
    while (open.requestCode != Zalnezo_HST.RC_OPENEN) {
      open = shadowOf(hst).getNextStartedActivityForResult(); // the wait screens of the save came first
    }
    Intent answer = new Intent(open.intent).putExtra("naam", file.getName())
        .putExtra("uri", DocumentsContract.buildDocumentUriUsingTree(Folders.tree(map), file.getPath()).toString());
    for (int i = 0; i < openChoices.length; i += 2) {
      answer.putExtra(openChoices[i], openChoices[i + 1]);
    }
    shadowOf(hst).receiveResult(open.intent, Activity.RESULT_OK, answer);
    waitWhile(() -> hst.importLopend);
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }

  /** The records field by field (also the parts of "x*y*z^..." and "a*b*c"), numbers to within tolerance. */
  private static void assertRecords(List<String> expected, List<String> actual, double tolerance) {
    assertEquals(actual.toString(), expected.size(), actual.size());
    for (int r = 0; r < expected.size(); r++) {
      String[] e = expected.get(r).split("[|*^]", -1), a = actual.get(r).split("[|*^]", -1);
      assertEquals(actual.get(r), e.length, a.length);
      for (int i = 0; i < e.length; i++) {
        if (e[i].matches("-?\\d+\\.\\d+") && a[i].matches("-?\\d+(\\.\\d+)?(E-?\\d+)?")) {
          assertEquals(actual.get(r), Double.parseDouble(e[i]), Double.parseDouble(a[i]), tolerance);
        } else {
          assertEquals(actual.get(r), e[i], a[i]);
        }
      }
    }
  }

  /** The points without their numbers (which go on from the point number field). */
  private List<String> withoutNumbers() {
    return hst.pointRecords.stream().map(r -> r.substring(r.indexOf('|'))).collect(java.util.stream.Collectors.toList());
  }

  /**
   * Formats that keep an arc by its centre give back its begin and end and a middle point of their
   * own on the same circle (in the system, to the millimetre), with the heights read.
   */
  private void assertArc(String layerAndText, double... heights) {
    assertEquals(1, hst.arcRecords.size());
    String[] a = hst.arcRecords.get(0).split("\\|", -1), b = BOOG.split("\\|", -1);
    assertRecords(List.of(String.join("|", b[1], b[2], b[7], b[8], "" + heights[0], "" + heights[1], "" + heights[2])),
        List.of(String.join("|", a[1], a[2], a[7], a[8], a[3], a[6], a[9])), 1e-7);
    assertEquals(layerAndText, a[0] + "|" + a[10] + "|" + a[11] + "|" + a[12]);
    double[][] g = new double[4][];
    for (int i = 0; i < 4; i++) {
      String[] v = i < 3 ? b : a;
      int p = i < 3 ? 1 + 3 * i : 4;
      g[i] = java.util.Arrays.stream(hst.omgerekend(v[p], v[p + 1], v[p + 2], 1)).mapToDouble(Double::parseDouble).toArray();
    }
    double[] c = HLP_BER_geonometrie.circleCenter(g[0][0], g[0][1], g[1][0], g[1][1], g[2][0], g[2][1]);
    assertEquals(c[2], Math.hypot(g[3][0] - c[0], g[3][1] - c[1]), 0.001);
    assertTrue("on the arc's side", Math.hypot(g[3][0] - g[1][0], g[3][1] - g[1][1]) < c[2]);
  }

  @Test
  public void theProjectFilesComeBackWhole() throws Exception {
    roundTrip(".agl", false);
    List<String> layers = List.of(Zalnezo_HST.LAAG_0, LAAG, "perceel" + LAAG_NIEUW);
    assertEquals(layers, hst.layers);
    assertEquals(List.of(P1, P2), hst.pointRecords);
    assertEquals(List.of(LIJN), hst.lineRecords);
    assertEquals(List.of(BOOG), hst.arcRecords);
    assertEquals(List.of(VLAK), hst.polygonRecords);

    // the .agp (the save screen's .shp) holds the records in the system: read back from it
    roundTrip(".agp", false, UTM31N);
    assertEquals(layers, hst.layers);
    assertRecords(List.of(P1, P2), hst.pointRecords, 1e-7);
    assertRecords(List.of(LIJN), hst.lineRecords, 1e-7);
    assertRecords(List.of(BOOG), hst.arcRecords, 1e-7);
    assertRecords(List.of(VLAK), hst.polygonRecords, 1e-7);
  }

  @Test
  public void theTextFormatsKeepThePointsInTheChosenSystem() throws Exception {
    String[] columns = {"scheidingsteken", ",", "decimaalteken", ".", "kolom_puntnummer", "1", "kolom_x", "2", "kolom_y", "3", "kolom_z", "4", "kolom_laagnaam", "5"};
    String[] choices = java.util.Arrays.copyOf(columns, columns.length + UTM31N.length);
    System.arraycopy(UTM31N, 0, choices, columns.length, UTM31N.length);
    // number, x, y, z and layer are in the layout; the readers put 0 in the "-" field
    for (String type : new String[]{".csv", ".txt"}) {
      roundTrip(type, false, choices);
      assertRecords(List.of("1|grens|52.1|4.9|3.5|0|0|0|MP||0|||", "2|grens|52.2|5.0|4.0|0|0|0|MP||0|||"), hst.pointRecords, 1e-7);
      assertEquals(List.of(Zalnezo_HST.LAAG_0, "grens" + LAAG_NIEUW), hst.layers);
    }
    // xyz keeps only the coordinates: the points take the next numbers, on layer 0
    roundTrip(".xyz", false, UTM31N);
    assertRecords(List.of("|0|52.1|4.9|3.5|0|0|0|MP|||||", "|0|52.2|5.0|4.0|0|0|0|MP|||||"), withoutNumbers(), 1e-7);
    assertTrue(hst.lineRecords.isEmpty() && hst.arcRecords.isEmpty() && hst.polygonRecords.isEmpty());
  }

  @Test
  public void inFeetTheFilesSayTheirUnitAndComeBackWithTheOpenScreensFactor() throws Exception {
    hst.instellingen.put("meeteenheden", "iFT");
    hst.instellingenToepassen();
    waitWhile(() -> hst.rastersBezig);
    String[] choices = {"land", "World", "ellipsoid", "WGS84", "coordinatenstelsel", "UTM31N/no height conversion", "vermenigvuldigingsfactor", "0.3048",
        "scheidingsteken", ",", "kolom_puntnummer", "1", "kolom_x", "2", "kolom_y", "3", "kolom_z", "4", "kolom_laagnaam", "5"};
    String txt = roundTrip(".txt", false, choices);
    String[] first = txt.split("\n")[0].split(",");
    assertEquals(630139.361 / 0.3048, Double.parseDouble(first[1]), 1e-6);
    assertTrue(txt, first[2].matches("1894\\d{4}\\.\\d+")); // the northing written out in full
    assertRecords(List.of("1|grens|52.1|4.9|3.5|0|0|0|MP||0|||", "2|grens|52.2|5.0|4.0|0|0|0|MP||0|||"), hst.pointRecords, 1e-7);
    roundTrip(".csv", false, choices);
    assertRecords(List.of("1|grens|52.1|4.9|3.5|0|0|0|MP||0|||", "2|grens|52.2|5.0|4.0|0|0|0|MP||0|||"), hst.pointRecords, 1e-7);
    String xml = roundTrip(".xml", false, choices);
    assertTrue(xml, xml.contains("<Metric linearUnit=\"foot\""));
    assertRecords(List.of("1|grens|52.1|4.9|3.5|0|0|0|MP||-|||paal", "2|grens|52.2|5.0|4.0|0|0|0|MP||-|||"), hst.pointRecords, 1e-7);
  }

  @Test
  public void theDrawingFormatsKeepTheGeometryOnItsLayers() throws Exception {
    // dxf: no attributes or descriptions; the numbers are texts beside the points (not read),
    // so the points take the next numbers; an ARC has one elevation, that of its begin
    roundTrip(".dxf", false, UTM31N);
    assertEquals(List.of(Zalnezo_HST.LAAG_0, "grens" + LAAG_NIEUW, "perceel" + LAAG_NIEUW), hst.layers);
    assertRecords(List.of("|grens|52.1|4.9|3.5|0|0|0|MP||-|||", "|grens|52.2|5.0|4.0|0|0|0|MP||-|||"), withoutNumbers(), 1e-7);
    assertRecords(List.of("grens|52.1|4.9|3.5|52.2|5.0|4.0|||"), hst.lineRecords, 1e-7);
    assertArc("grens|||", 1.0, 1.0, 1.0);
    assertRecords(List.of(VLAK), hst.polygonRecords, 1e-7);

    // LandXML: number, layer (code) and description of a point, layer and description of an element;
    // a PlanFeature has no area, so the area comes back as a closed polyline
    roundTrip(".xml", false, UTM31N);
    assertRecords(List.of("1|grens|52.1|4.9|3.5|0|0|0|MP||-|||paal", "2|grens|52.2|5.0|4.0|0|0|0|MP||-|||"), hst.pointRecords, 1e-7);
    assertRecords(List.of("grens|52.1|4.9|3.5|52.2|5.0|4.0|||sloot"), hst.lineRecords, 1e-7);
    assertArc("grens|||boog", 1.0, 2.0, 3.0);
    assertRecords(List.of("perceel|52.1*4.9*0.0^52.2*4.9*0.0^52.2*5.0*0.0^52.1*4.9*0.0|||"), hst.polylineEntries, 1e-7);
    assertTrue(hst.polygonRecords.isEmpty());
  }

  @Test
  public void kmlAndAlcKeepTheMeasuredValues() throws Exception {
    // kml (WGS84): a point's name is its number, so it lands on layer 0; an element's attributes
    // come back through the definitions of its layer in the project; an area as a closed polyline
    roundTrip(".kml", true);
    assertEquals(List.of("1|0|52.1|4.9|3.5|0|0|0|MP||-|||paal", "2|0|52.2|5.0|4.0|0|0|0|MP||-|||"), hst.pointRecords);
    assertEquals(List.of(LIJN), hst.lineRecords);
    assertRecords(List.of(BOOG), hst.arcRecords, 1e-12);
    assertEquals(List.of("perceel|52.1*4.9*0.0^52.2*4.9*0.0^52.2*5.0*0.0^52.1*4.9*0.0|||"), hst.polylineEntries);

    // alc keeps every field of a point but the unused "-"; its reader adds the layer Zalnezo LCP
    roundTrip(".alc", false);
    assertEquals(List.of(P1.replace("|-|", "||"), P2.replace("|-|", "||")), hst.pointRecords);
    assertEquals(List.of(Zalnezo_HST.LAAG_0, "Zalnezo LCP|30|Continuous|By Default||aan", "grens" + LAAG_NIEUW), hst.layers);
    assertTrue(hst.lineRecords.isEmpty() && hst.polygonRecords.isEmpty());
  }
}

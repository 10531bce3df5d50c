package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.EditText;
import com.google.android.gms.maps.model.Polygon;
import eu.zalnezo.apglossurveywizard.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import standin.Folders;

/**
 * The volume of the area tapped on the map, against the ground plane (its lowest
 * corner) and a typed level, for the areas of a DXF in RD New, in metres, in feet and in the
 * World latitude/longitude system, each checked against a computation of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class VolumeTest {
  private static final String[] RD = {"land", "Netherlands", "ellipsoid", "Amersfoort", "coordinatenstelsel", "RD New/no height conversion"};
  // RD x, y, height: a triangle of 600 m2 and an L of 300 m2 whose inner corner lies on the line of its two far corners
  private static final double[][] DRIEHOEK = {{155000, 463000, 1}, {155040, 463000, 4}, {155000, 463030, 7}};
  private static final double[][] L = {{155100, 463000, 5}, {155120, 463000, 5}, {155120, 463010, 5}, {155110, 463010, 5}, {155110, 463020, 5}, {155100, 463020, 5}};

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private static void waitWhile(java.util.function.BooleanSupplier busy) throws InterruptedException {
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); busy.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse("still busy", busy.getAsBoolean());
  }

  /** The settings screen's answer: its own intent with the chosen values. */
  private static void settings(Zalnezo_HST hst, String... chosen) throws Exception {
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_instellingen);
    IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    Intent result = new Intent(asked.intent);
    for (int i = 0; i < chosen.length; i += 2) {
      result.putExtra(chosen[i], chosen[i + 1]);
    }
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, result);
    waitWhile(() -> hst.rastersBezig);
  }

  private static String polyline(String layer, double[][] corners) {
    StringBuilder dxf = new StringBuilder("0\nPOLYLINE\n8\n" + layer + "\n66\n1\n10\n0\n20\n0\n30\n0\n70\n9\n");
    for (double[] c : corners) {
      dxf.append("0\nVERTEX\n8\n").append(layer).append("\n10\n").append(c[0]).append("\n20\n").append(c[1]).append("\n30\n").append(c[2]).append("\n70\n32\n");
    }
    return dxf.append("0\nSEQEND\n").toString();
  }

  /** Taps the area of the project with this index on the map, then the volume button. */
  private static double volume(Zalnezo_HST hst, int area) {
    for (Polygon p : Zalnezo_HST.map.polygons) {
      if (hst.polygonRecords.get(area).equals(hst.vormRecords.get(p))) {
        Zalnezo_HST.map.onPolygonClickListener.onPolygonClick(p);
      }
    }
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    hst.findViewById(R.id.BTN_HST_volume).performClick();
    String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    return Double.parseDouble(message.replaceAll(".* ([-0-9.]+) (m|ft)3$", "$1"));
  }

  /** Types the level on its screen, opened by tapping the level. */
  private static void level(Zalnezo_HST hst, String value) throws Exception {
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    hst.levelView.performClick();
    IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    ACT_peil_aanpassen screen = Robolectric.buildActivity(ACT_peil_aanpassen.class, asked.intent).setup().get();
    ((EditText) screen.findViewById(R.id.TBX_PAP_peilwaarde)).setText(value);
    screen.findViewById(R.id.BTN_PAP_ok).performClick();
    shadowOf(hst).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The test's own volume: shoelace area of the corners times their mean height above the level, in the corners' unit. */
  private static double own(double[][] corners, double scale, double level) {
    double twice = 0, height = 0;
    for (int i = 0; i < corners.length; i++) {
      double[] a = corners[i], b = corners[(i + 1) % corners.length];
      twice += (a[0] * b[1] - b[0] * a[1]) * scale * scale;
      height += a[2] * scale / corners.length;
    }
    return Math.abs(twice) / 2 * (height - level);
  }

  /** An area's corners in the equal-area cylindrical projection of WGS84 (x = a lon, y = a q / 2), with their heights. */
  private static double[][] equalArea(String record) {
    String[] corners = record.split("\\|")[1].split("\\^");
    double a = 6378137, e = Math.sqrt(0.00669437999014);
    double[][] xyz = new double[corners.length][];
    for (int i = 0; i < corners.length; i++) {
      String[] c = corners[i].split("\\*");
      double s = Math.sin(Math.toRadians(Double.parseDouble(c[0])));
      double q = (1 - e * e) * (s / (1 - e * e * s * s) - Math.log((1 - e * s) / (1 + e * s)) / (2 * e));
      xyz[i] = new double[] {a * Math.toRadians(Double.parseDouble(c[1])), a * q / 2, Double.parseDouble(c[2])};
    }
    return xyz;
  }

  @Test
  public void theVolumeOfTheTappedAreaInRdMetresFeetAndWorld() throws Exception {
    Robolectric.setupContentProvider(Folders.class, Folders.AUTHORITY);
    File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data");
    data.mkdirs();
    Files.copy(new File("src/test/resources/downloads/data_world_zero_geoid.txt").toPath(), new File(data, "data_world_zero_geoid.txt").toPath());
    Zalnezo_HST.lastClickTime = 0;
    Zalnezo_HST hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
    waitWhile(() -> hst.rastersBezig);
    settings(hst, RD);

    File dxf = folder.newFile("terrein.dxf");
    Files.write(dxf.toPath(), ("0\nSECTION\n2\nENTITIES\n" + polyline("terrein", DRIEHOEK) + polyline("terrein", L) + "0\nENDSEC\n0\nEOF\n").getBytes(StandardCharsets.UTF_8));
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_importeren);
    IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    Intent answer = new Intent(asked.intent).putExtra("naam", "terrein.dxf").putExtra("importeertype", "DXF").putExtra("vermenigvuldigingsfactor", "1")
        .putExtra("uri", DocumentsContract.buildDocumentUriUsingTree(Folders.tree(folder.getRoot()), dxf.getPath()).toString());
    for (int i = 0; i < RD.length; i += 2) {
      answer.putExtra(RD[i], RD[i + 1]);
    }
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, answer);
    waitWhile(() -> hst.importLopend);
    assertEquals(2, hst.polygonRecords.size());

    // metres: the triangle against its lowest corner (1 m), then both against a level of 2 m
    assertEquals(own(DRIEHOEK, 1, 1), volume(hst, 0), 0.002);
    hst.findViewById(R.id.RBN_HST_peil).performClick();
    level(hst, "2");
    assertEquals(own(L, 1, 2), volume(hst, 1), 0.002);
    assertEquals(own(DRIEHOEK, 1, 2), volume(hst, 0), 0.002);

    // international feet: the level typed in feet, the volume shown in cubic feet
    settings(hst, "meeteenheden", "iFT");
    level(hst, "10");
    assertEquals(own(DRIEHOEK, 1 / 0.3048, 10), volume(hst, 0), 0.1);
    assertEquals(own(L, 1 / 0.3048, 10), volume(hst, 1), 0.1);

    // the World latitude/longitude system in metres, against the ground plane
    settings(hst, "meeteenheden", "m", "land", "World", "ellipsoid", "WGS84", "coordinatenstelsel", "Lat Lon/no height conversion");
    hst.findViewById(R.id.RBN_HST_grondvlak).performClick();
    double[][] driehoek = equalArea(hst.polygonRecords.get(0));
    double lowest = Math.min(driehoek[0][2], Math.min(driehoek[1][2], driehoek[2][2]));
    assertEquals(own(driehoek, 1, lowest), volume(hst, 0), 0.01);
  }
}

/*
 * Tests the main screen's wait screen around background work, the super zoom toggle, and the
 * dialog for a connection that fails. Each test builds a fresh Zalnezo_HST with start(), which
 * waits until rastersBezig clears; close() tears down whatever start() built. await() advances the
 * main looper in 50 ms steps and sleeps between them so worker threads can progress, and
 * waitScreenCloses builds the ACT_wachtscherm the main screen asked for and waits until it
 * finishes itself. shownPoints reads the static map's markers to check what super zoom draws.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import eu.zalnezo.apglossurveywizard.R;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import standin.Folders;

/**
 * The main screen's wait screen around a task's work, super zoom, and the dialogs of a connection
 * that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenDialogsTest {
  /**
   * P2 lies 0.00002° from P1 in both latitude and longitude, a small offset that super zoom
   * enlarges.
   */
  private static final String P1 = "1|0|52.10|5.10|1.5|0|0|0|MP|-|-|-|-|-";
  private static final String P2 = "2|0|52.10002|5.10002|1.6|0|0|0|MP|-|-|-|-|-";

  /**
   * Kept as a field so close() can tear down the screen that start() built.
   */
  private ActivityController<Zalnezo_HST> main;

  @After
  public void close() {
    main.pause().stop().destroy();
  }

  private Zalnezo_HST start() {
    // Both click timestamps are static, so they are zeroed before each new main screen.
    Zalnezo_HST.lastClickTime = Zalnezo_HST.lastMarkerClickTime = 0;
    main = Robolectric.buildActivity(Zalnezo_HST.class).setup();
    Zalnezo_HST hst = main.get();
    await(() -> !hst.rastersBezig);
    return hst;
  }

  /** Lets the main thread run what the workers hand it until the condition holds. */
  private static void await(BooleanSupplier condition) {
    // idleFor moves the looper clock 50 ms and runs the tasks that come due, so delayed posts fire
    // too; the 20 ms real sleep lets background threads progress, and the loop gives up after 120
    // s.
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); !condition.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // Fails on timeout; the idle after it runs what was posted as the condition became true.
    assertTrue(condition.getAsBoolean());
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The wait screen of an intent runs until it closes itself. */
  private static void waitScreenCloses(Intent wait) {
    // The wait screen is built from the intent the main screen sent, so it watches the same work
    // the main screen started.
    ACT_wachtscherm screen = Robolectric.buildActivity(ACT_wachtscherm.class, wait).setup().get();
    await(screen::isFinishing);
  }

  private static List<LatLng> shownPoints() {
    List<LatLng> points = new ArrayList<>();
    // Only visible markers count, and the marker tagged "selectie" is left out.
    for (Marker marker : Zalnezo_HST.map.markers) {
      if (marker.isVisible() && !"selectie".equals(marker.getTag())) {
        points.add(marker.getPosition());
      }
    }
    return points;
  }

  /** A custom system reads its geoid file behind the wait screen, which closes when the file is read. */
  @Test
  public void theGeoidFileOfACustomSystemIsReadBehindTheWaitScreen() throws Exception {
    Robolectric.setupContentProvider(Folders.class, Folders.AUTHORITY);
    File folder = Files.createTempDirectory("geoid").toFile();
    // A ten-line geoid file; the test later expects its last four values in crsGrid1.
    Files.write(new File(folder, "geoid.gsf").toPath(), Arrays.asList("50", "3", "54", "7", "1", "1", "40", "41", "42", "43"));
    Zalnezo_HST hst = start();
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_instellingen);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    // The folder's tree URI and the file name geoid.gsf are embedded in the '|'-separated custom
    // parameters, which is how the main screen finds the file.
    Intent result = new Intent(asked.intent).putExtra("land", "World").putExtra("ellipsoid", "Custom")
        .putExtra("coordinatenstelsel", "Custom / xxxxxxxxxxxxx")
        .putExtra("aangepaste_parameters", "6378137|0|3|298.257223563|500000|0|46.5|0|0|0|0|0.9996|0|0|"
            + Folders.tree(folder) + "|geoid.gsf|Transverse_Mercator|e");
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, result);
    await(() -> !hst.rastersBezig);

    // The first screen started after the settings is the wait screen with the file-reading title.
    Intent wait = shadowOf(hst).getNextStartedActivity();
    assertEquals(ACT_wachtscherm.class.getName(), wait.getComponent().getClassName());
    assertEquals(hst.getString(R.string.STR_bestand_lezen), wait.getStringExtra("titel"));
    // The file's last four values are already in crsGrid1 when this is checked.
    assertTrue(Arrays.asList(hst.crsGrid1).containsAll(Arrays.asList("40", "41", "42", "43")));
    waitScreenCloses(wait);
    // Once the wait screen has closed itself, the static read flag is false.
    assertFalse(Zalnezo_HST.fileReadInProgress);
  }

  /** Super zoom shows the points around the centre larger on an empty map; off again, the map as it was. */
  @Test
  public void superZoomMagnifiesThePointsAroundTheCentreAndComesBack() {
    Zalnezo_HST hst = start();
    // The points are added directly and the map is redrawn from them.
    hst.pointRecords.addAll(Arrays.asList(P1, P2));
    hst.kaartVernieuwen();
    // Drains every screen that start and the redraw asked for, so the check below sees only new
    // requests.
    while (shadowOf(hst).getNextStartedActivity() != null) {
      // what the start opened
    }
    // Centres the camera on P1 at zoom 21, the view that super zoom must restore later.
    Zalnezo_HST.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.10, 5.10), 21));
    shadowOf(Looper.getMainLooper()).idle();
    // the project's points are all on the map: nothing to redraw
    assertTrue(shadowOf(hst).getNextStartedActivity() == null);

    // Advances the clock 2 s so the tap comes well after the previous one, the same spacing
    // start() gives.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    hst.findViewById(R.id.BTN_KGS_superzoom).performClick();
    assertTrue(hst.superZoomActive);
    // Super zoom draws on an empty map, with no base tiles.
    assertEquals(GoogleMap.MAP_TYPE_NONE, Zalnezo_HST.map.getMapType());
    shadowOf(Looper.getMainLooper()).idle();
    Intent wait = shadowOf(hst).getNextStartedActivity();
    assertEquals(hst.getString(R.string.STR_aan_kaart_toevoegen), wait.getStringExtra("titel"));
    waitScreenCloses(wait);
    // 2 m north-east of the centre, 1024 times larger
    List<LatLng> shown = shownPoints();
    assertEquals(2, shown.size());
    // P2 is 0.00002° from the centre on each axis; 0.00002 × 1024 = 0.02048, so a marker at about
    // (0.02048, 0.02048), within 1e-6, counts as magnified.
    boolean magnified = false;
    for (LatLng p : shown) {
      magnified |= Math.abs(p.latitude - 0.00002 * 1024) < 1e-6 && Math.abs(p.longitude - 0.00002 * 1024) < 1e-6;
    }
    assertTrue(shown.toString(), magnified);

    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    hst.findViewById(R.id.BTN_KGS_superzoom).performClick();
    // Turning super zoom off restores the normal map type and the camera at 52.10, zoom 21.
    assertFalse(hst.superZoomActive);
    assertEquals(GoogleMap.MAP_TYPE_NORMAL, Zalnezo_HST.map.getMapType());
    assertEquals(52.10, Zalnezo_HST.map.getCameraPosition().target.latitude, 1e-9);
    assertEquals(21, Zalnezo_HST.map.getCameraPosition().zoom, 1e-6);
    shadowOf(Looper.getMainLooper()).idle();
    // P2 is shown at its real position again.
    assertTrue(shownPoints().contains(new LatLng(52.10002, 5.10002)));
  }

  /** A wifi address that does not exist gives the app's dialog; its button opens the connection screen again. */
  @Test
  public void aWifiAddressThatDoesNotExistAsksToCorrectIt() {
    Zalnezo_HST hst = start();
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_verbinding);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    // The .invalid domain is reserved and never resolves, so the connection must fail on the
    // address.
    Intent result = new Intent(asked.intent).putExtra("verbindingsmethode", "wifi")
        .putExtra("wifi_ip_adres", "geen-adres.invalid").putExtra("wifi_poort", "5000");
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, result);
    // The connection attempt runs off the main thread, so the test waits until a dialog appears.
    await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(hst.getString(R.string.STR_het_ip_adres_is_incorrect_voorbeelden_van_goede_ip_adressen_zijn_ntrip_06_gps_nl_62_41_137_66),
        shadowOf(dialog).getMessage().toString());
    // The positive button asks for the connection screen again.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.IntentForResult again = shadowOf(hst).getNextStartedActivityForResult();
    assertNotNull(again);
    assertEquals(ACT_verbinding_maken.class.getName(), again.intent.getComponent().getClassName());
    // The address that failed is handed back to the connection screen, so it can be corrected
    // instead of typed again.
    assertEquals("geen-adres.invalid", again.intent.getStringExtra("wifi_ip_adres"));
  }
}

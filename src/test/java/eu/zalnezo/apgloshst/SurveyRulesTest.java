package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;
import eu.zalnezo.apglossurveywizard.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.Standins;

/**
 * Connection and measuring by the rules of the settings: NTRIP through the maker's
 * server, the accepted accuracy, the automatic survey's maximum angle and the stake-out readout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SurveyRulesTest {
  private ActivityController<Zalnezo_HST> main;

  @After
  public void close() {
    main.pause().stop().destroy();
  }

  private Zalnezo_HST start() throws Exception {
    main = Robolectric.buildActivity(Zalnezo_HST.class).setup();
    Zalnezo_HST hst = main.get();
    DevicesTest.await(() -> !hst.rastersBezig);
    return hst;
  }

  /** The receiver at a place with a fix quality, once the main screen has it. */
  private static void receive(Zalnezo_HST hst, double lat, double lon, int fix) throws Exception {
    Standins.receiver(lat, lon, 10.0, fix);
    String breedte = String.format(java.util.Locale.US, "%.9f", lat), lengte = String.format(java.util.Locale.US, "%.9f", lon);
    DevicesTest.await(() -> hst.positieBreedte.equals(breedte) && hst.positieLengte.equals(lengte) && String.valueOf(fix).equals(hst.fixQuality));
  }

  /** The settings screen's answer: what it was given, with the accepted accuracy set. */
  private static void accept(Zalnezo_HST hst, String validity, String fixtype, String maximum) throws Exception {
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_instellingen);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, new Intent(asked.intent)
        .putExtra("afwijkingsgeldigheid", validity).putExtra("fixtype", fixtype).putExtra("max_afwijking", maximum));
    DevicesTest.await(() -> !hst.rastersBezig);
  }

  /** The server method chosen on the connection screen, up to the app's refusal of too few coins; the requests to nls/rtk.php. */
  private static long refused(Zalnezo_HST hst) throws Exception {
    ShadowAlertDialog.reset();
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_verbinding);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK,
        ConnectionScreensTest.connection("bluetooth", "server", "", "", "", "").putExtra("bluetooth", "GNSS receiver"));
    String refusal = hst.getString(R.string.STR_u_heeft_niet_genoeg_munten_om_verbinding_te_maken_met_de_correctie_server_Wilt_u_meer_munten_kopen);
    DevicesTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && refusal.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    synchronized (Standins.web.requests) {
      return Standins.web.requests.stream().filter(r -> r.startsWith("nls/rtk.php?")).count();
    }
  }

  @Test
  public void theServerMethodEndsInTheAppsRefusalOfTooFewCoins() throws Exception {
    Standins.hosts();
    Zalnezo_HST hst = start();
    // no: the question closes and the server is asked nothing more
    long requests = refused(hst);
    assertTrue(requests > 0);
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(2); java.time.Instant.now().isBefore(end); Thread.sleep(100)) {
      shadowOf(android.os.Looper.getMainLooper()).idle();
    }
    assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    synchronized (Standins.web.requests) {
      assertEquals(requests, Standins.web.requests.stream().filter(r -> r.startsWith("nls/rtk.php?")).count());
    }
    // yes, buy coins: the credit screen
    refused(hst);
    while (shadowOf(hst).getNextStartedActivity() != null) {
      // the screens started before
    }
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals(ACT_krediet.class.getName(), shadowOf(hst).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aPositionWithoutTheAcceptedAccuracyIsRefused() throws Exception {
    Zalnezo_HST hst = start();
    MeasureTest.connect(hst, Standins.receiver(52.0, 5.0, 10.0, 5), "", "", "");
    // fixed required (the settings' fix type RTK): a float position is refused, from the step after the check
    accept(hst, "fixtype", "RTK", "0.050");
    receive(hst, 52.0, 5.0, 5);
    String floatRefused = hst.getString(R.string.STR_mtn_fix_niet_geaccepteerd, hst.getString(R.string.STR_mtn_rtk_float) + " (10)", "RTK");
    hst.storeMeasurement("0");
    assertEquals(0, hst.pointRecords.size());
    assertEquals(floatRefused, ShadowToast.getTextOfLatestToast());
    // an arc, a line and an area keep the same rule, with the same message
    for (Runnable measure : new Runnable[]{() -> hst.measureArc("0"), () -> hst.measurePolyline("0", 0), () -> hst.measureArea("0", 0)}) {
      ShadowToast.reset();
      measure.run();
      assertEquals(floatRefused, ShadowToast.getTextOfLatestToast());
    }
    assertEquals(0, hst.boogpunten.size() + hst.polylijnpunten.size() + hst.vlakpunten.size());
    accept(hst, "fixtype", "Float", "0.050");
    hst.storeMeasurement("0");
    assertEquals(1, hst.pointRecords.size());

    // by the maximum deviation: a float's 0.2 m is past 0.05 m, a fixed one's 0.01 m and 0.02 m is not
    accept(hst, "aftand", "Float", "0.050");
    hst.storeMeasurement("0");
    assertEquals(1, hst.pointRecords.size());
    assertEquals(hst.getString(R.string.STR_mtn_afwijking_te_groot, "0.200 0.200 0.400", "0.050"), ShadowToast.getTextOfLatestToast());
    receive(hst, 52.0, 5.0, 4);
    DevicesTest.await(() -> hst.afwijkingen.equals("0.010|0.010|0.020"));
    hst.storeMeasurement("0");
    assertEquals(2, hst.pointRecords.size());
    // a fixed position under the RTK rule: the arc, the line and the area take it
    accept(hst, "fixtype", "RTK", "0.050");
    hst.measureArc("0");
    hst.measurePolyline("0", 0);
    hst.measureArea("0", 0);
    assertEquals(1, hst.boogpunten.size());
    assertEquals(1, hst.polylijnpunten.size());
    assertEquals(1, hst.vlakpunten.size());
  }

  @Test
  public void theAutomaticPolylineGetsAVertexWhereTheHeadingTurnsPastTheAngle() throws Exception {
    Zalnezo_HST hst = start();
    MeasureTest.connect(hst, Standins.receiver(52.0, 5.0, 10.0, 4), "", "", "");
    receive(hst, 52.0, 5.0, 4);
    accept(hst, "fixtype", "RTK", "0.050");
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_automatisch);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, new Intent(asked.intent).putExtra("eenheid", "m")
        .putExtra("hoeveelheid", "1000").putExtra("maximale_hoek", "10").putExtra("meettype", "polylijn"));
    // the step after the check; a polyline point each 1000 m, or where it turns more than 10 degrees
    hst.automatischStarten("m", "1000", "polylijn");
    DevicesTest.await(() -> hst.polylijnpunten.size() == 1);
    receive(hst, 52.0, 5.0001, 4);
    receive(hst, 52.0, 5.0002, 4);
    assertEquals(0, hst.polylineEntries.size());
    receive(hst, 52.0001, 5.0002, 4);
    receive(hst, 52.0002, 5.0002, 4);
    assertEquals(1, hst.polylineEntries.size());
    // its vertex at the corner, the last position before the turn
    assertEquals("0|52.000000000*5.000000000*10.0000^52.000000000*5.000200000*10.0000|||", hst.polylineEntries.get(0));
    // the corner is judged by its own fix: a float corner (fixed after it) is refused with its message
    receive(hst, 52.0003, 5.0002, 5);
    ShadowToast.reset();
    receive(hst, 52.0003, 5.0003, 4);
    assertEquals(hst.getString(R.string.STR_mtn_fix_niet_geaccepteerd, hst.getString(R.string.STR_mtn_rtk_float) + " (10)", "RTK"), ShadowToast.getTextOfLatestToast());
    assertEquals(2, hst.polylijnpunten.size());
    // a fixed corner with a float position after it is stored, and the later vertices follow
    receive(hst, 52.0003, 5.0004, 4);
    receive(hst, 52.0004, 5.0004, 5);
    receive(hst, 52.0005, 5.0004, 4);
    receive(hst, 52.0005, 5.0005, 4);
    assertEquals(java.util.Arrays.asList("52.000000000*5.000000000*10.0000", "52.000000000*5.000200000*10.0000",
        "52.000300000*5.000400000*10.0000", "52.000500000*5.000400000*10.0000"), hst.polylijnpunten);
    // the count is of what was stored
    assertEquals("4", ((TextView) hst.autoMeasureCountValue).getText().toString());
  }

  @Test
  public void theStakeOutShowsThePointAsThePointListAndItsWayOnTheEllipsoid() throws Exception {
    Zalnezo_HST hst = start();
    MeasureTest.connect(hst, Standins.receiver(52.0009, 5.0016, 10.0, 4), "", "", "");
    receive(hst, 52.0009, 5.0016, 4);
    hst.storeMeasurement("0");
    receive(hst, 52.0, 5.0, 4);
    // north, east and distance to the point: a geodesic (Vincenty, WGS84) of 148.669357 m from
    // 52 N 5 E to 52.0009 N 5.0016 E, azimuth 47.656066 degrees at its middle
    assertEquals("1  N 100.141  E 109.884  148.669 m", hst.uitzetWeergave.getText().toString());
    android.view.View row = hst.stakeoutSpinner.getAdapter().getView(0, null, hst.stakeoutSpinner);
    assertEquals("1", ((TextView) row.findViewById(R.id.LBL_RIJ_APL_puntnummer)).getText().toString());
    assertEquals("5.002", ((TextView) row.findViewById(R.id.LBL_RIJ_APL_x)).getText().toString());
    assertEquals("52.001", ((TextView) row.findViewById(R.id.LBL_RIJ_APL_y)).getText().toString());
    assertEquals("10.000", ((TextView) row.findViewById(R.id.LBL_RIJ_APL_z)).getText().toString());
  }
}

package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import eu.zalnezo.apglossurveywizard.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import standin.Standins;

/**
 * The special constructions of the main screen (square line, point on a line, point in
 * the extension) behind the special button's check, with their values from the value screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConstructionsTest {

  // WGS84 as the constructions take it, for the hand computations
  private static final double A = 6378137.0, E2 = 1 - Math.pow(6356752.3142 / A, 2);

  private ActivityController<Zalnezo_HST> main;

  @After
  public void close() {
    main.pause().stop().destroy();
  }

  /** The main screen with the receiver at 52 N 5 E, 10 m high. */
  private Zalnezo_HST start() throws Exception {
    Zalnezo_HST.lastClickTime = Zalnezo_HST.lastSpecialClickTime = Zalnezo_HST.lastActionTime = 0;
    main = Robolectric.buildActivity(Zalnezo_HST.class).setup();
    Zalnezo_HST hst = main.get();
    ConnectionScreensTest.await(() -> !hst.rastersBezig);
    // the buttons take no click within a second of the last one (at 0)
    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
    MeasureTest.connect(hst, Standins.receiver(52.0, 5.0, 10.0, 4), "", "", "");
    MeasureTest.moveTo(hst, 52.0, 5.0);
    while (shadowOf(hst).getNextStartedActivity() != null) {
      // the screens started so far
    }
    return hst;
  }

  /** Metres a degree of latitude (meridian) and of longitude (parallel) at a latitude. */
  private static double[] metresPerDegree(double lat) {
    double s = Math.sin(Math.toRadians(lat)), w = 1 - E2 * s * s;
    return new double[]{A * (1 - E2) / Math.pow(w, 1.5) * Math.PI / 180, A / Math.sqrt(w) * Math.cos(Math.toRadians(lat)) * Math.PI / 180};
  }

  private static double[] point(String record) {
    String[] p = record.split("\\|");
    return new double[]{Double.parseDouble(p[2]), Double.parseDouble(p[3]), Double.parseDouble(p[4])};
  }

  private static void selectType(Zalnezo_HST hst, String type) {
    hst.specialTypeSpinner.setSelection(java.util.Arrays.asList(Zalnezo_HST.SPECIAAL).indexOf(type), false);
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  @Test
  public void aSquareLineGoesItsDistanceLeftOfTheBaseline() throws Exception {
    Zalnezo_HST hst = start();
    ConnectionScreensTest.typeValue(hst, R.id.LBL_HST_haaks_afstand, "10");
    assertEquals("10", hst.distanceField.getText().toString());
    selectType(hst, "haakse lijn");
    // the gate stays shut: the special button sends to the login screen and adds nothing
    hst.findViewById(R.id.BTN_HST_speciaal).performClick();
    assertEquals(ACT_inloggen.class.getName(), shadowOf(hst).getNextStartedActivity().getComponent().getClassName());
    // the step after the check, on two taps: 52 N 5 E, then 0.0001 degree north
    hst.addPerpendicularLine("0");
    hst.refreshSpecialView();
    assertEquals("2", hst.stepView.getText().toString());
    MeasureTest.moveTo(hst, 52.0001, 5.0);
    hst.addPerpendicularLine("0");
    hst.refreshSpecialView();
    assertEquals("1", hst.stepView.getText().toString());
    // square to the left of north is west: 10 m along the parallel
    double[] p = point(hst.pointRecords.get(0));
    assertEquals(52.0001, p[0], 2e-9);
    assertEquals(5.0 - 10 / metresPerDegree(52.0001)[1], p[1], 2e-9);
    assertEquals(10.0, p[2], 1e-4);
    // the line from the second position to that point
    String[] r = hst.pointRecords.get(0).split("\\|");
    assertEquals("0|52.000100000|5.000000000|10.0000|" + r[2] + "|" + r[3] + "|" + r[4] + "|||", hst.lineRecords.get(0));
  }

  @Test
  public void aPointOnALineLiesItsDistanceFromTheFirstPosition() throws Exception {
    Zalnezo_HST hst = start();
    ConnectionScreensTest.typeValue(hst, R.id.LBL_HST_op_lijn_afstand, "5");
    hst.addPointOnLine("0");
    MeasureTest.moveTo(hst, 52.0002, 5.0);
    hst.addPointOnLine("0");
    double[] p = point(hst.pointRecords.get(0));
    assertEquals(52.0 + 5 / metresPerDegree(52.0)[0], p[0], 2e-9);
    assertEquals(5.0, p[1], 2e-9);
    assertEquals(1, hst.pointRecords.size());
  }

  @Test
  public void aPointInTheExtensionTakesTheDistanceOfTheValueScreen() throws Exception {
    Zalnezo_HST hst = start();
    selectType(hst, "punt in verlengde");
    hst.findViewById(R.id.BTN_HST_speciaal).performClick();
    assertEquals(0, hst.pointRecords.size());
    // behind the check the button's two taps keep both positions, then ask the distance (request 27)
    hst.extensionInfoView.setText("piv|1~52.0~5.0~10.0|2~52.0001~5.0~10.0|e");
    hst.onActivityResult(Zalnezo_HST.RC_WAARDE_SPECIAAL, Activity.RESULT_OK, new Intent().putExtra("waarde", "10"));
    double[] p = point(hst.pointRecords.get(0));
    assertEquals(52.0001 + 10 / metresPerDegree(52.0001)[0], p[0], 2e-9);
    assertEquals(5.0, p[1], 2e-9);
    assertEquals(10.0, p[2], 1e-4);
    assertEquals("10", hst.distanceValueView.getText().toString());
    assertEquals("", hst.extensionInfoView.getText().toString());
  }

  @Test
  public void aLongPressOnAQuickButtonStartsItsPolylineAgain() throws Exception {
    Zalnezo_HST hst = start();
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_instellingen);
    org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK,
        new Intent(asked.intent).putExtra("snelknop2", hst.getString(R.string.STR_polylijn) + "|0").putExtra("zichtbaarheid_snelknoppen", "aan"));
    ConnectionScreensTest.await(() -> !hst.rastersBezig);
    // behind the button's check, its action adds two positions to a polyline
    hst.drawPolyline(hst.shortcutLabel2.getText().toString(), 1);
    MeasureTest.moveTo(hst, 52.0001, 5.0);
    hst.drawPolyline("0", 1);
    assertEquals("2", hst.polylineView.getText().toString());
    hst.shortcutButton2.performLongClick();
    assertEquals("", hst.polylineView.getText().toString());
    // the next two make a second polyline
    MeasureTest.moveTo(hst, 52.0002, 5.0);
    hst.drawPolyline("0", 1);
    MeasureTest.moveTo(hst, 52.0003, 5.0);
    hst.drawPolyline("0", 1);
    assertEquals(2, hst.polylineEntries.size());
    assertEquals("0|52.000200000*5.000000000*10.0000^52.000300000*5.000000000*10.0000|||", hst.polylineEntries.get(1));
  }

  @Test
  public void theLocalisationPointIsTheAverageOfItsSamples() throws Exception {
    Zalnezo_HST hst = start();
    hst.middelingPeriode = 50;
    hst.findViewById(R.id.BTN_HST_localisatiepunt).performClick();
    MeasureTest.moveTo(hst, 52.0001, 5.0);
    ConnectionScreensTest.await(() -> hst.pointRecords.size() == 1);
    assertEquals(21, hst.samples.size());
    double sum = 0;
    for (String sample : hst.samples) {
      sum += Double.parseDouble(sample.split("\\|")[0]);
    }
    String[] p = hst.pointRecords.get(0).split("\\|");
    assertEquals("Fieldco LCP", p[1]);
    assertEquals(sum / 21, Double.parseDouble(p[2]), 1e-9);
    assertEquals("5.000000000|10.0000", p[3] + "|" + p[4]);
    assertEquals(false, Zalnezo_HST.averagingActive);
  }

  @Test
  public void aRemarkAtMeasuringGoesIntoTheNewPoint() throws Exception {
    Zalnezo_HST hst = start();
    hst.findViewById(R.id.BTN_HST_meet_opmerking).performClick();
    assertEquals(ACT_inloggen.class.getName(), shadowOf(hst).getNextStartedActivity().getComponent().getClassName());
    // the step after the check measures the point and asks its remark
    hst.applyItem("0", 0);
    org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    assertEquals(ACT_opmerking.class.getName(), asked.intent.getComponent().getClassName());
    assertEquals("1", asked.intent.getStringExtra("puntnummer"));
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, new Intent(asked.intent).putExtra("opmerking", "put"));
    // with the text height and style it was given, which the screen hands back
    assertEquals("put^1^Zalnezo", hst.pointRecords.get(0).split("\\|", -1)[13]);
  }
}

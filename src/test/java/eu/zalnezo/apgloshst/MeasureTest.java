/*
 * Robolectric tests measure from the main screen against a GNSS receiver and an NTRIP caster taken
 * from Standins. Each test builds Zalnezo_HST through a controller kept in main, so close() can
 * end its lifecycle afterwards, and waits for rastersBezig to drop. connect() hands the screen a
 * connection result naming the receiver's host and port and the caster details. moveTo() then
 * polls through ConnectionScreensTest.await until the screen's position strings follow the
 * receiver. Records are added by calling the methods that the listeners reach after their access
 * check, and the '|'-separated records are compared with expected strings.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import eu.zalnezo.apglossurveywizard.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.GnssReceiver;
import standin.NtripCaster;
import standin.Standins;

/**
 * The main screen's side of measuring (with the quick buttons): the receiver and the
 * caster it connects to from the connection screen's result, and the records measuring adds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeasureTest {

  /**
   * Set by start() and used by close(), so every test must begin with start().
   */
  private org.robolectric.android.controller.ActivityController<Zalnezo_HST> main;

  /** Closes the connections of the screen, so that its threads measure nothing in another test. */
  @org.junit.After
  public void close() {
    // Destroying the activity closes its connections; otherwise a receiver thread could keep
    // adding positions during the next test.
    main.pause().stop().destroy();
  }

  private Zalnezo_HST start() throws Exception {
    main = Robolectric.buildActivity(Zalnezo_HST.class).setup();
    Zalnezo_HST hst = main.get();
    // Waits until rastersBezig is false, so the screen has finished its startup work.
    ConnectionScreensTest.await(() -> !hst.rastersBezig);
    return hst;
  }

  /** The connection screen, started from the menu, answered with a WiFi receiver and the caster. */
  static void connect(Zalnezo_HST hst, GnssReceiver receiver, String caster, String port, String password) {
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_verbinding);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    Intent result = ConnectionScreensTest.connection("wifi", "telefoon", caster, port, "surveyor", password)
        .putExtra("wifi_ip_adres", receiver.host()).putExtra("wifi_poort", String.valueOf(receiver.port()))
        .putExtra("gekozen_datastroom", NtripCaster.MOUNTPOINT);
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, result);
  }

  /** Moves the receiver and waits until the main screen has its new position. */
  static void moveTo(Zalnezo_HST hst, double lat, double lon) throws Exception {
    // The height stays 10.0, which the stored records show as "10.0000".
    Standins.receiver(lat, lon, 10.0, 4);
    // Nine decimals in the US locale reproduce the screen's position strings exactly, so equals
    // can detect the move.
    String breedte = String.format(java.util.Locale.US, "%.9f", lat), lengte = String.format(java.util.Locale.US, "%.9f", lon);
    ConnectionScreensTest.await(() -> hst.positieBreedte.equals(breedte) && hst.positieLengte.equals(lengte));
  }

  @Test
  public void connectingToTheReceiverShowsItsLivePositionAndFix() throws Exception {
    GnssReceiver receiver = Standins.receiver(52.1, 5.2, 45.0, 4);
    Zalnezo_HST.lastPositionTime = 0;
    Zalnezo_HST hst = start();
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_verbinding);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    assertEquals(ACT_verbinding_maken.class.getName(), asked.intent.getComponent().getClassName());
    ACT_verbinding_maken screen = ConnectionScreensTest.start(ACT_verbinding_maken.class, asked.intent);
    Spinner methods = screen.findViewById(R.id.CBX_AVM_verbindingskeuze);
    for (int i = 0; i < methods.getCount(); i++) {
      if (screen.getString(R.string.STR_wifi).equals(methods.getItemAtPosition(i))) {
        // setSelection(i, false) picks WiFi by its label, and the idle that follows runs the
        // spinner's selection handling before the fields are typed.
        methods.setSelection(i, false);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
    ConnectionScreensTest.typeValue(screen, R.id.LBL_AVM_wifi_caster_ip_adres_of_domeinwaarde, receiver.host());
    ConnectionScreensTest.typeValue(screen, R.id.LBL_AVM_wifi_poortwaarde, String.valueOf(receiver.port()));
    screen.findViewById(R.id.BTN_AVM_verbind_met_bluetooth).performClick();
    // The screen's own result code and intent are delivered to the main screen, as a real return
    // would deliver them.
    shadowOf(hst).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

    ConnectionScreensTest.await(() -> hst.xView.getText().length() > 0);
    // X shows the longitude and Y the latitude, each with eight decimals; Z shows the height with
    // three decimals and "m". The status label adds " (10)" to the fixed text.
    assertEquals("X: 5.20000000", hst.xView.getText().toString());
    assertEquals("Y: 52.10000000", hst.yView.getText().toString());
    assertEquals("Z: 45.000 m", hst.zView.getText().toString());
    assertEquals(hst.getString(R.string.STR_mtn_rtk_fixed) + " (10)", Zalnezo_HST.statusLabel.getText().toString());
    assertTrue(Zalnezo_HST.lastPositionTime > 0);
  }

  @Test
  public void behindTheGateAPointALineAnAreaAndAnArcAreMeasuredFromTheStream() throws Exception {
    Zalnezo_HST hst = start();
    // the gate stays shut: the measure button adds nothing
    connect(hst, Standins.receiver(52.0, 5.0, 10.0, 4), "", "", "");
    moveTo(hst, 52.0, 5.0);
    // The button runs its access check and stores nothing.
    hst.findViewById(R.id.BTN_HST_meet).performClick();
    assertEquals(0, hst.pointRecords.size());

    // from the step after the check, as MeetClickListener, LineButtonListener and PolygonModeClick go on
    hst.storeMeasurement("0");
    assertEquals(1, hst.pointRecords.size());
    String[] punt = hst.pointRecords.get(0).split("\\|", -1);
    // The first five fields are number 1 and layer "0", then latitude and longitude with nine
    // decimals and height with four.
    assertEquals("1|0|52.000000000|5.000000000|10.0000", String.join("|", java.util.Arrays.copyOf(punt, 5)));
    assertEquals("punt", punt[8]);
    assertTrue(punt[9], punt[9].startsWith("4^10^0.000^"));
    moveTo(hst, 52.0001, 5.0);
    // stake-out shows the way back to the point
    assertEquals("1  N -11.127  E 0.000  11.127 m", hst.uitzetWeergave.getText().toString());
    // Stores a second point and a line from the first point to the current position (52.0001,
    // 5.0).
    hst.connectToPoint("0", 0);
    assertEquals(2, hst.pointRecords.size());
    assertEquals("0|52.000000000|5.000000000|10.0000|52.000100000|5.000000000|10.0000|||", hst.lineRecords.get(0));

    // Three calls at three positions make one area. Its first vertex is the position already held
    // after connectToPoint.
    hst.startMeasurement("0", 0);
    moveTo(hst, 52.0001, 5.0001);
    hst.startMeasurement("0", 0);
    moveTo(hst, 52.0, 5.0001);
    hst.startMeasurement("0", 0);
    assertEquals(1, hst.polygonRecords.size());
    assertEquals("0|52.000100000*5.000000000*10.0000^52.000100000*5.000100000*10.0000^52.000000000*5.000100000*10.0000|||", hst.polygonRecords.get(0));

    // an arc (BoogClickListener) through three measured positions: begin, a point on it, end
    hst.measureArc("0");
    moveTo(hst, 52.00005, 5.00015);
    hst.measureArc("0");
    // After two arc calls nothing is stored yet. The third call writes begin, the point on the arc
    // and the end.
    assertEquals(0, hst.arcRecords.size());
    moveTo(hst, 52.0, 5.0002);
    hst.measureArc("0");
    assertEquals("0|52.000000000|5.000100000|10.0000|52.000050000|5.000150000|10.0000|52.000000000|5.000200000|10.0000|||", hst.arcRecords.get(0));
  }

  @Test
  public void aWrongCasterPasswordGivesTheAppsMessageAndTheRightOneCorrections() throws Exception {
    // The caster accepts only "surveyor" with "secret"; the test reads its port back through
    // caster.port().
    NtripCaster caster = Standins.caster(0, "surveyor", "secret");
    Zalnezo_HST hst = start();
    connect(hst, Standins.receiver(52.0, 5.0, 10.0, 4), "127.0.0.1", String.valueOf(caster.port()), "wrong");
    String message = hst.getString(R.string.STR_there_is_no_connection_with_the_RTK_correction_network);
    ConnectionScreensTest.await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    // The caster logs each request with its status, and the wrong password got 401.
    assertTrue(caster.requests.toString(), caster.requests.contains("GET /STANDIN HTTP/1.1 -> 401"));

    connect(hst, Standins.receiver(52.0, 5.0, 10.0, 4), "127.0.0.1", String.valueOf(caster.port()), "secret");
    // With the right password, corrections arrive (lastCorrectionTime > 0) and the caster receives
    // NMEA sent by the app, a GGA sentence.
    ConnectionScreensTest.await(() -> hst.lastCorrectionTime > 0 && !caster.nmea.isEmpty());
    assertTrue(caster.nmea.get(0), caster.nmea.get(0).startsWith("$GPGGA,"));
  }

  @Test
  public void aQuickButtonFromTheSettingsIsShownAndActs() throws Exception {
    Zalnezo_HST hst = start();
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_instellingen);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    // snelknop1 is "<area label>|0", and the shortcut label shows the part after '|', the layer
    // "0".
    Intent result = new Intent(asked.intent).putExtra("snelknop1", hst.getString(R.string.STR_vlak) + "|0").putExtra("zichtbaarheid_snelknoppen", "aan");
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, result);
    ConnectionScreensTest.await(() -> !hst.rastersBezig);
    assertEquals(android.view.View.VISIBLE, hst.shortcutBar.getVisibility());
    assertEquals("0", hst.shortcutLabel1.getText().toString());

    // without a position it warns; with one it goes to the gate, which stays shut
    Zalnezo_HST.lastClickMillis = 0;
    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(6));
    hst.shortcutButton1.performClick();
    assertEquals(hst.getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    connect(hst, Standins.receiver(52.0, 5.0, 10.0, 4), "", "", "");
    moveTo(hst, 52.0, 5.0);
    Zalnezo_HST.lastClickMillis = 0;
    hst.shortcutButton1.performClick();
    assertEquals(0, hst.polygonRecords.size());
    // the step after the check: the button's action adds the position to the area
    hst.drawSurface(hst.shortcutLabel1.getText().toString(), 1);
    assertEquals("1", hst.areaPointsText.getText().toString());
  }

  @Test
  public void theEchosounderOverBluetoothLowersThePointToTheBottom() throws Exception {
    android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
    // A bonded device whose name matches the "echosounder" extra is what the screen connects to.
    android.bluetooth.BluetoothDevice sounder = adapter.getRemoteDevice("00:11:22:33:44:66");
    shadowOf(sounder).setName("Sonarmite");
    shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(sounder));
    Zalnezo_HST hst = start();
    connect(hst, Standins.receiver(52.0, 5.0, 10.0, 4), "", "", "");
    moveTo(hst, 52.0, 5.0);
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_echolood);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK,
        new Intent().putExtra("echosounder", "Sonarmite").putExtra("format", "Format 8 (Old Sonarmite Format)"));
    ConnectionScreensTest.await(() -> hst.echolood != null);
    // The shadow socket's feeder writes into the stream the screen reads. It is fed on its own
    // thread so the test can keep polling.
    java.io.OutputStream feeder = shadowOf((android.bluetooth.BluetoothSocket) hst.echolood).getInputStreamFeeder();
    new Thread(() -> {
      try {
        Standins.echosounder(2.5).feed(feeder);
      } catch (Exception ended) {
        // the test is over
      }
    }).start();
    ConnectionScreensTest.await(() -> hst.diepte == 2.5);
    hst.storeMeasurement("0");
    // The stored height is the receiver height minus the depth: 10.0 − 2.5 = 7.5000.
    assertEquals("7.5000", hst.pointRecords.get(0).split("\\|")[4]);
  }

  @Test
  public void theAutomaticSurveyMeasuresAPointEachDistance() throws Exception {
    Zalnezo_HST hst = start();
    connect(hst, Standins.receiver(52.0, 5.0, 10.0, 4), "", "", "");
    moveTo(hst, 52.0, 5.0);
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_automatisch);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    Intent result = new Intent(asked.intent).putExtra("eenheid", "m").putExtra("hoeveelheid", "10").putExtra("meettype", "punt");
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, result);
    // the gate stays shut; from the step after the check a point each 10 m
    assertEquals(android.view.View.GONE, hst.stopMeasuringButton.getVisibility());
    hst.automatischStarten("m", "10", "punt");
    // Starting stores a first point at once, at 52.0.
    ConnectionScreensTest.await(() -> hst.pointRecords.size() == 1);
    // Each 0.00005° step is about 5.6 m. Only 52.0001, about 11.1 m from the first point, passes
    // the 10 m mark; 52.00015 is about 5.6 m past the second point, so no third point is stored.
    moveTo(hst, 52.00005, 5.0);
    moveTo(hst, 52.0001, 5.0);
    moveTo(hst, 52.00015, 5.0);
    assertEquals(2, hst.pointRecords.size());
    assertTrue(hst.pointRecords.get(1), hst.pointRecords.get(1).contains("|52.000100000|"));
    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
    // The clock is advanced first so the stop click is not ignored. After stopping, even a move of
    // about 22 m stores nothing.
    hst.stopMeasuringButton.performClick();
    moveTo(hst, 52.0003, 5.0);
    assertEquals(2, hst.pointRecords.size());
  }
}

/*
 * Drives the main activity against Bluetooth devices simulated by Standins. Each test first sets
 * up the receiver, echosounder or caster, records each device's kind by address and adds it to the
 * shadow adapter's bonded set, and only then starts the activity. The connection and echosounder
 * screens are never run: their requests are taken from the shadow activity and answered with the
 * result intents they would return, the connection first and the echosounder second. The tests
 * then idle the main looper until positions, depth, corrections or an error dialog appear. The
 * controller kept in main lets the @After step tear the activity down after each test.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import eu.zalnezo.apglossurveywizard.R;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.GnssReceiver;
import standin.NtripCaster;
import standin.StandinBluetoothDevice;
import standin.Standins;

/**
 * The receiver and the echosounder over Bluetooth, each with its stand-in behind its own socket
 * as the launcher offers them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = StandinBluetoothDevice.class)
public class DevicesTest {
  /**
   * The two addresses are the keys of Standins.bluetooth, so pair can tell which simulated device
   * sits behind each one.
   */
  static final String RECEIVER = "00:19:00:00:00:01", SOUNDER = "00:19:00:00:00:02";

  private ActivityController<Zalnezo_HST> main;

  @After
  public void close() {
    // Runs after every test and needs start to have set main; a test that never calls start would
    // get a NullPointerException here.
    main.pause().stop().destroy();
  }

  private Zalnezo_HST start() throws Exception {
    main = Robolectric.buildActivity(Zalnezo_HST.class).setup();
    Zalnezo_HST hst = main.get();
    // Waits until rastersBezig is false, so the menus are used only after the activity's startup
    // work has finished.
    await(() -> !hst.rastersBezig);
    return hst;
  }

  /** Runs the main looper until the condition holds, for at most two minutes (a busy machine). */
  static void await(BooleanSupplier condition) throws InterruptedException {
    // Sleeps 25 ms before each idle so background threads reading the sockets can post their
    // results, then runs what they posted on the main looper; the assertion after the loop turns a
    // timeout into a failed test.
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); !condition.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("timed out", condition.getAsBoolean());
  }

  /** A device found by the scan and paired, as the launcher's bluetooth and pair give it. */
  static void pair(String kind, String name, String address) {
    Standins.bluetooth.put(address, kind);
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothDevice device = adapter.getRemoteDevice(address);
    shadowOf(device).setName(name);
    // Copies the adapter's current bonded set, so pairing the echosounder after the receiver keeps
    // both, in pairing order.
    Set<BluetoothDevice> bonded = new LinkedHashSet<>(adapter.getBondedDevices());
    bonded.add(device);
    shadowOf(adapter).setBondedDevices(bonded);
  }

  /** The connection screen's answer: a Bluetooth receiver, NTRIP by the method (a caster for the phone). */
  static void connect(Zalnezo_HST hst, String receiver, String ntrip, String caster, String port) {
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_verbinding);
    // The menu click only asks for the connection screen; the request is taken and answered here
    // under the same intent, so the activity takes it as that screen's result.
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    Intent result = ConnectionScreensTest.connection("bluetooth", ntrip, caster, port, "surveyor", "secret")
        .putExtra("bluetooth", receiver).putExtra("gekozen_datastroom", NtripCaster.MOUNTPOINT);
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, result);
  }

  /** The echosounder screen's answer: the paired echosounder and its format. */
  static void echosounder(Zalnezo_HST hst, String name) {
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_echolood);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK,
        new Intent().putExtra("echosounder", name).putExtra("format", "Format 8 (Old Sonarmite Format)"));
  }

  @Test
  public void aBluetoothReceiverAndEchosounderTogetherGivePositionFixAndDepthAndTheReceiverTakesCorrections() throws Exception {
    NtripCaster caster = Standins.caster(0, "surveyor", "secret");
    GnssReceiver receiver = Standins.receiver(52.1, 5.2, 45.0, 4);
    Standins.echosounder(2.5);
    pair("receiver", "GNSS receiver", RECEIVER);
    pair("echosounder", "Sonarmite", SOUNDER);
    // Counted before the activity starts, so the later wait looks only for corrections that the
    // app forwarded.
    int before = receiver.corrections.size();
    Zalnezo_HST hst = start();
    // The caster's actual port is passed as text, as the screen would return it.
    connect(hst, "GNSS receiver", "telefoon", "127.0.0.1", String.valueOf(caster.port()));
    echosounder(hst, "Sonarmite");

    // the ground under the water: 45 m less the depth of 2.5 m
    await(() -> hst.zView.getText().toString().equals("Z: 42.500 m"));
    assertEquals("X: 5.20000000", hst.xView.getText().toString());
    assertEquals("Y: 52.10000000", hst.yView.getText().toString());
    assertEquals(hst.getString(R.string.STR_mtn_rtk_fixed) + " (10)", Zalnezo_HST.statusLabel.getText().toString());
    // the caster's corrections go through the app to the receiver
    await(() -> receiver.corrections.size() > before);
    assertEquals(Integer.valueOf(1005), receiver.corrections.get(receiver.corrections.size() - 1));
  }

  @Test
  public void aPointMeasuredAfterTheEchosounderStopsKeepsItsHeight() throws Exception {
    Standins.receiver(52.0, 5.0, 10.0, 4);
    Standins.echosounder(2.5);
    pair("receiver", "GNSS receiver", RECEIVER);
    pair("echosounder", "Sonarmite", SOUNDER);
    Zalnezo_HST hst = start();
    connect(hst, "GNSS receiver", "antenne", "", "");
    echosounder(hst, "Sonarmite");
    // Both a depth and a latitude must be in before the echosounder is turned off, or the later
    // NaN could mean it never reported at all.
    await(() -> hst.diepte == 2.5 && hst.positieBreedte.length() > 0);

    Standins.off("echosounder");
    // With the echosounder gone the depth reads NaN, so the stored height stays the receiver's
    // 10.0 instead of being lowered by the last 2.5 m depth.
    await(() -> Double.isNaN(hst.diepte));
    // the step after the check (MeetClickListener)
    hst.storeMeasurement("0");
    // Field 4 of the point record is the height, written with four decimals.
    assertEquals("10.0000", hst.pointRecords.get(0).split("\\|")[4]);
  }

  @Test
  public void aBluetoothReceiverOutOfReachGivesTheAppsDialog() throws Exception {
    // Turned off before pairing and starting, so the first connection attempt already fails.
    Standins.off("receiver");
    pair("receiver", "GNSS receiver", RECEIVER);
    Zalnezo_HST hst = start();
    connect(hst, "GNSS receiver", "antenne", "", "");
    // The expected text is the app's own string with the device name filled in.
    String message = hst.getString(R.string.STR_mtn_bluetooth_niet_bereikbaar, "GNSS receiver");
    await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
  }
}

/*
 * Robolectric tests for the connection screens, driven end to end. Each screen is built from an
 * intent shaped like its caller's, and values are typed through the value editor screen. Child
 * screens are started from the intents their parent started, and their results go back to the
 * parent with receiveResult. Caster queries and folder listing run on other threads, so await
 * polls the main looper until the expected state appears. Bluetooth uses Robolectric's shadow
 * adapter and devices, and the folder picker is answered with tree URIs from a test content
 * provider that is registered the first time it is needed.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import eu.zalnezo.apglossurveywizard.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;
import standin.NtripCaster;
import standin.Standins;

/** The connection screens: receiver connection and NTRIP caster, NTRIP profiles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConnectionScreensTest {
  /**
   * Gives each test a fresh directory that is removed afterwards; the NTRIP profile test picks it
   * as its folder.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** ACT_verbinding_maken as the main screen starts it: the stored connection settings. */
  public static Intent connection(String method, String ntrip, String ip, String port, String user, String password) {
    // Only method, NTRIP method, caster address, port and credentials vary between tests; the
    // stream, wifi and map extras always start empty.
    Intent intent = new Intent();
    intent.putExtra("verbindingsmethode", method).putExtra("ntrip_methode", ntrip);
    intent.putExtra("ip_adres", ip).putExtra("poort", port).putExtra("gebruikersnaam", user).putExtra("wachtwoord", password);
    intent.putExtra("datastromen", "").putExtra("gekozen_datastroom", "").putExtra("geschrevendatastroom", "");
    intent.putExtra("datastroomkeus", "kiezen").putExtra("wifi_ip_adres", "").putExtra("wifi_poort", "");
    intent.putExtra("land", "Netherlands").putExtra("applicatie", "eu.zalnezo.apglossurveywizard");
    intent.putExtra("mapuri", "").putExtra("advertentie", "nee");
    return intent;
  }

  static <T extends Activity> T start(Class<T> screen, Intent intent) {
    // setClassName sets an explicit component in the app's package, which also lets intents
    // captured from getNextStartedActivity be started directly, as the saver and opener are.
    return Robolectric.buildActivity(screen, intent.setClassName("eu.zalnezo.apglossurveywizard", screen.getName())).setup().get();
  }

  /** Runs the main looper until the condition holds (work of network threads posted to it). */
  static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
    // The condition is checked before each wait, so a condition that already holds returns at
    // once; the deadline is 120 seconds from the call.
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); !condition.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      // The sleep gives background threads time to work, and the idle then runs whatever they
      // posted to the main looper.
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Reached either with the condition true or after the deadline, in which case the test fails
    // with "timed out".
    assertTrue("timed out", condition.getAsBoolean());
  }

  /** Answers the value editor the screen opened (request 4) as a user typing the value would. */
  static void typeValue(Activity screen, int field, String value) {
    // Clicking the label makes the screen start the value editor, and getNextStartedActivity takes
    // that intent off the queue of started activities.
    screen.findViewById(field).performClick();
    Intent asked = shadowOf(screen).getNextStartedActivity();
    // The editor is built from the very intent the screen sent, so it sees the same extras a real
    // start would give it.
    ActivityController<ACT_waarde_wijzigen> editor = Robolectric.buildActivity(ACT_waarde_wijzigen.class, asked).setup();
    ((EditText) editor.get().findViewById(R.id.TBX_AWW_gevraagdwaarde)).setText(value);
    editor.get().findViewById(R.id.BTN_AWW_ok).performClick();
    ShadowActivity shadow = shadowOf(editor.get());
    // Passing the original intent lets the shadow match the pending request, so the screen's
    // onActivityResult receives the editor's code and data.
    shadowOf(screen).receiveResult(asked, shadow.getResultCode(), shadow.getResultIntent());
  }

  @Test
  public void sourcetableOfTheCasterGivesTheMountpointToConnectWith() throws Exception {
    // The caster is opened with port 0, and its actual port is read back with port() when the port
    // field is typed; its credentials match those typed below.
    NtripCaster caster = Standins.caster(0, "surveyor", "secret");
    ACT_verbinding_maken screen = start(ACT_verbinding_maken.class, connection("bluetooth", "telefoon", "", "", "", ""));
    typeValue(screen, R.id.LBL_AVM_caster_ip_adres_of_domeinwaarde, "127.0.0.1");
    typeValue(screen, R.id.LBL_AVM_poortwaarde, String.valueOf(caster.port()));
    typeValue(screen, R.id.LBL_AVM_gebruikersnaamwaarde, "surveyor");
    typeValue(screen, R.id.LBL_AVM_wachtwoordkruizen, "secret");
    // The password label shows one x per character: "secret" has six characters, so it shows six
    // x.
    assertEquals("xxxxxx", screen.passwordMaskView.getText().toString());

    screen.findViewById(R.id.BTN_AVM_datastreams).performClick();
    Spinner streams = screen.findViewById(R.id.CBX_AVM_gegevensstroomwaarde);
    // The sourcetable arrives from a network thread, so the test waits until the first spinner
    // item is the caster's mountpoint.
    await(() -> NtripCaster.MOUNTPOINT.equals(streams.getItemAtPosition(0)));

    // The connect button returns the typed caster values together with the stream choice; with a
    // single mountpoint both the chosen stream and the stream list equal it.
    screen.findViewById(R.id.BTN_AVM_verbind_met_bluetooth).performClick();
    Intent result = shadowOf(screen).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals("bluetooth", result.getStringExtra("verbindingsmethode"));
    assertEquals("telefoon", result.getStringExtra("ntrip_methode"));
    assertEquals("127.0.0.1", result.getStringExtra("ip_adres"));
    assertEquals(String.valueOf(caster.port()), result.getStringExtra("poort"));
    assertEquals("secret", result.getStringExtra("wachtwoord"));
    assertEquals(NtripCaster.MOUNTPOINT, result.getStringExtra("gekozen_datastroom"));
    assertEquals(NtripCaster.MOUNTPOINT, result.getStringExtra("datastromen"));
    assertEquals("kiezen", result.getStringExtra("datastroomkeus"));
  }

  @Test
  public void ntripProfileIsSavedToAnAstFileAndLoadedBack() throws Exception {
    // The folder is created under the temporary root and later handed to both the saver and the
    // opener through the picker answer.
    File folder = tmp.newFolder("profielen");
    ACT_verbinding_maken screen = start(ACT_verbinding_maken.class, connection("bluetooth", "telefoon", "127.0.0.1", "2101", "surveyor", "secret"));
    // save: the menu starts ACT_ntrip_opslaan (3), whose folder comes from the picker
    shadowOf(screen).clickMenuItem(R.id.MNI_opslaan);
    Intent save = shadowOf(screen).getNextStartedActivity();
    // The saver is started from the intent the connection screen itself started for the save menu
    // item.
    ACT_ntrip_opslaan saver = start(ACT_ntrip_opslaan.class, save);
    saver.findViewById(R.id.LBL_NOS_mapnaam).performClick();
    Intent picker = shadowOf(saver).getNextStartedActivity();
    assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
    // The folder picker is answered with the tree URI of the temporary folder, as the system
    // picker would answer.
    shadowOf(saver).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(folderUri(folder)));
    ((EditText) saver.findViewById(R.id.TBX_NOS_bestandsnaamwaarde)).setText("werk");
    saver.findViewById(R.id.BTN_NOS_ok).performClick();
    // The saver's result is fed back to the screen; the profile file is then read from disk as
    // UTF-8 and must hold all four values in tags.
    shadowOf(screen).receiveResult(save, shadowOf(saver).getResultCode(), shadowOf(saver).getResultIntent());
    // The file name is the typed name "werk" with the .ast extension added.
    String ast = new String(Files.readAllBytes(new File(folder, "werk.ast").toPath()), StandardCharsets.UTF_8);
    assertTrue(ast, ast.contains("<ip>127.0.0.1</ip>") && ast.contains("<port>2101</port>")
        && ast.contains("<username>surveyor</username>") && ast.contains("<password>secret</password>"));

    // load: another screen, ACT_openen doel=ntrip (2) lists the .ast files of the folder
    ACT_verbinding_maken other = start(ACT_verbinding_maken.class, connection("bluetooth", "telefoon", "", "", "", ""));
    // This second screen starts with empty caster fields, so the values checked below can only
    // come from the loaded file.
    shadowOf(other).clickMenuItem(R.id.MNI_open);
    Intent open = shadowOf(other).getNextStartedActivity();
    assertEquals("ntrip", open.getStringExtra("doel"));
    ACT_openen opener = start(ACT_openen.class, open);
    opener.findViewById(R.id.LBL_AOP_mapnaam).performClick();
    picker = shadowOf(opener).getNextStartedActivity();
    shadowOf(opener).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(folderUri(folder)));
    Spinner files = opener.findViewById(R.id.CBX_AOP_bestandsnaamwaarde);
    // Listing the folder's .ast files happens off the main thread, so the test waits until the
    // spinner's first entry is the saved file.
    await(() -> "werk.ast".equals(files.getItemAtPosition(0)));
    opener.findViewById(R.id.BTN_AOP_ok).performClick();
    // The opener's result, fed back to the screen, fills the address, port, user name and password
    // labels from the file.
    shadowOf(other).receiveResult(open, shadowOf(opener).getResultCode(), shadowOf(opener).getResultIntent());
    assertEquals("127.0.0.1", other.casterIpView.getText().toString());
    assertEquals("2101", other.portView.getText().toString());
    assertEquals("surveyor", other.usernameView.getText().toString());
    assertEquals("secret", other.passwordView.getText().toString());
  }

  @Test
  public void aCasterAddressThatIsNoHostGivesTheAppsMessage() throws Exception {
    // "caster adres" contains a space, so it cannot be a host name; asking for the data streams
    // must end in the screen's own message rather than a connection attempt.
    ACT_verbinding_maken screen = start(ACT_verbinding_maken.class, connection("bluetooth", "telefoon", "caster adres", "2101", "", ""));
    screen.findViewById(R.id.BTN_AVM_datastreams).performClick();
    String message = screen.getString(R.string.STR_het_ip_adres_is_incorrect_voorbeelden_van_goede_ip_adressen_zijn_ntrip_06_gps_nl_62_41_137_66);
    // The message is shown asynchronously, so the test waits until it is the latest toast.
    await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void casterAddressRule() {
    // Accepted hosts include dotted IPv4 addresses, dotted domain names and a single-label name.
    assertTrue(HLP_BST_bestandsfuncties.isValidHost("127.0.0.1"));
    assertTrue(HLP_BST_bestandsfuncties.isValidHost("ntrip.06-gps.nl"));
    assertTrue(HLP_BST_bestandsfuncties.isValidHost("localhost"));
    // Refused: an address with only three numeric parts, a label starting with a hyphen, and the
    // empty string.
    assertFalse(HLP_BST_bestandsfuncties.isValidHost("62.41.137"));
    assertFalse(HLP_BST_bestandsfuncties.isValidHost("-caster.nl"));
    assertFalse(HLP_BST_bestandsfuncties.isValidHost(""));
  }

  @Test
  public void wifiMethodReturnsTheReceiversAddress() {
    ACT_verbinding_maken screen = start(ACT_verbinding_maken.class, connection("bluetooth", "telefoon", "", "", "", ""));
    Spinner methods = screen.findViewById(R.id.CBX_AVM_verbindingskeuze);
    // The wifi entry is found by its localized text, so the test does not depend on its position
    // in the spinner.
    for (int i = 0; i < methods.getCount(); i++) {
      if (screen.getString(R.string.STR_wifi).equals(methods.getItemAtPosition(i))) {
        methods.setSelection(i, false);
      }
    }
    // Idling delivers the selection callback, which shows the wifi fields and checks the antenna
    // radio.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(android.view.View.VISIBLE, screen.wifiDataLayout.getVisibility());
    assertTrue(screen.antennaRadio.isChecked());
    typeValue(screen, R.id.LBL_AVM_wifi_caster_ip_adres_of_domeinwaarde, "127.0.0.1");
    typeValue(screen, R.id.LBL_AVM_wifi_poortwaarde, "5017");
    // The same connect button serves both methods; with wifi chosen, the result carries the wifi
    // address and port.
    screen.findViewById(R.id.BTN_AVM_verbind_met_bluetooth).performClick();
    Intent result = shadowOf(screen).getResultIntent();
    assertEquals("wifi", result.getStringExtra("verbindingsmethode"));
    // The NTRIP method comes back as "antenne" although the screen was started with "telefoon",
    // following the checked antenna radio.
    assertEquals("antenne", result.getStringExtra("ntrip_methode"));
    assertEquals("127.0.0.1", result.getStringExtra("wifi_ip_adres"));
    assertEquals("5017", result.getStringExtra("wifi_poort"));
  }

  @Test
  public void pairingAReceiverAddsItToTheConnectionScreen() {
    // Under Robolectric the default adapter is backed by ShadowBluetoothAdapter, whose bonded
    // devices the test sets itself.
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    ACT_verbinding_maken screen = start(ACT_verbinding_maken.class, connection("bluetooth", "antenne", "", "", "", ""));
    screen.findViewById(R.id.BTN_AVM_bluetoothapparaten).performClick();
    Intent add = shadowOf(screen).getNextStartedActivity();
    ACT_bluetoothapparaat_toevoegen pairing = start(ACT_bluetoothapparaat_toevoegen.class, add);
    // The pairing screen first asks to make the device discoverable.
    Intent discoverable = shadowOf(pairing).getNextStartedActivity();
    assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, discoverable.getAction());
    // For a discoverability request the result code carries the granted duration in seconds, here
    // 120; after it the screen starts its waiting screen.
    shadowOf(pairing).receiveResult(discoverable, 120, null);
    assertEquals(ACT_wachtscherm.class.getName(), shadowOf(pairing).getNextStartedActivity().getComponent().getClassName());
    // the receiver is found by the scan, and paired when its row is clicked
    BluetoothDevice receiver = adapter.getRemoteDevice("00:11:22:33:44:55");
    shadowOf(receiver).setName("GNSS receiver");
    // These broadcasts report a device as found and the scan as finished; the idle below runs the
    // screen's receivers on the main looper.
    pairing.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, receiver));
    pairing.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    shadowOf(Looper.getMainLooper()).idle();
    ListView list = pairing.findViewById(R.id.LVW_ABT_apparatenlijst);
    // A list row reads as the device name, a vertical bar, and its hardware address.
    assertEquals("GNSS receiver | 00:11:22:33:44:55", list.getItemAtPosition(0));
    // Clicking the row asks for pairing; the shadow then marks the device bonded, adds it to the
    // adapter's bonded set and sends the bond-state broadcast that makes the screen finish.
    shadowOf(list).performItemClick(0);
    shadowOf(receiver).setBondState(BluetoothDevice.BOND_BONDED);
    shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(receiver));
    pairing.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, receiver));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(pairing.isFinishing());
    // No result data is passed back; the connection screen's spinner still ends up on the new
    // receiver, and connecting returns its name.
    shadowOf(screen).receiveResult(add, shadowOf(pairing).getResultCode(), null);
    assertEquals("GNSS receiver", screen.bluetoothSpinner.getSelectedItem());
    screen.findViewById(R.id.BTN_AVM_verbind_met_bluetooth).performClick();
    assertEquals("GNSS receiver", shadowOf(screen).getResultIntent().getStringExtra("bluetooth"));
  }

  @Test
  public void withoutBluetoothPairingShowsMessage3AndCancels() {
    // With Bluetooth reported as unsupported, the pairing screen starts the message screen instead
    // of the discoverability request.
    ShadowBluetoothAdapter.setIsBluetoothSupported(false);
    ACT_bluetoothapparaat_toevoegen pairing = start(ACT_bluetoothapparaat_toevoegen.class, new Intent());
    Intent message = shadowOf(pairing).getNextStartedActivity();
    // The message screen gets the number "3" as a string extra, and the shown text ends with the
    // no-Bluetooth message.
    assertEquals("3", message.getStringExtra("berichtnummer"));
    ACT_melding_tonen shown = start(ACT_melding_tonen.class, message);
    assertTrue(shown.messageLabel.getText().toString().endsWith(
        shown.getString(R.string.STR_kan_met_de_huidige_instellingen_op_uw_apparaat_geen_bluetooth_apparaten_toevoegen)));
    shown.findViewById(R.id.BTN_AMT_ok).performClick();
    // Confirming the message makes the pairing screen finish with RESULT_CANCELED.
    shadowOf(pairing).receiveResult(message, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(pairing).getResultCode());
    assertTrue(pairing.isFinishing());
  }

  @Test
  public void echosounderScreenReturnsTheBondedDeviceAndFormat() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothDevice receiver = adapter.getRemoteDevice("00:11:22:33:44:55");
    shadowOf(receiver).setName("GNSS receiver");
    BluetoothDevice sounder = adapter.getRemoteDevice("00:11:22:33:44:66");
    shadowOf(sounder).setName("Sonarmite");
    // A LinkedHashSet keeps the insertion order, so spinner position 1 is the echosounder and
    // position 0 the receiver.
    shadowOf(adapter).setBondedDevices(new java.util.LinkedHashSet<>(java.util.Arrays.asList(receiver, sounder)));
    ACT_verbinding_echosounder screen = start(ACT_verbinding_echosounder.class, new Intent());
    screen.bluetoothSpinner.setSelection(1, false);
    // Idling runs the selection listener, which keeps the choice so that a later screen can find
    // it.
    shadowOf(Looper.getMainLooper()).idle();
    // the choice is remembered: the next start selects it again
    ACT_verbinding_echosounder again = start(ACT_verbinding_echosounder.class, new Intent());
    assertEquals("Sonarmite", again.bluetoothSpinner.getSelectedItem());
    again.findViewById(R.id.BTN_AVE_verbind_met_bluetooth).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    assertEquals("Sonarmite", shadowOf(again).getResultIntent().getStringExtra("echosounder"));
    // The result pairs the device name with this format text.
    assertEquals("Format 8 (Old Sonarmite Format)", shadowOf(again).getResultIntent().getStringExtra("format"));
  }

  /** The picker's answer: a folder of this machine, through the storage provider's stand-in. */
  private static android.net.Uri folderUri(java.io.File folder) {
    // The provider is registered only when its authority has none yet, so the save and load steps
    // of one test can both call this.
    if (org.robolectric.shadows.ShadowContentResolver.getProvider(android.net.Uri.parse("content://" + standin.Folders.AUTHORITY)) == null) {
      org.robolectric.Robolectric.setupContentProvider(standin.Folders.class, standin.Folders.AUTHORITY);
    }
    // The folder must exist on disk before a tree URI for it is handed to a screen.
    folder.mkdirs();
    return standin.Folders.tree(folder);
  }
}

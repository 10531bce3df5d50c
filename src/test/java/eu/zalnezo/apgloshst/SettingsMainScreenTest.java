/*
 * Robolectric tests that drive the main screen Zalnezo_HST through its settings menu and
 * ACT_instellingen, then check what the main screen keeps and how it shows a position. start
 * builds the activity and waits until rastersBezig clears; openSettings clicks the menu item and
 * takes the started intent; answer fakes the settings screen's reply by copying that intent and
 * overriding some extras, then waits for grid reading again. utm31n computes the expected
 * coordinates with its own call to HLP_BER_geonometrie.convertCoordinates, and shown joins the
 * three coordinate views so whole display strings can be compared. Several tests point
 * Standins.download.folder at a local folder and read Standins.web.requests.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import eu.zalnezo.apglossurveywizard.R;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import standin.Standins;

/**
 * The main screen's side of the settings: it starts ACT_instellingen from its menu with every
 * setting, keeps what comes back, makes the chosen system the one it converts with (reading the
 * grids the system needs from files/data) and shows the receiver's position in it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsMainScreenTest {
  /**
   * Made absolute once so the same folder serves as the source of the geoid copied into files/data
   * and as the folder Standins.download serves files from.
   */
  private static final File DOWNLOADS = new File("src/test/resources/downloads").getAbsoluteFile();
  private static final String GEOID = "data_world_zero_geoid.txt";
  private static final String UTM31N = "UTM31N/no height conversion";

  /**
   * setup() runs the activity up to resumed, but grid reading may still be going on after it
   * returns, so every test reads state only after waitForGrids.
   */
  private static Zalnezo_HST start() throws Exception {
    Zalnezo_HST hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
    waitForGrids(hst);
    return hst;
  }

  private static void waitForGrids(Zalnezo_HST hst) throws InterruptedException {
    // Polls for up to 120 seconds: the sleep lets other threads progress, and idle() runs whatever
    // they posted back to the main looper, which is where rastersBezig can change.
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); hst.rastersBezig && java.time.Instant.now().isBefore(end); ) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Fails here with a message on timeout, rather than at a later assertion on half-read grids.
    assertFalse("grids still being read", hst.rastersBezig);
  }

  private static File geoidInFilesData() throws Exception {
    File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data");
    data.mkdirs();
    // Files.copy without REPLACE_EXISTING throws if the file is already there, so call this at
    // most once per test and before start(), so that the main screen finds the geoid locally.
    return Files.copy(new File(DOWNLOADS, GEOID).toPath(), new File(data, GEOID).toPath()).toFile();
  }

  private static ShadowActivity.IntentForResult openSettings(Zalnezo_HST hst) {
    // getNextStartedActivityForResult pops the oldest recorded start, so each openSettings
    // consumes exactly one settings request.
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_instellingen);
    return shadowOf(hst).getNextStartedActivityForResult();
  }

  /** Answers the settings screen as it answers: its own intent with the chosen values. */
  private static void answer(Zalnezo_HST hst, String... chosen) throws Exception {
    ShadowActivity.IntentForResult asked = openSettings(hst);
    // Copying the asked intent keeps every extra the main screen sent, so keys not overridden come
    // back unchanged; e.g. answer(hst, "meeteenheden", "sFT") returns all original settings with
    // only the unit replaced.
    Intent result = new Intent(asked.intent);
    // Arguments alternate key, value; an odd count throws ArrayIndexOutOfBoundsException on the
    // last key.
    for (int i = 0; i < chosen.length; i += 2) {
      result.putExtra(chosen[i], chosen[i + 1]);
    }
    // Delivered with the original intent so the shadow matches it to its request code.
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, result);
    waitForGrids(hst);
  }

  private static void choose(Spinner spinner, String item) {
    for (int i = 0; i < spinner.getCount(); i++) {
      if (spinner.getItemAtPosition(i).toString().equals(item)) {
        // No animation, and the idle() lets the selection listener run before the caller goes on.
        spinner.setSelection(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    // A renamed or missing item fails loudly instead of leaving the old selection in place.
    throw new AssertionError(item + " is not offered");
  }

  /** UTM zone 31N of WGS84 with the zero geoid, as HLP_BER_geonometrie converts it. */
  private static double[] utm31n(String lat, String lon, String h) throws Exception {
    // Reads the same geoid lines the main screen should load; each of the ten remaining grid slots
    // gets a single empty line.
    String[] geoid = Files.readAllLines(new File(DOWNLOADS, GEOID).toPath()).toArray(new String[0]);
    String[] none = {""};
    return HLP_BER_geonometrie.convertCoordinates(RuntimeEnvironment.getApplication(), lat, lon, h,
        "World", "WGS84", UTM31N, "6378137", "298.257223563", "Transverse_Mercator", "go", "0", "",
        "0", "3", "0.9996", "0", "0", "0", "0", "0", "0", "0", "500000", "0", "0",
        "100", "-100", "-190", "190", "-10", "10", "39", "21",
        geoid, none, none, none, none, none, none, none, none, none, none);
  }

  private static String shown(Zalnezo_HST hst) {
    // When all three views are empty this yields two spaces, which the missing-grid test expects.
    return hst.xView.getText() + " " + hst.yView.getText() + " " + hst.zView.getText();
  }

  @Test
  public void settingsStartFromTheMenuAndWhatComesBackIsKept() throws Exception {
    Zalnezo_HST hst = start();
    ShadowActivity.IntentForResult asked = openSettings(hst);
    assertEquals(ACT_instellingen.class.getName(), asked.intent.getComponent().getClassName());
    // The request code decides which branch of the main screen's result handling takes the answer.
    assertEquals(Zalnezo_HST.RC_INSTELLINGEN, asked.requestCode);
    for (String extra : Arrays.asList("antennehoogte", "land", "ellipsoid", "coordinatenstelsel", "meeteenheden",
        "max_afwijking", "fixtype", "afwijkingsgeldigheid", "hand", "hellingcorrectie", "kaarttype", "volgen",
        "coordinaatweergave", "telefoon_GPS_bruikbaar", "gismethode", "hulp", "beginhoek_voorwaarts",
        "beginhoek_zijwaarts", "lagen", "zichtbaarheid_snelknoppen", "snelknop1", "snelknop10",
        "aangepaste_parameters", "shift_naar_pos", "shiftpunten", "advertentie", "walk_through_nummer", "walk_through")) {
      // The extra's name is the failure message, so a missing key is named directly.
      assertNotNull(extra, asked.intent.getStringExtra(extra));
    }
    // The real settings screen starts from the exact intent, so it shows the main screen's current
    // values.
    ACT_instellingen screen = Robolectric.buildActivity(ACT_instellingen.class, asked.intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    choose(screen.unitsSpinner, screen.getString(R.string.STR_us_survey_feet));
    screen.gisMethodOn.setChecked(true);
    screen.saveButton.performClick();
    // A full round trip: the screen's own result code and intent go back to the main screen.
    shadowOf(hst).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    waitForGrids(hst);

    assertEquals("sFT", hst.measurementUnits);
    assertEquals("sFT", hst.units);
    // One metre is 3937/1200 US survey feet, about 3.2808333.
    assertEquals(3937.0 / 1200.0, hst.unitFactor, 1e-12);
    assertEquals("aan", hst.gisMethodView.getText().toString());
    // kept: a new start offers the settings screen what was chosen
    Intent again = openSettings(start()).intent;
    assertEquals("sFT", again.getStringExtra("meeteenheden"));
    assertEquals("aan", again.getStringExtra("gismethode"));
  }

  @Test
  public void followTurnedOffStaysOffAfterSettingsOkAndARestart() throws Exception {
    Zalnezo_HST hst = start();
    String off = hst.getString(R.string.STR_nee);
    hst.findViewById(R.id.BTN_KGS_volgen).performClick();
    assertEquals(off, hst.followView.getText().toString());
    ShadowActivity.IntentForResult asked = openSettings(hst);
    ACT_instellingen screen = Robolectric.buildActivity(ACT_instellingen.class, asked.intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // The turned-off follow state must reach the settings screen through the intent.
    assertTrue(screen.followNo.isChecked());
    screen.saveButton.performClick();
    shadowOf(hst).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    waitForGrids(hst);
    assertEquals(off, hst.followView.getText().toString());
    // A fresh start must also read it back as off.
    assertEquals(off, start().followView.getText().toString());
  }

  @Test
  public void anotherSystemChangesTheShownCoordinatesAsTheConversionComputesThem() throws Exception {
    geoidInFilesData();
    Zalnezo_HST hst = start();
    hst.positieTonen("52.0", "5.0", "50.0");
    // World latitude/longitude: longitude, latitude, height
    assertEquals("X: 5.00000000 Y: 52.00000000 Z: 50.000 m", shown(hst));

    ShadowActivity.IntentForResult asked = openSettings(hst);
    ACT_instellingen screen = Robolectric.buildActivity(ACT_instellingen.class, asked.intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // The geoid was copied into files/data beforehand, so choosing this system needs no download.
    choose(screen.coordSystemSpinner, UTM31N);
    assertFalse(screen.downloadInProgress);
    screen.saveButton.performClick();
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    waitForGrids(hst);

    double[] expected = utm31n("52.0", "5.0", "50.0");
    assertEquals(0, (int) expected[3]);
    // Expected and shown values come from the same routine, so this range guards against both
    // being wrong the same way, for instance all zero.
    assertTrue("easting " + expected[0], expected[0] > 600000 && expected[0] < 700000);
    // Locale.US fixes the decimal point, and the display uses three decimals in metres.
    assertEquals(String.format(Locale.US, "X: %.3f m Y: %.3f m Z: %.3f m", expected[0], expected[1], expected[2]), shown(hst));
    assertEquals("World / WGS84 / " + UTM31N, hst.coordinatenstelselView.getText().toString());
  }

  @Test
  public void aSystemThatNeedsAGridFileDownloadsItAndConvertsWithIt() throws Exception {
    Standins.hosts();
    // No geoid is in files/data here, so choosing UTM31N must start a download from this folder.
    Standins.download.folder = DOWNLOADS;
    Zalnezo_HST hst = start();
    ShadowActivity.IntentForResult asked = openSettings(hst);
    ACT_instellingen screen = Robolectric.buildActivity(ACT_instellingen.class, asked.intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    choose(screen.coordSystemSpinner, UTM31N);
    assertTrue(screen.downloadInProgress);
    // This press comes while the download is still running; only the press after the loop is
    // required to give RESULT_OK.
    screen.saveButton.performClick();
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); screen.downloadInProgress && java.time.Instant.now().isBefore(end); ) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    screen.saveButton.performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    waitForGrids(hst);

    // The downloaded file must be loaded line for line into the main screen's first grid.
    assertArrayEquals(Files.readAllLines(new File(DOWNLOADS, GEOID).toPath()).toArray(), hst.crsGrid1);
    double[] expected = utm31n("51.5", "4.25", "30.0");
    // positieTonen returns the displayed values, compared with the independent conversion to 1e-9.
    assertArrayEquals(new double[] {expected[0], expected[1], expected[2]}, hst.positieTonen("51.5", "4.25", "30.0"), 1e-9);
  }

  /** Belgium's second file (step "b6") is downloaded, and no error report goes to the web server. */
  @Test
  public void aDownloadThatSucceedsSendsNoErrorReport() throws Exception {
    Standins.hosts();
    String second = "data_belgium_bd72_etrs89_ntv2.txt";
    File served = Files.createTempDirectory("downloads").toFile();
    // The served file holds one line of zeros; only its arrival matters here.
    Files.write(new File(served, second).toPath(), "0 0 0 0\n".getBytes());
    Standins.download.folder = served;
    File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data");
    data.mkdirs();
    // The system's first file is already present, so only the second one is downloaded.
    Files.write(new File(data, "data_belgium_hbg18.txt").toPath(), "0 0 0\n".getBytes());
    Zalnezo_HST hst = start();
    ACT_instellingen screen = Robolectric.buildActivity(ACT_instellingen.class, openSettings(hst).intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    choose(screen.landSpinner, "Belgium");
    choose(screen.ellipsoidSpinner, "ETRS89");
    choose(screen.coordSystemSpinner, "Belge Lambert 72 / TAW height-hBG18");
    assertTrue(screen.downloadInProgress);
    screen.saveButton.performClick();
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); screen.downloadInProgress && java.time.Instant.now().isBefore(end); ) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("File downloaded " + second, ShadowToast.getTextOfLatestToast());
    assertTrue(new File(data, second).exists());
    // a report would be sent by a task of AsyncTask's serial executor, so it is in before this one ends
    java.util.concurrent.FutureTask<Void> after = new java.util.concurrent.FutureTask<>(() -> null);
    android.os.AsyncTask.SERIAL_EXECUTOR.execute(after);
    // get with a 30-second limit throws TimeoutException, so a stuck queue fails the test instead
    // of hanging it.
    after.get(30, java.util.concurrent.TimeUnit.SECONDS);
    // Other threads add to this list, so it is read under its own lock.
    synchronized (Standins.web.requests) {
      assertFalse(Standins.web.requests.toString(), Standins.web.requests.stream().anyMatch(r -> r.startsWith("error/collect.php") && r.contains("DownloadTask.onPostExecute")));
    }
  }

  @Test
  public void aGridFileThatIsMissingGivesTheAppsMessage() throws Exception {
    Standins.hosts();
    Zalnezo_HST hst = start();
    // Local needs no grid: no message, and no error report for a data file it does not read (one sent after it comes in first)
    answer(hst, "ellipsoid", "Local", "coordinatenstelsel", "Local / -");
    assertEquals("Local", hst.crsProjection);
    // Null means no toast at all has been shown since the test began.
    assertNull(ShadowToast.getLatestToast());
    Zalnezo_HST.reportError(hst, hst.getPackageName(), "alias", new Exception().getStackTrace(), "SettingsMainScreenTest", "", "");
    String requests = "";
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); !requests.contains("fc=SettingsMainScreenTest") && java.time.Instant.now().isBefore(end); Thread.sleep(100)) {
      synchronized (Standins.web.requests) {
        requests = Standins.web.requests.toString();
      }
    }
    // Reports arrive in order, so once the test's own report is seen, a fc=Geheugen report sent
    // before it would already be present.
    assertTrue(requests.contains("fc=SettingsMainScreenTest") && !requests.contains("fc=Geheugen"));
    answer(hst, "ellipsoid", "WGS84", "coordinatenstelsel", UTM31N);
    // No geoid exists locally and no download folder is set, so the switch back to UTM31N ends in
    // the app's grid-file message.
    assertEquals(hst.getString(R.string.STR_fout_in_grid_bestand), ShadowToast.getTextOfLatestToast());
    // without its geoid the system shows nothing
    assertNull(hst.positieTonen("52.0", "5.0", "50.0"));
    assertEquals("  ", shown(hst));
  }

  @Test
  public void unitsAntennaHeightAndOrderChangeTheShownValues() throws Exception {
    geoidInFilesData();
    Zalnezo_HST hst = start();
    // The antenna height is subtracted before conversion: a 50.0 m reading with 2.000 m of antenna
    // must match the conversion of 48.0 m.
    answer(hst, "coordinatenstelsel", UTM31N, "antennehoogte", "2.000");
    double[] metres = hst.positieTonen("52.0", "5.0", "50.0");
    double[] ground = utm31n("52.0", "5.0", "48.0");
    assertArrayEquals(new double[] {ground[0], ground[1], ground[2]}, metres, 1e-9);
    assertEquals("Z: 48.000 m", hst.zView.getText().toString());

    // 6.562 US survey feet of antenna, shown in US survey feet, northing first
    answer(hst, "meeteenheden", "sFT", "antennehoogte", "6.562", "coordinaatweergave", hst.getString(R.string.STR_nez));
    // The antenna is given in feet: 6.562 / 3.2808333 is about 2.000 m, so the ground height is
    // about 48 m again.
    double feet = 3937.0 / 1200.0;
    double[] shownFeet = hst.positieTonen("52.0", "5.0", "50.0");
    // 50 × 3.2808333 − 6.562 = 164.042 − 6.562 ≈ 157.480 ft, checked to within 0.005.
    assertEquals(50 * feet - 6.562, shownFeet[2], 0.005);
    double[] antenna = utm31n("52.0", "5.0", String.valueOf(50 - 6.562 / feet));
    // NEZ order puts the northing (index 1) first and the easting (index 0) second, all scaled to
    // feet.
    assertEquals(String.format(Locale.US, "N: %.3f ft E: %.3f ft Z: %.3f ft", antenna[1] * feet, antenna[0] * feet, antenna[2] * feet), shown(hst));
  }

  @Test
  public void quickButtonsAreKeptWhereTheShortcutButtonsReadThem() throws Exception {
    Zalnezo_HST hst = start();
    answer(hst, "snelknop2", "Boog|Punten", "zichtbaarheid_snelknoppen", "aan");
    // The quick buttons are stored under the preference keys the shortcut buttons read, and "aan"
    // is stored there as "ja".
    assertEquals("Boog|Punten", hst.preferences.getString("Waarde_sneltoets2", ""));
    assertEquals("ja", hst.preferences.getString("Snelknopzichtbaarheid", ""));
    Intent again = openSettings(hst).intent;
    assertEquals("Boog|Punten", again.getStringExtra("snelknop2"));
    // A button that was not answered keeps its default, the measure action with 0.
    assertEquals(hst.getString(R.string.STR_meet) + "|0", again.getStringExtra("snelknop1"));
    assertEquals("aan", again.getStringExtra("zichtbaarheid_snelknoppen"));
  }
}

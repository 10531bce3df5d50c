/*
 * Walks the main screen Zalnezo_HST through whole jobs with Robolectric, the way a user taps
 * through it: start() builds a fresh, resumed activity and each test then taps a menu item,
 * answers a dialog or feeds a folder back to the import screen, and checks what screen, project
 * state or flag results. Zalnezo_HST keeps some state in static fields (click times, the wait
 * flag), so start() or the test resets them before the activity is built. Every controller is
 * destroyed when its check is done, so the next start() begins from a clean setup.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import eu.zalnezo.apglossurveywizard.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.Folders;

/** Jobs walked from the program's start as a person does them, screen after screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JourneyTest {

  /**
   * setup() runs the full create–start–resume cycle. The click timestamps are static, so they
   * outlive any one activity and are zeroed here so every run starts from the same clock state.
   */
  private static ActivityController<Zalnezo_HST> start() {
    Zalnezo_HST.lastClickTime = Zalnezo_HST.lastMarkerClickTime = 0;
    ActivityController<Zalnezo_HST> c = Robolectric.buildActivity(Zalnezo_HST.class).setup();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a person's pause before the first tap
    return c;
  }

  /** Each item of the main menu opens its screen; the gated ones open the login screen. */
  @Test
  public void everyMenuItemOpensItsScreen() {
    // Each pair is a menu id and the activity class its tap must ask for; opslaan expects
    // ACT_inloggen, the same screen as inloggen, because it is one of the gated items.
    Object[][] items = {
      {R.id.MNI_HST_openen, ACT_openen.class}, {R.id.MNI_HST_opslaan, ACT_inloggen.class},
      {R.id.MNI_HST_importeren, ACT_importeren.class}, {R.id.MNI_HST_instellingen, ACT_instellingen.class},
      {R.id.MNI_HST_verbinding, ACT_verbinding_maken.class}, {R.id.MNI_HST_echolood, ACT_verbinding_echosounder.class},
      {R.id.MNI_HST_automatisch, ACT_automatisch_landmeten.class}, {R.id.MNI_HST_lagen, ACT_lagen_manager.class},
      {R.id.MNI_HST_handmatig, ACT_handmatig_punt_toevoegen.class}, {R.id.MNI_HST_puntenlijst, ACT_puntenlijst.class},
      {R.id.MNI_HST_inloggen, ACT_inloggen.class}, {R.id.MNI_HST_krediet, ACT_krediet.class},
      {R.id.MNI_HST_wachtwoord, ACT_wachtwoord_wijzigen.class}, {R.id.MNI_HST_help, ACT_help.class},
      {R.id.MNI_HST_vraag, ACT_vraag.class}, {R.id.MNI_HST_over, ACT_over.class},
    };
    for (Object[] item : items) {
      // A new main screen per item, because getNextStartedActivity consumes the recorded intent
      // and a tap may leave the screen in another state.
      ActivityController<Zalnezo_HST> c = start();
      Zalnezo_HST hst = c.get();
      shadowOf(hst).clickMenuItem((Integer) item[0]);
      // Runs what the click handler posted, so a start that is posted rather than made directly is
      // recorded before it is read.
      shadowOf(Looper.getMainLooper()).idle();
      Intent started = shadowOf(hst).getNextStartedActivity();
      // The resource entry name serves as the assertion message, so a failure names the menu item
      // instead of a bare integer.
      String name = hst.getResources().getResourceEntryName((Integer) item[0]);
      assertNotNull(name + " opens nothing", started);
      assertEquals(name, ((Class<?>) item[1]).getName(), started.getComponent().getClassName());
      // the screen itself starts with what it is given
      Robolectric.buildActivity(((Class<?>) item[1]).asSubclass(android.app.Activity.class), started).setup().destroy();
      c.destroy();
    }
  }

  /** "Nieuw" → "Nee" with a Local system empties the project and shows the local controls. */
  @Test
  public void aNewProjectInALocalSystem() {
    ActivityController<Zalnezo_HST> c = start();
    Zalnezo_HST hst = c.get();
    // Choosing "Local" as the projection selects the branch that has to add the local-system layer
    // checked below.
    hst.crsProjection = "Local";
    // One point in the project, so that emptying it can be observed.
    hst.pointRecords.add("1|0|52.10|5.10|1.5|0|0|0|MP|-|-|-|-|-");
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_nieuw);
    // The latest dialog is the question that the Nieuw item raises; its negative button is the
    // "Nee" answer.
    android.app.AlertDialog vraag = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    vraag.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(hst.pointRecords.isEmpty());
    // The full layer list is the failure message, so a missing entry can be compared with what was
    // actually there.
    assertTrue(hst.layers.toString(), hst.layers.contains("Zalnezo LCP|30|Continuous|By Default||aan"));
    assertEquals(hst.getString(R.string.STR_het_nieuwe_project_is_gereed), ShadowToast.getTextOfLatestToast());
    c.destroy();
  }

  /** Importing: the folder chosen in the import screen is scanned under a wait screen, which closes when the scan ends. */
  @Test
  public void theImportScreensFolderScanEndsItsWaitScreen() throws Exception {
    // Registers the Folders provider under its authority, so tree URIs made by Folders.tree
    // resolve to real files during the scan.
    Robolectric.setupContentProvider(Folders.class, Folders.AUTHORITY);
    // Clears the static wait flag, so the final check reflects only this scan and nothing left by
    // an earlier test.
    Zalnezo_HST.wachtvlagZetten(false);
    ActivityController<Zalnezo_HST> c = start();
    shadowOf(c.get()).clickMenuItem(R.id.MNI_HST_importeren);
    // The import screen is built from the very intent the main screen started.
    ActivityController<ACT_importeren> importeren = Robolectric.buildActivity(ACT_importeren.class, shadowOf(c.get()).getNextStartedActivity()).setup();
    ACT_importeren screen = importeren.get();
    // Passing false for animate makes the selection take effect once the looper is idled.
    screen.importTypeSpinner.setSelection(1, false); // CSV
    shadowOf(Looper.getMainLooper()).idle();
    // Tapping the map-name field asks for a folder; the picker request is recorded instead of
    // opened.
    screen.mapNameText.performClick();
    org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
    java.io.File folder = new java.io.File(JourneyTest.class.getResource("/import").toURI());
    // Answers the picker with the tree URI of the test resources' import folder.
    shadowOf(screen).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(Folders.tree(folder)));
    // The scan runs off the main thread, so the loop runs main-looper work every 10 ms until the
    // spinner shows points.csv or 120 s pass; on timeout the assertion below fails with the value
    // it last saw.
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); !"points.csv".equals(String.valueOf(screen.fileNameSpinner.getSelectedItem())) && java.time.Instant.now().isBefore(end); ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertEquals("points.csv", String.valueOf(screen.fileNameSpinner.getSelectedItem()));
    // After the scan ends, the wait screen must no longer be requested.
    assertEquals(false, Zalnezo_HST.wachtschermTonen());
    importeren.destroy();
    c.destroy();
  }
}

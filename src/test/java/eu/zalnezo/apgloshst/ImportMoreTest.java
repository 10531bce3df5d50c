/*
 * Drives the main screen, Zalnezo_HST, under Robolectric through four imports. A WMS map chosen
 * through the import and web-address screens becomes a ground overlay. An unknown WMS layer gives
 * a toast asking for a lower maximum. A BCA file returned from the open screen fills the project's
 * record lists. A DXF in a UTM system whose grid file is absent gives the grid message. Each test
 * first registers the Folders provider and waits out the startup raster work, and teardown waits
 * for any import still running before taking the activity down.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.Spinner;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import eu.zalnezo.apglossurveywizard.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import standin.Folders;
import standin.Standins;

/**
 * The main screen's side of importing: a WMS map from the import screen
 * and its chooser laid on the map, and the readers the main screen hands files to.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportMoreTest {
  /**
   * Gives each test a fresh directory for the BCA and DXF files it writes.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private ActivityController<Zalnezo_HST> controller;
  private Zalnezo_HST hst;

  @Before
  public void start() throws Exception {
    // lastClickTime is static, so it keeps its value from one test to the next in the same JVM;
    // resetting it keeps an earlier test's value out of this one.
    Zalnezo_HST.lastClickTime = 0;
    // Registers Folders under its authority so the document URIs built with Folders.tree resolve
    // to files in the temporary folder.
    Robolectric.setupContentProvider(Folders.class, Folders.AUTHORITY);
    controller = Robolectric.buildActivity(Zalnezo_HST.class).setup();
    hst = controller.get();
    // Assertions must not start while rastersBezig is still set.
    waitWhile(() -> hst.rastersBezig);
  }

  @After
  public void stop() throws Exception {
    // Waits for a running import first so teardown does not overlap it; pause, stop and destroy
    // must come in this lifecycle order.
    waitWhile(() -> hst.importLopend);
    controller.pause().stop().destroy();
  }

  /**
   * Runs the tasks currently posted to the main looper, including UI steps posted from background
   * threads.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Polls busy every 25 ms for at most 120 seconds, draining the main looper each round so posted
   * work can finish; after one last drain it asserts the flag is clear, so a hang shows as a
   * failure instead of a stuck run.
   */
  private static void waitWhile(BooleanSupplier busy) throws InterruptedException {
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); busy.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      idle();
      Thread.sleep(25);
    }
    idle();
    assertFalse("still busy", busy.getAsBoolean());
  }

  /**
   * Picks the first item whose toString matches, selects it without animation, then idles so any
   * selection callback posted to the looper runs before the caller continues; an item not offered
   * fails with its name.
   */
  private static void select(Spinner spinner, String item) {
    for (int i = 0; i < spinner.getCount(); i++) {
      if (spinner.getItemAtPosition(i).toString().equals(item)) {
        spinner.setSelection(i, false);
        idle();
        return;
      }
    }
    throw new AssertionError(item + " not offered");
  }

  /**
   * Consumes the next started-for-result entry, checks its request code and target class, then
   * builds that screen from the very intent so it sees the same extras.
   */
  private static <T extends Activity> T open(Activity from, int requestCode, Class<T> screen) {
    IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
    assertEquals(requestCode, started.requestCode);
    assertEquals(screen.getName(), started.intent.getComponent().getClassName());
    T opened = Robolectric.buildActivity(screen, started.intent).setup().get();
    idle();
    return opened;
  }

  /** Hands the answer of a finished screen back to the screen that started it. */
  private static void answer(Activity to, Activity finished) {
    assertTrue("still open; toast " + ShadowToast.getTextOfLatestToast(), finished.isFinishing());
    // receiveResult matches finished's own intent against the intents started from to, so
    // onActivityResult gets the request code the screen was started under.
    shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    idle();
  }

  @Test
  public void aWmsMapChosenOnTheImportScreenLiesOnTheMap() throws Exception {
    // The import menu item starts ACT_importeren under RC_IMPORTEREN.
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_importeren);
    ACT_importeren imp = open(hst, Zalnezo_HST.RC_IMPORTEREN, ACT_importeren.class);
    // this build offers the survey types; the GIS variant's list (as onCreate makes it there) has WMS
    imp.importTypes = "KML~KMZ~SHP~WMS".split("~");
    // The spinner reads its items from its adapter, so the new array only shows once a new adapter
    // wraps it.
    imp.importTypeSpinner.setAdapter(imp.new ImportTypeAdapter(imp, R.layout.hlp_rij, imp.importTypes));
    select(imp.importTypeSpinner, "WMS");
    // For WMS, a click on the file name starts the web-address screen under request code 6.
    imp.fileNameValue.performClick();
    ACT_webbrowser browser = open(imp, 6, ACT_webbrowser.class);
    browser.addressField.setText(Standins.wms().base());
    browser.okButton.performClick();
    answer(imp, browser);
    // The layer list arrives from the server in the background, so this polls up to 120 seconds
    // for the adapter; select below fails if it never came.
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); imp.wmsLayerSpinner.getAdapter() == null && java.time.Instant.now().isBefore(end); ) {
      idle();
      Thread.sleep(25);
    }
    select(imp.wmsLayerSpinner, "luchtfoto");
    // The maximum pixel count, which the image's longer side must equal below.
    imp.sizeEditText.setText("200");
    imp.okButton.performClick();
    // OK finishes the import screen, and its result makes the main screen start the WMS import.
    answer(hst, imp);
    waitWhile(() -> hst.importLopend);

    assertEquals(1, Zalnezo_HST.map.groundOverlays.size());
    GroundOverlayOptions overlay = Zalnezo_HST.map.groundOverlays.get(0).options;
    // lastResult must be that same overlay object.
    assertEquals(hst.lastResult, Zalnezo_HST.map.groundOverlays.get(0));
    Bitmap image = overlay.getImage().bitmap;
    assertEquals(200, Math.max(image.getWidth(), image.getHeight()));
    assertTrue(Math.min(image.getWidth(), image.getHeight()) > 50); // in the proportion of the map shown
    // Masking with 0xFFFFFF drops the alpha byte, so only the RGB of the top-left pixel is
    // compared.
    assertEquals(0x30A050, image.getPixel(0, 0) & 0xFFFFFF);
    // The overlay's north edge equals the visible region's north edge within 1e-9 degrees, so the
    // image spans the map shown.
    assertEquals(Zalnezo_HST.map.getProjection().getVisibleRegion().latLngBounds.northeast.latitude, overlay.getBounds().northeast.latitude, 1e-9);
    // The last request logged by the WMS server must be a GetMap for the chosen layer whose WIDTH
    // is the bitmap's width.
    String request = Standins.wms.requests.get(Standins.wms.requests.size() - 1);
    assertTrue(request, request.contains("REQUEST=GetMap&LAYERS=luchtfoto") && request.contains("WIDTH=" + image.getWidth()));
  }

  @Test
  public void aLayerTheServerDoesNotKnowAsksForALowerMaximum() throws Exception {
    // Calls wmsInlezen directly with the extras the import screen would return, naming a layer the
    // server does not have.
    hst.wmsInlezen(new Intent().putExtra("importeertype", "WMS").putExtra("webadres", Standins.wms().base()).putExtra("WMSlaag", "onbekend"));
    waitWhile(() -> hst.importLopend);
    assertTrue(Zalnezo_HST.map.groundOverlays.isEmpty());
    assertEquals(hst.getString(R.string.STR_vul_een_lager_maximaal_aantal_pixels_in_en_probeer_nog_een_keer), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aBcaFileFromTheOpenScreenBringsItsRecordsIntoTheProject() throws Exception {
    // Each record is written after its tag, and the project's lists must then hold exactly this
    // text.
    String layer = "grens|1|Continuous|By Default||aan", point = "5|grens|52.1|4.9|1.2|0|0|0|MP||-|||paal";
    String line = "grens|52.1|4.9|0|52.2|4.9|0|||kant", arc = "grens|52.1|4.9|0|52.15|4.95|0|52.2|4.9|0|||boog";
    String polyline = "sloot|52.1*4.9*0^52.2*4.9*0|||water", area = "perceel|52.1*4.9*0^52.2*4.9*0^52.2*5.0*0|||kavel";
    File file = folder.newFile("plan.bca");
    // The trailing empty string ends the file with a newline after the last record.
    Files.write(file.toPath(), String.join("\n", "ly|" + layer, "pt|" + point, "ln|" + line, "ac|" + arc, "pl|" + polyline, "ar|" + area, "").getBytes(StandardCharsets.UTF_8));
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_openen); // an empty project: no question to save first
    IntentForResult started = shadowOf(hst).getNextStartedActivityForResult();
    assertEquals(Zalnezo_HST.RC_OPENEN, started.requestCode);
    // Answers the open screen's request directly with its naam and uri extras, without building
    // that screen.
    shadowOf(hst).receiveResult(started.intent, Activity.RESULT_OK, new Intent(started.intent).putExtra("naam", "plan.bca")
        .putExtra("uri", DocumentsContract.buildDocumentUriUsingTree(Folders.tree(folder.getRoot()), file.getPath()).toString()));
    waitWhile(() -> hst.importLopend);
    // The file declares only grens, so the layers named by the polyline and area records are added
    // with the fields shown, after LAAG_0 and the declared layer.
    assertEquals(List.of(Zalnezo_HST.LAAG_0, layer, "sloot|7|Continuous|By Default||aan", "perceel|7|Continuous|By Default||aan"), hst.layers);
    assertEquals(List.of(point), hst.pointRecords);
    assertEquals(List.of(line), hst.lineRecords);
    assertEquals(List.of(arc), hst.arcRecords);
    assertEquals(List.of(polyline), hst.polylineEntries);
    assertEquals(List.of(area), hst.polygonRecords);
  }

  @Test
  public void aDxfInASystemWhoseGridFileIsMissingGivesTheGridMessage() throws Exception {
    File file = folder.newFile("plan.dxf"); // UTM31N without the geoid in files/data
    // One POINT entity on layer put, with x 500000.0 under group code 10 and y 5761038.21 under
    // group code 20.
    Files.write(file.toPath(), "0\nSECTION\n2\nENTITIES\n0\nPOINT\n8\nput\n10\n500000.0\n20\n5761038.21\n0\nENDSEC\n0\nEOF\n".getBytes(StandardCharsets.UTF_8));
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_importeren);
    IntentForResult started = shadowOf(hst).getNextStartedActivityForResult();
    // The system extras select UTM31N, whose grid file is not under files/data.
    shadowOf(hst).receiveResult(started.intent, Activity.RESULT_OK, new Intent(started.intent).putExtra("naam", "plan.dxf")
        .putExtra("uri", DocumentsContract.buildDocumentUriUsingTree(Folders.tree(folder.getRoot()), file.getPath()).toString())
        .putExtra("land", "World").putExtra("ellipsoid", "WGS84").putExtra("coordinatenstelsel", "UTM31N/no height conversion"));
    // Clears earlier toasts so the latest one can only come from this import.
    ShadowToast.reset();
    waitWhile(() -> hst.importLopend);
    // The import is refused as a whole, with no point read.
    assertTrue(hst.pointRecords.isEmpty());
    assertEquals(hst.getString(R.string.STR_fout_in_grid_bestand), ShadowToast.getTextOfLatestToast());
  }
}

package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen's state file: written when the screen goes to the background, read back when it
 * starts again; and the other chains of saving and sending the main screen joins.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveStateTest {
  static final String LAAG = "Laag1|1|DASHED|0.25||aan";
  static final String PUNT = "7|Laag1|52.1|5.1|10.5|0.01|0.01|0.02|punt|RTK^12^2.000^2026-01-01^12:00|-|||";
  static final String LIJN = "Laag1|52.1|5.1|10.5|52.2|5.2|11|||";
  static final String BOOG = "Laag1|52.1|5.1|10|52.15|5.17|10|52.2|5.1|10|||";
  static final String POLYLIJN = "Laag1|52.1*5.1*10^52.2*5.1*10|||";
  static final String VLAK = "Laag1|52.1*5.1*10^52.2*5.1*10^52.2*5.2*10|||";

  @Before
  public void clocks() {
    Zalnezo_HST.lastClickTime = Zalnezo_HST.lastMarkerClickTime = 0;
    Zalnezo_HST.busyLoading = Zalnezo_HST.backgroundTaskRunning = false;
  }

  /** Runs the main looper until the background work the screen started is done. */
  static void until(BooleanSupplier klaar) throws InterruptedException {
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); !klaar.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(klaar.getAsBoolean());
  }

  @Test
  public void theProjectComesBackAfterARestartThroughTheStateFile() throws Exception {
    ActivityController<Zalnezo_HST> eerste = Robolectric.buildActivity(Zalnezo_HST.class).setup();
    Zalnezo_HST hst = eerste.get();
    hst.layers.add(LAAG);
    hst.pointRecords.add(PUNT);
    hst.lineRecords.add(LIJN);
    hst.arcRecords.add(BOOG);
    hst.polylineEntries.add(POLYLIJN);
    hst.polygonRecords.add(VLAK);
    List<String> project = Arrays.asList(hst.projectInhoud());
    hst.fileName = "proj";
    eerste.pause();
    File staat = new File(hst.getFilesDir(), "hst/hoofdscherm.hst");
    // written under its own name; the user's save gets its name back afterwards
    until(() -> staat.length() > 0 && "proj".equals(hst.fileName));
    eerste.stop().destroy();

    ActivityController<Zalnezo_HST> tweede = Robolectric.buildActivity(Zalnezo_HST.class).setup();
    Zalnezo_HST terug = tweede.get();
    // the loader's last step puts the next number in the number field and shows the project
    until(() -> !Zalnezo_HST.busyLoading && Zalnezo_HST.highestNumberView.getText().toString().equals("8"));
    assertEquals(project, Arrays.asList(terug.projectInhoud()));
    // and it is on the map again: the line, the arc and the polyline, the area
    assertEquals(3, Zalnezo_HST.map.polylines.size());
    assertEquals(1, Zalnezo_HST.map.polygons.size());
    tweede.destroy();
  }
}

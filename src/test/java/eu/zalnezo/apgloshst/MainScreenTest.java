/*
 * Robolectric tests drive the main screen activity Zalnezo_HST through its map. Each test builds
 * the activity with start() and may load a fixed project into its record lists and redraw it. It
 * then reads back the markers, polylines and polygons held by the static map, or fires buttons and
 * map listeners and checks labels, toasts, dialogs and started activities. The map, the last-click
 * times and the wait flags are static on Zalnezo_HST, so they outlive a test. That is why start()
 * clears the click times, and why the fit tests poll the static wait flag until the worker thread
 * has finished.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import eu.zalnezo.apglossurveywizard.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The map part of the main screen: the project on the map, zooming, fitting, selecting, the
 * chooser between points, a new project and the wait screen while the map is redrawn.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  /**
   * Fields are split on '|'. The third and fourth are the position that the tests expect back as
   * marker and selection coordinates. The second is the layer: P3 lies on "verborgen", which
   * startWithProject adds ending in "uit", and it is not among the drawn points.
   */
  private static final String P1 = "1|0|52.10|5.10|1.5|0|0|0|MP|-|-|-|-|-";
  private static final String P2 = "2|0|52.11|5.12|1.6|0|0|0|MP|-|-|-|-|-";
  private static final String P3 = "3|verborgen|52.12|5.13|1.7|0|0|0|MP|-|-|-|-|-";
  /**
   * A line from (52.10, 5.10) to (52.11, 5.12); the test expects exactly these two map points.
   */
  private static final String LIJN = "0|52.10|5.10|1|52.11|5.12|1|-|-|-";
  /**
   * An arc given as begin, a point on it and end. It is drawn as 33 points that pass within 5e-4
   * of the middle point (52.106, 5.105).
   */
  private static final String BOOG = "0|52.10|5.10|1|52.106|5.105|1|52.11|5.12|1|-|-|-";
  /**
   * Vertices are separated by '^' and coordinates by '*'. On the hidden layer it is not drawn, but
   * its far vertex (52.2, 5.2) must still fall inside the full-zoom view.
   */
  private static final String POLYLIJN = "verborgen|52.1*5.1*0^52.2*5.2*0|-|-|-";
  /**
   * Three vertices, drawn as one polygon of three points.
   */
  private static final String VLAK = "0|52.10*5.10*1^52.11*5.10*1^52.11*5.12*1|-|-|-";

  /**
   * setup() runs create, start and resume. Idling the main looper then runs what startup posted,
   * so the test reads the state after those posts.
   */
  private static Zalnezo_HST start() {
    // the clock starts again in each test; the times of the last clicks are static
    Zalnezo_HST.lastClickTime = Zalnezo_HST.lastMarkerClickTime = 0;
    Zalnezo_HST hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return hst;
  }

  /** A project of three points (one on a hidden layer), a line, an arc, a polyline and an area. */
  private static Zalnezo_HST startWithProject() {
    // The layer row is added before kaartVernieuwen, which has to find "verborgen" in order to
    // leave P3 and POLYLIJN off the map.
    Zalnezo_HST hst = start();
    hst.layers.add("verborgen|1|Continuous|By Default||uit");
    hst.pointRecords.addAll(Arrays.asList(P1, P2, P3));
    hst.lineRecords.add(LIJN);
    hst.arcRecords.add(BOOG);
    hst.polylineEntries.add(POLYLIJN);
    hst.polygonRecords.add(VLAK);
    // The lists are filled directly, so nothing is drawn until this redraw.
    hst.kaartVernieuwen();
    return hst;
  }

  /**
   * Only visible markers count, and the one tagged "selectie" is skipped. Each remaining tag is a
   * point record itself, which lets tests compare the tags with P1 and P2.
   */
  private static ArrayList<Object> pointTags() {
    ArrayList<Object> tags = new ArrayList<>();
    for (Marker marker : Zalnezo_HST.map.markers) {
      if (marker.isVisible() && !"selectie".equals(marker.getTag())) {
        tags.add(marker.getTag());
      }
    }
    return tags;
  }

  /**
   * Compares each coordinate within delta, because the arc points are computed floating values.
   */
  private static void assertNear(LatLng expected, LatLng actual, double delta) {
    assertEquals(expected.latitude, actual.latitude, delta);
    assertEquals(expected.longitude, actual.longitude, delta);
  }

  private static void click(Zalnezo_HST hst, int id) {
    // the map buttons ignore a click within a second of the previous one
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    hst.findViewById(id).performClick();
    // Idling after the click runs anything the click handler posted before the assertions.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String text(Zalnezo_HST hst, int id) {
    return ((TextView) hst.findViewById(id)).getText().toString();
  }

  private static LatLng selected(Zalnezo_HST hst) {
    // Position of the first selection marker, which marks the start of the current selection.
    return hst.selectionMarkers.get(0).getPosition();
  }

  /**
   * A fresh start leaves only the default layer "0" and draws nothing. All four map listeners are
   * set.
   */
  @Test
  public void startShowsAnEmptyProjectOnTheMapWithItsListeners() {
    Zalnezo_HST hst = start();
    GoogleMap map = Zalnezo_HST.map;
    assertNotNull(map);
    assertEquals(Arrays.asList("0|7|Continuous|By Default||aan"), hst.layers);
    assertTrue(pointTags().isEmpty());
    assertTrue(map.polylines.isEmpty() && map.polygons.isEmpty());
    assertNotNull(map.onMarkerClickListener);
    assertNotNull(map.onPolylineClickListener);
    assertNotNull(map.onPolygonClickListener);
    assertNotNull(map.onMapLongClickListener);
  }

  @Test
  public void theProjectShowsOnTheMapWithoutItsHiddenLayer() {
    Zalnezo_HST hst = startWithProject();
    GoogleMap map = Zalnezo_HST.map;
    // Of the three points only P1 and P2 are drawn. The size check also rules out a duplicate that
    // a set would hide.
    assertEquals(new HashSet<>(Arrays.asList(P1, P2)), new HashSet<>(pointTags()));
    assertEquals(2, pointTags().size());
    // the line and the arc; the polyline lies on the hidden layer
    assertEquals(2, map.polylines.size());
    assertEquals(Arrays.asList(new LatLng(52.10, 5.10), new LatLng(52.11, 5.12)), map.polylines.get(0).getPoints());
    // the arc runs from its begin through its middle to its end
    java.util.List<LatLng> boog = map.polylines.get(1).getPoints();
    // Index 0 is the begin and index 32 the end; the arc is sampled into 33 points.
    assertEquals(33, boog.size());
    assertNear(new LatLng(52.10, 5.10), boog.get(0), 1e-9);
    assertNear(new LatLng(52.11, 5.12), boog.get(32), 1e-9);
    // Starts at 1 degree and keeps the smallest distance from any arc point to (52.106, 5.105).
    double naast = 1;
    for (LatLng p : boog) {
      naast = Math.min(naast, Math.hypot(p.latitude - 52.106, p.longitude - 5.105));
    }
    assertTrue("through the middle: " + naast, naast < 5e-4);
    assertEquals(1, map.polygons.size());
    assertEquals(3, map.polygons.get(0).getPoints().size());
    // drawn again, nothing is doubled; an arc on one straight line stays three points
    hst.arcRecords.set(0, "0|52.10|5.10|1|52.105|5.11|1|52.11|5.12|1|-|-|-");
    // The counts staying 2, 2 and 1 after this redraw show that earlier map objects are cleared
    // before drawing again.
    hst.kaartVernieuwen();
    assertEquals(2, pointTags().size());
    assertEquals(2, map.polylines.size());
    assertEquals(3, map.polylines.get(1).getPoints().size());
    assertEquals(1, map.polygons.size());
  }

  @Test
  public void zoomFitAndFollowWork() {
    Zalnezo_HST hst = startWithProject();
    GoogleMap map = Zalnezo_HST.map;
    float zoom = map.getCameraPosition().zoom;
    // Two zoom-ins raise the zoom by 2 and one zoom-out lowers it to +1. click() advances the
    // clock, so every press counts.
    click(hst, R.id.BTN_KGS_inzoomen);
    click(hst, R.id.BTN_KGS_inzoomen);
    assertEquals(zoom + 2, map.getCameraPosition().zoom, 0.001f);
    click(hst, R.id.BTN_KGS_uitzoomen);
    assertEquals(zoom + 1, map.getCameraPosition().zoom, 0.001f);

    click(hst, R.id.BTN_KGS_volledige_zoom);
    waitForMap();
    LatLngBounds view = map.getProjection().getVisibleRegion().latLngBounds;
    // The points checked include P3 and the polyline's far vertex, both on the hidden layer, so
    // the fit spans hidden records too.
    for (LatLng p : Arrays.asList(new LatLng(52.10, 5.10), new LatLng(52.12, 5.13), new LatLng(52.2, 5.2))) {
      assertTrue(p + " in view", p.latitude < view.northeast.latitude && p.latitude > view.southwest.latitude
          && p.longitude < view.northeast.longitude && p.longitude > view.southwest.longitude);
    }
    assertTrue("zoomed in on the project", map.getCameraPosition().zoom > 8);
    // Fitting leaves the drawn points as they were: still two.
    assertEquals(2, pointTags().size());
    // fitting stops following the position; the button turns it on again
    assertEquals(hst.getString(R.string.STR_nee), text(hst, R.id.LBL_KGS_volgen));
    click(hst, R.id.BTN_KGS_volgen);
    assertEquals(hst.getString(R.string.STR_ja), text(hst, R.id.LBL_KGS_volgen));
  }

  /** The fit runs on a worker thread that hands each step to the main thread. */
  private static void waitForMap() {
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); Zalnezo_HST.wachtschermTonen() && java.time.Instant.now().isBefore(end); ) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    assertFalse("the map is still being redrawn", Zalnezo_HST.wachtschermTonen());
    shadowOf(Looper.getMainLooper()).idle(); // what the redraw posted last
  }

  @Test
  public void fitWithoutAProjectOffersTheVideo() {
    Zalnezo_HST hst = start();
    click(hst, R.id.BTN_KGS_volledige_zoom);
    assertNull(shadowOf(hst).getNextStartedActivity());
    AlertDialog melding = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(hst.getString(R.string.STR_krn_er_staat_nog_niets_op_de_kaart), shadowOf(melding).getMessage().toString());
    melding.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.IntentForResult video = shadowOf(hst).getNextStartedActivityForResult();
    assertEquals(ACT_youtube.class.getName(), video.intent.getComponent().getClassName());
    assertEquals(Zalnezo_HST.RC_YOUTUBE, video.requestCode);
    assertEquals("SjJ45sifiMw", video.intent.getStringExtra("video"));
  }

  @Test
  public void clickingALineOrAnAreaSelectsItAndALongPressEndsTheSelection() {
    Zalnezo_HST hst = startWithProject();
    GoogleMap map = Zalnezo_HST.map;
    map.onPolylineClickListener.onPolylineClick(map.polylines.get(0));
    assertEquals(LIJN, text(hst, R.id.LBL_SEL_record));
    assertEquals("l|" + LIJN, text(hst, R.id.LBL_SEL_functie));
    assertEquals(View.VISIBLE, hst.findViewById(R.id.LLT_SEL_selectie).getVisibility());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith(hst.getString(R.string.STR_a_line_has_been_selected)));
    assertEquals(new LatLng(52.10, 5.10), selected(hst));

    map.onPolylineClickListener.onPolylineClick(map.polylines.get(1));
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith(hst.getString(R.string.STR_an_arc_has_been_selected)));
    // An area gets the "v|" prefix.
    map.onPolygonClickListener.onPolygonClick(map.polygons.get(0));
    assertEquals("v|" + VLAK, text(hst, R.id.LBL_SEL_functie));
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith(hst.getString(R.string.STR_an_area_has_been_selected)));

    // A long press at any position, here (0, 0), ends the selection. The button panel returns and
    // the selection marker is hidden.
    map.onMapLongClickListener.onMapLongClick(new LatLng(0, 0));
    assertEquals(View.GONE, hst.findViewById(R.id.LLT_SEL_selectie).getVisibility());
    assertEquals(View.VISIBLE, hst.findViewById(R.id.LLT_KGS_knoppen).getVisibility());
    assertFalse(hst.selectionMarkers.get(0).isVisible());
  }

  @Test
  public void aPointClickedOnTheMapIsBehindTheAccessCheck() {
    Zalnezo_HST hst = startWithProject();
    // The clock is advanced so the marker click is not dropped as too soon after start.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    Marker punt = null;
    for (Marker marker : Zalnezo_HST.map.markers) {
      if (P1.equals(marker.getTag())) {
        punt = marker;
      }
    }
    // The listener returns false and the selection panel stays hidden, so the click ends at the
    // access check.
    assertFalse(Zalnezo_HST.map.onMarkerClickListener.onMarkerClick(punt));
    assertEquals(View.GONE, hst.findViewById(R.id.LLT_SEL_selectie).getVisibility());
  }

  /** Past the access check a click on overlapping points opens the chooser with them. */
  @Test
  public void theChooserGoesToTheNextAndPreviousPointAndShowsTheChosenOne() {
    Zalnezo_HST hst = startWithProject();
    // The chooser's list, index and panel are set directly, skipping the access check in front of
    // it.
    hst.nearbyPoints = new ArrayList<>(Arrays.asList(P1, P2, P3));
    hst.nearbyIndex = 0;
    hst.nearbyPanel.setVisibility(View.VISIBLE);
    hst.findViewById(R.id.BTN_SEL_rechts).performClick();
    assertEquals(new LatLng(52.11, 5.12), selected(hst));
    hst.findViewById(R.id.BTN_SEL_links).performClick();
    assertEquals(new LatLng(52.10, 5.10), selected(hst));
    // before the first comes the last
    hst.findViewById(R.id.BTN_SEL_links).performClick();
    assertEquals(new LatLng(52.12, 5.13), selected(hst));
    hst.findViewById(R.id.BTN_SEL_rechts).performClick();
    // From P3, rechts wraps to P1, then moves on to P2, so closing applies P2.
    hst.findViewById(R.id.BTN_SEL_rechts).performClick();

    ((android.widget.CheckBox) hst.findViewById(R.id.CBX_SEL_punt2)).setChecked(true);
    hst.findViewById(R.id.BTN_SEL_sluiten).performClick();
    // The labels show P2's fields as they stand in the record, "52.11" rather than a reformatted
    // number.
    assertEquals("2", text(hst, R.id.LBL_SEL_nummer));
    assertEquals("52.11", text(hst, R.id.LBL_SEL_x));
    assertEquals("5.12", text(hst, R.id.LBL_SEL_y));
    assertEquals("1.6", text(hst, R.id.LBL_SEL_z));
    assertEquals("2", text(hst, R.id.LBL_SEL_punt2_nummer));
    assertEquals("", text(hst, R.id.LBL_SEL_punt1_nummer));
    assertEquals(View.VISIBLE, hst.findViewById(R.id.LLT_SEL_selectie).getVisibility());
    assertEquals(View.GONE, hst.findViewById(R.id.LLT_SEL_keuze).getVisibility());
    assertTrue(hst.selectionMarkers.get(0).isVisible());
    assertEquals(new LatLng(52.11, 5.12), selected(hst));
  }

  @Test
  public void aNewProjectAfterAChangeAsksToSaveFirst() {
    Zalnezo_HST hst = startWithProject();
    Zalnezo_HST.map.onPolygonClickListener.onPolygonClick(Zalnezo_HST.map.polygons.get(0));
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_nieuw);
    AlertDialog vraag = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull(vraag);
    assertTrue(vraag.isShowing());
    // saving first is behind the credit check, which stays shut: nothing is saved or emptied
    vraag.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The positive answer opens ACT_inloggen, and all three point records are still there.
    assertEquals(ACT_inloggen.class.getName(), shadowOf(hst).getNextStartedActivity().getComponent().getClassName());
    assertEquals(3, hst.pointRecords.size());

    shadowOf(hst).clickMenuItem(R.id.MNI_HST_nieuw);
    vraag = ShadowAlertDialog.getLatestAlertDialog();
    // The negative answer makes the project new without saving. The record lists empty, the layers
    // go back to the default row, the map is cleared, a toast confirms it and the selection panel
    // is hidden.
    vraag.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(hst.pointRecords.isEmpty() && hst.lineRecords.isEmpty() && hst.polygonRecords.isEmpty());
    assertEquals(Arrays.asList("0|7|Continuous|By Default||aan"), hst.layers);
    assertTrue(pointTags().isEmpty());
    assertTrue(Zalnezo_HST.map.polylines.isEmpty() && Zalnezo_HST.map.polygons.isEmpty());
    assertEquals(hst.getString(R.string.STR_het_nieuwe_project_is_gereed), ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, hst.findViewById(R.id.LLT_SEL_selectie).getVisibility());

    // an unchanged project is made new without asking
    ShadowAlertDialog.reset();
    ShadowToast.reset();
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_nieuw);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(hst.getString(R.string.STR_het_nieuwe_project_is_gereed), ShadowToast.getTextOfLatestToast());
  }

  /** The map type chosen in the settings screen comes back into the main screen and shows. */
  @Test
  public void theMapTypeChosenInTheSettingsShowsOnTheMap() {
    Zalnezo_HST hst = start();
    assertEquals(GoogleMap.MAP_TYPE_NORMAL, Zalnezo_HST.map.getMapType());
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_instellingen);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    Intent result = new Intent(asked.intent).putExtra("kaarttype", hst.getString(R.string.STR_satelliet));
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, result);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(GoogleMap.MAP_TYPE_SATELLITE, Zalnezo_HST.map.getMapType());
  }

  /** The fit opens the wait screen, which closes itself when the map is drawn again. */
  @Test
  public void theWaitScreenOfTheFitClosesWhenTheMapIsDrawn() {
    Zalnezo_HST hst = startWithProject();
    click(hst, R.id.BTN_KGS_volledige_zoom);
    Intent wacht = shadowOf(hst).getNextStartedActivity();
    assertEquals(ACT_wachtscherm.class.getName(), wacht.getComponent().getClassName());
    assertEquals(hst.getString(R.string.STR_regenereren), wacht.getStringExtra("titel"));
    ACT_wachtscherm scherm = Robolectric.buildActivity(ACT_wachtscherm.class, wacht).setup().get();
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); !scherm.isFinishing() && java.time.Instant.now().isBefore(end); ) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    assertTrue("the wait screen closed", scherm.isFinishing());
    assertFalse(Zalnezo_HST.mapBusy || Zalnezo_HST.busyFlag || Zalnezo_HST.waitScreenActive);
  }

  /** The flag is one value under all its names: set under one, it is seen under the others. */
  @Test
  public void theWaitFlagSetUnderOneNameIsSeenUnderAll() {
    Zalnezo_HST.wachtvlagZetten(false);
    Zalnezo_HST.downloadBusy = true;
    assertTrue(Zalnezo_HST.wachtschermTonen());
    assertTrue(Zalnezo_HST.vB && Zalnezo_HST.showWaitScreen);
    // A second read still returns true, so reading the flag does not clear it.
    assertTrue("unchanged", Zalnezo_HST.wachtschermTonen());
    // the end of the task, under another name
    Zalnezo_HST.busy = false;
    assertFalse(Zalnezo_HST.wachtschermTonen());
    assertFalse(Zalnezo_HST.downloadBusy);
  }
}

package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import eu.zalnezo.apglossurveywizard.R;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The main screen's side of the layers and point tools: it starts their screens from its menu and
 * buttons with what the project holds, and takes what comes back into the project.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PointsMainTest {
  private static final String UTM31N = "UTM31N/no height conversion";
  private static final String GEOID = "data_world_zero_geoid.txt";

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static Zalnezo_HST start() throws Exception {
    Zalnezo_HST.lastClickTime = 0; // the clock starts again in each test
    Zalnezo_HST hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); hst.rastersBezig && java.time.Instant.now().isBefore(end); ) {
      Thread.sleep(50);
      idle();
    }
    assertFalse(hst.rastersBezig);
    return hst;
  }

  /** The screen the main screen (or another screen) asked for, started as the system would. */
  @SuppressWarnings("unchecked")
  private static <T extends Activity> T screen(IntentForResult asked) throws Exception {
    Class<T> cls = (Class<T>) Class.forName(asked.intent.getComponent().getClassName());
    T activity = Robolectric.buildActivity(cls, asked.intent).setup().get();
    idle();
    return activity;
  }

  /** Hands what child answered back to parent. */
  private static void back(Activity parent, IntentForResult asked, Activity child) {
    assertTrue(child.isFinishing());
    shadowOf(parent).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    idle();
  }

  private static IntentForResult menu(Zalnezo_HST hst, int item, int requestCode) {
    shadowOf(hst).clickMenuItem(item);
    IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    assertEquals(requestCode, asked.requestCode);
    return asked;
  }

  private static String field(String record, int index) {
    return record.split("\\|", -1)[index];
  }

  /**
   * A layer made in the layer manager comes into the project, is hidden there and shown
   * again; it is offered at once in the layer choice, and a manual point lands on it when chosen.
   */
  @Test
  public void layerFromTheManagerComesIntoTheProjectAndIsHiddenAndShown() throws Exception {
    Zalnezo_HST hst = start();
    IntentForResult asked = menu(hst, R.id.MNI_HST_lagen, Zalnezo_HST.RC_LAGEN_MANAGER);
    // every project has layer 0; the manager gets each layer with its use
    assertEquals(Zalnezo_HST.LAAG_0 + "|0", asked.intent.getStringExtra("lagen"));
    ACT_lagen_manager manager = screen(asked);
    shadowOf(manager).clickMenuItem(R.id.MNI_lagenmanager_nieuw);
    IntentForResult nieuw = shadowOf(manager).getNextStartedActivityForResult();
    ACT_laag_toevoegen add = screen(nieuw);
    add.layerNameField.setText("Bomen");
    add.okButton.performClick();
    back(manager, nieuw, add);
    manager.okButton.performClick();
    back(hst, asked, manager);
    assertEquals(2, hst.layers.size());
    assertEquals(Zalnezo_HST.LAAG_0, hst.layers.get(0));
    assertEquals("Bomen", field(hst.layers.get(1), 0));
    assertEquals("aan", field(hst.layers.get(1), 5));

    for (String zichtbaar : new String[] {"uit", "aan"}) {
      asked = menu(hst, R.id.MNI_HST_lagen, Zalnezo_HST.RC_LAGEN_MANAGER);
      manager = screen(asked);
      manager.layerList.getChildAt(1).findViewById(R.id.CBX_RIJ_ALM_zichtbaar).performClick();
      manager.okButton.performClick();
      back(hst, asked, manager);
      assertEquals(zichtbaar, field(hst.layers.get(1), 5));
      assertEquals("aan", field(hst.layers.get(0), 5));
    }
    // no receiver is connected: the choice is refreshed by the manager's answer
    android.widget.Spinner keuze = hst.findViewById(R.id.CBX_HST_laag);
    assertEquals("Bomen", keuze.getItemAtPosition(1));
    keuze.setSelection(1, false);
    idle();
    asked = menu(hst, R.id.MNI_HST_handmatig, Zalnezo_HST.RC_HANDMATIG);
    assertEquals("Bomen", asked.intent.getStringExtra("laagnaam"));
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, new Intent(asked.intent)
        .putExtra("xcoordinaat", "5.0").putExtra("ycoordinaat", "52.0").putExtra("zcoordinaat", "1.0"));
    assertEquals("Bomen", field(hst.pointRecords.get(0), 1));
    // a layer's use is found in the layer field of each record only (a point's second)
    String[] lagen = menu(hst, R.id.MNI_HST_lagen, Zalnezo_HST.RC_LAGEN_MANAGER).intent.getStringExtra("lagen").split("&");
    assertEquals("0", field(lagen[0], 6));
    assertNotEquals("0", field(lagen[1], 6));
  }

  /** A layer holding only an area is in use: the manager's removal keeps it. */
  @Test
  public void aLayerHoldingOnlyAnAreaIsKeptByTheManagersRemoval() throws Exception {
    Zalnezo_HST hst = start();
    hst.layers.add("Vlakken|3|Continuous|By Default||aan");
    hst.polygonRecords.add("Vlakken|52.1*5.1*1^52.11*5.1*1^52.11*5.12*1|||");
    IntentForResult asked = menu(hst, R.id.MNI_HST_lagen, Zalnezo_HST.RC_LAGEN_MANAGER);
    ACT_lagen_manager manager = screen(asked);
    manager.layerList.getChildAt(1).findViewById(R.id.CBX_RIJ_ALM_selectie).performClick();
    shadowOf(manager).clickMenuItem(R.id.MNI_lagenmanager_verwijderen);
    manager.okButton.performClick();
    back(hst, asked, manager);
    assertEquals(Arrays.asList(Zalnezo_HST.LAAG_0, "Vlakken|3|Continuous|By Default||aan"), hst.layers);
  }

  /** The text height and style chosen for a remark are kept with it and come back after a restart. */
  @Test
  public void theRemarksHeightAndStyleComeBackAfterARestart() throws Exception {
    org.robolectric.android.controller.ActivityController<Zalnezo_HST> eerste = Robolectric.buildActivity(Zalnezo_HST.class).setup();
    Zalnezo_HST hst = eerste.get();
    hst.pointRecords.add("3|0|52.0|5.0|50.0|0|0|0|MP|-|-|||");
    hst.findViewById(R.id.BTN_HST_opmerking).performClick();
    IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    ACT_opmerking remark = screen(asked);
    remark.remarkEdit.setText("put/hoek");
    remark.textHeightEdit.setText("2.5");
    remark.styleSpinner.setSelection(1, false);
    idle();
    assertEquals("Zalnezo2", remark.styleSpinner.getSelectedItem());
    remark.okButton.performClick();
    back(hst, asked, remark);

    eerste.pause();
    File staat = new File(hst.getFilesDir(), "hst/hoofdscherm.hst");
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); !(staat.length() > 0 && new String(Files.readAllBytes(staat.toPath())).contains("put%2Fhoek")) && java.time.Instant.now().isBefore(end); ) {
      Thread.sleep(25);
      idle();
    }
    eerste.stop().destroy();
    Zalnezo_HST terug = start();
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); (terug.pointRecords.isEmpty() || Zalnezo_HST.busyLoading) && java.time.Instant.now().isBefore(end); ) {
      Thread.sleep(25);
      idle();
    }
    Zalnezo_HST.lastClickTime = 0;
    terug.findViewById(R.id.BTN_HST_opmerking).performClick();
    remark = screen(shadowOf(terug).getNextStartedActivityForResult());
    assertEquals("put/hoek", remark.remarkEdit.getText().toString());
    assertEquals("2.5", remark.textHeightEdit.getText().toString());
    assertEquals("Zalnezo2", remark.styleSpinner.getSelectedItem());
  }

  private static void geoid() throws Exception {
    File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data");
    data.mkdirs();
    Files.copy(new File("src/test/resources/downloads", GEOID).toPath(), new File(data, GEOID).toPath());
  }

  /** Makes the main screen convert with this system, as the settings screen hands it back. */
  private static void system(Zalnezo_HST hst, String datum, String stelsel) throws Exception {
    IntentForResult settings = menu(hst, R.id.MNI_HST_instellingen, Zalnezo_HST.RC_INSTELLINGEN);
    shadowOf(hst).receiveResult(settings.intent, Activity.RESULT_OK,
        new Intent(settings.intent).putExtra("ellipsoid", datum).putExtra("coordinatenstelsel", stelsel));
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); hst.rastersBezig && java.time.Instant.now().isBefore(end); ) {
      Thread.sleep(50);
      idle();
    }
  }

  /** A point typed in UTM 31N lands in the project at its WGS84 position, in the layer chosen. */
  @Test
  public void manualPointInTheChosenSystemLandsAtItsConvertedPosition() throws Exception {
    geoid();
    Zalnezo_HST hst = start();
    system(hst, "WGS84", UTM31N);
    double[] utm = hst.positieTonen("52.0", "5.0", "50.0");

    IntentForResult asked = menu(hst, R.id.MNI_HST_handmatig, Zalnezo_HST.RC_HANDMATIG);
    assertEquals(UTM31N, asked.intent.getStringExtra("coordinatenstelsel"));
    assertEquals("0", asked.intent.getStringExtra("laagnaam"));
    Intent typed = new Intent(asked.intent).putExtra("xcoordinaat", String.valueOf(utm[0]))
        .putExtra("ycoordinaat", String.valueOf(utm[1])).putExtra("zcoordinaat", String.valueOf(utm[2]));
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, typed);
    assertEquals(1, hst.pointRecords.size());
    String punt = hst.pointRecords.get(0);
    assertEquals("1", field(punt, 0));
    assertEquals("0", field(punt, 1));
    assertEquals(52.0, Double.parseDouble(field(punt, 2)), 1e-7);
    assertEquals(5.0, Double.parseDouble(field(punt, 3)), 1e-7);
    assertEquals(50.0, Double.parseDouble(field(punt, 4)), 1e-3);
    assertEquals("2", Zalnezo_HST.pointNumberField.getText().toString());
  }

  /**
   * A value entered for an attribute of the point's layer is stored with the point, once in
   * the stored form, and shows as typed whenever it is shown or saved again.
   */
  @Test
  public void attributeValueIsStoredWithThePoint() throws Exception {
    Zalnezo_HST hst = start();
    hst.layers.add("Bomen|3|Continuous|By Default|soort*P*T*50**1**e|aan");
    hst.pointRecords.add("7|Bomen|52.0|5.0|50.0|0|0|0|MP|-|-|||");
    String typed = "eik/beuk & 5%";
    for (int save = 0; save < 2; save++) {
      IntentForResult asked = menu(hst, R.id.MNI_HST_gis, Zalnezo_HST.RC_GIS_ATTRIBUTEN);
      ACT_gis_attributen_instellen gis = screen(asked);
      // the first save types the value and opens it again to keep it; the second only shows it
      for (int edit = 2 * save; edit < 2; edit++) {
        gis.attributeListView.getChildAt(0).findViewById(R.id.LBL_RIJ_ATI_attribuutwaarde).performClick();
        IntentForResult asks = shadowOf(gis).getNextStartedActivityForResult();
        ACT_attribuut_invullen value = screen(asks);
        if (edit == 0) {
          value.valueSpinner.setSelection(value.valueSpinner.getCount() - 1, false); // "aangepast": typed
          idle();
          value.valueField.setText(typed);
        }
        assertEquals(typed, value.valueField.getText().toString());
        value.saveButton.performClick();
        back(gis, asks, value);
      }
      idle();
      android.widget.TextView shown = gis.attributeListView.getChildAt(0).findViewById(R.id.LBL_RIJ_ATI_attribuutwaarde);
      assertEquals(typed, shown.getText().toString());
      gis.okButton.performClick();
      back(hst, asked, gis);
      assertEquals("7|Bomen|52.0|5.0|50.0|0|0|0|MP|-|-|1*eik%2Fbeuk %26 5%25*e||", hst.pointRecords.get(0));
    }
  }

  /** The height changed for the chosen point changes its height in the project. */
  @Test
  public void heightOfThePointIsChanged() throws Exception {
    Zalnezo_HST hst = start();
    hst.pointRecords.add("3|0|52.0|5.0|50.0|0|0|0|MP|-|-|||");
    hst.findViewById(R.id.BTN_HST_hoogte).performClick();
    IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    assertEquals(Zalnezo_HST.RC_HOOGTE, asked.requestCode);
    assertEquals("50.000", asked.intent.getStringExtra("hoogtepeil"));
    ACT_hoogte_aanpassen height = screen(asked);
    ((EditText) height.findViewById(R.id.TBX_HAP_hoogtewaarde)).setText("51.25");
    height.findViewById(R.id.BTN_HAP_ok).performClick();
    back(hst, asked, height);
    assertEquals(51.25, Double.parseDouble(field(hst.pointRecords.get(0), 4)), 1e-9);
  }

  /**
   * The known local coordinates given for a measured point make the localisation, with
   * which the Local system puts that point on them.
   */
  @Test
  public void localisationFromAMeasuredPointPutsItOnItsKnownCoordinates() throws Exception {
    geoid();
    Zalnezo_HST hst = start();
    hst.pointRecords.add("4|0|52.0|5.0|50.0|0|0|0|MP|-|-|||");
    IntentForResult asked = menu(hst, R.id.MNI_HST_localisatie, Zalnezo_HST.RC_LOCALISATIE);
    assertEquals("4", asked.intent.getStringExtra("puntnummer"));
    ACT_localisatiebepaling known = screen(asked);
    ((EditText) known.findViewById(R.id.TBX_LCB_xcoordinaatwaarde)).setText("1000.000");
    ((EditText) known.findViewById(R.id.TBX_LCB_ycoordinaatwaarde)).setText("2000.000");
    ((EditText) known.findViewById(R.id.TBX_LCB_zcoordinaatwaarde)).setText("10.5");
    known.findViewById(R.id.BTN_LCB_ok).performClick();
    back(hst, asked, known);
    system(hst, "Local", "Local / -");
    assertArrayEquals(new double[] {1000, 2000, 10.5}, hst.positieTonen("52.0", "5.0", "50.0"), 1e-6);
  }

  /**
   * The level typed for the volume gives the volume of the area above it: here a plane
   * area of 10 m by 10 m rising from 2 m to 4 m, 200 m3 above a level of 1 m; the ground plane
   * (its lowest corner) gives 100 m3.
   */
  @Test
  public void levelGivesTheVolumeOfTheAreaAboveIt() throws Exception {
    geoid();
    Zalnezo_HST hst = start();
    system(hst, "WGS84", UTM31N);
    StringBuilder vlak = new StringBuilder("0|");
    double[][] hoeken = {{600000, 5760000, 2}, {600010, 5760000, 2}, {600010, 5760010, 4}, {600000, 5760010, 4}};
    for (double[] h : hoeken) {
      double[] c = hst.naarWgs84(String.valueOf(h[0]), String.valueOf(h[1]), String.valueOf(h[2]));
      vlak.append(vlak.length() > 2 ? "^" : "").append(c[0]).append("*").append(c[1]).append("*").append(c[2]);
    }
    hst.polygonRecords.add(vlak + "|||");
    hst.findViewById(R.id.BTN_HST_volume).performClick();
    assertEquals(100, hst.selectedVolume, 1e-3);

    hst.findViewById(R.id.RBN_HST_peil).performClick();
    assertEquals(View.VISIBLE, hst.levelRow.getVisibility());
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    hst.levelView.performClick();
    IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    assertEquals(Zalnezo_HST.RC_PEIL, asked.requestCode);
    ACT_peil_aanpassen level = screen(asked);
    ((EditText) level.findViewById(R.id.TBX_PAP_peilwaarde)).setText("1.0");
    level.findViewById(R.id.BTN_PAP_ok).performClick();
    back(hst, asked, level);
    assertEquals(200, hst.selectedVolume, 1e-3);
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("200.000 m3"));
  }

  /** A code changed in the point list becomes the point's layer, which the project gets if it lacks it. */
  @Test
  public void codeChangedInThePointListBecomesThePointsLayer() throws Exception {
    Zalnezo_HST hst = start();
    hst.pointRecords.add("1|0|52.0|5.0|50.0|0|0|0|MP|-|-|||");
    IntentForResult asked = menu(hst, R.id.MNI_HST_puntenlijst, Zalnezo_HST.RC_PUNTENLIJST);
    // World: longitude, latitude, height
    assertEquals("1|5.0|52.0|50.0|0", asked.intent.getStringExtra("punten"));
    ACT_puntenlijst list = screen(asked);
    ((ListView) list.findViewById(R.id.LVW_APL_puntentabel)).getChildAt(0).findViewById(R.id.LBL_RIJ_APL_code).performClick();
    IntentForResult code = shadowOf(list).getNextStartedActivityForResult();
    ACT_code_toevoegen add = screen(code);
    // an empty code would be a layer without a name: refused, the screen stays
    ((EditText) add.findViewById(R.id.TBX_ACT_codewaarde)).setText("");
    add.findViewById(R.id.BTN_ACT_ok).performClick();
    assertFalse(add.isFinishing());
    ((EditText) add.findViewById(R.id.TBX_ACT_codewaarde)).setText("kolk");
    add.findViewById(R.id.BTN_ACT_ok).performClick();
    back(list, code, add);
    list.findViewById(R.id.BTN_APL_OK).performClick();
    back(hst, asked, list);
    assertEquals("1|kolk|52.0|5.0|50.0|0|0|0|MP|-|-|||", hst.pointRecords.get(0));
    assertEquals(Arrays.asList(Zalnezo_HST.LAAG_0, "kolk|7|Continuous|By Default||aan"), hst.layers);
  }
}

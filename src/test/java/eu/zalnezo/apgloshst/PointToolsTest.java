/*
 * Robolectric tests, each driving one point-tool screen on its own through its intent extras, its
 * widgets and its menu items, then reading the result intent it finishes with. The helpers start,
 * click and result come from HeightLevelCodeTest. The small helpers here write files into the
 * app's files directory before a screen starts, type into fields and read labels. The camera and
 * value-editor tests also answer the screens' own startActivityForResult calls through the
 * activity shadow. In the point-list test, a second screen's result is handed back to the first.
 */
package eu.zalnezo.apgloshst;

import static eu.zalnezo.apgloshst.HeightLevelCodeTest.click;
import static eu.zalnezo.apgloshst.HeightLevelCodeTest.result;
import static eu.zalnezo.apgloshst.HeightLevelCodeTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import eu.zalnezo.apgloshst.launcher.AppSession;
import eu.zalnezo.apglossurveywizard.R;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** The point tools the main screen starts: block, remark, photo, manual point, localisation and point list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PointToolsTest {

  /**
   * Writes a UTF-8 file under the app's files directory and creates any missing folders, so a
   * screen finds it when it starts; an existing file is overwritten.
   */
  static File appFile(String path, String content) throws Exception {
    File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
    return f;
  }

  /**
   * Sets an EditText's text directly; no key events are sent, so only the field's content changes.
   */
  static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  /**
   * Reads a TextView below any parent, so it works on list rows as well as on the activity's decor
   * view.
   */
  static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  /** The block library's default blocks are written, the chosen block and scale go back with the point. */
  @Test
  public void blockIsPlacedWithItsScale() {
    // The arguments after the class are intent extra name/value pairs; an empty attribuutgegevens
    // should leave the attribute panel hidden (checked below).
    ACT_blok a = start(ACT_blok.class, "bloknaam", "Zalnezo2", "schaal", "1", "attribuutgegevens", "",
        "nieuw_punt", "ja", "puntnummer", "12", "toetsnummer", "3", "walk_through", "uit", "walk_through_nummer", "0");
    // The block library's default blocks are written to files/bks when the screen starts, even
    // though the test wrote none.
    File bks = new File(a.getFilesDir(), "bks");
    assertTrue(new File(bks, "Zalnezo.bkl").isFile());
    assertTrue(new File(bks, "Zalnezo2.bkl").isFile());
    // The spinner selects the block named in the bloknaam extra rather than the first block in the
    // list.
    assertEquals("Zalnezo2", ((Spinner) a.findViewById(R.id.CBX_BLK_bloknaamwaarde)).getSelectedItem());
    assertEquals(View.GONE, a.findViewById(R.id.LLT_BLK_attibuten).getVisibility());
    // The scale comes from the field as typed, so "2.5" replaces the "1" passed in.
    type(a, R.id.TBX_BLK_schaalwaarde, "2.5");
    click(a, R.id.BTN_BLK_ok);
    // The point and key numbers are not shown on screen; they travel through the screen and come
    // back unchanged.
    Intent r = result(a, Activity.RESULT_OK);
    assertEquals("Zalnezo2", r.getStringExtra("bloknaam"));
    assertEquals("2.5", r.getStringExtra("schaal"));
    assertEquals("12", r.getStringExtra("puntnummer"));
    assertEquals("3", r.getStringExtra("toetsnummer"));

    // A second start checks that cancelling still returns the point number, so the caller can
    // match the answer to its point.
    ACT_blok b = start(ACT_blok.class, "bloknaam", "Zalnezo", "nieuw_punt", "ja", "puntnummer", "13",
        "walk_through", "uit", "walk_through_nummer", "0");
    click(b, R.id.BTN_BLK_annuleren);
    assertEquals("13", result(b, Activity.RESULT_CANCELED).getStringExtra("puntnummer"));
  }

  /**
   * A block file's ATTDEF names make the attribute list: values the point had for those names stay,
   * others are dropped, and a value typed for the chosen attribute replaces its own.
   */
  @Test
  public void blockAttributesComeFromTheBlockFile() throws Exception {
    // Minimal block file in the screen's tagged line format; each "0 / ATTDEF / 2 / name" run of
    // dee lines declares one attribute, here DIEPTE and then TYPE.
    appFile("bks/Put.bkl", "<it>\r\n<d2>Put</d2>\r\n<de>\r\n<dee>  0</dee>\r\n<dee>ATTDEF</dee>\r\n<dee>  2</dee>\r\n"
        + "<dee>DIEPTE</dee>\r\n<dee>  0</dee>\r\n<dee>ATTDEF</dee>\r\n<dee>  2</dee>\r\n<dee>TYPE</dee>\r\n</de>\r\n</it>\r\n");
    // Attribute data are star-separated triples of name, value and flag; the point arrives with
    // TYPE=beton and OUD=1.
    ACT_blok a = start(ACT_blok.class, "bloknaam", "Put", "attribuutgegevens", "TYPE*beton*e*OUD*1*e",
        "nieuw_punt", "ja", "puntnummer", "5", "walk_through", "uit", "walk_through_nummer", "0");
    assertEquals(View.VISIBLE, a.findViewById(R.id.LLT_BLK_attibuten).getVisibility());
    // Worked case: the ATTDEF order gives DIEPTE first with a blank value " ", TYPE keeps beton,
    // and OUD is dropped because the block does not define it.
    assertEquals("DIEPTE* *e*TYPE*beton*e", text(a.getWindow().getDecorView(), R.id.LBL_BLK_attribuutgegevens));
    // The first attribute of the block is preselected, so the typed value applies to DIEPTE.
    assertEquals("DIEPTE", ((Spinner) a.findViewById(R.id.CBX_BLK_attribuutnaamwaarde)).getSelectedItem());
    type(a, R.id.TBX_BLK_attribuutinhoudwaarde, "1.8");
    // The change is applied through the options menu item, not the OK button.
    shadowOf(a).clickMenuItem(R.id.MNI_attribuut_veranderen);
    // The table lists one value per attribute in block order, joined by CRLF, and now shows
    // DIEPTE's new value.
    assertEquals("1.8\r\nbeton", text(a.getWindow().getDecorView(), R.id.LBL_BLK_tabel_inhoud_waarden));
    click(a, R.id.BTN_BLK_ok);
    // Only DIEPTE's value changed; the triple layout and the order are kept in what goes back.
    assertEquals("DIEPTE*1.8*e*TYPE*beton*e", result(a, Activity.RESULT_OK).getStringExtra("attribuutgegevens"));
  }

  /**
   * The text styles of files/tss (defaults written, a user's style read) are offered; the
   * remark goes back in its stored form, in which '/' is protected.
   */
  @Test
  public void remarkIsReturnedInItsStoredForm() throws Exception {
    // A user style placed next to the defaults before start, so the spinner must merge both
    // sources.
    appFile("tss/Arial.tsl", "<ts>\r\n<d2>Arial</d2>\r\n</ts>\r\n");
    ACT_opmerking a = start(ACT_opmerking.class, "opmerking", "Oud%2Fnieuw", "teksthoogte", "2.5", "tekststijl", "Zalnezo2",
        "nieuw_punt", "ja", "puntnummer", "8", "toetsnummer", "0", "walk_through", "uit", "walk_through_nummer", "0");
    // The default style files are written on start, as with the block library.
    assertTrue(new File(a.getFilesDir(), "tss/Zalnezo.tsl").isFile());
    Spinner styles = a.findViewById(R.id.CBX_OPM_tekststijlwaarde);
    // One user style plus the written defaults; the user's Arial sorts first.
    assertEquals(3, styles.getCount());
    assertEquals("Arial", styles.getItemAtPosition(0));
    assertEquals("Zalnezo2", styles.getSelectedItem());
    // The stored form arrives with '/' as %2F and is shown decoded for editing.
    assertEquals("Oud/nieuw", text(a.getWindow().getDecorView(), R.id.TBX_OPM_opmerkingwaarde));
    type(a, R.id.TBX_OPM_opmerkingwaarde, "Put 3/hoek");
    click(a, R.id.BTN_OPM_ok);
    Intent r = result(a, Activity.RESULT_OK);
    // On OK the slash is encoded again as %2F; height, style and point number pass through as
    // given.
    assertEquals("Put 3%2Fhoek", r.getStringExtra("opmerking"));
    assertEquals("Zalnezo2", r.getStringExtra("tekststijl"));
    assertEquals("2.5", r.getStringExtra("teksthoogte"));
    assertEquals("8", r.getStringExtra("puntnummer"));
  }

  /** The camera (request 100) writes its JPEG through the FileProvider; the photo goes back as name^uri^e. */
  @Test
  public void photoFromTheCameraIsStored() throws Exception {
    // Both permissions are granted up front, so the menu item goes straight to the camera intent.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ACT_foto_toevoegen a = start(ACT_foto_toevoegen.class, "foto", "");
    shadowOf(a).clickMenuItem(R.id.MNI_foto_maken);
    // The screen starts the capture for a result; the shadow records it instead of launching a
    // camera.
    IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
    assertEquals(100, camera.requestCode);
    // The output URI belongs to the app's FileProvider authority, so the camera app writes into
    // the app's own storage.
    Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    assertEquals("eu.zalnezo.apglossurveywizard.provider", output.getAuthority());
    // Stands in for the camera app: it fills the output the intent names and delivers the result
    // to the screen.
    AppSession.takePhoto(a, camera.intent);
    assertEquals(64, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.IMV_AFT_foto)).getDrawable()).getBitmap().getWidth());
    click(a, R.id.BTN_AFT_opslaan);
    // The stored name is caret-separated into file name, media content URI and a trailing "e".
    String[] photo = result(a, Activity.RESULT_OK).getStringExtra("fotonaam").split("\\^");
    assertTrue(photo[0], photo[0].startsWith("ZALNEZO_") && photo[0].endsWith(".jpg"));
    assertTrue(photo[1], photo[1].startsWith("content://media/"));
    assertEquals("e", photo[2]);
    // The file sits in the app's external DCIM folder under the returned name.
    try (FileInputStream in = new FileInputStream(new File(a.getExternalFilesDir(Environment.DIRECTORY_DCIM), photo[0]))) {
      // The first two bytes are FF D8, the JPEG start-of-image marker.
      assertEquals(0xFF, in.read());
      assertEquals(0xD8, in.read());
    }
  }

  /**
   * Taps a coordinate label and answers the value editor that opens, echoing its "gevraagd" prompt
   * so the screen can tell which field the answer is for.
   */
  static IntentForResult answer(Activity a, int field, String value) {
    click(a, field);
    IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(ACT_waarde_wijzigen.class.getName(), asked.intent.getComponent().getClassName());
    // 26 is the request code the screen uses for the value editor; a different code would not
    // match the answer given here.
    assertEquals(26, asked.requestCode);
    shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK,
        new Intent().putExtra("gevraagd", asked.intent.getStringExtra("gevraagd")).putExtra("waarde", value));
    return asked;
  }

  /**
   * In the World system the value editor asks longitude and latitude and each answer lands
   * in its own field; an empty coordinate is refused with a warning.
   */
  @Test
  public void manualPointInTheChosenSystem() {
    ACT_handmatig_punt_toevoegen a = start(ACT_handmatig_punt_toevoegen.class, "land", "World", "ellipsoid", "WGS84",
        "coordinatenstelsel", "WGS84", "laagnaam", "Putten", "weergave", "NEZ");
    // In World the x field asks for longitude; answering with an empty value leaves that
    // coordinate empty.
    assertEquals(a.getString(R.string.STR_longitude), answer(a, R.id.LBL_APT_xcoordinaatwaarde, "").intent.getStringExtra("gevraagd"));
    click(a, R.id.BTN_APT_toevoegen);
    // Adding with an empty coordinate shows a warning dialog, and the screen stays open.
    assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    assertFalse(a.isFinishing());
    answer(a, R.id.LBL_APT_xcoordinaatwaarde, "5.3872");
    assertEquals(a.getString(R.string.STR_latitude), answer(a, R.id.LBL_APT_ycoordinaatwaarde, "52.1552").intent.getStringExtra("gevraagd"));
    click(a, R.id.BTN_APT_toevoegen);
    Intent r = result(a, Activity.RESULT_OK);
    assertEquals("5.3872", r.getStringExtra("xcoordinaat"));
    assertEquals("52.1552", r.getStringExtra("ycoordinaat"));
    // No height was entered, so z goes back as "0"; the layer and system come back from the
    // extras.
    assertEquals("0", r.getStringExtra("zcoordinaat"));
    assertEquals("Putten", r.getStringExtra("laagnaam"));
    assertEquals("WGS84", r.getStringExtra("coordinatenstelsel"));
  }

  /** The known local coordinates of a localisation point go back with the point. */
  @Test
  public void localisationPointIsReturned() {
    // The localisation point number is kept as text, so a non-numeric value such as "L1" is
    // allowed.
    ACT_localisatiebepaling a = start(ACT_localisatiebepaling.class, "nieuw_punt", "ja", "puntnummer", "L1",
        "walk_through", "uit", "walk_through_nummer", "0");
    type(a, R.id.TBX_LCB_xcoordinaatwaarde, "1000.000");
    type(a, R.id.TBX_LCB_ycoordinaatwaarde, "2000.000");
    type(a, R.id.TBX_LCB_zcoordinaatwaarde, "10.5");
    click(a, R.id.BTN_LCB_ok);
    Intent r = result(a, Activity.RESULT_OK);
    assertEquals("1000.000", r.getStringExtra("xcoordinaat"));
    assertEquals("2000.000", r.getStringExtra("ycoordinaat"));
    assertEquals("10.5", r.getStringExtra("zcoordinaat"));
    assertEquals("L1", r.getStringExtra("puntnummer"));
  }

  /** A code tapped in the point list is changed in ACT_code_toevoegen and goes back in the list. */
  @Test
  public void pointListTakesTheNewCode() {
    // Points are separated by '&' and their fields by '|' (number, x, y, z, code); gismethode
    // "code" makes the code column tappable.
    ACT_puntenlijst a = start(ACT_puntenlijst.class, "punten", "1|155000.1|463000.2|1.5|put&2|155010|463010|2|boom", "gismethode", "code");
    View row = ((ListView) a.findViewById(R.id.LVW_APL_puntentabel)).getChildAt(1);
    // The list shows coordinates with three decimals, so 155010 appears as 155010.000.
    assertEquals("155010.000", text(row, R.id.LBL_RIJ_APL_x));
    row.findViewById(R.id.LBL_RIJ_APL_code).performClick();
    IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
    // Request code 1 carries the row's current code to the code editor.
    assertEquals(1, asked.requestCode);
    assertEquals("boom", asked.intent.getStringExtra("codewaarde"));
    // The code screen is built from the very intent the list sent, as the system would start it.
    ACT_code_toevoegen code = Robolectric.buildActivity(ACT_code_toevoegen.class, asked.intent).setup().get();
    type(code, R.id.TBX_ACT_codewaarde, "kolk");
    click(code, R.id.BTN_ACT_ok);
    // The code screen's result is fed back to the list under the original request.
    shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, result(code, Activity.RESULT_OK));
    click(a, R.id.BTN_APL_OK);
    // Only the second point's code changes; its coordinates go back as they came in, not in the
    // three-decimal display form.
    assertEquals("1|155000.1|463000.2|1.5|put&2|155010|463010|2|kolk", result(a, Activity.RESULT_OK).getStringExtra("punten"));
  }
}

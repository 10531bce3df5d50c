/*
 * Drives the layer manager and the screens it starts with Robolectric, chaining activities without
 * a real system: manager() builds ACT_lagen_manager with a layer string, next() builds whatever
 * activity a parent asked for with the intent it sent, and back() returns the child's result to
 * the parent under that intent. Layer records are '|'-separated and joined by '&'. The manager's
 * result, read by gegevensLagen, gives each layer as its current record, then "/niet/", then the
 * record it started from, so a test can see both the edit and the original. The GIS tests build
 * the attribute screens directly and check value encoding and type checks.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.Spinner;
import eu.zalnezo.apglossurveywizard.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Layers, colours and GIS attributes: the layer manager and the screens it and the main screen start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LayersTest {
  /**
   * A layer record: name, colour, line type, line width, attributes, visibility (aan or uit) and
   * one more field.
   */
  private static final String LAAG0 = "0|7|Continuous|By Default||aan|3";
  private static final String WEGEN = "Wegen|1|Continuous|0.25||aan|0";

  /** The layer manager as the main screen starts it (LagenManagerLaunchTask, request 5). */
  private static ACT_lagen_manager manager(String lagen) {
    // The extras the main screen sends; the line types reach the manager joined by '&'.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_lagen_manager.class)
        .putExtra("advertentie", "nee").putExtra("gismethode", "aan").putExtra("lagen", lagen)
        .putExtra("lijntypes", "Continuous&Dashed").putExtra("mapuri", "")
        .putExtra("walk_through", "uit").putExtra("walk_through_nummer", "0");
    return Robolectric.buildActivity(ACT_lagen_manager.class, intent).setup().get();
  }

  /** Starts the screen that parent asked for, as the system would. */
  @SuppressWarnings("unchecked")
  private static <T extends Activity> T next(Activity parent) {
    // Reads the request that startActivityForResult recorded, loads its class by name and builds
    // it with that same intent, so the child's getIntent() is later the key back() uses.
    Intent intent = shadowOf(parent).getNextStartedActivityForResult().intent;
    Class<T> cls;
    try {
      cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** Hands the result of child back to parent under the request it was started with. */
  private static void back(Activity parent, Activity child) {
    // A child that did not finish has set no final result, so returning it would give the parent
    // nothing.
    assertTrue(child.isFinishing());
    // Robolectric finds the request code by matching the child's original intent, so the parent's
    // onActivityResult sees the code it used.
    shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    idle();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * With animate set to false, the selection listener runs when the looper is idled just after.
   */
  private static void select(Spinner spinner, int position) {
    spinner.setSelection(position, false);
    idle();
  }

  /** The view with this id in list row position of the layer table. */
  private static View row(ACT_lagen_manager manager, int position, int id) {
    // Idling first lets the list lay out its rows; getChildAt counts the rows that are laid out,
    // so position 0 is the first row shown.
    idle();
    return manager.layerList.getChildAt(position).findViewById(id);
  }

  private static String gegevensLagen(ACT_lagen_manager manager) {
    // The OK button both sets the result and finishes the screen; the layer data comes back in the
    // gegevens_lagen extra.
    manager.okButton.performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
    return shadowOf(manager).getResultIntent().getStringExtra("gegevens_lagen");
  }

  private static ACT_laag_toevoegen newLayer(ACT_lagen_manager manager, String name) {
    shadowOf(manager).clickMenuItem(R.id.MNI_lagenmanager_nieuw);
    ACT_laag_toevoegen add = next(manager);
    add.layerNameField.setText(name);
    return add;
  }

  private static void attribute(ACT_laag_toevoegen add, String name, int type) {
    // Each attribute goes through its own ACT_attribuut_maken screen and returns to the add screen
    // before the next one is made.
    add.attributeButton.performClick();
    ACT_attribuut_maken make = next(add);
    make.nameField.setText(name);
    select(make.typeSpinner, type);
    make.okButton.performClick();
    back(add, make);
  }

  @Test
  public void newLayerWithPickedColourLineTypeAndTwoAttributesComesBack() {
    ACT_lagen_manager manager = manager(LAAG0);
    ACT_laag_toevoegen add = newLayer(manager, "Bomen");
    // "meer kleuren", the last colour, opens the colour screen; 17 is picked there
    select(add.colorSpinner, add.colorSpinner.getCount() - 1);
    ACT_kleur_kiezen kleur = next(add);
    kleur.swatches[17].performClick();
    kleur.okButton.performClick();
    back(add, kleur);
    // After the colour screen returns, the colour spinner shows the picked number.
    assertEquals("17", add.colorSpinner.getSelectedItem().toString());
    // Position 1 of the line-type spinner is Dashed, as the expected string shows.
    select(add.lineTypeSpinner, 1);
    // Each attribute is encoded as name*P*type letter*50**number**e, numbered 1, 2 in the order
    // they were made and joined by '^'; type position 2 gives T and position 0 gives I.
    attribute(add, "soort", 2);
    attribute(add, "hoogte", 0);
    add.okButton.performClick();
    back(manager, add);
    // Layer 0 is unchanged, so its current and original records are equal; the new layer's
    // original is Bomen|||||aan|0.
    assertEquals(LAAG0 + "/niet/" + LAAG0 + "&Bomen|17|Dashed|By Default|soort*P*T*50**1**e^hoogte*P*I*50**2**e"
        + "|aan|0/niet/Bomen|||||aan|0", gegevensLagen(manager));
  }

  @Test
  public void layerIsHiddenAndShownAgain() {
    ACT_lagen_manager manager = manager(LAAG0 + "&" + WEGEN);
    // The visibility checkbox in row 1 changes field 5 of the current record to uit and leaves the
    // original record alone.
    row(manager, 1, R.id.CBX_RIJ_ALM_zichtbaar).performClick();
    assertEquals("Wegen|1|Continuous|0.25||uit|0/niet/" + WEGEN, manager.entries.get(1));
    row(manager, 1, R.id.CBX_RIJ_ALM_zichtbaar).performClick();
    assertEquals(WEGEN + "/niet/" + WEGEN, manager.entries.get(1));
    // the button above the table hides all layers at once
    manager.extraButton.performClick();
    // Layer 0's current record now shows uit as well.
    assertTrue(gegevensLagen(manager).startsWith("0|7|Continuous|By Default||uit|3/niet/" + LAAG0 + "&Wegen|1|Continuous|0.25||uit|0"));
  }

  @Test
  public void selectedLayerIsExportedToLylAndImportedBack() throws Exception {
    File root = Files.createTempDirectory("lys").toFile();
    Robolectric.setupContentProvider(standin.Folders.class, standin.Folders.AUTHORITY);
    String bomen = "Bomen|17|Dashed|0.25|soort*P*T*50**1**e|aan|0";
    ACT_lagen_manager manager = manager(LAAG0 + "&" + bomen);
    // with nothing selected only a warning shows; then Bomen is selected and exported (the line
    // width in hundredths of a mm, as the import reads it)
    shadowOf(manager).clickMenuItem(R.id.MNI_lagenmanager_exporteren);
    // With no layer selected, export starts no screen; peek leaves the record for the next check
    // untouched.
    assertEquals(null, shadowOf(manager).peekNextStartedActivityForResult());
    row(manager, 1, R.id.CBX_RIJ_ALM_selectie).performClick();
    shadowOf(manager).clickMenuItem(R.id.MNI_lagenmanager_exporteren);
    ACT_lagen_exporteren export = next(manager);
    export.fileNameEdit.setText("bomen");
    export.folderNameText.performClick();
    IntentForResult picker = shadowOf(export).getNextStartedActivityForResult();
    // The export asks for a folder tree, which Folders.tree then answers.
    assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
    Uri map = standin.Folders.tree(root);
    shadowOf(export).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(map));
    export.okButton.performClick();
    back(manager, export);
    // The file writes one tag per line with CRLF; a width of 0.25 is stored as 25, and layer 0 is
    // not written because it was not selected.
    String lyl = new String(Files.readAllBytes(new File(root, "bomen.lyl").toPath()));
    assertTrue(lyl, lyl.contains("<ln>Bomen</ln>\r\n<cr>17</cr>\r\n<lt>Dashed</lt>\r\n<lw>25</lw>\r\n"
        + "<at>soort*P*T*50**1**e</at>\r\n<va>aan</va>") && !lyl.contains("<ln>0</ln>"));

    // a fresh manager (only layer 0) imports the file chosen with the system's document picker
    manager = manager(LAAG0);
    shadowOf(manager).clickMenuItem(R.id.MNI_lagenmanager_importeren);
    picker = shadowOf(manager).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
    // A document URI built from the export folder's tree and the file's absolute path, resolved
    // through the Folders provider.
    Intent chosen = new Intent().setData(DocumentsContract.buildDocumentUriUsingTree(map, new File(root, "bomen.lyl").getAbsolutePath()));
    shadowOf(manager).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
    // importing it again adds no second Bomen
    shadowOf(manager).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
    // Bomen appears once, and its width is back to 0.25 from the stored 25, so its current record
    // equals the one that was exported.
    assertEquals(LAAG0 + "/niet/" + LAAG0 + "&" + bomen + "/niet/Bomen|||||aan|0", gegevensLagen(manager));
  }

  @Test
  public void emptyWrongAndDuplicateLayerNames() {
    ACT_lagen_manager manager = manager(LAAG0 + "&" + WEGEN);
    ACT_laag_toevoegen add = newLayer(manager, "");
    // An empty name, a blank name and a name with '/' must all be refused the same way.
    for (String name : new String[] {"", "   ", "a/b"}) {
      add.layerNameField.setText(name);
      add.okButton.performClick();
      // A refused name keeps the screen open and shows the same toast for each case.
      assertFalse(name, add.isFinishing());
      assertEquals(add.getString(R.string.STR_laagnaam_incorrecte_waarde), ShadowToast.getTextOfLatestToast());
    }
    // trailing spaces are cut; a name that exists already leaves the layers as they were
    add.layerNameField.setText("Wegen  ");
    add.okButton.performClick();
    // The name is trimmed before being returned, so "Wegen  " comes back as "Wegen".
    assertEquals("Wegen", shadowOf(add).getResultIntent().getStringExtra("laagnaam"));
    back(manager, add);
    // Wegen already exists, so the manager keeps its two layers as they were, with no second
    // entry.
    assertEquals(LAAG0 + "/niet/" + LAAG0 + "&" + WEGEN + "/niet/" + WEGEN, gegevensLagen(manager));
  }

  /**
   * The layer defines soort as text of length 10 and hoogte as a decimal of 5 with precision 1;
   * these are the limits the type checks below test.
   */
  private static ACT_gis_attributen_instellen gisAttributes(String pointAttributes) {
    // a measured point: its attribute list ("code*value*e", joined by "^") is field 11
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_gis_attributen_instellen.class)
        .putExtra("nieuw", "nee").putExtra("type", "punt").putExtra("puntnummers", "12")
        .putExtra("laaggegevens", "Bomen|17|Dashed|By Default|soort*P*T*10**1**e^hoogte*P*N*5*1*2**e|aan")
        .putExtra("entiteitgegevens", "12|Bomen|1|2|3|a|b|c|d|e|f|" + pointAttributes + "|g")
        .putExtra("direct", "nee").putExtra("regel", "0");
    return Robolectric.buildActivity(ACT_gis_attributen_instellen.class, intent).setup().get();
  }

  /** Enters a value on the fill-in screen for the attribute in row position. */
  private static ACT_attribuut_invullen fillIn(ACT_gis_attributen_instellen gis, int position, String value) {
    idle();
    // Tapping the attribute's name label opens the fill-in screen for that row.
    gis.attributeListView.getChildAt(position).findViewById(R.id.LBL_RIJ_ATI_attribuutnaam).performClick();
    ACT_attribuut_invullen fill = next(gis);
    // "aangepast" (custom) opens the free field
    for (int i = 0; i < fill.valueSpinner.getCount(); i++) {
      // The loop does not stop at a match, so with several matching items the last one is
      // selected.
      if (fill.valueSpinner.getItemAtPosition(i).equals(fill.getString(R.string.STR_aangepast))) {
        select(fill.valueSpinner, i);
      }
    }
    fill.valueField.setText(value);
    // Saving either finishes the screen or shows a toast and stays open; callers decide by
    // isFinishing.
    fill.saveButton.performClick();
    return fill;
  }

  @Test
  public void attributeValuesEnteredForAPointComeBackAndShowWithIt() {
    // Attribute 2 already holds 3.5, so the test can check that existing values survive.
    ACT_gis_attributen_instellen gis = gisAttributes("2*3.5*e");
    ACT_attribuut_invullen fill = fillIn(gis, 0, "eik/beuk");
    back(gis, fill);
    gis.okButton.performClick();
    String stored = shadowOf(gis).getResultIntent().getStringExtra("attribuutgegevens");
    // '/' is stored percent-encoded as %2F; the new value for attribute 1 comes before the kept
    // value for attribute 2.
    assertEquals("1*eik%2Fbeuk*e^2*3.5*e", stored);
    // opened again for the same point, the values show in the table as typed
    gis = gisAttributes(stored);
    idle();
    View row = gis.attributeListView.getChildAt(0);
    // The table decodes the stored value and shows eik/beuk as it was typed.
    assertEquals("eik/beuk", ((android.widget.TextView) row.findViewById(R.id.LBL_RIJ_ATI_attribuutwaarde)).getText().toString());
  }

  @Test
  public void attributeValueIsCheckedAgainstItsType() {
    ACT_gis_attributen_instellen gis = gisAttributes("");
    // text: at most its length (10)
    assertFalse(fillIn(gis, 0, "abcdefghijk").isFinishing());
    assertEquals(gis.getString(R.string.STR_attribuutwaarde_is_te_lang), ShadowToast.getTextOfLatestToast());
    // decimal 5 with precision 1: "123.45" has one decimal too many, "1234.5" is right
    assertFalse(fillIn(gis, 1, "123.45").isFinishing());
    assertEquals(gis.getString(R.string.STR_waardenauwkeurigheid_is_incorrect), ShadowToast.getTextOfLatestToast());
    // A value with a letter fails the decimal check, which gives a different toast from the
    // precision check.
    assertFalse(fillIn(gis, 1, "12a").isFinishing());
    assertEquals(gis.getString(R.string.STR_attribuutwaarde_is_geen_decimaal_getal), ShadowToast.getTextOfLatestToast());
    // A valid value closes the fill-in screen.
    assertTrue(fillIn(gis, 1, "1234.5").isFinishing());
  }

  @Test
  public void attributeDefinitionRules() {
    // A new attribute (aanpassing nee) with number 3, which the result must pass back unchanged.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_attribuut_maken.class)
        .putExtra("aanpassing", "nee").putExtra("attribuutoud", "").putExtra("attribuutwaarden", "")
        .putExtra("attribuutnummer", "3");
    ACT_attribuut_maken make = Robolectric.buildActivity(ACT_attribuut_maken.class, intent).setup().get();
    // without a name nothing happens
    make.okButton.performClick();
    // Without a name the screen stays open.
    assertFalse(make.isFinishing());
    // a text longer than 255 is cut to 255
    make.nameField.setText("omschr");
    make.lengthField.setText("300");
    make.okButton.performClick();
    Intent result = shadowOf(make).getResultIntent();
    // The three extras are joined into one string, so a failure shows type, length and number
    // together.
    assertEquals("T 255 3", result.getStringExtra("attribuuttype") + " " + result.getStringExtra("attribuutlengte")
        + " " + result.getStringExtra("attribuutnummer"));
  }
}

/*
 * Opens a DXF through the real open and DXF-settings screens and checks what its tables and blocks
 * leave behind for other screens. Each child screen is built with screen from the intent its
 * parent started and driven through its views. Its result is then handed back to the parent with
 * back, since Robolectric starts no activities on its own. The file is opened twice: first with
 * every overwrite choice off, to see an existing PUT block kept, then with them on. After that the
 * block, layer and remark screens are driven in turn, and their results are checked in the main
 * activity's records and fields.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import eu.zalnezo.apglossurveywizard.R;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.Folders;

/**
 * A DXF opened through the open screen and its DXF settings leaves its blocks (with their
 * ATTDEFs), line types and text styles where the block, layer and remark screens find them; the
 * overwrite choices decide whether a file of that name is replaced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DxfLibraryTest {
  /**
   * In DXF group codes, 0 opens a record, 2 names it, 8 gives its layer, 10/20/30 are coordinates
   * and 40 a height or radius. STREEP has a pattern length of 1.5, made of a 1.0 dash and a 0.5
   * gap. Block PUT, flagged 2 for attribute definitions, holds a circle of radius 0.5 and two
   * ATTDEFs tagged DIEPTE and TYPE with empty defaults. The single POINT gives the one point
   * record.
   */
  static final String DXF = "0\nSECTION\n2\nTABLES\n0\nTABLE\n2\nLTYPE\n70\n1\n"
      + "0\nLTYPE\n2\nSTREEP\n70\n0\n3\nStreep __ __\n72\n65\n73\n2\n40\n1.5\n49\n1.0\n49\n-0.5\n0\nENDTAB\n"
      + "0\nTABLE\n2\nSTYLE\n70\n1\n0\nSTYLE\n2\nROMANS\n70\n0\n40\n0.0\n41\n1.0\n3\nromans.shx\n0\nENDTAB\n0\nENDSEC\n"
      + "0\nSECTION\n2\nBLOCKS\n0\nBLOCK\n8\n0\n2\nPUT\n70\n2\n10\n0.0\n20\n0.0\n30\n0.0\n3\nPUT\n0\nCIRCLE\n8\n0\n10\n0.0\n20\n0.0\n40\n0.5\n"
      + "0\nATTDEF\n8\n0\n10\n0.0\n20\n0.0\n40\n0.2\n1\n\n3\nDiepte <m>\n2\nDIEPTE\n70\n0\n"
      + "0\nATTDEF\n8\n0\n10\n0.0\n20\n-0.5\n40\n0.2\n1\n\n3\nType\n2\nTYPE\n70\n0\n0\nENDBLK\n8\n0\n0\nENDSEC\n"
      + "0\nSECTION\n2\nENTITIES\n0\nPOINT\n8\nputten\n10\n5.0\n20\n52.0\n30\n0.0\n0\nENDSEC\n0\nEOF\n";

  /**
   * Holds the folder that is handed to the open screen as a document tree.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); !done.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      // Idles before sleeping and once more after the loop, so work posted during the last 50 ms
      // runs before the final check.
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("timed out", done.getAsBoolean());
  }

  @SuppressWarnings("unchecked")
  private static <T extends Activity> T screen(IntentForResult asked) throws Exception {
    // The class comes from the component of the started intent, so the screen built is the one the
    // parent asked for, with that intent's extras; the caller's T must match it or the assignment
    // fails with ClassCastException.
    T activity = Robolectric.buildActivity((Class<T>) Class.forName(asked.intent.getComponent().getClassName()), asked.intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static Intent back(Activity parent, IntentForResult asked, Activity child) {
    // Only a screen that called finish has a result to pass on. It is delivered under the parent's
    // own request intent, and the result intent is returned so callers can read its extras.
    assertTrue(child.isFinishing());
    shadowOf(parent).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(child).getResultIntent();
  }

  private static void select(Spinner spinner, String item) {
    List<String> items = new ArrayList<>();
    for (int i = 0; i < spinner.getCount(); i++) {
      items.add(spinner.getItemAtPosition(i).toString());
    }
    // The assertion message lists every offered item, so a missing one shows what was there
    // instead.
    assertTrue(item + " in " + items, items.contains(item));
    // Selects without animation, and the idle that follows lets the spinner's listener run before
    // the caller goes on.
    spinner.setSelection(items.indexOf(item), false);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Menu Openen ("don't save"), the folder picked, the DXF chosen, its settings with the three overwrite choices. */
  private static void open(Zalnezo_HST hst, File map, boolean overwrite) throws Exception {
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_openen);
    AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
    // The save question only shows when it is open; "don't save" lets the open screen start.
    if (question != null && question.isShowing()) {
      question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
    IntentForResult openAsked = ImportScreensTest.started(hst, Zalnezo_HST.RC_OPENEN);
    ACT_openen open = screen(openAsked);
    open.mapNameLabel.performClick();
    // Clicking the folder label starts the folder picker with request 3, which is answered here
    // with a tree URI of the temporary folder from Folders.
    shadowOf(open).receiveResult(ImportScreensTest.started(open, 3).intent, Activity.RESULT_OK, new Intent().setData(Folders.tree(map)));
    // The file spinner may fill only after the folder answer, so the OK click waits until plan.dxf
    // is selected.
    waitFor(() -> "plan.dxf".equals(open.fileNameSpinner.getSelectedItem()));
    open.okButton.performClick();
    IntentForResult settingsAsked = ImportScreensTest.started(open, 9);
    ACT_instelligen_inlezen_dxf settings = screen(settingsAsked);
    // All three overwrite boxes follow the one flag.
    settings.blocksCheckBox.setChecked(overwrite);
    settings.lineTypesCheckBox.setChecked(overwrite);
    settings.textStylesCheckBox.setChecked(overwrite);
    settings.okButton.performClick();
    // The settings screen answers the open screen first, then the open screen answers the main
    // activity, in the reverse of the order they were started.
    back(open, settingsAsked, settings);
    back(hst, openAsked, open);
    // The import goes on after the result is delivered; importLopend turns false when it ends.
    waitFor(() -> !hst.importLopend);
  }

  @Test
  public void blocksLineTypesAndStylesOfAnOpenedDxfReachTheirScreens() throws Exception {
    // Registers Folders under its authority so the tree URIs given to the open screen resolve.
    Robolectric.setupContentProvider(Folders.class, Folders.AUTHORITY);
    // lastClickTime is static and carries over between tests in one run; setting it to 0 starts
    // this test from a known value.
    Zalnezo_HST.lastClickTime = 0;
    File map = folder.newFolder();
    Files.writeString(new File(map, "plan.dxf").toPath(), DXF);
    // An existing PUT block file, to show whether the DXF's block of the same name replaces it.
    File put = PointToolsTest.appFile("bks/PUT.bkl", "<it>\r\n<d2>PUT</d2>\r\n</it>\r\n");
    Zalnezo_HST hst = Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
    waitFor(() -> !hst.rastersBezig);

    // overwrite off: the block of that name stays, the new line type and style are kept
    open(hst, map, false);
    // With overwrite off the file keeps its text unchanged, while the new line type and style are
    // still written as lts/STREEP.ltl and tss/ROMANS.tsl.
    assertEquals("<it>\r\n<d2>PUT</d2>\r\n</it>\r\n", Files.readString(put.toPath()));
    assertTrue(new File(hst.getFilesDir(), "lts/STREEP.ltl").isFile() && new File(hst.getFilesDir(), "tss/ROMANS.tsl").isFile());
    assertEquals(1, hst.pointRecords.size());

    // The second open overwrites PUT with the DXF's block, which brings its two attribute
    // definitions to the block screen.
    open(hst, map, true);
    // ACT_blok places the block on the last point (the step after the credit check), a value for each of its two attributes
    hst.puntScherm(Zalnezo_HST.RC_BLOK);
    IntentForResult blokAsked = ImportScreensTest.started(hst, Zalnezo_HST.RC_BLOK);
    ACT_blok blok = screen(blokAsked);
    select(blok.blockSpinner, "PUT");
    assertEquals(View.VISIBLE, blok.attributesLayout.getVisibility());
    String[] values = {"1.8", "beton"};
    // Each pass selects one attribute by index, types its value and stores it with the
    // change-attribute menu item.
    for (int i = 0; i < 2; i++) {
      blok.attributeSpinner.setSelection(i, false);
      shadowOf(Looper.getMainLooper()).idle();
      blok.valueEdit.setText(values[i]);
      shadowOf(blok).clickMenuItem(R.id.MNI_attribuut_veranderen);
    }
    blok.okButton.performClick();
    back(hst, blokAsked, blok);
    // The -1 limit keeps trailing empty fields, so index 10 exists; it holds the block name
    // followed by each tag and its value, in attribute order.
    assertEquals("PUT^1^DIEPTE*1.8*e*TYPE*beton*e", hst.pointRecords.get(hst.pointRecords.size() - 1).split("\\|", -1)[10]);

    // the layer manager offers the line type to a new layer
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_lagen);
    ACT_lagen_manager manager = screen(ImportScreensTest.started(hst, Zalnezo_HST.RC_LAGEN_MANAGER));
    shadowOf(manager).clickMenuItem(R.id.MNI_lagenmanager_nieuw);
    IntentForResult laagAsked = ImportScreensTest.started(manager, 1);
    ACT_laag_toevoegen laag = screen(laagAsked);
    laag.layerNameField.setText("Kabel");
    select(laag.lineTypeSpinner, "STREEP");
    laag.okButton.performClick();
    // The new layer's answer to the manager carries the chosen line type in its lijntype extra.
    assertEquals("STREEP", back(manager, laagAsked, laag).getStringExtra("lijntype"));

    // the remark screen offers the text style
    hst.puntScherm(Zalnezo_HST.RC_OPMERKING);
    IntentForResult opmerkingAsked = ImportScreensTest.started(hst, Zalnezo_HST.RC_OPMERKING);
    ACT_opmerking opmerking = screen(opmerkingAsked);
    select(opmerking.styleSpinner, "ROMANS");
    opmerking.okButton.performClick();
    back(hst, opmerkingAsked, opmerking);
    assertEquals("ROMANS", hst.tekstStijl);
  }
}

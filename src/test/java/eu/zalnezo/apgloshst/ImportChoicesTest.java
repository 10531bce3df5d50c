/*
 * Starts the in-folder file chooser and the AGL settings screen directly with the extras their
 * caller passes, clicks OK and checks the result intent. The chooser is given files made under
 * external storage. The AGL screen reports each overwrite choice as ja or nee.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The import screens that compile apart from the rest: the file chooser in the app's own folder
 * (ACT_openen2, as ACT_importeren starts it with request 5) and the AGL settings (request 6).
 */
@RunWith(RobolectricTestRunner.class)
public class ImportChoicesTest {

  /**
   * Extras are alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException.
   */
  private static <T extends Activity> T start(Class<T> screen, String... extras) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
    for (int i = 0; i < extras.length; i += 2) {
      intent.putExtra(extras[i], extras[i + 1]);
    }
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static Intent result(Activity activity) {
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    return shadowOf(activity).getResultIntent();
  }

  @Test
  public void openInTheAppFolderListsItsFilesAndReturnsNameAndPath() throws Exception {
    // The mapnaam extra imp points the chooser at Landmeten/imp under external storage.
    File imp = new File(Environment.getExternalStorageDirectory(), "Landmeten/imp");
    imp.mkdirs();
    Files.writeString(new File(imp, "b.kml").toPath(), "<kml/>");
    Files.writeString(new File(imp, "a.zip").toPath(), "PK");
    // A subfolder sits beside the two files; the count of 2 shows that only files are listed.
    new File(imp, "sub").mkdir();
    ACT_openen2 open = start(ACT_openen2.class, "mapnaam", "imp", "walk_through_nummer", "1", "walk_through", "uit");
    assertEquals(2, open.fileNameSpinner.getCount());
    // a.zip comes first although it was written second, so the list is in name order here.
    assertEquals("a.zip", open.fileNameSpinner.getItemAtPosition(0));
    open.fileNameSpinner.setSelection(1, false);
    shadowOf(Looper.getMainLooper()).idle();
    open.okButton.performClick();
    // The result names the file and, in a separate extra, the folder it lies in.
    assertEquals("b.kml", result(open).getStringExtra("bestand"));
    assertEquals(imp.getPath(), result(open).getStringExtra("pad"));
  }

  @Test
  public void aglReturnsTheOverwriteChoices() {
    ACT_instellingen_inlezen_agl agl = start(ACT_instellingen_inlezen_agl.class, "bestand", "plan.agl", "uri", "content://x/plan.agl");
    assertEquals("plan.agl", agl.LBL_IIA_bestandsnaamwaarde.getText().toString());
    // Only the line-type box is ticked, so the other two choices must come back as nee.
    agl.CBX_IIA_lijntypes_overschrijven.setChecked(true);
    agl.BTN_IIA_ok.performClick();
    Intent back = result(agl);
    assertEquals("ja", back.getStringExtra("lijntypes_overschrijven"));
    assertEquals("nee", back.getStringExtra("blocks_overschrijven"));
    assertEquals("nee", back.getStringExtra("tekststijlen_overschrijven"));
    // The uri extra is passed back unchanged, for the caller to read the file from.
    assertEquals("content://x/plan.agl", back.getStringExtra("uri"));
  }
}

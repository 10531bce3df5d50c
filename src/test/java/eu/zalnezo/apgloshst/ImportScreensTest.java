/*
 * Starts each screen of the open and import flow directly with the extras its caller would pass,
 * on files in the import resource folder addressed as tree document URIs through Folders. It then
 * checks either the extras a screen finishes with or the toast it shows when it refuses. file()
 * builds the common extras and appends the test's own, and since putExtra overwrites, a later key
 * replaces an earlier one. Background reading is awaited with waitFor, which polls a condition
 * while draining the main looper.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.Spinner;
import app.listeners.TinImportActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.Folders;
import standin.Standins;

/**
 * The open and import screens, each started as ACT_openen or ACT_importeren starts it,
 * on the files of src/test/resources/import reached through the picker's storage provider
 * (standin.Folders): the choices made there come back as the extras the main screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportScreensTest {
  /**
   * Key and value pairs in order; the tests pass CRS[0] to CRS[5] to start as three pairs.
   */
  private static final String[] CRS = {"land", "World", "ellipsoid", "WGS84", "coordinatenstelsel", "Lat Lon/no height conversion"};
  /**
   * The exact toast a settings screen shows when the file does not fit the chosen layout or a
   * field is invalid; refused() compares against it.
   */
  private static final String BAD = "Fout in het bestand";

  @Before
  public void folders() {
    // Registered before every test so the URIs from uri() and Folders.tree resolve through the
    // provider.
    Robolectric.setupContentProvider(Folders.class, Folders.AUTHORITY);
  }

  private static File folder() throws Exception {
    // Resolves the import resource folder from the test classpath.
    return new File(ImportScreensTest.class.getResource("/import").toURI());
  }

  private static String uri(String name) throws Exception {
    // Builds a document URI inside the folder's tree whose document id is the file's path, as a
    // picked file would arrive.
    return DocumentsContract.buildDocumentUriUsingTree(Folders.tree(folder()), new File(folder(), name).getPath()).toString();
  }

  /**
   * Extras alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on the last
   * key.
   */
  private static <T extends Activity> T start(Class<T> screen, String... extras) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
    for (int i = 0; i < extras.length; i += 2) {
      intent.putExtra(extras[i], extras[i + 1]);
    }
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    idle();
    return activity;
  }

  /** A file as ACT_openen hands it to its settings screen, with the main screen's system. */
  private static <T extends Activity> T file(Class<T> screen, String name, String... extras) throws Exception {
    // Because the test's extras come last, passing coordinatenstelsel with a UTM system replaces
    // the Lat Lon value CRS put in.
    List<String> all = new ArrayList<>(Arrays.asList("bestand", name, "uri", uri(name), "gismethode", "laag",
        "urimap", Folders.tree(folder()).toString(), "vermenigvuldigingsfactor", "1"));
    all.addAll(Arrays.asList(CRS));
    all.addAll(Arrays.asList(extras));
    return start(screen, all.toArray(new String[0]));
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets the screens' reading threads and their UI steps run until done holds. */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Same polling as a busy wait, inverted: drains the looper every 10 ms until done holds or 120
    // seconds pass, then asserts done.
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); !done.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      idle();
      Thread.sleep(10);
    }
    idle();
    assertTrue("timed out", done.getAsBoolean());
  }

  private static List<String> items(Spinner spinner) {
    List<String> items = new ArrayList<>();
    // A spinner without an adapter gives an empty list instead of throwing, so waitFor conditions
    // can call this before the list exists.
    for (int i = 0; spinner.getAdapter() != null && i < spinner.getCount(); i++) {
      items.add(spinner.getItemAtPosition(i).toString());
    }
    return items;
  }

  private static void select(Spinner spinner, String item) {
    // The assertion message lists what was offered, so a missing item shows its alternatives.
    int i = items(spinner).indexOf(item);
    assertTrue(item + " in " + items(spinner), i >= 0);
    spinner.setSelection(i, false);
    idle();
  }

  private static Intent result(Activity activity) {
    // A result exists only if the screen is finishing with RESULT_OK; the message shows the latest
    // toast when it is not.
    assertTrue("still open; toast " + ShadowToast.getTextOfLatestToast(), activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    return shadowOf(activity).getResultIntent();
  }

  private static void refused(Activity activity, String toast) {
    // A refusal leaves the screen open and shows exactly the given toast.
    assertFalse(activity.isFinishing());
    assertEquals(toast, ShadowToast.getTextOfLatestToast());
  }

  /** The next screen started for a result under this request code (the wait screens are skipped). */
  static IntentForResult started(Activity activity, int requestCode) {
    IntentForResult next;
    do {
      // Each call consumes one entry, so screens started before the wanted one are passed over;
      // running out fails with the request code.
      next = shadowOf(activity).getNextStartedActivityForResult();
      assertNotNull("nothing started for " + requestCode, next);
    } while (next.requestCode != requestCode);
    return next;
  }

  @Test
  public void openListsTheFolderAndHandsACsvToItsSettingsAndTheSettingsBack() throws Exception {
    // doel data with a tree URI makes the screen list that folder's files in the background.
    ACT_openen open = start(ACT_openen.class, "mapuri", Folders.tree(folder()).toString(), "doel", "data",
        "advertentie", "nee", "gismethode", "laag", "vermenigvuldigingsfactor", "1", CRS[0], CRS[1], CRS[2], CRS[3], CRS[4], CRS[5]);
    waitFor(() -> open.fileNameSpinner.getAdapter() != null);
    // Alphabetical, and without nl.gsf, which the geoid purpose below lists alone.
    assertEquals(Arrays.asList("area.kml", "bad.txt", "custom.txt", "field.3dt", "lines.dxf", "model.xml", "plan.agl",
        "points.csv", "points.txt", "points.xyz", "site.shp"), items(open.fileNameSpinner));
    select(open.fileNameSpinner, "points.csv");
    open.okButton.performClick();
    // OK on a CSV starts ACT_instellingen_inlezen_csv2 under request code 8, carrying the file's
    // URI and the system extras.
    IntentForResult csv = started(open, 8);
    assertEquals(ACT_instellingen_inlezen_csv2.class.getName(), csv.intent.getComponent().getClassName());
    assertEquals(uri("points.csv"), csv.intent.getStringExtra("uri"));
    assertEquals("World", csv.intent.getStringExtra("land"));
    // The layout a CSV settings screen would return; the open screen must pass these keys on in
    // its own result.
    Intent layout = new Intent().putExtra("scheidingsteken", ";").putExtra("decimaalteken", ",").putExtra("overslaan", "ja")
        .putExtra("kolom_x", "2").putExtra("vermenigvuldigingsfactor", "1").putExtra("land", "World");
    shadowOf(open).receiveResult(csv.intent, Activity.RESULT_OK, layout);
    // The open screen adds naam and uri for the chosen file to the layout keys it received.
    Intent back = result(open);
    assertEquals("points.csv", back.getStringExtra("naam"));
    assertEquals(uri("points.csv"), back.getStringExtra("uri"));
    assertEquals(";", back.getStringExtra("scheidingsteken"));
    assertEquals("2", back.getStringExtra("kolom_x"));
  }

  @Test
  public void openPicksAFolderAndReturnsAKmlOrAGeoidByNameAndFolder() throws Exception {
    // With an empty mapuri there is no folder yet, so clicking the folder label starts the tree
    // picker under request code 3.
    ACT_openen open = start(ACT_openen.class, "mapuri", "", "doel", "geoid", "advertentie", "nee");
    open.mapNameLabel.performClick();
    IntentForResult picker = started(open, 3);
    assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
    // Returns the tree as the picker would, in the intent's data.
    shadowOf(open).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Folders.tree(folder())));
    waitFor(() -> items(open.fileNameSpinner).contains("nl.gsf"));
    assertEquals(Arrays.asList("nl.gsf"), items(open.fileNameSpinner));
    // The label shows the picked folder's name.
    assertEquals("import", open.mapNameLabel.getText().toString());
    open.okButton.performClick();
    assertEquals("nl.gsf", result(open).getStringExtra("naam"));
    // result() only reads, so calling it again on the same screen is allowed.
    assertEquals(Folders.tree(folder()).toString(), result(open).getStringExtra("urimap"));

    ACT_openen data = start(ACT_openen.class, "mapuri", Folders.tree(folder()).toString(), "doel", "data", "advertentie", "nee");
    waitFor(() -> data.fileNameSpinner.getAdapter() != null);
    select(data.fileNameSpinner, "area.kml");
    data.okButton.performClick();
    assertEquals("area.kml", result(data).getStringExtra("naam"));
  }

  @Test
  public void csvLayoutIsCheckedAgainstTheFileAndReturned() throws Exception {
    ACT_instellingen_inlezen_csv2 csv = file(ACT_instellingen_inlezen_csv2.class, "points.csv");
    waitFor(() -> csv.lineList.getAdapter() != null);
    // The layout is chosen as a whole; OK then checks the file against it.
    select(csv.typeSpinner, "Puntnummer;x;y;z;Laagnaam");
    csv.okButton.performClick();
    Intent back = result(csv);
    assertEquals(";", back.getStringExtra("scheidingsteken"));
    assertEquals(",", back.getStringExtra("decimaalteken"));
    assertEquals("ja", back.getStringExtra("overslaan"));
    // The chosen layout maps point number, x, y, z and layer to columns 1 to 5.
    assertEquals("1|2|3|4|5", String.join("|", back.getStringExtra("kolom_puntnummer"), back.getStringExtra("kolom_x"),
        back.getStringExtra("kolom_y"), back.getStringExtra("kolom_z"), back.getStringExtra("kolom_laagnaam")));
    assertEquals("Lat Lon/no height conversion", back.getStringExtra("coordinatenstelsel"));

    ACT_instellingen_inlezen_csv2 wrong = file(ACT_instellingen_inlezen_csv2.class, "points.csv");
    waitFor(() -> wrong.lineList.getAdapter() != null);
    // A comma layout on the semicolon file must be refused.
    select(wrong.typeSpinner, "Puntnummer,x,y,z,Laagnaam");
    wrong.okButton.performClick();
    refused(wrong, BAD);
  }

  @Test
  public void txtLayoutIsCheckedAgainstTheFileAndAMalformedLineIsRefused() throws Exception {
    ACT_instellingen_inlezen_txt2 txt = file(ACT_instellingen_inlezen_txt2.class, "points.txt");
    waitFor(() -> txt.linesList.getAdapter() != null);
    // The screen preselects the layout that fits points.txt, so OK succeeds without a choice.
    assertEquals("Puntnummer x y z Laagnaam", txt.typeSpinner.getSelectedItem().toString());
    txt.okButton.performClick();
    Intent back = result(txt);
    assertEquals(" ", back.getStringExtra("scheidingsteken"));
    assertEquals(".", back.getStringExtra("decimaalteken"));
    assertEquals("nee", back.getStringExtra("overslaan"));
    assertEquals("2", back.getStringExtra("kolom_x"));
    assertEquals("5", back.getStringExtra("kolom_laagnaam"));

    // bad.txt holds a malformed line, so OK is refused.
    ACT_instellingen_inlezen_txt2 bad = file(ACT_instellingen_inlezen_txt2.class, "bad.txt");
    waitFor(() -> bad.linesList.getAdapter() != null);
    bad.okButton.performClick();
    refused(bad, BAD);
  }

  @Test
  public void customTxtLayoutTakesTheTypedSeparatorDecimalSignAndColumns() throws Exception {
    ACT_instellingen_inlezen_txt txt = file(ACT_instellingen_inlezen_txt.class, "custom.txt");
    // The column spinners are filled only once the separator splits the lines, hence the wait for
    // five choices.
    txt.separatorEdit.setText(";");
    waitFor(() -> txt.xSpinner.getCount() == 5 && txt.linesList.getAdapter() != null);
    txt.decimalEdit.setText(",");
    // Point number and x both on column 2, so the first OK is refused.
    select(txt.pointNumberSpinner, "2");
    select(txt.xSpinner, "2");
    select(txt.ySpinner, "3");
    txt.okButton.performClick();
    // Here the refusal toast is BAD with "h\r\n" in front.
    refused(txt, "h\r\n" + BAD);
    // With distinct columns and z and layer set, the same OK succeeds.
    select(txt.pointNumberSpinner, "1");
    select(txt.zSpinner, "4");
    select(txt.layerSpinner, "5");
    txt.okButton.performClick();
    Intent back = result(txt);
    assertEquals(";", back.getStringExtra("scheidingsteken"));
    assertEquals(",", back.getStringExtra("decimaalteken"));
    assertEquals("1|2|3|4|5", String.join("|", back.getStringExtra("kolom_puntnummer"), back.getStringExtra("kolom_x"),
        back.getStringExtra("kolom_y"), back.getStringExtra("kolom_z"), back.getStringExtra("kolom_laagnaam")));
    assertEquals(uri("custom.txt"), back.getStringExtra("uri"));
  }

  @Test
  public void customCsvLayoutGuessesTheSeparatorSkipsTheHeaderAndTakesTheDecimalSign() throws Exception {
    ACT_instellingen_inlezen_csv csv = file(ACT_instellingen_inlezen_csv.class, "points.csv");
    // The separator is guessed from the file, giving five column choices.
    waitFor(() -> csv.xSpinner.getCount() == 5 && csv.linesList.getAdapter() != null);
    select(csv.xSpinner, "2");
    select(csv.ySpinner, "3");
    select(csv.zSpinner, "4");
    csv.okButton.performClick();
    refused(csv, BAD); // "155000,10" is no number with the decimal point
    // With the comma as decimal sign the same values read as numbers.
    csv.decimalEdit.setText(",");
    csv.okButton.performClick();
    Intent back = result(csv);
    assertEquals(";", back.getStringExtra("scheidingsteken"));
    assertEquals(",", back.getStringExtra("decimaalteken"));
    // The header line is detected and skipped, shown as overslaan ja.
    assertEquals("ja", back.getStringExtra("overslaan"));
    assertEquals("4", back.getStringExtra("kolom_z"));
  }

  @Test
  public void xyzXmlDxfAndTinReturnTheFactorAndTheSourceSystem() throws Exception {
    ACT_instellingen_inlezen_xyz xyz = file(ACT_instellingen_inlezen_xyz.class, "points.xyz");
    // A factor that is no number is refused.
    xyz.edtVermenigvuldigingsfactor.setText("x");
    xyz.btnOK.performClick();
    refused(xyz, BAD);
    // A valid factor is returned as typed, with the system and URI passed through.
    xyz.edtVermenigvuldigingsfactor.setText("0.5");
    xyz.btnOK.performClick();
    assertEquals("0.5", result(xyz).getStringExtra("vermenigvuldigingsfactor"));
    assertEquals("WGS84", result(xyz).getStringExtra("ellipsoid"));
    assertEquals(uri("points.xyz"), result(xyz).getStringExtra("uri"));

    ACT_instellingen_inlezen_xml xml = file(ACT_instellingen_inlezen_xml.class, "model.xml");
    assertEquals("0.30480061", xml.factorEdit.getText().toString()); // Units/Metric@linearUnit="foot"
    xml.okButton.performClick();
    assertEquals("0.30480061", result(xml).getStringExtra("vermenigvuldigingsfactor"));
    assertEquals("Lat Lon/no height conversion", result(xml).getStringExtra("coordinatenstelsel"));

    ACT_instelligen_inlezen_dxf dxf = file(ACT_instelligen_inlezen_dxf.class, "lines.dxf");
    assertEquals("0.001", dxf.scaleFactorEdit.getText().toString()); // $INSUNITS 4: millimetres
    // Checkbox states come back as ja or nee.
    dxf.blocksCheckBox.setChecked(true);
    dxf.okButton.performClick();
    assertEquals("ja", result(dxf).getStringExtra("blocks_overschrijven"));
    assertEquals("nee", result(dxf).getStringExtra("tekststijlen_overschrijven"));

    // The TIN screen takes the same xyz file and hands back the file name and country.
    TinImportActivity tin = file(TinImportActivity.class, "points.xyz");
    tin.tbnOk.performClick();
    assertEquals("points.xyz", result(tin).getStringExtra("bestand"));
    assertEquals("World", result(tin).getStringExtra("land"));
  }

  @Test
  public void aSystemWhoseGridIsMissingDownloadsItFromTheServerBeforeOk() throws Exception {
    // The folder the download server serves from, relative to the working directory.
    File served = new File("target/import-downloads");
    served.mkdirs();
    java.nio.file.Files.writeString(new File(served, "data_world_zero_geoid.txt").toPath(), "0\n");
    Standins.hosts();
    Standins.download.folder = served.getAbsoluteFile();
    ACT_instellingen_inlezen_xyz xyz = file(ACT_instellingen_inlezen_xyz.class, "points.xyz", "coordinatenstelsel", "UTM31N/no height conversion");
    assertTrue(xyz.needsDownload); // the OK button shows the download icon
    // The first OK starts the download instead of finishing.
    xyz.btnOK.performClick();
    // Downloaded grids land in files/data of the app.
    File grid = new File(xyz.getFilesDir(), "data/data_world_zero_geoid.txt");
    // Waits until the screen clears its flag and the file exists.
    waitFor(() -> !xyz.needsDownload && grid.exists());
    assertTrue(Standins.download.requests.contains("data_world_zero_geoid.txt"));
    // With the grid present, OK now finishes.
    xyz.btnOK.performClick();
    assertEquals("UTM31N/no height conversion", result(xyz).getStringExtra("coordinatenstelsel"));

    // the Dutch chain goes on to the geoid file after the x2c file, also when the y2c file is there
    for (String name : new String[]{"x2c", "y2c", "nlgeo04"}) {
      // x2c and nlgeo04 are only served, while y2c is written straight into files/data so it is
      // already present.
      java.nio.file.Files.writeString(new File(name.equals("y2c") ? grid.getParentFile() : served, "data_nederland_" + name + "-punt.txt").toPath(), "0\n");
    }
    ACT_instellingen_inlezen_xyz rd = file(ACT_instellingen_inlezen_xyz.class, "points.xyz", "land", "Netherlands", "ellipsoid", "ETRS89", "coordinatenstelsel", "RDNAPtrans2008 / NAP-NLGEO2004");
    rd.btnOK.performClick();
    File geoid = new File(grid.getParentFile(), "data_nederland_nlgeo04-punt.txt");
    // The chain must reach the geoid file, so its arrival ends the wait.
    waitFor(geoid::exists);
    assertTrue(Standins.download.requests.contains("data_nederland_x2c-punt.txt") && geoid.exists());
  }

  @Test
  public void shpReadsItsPrjAndReturnsTheFolder() throws Exception {
    ACT_instellingen_inlezen_shp shp = file(ACT_instellingen_inlezen_shp.class, "site.shp");
    // The label is filled once the .prj file has been read in the background.
    waitFor(() -> shp.coordSystemLabel.getText().length() > 0);
    assertEquals("Amersfoort / RD New", shp.coordSystemLabel.getText().toString());
    assertEquals("1", shp.factorEdit.getText().toString());
    shp.okButton.performClick();
    // A shapefile is returned with its folder, since its companion files sit beside it.
    assertEquals(Folders.tree(folder()).toString(), result(shp).getStringExtra("urimap"));
    assertEquals("site.shp", result(shp).getStringExtra("bestand"));
  }

  @Test
  public void threeDtReturnsTheChosenLayers() throws Exception {
    ACT_instellingen_inlezen_3dt tdt = file(ACT_instellingen_inlezen_3dt.class, "field.3dt");
    waitFor(() -> tdt.lagentabel.getAdapter() != null);
    // Each layer of the file is listed as name|ja, all chosen at first.
    assertEquals(Arrays.asList("Road|ja", "Wall|ja"), tdt.detailItems);
    // The first press deselects all layers, so OK shows a dialog and the screen stays open.
    tdt.btnSEL.performClick();
    tdt.btnOK.performClick();
    assertNotNull(ShadowAlertDialog.getLatestAlertDialog()); // no layer chosen
    assertFalse(tdt.isFinishing());
    // The second press selects them all again.
    tdt.btnSEL.performClick();
    tdt.btnOK.performClick();
    // Chosen layers are joined with &.
    assertEquals("Road&Wall", result(tdt).getStringExtra("lagen3dt"));
    assertEquals("0", result(tdt).getStringExtra("xcoordinaat"));
  }

  @Test
  public void importListsTheFilesOfATypeAndFetchesTheLayersOfAWmsServer() throws Exception {
    Zalnezo_HST.wachtvlagZetten(false);
    ACT_importeren imp = start(ACT_importeren.class, "mapuri", Folders.tree(folder()).toString(), "walk_through_nummer", "0",
        "walk_through", "uit", "advertentie", "nee", "maximale_grootte", "1000", "gismethode", "laag",
        "vermenigvuldigingsfactor", "1", CRS[0], CRS[1], CRS[2], CRS[3], CRS[4], CRS[5]);
    waitFor(() -> !Zalnezo_HST.waitScreenActive); // the first type's scan ends, as its wait screen shows a person
    select(imp.importTypeSpinner, "TXT");
    // Choosing TXT rescans the folder; the wait ends once all three TXT files are listed.
    waitFor(() -> items(imp.fileNameSpinner).size() == 3);
    assertEquals(Arrays.asList("bad.txt", "custom.txt", "points.txt"), items(imp.fileNameSpinner));
    select(imp.fileNameSpinner, "points.txt");
    imp.okButton.performClick();
    // OK on a TXT file starts ACT_instellingen_inlezen_txt2 under request code 7 with the system
    // passed on.
    IntentForResult txt = started(imp, 7);
    assertEquals(ACT_instellingen_inlezen_txt2.class.getName(), txt.intent.getComponent().getClassName());
    assertEquals("Lat Lon/no height conversion", txt.intent.getStringExtra("coordinatenstelsel"));

    String address = Standins.wms().base();
    // Feeds the web-address result in directly under request code 6, as the web-address screen
    // would.
    imp.onActivityResult(6, Activity.RESULT_OK, new Intent().putExtra("webadres", address));
    waitFor(() -> imp.wmsLayerSpinner.getAdapter() != null);
    assertEquals(Arrays.asList("kadaster", "luchtfoto"), items(imp.wmsLayerSpinner));
    select(imp.wmsLayerSpinner, "luchtfoto");
    // For WMS the file name field shows the server address.
    assertEquals(address, imp.fileNameValue.getText().toString());
    assertTrue(Standins.wms.requests.contains(""));

    select(imp.importTypeSpinner, "AGL");
    waitFor(() -> items(imp.fileNameSpinner).equals(Arrays.asList("plan.agl")));
    imp.okButton.performClick();
    // OK on an AGL file starts its settings screen under request code 10.
    IntentForResult agl = started(imp, 10);
    shadowOf(imp).receiveResult(agl.intent, Activity.RESULT_OK, new Intent().putExtra("blocks_overschrijven", "ja"));
    // The import screen merges the AGL settings into its own result with the type and URI.
    assertEquals("AGL", result(imp).getStringExtra("importeertype"));
    assertEquals(uri("plan.agl"), result(imp).getStringExtra("uri"));
    assertEquals("ja", result(imp).getStringExtra("blocks_overschrijven"));

    ACT_webbrowser browser = start(ACT_webbrowser.class);
    browser.addressField.setText("localhost:8443/wms");
    browser.okButton.performClick();
    assertEquals("http://localhost:8443/wms", result(browser).getStringExtra("webadres"));
    // A new web-address screen opens with the last address entered.
    assertEquals("http://localhost:8443/wms", start(ACT_webbrowser.class).addressField.getText().toString());
  }
}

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
import android.provider.DocumentsContract;
import android.view.View;

import eu.zalnezo.apglossurveywizard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * ACT_opslaan started with the main screen's extras (SaveDialogClickListener): a folder picked,
 * a name typed in the value editor, a type chosen, OK returns the save settings; an empty name or
 * no folder is refused with the app's message; the tour's close button skips a question and ends
 * the tour.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveScreenTest {
    static final Uri MAP = DocumentsContract.buildTreeDocumentUri("test.mappen", "metingen");

    /** The picked folder as a storage provider shows it: only its name is asked for here */
    public static class Mappen extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] kolommen, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(kolommen);
            c.addRow(new Object[]{"metingen"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static ACT_opslaan start(String naam, String tourNummer, String tour) {
        Robolectric.setupContentProvider(Mappen.class, "test.mappen");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ACT_opslaan.class);
        String[][] extras = {{"bestandsnaam", naam}, {"land", "Nederland"}, {"ellipsoid", "Bessel 1841"}, {"coordinatenstelsel", "RD"},
                {"meeteenheden", "Meters"}, {"mapuri", ""}, {"gismethode", "laag"}, {"zichtbaarheid_puntnummers", "ja"},
                {"zichtbaarheid_afwijkingen", "nee"}, {"walk_through_nummer", tourNummer}, {"walk_through", tour}, {"advertentie", "nee"}};
        for (String[] e : extras) {
            i.putExtra(e[0], e[1]);
        }
        ACT_opslaan a = Robolectric.buildActivity(ACT_opslaan.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    static void kiesType(ACT_opslaan a, String type) {
        for (int i = 0; i < a.extensionList.length; i++) {
            if (a.extensionList[i].equals(type)) {
                a.fileTypeSpinner.setSelection(i, false);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void okReturnsTheSaveSettings() {
        ACT_opslaan a = start("", "0", "uit");
        // the folder picker (request 3), answered as the device's picker would
        a.folderLabel.performClick();
        Intent kiezer = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, kiezer.getAction());
        shadowOf(a).receiveResult(kiezer, Activity.RESULT_OK, new Intent().setData(MAP));
        assertEquals("metingen", a.folderLabel.getText().toString());
        // the value editor (request 1)
        a.fileNameValue.performClick();
        Intent editor = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ACT_waarde_wijzigen.class.getName(), editor.getComponent().getClassName());
        assertEquals(a.getString(R.string.STR_bestandsnaam), editor.getStringExtra("gevraagd"));
        shadowOf(a).receiveResult(editor, Activity.RESULT_OK, new Intent(editor).putExtra("waarde", "meting 1"));
        kiesType(a, ".dxf");
        assertEquals(View.VISIBLE, a.dxfSettingsTable.getVisibility());
        a.sendCheckBox.performClick();
        a.saveButton.performClick();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        String[][] verwacht = {{"naam", "meting 1"}, {"padnaam", ""}, {"extensie", ".dxf"}, {"urimap", MAP.toString()},
                {"dxf_aantal dimensies", "2D"}, {"dxf eenheid", "Meters"}, {"pdf papierformaat", "A4"},
                {"puntnummers_zichtbaar", "ja"}, {"afwijkingen_zichtbaar", "nee"}, {"verzenden", "ja"}, {"walk_through", "uit"}};
        for (String[] v : verwacht) {
            assertEquals(v[0], v[1], r.getStringExtra(v[0]));
        }
    }

    @Test
    public void anEmptyNameOrNoFolderIsRefused() {
        ACT_opslaan a = start("", "0", "uit");
        a.saveButton.performClick();
        assertEquals(a.getString(R.string.STR_bestandsnaam_incorrecte_waarde), ShadowToast.getTextOfLatestToast());
        a.fileNameValue.setText("meting");
        a.saveButton.performClick();
        assertEquals(a.getString(R.string.STR_er_is_geen_mapnaam_opgegeven), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void closeSkipsTheQuestionThenEndsTheTour() {
        // the name is there, so the tour asks for the type; ".dxf" brings the question on dimensions
        ACT_opslaan a = start("plot.dxf", "3700", "aan");
        assertEquals(View.VISIBLE, a.walkThroughLayout.getVisibility());
        assertFalse(a.saveButton.isEnabled());
        kiesType(a, ".dxf");
        assertEquals(View.VISIBLE, a.okButton.getVisibility());
        // no: skip to the question on the unit
        a.closeButton.performClick();
        assertEquals(a.getString(R.string.STR_wilt_u_de_eenheid_van_het_dxf_bestand_aanpassen_achter_het_icoon), a.textView.getText().toString());
        assertFalse(a.unitSpinner.isEnabled());
        // yes: the unit spinner opens
        a.okButton.performClick();
        assertTrue(a.unitSpinner.isEnabled());
        assertFalse(a.saveButton.isEnabled());
        // close without a question on screen: the tour ends and every input is usable
        a.closeButton.performClick();
        assertEquals("uit", a.walkThrough);
        assertEquals(View.GONE, a.walkThroughLayout.getVisibility());
        assertTrue(a.saveButton.isEnabled());
    }
}

/*
 * Starts the level, height and code screens directly with the extras their callers pass, sets
 * their fields, clicks OK and reads the result each one leaves behind. An empty value must keep
 * the screen open. A valid value finishes it with RESULT_OK and puts the value in its extra. The
 * code screen also keeps a new code in its preferences, where the next start finds it.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import eu.zalnezo.apglossurveywizard.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The level (volume), height and point-code screens, started as the main screen and the point list start them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HeightLevelCodeTest {

  /**
   * Extras come as alternating keys and values, so ("peil", "0.5") puts peil=0.5; an odd count
   * throws ArrayIndexOutOfBoundsException on the missing value.
   */
  static <T extends Activity> T start(Class<T> screen, String... extras) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
    for (int i = 0; i < extras.length; i += 2) {
      intent.putExtra(extras[i], extras[i + 1]);
    }
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  static void click(Activity a, int id) {
    a.findViewById(id).performClick();
    // Idles after the click so that work the click handler posts has run before the caller checks.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static Intent result(Activity a, int code) {
    // A result is read only from a finished screen that has the expected result code.
    assertTrue(a.isFinishing());
    assertEquals(code, shadowOf(a).getResultCode());
    return shadowOf(a).getResultIntent();
  }

  /** The level typed goes back as "peil" (request 24); an empty level keeps the screen open. */
  @Test
  public void levelIsReturnedAndAnEmptyOneRefused() {
    ACT_peil_aanpassen a = start(ACT_peil_aanpassen.class, "peil", "0.5", "walk_through", "uit", "walk_through_nummer", "0");
    EditText input = a.findViewById(R.id.TBX_PAP_peilwaarde);
    // The field starts from the peil extra.
    assertEquals("0.5", input.getText().toString());
    input.setText("");
    click(a, R.id.BTN_PAP_ok);
    // Still open, so the empty level was not returned.
    assertFalse(a.isFinishing());
    input.setText("-1.25");
    click(a, R.id.BTN_PAP_ok);
    assertEquals("-1.25", result(a, Activity.RESULT_OK).getStringExtra("peil"));
  }

  /** The new height goes back with the point it belongs to; an empty height keeps the screen open. */
  @Test
  public void heightIsReturnedWithItsPoint() {
    ACT_hoogte_aanpassen a = start(ACT_hoogte_aanpassen.class, "hoogtepeil", "12.5", "puntgegevens", "p|7|155000|463000|12.5");
    EditText input = a.findViewById(R.id.TBX_HAP_hoogtewaarde);
    input.setText("");
    click(a, R.id.BTN_HAP_ok);
    assertFalse(a.isFinishing());
    input.setText("13.25");
    click(a, R.id.BTN_HAP_ok);
    Intent r = result(a, Activity.RESULT_OK);
    assertEquals("13.25", r.getStringExtra("hoogtepeil"));
    // The point data comes back unchanged, so the caller knows which point the new height belongs
    // to.
    assertEquals("p|7|155000|463000|12.5", r.getStringExtra("puntgegevens"));
  }

  /**
   * A code typed under "custom" is returned and kept in the code list; picking a
   * listed code returns it without adding it again.
   */
  @Test
  public void customCodeJoinsTheCodeList() {
    ACT_code_toevoegen a = start(ACT_code_toevoegen.class, "puntnummer", "2", "codewaarde", "boom");
    String custom = a.getString(R.string.STR_aangepast);
    // A codewaarde that is not yet listed selects the custom entry and shows the row where a code
    // is typed.
    assertEquals(custom, ((Spinner) a.findViewById(R.id.CBX_ACT_codewaarde)).getSelectedItem());
    assertEquals(View.VISIBLE, a.findViewById(R.id.TBR_ACT_invulrij).getVisibility());
    ((EditText) a.findViewById(R.id.TBX_ACT_codewaarde)).setText("kolk");
    click(a, R.id.BTN_ACT_ok);
    Intent r = result(a, Activity.RESULT_OK);
    assertEquals("kolk", r.getStringExtra("codewaarde"));
    assertEquals("2", r.getStringExtra("puntnummer"));

    ACT_code_toevoegen b = start(ACT_code_toevoegen.class, "puntnummer", "3", "codewaarde", "kolk");
    Spinner codes = b.findViewById(R.id.CBX_ACT_codewaarde);
    // kolk, kept by the first screen, is now listed and selected alongside the custom entry.
    assertEquals(2, codes.getCount());
    assertEquals("kolk", codes.getSelectedItem());
    click(b, R.id.BTN_ACT_ok);
    assertEquals("kolk", result(b, Activity.RESULT_OK).getStringExtra("codewaarde"));
    // The stored code list is just kolk, so choosing it from the list did not add it a second
    // time.
    assertEquals("kolk", b.getPreferences(Context.MODE_PRIVATE).getString("codes", ""));
  }
}

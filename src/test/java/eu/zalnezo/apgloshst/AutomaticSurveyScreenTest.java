/*
 * Robolectric tests for the automatic survey settings screen. Each test starts the screen with the
 * extras its caller passes and changes the unit, measurement type and amount through the screen's
 * own widgets. It then presses the start button and checks either the returned result intent or,
 * for a bad amount, that the screen stays open and shows a toast.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import eu.zalnezo.apglossurveywizard.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The settings screen of the automatic survey: by distance or time, points or polyline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AutomaticSurveyScreenTest {
  /** Started as the main screen starts it, with the settings of the last automatic survey. */
  static ACT_automatisch_landmeten start(String unit, String amount, String angle, String type) {
    // These are the same four extra keys the screen puts into its result, so a round trip can be
    // checked key by key.
    Intent intent = new Intent().putExtra("eenheid", unit).putExtra("hoeveelheid", amount).putExtra("maximale_hoek", angle).putExtra("meettype", type);
    // setup() runs create, start and resume, so the widgets already hold the passed settings
    // before the test reads them.
    return Robolectric.buildActivity(ACT_automatisch_landmeten.class, intent).setup().get();
  }

  @Test
  public void settingsAreReturned() {
    ACT_automatisch_landmeten screen = start("s", "5", "10", "polylijn");
    assertEquals("s", screen.unitSpinner.getSelectedItem());
    assertEquals(android.view.View.VISIBLE, screen.maxAngleRow.getVisibility());
    // Spinner selection listeners are posted to the main looper, so the idle below is what
    // delivers the change; position 0 is expected to come back as "m".
    screen.unitSpinner.setSelection(0, false);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // Choosing points hides the angle row, yet the angle "10" still comes back unchanged in the
    // result.
    screen.pointRadio.performClick();
    assertEquals(android.view.View.GONE, screen.maxAngleRow.getVisibility());
    screen.amountField.setText("2.5");
    screen.findViewById(R.id.BTN_AAL_starten).performClick();
    Intent result = shadowOf(screen).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals("m", result.getStringExtra("eenheid"));
    assertEquals("2.5", result.getStringExtra("hoeveelheid"));
    assertEquals("10", result.getStringExtra("maximale_hoek"));
    assertEquals("punt", result.getStringExtra("meettype"));
  }

  @Test
  public void anAmountThatIsNoNumberIsRefused() {
    // An empty amount must be refused: the start click leaves the screen open and shows the
    // incorrect-value toast.
    ACT_automatisch_landmeten screen = start("m", "", "10", "punt");
    screen.findViewById(R.id.BTN_AAL_starten).performClick();
    assertFalse(screen.isFinishing());
    assertEquals(screen.getString(R.string.STR_incorrecte_waarde), ShadowToast.getTextOfLatestToast());
  }
}

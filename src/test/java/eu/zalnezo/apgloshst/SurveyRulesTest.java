package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;
import eu.zalnezo.apglossurveywizard.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.Standins;

/**
 * Connection and measuring by the rules of the settings (issue 19): NTRIP through the maker's
 * server, the accepted accuracy, the automatic survey's maximum angle and the stake-out readout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SurveyRulesTest {
  private ActivityController<Zalnezo_HST> main;

  @After
  public void close() {
    main.pause().stop().destroy();
  }

  private Zalnezo_HST start() throws Exception {
    main = Robolectric.buildActivity(Zalnezo_HST.class).setup();
    Zalnezo_HST hst = main.get();
    DevicesTest.await(() -> !hst.rastersBezig);
    return hst;
  }

  /** The receiver at a place with a fix quality, once the main screen has it. */
  private static void receive(Zalnezo_HST hst, double lat, double lon, int fix) throws Exception {
    Standins.receiver(lat, lon, 10.0, fix);
    String breedte = String.format(java.util.Locale.US, "%.9f", lat), lengte = String.format(java.util.Locale.US, "%.9f", lon);
    DevicesTest.await(() -> hst.positieBreedte.equals(breedte) && hst.positieLengte.equals(lengte) && String.valueOf(fix).equals(hst.fixQuality));
  }

  /** The settings screen's answer: what it was given, with the accepted accuracy set. */
  private static void accept(Zalnezo_HST hst, String validity, String fixtype, String maximum) throws Exception {
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_instellingen);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, new Intent(asked.intent)
        .putExtra("afwijkingsgeldigheid", validity).putExtra("fixtype", fixtype).putExtra("max_afwijking", maximum));
    DevicesTest.await(() -> !hst.rastersBezig);
  }

  @Test
  public void theServerMethodEndsInTheAppsRefusalOfTooFewCoins() throws Exception {
    Standins.hosts();
    Zalnezo_HST hst = start();
    shadowOf(hst).clickMenuItem(R.id.MNI_HST_verbinding);
    ShadowActivity.IntentForResult asked = shadowOf(hst).getNextStartedActivityForResult();
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK,
        ConnectionScreensTest.connection("bluetooth", "server", "", "", "", "").putExtra("bluetooth", "GNSS receiver"));
    String refusal = hst.getString(R.string.STR_u_heeft_niet_genoeg_munten_om_verbinding_te_maken_met_de_correctie_server_Wilt_u_meer_munten_kopen);
    DevicesTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && refusal.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    synchronized (Standins.web.requests) {
      assertTrue(Standins.web.requests.stream().anyMatch(r -> r.startsWith("nls/rtk.php?")));
    }
    // yes, buy coins: the credit screen
    while (shadowOf(hst).getNextStartedActivity() != null) {
      // the screens started before
    }
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals(ACT_krediet.class.getName(), shadowOf(hst).getNextStartedActivity().getComponent().getClassName());
  }
}

/*
 * Drives the Zalnezo_HST main activity under Robolectric through its options menu and panels.
 * menu() clicks an item, checks which screen was started, its request code and its extras, and the
 * test then hands a result back with receiveResult to see what the main screen stores in its
 * preferences, shows or hides. Standins.hosts() in the @Before method points the app at the
 * Standins web server, whose recorded request lines the tests match by regular expression. await()
 * polls the main looper until an answer from a background thread shows up.
 * Zalnezo_HST.lastClickTime is static state shared by all tests, so it is zeroed before each one.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import eu.zalnezo.apglossurveywizard.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import standin.Standins;

/**
 * The main screen's side of the account: login, password, credits, help, question and about from
 * its menu, the credit and licence gate (shut: the web server's stand-in refuses every licence and
 * credit), and the promotion panel.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountMainTest {

  /**
   * Runs before every test, so each activity started in a test talks to the Standins hosts, and no
   * click time left over from an earlier test can hold back the first click.
   */
  @Before
  public void hosts() throws Exception {
    Standins.hosts();
    Zalnezo_HST.lastClickTime = 0; // the clock starts again in each test
  }

  /**
   * setup() takes the activity through create, start and resume, so onCreate has already read the
   * preferences seeded before the call. Each call builds a new instance, which the last test
   * relies on to simulate a second start.
   */
  private static Zalnezo_HST start() {
    return Robolectric.buildActivity(Zalnezo_HST.class).setup().get();
  }

  /** The menu item's screen, started for its request code with these extras set. */
  private static IntentForResult menu(Zalnezo_HST hst, int item, Class<?> screen, int requestCode, String... extras) {
    // Moving the shadow clock two seconds ahead before each click keeps it well apart from the
    // previous click as measured against lastClickTime.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    shadowOf(hst).clickMenuItem(item);
    // This returns the oldest for-result start not yet read, so a later read in the same test sees
    // the next start.
    IntentForResult started = shadowOf(hst).getNextStartedActivityForResult();
    assertEquals(screen.getName(), started.intent.getComponent().getClassName());
    assertEquals(requestCode, started.requestCode);
    // Each name must be present as a string extra, and the name itself is the failure message.
    for (String extra : extras) {
      assertNotNull(extra, started.intent.getStringExtra(extra));
    }
    return started;
  }

  /**
   * The loop checks the condition first, then sleeps 100 ms and idles the main looper so that
   * posted answers run. It gives up after 120 seconds of wall time, and the final assert fails the
   * test if the condition is still false.
   */
  private static void await(BooleanSupplier done) throws InterruptedException {
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); !done.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  /**
   * The id must name a TextView (or a subclass) in that activity's layout, or the cast fails.
   */
  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * Fills both fields directly and presses the button, and the outcome appears in
   * LBL_AIL_resultaat.
   */
  private static void login(ACT_inloggen login, String email, String password) {
    ((EditText) login.findViewById(R.id.TBX_AIL_emailadres)).setText(email);
    ((EditText) login.findViewById(R.id.TBX_AIL_wachtwoord)).setText(password);
    login.findViewById(R.id.BTN_AIL_login).performClick();
  }

  @Test
  public void loginFromTheMenuIsRefusedAndTheGateStaysShut() throws Exception {
    Zalnezo_HST hst = start();
    IntentForResult asked = menu(hst, R.id.MNI_HST_inloggen, ACT_inloggen.class, Zalnezo_HST.RC_INLOGGEN, "naarregistratie");
    ACT_inloggen login = Robolectric.buildActivity(ACT_inloggen.class, asked.intent).setup().get();
    // An empty address is rejected before anything is sent, so the message is asserted at once
    // without await.
    login(login, "", "secret");
    assertEquals(login.getString(R.string.STR_emailadres_incorrect), text(login, R.id.LBL_AIL_resultaat));
    login(login, "anyone@example.nl", "any password");
    String refused = login.getString(R.string.STR_de_combinatie_van_wachtwoord_en_emailadres_is_onjuist);
    // The refusal for a well-formed address arrives only after the server answers, so this step
    // waits for it.
    await(() -> refused.equals(text(login, R.id.LBL_AIL_resultaat)));
    // A refused login keeps ACT_inloggen open rather than finishing it with a result.
    assertTrue(!login.isFinishing());

    // no account: a measure refuses and sends the user to log in
    assertEquals(0, hst.checkCredits(10));
    // Both checks return 0 when no account is stored.
    assertEquals(0, hst.checkLicense(10));
    // The checks start ACT_inloggen for a result. The first of those starts is the one read here.
    assertEquals(ACT_inloggen.class.getName(), shadowOf(hst).getNextStartedActivityForResult().intent.getComponent().getClassName());
  }

  /**
   * Even a login result that claims credits and a licence opens nothing: the credentials are
   * kept, and the credits and licence are what the web server then answers (none).
   */
  @Test
  public void theGateTakesTheServersAnswerNotTheLoginResult() throws Exception {
    Zalnezo_HST hst = start();
    IntentForResult asked = menu(hst, R.id.MNI_HST_inloggen, ACT_inloggen.class, Zalnezo_HST.RC_INLOGGEN);
    // The result claims 99999 credits and a licence date far ahead. The lines that follow show
    // that only the email and password are kept, under "email" and "wachtwoord_lic".
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("email", "me@example.nl")
        .putExtra("wachtwoord", "secret").putExtra("krediet", "99999").putExtra("licentiedatum", "2999-12-31")
        .putExtra("aantaldagen", "5").putExtra("advertenties", "nee"));
    assertEquals("me@example.nl", hst.getPreferences(Context.MODE_PRIVATE).getString("email", ""));
    assertEquals("secret", hst.getPreferences(Context.MODE_PRIVATE).getString("wachtwoord_lic", ""));
    // The result's aantaldagen value "5" comes back as the aantal_dagen extra of the screen
    // started for RC_LICENTIE.
    IntentForResult notice = shadowOf(hst).getNextStartedActivityForResult();
    assertEquals(Zalnezo_HST.RC_LICENTIE, notice.requestCode);
    assertEquals("5", notice.intent.getStringExtra("aantal_dagen"));
    // Straight after the result, the claimed 99999 credits do not count. The check returns 0 and
    // starts ACT_krediet.
    assertEquals(0, hst.checkCredits(10));
    assertEquals(ACT_krediet.class.getName(), shadowOf(hst).getNextStartedActivity().getComponent().getClassName());

    // The displayed licence date and credit count change only once the server's answer arrives, so
    // the wait is on the date view and the count is then read directly.
    await(() -> "0000-00-00".equals(hst.licenseDateView.getText().toString()));
    assertEquals("0", hst.creditCountView.getText().toString());
    // The server thread appends to this list while the test reads it, so access is synchronized on
    // the list itself. The pattern requires wd=0 with this fc code.
    synchronized (Standins.web.requests) {
      assertTrue(Standins.web.requests.stream().anyMatch(r -> r.matches("nls/ac3.php\\?ec=.*&sf=LM&wd=0&hw=.*&fc=a0028")));
    }
    // few credits: the app offers the first product
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith(" - c1000"));
    // a measure (10), a save (100) and a map selection (1) all refuse; the credit screen says why
    assertEquals(0, hst.checkCredits(10));
    // With a balance of 0, each amount (10, 100 and 1) is refused alike and returns 0.
    assertEquals(0, hst.checkCredits(100));
    assertEquals(0, hst.checkAccess(1));
    // The next pending for-result start is the credit screen for RC_KREDIET. Its nafunctie is "1"
    // and it carries the email kept from the login result.
    IntentForResult credits = shadowOf(hst).getNextStartedActivityForResult();
    assertEquals(Zalnezo_HST.RC_KREDIET, credits.requestCode);
    assertEquals("1", credits.intent.getStringExtra("nafunctie"));
    assertEquals("me@example.nl", credits.intent.getStringExtra("email"));
  }

  /**
   * Returns true once any recorded line matches the fixed prefix followed by use. use is inserted
   * into the regular expression unescaped, so its ".*" parts work as wildcards.
   */
  private static boolean sent(String use) {
    synchronized (Standins.web.requests) {
      return Standins.web.requests.stream().anyMatch(r -> r.matches("nls/ac3.php\\?ec=.*&sf=LM&" + use));
    }
  }

  /**
   * Behind the check the listeners report their use through the main screen: selecting on the
   * map, placing a block and stopping the automatic survey each reach the web server.
   */
  @Test
  public void theUseBehindTheCheckIsReportedToTheWebServer() throws Exception {
    Zalnezo_HST hst = start();
    IntentForResult asked = menu(hst, R.id.MNI_HST_inloggen, ACT_inloggen.class, Zalnezo_HST.RC_INLOGGEN);
    // A login result with zero credit and no licence, so that an email is stored for the requests
    // that follow.
    shadowOf(hst).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("email", "me@example.nl")
        .putExtra("wachtwoord", "secret").putExtra("krediet", "0").putExtra("licentiedatum", "0000-00-00")
        .putExtra("aantaldagen", "0").putExtra("advertenties", "nee"));
    // from the step after the check, paid with credits: MapPointSelectListener and PlaceBlockListener
    hst.setBusyState(1, "a0096");
    await(() -> sent("wd=-1&hw=.*&fc=a0096"));
    hst.setSymbol(10, "a0051");
    await(() -> sent("wd=-10&hw=.*&fc=a0051"));
    // the automatic survey, started after the check, is stopped with its button
    IntentForResult automatic = menu(hst, R.id.MNI_HST_automatisch, ACT_automatisch_landmeten.class, Zalnezo_HST.RC_AUTOMATISCH);
    shadowOf(hst).receiveResult(automatic.intent, Activity.RESULT_OK, new Intent(automatic.intent)
        .putExtra("eenheid", "m").putExtra("hoeveelheid", "10").putExtra("meettype", "punt"));
    // Starts the survey with the same unit, amount and type that the result carried.
    hst.automatischStarten("m", "10", "punt");
    // The stop button is clicked only after the clock has moved two seconds past the previous
    // click.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    hst.stopMeasuringButton.performClick();
    // The stop is reported with wd=0.
    await(() -> sent("wd=0&hw=.*&fc=a0038"));
  }

  @Test
  public void helpQuestionPasswordAndAboutOpenFromTheMenu() throws Exception {
    Zalnezo_HST hst = start();
    // The help screen must get the coordinate system and advert extras from the main screen.
    IntentForResult help = menu(hst, R.id.MNI_HST_help, ACT_help.class, Zalnezo_HST.RC_HELP, "coordinatenstelsel", "advertentie");
    // A help choice shows the LLT_HST_rondleiding panel and a dialog. That dialog's positive
    // button starts the video screen for RC_YOUTUBE.
    shadowOf(hst).receiveResult(help.intent, Activity.RESULT_OK, new Intent().putExtra("wat", "Inmeten").putExtra("type", "Punt"));
    View panel = hst.findViewById(R.id.LLT_HST_rondleiding);
    assertEquals(View.VISIBLE, panel.getVisibility());
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The dialog's click runs posted work, so the looper is idled before the started activity is
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    IntentForResult video = shadowOf(hst).getNextStartedActivityForResult();
    assertEquals(Zalnezo_HST.RC_YOUTUBE, video.requestCode);
    assertEquals("https://www.youtube.com/watch?v=MoSfItcI7oQ", video.intent.getStringExtra("video"));
    // A video result with hulp "nee" hides the panel again.
    shadowOf(hst).receiveResult(video.intent, Activity.RESULT_OK, new Intent().putExtra("hulp", "nee").putExtra("seconden", "50"));
    assertEquals(View.GONE, panel.getVisibility());

    IntentForResult question = menu(hst, R.id.MNI_HST_vraag, ACT_vraag.class, Zalnezo_HST.RC_VRAAG, "walk_through_nummer", "walk_through");
    ACT_vraag screen = Robolectric.buildActivity(ACT_vraag.class, question.intent).setup().get();
    // A canceled result with null data is accepted without error. The question screen was built
    // separately and stays open.
    shadowOf(hst).receiveResult(question.intent, Activity.RESULT_CANCELED, null);
    assertTrue(!screen.isFinishing());

    IntentForResult password = menu(hst, R.id.MNI_HST_wachtwoord, ACT_wachtwoord_wijzigen.class, Zalnezo_HST.RC_WACHTWOORD, "email");
    // A new password from the change screen replaces the stored "wachtwoord_lic".
    shadowOf(hst).receiveResult(password.intent, Activity.RESULT_OK, new Intent().putExtra("wachtwoord", "new1"));
    assertEquals("new1", hst.getPreferences(Context.MODE_PRIVATE).getString("wachtwoord_lic", ""));

    IntentForResult credits = menu(hst, R.id.MNI_HST_krediet, ACT_krediet.class, Zalnezo_HST.RC_KREDIET, "krediet", "licentiedatum", "offline", "advertentie");
    // The offline choice from the credit screen is stored under "offline".
    shadowOf(hst).receiveResult(credits.intent, Activity.RESULT_OK, new Intent().putExtra("offline", "ja").putExtra("advertenties", "nee"));
    assertEquals("ja", hst.getPreferences(Context.MODE_PRIVATE).getString("offline", ""));

    IntentForResult about = menu(hst, R.id.MNI_HST_over, ACT_over.class, Zalnezo_HST.RC_OVER, "advertentie");
    ACT_over over = Robolectric.buildActivity(ACT_over.class, about.intent).setup().get();
    over.findViewById(R.id.BTN_AOR_ok).performClick();
    // The about screen's own result code and intent are passed back. The test passes if handling
    // them throws nothing.
    shadowOf(hst).receiveResult(about.intent, shadowOf(over).getResultCode(), shadowOf(over).getResultIntent());
  }

  /** Behind the credit check (the offer's Yes), a removal the server refuses leaves the ads on and says so. */
  @Test
  public void aRefusedAdRemovalLeavesTheAdsOn() throws Exception {
    // The preferences are written before start(), so onCreate sees the adverts as on. The file
    // name is the activity's full class name, which is the file that hst.getPreferences reads
    // further down.
    RuntimeEnvironment.getApplication().getSharedPreferences(Zalnezo_HST.class.getName(), Context.MODE_PRIVATE).edit()
        .putString("advertenties", "ja").commit();
    Zalnezo_HST hst = start();
    IntentForResult asked = menu(hst, R.id.MNI_HST_krediet, ACT_krediet.class, Zalnezo_HST.RC_KREDIET, "advertentie");
    ACT_krediet credits = Robolectric.buildActivity(ACT_krediet.class, asked.intent).setup().get();
    // The listener is called directly with a null dialog and BUTTON_POSITIVE, as if Yes had been
    // pressed.
    new app.listeners.SendAdRequestClickListener(credits).onClick(null, AlertDialog.BUTTON_POSITIVE);
    String refused = credits.getString(R.string.STR_zorg_voor_meer_dan_5000_munten_zodat_u_kunt_gaan_werken_zonder_advertenties);
    // The refusal text replaces LBL_KDT_verklaring only after the server answers.
    await(() -> refused.equals(text(credits, R.id.LBL_KDT_verklaring)));
    credits.findViewById(R.id.BTN_KDT_ok).performClick();
    // The credit screen's OK result is handed back. The advert view stays visible and the stored
    // "advertenties" stays "ja".
    shadowOf(hst).receiveResult(asked.intent, shadowOf(credits).getResultCode(), shadowOf(credits).getResultIntent());
    assertEquals(View.VISIBLE, hst.advertentieView.getVisibility());
    assertEquals("ja", hst.getPreferences(Context.MODE_PRIVATE).getString("advertenties", ""));
  }

  /** A tour chosen in help opens its screen, here the settings for the units, at the tour's first step. */
  @Test
  public void aChosenTourStartsItsScreensGuide() throws Exception {
    Zalnezo_HST hst = start();
    IntentForResult asked = menu(hst, R.id.MNI_HST_help, ACT_help.class, Zalnezo_HST.RC_HELP);
    ACT_help help = Robolectric.buildActivity(ACT_help.class, asked.intent).setup().get();
    // Items are picked by the position of their localized label. Idling after each selection lets
    // the selection listener run before the next step.
    help.wattedoenSpinner.setSelection(java.util.Arrays.asList(help.primaryItems).indexOf(help.getString(R.string.STR_instellen)), false);
    shadowOf(Looper.getMainLooper()).idle();
    help.typeSpinner.setSelection(java.util.Arrays.asList(help.secondaryItems).indexOf(help.getString(R.string.STR_eenheden)), false);
    shadowOf(Looper.getMainLooper()).idle();
    // The save click is taken as new against the previous click time.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    help.findViewById(R.id.BTN_AHP_opslaan).performClick();
    // Handing back the help result makes the next opening of the settings screen start at the
    // tour's first step.
    shadowOf(hst).receiveResult(asked.intent, shadowOf(help).getResultCode(), shadowOf(help).getResultIntent());

    IntentForResult settings = menu(hst, R.id.MNI_HST_instellingen, ACT_instellingen.class, Zalnezo_HST.RC_INSTELLINGEN);
    ACT_instellingen screen = Robolectric.buildActivity(ACT_instellingen.class, settings.intent).setup().get();
    assertEquals(View.VISIBLE, screen.walkLayout.getVisibility());
    assertEquals(screen.getString(R.string.STR_wilt_u_de_eenheid_aanpassen_achter_het_icoon), screen.instructionView.getText().toString());
    // the tour's OK, feet, OK: the unit is saved and the system stays as it was
    String system = hst.instellingen.get("coordinatenstelsel");
    screen.okButton.performClick();
    // Searches the units spinner for the feet label by its text. If the label appeared twice, the
    // last position would win.
    for (int i = 0; i < screen.unitsSpinner.getCount(); i++) {
      if (screen.getString(R.string.STR_international_feet).equals(screen.unitsSpinner.getItemAtPosition(i).toString())) {
        screen.unitsSpinner.setSelection(i, false);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
    // The save button must be enabled once the unit has changed.
    assertTrue(screen.saveButton.isEnabled());
    screen.saveButton.performClick();
    assertTrue(screen.isFinishing());
    shadowOf(hst).receiveResult(settings.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    // The feet choice is stored as "iFT" in hst.instellingen.
    assertEquals("iFT", hst.instellingen.get("meeteenheden"));
    assertEquals(system, hst.instellingen.get("coordinatenstelsel"));
  }

  /** The tenth start shows the tablet promotion and asks for a rating; both open their links. */
  @Test
  public void promotionAndRatingOpenTheirLinks() {
    // Seeded to 9, the start counter makes this start the tenth.
    RuntimeEnvironment.getApplication().getSharedPreferences(Zalnezo_HST.class.getName(), Context.MODE_PRIVATE).edit()
        .putInt("aantal_starts_voor_beoordeling", 9).commit();
    Zalnezo_HST hst = start();
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    hst.findViewById(R.id.BTN_HST_promotie).performClick();
    // The promotion button opens a web link through a plain view intent and hides its panel.
    assertEquals("https://www.vendor.example/rugged-tablet/", shadowOf(hst).getNextStartedActivity().getDataString());
    assertEquals(View.GONE, hst.findViewById(R.id.LLT_HST_promotie).getVisibility());
    // The rating dialog's Yes opens a market link and sets "nog_te_beoordelen" to "nee".
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("market://details?id=com.example.fieldkit", shadowOf(hst).getNextStartedActivity().getDataString());
    assertEquals("nee", hst.getPreferences(Context.MODE_PRIVATE).getString("nog_te_beoordelen", ""));
  }

  /** The fifth start's panel asks for a rating; who rated there is not asked again at the tenth start. */
  @Test
  public void aRatingFromThePanelEndsTheQuestion() {
    // Seeded to 4, the start counter makes this start the fifth.
    SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences(Zalnezo_HST.class.getName(), Context.MODE_PRIVATE);
    preferences.edit().putInt("aantal_starts_voor_beoordeling", 4).commit();
    Zalnezo_HST hst = start();
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    hst.findViewById(R.id.BTN_HST_promotie).performClick();
    // On this start the promotion button leads to the app's own market page.
    assertEquals("market://details?id=eu.zalnezo.apglossurveywizard", shadowOf(hst).getNextStartedActivity().getDataString());
    // The counter is raised to 9 for a fresh activity. Because the rating was already given, no
    // dialog appears.
    preferences.edit().putInt("aantal_starts_voor_beoordeling", 9).commit();
    start();
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }
}

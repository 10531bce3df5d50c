/*
 * Starts each account screen on its own under Robolectric with the extras its caller would pass,
 * fills its fields, presses its buttons, and checks both the text the screen shows and the request
 * line the Standins web server recorded. Before each test the recorded requests are cleared, so
 * request() sees only this test's traffic, and lastClickTime is zeroed. Server answers arrive off
 * the main thread, so await() idles the main looper until a message or a finish appears.
 * register() is shared by several tests to create an address on the server first, which changes
 * the server's later answers for that address.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.android.billingclient.api.BillingClient;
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
import org.robolectric.shadows.ShadowSystemClock;
import standin.Standins;

/**
 * Account, credits, question and help against the web server's stand-in, whose licence and credit
 * answers always refuse. Each screen is started with the extras its caller gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

  /**
   * The request list is shared with the main screen's tests, so it is emptied here. That way
   * request() cannot return an earlier test's line.
   */
  @Before
  public void hosts() throws Exception {
    Standins.hosts();
    Standins.web.requests.clear(); // what the main screen's tests sent before
    Zalnezo_HST.lastClickTime = 0; // the clock starts again in each test
  }

  /**
   * The extras are read as name and value pairs. An odd count would index one past the end and
   * throw.
   */
  private static <T extends Activity> T start(Class<T> screen, String... extras) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
    for (int i = 0; i < extras.length; i += 2) {
      intent.putExtra(extras[i], extras[i + 1]);
    }
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  /**
   * Reuses an intent the caller already built, for example one taken from
   * getNextStartedActivityForResult, so the screen gets exactly the extras its caller set.
   */
  private static <T extends Activity> T start(Class<T> screen, Intent intent) {
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  /** Waits for a background request and its answer on the main thread. */
  private static void await(BooleanSupplier done) throws InterruptedException {
    // The loop checks the condition first, then sleeps 100 ms and idles the main looper so that
    // posted answers run. After 120 seconds of wall time the final assert fails the test.
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); !done.getAsBoolean() && java.time.Instant.now().isBefore(end); ) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  /** The request the stand-in got that starts with the given text, or null. */
  private static String request(String start) {
    // reduce keeps the last match, so the latest line wins when the same prefix was sent twice.
    // orElse gives null when no line matches.
    synchronized (Standins.web.requests) {
      return Standins.web.requests.stream().filter(r -> r.startsWith(start)).reduce((a, b) -> b).orElse(null);
    }
  }

  /**
   * The id must name a TextView (or a subclass) in the given activity.
   */
  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * Sets the text directly, so no key events are sent.
   */
  private static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  /** The password screens ignore a click within a second of the previous one. */
  private static void click(Activity a, int id) {
    // Two seconds is well past the one-second gap, so every click counts.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    a.findViewById(id).performClick();
  }

  /** Registers the address on the register screen, as the login screen opens it, and waits for the answer. */
  private static void register(String address) throws Exception {
    // Built without extras. The terms checkbox must be ticked, or the screen only shows a message
    // and does not finish.
    ACT_registreer register = start(ACT_registreer.class);
    type(register, R.id.TBX_ART_emailadres, address);
    ((CheckBox) register.findViewById(R.id.CBX_ART_algemene_voorwaarden)).setChecked(true);
    click(register, R.id.BTN_ART_registreer);
    // The screen finishes only once the server has accepted the address.
    await(register::isFinishing);
  }

  @Test
  public void loginIsRefusedWithTheAppsMessages() throws Exception {
    ACT_inloggen login = start(ACT_inloggen.class, "naarregistratie", "nee");
    // With empty fields the message appears at once, and no check request reaches the server.
    click(login, R.id.BTN_AIL_login);
    assertEquals(login.getString(R.string.STR_emailadres_incorrect), text(login, R.id.LBL_AIL_resultaat));
    assertNull(request("nls/ck3.php"));

    type(login, R.id.TBX_AIL_emailadres, "Some.One@example.nl");
    type(login, R.id.TBX_AIL_wachtwoord, "secret");
    click(login, R.id.BTN_AIL_login);
    String refused = login.getString(R.string.STR_de_combinatie_van_wachtwoord_en_emailadres_is_onjuist);
    await(() -> refused.equals(text(login, R.id.LBL_AIL_resultaat)));
    // The address is sent in lower case in ea, and the password is sent as typed in ww.
    assertTrue(request("nls/ck3.php?ea=some.one@example.nl&ec=").contains("&ww=secret&sf=LM&tl="));
    assertTrue(!login.isFinishing());
  }

  /** A registration reaches the server and the login screen says so; the same address again is already registered. */
  @Test
  public void registerReachesTheServerAndTheLoginScreenSaysSo() throws Exception {
    // With "naarregistratie" set to "ja", the login screen starts the register screen at once, for
    // request code 1.
    ACT_inloggen login = start(ACT_inloggen.class, "naarregistratie", "ja");
    IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
    assertEquals(1, started.requestCode);
    ACT_registreer register = start(ACT_registreer.class, started.intent);

    type(register, R.id.TBX_ART_emailadres, "new@example.nl");
    // Without the ticked terms box, the screen shows the terms message and stays open.
    click(register, R.id.BTN_ART_registreer);
    assertEquals(register.getString(R.string.STR_accepteer_alstublieft_de_algemene_voorwaarden),
        text(register, R.id.LBL_ART_verklaring));
    // Tapping the terms label opens a web link through a plain start.
    register.findViewById(R.id.LBL_ART_algemene_voorwaarden).performClick();
    assertEquals("https://www.vendor.example/general-conditions/",
        shadowOf(register).getNextStartedActivity().getDataString());

    ((CheckBox) register.findViewById(R.id.CBX_ART_algemene_voorwaarden)).setChecked(true);
    click(register, R.id.BTN_ART_registreer);
    // The screen finishes with RESULT_OK after an su.php request for the lower-cased address.
    await(register::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
    assertNotNull(request("nls/su.php?ea=new@example.nl&ec="));

    // RESULT_OK with null data from the register screen is enough for the login screen to show the
    // check-your-email message.
    shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
    assertEquals(login.getString(R.string.STR_check_uw_email_voor_uw_inloggegevens), text(login, R.id.LBL_AIL_resultaat));

    // The address is lower-cased before it is sent, so "New@" is the address just registered and
    // the server refuses it.
    ACT_registreer again = start(ACT_registreer.class, started.intent);
    type(again, R.id.TBX_ART_emailadres, "New@example.nl");
    ((CheckBox) again.findViewById(R.id.CBX_ART_algemene_voorwaarden)).setChecked(true);
    click(again, R.id.BTN_ART_registreer);
    String registered = again.getString(R.string.STR_het_emailadres_is_al_geregistreerd_ga_terug_en_vraag_het_wachtwoord_aan_als_u_dit_bent_vergeten);
    await(() -> registered.equals(text(again, R.id.LBL_ART_verklaring)));
    assertEquals(View.VISIBLE, again.findViewById(R.id.LBL_ART_verklaring).getVisibility());
    assertTrue(!again.isFinishing());
  }

  /** A password mail for an address never registered is refused as unknown; for a registered one it is sent. */
  @Test
  public void recoverPasswordReachesTheServer() throws Exception {
    ACT_inloggen login = start(ACT_inloggen.class, "naarregistratie", "nee");
    // The forgot-password label starts ACT_wachtwoord_vergeten for request code 2.
    click(login, R.id.LBL_AIL_wachtwoord_vergeten);
    IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
    assertEquals(2, started.requestCode);
    ACT_wachtwoord_vergeten recover = start(ACT_wachtwoord_vergeten.class, started.intent);

    type(recover, R.id.TBX_AWV_emailadres, "no address");
    click(recover, R.id.BTN_AWV_terughalen);
    // A string with no valid address form is rejected on the screen without a request.
    assertEquals(recover.getString(R.string.STR_emailadres_incorrect), text(recover, R.id.LBL_AWV_verklaring));

    type(recover, R.id.TBX_AWV_emailadres, "Me@example.nl");
    click(recover, R.id.BTN_AWV_terughalen);
    String unknown = recover.getString(R.string.STR_dit_emailadres_is_nog_niet_geregitreerd_Ga_terug_en_registreer_het);
    await(() -> unknown.equals(text(recover, R.id.LBL_AWV_verklaring)));
    // The address is sent in lower case and the server does not know it yet.
    assertNotNull(request("nls/rp.php?ea=me@example.nl&ec="));

    register("me@example.nl");
    // After register() the same address is known, so the same click finishes the screen with
    // RESULT_OK.
    click(recover, R.id.BTN_AWV_terughalen);
    await(recover::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(recover).getResultCode());
  }

  @Test
  public void changePasswordChecksTheNewOneAndReachesTheServer() throws Exception {
    register("change@example.nl");
    // The email extra is mixed case, yet the ap.php request further down uses the lower-case
    // address.
    ACT_wachtwoord_wijzigen change = start(ACT_wachtwoord_wijzigen.class, "email", "Change@example.nl");
    type(change, R.id.TBX_AWW_emailadres_oud, "old");
    // "a/b" contains a character the screen refuses, and its message ends with the list of refused
    // characters.
    type(change, R.id.TBX_AWW_emailadres_nieuw1, "a/b");
    type(change, R.id.TBX_AWW_emailadres_nieuw2, "a/b");
    click(change, R.id.BTN_AWW_wijzigen);
    assertTrue(text(change, R.id.LBL_AWW_resultaat).endsWith(" =+-*|/<>"));
    type(change, R.id.TBX_AWW_emailadres_nieuw1, "new1");
    type(change, R.id.TBX_AWW_emailadres_nieuw2, "new2");
    // Two different new passwords are refused before any request is sent.
    click(change, R.id.BTN_AWW_wijzigen);
    assertEquals(change.getString(R.string.STR_de_nieuwe_wachtwoorden_zijn_niet_gelijk_aan_elkaar),
        text(change, R.id.LBL_AWW_resultaat));

    type(change, R.id.TBX_AWW_emailadres_nieuw2, "new1");
    click(change, R.id.BTN_AWW_wijzigen);
    // The result carries the new password as "wachtwoord", the extra the main screen stores under
    // "wachtwoord_lic".
    await(change::isFinishing);
    assertEquals("new1", shadowOf(change).getResultIntent().getStringExtra("wachtwoord"));
    String asked = request("nls/ap.php?ea=change@example.nl&ec=");
    assertTrue(asked, asked.contains("&sf=LM&tl=") && !asked.contains("new1")); // the new password goes only in its encoded form
  }

  /**
   * Unpaid: no credit and no licence date show, a coupon is refused, and a purchase ends where
   * Play billing, unavailable here, gives no products.
   */
  @Test
  public void creditsShowUnpaidAndNothingCanBeBought() throws Exception {
    // Both are static fields of Zalnezo_HST, set before the credit screen starts because the
    // screen reads them.
    Zalnezo_HST.productList = new String[] {"c1000 - 1,09"};
    Zalnezo_HST.billingClient = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
        .setListener((result, purchases) -> { }).enablePendingPurchases().build();
    // The extras give a zero credit and an empty licence date, and these are shown as they are.
    ACT_krediet credits = start(ACT_krediet.class, "email", "me@example.nl", "wachtwoord", "secret", "krediet", "0",
        "licentiedatum", "0000-00-00", "offline", "nee", "advertentie", "nee");
    assertEquals("0", text(credits, R.id.LBL_KDT_krediettotaal));
    assertEquals("0000-00-00", text(credits, R.id.LBL_KDT_licentiedatum));

    // The coupon button starts its screen for request code 4.
    credits.findViewById(R.id.BTN_KDT_code).performClick();
    IntentForResult coupon = shadowOf(credits).getNextStartedActivityForResult();
    assertEquals(4, coupon.requestCode);
    assertEquals(coupon.intent, shadowOf(credits).getNextStartedActivity()); // the same start
    // The coupon value is sent as cp, and the server's unknown-coupon answer is shown after the
    // wait.
    shadowOf(credits).receiveResult(coupon.intent, Activity.RESULT_OK, new Intent().putExtra("waarde", "ABC123"));
    String unknown = credits.getString(R.string.STR_het_couponnummer_bestaat_niet);
    await(() -> unknown.equals(text(credits, R.id.LBL_KDT_verklaring)));
    assertTrue(request("nls/cc.php?ec=").endsWith("&sf=LM&cp=ABC123"));

    credits.findViewById(R.id.BTN_KDT_kopen).performClick();
    // the product answer (none) ends the purchase, which the screen reports as an error
    await(() -> request("error/collect.php?sf=landmeten&vs=1.0&fm=app.listeners.BillingPurchaseListener.onSkuDetailsResponse(") != null);
    assertNull(shadowOf(credits).getNextStartedActivity());
    assertEquals("0", text(credits, R.id.LBL_KDT_krediettotaal));

    credits.findViewById(R.id.BTN_KDT_ok).performClick();
    // OK hands back the offline and advert values that came in as extras.
    assertEquals("nee", shadowOf(credits).getResultIntent().getStringExtra("offline"));
    assertEquals("nee", shadowOf(credits).getResultIntent().getStringExtra("advertenties"));
  }

  /** A colleague is invited; one already registered is not. */
  @Test
  public void shareByMailChecksTheAddressAndReachesTheServer() throws Exception {
    ACT_deel_email share = start(ACT_deel_email.class, "email", "Me@example.nl", "wachtwoord", "secret");
    // "friend" is rejected as an address before any request is sent.
    type(share, R.id.TBX_ADE_emailadres, "friend");
    click(share, R.id.BTN_ADE_deel);
    assertEquals(share.getString(R.string.STR_emailadres_incorrect), text(share, R.id.LBL_ADE_verklaring));
    type(share, R.id.TBX_ADE_emailadres, "Friend@example.nl");
    click(share, R.id.BTN_ADE_deel);
    String invited = share.getString(R.string.STR_goed_gedaan_u_kunt_zoveel_collegas_uitnodigen_als_u_wilt);
    await(() -> invited.equals(text(share, R.id.LBL_ADE_verklaring)));
    // Both the sender's address (ea) and the invited address (ev) are sent in lower case.
    assertTrue(request("nls/dm.php?ea=me@example.nl&ec=").contains("&ev=friend@example.nl&sf=LM&tl="));

    // Once registered, the colleague's address is refused. The message joins a string and app_name
    // with a single space.
    register("colleague@example.nl");
    type(share, R.id.TBX_ADE_emailadres, "colleague@example.nl");
    click(share, R.id.BTN_ADE_deel);
    String registered = share.getString(R.string.STR_dit_emailadres_is_al_geregistreerd_bij) + " " + share.getString(R.string.app_name);
    await(() -> registered.equals(text(share, R.id.LBL_ADE_verklaring)));
  }

  /** A question with spaces and a question mark reaches the server whole; a short one is not sent. */
  @Test
  public void questionIsSent() throws Exception {
    ACT_vraag question = start(ACT_vraag.class, "email", "Me@example.nl", "walk_through_nummer", "0", "walk_through", "uit");
    // "why" is judged too short and only produces a message.
    type(question, R.id.TBX_AVG_gevraagdwaarde, "why");
    click(question, R.id.BTN_AVG_verzenden);
    assertEquals(question.getString(R.string.STR_verduidelijk_uw_vraag_zodat_we_hem_makkelijk_kunnen_begrijpen),
        text(question, R.id.LBL_AVG_verklaring));
    type(question, R.id.TBX_AVG_gevraagdwaarde, "How do I stake out a point?");
    click(question, R.id.BTN_AVG_verzenden);
    await(question::isFinishing);
    // The request must match exactly: the address is lower-cased, spaces become %20 and the
    // question mark becomes %3F.
    assertEquals("nls/qn.php?ea=me@example.nl&sf=Landmeten&qn=How%20do%20I%20stake%20out%20a%20point%3F",
        request("nls/qn.php"));
  }

  /** The guided tour reports its choice to the server and hands it back. */
  @Test
  public void helpTourPingsAndReturnsTheChoice() throws Exception {
    ACT_help help = start(ACT_help.class, "email", "me@example.nl", "wachtwoord", "secret",
        "coordinatenstelsel", "RD / NAP", "advertentie", "nee");
    // Idling lets the spinners' first selections settle before saving.
    shadowOf(Looper.getMainLooper()).idle();
    click(help, R.id.BTN_AHP_opslaan);
    // The wait ends once an ac3.php line with an fc code starting "a01" is recorded. The next
    // check requires wd=0 and exactly two more digits.
    await(() -> request("nls/ac3.php") != null && request("nls/ac3.php").contains("&fc=a01"));
    assertTrue(request("nls/ac3.php?ec=").matches(".*&sf=LM&wd=0&hw=.*&fc=a01[0-9][0-9]"));
    // The result hands back the two spinners' current items as "wat" and "type".
    Intent result = shadowOf(help).getResultIntent();
    assertEquals(help.wattedoenSpinner.getSelectedItem(), result.getStringExtra("wat"));
    assertEquals(help.typeSpinner.getSelectedItem(), result.getStringExtra("type"));
  }
}

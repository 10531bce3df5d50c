package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Standins;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

  /**
   * An error report goes over HTTPS to error/collect.php of the web server the setting names
   * (here its stand-in), with the place, the step and the extra text.
   */
  @Test
  public void errorReportReachesTheWebServer() throws Exception {
    Standins.hosts();
    Context context = RuntimeEnvironment.getApplication();
    Zalnezo_HST.reportError(context, context.getPackageName(), "alias", new Exception().getStackTrace(),
        "ErrorReportTest", "b", "extra");
    String report = null;
    for (java.time.Instant end = java.time.Instant.now().plusSeconds(120); report == null && java.time.Instant.now().isBefore(end); ) {
      Thread.sleep(100);
      synchronized (Standins.web.requests) {
        report = Standins.web.requests.stream().filter(r -> r.contains("fc=ErrorReportTest")).findFirst().orElse(null);
      }
    }
    assertTrue(String.valueOf(report), report != null && report.startsWith("error/collect.php?sf=alias&vs=")
        && report.contains("&fc=ErrorReportTest&lc=b&ip=extra"));
  }
}

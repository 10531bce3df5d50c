package app.listeners;

import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Verbergt {@code progressLayout} en zet {@code progressText} op "0".
 *
 * @param host de hoofdactiviteit
 */
public record ResetViewRunnable(Zalnezo_HST host) implements Runnable
{
  @Override
  public void run()
  {
    Zalnezo_HST host = host();
    // This touches views, so it must run on the main thread.
    host.progressLayout.setVisibility(View.GONE);
    host.progressText.setText("0");
  }
}

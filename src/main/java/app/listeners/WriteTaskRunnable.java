package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

/**
 * Schrijft de export weg en telt daarna de latch af.
 */
public record WriteTaskRunnable(Zalnezo_HST host, CountDownLatch gol) implements Runnable
{
  @Override
  public final void run()
  {
    Zalnezo_HST host = host();
    CountDownLatch gol = gol();
    host.writeExport(host.exportFolder, host.exportFileName, host.exportContent.toString());
    // An exception from writeExport skips countDown, so the latch count is not lowered.
    gol.countDown();
  }
}

package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Holds the host only and declares no methods of its own.
 */
final public class HstCallback implements c.c.b.b.h.c_2.d_2 {
  public final Zalnezo_HST host;

  public HstCallback(Zalnezo_HST paramZalnezo_HST) {
    host = paramZalnezo_HST;
  }
}

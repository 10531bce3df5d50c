package app.listeners;

/**
 * A shared instance whose a() ignores its argument, so any result passed in is discarded.
 */
public final class EmptyCallback implements c.b.a.a.g {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override public final void a(c.b.a.a.e_2 billingResult) {
    }
}

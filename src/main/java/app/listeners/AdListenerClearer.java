package app.listeners;

public class AdListenerClearer extends c.c.b.b.a.j {
    public final InterstitialAdLoader owner;

    @Override
    public void a() {
        owner.activity.interstitialAd = null;
    }

    @Override
    public void b(c.c.b.b.a.a_2 errorCode) {
        owner.activity.interstitialAd = null;
    }

    @Override
    public void c() {}

    public AdListenerClearer(InterstitialAdLoader interstitialAdLoader) {
        this.owner = interstitialAdLoader;
    }
}

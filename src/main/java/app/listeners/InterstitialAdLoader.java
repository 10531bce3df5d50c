package app.listeners;

import eu.zalnezo.apgloshst.ACT_over;

// Handles the result of loading an interstitial ad.
public class InterstitialAdLoader extends c.c.b.b.a.y.b_2 {
    public final ACT_over activity;
    public InterstitialAdLoader(ACT_over activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void b(Object loadedAd) {
        c.c.b.b.a.y.a_2 interstitialAd = (c.c.b.b.a.y.a_2) loadedAd;
        // The loaded ad is stored on the activity before its callbacks are set.
        activity.interstitialAd = interstitialAd;
        interstitialAd.d(activity);
        activity.interstitialAd.b(new AdListenerClearer(this));
    }
    @Override
    public void a(c.c.b.b.a.k adError) {
        // A failed load clears the stored ad, so users of it must check for null.
        activity.interstitialAd = null;
    }
}

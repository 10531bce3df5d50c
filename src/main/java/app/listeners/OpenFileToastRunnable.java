package app.listeners;

import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;

// Shows a short toast that a bca file is being opened.
public final class OpenFileToastRunnable implements Runnable {
    public final Zalnezo_HST activity;
    public OpenFileToastRunnable(Zalnezo_HST activity) {
        this.activity = activity;
    }

    /**
     * Must run on the UI thread, because it creates and shows a Toast.
     */
    @Override
    public final void run() {
        Toast.makeText(activity.getBaseContext(), " bca " + "bestand openen ", Toast.LENGTH_SHORT).show();
    }
}

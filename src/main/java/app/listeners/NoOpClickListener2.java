/*
 * A dialog click listener that does nothing when clicked, shared through its one static instance.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class NoOpClickListener2 implements DialogInterface.OnClickListener {
    public static final NoOpClickListener2 instance = new NoOpClickListener2();
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // geen actie
        Activity activity = Zalnezo_HST.currentActivity;
    }
}

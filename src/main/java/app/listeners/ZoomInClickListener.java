package app.listeners;

import android.os.RemoteException;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

/**
 * Zooms the map in one step. Any exception is reported under the tag "BTN_KGS_inzoomen" instead of
 * propagating out of the click.
 */
public final class ZoomInClickListener implements View.OnClickListener {
    public final Zalnezo_HST activity;

    public ZoomInClickListener(Zalnezo_HST activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // zoom the map in by one step
            c.c.b.b.h.c_2 map = Zalnezo_HST.map;
            c.c.b.b.h.a_2 zoomIn;
            try {
                zoomIn = new c.c.b.b.h.a_2(c.c.b.b.h.b_2.F().E3());
            } catch (RemoteException e) {
                // Rewrapped so that the outer catch reports it together with every other failure.
                throw new c.c.b.b.h.j.n(e);
            }
            map.e(zoomIn);
        } catch (Exception e) {
            Zalnezo_HST.reportError(activity.getApplicationContext(),
                    activity.getPackageName(),
                    activity.getResources().getString(R.string.STR_alias),
                    e.getStackTrace(),
                    "BTN_KGS_inzoomen", "", "");
        }
    }
}

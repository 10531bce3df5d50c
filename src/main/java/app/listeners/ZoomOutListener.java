package app.listeners;

import android.os.RemoteException;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

public final class ZoomOutListener implements View.OnClickListener {
    public final Zalnezo_HST activity;

    @Override
    public final void onClick(View v) {
        Zalnezo_HST act = this.activity;
        try {
            c.c.b.b.h.c_2 currentMap = Zalnezo_HST.map;
            c.c.b.b.h.a_2 cameraUpdate;
            try {
                cameraUpdate = new c.c.b.b.h.a_2(c.c.b.b.h.b_2.F().A2());
            } catch (RemoteException e) {
                // RemoteException is checked, so it is rethrown unchecked, and the outer catch
                // reports it like any other failure.
                throw new c.c.b.b.h.j.n(e);
            }
            // If the static map is still null, the resulting exception is reported rather than
            // thrown.
            currentMap.e(cameraUpdate);
        } catch (Exception e) {
            Zalnezo_HST.reportError(act.getApplicationContext(), act.getPackageName(), act.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_KGS_uitzoomen", "", "");
        }
    }

    public ZoomOutListener(Zalnezo_HST aptHst) {
        this.activity = aptHst;
    }

}

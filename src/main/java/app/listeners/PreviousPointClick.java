package app.listeners;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

// Click the left button; move to the previous point
public final class PreviousPointClick implements View.OnClickListener {
    public final Zalnezo_HST owner;

    public PreviousPointClick(final Zalnezo_HST owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        final Zalnezo_HST owner = this.owner;

        try {
            // Step back; if current=0, use the last record
            int i = owner.nearbyIndex;
            if (i == 0)
                i = owner.nearbyPoints.size();
            i--;
            owner.nearbyIndex = i;

            // Get all required values and move the point to the new location
            String[] cm = owner.nearbyPoints.get(i).split("\\|");
            owner.referenceFields = cm;
            String ln = cm[2];
            String lo = cm[3];
            owner.selectionMarkers.get(0).setPosition(
                    new LatLng(Double.parseDouble(ln), Double
                            .parseDouble(lo)));

        } catch (final Exception e) {
            Zalnezo_HST.reportError(
                    owner.getApplicationContext(), owner
                            .getPackageName(), owner.getResources()
                            .getString(R.string.STR_alias), e
                            .getStackTrace(),
                    "BTN_SEL_links", "", "");
        }
    }
}

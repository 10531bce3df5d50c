/*
 * Stand-in for Google Maps' Polyline (see com.google.android.gms.maps.GoogleMap): its points and
 * visibility; remove() takes it off the map it was added to.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private List<LatLng> points;
    private boolean visible = true;
    private final List<Polyline> map;

    /** Made by GoogleMap.addPolyline, which passes the list of polylines on the map. */
    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        map.remove(this);
    }
}

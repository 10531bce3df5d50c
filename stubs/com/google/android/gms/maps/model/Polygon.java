/*
 * Stand-in for Google Maps' Polygon (see com.google.android.gms.maps.GoogleMap): its outline points and
 * visibility; remove() takes it off the map it was added to.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private List<LatLng> points;
    private boolean visible = true;
    private final List<Polygon> map;

    /** Made by GoogleMap.addPolygon, which passes the list of polygons on the map. */
    public Polygon(PolygonOptions options, List<Polygon> map) {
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

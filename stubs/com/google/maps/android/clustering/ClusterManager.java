/*
 * Stand-in for android-maps-utils' ClusterManager, which works only on the real Google Maps (see
 * com.google.android.gms.maps.GoogleMap). It keeps the items; cluster() puts one marker for each
 * item on the map (it groups nothing, since nothing is drawn), tagged with the item's snippet as
 * the app's markers carry the record of their point.
 */
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.collections.MarkerManager;

import java.util.ArrayList;
import java.util.List;

public class ClusterManager<T extends ClusterItem> {
    private final List<T> items = new ArrayList<>();
    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;

    public ClusterManager(Context context, GoogleMap map) {
        MarkerManager manager = new MarkerManager(map);
        markers = manager.newCollection();
        clusterMarkers = manager.newCollection();
    }

    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    public MarkerManager.Collection getClusterMarkerCollection() {
        return clusterMarkers;
    }

    public boolean addItem(T item) {
        return items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    /** The camera stopped: as this stand-in groups nothing, a new zoom leaves the markers as they are. */
    public void onCameraIdle() {
    }

    /** Replaces the item markers by one marker for each item. */
    public void cluster() {
        for (Marker marker : new ArrayList<>(markers.getMarkers())) {
            markers.remove(marker);
        }
        for (T item : items) {
            markers.addMarker(new MarkerOptions().position(item.getPosition())).setTag(item.getSnippet());
        }
    }
}

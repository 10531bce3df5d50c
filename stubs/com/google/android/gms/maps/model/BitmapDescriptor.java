/*
 * Stand-in for Google Maps' BitmapDescriptor (see com.google.android.gms.maps.GoogleMap): the
 * picture of a marker or overlay, kept as the resource id or the bitmap it was made from.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;
    public final android.graphics.Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
        this.bitmap = null;
    }

    BitmapDescriptor(android.graphics.Bitmap bitmap) {
        this.resourceId = 0;
        this.bitmap = bitmap;
    }
}

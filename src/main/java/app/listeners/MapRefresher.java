/*
 * Rebuilds the map's cluster markers from the activity's pointRecords, keeping all working state
 * in the activity's fields. When the number of markers placed last time differs from the record
 * count, it clears the cluster items. It then hands each existing marker and each cluster marker
 * to UI-thread tasks one at a time through latches. Finally it walks the records from last to
 * first and adds those inside the visible bounds. Positions come from the record directly or, in
 * local mode, from the offset and scale stored on the activity. lv_naam_veld tracks the current
 * step and is reported with the point title if anything throws; ScheduledRefreshTask is posted
 * only after a pass without an exception.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CountDownLatch;

public final class MapRefresher implements Runnable {

    public final Zalnezo_HST activity;

    public MapRefresher(Zalnezo_HST activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String lv_naam_veld = "o"; // stap die bij een fout wordt gemeld
        try {
            activity.pointTitle = "";
            lv_naam_veld = "b";
            // markerCount holds the number of markers the previous pass added; when it equals the
            // record count the rebuild is skipped, but the refresh task is still scheduled.
            if (activity.markerCount == activity.pointRecords.size()) {
                // alle punten staan al op de kaart
            } else {
                lv_naam_veld = "c";
                activity.clusterManager.clearItems();
                lv_naam_veld = "c1";
                activity.markerSource = activity.clusterManager.getMarkerCollection().getMarkers();
                lv_naam_veld = "c2";
                // Copying gives the loop below a fixed list while MarkerUpdateTask runs on the UI
                // thread.
                activity.markerList = new ArrayList<>(activity.markerSource); // kopie maken
                lv_naam_veld = "c3";
                activity.markerIndex = 0;
                lv_naam_veld = "d";

                // activity.markerIndex itself is the loop variable, and MarkerUpdateTask receives
                // only the activity and the latch, so waiting on the latch keeps the index from
                // moving on before the UI task has used it.
                for (activity.markerIndex = 0; activity.markerIndex < activity.markerList.size(); activity.markerIndex++) {
                    lv_naam_veld = "e";
                    CountDownLatch latch = new CountDownLatch(1);
                    activity.runOnUiThread(new MarkerUpdateTask(activity, latch));
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    lv_naam_veld = "f";
                }

                lv_naam_veld = "g";
                Collection L8bis = activity.clusterManager.getClusterMarkerCollection().getMarkers();
                ArrayList L8g = new ArrayList<>(L8bis);
                activity.markerIndex = 0;
                lv_naam_veld = "h";
                for (activity.markerIndex = 0; activity.markerIndex < L8g.size(); activity.markerIndex++) {
                    lv_naam_veld = "i";
                    CountDownLatch latch2 = new CountDownLatch(1);
                    // Same one-at-a-time pattern for cluster markers, with the copied list passed
                    // in and markerIndex again selecting the entry.
                    activity.runOnUiThread(new ItemAddRunnable(activity, L8g, latch2));
                    try {
                        latch2.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    lv_naam_veld = "j";
                }

                lv_naam_veld = "k";
                // markerCount is reset and from here counts only the markers added in this pass,
                // which the next run compares with the record count.
                activity.markerCount = 0;
                // recordIndex starts one past the end and is pre-decremented, so records are
                // visited from last to first and later list entries are the ones placed before the
                // 900-marker limit.
                activity.recordIndex = activity.pointRecords.size();
                // The north-east corner gives the top latitude and the east longitude, the
                // south-west corner the bottom latitude and the west longitude.
                double vdwrd = activity.northEastCorner.latitude;
                double vzonewrd = activity.northEastCorner.longitude;
                double ahwrd = activity.southWestCorner.latitude;
                double rzonewrd = activity.southWestCorner.longitude;
                // Negative longitudes are moved into 0..360, so a view from -10 to 20 becomes west
                // 350 and east 20, which lonInView treats as wrapping.
                if (vzonewrd < 0) {
                    vzonewrd = vzonewrd + 360;
                }
                if (rzonewrd < 0) {
                    rzonewrd = rzonewrd + 360;
                }
                activity.progressStep = "";

                while (activity.recordIndex > 0) {

                    lv_naam_veld = "l2";
                    activity.currentRecord = activity.pointRecords.get(--activity.recordIndex);

                    // punt aflezen details
                    lv_naam_veld = "l3 " + activity.currentRecord;
                    activity.recordFields = activity.currentRecord.split("\\|");
                    lv_naam_veld = "l4 |" + activity.currentRecord + "|";
                    // Records are pipe-separated: fields 0 to 4 feed the title and fields 2 and 3
                    // hold latitude and longitude. A record with fewer than five fields throws
                    // here and is reported with its full text from the l4 step.
                    activity.pointTitle = activity.cFNTtitelvanpunt(activity.recordFields[0], activity.recordFields[1], activity.recordFields[2], activity.recordFields[3], activity.recordFields[4]);

                    // alleen wat in beeld is
                    lv_naam_veld = "m";
                    if (!activity.useLocalCoordinates) {
                        // The bounds tests are strict, so a point exactly on an edge counts as out
                        // of view; a non-numeric coordinate throws and is reported at step m.
                        if ((Double.parseDouble(activity.recordFields[2]) < vdwrd) && (Double.parseDouble(activity.recordFields[2]) > ahwrd) && lonInView(Double.parseDouble(activity.recordFields[3]), rzonewrd, vzonewrd)) {
                            // Up to 900 visible points are added at any zoom. Beyond that they are
                            // added only above zoom 19.5; otherwise recordIndex is set to 0 so the
                            // while loop ends after this record.
                            if (activity.markerCount < 900) {
                                lv_naam_veld = "o";
                                activity.currentMarker = activity.new MapMarker(Double.parseDouble(activity.recordFields[2]), Double.parseDouble(activity.recordFields[3]), activity.pointTitle, activity.currentRecord);
                                activity.clusterManager.addItem(activity.currentMarker); // punt invoegen
                                activity.markerCount++;
                            } else { // alleen ingezoomde punten toevoegen
                                lv_naam_veld = "p";
                                if (activity.zoomLevel > 19.5) {
                                    activity.currentMarker = activity.new MapMarker(Double.parseDouble(activity.recordFields[2]), Double.parseDouble(activity.recordFields[3]), activity.pointTitle, activity.currentRecord);
                                    activity.clusterManager.addItem(activity.currentMarker); // punt invoegen
                                    activity.markerCount++;
                                } else {
                                    activity.recordIndex = 0; // te veel punten bij deze zoom: stoppen
                                }

                            }
                        } else { // buiten beeld: alleen als er nog geen punt is
                            // An out-of-view record is placed only while nothing has been added
                            // yet in this pass, so a map with no visible points still gets one
                            // marker.
                            if (activity.markerCount < 1) {
                                lv_naam_veld = "r";
                                activity.currentMarker = activity.new MapMarker(Double.parseDouble(activity.recordFields[2]), Double.parseDouble(activity.recordFields[3]), activity.pointTitle, activity.currentRecord);
                                activity.clusterManager.addItem(activity.currentMarker); // punt invoegen
                                activity.markerCount++;
                            } else {
                                lv_naam_veld = "q";
                            }
                        }
                    } else {
                        if (rzonewrd > vzonewrd) {
                            rzonewrd = rzonewrd - 360;
                        }
                        // In local mode the record value minus the stored offset, times
                        // localScale, is the map position: a latitude field of 52.1 with offset
                        // 52.0 and scale 100 gives about 10.
                        double lat = Double.parseDouble(activity.recordFields[2]) - activity.offsetLatitude;
                        lat = lat * activity.localScale;
                        double lon = Double.parseDouble(activity.recordFields[3]) - activity.offsetLongitude; // verschil lengtegraden
                        lon = lon * activity.localScale;
                        // Positions beyond ±90 latitude or ±180 longitude are not added and do not
                        // count toward markerCount.
                        if (lat > 90 || lat < -90 || lon > 180 || lon < -180) {
                            // buiten het bereik van de kaart
                        } else {
                            // alleen wat in beeld kan zijn
                            if ((lat < vdwrd) && (lat > ahwrd) && lonInView(lon, rzonewrd, vzonewrd)) {
                                if (activity.markerCount < 900) {
                                    lv_naam_veld = "o";
                                    activity.currentMarker = activity.new MapMarker(lat, lon, activity.pointTitle, activity.currentRecord);
                                    activity.clusterManager.addItem(activity.currentMarker); // punt invoegen
                                    activity.markerCount++;
                                } else { // alleen ingezoomde punten toevoegen
                                    lv_naam_veld = "p";
                                    if (activity.zoomLevel > 19.5) {
                                        activity.currentMarker = activity.new MapMarker(lat, lon, activity.pointTitle, activity.currentRecord);
                                        activity.clusterManager.addItem(activity.currentMarker); // punt invoegen
                                        activity.markerCount++;
                                    } else {
                                        activity.recordIndex = 0; // te veel punten bij deze zoom: stoppen
                                    }

                                }
                            } else { // buiten beeld: alleen als er nog geen punt is
                                if (activity.markerCount < 1) {
                                    lv_naam_veld = "r";
                                    activity.currentMarker = activity.new MapMarker(lat, lon, activity.pointTitle, activity.currentRecord);
                                    activity.clusterManager.addItem(activity.currentMarker); // punt invoegen
                                    activity.markerCount++;
                                } else {
                                    lv_naam_veld = "q";
                                }

                            }
                        }
                    }
                }
            }

            // Posted after a successful pass in either branch, including the one that skipped the
            // rebuild.
            activity.runOnUiThread(new ScheduledRefreshTask(activity));
        } catch (Exception e) {
            // Reported with the last step label and the title of the record being processed; the
            // refresh task is not scheduled in that case.
            Zalnezo_HST.reportError(
                    activity.getApplicationContext(),
                    activity.getPackageName(),
                    activity.getResources().getString(R.string.STR_alias),
                    e.getStackTrace(),
                    "Kaart verversen",
                    lv_naam_veld,
                    activity.pointTitle
            );
        }
        // Both flags are cleared after success and after a caught exception alike.
        activity.taskRunning = false;
        Zalnezo_HST.wachtvlagZetten(false);
    }

    // Compares a longitude with the view bounds, all taken in 0..360; the view may wrap past 360.
    private static boolean lonInView(double lon, double west, double east) {
        if (lon < 0) lon += 360;
        if (west < 0) west += 360;
        if (east < 0) east += 360;
        if (west <= east) {
            return lon > west && lon < east;
        }
        // When west exceeds east, the view crosses the 0/360 line, so a point is in view if it
        // lies east of west or west of east; with west 350 and east 20, longitude 5 passes and 180
        // fails.
        return lon > west || lon < east;
    }
}

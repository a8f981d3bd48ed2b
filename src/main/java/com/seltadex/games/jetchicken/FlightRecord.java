package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.geometry.Vector2;

import java.util.ArrayList;

/**
 * The trail of the last run, kept for the score screen: a point at each interval and at each
 * event, plotted as height over run time.
 */
final class FlightRecord {
    private static final FlightRecord INSTANCE = new FlightRecord();
    private final ArrayList trail = new ArrayList();
    private float maxHeight;
    private int markerCount;

    static FlightRecord getInstance() {
        return INSTANCE;
    }

    void reset() {
        trail.clear();
        maxHeight = 0;
        markerCount = 0;
    }

    /**
     * Every reason but NORMAL gets an icon on the score screen, so it counts as a marker.
     */
    void addPoint(HitReason reason, Vector2 position, float time) {
        trail.add(new TrailPoint(time, position.y, time, reason));
        maxHeight = Math.max(maxHeight, position.y);
        if (HitReason.NORMAL != reason) {
            markerCount++;
        }
    }

    ArrayList getTrail() {
        return trail;
    }

    float getMaxHeight() {
        return maxHeight;
    }

    /**
     * The x the score screen puts on its centre line: the middle of the trail.
     */
    float getCenterX() {
        return trail.isEmpty() ? 0 : ((TrailPoint) trail.get(0)).x + getLength() / 2;
    }

    float getLength() {
        return trail.isEmpty() ? 0 : ((TrailPoint) trail.get(trail.size() - 1)).x - ((TrailPoint) trail.get(0)).x;
    }

    int getMarkerCount() {
        return markerCount;
    }

    float getDuration() {
        return trail.isEmpty() ? 0 : ((TrailPoint) trail.get(trail.size() - 1)).time;
    }
}

/*
 * Finds a last known location without requesting updates. It asks every enabled provider of the
 * platform LocationManager for its cached fix and keeps the newest one. It uses the application
 * context from GlobalCache, so it needs no screen.
 */
package com.valdania.smallkai.tool;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.valdania.smallkai.core.GlobalCache;

/**
 * The device's last known position, from the platform LocationManager.
 */
public class GPS {

    public static GPS newInstance() {
        return new GPS();
    }

    /**
     * The newest last-known fix among the enabled providers; null when there is none (no fix yet,
     * or no location permission).
     */
    public Location getLocation() {
        LocationManager lm = (LocationManager) GlobalCache.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        // Passing true limits the loop to enabled providers; if none are enabled the loop does not
        // run and null is returned.
        for (String provider : lm.getProviders(true)) {
            try {
                Location location = lm.getLastKnownLocation(provider);
                // Newest means the largest fix time; for example, a network fix at time 2000 beats
                // a gps fix at time 1500.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return best;
    }
}

package it.telteto.diablosuperbiker.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Legacy static helpers. Only the members the legacy algorithms use are here; the original class is not in the tree.
 */
public class Utils {

    public static double convertRadToDeg(double rad) {
        return rad * 180 / Math.PI;
    }

    public static double convertDegToRad(double deg) {
        return deg * Math.PI / 180;
    }

    /**
     * Returns the keys of the map ordered by their values, lowest first
     */
    public static ArrayList<Integer> sortByValue(final HashMap<Integer, Double> map) {
        ArrayList<Integer> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Double.compare(map.get(a), map.get(b));
            }
        });
        return keys;
    }
}

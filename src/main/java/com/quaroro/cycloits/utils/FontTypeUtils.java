/*
 * Loads fonts from the app's assets and caches each Typeface by its asset path in a static map, so
 * repeated requests reuse one instance instead of reading the file again.
 */
package com.quaroro.cycloits.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * This class will be used for setting various fonts from assets to the views
 * dynamically.
 */

public class FontTypeUtils {
    private static HashMap<String, Typeface> typefaceHashMap = new HashMap<>();

    /**
     * On the first request for a path the font is created and stored; later requests, from any
     * context, return that stored instance.
     */
    static Typeface getTypeface(Context context, String typefacePath) {
        if (!typefaceHashMap.containsKey(typefacePath)) {
            typefaceHashMap.put(typefacePath, Typeface.createFromAsset(context.getAssets(), typefacePath));
        }
        return typefaceHashMap.get(typefacePath);
    }

    public static Typeface getRalewayMedium(Context context) {
        return getTypeface(context, "fonts/Raleway-Medium.ttf");
    }

    public static Typeface getRalewaySemiBold(Context context) {
        return getTypeface(context, "fonts/Raleway-SemiBold.ttf");
    }

}

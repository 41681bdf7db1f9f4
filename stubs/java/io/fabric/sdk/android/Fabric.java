package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Fabric crash-reporting service, which no registry here serves. with() starts
 * nothing and sends nothing anywhere.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}

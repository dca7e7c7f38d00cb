/*
 * Static screen queries, read from the context's current resources and configuration.
 */
package com.mivorio.dev649829.app678969;

import android.content.Context;
import android.content.res.Configuration;

final class DeviceUtils {
    /**
     * A large or extra-large screen counts as a tablet.
     */
    static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Size bits are undefined 0, small 1, normal 2, large 3 and xlarge 4, so only large and
        // xlarge pass.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    static int screenWidth(Context context) {
        // In pixels, for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private DeviceUtils() {
    }
}

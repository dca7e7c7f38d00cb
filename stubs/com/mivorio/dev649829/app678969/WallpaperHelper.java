// Stand-in for an outside wallpaper app that the screens can hand a photo to. That app is not
// installed here, so it reports itself absent; if asked to open anyway, it starts the system's
// wallpaper picker.
package com.mivorio.dev649829.app678969;

import android.app.Activity;
import android.content.Intent;

final class WallpaperHelper {
    static boolean isInstalled() {
        return false;
    }

    static boolean canHandle() {
        return false;
    }

    static boolean isSupported() {
        return false;
    }

    static boolean useChooser() {
        return false;
    }

    static void open(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void handle(Activity activity) {
        open(activity);
    }

    private WallpaperHelper() {
    }
}

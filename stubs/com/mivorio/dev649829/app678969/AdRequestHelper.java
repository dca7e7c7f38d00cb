// Stand-in for the ad network's request helper. No ad service is reachable here, so it builds no
// requests; the viewer only obtains it and hands it to its pages.
package com.mivorio.dev649829.app678969;

import android.content.Context;

final class AdRequestHelper {
    private static final AdRequestHelper instance = new AdRequestHelper();

    static AdRequestHelper getInstance(Context context) {
        return instance;
    }

    private AdRequestHelper() {
    }
}

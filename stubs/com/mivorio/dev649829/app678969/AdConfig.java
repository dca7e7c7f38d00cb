// Stand-in for the ad network's configuration: only the placement the viewer names.
package com.mivorio.dev649829.app678969;

final class AdConfig {
    enum AdPlacement {
        CONTENT
    }

    private AdConfig() {
    }
}

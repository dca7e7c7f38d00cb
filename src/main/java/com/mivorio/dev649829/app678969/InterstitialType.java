/*
 * Integer codes for when a pending action runs; when no ad is loaded, GalleryTest shows every code
 * running it at once.
 */
package com.mivorio.dev649829.app678969;

/**
 * When InterstitialHelperBase runs its pending action relative to the interstitial.
 */
final class InterstitialType {
    static final int RUN_BEFORE_SHOW = 0;
    static final int RUN_AFTER_SHOW = 1;
    static final int RUN_ON_OPEN = 2;
    static final int RUN_ON_CLOSE = 3;

    private InterstitialType() {
    }
}

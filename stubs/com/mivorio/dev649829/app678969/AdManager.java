// Stand-in for the ad network's manager. No ad service is reachable here, so no ad is ever loaded:
// ad layouts stay empty and the interstitial reports that it has no ad.
package com.mivorio.dev649829.app678969;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

final class AdManager {
    private static final InterstitialHelperBase interstitial = new InterstitialHelperBase() {
        @Override
        protected int getInterstitialType() {
            return InterstitialType.RUN_ON_CLOSE;
        }

        @Override
        protected boolean canShowAt(Activity activity) {
            return false;
        }

        @Override
        protected boolean isReady() {
            return false;
        }

        @Override
        protected boolean isLoaded() {
            return false;
        }
    };

    static void initialize(Context context) {
    }

    static void loadAds(Activity activity, LinearLayout adLayout) {
    }

    static void loadContentAd(Activity activity, LinearLayout adLayout) {
    }

    static void setupAd(Activity activity, LinearLayout adLayout, AdConfig.AdPlacement placement) {
    }

    static void onActivityCreated() {
    }

    static void onInterstitialHandled() {
    }

    static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }

    private AdManager() {
    }
}

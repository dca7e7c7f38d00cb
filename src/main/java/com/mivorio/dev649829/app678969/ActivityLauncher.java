/*
 * Starts an activity through the shared interstitial: show receives the start as a Runnable and
 * runs it at whichever point the interstitial's type picks.
 */
package com.mivorio.dev649829.app678969;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {
    /**
     * Starts the screen around the interstitial, at the point its type chooses.
     */
    static void launch(final Activity activity, final Intent intent) {
        AdManager.getInterstitial().show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }

    private ActivityLauncher() {
    }
}

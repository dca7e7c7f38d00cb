/*
 * Base for interstitial ad helpers that run a caller's action at a point tied to the ad, chosen by
 * the subclass's interstitial type. show stores the action and, depending on that type, runs it
 * before showing, at once when no ad is loaded or the type is run-after-show, or later when the
 * subclass reports the ad opened or closed through onAdShown or onAdClosed. Each of these paths
 * also tells AdManager that the interstitial was handled. The static fields hold audio state
 * shared by all helpers.
 */
package com.mivorio.dev649829.app678969;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    boolean enabled = true;

    static boolean audioPaused;
    static AudioItem currentAudio;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    /**
     * Holds at most one action, so a new show call replaces an action that has not run yet.
     */
    private Runnable pendingAction;

    /**
     * The action is cleared after running, so later triggers cannot run it a second time.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getInterstitialType();
    protected abstract boolean canShowAt(Activity activity);

    /**
     * Returns whether an ad is loaded. Example: with an ad loaded and type RUN_ON_CLOSE, neither
     * block runs the action, and it waits for onAdClosed.
     */
    public final boolean show(Runnable action) {
        pendingAction = action;

        if (getInterstitialType() == InterstitialType.RUN_BEFORE_SHOW) {
            runPendingAction();
            AdManager.onInterstitialHandled();
        }

        boolean shown = isLoaded();
        if (!shown || getInterstitialType() == InterstitialType.RUN_AFTER_SHOW) {
            runPendingAction();
            AdManager.onInterstitialHandled();
        }

        return shown;
    }

    protected void onActivityReady(Activity activity) {

    }

    protected abstract boolean isReady();
    protected abstract boolean isLoaded();

    protected final void onAdClosed() {
        // For RUN_ON_OPEN this runs the action only if onAdShown has not already run it and
        // cleared it.
        if (getInterstitialType() == InterstitialType.RUN_ON_CLOSE
                || getInterstitialType() == InterstitialType.RUN_ON_OPEN) {
            runPendingAction();
        }

        AdManager.onInterstitialHandled();
    }

    protected final void onAdShown() {
        if (getInterstitialType() == InterstitialType.RUN_ON_OPEN) {
            runPendingAction();
        }

        AdManager.onInterstitialHandled();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String currentState = intent.getStringExtra("");
                switch (AudioPlayback.AudioState.valueOf(currentState)) {
                    case Paused:
                        if (audioPaused) {
                            currentAudio = intent.getParcelableExtra("");
                            audioPaused = false;
                        }
                        break;
                }
            }
        }
    }
}

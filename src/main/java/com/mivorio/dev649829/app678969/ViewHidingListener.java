/*
 * Animation listener that sets a view GONE when the animation ends. It holds the view weakly, so
 * the listener does not keep the view alive, and does nothing if the view has already been
 * collected. Start and repeat events are ignored.
 */
package com.mivorio.dev649829.app678969;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class ViewHidingListener implements Animation.AnimationListener {

    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    public ViewHidingListener(View view) {
        viewRef = new WeakReference<>(view);
        hiddenVisibility = View.GONE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(hiddenVisibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

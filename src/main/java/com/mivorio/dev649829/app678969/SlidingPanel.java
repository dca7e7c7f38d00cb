/*
 * Panel that shows and hides itself at the bottom of a RelativeLayout parent, optionally sliding
 * by its own height. Showing sets bottom-aligned, full-width params, makes the view visible and
 * slides it up from below. An animated hide slides it down together with the R.anim.fade
 * animation, and hideListener sets it GONE only when that animation ends. The slide duration comes
 * from a styled attribute.
 */
package com.mivorio.dev649829.app678969;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    private int animationDuration = 300;
    /**
     * Records the last state requested through setPanelVisible. It can differ from getVisibility()
     * while a hide animation is still running.
     */
    private boolean panelVisible = false;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // The slide duration is in milliseconds. It falls back to 300 when the attribute is
        // absent.
        animationDuration = styled.getInt(R.styleable.SlidingPanel_slideDuration, 300);
        styled.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    /**
     * This is a field initializer, so it runs before the constructor body even though it is
     * written after it. The animation loaded in the constructor is therefore not overwritten by
     * this null.
     */
    private Animation fadeAnimation = null;

    public final void setPanelVisible(boolean newVisibility, boolean animated) {
        // A call that repeats the current state does nothing, so animations start only on a real
        // change.
        if (newVisibility != panelVisible) {
            TranslateAnimation trans = null;
            // Captured before anything changes. It is true when part of the view is on screen, and
            // only then is a hide animated.
            boolean bWasVisible = getLocalVisibleRect(new Rect());
            AnimationSet aSet = new AnimationSet(true);

            panelVisible = newVisibility;

            if (panelVisible) {
                // These params assume a RelativeLayout parent. ALIGN_PARENT_BOTTOM pins the panel
                // to the parent's bottom edge.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(lp);

                setVisibility(View.VISIBLE);
                // The slide starts one full height below its resting place. If the view has not
                // been laid out, getHeight() is 0 and the slide covers no distance.
                if (animated)
                    trans = new TranslateAnimation(0, 0, getHeight(), 0);
            } else {
                // The view stays VISIBLE while sliding down and hideListener hides it at the end.
                // Without animation, or with nothing on screen, it is hidden at once.
                if (animated && bWasVisible) {
                    trans = new TranslateAnimation(0, 0, 0, getHeight());
                    trans.setAnimationListener(hideListener);
                    aSet.addAnimation(fadeAnimation);
                }
                else
                    this.setVisibility(View.GONE);
            }

            if (animated && null != trans) {
                aSet.addAnimation(trans);
                // Duration set on the set applies to every child, so the fade runs as long as the
                // slide.
                aSet.setDuration(animationDuration);
                aSet.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(aSet);
            }
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    static class SavedState extends BaseSavedState {
        int visibility;

        private SavedState(Parcel in) {
            super(in);
            this.visibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.visibility);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}

/*
 * ImageView that reads a color state list from its tint attribute. It applies the color for its
 * current drawable state as a SRC_IN color filter, and re-applies it when the state changes and
 * the list is stateful.
 */
package com.mivorio.dev649829.app678969;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadTint(context, attrs, defStyleAttr);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadTint(context, attrs, 0);
    }

    private void applyTint() {
        if (tintList != null) {
            // A state the list does not cover yields 0, a fully transparent color, which SRC_IN
            // turns into an invisible image.
            int color = tintList.getColorForState(
                    getDrawableState(),
                    0);
            setColorFilter(color, tintMode);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // A list that does not vary by state gives the same color every time, so the filter is
        // left as it is.
        if (tintList != null && tintList.isStateful())
            applyTint();
    }

    private void loadTint(Context context, AttributeSet attrs, int defStyleAttr) {
        // A missing tint resource is swallowed, leaving the view without a filter. Other
        // exceptions still propagate.
        try {
            if (null != context) {
                TintTypedArray ats = TintTypedArray.obtainStyledAttributes(
                        context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);

                // A tint resource id is tried first, then an inline color list.
                int tintListRes = ats.getResourceId(R.styleable.TintableImageView_tint, 0);

                if (tintListRes != 0) {
                    tintList = AppCompatResources.getColorStateList(context, tintListRes);
                } else {
                    tintList = ats.getColorStateList(R.styleable.TintableImageView_tint);
                }
                // Recycled only after the color list has been read out of it.
                ats.recycle();

                applyTint();
            }
        } catch (Resources.NotFoundException ignored) {
        }
    }

}

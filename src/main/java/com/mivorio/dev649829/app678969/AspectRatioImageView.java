/*
 * Sizes an ImageView so that its drawable keeps its aspect ratio inside the space it is offered.
 * The constructor reads four things from XML attributes: which ratio to keep, an optional ancestor
 * view id, and width and height factors. onMeasure first caps the available content space by that
 * ancestor's size scaled by the factors. It then derives the measured size from the drawable's
 * intrinsic size. It uses plain ImageView measuring when no ratio is kept, there is no drawable,
 * or the needed intrinsic dimension is not positive.
 */
package com.mivorio.dev649829.app678969;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final boolean keepWidthRatio;
    private final boolean keepHeightRatio;
    /**
     * Id of an ancestor whose size bounds this view; -1 when the attribute is absent, which turns
     * that step off.
     */
    private final int ratioViewId;
    /**
     * Factors applied to the ancestor's width and height; both default to 1, and when both are 1
     * the ancestor lookup is skipped.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioImageView,
                defStyle,
                0);

        // keepRatio is a bit set: bit 1 keeps the width ratio, bit 2 the height ratio, and 3 sets
        // both.
        keepWidthRatio = (ta.getInt(R.styleable.AspectRatioImageView_keepRatio, 0) & 1) == 1;
        keepHeightRatio = (ta.getInt(R.styleable.AspectRatioImageView_keepRatio, 0) & 2) == 2;

        ratioViewId = ta.getResourceId(R.styleable.AspectRatioImageView_ratioView, -1);
        widthRatio = ta.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        heightRatio = ta.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);

        // Recycle the TypedArray only after every attribute has been read into the final fields.
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes of the specs are used for the caps below; their modes are not checked.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();

        // Content space left after padding, e.g. an offered width of 400 with 16 + 16 padding
        // gives a cap of 368.
        double maxWidth = widthSize - horizontalPadding;
        double maxHeight = heightSize - verticalPadding;

        // See if we have a view to use as a base for measurements
        if (ratioViewId != -1 && (widthRatio != 1 || heightRatio != 1)) {
            // Walk up the parents until one has ratioViewId; the walk ends at the first match or
            // when no parent is left.
            View rootView = (View) getParent();
            while (rootView != null) {
                if (rootView.getId() == ratioViewId) {
                    final ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    if (params != null) {
                        // Use the layout size if set, else the measured size of the view
                        final double candidateMaxWidth;
                        final double candidateMaxHeight;
                        // A fixed layout size (above 0) wins; MATCH_PARENT and WRAP_CONTENT are
                        // negative, so those fall back to the ancestor's current measured size.
                        if (params.width > 0) {
                            candidateMaxWidth = (params.width * widthRatio) - horizontalPadding;
                        } else {
                            candidateMaxWidth = rootView.getMeasuredWidth() * widthRatio - horizontalPadding;
                        }

                        if (params.height > 0) {
                            candidateMaxHeight = (params.height * heightRatio) - verticalPadding;
                        } else {
                            candidateMaxHeight = rootView.getMeasuredHeight() * heightRatio - verticalPadding;
                        }

                        // A candidate only lowers a cap, and only when it is positive; e.g.
                        // ancestor height 600, heightRatio 0.5 and padding 20 give 280, which
                        // replaces a cap of 500 but not one of 250.
                        if (candidateMaxHeight > 0 && maxHeight > candidateMaxHeight)
                            maxHeight = candidateMaxHeight;

                        if (candidateMaxWidth > 0 && maxWidth > candidateMaxWidth)
                            maxWidth = candidateMaxWidth;

                    }
                    // Stop at the matching ancestor even when it has no layout params, so no
                    // higher view is checked.
                    break;
                }
                rootView = (View) rootView.getParent();
            }
        }

        final Drawable drawable = getDrawable();
        if (drawable != null) {
            // Both ratios: scale the drawable by the smaller of the two fit factors so that
            // neither side exceeds its cap. E.g. caps 368x500 and a 200x100 drawable give factors
            // 1.84 and 5, so 1.84 is used and the content becomes 368x184.
            if (keepWidthRatio && keepHeightRatio) {
                double drawableWidth = drawable.getIntrinsicWidth();
                double drawableHeight = drawable.getIntrinsicHeight();
                if (drawableWidth > 0 && drawableHeight > 0) {
                    final double scale = Math.min(Math.abs(maxWidth / drawableWidth), Math.abs(maxHeight / drawableHeight));
                    drawableWidth *= scale;
                    drawableHeight *= scale;
                    // Adding 0.5 before the int cast rounds to the nearest pixel; padding is added
                    // back so the content area equals the scaled drawable, and both specs are
                    // EXACTLY.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (drawableWidth + 0.5)) + horizontalPadding, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(((int) (drawableHeight + 0.5)) + verticalPadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (keepWidthRatio) {
                // Width only: the width spec passes through unchanged and the height follows from
                // the width cap, e.g. cap 368 with a 200x100 drawable gives 184 plus vertical
                // padding.
                final double drawableWidth = drawable.getIntrinsicWidth();
                if (drawableWidth > 0) {
                    final double drawableHeight = drawable.getIntrinsicHeight();
                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(((int) ((maxWidth * drawableHeight / drawableWidth) + 0.5)) + verticalPadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (keepHeightRatio) {
                // Height only: the height spec passes through and the width is the height cap
                // times the drawable's width over its height.
                final double drawableHeight = drawable.getIntrinsicHeight();
                if (drawableHeight > 0) {
                    final double drawableWidth = drawable.getIntrinsicWidth();
                    super.onMeasure(MeasureSpec.makeMeasureSpec(((int) ((drawableWidth * maxHeight / drawableHeight) + 0.5)) + horizontalPadding, MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                // Neither ratio bit is set, so the view measures like a plain ImageView.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            // With no drawable there is no ratio to keep.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}

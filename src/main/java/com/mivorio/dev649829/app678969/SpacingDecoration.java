/*
 * Gives each RecyclerView item a spacing of two density pixels on every side, and pads the
 * RecyclerView itself by the same amount.
 */
package com.mivorio.dev649829.app678969;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingDecoration(Context context) {
	    // Two dp rounded to the nearest pixel. At density 2.625 this is 5.25 + 0.5, cast down to
	    // 5.
	    this.spacing = (int)(context.getResources().getDisplayMetrics().density * 2 + 0.5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Once set, the left padding equals the spacing and later calls skip this. Turning off
        // clipToPadding lets items draw into that padding.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}

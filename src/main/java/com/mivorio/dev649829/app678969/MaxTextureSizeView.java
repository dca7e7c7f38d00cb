/*
 * Probe view that, on its first draw, copies the maximum bitmap size of the hardware canvas into
 * TextureLimits, then removes itself from its parent. Below API 14, or without hardware
 * acceleration, the limits keep their values, but the view still removes itself.
 */
package com.mivorio.dev649829.app678969;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View {
    public MaxTextureSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Record the hardware canvas limits once, then remove this view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
            }
        }
        ((ViewGroup) getParent()).removeView(this);
        setWillNotDraw(true);
    }
}

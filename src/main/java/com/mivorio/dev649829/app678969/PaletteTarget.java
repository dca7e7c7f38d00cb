/*
 * Glide target that hands a loaded Palette to a listener instead of drawing into a view. The
 * public constructor sets both dimensions to Integer.MIN_VALUE, the value the error message calls
 * Target#SIZE_ORIGINAL, which Util.isValidDimensions accepts. getSize therefore reports that size
 * to Glide. Clearing and failure only defer to BaseTarget.
 */
package com.mivorio.dev649829.app678969;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {
    /**
     * Package-private and not final, so it can be replaced or set to null. onResourceReady checks
     * for null before calling it.
     */
    PaletteListener listener;
    private final int width;
    private final int height;
    
    public PaletteTarget(PaletteListener listener) {
        this(listener, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteListener listener, int width, int height) {
        super();
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void getSize(SizeReadyCallback callback) {
        // Always passes for the public constructor, since both values are Integer.MIN_VALUE.
        if (!Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: "+this.width+" and height: "+this.height+", either provide dimensions in the constructor"
                            + " or call override()");
        }
        callback.onSizeReady(this.width, this.height);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation animation) {
        Palette palette = (Palette) resource;

        if (listener != null) {
            listener.onPaletteReady(palette);
        }
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        super.onLoadFailed(exception, drawable);
    }
}

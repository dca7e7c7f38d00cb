package com.mivorio.dev649829.app678969;

import android.graphics.drawable.Drawable;

/**
 * A Glide target that passes the decoded result to a listener and draws nothing.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a {
    PaletteListener listener;
    private final int width;
    private final int height;
    
    public PaletteTarget(PaletteListener listener) {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the source loads at its own size.
        this(listener, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteListener listener, int width, int height) {
        super();
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void a(com.bumptech.glide.f.b.g callback) {
        if (!com.bumptech.glide.h.h.a(this.width, this.height)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: "+this.width+" and height: "+this.height+", either provide dimensions in the constructor"
                            + " or call override()");
        }
        // Sizes are fixed at construction, so the callback always gets the same pair.
        callback.a(this.width, this.height);
    }

    @Override
    public void a(Object o, com.bumptech.glide.f.a.c animation) {
        android.support.v7.d.b palette = (android.support.v7.d.b) o;

        // listener is package-visible and may be null, and the result is then dropped.
        if (listener != null) {
            listener.onPaletteReady(palette);
        }
    }

    @Override
    public void a(Drawable drawable) {
        super.a(drawable);
    }

    @Override
    public void a(Exception exception, Drawable drawable) {
        super.a(exception, drawable);
    }
}

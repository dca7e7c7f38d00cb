/*
 * Delivers a loaded bitmap to a softly held image view, but only if the view still exists and its
 * string tag equals the expected tag, ignoring case. A view whose tag has changed or is not a
 * string keeps its current image.
 */
package com.mivorio.dev649829.app678969;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewBitmapCallback implements ImageLoader.ImageLoadCallback {
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public ImageViewBitmapCallback(ImageView view, String expectedTag) {
        this.viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
        ImageView view = viewRef.get();
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof String) {
                String tagString = (String)tag;
                boolean bUseThis = tagString.equalsIgnoreCase(expectedTag);
                if (bUseThis) {
                    view.setImageDrawable(bitmapDrawable);
                    // Clearing the tag makes any later delivery for the same expected tag a no-op
                    // until the tag is set again.
                    view.setTag(null);
                }
            }
        }
    }
}

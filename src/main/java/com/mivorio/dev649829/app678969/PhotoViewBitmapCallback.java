/*
 * Sets a loaded bitmap on a softly held PhotoView only while the view exists and its string tag
 * equals the expected tag, ignoring case. A null or non-string tag is left alone.
 */
package com.mivorio.dev649829.app678969;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewBitmapCallback implements ImageLoader.ImageLoadCallback {
    private final SoftReference<PhotoView> viewRef;
    private final String expectedTag;

    public PhotoViewBitmapCallback(PhotoView view, String expectedTag) {
        this.viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
        PhotoView view = viewRef.get();
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof String) {
                String tagString = (String)tag;
                boolean bUseThis = tagString.equalsIgnoreCase(expectedTag);
                if (bUseThis) {
                    view.setImageDrawable(bitmapDrawable);
                    // Clearing the tag turns any later delivery for the same tag into a no-op
                    // until the tag is set again.
                    view.setTag(null);
                }
            }
        }
    }
}

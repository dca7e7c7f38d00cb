/*
 * Static limits read by ImageLoader.decode; a value of 0 leaves that side unchecked.
 */
package com.mivorio.dev649829.app678969;

/**
 * The largest bitmap a hardware canvas draws, as recorded by MaxTextureSizeLinearLayout and
 * MaxTextureSizeView; 0 while not known.
 */
final class TextureLimits {
    static int maxBitmapWidth;
    static int maxBitmapHeight;

    private TextureLimits() {
    }
}

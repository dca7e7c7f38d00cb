package com.mivorio.dev649829.app678969;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Accepts two inputs. One is a zero marker byte followed by data for paletteDecoder. The other is
 * image data, from which a palette is built with the eight PaletteTargets.
 */
public class PaletteDecoder implements com.bumptech.glide.load.ResourceDecoder {
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder,
                          com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream)source, width, height);
    }

    @Override
    public String getId() {
        return PaletteDecoder.class.getSimpleName();
    }

    private com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decodePalette(
            InputStream inputStream, int width, int height) throws IOException {
        InputStream is = inputStream;
        // Peeking the first byte needs mark/reset, which buffering supplies.
        if (!is.markSupported()) {
            is = new BufferedInputStream(inputStream);
        }

        if (!is.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        is.mark(1);
        // 0 is the marker PaletteEncoder writes. Any other value, including -1 at end of stream,
        // counts as image data.
        boolean shouldDecompress = is.read() != 0;
        // Rewinds so bitmapDecoder sees the stream from its first byte.
        is.reset();

        com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> result;
        if (shouldDecompress) {
            // No palette magic byte: decode the bitmap and generate the palette from it.
            com.bumptech.glide.load.engine.Resource<Bitmap> resource = this.bitmapDecoder.decode(is, width, height);
            try {
                android.support.v7.graphics.Palette palette =
                        new android.support.v7.graphics.Palette.Builder(resource.get())
                                .clearTargets().addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND)
                                .addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH)
                                .addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH)
                                .addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH).generate();

                if (!Collections.unmodifiableList(palette.getSwatches()).isEmpty()) {
                    result = new SimpleResource<>(palette);
                } else {
                    // nothing found: generate again with the builder's list cleared
                    palette = createPaletteWithoutExclusions(resource.get());
                    result = new SimpleResource<>(palette);
                }
            } finally {
                // recycle() runs on the bitmap resource in every case, including when building throws.
                resource.recycle();
            }
        } else {
            // Consumes the marker so paletteDecoder starts at its own data.
            int magic = is.read();
            if (magic != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            result = this.paletteDecoder.decode(is, width, height);
        }

        return result;
    }

    /**
     * Same target chain as decodePalette, but the builder's filters are cleared before generate() runs.
     */
    private android.support.v7.graphics.Palette createPaletteWithoutExclusions(Bitmap bitmap) {
        android.support.v7.graphics.Palette.Builder builder =
                new android.support.v7.graphics.Palette.Builder(bitmap)
                        .clearTargets().addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH);
        builder.clearFilters();

        return builder.generate();
    }
}

/*
 * Decodes a Glide input stream into a Palette, choosing the path by the stream's first byte. A
 * zero byte is the marker PaletteEncoder writes; it is consumed and the rest goes to the wrapped
 * palette decoder. Any other first byte means image data: the bitmap decoder produces a bitmap,
 * and a palette over the eight PaletteTargets is generated from it. That palette is generated a
 * second time with filters cleared when it has no swatches. The bitmap resource is recycled once
 * generation ends.
 */
package com.mivorio.dev649829.app678969;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                          ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public Resource decode(Object source, int width, int height) throws IOException {
        // The source is cast to InputStream, so a source of any other type fails here with
        // ClassCastException.
        return decodePalette((InputStream)source, width, height);
    }

    @Override
    public String getId() {
        return PaletteDecoder.class.getSimpleName();
    }

    private Resource<Palette> decodePalette(
            InputStream inputStream, int width, int height) throws IOException {
        InputStream is = inputStream;
        // Peeking at the first byte needs mark and reset. Wrapping in BufferedInputStream provides
        // both when the raw stream lacks them.
        if (!is.markSupported()) {
            is = new BufferedInputStream(inputStream);
        }

        if (!is.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // A read-ahead limit of one byte covers the single peeked byte. reset() rewinds it so
        // either branch reads the stream from its start.
        is.mark(1);
        // An empty stream reads -1, which is not 0, so it takes the bitmap branch.
        boolean shouldDecompress = is.read() != 0;
        is.reset();

        Resource<Palette> result;
        if (shouldDecompress) {
            // No palette magic byte: decode the bitmap and generate the palette from it.
            Resource<Bitmap> resource = this.bitmapDecoder.decode(is, width, height);
            try {
                Palette palette =
                        new Palette.Builder(resource.get())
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
            // The peek already saw 0, so this read consumes the marker and the palette decoder
            // starts at the data after it.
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
    private Palette createPaletteWithoutExclusions(Bitmap bitmap) {
        Palette.Builder builder =
                new Palette.Builder(bitmap)
                        .clearTargets().addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH);
        builder.clearFilters();

        return builder.generate();
    }
}

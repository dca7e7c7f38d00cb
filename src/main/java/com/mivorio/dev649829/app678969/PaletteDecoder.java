package com.mivorio.dev649829.app678969;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Accepts two inputs. One is a zero marker byte followed by data for paletteDecoder. The other is
 * image data, from which a palette is built with the eight PaletteTargets.
 */
public class PaletteDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                          com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public com.bumptech.glide.load.b.l a(Object o, int width, int height) throws IOException {
        return decodePalette((InputStream)o, width, height);
    }

    @Override
    public String a() {
        return PaletteDecoder.class.getSimpleName();
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(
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

        com.bumptech.glide.load.b.l<android.support.v7.d.b> result;
        if (shouldDecompress) {
            // No palette magic byte: decode the bitmap and generate the palette from it.
            com.bumptech.glide.load.b.l<Bitmap> resource = this.bitmapDecoder.a(is, width, height);
            try {
                android.support.v7.d.b palette =
                        new android.support.v7.d.b.a(resource.a())
                                .a().a(PaletteTargets.FIRST).a(PaletteTargets.SECOND)
                                .a(PaletteTargets.THIRD).a(PaletteTargets.FOURTH)
                                .a(PaletteTargets.FIFTH).a(PaletteTargets.SIXTH)
                                .a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH).b();

                if (!Collections.unmodifiableList(palette.a).isEmpty()) {
                    result = new c_2<>(palette);
                } else {
                    // nothing found: generate again with the builder's list cleared
                    palette = createPaletteWithoutExclusions(resource.a());
                    result = new c_2<>(palette);
                }
            } finally {
                // c() runs on the bitmap resource in every case, including when building throws.
                resource.c();
            }
        } else {
            // Consumes the marker so paletteDecoder starts at its own data.
            int swatchType = is.read();
            if (swatchType != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            result = this.paletteDecoder.a(is, width, height);
        }

        return result;
    }

    /**
     * Same target chain as decodePalette, but builder.a is emptied before b() runs.
     */
    private android.support.v7.d.b createPaletteWithoutExclusions(Bitmap bitmap) {
        android.support.v7.d.b.a builder =
                new android.support.v7.d.b.a(bitmap)
                        .a().a(PaletteTargets.FIRST).a(PaletteTargets.SECOND)
                        .a(PaletteTargets.THIRD).a(PaletteTargets.FOURTH)
                        .a(PaletteTargets.FIFTH).a(PaletteTargets.SIXTH)
                        .a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH);
        builder.a.clear();

        return builder.b();
    }
}

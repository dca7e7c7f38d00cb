package com.mivorio.dev649829.app678969;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Prefixes the wrapped encoder's output with the zero byte PaletteDecoder checks for. Both classes
 * must agree on that byte.
 */
public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @Override
    public boolean encode(Object resource, OutputStream outputStream) {
        return writePalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) resource, outputStream);
    }

    @Override
    public String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    private boolean writePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> paletteResource,
                                 OutputStream outputStream) {
        // An IOException from either write yields false. Otherwise the wrapped encoder's result is
        // returned.
        boolean success = false;

        try {
            outputStream.write(0); // palette magic
            success = this.paletteEncoder.encode(paletteResource, outputStream);
        } catch (IOException e) {
        }

        return success;
    }
}

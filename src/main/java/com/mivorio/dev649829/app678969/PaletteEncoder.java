/*
 * Writes one zero byte ahead of the wrapped encoder's output. PaletteDecoder reads that byte to
 * tell a stored palette from image data, so this marker and that check must stay in step.
 */
package com.mivorio.dev649829.app678969;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @Override
    public boolean encode(Object resource, OutputStream outputStream) {
        return writePalette((Resource<Palette>) resource, outputStream);
    }

    @Override
    public String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    private boolean writePalette(Resource<Palette> paletteResource,
                                 OutputStream outputStream) {
        boolean success = false;

        // An IOException while writing the marker skips the wrapped encoder. The method then
        // returns false instead of throwing.
        try {
            outputStream.write(0); // palette magic
            success = this.paletteEncoder.encode(paletteResource, outputStream);
        } catch (IOException e) {
        }

        return success;
    }
}

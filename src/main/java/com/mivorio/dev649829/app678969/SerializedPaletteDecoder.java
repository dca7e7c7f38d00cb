package com.mivorio.dev649829.app678969;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads the PaletteHolder written by SerializedPaletteEncoder. Any other stream content fails.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder {

    @Override
    public com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream)source);
    }

    @Override
    public String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readPalette(InputStream inputStream) throws IOException {
        try {
            ObjectInputStream objectInput = new ObjectInputStream(inputStream);
            PaletteHolder holder = (PaletteHolder) objectInput.readObject();

            return new SimpleResource<>(holder.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }
}

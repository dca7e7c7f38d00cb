package com.mivorio.dev649829.app678969;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads the PaletteHolder written by SerializedPaletteEncoder. Any other stream content fails.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.e {

    @Override
    public com.bumptech.glide.load.b.l a(Object o, int width, int height) throws IOException {
        return readPalette((InputStream)o);
    }

    @Override
    public String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream inputStream) throws IOException {
        try {
            ObjectInputStream ais = new ObjectInputStream(inputStream);
            PaletteHolder palettePlus = (PaletteHolder) ais.readObject();

            return new c_2<>(palettePlus.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }
}

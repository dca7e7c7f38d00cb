/*
 * Reads a PaletteHolder from the stream by Java deserialization and returns its rebuilt palette as
 * a Glide resource. Width and height are ignored.
 */
package com.mivorio.dev649829.app678969;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder {

    @Override
    public Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream)source);
    }

    @Override
    public String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    private static Resource<Palette> readPalette(InputStream inputStream) throws IOException {
        // Any failure is rethrown as a single IOException, whether it is a ClassCastException
        // because the stream holds another object, or the holder's unknown-target IOException.
        try {
            ObjectInputStream objectInput = new ObjectInputStream(inputStream);
            PaletteHolder holder = (PaletteHolder) objectInput.readObject();

            return new SimpleResource<>(holder.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }
}

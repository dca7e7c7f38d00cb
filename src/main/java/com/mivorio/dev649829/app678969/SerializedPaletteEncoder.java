package com.mivorio.dev649829.app678969;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes the palette inside a PaletteHolder through Java serialization, which is the exact object
 * SerializedPaletteDecoder casts to.
 */
public class SerializedPaletteEncoder implements com.bumptech.glide.load.f {

    @Override
    public boolean a(Object o, OutputStream outputStream) {
        return writeSerializedPalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) o, outputStream);
    }

    @Override
    public String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    private static boolean writeSerializedPalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> paletteResource,
                                 OutputStream outputStream) {
        boolean success = false;

        try {
            PaletteHolder holder = new PaletteHolder(paletteResource.a());
            ObjectOutputStream os = new ObjectOutputStream(outputStream);
            os.writeObject(holder);
            // Pushes buffered object data into outputStream before success is reported. Any
            // IOException returns false.
            os.flush();

            success = true;
        } catch (IOException e) {
        }

        return success;
    }
}

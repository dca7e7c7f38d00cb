/*
 * Writes a palette to the stream as a Java-serialized PaletteHolder, the form
 * SerializedPaletteDecoder reads back.
 */
package com.mivorio.dev649829.app678969;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder {

    @Override
    public boolean encode(Object resource, OutputStream outputStream) {
        return writeSerializedPalette((Resource<Palette>) resource, outputStream);
    }

    @Override
    public String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    private static boolean writeSerializedPalette(Resource<Palette> paletteResource,
                                 OutputStream outputStream) {
        boolean success = false;

        try {
            PaletteHolder holder = new PaletteHolder(paletteResource.get());
            // The object stream is flushed but not closed, so the caller's stream stays open. The
            // flush pushes the buffered block data out before returning.
            ObjectOutputStream os = new ObjectOutputStream(outputStream);
            os.writeObject(holder);
            os.flush();

            // Reached only when both writing and flushing succeed. An IOException skips this line
            // and the method returns false without throwing.
            success = true;
        } catch (IOException e) {
        }

        return success;
    }
}

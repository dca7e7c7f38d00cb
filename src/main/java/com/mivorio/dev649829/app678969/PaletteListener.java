/*
 * Receives a Palette; PaletteTarget calls it when a load delivers one.
 */
package com.mivorio.dev649829.app678969;

import android.support.v7.graphics.Palette;

public interface PaletteListener {
    void onPaletteReady(Palette palette);
}

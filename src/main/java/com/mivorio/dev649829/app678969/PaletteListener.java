package com.mivorio.dev649829.app678969;

public interface PaletteListener {
    /**
     * Called by PaletteTarget with the decoded result.
     */
    void onPaletteReady(android.support.v7.graphics.Palette palette);
}

package com.mivorio.dev649829.app678969;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder for the palette value, shared by the serialized encoder and decoder.
 */
final class PaletteHolder implements Serializable {

    /**
     * Filled once at class load with the six library targets and the eight PaletteTargets, each
     * keyed by keyOf.
     */
    private final static Map<String, android.support.v7.d.c> swatchKeys = new HashMap<>();

    static {
        swatchKeys.put(keyOf(android.support.v7.d.c.b), android.support.v7.d.c.b);
        swatchKeys.put(keyOf(android.support.v7.d.c.a), android.support.v7.d.c.a);
        swatchKeys.put(keyOf(android.support.v7.d.c.c), android.support.v7.d.c.c);
        swatchKeys.put(keyOf(android.support.v7.d.c.e), android.support.v7.d.c.e);
        swatchKeys.put(keyOf(android.support.v7.d.c.f), android.support.v7.d.c.f);
        swatchKeys.put(keyOf(android.support.v7.d.c.d), android.support.v7.d.c.d);
        swatchKeys.put(keyOf(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchKeys.put(keyOf(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchKeys.put(keyOf(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchKeys.put(keyOf(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchKeys.put(keyOf(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchKeys.put(keyOf(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchKeys.put(keyOf(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchKeys.put(keyOf(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    android.support.v7.d.b palette;

    public PaletteHolder(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Joins j with entries of i, h and g in a fixed order, as "j_i2_i1_h0_h1_h2_i0_g0_g1_g2".
     * Targets with identical values share a key, and the later put replaces the earlier one.
     */
    private static String keyOf(android.support.v7.d.c c) {
        StringBuilder key = new StringBuilder();
        key.append(c.j);
        key.append("_").append(c.i[2]);
        key.append("_").append(c.i[1]);
        key.append("_").append(c.h[0]);
        key.append("_").append(c.h[1]);
        key.append("_").append(c.h[2]);
        key.append("_").append(c.i[0]);
        key.append("_").append(c.g[0]);
        key.append("_").append(c.g[1]);
        key.append("_").append(c.g[2]);
        return key.toString();
    }
}

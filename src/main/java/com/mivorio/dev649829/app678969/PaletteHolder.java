package com.mivorio.dev649829.app678969;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable holder for the palette value, shared by the serialized encoder and decoder.
 */
final class PaletteHolder implements Serializable {

    /**
     * Filled once at class load with the six library targets and the eight PaletteTargets, each
     * keyed by keyOf.
     */
    private final static Map<String, android.support.v7.graphics.Target> swatchKeys = new HashMap<>();

    static {
        swatchKeys.put(keyOf(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        swatchKeys.put(keyOf(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        swatchKeys.put(keyOf(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        swatchKeys.put(keyOf(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        swatchKeys.put(keyOf(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        swatchKeys.put(keyOf(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
        swatchKeys.put(keyOf(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchKeys.put(keyOf(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchKeys.put(keyOf(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchKeys.put(keyOf(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchKeys.put(keyOf(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchKeys.put(keyOf(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchKeys.put(keyOf(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchKeys.put(keyOf(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * The palette itself is not serializable: its swatches and the keys of its targets are
     * written instead, and the same palette is generated from them on reading.
     */
    transient android.support.v7.graphics.Palette palette;

    public PaletteHolder(android.support.v7.graphics.Palette palette) {
        this.palette = palette;
    }

    /**
     * Joins j with entries of i, h and g in a fixed order, as "j_i2_i1_h0_h1_h2_i0_g0_g1_g2".
     * Targets with identical values share a key, and the later put replaces the earlier one.
     */
    private static String keyOf(android.support.v7.graphics.Target c) {
        StringBuilder key = new StringBuilder();
        key.append(c.isExclusive());
        key.append("_").append(c.getPopulationWeight());
        key.append("_").append(c.getLightnessWeight());
        key.append("_").append(c.getMinimumLightness());
        key.append("_").append(c.getTargetLightness());
        key.append("_").append(c.getMaximumLightness());
        key.append("_").append(c.getSaturationWeight());
        key.append("_").append(c.getMinimumSaturation());
        key.append("_").append(c.getTargetSaturation());
        key.append("_").append(c.getMaximumSaturation());
        return key.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();

        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }

        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            out.writeUTF(keyOf(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        int swatchCount = in.readInt();
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            swatches.add(new android.support.v7.graphics.Palette.Swatch(in.readInt(), in.readInt()));
        }

        android.support.v7.graphics.Palette.Builder builder =
                new android.support.v7.graphics.Palette.Builder(swatches).clearTargets();
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            String key = in.readUTF();
            android.support.v7.graphics.Target target = swatchKeys.get(key);
            if (target == null) {
                throw new IOException("Unknown palette target " + key);
            }
            builder.addTarget(target);
        }
        palette = builder.generate();
    }
}

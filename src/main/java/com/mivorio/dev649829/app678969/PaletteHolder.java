/*
 * Makes a Palette serializable by writing its swatches as color/population pairs and its targets
 * as string keys. On reading, it rebuilds the palette from those swatches and the targets the keys
 * name. Only the six standard targets and the eight PaletteTargets constants can be restored,
 * because a key missing from the table fails the read with IOException. Counts, swatch ints and
 * keys must be read back in exactly the order they were written.
 */
package com.mivorio.dev649829.app678969;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PaletteHolder implements Serializable {

    /**
     * Filled once by the static block. After that it is only read, by readObject, to turn stored
     * keys back into target objects.
     */
    private final static Map<String, Target> targetsByKey = new HashMap<>();

    static {
        targetsByKey.put(keyOf(Target.VIBRANT), Target.VIBRANT);
        targetsByKey.put(keyOf(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        targetsByKey.put(keyOf(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        targetsByKey.put(keyOf(Target.MUTED), Target.MUTED);
        targetsByKey.put(keyOf(Target.DARK_MUTED), Target.DARK_MUTED);
        targetsByKey.put(keyOf(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        targetsByKey.put(keyOf(PaletteTargets.FIRST), PaletteTargets.FIRST);
        targetsByKey.put(keyOf(PaletteTargets.SECOND), PaletteTargets.SECOND);
        targetsByKey.put(keyOf(PaletteTargets.THIRD), PaletteTargets.THIRD);
        targetsByKey.put(keyOf(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        targetsByKey.put(keyOf(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        targetsByKey.put(keyOf(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        targetsByKey.put(keyOf(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        targetsByKey.put(keyOf(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * The palette itself is not serializable: its swatches and the keys of its targets are
     * written instead, and the same palette is generated from them on reading.
     */
    transient Palette palette;

    /**
     * Only stores the reference. writeObject throws NullPointerException if the palette is null.
     */
    public PaletteHolder(Palette palette) {
        this.palette = palette;
    }

    /**
     * Joins, with "_", whether the target is exclusive, its population and lightness weights, its
     * minimum, target and maximum lightness, its saturation weight and its minimum, target and
     * maximum saturation.
     * Targets with identical values share a key, and the later put replaces the earlier one.
     */
    private static String keyOf(Target target) {
        StringBuilder key = new StringBuilder();
        key.append(target.isExclusive());
        key.append("_").append(target.getPopulationWeight());
        key.append("_").append(target.getLightnessWeight());
        key.append("_").append(target.getMinimumLightness());
        key.append("_").append(target.getTargetLightness());
        key.append("_").append(target.getMaximumLightness());
        key.append("_").append(target.getSaturationWeight());
        key.append("_").append(target.getMinimumSaturation());
        key.append("_").append(target.getTargetSaturation());
        key.append("_").append(target.getMaximumSaturation());
        return key.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes no fields, since the palette is transient. It keeps the default layout so that
        // defaultReadObject in readObject lines up with it.
        out.defaultWriteObject();

        List<Palette.Swatch> swatches = palette.getSwatches();
        // Layout is the swatch count, then each swatch's RGB int and population int, then the
        // target count and one modified-UTF key per target. For example, two swatches write five
        // ints before the targets.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }

        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(keyOf(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        int swatchCount = in.readInt();
        List<Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            // Java evaluates arguments left to right, so the first int read is the RGB and the
            // second the population, matching the write order.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }

        // clearTargets drops the builder's default targets, so only the targets named in the
        // stream are added.
        Palette.Builder builder =
                new Palette.Builder(swatches).clearTargets();
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            String key = in.readUTF();
            Target target = targetsByKey.get(key);
            if (target == null) {
                throw new IOException("Unknown palette target " + key);
            }
            builder.addTarget(target);
        }
        // Generating from swatches instead of a bitmap reassigns each target's swatch using only
        // the stored swatches.
        palette = builder.generate();
    }
}

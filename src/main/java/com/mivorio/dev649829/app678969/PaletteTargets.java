/*
 * Builds the eight palette targets from one helper. All of them share the same weights and differ
 * only by lightness band and by a vibrant or muted saturation window.
 */
package com.mivorio.dev649829.app678969;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets: four lightness bands, each vibrant and muted. Their weights add up to 1,
 * so the palette's normalizing leaves them, and PaletteHolder's keys, unchanged.
 */
final class PaletteTargets {
    /**
     * The top band covers lightness 0.75 to 1 and aims at 0.85; each band below steps down by
     * about a quarter, and neighbouring bands share their edge values.
     */
    static final Target FIRST = create(0.75f, 0.85f, 1f, true);
    static final Target SECOND = create(0.75f, 0.85f, 1f, false);
    static final Target THIRD = create(0.5f, 0.62f, 0.75f, true);
    static final Target FOURTH = create(0.5f, 0.62f, 0.75f, false);
    static final Target FIFTH = create(0.25f, 0.38f, 0.5f, true);
    static final Target SIXTH = create(0.25f, 0.38f, 0.5f, false);
    static final Target SEVENTH = create(0f, 0.15f, 0.25f, true);
    static final Target EIGHTH = create(0f, 0.15f, 0.25f, false);

    private static Target create(float minLightness, float targetLightness, float maxLightness,
                                 boolean vibrant) {
        Target.Builder builder = new Target.Builder()
                .setMinimumLightness(minLightness)
                .setTargetLightness(targetLightness)
                .setMaximumLightness(maxLightness)
                .setSaturationWeight(0.25f)
                .setLightnessWeight(0.5f)
                .setPopulationWeight(0.25f);
        if (vibrant) {
            // Vibrant targets need a saturation of at least 0.35 and aim at full saturation.
            builder.setMinimumSaturation(0.35f).setTargetSaturation(1f);
        } else {
            // Muted targets allow a saturation of at most 0.4 and aim at 0.3, so the two windows
            // overlap between 0.35 and 0.4.
            builder.setTargetSaturation(0.3f).setMaximumSaturation(0.4f);
        }
        return builder.build();
    }

    private PaletteTargets() {
    }
}

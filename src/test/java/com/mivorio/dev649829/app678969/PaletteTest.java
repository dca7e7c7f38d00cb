/*
 * Robolectric tests of the palette pipeline. PaletteDecoder turns an image into a palette over the
 * eight PaletteTargets, PaletteEncoder stores a palette that decodes back unchanged, and a stream
 * with the mark but no palette fails cleanly. PaletteTarget passes results on and asks for a size;
 * the manifest's Glide module sets ARGB_8888. Native graphics mode draws and encodes real pixels,
 * so the palette sees actual colours. Each test gets its decoder from a fresh decoder() call,
 * backed by Glide's bitmap pool.
 */
package com.mivorio.dev649829.app678969;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.SizeReadyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    /**
     * The targets in the order the decoded palette is expected to list them.
     */
    private static final Target[] EIGHT = {PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD,
            PaletteTargets.FOURTH, PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH};

    private final Application application = RuntimeEnvironment.getApplication();

    /** A PNG of eight stripes: four lightness bands, each vibrant and muted. */
    private static byte[] stripes() {
        // Each band sits inside one target's range: 0.87 in 0.75–1, 0.62 in 0.5–0.75, 0.38 in
        // 0.25–0.5 and 0.15 in 0–0.25.
        float[] lightness = {0.87f, 0.62f, 0.38f, 0.15f};
        Bitmap bitmap = Bitmap.createBitmap(80, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < 8; i++) {
            // Even stripes have saturation 0.8, at least the vibrant minimum of 0.35; odd stripes
            // have 0.2, at most the muted maximum of 0.4.
            float saturation = i % 2 == 0 ? 0.8f : 0.2f;
            // All stripes share hue 200, and i / 2 picks the band, so stripes 0 and 1 get 0.87,
            // stripes 2 and 3 get 0.62, and so on.
            paint.setColor(ColorUtils.HSLToColor(new float[]{200, saturation, lightness[i / 2]}));
            // Eight 10-pixel stripes fill the 80-pixel width.
            canvas.drawRect(i * 10, 0, i * 10 + 10, 10, paint);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the drawn colours reach the decoder unchanged.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private PaletteDecoder decoder() {
        // One decoder reads both a stored palette and an image; the tests show a stored palette
        // begins with a 0 byte.
        return new PaletteDecoder(new SerializedPaletteDecoder(),
                new StreamBitmapDecoder(Glide.get(application).getBitmapPool(), DecodeFormat.PREFER_ARGB_8888));
    }

    private Palette decode(byte[] data) throws IOException {
        // 80 × 10 matches the stripes image; get unwraps the resource.
        return (Palette) decoder().decode(new ByteArrayInputStream(data), 80, 10).get();
    }

    @Test
    public void imageDecodesToAPaletteWhereEachTargetPicksItsOwnSwatch() throws IOException {
        Palette palette = decode(stripes());
        // The palette carries exactly these targets, in this order.
        assertArrayEquals(EIGHT, palette.getTargets().toArray());
        Set<Palette.Swatch> picked = new HashSet<>();
        for (Target target : EIGHT) {
            Palette.Swatch swatch = palette.getSwatchForTarget(target);
            float[] hsl = swatch.getHsl();
            // Each picked swatch lies inside its target's lightness and saturation windows.
            assertTrue(hsl[2] >= target.getMinimumLightness() && hsl[2] <= target.getMaximumLightness());
            assertTrue(hsl[1] >= target.getMinimumSaturation() && hsl[1] <= target.getMaximumSaturation());
            picked.add(swatch);
        }
        // Eight distinct swatches mean that each target picked its own stripe.
        assertEquals(8, picked.size());
    }

    @Test
    public void storedPaletteComesBackWithTheSameSwatches() throws IOException {
        Palette palette = decode(stripes());
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // SimpleResource wraps the palette in the resource the encoder takes; true means it was
        // written.
        assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), stored));
        // A leading 0 is the mark the decoder looks for.
        assertEquals(0, stored.toByteArray()[0]);

        // The same decoder reads the stored bytes back.
        Palette restored = decode(stored.toByteArray());
        assertEquals(palette.getSwatches(), restored.getSwatches());
        assertEquals(palette.getTargets(), restored.getTargets());
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), restored.getSwatchForTarget(target));
        }
    }

    @Test
    public void markedStreamThatHoldsNoPaletteFails() {
        try {
            // The stream has the mark but no readable palette after it.
            decode(new byte[]{0, 1, 2, 3});
            fail();
        } catch (IOException e) {
            // The failure surfaces as this IOException rather than a crash.
            assertEquals("Cannot read palette", e.getMessage());
        }
    }

    @Test
    public void paletteTargetHandsTheResultOnAndAsksForTheOriginalSize() throws Exception {
        final Palette[] received = new Palette[1];
        PaletteTarget target = new PaletteTarget(new PaletteListener() {
            @Override
            public void onPaletteReady(Palette palette) {
                received[0] = palette;
            }
        });
        // A blank 4 × 4 bitmap, only to have a palette instance to pass on.
        Palette palette = Palette.from(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).generate();
        target.onResourceReady(palette, null);
        assertSame(palette, received[0]);

        final int[] size = new int[2];
        SizeReadyCallback callback = new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                size[0] = width;
                size[1] = height;
            }
        };
        // By default the target asks for SIZE_ORIGINAL on both sides, so nothing is scaled.
        target.getSize(callback);
        assertArrayEquals(new int[]{com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                com.bumptech.glide.request.target.Target.SIZE_ORIGINAL}, size);

        // The sized constructor is private, so it is reached through reflection.
        Constructor<PaletteTarget> sized = PaletteTarget.class.getDeclaredConstructor(PaletteListener.class, int.class, int.class);
        sized.setAccessible(true);
        try {
            // A width of 0 is rejected when the size is requested.
            sized.newInstance(null, 0, 10).getSize(callback);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void glideFindsTheModuleInTheManifestAndItAsksForArgb8888() throws Exception {
        // ManifestParser reads the module declared in the manifest's meta-data; exactly one is
        // expected.
        List<GlideModule> modules = new ManifestParser(application).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);

        GlideBuilder builder = new GlideBuilder(application);
        modules.get(0).applyOptions(application, builder);
        // The builder has no getter, so its private decodeFormat field is read through reflection.
        Field decodeFormat = GlideBuilder.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        // PREFER_ARGB_8888 keeps 8 bits per channel instead of the RGB_565 alternative.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(builder));
    }
}

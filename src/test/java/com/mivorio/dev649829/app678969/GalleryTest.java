/*
 * Robolectric tests of the gallery grid, tap-to-open, ImageLoader's texture-limit sampling and the
 * interstitial's four timings. startGallery runs the gallery through its full lifecycle and waits
 * through StartApp.awaitThumbnails before any assertion reads the grid. Decoding runs on a
 * background pool, so the loader test polls while draining the main looper. The interstitial test
 * calls onAdShown and onAdClosed by hand to walk each timing.
 */
package com.mivorio.dev649829.app678969;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The asset folder holding the index's files; the loader keys its cache by full path, so
     * FOLDER plus a name matches the grid's keys.
     */
    private static final String FOLDER = "Gallery107114/gallery_678969_649829_107114/";

    private Gallery107114 gallery;
    private RecyclerView grid;

    private void startGallery() throws InterruptedException {
        gallery = Robolectric.buildActivity(Gallery107114.class).setup().get();
        grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        // The wait must succeed, or the grid's cells could still be empty.
        assertTrue(StartApp.awaitThumbnails(gallery.getWindow().getDecorView(), grid));
    }

    @Test
    public void gridShowsEachIndexedPhotoThroughTheLoader() throws InterruptedException {
        startGallery();
        String[] index = gallery.getResources().getStringArray(R.array.Gallery107114_photo_index_files);
        assertEquals(index.length, grid.getAdapter().getItemCount());
        // Every item is laid out as a child, so the whole index fits in the test window.
        assertEquals(index.length, grid.getChildCount());
        for (int i = 0; i < index.length; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Each photo is cached by now, so loadImage returns its drawable and never needs the
            // null callback; assertSame proves the grid holds the very same object.
            assertSame(ImageLoader.getInstance(gallery).loadImage(FOLDER + index[i], null), thumbnail.getDrawable());
            // A null tag means the load for that cell has finished.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void tapOpensTheViewerAtThatPosition() throws InterruptedException {
        startGallery();
        // Taps the third cell, position 2.
        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery107114_Content.class.getName(), intent.getComponent().getClassName());
        // The position travels as index_position; the default of -1 would show the extra was
        // missing.
        assertEquals(2, intent.getIntExtra("index_position", -1));
    }

    @Test
    public void loaderKeepsDecodedPhotosWithinTheTextureLimits() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Gallery107114.class).get();
        // A one-slot array lets the anonymous callback hand back its result.
        final BitmapDrawable[] loaded = new BitmapDrawable[1];
        // Only the width is limited; the height stays 0 and is not checked.
        TextureLimits.maxBitmapWidth = 200;
        try {
            // A null result shows the photo was not cached, so a decode has started.
            assertNull(ImageLoader.getInstance(activity).loadImage(FOLDER + "photo_1.jpg",
                    new ImageLoader.ImageLoadCallback() {
                        @Override
                        public void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
                            loaded[0] = bitmapDrawable;
                        }
                    }));
            // Polls for up to 500 × 10 ms, about 5 seconds, draining the main looper each time so
            // the posted callback can run.
            for (int tries = 0; tries < 500 && loaded[0] == null; tries++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            // Reset in finally, so later tests decode at full size.
            TextureLimits.maxBitmapWidth = 0;
        }
        // 120 × 90 fits within the 200-pixel width limit.
        assertEquals(120, loaded[0].getBitmap().getWidth());
        assertEquals(90, loaded[0].getBitmap().getHeight());
    }

    /** An interstitial whose type and loaded state the test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        final int type;
        final boolean loaded;

        Interstitial(int type, boolean loaded) {
            this.type = type;
            this.loaded = loaded;
        }

        @Override protected int getInterstitialType() { return type; }
        /**
         * canShowAt and isReady always pass, so only the type and the loaded state vary.
         */
        @Override protected boolean canShowAt(Activity activity) { return true; }
        @Override protected boolean isReady() { return true; }
        @Override protected boolean isLoaded() { return loaded; }
    }

    @Test
    public void interstitialRunsItsActionOnceAtThePointItsTypeChooses() {
        int[] types = {InterstitialType.RUN_BEFORE_SHOW, InterstitialType.RUN_AFTER_SHOW,
                InterstitialType.RUN_ON_OPEN, InterstitialType.RUN_ON_CLOSE};
        for (int type : types) {
            for (boolean loaded : new boolean[]{false, true}) {
                final int[] runs = new int[1];
                Interstitial interstitial = new Interstitial(type, loaded);
                // show reports whether an ad was loaded.
                assertEquals(loaded, interstitial.show(new Runnable() {
                    @Override
                    public void run() {
                        runs[0]++;
                    }
                }));
                String which = "type " + type + (loaded ? ", loaded" : ", none loaded");
                // Only a loaded ad with RUN_ON_OPEN or RUN_ON_CLOSE defers the action. For
                // example, type 3 loaded counts 0, 0, then 1 across show, onAdShown and
                // onAdClosed; type 2 loaded counts 0, 1, 1; every other case counts 1, 1, 1.
                boolean waits = loaded && (type == InterstitialType.RUN_ON_OPEN || type == InterstitialType.RUN_ON_CLOSE);
                assertEquals(which, waits ? 0 : 1, runs[0]);
                // The events are sent even when no ad was loaded, to check that they never run the
                // action a second time.
                interstitial.onAdShown();
                assertEquals(which, waits && type == InterstitialType.RUN_ON_CLOSE ? 0 : 1, runs[0]);
                interstitial.onAdClosed();
                // Exactly one run in all eight cases.
                assertEquals(which, 1, runs[0]);
            }
        }
    }
}

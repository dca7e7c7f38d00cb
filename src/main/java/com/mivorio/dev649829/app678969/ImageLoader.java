/*
 * Supplies asset photos to views. loadImage answers from an LRU cache sized in bytes; on a miss it
 * decodes on AsyncTask's shared pool, then caches the drawable and hands it to the callback on the
 * main thread. decode reads only the bounds first, picks a power-of-two sample size against
 * TextureLimits, then decodes again from a fresh stream. One loader is kept per application
 * context; a different context replaces it and drops its cache.
 */
package com.mivorio.dev649829.app678969;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bundled photos from the assets off the main thread and keeps them in a memory cache.
 */
public final class ImageLoader {

    public interface ImageLoadCallback {
        /**
         * Called on the main thread with the decoded photo.
         */
        void onBitmapLoaded(BitmapDrawable bitmapDrawable);
    }

    private static ImageLoader instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(Context context) {
        this.context = context;
        // An eighth of the heap, counted in bytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // This compares the contexts by identity, so a new application context gets a fresh loader
        // with an empty cache.
        if (instance == null || instance.context != appContext) {
            instance = new ImageLoader(appContext);
        }
        return instance;
    }

    /**
     * Returns the cached photo, or null after starting to decode it; the callback then gets it.
     */
    public BitmapDrawable loadImage(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }

        // Two calls for the same path made before the first decode finishes both decode, and the
        // later put replaces the earlier entry.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = decode(assetPath);
                } catch (IOException e) {
                    Log.w("ImageLoader", "Cannot read " + assetPath, e);
                    return;
                }
                if (bitmap == null) {
                    Log.w("ImageLoader", "Cannot decode " + assetPath);
                    return;
                }

                // The cache write and the callback both run on the main thread, so a callback may
                // touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Built with the app's resources, so the drawable's density follows the
                        // screen's.
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cache.put(assetPath, drawable);
                        callback.onBitmapLoaded(drawable);
                    }
                });
            }
        });
        // The callback is used only on this miss path; a cache hit never calls it.
        return null;
    }

    /**
     * Halves the decoded size until it fits the texture limits, where those are known.
     */
    private Bitmap decode(String assetPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // When both limits are 0 there is no bounds pass, and the photo is decoded once at full
        // size.
        if (TextureLimits.maxBitmapWidth > 0 || TextureLimits.maxBitmapHeight > 0) {
            options.inJustDecodeBounds = true;
            // This bounds-only pass returns no bitmap but fills outWidth and outHeight for the
            // loop below.
            decode(assetPath, options);
            options.inJustDecodeBounds = false;

            options.inSampleSize = 1;
            // Example: a 1000-pixel-wide photo against a width limit of 200 gives 1000, 500, 250
            // and then 125, stopping at inSampleSize 8. Only a positive limit is checked, and the
            // division is integer.
            while ((TextureLimits.maxBitmapWidth > 0 && options.outWidth / options.inSampleSize > TextureLimits.maxBitmapWidth)
                    || (TextureLimits.maxBitmapHeight > 0 && options.outHeight / options.inSampleSize > TextureLimits.maxBitmapHeight)) {
                options.inSampleSize *= 2;
            }
        }
        return decode(assetPath, options);
    }

    private Bitmap decode(String assetPath, BitmapFactory.Options options) throws IOException {
        // Each call opens a fresh stream, because the bounds pass has already read through the
        // first one.
        InputStream in = context.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // The stream is closed even when decoding throws.
            in.close();
        }
    }
}

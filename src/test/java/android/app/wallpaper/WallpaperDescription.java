// Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its method
// signatures. The Android 15 classes the app runs on here lack it, and without it WallpaperManager
// cannot load under Robolectric. Nothing calls it.
package android.app.wallpaper;

/**
 * Only needs to exist under this exact package and name, so the shadow's signatures resolve when
 * loaded.
 */
public final class WallpaperDescription {
}

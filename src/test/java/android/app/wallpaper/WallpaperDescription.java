package android.app.wallpaper;

/**
 * Test host shim: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the SDK 35 jar it
 * runs on lacks, so WallpaperManager can't load without it.
 */
public final class WallpaperDescription {
}

// Stand-in for Android 16's WallpaperDescription, which the SDK 35 that Robolectric runs here lacks:
// Robolectric 4.18.1's WallpaperManager shadow names it, and can't load without it. Tests only.
package android.app.wallpaper;

public final class WallpaperDescription {
}

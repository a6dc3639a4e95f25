// Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its methods, so on SDK 35
// WallpaperManager cannot be shadowed without it. An empty stand-in on the test class path.
package android.app.wallpaper;

public final class WallpaperDescription {
}

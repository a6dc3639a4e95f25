/*
 * Tests the image and video viewers and the window services behind their buttons. Each case writes
 * its media into a local BackendServer, builds a viewer from an intent with the item list and
 * position, and taps a button on page 0. It then builds by hand the service or activity the app
 * started, because Robolectric only records those starts. Robolectric shadows answer for the
 * decoder, WallpaperManager, WindowManager, the overlay setting and permissions. setUp grants
 * storage and overlay rights and makes every MediaPlayer report a picture. tearDown releases the
 * static Jzvd player and stops the backend.
 */
package com.hh.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.blankj.utilcode.util.SizeUtils;
import com.dingmouren.videowallpaper.VideoWallpaper;
import com.hh.wallpaper.a.HomeSplashActivity;
import com.hh.wallpaper.activity.*;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.server.BackendServer;
import com.hh.wallpaper.service.FloatWindowService;
import com.hh.wallpaper.service.LockScreenWindowService;
import com.hh.wallpaper.widget.MyVideoPlayer;
import com.hh.wallpaper.window.VideoTextureWindow;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jzvd.Jzvd;

/** The image and video viewers, their pages' buttons (transparent 0, desktop 1, lock screen 2), FloatWindowService. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Both storage permissions, used together to grant, to deny and as the permissions of a
     * request result.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    final Application app = TestSupport.app();
    /**
     * Filled by the create listener; playing() expects exactly one entry, so a case creates at
     * most one player before it checks.
     */
    final List<MediaPlayer> players = new ArrayList<>();
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
        shadowOf(app).grantPermissions(STORAGE);
        // Overlay permission is on by default; single cases turn it off.
        ShadowSettings.setCanDrawOverlays(true);
        // the host's decoder: every file plays and shows its picture (MEDIA_INFO_VIDEO_RENDERING_START)
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            // Every file reports a duration of 600000 ms and no preparation delay, plus info code
            // 3 with extra 0 at 1 ms.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600000, 0);
            info.scheduleInfoAtOffset(1, 3, 0);
            return info;
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        // Releases the static current player, so a Jzvd from this case is not CURRENT_JZVD in the
        // next one.
        Jzvd.releaseAllVideos();
        server.stop();
    }

    /** An item as a category lists it (mediaType 0 video, 1 image), its files on the backend. */
    MediaDetailsInfo item(int mediaType, String name) throws Exception {
        String type = mediaType == 0 ? "1" : "2";
        // Videos (mediaType 0) go under folder "1" and images under "2"; each item gets a 90 by
        // 160 cover in 0x3366CC and an mp4 whose bytes are the name.
        BackendServer.writePng(server.getDataDir(), type, name + ".png", 90, 160, 0x3366CC);
        BackendServer.writeMedia(server.getDataDir(), type, name + ".mp4", name.getBytes());
        MediaDetailsInfo info = new MediaDetailsInfo();
        info.setName(name);
        info.setMediaType(mediaType);
        info.setCoverImagePath(BackendServer.BIZHI_BASE + "files/" + type + "/" + name + ".png");
        // For item(0, "v") the cover is BIZHI_BASE + "files/1/v.png" and the media URL ends in
        // "files/1/v.mp4"; for item(1, "a") both point at "files/2/a.png".
        info.setImgUrl(info.getCoverImagePath().replace(".png", mediaType == 0 ? ".mp4" : ".png"));
        return info;
    }

    <T extends Activity> ActivityController<T> viewer(Class<T> cls, int position, MediaDetailsInfo... items) {
        // The viewer reads the item list from "videos" and the page to open from "position".
        return Robolectric.buildActivity(cls, new Intent(app, cls)
                .putExtra("videos", new ArrayList<>(Arrays.asList(items))).putExtra("position", position)).setup();
    }

    static View page(Activity activity, int position) {
        RecyclerView.LayoutManager pager = ((RecyclerView) activity.findViewById(R.id.rv_page2)).getLayoutManager();
        // Waits until the pager has laid out that position, then requires it to be the first
        // visible item, which shows the viewer opened there.
        TestSupport.waitFor(() -> pager.findViewByPosition(position) != null);
        assertEquals(position, ((LinearLayoutManager) pager).findFirstVisibleItemPosition());
        return pager.findViewByPosition(position);
    }

    static void click(Activity activity, int button) {
        // Buttons are always tapped on page 0, so callers open the viewer at position 0.
        page(activity, 0).findViewById(button).performClick();
    }

    /** What the host does once a TextureView is drawn: hands it its surface. */
    static void giveSurface(View textureView) {
        ((TextureView) textureView).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);
    }

    /** What the host does once a TextureView goes away: takes its surface back. */
    static void takeSurface(TextureView.SurfaceTextureListener listener) {
        listener.onSurfaceTextureDestroyed(new SurfaceTexture(0));
    }

    boolean playing(String path) {
        // True only when exactly one player exists, it is playing, and its data source is that
        // path.
        return TestSupport.waitFor(() -> players.size() == 1 && players.get(0).isPlaying())
                && shadowOf(players.get(0)).getDataSource().equals(DataSource.toDataSource(path));
    }

    static boolean toasted(String text) {
        return TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    Intent startedService() {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the last polled intent; null after ten seconds
        // means no service was started.
        TestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        return started[0];
    }

    /** The last activity of that class the app started since the last look, null if none. */
    Intent started(Class<?> cls) {
        // Runs the tasks due now first, so that starts made by posted work such as broadcast
        // receivers are recorded.
        idleFor(0);
        Intent found = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Drains every recorded start and keeps the last match; the others are consumed and no
            // later look sees them.
            found = next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName()) ? next : found;
        }
        return found;
    }

    /** The views shown over other apps through the WindowManager. */
    static List<View> windows() {
        List<View> views = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(TestSupport.app().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            // Only overlay windows count; views added with other window types are left out.
            if (params(view).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                views.add(view);
            }
        }
        return views;
    }

    static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void imageViewerOpensAtTheTappedPageWithItsImageAndTitle() throws Exception {
        // Opened at position 2 of three images, the page shows the third title, "c".
        Activity activity = viewer(ImageDetailsActivity.class, 2, item(1, "a"), item(1, "b"), item(1, "c")).get();
        View page = page(activity, 2);
        assertEquals("c", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        ImageView image = page.findViewById(R.id.imageView);
        // The image arrives through Glide from the backend, so it is waited for.
        assertTrue("Glide shows the image", TestSupport.waitFor(() -> image.getDrawable() != null));
        page.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoViewerPlaysThePageAtThePositionPausesAndSwitchesOnSettle() throws Exception {
        MediaDetailsInfo a = item(0, "a");
        MediaDetailsInfo b = item(0, "b");
        ActivityController<VideoDetailsActivity> controller = viewer(VideoDetailsActivity.class, 1, a, b);
        MyVideoPlayer second = page(controller.get(), 1).findViewById(R.id.mp_video);
        // The opening page's player becomes Jzvd's static current player and points at that item's
        // mp4.
        assertSame(second, Jzvd.CURRENT_JZVD);
        assertEquals(b.getImgUrl(), second.jzDataSource.getCurrentUrl());
        assertTrue("the cover is the thumbnail", TestSupport.waitFor(() -> second.thumbImageView.getDrawable() != null));
        // Playback begins only once the texture has a surface, after which the provider reports
        // the first frame.
        giveSurface(second.textureView);
        assertTrue(TestSupport.waitFor(() -> second.state == Jzvd.STATE_PLAYING));
        controller.pause();
        assertEquals(Jzvd.STATE_PAUSE, second.state);
        controller.resume();

        ImageView icon = second.findViewById(R.id.iv_start);
        // The touch area leaves the player playing and the start button pauses it; each icon is
        // checked by the resource its background was created from.
        second.findViewById(R.id.rl_touch_help).performClick();
        assertEquals(Jzvd.STATE_PLAYING, second.state);
        assertEquals(R.mipmap.video_play_parse, shadowOf(icon.getBackground()).getCreatedFromResId());
        second.findViewById(R.id.ll_start).performClick();
        assertEquals(Jzvd.STATE_PAUSE, second.state);
        assertEquals(R.mipmap.stop, shadowOf(icon.getBackground()).getCreatedFromResId());

        ((RecyclerView) controller.get().findViewById(R.id.rv_page2)).smoothScrollToPosition(0);
        assertTrue(TestSupport.waitFor(() -> Jzvd.CURRENT_JZVD != second));
        MyVideoPlayer first = page(controller.get(), 0).findViewById(R.id.mp_video);
        assertSame(first, Jzvd.CURRENT_JZVD);
        assertEquals(a.getImgUrl(), first.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, first.state);
        assertEquals(Jzvd.STATE_NORMAL, second.state);
    }

    @Test
    public void imageButtonsSetTheDownloadedBitmapOrFloatItByGlide() throws Exception {
        // both names end in the same 18 characters, the part the downloaded file is named by
        Activity activity = viewer(ImageDetailsActivity.class, 0, item(1, "spring_wallpaper_hd_1080x1920")).get();
        ShadowWallpaperManager manager = shadowOf(WallpaperManager.getInstance(activity));
        // The lock-screen button sets only the lock bitmap, 90 pixels wide as written; the system
        // slot stays empty.
        click(activity, R.id.ll_lockScreen);
        assertTrue(toasted("设置锁屏成功！"));
        assertEquals(90, manager.getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
        assertNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM));
        click(activity, R.id.ll_desktop);
        assertTrue(toasted("设置壁纸成功！"));
        assertEquals(160, manager.getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
        // The opaque 0x3366CC PNG reads back as 0xFF3366CC.
        assertEquals(0xFF3366CC, manager.getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        MediaDetailsInfo autumn = item(1, "autumn_wallpaper_hd_1080x1920");
        // The second item's PNG is rewritten in 0xCC6633 after item() wrote it. Waiting for that
        // colour on the wallpaper shows the download replaced the earlier file that shares its
        // name part.
        BackendServer.writePng(server.getDataDir(), "2", "autumn_wallpaper_hd_1080x1920.png", 90, 160, 0xCC6633);
        click(viewer(ImageDetailsActivity.class, 0, autumn).get(), R.id.ll_desktop);
        assertTrue(TestSupport.waitFor(() -> manager.getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0) == 0xFFCC6633));

        click(activity, R.id.ll_transparent);
        // The transparent button starts FloatWindowService; built from that intent, its overlay
        // shows the image through Glide.
        Robolectric.buildService(FloatWindowService.class, startedService()).create().startCommand(0, 1);
        ImageView image = windows().get(0).findViewById(R.id.imageView);
        assertTrue(TestSupport.waitFor(() -> image.getDrawable() != null));
        Activity settings = Robolectric.buildActivity(TransparentSettingActivity.class, started(TransparentSettingActivity.class)).setup().get();
        // For an image, the settings screen hides the volume row.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_volume).getVisibility());
    }

    @Test
    public void videoDesktopHandsTheDownloadedFileToTheLiveWallpaper() throws Exception {
        click(viewer(VideoDetailsActivity.class, 0, item(0, "v")).get(), R.id.ll_desktop);
        String[] path = new String[1];
        // The desktop button saves the downloaded file's path under KEY_PATH in VideoWallpaper's
        // preferences; that file holds the bytes item() wrote, "v".
        assertTrue(TestSupport.waitFor(() -> (path[0] = app.getSharedPreferences(
                VideoWallpaper.PREFS_NAME, Context.MODE_PRIVATE).getString(VideoWallpaper.KEY_PATH, null)) != null));
        assertArrayEquals("v".getBytes(), Files.readAllBytes(new File(path[0]).toPath()));
    }

    @Test
    public void aFailedDownloadToastsAndSetsNothing() throws Exception {
        MediaDetailsInfo image = item(1, "a");
        // Pointing the URL at a file the backend lacks makes the download fail.
        image.setImgUrl(image.getImgUrl().replace("a.png", "missing.png"));
        click(viewer(ImageDetailsActivity.class, 0, image).get(), R.id.ll_desktop);
        assertTrue(toasted("图片下载失败"));

        MediaDetailsInfo video = item(0, "v");
        video.setImgUrl(video.getImgUrl().replace("v.mp4", "missing.mp4"));
        click(viewer(VideoDetailsActivity.class, 0, video).get(), R.id.ll_transparent);
        assertTrue(toasted("视频下载失败"));
        // A failed video download starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void storageThenOverlayPermissionAreAskedFirst() throws Exception {
        for (Class<? extends Activity> cls : Arrays.asList(ImageDetailsActivity.class, VideoDetailsActivity.class)) {
            // Storage is denied again each round, because the previous round ends with it granted.
            shadowOf(app).denyPermissions(STORAGE);
            Activity activity = viewer(cls, 0, item(cls == VideoDetailsActivity.class ? 0 : 1, "a")).get();
            click(activity, R.id.ll_desktop);
            // The storage request uses request code 0; answering it with two denials (-1) shows a
            // toast and nothing more.
            assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
            activity.onRequestPermissionsResult(0, STORAGE, new int[]{-1, -1});
            assertEquals("获取权限失败，请允许存储权限后再试", ShadowToast.getTextOfLatestToast());

            shadowOf(app).grantPermissions(STORAGE);
            // With storage granted but overlays off, the overlay settings screen is opened for a
            // result.
            ShadowSettings.setCanDrawOverlays(false);
            click(activity, R.id.ll_desktop);
            assertEquals("请打开悬浮窗权限", ShadowToast.getTextOfLatestToast());
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

            // the vivo ROM claims the permission while the app is in front: asked all the same
            ShadowSettings.setCanDrawOverlays(true);
            // For this manufacturer the overlay settings are opened even though the permission
            // reads as granted, with request code 1001.
            ShadowBuild.setManufacturer("vivo");
            click(activity, R.id.ll_desktop);
            assertEquals(1001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        }
    }

    @Test
    public void transparentVideoFloatsOverEverythingAndItsSettingsControlIt() throws Exception {
        click(viewer(VideoDetailsActivity.class, 0, item(0, "v")).get(), R.id.ll_transparent);
        Intent start = startedService();
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class, start).create().startCommand(0, 1);
        View window = windows().get(0);
        giveSurface(window.findViewById(R.id.videoView));
        // The service's start intent carries the downloaded path; the single player plays that
        // path, looping, with left volume 0.
        assertTrue(playing(start.getStringExtra("path")));
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertTrue(players.get(0).isLooping());
        assertEquals("muted", 0f, player.getLeftVolume(), 0);

        Activity settings = Robolectric.buildActivity(TransparentSettingActivity.class, started(TransparentSettingActivity.class)).setup().get();
        SeekBar alpha = settings.findViewById(R.id.sb_transparent);
        // Progress 60 gives window alpha 0.6, while 5 gives 0.1 rather than 0.05.
        alpha.setProgress(60);
        // Runs the looper so that what the seek bar sends reaches the window.
        idleFor(0);
        assertEquals(0.6f, window.getAlpha(), 0.001);
        alpha.setProgress(5);
        idleFor(0);
        assertEquals(0.1f, window.getAlpha(), 0.001);
        ((SeekBar) settings.findViewById(R.id.sb_volume)).setProgress(40);
        idleFor(0);
        // Volume progress 40 reaches the player as 0.4.
        assertEquals(0.4f, player.getRightVolume(), 0.001);

        // The settings button closes only the settings screen; the service keeps running.
        settings.findViewById(R.id.tv_setting).performClick();
        assertTrue(settings.isFinishing());
        assertNull(shadowOf(app).getNextStoppedService());
        // Back from settings stops FloatWindowService, and destroying the service removes its
        // overlay.
        settings.onBackPressed();
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void videoLockScreenOpensTheVideoWhenTheScreenComesOnLocked() throws Exception {
        click(viewer(VideoDetailsActivity.class, 0, item(0, "v")).get(), R.id.ll_lockScreen);
        assertTrue(toasted("设置锁屏成功！"));
        Intent start = startedService();
        assertEquals(LockScreenWindowService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(LockScreenWindowService.class, start).create().startCommand(0, 1);
        // Puts the keyguard in restricted input mode, so the screen counts as locked.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // A screen-on with no screen-off before it opens nothing.
        assertNull("no screen-off before", started(FloatActivity.class));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Off and then on while locked starts FloatActivity for the video, with mediaType 0.
        Intent shown = started(FloatActivity.class);
        assertEquals(0, shown.getIntExtra("mediaType", -1));

        Activity activity = Robolectric.buildActivity(FloatActivity.class, shown).setup().get();
        View video = activity.findViewById(R.id.videoView);
        giveSurface(video);
        assertTrue(playing(start.getStringExtra("path")));
        // A horizontal drag from x 600 to 100 over 40 ms is a fling left, and it finishes the
        // activity.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, 500, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 400, 500, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100, 500, 0));
        assertTrue("a fling left closes it", activity.isFinishing());

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // After the user unlocks, a screen-on opens nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertNull("unlocking resets", started(FloatActivity.class));
    }

    @Test
    public void videoSurfacesWithoutAPlayerCloseWithoutACrash() {
        // Each step gives a surface to a video window that has no player, or takes it back; the
        // case passes when nothing throws.
        Activity viewer = Robolectric.buildActivity(FloatActivity.class, new Intent(app, FloatActivity.class).putExtra("mediaType", 0)).setup().get();
        giveSurface(viewer.findViewById(R.id.videoView));
        // FloatActivity is itself the surface listener of its video view.
        takeSurface((FloatActivity) viewer);

        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class, new Intent(app, FloatWindowService.class)
                .setAction("action_full_screen_touch_disable").putExtra("mediaType", 0)).create().startCommand(0, 1);
        TextureView window = windows().get(0).findViewById(R.id.videoView);
        giveSurface(window);
        // The volume broadcast arrives before any player exists.
        app.sendBroadcast(new Intent("VIDEO_CONTROL_VOLUME").putExtra("volume", 40)); // its settings screen, no player yet
        idleFor(0);
        takeSurface(window.getSurfaceTextureListener());
        service.destroy();

        // A VideoTextureWindow on its own, with no view or player, gets a surface and then loses
        // it.
        VideoTextureWindow lockScreen = new VideoTextureWindow();
        lockScreen.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);
        takeSurface(lockScreen);
    }

    View show(ServiceController<FloatWindowService> service, String action) {
        // Sends the action with a fixed path to the same service and returns the newest overlay,
        // or null when there is none.
        service.withIntent(new Intent(app, FloatWindowService.class).setAction(action).putExtra("path", "/sdcard/v.mp4")).startCommand(0, 1);
        return windows().isEmpty() ? null : windows().get(windows().size() - 1);
    }

    @Test
    public void eachFloatWindowServiceActionShowsItsWindow() {
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class).create();
        View input = show(service, "action_input");
        // The input window lacks FLAG_NOT_FOCUSABLE, so it can take key input.
        assertEquals("focusable, to type in", 0, params(input).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        input.findViewById(R.id.btn_close).performClick();
        assertFalse(windows().contains(input));

        View follow = show(service, "action_follow_touch");
        follow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        follow.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 140, 0));
        // The window moves with the finger: starting at x=y=0, a move from (100,100) to (130,140)
        // places it at 30, 40.
        assertEquals(30, params(follow).x);
        assertEquals(40, params(follow).y);

        View notTouchable = show(service, "action_not_full_screen_touch_disable");
        // This window lets touches pass through to whatever is beneath it.
        assertTrue((params(notTouchable).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);

        View detect = show(service, "action_not_full_screen_touch_able");
        detect.findViewById(R.id.btn_close).performClick();
        assertFalse(windows().contains(detect));

        View video = show(service, "action_full_screen_touch_able");
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoView));
        assertEquals("/sdcard/v.mp4", player.getVideoPath());
        // The full-screen window's VideoView is given the path and started.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        video.findViewById(R.id.btn_close).performClick();
        assertFalse(windows().contains(video));

        View reveal = show(service, "action_anim");
        // After 1.1 s of looper time the root is 120 dp wide.
        idleFor(1100);
        assertEquals(SizeUtils.dp2px(120), reveal.findViewById(R.id.lLRoot).getLayoutParams().width);

        // Of the six windows shown, the input, detect and video windows were closed, which leaves
        // follow, not-touchable and reveal: three.
        assertEquals(3, windows().size());
        service.destroy();
        // Destroying the service removes every overlay it still shows.
        assertTrue(windows().isEmpty());
    }

    @Test
    public void checkPermissionWaitsForTheGrantKillStopsAndTheNotificationOpensTheApp() {
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class).create();
        ShadowSettings.setCanDrawOverlays(false);
        // Without overlay permission nothing is added, even after two seconds; within half a
        // second of the grant a window appears without a new command.
        assertNull(show(service, "action_check_permission_and_try_add"));
        idleFor(2000);
        assertTrue(windows().isEmpty());
        ShadowSettings.setCanDrawOverlays(true);
        idleFor(500);
        assertEquals(1, windows().size());

        // The foreground notification's content intent opens HomeSplashActivity.
        Intent open = shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(HomeSplashActivity.class.getName(), open.getComponent().getClassName());
        show(service, "action_kill");
        // The kill action makes the service stop itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}

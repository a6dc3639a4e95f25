/*
 * Drives the casting screens under Robolectric. Each test brings up MainActivity through
 * startHome, which first sets the shadow Wi-Fi state. Tests add CastDevice objects to the registry
 * held by CastManager's shared instance, serve MediaStore rows from MediaProvider, and follow each
 * started intent into the next screen with open. The registry, the selected device, EventBus's
 * default bus and the broadcasts and toasts the shadows record all persist across steps within a
 * test, so counted toasts and broadcasts grow as a test goes on. tearDown idles, closes started
 * screens, destroys main unless a test already did so and set it to null, and takes both devices
 * out of the registry.
 */
package com.hh.wallpaper;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.MediaStore.MediaColumns.DATA;
import static android.provider.MediaStore.MediaColumns.DATE_MODIFIED;
import static android.provider.MediaStore.MediaColumns.DISPLAY_NAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hh.wallpaper.activity.ControlDetailsActivity;
import com.hh.wallpaper.activity.DeviceListActivity;
import com.hh.wallpaper.activity.LocalImageListActivity;
import com.hh.wallpaper.activity.LocalMusicListActivity;
import com.hh.wallpaper.activity.LocalVideoListActivity;
import com.hh.wallpaper.bean.EB_DeviceConnect;
import com.hh.wallpaper.bean.EB_MiracastContent;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.fragment.HomeFragment;
import com.hh.wallpaper.service.ControlService;
import com.hh.wallpaper.util.MiscUtils;
import com.hh.wallpaper.util.PrefsStorage;
import com.nesp.android.cling.entity.CastDevice;
import com.nesp.android.cling.service.Registry;
import com.nesp.android.cling.service.manager.CastManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Casting: the home page, TVs, local media lists, the float control and the records. */
@RunWith(RobolectricTestRunner.class)
public class CastingTest {
    private final Application app = TestSupport.app();
    /**
     * Obtained from CastManager.getInstance(), so it outlives a single test; adding a device here
     * is how the tests make a TV appear to the app.
     */
    private final Registry network = CastManager.getInstance().getRegistry();
    private final CastDevice livingRoom = new CastDevice("Living room");
    private final CastDevice bedroom = new CastDevice("Bedroom");
    /**
     * Set by startHome; a test that destroys the activity itself sets this to null, so tearDown
     * does not destroy it a second time.
     */
    private ActivityController<MainActivity> main;

    /** The system's media provider (authority "media"): the rows a test inserts, newest first when asked. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows are kept per table Uri, in insertion order.
         */
        private final Map<Uri, List<ContentValues>> tables = new HashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Copied, so the sort below never reorders the stored rows; a table with no inserts
            // gives an empty cursor.
            List<ContentValues> rows = new ArrayList<>(tables.getOrDefault(uri, new ArrayList<>()));
            // Sorted only when the order is exactly DATE_MODIFIED followed by " DESC"; any other
            // order, null included, keeps insertion order. For example, old.mp4 (1600000000)
            // inserted before trip.mp4 (1700000000) comes back as trip.mp4, then old.mp4.
            if ((DATE_MODIFIED + " DESC").equals(order)) {
                rows.sort((x, y) -> Long.compare(y.getAsLong(DATE_MODIFIED), x.getAsLong(DATE_MODIFIED)));
            }
            // Each row gives its values in the requested column order; ContentValues.get yields
            // null for a column the row lacks.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : rows) {
                cursor.addRow(Arrays.stream(columns).map(row::get).toArray());
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            tables.computeIfAbsent(uri, k -> new ArrayList<>()).add(values);
            // Returns the table Uri itself rather than a row Uri; addMedia ignores it.
            return uri;
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public int delete(Uri uri, String where, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /**
     * Inserts through the app's ContentResolver, so the row reaches MediaProvider once it is set
     * up for the "media" authority. DATE_MODIFIED is in seconds. DATA is "/sdcard/" plus the name,
     * which the tests later expect as the cast URL and as the record's image URL.
     */
    private void addMedia(Uri table, String name, long seconds) {
        ContentValues row = new ContentValues();
        row.put(DISPLAY_NAME, name);
        row.put(DATE_MODIFIED, seconds);
        row.put(DATA, "/sdcard/" + name);
        app.getContentResolver().insert(table, row);
    }

    /**
     * An available Wi-Fi NetworkInfo in the given state, with no detailed state and subtype 0.
     */
    private static NetworkInfo wifi(NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
    }

    /** Starts MainActivity while the system's sticky Wi-Fi state says connected to "HomeNet". */
    private HomeFragment startHome() {
        NetworkInfo wifi = wifi(NetworkInfo.State.CONNECTED);
        shadowOf(wifi).setExtraInfo("HomeNet");
        // Both the active network and the sticky broadcast are set. The first answers a direct
        // ConnectivityManager lookup. The second is handed to any receiver for this action as soon
        // as it registers, even though the broadcast was sent earlier.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        TestSupport.provideUpnpService();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main-looper work posted during setup, so the fragments exist and the Wi-Fi name
        // is shown.
        idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        // Null when MainActivity holds no HomeFragment.
        return null;
    }

    private void selectLivingRoomTv() {
        // The device is added before the event is posted, so it is already in the registry when
        // the event naming "Living room" is handled.
        network.addDevice(livingRoom);
        EventBus.getDefault().post(new EB_DeviceConnect("Living room")); // what a tap in DeviceListActivity posts
    }

    private <T extends Activity> T open(Class<T> cls) {
        // waitForStarted gives null when no intent for cls was started, and the assertion then
        // reports the failure by the screen's name.
        Intent intent = TestSupport.waitForStarted(cls);
        assertNotNull(cls.getSimpleName() + " is started", intent);
        return TestSupport.startScreen(cls, intent);
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms and runs everything due in that time, delayed
        // posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String wifiName() {
        return ((TextView) main.get().findViewById(R.id.tv_wifiName)).getText().toString();
    }

    /** The text of view id in each row the list under root shows (the empty view's own text). */
    private static List<String> rows(View root, int id) {
        // Idles first, so adapter changes made since the last call are laid out before the rows
        // are read. Only rows the RecyclerView currently has as children are read. A row without
        // the id is read as a TextView itself, which is how the empty view's text shows up as a
        // single entry.
        idle();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(((TextView) (row.findViewById(id) != null ? row.findViewById(id) : row)).getText().toString());
        }
        return texts;
    }

    private static List<String> rows(Activity a, int id) {
        return rows(a.getWindow().getDecorView(), id);
    }

    /**
     * Clicks the first row the list currently shows, then idles so the click's posted effects run.
     */
    private static void tapRow(Activity a) {
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        idle();
    }

    private long broadcasts(String action) {
        // Counts every broadcast with this action sent since the test began, so repeated casts
        // give 1, 2, 3 rather than 1 each time.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).count();
    }

    @After
    public void tearDown() {
        idle(); // lets ButterKnife's debounced clicks enable again
        TestSupport.closeStartedScreens();
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Removed after every test, whether or not they were added, since the registry outlives
        // the test.
        network.removeDevice(livingRoom);
        network.removeDevice(bedroom);
    }

    @Test
    public void homeShowsWifiNameFollowsDisconnectAndReleasesAllOnDestroy() {
        // Granted before startHome, so the real Wi-Fi name is shown instead of the unauthorised
        // text the next test expects.
        shadowOf(app).grantPermissions(ACCESS_WIFI_STATE, ACCESS_FINE_LOCATION);
        HomeFragment home = startHome();
        assertEquals("HomeNet", wifiName());
        assertTrue(EventBus.getDefault().isRegistered(home));
        // Starting the home page both starts ControlService and binds to it exactly once.
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(i -> i.getComponent().getClassName().equals(ControlService.class.getName())));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // A plain broadcast reaches the receiver already registered; idle then runs whatever that
        // receiver posted.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi(NetworkInfo.State.DISCONNECTED)));
        idle();
        assertEquals("WIFI连接已断开", wifiName());

        // The receiver count before detach and attach. Recreating the fragment's view must leave
        // it and the single service binding unchanged, while the new view still follows Wi-Fi
        // changes.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        FragmentManager fragments = main.get().getSupportFragmentManager();
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow(); // its view made again, as back from the back stack
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        NetworkInfo back = wifi(NetworkInfo.State.CONNECTED);
        shadowOf(back).setExtraInfo("HomeNet");
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, back));
        idle();
        assertEquals("the new view follows the Wi-Fi", "HomeNet", wifiName());

        main.pause().stop().destroy();
        main = null;
        assertFalse(EventBus.getDefault().isRegistered(home));
        // Destroying the activity unregisters two receivers, unbinds the service, leaves EventBus
        // and stops ControlService.
        assertEquals(receivers - 2, shadowOf(app).getRegisteredReceivers().size());
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(ControlService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutWifiAndLocationPermissionsNameIsUnauthorisedUntilTheUserAllowsThem() {
        // No permissions are granted here, so the name shows the unauthorised text.
        startHome();
        assertEquals("未授权", wifiName());
        // The tap asks for the missing permissions.
        main.get().findViewById(R.id.tv_connection).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main.get()).getLastRequestedPermission();
        // A fragment's permission request keeps its own code in the low 16 bits, because the
        // support library uses the upper bits to find the fragment; the mask recovers code 1.
        assertEquals(1, asked.requestCode & 0xffff);
        // Robolectric records the request as a started activity with the system's permission
        // action, and nothing else is started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());

        // No system dialog answers here, so the grant is made on the shadow and the result
        // delivered by hand, with 0 (PERMISSION_GRANTED) for both permissions.
        shadowOf(app).grantPermissions(asked.requestedPermissions); // the user allows them
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        assertEquals("HomeNet", wifiName());
    }

    @Test
    public void tvsAppearAndLeaveInTheListAndATapSelectsThenStops() {
        shadowOf(app).grantPermissions(ACCESS_WIFI_STATE, ACCESS_FINE_LOCATION);
        startHome();
        // With no device in the registry, the list shows only its empty view's text.
        main.get().findViewById(R.id.tv_connection).performClick();
        DeviceListActivity list = open(DeviceListActivity.class);
        assertEquals(Arrays.asList("暂无内容"), rows(list, R.id.tv_name));
        list.findViewById(R.id.img_back).performClick();
        assertTrue(list.isFinishing());

        // The device is added while no list is open; the list opened next shows it.
        network.addDevice(livingRoom);
        idle();
        main.get().findViewById(R.id.tv_connection).performClick();
        list = open(DeviceListActivity.class);
        assertEquals(Arrays.asList("Living room"), rows(list, R.id.tv_name));
        // Devices added or removed while the list is open appear and leave without reopening it;
        // rows() only idles between checks.
        network.addDevice(bedroom);
        assertEquals(Arrays.asList("Living room", "Bedroom"), rows(list, R.id.tv_name));
        network.removeDevice(livingRoom);
        assertEquals(Arrays.asList("Bedroom"), rows(list, R.id.tv_name));

        // The recent tab shows its own underline, hides the nearby line, and still lists Bedroom.
        list.findViewById(R.id.tv_recentlyDevice).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_recentlyLine).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.img_nearbyLine).getVisibility());
        assertEquals(Arrays.asList("Bedroom"), rows(list, R.id.tv_name));

        // A tap on an unselected TV selects it and changes its status text; a second tap on the
        // same row clears the selection and restores the first status text.
        tapRow(list);
        assertSame(bedroom, CastManager.getInstance().getSelectedDevice());
        assertEquals(Arrays.asList("断开"), rows(list, R.id.tv_status));
        tapRow(list);
        assertNull(CastManager.getInstance().getSelectedDevice());
        assertEquals(Arrays.asList("投屏"), rows(list, R.id.tv_status));
    }

    @Test
    public void localListsShowMediaStoreAndATapCastsAndKeepsARecordOfItsType() {
        // Registers MediaProvider under the "media" authority, which the MediaStore content URIs
        // use, so the list screens query the rows inserted below.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "old.mp4", 1600000000L);
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "trip.mp4", 1700000000L);
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "cat.jpg", 1700000000L);
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", 1700000000L);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Storage and overlay permissions are granted up front, so each entry opens its list
        // directly; the next test covers the path without them.
        ShadowSettings.setCanDrawOverlays(true);
        startHome();
        selectLivingRoomTv();

        // Index type picks the entry view, the list screen, the expected names and the record type
        // passed to PrefsStorage.getRecords: 0 video, 1 image, 2 music. Videos are expected newest
        // first: trip.mp4 (1700000000) before old.mp4 (1600000000).
        int[] entries = {R.id.videoView, R.id.imageView, R.id.musicView};
        List<Class<? extends Activity>> screens = Arrays.asList(LocalVideoListActivity.class, LocalImageListActivity.class, LocalMusicListActivity.class);
        String[][] names = {{"trip.mp4", "old.mp4"}, {"cat.jpg"}, {"song.mp3"}};
        for (int type = 0; type < 3; type++) {
            main.get().findViewById(entries[type]).performClick();
            Activity list = open(screens.get(type));
            assertEquals(Arrays.asList(names[type]), rows(list, R.id.tv_name));
            // The first row is a 1700000000-second item, so the expected text is formatTime of the
            // same moment in milliseconds, 1700000000000.
            assertEquals(MiscUtils.formatTime(1700000000000L), rows(list, R.id.tv_time).get(0));
            tapRow(list);
            // Toasts and float-control broadcasts accumulate across the loop, so after the tap for
            // a given type each count is type + 1.
            assertEquals(type + 1, ShadowToast.shownToastCount());
            assertEquals("投屏成功！", ShadowToast.getTextOfLatestToast());
            assertEquals(type + 1, broadcasts("OPEN_FLOAT_CONTROL_ACTION"));
            assertEquals("/sdcard/" + names[type][0], PrefsStorage.getRecords(app, type).get(0).getImgUrl());
            // The device keeps playing after the first cast, so its URI stays at trip.mp4 for the
            // image and the song as well. This is the same resume-while-playing case the
            // playback-events test shows.
            assertEquals("/sdcard/trip.mp4", livingRoom.getDevice().getCurrentUri());
            assertTrue(livingRoom.getDevice().isPlaying());
        }
    }

    @Test
    public void localListsWaitForStorageThenOverlayAndAVideoIsNotPlayedWithoutATv() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "trip.mp4", 1700000000L);
        startHome();
        View videos = main.get().findViewById(R.id.videoView);
        // The first tap, made without storage permissions, only asks for them.
        videos.performClick();
        idle();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // With storage granted but no overlay permission, the tap opens the system's overlay
        // settings and starts no list screen.
        videos.performClick();
        idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());

        ShadowSettings.setCanDrawOverlays(true);
        videos.performClick();
        LocalVideoListActivity list = open(LocalVideoListActivity.class);
        // The TV is on the network but not selected, so a tap casts nothing.
        network.addDevice(livingRoom);
        tapRow(list);
        assertNull(livingRoom.getDevice().getCurrentUri());
        selectLivingRoomTv();
        tapRow(list);
        assertEquals("/sdcard/trip.mp4", livingRoom.getDevice().getCurrentUri());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position vary.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    @Test
    public void floatControlOpensReplacesDragsOpensDetailsAndExitClosesIt() {
        startHome();
        // ControlService is created directly and destroyed at the end of the test; the float
        // window is opened by the broadcast below.
        ServiceController<ControlService> service = Robolectric.buildService(ControlService.class).create();
        app.sendBroadcast(new Intent("OPEN_FLOAT_CONTROL_ACTION"));
        idle();
        View first = WallpaperTest.windows().get(0);
        // A second open broadcast replaces the window: one window remains, but it is a different
        // view from the first.
        app.sendBroadcast(new Intent("OPEN_FLOAT_CONTROL_ACTION"));
        idle();
        assertEquals(1, WallpaperTest.windows().size());
        View window = WallpaperTest.windows().get(0);
        assertNotSame(first, window);

        View icon = window.findViewById(R.id.imageView);
        // A drag from (100, 100) to (160, 190) moves the window by (60, 90), leaving its layout
        // params at x 60, y 90. A drag is not a tap, so no settings broadcast is sent.
        touch(icon, MotionEvent.ACTION_DOWN, 100, 100);
        touch(icon, MotionEvent.ACTION_MOVE, 160, 190);
        touch(icon, MotionEvent.ACTION_UP, 160, 190);
        assertEquals(60, ((WindowManager.LayoutParams) window.getLayoutParams()).x);
        assertEquals(90, ((WindowManager.LayoutParams) window.getLayoutParams()).y);
        assertEquals(0, broadcasts("GO_SETTING_CONTROL_ACTION"));
        // Three 10-pixel steps from (50, 50) to (20, 20) still move x from 60 to 30, even though
        // each step alone is small.
        touch(icon, MotionEvent.ACTION_DOWN, 50, 50);
        touch(icon, MotionEvent.ACTION_MOVE, 40, 40); // a slow drag: steps within the touch slop
        touch(icon, MotionEvent.ACTION_MOVE, 30, 30);
        touch(icon, MotionEvent.ACTION_MOVE, 20, 20);
        touch(icon, MotionEvent.ACTION_UP, 20, 20);
        assertEquals(30, ((WindowManager.LayoutParams) window.getLayoutParams()).x);
        assertEquals("a drag left and up is no tap", 0, broadcasts("GO_SETTING_CONTROL_ACTION"));

        // A 1-pixel move between down and up still counts as a tap and opens
        // ControlDetailsActivity.
        touch(icon, MotionEvent.ACTION_DOWN, 30, 30);
        touch(icon, MotionEvent.ACTION_MOVE, 31, 31); // a finger's jitter
        touch(icon, MotionEvent.ACTION_UP, 31, 31);
        ControlDetailsActivity details = open(ControlDetailsActivity.class);
        // Exit removes the float window and finishes the details screen.
        details.findViewById(R.id.img_exit).performClick();
        idle();
        assertTrue(WallpaperTest.windows().isEmpty());
        assertTrue(details.isFinishing());
        service.destroy();
    }

    @Test
    public void tvPlaybackEventsDecideWhetherTheNextCastSendsItsUrlOrResumes() {
        startHome();
        selectLivingRoomTv();
        EventBus.getDefault().post(new EB_MiracastContent("/sdcard/a.mp4"));
        // The TV is stopped after the first cast, and idle delivers that playback event, so the
        // next cast sends its own URL, b.mp4.
        livingRoom.getDevice().stop();
        idle();
        EventBus.getDefault().post(new EB_MiracastContent("/sdcard/b.mp4"));
        assertEquals("/sdcard/b.mp4", livingRoom.getDevice().getCurrentUri());

        // Stopped and then playing again, the TV is playing when c.mp4 is cast, so it resumes
        // instead: the URI stays b.mp4 and playback continues.
        livingRoom.getDevice().stop();
        livingRoom.getDevice().play();
        idle();
        EventBus.getDefault().post(new EB_MiracastContent("/sdcard/c.mp4"));
        assertEquals("/sdcard/b.mp4", livingRoom.getDevice().getCurrentUri());
        assertTrue(livingRoom.getDevice().isPlaying());
    }

    @Test
    @Config(qualifiers = "h2000dp") // room for every row of the records pager
    public void recordPagesListEachTypeNewestFirstOrTheEmptyView() {
        // Each entry is a record type digit, a space and a name. charAt(0) - '0' gives the type
        // and substring(2) the name, so old.mp4 and trip.mp4 become video records (0) and cat.jpg
        // an image record (1).
        for (String name : new String[]{"0 old.mp4", "0 trip.mp4", "1 cat.jpg"}) {
            MediaDetailsInfo info = new MediaDetailsInfo();
            info.setName(name.substring(2));
            PrefsStorage.addRecord(app, name.charAt(0) - '0', info);
        }
        startHome();
        ViewPager pages = main.get().findViewById(R.id.vp_record);
        List<List<String>> shown = new ArrayList<>();
        // Each page is selected and idled, so its fragment's view exists and its rows are laid out
        // before they are read.
        for (int type = 0; type < 3; type++) {
            pages.setCurrentItem(type);
            idle();
            shown.add(rows(((FragmentPagerAdapter) pages.getAdapter()).getItem(type).getView(), R.id.tv_name));
        }
        // Records show newest first: trip.mp4, added after old.mp4, comes first. The music page
        // (2) has no records and shows only its empty view's text.
        assertEquals(Arrays.asList(Arrays.asList("trip.mp4", "old.mp4"), Arrays.asList("cat.jpg"), Arrays.asList("暂无内容")), shown);
    }
}

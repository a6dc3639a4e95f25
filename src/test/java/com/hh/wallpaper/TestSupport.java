package com.hh.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.hh.wallpaper.server.BackendServer;
import com.nesp.android.cling.service.ClingUpnpService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the host does for the app in tests: the UPnP binder, the backend and the clock. */
public final class TestSupport {
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private TestSupport() {
    }

    /** MainActivity as the splash opens it (null: as the launcher would), closed again by {@link #closeStartedScreens()}. */
    public static MainActivity startMain(Intent intent) {
        provideUpnpService();
        return startScreen(MainActivity.class, intent);
    }

    /** The activity as the system starts it for that intent, closed again by {@link #closeStartedScreens()}. */
    public static <T extends Activity> T startScreen(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        SCREENS.add(controller);
        return controller.get();
    }

    /**
     * Ends the screens a test opened, so their fragments leave EventBus, and runs what is left
     * on the main looper (ButterKnife's click guard resets there).
     */
    public static void closeStartedScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : SCREENS) {
            controller.pause().stop().destroy();
        }
        SCREENS.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Android hands a bound local service's binder to the caller; Robolectric needs to be told it. */
    public static void provideUpnpService() {
        Application app = app();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ClingUpnpService.class),
                Robolectric.setupService(ClingUpnpService.class).onBind(null));
    }

    /** The phone's own id (Settings.Secure.ANDROID_ID), which every device has and Robolectric leaves unset. */
    public static void provideAndroidId() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e36");
    }

    /** Runs the main looper, in steps of the app's 20 ms ticks, until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    /** Waits until the app starts an activity of that class and hands back its intent. */
    public static Intent waitForStarted(Class<?> cls) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            while (next != null && found[0] == null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                } else {
                    next = shadowOf(app()).getNextStartedActivity();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The backend stand-in on this machine, with the shipped data copied into a temporary folder. */
    public static BackendServer startBackend() throws Exception {
        File data = Files.createTempDirectory("backend").toFile();
        BackendServer.copyData(new File("stubs/server/data"), data);
        BackendServer server = new BackendServer(data);
        server.start();
        return server;
    }
}

package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

import config.AppConfig;
import lantevik.voxradio.activity.PlayerService;
import org.greenrobot.eventbus.EventBus;

import server.ApiServer;

/**
 * Plays the part of the Android host in tests and the launcher: starts the API stand-in, runs the
 * services and activities that the app starts, and waits for background work.
 */
public final class Host {

    private static ServiceController<? extends Service> service;

    /**
     * Also clears the app's static player state, which outlives a test, so no test starts with a
     * player, play list or sticky event left by another.
     */
    public static ApiServer startServer() throws Exception {
        service = null;
        if (PlayerService.exoPlayer != null) {
            PlayerService.exoPlayer.release();
            PlayerService.exoPlayer = null;
        }
        EventBus.getDefault().removeAllStickyEvents();
        AppConfig.playList.clear();
        AppConfig.playPosition = 0;
        AppConfig.currentListId = "";
        AppConfig.isNewList = false;
        AppConfig.isPlayed = false;
        AppConfig.isRecording = false;
        AppConfig.isPremium = false;
        AppConfig.searchText = "";
        return ApiServer.start();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds (AsyncTask results, image loads), up to 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * Starts the activity that the given one asked for, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Delivers every service start the app made to its one service instance.
     */
    @SuppressWarnings("unchecked")
    public static Service runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                Class<Service> type = (Class<Service>) Class.forName(intent.getComponent().getClassName());
                service = Robolectric.buildService(type, intent).create();
            }
            service.withIntent(intent).startCommand(0, 0);
        }
        return service == null ? null : service.get();
    }
}

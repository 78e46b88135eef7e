package com.evratia.x100app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evratia.x100app.activity.LoginActivity;
import com.evratia.x100app.activity.MainActivity;

import com.evratia.x100app.services.BackgroundService;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.X100StandIn;

/**
 * Plays Android's part for the app under Robolectric: starts the stand-in processor on 127.0.0.1,
 * creates BackgroundService once and hands its binder to every bindService, points discovery at
 * this machine, starts the launcher activity that the manifest names and then each activity the
 * app starts, and destroys the ones the app finishes.
 */
public class Host {
    public static X100StandIn processor;
    private static BackgroundService service;
    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public static Activity start() {
        try {
            // Started once and reused by every test in the run. Each start resets it.
            if (processor == null) {
                processor = X100StandIn.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        processor.reset();
        // Robolectric's clock starts near zero, where the app's click guards (PreventClick) would
        // take a first tap for a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Application app = RuntimeEnvironment.getApplication();
        // A fresh service on each start. Every bindService in the app gets this service's binder
        // instead of creating its own.
        service = Robolectric.buildService(BackgroundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundService.class), service.onBind(null));
        // Discovery broadcasts are sent to this machine.
        MMKV.defaultMMKV().encode(KeyS.PARAMS_UDP_BROADCAST_IP, "127.0.0.1");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first launcher activity the manifest declares. get(0) throws if none is declared.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        return launch(launcher.setClassName(app, info.activityInfo.name));
    }

    /**
     * Closes the app as a test ends: destroys its screens, and its service stops polling and
     * closes its connection.
     */
    public static void stop() {
        for (ActivityController<? extends Activity> controller : controllers) {
            // Activities that launch() already destroyed are skipped, so each one is destroyed
            // only once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
        if (service != null) {
            service.stopConnect(KeyS.FLAG_TCP);
            // Gives the stop 100 ms of looper time before the next test starts.
            waitFor(() -> false, 100);
        }
    }

    /**
     * Starts the activity that the app asked for last, once it has asked within the time.
     */
    public static Activity follow(Class<? extends Activity> expected, long millis) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // The intent is captured inside the condition because getNextStartedActivity removes it
        // from the queue. It can be read only once.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, millis);
        // Null means nothing was started in time. A limit of 0 still checks once.
        if (next[0] == null || !next[0].getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next[0]);
        }
        return launch(next[0]);
    }

    private static Activity launch(Intent intent) {
        // Iterates over a copy so that finished controllers can be removed. Activities the app
        // finished are destroyed before the next one starts.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                controllers.remove(controller);
            }
        }
        try {
            Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, and shows its window.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * From the launcher through the first listed processor and a good login to the main screen.
     */
    public static Activity login() {
        Activity devices = start();
        RecyclerView list = devices.findViewById(R.id.device_list_rv);
        // Waits until discovery lists at least one processor.
        waitFor(() -> list.getChildCount() > 0, 5000);
        list.getChildAt(0).performClick();
        Activity login = follow(LoginActivity.class, 5000);
        EditText account = login.findViewById(R.id.device_login_account_et);
        // The password is typed only after the login screen has filled in the processor's user
        // name.
        waitFor(() -> processor.userName.equals(account.getText().toString()), 5000);
        ((EditText) login.findViewById(R.id.device_login_password_et)).setText(processor.password);
        login.findViewById(R.id.device_login_tv).performClick();
        return follow(MainActivity.class, 5000);
    }

    /**
     * Idles the main looper until the condition holds or the time is up; returns the condition.
     */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        // Counted in real sleeps, each also moving Robolectric's clock, which does not follow the
        // wall clock by itself.
        for (long waited = 0; ; waited += 20) {
            // Idles before the first check, so even a limit of 0 runs queued work and checks once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean holds = condition.getAsBoolean();
            // Gives at most millis/20 + 1 checks. For example, 100 ms gives 6 checks (at 0, 20,
            // 40, 60, 80 and 100).
            if (holds || waited >= millis) {
                return holds;
            }
            try {
                // A real sleep lets the app's background threads make progress between looper
                // idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

package com.garranor.batteryfullalarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.garranor.batteryfullalarm.Activity.Activity_Dashboard;
import com.garranor.batteryfullalarm.Activity.Activity_Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in Robolectric as a phone's launcher would: storage granted, a charging battery,
 * the manifest's launcher activity. It follows each screen the app opens and prints its texts.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    static Intent battery(int level, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100)
                .putExtra("temperature", 315).putExtra("health", 2).putExtra("voltage", 4200)
                .putExtra("technology", "Li-ion").putExtra("plugged", plugged);
    }

    /** Grants storage, as a user would at the splash's request. */
    static Application phone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return app;
    }

    /** The launcher activity of the manifest, started as the home screen starts it. */
    static Activity launch(Application app) {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // A phone sends the battery state to each new receiver after onCreate; Robolectric
            // would deliver a sticky one inside registerReceiver, so it is sent here instead.
            activity.sendBroadcast(battery(80, 1));
            shadowOf(Looper.getMainLooper()).idle();
            print(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the screen's timers run and starts the next screen it opens, or null. */
    static Activity next(Activity activity, long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
    }

    /** The texts a person sees in a view tree. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void firstRunPicksLanguageThenReachesDashboard() {
        Application app = phone();
        Activity language = next(launch(app), 0);
        assertEquals(Activity_Language.class, language.getClass());
        language.findViewById(R.id.btnSet).performClick();
        Activity splash = next(language, 0);
        Activity dashboard = next(splash, 5);
        assertEquals(Activity_Dashboard.class, dashboard.getClass());
    }
}

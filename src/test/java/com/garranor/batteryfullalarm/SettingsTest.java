/*
 * Checks the settings screen by calling each preference's own change or click listener directly
 * rather than driving its dialog or switch. A fresh settings activity is built before every test,
 * and the preference is found inside the fragment that fills the content view. Values go into the
 * "MyPref" store, which the test then reads back. Side effects are read from the Robolectric
 * shadows: started or stopped services, launched intents and the activity result. AlarmService's
 * static `unplugged` counter is also read.
 */
package com.garranor.batteryfullalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.garranor.batteryfullalarm.Activity.Activity_Language;
import com.garranor.batteryfullalarm.Activity.Activity_Settings;
import com.garranor.batteryfullalarm.Reciever.AlarmService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen, each preference mirrored into "MyPref". */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same store the activity writes to, opened with the same name and mode, so reads here see
     * its commits.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    private Activity settings;

    @Before
    public void open() {
        settings = Robolectric.buildActivity(Activity_Settings.class).setup().get();
        // Runs any posted main-looper work so the preference fragment is attached before
        // `preference` looks it up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Preference preference(String key) {
        // The settings fragment is the one placed in `android.R.id.content`; the cast fails if
        // another fragment type sits there.
        return ((PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content)).findPreference(key);
    }

    /** What the preference's own dialog or switch hands its listener. */
    private boolean change(String key, Object value) {
        Preference preference = preference(key);
        // A true result means the listener accepted the value; false means it rejected it, so
        // nothing new should be stored.
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    private void click(String key) {
        Preference preference = preference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void anAlarmLevelUpTo100IsStoredAndRearmsTheAlarm() {
        // Primed to 1 so the check below proves that an accepted level resets the counter to 0.
        AlarmService.unplugged = 1;
        assertTrue(change("alarm_level", "80"));
        assertEquals(80, prefs.getInt("btrl", 100));
        assertEquals(0, AlarmService.unplugged);
        assertEquals("80", preference("alarm_level").getSummary());
        // An empty entry is rejected and the stored 80 survives.
        assertFalse(change("alarm_level", ""));
        assertEquals(80, prefs.getInt("btrl", 100));

        assertFalse(change("alarm_level", "101"));
        // Lets posted UI work run before the window's text is searched for the rejection message
        // about 101.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, prefs.getInt("btrl", 100));
        assertTrue(AppLauncher.texts(settings.getWindow().getDecorView()).contains("The maximum level is 100"));
    }

    @Test
    public void theSwitchesAreStoredAndTheAlarmSwitchStopsAndStartsTheService() {
        assertTrue(change("key_vibrate", false));
        assertFalse(prefs.getBoolean("vbt", true));
        assertTrue(change("key_alarm", false));
        assertFalse(prefs.getBoolean("isAlarmOn", true));
        // Switching the alarm off must queue a stop for AlarmService; switching it back on queues
        // a start.
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(change("key_alarm", true));
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theLinksOpenTheirPages() {
        click("key_share_app");
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click("key_rate");
        assertEquals("https://play.google.com/store/apps/details?id=com.garranor.batteryfullalarm", shadowOf(app).getNextStartedActivity().getDataString());
        click("key_policy");
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        click("key_more_apps");
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        click("key_lang");
        assertEquals(Activity_Language.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Opening the language picker also finishes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backReturnsResultOne() {
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // Back sets result code 1 before finishing.
        assertEquals(1, shadowOf(settings).getResultCode());
    }
}

/*
 * Checks AlarmService, which opens the alarm screen when the level reaches the stored threshold,
 * and the two screens it opens. A shared MediaPlayer create listener keeps the most recently
 * created player in player, so checks apply to whatever player the screen made. Broadcasts are
 * handled only after the main looper is idled, so every send is followed by idle before any
 * assertion. setUp must run before each test because AlarmService.unplugged is static and would
 * otherwise carry over from the previous test.
 */
package com.garranor.batteryfullalarm;

import static com.garranor.batteryfullalarm.AppLauncher.battery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.garranor.batteryfullalarm.Activity.Activity_AlarmDialog;
import com.garranor.batteryfullalarm.Activity.Activity_Unplugged;
import com.garranor.batteryfullalarm.Reciever.AlarmService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/** The alarm service, the alarm screen and the unplugged screen. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The music volume before the alarm; each context has its own AudioManager here. */
    private final int volumeBefore = ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    /**
     * Set by the create listener in setUp; holds whichever MediaPlayer was created last.
     */
    private MediaPlayer player;
    /**
     * Kept so a test can drive the alarm screen's lifecycle after alarm() returns.
     */
    private ActivityController<Activity_AlarmDialog> controller;

    @Before
    public void setUp() {
        AlarmService.unplugged = 0;
        // Every data source reports a duration of 1000 ms and no preparation delay, so any path or
        // resource can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
    }

    /**
     * Sends a battery broadcast, lets the receiver run, and returns the class name of the activity
     * it started, or null if none was started.
     */
    private String opened(Intent battery) {
        app.sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void theServiceOpensTheAlarmOncePerChargeAndTheUnpluggedScreenAfter() {
        // Threshold 90: level 89 opens nothing, 90 while plugged opens the alarm, 95 still plugged
        // opens nothing because the alarm fires once per charge, 95 unplugged opens the unplugged
        // screen, and a second unplugged update opens nothing.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("btrl", 90).commit();
        AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
        // The service must already be in the foreground before any broadcast arrives.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertNull(opened(battery(89, 1)));
        assertEquals(Activity_AlarmDialog.class.getName(), opened(battery(90, 2)));
        assertNull(opened(battery(95, 1)));
        assertEquals(Activity_Unplugged.class.getName(), opened(battery(95, 0)));
        assertNull(opened(battery(95, 0)));
    }

    private Activity alarm() {
        // Stores an alarm volume of 12 and vibration on, then checks that the screen plays a
        // looping sound, vibrates and sets the music stream to 12.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("alvol", 12).putBoolean("vbt", true).commit();
        controller = Robolectric.buildActivity(Activity_AlarmDialog.class).setup();
        Activity alarm = controller.get();
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(12, volume(alarm));
        return alarm;
    }

    /**
     * Reads the volume through the activity's own AudioManager, which is the one the alarm screen
     * changes.
     */
    private static int volume(Activity alarm) {
        return ((AudioManager) alarm.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * A stopped alarm has no sound, no vibration, the music volume put back to its value before
     * the alarm, and a finishing activity.
     */
    private void assertStopped(Activity alarm) {
        assertFalse(player.isPlaying());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(volumeBefore, volume(alarm));
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void stopEndsTheSoundAndVibration() {
        Activity alarm = alarm();
        alarm.findViewById(R.id.btn1).performClick();
        assertStopped(alarm);
    }

    @Test
    public void unpluggingEndsTheAlarm() {
        Activity alarm = alarm();
        alarm.sendBroadcast(battery(100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertStopped(alarm);
    }

    @Test
    public void unpluggingAfterTheScreenWentOffAndOnEndsTheAlarm() {
        Activity alarm = alarm();
        // A pause and resume cycle stands for the screen going off and on; the unplug broadcast
        // must still reach the screen afterwards.
        controller.pause().resume();
        alarm.sendBroadcast(battery(100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertStopped(alarm);
    }

    @Test
    public void aRingtoneThatCannotBePlayedFallsBackToTheBundledSound() throws IOException {
        // An empty file stored under "ur" as the chosen ringtone, readable because the storage
        // permission is granted.
        File ringtone = File.createTempFile("ringtone", ".mp3", app.getCacheDir());
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("ur", ringtone.getPath()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Setting this file as a data source throws IOException, yet alarm() must still find a
        // playing, looping player, which shows the screen fell back to its bundled sound.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(ringtone.getPath())), new IOException());
        alarm();
    }

    @Test
    public void theUnpluggedScreenShowsTheBatteryAndCloses() {
        // The unplugged screen reads the broadcast: health 2 shows " Good"; temperature 315 is in
        // tenths, so it shows 31℃, and 31 × 1.8 + 32 = 87.8°F; voltage 4200 mV shows " 4.2".
        Activity unplugged = Robolectric.buildActivity(Activity_Unplugged.class).setup().get();
        unplugged.sendBroadcast(battery(80, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" Good", ((TextView) unplugged.findViewById(R.id.txt_btry_helth)).getText().toString());
        assertEquals(" 31℃ / 87.8°F", ((TextView) unplugged.findViewById(R.id.temp)).getText().toString());
        assertEquals(" 4.2", ((TextView) unplugged.findViewById(R.id.voltage)).getText().toString());
        unplugged.findViewById(R.id.btnClose).performClick();
        assertTrue(unplugged.isFinishing());
    }
}

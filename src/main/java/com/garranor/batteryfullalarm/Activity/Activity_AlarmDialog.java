/*
 * Shows a screen that plays a looping alarm sound and optional vibration at a stored volume,
 * displays a stored battery level, and closes when the stop button is pressed or charging power is
 * removed. onCreate sets up views, system services and preferences, then calls startAlarm.
 * startAlarm keeps the player in a field shared with the stop listener, the battery receiver and
 * onDestroy, which each stop the sound, cancel vibration and restore the music volume saved in
 * onCreate. The battery receiver is registered in onResume and unregistered in onPause.
 */
package com.garranor.batteryfullalarm.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.garranor.batteryfullalarm.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.garranor.batteryfullalarm.Utils.LocaleHelper;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.io.File;
import java.util.Objects;

public class Activity_AlarmDialog extends Activity {

    AudioManager audioManager;
    MediaPlayer mediaPlayer;
    /**
     * Music stream volume read in onCreate before startAlarm changes it; every stop path writes it
     * back.
     */
    int originalVolume = 0;
    /**
     * Set to 1 by the stop button and onDestroy; the battery receiver only acts while it is 0.
     */
    int dismissed = 0;
    /**
     * Last EXTRA_PLUGGED value; -1 when the extra is absent, which the receiver treats as
     * unplugged.
     */
    int plugState = 0;

    Vibrator vibrator;
    Uri ringtoneUri;
    private SharedPreferences prefs;
    Button stopButton;

    /**
     * Needs prefs, audioManager, vibrator and stopButton already set, which onCreate does before
     * calling it.
     */
    public void startAlarm() {

        try {
            // Sets the music stream to the stored "alvol" level, default 15; a failure is ignored
            // and the alarm plays at the current volume.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, prefs.getInt("alvol", 15), 0);
        } catch (Exception e) {
        }


        final Uri actualDefaultRingtoneUri;
        try {
            // A stored value that is not an existing file path, such as a content URI, is replaced
            // by the default ringtone URI and its title. If getTitle throws, the edit is never
            // applied and the old value stays.
            String filePath = prefs.getString("ur", "null");
            Objects.requireNonNull(filePath);// File location
            File file = new File(filePath);
            if (!file.exists()) {
                actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
                        getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
                Ringtone ringtone = RingtoneManager.getRingtone(this, actualDefaultRingtoneUri);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("ur", String.valueOf(actualDefaultRingtoneUri));
                editor.putString("ringtoneName", ringtone.getTitle(this));
                editor.apply();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        MediaPlayer mediaPlayer;
        try {
            int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            // The bundled sound is used when "ur" is unset (the default string is returned) or
            // storage read permission is missing.
            if (prefs.getString("ur", "com.garranor.batteryfullalarm").equals("com.garranor.batteryfullalarm") || storagePermission != PackageManager.PERMISSION_GRANTED) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.al);
            } else {
                ringtoneUri = Uri.parse(prefs.getString("ur", "com.garranor.batteryfullalarm"));
                // The stored values "null" and the empty string also fall back to the bundled
                // sound.
                if (!prefs.getString("ur", "com.garranor.batteryfullalarm").equals("null") && prefs.getString("ur", "com.garranor.batteryfullalarm").length() != 0) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), ringtoneUri);
                } else {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.al);
                }
            }
            // A stored ringtone that can't be played leaves create() null; the bundled sound plays.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.al);
            }
            // Copies the local player into the field so the stop listener, receiver and onDestroy
            // can reach it.
            this.mediaPlayer = mediaPlayer;
            try {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }



            if (prefs.getBoolean("vbt", true)) {
                // Vibrates at once for 5000 ms, pauses 1000 ms, and so on; repeat index 0 replays
                // the pattern until cancel() is called.
                long[] pattern = {0, 5000, 1000, 5000, 1000, 5000, 1000, 5000};
                vibrator.vibrate(pattern, 0);
            }
        }catch (Exception e){
        }

        // Attached after the playback try block, so the button still works when sound or vibration
        // setup fails.
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissed = 1;

                try {
                    if (Activity_AlarmDialog.this.mediaPlayer.isPlaying()) {
                        Activity_AlarmDialog.this.mediaPlayer.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (vibrator.hasVibrator()) {
                    vibrator.cancel();
                }

                try {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
                } catch (Exception e) {
                }
                // Finishing leads to onDestroy, which releases the player.
                finish();
            }
        });

    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.onAttach(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alram_dialog);
        try {
            ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.layout_shimmer);
            shimmerFrameLayout.setDuration(1500);
            shimmerFrameLayout.startShimmerAnimation();
            stopButton = findViewById(R.id.btn1);
            Context context = getApplicationContext();
            SharedPreferences sp = context.getSharedPreferences("MyPref", MODE_PRIVATE);
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Read before startAlarm raises the volume, so it holds the user's own level.
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            ArcProgress arcProgress = findViewById(R.id.pb);
            // Shows the stored "btrl" value, 100 when none is stored.
            arcProgress.setProgress(sp.getInt("btrl", 100));
            // With back presses also ignored, only the stop button or unplugging closes this
            // screen.
            setFinishOnTouchOutside(false);
            // Must be assigned before startAlarm, which reads it; if any earlier step throws,
            // startAlarm is skipped.
            prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            startAlarm();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent batteryStatus) {
            plugState = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Example: charging over USB gives BATTERY_PLUGGED_USB and nothing happens; unplugging
            // gives 0, which matches none of the three, so the alarm stops and the screen closes.
            if (plugState != BatteryManager.BATTERY_PLUGGED_AC && plugState != BatteryManager.BATTERY_PLUGGED_USB && plugState != BatteryManager.BATTERY_PLUGGED_WIRELESS && dismissed == 0) {
                try {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
                } catch (Exception e) {
                }

                if (vibrator.hasVibrator()) {
                    vibrator.cancel();
                }

                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        }
    };

    /**
     * Left empty so the back key cannot dismiss the alarm.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume, as onPause unregisters it. ACTION_BATTERY_CHANGED is sticky, so
        // the receiver gets the current state at once; if the charger is already unplugged, the
        // alarm closes immediately.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps a late battery broadcast from running the stop steps again.
        dismissed = 1;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // If startAlarm never assigned the player, the null access throws here and is only
            // logged.
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (vibrator.hasVibrator()) {
            vibrator.cancel();
        }
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    // Unregister
    @Override
    protected void onPause() {
        // Unregistering here pairs with registering in onResume, so each resume adds only one
        // registration.
        super.onPause();
        try {
            // unregisterReceiver throws if the receiver is not registered.
            unregisterReceiver(batteryReceiver);
        } catch (Exception ignored) {

        }
    }
}

/*
 * Keeps one foreground notification up while it listens for battery-change broadcasts. Each
 * broadcast may flip a static flag between its two states, opening a screen on every flip. The
 * flag is shared by all instances and only a broadcast resets it, while the threshold is read
 * again from preferences on every broadcast.
 */
package com.garranor.batteryfullalarm.Reciever;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.garranor.batteryfullalarm.Activity.Activity_AlarmDialog;
import com.garranor.batteryfullalarm.Activity.Activity_Unplugged;
import com.garranor.batteryfullalarm.R;

/**
 * Foreground service that watches the battery. While charging at or above "btrl" it opens the
 * alarm screen once per charge; when the charger is then pulled it opens the unplugged screen.
 */
public class AlarmService extends Service {
    /**
     * 1 once the alarm has been opened for the current charge, 0 again after unplugging.
     */
    public static int unplugged = 0;
    private static final String CHANNEL_ID = "battery_alarm";

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing plug extra gives -1, which matches no charger type and so counts as not
            // charging.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean charging = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB
                    || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
            int alarmLevel = getSharedPreferences("MyPref", MODE_PRIVATE).getInt("btrl", 100);
            // Example with btrl 90: on AC at 92 the alarm opens and the flag becomes 1, so 93
            // opens nothing; pulling the charger then opens the unplugged screen once.
            if (charging && level >= alarmLevel && unplugged == 0) {
                unplugged = 1;
                open(Activity_AlarmDialog.class);
            } else if (!charging && unplugged == 1) {
                unplugged = 0;
                open(Activity_Unplugged.class);
            }
        }
    };

    private void open(Class<?> screen) {
        // A service has no task of its own, so the screen must start in a new task.
        startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist from API 26, and startForeground needs one there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // The notification shows the threshold as read now; a later change shows only after the
        // service is created again.
        int alarmLevel = getSharedPreferences("MyPref", MODE_PRIVATE).getInt("btrl", 100);
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.nofity) + " " + alarmLevel + "%")
                .build());
        // The battery-change broadcast is sticky, so the receiver gets the current state right
        // after registering.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after killing it; the intent is not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

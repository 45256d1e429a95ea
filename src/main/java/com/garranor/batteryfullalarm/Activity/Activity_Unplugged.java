/*
 * Shows live battery details on a screen that only its close button can dismiss. A receiver
 * registered for battery-change broadcasts in onCreate fills the arc progress and the voltage,
 * capacity, temperature and health texts on each update. It is unregistered in onDestroy. The
 * charge estimate combines the reported level with a design capacity that getBatteryCapacity reads
 * by reflection, and that capacity is 0 when the lookup fails.
 */
package com.garranor.batteryfullalarm.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garranor.batteryfullalarm.R;
import com.garranor.batteryfullalarm.Utils.LocaleHelper;
import com.github.lzyzsd.circleprogress.ArcProgress;

public class Activity_Unplugged extends Activity {
    int level = 0;
    int plugged;
    private ArcProgress progressBar;
    private TextView temperatureText;
    private TextView txtBatteryHealth;
    private TextView voltageText;
    private TextView chargingText;
    int voltage = 0;

     /**
      * Runs on the main thread for each battery-change broadcast and rewrites every text from that
      * one intent, so the screen always shows the latest update.
      */
     class BatteryInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int batteryLevel = intent.getIntExtra("level", 0);
            level = batteryLevel;
            progressBar.setProgress(batteryLevel);
             // The extra is in tenths of a degree and integer division drops the fraction, e.g.
             // 305 gives 30 ℃; Fahrenheit is then computed from 30, giving 86.0.
             int temperatureCelsius = intent.getIntExtra("temperature", 0) / 10;
            String fahrenheit = String.format("%.1f", 1.8d * temperatureCelsius + 32.0d);
             int healthCode = intent.getIntExtra("health", 0);
            voltage = intent.getIntExtra("voltage", 0);
            plugged = intent.getIntExtra("plugged", -1);
            // Unspecified failure and any other value fall through to the unspecified text.
            String health_s = healthCode == BatteryManager.BATTERY_HEALTH_UNKNOWN ? getResources().getString(R.string.unknown) : healthCode == BatteryManager.BATTERY_HEALTH_GOOD ? getResources().getString(R.string.good_cap) : healthCode == BatteryManager.BATTERY_HEALTH_OVERHEAT ? getResources().getString(R.string.overheat) : healthCode == BatteryManager.BATTERY_HEALTH_DEAD ? getResources().getString(R.string.dead) : healthCode == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE ? getResources().getString(R.string.over_voltage) : healthCode == BatteryManager.BATTERY_HEALTH_COLD ? getResources().getString(R.string.cold) : getResources().getString(R.string.unspecified);
            // Voltage arrives in millivolts, so 4200 is shown as 4.2.
            String voltage_s = String.format("%.1f", voltage / 1000.0f);
            voltageText.setText(" " + voltage_s);
            int battery_capacity = getBatteryCapacity();
            // Integer arithmetic divides first, e.g. a capacity of 4050 and a level of 80 give
            // 4050 / 100 = 40, then 40 * 80 = 3200 mAh; a capacity of 0 gives 0.
            int charging_level = battery_capacity / 100 * level;
            chargingText.setText(": " + charging_level + getString(R.string.mah_cap) + getString(R.string.total) + " " + battery_capacity + getString(R.string.mah_cap));
            temperatureText.setText(" " + temperatureCelsius + "℃ / " + fahrenheit + "°F");
            txtBatteryHealth.setText(" " + health_s);
        }
    }


    public BroadcastReceiver batteryReceiver = new BatteryInfoReceiver();

    /**
     * Reads the battery design capacity in mAh from the platform's internal power profile through
     * reflection. If the constructor fails, the profile stays null, the invoke then throws, and 0
     * is returned.
     */
    public int getBatteryCapacity() {
        Object mPowerProfile = null;
        try {
            mPowerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return (int) (double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String.class).invoke(mPowerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Left empty so the back key does not close the screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unplugged);
        // Together with the ignored back key, this leaves the close button as the only way to
        // dismiss the screen.
        setFinishOnTouchOutside(false);
        this.txtBatteryHealth = findViewById(R.id.txt_btry_helth);
        this.temperatureText = findViewById(R.id.temp);
        this.chargingText = findViewById(R.id.charging);
        this.voltageText = findViewById(R.id.voltage);
        this.progressBar = findViewById(R.id.pb);
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Unplugged.this.finish();
            }
        });

        // Registered after the views are looked up because the battery-change broadcast is sticky,
        // so onReceive can run with the current state right after registration and needs those
        // views set.
        registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(this.batteryReceiver);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources, and so every string set above, come from the context returned by
        // LocaleHelper.onAttach.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}

package com.garranor.batteryfullalarm.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garranor.batteryfullalarm.R;
import com.garranor.batteryfullalarm.Utils.LocaleHelper;
import com.github.lzyzsd.circleprogress.ArcProgress;

/**
 * Dialog-like screen of battery details. It can be left only through the close button, because
 * back presses and outside touches are ignored.
 */
public class Activity_Unplugged extends Activity {
    int level = 0;
    int plugged;
    private ArcProgress progressBar;
    private TextView temperatureText;
    private TextView txtBatteryHealth;
    private TextView voltageText;
    private TextView chargingText;
    int voltage = 0;

     class BatteryInfoReceiver extends BroadcastReceiver {
        BatteryInfoReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            int batteryLevel = intent.getIntExtra("level", 0);
            level = batteryLevel;
            progressBar.setProgress(batteryLevel);
             // The extra is in tenths of a degree Celsius, and integer division drops the
             // fraction. For example, 287 becomes 28, so the Fahrenheit value below is derived
             // from 28 and shows 82.4.
             int temperatureCelsius = intent.getIntExtra("temperature", 0) / 10;
            double celsius = (double) temperatureCelsius;
            Double.isNaN(celsius);
            String fr = String.format("%.1f", new Object[]{Double.valueOf((1.8d * celsius) + 32.0d)});
             int healthCode = intent.getIntExtra("health", 0);
            voltage = intent.getIntExtra("voltage", 0);
            plugged = intent.getIntExtra("plugged", -1);
            // Codes follow the BatteryManager health constants. Code 6 and any other value fall
            // through to the unspecified text.
            String health_s = healthCode == 1 ? getResources().getString(R.string.unknown) : healthCode == 2 ? getResources().getString(R.string.good_cap) : healthCode == 3 ? getResources().getString(R.string.overheat) : healthCode == 4 ? getResources().getString(R.string.dead) : healthCode == 5 ? getResources().getString(R.string.over_voltage) : healthCode == 7 ? getResources().getString(R.string.cold) : getResources().getString(R.string.unspecified);
            // Voltage arrives in millivolts, so 4215 shows as 4.2.
            String voltage_s = String.format("%.1f", new Object[]{Float.valueOf(((float) voltage) / 1000.0f)});
            voltageText.setText(" " + voltage_s);
            int battery_capacity = getBatteryCapacity();
            // Dividing first truncates. A capacity of 4050 gives 40, so level 85 shows 3400 rather
            // than 3442. Level is treated as a percent.
            int t1 = battery_capacity / 100;
            int charging_level = t1 * level;
            chargingText.setText(": " + charging_level + getString(R.string.mah_cap) + getString(R.string.total) + " " + battery_capacity + getString(R.string.mah_cap));
            temperatureText.setText(" " + temperatureCelsius + "℃ / " + fr + "°F");
            txtBatteryHealth.setText(" " + health_s);
        }
    }


    public BroadcastReceiver batteryReceiver = new BatteryInfoReceiver();

    /**
     * Reads the design capacity in mAh from the hidden PowerProfile class by reflection. A failure
     * in either reflective step yields 0.
     */
    public int getBatteryCapacity() {
        Object mPowerProfile = null;
        try {
            mPowerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(new Class[]{Context.class}).newInstance(new Object[]{this});
        } catch (Exception e) {
            e.printStackTrace();
        }
        double batteryCapacity = 0.0d;
        try {
            return (int) new Double(((Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", new Class[]{String.class}).invoke(mPowerProfile, new Object[]{"battery.capacity"})).doubleValue()).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            return (int) batteryCapacity;
        }
    }

    public void onBackPressed() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unplugged);
        setFinishOnTouchOutside(false);
        this.txtBatteryHealth = (TextView) findViewById(R.id.txt_btry_helth);
        this.temperatureText = (TextView) findViewById(R.id.temp);
        this.chargingText = (TextView) findViewById(R.id.charging);
        this.chargingText = (TextView) findViewById(R.id.charging);
        this.voltageText = (TextView) findViewById(R.id.voltage);
        this.progressBar = (ArcProgress) findViewById(R.id.pb);
        ((Button) findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Unplugged.this.finish();
            }
        });

        // BATTERY_CHANGED is sticky, so the receiver fires once right away with the current state.
        // onDestroy unregisters it.
        registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.batteryReceiver);
    }

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}

/*
 * Shows a battery dashboard: a ring with the charge level and a grid of six tiles for health,
 * temperature, technology, charging source, voltage and design capacity. Each tile opens a detail
 * dialog. onCreate loads preferences through autoStart, fills the tile lists and registers a
 * battery broadcast receiver that rewrites the first five tiles on each update. It then builds the
 * grid adapter over those same lists. Permissions are requested in a chain that continues in
 * onActivityResult: overlay permission first, then exemption from battery optimization, and once
 * both hold it starts AlarmService unless the alarm is switched off. An interstitial ad may be
 * shown before some detail dialogs and before the exit prompt, and exitAfterAd and selectedIndex
 * tell its close callback what to open next.
 */
package com.garranor.batteryfullalarm.Activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garranor.batteryfullalarm.Adapters.ImageTextAdapter;
import com.garranor.batteryfullalarm.R;
import com.garranor.batteryfullalarm.Reciever.AlarmService;
import com.garranor.batteryfullalarm.Utils.AppLinks;
import com.garranor.batteryfullalarm.Utils.LocaleHelper;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.Random;

public class Activity_Dashboard extends AppCompatActivity {

    /**
     * Six display strings, one per tile; batteryReceiver overwrites slots 0 to 4, while slot 5
     * keeps the capacity text set in fillDetailValues. The indices must stay aligned with
     * detailIcons and with the cases in showDetailDialog.
     */
    ArrayList<String> detailValues = new ArrayList<>();
    GridView gridView;
    ImageTextAdapter adapter;
    int initialized = 0;
    private ArcProgress batteryProgress;
    /**
     * Latest level, plug source and millivolts from the battery broadcast; batteryLevel and
     * voltage feed the capacity and voltage dialogs, and stay 0 until the first broadcast arrives.
     */
    int batteryLevel = 0, plugType, voltage = 0;
    /**
     * Drawable ids, one per tile, in the same order as detailValues.
     */
    public static final ArrayList<Integer> detailIcons = new ArrayList<>();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Tile index to open once an interstitial started from a grid click closes.
     */
    int selectedIndex;
    private InterstitialAd interstitialAd;
    /**
     * True when the interstitial was shown from the back button, so its close callback shows the
     * exit prompt instead of a detail dialog.
     */
    boolean exitAfterAd = false;

    @Override
    @SuppressLint("BatteryLife")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Close the screen when the app check fails.
        if (!AppLinks.verify(this)) {
            finish();
        }

        // setContentView must come before the helpers below, which all look up views in this
        // layout.
        setContentView(R.layout.activity_dashboard);
        setupToolbar();
        interstitialAd = createInterstitial();
        loadBannerAd();
        // initSetup must run before the ringtone block, because autoStart inside it is what
        // assigns prefs.
        initSetup();

        // Overlay permission is asked before battery optimization; each result comes back through
        // onActivityResult, which carries the chain on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showOverlayPermissionDialog();
            } else {
                requestIgnoreBatteryOptimization();
            }
        }

        try {
            // When no ringtone has been chosen yet (key absent or holding the text null), the
            // default ringtone URI and its title are stored under ur and ringtoneName; any failure
            // is only logged and leaves both keys unset.
            if (prefs.getString("ringtoneName", "null").equalsIgnoreCase("null")) {
                Uri notification = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
                Ringtone r = RingtoneManager.getRingtone(this, notification);
                prefsEditor = prefs.edit();
                prefsEditor.putString("ur", String.valueOf(notification));
                prefsEditor.putString("ringtoneName", r.getTitle(this));
                prefsEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initSetup() {
        // autoStart has to run first because it assigns prefs, which the date check below reads.
        autoStart();
        // Both lists must be filled before setupGrid hands them to the adapter and before the
        // receiver writes slots 0 to 4 with set, which needs those entries to exist already.
        fillDetailValues();
        fillDetailIcons();
        batteryProgress = findViewById(R.id.pb);
        AnimationUtils.loadAnimation(this, R.anim.an3);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state right after
        // registering. Its callback runs on the main thread after onCreate returns, and by then
        // setupGrid has created the adapter it notifies.
        registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Resets the vll counter to 0 whenever the day stored under dtt differs from today's
        // yyyy-MM-dd date; commit writes it synchronously.
        @SuppressLint("SimpleDateFormat") String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!prefs.getString("dtt", "2017-07-04").equals(today)) {
            prefsEditor = prefs.edit();
            prefsEditor.putInt("vll", 0);
            prefsEditor.commit();
        }

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Only when both permissions already hold does this start the alarm service and show the
        // user the threshold, read from btrl with 100 as the default.
        if (Settings.canDrawOverlays(this) && powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
            Toast toast;
            // isAlarmOn defaults to true, so the service starts unless the user has switched the
            // alarm off.
            if (!prefs.getBoolean("isAlarmOn", true)) {
                toast = Toast.makeText(this, "" + getResources().getString(R.string.alarm_disable), Toast.LENGTH_SHORT);
            } else {
                if (!isServiceRunning(AlarmService.class)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android O a service launched this way must be started as a
                        // foreground service, and the platform requires it to call startForeground
                        // soon after.
                        startForegroundService(new Intent(this, AlarmService.class));
                    } else {
                        if (!isServiceRunning(AlarmService.class))
                            startService(new Intent(this, AlarmService.class));
                    }
                }
                toast = Toast.makeText(this, getResources().getString(R.string.nofity) + " " + prefs.getInt("btrl", 100) + "%", Toast.LENGTH_LONG);
            }
            toast.show();
        }
        setupGrid();
    }

    /**
     * Scans the running services for one whose class name matches; on recent Android versions
     * getRunningServices reports only the caller's own services, which is all this check needs.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates one interstitial, starts loading it and installs a listener; the same instance is
     * reused for every later show.
     */
    private InterstitialAd createInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppLinks.INTERSTITIAL_AD_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Closing the ad resumes whatever it interrupted: the exit prompt after a back
                // press, or otherwise the dialog for the tapped tile.
                if (exitAfterAd) {
                    showExitDialog();
                } else {
                    // An interstitial that has been shown cannot be shown again, so a new load
                    // starts unless one is already pending or ready.
                    if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                    }
                    showDetailDialog(selectedIndex);
                }
            }
        });
        return interstitialAd;
    }

    /**
     * Reads level, temperature, health, voltage, technology and plug source from each battery
     * broadcast, then rewrites tiles 0 to 4 and moves the ring.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            batteryLevel = intent.getIntExtra("level", 0);
            batteryProgress.setProgress(batteryLevel);
            int temperature = intent.getIntExtra("temperature", 0);
            // temperature arrives in tenths of a degree Celsius and integer division drops the
            // fraction: 315 gives tmpC 31, then 31 * 1.8 + 32 = 87.8, shown as 87.8°F.
            int tmpC = temperature / 10;
            double tmpF = tmpC * 1.8 + 32;
            @SuppressLint("DefaultLocale") String tmpF1 = String.format("%.1f", tmpF);
            int health = intent.getIntExtra("health", 0);
            voltage = intent.getIntExtra("voltage", 0);
            String technology = intent.getStringExtra("technology");
            if (technology.equals("com.garranor.batteryfullalarm")) {
                technology = getResources().getString(R.string.unknown);
            }
            // The default -1, like 0 when unplugged, matches none of the cases below and falls
            // through to the not-charging text.
            plugType = intent.getIntExtra("plugged", -1);

            String isCharging, tmpCStr, ttStr, howCh, vol;

            // isCharging holds the health label for tile 0; any health code not listed here, such
            // as unspecified failure, maps to the unspecified string.
            if (health == BatteryManager.BATTERY_HEALTH_COLD) {
                isCharging = getResources().getString(R.string.cold);
            } else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                isCharging = getResources().getString(R.string.dead);
            } else if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                isCharging = getResources().getString(R.string.good_cap);
            } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                isCharging = getResources().getString(R.string.overheat);
            } else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
                isCharging = getResources().getString(R.string.over_voltage);
            } else if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
                isCharging = getResources().getString(R.string.unknown);
            } else {
                isCharging = getResources().getString(R.string.unspecified);
            }

            if (plugType == BatteryManager.BATTERY_PLUGGED_AC) {
                howCh = getResources().getString(R.string.charging_ac);
            } else if (plugType == BatteryManager.BATTERY_PLUGGED_USB) {
                howCh = getResources().getString(R.string.charging_usb);
            } else if (plugType == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                howCh = getResources().getString(R.string.charging_wireless);
            } else {
                howCh = getResources().getString(R.string.not_charging);
            }

            tmpCStr = tmpC + "\u2103" + " / " + tmpF1 + "\u00B0F";
            vol = String.valueOf(voltage) + " mV";
            ttStr = technology;

            // The slot order here defines the tile order: health, temperature, technology,
            // charging source, voltage. Slot 5 keeps the value it was given at start.
            detailValues.set(0, isCharging);
            detailValues.set(1, tmpCStr);
            detailValues.set(2, ttStr);
            detailValues.set(3, howCh);
            detailValues.set(4, vol);
            adapter.notifyDataSetChanged();
            isServiceRunning(AlarmService.class);

            if (initialized == 0) {
                initialized = 1;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // If an interstitial is ready it is shown first and the exit prompt follows from
        // onAdClosed; otherwise the prompt appears at once.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            exitAfterAd = true;
            interstitialAd.show();
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.exit));
        // Not cancelable, so the user must pick one of the three buttons to leave the prompt.
        builder.setCancelable(false);

        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // finishAffinity closes every activity in this task, not just the dashboard.
                finishAffinity();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                // Starts a new ad load after a no, so a later back press can show an ad again.
                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
            }
        });

        builder.setNeutralButton(getResources().getString(R.string.rate_us) + "!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppLinks.rateApp(Activity_Dashboard.this);
            }
        });
        builder.create().show();
    }

    /**
     * Builds a custom dialog for one tile; indices 0 to 5 each pick their own text and icon, and
     * any other index returns before anything is shown.
     */
    private void showDetailDialog(int index) {

        final Dialog dialog = new Dialog(Activity_Dashboard.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        // The visible frame of this activity's window sets the dialog's minimum width to 90
        // percent, so a frame 1080 px wide gives 972 px.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.dialog_detail, null);
        layout.setMinimumWidth((int) (displayRectangle.width() * 0.90f));
        dialog.setContentView(layout);
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtClose = dialog.findViewById(R.id.txtClose);
        TextView txtMessage = dialog.findViewById(R.id.textView);
        TextView txtMessage1 = dialog.findViewById(R.id.textView3);
        ImageView imageView = dialog.findViewById(R.id.imageView);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        int res = 0;

        if (index == 0) {
            // Slot 0 holds the health label written by the receiver, or the placeholder text
            // before the first broadcast.
            String temp = detailValues.get(0);
            txtMessage.setText(getResources().getString(R.string.battrey_info));
            txtMessage1.setText(getResources().getString(R.string.your_battery_level_is) + " " + temp);
            res = detailIcons.get(0);
        } else if (index == 1) {
            txtMessage1.setText(getResources().getString(R.string.temp_info));
            txtMessage.setText(getResources().getString(R.string.current) + " " + detailValues.get(1));
            res = detailIcons.get(1);
        } else if (index == 2) {
            txtMessage.setVisibility(View.GONE);
            txtTitle.setText(getResources().getString(R.string.battery_maintenance));
            txtMessage1.setText(getResources().getString(R.string.liion_battery));
            res = detailIcons.get(2);
        } else if (index == 3) {
            txtMessage.setVisibility(View.GONE);
            txtTitle.setText(getResources().getString(R.string.attention));
            txtMessage1.setText(getResources().getString(R.string.charging));
            res = detailIcons.get(3);

        } else if (index == 4) {
            // voltage is in millivolts: 4123 / 1000 = 4.123, shown as 4.1.
            Float vtmp = voltage / 1000f;
            @SuppressLint("DefaultLocale") String vltg = String.format("%.1f", vtmp);
            txtMessage1.setText(getResources().getString(R.string.use_that));
            txtMessage.setText(getResources().getString(R.string.your_battery_is) + " " + vltg + " " + getString(R.string.volt));
            res = detailIcons.get(4);
        } else if (index == 5) {
            // The charged amount scales the design capacity by the current level: 3000 mAh at 57 %
            // gives p = 30.0 and batCap 1710. If the capacity lookup fails, both figures show 0.
            int designCapacity = getDesignCapacity();
            float p = designCapacity / 100f;
            int batCap = (int) (p * batteryLevel);
            txtMessage.setText(getResources().getString(R.string.milimiter_hour));
            txtMessage1.setText(getResources().getString(R.string.charged) + " " + batCap + getString(R.string.mah_cap) + getString(R.string.total) + " " + designCapacity + getString(R.string.mah_cap));
            res = detailIcons.get(5);
        } else {
            return;
        }
        imageView.setBackgroundResource(res);
        dialog.show();
    }

    /**
     * The positive button opens the system overlay settings for this package with request code
     * 111; the negative button ends the app's activities.
     */
    private void showOverlayPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("Screen overlay detected");
        builder.setMessage("Manage overlay permission is necessary");

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 111);
            }
        });

        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        });

        builder.create().show();
    }

    @SuppressLint("BatteryLife")
    private void requestIgnoreBatteryOptimization() {
        // Opens the system prompt that exempts this app from battery optimization, with code 555,
        // only when it is not already exempt; otherwise nothing is launched and onActivityResult
        // is not reached.
        Intent intent = new Intent();
        String packageName = this.getPackageName();
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        assert pm != null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:com.garranor.batteryfullalarm"));
                startActivityForResult(intent, 555);
            }
        }
    }

    /**
     * Shows the rating dialog with a threshold of 4 stars; text submitted through its feedback
     * form is ignored here.
     */
    private void showRatingDialog() {
        RatingDialog.Builder builder = new RatingDialog.Builder(this);
        builder.threshold(4.0f);
        builder.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
            @Override
            public void onFormSubmitted(String s) {
            }
        });
        builder.build().show();
    }

    private void fillDetailIcons() {
        // The list is static, so a recreated dashboard starts it again.
        detailIcons.clear();
        detailIcons.add(R.drawable.hltt);
        detailIcons.add(R.drawable.tm);
        detailIcons.add(R.drawable.tch);
        detailIcons.add(R.drawable.ch);
        detailIcons.add(R.drawable.volt);
        detailIcons.add(R.drawable.mh);
    }

    /**
     * Placeholder texts stay until the first battery broadcast replaces slots 0 to 4; slot 5 is
     * the only value computed here, the design capacity followed by the mAh suffix. The list is
     * appended to without being cleared, so this relies on running once per instance, from
     * initSetup.
     */
    private void fillDetailValues() {
        detailValues.add(getResources().getString(R.string.good));
        detailValues.add(getResources().getString(R.string.other_int));
        detailValues.add(getResources().getString(R.string.liion));
        detailValues.add(getResources().getString(R.string.charging));
        detailValues.add(getResources().getString(R.string.volt_capicity));
        detailValues.add(getDesignCapacity() + getResources().getString(R.string.mah_cap));
    }

    private void setupGrid() {
        gridView = findViewById(R.id.gridViewPhoneDetail);
        adapter = new ImageTextAdapter(this, detailValues, detailIcons);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only tiles 0, 2 and 4 wait for a ready interstitial, and the index is saved so
                // onAdClosed can open the dialog afterwards. Any other tile, or a tap with no ad
                // ready, opens the dialog directly.
                if (interstitialAd != null && interstitialAd.isLoaded() && (i == 0 || i == 2 || i == 4)) {
                    selectedIndex = i;
                    exitAfterAd = false;
                    interstitialAd.show();
                } else {
                    showDetailDialog(i);
                }
            }
        });
    }

    /**
     * Also assigns prefs, which the rest of setup depends on. On the first launch, mnfirst goes
     * from 0 to 1, and for three specific device brands the vendor's auto-start settings screen is
     * opened. If that screen is missing, the exception is logged and setup continues.
     */
    private void autoStart() {
        prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int intRunning = prefs.getInt("mnfirst", 0);
        if (intRunning == 0) {
            prefsEditor = prefs.edit();
            // The flag is saved before the attempt, so the settings screen is tried at most once
            // even when opening it fails.
            prefsEditor.putInt("mnfirst", 1);
            prefsEditor.apply();
            String manufacturer = Build.BRAND;
            try {
                if (manufacturer.equalsIgnoreCase("xiaomi")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                    startActivity(intent);
                } else if (manufacturer.equalsIgnoreCase("Letv")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                    startActivity(intent);

                } else if (manufacturer.equalsIgnoreCase("Honor")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
    }

    /**
     * Adaptive banners need the width in dp, so 1080 px at density 2.625 gives 411. getRealMetrics
     * is used only if getMetrics throws.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        try {
            display.getMetrics(outMetrics);
        } catch (Exception e) {
            display.getRealMetrics(outMetrics);
            e.printStackTrace();
        }
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void loadBannerAd() {
        // The banner view is created in code, sized for the current orientation and added to the
        // adMobView container.
        RelativeLayout adContainer = findViewById(R.id.adMobView);
        AdView adView = new AdView(this);
        adView.setAdSize(buildAdSize());
        adView.setAdUnitId(AppLinks.BANNER_AD_ID);
        adContainer.addView(adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                this.finish();
                break;

            case R.id.setting:
                // Settings opens with request code 1, and whatever it returns passes through
                // onActivityResult.
                startActivityForResult(new Intent(Activity_Dashboard.this, Activity_Settings.class), 1);
                break;
        }
        return false;
    }

    @Override
    @SuppressLint("BatteryLife")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 1, whatever the request, gives a one-in-six chance of the rating
        // dialog: nextInt(6) + 1 yields 1 to 6, and only 3 triggers it.
        if (resultCode == 1) {
            final Random r = new Random();
            int randomNumber = r.nextInt(6) + 1;
            if (randomNumber == 3) {
                showRatingDialog();
            }
        }
        PowerManager pm;
        // Continues the permission chain: after the overlay screen it asks again until the
        // permission is granted, then moves on to battery optimization.
        if (requestCode == 111) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    showOverlayPermissionDialog();
                } else {
                    requestIgnoreBatteryOptimization();
                }
            }
        } else if (requestCode == 555 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // After the battery optimization prompt, if the exemption was granted this repeats
            // initSetup's service start and toast; if not, the prompt is shown again.
            String packageName = Activity_Dashboard.this.getPackageName();
            pm = (PowerManager) Activity_Dashboard.this.getSystemService(Context.POWER_SERVICE);
            assert pm != null;
            if (pm.isIgnoringBatteryOptimizations(packageName)) {
                if (Settings.canDrawOverlays(this) && pm.isIgnoringBatteryOptimizations(getPackageName())) {
                    Toast toast;
                    if (!prefs.getBoolean("isAlarmOn", true)) {
                        toast = Toast.makeText(this, "" + getResources().getString(R.string.alarm_disable), Toast.LENGTH_SHORT);

                    } else {
                        if (!isServiceRunning(AlarmService.class)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(new Intent(this, AlarmService.class));
                            } else {
                                if (!isServiceRunning(AlarmService.class))
                                    startService(new Intent(this, AlarmService.class));
                            }

                        }
                        toast = Toast.makeText(this, getResources().getString(R.string.nofity) + " " + prefs.getInt("btrl", 100) + "%", Toast.LENGTH_LONG);
                    }
                    toast.show();
                }
            } else {
                requestIgnoreBatteryOptimization();
            }
        }
    }

    /**
     * Reads the battery's design capacity in mAh from the platform's internal PowerProfile class
     * through reflection; getAveragePower returns it as a double under the key battery.capacity.
     * Any failure along the way is logged and leaves the result at 0, and the int cast truncates
     * any fraction.
     */
    public int getDesignCapacity() {
        Object mPowerProfile = null;
        double batteryCapacity = 0;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", String.class)
                    .invoke(mPowerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) batteryCapacity;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The unregister call is wrapped so that a failure there cannot stop super.onDestroy from
        // running.
        try {
            unregisterReceiver(batteryReceiver);
        } catch (Exception ignored) {
        }
        super.onDestroy();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this screen goes through the context that LocaleHelper.onAttach
        // returns, so labels follow its locale choice.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}

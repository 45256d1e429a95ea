/*
 * Shows a shimmering splash and decides where to go next. On API 23 and above it first needs
 * READ_EXTERNAL_STORAGE, requesting it together with READ_PHONE_STATE under request code 1. Once
 * storage is granted, the "firstl" flag in "MyPref" picks the route: a first launch sets the flag
 * to 1 and opens Activity_Language with "act" = "main", and later launches open Activity_Dashboard
 * after a 5-second delay. Back is swallowed while this screen is up, and a denied request closes
 * it.
 */
package com.garranor.batteryfullalarm.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.garranor.batteryfullalarm.R;
import com.garranor.batteryfullalarm.Utils.LocaleHelper;
import com.facebook.shimmer.ShimmerFrameLayout;

public class Activity_Splash extends AppCompatActivity {
    private ShimmerFrameLayout shimmerLayout;
    SharedPreferences preferences;
    int firstLaunch = 0;//to check if its first launch, init will be zero
    private final Handler handler = new Handler();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Read once here. navigateToNext writes 1 to storage but leaves this field unchanged, and
        // the activity finishes right after.
        firstLaunch = preferences.getInt("firstl", 0);
        LocaleHelper.onAttach(this);
        setContentView(R.layout.activity_splash);

        shimmerLayout = findViewById(R.id.layout_shimmer);
        shimmerLayout.setDuration(1500);
        shimmerLayout.startShimmerAnimation();
        // When this is false, the permission dialog has already been requested; the toast explains
        // it, and onRequestPermissionsResult continues the flow.
        if (!checkStoragePermission()) {
            Toast.makeText(this, getResources().getString(R.string.allow_permision), Toast.LENGTH_SHORT).show();
        } else {
            onPermissionGranted();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (null != shimmerLayout)
                shimmerLayout.stopShimmerAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Drops the pending dashboard launch if the screen is destroyed within the 5 seconds,
            // so it cannot start after this activity is gone.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so the user cannot leave during the delay.
        return (keyCode == KeyEvent.KEYCODE_BACK) || super.onKeyDown(keyCode, event);
    }

    public void openDashboardDelayed() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Activity_Splash.this, Activity_Dashboard.class);
                startActivity(i);
                finish();
            }
        }, 5000);


    }

    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    public void onPermissionGranted() {
        navigateToNext();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // grantResults[0] is the storage answer, since storage was requested first; the
                // phone-state answer is not checked. A denial or an empty result falls through to
                // finish().
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        return;
                    }

                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {

                        navigateToNext();
                        return;
                    }

                }
                finish();
                return;
            }
        }
    }

    public void navigateToNext() {
        // For example, a fresh install reads "firstl" as 0, stores 1 and opens the language
        // picker; the next launch reads 1 and waits 5000 ms before opening the dashboard.
        if (firstLaunch == 0) {

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("firstl", 1);
            editor.apply();
            Intent i = new Intent(this, Activity_Language.class);
            i.putExtra("act", "main");
            startActivity(i);
            finish();
        } else {
            openDashboardDelayed();

        }
    }
}

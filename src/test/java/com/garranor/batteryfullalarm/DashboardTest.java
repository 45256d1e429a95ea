/*
 * Checks the dashboard screen while no ads are loaded. Each test opens a fresh Activity_Dashboard
 * through dashboard(), which sends a battery broadcast and idles the main looper so the arc and
 * tiles are filled before assertions. Permission state is set through Robolectric shadows before
 * the screen starts: with no overlay permission it asks for it, and with overlay but no battery
 * exemption it requests the exemption. Only once both are granted and the alarm is on does it
 * start AlarmService. Shared preferences start empty in each test, so stored flags apply only
 * inside the test that sets them.
 */
package com.garranor.batteryfullalarm;

import static com.garranor.batteryfullalarm.AppLauncher.battery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garranor.batteryfullalarm.Activity.Activity_Dashboard;
import com.garranor.batteryfullalarm.Reciever.AlarmService;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The dashboard's readout, tiles, permission flow and exit dialog, with no ads loaded. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs the screen through create, start and resume before the broadcast, so the screen's
     * receiver is registered when the broadcast is sent.
     */
    private Activity dashboard(Intent battery) {
        Activity dashboard = Robolectric.buildActivity(Activity_Dashboard.class).setup().get();
        dashboard.sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    /**
     * Builds the adapter's view for a position directly, so a tile can be read even when the grid
     * has not laid out its children.
     */
    private static String tile(Activity dashboard, int index) {
        GridView grid = dashboard.findViewById(R.id.gridViewPhoneDetail);
        return ((TextView) grid.getAdapter().getView(index, null, grid).findViewById(R.id.texView)).getText().toString();
    }

    /** A button of an AlertDialog, whose click arrives through the main looper. */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Overlay permission is always granted; the battery optimization exemption follows the
     * argument.
     */
    private void grantBoth(boolean batteryExempt) {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), batteryExempt);
    }

    @Test
    public void aBatteryBroadcastFillsTheArcAndTheTiles() {
        Activity dashboard = dashboard(battery(80, 1));
        assertEquals(80, ((ArcProgress) dashboard.findViewById(R.id.pb)).getProgress());
        // Tiles by index: 0 health, 1 temperature, 2 technology, 3 charger, 4 voltage. Health 2
        // reads "Good", 315 tenths reads "31℃ / 87.8°F" and plugged 1 reads "AC charging".
        assertEquals("Good", tile(dashboard, 0));
        assertEquals("31℃ / 87.8°F", tile(dashboard, 1));
        assertEquals("Li-ion", tile(dashboard, 2));
        assertEquals("AC charging", tile(dashboard, 3));
        assertEquals("4200 mV", tile(dashboard, 4));
        // A second broadcast replaces the readout: health 6 reads "Unspecified" and plugged 2
        // reads "USB charging".
        dashboard.sendBroadcast(battery(80, 2).putExtra("health", 6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unspecified", tile(dashboard, 0));
        assertEquals("USB charging", tile(dashboard, 3));
    }

    @Test
    public void aTileOpensItsDetailAtOnceWithoutAnAd() {
        Activity dashboard = dashboard(battery(80, 1));
        GridView grid = dashboard.findViewById(R.id.gridViewPhoneDetail);
        // Clicking tile 4 opens the voltage detail at once; the dialog converts 4200 mV to "4.2
        // V", while the tile shows millivolts.
        grid.performItemClick(null, 4, 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your battery voltage is 4.2 V", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        ImageView icon = dialog.findViewById(R.id.imageView);
        assertEquals(R.drawable.volt, shadowOf(icon.getBackground()).getCreatedFromResId());
        dialog.findViewById(R.id.txtClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutOverlayPermissionItAsksAndCloseLeaves() {
        Activity dashboard = dashboard(battery(80, 1));
        // With no overlay permission granted, the latest dialog is the one asking for it.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        click(ask, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The positive button opens the overlay settings with request code 111; the dialog is then
        // shown again so its negative button can be tried, which closes the dashboard.
        assertEquals(111, request.requestCode);
        ask.show();
        click(ask, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void withBothPermissionsTheAlarmServiceStarts() {
        grantBoth(false);
        Activity dashboard = dashboard(battery(80, 1));
        ShadowActivity.IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        // Overlay granted but no battery exemption, so the screen requests the exemption with code
        // 555 and has not started the service yet.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.intent.getAction());
        assertEquals(555, request.requestCode);
        assertNull(shadowOf(app).getNextStartedService());
        grantBoth(true);
        // Once the exemption is granted, the request's result makes the screen start AlarmService;
        // with no threshold stored, the toast names 100%.
        shadowOf(dashboard).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Alarm will ring at battery level 100%", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheAlarmOffItSaysSoAndStartsNoService() {
        grantBoth(true);
        // With "isAlarmOn" stored as false, the screen only shows a toast and starts no service,
        // even though both permissions are granted.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("isAlarmOn", false).commit();
        dashboard(battery(80, 1));
        assertEquals("Battery full alarm is disabled", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theFirstRunOpensTheMakersAutostartScreenOnce() {
        String brand = Build.BRAND;
        // Build.BRAND is a static field, so it is replaced by reflection and restored in finally
        // to keep other tests on the real value.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "xiaomi");
        try {
            dashboard(battery(80, 1));
            assertEquals("com.miui.securitycenter", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
            // A second dashboard after the first opens no autostart screen, so the first visit is
            // remembered beyond the first activity.
            dashboard(battery(80, 1));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        grantBoth(true);
        Activity dashboard = dashboard(battery(80, 1));
        // Back does not leave at once; it shows an exit dialog.
        dashboard.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // Negative keeps the screen open, neutral opens the app's store listing, and positive
        // finishes the screen; the dialog is shown again between clicks because a click dismisses
        // it.
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dashboard.isFinishing());
        exit.show();
        click(exit, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://play.google.com/store/apps/details?id=com.garranor.batteryfullalarm",
                shadowOf(app).getNextStartedActivity().getDataString());
        exit.show();
        click(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(dashboard.isFinishing());
    }
}

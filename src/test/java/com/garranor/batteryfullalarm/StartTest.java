/*
 * Drives the splash screen and the language picker under Robolectric. The splash tests cover two
 * cases. In one, "firstl" is already stored, and the dashboard may open only after about five
 * seconds. In the other, no storage permission has been granted, so a toast and a request appear,
 * and a denial closes the screen. The picker tests open Activity_Language with extra "act" set to
 * "main". They then tap a row or confirm without one, and check which language LocaleHelper keeps
 * and that the splash is started again.
 */
package com.garranor.batteryfullalarm;

import static com.garranor.batteryfullalarm.AppLauncher.launch;
import static com.garranor.batteryfullalarm.AppLauncher.next;
import static com.garranor.batteryfullalarm.AppLauncher.phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garranor.batteryfullalarm.Activity.Activity_Dashboard;
import com.garranor.batteryfullalarm.Activity.Activity_Language;
import com.garranor.batteryfullalarm.Activity.Activity_Splash;
import com.garranor.batteryfullalarm.Adapters.Adapter_language;
import com.garranor.batteryfullalarm.Utils.LocaleHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The splash and the language picker. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void noTapYet() {
        // The flag is static, so a tap in one test would otherwise carry into the next.
        Adapter_language.userSelected = false;
    }

    @Test
    public void laterRunsOpenTheDashboardAfterFiveSeconds() {
        Application app = phone();
        // Storing `firstl` as 1 puts the splash on its later-run path.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("firstl", 1).commit();
        long created = SystemClock.uptimeMillis();
        Activity splash = launch(app);
        // Advances the clock to 4900 ms after `created`, whatever the launch itself used. For
        // example, if launch took 30 ms, it idles 4870 ms, which is still 100 ms short of the
        // five-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 4900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertEquals(Activity_Dashboard.class, next(splash, 1).getClass());
    }

    @Test
    public void withoutStorageItAsksAndADenialClosesIt() {
        // Built directly instead of through `phone()`, so storage access is not granted and the
        // splash must ask with request code 1.
        Activity splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        assertEquals("Please allow the storage permission", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertFalse(splash.isFinishing());
        splash.onRequestPermissionsResult(1, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
    }

    private Activity picker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Language.class).putExtra("act", "main");
        // `visible()` makes the list lay out; without it no view holders are bound and `row` would
        // get null.
        Activity picker = Robolectric.buildActivity(Activity_Language.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static TextView row(Activity picker, int position) {
        RecyclerView list = picker.findViewById(R.id.rcv_lan);
        // Gives null, and so fails here, for a position whose row has not been laid out.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtF);
    }

    @Test
    public void aTappedLanguageIsStoredAndTheSplashRestartsInIt() {
        Activity picker = picker();
        assertEquals(18, ((RecyclerView) picker.findViewById(R.id.rcv_lan)).getAdapter().getItemCount());
        ((android.view.View) row(picker, 1).getParent()).performClick();
        picker.findViewById(R.id.btnSet).performClick();
        assertEquals("de", LocaleHelper.getLanguage(picker));
        assertTrue(picker.isFinishing());
        Activity splash = next(picker, 0);
        assertEquals(Activity_Splash.class, splash.getClass());
        // The restarted splash already runs in the stored language.
        assertEquals("de", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void confirmWithoutATapKeepsTheStoredLanguage() {
        LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "fr");
        Activity picker = picker();
        // With "fr" stored, its row 2 is bold and the other rows, such as row 0, are dimmed to
        // alpha 0.7.
        assertEquals(Typeface.BOLD, row(picker, 2).getTypeface().getStyle());
        assertEquals(0.7f, row(picker, 0).getAlpha(), 0.001f);
        // No row was tapped, so confirming keeps the stored "fr" and still restarts the splash.
        picker.findViewById(R.id.btnSet).performClick();
        assertEquals("fr", LocaleHelper.getLanguage(picker));
        assertEquals(Activity_Splash.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Hosts the settings screen. The activity loads "MyPref" into static fields, then a nested
 * PreferenceFragment builds the screen from R.xml.pref_main and reads those statics for its
 * summaries. Each preference listener copies its new value into "MyPref" under its own key
 * ("btrl", "vbt", "isAlarmOn", "ur", "ringtoneName"), and the alarm switch also starts or stops
 * AlarmService. Link rows hand off to AppLinks or open Activity_Language. Back and the home button
 * show a loaded interstitial first; the screen finishes with result 1 when no ad is ready, or when
 * the ad is closed.
 */
package com.garranor.batteryfullalarm.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.RingtonePreference;
import android.preference.SwitchPreference;
import android.provider.MediaStore;
import android.view.MenuItem;

import com.garranor.batteryfullalarm.R;
import com.garranor.batteryfullalarm.Reciever.AlarmService;
import com.garranor.batteryfullalarm.Utils.AppLinks;
import com.garranor.batteryfullalarm.Utils.LocaleHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

public class Activity_Settings extends DelegatePreferenceActivity {
    /**
     * Static so the static SettingsFragment can read it; set from "btrl" in onCreate and shown as
     * the level summary.
     */
    private static int alarmLevel;
    static String ringtoneName;
    /**
     * The "MyPref" store that every listener writes to. Because it is static, it keeps the value
     * assigned by the most recent onCreate.
     */
    static SharedPreferences preferences;
    /**
     * Created in onCreate; the back and home handlers show it only once isLoaded() is true.
     */
    private InterstitialAd interstitialAd;

    /**
     * Static nested, as a fragment must be for the framework to recreate it without an outer
     * instance. It reaches the activity's data only through the static fields above.
     */
    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Must run before any findPreference call, since the preferences exist only after the
            // XML is inflated. The casts below expect each key in pref_main to have the matching
            // preference type.
            addPreferencesFromResource(R.xml.pref_main);
            EditTextPreference editTextPref = (EditTextPreference) findPreference("alarm_level");
            editTextPref.setTitle(getResources().getString(R.string.alarm_on_battery_level));
            editTextPref.setDialogTitle(getResources().getString(R.string.alarm_on_battery_level));
            editTextPref.setSummary(String.valueOf(alarmLevel));
            editTextPref.setNegativeButtonText(getResources().getString(R.string.cancel));
            editTextPref.setPositiveButtonText(getResources().getString(R.string.ok));

            editTextPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Values above 100 and text that isn't a number, such as an emptied field,
                    // are refused, and returning false keeps the old value and summary. For
                    // example, 101 shows the snackbar, while 80 is stored as "btrl" = 80.
                    int level;
                    try {
                        level = Integer.parseInt(newValue.toString());
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    if (level > 100) {
                        try {
                            Snackbar snackbar = Snackbar.make(getView().getRootView(), getResources().getString(R.string.maximum_level), Snackbar.LENGTH_SHORT);
                            snackbar.setBackgroundTint(getResources().getColor(R.color.colorPrimaryDark));
                            snackbar.show();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        return false;
                    } else {
                        try {
                            preference.setSummary(newValue.toString());
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt("btrl", Integer.parseInt(newValue.toString()));
                            editor.apply();
                            // AlarmService.unplugged is reset to 0 every time a level is accepted.
                            AlarmService.unplugged = 0;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
            });

            SwitchPreference pref_vibrate = (SwitchPreference) findPreference("key_vibrate");
            // If the key is absent, no listener is attached; otherwise each toggle is copied to
            // "vbt".
            if (pref_vibrate != null)
                pref_vibrate.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean on = (Boolean) newValue;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("vbt", on);
                        editor.apply();
                        return true;
                    }
                });

            SwitchPreference pref_alarm_on = (SwitchPreference) findPreference("key_alarm");
            if (pref_alarm_on != null) {
                pref_alarm_on.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // The state is saved before touching the service, so "isAlarmOn" is
                        // updated even if starting or stopping throws. That exception is only
                        // printed, and the switch change is still accepted. On API 26 (O) and
                        // above startForegroundService is used; older versions use startService.
                        boolean on = (Boolean) newValue;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("isAlarmOn", on);
                        editor.apply();

                        try {
                            if (!on) {
                                Intent serviceIntent = new Intent(getActivity(), AlarmService.class);
                                getActivity().stopService(serviceIntent);
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    getActivity().startForegroundService(new Intent(getActivity(), AlarmService.class));
                                } else
                                    getActivity().startService(new Intent(getActivity(), AlarmService.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            }

            RingtonePreference ringtonePreference = (RingtonePreference) findPreference("key_ringtone");
            // The summary starts from the stored "ringtoneName", which is "Default" when none was
            // saved.
            ringtonePreference.setSummary(ringtoneName);
            ringtonePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String stringValue = newValue.toString();
                    SharedPreferences.Editor editor = preferences.edit();

                    // If no ringtone can be resolved for the chosen value, the summary is cleared
                    Ringtone ringtone = RingtoneManager.getRingtone(preference.getContext(), Uri.parse(stringValue));
                    // When the ringtone resolves, "ur" gets the path from getRealPathFromUri,
                    // which can be null, and "ringtoneName" gets the title. When it does not
                    // resolve, nothing is written. Returning true accepts the new value either
                    // way.
                    if (ringtone != null) {
                        preference.setSummary(ringtone.getTitle(preference.getContext()));
                        editor.putString("ur", getRealPathFromUri(getActivity(), Uri.parse(stringValue)));
                        editor.putString("ringtoneName", ringtone.getTitle(preference.getContext()));
                        editor.apply();
                    } else
                        preference.setSummary(null);
                    return true;
                }
            });

            findPreference("key_lang").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference pref) {
                    // Opens the language screen without extras, so back is ignored there and
                    // confirming opens Activity_Splash on the current task. This screen finishes
                    // so it is not left underneath.
                    startActivity(new Intent(getActivity(), Activity_Language.class));
                    getActivity().finish();
                    return true;
                }
            });

            // Each link row passes the activity to AppLinks and consumes the click by returning
            // true.
            findPreference("key_share_app").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference pref) {
                    AppLinks.shareApp(getActivity());
                    return true;
                }
            });

            findPreference("key_rate").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference pref) {
                    AppLinks.rateApp(getActivity());

                    return true;
                }
            });

            findPreference("key_policy").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference pref) {
                    AppLinks.openPrivacyPolicy(getActivity());
                    return true;
                }
            });

            findPreference("key_more_apps").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference pref) {
                    AppLinks.openMoreApps(getActivity());
                    return true;
                }
            });

        }
    }

    /**
     * Queries the MediaStore DATA column for the given content URI and returns the first row's
     * value. An empty result gives null, and so does any exception, including one from a null
     * cursor. The finally block closes the cursor whenever one was opened.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor.getCount() <= 0) {
                return null;
            } else {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private InterstitialAd loadInterstitialAd() {
        // loads the interstitial ad; closing it leaves the screen
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppLinks.INTERSTITIAL_AD_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Only onAdClosed acts: it sets result 1 and finishes, the same exit the back and home
        // handlers take when no ad is ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                setResult(1);
                finish();
            }
        });

        return interstitialAd;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the fragment is committed. Commit only schedules the transaction, so the
        // lines below also run before the fragment's onCreate reads alarmLevel and ringtoneName.
        preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        setTheme(R.style.TextStyle);
        // The level defaults to 100 and the ringtone name to "Default" when nothing is stored.
        alarmLevel = preferences.getInt("btrl", 100);
        ringtoneName = preferences.getString("ringtoneName", "Default");

        interstitialAd = loadInterstitialAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // When interstitialAd.isLoaded() is true, show() is called instead, and finishing is left to the
            // listener set in loadInterstitialAd. Otherwise the screen exits with result 1.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                setResult(1);
                finish();
            }
        }
        // For the home item this still runs after finish or show; other items go straight to the
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces back handling entirely and never calls super. A ready ad is shown and the
        // screen closes later from onAdClosed; otherwise it ends with result 1 right away.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            setResult(1);
            finish();
        }
    }
}

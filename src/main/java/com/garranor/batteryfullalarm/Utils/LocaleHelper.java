/*
 * Saves a language code under the "language" key of the private "MyPref" preferences and builds
 * contexts whose configuration uses that code. onAttach and getLanguage only read the stored code,
 * while setLocale writes it first and then builds the context. Both routes end in updateResources,
 * which builds a new context and leaves the caller's context as it was.
 */
package com.garranor.batteryfullalarm.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the chosen language code in "MyPref" and hands out contexts whose configuration carries
 * it. While no code is stored, the device language is used.
 */
public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "language";

    public static Context onAttach(Context context) {
        return updateResources(context, getLanguage(context));
    }

    public static String getLanguage(Context context) {
        // With nothing stored on a device set to French, this returns "fr"; once setLocale has
        // run, the stored code wins over the device language.
        return prefs(context).getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static Context setLocale(Context context, String language) {
        // commit writes synchronously, so a getLanguage call right after this already sees the new
        // code.
        prefs(context).edit().putString(SELECTED_LANGUAGE, language).commit();
        return updateResources(context, language);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // The current configuration is copied so the context's own configuration is not changed;
        // setLayoutDirection also flips layouts for right-to-left languages.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Callers must use the returned context, because the one passed in keeps its old locale.
        return context.createConfigurationContext(configuration);
    }
}

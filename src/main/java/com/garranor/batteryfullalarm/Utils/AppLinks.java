/*
 * Holds the app's ad unit identifiers and outside pages, opening the pages through implicit
 * intents, plus a package-name check. Each link method starts an activity from the given context,
 * so a missing handler surfaces as an exception from that call.
 */
package com.garranor.batteryfullalarm.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garranor.batteryfullalarm.R;

/**
 * The app check, the ad unit ids and the outside links of the app. The ad unit ids are the ads
 * SDK's public test units.
 */
public class AppLinks {
    public static final String INTERSTITIAL_AD_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String BANNER_AD_ID = "ca-app-pub-3940256099942544/6300978111";
    static final String PACKAGE_NAME = "com.garranor.batteryfullalarm";
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Garranor";
    static final String PRIVACY_POLICY_PAGE = "https://garranor.com/privacy-policy";

    /**
     * True only when the running package is this app's own.
     */
    public static boolean verify(Context context) {
        // Compares the running package name with the constant, so a build under another
        // application id answers false.
        return PACKAGE_NAME.equals(context.getPackageName());
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The shared text is the store page with this package's id appended.
        intent.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + context.getPackageName());
        // The chooser lets the user pick the target app each time.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app)));
    }

    public static void rateApp(Context context) {
        openPage(context, STORE_PAGE + context.getPackageName());
    }

    public static void openPrivacyPolicy(Context context) {
        openPage(context, PRIVACY_POLICY_PAGE);
    }

    public static void openMoreApps(Context context) {
        openPage(context, DEVELOPER_PAGE);
    }

    private static void openPage(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

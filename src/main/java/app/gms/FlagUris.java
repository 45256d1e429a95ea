package app.gms;

import android.net.Uri;

final class FlagUris {
  // The content URI under which a package's flags are published.
  static Uri forPackage(String packageName) {
    return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
  }
}

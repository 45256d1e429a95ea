/*
 * Exposes a boolean configuration setting as a feature switch. A flag factory scoped to the
 * measurement package reads the setting, and it defaults to true when nothing overrides it.
 */
package app.gms;

public final class AndroidIdDeleteFeature implements FeatureFlag {
  public static final ConfigFlag<Boolean> ANDROID_ID_DELETE_FLAG;
  
  @Override
  public final boolean isEnabled() { return ANDROID_ID_DELETE_FLAG.get(); }
  
  static {
    FlagFactory flagFactory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
    // isEnabled reads this flag each time it is called, so a changed setting shows up without
    // rebuilding the object.
    ANDROID_ID_DELETE_FLAG = flagFactory.createBoolean("measurement.androidId.delete_feature", true);
    flagFactory.createBoolean("measurement.log_androidId_enabled", false);
  }
}

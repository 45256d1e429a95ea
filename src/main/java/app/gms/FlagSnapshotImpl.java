/*
 * Reads the two client-side boolean switches of the measurement package, made once in the static
 * block. Since ConfigFlag.get answers defaults, the primary getter gives true and the secondary
 * false.
 */
package app.gms;

final class FlagSnapshotImpl implements FlagSnapshot {
  private static final ConfigFlag<Boolean> PRIMARY_FLAG;

  private static final ConfigFlag<Boolean> SECONDARY_FLAG;

  static {
    FlagFactory flagFactory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
    PRIMARY_FLAG = flagFactory.createBoolean("measurement.client.primary_enabled", true);
    SECONDARY_FLAG = flagFactory.createBoolean("measurement.client.secondary_enabled", false);
  }

  @Override
  public final boolean isPrimaryEnabled() { return PRIMARY_FLAG.get().booleanValue(); }

  @Override
  public final boolean isSecondaryEnabled() { return SECONDARY_FLAG.get().booleanValue(); }
}

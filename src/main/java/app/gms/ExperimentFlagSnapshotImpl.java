/*
 * Reads four boolean experiment switches of the measurement package. The static block builds all
 * four flags once, on first use of the class. Each getter unboxes its flag's value, and since
 * ConfigFlag.get answers the default, the getters give true, true, false and false in declaration
 * order.
 */
package app.gms;

final class ExperimentFlagSnapshotImpl implements ExperimentFlagSnapshot {
  private static final ConfigFlag<Boolean> ENABLED_FLAG;

  private static final ConfigFlag<Boolean> PRIMARY_FLAG;

  private static final ConfigFlag<Boolean> SECONDARY_FLAG;

  private static final ConfigFlag<Boolean> TERTIARY_FLAG;

  static {
    // All four flags share this factory and so the same package URI.
    FlagFactory flagFactory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
    ENABLED_FLAG = flagFactory.createBoolean("measurement.experiment.enabled", true);
    PRIMARY_FLAG = flagFactory.createBoolean("measurement.experiment.primary_enabled", true);
    SECONDARY_FLAG = flagFactory.createBoolean("measurement.experiment.secondary_enabled", false);
    TERTIARY_FLAG = flagFactory.createBoolean("measurement.experiment.tertiary_enabled", false);
  }

  @Override
  public final boolean isEnabled() { return ENABLED_FLAG.get().booleanValue(); }

  @Override
  public final boolean isPrimaryEnabled() { return PRIMARY_FLAG.get().booleanValue(); }

  @Override
  public final boolean isSecondaryEnabled() { return SECONDARY_FLAG.get().booleanValue(); }

  @Override
  public final boolean isTertiaryEnabled() { return TERTIARY_FLAG.get().booleanValue(); }
}

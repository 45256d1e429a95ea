/*
 * Gives static access to one memoized flag snapshot for measurement settings. initialize reads one
 * flag to touch the snapshot and returns true, and isSecondaryEnabled reads another flag.
 */
package app.gms;

public final class MeasurementFlags implements ValueSupplier<FlagSnapshot> {
  private static final MeasurementFlags INSTANCE;
  
  private final ValueSupplier<FlagSnapshot> flags;
  
  public static boolean initialize() {
    INSTANCE.get().isPrimaryEnabled();
    return true;
  }
  
  public static boolean isSecondaryEnabled() {
    return INSTANCE.get().isSecondaryEnabled();
  }
  
  @Override
  public final FlagSnapshot get() {
    return this.flags.get();
  }
  
  static {
    INSTANCE = new MeasurementFlags();
  }
  
  public MeasurementFlags() {
    this.flags = SupplierUtil.memoize(SupplierUtil.ofInstance(new FlagSnapshotImpl()));
  }
}

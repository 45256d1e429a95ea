/*
 * Gives static access to one memoized experiment-flag snapshot, which the constructor creates.
 * Each static query fetches the snapshot from INSTANCE and reads one flag.
 */
package app.gms;

public final class ExperimentFlags implements ValueSupplier<ExperimentFlagSnapshot> {
  private static final ExperimentFlags INSTANCE;
  
  private final ValueSupplier<ExperimentFlagSnapshot> flags;
  
  public static boolean initialize() {
    // The result is discarded. The call only touches the snapshot, and the method always returns
    // true.
    INSTANCE.get().isEnabled();
    return true;
  }
  
  public static boolean isPrimaryEnabled() { return INSTANCE.get().isPrimaryEnabled(); }
  
  public static boolean isSecondaryEnabled() { return INSTANCE.get().isSecondaryEnabled(); }
  
  public static boolean isTertiaryEnabled() { return INSTANCE.get().isTertiaryEnabled(); }
  
  @Override
  public final ExperimentFlagSnapshot get() { return this.flags.get(); }
  
  static {
    INSTANCE = new ExperimentFlags();
  }
  
  public ExperimentFlags() { this.flags = SupplierUtil.memoize(SupplierUtil.ofInstance(new ExperimentFlagSnapshotImpl())); }
}

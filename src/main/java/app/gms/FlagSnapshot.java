/*
 * Read-only view of two boolean flag values.
 */
package app.gms;

public interface FlagSnapshot {
  boolean isPrimaryEnabled();
  
  boolean isSecondaryEnabled();
}

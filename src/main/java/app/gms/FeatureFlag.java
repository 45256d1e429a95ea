/*
 * A switch that reports whether a feature is turned on.
 */
package app.gms;

public interface FeatureFlag {
  boolean isEnabled();
}

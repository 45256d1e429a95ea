/*
 * Flag reads that also report whether the tertiary experiment switch is on.
 */
package app.gms;

public interface ExperimentFlagSnapshot extends FeatureFlag, FlagSnapshot {
  boolean isTertiaryEnabled();
}

package app.gms;

import android.util.Log;

// One call to the measurement service. A task that reports failure gets onFailure when the call throws.
abstract class MeasurementTask implements Runnable {
  final long timestamp;

  private final boolean reportsFailure;

  MeasurementTask(MeasurementSdk sdk, boolean reportsFailure) {
    this.timestamp = System.currentTimeMillis();
    this.reportsFailure = reportsFailure;
  }

  abstract void execute();

  protected void onFailure() {}

  @Override
  public final void run() {
    try {
      execute();
    } catch (RuntimeException e) {
      Log.w("MeasurementTask", "Measurement call failed", e);
      if (this.reportsFailure)
        onFailure(); 
    } 
  }
}

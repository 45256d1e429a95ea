package app.gms;

import android.os.Bundle;

final class PerformActionTask extends MeasurementTask {
  final MeasurementSdk owner;
  final Bundle params;
  final BundleResultReceiver callback;

  PerformActionTask(MeasurementSdk paramSdk, Bundle paramBundle, BundleResultReceiver paramReceiver) {
    super(paramSdk, true);
    this.owner = paramSdk;
    this.params = paramBundle;
    this.callback = paramReceiver;
  }
  
  @Override
  final void execute() { this.owner.measurementService.performAction(this.params, this.callback, this.timestamp); }
  
  @Override
  protected final void onFailure() { this.callback.deliverBundle(null); }
}

/*
 * Queued task that forwards a request Bundle and a callback to the measurement service along with
 * the task's timestamp. If the task fails, onFailure sends null to the callback so the caller
 * still gets a reply.
 */
package app.gms;

import android.os.Bundle;

final class PerformActionTask extends MeasurementTask {
  final MeasurementSdk owner;
  final Bundle params;
  final BundleReceiver callback;

  PerformActionTask(MeasurementSdk paramSdk, Bundle paramBundle, BundleReceiver paramReceiver) {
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

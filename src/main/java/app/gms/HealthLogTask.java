/*
 * Queued measurement task that reports one value under a name to the measurement service's health
 * log. The constructor keeps only the name and the first object. execute sends them with the
 * constant 5 and two wrapped nulls.
 */
package app.gms;

import com.google.android.gms.dynamic.ObjectWrapper;

final class HealthLogTask extends MeasurementTask {
  final MeasurementSdk owner;
  final String name;
  final Object value;

  HealthLogTask(MeasurementSdk paramSdk, boolean paramBoolean, int paramInt, String paramString, Object paramObject1, Object paramObject2, Object paramObject3) {
    super(paramSdk, false);
    this.owner = paramSdk;
    this.name = paramString;
    this.value = paramObject1;
  }
  
  @Override
  final void execute() {
    this.owner.measurementService.logHealthData(5, this.name, ObjectWrapper.wrap(this.value), ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
  }
}
